/*
 * Stores the player's level in preferences through RE_PrefExec under a key taken from a string
 * resource, defaulting to MIN_LEVEL when unset. It also holds two level cost tables, one for paid
 * and one for free users. levelUp reads the level, adds one, clamps at MAX_LEVEL and writes it
 * back.
 */
package re.main.libraly.mypage;

import android.content.Context;

import re.main.libraly.R;
import re.main.libraly.util.RE_PrefExec;

public class RE_MyPageLevelUp {

	/**
	 * Level
	 */
	
	//定数
	public static final int MIN_LEVEL = 0;
	public static final int MAX_LEVEL = 29;
	
	/**
	 * 30 entries, indices 0 to 29 matching MIN_LEVEL to MAX_LEVEL, with entry 0 costing nothing.
	 */
	public static final int[] LEVEL_COST_PAY = {
		0,
		1000,1200,1400,1600,1800,
		2000,2400,2600,2800,3000,
		3800,4600,5400,6200,7800,
		9400,11000,12800,14400,17600,
		20800,24000,27200,30400,33600,
		36800,40000,43200,50000
	};
	
	/**
	 * Each entry is double the paid cost at the same index, for example 1000 against 2000 at index
	 * 1.
	 */
	public static final int[] LEVEL_COST_FREE = {
		0,
		2000,2400,2800,3200,3600,
		4000,4800,5200,5600,6000,
		7600,9200,10800,12400,15600,
		18800,22000,25600,28800,35200,
		41600,48000,54400,60800,67200,
		73600,80000,86400,100000
	};
	
	//Level
	public static int getLevel(Context context){
		RE_PrefExec prefExec = new RE_PrefExec(context);
		// getLevel and setLevel must use the same key resource, or reads will miss the saved
		// level.
		return prefExec.getPref(context.getString(R.string.re_mypage_level),MIN_LEVEL);
	}
	
	public static void levelUp(Context context){
		int ret = getLevel(context);
		ret++;
		// Example: at level 29 the increment gives 30, which is clamped back to 29; setLevel
		// itself does no range check.
		if(ret>MAX_LEVEL){
			ret = MAX_LEVEL;
		}
		
		setLevel(context,ret);
	}
	
	public static void setLevel(Context context,int level){
		RE_PrefExec prefExec = new RE_PrefExec(context);
		prefExec.setPref(context.getString(R.string.re_mypage_level),level);
	}
}
