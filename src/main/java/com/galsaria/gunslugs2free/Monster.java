package com.galsaria.gunslugs2free;

/**
 * Pooled world object: enemies, bosses, props, pickups, vehicles, signs, doors and non-player
 * characters, picked by myType and tuned by subType; deleted marks a free slot. update runs the
 * object's behaviour and raises the do... flags that myCanvas.monsterUpdate turns into sounds,
 * spawns and game state changes.
 */
public class Monster {
	// what an object does, chosen from its type in init
	static final int kDECOR=0, kPROP=1, kWALKER=2, kFLYER=3, kTURRET=4, kPICKUP=5, kSIGN=6, kDOOR=7, kNPC=8, kBOSS=9, kEFFECT=10, kSHIP=11;

	int myType, subType, kind;
	int x, y, w, h, floatX, floatY, xSpeed, ySpeed;
	int startX, startY, targetX, targetY;
	int xOffset, yOffset, xIncrease, yIncrease;
	int myDirection, aiState, aiCountDown, SpriteSet, renderPass, alpha, energy, fireDelay, wasHit, gotPlayerId;
	float rotation;
	int[] myParts = new int[4];
	boolean visible, offScreen, onGround, gravity, died;
	boolean deleted = true;
	boolean doShoot, doFallSound, doLandSound, doHitSound, doMoveSound, doExplodeSound;
	// players whose up and jump are let go, so their next press on a sign counts
	boolean p1Ready, p2Ready;

