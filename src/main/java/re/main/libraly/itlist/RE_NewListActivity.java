/*
 * Shows a newly obtained list entry: the caller passes a category and an entry number as two int
 * extras, and the screen looks up that entry's image and name through RE_ListIds and displays
 * them. The user either uses the item, which plays a sound and returns RESULT_OK, or closes the
 * screen, which returns RESULT_CANCELED; both finish the activity. An interstitial ad is loaded in
 * onCreate, shown when its button is pressed and reloaded each time it is dismissed. A share
 * button posts the same image and text, plus the app URL, through TwiPostWithBitmap.
 */
package re.main.libraly.itlist;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

import re.main.libraly.R;
import re.main.libraly.abata.RE_ListIds;
import re.main.libraly.sound.RE_SoundPlay;
import re.main.libraly.util.AdMobDisp;
import re.main.libraly.util.TwiPostWithBitmap;

public class RE_NewListActivity extends Activity implements AdListener{
	/**
	 * 新規追加リスト表示アクティビティ
	 */
	
	//変数
	private ImageView imgView;
	private TextView nameView;
	
	/**
	 * Category index passed to RE_ListIds; it stays 0 when the caller sends no extra.
	 */
	private int listCtg; //リストのカテゴリ
	/**
	 * Entry number within the category; it also stays 0 when the extra is missing.
	 */
	private int listNo; //リストの番号
	
	private RE_SoundPlay sndClose;
	private RE_SoundPlay sndItem;
	
	private RE_ListIds listIds;
	
	//Admob用
	private AdMobDisp admob;
	private InterstitialAd interstitial;
	private AdRequest adRequest;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.re_new_list_get);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Must run before setText, which reads imgView, nameView and listIds.
		setViewId();
		setText();
		
		//Admob設定
		interstitial = new InterstitialAd(this,getString(R.string.admob_id_item));
		adRequest = new AdRequest();
        interstitial.loadAd(adRequest);
        // Registering this activity as the listener is what makes onDismissScreen reload the ad
        // after each showing.
        interstitial.setAdListener(this);
        
        admob = new AdMobDisp(this);
        admob.startAdMob();
        
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Frees the two sound players created in setViewId, so they must not be used after this
		// point.
		sndItem.release();
		sndClose.release();
		admob.stopAdMob();
	}
	
	private void setViewId(){
		imgView = (ImageView)findViewById(R.id.new_list_img);
		nameView = (TextView)findViewById(R.id.new_list_txt);
		
		sndClose = new RE_SoundPlay(this,R.raw.se_close);
		sndItem = new RE_SoundPlay(this,R.raw.se_use_item);
		
		listIds = new RE_ListIds(this);
	}
	
	private void setText(){
		Intent intent = getIntent();
		// Both extras use one key format string, filled with 0 for the category and 1 for the
		// number; the caller must build its keys the same way or both values fall back to 0.
		listCtg = intent.getIntExtra(String.format(
			getString(R.string.re_put_key_i),0), 0);
		listNo = intent.getIntExtra(String.format(
			getString(R.string.re_put_key_i),1), 0);
		
		imgView.setImageResource(listIds.getImage(listCtg,listNo));
		nameView.setText(String.format(getString(R.string.re_list_new_get),listIds.getName(listCtg, listNo)));
	}
	
	
	public void useItem(View v){
		sndItem.start();
		// The caller treats RESULT_OK as the item being used; the sound is started before finish
		// so it begins while the screen closes.
		setResult(RESULT_OK);
		finish();
	}
	
	public void close(View v){
		sndClose.start();
		setResult(RESULT_CANCELED);
		finish();
	}
	
	/*
	 * Admob
	 * 
	 */
	public void onBtnAdmob(View v){
		interstitial.show();
	}
	
	/*
	 * SNS
	 * 
	 */ 
	public void onBtnSns(View v){
		int id = listIds.getImage(listCtg,listNo);
		String name = listIds.getName(listCtg, listNo);
		// The message is the same text shown on screen, then a newline and the app URL.
		String msg = String.format(getString(R.string.re_list_new_get),listIds.getName(listCtg, listNo))+"\n"
		+getString(R.string.app_url);
		TwiPostWithBitmap.twiPostWithBitmap(this, id, name, msg);
	}
	
	/*
	 * Admob用
	 * 
	 */
	@Override
	public void onDismissScreen(Ad arg0) {
		// Reloading with the same request after every dismissal keeps an ad ready for the next
		// button press.
		interstitial.loadAd(adRequest);
	}

	/**
	 * The other ad callbacks are deliberately empty; failures and presentation need no handling
	 * here.
	 */
	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {}
	@Override
	public void onLeaveApplication(Ad arg0) {}
	@Override
	public void onPresentScreen(Ad arg0) {}
	@Override
	public void onReceiveAd(Ad arg0) {}

}
