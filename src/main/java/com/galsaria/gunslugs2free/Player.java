/*
 * Holds one player's state and advances it one tick at a time: health, armor, ammo and weapon, a
 * fixed-point position, held-input flags, animation counters and door fades. gameReset sets
 * per-game values and gameInit places the player and clears per-room state. After that, update
 * runs each tick: it reads the pressed flags, moves through myWorld with tile collision, and calls
 * shoot once the action delay has run out. hit, setWeapon and the pickup methods change the stats,
 * and sound requests are left in the do...Sound flags rather than played here. Paint draws the
 * body, mouth, weapon and parachute from two textures, using the state update left.
 */
package com.galsaria.gunslugs2free;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galsaria.utils.Rect;

/**
 * Weapon IDs below are values of the weapon field. setWeapon, shoot and Paint each switch on them,
 * and an ID without a case in one of those switches gets no special handling there.
 */
public class Player {
    public static final int i_KNIFE = 0;

    public static final int i_DEFAULT = 1;

    public static final int i_DOUBLER = 2;

    public static final int i_ROCKETLAUNCHER = 3;

    public static final int i_FLAMETHROWER = 4;

    public static final int i_GRENADES = 5;

    public static final int i_DOUBLEGUN = 6;

    public static final int i_ELECTRO = 7;

    public static final int i_MACHINEGUN = 8;

    /**
     * addAmmo refuses to add ammo while weapon holds this value, comparing with the literal 9.
     */
    public static final int i_ITEMS = 9;

    /**
     * update gives i_JETPACK its own thrust and gravity rules, and Paint draws it from the weapons
     * texture, but setWeapon and shoot have no case for it.
     */
    public static final int i_JETPACK = 12;

    /**
     * i_TANK has no case of its own anywhere in this class, so Paint draws it through the default
     * case like i_DEFAULT.
     */
    public static final int i_TANK = 11;

    /**
     * PL_WIDTH and PL_HEIGHT are the collision box in pixels from (x, y). update probes tiles at
     * its edges, and Paint draws body cells of the same 14 by 13 size.
     */
    public static final int PL_WIDTH = 14;

    public static final int PL_HEIGHT = 13;

    /**
     * Scratch rectangles reused by every draw call in Paint, so no Rect is allocated per frame.
     */
    Rect dest = new Rect();

    Rect src = new Rect();

    int playerid;

    int coins = 0;

    /**
     * Starts at -1 in gameInit and is raised by one per addBeacon call.
     */
    int beacon;

    int lives;

    int maxLives;

    /**
     * Damage buffer granted by setAdrenaline. hit drains it before lives and spills any excess
     * into lives.
     */
    int extraLife;

    int ammo;

    int maxAmmo;

    /**
     * Added on top of every weapon's base capacity in setWeapon; gameReset zeroes it.
     */
    int ammoExtender;

    int score;

    int prevScore = 0;

    int prevCharacterID;

    /**
     * Starts at -1, which matches no case in setBaseWeapon and none of the character checks in
     * setWeapon, so base capacities apply.
     */
    int characterID = -1;

    /**
     * Horizontal speed cap in 1/16 pixel per tick. At slowMoFactor 0, 40 is 2.5 pixels per tick.
     */
    int maxSpeed = 40;

    int shieldType;

    /**
     * Armor points taken before any other damage; setShield sets it and armorCounterMax together.
     */
    int armorCounter;

    int armorCounterMax;

    int level;

    int weapon;

    int oldWeapon;

    boolean hasSpecialDrink;

    int specialDrinkCounter;

    boolean hasContinue;

    int x;

    int y;

    // positions in 1/16th of a pixel
    int floatX;

    int floatY;

    /**
     * Speeds are in 1/16 pixel per tick and are shifted right by myWorld.slowMoFactor before being
     * added to floatX or floatY.
     */
    int xSpeed;

    int ySpeed;

    /**
     * Added to ySpeed while airborne in the live branch of update. In the dead or dropped branch
     * it serves as the bounce speed and gates gravity.
     */
    int yIncrease;

    boolean onGround;

    /**
     * Ticks left in which a jump is still accepted after leaving the ground; setOnGround sets it
     * to 4.
     */
    int onGroundCountdown;

    boolean atStairs;

    /**
     * While positive, a falling player over a stairs tile stands on it instead of dropping
     * through.
     */
    int atStairsCount;

    boolean visible;

    boolean inCover;

    /**
     * Negative while counting toward a cover shout, positive while cooling down after one; see the
     * cover block near the end of the live branch in update.
     */
    int coverShout;

    boolean onChopper;

    int SpriteSet;

    /**
     * Column offset in pixels into the skin sheet; its values step in 14s, one sprite width.
     */
    int Frame;

    /**
     * Cycles through 42, 56 and 70 in update. The constructor offsets the start by playerid, so
     * players do not idle in step.
     */
    int idleFrame;

    int idleFrameDelay;

    /**
     * Ticks since the last jump, action, left or right input; above 32, Paint shows the weapon
     * held upright.
     */
    int idle;

    int FrameDelay;

    /**
     * While positive, update counts it down and leaves Frame as it is.
     */
    int FrameStep;

    /**
     * Row offset into the sheets: 0 when facing right, 13 (one sprite height) when facing left.
     */
    int MirrorFrame;

    int myDirection;

    /**
     * shoot sets it to 8 and update counts it down; Paint draws the mouth overlay while it is
     * positive.
     */
    int openMouth;

    /**
     * gameInit sets it to 8, and input is ignored until update has counted it down to 0.
     */
    int noMoveCount;

    /**
     * Three-tick counter after a landed hit; Paint shifts the source rows by 61 while it is
     * positive.
     */
    int hitCounter;

    /**
     * hit does nothing while this is positive. Each landed hit sets it to 16, and it is counted
     * down only in the live branch of update.
     */
    int invincableCounter;

    boolean Died;

    boolean Dropped;

    /**
     * Length of the death or drop sequence in ticks. When update brings it to 0, Dropped clears
     * and vertical speed stops.
     */
    int diedCounter;

    /**
     * Set to 255 by addLife and faded by 8 per update call, so it lasts 32 ticks.
     */
    int flashStatus;

    boolean leftPressed;

    boolean rightPressed;

    boolean downPressed;

    boolean jumpPressed;

    /**
     * Must be true before a ground jump is taken again, so holding jump does not jump repeatedly.
     */
    boolean jumpReleased;

    boolean actionPressed;

    boolean actionReleased;

    boolean upPressed;

    /**
     * Cooldown set by shoot. update subtracts 16 >> slowMoFactor each tick and only fires again
     * once it is 0 or less.
     */
    int actionDelay;

    int actionBlocked;

    /**
     * Sound request flags: they are set throughout this class, and only gameInit clears them here.
     */
    boolean doDieSound;

    boolean doHitSound;

    boolean doLandSound;

    boolean doShootSound;

    boolean doJumpSound;

    boolean doGrabSound;

    boolean doChatSound;

    boolean doScoreCheck;

    /**
     * Skips input handling in update. update clears it and onElevator at the end of each live
     * tick.
     */
    boolean blockPlayerMovement;

    boolean transport;

    boolean inDropIn;

    boolean onChute;

    boolean onElevator;

    boolean inDoor;

    boolean atDoor;

    boolean inVehicle;

    boolean killedVehicle;

    boolean doSwapShield;

    boolean doLoseShield;

    boolean showBeacon;

    boolean isBeacon;

    /**
     * Sprite alpha from 0 to 255 during a door transition. update steps it by 32 toward
     * doorAlphaTarget, and Paint divides it by 255.
     */
    int doorAlpha;

    int doorAlphaTarget;

    /**
     * Set when a door fade reaches its dark point with both door targets negative, meaning there
     * is no in-room position to move to.
     */
    boolean doorLoadRoom;

    int doorTargetID;

    /**
     * Pixel position the player is moved to at the dark point of a door fade, used unless both
     * coordinates are negative.
     */
    int doorTargetX;

    int doorTargetY;

    int stAlpha;

    int stFaceY;

    int stFaceDelay;

    int stFaceYSpeed;

    int stBoxY;

    int stBoxYSpeed;

    int stInfoID;

    /**
     * Sets the identity and the starting idle frame. For playerID 1, idleFrame is 1 * 14 + 42 =
     * 56, one sprite further along the cycle than ID 0; values past 70 are wrapped to 42 by
     * update. Stats stay at zero until gameReset, and position until gameInit.
     */
    public Player(int playerID) {
        this.playerid = playerID;
        this.visible = true;
        this.idleFrame = playerID * 14 + 42;
        this.idleFrameDelay = 16;
        this.idle = 0;
    }

    /**
     * Restores per-game stats: 32 lives (24 in hard mode), full ammo, no buffer or extender, alive
     * and visible. The weapon is set to i_DEFAULT first, so setBaseWeapon keeps it when
     * characterID matches no case. characterID must already be set for the character's base weapon
     * to apply.
     */
    public void gameReset(TileMap myWorld) {
        this.maxLives = 32;
        this.maxAmmo = 128;
        if (myWorld.isHardMode)
            this.maxLives = 24;
        this.extraLife = 0;
        this.lives = this.maxLives;
        this.ammo = this.maxAmmo;
        this.ammoExtender = 0;
        this.visible = true;
        this.onChute = false;
        this.inDropIn = false;
        this.weapon = i_DEFAULT;
        setSpeed();
        setBaseWeapon();
        this.coverShout = 0;
        this.Died = false;
        this.diedCounter = 0;
        this.flashStatus = 0;
    }

