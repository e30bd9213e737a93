/*
 * Gates one dice pickup behind a cooldown whose length in seconds shrinks as the my-page level
 * rises. The saved value is the time of the last pickup. check marks the dice available once that
 * time is more than ADD_TIME seconds in the past, getBar and getSecond report progress and
 * remaining seconds without calling check, and useDyce spends the availability and saves the
 * current time.
 */
package re.main.libraly.gameutil;

import android.content.Context;

import java.util.Calendar;

import re.main.libraly.R;
import re.main.libraly.mypage.RE_MyPageLevelUp;
import re.main.libraly.util.RE_DateString;
import re.main.libraly.util.RE_PrefExec;
import re.main.libraly.util.RE_ResourceId;

/**
 * カウントタイム有マイページ
 *
 */
public class TimeCountMyPage {

	private Context ct;

	// サイコロ
	private boolean dyceFlg;
	private Calendar dyceCal;
	/**
	 * Cooldown in seconds, 300 minus 10 per level; level 5 gives 250.
	 */
	public int ADD_TIME;

	// プリファレンスアクセス
	private RE_PrefExec pe;

	/**
	 * コンストラクタ
	 */
	public TimeCountMyPage(Context _ct) {
		ct = _ct;

		dyceFlg = false;
		dyceCal = Calendar.getInstance();

		pe = new RE_PrefExec(ct);
		ADD_TIME = 300 - (10 * RE_MyPageLevelUp.getLevel(ct));

		getDateList(); // Preferenceから呼び出し
		check();
	}

	/**
	 * サイコロゲットフラグ取得
	 * 
	 * @return ture false boolean
	 */
	public boolean getFlg() {
		check();

		return dyceFlg;
	}

	/**
	 * 時間取得(Preferenceから呼び出し)
	 */
	private void getDateList() {
		// 時間取得
		final String date = pe.getPref(RE_ResourceId.getString(ct,
				ct.getString(R.string.re_time_sugo_time)), "");

		if (!date.equals("")) {
			dyceCal = RE_DateString.getCalendar(ct, date);
		} else {
			dyceCal = Calendar.getInstance();
			// No saved time means the epoch, so the dice is available on the first check.
			dyceCal.setTimeInMillis(0);
		}
	}

	/**
	 * サイコロゲットチェック
	 */
	public void check() {
		final Calendar cal = Calendar.getInstance();
		// Moving now back by the cooldown turns "the cooldown has passed since dyceCal" into a
		// plain after() test.
		cal.add(Calendar.SECOND, -ADD_TIME);

		if (!dyceFlg && cal.after(dyceCal)) {
			dyceFlg = true;
		}
	}

	/**
	 * メーターチェック
	 */
	public int getBar() {
		int ret = 100;
		long buf;
		final Calendar cal = Calendar.getInstance();
		cal.add(Calendar.SECOND, -ADD_TIME);

		// Otherwise 100 is returned, both when the dice is ready and when the time has passed but
		// check has not yet run.
		if (!dyceFlg && !cal.after(dyceCal)) {
			buf = dyceCal.getTimeInMillis() - cal.getTimeInMillis();
			// buf is the remaining milliseconds; with ADD_TIME 250 and 125000 ms left, 100 -
			// 100*125000/250000 gives 50 percent.
			ret = 100 - (int) (100 * buf / (ADD_TIME * 1000));
		}

		return ret;
	}

	/**
	 * 残りの秒数(ミリ秒切り捨て)
	 */
	public int getSecond() {
		int ret = 0;
		final Calendar cal = Calendar.getInstance();
		cal.add(Calendar.SECOND, -ADD_TIME);

		if (!dyceFlg && !cal.after(dyceCal)) {
			// Same remaining time, truncated to whole seconds; 125400 ms left gives 125.
			ret = (int) ((dyceCal.getTimeInMillis() - cal.getTimeInMillis()) / 1000);
		}

		return ret;
	}

	/**
	 * サイコロゲット
	 * 
	 * @return ture False 使用成功か
	 */
	public boolean useDyce() {
		boolean ret = false;

		// 現在時刻から
		final Calendar cal = Calendar.getInstance();

		if (dyceFlg) {
			dyceFlg = false;
			dyceCal = cal;

			// 時間設定
			pe.setPref(
					RE_ResourceId.getString(ct,
							ct.getString(R.string.re_time_sugo_time)),
					RE_DateString.getYMD(cal));
			ret = true;
		}

		return ret;
	}

}
