package com.galsaria.gunslugs2free;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galsaria.utils.ArcadeCanvas;
import com.galsaria.utils.Rect;

public class myCanvas extends ArcadeCanvas {
	static TextureRegion region;
	
	static int tx,tx2, ty,ty2;

	
	static Monster [] monsterList		= new Monster[320];

	static Player myPlayer 				= new Player(1);
	static TileMap myWorld 				= new TileMap();

	//////////////
	// pre-allocate for drawing
	//////////////
	static Rect dest = new Rect();
	static Rect src = new Rect();

	
	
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
									bulletAdd(3,7,tx+myWorld.worldOffsetX+36+getRandom(16),ty+myWorld.worldOffsetY,1);
								}
								break;
							case 1: 
								tx+=78;
								tx+=45;
								dest.set(tx,ty,tx+53,ty+45);
								src.set(53,79,106,124);
								Render.drawBitmap(sprites[12],src,dest);
								
								if (!paused) {
									bulletAdd(3,7,tx+(myWorld.worldOffsetX-4)+getRandom(16),ty+myWorld.worldOffsetY,-1);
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




}
