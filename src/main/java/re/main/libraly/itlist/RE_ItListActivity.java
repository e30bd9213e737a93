/*
 * Shows the collection list for one category, lets horizontal swipes cycle through the categories,
 * and reacts to completion. The starting category comes from the launching intent. RE_ItListData
 * loads and caches each category's entries, and setText rebuilds the title, completion percentage
 * and adapter from it whenever the category changes. When the whole collection is complete,
 * onCreate opens the help screen with extra 5 and plays the level-up sound. When the shown
 * category is complete, the completion plate is made visible and the completion screen may be
 * opened. Tapping an obtained row opens its detail screen, and the page-turn sound exists only
 * between onResume and onPause.
 */
package re.main.libraly.itlist;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import re.main.libraly.R;
import re.main.libraly.abata.RE_AbataShowActivity;
import re.main.libraly.abata.RE_ListFlag;
import re.main.libraly.abata.RE_ListObj;
import re.main.libraly.info.RE_HelpActivity;
import re.main.libraly.sound.RE_SePlay;
import re.main.libraly.sound.RE_SoundPlay;
import re.main.libraly.util.AdMobDisp;
import re.main.libraly.util.RE_ActivityStart;

/**
 * Registers itself as the list's touch listener so that swipes over the list reach the gesture
 * detector.
 */
public class RE_ItListActivity extends Activity implements View.OnTouchListener {
    private TextView txtTitle;  //タイトルへの参照
    private ListView listComp;      //ListViewへの参照
    private RE_ItListData dispData; //コンプリートデータ
    private TextView txtComp;   //コンプ率表示
    private int listNo; //ジャンル選択番号
    private GestureDetector gesDetect;
    private RE_ActivityStart as;
    private RE_SePlay sePage;
    private RE_SoundPlay sndClose;
    private RE_SoundPlay sndComp;
    private ViewGroup info;
    private AdMobDisp admob;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //タイトルバー無効
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //表示ページ設定
        setContentView(R.layout.re_it_list_main_main);

        //出力音量設定
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //タッチ操作イベントを追加
        gesDetect = new GestureDetector(this, onGestureListener);

        //Id設定
        setViewId();

        //文字設定
        setText();

        // Checks the whole collection, unlike the per-category check made in setText.
        if(RE_ListFlag.getFlgComp(this)) {
            //全コンプ
            //コンプリートカットイン
            as = new RE_ActivityStart(this, RE_HelpActivity.class);
            as.putExtra(5);
            as.orverAct();

            //コンプリート音
            sndComp.start();
        }

