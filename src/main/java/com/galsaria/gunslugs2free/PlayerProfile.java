/*
 * Holds the player's settings, unlocks, control layout and daily-challenge counters, and moves
 * them between memory and libGDX Preferences or JSON files. loadSettings and saveSettings share
 * one preferences store, whose name depends on myCanvas.isDesktop, and use matching key strings so
 * each saved value is read back under the same key. Saved-game progress lives in a separate
 * per-profile store named with a "savedgame" suffix. There, saveGame and loadGame keep a story
 * world/level pair and a hard-mode pair on the TileMap and copy the active pair to or from
 * map.world and map.level. The MacAppStore methods do the same through JSON files in an
 * Application Support folder, with PlayerProfileSaveGame carrying the save-game fields.
 */
package com.galsaria.gunslugs2free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

import java.io.File;

public class PlayerProfile {

    /**
     * Six on-screen control positions; -999 marks a position with no stored value, both here for
     * index 0 and as the load default for every index.
     */
    int[] stickX = new int[6];
    int[] stickY = new int[6];
    /**
     * These three arrays get length 16 in the constructor, and loadSettings and saveSettings index
     * all three with the loop bound of unlockedAvatars, so they must keep equal lengths.
     */
    boolean[] unlockedWeapons;
    boolean[] unlockedAvatars;
    boolean[] didTutorial;
    int highScore;
    int gamesessions;
    boolean hasDailyChallenge, isPurchased, skipOpeningScene;
    /**
     * Twelve binding slots per controller, where -999 means the slot has no stored binding.
     */
    int[] controller1, controller2;
    int lastYear, lastMonth, lastDay;
    int completedDailyCount, dailyAttemptCount, lastDailyYear, lastDailyMonth, lastDailyDay, dailyMinutes, dailySeconds;
    int lastWhatsNew;
    int todayMinutes, todaySeconds;
    boolean hardModeUnlocked;
    boolean useMusic, useSFX;
    boolean useFullscreen, useVSync;

    /**
     * Achievement indexes 0 to 15; nothing in this class reads them.
     */
    public final static int A_FIRSTBLOOD = 0;
    public final static int A_MADMAX = 1;
    public final static int A_PREDATOR = 2;
    public final static int A_SMOOTHSAILING = 3;
    public final static int A_SPACECOWBOY = 4;
    public final static int A_THEFINALFIGHT = 5;
    public final static int A_HARDCORE = 6;
    public final static int A_ROOKIESLUG = 7;
    public final static int A_MASTERSLUG = 8;
    public final static int A_VETERANSLUG = 9;
    public final static int A_ARCADECHALLENGER = 10;
    public final static int A_TIMELORD = 11;
    public final static int A_ONEDAYCHALLENGER = 12;
    public final static int A_FIVEDAYCHALLENGER = 13;
    public final static int A_TENDAYCHALLENGER = 14;
    public final static int A_THIRTYDAYCHALLENGER = 15;

    public PlayerProfile() {
        // Only index 0 is marked unset here; the other stick entries stay 0 until loadSettings
        // replaces them.
        stickX[0] = -999; stickY[0] = -999;

        unlockedWeapons = new boolean[16];
        unlockedAvatars = new boolean[16];

        didTutorial = new boolean[16];

        highScore = 0;
        gamesessions = 0;
        skipOpeningScene = false;

        controller1 = new int[12];
        controller2 = new int[12];

        hardModeUnlocked = false;

        useMusic = true;
        useSFX = true;
    }

