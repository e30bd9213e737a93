/*
 * Shows a review-request dialog, but only when a launch counter stored in the default shared
 * preferences allows it. The title, a first-time flag and a threshold come from extras, named by
 * formatting the put_key_s, put_key_b and put_key_i resources with index 0. The counter is
 * increased on every launch. The screen closes at once if the stored "never" flag is set, or if it
 * is not a first call and the count is still below the threshold. Rating and "never" both set that
 * flag, while "later" only closes.
 */
package jp.co.regoogleplayinfo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import jp.co.brineren.R;

/**
 * レビューのお願いダイアログ
 * s0:タイトル b0:初回処理をするか i0:表示までの回数（i1,i2は未使用）
 */
public class GooglePlayInfoActivity extends Activity {
	private SharedPreferences pref;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Intent intent = getIntent();
		String title = intent.getStringExtra(String.format(getString(R.string.put_key_s), 0));
		boolean first = intent.getBooleanExtra(String.format(getString(R.string.put_key_b), 0), false);
		int times = intent.getIntExtra(String.format(getString(R.string.put_key_i), 0), 0);

		//呼ばれた回数を数える
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		// The count is saved before the check, so launches that close at once also count; with a
		// threshold of 3, counts 1 and 2 close and count 3 shows.
		int count = pref.getInt(getString(R.string.googleplay_info_pref_time), 0) + 1;
		pref.edit().putInt(getString(R.string.googleplay_info_pref_time), count).commit();

		// A set "never" flag wins even when first is true. With no threshold extra, times is 0 and
		// count < 0 never holds, so the dialog shows.
		if (pref.getBoolean(getString(R.string.googleplay_info_pref_key), false)
				|| (!first && count < times)) {
			finish();
			return;
		}
		// The layout is only inflated after the early return, so a skipped launch never builds its
		// views.
		setContentView(R.layout.googlereview_dialog);
		((TextView)findViewById(R.id.dialog_color_main)).setText(title);
		//評価する
		findViewById(R.id.dialog_star_click).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(getString(R.string.googleplay_info_url))));
				// Rating also sets the "never" flag and closes, so after one rating no later
				// launch shows.
				btnForever(v);
			}
		});
	}

	//あとで
	public void btnNo(View v) {
		finish();
	}

	//もう表示しない
	public void btnForever(View v) {
		// commit() writes synchronously, so the flag is stored before finish() and the very next
		// launch sees it.
		pref.edit().putBoolean(getString(R.string.googleplay_info_pref_key), true).commit();
		finish();
	}
}
