/*
 * Shows the level-up dialog. setText reads the saved points and level, shows the piece image, the
 * next cost from the free or paid table, and the player's points, and hides the button when a
 * level-up is not possible. levelUp spends the points, raises the level, plays a sound and an
 * animation, sends an analytics event, may open a review request, and then redraws. It also loads
 * an interstitial ad for a separate button and runs a banner ad.
 */
package re.main.libraly.sugoroku;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import jp.co.regoogleplayinfo.GooglePlayInfoActivity;

import re.main.libraly.R;
import re.main.libraly.flg.RE_Flg;
import re.main.libraly.sound.RE_SePlay;
import re.main.libraly.sound.RE_SoundPlay;
import re.main.libraly.util.AdMobDisp;
import re.main.libraly.util.RE_ActivityStart;
import re.main.libraly.util.RE_PointExec;

/**
 * レベルアップ確認ダイアログ
 *
 */

public class RE_SugorokuLevelUpActivity extends Activity implements Animation.AnimationListener,AdListener{
	
	//変数宣言---------------------------------------------
	//インタースティシャル広告
	private InterstitialAd interstitial;
	private AdRequest adRequest;
	//現在のポイント
	private int nowPoint;
	//現在のレベル
	private int nowLevel;
	//駒画像
	private ImageView grpPiece;
	//レベルアップテキスト
	private TextView txtLevel;
	//コストテキスト
	private TextView txtCost;
	//所持金テキスト
	private TextView txtMoney;
	//レベルアップボタン
	private Button btnLevelUp;
	//爆発画像
	private ImageView imgLevelUp;
	//爆発アニメーション
	private Animation anim_2;
	//AdMob
	private AdMobDisp admob;
	//SoundPool
	private RE_SoundPlay snd;
	private RE_SePlay se;
	
	
	/**
	 * 生成時処理
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.re_sugoroku_levelup);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		//View設定
		setViewId();
		//テキスト設定
		setText();
		//インタースティシャル広告のセット
		interstitial = new InterstitialAd(this,getString(R.string.admob_id_sugoroku));
		adRequest = new AdRequest();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(this);
		//AdMob
		admob  = new AdMobDisp(this);
		admob.startAdMob();
	}
	
	/**
	 * The sound-effect player is rebuilt on each resume and released in onPause, so a level-up
	 * sound is only available while the dialog is in front.
	 */
	protected void onResume() {
		super.onResume();
		if(se!=null){
			se=null;
		}
		se= new RE_SePlay(this);
		se.load(R.raw.se_levelup);
	}
	protected void onPause(){
		super.onPause();
		se.remove();
	}
	
	/**
	 * 後処理
	 */
	protected void onDestroy() {
		// Releases the close-sound player created in setViewId.
		super.onDestroy();
		//SoundPool解放
		snd.release();
		//AdMob
		admob.stopAdMob();
	}
	
	/**
	 * ID登録
	 */
	private void setViewId(){
		grpPiece=(ImageView)findViewById(R.id.sugo_level_img_area);
		imgLevelUp=(ImageView)findViewById(R.id.sugo_level_icon);
		txtLevel=(TextView)findViewById(R.id.sugo_level_txt);
		txtCost=(TextView)findViewById(R.id.sugo_level_cost);
		txtMoney=(TextView)findViewById(R.id.sugo_level_money);
		btnLevelUp=(Button)findViewById(R.id.sugo_levelup_exec);
		
		// The listener shows the burst image when the animation starts and hides it when it ends.
		anim_2 = AnimationUtils.loadAnimation(this,R.anim.levelup);
		anim_2.setAnimationListener(this);
		snd = new RE_SoundPlay(this,R.raw.se_close);
	}
	
	/**
	 * テキストのセット
	 */
	private void setText(){
		nowPoint = RE_PointExec.getPoint(this);
		nowLevel = RE_SugorokuLevelUp.getLevel(this);
		grpPiece.setImageResource(RE_SugorokuLevelUp.PIECE_IMG[nowLevel]);

		//レベルアップ
		if(nowLevel < RE_SugorokuLevelUp.MAX_LEVEL){
			// The cost index is nowLevel+1, which stays within the 30-entry tables because
			// nowLevel is below 29 here.
			int cost = 0;
			if(RE_Flg.isFree(this)){
				cost = RE_SugorokuLevelUp.LEVEL_COST_FREE[nowLevel+1];
			}else{
				cost = RE_SugorokuLevelUp.LEVEL_COST_PAY[nowLevel+1];
			}
			// Shown levels are one-based: stored level 3 displays as moving from 4 to 5.
			txtLevel.setText(String.format(this.getString(R.string.re_sugo_levelup_move), nowLevel+1,nowLevel+2));
			txtCost.setText(String.format(this.getString(R.string.re_sugo_levelup_cost),cost));
			txtMoney.setText(String.format(this.getString(R.string.re_sugo_levelup_money),nowPoint));
			//金額が足りない場合は色をつける
			if(cost > nowPoint){
				 // The points turn red when the next cost exceeds them, for example a cost of 1400
				 // against 1000 points.
				 txtMoney.setTextColor(Color.RED);
			}
		//MAX 表示
		}else{
			// At level 29 the display shows 30 as the maximum, a cost of 0, and no button.
			txtLevel.setText(String.format(this.getString(R.string.re_sugo_levelup_max), nowLevel+1));
			txtCost.setText(String.format(this.getString(R.string.re_sugo_levelup_cost),0));
			txtMoney.setText(String.format(this.getString(R.string.re_sugo_levelup_money),nowPoint));
			btnLevelUp.setVisibility(View.GONE);
		}
		//レベルアップ判定
		if(!isLevelUp()){
			// The button also hides when the points fall short of the cost.
			btnLevelUp.setVisibility(View.GONE);
		}
	}
	
