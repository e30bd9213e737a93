/*
 * Shows a short toast with the completion message found at an index in COMP_MSG_TBL. Indexes 0 to
 * 5 hold the per-category messages and 6 holds the message for completing everything.
 */
package re.main.libraly.itlist;

import android.content.Context;
import android.widget.Toast;

import re.main.libraly.R;

public class RE_CompInfoToast {
    //コンプリート時のメッセージ
    public static final int[] COMP_MSG_TBL = {
        R.string.re_list_comp_toast_abata,    //あばたコンプ
        R.string.re_list_comp_toast_chick,    //ヒヨココンプ
        R.string.re_list_comp_toast_cat,      //ネココンプ
        R.string.re_list_comp_toast_mark,     //マークコンプ
        R.string.re_list_comp_toast_flag,      //国旗コンプ
        R.string.re_list_comp_toast_item,      //アイテムコンプ
        R.string.re_list_comp_toast_all       //全コンプ
    };

    //コンプリートメッセージの表示
    public static void show(Context ct, int type) {
        // The type must be 0 to 6, and the message string is resolved through the given context.
        Toast.makeText(ct, ct.getString(COMP_MSG_TBL[type]), Toast.LENGTH_SHORT).show();
    }
}
