/*
 * Starts the Android launcher under Robolectric and checks in one pass that its canvas is wired to
 * Play games sign-in, leaderboards, achievements and the ad banner. Scores and achievements are
 * read back from what Games recorded. Each control-center sign is checked by the screen it starts.
 * The back key is traced from the activity's key dispatch through ArcadeController.poll and
 * doControlls into the pause menu.
 */
package com.galsaria.gunslugs2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.galsaria.ads.AdsStandIn;
import com.galsaria.utils.ArcadeController;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowKeyboardHeightProvider.class, instrumentedPackages = "com.badlogic.gdx.backends.android.keyboardheight")
public class AndroidLauncherTest {

	@Test
	public void launcherHandsInPlayServicesAndAds() throws Exception {
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		myCanvas game = (myCanvas) launcher.getApplicationListener();
		assertTrue(myCanvas.isAndroid);
		myCanvas.activePlayer = new PlayerProfile();

		// sign-in
		assertFalse(myCanvas.mySocial.isConnected());
		myCanvas.mySocial.loginSocial();
		assertTrue(myCanvas.mySocial.isConnected());

		// scores and achievements reach Play games
		myCanvas.myPlayer.score = 1234;
		game.uploadHighscore();
		game.unlockAchievement(PlayerProfile.A_FIRSTBLOOD);
		assertEquals(Long.valueOf(1234), Games.Leaderboards.bestScores.get("Arcade mode"));
		assertTrue(Games.Achievements.unlocked.contains(GooglePlay.Achievements[PlayerProfile.A_FIRSTBLOOD]));

		// the control center's achievements and leaderboards signs open their screens
		for (int i = 0; i < myCanvas.monsterList.length; i++) myCanvas.monsterList[i] = new Monster();
		for (int sign = 104; sign <= 105; sign++) {
			myCanvas.monsterList[myCanvas.monsterAdd(5, 20, 20, 7, sign)].doLandSound = true;
			game.monsterUpdate();
			// Idling the main looper runs the work the game posted to the UI thread, so the
			// started activity is recorded before it is read.
			shadowOf(Looper.getMainLooper()).idle();
			Intent screen = shadowOf(launcher).getNextStartedActivityForResult().intent;
			assertEquals(sign == 104 ? Games.ACTION_ACHIEVEMENTS : Games.ACTION_LEADERBOARDS, screen.getAction());
		}

		// the back key, taken by the game, opens the pause menu, which shows the banner
		AdsStandIn ads = (AdsStandIn) myCanvas.myAds;
		assertFalse(ads.bannerShowing);
		myCanvas.GameState = 43;
		launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// the engine's tick: read the keys, then the game's controls
		Method poll = ArcadeController.class.getDeclaredMethod("poll");
		poll.setAccessible(true);
		poll.invoke(myCanvas.controller1);
		game.doControlls();
		assertTrue(ads.bannerShowing);
		assertEquals(53, myCanvas.GameState);
		// Letting go of back after the game has taken it must not close the activity.
		launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(launcher.isFinishing());
	}
}
