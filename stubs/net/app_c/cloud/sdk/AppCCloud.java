package net.app_c.cloud.sdk;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the AppC Cloud ad SDK. No ad service is reached: the banner is an empty view,
 * the offer wall opens nothing, and the exit cut-in ends the screen that created this object,
 * as the SDK's cut-in does once it is closed.
 */
public class AppCCloud {
	public final Ad Ad;
	private final Activity activity;

	public AppCCloud(Activity activity) {
		this.activity = activity;
		this.Ad = new Ad();
	}

	public AppCCloud start() {
		return this;
	}

	public void finish() {
	}

	public class Ad {
		public LinearLayout loadSimpleView(String textColor, String backColor) {
			return new LinearLayout(activity);
		}

		public void initCutin() {
		}

		public void callWebActivity() {
		}

		public void callCutinFinish() {
			activity.finish();
		}
	}
}
