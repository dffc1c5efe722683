package com.galsaria.gunslugs2free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galsaria.utils.ArcadeCanvas;
import com.galsaria.utils.Rect;

public class myCanvas extends ArcadeCanvas {
    static Player myPlayer = new Player(1);
    static Player myPlayer2 = new Player(2);
    static TileMap myWorld = new TileMap();
    static Texture splash;
    static Rect src = new Rect();
    static Rect dest = new Rect();
    static TextureRegion region;
    static PlayerProfile activePlayer;

    static int animationCount;
    static int animationStage;
    public static int fadeoutTarget;
    public static int fadeoutAlpha;
    static int animationWorldX;
    static int touchSelected;
    static int touchSelectedTx;
    static int touchSelectedTy;
    static Player tmpPlayer;

    static int tx, tx2, ty, ty2;
    int splashAlpha;
    int splashFrame;
    int splashY, splashYSpeed;
    boolean splashDone;
    float scaler;
    boolean didTimeLord = false;
    static int unlockID;
    static int unlockX;
    static int unlockXSpeed;
    static int unlockDelay;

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
            touchY = (((float) Render.height / 100f) * ((float) (100f / (float) displayH) * (float) mTouchY[0]));
            touchX = (((float) Render.width / 100f) * ((float) (100f / (float) displayW) * (float) mTouchX[0]));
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

