package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the legacy AdMob SDK's AdView: an empty banner view. No ad service is reached,
 * so a request is answered with no fill and nothing is shown.
 */
public class AdView extends View implements Ad {
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	// a banner's size, 320 x 50 dp, within what the layout offers
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float dp = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int)(320 * dp), widthMeasureSpec),
				resolveSize((int)(50 * dp), heightMeasureSpec));
	}

	public void loadAd(AdRequest adRequest) {
	}

	public void destroy() {
	}
}
