package com.galsaria.gunslugs2free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.galsaria.utils.ArcadeCanvas;

public class myCanvas extends ArcadeCanvas {
	static Player myPlayer = new Player(1);
	static Player myPlayer2 = new Player(2);
	static TileMap myWorld = new TileMap();
	static PlayerProfile activePlayer;
	
	public static int fadeoutAlpha;
	public static int fadeoutTarget;

	static int tx, tx2;

	static int ty;
	
	
	public final void TheLair() {
		myWorld.put(0,7, myWorld.LEVELWIDTH, 4,5);
		
		myWorld.nextSmallObstacle=11+getRandom(16);
		myWorld.nextMediumObstacle=16+getRandom(16);
		// Shift binds looser than plus, so this is (24+getRandom(8))<<4, e.g. 24+3=27 gives 432,
		// while the small and medium values above are left unshifted.
		myWorld.nextBigObstacle=24+getRandom(8)<<4;
		myWorld.nextPowerup=16+getRandom(64);
		// Row index times 320 addresses the map, so the row stride is fixed at 320 even though
		// LEVELWIDTH is set to 260 here; LEVELWIDTH must stay at or below 320 or columns would
		// wrap into the next row.
		myWorld.nextDropShip=myWorld.LEVELWIDTH<<4;

		tx=getRandom(8);
		while (tx<myWorld.LEVELWIDTH) {
			if(getRandom(32)>=16){
				myWorld.bumpDown(tx);
			} else {
				myWorld.bumpUp(tx);
			}
			
			tx+=4+getRandom(8);
		}

		if (myWorld.level==3) {
			// The width is set only after the bump loop above has run over the previous width, so
			// these bumps can reach past column 82.
			myWorld.LEVELWIDTH=82;
			
			// (82-64)<<4 = 288, yet the same tx is passed unshifted to cleanHeightMap below, so
			// that call sees column 284.
			tx=(myWorld.LEVELWIDTH-64)<<4;
			ty=112;
			ty-=103;
			
			monsterAdd(54, tx,ty, 12,0);
			myWorld.cleanHeightMap(tx-4, 12);
			
			// Parking both counters at LEVELWIDTH<<4 keeps medium and big obstacles from coming up
			// again in this level.
			myWorld.nextMediumObstacle=myWorld.LEVELWIDTH<<4;
			myWorld.nextBigObstacle=myWorld.LEVELWIDTH<<4;
			tx=11+getRandom(16);

			ty=6;
			while (tx<myWorld.LEVELWIDTH-28) {
				if (!myWorld.isSolid(tx, ty)) {
					monsterAdd(0,tx,ty,7,0);
				}
				tx+=4+getRandom(8);
			}

			tx=53; ty=7;
			monsterAdd(5, tx, ty, 18, 30);
			monsterAdd(0, tx+6, ty-2, 7, 2);
			monsterAdd(0, tx+8, ty-2, 7, 2);
			monsterAdd(0, tx+7, ty-4, 7, 2);
			monsterAdd(0, tx+6, ty-3, 7, 1);
			myWorld.cleanHeightMap(tx-4, 17);

			tx=52; ty=7;
			monsterAdd(5, tx, ty, 7, 0);
			tx+=8;
			monsterAdd(5, tx, ty, 7, 0);
			// 808 is passed as is, while tx<<4 is used two calls below, so this call mixes units
			// with its neighbours.
			monsterAdd(5, 808, ty, 7, 22);

			tx+=2;
			monsterAdd(5, tx<<4, ty, 7, 19);
			myWorld.cleanHeightMap(tx, 3);
			tx+=3;
			monsterAdd(5, tx<<4, ty, 7, 19);
			myWorld.cleanHeightMap(tx, 3);

		} else {
			tx=32+getRandom(8);
			while (tx<myWorld.LEVELWIDTH-32) {
				monsterAdd(3,tx,2,10,0);
				myWorld.cleanHeightMap(tx-1,5);

				// 80 columns between each spawn, so a level shorter than about 64 columns gets
				// none of these.
				tx+=10*8;
			}

			tx=getRandom(16);
			while (tx<myWorld.LEVELWIDTH-16) {
				tx2=getRandom(80);
				if (tx2>40) {
					monsterAdd(5, tx, 6, 17, 34);
				} else {
					monsterAdd(5, tx, 6, 17, 34);
				}
				tx+=1+getRandom(20);
			}
			
			//easy row
			tx=16+getRandom(8); ty=6;

			while (tx<myWorld.LEVELWIDTH-16) {
				// skip ahead to the next empty tile
				while (myWorld.get(tx, ty)!=0 && tx<myWorld.LEVELWIDTH-16) {
					tx++;
				}

				// The skip loop stops on the first empty tile; stepping back one makes the checks
				// below start on the last filled tile.
				tx--;
				// The LEVELWIDTH-16 test is repeated because the skip loop can stop on the width
				// limit rather than on an empty tile.
				if (myWorld.isEmpty(tx-1, ty, 5, 1) && tx<myWorld.LEVELWIDTH-16) {
					myWorld.cleanHeightMap(tx-1, 6);

					if (!myWorld.isSolid(tx-1, ty)) {
						monsterAdd(0,tx-1,ty,7,0);
					}
					if (!myWorld.isSolid(tx, ty)) {
						monsterAdd(0,tx,ty,7,1);
					}
					
					monsterAdd(0,tx,ty-1,7,0);
					monsterAdd(2,tx+2,ty-2,17,0);
					
					
					monsterAdd(35,tx+4,ty-3,10,0);
					
					// nextPowerup is compared against a column here and pushed 15 to 38 columns
					// past tx, so powerups come at most about once per group.
					if (myWorld.nextPowerup<=tx+4) {
						addPowerup(tx+5+getRandom(2), ty-4);
						myWorld.nextPowerup=(tx+5+10+getRandom(24));
					} else {
						monsterAdd(38, tx+3, ty-2,7,7);
					}

					if (getRandom(80)>40) {
						monsterAdd(7, (tx+4)<<4, (ty-3)<<4,7,2);
					}
					
					if (getRandom(80)>32) {
						tx+=2;
						int count=getRandom(4);
						// count is 0 to 3; predecrement runs the body exactly count times and
						// never runs it for 0.
						while (--count >= 0) {
							if (tx<myWorld.LEVELWIDTH-16 && myWorld.isEmpty(tx-1, ty, 5, 1)) {
								tx+=3;								
								monsterAdd(2,tx,ty-2,17,0);				
								monsterAdd(35, tx, ty-3,10,0);

								if (myWorld.nextPowerup<=tx) {
									addPowerup(tx+getRandom(2), ty-3);
									myWorld.nextPowerup=(tx+5+10+getRandom(24));
								} else {
									monsterAdd(38, tx+2, ty-2,7,7);
								}								
							}
						}
					}
					
					if (getRandom(64)>48 && myWorld.isEmpty(tx+5, ty, 2, 1)) {
						monsterAdd(2,tx+5,ty-3,17,0);				
						myWorld.cleanHeightMap(tx+5, 3);

					}
					
					// Adds 7 on top of the 8 to 23 added below, so groups are at least 15 columns
					// apart.
					tx+=7;
				}
				tx+=8+getRandom(16);
			}
			
			tx=11+getRandom(16); ty=6;
			while (tx<myWorld.LEVELWIDTH-12) {
				if (!myWorld.isSolid(tx, ty)) {
					if (getRandom(64)>54) {
						monsterAdd(0,tx,ty,7,getRandom(2));
					} else {
						monsterAdd(0,tx,ty,7,0);
					}
				}

				tx+=4+getRandom(8);
			}

			tx=8+getRandom(64);
			// This bound is LEVELWIDTH<<4, so tx runs in the shifted unit here and steps 32 to 287
			// at a time.
			while (tx<myWorld.LEVELWIDTH<<4) {
				if (getRandom(100)>50) {
					ty=3+getRandom(12);
					monsterAdd(5, tx, ty, 7, 39);
				} else {
					ty=7;
					monsterAdd(5, tx, ty, 7, 37+getRandom(2));
				}

				tx+=32+getRandom(256);
			}

			// ending
			tx=myWorld.LEVELWIDTH-8;

			monsterAdd(14, tx, 5, 7, 1);
			myWorld.cleanHeightMap(tx-2, 14);
		}
	}

