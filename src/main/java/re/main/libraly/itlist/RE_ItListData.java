/*
 * Builds and caches the display entries, completion counts and titles for each list category.
 * Obtained state and seen state come from RE_ListFlag as one long bitmask per category, where bit
 * j stands for entry j. Each category is built lazily the first time it becomes current. Building
 * gives newly obtained entries a visible NEW badge, sets their seen bits and saves that category's
 * seen mask back. The activity switches categories with nextCtg and prevCtg, which wrap around,
 * and reads the title, entries and percentage for the current category.
 */
package re.main.libraly.itlist;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import re.main.libraly.R;
import re.main.libraly.abata.RE_ListFlag;
import re.main.libraly.abata.RE_ListIds;
import re.main.libraly.abata.RE_ListObj;

public class RE_ItListData {
    private RE_ListObj[][] dispItem;    //すべての表示データ
    private int[] par;                  //コンプ率
    private Context ct;                 //Context
    /**
     * Current category index; it is public so that the activity can pass it to the completion
     * screens.
     */
    public int abaCtg;  //表示カテゴリ
    private RE_ListIds listIds; //idリストの参照
    private List<Long> buf; //表示用、取得状況フラグ
    /**
     * A set bit means the entry has already been shown in the list, so it gets no NEW badge.
     */
    private List<Long> newBuf;  //表示用、一覧反映済みフラグ

    private static final int [] TITLE_NAME_ID = {
        R.string.re_aba_title_bird,     //鳥
        R.string.re_aba_title_chick,    //ヒヨコ
        R.string.re_aba_title_cat,      //猫
        R.string.re_aba_title_mark,     //マーク
        R.string.re_aba_title_flag,     //国旗
        R.string.re_aba_title_item     //アイテム
    };

    public RE_ItListData(Context _ct, int category) {
        //Contextの参照を設定
        ct = _ct;

        init();

        //表示カテゴリの設定
        changeCtg(category);
    }

    private void init() {
        //表示カテゴリ
        abaCtg = 0;

        //表示データの参照取得
        listIds = new RE_ListIds(ct);

        //表示データの実体指定
        dispItem = new RE_ListObj[RE_ListIds.LIST_MAX][];

        //取得フラグの取得
        buf = new ArrayList<Long>();
        buf = RE_ListFlag.getFlg(ct);

        newBuf = new ArrayList<Long>();
        newBuf = RE_ListFlag.getNewFlg(ct);

        //コンプ数のセット
        par = new int[RE_ListIds.LIST_MAX];
    }

    private void loadData() {
        // Cached arrays are never rebuilt, so a badge stays visible for the life of this object
        // even after its bit has been saved.
        if(dispItem[abaCtg] == null) {
            //データがロードされていなかったら、以下を実行
            dispItem[abaCtg] = new RE_ListObj[listIds.getValue(abaCtg)];
            par[abaCtg] = 0;    //コンプ率初期化

            for(int j = 0; j < listIds.getValue(abaCtg); j++) {
                // 4 is View.INVISIBLE and 0 is View.VISIBLE; the adapter passes this value
                // straight to setVisibility.
                int newFlg = 4;
                boolean disp = false;

                // Example: an obtained mask of 0b101 with a seen mask of 0b001 gives entry 0 no
                // badge and entry 2 a badge, turning the seen mask into 0b101. Entry 1 is
                // unobtained, so it is not displayed, and the completion count is 2.
                if((1L << j & buf.get(abaCtg)) != 0) {
                    //取得済みなら、オブジェクトに表示可を設定
                    disp = true;

                    //コンプ率増加
                    par[abaCtg]++;

                    if((1L << j & newBuf.get(abaCtg)) == 0) {
                        //新規入手、一覧にまだ反映されていない
                        newFlg = 0;

                        //フラグ設定
                        newBuf.set(abaCtg, newBuf.get(abaCtg) | (1L << j));
                    } else {
                        newFlg = 4;
                    }
                }

                dispItem[abaCtg][j] = new RE_ListObj(listIds.getImage(abaCtg, j),
                                                     listIds.getFrame(abaCtg),
                                                     listIds.getName(abaCtg, j),
                                                     listIds.getName(abaCtg, j),
                                                     abaCtg, j, disp, listIds.getQuestion(abaCtg, j),
                                                     newFlg);
            }

            //SharedPreferencesに記録
            RE_ListFlag.setNewFlg(ct, newBuf.get(abaCtg), abaCtg);
        }
    }

    //ジャンル名を取得
    public String getTitle() {
        return ct.getString(TITLE_NAME_ID[abaCtg]);
    }

    //表示データを取得
    public RE_ListObj[] getData() {
        return dispItem[abaCtg];
    }

    //コンプ率の取得
    public String getComp() {
        // Integer percentage: 2 of 3 obtained gives 200 / 3 = 66.
        return "" + ((par[abaCtg] * 100) / listIds.getValue(abaCtg));
    }

    //カテゴリ変更
    private void changeCtg(int ctg) {
        // Categories outside 0 to LIST_MAX - 1 are ignored here.
        if((ctg < RE_ListIds.LIST_MAX) && (ctg >= 0)) {
            abaCtg = ctg;

            loadData();
        }
    }

    public void nextCtg() {
        abaCtg++;

        // Stepping past the last category returns to 0; prevCtg does the reverse.
        if(abaCtg >= RE_ListIds.LIST_MAX) {
            abaCtg = 0;
        }

        loadData();
    }

    public void prevCtg() {
        abaCtg--;

        if(abaCtg < 0) {
            abaCtg = RE_ListIds.LIST_MAX - 1;
        }

        loadData();
    }
}
