package com.galsaria.gunslugs2free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galsaria.utils.ArcadeCanvas;
import com.galsaria.utils.FakeLight;
import com.galsaria.utils.Rect;

import java.util.Calendar;

public class myCanvas extends ArcadeCanvas {
    public static final int INALIENANIMATION = 61;
    public static final int INBOLDLYANIMATION = 60;
    public static final int INCONTROLS = 70;
    public static final int INEARLYACCESS = 68;
    public static final int INENDDEMO = 67;
    public static final int INENDING = 63;
    public static final int INFALCONANIMATION = 58;
    public static final int INGENERALPHAT = 62;
    public static final int INITMAP = 52;
    public static final int INJIGGYWITHIT = 54;
    public static final int INJOYSTICK = 66;
    public static final int INJUNGLEANIMATION = 57;
    public static final int INOPENING = 64;
    public static final int INPAUSE = 53;
    public static final int INRESETPROFILE = 69;
    public static final int INSPACESHIPANIMATION = 59;
    public static final int INSPLASH3 = 51;
    public static final int INTRAINANIMATION = 55;
    public static final int INUNLOCK = 65;
    public static final int INWASTELANDANIMATION = 56;
    public static final String PROFILEID = "gunslugs2";
    static PlayerProfile activePlayer = null;
    static int animationCount = 0;
    static int animationStage = 0;
    static int animationWorldX = 0;
    static int animationWorldY = 0;
    public static int fadeoutAlpha = 0;
    public static int fadeoutTarget = 0;
    static boolean foundFirst = false;
    static int generalID = 0;
    static final boolean isMacAppStoreBuild = false;
    static boolean loadNewParallax = false;
    static int randomNextInt = 0;
    static TextureRegion region;
    static Texture splash;
    static int tile = 0;
    static Player tmpPlayer = null;
    static int touchSelected = 0;
    static int touchSelectedTx = 0;
    static int touchSelectedTy = 0;
    static int tx = 0;
    static int tx2 = 0;
    static int ty = 0;
    static int ty2 = 0;
    static int unlockDelay;
    static int unlockID;
    static int unlockX;
    static int unlockXSpeed;
    static FX[] fxList = new FX[320];
    static Bullets[] bulletList = new Bullets[128];
    static Monster[] monsterList = new Monster[320];
    static Monster[] copyMonsterList = new Monster[320];
    static Player myPlayer = new Player(1);
    static Player myPlayer2 = new Player(2);
    static TileMap myWorld = new TileMap();
    static int statusBarY = 0;
    static Rect dest = new Rect();
    static Rect src = new Rect();
    static int randx = 2014;
    static int randy = 12;
    static int randz = 28;
    static int randw = 1;
    static int[] randomTable = new int[60000];
    boolean done;
    Texture gsImage;
    Texture gtImage;
    Texture hwImage;
    int lastTune;
    public String myVersion;
    int newTune;
    Texture nvidiaImage;
    Texture ouyaImage;
    float percent;
    int popAchievementID;
    int popAchievementY;
    int popAchievementYTarget;
    Texture powerAImage;
    Texture powerAProImage;
    float scaler;
    boolean spawnedPu;
    int splashAlpha;
    boolean splashDone;
    int splashFrame;
    int splashY;
    int splashYSpeed;
    String todayBoard;
    Texture xperiaImage;
    AssetManager manager = new AssetManager();
    int[] digitsboard = new int[6];
    int joystickSettings = 0;
    int popAchievementDelay = 0;
    boolean didTimeLord = false;
    TileMap copyWorld = new TileMap();