	/**
	 * direction is the sprite set for most types and health their subType. Most builders place by
	 * tile; spawns from other objects, bosses and some props come in pixels, and a negative
	 * soldier position is a negated pixel position.
	 */
	public final void init(int monsterType, int sx, int sy, int direction, int health, TileMap myWorld) {
		deleted = false;
		died = false;
		visible = true;
		offScreen = false;
		onGround = false;
		gravity = false;
		alpha = 255;
		rotation = 0;
		renderPass = 1;
		myType = monsterType;
		subType = health;
		SpriteSet = direction;
		myDirection = -1;
		aiState = 0;
		aiCountDown = 0;
		// A random extra wait, so objects spawned together do not all fire on the same tick.
		fireDelay = 60 + myCanvas.getRandom(60);
		wasHit = 0;
		gotPlayerId = 0;
		xOffset = 0;
		yOffset = 0;
		xIncrease = 0;
		yIncrease = 0;
		xSpeed = 0;
		ySpeed = 0;
		energy = 1;
		myParts[0] = myParts[1] = myParts[2] = myParts[3] = 0;
		doShoot = doFallSound = doLandSound = doHitSound = doMoveSound = doExplodeSound = false;
		p1Ready = p2Ready = false;
		kind = kDECOR;
		w = 16;
		h = 16;

		// These decide whether sx and sy are pixels or tiles; tiles are multiplied by 16 below.
		boolean pixelX = false, pixelY = false;
		switch (myType) {
		case 0:
			// crate; a negative subType holds a character to unlock
			kind = kPROP;
			gravity = true;
			energy = subType < 0 ? 12 : 6;
			break;
		case 1:
			// soldier
			kind = kWALKER;
			gravity = true;
			w = 14;
			h = 13;
			energy = 4;
			if (subType == 5 || subType == 3) energy = 8;
			// Soldiers of subType 900 and up are placed in pixels; exactly 900 faces right, the
			// others face left.
			if (subType >= 900) {
				pixelX = pixelY = true;
				myDirection = subType == 900 ? 1 : -1;
			}
			if (sx < 0 && sy < 0) {
				sx = -sx;
				sy = -sy;
				pixelX = pixelY = true;
			}
			break;
		case 2:
			// hanging lamp on a chain down to the platform
			kind = kPROP;
			w = 43;
			h = 10;
			energy = 6;
			break;
		case 3:
			// tower; its base is a door into a building
			kind = kPROP;
			w = 48;
			h = 80;
			energy = 80;
			break;
		case 4:
			// crate hanging on a rope, and the pieces it breaks into
			kind = kPROP;
			w = 62;
			h = 24;
			energy = 4;
			if (subType > 1) {
				pixelX = pixelY = true;
				kind = kEFFECT;
				aiState = 2;
				w = 8;
				h = 8;
				gravity = true;
				// Pieces fly left for subType 2, straight up for 3 and right for 4, each with a
				// little jitter. Speeds are in sixteenths of a pixel per tick.
				xSpeed = (subType - 3) * 24 + myCanvas.getRandom(16) - 8;
				ySpeed = -48 - myCanvas.getRandom(32);
				aiCountDown = 60;
			}
			break;
		case 5:
			initType5(myWorld.inControlCenter);
			pixelX = subType == 5 || subType == 11 || subType == 13 || subType == 15 || subType == 16 || subType == 19 || subType == 20 || (subType >= 22 && subType <= 23) || subType == 25 || subType == 28 || subType == 29 || (subType >= 37 && subType <= 40);
			pixelY = subType == 5 || (subType >= 10 && subType <= 17) || subType == 20 || subType == 28 || subType == 29 || subType == 40;
			break;
		case 6:
			// artifact cannon firing both ways
			kind = kTURRET;
			energy = 12;
			break;
		case 7:
			kind = subType == 4 || subType == 5 ? kDOOR : kPICKUP;
			pixelX = pixelY = true;
			w = 10;
			h = 10;
			gravity = kind == kPICKUP;
			// A pickup pops upward at 48, which is 3 pixels per tick, before gravity pulls it
			// back.
			ySpeed = kind == kPICKUP ? -48 : 0;
			break;
		case 8:
			// trigger plate
			kind = kPROP;
			h = 4;
			energy = 2;
			break;
		case 9:
			// gun post on a platform
			kind = kTURRET;
			w = 48;
			h = 15;
			energy = 20;
			break;
		case 10:
		case 12:
			// stair and lift frames inside buildings
			break;
		case 11:
			// stair link: leads to the pixel position direction,health away
			kind = kDOOR;
			SpriteSet = 17;
			targetY = direction;
			targetX = health;
			break;
		case 13:
			// vent that blows flames upward
			kind = kTURRET;
			energy = 999;
			break;
		case 14:
			kind = kSHIP;
			w = 46;
			h = 24;
			energy = 40;
			// The level-end ship (subType 1) is placed by tile and falls; the drop ship is placed
			// in pixels and flies.
			pixelX = pixelY = subType != 1;
			gravity = subType == 1;
			break;
		case 16:
			// cannon with a gunner sitting at its start
			kind = kTURRET;
			w = 32;
			h = 16;
			energy = 24;
			break;
		case 17:
			// barrel
			kind = kPROP;
			gravity = true;
			w = 12;
			energy = 4;
			break;
		case 18:
			// jetpack lying in a room
			kind = kPICKUP;
			if (direction == -1 || direction == 1) SpriteSet = 10;
			if (SpriteSet < 3) SpriteSet = 7;
			break;
		case 19:
			// laser turret
			kind = kTURRET;
			energy = 10;
			break;
		case 20:
			// plasma walker
			kind = kWALKER;
			gravity = true;
			w = 32;
			h = 24;
			energy = 20;
			break;
		case 21:
			// tank with its driver
			kind = kWALKER;
			gravity = true;
			w = 44;
			h = 24;
			energy = 30;
			break;
		case 22:
			// brain hanging from a rope; it drops once shot
			kind = kFLYER;
			energy = 6;
			pixelX = pixelY = subType == -2;
			myDirection = subType < 0 ? -1 : 1;
			break;
		case 23:
			kind = kNPC;
			w = 14;
			h = 13;
			gravity = true;
			if (subType > 199) {
				pixelX = pixelY = true;
			} else {
				// Picks one of four 14-pixel frame columns from the low two bits of direction.
				xOffset = (direction & 3) * 14;
				SpriteSet = 20;
			}
			break;
		case 24:
			// calf
			kind = kWALKER;
			gravity = true;
			w = 20;
			h = 12;
			energy = 4;
			// Kept to the end of init, because type 24 is left out of the targetY reset.
			targetY = myCanvas.getRandom(3) * 7;
			break;
		case 25:
			// gull gliding over the docks
			kind = kFLYER;
			energy = 2;
			h = 10;
			break;
		case 26:
			kind = kPICKUP;
			w = 14;
			h = 12;
			if (subType >= 100 && subType < 200) {
				// shop item; energy is its price
				gravity = false;
				energy = subType == 100 ? 25 : subType == 101 ? 50 : subType == 102 ? 100 : 150;
			} else {
				gravity = true;
				ySpeed = -48;
				// A tile column can never be past the level width, so a value that large must be a
				// pixel position.
				pixelX = pixelY = sx > myWorld.LEVELWIDTH;
			}
			break;
		case 27:
			// plasma trooper
			kind = kWALKER;
			gravity = true;
			w = 14;
			h = 16;
			energy = 8;
			break;
		case 28:
		case 36:
			// bats
			kind = kFLYER;
			pixelX = pixelY = true;
			w = 12;
			h = 8;
			energy = 2;
			if (myType == 36) myDirection = subType < 0 ? -1 : 1;
			break;
		case 29:
			// barbwire
			kind = kPROP;
			h = 8;
			energy = 8;
			break;
		case 30:
			// explosion
			kind = kEFFECT;
			pixelX = pixelY = true;
			w = 32;
			h = 32;
			// Centres the 32 by 32 blast on the given point.
			sx -= 12;
			sy -= 16;
			renderPass = 2;
			aiCountDown = 24;
			break;
		case 31:
			// bomb: dropped from above, thrown by the last boss, or an egg waiting in a room
			kind = kEFFECT;
			pixelX = pixelY = true;
			w = 10;
			h = 12;
			energy = 2;
			if (subType == 3 || subType == 4) {
				gravity = true;
				xSpeed = subType == 3 ? -40 : 40;
				ySpeed = -40;
			} else if (subType == 0) {
				gravity = true;
				// A dropped bomb is scattered up to 160 pixels to the left of its spawn point.
				sx -= myCanvas.getRandom(160);
			}
			break;
		case 32:
			// worm rising out of the ground
			kind = kTURRET;
			w = 88;
			h = 32;
			energy = 40;
			break;
		case 33:
			// shop; its door leads to the shop building
			kind = kDOOR;
			w = 48;
			h = 32;
			break;
		case 34:
			// bat nest
			kind = kTURRET;
			energy = 8;
			break;
		case 35:
			// alien walker
			kind = kWALKER;
			gravity = true;
			w = 20;
			h = 20;
			energy = 12;
			break;
		case 37:
			// zoomer
			kind = kFLYER;
			pixelX = pixelY = subType == 1;
			w = 12;
			h = 10;
			energy = 4;
			break;
		case 38:
			// spitting plant, rooted in the ground below targetY
			kind = kTURRET;
			h = 3;
			energy = 8;
			break;
		case 39:
			// server rack gun facing into the room
			kind = kTURRET;
			energy = 10;
			myDirection = subType < 0 ? -1 : 1;
			break;
		case 48:
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
			initBoss();
			pixelX = pixelY = true;
			break;
		}

		x = pixelX ? sx : sx << 4;
		// By tile, the object's bottom sits on the tile's bottom: sy 5, h 13 gives 80 + 16 - 13 =
		// 83. The tower instead puts its top on the tile's top.
		y = pixelY || myType == 3 ? sy << (pixelY ? 0 : 4) : (sy << 4) + 16 - h;
		// what stands on the ground is lifted out of the tile it was placed in
		int tries = 4;
		while (gravity && tries-- > 0 && myWorld.isSolidMonster((x + (w >> 1)) >> 4, (y + h - 1) >> 4)) y -= 16;
		if (myType == 2) {
			// chain segments down to the next solid tile
			targetY = 0;
			while (targetY < 8 && !myWorld.isSolid((x + 38) >> 4, ((y + 16) >> 4) + targetY)) targetY++;
		}
		if (myType == 38) targetY = y;
		// targetX and targetY default to the spawn point. Types 24, 2 and 38 keep what was set
		// above. The stair link's offset becomes an absolute position.
		if (myType == 11) {
			targetX += x;
		} else if (myType != 24 && myType != 2 && myType != 38) {
			targetX = x;
			targetY = y;
		}
		startX = x;
		startY = y;
		// Positions are also kept in sixteenths of a pixel. These must be reset together with x
		// and y, or fall snaps the object back.
		floatX = x << 4;
		floatY = y << 4;
	}

