package com.galsaria.gunslugs2free;
import com.galsaria.utils.ArcadeCanvas;

public class myCanvas extends ArcadeCanvas {
	static TileMap myWorld = new TileMap();
	static int tx, tx2;
	static int ty, ty2;
	/**
	 * Builds the docks layout; level 3 gets a fixed width of 82 and its own set-up, then returns
	 * before the regular placement passes run.
	 */
	public final void TheDocks() {
		if (myWorld.level == 3) {
			myWorld.LEVELWIDTH = 82;
		}
		myWorld.put(0, 7, myWorld.LEVELWIDTH, 4, 5);
		myWorld.nextSmallObstacle = 11 + getRandom(16);
		myWorld.nextMediumObstacle = 8;
		myWorld.nextBigObstacle = 24 + getRandom(8);
		// Shifting left by 4 multiplies by 16, so a roll of 24..31 becomes 384..496; this marker
		// is on a different scale from the small and medium ones.
		myWorld.nextBigObstacle = myWorld.nextBigObstacle << 4;
		
		myWorld.nextPowerup = 16 + getRandom(64);
		tx = getRandom(8);
		while (tx < myWorld.LEVELWIDTH) {
			if (getRandom(32) >= 16) {
				myWorld.bumpDown(tx);
			} else {
				myWorld.bumpUp(tx);
			}
			tx += 4 + getRandom(8);
		}
		if (myWorld.level == 3) {
			// With LEVELWIDTH 82: (66 << 4) - 152 = 904, and 904 >> 4 = 56, so the height map is
			// cleared from column 46 for 30 columns.
			tx = ((((myWorld.LEVELWIDTH - 16) << 4) - 152));
			myWorld.cleanHeightMap((tx >> 4) - 10, 30);
			myWorld.bumpUp((tx >> 4) + 3);
			myWorld.bumpUp((tx >> 4) + 6);
			// The two steps leave ty at 42.
			ty = 112;
			ty -= 70;
			monsterAdd(51, tx, ty, 12, 0);
			// Pushing these markers to the level end (82 << 4 = 1312) means none of them is
			// reached in this level.
			myWorld.nextMediumObstacle = (myWorld.LEVELWIDTH) << 4;
			myWorld.nextBigObstacle = (myWorld.LEVELWIDTH) << 4;
			myWorld.nextDropShip = (myWorld.LEVELWIDTH) << 4;
			tx = 11 + getRandom(16);
			ty = 6;
			// Stops 28 columns short of the end, leaving room for the closing placement.
			while (tx < myWorld.LEVELWIDTH - 28) {
				if (myWorld.isSolid(tx, ty) == false) {
					if (getRandom(64) > 54) {
						monsterAdd(0, tx, ty, 7, getRandom(2));
					} else {
						monsterAdd(0, tx, ty, 7, 0);
					}
				}
				tx += 4 + getRandom(8);
			}
			tx = myWorld.LEVELWIDTH - 8;
			monsterAdd(14, tx, 5, 7, 1);
			myWorld.cleanHeightMap(tx - 2, 9);
			// Skips every regular placement pass below.
			return;
		}
		tx = 32 + getRandom(8);
		while (tx < myWorld.LEVELWIDTH - 32) {
			monsterAdd(3, tx, 2, 10, 0);
			myWorld.cleanHeightMap(tx - 1, 5);
			tx += 80;
		}
		tx = 10 + getRandom(48);
		
		ty = 7;
		// Steps right until the 7-wide row above ty is empty, so the first shop starts on a clear
		// spot.
		while (myWorld.isEmpty(tx - 1, ty - 1, 7, 1) == false) {
			tx += 1;
		}
		while (tx < myWorld.LEVELWIDTH - 24) {
			while (myWorld.isEmpty(tx - 1, ty - 1, 7, 1) == false) {
				tx += 1;
			}
			addShop(tx, ty);
			tx += 64 + getRandom(64);
		}
		tx = 16 + getRandom(8);
		ty = 6;
		while (tx < myWorld.LEVELWIDTH - 16) {
			
			// Moves past non-zero tiles without going beyond LEVELWIDTH - 16, then steps back one
			// column.
			while (myWorld.get(tx, ty) != 0) {
				if (tx < myWorld.LEVELWIDTH - 16) {
					tx += 1;
				} else {
					break;
				}
			}
			tx -= 1;
			if (myWorld.isEmpty(tx - 1, ty, 5, 1)) {
				if (tx < myWorld.LEVELWIDTH - 16) {
					myWorld.cleanHeightMap(tx - 1, 6);
					if (myWorld.isSolid(tx - 1, ty) == false) {
						monsterAdd(0, tx - 1, ty, 7, 0);
					}
					if (myWorld.isSolid(tx, ty) == false) {
						monsterAdd(0, tx, ty, 7, 1);
					}
					monsterAdd(0, tx, ty - 1, 7, 0);
					monsterAdd(2, tx + 2, ty - 2, 17, 0);
					monsterAdd(1, tx + 4, ty - 3, 5, 2);
					
					// A powerup is placed only once the scan reaches nextPowerup, and the next one
					// is then set 10..33 columns further on.
					if (myWorld.nextPowerup <= tx + 2) {
						addPowerup((tx + 2 + getRandom(2)), ty - 4);
						myWorld.nextPowerup = (tx + 2) + 10 + getRandom(24);
					}
					
					if (getRandom(80) > 40) {
						// These coordinates are shifted by 4, unlike the column values used by the
						// neighbouring calls.
						monsterAdd(7, ((4 + tx) << 4), ((ty - 3) << 4), 7, 2);
					}
					if (getRandom(80) > 32) {
						tx += 2;
						int r = getRandom(4);
						while (--r >= 0) {
							if (tx < myWorld.LEVELWIDTH - 16) {
								if (myWorld.isEmpty(tx - 1, ty, 5, 1)) {
									tx += 3;
									monsterAdd(2, tx, ty - 2, 17, 0);
									monsterAdd(1, tx, ty - 3, 5, getRandom(4));
									if (myWorld.nextPowerup <= tx) {
										addPowerup((tx + getRandom(2)), ty - 4);
										myWorld.nextPowerup = tx + 10 + getRandom(24);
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
					
					tx2 = getRandom(8);
					tx += 3;
					
					ty2 = ty;
					// Adds tx2 rising steps (0..7). Each step moves 3 columns, and whenever the
					// countdown is a multiple of 4 the row moves up by 2.
					while (tx2 > 0) {
						monsterAdd(2, tx, ty2 - 3, 17, 0);
						if (tx % 2 == 0) {
							monsterAdd(1, tx + 1, ty2 - 4, 5, getRandom(4));
						}
						tx += 3;
						if (tx2 % 4 == 0) {
							ty2 -= 2;
						}
						tx2--;
					}
					tx += 7;
				}
			}
			tx += 8 + getRandom(16);
		}
		
		tx = 11 + getRandom(16);
		ty = 6;
		while (tx < myWorld.LEVELWIDTH) {
			if (myWorld.isSolid(tx, ty) == false) {
				if (getRandom(64) > 54) {
					monsterAdd(0, tx, ty, 7, getRandom(2));
				} else {
					monsterAdd(0, tx, ty, 7, 0);
				}
			}
			// The step can be 0, so the same column may be tried again.
			tx += getRandom(16);
		}
		
		tx = 16 + getRandom(16);
		while (tx < myWorld.LEVELWIDTH) {
			monsterAdd(4, tx, 0, 17, getRandom(2));
			tx += 5 + getRandom(32);
		}
		tx = 8 + getRandom(8);
		ty = 6;
		while (tx < myWorld.LEVELWIDTH - 16) {
			while (myWorld.get(tx, ty) != 0) {
				if (tx < myWorld.LEVELWIDTH - 16) {
					tx += 1;
				} else {
					break;
				}
			}
			tx -= 1;
			if (myWorld.get(tx - 1, ty) == 0) {
				if (tx < myWorld.LEVELWIDTH - 16) {
					myWorld.cleanHeightMap(tx - 1, 6);
					if (myWorld.isSolid(tx - 1, ty) == false) {
						monsterAdd(0, tx - 1, ty, 7, 0);
					}
					if (myWorld.isSolid(tx, ty) == false) {
						monsterAdd(0, tx, ty, 7, 1);
					}
					monsterAdd(0, tx, ty - 1, 7, 0);
					monsterAdd(2, tx + 2, ty - 2, 17, 0);
					monsterAdd(1, tx + 4, ty - 3, 5, 2);
					
					if (myWorld.nextPowerup <= tx + 2) {
						addPowerup((tx + 2 + getRandom(2)), ty - 4);
						myWorld.nextPowerup = (tx + 2) + 10 + getRandom(24);
					}
					
					if (getRandom(80) > 32) {
						tx += 2;
						int r = getRandom(4);
						while (--r >= 0) {
							if (tx < myWorld.LEVELWIDTH - 16) {
								tx += 3;
								monsterAdd(2, tx, ty - 2, 17, 0);
								monsterAdd(1, tx, ty - 3, 5, getRandom(3));
								if (myWorld.nextPowerup <= tx) {
									addPowerup((tx + getRandom(2)), ty - 4);
									myWorld.nextPowerup = tx + 10 + getRandom(24);
								}
							}
						}
					}
					if (getRandom(64) > 48) {
						monsterAdd(2, tx + 5, ty - 3, 17, 0);
						myWorld.cleanHeightMap(tx + 5, 3);
					}
					tx += 7;
				}
			}
			tx += 16 + getRandom(16);
		}
		tx = 48;
		ty = 6;
		while (tx < myWorld.LEVELWIDTH - 16) {
			tx2 = getRandom(64);
			// Rolls above 48 (about a quarter) take the first branch and 25..48 the second. Lower
			// rolls only advance tx.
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
		// Fixed placement 16 columns before the end, with 9 columns cleared starting two columns
		// to its left.
		tx = myWorld.LEVELWIDTH - 16;
		monsterAdd(14, tx, 5, 7, 1);
		myWorld.cleanHeightMap(tx - 2, 9);
		
	}
}
