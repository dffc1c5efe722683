package com.galsaria.gunslugs2free;

import com.badlogic.gdx.Gdx;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Starts the desktop game once per test JVM, as DesktopLauncher does, and runs test code on its
 * GL thread between ticks. Prefs go to target/home.
 */
final class GameRunner {
	static myCanvas game;

	static synchronized myCanvas start() throws Exception {
		if (game == null) {
			System.setProperty("user.home", System.getProperty("user.dir") + "/target/home");
			Thread thread = new Thread(() -> DesktopLauncher.main(new String[0]), "game");
			thread.setDaemon(true);
			thread.start();
			long end = System.currentTimeMillis() + 60000;
			while (myCanvas.GameState == 40) {
				if (System.currentTimeMillis() > end) throw new IllegalStateException("game did not start");
				Thread.sleep(50);
			}
			game = (myCanvas) Gdx.app.getApplicationListener();
		}
		return game;
	}

	static <T> T call(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<T>(task);
		Gdx.app.postRunnable(future);
		return future.get(60, TimeUnit.SECONDS);
	}

	static void run(Runnable task) throws Exception {
		call(() -> {
			task.run();
			return null;
		});
	}

	static void waitFor(Callable<Boolean> condition, int seconds) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!call(condition)) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out after " + seconds + "s");
			Thread.sleep(20);
		}
	}
}
