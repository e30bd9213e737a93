/*
 * Displays the completion picture for one list category and closes on the OK button. The category
 * index arrives in the intent extra keyed by re_put_key_i formatted with 0, defaults to 0, and
 * selects an image from IMG_ID. setViewId runs before setText so that the image view exists when
 * it is filled. The close sound player and the banner ad helper are set up in onCreate and
 * released in onDestroy.
 */
package re.main.libraly.itlist;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import re.main.libraly.R;
import re.main.libraly.sound.RE_SoundPlay;
import re.main.libraly.util.AdMobDisp;

public class RE_CompInfoActivity extends Activity {
    private RE_SoundPlay sndClose;  //終了ＳＥ
    private ImageView compImg;  //表示する画像
    private int ctg;    //表示カテゴリ
    private AdMobDisp admob;

    //表示する画像
    private static final int[] IMG_ID = {
        R.drawable.re_comp_abata,
        R.drawable.re_comp_chick,
        R.drawable.re_comp_cat,
        R.drawable.re_comp_mark,
        R.drawable.re_comp_flag,
        R.drawable.re_comp_item
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //タイトルバー無効
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //表示ページ設定
        setContentView(R.layout.re_comp_info);

        //出力音量設定
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //Id設定
        setViewId();

        //文字設定
        setText();

        //Admobセットアップ
        admob = new AdMobDisp(this);
        admob.startAdMob();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        sndClose.release();
        admob.stopAdMob();
    }

    //ID設定
    private void setViewId() {
        //コンプリート表示
        compImg = (ImageView)findViewById(R.id.comp_img);

        //サウンド設定
        sndClose = new RE_SoundPlay(this, R.raw.se_close);
    }


    //文字設定
    private void setText() {
        Intent intent = getIntent();
        // Valid values are 0 to 5, following the IMG_ID order, which matches the order of the list
        // screen's titles.
        ctg = intent.getIntExtra(String.format(getString(R.string.re_put_key_i), 0), 0);

        //画像設定
        compImg.setImageResource(IMG_ID[ctg]);
    }

    //OKボタン
    public void close(View v) {
        // Plays the close effect, then ends the screen without setting a result.
        sndClose.start();

        finish();
    }
}
