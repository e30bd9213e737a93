/*
 * Shows a titled message screen whose image opens a URL from string resources with a VIEW intent,
 * then returns a result code to whoever started it for a result. The finish button returns
 * RESULT_END (99). The close button and the back key both return RESULT_CANCELED, so the caller
 * can tell "end as well" from "stay".
 */
package jp.co.brineren;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * 終了確認の案内画面
 * 終了ボタンは結果99（呼び出し元も終了）、閉じるボタンと戻るキーはキャンセル。
 */
public class PayInfoActivity extends Activity {
	//定数
	public static final int RESULT_END = 99;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.re_it_list_main);
		// While this screen is in front, the volume keys change the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		((TextView)findViewById(R.id.it_list_title)).setText(R.string.re_pay_info_top_title);
		((TextView)findViewById(R.id.main_message)).setText(R.string.re_pay_info_txt);
		//案内画像
		findViewById(R.id.main_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.info_url))));
			}
		});
	}

	//終了ボタン
	public void btnFinish(View v) {
		// The result must be set before finish(), or the caller gets the default RESULT_CANCELED
		// instead of 99.
		setResult(RESULT_END);
		finish();
	}

	//閉じるボタン
	public void close(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the platform's own back handling never runs and
		// close() alone sets the cancel result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// close() never reads its View argument, so null is enough here.
			close(null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
