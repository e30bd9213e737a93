/*
 * Keeps three dice slots, each refilled after a cooldown in minutes that shrinks as the board-game
 * level rises. Each slot's last-use time is read from numbered preference keys at construction.
 * check turns a slot ready once its time is more than ADD_TIME minutes in the past, getFlg and
 * getBar report on a single slot, and useDyce spends one ready slot and saves the current time for
 * it.
 */
package re.main.libraly.gameutil;

import android.content.Context;

import java.util.Calendar;

import re.main.libraly.R;
import re.main.libraly.sugoroku.RE_SugorokuLevelUp;
import re.main.libraly.util.RE_DateString;
import re.main.libraly.util.RE_PrefExec;
import re.main.libraly.util.RE_ResourceId;

/**
 * カウントタイム有双六
 *
 */
public class TimeCountSugoroku {

	public static final int MAX_SUGO_TIME = 3;

	private Context ct;

	// サイコロ
	private boolean[] dyceFlg;
	private Calendar[] dyceCal;
	/**
	 * Cooldown in minutes; this initial value is replaced in the constructor by 30 minus the
	 * level.
	 */
	public int ADD_TIME = 30;

	// プリファレンスアクセス
	private RE_PrefExec pe;

	/**
	 * コンストラクタ
	 */
	public TimeCountSugoroku(Context _ct) {
		ct = _ct;

		dyceFlg = new boolean[MAX_SUGO_TIME];
		dyceCal = new Calendar[MAX_SUGO_TIME];

		pe = new RE_PrefExec(ct);
		ADD_TIME = 30 - RE_SugorokuLevelUp.getLevel(_ct);

		getDateList(); // Preferenceから呼び出し
		check();
	}

	/**
	 * サイコロゲットフラグ取得
	 * 
	 * @param _num
	 * @return ture false boolean
	 */
	public boolean getFlg(int _num) {
		// Out-of-range numbers clamp to slot 0 or 2 instead of throwing.
		int num = trim(_num);
		check();

		return dyceFlg[num];
	}

	/**
	 * 時間取得(Preferenceから呼び出し)
	 */
	private void getDateList() {
		for (int i = 0; i < MAX_SUGO_TIME; i++) {
			// 時間取得
			final String date = pe.getPref(RE_ResourceId
					.getString(ct, String.format(
							ct.getString(R.string.re_time_sugo_time_d), i + 1)),
					"");

			if (!date.equals("")) {
				dyceCal[i] = RE_DateString.getCalendar(ct, date);
			} else {
				dyceCal[i] = Calendar.getInstance();
				dyceCal[i].setTimeInMillis(0);
			}
		}
	}

	/**
	 * サイコロゲットチェック
	 */
	public void check() {
		final Calendar cal = Calendar.getInstance();
		// Now minus the cooldown, so after() means the cooldown has run out since the slot's saved
		// time.
		cal.add(Calendar.MINUTE, -ADD_TIME);

		for (int i = 0; i < MAX_SUGO_TIME; i++) {
			if (!dyceFlg[i] && cal.after(dyceCal[i])) {
				dyceFlg[i] = true;
			}
		}
	}

	/**
	 * メーターチェック
	 * 
	 * @param _num
	 *            サイコロ番号
	 */
	public int getBar(int _num) {
		int ret = 100;
		long buf;

		// サイコロ番号値調整
		final int num = trim(_num);

		final Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MINUTE, -ADD_TIME);

		if (!dyceFlg[num] && !cal.after(dyceCal[num])) {
			buf = dyceCal[num].getTimeInMillis() - cal.getTimeInMillis();
			// The cooldown is converted to ms; with ADD_TIME 25, which is 1,500,000 ms, and
			// 750,000 ms left, the bar shows 100 - 50 = 50. check is not called, so a slot whose
			// time has passed without being checked also shows 100.
			ret = 100 - (int) (100 * buf / (ADD_TIME * 1000 * 60));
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

		for (int i = 0; i < MAX_SUGO_TIME; i++) {
			// Only the lowest-numbered ready slot is spent; check is not called first, and false
			// is returned when no slot is ready.
			if (dyceFlg[i]) {
				dyceFlg[i] = false;
				dyceCal[i] = cal;

				// 時間設定
				pe.setPref(
						RE_ResourceId.getString(ct, String.format(
								ct.getString(R.string.re_time_sugo_time_d),
								i + 1)), RE_DateString.getYMD(cal));
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * サイコロ値調整
	 * 
	 * @param _num
	 *            サイコロ番号
	 */
	public int trim(int _num) {
		int num = _num;

		// サイコロ番号値調整
		if (num < 0) {
			num = 0;
		}

		if (num >= MAX_SUGO_TIME) {
			num = MAX_SUGO_TIME - 1;
		}

		return num;
	}
}
