/*
 * Simulates one projectile or short-lived hazard in a 2D side-scroller. init sets size,
 * sprite-sheet window, speed, energy and timers per type and sub-type, and update advances it one
 * tick. Position is held twice: as pixel x/y, and as fixed-point floatX/floatY with four
 * fractional bits, so speeds are in sixteenths of a pixel per tick. Each tick, update first tests
 * both players against the bullet box (only for monster- or anyone-owned bullets), then runs the
 * type's motion, calling collideCheck for tile hits and Player.die on overlap. The died flag is
 * where every path records that the bullet is finished; collidesWith and hitMonster cover
 * bullet-versus-monster contact.
 */
package com.galsaria.gunslugs2free;

public class Bullets{

	/**
	 * Type codes stored in myType; init and update switch on them. A type with no case keeps the
	 * defaults set before the switch, such as energy 1 and zero speed.
	 */
	public static final int bDEFAULT=1,bROCKET=2,bTRIGGER=3,bGRENADE=4,bTURRETDEFAULT=5,bTRIGGEREXPLODE=6,bFLAMETHROWER=7,bLASERTURRET=8,bTANKROCKET=9,bSTEAM=10,bSPIDER=11,bRAINDROP=12,bELECTRO=13,bMACHINEGUN=14,bALIENSLIME=15,bALIENBULLET=16,bALIENSLIMESPAT=17;
	
