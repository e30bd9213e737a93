/*
 * Shows a text toast centred on screen, passing TOAST_TIME to makeText as the duration value.
 */
package re.main.libraly.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * トースト生成クラス
 *
 */
public class RE_Toast {
	private static final int TOAST_TIME = 2000;

	/**
	 * トースト表示
	 * @param ct Context
	 * @param msg メッセージ
	 */
	public static void show(Context ct, String msg){
		Toast toast = new Toast(ct);
		toast = Toast.makeText(ct, msg, TOAST_TIME);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
}
