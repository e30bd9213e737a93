/*
 * Shows the player's current level, the point cost of the next level and the points held, and lets
 * the player spend points to level up. onCreate wires the views and the close sound, fills the
 * screen through setText, then requests an interstitial ad and starts a banner helper. levelUp
 * re-reads stored points and level, charges the cost, plays a sound and the logo animation, sends
 * an analytics event and may open a review prompt, then calls setText again to redraw. The effect
 * player se exists only between onResume and onPause, while snd lives from onCreate to onDestroy.
 */
package re.main.libraly.mypage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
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
import re.main.libraly.util.RE_SaveImageFile;

/**
 * Registers itself as listener for both the level-up animation and the interstitial ad; every ad
 * callback below is empty.
 */
public class RE_MyPageLevelUpActivity extends Activity implements AnimationListener, AdListener {
	private ImageView imgPiece;				// 手に入れない状態のピース画像
	private ImageView imgLevelUp;			// アニメーション用レベルアップロゴ
	private TextView txtLevel;				// レベルアップ情報
	private TextView txtCost;				// レベルアップコスト
	private TextView txtMoney;				// 所持ポイント情報
	private Button btnLevelUp;				// レベルアップボタン

	/**
	 * Loaded from R.anim.levelup in setViewId; its listener is this activity, which toggles
	 * imgLevelUp's visibility.
	 */
	private Animation anim_2;				// アニメーション

	/**
	 * Cached copies of stored values; isLevelUp, setText and levelUp each overwrite them from
	 * storage before use, so storage stays the source of truth.
	 */
	private int nowPoint;					// 所持ポイント
	private int nowLevel;					// 現在のレベル情報

	private RE_SoundPlay snd;				// 効果音
	private RE_SePlay se;					// 効果音

