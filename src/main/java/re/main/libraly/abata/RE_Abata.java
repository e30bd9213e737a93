/*
 * Keeps the My Page avatar as a single preference int that packs a type and a stage, and maps each
 * pair to a drawable found by its name. Type 0 is the unhatched stage, with pictures
 * abata_first_00 to 03. nextAbataType moves one stage forward; once type 0 has reached stage 3, it
 * draws a random type instead. When no picture exists for the next stage, it resets to 0/0.
 * Drawing registers the type in the list flags, and the result of that registration is what the
 * caller gets back.
 */
package re.main.libraly.abata;

import android.content.Context;

import re.main.libraly.R;
import re.main.libraly.util.RE_PrefExec;
import re.main.libraly.util.RE_Rand;
import re.main.libraly.util.RE_ResourceId;

/**
 * マイページのアバタ（育つ鳥）
 * 種類（0:未孵化）と段階を保存し、画像は名前で探す。
 */
public class RE_Abata {
	//定数
	private static final int FIRST_MAX = 3;		// abata_first_00～03
	private static final int TYPE_MIN = 29;		// レベル0で出る種類数
	/**
	 * For example, type 12 at stage 3 is stored as 1203; getType gives 12 and getStage gives 3, so
	 * a stage has to stay below 100.
	 */
	private static final int STAGE = 100;		// 保存値 = 種類*STAGE+段階

	/**
	 * 今のアバタ画像ID
	 */
	public static int getAbataId(Context ct) {
		return getImageId(ct, getType(ct), getStage(ct));
	}

	/**
	 * 新着か（リストでまだ見ていない種類）
	 */
	public static boolean getNew(Context ct) {
		int type = getType(ct);
		if (type == 0) {
			return false;
		}
		// Type t uses bit t-1 of the list's new-flag mask, and a clear bit counts as not yet seen.
		// Type 0 has no bit, hence the early false.
		return (RE_ListFlag.getNewFlg(ct, RE_ListIds.LIST_ABATA) & (1L << (type - 1))) == 0;
	}

	/**
	 * 一段階育てる
	 * @return 新しい種類をリストに登録したらtrue
	 */
	public static boolean nextAbataType(Context ct, int level) {
		int type = getType(ct);
		int stage = getStage(ct);
		// Starting from 0/0, three calls step to 0/1, 0/2 and 0/3, and the fourth call draws a
		// type.
		if (type == 0 && stage >= FIRST_MAX) {
			//種類の抽選
			return lotType(ct, level);
		}
		// A missing drawable name looks up as 0, so the next stage exists only if its picture
		// does.
		if (getImageId(ct, type, stage + 1) != 0) {
			save(ct, type, stage + 1);
		} else {
			//最後まで育ったら最初から
			save(ct, 0, 0);
		}
		return false;
	}

	public static String getAbataListName(Context ct) {
		return new RE_ListIds(ct).getName(RE_ListIds.LIST_ABATA, getType(ct) - 1);
	}

	public static int getAbataListImage(Context ct) {
		return new RE_ListIds(ct).getImage(RE_ListIds.LIST_ABATA, getType(ct) - 1);
	}

	/**
	 * 種類を抽選しなおす
	 */
	public static void Relot(Context ct, int level) {
		lotType(ct, level);
	}

	public static boolean ableToRelot(Context ct) {
		return getType(ct) != 0;
	}

	// レベルLで種類1～29+Lから抽選し、段階1から
	private static boolean lotType(Context ct, int level) {
		int type = RE_Rand.getRand(1, TYPE_MIN + level);
		save(ct, type, 1);
		// The list index is type-1, the same bit that getNew reads.
		return RE_ListFlag.setFlg(ct, type - 1, RE_ListIds.LIST_ABATA);
	}

	private static int getImageId(Context ct, int type, int stage) {
		String name;
		if (type == 0) {
			name = String.format("abata_first_%02d", stage);
		} else {
			// For example, type 5 at stage 2 becomes abata_a_05_02.
			name = String.format("abata_a_%02d_%02d", type, stage);
		}
		return RE_ResourceId.getId(ct, name, "drawable");
	}

	private static int getType(Context ct) {
		return load(ct) / STAGE;
	}

	private static int getStage(Context ct) {
		return load(ct) % STAGE;
	}

	private static int load(Context ct) {
		return new RE_PrefExec(ct).getPref(ct.getString(R.string.re_abata_id), 0);
	}

	private static void save(Context ct, int type, int stage) {
		new RE_PrefExec(ct).setPref(ct.getString(R.string.re_abata_id), type * STAGE + stage);
	}
}
