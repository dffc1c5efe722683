package com.galsaria.gunslugs2free;
import com.galsaria.utils.ArcadeCanvas;

public class myCanvas extends ArcadeCanvas {

	static Player myPlayer = new Player(1);
	static TileMap myWorld = new TileMap();
	static int tx, tx2, ty;



	public final void WildWildWest() {

		// Level 3 uses only 82 columns; the rest is left for the set piece placed further down.
		if (myWorld.level==3) {
			// only populate half of the world
			myWorld.LEVELWIDTH=82;
		}

		myWorld.put(0,7,myWorld.LEVELWIDTH,4,5);

		// Small obstacle and powerup markers are tile columns; medium and big ones are shifted by
		// 4 into pixels, e.g. (5+16)<<4 = 336.
		myWorld.nextSmallObstacle=(getRandom(16)+11);
		myWorld.nextMediumObstacle=(getRandom(16)+16)<<4;
		myWorld.nextBigObstacle=(getRandom(8)+24)<<4;
		myWorld.nextPowerup=(getRandom(64)+16);

		// create random dips in ground
		tx=(getRandom(8));
		while (tx<myWorld.LEVELWIDTH) {
			if (getRandom(32)>=16) {
				myWorld.bumpDown(tx);
			} else {
				myWorld.bumpUp(tx);
			}

			tx+=(getRandom(8)+4);
		}




		if (myWorld.level==3) {

			// Pixel x: with LEVELWIDTH 82, ((82-24)<<4)-152 = 776; ty ends up at -4.
			tx=(((myWorld.LEVELWIDTH-24)<<4)-152);
			ty=112;
			ty=ty-116;
			monsterAdd(48,tx,ty,12,0);

			// Pushing these markers to the level end in pixels means no medium or big obstacles
			// spawn on level 3.
			myWorld.nextMediumObstacle=myWorld.LEVELWIDTH<<4;
			myWorld.nextBigObstacle=myWorld.LEVELWIDTH<<4;

			tx=(getRandom(16)+11);
			ty=6;
			while (tx<(myWorld.LEVELWIDTH-28)) {
				if (!myWorld.isSolid(tx, ty)) {
					monsterAdd(0,tx,ty,7,0);
				}
				tx+=(getRandom(8)+4);
			}

			tx=(getRandom(64)+8);
			ty=(16);
			while (tx<myWorld.LEVELWIDTH) {
				monsterAdd(5,tx,ty,18,12);
				tx+=(getRandom(64)+32);
			}


			// Pixel x again: (82<<4)-85 = 1227.
			tx=(((myWorld.LEVELWIDTH)<<4)-85);
			ty=52;
			monsterAdd(5,tx,ty,3,5);

			tx=(myWorld.LEVELWIDTH-10);
			ty=6;
			monsterAdd(23,tx,ty,0,0);

		} else {

			tx=(getRandom(8)+32);
			while (tx<myWorld.LEVELWIDTH-32) {
				monsterAdd(3,tx,2,10,0);
				// Flattens the ground under each placed item so it sits level.
				myWorld.cleanHeightMap(tx-1,5);
				tx+=80;
			}

			// place shops, only on later levels or if player has enough coins
			if (myWorld.level>1 || myPlayer.coins>=(25)) {
				tx=(getRandom(48)+10);
				ty=7;
				while (tx<(myWorld.LEVELWIDTH-24)) {
					// Slides right until a 7-wide row above the ground is free, so the shop never
					// overlaps earlier placements; with no free span before the level end this
					// keeps stepping past the edge.
					while (!myWorld.isEmpty(tx-1, ty-1, 7, 1) ) {
						tx++;
					}
					addShop(tx,ty);
					tx+=(getRandom(32)+48);
				}
			}

			// The four variants are spread evenly: above 60, above 40, above 20, else.
			tx=(getRandom(16));
			while (tx<myWorld.LEVELWIDTH-16) {

				tx2=getRandom(80);

				if (tx2>60) {
					monsterAdd(5,tx,4,17,1);
				} else if (tx2>40) {
					monsterAdd(5,tx,6,17,3);
				} else if (tx2>20) {
					monsterAdd(5,tx,4,17,2);
				} else {
					monsterAdd(5,tx,6,17,4);
				}
				tx+=(getRandom(20)+1);
			}

			// place platforms
			tx=(getRandom(8)+16);

			ty=6;
			while (tx<myWorld.LEVELWIDTH-16) {
				// Skips right past any occupied tile so the platform starts at a free column, then
				// steps back one so the check below includes the column just before it.
				while (myWorld.get(tx, ty)!=0 && (tx<myWorld.LEVELWIDTH-16)) {
					tx++;
				}
				tx--;
				if (myWorld.isEmpty(tx-1,ty,5,1) && (tx<myWorld.LEVELWIDTH-16)) {
					myWorld.cleanHeightMap(tx-1,6);
					if (!myWorld.isSolid(tx-1,ty)) {
						monsterAdd(0,tx-1,ty,7,0);
					}
					if (!myWorld.isSolid(tx,ty)) {
						monsterAdd(0,tx,ty,7,1);
					}
					monsterAdd(0,tx,ty-1,7,0);
					monsterAdd(2,tx+2,ty-2,17,0);

					monsterAdd(1,tx+4,ty-3,5,2);

					// nextPowerup is in tiles; once the platform reaches it, a powerup is dropped
					// and the next one is pushed 15 to 38 tiles further on.
					if (myWorld.nextPowerup<=(tx+4)) {
						addPowerup(tx+5+getRandom(2),(ty-4));
						myWorld.nextPowerup=(tx+5+10+(getRandom(24)));
					}

					if (getRandom(80)>40) {
						// This monster takes pixel coordinates, hence the shift by 4 (16 pixels
						// per tile), unlike the tile-based calls around it.
						monsterAdd(7,(tx+4)<<4,(ty-3)<<4,7,2);
					}

					if (getRandom(80)>32) {
						tx+=2;
						int i=getRandom(4);
						// Extends the platform up to three more 3-tile segments, each only while
						// the row below stays empty and inside the right margin.
						while (--i>=0) {
							if (tx<myWorld.LEVELWIDTH-16 && myWorld.isEmpty(tx-1,ty,5,1)) {
								// add items on platform as its generated
								tx+=3;
								monsterAdd(2,tx,ty-2,17,0);
								monsterAdd(1,tx,ty-3,5,getRandom(3));

								if (myWorld.nextPowerup<=tx) {
									addPowerup(tx+getRandom(2),(ty-3));
									myWorld.nextPowerup=(tx+5+10+(getRandom(24)));
								}
							}
						}
					}

					if (getRandom(64)>48) {
						if (myWorld.isEmpty(tx+5, ty, 2, 1)) {
							monsterAdd(2,tx+5,ty-3,17,0);
							myWorld.cleanHeightMap(tx+5,3);
						}
					}

					// Skips past the platform just built so the next search does not start inside
					// it.
					tx+=7;
				}
				tx+=(getRandom(16)+8);
			}


			tx=(getRandom(16)+11);
			ty=6;
			while (tx<myWorld.LEVELWIDTH-12) {
				if (!myWorld.isSolid(tx, ty)) {
					if (getRandom(64)>54) {
						monsterAdd(0,tx,ty,7,getRandom(2));
					} else {
						monsterAdd(0,tx,ty,7,0);
					}
				}
				tx+=(getRandom(8)+4);
			}

			tx=(getRandom(64)+8);
			ty=(16);
			while (tx<myWorld.LEVELWIDTH) {
				monsterAdd(5,tx,ty,18,12);
				tx+=(getRandom(64)+32);
			}

			// The end-of-level object sits 8 tiles before the edge, with 14 tiles of ground
			// flattened from two tiles to its left.
			tx=myWorld.LEVELWIDTH-8;
			monsterAdd(14,tx,5,7,1);
			myWorld.cleanHeightMap(tx-2,14);
		}
	}



