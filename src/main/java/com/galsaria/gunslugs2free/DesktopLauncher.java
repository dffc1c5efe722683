/*
 * Desktop entry point: opens a 720 by 480 window and runs myCanvas with the desktop flag set and a
 * score store under the user's home folder, given the login name.
 */
package com.galsaria.gunslugs2free;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.galsaria.social.ScoreServerStandIn;

import java.io.File;

public class DesktopLauncher {

	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(720, 480);
		myCanvas.isDesktop = true;
		myCanvas.mySocial = new ScoreServerStandIn(new File(System.getProperty("user.home"), ".prefs/scoreserver"), System.getProperty("user.name"));
		new Lwjgl3Application(new myCanvas(), config);
	}
}
