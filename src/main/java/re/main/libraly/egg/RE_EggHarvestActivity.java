/*
 * Runs the egg screen: it hosts the egg table view, turns bottom-bar and title-bar taps into other
 * screens, and applies item results when the item screen returns. The table's work is started in
 * onResume and stopped in onPause. Item use is split across two calls: onClick opens the item
 * screen with a request code, and onActivityResult removes the item and applies it to the table
 * only if that screen returns RESULT_OK. The back key either runs the cut-in exit ad, uses a
 * two-press toast exit, or opens a pay-info screen whose result can close this one.
 */
package re.main.libraly.egg;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;

import jp.co.brineren.PayInfoActivity;

import net.app_c.cloud.sdk.AppCCloud;

import re.main.libraly.R;
import re.main.libraly.abata.RE_AbataListActivity;
import re.main.libraly.abata.RE_ListIds;
import re.main.libraly.egg.view.RE_EggTable;
import re.main.libraly.flg.RE_Flg;
import re.main.libraly.info.RE_HelpActivity;
import re.main.libraly.item.RE_ItemUse;
import re.main.libraly.item.RE_ItemUseActivity;
import re.main.libraly.itlist.RE_ItListActivity;
import re.main.libraly.sound.RE_SoundPlay;
import re.main.libraly.util.AdMobDisp;
import re.main.libraly.util.RE_ActivityStart;
import re.main.libraly.util.RE_FinishToast;
import re.main.libraly.util.RE_PT_BtmBtn;
import re.main.libraly.util.RE_PT_TitleBar;
import re.main.libraly.util.RE_PointExec;
import re.main.libraly.util.RE_Toast;

public class RE_EggHarvestActivity extends Activity implements View.OnClickListener  {

	private RE_PT_BtmBtn bb;
	private RE_PT_TitleBar tb;

	/**
	 * Egg table view found in the layout; every item check, item effect and start/stop call in
	 * this screen goes through it.
	 */
	private RE_EggTable map;

	/**
	 * Request codes 1 and 2 tell onActivityResult which item screen returned. The value 99 serves
	 * twice: as the request code for the pay-info screen and as the result code that closes this
	 * screen.
	 */
	private static final int REQUEST_ITEM_1 = 1;
	private static final int REQUEST_ITEM_2 = 2;
	private static final int REQ_END = 99;

	private RE_SoundPlay sndOpen;
	private RE_SoundPlay sndHelp;

	private RE_ActivityStart as;
    
	/**
	 * Built in onCreate so the first back press can call getFinish() on it. Each non-final press
	 * replaces it with a new toast from makeText.
	 */
	private RE_FinishToast fToast;
	//広告
	private AdMobDisp admob;
	private AppCCloud appCCloud;




	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before setViewId looks up the egg table, because onResume calls
		// map.startMain right after.
		setContentView(R.layout.re_egg_main);

        // While this screen is in front, the volume keys change the music stream instead of the
        // ringer.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //ビュー
        setViewId();

		// 広告
		admob = new AdMobDisp(this);
		admob.startAdMob();

        appCCloud = new AppCCloud(this).start();


