package com.galsaria.utils;

/**
 * One slot of the light pool: a coloured glow of a given type and reach at a screen position.
 */
public class FakeLight {
	/**
	 * A slot in the pool of 32 in ArcadeCanvas.myFakeLights; active marks it in use. Setters store
	 * values as given, with no range check.
	 */
	boolean active;
	int lightType, x, y;
	float r, g, b, alpha, distance;

	public final void setActive(boolean active) {
		this.active = active;
	}

	public final boolean isActive() {
		return active;
	}

	public final void setLightType(int lightType) {
		this.lightType = lightType;
	}

	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final void setColor(float r, float g, float b, float alpha) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.alpha = alpha;
	}

	public final void setDistance(float distance) {
		this.distance = distance;
	}
}
