/*
 * Holds static piece-level rules, with levels 0 to 29 stored in preferences. The cost tables are
 * indexed by the level being reached, and each free cost is twice the paid cost at the same index.
 * CHANCE_LOT maps each level to the value used for the lottery-chance roll.
 */
package re.main.libraly.sugoroku;

import android.content.Context;
import android.widget.Toast;

import re.main.libraly.R;
import re.main.libraly.util.RE_PrefExec;
import re.main.libraly.util.RE_Rand;

/**
 * レベルアップ静的クラス
 *
 */

public class RE_SugorokuLevelUp {
	
	//最大コマレベル
	public static final int MAX_LEVEL = 29;
	//最小コマレベル
	public static final int MIN_LEVEL = 0;
	//レベルアップコスト(有料)
	public static final int[] LEVEL_COST_PAY = {
		0,//無印
		1000,//1
		1200,//2
		1400,//3
		1600,//4
		1800,//5
		2000,//6
		2400,//7
		2600,//8
		2800,//9
		3000,//10
		3800,//11
		4600,//12
		5400,//13
		6200,//14
		7800,//15
		9400,//16
		11000,//17
		12800,//18
		14400,//19
		17600,//20
		20800,//21
		24000,//22
		27200,//23
		30400,//24
		33600,//25
		36800,//26
		40000,//27
		43200,//28
		50000//29
	};
	//レベルアップコスト(無料)
	public static final int[] LEVEL_COST_FREE = {
		0,//無印
		2000,//1
		2400,//2
		2800,//3
		3200,//4
		3600,//5
		4000,//6
		4800,//7
		5200,//8
		5600,//9
		6000,//10
		7600,//11
		9200,//12
		10800,//13
		12400,//14
		15600,//15
		18800,//16
		22000,//17
		25600,//18
		28800,//19
		35200,//20
		41600,//21
		48000,//22
		54400,//23
		60800,//24
		67200,//25
		73600,//26
		80000,//27
		86400,//28
		100000//29
	};
	//レベル別駒画像
	public static final int[] PIECE_IMG = {
		R.drawable.thisplace,//無印
		R.drawable.thisplace,//1
		R.drawable.thisplace,//2
		R.drawable.thisplace,//3
		R.drawable.thisplace,//4
		R.drawable.thisplace,//5
		R.drawable.thisplace,//6
		R.drawable.thisplace,//7
		R.drawable.thisplace,//8
		R.drawable.thisplace,//9
		R.drawable.thisplace,//10
		R.drawable.thisplace,//11
		R.drawable.thisplace,//12
		R.drawable.thisplace,//13
		R.drawable.thisplace,//14
		R.drawable.thisplace,//15
		R.drawable.thisplace,//16
		R.drawable.thisplace,//17
		R.drawable.thisplace,//18
		R.drawable.thisplace,//19
		R.drawable.thisplace,//20
		R.drawable.thisplace,//21
		R.drawable.thisplace,//22
		R.drawable.thisplace,//23
		R.drawable.thisplace,//24
		R.drawable.thisplace,//25
		R.drawable.thisplace,//26
		R.drawable.thisplace,//27
		R.drawable.thisplace,//28
		R.drawable.thisplace//29
		};
	//レベル別抽選発動テーブル
	public static int[] CHANCE_LOT = {
		1,//無印
		2,//1
		3,//2
		4,//3
		5,//4
		6,//5
		7,//6
		8,//7
		9,//8
		10,//9
		11,//10
		12,//11
		13,//12
		14,//13
		15,//14
		16,//15
		17,//16
		18,//17
		19,//18
		20,//19
		21,//20
		22,//21
		23,//22
		24,//23
		25,//24
		26,//25
		27,//26
		28,//27
		29,//28
		30//29
	};
	
	/**
	 * 現在のレベルを取得
	 * @param ct
	 * @return 
	 */
	public static int getLevel(Context ct){
		RE_PrefExec pe = new RE_PrefExec(ct);
		// Returns MIN_LEVEL (0) when no level has been saved.
		return pe.getPref(ct.getString(R.string.re_sugo_level), MIN_LEVEL);
	}
	
	/**
	 * 現在のレベルを1あげる
	 * @param ct
	 */
	public static void levelUp(Context ct){
		int ret = getLevel(ct);
		// The level is capped at MAX_LEVEL: calling at 29 rewrites 29 rather than going to 30.
		if(++ret > MAX_LEVEL) ret = MAX_LEVEL;
		// After saving, a toast is shown when the new level equals the first entry of row 1 or row
		// 2 of RE_SugorokuBord.MAX_MAP.
		setLevel(ct,ret);
		
		//開放クエストか
		if(RE_SugorokuBord.MAX_MAP[1][0] == ret){
			//トーストで通知
			Toast.makeText(ct, ct.getString(R.string.re_sugo_info_newmap1), Toast.LENGTH_LONG).show();
		}else if(RE_SugorokuBord.MAX_MAP[2][0] == ret){
			//トーストで通知
			Toast.makeText(ct, ct.getString(R.string.re_sugo_info_newmap2), Toast.LENGTH_LONG).show();
		}
	}
	public static void setLevel(Context ct,int _level){
		RE_PrefExec pe = new RE_PrefExec(ct);
		pe.setPref(ct.getString(R.string.re_sugo_level),_level);
	}
	/**
	 * 抽選発動ロット
	 * @param ct
	 * @return
	 */
	public static boolean lotChance(Context ct){
		boolean ret = false;
		int level = getLevel(ct);
		// CHANCE_LOT holds level+1, so level 4 passes 5 to RE_Rand.getPar. A stored level outside
		// 0 to 29 makes this lookup throw.
		if(RE_Rand.getPar(CHANCE_LOT[level])){
			ret = true;
		}
		return ret;
	}
}