 	/**
 	 * init resets this to 9; grenade, electro and turret shots switch it to 13, and the alien
 	 * types to 7.
 	 */
 	int SpriteSet;
	/**
	 * floatX/floatY hold position times 16, and x/y are rederived from them by >>4 after each
	 * move, so a speed of 64 moves 4 pixels per tick. xOffset/yOffset pick the sprite-sheet
	 * region, and w/h give both its size and the hit box.
	 */
	int x,y,w,h,yOffset,xOffset,xSpeed,ySpeed,bOwner,energy,subType,myType,aiState,killCount,aiCountDown,alpha,animDelay,coverCountdown,floatX,floatY,xSpeedInc,startY,startX,ySpeedInc;
	/**
	 * doMoveSound is raised by update and reset only by init; onGround is rewritten on every
	 * collideCheck call.
	 */
	boolean visible,died,onGround,doMoveSound;
	/**
	 * Starts true and is only cleared by init; nothing here sets it back.
	 */
	boolean deleted=true;
	/**
	 * Owner values are ordered: 0 and 1 are the players, so bOwner<=1 means player-fired and
	 * bOwner>1 means monster or anyone, the only owners whose bullets can hurt players.
	 */
	public static final int OWNER_PLAYER=0,OWNER_PLAYER2=1,OWNER_MONSTER=2,OWNER_ANYONE=3;


	
	/**
	 * xPIX/yPIX are pixel coordinates. The sign of subtype usually gives the horizontal direction,
	 * while some types read special values: ±11 for vertical shots, 800, 99, 10 and ±201.
	 */
	public final void init (int owner, int xPIX, int yPIX, int type, int subtype, TileMap myTileMap, Player player1, Player player2){
		deleted=false;
		died=false;
		
		//initializeVariables
		SpriteSet=9;
		this.bOwner=owner;
		this.x=xPIX;
		this.y=yPIX;
		this.xSpeed=0;
		this.ySpeed=0;
		this.energy=1;
		this.myType=type;
		this.subType=subtype;
		visible=true;
		aiState=0;
		alpha=255;
		onGround=false;
		coverCountdown=0;

		// A bullet fired by a player in cover ignores world tiles for its first 8 update ticks
		// while that player stays in cover; see collideCheck.
		if (this.bOwner==OWNER_PLAYER && player1.inCover){
			coverCountdown=8;
		}
		if (this.bOwner==OWNER_PLAYER2 && player2.inCover){
			coverCountdown=8;
		}
		
		killCount=0;
		doMoveSound=false;
		
		// Each case sets its own box, sprite window, speeds and energy; fields a case does not
		// touch keep whatever values they held before.
		switch (this.myType){
		
							
		case bROCKET:
			this.yOffset=17;
			this.w=16;
			this.h=8;
			
			this.energy=20;
			// Player rockets (owner 0 or 1) carry 26 energy against 20 for other owners.
			if (this.bOwner<=1) this.energy=26;
			
			// Sub-type 800 is a narrow rocket dropping straight down. In update, sub-types of 800
			// and above also skip the launch explosion and the knockback on players.
			if (this.subType==800){
				this.xOffset=113;
				this.yOffset=15;
				this.w=5;
				this.h=10;
				this.ySpeed=64;
				this.xSpeed=0;
				this.energy=6;
			} else if (this.subType<0){
				this.xOffset=80;
				this.xSpeed=-8;
			} else {
				this.xOffset=96;
				this.xSpeed=8;
			}
			// aiCountDown 1 lets update spawn a single launch explosion on the first tick of a
			// monster rocket.
			aiCountDown=1;
		
		break;
		
		case bRAINDROP:
			switch (this.subType){
			case 0:
				this.w=4;
				// Sub-type 0 is a streak whose height and yOffset come from random draws. Their
				// sum is clipped to 11 rows, so yOffset 7 with h 5 becomes h 4, before yOffset is
				// shifted down by 76.
				this.h=myCanvas.getRandom(4)+2;
				this.xOffset=122;
				this.yOffset=myCanvas.getRandom(8);
				if (this.h+this.yOffset>11){
					this.h=11-this.yOffset;
				}
				this.yOffset+=76;
				// subType briefly holds a draw from getRandom(3) to pick the speed pair; a draw of
				// 1 gives xSpeed 4-32=-28 and ySpeed 64+16=80. It is reset to 0 afterwards so
				// update takes the streak branch.
				this.subType=myCanvas.getRandom(3);
				this.xSpeed=(this.subType<<2)-32;;
				this.ySpeed=64+(this.subType<<4);
				this.subType=0;
				this.alpha=190;
				
			break;
			
			case 1:
				// Sub-type 1 is a square drop of side w. xSpeedInc starts opposite to any positive
				// drift so update can swing the drop from side to side.
				this.w=myCanvas.getRandom(2)+1;
				this.h=this.w;
				this.xOffset=67;
				this.yOffset=99;
				this.xSpeed=myCanvas.getRandom(3)<<2;
				this.ySpeed=(myCanvas.getRandom(3)+1)<<3;
				if (this.xSpeed>0){
					this.xSpeedInc=-8;
				} else {
					this.xSpeedInc=8;
				}
				
			break;
				
			
			}
		break;
		
		case bELECTRO:
			this.w=7;
			this.h=9;
			// ±1 travel horizontally and ±11 vertically, each starting at 2 and accelerating in
			// update; the sign picks the sprite row.
			switch (this.subType){
			case 1:
				this.xOffset=25;
				this.yOffset=9;
				this.xSpeed=2;
			break;
			
			case -1:
				this.xOffset=25;
				this.yOffset=0;
				this.xSpeed=-2;
			break;
			
			case 11:
				this.w=9;
				this.h=7;
				this.xOffset=55;
				this.yOffset=7;
				this.ySpeed=2;
			break;
			
			case -11:
				this.w=9;
				this.h=7;
				this.xOffset=55;
				this.yOffset=0;
				this.ySpeed=-2;
			break;
			}
			this.SpriteSet=13;
			this.energy=8;
		break;

		
		case bMACHINEGUN:
			this.w=5;
			this.h=1;
			this.yOffset=1;
			// Vertical jitter of getRandom(4)-2 sixteenths per tick. Only sub-types ±1 get a
			// horizontal speed and a sprite column.
			this.ySpeed=myCanvas.getRandom(4)-2;
			if (subtype==-1){
				this.xSpeed=-64;
				this.xOffset=84;
			} else if (subtype==1){
				this.xSpeed=64;
				this.xOffset=90;
			}
			this.energy=10;
		break;
		
		case bFLAMETHROWER:
			this.w=16;
			this.h=16;
			this.xOffset=0;
			this.yOffset=154;
			this.energy=4;
			
			// Sub-type 99 drops straight down and 10 drifts slowly upward; any other value acts as
			// a direction multiplier for a thrown flame.
			if (this.subType==99){
				this.xSpeed=0;
				this.ySpeed=24;
			} else if (this.subType==10){
				this.xSpeed=0;
				this.ySpeed=-4;
			} else {
				// ±201 are reduced to ±1 and tagged with aiState 99. In update, that tag gives the
				// flame the same gravity and drag as a player flame, even when a monster owns it.
				if (this.subType==-201 || this.subType==201){
					if (this.subType<0){
						this.subType+=200;
					} else {
						this.subType-=200;
					}
					this.aiState=99;
				}
				// Player flames get twice the horizontal speed of other owners' flames: sub-type 1
				// gives (1<<4)<<3 = 128 for a player and (1<<4)<<2 = 64 otherwise.
				if (this.bOwner<2){
					this.xSpeed=(this.subType<<4)<<3;
					this.ySpeed=-(16+myCanvas.getRandom(32));
				} else {
					this.xSpeed=(this.subType<<4)<<2;
					this.ySpeed=-(16+myCanvas.getRandom(32));
				}
			}
			this.animDelay=32;
		break;
				
		case bSPIDER:
			this.w=7;
			this.h=7;
			this.xOffset=100;
			this.yOffset=0;
			// Signed sub-types dive diagonally at 64 on both axes. Sub-type 0 hops upward with
			// random speeds and later falls under gravity in update.
			if (this.subType<0){
				this.xSpeed=-64;
				this.ySpeed=64;
			} else if (this.subType>0){
				this.xSpeed=64;
				this.ySpeed=64;
			} else {
				this.xSpeed=myCanvas.getRandom(96)-48;
				this.ySpeed=-(80+myCanvas.getRandom(80));
			}
			this.energy=6;
		break;
		
		case bGRENADE:
			
			// ySpeedInc keeps the launch speed; each bounce in update moves it 8 toward zero, so
			// it decides how many bounces the grenade gets.
			if (this.subType<0){
				this.xSpeed=-48;
			} else {
				this.xSpeed=48;
			}
			this.ySpeed=-(32+myCanvas.getRandom(32));
			this.ySpeedInc=this.ySpeed;
			
			if (this.bOwner<=1){
				this.energy=10;
			} else {
				this.energy=6;
			}
		
			// The fuse: update counts this down and sets died at zero, whether or not the grenade
			// has bounced.
			this.aiCountDown=80;
			
			this.SpriteSet=13;
		break;
		
		case bSTEAM:
			// Steam puffs get a random horizontal jitter. Sub-type 0 rises, 1 blows left, 2 blows
			// left and down, and 3 is a small wisp that update never lets hurt players; each picks
			// a random frame along its sheet row.
			this.x+=myCanvas.getRandom(4)-2;
			switch (this.subType){
			case 0:
				this.ySpeed=-32;
				this.xOffset=65+myCanvas.getRandom(6)*6;
				this.yOffset=90;
				this.w=6;
				this.h=6;
			break;
			
			case 1:
				this.xSpeed=-48;
				this.xOffset=65+myCanvas.getRandom(6)*12;
				this.yOffset=18;
				this.w=12;
				this.h=12;
			break;
			
			case 2:
				this.xSpeed=-48;
				this.ySpeed=32;
				this.xOffset=65+myCanvas.getRandom(6)*12;
				this.yOffset=18;
				this.w=12;
				this.h=12;
			break;
			
			case 3:
				this.xOffset=myCanvas.getRandom(6)*6;
				this.yOffset=181;
				this.w=6;
				this.h=6;
				this.ySpeed=-16;
				this.xSpeed=-2;
			break;
			}
			this.energy=4;
			this.aiCountDown=12;
			this.alpha=200;
		break;
		
		case bTRIGGEREXPLODE:
			// An invisible blast area. subType is the width and half of it the height, and the box
			// is centred on the given point: subType 40 gives a 40x20 box at (x-20, y-10). Energy
			// equals the width but is at least 8.
			this.w=this.subType;
			this.h=this.w>>1;
			this.x-=this.w>>1;
			this.y-=this.h>>1;
			this.aiCountDown=3;
			this.visible=false;
			
			this.energy=this.subType;
			if (this.energy< 8){
				this.energy=8;
			}
		break;
		
		case bTRIGGER:
			// An invisible square of side subType centred on the point. With aiCountDown 1, update
			// keeps it alive for two ticks: the first drops the count to 0, and the second sets
			// died.
			this.h=this.w=this.subType;
			this.x-=this.w>>1;
			this.y-=this.h>>1;
			this.aiCountDown=1;
			this.visible=false;
		break;
		
		case bTANKROCKET:
			
			// Starts falling in aiState 0; startY records the launch height.
			this.ySpeed=64;
			this.startY=this.y;
			
			this.w=11;
			this.h=10;
			
			if (this.subType<0){
				this.xOffset=105;
				this.yOffset=32;
				this.xSpeed=-88;
			} else {
				this.xOffset=116;
				this.yOffset=32;
				this.xSpeed=88;
			}
			this.energy=12;
		break;
		
		// Starts falling at 48 and flies sideways at 48 plus a random amount, in the direction
		// given by the sign of subType.
		case bTURRETDEFAULT:
			this.w=5;
			this.h=5;
			this.xOffset=7;
			this.yOffset=4;
			this.ySpeed=48;
			if (this.subType<0){
				this.xSpeed=-(48+myCanvas.getRandom(64));
			} else {
				this.xSpeed=48+myCanvas.getRandom(64);
			}
			this.energy=2;
			this.SpriteSet=13;
		break;
		
		case bLASERTURRET:
			// Laser bolts move 256 sixteenths, or 16 px, per tick. ±1 are diagonal, 10 is a slow
			// upward beam, and anything else falls straight down. alpha is lowered by a random
			// amount, and aiCountDown 1 holds the bolt still on its first update.
			this.ySpeed=256;
			if (this.subType==-1){
				this.w=22;
				this.h=16;
				this.xOffset=74;
				this.yOffset=60;
				this.xSpeed=-256;
			} else if (this.subType==1){
				this.w=22;
				this.h=16;
				this.xOffset=104;
				this.yOffset=60;
				this.xSpeed=256;
			} else if (this.subType==10){
				this.w=7;
				this.h=16;
				this.xOffset=249;
				this.yOffset=16;
				this.xSpeed=0;
				this.ySpeed=-16;
			} else {
				this.w=6;
				this.h=16;
				this.xOffset=97;
				this.yOffset=60;
				this.xSpeed=0;
			}
			this.alpha=(255-(myCanvas.getRandom(64)));
			this.aiCountDown=1;
			this.energy=12; // Laser turret
		break;

 		case bALIENBULLET:
			this.w=20;
			this.h=13;
			this.xOffset=219;
			if (this.subType<0){
				this.yOffset=0;
			} else {
				this.yOffset=13;
			}
			this.SpriteSet=7;
			this.energy=24;
			this.aiCountDown=1;
			// Horizontal speed is subType*96, so ±1 starts at ±96, already past the limits at
			// which update's acceleration stops.
			this.xSpeed=(this.subType*96);
			this.ySpeed=myCanvas.getRandom(16);
		break;
		
		case bALIENSLIME:
			this.SpriteSet=7;
			this.w=4;
			// The drop starts zero pixels tall. ySpeedInc holds its target height for the growth
			// phase in update, and energy stays at the default 1.
			this.h=0;
			this.xOffset=106;
			this.yOffset=29;
			this.ySpeedInc=5+myCanvas.getRandom(13);
			this.ySpeed=0;
			this.animDelay=0;
		break;

		
		case bALIENSLIMESPAT:
			this.w=2+myCanvas.getRandom(2);
			this.h=2+myCanvas.getRandom(2);
			this.xOffset=106;
			this.yOffset=25;
			this.SpriteSet=7;
			// The spat launches upward: a draw d gives ySpeed -((2+d)<<4), so d 3 gives -80.
			// xSpeed is (draw-8)<<3, a multiple of 8 on either side of zero.
			this.ySpeed=-((2+myCanvas.getRandom(5))<<4);
			this.xSpeed=(myCanvas.getRandom(16)-8)<<3;
			this.energy=4;
		break;
	
		
		case bDEFAULT:
			this.yOffset=0;
			this.h=4;
			this.w=9;
			// ±1 fire horizontally with a small vertical jitter; ±11 fire down or up, with the
			// jitter moved to x.
			this.ySpeed=myCanvas.getRandom(4)-2;
			if (this.subType==-1){
				this.xOffset=80;
				this.xSpeed=-64;
			} else if (this.subType==1){
				this.xOffset=89;
				this.xSpeed=64;
			} else if (this.subType==11){
				this.xOffset=122;
				this.yOffset=15;
				this.w=4;
				this.h=9;
				this.ySpeed=64;
				this.xSpeed=myCanvas.getRandom(4)-2;
			} else if (this.subType==-11){
				this.xOffset=118;
				this.yOffset=15;
				this.w=4;
				this.h=9;
				this.ySpeed=-64;
				this.xSpeed=myCanvas.getRandom(4)-2;
			}
			// Monster bullets carry 6 energy. Player and OWNER_ANYONE bullets carry 2.
			if (this.bOwner==OWNER_MONSTER){
				this.energy=6;
			} else {
				this.energy=2;
			}
		break;
		
		}
			
		
		// Seeds the fixed-point position from the final pixel position, after any per-type
		// centring of x and y.
		this.floatX=this.x<<4;
		this.floatY=this.y<<4;
	}
	

	
	/**
	 * Advances the bullet one tick. Some types apply slow motion by shifting their speeds right by
	 * the slow factor, so factor 1 halves movement. Raindrops use slowMonsterFactor instead when a
	 * monster owns them.
	 */
	public void update(Player p1, Player p2, TileMap myTileMap, int iCamOffX){
		int myOldSlow=myTileMap.slowMoFactor;
		int mF;
		boolean canIDie=false,canIDie2=false;
 		
		
		if (this.bOwner==OWNER_MONSTER){
			mF=myTileMap.slowMonsterFactor;
		} else {
			mF=myOldSlow;
		}
		// Player overlap is computed once, before moving, and only for bullets owned by monsters
		// or anyone. The player counts as a 14-pixel box from p.x/p.y, and the bullet's top and
		// bottom edges are pulled in by a pixel each. Dead, invincible or transported players are
		// skipped.
		if (this.bOwner>1){
			if (p1.Died==false && p1.invincableCounter==0 && p1.transport==false){
				canIDie=false;
		
				if (p1.x+14>=this.x){
					if (p1.x<this.x+this.w){
						if (p1.y+14>this.y+1){
							if (p1.y<this.y+this.h-1){
								canIDie=true;
							}
						}
					}
				}
			}
		}
		if (this.bOwner>1){
			if (p2.Died==false && p2.invincableCounter==0 && p2.transport==false){
				canIDie2=false;
				
				if (p2.x+14>=this.x){
					if (p2.x<this.x+this.w){
						if (p2.y+14>this.y+1){
							if (p2.y<this.y+this.h-1){
								canIDie2=true;
							}
						}
					}
				}
			}
		}

		
		// A bullet more than 24 px left of the view, or more than 8 px past its right edge, is
		// finished without running any type logic.
		if (this.x<myTileMap.worldOffsetX-24 || this.x>myTileMap.worldOffsetX+myTileMap.displayW+8){
			this.died=true;
		} else {
			// Counts down the cover grace period started in init.
			if (this.coverCountdown>0){
				this.coverCountdown--;
			}
			switch (this.myType){
				
				case bSPIDER:
					this.floatX+=this.xSpeed;
					this.x=this.floatX>>4;
					this.floatY+=this.ySpeed;
					this.y=this.floatY>>4;
					
					// Only the hopping sub-type 0 gets gravity, 8 per tick up to 80.
					if (this.subType==0 && this.ySpeed<80){
						this.ySpeed+=8;
					}
					
					// While moving down, probes the tile 2 px inside the top-left corner. On a
					// solid tile the spider snaps its bottom to the tile top and bounces up at
					// -64; hopping spiders are also marked dead there, while diving ones keep
					// bouncing.
					if (this.ySpeed>0){
						int hitIX=(this.x+2)>>4;
						int hitIY=(this.y+2)>>4;
						if (myTileMap.isSolid(hitIX,hitIY)){
							if (this.subType==0){
								this.died=true;
							}
							// bounce off the floor
							this.y=(hitIY<<4)-this.h;
							this.ySpeed=-64;
						}
					}
					
					if (canIDie){
						p1.die(this);
					}
					if (canIDie2){
						p2.die(this);
					}
				break;
				
				case bALIENSLIMESPAT:
					// Moves vertically first, with gravity 8 per tick up to 96. A rising spat that
					// enters a solid tile flips its speed and is placed at the top of the row
					// below that tile. A falling one dies when its bottom edge enters a solid tile
					// below row 0.
					this.floatY+=this.ySpeed>>myTileMap.slowMoFactor;
					this.y=this.floatY>>4;
					
					if (this.ySpeed<96){
						this.ySpeed+=8;
					}
					
					int spatIX=(this.x+(this.w>>1))>>4;
					if (this.ySpeed<0){
						int spatIY=this.y>>4;
						if (myTileMap.isSolid(spatIX,spatIY)){
							this.ySpeed=-this.ySpeed;
							this.y=(spatIY+1)<<4;
							this.floatY=this.y<<4;
						}
					} else {
						int spatIY=(this.y+this.h)>>4;
						if (spatIY>0 && myTileMap.isSolid(spatIX,spatIY)){
							this.died=true;
						}
					}
					
					this.floatX+=this.xSpeed>>myTileMap.slowMoFactor;
					this.x=this.floatX>>4;
					
					// For x between 1 and 5103, the column's heightMap entry is added to y. floatY
					// is not changed, so the offset does not build up across ticks.
					if (this.x>0 && this.x<5104){
						this.y+=myTileMap.heightMap[this.x>>4];
					}

				break;
				

				case bALIENBULLET:
					// A monster alien bullet uses aiCountDown 1 from init to spawn one launch
					// explosion on its first tick.
					if (this.aiCountDown==1 && this.subType<800 && this.bOwner>1){
						myCanvas.fxAdd(this.x,this.y, FX.fEXPLODE, 0);
						this.aiCountDown=0;
					}
					
					this.floatX+=this.xSpeed;
					this.x=this.floatX>>4;
					
					// Player shots speed up by 4 per tick until their magnitude reaches 80,
					// monster shots until it reaches 48. At ±96 from init, neither branch applies.
					if (this.bOwner<=1){
						if (this.xSpeed<0 && this.xSpeed>-80){
							this.xSpeed-=4;
						} else if (this.xSpeed>0 && this.xSpeed<80){
							this.xSpeed+=4;
						}
					} else {
						if (this.xSpeed<0 && this.xSpeed>-48){
							this.xSpeed-=4;
						} else if (this.xSpeed>0 && this.xSpeed<48){
							this.xSpeed+=4;
						}
					}
					
					// Gravity adds 2 per tick up to 64.
					if (this.ySpeed<64){
						this.ySpeed+=2;
					}
					
					this.floatY+=this.ySpeed;
					this.y=this.floatY>>4;
					
					collideCheck(myTileMap,p1,p2);
					if (myTileMap.worldAge%8==0){
						myCanvas.fxAdd(this.x,this.y+myCanvas.getRandom(4)-2, FX.fSMOKE, 1);
					}
					if (this.bOwner>1){
						if (canIDie){
							p1.die(this);
							myCanvas.fxAdd(this.x,this.y, FX.fEXPLODE, 2);
							myCanvas.fxAdd(this.x,this.y, FX.fEXPLODE, 0);
							this.doMoveSound=true;
							myTileMap.worldShake=8;
						}
						if (canIDie2){
							p2.die(this);
							myCanvas.fxAdd(this.x,this.y, FX.fEXPLODE, 2);
							myCanvas.fxAdd(this.x,this.y, FX.fEXPLODE, 0);
							this.doMoveSound=true;
							myTileMap.worldShake=8;
						}
					}
					
					// A death this tick, whether from collideCheck or a player hit, ends with an
					// explosion, the sound flag and a screen shake of 8.
					if (this.died){
						myCanvas.fxAdd(	this.x,this.y, FX.fEXPLODE, 0);
						
						this.doMoveSound=true;
						myTileMap.worldShake=8;
						
					}
				break;

				
				case bMACHINEGUN:
					
					this.floatY+=this.ySpeed;
					this.y=this.floatY>>4;
					this.floatX+=this.xSpeed;
					this.x=this.floatX>>4;
					
					// collideCheck kills the shot on a solid tile; a player hit also kills it.
					collideCheck(myTileMap,p1,p2);
					if (this.bOwner>1){
						if (canIDie){
							p1.die(this);
							this.died=true;
						}
						if (canIDie2){
							p2.die(this);
							this.died=true;
						}
					} 
					
				break;
			
				
				case bGRENADE:
					
					// Slow motion shifts both speed components. Gravity adds 8 per tick up to 96.
					this.floatX+=this.xSpeed>>myTileMap.slowMoFactor;
					this.floatY+=this.ySpeed>>myTileMap.slowMoFactor;

					if (this.ySpeed<96){
						this.ySpeed+=8;
					}
					
					this.x=this.floatX>>4;
					this.y=this.floatY>>4;

					collideCheck(myTileMap,p1,p2);
					
					// collideCheck sets onGround this tick, so a landing raises the sound flag.
					if (this.onGround){
						this.doMoveSound=true;
					}
					
					
					// A tile hit becomes a bounce: ySpeedInc moves 8 toward zero, becomes the new
					// upward speed, and the grenade is lifted 12 px. With a launch speed of -40,
					// the bounces go -32, -24, -16, -8 and then 0, which detonates it.
					if (this.died){
						// bounce instead of dying on impact
						this.doMoveSound=true;
						this.died=false;

						this.ySpeedInc+=8;
						if (this.ySpeedInc>0){
							this.ySpeedInc=0;
						}
						this.ySpeed=this.ySpeedInc;
						
								
						this.y=this.y-12;
						this.floatY=this.y<<4;
				
						if (this.energy<=0 || this.xSpeed==0 || this.ySpeed==0){
							this.died=true;
							this.energy=0;
							
							myCanvas.fxAdd(	this.x,this.y, FX.fEXPLODE, 0);
						}
						
						// After a bounce, a solid tile beside the grenade in its direction of
						// travel kills it and returns at once, skipping smoke, sprite and fuse
						// handling for this tick.
						if (this.xSpeed<0){
							if (myTileMap.isSolidBullet((this.x+(this.w>>1)>>4)-1,this.y>>4)){
								this.died=true;
								return;
							}
						} else 
						if (this.xSpeed>0){
							if (myTileMap.isSolidBullet(((this.x+(this.w>>1))>>4)+1,this.y>>4)){
								this.died=true;
								return;
							}
						}
					}
					if (myTileMap.worldAge%4==0){
						myCanvas.fxAdd(	this.x,this.y, FX.fSMOKE, 1);
					}
					
					// Picks the sprite frame from the velocity: rising below -8, falling above 8,
					// otherwise level, each split by horizontal speed beyond ±16. The hit box
					// changes size with the frame.
					if (this.ySpeed<-8){
						
						
						if (this.xSpeed<-16){
							this.xOffset=12;
							this.yOffset=0;
							this.w=6;
							this.h=6;
						} else if (this.xSpeed>16){
							this.xOffset=18;
							this.yOffset=0;
							this.w=6;
							this.h=6;
						} else {
							this.xOffset=12;
							this.yOffset=12;
							this.w=4;
							this.h=6;
						}
						
					} else if (this.ySpeed>8){
						
						
						if (this.xSpeed<-16){
							this.xOffset=12;
							this.yOffset=6;
							this.w=6;
							this.h=6;
						} else if (this.xSpeed>16){
							this.xOffset=18;
							this.yOffset=6;
							this.w=6;
							this.h=6;
						} else {
							this.xOffset=16;
							this.yOffset=12;
							this.w=4;
							this.h=6;
						}
						
					} else {
						if (this.xSpeed<0){
							this.xOffset=6;
							this.yOffset=0;
							this.w=6;
							this.h=4;
						} else {
							this.xOffset=0;
							this.yOffset=0;
							this.w=6;
							this.h=4;
						}
					}
					
					// With 80 from init, the grenade dies on its 81st tick unless something ends
					// it sooner.
					if (this.aiCountDown>0){
						this.aiCountDown--;
					} else {
						this.died=true;
					}
					
					if (this.bOwner>1){
						if (canIDie){
							p1.die(this);
							this.died=true;
						}
						if (canIDie2){
							p2.die(this);
							this.died=true;
						}
					}
					
				break;
				
				
			// A streak dies when its current tile is solid (for y above 0), snapping to the tile
			// top and spawning a twirl effect. Touching a player ends the drop without calling
			// die.
			case bRAINDROP:
					switch (this.subType){
					case 0:
						this.floatX+=this.xSpeed>>mF;
						this.floatY+=this.ySpeed>>mF;
						this.x=this.floatX>>4;
						this.y=this.floatY>>4;
						if (this.y>0 && myTileMap.isSolid(this.x>>4,this.y>>4)){
							this.y=((this.y>>4)<<4)-this.h;
							this.died=true;
							myCanvas.fxAdd(this.x-5,this.y-3, FX.fTWIRL, 10);
						}
						if (canIDie){
							this.died=true;
						}
						if (canIDie2){
							this.died=true;
						}
					break;
					
					case 1:
						this.floatX+=this.xSpeed>>mF;
						this.floatY+=this.ySpeed>>mF;
						this.x=this.floatX>>4;
						this.y=this.floatY>>4;
						collideCheck(myTileMap,p1,p2);
							if (canIDie){
								this.died=true;
							}
							if (canIDie2){
								this.died=true;
							}

						// sway from side to side while falling
						this.xSpeed+=this.xSpeedInc;
						// Starting at xSpeed 8 with xSpeedInc -8, the speed runs 0, -8, -16, -24;
						// the increment flips there and the speed climbs back.
						if (this.xSpeed>16){
							this.xSpeedInc=-8;
						} else if (this.xSpeed<-16){
							this.xSpeedInc=8;
						}
						
					break;
					
					}
					
				break;
				
				
			case bELECTRO:
					// Sub-types -1..1 move horizontally and the rest vertically. Speed grows by 8
					// per tick until its magnitude reaches 80 or more, e.g. 2, 10, 18 up to 82,
					// and a tail effect spawns every tick.
					if (this.subType>-2 && this.subType<2){
						this.floatX+=this.xSpeed;
						if (this.xSpeed>0 && this.xSpeed<80){
							this.xSpeed+=8;
						} else if (this.xSpeed<0 && this.xSpeed>-80){
							this.xSpeed-=8;
						}
						this.x=this.floatX>>4;
					} else {
						this.floatY+=this.ySpeed;
						if (this.ySpeed>0 && this.ySpeed<80){
							this.ySpeed+=8;
						} else if (this.ySpeed<0 && this.ySpeed>-80){
							this.ySpeed-=8;
						}
						this.y=this.floatY>>4;
					}
					myCanvas.fxAdd(this.x,this.y, FX.fELECTROTAIL, this.subType);
					collideCheck(myTileMap,p1,p2);
				break;
			
			
				case bTANKROCKET:
					// aiState 0 falls toward the ground; aiState 1 moves along it.
					switch (this.aiState){
					case 0: //moving down
						this.floatY+=this.ySpeed;
						this.y=this.floatY>>4;
						// While falling, the height-map value 32 px ahead of x is added to y for
						// this tick only.
						if (this.x+32>0 && this.x+32<5200){
							this.y+=myTileMap.heightMap[(this.x+32)>>4];
						}
					
						// On landing, the rocket switches to an 8x6 sprite and aiState 1 with no
						// vertical speed; the sprite row depends on its direction.
						if (myTileMap.isSolid((this.x+5)>>4,this.y>>4)){
							int groundY=(this.y>>4)<<4;
							this.y=groundY-this.h;
							this.floatY=this.y<<4;

							this.y=groundY-8;
							this.startY=this.y;
							this.aiState=1;
							
							this.xOffset=118;
							this.w=8;
							this.h=6;
							
							if (this.xSpeed<0){
								this.yOffset=43;
							} else {
								this.yOffset=49;
							}
							
							this.ySpeed=0;
						}
						
						this.floatX+=this.xSpeed;
						this.x=this.floatX>>4;
						
					break;
					case 1:
						this.floatX+=this.xSpeed;
						this.x=this.floatX>>4;
					
						// On the ground, the rocket explodes when its tile is solid; y is then
						// rebuilt from floatY plus the height map at x.
						if (myTileMap.isSolid(this.x>>4,this.y>>4)){
							this.died=true;
							myCanvas.fxAdd(	this.x,this.y, FX.fEXPLODE, 0);
						}
						
						this.y=this.floatY>>4;
						if (this.x>0 && this.x<5200){
							this.y+=myTileMap.heightMap[this.x>>4];
						}
					break;
					}

					if (this.bOwner>1){
						if (canIDie){
							p1.die(this);
							this.died=true;
						}
						if (canIDie2){
							p2.die(this);
							this.died=true;
						}
					}
					
				break;
				case bTURRETDEFAULT:
					
					// Gravity adds 8 per tick up to 96. On a solid tile the bullet is placed on
					// the tile top and bounces if it was falling, or dies if it was rising or
					// still.
					this.floatY+=this.ySpeed;
					this.y=this.floatY>>4;
					if (this.ySpeed<96){
						this.ySpeed+=8;
					}
					
					int chkIX=(this.x+(this.w>>1))>>4;
					int chkIY=this.y>>4;
					
					if (myTileMap.isSolidBullet(chkIX,chkIY)){
						this.y=(chkIY<<4)-this.h;
						this.floatY=this.y<<4;

						if (this.ySpeed>0){
							this.ySpeed=-this.ySpeed;
						} else {
							this.died=true;
						}
					}
					
					this.floatX+=this.xSpeed;
					this.x=this.floatX>>4;
					collideCheck(myTileMap,p1,p2);
					
					if (this.bOwner>1){
						if (canIDie){
							p1.die(this);
							this.died=true;
						}
						if (canIDie2){
							p2.die(this);
							this.died=true;
						}
					}

				break;
				
				
				case bTRIGGER:
					// While the countdown runs, any player overlap calls die and ends the trigger
					// early.
					if (this.aiCountDown>0){
						this.aiCountDown--;
					} else {
						this.died=true;
					}
					if (this.bOwner>1){
						if (canIDie){
							p1.die(this);
							this.died=true;
						}
						if (canIDie2){
							p2.die(this);
							this.died=true;
						}
					}

				break;
				
				
				case bTRIGGEREXPLODE:
					if (this.aiCountDown>0){
						this.aiCountDown--;
					} else {
						this.died=true;
					}
					if (this.bOwner>1){
						if (canIDie){
							p1.die(this);
							// Knocks the player away from the blast centre: a player whose x+6
							// lies left of the centre gets -1, otherwise 1.
							if (p1.x+6<this.x+(this.w>>1)){
								p1.initFakeDie(-1);
							} else {
								p1.initFakeDie(1);
							}
							this.died=true;
						}
						if (canIDie2){
							p2.die(this);
							if (p2.x+6<this.x+(this.w>>1)){
								p2.initFakeDie(-1);
							} else {
								p2.initFakeDie(1);
							}
							this.died=true;
						}
					}
					
				break;
				
				
				case bFLAMETHROWER:
					this.floatX+=this.xSpeed>>myTileMap.slowMoFactor;
					this.floatY+=this.ySpeed>>myTileMap.slowMoFactor;
					
					this.x=this.floatX>>4;
					this.y=this.floatY>>4;
					
					// Player flames and aiState 99 flames fall with gravity 4 up to 96 and shed
					// horizontal speed by 4 toward ±64.
					if (this.bOwner<2 || this.aiState==99){
						if (this.ySpeed<96){
							this.ySpeed+=4;
						}
						if (this.xSpeed<-64){
							this.xSpeed+=4;
						} else if (this.xSpeed>64){
							this.xSpeed-=4;
						}
					}
					
					collideCheck(myTileMap,p1,p2);
					
					
					// animDelay drops by 16>>slowMoFactor per tick. At normal speed it goes 32,
					// 16, 0 and then the frame advances, so each frame lasts three ticks. Frames
					// step 16 px from xOffset 0, and the flame dies when xOffset passes 112, after
					// eight frames.
					if (this.animDelay>0){
						this.animDelay-=16>>myTileMap.slowMoFactor;
					} else {
						this.animDelay=32;
						this.xOffset+=16;
						if (this.xOffset>112){
							this.died=true;
						}
					}
					
					if (canIDie){
						p1.die(this);
					}
					if (canIDie2){
						p2.die(this);
					}

				break;
				
				
				case bLASERTURRET:
					// Holds still while aiCountDown runs, then moves and probes one tile: leftward
					// bolts probe at x+16, others at x, all on their own y row.
					if (this.aiCountDown>0){
						this.aiCountDown--;
					} else {
						this.floatX+=this.xSpeed;
						this.floatY+=this.ySpeed;
						
						this.x=this.floatX>>4;
						this.y=this.floatY>>4;
						
						int mX;
						int mY;
						if (this.xSpeed<0){
							mX=(this.x+16)>>4;
							mY=this.y;
						} else if (this.xSpeed>0){
							mX=this.x>>4;
							mY=this.y;
						} else {
							mX=this.x>>4;
							mY=this.y;
						}
						mY=mY>>4;
						
						if (this.subType==10){
							this.yOffset=0;
						}
						
						
						// A solid tile ends the bolt. Smoke spawns near the tile edge it struck,
						// and an explosion is added only on ticks where worldAge is a multiple of
						// 48.
						if (myTileMap.isSolid(mX,mY)){
							
							this.died=true;
							
							mX=(mX<<4);
							mY=(mY<<4);
							
							if (this.xSpeed<0){
								mX+=16;
								mY-=8;
							} else if (this.xSpeed>0){
								mX-=8;
							} else {
								mY=mY-8;
							}
							myCanvas.fxAdd(	mX+(myCanvas.getRandom(8)),mY+(myCanvas.getRandom(8)), FX.fSMOKE, 1);
							
							if (myTileMap.worldAge%48==0){
								if (this.xSpeed<0){
									myCanvas.fxAdd(	this.x+16,this.y+8, FX.fEXPLODE, 0);
								} else if (this.xSpeed>0){
									myCanvas.fxAdd(	this.x-8,this.y-8, FX.fEXPLODE, 0);
								} else {
									myCanvas.fxAdd(	this.x-6,this.y-8, FX.fEXPLODE, 0);
								}
							}
						}
						
						
						// Players are only hurt once the countdown is over and the bolt has
						// started moving.
						if (canIDie){
							p1.die(this);
						}
						if (canIDie2){
							p2.die(this);
						}

					}
					
				break;
				
				
				case bSTEAM:
					// Fades every tick and dies at alpha 0. From 200, sub-types 1 and 2 lose 4 per
					// tick, so they last 50 ticks.
					if (this.subType==0){
						this.alpha-=myCanvas.getRandom(12)+4;
					} else if (this.subType==3){
						this.alpha-=2;
					} else {
						this.alpha-=4;
					}
					if (this.alpha<=0){
						this.alpha=0;
						this.died=true;
					}
					
					this.floatX+=this.xSpeed;
					this.x=this.floatX>>4;
					
					this.floatY+=this.ySpeed;
					// Rising speed eases by 2 per tick toward -8, e.g. from -32 to -8 over 12
					// ticks.
					if (this.ySpeed<-8){
						this.ySpeed+=2;
					}
					this.y=this.floatY>>4;
					
					// Sub-type 3 wisps never hurt players.
					if (this.subType!=3){
						if (canIDie){
							p1.die(this);
						}
						if (canIDie2){
							p2.die(this);
						}
					}

				break;
				
				
				case bDEFAULT:
				
					this.floatY+=this.ySpeed;
					this.y=this.floatY>>4;
					this.floatX+=this.xSpeed;
					this.x=this.floatX>>4;
					
					collideCheck(myTileMap,p1,p2);
					
					
					if (this.bOwner>1){
						if (canIDie){
							p1.die(this);
							this.died=true;
						}
						if (canIDie2){
							p2.die(this);
							this.died=true;
						}
					} 



				break;
				
				
				case bROCKET:
					// Follows the same launch, acceleration and blast steps as the alien bullet. A
					// player rocket starting at 8 reaches 80 after 18 ticks.
					if (this.aiCountDown==1 && this.subType<800 && this.bOwner>1){
						myCanvas.fxAdd(	this.x,this.y, FX.fEXPLODE, 0);
						this.aiCountDown=0;
					}
					
					this.floatX+=this.xSpeed;
					this.x=this.floatX>>4;
					
					if (this.bOwner<=1){
						if (this.xSpeed<0 && this.xSpeed>-80){
							this.xSpeed-=4;
						} else if (this.xSpeed>0 && this.xSpeed<80){
							this.xSpeed+=4;
						}
					} else {
						if (this.xSpeed<0 && this.xSpeed>-48){
							this.xSpeed-=4;
						} else if (this.xSpeed>0 && this.xSpeed<48){
							this.xSpeed+=4;
						}
					}
					
					this.floatY+=this.ySpeed;
					this.y=this.floatY>>4;
					
					collideCheck(myTileMap,p1,p2);
					if (myTileMap.worldAge%8==0){
						myCanvas.fxAdd(	this.x,this.y+myCanvas.getRandom(4)-2, FX.fSMOKE, 1);
					}
					if (this.bOwner>1){
						if (canIDie){
							p1.die(this);
							// Sub-types of 800 and above hurt the player without the knockback.
							if (this.subType<800){
								if (this.xSpeed<0){
									p1.initFakeDie(-1);
								} else {
									p1.initFakeDie(1);
								}
							}
							myCanvas.fxAdd(	this.x,this.y, FX.fEXPLODE, 2);
							
							this.died=true;
						}
						if (canIDie2){
							p2.die(this);
							
							if (this.subType<800){
								if (this.xSpeed<0){
									p2.initFakeDie(-1);
								} else {
									p2.initFakeDie(1);
								}
							}
							myCanvas.fxAdd(	this.x,this.y, FX.fEXPLODE, 2);
							
							this.died=true;
						}
					}
					
					if (this.died){
						myCanvas.fxAdd(	this.x,this.y, FX.fEXPLODE, 0);
						
						this.doMoveSound=true;
						myTileMap.worldShake=8;
						
					}
				break;
				
				
				case bALIENSLIME:
					// The drop acts only once animDelay runs out, then reloads it with 16; at
					// normal speed 16>>0 empties it in one tick, so it acts every other tick. It
					// first grows 1 px per action toward ySpeedInc, moving yOffset up as it grows,
					// then falls with its speed rising 4 per action up to 64.
					if (this.animDelay>0){
						this.animDelay-=16>>myTileMap.slowMoFactor;
					} else {
						this.animDelay=16;
						
						// grow the drop first, then let it fall
						if (this.h<this.ySpeedInc){
							this.h++;
							this.yOffset=29-this.h;
						} else {
							this.floatY+=this.ySpeed;
							this.y=this.floatY>>4;
							if (this.ySpeed<64){
								this.ySpeed+=4;
							}

							// Once the speed exceeds 16, the delay is cleared so the drop acts
							// every tick. After increments to 4, 8, 12 and 16 it still waits;
							// after the increment to 20 it does not.
							if (this.ySpeed>16){
								this.animDelay=0;
							}
						} 
					}
					collideCheck(myTileMap,p1,p2);
					
					if (this.bOwner>1){
						if (canIDie){
							p1.die(this);
							this.died=true;
						}
						if (canIDie2){
							p2.die(this);
							this.died=true;
						}
					} 
				break;
				
				
			}
			myTileMap.slowMoFactor=myOldSlow;
		}
	}

	
	
