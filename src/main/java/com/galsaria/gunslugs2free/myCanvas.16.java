package com.galsaria.gunslugs2free;
import com.galsaria.utils.ArcadeCanvas;

public class myCanvas extends ArcadeCanvas {

	static int	tx				= 0;

	static int	tx2				= 0;

	static int	ty				= 0;
	static int	ty2				= 0;

	static TileMap	myWorld		= new TileMap();

	public final void TheJungle() {
		// Level 3 gets a fixed width of 82 before the ground fill below uses LEVELWIDTH.
		if (myWorld.level == 3) {
			myWorld.LEVELWIDTH = 82;
		}
		myWorld.put(0, 7, myWorld.LEVELWIDTH, 4, 5);

		if (myWorld.level == 1) {
			myWorld.nextSmallObstacle = getRandom(16) + 21;
			myWorld.nextMediumObstacle = 18;
			// The addition binds tighter than the shift, so this is (random + 24) * 16; a roll of
			// 3 gives 432.
			myWorld.nextBigObstacle = getRandom(8) + 24 << 4;
			myWorld.nextPowerup = 16 + getRandom(64);
		} else {
			myWorld.nextSmallObstacle = getRandom(16) + 11;
			myWorld.nextMediumObstacle = 8;
			myWorld.nextBigObstacle = getRandom(8) + 24 << 4;
			myWorld.nextPowerup = 16 + getRandom(64);
		}

		for (tx = getRandom(8); tx < myWorld.LEVELWIDTH; tx += 4 + getRandom(8)) {
			if (getRandom(32) >= 16) {
				myWorld.bumpDown(tx);
			} else {
				myWorld.bumpUp(tx);
			}
		}

		if (myWorld.level == 3) {
			// Tile column converted to 16-per-tile units; with width 82 this is (82 - 32) * 16 =
			// 800.
			tx = (myWorld.LEVELWIDTH - 32) << 4;
			ty = 112;
			// Ends at 14 (112 - 98).
			ty -= 98;
			monsterAdd(5, tx, ty, 12, 27);

			monsterAdd(50, tx, ty, 12, 0);
			// These are set to the level width times 16, past the last column in those units.
			myWorld.nextSmallObstacle = myWorld.LEVELWIDTH << 4;
			myWorld.nextMediumObstacle = myWorld.LEVELWIDTH << 4;
			myWorld.nextBigObstacle = myWorld.LEVELWIDTH << 4;
			myWorld.nextDropShip = myWorld.LEVELWIDTH << 4;

			// Shifting right by 4 turns tx back into a column, so this lands 2 columns past column
			// 50.
			monsterAdd(0, (tx >> 4) + 2, 6, 7, 1);

			for (tx = 11 + getRandom(16), ty = 6; tx < (myWorld.LEVELWIDTH - 32); tx += 4 + getRandom(8)) {

				if (!myWorld.isSolid(tx, ty)) {
					if (getRandom(64) > 54) {
						monsterAdd(0, tx, ty, 7, getRandom(2));
					} else {
						monsterAdd(0, tx, ty, 7, 0);
					}
				}
			}

			for (tx = getRandom(8); tx < (myWorld.LEVELWIDTH - 16); tx += getRandom(16) + 1) {
				monsterAdd(5, tx, 4, 17, 9);
			}

			tx = myWorld.LEVELWIDTH - 8;
			monsterAdd(14, tx, 5, 7, 1);
			myWorld.cleanHeightMap(tx - 2, 9);
			
			// Level 3 stops here and skips all the placement passes below.
			return;
		}
		for (tx = getRandom(8); tx < (myWorld.LEVELWIDTH - 16); tx += getRandom(16) + 1) {
			monsterAdd(5, tx, 4, 17, 9);
		}

		for (tx = 32 + getRandom(8); tx < (myWorld.LEVELWIDTH - 32); tx += 80) {
			monsterAdd(3, tx, 2, 10, 0);
			myWorld.cleanHeightMap(tx - 1, 5);
		}

		tx = 10 + getRandom(48);
		ty = 7;
		// This has no upper bound; tx advances until a 7x1 empty strip is found.
		while (!myWorld.isEmpty(tx - 1, ty - 1, 7, 1)) {
			tx++;
		}
		while (tx < (myWorld.LEVELWIDTH - 24)) {
			while (!myWorld.isEmpty(tx - 1, ty - 1, 7, 1)) {
				tx++;
			}
			addShop(tx, ty);
			tx += 72 + getRandom(32);
		}

		// ######################## ######################## ########################
		// LOTS OF PLATFORMS, MANY ENEMIES
		// ######################## ######################## ########################
		tx = 16 + getRandom(8);
		ty = 6;
		while (tx < (myWorld.LEVELWIDTH - 16)) {
			// The loop stops on the first cell where get returns 0, or at the right margin.
			while ((myWorld.get(tx, ty) != 0) && (tx < (myWorld.LEVELWIDTH - 16))) {
				tx++;
			}

			// Step back one column, onto the last cell the scan passed.
			tx--;
			if (myWorld.isEmpty(tx - 1, ty, 5, 1)) {
				if (tx < (myWorld.LEVELWIDTH - 16)) {
					myWorld.cleanHeightMap(tx - 1, 6);

					if (!myWorld.isSolid(tx - 1, ty)) {
						monsterAdd(0, tx - 1, ty, 7, 0);
					}
					if (!myWorld.isSolid(tx, ty)) {
						monsterAdd(0, tx, ty, 7, 1);
					}

					monsterAdd(0, tx, ty - 1, 7, 0);
					monsterAdd(2, tx + 2, ty - 2, 17, 0);
					monsterAdd(1, tx + 4, ty - 3, 5, 2);

					// nextPowerup is a column threshold; after each drop it moves 10 to 33 columns
					// ahead.
					if (myWorld.nextPowerup <= tx + 2) {
						addPowerup(tx + 2 + getRandom(2), ty - 4);
						myWorld.nextPowerup = (tx + 2 + 10) + getRandom(24);
					}
					if (getRandom(80) > 40) {
						// This call takes positions scaled by 16, unlike the column values used
						// around it.
						monsterAdd(7, (tx + 4) << 4, (ty - 3) << 4, 7, 2);
					}

					if (getRandom(80) > 32) {
						tx += 2;
						// The pre-decrement makes this run exactly count times, 0 to 3.
						for (int count = getRandom(4); --count >= 0;) {
							if (tx < (myWorld.LEVELWIDTH - 16)) {
								if (myWorld.isEmpty(tx - 1, ty, 5, 1)) {
									tx += 3;
									monsterAdd(2, tx, ty - 2, 17, 0);
									monsterAdd(1, tx, ty - 3, 5, getRandom(3));

									if (myWorld.nextPowerup <= tx) {
										addPowerup(tx + getRandom(2), ty - 4);
										myWorld.nextPowerup = (tx + 10) + getRandom(24);
									}
								}
							}
						}
					}

					if (getRandom(64) > 48) {
						if (myWorld.isEmpty(tx + 5, ty, 2, 1)) {
							monsterAdd(2, tx + 5, ty - 3, 17, 0);
							myWorld.cleanHeightMap(tx + 5, 3);
						}
					}

					// tx2 counts down from 0 to 7 steps, and each step moves tx 3 columns to the
					// right.
					for (tx2 = getRandom(8), tx += 3, ty2 = ty; tx2 > 0; tx2--) {
						monsterAdd(2, tx, ty2 - 3, 17, 0);
						// This only fires on even columns.
						if ((tx % 2) == 0) {
							monsterAdd(1, tx + 1, ty2 - 4, 5, getRandom(3));
						}
						tx += 3;

						// Every fourth step lifts the row by 2.
						if ((tx2 % 4) == 0) {
							ty2 -= 2;
						}
					}
					tx += 7;
				}
			}

			tx += 8 + getRandom(16);
		}

		tx = 48;
		ty = 6;
		while (tx < (myWorld.LEVELWIDTH - 16)) {
			tx2 = getRandom(64);
			if (tx2 > 48) {
				if (myWorld.isEmpty(tx - 2, 0, 6, 1)) {
					monsterAdd(9, tx, ty, 10, 0);
					monsterAdd(0, tx - 1, ty, 7, 1);
				}

				myWorld.cleanHeightMap(tx, 3);
				tx += 24 + getRandom(24);
			} else if (tx2 > 24) {
				if (myWorld.isEmpty(tx - 4, ty, 8, 1)) {
					monsterAdd(16, tx, ty, 10, 0);
				}
				tx += 16 + getRandom(16);
			} else {
				tx += 16 + getRandom(16);
			}
		}

		tx = 11 + getRandom(16);
		ty = 6;
		while (tx < (myWorld.LEVELWIDTH - 12)) {
			if (!myWorld.isSolid(tx, ty)) {
				if (getRandom(64) > 54) {
					monsterAdd(0, tx, ty, 7, getRandom(2));
				} else {
					monsterAdd(0, tx, ty, 7, 0);
				}
			}
			tx += 4 + getRandom(8);
		}

		tx = 8;
		ty = 16;
		monsterAdd(5, tx, ty, 18, 11);
		monsterAdd(5, tx, ty, 18, 15);
		monsterAdd(5, tx, ty, 18, 16);

		// With width 100 this lands between 190 and 989.
		tx = 190 + getRandom(myWorld.LEVELWIDTH << 3);
		ty = 16;
		monsterAdd(5, tx, ty, 18, 11);
		monsterAdd(5, tx, ty, 18, 15);
		monsterAdd(5, tx, ty, 18, 16);

		// Starts at width * 4; with width 100 it falls between 400 and 1071.
		tx = (myWorld.LEVELWIDTH << 2) + getRandom((myWorld.LEVELWIDTH - 16) << 3);
		monsterAdd(5, tx, ty, 18, 11);
		monsterAdd(5, tx, ty, 18, 15);
		monsterAdd(5, tx, ty, 18, 16);

		tx = myWorld.LEVELWIDTH - 8;
		monsterAdd(14, tx, 5, 7, 1);
		myWorld.cleanHeightMap(tx - 2, 5);

	}

}
