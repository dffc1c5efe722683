package com.galsaria.gunslugs2free;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galsaria.utils.ArcadeCanvas;
import com.galsaria.utils.Rect;

public class myCanvas extends ArcadeCanvas {

	public static int fadeoutAlpha;
	public static int fadeoutTarget;
	static FX[] fxList = new FX[320];
	static Bullets[] bulletList = new Bullets[128];
	static Monster[] monsterList = new Monster[320];
	static Player myPlayer = new Player(1);
	static Player myPlayer2 = new Player(2);
	static TileMap myWorld = new TileMap();
	static int statusBarY = 0;
	static Rect dest = new Rect();
	static Rect src = new Rect();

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

	static TextureRegion region;

	static int tx, tx2;
	static int ty;

	/**
	 * Draws live, visible effects whose renderPass matches pass. Pass 9 also draws every fType 11
	 * / SubType 0 effect, whatever its renderPass.
	 */
	public void fxRender(int pass) {
		for (int b = 0; b < fxList.length; b++) {
			if (!fxList[b].deleted) {
				if (fxList[b].visible) {

					if (fxList[b].renderPass == pass || (pass == 9 && fxList[b].fType == 11 && fxList[b].SubType == 0)) {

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
						if (fxList[b].fType == 4) {
							dest.set(tx - (fxList[b].w * fxList[b].aiState), ty - (fxList[b].h * fxList[b].aiState), tx + (fxList[b].w * fxList[b].aiState), ty + (fxList[b].h * fxList[b].aiState));
							src.set(fxList[b].animFrame, fxList[b].aOffset, fxList[b].animFrame + fxList[b].w, fxList[b].aOffset + fxList[b].h);
							Render.drawBitmap(sprites[fxList[b].spriteSet], src, dest);
						} else {
							dest.set(tx, ty, tx + fxList[b].w, ty + fxList[b].h);
							src.set(fxList[b].animFrame, fxList[b].aOffset, fxList[b].animFrame + fxList[b].w, fxList[b].aOffset + fxList[b].h);
							// fType 15 ignores its own position. It first draws a panel centred
							// horizontally at y=52, then the effect sprite on top. When yIncrease
							// is 3 or more, the lower panel strip is taller.
							if (fxList[b].fType == 15) {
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
									if (fxList[b].fType == 11 && fxList[b].SubType == 0) {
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
						case 2:
							Audio.playExplosion();
							break;
						case 4:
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
									// some bullet types pierce; type 13 only dies once its energy runs low
									if (bulletList[b].myType != 3 && bulletList[b].myType != 6 && bulletList[b].myType != 8 && (bulletList[b].myType != 13 || bulletList[b].energy < 2)) {
										bulletList[b].died = true;
										if (bulletList[b].myType == 2 && bulletList[b].subType < 800) {
											fxAdd(bulletList[b].x, bulletList[b].y, 12, 0);
										}
									} else if (bulletList[b].myType == 13 && bulletList[b].energy >= 2) {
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
					if (bulletList[b].myType != 12 && bulletList[b].myType != 3 && bulletList[b].myType != 7 && bulletList[b].myType != 6 && !(bulletList[b].myType == 10 && bulletList[b].subType == 3)) {
						fxAdd(bulletList[b].x, bulletList[b].y, 1, 3);

						if (bulletList[b].myType == 4 || bulletList[b].myType == 2) {
							Audio.playExplosion();
						}
						// A type 16 bullet bursts into six type 17 bullets, each nudged right by
						// getRandom(8).
						if (bulletList[b].myType == 16) {
							for (int c = 0; c < 6; c++) {
								bulletAdd(2, 17, bulletList[b].x + getRandom(8), bulletList[b].y, 0);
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

}