		//終了トースト
		fToast = new RE_FinishToast();

	}

	@Override
	public void onResume() {

		super.onResume();
        // Free builds prepare the cut-in ad on every resume; the back key later calls
        // callCutinFinish on that same cut-in.
        if(RE_Flg.isFree(this))appCCloud.Ad.initCutin();


		map.startMain();


	}

	@Override
	public void onPause() {
		super.onPause();

		// Stops what startMain began in onResume, so the table does no work while the screen is
		// hidden.
		map.stopMain();

	}

	@Override
	public void onStart() {
		super.onStart();

		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Frees the banner ad, both sound players and the bottom bar created in onCreate; none of
		// them is used after this.
		admob.stopAdMob();
		sndOpen.release();
		sndHelp.release();
		bb.release();

	}

	private void setViewId() {

		tb = new RE_PT_TitleBar(this);
        tb.setTitle(R.string.re_egg_title);
        tb.setTitleColor(R.drawable.re_title_green);
        tb.setBtnRight(R.string.re_util_help);

        // The left title button exists only in debug builds; its tag leads to the point grant in
        // onClick.
        if (RE_Flg.isDebug()) {
            tb.setBtnLeft(R.string.re_util_debug);
        }


		bb = new RE_PT_BtmBtn(this);

		map = (RE_EggTable)findViewById(R.id.egg_main_tbl);
		map.setActivity(this);

		sndOpen = new RE_SoundPlay(this, R.raw.se_open);
		sndHelp = new RE_SoundPlay(this, R.raw.se_help);

        setButton();
	}

    private void setButton() {
        bb.setBtnImgCL(R.drawable.re_btm_btn_level);
        bb.setBtnImgC(R.drawable.re_btm_btn_item1);
        bb.setBtnImgCR(R.drawable.re_btm_btn_item2);
        bb.setBtnImgR(R.drawable.re_btm_btn_util_list);

    }
	@Override
	public void onClick(View v) {

		// Taps are told apart by the view's tag string, not by its id. A tag that matches none of
		// these branches does nothing.
		if ( v.getTag().equals(getString(R.string.re_bottom_tag_center_l)) ) {

			as = new RE_ActivityStart(this, RE_EggLevelUpActivity.class);
			as.orverAct();
			sndOpen.start();

		} else if ( v.getTag().equals(getString(R.string.re_bottom_tag_center)) ) {

			// If the table refuses the item, a toast explains why and no screen opens.
			if ( map.checkItemEgg() ) {
				as = new RE_ActivityStart(this,RE_ItemUseActivity.class);
				// The same item is removed in onActivityResult; keep the two in step.
				as.putExtra(RE_ItemUse.ITEM_EGG_POP);
				as.orverAct(REQUEST_ITEM_1);

				sndOpen.start();
			} else {
                RE_Toast.show(this, this.getString(R.string.re_egg_item_error_egg));
			}
		} else if ( v.getTag().equals(getString(R.string.re_bottom_tag_center_r)) ) {

			if ( map.checkItemSleep() ) {
				as = new RE_ActivityStart(this,RE_ItemUseActivity.class);
				// The same item is removed in onActivityResult.
				as.putExtra(RE_ItemUse.ITEM_EGG_SLEEP);
				as.orverAct(REQUEST_ITEM_2);

				sndOpen.start();
			} else {
                RE_Toast.show(this, this.getString(R.string.re_egg_item_error_cat));
			}
		} else if ( v.getTag().equals(getString(R.string.re_bottom_tag_right)) ) {

			as = new RE_ActivityStart(this, RE_ItListActivity.class);
			as.putExtra(RE_ListIds.LIST_CHICK);
			as.orverAct();

			sndOpen.start();

		} else if ( v.getTag().equals(getString(R.string.re_title_tag_right)) ) {

			as = new RE_ActivityStart(this,RE_HelpActivity.class);
            as.putExtra(1);
			as.orverAct();

			sndHelp.start();

        }else if ( v.getTag().equals(getString(R.string.re_title_tag_left)) ) {

            // Debug button: adds 10000 points on every tap, with no limit.
            RE_PointExec.addPoint(this,10000);

		}

	}

    public void onBtnAppc(View v) {

        // Default or paid builds open RE_AbataListActivity; any other build opens the cloud SDK's
        // web page instead.
        if(RE_Flg.isDefault(this) || RE_Flg.isPay(this)){
            as = new RE_ActivityStart(this, RE_AbataListActivity.class);
            as.startAct();

        }else{
            appCCloud.Ad.callWebActivity();
        }
    }

	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 特定の画面結果を処理する
		if (requestCode == REQUEST_ITEM_1) {

			// アイテムを使った場合に削除する
			if (resultCode == RESULT_OK) {

				// The item is removed and applied only on RESULT_OK. A cancelled or failed item
				// screen leaves both the stored item and the table unchanged.
				RE_ItemUse.remove(this, RE_ItemUse.ITEM_EGG_POP);
				map.useItemEgg();
			}

		} else if (requestCode == REQUEST_ITEM_2) {

			// アイテムを使った場合に削除する
			if (resultCode == RESULT_OK) {

				RE_ItemUse.remove(this, RE_ItemUse.ITEM_EGG_SLEEP);
				map.useItemSleep();
			}
		} else if (requestCode == REQ_END) {

			// Closes only when the pay-info screen set result code 99; any other result keeps this
			// screen open.
			if(resultCode == REQ_END) {
                finish();
            }

        }

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Only the Japanese language resource gets the ad or toast exit; every other language
            // goes to the pay-info screen.
            if (getString(R.string.language).equals("ja")){

                if (RE_Flg.isFree(this)) {
                    appCCloud.Ad.callCutinFinish();

                } else {
                    // First press shows the toast; a later press for which getFinish() reports
                    // true finishes the activity.
                    if (!fToast.getFinish()) {
                        fToast = RE_FinishToast.makeText(this, R.string.re_finish_toast, 2000L);
                        fToast.show();
                    } else {
                        finish();
                    }
                }
            }else{
                new RE_ActivityStart(this,PayInfoActivity.class).orverAct(REQ_END);
            }
		}

		// Returns false for every key, so the event is never reported as consumed here.
		return false;
	}
}
