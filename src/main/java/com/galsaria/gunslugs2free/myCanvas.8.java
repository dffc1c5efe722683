package com.galsaria.gunslugs2free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.galsaria.utils.ArcadeCanvas;
import com.galsaria.utils.Rect;

public class myCanvas  extends ArcadeCanvas {

static Rect dest = new Rect();
static Rect src = new Rect();

static TileMap myWorld=new TileMap();

static Player myPlayer=new Player(1);
static Player myPlayer2=new Player(2);

static int animationStage;
static int animationWorldX;
static int animationWorldY;

static int generalID;
static boolean loadNewParallax;

// shared render cursor
static int tile;
static int tx;
static int tx2;
static int ty;
static int ty2;

// slide-in of the unlock banner
static int unlockDelay;
static int unlockX;
static int unlockXSpeed;



public final void renderScene() {

int i;

if (myWorld.inBuilding){
	
	
	if (!myWorld.inControlCenter) {
		if ((myWorld.world==3) || (myWorld.world==5) || (myWorld.world==6) || (myWorld.world==7)){
			tx=-((int)(myWorld.worldOffsetX>>1)%240);
			while (tx<Render.width){
				ty=-((int)(myWorld.worldOffsetY>>1)%160);
				while (ty<Render.height){
					dest.set(tx,ty,tx+240,ty+160);
					src.set(0,0,240,160);
					Render.drawBitmap(sprites[12],src,dest);
					ty+=160;
				}
				tx+=240;
			}	
		} else {
	


			tx=-(myWorld.worldOffsetX%240);

			while (tx<Render.width){
				ty=-(myWorld.worldOffsetY%160);
				while (ty<Render.height){
					dest.set(tx,ty,tx+240,ty+160);
					src.set(0,0,240,160);
					Render.drawBitmap(sprites[12],src,dest);
					ty+=160;
				}
				tx+=240;
			}
		}

	} else {



		tx=-(myWorld.worldOffsetX%240);

		while (tx<Render.width){
			ty=-(myWorld.worldOffsetY%160);
			while (ty<Render.height){
				dest.set(tx,ty,tx+240,ty+160);
				src.set(0,0,240,160);
				// With a non-negative offset, Java's remainder keeps tx in (-240,0], so the first
				// 240x160 tile starts at or left of the screen edge and the loop tiles until the
				// right edge is covered.
				Render.drawBitmap(sprites[12],src,dest);
				ty+=160;
			}
			tx+=240;
		}	
		
	}
	
	
	
	
} else {
	if (myWorld.world==1 && myWorld.level==4) {
		if (myWorld.worldAge>1600 && myWorld.worldAge<1732) {
		
			Render.drawPaint(255,0,0,0);
			// The flag makes the three textures load once, while the screen is painted black
			// between worldAge 1632 and 1732.
			if (loadNewParallax==false && myWorld.worldAge>1632) {
				loadNewParallax=true;
				sprites[12]=new Texture(Gdx.files.internal("p02c.png"));
				sprites[15]=new Texture(Gdx.files.internal("p02.png"));
				sprites[16]=new Texture(Gdx.files.internal("p02b.png"));
			}
			
			
		} else {
			// Unary minus binds before %, but Java's remainder takes the dividend's sign, so this
			// equals -(x%240) and stays in (-240,0] for non-negative x.
			tx=-((animationWorldX>>4)>>1)%240;
			ty=0;
			src.set(0,0,240,140);
			while (tx<Render.width) {
				dest.set(tx,ty,tx+240,ty+140);
				Render.drawBitmap(sprites[15],src,dest);
				tx+=240;
			}	
			
			// worldAge<<1 adds a drift of 2px per age tick that runs even when the camera is
			// still.
			tx=-(((animationWorldX>>4)+(myWorld.worldAge<<1))%240);
			ty=-(animationWorldY>>2);
			while (tx<Render.width) {
				dest.set(tx,ty,tx+240,ty+160);
				src.set(0,0,240,160);
				Render.drawBitmap(sprites[16],src,dest);
				tx+=240;
			}		
		}
	} else {

		// parallax
		tx=-(myWorld.worldOffsetX>>2)%240;
		ty=0;
		src.set(0,0,240,140);
		while (tx<Render.width) {
			dest.set(tx,ty,tx+240,ty+140);
			Render.drawBitmap(sprites[15],src,dest);
			tx+=240;
		}
		if (myWorld.world==1){
			if (myWorld.level<=0){
				tx=-((myWorld.worldOffsetX>>1)%240);
				ty=-(myWorld.worldOffsetY>>2);
				
				while (tx<Render.width) {
					dest.set(tx,ty,tx+240,ty+160);
					src.set(0,0,240,160);
					Render.drawBitmap(sprites[16],src,dest);
					tx+=240;
				}	
			} else {
				tx=-(((myWorld.worldOffsetX>>1)+(myWorld.worldAge<<1))%240);
				ty=-(myWorld.worldOffsetY>>2);
				while (tx<Render.width) {
					dest.set(tx,ty,tx+240,ty+160);
					src.set(0,0,240,160);
					Render.drawBitmap(sprites[16],src,dest);
					tx+=240;
				}	
			}

		} else {
			tx=-((myWorld.worldOffsetX>>1)%240);
			ty=-(myWorld.worldOffsetY>>2);
			while (tx<Render.width) {
				dest.set(tx,ty,tx+240,ty+160);
				src.set(0,0,240,160);
				Render.drawBitmap(sprites[16],src,dest);
				tx+=240;
			}		
		}
	}
	

	
}
monsterRender(0);
monsterRender(1);
fxRender(1);

// render players.
if (Render.globalTexture!=null){
	// The open batch is ended and the cached texture cleared before the batch goes to
	// Player.Paint.
	Render.batch.end();
	Render.globalTexture=null;
}
	if (!myPlayer.atStairs){
		myPlayer.Paint(sprites[1],sprites[13],myWorld,Render.batch);
	}
	if (myWorld.isCOOP){
		if (!myPlayer2.atStairs) myPlayer2.Paint(sprites[2],sprites[13],myWorld,Render.batch);
	}
	
bulletRender();
fxRender(2);

monsterRender(2);

	if (!myWorld.inBuilding) {

		if (myWorld.world==1 && myWorld.level==4) {
		
			if (myWorld.worldOffsetScrollSpeed>=20){
				// At scroll speed 20 or more the strip jitters by -2..+1 px each frame.
				tx=-((myWorld.worldOffsetX+(getRandom(4)-2)) % 176);
			} else {
				tx=-(myWorld.worldOffsetX % 176);
			}
			if (animationStage==1 || GameState!=55) {
				ty=64-myWorld.worldOffsetY;
				while (tx<Render.width){
					dest.set(tx,ty,tx+176,ty+63);
					src.set(29,193,205,256);
					Render.drawBitmap(sprites[3],src,dest);
					tx+=176;
				}
				
				// Speed streaks: 12 one-pixel lines, 16..47 px long, at random spots in rows
				// 96..159.
				if (myWorld.worldOffsetScrollSpeed>=40){
					Render.setAlpha(128);
					i=12;
					while (--i>=0){
						tx=getRandom(Render.width)-32;
						ty=96+getRandom(64);
						tx2=16+getRandom(32);
						dest.set(tx,ty,tx+tx2,ty+1);
						src.set(73,59,73+tx2,60);
						Render.drawBitmap(sprites[9],src,dest);
					}
					Render.setAlpha(255);
				}
			}
			
		
		} else {
			// parallax
			if (myWorld.world==0){
				Render.setAlpha(64);
				tx=400-(myWorld.worldOffsetX);
				ty=0;
				dest.set(tx,ty,tx+253,ty+160);
				src.set(0,0,253,160);
				Render.drawBitmap(sprites[12],src,dest);
				Render.setAlpha(255);
			}
	
			tx=0-myWorld.worldOffsetX+myWorld.worldShakeX;
			ty=112-myWorld.worldOffsetY+myWorld.worldShakeY;
			for (i=0;i<myWorld.LEVELWIDTH;i++) {
	
				if (tx>-16 && tx<Render.width) {
					for (int b=7;b<11;b++){
						// (b<<8)+(b<<6) is b*320, so map rows are 320 cells wide; b=7, i=5 gives
						// index 2245.
						if (myWorld.map[(b<<8)+(b<<6)+i]!=0){
							// Each column is shifted down by its own heightMap entry.
							ty2=ty+myWorld.heightMap[i];
							dest.set(tx,ty2,tx+16,ty2+48);
							src.set(0,0,16,48);
							Render.drawBitmap(sprites[17],src,dest);
							// A 16px extra piece is added only when the 48px pillar ends above the
							// bottom of the screen.
							if ((ty2+48)<Render.height){
								ty2+=48;
								dest.set(tx,ty2,tx+16,ty2+16);
								src.set(0,32,16,48);
								Render.drawBitmap(sprites[17],src,dest);
							}
						}
					}
				}
				tx+=16;
			}
			
				
		}
			
	}else{ // inbuilding
	
				tx=-(myWorld.worldOffsetX);
				for (i=0;i<myWorld.LEVELWIDTH;i++) {
					// The -16 margin keeps a 16px tile that is partly off the left edge.
					if (tx>=-16 && tx<Render.width) {
						ty=-myWorld.worldOffsetY;
						for (int b=0;b<128;b++){
							if (ty>=-16 && ty<Render.height) {
								tile=myWorld.renderMap[(b<<8)+(b<<6)+i];
								if (tile==28 && !myWorld.inBuilding){
									dest.set(tx,ty,tx+64,ty+80);
									src.set(64,48,128,128);
									Render.drawBitmap(sprites[17],src,dest);
								} else {
									if (tile!=0) {
										dest.set(tx,ty,tx+16,ty+16);
										// The atlas is 8 tiles wide with 16px cells; tile 11 reads
										// from (48,16).
										src.set((tile&7)<<4,(tile>>3)<<4,((tile&7)<<4)+16,((tile>>3)<<4)+16);
										Render.drawBitmap(sprites[17],src,dest);
									} else {
										if (tile==4) {
											dest.set(tx,ty,tx+16,ty+16);
											src.set(32,16,48,32);
											Render.drawBitmap(sprites[17],src,dest);
										}
									}
								}
							}
							ty+=16;
						}
					}
					tx+=16;
				}
			

		
		
	}
	if (Render.globalTexture!=null){
		
		Render.batch.end();
		Render.globalTexture=null;
	}
		// render players on stairs!
		if (myPlayer.atStairs){
			myPlayer.Paint(sprites[1],sprites[13],myWorld,Render.batch);
		}
		if (myWorld.isCOOP){
			if (myPlayer2.atStairs) myPlayer2.Paint(sprites[2],sprites[13],myWorld,Render.batch);
		}

		
		
	monsterRender(3);
	fxRender(3);

	fxRender(9);
	
	// generalID is set to -1 when the banner leaves the screen, which stops this call.
	if (generalID>0) renderGeneral();
	
	fxRender(4);
	
}
	public final void renderGeneral() {
		int i;

			Render.setAlpha(128);
			i=12;
			while (--i>=0) {
				tx=getRandom(Render.width)-32;
				ty=34+getRandom(54);
				
				tx2=16+getRandom(32);
				
				dest.set(tx,ty,tx+tx2,ty+1);
				src.set(73,59,73+tx2,60);
				Render.drawBitmap(sprites[9],src,dest);
			}
			Render.setAlpha(255);

			
			tx=unlockX;
			if (unlockX!=tx) {
				tx+=getRandom(4)-2;
			}
			ty=36;
			if (unlockX!=tx){
				ty+=getRandom(4)-2;
			}
			switch(generalID) {
			case 1:
				// The text (111px), a 2px gap and the 32px icon total 145px, so shifting left by
				// 73 centres them on unlockX. The other cases follow the same pattern.
				tx-=73;
				dest.set(tx,ty+16,tx+111,ty+23);
				src.set(128,168,239,175);
				Render.drawBitmap(sprites[9],src,dest);
				tx+=113;
				break;
			case 2:
				tx-=63;
				dest.set(tx,ty+16,tx+91,ty+23);
				src.set(127,175,218,182);
				Render.drawBitmap(sprites[9],src,dest);
				tx+=93;
				break;
			case 3:
				tx-=60;
				dest.set(tx,ty+16,tx+85,ty+23);
				src.set(127,182,212,189);
				Render.drawBitmap(sprites[9],src,dest);
				tx+=87;
				break;
			case 4:
					tx-=62;
					dest.set(tx,ty+16,tx+89,ty+23);
					src.set(0,229,89,236);
					Render.drawBitmap(sprites[9],src,dest);
					tx+=91;
					break;
			case 5:
					tx-=75;
					dest.set(tx,ty+16,tx+116,ty+23);
					src.set(0,278,116,285);
					Render.drawBitmap(sprites[9],src,dest);
					tx+=118;
					break;
			}

			
			dest.set(tx,ty,tx+32,ty+30);
			src.set(0,198,32,228);
			Render.drawBitmap(sprites[9],src,dest);
			

			
			tx=Render.width>>1;
			if (unlockX<tx) {
				// This halves the gap each frame. With width 240 (target 120), starting at -40 it
				// goes 40, 80, 100, 110, 115, 117, 118, and 118 snaps to 120 because it is within
				// 2.
				unlockX+=(tx-unlockX)>>1;
				if (unlockX>=tx-2) {
					unlockX=tx;
				}
			} else {
				if (unlockX==tx) {
					// wait before moving away
					if (unlockDelay>0) {
						unlockDelay--;
					} else {
						unlockXSpeed=2;
						unlockX+=unlockXSpeed;
					}
				} else {
					// On the way out the step grows by 2 every frame, giving 2, 4, 6 and so on px.
					unlockX+=unlockXSpeed;
					unlockXSpeed+=2;
					// The banner counts as gone only when it is 32px past the right edge, the
					// width of the icon.
					if (unlockX>Render.width+32) {
						generalID=-1;
					}
				}
			}
		}	

}