        //Admobセットアップ
        admob = new AdMobDisp(this);
        admob.startAdMob();
    }

    //ページめくり時の効果音準備
    @Override
    protected void onResume() {
        super.onResume();

        if(sePage != null) {
            sePage = null;
        }
        // A new player is made on every resume because onPause releases the previous one with
        // remove.
        sePage = new RE_SePlay(this);

        //効果音読み込み
        sePage.load(R.raw.se_page_next);
    }

    //ページめくり時の効果音解除
    @Override
    protected void onPause() {
        super.onPause();

        // Releases the page-turn sound; fling handling relies on onResume loading it again.
        sePage.remove();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        sndComp.release();
        sndClose.release();
        admob.stopAdMob();
    }

    //Viewへの参照を取得
    private void setViewId() {
        txtTitle = (TextView)findViewById(R.id.it_list_title);
        listComp = (ListView)findViewById(R.id.it_list_view);
        txtComp = (TextView)findViewById(R.id.it_comp_par);
        info = (ViewGroup)findViewById(R.id.disp_comp_info);
        listComp.setOnTouchListener(this);

        //サウンド設定
        sndClose = new RE_SoundPlay(this, R.raw.se_close);
        sndComp = new RE_SoundPlay(this, R.raw.se_levelup);

        //表示カテゴリ取得
        Intent intent = getIntent();
        // Must be read before setText runs, since setText needs dispData built from this category.
        listNo = intent.getIntExtra(String.format(getString(R.string.re_put_key_i), 0), 0);

        dispData = new RE_ItListData(this, listNo);

        //項目タップ時の詳細表示を登録
        listComp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ListView listView = (ListView) parent;
                    RE_ItListItem item = (RE_ItListItem) listView.getItemAtPosition(position);
                    // Unobtained rows ignore taps; obtained rows pass their name and icon resource
                    // to the detail screen.
                    if(item.getFlg()) {
                        //取得済みなら詳細表示
                        as = new RE_ActivityStart(RE_ItListActivity.this, RE_AbataShowActivity.class);
                        as.putExtra(item.getText2());
                        as.putExtra(item.getIconResource());
                        as.orverAct();
                    }
                }
            });
    }

    private void setText() {
        //ジャンル名を表示
        txtTitle.setText(dispData.getTitle());

        //コンプ率の表示
        txtComp.setText(dispData.getComp());

        //リスト
        List<RE_ItListItem> items = new ArrayList<RE_ItListItem>();

        //表示データリスト取得
        RE_ListObj[] dispItem = dispData.getData();
        for(int i = 0; i < dispItem.length; i++) {
            // Row numbers are 1-based, so index 0 is shown as "No.1".
            items.add(new RE_ItListItem(dispItem[i], i + 1));
        }

        // A new adapter is built on every call, so each swipe replaces the whole list.
        ListAdapter adapter = new RE_ItListAdapter(this, R.layout.re_it_list_item, items);
        listComp.setAdapter(adapter);

        //全コンプ判断
        if(RE_ListFlag.getFlgComp(this, dispData.abaCtg)) {
            //カテゴリ・全コンプチェック
            if(RE_ListFlag.checkFlgInfo(this, dispData.abaCtg)) {
                //カテゴリコンプ
                //コンプリートカットイン
                as = new RE_ActivityStart(this, RE_CompInfoActivity.class);
                // Passes the category index, which RE_CompInfoActivity uses to pick its image.
                // This screen opens only when checkFlgInfo also returns true, while the plate
                // below shows for every complete category.
                as.putExtra(dispData.abaCtg);
                as.orverAct();
            }

            //コンプリート時表示プレート
            info.setVisibility(View.VISIBLE);
        } else {
            // Hidden again so that the plate from a previously shown complete category does not
            // linger after a swipe.
            info.setVisibility(View.GONE);
        }
    }

    //終了ボタン
    public void close(View v) {
        sndClose.start();

        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gesDetect.onTouchEvent(event);

        // Returning false leaves the event unconsumed, so the list still scrolls and handles item
        // clicks.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gesDetect.onTouchEvent(event);

        return false;
    }

    //ジェスチャー機能
    private final GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
            // Only flings that are more horizontal than vertical change the category. Example:
            // velocityX -900 with velocityY 300 is a leftward swipe and calls next, while
            // velocityX 900 calls prev.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                //X軸の移動の絶対値がY軸のより大きい場合のみ処理
                if(Math.abs(velocityX) > Math.abs(velocityY)) {
                    if(velocityX < 0) {
                        next();
                    } else {
                        prev();
                    }

                    // The same page-turn sound plays in both directions.
                    sePage.start(R.raw.se_page_next);
                }

                return super.onFling(e1, e2, velocityX, velocityY);
            }
        };

    /**
     * dispData wraps past the last category back to the first and loads the new one on its first
     * visit.
     */
    private void next() {
        //次のカテゴリ
        dispData.nextCtg();

        //カテゴリ名設定
        setText();
    }

    private void prev() {
        //前のカテゴリ
        dispData.prevCtg();

        //カテゴリ名設定
        setText();
    }

    //コンプ情報ボタンの処理
    public void onBtnInfo(View v) {
        //コンプリート説明画面
        as = new RE_ActivityStart(this, RE_CompInfoActivity.class);
        // Unlike setText, this opens the completion screen for the current category without
        // checking whether it is complete.
        as.putExtra(dispData.abaCtg);
        as.orverAct();
    }
}