	public final void generateSetupBuilding() {
		myPlayer.gameReset(myWorld);
		myPlayer2.gameReset(myWorld);
		
		// Must be set before destroyMap and reinit, which run on the map at this width.
		myWorld.LEVELWIDTH=260;

		destroyMap();

		myWorld.reinit();

		// Gives a centred start before the player exists; it is replaced once the player is placed
		// further down.
		myWorld.worldOffsetX=(Render.width>>1)-120;
		myWorld.worldOffsetY=0;
		myWorld.displayH=Render.height;
		myWorld.displayW=Render.width;
		myWorld.resetHeightMap();
		myWorld.inBuilding=true;
		myWorld.worldAge=0;
		myWorld.inControlCenter=true;
		myWorld.inSetupRoom=true;

		// fill the whole map
		for (int col=0;col<myWorld.LEVELWIDTH;col++) {
			// 128 rows times the 320 stride means map and renderMap hold at least 40960 entries.
			for (int row=0;row<128;row++) {
				myWorld.map[(row*320)+col]=5;
				myWorld.renderMap[(row*320)+col]=11;
			}
		}
	
		myWorld.put(14,64,25,5,0);

		myPlayer.gameInit(16, 68);
		myPlayer.setWeapon(0, false);

		myPlayer2.gameInit(17, 68);
		myPlayer2.setWeapon(0, false);


		// NPCs
		tx=15;ty=69;
		monsterAdd(5, tx,ty, 7,101);

		tx=20;ty=69;
		monsterAdd(5, tx,ty, 7,26);

		if (!isAndroidTV) {
			if (isAndroid || isIOS) {
				tx=22;ty=69;
				monsterAdd(5, tx,ty, 7,102);
			}
		}


		if (isAndroid || isIOS) {
			if (mySocial!=null) {
				if (!mySocial.isConnected()) {
					tx=26;ty=69;
					monsterAdd(5, tx,ty, 7,106);
				} else {
					tx=26;ty=69;
					monsterAdd(5, tx,ty, 7,104);
					tx=30;ty=69;
					monsterAdd(5, tx,ty, 7,105);
				}
			}
		}

		if (isDesktop) {
			tx=28;ty=69;
			monsterAdd(5, tx,ty, 7,108);
			
			tx=34;ty=69;
			monsterAdd(5, tx,ty, 7,109);
		}
		
		// The order counts: cleans 2 and 8 run before the render map is built, clean 1 after it.
		myWorld.clean(2);
		myWorld.clean(8);
		myWorld.generateRenderMap();
		myWorld.clean(1);

		
		// The camera is 112 to the left of and 80 above the player, and lockScreen keeps that left
		// edge so the view cannot scroll back before it.
		myWorld.worldOffsetX=myPlayer.x-112;
		myWorld.worldOffsetY=myPlayer.y-80;
		
		myWorld.lockScreen=myWorld.worldOffsetX;

		
		// fade in
		fadeoutAlpha=255;
		fadeoutTarget=0;
	}

