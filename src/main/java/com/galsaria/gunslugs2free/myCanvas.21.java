package com.galsaria.gunslugs2free;
import com.galsaria.utils.ArcadeCanvas;

public class myCanvas extends ArcadeCanvas {
	static int tx;
	static int tx2;
	static int ty;

	static Player myPlayer = new Player(1);
	static Player myPlayer2 = new Player(2);
	static TileMap myWorld = new TileMap();

	public final void generateBuildingDaily() {
		int roomW;
		myWorld.LEVELWIDTH = 260;
		destroyMap();

		myWorld.reinit();
		// Centres a 240-wide view: with Render.width 320 the offset is 160 - 120 = 40; it is
		// overwritten from the player position at the end.
		myWorld.worldOffsetX = (Render.width >> 1) - 120;
		myWorld.worldOffsetY = 0;

		myWorld.displayH = Render.height;
		myWorld.displayW = Render.width;

		myWorld.resetHeightMap();
		myWorld.inBuilding = true;
		myWorld.worldAge = 0;

		Audio.softenMusic();

		// The map rows are 320 tiles wide while only LEVELWIDTH (260) columns are filled; index is
		// y * 320 + x, so x must stay below 320.
		for (int x = 0; x < myWorld.LEVELWIDTH; x++) {
			for (int y = 0; y < 128; y++) {
				myWorld.map[(y * 320) + x] = 5;
				myWorld.renderMap[(y * 320) + x] = 11;
			}
		}

		// First room starts 6 to 21 tiles in and its top at row 112 to 115, near the 128-row
		// bottom, so rooms climb upward from there.
		int roomX = getRandom(16) + 4 + 2;
		int roomY = getRandom(4) + 112;
		int roomH = 0;
		int nextDoor = 1;
		int stairsX = 0;
		int floorStairs = -1;
		int floorStairY = -1;
		int lastroomW = 1;
		int room = 0;
		int roomCount = 0;

		roomW = getRandom(4) + 6;
		roomH = getRandom(4) + 4;

		// Players start one tile in from the room's left wall, on the row just above the floor;
		// the second player stands one tile further right.
		myPlayer.gameInit(roomX + 1, roomY + roomH - 1);
		if (myWorld.isCOOP) {
			myPlayer2.gameInit(roomX + 1 + 1, roomY + roomH - 1);
		}

		// Generation stops when a room flags an out-of-bounds position or after 32 rooms,
		// whichever comes first.
		while ((room == 0) && (roomCount < 32)) {
			myWorld.put(roomX, roomY, roomW, roomH, 0);

			myWorld.world = getRandom(7) + 1;

			// patrol humans
			if (getRandom(64) > 32) {
				tx = (roomX + 1) + getRandom(roomW - 2);
				ty = roomY + roomH;
				// Tile to pixel: each tile is 16 pixels, so tile 10 becomes x 160.
				tx <<= 4;

				tx2 = getRandom(100);
				if ((tx2 > 80) && (myWorld.world > 2)) {
					monsterAdd(5, tx, ty, 7, getRandom(2) + 22);
				} else {
					if ((tx2 > 50) && (myWorld.world != 1) && (myWorld.world > 3)) {
						monsterAdd(5, tx, ty, 7, getRandom(2) + 37);
					} else {
						if (myWorld.world == 6) {
							monsterAdd(5, tx, ty, 7, 39);
						} else {
							monsterAdd(5, tx, ty, 7, 19);
						}
					}
				}

				// Patrol spawns are spaced 63 pixels apart, just under four tiles, until the next
				// one would pass the room's right edge.
				tx += 63;
				while (((tx + 63) >> 4) < (roomX + roomW)) {
					tx2 = getRandom(100);
					if ((tx2 > 80) && (myWorld.world > 2)) {
						monsterAdd(5, tx, ty, 7, getRandom(2) + 22);
					} else {
						if ((tx2 > 50) && (myWorld.world != 1) && (myWorld.world > 3)) {
							monsterAdd(5, tx, ty, 7, getRandom(2) + 37);
						} else {
							if (myWorld.world >= 6) {
								monsterAdd(5, tx, ty, 7, 39);
							} else {
								monsterAdd(5, tx, ty, 7, 19);
							}
						}
					}
					tx += 63;
				}

			}

			// can we place jetpack?
			if (myWorld.buildingID > 0) {
				if((myWorld.world == 2) || (myWorld.world == 4)) {
					if ((lastroomW == 0) && (roomW > 5)) {
						tx = (roomX + 1) + getRandom(roomW - 2);
						ty = roomY + roomH - 1;
						if ((myWorld.isSolid(tx, ty + 1)) && (myWorld.isSolid(tx + 1, ty + 1)) && (myWorld.isSolid(tx - 1, ty + 1))) {
							if (tx >= roomX + (roomW >> 1)) {
								monsterAdd(18, tx, ty, 10, -1);
							} else {
								monsterAdd(18, tx, ty, 10, 1);
							}
						}
					}
				}
			}

			// nextDoor picks the room's exit: 2 leaves at the left wall, 1 at the right wall, 0 in
			// the middle where a shaft goes up.
			if (nextDoor == 2) {
				myWorld.endX = roomX;
				myWorld.endY = roomY + (roomH - 1);
			} else {
				if (nextDoor == 1) {
					myWorld.endX = (roomX + roomW) - 1;
					myWorld.endY = roomY + (roomH - 1);
				} else {
					myWorld.endX = roomX + (roomW >> 1);
					myWorld.endY = roomY + (roomH - 1);
				}
			}

			// Marks the exit tile with value 8 so later floor and column placement treat it as
			// taken; clean(8) clears these marks at the end.
			myWorld.put(myWorld.endX, myWorld.endY, 1, 1, 8);

			// build floor
			int roofY = roomY + roomH;
			ty = roofY;
			int roomRight = roomX + roomW;
			// Only empty tiles become floor, so a floor running into an earlier room's open space
			// closes it without cutting walls.
			for (int x = roomX; x < roomRight; x++) {
				if (myWorld.get(x, ty) == 0) {
					myWorld.put(x, ty, 1, 1, 5);
				}
			}

			if (roomH > 2) {
				tx = roomX + 1 + getRandom(8);
				ty = roomY;

				while (tx < roomRight - 1) {
					if ((myWorld.isSolid(tx, ty - 1)) && (!myWorld.isSolid(tx, ty))) {
						monsterAdd(5, tx, ty, 7, 0);
					}
					tx += getRandom(roomW) + 3;
				}
			}

			// A stair pair is placed only if the previous room stored a start column and this room
			// is low, spanning from that start to this room's middle.
			if ((floorStairs > 0) && (roomH < 4) && ((nextDoor == 1) || ((lastroomW == 1) && (myWorld.world >= 6)))) {
				tx = roomX + (roomW >> 1);
				ty = roomY;

				// Needs more than 3 tiles between the ends and some non-empty tile in the column,
				// else the start is kept for a later room.
				if ((Math.abs(floorStairs - tx) > 3) && (!myWorld.isEmpty(tx, ty, 1, roomH - 1))) {
					monsterAdd(10, tx, ty, 17, 0);
					monsterAdd(11, floorStairs, floorStairY, (ty << 4), (tx - floorStairs) << 4);
					// Clearing the start stops a second stair from reusing it.
					floorStairs = -1;
				}

			}

			// spawn patrol humans on ground
			int floorX = 1 + roomX;
			int floorY = roofY - 1;

			tx = floorX + getRandom(roomW - 2);
			ty = floorY;
			// The steps can be 0, so several enemies may share one tile and the loop may run many
			// times in narrow rooms.
			while (tx < roomRight - 2) {
				if ((!myWorld.isSolid(tx, ty)) && (myWorld.get(tx, ty + 1) == 5)) {

					if ((myWorld.world == 2) && (getRandom(16) > 8)) {
						monsterAdd(1, tx, ty, 5, getRandom(2) + 8);
					} else {
						if (myWorld.world > 2) {
							monsterAdd(1, tx, ty, 5, getRandom(4));
						} else {
							monsterAdd(1, tx, ty, 5, getRandom(3));
						}
					}

				}

				if (myWorld.world == 4) {
					tx += getRandom(3);
				} else {
					tx += getRandom(8);
				}
			}

			if ((myWorld.world > 1) && (getRandom(16) > 8) && (roomCount > 0)) {
				if ((myWorld.world == 4) || (myWorld.world == 5)) {
					tx = floorX + getRandom(roomW - 2);
					ty = floorY;
					if (!myWorld.isEmpty(tx - 3, ty, 6, 1)) {
						if (myWorld.isSolid(tx, ty)) {
							monsterAdd(29, tx, ty, 7, 1);
						}
					}
				} else {
					tx = roomX + (roomW >> 1) - 1;
					ty = floorY;
					if (myWorld.isEmpty(tx - 4, ty, 8, 1)) {
						monsterAdd(16, tx, ty, 10, 0);
					}
				}
			}

			// place turrets
			if ((roomCount != 0) && (myWorld.world != 4) && (myWorld.world < 6)) {
				if ((roomW > 4) && (roomW < 8)) {
					// Turrets go only in every third room of width 5 to 7, on a tile with free
					// neighbours and floor under all three.
					if ((roomCount % 3 == 0)) {
						tx = roomX + (roomW >> 1) + getRandom(4) - 2;
						ty = floorY;

						if (!myWorld.isSolid(tx, ty)) {
							if ((!myWorld.isSolid(tx - 1, ty)) && (!myWorld.isSolid(tx + 1, ty))) {
								if ((myWorld.get(tx, ty + 1) >= 5) && (myWorld.get(tx - 1, ty + 1) >= 5) && (myWorld.get(tx + 1, ty + 1) >= 5)) {
									monsterAdd(6, tx, ty, 7, 0);
								}
							}
						}
					}
				}
			}

			tx = floorX + getRandom(roomW - 2);
			ty = floorY;
			while (tx < roomRight - 2) {
				if ((!myWorld.isSolid(tx, ty)) && (myWorld.get(tx, ty + 1) == 5) && (myWorld.get(tx - 1, ty + 1) == 5) && (myWorld.get(tx + 1, ty + 1) == 5)) {
					monsterAdd(0, tx, ty, 7, 0);
				}
				tx += getRandom(8);
			}

			// place obstacle, grate facility...
			if (myWorld.world >= 6) {
				tx = floorX + getRandom(roomW - 2);
				ty = floorY;
				if (!myWorld.isSolid(tx, ty)) {
					if ((myWorld.get(tx, ty + 1) == 5) && (myWorld.get(tx - 1, ty + 1) == 5) && (myWorld.get(tx + 1, ty + 1) == 5)) {
						monsterAdd(37, tx, ty, 10, 0);
					}
				}

				if ((myWorld.world < 7) || (getRandom(64) > 48)) {
					tx = floorX + getRandom(roomW - 2 );
					ty = roomY;
					while (tx < roomRight - 2) {
						monsterAdd(38, tx, ty, 7, roofY);
						tx += (getRandom(4)) + 1;
					}
				}
			}

			if (myWorld.world == 3) {
				tx = floorX + getRandom(roomW - 2);
				ty = floorY;
				while (tx < roomRight - 2) {
					if ((!myWorld.isSolid(tx, ty)) && (myWorld.get(tx, ty + 1) == 5)) {
						monsterAdd(28, tx << 4, (ty << 4) - 16, 7, 0);
					}
					tx += getRandom(2);
				}
			} else {
				if (myWorld.world >= 6) {
					tx = floorX + getRandom(roomW - 2);
					ty = floorY;
					while (tx < roomRight - 2) {
						if ((!myWorld.isSolid(tx, ty)) && (myWorld.get(tx, ty + 1) == 5)) {
							if (getRandom(64) > 24) {
								monsterAdd(34, tx, ty, 10, 0);
							} else {
								monsterAdd(5, tx, 6, 17, 34);
							}
						}
						tx += (getRandom(4) + 2);
					}
				}
			}

			// place bike stations
			if (((roomCount + 3) % 2 == 0) && (myWorld.world > 1) && (myWorld.world != 3) && (myWorld.world != 4) && (myWorld.world != 7)) {
				tx = floorX + getRandom(roomW - 2);
				ty = floorY;
				while (tx < roomRight - 2) {
					if (!myWorld.isSolid(tx, ty) && (myWorld.get(tx, ty + 1) == 5) && (myWorld.get(tx - 1, ty + 1) == 5) && (myWorld.get(tx + 1, ty + 1) == 5)) {
						monsterAdd(17, tx, ty, 7, 0);
						// Jumping tx to the right edge ends the loop after one bike station per
						// room.
						tx = roomRight;
					}
					tx += getRandom(8) + 2;
				}
			}

			// place crates
			if ((roomCount > 0) && ( (roomCount % 3 == 0) && (myWorld.world < 6))) {
				tx = floorX + getRandom(roomW - 2);
				ty = floorY;

				while (tx < roomRight - 2) {
					if (!myWorld.isSolid(tx, ty) && (myWorld.get(tx, ty + 1) == 5)) {
						myWorld.put(tx, ty, 1, 1, 3);
					}
					tx += (getRandom(8) + 2);
				}
			}

			// place robots
			if ((roomW > 5) && (roomH > 4)) {
				if ( myWorld.world < 3 || (myWorld.world == 4) || (myWorld.world == 6)) {
					tx = roomX + (roomW >> 1);
					ty = roomY;

					if (myWorld.isEmpty(tx - 1, ty, 5, roomH)) {
						if (floorStairs < 0) {
							monsterAdd(12, tx, ty, 17, 0);
						}
					}
				}

			}

			// spawn rockets
			if ((roomCount % 4 == 0) && (roomCount > 0) && ((roomW > 4) || (myWorld.world == 6))) {
				// This room stores a stair start two rows above its floor for the next room to
				// connect to; in world 6 it may be any column, elsewhere it stays four tiles from
				// the right edge.
				if (myWorld.world == 6) {
					floorStairs = roomX + getRandom(roomW);
				} else {
					floorStairs = roomX + getRandom(roomW - 4);
				}

				floorStairY = roofY - 2;
			} else {
				// Without a start the next room skips the stair step and may place a robot.
				floorStairs = -1;
				floorStairY = -1;
			}

			if (myWorld.world == 2) {
				if ((roomW > 4) && (roomW < 7) && (roomH < 8)) {
					if (getRandom(64) > 32) {
						tx = roomX + (roomW >> 1);
						ty = roomY;

						if ((myWorld.isEmpty(tx, ty, 1, 1)) && (myWorld.isSolid(tx, ty - 1))) {
							monsterAdd(18, tx, ty, 7, 2);
						}
					}
				}

				if ((roomW > 2) && (roomW < 7) && (roomH > 3)) {
					if (getRandom(64) > 32) {
						tx = roomX + (roomW >> 1);
						ty = (roomY + roomH) - 1;
						if ((myWorld.isEmpty(tx, ty, 1, 1)) && (myWorld.isSolid(tx, ty + 1))) {
							monsterAdd(18, tx, ty, 7, 3);
						}
					}
				}
			}

			if (myWorld.world == 7) {
				ty = floorY;

				if (myWorld.isSolid(roomX - 1, ty)) {
					if ((nextDoor != 2) && (lastroomW != 1)) {
						monsterAdd(39, roomX - 1, ty, 7, 1);
					}
				}

				if (myWorld.isSolid(roomRight, ty)) {
					if ((nextDoor != 1) && (lastroomW != 2)) {
						monsterAdd(39, roomRight, ty, 7, -1);
					}
				}
			}

			if (((myWorld.world == 3) || (myWorld.world == 4))) {
				if ((roomW > 4) && (roomW < 7) && (roomH < 8)) {
					if (getRandom(64) > 32) {
						tx = roomX + (roomW >> 1);
						if (nextDoor == 2) {
							tx = roomX;
						}
						ty = roomY;

						if (myWorld.isEmpty(tx - 1, ty, 3, 3)) {
							monsterAdd(19, tx, ty, 7, 0);
							myWorld.put(tx, ty,1,roomH, 8);
						}
					}
				}
			}

			if ((myWorld.world == 5) && (getRandom(64) > 32) && (roomCount > 0) && (nextDoor != 0)) {
				tx = roomX + (roomW >> 1);
				if (nextDoor == 2) {
					tx = roomX;
				}
				ty = roomY;

				if (myWorld.isEmpty(tx - 1, ty, 3, 3)) {
					monsterAdd(31, (tx << 4)-3, (ty<<4)+10, 7, nextDoor);
					if (nextDoor==1) {
						monsterAdd(5, (tx << 4), (ty<<4), 7, 20);
					}
				}
			}

			if ((myWorld.world == 1) && (myWorld.isEmpty(roomX + 1, roomY, roomW - 2, roomH - 1)) && (myWorld.buildingID > 0)) {

				tx = roomX + getRandom(roomW - 1);
				ty = roomY + getRandom(2);

				if (getRandom(64) > 32) {
					monsterAdd(22, tx, ty, 3, -1);
				} else {
					monsterAdd(22, tx, ty, 3, 1);
				}
			}

			// place safes
			if (((roomCount > 0) && (myWorld.world == 1)) && ((roomW > 4) && (roomH > 3))) {
				if (getRandom(64) > 32) {
					tx = roomX + (roomW >> 1);
					ty = roomY;

					if (myWorld.isEmpty(tx - 2, ty, 4, 3)) {
						monsterAdd(4, tx - 2, ty, 17, getRandom(2));
					}
				}
			}

			if ((myWorld.world != 2) && (roomH > 3)) {
				if ((roomCount > 0)) {
					tx = floorX + getRandom(3);
					ty = roomY;

					while (tx < roomRight - 1) {
						if (myWorld.isEmpty(tx, ty, 1, roomH)) {
							// Columns of value 1 are temporary; clean(1) removes them after the
							// render map is built, so they only shape the rendered walls.
							myWorld.put(tx, roomY, 1, roomH, 1);
						}

						tx += getRandom(roomW) + 5;
					}
				}
			}

			if ((roomW >= 3) && ((roomW <= 6)) && (roomH > 3)) {
				tx = floorX + getRandom(roomW - 2);
				ty = floorY;
				if (myWorld.isEmpty(tx, ty, 1, 1)) {
					monsterAdd(7, tx << 4, ty << 4, 7, 2);
				}
			}

			// position and size of the next room
			if (nextDoor == 0) {
				// Room 31 is the last, so it opens no shaft and stairsX is 0, leaving the exit
				// inside the room.
				if (roomCount < 31) {
					if (lastroomW != 2) {
						// After a left exit the shaft stays at the left wall; otherwise it takes
						// the rightmost column.
						roomX = roomRight - 1;
					}

					int doorY = roomY - 3;
					myWorld.put(roomX, doorY, 1, 3, 0);
					// Cuts a 3-tile gap above the roof, then fills the shaft down through the room
					// with value 4.
					myWorld.put(roomX, doorY, 1, roomH + 3, 4);

					if (roomX == floorStairs) {
						floorStairs = -1;
					}

					roomW = getRandom(5) + 6;
					roomH = getRandom(2) + 3;
					// The next room sits above the shaft: its top is its height plus 3 rows
					// higher.
					roomY -= roomH + 3;

					int newX = roomX - getRandom(roomW >> 1);
					// Keeps the new room at least 2 tiles from the left map edge.
					if (newX < 2) {
						newX = roomX;
					}

					myWorld.endY = doorY;
					if (lastroomW != 2) {
						myWorld.endX = roomX - 2;
					}

					stairsX = roomX;
					roomX = newX;
				} else {
					stairsX = 0;
				}
			} else {
				if (nextDoor == 1) {
					int newFloor = roomY + (roomH + 1);
					roomW = getRandom(4) + 6;

					if ((lastroomW == 1) && (roomH > 4)) {
						roomH = 3;
					} else {
						roomH = getRandom(4) + 3;
					}

					roomY = newFloor - (getRandom(3) + roomH);
					roomX = roomRight;
					// Right and left rooms may drop lower; if the bottom passes row 126 the
					// generation stops.
					if (roomY + roomH > 126) {
						room = 1;
					}
				} else if (nextDoor == 2) {
					roomW = getRandom(4) + 4;
					roomX -= roomW;
					roomH = getRandom(4) + 3;
					roomY = roofY - (getRandom(2) + roomH);
					if (roomY + roomH > 126) {
						room = 1;
					}
				}
				stairsX = 0;
			}

			// exit direction of the next room
			int newDoor;
			if (nextDoor == 0) {
				// After a shaft the next exit is always to a side; after a right exit it is right
				// or up; after a left exit always up.
				newDoor = getRandom(2) + 1;
			} else {
				if (nextDoor == 1) {
					newDoor = getRandom(2);
				} else {
					newDoor = 0;
				}
			}

			if (newDoor == 2) {
				// A left exit in the first 8 columns would leave no room on that side, so it is
				// picked again as up or right.
				if (roomX < 8) {
					newDoor = getRandom(2);
				}
			}

			if (roomX + roomW > myWorld.LEVELWIDTH - 2) {
				room = 1;
			}

			if (roomY < 6) {
				room = 1;
			}

			roomCount++;
			// lastroomW holds the previous room's exit, not a width.
			lastroomW = nextDoor;
			nextDoor = newDoor;
		}

		// If the exit sits on top of a shaft it moves one tile sideways, to the right when that
		// tile is open.
		if (myWorld.get(myWorld.endX, myWorld.endY + 1) == 4) {
			if (myWorld.get(myWorld.endX + 1, myWorld.endY) == 0) {
				myWorld.endX++;
			} else {
				myWorld.endX--;
			}
		}

		// When the last room opened a shaft the exit goes into it one row lower; otherwise it goes
		// back in the room.
		if (stairsX != 0) {
			myWorld.endX = stairsX;
			myWorld.endY++;

			tx = myWorld.endX;
			ty = myWorld.endY;

			tx <<= 4;
			ty <<= 4;

			monsterAdd(7, tx, ty, 7, 5);
			fxAdd(tx + 3, ty, 8, 3);
		} else {
			// check if the room-end is actually solid
			if (myWorld.isSolid(myWorld.endX, myWorld.endY)) {
				// move along until a non-solid tile is found
				tx = myWorld.endX - 4;
				ty = myWorld.endY;
				int found = 0;
				// Scans from 4 tiles left to 3 tiles right for the first open tile; if none, endX
				// ends at endX + 4.
				while ((tx < myWorld.endX + 4) && (found == 0)) {
					if (myWorld.isSolid(tx, ty)) {
						tx++;
					} else {
						found = 1;
					}
				}
				myWorld.endX = tx;
			}

			tx = myWorld.endX;
			ty = myWorld.endY;
			tx <<= 4;
			tx += 3;
			ty <<= 4;

			monsterAdd(7, tx, ty, 7, 4);
			fxAdd(tx, ty, 8, 3);
		}

		// The render map is built while value-1 columns are present and before they are removed,
		// so the order matters.
		myWorld.clean(2);
		myWorld.clean(8);
		myWorld.generateRenderMap();
		myWorld.clean(1);

		myWorld.worldOffsetX = myPlayer.x - 112;
		myWorld.worldOffsetY = myPlayer.y - (160 / 2);
		myWorld.lockScreen = myWorld.worldOffsetX;
	}
}