	/**
	 * This repeats setText's cost choice against freshly read points and level, and is true only
	 * below MAX_LEVEL when the cost is no more than the points.
	 */
	private boolean isLevelUp(){
		boolean ret = false;
		nowPoint = RE_PointExec.getPoint(this);
		nowLevel = RE_SugorokuLevelUp.getLevel(this);
		
		//レベルアップ
		if(nowLevel < RE_SugorokuLevelUp.MAX_LEVEL){
			int cost = 0;
			if(RE_Flg.isFree(this)){
				cost = RE_SugorokuLevelUp.LEVEL_COST_FREE[nowLevel+1];
			}else{
				cost = RE_SugorokuLevelUp.LEVEL_COST_PAY[nowLevel+1];
			}
			if(cost <= nowPoint)ret = true;
		}
		return ret;
	}
	
	/**
	 * AdMobボタン
	 * @param v
	 */
	public void onBtnAdmob(View v){
		  // Shows the interstitial requested in onCreate; no new ad is loaded afterwards.
		  interstitial.show();

	}
	
	/**
	 * レベルアップボタン
	 * @param v
	 */
	public void levelUp(View v){
		// The values are read again at press time, so the charge uses the current saved points,
		// not those shown on screen.
		nowPoint = RE_PointExec.getPoint(this);
		nowLevel = RE_SugorokuLevelUp.getLevel(this);
		
		//レベルアップ
		if(nowLevel < RE_SugorokuLevelUp.MAX_LEVEL){
			int cost = 0;
			if(RE_Flg.isFree(this)){
				cost = RE_SugorokuLevelUp.LEVEL_COST_FREE[nowLevel+1];
			}else{
				cost = RE_SugorokuLevelUp.LEVEL_COST_PAY[nowLevel+1];
			}
			if(cost <= nowPoint){
				//SE再生
				se.start(R.raw.se_levelup);
				//ポイント消費
				RE_PointExec.removePoint(this, cost);
				//レベルアップ
				RE_SugorokuLevelUp.levelUp(this);
				//爆発演出
				imgLevelUp.startAnimation(anim_2);
				//GoogleAnalytics用送信処理
				Tracker v3EasyTracker = EasyTracker.getInstance(this);
				// The event label uses nowLevel+1, read before the level-up: going from stored 4
				// to 5 sends sugoroku_5.
				v3EasyTracker.send(MapBuilder
						.createEvent("levelup",     // Event category (required)
								 "sugoroku",  // Event action (required)
								 "sugoroku_" + (nowLevel+1),   // Event label
								 null)            // Event value
								 .build()
						);
				//最新のレベル取得
				nowLevel = RE_SugorokuLevelUp.getLevel(this);
				// The new level is re-read. A review is requested when the one-based level is a
				// multiple of 5, so stored 4 (shown as 5) triggers it.
				int reviewlv = (nowLevel + 1) % 5;
				if(reviewlv == 0){
					//レビュー依頼
					reviewDialog();
				}
			}
			
		}
		// Redraws the texts, image and button state after either outcome.
		setText();
	}
	
	/**
	 * 閉じるボタン
	 * @param v
	 */
	public void close(View v){
		// Plays the close sound, then finishes.
		snd.start();
		finish();
	}
	
	//爆発エフェクトアニメーションイベント------------------------------
	/**
	 * 爆発アニメーション終了イベント
	 */
	public void onAnimationEnd(Animation animation) {
		imgLevelUp.setVisibility(View.INVISIBLE);	
		
	}

	/**
	 * 爆発アニメーション繰り返しイベント
	 */
	public void onAnimationRepeat(Animation animation) {
		
	}

	/**
	 * 爆発アニメーションスタートイベント
	 */
	public void onAnimationStart(Animation animation) {
		imgLevelUp.setVisibility(View.VISIBLE);	
	}
	//爆発エフェクトアニメーションイベント------------------------------
	
	//インタースティシャル広告イベント------------------------------
	@Override
	public void onDismissScreen(Ad arg0) {
		
	}
	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		
	}
	@Override
	public void onLeaveApplication(Ad arg0) {
		
	}
	@Override
	public void onPresentScreen(Ad arg0) {
		
	}
	@Override
	public void onReceiveAd(Ad arg0) {
		
	}
	//インタースティシャル広告イベントここまで------------------------------
	
	/**
	 * レビュー依頼ダイアログ
	 */
	private void reviewDialog(){
		//GooglePlayInfoActivity へIntent
		RE_ActivityStart as = new RE_ActivityStart(this,GooglePlayInfoActivity.class);
		// The review screen's extras are added in order: the title string, a boolean and three
		// ints.
		as.putExtra(getString(R.string.dialog_google_rebiew_title));
		as.putExtra(false);
		as.putExtra(3);
		as.putExtra(0);
		as.putExtra(0);
		as.orverAct();
	}
}
