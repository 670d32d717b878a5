package com.google.ads;

/**
 * Plain stand-in for the AdMob SDK's ad sizes, in dp.
 */
public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	final int width;
	final int height;
	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
