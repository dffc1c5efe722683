/*
 * Loads a fixed set of sound effects from the internal "audio/" folder into shared static fields
 * and plays them, and manages one background music track. initSounds must run before any play
 * method, because every effect field is null until then. Effect playback is gated by useSFX and
 * music calls by useMusic, and volumes use a 0–10 scale that is divided by 10 before reaching
 * libGDX. getMusic swaps in a new track, disposing the old one, and has to be called before
 * playBackgroundMusic, softenMusic or loudenMusic can do anything.
 */
package com.galsaria.gunslugs2free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class Audio{

	/**
	 * Shared effect handles, filled once by initSounds and reused by every caller; calling play on
	 * one before initSounds throws a NullPointerException.
	 */
	public static Sound
		FX_SPLASH,
		FX_POUND,
		FX_THROW,
		FX_LAND,
		FX_JUMP,
		FX_TREMBLE,
		FX_PICKUP,
		FX_AMMO,
		FX_CLICK,
		FX_CANON,
		FX_EXPLODE01,
		FX_EXPLODE02,
		FX_EXPLODE03,
		FX_SHOOT1A,
		FX_SHOOT1B,
		FX_SHOOT3,
		FX_SHOOT4,
		FX_CRATE,
		FX_CRATE2,
		FX_DIE,
		FX_FIRE,
		FX_FIRE2,
		FX_LASER,
		FX_BOUNCE,
		FX_SWOOSH,
		FX_ACHIEVEMENT,
		FX_DROP,
		FX_SHORT,
		FX_CLANG,
		FX_CHAT1,
		FX_CHAT2,
		FX_CRASH,
		FX_DROPSHIP, 
		FX_BAT,
		FX_SMALLEXPLODE,
		FX_BOUNCETING,
		FX_ELECTRO,
		FX_WORM,
		FX_PLASMA, 
		FX_SWITCH,
		FX_CHOPPER,
		FX_SHOOTROCKET,
		FX_COIN,
		FX_MACHINEGUN,
		FX_METALCOG,
		FX_ZOOMER,
		FX_ALIENSTEP,
		FX_ALIENCANON,
		FX_VOICE_DIE,
		FX_VOICE_GUNSLUGS,
		FX_VOICE_HAHA;
		

	
	
	/**
	 * Set by playExplosion on its first playing call; while it stays true, later playExplosion
	 * calls return at once and play nothing.
	 */
	static boolean explosionDelay=false;
	
	public static long ambienceID;
	/**
	 * Starts at -1, the same id that playSound and playSoundPitched return when no sound was
	 * started.
	 */
	public static long playerSoundShootID = -1;
	

	/**
	 * The one current track; it is null until the first getMusic call, and getMusic stops and
	 * disposes it before loading a replacement.
	 */
	public static Music myGameMusic;

	public static boolean useMusic, useSFX;
	/**
	 * Both volumes run from 0 to 10 and are divided by 10 on use, so a value of 7 plays at 0.7f.
	 */
	public static int tempSoundVolume, currentMusicVolume;

	
	/**
	 * Both flags are cleared by getMusic each time a new track is loaded.
	 */
	public static boolean fadeinMusic=false, fadeoutMusic=false;
	

	/**
	 * Each effect is decoded once here from an mp3 in internal assets; call this after libGDX
	 * audio is up and before any play method.
	 */
	public static final void initSounds() {

		FX_SPLASH=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxsplash.mp3"));
		FX_POUND=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxpound.mp3"));
		FX_THROW=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxthrow.mp3"));
		FX_LAND=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxland.mp3"));
		FX_JUMP=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxjump.mp3"));
		FX_TREMBLE=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxtremble.mp3"));
		FX_PICKUP=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxpickup.mp3"));
		FX_AMMO=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxammo.mp3"));
		FX_CLICK=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxclick.mp3"));
		FX_CANON=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxcanon.mp3"));
		FX_EXPLODE01=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxexplode01.mp3"));
		FX_EXPLODE02=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxexplode02.mp3"));
		FX_EXPLODE03=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxexplode03.mp3"));
		FX_SHOOT1A=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxshoot01a.mp3"));
		FX_SHOOT1B=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxshoot01b.mp3"));
		FX_SHOOT3=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxshoot3.mp3"));
		FX_SHOOT4=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxshoottripple.mp3"));
		FX_CRATE=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxcrate.mp3"));
		FX_CRATE2=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxcrate2.mp3"));
		FX_DIE=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxdie.mp3"));
		FX_FIRE=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxfire.mp3"));
		FX_FIRE2=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxfire2.mp3"));
		FX_LASER=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxlaser.mp3"));
		FX_BOUNCE=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxbounce.mp3"));
		FX_SWOOSH=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxswoosh.mp3"));
		FX_ACHIEVEMENT=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxachieve.mp3"));
		FX_DROP=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxdrop.mp3"));
		FX_SHORT=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxshort.mp3"));
		FX_CLANG=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxclang.mp3"));
		FX_CHAT1=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxchat1.mp3"));
		FX_CHAT2=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxchat2.mp3"));
		FX_CRASH=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxcrash.mp3"));
		FX_DROPSHIP=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxdropship.mp3"));
		FX_BAT=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxbat.mp3"));
		FX_SMALLEXPLODE=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxsmallexplode.mp3"));
		FX_BOUNCETING=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxbitbounce.mp3"));
		FX_ELECTRO=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxlightbeam.mp3"));
		FX_WORM=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxworm.mp3"));
		FX_PLASMA=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxplasma.mp3"));
		FX_SWITCH=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxswitch.mp3"));
		FX_CHOPPER=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxchop.mp3"));
		FX_SHOOTROCKET=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxrocket.mp3"));
		FX_COIN=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxcoin2.mp3"));
		FX_MACHINEGUN=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxmachinegun.mp3"));
		FX_METALCOG=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxcog.mp3"));
		FX_ZOOMER=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxzoomer.mp3"));
		FX_ALIENSTEP=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxalienstep.mp3"));
		FX_ALIENCANON=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxaliencanon.mp3"));
		FX_VOICE_DIE=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxvoicedie.mp3"));
		FX_VOICE_GUNSLUGS=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxvoicegunslugs.mp3"));
		FX_VOICE_HAHA=Gdx.audio.newSound(Gdx.files.internal("audio/"+"fxvoicehaha.mp3"));

		
	}



	/**
	 * Unlike playExplosion, this ignores explosionDelay and always uses FX_EXPLODE01.
	 */
	public static final void playExplode() {
		// plays the explosion sound with a random pitch
		playSoundPitched(FX_EXPLODE01);
	}

	
	/**
	 * Returns the instance id from Sound.play, or -1 when effects are off; for example,
	 * tempSoundVolume 5 plays at 0.5f.
	 */
	public static final long playSound(Sound mySound) {
		if (useSFX)
			return mySound.play(tempSoundVolume / 10f);
		return -1;
	}
	
	

	public static final long playSoundPitched(Sound mySound) {
		// handy way to pitch sound while playing
		long tempID = -1;
		if (useSFX) {
			tempID = mySound.play(tempSoundVolume / 10f);
			// The pitch is set on the instance id just started; getRandom(16) yields 0–15, so the
			// pitch falls between 0.88 and 1.03, and a roll of 10 gives 0.98.
			mySound.setPitch(tempID, (88 + Globals.getRandom(16)) / 100f);
		}
		return tempID;
	}






	/**
	 * Stops only the music track; effects already playing keep going.
	 */
	public static final void stopAllSounds() {
		if (myGameMusic!=null) {
			myGameMusic.stop();
		}
	}



	/**
	 * Does nothing when music is disabled or no track has been loaded yet, so getMusic must come
	 * first; the volume is reapplied on every call.
	 */
	public static final void playBackgroundMusic() {
		if (useMusic) {
			if (myGameMusic!=null) {
				myGameMusic.setLooping(true);
				myGameMusic.play();
				myGameMusic.setVolume(currentMusicVolume / 10.0f);
			}
		}
	}



	/**
	 * Ducks to a fixed 0.2 regardless of currentMusicVolume; loudenMusic restores the user level.
	 */
	public static final void softenMusic() {
		if (useMusic) {
			if (myGameMusic!=null) {
				myGameMusic.setVolume(0.2f);
			}
		}
	}



	public static final void loudenMusic() {
		if (useMusic) {
			if (myGameMusic!=null) {
				myGameMusic.setVolume(currentMusicVolume / 10.0f);
			}
		}
	}



	/**
	 * Pauses rather than stops, so a later playBackgroundMusic resumes the track where it left
	 * off.
	 */
	public static final void stopBackgroundMusic() {
		if (useMusic) {
			if (myGameMusic!=null) {
				if (myGameMusic.isPlaying()) {
					myGameMusic.pause();
				}
			}
		}
	}



	/**
	 * The old track is stopped and disposed before a new one replaces it; the new track is loaded
	 * but not started. whichTune 1–4 selects tune2–tune5, and any other value, including 0 or a
	 * negative number, falls to the default tune1.
	 */
	public static final void getMusic(int whichTune, boolean useMp3) {

		if (myGameMusic!=null) {
			myGameMusic.stop(); // stop current music
			myGameMusic.dispose();
		}

		// Clears the fade flags so no fade state from the previous track carries over to the new
		// one.
		fadeoutMusic=false;
		fadeinMusic=false;

		switch (whichTune) {
			default:
				if (useMp3)	myGameMusic=Gdx.audio.newMusic(Gdx.files.internal("audio/"+"tune1.mp3"));
				else			myGameMusic=Gdx.audio.newMusic(Gdx.files.internal("audio/"+"tune1.ogg"));
				break;

			case 1:
				if (useMp3)	myGameMusic=Gdx.audio.newMusic(Gdx.files.internal("audio/"+"tune2.mp3"));
				else			myGameMusic=Gdx.audio.newMusic(Gdx.files.internal("audio/"+"tune2.mp3"));
				break;

			case 2:
				if (useMp3)	myGameMusic=Gdx.audio.newMusic(Gdx.files.internal("audio/"+"tune3.mp3"));
				else			myGameMusic=Gdx.audio.newMusic(Gdx.files.internal("audio/"+"tune3.mp3"));
				break;

			case 3:
				if (useMp3)	myGameMusic=Gdx.audio.newMusic(Gdx.files.internal("audio/"+"tune4.mp3"));
				else			myGameMusic=Gdx.audio.newMusic(Gdx.files.internal("audio/"+"tune4.mp3"));
				break;

			case 4:
				if (useMp3)	myGameMusic=Gdx.audio.newMusic(Gdx.files.internal("audio/"+"tune5.mp3"));
				else			myGameMusic=Gdx.audio.newMusic(Gdx.files.internal("audio/"+"tune5.mp3"));
				break;

		}
		
	}
	
	
	
	/**
	 * An instance method that only pauses the music through stopBackgroundMusic; the track stays
	 * loaded and is not disposed.
	 */
	public final void freeMusic() {
		stopBackgroundMusic();
	}
	


	public static final void playExplosion() {
		if (explosionDelay) {
			return;
		}
		explosionDelay=true;
		// A roll from 0 to 89 splits into three equal bands of 30; for example, 45 picks
		// FX_EXPLODE02.
		int aSound=Globals.getRandom(90);
		if (aSound<30) {
			playSound(Audio.FX_EXPLODE01);
		}
		else if (aSound<60) {
			playSound(Audio.FX_EXPLODE02);
		}
		else {
			playSound(Audio.FX_EXPLODE03);
		}
	}





}