	private void initType5(boolean inControlCenter) {
		if (subType == 5 || subType == 24 || subType == 26 || subType == 40 || (subType >= 100 && subType <= 110)) {
			kind = kSIGN;
			gravity = true;
			// With no wait, a sign can act on the very first press.
			fireDelay = 0;
		} else if (subType == 32) {
			kind = kDOOR;
		} else if (!inControlCenter && (subType == 19 || subType == 22 || subType == 23 || (subType >= 37 && subType <= 39))) {
			// room guards
			kind = kWALKER;
			gravity = true;
			w = 14;
			h = 14;
			energy = 6;
		} else if (subType == 13 || subType == 28 || subType == 29) {
			// wreckage drifting through a cutscene
			kind = kEFFECT;
			aiCountDown = 400;
			xSpeed = subType == 13 ? -32 : 8;
			renderPass = 2;
		} else if (subType == 20 || subType >= 22 && subType <= 25 || subType == 33 || subType == 37) {
			kind = kNPC;
			h = 14;
			gravity = true;
		}
	}

	private void initBoss() {
		kind = kBOSS;
		renderPass = 0;
		SpriteSet = 12;
		switch (myType) {
		case 48: w = 142; h = 120; energy = 300; break;
		case 49: w = 113; h = 116; energy = 360; break;
		case 50: w = 96; h = 104; energy = 400; break;
		case 51: w = 167; h = 125; energy = 440; break;
		case 52: w = 120; h = 64; energy = 480; break;
		case 53: w = 106; h = 106; energy = 520; break;
		// Also covers type 54.
		default: w = 96; h = 100; energy = 600; break;
		}
	}

	/**
	 * The nearest player still in play, or null when both are out.
	 */
	static Player nearest(Monster m, TileMap myWorld, Player p1, Player p2) {
		Player best = null;
		if (!p1.Died && p1.visible) best = p1;
		if (myWorld.isCOOP && !p2.Died && p2.visible) {
			// Player 2 is chosen only when strictly closer, or when player 1 is out. A tie goes to
			// player 1.
			if (best == null || Math.abs(p2.x - m.x) < Math.abs(p1.x - m.x)) best = p2;
		}
		return best;
	}

	final boolean touches(Player p) {
		// Uses a player box of 14 by 13 pixels.
		return !p.Died && p.visible && p.x + 14 >= x && p.x <= x + w && p.y + 13 >= y && p.y <= y + h;
	}

	/** The player in play who touches this, player 1 first; player 2 only in co-op. */
	final Player toucher(TileMap myWorld, Player p1, Player p2) {
		return touches(p1) ? p1 : (myWorld.isCOOP && touches(p2)) ? p2 : null;
	}

	final void hurtPlayers(TileMap myWorld, Player p1, Player p2, int damage) {
		// Knocks the player away from this object's centre.
		if (touches(p1)) p1.hit(damage, p1.x < x + (w >> 1) ? -1 : 1);
		if (myWorld.isCOOP && touches(p2)) p2.hit(damage, p2.x < x + (w >> 1) ? -1 : 1);
	}

	public final void update(TileMap myWorld, Player myPlayer, Player myPlayer2) {
		if (wasHit > 0) wasHit--;
		if (fireDelay > 0) fireDelay--;

		// The margins are 32 pixels to the sides and 64 above and below.
		offScreen = x + w < myWorld.worldOffsetX - 32 || x > myWorld.worldOffsetX + myWorld.displayW + 32
				|| y + h < myWorld.worldOffsetY - 64 || y > myWorld.worldOffsetY + myWorld.displayH + 64;
		// left far behind outside: the slot is freed for new spawns
		if (!myWorld.inBuilding && kind != kBOSS && kind != kSHIP && x + w < myWorld.worldOffsetX - 320) {
			deleted = true;
			return;
		}

		Player target = nearest(this, myWorld, myPlayer, myPlayer2);
		// Vehicles are handled before the kind switch. While a player drives one, or it stands
		// empty, its normal AI is skipped.
		if ((myType == 9 || myType == 16 || myType == 21) && updateRide(myWorld, myPlayer, myPlayer2)) {
			if (gravity) fall(myWorld);
			return;
		}

		switch (kind) {
		case kPROP: updateProp(myWorld, myPlayer, myPlayer2); break;
		case kWALKER: updateWalker(myWorld, myPlayer, myPlayer2, target); break;
		case kFLYER: updateFlyer(myWorld, myPlayer, myPlayer2, target); break;
		case kTURRET: updateTurret(myWorld, myPlayer, myPlayer2, target); break;
		case kPICKUP: updatePickup(myWorld, myPlayer, myPlayer2); break;
		case kSIGN: updateSign(myWorld, myPlayer, myPlayer2); break;
		case kDOOR: updateDoor(myWorld, myPlayer, myPlayer2); break;
		case kNPC: updateNPC(myWorld, myPlayer, myPlayer2); break;
		case kBOSS: updateBoss(myWorld, myPlayer, myPlayer2, target); break;
		case kEFFECT: updateEffect(myWorld, myPlayer, myPlayer2); break;
		case kSHIP: updateShip(myWorld, myPlayer, myPlayer2); break;
		}

		if (gravity) fall(myWorld);
		// Anything that falls below 400 outside a building is freed; bosses are kept.
		if (!myWorld.inBuilding && y > 400 && kind != kBOSS) deleted = true;
	}

