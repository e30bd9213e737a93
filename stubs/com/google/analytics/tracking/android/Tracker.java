package com.google.analytics.tracking.android;

import java.util.Map;

/**
 * Stand-in for Google Analytics v3's Tracker. Nothing is sent anywhere.
 */
public class Tracker {
	public void send(Map<String, String> params) {
	}
}