	/**
	 * Tests the bullet's top-centre point with isSolidBullet. On a hit it marks the bullet dead,
	 * rests its bottom on the tile top and sets onGround, which the grenade reads as a landing.
	 * With y below 0 or above 2048 it clears died instead, and with x outside 0..5120 it sets
	 * died.
	 */
	public final void collideCheck(TileMap myTileMap, Player p1, Player p2){
		
		this.onGround=false;
		
		if (this.y<0 || this.y>2048){
			this.died=false; // don't die for going off-screen up or down
		} else {
			if (this.x>5120 || this.x<0){
				this.died=true;
			} else {
				
				// While the shooting player stays in cover and the grace countdown from init is
				// still running, tiles are ignored entirely.
				if (this.bOwner==OWNER_PLAYER && p1.inCover){
					if (this.coverCountdown!=0){
						// no collisions with world
						return;
					}
				}
				if (this.bOwner==OWNER_PLAYER2 && p2.inCover){
					if (this.coverCountdown!=0){
						// no collisions with world
						return;
					}
				}

				
				int chkIX=((this.x+(this.w>>1)))>>4;
				int chkIY=(this.y)>>4;
				
				// A 4-pixel-tall bullet at y 37 probes row 2; if that tile is solid, y becomes
				// 32-4=28.
				if (myTileMap.isSolidBullet(chkIX,chkIY)){
					
					this.died=true;
					
					this.y=((chkIY)<<4)-this.h;
					this.floatY=this.y<<4;
					this.onGround=true;
				}
				
			}
		}
		
	}

	
	/**
	 * Only marks the bullet finished; energy is left unchanged.
	 */
	public final void hitMonster(Monster xMonster){
		this.died=true;
	}
	

	
	
	/**
	 * Uses an inclusive box overlap, so touching edges count. Raindrops never hit monsters.
	 * OWNER_ANYONE bullets can hit any monster, monster-owned bullets only monsters whose myType
	 * is 0, and player bullets any monster. A monster of myType 49 is hit wherever it is.
	 */
	public final boolean collidesWith(Monster monster){
		if (this.myType==bRAINDROP){
			return false;
		}
		if (this.bOwner==Bullets.OWNER_ANYONE){
			// bullets owned by anyone can hit every monster
		} else if (this.bOwner>1 && monster.myType!=0){
			return false;
		}
		
		if (monster.myType==49){
			return true;
		}
		
		int selfRight = this.x + this.w;
		int	selfBottom = this.y + this.h;
		if (monster.myType==9){
			selfBottom+=32; // extend the hit area downwards
		}
		
		if (monster.x<=selfRight){
 			if (monster.x+monster.w>=this.x){
				if (monster.y<=selfBottom){
					if (monster.y+monster.h>=this.y){
						
						return true;
						
					}
				}
			}
		}
		
		return false;
	}

}
