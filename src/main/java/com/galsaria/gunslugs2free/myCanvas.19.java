package com.galsaria.gunslugs2free;
import com.galsaria.utils.ArcadeCanvas;

/**
 * Game canvas holding the shared player, second player and tile map as statics, so one level's
 * generation writes state that the players and other code read.
 */
public class myCanvas extends ArcadeCanvas {
   static Player myPlayer = new Player(1);
   static Player myPlayer2 = new Player(2);
   static TileMap myWorld = new TileMap();
   static PlayerProfile activePlayer;
    static int tx;
    static int tx2;
    static int ty;
    static int ty2;

   /**
    * Procedurally generate a multi-room building (interior level).
    */
   final public void generateBuilding() {

		// set world width
		myWorld.LEVELWIDTH = 260;

		// clear the map
		destroyMap();

		// init proper world
		myWorld.reinit();
		// Centres a 240-pixel-wide view; the offsets are recomputed from the player position once
		// generation ends.
		myWorld.worldOffsetX = (Render.width >> 1) - 120;
		myWorld.worldOffsetY = 0;
		myWorld.displayH = Render.height;
		myWorld.displayW = Render.width;
		myWorld.resetHeightMap();
		myWorld.inBuilding = true;
		myWorld.worldAge = 0;
		
		Audio.softenMusic();

		// fill the area with solid blocks
		int worldGroundDepth = 128;
		for (int x = 0; x < myWorld.LEVELWIDTH; x++) {
			for (int y = 0; y < worldGroundDepth; y++) {
				// The map row stride is 320 while LEVELWIDTH is 260, so columns 260-319 of each
				// row stay untouched; index = y * 320 + x.
				myWorld.map[(y * 320) + x] = 5;
				myWorld.renderMap[(y * 320) + x] = 11;
			}
		}

		int maxRooms = 8;
		int exitWay = 1;
		int lastExitWay = 1;
		int lastRoomArtDecide = -99;
		int lastRoomArtCount = 4;
		int lastRoomExtraX = -1;
		int lastRoomExtraY = -1;
		// x of the last ladder exit, 0 when the last room didn't leave by ladder
		int ladderExitX = 0;

		// first room
		int roomX = 4 + getRandom(16) + 2;
		int roomY = 112 + getRandom(4);
		int roomWidth = 6 + getRandom(4);
		int roomHeight = 4 + getRandom(4);
		// The players start one tile inside the first room's left wall, on its bottom row (the
		// floor is at roomY + roomHeight).
		myPlayer.gameInit(roomX + 1, roomY + roomHeight - 1);
		if (myWorld.isCOOP) {
			myPlayer2.gameInit(roomX + 1 + 1, roomY + roomHeight - 1);
		}

		// pick number of rooms to make
		if (myWorld.world == 3) {
			maxRooms = 10;
		} else if (myWorld.world == 5) {
			maxRooms = 12;
		} else if (myWorld.world >= 6) {
			maxRooms = 14;
		}

		boolean endLevel = false;

		// generate set number of rooms
		for (int currentRoom = 0; !endLevel && currentRoom < maxRooms; currentRoom++) {
			// put the room
			myWorld.put(roomX, roomY, roomWidth, roomHeight, 0);

						// create some monsters
						if (getRandom(64) > 32) {
							tx = roomX + 1 + getRandom(roomWidth - 2);
							ty = roomY + roomHeight;
							// Converted to pixels here, but ty stays in tiles, so this monster
							// type gets a mixed pair.
							tx = tx << 4;
							tx2 = getRandom(100);

							if (tx2 > 80 && myWorld.world > 2) {
								monsterAdd(5, tx, ty, 7, 22 + getRandom(2));
							} else if (tx2 > 50 && myWorld.world != 1 && myWorld.world > 3) {
								monsterAdd(5, tx, ty, 7, 37 + getRandom(2));
							} else {
								if (myWorld.world == 6) {
									monsterAdd(5, tx, ty, 7, 39);
								} else {
									monsterAdd(5, tx, ty, 7, 19);
								}
							}

							// Further monsters are spaced 63 pixels apart, just under four tiles,
							// until the next one would cross the room's right wall.
							tx = tx + 63;

							while ((tx + 63) >> 4 < roomX + roomWidth) {
								tx2 = getRandom(100);
								if (tx2 > 80 && myWorld.world > 2) {
									monsterAdd(5, tx, ty, 7, 22 + getRandom(2));
								} else if (tx2 > 50 && myWorld.world != 1 && myWorld.world > 3) {
									monsterAdd(5, tx, ty, 7, 37 + getRandom(2));
								} else {
									if (myWorld.world >= 6) {
										monsterAdd(5, tx, ty, 7, 39);
									} else {
										monsterAdd(5, tx, ty, 7, 19);
									}

								}
								tx = tx + 63;
							}
						}

						// spawn a character
						if (currentRoom >= lastRoomArtCount && currentRoom < maxRooms - 1 && (getRandom(64) > 16 || (currentRoom == maxRooms - 1 && lastRoomArtDecide == -99))) {
							tx = roomX + 1 + getRandom(roomWidth - 2);
							ty = roomY + roomHeight - 1;

							if (myWorld.isSolid(tx, ty + 1)) {
								tx2 = -100;

								// try and find one that isn't the current player (and isnt just picked up or the last one we used in an earlier room)
								tx2 = getRandom(7);
								boolean pickAgain = true;
								ty2 = 0;

								while (pickAgain && ty2 < 9) {
									if (tx2 == myPlayer.characterID && myPlayer.Died == false) {
										tx2++;
										pickAgain = true;
									} else {
										pickAgain = false;
									}

									if (myWorld.isCOOP) {
										if (myPlayer2.Died == false && tx2 == myPlayer2.characterID) {
											tx2++;
											pickAgain = true;
										}
									}

									// don't allow picked up character spawning
									if (activePlayer.unlockedAvatars[tx2] == false) {
										tx2++;
										pickAgain = true;
									}
									
									if (tx2 == lastRoomArtDecide) {
										tx2++;
										pickAgain = true;
									}

									if (tx2 > 6) {
										tx2 = 0;
									}

									ty2++;
								}

								// Stored negated and shifted by one so that id 0 becomes -1;
								// lastRoomArtDecide undoes this with abs(tx2) - 1. Example: id 3
								// gives -4, then 3 again.
								tx2 = tx2 + 1;

								tx2 = -tx2;

								// force a locked character on level 2 of some worlds
								if (activePlayer.unlockedAvatars[0] == false && myWorld.world == 2 && myWorld.level == 2) {
									tx2 = -1;
								} else if (activePlayer.unlockedAvatars[3] == false && myWorld.world == 3 && myWorld.level == 2) {
									tx2 = -4;
								} else if (activePlayer.unlockedAvatars[5] == false && myWorld.world == 4 && myWorld.level == 2) {
									tx2 = -6;
								} else if (activePlayer.unlockedAvatars[2] == false && myWorld.world == 5 && myWorld.level == 2) {
									tx2 = -3;
								} else if (activePlayer.unlockedAvatars[6] == false && myWorld.world == 6 && myWorld.level == 2) {
									tx2 = -7;
								}
								if (ty2 < 9) {
									monsterAdd(0, tx, ty, 9, tx2);
									lastRoomArtDecide = Math.abs(tx2) - 1;
									lastRoomArtCount = currentRoom + 6;
								}

							}
						}

						// windows
						if (myWorld.buildingID > 0 && (myWorld.world == 2 || myWorld.world == 4) && lastExitWay == 0 && roomWidth > 5) {
							tx = roomX + 1 + getRandom(roomWidth - 2);
							ty = roomY + roomHeight - 1;
							if (myWorld.isSolid(tx, ty + 1) && myWorld.isSolid(tx + 1, ty + 1) && myWorld.isSolid(tx - 1, ty + 1)) {
								if (tx >= (roomWidth >> 1) + roomX) {
									monsterAdd(18, tx, ty, 10, -1);
								} else {
									monsterAdd(18, tx, ty, 10, 1);
								}
							}
						}

						// add the exit point
						if (exitWay == 2) {
							// left exit
							myWorld.endX = roomX;
							myWorld.endY = roomY + roomHeight - 1;
						} else if (exitWay == 1) {
							// right exit
							myWorld.endX = roomX + roomWidth - 1;
							myWorld.endY = roomY + roomHeight - 1;
						} else {
							// ladder exit
							myWorld.endX = (roomWidth >> 1) + roomX;
							myWorld.endY = roomY + roomHeight - 1;
						}
						// Tile 8 marks the provisional exit; each later room moves endX/endY, and
						// clean(8) removes the marks once the door is placed.
						myWorld.put(myWorld.endX, myWorld.endY, 1, 1, 8);

						// put floor in room
						int roomFloorY = roomY + roomHeight;
						int roomRightX = roomX + roomWidth;
						ty = roomFloorY;

						// Only open tiles become floor, so solid tiles already under the room stay
						// as they are.
						for (int x = roomX; x < roomRightX; x++) {
							if (myWorld.get(x, ty) == 0) {
								myWorld.put(x, ty, 1, 1, 5);
							}
						}

						// put stuff on the ceiling
						if (roomHeight > 2) {
							tx = roomX + 1 + getRandom(8);
							ty = roomY;
							while (tx < roomX + roomWidth - 1) {
								if (myWorld.isSolid(tx, ty - 1) && !myWorld.isSolid(tx, ty)) {
									monsterAdd(5, tx, ty, 7, 0);
								}
								tx = tx + getRandom(roomWidth) + 3;
							}
						}

						// connect stairs
						if (lastRoomExtraX > 0 && roomHeight < 4 && (exitWay == 1 || ((lastExitWay == 1 && myWorld.world >= 6)))) {
							tx = (roomWidth >> 1) + roomX;
							ty = roomY;

							if (Math.abs(lastRoomExtraX - tx) > 3) {
								if (!myWorld.isEmpty(tx, ty, 1, roomHeight - 1)) {
									monsterAdd(10, tx, ty, 17, 0);
									monsterAdd(11, lastRoomExtraX, lastRoomExtraY, (ty << 4), (tx - lastRoomExtraX) << 4);
									// Cleared so the same saved spot is never linked twice.
									lastRoomExtraX = -1;
								}
							}
						}

						// place enemies
						tx = roomX + 1 + getRandom(roomWidth - 2);
						ty = roomY + roomHeight - 1;
						// getRandom(8) can return 0, so the same tile may be tried more than once;
						// the loop still ends because tx never decreases.
						while (tx < roomX + roomWidth - 2) {
							if (myWorld.isSolid(tx, ty) == false && myWorld.get(tx, ty + 1) == 5) {
								if (myWorld.world == 2 && getRandom(16) > 8) {
									monsterAdd(1, tx, ty, 5, 8 + getRandom(2));
								} else if (myWorld.world > 2) {
									monsterAdd(1, tx, ty, 5, 0 + getRandom(4));
								} else {
									monsterAdd(1, tx, ty, 5, 0 + getRandom(3));
								}
							}

							if (myWorld.world == 4) {
								tx = tx + getRandom(3);
							} else {
								tx = tx + getRandom(8);
							}
						}

						// enemy in middle
						if (myWorld.world > 1 && (getRandom(16) > 8) && currentRoom > 0) {
							if (myWorld.world == 4 || myWorld.world == 5) {
								tx = roomX + 1 + getRandom(roomWidth - 2);
								ty = roomY + roomHeight - 1;
								if (!myWorld.isEmpty(tx - 3, ty, 6, 1) && myWorld.isSolid(tx, ty)) {
									monsterAdd(29, tx, ty, 7, 1);
								}
							} else {
								tx = (roomWidth >> 1) + roomX - 1;
								ty = roomY + roomHeight - 1;
								if (myWorld.isEmpty(tx - 4, ty, 8, 1)) {
									monsterAdd(16, tx, ty, 10, 0);
								}
							}
						}

						// place artifacts
						if (currentRoom != 0 && myWorld.world != 4 && myWorld.world < 6 && roomWidth > 4 && roomWidth < 8 && currentRoom % 3 == 0) {
							tx = (roomWidth >> 1) + roomX + getRandom(4) - 2;
							ty = roomY + roomHeight - 1;
							if (!myWorld.isSolid(tx, ty) && !myWorld.isSolid(tx - 1, ty) && !myWorld.isSolid(tx + 1, ty)) {
								if (myWorld.get(tx, ty + 1) >= 5 && myWorld.get(tx - 1, ty + 1) >= 5 && myWorld.get(tx + 1, ty + 1) >= 5) {
									monsterAdd(6, tx, ty, 7, 0);
								}
							}
						}

						// bats
						tx = roomX + 1 + getRandom(roomWidth - 2);
						ty = roomY + roomHeight - 1;

						while (tx < roomX + roomWidth - 2) {
							if ( myWorld.isSolid(tx, ty) == false && myWorld.get(tx, ty + 1) == 5  && myWorld.get(tx - 1, ty + 1) == 5 && myWorld.get(tx + 1, ty + 1) == 5 ) {
								monsterAdd(0, tx, ty, 7, 0);
							}

							tx = tx + getRandom(8);
						}

						// zombiers
						if (myWorld.world >= 6) {
							tx = roomX + 1 + getRandom(roomWidth - 2);
							ty = roomY + roomHeight - 1;

							if (myWorld.isSolid(tx, ty) == false && myWorld.get(tx, ty + 1) == 5  && myWorld.get(tx - 1, ty + 1) == 5 && myWorld.get(tx + 1, ty + 1) == 5 ) {
								monsterAdd(37, tx, ty, 10, 0);
							}

							// clay
							if (myWorld.world < 7 || getRandom(64) > 48) {
								tx = roomX + 1 + getRandom(roomWidth - 2);
								ty = roomY;
								while ( tx < roomX + roomWidth - 2) {
									monsterAdd(38, tx, ty, 7, ty + roomHeight);
									tx = tx + getRandom(4) + 1;
								}
							}
						}

						// robots
						if (myWorld.world == 3) {
							tx = roomX + 1 + getRandom(roomWidth - 2);
							ty = roomY + roomHeight - 1;
							while (tx < roomX + roomWidth - 2) {
								if (myWorld.isSolid(tx, ty) == false && myWorld.get(tx, ty + 1) == 5) {
									monsterAdd(28, tx << 4, (ty << 4) - 16, 7, 0);
								}
								tx = tx + getRandom(2);
							}
						} else if (myWorld.world >= 6) {
							tx = roomX + 1 + getRandom(roomWidth - 2);
							ty = roomY + roomHeight - 1;
							while (tx < roomX + roomWidth - 2) {
								if (myWorld.isSolid(tx, ty) == false && myWorld.get(tx, ty + 1) == 5) {
									if (getRandom(64) > 24) {
										monsterAdd(34, tx, ty, 10, 0);
									} else {
										monsterAdd(5, tx, 6, 17, 34);
									}
								}
								tx = tx + 2 + getRandom(4);
							}
						}

						// city people
						if ((currentRoom + 3) % 2 == 0 && myWorld.world > 1 && myWorld.world != 3 && myWorld.world != 4 && myWorld.world != 7) {
							tx = roomX + 1 + getRandom(roomWidth - 2);
							ty = roomY + roomHeight - 1;

							while (tx < roomX + roomWidth - 2) {
								if (myWorld.isSolid(tx, ty) == false && myWorld.get(tx, ty + 1) == 5 && myWorld.get(tx - 1, ty + 1) == 5 && myWorld.get(tx + 1, ty + 1) == 5) {
									monsterAdd(17, tx, ty, 7, 0);
									// Jumps tx past the room so there is at most one of these per
									// room.
									tx = (roomX + roomWidth);
								}
								tx = tx + 2 + getRandom(8);
							}
						}

						// scatter tile 3 over free floor spots
						if (currentRoom > 0 && currentRoom % 3 == 0 && myWorld.world < 6) {
							tx = roomX + 1 + getRandom(roomWidth - 2);
							ty = roomY + roomHeight - 1;
							while (tx < roomX + roomWidth - 2) {
								if (myWorld.isSolid(tx, ty) == false && myWorld.get(tx, ty + 1) == 5) {
									myWorld.put(tx, ty, 1, 1, 3);
								}
								tx = tx + getRandom(8) + 2;
							}
						}

						if (roomWidth > 5 && roomHeight > 4 && (myWorld.world < 3 || myWorld.world == 4 || myWorld.world == 6)) {
							tx = (roomWidth >> 1) + roomX;
							ty = roomY;
							// Needs lastRoomExtraX < 0 so this does not share the room with a
							// pending stair link.
							if (myWorld.isEmpty(tx - 1, ty, 5, roomHeight) && lastRoomExtraX < 0) {
								monsterAdd(12, tx, ty, 17, 0);
							}
						}

						// remember a spot to connect stairs from in the next room
						if (currentRoom % 4 == 0 && currentRoom > 0 && (roomWidth > 4 || myWorld.world == 6)) {
							// World 6 may pick any column; the others keep the spot at least four
							// tiles from the right wall.
							lastRoomExtraX = (myWorld.world == 6 ? getRandom(roomWidth) : getRandom(roomWidth - 4)) + roomX;
							lastRoomExtraY = roomFloorY - 2;
						} else {
							lastRoomExtraY = -1;
							lastRoomExtraX = -1;
						}

						// place solid object
						if (myWorld.world == 2) {
							// tuberculosis symbol
							if (roomWidth > 4 && roomWidth < 7 && roomHeight < 8) {
								if (getRandom(64) > 32) {

									tx = (roomWidth >> 1) + roomX;
									ty = roomY;

									if (myWorld.isEmpty(tx, ty, 1, 1) && myWorld.isSolid(tx, ty - 1)) {
										monsterAdd(18, tx, ty, 7, 2);
									}
								}
							}

							// bloodsmeer
							if (roomWidth > 2 && roomWidth < 7 && roomHeight > 3 && getRandom(64) > 32) {

								tx = (roomWidth >> 1) + roomX;
								ty = roomHeight - 1 + roomY;

								if (myWorld.isEmpty(tx, ty, 1, 1) && myWorld.isSolid(tx, ty + 1)) {
									monsterAdd(18, tx, ty, 7, 3);
								}
							}
						}

						if (myWorld.world == 7) {
							// server racks
							ty = roomY + roomHeight - 1;
							if (myWorld.isSolid(roomX - 1, ty) && exitWay != 2 && lastExitWay != 1) {
								monsterAdd(39, roomX - 1, ty, 7, 1);
							}
							if (myWorld.isSolid(roomX + roomWidth, ty) && exitWay != 1 && lastExitWay != 2) {
								monsterAdd(39, roomX + roomWidth, ty, 7, -1);
							}
						}

						if (myWorld.world == 3 || myWorld.world == 4) {
							// wall posters
							if (roomWidth > 4 && roomWidth < 7 && roomHeight < 8) {
								if (getRandom(64) > 32) {

									tx = (roomWidth >> 1) + roomX;
									ty = roomY;
									if (exitWay == 2) {
										tx = roomX;
									}

									if (myWorld.isEmpty(tx - 1, ty, 3, 3)) {
										monsterAdd(19, tx, ty, 7, 0);
										// Tile 8 reserves the poster's column for the whole room
										// height; clean(8) clears it later.
										myWorld.put(tx, ty, 1, roomHeight, 8);
									}
								}
							}
						}

						// portal egg trap
						if (myWorld.world == 5 && getRandom(64) > 32 && currentRoom > 0 && exitWay != 0) {
							tx = (roomWidth >> 1) + roomX;
							ty = roomY;
							if (exitWay == 2) {
								tx = roomX;
							}

							if (myWorld.isEmpty(tx - 1, ty, 3, 3)) {
								monsterAdd(31, (tx << 4) - 3, (ty << 4) + 10, 7, exitWay);

								if (exitWay == 1) {
									monsterAdd(5, (tx) << 4, (ty) << 4, 7, 20);
								}
							}
						}

						// floating brains
						if (myWorld.world == 1) {
							if (myWorld.isEmpty(roomX + 1, roomY, roomWidth - 2, roomHeight - 1)) {
								if (myWorld.buildingID > 0) {

									tx = (getRandom(roomWidth - 1) + roomX);
									ty = (getRandom(2) + roomY);

									if (getRandom(64) > 32) {
										monsterAdd(22, tx, ty, 3, -1);
									} else {
										monsterAdd(22, tx, ty, 3, +1);
									}
								}
							}
						}

						// spawn pipe path
						if (currentRoom > 0 && myWorld.world == 1 && roomWidth > 4 && roomHeight > 3 && getRandom(64) > 32) {
							tx = (roomWidth >> 1) + roomX;
							ty = roomY;
							if (myWorld.isEmpty(tx - 2, ty, 4, 3)) {
								monsterAdd(4, tx - 2, ty, 17, getRandom(2));
							}
						}

						// ceiling vents
						if (myWorld.world != 2 && roomHeight > 3 && currentRoom > 0) {
							tx = roomX + 1 + getRandom(3);
							ty = roomY;

							while (tx < (roomX + roomWidth) - 1) {
								if (myWorld.isEmpty(tx, ty, 1, roomHeight)) {
									myWorld.put(tx, roomY, 1, roomHeight, 1);
								}
								tx = tx + getRandom(roomWidth) + 5;
							}
						}

						// spawn sewer rat
						if (roomWidth >= 3 && roomWidth <= 6 && roomHeight > 3) {
							tx = roomX + 1 + getRandom(roomWidth - 2);
							ty = roomY + roomHeight - 1;
							if (myWorld.isEmpty(tx, ty, 1, 1)) {
								monsterAdd(7, tx << 4, ty << 4, 7, 2);
							}
						}

				// the exit ways
				ladderExitX = 0;
				if (exitWay == 2) {
					roomWidth = getRandom(4) + 4;
					roomX = roomX - roomWidth;

					roomHeight = getRandom(4) + 3;
					roomY = roomFloorY - (roomHeight + getRandom(2));

					// Rows below 126 would reach the solid fill, which is 128 rows deep, so the
					// level ends there.
					if (roomY + roomHeight > 126) {
						endLevel = true;
					}
				} else if (exitWay == 1) {
					int nextFloorY = (1 + roomY + roomHeight);
					roomWidth = getRandom(4) + 6;

					if (lastExitWay == 1 && roomHeight > 4) roomHeight = 3; else roomHeight = getRandom(4) + 3;
					roomY = nextFloorY - (roomHeight + getRandom(3));

					if (roomY + roomHeight > 126) {
						endLevel = true;
						roomX = roomRightX;
					} else {
						roomX = roomRightX;
					}
				} else {
					// The last room gets no ladder, since nothing would be placed above it.
					if (currentRoom < (maxRooms - 1)) {
						if (lastExitWay != 2) {
							roomX = roomX + roomWidth - 1;
						}

						int ladderTopY = roomY - 3;

						// ladder up to the next room
						myWorld.put(roomX, ladderTopY, 1, 3, 0);
						myWorld.put(roomX, ladderTopY, 1, roomHeight + 3, 4);

						// A ladder on the saved stair spot would overlap the stair link, so the
						// spot is dropped.
						if (roomX == lastRoomExtraX) {
							lastRoomExtraX = -1;
						}

						roomWidth = getRandom(5) + 6;
						roomHeight = getRandom(2) + 3;
						roomY = roomY - (roomHeight + 3);

						int nextRoomX = roomX - getRandom(roomWidth >> 1);
						// If shifting left would put the room's left edge under column 2, the room
						// starts at the ladder instead.
						if (nextRoomX < 2) {
							nextRoomX = roomX;
						}

						myWorld.endY = ladderTopY;

						if (lastExitWay != 2) {
							myWorld.endX = roomX - 2;
						}

						ladderExitX = roomX;
						roomX = nextRoomX;
					}
				}

				lastExitWay = exitWay;

				// Next direction: after a ladder go left or right; after right go ladder or right;
				// after left always a ladder. So two left exits never follow each other.
				if (exitWay == 0) {
					exitWay = getRandom(2) + 1;
				} else if (exitWay == 1) {
					exitWay = getRandom(2);
				} else {
					exitWay = 0;
				}

				// dont go left if there's no room
				if (exitWay == 2 && roomX < 8) {
					exitWay = getRandom(2);
				}

				// out of room
				if ((roomX + roomWidth) > myWorld.LEVELWIDTH - 2) {
					endLevel = true;
				}

				// altitude too high
				if (roomY < 6) {
					endLevel = true;
				}
			}

		// fix the last exit, add the door

		// check for an open alcove
		if (myWorld.get(myWorld.endX, myWorld.endY + 1) == 4) {
			if (myWorld.get(myWorld.endX + 1, myWorld.endY) == 0) {
				myWorld.endX++;
			} else {
				myWorld.endX--;
			}
		}

			if (ladderExitX != 0) {
				myWorld.endX = ladderExitX;
				myWorld.endY = myWorld.endY + 1; // place into the corridor (removes the weird spawns that can happen)
				tx = myWorld.endX << 4;
				ty = myWorld.endY << 4;
				monsterAdd(7, tx, ty, 7, 5);
				fxAdd(tx + 3, ty, 8, 3);
			} else {
				// A solid exit tile is moved to the first open tile scanning from 4 left; if none
				// is found it ends at endX + 4.
				if (myWorld.isSolid(myWorld.endX, myWorld.endY)) {
					tx = myWorld.endX - 4;
					ty = myWorld.endY;
					boolean nextTileFound = false;
					while (tx < myWorld.endX + 4 && nextTileFound == false) {
						if (myWorld.isSolid(tx, ty)) {
							tx = tx + 1;
						} else {
							nextTileFound = true;
						}
					}
					myWorld.endX = tx;
				}
				tx = (myWorld.endX << 4) + 3;
				ty = (myWorld.endY << 4);
				monsterAdd(7, tx, ty, 7, 4);
				fxAdd(tx + 3, ty, 8, 3);
			}

		// remove stragglers
		myWorld.clean(2);
		myWorld.clean(8);
		myWorld.generateRenderMap();

		// remove remaining blocks
		myWorld.clean(1);
		myWorld.worldOffsetX = myPlayer.x - 112;
		myWorld.worldOffsetY = myPlayer.y - 80;
		myWorld.lockScreen = myWorld.worldOffsetX;
	}
   
}
