package com.galsaria.gunslugs2free;

import com.galsaria.utils.ArcadeCanvas;
import com.galsaria.utils.Rect;

public class myCanvas extends ArcadeCanvas {

    static Player myPlayer = new Player(1);
    static Player myPlayer2 = new Player(2);

    static boolean foundFirst;

    static TileMap myWorld = new TileMap();

    static int tx;
    static int ty;
    static int tx2;
    static int ty2;

    static Rect dest = new Rect();
    static Rect src = new Rect();

    static int statusBarY = 0;

    float percent;

    int[] digitsboard = new int[6];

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
            percent = 33f / (float) myPlayer.armorCounterMax *(float)myPlayer.armorCounter;
        } else {
            percent = 33f / (float) myPlayer.maxLives *(float)myPlayer.lives;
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
            percent = 33f / (float) myPlayer.maxAmmo *(float)myPlayer.ammo;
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
            if (myPlayer.weapon == 0 && !myWorld.inControlCenter) {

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
                percent = 33f / (float) myPlayer2.armorCounterMax *(float)myPlayer2.armorCounter;
            } else {
                percent = 33f / (float) myPlayer2.maxLives *(float)myPlayer2.lives;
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
                percent = 33f / (float) myPlayer2.maxAmmo *(float)myPlayer2.ammo;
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
                if (myPlayer2.weapon == 0 && !myWorld.inControlCenter) {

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

            percent = 33f / (float) myWorld.worldBossMaxEnergy *(float)myWorld.worldBossEnergy;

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
            if (!controller1.isTouchscreen && myWorld.inControlCenter && GameState != 64 && myWorld.nextLevel == 0) {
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
            if (GameState == 43 || (GameState == 64 && myWorld.cutsceneBar == 0)) {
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
}