    /**
     * Moves the player to pixel position (tx, ty) and stops it, keeping floatX and floatY at 16
     * times the pixel values. No other state is reset.
     */
    public void setPlayer(int tx, int ty) {
        this.x = tx;
        this.y = ty;
        this.floatX = this.x << 4;
        this.floatY = this.y << 4;
        this.xSpeed = 0;
        this.ySpeed = 0;
    }

    /**
     * Places the player at tile (tx, ty) and clears per-room state. Tiles are 16 pixels, so tx = 3
     * gives x = 48 and floatX = 768. The eight-tick noMoveCount keeps input from acting at once.
     */
    public void gameInit(int tx, int ty) {
        this.x = tx << 4;
        this.y = ty << 4;
        this.floatX = this.x << 4;
        this.floatY = this.y << 4;
        this.xSpeed = 1;
        this.ySpeed = 0;
        this.yIncrease = 0;
        this.onGround = true;
        this.onElevator = false;
        this.onGroundCountdown = 0;
        this.Frame = 0;
        this.FrameDelay = 0;
        // A player placed right of pixel 240 starts on the left-facing sprite rows.
        if (this.x > 240) {
            this.MirrorFrame = 13;
            this.myDirection = 1;
        } else {
            this.MirrorFrame = 0;
            this.myDirection = 1;
        }
        this.invincableCounter = 0;
        this.hitCounter = 0;
        resetMovement();
        this.actionReleased = true;
        this.actionBlocked = 0;
        this.doHitSound = false;
        this.doDieSound = false;
        this.doLandSound = false;
        this.doShootSound = false;
        this.doJumpSound = false;
        this.doGrabSound = false;
        this.doChatSound = false;
        this.blockPlayerMovement = false;
        this.transport = false;
        this.noMoveCount = 8;
        this.actionDelay = 0;
        this.Dropped = false;
        this.inDoor = false;
        this.atDoor = false;
        this.inVehicle = false;
        this.killedVehicle = false;
        this.openMouth = 0;
        // Door alpha starts opaque, with no fade pending.
        this.doorAlpha = this.doorAlphaTarget = 255;
        this.doorLoadRoom = false;
        this.beacon = -1;
        this.showBeacon = false;
        this.isBeacon = false;
        this.onChopper = false;
        this.inDoor = false;
        this.atDoor = false;
        this.doorLoadRoom = false;
        this.inDropIn = false;
        this.hasSpecialDrink = false;
    }

    /**
     * Type 0 strips armor and raises doLoseShield, 1 gives 16 armor points and 2 gives 96. Any
     * other type still changes shieldType and raises doSwapShield but leaves the counters alone.
     */
    public final void setShield(int newShieldType) {
        this.shieldType = newShieldType;
        this.doSwapShield = true;
        switch (this.shieldType) {
            case 0:
                this.armorCounter = 0;
                this.doLoseShield = true;
                break;
            case 1:
                this.armorCounter = 16;
                this.armorCounterMax = 16;
                break;
            case 2:
                this.armorCounter = 96;
                this.armorCounterMax = 96;
                break;
        }
    }

    /**
     * Applies damage unless the player is invincible, dead or still within hitCounter. Damage is
     * damagePerc percent of maxLives, rounded and at least 1: with maxLives 32, 10 percent gives
     * 3.2, rounded to 3, and 1 percent gives 0.32, raised to 1. Armor absorbs it first, then
     * extraLife, then lives. Each landed hit opens 16 ticks of invincibility.
     */
    public void hit(int damagePerc, int hitDir) {
        if (this.invincableCounter <= 0)
            if (!this.Died)
                if (this.hitCounter <= 0) {
                    // Blood is thrown toward hitDir's side; only the sign of hitDir matters.
                    if (hitDir < 0) {
                        myCanvas.fxAdd(this.x + myCanvas.getRandom(16), this.y + myCanvas.getRandom(16) - 8, FX.fBLOODDEBRI, -1);
                    } else {
                        myCanvas.fxAdd(this.x + myCanvas.getRandom(16), this.y + myCanvas.getRandom(16) - 8, FX.fBLOODDEBRI, 1);
                    }
                    myCanvas.fxAdd(this.x + myCanvas.getRandom(16), this.y + myCanvas.getRandom(16) - 8, FX.fZING, myCanvas.getRandom(2));
                    this.hitCounter = 3;
                    this.invincableCounter = 16;
                    int dmg = Math.round(this.maxLives / 100.0F * damagePerc);
                    if (dmg < 1)
                        dmg = 1;
                    // Armor takes the whole hit even if it has fewer points left. Dropping it to 0
                    // strips the shield through setShield(0).
                    if (this.armorCounter > 0) {
                        this.armorCounter -= dmg;
                        if (this.armorCounter <= 0) {
                            this.armorCounter = 0;
                            setShield(0);
                        }
                    } else if (this.extraLife > 0) {
                        // When the buffer is overdrawn, only the excess reaches lives: extraLife 2
                        // and dmg 5 leave extraLife at -3 and take 3 lives. The negative value
                        // then sends later hits straight to lives.
                        this.extraLife -= dmg;
                        if (this.extraLife < 0)
                            this.lives -= -this.extraLife;
                    } else {
                        this.lives -= dmg;
                    }
                    this.doHitSound = true;
                    // Lethal damage inside a vehicle destroys the vehicle instead. Lives refill,
                    // so the death check below does not fire, and the weapon returns to i_DEFAULT.
                    if (this.lives < 1 && this.inVehicle) {
                        this.lives = this.maxLives;
                        this.inVehicle = false;
                        this.killedVehicle = true;
                        setWeapon(i_DEFAULT, false);
                    }
                    // On death, xSpeed takes hitDir's sign at magnitude 64 (with hitDir 0 it
                    // follows the facing). Frame 70 is chosen when that push is against the
                    // facing, and 84 when it is along it.
                    if (this.lives <= 0) {
                        this.lives = 0;
                        initDie();
                        // Ten extra blood effects are added on the killing hit.
                        int i = 10;
                        while (--i >= 0) {
                            if (hitDir < 0) {
                                myCanvas.fxAdd(this.x + myCanvas.getRandom(16), this.y + myCanvas.getRandom(16) - 8, FX.fBLOODDEBRI, -1);
                            } else {
                                myCanvas.fxAdd(this.x + myCanvas.getRandom(16), this.y + myCanvas.getRandom(16) - 8, FX.fBLOODDEBRI, 1);
                            }
                        }
                        if (this.myDirection > 0) {
                            if (hitDir < 0) {
                                this.Frame = 70;
                                this.xSpeed = -64;
                            } else {
                                this.Frame = 84;
                                this.xSpeed = 64;
                            }
                        } else if (hitDir > 0) {
                            this.Frame = 70;
                            this.xSpeed = 64;
                        } else {
                            this.Frame = 84;
                            this.xSpeed = -64;
                        }
                    }
                }
    }

    /**
     * Turns a bullet into a hit: its energy becomes the damage percentage, and its horizontal
     * direction becomes hitDir (right when xSpeed is positive, left otherwise).
     */
    public void die(Bullets myBullet) {
        if (myBullet.xSpeed > 0) {
            hit(myBullet.energy, 1);
        } else {
            hit(myBullet.energy, -1);
        }
    }

    /**
     * Starts the death sequence once; later calls return early. diedCounter 200 sets the sequence
     * length, and yIncrease -80 is both the first upward speed and the start of the bounce series
     * in update's dead branch.
     */
    public void initDie() {
        if (this.Died)
            return;
        this.Died = true;
        this.diedCounter = 200;
        this.doDieSound = true;
        this.yIncrease = -80;
        this.ySpeed = -80;
        this.hasSpecialDrink = false;
    }

    /**
     * Knocks the player down without dying. Dropped sends update into the same ballistic branch as
     * death for 64 ticks, after which Dropped clears and control returns. The call is ignored
     * while a sequence is running with y below 80. Facing right, a negative initDir picks frame 70
     * and any other value 84; facing left, a positive initDir picks 84 and any other value 70.
     */
    public void initFakeDie(int initDir) {
        if (this.y < 80 && this.diedCounter > 0)
            return;
        this.yIncrease = -80;
        this.ySpeed = -80;
        this.hasSpecialDrink = false;
        this.Dropped = true;
        this.diedCounter = 64;
        if (this.myDirection > 0) {
            if (initDir < 0) {
                this.Frame = 70;
            } else {
                this.Frame = 84;
            }
            this.xSpeed = initDir * 64;
        } else {
            if (initDir > 0) {
                this.Frame = 84;
            } else {
                this.Frame = 70;
            }
            this.xSpeed = initDir * 64;
        }
    }

    /**
     * Only raises transport, which update reads to skip input handling; repeat calls change
     * nothing.
     */
    public void teleport() {
        if (this.transport)
            return;
        this.transport = true;
    }

    /**
     * Drops all held inputs except down and up, and marks jump as released so the next jump press
     * is accepted.
     */
    public void resetMovement() {
        this.leftPressed = false;
        this.rightPressed = false;
        this.jumpPressed = false;
        this.actionPressed = false;
        this.jumpReleased = true;
    }

    /**
     * doScoreCheck is raised with every score change.
     */
    public final void addScore(int scoreValue) {
        this.score += scoreValue;
        this.doScoreCheck = true;
    }

    public final void addCoin(int coinValue) {
        this.coins += coinValue;
    }

