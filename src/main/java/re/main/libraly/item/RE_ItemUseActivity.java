/*
 * Shows one item's image and remaining count and lets the user confirm or cancel using it.
 * onCreate must call setViewId before setText, because setText reads the item type from the
 * launching intent and fills the views that setViewId found. With no stock, only the close button
 * is left; otherwise only the use button and its label remain. Confirming returns RESULT_OK and
 * closing returns RESULT_CANCELED, and the stored count is not changed here. An interstitial ad is
 * loaded at creation, shown from a button and loaded again after each dismissal, while the banner
 * helper runs from onCreate to onDestroy.
 */
package re.main.libraly.item;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

import re.main.libraly.R;
import re.main.libraly.sound.RE_SoundPlay;
import re.main.libraly.util.AdMobDisp;

/**
 * Acts as its own ad listener so that the dismiss callback can reload the interstitial.
 */
public class RE_ItemUseActivity extends Activity implements AdListener {
    private int itemKind;   //種類
    private int lastItem;   //アイテム残数
    private ImageView itemImg;  //アイテム表示
    private TextView txtLast;   //のこりいくつ
    private TextView txtClose;
    private ViewGroup btnOk;    //使用ボタン
    private ViewGroup btnClose; //終了ボタン

    private RE_SoundPlay sndClose;  //終了SE
    private RE_SoundPlay sndItem;   //アイテム使用SE
    private InterstitialAd interstitial;
    private AdRequest adRequest;
    private AdMobDisp admob;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //タイトルバー無効
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //表示ページ設定
        setContentView(R.layout.re_item_use);

        //出力音量設定
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //Id設定
        setViewId();

        //文字設定
        setText();

        //AdMob設定
        //インタースティシャル広告の作成
        interstitial = new InterstitialAd(this, getString(R.string.admob_id_item));
        // The request object is kept in a field so that onDismissScreen can reuse it.
        adRequest = new AdRequest();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(this);

        //Admobセットアップ
        admob = new AdMobDisp(this);
        admob.startAdMob();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Frees both sound players created in setViewId.
        sndItem.release();
        sndClose.release();
        admob.stopAdMob();
    }

    private void setViewId() {
        itemImg = (ImageView)findViewById(R.id.item_use_img);
        txtLast = (TextView)findViewById(R.id.item_use_last);
        txtClose = (TextView)findViewById(R.id.item_use_txt);
        btnOk = (ViewGroup)findViewById(R.id.item_use_btn_use);
        btnClose = (ViewGroup)findViewById(R.id.item_use_btn_close);

        //サウンド設定
        sndClose = new RE_SoundPlay(this, R.raw.se_close);
        sndItem = new RE_SoundPlay(this, R.raw.se_use_item);
    }

    private void setText() {
        Intent intent = getIntent();
        // The type comes from the extra whose key is re_put_key_i formatted with 0, and defaults
        // to 0 when that extra is absent.
        itemKind = intent.getIntExtra(String.format(getString(R.string.re_put_key_i), 0), 0);

        //アイテム残数チェック
        lastItem = RE_ItemUse.getNum(this, itemKind);

        //画像設定
        itemImg.setImageResource(RE_ItemUse.IMG_ID[itemKind]);

        //アイテム残数を表示
        txtLast.setText(String.format(getString(R.string.re_item_use_last), lastItem));

        // Example: a count of 0 hides the use button and its label, leaving close; a count of 2
        // hides close instead.
        if(lastItem <= 0) {
            //アイテムを持っていない
            btnOk.setVisibility(View.GONE);
            txtClose.setVisibility(View.GONE);
        } else {
            //アイテムを持っている
            btnClose.setVisibility(View.GONE);
        }
    }

    //使用ボタン
    public void useItem(View v) {
        //決定音
        sndItem.start();

        // Only this result code tells the caller that the item was chosen.
        setResult(RESULT_OK);

        finish();
    }

    //使用終了ボタン
    public void close(View v) {
        sndClose.start();
        setResult(RESULT_CANCELED);
        finish();
    }

    //インタースティシャル広告表示
    public void onBtnAdmob(View v) {
        interstitial.show();
    }

    //インタースティシャル広告追加
    @Override
      public void onReceiveAd(Ad ad) {
       }

    @Override
      public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
       }

    @Override
      public void onPresentScreen(Ad ad) {
       }

    /**
     * Once the user closes the ad, a fresh one is requested so that the button can show another.
     */
    @Override
      public void onDismissScreen(Ad ad) {
           //再ロード
           interstitial.loadAd(adRequest);
       }

    @Override
      public void onLeaveApplication(Ad ad) {
       }
}
