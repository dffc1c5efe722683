package com.galsaria.gunslugs2free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.galsaria.utils.ArcadeCanvas;
import com.galsaria.utils.Rect;

public class myCanvas extends ArcadeCanvas {
	static PlayerProfile activePlayer;
	static TileMap myWorld=new TileMap();
	static Rect dest=new Rect(), src=new Rect();
	
	static int randx = 2014;
	static int randy = 12;
	static int randz = 28;
	static int randw = 1;
	static int[] randomTable=new int[60000];
	static int randomNextInt;

	// fills the table with xorshift values seeded from the profile's stored date
	public void fillRandomTable() {
		int count=0;
		int t;
		// Seeding from the stored year, month and day means every run on the same date replays the
		// same daily challenge.
		randx=activePlayer.lastYear;
		randy=activePlayer.lastMonth;
		randz=activePlayer.lastDay;
		randw=1;
		// Table holds 60000 values; getRandom walks it in order and wraps, so equal dates give
		// equal sequences.
		for (int i=0; i<60000; i++){
			t = randx ^ (randx << 11);
		    randx = randy; randy = randz; randz = randw;
		    randw = randw ^ (randw >> 19) ^ (t ^ (t >> 8));
			randomTable[count] = randw;
		    count++;
		}
		randomNextInt=0;
	}
	
	/**
	 * Daily challenge draws from the fixed table so its levels repeat; otherwise the shared
	 * generator is used.
	 */
	public static final int getRandom(int input) {
		if (myWorld.isDailyChallenge==true){
			// randw can be negative after the shifts and xors, so this remainder can be negative;
			// input must be nonzero.
			int output=randomTable[randomNextInt]%input;
			randomNextInt++;
			if (randomNextInt==60000){
				randomNextInt=0;
			}
			return output;
		}
		return(randomGenerator.nextInt(input));
	}
	
	public final void renderText(String myText, int screenX, int screenY){
		char[] chars=myText.toUpperCase().toCharArray();
		int letter=0;
		int xs=screenX;

		for (int i=0; i<chars.length; i++){
			// Only space and A-Z draw; lowercase was uppercased above, and digits or punctuation
			// are skipped with no advance.
			letter=(int)(chars[i]);
			if (letter==32){
				xs+=5;
			}
			
			if (letter>64 && letter<91){
				letter-=65;
				dest.set(xs, screenY, xs+5, screenY+7);
				// Glyphs sit 6 pixels apart in the strip but are drawn 5 wide, e.g. 'C' reads from
				// x 12 to 17.
				src.set(6*letter, 0, 6*letter+5, 7);
				Render.drawBitmap(sprites[25], src, dest);
				xs+=5;
			}
		}
	}
	
	public void clearLights(){
		for (int i=0; i<myFakeLights.length; i++){
			myFakeLights[i].setActive(false);
		}
	}
	
	public static void addLight(int x, int y, float distance, int id, float r, float g, float b, float alpha){
		// Light positions are stored in screen space, relative to the world offset.
		x-=myWorld.worldOffsetX;
		y-=myWorld.worldOffsetY;
		int i=0;
		boolean foundLight=false;
		while (i<myFakeLights.length && foundLight==false){
			if (myFakeLights[i].isActive()==false){
				foundLight=true;
			}else{
				i++;
			}
		}
		// When every light is active the request is silently dropped.
		if (i<myFakeLights.length){
			myFakeLights[i].setLightType(id);
			myFakeLights[i].setPosition(x, y);
			myFakeLights[i].setColor(r, g, b, alpha);
			myFakeLights[i].setDistance(distance);
			myFakeLights[i].setActive(true);
		}
	}

	
	public final void playPlayerSounds(Player plr){
		if (plr.doJumpSound==true){
			plr.doJumpSound=false;
			Audio.playSound(Audio.FX_JUMP);
		}
		if (plr.doLandSound==true){
			plr.doLandSound=false;
			Audio.playSound(Audio.FX_LAND);
		}
		if (plr.doShootSound==true){
			plr.doShootSound=false;
			switch(plr.weapon){
				case 0:
					Audio.playSound(Audio.FX_THROW);
					break;
				case 2:
					Audio.playSound(Audio.FX_SHOOT1A);
					break;
				case 3:
					Audio.playSound(Audio.FX_SHOOTROCKET);
					break;
				case 4:
					// Continuous weapons throttle their sound: type 4 plays every fourth world
					// tick, type 8 on even ammo counts.
					if (myWorld.worldAge%4==0){
						Audio.playSound(Audio.FX_FIRE2);
					}
					break;
				case 5:
					Audio.playSound(Audio.FX_BOUNCE);
					break;
				case 7:
					Audio.playSound(Audio.FX_ELECTRO);
					break;
				case 8:
					if (plr.ammo%2==0){
						Audio.playSound(Audio.FX_MACHINEGUN);
					}
					break;
				default:
					Audio.playSound(Audio.FX_PLASMA);
					break;
			}
		}
		if (plr.doHitSound==true){
			plr.doHitSound=false;
		}
		
		if (plr.doGrabSound==true){
			plr.doGrabSound=false;
			Audio.playSound(Audio.FX_THROW);
			// Thrown-away weapon effect gets the weapon id signed by facing direction.
			if (plr.myDirection<0){
				fxAdd(plr.x, plr.y, 18, plr.oldWeapon);
			}else{
				fxAdd(plr.x, plr.y, 18, -plr.oldWeapon);
			}
		}
		if (plr.doLoseShield==true){
			plr.doLoseShield=false;
			loadCharacter(plr.playerid);
		}
		if (plr.doChatSound==true){
			plr.doChatSound=false;
			if (plr.playerid==1){
				Audio.playSound(Audio.FX_CHAT1);
			}else{
				Audio.playSound(Audio.FX_CHAT2);
			}
		}
		if (plr.doSwapShield==true){
			plr.doSwapShield=false;
			// Shield types other than 1 and 2 keep the current player sprite.
			switch(plr.shieldType){
				case 1:
					if (plr.playerid==1){
						sprites[1]=new Texture(Gdx.files.internal("playerbat.png"));
					}else{
						sprites[2]=new Texture(Gdx.files.internal("playerbat.png"));
					}
					break;
				case 2:
					if (plr.playerid==1){
						sprites[1]=new Texture(Gdx.files.internal("playercop.png"));
					}else{
						sprites[2]=new Texture(Gdx.files.internal("playercop.png"));
					}
					break;
			}
		}
	}

	
	
	public static final void saveSettings(){
		activePlayer.saveSettings();
	}
}
