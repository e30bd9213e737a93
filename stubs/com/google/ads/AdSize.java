package com.google.ads;

/**
 * Stand-in for the legacy AdMob SDK's AdSize: the banner size the game asks for.
 */
public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
