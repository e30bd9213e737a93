/*
 * Asks the player to confirm spending points: shows a message with the cost and the points held,
 * both passed in through the Intent, and returns RESULT_OK or RESULT_CANCELED to the activity that
 * started it. The displayed balance comes from the Intent, while the yes button checks the stored
 * balance.
 */
package re.main.libraly.mypage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import re.main.libraly.R;
import re.main.libraly.util.AdMobDisp;
import re.main.libraly.util.RE_PointExec;

public class RE_MyPagePointActivity extends Activity {

	/**
	 * Int extra at key index 0, defaulting to 0.
	 */
	private int mainCost;		//コスト
	private String mainText;	//メッセージ
	/**
	 * Int extra at key index 1, defaulting to 0; used only for display and colouring.
	 */
	private int nowPoint;		//現在の所持ポイント

	private TextView msg;		//メッセージ情報
	private TextView cost;		//コスト情報

	private AdMobDisp admob;	// AdMob処理

	/***********************************************************************
	 * onCreate						(画面起動・終了処理)
	 ***********************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.re_grow_point);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        setViewId();		// 画面ID設定

        // AdMob設定
        admob = new AdMobDisp(this);
        admob.startAdMob();
    }


	/***********************************************************************
	 * onDestroy					(終了処理)
	 ***********************************************************************/
	@Override
	public void onDestroy() {
		super.onDestroy();
		admob.stopAdMob();
	}


	/***********************************************************************
	 * setViewId		(画面のIDを取得・クラス生成)
	 *
	 ***********************************************************************/
	private void setViewId(){

		Intent intent = getIntent();
		mainCost = intent.getIntExtra(String.format(getString(R.string.re_put_key_i), 0), 0);
		mainText = intent.getStringExtra(String.format(getString(R.string.re_put_key_s), 0));
		nowPoint = intent.getIntExtra(String.format(getString(R.string.re_put_key_i), 1), 0);

		msg = (TextView) findViewById(R.id.re_grow_point_text);

		// mainText is the format pattern and mainCost its argument, so the caller must pass a
		// string extra with a placeholder for an integer; e.g. a pattern holding %d with cost 50
		// shows 50 in its place.
		msg.setText(String.format(mainText, mainCost));
		cost = (TextView) findViewById(R.id.re_grow_point_cost);
		cost.setText(String.format(getString(R.string.re_my02_now_point), nowPoint));

		// Red when the passed balance is below the cost, e.g. cost 50 with 30 points.
		if (mainCost > nowPoint) {
			cost.setTextColor(Color.RED);
		}
	}

	/***********************************************************************
	 * btnYes			(はいボタン押下)
	 *
	 ***********************************************************************/
	public void btnYes(View v) {
		// Checks against the stored points, not nowPoint. When short, nothing happens: no result is
		// set and the screen stays open.
		if (mainCost <= RE_PointExec.getPoint(this)) {
			setResult(RESULT_OK);
			finish();
		}
	}


	/***********************************************************************
	 * btnNo			(いいえボタン)
	 *
	 ***********************************************************************/
	public void btnNo(View v) {
		// Cancel always closes the screen with RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		finish();
	}
}
