package com.galsaria.utils;

/**
 * A drawing rectangle, set from its edges and read as position and size.
 */
public class Rect {
	public int left, top, width, height;

	public final void set(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		// set(2, 3, 10, 7) gives width 8 and height 4; swapped edges give negative sizes.
		this.width = right - left;
		this.height = bottom - top;
	}
}