    /**
     * Restores the default horizontal cap of 40 that update uses.
     */
    public final void setSpeed() {
        this.maxSpeed = 40;
    }

    /**
     * Refills lives and grants a 16-point buffer that hit drains before lives.
     */
    public final void setAdrenaline() {
        this.lives = this.maxLives;
        this.extraLife = 16;
    }

    /**
     * Switches weapon and refills ammo to the new capacity. Capacity is a per-weapon base, larger
     * for certain characterID values, plus ammoExtender: characterID 3 taking i_ROCKETLAUNCHER
     * gets 32 + ammoExtender, anyone else 16 + ammoExtender. IDs with no case keep the previous
     * maxAmmo before ammoExtender is added. The grab sound and oldWeapon record happen only with
     * playSound, a current weapon other than i_KNIFE, and a real change.
     */
    public final void setWeapon(int weaponID, boolean playSound) {
        if (playSound && this.weapon != i_KNIFE && this.weapon != weaponID) {
            this.doGrabSound = true;
            this.oldWeapon = this.weapon;
        }
        switch (weaponID) {
            case i_KNIFE:
                this.ammo = 0;
                break;
            case i_DEFAULT:
                this.maxAmmo = 128;
                break;
            case i_DOUBLER:
                // Character IDs 1 and 2 both get the larger doubler capacity.
                if (this.characterID > 0 && this.characterID < 3) {
                    this.maxAmmo = 80;
                    break;
                }
                this.maxAmmo = 64;
                break;
            case i_ROCKETLAUNCHER:
                if (this.characterID == 3) {
                    this.maxAmmo = 32;
                    break;
                }
                this.maxAmmo = 16;
                break;
            case i_FLAMETHROWER:
                if (this.characterID == 0) {
                    this.maxAmmo = 128;
                    break;
                }
                this.maxAmmo = 64;
                break;
            case i_GRENADES:
                if (this.characterID == 5) {
                    this.maxAmmo = 24;
                    break;
                }
                this.maxAmmo = 12;
                break;
            case i_DOUBLEGUN:
                if (this.characterID == 4) {
                    this.maxAmmo = 40;
                    break;
                }
                this.maxAmmo = 24;
                break;
            case i_ELECTRO:
                if (this.characterID == 2) {
                    this.maxAmmo = 32;
                    break;
                }
                this.maxAmmo = 24;
                break;
            case i_MACHINEGUN:
                if (this.characterID == 6) {
                    this.maxAmmo = 128;
                    break;
                }
                this.maxAmmo = 96;
                break;
        }
        // ammoExtender is added after the switch, so every weapon ID passes through it, the knife
        // included.
        this.maxAmmo += this.ammoExtender;
        this.ammo = this.maxAmmo;
        this.weapon = weaponID;
    }

    /**
     * Maps characterID 0 to 6 to a starting weapon via setWeapon without sound. Any other ID,
     * including the initial -1, leaves the weapon unchanged.
     */
    public final void setBaseWeapon() {
        switch (this.characterID) {
            case 0:
                setWeapon(i_FLAMETHROWER, false);
                break;
            case 1:
                setWeapon(i_DEFAULT, false);
                break;
            case 2:
                setWeapon(i_ELECTRO, false);
                break;
            case 3:
                setWeapon(i_ROCKETLAUNCHER, false);
                break;
            case 4:
                setWeapon(i_DOUBLEGUN, false);
                break;
            case 5:
                setWeapon(i_GRENADES, false);
                break;
            case 6:
                setWeapon(i_MACHINEGUN, false);
                break;
        }
    }

    /**
     * Fires one shot of the current weapon. It spawns bullets through myCanvas.bulletAdd, adds
     * effects, applies recoil to xSpeed, spends ammo and sets actionDelay. update calls it once
     * actionDelay is used up. Nothing is fired on stairs.
     */
    public final void shoot(TileMap myWorld) {
        if (this.atStairs)
            return;
        int owner = Bullets.OWNER_PLAYER;
        // Player 2 fires as OWNER_PLAYER2, everyone else as OWNER_PLAYER.
        if (this.playerid == 2)
            owner = Bullets.OWNER_PLAYER2;
        // cOffset shifts the shot's y by -8 in cover and adds the heightMap value for the column
        // under x, the same offset update adds to y on the ground.
        int cOffset = 0;
        if (this.inCover)
            cOffset -= 8;
        cOffset += myWorld.heightMap[this.x >> 4];
        // Paint draws the mouth overlay for 8 ticks after each shot.
        this.openMouth = 8;
        // The knife and flamethrower get no muzzle flash. An uncovered double gun flashes on both
        // sides, since it fires both ways.
        if (this.weapon != i_KNIFE)
            if (this.weapon != i_FLAMETHROWER) {
                if (this.myDirection < 0) {
                    myCanvas.fxAdd(this.x - 8, this.y + cOffset, FX.fMUZZLEFLASH, this.myDirection);
                } else {
                    myCanvas.fxAdd(this.x + 13, this.y + cOffset, FX.fMUZZLEFLASH, this.myDirection);
                }
                if (this.weapon == i_DOUBLEGUN && !this.inCover)
                    if (this.myDirection > 0) {
                        myCanvas.fxAdd(this.x - 8, this.y + cOffset, FX.fMUZZLEFLASH, -this.myDirection);
                    } else {
                        myCanvas.fxAdd(this.x + 13, this.y + cOffset, FX.fMUZZLEFLASH, -this.myDirection);
                    }
            }
        switch (this.weapon) {
            case i_KNIFE:
                if (this.myDirection > 0) {
                    myCanvas.bulletAdd(owner, Bullets.bTRIGGEREXPLODE, this.x + 18, this.y, 8);
                } else {
                    myCanvas.bulletAdd(owner, Bullets.bTRIGGEREXPLODE, this.x - 4, this.y, 8);
                }
                // The knife spends no ammo; its 80 delay also drives Paint's stab pose while the
                // delay is above 32.
                this.actionDelay = 80;
                this.doShootSound = true;
                break;
            case i_DEFAULT:
                if (this.myDirection < 0) {
                    myCanvas.bulletAdd(owner, Bullets.bDEFAULT, this.x, this.y + 7 + cOffset, this.myDirection);
                    // Recoil pushes xSpeed against the facing by 4. With no direction held, update
                    // lets it decay by 1 per tick while actionDelay runs, instead of stopping at
                    // once.
                    this.xSpeed += 4;
                } else {
                    myCanvas.bulletAdd(owner, Bullets.bDEFAULT, this.x + 7, this.y + 7 + cOffset, this.myDirection);
                    this.xSpeed -= 4;
                }
                myCanvas.fxAdd(this.x + myCanvas.getRandom(12), this.y + 8, FX.fSHELL, this.myDirection);
                this.doShootSound = true;
                this.ammo--;
                // At slowMoFactor 0, update removes 16 per tick, so 64 is spent over the next four
                // ticks and the next shot comes on the fifth. At slowMoFactor 1 it removes 8, and
                // the wait doubles.
                this.actionDelay = 64;
                break;
            case i_DOUBLER:
                if (this.myDirection < 0) {
                    myCanvas.bulletAdd(owner, Bullets.bDEFAULT, this.x, this.y + 7 + cOffset, this.myDirection);
                    myCanvas.bulletAdd(owner, Bullets.bDEFAULT, this.x, this.y + 5 + cOffset, this.myDirection);
                    this.xSpeed += 4;
                } else {
                    myCanvas.bulletAdd(owner, Bullets.bDEFAULT, this.x + 7, this.y + 7 + cOffset, this.myDirection);
                    myCanvas.bulletAdd(owner, Bullets.bDEFAULT, this.x + 7, this.y + 5 + cOffset, this.myDirection);
                    this.xSpeed -= 4;
                }
                myCanvas.fxAdd(this.x + myCanvas.getRandom(12), this.y + 8, FX.fSHELL, this.myDirection);
                myCanvas.fxAdd(this.x + myCanvas.getRandom(12), this.y + 8, FX.fSHELL, this.myDirection);
                this.doShootSound = true;
                // The doubler fires two bullets 2 pixels apart and spends 2 ammo per shot, so an
                // odd count can end at -1, which the fallback below handles like 0.
                this.ammo -= 2;
                this.actionDelay = 128;
                break;
            case i_ROCKETLAUNCHER:
                if (this.myDirection < 0) {
                    myCanvas.bulletAdd(owner, Bullets.bROCKET, this.x, this.y + cOffset, this.myDirection);
                    // Rocket recoil replaces xSpeed outright rather than adding to it.
                    this.xSpeed = 16;
                } else {
                    myCanvas.bulletAdd(owner, Bullets.bROCKET, this.x + 7, this.y + cOffset, this.myDirection);
                    this.xSpeed = -16;
                }
                this.doShootSound = true;
                this.ammo--;
                this.actionDelay = 192;
                break;
            case i_FLAMETHROWER:
                if (this.myDirection < 0) {
                    // The flamethrower ignores cOffset and fires from y + 4. Its delay of 16 is
                    // used up in one tick, so it can fire every second tick at normal speed.
                    myCanvas.bulletAdd(owner, Bullets.bFLAMETHROWER, this.x, this.y + 4, this.myDirection);
                } else {
                    myCanvas.bulletAdd(owner, Bullets.bFLAMETHROWER, this.x + 7, this.y + 4, this.myDirection);
                }
                this.doShootSound = true;
                this.ammo--;
                this.actionDelay = 16;
                break;
            case i_GRENADES:
                // A thrown grenade hops the player up by 16 when grounded and pushes them back by
                // 8. Both branches spawn the grenade at x; only the recoil sign differs.
                if (this.myDirection < 0) {
                    myCanvas.bulletAdd(owner, Bullets.bGRENADE, this.x, this.y + 8, this.myDirection);
                    if (this.onGround)
                        this.ySpeed = -16;
                    this.onGround = false;
                    this.xSpeed = 8;
                }
                if (this.myDirection > 0) {
                    myCanvas.bulletAdd(owner, Bullets.bGRENADE, this.x, this.y + 8, this.myDirection);
                    if (this.onGround)
                        this.ySpeed = -16;
                    this.onGround = false;
                    this.xSpeed = -8;
                }
                this.doShootSound = true;
                this.ammo--;
                this.actionDelay = 192;
                break;
            case i_DOUBLEGUN:
                if (this.inCover) {
                    if (this.myDirection < 0) {
                        myCanvas.bulletAdd(owner, Bullets.bDEFAULT, this.x, this.y + 7 + cOffset, this.myDirection);
                        myCanvas.bulletAdd(owner, Bullets.bDEFAULT, this.x, this.y + 5 + cOffset, this.myDirection);
                        this.xSpeed += 4;
                    } else {
                        myCanvas.bulletAdd(owner, Bullets.bDEFAULT, this.x + 7, this.y + 7 + cOffset, this.myDirection);
                        myCanvas.bulletAdd(owner, Bullets.bDEFAULT, this.x + 7, this.y + 5 + cOffset, this.myDirection);
                        this.xSpeed -= 4;
                    }
                } else if (this.ammo % 2 == 0) {
                    myCanvas.bulletAdd(owner, Bullets.bDEFAULT, this.x, this.y + 7, -this.myDirection);
                } else {
                    myCanvas.bulletAdd(owner, Bullets.bDEFAULT, this.x + 7, this.y + 7, this.myDirection);
                }
                myCanvas.fxAdd(this.x + myCanvas.getRandom(12), this.y + 8, FX.fSHELL, this.myDirection);
                this.doShootSound = true;
                this.ammo--;
                this.actionDelay = 64;
                break;
            case i_ELECTRO:
                if (this.myDirection < 0) {
                    myCanvas.bulletAdd(owner, Bullets.bELECTRO, this.x, this.y + 4 + cOffset, this.myDirection);
                    this.xSpeed += 4;
                } else {
                    myCanvas.bulletAdd(owner, Bullets.bELECTRO, this.x + 7, this.y + 4 + cOffset, this.myDirection);
                    this.xSpeed -= 4;
                }
                this.doShootSound = true;
                this.ammo--;
                // 384 is the longest cooldown: 24 ticks of countdown at normal speed.
                this.actionDelay = 384;
                break;
            case i_MACHINEGUN:
                if (this.myDirection < 0) {
                    // Machine gun bullets get a random vertical spread from myCanvas.getRandom(4).
                    myCanvas.bulletAdd(owner, Bullets.bMACHINEGUN, this.x, this.y + 5 + cOffset + myCanvas.getRandom(4), this.myDirection);
                    this.xSpeed += 4;
                } else {
                    myCanvas.bulletAdd(owner, Bullets.bMACHINEGUN, this.x + 7, this.y + 5 + cOffset + myCanvas.getRandom(4), this.myDirection);
                    this.xSpeed -= 4;
                }
                myCanvas.fxAdd(this.x + myCanvas.getRandom(12), this.y + 8, FX.fSHELL, this.myDirection);
                this.doShootSound = true;
                this.ammo--;
                this.actionDelay = 32;
                break;
        }
        // Emptying any weapon above i_DEFAULT, including i_TANK and i_JETPACK, falls back to
        // i_DEFAULT with full ammo, and emptying i_DEFAULT falls back to the knife. Weapon 0
        // matches neither condition.
        if (this.ammo <= 0 && this.weapon > i_DEFAULT) {
            setWeapon(i_DEFAULT, true);
        } else if (this.ammo <= 0 && this.weapon == i_DEFAULT) {
            setWeapon(i_KNIFE, true);
        }
    }