                    GameState = 51;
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
            case 51:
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
                        fxAdd(tx, ty, 12, getRandom(2));
                        tx = (Render.width >> 1) - 80 + getRandom(160);
                        ty = getRandom(64);
                        fxAdd(tx, ty, 12, getRandom(2));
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
                        unlockAchievement(11);
                        didTimeLord = false;
                    }

                    uploadDailyChallenge();

                }
                break;
            case 52:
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
            case 53:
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
                    Audio.playBackgroundMusic();
                    myWorld.world = 1;
                    myWorld.level = 1;
                    myWorld.isHardMode = false;
                    myWorld.isRetry = true;
                    generateMissionBuilding();


                }
                break;
            case 54:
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
                    fxAdd(tx + 64, 28, 2, 340);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 120) {
                    fxAdd(tx + 76, 37, 2, 341);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 160) {
                    fxAdd(tx + 86, 46, 2, 342);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 260) {
                    if (myWorld.isCOOP) {
                        if (!myPlayer2.Died) {
                            tmpPlayer = myPlayer2;
                        }
                    }
                    fxAdd(tx + 72, 59, 2, 343);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 340) {
                    if (myWorld.isCOOP) {
                        if (!myPlayer2.Died) {
                            tmpPlayer = myPlayer2;
                        }
                    }
                    fxAdd(tx + 94, 68, 2, 344);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 390) {
                    if (myWorld.isCOOP) {
                        if (!myPlayer2.Died) {
                            tmpPlayer = myPlayer2;
                        }
                    }
                    fxAdd(tx + 88, 74, 2, 345);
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
            case 55:
                doControlls();
                handleCamera();

                // Stage 1 is the scrolling escape: constant shake, explosions every 4 ticks, a
                // monster every 80 ticks, and an obstacle every 32 to 79 ticks.
                if (animationStage == 1) {
                    if (myWorld.worldAge % 4 == 0) {
                        fxAdd(myWorld.worldOffsetX + getRandom(Render.width), myWorld.worldOffsetY + 160, 11, 0);
                    }
                    myWorld.worldShake = 48;
                    fxAdd(myWorld.worldOffsetX + myWorld.worldAge, getRandom(64) + 64, 12, 0);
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
                        myWorld.put(tx, 4, 9, 4, 0);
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
            case 56:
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
                    fxAdd(getRandom(92), getRandom(59) + 16, 5, getRandom(4) + 7);
                    fxAdd(getRandom(92), getRandom(59) + 16, 12, 0);
                } else {
                    tx2 = getRandom(90);
                    if (tx2 < 30) {
                        fxAdd(0, getRandom(8) + 96 - 4, 12, -1);
                    } else if (tx2 < 60) {
                        fxAdd(47, getRandom(8) + 59 - 4, 12, -1);
                    } else {
                        fxAdd(106, getRandom(8) + 65 - 4, 12, -1);
                    }
                }

                tmpPlayer = myPlayer;
                if (myWorld.isCOOP && myPlayer.Died && !myPlayer2.Died) {
                    tmpPlayer = myPlayer2;
                }

                if (myWorld.worldAge == 96) {
                    fxAdd(tmpPlayer.x - 5, tmpPlayer.y - 48, 2, 315);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 138) {
                    fxAdd(tmpPlayer.x + 10, tmpPlayer.y - 39, 2, 316);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 208) {
                    fxAdd(tmpPlayer.x + 14, tmpPlayer.y - 32, 2, 317);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 310) {
                    if (myWorld.isCOOP && !myPlayer2.Died) {
                        tmpPlayer = myPlayer2;
                    }
                    fxAdd(tmpPlayer.x, tmpPlayer.y - 15, 2, 318);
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
            case 57:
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
                        fxAdd(tmpPlayer.x - 21, tmpPlayer.y - 56, 2, 319);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 136) {
                        fxAdd(tmpPlayer.x - 13, tmpPlayer.y - 48, 2, 320);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 176) {
                        fxAdd(tmpPlayer.x + 8, tmpPlayer.y - 41, 2, 321);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 256) {
                        if (myWorld.isCOOP && !myPlayer.Died) {
                            tmpPlayer = myPlayer;
                        }
                        fxAdd(tmpPlayer.x + 14, tmpPlayer.y - 27, 2, 322);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 296) {
                        if (myWorld.isCOOP && !myPlayer.Died) {
                            tmpPlayer = myPlayer;
                        }
                        fxAdd(tmpPlayer.x + 12, tmpPlayer.y - 19, 2, 323);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 336) {
                        if (myWorld.isCOOP && !myPlayer.Died) {
                            tmpPlayer = myPlayer;
                        }
                        fxAdd(tmpPlayer.x + 21, tmpPlayer.y - 10, 2, 324);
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
                        fxAdd(myPlayer.x - 9, myPlayer.y - 32, 2, 213);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 136) {
                        fxAdd(myPlayer.x + 8, myPlayer.y - 28, 2, 313);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 176) {
                        fxAdd(myPlayer.x + 8, myPlayer.y - 28, 2, 314);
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
            case 58:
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
                    fxAdd(tmpPlayer.x - 9, tmpPlayer.y - 69, 2, 325);
                    Audio.playSound(Audio.FX_CHAT1);
                    myPlayer.leftPressed = true;
                } else if (myWorld.worldAge == 296) {
                    if (myWorld.isCOOP && !myPlayer2.Died) {
                        tmpPlayer = myPlayer2;
                    }
                    fxAdd(tmpPlayer.x + 5, tmpPlayer.y - 59, 2, 326);
                    myPlayer2.rightPressed = true;
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 416) {
                    fxAdd(tmpPlayer.x + 8, tmpPlayer.y - 69, 2, 327);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 476) {
                    fxAdd(tmpPlayer.x + 24, tmpPlayer.y - 60, 2, 328);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 516) {
                    fxAdd(tmpPlayer.x + 27, tmpPlayer.y - 50, 2, 329);
                    myPlayer.leftPressed = true;
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 606) {
                    fxAdd(tmpPlayer.x + 34, tmpPlayer.y - 35, 2, 330);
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
                        bulletAdd(3, 12,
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
            case 59:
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
                    fxAdd(tmpPlayer.x - 50, tmpPlayer.y - 70, 2, 396);
                    Audio.playSound(Audio.FX_CHAT1);
                    myPlayer.leftPressed = true;
                } else if (myWorld.worldAge == 600) {
                    fxAdd(tmpPlayer.x - 46, tmpPlayer.y - 60, 2, 397);
                    myPlayer.rightPressed = true;
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 700) {
                    fxAdd(tmpPlayer.x - 22, tmpPlayer.y - 50, 2, 398);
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
                    fxAdd(tmpPlayer.x - 17, tmpPlayer.y - 38, 2, 399);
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
            case 60: {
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
                        fxAdd(41, 10, 2, 400);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 180) {
                        fxAdd(78, 10, 2, 401);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 220) {
                        fxAdd(85, 10, 2, 402);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 260) {
                        fxAdd(92, 16, 2, 403);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 290) {
                        fxAdd(107, 12, 2, 404);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 310) {
                        fxAdd(114, 12, 2, 405);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 360) {
                        fxAdd(60, 20, 2, 406);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 400) {
                        fxAdd(76, 28, 2, 406);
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
                        fxAdd(100, 40, 2, 407);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 540) {
                        fxAdd(115, 47, 2, 408);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 600) {
                        fxAdd(110, 55, 2, 409);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 640) {
                        fxAdd(123, 62, 2, 410);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 680) {
                        fxAdd(166, 64, 2, 411);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 730) {
                        fxAdd(135, 71, 2, 412);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 830) {
                        fxAdd(122, 96, 2, 413);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 890) {
                        fxAdd(135, 104, 2, 414);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 950) {
                        fxAdd(133, 112, 2, 415);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 990) {
                        fxAdd(163, 112, 2, 416);
                        Audio.playSound(Audio.FX_CHAT1);
                    } else if (myWorld.worldAge == 1050) {
                        fxAdd(170, 120, 2, 417);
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
            case 61:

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
                    fxAdd(tmpPlayer.x - 14, tmpPlayer.y - 52, 2, 418);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 136) {
                    fxAdd(tmpPlayer.x - 8, tmpPlayer.y - 44, 2, 419);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 176) {
                    fxAdd(tmpPlayer.x, tmpPlayer.y - 35, 2, 420);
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
            case 62:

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
                    fxAdd(tx + 52, 34, 2, 421);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 126) {
                    fxAdd(tx + 78, 34, 2, 421);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 226) {
                    fxAdd(tx + 54, 42, 2, 422);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 306) {
                    fxAdd(tx + 59, 51, 2, 423);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 386) {
                    fxAdd(tx + 46, 71, 2, 424);
                    Audio.playSound(Audio.FX_CHAT1);
                } else if (myWorld.worldAge == 496) {
                    fxAdd(tx + 64, 77, 2, 425);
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
            case 63:

                switch (animationStage) {
                    case 1:
                        limitPlayer();
                        // Stage 1 keeps player 1 on weapon 1 with a full clip. Advancing to stage
                        // 2 is not done in this state.
                        myPlayer.setWeapon(1, false);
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
                            fxAdd(tx - 23, ty - 50, 2, 426);
                            Audio.playSound(Audio.FX_CHAT1);
                            myPlayer.setWeapon(1, true);
                            myPlayer2.setWeapon(1, true);
                        } else if (animationCount > 130 && animationCount < 140) {
                            myPlayer.leftPressed = true;
                            if (myPlayer.x < myPlayer2.x) {
                                myPlayer2.leftPressed = true;
                            }
                        } else if (animationCount == 140) {
                            fxAdd(tx - 20, ty - 40, 2, 427);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (animationCount == 180) {
                            myPlayer.rightPressed = true;
                        } else if (animationCount == 220) {
                            fxAdd(tx - 17, ty - 30, 2, 428);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (animationCount == 290) {
                            fxAdd(tx - 3, ty - 20, 2, 429);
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
                            fxAdd(tx + 20, ty - 50, 2, 430);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (animationCount > 80 && animationCount < 84) {
                            myPlayer.leftPressed = true;
                            if (myWorld.isCOOP && animationCount > 81) {
                                myPlayer2.leftPressed = true;
                            }
                        } else if (animationCount == 84) {
                            fxAdd(tx + 28, ty - 43, 2, 431);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (animationCount == 144) {
                            fxAdd(tx + 38, ty - 36, 2, 432);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (animationCount == 264) {
                            // In co-op the lines from 264 on are spoken from player 2's position
                            // with the second voice.
                            if (myWorld.isCOOP) {
                                tx = myPlayer2.x;
                            }
                            fxAdd(tx + 28, ty - 40, 2, 433);
                            if (myWorld.isCOOP) {
                                Audio.playSound(Audio.FX_CHAT2);
                            } else {
                                Audio.playSound(Audio.FX_CHAT1);
                            }
                        } else if (animationCount == 314) {
                            if (myWorld.isCOOP) {
                                tx = myPlayer2.x;
                            }
                            fxAdd(tx + 48, ty - 33, 2, 434);
                            if (myWorld.isCOOP) {
                                Audio.playSound(Audio.FX_CHAT2);
                            } else {
                                Audio.playSound(Audio.FX_CHAT1);
                            }
                        } else if (animationCount == 364) {
                            if (myWorld.isCOOP) {
                                tx = myPlayer2.x;
                            }
                            fxAdd(tx + 48, ty - 26, 2, 435);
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
                                myPlayer2.setWeapon(3, true);
                            } else {
                                myPlayer.setWeapon(3, true);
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
                                myPlayer2.setWeapon(0, true);
                            } else {
                                myPlayer.setWeapon(0, true);
                            }
                        }
                        tx = 848;
                        if (animationCount > 120 && animationCount % 2 == 0) {
                            fxAdd(tx + getRandom(96), 112 - getRandom(64), 11, 0);
                        }
                        if (animationCount > 200 && animationCount % 4 == 0) {
                            fxAdd(tx + getRandom(96), 112 - getRandom(160), 12, 0);
                        }
                        tx = myPlayer.x;
                        ty = myPlayer.y - 20;
                        if (animationCount == 320) {
                            fxAdd(tx, ty, 2, 312);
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
                        bulletAdd(3, 8, tx, 35, 10);
                        if (myWorld.worldAge % 16 == 0) {
                            Audio.playSound(Audio.FX_LASER);
                        }
                        fxAdd(tx + getRandom(8), 35 - getRandom(8), 14, 0);
                        if (myWorld.worldAge % 16 == 0) {
                            fxAdd(tx - 8 + getRandom(16), getRandom(8) + 35, 11, 0);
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
                        fxAdd(tx + getRandom(96), 112 - getRandom(64), 11, 0);
                    }
                    if (animationCount % 4 == 0) {
                        fxAdd(tx + getRandom(96), 112 - getRandom(160), 12, 0);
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

                        GameState = 51;
                        myWorld.world = 1;
                        myWorld.level = 1;
                        activePlayer.resetSaveGame("gunslugs2");
                        myWorld.cutsceneBarTarget = 0;
                        myWorld.statusBarYTarget = 0;
                    }
                }
                break;
            case 64:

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
                            fxAdd(4, 122, 2, 500);
                        } else if (myWorld.worldAge == 90) {
                            fxAdd(4, 129, 2, 501);
                        } else if (myWorld.worldAge == 620) {
                            fxAdd(4, 122, 2, 502);
                        } else if (myWorld.worldAge == 660) {
                            fxAdd(4, 129, 2, 503);
                        }

                        if (myWorld.worldAge == 220) {
                            fxAdd(myWorld.worldOffsetX + 180, 21, 2, 350);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (myWorld.worldAge == 340) {
                            fxAdd(myWorld.worldOffsetX + 189, 30, 2, 351);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (myWorld.worldAge == 410) {
                            fxAdd(myWorld.worldOffsetX + 194, 40, 2, 352);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (myWorld.worldAge == 520) {
                            fxAdd(myWorld.worldOffsetX + 182, 58, 2, 353);
                            Audio.playSound(Audio.FX_CHAT2);
                        } else if (myWorld.worldAge == 600) {
                            fxAdd(myWorld.worldOffsetX + 195, 66, 2, 354);
                            Audio.playSound(Audio.FX_CHAT2);
                        } else if (myWorld.worldAge == 660) {
                            fxAdd(myWorld.worldOffsetX + 180, 75, 2, 355);
                            Audio.playSound(Audio.FX_CHAT2);
                        } else if (myWorld.worldAge == 780) {
                            fxAdd(myWorld.worldOffsetX + 100, 84, 2, 356);
                            Audio.playSound(Audio.FX_CHAT2);
                        } else if (myWorld.worldAge == 1110) {
                            fxAdd(myWorld.worldOffsetX + 130, 32, 2, 325);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (myWorld.worldAge == 1180) {
                            fxAdd(myWorld.worldOffsetX + 48, 60, 2, 357);
                            Audio.playSound(Audio.FX_CHAT2);
                        } else if (myWorld.worldAge == 1260) {
                            fxAdd(myWorld.worldOffsetX + 58, 68, 2, 358);
                            Audio.playSound(Audio.FX_CHAT2);
                        } else if (myWorld.worldAge == 1360) {
                            fxAdd(myWorld.worldOffsetX + 45, 32, 2, 359);
                            Audio.playSound(Audio.FX_CHAT2);
                        } else if (myWorld.worldAge == 1460) {
                            fxAdd(myWorld.worldOffsetX + 102, 43, 2, 360);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (myWorld.worldAge == 1540) {
                            fxAdd(myWorld.worldOffsetX + 50, 54, 2, 361);
                            Audio.playSound(Audio.FX_CHAT2);
                        } else if (myWorld.worldAge == 1610) {
                            fxAdd(myWorld.worldOffsetX + 44, 63, 2, 362);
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
                            myPlayer.setWeapon(1, false);
                            if (myWorld.isCOOP) {
                                myPlayer2.gameReset(myWorld);
                                myPlayer2.gameInit(6, -6);
                                myPlayer2.inDropIn = true;
                                myPlayer2.visible = true;
                                myPlayer2.setWeapon(1, false);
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
                            fxAdd(myWorld.worldOffsetX + 160, 63, 2, 363);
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
                            fxAdd(myWorld.worldOffsetX + 153, 60, 2, 312);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (animationCount == 90) {
                            fxAdd(myWorld.worldOffsetX + 110, 69, 2, 364);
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
                            fxAdd(myWorld.worldOffsetX + 140, 60, 2, 365);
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
                            fxAdd(myWorld.worldOffsetX + 120, 75, 2, 366);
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
                            fxAdd(myWorld.worldOffsetX + 60, 45, 2, 311);
                            Audio.playSound(Audio.FX_CHAT2);
                        } else if (animationCount == 280) {
                            fxAdd(myWorld.worldOffsetX + 50, 55, 2, 367);
                            Audio.playSound(Audio.FX_CHAT2);

                            myPlayer2.leftPressed = true;
                        } else if (animationCount == 340) {
                            myPlayer2.setWeapon(3, true);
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
                            fxAdd(myWorld.worldOffsetX + 150, myWorld.worldOffsetY + 25, 2, 368);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (animationCount == 450) {
                            fxAdd(myWorld.worldOffsetX + 130, myWorld.worldOffsetY + 34, 2, 369);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (animationCount == 510) {
                            fxAdd(myWorld.worldOffsetX + 138, myWorld.worldOffsetY + 44, 2, 370);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (animationCount == 600) {
                            fxAdd(myWorld.worldOffsetX + 132, myWorld.worldOffsetY + 52, 2, 371);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (animationCount == 670) {
                            fxAdd(myWorld.worldOffsetX + 155, myWorld.worldOffsetY + 60, 2, 372);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (animationCount == 800) {
                            fxAdd(myWorld.worldOffsetX + 145, myWorld.worldOffsetY + 70, 2, 373);
                            Audio.playSound(Audio.FX_CHAT1);
                        } else if (animationCount == 880) {
                            fxAdd(myWorld.worldOffsetX + 95, myWorld.worldOffsetY + 44, 2, 374);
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
                        bulletAdd(3, 8, tx, 35, 10);
                        if (myWorld.worldAge % 16 == 0) {
                            Audio.playSound(Audio.FX_LASER);
                        }
                        fxAdd(tx + getRandom(8), 35 - getRandom(8), 14, 0);
                        if (myWorld.worldAge % 16 == 0) {
                            fxAdd(tx - 8 + getRandom(16), getRandom(8) + 35, 11, 0);
                        }
                    }
                }

                // Falling bullets over x 520 to 599: on a multiple-of-8 tick, when the random roll
                // exceeds 4.
                if (animationStage < 10 && getRandom(16) > 4 && myWorld.worldAge % 8 == 0) {
                    bulletAdd(3, 12, getRandom(80) + 520,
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
                        GameState = 64;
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
            case 65: {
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
            case 67:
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
            case 68:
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
            case 69:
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
                // A goes to the title and B returns to play. Back does the same as B.
                if (controller1.BUTTON_A && !controller1.BUTTON_Alocked) {
                    controller1.BUTTON_Alocked = true;
                    Audio.playSound(Audio.FX_BOUNCE);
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
            case 70: {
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

}
