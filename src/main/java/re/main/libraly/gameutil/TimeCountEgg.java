/*
 * Tracks 25 egg slots, each of which becomes usable again once its stored time has passed. The
 * constructor reads every slot's time from preferences through getDateList, then check marks each
 * slot whose time is already past as ready. doneEgg spends a ready slot and schedules it a random
 * number of seconds ahead, useItem makes every waiting slot due at once, and the hatched flags
 * only hide a slot from getChickFlg until it is used again. Ready flags live only in memory and
 * are rebuilt from the saved times whenever check runs.
 */
package re.main.libraly.gameutil;

import android.content.Context;

import java.util.Calendar;

import re.main.libraly.R;
import re.main.libraly.egg.RE_EggLevelUp;
import re.main.libraly.egg.RE_EggLotChick;
import re.main.libraly.util.RE_DateString;
import re.main.libraly.util.RE_PrefExec;
import re.main.libraly.util.RE_Rand;
import re.main.libraly.util.RE_ResourceId;

/**
 * カウントタイム有タマゴ
 *
 */
public class TimeCountEgg {

	public static final int MAX_EGG_TIME = 25;

	private Context ct;

	// タマゴ
	private boolean[] chickFlg;
	/**
	 * True means the slot's time has passed and it can be used; once set it only goes back to
	 * false through doneEgg.
	 */
	private boolean[] eggFlg;
	/**
	 * Moment at which each slot becomes ready; a slot with no saved time gets the epoch, so the
	 * first check marks it ready.
	 */
	private Calendar[] eggCal;
	/**
	 * Upper bound, in seconds, of the random delay given to a slot, taken from the level table.
	 */
	public int waitTime;

	// プリファレンスアクセス
	private RE_PrefExec pe;

	/**
	 * コンストラクタ
	 */
	public TimeCountEgg(Context _ct) {
		ct = _ct;

		chickFlg = new boolean[MAX_EGG_TIME];
		eggFlg = new boolean[MAX_EGG_TIME];
		eggCal = new Calendar[MAX_EGG_TIME];

		pe = new RE_PrefExec(ct);
		waitTime = RE_EggLotChick.EGG_LEVEL[RE_EggLevelUp.getLevel(_ct)];

		// getDateList has to run before check, because check compares the current time against
		// eggCal.
		getDateList(); // Preferenceから呼び出し
		for (int i = 0; i < MAX_EGG_TIME; i++) {
			chickFlg[i] = false;
		}
		check();
	}

	/**
	 * タマゴの孵化終了フラグ
	 * 
	 * @param _num
	 *            タマゴ番号
	 */
	public void setChickFlg(int _num) {
		chickFlg[_num] = true;
	}

	/**
	 * タマゴの孵化終了フラグ取得
	 * 
	 * @param _num
	 *            タマゴ番号
	 */
	public boolean getChickFlg(int _num) {
		boolean ret = false;

		// タマゴ孵化されてないか
		if (!chickFlg[_num]) {
			// A hatched slot reports false even when ready; chickFlg is indexed with the unclamped
			// number, so _num must be 0 to 24 here even though getFlg clamps.
			ret = getFlg(_num);
		}

		return ret;
	}

	/**
	 * タマゴ回復取得
	 * 
	 * @param _num
	 *            タマゴ番号
	 * @return ture false boolean
	 */
	private boolean getFlg(int _num) {
		int num = trim(_num);
		check();

		return eggFlg[num];
	}

	/**
	 * タマゴ破棄取得
	 * 
	 * @return ture false boolean
	 */
	public boolean getFlgLoss() {
		boolean ret = false;

		for (int i = 0; i < MAX_EGG_TIME; i++) {
			// check is not called first, so the result reflects the last check; it is true as soon
			// as one slot is still waiting.
			if (!eggFlg[i]) {
				ret = true;
				break;
			}
		}

		return ret;
	}

	/**
	 * 時間取得(Preferenceから呼び出し)
	 */
	private void getDateList() {
		for (int i = 0; i < MAX_EGG_TIME; i++) {
			// 時間取得
			final String date = pe.getPref(RE_ResourceId
					.getString(ct, String.format(
							ct.getString(R.string.re_time_egg_time_d), i + 1)),
					"");

			// Keys are numbered from 1, so slot 0 is stored under the key formatted with 1.
			if (!date.equals("")) {
				eggCal[i] = RE_DateString.getCalendar(ct, date);
			} else {
				eggCal[i] = Calendar.getInstance();
				eggCal[i].setTimeInMillis(0);
			}
		}
	}

	/**
	 * タマゴ回復チェック
	 */
	public void check() {
		final Calendar cal = Calendar.getInstance();

		for (int i = 0; i < MAX_EGG_TIME; i++) {
			if (!eggFlg[i] && cal.after(eggCal[i])) {
				eggFlg[i] = true;
			}
		}
	}

	/**
	 * タマゴ孵化
	 * 
	 * @param id
	 *            タマゴ番号
	 * @return ture False 使用成功か
	 */
	public boolean doneEgg(int id) {
		boolean ret = false;

		// 現在時刻から
		final Calendar cal = Calendar.getInstance();

		// The delay is drawn between waitTime/4, using integer division, and waitTime; with
		// waitTime 400 the slot becomes ready 100 to 400 seconds from now.
		cal.add(Calendar.SECOND, RE_Rand.getRand((waitTime / 4), waitTime)); // ランダム時間後

		// id is not clamped here, so it must lie in 0 to 24.
		if (eggFlg[id]) {
			eggFlg[id] = false;
			eggCal[id] = cal;

			// 時間設定
			pe.setPref(
					RE_ResourceId.getString(ct, String.format(
							ct.getString(R.string.re_time_egg_time_d), id + 1)),
					RE_DateString.getYMD(cal));

			chickFlg[id] = false;
			ret = true;
		}

		return ret;
	}

	/**
	 * アイテムを使用した場合
	 */
	public void useItem() {
		final Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(0);

		for (int i = 0; i < MAX_EGG_TIME; i++) {
			// Only waiting slots are reset to the epoch and saved; their eggFlg stays false until
			// the next check turns them ready.
			if (!eggFlg[i]) {
				eggCal[i] = cal;

				// 時間設定
				pe.setPref(
						RE_ResourceId.getString(ct, String.format(
								ct.getString(R.string.re_time_egg_time_d),
								i + 1)), RE_DateString.getYMD(cal));
			}
		}
	}

	/**
	 * タマゴ値調整
	 * 
	 * @param _num
	 *            タマゴ番号
	 * @return 調整後の値
	 */
	public int trim(int _num) {
		int num = _num;

		// Out-of-range numbers clamp to the nearest slot, so trim(-3) gives 0 and trim(30) gives
		// 24.
		if (num < 0) {
			num = 0;
		}

		if (num >= MAX_EGG_TIME) {
			num = MAX_EGG_TIME - 1;
		}

		return num;
	}
}