    public final void loadSettings() {

        String fname = "gunslugs2";
        // Desktop reads a differently named store, so desktop settings never mix with those of
        // other platforms.
        if (myCanvas.isDesktop) {
            fname = "gunslugs";
        }

        Preferences prefs = Gdx.app.getPreferences(fname);

        useMusic = prefs.getBoolean("usemusic", true);
        useSFX = prefs.getBoolean("usesfx", true);
        useFullscreen = prefs.getBoolean("useFullscreen", false);
        useVSync = prefs.getBoolean("useVSync", false);

        lastWhatsNew = prefs.getInteger("whatsnew", 0);

        highScore = prefs.getInteger("highScore", 0);
        gamesessions = prefs.getInteger("gamesessions", 0);

        isPurchased = prefs.getBoolean("isPurchased", false);

        skipOpeningScene = prefs.getBoolean("skipOpeningScene", false);

        hardModeUnlocked = prefs.getBoolean("hardModeUnlocked", false);
        hardModeUnlocked = true;

        lastYear = prefs.getInteger("lastYear", 0);
        lastMonth = prefs.getInteger("lastMonth", 0);
        lastDay = prefs.getInteger("lastDay", 0);

        lastDailyYear = prefs.getInteger("lastDailyYear", 0);
        lastDailyMonth = prefs.getInteger("lastDailyMonth", 0);
        lastDailyDay = prefs.getInteger("lastDailyDay", 0);

        completedDailyCount = prefs.getInteger("completedDailyCount", 0);
        dailyAttemptCount = prefs.getInteger("dailyAttemptCount", 0);
        dailyMinutes = prefs.getInteger("dailyMinutes", 0);
        dailySeconds = prefs.getInteger("dailySeconds", 0);

        // Keys are the base name with the index appended, so index 3 reads "unlockedAvatars3",
        // "unlockedWeapons3" and "didTutorial3".
        for (int i=0; i<unlockedAvatars.length; i++) {

            unlockedAvatars[i] = prefs.getBoolean("unlockedAvatars"+i, false);
            unlockedWeapons[i] = prefs.getBoolean("unlockedWeapons"+i, false);
            didTutorial[i] = prefs.getBoolean("didTutorial"+i, false);

        }

        for (int i=0; i<controller1.length;i++) {
            controller1[i] = prefs.getInteger("controller1"+i, -999);
            // If player one's slot was stored, player two's slot defaults to that binding. For
            // example, if "controller15" holds 21 and "controller25" is absent, controller2[5]
            // becomes 21.
            if (controller1[i] != -999) {
                controller2[i] = prefs.getInteger("controller2"+i, controller1[i]);
            } else
            controller2[i] = prefs.getInteger("controller2"+i, -999);
        }

        for (int i=0; i<stickX.length; i++) {
            stickX[i] = prefs.getInteger("stickx"+i, -999);
            stickY[i] = prefs.getInteger("sticky"+i, -999);
        }

        // These avatars and weapons are forced on whatever the store holds, and the next
        // saveSettings writes them back as true.
        unlockedAvatars[1] = true;
        unlockedAvatars[4] = true;

        unlockedWeapons[1] = true;
        unlockedWeapons[6] = true;

    }

    public final void saveSettings() {

        String fname = "gunslugs2";
        if (myCanvas.isDesktop) {
            fname = "gunslugs";
        }

        Preferences prefs = Gdx.app.getPreferences(fname);

        prefs.putBoolean("usemusic", useMusic);
        prefs.putBoolean("usesfx", useSFX);
        prefs.putBoolean("useFullscreen", useFullscreen);
        prefs.putBoolean("useVSync", useVSync);

        prefs.putInteger("whatsnew", lastWhatsNew);

        prefs.putInteger("highScore", highScore);
        prefs.putInteger("gamesessions", gamesessions);
        prefs.putBoolean("isPurchased", isPurchased);

        prefs.putBoolean("skipOpeningScene", skipOpeningScene);

        prefs.putBoolean("hardModeUnlocked", hardModeUnlocked);

        prefs.putInteger("lastYear", lastYear);
        prefs.putInteger("lastMonth", lastMonth);
        prefs.putInteger("lastDay", lastDay);

        prefs.putInteger("lastDailyYear", lastDailyYear);
        prefs.putInteger("lastDailyMonth", lastDailyMonth);
        prefs.putInteger("lastDailyDay", lastDailyDay);

        prefs.putInteger("completedDailyCount", completedDailyCount);
        prefs.putInteger("dailyAttemptCount", dailyAttemptCount);
        prefs.putInteger("dailyMinutes", dailyMinutes);
        prefs.putInteger("dailySeconds", dailySeconds);

        // The reverse order has no effect because each key is written independently; nothing
        // reaches storage until the flush at the end.
        for (int i=stickX.length-1; i>=0; i--) {

            prefs.putInteger("stickx"+i, stickX[i]);
            prefs.putInteger("sticky"+i, stickY[i]);

        }

        for (int i=unlockedAvatars.length-1; i>=0; i--) {
            prefs.putBoolean("unlockedAvatars"+i, unlockedAvatars[i]);
            prefs.putBoolean("unlockedWeapons"+i, unlockedWeapons[i]);
            prefs.putBoolean("didTutorial"+i, didTutorial[i]);
        }

        for (int i=controller1.length-1; i>= 0; i--) {
            prefs.putInteger("controller1"+i, controller1[i]);
            prefs.putInteger("controller2"+i, controller2[i]);
        }

        // Without this flush the put calls above may never be written to storage.
        prefs.flush();

    }

