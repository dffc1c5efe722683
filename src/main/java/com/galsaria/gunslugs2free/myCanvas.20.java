package com.galsaria.gunslugs2free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.galsaria.utils.ArcadeCanvas;
import com.galsaria.utils.Rect;

public class myCanvas extends ArcadeCanvas {

	static int generalID;

	public static int fadeoutAlpha;
	public static int fadeoutTarget;

	static int tx;
	static int ty;

	static Rect dest = new Rect();
	static Rect src = new Rect();

	static PlayerProfile activePlayer;

	int popAchievementDelay = 0, popAchievementY, popAchievementYTarget;
	int popAchievementID;

	String todayBoard;

	static Player myPlayer = new Player(1);
	static Player myPlayer2 = new Player(2);
	static TileMap myWorld = new TileMap();
	
	




	public final void initNewGame() {
		Audio.stopBackgroundMusic();
		getMusic(false);

		myPlayer.gameReset(myWorld);
		myPlayer2.gameReset(myWorld);

		myPlayer.SpriteSet = 1;
		myPlayer.characterID = 1;
		myPlayer2.SpriteSet = 2;
		myPlayer2.characterID = 4;

		loadCharacter(1);
		loadCharacter(2);

		myPlayer.setBaseWeapon();
		myPlayer2.setBaseWeapon();

		myWorld.world = 1;
		myWorld.level = 1;
		// The saved game is loaded after world and level are set to 1, so a stored state can
		// override those defaults.
		activePlayer.loadGame("gunslugs2", myWorld, myPlayer);


		// This is copied from the profile only after loadGame has run.
		myWorld.hardModeUnlocked = activePlayer.hardModeUnlocked;

		Audio.currentMusicVolume = 4;
		Audio.playBackgroundMusic();

		fadeoutAlpha = 255;
		fadeoutTarget = 0;

		generalID = -1;

		GameState = 52;

	}

	
	
	
	public final void loadCharacter(int id) {

		// Ids other than 1 and 2, or an unlisted characterID, leave the sprite slots unchanged.
		switch (id) {
		case 1:
			// already have cool spriteset? forget it!
			if (myPlayer.armorCounter>0) return;

			 switch (myPlayer.characterID) {
			 case 1:
				 sprites[1] = new Texture(Gdx.files.internal("playerb.png"));
				 break;
			 case 0:
				 sprites[1] = new Texture(Gdx.files.internal("playerba.png"));
				 break;
			 case 5:
				 sprites[1] = new
						 Texture(Gdx.files.internal("playerwm.png"));
				 break;
			 case 3:
				 sprites[1] = new Texture(Gdx.files.internal("playersr.png"));
				 break;
			 case 6:
				 sprites[1] = new Texture(Gdx.files.internal("players.png"));
				 break;
			 case 4:
				 sprites[1] = new Texture(Gdx.files.internal("playergc.png"));
				 break;
			 case 2:
				 sprites[1] = new Texture(Gdx.files.internal("playerps.png"));
				 break;

			 }



			break;

		case 2:
			// already have cool spriteset? forget it!
			if (myPlayer2.armorCounter>0) return;

			switch (myPlayer2.characterID) {
			case 1:
				sprites[2] = new Texture(Gdx.files.internal("playerb.png"));
				break;
			case 0:
				sprites[2] = new Texture(Gdx.files.internal("playerba.png"));
				break;
			case 5:
				sprites[2] = new
						Texture(Gdx.files.internal("playerwm.png"));
				break;
			case 3:
				sprites[2] = new Texture(Gdx.files.internal("playersr.png"));
				break;
			case 6:
				sprites[2] = new Texture(Gdx.files.internal("players.png"));
				break;
			case 4:
				sprites[2] = new Texture(Gdx.files.internal("playergc.png"));
				break;
			case 2:
				sprites[2] = new Texture(Gdx.files.internal("playerps.png"));
				break;

			}



			break;
		}
	}


