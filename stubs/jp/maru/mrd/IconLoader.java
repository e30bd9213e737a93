package jp.maru.mrd;

import android.content.Context;

/**
 * Stand-in for the icon ad SDK's IconLoader. No ad service is reached: its cells stay empty.
 */
public class IconLoader<T> {
	public IconLoader(String mediaCode, Context ct) {
	}

	public void setRefreshInterval(int seconds) {
	}

	public void startLoading() {
	}

	public void stopLoading() {
	}
}