    /**
     * Places controls 0 to 3 in a row 36 pixels above the bottom edge, two at the left and two at
     * the right, and leaves indexes 4 and 5 untouched. For a 480x320 resolution, every y is 284
     * and the x values are 4, 46, 440 and 398.
     */
    public final void resetControls(int  res_width, int res_height) {
        int iconMargin = 4;

        stickX[0] = iconMargin;
        stickY[0] = res_height - 36;

        stickX[1] = iconMargin+42;
        stickY[1] = res_height - 36;

        stickX[2] = res_width - 40;
        stickY[2] = res_height - 36;

        stickX[3] = res_width - 82;
        stickY[3] = res_height - 36;
    }

    /**
     * First copies the current world and level into the slot for the active mode, then writes both
     * slots, so saving in one mode keeps the other mode's progress. Coins and ammo are captured
     * only in story mode, so a hard-mode save rewrites the last story values held on the map.
     */
    public final void saveGame(String profile, TileMap map, Player player) {
        Preferences prefs = Gdx.app.getPreferences(profile + "savedgame");

        if (map.isHardMode) {

            map.hardWorld = map.world;
            map.hardLevel = map.level;

        } else {

            map.storyWorld = map.world;
            map.storyLevel = map.level;
            map.saveGameCoins = player.coins;
            map.saveGameAmmo = player.ammoExtender;
        }

        prefs.putInteger("hardworld", map.hardWorld);
        prefs.putInteger("hardlevel", map.hardLevel);
        prefs.putInteger("world", map.storyWorld);
        prefs.putInteger("level", map.storyLevel);
        prefs.putInteger("score", player.score);
        prefs.putInteger("coins", map.saveGameCoins);
        prefs.putInteger("ammoExtender", map.saveGameAmmo);

        prefs.flush();
    }

    /**
     * map.isHardMode must already be set, because it picks which pair becomes the current world
     * and level at the end.
     */
    public final void loadGame(String profile, TileMap map, Player player) {
        Preferences prefs = Gdx.app.getPreferences(profile + "savedgame");

        map.hardWorld = prefs.getInteger("hardworld", 0);
        map.hardLevel = prefs.getInteger("hardlevel", 0);

        // A stored world of 0 (including a missing key) means no progress, so the pair restarts at
        // world 1 level 1 and any stored level is discarded.
        if (map.hardWorld == 0) {
            map.hardWorld = 1;
            map.hardLevel = 1;
        }

        map.storyWorld = prefs.getInteger("world", 0);
        map.storyLevel = prefs.getInteger("level", 0);

        if (map.storyWorld == 0) {
            map.storyWorld = 1;
            map.storyLevel = 1;
        }

        player.score = prefs.getInteger("score", 0);
        map.saveGameCoins = prefs.getInteger("coins", 0);
        map.saveGameAmmo = prefs.getInteger("ammoExtender", 0);

        if (map.isHardMode) {
            map.world = map.hardWorld;
            map.level = map.hardLevel;
        } else {
            map.world = map.storyWorld;
            map.level = map.storyLevel;
        }



    }

    /**
     * Clearing removes the hard-mode keys as well, so the next loadGame falls back to hard world 1
     * level 1.
     */
    public final void resetSaveGame(String profile) {

        Preferences prefs = Gdx.app.getPreferences(profile + "savedgame");

        prefs.clear();

        prefs.putInteger("score", 0);
        prefs.putInteger("coins", 0);
        prefs.putInteger("world", 1);
        prefs.putInteger("level", 1);

        prefs.flush();
    }



