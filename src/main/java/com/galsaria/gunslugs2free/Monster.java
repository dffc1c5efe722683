package com.galsaria.gunslugs2free;

public class Monster {
	int myType, subType;
	int x, y, w, h;
	int startX, startY, targetX, targetY;
	int xOffset, yOffset, xIncrease, yIncrease;
	int myDirection, aiState, SpriteSet, renderPass, alpha, energy, fireDelay, wasHit, gotPlayerId;
	float rotation;
	int[] myParts = new int[8];
	boolean visible, offScreen, died, deleted;
	boolean doShoot, doFallSound, doLandSound, doHitSound, doMoveSound, doExplodeSound;

	public final void init(int monsterType, int sx, int sy, int direction, int health, TileMap myWorld) {
		myType = monsterType;
	}

	public final void update(TileMap myWorld, Player myPlayer, Player myPlayer2) {
	}

	public final boolean hitByBullet(Bullets myBullet, TileMap myWorld, Player myPlayer, Player myPlayer2) {
		return false;
	}

	public final void copy(Monster other) {
	}
}
