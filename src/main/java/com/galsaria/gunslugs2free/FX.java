/*
 * Each object holds one visual effect. init configures it from a type code and a subtype, and
 * update advances it one tick at a time. update first runs a countdown timer that steps the
 * animation frame and checks per-type frame limits. It then applies per-type motion, fading and
 * landing on solid tiles, and sets died when the effect is finished. Position is kept twice: x and
 * y in whole pixels, and floatX and floatY with four extra fractional bits, which the speeds are
 * added to. init has to run before update, because only init seeds floatX, floatY and animDelay
 * from the values its type switch picks.
 */
package com.galsaria.gunslugs2free;

/**
 * One effect record whose fields are all written by init. Reusing an object only resets what init
 * assigns, so w, h, animFrame, aOffset, aiState, aiCountDown, yIncrease, xIncrease, tx and ty keep
 * their old values wherever a type or subtype branch does not set them.
 */
public class FX {
	/**
	 * Type codes passed to init. There is no code 3. fBLOODDEBRI is rewritten to fSHELL inside
	 * init, so update never sees it.
	 */
	public static final int fTWIRL   		=  1;
	public static final int fZING    	=  2;
	public static final int fSIGNAL  	=  4;
	public static final int fDEBRI     =  5;
	public static final int fPARACHUTE = 6;
	public static final int fMUZZLEFLASH  = 7;
	public static final int fENTRYSIGN = 8;
	public static final int fSHELL  = 9;
	public static final int fBLOODDEBRI   = 10;
	public static final int fSMOKE     = 11;
	public static final int fEXPLODE     = 12;
	public static final int fDROPSHIPEXHAUST     = 13;
	public static final int fLIGHTDEBRI     = 14;
	public static final int fSPEECH     = 15;
	public static final int fPLUME     = 16;
	public static final int fMUSIC     = 17;
	public static final int fTHROWWEAPON     = 18;
	public static final int fELECTROTAIL     = 19;
	public static final int fSHINE     = 20;
	public static final int fSOLDSIGN     = 21;
	public static final int fWHITEDUSTUP     = 22;
	public static final int fDOORSHINE     = 23;

	/**
	 * floatX and floatY are x and y times 16, and xSpeed and ySpeed are added to them, so a speed
	 * of 16 moves one pixel per tick. animDelay counts down from animSpeed, and each time it
	 * expires animFrame grows by animFrameA. tx and ty serve as tile indices in the collision
	 * code, as the stored anchor for entry-sign subtype 3, and as scratch in init for thrown
	 * weapons.
	 */
	public int x, y, w, h, alpha, floatX, floatY, xSpeed, ySpeed, animDelay, animSpeed, animFrame, animFrameA, aOffset, aiState, aiCountDown, yIncrease, xIncrease, fType, SubType, spriteSet, renderPass, rotation, tx, ty;
	/**
	 * Starts true, so an object that has never been initialised counts as deleted. init clears it,
	 * and nothing in this class sets it back.
	 */
	boolean deleted=true;
	/**
	 * died is cleared by init and set by update once the effect's frame limit, timer or fade ends
	 * it. visible is set true by init, and only entry-sign subtype 2 changes it afterwards.
	 */
	public boolean visible, died;
	public boolean doMovesound;

