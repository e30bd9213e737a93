/*
 * Keeps two integers in one private preferences file: the spendable balance and a running total of
 * everything earned. addPoint and addPointNoMsg raise both values with separate caps. removePoint
 * lowers only the balance and refuses to go below zero. checkDate grants a point the first time it
 * runs for a new date stamp. All reads and writes go through readPoint and writePoint, which open
 * the file named by POINT_PREF.
 */
package re.main.libraly.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.Toast;

import java.util.Calendar;

import re.main.libraly.R;

/**
 * ポイント保持クラス
 *
 */
public class RE_PointExec {
	private static final int TOAST_TIME = 2000;
	public static final int GET_ABATA = 1;
	public static final int GET_ABATA_MAX = 10;
	public static final int GET_CHECK = 1;
	/**
	 * Cap for the spendable balance; reaching it adds a notice to the toast.
	 */
	public static final int MAX_POINT = 9999999;
	/**
	 * Cap for the earned total, applied without any notice.
	 */
	public static final int MAX_TOTAL_POINT = 99999999;
	public static final int[][] END_TYPE_CNT = {
		{100, 4},
		{45 , 3},
		{20 , 2},
		{1  , 1},
	};
	public static final int POINT_PREF = R.string.re_point_pre;
	public static final int POINT_KEY_N = R.string.re_point_n_key;
	public static final int POINT_KEY_T = R.string.re_point_t_key;
	public static final int POINT_KEY_DATE = R.string.re_point_date_key;

	/**
	 * ポイントの追加処理  
	 * @param context
	 * @param point
	 */
	public static void addPoint(Context context, int point){
		boolean max = false;
		int t_point = getTotalPoint(context) + point;
		int n_point = getPoint(context) + point;
		// Each counter is clamped separately. For example, a balance of 9999995 plus 10 gives
		// 10000005, which is stored as 9999999 with max set, while a total of 50000000 simply
		// becomes 50000010.
		if (t_point > MAX_TOTAL_POINT) t_point = MAX_TOTAL_POINT;
    	if (n_point > MAX_POINT) {
    		n_point = MAX_POINT;
    		max = true;
    	}
    	writePoint(context, context.getString(POINT_KEY_T), t_point);
    	writePoint(context, context.getString(POINT_KEY_N), n_point);
    	dispMessage(context, point, max);
	}
	/**
	 * ポイントの追加処理 (メッセージ表示しない)
	 * @param context
	 * @param point
	 */
	public static void addPointNoMsg(Context context, int point){
		int t_point = getTotalPoint(context) + point;
		int n_point = getPoint(context) + point;
		if (t_point > MAX_TOTAL_POINT) t_point = MAX_TOTAL_POINT;
    	if (n_point > MAX_POINT) {
    		n_point = MAX_POINT;
    	}
    	writePoint(context, context.getString(POINT_KEY_T), t_point);
    	writePoint(context, context.getString(POINT_KEY_N), n_point);
	}
	/**
	 * ポイント使用
	 * @param context
	 * @param point
	 * @return 失敗した場合false 成功した場合true
	 */
	public static boolean removePoint(Context context, int point){
		boolean ret = true;
		int n_point = getPoint(context);
		// For example, a balance of 30 minus 50 gives -20, so nothing is written and false is
		// returned; the total is never lowered here.
		n_point -= point;
		if (n_point < 0) {
			ret = false;
		}else{
			writePoint(context, context.getString(POINT_KEY_N), n_point);
		}
		return ret;
	}
	/**
	 * 現在ポイント取得
	 * @param context
	 * @return ポイント数 
	 */
	public static int getPoint(Context context){
		return readPoint(context, context.getString(POINT_KEY_N));
	}
	/**
	 * ポイント総数取得
	 * @param context
	 * @return ポイント総数
	 */
	public static int getTotalPoint(Context context){
		return readPoint(context, context.getString(POINT_KEY_T));
	}
	
	private static int readPoint(Context context, String key){
		SharedPreferences pref = context.getSharedPreferences(
				context.getString(POINT_PREF),android.content.Context.MODE_PRIVATE);
		// A key that was never written reads as 0.
		return pref.getInt(key, 0);
	}
	
	private static void writePoint(Context context, String key, int point){
    	SharedPreferences pref = context.getSharedPreferences(
    			context.getString(POINT_PREF),android.content.Context.MODE_PRIVATE);
    	SharedPreferences.Editor e = pref.edit();
    	e.putInt(key, point);
    	// commit writes synchronously, so a read right after this sees the new value.
    	e.commit();
	}
	
	
	
	/**
	 * メッセージ表示
	 * @param context
	 * @param point
	 */
	public static void dispMessage(Context context, int point, boolean max) {
		String msg = context.getString(R.string.re_point_get_msg);
		// The message resource must contain one integer placeholder for the amount.
		msg = String.format(msg, point);
		if (max) msg += "\n" + context.getString(R.string.re_point_max_msg);
		Toast toast = new Toast(context);
		toast = Toast.makeText(
				context, msg, TOAST_TIME);
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.show();
	}

	public static void checkDate(Context context) {
		Calendar cal = Calendar.getInstance();
		// Builds an eight-digit stamp from YEAR, MONTH and DAY_OF_MONTH, each zero-padded.
		String date = String.format("%04d%02d%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
    	SharedPreferences pref = context.getSharedPreferences(
    			context.getString(POINT_PREF),android.content.Context.MODE_PRIVATE);
    	String ret = pref.getString(context.getString(POINT_KEY_DATE), "");
    	// The stamp is saved before the point is granted, so a later call with the same stamp
    	// grants nothing.
    	if (!date.equals(ret)){
    		SharedPreferences.Editor e = 
    				pref.edit();
    		e.putString(context.getString(POINT_KEY_DATE), 
    				date);
    		e.commit();
			addPoint(context, GET_CHECK);
    	}
	}

}
