/*
 * Shows an information dialog. Its title comes from the Intent's string extra at index 0 and its
 * image from the int extra at index 0; the close button finishes it, and a banner ad runs while it
 * exists.
 */
package re.main.libraly.sugoroku;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import re.main.libraly.R;
import re.main.libraly.util.AdMobDisp;

/**
 * インフォメーションダイアログ
 *
 */

public class RE_SugorokuInfoActivity extends Activity{
	
	private TextView title;
	private ImageView img;
	private AdMobDisp admob;
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.re_sugoroku_info);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		setViewId();
		//テキスト設定
		setText();
		//AdMob
		admob  = new AdMobDisp(this);
		admob.startAdMob();
	}
	
	public void onDestroy() {
		super.onDestroy();
		//AdMob
		admob.stopAdMob();
	}
	
	/**
	 * ID登録
	 */
	private void setViewId(){
		img=(ImageView)findViewById(R.id.sugo_info_img);
		title=(TextView)findViewById(R.id.sugoroku_info_title);
	}
	
	private void setText(){
		Intent intent = getIntent();
		int re_no_image = R.drawable.re_no_image;
		//渡された情報取得
		String txtTitle = intent.getStringExtra(String.format(getString(R.string.re_put_key_s), 0));
		// When no image id is passed, the default equals re_no_image, so the layout's own image is
		// left in place.
		int imgId = intent.getIntExtra(String.format(getString(R.string.re_put_key_i),0),re_no_image);
		if(imgId != re_no_image){
			img.setImageResource(imgId);
		}
		// A missing title extra gives null here.
		title.setText(txtTitle);
	}
	
	/**
	 * 閉じるボタン
	 * @param v
	 */
	public void btnPush(View v){
		finish();
	}
}
