package com.google.ads;

import android.app.Activity;

/**
 * Stand-in for the legacy AdMob SDK's InterstitialAd. No ad service is reached: a request
 * reports NO_FILL to the listener, and show() with no ad loaded shows nothing.
 */
public class InterstitialAd implements Ad {
	private AdListener adListener;

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		if (adListener != null) {
			adListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
		}
	}

	public void show() {
	}
}
