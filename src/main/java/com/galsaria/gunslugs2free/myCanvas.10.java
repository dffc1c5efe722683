package com.galsaria.gunslugs2free;
import com.galsaria.utils.ArcadeCanvas;
import com.galsaria.utils.Rect;

public class myCanvas extends ArcadeCanvas {
	
	static PlayerProfile activePlayer;
	
	
	static Player myPlayer=new Player(1);
	static Player myPlayer2=new Player(2);
	static TileMap myWorld=new TileMap();

	static Rect dest=new Rect();
	static Rect src=new Rect();
	static int tx,ty;
	static int tx2,ty2;
	static int animationStage;
	
	int lastTune;
	int newTune;
	int[] digitsboard=new int[6];
	
	
	
	public final void renderControllers() {
		// Walks the four on-screen buttons from index 3 down to 0. Each stick position is clamped
		// so its top-left corner stays at least 5 pixels inside the screen. The 30x30 ring can
		// still run past the right or bottom edge.
		for (int i=4;--i>=0;) {
			tx=activePlayer.stickX[i];
			ty=activePlayer.stickY[i];
			if(tx<0) tx=0;
			if(ty<0) ty=0;
			if(ty>Render.height-5) ty=Render.height-5;
			if(tx>Render.width-5) tx=Render.width-5;
			
			switch (i) {
			
				case 0:
						Render.setAlpha(120);
						dest.set(tx, ty, tx+30, ty+30);
						src.set(0,0,30,30);
						Render.drawBitmap(sprites[29],src,dest); // background ring
						Render.setAlpha(255);
				
						dest.set(tx+8, ty+8, tx+18, ty+22);
						src.set(104,0,114,14); // left 
						Render.drawBitmap(sprites[29],src,dest); // left direction

					break; 
					
				case 1:
						Render.setAlpha(120);
						dest.set(tx, ty, tx+30, ty+30);
						src.set(30,0,60,30);
						Render.drawBitmap(sprites[29],src,dest); // background ring
						Render.setAlpha(255);
				
						dest.set(tx+12, ty+8, tx+22, ty+22);
						src.set(114,0,124,14); // right
						Render.drawBitmap(sprites[29],src,dest); // right direction

					break; 
					
				case 2:
						Render.setAlpha(120);
						dest.set(tx, ty, tx+30, ty+30);
						src.set(60,0,90,30);
						Render.drawBitmap(sprites[29],src,dest); // background ring
						Render.setAlpha(255);
						
						dest.set(tx+8, ty+10, tx+22, ty+20);
						src.set(124,0,138,10);// down 
						Render.drawBitmap(sprites[29],src,dest); // down

					
					break;
					
				case 3:
						Render.setAlpha(120);
						dest.set(tx, ty, tx+30, ty+30);
						src.set(60,0,90,30);
						Render.drawBitmap(sprites[29],src,dest); // background ring
						Render.setAlpha(255);

						// In the control center the up button shows a wider 37x13 marker that
						// sticks out 3 pixels on both sides of the ring.
						if (myWorld.inControlCenter) {
							// draw up big dot
							dest.set(tx-3, ty+8, tx+34, ty+21);
							src.set(0,30,37,43);// up
							Render.drawBitmap(sprites[29],src,dest); // up
						} else {
							dest.set(tx+8, ty+8, tx+22, ty+22);
							src.set(124,10,138,24);// up
							Render.drawBitmap(sprites[29],src,dest); // up
						}

					break;
				
			}
		}
		
		
		
		// The bottom-centre marker is drawn only outside the control center, half-transparent,
		// 14x14, 30 pixels above the bottom edge.
		if (!myWorld.inControlCenter) {
			Render.setAlpha(120);
			tx=(Render.width>>1)-6;
			ty=Render.height-30;
			dest.set(tx, ty, tx+14, ty+14);
			src.set(90,14,104,28);
			Render.drawBitmap(sprites[29],src,dest);
			Render.setAlpha(255);
		}
		
	}
	
	

	

	
	
