package com.galsaria.gunslugs2free;
import com.galsaria.utils.ArcadeCanvas;

public class myCanvas extends ArcadeCanvas {
	
	/**
	 * Single shared player and map used by both level builders; every generator below mutates
	 * these statics directly.
	 */
	static Player myPlayer = new Player(1);
	static TileMap myWorld = new TileMap();
	/**
	 * Scratch cursors shared across the builders; tx is reused by every pass, so each pass must
	 * reset it before its loop.
	 */
	static int tx=0, tx2=0, ty=0, ty2=0;
	
	/**
	 * Builds one level: ground strip, height bumps, then either the level-3 layout (early return)
	 * or the normal passes for bases, obstacles and enemies.
	 */
	public final void TheArctic() {
		if (myWorld.level==3) {
			myWorld.LEVELWIDTH=65*2;	
		}
		
		myWorld.put(0, 7, myWorld.LEVELWIDTH, 4, 5);
		
		myWorld.nextSmallObstacle=11+getRandom(16);
		myWorld.nextMediumObstacle=8;
		// Shifted left by 4 (times 16), so this threshold is in pixels, e.g. 24..31 tiles gives
		// 384..496, unlike the tile-based small and medium values.
		myWorld.nextBigObstacle=(24+getRandom(8))<<4;
		myWorld.nextPowerup = 16+ getRandom(64);
		
		// random middle highlands
		// let's bump some areas
		tx=getRandom(8);
		while (tx<myWorld.LEVELWIDTH) {
			if (getRandom(32)>=16) {
				// bump down
				myWorld.bumpDown(tx);
			} else {
				// bump up
				myWorld.bumpUp(tx);
			}
			// Steps of 4..11 tiles keep bumps spaced so neighbouring ones never share a column.
			tx+=(4+getRandom(8));
		}
		
		if (myWorld.level==3) {
			// Pixel coordinate: 16 tiles of 16 pixels times 3 gives 768, and tx>>4 turns it back
			// into tile 48 for the bumps.
			tx=(16*16*3);

			myWorld.bumpUp((tx>>4)+3);
			myWorld.bumpUp((tx>>4)+6);

			
			ty=-3*16;
			monsterAdd(52, tx, ty, 12, 0);
			
			// Setting these thresholds to the level's pixel width pushes medium, big and drop-ship
			// spawns past the end, so none appear.
			myWorld.nextMediumObstacle=myWorld.LEVELWIDTH<<4;
			myWorld.nextBigObstacle=myWorld.LEVELWIDTH<<4;
			myWorld.nextDropShip=myWorld.LEVELWIDTH<<4;
			return;
		}
		
		tx=32+getRandom(8);
		while (tx<myWorld.LEVELWIDTH-32) {
			monsterAdd(3, tx, 2, 10, 0);
			myWorld.cleanHeightMap(tx-1, 5);
			tx+=5*16;
		}
		
		// shop on lowland
		tx=10+getRandom(48);
		// scan for empty platform
		ty=7;
		// Slides right until a 7-wide row above the floor is clear; if none is clear this only
		// stops when isEmpty reports true for the area past the map edge.
		while (myWorld.isEmpty(tx-1, ty-1, 7, 1)==false) {
			tx++;
		}
		while (tx<myWorld.LEVELWIDTH-24) {
			// Every later shop gets the same scan, so it never lands on an occupied row.
			while (myWorld.isEmpty(tx-1, ty-1, 7, 1)==false) {
				tx++;
			}
			addShop(tx, ty);
			tx+=72+getRandom(32);
		}
		
		
		// show all the signs
		tx=getRandom(8);
		while (tx<myWorld.LEVELWIDTH-16) {
			monsterAdd(5, tx, 4, 17, 9);
			tx+=1+getRandom(16);
		}
		
		
		// and right at the start of the level
		tx=myWorld.worldOffsetX+myWorld.displayW;
		ty=myWorld.worldOffsetY;
		monsterAdd(31, tx, ty, 7, 0);
		
		// and in the bases
		tx=16+getRandom(8);
		ty=6;
		while (tx<myWorld.LEVELWIDTH-16) {
			// jump ahead until we find a gap
			while (myWorld.get(tx, ty)!=0 && tx<myWorld.LEVELWIDTH-16) {
				tx++;
			}
			// Steps back onto the first empty column, since the scan stopped one past the last
			// occupied tile.
			tx--;
			if (myWorld.isEmpty(tx-1, ty, 5, 1)) {
				// Repeated here because the gap scan can stop at the limit, and a base must not
				// start that close to the far end.
				if (tx<myWorld.LEVELWIDTH-16) {
					myWorld.cleanHeightMap(tx-1, 6);
					if (myWorld.isSolid(tx-1, ty)==false) {
						monsterAdd(0, tx-1, ty, 7, 0);	
					}
					
					if (myWorld.isSolid(tx, ty)==false) {
						monsterAdd(0, tx, ty, 7, 1);
					}
					
					monsterAdd(0, tx, ty-1, 7, 0);
					
					monsterAdd(2, tx+2, ty-2, 17, 0);
					monsterAdd(1, tx+4, ty-3, 5, 2);
					// nextPowerup is a tile column; a powerup drops only once the base reaches it,
					// then the next is pushed 10..33 tiles on.
					if (myWorld.nextPowerup<=tx+2) {
						addPowerup(tx+2+getRandom(2), ty-4);
						myWorld.nextPowerup = (tx+2)+(5*2)+(getRandom(24));
					}
					if (getRandom(80)>40) {
						monsterAdd(7, (tx+4)<<4, (ty-3)<<4, 7, 2);
					}
					
					if (getRandom(80)>32) {
						tx+=2;
						int enemies=getRandom(4);
						// Runs getRandom(4) times, so 0..3 extra guard pairs; each one moves tx 3
						// tiles further.
						while (--enemies>=0) {
							if (tx<myWorld.LEVELWIDTH-16 && myWorld.isEmpty(tx-1, ty, 5, 1)) {
								tx+=3;
								monsterAdd(2, tx, ty-2, 17, 0);
								monsterAdd(1, tx, ty-3, 5, getRandom(3));
								
								if (myWorld.nextPowerup<=tx) {
									addPowerup(tx+getRandom(2), ty-4);
									myWorld.nextPowerup = (tx)+(5*2)+(getRandom(24));
								}
								
							}
						}
					}
					if (getRandom(64)>48 && myWorld.isEmpty(tx+5, ty, 2, 1)) {
						monsterAdd(2, tx+5, ty-3, 17, 0);
						myWorld.cleanHeightMap(tx+5, 3);
					}
					
					// a rising row of extra enemies
					tx2=getRandom(8);
					tx+=3;
					ty2=ty;
					while (tx2>0) {
						monsterAdd(2, tx, ty2-3, 17, 0);
							if (tx%2==0) {
								monsterAdd(1, tx+1, ty2-4, 5, getRandom(3));
							}
						tx+=3;
						// Raises the row by 2 tiles on each count that is a multiple of 4, giving
						// a rising stair of enemies.
						if (tx2%4==0) {
							ty2-=2;
						}
						tx2--;
					}
					tx+=7;
				}
			}
			tx+=8+getRandom(16);
		}
		
		

		tx=3*16;
		ty=6;
		while (tx<myWorld.LEVELWIDTH-16) {
			tx2=getRandom(64);
			// With tx2 from 0..63, anything over 28 takes the first branch, so the tx2>32 branch
			// never runs.
			if (tx2>28) {
				// spawn barbwire
				monsterAdd(29, tx, ty, 7, 1);
				tx2=tx - (2+getRandom(8));
				// Walks left to the nearest clear tile for the companion spawn, never below column
				// 0.
				while (myWorld.isEmpty(tx2, ty, 1, 1)==false && tx2>0) {
					tx2--;
				}
				
				monsterAdd(0, tx2, ty, 7, 1);
				tx+=(6+getRandom(8));
			} else if (tx2>32) {
				// check base height
				if (myWorld.isEmpty(tx-2, 0, 6, 1)) {
					monsterAdd(9, tx, ty, 10, 0);
					monsterAdd(0, tx-1, ty, 7, 1);
				}
				myWorld.cleanHeightMap(tx, 3);
					
				tx+=(24+getRandom(24));
			} else if (tx2>16) {
				// spikes
				if (myWorld.isEmpty(tx-4, ty, 8, 1)) {
					monsterAdd(16, tx, ty, 10, 0);
				}
				tx+=(16+getRandom(16));
			} else {
				tx+=(16+getRandom(16));
			}
		}
		
		
		// spawn some muthas!
		tx=11+getRandom(16);
		ty=6;
		while (tx<myWorld.LEVELWIDTH-12) {
			if (myWorld.isSolid(tx, ty)==false) {
				if (getRandom(64)>54) {
					monsterAdd(0, tx, ty, 7, getRandom(2));
				} else {
					monsterAdd(0, tx, ty, 7, 0);
				}
			}
			tx+=4+getRandom(8);
		}
		
		tx=10+getRandom(8);
		ty=6;
		while (tx<myWorld.LEVELWIDTH) {
			if (myWorld.isEmpty(tx, ty, 1, 1)) {
				if (getRandom(64)>32) {
					monsterAdd(8, tx, ty, 7, 0);
				} else {
					monsterAdd(13, tx, ty, 7, 0);
				}
			}
			tx+=8+getRandom(16);
		}
		
		// also some rockets in the air right outside the level
		tx=20+getRandom(myWorld.LEVELWIDTH<<2);
		ty=-5;
		monsterAdd(5, tx, ty, 18, 17);
		
		tx=(myWorld.LEVELWIDTH<<2)+getRandom((myWorld.LEVELWIDTH-16)<<2);
		monsterAdd(5, tx, ty, 18, 17);
		
		// Final spawn placed 8 tiles from the end; the height map around it is cleared so it sits
		// on flat ground.
		tx=myWorld.LEVELWIDTH-8;
		monsterAdd(14, tx, 5, 7, 1);
		myWorld.cleanHeightMap(tx-2, 5);
	}

	
	/**
	 * Same layout as TheArctic but with different spawns; the shop pass only runs once the player
	 * has 25 coins.
	 */
	public final void ThePlanet() {
		if (myWorld.level==3) {
			myWorld.LEVELWIDTH=41*2;
		}
		
		myWorld.put(0, 7, myWorld.LEVELWIDTH, 4, 5);
		
		myWorld.nextSmallObstacle=11+getRandom(16);
		myWorld.nextMediumObstacle=16+getRandom(16);
		myWorld.nextBigObstacle=(24+getRandom(8))<<4;
		myWorld.nextPowerup = 16+ getRandom(64);
		// Starts past the end, so drop ships never spawn on this level.
		myWorld.nextDropShip = (myWorld.LEVELWIDTH<<4);
		//random middle highlands
		// let's bump some areas
		tx=getRandom(8);
		while (tx<myWorld.LEVELWIDTH) {
			if (getRandom(32)>=16) {
				// bump down
				myWorld.bumpDown(tx);
			} else {
				// bump up
				myWorld.bumpUp(tx);
			}
			tx+=(4+getRandom(8));
		}

		
		if (myWorld.level==3) {
			
			// Pixel position: with width 82 this gives (82-24)*16-152 = 776, and y is 112-106 = 6.
			tx=(myWorld.LEVELWIDTH-24)*16-152;
			ty=28*4 - 106;
			monsterAdd(53, tx, ty, 12, 0);
			
			myWorld.nextMediumObstacle=myWorld.LEVELWIDTH<<4;
			myWorld.nextBigObstacle=myWorld.LEVELWIDTH<<4;
			
			tx=11+getRandom(16);
			ty=6;
			while (tx<myWorld.LEVELWIDTH-28) {
				if (myWorld.isSolid(tx, ty)==false) {
					monsterAdd(0, tx, ty, 7, 0);
				}
				tx+=4+getRandom(8);
			}
			
			// 72 pixels before the level's right edge.
			tx=(myWorld.LEVELWIDTH<<4)-72;
			ty=110;
			monsterAdd(5, tx, ty, 3, 40);
			return;
		}
		
		tx=32+getRandom(8);
		while (tx<myWorld.LEVELWIDTH-32) {
			monsterAdd(3, tx, 2, 10, 0);
			myWorld.cleanHeightMap(tx-1, 5);
			tx+=5*16;
		}
		
		// shop on lowland
		if (myPlayer.coins>=25) {
			tx=10+getRandom(48);
			// scan for empty platform
			ty=7;
			while (myWorld.isEmpty(tx-1, ty-1, 7, 1)==false) {
				tx++;
			}
			while (tx<myWorld.LEVELWIDTH-24) {
				while (myWorld.isEmpty(tx-1, ty-1, 7, 1)==false) {
					tx++;
				}
				addShop(tx, ty);
				
				tx+=72+getRandom(16);
			}
		}
		
		// show all the signs
		tx=getRandom(16);
		while (tx<myWorld.LEVELWIDTH-16) {
			tx2=getRandom(80);
			// Both branches add the same spawn, so the random value only uses up a draw.
			if (tx2>40) {
				monsterAdd(5, tx, 6, 17, 34);	
			} else {
				monsterAdd(5, tx, 6, 17, 34);	
			}
			tx+=1+getRandom(20);
		}
		
		
		
		// and in the bases
		tx=16+getRandom(8);
		ty=6;
		while (tx<myWorld.LEVELWIDTH-16) {
			// jump ahead until we find a gap
			while (myWorld.get(tx, ty)!=0 && tx<myWorld.LEVELWIDTH-16) {
				tx++;
			}
			tx--;
			if (myWorld.isEmpty(tx-1, ty, 5, 1)) {
				if (tx<myWorld.LEVELWIDTH-16) {
					myWorld.cleanHeightMap(tx-1, 6);
					if (myWorld.isSolid(tx-1, ty)==false) {
						monsterAdd(0, tx-1, ty, 7, 0);	
					}
					
					if (myWorld.isSolid(tx, ty)==false) {
						monsterAdd(0, tx, ty, 7, 1);
					}
					
					monsterAdd(0, tx, ty-1, 7, 0);
					
					monsterAdd(2, tx+2, ty-2, 17, 0);
					monsterAdd(35, tx+4, ty-3, 10, 0);
					
					if (myWorld.nextPowerup<=tx+4) {
						addPowerup(tx+5+getRandom(2), ty-4);
						myWorld.nextPowerup = (tx+5)+(5*2)+(getRandom(24));
					}
					if (getRandom(80)>40) {
						monsterAdd(7, (tx+4)<<4, (ty-3)<<4, 7, 2);
					}
					
					if (getRandom(80)>32) {
						tx+=2;
						int enemies=getRandom(4);
						while (--enemies>=0) {
							if (tx<myWorld.LEVELWIDTH-16 && myWorld.isEmpty(tx-1, ty, 5, 1)) {
								tx+=3;
								monsterAdd(2, tx, ty-2, 17, 0);
								monsterAdd(35, tx, ty-3, 10, 0);
								
								if (myWorld.nextPowerup<=tx) {
									// Uses ty-3, not ty-4 as in the first base, and the following
									// threshold adds 5 more tiles.
									addPowerup(tx+getRandom(2), ty-3);
									myWorld.nextPowerup = tx+5+(5*2)+(getRandom(24));
								}
								
							}
						}
					}
					if (getRandom(64)>48 && myWorld.isEmpty(tx+5, ty, 2, 1)) {
						monsterAdd(2, tx+5, ty-3, 17, 0);
						myWorld.cleanHeightMap(tx+5, 3);
					}
					tx+=7;
				}
			}
			tx+=8+getRandom(16);
		}
		
		
		// spawn some muthas!
		tx=11+getRandom(16);
		ty=6;
		while (tx<myWorld.LEVELWIDTH-12) {
			if (myWorld.isSolid(tx, ty)==false) {
				if (getRandom(64)>54) {
					monsterAdd(0, tx, ty, 7, getRandom(2));
				} else {
					monsterAdd(0, tx, ty, 7, 0);
				}
			}
			tx+=4+getRandom(8);
		}
		
		tx=8+getRandom(64);
		ty=7+getRandom(4*4);
		// spawn a platform with thetris
		while (tx<myWorld.LEVELWIDTH) {
			monsterAdd(5, tx, ty, 18, 36);
			tx+=(32+getRandom(16*4));
		}
		
		
		tx=myWorld.LEVELWIDTH-8;
		monsterAdd(14, tx, 5, 7, 1);
		// Clears 14 columns here, wider than the 5 cleared in TheArctic.
		myWorld.cleanHeightMap(tx-2, 14);
	}
	
	
	
	
}