	public final void renderUnlockedAchievement() {
		if (popAchievementY<popAchievementYTarget) {
			// Eases down by half the remaining gap each frame, e.g. from 0 to 40 it steps 20, 30,
			// 35, 37, 38, 39 and then stops once it is within 2 of the target.
			popAchievementY += (popAchievementYTarget-popAchievementY)>>1;
			// Once near the target, the popup holds there until popAchievementDelay counts down to
			// 0, then its target becomes -32 so it slides back up.
			if (popAchievementY>popAchievementYTarget-2) {
				if (popAchievementDelay>0) {
					popAchievementDelay--;
				} else {
					popAchievementYTarget = -32;
				}
			}
		} else if (popAchievementY>popAchievementYTarget) {
			popAchievementY -= (popAchievementY-popAchievementYTarget)>>1;
			// The halving step alone would stop short of the target, so the position snaps onto it
			// once it is within 2.
			if (popAchievementY<popAchievementYTarget+2) {
				popAchievementY = popAchievementYTarget;
			}
		}


		// popup still on screen
		if (popAchievementY!=popAchievementYTarget) {
			tx = Render.width-130;
			ty = popAchievementY;

			Render.setAlpha(128);
			dest.set(tx,ty,tx+128,ty+16);
			src.set(0,145,128,145+16);
			Render.drawBitmap(sprites[30],src,dest);
			Render.setAlpha(255);

			tx +=4; ty +=3;
			switch (popAchievementID) {
			
				
			}

		}
	}

	public final void uploadHighscore() {
		if (mySocial != null && mySocial.isConnected()) {
			mySocial.uploadScore("Arcade mode", myPlayer.score, true);
		}
	}
	public final void uploadDailyChallenge() {
		if (mySocial != null && mySocial.isConnected()) {
			if (activePlayer.hasDailyChallenge == true) {
				// Attempts are weighted most, then minutes, then seconds, e.g. 2 attempts, 3 min,
				// 15 s gives 20315. The fields only stay apart while seconds stay below 100 and
				// minutes below 100.
				int dailyPoints = (activePlayer.dailyAttemptCount * 10000) +
						(activePlayer.dailyMinutes * 100) +
						activePlayer.dailySeconds;

				// A total of zero is never uploaded.
				if (dailyPoints>0) {
					mySocial.uploadScore(todayBoard, dailyPoints, false);
				}
			}
		}
	}

	static int unlockDelay, unlockX;
	public final void unlockAchievement(int id) {
		if (mySocial != null && mySocial.isConnected()) {
			mySocial.uploadAchievement(id);
		}
	}

	public final void initGeneral(int what) {
		// Only one general popup runs at a time, and a new request is dropped while generalID is 0
		// or more. initNewGame resets it to -1.
		if (generalID>=0) return;
		unlockX = -128;
		unlockDelay = 96;
		generalID = what;
		Audio.playSound(Audio.FX_ACHIEVEMENT);
	}

	public final void doUnlock() {
		unlockX = -128;
		unlockDelay = 8;
		Audio.playSound(Audio.FX_ACHIEVEMENT);
		GameState = 65;
	}

	public final void initDailyChallenge() {
		GameState = 43;
		myWorld.inControlCenter = false;

		myWorld.inSetupRoom = false;

		Audio.stopBackgroundMusic();
		getMusic(false);
		fillRandomTable();
		if (myAds != null) {
			myAds.hideBanner();
		}
		fadeoutAlpha = 255;
		fadeoutTarget = 0;

		myWorld.cutsceneBarTarget = 0;
		myWorld.statusBarYTarget = 0;
		myWorld.respawn = false;


		// getRandom(6) + 1 picks the world, which is 1 to 6 if getRandom returns 0 to 5.
		myWorld.world = getRandom(6) + 1;
		myWorld.level = 2;


		// reload level graphics
		sprites[15] = new Texture(Gdx.files.internal("p01.png"));
		sprites[16] = new Texture(Gdx.files.internal("p01b.png"));
		sprites[17] = new Texture(Gdx.files.internal("t01.png"));


		Audio.currentMusicVolume = 4;
		Audio.playBackgroundMusic();

		// The building is generated after fillRandomTable has been called above.
		generateBuildingDaily();
		// random starting weapon
		tx = getRandom(9);
		myPlayer.setWeapon(tx, false);

		
	}

	

}