    /**
     * Serialises every field of this profile to JSON with libGDX Json and encodes it in the
     * platform's default charset.
     */
    public byte[] toBytes() {

        Json json = new Json();
        return json.toJson(this).getBytes();


    }

    /**
     * Returns pp unchanged when the file is missing and otherwise a new profile parsed from the
     * file, so callers must use the return value. Gdx.files.external resolves the path against
     * external storage, which on desktop is the user's home directory.
     */
    public final static PlayerProfile loadMacAppStorePreferences(String profile, PlayerProfile pp) {

        Json json = new Json();
        String fileName = "Library/Application Support/Gunslugs2/" + profile + ".ini";

        FileHandle saveFile = Gdx.files.external(fileName);

        if (saveFile.exists()) {

            byte[] bytes = saveFile.readBytes();

            String s = new String(bytes);
            pp = json.fromJson(PlayerProfile.class, s);

        }

        return pp;

    }

    public final static void saveMacAppStorePreferences(String profile, PlayerProfile pp) {

        String fileNameDirectory = System.getProperty("user.home") + "/Library/Application Support/Gunslugs2/";
        File appSupportDir = new File(fileNameDirectory);
        // mkdir creates only the last folder, and if the folder neither exists nor can be made the
        // write is skipped without any error.
        if (appSupportDir.exists()||appSupportDir.mkdir()) {

            String fileName = "/Library/Application Support/Gunslugs2/" + profile + ".ini";
            FileHandle saveFile = Gdx.files.external(fileName);
            // Passing false overwrites the file instead of appending.
            saveFile.writeBytes(pp.toBytes(), false);
        }

    }


    /**
     * Score, coins, world and level are reset first, so a missing file leaves a fresh game. When
     * the file exists, parse replaces score, world and level, but the stored coins go to
     * map.saveGameCoins and player.coins stays 0.
     */
    public final void LoadGameMacAppStore(String profile, Player player, TileMap map) {

        PlayerProfileSaveGame pps = new PlayerProfileSaveGame();
        Json json = new Json();

        String fileName = "Library/Application Support/Gunslugs2/" + profile + ".svg";
        player.score = 0;
        player.coins = 0;
        map.world = 1;
        map.level = 1;

        FileHandle saveFile = Gdx.files.external(fileName);

        if (saveFile.exists()) {

            byte[] bytes = saveFile.readBytes();

            String s = new String(bytes);
            pps = json.fromJson(PlayerProfileSaveGame.class, s);

            pps.parse(player, map);

        }
    }

    /**
     * init also updates the map's story or hard-mode slot, just as saveGame does before writing.
     */
    public final void SaveGameMacAppStore(String profile, Player player, TileMap map) {

        PlayerProfileSaveGame pps = new PlayerProfileSaveGame();
        pps.init(player, map);

        String fileNameDirectory = System.getProperty("user.home") + "/Library/Application Support/Gunslugs2/";
        File appSupportDir = new File(fileNameDirectory);
        if (appSupportDir.exists()||appSupportDir.mkdir()) {

            String fileName = "/Library/Application Support/Gunslugs2/" + profile + ".svg";
            FileHandle saveFile = Gdx.files.external(fileName);
            saveFile.writeBytes(pps.toBytes(), false);
        }

    }

    /**
     * Deleting the .svg file makes the next LoadGameMacAppStore start at world 1 level 1.
     */
    public final void resetSaveGameMacAppStore(String profile) {

        String fileNameDirectory = System.getProperty("user.home") + "/Library/Application Support/Gunslugs2/";
        File appSupportDir = new File(fileNameDirectory);
        if (appSupportDir.exists()||appSupportDir.mkdir()) {

            String fileName = "/Library/Application Support/Gunslugs2/"  + profile + ".svg";
            FileHandle saveFile = Gdx.files.external(fileName);
            if (saveFile.exists()) {
                saveFile.delete();
            }

        }

    }
}
