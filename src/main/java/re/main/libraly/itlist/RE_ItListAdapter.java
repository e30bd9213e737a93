/*
 * Binds RE_ItListItem rows to the list layout and styles each row by whether its entry has been
 * obtained. Child views are found by tag rather than by id, so the row layout must carry the tags
 * it_list_icon, it_list_text1, it_list_text2, it_list_new and it_list_area. Rows are recycled, so
 * each branch resets the styling that the other branch may have left behind.
 */
package re.main.libraly.itlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import re.main.libraly.R;

public class RE_ItListAdapter extends ArrayAdapter<RE_ItListItem> {
    private int textViewResourceId;
    private List<RE_ItListItem> items;
    private LayoutInflater inflater;

    //コンストラクタ
    public RE_ItListAdapter(Context context, int textViewResourceId, List<RE_ItListItem> items) {
        //親クラス
        super(context, textViewResourceId, items);

        //アイテムリストを保存
        this.textViewResourceId = textViewResourceId;
        // A separate reference to the same list, which getView reads by position.
        this.items = items;

        //インフレータ
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //インフレートしていなかったときのみ実行
        View view;
        if(convertView != null) {
            view = convertView;
        } else {
            // Inflated without a parent; a recycled convertView skips inflation entirely.
            view = inflater.inflate(textViewResourceId, null);
        }

        //列位置のItemListItemオブジェクト取得
        RE_ItListItem item = items.get(position);

        //アイコンの表示
        ImageView imageView = (ImageView) view.findViewWithTag("it_list_icon");
        imageView.setImageResource(item.getIconResource());

        //NO.の表示
        TextView textView1 = (TextView) view.findViewWithTag("it_list_text1");
        textView1.setText(item.getText1());

        //説明
        TextView textView2 = (TextView) view.findViewWithTag("it_list_text2");
        textView2.setText(item.getText2());

        //New表示
        ImageView newView = (ImageView) view.findViewWithTag("it_list_new");
        // The item's value goes straight to setVisibility: 0 is View.VISIBLE and shows the NEW
        // badge, while 4 is View.INVISIBLE.
        newView.setVisibility(item.getNew());

        //リスト表示エリア
        ViewGroup areaView = (ViewGroup) view.findViewWithTag("it_list_area");
        // Unobtained entries show the question image only when their question flag is set;
        // otherwise the real icon stays but is darkened by the filter.
        if(!item.getFlg()) {
            //未取得
            if(item.getQuestion()) {
                //？画像表示
                imageView.setImageResource(R.drawable.re_list_qestion);
            }

            areaView.setBackgroundColor(0x44000000);    //半透明の黒
            imageView.setColorFilter(0xff555555);       //暗い灰色に設定

            // Overwrites the real name set above with a placeholder, so the names of unobtained
            // entries stay hidden.
            textView2.setText(getContext().getString(R.string.re_aba_no_name)); //未取得時の名称表示
        } else {
            //取得済み
            imageView.setImageResource(item.getIconResource()); //オリジナル画像
            // Clearing the background and filter matters because a recycled view may come from an
            // unobtained row.
            areaView.setBackgroundColor(0);    //透明
            imageView.setColorFilter(0);       //透明
        }

        return view;
    }
}
