/*
 * Holds one list row's data, copied from an RE_ListObj when the activity builds the list and read
 * by the adapter and the item click handler. The caller supplies the row number, which becomes the
 * "No." label; the rest mirrors the list object's fields.
 */
package re.main.libraly.itlist;

import re.main.libraly.abata.RE_ListObj;

/**
 * リストに表示するアイテムを司るクラスです。
 *
 */
public class RE_ItListItem {
    /** アイコンのリソースID */
    private int iconResource;

    /** 第一テキスト (No.) */
    private String text1;
    /** 第二テキスト (名称) */
    private String text2;

    /** カテゴリコード */
    private int ctg;

    /** 表示フラグ */
    private boolean flg;

    /** クエッションフラグ */
    private boolean question;

    /** 新着フラグ */
    private int newImg;

    /** コンストラクタ */
    public RE_ItListItem(RE_ListObj obj, int no) {
        // アイコン画像をリソースIDで指定して設定
        this.iconResource = obj.imgId;

        // 文字列を2つ分設定
        this.text1 = "No." + no;
        // The real name is kept even for unobtained entries; the adapter replaces it on screen
        // with a placeholder.
        this.text2 = obj.name;

        //ジャンル
        this.ctg = obj.ctg;

        //表示可否フラグ
        this.flg = obj.disp;

        //クエッションフラグ
        this.question = obj.question;

        //新着フラグ
        this.newImg = obj.newImg;
    }

    /** 画像リソースIDを取得 */
    public int getIconResource() {
        // Also passed to the detail screen when an obtained row is tapped.
        return this.iconResource;
    }

    /** 画像リソースIDを設定 */
    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    /** 第１テキストを取得 */
    public String getText1() {
        return this.text1;
    }

    /** 第２テキストを取得 */
    public String getText2() {
        return this.text2;
    }

    /** カテゴリを取得 */
    public int getCtg() {
        return this.ctg;
    }

    /** 表示可否フラグを取得 */
    public boolean getFlg() {
        // True for obtained entries; it decides both the row styling and whether a tap opens the
        // detail screen.
        return this.flg;
    }

    /** クエッションフラグを取得 */
    public boolean getQuestion() {
        return this.question;
    }

    /** 新着フラグを取得 */
    public int getNew() {
        // Returned as a visibility constant: 0 shows the NEW badge and 4 hides it.
        return this.newImg;
    }

    /** 第１テキストを設定 */
    public void setText1(String text1) {
        this.text1 = text1;
    }

    /** 第２テキストを設定 */
    public void setText2(String text2) {
        this.text2 = text2;
    }

    /** カテゴリを設定 */
    public void setCtg(int ctg) {
        this.ctg = ctg;
    }

    /** 表示可否を設定 */
    public void setFlg(boolean flg) {
        this.flg = flg;
    }

    /** クエッションフラグを設定 */
    public void setQuestion(boolean question) {
        this.question = question;
    }

    /** 新着フラグを設定 */
    public void setNewImg(int newImg) {
        this.newImg = newImg;
    }
}
