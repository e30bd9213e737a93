package com.google.ads;

/**
 * Stand-in for the legacy AdMob SDK's Ad: an ad that reports to an AdListener.
 * No ad service is reached; only the members the game calls exist.
 */
public interface Ad {
}
