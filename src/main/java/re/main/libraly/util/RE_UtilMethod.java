package re.main.libraly.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Date;

public class RE_UtilMethod {

	/**
	 * 接続状態判定
	 * Wi-Fi／モバイル回線が有効でアクセス可能な状態を返す
	 * @return true:接続できる  false:接続ができない
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// No active network counts as not connected.
		return ( ni != null ) ? cm.getActiveNetworkInfo().isConnected() : false;
	}
	/**
	 * 文字列 ＝＞ 数値 への変換
	 * @param number
	 * @return 数値
	 */
	public static int atoi(String number){
		int ret = 0;
		try {
			// Null or non-numeric input returns 0, the same result as the string 0.
			ret = Integer.valueOf(number);
		} catch (Exception e) {
		}
		return ret;
	}
	
	/**
	 * 文字列 ＝＞ 日付 への変換
	 * @param data
	 * @return 日付 （変換できない場合null）
	 */
	public static Date atod(String data){
		Date ret = null;
		try {
			// Any parse failure returns null.
			ret = new Date(data);
		} catch (Exception e) {
		}
		return ret;
	}
	/**
	 * 日付 ＝＞ 文字列 へ変換
	 * @param data 日付
	 * @return 文字列（ＹＹＹＹＭＭＤＤ）
	 */
	public static String dtoa(Date data){
		String ret = "%04d%02d%02d";
		try {
			// getYear counts from 1900 and getMonth from 0, hence the offsets. A null date gives
			// an empty string.
			ret =  String.format(ret, data.getYear() + 1900, data.getMonth()+1, data.getDate());
		} catch (Exception e) {
			ret = "";
		}
		return ret;
		
	}
}
