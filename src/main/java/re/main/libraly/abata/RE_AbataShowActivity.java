/*
 * Shows one unlocked avatar full-size, using the image id and name passed in the intent. The
 * number is blanked and the text view is hidden. If no image extra is present, a "no image"
 * drawable is shown. The close sound is created in onResume and released in onPause. Tapping the
 * close button plays that sound and finishes the screen.
 */
package re.main.libraly.abata;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import re.main.libraly.R;
import re.main.libraly.sound.RE_SoundPlay;
import re.main.libraly.util.AdMobDisp;

public class RE_AbataShowActivity extends Activity implements OnClickListener{
	//表示
	private TextView txtNo;
	private TextView txtName;
	private TextView txtText;
	//イメージ
	private ImageView imgAba;
	//閉じる
	private Button btnClose;
	//音
	private RE_SoundPlay snd;
	//名前
	private String name;
	//画像
	private int imgId;
	//admob
	private AdMobDisp admob;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.re_abata_show);
		
		//音量キーでメディア音量を操作
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		setViewId();
		setDisp();

		//admob
		admob = new AdMobDisp(this);
		admob.startAdMob();
	}
	@Override
	public void onDestroy() {
	  super.onDestroy();
	  admob.stopAdMob();
	}	
	public void onResume()
	{
		super.onResume();
		snd = new RE_SoundPlay(this, R.raw.se_close); 
	}
	@Override
	public void onPause(){
		super.onPause();
		snd.release();
	}	
	private void setViewId(){
	  txtNo = (TextView)findViewById(R.id.aba_show_no);
	  txtName = (TextView)findViewById(R.id.aba_show_name);
	  txtText = (TextView)findViewById(R.id.aba_show_text);
	  imgAba = (ImageView)findViewById(R.id.aba_show_img);
	  btnClose = (Button)findViewById(R.id.aba_show_close);
	  //クローズ
	  btnClose.setOnClickListener(this);
	  //テキスト
	  txtText.setVisibility(View.GONE);
	}
	//インテント
	private void setDisp(){
	  //インテント
	  Intent intent = getIntent();
	  //画像取得
	  imgId = intent.getIntExtra(String.format(getString(R.string.re_put_key_i),0), R.drawable.re_no_image);
	  //名前表示
	  name = intent.getStringExtra(String.format(getString(R.string.re_put_key_s),0));
	  //no
	  txtNo.setText("");
	  imgAba.setImageResource(imgId);
	  txtName.setText(name);
	}
	/**クリック*/
	@Override
	public void onClick(View v) {
		// Only the view tagged as the close button reacts. snd exists here because onResume always
		// runs before the screen can receive clicks.
		if(v.getTag().equals(getString(R.string.re_aba_tag_close))){
			//音
			snd.start();
			//閉じる
			finish();
		}
	}
}