    public void init() {
        activePlayer = new PlayerProfile();
        activePlayer.loadSettings();
        Audio.useMusic = activePlayer.useMusic;
        Audio.useSFX = activePlayer.useSFX;
        Calendar calendar = Calendar.getInstance();
        randx = calendar.get(1);
        randy = calendar.get(2) + 1;
        randz = calendar.get(5);
        this.todayBoard = "Daily_" + Integer.toString(randx) + Integer.toString(randy) + Integer.toString(randz);
        // The board name uses the plain date with no zero padding. For 2024, March 5 it is
        // "Daily_202435".
        randx = calendar.get(1) * 3;
        randy = (calendar.get(2) + 1) * 7;
        randz = calendar.get(5);
        // Calendar fields 1, 2 and 5 are year, month and day of month, and the month counts from
        // 0, hence the +1. Year and month are scaled (year*3, month*7) so they match the form kept
        // in the profile's lastYear and lastMonth. March is stored as 21. The dates are compared
        // field by field, not as one combined value.
        if ((randz < activePlayer.lastDay && randy <= activePlayer.lastMonth && randx >= activePlayer.lastYear) || ((randy < activePlayer.lastMonth && randx <= activePlayer.lastYear) || randx < activePlayer.lastYear)) {
            // The device clock is earlier than the last saved date. The player gets achievement
            // 11, and no daily challenge is offered this session.
            this.didTimeLord = true;
            unlockAchievement(11);
            activePlayer.hasDailyChallenge = false;
        } else if (randz > activePlayer.lastDay || randy > activePlayer.lastMonth || randx > activePlayer.lastYear) {
            // A new day has begun, so the stored date moves forward and the daily attempt count
            // and time start again from zero. If the date is unchanged, neither branch runs and
            // today's counters are kept.
            activePlayer.lastDay = randz;
            activePlayer.lastMonth = randy;
            activePlayer.lastYear = randx;
            activePlayer.dailyAttemptCount = 0;
            activePlayer.dailyMinutes = 0;
            activePlayer.dailySeconds = 0;
        }
        // This overrides whatever the branches above set. The flag is always worked out again from
        // the saved daily date below.
        activePlayer.hasDailyChallenge = false;
        // A zero year or month means no daily has been played yet, so one is offered.
        if (activePlayer.lastDailyYear == 0 || activePlayer.lastDailyMonth == 0) {
            activePlayer.hasDailyChallenge = true;
        } else if (activePlayer.lastDay > activePlayer.lastDailyDay || activePlayer.lastMonth > activePlayer.lastDailyMonth || activePlayer.lastYear > activePlayer.lastDailyYear) {
            activePlayer.hasDailyChallenge = true;
        }
        splash = new Texture(Gdx.files.internal("spl2.png"));
        this.splashFrame = 0;
        this.splashDone = false;
        this.splashAlpha = 0;
        this.splashY = 0;
        // The splash starts with an upward speed of -8.
        this.splashYSpeed = -8;
        // Saves the updated date and daily counters at once, so a restart on the same day does not
        // reset them.
        saveSettings();
        isLightRendering = false;
        // Every pool slot gets an object here. Later code can then reuse slots without null
        // checks; this runs once before play begins.
        int size = myFakeLights.length - 1;
        while (size >= 0) {
            myFakeLights[size] = new FakeLight();
            myFakeLights[size].setActive(false);
            size--;
        }
        size = fxList.length - 1;
        while (size >= 0) {
            fxList[size] = new FX();
            size--;
        }
        // copyMonsterList is filled alongside monsterList and has the same length, so any index
        // valid in one is valid in the other.
        size = monsterList.length - 1;
        while (size >= 0) {
            monsterList[size] = new Monster();
            copyMonsterList[size] = new Monster();
            size--;
        }
        size = bulletList.length - 1;
        while (size >= 0) {
            bulletList[size] = new Bullets();
            size--;
        }
        // -24 places the achievement popup above the top edge, hidden until its target changes.
        this.popAchievementY = -24;
        this.popAchievementYTarget = -24;
        Audio.tempSoundVolume = 7;
        Audio.currentMusicVolume = 7;
        sprites[0] = new Texture(Gdx.files.internal("m05.png"));
        sprites[1] = new Texture(Gdx.files.internal("playerb.png"));
        sprites[3] = new Texture(Gdx.files.internal("m04.png"));
        sprites[4] = new Texture(Gdx.files.internal("m04b.png"));
        sprites[5] = new Texture(Gdx.files.internal("m01.png"));
        sprites[6] = new Texture(Gdx.files.internal("m01b.png"));
        sprites[7] = new Texture(Gdx.files.internal("m02.png"));
        sprites[8] = new Texture(Gdx.files.internal("m02b.png"));
        sprites[9] = new Texture(Gdx.files.internal("fx.png"));
        sprites[10] = new Texture(Gdx.files.internal("m03.png"));
        sprites[11] = new Texture(Gdx.files.internal("m03b.png"));
        sprites[12] = new Texture(Gdx.files.internal("p02c.png"));
        sprites[13] = new Texture(Gdx.files.internal("b01.png"));
        sprites[15] = new Texture(Gdx.files.internal("p02.png"));
        sprites[16] = new Texture(Gdx.files.internal("p02b.png"));
        sprites[17] = new Texture(Gdx.files.internal("t02.png"));
        sprites[18] = new Texture(Gdx.files.internal("m06.png"));
        sprites[19] = new Texture(Gdx.files.internal("playergen.png"));
        sprites[20] = new Texture(Gdx.files.internal("m07.png"));
        sprites[25] = new Texture(Gdx.files.internal("uipcfont.png"));
        sprites[26] = new Texture(Gdx.files.internal("uiinputsetup.png"));
        sprites[27] = new Texture(Gdx.files.internal("uiback.png"));
        sprites[28] = new Texture(Gdx.files.internal("bigavatar.png"));
        sprites[29] = new Texture(Gdx.files.internal("joystick.png"));
        sprites[30] = new Texture(Gdx.files.internal("uigame.png"));
        sprites[31] = new Texture(Gdx.files.internal("uispeech.png"));
        // An MFi controller is linked only on iOS and only when it exists.
        if (isIOS && myMFIController != null) myMFIController.linkController(controller1);
        // 720x480 is the requested display size. Fullscreen follows the saved profile setting.
        setDisplayMode(720, 480, activePlayer.useFullscreen);
        Audio.playSound(Audio.FX_SPLASH);
        // The tick counter restarts so that state 41 begins timing from zero.
        worldTicks = 0;
        GameState = 41;
    }

}
