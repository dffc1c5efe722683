package com.galsaria.gunslugs2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galsaria.ads.AdsStandIn;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowKeyboardHeightProvider.class, instrumentedPackages = "com.badlogic.gdx.backends.android.keyboardheight")
public class AndroidLauncherTest {

	@Test
	public void launcherHandsInPlayServicesAndAds() {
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
			shadowOf(Looper.getMainLooper()).idle();
			Intent screen = shadowOf(launcher).getNextStartedActivityForResult().intent;
			assertEquals(sign == 104 ? Games.ACTION_ACHIEVEMENTS : Games.ACTION_LEADERBOARDS, screen.getAction());
		}

		// the pause menu shows the banner
		AdsStandIn ads = (AdsStandIn) myCanvas.myAds;
		assertFalse(ads.bannerShowing);
		game.InitPauseMenu();
		assertTrue(ads.bannerShowing);
		assertEquals(53, myCanvas.GameState);
	}
}
