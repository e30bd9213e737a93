package re.main.libraly.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * ゲーム設定の保持
 * SharedPreferencesで読み書きするためのクラス<br>
 *
 */
public class RE_PrefExec {
	private Context context;
	
	/**
	 * コンストラクタ<br>
	 * Activityで呼び出す場合Contextを渡す
	 * @param ct コンテキスト
	 */
	public RE_PrefExec(Context ct) {
		// All methods use the preferences file named pref, which is separate from the point file.
		context = ct;
	}
	
	/**
	 * Preferencesの指定Keyへの書き込み処理（文字列）
	 * @param key 書き込むキー
	 * @param value 書き込み文字列
	 */
	public void setPref(String key, String value) {
    	SharedPreferences pref = context.getSharedPreferences(
    			"pref" ,android.content.Context.MODE_PRIVATE);
    	SharedPreferences.Editor e =  pref.edit();
    	e.putString(key, value);
    	// commit writes synchronously before returning.
    	e.commit();
	}
	/**
	 * Preferencesの指定Keyへの読み込み処理（文字列）
	 * @param key
	 * @param subst 代替値
	 * @return String型 データ
	 */
	public String getPref(String key, String subst){
		SharedPreferences pref = context.getSharedPreferences(
				"pref" ,android.content.Context.MODE_PRIVATE);
		String value = pref.getString(key, subst);
		return value;
	}
	
	/**
	 * Preferencesの指定Keyへの書き込み処理（長整数値）
	 * @param key 書き込むキー
	 * @param value 　書き込むデータ
	 */
	public void setPref(String key, Long value) {
		SharedPreferences pref = context.getSharedPreferences(
				"pref" ,android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor e =  pref.edit();
		// A null value throws here when unboxed.
		e.putLong(key, value);
		e.commit();
	}
	/**
	 * Preferencesの指定Keyへの読み込み処理（長整数値）
	 * @param key キー名
	 * @param subst 代替値
	 * @return 読み出したデータ(Long)
	 */
	public Long getPref(String key, Long subst){
		SharedPreferences pref = context.getSharedPreferences(
				"pref" ,android.content.Context.MODE_PRIVATE);
		// subst must not be null, because it is unboxed for getLong.
		Long value = pref.getLong(key, subst);
		return value;
	}
	
	
	
	/**
	 * Preferencesの指定Keyへの書き込み処理（整数値）
	 * @param key 書き込むキー
	 * @param value 　書き込むデータ
	 */
	public void setPref(String key, int value) {
    	// setPref(key, 5) lands here, while setPref(key, 5L) goes to the Long overload.
    	SharedPreferences pref = context.getSharedPreferences(
    			"pref" ,android.content.Context.MODE_PRIVATE);
    	SharedPreferences.Editor e =  pref.edit();
    	e.putInt(key, value);
    	e.commit();
	}
	/**
	 * Preferencesの指定Keyへの読み込み処理（整数値）
	 * @param key キー名
	 * @param subst 代替値
	 * @return 読み出したデータ(int)
	 */
	public int getPref(String key, int subst){
		SharedPreferences pref = context.getSharedPreferences(
				"pref" ,android.content.Context.MODE_PRIVATE);
		// Reading a key stored under another type throws ClassCastException.
		int value = pref.getInt(key, subst);
		return value;
	}
	
	
	
	/**
	 * Preferencesの指定Keyへの書き込み処理（真偽値）
	 * @param key 書き込むキー
	 * @param value 　書き込むデータ
	 */
	public void setPref(String key, boolean value) {
    	SharedPreferences pref = context.getSharedPreferences(
    			"pref" ,android.content.Context.MODE_PRIVATE);
    	SharedPreferences.Editor e =  pref.edit();
    	e.putBoolean(key, value);
    	e.commit();
	}
	/**
	 * Preferencesの指定Keyへの読み込み処理（真偽値）
	 * @param key キー名
	 * @param subst 代替値
	 * @return 読み出したデータ(boolean)
	 */
	public boolean getPref(String key, boolean subst){
		SharedPreferences pref = context.getSharedPreferences(
				"pref" ,android.content.Context.MODE_PRIVATE);
		boolean value = pref.getBoolean(key, subst);
		return value;
	}
	
	
}