	/**
	 * Sets common defaults first and then the per-type values. Only after the type switch are x
	 * and y copied into floatX and floatY. This means any position nudge made inside the switch
	 * (random jitter, parachute offset, height-map shift) carries into the fixed-point position.
	 * map is read only by the fWHITEDUSTUP branch.
	 */
	public void init(int x, int y, int type, int subtype, TileMap map) {
		deleted=false;
		// Default sheet set; the zing, debris, speech, thrown-weapon and door-shine branches
		// replace it.
		spriteSet=9;

		this.x=x;
		this.y=y;
		this.fType=type;
		this.SubType=subtype;
		this.ySpeed=0;
		this.xSpeed=0;
		this.animSpeed=2;
		this.animFrameA=0;
		this.alpha=255;
		this.rotation=0;
		this.visible=true;
		this.doMovesound=false;
		this.renderPass=2;

		// A type with no case here keeps only the defaults above, with size and frame values left
		// over from the object's previous use.
		switch(this.fType) {
			case fTWIRL:
				// Each subtype pairs a starting animFrame and step animFrameA with a limit checked
				// in update. Subtype 0 steps 0, 8, 16 and so on, and dies past 56, which is its
				// eighth step. With animSpeed 32 and 16 taken off per tick, each step takes two
				// ticks, about 16 ticks in all.
				switch(this.SubType) {
					case 0:
						this.w		 = 8;
						this.h		 = 8;
						this.animFrame = 0;
						this.aOffset= 90;
						this.animFrameA=8;
						this.animSpeed=32;
						break;
					case 1:
						this.w		 = 12;
						this.h		 = 9;
						this.animFrame = 0;
						this.aOffset= 98;
						this.animSpeed=48;
						this.animFrameA=12;
						this.alpha=120;
						break;
					case 2:
						this.w		 = 12;
						this.h		 = 9;
						this.animFrame = 0;
						this.aOffset= 107;
						this.animSpeed=48;
						this.animFrameA=12;
						this.alpha=120;
						break;
					case 3:
						this.w		 = 8;
						this.h		 = 8;
						// The random shift lands in x and y before floatX and floatY are derived,
						// so it persists into the fixed-point position.
						this.x+=myCanvas.getRandom(8);
						this.y+=myCanvas.getRandom(8);
						this.animFrame = 64;
						this.aOffset= 97;
						this.animFrameA=8;
						this.renderPass=3;
						break;
					// animSpeed 3 is below the 16 removed per tick, so the timer fires every tick.
					// Subtype 10 steps 0, 10, 20 and dies on its second tick. Subtype 11 steps
					// 136, 145, 154, 163 and dies on its fourth.
					case 10:
						this.w		 = 9;
						this.h		 = 9;
						this.animFrame = 0;
						this.aOffset= 187;
						this.animFrameA=10;
						this.animSpeed=3;
						break;
					case 11:
						this.w		 = 9;
						this.h		 = 10;
						this.animFrame = 127;
						this.aOffset= 87;
						this.animFrameA=9;
						this.animSpeed=3;
						break;
				}
				break;

			case fZING:
									// h defaults to 7 for subtypes that only set w. The 200 test
									// comes before the 100 test, so subtypes 200 and up keep
									// spriteSet 9 while 100 to 199 switch to 31. update overwrites
									// animDelay with 999 every tick for this type, so its timer
									// never expires and its end comes from the fade in update.
									this.h		 = 7;
									if (SubType>=200) {
										this.animSpeed	= 35<<6;
									}
									else if (SubType>=100) {
										this.spriteSet	 = 31;
										this.animSpeed	= 24<<6;
									}
									else {
										this.animSpeed	= 12<<6;
									}
									// Hold time in ticks before the fade starts. The upward speed
									// of -24 slows by 4 per tick in update and stops after six
									// ticks.
									this.aiCountDown	= 64;
									this.ySpeed=-24;
									this.renderPass=3;

									// Each subtype picks animFrame, aOffset and w from a fixed
									// table. Subtypes not listed keep the previous w, animFrame
									// and aOffset.
									switch(this.SubType) {
										case 0:
											this.aOffset= 0;
											animFrame =0;
											this.w		 = 21;
											this.h		 = 9;
											break;
										case 1:
											this.aOffset= 0;
											animFrame =22;
											this.w		 = 17;
											this.h		 = 8;
											break;
										case 2:
											this.aOffset= 17;
											animFrame = 32;
											this.w		 = 32;
											this.h		 = 15;
											break;
										case 3:
											this.aOffset= 9;
											animFrame = 48;
											this.w		 = 29;
											this.h		 = 8;
											break;
										case 4:
											this.aOffset= 25;
											animFrame =64;
											this.w		 = 23;
											this.h		 = 7;
											break;
										case 5:
											this.aOffset= 32;
											animFrame = 73;
											this.w		 = 30;
											this.h		 = 15;
											break;
										case 6:
											this.aOffset= 47;
											animFrame = 73;
											this.w		 = 44;
											this.h		 = 12;
											break;
										case 7:
											this.aOffset= 25;
											animFrame =87;
											this.w		 = 27;
											break;
										case 8:
											// aOffset is 76 plus 7 times the random value, for
											// example 83 when getRandom returns 1.
											this.aOffset=76+(myCanvas.getRandom(2)*7);
											animFrame = 101;
											this.w		 = 21;
											break;
										case 9:
											this.aOffset= 25;
											animFrame = 114;
											this.w		 = 13;
											break;
										case 10:
											this.aOffset= 181;
											animFrame = 88;
											this.w		 = 28;
											this.h		 = 14;
											break;
										case 11:
											this.aOffset= 25;
											animFrame =84;
											this.w		 = 3;
											this.h		 = 7;
											break;
										case 13:
											this.aOffset= 57;
											animFrame = 127;
											this.w		 = 22;
											this.h		 = 15;
											this.animSpeed=2240;
											break;
										case 14:
											this.aOffset= 57;
											animFrame = 150;
											this.w		 = 57;
											this.h		 = 15;
											this.animSpeed=2240;
											break;
										case 15:
											this.aOffset= 72;
											animFrame = 127;
											this.w		 = 29;
											this.h		 = 15;
											this.animSpeed=2240;
											break;
										case 16:
											this.aOffset= 72;
											animFrame = 157;
											this.w		 = 33;
											this.h		 = 15;
											this.animSpeed=3840;
											break;
										case 17:
											this.aOffset= 268;
											animFrame = 256;
											this.w		 = 42;
											break;
										case 100:
											this.aOffset= 0;
											animFrame =0;
											this.w		 = 76;
											break;
										case 101:
											this.aOffset= 0;
											animFrame =78;
											this.w		 = 72;
											break;
										case 102:
											this.aOffset= 7;
											animFrame =0;
											this.w		 = 47;
											break;
										case 103:
											this.aOffset= 7;
											animFrame =48;
											this.w		 = 53;
											break;
										case 104:
											this.aOffset= 7;
											animFrame =101;
											this.w		 = 59;
											break;
										case 211:
											this.aOffset=0;
											this.animFrame = 127;
											this.w		 = 94;
											this.h		 = 14;
											break;
										case 212:
											this.aOffset=14;
											this.animFrame = 127;
											this.w		 = 97;
											break;
										case 213:
											this.aOffset=21;
											this.animFrame = 127;
											this.w		 = 7;
											break;
										case 214:
											this.aOffset=43;
											this.animFrame = 127;
											this.w		 = 43;
											break;
										case 215:
											this.aOffset=43;
											this.animFrame = 171;
											this.w		 = 9;
											break;
										case 216:
											this.aOffset=50;
											this.animFrame = 127;
											this.w		 = 59;
											break;
										case 217:
											this.aOffset=98;
											this.animFrame = 256;
											this.w		 = 89;
											break;
										case 218:
											this.aOffset=105;
											this.animFrame = 256;
											this.w		 = 47;
											break;
										case 219:
											this.aOffset=112;
											this.animFrame = 256;
											this.w		 = 80;
											break;
										case 220:
											this.aOffset=119;
											this.animFrame = 256;
											this.w		 = 44;
											break;
										case 311:
											this.aOffset=21;
											this.animFrame = 136;
											this.w		 = 5;
											break;
										case 312:
											this.aOffset=21;
											this.animFrame = 141;
											this.w		 = 32;
											break;
										case 313:
											this.aOffset=21;
											this.animFrame = 174;
											this.w		 = 23;
											break;
										case 314:
											this.aOffset=21;
											this.animFrame = 198;
											this.w		 = 49;
											break;
										case 315:
											this.aOffset=28;
											this.animFrame = 156;
											this.w		 = 61;
											break;
										case 316:
											this.aOffset=28;
											this.animFrame = 218;
											this.w		 = 27;
											break;
										case 317:
											this.aOffset=36;
											this.animFrame = 165;
											this.w		 = 69;
											break;
										case 318:
											this.aOffset=97;
											this.animFrame = 127;
											this.w		 = 80;
											break;
										case 319:
											this.aOffset=104;
											this.animFrame = 127;
											this.w		 = 60;
											break;
										case 320:
											this.aOffset=104;
											this.animFrame = 188;
											this.w		 = 63;
											break;
										case 321:
											this.aOffset=111;
											this.animFrame = 127;
											this.w		 = 35;
											break;
										case 322:
											this.aOffset=111;
											this.animFrame = 163;
											this.w		 = 33;
											break;
										case 323:
											this.aOffset=111;
											this.animFrame = 197;
											this.w		 = 51;
											break;
										case 324:
											this.aOffset=118;
											this.animFrame = 127;
											this.w		 = 51;
											break;
										case 325:
											this.aOffset=125;
											this.animFrame = 127;
											this.w		 = 35;
											break;
										case 326:
											this.aOffset=125;
											this.animFrame = 163;
											this.w		 = 43;
											break;
										case 327:
											this.aOffset=125;
											this.animFrame = 207;
											this.w		 = 13;
											break;
										case 328:
											this.aOffset=132;
											this.animFrame = 127;
											this.w		 = 64;
											break;
										case 329:
											this.aOffset=139;
											this.animFrame = 127;
											this.w		 = 98;
											break;
										case 330:
											this.aOffset=146;
											this.animFrame = 127;
											this.w		 = 59;
											break;
										case 340:
											this.aOffset=153;
											this.animFrame = 128;
											this.w		 = 44;
											break;
										case 341:
											this.aOffset=153;
											this.animFrame = 174;
											this.w		 = 70;
											break;
										case 342:
											this.aOffset=160;
											this.animFrame = 128;
											this.w		 = 34;
											break;
										case 343:
											this.aOffset=160;
											this.animFrame = 163;
											this.w		 = 20;
											this.h=8;
											break;
										case 344:
											this.aOffset=160;
											this.animFrame = 184;
											this.w		 = 34;
											break;
										case 345:
											this.aOffset=118;
											this.animFrame = 181;
											this.w		 = 53;
											break;
										case 350:
											this.aOffset=189;
											this.animFrame = 127;
											this.w		 = 63;
											break;
										case 351:
											this.aOffset=189;
											this.animFrame = 192;
											this.w		 = 59;
											break;
										case 352:
											this.aOffset=182;
											this.animFrame = 215;
											this.w		 = 34;
											break;
										case 353:
											this.aOffset=196;
											this.animFrame = 127;
											this.w		 = 50;
											break;
										case 354:
											this.aOffset=196;
											this.animFrame = 179;
											this.w		 = 56;
											break;
										case 355:
											this.aOffset=203;
											this.animFrame = 127;
											this.w		 = 101;
											break;
										case 356:
											this.aOffset=210;
											this.animFrame = 127;
											this.w		 = 73;
											break;
										case 357:
											this.aOffset=210;
											this.animFrame = 202;
											this.w		 = 32;
											break;
										case 358:
											this.aOffset=217;
											this.animFrame = 127;
											this.w		 = 114;
											break;
										case 359:
											this.aOffset=224;
											this.animFrame = 127;
											this.w		 = 76;
											break;
										case 360:
											this.aOffset=224;
											this.animFrame = 206;
											this.w		 = 36;
											break;
										case 361:
											this.aOffset=224;
											this.animFrame = 206;
											this.w		 = 13;
											break;
										case 362:
											this.aOffset=231;
											this.animFrame = 127;
											this.w		 = 51;
											break;
										case 363:
											this.aOffset=87;
											this.animFrame = 167;
											this.w		 = 87;
											break;
										case 364:
											this.aOffset=238;
											this.animFrame = 127;
											this.w		 = 97;
											break;
										case 365:
											this.aOffset=132;
											this.animFrame = 196;
											this.w		 = 17;
											break;
										case 366:
											this.aOffset=245;
											this.animFrame = 127;
											this.w		 = 81;
											break;
										case 367:
											this.aOffset=146;
											this.animFrame = 187;
											this.w		 = 31;
											break;
										case 368:
											this.aOffset=243;
											this.animFrame = 0;
											this.w		 = 59;
											break;
										case 369:
											this.aOffset=250;
											this.animFrame = 0;
											this.w		 = 107;
											break;
										case 370:
											this.aOffset=243;
											this.animFrame = 61;
											this.w		 = 27;
											break;
										case 371:
											this.aOffset=257;
											this.animFrame = 0;
											this.w		 = 94;
											break;
										case 372:
											this.aOffset=236;
											this.animFrame = 73;
											this.w		 = 42;
											break;
										case 373:
											this.aOffset=264;
											this.animFrame = 0;
											this.w		 = 59;
											break;
										case 374:
											this.aOffset=271;
											this.animFrame = 0;
											this.w		 = 75;
											break;
										case 375:
											this.aOffset=285;
											this.animFrame = 0;
											this.w		 = 44;
											break;
										case 376:
											this.aOffset=285;
											this.animFrame = 45;
											this.w		 = 47;
											break;
										case 377:
											this.aOffset=0;
											this.animFrame = 256;
											this.w		 = 99;
											break;
										case 378:
											this.aOffset=7;
											this.animFrame = 256;
											this.w		 = 52;
											break;
										case 379:
											this.aOffset=14;
											this.animFrame = 256;
											this.w		 = 74;
											break;
										case 380:
											this.aOffset=21;
											this.animFrame = 256;
											this.w		 = 59;
											break;
										case 381:
											this.aOffset=28;
											this.animFrame = 256;
											this.w		 = 82;
											break;
										case 382:
											this.aOffset=35;
											this.animFrame = 256;
											this.w		 = 109;
											break;
										case 388:
											this.aOffset=42;
											this.animFrame = 256;
											this.w		 = 68;
											break;
										case 389:
											this.aOffset=49;
											this.animFrame = 256;
											this.w		 = 71;
											break;
										case 390:
											this.aOffset=56;
											this.animFrame = 256;
											this.w		 = 64;
											break;
										case 391:
											this.aOffset=63;
											this.animFrame = 256;
											this.w		 = 79;
											break;
										case 392:
											this.aOffset=70;
											this.animFrame = 256;
											this.w		 = 62;
											break;
										case 393:
											this.aOffset=77;
											this.animFrame = 256;
											this.w		 = 103;
											break;
										case 394:
											this.aOffset=84;
											this.animFrame = 256;
											this.w		 = 119;
											break;
										case 395:
											this.aOffset=91;
											this.animFrame = 256;
											this.w		 = 112;
											break;
										case 396:
											this.aOffset=126;
											this.animFrame = 256;
											this.w		 = 82;
											break;
										case 397:
											this.aOffset=133;
											this.animFrame = 256;
											this.w		 = 85;
											break;
										case 398:
											this.aOffset=140;
											this.animFrame = 256;
											this.w		 = 89;
											break;
										case 399:
											this.aOffset=147;
											this.animFrame = 256;
											this.w		 = 102;
											break;
										case 400:
											this.aOffset=154;
											this.animFrame = 256;
											this.w		 = 33;
											break;
										case 401:
											this.aOffset=154;
											this.animFrame = 290;
											this.w		 = 5;
											break;
										case 402:
											this.aOffset=154;
											this.animFrame = 296;
											this.w		 = 5;
											break;
										case 403:
											this.aOffset=154;
											this.animFrame = 302;
											this.w		 = 13;
											break;
										case 404:
											this.aOffset=154;
											this.animFrame = 316;
											this.w		 = 5;
											break;
										case 405:
											this.aOffset=154;
											this.animFrame = 322;
											this.w		 = 5;
											break;
										case 406:
											this.aOffset=154;
											this.animFrame = 328;
											this.w		 = 37;
											break;
										case 407:
											this.aOffset=161;
											this.animFrame = 256;
											this.w		 = 9;
											break;
										case 408:
											this.aOffset=161;
											this.animFrame = 266;
											this.w		 = 13;
											break;
										case 409:
											this.aOffset=161;
											this.animFrame = 280;
											this.w		 = 9;
											break;
										case 410:
											this.aOffset=161;
											this.animFrame = 290;
											this.w		 = 29;
											break;
										case 411:
											this.aOffset=161;
											this.animFrame = 320;
											this.w		 = 23;
											break;
										case 412:
											this.aOffset=168;
											this.animFrame = 256;
											this.w		 = 59;
											break;
										case 413:
											this.aOffset=168;
											this.animFrame = 316;
											this.w		 = 48;
											break;
										case 414:
											this.aOffset=175;
											this.animFrame = 256;
											this.w		 = 32;
											break;
										case 415:
											this.aOffset=175;
											this.animFrame = 289;
											this.w		 = 27;
											break;
										case 416:
											this.aOffset=175;
											this.animFrame = 318;
											this.w		 = 17;
											break;
										case 417:
											this.aOffset=175;
											this.animFrame = 337;
											this.w		 = 25;
											break;
										case 418:
											this.aOffset=182;
											this.animFrame = 256;
											this.w		 = 43;
											break;
										case 419:
											this.aOffset=182;
											this.animFrame = 301;
											this.w		 = 51;
											break;
										case 420:
											this.aOffset=189;
											this.animFrame = 256;
											this.w		 = 56;
											break;
										case 421:
											this.aOffset=226;
											this.animFrame = 256;
											this.w		 = 23;
											break;
										case 422:
											this.aOffset=226;
											this.animFrame = 281;
											this.w		 = 47;
											break;
										case 423:
											this.aOffset=233;
											this.animFrame = 256;
											this.w		 = 52;
											break;
										case 424:
											this.aOffset=240;
											this.animFrame = 256;
											this.w		 = 71;
											break;
										case 425:
											this.aOffset=247;
											this.animFrame = 256;
											this.w		 = 24;
											break;
										case 426:
											this.aOffset=247;
											this.animFrame = 283;
											this.w		 = 53;
											break;
										case 427:
											this.aOffset=254;
											this.animFrame = 256;
											this.w		 = 23;
											break;
										case 428:
											this.aOffset=254;
											this.animFrame = 281;
											this.w		 = 51;
											break;
										case 429:
											this.aOffset=261;
											this.animFrame = 256;
											this.w		 = 33;
											break;
										case 430:
											this.aOffset=275;
											this.animFrame = 256;
											this.w		 = 69;
											break;
										case 431:
											this.aOffset=282;
											this.animFrame = 256;
											this.w		 = 76;
											break;
										case 432:
											this.aOffset=289;
											this.animFrame = 256;
											this.w		 = 73;
											break;
										case 433:
											this.aOffset=296;
											this.animFrame = 256;
											this.w		 = 59;
											break;
										case 434:
											this.aOffset=296;
											this.animFrame = 316;
											this.w		 = 27;
											break;
										case 435:
											this.aOffset=303;
											this.animFrame = 256;
											this.w		 = 50;
											break;
										// 500-503 fade in, hold and fade out in place
										case 500:
											this.x=x;
											this.animFrame = 256;
											this.aOffset= 196;
											this.aiState =0;
											this.w		 = 46;
											this.h		 = 5;
											this.ySpeed=0;
											// Alpha 0 and aiState 0 start the fade-in, hold and
											// fade-out states in update. ySpeed 0 keeps the text
											// still. renderPass 4 is set only by subtypes 500 to
											// 503.
											this.alpha=0;
											this.renderPass=4;
											break;
										case 501:
											this.x=x;
											this.animFrame = 256;
											this.aOffset= 202;
											this.aiState =0;
											this.w		 = 93;
											this.h		 = 5;
											this.ySpeed=0;
											this.alpha=0;
											this.renderPass=4;
											break;
										case 502:
											this.x=x;
											this.animFrame = 256;
											this.aOffset= 208;
											this.aiState =0;
											this.w		 = 42;
											this.h		 = 5;
											this.ySpeed=0;
											this.alpha=0;
											this.renderPass=4;
											break;
										case 503:
											this.x=x;
											this.animFrame = 256;
											this.aOffset= 214;
											this.aiState =0;
											this.w		 = 78;
											this.h		 = 5;
											this.ySpeed=0;
											this.alpha=0;
											this.renderPass=4;
											break;
										case 600:
											this.animFrame = 127;
											this.aOffset		= 	284;
											this.w		 = 43;
											break;
										case 601:
											this.animFrame = 175;
											this.aOffset		= 	291;
											this.w		 = 43;
											break;
										case 602:
											this.animFrame = 172;
											this.aOffset= 284;
											this.w		 = 41;
											break;
										case 603:
											this.animFrame = 122;
											this.aOffset= 291;
											this.w		 = 52;
											break;
									}
									break;

			case fSIGNAL:
							// aiState starts at 1 and the first step comes after a countdown of 2.
							// update then advances aiState every fifth tick and ends the signal
							// past 6 or when alpha runs out.
							this.w		 = 16;
							this.h		 = 16;
							this.animFrame = 0;
							this.aOffset= 17;
							this.aiState	 = 1;
							this.aiCountDown	 = 2;
							this.alpha=255;
							this.animSpeed = 99;
							this.renderPass=3;
							break;

			case fDEBRI:
									// Launch velocity in sixteenths of a pixel. A random value of
									// 3 gives ySpeed -80, which is five pixels per tick upward,
									// and a horizontal random value of 11 gives xSpeed 24.
									// yIncrease -16 is the speed of the first bounce, and each
									// landing halves it.
									this.ySpeed=-((myCanvas.getRandom(5)+2)<<4);
									this.yIncrease=-16;
									this.xSpeed=(myCanvas.getRandom(16)-8)<<3;

									this.animSpeed=64+256;
									switch(SubType) {
										case 0:
													this.w=7;
													this.h=6;
													this.animFrame =16;
													this.aOffset=17;
													break;
										case 1:
													this.w=5;
													this.h=6;
													this.animFrame =27;
													this.aOffset=17;
													break;
										case 2:
													this.w=7;
													this.h=7;
													this.animFrame =16;
													this.aOffset=26;
													break;
										case 3:
													this.w=8;
													this.h=6;
													this.animFrame =24;
													this.aOffset=27;
													break;
										case 4:
													// A single pixel that falls straight down with no
													// horizontal speed.
													this.w=1;
													this.h=1;
													this.animFrame =0;
													this.aOffset=2;
													this.xSpeed=0;
													this.animSpeed=64-20;
													break;
										case 5:
													// The region and size are chosen at random. Because
													// + binds tighter than <<, animSpeed is (64+256)<<1
													// = 640. Subtypes above 4 also leave smoke puffs in
													// update.
													this.animFrame=(myCanvas.getRandom(38)+20);
													this.aOffset=(myCanvas.getRandom(24)+22);
													this.w=(myCanvas.getRandom(8)+12);
													this.h=(myCanvas.getRandom(8)+12);
													this.spriteSet = 3;
													this.animSpeed=64+256<<1;
													break;
										case 6:
													this.animFrame=(myCanvas.getRandom(128)+4);
													this.aOffset=(myCanvas.getRandom(14)+90);
													this.w=(myCanvas.getRandom(8)+6);
													this.h=(myCanvas.getRandom(8)+6);
													this.spriteSet = 3;
													this.animSpeed=64+256<<1;
													break;
										case 7:
													this.spriteSet = 3;
													this.w=8;
													this.h=8;
													this.animFrame =2;
													this.aOffset=196;
													// Fixed 8x8 chips with a horizontal speed of
													// (random+4)<<4. Subtype 8 moves right, and 7, 9 and
													// 10 move left.
													this.xSpeed=-((myCanvas.getRandom(8)+4)<<4);
													break;
										case 8:
													this.spriteSet = 3;
													this.w=8;
													this.h=8;
													this.animFrame =18;
													this.aOffset=198;
													this.xSpeed=((myCanvas.getRandom(8)+4)<<4);
													break;
										case 9:
													this.spriteSet = 3;
													this.w=8;
													this.h=8;
													this.animFrame =4;
													this.aOffset=212;
													this.xSpeed=-((myCanvas.getRandom(8)+4)<<4);
													break;
										case 10:
													this.spriteSet = 3;
													this.w=8;
													this.h=8;
													this.animFrame =17;
													this.aOffset=213;
													this.xSpeed=-((myCanvas.getRandom(8)+4)<<4);
													break;
										case 11:
													// Large pieces start with no vertical speed and only
													// a slow sideways drift. In update they gain 1 per
													// tick of gravity instead of 8, and they die on
													// their first landing.
													this.spriteSet = 12;
													this.w=83;
													this.h=125;
													this.animFrame =0;
													this.aOffset=0;
													this.xSpeed=-(myCanvas.getRandom(8)<<3);
													this.ySpeed=0;
													this.animSpeed=1024;
													break;
										case 12:
													this.spriteSet = 12;
													this.w=84;
													this.h=125;
													this.animFrame =83;
													this.aOffset=0;
													this.xSpeed=(myCanvas.getRandom(8)<<3);
													this.ySpeed=0;
													this.animSpeed=1024;
													break;
										case 13:
													this.animFrame=(myCanvas.getRandom(36)+127);
													this.aOffset=(myCanvas.getRandom(24)+252);
													this.w=(myCanvas.getRandom(10)+12);
													this.h=(myCanvas.getRandom(10)+12);
													this.spriteSet = 3;
													this.animSpeed=64+256<<1;
													break;
										case 14:
													this.animFrame=(myCanvas.getRandom(36)+17);
													this.aOffset=(myCanvas.getRandom(24)+23);
													this.w=(myCanvas.getRandom(10)+12);
													this.h=(myCanvas.getRandom(10)+12);
													this.spriteSet = 12;
													this.animSpeed=64+256<<1;
													break;
									}
									break;

			case fPARACHUTE:
										this.w		 = 37;
										this.h		 = 16;
										this.aOffset		= 	33;
										animFrameA = 0;

										// The sign of SubType picks the start frame, the
										// horizontal offset from the spawn point, and the drift
										// direction, which is opposite to the offset's side.
										this.y-=4;
										if (SubType<0) {
											animFrame =37;
											this.xSpeed=48;
											this.x+=14;
										}
										else {
											animFrame =0;
											this.xSpeed=-48;
											this.x-=34;
										}

										this.animSpeed=96;
										this.renderPass=1;
										break;

			case fMUZZLEFLASH:
								this.w		 = 13;
								this.h		 = 13;
								this.aOffset	= 	198;
								this.animFrameA=0;
								// Only subtypes -1, 1, 11 and -11 choose a frame; others keep the
								// previous animFrame. With animSpeed 64, the timer in update
								// expires on the fourth tick at normal speed (64, 48, 32, 16, 0),
								// and the default case then ends the flash.
								if (this.SubType == -1) {
									this.animFrame = 77;
								}
								else if (this.SubType == 1) {
									this.animFrame = 64;
								}
								else if (this.SubType == 11) {
									this.animFrame = 105;
									this.aOffset = 198;
								}
								else if (this.SubType == -11) {
									this.animFrame = 105;
									this.aOffset = 211;
								}
								this.animSpeed=64;
								this.renderPass=3;
								break;

			case fENTRYSIGN:
										// Subtype 0 rises and fades. Subtypes 1 to 3 bob forever
										// above player one, player two, or the spawn point,
										// because update pins their timer at 999 and never marks
										// them died.
										if (SubType==0) {
												this.w		 = 14;
												this.h		 = 9;
												this.aOffset		= 	81;
												animFrame =0;
												this.animFrameA=14;
												this.renderPass=1;
												this.animSpeed=3<<4;
												this.ySpeed=-24;
										}else if (SubType==1) {
													this.w		 = 8;
													this.h		 = 11;
													this.animFrame = 106;
													this.aOffset		= 	91;
													this.renderPass=3;

													this.animSpeed = 999;
													this.yIncrease		=0;
													this.ySpeed=0;
										} else if (SubType==2) {
													this.w		 = 8;
													this.h		 = 11;
													this.animFrame = 115;
													this.aOffset		= 	91;
													this.renderPass=3;

													this.animSpeed = 999;
													this.yIncrease		=0;
													this.ySpeed=0;
										}else if (SubType==3) {
													this.w		 = 8;
													this.h		 = 5;
													this.animFrame = 106;
													this.aOffset		= 	97;
													this.renderPass=3;

													this.animSpeed = 999;
													this.yIncrease		=0;
													this.ySpeed=0;

													// Stores the spawn pixel as the fixed anchor that
													// subtype 3 bobs around in update.
													this.tx=this.x;
													this.ty=this.y;
										}
										break;

			// Picks one of two small shell shapes at random.
			case fSHELL:				if (myCanvas.getRandom(24)<12) {
														this.w=4;
														this.h=3;
														animFrame=72;
														this.aOffset= 0;
													}
									else {
										this.w=3;
										this.h=4;
										animFrame=76;
										this.aOffset= 0;
									}
									this.ySpeed=-((myCanvas.getRandom(8))<<4);
									// The sign of SubType sets the ejection direction. SubType 1
									// with a random value of 1 gives -(1*(3<<4)) = -48, three
									// pixels per tick to the left. SubType 0 gives no sideways
									// motion.
									this.xSpeed=-(SubType*((2+myCanvas.getRandom(4))<<4));

									// 5<<8 = 1280, so the default case in update ends the shell
									// after 80 ticks at normal speed. Zeroing SubType afterwards
									// keeps the stick-on-landing rule in update for blood debris
									// only.
									this.animSpeed=5<<8;
									this.SubType=0;
									break;

			case fBLOODDEBRI:
									this.w=myCanvas.getRandom(2)+2;
									this.h=myCanvas.getRandom(2)+2;
									// A random size of 2 or 3 pixels each way and a frame at 39
									// plus an even offset.
									this.animFrame=39+(myCanvas.getRandom(4)*2);
									this.aOffset=0;
									this.xSpeed=(myCanvas.getRandom(8)-4)<<4;
									this.ySpeed=-((myCanvas.getRandom(8)+4)<<4);
									this.animSpeed=5<<8;
									// blood debris is moved as a shell particle that sticks where it lands
									this.SubType=1;
									// fType is changed last because update dispatches on it. The
									// shell branch of init never runs for blood, so the speeds set
									// here are kept.
									this.fType=fSHELL;
									break;

			case fSMOKE:
							// Subtypes 0, 2 and 5 are 19-pixel puffs that rise and advance 19 per
							// frame step. Subtype 1 is a small static puff, subtype 3 sinks, and
							// subtype 4 has no frame step.
							if (SubType==0) {
								this.w		 = 19;
								this.h		 = 19;
								this.animFrame = myCanvas.getRandom(3)*19;
								this.aOffset		= 	135;
								this.alpha=255;
								this.ySpeed=-((myCanvas.getRandom(2)+3)<<4);
								// A random value of 0 gives xSpeed -1, which update clears on the
								// first tick once drift is allowed.
								this.xSpeed=(myCanvas.getRandom(3)<<4)-1;
								this.animSpeed=96;
								this.animFrameA=19;
								this.renderPass=3;
							} else if (SubType==1) {
								this.w		 = 8;
								this.h		 = 8;
								this.animFrame = 80;
								this.aOffset		= 	9;
								this.animSpeed=64;
								this.animFrameA=8;
								this.renderPass=1;
							} else if (SubType==2) {
								this.w		 = 19;
								this.h		 = 19;
								this.animFrame = myCanvas.getRandom(3)*19;
								this.aOffset		= 	116;
								this.alpha=255;
								this.ySpeed=-((myCanvas.getRandom(4)+3)<<4);
								this.xSpeed=(myCanvas.getRandom(3)<<4)-1;
								this.animSpeed=96;
								this.animFrameA=19;
								this.renderPass=3;
							} else if (SubType==3) {
									this.w		 = 8;
									this.h		 = 11;
									this.animFrame =0;
									this.aOffset=170;
									this.animFrameA=8;
									this.animSpeed=2<<4;
									// Positive ySpeed, so this puff moves downward from the start.
									this.ySpeed=(8+myCanvas.getRandom(24));
							} else if (SubType==4) {
								this.w		 = 8;
								this.h		 = 8;
								this.animFrame = 48+(myCanvas.getRandom(2)*8);
								this.aOffset		= 	0;
								this.animSpeed = 1<<4;
									this.animFrameA=0;
									this.x+=(myCanvas.getRandom(8)-4);
							} else if (SubType==5) {
								this.w		 = 19;
								this.h		 = 19;
								this.animFrame = 368+(myCanvas.getRandom(3)*19);
								this.aOffset		= 	19;
								this.alpha=255;
								this.ySpeed=-((myCanvas.getRandom(2)+3)<<4);
								this.xSpeed=(myCanvas.getRandom(3)<<4)-1;
								this.animSpeed=96;
								this.animFrameA=19;
								this.renderPass=3;
								// Continues as subtype 0 in update, sharing its movement and frame
								// limit.
								this.SubType=0;
							}
							break;

			case fEXPLODE:
							// animSpeed 32 gives one frame step every two ticks. The 16-pixel
							// blast steps 0 to 128 and ends after about 16 ticks. Subtype 2 steps
							// 190 to 230 and ends after about 10 ticks.
							this.animSpeed=2<<4;
							this.renderPass=3;

							if (SubType==2) {
										this.w=8;
										this.h=8;

										this.animFrame =190;
										this.aOffset=72;
										this.animFrameA=8;
							}
							else {
										this.w=16;
										this.h=16;

										this.animFrame =0;
										this.aOffset=154;
										this.animFrameA=16;

							}
										// Subtype -1 is drawn in pass 2 instead of 3, and update
										// also drifts it left.
										if (SubType==-1) {
											this.renderPass=2;
										}
				break;

			case fDROPSHIPEXHAUST:
							this.w=15;
							this.h=15;
							this.animFrame=112;
							this.aOffset=0;
							this.animSpeed=2<<4;
							this.renderPass=3;
							// Rotation comes straight from SubType; SubType 45 gives 270.
							this.rotation=315-SubType;
							break;

			case fLIGHTDEBRI:
							// A square of 1 or 2 pixels, moving diagonally when SubType is
							// nonzero. Its speed is random plus 12 on both axes: a random value of
							// 4 gives 16, one pixel per tick.
							this.w=myCanvas.getRandom(2)+1;
							this.h=this.w;
							this.animFrame=5;
							this.aOffset=120;
							if (SubType<0) {
								this.xSpeed=myCanvas.getRandom(8)+12;
								this.ySpeed=this.xSpeed;
								this.xSpeed=-this.xSpeed;
							}
							else if (SubType>0) {
								this.xSpeed=myCanvas.getRandom(8)+12;
								this.ySpeed=this.xSpeed;
							}
							else {
								this.xSpeed=0;
								this.ySpeed=myCanvas.getRandom(8)+12;
							}
							this.renderPass=3;
							this.animSpeed=999;
							break;

			case fSPEECH:
												// ySpeed -80 slows by 8 per tick and stops after 10
												// ticks, having risen 80+72+...+8 = 440 sixteenths,
												// or 27 pixels. Nothing resets its timer, so 35<<6 =
												// 2240 ends it after 140 ticks at normal speed.
												// Subtypes that override animSpeed end sooner.
												this.renderPass=3;
												this.ySpeed=-80;
												this.spriteSet=31;
												this.animSpeed	= 35<<6;
													switch(this.SubType) {
														case 1:
																aOffset = 0;
																this.animFrame = 0;
																this.yIncrease=3;
																this.w		 = 111;
																this.h		 = 19;
																break;
														case 2:
																aOffset = 21;
																this.animFrame = 0;
																this.yIncrease=3;
																this.w		 = 113;
																this.h		 = 19;
																break;
														case 3:
																aOffset = 40;
																this.animFrame = 0;
																this.yIncrease=2;
																this.w		 = 117;
																this.h		 = 11;
																break;
														case 4:
															aOffset = 51;
															this.animFrame = 0;
																this.w		 = 112;
															this.yIncrease=3;
																this.h		 = 17;
																break;

														case 5:
																// Subtypes 5 to 12 switch to spriteSet 9 and all
																// start at frame 379.
																this.spriteSet=9;
																this.aOffset=77;
																this.animFrame =379;
																this.yIncrease=2;
																this.w		 = 76;
																this.h		 = 15;
																this.animSpeed=3<<4;
																break;
														case 6:
																this.spriteSet=9;
																this.aOffset=93;
																this.animFrame =379;
																this.yIncrease=3;
																this.w		 = 63;
																this.h		 = 15;
																break;
														case 7:
																this.spriteSet=9;
																this.aOffset=109;
																this.animFrame =379;
																this.yIncrease=1;
																this.w		 = 79;
																this.h		 = 7;
																this.animSpeed=3<<4;
																break;
														case 8:
																this.spriteSet=9;
																this.aOffset=117;
																this.animFrame =379;
																this.yIncrease=1;
																this.w		 = 83;
																this.h		 = 7;
																this.animSpeed=2<<4;
																break;
														case 9:
																this.spriteSet=9;
																this.aOffset=141;
																this.animFrame =379;
																this.yIncrease=1;
																this.w		 = 98;
																this.h		 = 7;
																this.animSpeed=2<<4;
																break;
														case 10:
																this.spriteSet=9;
																this.aOffset=149;
																this.animFrame =379;
																this.yIncrease=1;
																this.w		 = 117;
																this.h		 = 15;
																this.animSpeed=2<<4;
																break;
														case 11:
																this.spriteSet=9;
																this.aOffset=165;
																this.animFrame =379;
																this.yIncrease=1;
																this.w		 = 83;
																this.h		 = 7;
																this.animSpeed=2<<4;
																break;
														case 12:
																this.spriteSet=9;
																this.animFrame =379;
																this.aOffset=173;
																this.yIncrease=1;
																this.w		 = 117;
																this.h		 = 7;
																this.animSpeed=2<<4;
																break;
													}

												break;

			case fPLUME:
				this.renderPass=3;
				// Subtypes 2, 8, 55, 200 and 2000 choose fixed regions; others keep the previous
				// frame unless they are 3000 or more.
				if (this.SubType==2) {
					this.animFrame=95;
					this.aOffset=106;
					this.w=7;
					this.h=5;
				}
				else if (this.SubType==8) {
					this.animFrame=63;
					this.aOffset=111;
					this.w=7;
					this.h=5;
				}
				else if (this.SubType==55) {
					this.animFrame=208;
					this.aOffset=57;
					this.w=30;
					this.h=14;
				}
				else if (this.SubType==200) {
					this.animFrame=187;
					this.aOffset=43;
					this.w=40;
					this.h=14;
				}
				else if (this.SubType==2000) {
					this.animFrame=89;
					this.aOffset=296;
					this.w=31;
					this.h=5;
					this.animDelay=32;
					this.animSpeed=32;
					this.ySpeed=0;
					this.alpha=190;
				}
				// Set after the branches above, so it also replaces the 32 chosen for 2000. Only
				// the 3000-and-up block below sets 32 afterwards.
				this.animSpeed=196;
				if (this.SubType!=2000) {
					this.ySpeed=-16;
				}
				// 3000 and up pick a single digit from the sheet
				if (this.SubType>=3000) {
					// SubType 3004 gives animFrame 72 + 4*3 = 84, with a 3x5 size and no motion.
					this.animFrame=72+((this.SubType-3000)*3);
					this.aOffset=111;
					this.w=3;
					this.h=5;
					this.animDelay=32;
					this.animSpeed=32;
					this.ySpeed=0;
					this.alpha=190;
				}
				break;

			case fMUSIC:
												this.w		 = 5;
												this.h		 = 7;
												// Random frame, and a random choice of whether the
												// vertical oscillation starts upward or downward.
												this.animFrame = 118+(myCanvas.getRandom(2)*5);
												this.aOffset= 106;
												if (myCanvas.getRandom(8)<4) {
													this.ySpeed=3;
													this.yIncrease=-8;
												}
												else {
													this.ySpeed=-3;
													this.yIncrease=8;
												}
												this.xSpeed=-4;
												// Alpha 228 loses 8 per tick in update, so the note
												// ends after 29 ticks (228 - 8*29 < 0).
												this.alpha=228;
														this.animSpeed	= 999;
														this.renderPass=1;
														break;

			case fTHROWWEAPON:
													this.spriteSet = 13;
													// Launch velocity as for debris, with the horizontal
													// sign taken from SubType. animSpeed 100<<4 = 1600
													// lets the default case end it after 100 ticks.
													this.ySpeed=-((myCanvas.getRandom(5)+2)<<4);
													this.animSpeed=100<<4;
													if (SubType<0) {
														this.xSpeed=-(myCanvas.getRandom(8)<<3);
													}else{
														this.xSpeed=(myCanvas.getRandom(8)<<3);
													}

													this.renderPass=1;
													// tx is used here only as scratch holding the
													// absolute value of SubType, which picks the weapon
													// shape.
													tx=(SubType);
													if (tx<0) {
														tx=-tx;
													}
													switch(tx) {
														// For each shape, a negative SubType starts
														// animFrame at w, next to the positive subtype's
														// frame 0.
														case 1:
															if (SubType<0) {
																this.aOffset= 18;
																this.animFrame = 10;
															}
															else {
																this.aOffset= 18;
																this.animFrame = 0;
															}
																this.w=10;
																this.h=5;
																break;
														case 2:
															if (SubType<0) {
																this.aOffset= 23;
																this.animFrame = 12;
															}
															else {
																this.aOffset= 23;
																this.animFrame = 0;
															}
																this.w=12;
																this.h=5;
																break;
														case 3:
															if (SubType<0) {
																this.aOffset= 35;
																this.animFrame = 15;
															}
															else {
																this.aOffset= 35;
																this.animFrame = 0;
															}
																this.w=15;
																this.h=6;
																break;
														case 4:
															if (SubType<0) {
																this.aOffset= 29;
																this.animFrame = 15;
															}
															else {
																this.aOffset= 29;
																this.animFrame = 0;
															}
																this.w=15;
																this.h=6;
																break;
														case 5:
															if (SubType<0) {
																this.aOffset= 41;
																this.animFrame = 8;
															}
															else {
																this.aOffset= 41;
																this.animFrame = 0;
															}
																this.w=8;
																this.h=8;
																break;
														case 6:
															if (SubType<0) {
																this.aOffset= 18;
																this.animFrame = 10;
															}
															else {
																this.aOffset= 18;
																this.animFrame = 0;
															}
																this.w=10;
																this.h=5;
																break;
														case 7:
															if (SubType<0) {
																this.aOffset= 49;
																this.animFrame = 15;
															}
															else {
																this.aOffset= 49;
																this.animFrame = 0;
															}
																this.w=15;
																this.h=7;
																break;
														case 8:
															if (SubType<0) {
																this.aOffset= 61;
																this.animFrame = 15;
															}
															else {
																this.aOffset= 61;
																this.animFrame = 0;
															}
																this.w=15;
																this.h=6;
																break;
													}
													break;

			case fELECTROTAIL:
										// Subtypes ±1 jitter vertically and ±11 horizontally. Each
										// steps its frame once or twice from 91 before passing 98,
										// so at animSpeed 80 it ends after about 10 ticks.
										if (this.SubType==1) {
											this.animFrame = 91;
											this.aOffset= 199;
											this.w		 = 6;
											this.h		 = 7;
											this.xSpeed=0;
											this.y+=(myCanvas.getRandom(4)-2);
													this.animFrameA=6;
										}
										else if (this.SubType==-1) {
											this.animFrame = 91;
											this.aOffset= 205;
											this.w		 = 6;
											this.h		 = 7;
											this.xSpeed=0;
											this.y+=(myCanvas.getRandom(4)-2);
													this.animFrameA=6;
										}
										else if (this.SubType==11) {
											this.animFrame = 91;
											this.aOffset= 212;
											this.w		 = 7;
											this.h		 = 6;
											this.xSpeed=0;
											this.x+=(myCanvas.getRandom(4)-2);
													this.animFrameA=7;
										}
										else if (this.SubType==-11) {
											this.animFrame = 91;
											this.aOffset= 219;
											this.w		 = 7;
											this.h		 = 6;
											this.xSpeed=0;
											this.x+=(myCanvas.getRandom(4)-2);
													this.animFrameA=7;

										}
										this.animSpeed	= 5<<4;
										break;

			case fSHINE:
									// No motion code in update, so the default case ends it when
									// the 32 timer first expires, after two ticks.
									this.animFrame = 240;
									this.aOffset		= 	40;
									this.w=14;
									this.h=30;
									this.alpha=128;
									this.renderPass=3;
									this.animSpeed = 32;
									break;

			case fSOLDSIGN:
									// Starts tilted at -8. update swings it to 5, then back to 0,
									// where it stays.
									this.w=17;
									this.h=17;
									this.aOffset=0;
									this.animFrame=225;
									this.rotation=-8;
									this.animSpeed=999;
									this.renderPass=1;
									this.xIncrease=1;
									break;

			case fWHITEDUSTUP:
									this.w=12;
									this.h=16;
									this.animFrame=0;
									this.aOffset=292;
									this.animFrameA=12;
									this.animSpeed=32;
									// Shifts the spawn down by the height-map entry for its
									// column, but only while the column index x>>4 is between 1
									// and 319.
									if (((this.x>>4)>0) && ((this.x>>4)<320)) {
										this.y += map.heightMap[this.x>>4];
									}
									break;

			// Its timer of 2<<6 = 128 expires after 8 ticks, and the default case in update then
			// ends it.
			case fDOORSHINE:	this.renderPass=1;
										this.w		 = 28;
										this.h		 = 25;
										this.animFrame = 130;
										this.aOffset= 209;
										this.animSpeed=2<<6;
										this.spriteSet	 = 7;
									break;
		}
									// Derived after the type switch so that every adjustment to x
									// and y above is included.
									this.floatX=(this.x<<4);
									this.floatY=(this.y<<4);
						// The first expiry in update comes after animSpeed/16 ticks at normal
						// speed.
						this.animDelay=this.animSpeed;
		this.died = false;
	}