	/**
	 * Gravity and ground: lands on the first monster-solid tile below the feet.
	 */
	final void fall(TileMap myWorld) {
		// Increases stop once the speed reaches 128, so falling tops out below 136, about 8 pixels
		// per tick.
		if (ySpeed < 128) ySpeed += 8;
		floatX += xSpeed;
		int nx = floatX >> 4;
		// walls stop sideways movement
		if (xSpeed != 0 && myWorld.isSolidMonster((xSpeed > 0 ? nx + w : nx) >> 4, (y + h - 4) >> 4)) {
			// Drops the sub-pixel step into the wall and turns back.
			floatX = x << 4;
			xSpeed = -xSpeed;
			myDirection = -myDirection;
		} else {
			x = nx;
		}
		floatY += ySpeed;
		int ny = floatY >> 4;
		boolean wasOnGround = onGround;
		onGround = false;
		// Crates and barrels are only stood on while falling or at rest, so a rising object passes
		// up through them.
		Monster support = ySpeed >= 0 ? support(ny + h) : null;
		if (support != null || (ySpeed >= 0 && myWorld.isSolidMonster((x + (w >> 1)) >> 4, (ny + h) >> 4))) {
			// Snaps to the top of the tile: ny 70 with h 16 gives 86 >> 4 = 5, so 80 - 16 = 64.
			ny = support != null ? support.y - h : (((ny + h) >> 4) << 4) - h;
			floatY = ny << 4;
			// Only a real landing from above speed 40 counts. Resting on the ground each tick, or
			// settling slowly, causes no sound and no breaking.
			if (!wasOnGround && ySpeed > 40) landed();
			ySpeed = 0;
			onGround = true;
			// Walkers keep their walking speed; everything else stops sliding when it lands.
			if (kind != kWALKER) xSpeed = 0;
		}
		y = ny;
	}

	/**
	 * A crate, barrel or platform whose top the feet reach from above.
	 */
	final Monster support(int feet) {
		for (Monster m : myCanvas.monsterList) {
			if (m != this && !m.deleted && !m.died && (m.myType == 0 || m.myType == 2 || m.myType == 17)
					&& x + w > m.x && x < m.x + m.w && y + h <= m.y + 2 && feet >= m.y) {
				return m;
			}
		}
		return null;
	}

	final void landed() {
		if (myType == 17 || myType == 22) doLandSound = true;
		// subType below 2 is the hanging crate itself; its pieces are effects.
		if (myType == 4 && aiState == 2 && subType < 2) {
			// the hanging crate breaks into pieces
			doMoveSound = true;
			died = true;
		}
		if (myType == 31) {
			doExplodeSound = true;
			died = true;
		}
	}

	final void updateProp(TileMap myWorld, Player p1, Player p2) {
		switch (myType) {
		case 3:
			// the guard at the tower relieves himself until the tower is half down
			aiState = energy > 40 ? 1 : 0;
			// The centre's tile column becomes the building ID.
			doorFor(myWorld, p1, (x + (w >> 1)) >> 4, true);
			if (myWorld.isCOOP) doorFor(myWorld, p2, (x + (w >> 1)) >> 4, true);
			break;
		case 4:
			if (aiState == 2) gravity = true;
			break;
		case 8:
			if (aiState == 0 && toucher(myWorld, p1, p2) != null) {
				aiState = 1;
				aiCountDown = 20;
				doMoveSound = true;
			} else if (aiState == 1 && --aiCountDown <= 0) {
				died = true;
				doExplodeSound = true;
				myCanvas.monsterAdd(30, x + 8, y, 0, 0);
			}
			break;
		case 29:
			if (toucher(myWorld, p1, p2) != null) {
				// Hurts on every touching tick, but its sound plays at most once every 30 ticks.
				if (fireDelay == 0) {
					doShoot = true;
					fireDelay = 30;
				}
				hurtPlayers(myWorld, p1, p2, 10);
			}
			break;
		}
	}

	/**
	 * A player standing at a door gets it; jumping there goes through. An entrance keeps the way
	 * back, as a negated position, and names the building: a shop by its item, others by the
	 * column.
	 */
	final void doorFor(TileMap myWorld, Player p, int column, boolean entrance) {
		// p.x + 7 is the player's centre; the two centres must be within 12 pixels and the player
		// must be on the ground.
		boolean at = touches(p) && p.onGround && Math.abs((p.x + 7) - (x + (w >> 1))) < 12;
		if (at) {
			p.atDoor = true;
			if (entrance) {
				p.doorTargetX = -p.x;
				p.doorTargetY = -p.y;
				myWorld.buildingID = myType == 33 ? -subType : column;
			}
		} else if (p.atDoor && touches(p) == false && Math.abs((p.x + 7) - (x + (w >> 1))) < 32) {
			p.atDoor = false;
		}
	}

	final void updateWalker(TileMap myWorld, Player p1, Player p2, Player target) {
		if (offScreen || target == null) {
			xSpeed = 0;
			return;
		}
		int dx = (target.x + 7) - (x + (w >> 1));
		int dy = (target.y + 13) - (y + h);
		if (aiState == 0) {
			// spots the player
			aiState = 1;
			if (myType == 1) doFallSound = true;
		}
		int speed = myType == 21 ? 8 : myType == 24 ? 6 : 12;
		if (myType == 24) {
			// a calf ambles about
			if (myCanvas.getRandom(64) == 0) myDirection = -myDirection;
		} else if (onGround && fireDelay > 20) {
			myDirection = dx < 0 ? -1 : 1;
		}
		// Within 48 pixels it stands still; calves always keep walking.
		if (Math.abs(dx) > 48 || myType == 24) {
			// stop at ledges
			int ahead = myDirection > 0 ? x + w + 2 : x - 2;
			// Probes 2 pixels ahead and 2 pixels below the feet.
			if (onGround && !myWorld.isSolidMonster(ahead >> 4, (y + h + 2) >> 4)) {
				myDirection = -myDirection;
			}
			xSpeed = speed * myDirection;
		} else {
			xSpeed = 0;
		}
		if (myType == 35 && (myWorld.worldAge & 31) == 0) doMoveSound = true;
		hurtPlayers(myWorld, p1, p2, 10);

		// Fires only at a target roughly level with it and within the display width less 40.
		if (myType != 24 && fireDelay == 0 && Math.abs(dy) < 24 && Math.abs(dx) < myWorld.displayW - 40) {
			fireDelay = 70 + myCanvas.getRandom(70);
			myDirection = dx < 0 ? -1 : 1;
			int bx = myDirection > 0 ? x + w : x - 8;
			int by = y + (h >> 1) - 2;
			int bullet = myType == 20 || myType == 27 ? Bullets.bALIENBULLET : myType == 21 ? Bullets.bTANKROCKET
					: myType == 1 && subType == 3 ? Bullets.bROCKET : Bullets.bDEFAULT;
			myCanvas.bulletAdd(Bullets.OWNER_MONSTER, bullet, bx, by, myDirection);
			// A plain shot makes no sound here.
			doShoot = bullet != Bullets.bDEFAULT;
		}
	}

