/*
 * Stand-in for AdMob's AdSize (see AdListener).
 */
package com.google.android.gms.ads;

public class AdSize {
	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public String toString() {
		return width + "x" + height;
	}
}