	public final void generateMissionBuilding() {
		myPlayer.gameReset(myWorld);
		myPlayer2.gameReset(myWorld);

		myWorld.LEVELWIDTH=260;
		
		// Textures in slots 17 and 12 are replaced each time this is called, with no dispose of
		// the ones they replace.
		sprites[17]=new Texture(Gdx.files.internal("t04.png"));
		sprites[12]=new Texture(Gdx.files.internal("p02c.png"));

		destroyMap();

		myWorld.reinit();

		myWorld.worldOffsetX=(Render.width>>1)-120;
		myWorld.worldOffsetY=0;
		myWorld.displayH=Render.height;
		myWorld.displayW=Render.width;
		myWorld.resetHeightMap();
		myWorld.inBuilding=true;
		myWorld.worldAge=0;
		myWorld.inControlCenter=true;
		myWorld.inSetupRoom=false;
		myWorld.hasDailyChallenge=activePlayer.hasDailyChallenge;

		myWorld.nextLevel = 0;
		// fill the whole map
		for (int col=0;col<myWorld.LEVELWIDTH;col++) {
			for (int row=0;row<128;row++) {
				myWorld.map[(row*320)+col]=5;
				myWorld.renderMap[(row*320)+col]=11;
			}
		}

		myWorld.put(4,64,4,4,0);
		monsterAdd(5, 96, 68, 7,25);

				
		myWorld.put(8,65,6,3,0);
		myWorld.put(14,61,22,7,0);
		
		// world is checked as well, so these NPCs also show up in every world other than 0.
		if (myWorld.level==1 || myWorld.world != 0) {
			tx=304; ty=68;monsterAdd(5, tx, ty, 7,25);
			tx=352; ty=68;monsterAdd(5, tx, ty, 7,22);
			tx=400; ty=68;monsterAdd(5, tx, ty, 7,23);
			tx=464; ty=68;monsterAdd(5, tx, ty, 7,37);
			tx=31; ty=68;monsterAdd(5, tx, ty, 7, 24);
		}

		if (myWorld.world==0 && myWorld.level==3) {
			if (myWorld.level==3) {
				myPlayer.gameInit(5, 67);
				myPlayer.setWeapon(1, false);

				myPlayer2.gameInit(6, 67);
				myPlayer2.setWeapon(1, false);

				tx=19;ty=67;
				monsterAdd(23, tx,ty, 0,1);
			}
		} else {
			myPlayer.gameInit(myWorld.isRetry ? 30 : 5, 67);
			myPlayer.setWeapon(0, false);

			myPlayer2.gameInit(myWorld.isRetry ? 31 : 6, 67);
			myPlayer2.setWeapon(0, false);

			tx=10;ty=68;
			monsterAdd(5, tx,ty, 7,100);

			tx=18;ty=67;
			monsterAdd(23, tx,ty, getRandom(4),1);
			
			if (GameState == 43 && !myWorld.isRetry) {
				// Places player one two columns left of the NPC at column 18, so the player starts
				// at column 16.
				myPlayer.gameInit(tx-2, 67);
			}
						
			fxAdd(myPlayer.x,myPlayer.y, 8, 1);
			fxAdd(myPlayer2.x,myPlayer2.y, 8, 2);
			
			ty=67;
			// The first unlocked avatar in the order 6, 2, 5, 3, 0 sets buildingID, with 4 used
			// when none of these is unlocked.
			if (activePlayer.unlockedAvatars[6]) {
				myWorld.buildingID=6;
			} else if (activePlayer.unlockedAvatars[2]) {
				myWorld.buildingID=2;
			} else if (activePlayer.unlockedAvatars[5]) {
				myWorld.buildingID=5;
			} else if (activePlayer.unlockedAvatars[3]) {
				myWorld.buildingID=3;			
			} else if (activePlayer.unlockedAvatars[0]) {
				myWorld.buildingID=0;
			} else {
				myWorld.buildingID=4;
			}

			// unlocked characters that aren't being played
			for (int i=0;i<7;i++) {
				// Avatar i goes in column 18+i plus 0 to 2, so neighbouring avatars may share a
				// column.
				tx=18+i+getRandom(3);
				// In solo play only player one's character is left out; player two's is left out
				// only when isCOOP is set.
				if (activePlayer.unlockedAvatars[i] && i!=myPlayer.characterID && (!myWorld.isCOOP || myPlayer2.characterID!=i)) {
					monsterAdd(23, tx<<4,ty<<4, 20,200+i);
				}
			}
		}

		myWorld.put(36,66,4,2, 0);	
		myWorld.put(40,65,16,4, 0);
		
		tx=42; ty=69;
		monsterAdd(5, tx,ty, 7,107);

		if (myWorld.isDailyChallenge) {
			// This runs after the earlier gameInit calls, so in a daily challenge player one
			// always starts at column 41.
			myPlayer.gameInit(41, 68);
		}
		
		tx=50; ty=69;
		monsterAdd(5, tx,ty, 7,103);
						
		myWorld.clean(2);
		myWorld.clean(8);
		myWorld.generateRenderMap();
		myWorld.clean(1);

		myWorld.worldOffsetX=myPlayer.x-112;
		myWorld.worldOffsetY=myPlayer.y-80;
		
		myWorld.lockScreen=myWorld.worldOffsetX;

		
		// fade in
		fadeoutAlpha=255;
		fadeoutTarget=0;
	}

