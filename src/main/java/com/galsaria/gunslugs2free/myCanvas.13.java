package com.galsaria.gunslugs2free;
import com.galsaria.utils.ArcadeCanvas;

public class myCanvas extends ArcadeCanvas {
	static PlayerProfile activePlayer;
	static TileMap myWorld = new TileMap(); 

	static int tx = 0;
	static int tx2 = 0;
	static int ty = 0;
	
	boolean spawnedPu = false;

	

	public final void MonsterSpawn() {
		int offX = myWorld.worldOffsetX;
		// endOfScreen is a tile column (pixels >> 4), while offX stays in pixels. So
		// nextBigObstacle is compared in pixels and the small and medium counters in tiles, except
		// in the default branch, where nextSmallObstacle is compared against offX.
		int endOfScreen = (myWorld.worldOffsetX + myWorld.displayW) >> 4;
		int minHeight = 6; // starting tile row for spawn positions

		switch (myWorld.world) {
		case 0:

			break;
		case 2:
			if (myWorld.nextBigObstacle < offX) {
				// Each while loop must advance its counter on every pass, even when nothing
				// spawns. Otherwise the loop never ends because the counter never passes its
				// limit.
				while (myWorld.nextBigObstacle < offX) {
					tx2 = getRandom(100);

					tx = endOfScreen;
					ty = minHeight;

					monsterAdd(32, tx, ty, 3, 0);

					// The step is in pixels: (38 + 0..12) << 4 gives 608 to 800 pixels between big
					// spawns.
					myWorld.nextBigObstacle += ((38 + getRandom(13)) << 4);
				}
			}

			if (myWorld.nextSmallObstacle < endOfScreen) {
				while (myWorld.nextSmallObstacle < endOfScreen) {
					tx = myWorld.nextSmallObstacle;
					ty = minHeight;

					// move up until a free tile is found
					while ((myWorld.isSolid(tx, ty)) && (ty > 0)) {
						ty--;
					}

					// The upward scan stops at row 0, so this check is needed: a column solid all
					// the way up gets no spawn.
					if (!myWorld.isSolid(tx, ty)) {
						if (getRandom(48) > 24) {
							monsterAdd(1, tx, ty, 5, getRandom(3));
						} else {
							monsterAdd(1, tx, ty, 5, getRandom(2) + 8);
						}

						// The extra 0..3 tiles are added only when something spawned. The
						// unconditional + 2 below keeps the loop moving over solid columns.
						myWorld.nextSmallObstacle += getRandom(4);
					}

					myWorld.nextSmallObstacle += 2;
				}
			}

			break;
		case 3:
			if (myWorld.nextBigObstacle < offX) {
				while (myWorld.nextBigObstacle < offX) {
					myWorld.nextBigObstacle += 8;
				}
			}

			if (myWorld.nextMediumObstacle < endOfScreen) {
				while (myWorld.nextMediumObstacle < endOfScreen) {
					tx2 = getRandom(100);

					if (tx2 > 50) {
						tx = (myWorld.worldOffsetX + myWorld.displayW) >> 4;
						ty = minHeight;
						while ((myWorld.isSolid(tx, ty)) && (ty > 0)) {
							ty--;
						}

						if (!myWorld.isSolid(tx, ty)) {
							monsterAdd(27, tx, ty, 7, 0);
							myWorld.nextMediumObstacle += getRandom(8) + 16;
						}
					} else {
						tx = (myWorld.worldOffsetX + myWorld.displayW) >> 4;
						ty = minHeight;
						while ((myWorld.isSolid(tx, ty)) && (ty > 0)) {
							ty--;
						}
						if (myWorld.isEmpty(tx - 4, ty, 8, 1)) {
							monsterAdd(16, tx, ty, 10, 0);
						}

						myWorld.nextMediumObstacle += ((getRandom(16)) + 16);
					}

					myWorld.nextMediumObstacle += 8;
				}
			}

			if (myWorld.nextSmallObstacle < endOfScreen) {
				while (myWorld.nextSmallObstacle < endOfScreen) {
					tx = myWorld.nextSmallObstacle;
					ty = minHeight;
					while ((myWorld.isSolid(tx, ty)) && (ty > 0)) {
						ty--;
					}

					tx2 = getRandom(100);

					if (!myWorld.isSolid(tx, ty)) {
						if (tx2 > 74) {
							// This ty is never used, because the spawn call passes row 0.
							ty = 11 - (getRandom(6) + 5);

							monsterAdd(25, tx, 0, 10, 0);

							myWorld.nextSmallObstacle += (getRandom(4) + 16);
						} else {
							if (tx2 > 50) {
								if (getRandom(48) > 24) {
									monsterAdd(1, tx, ty, 5, getRandom(3));
								} else {
									monsterAdd(1, tx, ty, 5, getRandom(2) + 8);
								}

								myWorld.nextSmallObstacle += (getRandom(4));
							} else {
								// Unlike the other calls, this one passes a pixel x (tx << 4) and
								// a y taken from worldOffsetY minus 16.
								monsterAdd(28, (tx << 4), myWorld.worldOffsetY - 16, 7, 0);
								myWorld.nextSmallObstacle += 1;
							}

						}

					}

					myWorld.nextSmallObstacle += 4;
				}
			}
			break;
		case 4:
			if (myWorld.nextBigObstacle < offX) {
				while (myWorld.nextBigObstacle < offX) {
					tx = (myWorld.worldOffsetX + myWorld.displayW) >> 4;
					ty = minHeight;
					// Big obstacles are skipped within the last 16 columns of the level. The
					// counter still advances by 96 pixels so the loop can finish.
					if ((tx < myWorld.LEVELWIDTH - 16)) {
						if (myWorld.isEmpty(tx - 3, 0, 6, 6)) {
							monsterAdd(21, tx, ty, 3, 0);
							// This clears the height map around the spawned column, so later
							// ground scans do not place things inside this obstacle.
							myWorld.cleanHeightMap(tx, 5);
							myWorld.nextBigObstacle += (((32 + getRandom(16)) << 4));
						}
					}

					myWorld.nextBigObstacle += 96;
				}
			}

			if (myWorld.nextMediumObstacle < endOfScreen) {
				while (myWorld.nextMediumObstacle < endOfScreen) {
					tx2 = getRandom(100);
					if (tx2 > 60) {
						tx = endOfScreen;
						ty = minHeight;
						if (!myWorld.isSolid(tx, ty)) {
							// Tile value 2 is excluded here even though it is not solid.
							if (myWorld.get(tx, ty) != 2) {
								monsterAdd(17, tx, ty, 7, 0);
							}
						}
					} else {
						if (tx2 <= 30) {
							tx = (myWorld.worldOffsetX + myWorld.displayW) >> 4;
							ty = minHeight;
							while ((myWorld.isSolid(tx, ty)) && (ty > 0)) {
								ty--;
							}
							if (myWorld.isEmpty(tx - 4, ty, 8, 1)) {
								monsterAdd(16, tx, ty, 10, 0);
							}

							// Unlike the other worlds, this medium step is shifted left by 4: (16
							// + 0..15) << 4 gives 256 to 496 tiles, which effectively ends medium
							// spawns for a long stretch.
							myWorld.nextMediumObstacle += ((getRandom(16) + 16) << 4);
						} else {
							tx = endOfScreen;
							ty = minHeight;
							if (myWorld.isEmpty(tx, ty, 1, 1)) {
								if (myWorld.isSolid(tx, ty + 1)) {
									monsterAdd(18, tx, ty, 7, 3);
								}
							}
						}
					}

					myWorld.nextMediumObstacle += 8;
				}
			}

			if (myWorld.nextSmallObstacle < endOfScreen) {
				while (myWorld.nextSmallObstacle < endOfScreen) {
					tx = myWorld.nextSmallObstacle;
					ty = minHeight;
					while ((myWorld.isSolid(tx, ty)) && (ty > 0)) {
						ty--;
					}

					tx2 = getRandom(100);

					if (!myWorld.isSolid(tx, ty)) {
						if (tx2 > 50) {
							ty = 11 - (getRandom(6) + 5);
							monsterAdd(25, tx, 0, 10, 0);

							myWorld.nextSmallObstacle += (getRandom(4) + 8);
						} else {
							if (getRandom(48) > 24) {
								monsterAdd(1, tx, ty, 5, getRandom(4));
							} else {
								monsterAdd(1, tx, ty, 5, getRandom(2) + 8);
							}

							myWorld.nextSmallObstacle += (getRandom(4) + 4);
						}

					}

					myWorld.nextSmallObstacle += 6;
				}
			}
			break;
		case 5:
			if (myWorld.nextBigObstacle < offX) {
				while (myWorld.nextBigObstacle < offX) {
					myWorld.nextBigObstacle += 8;
				}
			}

			if (myWorld.nextMediumObstacle < endOfScreen) {
				while (myWorld.nextMediumObstacle < endOfScreen) {
					tx2 = getRandom(100);
					if (tx2 <= 50) {
						tx = (myWorld.worldOffsetX + myWorld.displayW) >> 4;
						ty = minHeight;
						while ((myWorld.isSolid(tx, ty)) && (ty > 0)) {
							ty--;
						}
						if (myWorld.isEmpty(tx - 4, ty, 8, 1)) {
							monsterAdd(16, tx, ty, 10, 0);
						}

						myWorld.nextMediumObstacle += ((getRandom(16)) + 16);
					} else {
						// Here tx is left in pixels and ty is the world's pixel offset, not a tile
						// row.
						tx = (myWorld.worldOffsetX + myWorld.displayW);
						ty = myWorld.worldOffsetY;
						monsterAdd(31, tx, ty, 7, 0);

						myWorld.nextMediumObstacle += (getRandom(4) + 24);
					}

					myWorld.nextMediumObstacle += 8;
				}
			}

			if (myWorld.nextSmallObstacle < endOfScreen) {
				while (myWorld.nextSmallObstacle < endOfScreen) {
					tx = myWorld.nextSmallObstacle;
					ty = minHeight;
					while ((myWorld.isSolid(tx, ty)) && (ty > 0)) {
						ty--;
					}
					tx2 = getRandom(100);
					if (!myWorld.isSolid(tx, ty)) {
						if (tx2 > 80) {
							ty = 11 - (getRandom(6) + 5);
							monsterAdd(25, tx, 0, 10, 0);
							myWorld.nextSmallObstacle += (getRandom(4));
						} else {
							if (getRandom(48) > 24) {
								monsterAdd(1, tx, ty, 5, getRandom(3));
							} else {
								monsterAdd(1, tx, ty, 5, getRandom(2) + 8);
							}

							myWorld.nextSmallObstacle += (getRandom(4));
						}
					}

					myWorld.nextSmallObstacle += 2;
				}
			}

			break;
		case 6:
			if (myWorld.nextBigObstacle < offX) {
				while (myWorld.nextBigObstacle < offX) {
					tx = (myWorld.worldOffsetX + myWorld.displayW) >> 4;
					ty = minHeight;
					if ((tx < myWorld.LEVELWIDTH - 16)) {
						// The empty-area check and the spawn both use the column shifted 4 tiles
						// to the right of the screen edge.
						tx += 4;
						if (myWorld.isEmpty(tx, 0, 6, 6)) {
							monsterAdd(20, tx, ty, 3, 0);
							myWorld.cleanHeightMap(tx, 5);
							myWorld.nextBigObstacle += (((32 + getRandom(16)) << 4));
						}
					}

					myWorld.nextBigObstacle += 128;
				}
			}

			if (myWorld.nextMediumObstacle < endOfScreen) {
				while (myWorld.nextMediumObstacle < endOfScreen) {
					tx2 = getRandom(100);
					if (tx2 <= 50) {
						tx = (myWorld.worldOffsetX + myWorld.displayW) >> 4;
						ty = minHeight;
						while ((myWorld.isSolid(tx, ty)) && (ty > 0)) {
							ty--;
						}
						if (myWorld.isEmpty(tx - 4, ty, 8, 1)) {
							monsterAdd(16, tx, ty, 10, 0);
						}

						myWorld.nextMediumObstacle += ((getRandom(16)) + 16);
					} else {
						tx = (myWorld.worldOffsetX + myWorld.displayW);
						ty = 5;

						// tx is in pixels and is shifted to tiles for the check. ty = 5 becomes
						// tile row 0 after >> 4, but the two spawn calls get the unshifted values.
						if (myWorld.isEmpty(tx >> 4, ty >> 4, 3, 2)) {
							monsterAdd(0, tx, ty + 1, 7, 3);
							monsterAdd(0, tx + 1, ty, 7, 2);
						}

						myWorld.nextMediumObstacle += (getRandom(4) + 24);
					}

					myWorld.nextMediumObstacle += 8;
				}
			}

			if (myWorld.nextSmallObstacle < endOfScreen) {
				while (myWorld.nextSmallObstacle < endOfScreen) {
					tx = myWorld.nextSmallObstacle;
					ty = minHeight;
					while ((myWorld.isSolid(tx, ty)) && (ty > 0)) {
						ty--;
					}

					tx2 = getRandom(100);

					if (!myWorld.isSolid(tx, ty)) {
						if (tx2 > 80) {
							monsterAdd(35, tx, ty, 10, 0);

							myWorld.nextSmallObstacle += (getRandom(4));
						} else {
							if (tx2 > 70) {
								monsterAdd(34, tx, ty, 10, 0);
							} else {
								if (tx2 > 30) {
									// This requires the 4 tiles above the found free tile to be
									// empty. If ty is below 4, the check starts at a negative row.
									if (myWorld.isEmpty(tx, ty - 4, 1, 4)) {
										monsterAdd(37, tx, ty, 10, 0);
									}
								}
							}
						}

					}

					myWorld.nextSmallObstacle += 2;
				}
			}

			break;

		default:
			// only the first levels of these worlds get obstacles spawned here
			if (myWorld.level < 3) {
				if (myWorld.nextBigObstacle < offX) {
					while (myWorld.nextBigObstacle < offX) {
						tx = (myWorld.worldOffsetX + myWorld.displayW) >> 4;
						ty = minHeight;
						if ((tx < myWorld.LEVELWIDTH - 16)) {
							if (myWorld.isEmpty(tx - 6, 0, 12, 6)) {
								monsterAdd(21, tx, ty, 3, 0);
								myWorld.cleanHeightMap(tx, 5);
								myWorld.nextBigObstacle += (((32 + getRandom(16)) << 4));
							} else {
								// If the wide 12-column area is blocked, this tries a narrower
								// 6-column area 4 tiles further right, with a different obstacle
								// type.
								tx += 4;
								if (myWorld.isEmpty(tx, 0, 6, 6)) {
									monsterAdd(20, tx, ty, 3, 0);
									myWorld.cleanHeightMap(tx, 5);
									myWorld.nextBigObstacle += (((32 + getRandom(16)) << 4));
								}
							}
						}

						myWorld.nextBigObstacle += 128;
					}
				}

				if (myWorld.nextSmallObstacle < offX) {
					while (myWorld.nextSmallObstacle < offX) {
						tx = myWorld.nextSmallObstacle;
						ty = minHeight;
						while ((myWorld.isSolid(tx, ty)) && (ty > 0)) {
							ty--;
						}

						if (!myWorld.isSolid(tx, ty)) {
							if (getRandom(64) > 32) {
								monsterAdd(1, tx, ty, 5, getRandom(2) + 6);
							} else {
								monsterAdd(1, tx, ty, 5, getRandom(3));
							}

							myWorld.nextSmallObstacle += getRandom(4);
						}

						myWorld.nextSmallObstacle += 8;
					}
				}
			}

			break;
		}

	}

