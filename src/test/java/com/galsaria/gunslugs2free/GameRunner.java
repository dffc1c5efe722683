package com.galsaria.gunslugs2free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;

import org.lwjgl.glfw.GLFW;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * Starts the desktop game once per test JVM, as DesktopLauncher does, up to its title, and runs
 * test code on its GL thread between ticks. Prefs go to a fresh target/home.
 */
final class GameRunner {
	/**
	 * Three minutes.
	 */
	static final long WAIT = 180000;
	static myCanvas game;

	static synchronized myCanvas start() throws Exception {
		// Started once per JVM; every test shares this game and its static state.
		if (game == null) {
			File home = new File(System.getProperty("user.dir"), "target/home");
			if (home.exists()) {
				try (Stream<Path> files = Files.walk(home.toPath())) {
					// Deepest paths come first, since File.delete fails on a directory that still
					// has files in it.
					files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
				}
			}
			// Set before launch, so the prefs go to the fresh directory.
			System.setProperty("user.home", home.getPath());
			Thread thread = new Thread(() -> DesktopLauncher.main(new String[0]), "game");
			// A daemon thread, so the never-ending game loop does not keep the JVM alive.
			thread.setDaemon(true);
			thread.start();
			long end = System.currentTimeMillis() + WAIT;
			// GameState leaves 40 once the game has started, and only then is Gdx.app read.
			while (myCanvas.GameState == 40) {
				if (System.currentTimeMillis() > end) throw new IllegalStateException("game did not start");
				Thread.sleep(50);
			}
			game = (myCanvas) Gdx.app.getApplicationListener();
			// 42 is the title.
			waitFor(() -> myCanvas.GameState == 42);
		}
		return game;
	}

	/** Starts a level of story mode with no opening cutscene. */
	static void play(int world, int level) throws Exception {
		level(world, level, true);
		// The level is playable once the fade-in ends.
		waitFor(() -> myCanvas.fadeoutAlpha == 0);
	}

	static void level(int world, int level, boolean respawn) throws Exception {
		start();
		run(() -> {
			game.initNewGame();
			myCanvas.myWorld.world = world;
			myCanvas.myWorld.level = level;
			myCanvas.myWorld.respawn = respawn;
			game.initWorld();
		});
	}

	/** The control center, faded in. */
	static void controlCenter() throws Exception {
		start();
		run(() -> {
			game.initNewGame();
			myCanvas.GameState = 43;
			game.generateMissionBuilding();
		});
		waitFor(() -> myCanvas.fadeoutAlpha == 0);
	}

	/** Stands player 1 on a monster, with the camera on him. */
	static void standOn(Monster m) {
		// Places player 1 13 pixels above the monster's bottom edge, with the camera's left edge
		// 112 pixels to its left.
		myCanvas.myPlayer.setPlayer(m.x, m.y + m.h - 13);
		myCanvas.myWorld.worldOffsetX = m.x - 112;
	}

	/** Player 1 steps onto a sign and presses up there. */
	static void useSign(int subType) throws Exception {
		run(() -> standOn(find(5, subType)));
		// Leaves a few ticks for the move to settle before the press.
		Thread.sleep(100);
		press(GLFW.GLFW_KEY_UP);
	}

	static Monster find(int type, int subType) {
		for (Monster m : myCanvas.monsterList) {
			if (!m.deleted && m.myType == type && (subType == Integer.MIN_VALUE || m.subType == subType)) return m;
		}
		return null;
	}

	static <T> T call(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<T>(task);
		// Runs between frames on the GL thread. get blocks the test thread and throws
		// TimeoutException after WAIT.
		Gdx.app.postRunnable(future);
		return future.get(WAIT, TimeUnit.MILLISECONDS);
	}

	static void run(Runnable task) throws Exception {
		call(() -> {
			task.run();
			return null;
		});
	}

	/** Runs one extra tick of the game with the given input set, as a player's press reads. */
	static void tick(Runnable input) throws Exception {
		run(() -> {
			input.run();
			game.LogicLoop();
			if (myCanvas.GameState == 43) game.GameLoop();
		});
	}

	/** A key going down or up on the game window's keyboard, as GLFW reports it. */
	static void key(int glfwKey, boolean down) throws Exception {
		run(() -> {
			try {
				// Calls the input's private GLFW key callback, just as a real key event does,
				// without needing window focus.
				Method callback = Gdx.input.getClass().getDeclaredMethod("keyCallback", long.class, int.class, int.class, int.class, int.class);
				callback.setAccessible(true);
				long window = ((Lwjgl3Graphics) Gdx.graphics).getWindow().getWindowHandle();
				callback.invoke(Gdx.input, window, glfwKey, 0, down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE, 0);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	static void press(int glfwKey) throws Exception {
		key(glfwKey, true);
		// About six ticks held, so at least one poll sees the key down.
		Thread.sleep(100);
		key(glfwKey, false);
	}

	/** Waits until the condition holds, with room for a busy machine that runs the game slowly. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + WAIT;
		// The condition is checked on the GL thread, so it reads state between ticks.
		while (!call(condition)) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out after " + WAIT + " ms");
			Thread.sleep(20);
		}
	}
}
