/*
 * Displays one obtained item: an image and a line of text built from a name, both taken from the
 * starting Intent, with a banner ad and a close sound. setViewId reads the extras and must run
 * before setText, which only puts them on screen.
 */
package re.main.libraly.mypage;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import re.main.libraly.R;
import re.main.libraly.sound.RE_SoundPlay;
import re.main.libraly.util.AdMobDisp;

public class RE_MyPageOpenActivity extends Activity {

	private ImageView imgInfo;		// 情報画像
	private TextView txtInfo;		// 情報テキスト

	private RE_SoundPlay snd;		// 効果音

	/**
	 * Both come from the Intent in setViewId; the name is formatted into re_list_open_get.
	 */
	private String name;			// 獲得情報
	private int imgId;				// 情報画像ID

	private AdMobDisp admob;		// AdMob処理

	/***********************************************************************
	 * onCreate						(画面起動・終了処理)
	 ***********************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.re_list_open);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        setViewId();		// 画面ID設定
        setText();			// 画面設定

        // AdMob設定
        admob = new AdMobDisp(this);
        admob.startAdMob();
    }

	/***********************************************************************
	 * onDestroy					(終了処理)
	 ***********************************************************************/
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// snd and admob were both created in onCreate, so both are released here.
		snd.release();

		admob.stopAdMob();
	}

	/***********************************************************************
	 * setViewId		(画面のIDを取得・クラス生成)
	 *
	 ***********************************************************************/
	private void setViewId(){

		imgInfo      = (ImageView) findViewById( R.id.list_open_img );
		txtInfo      = (TextView) findViewById( R.id.list_open_txt );

		Intent intent = getIntent();
		name = intent.getStringExtra(String.format(getString(R.string.re_put_key_s), 0));
		// Keys are re_put_key_s and re_put_key_i formatted with index 0, so the caller must use
		// the same keys; without the int extra the re_no_image drawable is shown.
		imgId = intent.getIntExtra(String.format(getString(R.string.re_put_key_i), 0), R.drawable.re_no_image);
		snd      = new RE_SoundPlay(this, R.raw.se_close);
	}

	/***********************************************************************
	 * setText			(画面設定)
	 *
	 ***********************************************************************/
	private void setText(){

		imgInfo.setImageResource(imgId);
		txtInfo.setText(String.format(getString(R.string.re_list_open_get), name));
	}

	/***********************************************************************
	 * close			(閉じる)
	 *
	 ***********************************************************************/
	public void close(View v){
		snd.start();
		finish();
	}
}