	public final void renderChapter() {
		
		// Titles show only in states 43 and 64, while worldAge is under 255, and outside buildings
		// unless in the control center.
		if (GameState==43 || GameState==64) {
			if (myWorld.worldAge<255) {
				if (!myWorld.inBuilding || myWorld.inControlCenter) {
					// Fades the title in then out as worldAge climbs: 0..127 maps to alpha 0..254,
					// and 128..254 runs back down. The shift binds looser than the subtraction, so
					// worldAge 200 gives (254-200)<<1 = 108.
					if (myWorld.worldAge<128) Render.setAlpha(myWorld.worldAge<<1);
					else Render.setAlpha(254-myWorld.worldAge<<1);
					
					// Baseline for the title row; the underline sits 16 below it and the subtitle
					// 5 below that.
					ty=40;
					
					if (!myWorld.inControlCenter) {
					
						switch (myWorld.world) {
							
							case 0:
								if (animationStage==1) {
									tx=(Render.width>>1)-17;
									
									dest.set(tx, ty, tx+34, ty+14);
									src.set(215,151,249,165); // Prologue
									Render.drawBitmap(sprites[30],src,dest);
								}
								break;
								
							case 1:
								// Level 3 of each world shows its own title in place of the world
								// name. World 5 has no level-3 variant.
								if (myWorld.level==3) {
									tx=(Render.width>>1)-39;
									
									dest.set(tx, ty, tx+78, ty+14);
									src.set(68,151,146,165); // catacombs
									Render.drawBitmap(sprites[30],src,dest);
								} else {
									tx=(Render.width>>1)-53;
									
									dest.set(tx, ty, tx+106, ty+14);
									src.set(0,31,106,45); // jungle
									Render.drawBitmap(sprites[30],src,dest);
								}
								break;
								
							case 2:
								if (myWorld.level==3) {
									tx=(Render.width>>1)-33;
									
									dest.set(tx, ty, tx+66, ty+14);
									src.set(148,151,214,165); 
									Render.drawBitmap(sprites[30],src,dest);
								} else {
									tx=(Render.width>>1)-41;
									
									dest.set(tx, ty, tx+82, ty+14);
									src.set(0,109,82,123); // peak
									Render.drawBitmap(sprites[30],src,dest);
								}							
								break;
								
							case 3:

								if (myWorld.level==3) {
									tx=(Render.width>>1)-33;
									
									dest.set(tx, ty, tx+66, ty+14);
									src.set(148,165,214,179); 
									Render.drawBitmap(sprites[30],src,dest);
								} else {
									tx=(Render.width>>1)-40;
									
									dest.set(tx, ty, tx+79, ty+14);
									src.set(0,123,79,137); // outskirts
									Render.drawBitmap(sprites[30],src,dest);
								}	
								break;
								
							case 4:
								if (myWorld.level==3) {
									tx=(Render.width>>1)-33;
									
									dest.set(tx, ty, tx+66, ty+14);
									src.set(198,179,264,193);
									Render.drawBitmap(sprites[30],src,dest);
								} else {
									tx=(Render.width>>1)-36;
									
									dest.set(tx, ty, tx+72, ty+14);
									src.set(0,14,72,28);// minefield
									Render.drawBitmap(sprites[30],src,dest);
								}	
								break;
								
							case 5:
								tx=(Render.width>>1)-39;
								
								dest.set(tx, ty, tx+78, ty+14);
								src.set(0,137,78,151); // volcano
								Render.drawBitmap(sprites[30],src,dest);
								break;
								
							case 6:
								if (myWorld.level==3) {
									tx=(Render.width>>1)-33;
									
									dest.set(tx, ty, tx+66, ty+14);
									src.set(265,235,331,249); 
									Render.drawBitmap(sprites[30],src,dest);
								} else {
									tx=(Render.width>>1)-25;
									
									dest.set(tx, ty, tx+50, ty+14);
									src.set(213,235,263,249);  // ice
									Render.drawBitmap(sprites[30],src,dest);
								}	
								break;
								
							case 7:
								if (myWorld.level==3) {
									tx=(Render.width>>1)-50;
									
									dest.set(tx, ty, tx+100, ty+14);
									src.set(267,179,367,193);
									Render.drawBitmap(sprites[30],src,dest);
								} else {
									tx=(Render.width>>1)-43;
									
									dest.set(tx, ty, tx+86, ty+14);
									src.set(252,151,338,165);
									Render.drawBitmap(sprites[30],src,dest);
								}	
								break;
						}
						
						ty+=16;
						tx=(Render.width>>1)-41;
						
						dest.set(tx, ty, tx+82, ty+3);
						src.set(0,28,82,31); // line

						Render.drawBitmap(sprites[30],src,dest);
						
						ty+=5;

						if (myWorld.world==0) {
							tx=(Render.width>>1)-28;
							dest.set(tx, ty, tx+57, ty+7);
							src.set(215,165,272,172);
							Render.drawBitmap(sprites[30],src,dest);
						} else {
							if (myWorld.level!=3)  {
								
								tx=(Render.width>>1)-18;
								dest.set(tx, ty, tx+29, ty+7);
								src.set(0,7,29,14); // chapter
								Render.drawBitmap(sprites[30],src,dest);
								tx+=30;
								// Only digitsboard[5], the ones digit, is drawn, so a chapter
								// number of 10 or more shows just its last digit.
								setDigits(myWorld.level,digitsboard);
								
								dest.set(tx, ty, tx+6, ty+7);
								src.set(digitsboard[5]*6,0,(digitsboard[5]*6)+6,7); // number
								Render.drawBitmap(sprites[30],src,dest);
								
							}
						}
					} else {
						// control center title
						ty-=20;
						tx=(Render.width>>1)-43;
						dest.set(tx, ty, tx+86, ty+14);
						src.set(60,165,146,179);
						Render.drawBitmap(sprites[30],src,dest);
						
						ty+=16;
						tx=(Render.width>>1)-41;
						dest.set(tx, ty, tx+82, ty+3);
						src.set(0,28,82,31); // line
						Render.drawBitmap(sprites[30],src,dest);
					}
					Render.setAlpha(255);
				
				}
			}
		}
		
		// Uses ty as left by the block above: 61 after a world title, the starting 40 when that
		// block was skipped.
		if ((myWorld.isDailyChallenge) && (!myWorld.inControlCenter) && myWorld.worldAge<255) {
			
			if (myWorld.worldAge<128) Render.setAlpha(myWorld.worldAge<<1);
			else Render.setAlpha(254-myWorld.worldAge<<1);
			
			tx=(Render.width>>1)-60;
			
			dest.set(tx, ty, tx+119, ty+14);
			src.set(279,127,398,141); // daily mission
			Render.drawBitmap(sprites[30],src,dest);
			
			Render.setAlpha(255);
		}
	}
	