	/**
	 * Guns and tanks can be taken over: a player at one who presses down climbs in, steers it and
	 * fires from it until he jumps out. Emptied ones stand idle; one shot to pieces under its
	 * driver is lost. Returns true while the enemy crew is out of it.
	 */
	final boolean updateRide(TileMap myWorld, Player p1, Player p2) {
		// Below 200 an enemy crew or nobody is aboard; 100 means emptied; 200 means a player
		// drives it.
		if (aiState < 200) {
			Player p = touches(p1) && p1.downPressed ? p1 : (myWorld.isCOOP && touches(p2) && p2.downPressed) ? p2 : null;
			// A player already in a vehicle cannot take a second one.
			if (p == null || p.inVehicle) {
				xSpeed = aiState == 100 ? 0 : xSpeed;
				return aiState == 100;
			}
			aiState = 200;
			gotPlayerId = p.playerid;
			p.inVehicle = true;
			// Clears an old flag, so it does not wreck this vehicle at once.
			p.killedVehicle = false;
		}
		// Any id other than 2 means player 1.
		Player p = gotPlayerId == 2 ? p2 : p1;
		if (p.killedVehicle) {
			p.killedVehicle = false;
			died = true;
			doExplodeSound = true;
			return true;
		}
		// It is left empty at 100, and player bullets hit it again once it is below 200.
		if (!p.inVehicle || p.Died) {
			aiState = 100;
			gotPlayerId = 0;
			xSpeed = 0;
			return true;
		}
		if (p.leftPressed || p.rightPressed) myDirection = p.leftPressed ? -1 : 1;
		// Only the tank moves, at 24, which is 1.5 pixels per tick.
		xSpeed = myType == 21 && (p.leftPressed || p.rightPressed) ? myDirection * 24 : 0;
		// the driver sits where the vehicle draws him
		if (myType == 16) p.setPlayer(startX, startY);
		else p.setPlayer(x + (myType == 21 ? 26 : 17), y - (myType == 9 ? -5 : 10));
		if (p.actionPressed && fireDelay == 0) {
			fireDelay = 12;
			int owner = p.playerid == 2 ? Bullets.OWNER_PLAYER2 : Bullets.OWNER_PLAYER;
			int bx = myDirection > 0 ? x + w : x - 8;
			myCanvas.bulletAdd(owner, myType == 9 ? Bullets.bTURRETDEFAULT : myType == 16 ? Bullets.bROCKET : Bullets.bTANKROCKET, bx, y + 4, myDirection);
			doShoot = true;
		}
		return true;
	}

	final void updateFlyer(TileMap myWorld, Player p1, Player p2, Player target) {
		if (myType == 22) {
			if (aiState < 2) {
				// bobs on its rope until the rope is shot
				aiCountDown++;
				// Swings from -4 to +3 pixels around its start, one step every 8 ticks.
				y = startY + ((aiCountDown >> 3) & 7) - 4;
				floatY = y << 4;
			} else {
				gravity = true;
				hurtPlayers(myWorld, p1, p2, 10);
			}
			return;
		}
		if (offScreen || target == null) return;
		int dx = (target.x + 7) - (x + (w >> 1));
		int dy = (target.y + 6) - (y + (h >> 1));
		if (myType == 25) {
			// glides across and swoops when above the player
			xSpeed = myDirection * 16;
			// Moves y directly; floatY is synced below, so flyers never use gravity.
			if (Math.abs(dx) < 24 && y < target.y) y++;
		} else {
			xSpeed = dx < 0 ? -20 : 20;
			myDirection = dx < 0 ? -1 : 1;
			y += dy > 0 ? 1 : dy < 0 ? -1 : 0;
		}
		floatX += xSpeed;
		x = floatX >> 4;
		floatY = y << 4;
		if ((myWorld.worldAge & 15) == 0 && (myType == 28 || myType == 36)) doMoveSound = true;
		if ((myWorld.worldAge & 31) == 0 && myType == 37) doMoveSound = true;
		hurtPlayers(myWorld, p1, p2, 8);
	}

	final void updateTurret(TileMap myWorld, Player p1, Player p2, Player target) {
		if (offScreen || target == null) return;
		int dx = (target.x + 7) - (x + (w >> 1));
		// Type 39 keeps the facing set in init.
		myDirection = myType == 39 ? myDirection : dx < 0 ? -1 : 1;
		if (myType == 32) {
			// the worm rises, hangs about and sinks again
			aiCountDown++;
			// A 128-tick cycle. Over the first 64 ticks y goes from startY + 32 up to startY + 1;
			// over the next 64 it goes from startY back to startY + 31.
			yIncrease = (aiCountDown & 127) < 64 ? -((aiCountDown & 63) >> 1) : -32 + ((aiCountDown & 63) >> 1);
			y = startY + 32 + yIncrease;
			if ((aiCountDown & 127) == 1) doMoveSound = true;
			hurtPlayers(myWorld, p1, p2, 15);
			return;
		}
		if (myType == 34) {
			if (fireDelay == 0) {
				fireDelay = 160 + myCanvas.getRandom(80);
				myDirection = dx < 0 ? -1 : 1;
				doMoveSound = true;
			}
			return;
		}
		if (fireDelay > 0) return;
		// A driven gun waits 12 ticks between shots; an enemy one waits 90 or more.
		fireDelay = 90 + myCanvas.getRandom(60);
		int bx = myDirection > 0 ? x + w : x - 8;
		if (myType == 6 || myType == 13 || myType == 38) {
			// their shots are fired where the sound is played
			doShoot = true;
			return;
		}
		int bullet = myType == 9 ? Bullets.bTURRETDEFAULT : myType == 16 ? Bullets.bROCKET : myType == 19 ? Bullets.bLASERTURRET : Bullets.bALIENBULLET;
		myCanvas.bulletAdd(Bullets.OWNER_MONSTER, bullet, bx, myType == 9 ? y - 8 : y + 4, myDirection);
		// The type 9 post fires without sound.
		doShoot = myType != 9;
	}

