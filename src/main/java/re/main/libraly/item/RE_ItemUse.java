/*
 * Keeps per-item stock counts in preferences and draws random items. Each count lives under a
 * preference key taken from PREF_ID by item index and is read through getNum, which the use check,
 * add and remove all build on. add also raises the item's NEW flag in the item list through
 * RE_ListFlag. Counts stay between 0 and MAX_ITEM: add refuses at 9 and remove refuses at 0. The
 * two random draws choose a table by whether RE_Flg reports the free edition, then pass it to
 * RE_Rand.lotTblRand.
 */
package re.main.libraly.item;

import android.content.Context;

import re.main.libraly.R;
import re.main.libraly.abata.RE_ListFlag;
import re.main.libraly.abata.RE_ListIds;
import re.main.libraly.flg.RE_Flg;
import re.main.libraly.util.RE_PrefExec;
import re.main.libraly.util.RE_Rand;

public class RE_ItemUse {
    public static final int ITEM_EGG_POP = 0;
    public static final int ITEM_EGG_SLEEP = 1;
    public static final int ITEM_DYCE_PLUS = 2;
    public static final int ITEM_DYCE_SLOW = 3;
    public static final int ITEM_GROW_UP = 4;
    public static final int ITEM_NEW_TAG = 5;
    public static final int ITEM_GROW_MAX = 6;

    /**
     * Also the dividing line in add: types below it are ordinary stock items, and ITEM_GROW_MAX,
     * which equals it, fills the grow-up count instead of having a key of its own.
     */
    public static final int ITEM_MAX = 6;
    /**
     * Cap on a stored count; add returns false once a count has reached it.
     */
    public static final int MAX_ITEM = 9;

    /**
     * Preference key resources indexed by item type; ITEM_GROW_MAX has no entry because add stores
     * it under the grow-up key.
     */
    private static final int[] PREF_ID = {
        R.string.re_item_egg_pop,
        R.string.re_item_egg_sleep,
        R.string.re_item_dyce_plus,
        R.string.re_item_dyce_slow,
        R.string.re_item_grow_up,
        R.string.re_item_new_tag
    };

    //画像用ID
    public static final int[] IMG_ID = {
        R.drawable.re_item_egg_pop,
        R.drawable.re_item_egg_sleep,
        R.drawable.re_item_dyce_plus,
        R.drawable.re_item_dyce_slow,
        R.drawable.re_item_grow_up,
        R.drawable.re_item_new_tag,
        R.drawable.re_item_grow_max
    };

    //正規版抽選確率
    private static final int[] LOT_TBL_PAY = {
        20,     //タマゴポップ確率
        10,      //タマゴ睡眠確率
        20,     //染色プラス確率
        10,      //染色スロー確率
        40,      //成長促進確率
        1,      //新着タグ確率
        6       //すべて成長促進確率
    };

    //無料版確率
    private static final int[] LOT_TBL_FREE = {
        20,     //タマゴポップ確率
        3,      //タマゴ睡眠確率
        25,     //染色プラス確率
        12,      //染色スロー確率
        36,      //成長促進確率
        2,      //新着タグ確率
        2       //すべて成長促進確率
    };

    //スライムアイテム入手のみの正規版
    private static final int[] LOT_TBL_REA_PAY = {
        0,     //タマゴポップ
        0,      //タマゴ睡眠
        0,     //染色プラス
        0,      //染色スロー
        0,      //成長促進
        1,      //新着タグ
        6        //すべて成長促進
    };

    //スライムアイテム入手のみの無料版
    private static final int[] LOT_TBL_REA_FREE = {
        0,     //タマゴポップ
        0,      //タマゴ睡眠
        0,     //染色プラス
        1,      //染色スロー
        0,      //成長促進
        2,      //新着タグ
        12        //すべて成長促進
    };

    //アイテム使用可能チェック
    public static boolean use(Context ct, int type) {
        // Only checks availability and consumes nothing: true when the stored count is above zero,
        // while remove does the decrement.
        boolean ret = true;

        if(getNum(ct, type) <= 0) {
            ret = false;
        }

        return ret;
    }

    //アイテム追加
    public static boolean add(Context ct, int type) {
        boolean ret = true;

        int num;
        RE_PrefExec pe = new RE_PrefExec(ct);

        // Example: with a grow-up count of 3, type ITEM_GROW_MAX takes the else branch and writes
        // 9; type ITEM_DYCE_PLUS with a count of 9 returns false and sets no NEW flag.
        if(type < ITEM_MAX) {
            //成長促進MAX以外
            num = getNum(ct, type);
            if(num >= MAX_ITEM) {
                ret = false;
            } else {
                num++;
                pe.setPref(ct.getString(PREF_ID[type]), num);

                //ＮＥＷのセット
                RE_ListFlag.setFlg(ct, type, RE_ListIds.LIST_ITEM);
            }
        } else {
            //成長促進　MAXに設定
            num = MAX_ITEM;
            // This branch always returns true, even when the grow-up count was already at the cap.
            pe.setPref(ct.getString(PREF_ID[ITEM_GROW_UP]), num);

            //ＮＥＷのセット
            RE_ListFlag.setFlg(ct, ITEM_GROW_UP, RE_ListIds.LIST_ITEM);
        }

        return ret;
    }

    //アイテムランダム
    public static int getItemRand(Context ct) {
        int ret;

        // The free and paid editions draw from different tables, whose positions line up with the
        // item type constants.
        if(RE_Flg.isFree(ct)) {
            //無料版
            ret = RE_Rand.lotTblRand(LOT_TBL_FREE);
        } else {
            //正規版
            ret = RE_Rand.lotTblRand(LOT_TBL_PAY);
        }

        return ret;
    }

    //アイテムランダム　入手スライムを想定
    public static int getItemRandRea(Context ct) {
        int ret;

        // Same selection as getItemRand, but from the tables in which most types carry 0.
        if(RE_Flg.isFree(ct)) {
            //無料版
            ret = RE_Rand.lotTblRand(LOT_TBL_REA_FREE);
        } else {
            //正規版
            ret = RE_Rand.lotTblRand(LOT_TBL_REA_PAY);
        }

        return ret;
    }

    //アイテム数を1つ減らす
    public static boolean remove(Context ct, int type) {
        boolean ret = true;

        RE_PrefExec pe = new RE_PrefExec(ct);
        int num = getNum(ct, type);
        // A zero count is left untouched and reported as false, so the stored value never goes
        // below zero through here.
        if(num <= 0) {
            ret = false;
        } else {
            num--;
            pe.setPref(ct.getString(PREF_ID[type]), num);
        }

        return ret;
    }

    //アイテム数取得
    public static int getNum(Context ct, int type) {
        RE_PrefExec pe = new RE_PrefExec(ct);
        // A missing preference reads as 0, so an item that was never added counts as none.
        int num = pe.getPref(ct.getString(PREF_ID[type]), 0);

        return num;
    }
}
