/*
 * Shows a payment information screen with a title bar, a bottom button bar, a banner ad and four
 * image links that open URLs from string resources in a viewer app. Clicks are routed by comparing
 * the view's tag to tag strings, so each link view must carry the matching re_tag_link tag. Back
 * is handled through a confirmation toast: in the paid build or when the ad flag is set, the first
 * press shows the toast and a press while it reports finish closes the screen.
 */
package re.main.libraly.payinfo;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import re.main.libraly.R;
import re.main.libraly.flg.RE_Flg;
import re.main.libraly.util.AdMobDisp;
import re.main.libraly.util.RE_FinishToast;
import re.main.libraly.util.RE_PT_BtmBtn;
import re.main.libraly.util.RE_PT_TitleBar;

public class RE_PayInfoActivity extends Activity implements OnClickListener{

	private RE_PT_TitleBar tb;			// タイトルバー
	private RE_PT_BtmBtn bb;			// 下部ボタンバー

	/**
	 * Replaced by makeText on each first back press; its getFinish result decides whether the next
	 * back press closes the screen.
	 */
	private RE_FinishToast fToast;
	private ImageView link1;			// リンク1
	private ImageView link2;			// リンク2
	private ImageView link3;			// リンク3
	private ImageView link4;			// リンク4

	private AdMobDisp admob;			// AdMob処理

	/***********************************************************************
	 * onCreate					(画面起動・終了処理)
	 ***********************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.re_pay_info);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        setViewId();			// 画面ID設定

        // AdMob設定
        admob = new AdMobDisp(this);
        admob.startAdMob();

        // 確認の自作トースト
	    fToast = new RE_FinishToast();

        // リンクボタンの登録と設定
	    link1 = (ImageView)this.findViewById(R.id.pay_info_link1);
	    link2 = (ImageView)this.findViewById(R.id.pay_info_link2);
	    link3 = (ImageView)this.findViewById(R.id.pay_info_link3);
	    link4 = (ImageView)this.findViewById(R.id.pay_info_link4);

	    // All four links share this activity as listener, so onClick tells them apart only by tag.
	    link1.setOnClickListener(this);
	    link2.setOnClickListener(this);
	    link3.setOnClickListener(this);
	    link4.setOnClickListener(this);
    }

	/***********************************************************************
	 * onResume					(画面再描画)
	 ***********************************************************************/
	@Override
	public void onResume() {
		super.onResume();

	}

	/***********************************************************************
	 * onDestroy					(終了処理)
	 ***********************************************************************/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		admob.stopAdMob();
		// bb was created in setViewId during onCreate.
		bb.release();
	}

	/***********************************************************************
	 * setViewId				(画面のIDを取得・クラス生成)
	 *
	 ***********************************************************************/
	private void setViewId(){
		tb = new RE_PT_TitleBar(this);
		tb.setTitleColor(R.drawable.re_title_parple);
		tb.setTitle(R.string.re_pay_info_title);

		// The left title button appears only when RE_Flg.isDebug returns true.
		if(RE_Flg.isDebug()) {
			tb.setBtnLeft(R.string.re_util_debug);
		}

		bb = new RE_PT_BtmBtn(this);
		bb.chageBtn();
	}

	/***********************************************************************
	 * onClick					(画面ボタンタッチ処理)
	 *
	 * @param  v				選択されたボタン
	 ***********************************************************************/
	@Override
	public void onClick(View v) {
		// Tags are compared in order against resource strings with equals; only the four link tags
		// lead to an action.
		if(v.getTag().equals(getString(R.string.re_bottom_tag_center_l))){

		} else if(v.getTag().equals(getString(R.string.re_bottom_tag_center))){

		} else if(v.getTag().equals(getString(R.string.re_bottom_tag_center_r))){

		} else if(v.getTag().equals(getString(R.string.re_title_tag_right))){

		} else if(v.getTag().equals(getString(R.string.re_title_tag_left))){

		} else if(v.getTag().equals(getString(R.string.re_tag_link1))){
			// Each link parses its URL string into a Uri and starts ACTION_VIEW, leaving the
			// choice of app to the system.
			Uri uri = Uri.parse(getString(R.string.re_url_link1));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			startActivity(intent);
		} else if(v.getTag().equals(getString(R.string.re_tag_link2))){
			Uri uri = Uri.parse(getString(R.string.re_url_link2));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			startActivity(intent);
		} else if(v.getTag().equals(getString(R.string.re_tag_link3))){
			Uri uri = Uri.parse(getString(R.string.re_url_link3));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			startActivity(intent);
		} else if(v.getTag().equals(getString(R.string.re_tag_link4))){
			Uri uri = Uri.parse(getString(R.string.re_url_link4));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			startActivity(intent);
		}
	}

	/***********************************************************************
	 * onKeyDown				(キー押下処理)
	 *
	 * @param  keyCode			押されたキー
	 ***********************************************************************/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is examined.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// The toast path runs when the build is not free or the ad flag is set; otherwise this
			// handler does nothing for back.
			if(((!RE_Flg.isFree(this))||(RE_Flg.isAdmob(this)))){
				if (!fToast.getFinish()) {
					// The toast lasts 2000 ms; pressing back again while getFinish is true reaches
					// finish().
					fToast = RE_FinishToast.makeText(this, R.string.re_finish_toast, 2000L);
					fToast.show();
				} else {
					finish();
	 	 		}
			}

		}
  			// Returns false for every key, back included, so the event is reported as not
  			// consumed.
  			return false;
	}
}