	final void updatePickup(TileMap myWorld, Player p1, Player p2) {
		if (aiCountDown < 20) {
			// not collectable while it pops out
			aiCountDown++;
			return;
		}
		Player p = toucher(myWorld, p1, p2);
		if (p == null) return;
		switch (myType) {
		case 7:
			switch (subType) {
			case 0:
				p.addCoin(1);
				break;
			case 1:
				p.addAmmo(p.maxAmmo >> 2);
				break;
			case 2:
				p.addLife(1);
				break;
			default:
				p.addScore(50);
				break;
			}
			// Every type 7 pickup also adds 10 to the score.
			p.addScore(10);
			doHitSound = true;
			break;
		case 18:
			p.setWeapon(Player.i_JETPACK, true);
			doShoot = true;
			break;
		case 26:
			if (subType >= 100 && subType < 200) {
				// bought only with enough coins
				if (p.coins < energy || !p.jumpPressed) return;
				p.coins -= energy;
				myWorld.didShopPurchase = true;
				// subType 100 gives weapon 2, 101 gives 4, 102 gives 6, and 103 gives 8.
				p.setWeapon(2 + (subType - 100) * 2, true);
			} else {
				p.setWeapon(subType, true);
			}
			doMoveSound = true;
			break;
		}
		gotPlayerId = p.playerid;
		died = true;
	}

	/**
	 * Signs in the control center and at level ends act when a player on one presses up or jump;
	 * walking or falling onto one does not. Standing at one shows it as active; the leader-board
	 * signs show their board.
	 */
	final void updateSign(TileMap myWorld, Player p1, Player p2) {
		boolean near1 = nearSign(myWorld, p1);
		boolean near2 = myWorld.isCOOP && nearSign(myWorld, p2);
		// Uses the ready flags from the last tick: a press counts only if up and jump were both
		// released then.
		boolean landed = (near1 && p1Ready && (p1.upPressed || p1.jumpPressed)) || (near2 && p2Ready && (p2.upPressed || p2.jumpPressed));
		p1Ready = !p1.upPressed && !p1.jumpPressed;
		p2Ready = !p2.upPressed && !p2.jumpPressed;

		if (near1 || near2) {
			if (aiState == 0) {
				aiState = 1;
				// Fetches are asked for once on arrival; the boards are shown on every tick
				// someone is near.
				if (subType == 103) myWorld.showLeaderBoardFetch = true;
				if (subType == 107) myWorld.showDailyLeaderBoardFetch = true;
				doMoveSound = true;
			}
			if (subType == 103) myWorld.showLeaderBoard = true;
			if (subType == 107) myWorld.showDailyLeaderBoard = true;
		} else {
			aiState = 0;
		}

		if (landed && fireDelay == 0) {
			// hard mode and the daily challenge are offered only once they are open
			if (subType == 103 && !myWorld.hardModeUnlocked) return;
			if (subType == 107 && !myWorld.isCOOP && !myWorld.hasDailyChallenge) return;
			// Blocks repeated triggers for 30 ticks.
			fireDelay = 30;
			doLandSound = true;
		}
	}

	// the player's feet are measured without the height map's offset of the ground he stands on
	final boolean nearSign(TileMap myWorld, Player p) {
		int feet = p.y + 13 - myWorld.getHeight(p.x >> 4);
		return !p.Died && p.visible && p.x + 14 > x && p.x < x + w && feet >= y - 24 && feet <= y + h;
	}

	final void updateDoor(TileMap myWorld, Player p1, Player p2) {
		if (myType == 7) {
			// building exit: touching it leaves by the entrance's way back, kept here while a
			// stair link puts its own target in its place
			if (p1.doorTargetX < 0 && p1.doorTargetY < 0) {
				targetX = p1.doorTargetX;
				targetY = p1.doorTargetY;
			}
			Player p = toucher(myWorld, p1, p2);
			if (p != null && !p.inDoor && aiState == 0) {
				aiState = 1;
				doHitSound = true;
				p.inDoor = true;
				p.doorAlpha = 255;
				p.doorAlphaTarget = 0;
				// Replaces a target a stair link set with this exit's way back, or with -1 if it
				// has none.
				if (p.doorTargetX >= 0 || p.doorTargetY >= 0) {
					boolean wayBack = targetX < 0;
					p.doorTargetX = wayBack ? targetX : -1;
					p.doorTargetY = wayBack ? targetY : -1;
				}
				// a daily challenge shows its results while this counts down
				if (myWorld.isDailyChallenge) p.invincableCounter = 256;
			}
			return;
		}
		if (myType == 11) {
			linkFor(p1);
			if (myWorld.isCOOP) linkFor(p2);
			return;
		}
		if (myType == 33) {
			// the shopkeeper looks out while someone is at the door
			aiState = toucher(myWorld, p1, p2) != null ? 3 : 0;
			if (aiState == 3 && fireDelay == 0) {
				doMoveSound = true;
				fireDelay = 120;
			}
		}
		doorFor(myWorld, p1, 0, myType == 33);
		if (myWorld.isCOOP) doorFor(myWorld, p2, 0, myType == 33);
	}

	final void linkFor(Player p) {
		if (p.Died || p.inDoor) return;
		boolean atStart = Math.abs(p.x - x) < 10 && Math.abs(p.y + 13 - (y + h)) < 10;
		boolean atEnd = Math.abs(p.x - targetX) < 10 && Math.abs(p.y + 13 - (targetY + 16)) < 10;
		if (atStart) {
			p.atDoor = true;
			p.doorTargetX = targetX;
			// With the 13-pixel player, +3 puts the feet at targetY + 16, the bottom of the target
			// tile.
			p.doorTargetY = targetY + 3;
		} else if (atEnd) {
			p.atDoor = true;
			p.doorTargetX = x;
			// Puts the feet back on this link's bottom.
			p.doorTargetY = y + h - 13;
		}
	}