	public final void TheWasteLands() {

		if (myWorld.level==3) {
			// only populate half of the world
			myWorld.LEVELWIDTH=82;
		}

		myWorld.put(0,7,myWorld.LEVELWIDTH,4,5);

		if (myWorld.level==1) {
			// Level 1 starts with the world shaking.
			myWorld.worldShake=64;
		}

		myWorld.nextSmallObstacle=(getRandom(16)+18);
		myWorld.nextMediumObstacle=(getRandom(16)+16)<<4;
		myWorld.nextBigObstacle=(getRandom(8)+40)<<4;
		myWorld.nextPowerup=(getRandom(64)+16);

		// create random dips in ground
		tx=(getRandom(8));
		while (tx<myWorld.LEVELWIDTH) {
			if (getRandom(32)>=16) {
				myWorld.bumpDown(tx);
			} else {
				myWorld.bumpUp(tx);
			}

			tx+=(getRandom(8)+4);
		}





		tx=(getRandom(8)+16);
		while (tx<myWorld.LEVELWIDTH-32) {
			monsterAdd(24,tx,7,17,0);
			tx+=(getRandom(12)+6);
		}



		tx=(getRandom(16));
		ty=(6);
		while (tx<myWorld.LEVELWIDTH-16) {

			tx2=getRandom(80);

			if ((myWorld.isEmpty(tx, ty, 1, 1))) {
				if (tx2>40) {
					monsterAdd(5,tx,ty,17,7);
				} else {
					monsterAdd(5,tx,ty,17,8);
				}
			}
			tx += (getRandom(20) + 1);
		}


		if (myWorld.level==3) {

			// Pixel x: ((82-16)<<4)-152 = 904; ty ends up at 1.
			tx=(((myWorld.LEVELWIDTH-16)<<4)-152);
			ty=112;
			ty=ty-111;
			monsterAdd(49,tx,ty,12,0);

			myWorld.nextMediumObstacle=myWorld.LEVELWIDTH<<4;
			myWorld.nextBigObstacle=myWorld.LEVELWIDTH<<4;
			myWorld.nextDropShip=myWorld.LEVELWIDTH<<4;

			// Converts the pixel x back to tiles, offset by the screen width, so these four items
			// sit around a screen-relative point left of the placed object.
			tx=((tx)-(Render.width-159));
			tx>>=4;
			ty=5;
			monsterAdd(2,tx,ty,17,0);
			monsterAdd(2,tx+2,ty,17,0);
			monsterAdd(2,tx-2,ty-2,17,0);
			monsterAdd(2,tx+4,ty-2,17,0);


			tx=(getRandom(16)+11);
			ty=6;
			while (tx<(myWorld.LEVELWIDTH-28)) {
				if (!myWorld.isSolid(tx, ty)) {
					if (getRandom(64)>54) {
						monsterAdd(0,tx,ty,7,getRandom(2));
					} else {
						monsterAdd(0,tx,ty,7,0);
					}
				}
				tx+=(getRandom(8)+4);
			}



			tx=((myWorld.LEVELWIDTH<<4)-97);
			ty=(17);
			monsterAdd(5,tx,ty,18,10);
			// tx is in pixels here, so it is shifted back to tiles before flattening.
			myWorld.cleanHeightMap(tx>>4,6);



			tx=myWorld.LEVELWIDTH-8;
			monsterAdd(14,tx,5,7,1);
			myWorld.cleanHeightMap(tx-2,9);
			// Level 3 stops here; the shop, platforms and other placements below run only on
			// levels 1 and 2.
			return;


		}



		tx=myWorld.LEVELWIDTH-8;
		monsterAdd(14,tx,5,7,1);
		myWorld.cleanHeightMap(tx-2,5);

		tx=(getRandom(8)+32);
		while (tx<myWorld.LEVELWIDTH-32) {
			monsterAdd(3,tx,2,10,0);
			myWorld.cleanHeightMap(tx-1,5);
			tx+=80;
		}


		// find place to drop the shop
		tx=(getRandom(48)+10);
		ty=7;
		// Unlike Wild West this shop is always placed, exactly once.
		while (!myWorld.isEmpty(tx-1, ty-1, 7, 1) ) {
			tx++;
		}
		addShop(tx,ty);





		// place platforms
		tx=(getRandom(64)+64);

		ty=6;
		while (tx<myWorld.LEVELWIDTH-16) {
			while (myWorld.get(tx, ty)!=0 && (tx<myWorld.LEVELWIDTH-16)) {
				tx++;
			}
			tx--;
			if (myWorld.isEmpty(tx-1,ty,5,1) && (tx<myWorld.LEVELWIDTH-16)) {
				myWorld.cleanHeightMap(tx-1,6);
				if (!myWorld.isSolid(tx-1,ty)) {
					monsterAdd(0,tx-1,ty,7,0);
				}
				if (!myWorld.isSolid(tx,ty)) {
					monsterAdd(0,tx,ty,7,1);
				}
				monsterAdd(0,tx,ty-1,7,0);
				monsterAdd(2,tx+2,ty-2,17,0);

				monsterAdd(1,tx+4,ty-3,5,2);

				if (myWorld.nextPowerup<=(tx+4)) {
					addPowerup(tx+5+getRandom(2),(ty-4));
					myWorld.nextPowerup=(tx+5+10+(getRandom(24)));
				}

				if (getRandom(80)>40) {
					monsterAdd(7,(tx+4)<<4,(ty-3)<<4,7,2);
				}

				if (getRandom(80)>32) {
					tx+=2;
					int i=getRandom(4);
					while (--i>=0) {
						if (tx<myWorld.LEVELWIDTH-16 && myWorld.isEmpty(tx-1,ty,5,1)) {
							// add items on platform as its generated
							tx+=3;
							monsterAdd(2,tx,ty-2,17,0);
							monsterAdd(1,tx,ty-3,5,getRandom(3));

							if (myWorld.nextPowerup<=tx) {
								addPowerup(tx+getRandom(2),(ty-4));
								myWorld.nextPowerup=(tx+10+(getRandom(24)));
							}
						}
					}
				}

				if (getRandom(64)>48) {
					if (myWorld.isEmpty(tx+5, ty, 2, 1)) {
						monsterAdd(2,tx+5,ty-3,17,0);
						myWorld.cleanHeightMap(tx+5,3);
					}
				}

				tx+=7;
			}
			tx+=(getRandom(48)+24);
		}

		tx=(getRandom(32)+16);
		ty=6;
		while (tx<myWorld.LEVELWIDTH-32) {
			// Requires an 8-wide, 2-high empty block so the small mound built below fits, then
			// skips 48 tiles.
			if (myWorld.isEmpty(tx,ty,8,2)) {
				myWorld.cleanHeightMap(tx-1,8);
				monsterAdd(0,tx,ty,7,1);

				tx+=2;
				monsterAdd(0,tx,ty-1,7,2);

				if (getRandom(48)>24) {
					monsterAdd(0,tx+1,ty-2,7,1);
				}


				tx+=2;
				monsterAdd(0,tx,ty-1,7,2);

				tx+=3;
				monsterAdd(0,tx,ty,7,1);
				tx++;

				if (getRandom(48)>24) {
					monsterAdd(0,tx,ty,7,1);
				}


				tx+=48;
			}
			tx+=(getRandom(48));
		}


		tx=(getRandom(16)+11);
		ty=6;
		while (tx<myWorld.LEVELWIDTH) {
			if (!myWorld.isSolid(tx, ty)) {
				if (getRandom(64)>54) {
					monsterAdd(0,tx,ty,7,getRandom(2));
				} else {
					monsterAdd(0,tx,ty,7,0);
				}
			}
			// The step can be zero, so the same column may be tried twice.
			tx+=(getRandom(16));
		}


		tx=(getRandom(8)+10);
		ty=6;
		while (tx<myWorld.LEVELWIDTH) {
			if (myWorld.isEmpty(tx,ty,1,1)) {
				if (getRandom(64)>48) {
					monsterAdd(8,tx,ty,7,0);
				} else {
					monsterAdd(13,tx,ty,7,0);
				}
			}
			tx+=(getRandom(24)+4);
		}


		tx=(getRandom(16)+24);
		ty=6;
		while (tx<myWorld.LEVELWIDTH-16) {
			if (myWorld.isEmpty(tx,ty,8,1)) {
				monsterAdd(18,tx,ty,1,0);
				tx+=3;
				monsterAdd(18,tx,ty,2,0);
				tx+=3;
				monsterAdd(18,tx,ty,3,0);
				tx+=3;
				tx+=16;
			}
			tx+=(getRandom(24));
		}



		if (myWorld.level==1) {
			monsterAdd(5,0,39,18,6);
		}



		// LEVELWIDTH<<2 is a quarter of the level in pixels; the first object lands in the first
		// quarter, the second after it.
		tx=getRandom(myWorld.LEVELWIDTH<<2)+20;
		ty=38;
		monsterAdd(5,tx,ty,18,14);

		tx=((myWorld.LEVELWIDTH<<2)+getRandom((myWorld.LEVELWIDTH-16)<<2));
		monsterAdd(5,tx,ty,18,14);
	}
}