    /**
     * Refills lives and ammo and clears Died, but leaves diedCounter, Dropped and position as they
     * are.
     */
    public final void regenerate() {
        this.lives = this.maxLives;
        this.ammo = this.maxAmmo;
        this.Died = false;
    }

    /**
     * Adds lives capped at maxLives and starts the 255 flash that update fades out.
     */
    public final void addLife(int extraLives) {
        this.lives += extraLives;
        if (this.lives > this.maxLives)
            this.lives = this.maxLives;
        this.flashStatus = 255;
    }

    /**
     * Adds ammo capped at maxAmmo, and is ignored while weapon is 9 (i_ITEMS). Picking up ammo
     * with the knife switches to i_DEFAULT, and setWeapon then refills to the full default
     * capacity whatever amount was added.
     */
    public final void addAmmo(int extraAmmo) {
        if (this.weapon == 9)
            return;
        this.ammo += extraAmmo;
        if (this.ammo > this.maxAmmo)
            this.ammo = this.maxAmmo;
        if (this.weapon == i_KNIFE)
            setWeapon(i_DEFAULT, false);
    }

    public final void addBeacon() {
        this.beacon++;
    }

    /**
     * Advances the player one tick; an invisible player only has its flash faded. A living,
     * undropped player either plays a door fade, or handles input, animation, gravity, tile
     * collision, screen clamps and firing. A dead or dropped player instead moves ballistically
     * with bounces until diedCounter runs out. All motion is in 1/16 pixel units shifted right by
     * myWorld.slowMoFactor, so a factor of 1 halves every step.
     */
    public void update(TileMap myWorld) {
        if (this.flashStatus > 0) {
            this.flashStatus -= 8;
            if (this.flashStatus < 0)
                this.flashStatus = 0;
        }
        if (!this.visible)
            return;
        if (this.hitCounter > 0)
            this.hitCounter--;
        this.atStairs = false;
        // Stairs are detected from the tile under the sprite's middle, 7 pixels in and 6 down.
        // Rows 0 and above are not tested.
        int cTileX = this.x + 7 >> 4;
        int cTileY = this.y + 6 >> 4;
        if (cTileY > 0 &&
                myWorld.get(cTileX, cTileY) == TileMap.cSTAIRS)
            this.atStairs = true;
        // Spikes are checked at y + 8 and only while grounded. hit(1, ...) deals 1 percent of
        // maxLives, at least 1, and the 16-tick invincibility from hit paces repeated damage.
        cTileX = this.x + 7 >> 4;
        cTileY = this.y + 8 >> 4;
        if (this.onGround && cTileY > 0 &&
                myWorld.get(cTileX, cTileY) == TileMap.cSPIKES)
            if (this.myDirection > 0) {
                hit(1, 1);
            } else {
                hit(1, -1);
            }
        // Per-tick flags are cleared before being recomputed below; only the wall checks set
        // inCover again.
        this.showBeacon = false;
        this.isBeacon = false;
        this.inCover = false;
        if (this.openMouth > 0)
            this.openMouth--;
        if (!this.Died && !this.Dropped) {
            if (this.invincableCounter > 0)
                this.invincableCounter--;
            int prevSlowMo;
            // A door transition replaces all movement. Alpha falls by 32 per tick to
            // doorAlphaTarget (255 to 0 in eight steps). At that dark point the player is moved to
            // the door target, and alpha then rises by 32 per tick back to 255, ending inDoor.
            if (this.inDoor) {
                if (this.doorAlpha > this.doorAlphaTarget) {
                    this.doorAlpha -= 32;
                    if (this.doorAlpha <= this.doorAlphaTarget) {
                        this.doorAlpha = this.doorAlphaTarget;
                        this.doorAlphaTarget = 255;
                        // With both targets negative there is no position to move to. doorLoadRoom
                        // is raised, and alpha is left one above the target so the fade-in branch
                        // is not entered.
                        if (this.doorTargetY < 0 && this.doorTargetX < 0) {
                            this.doorLoadRoom = true;
                            this.doorAlpha = this.doorAlphaTarget + 1;
                        } else {
                            this.x = this.doorTargetX;
                            this.y = this.doorTargetY;
                            this.floatX = this.x << 4;
                            this.floatY = this.y << 4;
                        }
                    }
                } else if (this.doorAlpha < this.doorAlphaTarget) {
                    this.doorAlpha += 32;
                    if (this.doorAlpha >= this.doorAlphaTarget) {
                        this.doorAlpha = this.doorAlphaTarget;
                        this.inDoor = false;
                    }
                }
                return;
            }
            // The factor read here is written back at the end of this branch.
            prevSlowMo = myWorld.slowMoFactor;
            if (this.noMoveCount > 0)
                this.noMoveCount--;
            // Any jump, action, left or right input resets the idle count.
            this.idle++;
            if (this.jumpPressed || this.actionPressed || this.leftPressed || this.rightPressed)
                this.idle = 0;
            // At slowMoFactor 0 the 128 delay lasts eight ticks per idle frame, and at 1 it lasts
            // sixteen. Frames run 42, 56, 70, then wrap to 42.
            this.idleFrameDelay -= 16 >> myWorld.slowMoFactor;
            if (this.idleFrameDelay <= 0) {
                this.idleFrameDelay = 128;
                this.idleFrame += 14;
                if (this.idleFrame > 70)
                    this.idleFrame = 42;
            }
            // Input is handled only when not transporting, not blocked, and after the noMoveCount
            // wait.
            if (!this.transport && !this.blockPlayerMovement)
                if (this.noMoveCount == 0) {
                    // A drop-in forces a fixed fall speed and ignores all input.
                    if (this.inDropIn) {
                        this.ySpeed = 128;
                    } else {
                        // In a vehicle the player is held still, and a fresh jump press leaves it
                        // with an upward speed of 64. The early return skips the rest of the tick,
                        // including animation, gravity and collision.
                        if (this.inVehicle) {
                            this.xSpeed = 0;
                            this.ySpeed = 0;
                            if (this.jumpPressed && this.jumpReleased) {
                                this.inVehicle = false;
                                this.ySpeed = -64;
                                this.doJumpSound = true;
                                this.onGroundCountdown = 0;
                                this.onGround = false;
                            } else if (!this.jumpPressed) {
                                this.jumpReleased = true;
                            }
                            return;
                        }

                        // Pressing against the current motion first zeroes xSpeed; then each tick
                        // adds 4 up to maxSpeed, so from rest it takes 10 ticks to reach 40.
                        if (this.leftPressed) {
                            if (this.xSpeed > 0)
                                this.xSpeed = 0;
                            this.xSpeed -= 4;
                            if (this.xSpeed < -this.maxSpeed)
                                this.xSpeed = -this.maxSpeed;
                            this.myDirection = -1;
                        } else if (this.rightPressed) {
                            if (this.xSpeed < 0)
                                this.xSpeed = 0;
                            this.xSpeed += 4;
                            if (this.xSpeed > this.maxSpeed)
                                this.xSpeed = this.maxSpeed;
                            this.myDirection = 1;
                        } else if (this.actionDelay > 0) {
                            if (this.xSpeed > 0) {
                                this.xSpeed--;
                            } else if (this.xSpeed < 0) {
                                this.xSpeed++;
                            }
                        } else {
                            this.xSpeed = 0;
                        }
                        // the jetpack thrusts on the action button
                        if (this.weapon == i_JETPACK &&
                                this.actionPressed)
                            this.jumpPressed = true;
                        // A jump is accepted on a fresh press, on any press while on stairs, or on
                        // up while on stairs.
                        if ((this.jumpPressed && (this.jumpReleased || this.atStairs)) || (this.upPressed && this.atStairs)) {
                            // Jetpack thrust lowers ySpeed by 16 >> slowMoFactor each tick while
                            // ySpeed is above -32. It keeps jumpReleased true, so holding keeps
                            // thrusting.
                            if (this.weapon == i_JETPACK) {
                                if (this.ySpeed > -32)
                                    this.ySpeed -= 16 >> myWorld.slowMoFactor;
                                this.jumpReleased = true;
                            } else if (this.atStairs) {
                                this.ySpeed = -32;
                                this.onGround = false;
                                this.onGroundCountdown = 0;
                                this.atStairsCount = 16;
                            } else if (this.onGroundCountdown > 0 || this.onGround) {
                                this.jumpReleased = false;
                                if (this.atDoor) {
                                    this.inDoor = true;
                                    this.doorAlpha = 255;
                                    this.doorAlphaTarget = 0;
                                    this.atDoor = false;
                                } else {
                                    myCanvas.fxAdd(this.x + 4, this.y + 5 + myWorld.heightMap[this.x >> 4], FX.fTWIRL, 0);
                                    // With yIncrease at 2, as after any landing, ySpeed gains 4
                                    // plus 2 per airborne tick, so a -72 jump reaches 0 after 12
                                    // ticks.
                                    this.ySpeed = -72;
                                    this.doJumpSound = true;
                                    this.onGroundCountdown = 0;
                                    this.onGround = false;
                                }
                            }
                        } else if (!this.jumpPressed) {
                            this.jumpReleased = true;
                        }
                    }
                }
            // atDoor is cleared every live tick, so it must be raised again before the next update
            // to stay true.
            this.atDoor = false;
            if (this.myDirection > 0) {
                this.MirrorFrame = 0;
            } else if (this.myDirection < 0) {
                this.MirrorFrame = 13;
            }
            // Body frame choice: on stairs, frames 98 and 112 alternate every 8 world ticks while
            // moving vertically. Rising shows 42; falling faster than 16 shows 56 unless on an
            // elevator; any other airborne time shows 14.
            if (this.FrameStep > 0) {
                this.FrameStep--;
            } else if (this.atStairs) {
                this.Frame = 98;
                if (this.ySpeed != 0 && myWorld.worldAge % 16 < 8)
                    this.Frame = 112;
                this.MirrorFrame = 0;
            } else {
                if (this.ySpeed < 0) {
                    this.Frame = 42;
                } else if (this.ySpeed > 16 && !this.onElevator) {
                    this.Frame = 56;
                } else if (!this.onGround) {
                    this.Frame = 14;
                } else if (this.xSpeed != 0) {
                    // Running first snaps to frame 14 with a 16-tick delay, then goes to 28. After
                    // that, every 8 ticks it picks 0 when getRandom(16) is below 4, else 14.
                    if (this.FrameDelay > 16 || this.Frame > 28) {
                        this.FrameDelay = 16;
                        this.Frame = 14;
                    }
                    if (this.FrameDelay > 0) {
                        this.FrameDelay--;
                    } else {
                        if (this.Frame < 28) {
                            this.Frame = 28;
                        } else if (myCanvas.getRandom(16) < 4) {
                            this.Frame = 0;
                        } else {
                            this.Frame = 14;
                        }
                        this.FrameDelay = 8;
                    }
                } else if (myCanvas.getRandom(96) < 16) {
                    this.Frame = 0;
                } else {
                    this.Frame = 14;
                }
            }
            // Vertical motion applies the previous tick's speed before this tick's gravity.
            this.floatY += this.ySpeed >> myWorld.slowMoFactor;
            if (this.onGroundCountdown > 0)
                this.onGroundCountdown--;
            // Gravity by state: on stairs, speed drifts to at most 8 unless jump is held, and down
            // forces a 32 descent. A drop-in accelerates by 32 while under 80, a parachute by 16
            // while under 32, the jetpack by 4 while not thrusting and under 96, and otherwise by
            // 4 while under 240.
            if (this.atStairs) {
                if (!this.jumpPressed && this.ySpeed < 8)
                    this.ySpeed++;
                if (this.downPressed)
                    this.ySpeed = 32;
            } else if (this.inDropIn) {
                if (this.ySpeed < 80)
                    this.ySpeed += 32;
                myCanvas.fxAdd(this.x + myCanvas.getRandom(8) - 4, this.y + myCanvas.getRandom(8), FX.fSMOKE, 0);
            } else if (this.onChute) {
                if (this.ySpeed < 32)
                    this.ySpeed += 16;
            } else if (this.weapon == i_JETPACK) {
                if (!this.jumpPressed && this.ySpeed < 96)
                    this.ySpeed += 4;
            } else if (this.ySpeed < 240) {
                this.ySpeed += 4;
            }
            this.y = this.floatY >> 4;
            // Fast climbs, with ySpeed below -96, leave a twirl trail on even pixel rows, except
            // with the flamethrower.
            if (this.ySpeed < -96 &&
                    this.y % 2 == 0 && this.weapon != i_FLAMETHROWER)
                myCanvas.fxAdd(this.x + 4, this.y + 13, FX.fTWIRL, 0);
            // Outside buildings, going below y 160 kills the player once, with a 48-tick sequence,
            // and parks them at y 320.
            if (this.y > 160 && !myWorld.inBuilding) {
                if (!this.Died) {
                    this.floatY = this.y << 4;
                    this.ySpeed = 0;
                    this.xSpeed = 0;
                    this.diedCounter = 48;
                    this.Died = true;
                }
                this.y = 320;
                this.floatY = this.y << 4;
            }
            if (this.xSpeed == 0 && this.ySpeed == 0 &&
                    this.atStairsCount > 0)
                this.atStairsCount--;
            // Vertical tile checks probe the columns under x + 1 and x + 13, one pixel inside each
            // edge of the 14-pixel box, so a box just touching a tile's side does not snag.
            int checkOffsetX1 = this.x + 1 >> 4;
            int checkOffsetX2 = this.x + PL_WIDTH - 1 >> 4;
            int checkOffsetY = this.y >> 4;
            // Rising or still: past the right map edge the player is set standing; past the left
            // edge or under open tiles they keep rising with yIncrease added. Under a solid tile
            // in the row of y, they stop and are placed 18 pixels below that row's top, so y 37 in
            // row 2 becomes 50.
            if (this.ySpeed <= 0) {
                if (checkOffsetX1 < 0 || checkOffsetX2 > TileMap.MAPWIDTH) {
                    if (checkOffsetX2 > TileMap.MAPWIDTH) {
                        this.y = (checkOffsetY << 4) + PL_HEIGHT + 1;
                        this.floatY = this.y << 4;
                        setOnGround(myWorld);
                        this.ySpeed = 0;
                    } else if (!this.onElevator) {
                        this.onGround = false;
                        if (this.ySpeed < 96)
                            this.ySpeed += this.yIncrease;
                    }
                } else if (myWorld.isSolidBelow(checkOffsetX1, checkOffsetY) || myWorld.isSolidBelow(checkOffsetX2, checkOffsetY)) {
                    this.ySpeed = 0;
                    this.y = (checkOffsetY << 4) + 16 + 2;
                    this.floatY = this.y << 4;
                } else if (!this.onElevator) {
                    this.onGround = false;
                    if (this.ySpeed < 96)
                        this.ySpeed += this.yIncrease;
                }
            } else {
                checkOffsetX1 = this.x + 1 >> 4;
                // Falling: the feet at y + 13 are tested at both edge columns. On solid ground, y
                // is set so the feet sit on the tile row's top; for example, y 38 has its feet in
                // row 3 and becomes 48 - 13 = 35. setOnGround runs before ySpeed is zeroed so it
                // can judge the landing speed.
                checkOffsetY = this.y + PL_HEIGHT >> 4;
                if (checkOffsetY >= 0 && (myWorld.isSolid(checkOffsetX1, checkOffsetY) || myWorld
                        .isSolid(this.x - 1 + PL_WIDTH >> 4, checkOffsetY))) {
                    this.yIncrease = 2;
                    this.y = (checkOffsetY << 4) - PL_HEIGHT;
                    this.floatY = this.y << 4;
                    setOnGround(myWorld);
                    if (this.atStairs && this.atStairsCount == 0)
                        this.atStairsCount = 32;
                    this.ySpeed = 0;
                } else if (myWorld.get(checkOffsetX1, checkOffsetY) == TileMap.cSTAIRS && this.atStairsCount > 0 && !
                        this.downPressed) {
                    this.atStairsCount--;
                    this.yIncrease = 2;
                    this.floatY -= this.ySpeed >> myWorld.slowMoFactor;
                    this.y = this.floatY >> 4;
                    setOnGround(myWorld);
                    this.ySpeed = 0;
                } else if (!this.onElevator) {
                    this.onGround = false;
                    if (this.ySpeed < 96)
                        this.ySpeed += this.yIncrease;
                }
            }
            // Horizontal clamps keep x at or above 0 and the left lockScreen, and no further right
            // than 12 pixels short of the view's right edge unless on the chopper. Each clamp also
            // zeroes xSpeed.
            this.floatX += this.xSpeed >> myWorld.slowMoFactor;
            this.x = this.floatX >> 4;
            if (this.x < 0) {
                this.x = 0;
                this.floatX = this.x << 4;
                this.xSpeed = 0;
            }
            if (myWorld.lockScreen > -1 && this.x < myWorld.lockScreen) {
                this.x = myWorld.lockScreen;
                this.floatX = this.x << 4;
                this.xSpeed = 0;
            }
            if (this.x >= myWorld.worldOffsetX + myWorld.displayW - 12 && !this.onChopper) {
                this.x = myWorld.worldOffsetX + myWorld.displayW - 12;
                this.floatX = this.x << 4;
                this.xSpeed = 0;
            }
            // When the camera is the view, the player is also held 12 pixels in from the view's
            // left and one PL_WIDTH in from its right, then kept within a screen width of
            // lockScreen or softLock.
            if (myWorld.CameraIsView) {
                if (this.x < myWorld.lockScreen) {
                    this.x = myWorld.lockScreen;
                    this.floatX = this.x << 4;
                    this.xSpeed = 0;
                }
                if (this.x < myWorld.worldOffsetX + 12) {
                    this.x = myWorld.worldOffsetX + 12;
                    this.floatX = this.x << 4;
                    this.xSpeed = 0;
                } else if (this.x > myWorld.worldOffsetX + myWorld.displayW - PL_WIDTH) {
                    this.x = myWorld.worldOffsetX + myWorld.displayW - PL_WIDTH;
                    this.floatX = this.x << 4;
                    this.xSpeed = 0;
                } else if (myWorld.lockScreen >= 0 && this.x > myWorld.lockScreen + myWorld.displayW - PL_WIDTH) {
                    this.x = myWorld.lockScreen + myWorld.displayW - PL_WIDTH;
                    this.floatX = this.x << 4;
                    this.xSpeed = 0;
                } else if (myWorld.softLock > 0 && this.x > myWorld.softLock + myWorld.displayW - PL_WIDTH) {
                    this.x = myWorld.softLock + myWorld.displayW - PL_WIDTH;
                    this.floatX = this.x << 4;
                    this.xSpeed = 0;
                }
            }
            // The wall checks reuse the variables with swapped roles: checkOffsetX1 and
            // checkOffsetX2 hold the rows at y + 2 and y + 11, and checkOffsetY holds the column
            // ahead. The 2-pixel insets keep floor and ceiling tiles from counting as walls.
            checkOffsetX1 = this.y + 2 >> 4;
            checkOffsetX2 = this.y + PL_HEIGHT - 2 >> 4;
            if (this.xSpeed < 0) {
                checkOffsetY = this.x >> 4;
                if (myWorld.isSolidBelow(checkOffsetY, checkOffsetX1) || myWorld.isSolidBelow(checkOffsetY, checkOffsetX2)) {
                    // Hitting a left wall puts x at the tile's right edge, so x 47 in column 2
                    // becomes 48. Pushing into it while the tile above the upper row is open
                    // counts as cover.
                    this.x = (checkOffsetY << 4) + 16;
                    this.xSpeed = 0;
                    this.floatX = this.x << 4;
                    if (this.leftPressed &&
                            !myWorld.isSolidBelow(checkOffsetY, checkOffsetX1 - 1))
                        this.inCover = true;
                }
            } else if (this.xSpeed > 0) {
                // A right wall is probed at x + 14, and x is set to the tile's left edge minus the
                // width.
                checkOffsetY = this.x + PL_WIDTH >> 4;
                if (myWorld.isSolidBelow(checkOffsetY, checkOffsetX1) || myWorld.isSolidBelow(checkOffsetY, checkOffsetX2)) {
                    this.x = (checkOffsetY << 4) - PL_WIDTH;
                    this.xSpeed = 0;
                    this.floatX = this.x << 4;
                    if (this.rightPressed &&
                            !myWorld.isSolidBelow(checkOffsetY, checkOffsetX1 - 1))
                        this.inCover = true;
                }
            }
            // Fires once actionDelay is used up: with ammo and action pressed, with the knife and
            // action pressed, or with the jetpack whenever airborne off a chute, which needs no
            // press. actionPressed is cleared, so each press gives one shot.
            if (this.actionDelay > 0) {
                this.actionDelay -= 16 >> myWorld.slowMoFactor;
            } else if ((this.ammo > 0 && this.actionPressed) || (this.weapon == i_JETPACK && !this.onGround && !this.onChute) || (this.weapon == i_KNIFE && this.actionPressed)) {
                this.actionPressed = false;
                this.actionBlocked++;
                shoot(myWorld);
            }
            // Holding action in cover counts coverShout from 0 down to -16, then shouts and sets
            // it to 16. A positive value counts down only when out of cover or with action
            // released, so the next shout waits for that.
            if (this.inCover && this.actionPressed) {
                if (this.coverShout <= 0)
                    this.coverShout--;
                if (this.coverShout == -16) {
                    myCanvas.fxAdd(this.x - 8, this.y - 10, FX.fZING, 17);
                    this.doChatSound = true;
                    this.coverShout = 16;
                }
            } else if (this.coverShout > 0) {
                this.coverShout--;
            }
            // These two flags last one tick and must be raised again before the next update.
            this.onElevator = false;
            this.blockPlayerMovement = false;
            myWorld.slowMoFactor = prevSlowMo;
            // Grounded players with y at least 80 and x from 1 to 5119 ride the heightMap offset
            // for their column. floatY keeps the unoffset height, so the offset does not
            // accumulate.
            if (this.onGround && this.y >= 80 && this.x > 0 && this.x < 5120)
                this.y = (this.floatY >> 4) + myWorld.heightMap[this.x >> 4];
            return;
        }
        // Dead or dropped: blood trails every 6 world ticks while the body moves faster than 16
        // sideways.
        if (this.Died &&
                myWorld.worldAge % 6 == 0 && (this.xSpeed < -16 || this.xSpeed > 16)) {
            if (this.xSpeed > 0) {
                myCanvas.fxAdd(this.x + myCanvas.getRandom(16), this.y + myCanvas.getRandom(16) - 8, FX.fBLOODDEBRI, -1);
            } else {
                myCanvas.fxAdd(this.x + myCanvas.getRandom(16), this.y + myCanvas.getRandom(16) - 8, FX.fBLOODDEBRI, 1);
            }
        }
        // Ballistic step: position moves by speed shifted by slowMoFactor, and gravity is 16 per
        // tick while yIncrease is nonzero.
        int prevSlowMo = myWorld.slowMoFactor;
        this.floatY += this.ySpeed >> prevSlowMo;
        this.y = this.floatY >> 4;
        this.floatX += this.xSpeed >> prevSlowMo;
        this.x = this.floatX >> 4;
        if (this.ySpeed < 240 && this.yIncrease != 0)
            this.ySpeed += 16;
        if (this.ySpeed > 0) {
            int checkOffsetX = this.x + 7 >> 4;
            int checkOffsetY = this.y + PL_HEIGHT >> 4;
            // Landing happens only inside buildings or above y 170, so a body parked at 320 keeps
            // falling. Each landing brakes xSpeed by 16 and bounces with yIncrease raised by 16:
            // from initDie's -80 the bounces are -64, -48, -32, -16, then 0, after which gravity
            // stops.
            if ((myWorld.inBuilding || (this.y < 170)) &&
                    myWorld.isSolidBelow(checkOffsetX, checkOffsetY)) {
                this.y = (checkOffsetY << 4) - PL_HEIGHT;
                this.floatY = this.y << 4;
                this.doLandSound = true;
                if (this.xSpeed > 0) {
                    this.xSpeed -= 16;
                    if (this.xSpeed < 0)
                        this.xSpeed = 0;
                } else if (this.xSpeed < 0) {
                    this.xSpeed += 16;
                    if (this.xSpeed > 0)
                        this.xSpeed = 0;
                }
                if (this.yIncrease < 0)
                    this.yIncrease += 16;
                this.ySpeed = this.yIncrease;
            }
        }
        if (this.onGround && this.y >= 80 && this.x > 0 && this.x < 5120)
            this.y = (this.floatY >> 4) + myWorld.heightMap[this.x >> 4];
        if (this.diedCounter > 0)
            this.diedCounter--;
        // When diedCounter reaches 0, a drop ends: Dropped clears and the next tick runs the live
        // branch. Died is not cleared here; regenerate and gameReset clear it.
        if (this.diedCounter == 0) {
            this.Dropped = false;
            this.ySpeed = 0;
        }
        // The same wall checks as in the live branch, with rows at y + 2 and y + 11.
        int checkOffsetX2 = this.y + 2 >> 4;
        int checkOffsetY = this.y + PL_HEIGHT - 2 >> 4;
        if (this.xSpeed < 0) {
            int cOffX = this.x >> 4;
            if (myWorld.isSolidBelow(cOffX, checkOffsetX2) || myWorld.isSolidBelow(cOffX, checkOffsetY)) {
                this.x = (cOffX << 4) + 16;
                this.xSpeed = 0;
                this.floatX = this.x << 4;
                if (this.leftPressed &&
                        !myWorld.isSolidBelow(cOffX, checkOffsetX2 - 1))
                    this.inCover = true;
            }
        } else if (this.xSpeed > 0) {
            int cOffX = this.x + PL_WIDTH >> 4;
            if (myWorld.isSolidBelow(cOffX, checkOffsetX2) || myWorld.isSolidBelow(cOffX, checkOffsetY)) {
                this.x = (cOffX << 4) - PL_WIDTH;
                this.xSpeed = 0;
                this.floatX = this.x << 4;
                if (this.rightPressed &&
                        !myWorld.isSolidBelow(cOffX, checkOffsetX2 - 1))
                    this.inCover = true;
            }
        }
        // A positive lockScreen keeps the body within one screen width of it, less 12 pixels.
        if (myWorld.lockScreen > 0 && (this.x < myWorld.lockScreen || this.x > myWorld.lockScreen + myWorld.displayW - 12)) {
            if (this.x < myWorld.lockScreen) {
                this.x = myWorld.lockScreen;
            } else if (this.x > myWorld.lockScreen + myWorld.displayW - 12) {
                this.x = myWorld.lockScreen + myWorld.displayW - 12;
            }
            this.floatX = this.x << 4;
            this.xSpeed = 0;
        }
    }