	final void updateNPC(TileMap myWorld, Player p1, Player p2) {
		if (myType == 23 && subType > 199) {
			// a character pad: a player who walks onto it takes that character, and the pad is
			// armed only once nobody stands on it; a player whose character became this one by
			// the fire cycle takes it the same way
			int id = subType - 200;
			Player p = p1.characterID == id ? p1 : myWorld.isCOOP && p2.characterID == id ? p2 : null;
			if (p == null) {
				if (aiState == 0) {
					if (toucher(myWorld, p1, p2) == null) aiState = 1;
					return;
				}
				p = toucher(myWorld, p1, p2);
				if (p == null || p.inDoor) return;
				// pads that share the spot wait until it is left, so one step takes one character
				for (Monster pad : myCanvas.monsterList) {
					// Disarms every pad, this one too.
					if (pad.myType == 23 && pad.subType > 199) pad.aiState = 0;
				}
				p.prevCharacterID = p.characterID;
				p.characterID = id;
			}
			gotPlayerId = p.playerid;
			targetX = x;
			targetY = y;
			doHitSound = true;
			died = true;
			return;
		}
		// others greet a player once when one comes close
		boolean near = (!p1.Died && Math.abs(p1.x - x) < 32) || (myWorld.isCOOP && !p2.Died && Math.abs(p2.x - x) < 32);
		if (near && aiState == 0) {
			aiState = 1;
			if (myType == 23) doHitSound = true;
		} else if (!near) {
			aiState = 0;
		}
	}

	final void updateEffect(TileMap myWorld, Player p1, Player p2) {
		switch (myType) {
		case 30:
			// Hurts only while the count is above 18, the first 6 ticks. The frame advances every
			// 6 ticks: 24 gives 0, 18 gives 32, 12 gives 64, and 6 gives 96.
			if (aiCountDown > 18) hurtPlayers(myWorld, p1, p2, 20);
			xOffset = (24 - aiCountDown) / 6 * 32;
			if (--aiCountDown <= 0) deleted = true;
			break;
		case 4:
			// Fades from 240 toward 0 over the 60 ticks.
			alpha = aiCountDown * 4;
			if (--aiCountDown <= 0) deleted = true;
			break;
		case 5:
			floatX += xSpeed;
			x = floatX >> 4;
			if (subType == 29 && aiCountDown == 200) doExplodeSound = true;
			if (--aiCountDown <= 0) deleted = true;
			break;
		case 31:
			if ((subType == 1 || subType == 2) && aiState == 0) {
				// an egg falls once a player walks under it
				if ((Math.abs(p1.x - x) < 24 && !p1.Died) || (myWorld.isCOOP && Math.abs(p2.x - x) < 24 && !p2.Died)) {
					aiState = 1;
					gravity = true;
					doMoveSound = true;
				}
			} else if (aiState == 0) {
				aiState = 1;
				doMoveSound = true;
			}
			// A falling bomb hurts and also bursts on touch.
			if (gravity) hurtPlayers(myWorld, p1, p2, 15);
			if (toucher(myWorld, p1, p2) != null) {
				doExplodeSound = true;
				died = true;
			}
			break;
		}
	}

	/**
	 * The drop ship flies in from the right, drops its soldiers and leaves to the left; the ship
	 * at a level's end takes the players on to the next level when one reaches it.
	 */
	final void updateShip(TileMap myWorld, Player p1, Player p2) {
		if (subType == 1) {
			if (aiState == 0 && toucher(myWorld, p1, p2) != null) {
				aiState = 1;
				doLandSound = true;
			}
			return;
		}
		xSpeed = -24;
		floatX += xSpeed;
		x = floatX >> 4;
		// The drop ship sinks to y 16 and stays there.
		if (y < 16) y++;
		if ((myWorld.worldAge & 31) == 0) doMoveSound = true;
		if (aiState == 0 && !offScreen) {
			aiState = 1;
			if (myWorld.world == 1 && myWorld.level == 1) {
				aiState = 10;
				doHitSound = true;
			} else if (myWorld.world == 2 && myWorld.level == 1) {
				aiState = 12;
				doHitSound = true;
			}
			// targetX counts the soldiers still to drop.
			targetX = 3;
			fireDelay = 20;
		}
		// three soldiers, one every 40 ticks while over the screen
		if (targetX > 0 && fireDelay == 0 && x < myWorld.worldOffsetX + myWorld.displayW - 40) {
			targetX--;
			fireDelay = 40;
			doFallSound = true;
		}
		if (x + w < myWorld.worldOffsetX - 64) deleted = true;
	}

	/**
	 * Bosses wait until the player reaches them, lock the screen, attack in turns while their
	 * energy lasts, then burn out. aiState 900 and up is the end sequence.
	 */
	final void updateBoss(TileMap myWorld, Player p1, Player p2, Player target) {
		if (aiState >= 900) {
			// Sound every 8 ticks; at 120 the boss dies, or type 54 moves to 901. The count keeps
			// rising, so 120 never comes round again.
			aiCountDown++;
			if ((aiCountDown & 7) == 0) {
				if (myType == 54) doLandSound = true;
				else doMoveSound = true;
			}
			if (aiCountDown == 120) {
				if (myType == 54) {
					// the last boss hands on to the next stage of the ending
					doFallSound = true;
					aiState = 901;
				} else {
					died = true;
				}
			}
			return;
		}
		if (aiState == 0) {
			// Wakes once its left edge is within 40 pixels of the view's right edge.
			if (x < myWorld.worldOffsetX + myWorld.displayW - 40) {
				aiState = 1;
				if (myType == 48 || myType == 50 || myType == 53) doFallSound = true;
				if (myType == 54 && !myWorld.respawn) doFallSound = true;
				if (myType == 49) {
					this.fireDelay = 1;
					doFallSound = true;
				}
				if (myType == 51 || myType == 53) doLandSound = true;
				aiCountDown = 0;
				myWorld.worldBossMaxEnergy = energy;
			}
			return;
		}
		// The view offset that keeps the boss's right edge, plus 32, on screen; never below 0.
		myWorld.lockScreen = x + w + 32 - myWorld.displayW;
		if (myWorld.lockScreen < 0) myWorld.lockScreen = 0;
		// the arctic ship waits above the view and comes down into the players' line of fire
		if (myType == 52 && y < 48) y++;
		myWorld.worldBossEnergy = energy;
		// its encounter scene holds the players: the attack turns start when play resumes
		if (target == null || myCanvas.GameState != 43) return;
		aiCountDown++;
		// turns through five phases, one every 150 ticks; the second boss fires from its side
		// cannons in the last
		aiState = 1 + ((aiCountDown / 150) % 5);
		if (myType == 49 && aiState == 5) aiState = 9;
		myDirection = target.x < x + (w >> 1) ? -1 : 1;
		targetX = myDirection < 0 ? x + 8 : x + w - 8;
		targetY = y + (h >> 1);
		myParts[0] = x - 8;
		myParts[1] = y;
		myParts[2] = x + 76;
		myParts[3] = y;
		yIncrease = (aiCountDown >> 2) & 15;
		xIncrease = (aiCountDown / 75) & 1;
		// Type 50 reuses myParts[0] as a frame from 0 to 7.
		if (myType == 50) myParts[0] = (aiCountDown >> 3) & 7;
		if ((aiCountDown % 60) == 0) {
			doShoot = true;
			switch (myType) {
			case 48:
			case 51:
				myCanvas.bulletAdd(Bullets.OWNER_MONSTER, Bullets.bROCKET, targetX, targetY, myDirection);
				break;
			case 49:
			case 50:
			case 52:
				myCanvas.bulletAdd(Bullets.OWNER_MONSTER, Bullets.bTANKROCKET, targetX, targetY, myDirection);
				break;
			case 53:
				myCanvas.bulletAdd(Bullets.OWNER_MONSTER, Bullets.bALIENBULLET, targetX, targetY, myDirection);
				break;
			}
		}
		// This is an assignment, so on every 45th tick other types have a pending move sound
		// cleared.
		if ((aiCountDown % 45) == 0) doMoveSound = myType >= 50 && myType <= 52;
		if (myType == 49 && (aiCountDown % 200) == 0) {
			this.fireDelay = 1 + myCanvas.getRandom(4);
			doFallSound = true;
		}
		hurtPlayers(myWorld, p1, p2, 20);
	}