	public final void generateShop() {
		
		myWorld.LEVELWIDTH=260;

		destroyMap();

		myWorld.reinit();

		myWorld.worldOffsetX=(Render.width>>1)-120;
		myWorld.worldOffsetY=0;
		myWorld.displayH=Render.height;
		myWorld.displayW=Render.width;
		myWorld.resetHeightMap();
		myWorld.inBuilding=true;
		myWorld.worldAge=300;

		Audio.softenMusic();
		
		// fill the whole map
		for (int col=0;col<myWorld.LEVELWIDTH;col++) {
			for (int row=0;row<128;row++) {
				myWorld.map[(row*320)+col]=5;
				myWorld.renderMap[(row*320)+col]=11;
			}
		}
	
		myWorld.put(14,64,15,5,0);
		
		myPlayer.gameInit(16, 68);

		myPlayer2.gameInit(17, 68);
		
		tx=15;ty=69;
		monsterAdd(5, tx,ty, 7,32);

		tx=25;ty=68;
		monsterAdd(5, tx,ty, 7,33);
		// buildingID is passed negated, which presumably lets the receiver tell it apart from its
		// usual positive values.
		monsterAdd(26, tx,ty, 7,-myWorld.buildingID);

		tx=20;ty=68;
		monsterAdd(23, tx,ty, -myWorld.buildingID, 5);

		myWorld.clean(2);
		myWorld.clean(8);
		myWorld.generateRenderMap();
		myWorld.clean(1);

		
		myWorld.worldOffsetX=myPlayer.x-112;
		myWorld.worldOffsetY=myPlayer.y-80;
		
		myWorld.lockScreen=myWorld.worldOffsetX;
		
		
	}


}
