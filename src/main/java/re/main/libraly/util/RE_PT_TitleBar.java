package re.main.libraly.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import re.main.libraly.R;
import re.main.libraly.sound.RE_SoundFlg;

/**
 * タイトルウィンドウ
 *
 */
public class RE_PT_TitleBar {
	private Activity act;
	public Button btnRight;
	public Button btnLeft;
	public ImageButton btnSound;
	private RelativeLayout layoutBack;
	private TextView titleTxt;
	private TextView subTxt;
	
	/**
	 * コンストラクタ
	 * 初期化処理
	 * @param activity アクティビティ
	 */
	public RE_PT_TitleBar(Activity activity) {
		act = activity;
		btnRight = (Button)act.findViewById(R.id.title_btn_r);
		btnLeft  = (Button)act.findViewById(R.id.title_btn_l);
		btnSound = (ImageButton)act.findViewById(R.id.title_btn_sound);
		layoutBack = (RelativeLayout)act.findViewById(R.id.title_back);
		titleTxt  = (TextView)act.findViewById(R.id.title_text);
		subTxt  = (TextView)act.findViewById(R.id.title_small);
		
		// The activity must implement View.OnClickListener, since it receives both text button
		// clicks.
		btnRight.setOnClickListener((View.OnClickListener)act);
		btnLeft.setOnClickListener((View.OnClickListener)act);
		
		// The icon starts from the stored sound flag.
		if (RE_SoundFlg.getSoundFlg(act))
			btnSound.setImageResource(R.drawable.re_sound_on);
		else 
			btnSound.setImageResource(R.drawable.re_sound_off);
		
		btnSound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The return value of changeSoundFlg is taken as the new state after toggling.
				if (RE_SoundFlg.changeSoundFlg(act))
					btnSound.setImageResource(R.drawable.re_sound_on);
				else 
					btnSound.setImageResource(R.drawable.re_sound_off);
				
			}
		});
	}

	/**
	 * タイトル設定
	 * String型でタイトルを設定。
	 * @param title タイトル文字列
	 */
	public void setTitle(String title) {
		titleTxt.setText(title);
	}
	
	/**
	 * タイトル設定
	 * Int型でタイトルを設定。
	 * @param id タイトルID
	 */
	public void setTitle(int id){
		// An int is always read as a string resource id, never shown as a number.
		titleTxt.setText(act.getString(id));
	}
	
	/**
	 * タイトルサブ設定
	 * String型でタイトルの補足を設定。
	 * @param title タイトル文字列
	 */
	public void setSub(String title){
		subTxt.setText(title);
	}
	
	/**
	 * タイトル補足設定
	 * Int型でタイトルの補足を設定。
	 * @param id タイトルID
	 */
	public void setSub(int id){
		subTxt.setText(act.getString(id));
	}
	
	/**
	 * タイトルバックの色変更／RGB指定
	 * @param red 赤成分
	 * @param green 緑成分
	 * @param blue 青成分
	 */
	public void setTitleColor(int red, int green, int blue){
		// Each component is 0 to 255, e.g. (255, 0, 0) gives opaque red.
		layoutBack.setBackgroundColor(Color.rgb(red, green, blue));
	}
	/**
	 * タイトルバックの色変更／リソースID指定
	 * @param id 画像リソースID
	 */
	public void setTitleColor(int id){
		layoutBack.setBackgroundResource(id);
	}
	

	/**
	 * 右ボタン設定（文字列）
	 * @param name 文字列
	 */
	public void setBtnRight(String name) {
		// Setting text also makes a removed button visible again.
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText(name);
	}
	/**
	 * 右ボタン設定（識別ID）
	 * @param id 文字列ID
	 */
	public void setBtnRight(int id) {
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText(act.getString(id));
	}
	/**
	 * 右ボタンの色変更／リソースID指定
	 * @param id 画像リソースID
	 */
	public void setBtnRightColor(int id){
		btnRight.setBackgroundResource(id);
	}
	/**
	 * 右ボタン削除
	 */
	public void removeBtnRight() {
		// GONE collapses the button's space, unlike the bottom bar, which keeps it.
		btnRight.setVisibility(View.GONE);
	}
	
	/**
	 * 左ボタン設定（文字列）
	 * @param name 文字列
	 */
	public void setBtnLeft(String name) {
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setText(name);
	}
	/**
	 * 左ボタン設定（識別ID）
	 * @param id 文字列ID
	 */
	public void setBtnLeft(int id) {
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setText(act.getString(id));
	}
	/**
	 * 左ボタンの色変更／リソースID指定
	 * @param id 画像リソースID
	 */
	public void setBtnLeftColor(int id){
		btnLeft.setBackgroundResource(id);
	}
	/**
	 * 左ボタン削除
	 */
	public void removeBtnLeft() {
		btnLeft.setVisibility(View.GONE);
	}

}