	private InterstitialAd interstitial;	// インタースティシャル広告AdMob
	private AdRequest adRequest;			// AdMob
	private AdMobDisp admob;				// AdMob処理

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.re_mypage_levelup);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        setViewId();					// 画面レイアウトの初期状態
        setText();						// 画面の文字情報・画像等

        // AdMob設定
        interstitial = new InterstitialAd(this, getString(R.string.admob_id_piyo));
        // 広告リクエストを作成
        adRequest = new AdRequest();
        // 広告をロード
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(this);

        admob = new AdMobDisp(this);
        admob.startAdMob();
    }


	/***********************************************************************
	 * onResume						(画面再描画)
	 ***********************************************************************/
	@Override
	protected void onResume() {
		super.onResume();

		if(se != null) {
			se = null;
		}
		// A new player is built on every resume because onPause calls remove on the previous one;
		// levelUp relies on se being set, which holds while the screen is in the foreground.
		se = new RE_SePlay(this);
		se.load(R.raw.se_levelup);
	}


	/***********************************************************************
	 * onPause						(念のため終了処理)
	 ***********************************************************************/
	@Override
	protected void onPause() {
		super.onPause();
		se.remove();
	}


	/***********************************************************************
	 * onDestroy					(終了時の処理)
	 ***********************************************************************/
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// snd is created in setViewId during onCreate, and admob is started at the end of
		// onCreate, so both exist here.
		snd.release();
		admob.stopAdMob();
	}


	/***********************************************************************
	 * setViewId		(画面のIDを取得・クラス生成)
	 *
	 ***********************************************************************/
	private void setViewId(){
		imgPiece         = (ImageView) findViewById( R.id.mypage_level_img );
		imgLevelUp       = (ImageView) findViewById( R.id.mypage_level_icon );
		txtLevel         = (TextView)  findViewById( R.id.mypage_level_txt );
		txtCost          = (TextView)  findViewById( R.id.mypage_level_cost );
		txtMoney         = (TextView)  findViewById( R.id.mypage_level_money );
		btnLevelUp       = (Button)    findViewById( R.id.mypage_levelup_exec );

		anim_2 = AnimationUtils.loadAnimation(this, R.anim.levelup);

		anim_2.setAnimationListener(this);

		snd      = new RE_SoundPlay(this, R.raw.se_close);

	}

	/***********************************************************************
	 * setText			(画面設定)
	 *
	 ***********************************************************************/
	private void setText(){
		Bitmap f_image;
		nowPoint = RE_PointExec.getPoint(this);			// 所持ポイントを取得
		nowLevel = RE_MyPageLevelUp.getLevel(this);		// ゲームのレベルを取得
		f_image  = RE_SaveImageFile.loadFromFile(this);	// キャッシュに保存されている画像を取得

		if(f_image !=null){
			imgPiece.setImageBitmap(f_image);			// バイナリデータを画面に表示
		}

		// The stored level is shown plus one and the cost is taken for the next index: at stored
		// level 3 the text reads 4 to 5 and the cost is LEVEL_COST_FREE[4] or LEVEL_COST_PAY[4],
		// chosen by the free flag.
		if(nowLevel < RE_MyPageLevelUp.MAX_LEVEL){
			//レベルが限界ではない場合
			int cost;		// 現在指定しているレベルのコスト

			if(RE_Flg.isFree(this)){
				cost = RE_MyPageLevelUp.LEVEL_COST_FREE[nowLevel+1];
			} else {
				cost = RE_MyPageLevelUp.LEVEL_COST_PAY[nowLevel+1];
			}
			txtLevel.setText(String.format(getString(R.string.re_mypage_levelup_move), (nowLevel+1), (nowLevel+2) ));
			txtCost.setText(String.format(getString(R.string.re_mypage_levelup_cost), cost));
			txtMoney.setText(String.format(getString(R.string.re_mypage_levelup_money), nowPoint));

			if(cost > nowPoint ){
				txtMoney.setTextColor(Color.RED);		// ポイント不足の場合は文字色を赤くする
			}

		} else {
			//レベルが限界値の場合
			txtLevel.setText(String.format(getString(R.string.re_mypage_levelup_max), (nowLevel+1) ));
			txtCost.setText(String.format(getString(R.string.re_mypage_levelup_cost), 0));
			txtMoney.setText(String.format(getString(R.string.re_mypage_levelup_money), nowPoint));
			btnLevelUp.setVisibility(View.GONE);	// ボタンは表示しない
		}

		// Checked after the branch above so the button also disappears when points are short;
		// setText only ever hides the button and never makes it visible again.
		if(!isLevelUp()){
			btnLevelUp.setVisibility(View.GONE);	// ボタンは表示しない
		}

	}

	/***********************************************************************
	 * isLevelUp					(レベルアップの可否判定)
	 *
	 * @return ret					レベルアップ判定  TRUE:可能	FALSE:不可
	 ***********************************************************************/
	private boolean isLevelUp(){
		// Repeats the same table lookup as setText and levelUp, so a change to how the cost is
		// chosen has to be made in all three places. Returns false at the cap and when cost
		// exceeds points; equal points are enough, e.g. cost 100 with 100 points returns true.
		boolean ret = false;

		//ポイントを取得
		nowPoint = RE_PointExec.getPoint(this);
		//現在のレベルを取得
		nowLevel = RE_MyPageLevelUp.getLevel(this);

		if(nowLevel < RE_MyPageLevelUp.MAX_LEVEL){
			//レベルが限界ではない場合
			int cost;		// 現在指定しているレベルのコスト

			if(RE_Flg.isFree(this)){
				cost = RE_MyPageLevelUp.LEVEL_COST_FREE[nowLevel+1];
			} else {
				cost = RE_MyPageLevelUp.LEVEL_COST_PAY[nowLevel+1];
			}
			if(cost <= nowPoint){

				ret = true;
			}
		}
		return ret;
	}

	public void onBtnAdmob(View v){
		// Public with a View argument so a layout click can call it; shows the interstitial
		// requested in onCreate.
		interstitial.show();
	}

	/***********************************************************************
	 * levelUp				(レベルアップボタン押下)
	 *
	 ***********************************************************************/
	public void levelUp(View v){
		//ポイントを再取得
		nowPoint = RE_PointExec.getPoint(this);
		//現在のレベルを取得
		nowLevel = RE_MyPageLevelUp.getLevel(this);

		// Everything is re-read from storage first so the charge uses current values rather than
		// what setText last displayed.
		if(nowLevel < RE_MyPageLevelUp.MAX_LEVEL){
			//レベルが限界ではない場合
			int cost;		// 現在指定しているレベルのコスト

			if(RE_Flg.isFree(this)){
				cost = RE_MyPageLevelUp.LEVEL_COST_FREE[nowLevel+1];
			} else {
				cost = RE_MyPageLevelUp.LEVEL_COST_PAY[nowLevel+1];
			}
			if(cost <= nowPoint){
				se.start(R.raw.se_levelup);					// レべルアップ音
				// Points are removed before the level is raised, and both writes happen only after
				// the cost check above passes.
				RE_PointExec.removePoint(this, cost);		// ポイント減少
				RE_MyPageLevelUp.levelUp(this);				// レベルアップ情報
				imgLevelUp.startAnimation(anim_2);			// アニメーション

			    // レベルアップのイベントを送信
			    Tracker tracker = EasyTracker.getInstance(this);

					// The label uses the level read before the level-up plus one, e.g. stored
					// level 3 sends piyo_4.
					tracker.send(MapBuilder
						    .createEvent("levelup", "piyo", "piyo_" + (nowLevel + 1), null)
						    .build()
				);

				// 5レベルごとにレビュー案内を表示
				nowLevel = RE_MyPageLevelUp.getLevel(this);
				// The level is read again after levelUp so the check uses the new value: a new
				// stored level of 4 gives (4+1)%5 = 0 and opens the review screen, while 5 gives 1
				// and does not.
				int reviewlv = (nowLevel + 1) % 5;
				if (reviewlv == 0) {
					reviewDialog();
				}
			}
		}
		// Runs on every press, even when no level-up happened, to redraw the texts, the colour and
		// the button.
		setText();
	}

	public void close(View v){
		// Plays the close sound loaded in setViewId, then ends the screen.
		snd.start();
		finish();
	}

	//==============================================
	// onAnimationStart
	//==============================================
	@Override
	public void onAnimationStart(Animation arg0) {
		// Together with onAnimationEnd this keeps the logo visible only while the animation runs.
		imgLevelUp.setVisibility(View.VISIBLE);
	}

	//==============================================
	// onAnimationEnd
	//==============================================
	@Override
	public void onAnimationEnd(Animation arg0) {
		imgLevelUp.setVisibility(View.INVISIBLE);
	}

	//==============================================
	// onAnimationRepeat
	//==============================================
	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onReceiveAd(Ad arg0) {
	}

	@Override
	public void onDismissScreen(Ad arg0) {
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, ErrorCode arg1) {
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
	}

	@Override
	public void onPresentScreen(Ad arg0) {
	}

	/**
	 * Opens GooglePlayInfoActivity through RE_ActivityStart with the review title and the four
	 * settings noted on each line.
	 */
	private void reviewDialog() {
		// 確認ダイアログ表示
		RE_ActivityStart as;
		as = new RE_ActivityStart(this, GooglePlayInfoActivity.class);
		as.putExtra(getString(R.string.dialog_google_rebiew_title));
		as.putExtra(false);		// 最短処理フラグ(初期起動処理の省略)
		as.putExtra(3);			// 最低起動回数
		as.putExtra(0);			// 前提条件
		as.putExtra(0);			// ポップアップまでの待機時間
		as.orverAct();
	}

}
