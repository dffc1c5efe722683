/*
 * Implements the game's Social interface on top of Google Play Games through a GameHelper that the
 * constructor builds and registers with this object as its listener. Every real action first
 * checks whether Google Play services are available. Sign-in work runs on the UI thread via
 * runOnUiThread, and the leaderboard and achievement screens are posted through a Handler. Score
 * submission and achievement unlocks happen only while signed in, and the download-related methods
 * return fixed values.
 */
package com.galsaria.gunslugs2free;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.galsaria.social.Social;

public class GooglePlay implements Social, GameHelper.GameHelperListener {

	
	public boolean noLeaderboardFound() {
		return false;
	}
	
	public static final boolean isGooglePlayLicence = true;
	
	/**
	 * Indexed by uploadAchievement's num, which must be 0–15 to avoid an
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final String[] Achievements = {
		"CgkItYHluJwdEAIQAQ",
		"CgkItYHluJwdEAIQAg",
		"CgkItYHluJwdEAIQAw",
		"CgkItYHluJwdEAIQBA",
		"CgkItYHluJwdEAIQBQ",
		"CgkItYHluJwdEAIQBg",
		"CgkItYHluJwdEAIQBw",
		"CgkItYHluJwdEAIQCA",
		"CgkItYHluJwdEAIQCQ",
		"CgkItYHluJwdEAIQCg",
		"CgkItYHluJwdEAIQDA",
		"CgkItYHluJwdEAIQDQ",
		"CgkItYHluJwdEAIQDg",
		"CgkItYHluJwdEAIQDw",
		"CgkItYHluJwdEAIQEA",
		"CgkItYHluJwdEAIQEQ"
	};
	
	
	/**
	 * Created on the constructing thread, so the Runnables posted by getAchievements and getScores
	 * run on that thread's looper.
	 */
	private final Handler myHandler = new Handler();


    private Activity myParentActivity;    
    protected boolean mRelogin = false;
	public static final int CLIENT_GAMES = 0x01;
	public static final int CLIENT_PLUS = 0x02;
	public static final int CLIENT_ALL = 11;
	/**
	 * Read once by the constructor when building mHelper; changing it later has no effect.
	 */
	protected int mRequestedClients = CLIENT_GAMES;
	public GameHelper mHelper;
	
	
	public GooglePlay(Activity activity) {
		myParentActivity=activity;

		mHelper = new GameHelper(myParentActivity, mRequestedClients);
		mHelper.enableDebugLog(false);
		// Registers this object as the listener, so GameHelper calls onSignInSucceeded and
		// onSignInFailed back.
		mHelper.setup(this);
	}
	
	
	public boolean isConnected() {
        // Reports not connected when the helper is missing or services are unavailable, before
        // asking about sign-in.
        if (mHelper != null && servicesOk()) {
            return mHelper.isSignedIn();
        }
        return false;
    }

	
    public void initSocial() {
    	myParentActivity.runOnUiThread(googlePlusStart);
	}


	
	public void loginSocial() {
		if(servicesOk())
        {
            // Starts sign-in only when not already signed in, so repeated calls do not restart the
            // flow.
            if(!mHelper.isSignedIn())
            {
            	myParentActivity.runOnUiThread(googlePlusLogin);
            }
        }		
	}

	public void disposeSocial() {
		mHelper.onStop();
	}

	
	

	public void uploadScore(String lb, int score, boolean global) {
        // If services are unavailable or the user is signed out, the score is dropped without any
        // error.
        if(servicesOk() && mHelper.isSignedIn())
        {
        	Games.Leaderboards.submitScore(mHelper.getApiClient(), lb, score);
        }
	}

	public void uploadAchievement(int num) {
        if(servicesOk() && mHelper.isSignedIn())
        {
    		Games.Achievements.unlock(mHelper.getApiClient(), Achievements[num]);
        }
	}

	public void onSignInFailed() {
	}

	public void onSignInSucceeded() {
	}

	
    private boolean servicesOk()
    {
        // Availability is queried fresh on every call, and any result other than SUCCESS counts as
        // unavailable.
        int connection = GooglePlayServicesUtil.isGooglePlayServicesAvailable(myParentActivity.getApplicationContext());
        if(connection == ConnectionResult.SUCCESS)
        {
            return true;
        }
        return false;
    }



	public void getAchievements() {
		myHandler.post(googlePlusAchievements);
	}

	public void getScores(String lb) {
		// Opens the screen listing all leaderboards rather than the one named by the argument.
		myHandler.post(googlePlusLeaderboard);		
	}

	public boolean doneDownloadingScores() {
		return false;
	}

	public boolean doneUploadingScore() {
		return false;
	}

	public int getHighScores(int id) {
		return 0;
	}

	public String getHighScoreName(int num) {
		return null;
	}

	public int getMaxHighscoreCount() {
		return 0;
	}

	public void processInfo() {
	}


	public void uploadDaily(String lb, int score) {

	}



	final Runnable googlePlusStart = new Runnable() {
        @Override
        public void run()
        {
            // Hands the activity to GameHelper.onStart, which begins its connection; skipped when
            // services are unavailable.
            if(servicesOk())
                mHelper.onStart(myParentActivity);
        }
    };


    final Runnable googlePlusLogin = new Runnable() {
        @Override
        public void run()
        {
            if(servicesOk())
                mHelper.beginUserInitiatedSignIn();
        }
    };
    
    
    final Runnable googlePlusLeaderboard = new Runnable() {
        @Override
        public void run()
        {
            if(servicesOk())
            	myParentActivity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(	mHelper.getApiClient()), 5001);
        }
    };
    
    
    final Runnable googlePlusAchievements = new Runnable() {
        @Override
        public void run()
        {
            if(servicesOk())
            	myParentActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(	mHelper.getApiClient()), 5001);
        }
    };

    

}