	public final void addPowerup(int sx, int sy) {
		int powerupType = 5;
		int randomWeapon = 2 + getRandom(5);

		// step to the next unlocked weapon, wrapping around to 1
		while (!activePlayer.unlockedWeapons[randomWeapon]) {
			randomWeapon++;
			if (randomWeapon > 9) {
				randomWeapon = 1;
			}
		}

		// force a not yet unlocked weapon once in specific levels
		if ((!spawnedPu) && (activePlayer.unlockedWeapons[2] == false) && (myWorld.world == 1) && (myWorld.level == 2)) {
			// world 1 level 2
			powerupType = 2;

			// spawnedPu is only ever set here, never cleared, so each forced weapon drop happens
			// at most once per myCanvas instance, and every later call in those levels falls
			// through to the random weapon.
			spawnedPu = true;
		} else if ((!spawnedPu) && (activePlayer.unlockedWeapons[4] == false) && (myWorld.world == 2) && (myWorld.level == 1)) {
			// world 2 level 1
			powerupType = 4;

			spawnedPu = true;
		} else if ((!spawnedPu) && (activePlayer.unlockedWeapons[3] == false) && (myWorld.world == 3) && (myWorld.level == 1)) {
			// world 3 level 1
			powerupType = 3;

			spawnedPu = true;
		} else if ((!spawnedPu) && (activePlayer.unlockedWeapons[5] == false) && (myWorld.world == 4) && (myWorld.level == 1)) {
			// world 4 level 1
			powerupType = 5;

			spawnedPu = true;
		} else if ((!spawnedPu) && (activePlayer.unlockedWeapons[7] == false) && (myWorld.world == 5) && (myWorld.level == 1)) {
			// world 5 level 1
			powerupType = 7;

			spawnedPu = true;
		} else if ((!spawnedPu) && (activePlayer.unlockedWeapons[8] == false) && (myWorld.world == 6) && (myWorld.level == 1)) {

			// world 6 level 1
			powerupType = 8;

			spawnedPu = true;
		} else {
			powerupType = randomWeapon;
		}

		monsterAdd(26, sx, sy, 7, powerupType);
	}

	public final void addShop(int sx, int sy) {
		int shopItem = 100 + getRandom(4);

		monsterAdd(33, sx, sy, 10, shopItem);
		// This uses the static tx left over from the last MonsterSpawn step, not sx, so the
		// cleared height-map column depends on the previous spawn position.
		myWorld.cleanHeightMap(tx - 1, 5);
	}
}