	/**
	 * Takes the bullet's energy. Returns false for what bullets pass through.
	 */
	public final boolean hitByBullet(Bullets myBullet, TileMap myWorld, Player myPlayer, Player myPlayer2) {
		// Only the level-end ship (subType 1) lets bullets through; drop ships can be hit.
		if (kind == kDECOR || kind == kPICKUP || kind == kSIGN || kind == kNPC || kind == kDOOR || kind == kSHIP && subType == 1) return false;
		if (myType == 30 || myType == 13 || (myType == 4 && subType > 1) || (myType == 5 && kind == kEFFECT)) return false;
		if (kind == kBOSS && (aiState == 0 || aiState >= 900)) return false;
		// While a player drives it, player bullets pass through.
		if (aiState >= 200 && myBullet.bOwner <= Bullets.OWNER_PLAYER2) return false;
		// monster shots only break crates
		if (myBullet.bOwner == Bullets.OWNER_MONSTER && myType != 0) return false;

		wasHit = 4;
		// Snapping the rope costs no energy.
		if (myType == 4 && aiState < 2) {
			// the rope snaps
			aiState = 2;
			return true;
		}
		if (myType == 22 && aiState < 2) {
			aiState = 2;
			return true;
		}
		// the docks boss bursts at every fifty points of damage
		if (myType == 51 && (energy - myBullet.energy) / 50 < energy / 50) doHitSound = true;
		energy -= myBullet.energy;
		if (kind == kWALKER || kind == kFLYER) {
			myCanvas.fxAdd(x + (w >> 1), y + (h >> 1), FX.fBLOODDEBRI, myBullet.xSpeed < 0 ? -1 : 1);
		}
		// Fires once, as the tower drops through 40.
		if (myType == 3 && energy <= 40 && energy + myBullet.energy > 40) doMoveSound = true;
		if (energy > 0) return true;

		// Only player 2's bullets credit player 2; any other owner credits player 1.
		Player shooter = myBullet.bOwner == Bullets.OWNER_PLAYER2 ? myPlayer2 : myPlayer;
		if (kind == kBOSS) {
			aiState = 900;
			// the status bar's boss energy goes away
			myWorld.worldBossMaxEnergy = 0;
			aiCountDown = 0;
			doExplodeSound = true;
			shooter.addScore(1000);
			if (myType == 52) doHitSound = true;
			if (myType == 54) doFallSound = true;
			return true;
		}
		shooter.addScore(myType == 0 ? 5 : 25);
		if (myType == 0) {
			// the roll for the crate's loot
			myDirection = myCanvas.getRandom(100);
			targetY = 1;
			if (subType < 0) {
				// Remembers who broke the locked crate.
				aiState = shooter.playerid;
				doHitSound = true;
			}
		}
		if (myType == 3) doMoveSound = true;
		died = true;
		doExplodeSound = true;
		return true;
	}

	/**
	 * Copies every field, so a slot can be saved while the players are inside a building and put
	 * back when they leave.
	 */
	public final void copy(Monster other) {
		// Must list every field; a field added to the class has to be added here too. myParts is
		// copied element by element into this object's own array.
		myType = other.myType;
		subType = other.subType;
		kind = other.kind;
		x = other.x;
		y = other.y;
		w = other.w;
		h = other.h;
		floatX = other.floatX;
		floatY = other.floatY;
		xSpeed = other.xSpeed;
		ySpeed = other.ySpeed;
		startX = other.startX;
		startY = other.startY;
		targetX = other.targetX;
		targetY = other.targetY;
		xOffset = other.xOffset;
		yOffset = other.yOffset;
		xIncrease = other.xIncrease;
		yIncrease = other.yIncrease;
		myDirection = other.myDirection;
		aiState = other.aiState;
		aiCountDown = other.aiCountDown;
		SpriteSet = other.SpriteSet;
		renderPass = other.renderPass;
		alpha = other.alpha;
		energy = other.energy;
		fireDelay = other.fireDelay;
		wasHit = other.wasHit;
		gotPlayerId = other.gotPlayerId;
		rotation = other.rotation;
		System.arraycopy(other.myParts, 0, myParts, 0, myParts.length);
		visible = other.visible;
		offScreen = other.offScreen;
		onGround = other.onGround;
		gravity = other.gravity;
		died = other.died;
		deleted = other.deleted;
		doShoot = other.doShoot;
		doFallSound = other.doFallSound;
		doLandSound = other.doLandSound;
		doHitSound = other.doHitSound;
		doMoveSound = other.doMoveSound;
		doExplodeSound = other.doExplodeSound;
		p1Ready = other.p1Ready;
		p2Ready = other.p2Ready;
	}
}
