/*
 * Shows the egg level-up screen: the current chicken image, the price of the next level, the
 * player's points, and a level-up button that appears only when that price is affordable. Each
 * read, check and upgrade re-reads points and level from storage rather than trusting the cached
 * fields. An upgrade deducts the points, raises the stored level, plays a sound and an animation,
 * sends an analytics event, and on every fifth displayed level opens a review screen. The screen
 * also runs a banner, an interstitial that reloads after each dismissal, and an icon loader whose
 * loading follows onResume and onPause.
 */
package re.main.libraly.egg;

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
import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;

import re.main.libraly.R;
import re.main.libraly.flg.RE_Flg;
import re.main.libraly.sound.RE_SePlay;
import re.main.libraly.sound.RE_SoundPlay;
import re.main.libraly.util.AdMobDisp;
import re.main.libraly.util.RE_ActivityStart;
import re.main.libraly.util.RE_PointExec;

@SuppressWarnings("deprecation")
public class RE_EggLevelUpActivity extends Activity implements Animation.AnimationListener, AdListener {

	private TextView txtLevel;
	private TextView txtCost;
	private TextView txtMoney;

	private ImageView imgLevelup;
	private ImageView chicken;

	private Button btnLevelUp;

	private RE_SoundPlay snd;
	private RE_SePlay se;

	/**
	 * Cached copies that setText, isLevelUp and levelUp each refresh from storage before using
	 * them.
	 */
	private int nowLevel;
	private int nowPoint;

	/**
	 * This activity is the animation's listener, so onAnimationStart and onAnimationEnd show and
	 * hide the level-up icon.
	 */
	private Animation anim_2;

	private InterstitialAd interstitial;
	private AdRequest adRequest;
	private AdMobDisp admob;

	private IconLoader<Integer> myIconLoader;


	@Override
	public void onCreate(Bundle savedInstanceState) {
        
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.re_egg_levelup);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

		setViewId();
		setText();


		// admobインタースティシャル広告
		interstitial = new InterstitialAd(this, getString(R.string.admob_id_egg));
		adRequest = new AdRequest();
		// Loaded in onCreate so onBtnAdmob has an ad ready to show; onDismissScreen loads the next
		// one.
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(this);

		// 広告
		admob = new AdMobDisp(this);
		admob.startAdMob();

		if (myIconLoader == null) {

			// IconLoaderオブジェクトの生成
			myIconLoader = new IconLoader<Integer>("YOUR_MEDIA_CODE", this);

			((IconCell)findViewById(R.id.icon_test)).addToIconLoader(myIconLoader);
			((IconCell)findViewById(R.id.icon_test2)).addToIconLoader(myIconLoader);
			((IconCell)findViewById(R.id.icon_test3)).addToIconLoader(myIconLoader);

			// リフレッシュインターバルの設定(秒)
			myIconLoader.setRefreshInterval(60);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// A fresh effect player is made on each resume, and onPause removes it, so se is valid
		// only between the two.
		if (se != null) se = null;
		se = new RE_SePlay(this);
		se.load(R.raw.se_levelup);

		myIconLoader.startLoading();
	}

	@Override
	protected void onPause() {
		super.onPause();
        se.remove();
		myIconLoader.stopLoading();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Releases the close sound made in setViewId; close() plays it just before finishing.
		snd.release();
		admob.stopAdMob();

	}

	private void setViewId() {

		chicken = (ImageView)findViewById(R.id.egg_level_img);

		txtLevel = (TextView)findViewById(R.id.egg_level_txt);
		txtCost = (TextView)findViewById(R.id.egg_level_cost);
		txtMoney = (TextView)findViewById(R.id.egg_level_money);
		btnLevelUp = (Button)findViewById(R.id.egg_levelup_exec);

		imgLevelup = (ImageView)findViewById(R.id.egg_level_icon);

		anim_2 = AnimationUtils.loadAnimation(this, R.anim.levelup);
		anim_2.setAnimationListener(this);


		snd = new RE_SoundPlay(this, R.raw.se_close);


	}

