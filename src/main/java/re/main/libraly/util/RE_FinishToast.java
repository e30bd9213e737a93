/*
 * Keeps a short toast visible for a chosen duration. When the duration exceeds TOAST_TIME, show
 * posts this Runnable to a Handler every TOAST_TIME milliseconds and once more at duration minus
 * TOAST_TIME. Otherwise it runs as an AsyncTask that shows the toast, sleeps for the full duration
 * in the background and then cancels it. finishFlg turns true once the toast is shown, and only
 * the AsyncTask path sets it back to false.
 */
package re.main.libraly.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

/**
 * TOAST変わり
 * アプリ閉じるときに使うもの
 *
 */
public class RE_FinishToast extends AsyncTask<String, Integer, Integer> implements Runnable {

	public	static final int	TOAST_TIME		= 2000;			//1回に出す時間
	
	private Toast toast		= null;
	private long duration	= 0;
	private Handler handler;
	
	private	boolean	finishFlg;				//終了フラグ

	/**
	 * コンストラクタ
	 */
	public RE_FinishToast(){
		toast = null;
		duration = 0;
		// Bound to the Looper of the constructing thread, so posted runs happen on that thread.
		handler = new Handler();	
		finishFlg = false;
	}
	
	/**
	 * メイクテキスト
	 * @param context
	 * @param resId
	 * @param duration
	 * @return
	 */
	public static RE_FinishToast makeText(Context context, int resId, long duration) {
		RE_FinishToast finishToast = new RE_FinishToast();
		finishToast.toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
		finishToast.duration = duration;
		return finishToast;
	}

	/**
	 * メイクテキスト
	 * @param context
	 * @param text
	 * @param duration
	 * @return
	 */
	public static RE_FinishToast makeText(Context context, CharSequence text, long duration) {
		RE_FinishToast finishToast = new RE_FinishToast();
		finishToast.toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		finishToast.duration = duration;
		return finishToast;
	}	
	
	/**
	 * 表示開始
	 */
	public void show()
	{
		int i;
		if (duration > TOAST_TIME)
		{
			// 一定間隔で繰り返し表示する
			for(i=0;i<duration-TOAST_TIME;i+=TOAST_TIME){
				handler.postDelayed(this, i);
			}
			handler.postDelayed(this, duration-TOAST_TIME);
		} else {
			// An AsyncTask can be executed only once, so calling show again on the same object in
			// this branch throws IllegalStateException.
			execute();
		}
	}
	
	/**
	 * Runnableのメソッド実装
	 * runnable実行時
	 */
	public void run(){
		//ハンドラー使用時(これは上のを繰り返すのに必要)
		toast.show();
		
		finishFlg = true;
	}
	
	/**
	 * 終わり判断
	 * @return
	 */
	public boolean getFinish(){
		return finishFlg;
	}

	@Override
	protected Integer doInBackground(String... params) {
		try {
			Thread.sleep(duration);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	protected void onPreExecute()
	{
		//1回目表示
		toast.show();
		
		finishFlg = true;
	}

	@Override
	protected void onPostExecute(Integer result)
	{
		toast.cancel();
		
		finishFlg = false;
	}

}