    /**
     * Marks the player grounded and opens a 4-tick jump window. A landing from the air faster than
     * 24, not on an elevator, gets a sound and two twirls. A drop-in landing adds 8 debris
     * effects, sets worldShake to 32 and ends the drop-in; a parachute landing leaves an
     * FX.fPARACHUTE effect and ends the chute.
     */
    public void setOnGround(TileMap myWorld) {
        if (!this.onGround)
            if (!this.onElevator)
                if (this.ySpeed > 24) {
                    this.doLandSound = true;
                    myCanvas.fxAdd(this.x - 10, this.y + 4 + myWorld.heightMap[this.x >> 4], FX.fTWIRL, 1);
                    myCanvas.fxAdd(this.x + 10, this.y + 4 + myWorld.heightMap[this.x >> 4], FX.fTWIRL, 2);
                }
        if (this.inDropIn) {
            int dpi = 8;
            while (--dpi >= 0) {
                myCanvas.fxAdd(this.x + myCanvas.getRandom(8), this.y - myCanvas.getRandom(4), FX.fDEBRI, myCanvas.getRandom(10));
            }
            myWorld.worldShake = 32;
            this.inDropIn = false;
        }
        if (this.onChute)
            myCanvas.fxAdd(this.x, this.y, FX.fPARACHUTE, this.myDirection);
        this.onChute = false;
        this.onGround = true;
        this.onGroundCountdown = 4;
    }