	/**
	 * Called once per tick. It runs the animation timer and frame-limit checks first, then the
	 * per-type motion. map supplies slowMoFactor, isSolid, heightMap, worldAge and isCOOP, while
	 * player and player2 are read only by entry-sign subtypes 1 and 2.
	 */
	public void update(TileMap map, Player player, Player player2) {
		// slowMoFactor 0 removes 16 per tick and 1 removes 8, so slow motion doubles the time
		// between frame steps.
		this.animDelay -= (16>>map.slowMoFactor);
		if (this.animDelay <= 0) {
				// The timer restarts at animSpeed and drops any overshoot, so any animSpeed of 16
				// or less fires every tick.
				this.animDelay = this.animSpeed;
				this.animFrame+=this.animFrameA;
				// A type without its own case here falls to the default and ends on the first
				// expiry.
				switch (this.fType) {
					case fTWIRL: if (this.SubType==0) {
													if (this.animFrame > 56) {
														this.died = true;
													}
												 }
												 else if (this.SubType==1) {
														if (this.animFrame > 48) {
															this.died = true;
														}
												 }
												 else if (this.SubType==2) {
									     			if (this.animFrame > 48) {
														this.died = true;
													}
												}
												 else if (this.SubType==3) {
									    			if (this.animFrame > 96) {
														this.died = true;
													}
												}
												else if (this.SubType==10) {
									    			if (this.animFrame > 18) {
														this.died = true;
													}
												}
												else if (this.SubType==11) {
									    			if (this.animFrame > 155) {
														this.died = true;
													}
												}
												break;

					// A parachute never ends here, and nothing in its motion code sets died.
					case fPARACHUTE:
												break;

					case fENTRYSIGN:
												if (this.SubType==0 && this.animFrame > 84) {
													this.died = true;
												}
												break;

					// A plume ends on its first expiry, which its motion code postpones while it
					// is still rising.
					case fPLUME:
												this.died = true;
												break;

					case fELECTROTAIL:
												if (this.animFrame > 98) {
													this.died = true;
												}
												break;

					case fWHITEDUSTUP:
												if (this.animFrame > 72) {
													this.died = true;
												}
												break;

					case fSMOKE:
												if ((this.SubType==0 || this.SubType==2) && this.animFrame > 95) {
													this.died = true;
												}
												else if (this.SubType==1 && this.animFrame > 104) {
													this.died = true;
												}
												else if (this.SubType==3 && this.animFrame > 40) {
													this.died = true;
												}
												break;

					case fEXPLODE:
								 				if (this.SubType == 2) {
													if (this.animFrame > 222) {
														this.died = true;
													}
								 				} else {
													if (this.animFrame > 112) {
														this.died = true;
													}
								 				}
												break;

					// Zing, signal, music, light debris, sold sign and entry signs 1 to 3 avoid
					// this by resetting animDelay to 900 or 999 every tick. Debris does the same
					// while it is still bouncing.
					default:
												this.died = true;
												break;
				}
		}

		// Per-type motion, run every tick whether or not the timer fired above.
		switch (this.fType) {
			case fTWIRL:
 																	// Subtypes 1 and 2 drift half a pixel per tick left
 																	// and right; the others stay in place.
 																	if (SubType==1) {
 																		this.floatX-=8;
 																	} else if (SubType==2) {
 																		this.floatX+=8;
 																	}
 																	this.x = this.floatX>>4;
 																	break;

			case fZING:
									// Pins the timer so the default frame check never ends a zing.
									this.animDelay =999;
								// 500-520: fade in, hold for a while, then fade out
								if ((SubType>=500)&&(SubType<=520)) {
									if (this.aiState ==0) {
											this.alpha+=4;
											if (this.alpha>=255) {
												this.alpha=255;
												this.aiState =1;
												this.aiCountDown = 96;
											}
									}
									else if (this.aiState ==1) {
										if (this.aiCountDown>0) {
												this.aiCountDown--;
										}
										else {
												this.aiState=2;
										}
									}
									else {
										this.alpha-=4;
										if ((this.alpha<=0)) {
											this.alpha=0;
											this.died=true;
										}
									}
									break;
								}
								// Rises by ySpeed (scaled by slow motion), slowing by 4 per tick
								// until it stops.
								this.floatY += (this.ySpeed>>map.slowMoFactor);
								this.y = this.floatY>>4;
								if (this.ySpeed < 0) {
										this.ySpeed+=4;
										if (this.ySpeed>=0) {
											this.ySpeed=0;
										}
								}

									// After aiCountDown reaches 0, subtypes under 100 lose 8 alpha
									// per tick, 32 ticks from 255. Those at 100 and above lose 4,
									// taking 64 ticks.
									if (this.aiCountDown>0) {
												this.aiCountDown--;
										} else {
												if (SubType >= 100) {
													this.alpha -= 4;
												} else {
													this.alpha -= 8;
												}
										}
										if ((this.alpha <= 0)) {
												this.alpha = 0;
												this.died = true;
										}
								break;

			// With aiCountDown 2, aiState first rises on the third tick and then every five ticks,
			// reaching 7 on tick 28. At normal speed alpha drops 16 per tick and runs out on tick
			// 16 first. With slowMoFactor 1 it drops 8 and lasts 32 ticks, so aiState ends it.
			case fSIGNAL:
														this.animDelay =999;
														if (this.aiCountDown>0) {
															this.aiCountDown--;
														}
														else {
															this.aiCountDown=4;
															this.aiState++;
															if (this.aiState >6) {
																this.died=true;
															}
														}
														this.alpha-=(16>>map.slowMoFactor);
														if (this.alpha < 0) {
															this.alpha=0;
															this.died=true;
														}
														break;

			case fDEBRI:
 													 // Vertical motion is scaled by slow motion, then
 													 // gravity is added up to a fall speed of 96.
 													 this.floatY += (this.ySpeed>>map.slowMoFactor);
 														this.y = this.floatY>>4;

													 if ((this.SubType==11) || (this.SubType==12)) {
											 			 if (this.ySpeed < 96) {
											 					this.ySpeed+=1;
											 			 }
													 }
													 else {
 													 if (this.ySpeed < 96) {
 															this.ySpeed+=8;
 													 }
													 }

													 // Collision uses the tile column under the piece's
													 // horizontal centre.
													 tx=(this.x+(w>>1))>>4;
													 // Moving up into a solid tile reverses the vertical
													 // speed and places the piece just below that tile.
													 if (this.ySpeed<0) {
 													 	this.ty=(this.y)>>4;
														if (map.isSolid(tx, this.ty)) {
 													 		this.ySpeed=-this.ySpeed;
 													 		this.y=((this.ty+1)<<4);
 															this.floatY = this.y<<4;
							 							}
									 	 } else {
											 		// Moving down tests the tile at the piece's bottom
											 		// edge; the large pieces 11 and 12 test their top
											 		// edge instead.
											 		this.ty=(this.y+h)>>4;
													if ((this.SubType==11) || (this.SubType==12)) {
 													 	this.ty=(this.y)>>4;
													}

 													if ((this.ty>0)&&(map.isSolid(tx, this.ty))) {
 												 		// Each landing bounces with the current yIncrease,
 												 		// halves xSpeed, and halves yIncrease: -16, -8, -4,
 												 		// -2, then -1. Because -1>>1 stays -1, the range
 												 		// check forces it to 0. That stops the bouncing and
 												 		// starts a 128 timer, and the default case ends the
 												 		// piece 8 ticks later.
 												 		int t = this.yIncrease;
 												 		this.ySpeed=this.yIncrease;
 												 		this.xSpeed=(this.xSpeed>>1);
														this.y=((this.ty)<<4)-this.h;
  															this.floatY = this.y<<4;
														this.yIncrease = (t>>1);

														if ((this.yIncrease>-2)&&(this.yIncrease<0)) {
															this.yIncrease = 0;
															this.xSpeed=0;

															 this.animDelay =128;
														}

														// Large pieces end on their first landing.
														if ((this.SubType==11) || (this.SubType==12)) {
 														 this.died=true;
														}
 												 }
 												}
												// Subtypes above 4 spawn a small smoke puff at their
												// pixel position on every third world tick.
												if ((this.SubType>4)&&(map.worldAge%3==0)) {
													myCanvas.fxAdd(x, y, FX.fSMOKE, 1);
												}
												// Spin follows horizontal speed: xSpeed 40 turns 10
												// degrees per tick, wrapped into 0..359. Large
												// pieces turn only on every eighth world tick.
												if ((this.SubType==11) || (this.SubType==12)) {
													if (map.worldAge%8==0) {
													 this.rotation+=(this.xSpeed>>2);
													}
												}
												else {
													 this.rotation+=(this.xSpeed>>2);
												}
												if (this.rotation>359) {
													this.rotation-=360;
												}
												else if (this.rotation<0) {
													this.rotation+=360;
												}
												// While bounces remain, the timer is held off so the
												// debris cannot expire mid-flight.
												if (this.yIncrease<0) {
												 this.animDelay =999;
												}

													// The height-map offset is added to y after floatY
													// has been set, so it affects only this tick's y.
													// The next tick recomputes y from floatY.
													this.floatX += (this.xSpeed>>map.slowMoFactor);
													this.x = this.floatX>>4;
												 if ((this.x>0)&&(this.x<5104)) {
												 	this.y += map.heightMap[this.x>>4];
												 }
 												 	break;

			case fPARACHUTE:
														// animDelay equals animSpeed only on a tick where
														// the timer just restarted. aOffset then steps 33,
														// 49, 65 and stays at 65.
														if (this.animDelay==this.animSpeed) {
															this.aOffset=this.aOffset+16;
															if (this.aOffset>=65) {
																this.aOffset=65;
															}
														}
														// Parachute motion does not use slowMoFactor.
														this.floatX += (this.xSpeed);
														this.floatY += (this.ySpeed);
												 		this.x = this.floatX>>4;
														this.y = this.floatY>>4;

														if (this.ySpeed<64) {
															this.ySpeed  +=8;
														}
														// Horizontal speed halves each tick: 48, 24, 12, 6,
														// 3, 1, then 0. From -48 the signed shift goes -24,
														// -12, -6, -3, -2, -1, which the range check turns
														// to 0.
														this.xSpeed=(this.xSpeed>>1);
														if ((this.xSpeed>-2)&&(this.xSpeed<2)) {
															this.xSpeed=0;
														}

 														// The landing test uses a point 16 pixels right of x
 														// at the bottom edge; landing snaps y to the tile
 														// top and stops the fall.
 														tx= (this.x+16)>>4;
														this.ty= (this.y+this.h)>>4;

														if (map.isSolid(tx, this.ty)) {
															this.y=((this.ty)<<4)-this.h;
															this.floatY=this.y<<4;
															this.ySpeed=0;
														}
														if ((this.x>0)&&(this.x<5104)) {
															this.y += map.heightMap[(this.x+16)>>4];
														}
												 		break;

			case fENTRYSIGN:
											// Subtype 0 reaches its frame limit in update (7 steps
											// of 14, three ticks each, 21 ticks) before its alpha
											// fade (32 ticks).
											if (SubType==0) {
												this.floatY += (this.ySpeed);
												this.y = this.floatY>>4;
												if (this.ySpeed <64) {
													this.ySpeed+=4;
												}
								 						this.alpha-=8;
														if (this.alpha<=0) {
															this.alpha=0;
															this.died=true;
														}
													}
												else if (SubType==1) {
													this.animDelay =999;
													// yIncrease accumulates ySpeed and offsets the sign
													// above the player. Starting at -24 and rising by 2,
													// the sum reaches -156, which is 10 pixels up. It
													// then falls back and restarts when it hits 0, about
													// every 25 ticks.
													this.yIncrease		+=this.ySpeed;
													this.x = player.x+3;
													this.y=(player.y-11)+(this.yIncrease>>4);

													if (ySpeed<32) {
														ySpeed+=2;
													}

													if (this.yIncrease >= 0) {
														this.yIncrease		=0;
														this.ySpeed=-24;
													}
												}
												else if (SubType==2) {
													// Player two's sign follows the co-op flag every
													// tick.
													this.visible=map.isCOOP; // hide if not a co-op game
													this.animDelay =999;
													this.yIncrease		+=ySpeed;
													this.x = player2.x+3;
													this.y=(player2.y-11)+(this.yIncrease>>4);

													if (ySpeed<32) {
														ySpeed+=2;
													}

													if (this.yIncrease >= 0) {
														this.yIncrease		=0;
														this.ySpeed=-24;
													}
												}
												else if (SubType==3) {
													this.animDelay =999;
													this.yIncrease		+=ySpeed;
													// Bobs around the anchor saved in tx and ty at init,
													// rather than around a player.
													this.x = tx+3;
													this.y=(ty-11)+(this.yIncrease>>4);

													if (ySpeed<32) {
														ySpeed+=2;
													}

													if (this.yIncrease >= 0) {
														this.yIncrease		=0;
														this.ySpeed=-24;
													}
												}
												break;

			// Moves by the slow-motion-scaled speed and adds gravity up to 96.
			case fSHELL: this.floatX += (this.xSpeed>>map.slowMoFactor);
												 		this.floatY += (this.ySpeed>>map.slowMoFactor);
												 		this.x = this.floatX>>4;
												 		this.y = this.floatY>>4;
												 		if (this.ySpeed<96) {
															this.ySpeed+=8;
														}

														// While falling into a solid tile below y 8, snaps
														// to the tile top, adds the height-map offset to
														// both y and floatY, and halves xSpeed. If the shell
														// still moves sideways it hops with ySpeed -32, so a
														// shell loses half its sideways speed on each hop
														// until it stops.
														if (this.y>8) {
															if (map.isSolid(this.x>>4, this.y>>4)) {
																if (this.ySpeed>=0) {
																	this.y = (((this.y>>4)<<4)-this.h);
																	this.floatY = this.y<<4;
																	if ((this.x>0) && (this.x<5104)) {
																		this.y += map.heightMap[this.x>>4];
																		this.floatY = this.y<<4;
																	}
															 		this.xSpeed=this.xSpeed>>1;
																	if ((this.xSpeed>-2) && (this.xSpeed<2)) {
																		this.xSpeed=0;
																	}
																		if (this.xSpeed!=0) {
																			this.ySpeed=-32;
																		}
																		// Blood debris (SubType 1 after init) stops dead on
																		// its first landing instead of hopping.
																		if (this.SubType == 1) {
																						this.ySpeed=0;
																						this.xSpeed=0;
																		}
																}
															}
														}

												 	break;

			case fSMOKE:
							// Sideways drift only starts once the rise has slowed to -16 or less
							// upward, then decays by 4 per tick toward 0.
							if (this.ySpeed >= -16) {
								this.floatX += this.xSpeed;
								this.x = this.floatX>>4;
								if (this.xSpeed>0) {
									this.xSpeed-=4;
									if (this.xSpeed<=0) {
										this.xSpeed=0;
									}
								}
								else if (this.xSpeed<0) {
									this.xSpeed+=4;
									if (this.xSpeed>=0) {
										this.xSpeed=0;
									}
								}
							}
							this.floatY += this.ySpeed;
							this.y = this.floatY>>4;
							// Subtype 2 slows its rise by 8 per tick and fades by 8, ending after
							// 32 ticks.
							if (SubType==2) {
								if (this.ySpeed<0) {
									this.ySpeed+=8;
									this.animSpeed=48;
								}
								this.alpha-=8;
								if (this.alpha<=0) {
									this.alpha=0;
									this.died=true;
								}
								break;
							}
							// Other smoke slows by 2 per tick toward a fall of 16. Once it is no
							// faster than -16 upward, the frame step slows to 48, which takes
							// effect at the next timer restart.
							if (this.ySpeed<16) {
								this.ySpeed+=2;
								if (this.ySpeed>=-16) {
									this.animSpeed=48;
								}
							}
							break;

			// Rises one pixel per tick; subtype -1 also moves one pixel left.
			case fEXPLODE:
							if (SubType==-1) {
								this.floatX-=16;
								this.x = this.floatX>>4;
							}
							this.floatY-=16;
							this.y = this.floatY>>4;
							break;

			// Holds the timer off and fades 8 per tick, ending after 32 ticks.
			case fLIGHTDEBRI:
							this.floatX += this.xSpeed;
							this.floatY += this.ySpeed;
							this.x = this.floatX>>4;
							this.y = this.floatY>>4;
							this.animDelay =900;
							this.alpha-=8;
							if (this.alpha<=0) {
								this.alpha=0;
								this.died=true;
							}
							break;

			// Rises with a speed that slows to 0; it ends only through the default timer case.
			case fSPEECH:
														 this.floatY += (this.ySpeed);
														 if (this.ySpeed < 0) {
															this.ySpeed+=8;
															if (this.ySpeed>0) {
																this.ySpeed=0;
															}
														 }
														 this.y = this.floatY>>4;
 											 break;

			// While rising, the timer is held at 128, so it expires 8 ticks after ySpeed reaches
			// 0. From -16 that is 16 ticks of rise plus 8.
			case fPLUME:
							this.floatY += this.ySpeed;
							this.y = this.floatY>>4;
							if (this.ySpeed<0 && SubType<2000) {
								this.ySpeed+=1;
								this.animDelay=128;
							}
							break;

			// Vertical speed swings by yIncrease and reverses at ±32, giving a wavy path. Only the
			// position step is scaled by slow motion, not the swing.
			case fMUSIC:
										 this.floatY += (this.ySpeed>>map.slowMoFactor);
										 this.ySpeed+=this.yIncrease;
										 if (this.ySpeed <= -32) {
											 this.yIncrease=8;
										 }
										 else if (this.ySpeed >= 32) {
											 this.yIncrease=-8;
										 }
										 this.floatX += (this.xSpeed>>map.slowMoFactor);
										 if (this.xSpeed < -8) {
											 this.xSpeed+=4;
										 }
										 this.y = this.floatY>>4;
										 this.x = this.floatX>>4;
										this.alpha-=8;
										if (this.alpha<=0) {
											this.alpha=0;
											this.died=true;
										}
										this.animDelay =999;
										break;

			// Spin is proportional to horizontal speed, for example xSpeed 48 gives 6 degrees per
			// tick.
			case fTHROWWEAPON:this.rotation+=(this.xSpeed>>3);
																	if (this.rotation<0) {
																		this.rotation+=360;
																	}
																	else if (this.rotation>359) {
																		this.rotation-=360;
																	}

																	this.floatX += (this.xSpeed>>map.slowMoFactor);
																	this.x = this.floatX>>4;
																	this.floatY += (this.ySpeed>>map.slowMoFactor);
																	this.y = this.floatY>>4;
																	if (this.ySpeed < 96) {
																		this.ySpeed+=8;
																	}

 																// Lands like a shell but never sticks, hopping until
 																// xSpeed halves to 0.
 																if (this.y>8) {
																	 if (map.isSolid(this.x>>4, this.y>>4)) {
																			if (this.ySpeed>=0) {
																					this.y = (((this.y>>4)<<4)-this.h);
																					this.floatY = this.y<<4;

																					if ((this.x>0) && (this.x<5104)) {
																						this.y += map.heightMap[this.x>>4];
																						this.floatY = this.y<<4;
																					}
																				 this.xSpeed=this.xSpeed>>1;
																				 if ((this.xSpeed>-2) && (this.xSpeed<2)) {
																					 this.xSpeed=0;
																				 }

																						if (this.xSpeed!=0) {
																							this.ySpeed=-32;
																					 }
																		}
																	}
																}

																break;

			// Speeds decay toward 0 by 1 per tick, and alpha fades 8 per tick (32 ticks) unless
			// the frame limit ends it first.
			case fELECTROTAIL:
							if (this.xSpeed>0) {
								this.xSpeed--;
							}
							else if (this.xSpeed<0) {
								this.xSpeed++;
							}
							this.floatX += this.xSpeed;
							this.x = this.floatX>>4;
							if (this.ySpeed>0) {
								this.ySpeed--;
							}
							else if (this.ySpeed<0) {
								this.ySpeed++;
							}
							this.floatY += this.ySpeed;
							this.y = this.floatY>>4;
							this.alpha-=8;
							if (this.alpha<=0) {
								this.alpha=0;
								this.died=true;
							}
							break;

			// Rotation climbs by 1 from -8 to 5 in 13 ticks. The step then flips to -1, and the
			// tilt falls until it passes below 0, where it is clamped to 0 and stops.
			case fSOLDSIGN:
							this.animDelay =999;
							this.rotation+=this.xIncrease;
							if (this.rotation>4) {
								this.xIncrease=-1;
							}
							if (this.rotation<0 && this.xIncrease<0) {
								this.rotation=0;
								this.xIncrease=0;
							}
							break;
		}

	}

}
