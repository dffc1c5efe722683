package com.galsaria.gunslugs2free;
import com.galsaria.utils.ArcadeCanvas;

@SuppressWarnings("serial")
public class myCanvas extends ArcadeCanvas {
    
    // entities
    static Monster[] monsterList = new Monster[320];
    static Player myPlayer = new Player(1), myPlayer2 = new Player(2);
    static TileMap myWorld = new TileMap();
    
    public static int fadeoutTarget, fadeoutAlpha;
    
    static int tx, ty;
    
    static PlayerProfile activePlayer;
    
    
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
        
        GameState = 53;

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
            unlockAchievement(0);
        }
        
        if(myWorld.world == 3 && myWorld.level == 1) {
            unlockAchievement(1);
        }
        
        if(myWorld.world == 4 && myWorld.level == 1) {
            unlockAchievement(2);
        }
        
        if(myWorld.world == 5 && myWorld.level == 1) {
            unlockAchievement(3);
        }
        
        if(myWorld.world == 6 && myWorld.level == 1) {
            unlockAchievement(4);
        }
        
        if(myWorld.world == 7 && myWorld.level == 1) {
            unlockAchievement(5);
        }
        
        // Reaching world 3 or later unlocks hard mode and saves it; this runs again on every later
        // level.
        if(myWorld.world >= 3) {
            activePlayer.hardModeUnlocked = true;
            saveSettings();
            
            myWorld.hardModeUnlocked = true;
            
            unlockAchievement(10);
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
    
}
