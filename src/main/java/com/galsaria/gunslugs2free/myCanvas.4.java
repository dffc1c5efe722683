package com.galsaria.gunslugs2free;
import com.galsaria.utils.ArcadeCanvas;

public class myCanvas extends ArcadeCanvas
{
	static Player tmpPlayer;
static int tx, ty;
static FX[] fxList=new FX[320];
static Bullets[] bulletList= new Bullets[128];
static Monster[] monsterList= new Monster[320];
static Player myPlayer=new Player(1);
static Player myPlayer2=new Player(2);
static TileMap myWorld=new TileMap();

	public final void handleCamera() {
		myWorld.CameraIsView=false;
		if(myWorld.CameraTakeOver) {
			if(myWorld.autoScroll==true) {
				if(myWorld.worldOffsetX < 0) {
					myWorld.worldOffsetX =0;
				}else if(myWorld.worldOffsetX > (myWorld.LEVELWIDTH<<4)-Render.width) {
					myWorld.worldOffsetX  = (myWorld.LEVELWIDTH<<4)-Render.width;
				}
				if(myWorld.lockVertical==true) {
					myWorld.worldOffsetY=myWorld.lockVerticalValue;
				}
			}else{
				// Ease toward the camera target by 1/16 of the remaining gap each frame, e.g. a
				// 160px gap moves 10px now, then 9px next frame.
				myWorld.worldOffsetX += (myWorld.cameraTargetX-myWorld.worldOffsetX) >>4;
				myWorld.worldOffsetY += (myWorld.cameraTargetY-myWorld.worldOffsetY) >>4;
				
				if(myWorld.worldOffsetX < 0) {
					myWorld.worldOffsetX =0;
				}else if(myWorld.worldOffsetX > (myWorld.LEVELWIDTH<<4)-Render.width) {
					myWorld.worldOffsetX  = (myWorld.LEVELWIDTH<<4)-Render.width;
				}
				// Inside a building, an offset under 16 snaps to 0 so the top row sits flush.
				if(myWorld.inBuilding  && myWorld.worldOffsetY < 16) {
					myWorld.worldOffsetY=0;
				}else{
					if(myWorld.worldOffsetY > 2048-Render.height) {
						myWorld.worldOffsetY = 2048-Render.height;
					}
				}
			}
		}else{
			if(myWorld.playersAliveCount>1) {

			
				// trigger camera mode
				// center player focus
				if(myPlayer2.x > myPlayer.x) {
					// Midpoint of the two players, taken from the smaller coordinate so the halved
					// difference is never negative.
					tx=myPlayer.x + ((myPlayer2.x-myPlayer.x) >>1);
				}else {
					tx=myPlayer2.x + ((myPlayer.x-myPlayer2.x) >>1);
				}
	
				if(myPlayer2.y > myPlayer.y) {
					ty=myPlayer.y + ((myPlayer2.y-myPlayer.y) >>1);
				}else {
					ty=myPlayer2.y + ((myPlayer.y-myPlayer2.y) >>1);
				}
	
				// check for hardlock, softlock etc
				if(myWorld.softLock >0) {
					// terrain softlocked
					myWorld.worldOffsetX += ((tx-(Render.width>>1))-myWorld.worldOffsetX) >>4;
					if( myWorld.worldOffsetX > myWorld.softLock) {
						myWorld.worldOffsetX = myWorld.softLock;
					}
				}else{
					if(myWorld.lockScreen <0) {
						// not locked
						myWorld.worldOffsetX += ((tx-(Render.width>>1))-myWorld.worldOffsetX) >>4;
					}else{
						// we are locked ingame
						tx = myWorld.lockScreen - myWorld.worldOffsetX;
					
						// Move toward the lock position at 1/16 of the gap, capped at 4px per
						// frame, e.g. a gap of 200 gives 12, clamped to 4.
						tx >>=4;
						if(tx>4) { tx=4; }
							else if(tx<-4) { tx=-4; }
						myWorld.worldOffsetX += tx;
					}
				}
				if(myWorld.worldOffsetX<0) {
					myWorld.worldOffsetX=0;
				}else if(myWorld.worldOffsetX>(myWorld.LEVELWIDTH<<4)-Render.width) {
					myWorld.worldOffsetX = (myWorld.LEVELWIDTH<<4)-Render.width;
				}
				
				if(myWorld.lockVertical==false && myPlayer.onChute==false && myPlayer2.onChute==false ) {
					if(myPlayer2.y<myPlayer.y) {
						myWorld.worldOffsetY += ((myPlayer2.y-(Render.height>>1))-myWorld.worldOffsetY) >>4;
						// Never let the lower player drop below the bottom 28px of the screen
						// while following the higher one.
						if(myWorld.worldOffsetY < (myPlayer.y-(Render.height-28))) { myWorld.worldOffsetY=(myPlayer.y-(Render.height-28)); }
					}else{
						myWorld.worldOffsetY += ((myPlayer.y-(Render.height>>1))-myWorld.worldOffsetY) >>4;
						if(myWorld.worldOffsetY < (myPlayer2.y-(Render.height-28))) { myWorld.worldOffsetY=(myPlayer2.y-(Render.height-28)); }
					}
				}else{
					myWorld.worldOffsetY=myWorld.lockVerticalValue;
				}
	
				if(myWorld.inBuilding==false) {
					// Outdoors the vertical offset never goes past 8.
					if(myWorld.worldOffsetY > 8) {
						myWorld.worldOffsetY = 8;
					}
				}
				
				// tx holds either the player midpoint or the clamped lock step, depending on the
				// branch taken above.
				if(myWorld.worldOffsetX < tx-12 ||  myWorld.lockScreen >0 || myWorld.softLock>0) {
					myWorld.CameraIsView=true;
				}
			}else{
				// set tmp player
				if(myWorld.lastPlayerAlive==1) {
					tmpPlayer=myPlayer;
				}else{
					tmpPlayer=myPlayer2;
				}
	
				// check for hardlock, softlock etc
				if(myWorld.softLock >0) {
					// terrain softlocked
					myWorld.worldOffsetX += ((tmpPlayer.x-112)-myWorld.worldOffsetX) >>4;
					if( myWorld.worldOffsetX > myWorld.softLock) {
						myWorld.worldOffsetX = myWorld.softLock;
					}
				}else{
					if(myWorld.lockScreen <0) {
						// not locked
						myWorld.worldOffsetX += ((tmpPlayer.x-112)-myWorld.worldOffsetX) >>4;
					}else{
						// we are locked ingame
						tx = myWorld.lockScreen - myWorld.worldOffsetX;
					
						tx >>=4;
						if(tx>4) { tx=4; }
							else if(tx<-4) { tx=-4; }
						myWorld.worldOffsetX += tx;
					}
				}
				
				if(myWorld.lockVertical==false && tmpPlayer.onChute==false) {
					myWorld.worldOffsetY += ((tmpPlayer.y-(Render.height>>1))-myWorld.worldOffsetY) >>4;
				}else{
					myWorld.worldOffsetY=myWorld.lockVerticalValue;
				}
	
				if(myWorld.inBuilding==false) {
					if(myWorld.worldOffsetY > 8) {
						myWorld.worldOffsetY = 8;
					}
				}
				// tx here is whatever was left from the lock step or an earlier frame, since this
				// branch never sets it to a player position.
				if(myWorld.worldOffsetX < tx-12 ||  myWorld.lockScreen >0  || myWorld.softLock>0) {
					myWorld.CameraIsView=true;
				}
	
	
				if(myWorld.worldOffsetX<0) {
					myWorld.worldOffsetX=0;
				}else if(myWorld.worldOffsetX>(myWorld.LEVELWIDTH<<4)-Render.width) {
					myWorld.worldOffsetX = (myWorld.LEVELWIDTH<<4)-Render.width;
				}
			}
		}
	}

	/**
	 * Marks every pooled object free without releasing it; the arrays keep their entries so later
	 * adds can reuse them.
	 */
	public final void destroyMap() {
		int i;
		for(i=fxList.length-1;i>=0;i--) {
			fxList[i].deleted=true;
		}
		for(i=monsterList.length-1;i>=0;i--) {
			monsterList[i].deleted=true;
		}
		for(i=bulletList.length-1;i>=0;i--) {
			bulletList[i].deleted=true;
		}

		System.gc();
	}

	/**
	 * Returns the slot index used, or -1 when all 320 slots are taken, in which case nothing is
	 * spawned.
	 */
	public static final int monsterAdd(int monsterType, int x, int y, int direction, int health) {

		// find the first free (deleted) slot
		int i=0;
		while(i<monsterList.length) {
			if(monsterList[i].deleted) { break; }
			i++;
		}
		
		if(i<monsterList.length) {
			monsterList[i].init(monsterType, x, y, direction, health, myWorld);
			return i;
		}
		return -1;
	}

}
