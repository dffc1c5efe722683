package com.galsaria.gunslugs2free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galsaria.social.Social;
import com.galsaria.utils.ArcadeCanvas;
import com.galsaria.utils.FakeLight;
import com.galsaria.utils.Rect;

import java.util.Calendar;

/**
 * The game canvas. Holds the per-frame game loop: monster and bullet spawning,
 * player character selection, scoreboard and daily challenge drawing, and the
 * transitions between game states.
 *
 * Game canvas holding the shared player, second player and tile map as statics, so one level's
 * generation writes state that the players and other code read.
 */
@SuppressWarnings("serial")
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
    // shared render cursor
    static int tile = 0;
    static Player tmpPlayer = null;
    static int touchSelected = 0;
    static int touchSelectedTx = 0;
    static int touchSelectedTy = 0;
    /**
    * Scratch cursors shared across the builders; tx is reused by every pass, so each pass must
    * reset it before its loop.
    */
    static int tx = 0;
    static int tx2 = 0;
    static int ty = 0;
    static int ty2 = 0;
    // slide-in of the unlock banner
    static int unlockDelay;
    static int unlockID;
    static int unlockX;
    static int unlockXSpeed;
    static FX[] fxList = new FX[320];
    static Bullets[] bulletList = new Bullets[128];
    // entities
    static Monster[] monsterList = new Monster[320];
    static Monster[] copyMonsterList = new Monster[320];
    /**
    * Single shared player and map used by both level builders; every generator below mutates
    * these statics directly.
    */
    static Player myPlayer = new Player(1);
    static Player myPlayer2 = new Player(2);
    static TileMap myWorld = new TileMap();
    static int statusBarY = 0;
    //////////////
    // pre-allocate for drawing
    //////////////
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
    //saved outside world while the player is inside a building
    TileMap copyWorld = new TileMap();

    public void init() {
        Audio.initSounds();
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
        if ((randz < activePlayer.lastDay && randy <= activePlayer.lastMonth && randx == activePlayer.lastYear) || ((randy < activePlayer.lastMonth && randx <= activePlayer.lastYear) || randx < activePlayer.lastYear)) {
            // The device clock is earlier than the last saved date. The player gets achievement
            // 11, and no daily challenge is offered this session.
            this.didTimeLord = true;
            unlockAchievement(PlayerProfile.A_TIMELORD);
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
        Gdx.graphics.setVSync(activePlayer.useVSync);
        Audio.playSound(Audio.FX_SPLASH);
        // The tick counter restarts so that state 41 begins timing from zero.
        worldTicks = 0;
        GameState = 41;
    }

    @Override
    public final void LogicLoop() {
        // Cleared every tick so a finger lifted last tick is not read again. Any check against
        // touchX or touchY > 0 fails while no touch is down.
        touchX = -1;
        touchY = -1;
        // A negative value in slot 0 means no touch is down, and the -1 set above is kept.
        if (mTouchX[0] >= 0 && mTouchY[0] >= 0) {
            // Maps the raw touch from display pixels to render pixels. The factors reduce to touch
            // * Render.height / displayH, so with displayH 1080 and Render.height 180 a touch at
            // 540 lands at 90.
            touchY = ((Render.height / 100f) * ((100f / displayH) * mTouchY[0]));
            touchX = ((Render.width / 100f) * ((100f / displayW) * mTouchX[0]));
        }
        switch (GameState) {
            case 40:
                init();
                break;
            case 41:
                // splash logo
                Render.drawPaint(255, 255, 255, 255);

                Render.setAlpha(splashAlpha);
                if (!splashDone || splashAlpha < 255) {
                    // Fades in by 32 per tick. The eighth step gives 256, which is clamped to 255.
                    splashAlpha += 32;
                    if (splashAlpha > 255) {
                        splashAlpha = 255;
                    }
                }
                if (!splashDone) {
                    // The logo frame moves 16 source pixels every other tick. Frames sit at x
                    // 0..80, and hitting 96 wraps to 0 and ends the animation, after 12 ticks.
                    if (worldTicks % 2 == 0) {
                        splashFrame += 16;
                        if (splashFrame == 96) {
                            splashFrame = 0;
                            splashDone = true;
                        }
                    }
                }
                // A simple gravity drop. The speed grows by 1 every other tick, up to 6.
                if (splashYSpeed < 6) {
                    if (worldTicks % 2 == 0) {
                        splashYSpeed++;
                    }
                }
                splashY += splashYSpeed;

                // On reaching the resting line the logo bounces up at half its speed, so 6 becomes
                // -3, then -1, then 0, and it comes to rest.
                if (splashY >= 0) {
                    splashY = 0;
                    splashYSpeed = -(splashYSpeed >> 1);
                }

                tx = (Render.width >> 1) - 32;
                ty = ((Render.height >> 1) - 48) + splashY;


                // draw logo
                dest.set(tx, ty, tx + 64, ty + 64);
                src.set(splashFrame, 0, splashFrame + 16, 16);

                Render.drawBitmap(splash, src, dest);


                // draw text
                tx = (Render.width >> 1) - 61;
                ty = (Render.height >> 1) + 30;

                dest.set(tx, ty, tx + 122, ty + 26);
                src.set(0, 16, 122, 42);

                Render.drawBitmap(splash, src, dest);

                // Leaves the splash only after at least 48 ticks and a full logo animation,
                // whichever finishes last.
                if (worldTicks > 48 && splashDone) {

                    // -999 in both stick coordinates marks a layout that was never placed. It is
                    // replaced by the default layout for the current render size.
                    if (activePlayer.stickX[0] == -999 && activePlayer.stickY[0] == -999) {
                        activePlayer.resetControls(Render.width, Render.height);
                    }
                    myWorld.worldOffsetX = 0;
                    myWorld.worldOffsetY = 0;
                    // The title background runs on world 4 with its own textures for slots 15 and
                    // 16. The same setup is repeated when the ending returns to the title.
                    myWorld.world = 4;
                    sprites[15] = new Texture(Gdx.files.internal("p03.png"));
                    sprites[16] = new Texture(Gdx.files.internal("p03b.png"));
                    if(mySocial!=null) {
                        mySocial.initSocial();
                    }
                    initControllers();

                    // The logo starts at 2.5x and shrinks in state 51. The splash overlay starts
                    // fully opaque and fades there.
                    scaler = 2.5f;
                    splashAlpha = 255;
                    worldTicks = 0;

                    myPlayer.SpriteSet = 1;
                    myPlayer.characterID = 1;
                    myPlayer2.SpriteSet = 2;
                    myPlayer2.characterID = 4;

                    loadCharacter(1);
                    loadCharacter(2);

                    myPlayer.setBaseWeapon();
                    myPlayer2.setBaseWeapon();

                    generateMissionBuilding();
                    destroyMap();
                    // Both players are parked above the screen so they do not show behind the
                    // title.
                    myPlayer.y = -200;
                    myPlayer2.y = -200;

                    GameState = INSPLASH3;
                }
                break;
            case 42:
                // title screen
                Render.drawPaint(255, 0, 0, 0);

                // Centres a 320-pixel-wide background. A 240-wide screen starts the source at x
                // 40. Screens wider than 320 clamp to 0 and show its left edge.
                tx = 320 - Render.width;
                tx = tx >> 1;
                if (tx < 0) {
                    tx = 0;
                }

                dest.set(0, 0, Render.width, Render.height);
                src.set(tx, 0, tx + Render.width, Render.height);

                Render.drawBitmap(sprites[27], src, dest);

                fxUpdate();
                fxRender(3);

                //
                // draw+buttons
                //
                tx = (Render.width >> 1) - 69;
                ty = 8;
                dest.set(tx, ty, tx + 138, ty + 49);
                src.set(82, 102, 220, 151);
                Render.drawBitmap(sprites[30], src, dest);


                ty = 49;

                tx = (Render.width >> 1) - 7;
                dest.set(tx, ty, tx + 6, ty + 18);
                src.set(221, 112, 227, 130);
                Render.drawBitmap(sprites[30], src, dest);

                tx = (Render.width >> 1) + 1;
                dest.set(tx, ty, tx + 6, ty + 18);
                src.set(227, 112, 233, 130);
                Render.drawBitmap(sprites[30], src, dest);

                tx = (Render.width >> 1) - 52;
                ty = 76;
                dest.set(tx, ty, tx + 104, ty + 5);
                src.set(0, 95, 104, 100);
                Render.drawBitmap(sprites[26], src, dest);

                tx = (Render.width >> 1) - 59;
                ty = Render.height - 20;
                dest.set(tx, ty, tx + 117, ty + 11);
                src.set(101, 0, 218, 11);
                Render.drawBitmap(sprites[30], src, dest);


                // Blinks the prompt: it shows for 32 ticks out of every 64.
                if (((worldTicks) % 64) < 32) {
                    ty = 90;

                    if (controller1.isTouchscreen && !isAndroidTV) {
                        tx = (Render.width >> 1) - 55;
                        dest.set(tx, ty, tx + 110, ty + 14);
                        src.set(109, 16, 219, 30);
                        Render.drawBitmap(sprites[30], src, dest);
                    } else {
                        tx = (Render.width >> 1) - 39;
                        dest.set(tx, ty, tx + 78, ty + 14);
                        src.set(198, 46, 276, 60);
                        Render.drawBitmap(sprites[30], src, dest);
                    }
                }
                //
                // listen for touch
                //
                if (((touchReleased && touchX > 0 && touchY > 0) ||
                            (controller1.BUTTON_X && !controller1.BUTTON_Xlocked) ||
                            (controller2.BUTTON_X && !controller2.BUTTON_Xlocked))) {
                    // Only the input that fired is locked or consumed, so one press is not seen
                    // again next tick. Controller 2 takes priority when both pressed.
                    if (controller2.BUTTON_X) {
                        controller2.BUTTON_Xlocked = true;
                    } else if (controller1.BUTTON_X) {
                        controller1.BUTTON_Xlocked = true;
                    } else {
                        touchReleased = false;
                    }

                    Audio.playSound(Audio.FX_CLANG);

                    // check for android tv
                    if (isAndroidTV) {
                        controller1.isGamepad();
                    }
                    // Set before initNewGame and the opening scene, which may move to another
                    // state.
                    GameState = 42;
                    initNewGame();
                    activePlayer.loadGame("gunslugs2", myWorld, myPlayer);

                    // The opening cutscene runs only when the profile has not marked it as seen.
                    // Otherwise the state stays as loading the save left it.
                    if (!activePlayer.skipOpeningScene) {
                        if(myAds!=null) {
                            myAds.hideBanner();
                        }
                        myWorld.world = 0;
                        myWorld.level = 1;
                        initWorld();
                    }
                }
                if (controller1.backPressed && !controller1.backLocked) {
                    controller1.backLocked = true;
                    Gdx.app.exit();
                }

                break;
            case INSPLASH3:
                tx = 320 - Render.width;
                tx = tx >> 1;
                if (tx < 0) {
                    tx = 0;
                }

                dest.set(0, 0, Render.width, Render.height);
                src.set(tx, 0, tx + Render.width, Render.height);

                Render.drawBitmap(sprites[27], src, dest);

                // The white splash stays on top of the title until splashAlpha falls to 0. Drawing
                // the logo here at the rest position keeps it in place while the overlay fades.
                if (splashAlpha > 0) {
                    Render.drawPaint(splashAlpha, 255, 255, 255);


                    tx = (Render.width >> 1) - 36;
                    ty = ((Render.height >> 1) - 48) + splashY;


                    // draw logo
                    dest.set(tx, ty, tx + 72, ty + 72);
                    src.set(splashFrame, 0, splashFrame + 16, 16);

                    Render.drawBitmap(splash, src, dest);


                    // draw text
                    tx = (Render.width >> 1) - 61;
                    ty = (Render.height >> 1) + 30;

                    dest.set(tx, ty, tx + 122, ty + 26);
                    src.set(0, 16, 122, 42);

                    Render.drawBitmap(splash, src, dest);
                }


                fxUpdate();
                fxRender(3);


                tx = (Render.width >> 1) - 69;
                ty = 8;
                dest.set(tx, ty, tx + 138, ty + 49);


                if (scaler > 1.0f) {
                    // scaling the logo
                    if (Render.globalTexture != null) {
                        Render.batch.end();
                        Render.globalTexture = null;
                    }
                    TextureRegion region = new TextureRegion(sprites[28], 0, 6 * 24, 138, 49);
                    // Flipped vertically to match the y-down coordinates used by dest.
                    region.flip(false, true);
                    Render.batch.begin();
                    Render.batch.draw(region,
                            dest.left,
                            dest.top,
                            Render.width >> 1,
                            8,
                            dest.width,
                            dest.height,
                            scaler,
                            scaler,
                            0
                    );


                    Render.batch.end();
                } else {
                    src.set(82, 102, 220, 151);
                    Render.drawBitmap(sprites[30], src, dest);
                }

                // Shrinks by 0.1 per tick. From 2.5 it passes below 1.2 after 14 ticks at about
                // 1.1 and snaps to 1.0 with a clang and a shake. worldTicks restarts so the exit
                // timer below counts from this moment.
                if (scaler > 1.0f) {
                    scaler -= 0.1f;
                    if (scaler < 1.2f) {
                        scaler = 1.0f;
                        // screenshake
                        Audio.playSound(Audio.FX_CLANG);
                        myWorld.worldShake = 16;
                        worldTicks = 0;
                    }
                    // While the logo is still shrinking the frame ends here, so the fade, sparks
                    // and exit check below do not run yet.
                    break;
                } else {
                    scaler = 1.0f;

                    // 12 << 2 is 48 per tick, so 255 reaches 0 in 6 ticks.
                    splashAlpha -= 12 << 2;
                    if (splashAlpha < 0) {
                        splashAlpha = 0;
                    } else {

                        // Sparks are placed in screen space, so the world offset is zeroed first.
                        // The offset is 160 pixels wide around the centre and 64 high.
                        myWorld.worldOffsetX = 0;
                        myWorld.worldOffsetY = 0;
                        tx = (Render.width >> 1) - 80 + getRandom(160);
                        ty = getRandom(64);
                        fxAdd(tx, ty, FX.fEXPLODE, getRandom(2));
                        tx = (Render.width >> 1) - 80 + getRandom(160);
                        ty = getRandom(64);
                        fxAdd(tx, ty, FX.fEXPLODE, getRandom(2));
                    }
                    Render.setAlpha(255 - splashAlpha);
                    ty = 49;
                    // The two halves start apart by splashAlpha / 2 on each side, about 127
                    // pixels, and close together as the overlay fades.
                    tx = ((Render.width >> 1) - 7) - (splashAlpha >> 1) ;
                    dest.set(tx, ty, tx + 6, ty + 18);
                    src.set(221, 112, 227, 130);
                    Render.drawBitmap(sprites[30], src, dest);

                    tx = ((Render.width >> 1) + 1) + (splashAlpha >> 1) ;
                    dest.set(tx, ty, tx + 6, ty + 18);
                    src.set(227, 112, 233, 130);
                    Render.drawBitmap(sprites[30], src, dest);

                    Render.setAlpha(255);

                }

                // About 24 ticks after the logo lands, the title screen proper (state 42) takes
                // over.
                if (worldTicks > 24) {

                    destroyMap();
                    myWorld.worldAge = 0;
                    GameState = 42;
                    // unlock time lord
                    if (didTimeLord) {
                        unlockAchievement(PlayerProfile.A_TIMELORD);
                        didTimeLord = false;
                    }

                    uploadDailyChallenge();

                }
                break;
            case INITMAP:
                paused = false;
                saveSettings();
                // Chained assignment copies the profile's sound settings to both Audio and the
                // world.
                Audio.useMusic = myWorld.useMusic = activePlayer.useMusic;
                Audio.useSFX = myWorld.useSound = activePlayer.useSFX;
                generateMissionBuilding();
                GameState = 43;
                if(myAds!=null) {
                    myAds.showBanner();
                }
                break;
            case INPAUSE:
                renderScene();
                renderStatusBar();
                doFade();
                // The label depends on the mode: daily challenge first, then hard mode, then
                // normal.
                if (myWorld.isDailyChallenge) {
                    tx = (Render.width >> 1) - 30;
                    ty = 24;
                    dest.set(tx, ty, tx + 60, ty + 7);
                    src.set(82, 95, 82 + 60, 102);
                    Render.drawBitmap(sprites[30], src, dest);
                } else if (myWorld.isHardMode) {
                    // hard mode
                    tx = (Render.width >> 1) - 21;
                    ty = 24;
                    dest.set(tx, ty, tx + 43, ty + 7);
                    src.set(0, 102, 0 + 43, 109);
                    Render.drawBitmap(sprites[30], src, dest);
                } else {
                    tx = (Render.width >> 1) - 20;
                    ty = 24;
                    dest.set(tx, ty, tx + 39, ty + 7);
                    src.set(0, 95, 39, 102);
                    Render.drawBitmap(sprites[30], src, dest);
                }


                tx = (Render.width >> 1) - 58;
                ty = 60;
                dest.set(tx, ty, tx + 117, ty + 14);
                src.set(0, 235, 0 + 117, 249);
                Render.drawBitmap(sprites[30], src, dest);


                ty += 16;
                tx = (Render.width >> 1) - 41;
                dest.set(tx, ty, tx + 82, ty + 3);
                src.set(0, 28, 82, 31);
                Render.drawBitmap(sprites[30], src, dest);

                ty += 5;
                tx = (Render.width >> 1) - 12;
                dest.set(tx, ty, tx + 25, ty + 7);
                src.set(215, 172, 240, 179);
                Render.drawBitmap(sprites[30], src, dest);


                // The dimmed hint line is left out in daily challenge mode.
                if (!myWorld.isDailyChallenge) {
                    Render.setAlpha(96);
                    tx = (Render.width >> 1) - 26;
                    ty += 45;
                    dest.set(tx, ty, tx + 53, ty + 5);
                    src.set(70, 0, 70 + 53, 5);
                    Render.drawBitmap(sprites[26], src, dest);
                    Render.setAlpha(255);
                }


                //
                // listen for touch
                //
                if (!controller1.isTouchscreen) {
                    tx = 5;
                    ty = Render.height - 12;
                    dest.set(tx, ty, tx + 40, ty + 7);
                    src.set(118, 235, 118 + 40, 242);
                    Render.drawBitmap(sprites[30], src, dest);
                    if (controllersFound > 0) {
                        tx = Render.width - 29;
                        ty = Render.height - 12;
                        dest.set(tx, ty, tx + 24, ty + 7);
                        src.set(118, 242, 142, 249);
                        Render.drawBitmap(sprites[30], src, dest);
                    } else {
                        tx = Render.width - 34;
                        ty = Render.height - 12;
                        dest.set(tx, ty, tx + 32, ty + 7);
                        src.set(144, 242, 176, 249);
                        Render.drawBitmap(sprites[30], src, dest);
                    }
                } else {
                    // we have touch
                    tx = 5;
                    ty = Render.height - 12;
                    dest.set(tx, ty, tx + 33, ty + 7);
                    src.set(125, 235, 125 + 33, 242);
                    Render.drawBitmap(sprites[30], src, dest);

                    tx = Render.width - 22;
                    ty = Render.height - 12;
                    dest.set(tx, ty, tx + 17, ty + 7);
                    src.set(125, 242, 142, 249);
                    Render.drawBitmap(sprites[30], src, dest);
                }

                // The touch hit area for continue is the bottom-left corner, 48 wide and 14 high.
                // The same action is taken for button X on either controller.
                if (((touchReleased && touchX < 48 && touchY > Render.height - 14) ||
                        (controller1.BUTTON_X && !controller1.BUTTON_Xlocked) ||
                        (controller2.BUTTON_X && !controller2.BUTTON_Xlocked))) {

                    if (controller1.BUTTON_X) {
                        controller1.BUTTON_Xlocked = true;
                    }
                    // The else branch also runs on a controller 1 press. touchReleased is then
                    // cleared too, which only drops a pending touch.
                    if (controller2.BUTTON_X) {
                        controller2.BUTTON_Xlocked = true;
                    } else {
                        touchReleased = false;
                    }
                    Audio.playSound(Audio.FX_CLANG);
                    if(myAds!=null) {
                        myAds.hideBanner();
                    }
                    GameState = 43;
                    paused = false;
                    fadeoutTarget = 0;
                    Audio.currentMusicVolume = 4;
                    Audio.playBackgroundMusic();
                }
                // Bottom-right corner, 38 wide and 14 high, or back on either controller. This
                // restarts from world 1, level 1 in normal mode as a retry.
                if (((touchReleased && touchX > Render.width - 38 && touchY > Render.height - 14) ||
                        (controller1.backPressed && !controller1.backLocked) ||
                        (controller2.backPressed && !controller2.backLocked))) {

                    if (controller2.backPressed) {
                        controller2.backLocked = true;
                    }
                    if (controller1.backPressed) {
                        controller1.backLocked = true;
                    } else {
                        touchReleased = false;
                    }
                    Audio.playSound(Audio.FX_CLANG);
                    myWorld.nextLevel = 0;
                    myWorld.cutsceneBarTarget = 0;
                    myWorld.statusBarYTarget = 0;
                    GameState = 43;
                    paused = false;
                    fadeoutTarget = 0;
                    Audio.currentMusicVolume = 4;
                    Audio.playBackgroundMusic();
                    myWorld.world = 1;
                    myWorld.level = 1;
                    myWorld.isHardMode = false;
                    myWorld.isRetry = true;
                    generateMissionBuilding();


                }
                break;
            case INJIGGYWITHIT:
                limitPlayer();

                // Scripted cutscene input. The pressed flags are set again every tick from
                // worldAge, and limitPlayer above limits the player for the scene.
                if (myWorld.worldAge < 160) {
                    myPlayer.rightPressed = true;
                    if (myWorld.worldAge > 80) {
                        if (myWorld.isCOOP) {
                            myPlayer2.rightPressed = true;
                        }
                    }
                } else if (myWorld.worldAge > 190 && myWorld.worldAge < 200) {
                    myPlayer.leftPressed = true;
                } else if (myWorld.worldAge > 210 && myWorld.worldAge < 220) {
                    if (myWorld.isCOOP) {
                        myPlayer2.leftPressed = true;
                    }
                    myPlayer.rightPressed = true;
                } else if (myWorld.worldAge == 300) {
                    myPlayer.rightPressed = true;
                    if (myWorld.isCOOP) {
                        myPlayer2.rightPressed = true;
                    }
                }
                handleCamera();
                // Speech bubbles follow player 1 unless player 1 died in co-op and player 2 lives.
                tmpPlayer = myPlayer;
                if (myWorld.isCOOP && myPlayer.Died && !myPlayer2.Died) {
                    tmpPlayer = myPlayer2;
                }
                // Bubble positions here are fixed to the camera, offset from worldOffsetX.
                tx = myWorld.worldOffsetX;
                if (myWorld.worldAge == 80) {
                    fxAdd(tx + 64, 28, FX.fZING, 340);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 120) {
                    fxAdd(tx + 76, 37, FX.fZING, 341);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 160) {
                    fxAdd(tx + 86, 46, FX.fZING, 342);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 260) {
                    if (myWorld.isCOOP) {
                        if (!myPlayer2.Died) {
                            tmpPlayer = myPlayer2;
                        }
                    }
                    fxAdd(tx + 72, 59, FX.fZING, 343);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 340) {
                    if (myWorld.isCOOP) {
                        if (!myPlayer2.Died) {
                            tmpPlayer = myPlayer2;
                        }
                    }
                    fxAdd(tx + 94, 68, FX.fZING, 344);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 390) {
                    if (myWorld.isCOOP) {
                        if (!myPlayer2.Died) {
                            tmpPlayer = myPlayer2;
                        }
                    }
                    fxAdd(tx + 88, 74, FX.fZING, 345);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 440) {
                    GameState = 43;
                    myWorld.cutsceneBarTarget = 0;
                    myWorld.statusBarYTarget = 0;
                    myWorld.worldAge = 0;
                    myPlayer.setSpeed();
                    myPlayer2.setSpeed();
                }

                myPlayer.update(myWorld);
                if (myWorld.isCOOP) {
                    myPlayer2.update(myWorld);
                }
                monsterUpdate();
                fxUpdate();
                bulletUpdate();

                // Slow motion lasts for slowMoCountdown ticks. When it runs out the factor goes
                // back to 0. The same block runs in every scripted state.
                if (myWorld.slowMoCountdown > 0) {
                    myWorld.slowMoCountdown--;
                } else {
                    myWorld.SlowMotion = false;
                    myWorld.slowMoFactor = 0;
                }
                // Keeps the camera at the locked height each tick, after handleCamera has run.
                myWorld.worldOffsetY = myWorld.lockVerticalValue;
                myWorld.update();


                renderScene();
                renderStatusBar();

                doFade();
                break;
            case INTRAINANIMATION:
                doControlls();
                handleCamera();

                // Stage 1 is the scrolling escape: constant shake, explosions every 4 ticks, a
                // monster every 80 ticks, and an obstacle every 32 to 79 ticks.
                if (animationStage == 1) {
                    if (myWorld.worldAge % 4 == 0) {
                        fxAdd(myWorld.worldOffsetX + getRandom(Render.width), myWorld.worldOffsetY + 160, FX.fSMOKE, 0);
                    }
                    myWorld.worldShake = 48;
                    fxAdd(myWorld.worldOffsetX + myWorld.worldAge, getRandom(64) + 64, FX.fEXPLODE, 0);
                    if (myWorld.worldAge % 4 == 0) {
                        Audio.playExplosion();
                    }
                    if (myWorld.worldAge % 80 == 0) {
                        monsterAdd(22, myWorld.worldOffsetX + myWorld.displayW, 0, 3, -2);
                    }
                    if (myWorld.nextBigObstacle > 0) {
                        myWorld.nextBigObstacle--;
                    } else {
                        ty = 43;
                        tx = myWorld.worldOffsetX + myWorld.displayW;
                        monsterAdd(5, tx, ty, 18, 13);
                        myWorld.nextBigObstacle = getRandom(48) + 32;
                    }
                    // The crash sound plays at 180, and the fade-out starts 20 ticks later.
                    if (myWorld.worldAge == 180) {
                        Audio.playSound(Audio.FX_CRASH);
                    } else if (myWorld.worldAge == 200) {
                        fadeoutAlpha = 0;
                        fadeoutTarget = 255;
                    }
                    // animationWorldX adds up the scroll. The scroll speed rises by 1 every 16
                    // ticks and stops rising at 512.
                    animationWorldX += myWorld.worldOffsetScrollSpeed;
                    if (myWorld.worldAge % 16 == 0 && myWorld.worldOffsetScrollSpeed < 512) {
                        myWorld.worldOffsetScrollSpeed++;
                    }
                } else {
                    // In stages after 1 both players are held in the same falling frame. A fade
                    // starts after 32 ticks.
                    myPlayer.MirrorFrame = 0;
                    myPlayer2.MirrorFrame = 0;
                    myPlayer.Frame = 84;
                    myPlayer2.Frame = 84;
                    myPlayer.ySpeed = -48;
                    myPlayer2.ySpeed = -48;
                    if (myWorld.worldAge == 32) {
                        fadeoutAlpha = 0;
                        fadeoutTarget = 255;
                    }
                }

                myPlayer.update(myWorld);
                if (myWorld.isCOOP) {
                    myPlayer2.update(myWorld);
                }
                monsterUpdate();
                fxUpdate();
                bulletUpdate();

                if (myWorld.slowMoCountdown > 0) {
                    myWorld.slowMoCountdown--;
                } else {
                    myWorld.SlowMotion = false;
                    myWorld.slowMoFactor = 0;
                }
                myWorld.worldOffsetY = myWorld.lockVerticalValue;
                myWorld.update();

                renderScene();
                renderStatusBar();

                doFade();

                // each completed fade-out moves to the next scene
                if (fadeoutAlpha == fadeoutTarget && fadeoutTarget == 255) {
                    animationStage++;
                    if (animationStage == 2) {
                        myWorld.put(tx, 4, 9, 4, TileMap.cEMPTY);
                        destroyMap();
                        Audio.stopBackgroundMusic();
                        myWorld.slowMoFactor = 4;
                        // 640 ticks of slow motion at factor 4 cover the tableaus that follow.
                        myWorld.slowMoCountdown = 640;
                        myWorld.SlowMotion = true;
                        myPlayer.setPlayer(myWorld.worldOffsetX + 80, 48);
                        myPlayer2.setPlayer(myWorld.worldOffsetX + 100, 88);
                        myPlayer.myDirection = 1;
                        myPlayer2.myDirection = 1;
                        myPlayer.initFakeDie(1);
                        myPlayer2.initFakeDie(1);
                        monsterAdd(5, myWorld.worldOffsetX, 50, 3, 28);
                        monsterAdd(5, myWorld.worldOffsetX + 150, 35, 3, 28);
                        fadeoutAlpha = 0;
                        fadeoutTarget = 0;
                        myWorld.worldAge = 0;
                    } else if (animationStage == 3) {
                        destroyMap();
                        myPlayer.setPlayer(myWorld.worldOffsetX + 120, 48);
                        myPlayer2.setPlayer(myWorld.worldOffsetX + 140, 88);
                        myPlayer.initFakeDie(1);
                        myPlayer2.initFakeDie(1);
                        monsterAdd(5, myWorld.worldOffsetX - 80, 48, 3, 28);
                        monsterAdd(5, myWorld.worldOffsetX + 96, 16, 3, 28);
                        fadeoutAlpha = 0;
                        fadeoutTarget = 0;
                        myWorld.worldAge = 0;
                    } else if (animationStage == 4) {
                        destroyMap();
                        myPlayer.setPlayer(myWorld.worldOffsetX + 155, 48);
                        myPlayer2.setPlayer(myWorld.worldOffsetX + 180, 88);
                        myPlayer.initFakeDie(1);
                        myPlayer2.initFakeDie(1);
                        monsterAdd(5, myWorld.worldOffsetX - 120, 64, 3, 28);
                        monsterAdd(5, myWorld.worldOffsetX + 20, 24, 3, 28);
                        fadeoutAlpha = 0;
                        fadeoutTarget = 0;
                        myWorld.worldAge = 0;
                    } else if (animationStage == 5) {
                        myWorld.cutsceneBarTarget = 0;
                        myWorld.statusBarYTarget = 0;
                        initNextLevel();
                        initWorld();
                    }
                }
                break;
            case INWASTELANDANIMATION:
                limitPlayer();
                if (myWorld.worldAge > 90 && myWorld.worldAge < 160) {
                    myPlayer.rightPressed = true;
                } else if (myWorld.worldAge > 190 && myWorld.worldAge < 200) {
                    if (myWorld.isCOOP) {
                        myPlayer2.rightPressed = true;
                    }
                    if (myWorld.worldAge > 196) {
                        myPlayer.leftPressed = true;
                    }
                } else if (myWorld.worldAge > 210 && myWorld.worldAge < 220) {
                    myPlayer.leftPressed = true;
                    if (myWorld.isCOOP && myWorld.worldAge == 215) {
                        myPlayer2.leftPressed = true;
                    }
                } else if (myWorld.worldAge == 300) {
                    myPlayer.rightPressed = true;
                    if (myWorld.isCOOP) {
                        myPlayer2.rightPressed = true;
                    }
                }
                handleCamera();

                if (myWorld.worldAge < 64 && myWorld.worldAge % 4 == 0) {
                    Audio.playExplosion();
                    fxAdd(getRandom(92), getRandom(59) + 16, FX.fDEBRI, getRandom(4) + 7);
                    fxAdd(getRandom(92), getRandom(59) + 16, FX.fEXPLODE, 0);
                } else {
                    tx2 = getRandom(90);
                    if (tx2 < 30) {
                        fxAdd(0, getRandom(8) + 96 - 4, FX.fEXPLODE, -1);
                    } else if (tx2 < 60) {
                        fxAdd(47, getRandom(8) + 59 - 4, FX.fEXPLODE, -1);
                    } else {
                        fxAdd(106, getRandom(8) + 65 - 4, FX.fEXPLODE, -1);
                    }
                }

                tmpPlayer = myPlayer;
                if (myWorld.isCOOP && myPlayer.Died && !myPlayer2.Died) {
                    tmpPlayer = myPlayer2;
                }

                if (myWorld.worldAge == 96) {
                    fxAdd(tmpPlayer.x - 5, tmpPlayer.y - 48, FX.fZING, 315);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 138) {
                    fxAdd(tmpPlayer.x + 10, tmpPlayer.y - 39, FX.fZING, 316);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 208) {
                    fxAdd(tmpPlayer.x + 14, tmpPlayer.y - 32, FX.fZING, 317);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 310) {
                    if (myWorld.isCOOP && !myPlayer2.Died) {
                        tmpPlayer = myPlayer2;
                    }
                    fxAdd(tmpPlayer.x, tmpPlayer.y - 15, FX.fZING, 318);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 315) {
                    GameState = 43;
                    myWorld.cutsceneBarTarget = 0;
                    myWorld.statusBarYTarget = 0;
                    myWorld.worldAge = 0;
                    myPlayer.setSpeed();
                    myPlayer2.setSpeed();
                }

                myPlayer.update(myWorld);
                if (myWorld.isCOOP) {
                    myPlayer2.update(myWorld);
                }
                monsterUpdate();
                fxUpdate();
                bulletUpdate();

                if (myWorld.slowMoCountdown > 0) {
                    myWorld.slowMoCountdown--;
                } else {
                    myWorld.SlowMotion = false;
                    myWorld.slowMoFactor = 0;
                }
                myWorld.update();

                renderScene();
                renderStatusBar();

                doFade();
                break;
            case INJUNGLEANIMATION:
                if (animationStage == 1) {
                    limitPlayer();

                    if (myWorld.worldAge < 90) {

                        myPlayer.rightPressed = true;
                    } else if (myWorld.worldAge > 190 && myWorld.worldAge < 200) {
                        if (myWorld.isCOOP) {
                            myPlayer2.rightPressed = true;
                        }
                    } else if (myWorld.worldAge > 260 && myWorld.worldAge < 290) {
                        myPlayer.rightPressed = true;
                        if (myWorld.isCOOP && myWorld.worldAge == 285) {
                            myPlayer2.leftPressed = true;
                        }
                    } else if (myWorld.worldAge > 300) {
                        myPlayer.rightPressed = true;
                        if (myWorld.isCOOP) {
                            myPlayer2.rightPressed = true;
                        }
                    }
                }

                myPlayer.update(myWorld);
                if (myWorld.isCOOP) {
                    myPlayer2.update(myWorld);
                }
                handleCamera();
                tmpPlayer = myPlayer;
                if (myWorld.isCOOP && !myPlayer2.Died) {
                    tmpPlayer = myPlayer2;
                }

                if (animationStage == 1) {

                    if (myWorld.worldAge == 96) {
                        fxAdd(tmpPlayer.x - 21, tmpPlayer.y - 56, FX.fZING, 319);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 136) {
                        fxAdd(tmpPlayer.x - 13, tmpPlayer.y - 48, FX.fZING, 320);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 176) {
                        fxAdd(tmpPlayer.x + 8, tmpPlayer.y - 41, FX.fZING, 321);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 256) {
                        if (myWorld.isCOOP && !myPlayer.Died) {
                            tmpPlayer = myPlayer;
                        }
                        fxAdd(tmpPlayer.x + 14, tmpPlayer.y - 27, FX.fZING, 322);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 296) {
                        if (myWorld.isCOOP && !myPlayer.Died) {
                            tmpPlayer = myPlayer;
                        }
                        fxAdd(tmpPlayer.x + 12, tmpPlayer.y - 19, FX.fZING, 323);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 336) {
                        if (myWorld.isCOOP && !myPlayer.Died) {
                            tmpPlayer = myPlayer;
                        }
                        fxAdd(tmpPlayer.x + 21, tmpPlayer.y - 10, FX.fZING, 324);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 340) {
                        GameState = 43;
                        myWorld.cutsceneBarTarget = 0;
                        myWorld.statusBarYTarget = 0;
                        myPlayer.setSpeed();
                        myPlayer2.setSpeed();
                        myWorld.worldAge = 0;
                    }
                } else {
                    limitPlayer();
                    if (myWorld.worldAge == 96) {
                        fxAdd(myPlayer.x - 9, myPlayer.y - 32, FX.fZING, 213);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 136) {
                        fxAdd(myPlayer.x + 8, myPlayer.y - 28, FX.fZING, 313);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 176) {
                        fxAdd(myPlayer.x + 8, myPlayer.y - 28, FX.fZING, 314);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 200) {
                        GameState = 43;
                        myPlayer.setSpeed();
                        myPlayer2.setSpeed();
                    }
                }


                monsterUpdate();
                fxUpdate();
                bulletUpdate();

                if (myWorld.slowMoCountdown > 0) {
                    myWorld.slowMoCountdown--;
                } else {
                    myWorld.SlowMotion = false;
                    myWorld.slowMoFactor = 0;
                }
                myWorld.update();


                renderScene();
                renderStatusBar();

                doFade();
                break;
            case INFALCONANIMATION:
                limitPlayer();
                if (myWorld.worldAge > 120 && myWorld.worldAge < 220) {
                    myPlayer.rightPressed = true;
                } else if (myWorld.worldAge > 400 && myWorld.worldAge < 440) {
                    myPlayer.rightPressed = true;
                    if (myWorld.isCOOP) {
                        myPlayer2.rightPressed = true;
                    }
                } else if (myWorld.isCOOP && myWorld.worldAge > 480 && myWorld.worldAge < 520) {
                    myPlayer2.rightPressed = true;
                } else if (myWorld.worldAge > 590 && myWorld.worldAge < 610) {
                    if (myWorld.isCOOP) {
                        myPlayer2.rightPressed = true;
                    }
                    myPlayer.rightPressed = true;
                }

                myPlayer.update(myWorld);
                if (myWorld.isCOOP) {
                    myPlayer2.update(myWorld);
                }
                handleCamera();

                tmpPlayer = myPlayer;
                if (myWorld.isCOOP && myPlayer.Died) {
                    tmpPlayer = myPlayer2;
                }

                if (myWorld.worldAge == 16) {
                    monsterAdd(5, myWorld.worldOffsetX - 230, 16, 18, 29);
                } else if (myWorld.worldAge == 216) {
                    fxAdd(tmpPlayer.x - 9, tmpPlayer.y - 69, FX.fZING, 325);
                    Audio.playSound(Audio.FX_CHAT1);
                    myPlayer.leftPressed = true;
                } else if (myWorld.worldAge == 296) {
                    if (myWorld.isCOOP && !myPlayer2.Died) {
                        tmpPlayer = myPlayer2;
                    }
                    fxAdd(tmpPlayer.x + 5, tmpPlayer.y - 59, FX.fZING, 326);
                    myPlayer2.rightPressed = true;
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 416) {
                    fxAdd(tmpPlayer.x + 8, tmpPlayer.y - 69, FX.fZING, 327);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 476) {
                    fxAdd(tmpPlayer.x + 24, tmpPlayer.y - 60, FX.fZING, 328);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 516) {
                    fxAdd(tmpPlayer.x + 27, tmpPlayer.y - 50, FX.fZING, 329);
                    myPlayer.leftPressed = true;
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 606) {
                    fxAdd(tmpPlayer.x + 34, tmpPlayer.y - 35, FX.fZING, 330);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 610) {
                    GameState = 43;
                    myWorld.cutsceneBarTarget = 0;
                    myWorld.statusBarYTarget = 0;
                    myPlayer.setSpeed();
                    myPlayer2.setSpeed();
                    myWorld.worldAge = 0;
                }


                monsterUpdate();
                fxUpdate();
                bulletUpdate();


                // bulletstorm
                if (myWorld.world == 5 && !myWorld.inBuilding) {
                    if ((myWorld.worldAge % 2) == 0) {
                        bulletAdd(Bullets.OWNER_ANYONE, Bullets.bRAINDROP,
                                myWorld.worldOffsetX + getRandom(Render.width),
                                myWorld.worldOffsetY - (11 + getRandom(16)), 1);
                    }

                }

                if (myWorld.slowMoCountdown > 0) {
                    myWorld.slowMoCountdown--;
                } else {
                    myWorld.SlowMotion = false;
                    myWorld.slowMoFactor = 0;
                }
                myWorld.update();


                renderScene();
                renderStatusBar();

                doFade();
                break;
            case INSPACESHIPANIMATION:
                limitPlayer();
                // Both players walk right for the first 600 ticks, even when player 2 is not
                // updated outside co-op.
                if (myWorld.worldAge < 600) {
                    myPlayer.rightPressed = true;
                    myPlayer2.rightPressed = true;
                }

                myPlayer.update(myWorld);
                if (myWorld.isCOOP) {
                    myPlayer2.update(myWorld);
                }
                handleCamera();

                tmpPlayer = myPlayer;
                if (myWorld.isCOOP && myPlayer.Died) {
                    tmpPlayer = myPlayer2;
                }

                if (myWorld.worldAge == 560) {
                    fxAdd(tmpPlayer.x - 50, tmpPlayer.y - 70, FX.fZING, 396);
                    Audio.playSound(Audio.FX_CHAT1);
                    myPlayer.leftPressed = true;
                } else if (myWorld.worldAge == 600) {
                    fxAdd(tmpPlayer.x - 46, tmpPlayer.y - 60, FX.fZING, 397);
                    myPlayer.rightPressed = true;
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 700) {
                    fxAdd(tmpPlayer.x - 22, tmpPlayer.y - 50, FX.fZING, 398);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge > 700 && myWorld.worldAge < 740) {
                    myPlayer.rightPressed = true;
                    if (myWorld.worldAge > 720) {
                        myPlayer2.rightPressed = true;
                    }
                } else if (myWorld.worldAge == 800) {
                    if (myWorld.isCOOP) {
                        tmpPlayer = myPlayer2;
                    }
                    fxAdd(tmpPlayer.x - 17, tmpPlayer.y - 38, FX.fZING, 399);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 900) {
                    myWorld.cutsceneBarTarget = 0;
                    myWorld.statusBarYTarget = 0;
                    myPlayer.setSpeed();
                    myPlayer2.setSpeed();
                    fadeoutAlpha = 0;
                    fadeoutTarget = 255;
                }

                monsterUpdate();
                fxUpdate();
                bulletUpdate();

                if (myWorld.slowMoCountdown > 0) {
                    myWorld.slowMoCountdown--;
                } else {
                    myWorld.SlowMotion = false;
                    myWorld.slowMoFactor = 0;
                }
                myWorld.update();

                renderScene();
                renderStatusBar();

                doFade();
                // Once the fade reaches full black the next level is built.
                if (fadeoutAlpha == fadeoutTarget && fadeoutTarget == 255) {
                    initNextLevel();
                    initWorld();
                }
                break;
            case INBOLDLYANIMATION: {
                Render.drawPaint(255, 0, 0, 0);

                // streaks of light in the background
                Render.setAlpha(128);
                int lineCount = 12;
                // The pre-decrement loop runs 12 times, for counts 11 down to 0.
                while (--lineCount >= 0) {
                    // Each streak is 16 to 47 pixels long. It starts up to 32 pixels off the left
                    // edge, within 50 pixels of the vertical centre.
                    tx = getRandom(Render.width) - 32;
                    ty = (Render.height >> 1) - 50 + getRandom(101);
                    tx2 = 16 + getRandom(32);
                    dest.set(tx, ty, tx + tx2, ty + 1);
                    src.set(73, 59, 73 + tx2, 60);
                    Render.drawBitmap(sprites[9], src, dest);
                }
                Render.setAlpha(255);

                myWorld.update();
                fxUpdate();

                if (animationStage == 1) {
                    // The picture slides in one pixel per tick from 400 pixels off the left, and
                    // reaches x 0 at worldAge 400.
                    tx = myWorld.worldAge - 400;
                    ty = (Render.height >> 1) - 80;
                    dest.set(tx, ty, tx + 363, ty + 115);
                    src.set(0, 0, 363, 115);
                    Render.drawBitmap(sprites[12], src, dest);

                    if (myWorld.worldAge == 120) {
                        fxAdd(41, 10, FX.fZING, 400);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 180) {
                        fxAdd(78, 10, FX.fZING, 401);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 220) {
                        fxAdd(85, 10, FX.fZING, 402);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 260) {
                        fxAdd(92, 16, FX.fZING, 403);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 290) {
                        fxAdd(107, 12, FX.fZING, 404);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 310) {
                        fxAdd(114, 12, FX.fZING, 405);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 360) {
                        fxAdd(60, 20, FX.fZING, 406);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 400) {
                        fxAdd(76, 28, FX.fZING, 406);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 460) {
                        // At 460 the second picture replaces the first. worldAge keeps counting,
                        // so stage 2 cues start from 500.
                        animationStage = 2;
                        animationCount = 0;
                    }
                } else if (animationStage == 2) {
                    tx = (Render.width >> 1) - 108;
                    ty = (Render.height >> 1) - 50;
                    dest.set(tx, ty, tx + 216, ty + 101);
                    src.set(0, 115, 216, 216);
                    Render.drawBitmap(sprites[12], src, dest);

                    if (myWorld.worldAge == 500) {
                        fxAdd(100, 40, FX.fZING, 407);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 540) {
                        fxAdd(115, 47, FX.fZING, 408);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 600) {
                        fxAdd(110, 55, FX.fZING, 409);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 640) {
                        fxAdd(123, 62, FX.fZING, 410);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 680) {
                        fxAdd(166, 64, FX.fZING, 411);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 730) {
                        fxAdd(135, 71, FX.fZING, 412);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 830) {
                        fxAdd(122, 96, FX.fZING, 413);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 890) {
                        fxAdd(135, 104, FX.fZING, 414);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 950) {
                        fxAdd(133, 112, FX.fZING, 415);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 990) {
                        fxAdd(163, 112, FX.fZING, 416);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 1050) {
                        fxAdd(170, 120, FX.fZING, 417);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 1300) {
                        myWorld.cutsceneBarTarget = 0;
                        myWorld.statusBarYTarget = 0;
                        myPlayer.setSpeed();
                        myPlayer2.setSpeed();
                        fadeoutAlpha = 0;
                        fadeoutTarget = 255;
                    }
                }

                fxRender(3);

                doFade();
                if (fadeoutAlpha == fadeoutTarget && fadeoutTarget == 255) {
                    // Slot 12 is reloaded with another image after the scene, because the one
                    // shown here is only needed for this sequence.
                    sprites[12] = new Texture(Gdx.files.internal("p06c.png"));
                    GameState = 43;
                    myWorld.worldAge = 0;
                    fadeoutTarget = 0;
                }
                break;
            }
            case INALIENANIMATION:

                if (animationStage == 1) {
                    limitPlayer();
                    // The players walk in until they are 60 and 40 pixels into the view.
                    if (myPlayer.x < (myWorld.worldOffsetX + 60)) {
                        myPlayer.rightPressed = true;
                    }
                    if (myPlayer2.x < (myWorld.worldOffsetX + 40)) {
                        myPlayer2.rightPressed = true;
                    }
                }

                myPlayer.update(myWorld);
                if (myWorld.isCOOP) {
                    myPlayer2.update(myWorld);
                }
                handleCamera();

                tmpPlayer = myPlayer;
                if (myWorld.isCOOP && !myPlayer2.Died) {
                    tmpPlayer = myPlayer2;
                }

                if (myWorld.worldAge == 96) {
                    fxAdd(tmpPlayer.x - 14, tmpPlayer.y - 52, FX.fZING, 418);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 136) {
                    fxAdd(tmpPlayer.x - 8, tmpPlayer.y - 44, FX.fZING, 419);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 176) {
                    fxAdd(tmpPlayer.x, tmpPlayer.y - 35, FX.fZING, 420);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 260) {
                    GameState = 43;
                    myWorld.cutsceneBarTarget = 0;
                    myWorld.statusBarYTarget = 0;
                    myPlayer.setSpeed();
                    myPlayer2.setSpeed();
                    myWorld.worldAge = 0;
                }

                monsterUpdate();
                fxUpdate();
                bulletUpdate();

                if (myWorld.slowMoCountdown > 0) {
                    myWorld.slowMoCountdown--;
                } else {
                    myWorld.SlowMotion = false;
                    myWorld.slowMoFactor = 0;
                }
                myWorld.update();


                renderScene();
                renderStatusBar();

                doFade();
                break;
            case INGENERALPHAT:

                if (animationStage == 1) {
                    limitPlayer();
                    if (myPlayer.x < (myWorld.worldOffsetX + 60)) {
                        myPlayer.rightPressed = true;
                    }
                    if (myPlayer2.x < (myWorld.worldOffsetX + 40)) {
                        myPlayer2.rightPressed = true;
                    }
                }

                myPlayer.update(myWorld);
                if (myWorld.isCOOP) {
                    myPlayer2.update(myWorld);
                }
                handleCamera();

                tmpPlayer = myPlayer;
                if (myWorld.isCOOP && !myPlayer2.Died) {
                    tmpPlayer = myPlayer2;
                }

                // Bubbles are anchored 144 pixels from the right edge of the view.
                tx = myWorld.worldOffsetX + Render.width - 144;

                if (myWorld.worldAge == 96) {
                    fxAdd(tx + 52, 34, FX.fZING, 421);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 126) {
                    fxAdd(tx + 78, 34, FX.fZING, 421);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 226) {
                    fxAdd(tx + 54, 42, FX.fZING, 422);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 306) {
                    fxAdd(tx + 59, 51, FX.fZING, 423);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 386) {
                    fxAdd(tx + 46, 71, FX.fZING, 424);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 496) {
                    fxAdd(tx + 64, 77, FX.fZING, 425);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 660) {
                    GameState = 43;
                    myWorld.cutsceneBarTarget = 0;
                    myWorld.statusBarYTarget = 0;
                    myPlayer.setSpeed();
                    myPlayer2.setSpeed();
                }

                monsterUpdate();
                fxUpdate();
                bulletUpdate();

                if (myWorld.slowMoCountdown > 0) {
                    myWorld.slowMoCountdown--;
                } else {
                    myWorld.SlowMotion = false;
                    myWorld.slowMoFactor = 0;
                }
                myWorld.update();


                renderScene();
                renderStatusBar();

                doFade();
                break;
            case INENDING:

                switch (animationStage) {
                    case 1:
                        limitPlayer();
                        // Stage 1 keeps player 1 on weapon 1 with a full clip. Advancing to stage
                        // 2 is not done in this state.
                        myPlayer.setWeapon(Player.i_DEFAULT, false);
                        myPlayer.ammo = myPlayer.maxAmmo;
                        break;
                    case 2:
                        myPlayer.setSpeed();
                        myPlayer2.setSpeed();
                        myPlayer.coverShout = 16;
                        myPlayer2.coverShout = 16;
                        myPlayer.actionPressed = true;
                        myPlayer2.actionPressed = true;
                        if (myPlayer.inCover) {
                            myPlayer.jumpPressed = true;
                        }
                        if (myPlayer2.inCover) {
                            myPlayer2.jumpPressed = true;
                        }
                        // Both players advance and fire until player 1 is 60 pixels past
                        // animationWorldX. Jump is pressed while a player is in cover so they
                        // leave it.
                        if (myPlayer2.x < animationWorldX + 40) {
                            myPlayer2.rightPressed = true;
                        }
                        if (myPlayer.x < animationWorldX + 60) {
                            myPlayer.rightPressed = true;
                        } else {
                            animationStage = 3;
                            animationCount = 0;
                        }
                        break;
                    case 3:
                        limitPlayer();
                        animationCount++;
                        // tmpPlayer still holds the choice made at the end of the previous tick.
                        tx = tmpPlayer.x;
                        ty = tmpPlayer.y;
                        if (animationCount == 4) {
                            fxAdd(tx - 23, ty - 50, FX.fZING, 426);
                            Audio.playSound(Audio.FX_CHAT1);
                            myPlayer.setWeapon(Player.i_DEFAULT, true);
                            myPlayer2.setWeapon(Player.i_DEFAULT, true);
                        } else if (animationCount > 130 && animationCount < 140) {
                            myPlayer.leftPressed = true;
                            if (myPlayer.x < myPlayer2.x) {
                                myPlayer2.leftPressed = true;
                            }
                        } else if (animationCount == 140) {
                            fxAdd(tx - 20, ty - 40, FX.fZING, 427);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (animationCount == 180) {
                            myPlayer.rightPressed = true;
                        } else if (animationCount == 220) {
                            fxAdd(tx - 17, ty - 30, FX.fZING, 428);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (animationCount == 290) {
                            fxAdd(tx - 3, ty - 20, FX.fZING, 429);
                            Audio.playSound(Audio.FX_CHAT1);
                            animationStage = 4;
                            myPlayer.setSpeed();
                            myPlayer2.setSpeed();
                        }
                        break;
                    case 4:
                        myPlayer.coverShout = 16;
                        myPlayer2.coverShout = 16;
                        myPlayer.actionPressed = true;
                        myPlayer2.actionPressed = true;
                        if (myPlayer.inCover) {
                            myPlayer.jumpPressed = true;
                        }
                        if (myPlayer2.inCover) {
                            myPlayer2.jumpPressed = true;
                        }
                        // Player 1 is steered into the 848 to 896 span. Stage 5 starts once player
                        // 1 is strictly inside it. Player 2 is steered to 832 to 896 and is not
                        // waited on.
                        if (myPlayer.x < 848) {
                            myPlayer.rightPressed = true;
                        } else if (myPlayer.x > 896) {
                            myPlayer.leftPressed = true;
                        }
                        if (myPlayer.x > 848 && myPlayer.x < 896) {
                            animationStage = 5;
                            animationCount = 0;
                        }
                        if (myPlayer2.x < 832) {
                            myPlayer2.rightPressed = true;
                        } else if (myPlayer2.x > 896) {
                            myPlayer2.leftPressed = true;
                        }
                        break;
                    case 5:
                        limitPlayer();
                        animationCount++;
                        tx = tmpPlayer.x - 40;
                        ty = tmpPlayer.y;
                        if (animationCount == 4) {
                            fxAdd(tx + 20, ty - 50, FX.fZING, 430);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (animationCount > 80 && animationCount < 84) {
                            myPlayer.leftPressed = true;
                            if (myWorld.isCOOP && animationCount > 81) {
                                myPlayer2.leftPressed = true;
                            }
                        } else if (animationCount == 84) {
                            fxAdd(tx + 28, ty - 43, FX.fZING, 431);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (animationCount == 144) {
                            fxAdd(tx + 38, ty - 36, FX.fZING, 432);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (animationCount == 264) {
                            // In co-op the lines from 264 on are spoken from player 2's position
                            // with the second voice.
                            if (myWorld.isCOOP) {
                                tx = myPlayer2.x;
                            }
                            fxAdd(tx + 28, ty - 40, FX.fZING, 433);
                            if (myWorld.isCOOP) {
                                Audio.playSound(Audio.FX_CHAT2);
                            } else {
                                Audio.playSound(Audio.FX_CHAT1);
                            }
                        } else if (animationCount == 314) {
                            if (myWorld.isCOOP) {
                                tx = myPlayer2.x;
                            }
                            fxAdd(tx + 48, ty - 33, FX.fZING, 434);
                            if (myWorld.isCOOP) {
                                Audio.playSound(Audio.FX_CHAT2);
                            } else {
                                Audio.playSound(Audio.FX_CHAT1);
                            }
                        } else if (animationCount == 364) {
                            if (myWorld.isCOOP) {
                                tx = myPlayer2.x;
                            }
                            fxAdd(tx + 48, ty - 26, FX.fZING, 435);
                            if (myWorld.isCOOP) {
                                Audio.playSound(Audio.FX_CHAT2);
                            } else {
                                Audio.playSound(Audio.FX_CHAT1);
                            }
                        } else if (animationCount >= 442 && animationCount <= 446) {
                            if (myWorld.isCOOP) {
                                myPlayer2.rightPressed = true;
                            } else {
                                myPlayer.rightPressed = true;
                            }
                        } else if (animationCount == 540) {
                            myPlayer.myDirection = 1;
                            myPlayer2.myDirection = 1;
                            if (myWorld.isCOOP) {
                                myPlayer2.setWeapon(Player.i_ROCKETLAUNCHER, true);
                            } else {
                                myPlayer.setWeapon(Player.i_ROCKETLAUNCHER, true);
                            }
                        } else if (animationCount > 600 && animationCount < 608) {
                            if (myWorld.isCOOP) {
                                myPlayer2.actionPressed = true;
                            } else {
                                myPlayer.actionPressed = true;
                            }
                            animationStage = 6;
                            animationCount = 0;
                        }
                        break;
                    case 6:
                        limitPlayer();
                        // An explosion every 4 ticks. The shake starts after 60, the weapon
                        // changes at 110, debris starts at 120, and smoke starts at 200, all
                        // around x 848 to 944.
                        if (animationCount % 4 == 0) {
                            Audio.playExplosion();
                        }
                        animationCount++;
                        if (animationCount > 60) {
                            myWorld.worldShake = 64;
                        }
                        if (animationCount == 110) {
                            if (myWorld.isCOOP) {
                                myPlayer2.setWeapon(Player.i_KNIFE, true);
                            } else {
                                myPlayer.setWeapon(Player.i_KNIFE, true);
                            }
                        }
                        tx = 848;
                        if (animationCount > 120 && animationCount % 2 == 0) {
                            fxAdd(tx + getRandom(96), 112 - getRandom(64), FX.fSMOKE, 0);
                        }
                        if (animationCount > 200 && animationCount % 4 == 0) {
                            fxAdd(tx + getRandom(96), 112 - getRandom(160), FX.fEXPLODE, 0);
                        }
                        tx = myPlayer.x;
                        ty = myPlayer.y - 20;
                        if (animationCount == 320) {
                            fxAdd(tx, ty, FX.fZING, 312);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (animationCount == 380) {
                            // Stage 10 is the ending. The camera is taken over at its current
                            // position, and the players run 16 units faster.
                            animationStage = 10;
                            animationCount = 0;
                            myPlayer.setSpeed();
                            myPlayer2.setSpeed();
                            myPlayer.maxSpeed += 16;
                            myPlayer2.maxSpeed += 16;
                            myWorld.CameraTakeOver = true;
                            myWorld.cameraTargetX = myWorld.worldOffsetX;
                            myWorld.cameraTargetY = myWorld.worldOffsetY;
                        }
                        break;
                    default:
                        break;
                }

                // laser beam while it's still firing
                if (animationStage < 6) {
                    tx = 903;
                    if (tx < myWorld.worldOffsetX + Render.width + 48 && tx > myWorld.worldOffsetX - 48) {
                        bulletAdd(Bullets.OWNER_ANYONE, Bullets.bLASERTURRET, tx, 35, 10);
                        if (myWorld.worldAge % 16 == 0) {
                            Audio.playSound(Audio.FX_LASER);
                        }
                        fxAdd(tx + getRandom(8), 35 - getRandom(8), FX.fLIGHTDEBRI, 0);
                        if (myWorld.worldAge % 16 == 0) {
                            fxAdd(tx - 8 + getRandom(16), getRandom(8) + 35, FX.fSMOKE, 0);
                        }
                    }
                }

                myPlayer.update(myWorld);
                playPlayerSounds(myPlayer);
                if (myWorld.isCOOP) {
                    myPlayer2.update(myWorld);
                    playPlayerSounds(myPlayer2);
                }
                handleCamera();

                tmpPlayer = myPlayer;
                if (myWorld.isCOOP && !myPlayer2.Died) {
                    tmpPlayer = myPlayer2;
                }

                monsterUpdate();
                fxUpdate();
                bulletUpdate();

                if (myWorld.slowMoCountdown > 0) {
                    myWorld.slowMoCountdown--;
                } else {
                    myWorld.SlowMotion = false;
                    myWorld.slowMoFactor = 0;
                }
                myWorld.update();

                renderScene();
                renderStatusBar();

                doFade();

                // Stage 10 keeps the debris going, shakes for 96 ticks, and walks the players left
                // to x 0, pressing up to leave cover.
                if (animationStage == 10) {
                    animationCount++;
                    tx = 848;
                    if (animationCount % 2 == 0) {
                        fxAdd(tx + getRandom(96), 112 - getRandom(64), FX.fSMOKE, 0);
                    }
                    if (animationCount % 4 == 0) {
                        fxAdd(tx + getRandom(96), 112 - getRandom(160), FX.fEXPLODE, 0);
                    }
                    if (animationCount < 96) {
                        myWorld.worldShake = 64;
                    }
                    if (myPlayer.inCover) {
                        myPlayer.upPressed = true;
                    } else {
                        myPlayer.upPressed = false;
                    }
                    if (myPlayer2.inCover) {
                        myPlayer2.upPressed = true;
                    } else {
                        myPlayer2.upPressed = false;
                    }
                    if (myPlayer.x > 0) {
                        myPlayer.leftPressed = true;
                    } else {
                        myPlayer.leftPressed = false;
                    }
                    if (myPlayer2.x > 0) {
                        myPlayer2.leftPressed = true;
                    } else {
                        myPlayer2.leftPressed = false;
                    }

                    // ending text, each line fades in
                    if (animationCount < 128) {
                        // Each line fades in at 2 alpha per tick: 127 << 1 is 254, after which it
                        // is held at 255.
                        Render.setAlpha(animationCount << 1);
                    } else {
                        Render.setAlpha(255);
                    }
                    tx = (Render.width >> 1) - 38;
                    ty = 33;
                    dest.set(tx, ty, tx + 76, ty + 10);
                    src.set(368, 42, 444, 52);
                    Render.drawBitmap(sprites[9], src, dest);

                    // A partial fade to 96 darkens the scene behind the text. A fade to 255 at 960
                    // ends the sequence.
                    if (animationCount == 96) {
                        fadeoutAlpha = 0;
                        fadeoutTarget = 96;
                    }

                    if (animationCount > 200) {
                        if (animationCount < 328) {
                            Render.setAlpha((animationCount - 200) << 1);
                        } else {
                            Render.setAlpha(255);
                        }
                        ty += 27;
                        tx = (Render.width >> 1) - 23;
                        dest.set(tx, ty, tx + 46, ty + 5);
                        src.set(256, 196, 302, 201);
                        Render.drawBitmap(sprites[9], src, dest);

                        ty += 7;
                        tx = (Render.width >> 1) - 46;
                        dest.set(tx, ty, tx + 93, ty + 5);
                        src.set(256, 202, 349, 207);
                        Render.drawBitmap(sprites[9], src, dest);
                    }

                    if (animationCount > 400) {
                        if (animationCount < 528) {
                            Render.setAlpha((animationCount - 400) << 1);
                        } else {
                            Render.setAlpha(255);
                        }
                        ty += 14;
                        tx = (Render.width >> 1) - 21;
                        dest.set(tx, ty, tx + 42, ty + 5);
                        src.set(256, 208, 298, 213);
                        Render.drawBitmap(sprites[9], src, dest);

                        ty += 7;
                        tx = (Render.width >> 1) - 39;
                        dest.set(tx, ty, tx + 78, ty + 5);
                        src.set(256, 214, 334, 219);
                        Render.drawBitmap(sprites[9], src, dest);
                    }

                    if (animationCount > 600) {
                        if (animationCount < 728) {
                            Render.setAlpha((animationCount - 600) << 1);
                        } else {
                            Render.setAlpha(255);
                        }
                        ty += 33;
                        tx = (Render.width >> 1) - 51;
                        dest.set(tx, ty, tx + 103, ty + 6);
                        src.set(358, 53, 461, 59);
                        Render.drawBitmap(sprites[9], src, dest);
                    }

                    if (animationCount > 700) {
                        if (animationCount < 764) {
                            Render.setAlpha((animationCount - 700) << 1);
                        } else {
                            // The last line settles at half alpha, 128, and is never drawn fully
                            // opaque.
                            Render.setAlpha(128);
                        }
                        ty += 9;
                        tx = (Render.width >> 1) - 45;
                        dest.set(tx, ty, tx + 89, ty + 5);
                        src.set(231, 18, 320, 23);
                        Render.drawBitmap(sprites[30], src, dest);
                    }
                    Render.setAlpha(255);

                    if (animationCount == 960) {
                        fadeoutTarget = 255;
                    }
                }

                // A full fade while in stage 6 jumps to the ending stage. Any other full fade
                // resets the title setup as in the splash, restarts the title intro in state 51,
                // and clears the save.
                if (fadeoutAlpha == fadeoutTarget && fadeoutTarget == 255) {
                    if (animationStage == 6) {
                        animationStage = 10;
                        animationCount = 0;
                        fadeoutTarget = 0;
                    } else {
                        // back to the title
                        Audio.stopBackgroundMusic();
                        myWorld.worldOffsetX = 0;
                        myWorld.worldOffsetY = 0;
                        myWorld.world = 4;
                        sprites[15] = new Texture(Gdx.files.internal("p03.png"));
                        sprites[16] = new Texture(Gdx.files.internal("p03b.png"));
                        scaler = 2.5f;
                        splashAlpha = 255;
                        worldTicks = 0;

                        myPlayer.SpriteSet = 1;
                        myPlayer.characterID = 1;
                        myPlayer2.SpriteSet = 2;
                        myPlayer2.characterID = 4;

                        loadCharacter(1);
                        loadCharacter(2);

                        myPlayer.setBaseWeapon();
                        myPlayer2.setBaseWeapon();

                        generateMissionBuilding();
                        destroyMap();
                        myPlayer.y = -200;
                        myPlayer2.y = -200;

                        GameState = INSPLASH3;
                        myWorld.world = 1;
                        myWorld.level = 1;
                        activePlayer.resetSaveGame("gunslugs2");
                        myWorld.cutsceneBarTarget = 0;
                        myWorld.statusBarYTarget = 0;
                    }
                }
                break;
            case INOPENING:

                // Random short sounds play on about 15 ticks out of 64 until the black stage.
                if (animationStage < 10 && getRandom(64) > 48) {
                    Audio.playSound(Audio.FX_SHORT);
                }

                switch (animationStage) {
                    case 1:
                        limitPlayer();
                        myPlayer.visible = false;
                        myPlayer2.visible = false;
                        myWorld.lockVertical = true;
                        myWorld.lockVerticalValue = 0;
                        myWorld.CameraTakeOver = true;
                        // The camera creeps right by one pixel every other tick, until the view
                        // offset reaches 430.
                        if (myWorld.worldAge % 2 == 0 && myWorld.worldOffsetX < 430) {
                            myWorld.cameraTargetX++;
                        }

                        if (myWorld.worldAge == 64) {
                            fxAdd(4, 122, FX.fZING, 500);
                        } else if (myWorld.worldAge == 90) {
                            fxAdd(4, 129, FX.fZING, 501);
                        } else if (myWorld.worldAge == 620) {
                            fxAdd(4, 122, FX.fZING, 502);
                        } else if (myWorld.worldAge == 660) {
                            fxAdd(4, 129, FX.fZING, 503);
                        }

                        if (myWorld.worldAge == 220) {
                            fxAdd(myWorld.worldOffsetX + 180, 21, FX.fZING, 350);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (myWorld.worldAge == 340) {
                            fxAdd(myWorld.worldOffsetX + 189, 30, FX.fZING, 351);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (myWorld.worldAge == 410) {
                            fxAdd(myWorld.worldOffsetX + 194, 40, FX.fZING, 352);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (myWorld.worldAge == 520) {
                            fxAdd(myWorld.worldOffsetX + 182, 58, FX.fZING, 353);
                            Audio.playSound(Audio.FX_CHAT2);
                        } else if (myWorld.worldAge == 600) {
                            fxAdd(myWorld.worldOffsetX + 195, 66, FX.fZING, 354);
                            Audio.playSound(Audio.FX_CHAT2);
                        } else if (myWorld.worldAge == 660) {
                            fxAdd(myWorld.worldOffsetX + 180, 75, FX.fZING, 355);
                            Audio.playSound(Audio.FX_CHAT2);
                        } else if (myWorld.worldAge == 780) {
                            fxAdd(myWorld.worldOffsetX + 100, 84, FX.fZING, 356);
                            Audio.playSound(Audio.FX_CHAT2);
                        } else if (myWorld.worldAge == 1110) {
                            fxAdd(myWorld.worldOffsetX + 130, 32, FX.fZING, 325);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (myWorld.worldAge == 1180) {
                            fxAdd(myWorld.worldOffsetX + 48, 60, FX.fZING, 357);
                            Audio.playSound(Audio.FX_CHAT2);
                        } else if (myWorld.worldAge == 1260) {
                            fxAdd(myWorld.worldOffsetX + 58, 68, FX.fZING, 358);
                            Audio.playSound(Audio.FX_CHAT2);
                        } else if (myWorld.worldAge == 1360) {
                            fxAdd(myWorld.worldOffsetX + 45, 32, FX.fZING, 359);
                            Audio.playSound(Audio.FX_CHAT2);
                        } else if (myWorld.worldAge == 1460) {
                            fxAdd(myWorld.worldOffsetX + 102, 43, FX.fZING, 360);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (myWorld.worldAge == 1540) {
                            fxAdd(myWorld.worldOffsetX + 50, 54, FX.fZING, 361);
                            Audio.playSound(Audio.FX_CHAT2);
                        } else if (myWorld.worldAge == 1610) {
                            fxAdd(myWorld.worldOffsetX + 44, 63, FX.fZING, 362);
                            Audio.playSound(Audio.FX_CHAT2);
                            myWorld.worldShake = 64;
                        } else if (myWorld.worldAge == 1850) {
                            animationStage = 2;
                            myWorld.cameraTargetX = 32;
                        }

                        if (myWorld.worldAge > 1000 && myWorld.worldAge < 1300) {
                            myWorld.worldShake = 64;
                            if (myWorld.worldAge % 16 == 0) {
                                Audio.playSound(Audio.FX_TREMBLE);
                            }
                        }
                        break;
                    case 2:
                        limitPlayer();
                        myPlayer.visible = false;
                        myPlayer2.visible = false;
                        myWorld.lockVertical = true;
                        myWorld.lockVerticalValue = 0;
                        myWorld.CameraTakeOver = true;


                        // Stage 2 waits for the camera, sent back to x 32, to pass below 128, then
                        // drops the players in and hands the camera back.
                        if (myWorld.worldOffsetX < 128) {

                            animationStage = 3;
                            animationCount = 0;

                            myPlayer.gameReset(myWorld);
                            myPlayer.gameInit(8, -4);
                            myPlayer.inDropIn = true;
                            myPlayer.visible = true;
                            myPlayer.setWeapon(Player.i_DEFAULT, false);
                            if (myWorld.isCOOP) {
                                myPlayer2.gameReset(myWorld);
                                myPlayer2.gameInit(6, -6);
                                myPlayer2.inDropIn = true;
                                myPlayer2.visible = true;
                                myPlayer2.setWeapon(Player.i_DEFAULT, false);
                            }

                            myWorld.lockVertical = true;
                            myWorld.CameraTakeOver = false;
                            myWorld.CameraIsView = false;

                        }
                        break;
                    case 3:
                        limitPlayer();
                        myPlayer.setSpeed();
                        myPlayer2.setSpeed();
                        animationCount++;
                        if (animationCount == 8) {
                            fxAdd(myWorld.worldOffsetX + 160, 63, FX.fZING, 363);
                            Audio.playSound(Audio.FX_CHAT1);
                        }

                        // walk right
                        myPlayer.rightPressed = true;

                        if (animationCount > 20) {
                            myPlayer2.rightPressed = true;
                        }

                        // Past x 356 the camera is pinned to pan toward 430 for the conversation.
                        if (myPlayer.x > 356) {
                            animationStage = 4;
                            animationCount = 0;

                            myWorld.lockVertical = true;
                            myWorld.lockVerticalValue = 0;
                            myWorld.CameraTakeOver = true;
                            myWorld.cameraTargetX = 430;

                        }

                        if (myPlayer.x > 120) {
                            myPlayer.actionPressed = true;
                            myPlayer2.actionPressed = true;
                        }


                        break;
                    case 4:
                        limitPlayer();
                        myWorld.lockVertical = true;
                        myWorld.lockVerticalValue = 0;
                        myWorld.CameraTakeOver = true;
                        if (myWorld.worldOffsetX < 430) {
                            myWorld.cameraTargetX += 1;
                        }

                        animationCount++;
                        if (animationCount == 20) {
                            fxAdd(myWorld.worldOffsetX + 153, 60, FX.fZING, 312);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (animationCount == 90) {
                            fxAdd(myWorld.worldOffsetX + 110, 69, FX.fZING, 364);
                            Audio.playSound(Audio.FX_CHAT1);

                        } else if (animationCount == 120) {
                            // walk right
                            animationStage = 5;
                            animationCount = 0;
                            myWorld.lockVertical = true;
                            myWorld.CameraTakeOver = false;
                            myWorld.CameraIsView = false;
                        }
                        break;
                    case 5:
                        limitPlayer();
                        myPlayer.setSpeed();
                        myPlayer2.setSpeed();

                        if (myPlayer.x < 332) {
                            myPlayer.rightPressed = true;
                            myPlayer2.rightPressed = true;

                            tx = 416;

                            // Jumps at most once every 16 ticks over the span from 416 to 496.
                            // Player 1 stops this stage at 332 before reaching it.
                            if (myPlayer.x >= tx && myPlayer.x < tx + 80 && (myWorld.worldAge % 16) == 0) {
                                myPlayer.jumpPressed = true;
                            }
                            if (myPlayer2.x >= tx && myPlayer2.x < tx + 80 && (myWorld.worldAge % 16) == 0) {
                                myPlayer2.jumpPressed = true;
                            }

                        } else {
                            animationStage = 6;
                            animationCount = 0;
                            myWorld.level = 2;
                            myWorld.lockVertical = true;
                            myWorld.lockVerticalValue = 0;
                            myWorld.CameraTakeOver = true;
                        }

                        myPlayer.actionPressed = true;
                        myPlayer2.actionPressed = true;

                        break;
                    case 6:
                        limitPlayer();
                        myWorld.lockVertical = true;
                        myWorld.lockVerticalValue = 0;
                        myWorld.CameraTakeOver = true;
                        animationCount++;

                        myPlayer.actionPressed = true;
                        myPlayer2.actionPressed = true;

                        if (animationCount == 10) {
                            fxAdd(myWorld.worldOffsetX + 140, 60, FX.fZING, 365);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (animationCount == 90) {
                            // walk right
                            animationStage = 7;
                            animationCount = 0;

                            myWorld.lockVertical = true;
                            myWorld.CameraTakeOver = false;
                            myWorld.CameraIsView = false;
                        }
                        break;
                    case 7:
                        limitPlayer();
                        myPlayer.setSpeed();
                        myPlayer2.setSpeed();

                        if (myPlayer.x < 632) {
                            myPlayer.rightPressed = true;
                            if (myPlayer2.x < 570) {
                                myPlayer2.rightPressed = true;
                            }

                            tx = 416;

                            // jump when stuck
                            if (myPlayer.x >= tx && myPlayer.xSpeed == 0 && (myWorld.worldAge % 16) == 0) {
                                myPlayer.jumpPressed = true;
                            }
                            if (myPlayer2.x >= tx && myPlayer2.xSpeed == 0 && (myWorld.worldAge % 16) == 0) {
                                myPlayer2.jumpPressed = true;
                            }
                            if (myPlayer.x < tx + 48) {
                                myPlayer.actionPressed = true;
                                myPlayer2.actionPressed = true;
                            }
                        } else {
                            animationStage = 8;
                            animationCount = 0;
                        }
                        break;
                    case 8:
                        limitPlayer();
                        animationCount++;

                        // look
                        if (myPlayer2.x > myWorld.worldOffsetX + 60) {
                            myPlayer2.leftPressed = true;
                        }


                        if (animationCount == 10) {
                            fxAdd(myWorld.worldOffsetX + 120, 75, FX.fZING, 366);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (animationCount == 16) {
                            myPlayer.leftPressed = true;
                        } else if (animationCount == 20) {
                            myPlayer2.rightPressed = true;
                        } else if (animationCount == 160) {
                            // The boss appears at 160. Player 2 fires and the screen shakes from
                            // 401 to 499, while the fade from 420 ends the stage.
                            initGeneral(4);
                        } else if (animationCount == 220) {
                            fxAdd(myWorld.worldOffsetX + 60, 45, FX.fZING, 311);
                            Audio.playSound(Audio.FX_CHAT2);
                        } else if (animationCount == 280) {
                            fxAdd(myWorld.worldOffsetX + 50, 55, FX.fZING, 367);
                            Audio.playSound(Audio.FX_CHAT2);

                            myPlayer2.leftPressed = true;
                        } else if (animationCount == 340) {
                            myPlayer2.setWeapon(Player.i_ROCKETLAUNCHER, true);
                        } else if (animationCount == 420) {
                            fadeoutAlpha = 0;
                            fadeoutTarget = 255;
                        }

                        if (animationCount > 400 && animationCount < 500) {
                            myPlayer2.actionPressed = true;

                            myWorld.worldShake = 64;
                        }

                        break;
                    case 10:
                        // 256 is just past 255, so the screen stays black and the fade-complete
                        // check below cannot fire during this pause.
                        fadeoutAlpha = 256;
                        animationCount++;
                        if (animationCount > 90) {
                            animationStage = 11;
                            animationCount = 0;
                        }
                        break;
                    case 11:
                        limitPlayer();

                        animationCount++;
                        if (animationCount < 300) {
                            myPlayer.rightPressed = true;
                            myPlayer2.rightPressed = true;
                        } else if (animationCount == 340) {
                            fxAdd(myWorld.worldOffsetX + 150, myWorld.worldOffsetY + 25, FX.fZING, 368);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (animationCount == 450) {
                            fxAdd(myWorld.worldOffsetX + 130, myWorld.worldOffsetY + 34, FX.fZING, 369);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (animationCount == 510) {
                            fxAdd(myWorld.worldOffsetX + 138, myWorld.worldOffsetY + 44, FX.fZING, 370);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (animationCount == 600) {
                            fxAdd(myWorld.worldOffsetX + 132, myWorld.worldOffsetY + 52, FX.fZING, 371);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (animationCount == 670) {
                            fxAdd(myWorld.worldOffsetX + 155, myWorld.worldOffsetY + 60, FX.fZING, 372);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (animationCount == 800) {
                            fxAdd(myWorld.worldOffsetX + 145, myWorld.worldOffsetY + 70, FX.fZING, 373);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (animationCount == 880) {
                            fxAdd(myWorld.worldOffsetX + 95, myWorld.worldOffsetY + 44, FX.fZING, 374);
                            Audio.playSound(Audio.FX_CHAT2);
                        } else if (animationCount == 960) {
                            fadeoutAlpha = 0;
                            fadeoutTarget = 255;
                            animationStage = 12;
                        }


                        break;
                    default:
                        break;
                }

                // laser beam
                if (animationStage > 1 || (animationStage == 1 && myWorld.worldAge > 1660)) {
                    tx = 583;
                    if (tx < myWorld.worldOffsetX + Render.width && tx > myWorld.worldOffsetX) {
                        bulletAdd(Bullets.OWNER_ANYONE, Bullets.bLASERTURRET, tx, 35, 10);
                        if (myWorld.worldAge % 16 == 0) {
                            Audio.playSound(Audio.FX_LASER);
                        }
                        fxAdd(tx + getRandom(8), 35 - getRandom(8), FX.fLIGHTDEBRI, 0);
                        if (myWorld.worldAge % 16 == 0) {
                            fxAdd(tx - 8 + getRandom(16), getRandom(8) + 35, FX.fSMOKE, 0);
                        }
                    }
                }

                // Falling bullets over x 520 to 599: on a multiple-of-8 tick, when the random roll
                // exceeds 4.
                if (animationStage < 10 && getRandom(16) > 4 && myWorld.worldAge % 8 == 0) {
                    bulletAdd(Bullets.OWNER_ANYONE, Bullets.bRAINDROP, getRandom(80) + 520,
                            myWorld.worldOffsetY - (11 + getRandom(16)), 1);
                }

                // The alive count is rebuilt each tick from the players' Died flags.
                // lastPlayerAlive ends on the highest-numbered survivor.
                myWorld.playersAliveCount = 0;
                myPlayer.update(myWorld);
                if (!myPlayer.Died) {
                    myWorld.playersAliveCount++;
                    myWorld.lastPlayerAlive = 1;
                    playPlayerSounds(myPlayer);
                }
                if (myWorld.isCOOP) {
                    myPlayer2.update(myWorld);
                    if (!myPlayer2.Died) {
                        myWorld.playersAliveCount++;
                        myWorld.lastPlayerAlive = 2;
                    }
                    playPlayerSounds(myPlayer2);
                }
                handleCamera();
                // lockScreen is cleared after the camera moves, so the scene never confines the
                // view.
                myWorld.lockScreen = -1;

                monsterUpdate();
                fxUpdate();
                bulletUpdate();

                if (myWorld.slowMoCountdown > 0) {
                    myWorld.slowMoCountdown--;
                } else {
                    myWorld.SlowMotion = false;
                    myWorld.slowMoFactor = 0;
                }
                myWorld.update();

                // The black pause stage (10) skips drawing the scene and status bar.
                if (animationStage != 10) {
                    renderScene();
                }
                if (animationStage != 10) {
                    renderStatusBar();
                }

                doFade();
                if (fadeoutAlpha == fadeoutTarget && fadeoutTarget == 255) {
                    // The first full fade moves from level 2 to 3 and replays the black pause. The
                    // fade after that ends the intro, marks it seen and starts normal play.
                    if (myWorld.level == 2) {
                        myWorld.level = 3;
                        generateMissionBuilding();
                        animationStage = 10;
                        animationCount = 0;
                        GameState = INOPENING;
                    } else {
                        myWorld.cutsceneBarTarget = 0;
                        myWorld.statusBarYTarget = 0;
                        myWorld.isCOOP = false;
                        myWorld.world = 1;
                        myWorld.level = 1;
                        generateMissionBuilding();
                        GameState = 43;
                        activePlayer.skipOpeningScene = true;
                        saveSettings();
                    }
                }

                // skip button
                if ((animationStage > 1 && animationStage < 11) || (animationStage == 1 && myWorld.worldAge > 900)) {
                    Render.setAlpha(128);
                    if (isDesktop) {
                        if (controllersFound > 0) {
                            tx = Render.width - 30;
                            ty = Render.height - 7;
                            dest.set(tx, ty, tx + 24, ty + 7);
                            src.set(258, 0, 282, 7);
                            Render.drawBitmap(sprites[30], src, dest);
                        } else {
                            tx = Render.width - 38;
                            ty = Render.height - 7;
                            dest.set(tx, ty, tx + 32, ty + 7);
                            src.set(258, 8, 290, 15);
                            Render.drawBitmap(sprites[30], src, dest);
                        }
                    } else {
                        tx = Render.width - 21;
                        ty = Render.height - 7;
                        dest.set(tx, ty, tx + 17, ty + 7);
                        src.set(265, 0, 282, 7);
                        Render.drawBitmap(sprites[30], src, dest);
                    }
                    Render.setAlpha(255);

                    // The touch area is everything right of and below the drawn skip label, using
                    // its tx and ty. Skipping sets level 3 so the next full fade goes straight to
                    // play.
                    if ((touchReleased && touchX >= tx && touchY >= ty) ||
                            (controller1.backPressed && !controller1.backLocked)) {
                        if (controller1.backPressed) {
                            controller1.backLocked = true;
                        }
                        animationStage = 12;
                        myWorld.level = 3;
                        fadeoutAlpha = 0;
                        fadeoutTarget = 255;
                    }
                }
                break;
            case INUNLOCK: {
                // unlocked achievement
                renderScene();

                // Streaks are drawn at y 34 to 87 behind the badge.
                Render.setAlpha(128);
                int lineCount = 12;
                while (--lineCount >= 0) {
                    tx = getRandom(Render.width) - 32;
                    ty = getRandom(54) + 34;
                    tx2 = 16 + getRandom(32);
                    dest.set(tx, ty, tx + tx2, ty + 1);
                    src.set(73, 59, 73 + tx2, 60);
                    Render.drawBitmap(sprites[9], src, dest);
                }
                Render.setAlpha(255);

                ty = 100;
                switch (unlockID) {
                    case 0:
                        tx = (Render.width >> 1) - 45;
                        dest.set(tx, ty, tx + 90, ty + 14);
                        src.set(103, 207, 193, 221);
                        Render.drawBitmap(sprites[30], src, dest);
                        break;
                    case 1:
                        tx = (Render.width >> 1) - 50;
                        dest.set(tx, ty, tx + 102, ty + 14);
                        src.set(0, 207, 102, 221);
                        Render.drawBitmap(sprites[30], src, dest);
                        break;
                    case 2:
                        tx = (Render.width >> 1) - 55;
                        dest.set(tx, ty, tx + 110, ty + 14);
                        src.set(0, 221, 110, 235);
                        Render.drawBitmap(sprites[30], src, dest);
                        break;
                    case 3:
                        tx = (Render.width >> 1) - 35;
                        dest.set(tx, ty, tx + 70, ty + 14);
                        src.set(112, 221, 182, 235);
                        Render.drawBitmap(sprites[30], src, dest);
                        break;
                    case 4:
                        tx = (Render.width >> 1) - 33;
                        dest.set(tx, ty, tx + 72, ty + 14);
                        src.set(195, 207, 267, 221);
                        Render.drawBitmap(sprites[30], src, dest);
                        break;
                    case 5:
                        tx = (Render.width >> 1) - 47;
                        dest.set(tx, ty, tx + 94, ty + 14);
                        src.set(184, 221, 278, 235);
                        Render.drawBitmap(sprites[30], src, dest);
                        break;
                    case 6:
                        tx = (Render.width >> 1) - 21;
                        dest.set(tx, ty, tx + 42, ty + 14);
                        src.set(239, 193, 281, 207);
                        Render.drawBitmap(sprites[30], src, dest);
                        break;
                    default:
                        break;
                }

                // The badge jitters by -2 to +1 pixels each tick. For a known unlockID, tx is then
                // reset to the centred target used for the slide.
                tx = unlockX + (getRandom(4) - 2);
                ty = getRandom(4) - 2 + 36;
                if (unlockID < 7) {
                    dest.set(tx, ty, tx + 52, ty + 52);
                    src.set(unlockID * 52, 0, (unlockID * 52) + 52, 52);
                    Render.drawBitmap(sprites[28], src, dest);
                    tx = (Render.width >> 1) - 26;
                }

                // slide in, wait, then fly out to the right
                if (unlockX < tx) {
                    unlockX += (tx - unlockX) >> 1;
                    if (unlockX >= tx - 2) {
                        unlockX = tx;
                    }
                } else if (unlockX == tx) {
                    if (unlockDelay > 0) {
                        unlockDelay--;
                    } else {
                        unlockXSpeed = 2;
                        unlockX += unlockXSpeed;
                    }
                } else {
                    unlockX += unlockXSpeed;
                    unlockXSpeed += 2;
                    if (unlockX > Render.width + 32) {
                        GameState = 43;
                        // -1 marks that no unlock is showing.
                        unlockID = -1;
                    }
                }
                break;
            }
            case INENDDEMO:
                tx = 320 - Render.width;
                tx = tx >> 1;
                if (tx < 0) {
                    tx = 0;
                }

                dest.set(0, 0, Render.width, Render.height);
                src.set(tx, 0, tx + Render.width, Render.height);
                Render.drawBitmap(sprites[27], src, dest);

                Render.drawPaint(180, 0, 0, 0);
                Render.setAlpha(255);

                tx = (Render.width >> 1) - 69;
                ty = 8;
                dest.set(tx, ty, tx + 138, ty + 49);
                src.set(82, 102, 220, 151);
                Render.drawBitmap(sprites[30], src, dest);

                ty = 49;
                tx = (Render.width >> 1) - 7;
                dest.set(tx, ty, tx + 6, ty + 18);
                src.set(221, 112, 227, 130);
                Render.drawBitmap(sprites[30], src, dest);

                tx = (Render.width >> 1) + 1;
                dest.set(tx, ty, tx + 6, ty + 18);
                src.set(227, 112, 233, 130);
                Render.drawBitmap(sprites[30], src, dest);

                tx = (Render.width >> 1) - 28;
                ty = 82;
                dest.set(tx, ty, tx + 57, ty + 5);
                src.set(67, 102, 124, 107);
                Render.drawBitmap(sprites[26], src, dest);

                tx = (Render.width >> 1) - 53;
                ty = 95;
                dest.set(tx, ty, tx + 105, ty + 5);
                src.set(0, 117, 105, 123);
                Render.drawBitmap(sprites[26], src, dest);

                tx = (Render.width >> 1) - 35;
                ty = 105;
                dest.set(tx, ty, tx + 70, ty + 5);
                src.set(0, 111, 70, 116);
                Render.drawBitmap(sprites[26], src, dest);

                if (!controller1.isTouchscreen) {
                    if (controllersFound > 0) {
                        tx = Render.width - 29;
                        ty = Render.height - 12;
                        dest.set(tx, ty, tx + 24, ty + 7);
                        src.set(118, 242, 142, 249);
                        Render.drawBitmap(sprites[30], src, dest);
                    } else {
                        tx = Render.width - 34;
                        ty = Render.height - 12;
                        dest.set(tx, ty, tx + 32, ty + 7);
                        src.set(144, 242, 176, 249);
                        Render.drawBitmap(sprites[30], src, dest);
                    }
                } else {
                    tx = Render.width - 22;
                    ty = Render.height - 12;
                    dest.set(tx, ty, tx + 17, ty + 7);
                    src.set(125, 242, 142, 249);
                    Render.drawBitmap(sprites[30], src, dest);
                }

                // Back, by touch in the bottom-right corner or by controller 1, wipes the save and
                // starts a new game.
                if ((touchReleased && touchX > Render.width - 38 && touchY > Render.height - 14) ||
                        (controller1.backPressed && !controller1.backLocked)) {
                    if (controller1.backPressed) {
                        controller1.backLocked = true;
                    } else {
                        touchReleased = false;
                    }
                    Audio.playSound(Audio.FX_CLANG);
                    activePlayer.resetSaveGame("gunslugs2");
                    paused = false;
                    initNewGame();
                }
                break;
            case INEARLYACCESS:
                tx = 320 - Render.width;
                tx = tx >> 1;
                if (tx < 0) {
                    tx = 0;
                }

                dest.set(0, 0, Render.width, Render.height);
                src.set(tx, 0, tx + Render.width, Render.height);
                Render.drawBitmap(sprites[27], src, dest);

                Render.drawPaint(180, 0, 0, 0);
                Render.setAlpha(255);

                tx = (Render.width >> 1) - 69;
                ty = 8;
                dest.set(tx, ty, tx + 138, ty + 49);
                src.set(82, 102, 220, 151);
                Render.drawBitmap(sprites[30], src, dest);

                ty = 49;
                tx = (Render.width >> 1) - 7;
                dest.set(tx, ty, tx + 6, ty + 18);
                src.set(221, 112, 227, 130);
                Render.drawBitmap(sprites[30], src, dest);

                tx = (Render.width >> 1) + 1;
                dest.set(tx, ty, tx + 6, ty + 18);
                src.set(227, 112, 233, 130);
                Render.drawBitmap(sprites[30], src, dest);

                tx = (Render.width >> 1) - 50;
                ty = 82;
                dest.set(tx, ty, tx + 31, ty + 5);
                src.set(67, 102, 98, 107);
                Render.drawBitmap(sprites[26], src, dest);

                tx += 35;
                dest.set(tx, ty, tx + 66, ty + 5);
                src.set(0, 128, 66, 133);
                Render.drawBitmap(sprites[26], src, dest);

                ty += 8;
                tx = (Render.width >> 1) - 60;
                dest.set(tx, ty, tx + 120, ty + 5);
                src.set(0, 133, 120, 138);
                Render.drawBitmap(sprites[26], src, dest);

                tx = (Render.width >> 1) - 35;
                ty += 12;
                dest.set(tx, ty, tx + 70, ty + 5);
                src.set(0, 111, 70, 116);
                Render.drawBitmap(sprites[26], src, dest);

                tx = (Render.width >> 1) - 53;
                ty += 8;
                dest.set(tx, ty, tx + 105, ty + 5);
                src.set(0, 117, 105, 123);
                Render.drawBitmap(sprites[26], src, dest);

                tx = (Render.width >> 1) - 43;
                ty += 10;
                dest.set(tx, ty, tx + 87, ty + 5);
                src.set(0, 95, 87, 100);
                Render.drawBitmap(sprites[26], src, dest);

                if (!controller1.isTouchscreen) {
                    if (controllersFound > 0) {
                        tx = Render.width - 29;
                        ty = Render.height - 12;
                        dest.set(tx, ty, tx + 24, ty + 7);
                        src.set(118, 242, 142, 249);
                        Render.drawBitmap(sprites[30], src, dest);
                    } else {
                        tx = Render.width - 34;
                        ty = Render.height - 12;
                        dest.set(tx, ty, tx + 32, ty + 7);
                        src.set(143, 242, 175, 249);
                        Render.drawBitmap(sprites[30], src, dest);
                    }
                } else {
                    tx = Render.width - 22;
                    ty = Render.height - 12;
                    dest.set(tx, ty, tx + 17, ty + 7);
                    src.set(125, 242, 142, 249);
                    Render.drawBitmap(sprites[30], src, dest);
                }

                if ((touchReleased && touchX > Render.width - 38 && touchY > Render.height - 14) ||
                        (controller1.backPressed && !controller1.backLocked)) {
                    if (controller1.backPressed) {
                        controller1.backLocked = true;
                    } else {
                        touchReleased = false;
                    }
                    Audio.playSound(Audio.FX_CLANG);
                    paused = false;
                    initNewGame();
                }

                tx = 4;
                ty = Render.height - 12;
                dest.set(tx, ty, tx + 38, ty + 7);
                src.set(167, 235, 205, 242);
                Render.drawBitmap(sprites[30], src, dest);
                // Button X restarts from world 1, level 1 with a fresh save, instead of
                // continuing.
                if (controller1.BUTTON_X && !controller1.BUTTON_Xlocked) {
                    controller1.BUTTON_Xlocked = true;
                    myWorld.world = 1;
                    myWorld.level = 1;
                    activePlayer.resetSaveGame("gunslugs2");
                    initWorld();
                }
                break;
            case INRESETPROFILE:
                Render.drawPaint(255, 0, 0, 0);

                tx = (Render.width >> 1) - 26;
                ty = (Render.height >> 1) - 20;
                dest.set(tx, ty, tx + 53, ty + 14);
                src.set(235, 96, 288, 110);
                Render.drawBitmap(sprites[30], src, dest);

                tx = (Render.width >> 1) - 59;
                ty += 20;
                dest.set(tx, ty, tx + 117, ty + 7);
                src.set(379, 173, 496, 180);
                Render.drawBitmap(sprites[9], src, dest);

                tx = 4;
                ty = Render.height - 16;
                dest.set(tx, ty, tx + 42, ty + 7);
                src.set(292, 96, 334, 103);
                Render.drawBitmap(sprites[30], src, dest);
                // A resets the saved game and goes to the title; B returns to play. Back does the
                // same as B.
                if (controller1.BUTTON_A && !controller1.BUTTON_Alocked) {
                    controller1.BUTTON_Alocked = true;
                    Audio.playSound(Audio.FX_BOUNCE);
                    activePlayer.resetSaveGame("gunslugs2");
                    myWorld.worldAge = 0;
                    GameState = 42;
                }

                tx = Render.width - 37;
                ty = Render.height - 16;
                dest.set(tx, ty, tx + 33, ty + 7);
                src.set(292, 104, 325, 111);
                Render.drawBitmap(sprites[30], src, dest);
                if (controller1.BUTTON_B && !controller1.BUTTON_Blocked) {
                    controller1.BUTTON_Blocked = true;
                    Audio.playSound(Audio.FX_BOUNCE);
                    generateMissionBuilding();
                    GameState = 43;
                }

                if (controller1.backPressed && !controller1.backLocked) {
                    controller1.backLocked = true;
                    Audio.playSound(Audio.FX_BOUNCE);
                    generateMissionBuilding();
                    GameState = 43;
                }
                break;
            case INCONTROLS: {
                // touch controls layout editor
                Render.drawPaint(255, 0, 0, 0);

                // While a button is held it follows the finger, keeping the grab offset so it does
                // not jump. Lifting the finger drops it.
                if (touchSelected >= 0) {
                    if (touchReleased) {
                        touchSelected = -1;
                    } else {
                        activePlayer.stickX[touchSelected] = (int) touchX + touchSelectedTx;
                        activePlayer.stickY[touchSelected] = (int) touchY + touchSelectedTy;
                    }
                }

                int stick = 4;
                // Walks sticks 3 down to 0, so stick 3 is tested first when hit boxes overlap.
                while (--stick >= 0) {
                    tx = activePlayer.stickX[stick];
                    ty = activePlayer.stickY[stick];

                    // pick up a button to drag it
                    if (touchSelected < 0 && touchX >= tx && touchY >= ty
                            && touchX <= tx + 30 && touchY <= ty + 30) {
                        touchSelected = stick;
                        touchReleased = false;
                        touchSelectedTx = tx - (int) touchX;
                        touchSelectedTy = ty - (int) touchY;
                    }

                    switch (stick) {
                        case 0:
                            Render.setAlpha(120);
                            dest.set(tx, ty, tx + 30, ty + 30);
                            src.set(0, 0, 30, 30);
                            Render.drawBitmap(sprites[29], src, dest);
                            Render.setAlpha(255);
                            dest.set(tx + 8, ty + 8, tx + 18, ty + 22);
                            src.set(104, 0, 114, 14);
                            Render.drawBitmap(sprites[29], src, dest);
                            break;
                        case 1:
                            Render.setAlpha(120);
                            dest.set(tx, ty, tx + 30, ty + 30);
                            src.set(30, 0, 60, 30);
                            Render.drawBitmap(sprites[29], src, dest);
                            Render.setAlpha(255);
                            dest.set(tx + 12, ty + 8, tx + 22, ty + 22);
                            src.set(114, 0, 124, 14);
                            Render.drawBitmap(sprites[29], src, dest);
                            break;
                        case 2:
                            Render.setAlpha(120);
                            dest.set(tx, ty, tx + 30, ty + 30);
                            src.set(60, 0, 90, 30);
                            Render.drawBitmap(sprites[29], src, dest);
                            Render.setAlpha(255);
                            dest.set(tx + 8, ty + 10, tx + 22, ty + 20);
                            src.set(124, 0, 138, 10);
                            Render.drawBitmap(sprites[29], src, dest);
                            break;
                        case 3:
                            Render.setAlpha(120);
                            dest.set(tx, ty, tx + 30, ty + 30);
                            src.set(60, 0, 90, 30);
                            Render.drawBitmap(sprites[29], src, dest);
                            Render.setAlpha(255);
                            if (myWorld.inControlCenter) {
                                dest.set(tx - 3, ty + 8, tx + 34, ty + 21);
                                src.set(0, 30, 37, 43);
                                Render.drawBitmap(sprites[29], src, dest);
                            } else {
                                dest.set(tx + 8, ty + 8, tx + 22, ty + 22);
                                src.set(124, 10, 138, 24);
                                Render.drawBitmap(sprites[29], src, dest);
                            }
                            break;
                    }
                }

                tx = (Render.width >> 1) - 60;
                ty = 35;
                dest.set(tx, ty, tx + 120, ty + 14);
                src.set(235, 112, 355, 126);
                Render.drawBitmap(sprites[30], src, dest);

                tx = (Render.width >> 1) - 21;
                ty = 100;
                dest.set(tx, ty, tx + 42, ty + 14);
                src.set(235, 127, 277, 141);
                Render.drawBitmap(sprites[30], src, dest);
                // The reset hit area is 64 pixels either side of the label's left edge, wider than
                // the label.
                if (touchReleased && touchX >= tx - 64 && touchX <= tx + 64
                        && touchY >= ty - 8 && touchY < ty + 18) {
                    touchReleased = false;
                    Audio.playSound(Audio.FX_BOUNCE);
                    activePlayer.resetControls(Render.width, Render.height);
                }

                tx = 4;
                ty = 4;
                dest.set(tx, ty, tx + 17, ty + 7);
                src.set(176, 242, 193, 249);
                Render.drawBitmap(sprites[30], src, dest);
                // Top-left corner: saves the layout and returns to play.
                if (touchReleased && touchX > 0 && touchX <= tx + 64
                        && touchY > 0 && touchY < ty + 14) {
                    touchReleased = false;
                    Audio.playSound(Audio.FX_BOUNCE);
                    GameState = 43;
                    saveSettings();
                }
                break;
            }
        }


        //
        // achievements
        //
        renderUnlockedAchievement();

    }
    
    @Override
    public final void GameLoop() {

        int  a,c,b;

        clearLights();

        // Counted again each frame from the player updates below, so it must be reset before them.
        myWorld.playersAliveCount=0;

        if (!myWorld.inBuilding) {

        	//handle monster spawn
        	if ((myWorld.nextBigObstacle<myWorld.worldOffsetX) || (myWorld.nextMediumObstacle<myWorld.worldOffsetX) || (myWorld.nextSmallObstacle<myWorld.worldOffsetX)) MonsterSpawn();

            if (myWorld.worldOffsetX>myWorld.nextDropShip) {
                //drop ship, as long as player is < END level
                myWorld.nextDropShip+=256;

                // The level end is in pixels: LEVELWIDTH minus 24 tiles, with each tile 16 pixels,
                // hence the shift by 4.
                if ((myWorld.world==1) && (myWorld.level==4) && (myWorld.worldOffsetX < ((myWorld.LEVELWIDTH-24)<<4)))
                	monsterAdd(14,myWorld.worldOffsetX+Render.width+32,-32,10,0);
                else if (myWorld.world!=1) {
                    monsterAdd(14,myWorld.worldOffsetX+Render.width+32,0,10,0);
                    
                    if (myWorld.world==4) {
                    	myWorld.nextDropShip+=64;
                    }
                    else
                    	myWorld.nextDropShip+=440;
                }
            }
        }

        doControlls();

        if ((myWorld.inControlCenter) && (myWorld.nextLevel==0) && (!myWorld.inSetupRoom)) {
            //in the control center the action button cycles through the unlocked characters
            if (myPlayer.actionPressed) {
                // actionReleased makes each press cycle only one character; holding the button
                // does nothing more until it is released.
                if (myPlayer.actionReleased) {
                    myPlayer.actionReleased=false;

                    //go to next unlocked character
                    myPlayer.prevCharacterID=myPlayer.characterID;


                    done=false;
                    // Steps to the next character ID, wrapping from 6 back to 0, and skips locked
                    // avatars and, in co-op, the one player 2 is using. The loop needs at least
                    // one unlocked, free avatar, or it never ends.
                    while (!done) {
                        myPlayer.characterID++;
                        done=true;
                        if (myPlayer.characterID>6) myPlayer.characterID=0;
                        
                        if (!activePlayer.unlockedAvatars[myPlayer.characterID]) done=false;
                        if ((myWorld.isCOOP) && (myPlayer.characterID==myPlayer2.characterID)) done=false;
                    }
                }
            }
            else {
                myPlayer.actionReleased=true;
            }


            if (myWorld.isCOOP) {
                if (myPlayer2.actionPressed) {
                    if (myPlayer2.actionReleased) {
                        myPlayer2.actionReleased=false;

                        //go to next unlocked character
                        myPlayer2.prevCharacterID=myPlayer2.characterID;


                        done=false;
                        // Same search for player 2; it always avoids player 1's character, since
                        // this block only runs in co-op.
                        while (!done) {
                            myPlayer2.characterID++;
                            done=true;
                            if (myPlayer2.characterID>6) myPlayer2.characterID=0;
                            if (!activePlayer.unlockedAvatars[myPlayer2.characterID]) done=false;
                            if (myPlayer2.characterID==myPlayer.characterID) done=false;
                        }
                    }
                }
                else {
                    myPlayer2.actionReleased=true;
                }
            }
        }

        monsterUpdate();

        myPlayer.update(myWorld);

        if (!myPlayer.Died) {
            myWorld.playersAliveCount++;
            myWorld.lastPlayerAlive=1;
        }


        if (myWorld.isCOOP) {
            myPlayer2.update(myWorld);
            if (!myPlayer2.Died) {
                myWorld.playersAliveCount++;
                myWorld.lastPlayerAlive=2;
            }
        }
        else {
            // Score achievements fire on the frame the score crosses each threshold, by comparing
            // with last frame's score. For example, going from 1490 to 1510 unlocks 7 once.
            if ((myWorld.isHardMode) && (myPlayer.doScoreCheck) && (!myWorld.isDailyChallenge)) {
                if ((myPlayer.score>=1500) && (myPlayer.prevScore<1500)) unlockAchievement(PlayerProfile.A_ROOKIESLUG);
                if ((myPlayer.score>=5000) && (myPlayer.prevScore<5000)) unlockAchievement(PlayerProfile.A_MASTERSLUG);
                if ((myPlayer.score>=10000) && (myPlayer.prevScore<10000)) unlockAchievement(PlayerProfile.A_VETERANSLUG);
                myPlayer.prevScore=myPlayer.score;
            }
        }

        bulletUpdate();

        fxUpdate();

        // World 3 drops more objects the further the camera scrolls. The checks are ordered, so
        // past 320 the every-fourth-frame branch takes every multiple of 4 before the later
        // branches are reached.
        if (myWorld.world==3) {
            if ((!myWorld.inBuilding) && (myWorld.worldOffsetX<320) && ((myWorld.worldAge %16)==0)) {
                bulletAdd(Bullets.OWNER_ANYONE,Bullets.bRAINDROP,myWorld.worldOffsetX+getRandom(Render.width),0-(getRandom(16)+11),0);
            }
            else if ((!myWorld.inBuilding) && (myWorld.worldOffsetX>320) && ((myWorld.worldAge %4)==0)) {
                bulletAdd(Bullets.OWNER_ANYONE,Bullets.bRAINDROP,myWorld.worldOffsetX+getRandom(Render.width),0-(getRandom(16)+11),0);
            }
            else if ((!myWorld.inBuilding) && (myWorld.worldOffsetX>520) && ((myWorld.worldAge %2)==0)) {
                bulletAdd(Bullets.OWNER_ANYONE,Bullets.bRAINDROP,myWorld.worldOffsetX+getRandom(Render.width),0-(getRandom(16)+11),0);
            }
            else if ((!myWorld.inBuilding) && (myWorld.worldOffsetX>780)) {
                bulletAdd(Bullets.OWNER_ANYONE,Bullets.bRAINDROP,myWorld.worldOffsetX+getRandom(Render.width),0-(getRandom(16)+11),0);
            }
        }

        if (myWorld.world==5) {
            if ((!myWorld.inBuilding) && ((myWorld.worldAge %2)==0)) {
                bulletAdd(Bullets.OWNER_ANYONE,Bullets.bRAINDROP,myWorld.worldOffsetX+getRandom(Render.width),myWorld.worldOffsetY-(getRandom(16)+11),1);
            }
        }
        
        if (myWorld.world==7) {
        	if ((myWorld.level==3) ) {
        		tx=903;
        		
        		// The beam at x=903 is spawned only while it is within 48 pixels of the visible
        		// screen.
        		if ((tx<myWorld.worldOffsetX+Render.width+48) && (tx>myWorld.worldOffsetX-48) ) {
        			bulletAdd(Bullets.OWNER_ANYONE,Bullets.bLASERTURRET,tx,35,10);
        			
        			if ((myWorld.worldAge % 16)==0) Audio.playSound(Audio.FX_LASER);
        			fxAdd(tx+getRandom(8),35-getRandom(8),FX.fLIGHTDEBRI,0);	
        			
        			if ((myWorld.worldAge % 16)==0) fxAdd(tx-8+getRandom(16),35+getRandom(8),FX.fSMOKE,0);
        		}
        	}
        }
        
        playPlayerSounds(myPlayer);
        if (myWorld.isCOOP) {
            playPlayerSounds(myPlayer2);
        }

        if (myWorld.slowMoCountdown>0) {
            myWorld.slowMoCountdown--;
        }
        else {
            myWorld.SlowMotion=false;
            myWorld.slowMoFactor=0;
        }

        // Slow motion is forced once a death animation passes 64 frames and both players are dead.
        // Player 2's Died is also checked in single player.
        if ((myPlayer.diedCounter>64) || ((myWorld.isCOOP) && (myPlayer2.diedCounter>64))) {
            if ((myPlayer.Died) && (myPlayer2.Died)) {
                //slow motion once everyone died
                myWorld.SlowMotion=true;
                myWorld.slowMoFactor=4;
            }
        }

        handleCamera();

        if (!paused) {
            myWorld.update();

            if (myWorld.doNoFunding) {
                myWorld.doNoFunding=false;
                initGeneral(5);
            }
        }
        // The lock on screen scrolling lasts one frame; the door code below can set it again for
        // the next frame.
        myWorld.lockScreen=-1;

        if (myWorld.doRumble) {
            myWorld.doRumble=false;
            Audio.playSound(Audio.FX_POUND);
        }

        if ((myWorld.world ==1) && (myWorld.level==4) && !myWorld.inBuilding)  {
            //scrolling
            animationWorldX+=myWorld.worldOffsetScrollSpeed;
            
            if (((myWorld.worldAge %16)==0) && (myWorld.worldOffsetScrollSpeed<512)) myWorld.worldOffsetScrollSpeed++;
            // Reaching 20 tiles before the end of the scrolling level starts the ending cutscene,
            // state 55.
            if (myPlayer.x>=((myWorld.LEVELWIDTH-20)<<4)) {
                myWorld.worldAge=0;
                myWorld.cutsceneBarTarget=12;
                myWorld.statusBarYTarget=-48;
                GameState=INTRAINANIMATION;
                animationStage=1;
                monsterAdd(22,myWorld.worldOffsetX+myWorld.displayW,0,3,-2);
            }

            // Obstacles in the scrolling level spawn on a frame countdown of 32 to 79 frames.
            if (myWorld.nextBigObstacle>0) myWorld.nextBigObstacle--;
            else {
                ty=43;
                tx=myWorld.worldOffsetX+myWorld.displayW;
                monsterAdd(5,tx,ty,18,13);
                myWorld.nextBigObstacle=getRandom(48)+32;
            }
        }

        // Background effects near the start of world 2 level 1 are spread evenly across three
        // fixed spawn points by a roll of 0 to 89.
        if ((myWorld.world ==2) && (myWorld.level==1) && (!myWorld.inBuilding) && (myWorld.worldOffsetX<Render.width+64)) {
            tx2=getRandom(90);
            if (tx2<30) {
                fxAdd(0,96+(getRandom(8)-4),FX.fEXPLODE,-1);
            }
            else if (tx2<60) {
                fxAdd(47,59+(getRandom(8)-4),FX.fEXPLODE,-1);
            }
            else {
                fxAdd(106,65+(getRandom(8)-4),FX.fEXPLODE,-1);
            }
        }

        renderScene();


        // The dead banner shows in single-player hard mode, or once player 2 is dead and player
        // 1's death counter passes 64.
        if (((myWorld.isHardMode) && (myPlayer.Died) && (!myWorld.isCOOP)) || ((myPlayer2.Died) && (myPlayer.diedCounter>64))) {
            //banner over the scene when dead
            tx=0;
            ty=((Render.height>>1)-20);
            Render.setARGB(200,0,0,0);
            Render.fillRect(tx,ty,tx+Render.width,40);

            tx=(Render.width>>1)-33;
            ty+=13;

            dest.set(tx,ty,tx+66,ty+14);
            src.set(358,61,424,75);
            Render.drawBitmap(sprites[9],src,dest);
            Render.setAlpha(255);
        }

        if ((isDesktop) && (mySocial!=null) && ((myWorld.showLeaderBoard) || (myWorld.showDailyLeaderBoard))) {
        //draw table on top
            myWorld.worldAge=256;
            ty=32;
            Render.setARGB(90,0,0,128);
            Render.fillRect(0,ty-5,Render.width,90);
            Render.setARGB(255,0,0,0);
            //draw title
            if (myWorld.showLeaderBoard) {
                tx=(Render.width>>1)-35;
                ty=16;
                dest.set(tx,ty,tx+70,ty+14);
                src.set(0,277,70,291);
                Render.drawBitmap(sprites[30],src,dest);
            }
            else {
                tx=(Render.width>>1)-47;
                ty=16;
                dest.set(tx,ty,tx+94,ty+14);
                src.set(75,277,169,291);
                Render.drawBitmap(sprites[30],src,dest);
            }

            ty=32;
            int tempScore;
            tx2=0;
            // Only entries with a name and a non-zero score are drawn and numbered, so rank
            // numbers stay consecutive even when slots are empty.
            for (b=1;b<=10;b++) {
                if ((mySocial.getHighScoreName(b-1)!="") && (mySocial.getHighScores(b-1)!=0)) {
                    tx2++;
                    // setDigits fills six digit slots, and slots 4 and 5 hold tens and units. The
                    // tens digit is drawn only from rank 10 upward.
                    setDigits(tx2,digitsboard);

                    if (tx2>9) {
                        tx=(Render.width>>1)-78;
                        dest.set(tx,ty,tx+5,ty+7);
                        // Each digit glyph is 5 pixels wide on a 6-pixel pitch, starting at x=156
                        // of the sheet. For example, digit 3 starts at 174.
                        src.set(digitsboard[4]*6+156,0,digitsboard[4]*6 + 161,7);
                        Render.drawBitmap(sprites[25],src,dest);

                        tx+=5;
                    }

                    tx=(Render.width>>1)-73;
                    dest.set(tx,ty,tx+5,ty+7);
                    src.set(digitsboard[5]*6+156,0,digitsboard[5]*6 + 161,7);
                    Render.drawBitmap(sprites[25],src,dest);

                    tx+=5;
                    dest.set(tx,ty,tx+3,ty+7);
                    src.set(216,0,219,7);
                    Render.drawBitmap(sprites[25],src,dest);

                    tx+=5;
                    renderText( mySocial.getHighScoreName(b-1),tx,ty);

                    if (myWorld.showDailyLeaderBoard) {
                        //draw time!
                        tx=(Render.width>>1)+32;

                        // Daily scores pack attempts, minutes and seconds as attempts*10000 +
                        // minutes*100 + seconds. For example, 71205 is 12:05 with 7 attempts.
                        // The first setDigits call is overwritten by the second, so only the
                        // minutes are drawn here.
                        tempScore=mySocial.getHighScores(b-1);

                        setDigits(tempScore/10000,digitsboard);
                        tempScore=tempScore%10000;
                        setDigits(tempScore/100,digitsboard);
                        foundFirst=false;

                        // Leading zeros are skipped. A minutes value of 0 therefore draws no
                        // digits at all.
                        for (c=0;c<6;c++) {
                            if (digitsboard[c]!=0) foundFirst=true;
                            if (foundFirst) {
                                dest.set(tx,ty,tx+5,ty+7);
                                src.set(digitsboard[c]*6+156,0,digitsboard[c]*6 + 161,7);
                                Render.drawBitmap(sprites[25],src,dest);

                                tx+=5;
                            }
                        }
                        tx+=2;

                        dest.set(tx,ty+1,tx+3,ty+6);
                        src.set(188,259,191,264);
                        Render.drawBitmap(sprites[30],src,dest);

                        tx+=4;

                        setDigits(tempScore%100,digitsboard);
                        foundFirst=false;
                        // Seconds always show two digits, with zero padding.
                        for (c=4;c<6;c++) {
                            dest.set(tx,ty,tx+5,ty+7);
                            src.set(digitsboard[c]*6+156,0,digitsboard[c]*6 + 161,7);
                            Render.drawBitmap(sprites[25],src,dest);

                            tx+=5;
                        }


                        tx+=3;

                        dest.set(tx,ty-1,tx+4,ty+7);
                        src.set(222,0,226,8);
                        Render.drawBitmap(sprites[25],src,dest);
                        tx+=5;

                        a= mySocial.getHighScores(b-1);
                        // The full packed score over 10000 is the attempt count.
                        setDigits(a/10000,digitsboard);


                        foundFirst=false;
                        for (c=0;c<6;c++) {
                            if (digitsboard[c]!=0) foundFirst=true;
                            if (foundFirst) {
                                dest.set(tx,ty,tx+5,ty+7);
                                src.set(digitsboard[c]*6+156,0,digitsboard[c]*6 + 161,7);
                                Render.drawBitmap(sprites[25],src,dest);

                                tx+=5;
                            }
                        }

                        tx++;


                        dest.set(tx,ty,tx+21,ty+7);
                        src.set(194,258,215,265);
                        Render.drawBitmap(sprites[30],src,dest);
                        tx+=23;

                        dest.set(tx,ty-1,tx+4,ty+7);
                        src.set(227,0,231,8);
                        Render.drawBitmap(sprites[25],src,dest);
                    }
                    else {
                        setDigits(mySocial.getHighScores(b-1),digitsboard);
                        tx=(Render.width>>1)+32;

                        foundFirst=false;
                        // The normal leaderboard keeps leading zeros and draws all six digits. The
                        // other case shifts 10 pixels left and leaves blanks where leading zeros
                        // would be, so columns stay aligned.
                        if (myWorld.showLeaderBoard) foundFirst=true;
                        else tx-=10;
                        for (c=0;c<6;c++) {
                            if (digitsboard[c]!=0) foundFirst=true;
                            if (foundFirst) {
                                dest.set(tx,ty,tx+5,ty+7);
                                src.set(digitsboard[c]*6+156,0,digitsboard[c]*6 + 161,7);
                                Render.drawBitmap(sprites[25],src,dest);
                            }
                            tx+=5;
                        }
                    }

                    ty+=8;
                }
            }




            // The leaderboard flags are cleared after each draw, so they must be set again every
            // frame for the board to stay up.
            myWorld.showLeaderBoard=false;
            myWorld.showDailyLeaderBoard=false;
        }



        //status bar always on top, always
        renderStatusBar();

        doFade();

        if (secondPassed) {
            Audio.explosionDelay=false;

            //handle time for Daily Challenge.

            if ((myWorld.isDailyChallenge) && (!myWorld.completedDailyChallenge)) {
                activePlayer.dailySeconds++;
                activePlayer.todaySeconds ++;

                if (activePlayer.dailySeconds==60) {
                    activePlayer.dailySeconds = 0;
                    activePlayer.dailyMinutes++;
                }

                if (activePlayer.todaySeconds==60) {
                    activePlayer.todaySeconds=0;
                    activePlayer.todayMinutes++;
                }

                secondPassed=false;
            }
        }

        // Level transitions run only once the fade has fully reached black (alpha 255). The return
        // skips the rest of the frame, so nothing else acts on the world that is being replaced.
        if (fadeoutAlpha==fadeoutTarget) {
            if (fadeoutAlpha==255) {

                    if (myWorld.inControlCenter) {

                        // nextLevel picks what the control center loads after the fade: 0 retry
                        // mission building, 1 story mode from the saved world and level, 2 setup
                        // building, 3 hard mode, 4 mission building in state 70, 5 daily
                        // challenge, 10 state 69. Any other value does nothing.
                        switch (myWorld.nextLevel) {
                            case 0: {
                                saveSettings();
                                myWorld.isRetry=true;
                                generateMissionBuilding();
                                break;
                            }
                            case 1: {
                                //story mode
                                myWorld.isHardMode=false;
                                myWorld.isDailyChallenge=false;
                                myWorld.respawn=false;

                                myPlayer.setBaseWeapon();
                                if (myWorld.isCOOP) myPlayer2.setBaseWeapon();

                                //set current mission
                                myWorld.world=myWorld.storyWorld;
                                myWorld.level=myWorld.storyLevel;

                                myPlayer.ammoExtender=myWorld.saveGameAmmo;
                                myPlayer.coins=myWorld.saveGameCoins;
                                myPlayer.score=0;

                                initWorld();
                                break;
                            }
                            case 2: {
                                generateSetupBuilding();
                                break;
                            }
                            case 3: {
                                myWorld.isHardMode=true;
                                myWorld.isDailyChallenge=false;
                                
                                unlockAchievement(PlayerProfile.A_ARCADECHALLENGER);
                                
                                // Hard mode loads the save and then clears coins, score and ammo,
                                // so only the saved world and level carry over.
                                activePlayer.loadGame("gunslugs2",myWorld,myPlayer);
                                myWorld.respawn=false;
                                myPlayer.coins=0;
                                myPlayer.score=0;
                                myPlayer.prevScore=0;
                                myPlayer.ammoExtender=0;
                                myPlayer.setBaseWeapon();
                                if (myWorld.isCOOP) myPlayer2.setBaseWeapon();
                                initWorld();

                                break;
                            }
                            case 4: {
                                //set building
                                generateMissionBuilding();
                                GameState=INCONTROLS;

                                break;
                            }
                            case 5: {
                                myWorld.isHardMode=true;
                                myWorld.isDailyChallenge=true;
                                myWorld.respawn=false;

                                //count the attempt
                                activePlayer.dailyAttemptCount++;

                                //reset today's time
                                activePlayer.todayMinutes =0;
                                activePlayer.todaySeconds = 0;
                                myWorld.completedDailyChallenge = false;

                                saveSettings();
                                initDailyChallenge();
                                break;
                            }
                            case 10: {
                                GameState=INRESETPROFILE;
                                break;
                            }
                        }
                }
                else initNextLevel();

                return;
            }
        }

        // Either player can trigger a room change through a door, but only while alive; both flags
        // are cleared so one door use loads exactly one room.
        if (((((myPlayer.doorLoadRoom) && (!myPlayer.Died)) || (myPlayer2.doorLoadRoom) && (!myPlayer2.Died)))) {
            myPlayer.doorLoadRoom=false;
            myPlayer2.doorLoadRoom=false;

            if ((myWorld.isDailyChallenge) && (myWorld.inBuilding)) {
                // In a daily challenge, invincableCounter counts down while the results panel
                // shows and is held at 1 at the end; reaching 1 finishes the challenge on this
                // frame.
                if (myPlayer.invincableCounter==1) {
                    //daily challenge done, back to the mission building
                    myPlayer.invincableCounter=1;
                    activePlayer.hasDailyChallenge=false;
                    activePlayer.lastDailyDay =activePlayer.lastDay;
                    activePlayer.lastDailyMonth =activePlayer.lastMonth ;
                    activePlayer.lastDailyYear = activePlayer.lastYear;

                    activePlayer.completedDailyCount++;
                    saveSettings();

                    uploadDailyChallenge();

                    // Completion milestones also unlock every lower milestone, so a player who
                    // reached 30 still gets the 1, 5 and 10 achievements. The counts are checked
                    // by equality, so each set fires only on the exact completion.
                    if (activePlayer.completedDailyCount==30) {
                        unlockAchievement(PlayerProfile.A_THIRTYDAYCHALLENGER);
                        unlockAchievement(PlayerProfile.A_TENDAYCHALLENGER);
                        unlockAchievement(PlayerProfile.A_FIVEDAYCHALLENGER);
                        unlockAchievement(PlayerProfile.A_ONEDAYCHALLENGER);
                    }

                    if (activePlayer.completedDailyCount==10) {
                        unlockAchievement(PlayerProfile.A_TENDAYCHALLENGER);
                        unlockAchievement(PlayerProfile.A_FIVEDAYCHALLENGER);
                        unlockAchievement(PlayerProfile.A_ONEDAYCHALLENGER);
                    }
                    if (activePlayer.completedDailyCount==5) {
                        unlockAchievement(PlayerProfile.A_FIVEDAYCHALLENGER);
                        unlockAchievement(PlayerProfile.A_ONEDAYCHALLENGER);
                    }
                    if (activePlayer.completedDailyCount==1) {
                        unlockAchievement(PlayerProfile.A_ONEDAYCHALLENGER);
                    }

                    // After a challenge or a hard-mode death the saved story position is reset to
                    // world 1 level 1 before saving, so the next hard-mode run starts from the
                    // beginning.
                    myWorld.world=1;
                    myWorld.level=1;
                    activePlayer.saveGame("gunslugs2",myWorld,myPlayer);

                    myWorld.isHardMode = false;
                    myWorld.isRetry=true;
                    generateMissionBuilding();
                }
                else {
                    //show the daily challenge results
                    myWorld.completedDailyChallenge = true;
                    if (myPlayer.invincableCounter>128) {
                        myWorld.worldShake=32;
                        if ((myWorld.worldAge % 6)==0) Audio.playExplosion();
                    }
                    fxAdd(myWorld.worldOffsetX+getRandom(Render.width),myWorld.worldOffsetY+getRandom(Render.height),11+getRandom(2),getRandom(2));
                    myPlayer.visible=false;
                    if (myPlayer.invincableCounter>1) myPlayer.invincableCounter--;
                    // Re-arms the door flag so this results branch runs again next frame until the
                    // counter reaches 1.
                    myPlayer.doorLoadRoom = true;

                    tx=0;
                    ty=(Render.height>>1)-20;

                    Render.setARGB(200,0,0,0);
                    Render.fillRect(tx,ty,tx+Render.width,60);
                    Render.setAlpha(255);

                    ty+=6;
                    tx=(Render.width>>1)-60;
                    dest.set(tx,ty,tx+119,ty+14);
                    src.set(279,127,398,141);
                    Render.drawBitmap(sprites[30],src,dest);

                    tx=(Render.width>>1)-37;
                    ty+=14;
                    dest.set(tx,ty,tx+74,ty+14);
                    src.set(122,179,196,193);
                    Render.drawBitmap(sprites[30],src,dest);

                    tx=(Render.width>>1)-69;
                    ty=8;
                    dest.set(tx,ty,tx+138,ty+49);
                    src.set(82,102,220,151);
                    Render.drawBitmap(sprites[30],src,dest);

                    ty=49;
                    tx=(Render.width>>1)-7;
                    dest.set(tx,ty,tx+6,ty+18);
                    src.set(221,112,227,130);
                    Render.drawBitmap(sprites[30],src,dest);
                    tx=(Render.width>>1)+1;
                    dest.set(tx,ty,tx+6,ty+18);
                    src.set(227,112,233,130);
                    Render.drawBitmap(sprites[30],src,dest);

                    //today

                    tx=(Render.width>>1)-38;
                    ty=(Render.height>>1)+16;
                    dest.set(tx,ty,tx+32,ty+7);
                    src.set(205,250,237,257);
                    Render.drawBitmap(sprites[30],src,dest);


                    tx=(Render.width>>1)+6;
                    setDigits(activePlayer.todayMinutes,digitsboard);
                    // Only the two low digits are shown, so minutes or seconds above 99 lose their
                    // higher digits.
                    for (b=4;b<6;b++) {
                        src.set(digitsboard[b]*6,0,digitsboard[b]*6 + 6,7);
                        dest.set(tx,ty,tx+6,ty+7);
                        Render.drawBitmap(sprites[30],src,dest);
                        tx+=6;
                    }
                    dest.set(tx,ty,tx+3,ty+5);
                    src.set(188,259,191,264);
                    Render.drawBitmap(sprites[30],src,dest);

                    tx+=4;
                    setDigits(activePlayer.todaySeconds,digitsboard);
                    for (b=4;b<6;b++) {
                        src.set(digitsboard[b]*6,0,digitsboard[b]*6 + 6,7);
                        dest.set(tx,ty,tx+6,ty+7);
                        Render.drawBitmap(sprites[30],src,dest);
                        tx+=6;
                    }

                    //attempts


                    ty+=8;
                    tx=(Render.width>>1)-61;
                    dest.set(tx,ty,tx+55,ty+7);
                    src.set(147,250,203,257);
                    Render.drawBitmap(sprites[30],src,dest);
                    setDigits(activePlayer.dailyAttemptCount,digitsboard);
                    foundFirst=false;
                    for (b=0;b<6;b++) {
                        // Attempts drop leading zeros but always show the units digit, so 0 shows
                        // as "0". The number is right-aligned to end at the centre plus 34.
                        if ((foundFirst) || (b==5) || (digitsboard[b]!=0)) {
                            if (!foundFirst) {
                                tx=(Render.width>>1)+34;
                                tx-=(6-b)*6;

                                foundFirst=true;
                        }

                            src.set(digitsboard[b]*6,0,digitsboard[b]*6 + 6,7);
                            dest.set(tx,ty,tx+6,ty+7);
                            Render.drawBitmap(sprites[30],src,dest);
                            tx+=6;
                        }
                    }

                    tx=(Render.width>>1)-46;
                    ty+=8;
                    dest.set(tx,ty,tx+40,ty+7);
                    src.set(147,258,187,265);
                    Render.drawBitmap(sprites[30],src,dest);


                    tx=(Render.width>>1)+6;
                    setDigits(activePlayer.dailyMinutes,digitsboard);
                    for (b=4;b<6;b++) {
                        src.set(digitsboard[b]*6,0,digitsboard[b]*6 + 6,7);
                        dest.set(tx,ty,tx+6,ty+7);
                        Render.drawBitmap(sprites[30],src,dest);
                        tx+=6;
                    }
                    dest.set(tx,ty,tx+3,ty+5);
                    src.set(188,259,191,264);
                    Render.drawBitmap(sprites[30],src,dest);

                    tx+=4;
                    setDigits(activePlayer.dailySeconds,digitsboard);
                    for (b=4;b<6;b++) {
                        src.set(digitsboard[b]*6,0,digitsboard[b]*6 + 6,7);
                        dest.set(tx,ty,tx+6,ty+7);
                        Render.drawBitmap(sprites[30],src,dest);
                        tx+=6;
                    }
                    
                }
            }
            else if (!myWorld.inBuilding) {
                //go into the building
                copyWorld.copyWorld(myWorld);
                
                // Snapshots every monster slot except the last into the copy list so the outside
                // world can be restored when the player leaves the building; the copy list must
                // stay the same length as the monster list.
                for (b=0;b<monsterList.length-1;b++) {
                	copyMonsterList[b].copy(monsterList[b]);
                }

            	if (myWorld.buildingID<-50) generateShop();
            	else generateBuilding();
            }
            else {
                //out of the building and back to World
            	myWorld.copyWorld(copyWorld);
                
                // Restores the outside monsters from the snapshot taken on entry, over the same
                // index range, so building monsters are dropped.
                for (b=0;b<copyMonsterList.length-1;b++) {
                	monsterList[b].copy(copyMonsterList[b]);
                }

                // Door targets are stored negated; negating them again gives the outside position.
                // Player 2 is placed one unit to the right of player 1.
                myPlayer.gameInit(-myPlayer.doorTargetX,-myPlayer.doorTargetY);
                myPlayer.setPlayer(-myPlayer.doorTargetX,-myPlayer.doorTargetY);

                myPlayer2.gameInit((-myPlayer.doorTargetX)+1,-myPlayer.doorTargetY);
                myPlayer2.setPlayer((-myPlayer.doorTargetX)+1,-myPlayer.doorTargetY);

                // Places the camera so the player sits 112 by 80 from its top-left corner, and
                // locks the screen at that offset.
                myWorld.worldOffsetX=myPlayer.x-112;
                myWorld.worldOffsetY=myPlayer.y-80;
                myWorld.lockScreen=myWorld.worldOffsetX;
                Audio.loudenMusic();
            }
        }//door loading

        if (((myPlayer.Died) && (!myWorld.isCOOP)) || ((myWorld.isCOOP) && (myPlayer.Died) && (myPlayer2.Died))) {

            // Restarts only after every death counter has run down to 0. Hard mode ends the run
            // and uploads the score unless it is a daily run, while normal mode respawns in place.
            if ((myPlayer.diedCounter==0) && ((!myWorld.isCOOP)||(myPlayer2.diedCounter==0))) {
                if (myWorld.isHardMode) {
                    //reset to building
                    
                    if (!myWorld.isDailyChallenge) uploadHighscore();
                    myWorld.world=1;
                    myWorld.level=1;
                    activePlayer.saveGame("gunslugs2",myWorld,myPlayer);

                    myWorld.isHardMode=false;
                    myWorld.isRetry=true;

                    generateMissionBuilding();
                }
                else {
                    myWorld.respawn=true;
                    myPlayer.gameReset(myWorld);
                    if (myWorld.isCOOP) myPlayer2.gameReset(myWorld);
                    initWorld();
                }
                if (myAds!=null) myAds.showInterstitial();
            }

        }

		renderUnlockedAchievement();
    }

	public final void handleCamera() {
		myWorld.CameraIsView=false;
		if(myWorld.CameraTakeOver) {
			if(myWorld.autoScroll==true) {
				if(myWorld.worldOffsetX < 0) {
					myWorld.worldOffsetX =0;
				}else if(myWorld.worldOffsetX > (myWorld.LEVELWIDTH<<4)-Render.width) {
					myWorld.worldOffsetX  = (myWorld.LEVELWIDTH<<4)-Render.width;
				}
				if(myWorld.lockVertical==true) {
					myWorld.worldOffsetY=myWorld.lockVerticalValue;
				}
			}else{
				// Ease toward the camera target by 1/16 of the remaining gap each frame, e.g. a
				// 160px gap moves 10px now, then 9px next frame.
				myWorld.worldOffsetX += (myWorld.cameraTargetX-myWorld.worldOffsetX) >>4;
				myWorld.worldOffsetY += (myWorld.cameraTargetY-myWorld.worldOffsetY) >>4;
				
				if(myWorld.worldOffsetX < 0) {
					myWorld.worldOffsetX =0;
				}else if(myWorld.worldOffsetX > (myWorld.LEVELWIDTH<<4)-Render.width) {
					myWorld.worldOffsetX  = (myWorld.LEVELWIDTH<<4)-Render.width;
				}
				// Inside a building, an offset under 16 snaps to 0 so the top row sits flush.
				if(myWorld.inBuilding  && myWorld.worldOffsetY < 16) {
					myWorld.worldOffsetY=0;
				}else{
					if(myWorld.worldOffsetY > 2048-Render.height) {
						myWorld.worldOffsetY = 2048-Render.height;
					}
				}
			}
		}else{
			if(myWorld.playersAliveCount>1) {

			
				// trigger camera mode
				// center player focus
				if(myPlayer2.x > myPlayer.x) {
					// Midpoint of the two players, taken from the smaller coordinate so the halved
					// difference is never negative.
					tx=myPlayer.x + ((myPlayer2.x-myPlayer.x) >>1);
				}else {
					tx=myPlayer2.x + ((myPlayer.x-myPlayer2.x) >>1);
				}
	
				if(myPlayer2.y > myPlayer.y) {
					ty=myPlayer.y + ((myPlayer2.y-myPlayer.y) >>1);
				}else {
					ty=myPlayer2.y + ((myPlayer.y-myPlayer2.y) >>1);
				}
	
				// check for hardlock, softlock etc
				if(myWorld.softLock >0) {
					// terrain softlocked
					myWorld.worldOffsetX += ((tx-(Render.width>>1))-myWorld.worldOffsetX) >>4;
					if( myWorld.worldOffsetX > myWorld.softLock) {
						myWorld.worldOffsetX = myWorld.softLock;
					}
				}else{
					if(myWorld.lockScreen <0) {
						// not locked
						myWorld.worldOffsetX += ((tx-(Render.width>>1))-myWorld.worldOffsetX) >>4;
					}else{
						// we are locked ingame
						tx = myWorld.lockScreen - myWorld.worldOffsetX;
					
						// Move toward the lock position at 1/16 of the gap, capped at 4px per
						// frame, e.g. a gap of 200 gives 12, clamped to 4.
						tx >>=4;
						if(tx>4) { tx=4; }
							else if(tx<-4) { tx=-4; }
						myWorld.worldOffsetX += tx;
					}
				}
				if(myWorld.worldOffsetX<0) {
					myWorld.worldOffsetX=0;
				}else if(myWorld.worldOffsetX>(myWorld.LEVELWIDTH<<4)-Render.width) {
					myWorld.worldOffsetX = (myWorld.LEVELWIDTH<<4)-Render.width;
				}
				
				if(myWorld.lockVertical==false && myPlayer.onChute==false && myPlayer2.onChute==false ) {
					if(myPlayer2.y<myPlayer.y) {
						myWorld.worldOffsetY += ((myPlayer2.y-(Render.height>>1))-myWorld.worldOffsetY) >>4;
						// Never let the lower player drop below the bottom 28px of the screen
						// while following the higher one.
						if(myWorld.worldOffsetY < (myPlayer.y-(Render.height-28))) { myWorld.worldOffsetY=(myPlayer.y-(Render.height-28)); }
					}else{
						myWorld.worldOffsetY += ((myPlayer.y-(Render.height>>1))-myWorld.worldOffsetY) >>4;
						if(myWorld.worldOffsetY < (myPlayer2.y-(Render.height-28))) { myWorld.worldOffsetY=(myPlayer2.y-(Render.height-28)); }
					}
				}else{
					myWorld.worldOffsetY=myWorld.lockVerticalValue;
				}
	
				if(myWorld.inBuilding==false) {
					// Outdoors the vertical offset never goes past 8.
					if(myWorld.worldOffsetY > 8) {
						myWorld.worldOffsetY = 8;
					}
				}
				
				// tx holds either the player midpoint or the clamped lock step, depending on the
				// branch taken above.
				if(myWorld.worldOffsetX < tx-12 ||  myWorld.lockScreen >0 || myWorld.softLock>0) {
					myWorld.CameraIsView=true;
				}
			}else{
				// set tmp player
				if(myWorld.lastPlayerAlive==1) {
					tmpPlayer=myPlayer;
				}else{
					tmpPlayer=myPlayer2;
				}
	
				// check for hardlock, softlock etc
				if(myWorld.softLock >0) {
					// terrain softlocked
					myWorld.worldOffsetX += ((tmpPlayer.x-112)-myWorld.worldOffsetX) >>4;
					if( myWorld.worldOffsetX > myWorld.softLock) {
						myWorld.worldOffsetX = myWorld.softLock;
					}
				}else{
					if(myWorld.lockScreen <0) {
						// not locked
						myWorld.worldOffsetX += ((tmpPlayer.x-112)-myWorld.worldOffsetX) >>4;
					}else{
						// we are locked ingame
						tx = myWorld.lockScreen - myWorld.worldOffsetX;
					
						tx >>=4;
						if(tx>4) { tx=4; }
							else if(tx<-4) { tx=-4; }
						myWorld.worldOffsetX += tx;
					}
				}
				
				if(myWorld.lockVertical==false && tmpPlayer.onChute==false) {
					myWorld.worldOffsetY += ((tmpPlayer.y-(Render.height>>1))-myWorld.worldOffsetY) >>4;
				}else{
					myWorld.worldOffsetY=myWorld.lockVerticalValue;
				}
	
				if(myWorld.inBuilding==false) {
					if(myWorld.worldOffsetY > 8) {
						myWorld.worldOffsetY = 8;
					}
				}
				// tx here is whatever was left from the lock step or an earlier frame, since this
				// branch never sets it to a player position.
				if(myWorld.worldOffsetX < tx-12 ||  myWorld.lockScreen >0  || myWorld.softLock>0) {
					myWorld.CameraIsView=true;
				}
	
	
				if(myWorld.worldOffsetX<0) {
					myWorld.worldOffsetX=0;
				}else if(myWorld.worldOffsetX>(myWorld.LEVELWIDTH<<4)-Render.width) {
					myWorld.worldOffsetX = (myWorld.LEVELWIDTH<<4)-Render.width;
				}
			}
		}
	}

	/**
	 * Marks every pooled object free without releasing it; the arrays keep their entries so later
	 * adds can reuse them.
	 */
	public final void destroyMap() {
		int i;
		for(i=fxList.length-1;i>=0;i--) {
			fxList[i].deleted=true;
		}
		for(i=monsterList.length-1;i>=0;i--) {
			monsterList[i].deleted=true;
		}
		for(i=bulletList.length-1;i>=0;i--) {
			bulletList[i].deleted=true;
		}

		System.gc();
	}

	/**
	 * Returns the slot index used, or -1 when all 320 slots are taken, in which case nothing is
	 * spawned.
	 */
	public static final int monsterAdd(int monsterType, int x, int y, int direction, int health) {

		// find the first free (deleted) slot
		int i=0;
		while(i<monsterList.length) {
			if(monsterList[i].deleted) { break; }
			i++;
		}
		
		if(i<monsterList.length) {
			monsterList[i].init(monsterType, x, y, direction, health, myWorld);
			return i;
		}
		return -1;
	}


	/**
	 * Runs once per frame over all 320 slots. A slot with deleted set is skipped; a slot with died
	 * set is deleted at the end of its pass, even while paused.
	 */
	public void monsterUpdate(){
		// set when a tower died during this update
		boolean checkFleet=false;
		// Recounted every call. The first loop counts each tower (type 3) that is not deleted. The
		// second loop adds one more for each tower that has not died, so the value after this
		// method holds both counts.
		myWorld.activeTowers=0;
		
		int loop=0;
		while (loop<monsterList.length){
			if (!monsterList[loop].deleted){
				if (monsterList[loop].myType==3){
					myWorld.activeTowers++;
				}
			}
			loop++;
		}
		
		// Event flags (doFallSound, doLandSound, doHitSound, doMoveSound, doExplodeSound, doShoot)
		// are cleared as soon as they are read. This way each one fires exactly once, and only
		// while not paused.
		loop=0;
		while (loop<monsterList.length){
			if (!monsterList[loop].deleted){
				if (!paused){
					// Dead monsters are not updated, but flags they raised earlier are still
					// handled below.
					if (!monsterList[loop].died){
						monsterList[loop].update(myWorld,myPlayer,myPlayer2);
					}
					if (monsterList[loop].doFallSound){
						monsterList[loop].doFallSound=false;
						if (monsterList[loop].myType==14){
							if (monsterList[loop].subType==2){
								// The spawn position is passed negated, as -(x+23) and -(y+11),
								// for monsterAdd to interpret.
								monsterAdd(1,-(monsterList[loop].x+23),-(monsterList[loop].y+11),5,5);
							}else{
								monsterAdd(1,-(monsterList[loop].x+23),-(monsterList[loop].y+11),5,getRandom(2));
							}
						}
						if (monsterList[loop].myType==1){
							Audio.playSound(Audio.FX_CHAT2);
						}
						if (monsterList[loop].myType==48){
							Audio.playSound(Audio.FX_CHAT1);
						}
						
						if (monsterList[loop].myType==49){
							switch (monsterList[loop].fireDelay){
								case 1:
									Audio.playSound(Audio.FX_VOICE_DIE);
									break;
								case 2:
									Audio.playSound(Audio.FX_VOICE_GUNSLUGS);
									break;
								case 4:
									Audio.playSound(Audio.FX_VOICE_HAHA);
									break;
							}
						}
						
						if (monsterList[loop].myType==50){
							Audio.playSound(Audio.FX_CHAT1);
							GameState=INJUNGLEANIMATION;
							myWorld.worldAge=0;
							animationStage=2;
						}
						if (monsterList[loop].myType==53){
							if (!myWorld.respawn){
								Audio.playSound(Audio.FX_CHAT1);
								GameState=INALIENANIMATION;
								myWorld.worldAge=0;
								animationStage=1;
							}
						}
						if (monsterList[loop].myType==54){
							// An aiState of 900 or above marks this boss as ended. Below that, the
							// encounter cutscene starts only when the level is not a respawn.
							if (monsterList[loop].aiState<900){	// not ended
								if (!myWorld.respawn){
									GameState=INGENERALPHAT;
									myWorld.worldAge=0;
									animationStage=1;
								}
							}else{
								// The first time through, the end sequence is set up and hard mode
								// is unlocked and saved. Later passes only advance animationStage
								// and track the boss x.
								if (GameState==INENDING){
									animationStage++;
									animationWorldX=monsterList[loop].x;
								}else{
									unlockAchievement(PlayerProfile.A_HARDCORE);
									GameState=INENDING;
									animationStage=1;
									myWorld.LEVELWIDTH=260;
									myWorld.cutsceneBarTarget=12;
									myWorld.statusBarYTarget=-48;
									activePlayer.hardModeUnlocked=true;
									myWorld.hardModeUnlocked=true;
									saveSettings();
									unlockAchievement(PlayerProfile.A_ARCADECHALLENGER);
								}
							}
						}
						
					}
					if (monsterList[loop].doLandSound){
						monsterList[loop].doLandSound=false;
						if ((monsterList[loop].myType==17)||(monsterList[loop].myType==22)){
							Audio.playSound(Audio.FX_BOUNCE);
						}
						if (monsterList[loop].myType==5){
							if (monsterList[loop].subType==5){
								fadeoutTarget=255;
								fadeoutAlpha=0;
							}
							if (monsterList[loop].subType==24){
								fadeoutTarget=255;
								fadeoutAlpha=0;
								myWorld.nextLevel=1;
							}
							// Each landing on this option steps through three states: all off,
							// then sound only, then sound and music, then back to all off.
							if (monsterList[loop].subType==26){
								// OPTIONS DIALOG
								// cycles: sound on, then music on, then both off
								if (!activePlayer.useSFX){
									activePlayer.useSFX=true;
								}else{
									if (!activePlayer.useMusic){
										activePlayer.useMusic=true;	
										Audio.currentMusicVolume=4;
										Audio.playBackgroundMusic();
									}else{
										Audio.stopBackgroundMusic();
										activePlayer.useMusic=false;
										activePlayer.useSFX=false;
									}
								}
								// Audio and the world keep their own copies of the settings, so
								// they are synced right after every change.
								Audio.useSFX=activePlayer.useSFX;
								Audio.useMusic=activePlayer.useMusic;
								Audio.playSound(Audio.FX_CLICK);
								myWorld.useMusic=activePlayer.useMusic;
								myWorld.useSound=activePlayer.useSFX;
								tx=monsterList[loop].x;
								ty=monsterList[loop].y-24;
								// The floating label shown matches the new state: 211 for music,
								// 212 for sound only, 213 for all off.
								if (activePlayer.useMusic){
									fxAdd(tx,ty,FX.fZING,211);
								}else{
									if (activePlayer.useSFX){
										fxAdd(tx,ty,FX.fZING,212);
									}else{
										fxAdd(tx,ty,FX.fZING,213);
									}
								}
							}
							if (monsterList[loop].subType==40){
								fadeoutTarget=255;
								fadeoutAlpha=0;
							}
							if (monsterList[loop].subType==100){
								fadeoutTarget=255;
								fadeoutAlpha=0;
								myWorld.nextLevel=2;
							}
							if (monsterList[loop].subType==101){
								fadeoutTarget=255;
								fadeoutAlpha=0;
								myWorld.nextLevel=0;
							}
							// touchSelected is reset so that no menu selection carries over into
							// the next screen.
							if (monsterList[loop].subType==102){
								touchSelected=-1;
								fadeoutTarget=255;
								fadeoutAlpha=0;
								myWorld.nextLevel=4;
								
							}
							if (monsterList[loop].subType==103){
								fadeoutTarget=255;
								fadeoutAlpha=0;
								myWorld.nextLevel=3;
								
							}
							if (monsterList[loop].subType==105){
								fadeoutTarget=255;
								fadeoutAlpha=0;
								myWorld.nextLevel=2;
							}
							if (monsterList[loop].subType==104){
								mySocial.getAchievements();
								
								fadeoutTarget=255;
								fadeoutAlpha=0;
								myWorld.nextLevel=2;
							}
							if (monsterList[loop].subType==105){
								mySocial.getScores("Arcade mode");
								fadeoutTarget=255;
								fadeoutAlpha=0;
								myWorld.nextLevel=2;
							}
							if (monsterList[loop].subType==106){
								mySocial.loginSocial();
								fadeoutTarget=255;
								fadeoutAlpha=0;
								myWorld.nextLevel=0;
							}
							if (monsterList[loop].subType==107){
								// In co-op this option does not leave the level. Both players are
								// taken out of their vehicles and the monster gets a fireDelay of
								// 1200 (20*60) ticks.
								if (myWorld.isCOOP){
									fxAdd(0,0,FX.fSPEECH,6);
									monsterList[loop].doHitSound=true;
									monsterList[loop].fireDelay=20*60;
									myPlayer.inVehicle=false;
									myPlayer2.inVehicle=false;
								}else{
									fadeoutTarget=255;
									fadeoutAlpha=0;
									myWorld.nextLevel=5;
								}
							}
							// Toggles fullscreen at 720x480 and saves the setting. upPressed is
							// cleared so the press that landed here does not carry into the next
							// frame.
							if (monsterList[loop].subType==108){
								activePlayer.useFullscreen=!activePlayer.useFullscreen;
								setDisplayMode(720, 480, activePlayer.useFullscreen);
								saveSettings();
								myPlayer.upPressed=false;
								myPlayer2.upPressed=false;
							}
							if (monsterList[loop].subType==109){
								activePlayer.useVSync=!activePlayer.useVSync;
								Gdx.graphics.setVSync(activePlayer.useVSync);
								saveSettings();
							}
							if (monsterList[loop].subType==110){
								fadeoutTarget=255;
								fadeoutAlpha=0;
								myWorld.nextLevel=10;
							}
							
						}
						if (monsterList[loop].myType==14){
							fadeoutTarget=255;
							fadeoutAlpha=0;
						}
						if (monsterList[loop].myType==51){
							Audio.playSound(Audio.FX_CANON);
						}
						if (monsterList[loop].myType==53){
							Audio.playSound(Audio.FX_CHAT1);
						}
						if (monsterList[loop].myType==54){
							Audio.playExplosion();
							// Explosions from this boss sometimes drop a monster from the top of
							// the view at a random tile column.
							if (getRandom(64)>56){
								// This converts pixels to tile columns (16 px per tile). For
								// example, x=1000 gives (1000-64)>>4 = 58, which is past 53, so
								// the column is redrawn as 53 minus a random amount.
								tx=(monsterList[loop].x-64)>>4;
								if (tx>53){
									tx=53-getRandom(14);
								}
								
								ty=(myWorld.worldOffsetY-16)>>4;
								monsterAdd(0,tx+getRandom(16),ty,7,0);
							}
						}
					}
					
					if (monsterList[loop].doHitSound){
						monsterList[loop].doHitSound=false;
						if (monsterList[loop].myType==0){
							// A negative subType encodes the character, and the unlock ID is its
							// negation minus one. For example, subType -5 gives character 4.
							// Values of 100 and up are not unlocks.
							unlockID=-monsterList[loop].subType;
							if (unlockID<100){
								unlockID--;

								doUnlock();
								if (!myWorld.isCOOP){
									// 1 player mode
									myPlayer.regenerate();
									myPlayer.characterID=unlockID;
									activePlayer.unlockedAvatars[myPlayer.characterID]=true;
									loadCharacter(1);
									myPlayer.lives=myPlayer.maxLives;
									myPlayer.setBaseWeapon();
									myPlayer.flashStatus=255;
								}else{
									// In co-op the character goes to player 2 when player 1 is
									// alive and either the monster's aiState is not 1 or player 2
									// is dead. Otherwise it goes to player 1.
									if ((!myPlayer.Died) && ((monsterList[loop].aiState!=1)||(myPlayer2.Died))){
										// character goes to player 2
										if (myPlayer2.Died){
											// A dead player 2 is respawned on player 1's tile
											// position (pixels shifted right by 4) before taking
											// the character.
											myPlayer2.gameInit(myPlayer.x>>4,myPlayer.y>>4);
											myPlayer2.regenerate();
										}
										myPlayer2.characterID=unlockID;
										activePlayer.unlockedAvatars[myPlayer2.characterID]=true;
										loadCharacter(2);
										myPlayer2.lives=myPlayer2.maxLives;
										myPlayer2.setBaseWeapon();
										myPlayer2.flashStatus=255;
									}else{
										// character goes to player 1
										if (myPlayer.Died){
											// In the same way, a dead player 1 is respawned on
											// player 2's tile position.
											myPlayer.gameInit(myPlayer2.x>>4,myPlayer2.y>>4);
											myPlayer.regenerate();
										}
										myPlayer.characterID=unlockID;
										activePlayer.unlockedAvatars[myPlayer.characterID]=true;
										loadCharacter(1);
										myPlayer.lives=myPlayer.maxLives;
										myPlayer.setBaseWeapon();
										myPlayer.flashStatus=255;
									}
								}
							}
						}
						if (monsterList[loop].myType==7){
							switch (monsterList[loop].subType){
								case 1:
									Audio.playSound(Audio.FX_AMMO);
									break;
								case 3:
									Audio.playSound(Audio.FX_PICKUP);
									break;
								case 4:
									Audio.playSound(Audio.FX_SWITCH);
									break;
								default:
									Audio.playSound(Audio.FX_PICKUP);
									break;
							}
						}
						if (monsterList[loop].myType==15){
							Audio.playSound(Audio.FX_COIN);
						}
						if (monsterList[loop].myType==23){
							Audio.playSound(Audio.FX_CHAT1);
						}
						if (monsterList[loop].myType==14){
							// The aiState picks which general encounter to start: 10 starts
							// general 1 and 12 starts general 2.
							switch (monsterList[loop].aiState){
								case 10:
									initGeneral(1);
									break;
								case 12:
									initGeneral(2);
									break;
							}
						}
						
						if (monsterList[loop].myType==51){
							Audio.playExplosion();
						}
						if (monsterList[loop].myType==52){
							GameState=INSPACESHIPANIMATION;
							myWorld.worldAge=400;
							myWorld.cutsceneBarTarget=12;
							myWorld.statusBarYTarget=-48;
						}
					}
					if (monsterList[loop].doMoveSound){
						monsterList[loop].doMoveSound=false;
						if (monsterList[loop].myType==3){
							monsterAdd(30,monsterList[loop].x,monsterList[loop].y,0,0);
							Audio.playExplosion();
						}else{
							if (monsterList[loop].myType==4){
								monsterAdd(4,monsterList[loop].x,monsterList[loop].y,17,2);
								monsterAdd(4,monsterList[loop].x,monsterList[loop].y,17,3);
								monsterAdd(4,monsterList[loop].x,monsterList[loop].y,17,4);
								monsterAdd(4,monsterList[loop].x,monsterList[loop].y,17,5);
							}else{
								if (monsterList[loop].myType==8){
									Audio.playSound(Audio.FX_CLICK);
								}else{
									if (monsterList[loop].myType==5){
										if (monsterList[loop].subType==26){
											Audio.playSound(Audio.FX_SHORT);
										}else{
											if (monsterList[loop].subType==103){
												// arcade leaders
												if ((myWorld.showLeaderBoardFetch) && (isDesktop)){
													myWorld.showLeaderBoardFetch=false;
													mySocial.getScores("Arcade mode");
												}
											}else{
												if (monsterList[loop].subType==107){
													// daily leaders
													if ((myWorld.showDailyLeaderBoardFetch) && (isDesktop)){
														myWorld.showDailyLeaderBoardFetch=false;
														mySocial.getScores(todayBoard);
													}
												}else{
													Audio.playSound(Audio.FX_SWOOSH);
												}
											}
										}
									}else{
										if ((monsterList[loop].myType==28)||(monsterList[loop].myType==36)){
											Audio.playSound(Audio.FX_BAT);
										}else{
											if (monsterList[loop].myType==31){
												Audio.playSound(Audio.FX_DROP);
											}else{
												if ((monsterList[loop].myType==48)||(monsterList[loop].myType==49)){
													monsterAdd(30,monsterList[loop].x+getRandom(monsterList[loop].w),monsterList[loop].y+monsterList[loop].h-getRandom(24),0,0);
													Audio.playExplosion();	
												}else{
													if ((monsterList[loop].myType==50)||(monsterList[loop].myType==51)){
														Audio.playSound(Audio.FX_TREMBLE);
													}else{
														if (monsterList[loop].myType==32){
															Audio.playSound(Audio.FX_WORM);
														}else{
															if (monsterList[loop].myType==14){
																Audio.playSound(Audio.FX_CHOPPER);
															}else{
																if (monsterList[loop].myType==34){
																	Audio.playSound(Audio.FX_CRATE2);
																	monsterAdd(36,monsterList[loop].x,monsterList[loop].y,7,monsterList[loop].myDirection);
																}else{
																	if (monsterList[loop].myType==26){
																		Audio.playSound(Audio.FX_ACHIEVEMENT);
																	}else{
																		if (monsterList[loop].myType==52){
																			Audio.playSound(Audio.FX_DROPSHIP);
																		}else{
																			if (monsterList[loop].myType==37){
																				Audio.playSound(Audio.FX_ZOOMER);
																			}else{
																				if (monsterList[loop].myType==35){
																					Audio.playSound(Audio.FX_ALIENSTEP);
																				}else{
																					if (monsterList[loop].myType==33){
																						Audio.playSound(Audio.FX_THROW);
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
					
					
					if (monsterList[loop].doExplodeSound){
						monsterList[loop].doExplodeSound=false;
						
						switch (monsterList[loop].myType){
							case 0:
								if (getRandom(40)>20){
									Audio.playSound(Audio.FX_CRATE2);
								}else{
									Audio.playSound(Audio.FX_CRATE);
								}
								// Crates drop loot only when their subType is positive or the
								// world is 6 or later. myDirection is reused here as the roll.
								if ((monsterList[loop].subType>0)||(myWorld.world>=6)){
									tx=monsterList[loop].myDirection;
									// A roll of 71..90 drops a type-7 monster with subType 0.
									if ((tx>70)&&(tx<91)){
										monsterAdd(7,monsterList[loop].x,monsterList[loop].y,7,0);
									}else{
										// A roll of 50 or less counts as a drop only up to world
										// 5. From world 6 on, only rolls of 25 or less count.
										// Every other roll falls to the subType-1 drop below.
										if ((tx<=50)&&((myWorld.world<=5)||(tx<=25))){
											// A roll of 21..50 gives a powerup one tile above the
											// crate. A roll of 20 or less gives a targetY-based
											// drop, but only from world 6 on.
											if (tx>20){
												// drops
												addPowerup(monsterList[loop].x>>4,(monsterList[loop].y>>4)-1);
											}else{
												if (myWorld.world>=6){
													monsterAdd(7,monsterList[loop].x,monsterList[loop].y,7,(monsterList[loop].targetY));		
												}
											}
										}else{
											monsterAdd(7,monsterList[loop].x,monsterList[loop].y,7,1);
										}
									}
								}
								break;
							case 1:
								Audio.playSound(Audio.FX_DIE);
								// Enemy deaths roll 0..89: above 60 drops subType 0, above 30
								// drops subType 1, and anything lower drops nothing.
								tx=getRandom(90);
								if (tx>60){
									monsterAdd(7,monsterList[loop].x,monsterList[loop].y,7,0);
								}else{
									if (tx>30){
										monsterAdd(7,monsterList[loop].x,monsterList[loop].y,7,1);
									}
								}
								break;
							case 3:
								Audio.playSound(Audio.FX_TREMBLE);
								break;
							case 5:
								if (monsterList[loop].subType==29){
									Audio.playSound(Audio.FX_DROPSHIP);
								}
								break;
							case 9:
								monsterAdd(30,monsterList[loop].x,monsterList[loop].y,0,0);
								Audio.playExplosion();
								break;
							case 22:
								Audio.playSound(Audio.FX_METALCOG);
								break;
							case 31:
								monsterAdd(30,monsterList[loop].x,monsterList[loop].y,0,0);
								Audio.playExplosion();
								break;
							case 36:
								Audio.playSound(Audio.FX_SMALLEXPLODE);
								break;
							case 52:
								Audio.playSound(Audio.FX_TREMBLE);
								break;
							case 16:
								// The monster spawned back at the start position uses subType 900
								// or 901 depending on the facing direction.
								if (monsterList[loop].myDirection>0){
									monsterAdd(1,monsterList[loop].startX,monsterList[loop].startY,5,900);
								}else{
									monsterAdd(1,monsterList[loop].startX,monsterList[loop].startY,5,901);
								}
								monsterAdd(30,monsterList[loop].x,monsterList[loop].y,0,0);
								Audio.playExplosion();
								break;
							case 17:
								monsterAdd(30,monsterList[loop].x,monsterList[loop].y,0,0);
								Audio.playExplosion();
								break;
							case 28:
								Audio.playSound(Audio.FX_SMALLEXPLODE);
								break;
							case 29:
								monsterAdd(30,monsterList[loop].x,monsterList[loop].y,0,0);
								monsterAdd(7,monsterList[loop].x,monsterList[loop].y,7,2);
								Audio.playExplosion();
								break;
							default:
								Audio.playExplosion();
								break;
						}
					}
					
					
					if (monsterList[loop].doShoot){
						monsterList[loop].doShoot=false;
						if (monsterList[loop].myType==6){
							// Fires two bullets in opposite directions 6 px apart and shakes the
							// screen.
							bulletAdd(Bullets.OWNER_MONSTER,Bullets.bROCKET,monsterList[loop].x,monsterList[loop].y+4,1);
							bulletAdd(Bullets.OWNER_MONSTER,Bullets.bROCKET,monsterList[loop].x+6,monsterList[loop].y+4,-1);
							myWorld.worldShake=8;
							Audio.playSound(Audio.FX_CANON);
						}else{
							if (monsterList[loop].myType==1){
								if (monsterList[loop].subType==3){
									Audio.playSound(Audio.FX_CANON);
								}
							}else{
								if (monsterList[loop].myType==16){
									Audio.playSound(Audio.FX_CANON);
								}else{
									if (monsterList[loop].myType==18){
										Audio.playSound(Audio.FX_FIRE);
									}else{
										if ((monsterList[loop].myType==20)||(monsterList[loop].myType==27)){
											Audio.playSound(Audio.FX_PLASMA);
										}else{
											if (monsterList[loop].myType==19){
												Audio.playSound(Audio.FX_LASER);
											}else{
												if (monsterList[loop].myType==21){
													Audio.playSound(Audio.FX_CANON);
												}else{
													if (monsterList[loop].myType==26){
														Audio.playSound(Audio.FX_ACHIEVEMENT);
													}else{
														if (monsterList[loop].myType==13){
															bulletAdd(Bullets.OWNER_ANYONE,Bullets.bFLAMETHROWER,monsterList[loop].x,monsterList[loop].y-4,10);
														}else{
															if (monsterList[loop].myType==29){
																Audio.playSound(Audio.FX_SHOOT1B);
															}else{
																if (monsterList[loop].myType==48){
																	if (monsterList[loop].aiState==3){
																		myWorld.worldShake=8;
																		Audio.playSound(Audio.FX_CANON);
																	}else{
																		if (monsterList[loop].aiState==5){
																			Audio.playSound(Audio.FX_LASER);
																		}
																	}
																}else{
																	if (monsterList[loop].myType==49){
																		Audio.playSound(Audio.FX_FIRE);
																	}else{
																		if (monsterList[loop].myType==38){
																			bulletAdd(Bullets.OWNER_MONSTER,Bullets.bALIENSLIME,monsterList[loop].x+getRandom(11),monsterList[loop].y,0);
																		}else{
																			if (monsterList[loop].myType==53){
																				if (monsterList[loop].aiState==5){
																					// In aiState 5 this boss spawns a type-37 monster at
																					// its target instead of playing the cannon sound.
																					monsterAdd(37,monsterList[loop].targetX,monsterList[loop].targetY,(5*2),(1));
																				}else{
																					Audio.playSound(Audio.FX_ALIENCANON);
																				}
																			}else{
																				if (monsterList[loop].myType==39){
																					Audio.playSound(Audio.FX_ALIENCANON);
																				}else{
																					if (monsterList[loop].myType==54){
																						// The projectile subType follows facing: 3 when
																						// myDirection is negative, 4 otherwise.
																						if (monsterList[loop].myDirection<0){
																							monsterAdd(31,monsterList[loop].targetX,monsterList[loop].targetY,7,(3));
																						}else{
																							monsterAdd(31,monsterList[loop].targetX,monsterList[loop].targetY,7,(4));
																						}
																						Audio.playSound(Audio.FX_ALIENCANON);
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				// Removal and death effects run even while paused, because this block sits outside
				// the pause check.
				if (monsterList[loop].died){
					monsterList[loop].deleted=true;
					
					if (monsterList[loop].myType==23){
						// A subType above 199 marks a character pickup as id+200. When it is
						// collected, the player's previous character is dropped back at the target
						// spot, but only if that character is unlocked, so a locked one is never
						// handed out.
						if (monsterList[loop].subType>199){
							if (monsterList[loop].gotPlayerId==1){
								tx=monsterList[loop].targetX;
								ty=monsterList[loop].targetY;
								if (activePlayer.unlockedAvatars[myPlayer.prevCharacterID]){
									monsterAdd(23,tx,ty,20,myPlayer.prevCharacterID+200);
								}
								loadCharacter(1);
							}else{
								tx=monsterList[loop].targetX;
								ty=monsterList[loop].targetY;
								if (activePlayer.unlockedAvatars[myPlayer2.prevCharacterID]){
									monsterAdd(23,tx,ty,20,myPlayer2.prevCharacterID+200);
								}
								loadCharacter(2);
							}
						}
					}
					if (monsterList[loop].myType==26){

						// Only subTypes below 100 are weapon indexes. Higher ones do not unlock
						// anything.
						if (monsterList[loop].subType<100){
							activePlayer.unlockedWeapons[monsterList[loop].subType]=true;
						}
					}
					if (monsterList[loop].myType==3){
						checkFleet=true;
					}								

				}else{
					if (monsterList[loop].myType==3){
						myWorld.activeTowers++;
					}
				}
				
			}				
			loop++;
		}
		// A general encounter starts when a tower died this frame and the tower count equals 1.
		if ((myWorld.activeTowers==1) && (checkFleet)){
			initGeneral(3);
		}
	}

	
	
	public void monsterRender(int pass) {
		// Every slot from 0 to 319 is read, so each array element must be non-null. Only monsters
		// with a matching renderPass that are not deleted, are visible and are on screen get
		// drawn.
		for (int j=0; j<monsterList.length; j++) {
			if (!monsterList[j].deleted && monsterList[j].renderPass == pass) {
				if (monsterList[j].visible && !monsterList[j].offScreen) {
					tx=monsterList[j].x-myWorld.worldOffsetX;
					ty=monsterList[j].y-myWorld.worldOffsetY;
					Render.setAlpha(monsterList[j].alpha);
					if (monsterList[j].myType==9) {
						if (monsterList[j].aiState>=200 || monsterList[j].xOffset==112) {
							if (monsterList[j].gotPlayerId>0 && monsterList[j].xOffset!=112) {
								// A negative direction takes the mirrored row, 39 to 52, and the
								// offset on that side. The positive direction uses row 26 to 39.
								if (monsterList[j].myDirection<0) {
									tx+=27;
									ty+=5;
									dest.set(tx,ty,tx+14,ty+13);
									src.set(myPlayer.idleFrame,39,myPlayer.idleFrame+14,52);

									// Only player ids 1 and 2 are drawn, using sprite sets 1 and
									// 2. Any other id draws nothing.
									if (monsterList[j].gotPlayerId==1) { Render.drawBitmap(sprites[1],src,dest); } else
									if (monsterList[j].gotPlayerId==2) { Render.drawBitmap(sprites[2],src,dest); }
								} else {
									tx+=4;
									ty+=5;
									dest.set(tx,ty,tx+14,ty+13);
									src.set(myPlayer.idleFrame,26,myPlayer.idleFrame+14,39);
									
									if (monsterList[j].gotPlayerId==1) { Render.drawBitmap(sprites[1],src,dest); } else
									if (monsterList[j].gotPlayerId==2) { Render.drawBitmap(sprites[2],src,dest); }
								}
							}
						} else {
							if (monsterList[j].myDirection<0) {
								tx+=27;
								ty+=5;
								dest.set(tx,ty,tx+14,ty+13);
								src.set(164,29,178,42);
								if (monsterList[j].wasHit>0) {
									Render.drawBitmap(sprites[monsterList[j].SpriteSet+1],src,dest);									
								} else {
									Render.drawBitmap(sprites[monsterList[j].SpriteSet],src,dest);
								}
							} else {
								tx+=4;
								ty+=5;
								dest.set(tx,ty,tx+14,ty+13);
								src.set(178,29,192,42);						
								if (monsterList[j].wasHit>0) {
									Render.drawBitmap(sprites[monsterList[j].SpriteSet+1],src,dest);									
								} else {
									Render.drawBitmap(sprites[monsterList[j].SpriteSet],src,dest);
								}
							}
						}
						
						// The platform is drawn at the spawn point, not at the moving position.
						// tx/ty are then reset to the monster's position because the body draw
						// further down reads them.
						tx = monsterList[j].startX-myWorld.worldOffsetX;
						ty = monsterList[j].startY-myWorld.worldOffsetY;
						dest.set(tx,ty,tx+48,ty+15);
						src.set(68,29,116,44);
						Render.drawBitmap(sprites[monsterList[j].SpriteSet],src,dest);					
						tx=monsterList[j].x-myWorld.worldOffsetX;
						ty=monsterList[j].y-myWorld.worldOffsetY;
					}
					if (monsterList[j].myType==16) {
						tx = monsterList[j].startX-myWorld.worldOffsetX;
						ty = monsterList[j].startY-myWorld.worldOffsetY;
						
						if (monsterList[j].aiState>=200) {
							if (monsterList[j].gotPlayerId>0) {
								if (monsterList[j].myDirection<0) {
									dest.set(tx,ty,tx+14,ty+13);
									src.set(myPlayer.idleFrame,39,myPlayer.idleFrame+14,52);
									if (monsterList[j].gotPlayerId==1) { Render.drawBitmap(sprites[1],src,dest); } else
									if (monsterList[j].gotPlayerId==2) { Render.drawBitmap(sprites[2],src,dest); }
								} else {
									tx++;
									dest.set(tx,ty,tx+14,ty+13);
									src.set(myPlayer.idleFrame,26,myPlayer.idleFrame+14,39);
									if (monsterList[j].gotPlayerId==1) { Render.drawBitmap(sprites[1],src,dest); } else
									if (monsterList[j].gotPlayerId==2) { Render.drawBitmap(sprites[2],src,dest); }
								}
							}
						} else {
							if (monsterList[j].myDirection<0) {
								dest.set(tx,ty,tx+14,ty+13);
								src.set(14,39,28,52);
								Render.drawBitmap(sprites[5],src,dest);
							} else {
								tx++;
								dest.set(tx,ty,tx+14,ty+13);
								src.set(14,26,28,39);						
								Render.drawBitmap(sprites[5],src,dest);
							}
						}

						// The rider was drawn at startX/startY, so tx/ty are restored here for the
						// body draw below.
						tx=monsterList[j].x-myWorld.worldOffsetX;
						ty=monsterList[j].y-myWorld.worldOffsetY;
					}
					

					if (monsterList[j].myType==21) {
						if (monsterList[j].aiState>=200) {
							if (monsterList[j].myDirection<0) {
								dest.set(tx+23,ty+3,tx+37,ty+13);
								src.set(myPlayer.idleFrame,39,myPlayer.idleFrame+14,52);
								if (monsterList[j].gotPlayerId==1) { Render.drawBitmap(sprites[1],src,dest); } else
								if (monsterList[j].gotPlayerId==2) { Render.drawBitmap(sprites[2],src,dest); }
							} else {
								dest.set(tx+29,ty+3,tx+43,ty+13);
								src.set(myPlayer.idleFrame,26,myPlayer.idleFrame+14,39);
								if (monsterList[j].gotPlayerId==1) { Render.drawBitmap(sprites[1],src,dest); } else
								if (monsterList[j].gotPlayerId==2) { Render.drawBitmap(sprites[2],src,dest); }
							}
						} else {
							if (monsterList[j].myDirection<0) {
								dest.set(tx+23,ty+3,tx+37,ty+13);
								src.set(14,195,28,205);
								Render.drawBitmap(sprites[5],src,dest);
							} else {
								dest.set(tx+29,ty+3,tx+43,ty+13);
								src.set(14,182,28,195);						
								Render.drawBitmap(sprites[5],src,dest);
							}
						}
					}
					
					if (monsterList[j].myType==22 && !myWorld.inBuilding) {
						if (monsterList[j].aiState<2) {
							tx = monsterList[j].startX-myWorld.worldOffsetX+13;
							ty =144;
							// The 32-pixel rope segments are tiled upward from ty=144 and the loop
							// stops once a segment passes y=-32. For example, 144, 112, ... 16 and
							// -16 are drawn, which is six segments.
							while (ty>-32) {
								dest.set(tx,ty,tx+5,ty+32);
								src.set(132,96,137,128);
								Render.drawBitmap(sprites[17],src,dest);
								ty-=32;
							}
							// The rope is drawn only before aiState reaches 2. tx/ty are restored
							// because the loop left ty above the screen.
							tx=monsterList[j].x-myWorld.worldOffsetX;
							ty=monsterList[j].y-myWorld.worldOffsetY;
						}
					}
					if (monsterList[j].myType==49) {
						if (monsterList[j].aiState<901) {
							// ty is borrowed for the separate part at targetY, and it is reset to
							// the monster's y before the main body draw.
							ty = monsterList[j].targetY-myWorld.worldOffsetY;
							dest.set(tx+14,ty+67,tx+14+22,ty+67+49);
							src.set(148,0,170,49);
							if (monsterList[j].wasHit>0) {
								Render.drawBitmap(sprites[14],src,dest);
							} else {
								Render.drawBitmap(sprites[12],src,dest);
							}
							dest.set(tx+76,ty+65,tx+76+23,ty+65+49);
							src.set(170,0,193,49);
							if (monsterList[j].wasHit>0) {
								Render.drawBitmap(sprites[14],src,dest);
							} else {
								Render.drawBitmap(sprites[12],src,dest);
							}
						}
						
						if (monsterList[j].aiState>2 && monsterList[j].aiState<900) {
							// The centre piece is drawn at y plus yIncrease, so it sits lower than
							// the side parts by that offset.
							ty = monsterList[j].y+monsterList[j].yIncrease-myWorld.worldOffsetY;
							dest.set(tx+38,ty,tx+38+37,ty+68);
							src.set(111,0,148,68);
							if (monsterList[j].wasHit>0) {
								Render.drawBitmap(sprites[14],src,dest);
							} else {
								Render.drawBitmap(sprites[12],src,dest);
							}
						}
						
						ty = monsterList[j].y-myWorld.worldOffsetY;
					}
					
					if (monsterList[j].myType==51) {
						if (monsterList[j].aiState<901) {
							// myParts holds two world positions, [0],[1] and [2],[3], for the two
							// halves. These are drawn before the main sprite so the sprite ends up
							// on top.
							tx = monsterList[j].myParts[0]-myWorld.worldOffsetX;
							ty = monsterList[j].myParts[1]-myWorld.worldOffsetY;
							dest.set(tx,ty,tx+83,ty+125);
							src.set(0,0,83,125);
							// The hit flash is shown only once aiState is above 9. Before that, a
							// hit still draws the normal set 12.
							if (monsterList[j].wasHit>0 && monsterList[j].aiState>9) {
								Render.drawBitmap(sprites[14],src,dest);							
							} else {
								Render.drawBitmap(sprites[12],src,dest);
							}

							tx = monsterList[j].myParts[2]-myWorld.worldOffsetX;
							ty = monsterList[j].myParts[3]-myWorld.worldOffsetY;
							dest.set(tx,ty,tx+84,ty+125);
							src.set(83,0,167,125);
							if (monsterList[j].wasHit>0 && monsterList[j].aiState>9) {
								Render.drawBitmap(sprites[14],src,dest);							
							} else {
								Render.drawBitmap(sprites[12],src,dest);
							}
						}
						
						tx = monsterList[j].x-myWorld.worldOffsetX;
						ty = monsterList[j].y-myWorld.worldOffsetY;
					}
					
					// The hit flash uses the next sprite set (SpriteSet+1). Types 48 and up use
					// the fixed set 14 instead.
					tx2 = monsterList[j].SpriteSet;
					if (monsterList[j].wasHit>0) {
						if (monsterList[j].myType>=48) {
							tx2 = 14;
						} else {
							tx2 = monsterList[j].SpriteSet+1;
						}
					} else {
						tx2 = monsterList[j].SpriteSet;
					}
					
						dest.set(tx,ty,tx+monsterList[j].w,ty+monsterList[j].h);
						src.set(monsterList[j].xOffset,monsterList[j].yOffset,monsterList[j].xOffset+monsterList[j].w,monsterList[j].yOffset+monsterList[j].h);
						if (monsterList[j].rotation!=0) {
							if (Render.globalTexture!=null) {
								// Rotated sprites need the batch's own rotate-and-scale draw, so
								// any batch that Render left open for globalTexture is ended and
								// the reference cleared first; without this, begin() would be
								// called on a running batch and fail.
								Render.batch.end();
								Render.globalTexture=null;
							}
							Render.batch.begin();
							Render.batch.setColor(1, 1f, 1f, (float) monsterList[j].alpha/255);
							// A new TextureRegion is made for every rotated monster on every
							// frame. It is flipped vertically to match the top-down src/dest
							// coordinates used by drawBitmap, and the rotation pivot is the sprite
							// centre (w>>1, h>>1).
							TextureRegion tr = new TextureRegion(sprites[tx2], src.left, src.top, src.width, src.height);
							tr.flip(false, true);
							Render.batch.draw(tr, dest.left,dest.top	, monsterList[j].w>>1, monsterList[j].h>>1,  dest.width, dest.height, 1, 1, monsterList[j].rotation);
							// The batch is ended again and globalTexture stays null, so the next
							// drawBitmap call has to start its own batch.
							Render.batch.end();
						} else {
							Render.drawBitmap(sprites[tx2],src,dest);
						}
					
					
					// A negative subType on type 0 means that its magnitude gets a digit overlay.
					// A magnitude of 100 uses its own glyph; any other value n picks the 13-pixel
					// cell n-1 in row 69, so 3 reads from x=26 to 39.
					if (monsterList[j].myType==0 && monsterList[j].subType<0) {
						// show numbers
						tx2 = -monsterList[j].subType;
						if (tx2==100) {
							dest.set(tx+6,ty+4,tx+19,ty+17);
							src.set(128,45,141,58);
							Render.drawBitmap(sprites[30],src,dest);
						} else {
							tx2--;
							dest.set(tx+6,ty+4,tx+19,ty+17);
							src.set(tx2*13,69,tx2*13+13,82);
							Render.drawBitmap(sprites[30],src,dest);
						}
						dest.set(tx,ty,tx+25,ty+17);
						src.set(63,181,88,198);
						Render.drawBitmap(sprites[monsterList[j].SpriteSet],src,dest);
					}
					if (monsterList[j].myType==2) {
						tx+=34;
						ty+=10;
						dest.set(tx,ty,tx+9,ty+6);
						src.set(25,10,34,16);
						Render.drawBitmap(sprites[monsterList[j].SpriteSet],src,dest);
						ty+=6;
						// targetY is the number of 16-pixel chain segments drawn below the cap.
						// Zero or a negative value draws only the cap.
						ty2=monsterList[j].targetY;
						while (ty2>0) {
							dest.set(tx,ty,tx+9,ty+16);
							src.set(16,10,25,26);
							Render.drawBitmap(sprites[monsterList[j].SpriteSet],src,dest);
							ty2--;
							ty+=16;
						}
					}
					if (monsterList[j].myType==3) {
						// pissing
						tx+=29;
						ty-=16;
						if (monsterList[j].aiState>0) {
							dest.set(tx,ty,tx+12,ty+16);
							src.set(32,0,44,16);
							Render.drawBitmap(sprites[7],src,dest);
						} else {
							dest.set(tx,ty,tx+12,ty+16);
							src.set(44,0,56,16);
							Render.drawBitmap(sprites[7],src,dest);
						}
					}
					if (!myWorld.inBuilding && (monsterList[j].myType==4)) {
						if (monsterList[j].aiState<2) {
							// A vertical line is tiled upward in steps of 16 until it goes past
							// the top of the screen. Nothing is drawn when ty is already 0 or
							// above it, and nothing is drawn inside buildings.
							while (ty>0) {
								ty-=16;
								dest.set(tx+28,ty,tx+34,ty+16);
								src.set(32,32,38,48);
								Render.drawBitmap(sprites[monsterList[j].SpriteSet],src,dest);			
							}
						}
					}
					if (monsterList[j].myType==24) {
						// draw "calf"
						tx++;
						ty+=5;
						dest.set(tx,ty,tx+18,ty+7);

						// targetY selects the source row, so each value picks a different
						// 7-pixel-high strip.
						src.set(0,monsterList[j].targetY,18,monsterList[j].targetY+7);
						Render.drawBitmap(sprites[monsterList[j].SpriteSet],src,dest);												
					}
					if (monsterList[j].myType==26) {
						// stairs
						if (monsterList[j].subType>99 && monsterList[j].subType<200) {
							// side
							ty = monsterList[j].startY+30-myWorld.worldOffsetY;
							tx = monsterList[j].startX+8-myWorld.worldOffsetX;
							switch (monsterList[j].energy) {
								case 15:
									tx-=8;
									dest.set(tx,ty,tx+16,ty+7);
									src.set(204,261,220,268);
									Render.drawBitmap(sprites[9],src,dest);									
									break;
								case 25:
									tx-=8;
									dest.set(tx,ty,tx+16,ty+7);
									src.set(204,253,220,260);
									Render.drawBitmap(sprites[9],src,dest);									
									break;
								case 50:
									tx-=8;
									dest.set(tx,ty,tx+16,ty+7);
									src.set(182,253,198,260);
									Render.drawBitmap(sprites[9],src,dest);									
									break;
								case 100:
									tx-=10;
									dest.set(tx,ty,tx+21,ty+7);
									src.set(182,261,203,268);
									Render.drawBitmap(sprites[9],src,dest);									
									break;
								case 150:
									tx-=10;
									dest.set(tx,ty,tx+21,ty+7);
									src.set(182,269,203,276);
									Render.drawBitmap(sprites[9],src,dest);									
									break;
								case 200:
									tx-=10;
									dest.set(tx,ty,tx+21,ty+7);
									src.set(182,277,203,284);
									Render.drawBitmap(sprites[9],src,dest);									
									break;
								case 250:
									tx-=10;
									dest.set(tx,ty,tx+21,ty+7);
									src.set(205,253,226,260);
									Render.drawBitmap(sprites[9],src,dest);									
									break;

							}
						} else {
							// For other subTypes, the label is centred under the sprite: tx is
							// moved by half the width minus half the label width, so a 27-pixel
							// label uses -13.
							ty+=monsterList[j].h+2;
							switch (monsterList[j].subType) {
								case 2:
									tx+=(monsterList[j].w>>1)-13;
									dest.set(tx,ty,tx+27,ty+5);
									src.set(82,53,109,58);
									Render.drawBitmap(sprites[7],src,dest);
									break;
								case 3:
									tx+=(monsterList[j].w>>1)-13;
									dest.set(tx,ty,tx+27,ty+5);
									src.set(83,74,110,79);
									Render.drawBitmap(sprites[7],src,dest);
									break;
								case 4:
									tx+=(monsterList[j].w>>1)-11;
									dest.set(tx,ty,tx+23,ty+5);
									src.set(127,74,150,79);
									Render.drawBitmap(sprites[7],src,dest);
									break;
								case 5:
									tx+=(monsterList[j].w>>1)-15;
									dest.set(tx,ty,tx+31,ty+5);
									src.set(113,64,144,69);
									Render.drawBitmap(sprites[7],src,dest);
									break;
								case 6:
									tx+=(monsterList[j].w>>1)-13;
									dest.set(tx,ty,tx+26,ty+5);
									src.set(16,194,42,199);
									Render.drawBitmap(sprites[7],src,dest);
									break;
								case 7:
									tx+=(monsterList[j].w>>1)-11;
									dest.set(tx,ty,tx+23,ty+5);
									src.set(164,90,187,95);
									Render.drawBitmap(sprites[7],src,dest);
									break;
								case 8:
									tx+=(monsterList[j].w>>1)-20;
									dest.set(tx,ty,tx+39,ty+5);
									src.set(16,202,55,207);
									Render.drawBitmap(sprites[7],src,dest);
									break;
							}
						}
					}
					
					if (monsterList[j].myType==32) {
						ty+=30;
						// Three 28-pixel segments are stacked 20 pixels apart, so each overlaps
						// the previous one by 8. The base piece goes under the last one, at ty+90.
						for (int t=0;t<3;t++) {
							dest.set(tx,ty,tx+88,ty+28);
							src.set(258,48,346,76);
							if (monsterList[j].wasHit>0) {
								Render.drawBitmap(sprites[4],src,dest);								
							} else {
								Render.drawBitmap(sprites[3],src,dest);
							}
							ty+=20;
						}
						dest.set(tx+2,ty,tx+86,ty+50);
						src.set(258,76,324,126);
						if (monsterList[j].wasHit>0) {
							Render.drawBitmap(sprites[4],src,dest);								
						} else {
							Render.drawBitmap(sprites[3],src,dest);
						}

					}

					if (monsterList[j].myType==33) {
						// draw minihead
						if (monsterList[j].aiState==3) {
							tx+=37;
							ty+=34;
							dest.set(tx,ty,tx+20,ty+22);
							src.set(81,170,101,192);
							Render.drawBitmap(sprites[monsterList[j].SpriteSet],src,dest);
						}
						
					}

					if (monsterList[j].myType==38) {
						// heightMap is indexed by the tile column (x>>4), which puts this strip on
						// the ground height under the monster.
						ty = monsterList[j].targetY-myWorld.worldOffsetY+myWorld.heightMap[monsterList[j].x>>4];
						dest.set(tx,ty,tx+monsterList[j].w,ty+monsterList[j].h);
						src.set(monsterList[j].xOffset,29,monsterList[j].xOffset+monsterList[j].w,32);
						Render.drawBitmap(sprites[monsterList[j].SpriteSet],src,dest);						
					}

					if (monsterList[j].myType==48) {
						// draw body parts

						
						// right leg
						dest.set(tx+117,ty+63,tx+117+14,ty+63+13);
						src.set(151,28,165,41);				
						if (monsterList[j].wasHit>0) {
							Render.drawBitmap(sprites[14],src,dest);							
						} else {
							Render.drawBitmap(sprites[12],src,dest);
						}

						// tail
						Render.setAlpha(128);
						dest.set(tx +105,ty + 41,tx + 105+37,ty + 41+50);
						src.set(  151,41,188, 90);
						if (monsterList[j].wasHit>0) {
							Render.drawBitmap(sprites[14],src,dest);							
						} else {
							Render.drawBitmap(sprites[12],src,dest);
						}
						Render.setAlpha(255);

						if (monsterList[j].aiState<3 || monsterList[j].aiState>4) {
							dest.set(tx + 12,ty + 92,tx + 12+54,ty + 92+28);
							src.set(  151, 0,205, 28);
							if (monsterList[j].wasHit>0) {
								Render.drawBitmap(sprites[14],src,dest);							
							} else {
								Render.drawBitmap(sprites[12],src,dest);
							}
						}
					}
					

					if (monsterList[j].myType==5 && monsterList[j].subType>99 && monsterList[j].aiState==1) {
						// chainsaw
						if (monsterList[j].subType==107) {
							tx+=13;
							ty+=11;
							dest.set(tx,ty,tx+22,ty+25);
							src.set(194,206,216,231);
							Render.drawBitmap(sprites[monsterList[j].SpriteSet],src,dest);
						} else {
							tx+=13;
							ty+=11;
							dest.set(tx,ty,tx+22,ty+25);
							src.set(169,195,191,220);
							Render.drawBitmap(sprites[monsterList[j].SpriteSet],src,dest);
						}
									
					}
					if (monsterList[j].myType==49 && monsterList[j].aiState==9) {
						// This position is worked out from the level width and the screen width,
						// not from the monster. Case 1 is moved 123 pixels to the right of case 0.
						tx = ((myWorld.LEVELWIDTH-16)<<4)-200-(Render.width-159)-myWorld.worldOffsetX;
						ty = 96-myWorld.worldOffsetY;
						ty+=67-monsterList[j].yIncrease;
						
						switch (monsterList[j].xIncrease) {
							case 0: 
								dest.set(tx,ty,tx+53,ty+45);
								src.set(0,79,53,124);
								Render.drawBitmap(sprites[12],src,dest);	
								
								// Bullets are spawned from the render pass, so they are held back
								// while paused; otherwise the pause screen would keep firing. The
								// screen position is turned back into world coordinates by adding
								// worldOffset.
								if (!paused) {
									bulletAdd(Bullets.OWNER_ANYONE,Bullets.bFLAMETHROWER,tx+myWorld.worldOffsetX+36+getRandom(16),ty+myWorld.worldOffsetY,1);
								}
								break;
							case 1: 
								tx+=78;
								tx+=45;
								dest.set(tx,ty,tx+53,ty+45);
								src.set(53,79,106,124);
								Render.drawBitmap(sprites[12],src,dest);
								
								if (!paused) {
									bulletAdd(Bullets.OWNER_ANYONE,Bullets.bFLAMETHROWER,tx+(myWorld.worldOffsetX-4)+getRandom(16),ty+myWorld.worldOffsetY,-1);
								}
								
								break;
						}
					}
					
					if (monsterList[j].myType==50) {
						// draw foot
						tx = monsterList[j].targetX-5-myWorld.worldOffsetX;
						// myParts[0] is a vertical offset for the leg, added to targetY. The toes
						// that follow use targetY without that offset.
						ty = monsterList[j].targetY+monsterList[j].myParts[0]-myWorld.worldOffsetY;
						dest.set(tx,ty,tx+33,ty+78);
						src.set(130,26,163,104);
						Render.drawBitmap(sprites[12],src,dest);

						tx = monsterList[j].targetX-myWorld.worldOffsetX;
						ty = monsterList[j].targetY-myWorld.worldOffsetY;						
						
						if (monsterList[j].aiState>3 && monsterList[j].aiState<900) {
							// toes
							dest.set(tx+48,ty+22,tx+48+13,ty+22+9);
							src.set(146,0,159,9);
							Render.drawBitmap(sprites[12],src,dest);						

							dest.set(tx+67,ty+21,tx+67+10,ty+21+8);
							src.set(146,10,156,18);
							Render.drawBitmap(sprites[12],src,dest);						
							
						}
						
						// tx/ty are restored for any later code that reads them for this monster.
						tx = monsterList[j].x-myWorld.worldOffsetX;
						ty = monsterList[j].y-myWorld.worldOffsetY;
						
					}
					
				}
			}
		}
		// Alpha is set for each monster, so it is put back to opaque here to keep the last
		// monster's alpha from affecting other drawing.
		Render.setAlpha(255);
	}

	/**
	 * Takes the first slot whose deleted flag is set. Every slot must already hold an FX object.
	 * When all 320 slots are busy, the effect is silently dropped.
	 */
	public static void fxAdd(int x, int y, int type, int subtype) {
		int b = 0;
		for (b = 0; b < fxList.length && fxList[b].deleted == false; b++) {

		}
		if (b < fxList.length) {
			fxList[b].init(x, y, type, subtype, myWorld);
		}
	}

	public void fxUpdate() {
		for (int b = 0; b < fxList.length; b++) {
			if (!fxList[b].deleted) {
				if (!paused) {
					fxList[b].update(myWorld, myPlayer, myPlayer2);
				}
				if (fxList[b].doMovesound) {
					fxList[b].doMovesound = false;
				}
				if (fxList[b].died == true) {
					fxList[b].deleted = true;
				}
			}
		}

	}

	/**
	 * Draws live, visible effects whose renderPass matches pass. Pass 9 also draws every fType 11
	 * / SubType 0 effect, whatever its renderPass.
	 */
	public void fxRender(int pass) {
		for (int b = 0; b < fxList.length; b++) {
			if (!fxList[b].deleted) {
				if (fxList[b].visible) {

					if (fxList[b].renderPass == pass || (pass == 9 && fxList[b].fType == FX.fSMOKE && fxList[b].SubType == 0)) {

						// Pass 4 takes x/y as screen positions, so no world offset is subtracted.
						if (pass == 4) {
							tx = fxList[b].x;
							ty = fxList[b].y;
						} else {
							tx = fxList[b].x - myWorld.worldOffsetX;
							ty = fxList[b].y - myWorld.worldOffsetY;
						}

						Render.setAlpha(fxList[b].alpha);
						// fType 4 is scaled by aiState around (tx, ty). For example, w=8 and
						// aiState=2 gives a 32-pixel-wide destination centred on tx.
						if (fxList[b].fType == FX.fSIGNAL) {
							dest.set(tx - (fxList[b].w * fxList[b].aiState), ty - (fxList[b].h * fxList[b].aiState), tx + (fxList[b].w * fxList[b].aiState), ty + (fxList[b].h * fxList[b].aiState));
							src.set(fxList[b].animFrame, fxList[b].aOffset, fxList[b].animFrame + fxList[b].w, fxList[b].aOffset + fxList[b].h);
							Render.drawBitmap(sprites[fxList[b].spriteSet], src, dest);
						} else {
							dest.set(tx, ty, tx + fxList[b].w, ty + fxList[b].h);
							src.set(fxList[b].animFrame, fxList[b].aOffset, fxList[b].animFrame + fxList[b].w, fxList[b].aOffset + fxList[b].h);
							// fType 15 ignores its own position. It first draws a panel centred
							// horizontally at y=52, then the effect sprite on top. When yIncrease
							// is 3 or more, the lower panel strip is taller.
							if (fxList[b].fType == FX.fSPEECH) {
								tx = (Render.width >> 1) - 64;
								ty = 52;
								dest.set(tx - 4, ty - 4, tx + 124, ty + 13);
								src.set(0, 45, 128, 62);
								Render.drawBitmap(sprites[30], src, dest);
								if (fxList[b].yIncrease >= 3) {
									dest.set(tx - 4, ty + 13, tx + 124, ty + 27);
									src.set(0, 55, 128, 69);
									Render.drawBitmap(sprites[30], src, dest);
								} else {
									dest.set(tx - 4, ty + 13, tx + 124, ty + 20);
									src.set(0, 62, 128, 68 + 1);
									Render.drawBitmap(sprites[30], src, dest);
								}
								dest.set(tx, ty, tx + fxList[b].w, ty + fxList[b].h);
								src.set(fxList[b].animFrame, fxList[b].aOffset, fxList[b].animFrame + fxList[b].w, fxList[b].aOffset + fxList[b].h);

								Render.drawBitmap(sprites[fxList[b].spriteSet], src, dest);
							} else {
								// Rotated sprites bypass Render.drawBitmap. Any open batch is
								// ended and globalTexture cleared before this draw. The region is
								// flipped vertically and rotated about its centre (w>>1, h>>1).
								// The batch is closed again afterwards.
								if (fxList[b].rotation != 0) {
									if (Render.globalTexture != null) {
										Render.batch.end();
										Render.globalTexture = null;
									}
									TextureRegion region = new TextureRegion(sprites[fxList[b].spriteSet], src.left, src.top, src.width, src.height);
									region.flip(false, true);
									Render.batch.begin();
									Render.batch.setColor(1, 1, 1, fxList[b].alpha / 255f);
									Render.batch.draw(region, dest.left, dest.top, fxList[b].w >> 1, fxList[b].h >> 1, dest.width, dest.height, 1.0f, 1f, fxList[b].rotation);
									Render.batch.end();
								} else {
									// In pass 9 this effect draws the 19-pixel strip just above
									// aOffset. In its normal pass it draws shifted 2 left and 2
									// down.
									if (fxList[b].fType == FX.fSMOKE && fxList[b].SubType == 0) {
										if (pass == 9) {
											dest.set(tx, ty, tx + fxList[b].w, ty + fxList[b].h);
											src.set(fxList[b].animFrame, fxList[b].aOffset - 19, fxList[b].animFrame + fxList[b].w, fxList[b].aOffset);
											Render.drawBitmap(sprites[fxList[b].spriteSet], src, dest);
										} else {
											tx -= 2;
											ty += 2;
											dest.set(tx, ty, tx + fxList[b].w, ty + fxList[b].h);
											src.set(fxList[b].animFrame, fxList[b].aOffset, fxList[b].animFrame + fxList[b].w, fxList[b].aOffset + fxList[b].h);
											Render.drawBitmap(sprites[fxList[b].spriteSet], src, dest);
										}
									} else {
										Render.drawBitmap(sprites[fxList[b].spriteSet], src, dest);
									}
								}
							}

						}
					}
				}
			}
		}
		// Alpha is changed per effect, so it is reset for whatever draws next.
		Render.setAlpha(255);
	}

	public static void bulletAdd(int enemy, int myType, int x, int y, int sub) {
		int b = 0;
		while (b < bulletList.length && bulletList[b].deleted == false) {
			b++;
		}
		if (b < 128) {
			bulletList[b].init(enemy, x, y, myType, sub, myWorld, myPlayer, myPlayer2);
		}
	}

	public void bulletUpdate() {
		for (int b = 0; b < bulletList.length; b++) {
			if (!bulletList[b].deleted) {
				if (!paused) {
					bulletList[b].update(myPlayer, myPlayer2, myWorld, Render.width);
					if (bulletList[b].doMoveSound) {
						bulletList[b].doMoveSound = false;
						switch (bulletList[b].myType) {
						case Bullets.bROCKET:
							Audio.playExplosion();
							break;
						case Bullets.bGRENADE:
							Audio.playSound(Audio.FX_BOUNCETING);
							break;
						}
					}

					// Every bullet is tested against every live monster. Only hits that
					// hitByBullet accepts count.
					for (int e = 0; e < monsterList.length; e++) {
						if (!monsterList[e].deleted && !monsterList[e].died) {
							if (bulletList[b].collidesWith(monsterList[e])) {
								if (monsterList[e].hitByBullet(bulletList[b], myWorld, myPlayer, myPlayer2)) {
									bulletList[b].killCount++;
									// some bullet types pierce; bELECTRO only dies once its energy runs low
									if (bulletList[b].myType != Bullets.bTRIGGER && bulletList[b].myType != Bullets.bTRIGGEREXPLODE && bulletList[b].myType != Bullets.bLASERTURRET && (bulletList[b].myType != Bullets.bELECTRO || bulletList[b].energy < 2)) {
										bulletList[b].died = true;
										if (bulletList[b].myType == Bullets.bROCKET && bulletList[b].subType < 800) {
											fxAdd(bulletList[b].x, bulletList[b].y, FX.fEXPLODE, 0);
										}
									} else if (bulletList[b].myType == Bullets.bELECTRO && bulletList[b].energy >= 2) {
										bulletList[b].energy--;
									}
								}
							}
						}
					}
				}

				if (bulletList[b].died) {
					// The slot is freed first, so the fragments spawned below may reuse it. A
					// fragment placed in a higher slot is updated later in this same loop. One
					// placed in a lower slot is first updated next frame.
					bulletList[b].deleted = true;
					if (bulletList[b].myType != Bullets.bRAINDROP && bulletList[b].myType != Bullets.bTRIGGER && bulletList[b].myType != Bullets.bFLAMETHROWER && bulletList[b].myType != Bullets.bTRIGGEREXPLODE && !(bulletList[b].myType == Bullets.bSTEAM && bulletList[b].subType == 3)) {
						fxAdd(bulletList[b].x, bulletList[b].y, FX.fTWIRL, 3);

						if (bulletList[b].myType == Bullets.bGRENADE || bulletList[b].myType == Bullets.bROCKET) {
							Audio.playExplosion();
						}
						// A bALIENBULLET bursts into six bALIENSLIMESPAT bullets, each nudged right by
						// getRandom(8).
						if (bulletList[b].myType == Bullets.bALIENBULLET) {
							int burstX = bulletList[b].x, burstY = bulletList[b].y;
							for (int c = 0; c < 6; c++) {
								bulletAdd(Bullets.OWNER_MONSTER, Bullets.bALIENSLIMESPAT, burstX + getRandom(8), burstY, 0);
							}
						}

					}
				}
			}
		}
	}

	public void bulletRender() {
		for (int b = 0; b < bulletList.length; b++) {
			if (!bulletList[b].deleted) {
				if (bulletList[b].visible) {
					tx = bulletList[b].x - myWorld.worldOffsetX;
					ty = bulletList[b].y - myWorld.worldOffsetY;

					Render.setAlpha(bulletList[b].alpha);
					dest.set(tx, ty, tx + bulletList[b].w, ty + bulletList[b].h);

					src.set(bulletList[b].xOffset, bulletList[b].yOffset, bulletList[b].xOffset + bulletList[b].w, bulletList[b].yOffset + bulletList[b].h);

					Render.drawBitmap(sprites[bulletList[b].SpriteSet], src, dest);
				}
			}
		}
		Render.setAlpha(255);
	}

	public final void doFade() {
		// The cutscene bar and status bar each move one pixel per call toward their targets.
		if (myWorld.cutsceneBar < myWorld.cutsceneBarTarget) {
			myWorld.cutsceneBar++;
		} else if (myWorld.cutsceneBar > myWorld.cutsceneBarTarget) {
			myWorld.cutsceneBar--;
		}

		if (myWorld.statusBarY < myWorld.statusBarYTarget) {
			myWorld.statusBarY++;
		} else if (myWorld.statusBarY > myWorld.statusBarYTarget) {
			myWorld.statusBarY--;
		}

		if (fadeoutAlpha != 0 || fadeoutAlpha != fadeoutTarget) {

			// Fading toward a higher target mutes the music. Alpha moves 16 per call and is
			// clamped to the target. For example, going from 0 to 255 takes 16 calls, because 16 ×
			// 16 = 256 is clamped to 255.
			if (fadeoutAlpha < fadeoutTarget) {

				Audio.currentMusicVolume = 0;
				fadeoutAlpha += 16;
				if (fadeoutAlpha >= fadeoutTarget) {
					fadeoutAlpha = fadeoutTarget;
				}
			} else if (fadeoutAlpha > fadeoutTarget) {
				fadeoutAlpha -= 16;
				if (fadeoutAlpha <= fadeoutTarget) {
					fadeoutAlpha = fadeoutTarget;
				}
			}
			// The black overlay is drawn each call at the current fadeoutAlpha.
			Render.drawPaint(fadeoutAlpha, 0, 0, 0);
		}

	}



public final void renderScene() {

int i;

if (myWorld.inBuilding){
	
	
	if (!myWorld.inControlCenter) {
		if ((myWorld.world==3) || (myWorld.world==5) || (myWorld.world==6) || (myWorld.world==7)){
			tx=-((myWorld.worldOffsetX>>1)%240);
			while (tx<Render.width){
				ty=-((myWorld.worldOffsetY>>1)%160);
				while (ty<Render.height){
					dest.set(tx,ty,tx+240,ty+160);
					src.set(0,0,240,160);
					Render.drawBitmap(sprites[12],src,dest);
					ty+=160;
				}
				tx+=240;
			}	
		} else {
	


			tx=-(myWorld.worldOffsetX%240);

			while (tx<Render.width){
				ty=-(myWorld.worldOffsetY%160);
				while (ty<Render.height){
					dest.set(tx,ty,tx+240,ty+160);
					src.set(0,0,240,160);
					Render.drawBitmap(sprites[12],src,dest);
					ty+=160;
				}
				tx+=240;
			}
		}

	} else {



		tx=-(myWorld.worldOffsetX%240);

		while (tx<Render.width){
			ty=-(myWorld.worldOffsetY%160);
			while (ty<Render.height){
				dest.set(tx,ty,tx+240,ty+160);
				src.set(0,0,240,160);
				// With a non-negative offset, Java's remainder keeps tx in (-240,0], so the first
				// 240x160 tile starts at or left of the screen edge and the loop tiles until the
				// right edge is covered.
				Render.drawBitmap(sprites[12],src,dest);
				ty+=160;
			}
			tx+=240;
		}	
		
	}
	
	
	
	
} else {
	if (myWorld.world==1 && myWorld.level==4) {
		if (myWorld.worldAge>1600 && myWorld.worldAge<1732) {
		
			Render.drawPaint(255,0,0,0);
			// The flag makes the three textures load once, while the screen is painted black
			// between worldAge 1632 and 1732.
			if (loadNewParallax==false && myWorld.worldAge>1632) {
				loadNewParallax=true;
				sprites[12]=new Texture(Gdx.files.internal("p02c.png"));
				sprites[15]=new Texture(Gdx.files.internal("p02.png"));
				sprites[16]=new Texture(Gdx.files.internal("p02b.png"));
			}
			
			
		} else {
			// Unary minus binds before %, but Java's remainder takes the dividend's sign, so this
			// equals -(x%240) and stays in (-240,0] for non-negative x.
			tx=-((animationWorldX>>4)>>1)%240;
			ty=0;
			src.set(0,0,240,140);
			while (tx<Render.width) {
				dest.set(tx,ty,tx+240,ty+140);
				Render.drawBitmap(sprites[15],src,dest);
				tx+=240;
			}	
			
			// worldAge<<1 adds a drift of 2px per age tick that runs even when the camera is
			// still.
			tx=-(((animationWorldX>>4)+(myWorld.worldAge<<1))%240);
			ty=-(animationWorldY>>2);
			while (tx<Render.width) {
				dest.set(tx,ty,tx+240,ty+160);
				src.set(0,0,240,160);
				Render.drawBitmap(sprites[16],src,dest);
				tx+=240;
			}		
		}
	} else {

		// parallax
		tx=-(myWorld.worldOffsetX>>2)%240;
		ty=0;
		src.set(0,0,240,140);
		while (tx<Render.width) {
			dest.set(tx,ty,tx+240,ty+140);
			Render.drawBitmap(sprites[15],src,dest);
			tx+=240;
		}
		if (myWorld.world==1){
			if (myWorld.level<=0){
				tx=-((myWorld.worldOffsetX>>1)%240);
				ty=-(myWorld.worldOffsetY>>2);
				
				while (tx<Render.width) {
					dest.set(tx,ty,tx+240,ty+160);
					src.set(0,0,240,160);
					Render.drawBitmap(sprites[16],src,dest);
					tx+=240;
				}	
			} else {
				tx=-(((myWorld.worldOffsetX>>1)+(myWorld.worldAge<<1))%240);
				ty=-(myWorld.worldOffsetY>>2);
				while (tx<Render.width) {
					dest.set(tx,ty,tx+240,ty+160);
					src.set(0,0,240,160);
					Render.drawBitmap(sprites[16],src,dest);
					tx+=240;
				}	
			}

		} else {
			tx=-((myWorld.worldOffsetX>>1)%240);
			ty=-(myWorld.worldOffsetY>>2);
			while (tx<Render.width) {
				dest.set(tx,ty,tx+240,ty+160);
				src.set(0,0,240,160);
				Render.drawBitmap(sprites[16],src,dest);
				tx+=240;
			}		
		}
	}
	

	
}
monsterRender(0);
monsterRender(1);
fxRender(1);

// render players.
if (Render.globalTexture!=null){
	// The open batch is ended and the cached texture cleared before the batch goes to
	// Player.Paint.
	Render.batch.end();
	Render.globalTexture=null;
}
	if (!myPlayer.atStairs){
		myPlayer.Paint(sprites[1],sprites[13],myWorld,Render.batch);
	}
	if (myWorld.isCOOP){
		if (!myPlayer2.atStairs) myPlayer2.Paint(sprites[2],sprites[13],myWorld,Render.batch);
	}
	
bulletRender();
fxRender(2);

monsterRender(2);

	if (!myWorld.inBuilding) {

		if (myWorld.world==1 && myWorld.level==4) {
		
			if (myWorld.worldOffsetScrollSpeed>=20){
				// At scroll speed 20 or more the strip jitters by -2..+1 px each frame.
				tx=-((myWorld.worldOffsetX+(getRandom(4)-2)) % 176);
			} else {
				tx=-(myWorld.worldOffsetX % 176);
			}
			if (animationStage==1 || GameState!=INTRAINANIMATION) {
				ty=64-myWorld.worldOffsetY;
				while (tx<Render.width){
					dest.set(tx,ty,tx+176,ty+63);
					src.set(29,193,205,256);
					Render.drawBitmap(sprites[3],src,dest);
					tx+=176;
				}
				
				// Speed streaks: 12 one-pixel lines, 16..47 px long, at random spots in rows
				// 96..159.
				if (myWorld.worldOffsetScrollSpeed>=40){
					Render.setAlpha(128);
					i=12;
					while (--i>=0){
						tx=getRandom(Render.width)-32;
						ty=96+getRandom(64);
						tx2=16+getRandom(32);
						dest.set(tx,ty,tx+tx2,ty+1);
						src.set(73,59,73+tx2,60);
						Render.drawBitmap(sprites[9],src,dest);
					}
					Render.setAlpha(255);
				}
			}
			
		
		} else {
			// parallax
			if (myWorld.world==0){
				Render.setAlpha(64);
				tx=400-(myWorld.worldOffsetX);
				ty=0;
				dest.set(tx,ty,tx+253,ty+160);
				src.set(0,0,253,160);
				Render.drawBitmap(sprites[12],src,dest);
				Render.setAlpha(255);
			}
	
			tx=0-myWorld.worldOffsetX+myWorld.worldShakeX;
			ty=112-myWorld.worldOffsetY+myWorld.worldShakeY;
			for (i=0;i<myWorld.LEVELWIDTH;i++) {
	
				if (tx>-16 && tx<Render.width) {
					for (int b=7;b<11;b++){
						// (b<<8)+(b<<6) is b*320, so map rows are 320 cells wide; b=7, i=5 gives
						// index 2245.
						if (myWorld.map[(b<<8)+(b<<6)+i]!=0){
							// Each column is shifted down by its own heightMap entry.
							ty2=ty+myWorld.heightMap[i];
							dest.set(tx,ty2,tx+16,ty2+48);
							src.set(0,0,16,48);
							Render.drawBitmap(sprites[17],src,dest);
							// A 16px extra piece is added only when the 48px pillar ends above the
							// bottom of the screen.
							if ((ty2+48)<Render.height){
								ty2+=48;
								dest.set(tx,ty2,tx+16,ty2+16);
								src.set(0,32,16,48);
								Render.drawBitmap(sprites[17],src,dest);
							}
						}
					}
				}
				tx+=16;
			}
			
				
		}
			
	}else{ // inbuilding
	
				tx=-(myWorld.worldOffsetX);
				for (i=0;i<myWorld.LEVELWIDTH;i++) {
					// The -16 margin keeps a 16px tile that is partly off the left edge.
					if (tx>=-16 && tx<Render.width) {
						ty=-myWorld.worldOffsetY;
						for (int b=0;b<128;b++){
							if (ty>=-16 && ty<Render.height) {
								tile=myWorld.renderMap[(b<<8)+(b<<6)+i];
								if (tile==28 && !myWorld.inBuilding){
									dest.set(tx,ty,tx+64,ty+80);
									src.set(64,48,128,128);
									Render.drawBitmap(sprites[17],src,dest);
								} else {
									if (tile!=0) {
										dest.set(tx,ty,tx+16,ty+16);
										// The atlas is 8 tiles wide with 16px cells; tile 11 reads
										// from (48,16).
										src.set((tile&7)<<4,(tile>>3)<<4,((tile&7)<<4)+16,((tile>>3)<<4)+16);
										Render.drawBitmap(sprites[17],src,dest);
									} else {
										if (tile==4) {
											dest.set(tx,ty,tx+16,ty+16);
											src.set(32,16,48,32);
											Render.drawBitmap(sprites[17],src,dest);
										}
									}
								}
							}
							ty+=16;
						}
					}
					tx+=16;
				}
			

		
		
	}
	if (Render.globalTexture!=null){
		
		Render.batch.end();
		Render.globalTexture=null;
	}
		// render players on stairs!
		if (myPlayer.atStairs){
			myPlayer.Paint(sprites[1],sprites[13],myWorld,Render.batch);
		}
		if (myWorld.isCOOP){
			if (myPlayer2.atStairs) myPlayer2.Paint(sprites[2],sprites[13],myWorld,Render.batch);
		}

		
		
	monsterRender(3);
	fxRender(3);

	fxRender(9);
	
	// generalID is set to -1 when the banner leaves the screen, which stops this call.
	if (generalID>0) renderGeneral();
	
	fxRender(4);
	
}
	public final void renderGeneral() {
		int i;

			Render.setAlpha(128);
			i=12;
			while (--i>=0) {
				tx=getRandom(Render.width)-32;
				ty=34+getRandom(54);
				
				tx2=16+getRandom(32);
				
				dest.set(tx,ty,tx+tx2,ty+1);
				src.set(73,59,73+tx2,60);
				Render.drawBitmap(sprites[9],src,dest);
			}
			Render.setAlpha(255);

			
			tx=unlockX;
			if (unlockX!=tx) {
				tx+=getRandom(4)-2;
			}
			ty=36;
			if (unlockX!=tx){
				ty+=getRandom(4)-2;
			}
			switch(generalID) {
			case 1:
				// The text (111px), a 2px gap and the 32px icon total 145px, so shifting left by
				// 73 centres them on unlockX. The other cases follow the same pattern.
				tx-=73;
				dest.set(tx,ty+16,tx+111,ty+23);
				src.set(128,168,239,175);
				Render.drawBitmap(sprites[9],src,dest);
				tx+=113;
				break;
			case 2:
				tx-=63;
				dest.set(tx,ty+16,tx+91,ty+23);
				src.set(127,175,218,182);
				Render.drawBitmap(sprites[9],src,dest);
				tx+=93;
				break;
			case 3:
				tx-=60;
				dest.set(tx,ty+16,tx+85,ty+23);
				src.set(127,182,212,189);
				Render.drawBitmap(sprites[9],src,dest);
				tx+=87;
				break;
			case 4:
					tx-=62;
					dest.set(tx,ty+16,tx+89,ty+23);
					src.set(0,229,89,236);
					Render.drawBitmap(sprites[9],src,dest);
					tx+=91;
					break;
			case 5:
					tx-=75;
					dest.set(tx,ty+16,tx+116,ty+23);
					src.set(0,278,116,285);
					Render.drawBitmap(sprites[9],src,dest);
					tx+=118;
					break;
			}

			
			dest.set(tx,ty,tx+32,ty+30);
			src.set(0,198,32,228);
			Render.drawBitmap(sprites[9],src,dest);
			

			
			tx=Render.width>>1;
			if (unlockX<tx) {
				// This halves the gap each frame. With width 240 (target 120), starting at -40 it
				// goes 40, 80, 100, 110, 115, 117, 118, and 118 snaps to 120 because it is within
				// 2.
				unlockX+=(tx-unlockX)>>1;
				if (unlockX>=tx-2) {
					unlockX=tx;
				}
			} else {
				if (unlockX==tx) {
					// wait before moving away
					if (unlockDelay>0) {
						unlockDelay--;
					} else {
						unlockXSpeed=2;
						unlockX+=unlockXSpeed;
					}
				} else {
					// On the way out the step grows by 2 every frame, giving 2, 4, 6 and so on px.
					unlockX+=unlockXSpeed;
					unlockXSpeed+=2;
					// The banner counts as gone only when it is 32px past the right edge, the
					// width of the icon.
					if (unlockX>Render.width+32) {
						generalID=-1;
					}
				}
			}
		}

    /**
     * Draws both players' heads, health or armor bars, ammo bars, coins, score, boss energy,
     * control hints and cutscene bars. The static tx, ty, dest and src are reused as scratch
     * state, so every block sets its own position before drawing.
     */
    public final void renderStatusBar() {
        // DRAW player status bar (info and position)

        tx = 1;
        ty = myWorld.statusBarY + 3;

        // PLAYER 1 HEADS
        // blood
        if (myPlayer.Died) {
            dest.set(tx, ty, tx + 13, ty + 13);
            src.set(117, 69, 130, 82);
            Render.drawBitmap(sprites[30], src, dest);

            if (myPlayer.flashStatus > 0) {
                Render.setAlpha(myPlayer.flashStatus);
                dest.set(tx, ty, tx + 13, ty + 13);
                src.set(117, 250, 130, 263);
                Render.drawBitmap(sprites[30], src, dest);
                Render.setAlpha(255);
            }
        } else {
            // head
            dest.set(tx, ty, tx + 13, ty + 13);
            src.set(myPlayer.characterID * 13, 69, (myPlayer.characterID * 13) + 13, 82);
            Render.drawBitmap(sprites[30], src, dest);

            if (myPlayer.flashStatus > 0) {
                Render.setAlpha(myPlayer.flashStatus);
                dest.set(tx, ty, tx + 13, ty + 13);
                src.set(myPlayer.characterID * 13, 250, (myPlayer.characterID * 13) + 13, 263);
                Render.drawBitmap(sprites[30], src, dest);
                Render.setAlpha(255);
            }
        }


        // PLAYER HEALTH / ARMOR
        tx = 19;
        ty = myWorld.statusBarY + 4;

        // health percent
        if (myPlayer.armorCounter > 0) {
            // Bars are 33 pixels wide inside a 35-pixel frame, so percent is a width in pixels,
            // not 0 to 100. For example, armorCounterMax 10 with armorCounter 5 gives 16.5, drawn
            // as 16 pixels. The divide comes first, so a zero max gives infinity or NaN in float
            // math.
            percent = 33f / myPlayer.armorCounterMax *myPlayer.armorCounter;
        } else {
            percent = 33f / myPlayer.maxLives *myPlayer.lives;
        }

        // At or below half width (16 of 33) the bar blinks, showing on 8 of every 16 ticks. A dead
        // player gets no health bar at all.
        if (!myPlayer.Died && (percent > 16 || worldTicks % 16 < 8)) {
            // percent of health bar
            if (myPlayer.armorCounter > 0) {
                // The source strip is cropped to the same width as the destination, so the fill is
                // a slice of the bitmap and not a scaled copy.
                dest.set(tx + 1, ty + 1, tx + 1 + (int)percent, ty + 3); // yellow
                src.set(32, 12, 32 + (int)percent, 14);
                Render.drawBitmap(sprites[30], src, dest);
            } else {
                dest.set(tx + 1, ty + 1, tx + 1 + (int)percent, ty + 3); // purple
                src.set(29, 7, 29 + (int)percent, 9);
                Render.drawBitmap(sprites[30], src, dest);
            }


            // main health bar
            dest.set(tx, ty, tx + 35, ty + 4);
            src.set(62, 7, 97, 11);
            Render.drawBitmap(sprites[30], src, dest);

            if (myPlayer.flashStatus > 0) {
                Render.setAlpha(myPlayer.flashStatus);
                dest.set(tx, ty, tx + 35, ty + 4);
                src.set(108, 257, 143, 261);
                Render.drawBitmap(sprites[30], src, dest);
                Render.setAlpha(255);
            }

            // heart frame
            if (myPlayer.armorCounter > 0) {
                // draw heart if armor available
                tx -= 4;
                ty -= 2;
                dest.set(tx, ty, tx + 8, ty + 7);
                src.set(91, 0, 99, 7);
                Render.drawBitmap(sprites[30], src, dest);

                if (myPlayer.flashStatus > 0) {
                    Render.setAlpha(myPlayer.flashStatus);
                    dest.set(tx, ty, tx + 8, ty + 7);
                    src.set(137, 250, 145, 257);
                    Render.drawBitmap(sprites[30], src, dest);
                    Render.setAlpha(255);
                }
                tx += 39;
                ty += 2;
            } else {
                // draw heart
                tx -= 4;
                ty -= 2;
                dest.set(tx, ty, tx + 8, ty + 7);
                src.set(60, 0, 68, 7);
                Render.drawBitmap(sprites[30], src, dest);

                if (myPlayer.flashStatus > 0) {
                    Render.setAlpha(myPlayer.flashStatus);
                    dest.set(tx, ty, tx + 8, ty + 7);
                    src.set(106, 250, 114, 257);
                    Render.drawBitmap(sprites[30], src, dest);
                    Render.setAlpha(255);
                }

                tx += 39;
                ty += 2;
                // extra lives
                if (myPlayer.extraLife > 0) {
                    // 1.3125 is 21/16, so extraLife 16 fills the 21-pixel inner width of the
                    // 23-pixel extra-life frame. Larger values run past that frame.
                    percent = myPlayer.extraLife * 1.3125f;
                    tx += 2;
                    // The outer tx += 2 comes first, so this fill and its frame start 2 pixels
                    // after the health bar area.
                    dest.set(tx + 1, ty + 1, tx + 1 + (int)percent, ty + 3);
                    src.set(29, 7, 29 + (int)percent, 9);
                    Render.drawBitmap(sprites[30], src, dest);

                    dest.set(tx, ty, tx + 23, ty + 4);
                    src.set(72, 14, 95, 18);
                    Render.drawBitmap(sprites[30], src, dest);
                    tx += 23;
                }
            }
        }

        // AMMO BAR
        tx = 19;
        ty = myWorld.statusBarY + 12;

        // if player has weapon
        if (myPlayer.weapon > 0 && !myPlayer.Died) {
            // percent of ammo bar
            percent = 33f / myPlayer.maxAmmo *myPlayer.ammo;
            dest.set(tx + 1, ty + 1, tx + 1 + (int)percent, ty + 3); // purple
            src.set(29, 9, 29 + (int)percent, 11);
            Render.drawBitmap(sprites[30], src, dest);

            // bar frame
            dest.set(tx, ty, tx + 35, ty + 4);
            src.set(62, 7, 97, 11);
            Render.drawBitmap(sprites[30], src, dest);

            // bullet
            tx -= 4;
            ty -= 2;
            dest.set(tx, ty, tx + 7, ty + 7);
            src.set(68, 0, 75, 7);
            Render.drawBitmap(sprites[30], src, dest);

        } else {
            // With no weapon, the "NO WEAPON" label is hidden in the control center. A dead player
            // with a weapon shows nothing here.
            if (myPlayer.weapon == Player.i_KNIFE && !myWorld.inControlCenter) {

                tx -= 4;
                // you don't have a weapon   "NO WEAPON"
                dest.set(tx, ty, tx + 26, ty + 5);
                src.set(72, 20, 98, 25);
                Render.drawBitmap(sprites[30], src, dest);
            }
        }


        // DRAW COINS
        if (!myWorld.inControlCenter && !myWorld.isDailyChallenge) {
            tx = 1;
            ty = myWorld.statusBarY + 18;

            // coin image
            dest.set(tx, ty, tx + 8, ty + 8);
            src.set(50, 67, 58, 75);
            Render.drawBitmap(sprites[7], src, dest);


            tx += 5;
            ty += 1;

            // skip leading zeros, always draw the last digit
            setDigits(myPlayer.coins, digitsboard);
            foundFirst = false;
            for (int i = 0; i < 6; i++) {
                // Each glyph is 6 pixels wide at x = digit * 6 in the sprite sheet, so a digit
                // must stay within 0 to 9.
                if (foundFirst || i == 5 || digitsboard[i] != 0) {
                    foundFirst = true;
                    src.set(digitsboard[i] * 6, 0, (digitsboard[i] * 6) + 6, 7);
                    dest.set(tx, ty, tx + 6, ty + 7);
                    Render.drawBitmap(sprites[30], src, dest);

                    tx += 6;
                }
            }


            // show score?
            if (myWorld.isHardMode) {
                // The score keeps its leading zeros. (Render.width >> 1) - 18 centres the 36-pixel
                // run of six 6-pixel digits.
                setDigits(myPlayer.score, digitsboard);
                tx = (Render.width >> 1) - (6 * 3);
                ty = myWorld.statusBarY + 2;

                // The status line is pushed down 8 pixels on Android TV.
                if (isAndroidTV){
                    ty += 8;
                }

                for (int i = 0; i < 6; i++) {
                    src.set(digitsboard[i] * 6, 0, (digitsboard[i] * 6) + 6, 7);
                    dest.set(tx, ty, tx + 6, ty + 7);
                    Render.drawBitmap(sprites[30], src, dest);

                    tx += 6;
                }
            }
        }

        // PLAYER 2 STATUS
        // single player game
        if (!myWorld.isCOOP) {
            // in the control center with a second controller connected, blink the player 2 indicator
            if (myWorld.inControlCenter && controllersFound > 1) {
                // This blinks with an 80-tick period, visible for the first 40 ticks.
                if ((worldTicks % 80) < 40) {
                    tx = Render.width - 40;
                    ty = 2;

                    dest.set(tx, ty, tx + 32, ty + 15);
                    src.set(220, 0, 252, 15);
                    Render.drawBitmap(sprites[30], src, dest);
                }

            }
        } else {
            // player 2
            tx = Render.width - 14;
            ty = myWorld.statusBarY + 3;


            // DRAW PLAYER HEADS
            // blood
            if (myPlayer2.Died) {
                dest.set(tx, ty, tx + 13, ty + 13);
                src.set(117, 69, 130, 82);
                Render.drawBitmap(sprites[30], src, dest);

                if (myPlayer2.flashStatus > 0) {
                    Render.setAlpha(myPlayer2.flashStatus);
                    dest.set(tx, ty, tx + 13, ty + 13);
                    src.set(117, 250, 130, 263);
                    Render.drawBitmap(sprites[30], src, dest);
                    Render.setAlpha(255);
                }
            } else {
                dest.set(tx, ty, tx + 13, ty + 13);
                src.set(myPlayer2.characterID * 13, 69, (myPlayer2.characterID * 13) + 13, 82);
                Render.drawBitmap(sprites[30], src, dest);

                if (myPlayer2.flashStatus > 0) {
                    Render.setAlpha(myPlayer2.flashStatus);
                    dest.set(tx, ty, tx + 13, ty + 13);
                    src.set(myPlayer2.characterID * 13, 250, (myPlayer2.characterID * 13) + 13, 263);
                    Render.drawBitmap(sprites[30], src, dest);
                    Render.setAlpha(255);
                }
            }


            // DRAW PLAYER 2 HEALTH / ARMOR
            tx = Render.width - 54;
            ty = myWorld.statusBarY + 4;

            // health percent
            if (myPlayer2.armorCounter > 0) {
                percent = 33f / myPlayer2.armorCounterMax *myPlayer2.armorCounter;
            } else {
                percent = 33f / myPlayer2.maxLives *myPlayer2.lives;
            }

            if (!myPlayer2.Died && (percent > 16 || worldTicks % 16 < 8)) {
                // percent of health bar
                if (myPlayer2.armorCounter > 0) {
                    // The fill is right-aligned inside the frame: the right edge stays fixed at tx
                    // + 34 and the left edge moves in, so the bar empties toward the centre of the
                    // screen.
                    dest.set((tx + 1 + 33) - (int)percent, ty + 1, tx + 1 + 33, ty + 3); // yellow
                    src.set(32, 12, 32 + (int)percent, 14);
                    Render.drawBitmap(sprites[30], src, dest);
                } else {
                    dest.set((tx + 1 + 33) - (int)percent, ty + 1, tx + 1 + 33, ty + 3); // purple
                    src.set(29, 7, 29 + (int)percent, 9);
                    Render.drawBitmap(sprites[30], src, dest);
                }


                // main health bar
                dest.set(tx, ty, tx + 35, ty + 4);
                src.set(62, 7, 97, 11);
                Render.drawBitmap(sprites[30], src, dest);

                if (myPlayer2.flashStatus > 0) {
                    Render.setAlpha(myPlayer2.flashStatus);
                    dest.set(tx, ty, tx + 35, ty + 4);
                    src.set(108, 257, 143, 261);
                    Render.drawBitmap(sprites[30], src, dest);
                    Render.setAlpha(255);
                }


                // frame
                if (myPlayer2.armorCounter > 0) {
                    // draw heart if armor available
                    tx += 31;
                    ty -= 2;
                    dest.set(tx, ty, tx + 8, ty + 7);
                    src.set(91, 0, 99, 7);
                    Render.drawBitmap(sprites[30], src, dest);

                    if (myPlayer2.flashStatus > 0) {
                        Render.setAlpha(myPlayer2.flashStatus);
                        dest.set(tx, ty, tx + 8, ty + 7);
                        src.set(137, 250, 145, 257);
                        Render.drawBitmap(sprites[30], src, dest);
                        Render.setAlpha(255);
                    }
                } else {
                    // draw heart
                    tx += 31;
                    ty -= 2;
                    dest.set(tx, ty, tx + 8, ty + 7);
                    src.set(60, 0, 68, 7);
                    Render.drawBitmap(sprites[30], src, dest);

                    if (myPlayer2.flashStatus > 0) {
                        Render.setAlpha(myPlayer2.flashStatus);
                        dest.set(tx, ty, tx + 8, ty + 7);
                        src.set(106, 250, 114, 257);
                        Render.drawBitmap(sprites[30], src, dest);
                        Render.setAlpha(255);
                    }

                    // This steps from the heart icon (bar start + 31) back 62 pixels, to 31 pixels
                    // left of the health bar, where the extra-life bar sits.
                    tx -= 62;
                    // extra lives
                    if (myPlayer2.extraLife > 0) {
                        percent = myPlayer2.extraLife * 1.3125f;
                        // Right-aligned like the health bar. 21 is the inner width of the 23-pixel
                        // frame.
                        dest.set((tx + 1 + 21) - (int)percent, ty + 1, tx + 1 + 21, ty + 3);
                        src.set(29, 7, 29 + (int)percent, 9);
                        Render.drawBitmap(sprites[30], src, dest);

                        dest.set(tx, ty, tx + 23, ty + 4);
                        src.set(72, 14, 95, 18);
                        Render.drawBitmap(sprites[30], src, dest);
                        tx += 23;
                    }
                }
            }


            // PLAYER 2 AMMO BAR
            tx = Render.width - 54;
            ty = myWorld.statusBarY + 12;

            // if player has weapon
            if (myPlayer2.weapon > 0 && !myPlayer2.Died) {
                // percent of ammo bar
                percent = 33f / myPlayer2.maxAmmo *myPlayer2.ammo;
                dest.set((tx + 1 + 33) - (int)percent, ty + 1, tx + 1 + 33, ty + 3); // purple
                src.set(29, 9, 29 + (int)percent, 11);
                Render.drawBitmap(sprites[30], src, dest);

                // bar frame
                dest.set(tx, ty, tx + 35, ty + 4);
                src.set(62, 7, 97, 11);
                Render.drawBitmap(sprites[30], src, dest);

                // bullet
                tx += 31;
                ty -= 2;
                dest.set(tx, ty, tx + 7, ty + 7);
                src.set(68, 0, 75, 7);
                Render.drawBitmap(sprites[30], src, dest);

            } else {
                if (myPlayer2.weapon == Player.i_KNIFE && !myWorld.inControlCenter) {

                    // From Render.width - 54 this places the 26-pixel label at Render.width - 42.
                    tx += 12;
                    // you don't have a weapon   "NO WEAPON"
                    dest.set(tx, ty, tx + 26, ty + 5);
                    src.set(72, 20, 98, 25);
                    Render.drawBitmap(sprites[30], src, dest);
                }
            }

        }


        // DRAW BOSS ENERGY
        if (myWorld.worldBossMaxEnergy > 0) {
            // percent of health bar
            tx = (Render.width >> 1) - 12;
            ty = 20;

            percent = 33f / myWorld.worldBossMaxEnergy *myWorld.worldBossEnergy;

            dest.set(tx + 1, ty + 1, tx + 1 + (int)percent, ty + 3); // yellow
            src.set(32, 12, 32 + (int)percent, 14);
            Render.drawBitmap(sprites[30], src, dest);


            dest.set(tx, ty, tx + 35, ty + 4);
            src.set(62, 7, 97, 11);
            Render.drawBitmap(sprites[30], src, dest);

        }

        // CONTROL CENTER TEXT INFO / TOUCH CONTROLS
        if ((!isIOS && (!isAndroid || isAndroidTV)) || controller1.isGamepad) {

            // text info for control center when not playing with touch controls
            if (!controller1.isTouchscreen && myWorld.inControlCenter && GameState != INOPENING && myWorld.nextLevel == 0) {
                // instructions
                if (myWorld.storyWorld < 2 && controllersFound == 0) {
                    if (controllersFound > 0) {
                        Render.setAlpha(190);
                    }
                    tx = (Render.width >> 1) - 44;
                    ty = Render.height - 46;

                    dest.set(tx, ty, tx + 88, ty + 5);
                    src.set(0, 89, 88, 94);
                    Render.drawBitmap(sprites[26], src, dest);
                    Render.setAlpha(255);
                }

                if (controllersFound > 0) {
                    // gamepad
                    tx = (Render.width >> 1) - 54;
                    ty = Render.height - 33;

                    dest.set(tx, ty, tx + 107, ty + 5);
                    src.set(0, 141, 107, 146);
                    Render.drawBitmap(sprites[26], src, dest);
                }


                // show interact text
                tx = (Render.width >> 1) - 50;
                ty = Render.height - 10;
                Render.setAlpha(170);

                dest.set(tx, ty, tx + 99, ty + 8);
                src.set(221, 16, 320, 24);
                Render.drawBitmap(sprites[30], src, dest);
                Render.setAlpha(255);
            }
        } else {
            // Touch controls are drawn only in game state 43, or in state 64 when no cutscene bar
            // is showing.
            if (GameState == 43 || (GameState == INOPENING && myWorld.cutsceneBar == 0)) {
                renderControllers();
            }
        }


        // SHOW TOGGLE INFO

        if (myWorld.showToggleInfo) {
            // toggle info is only drawn on desktop
            if (isDesktop){
                tx = (Render.width >> 1) - 33;
                ty = Render.height - 40;

                dest.set(tx, ty, tx + 66, ty + 7);
                src.set(379, 133, 445, 140);
                Render.drawBitmap(sprites[9], src, dest);
            }
            myWorld.showToggleInfo = false;
        }



        // Show LEVEL NUMBER
        renderChapter();

        // Render cutscene blackbars (draw over everything)
        if (myWorld.cutsceneBar > 0) {
            // The bars grow inward from the top and bottom edges by cutsceneBar pixels. They come
            // last so they sit over all other status-bar content. The bottom fillRect passes
            // Render.height as its last argument, which only fills correctly if fillRect treats
            // that argument as a bottom edge and not a height.
            Render.setARGB(255, 0, 0, 0);
            Render.fillRect(0, 0, Render.width, myWorld.cutsceneBar);
            Render.fillRect(0, Render.height-myWorld.cutsceneBar, Render.width, Render.height);
        }
    }
	
	
	
	public final void renderControllers() {
		// Walks the four on-screen buttons from index 3 down to 0. Each stick position is clamped
		// so its top-left corner stays at least 5 pixels inside the screen. The 30x30 ring can
		// still run past the right or bottom edge.
		for (int i=4;--i>=0;) {
			tx=activePlayer.stickX[i];
			ty=activePlayer.stickY[i];
			if(tx<0) tx=0;
			if(ty<0) ty=0;
			if(ty>Render.height-5) ty=Render.height-5;
			if(tx>Render.width-5) tx=Render.width-5;
			
			switch (i) {
			
				case 0:
						Render.setAlpha(120);
						dest.set(tx, ty, tx+30, ty+30);
						src.set(0,0,30,30);
						Render.drawBitmap(sprites[29],src,dest); // background ring
						Render.setAlpha(255);
				
						dest.set(tx+8, ty+8, tx+18, ty+22);
						src.set(104,0,114,14); // left 
						Render.drawBitmap(sprites[29],src,dest); // left direction

					break; 
					
				case 1:
						Render.setAlpha(120);
						dest.set(tx, ty, tx+30, ty+30);
						src.set(30,0,60,30);
						Render.drawBitmap(sprites[29],src,dest); // background ring
						Render.setAlpha(255);
				
						dest.set(tx+12, ty+8, tx+22, ty+22);
						src.set(114,0,124,14); // right
						Render.drawBitmap(sprites[29],src,dest); // right direction

					break; 
					
				case 2:
						Render.setAlpha(120);
						dest.set(tx, ty, tx+30, ty+30);
						src.set(60,0,90,30);
						Render.drawBitmap(sprites[29],src,dest); // background ring
						Render.setAlpha(255);
						
						dest.set(tx+8, ty+10, tx+22, ty+20);
						src.set(124,0,138,10);// down 
						Render.drawBitmap(sprites[29],src,dest); // down

					
					break;
					
				case 3:
						Render.setAlpha(120);
						dest.set(tx, ty, tx+30, ty+30);
						src.set(60,0,90,30);
						Render.drawBitmap(sprites[29],src,dest); // background ring
						Render.setAlpha(255);

						// In the control center the up button shows a wider 37x13 marker that
						// sticks out 3 pixels on both sides of the ring.
						if (myWorld.inControlCenter) {
							// draw up big dot
							dest.set(tx-3, ty+8, tx+34, ty+21);
							src.set(0,30,37,43);// up
							Render.drawBitmap(sprites[29],src,dest); // up
						} else {
							dest.set(tx+8, ty+8, tx+22, ty+22);
							src.set(124,10,138,24);// up
							Render.drawBitmap(sprites[29],src,dest); // up
						}

					break;
				
			}
		}
		
		
		
		// The bottom-centre marker is drawn only outside the control center, half-transparent,
		// 14x14, 30 pixels above the bottom edge.
		if (!myWorld.inControlCenter) {
			Render.setAlpha(120);
			tx=(Render.width>>1)-6;
			ty=Render.height-30;
			dest.set(tx, ty, tx+14, ty+14);
			src.set(90,14,104,28);
			Render.drawBitmap(sprites[29],src,dest);
			Render.setAlpha(255);
		}
		
	}
	
	

	

	
	
	public final void renderChapter() {
		
		// Titles show only in states 43 and 64, while worldAge is under 255, and outside buildings
		// unless in the control center.
		if (GameState==43 || GameState==INOPENING) {
			if (myWorld.worldAge<255) {
				if (!myWorld.inBuilding || myWorld.inControlCenter) {
					// Fades the title in then out as worldAge climbs: 0..127 maps to alpha 0..254,
					// and 128..254 runs back down. The shift binds looser than the subtraction, so
					// worldAge 200 gives (254-200)<<1 = 108.
					if (myWorld.worldAge<128) Render.setAlpha(myWorld.worldAge<<1);
					else Render.setAlpha(254-myWorld.worldAge<<1);
					
					// Baseline for the title row; the underline sits 16 below it and the subtitle
					// 5 below that.
					ty=40;
					
					if (!myWorld.inControlCenter) {
					
						switch (myWorld.world) {
							
							case 0:
								if (animationStage==1) {
									tx=(Render.width>>1)-17;
									
									dest.set(tx, ty, tx+34, ty+14);
									src.set(215,151,249,165); // Prologue
									Render.drawBitmap(sprites[30],src,dest);
								}
								break;
								
							case 1:
								// Level 3 of each world shows its own title in place of the world
								// name. World 5 has no level-3 variant.
								if (myWorld.level==3) {
									tx=(Render.width>>1)-39;
									
									dest.set(tx, ty, tx+78, ty+14);
									src.set(68,151,146,165); // catacombs
									Render.drawBitmap(sprites[30],src,dest);
								} else {
									tx=(Render.width>>1)-53;
									
									dest.set(tx, ty, tx+106, ty+14);
									src.set(0,31,106,45); // jungle
									Render.drawBitmap(sprites[30],src,dest);
								}
								break;
								
							case 2:
								if (myWorld.level==3) {
									tx=(Render.width>>1)-33;
									
									dest.set(tx, ty, tx+66, ty+14);
									src.set(148,151,214,165); 
									Render.drawBitmap(sprites[30],src,dest);
								} else {
									tx=(Render.width>>1)-41;
									
									dest.set(tx, ty, tx+82, ty+14);
									src.set(0,109,82,123); // peak
									Render.drawBitmap(sprites[30],src,dest);
								}							
								break;
								
							case 3:

								if (myWorld.level==3) {
									tx=(Render.width>>1)-33;
									
									dest.set(tx, ty, tx+66, ty+14);
									src.set(148,165,214,179); 
									Render.drawBitmap(sprites[30],src,dest);
								} else {
									tx=(Render.width>>1)-40;
									
									dest.set(tx, ty, tx+79, ty+14);
									src.set(0,123,79,137); // outskirts
									Render.drawBitmap(sprites[30],src,dest);
								}	
								break;
								
							case 4:
								if (myWorld.level==3) {
									tx=(Render.width>>1)-33;
									
									dest.set(tx, ty, tx+66, ty+14);
									src.set(198,179,264,193);
									Render.drawBitmap(sprites[30],src,dest);
								} else {
									tx=(Render.width>>1)-36;
									
									dest.set(tx, ty, tx+72, ty+14);
									src.set(0,14,72,28);// minefield
									Render.drawBitmap(sprites[30],src,dest);
								}	
								break;
								
							case 5:
								tx=(Render.width>>1)-39;
								
								dest.set(tx, ty, tx+78, ty+14);
								src.set(0,137,78,151); // volcano
								Render.drawBitmap(sprites[30],src,dest);
								break;
								
							case 6:
								if (myWorld.level==3) {
									tx=(Render.width>>1)-33;
									
									dest.set(tx, ty, tx+66, ty+14);
									src.set(265,235,331,249); 
									Render.drawBitmap(sprites[30],src,dest);
								} else {
									tx=(Render.width>>1)-25;
									
									dest.set(tx, ty, tx+50, ty+14);
									src.set(213,235,263,249);  // ice
									Render.drawBitmap(sprites[30],src,dest);
								}	
								break;
								
							case 7:
								if (myWorld.level==3) {
									tx=(Render.width>>1)-50;
									
									dest.set(tx, ty, tx+100, ty+14);
									src.set(267,179,367,193);
									Render.drawBitmap(sprites[30],src,dest);
								} else {
									tx=(Render.width>>1)-43;
									
									dest.set(tx, ty, tx+86, ty+14);
									src.set(252,151,338,165);
									Render.drawBitmap(sprites[30],src,dest);
								}	
								break;
						}
						
						ty+=16;
						tx=(Render.width>>1)-41;
						
						dest.set(tx, ty, tx+82, ty+3);
						src.set(0,28,82,31); // line

						Render.drawBitmap(sprites[30],src,dest);
						
						ty+=5;

						if (myWorld.world==0) {
							tx=(Render.width>>1)-28;
							dest.set(tx, ty, tx+57, ty+7);
							src.set(215,165,272,172);
							Render.drawBitmap(sprites[30],src,dest);
						} else {
							if (myWorld.level!=3)  {
								
								tx=(Render.width>>1)-18;
								dest.set(tx, ty, tx+29, ty+7);
								src.set(0,7,29,14); // chapter
								Render.drawBitmap(sprites[30],src,dest);
								tx+=30;
								// Only digitsboard[5], the ones digit, is drawn, so a chapter
								// number of 10 or more shows just its last digit.
								setDigits(myWorld.level,digitsboard);
								
								dest.set(tx, ty, tx+6, ty+7);
								src.set(digitsboard[5]*6,0,(digitsboard[5]*6)+6,7); // number
								Render.drawBitmap(sprites[30],src,dest);
								
							}
						}
					} else {
						// control center title
						ty-=20;
						tx=(Render.width>>1)-43;
						dest.set(tx, ty, tx+86, ty+14);
						src.set(60,165,146,179);
						Render.drawBitmap(sprites[30],src,dest);
						
						ty+=16;
						tx=(Render.width>>1)-41;
						dest.set(tx, ty, tx+82, ty+3);
						src.set(0,28,82,31); // line
						Render.drawBitmap(sprites[30],src,dest);
					}
					Render.setAlpha(255);
				
				}
			}
		}
		
		// Uses ty as left by the block above: 61 after a world title, the starting 40 when that
		// block was skipped.
		if ((myWorld.isDailyChallenge) && (!myWorld.inControlCenter) && myWorld.worldAge<255) {
			
			if (myWorld.worldAge<128) Render.setAlpha(myWorld.worldAge<<1);
			else Render.setAlpha(254-myWorld.worldAge<<1);
			
			tx=(Render.width>>1)-60;
			
			dest.set(tx, ty, tx+119, ty+14);
			src.set(279,127,398,141); // daily mission
			Render.drawBitmap(sprites[30],src,dest);
			
			Render.setAlpha(255);
		}
	}
	
	public final void getMusic(boolean ignoreLast) {
		newTune=lastTune;

		boolean hasChallenge=myWorld.isDailyChallenge;
		
		myWorld.isDailyChallenge=false;
		
		if (myWorld.world==0) {
			newTune=3;
		} else {
			// Steps through tunes 1..5 in turn, wrapping from 5 back to 1, instead of drawing a
			// random one.
			if (ignoreLast) {
				newTune++;
				if (newTune>5) newTune=1;
			} else {
				// get new music, not the previous track
				
				while (newTune==lastTune) newTune=getRandom(5);		
			}
		}
		// Restores the daily-challenge flag that was cleared for the duration of the track choice.
		myWorld.isDailyChallenge=hasChallenge;
		
		// The control center and state 42 always override the pick with tune 0, so these checks
		// must stay after the random choice.
		if (myWorld.inControlCenter) newTune=0;
		if (GameState==42) newTune=0;
		
		// Stores the override result as well, so the next non-repeat pick avoids tune 0 rather
		// than the track played before it.
		lastTune=newTune;
		
		Audio.getMusic(newTune,isIOS);
		
	}
	
	public void setDigits(int value,int digits[]) {
		int rest=value;
		// Clears every slot first, because the early stop below leaves the higher slots unwritten.
		for (int i=0;i<digits.length;i++) digits[i]=0;
		
		for (int i=digits.length-1; i>=0; i--) {
			digits[i]=rest%10;
			rest=rest/10;
			// Stops once the remaining value is zero, so the leading slots keep the zeros from the
			// clearing loop. Example: 42 into six slots gives 0,0,0,0,4,2.
			if (rest==0) i=0;
		}
	}
	

	
	/**
	 * Caps both players' speed at 8 and clears all four pressed inputs on each player, so nothing
	 * held carries over.
	 */
	public final void limitPlayer() {
		myPlayer.maxSpeed=8;
		myPlayer2.maxSpeed=8;
		myPlayer.leftPressed = false;
		myPlayer.rightPressed = false;
		myPlayer.jumpPressed = false;
		myPlayer.actionPressed = false;
		myPlayer2.leftPressed = false;
		myPlayer2.rightPressed = false;
		myPlayer2.jumpPressed = false;
		myPlayer2.actionPressed = false;
		
	}
    
    
    // doControlls
    // handle all the controlls
    public final void doControlls() {
        
        // reset all input
        myPlayer.leftPressed = false;
        myPlayer.rightPressed = false;
        myPlayer.jumpPressed = false;
        myPlayer.actionPressed = false;
        myPlayer.upPressed = false;
        myPlayer.downPressed = false;
        
        myPlayer2.leftPressed = false;
        myPlayer2.rightPressed = false;
        myPlayer2.jumpPressed = false;
        myPlayer2.actionPressed = false;
        myPlayer2.upPressed = false;
        myPlayer2.downPressed = false;
        
        
        if(controller1.isTouchscreen && !myWorld.inControlCenter && !myWorld.inSetupRoom) {
            tx = (Render.width >> 1) - 6;
            ty = Render.height - 30;
            
            // Maps the raw touch from display pixels to render pixels: with displayW 1920 and
            // Render.width 480, a touch at x 960 becomes 240.
            float tmpY = (Render.height / 100.0f) * ((100f / displayH) * mTouchY[0]);
            float tmpX = (Render.width / 100.0f) * ((100f / displayW) * mTouchX[0]);
            // The pause hotspot is a 22 by 22 box around tx,ty, four pixels larger on each side
            // than the icon drawn there.
            if(tmpX >= tx - 4 && tmpX <= tx + 18) {
                if(tmpY >= ty - 4 && tmpY <= ty + 18) {
                    // Clearing touchReleased keeps the same touch from acting again until the
                    // finger is lifted.
                    touchReleased = false;
                    InitPauseMenu();

                    if(myAds != null) {
                        myAds.showBanner();
                        myAds.showInterstitial();
                    }
                    paused = true;
                }
            }
        }
        
        
        int i;
        
        // virtual joy key pressed?
        i = 4;
        // Stick index 0 is left, 1 right, 2 jump and 3 action, as the switch below maps them.
        while(--i >= 0) {
            
            tx = activePlayer.stickX[i];
            ty = activePlayer.stickY[i];
            
            // Shifts the box four pixels up and left of the stored stick position, then clamps it
            // so it starts on screen.
            tx -= (4);
            ty -= (4);
            
            if(tx < 0) {
                tx = 0;
            }
            if(ty < 0) {
                ty = 0;
            }
            
            if(ty > Render.height - 5) {
                ty = Render.height - 5;
            }
            if(tx > Render.width - 5) {
                tx = Render.width - 5;
            }
            
            // All touch points are tested against every stick box, so one finger per box works and
            // several boxes can be held at once.
            int j = mTouchX.length;
            while(--j >= 0) {
                
                float tmpY = (Render.height / 100.0f) * ((100f / displayH) * mTouchY[j]);
                float tmpX = (Render.width / 100.0f) * ((100f / displayW) * mTouchX[j]);
                
                // Each stick hit box is 40 by 40 render pixels from the clamped corner.
                if(tmpX >= tx && tmpX <= tx + 40) {
                    if(tmpY >= ty && tmpY <= ty + 40) {
                        switch (i) {
                            case 0:
                                myPlayer.leftPressed = true;
                                break;
                            case 1:
                                myPlayer.rightPressed = true;
                                break;
                            case 2:
                                myPlayer.jumpPressed = true;
                                break;
                            case 3:
                                myPlayer.actionPressed = true;
                                break;
                        }
                        touchReleased = false;
                    }
                }
            }
        }
        
        
        // BACK key for pause menu
        if((controller1.backPressed && !controller1.backLocked) || (controller2.backPressed && !controller2.backLocked)) {
            // Both back keys are locked, so holding back does not reopen the pause menu every
            // frame.
            if(controller2.backPressed) {
                controller2.backLocked = true;
            }
            if(controller1.backPressed) {
                controller1.backLocked = true;
            }
            
            
            // Back in the control center leaves straight to the menu state instead of pausing.
            if(myWorld.inControlCenter) {
                destroyMap();
                myWorld.worldAge = 0;
                GameState = 42;
            } else {
                InitPauseMenu();
            }
        }
        
        
        // P1 Left-Right-Down/Up Arrow Keys
        if(controller1.leftPressed) {
            myPlayer.leftPressed = true;
            controller1.leftLocked = true;
        }
        
        if(controller1.rightPressed) {
            myPlayer.rightPressed = true;
            controller1.rightLocked = true;
        }
        
        if(controller1.upPressed) {
            myPlayer.upPressed = true;
            // On keyboard, up doubles as jump; a gamepad keeps jump on button A only.
            if(!controller1.isGamepad) {
                myPlayer.jumpPressed = true;
            }
        } else if(controller1.downPressed) {
            myPlayer.downPressed = true;
        }
        
        
        // P2 Left-Right-Down/Up Arrow Keys
        if(controller2.leftPressed) {
            myPlayer2.leftPressed = true;
            controller2.leftLocked = true;
        }
        
        if(controller2.rightPressed) {
            myPlayer2.rightPressed = true;
            controller2.rightLocked = true;
        }
        
        if(controller2.upPressed) {
            myPlayer2.upPressed = true;
        } else if(controller2.downPressed) {
            myPlayer2.downPressed = true;
        }
        
        
        // key A / JUMP
        if(controller1.BUTTON_A) {
            controller1.BUTTON_Alocked = true;
            myPlayer.jumpPressed = true;
        }
        
        // key X / FIRE
        if(controller1.BUTTON_X) {
            // In the control center fire needs a fresh press, since the lock is only checked
            // there; in play holding X fires every frame.
            if(!myWorld.inControlCenter || !controller1.BUTTON_Xlocked) {
                controller1.BUTTON_Xlocked = true;
                myPlayer.actionPressed = true;
            }
        }
        
        if(controller2.BUTTON_A) {
            controller2.BUTTON_Alocked = true;
            myPlayer2.jumpPressed = true;
        }
        
        if(controller2.BUTTON_X) {
            controller2.BUTTON_Xlocked = true;
            myPlayer2.actionPressed = true;

            // start P2 if in Control Center
            if(myWorld.inControlCenter && !myWorld.isCOOP) {
                myWorld.isCOOP = true;
                int j;

                // kill startplayer2 pad if present
                for(j = 0; j < 320; j++) {
                    // Removes the start pad for player two, a type 23 monster whose subType is 200
                    // plus that character's ID.
                    if(!monsterList[j].deleted && !monsterList[j].died && monsterList[j].myType == 23) {
                        if(monsterList[j].subType == 200 + myPlayer2.characterID) {
                            monsterList[j].died = true;
                            monsterList[j].deleted = true;
                        }
                    }
                }
            }

        }
    }
    
    
    // leave the game and go back to the menu
    public final void initMenu() {
        destroyMap();
        GameState = 42;
        
        // Settings are saved on leaving so the fullscreen choice persists.
        activePlayer.useFullscreen = isFullScreen;
        saveSettings();
    }
    
    // Inits/starts the in-game Pause Menu
    public final void InitPauseMenu() {
        paused = true;
        
        // stop music
        Audio.stopBackgroundMusic();
        
        activePlayer.useFullscreen = isFullScreen;
        saveSettings();
        
        GameState = INPAUSE;

        if(myAds != null) {
            myAds.showBanner();
        }
        
        // The pause screen fades from clear up to alpha 192 rather than to fully opaque.
        fadeoutAlpha = 0;
        fadeoutTarget = 192;
        
    }
    
    // ==================================================
    //                      levels
    // ==================================================
    
    public final void initNextLevel() {
        myWorld.respawn = false;
        myWorld.level++;
        
        // hardcode levelcounts
        if(myWorld.world == 1) {
            if(myWorld.level > 4) {
                myWorld.level = 1;
                myWorld.world++;
            }
        } else {
            if(myWorld.level > 3) {
                myWorld.level = 1;
                myWorld.world++;
            }
        }
        
        // This achievement fires on entering level 4 of world 1, the others on entering the first
        // level of a new world.
        if(myWorld.world == 1 && myWorld.level == 4) {
            unlockAchievement(PlayerProfile.A_FIRSTBLOOD);
        }
        
        if(myWorld.world == 3 && myWorld.level == 1) {
            unlockAchievement(PlayerProfile.A_MADMAX);
        }
        
        if(myWorld.world == 4 && myWorld.level == 1) {
            unlockAchievement(PlayerProfile.A_PREDATOR);
        }
        
        if(myWorld.world == 5 && myWorld.level == 1) {
            unlockAchievement(PlayerProfile.A_SMOOTHSAILING);
        }
        
        if(myWorld.world == 6 && myWorld.level == 1) {
            unlockAchievement(PlayerProfile.A_SPACECOWBOY);
        }
        
        if(myWorld.world == 7 && myWorld.level == 1) {
            unlockAchievement(PlayerProfile.A_THEFINALFIGHT);
        }
        
        // Reaching world 3 or later unlocks hard mode and saves it; this runs again on every later
        // level.
        if(myWorld.world >= 3) {
            activePlayer.hardModeUnlocked = true;
            saveSettings();
            
            myWorld.hardModeUnlocked = true;
            
            unlockAchievement(PlayerProfile.A_ARCADECHALLENGER);
        }
        
        // Interstitials are not shown during world 1.
        if(myWorld.world > 1 && myAds != null) {
            myAds.showInterstitial();
        }
        
        // The game is saved before the next world is built, so the save holds the new world and
        // level numbers.
        activePlayer.saveGame("gunslugs2", myWorld, myPlayer);
        initWorld();
    }

    public final void initWorld() {
        destroyMap();
        // Reaching world 3 or later unlocks hard mode on both the profile and the map. The
        // settings are saved and the achievement is sent on every initWorld call for those worlds,
        // not only the first.
        if (myWorld.world>= 3) {
            activePlayer.hardModeUnlocked= true;
            saveSettings();
            unlockAchievement(PlayerProfile.A_ARCADECHALLENGER);
            myWorld.hardModeUnlocked= true;
        }

        GameState= 43;
        spawnedPu= false;
        if (myAds != null) myAds.hideBanner();
        Audio.stopBackgroundMusic();

        myWorld.reinit();
        // The world is shifted so its left edge sits 120 pixels (15<<3) left of screen centre. For
        // example, a 480-wide display gives 240 - 120 = 120.
        myWorld.worldOffsetX= (Render.width>> 1) - (15<< 3);
        myWorld.worldOffsetY= 0;
        myWorld.displayH= Render.height;
        myWorld.displayW= Render.width;

        myWorld.resetHeightMap();
        myWorld.inBuilding= false;
        myWorld.buildingID= 0;
        myWorld.nextDropShip= 512;
        myWorld.LEVELWIDTH= 260;
        myWorld.nextSmallObstacle= 16;
        myWorld.nextMediumObstacle= 32;
        myWorld.nextBigObstacle= 56;

        // These are default start positions. Most world cases below call gameInit again with their
        // own coordinates, so these values only stand for world 0.
        myPlayer.gameInit(4,0);

        if (myWorld.isCOOP) myPlayer2.gameInit(3, 0);


        switch (myWorld.world) {

            case 0:
                sprites[15]= new Texture(Gdx.files.internal("p00.png"));
                sprites[16]= new Texture(Gdx.files.internal("p00b.png"));
                sprites[17]= new Texture(Gdx.files.internal("t00.png"));
                sprites[12]= new Texture(Gdx.files.internal("p00c.png"));

                if (myWorld.level== 1) {
                    myPlayer.SpriteSet= 1;
                    myPlayer.characterID= 1;

                    myPlayer2.SpriteSet= 2;
                    myPlayer2.characterID= 0;

                    loadCharacter(1);
                    loadCharacter(2);
                    myPlayer.setWeapon(Player.i_DEFAULT,false);
                    myPlayer2.setWeapon(Player.i_DEFAULT,false);

                    // Co-op is forced on here, after the generic co-op check above has already
                    // run. Player 2 therefore gets its sprite set, character and weapon in this
                    // block, but not the earlier gameInit(3, 0).
                    myWorld.isCOOP= true;

                    openingScene();
                }

                break;
            case 1:

                if (myWorld.level== 3) {
                    sprites[12]= new Texture(Gdx.files.internal("boss01.png"));
                    sprites[14]= new Texture(Gdx.files.internal("boss01b.png"));
                }
                else
                sprites[12]= new Texture(Gdx.files.internal("p01c.png"));

                sprites[15]= new Texture(Gdx.files.internal("p01.png"));
                sprites[16]= new Texture(Gdx.files.internal("p01b.png"));
                sprites[17]= new Texture(Gdx.files.internal("t01.png"));

                if (myWorld.level== 4) {
                    WildWildWestTrainride();
                    myPlayer.gameInit(4,3);
                    myPlayer.onChute= false;
                    if (myWorld.isCOOP) {
                        myPlayer2.gameInit(3,3);
                        myPlayer2.onChute= false;
                    }
                } else {

                    WildWildWest();
                    myPlayer.onChute= true;
                    if (myWorld.isCOOP) myPlayer2.onChute= true;
                }
                break;

            case 2:

                if (myWorld.level== 3) {
                    sprites[12]= new Texture(Gdx.files.internal("boss02.png"));
                    sprites[14]= new Texture(Gdx.files.internal("boss02b.png"));
                }
                else
                    sprites[12]= new Texture(Gdx.files.internal("p02c.png"));

                sprites[15]= new Texture(Gdx.files.internal("p02.png"));
                sprites[16]= new Texture(Gdx.files.internal("p02b.png"));
                sprites[17]= new Texture(Gdx.files.internal("t02.png"));


                TheWasteLands();

                myPlayer.gameInit(0,4);
                if (myWorld.isCOOP) myPlayer2.gameInit(1,4);


                if (myWorld.level== 1) {
                    myPlayer.onChute= false;
                    myPlayer.diedCounter= 0;
                    // initFakeDie runs with diedCounter at 0, and the counter is then overwritten
                    // with 112. Keep this order so the fake death starts from the later counter
                    // value.
                    myPlayer.initFakeDie(1);
                    myPlayer.diedCounter= 112;
                    if (myWorld.isCOOP) {
                        myPlayer2.onChute= false;
                        myPlayer2.diedCounter= 0;
                        myPlayer2.initFakeDie(1);
                        myPlayer2.diedCounter= 112;
                    }
                }
                else {
                    myPlayer.onChute= true;
                    myPlayer2.onChute= true;
                }


                break;

            case 3:

                if (myWorld.level== 3) {
                    sprites[12]= new Texture(Gdx.files.internal("boss03.png"));
                    sprites[14]= new Texture(Gdx.files.internal("boss03b.png"));

                }
                else

                    sprites[12]= new Texture(Gdx.files.internal("p04c.png"));

                sprites[15]= new Texture(Gdx.files.internal("p04.png"));
                sprites[16]= new Texture(Gdx.files.internal("p04b.png"));
                sprites[17]= new Texture(Gdx.files.internal("t04.png"));

                TheJungle();

                myPlayer.gameInit(0,-2);
                myPlayer.onChute= true;
                if (myWorld.isCOOP) {
                    myPlayer2.gameInit(1,-3);
                    myPlayer2.onChute= true;
                }


                break;

            case 4:

                if (myWorld.level== 3) {
                    sprites[12]= new Texture(Gdx.files.internal("boss04.png"));
                    sprites[14]= new Texture(Gdx.files.internal("boss04b.png"));

                }
                else

                    sprites[12]= new Texture(Gdx.files.internal("p03c.png"));

                sprites[15]= new Texture(Gdx.files.internal("p03.png"));
                sprites[16]= new Texture(Gdx.files.internal("p03b.png"));
                sprites[17]= new Texture(Gdx.files.internal("t03.png"));

                TheDocks();

                myPlayer.gameInit(0,-2);
                myPlayer.onChute= true;
                if (myWorld.isCOOP) {
                    myPlayer2.gameInit(1,-3);
                    myPlayer2.onChute= true;
                }


                break;


            case 5:

                if (myWorld.level== 3) {
                    sprites[12]= new Texture(Gdx.files.internal("boss05.png"));
                    sprites[14]= new Texture(Gdx.files.internal("boss05b.png"));

                }
                else

                    sprites[12]= new Texture(Gdx.files.internal("p05c.png"));


                sprites[15]= new Texture(Gdx.files.internal("p05.png"));
                sprites[16]= new Texture(Gdx.files.internal("p05b.png"));
                sprites[17]= new Texture(Gdx.files.internal("t05.png"));

                TheArctic();

                myPlayer.gameInit(0,-3);
                myPlayer.onChute= true;
                if (myWorld.isCOOP) {
                    myPlayer2.gameInit(1,-3);
                    myPlayer2.onChute= true;
                }


                break;
            case 6:

                if (myWorld.level== 3) {
                    sprites[12]= new Texture(Gdx.files.internal("boss06.png"));
                    sprites[14]= new Texture(Gdx.files.internal("boss06b.png"));

                }
                else

                    sprites[12]= new Texture(Gdx.files.internal("p06c.png"));


                sprites[15]= new Texture(Gdx.files.internal("p06.png"));
                sprites[16]= new Texture(Gdx.files.internal("p06b.png"));
                sprites[17]= new Texture(Gdx.files.internal("t06.png"));

                ThePlanet();

                myPlayer.gameInit(0,5);
                myPlayer.inDropIn= false;
                myPlayer.onChute= false;
                if (myWorld.isCOOP) {
                    myPlayer2.gameInit(1,5);
                    myPlayer2.inDropIn= false;
                    myPlayer2.onChute= false;
                }


                break;

            case 7:

                if (myWorld.level== 3) {
                    sprites[12]= new Texture(Gdx.files.internal("boss07.png"));
                    sprites[14]= new Texture(Gdx.files.internal("boss07b.png"));

                } else

                    sprites[12]= new Texture(Gdx.files.internal("p07c.png"));

                sprites[15]= new Texture(Gdx.files.internal("p07.png"));
                sprites[16]= new Texture(Gdx.files.internal("p07b.png"));
                sprites[17]= new Texture(Gdx.files.internal("t07.png"));

                TheLair();

                myPlayer.gameInit(0,-2);
                myPlayer.inDropIn= true;
                myPlayer.onChute= false;
                if (myWorld.isCOOP) {
                    myPlayer2.gameInit(1,-3);
                    myPlayer2.inDropIn= true;
                    myPlayer2.onChute= false;
                }


                break;

        }


        // in co-op, when only one player is dead, place a marker for the fallen player
        if (myWorld.isCOOP) {
            // This is true when exactly one of the two players is dead.
            if (  ((myPlayer.Died) && (!myPlayer2.Died))  ||(myPlayer2.Died && (!myPlayer.Died))  ) {
                ty= 6;
                tx= 4;
                // The marker is keyed by a negative character id: id 0 gives -1, id 1 gives -2.
                // The value is therefore never 0 or positive.
                if (myPlayer.Died) tx2= 0-(myPlayer.characterID+1);
                else tx2= 0-(myPlayer2.characterID+1);

                monsterAdd(0, tx,ty, 9, tx2);
            }
        }


        myWorld.clean(TileMap.cMARKER);
        myWorld.clean(TileMap.cMARKERSOLID);
        myWorld.clean(TileMap.cSCENERYPILAR);
        myWorld.buildingID= 0;
        // The screen starts fully faded and fades down to 0 alpha.
        fadeoutAlpha= 255;
        fadeoutTarget= 0;

        getMusic(false);
        Audio.currentMusicVolume= 4;
        Audio.playBackgroundMusic();


        animationStage= 1;

        // levels that open with a cutscene
        if (!myWorld.respawn)   {
            if ((myWorld.world== 0) && (myWorld.level== 1)) {
                GameState= INOPENING;
            }
            else if ((myWorld.world== 2) && (myWorld.level== 1)) {
                GameState= INWASTELANDANIMATION;
            }
            else if ((myWorld.world== 3) && (myWorld.level== 1)) {
                GameState= INJUNGLEANIMATION;
            }
            else if ((myWorld.world== 5) && (myWorld.level== 2)) {
                GameState= INFALCONANIMATION;
            }
            else if ((myWorld.world== 6) && (myWorld.level== 1)) {
                myWorld.worldOffsetX= 0;
                myWorld.worldOffsetY= 0;
                // The world 6 level 1 cutscene replaces the sprites[12] texture that case 6 loaded
                // earlier. The camera is also reset to the origin for it.
                sprites[12]= new Texture(Gdx.files.internal("boss05.png"));
                GameState= INBOLDLYANIMATION;
            }
        }


        // Any GameState other than 43 means a cutscene was chosen above. The cutscene bars slide
        // in and the status bar moves off screen. Otherwise both return to their resting
        // positions.
        if (GameState!= 43) {
            myWorld.cutsceneBarTarget= 12;
            myWorld.statusBarYTarget= -48;
        }
        else {
            myWorld.cutsceneBarTarget= 0;
            myWorld.statusBarYTarget= 0;
        }
    }

    public final void openingScene() {
        // The width must be shortened before put() and the obstacle counters below read
        // LEVELWIDTH.
        if (myWorld.level== 3) myWorld.LEVELWIDTH= 82;
        myWorld.put(0,7, myWorld.LEVELWIDTH,4, TileMap.cTILE);

        // All "next" markers are pushed to the level end, so no random obstacles or powerups are
        // generated in the opening scene.
        myWorld.nextSmallObstacle= myWorld.LEVELWIDTH;
        myWorld.nextMediumObstacle= myWorld.LEVELWIDTH;
        myWorld.nextBigObstacle= myWorld.LEVELWIDTH;
        myWorld.nextPowerup= myWorld.LEVELWIDTH;

        tx= getRandom(8);

        // The ground is roughened with bumps spaced 4 to 11 tiles apart. The first bump falls
        // within the first 8 tiles.
        while (tx< myWorld.LEVELWIDTH) {
            if (getRandom(32)>= 16)
                myWorld.bumpDown(tx);
            else
                myWorld.bumpUp(tx);

            tx+= 4+ getRandom(8);
        }



        tx= 33;
        ty= 7;

        monsterAdd(5,tx,ty, 18,30);
        // The height map is flattened around the spawn at tile 33, starting 4 tiles to its left.
        myWorld.cleanHeightMap(tx-4,17);


        monsterAdd(5,tx,ty, 18,31);


        tx= 32;
        ty= 7;
        monsterAdd(5,tx,ty, 7,0);
        tx+= 8;
        monsterAdd(5,tx,ty, 7,0);
        // 488 is passed directly, while the neighbouring calls on lines 395 and 398 pass tx<<4
        // (tile times 16). These three spawns use a coordinate scale 16 times the tile index.
        monsterAdd(5,488,ty, 7,22);
        tx+= 2;
        monsterAdd(5,tx<<4,ty,7,19);
        myWorld.cleanHeightMap(tx,3);
        tx+= 3;
        monsterAdd(5,tx<<4,ty,7,19);
        myWorld.cleanHeightMap(tx,3);


        tx+= 1;
        monsterAdd(0,tx, ty-1, 7, 1);
        tx++;
        monsterAdd(0,tx, ty-2, 7, 2);
        tx+= 2;
        monsterAdd(0,tx, ty-1, 7, 1);


        tx= 27;
        monsterAdd(0,tx, ty-1, 7, 1);
        tx+= 1;
        monsterAdd(0,tx, ty-2, 7, 2);


        tx= 31;
        monsterAdd(23,tx,ty, 0, 4);
        ty= 7;
        tx= 33;
        monsterAdd(23,tx,ty, 0, 3);
        tx= 38;
        monsterAdd(23,tx,ty, 0, 2);
    }

    public final void WildWildWestTrainride() {
        // The width grows with screen size: 120 tiles plus three screen widths in 16-pixel tiles.
        // For example, width 480 gives 120 + 30*3 = 210.
        myWorld.LEVELWIDTH= 120 + (Render.width>> 4)*3;

        // This prevents a new parallax background from being loaded for the train ride.
        loadNewParallax= false;

        myWorld.nextBigObstacle= 32;


        // A 9-wide, 4-high block is placed every 11 tiles, leaving a 2-tile gap between
        // consecutive blocks. The loop stops 4 tiles before the level end.
        for (tx= 1; tx < myWorld.LEVELWIDTH-4; tx+= 11) {
            myWorld.put(tx,4,9,4,TileMap.cTILE);
        }

        tx= 11+ getRandom(16);
        ty= 3;
        // Spawning stops 24 tiles short of the level end. The same limit applies to the later
        // loops.
        while (tx< myWorld.LEVELWIDTH-24) {
            if (!myWorld.isSolid(tx,ty)) {

                // About 9 in 64 open spots get type 0. The rest get type 1, which may be followed
                // by a type 2 spawn one tile up.
                if (getRandom(64)> 54) {
                    if (myWorld.isSolid(tx,ty+1)) monsterAdd(0,tx,ty,7,0);
                }
                else {
                    if (myWorld.isSolid(tx,ty+1)) monsterAdd(0,tx,ty,7,1);
                    // tx is advanced here so the optional second spawn sits one tile to the right.
                    // This also lengthens the step for that iteration.
                    tx++;

                    if (getRandom(64)> 40) {
                        // Type 2 spawns appear only past tile 64, and only when all four tiles
                        // from tx-1 to tx+2 below are solid.
                        if (tx> 64) {
                            if ((myWorld.isSolid(tx-1, ty+1)) && (myWorld.isSolid(tx, ty+1)) && (myWorld.isSolid(tx+1, ty+1)) && (myWorld.isSolid(tx+2, ty+1)))
                                monsterAdd(0,tx,ty-1,7,2);
                        }
                    }
                }
            }
            tx+= 4+ getRandom(8);
        }


        tx= 11+ getRandom(16);
        ty= 3;
        while (tx< myWorld.LEVELWIDTH-24) {
            if (!myWorld.isSolid(tx,ty)) {
                monsterAdd(1,tx,ty,5,getRandom(3));
            }
            tx+= getRandom(16);
        }

        tx= 8+ getRandom(16);
        ty= 3;
        while (tx< myWorld.LEVELWIDTH-24) {
            if (!myWorld.isSolid(tx,ty)) {
                monsterAdd(1,tx,ty,5,6+getRandom(2));
            }
            tx+= getRandom(16);
        }


        // This spawn pass starts near tile 100, so the early part of the ride has none of them.
        tx= 100+ getRandom(8);
        ty= 3;
        while (tx< myWorld.LEVELWIDTH-24) {
            // A spot qualifies only if it is open, is not tile type 2, and stands on solid ground.
            if ((!myWorld.isSolid(tx,ty)) && (myWorld.get(tx,ty) != TileMap.cMARKER) && (myWorld.isSolid(tx,ty+1)))  {
                monsterAdd(17,tx,ty,7,0);
            }
            tx+= 4+ getRandom(16);
        }

        // The camera is held at a fixed vertical offset of -32. It is scrolled manually from x = 0
        // at speed 64 rather than by auto-scroll.
        myWorld.lockVertical= true;
        myWorld.lockVerticalValue= 0 - (32);
        myWorld.autoScroll= false;
        myWorld.worldOffsetFloatX= 0;
        myWorld.worldOffsetScrollSpeed= 64;
        animationWorldX= 0;
    }

	

	public final void MonsterSpawn() {
		int offX = myWorld.worldOffsetX;
		// endOfScreen is a tile column (pixels >> 4), while offX stays in pixels. So
		// nextBigObstacle is compared in pixels and the small and medium counters in tiles.
		int endOfScreen = (myWorld.worldOffsetX + myWorld.displayW) >> 4;
		int minHeight = 6; // starting tile row for spawn positions

		switch (myWorld.world) {
		case 0:

			break;
		case 2:
			if (myWorld.nextBigObstacle < offX) {
				// Each while loop must advance its counter on every pass, even when nothing
				// spawns. Otherwise the loop never ends because the counter never passes its
				// limit.
				while (myWorld.nextBigObstacle < offX) {
					tx2 = getRandom(100);

					tx = endOfScreen;
					ty = minHeight;

					monsterAdd(32, tx, ty, 3, 0);

					// The step is in pixels: (38 + 0..12) << 4 gives 608 to 800 pixels between big
					// spawns.
					myWorld.nextBigObstacle += ((38 + getRandom(13)) << 4);
				}
			}

			if (myWorld.nextSmallObstacle < endOfScreen) {
				while (myWorld.nextSmallObstacle < endOfScreen) {
					tx = myWorld.nextSmallObstacle;
					ty = minHeight;

					// move up until a free tile is found
					while ((myWorld.isSolid(tx, ty)) && (ty > 0)) {
						ty--;
					}

					// The upward scan stops at row 0, so this check is needed: a column solid all
					// the way up gets no spawn.
					if (!myWorld.isSolid(tx, ty)) {
						if (getRandom(48) > 24) {
							monsterAdd(1, tx, ty, 5, getRandom(3));
						} else {
							monsterAdd(1, tx, ty, 5, getRandom(2) + 8);
						}

						// The extra 0..3 tiles are added only when something spawned. The
						// unconditional + 2 below keeps the loop moving over solid columns.
						myWorld.nextSmallObstacle += getRandom(4);
					}

					myWorld.nextSmallObstacle += 2;
				}
			}

			break;
		case 3:
			if (myWorld.nextBigObstacle < offX) {
				while (myWorld.nextBigObstacle < offX) {
					myWorld.nextBigObstacle += 8;
				}
			}

			if (myWorld.nextMediumObstacle < endOfScreen) {
				while (myWorld.nextMediumObstacle < endOfScreen) {
					tx2 = getRandom(100);

					if (tx2 > 50) {
						tx = (myWorld.worldOffsetX + myWorld.displayW) >> 4;
						ty = minHeight;
						while ((myWorld.isSolid(tx, ty)) && (ty > 0)) {
							ty--;
						}

						if (!myWorld.isSolid(tx, ty)) {
							monsterAdd(27, tx, ty, 7, 0);
							myWorld.nextMediumObstacle += getRandom(8) + 16;
						}
					} else {
						tx = (myWorld.worldOffsetX + myWorld.displayW) >> 4;
						ty = minHeight;
						while ((myWorld.isSolid(tx, ty)) && (ty > 0)) {
							ty--;
						}
						if (myWorld.isEmpty(tx - 4, ty, 8, 1)) {
							monsterAdd(16, tx, ty, 10, 0);
						}

						myWorld.nextMediumObstacle += ((getRandom(16)) + 16);
					}

					myWorld.nextMediumObstacle += 8;
				}
			}

			if (myWorld.nextSmallObstacle < endOfScreen) {
				while (myWorld.nextSmallObstacle < endOfScreen) {
					tx = myWorld.nextSmallObstacle;
					ty = minHeight;
					while ((myWorld.isSolid(tx, ty)) && (ty > 0)) {
						ty--;
					}

					tx2 = getRandom(100);

					if (!myWorld.isSolid(tx, ty)) {
						if (tx2 > 74) {
							// This ty is never used, because the spawn call passes row 0.
							ty = 11 - (getRandom(6) + 5);

							monsterAdd(25, tx, 0, 10, 0);

							myWorld.nextSmallObstacle += (getRandom(4) + 16);
						} else {
							if (tx2 > 50) {
								if (getRandom(48) > 24) {
									monsterAdd(1, tx, ty, 5, getRandom(3));
								} else {
									monsterAdd(1, tx, ty, 5, getRandom(2) + 8);
								}

								myWorld.nextSmallObstacle += (getRandom(4));
							} else {
								// Unlike the other calls, this one passes a pixel x (tx << 4) and
								// a y taken from worldOffsetY minus 16.
								monsterAdd(28, (tx << 4), myWorld.worldOffsetY - 16, 7, 0);
								myWorld.nextSmallObstacle += 1;
							}

						}

					}

					myWorld.nextSmallObstacle += 4;
				}
			}
			break;
		case 4:
			if (myWorld.nextBigObstacle < offX) {
				while (myWorld.nextBigObstacle < offX) {
					tx = (myWorld.worldOffsetX + myWorld.displayW) >> 4;
					ty = minHeight;
					// Big obstacles are skipped within the last 16 columns of the level. The
					// counter still advances by 96 pixels so the loop can finish.
					if ((tx < myWorld.LEVELWIDTH - 16)) {
						if (myWorld.isEmpty(tx - 3, 0, 6, 6)) {
							monsterAdd(21, tx, ty, 3, 0);
							// This clears the height map around the spawned column, so later
							// ground scans do not place things inside this obstacle.
							myWorld.cleanHeightMap(tx, 5);
							myWorld.nextBigObstacle += (((32 + getRandom(16)) << 4));
						}
					}

					myWorld.nextBigObstacle += 96;
				}
			}

			if (myWorld.nextMediumObstacle < endOfScreen) {
				while (myWorld.nextMediumObstacle < endOfScreen) {
					tx2 = getRandom(100);
					if (tx2 > 60) {
						tx = endOfScreen;
						ty = minHeight;
						if (!myWorld.isSolid(tx, ty)) {
							// Tile value 2 is excluded here even though it is not solid.
							if (myWorld.get(tx, ty) != TileMap.cMARKER) {
								monsterAdd(17, tx, ty, 7, 0);
							}
						}
					} else {
						if (tx2 <= 30) {
							tx = (myWorld.worldOffsetX + myWorld.displayW) >> 4;
							ty = minHeight;
							while ((myWorld.isSolid(tx, ty)) && (ty > 0)) {
								ty--;
							}
							if (myWorld.isEmpty(tx - 4, ty, 8, 1)) {
								monsterAdd(16, tx, ty, 10, 0);
							}

							myWorld.nextMediumObstacle += ((getRandom(16)) + 16);
						} else {
							tx = endOfScreen;
							ty = minHeight;
							if (myWorld.isEmpty(tx, ty, 1, 1)) {
								if (myWorld.isSolid(tx, ty + 1)) {
									monsterAdd(18, tx, ty, 7, 3);
								}
							}
						}
					}

					myWorld.nextMediumObstacle += 8;
				}
			}

			if (myWorld.nextSmallObstacle < endOfScreen) {
				while (myWorld.nextSmallObstacle < endOfScreen) {
					tx = myWorld.nextSmallObstacle;
					ty = minHeight;
					while ((myWorld.isSolid(tx, ty)) && (ty > 0)) {
						ty--;
					}

					tx2 = getRandom(100);

					if (!myWorld.isSolid(tx, ty)) {
						if (tx2 > 50) {
							ty = 11 - (getRandom(6) + 5);
							monsterAdd(25, tx, 0, 10, 0);

							myWorld.nextSmallObstacle += (getRandom(4) + 8);
						} else {
							if (getRandom(48) > 24) {
								monsterAdd(1, tx, ty, 5, getRandom(4));
							} else {
								monsterAdd(1, tx, ty, 5, getRandom(2) + 8);
							}

							myWorld.nextSmallObstacle += (getRandom(4) + 4);
						}

					}

					myWorld.nextSmallObstacle += 6;
				}
			}
			break;
		case 5:
			if (myWorld.nextBigObstacle < offX) {
				while (myWorld.nextBigObstacle < offX) {
					myWorld.nextBigObstacle += 8;
				}
			}

			if (myWorld.nextMediumObstacle < endOfScreen) {
				while (myWorld.nextMediumObstacle < endOfScreen) {
					tx2 = getRandom(100);
					if (tx2 <= 50) {
						tx = (myWorld.worldOffsetX + myWorld.displayW) >> 4;
						ty = minHeight;
						while ((myWorld.isSolid(tx, ty)) && (ty > 0)) {
							ty--;
						}
						if (myWorld.isEmpty(tx - 4, ty, 8, 1)) {
							monsterAdd(16, tx, ty, 10, 0);
						}

						myWorld.nextMediumObstacle += ((getRandom(16)) + 16);
					} else {
						// Here tx is left in pixels and ty is the world's pixel offset, not a tile
						// row.
						tx = (myWorld.worldOffsetX + myWorld.displayW);
						ty = myWorld.worldOffsetY;
						monsterAdd(31, tx, ty, 7, 0);

						myWorld.nextMediumObstacle += (getRandom(4) + 24);
					}

					myWorld.nextMediumObstacle += 8;
				}
			}

			if (myWorld.nextSmallObstacle < endOfScreen) {
				while (myWorld.nextSmallObstacle < endOfScreen) {
					tx = myWorld.nextSmallObstacle;
					ty = minHeight;
					while ((myWorld.isSolid(tx, ty)) && (ty > 0)) {
						ty--;
					}
					tx2 = getRandom(100);
					if (!myWorld.isSolid(tx, ty)) {
						if (tx2 > 80) {
							ty = 11 - (getRandom(6) + 5);
							monsterAdd(25, tx, 0, 10, 0);
							myWorld.nextSmallObstacle += (getRandom(4));
						} else {
							if (getRandom(48) > 24) {
								monsterAdd(1, tx, ty, 5, getRandom(3));
							} else {
								monsterAdd(1, tx, ty, 5, getRandom(2) + 8);
							}

							myWorld.nextSmallObstacle += (getRandom(4));
						}
					}

					myWorld.nextSmallObstacle += 2;
				}
			}

			break;
		case 6:
			if (myWorld.nextBigObstacle < offX) {
				while (myWorld.nextBigObstacle < offX) {
					tx = (myWorld.worldOffsetX + myWorld.displayW) >> 4;
					ty = minHeight;
					if ((tx < myWorld.LEVELWIDTH - 16)) {
						// The empty-area check and the spawn both use the column shifted 4 tiles
						// to the right of the screen edge.
						tx += 4;
						if (myWorld.isEmpty(tx, 0, 6, 6)) {
							monsterAdd(20, tx, ty, 3, 0);
							myWorld.cleanHeightMap(tx, 5);
							myWorld.nextBigObstacle += (((32 + getRandom(16)) << 4));
						}
					}

					myWorld.nextBigObstacle += 128;
				}
			}

			if (myWorld.nextMediumObstacle < endOfScreen) {
				while (myWorld.nextMediumObstacle < endOfScreen) {
					tx2 = getRandom(100);
					if (tx2 <= 50) {
						tx = (myWorld.worldOffsetX + myWorld.displayW) >> 4;
						ty = minHeight;
						while ((myWorld.isSolid(tx, ty)) && (ty > 0)) {
							ty--;
						}
						if (myWorld.isEmpty(tx - 4, ty, 8, 1)) {
							monsterAdd(16, tx, ty, 10, 0);
						}

						myWorld.nextMediumObstacle += ((getRandom(16)) + 16);
					} else {
						tx = (myWorld.worldOffsetX + myWorld.displayW);
						ty = 5;

						// tx is in pixels and is shifted to tiles for the check. ty = 5 becomes
						// tile row 0 after >> 4, but the two spawn calls get the unshifted values.
						if (myWorld.isEmpty(tx >> 4, ty >> 4, 3, 2)) {
							monsterAdd(0, tx, ty + 1, 7, 3);
							monsterAdd(0, tx + 1, ty, 7, 2);
						}

						myWorld.nextMediumObstacle += (getRandom(4) + 24);
					}

					myWorld.nextMediumObstacle += 8;
				}
			}

			if (myWorld.nextSmallObstacle < endOfScreen) {
				while (myWorld.nextSmallObstacle < endOfScreen) {
					tx = myWorld.nextSmallObstacle;
					ty = minHeight;
					while ((myWorld.isSolid(tx, ty)) && (ty > 0)) {
						ty--;
					}

					tx2 = getRandom(100);

					if (!myWorld.isSolid(tx, ty)) {
						if (tx2 > 80) {
							monsterAdd(35, tx, ty, 10, 0);

							myWorld.nextSmallObstacle += (getRandom(4));
						} else {
							if (tx2 > 70) {
								monsterAdd(34, tx, ty, 10, 0);
							} else {
								if (tx2 > 30) {
									// This requires the 4 tiles above the found free tile to be
									// empty. If ty is below 4, the check starts at a negative row.
									if (myWorld.isEmpty(tx, ty - 4, 1, 4)) {
										monsterAdd(37, tx, ty, 10, 0);
									}
								}
							}
						}

					}

					myWorld.nextSmallObstacle += 2;
				}
			}

			break;

		default:
			// only the first levels of these worlds get obstacles spawned here
			if (myWorld.level < 3) {
				if (myWorld.nextBigObstacle < offX) {
					while (myWorld.nextBigObstacle < offX) {
						tx = (myWorld.worldOffsetX + myWorld.displayW) >> 4;
						ty = minHeight;
						if ((tx < myWorld.LEVELWIDTH - 16)) {
							if (myWorld.isEmpty(tx - 6, 0, 12, 6)) {
								monsterAdd(21, tx, ty, 3, 0);
								myWorld.cleanHeightMap(tx, 5);
								myWorld.nextBigObstacle += (((32 + getRandom(16)) << 4));
							} else {
								// If the wide 12-column area is blocked, this tries a narrower
								// 6-column area 4 tiles further right, with a different obstacle
								// type.
								tx += 4;
								if (myWorld.isEmpty(tx, 0, 6, 6)) {
									monsterAdd(20, tx, ty, 3, 0);
									myWorld.cleanHeightMap(tx, 5);
									myWorld.nextBigObstacle += (((32 + getRandom(16)) << 4));
								}
							}
						}

						myWorld.nextBigObstacle += 128;
					}
				}

				if (myWorld.nextSmallObstacle < endOfScreen) {
					while (myWorld.nextSmallObstacle < endOfScreen) {
						tx = myWorld.nextSmallObstacle;
						ty = minHeight;
						while ((myWorld.isSolid(tx, ty)) && (ty > 0)) {
							ty--;
						}

						if (!myWorld.isSolid(tx, ty)) {
							if (getRandom(64) > 32) {
								monsterAdd(1, tx, ty, 5, getRandom(2) + 6);
							} else {
								monsterAdd(1, tx, ty, 5, getRandom(3));
							}

							myWorld.nextSmallObstacle += getRandom(4);
						}

						myWorld.nextSmallObstacle += 8;
					}
				}
			}

			break;
		}

	}

	public final void addPowerup(int sx, int sy) {
		int powerupType = 5;
		int randomWeapon = 2 + getRandom(5);

		// step to the next unlocked weapon, wrapping around to 1
		while (!activePlayer.unlockedWeapons[randomWeapon]) {
			randomWeapon++;
			if (randomWeapon > 9) {
				randomWeapon = 1;
			}
		}

		// force a not yet unlocked weapon once in specific levels
		if ((!spawnedPu) && (activePlayer.unlockedWeapons[2] == false) && (myWorld.world == 1) && (myWorld.level == 2)) {
			// world 1 level 2
			powerupType = 2;

			// spawnedPu is only ever set here, never cleared, so each forced weapon drop happens
			// at most once per myCanvas instance, and every later call in those levels falls
			// through to the random weapon.
			spawnedPu = true;
		} else if ((!spawnedPu) && (activePlayer.unlockedWeapons[4] == false) && (myWorld.world == 2) && (myWorld.level == 1)) {
			// world 2 level 1
			powerupType = 4;

			spawnedPu = true;
		} else if ((!spawnedPu) && (activePlayer.unlockedWeapons[3] == false) && (myWorld.world == 3) && (myWorld.level == 1)) {
			// world 3 level 1
			powerupType = 3;

			spawnedPu = true;
		} else if ((!spawnedPu) && (activePlayer.unlockedWeapons[5] == false) && (myWorld.world == 4) && (myWorld.level == 1)) {
			// world 4 level 1
			powerupType = 5;

			spawnedPu = true;
		} else if ((!spawnedPu) && (activePlayer.unlockedWeapons[7] == false) && (myWorld.world == 5) && (myWorld.level == 1)) {
			// world 5 level 1
			powerupType = 7;

			spawnedPu = true;
		} else if ((!spawnedPu) && (activePlayer.unlockedWeapons[8] == false) && (myWorld.world == 6) && (myWorld.level == 1)) {

			// world 6 level 1
			powerupType = 8;

			spawnedPu = true;
		} else {
			powerupType = randomWeapon;
		}

		monsterAdd(26, sx, sy, 7, powerupType);
	}

	public final void addShop(int sx, int sy) {
		int shopItem = 100 + getRandom(4);

		monsterAdd(33, sx, sy, 10, shopItem);
		// This uses the static tx left over from the last MonsterSpawn step, not sx, so the
		// cleared height-map column depends on the previous spawn position.
		myWorld.cleanHeightMap(tx - 1, 5);
	}



	public final void WildWildWest() {

		// Level 3 uses only 82 columns; the rest is left for the set piece placed further down.
		if (myWorld.level==3) {
			// only populate half of the world
			myWorld.LEVELWIDTH=82;
		}

		myWorld.put(0,7,myWorld.LEVELWIDTH,4,TileMap.cTILE);

		// Small obstacle and powerup markers are tile columns; medium and big ones are shifted by
		// 4 into pixels, e.g. (5+16)<<4 = 336.
		myWorld.nextSmallObstacle=(getRandom(16)+11);
		myWorld.nextMediumObstacle=(getRandom(16)+16)<<4;
		myWorld.nextBigObstacle=(getRandom(8)+24)<<4;
		myWorld.nextPowerup=(getRandom(64)+16);

		// create random dips in ground
		tx=(getRandom(8));
		while (tx<myWorld.LEVELWIDTH) {
			if (getRandom(32)>=16) {
				myWorld.bumpDown(tx);
			} else {
				myWorld.bumpUp(tx);
			}

			tx+=(getRandom(8)+4);
		}




		if (myWorld.level==3) {

			// Pixel x: with LEVELWIDTH 82, ((82-24)<<4)-152 = 776; ty ends up at -4.
			tx=(((myWorld.LEVELWIDTH-24)<<4)-152);
			ty=112;
			ty=ty-116;
			monsterAdd(48,tx,ty,12,0);

			// Pushing these markers to the level end in pixels means no medium or big obstacles
			// spawn on level 3.
			myWorld.nextMediumObstacle=myWorld.LEVELWIDTH<<4;
			myWorld.nextBigObstacle=myWorld.LEVELWIDTH<<4;

			tx=(getRandom(16)+11);
			ty=6;
			while (tx<(myWorld.LEVELWIDTH-28)) {
				if (!myWorld.isSolid(tx, ty)) {
					monsterAdd(0,tx,ty,7,0);
				}
				tx+=(getRandom(8)+4);
			}

			tx=(getRandom(64)+8);
			ty=(16);
			while (tx<myWorld.LEVELWIDTH) {
				monsterAdd(5,tx,ty,18,12);
				tx+=(getRandom(64)+32);
			}


			// Pixel x again: (82<<4)-85 = 1227.
			tx=(((myWorld.LEVELWIDTH)<<4)-85);
			ty=52;
			monsterAdd(5,tx,ty,3,5);

			tx=(myWorld.LEVELWIDTH-10);
			ty=6;
			monsterAdd(23,tx,ty,0,0);

		} else {

			tx=(getRandom(8)+32);
			while (tx<myWorld.LEVELWIDTH-32) {
				monsterAdd(3,tx,2,10,0);
				// Flattens the ground under each placed item so it sits level.
				myWorld.cleanHeightMap(tx-1,5);
				tx+=80;
			}

			// place shops, only on later levels or if player has enough coins
			if (myWorld.level>1 || myPlayer.coins>=(25)) {
				tx=(getRandom(48)+10);
				ty=7;
				while (tx<(myWorld.LEVELWIDTH-24)) {
					// Slides right until a 7-wide row above the ground is free, so the shop never
					// overlaps earlier placements; with no free span before the level end this
					// keeps stepping past the edge.
					while (!myWorld.isEmpty(tx-1, ty-1, 7, 1) ) {
						tx++;
					}
					addShop(tx,ty);
					tx+=(getRandom(32)+48);
				}
			}

			// The four variants are spread evenly: above 60, above 40, above 20, else.
			tx=(getRandom(16));
			while (tx<myWorld.LEVELWIDTH-16) {

				tx2=getRandom(80);

				if (tx2>60) {
					monsterAdd(5,tx,4,17,1);
				} else if (tx2>40) {
					monsterAdd(5,tx,6,17,3);
				} else if (tx2>20) {
					monsterAdd(5,tx,4,17,2);
				} else {
					monsterAdd(5,tx,6,17,4);
				}
				tx+=(getRandom(20)+1);
			}

			// place platforms
			tx=(getRandom(8)+16);

			ty=6;
			while (tx<myWorld.LEVELWIDTH-16) {
				// Skips right past any occupied tile so the platform starts at a free column, then
				// steps back one so the check below includes the column just before it.
				while (myWorld.get(tx, ty)!=TileMap.cEMPTY && (tx<myWorld.LEVELWIDTH-16)) {
					tx++;
				}
				tx--;
				if (myWorld.isEmpty(tx-1,ty,5,1) && (tx<myWorld.LEVELWIDTH-16)) {
					myWorld.cleanHeightMap(tx-1,6);
					if (!myWorld.isSolid(tx-1,ty)) {
						monsterAdd(0,tx-1,ty,7,0);
					}
					if (!myWorld.isSolid(tx,ty)) {
						monsterAdd(0,tx,ty,7,1);
					}
					monsterAdd(0,tx,ty-1,7,0);
					monsterAdd(2,tx+2,ty-2,17,0);

					monsterAdd(1,tx+4,ty-3,5,2);

					// nextPowerup is in tiles; once the platform reaches it, a powerup is dropped
					// and the next one is pushed 15 to 38 tiles further on.
					if (myWorld.nextPowerup<=(tx+4)) {
						addPowerup(tx+5+getRandom(2),(ty-4));
						myWorld.nextPowerup=(tx+5+10+(getRandom(24)));
					}

					if (getRandom(80)>40) {
						// This monster takes pixel coordinates, hence the shift by 4 (16 pixels
						// per tile), unlike the tile-based calls around it.
						monsterAdd(7,(tx+4)<<4,(ty-3)<<4,7,2);
					}

					if (getRandom(80)>32) {
						tx+=2;
						int i=getRandom(4);
						// Extends the platform up to three more 3-tile segments, each only while
						// the row below stays empty and inside the right margin.
						while (--i>=0) {
							if (tx<myWorld.LEVELWIDTH-16 && myWorld.isEmpty(tx-1,ty,5,1)) {
								// add items on platform as its generated
								tx+=3;
								monsterAdd(2,tx,ty-2,17,0);
								monsterAdd(1,tx,ty-3,5,getRandom(3));

								if (myWorld.nextPowerup<=tx) {
									addPowerup(tx+getRandom(2),(ty-3));
									myWorld.nextPowerup=(tx+5+10+(getRandom(24)));
								}
							}
						}
					}

					if (getRandom(64)>48) {
						if (myWorld.isEmpty(tx+5, ty, 2, 1)) {
							monsterAdd(2,tx+5,ty-3,17,0);
							myWorld.cleanHeightMap(tx+5,3);
						}
					}

					// Skips past the platform just built so the next search does not start inside
					// it.
					tx+=7;
				}
				tx+=(getRandom(16)+8);
			}


			tx=(getRandom(16)+11);
			ty=6;
			while (tx<myWorld.LEVELWIDTH-12) {
				if (!myWorld.isSolid(tx, ty)) {
					if (getRandom(64)>54) {
						monsterAdd(0,tx,ty,7,getRandom(2));
					} else {
						monsterAdd(0,tx,ty,7,0);
					}
				}
				tx+=(getRandom(8)+4);
			}

			tx=(getRandom(64)+8);
			ty=(16);
			while (tx<myWorld.LEVELWIDTH) {
				monsterAdd(5,tx,ty,18,12);
				tx+=(getRandom(64)+32);
			}

			// The end-of-level object sits 8 tiles before the edge, with 14 tiles of ground
			// flattened from two tiles to its left.
			tx=myWorld.LEVELWIDTH-8;
			monsterAdd(14,tx,5,7,1);
			myWorld.cleanHeightMap(tx-2,14);
		}
	}



	public final void TheWasteLands() {

		if (myWorld.level==3) {
			// only populate half of the world
			myWorld.LEVELWIDTH=82;
		}

		myWorld.put(0,7,myWorld.LEVELWIDTH,4,TileMap.cTILE);

		if (myWorld.level==1) {
			// Level 1 starts with the world shaking.
			myWorld.worldShake=64;
		}

		myWorld.nextSmallObstacle=(getRandom(16)+18);
		myWorld.nextMediumObstacle=(getRandom(16)+16)<<4;
		myWorld.nextBigObstacle=(getRandom(8)+40)<<4;
		myWorld.nextPowerup=(getRandom(64)+16);

		// create random dips in ground
		tx=(getRandom(8));
		while (tx<myWorld.LEVELWIDTH) {
			if (getRandom(32)>=16) {
				myWorld.bumpDown(tx);
			} else {
				myWorld.bumpUp(tx);
			}

			tx+=(getRandom(8)+4);
		}





		tx=(getRandom(8)+16);
		while (tx<myWorld.LEVELWIDTH-32) {
			monsterAdd(24,tx,7,17,0);
			tx+=(getRandom(12)+6);
		}



		tx=(getRandom(16));
		ty=(6);
		while (tx<myWorld.LEVELWIDTH-16) {

			tx2=getRandom(80);

			if ((myWorld.isEmpty(tx, ty, 1, 1))) {
				if (tx2>40) {
					monsterAdd(5,tx,ty,17,7);
				} else {
					monsterAdd(5,tx,ty,17,8);
				}
			}
			tx += (getRandom(20) + 1);
		}


		if (myWorld.level==3) {

			// Pixel x: ((82-16)<<4)-152 = 904; ty ends up at 1.
			tx=(((myWorld.LEVELWIDTH-16)<<4)-152);
			ty=112;
			ty=ty-111;
			monsterAdd(49,tx,ty,12,0);

			myWorld.nextMediumObstacle=myWorld.LEVELWIDTH<<4;
			myWorld.nextBigObstacle=myWorld.LEVELWIDTH<<4;
			myWorld.nextDropShip=myWorld.LEVELWIDTH<<4;

			// Converts the pixel x back to tiles, offset by the screen width, so these four items
			// sit around a screen-relative point left of the placed object.
			tx=((tx)-(Render.width-159));
			tx>>=4;
			ty=5;
			monsterAdd(2,tx,ty,17,0);
			monsterAdd(2,tx+2,ty,17,0);
			monsterAdd(2,tx-2,ty-2,17,0);
			monsterAdd(2,tx+4,ty-2,17,0);


			tx=(getRandom(16)+11);
			ty=6;
			while (tx<(myWorld.LEVELWIDTH-28)) {
				if (!myWorld.isSolid(tx, ty)) {
					if (getRandom(64)>54) {
						monsterAdd(0,tx,ty,7,getRandom(2));
					} else {
						monsterAdd(0,tx,ty,7,0);
					}
				}
				tx+=(getRandom(8)+4);
			}



			tx=((myWorld.LEVELWIDTH<<4)-97);
			ty=(17);
			monsterAdd(5,tx,ty,18,10);
			// tx is in pixels here, so it is shifted back to tiles before flattening.
			myWorld.cleanHeightMap(tx>>4,6);



			tx=myWorld.LEVELWIDTH-8;
			monsterAdd(14,tx,5,7,1);
			myWorld.cleanHeightMap(tx-2,9);
			// Level 3 stops here; the shop, platforms and other placements below run only on
			// levels 1 and 2.
			return;


		}



		tx=myWorld.LEVELWIDTH-8;
		monsterAdd(14,tx,5,7,1);
		myWorld.cleanHeightMap(tx-2,5);

		tx=(getRandom(8)+32);
		while (tx<myWorld.LEVELWIDTH-32) {
			monsterAdd(3,tx,2,10,0);
			myWorld.cleanHeightMap(tx-1,5);
			tx+=80;
		}


		// find place to drop the shop
		tx=(getRandom(48)+10);
		ty=7;
		// Unlike Wild West this shop is always placed, exactly once.
		while (!myWorld.isEmpty(tx-1, ty-1, 7, 1) ) {
			tx++;
		}
		addShop(tx,ty);





		// place platforms
		tx=(getRandom(64)+64);

		ty=6;
		while (tx<myWorld.LEVELWIDTH-16) {
			while (myWorld.get(tx, ty)!=TileMap.cEMPTY && (tx<myWorld.LEVELWIDTH-16)) {
				tx++;
			}
			tx--;
			if (myWorld.isEmpty(tx-1,ty,5,1) && (tx<myWorld.LEVELWIDTH-16)) {
				myWorld.cleanHeightMap(tx-1,6);
				if (!myWorld.isSolid(tx-1,ty)) {
					monsterAdd(0,tx-1,ty,7,0);
				}
				if (!myWorld.isSolid(tx,ty)) {
					monsterAdd(0,tx,ty,7,1);
				}
				monsterAdd(0,tx,ty-1,7,0);
				monsterAdd(2,tx+2,ty-2,17,0);

				monsterAdd(1,tx+4,ty-3,5,2);

				if (myWorld.nextPowerup<=(tx+4)) {
					addPowerup(tx+5+getRandom(2),(ty-4));
					myWorld.nextPowerup=(tx+5+10+(getRandom(24)));
				}

				if (getRandom(80)>40) {
					monsterAdd(7,(tx+4)<<4,(ty-3)<<4,7,2);
				}

				if (getRandom(80)>32) {
					tx+=2;
					int i=getRandom(4);
					while (--i>=0) {
						if (tx<myWorld.LEVELWIDTH-16 && myWorld.isEmpty(tx-1,ty,5,1)) {
							// add items on platform as its generated
							tx+=3;
							monsterAdd(2,tx,ty-2,17,0);
							monsterAdd(1,tx,ty-3,5,getRandom(3));

							if (myWorld.nextPowerup<=tx) {
								addPowerup(tx+getRandom(2),(ty-4));
								myWorld.nextPowerup=(tx+10+(getRandom(24)));
							}
						}
					}
				}

				if (getRandom(64)>48) {
					if (myWorld.isEmpty(tx+5, ty, 2, 1)) {
						monsterAdd(2,tx+5,ty-3,17,0);
						myWorld.cleanHeightMap(tx+5,3);
					}
				}

				tx+=7;
			}
			tx+=(getRandom(48)+24);
		}

		tx=(getRandom(32)+16);
		ty=6;
		while (tx<myWorld.LEVELWIDTH-32) {
			// Requires an 8-wide, 2-high empty block so the small mound built below fits, then
			// skips 48 tiles.
			if (myWorld.isEmpty(tx,ty,8,2)) {
				myWorld.cleanHeightMap(tx-1,8);
				monsterAdd(0,tx,ty,7,1);

				tx+=2;
				monsterAdd(0,tx,ty-1,7,2);

				if (getRandom(48)>24) {
					monsterAdd(0,tx+1,ty-2,7,1);
				}


				tx+=2;
				monsterAdd(0,tx,ty-1,7,2);

				tx+=3;
				monsterAdd(0,tx,ty,7,1);
				tx++;

				if (getRandom(48)>24) {
					monsterAdd(0,tx,ty,7,1);
				}


				tx+=48;
			}
			tx+=(getRandom(48));
		}


		tx=(getRandom(16)+11);
		ty=6;
		while (tx<myWorld.LEVELWIDTH) {
			if (!myWorld.isSolid(tx, ty)) {
				if (getRandom(64)>54) {
					monsterAdd(0,tx,ty,7,getRandom(2));
				} else {
					monsterAdd(0,tx,ty,7,0);
				}
			}
			// The step can be zero, so the same column may be tried twice.
			tx+=(getRandom(16));
		}


		tx=(getRandom(8)+10);
		ty=6;
		while (tx<myWorld.LEVELWIDTH) {
			if (myWorld.isEmpty(tx,ty,1,1)) {
				if (getRandom(64)>48) {
					monsterAdd(8,tx,ty,7,0);
				} else {
					monsterAdd(13,tx,ty,7,0);
				}
			}
			tx+=(getRandom(24)+4);
		}


		tx=(getRandom(16)+24);
		ty=6;
		while (tx<myWorld.LEVELWIDTH-16) {
			if (myWorld.isEmpty(tx,ty,8,1)) {
				monsterAdd(18,tx,ty,1,0);
				tx+=3;
				monsterAdd(18,tx,ty,2,0);
				tx+=3;
				monsterAdd(18,tx,ty,3,0);
				tx+=3;
				tx+=16;
			}
			tx+=(getRandom(24));
		}



		if (myWorld.level==1) {
			monsterAdd(5,0,39,18,6);
		}



		// LEVELWIDTH<<2 is a quarter of the level in pixels; the first object lands in the first
		// quarter, the second after it.
		tx=getRandom(myWorld.LEVELWIDTH<<2)+20;
		ty=38;
		monsterAdd(5,tx,ty,18,14);

		tx=((myWorld.LEVELWIDTH<<2)+getRandom((myWorld.LEVELWIDTH-16)<<2));
		monsterAdd(5,tx,ty,18,14);
	}
	/**
	 * Builds the docks layout; level 3 gets a fixed width of 82 and its own set-up, then returns
	 * before the regular placement passes run.
	 */
	public final void TheDocks() {
		if (myWorld.level == 3) {
			myWorld.LEVELWIDTH = 82;
		}
		myWorld.put(0, 7, myWorld.LEVELWIDTH, 4, TileMap.cTILE);
		myWorld.nextSmallObstacle = 11 + getRandom(16);
		myWorld.nextMediumObstacle = 8;
		myWorld.nextBigObstacle = 24 + getRandom(8);
		// Shifting left by 4 multiplies by 16, so a roll of 24..31 becomes 384..496; this marker
		// is on a different scale from the small and medium ones.
		myWorld.nextBigObstacle = myWorld.nextBigObstacle << 4;
		
		myWorld.nextPowerup = 16 + getRandom(64);
		tx = getRandom(8);
		while (tx < myWorld.LEVELWIDTH) {
			if (getRandom(32) >= 16) {
				myWorld.bumpDown(tx);
			} else {
				myWorld.bumpUp(tx);
			}
			tx += 4 + getRandom(8);
		}
		if (myWorld.level == 3) {
			// With LEVELWIDTH 82: (66 << 4) - 152 = 904, and 904 >> 4 = 56, so the height map is
			// cleared from column 46 for 30 columns.
			tx = ((((myWorld.LEVELWIDTH - 16) << 4) - 152));
			myWorld.cleanHeightMap((tx >> 4) - 10, 30);
			myWorld.bumpUp((tx >> 4) + 3);
			myWorld.bumpUp((tx >> 4) + 6);
			// The two steps leave ty at 42.
			ty = 112;
			ty -= 70;
			monsterAdd(51, tx, ty, 12, 0);
			// Pushing these markers to the level end (82 << 4 = 1312) means none of them is
			// reached in this level.
			myWorld.nextMediumObstacle = (myWorld.LEVELWIDTH) << 4;
			myWorld.nextBigObstacle = (myWorld.LEVELWIDTH) << 4;
			myWorld.nextDropShip = (myWorld.LEVELWIDTH) << 4;
			tx = 11 + getRandom(16);
			ty = 6;
			// Stops 28 columns short of the end, leaving room for the closing placement.
			while (tx < myWorld.LEVELWIDTH - 28) {
				if (myWorld.isSolid(tx, ty) == false) {
					if (getRandom(64) > 54) {
						monsterAdd(0, tx, ty, 7, getRandom(2));
					} else {
						monsterAdd(0, tx, ty, 7, 0);
					}
				}
				tx += 4 + getRandom(8);
			}
			tx = myWorld.LEVELWIDTH - 8;
			monsterAdd(14, tx, 5, 7, 1);
			myWorld.cleanHeightMap(tx - 2, 9);
			// Skips every regular placement pass below.
			return;
		}
		tx = 32 + getRandom(8);
		while (tx < myWorld.LEVELWIDTH - 32) {
			monsterAdd(3, tx, 2, 10, 0);
			myWorld.cleanHeightMap(tx - 1, 5);
			tx += 80;
		}
		tx = 10 + getRandom(48);
		
		ty = 7;
		// Steps right until the 7-wide row above ty is empty, so the first shop starts on a clear
		// spot.
		while (myWorld.isEmpty(tx - 1, ty - 1, 7, 1) == false) {
			tx += 1;
		}
		while (tx < myWorld.LEVELWIDTH - 24) {
			while (myWorld.isEmpty(tx - 1, ty - 1, 7, 1) == false) {
				tx += 1;
			}
			addShop(tx, ty);
			tx += 64 + getRandom(64);
		}
		tx = 16 + getRandom(8);
		ty = 6;
		while (tx < myWorld.LEVELWIDTH - 16) {
			
			// Moves past non-zero tiles without going beyond LEVELWIDTH - 16, then steps back one
			// column.
			while (myWorld.get(tx, ty) != TileMap.cEMPTY) {
				if (tx < myWorld.LEVELWIDTH - 16) {
					tx += 1;
				} else {
					break;
				}
			}
			tx -= 1;
			if (myWorld.isEmpty(tx - 1, ty, 5, 1)) {
				if (tx < myWorld.LEVELWIDTH - 16) {
					myWorld.cleanHeightMap(tx - 1, 6);
					if (myWorld.isSolid(tx - 1, ty) == false) {
						monsterAdd(0, tx - 1, ty, 7, 0);
					}
					if (myWorld.isSolid(tx, ty) == false) {
						monsterAdd(0, tx, ty, 7, 1);
					}
					monsterAdd(0, tx, ty - 1, 7, 0);
					monsterAdd(2, tx + 2, ty - 2, 17, 0);
					monsterAdd(1, tx + 4, ty - 3, 5, 2);
					
					// A powerup is placed only once the scan reaches nextPowerup, and the next one
					// is then set 10..33 columns further on.
					if (myWorld.nextPowerup <= tx + 2) {
						addPowerup((tx + 2 + getRandom(2)), ty - 4);
						myWorld.nextPowerup = (tx + 2) + 10 + getRandom(24);
					}
					
					if (getRandom(80) > 40) {
						// These coordinates are shifted by 4, unlike the column values used by the
						// neighbouring calls.
						monsterAdd(7, ((4 + tx) << 4), ((ty - 3) << 4), 7, 2);
					}
					if (getRandom(80) > 32) {
						tx += 2;
						int r = getRandom(4);
						while (--r >= 0) {
							if (tx < myWorld.LEVELWIDTH - 16) {
								if (myWorld.isEmpty(tx - 1, ty, 5, 1)) {
									tx += 3;
									monsterAdd(2, tx, ty - 2, 17, 0);
									monsterAdd(1, tx, ty - 3, 5, getRandom(4));
									if (myWorld.nextPowerup <= tx) {
										addPowerup((tx + getRandom(2)), ty - 4);
										myWorld.nextPowerup = tx + 10 + getRandom(24);
									}
								}
							}
						}
					}
					if (getRandom(64) > 48) {
						if (myWorld.isEmpty(tx + 5, ty, 2, 1)) {
							monsterAdd(2, tx + 5, ty - 3, 17, 0);
							myWorld.cleanHeightMap(tx + 5, 3);
						}
					}
					
					tx2 = getRandom(8);
					tx += 3;
					
					ty2 = ty;
					// Adds tx2 rising steps (0..7). Each step moves 3 columns, and whenever the
					// countdown is a multiple of 4 the row moves up by 2.
					while (tx2 > 0) {
						monsterAdd(2, tx, ty2 - 3, 17, 0);
						if (tx % 2 == 0) {
							monsterAdd(1, tx + 1, ty2 - 4, 5, getRandom(4));
						}
						tx += 3;
						if (tx2 % 4 == 0) {
							ty2 -= 2;
						}
						tx2--;
					}
					tx += 7;
				}
			}
			tx += 8 + getRandom(16);
		}
		
		tx = 11 + getRandom(16);
		ty = 6;
		while (tx < myWorld.LEVELWIDTH) {
			if (myWorld.isSolid(tx, ty) == false) {
				if (getRandom(64) > 54) {
					monsterAdd(0, tx, ty, 7, getRandom(2));
				} else {
					monsterAdd(0, tx, ty, 7, 0);
				}
			}
			// The step can be 0, so the same column may be tried again.
			tx += getRandom(16);
		}
		
		tx = 16 + getRandom(16);
		while (tx < myWorld.LEVELWIDTH) {
			monsterAdd(4, tx, 0, 17, getRandom(2));
			tx += 5 + getRandom(32);
		}
		tx = 8 + getRandom(8);
		ty = 6;
		while (tx < myWorld.LEVELWIDTH - 16) {
			while (myWorld.get(tx, ty) != TileMap.cEMPTY) {
				if (tx < myWorld.LEVELWIDTH - 16) {
					tx += 1;
				} else {
					break;
				}
			}
			tx -= 1;
			if (myWorld.get(tx - 1, ty) == TileMap.cEMPTY) {
				if (tx < myWorld.LEVELWIDTH - 16) {
					myWorld.cleanHeightMap(tx - 1, 6);
					if (myWorld.isSolid(tx - 1, ty) == false) {
						monsterAdd(0, tx - 1, ty, 7, 0);
					}
					if (myWorld.isSolid(tx, ty) == false) {
						monsterAdd(0, tx, ty, 7, 1);
					}
					monsterAdd(0, tx, ty - 1, 7, 0);
					monsterAdd(2, tx + 2, ty - 2, 17, 0);
					monsterAdd(1, tx + 4, ty - 3, 5, 2);
					
					if (myWorld.nextPowerup <= tx + 2) {
						addPowerup((tx + 2 + getRandom(2)), ty - 4);
						myWorld.nextPowerup = (tx + 2) + 10 + getRandom(24);
					}
					
					if (getRandom(80) > 32) {
						tx += 2;
						int r = getRandom(4);
						while (--r >= 0) {
							if (tx < myWorld.LEVELWIDTH - 16) {
								tx += 3;
								monsterAdd(2, tx, ty - 2, 17, 0);
								monsterAdd(1, tx, ty - 3, 5, getRandom(3));
								if (myWorld.nextPowerup <= tx) {
									addPowerup((tx + getRandom(2)), ty - 4);
									myWorld.nextPowerup = tx + 10 + getRandom(24);
								}
							}
						}
					}
					if (getRandom(64) > 48) {
						monsterAdd(2, tx + 5, ty - 3, 17, 0);
						myWorld.cleanHeightMap(tx + 5, 3);
					}
					tx += 7;
				}
			}
			tx += 16 + getRandom(16);
		}
		tx = 48;
		ty = 6;
		while (tx < myWorld.LEVELWIDTH - 16) {
			tx2 = getRandom(64);
			// Rolls above 48 (about a quarter) take the first branch and 25..48 the second. Lower
			// rolls only advance tx.
			if (tx2 > 48) {
				if (myWorld.isEmpty(tx - 2, 0, 6, 1)) {
					monsterAdd(9, tx, ty, 10, 0);
					monsterAdd(0, tx - 1, ty, 7, 1);
				}
				myWorld.cleanHeightMap(tx, 3);
				tx += 24 + getRandom(24);
			} else if (tx2 > 24) {
				if (myWorld.isEmpty(tx - 4, ty, 8, 1)) {
					monsterAdd(16, tx, ty, 10, 0);
				}
				tx += 16 + getRandom(16);
			} else {
				tx += 16 + getRandom(16);
			}
		}
		// Fixed placement 16 columns before the end, with 9 columns cleared starting two columns
		// to its left.
		tx = myWorld.LEVELWIDTH - 16;
		monsterAdd(14, tx, 5, 7, 1);
		myWorld.cleanHeightMap(tx - 2, 9);
		
	}

	public final void TheJungle() {
		// Level 3 gets a fixed width of 82 before the ground fill below uses LEVELWIDTH.
		if (myWorld.level == 3) {
			myWorld.LEVELWIDTH = 82;
		}
		myWorld.put(0, 7, myWorld.LEVELWIDTH, 4, TileMap.cTILE);

		if (myWorld.level == 1) {
			myWorld.nextSmallObstacle = getRandom(16) + 21;
			myWorld.nextMediumObstacle = 18;
			// The addition binds tighter than the shift, so this is (random + 24) * 16; a roll of
			// 3 gives 432.
			myWorld.nextBigObstacle = getRandom(8) + 24 << 4;
			myWorld.nextPowerup = 16 + getRandom(64);
		} else {
			myWorld.nextSmallObstacle = getRandom(16) + 11;
			myWorld.nextMediumObstacle = 8;
			myWorld.nextBigObstacle = getRandom(8) + 24 << 4;
			myWorld.nextPowerup = 16 + getRandom(64);
		}

		for (tx = getRandom(8); tx < myWorld.LEVELWIDTH; tx += 4 + getRandom(8)) {
			if (getRandom(32) >= 16) {
				myWorld.bumpDown(tx);
			} else {
				myWorld.bumpUp(tx);
			}
		}

		if (myWorld.level == 3) {
			// Tile column converted to 16-per-tile units; with width 82 this is (82 - 32) * 16 =
			// 800.
			tx = (myWorld.LEVELWIDTH - 32) << 4;
			ty = 112;
			// Ends at 14 (112 - 98).
			ty -= 98;
			monsterAdd(5, tx, ty, 12, 27);

			monsterAdd(50, tx, ty, 12, 0);
			// These are set to the level width times 16, past the last column in those units.
			myWorld.nextSmallObstacle = myWorld.LEVELWIDTH << 4;
			myWorld.nextMediumObstacle = myWorld.LEVELWIDTH << 4;
			myWorld.nextBigObstacle = myWorld.LEVELWIDTH << 4;
			myWorld.nextDropShip = myWorld.LEVELWIDTH << 4;

			// Shifting right by 4 turns tx back into a column, so this lands 2 columns past column
			// 50.
			monsterAdd(0, (tx >> 4) + 2, 6, 7, 1);

			for (tx = 11 + getRandom(16), ty = 6; tx < (myWorld.LEVELWIDTH - 32); tx += 4 + getRandom(8)) {

				if (!myWorld.isSolid(tx, ty)) {
					if (getRandom(64) > 54) {
						monsterAdd(0, tx, ty, 7, getRandom(2));
					} else {
						monsterAdd(0, tx, ty, 7, 0);
					}
				}
			}

			for (tx = getRandom(8); tx < (myWorld.LEVELWIDTH - 16); tx += getRandom(16) + 1) {
				monsterAdd(5, tx, 4, 17, 9);
			}

			tx = myWorld.LEVELWIDTH - 8;
			monsterAdd(14, tx, 5, 7, 1);
			myWorld.cleanHeightMap(tx - 2, 9);
			
			// Level 3 stops here and skips all the placement passes below.
			return;
		}
		for (tx = getRandom(8); tx < (myWorld.LEVELWIDTH - 16); tx += getRandom(16) + 1) {
			monsterAdd(5, tx, 4, 17, 9);
		}

		for (tx = 32 + getRandom(8); tx < (myWorld.LEVELWIDTH - 32); tx += 80) {
			monsterAdd(3, tx, 2, 10, 0);
			myWorld.cleanHeightMap(tx - 1, 5);
		}

		tx = 10 + getRandom(48);
		ty = 7;
		// This has no upper bound; tx advances until a 7x1 empty strip is found.
		while (!myWorld.isEmpty(tx - 1, ty - 1, 7, 1)) {
			tx++;
		}
		while (tx < (myWorld.LEVELWIDTH - 24)) {
			while (!myWorld.isEmpty(tx - 1, ty - 1, 7, 1)) {
				tx++;
			}
			addShop(tx, ty);
			tx += 72 + getRandom(32);
		}

		// ######################## ######################## ########################
		// LOTS OF PLATFORMS, MANY ENEMIES
		// ######################## ######################## ########################
		tx = 16 + getRandom(8);
		ty = 6;
		while (tx < (myWorld.LEVELWIDTH - 16)) {
			// The loop stops on the first cell where get returns 0, or at the right margin.
			while ((myWorld.get(tx, ty) != TileMap.cEMPTY) && (tx < (myWorld.LEVELWIDTH - 16))) {
				tx++;
			}

			// Step back one column, onto the last cell the scan passed.
			tx--;
			if (myWorld.isEmpty(tx - 1, ty, 5, 1)) {
				if (tx < (myWorld.LEVELWIDTH - 16)) {
					myWorld.cleanHeightMap(tx - 1, 6);

					if (!myWorld.isSolid(tx - 1, ty)) {
						monsterAdd(0, tx - 1, ty, 7, 0);
					}
					if (!myWorld.isSolid(tx, ty)) {
						monsterAdd(0, tx, ty, 7, 1);
					}

					monsterAdd(0, tx, ty - 1, 7, 0);
					monsterAdd(2, tx + 2, ty - 2, 17, 0);
					monsterAdd(1, tx + 4, ty - 3, 5, 2);

					// nextPowerup is a column threshold; after each drop it moves 10 to 33 columns
					// ahead.
					if (myWorld.nextPowerup <= tx + 2) {
						addPowerup(tx + 2 + getRandom(2), ty - 4);
						myWorld.nextPowerup = (tx + 2 + 10) + getRandom(24);
					}
					if (getRandom(80) > 40) {
						// This call takes positions scaled by 16, unlike the column values used
						// around it.
						monsterAdd(7, (tx + 4) << 4, (ty - 3) << 4, 7, 2);
					}

					if (getRandom(80) > 32) {
						tx += 2;
						// The pre-decrement makes this run exactly count times, 0 to 3.
						for (int count = getRandom(4); --count >= 0;) {
							if (tx < (myWorld.LEVELWIDTH - 16)) {
								if (myWorld.isEmpty(tx - 1, ty, 5, 1)) {
									tx += 3;
									monsterAdd(2, tx, ty - 2, 17, 0);
									monsterAdd(1, tx, ty - 3, 5, getRandom(3));

									if (myWorld.nextPowerup <= tx) {
										addPowerup(tx + getRandom(2), ty - 4);
										myWorld.nextPowerup = (tx + 10) + getRandom(24);
									}
								}
							}
						}
					}

					if (getRandom(64) > 48) {
						if (myWorld.isEmpty(tx + 5, ty, 2, 1)) {
							monsterAdd(2, tx + 5, ty - 3, 17, 0);
							myWorld.cleanHeightMap(tx + 5, 3);
						}
					}

					// tx2 counts down from 0 to 7 steps, and each step moves tx 3 columns to the
					// right.
					for (tx2 = getRandom(8), tx += 3, ty2 = ty; tx2 > 0; tx2--) {
						monsterAdd(2, tx, ty2 - 3, 17, 0);
						// This only fires on even columns.
						if ((tx % 2) == 0) {
							monsterAdd(1, tx + 1, ty2 - 4, 5, getRandom(3));
						}
						tx += 3;

						// Every fourth step lifts the row by 2.
						if ((tx2 % 4) == 0) {
							ty2 -= 2;
						}
					}
					tx += 7;
				}
			}

			tx += 8 + getRandom(16);
		}

		tx = 48;
		ty = 6;
		while (tx < (myWorld.LEVELWIDTH - 16)) {
			tx2 = getRandom(64);
			if (tx2 > 48) {
				if (myWorld.isEmpty(tx - 2, 0, 6, 1)) {
					monsterAdd(9, tx, ty, 10, 0);
					monsterAdd(0, tx - 1, ty, 7, 1);
				}

				myWorld.cleanHeightMap(tx, 3);
				tx += 24 + getRandom(24);
			} else if (tx2 > 24) {
				if (myWorld.isEmpty(tx - 4, ty, 8, 1)) {
					monsterAdd(16, tx, ty, 10, 0);
				}
				tx += 16 + getRandom(16);
			} else {
				tx += 16 + getRandom(16);
			}
		}

		tx = 11 + getRandom(16);
		ty = 6;
		while (tx < (myWorld.LEVELWIDTH - 12)) {
			if (!myWorld.isSolid(tx, ty)) {
				if (getRandom(64) > 54) {
					monsterAdd(0, tx, ty, 7, getRandom(2));
				} else {
					monsterAdd(0, tx, ty, 7, 0);
				}
			}
			tx += 4 + getRandom(8);
		}

		tx = 8;
		ty = 16;
		monsterAdd(5, tx, ty, 18, 11);
		monsterAdd(5, tx, ty, 18, 15);
		monsterAdd(5, tx, ty, 18, 16);

		// With width 100 this lands between 190 and 989.
		tx = 190 + getRandom(myWorld.LEVELWIDTH << 3);
		ty = 16;
		monsterAdd(5, tx, ty, 18, 11);
		monsterAdd(5, tx, ty, 18, 15);
		monsterAdd(5, tx, ty, 18, 16);

		// Starts at width * 4; with width 100 it falls between 400 and 1071.
		tx = (myWorld.LEVELWIDTH << 2) + getRandom((myWorld.LEVELWIDTH - 16) << 3);
		monsterAdd(5, tx, ty, 18, 11);
		monsterAdd(5, tx, ty, 18, 15);
		monsterAdd(5, tx, ty, 18, 16);

		tx = myWorld.LEVELWIDTH - 8;
		monsterAdd(14, tx, 5, 7, 1);
		myWorld.cleanHeightMap(tx - 2, 5);

	}
	
	/**
	 * Builds one level: ground strip, height bumps, then either the level-3 layout (early return)
	 * or the normal passes for bases, obstacles and enemies.
	 */
	public final void TheArctic() {
		if (myWorld.level==3) {
			myWorld.LEVELWIDTH=65*2;	
		}
		
		myWorld.put(0, 7, myWorld.LEVELWIDTH, 4, TileMap.cTILE);
		
		myWorld.nextSmallObstacle=11+getRandom(16);
		myWorld.nextMediumObstacle=8;
		// Shifted left by 4 (times 16), so this threshold is in pixels, e.g. 24..31 tiles gives
		// 384..496, unlike the tile-based small and medium values.
		myWorld.nextBigObstacle=(24+getRandom(8))<<4;
		myWorld.nextPowerup = 16+ getRandom(64);
		
		// random middle highlands
		// let's bump some areas
		tx=getRandom(8);
		while (tx<myWorld.LEVELWIDTH) {
			if (getRandom(32)>=16) {
				// bump down
				myWorld.bumpDown(tx);
			} else {
				// bump up
				myWorld.bumpUp(tx);
			}
			// Steps of 4..11 tiles keep bumps spaced so neighbouring ones never share a column.
			tx+=(4+getRandom(8));
		}
		
		if (myWorld.level==3) {
			// Pixel coordinate: 16 tiles of 16 pixels times 3 gives 768, and tx>>4 turns it back
			// into tile 48 for the bumps.
			tx=(16*16*3);

			myWorld.bumpUp((tx>>4)+3);
			myWorld.bumpUp((tx>>4)+6);

			
			ty=-3*16;
			monsterAdd(52, tx, ty, 12, 0);
			
			// Setting these thresholds to the level's pixel width pushes medium, big and drop-ship
			// spawns past the end, so none appear.
			myWorld.nextMediumObstacle=myWorld.LEVELWIDTH<<4;
			myWorld.nextBigObstacle=myWorld.LEVELWIDTH<<4;
			myWorld.nextDropShip=myWorld.LEVELWIDTH<<4;
			return;
		}
		
		tx=32+getRandom(8);
		while (tx<myWorld.LEVELWIDTH-32) {
			monsterAdd(3, tx, 2, 10, 0);
			myWorld.cleanHeightMap(tx-1, 5);
			tx+=5*16;
		}
		
		// shop on lowland
		tx=10+getRandom(48);
		// scan for empty platform
		ty=7;
		// Slides right until a 7-wide row above the floor is clear; if none is clear this only
		// stops when isEmpty reports true for the area past the map edge.
		while (myWorld.isEmpty(tx-1, ty-1, 7, 1)==false) {
			tx++;
		}
		while (tx<myWorld.LEVELWIDTH-24) {
			// Every later shop gets the same scan, so it never lands on an occupied row.
			while (myWorld.isEmpty(tx-1, ty-1, 7, 1)==false) {
				tx++;
			}
			addShop(tx, ty);
			tx+=72+getRandom(32);
		}
		
		
		// show all the signs
		tx=getRandom(8);
		while (tx<myWorld.LEVELWIDTH-16) {
			monsterAdd(5, tx, 4, 17, 9);
			tx+=1+getRandom(16);
		}
		
		
		// and right at the start of the level
		tx=myWorld.worldOffsetX+myWorld.displayW;
		ty=myWorld.worldOffsetY;
		monsterAdd(31, tx, ty, 7, 0);
		
		// and in the bases
		tx=16+getRandom(8);
		ty=6;
		while (tx<myWorld.LEVELWIDTH-16) {
			// jump ahead until we find a gap
			while (myWorld.get(tx, ty)!=TileMap.cEMPTY && tx<myWorld.LEVELWIDTH-16) {
				tx++;
			}
			// Steps back onto the first empty column, since the scan stopped one past the last
			// occupied tile.
			tx--;
			if (myWorld.isEmpty(tx-1, ty, 5, 1)) {
				// Repeated here because the gap scan can stop at the limit, and a base must not
				// start that close to the far end.
				if (tx<myWorld.LEVELWIDTH-16) {
					myWorld.cleanHeightMap(tx-1, 6);
					if (myWorld.isSolid(tx-1, ty)==false) {
						monsterAdd(0, tx-1, ty, 7, 0);	
					}
					
					if (myWorld.isSolid(tx, ty)==false) {
						monsterAdd(0, tx, ty, 7, 1);
					}
					
					monsterAdd(0, tx, ty-1, 7, 0);
					
					monsterAdd(2, tx+2, ty-2, 17, 0);
					monsterAdd(1, tx+4, ty-3, 5, 2);
					// nextPowerup is a tile column; a powerup drops only once the base reaches it,
					// then the next is pushed 10..33 tiles on.
					if (myWorld.nextPowerup<=tx+2) {
						addPowerup(tx+2+getRandom(2), ty-4);
						myWorld.nextPowerup = (tx+2)+(5*2)+(getRandom(24));
					}
					if (getRandom(80)>40) {
						monsterAdd(7, (tx+4)<<4, (ty-3)<<4, 7, 2);
					}
					
					if (getRandom(80)>32) {
						tx+=2;
						int enemies=getRandom(4);
						// Runs getRandom(4) times, so 0..3 extra guard pairs; each one moves tx 3
						// tiles further.
						while (--enemies>=0) {
							if (tx<myWorld.LEVELWIDTH-16 && myWorld.isEmpty(tx-1, ty, 5, 1)) {
								tx+=3;
								monsterAdd(2, tx, ty-2, 17, 0);
								monsterAdd(1, tx, ty-3, 5, getRandom(3));
								
								if (myWorld.nextPowerup<=tx) {
									addPowerup(tx+getRandom(2), ty-4);
									myWorld.nextPowerup = (tx)+(5*2)+(getRandom(24));
								}
								
							}
						}
					}
					if (getRandom(64)>48 && myWorld.isEmpty(tx+5, ty, 2, 1)) {
						monsterAdd(2, tx+5, ty-3, 17, 0);
						myWorld.cleanHeightMap(tx+5, 3);
					}
					
					// a rising row of extra enemies
					tx2=getRandom(8);
					tx+=3;
					ty2=ty;
					while (tx2>0) {
						monsterAdd(2, tx, ty2-3, 17, 0);
							if (tx%2==0) {
								monsterAdd(1, tx+1, ty2-4, 5, getRandom(3));
							}
						tx+=3;
						// Raises the row by 2 tiles on each count that is a multiple of 4, giving
						// a rising stair of enemies.
						if (tx2%4==0) {
							ty2-=2;
						}
						tx2--;
					}
					tx+=7;
				}
			}
			tx+=8+getRandom(16);
		}
		
		

		tx=3*16;
		ty=6;
		while (tx<myWorld.LEVELWIDTH-16) {
			tx2=getRandom(64);
			// With tx2 from 0..63, anything over 28 takes the first branch, so the tx2>32 branch
			// never runs.
			if (tx2>28) {
				// spawn barbwire
				monsterAdd(29, tx, ty, 7, 1);
				tx2=tx - (2+getRandom(8));
				// Walks left to the nearest clear tile for the companion spawn, never below column
				// 0.
				while (myWorld.isEmpty(tx2, ty, 1, 1)==false && tx2>0) {
					tx2--;
				}
				
				monsterAdd(0, tx2, ty, 7, 1);
				tx+=(6+getRandom(8));
			} else if (tx2>32) {
				// check base height
				if (myWorld.isEmpty(tx-2, 0, 6, 1)) {
					monsterAdd(9, tx, ty, 10, 0);
					monsterAdd(0, tx-1, ty, 7, 1);
				}
				myWorld.cleanHeightMap(tx, 3);
					
				tx+=(24+getRandom(24));
			} else if (tx2>16) {
				// spikes
				if (myWorld.isEmpty(tx-4, ty, 8, 1)) {
					monsterAdd(16, tx, ty, 10, 0);
				}
				tx+=(16+getRandom(16));
			} else {
				tx+=(16+getRandom(16));
			}
		}
		
		
		// spawn some muthas!
		tx=11+getRandom(16);
		ty=6;
		while (tx<myWorld.LEVELWIDTH-12) {
			if (myWorld.isSolid(tx, ty)==false) {
				if (getRandom(64)>54) {
					monsterAdd(0, tx, ty, 7, getRandom(2));
				} else {
					monsterAdd(0, tx, ty, 7, 0);
				}
			}
			tx+=4+getRandom(8);
		}
		
		tx=10+getRandom(8);
		ty=6;
		while (tx<myWorld.LEVELWIDTH) {
			if (myWorld.isEmpty(tx, ty, 1, 1)) {
				if (getRandom(64)>32) {
					monsterAdd(8, tx, ty, 7, 0);
				} else {
					monsterAdd(13, tx, ty, 7, 0);
				}
			}
			tx+=8+getRandom(16);
		}
		
		// also some rockets in the air right outside the level
		tx=20+getRandom(myWorld.LEVELWIDTH<<2);
		ty=-5;
		monsterAdd(5, tx, ty, 18, 17);
		
		tx=(myWorld.LEVELWIDTH<<2)+getRandom((myWorld.LEVELWIDTH-16)<<2);
		monsterAdd(5, tx, ty, 18, 17);
		
		// Final spawn placed 8 tiles from the end; the height map around it is cleared so it sits
		// on flat ground.
		tx=myWorld.LEVELWIDTH-8;
		monsterAdd(14, tx, 5, 7, 1);
		myWorld.cleanHeightMap(tx-2, 5);
	}

	
	/**
	 * Same layout as TheArctic but with different spawns; the shop pass only runs once the player
	 * has 25 coins.
	 */
	public final void ThePlanet() {
		if (myWorld.level==3) {
			myWorld.LEVELWIDTH=41*2;
		}
		
		myWorld.put(0, 7, myWorld.LEVELWIDTH, 4, TileMap.cTILE);
		
		myWorld.nextSmallObstacle=11+getRandom(16);
		myWorld.nextMediumObstacle=16+getRandom(16);
		myWorld.nextBigObstacle=(24+getRandom(8))<<4;
		myWorld.nextPowerup = 16+ getRandom(64);
		// Starts past the end, so drop ships never spawn on this level.
		myWorld.nextDropShip = (myWorld.LEVELWIDTH<<4);
		//random middle highlands
		// let's bump some areas
		tx=getRandom(8);
		while (tx<myWorld.LEVELWIDTH) {
			if (getRandom(32)>=16) {
				// bump down
				myWorld.bumpDown(tx);
			} else {
				// bump up
				myWorld.bumpUp(tx);
			}
			tx+=(4+getRandom(8));
		}

		
		if (myWorld.level==3) {
			
			// Pixel position: with width 82 this gives (82-24)*16-152 = 776, and y is 112-106 = 6.
			tx=(myWorld.LEVELWIDTH-24)*16-152;
			ty=28*4 - 106;
			monsterAdd(53, tx, ty, 12, 0);
			
			myWorld.nextMediumObstacle=myWorld.LEVELWIDTH<<4;
			myWorld.nextBigObstacle=myWorld.LEVELWIDTH<<4;
			
			tx=11+getRandom(16);
			ty=6;
			while (tx<myWorld.LEVELWIDTH-28) {
				if (myWorld.isSolid(tx, ty)==false) {
					monsterAdd(0, tx, ty, 7, 0);
				}
				tx+=4+getRandom(8);
			}
			
			// 72 pixels before the level's right edge.
			tx=(myWorld.LEVELWIDTH<<4)-72;
			ty=110;
			monsterAdd(5, tx, ty, 3, 40);
			return;
		}
		
		tx=32+getRandom(8);
		while (tx<myWorld.LEVELWIDTH-32) {
			monsterAdd(3, tx, 2, 10, 0);
			myWorld.cleanHeightMap(tx-1, 5);
			tx+=5*16;
		}
		
		// shop on lowland
		if (myPlayer.coins>=25) {
			tx=10+getRandom(48);
			// scan for empty platform
			ty=7;
			while (myWorld.isEmpty(tx-1, ty-1, 7, 1)==false) {
				tx++;
			}
			while (tx<myWorld.LEVELWIDTH-24) {
				while (myWorld.isEmpty(tx-1, ty-1, 7, 1)==false) {
					tx++;
				}
				addShop(tx, ty);
				
				tx+=72+getRandom(16);
			}
		}
		
		// show all the signs
		tx=getRandom(16);
		while (tx<myWorld.LEVELWIDTH-16) {
			tx2=getRandom(80);
			// Both branches add the same spawn, so the random value only uses up a draw.
			if (tx2>40) {
				monsterAdd(5, tx, 6, 17, 34);	
			} else {
				monsterAdd(5, tx, 6, 17, 34);	
			}
			tx+=1+getRandom(20);
		}
		
		
		
		// and in the bases
		tx=16+getRandom(8);
		ty=6;
		while (tx<myWorld.LEVELWIDTH-16) {
			// jump ahead until we find a gap
			while (myWorld.get(tx, ty)!=TileMap.cEMPTY && tx<myWorld.LEVELWIDTH-16) {
				tx++;
			}
			tx--;
			if (myWorld.isEmpty(tx-1, ty, 5, 1)) {
				if (tx<myWorld.LEVELWIDTH-16) {
					myWorld.cleanHeightMap(tx-1, 6);
					if (myWorld.isSolid(tx-1, ty)==false) {
						monsterAdd(0, tx-1, ty, 7, 0);	
					}
					
					if (myWorld.isSolid(tx, ty)==false) {
						monsterAdd(0, tx, ty, 7, 1);
					}
					
					monsterAdd(0, tx, ty-1, 7, 0);
					
					monsterAdd(2, tx+2, ty-2, 17, 0);
					monsterAdd(35, tx+4, ty-3, 10, 0);
					
					if (myWorld.nextPowerup<=tx+4) {
						addPowerup(tx+5+getRandom(2), ty-4);
						myWorld.nextPowerup = (tx+5)+(5*2)+(getRandom(24));
					}
					if (getRandom(80)>40) {
						monsterAdd(7, (tx+4)<<4, (ty-3)<<4, 7, 2);
					}
					
					if (getRandom(80)>32) {
						tx+=2;
						int enemies=getRandom(4);
						while (--enemies>=0) {
							if (tx<myWorld.LEVELWIDTH-16 && myWorld.isEmpty(tx-1, ty, 5, 1)) {
								tx+=3;
								monsterAdd(2, tx, ty-2, 17, 0);
								monsterAdd(35, tx, ty-3, 10, 0);
								
								if (myWorld.nextPowerup<=tx) {
									// Uses ty-3, not ty-4 as in the first base, and the following
									// threshold adds 5 more tiles.
									addPowerup(tx+getRandom(2), ty-3);
									myWorld.nextPowerup = tx+5+(5*2)+(getRandom(24));
								}
								
							}
						}
					}
					if (getRandom(64)>48 && myWorld.isEmpty(tx+5, ty, 2, 1)) {
						monsterAdd(2, tx+5, ty-3, 17, 0);
						myWorld.cleanHeightMap(tx+5, 3);
					}
					tx+=7;
				}
			}
			tx+=8+getRandom(16);
		}
		
		
		// spawn some muthas!
		tx=11+getRandom(16);
		ty=6;
		while (tx<myWorld.LEVELWIDTH-12) {
			if (myWorld.isSolid(tx, ty)==false) {
				if (getRandom(64)>54) {
					monsterAdd(0, tx, ty, 7, getRandom(2));
				} else {
					monsterAdd(0, tx, ty, 7, 0);
				}
			}
			tx+=4+getRandom(8);
		}
		
		tx=8+getRandom(64);
		ty=7+getRandom(4*4);
		// spawn a platform with thetris
		while (tx<myWorld.LEVELWIDTH) {
			monsterAdd(5, tx, ty, 18, 36);
			tx+=(32+getRandom(16*4));
		}
		
		
		tx=myWorld.LEVELWIDTH-8;
		monsterAdd(14, tx, 5, 7, 1);
		// Clears 14 columns here, wider than the 5 cleared in TheArctic.
		myWorld.cleanHeightMap(tx-2, 14);
	}
	
	
	public final void TheLair() {
		myWorld.put(0,7, myWorld.LEVELWIDTH, 4,TileMap.cTILE);
		
		myWorld.nextSmallObstacle=11+getRandom(16);
		myWorld.nextMediumObstacle=16+getRandom(16);
		// Shift binds looser than plus, so this is (24+getRandom(8))<<4, e.g. 24+3=27 gives 432,
		// while the small and medium values above are left unshifted.
		myWorld.nextBigObstacle=24+getRandom(8)<<4;
		myWorld.nextPowerup=16+getRandom(64);
		// Row index times 320 addresses the map, so the row stride is fixed at 320 even though
		// LEVELWIDTH is set to 260 here; LEVELWIDTH must stay at or below 320 or columns would
		// wrap into the next row.
		myWorld.nextDropShip=myWorld.LEVELWIDTH<<4;

		tx=getRandom(8);
		while (tx<myWorld.LEVELWIDTH) {
			if(getRandom(32)>=16){
				myWorld.bumpDown(tx);
			} else {
				myWorld.bumpUp(tx);
			}
			
			tx+=4+getRandom(8);
		}

		if (myWorld.level==3) {
			// The width is set only after the bump loop above has run over the previous width, so
			// these bumps can reach past column 82.
			myWorld.LEVELWIDTH=82;
			
			// (82-64)<<4 = 288 pixels, column 18, around which the height map is flattened.
			tx=(myWorld.LEVELWIDTH-64)<<4;
			ty=112;
			ty-=103;
			
			monsterAdd(54, tx,ty, 12,0);
			myWorld.cleanHeightMap((tx>>4)-4, 12);
			
			// Parking both counters at LEVELWIDTH<<4 keeps medium and big obstacles from coming up
			// again in this level.
			myWorld.nextMediumObstacle=myWorld.LEVELWIDTH<<4;
			myWorld.nextBigObstacle=myWorld.LEVELWIDTH<<4;
			tx=11+getRandom(16);

			ty=6;
			while (tx<myWorld.LEVELWIDTH-28) {
				if (!myWorld.isSolid(tx, ty)) {
					monsterAdd(0,tx,ty,7,0);
				}
				tx+=4+getRandom(8);
			}

			tx=53; ty=7;
			monsterAdd(5, tx, ty, 18, 30);
			monsterAdd(0, tx+6, ty-2, 7, 2);
			monsterAdd(0, tx+8, ty-2, 7, 2);
			monsterAdd(0, tx+7, ty-4, 7, 2);
			monsterAdd(0, tx+6, ty-3, 7, 1);
			myWorld.cleanHeightMap(tx-4, 17);

			tx=52; ty=7;
			monsterAdd(5, tx, ty, 7, 0);
			tx+=8;
			monsterAdd(5, tx, ty, 7, 0);
			// 808 is passed as is, while tx<<4 is used two calls below, so this call mixes units
			// with its neighbours.
			monsterAdd(5, 808, ty, 7, 22);

			tx+=2;
			monsterAdd(5, tx<<4, ty, 7, 19);
			myWorld.cleanHeightMap(tx, 3);
			tx+=3;
			monsterAdd(5, tx<<4, ty, 7, 19);
			myWorld.cleanHeightMap(tx, 3);

		} else {
			tx=32+getRandom(8);
			while (tx<myWorld.LEVELWIDTH-32) {
				monsterAdd(3,tx,2,10,0);
				myWorld.cleanHeightMap(tx-1,5);

				// 80 columns between each spawn, so a level shorter than about 64 columns gets
				// none of these.
				tx+=10*8;
			}

			tx=getRandom(16);
			while (tx<myWorld.LEVELWIDTH-16) {
				tx2=getRandom(80);
				if (tx2>40) {
					monsterAdd(5, tx, 6, 17, 34);
				} else {
					monsterAdd(5, tx, 6, 17, 34);
				}
				tx+=1+getRandom(20);
			}
			
			//easy row
			tx=16+getRandom(8); ty=6;

			while (tx<myWorld.LEVELWIDTH-16) {
				// skip ahead to the next empty tile
				while (myWorld.get(tx, ty)!=TileMap.cEMPTY && tx<myWorld.LEVELWIDTH-16) {
					tx++;
				}

				// The skip loop stops on the first empty tile; stepping back one makes the checks
				// below start on the last filled tile.
				tx--;
				// The LEVELWIDTH-16 test is repeated because the skip loop can stop on the width
				// limit rather than on an empty tile.
				if (myWorld.isEmpty(tx-1, ty, 5, 1) && tx<myWorld.LEVELWIDTH-16) {
					myWorld.cleanHeightMap(tx-1, 6);

					if (!myWorld.isSolid(tx-1, ty)) {
						monsterAdd(0,tx-1,ty,7,0);
					}
					if (!myWorld.isSolid(tx, ty)) {
						monsterAdd(0,tx,ty,7,1);
					}
					
					monsterAdd(0,tx,ty-1,7,0);
					monsterAdd(2,tx+2,ty-2,17,0);
					
					
					monsterAdd(35,tx+4,ty-3,10,0);
					
					// nextPowerup is compared against a column here and pushed 15 to 38 columns
					// past tx, so powerups come at most about once per group.
					if (myWorld.nextPowerup<=tx+4) {
						addPowerup(tx+5+getRandom(2), ty-4);
						myWorld.nextPowerup=(tx+5+10+getRandom(24));
					} else {
						monsterAdd(38, tx+3, ty-2,7,7);
					}

					if (getRandom(80)>40) {
						monsterAdd(7, (tx+4)<<4, (ty-3)<<4,7,2);
					}
					
					if (getRandom(80)>32) {
						tx+=2;
						int count=getRandom(4);
						// count is 0 to 3; predecrement runs the body exactly count times and
						// never runs it for 0.
						while (--count >= 0) {
							if (tx<myWorld.LEVELWIDTH-16 && myWorld.isEmpty(tx-1, ty, 5, 1)) {
								tx+=3;								
								monsterAdd(2,tx,ty-2,17,0);				
								monsterAdd(35, tx, ty-3,10,0);

								if (myWorld.nextPowerup<=tx) {
									addPowerup(tx+getRandom(2), ty-3);
									myWorld.nextPowerup=(tx+5+10+getRandom(24));
								} else {
									monsterAdd(38, tx+2, ty-2,7,7);
								}								
							}
						}
					}
					
					if (getRandom(64)>48 && myWorld.isEmpty(tx+5, ty, 2, 1)) {
						monsterAdd(2,tx+5,ty-3,17,0);				
						myWorld.cleanHeightMap(tx+5, 3);

					}
					
					// Adds 7 on top of the 8 to 23 added below, so groups are at least 15 columns
					// apart.
					tx+=7;
				}
				tx+=8+getRandom(16);
			}
			
			tx=11+getRandom(16); ty=6;
			while (tx<myWorld.LEVELWIDTH-12) {
				if (!myWorld.isSolid(tx, ty)) {
					if (getRandom(64)>54) {
						monsterAdd(0,tx,ty,7,getRandom(2));
					} else {
						monsterAdd(0,tx,ty,7,0);
					}
				}

				tx+=4+getRandom(8);
			}

			tx=8+getRandom(64);
			// This bound is LEVELWIDTH<<4, so tx runs in the shifted unit here and steps 32 to 287
			// at a time.
			while (tx<myWorld.LEVELWIDTH<<4) {
				if (getRandom(100)>50) {
					ty=3+getRandom(12);
					monsterAdd(5, tx, ty, 7, 39);
				} else {
					ty=7;
					monsterAdd(5, tx, ty, 7, 37+getRandom(2));
				}

				tx+=32+getRandom(256);
			}

			// ending
			tx=myWorld.LEVELWIDTH-8;

			monsterAdd(14, tx, 5, 7, 1);
			myWorld.cleanHeightMap(tx-2, 14);
		}
	}

	public final void generateSetupBuilding() {
		myPlayer.gameReset(myWorld);
		myPlayer2.gameReset(myWorld);
		
		// Must be set before destroyMap and reinit, which run on the map at this width.
		myWorld.LEVELWIDTH=260;

		destroyMap();

		myWorld.reinit();

		// Gives a centred start before the player exists; it is replaced once the player is placed
		// further down.
		myWorld.worldOffsetX=(Render.width>>1)-120;
		myWorld.worldOffsetY=0;
		myWorld.displayH=Render.height;
		myWorld.displayW=Render.width;
		myWorld.resetHeightMap();
		myWorld.inBuilding=true;
		myWorld.worldAge=0;
		myWorld.inControlCenter=true;
		myWorld.inSetupRoom=true;

		// fill the whole map
		for (int col=0;col<myWorld.LEVELWIDTH;col++) {
			// 128 rows times the 320 stride means map and renderMap hold at least 40960 entries.
			for (int row=0;row<128;row++) {
				myWorld.map[(row*TileMap.MAPWIDTH)+col]=TileMap.cTILE;
				myWorld.renderMap[(row*320)+col]=11;
			}
		}
	
		myWorld.put(14,64,25,5,TileMap.cEMPTY);

		myPlayer.gameInit(16, 68);
		myPlayer.setWeapon(Player.i_KNIFE, false);

		myPlayer2.gameInit(17, 68);
		myPlayer2.setWeapon(Player.i_KNIFE, false);


		// NPCs
		tx=15;ty=69;
		monsterAdd(5, tx,ty, 7,101);

		tx=20;ty=69;
		monsterAdd(5, tx,ty, 7,26);

		if (!isAndroidTV) {
			if (isAndroid || isIOS) {
				tx=22;ty=69;
				monsterAdd(5, tx,ty, 7,102);
			}
		}


		if (isAndroid || isIOS) {
			if (mySocial!=null) {
				if (!mySocial.isConnected()) {
					tx=26;ty=69;
					monsterAdd(5, tx,ty, 7,106);
				} else {
					tx=26;ty=69;
					monsterAdd(5, tx,ty, 7,104);
					tx=30;ty=69;
					monsterAdd(5, tx,ty, 7,105);
				}
			}
		}

		if (isDesktop) {
			tx=28;ty=69;
			monsterAdd(5, tx,ty, 7,108);
			
			tx=34;ty=69;
			monsterAdd(5, tx,ty, 7,109);
		}
		// reset profile
		tx=37;ty=69;
		monsterAdd(5, tx,ty, 7,110);
		
		// The order counts: cleans 2 and 8 run before the render map is built, clean 1 after it.
		myWorld.clean(TileMap.cMARKER);
		myWorld.clean(TileMap.cMARKERSOLID);
		myWorld.generateRenderMap();
		myWorld.clean(TileMap.cSCENERYPILAR);

		
		// The camera is 112 to the left of and 80 above the player, and lockScreen keeps that left
		// edge so the view cannot scroll back before it.
		myWorld.worldOffsetX=myPlayer.x-112;
		myWorld.worldOffsetY=myPlayer.y-80;
		
		myWorld.lockScreen=myWorld.worldOffsetX;

		
		// fade in
		fadeoutAlpha=255;
		fadeoutTarget=0;
	}

	public final void generateMissionBuilding() {
		myPlayer.gameReset(myWorld);
		myPlayer2.gameReset(myWorld);

		myWorld.LEVELWIDTH=260;
		
		// Textures in slots 17 and 12 are replaced each time this is called, with no dispose of
		// the ones they replace.
		sprites[17]=new Texture(Gdx.files.internal("t04.png"));
		sprites[12]=new Texture(Gdx.files.internal("p02c.png"));

		destroyMap();

		myWorld.reinit();

		myWorld.worldOffsetX=(Render.width>>1)-120;
		myWorld.worldOffsetY=0;
		myWorld.displayH=Render.height;
		myWorld.displayW=Render.width;
		myWorld.resetHeightMap();
		myWorld.inBuilding=true;
		myWorld.worldAge=0;
		myWorld.inControlCenter=true;
		myWorld.inSetupRoom=false;
		myWorld.hasDailyChallenge=activePlayer.hasDailyChallenge;

		myWorld.nextLevel = 0;
		// fill the whole map
		for (int col=0;col<myWorld.LEVELWIDTH;col++) {
			for (int row=0;row<128;row++) {
				myWorld.map[(row*TileMap.MAPWIDTH)+col]=TileMap.cTILE;
				myWorld.renderMap[(row*320)+col]=11;
			}
		}

		myWorld.put(4,64,4,4,TileMap.cEMPTY);
		monsterAdd(5, 96, 68, 7,25);

				
		myWorld.put(8,65,6,3,TileMap.cEMPTY);
		myWorld.put(14,61,22,7,TileMap.cEMPTY);
		
		// world is checked as well, so these NPCs also show up in every world other than 0.
		if (myWorld.level==1 || myWorld.world != 0) {
			tx=304; ty=68;monsterAdd(5, tx, ty, 7,25);
			tx=352; ty=68;monsterAdd(5, tx, ty, 7,22);
			tx=400; ty=68;monsterAdd(5, tx, ty, 7,23);
			tx=464; ty=68;monsterAdd(5, tx, ty, 7,37);
			tx=31; ty=68;monsterAdd(5, tx, ty, 7, 24);
		}

		if (myWorld.world==0 && myWorld.level==3) {
			if (myWorld.level==3) {
				myPlayer.gameInit(5, 67);
				myPlayer.setWeapon(Player.i_DEFAULT, false);

				myPlayer2.gameInit(6, 67);
				myPlayer2.setWeapon(Player.i_DEFAULT, false);

				tx=19;ty=67;
				monsterAdd(23, tx,ty, 0,1);
			}
		} else {
			myPlayer.gameInit(myWorld.isRetry ? 30 : 5, 67);
			myPlayer.setWeapon(Player.i_KNIFE, false);

			myPlayer2.gameInit(myWorld.isRetry ? 31 : 6, 67);
			myPlayer2.setWeapon(Player.i_KNIFE, false);

			tx=10;ty=68;
			monsterAdd(5, tx,ty, 7,100);

			tx=18;ty=67;
			monsterAdd(23, tx,ty, getRandom(4),1);
			
			if (GameState == 43 && !myWorld.isRetry) {
				// Places player one two columns left of the NPC at column 18, so the player starts
				// at column 16.
				myPlayer.gameInit(tx-2, 67);
			}
						
			fxAdd(myPlayer.x,myPlayer.y, FX.fENTRYSIGN, 1);
			fxAdd(myPlayer2.x,myPlayer2.y, FX.fENTRYSIGN, 2);
			
			ty=67;
			// The first unlocked avatar in the order 6, 2, 5, 3, 0 sets buildingID, with 4 used
			// when none of these is unlocked.
			if (activePlayer.unlockedAvatars[6]) {
				myWorld.buildingID=6;
			} else if (activePlayer.unlockedAvatars[2]) {
				myWorld.buildingID=2;
			} else if (activePlayer.unlockedAvatars[5]) {
				myWorld.buildingID=5;
			} else if (activePlayer.unlockedAvatars[3]) {
				myWorld.buildingID=3;			
			} else if (activePlayer.unlockedAvatars[0]) {
				myWorld.buildingID=0;
			} else {
				myWorld.buildingID=4;
			}

			// unlocked characters that aren't being played
			for (int i=0;i<7;i++) {
				// Avatar i goes in column 18+i plus 0 to 2, so neighbouring avatars may share a
				// column.
				tx=18+i+getRandom(3);
				// In solo play only player one's character is left out; player two's is left out
				// only when isCOOP is set.
				if (activePlayer.unlockedAvatars[i] && i!=myPlayer.characterID && (!myWorld.isCOOP || myPlayer2.characterID!=i)) {
					monsterAdd(23, tx<<4,ty<<4, 20,200+i);
				}
			}
		}

		myWorld.put(36,66,4,2, TileMap.cEMPTY);	
		myWorld.put(40,65,16,4, TileMap.cEMPTY);
		
		tx=42; ty=69;
		monsterAdd(5, tx,ty, 7,107);

		if (myWorld.isDailyChallenge) {
			// This runs after the earlier gameInit calls, so in a daily challenge player one
			// always starts at column 41.
			myPlayer.gameInit(41, 68);
		}
		
		tx=50; ty=69;
		monsterAdd(5, tx,ty, 7,103);
						
		myWorld.clean(TileMap.cMARKER);
		myWorld.clean(TileMap.cMARKERSOLID);
		myWorld.generateRenderMap();
		myWorld.clean(TileMap.cSCENERYPILAR);

		myWorld.worldOffsetX=myPlayer.x-112;
		myWorld.worldOffsetY=myPlayer.y-80;
		
		myWorld.lockScreen=myWorld.worldOffsetX;

		
		// fade in
		fadeoutAlpha=255;
		fadeoutTarget=0;
	}

	public final void generateShop() {
		
		myWorld.LEVELWIDTH=260;

		destroyMap();

		myWorld.reinit();

		myWorld.worldOffsetX=(Render.width>>1)-120;
		myWorld.worldOffsetY=0;
		myWorld.displayH=Render.height;
		myWorld.displayW=Render.width;
		myWorld.resetHeightMap();
		myWorld.inBuilding=true;
		myWorld.worldAge=300;

		Audio.softenMusic();
		
		// fill the whole map
		for (int col=0;col<myWorld.LEVELWIDTH;col++) {
			for (int row=0;row<128;row++) {
				myWorld.map[(row*TileMap.MAPWIDTH)+col]=TileMap.cTILE;
				myWorld.renderMap[(row*320)+col]=11;
			}
		}
	
		myWorld.put(14,64,15,5,TileMap.cEMPTY);
		
		myPlayer.gameInit(16, 68);

		myPlayer2.gameInit(17, 68);
		
		tx=15;ty=69;
		monsterAdd(5, tx,ty, 7,32);

		tx=25;ty=68;
		monsterAdd(5, tx,ty, 7,33);
		// buildingID is passed negated, which presumably lets the receiver tell it apart from its
		// usual positive values.
		monsterAdd(26, tx,ty, 7,-myWorld.buildingID);

		tx=20;ty=68;
		monsterAdd(23, tx,ty, -myWorld.buildingID, 5);

		myWorld.clean(TileMap.cMARKER);
		myWorld.clean(TileMap.cMARKERSOLID);
		myWorld.generateRenderMap();
		myWorld.clean(TileMap.cSCENERYPILAR);

		
		myWorld.worldOffsetX=myPlayer.x-112;
		myWorld.worldOffsetY=myPlayer.y-80;
		
		myWorld.lockScreen=myWorld.worldOffsetX;
		
		
	}

   /**
    * Procedurally generate a multi-room building (interior level).
    */
   final public void generateBuilding() {

		// set world width
		myWorld.LEVELWIDTH = 260;

		// clear the map
		destroyMap();

		// init proper world
		myWorld.reinit();
		// Centres a 240-pixel-wide view; the offsets are recomputed from the player position once
		// generation ends.
		myWorld.worldOffsetX = (Render.width >> 1) - 120;
		myWorld.worldOffsetY = 0;
		myWorld.displayH = Render.height;
		myWorld.displayW = Render.width;
		myWorld.resetHeightMap();
		myWorld.inBuilding = true;
		myWorld.worldAge = 0;
		
		Audio.softenMusic();

		// fill the area with solid blocks
		int worldGroundDepth = 128;
		for (int x = 0; x < myWorld.LEVELWIDTH; x++) {
			for (int y = 0; y < worldGroundDepth; y++) {
				// The map row stride is 320 while LEVELWIDTH is 260, so columns 260-319 of each
				// row stay untouched; index = y * 320 + x.
				myWorld.map[(y * TileMap.MAPWIDTH) + x] = TileMap.cTILE;
				myWorld.renderMap[(y * 320) + x] = 11;
			}
		}

		int maxRooms = 8;
		int exitWay = 1;
		int lastExitWay = 1;
		int lastRoomArtDecide = -99;
		int lastRoomArtCount = 4;
		int lastRoomExtraX = -1;
		int lastRoomExtraY = -1;
		// x of the last ladder exit, 0 when the last room didn't leave by ladder
		int ladderExitX = 0;

		// first room
		int roomX = 4 + getRandom(16) + 2;
		int roomY = 112 + getRandom(4);
		int roomWidth = 6 + getRandom(4);
		int roomHeight = 4 + getRandom(4);
		// The players start one tile inside the first room's left wall, on its bottom row (the
		// floor is at roomY + roomHeight).
		myPlayer.gameInit(roomX + 1, roomY + roomHeight - 1);
		if (myWorld.isCOOP) {
			myPlayer2.gameInit(roomX + 1 + 1, roomY + roomHeight - 1);
		}

		// pick number of rooms to make
		if (myWorld.world == 3) {
			maxRooms = 10;
		} else if (myWorld.world == 5) {
			maxRooms = 12;
		} else if (myWorld.world >= 6) {
			maxRooms = 14;
		}

		boolean endLevel = false;

		// generate set number of rooms
		for (int currentRoom = 0; !endLevel && currentRoom < maxRooms; currentRoom++) {
			// put the room
			myWorld.put(roomX, roomY, roomWidth, roomHeight, TileMap.cEMPTY);

						// create some monsters
						if (getRandom(64) > 32) {
							tx = roomX + 1 + getRandom(roomWidth - 2);
							ty = roomY + roomHeight;
							// Converted to pixels here, but ty stays in tiles, so this monster
							// type gets a mixed pair.
							tx = tx << 4;
							tx2 = getRandom(100);

							if (tx2 > 80 && myWorld.world > 2) {
								monsterAdd(5, tx, ty, 7, 22 + getRandom(2));
							} else if (tx2 > 50 && myWorld.world != 1 && myWorld.world > 3) {
								monsterAdd(5, tx, ty, 7, 37 + getRandom(2));
							} else {
								if (myWorld.world >= 6) {
									monsterAdd(5, tx, ty, 7, 39);
								} else {
									monsterAdd(5, tx, ty, 7, 19);
								}
							}

							// Further monsters are spaced 63 pixels apart, just under four tiles,
							// until the next one would cross the room's right wall.
							tx = tx + 63;

							while ((tx + 63) >> 4 < roomX + roomWidth) {
								tx2 = getRandom(100);
								if (tx2 > 80 && myWorld.world > 2) {
									monsterAdd(5, tx, ty, 7, 22 + getRandom(2));
								} else if (tx2 > 50 && myWorld.world != 1 && myWorld.world > 3) {
									monsterAdd(5, tx, ty, 7, 37 + getRandom(2));
								} else {
									if (myWorld.world >= 6) {
										monsterAdd(5, tx, ty, 7, 39);
									} else {
										monsterAdd(5, tx, ty, 7, 19);
									}

								}
								tx = tx + 63;
							}
						}

						// spawn a character
						if (currentRoom >= lastRoomArtCount && currentRoom < maxRooms - 1 && (getRandom(64) > 16 || (currentRoom == maxRooms - 1 && lastRoomArtDecide == -99))) {
							tx = roomX + 1 + getRandom(roomWidth - 2);
							ty = roomY + roomHeight - 1;

							if (myWorld.isSolid(tx, ty + 1)) {
								tx2 = -100;

								// try and find one that isn't the current player (and isnt just picked up or the last one we used in an earlier room)
								tx2 = getRandom(7);
								boolean pickAgain = true;
								ty2 = 0;

								while (pickAgain && ty2 < 9) {
									if (tx2 == myPlayer.characterID && myPlayer.Died == false) {
										tx2++;
										pickAgain = true;
									} else {
										pickAgain = false;
									}

									if (myWorld.isCOOP) {
										if (myPlayer2.Died == false && tx2 == myPlayer2.characterID) {
											tx2++;
											pickAgain = true;
										}
									}

									// don't allow picked up character spawning
									if (activePlayer.unlockedAvatars[tx2] == false) {
										tx2++;
										pickAgain = true;
									}
									
									if (tx2 == lastRoomArtDecide) {
										tx2++;
										pickAgain = true;
									}

									if (tx2 > 6) {
										tx2 = 0;
									}

									ty2++;
								}

								// Stored negated and shifted by one so that id 0 becomes -1;
								// lastRoomArtDecide undoes this with abs(tx2) - 1. Example: id 3
								// gives -4, then 3 again.
								tx2 = tx2 + 1;

								tx2 = -tx2;

								// force a locked character on level 2 of some worlds
								if (activePlayer.unlockedAvatars[0] == false && myWorld.world == 2 && myWorld.level == 2) {
									tx2 = -1;
								} else if (activePlayer.unlockedAvatars[3] == false && myWorld.world == 3 && myWorld.level == 2) {
									tx2 = -4;
								} else if (activePlayer.unlockedAvatars[5] == false && myWorld.world == 4 && myWorld.level == 2) {
									tx2 = -6;
								} else if (activePlayer.unlockedAvatars[2] == false && myWorld.world == 5 && myWorld.level == 2) {
									tx2 = -3;
								} else if (activePlayer.unlockedAvatars[6] == false && myWorld.world == 6 && myWorld.level == 2) {
									tx2 = -7;
								}
								if (ty2 < 9) {
									monsterAdd(0, tx, ty, 9, tx2);
									lastRoomArtDecide = Math.abs(tx2) - 1;
									lastRoomArtCount = currentRoom + 6;
								}

							}
						}

						// windows
						if (myWorld.buildingID > 0 && (myWorld.world == 2 || myWorld.world == 4) && lastExitWay == 0 && roomWidth > 5) {
							tx = roomX + 1 + getRandom(roomWidth - 2);
							ty = roomY + roomHeight - 1;
							if (myWorld.isSolid(tx, ty + 1) && myWorld.isSolid(tx + 1, ty + 1) && myWorld.isSolid(tx - 1, ty + 1)) {
								if (tx >= (roomWidth >> 1) + roomX) {
									monsterAdd(18, tx, ty, 10, -1);
								} else {
									monsterAdd(18, tx, ty, 10, 1);
								}
							}
						}

						// add the exit point
						if (exitWay == 2) {
							// left exit
							myWorld.endX = roomX;
							myWorld.endY = roomY + roomHeight - 1;
						} else if (exitWay == 1) {
							// right exit
							myWorld.endX = roomX + roomWidth - 1;
							myWorld.endY = roomY + roomHeight - 1;
						} else {
							// ladder exit
							myWorld.endX = (roomWidth >> 1) + roomX;
							myWorld.endY = roomY + roomHeight - 1;
						}
						// Tile 8 marks the provisional exit; each later room moves endX/endY, and
						// clean(8) removes the marks once the door is placed.
						myWorld.put(myWorld.endX, myWorld.endY, 1, 1, TileMap.cMARKERSOLID);

						// put floor in room
						int roomFloorY = roomY + roomHeight;
						int roomRightX = roomX + roomWidth;
						ty = roomFloorY;

						// Only open tiles become floor, so solid tiles already under the room stay
						// as they are.
						for (int x = roomX; x < roomRightX; x++) {
							if (myWorld.get(x, ty) == TileMap.cEMPTY) {
								myWorld.put(x, ty, 1, 1, TileMap.cTILE);
							}
						}

						// put stuff on the ceiling
						if (roomHeight > 2) {
							tx = roomX + 1 + getRandom(8);
							ty = roomY;
							while (tx < roomX + roomWidth - 1) {
								if (myWorld.isSolid(tx, ty - 1) && !myWorld.isSolid(tx, ty)) {
									monsterAdd(5, tx, ty, 7, 0);
								}
								tx = tx + getRandom(roomWidth) + 3;
							}
						}

						// connect stairs
						if (lastRoomExtraX > 0 && roomHeight < 4 && (exitWay == 1 || ((lastExitWay == 1 && myWorld.world >= 6)))) {
							tx = (roomWidth >> 1) + roomX;
							ty = roomY;

							if (Math.abs(lastRoomExtraX - tx) > 3) {
								if (!myWorld.isEmpty(tx, ty, 1, roomHeight - 1)) {
									monsterAdd(10, tx, ty, 17, 0);
									monsterAdd(11, lastRoomExtraX, lastRoomExtraY, (ty << 4), (tx - lastRoomExtraX) << 4);
									// Cleared so the same saved spot is never linked twice.
									lastRoomExtraX = -1;
								}
							}
						}

						// place enemies
						tx = roomX + 1 + getRandom(roomWidth - 2);
						ty = roomY + roomHeight - 1;
						// getRandom(8) can return 0, so the same tile may be tried more than once;
						// the loop still ends because tx never decreases.
						while (tx < roomX + roomWidth - 2) {
							if (myWorld.isSolid(tx, ty) == false && myWorld.get(tx, ty + 1) == TileMap.cTILE) {
								if (myWorld.world == 2 && getRandom(16) > 8) {
									monsterAdd(1, tx, ty, 5, 8 + getRandom(2));
								} else if (myWorld.world > 2) {
									monsterAdd(1, tx, ty, 5, 0 + getRandom(4));
								} else {
									monsterAdd(1, tx, ty, 5, 0 + getRandom(3));
								}
							}

							if (myWorld.world == 4) {
								tx = tx + getRandom(3);
							} else {
								tx = tx + getRandom(8);
							}
						}

						// enemy in middle
						if (myWorld.world > 1 && (getRandom(16) > 8) && currentRoom > 0) {
							if (myWorld.world == 4 || myWorld.world == 5) {
								tx = roomX + 1 + getRandom(roomWidth - 2);
								ty = roomY + roomHeight - 1;
								if (!myWorld.isEmpty(tx - 3, ty, 6, 1) && myWorld.isSolid(tx, ty)) {
									monsterAdd(29, tx, ty, 7, 1);
								}
							} else {
								tx = (roomWidth >> 1) + roomX - 1;
								ty = roomY + roomHeight - 1;
								if (myWorld.isEmpty(tx - 4, ty, 8, 1)) {
									monsterAdd(16, tx, ty, 10, 0);
								}
							}
						}

						// place artifacts
						if (currentRoom != 0 && myWorld.world != 4 && myWorld.world < 6 && roomWidth > 4 && roomWidth < 8 && currentRoom % 3 == 0) {
							tx = (roomWidth >> 1) + roomX + getRandom(4) - 2;
							ty = roomY + roomHeight - 1;
							if (!myWorld.isSolid(tx, ty) && !myWorld.isSolid(tx - 1, ty) && !myWorld.isSolid(tx + 1, ty)) {
								if (myWorld.get(tx, ty + 1) >= 5 && myWorld.get(tx - 1, ty + 1) >= 5 && myWorld.get(tx + 1, ty + 1) >= 5) {
									monsterAdd(6, tx, ty, 7, 0);
								}
							}
						}

						// bats
						tx = roomX + 1 + getRandom(roomWidth - 2);
						ty = roomY + roomHeight - 1;

						while (tx < roomX + roomWidth - 2) {
							if ( myWorld.isSolid(tx, ty) == false && myWorld.get(tx, ty + 1) == TileMap.cTILE  && myWorld.get(tx - 1, ty + 1) == TileMap.cTILE && myWorld.get(tx + 1, ty + 1) == TileMap.cTILE ) {
								monsterAdd(0, tx, ty, 7, 0);
							}

							tx = tx + getRandom(8);
						}

						// zombiers
						if (myWorld.world >= 6) {
							tx = roomX + 1 + getRandom(roomWidth - 2);
							ty = roomY + roomHeight - 1;

							if (myWorld.isSolid(tx, ty) == false && myWorld.get(tx, ty + 1) == TileMap.cTILE  && myWorld.get(tx - 1, ty + 1) == TileMap.cTILE && myWorld.get(tx + 1, ty + 1) == TileMap.cTILE ) {
								monsterAdd(37, tx, ty, 10, 0);
							}

							// clay
							if (myWorld.world < 7 || getRandom(64) > 48) {
								tx = roomX + 1 + getRandom(roomWidth - 2);
								ty = roomY;
								while ( tx < roomX + roomWidth - 2) {
									monsterAdd(38, tx, ty, 7, ty + roomHeight);
									tx = tx + getRandom(4) + 1;
								}
							}
						}

						// robots
						if (myWorld.world == 3) {
							tx = roomX + 1 + getRandom(roomWidth - 2);
							ty = roomY + roomHeight - 1;
							while (tx < roomX + roomWidth - 2) {
								if (myWorld.isSolid(tx, ty) == false && myWorld.get(tx, ty + 1) == TileMap.cTILE) {
									monsterAdd(28, tx << 4, (ty << 4) - 16, 7, 0);
								}
								tx = tx + getRandom(2);
							}
						} else if (myWorld.world >= 6) {
							tx = roomX + 1 + getRandom(roomWidth - 2);
							ty = roomY + roomHeight - 1;
							while (tx < roomX + roomWidth - 2) {
								if (myWorld.isSolid(tx, ty) == false && myWorld.get(tx, ty + 1) == TileMap.cTILE) {
									if (getRandom(64) > 24) {
										monsterAdd(34, tx, ty, 10, 0);
									} else {
										monsterAdd(5, tx, 6, 17, 34);
									}
								}
								tx = tx + 2 + getRandom(4);
							}
						}

						// city people
						if ((currentRoom + 3) % 2 == 0 && myWorld.world > 1 && myWorld.world != 3 && myWorld.world != 4 && myWorld.world != 7) {
							tx = roomX + 1 + getRandom(roomWidth - 2);
							ty = roomY + roomHeight - 1;

							while (tx < roomX + roomWidth - 2) {
								if (myWorld.isSolid(tx, ty) == false && myWorld.get(tx, ty + 1) == TileMap.cTILE && myWorld.get(tx - 1, ty + 1) == TileMap.cTILE && myWorld.get(tx + 1, ty + 1) == TileMap.cTILE) {
									monsterAdd(17, tx, ty, 7, 0);
									// Jumps tx past the room so there is at most one of these per
									// room.
									tx = (roomX + roomWidth);
								}
								tx = tx + 2 + getRandom(8);
							}
						}

						// scatter tile 3 over free floor spots
						if (currentRoom > 0 && currentRoom % 3 == 0 && myWorld.world < 6) {
							tx = roomX + 1 + getRandom(roomWidth - 2);
							ty = roomY + roomHeight - 1;
							while (tx < roomX + roomWidth - 2) {
								if (myWorld.isSolid(tx, ty) == false && myWorld.get(tx, ty + 1) == TileMap.cTILE) {
									myWorld.put(tx, ty, 1, 1, TileMap.cSPIKES);
								}
								tx = tx + getRandom(8) + 2;
							}
						}

						if (roomWidth > 5 && roomHeight > 4 && (myWorld.world < 3 || myWorld.world == 4 || myWorld.world == 6)) {
							tx = (roomWidth >> 1) + roomX;
							ty = roomY;
							// Needs lastRoomExtraX < 0 so this does not share the room with a
							// pending stair link.
							if (myWorld.isEmpty(tx - 1, ty, 5, roomHeight) && lastRoomExtraX < 0) {
								monsterAdd(12, tx, ty, 17, 0);
							}
						}

						// remember a spot to connect stairs from in the next room
						if (currentRoom % 4 == 0 && currentRoom > 0 && (roomWidth > 4 || myWorld.world == 6)) {
							// World 6 may pick any column; the others keep the spot at least four
							// tiles from the right wall.
							lastRoomExtraX = (myWorld.world == 6 ? getRandom(roomWidth) : getRandom(roomWidth - 4)) + roomX;
							lastRoomExtraY = roomFloorY - 2;
						} else {
							lastRoomExtraY = -1;
							lastRoomExtraX = -1;
						}

						// place solid object
						if (myWorld.world == 2) {
							// tuberculosis symbol
							if (roomWidth > 4 && roomWidth < 7 && roomHeight < 8) {
								if (getRandom(64) > 32) {

									tx = (roomWidth >> 1) + roomX;
									ty = roomY;

									if (myWorld.isEmpty(tx, ty, 1, 1) && myWorld.isSolid(tx, ty - 1)) {
										monsterAdd(18, tx, ty, 7, 2);
									}
								}
							}

							// bloodsmeer
							if (roomWidth > 2 && roomWidth < 7 && roomHeight > 3 && getRandom(64) > 32) {

								tx = (roomWidth >> 1) + roomX;
								ty = roomHeight - 1 + roomY;

								if (myWorld.isEmpty(tx, ty, 1, 1) && myWorld.isSolid(tx, ty + 1)) {
									monsterAdd(18, tx, ty, 7, 3);
								}
							}
						}

						if (myWorld.world == 7) {
							// server racks
							ty = roomY + roomHeight - 1;
							if (myWorld.isSolid(roomX - 1, ty) && exitWay != 2 && lastExitWay != 1) {
								monsterAdd(39, roomX - 1, ty, 7, 1);
							}
							if (myWorld.isSolid(roomX + roomWidth, ty) && exitWay != 1 && lastExitWay != 2) {
								monsterAdd(39, roomX + roomWidth, ty, 7, -1);
							}
						}

						if (myWorld.world == 3 || myWorld.world == 4) {
							// wall posters
							if (roomWidth > 4 && roomWidth < 7 && roomHeight < 8) {
								if (getRandom(64) > 32) {

									tx = (roomWidth >> 1) + roomX;
									ty = roomY;
									if (exitWay == 2) {
										tx = roomX;
									}

									if (myWorld.isEmpty(tx - 1, ty, 3, 3)) {
										monsterAdd(19, tx, ty, 7, 0);
										// Tile 8 reserves the poster's column for the whole room
										// height; clean(8) clears it later.
										myWorld.put(tx, ty, 1, roomHeight, TileMap.cMARKERSOLID);
									}
								}
							}
						}

						// portal egg trap
						if (myWorld.world == 5 && getRandom(64) > 32 && currentRoom > 0 && exitWay != 0) {
							tx = (roomWidth >> 1) + roomX;
							ty = roomY;
							if (exitWay == 2) {
								tx = roomX;
							}

							if (myWorld.isEmpty(tx - 1, ty, 3, 3)) {
								monsterAdd(31, (tx << 4) - 3, (ty << 4) + 10, 7, exitWay);

								if (exitWay == 1) {
									monsterAdd(5, (tx) << 4, (ty) << 4, 7, 20);
								}
							}
						}

						// floating brains
						if (myWorld.world == 1) {
							if (myWorld.isEmpty(roomX + 1, roomY, roomWidth - 2, roomHeight - 1)) {
								if (myWorld.buildingID > 0) {

									tx = (getRandom(roomWidth - 1) + roomX);
									ty = (getRandom(2) + roomY);

									if (getRandom(64) > 32) {
										monsterAdd(22, tx, ty, 3, -1);
									} else {
										monsterAdd(22, tx, ty, 3, +1);
									}
								}
							}
						}

						// spawn pipe path
						if (currentRoom > 0 && myWorld.world == 1 && roomWidth > 4 && roomHeight > 3 && getRandom(64) > 32) {
							tx = (roomWidth >> 1) + roomX;
							ty = roomY;
							if (myWorld.isEmpty(tx - 2, ty, 4, 3)) {
								monsterAdd(4, tx - 2, ty, 17, getRandom(2));
							}
						}

						// ceiling vents
						if (myWorld.world != 2 && roomHeight > 3 && currentRoom > 0) {
							tx = roomX + 1 + getRandom(3);
							ty = roomY;

							while (tx < (roomX + roomWidth) - 1) {
								if (myWorld.isEmpty(tx, ty, 1, roomHeight)) {
									myWorld.put(tx, roomY, 1, roomHeight, TileMap.cSCENERYPILAR);
								}
								tx = tx + getRandom(roomWidth) + 5;
							}
						}

						// spawn sewer rat
						if (roomWidth >= 3 && roomWidth <= 6 && roomHeight > 3) {
							tx = roomX + 1 + getRandom(roomWidth - 2);
							ty = roomY + roomHeight - 1;
							if (myWorld.isEmpty(tx, ty, 1, 1)) {
								monsterAdd(7, tx << 4, ty << 4, 7, 2);
							}
						}

				// the exit ways
				ladderExitX = 0;
				if (exitWay == 2) {
					roomWidth = getRandom(4) + 4;
					roomX = roomX - roomWidth;

					roomHeight = getRandom(4) + 3;
					roomY = roomFloorY - (roomHeight + getRandom(2));

					// Rows below 126 would reach the solid fill, which is 128 rows deep, so the
					// level ends there.
					if (roomY + roomHeight > 126) {
						endLevel = true;
					}
				} else if (exitWay == 1) {
					int nextFloorY = (1 + roomY + roomHeight);
					roomWidth = getRandom(4) + 6;

					if (lastExitWay == 1 && roomHeight > 4) roomHeight = 3; else roomHeight = getRandom(4) + 3;
					roomY = nextFloorY - (roomHeight + getRandom(3));

					if (roomY + roomHeight > 126) {
						endLevel = true;
						roomX = roomRightX;
					} else {
						roomX = roomRightX;
					}
				} else {
					// The last room gets no ladder, since nothing would be placed above it.
					if (currentRoom < (maxRooms - 1)) {
						if (lastExitWay != 2) {
							roomX = roomX + roomWidth - 1;
						}

						int ladderTopY = roomY - 3;

						// ladder up to the next room
						myWorld.put(roomX, ladderTopY, 1, 3, TileMap.cEMPTY);
						myWorld.put(roomX, ladderTopY, 1, roomHeight + 3, TileMap.cSTAIRS);

						// A ladder on the saved stair spot would overlap the stair link, so the
						// spot is dropped.
						if (roomX == lastRoomExtraX) {
							lastRoomExtraX = -1;
						}

						roomWidth = getRandom(5) + 6;
						roomHeight = getRandom(2) + 3;
						roomY = roomY - (roomHeight + 3);

						int nextRoomX = roomX - getRandom(roomWidth >> 1);
						// If shifting left would put the room's left edge under column 2, the room
						// starts at the ladder instead.
						if (nextRoomX < 2) {
							nextRoomX = roomX;
						}

						myWorld.endY = ladderTopY;

						if (lastExitWay != 2) {
							myWorld.endX = roomX - 2;
						}

						ladderExitX = roomX;
						roomX = nextRoomX;
					}
				}

				lastExitWay = exitWay;

				// Next direction: after a ladder go left or right; after right go ladder or right;
				// after left always a ladder. So two left exits never follow each other.
				if (exitWay == 0) {
					exitWay = getRandom(2) + 1;
				} else if (exitWay == 1) {
					exitWay = getRandom(2);
				} else {
					exitWay = 0;
				}

				// dont go left if there's no room
				if (exitWay == 2 && roomX < 8) {
					exitWay = getRandom(2);
				}

				// out of room
				if ((roomX + roomWidth) > myWorld.LEVELWIDTH - 2) {
					endLevel = true;
				}

				// altitude too high
				if (roomY < 6) {
					endLevel = true;
				}
			}

		// fix the last exit, add the door

		// check for an open alcove
		if (myWorld.get(myWorld.endX, myWorld.endY + 1) == TileMap.cSTAIRS) {
			if (myWorld.get(myWorld.endX + 1, myWorld.endY) == TileMap.cEMPTY) {
				myWorld.endX++;
			} else {
				myWorld.endX--;
			}
		}

			if (ladderExitX != 0) {
				myWorld.endX = ladderExitX;
				myWorld.endY = myWorld.endY + 1; // place into the corridor (removes the weird spawns that can happen)
				tx = myWorld.endX << 4;
				ty = myWorld.endY << 4;
				monsterAdd(7, tx, ty, 7, 5);
				fxAdd(tx + 3, ty, FX.fENTRYSIGN, 3);
			} else {
				// A solid exit tile is moved to the first open tile scanning from 4 left; if none
				// is found it ends at endX + 4.
				if (myWorld.isSolid(myWorld.endX, myWorld.endY)) {
					tx = myWorld.endX - 4;
					ty = myWorld.endY;
					boolean nextTileFound = false;
					while (tx < myWorld.endX + 4 && nextTileFound == false) {
						if (myWorld.isSolid(tx, ty)) {
							tx = tx + 1;
						} else {
							nextTileFound = true;
						}
					}
					myWorld.endX = tx;
				}
				tx = (myWorld.endX << 4) + 3;
				ty = (myWorld.endY << 4);
				monsterAdd(7, tx, ty, 7, 4);
				fxAdd(tx + 3, ty, FX.fENTRYSIGN, 3);
			}

		// remove stragglers
		myWorld.clean(TileMap.cMARKER);
		myWorld.clean(TileMap.cMARKERSOLID);
		myWorld.generateRenderMap();

		// remove remaining blocks
		myWorld.clean(TileMap.cSCENERYPILAR);
		myWorld.worldOffsetX = myPlayer.x - 112;
		myWorld.worldOffsetY = myPlayer.y - 80;
		myWorld.lockScreen = myWorld.worldOffsetX;
	}
	
	




	public final void initNewGame() {
		Audio.stopBackgroundMusic();
		getMusic(false);

		myPlayer.gameReset(myWorld);
		myPlayer2.gameReset(myWorld);

		myPlayer.SpriteSet = 1;
		myPlayer.characterID = 1;
		myPlayer2.SpriteSet = 2;
		myPlayer2.characterID = 4;

		loadCharacter(1);
		loadCharacter(2);

		myPlayer.setBaseWeapon();
		myPlayer2.setBaseWeapon();

		myWorld.world = 1;
		myWorld.level = 1;
		// The saved game is loaded after world and level are set to 1, so a stored state can
		// override those defaults.
		activePlayer.loadGame("gunslugs2", myWorld, myPlayer);


		// This is copied from the profile only after loadGame has run.
		myWorld.hardModeUnlocked = activePlayer.hardModeUnlocked;

		Audio.currentMusicVolume = 4;
		Audio.playBackgroundMusic();

		fadeoutAlpha = 255;
		fadeoutTarget = 0;

		generalID = -1;

		GameState = INITMAP;

	}

	
	
	
	public final void loadCharacter(int id) {

		// Ids other than 1 and 2, or an unlisted characterID, leave the sprite slots unchanged.
		switch (id) {
		case 1:
			// already have cool spriteset? forget it!
			if (myPlayer.armorCounter>0) return;

			 switch (myPlayer.characterID) {
			 case 1:
				 sprites[1] = new Texture(Gdx.files.internal("playerb.png"));
				 break;
			 case 0:
				 sprites[1] = new Texture(Gdx.files.internal("playerba.png"));
				 break;
			 case 5:
				 sprites[1] = new
						 Texture(Gdx.files.internal("playerwm.png"));
				 break;
			 case 3:
				 sprites[1] = new Texture(Gdx.files.internal("playersr.png"));
				 break;
			 case 6:
				 sprites[1] = new Texture(Gdx.files.internal("players.png"));
				 break;
			 case 4:
				 sprites[1] = new Texture(Gdx.files.internal("playergc.png"));
				 break;
			 case 2:
				 sprites[1] = new Texture(Gdx.files.internal("playerps.png"));
				 break;

			 }



			break;

		case 2:
			// already have cool spriteset? forget it!
			if (myPlayer2.armorCounter>0) return;

			switch (myPlayer2.characterID) {
			case 1:
				sprites[2] = new Texture(Gdx.files.internal("playerb.png"));
				break;
			case 0:
				sprites[2] = new Texture(Gdx.files.internal("playerba.png"));
				break;
			case 5:
				sprites[2] = new
						Texture(Gdx.files.internal("playerwm.png"));
				break;
			case 3:
				sprites[2] = new Texture(Gdx.files.internal("playersr.png"));
				break;
			case 6:
				sprites[2] = new Texture(Gdx.files.internal("players.png"));
				break;
			case 4:
				sprites[2] = new Texture(Gdx.files.internal("playergc.png"));
				break;
			case 2:
				sprites[2] = new Texture(Gdx.files.internal("playerps.png"));
				break;

			}



			break;
		}
	}


	public final void renderUnlockedAchievement() {
		if (popAchievementY<popAchievementYTarget) {
			// Eases down by half the remaining gap each frame, e.g. from 0 to 40 it steps 20, 30,
			// 35, 37, 38, 39 and then stops once it is within 2 of the target.
			popAchievementY += (popAchievementYTarget-popAchievementY)>>1;
			// Once near the target, the popup holds there until popAchievementDelay counts down to
			// 0, then its target becomes -32 so it slides back up.
			if (popAchievementY>popAchievementYTarget-2) {
				if (popAchievementDelay>0) {
					popAchievementDelay--;
				} else {
					popAchievementYTarget = -32;
				}
			}
		} else if (popAchievementY>popAchievementYTarget) {
			popAchievementY -= (popAchievementY-popAchievementYTarget)>>1;
			// The halving step alone would stop short of the target, so the position snaps onto it
			// once it is within 2.
			if (popAchievementY<popAchievementYTarget+2) {
				popAchievementY = popAchievementYTarget;
			}
		}


		// popup still on screen
		if (popAchievementY!=popAchievementYTarget) {
			tx = Render.width-130;
			ty = popAchievementY;

			Render.setAlpha(128);
			dest.set(tx,ty,tx+128,ty+16);
			src.set(0,145,128,145+16);
			Render.drawBitmap(sprites[30],src,dest);
			Render.setAlpha(255);

			tx +=4; ty +=3;
			switch (popAchievementID) {
			
				
			}

		}
	}

	public final void uploadHighscore() {
		if (mySocial != null && mySocial.isConnected()) {
			mySocial.uploadScore("Arcade mode", myPlayer.score, true);
		}
	}
	public final void uploadDailyChallenge() {
		if (mySocial != null && mySocial.isConnected()) {
			if (activePlayer.hasDailyChallenge == false) {
				// Attempts are weighted most, then minutes, then seconds, e.g. 2 attempts, 3 min,
				// 15 s gives 20315. The fields only stay apart while seconds stay below 100 and
				// minutes below 100.
				int dailyPoints = (activePlayer.dailyAttemptCount * 10000) +
						(activePlayer.dailyMinutes * 100) +
						activePlayer.dailySeconds;

				// A total of zero is never uploaded.
				if (dailyPoints>0) {
					mySocial.uploadScore(todayBoard, dailyPoints, false);
				}
			}
		}
	}
	public final void unlockAchievement(int id) {
		// the popup slides in and holds for a while before renderUnlockedAchievement moves it out
		popAchievementID = id;
		popAchievementYTarget = 2;
		popAchievementDelay = 96;
		if (mySocial != null && mySocial.isConnected()) {
			mySocial.uploadAchievement(id);
		}
	}

	public final void initGeneral(int what) {
		// Only one general popup runs at a time, and a new request is dropped while generalID is 0
		// or more. initNewGame resets it to -1.
		if (generalID>=0) return;
		unlockX = -128;
		unlockDelay = 96;
		generalID = what;
		Audio.playSound(Audio.FX_ACHIEVEMENT);
	}

	public final void doUnlock() {
		unlockX = -128;
		unlockDelay = 8;
		Audio.playSound(Audio.FX_ACHIEVEMENT);
		GameState = INUNLOCK;
	}

	public final void initDailyChallenge() {
		GameState = 43;
		myWorld.inControlCenter = false;

		myWorld.inSetupRoom = false;

		Audio.stopBackgroundMusic();
		getMusic(false);
		fillRandomTable();
		if (myAds != null) {
			myAds.hideBanner();
		}
		fadeoutAlpha = 255;
		fadeoutTarget = 0;

		myWorld.cutsceneBarTarget = 0;
		myWorld.statusBarYTarget = 0;
		myWorld.respawn = false;


		// getRandom(6) + 1 picks the world, which is 1 to 6 if getRandom returns 0 to 5.
		myWorld.world = getRandom(6) + 1;
		myWorld.level = 2;


		// reload level graphics
		sprites[15] = new Texture(Gdx.files.internal("p01.png"));
		sprites[16] = new Texture(Gdx.files.internal("p01b.png"));
		sprites[17] = new Texture(Gdx.files.internal("t01.png"));


		Audio.currentMusicVolume = 4;
		Audio.playBackgroundMusic();

		// The building is generated after fillRandomTable has been called above.
		generateBuildingDaily();
		// random starting weapon
		tx = getRandom(9);
		myPlayer.setWeapon(tx, false);

		
	}

	public final void generateBuildingDaily() {
		int roomW;
		myWorld.LEVELWIDTH = 260;
		destroyMap();

		myWorld.reinit();
		// Centres a 240-wide view: with Render.width 320 the offset is 160 - 120 = 40; it is
		// overwritten from the player position at the end.
		myWorld.worldOffsetX = (Render.width >> 1) - 120;
		myWorld.worldOffsetY = 0;

		myWorld.displayH = Render.height;
		myWorld.displayW = Render.width;

		myWorld.resetHeightMap();
		myWorld.inBuilding = true;
		myWorld.worldAge = 0;

		Audio.softenMusic();

		// The map rows are 320 tiles wide while only LEVELWIDTH (260) columns are filled; index is
		// y * 320 + x, so x must stay below 320.
		for (int x = 0; x < myWorld.LEVELWIDTH; x++) {
			for (int y = 0; y < 128; y++) {
				myWorld.map[(y * TileMap.MAPWIDTH) + x] = TileMap.cTILE;
				myWorld.renderMap[(y * 320) + x] = 11;
			}
		}

		// First room starts 6 to 21 tiles in and its top at row 112 to 115, near the 128-row
		// bottom, so rooms climb upward from there.
		int roomX = getRandom(16) + 4 + 2;
		int roomY = getRandom(4) + 112;
		int roomH = 0;
		int nextDoor = 1;
		int stairsX = 0;
		int floorStairs = -1;
		int floorStairY = -1;
		int lastroomW = 1;
		int room = 0;
		int roomCount = 0;

		roomW = getRandom(4) + 6;
		roomH = getRandom(4) + 4;

		// Players start one tile in from the room's left wall, on the row just above the floor;
		// the second player stands one tile further right.
		myPlayer.gameInit(roomX + 1, roomY + roomH - 1);
		if (myWorld.isCOOP) {
			myPlayer2.gameInit(roomX + 1 + 1, roomY + roomH - 1);
		}

		// Generation stops when a room flags an out-of-bounds position or after 32 rooms,
		// whichever comes first.
		while ((room == 0) && (roomCount < 32)) {
			myWorld.put(roomX, roomY, roomW, roomH, TileMap.cEMPTY);

			myWorld.world = getRandom(7) + 1;

			// patrol humans
			if (getRandom(64) > 32) {
				tx = (roomX + 1) + getRandom(roomW - 2);
				ty = roomY + roomH;
				// Tile to pixel: each tile is 16 pixels, so tile 10 becomes x 160.
				tx <<= 4;

				tx2 = getRandom(100);
				if ((tx2 > 80) && (myWorld.world > 2)) {
					monsterAdd(5, tx, ty, 7, getRandom(2) + 22);
				} else {
					if ((tx2 > 50) && (myWorld.world != 1) && (myWorld.world > 3)) {
						monsterAdd(5, tx, ty, 7, getRandom(2) + 37);
					} else {
						if (myWorld.world == 6) {
							monsterAdd(5, tx, ty, 7, 39);
						} else {
							monsterAdd(5, tx, ty, 7, 19);
						}
					}
				}

				// Patrol spawns are spaced 63 pixels apart, just under four tiles, until the next
				// one would pass the room's right edge.
				tx += 63;
				while (((tx + 63) >> 4) < (roomX + roomW)) {
					tx2 = getRandom(100);
					if ((tx2 > 80) && (myWorld.world > 2)) {
						monsterAdd(5, tx, ty, 7, getRandom(2) + 22);
					} else {
						if ((tx2 > 50) && (myWorld.world != 1) && (myWorld.world > 3)) {
							monsterAdd(5, tx, ty, 7, getRandom(2) + 37);
						} else {
							if (myWorld.world >= 6) {
								monsterAdd(5, tx, ty, 7, 39);
							} else {
								monsterAdd(5, tx, ty, 7, 19);
							}
						}
					}
					tx += 63;
				}

			}

			// can we place jetpack?
			if (myWorld.buildingID > 0) {
				if((myWorld.world == 2) || (myWorld.world == 4)) {
					if ((lastroomW == 0) && (roomW > 5)) {
						tx = (roomX + 1) + getRandom(roomW - 2);
						ty = roomY + roomH - 1;
						if ((myWorld.isSolid(tx, ty + 1)) && (myWorld.isSolid(tx + 1, ty + 1)) && (myWorld.isSolid(tx - 1, ty + 1))) {
							if (tx >= roomX + (roomW >> 1)) {
								monsterAdd(18, tx, ty, 10, -1);
							} else {
								monsterAdd(18, tx, ty, 10, 1);
							}
						}
					}
				}
			}

			// nextDoor picks the room's exit: 2 leaves at the left wall, 1 at the right wall, 0 in
			// the middle where a shaft goes up.
			if (nextDoor == 2) {
				myWorld.endX = roomX;
				myWorld.endY = roomY + (roomH - 1);
			} else {
				if (nextDoor == 1) {
					myWorld.endX = (roomX + roomW) - 1;
					myWorld.endY = roomY + (roomH - 1);
				} else {
					myWorld.endX = roomX + (roomW >> 1);
					myWorld.endY = roomY + (roomH - 1);
				}
			}

			// Marks the exit tile with value 8 so later floor and column placement treat it as
			// taken; clean(8) clears these marks at the end.
			myWorld.put(myWorld.endX, myWorld.endY, 1, 1, TileMap.cMARKERSOLID);

			// build floor
			int roofY = roomY + roomH;
			ty = roofY;
			int roomRight = roomX + roomW;
			// Only empty tiles become floor, so a floor running into an earlier room's open space
			// closes it without cutting walls.
			for (int x = roomX; x < roomRight; x++) {
				if (myWorld.get(x, ty) == TileMap.cEMPTY) {
					myWorld.put(x, ty, 1, 1, TileMap.cTILE);
				}
			}

			if (roomH > 2) {
				tx = roomX + 1 + getRandom(8);
				ty = roomY;

				while (tx < roomRight - 1) {
					if ((myWorld.isSolid(tx, ty - 1)) && (!myWorld.isSolid(tx, ty))) {
						monsterAdd(5, tx, ty, 7, 0);
					}
					tx += getRandom(roomW) + 3;
				}
			}

			// A stair pair is placed only if the previous room stored a start column and this room
			// is low, spanning from that start to this room's middle.
			if ((floorStairs > 0) && (roomH < 4) && ((nextDoor == 1) || ((lastroomW == 1) && (myWorld.world >= 6)))) {
				tx = roomX + (roomW >> 1);
				ty = roomY;

				// Needs more than 3 tiles between the ends and some non-empty tile in the column,
				// else the start is kept for a later room.
				if ((Math.abs(floorStairs - tx) > 3) && (!myWorld.isEmpty(tx, ty, 1, roomH - 1))) {
					monsterAdd(10, tx, ty, 17, 0);
					monsterAdd(11, floorStairs, floorStairY, (ty << 4), (tx - floorStairs) << 4);
					// Clearing the start stops a second stair from reusing it.
					floorStairs = -1;
				}

			}

			// spawn patrol humans on ground
			int floorX = 1 + roomX;
			int floorY = roofY - 1;

			tx = floorX + getRandom(roomW - 2);
			ty = floorY;
			// The steps can be 0, so several enemies may share one tile and the loop may run many
			// times in narrow rooms.
			while (tx < roomRight - 2) {
				if ((!myWorld.isSolid(tx, ty)) && (myWorld.get(tx, ty + 1) == TileMap.cTILE)) {

					if ((myWorld.world == 2) && (getRandom(16) > 8)) {
						monsterAdd(1, tx, ty, 5, getRandom(2) + 8);
					} else {
						if (myWorld.world > 2) {
							monsterAdd(1, tx, ty, 5, getRandom(4));
						} else {
							monsterAdd(1, tx, ty, 5, getRandom(3));
						}
					}

				}

				if (myWorld.world == 4) {
					tx += getRandom(3);
				} else {
					tx += getRandom(8);
				}
			}

			if ((myWorld.world > 1) && (getRandom(16) > 8) && (roomCount > 0)) {
				if ((myWorld.world == 4) || (myWorld.world == 5)) {
					tx = floorX + getRandom(roomW - 2);
					ty = floorY;
					if (!myWorld.isEmpty(tx - 3, ty, 6, 1)) {
						if (myWorld.isSolid(tx, ty)) {
							monsterAdd(29, tx, ty, 7, 1);
						}
					}
				} else {
					tx = roomX + (roomW >> 1) - 1;
					ty = floorY;
					if (myWorld.isEmpty(tx - 4, ty, 8, 1)) {
						monsterAdd(16, tx, ty, 10, 0);
					}
				}
			}

			// place turrets
			if ((roomCount != 0) && (myWorld.world != 4) && (myWorld.world < 6)) {
				if ((roomW > 4) && (roomW < 8)) {
					// Turrets go only in every third room of width 5 to 7, on a tile with free
					// neighbours and floor under all three.
					if ((roomCount % 3 == 0)) {
						tx = roomX + (roomW >> 1) + getRandom(4) - 2;
						ty = floorY;

						if (!myWorld.isSolid(tx, ty)) {
							if ((!myWorld.isSolid(tx - 1, ty)) && (!myWorld.isSolid(tx + 1, ty))) {
								if ((myWorld.get(tx, ty + 1) >= 5) && (myWorld.get(tx - 1, ty + 1) >= 5) && (myWorld.get(tx + 1, ty + 1) >= 5)) {
									monsterAdd(6, tx, ty, 7, 0);
								}
							}
						}
					}
				}
			}

			tx = floorX + getRandom(roomW - 2);
			ty = floorY;
			while (tx < roomRight - 2) {
				if ((!myWorld.isSolid(tx, ty)) && (myWorld.get(tx, ty + 1) == TileMap.cTILE) && (myWorld.get(tx - 1, ty + 1) == TileMap.cTILE) && (myWorld.get(tx + 1, ty + 1) == TileMap.cTILE)) {
					monsterAdd(0, tx, ty, 7, 0);
				}
				tx += getRandom(8);
			}

			// place obstacle, grate facility...
			if (myWorld.world >= 6) {
				tx = floorX + getRandom(roomW - 2);
				ty = floorY;
				if (!myWorld.isSolid(tx, ty)) {
					if ((myWorld.get(tx, ty + 1) == TileMap.cTILE) && (myWorld.get(tx - 1, ty + 1) == TileMap.cTILE) && (myWorld.get(tx + 1, ty + 1) == TileMap.cTILE)) {
						monsterAdd(37, tx, ty, 10, 0);
					}
				}

				if ((myWorld.world < 7) || (getRandom(64) > 48)) {
					tx = floorX + getRandom(roomW - 2 );
					ty = roomY;
					while (tx < roomRight - 2) {
						monsterAdd(38, tx, ty, 7, roofY);
						tx += (getRandom(4)) + 1;
					}
				}
			}

			if (myWorld.world == 3) {
				tx = floorX + getRandom(roomW - 2);
				ty = floorY;
				while (tx < roomRight - 2) {
					if ((!myWorld.isSolid(tx, ty)) && (myWorld.get(tx, ty + 1) == TileMap.cTILE)) {
						monsterAdd(28, tx << 4, (ty << 4) - 16, 7, 0);
					}
					tx += getRandom(2);
				}
			} else {
				if (myWorld.world >= 6) {
					tx = floorX + getRandom(roomW - 2);
					ty = floorY;
					while (tx < roomRight - 2) {
						if ((!myWorld.isSolid(tx, ty)) && (myWorld.get(tx, ty + 1) == TileMap.cTILE)) {
							if (getRandom(64) > 24) {
								monsterAdd(34, tx, ty, 10, 0);
							} else {
								monsterAdd(5, tx, 6, 17, 34);
							}
						}
						tx += (getRandom(4) + 2);
					}
				}
			}

			// place bike stations
			if (((roomCount + 3) % 2 == 0) && (myWorld.world > 1) && (myWorld.world != 3) && (myWorld.world != 4) && (myWorld.world != 7)) {
				tx = floorX + getRandom(roomW - 2);
				ty = floorY;
				while (tx < roomRight - 2) {
					if (!myWorld.isSolid(tx, ty) && (myWorld.get(tx, ty + 1) == TileMap.cTILE) && (myWorld.get(tx - 1, ty + 1) == TileMap.cTILE) && (myWorld.get(tx + 1, ty + 1) == TileMap.cTILE)) {
						monsterAdd(17, tx, ty, 7, 0);
						// Jumping tx to the right edge ends the loop after one bike station per
						// room.
						tx = roomRight;
					}
					tx += getRandom(8) + 2;
				}
			}

			// place crates
			if ((roomCount > 0) && ( (roomCount % 3 == 0) && (myWorld.world < 6))) {
				tx = floorX + getRandom(roomW - 2);
				ty = floorY;

				while (tx < roomRight - 2) {
					if (!myWorld.isSolid(tx, ty) && (myWorld.get(tx, ty + 1) == TileMap.cTILE)) {
						myWorld.put(tx, ty, 1, 1, TileMap.cSPIKES);
					}
					tx += (getRandom(8) + 2);
				}
			}

			// place robots
			if ((roomW > 5) && (roomH > 4)) {
				if ( myWorld.world < 3 || (myWorld.world == 4) || (myWorld.world == 6)) {
					tx = roomX + (roomW >> 1);
					ty = roomY;

					if (myWorld.isEmpty(tx - 1, ty, 5, roomH)) {
						if (floorStairs < 0) {
							monsterAdd(12, tx, ty, 17, 0);
						}
					}
				}

			}

			// spawn rockets
			if ((roomCount % 4 == 0) && (roomCount > 0) && ((roomW > 4) || (myWorld.world == 6))) {
				// This room stores a stair start two rows above its floor for the next room to
				// connect to; in world 6 it may be any column, elsewhere it stays four tiles from
				// the right edge.
				if (myWorld.world == 6) {
					floorStairs = roomX + getRandom(roomW);
				} else {
					floorStairs = roomX + getRandom(roomW - 4);
				}

				floorStairY = roofY - 2;
			} else {
				// Without a start the next room skips the stair step and may place a robot.
				floorStairs = -1;
				floorStairY = -1;
			}

			if (myWorld.world == 2) {
				if ((roomW > 4) && (roomW < 7) && (roomH < 8)) {
					if (getRandom(64) > 32) {
						tx = roomX + (roomW >> 1);
						ty = roomY;

						if ((myWorld.isEmpty(tx, ty, 1, 1)) && (myWorld.isSolid(tx, ty - 1))) {
							monsterAdd(18, tx, ty, 7, 2);
						}
					}
				}

				if ((roomW > 2) && (roomW < 7) && (roomH > 3)) {
					if (getRandom(64) > 32) {
						tx = roomX + (roomW >> 1);
						ty = (roomY + roomH) - 1;
						if ((myWorld.isEmpty(tx, ty, 1, 1)) && (myWorld.isSolid(tx, ty + 1))) {
							monsterAdd(18, tx, ty, 7, 3);
						}
					}
				}
			}

			if (myWorld.world == 7) {
				ty = floorY;

				if (myWorld.isSolid(roomX - 1, ty)) {
					if ((nextDoor != 2) && (lastroomW != 1)) {
						monsterAdd(39, roomX - 1, ty, 7, 1);
					}
				}

				if (myWorld.isSolid(roomRight, ty)) {
					if ((nextDoor != 1) && (lastroomW != 2)) {
						monsterAdd(39, roomRight, ty, 7, -1);
					}
				}
			}

			if (((myWorld.world == 3) || (myWorld.world == 4))) {
				if ((roomW > 4) && (roomW < 7) && (roomH < 8)) {
					if (getRandom(64) > 32) {
						tx = roomX + (roomW >> 1);
						if (nextDoor == 2) {
							tx = roomX;
						}
						ty = roomY;

						if (myWorld.isEmpty(tx - 1, ty, 3, 3)) {
							monsterAdd(19, tx, ty, 7, 0);
							myWorld.put(tx, ty,1,roomH, TileMap.cMARKERSOLID);
						}
					}
				}
			}

			if ((myWorld.world == 5) && (getRandom(64) > 32) && (roomCount > 0) && (nextDoor != 0)) {
				tx = roomX + (roomW >> 1);
				if (nextDoor == 2) {
					tx = roomX;
				}
				ty = roomY;

				if (myWorld.isEmpty(tx - 1, ty, 3, 3)) {
					monsterAdd(31, (tx << 4)-3, (ty<<4)+10, 7, nextDoor);
					if (nextDoor==1) {
						monsterAdd(5, (tx << 4), (ty<<4), 7, 20);
					}
				}
			}

			if ((myWorld.world == 1) && (myWorld.isEmpty(roomX + 1, roomY, roomW - 2, roomH - 1)) && (myWorld.buildingID > 0)) {

				tx = roomX + getRandom(roomW - 1);
				ty = roomY + getRandom(2);

				if (getRandom(64) > 32) {
					monsterAdd(22, tx, ty, 3, -1);
				} else {
					monsterAdd(22, tx, ty, 3, 1);
				}
			}

			// place safes
			if (((roomCount > 0) && (myWorld.world == 1)) && ((roomW > 4) && (roomH > 3))) {
				if (getRandom(64) > 32) {
					tx = roomX + (roomW >> 1);
					ty = roomY;

					if (myWorld.isEmpty(tx - 2, ty, 4, 3)) {
						monsterAdd(4, tx - 2, ty, 17, getRandom(2));
					}
				}
			}

			if ((myWorld.world != 2) && (roomH > 3)) {
				if ((roomCount > 0)) {
					tx = floorX + getRandom(3);
					ty = roomY;

					while (tx < roomRight - 1) {
						if (myWorld.isEmpty(tx, ty, 1, roomH)) {
							// Columns of value 1 are temporary; clean(1) removes them after the
							// render map is built, so they only shape the rendered walls.
							myWorld.put(tx, roomY, 1, roomH, TileMap.cSCENERYPILAR);
						}

						tx += getRandom(roomW) + 5;
					}
				}
			}

			if ((roomW >= 3) && ((roomW <= 6)) && (roomH > 3)) {
				tx = floorX + getRandom(roomW - 2);
				ty = floorY;
				if (myWorld.isEmpty(tx, ty, 1, 1)) {
					monsterAdd(7, tx << 4, ty << 4, 7, 2);
				}
			}

			// position and size of the next room
			if (nextDoor == 0) {
				// Room 31 is the last, so it opens no shaft and stairsX is 0, leaving the exit
				// inside the room.
				if (roomCount < 31) {
					if (lastroomW != 2) {
						// After a left exit the shaft stays at the left wall; otherwise it takes
						// the rightmost column.
						roomX = roomRight - 1;
					}

					int doorY = roomY - 3;
					myWorld.put(roomX, doorY, 1, 3, TileMap.cEMPTY);
					// Cuts a 3-tile gap above the roof, then fills the shaft down through the room
					// with value 4.
					myWorld.put(roomX, doorY, 1, roomH + 3, TileMap.cSTAIRS);

					if (roomX == floorStairs) {
						floorStairs = -1;
					}

					roomW = getRandom(5) + 6;
					roomH = getRandom(2) + 3;
					// The next room sits above the shaft: its top is its height plus 3 rows
					// higher.
					roomY -= roomH + 3;

					int newX = roomX - getRandom(roomW >> 1);
					// Keeps the new room at least 2 tiles from the left map edge.
					if (newX < 2) {
						newX = roomX;
					}

					myWorld.endY = doorY;
					if (lastroomW != 2) {
						myWorld.endX = roomX - 2;
					}

					stairsX = roomX;
					roomX = newX;
				} else {
					stairsX = 0;
				}
			} else {
				if (nextDoor == 1) {
					int newFloor = roomY + (roomH + 1);
					roomW = getRandom(4) + 6;

					if ((lastroomW == 1) && (roomH > 4)) {
						roomH = 3;
					} else {
						roomH = getRandom(4) + 3;
					}

					roomY = newFloor - (getRandom(3) + roomH);
					roomX = roomRight;
					// Right and left rooms may drop lower; if the bottom passes row 126 the
					// generation stops.
					if (roomY + roomH > 126) {
						room = 1;
					}
				} else if (nextDoor == 2) {
					roomW = getRandom(4) + 4;
					roomX -= roomW;
					roomH = getRandom(4) + 3;
					roomY = roofY - (getRandom(2) + roomH);
					if (roomY + roomH > 126) {
						room = 1;
					}
				}
				stairsX = 0;
			}

			// exit direction of the next room
			int newDoor;
			if (nextDoor == 0) {
				// After a shaft the next exit is always to a side; after a right exit it is right
				// or up; after a left exit always up.
				newDoor = getRandom(2) + 1;
			} else {
				if (nextDoor == 1) {
					newDoor = getRandom(2);
				} else {
					newDoor = 0;
				}
			}

			if (newDoor == 2) {
				// A left exit in the first 8 columns would leave no room on that side, so it is
				// picked again as up or right.
				if (roomX < 8) {
					newDoor = getRandom(2);
				}
			}

			if (roomX + roomW > myWorld.LEVELWIDTH - 2) {
				room = 1;
			}

			if (roomY < 6) {
				room = 1;
			}

			roomCount++;
			// lastroomW holds the previous room's exit, not a width.
			lastroomW = nextDoor;
			nextDoor = newDoor;
		}

		// If the exit sits on top of a shaft it moves one tile sideways, to the right when that
		// tile is open.
		if (myWorld.get(myWorld.endX, myWorld.endY + 1) == TileMap.cSTAIRS) {
			if (myWorld.get(myWorld.endX + 1, myWorld.endY) == TileMap.cEMPTY) {
				myWorld.endX++;
			} else {
				myWorld.endX--;
			}
		}

		// When the last room opened a shaft the exit goes into it one row lower; otherwise it goes
		// back in the room.
		if (stairsX != 0) {
			myWorld.endX = stairsX;
			myWorld.endY++;

			tx = myWorld.endX;
			ty = myWorld.endY;

			tx <<= 4;
			ty <<= 4;

			monsterAdd(7, tx, ty, 7, 5);
			fxAdd(tx + 3, ty, FX.fENTRYSIGN, 3);
		} else {
			// check if the room-end is actually solid
			if (myWorld.isSolid(myWorld.endX, myWorld.endY)) {
				// move along until a non-solid tile is found
				tx = myWorld.endX - 4;
				ty = myWorld.endY;
				int found = 0;
				// Scans from 4 tiles left to 3 tiles right for the first open tile; if none, endX
				// ends at endX + 4.
				while ((tx < myWorld.endX + 4) && (found == 0)) {
					if (myWorld.isSolid(tx, ty)) {
						tx++;
					} else {
						found = 1;
					}
				}
				myWorld.endX = tx;
			}

			tx = myWorld.endX;
			ty = myWorld.endY;
			tx <<= 4;
			tx += 3;
			ty <<= 4;

			monsterAdd(7, tx, ty, 7, 4);
			fxAdd(tx, ty, FX.fENTRYSIGN, 3);
		}

		// The render map is built while value-1 columns are present and before they are removed,
		// so the order matters.
		myWorld.clean(TileMap.cMARKER);
		myWorld.clean(TileMap.cMARKERSOLID);
		myWorld.generateRenderMap();
		myWorld.clean(TileMap.cSCENERYPILAR);

		myWorld.worldOffsetX = myPlayer.x - 112;
		myWorld.worldOffsetY = myPlayer.y - (160 / 2);
		myWorld.lockScreen = myWorld.worldOffsetX;
	}

	// fills the table with xorshift values seeded from the profile's stored date
	public void fillRandomTable() {
		int count=0;
		int t;
		// Seeding from the stored year, month and day means every run on the same date replays the
		// same daily challenge.
		randx=activePlayer.lastYear;
		randy=activePlayer.lastMonth;
		randz=activePlayer.lastDay;
		randw=1;
		// Table holds 60000 values; getRandom walks it in order and wraps, so equal dates give
		// equal sequences.
		for (int i=0; i<60000; i++){
			t = randx ^ (randx << 11);
		    randx = randy; randy = randz; randz = randw;
		    randw = randw ^ (randw >> 19) ^ (t ^ (t >> 8));
			randomTable[count] = randw;
		    count++;
		}
		randomNextInt=0;
	}
	
	/**
	 * Daily challenge draws from the fixed table so its levels repeat; otherwise the shared
	 * generator is used.
	 */
	public static final int getRandom(int input) {
		if (myWorld.isDailyChallenge==true){
			// Each table value xors randw with randw >> 19 and t with t >> 8, pairs that share a sign
			// bit, so it is never negative and neither is this remainder; input must be nonzero.
			int output=randomTable[randomNextInt]%input;
			randomNextInt++;
			if (randomNextInt==60000){
				randomNextInt=0;
			}
			return output;
		}
		return(randomGenerator.nextInt(input));
	}
	
	public final void renderText(String myText, int screenX, int screenY){
		char[] chars=myText.toUpperCase().toCharArray();
		int letter=0;
		int xs=screenX;

		for (int i=0; i<chars.length; i++){
			// Only space and A-Z draw; lowercase was uppercased above, and digits or punctuation
			// are skipped with no advance.
			letter=chars[i];
			if (letter==32){
				xs+=5;
			}
			
			if (letter>64 && letter<91){
				letter-=65;
				dest.set(xs, screenY, xs+5, screenY+7);
				// Glyphs sit 6 pixels apart in the strip but are drawn 5 wide, e.g. 'C' reads from
				// x 12 to 17.
				src.set(6*letter, 0, 6*letter+5, 7);
				Render.drawBitmap(sprites[25], src, dest);
				xs+=5;
			}
		}
	}
	
	public void clearLights(){
		for (int i=0; i<myFakeLights.length; i++){
			myFakeLights[i].setActive(false);
		}
	}
	
	public static void addLight(int x, int y, float distance, int id, float r, float g, float b, float alpha){
		// Light positions are stored in screen space, relative to the world offset.
		x-=myWorld.worldOffsetX;
		y-=myWorld.worldOffsetY;
		int i=0;
		boolean foundLight=false;
		while (i<myFakeLights.length && foundLight==false){
			if (myFakeLights[i].isActive()==false){
				foundLight=true;
			}else{
				i++;
			}
		}
		// When every light is active the request is silently dropped.
		if (i<myFakeLights.length){
			myFakeLights[i].setLightType(id);
			myFakeLights[i].setPosition(x, y);
			myFakeLights[i].setColor(r, g, b, alpha);
			myFakeLights[i].setDistance(distance);
			myFakeLights[i].setActive(true);
		}
	}

	
	public final void playPlayerSounds(Player plr){
		if (plr.doJumpSound==true){
			plr.doJumpSound=false;
			Audio.playSound(Audio.FX_JUMP);
		}
		if (plr.doLandSound==true){
			plr.doLandSound=false;
			Audio.playSound(Audio.FX_LAND);
		}
		if (plr.doShootSound==true){
			plr.doShootSound=false;
			switch(plr.weapon){
				case 0:
					Audio.playSound(Audio.FX_THROW);
					break;
				case 2:
					Audio.playSound(Audio.FX_SHOOT1A);
					break;
				case 3:
					Audio.playSound(Audio.FX_SHOOTROCKET);
					break;
				case 4:
					// Continuous weapons throttle their sound: type 4 plays every fourth world
					// tick, type 8 on even ammo counts.
					if (myWorld.worldAge%4==0){
						Audio.playSound(Audio.FX_FIRE2);
					}
					break;
				case 5:
					Audio.playSound(Audio.FX_BOUNCE);
					break;
				case 7:
					Audio.playSound(Audio.FX_ELECTRO);
					break;
				case 8:
					if (plr.ammo%2==0){
						Audio.playSound(Audio.FX_MACHINEGUN);
					}
					break;
				default:
					Audio.playSound(Audio.FX_PLASMA);
					break;
			}
		}
		if (plr.doHitSound==true){
			plr.doHitSound=false;
		}
		
		if (plr.doGrabSound==true){
			plr.doGrabSound=false;
			Audio.playSound(Audio.FX_THROW);
			// Thrown-away weapon effect gets the weapon id signed by facing direction.
			if (plr.myDirection<0){
				fxAdd(plr.x, plr.y, FX.fTHROWWEAPON, plr.oldWeapon);
			}else{
				fxAdd(plr.x, plr.y, FX.fTHROWWEAPON, -plr.oldWeapon);
			}
		}
		if (plr.doLoseShield==true){
			plr.doLoseShield=false;
			loadCharacter(plr.playerid);
		}
		if (plr.doChatSound==true){
			plr.doChatSound=false;
			if (plr.playerid==1){
				Audio.playSound(Audio.FX_CHAT1);
			}else{
				Audio.playSound(Audio.FX_CHAT2);
			}
		}
		if (plr.doSwapShield==true){
			plr.doSwapShield=false;
			// Shield types other than 1 and 2 keep the current player sprite.
			switch(plr.shieldType){
				case 1:
					if (plr.playerid==1){
						sprites[1]=new Texture(Gdx.files.internal("playerbat.png"));
					}else{
						sprites[2]=new Texture(Gdx.files.internal("playerbat.png"));
					}
					break;
				case 2:
					if (plr.playerid==1){
						sprites[1]=new Texture(Gdx.files.internal("playercop.png"));
					}else{
						sprites[2]=new Texture(Gdx.files.internal("playercop.png"));
					}
					break;
			}
		}
	}

	
	
	public static final void saveSettings(){
		activePlayer.saveSettings();
	}
}