    /**
     * Draws the player in screen space inside its own batch.begin and batch.end: body sprite,
     * mouth, weapon overlay and parachute. Nothing is drawn when invisible or in a vehicle.
     * doorAlpha sets the alpha for every draw, and a positive hitCounter moves the source rows
     * down 61 pixels to another set of rows.
     */
    public void Paint(Texture skin, Texture weapons, TileMap myWorld, SpriteBatch batch) {
        int yOff = 0;
        if (this.hitCounter > 0)
            yOff = 61;
        if (this.visible)
            if (!this.inVehicle) {
                int x, y;
                // blink out at the end of the death sequence
                if (this.Died)
                    if (this.diedCounter < 16 &&
                            this.diedCounter % 4 < 2)
                        return;
                // The blink return comes before begin, so a skipped frame leaves the batch closed.
                batch.begin();
                batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                // World to screen: subtract the world scroll offset.
                x = this.x - myWorld.worldOffsetX;
                y = this.y - myWorld.worldOffsetY;
                batch.setColor(1.0F, 1.0F, 1.0F, this.doorAlpha / 255.0F);
                // Grounded, unhurt, live players draw the idle cycle from rows starting at 26;
                // everything else draws Frame from row 0. Both are shifted by MirrorFrame for
                // facing.
                if (this.onGround && this.hitCounter == 0 && !this.Died && !this.Dropped) {
                    this.dest.set(x, y, x + 14, y + 13);
                    this.src.set(this.idleFrame, 26 + this.MirrorFrame + yOff, this.idleFrame + 14, 26 + this.MirrorFrame + 13 + yOff);
                    batch.draw(skin, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                } else {
                    this.dest.set(x, y, x + 14, y + 13);
                    this.src.set(this.Frame, this.MirrorFrame + yOff, this.Frame + 14, this.MirrorFrame + 13 + yOff);
                    batch.draw(skin, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                }
                // The 6 by 2 mouth is placed 3 or 5 pixels in, depending on facing.
                if (this.openMouth > 0) {
                    if (this.myDirection < 0) {
                        this.dest.set(x + 3, y + 7, x + 3 + 6, y + 2 + 7);
                    } else {
                        this.dest.set(x + 5, y + 7, x + 5 + 6, y + 2 + 7);
                    }
                    this.src.set(0, 65, 6, 67);
                    batch.draw(skin, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                }
                // No weapon is drawn while dead, dropped, on stairs or in the control center. Most
                // cases move x and y for their sprite and move them back after drawing, so the
                // parachute below uses the body position.
                if (!this.Died && !this.atStairs && !this.Dropped && !myWorld.inControlCenter) {
                    if (this.Frame == 24)
                        y++;
                    switch (this.weapon) {
                        case i_KNIFE:
                            // The knife shows a stab pose while actionDelay is above 32: the
                            // frames drawn at 80, 64 and 48 right after a knife shot.
                            if (this.actionDelay > 32) {
                                y += 8;
                                if (this.myDirection > 0) {
                                    this.dest.set(x + 6, y, x + 6 + 15, y + 4);
                                    this.src.set(45, 22, 60, 26);
                                    batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                                } else {
                                    this.dest.set(x - 6, y, x - 6 + 15, y + 4);
                                    this.src.set(45, 27, 60, 31);
                                    batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                                }
                                y -= 8;
                                break;
                            }
                            if (this.myDirection > 0) {
                                this.dest.set(x, y, x + 4, y + 12);
                                this.src.set(45, 48, 49, 60);
                                batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                                break;
                            }
                            x += 10;
                            this.dest.set(x, y, x + 4, y + 12);
                            this.src.set(52, 48, 56, 60);
                            batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                            break;
                        // The default label is matched by value like any other, so i_DEFAULT,
                        // i_ITEMS and i_TANK draw here. idle over 32 shows the gun held upright.
                        default:
                            if (this.idle > 32) {
                                if (this.myDirection < 0) {
                                    this.dest.set(x + 10, y, x + 10 + 5, y + 10);
                                    this.src.set(32, 10, 37, 20);
                                    batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                                    break;
                                }
                                this.dest.set(x, y, x + 5, y + 10);
                                this.src.set(37, 10, 42, 20);
                                batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                                break;
                            }
                            if (this.myDirection < 0) {
                                x -= 3;
                                // Guns ride 2 pixels up in cover or while rising, and 7 down
                                // otherwise.
                                if (this.inCover || this.ySpeed < 0) {
                                    y -= 2;
                                } else {
                                    y += 7;
                                }
                                this.dest.set(x, y, x + 10, y + 5);
                                this.src.set(10, 18, 20, 23);
                                batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                                x += 3;
                                if (this.inCover || this.ySpeed < 0) {
                                    y += 2;
                                } else {
                                    y -= 7;
                                }
                                break;
                            }
                            x += 7;
                            if (this.inCover || this.ySpeed < 0) {
                                y -= 2;
                            } else {
                                y += 7;
                            }
                            this.dest.set(x, y, x + 10, y + 5);
                            this.src.set(0, 18, 10, 23);
                            batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                            x -= 7;
                            if (this.inCover || this.ySpeed < 0) {
                                y += 2;
                            } else {
                                y -= 7;
                            }
                            break;
                        case i_DOUBLER:
                            if (this.idle > 32) {
                                if (this.myDirection < 0) {
                                    this.dest.set(x + 10, y, x + 10 + 5, y + 12);
                                    this.src.set(38, 32, 43, 44);
                                    batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                                    break;
                                }
                                this.dest.set(x, y, x + 5, y + 12);
                                this.src.set(32, 32, 37, 44);
                                batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                                break;
                            }
                            if (this.myDirection < 0) {
                                x -= 5;
                                if (this.inCover || this.ySpeed < 0) {
                                    y -= 2;
                                } else {
                                    y += 6;
                                }
                                this.dest.set(x, y, x + 12, y + 5);
                                this.src.set(12, 23, 24, 28);
                                batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                                x += 5;
                                if (this.inCover || this.ySpeed < 0) {
                                    y += 2;
                                } else {
                                    y -= 6;
                                }
                                break;
                            }
                            x += 6;
                            if (this.inCover || this.ySpeed < 0) {
                                y -= 2;
                            } else {
                                y += 6;
                            }
                            this.dest.set(x, y, x + 12, y + 5);
                            this.src.set(0, 23, 12, 28);
                            batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                            x -= 6;
                            if (this.inCover || this.ySpeed < 0) {
                                y += 2;
                            } else {
                                y -= 6;
                            }
                            break;
                        case i_ROCKETLAUNCHER:
                            if (this.myDirection < 0) {
                                x -= 2;
                                if (this.inCover || this.ySpeed < 0) {
                                    y -= 2;
                                } else {
                                    y += 4;
                                }
                                this.dest.set(x, y, x + 15, y + 6);
                                this.src.set(15, 35, 30, 41);
                                batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                                x += 2;
                                if (this.inCover || this.ySpeed < 0) {
                                    y += 2;
                                } else {
                                    y -= 4;
                                }
                                break;
                            }
                            x += 2;
                            if (this.inCover || this.ySpeed < 0) {
                                y -= 2;
                            } else {
                                y += 4;
                            }
                            this.dest.set(x, y, x + 15, y + 6);
                            this.src.set(0, 35, 15, 41);
                            batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                            x -= 2;
                            if (this.inCover || this.ySpeed < 0) {
                                y += 2;
                            } else {
                                y -= 4;
                            }
                            break;
                        case i_FLAMETHROWER:
                            if (this.myDirection < 0) {
                                x -= 1;
                                y += 7;
                                this.dest.set(x, y, x + 15, y + 6);
                                this.src.set(15, 29, 30, 35);
                                batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                                x += 1;
                                y -= 7;
                                break;
                            }
                            y += 7;
                            this.dest.set(x, y, x + 15, y + 6);
                            this.src.set(0, 29, 15, 35);
                            batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                            y -= 7;
                            break;
                        case i_GRENADES:
                            if (this.myDirection < 0) {
                                y += 4;
                                this.dest.set(x + 5, y, x + 5 + 8, y + 8);
                                this.src.set(8, 41, 16, 49);
                                batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                                y -= 4;
                                break;
                            }
                            y += 4;
                            this.dest.set(x + 1, y, x + 1 + 8, y + 8);
                            this.src.set(0, 41, 8, 49);
                            batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                            y -= 4;
                            break;
                        case i_DOUBLEGUN:
                            if (this.idle > 32) {
                                if (this.myDirection < 0) {
                                    this.dest.set(x + 10, y, x + 10 + 5, y + 10);
                                    this.src.set(32, 10, 37, 20);
                                    batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                                    break;
                                }
                                this.dest.set(x, y, x + 5, y + 10);
                                this.src.set(37, 10, 42, 20);
                                batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                                break;
                            }
                            // In cover, the double gun is drawn like the single gun; otherwise one
                            // 21-pixel sprite spans both sides.
                            if (this.inCover) {
                                if (this.myDirection < 0) {
                                    x -= 3;
                                    if (this.inCover || this.ySpeed < 0) {
                                        y -= 2;
                                    } else {
                                        y += 7;
                                    }
                                    this.dest.set(x, y, x + 10, y + 5);
                                    this.src.set(10, 18, 20, 23);
                                    batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                                    x += 3;
                                    if (this.inCover || this.ySpeed < 0) {
                                        y += 2;
                                    } else {
                                        y -= 7;
                                    }
                                    break;
                                }
                                x += 7;
                                if (this.inCover || this.ySpeed < 0) {
                                    y -= 2;
                                } else {
                                    y += 7;
                                }
                                this.dest.set(x, y, x + 10, y + 5);
                                this.src.set(0, 18, 10, 23);
                                batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                                x -= 7;
                                if (this.inCover || this.ySpeed < 0) {
                                    y += 2;
                                } else {
                                    y -= 7;
                                }
                                break;
                            }
                            x -= 4;
                            y += 7;
                            this.dest.set(x, y, x + 21, y + 4);
                            this.src.set(0, 56, 21, 60);
                            batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                            x += 4;
                            y -= 7;
                            break;
                        case i_ELECTRO:
                            if (this.idle > 32) {
                                if (this.myDirection < 0) {
                                    this.dest.set(x + 10, y - 3, x + 10 + 6, y - 3 + 15);
                                    this.src.set(43, 0, 49, 15);
                                    batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                                    break;
                                }
                                this.dest.set(x - 1, y - 3, x - 1 + 6, y - 3 + 15);
                                this.src.set(49, 0, 55, 15);
                                batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                                break;
                            }
                            if (this.myDirection < 0) {
                                x -= 3;
                                if (this.inCover || this.ySpeed < 0) {
                                    y -= 2;
                                } else {
                                    y += 6;
                                }
                                this.dest.set(x, y, x + 15, y + 7);
                                this.src.set(15, 49, 30, 56);
                                batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                                x += 3;
                                if (this.inCover || this.ySpeed < 0) {
                                    y += 2;
                                } else {
                                    y -= 6;
                                }
                                break;
                            }
                            x += 2;
                            if (this.inCover || this.ySpeed < 0) {
                                y -= 2;
                            } else {
                                y += 6;
                            }
                            this.dest.set(x, y, x + 15, y + 7);
                            this.src.set(0, 49, 15, 56);
                            batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                            x -= 2;
                            if (this.inCover || this.ySpeed < 0) {
                                y += 2;
                            } else {
                                y -= 6;
                            }
                            break;
                        case i_MACHINEGUN:
                            if (this.idle > 32) {
                                if (this.myDirection < 0) {
                                    this.dest.set(x + 10, y - 5, x + 10 + 6, y - 5 + 15);
                                    this.src.set(52, 32, 58, 47);
                                    batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                                    break;
                                }
                                this.dest.set(x, y - 5, x + 6, y - 5 + 15);
                                this.src.set(45, 32, 51, 47);
                                batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                                break;
                            }
                            if (this.myDirection < 0) {
                                x -= 5;
                                if (this.inCover || this.ySpeed < 0) {
                                    y -= 2;
                                } else {
                                    y += 6;
                                }
                                this.dest.set(x, y, x + 15, y + 6);
                                this.src.set(15, 61, 30, 67);
                                batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                                x += 5;
                                if (this.inCover || this.ySpeed < 0) {
                                    y += 2;
                                } else {
                                    y -= 6;
                                }
                                break;
                            }
                            x += 6;
                            if (this.inCover || this.ySpeed < 0) {
                                y -= 2;
                            } else {
                                y += 6;
                            }
                            this.dest.set(x, y, x + 15, y + 6);
                            this.src.set(0, 61, 15, 67);
                            batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                            x -= 6;
                            if (this.inCover || this.ySpeed < 0) {
                                y += 2;
                            } else {
                                y -= 6;
                            }
                            break;
                        // The jetpack's source row includes yOff, so it shifts with the body when
                        // hit.
                        case i_JETPACK:
                            if (this.myDirection < 0) {
                                x += 9;
                                y += 6;
                                this.dest.set(x, y, x + 7, y + 7);
                                this.src.set(66, 24 + yOff, 73, 24 + yOff + 7);
                                batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                                x -= 9;
                                y -= 6;
                                break;
                            }
                            x -= 3;
                            y += 6;
                            this.dest.set(x, y, x + 7, y + 7);
                            this.src.set(59, 24 + yOff, 66, 24 + yOff + 7);
                            batch.draw(weapons, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                            x += 3;
                            y -= 6;
                            break;
                    }
                }
                // The 37 by 32 parachute sits 13 pixels left of and 30 above the body.
                if (this.onChute) {
                    x -= 13;
                    y -= 30;
                    this.dest.set(x, y, x + 37, y + 32);
                    this.src.set(0, 29 + yOff, 37, 29 + yOff + 32);
                    // swing the parachute with the horizontal speed
                    if (this.xSpeed != 0) {
                        // A moving chute is drawn rotated about (19, 32) by -(xSpeed >> 3)
                        // degrees: xSpeed 40 tilts it by -5 and -40 by +5. The region is flipped
                        // vertically to match the flipY true used by the other draws.
                        TextureRegion chute = new TextureRegion(skin, this.src.left, this.src.top, this.src.width, this.src.height);
                        chute.flip(false, true);
                        batch.draw(chute, this.dest.left, this.dest.top, 19.0F, 32.0F, this.dest.width, this.dest.height, 1.0F, 1.0F, -(this.xSpeed >> 3));
                    } else {
                        batch.draw(skin, this.dest.left, this.dest.top, this.dest.width, this.dest.height, this.src.left, this.src.top, this.src.width, this.src.height, false, true);
                    }
                }
                batch.end();
            }
    }
}