	private void setText() {

		nowPoint = RE_PointExec.getPoint(this);
		nowLevel = RE_EggLevelUp.getLevel(this);

		// The stored level indexes the image table directly.
		chicken.setImageResource(RE_EggLevelUp.CHICKEN_IMG[nowLevel]);

		// The next level costs entry nowLevel+1; this guard keeps that index inside the build's
		// cost table.
		if ( nowLevel < RE_EggLevelUp.getMaxLevel(this) ) {

			int cost;

			if(RE_Flg.isFree(this)) {
				cost = RE_EggLevelUp.LEVEL_COST_FREE[nowLevel+1];
			}else{
				cost = RE_EggLevelUp.LEVEL_COST_PAY[nowLevel+1];
			}


			// Displayed levels are the stored level plus one. With stored level 4 in a free build,
			// this shows a move from 5 to 6 at a cost of LEVEL_COST_FREE[5] = 350.
			txtLevel.setText(String.format(getString(R.string.re_egg_levelup_move), nowLevel+1, nowLevel+2));
            txtCost.setText(String.format(getString(R.string.re_egg_levelup_cost), cost));
			txtMoney.setText(String.format(getString(R.string.re_egg_levelup_money), nowPoint));

			// Marks the points in red when they fall short of the next level's cost.
			if ( cost > nowPoint ) {
				txtMoney.setTextColor(Color.RED);
			}
			
		} else {

			// At the build's top level, the screen shows that level, a cost of 0, and hides the
			// button.
			txtLevel.setText(String.format(getString(R.string.re_egg_levelup_max), nowLevel+1));

			txtCost.setText(String.format(getString(R.string.re_egg_levelup_cost), 0));

			txtMoney.setText(String.format(getString(R.string.re_egg_levelup_money), nowPoint));
			btnLevelUp.setVisibility(View.GONE);
		}

		// Hides the button whenever the next level cannot be afforded, so levelUp is reached only
		// when it can be.
		if ( !isLevelUp() ) {
			btnLevelUp.setVisibility(View.GONE);
		}

	}

	private boolean isLevelUp() {

		boolean ret = false;

		nowPoint = RE_PointExec.getPoint(this);
		nowLevel = RE_EggLevelUp.getLevel(this);

		// Applies the same rule that levelUp later checks: the level must be below the build's top
		// level and the cost must be at most the current points.
		if ( nowLevel < RE_EggLevelUp.getMaxLevel(this) ) {
			int cost;
            if(RE_Flg.isFree(this)){
                 cost = RE_EggLevelUp.LEVEL_COST_FREE[nowLevel+1];

            }else{
                cost = RE_EggLevelUp.LEVEL_COST_PAY[nowLevel+1];
            }
			if (cost <= nowPoint ) ret = true;
		}

		return ret;
	}

	public void onBtnAdmob(View v) {

		interstitial.show();

	}

	public void levelUp(View v) {

		nowPoint = RE_PointExec.getPoint(this);
		nowLevel = RE_EggLevelUp.getLevel(this);

		if ( nowLevel < RE_EggLevelUp.getMaxLevel(this) ) {
            int cost;
            if(RE_Flg.isFree(this)){
                cost = RE_EggLevelUp.LEVEL_COST_FREE[nowLevel+1];
            }else{
                cost = RE_EggLevelUp.LEVEL_COST_PAY[nowLevel+1];
            }

			// The points are deducted before the stored level is raised; both writes happen only
			// inside this check.
			if (cost <= nowPoint ) {

				se.start(R.raw.se_levelup);

				RE_PointExec.removePoint(this, cost);
				RE_EggLevelUp.levelUp(this);
				imgLevelup.startAnimation(anim_2);


				// analytics にイベント送信
				Tracker v3EasyTracker = EasyTracker.getInstance(this);

				// The label uses the level read before the upgrade plus one. For example, going
				// from stored 3 to 4 sends "egg_4".
				v3EasyTracker.send(MapBuilder
								.createEvent("levelup", "egg", "egg_"+(nowLevel+1), null)
								.build()
				);

                nowLevel = RE_EggLevelUp.getLevel(this);
                // Runs on every fifth displayed level. After an upgrade to stored level 4, (4+1)%5
                // = 0, so the review screen opens.
                int reviewlv = (nowLevel+1)%5;

                if(reviewlv == 0){
                    reviewDialog();
                }


			}
		}

		// Redraws the level, cost, points and button state from storage, whether or not the
		// upgrade happened.
		setText();

	}

	public void close(View v) {

		snd.start();
		finish();
	}

	/**アニメーションの終了時に呼び出される。*/
	public void onAnimationEnd(Animation animation) {
		// Hides the icon again once the animation ends, so it shows only while the animation
		// plays.
		imgLevelup.setVisibility(View.INVISIBLE);
	}

	public void onAnimationRepeat(Animation animation) {
	
	}

	// アニメーションの開始時に呼び出される。
	public void onAnimationStart(Animation animation) {
		imgLevelup.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDismissScreen(Ad arg0) {

		// Loads the next interstitial as soon as the shown one closes.
		interstitial.loadAd(adRequest);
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


    private void reviewDialog(){

        RE_ActivityStart as;

        as = new RE_ActivityStart(this, GooglePlayInfoActivity.class);
        // Passes the review title and four fixed values as extras, in this order.
        as.putExtra(this.getString(R.string.dialog_google_rebiew_title));
        as.putExtra(false);
        as.putExtra(3);
        as.putExtra(0);
        as.putExtra(0);
        as.orverAct();

    }

}
