/*
 * Runs the game's logic at a fixed rate. Each render call sleeps until the next 1/60 s tick, reads
 * the touch points and both players' controllers, clears the screen, and runs LogicLoop, then
 * GameLoop only while GameState is 43. The game and its helpers share state through the static
 * fields here. create has to call Render.initRender before its first resize, because resize sets
 * Render.camera to a canvas 160 pixels high whose width keeps the window's aspect ratio.
 */
package com.galsaria.utils;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.galsaria.gunslugs2free.Render;
import com.galsaria.social.Social;

import java.util.Random;

/**
 * The engine layer: the libGDX listener that runs the game's logic at a fixed 60 ticks a second
 * on a low-resolution, y-down canvas 160 pixels high, scaled to the window, and fills the
 * controllers and touch points that the game reads.
 */
public abstract class ArcadeCanvas implements ApplicationListener {
	public static final int CANVASHEIGHT = 160;
	/**
	 * Integer division gives 16,666,666 ns, so sixty ticks come to about 40 ns short of one
	 * second.
	 */
	public static final long TICKNANOS = 1000000000L / 60;

	public static boolean isDesktop, isAndroid, isIOS, isAndroidTV;

	/**
	 * 43 is the only value this class acts on: GameLoop runs and pause opens the menu only in that
	 * state.
	 */
	public static int GameState = 40;
	public static int worldTicks;
	public static boolean secondPassed, paused;
	public static Texture[] sprites = new Texture[32];

	// player 1: arrows, Z jumps, X fires, C, Escape; player 2: WASD, J jumps, K fires, L, Q
	public static ArcadeController controller1 = new ArcadeController(Keys.LEFT, Keys.RIGHT, Keys.UP, Keys.DOWN, Keys.Z, Keys.C, Keys.X, Keys.ESCAPE);
	public static ArcadeController controller2 = new ArcadeController(Keys.A, Keys.D, Keys.W, Keys.S, Keys.J, Keys.L, Keys.K, Keys.Q);
	public static int controllersFound;

	public static float touchX, touchY;
	public static boolean touchReleased;
	public static int[] mTouchX = {-1, -1, -1, -1}, mTouchY = {-1, -1, -1, -1};
	public static int displayW, displayH;
	public static boolean isFullScreen;

	public static Social mySocial;
	public static Ads myAds;
	public static MFIController myMFIController;

	public static FakeLight[] myFakeLights = new FakeLight[32];
	public static boolean isLightRendering;
	public static Random randomGenerator = new Random();

	long nextTick, nextSecond;

	public abstract void LogicLoop();

	public abstract void GameLoop();

	public abstract void InitPauseMenu();

	@Override
	public void create() {
		// Only Android phones and tablets start player 1 on the on-screen controls; linking a
		// gamepad later clears this flag again.
		controller1.isTouchscreen = isAndroid && !isAndroidTV;
		Render.initRender();
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public void resize(int width, int height) {
		// A minimised window can report a zero size; returning here avoids dividing by zero and
		// keeps the last canvas size.
		if (width <= 0 || height <= 0) return;
		displayW = width;
		displayH = height;
		Render.height = CANVASHEIGHT;
		// Worked example: a 1920×1080 window gives 1920*160/1080 = 284 canvas pixels across after
		// integer division.
		Render.width = width * CANVASHEIGHT / height;
		// true flips the y axis, so y grows downward from the top.
		Render.camera.setToOrtho(true, Render.width, Render.height);
	}

	@Override
	public void render() {
		long now = TimeUtils.nanoTime();
		if (nextTick > now) {
			try {
				// Thread.sleep takes whole milliseconds plus 0–999,999 leftover nanoseconds, so
				// 16,666,666 ns left sleeps 16 ms plus 666,666 ns.
				Thread.sleep((nextTick - now) / 1000000L, (int) ((nextTick - now) % 1000000L));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		// Using the later of nextTick and now keeps a slow frame from banking time: after a 50 ms
		// stall the next tick is due 16.7 ms from now, not several at once.
		nextTick = Math.max(nextTick, now) + TICKNANOS;
		// raised for one tick each second
		secondPassed = now >= nextSecond;
		// The next second is counted from now, not from the old mark, so a late tick pushes every
		// later second back.
		if (secondPassed) nextSecond = now + 1000000000L;

		readTouch();
		controller1.poll();
		controller2.poll();

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		LogicLoop();
		if (GameState == 43) GameLoop();
		worldTicks++;

		// If a texture is still set, the batch is ended before the frame is shown and the field is
		// cleared for the next tick.
		if (Render.globalTexture != null) {
			Render.batch.end();
			Render.globalTexture = null;
		}
	}

	// a new press and a lift each leave touchReleased set until the game takes it
	final void readTouch() {
		// This is pointer 0's state from the last tick, read before the loop overwrites it.
		boolean wasDown = mTouchX[0] >= 0;
		for (int i = 0; i < mTouchX.length; i++) {
			boolean down = Gdx.input.isTouched(i);
			mTouchX[i] = down ? Gdx.input.getX(i) : -1;
			mTouchY[i] = down ? Gdx.input.getY(i) : -1;
		}
		// Only pointer 0 counts: any change in it, press or lift, sets touchReleased, and other
		// fingers never do.
		if (wasDown != mTouchX[0] >= 0) touchReleased = true;
	}

	public final void initControllers() {
		Array<Controller> pads;
		try {
			pads = Controllers.getControllers();
		} catch (RuntimeException e) {
			// no controller backend on this platform
			pads = new Array<Controller>();
		}
		// Pads past the second are counted but not linked, and with none found both players stay
		// on keys.
		controllersFound = pads.size;
		if (pads.size > 0) controller1.linkGamepad(pads.get(0));
		if (pads.size > 1) controller2.linkGamepad(pads.get(1));
	}

	public final void setDisplayMode(int width, int height, boolean fullscreen) {
		isFullScreen = fullscreen;
		if (fullscreen) {
			// Fullscreen takes the display's current mode and ignores width and height.
			Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
		} else {
			Gdx.graphics.setWindowedMode(width, height);
		}
	}

	@Override
	public void pause() {
		// Losing focus while playing opens the pause menu; in any other state nothing happens.
		if (GameState == 43) InitPauseMenu();
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
