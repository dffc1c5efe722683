package com.galsaria.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerMapping;

/**
 * One player's buttons, read each tick from a key set and, when one is linked, a gamepad. The game
 * sets a lock when it takes a press; the lock clears once the button is let go.
 */
public class ArcadeController {
	public boolean leftPressed, rightPressed, upPressed, downPressed;
	public boolean leftLocked, rightLocked;
	public boolean BUTTON_A, BUTTON_B, BUTTON_X;
	public boolean BUTTON_Alocked, BUTTON_Blocked, BUTTON_Xlocked;
	public boolean backPressed, backLocked;
	public boolean isTouchscreen;
	public boolean isGamepad;

	// left, right, up, down, A, B, X, back
	public final int[] keys;
	Controller gamepad;

	public ArcadeController(int... keys) {
		// Needs at least eight keys in the order above, or poll fails on the missing index.
		this.keys = keys;
	}

	public final void linkGamepad(Controller pad) {
		gamepad = pad;
		isGamepad();
	}

	/** Takes the linked gamepad as this player's input, in place of the touch sticks. */
	public final boolean isGamepad() {
		// Linking a gamepad also turns off the touch sticks for this player.
		isGamepad = gamepad != null;
		if (isGamepad) isTouchscreen = false;
		return isGamepad;
	}

	final boolean down(int i, int button) {
		if (Gdx.input.isKeyPressed(keys[i])) return true;
		// A button of -1 means no mapped pad, so only the key counts.
		return gamepad != null && button >= 0 && gamepad.getButton(button);
	}

	final void poll() {
		ControllerMapping m = gamepad == null ? null : gamepad.getMapping();
		// The left stick counts as the d-pad once pushed past half; negative y is up.
		float ax = m == null ? 0 : gamepad.getAxis(m.axisLeftX);
		float ay = m == null ? 0 : gamepad.getAxis(m.axisLeftY);
		leftPressed = down(0, m == null ? -1 : m.buttonDpadLeft) || ax < -0.5f;
		rightPressed = down(1, m == null ? -1 : m.buttonDpadRight) || ax > 0.5f;
		upPressed = down(2, m == null ? -1 : m.buttonDpadUp) || ay < -0.5f;
		downPressed = down(3, m == null ? -1 : m.buttonDpadDown) || ay > 0.5f;
		BUTTON_A = down(4, m == null ? -1 : m.buttonA);
		BUTTON_B = down(5, m == null ? -1 : m.buttonB);
		BUTTON_X = down(6, m == null ? -1 : m.buttonX);
		// Start also counts as back.
		backPressed = down(7, m == null ? -1 : m.buttonBack) || (m != null && gamepad.getButton(m.buttonStart));

		// Each lock lasts until its button is let go, so one hold gives one action. Up and down
		// have no lock.
		if (!leftPressed) leftLocked = false;
		if (!rightPressed) rightLocked = false;
		if (!BUTTON_A) BUTTON_Alocked = false;
		if (!BUTTON_B) BUTTON_Blocked = false;
		if (!BUTTON_X) BUTTON_Xlocked = false;
		if (!backPressed) backLocked = false;
	}
}
