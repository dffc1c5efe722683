package com.galsaria.gunslugs2free;

import com.badlogic.gdx.Gdx;
import com.galsaria.utils.ArcadeCanvas;

public class myCanvas extends ArcadeCanvas {

	static PlayerProfile activePlayer;
	static int animationStage=0;
	static int animationWorldX=0;
	public static int fadeoutAlpha=0;
	public static int fadeoutTarget=0;
	static int touchSelected=0;
	static int tx;
	static int ty;
	static int unlockID=0;
	static Monster[] monsterList=new Monster[320];
	static Player myPlayer=new Player(1);
	static Player myPlayer2=new Player(2);
	static TileMap myWorld=new TileMap();
	String todayBoard;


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
							GameState=57;
							myWorld.worldAge=0;
							animationStage=2;
						}
						if (monsterList[loop].myType==53){
							if (!myWorld.respawn){
								Audio.playSound(Audio.FX_CHAT1);
								GameState=61;
								myWorld.worldAge=0;
								animationStage=1;
							}
						}
						if (monsterList[loop].myType==54){
							// An aiState of 900 or above marks this boss as ended. Below that, the
							// encounter cutscene starts only when the level is not a respawn.
							if (monsterList[loop].aiState<900){	// not ended
								if (!myWorld.respawn){
									GameState=62;
									myWorld.worldAge=0;
									animationStage=1;
								}
							}else{
								// The first time through, the end sequence is set up and hard mode
								// is unlocked and saved. Later passes only advance animationStage
								// and track the boss x.
								if (GameState==63){
									animationStage++;
									animationWorldX=monsterList[loop].x;
								}else{
									unlockAchievement(6);
									GameState=63;
									animationStage=1;
									myWorld.LEVELWIDTH=260;
									myWorld.cutsceneBarTarget=12;
									myWorld.statusBarYTarget=-48;
									activePlayer.hardModeUnlocked=true;
									myWorld.hardModeUnlocked=true;
									saveSettings();
									unlockAchievement(10);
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
									fxAdd(tx,ty,2,211);
								}else{
									if (activePlayer.useSFX){
										fxAdd(tx,ty,2,212);
									}else{
										fxAdd(tx,ty,2,213);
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
								mySocial.getHighScores(-1);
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
									fxAdd(0,0,15,6);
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
										// Only player 1's character is recorded in
										// unlockedAvatars. The player-2 branch above does not
										// record it.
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
							GameState=59;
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
							bulletAdd(2,2,monsterList[loop].x,monsterList[loop].y+4,1);
							bulletAdd(2,2,monsterList[loop].x+6,monsterList[loop].y+4,-1);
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
															bulletAdd(3,7,monsterList[loop].x,monsterList[loop].y-4,10);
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
																			bulletAdd(2,15,monsterList[loop].x+getRandom(11),monsterList[loop].y,0);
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
	
}