	public final void getMusic(boolean ignoreLast) {
		newTune=lastTune;

		boolean hasChallenge=myWorld.isDailyChallenge;
		
		myWorld.isDailyChallenge=false;
		
		if (myWorld.world==0) {
			newTune=3;
		} else {
			// Steps through tunes 1..5 in turn, wrapping from 5 back to 1, instead of drawing a
			// random one.
			if (ignoreLast) {
				newTune++;
				if (newTune>5) newTune=1;
			} else {
				// get new music, not the previous track
				
				while (newTune==lastTune) newTune=getRandom(5);		
			}
		}
		// Restores the daily-challenge flag that was cleared for the duration of the track choice.
		myWorld.isDailyChallenge=hasChallenge;
		
		// The control center and state 42 always override the pick with tune 0, so these checks
		// must stay after the random choice.
		if (myWorld.inControlCenter) newTune=0;
		if (GameState==42) newTune=0;
		
		// Stores the override result as well, so the next non-repeat pick avoids tune 0 rather
		// than the track played before it.
		lastTune=newTune;
		
		Audio.getMusic(newTune,isIOS);
		
	}
	
	public void setDigits(int value,int digits[]) {
		int rest=value;
		// Clears every slot first, because the early stop below leaves the higher slots unwritten.
		for (int i=0;i<digits.length;i++) digits[i]=0;
		
		for (int i=digits.length-1; i>=0; i--) {
			digits[i]=rest%10;
			rest=rest/10;
			// Stops once the remaining value is zero, so the leading slots keep the zeros from the
			// clearing loop. Example: 42 into six slots gives 0,0,0,0,4,2.
			if (rest==0) i=0;
		}
	}
	

	
	/**
	 * Caps both players' speed at 8 and clears all four pressed inputs on each player, so nothing
	 * held carries over.
	 */
	public final void limitPlayer() {
		myPlayer.maxSpeed=8;
		myPlayer2.maxSpeed=8;
		myPlayer.leftPressed = false;
		myPlayer.rightPressed = false;
		myPlayer.jumpPressed = false;
		myPlayer.actionPressed = false;
		myPlayer2.leftPressed = false;
		myPlayer2.rightPressed = false;
		myPlayer2.jumpPressed = false;
		myPlayer2.actionPressed = false;
		
	}

}
