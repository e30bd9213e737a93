/*
 * Stores the egg level and holds the per-level cost tables and chicken images. The level is a
 * zero-based index kept in shared preferences under a string-resource key. getLevel reads it,
 * levelUp adds one and clamps it, and setLevel writes it. Free and paid builds use different cost
 * tables and so different top levels, chosen by getMaxLevel. The level screen reads a table at
 * index level+1 to price the next step, and reads CHICKEN_IMG at the current level.
 */
package re.main.libraly.egg;

import android.content.Context;

import re.main.libraly.R;
import re.main.libraly.flg.RE_Flg;
import re.main.libraly.util.RE_PrefExec;

public class RE_EggLevelUp {

    /**
     * Free-build costs with 70 entries, indexes 0 to 69. Entry i is the price of going from stored
     * level i-1 to i, so entry 0 is never charged. For example, going from level 0 to 1 costs 200
     * points.
     */
    public static final int[] LEVEL_COST_FREE = {0, 200, 230, 265, 304, 350, 402, 463, 532, 612, 704, 809, 930, 1070,
            1231, 1415,1627, 1872,2152,2475,2846,3273,3764,4329,4978,5725,6584,7571,8707,10013,11515,13242,15229,17513,
            20140,23161,26635,30630,35225,40509, 46585,53573,61609,70850,81477,93699,107754,123917,142504,163880,
            188462,216731,249241,286627,329622,379065,435924,501313,576510,662987,762435,876800,1008320,1159568,
            1333503,1533528,1763557,2028091,2332305,3000000};

    /**
     * Paid-build costs with 50 entries, so the top stored level is 49. The last step, 48 to 49,
     * costs 75000.
     */
    public static final int[] LEVEL_COST_PAY = {0, 37, 75, 150, 262, 412, 600, 825, 1087, 1387, 1725, 2100, 2512, 2962,
            3450, 3975, 4537, 5137, 5775, 6450, 7162, 7912, 8700, 9525, 10387, 11287, 12225, 13200, 14212, 15262, 16350, 17475,
            18637, 19837, 21075, 22350, 23662, 25012, 26400, 27825, 29287, 30787, 32325, 33900, 35512, 37162, 37462, 37462, 37462, 75000};



    public static final int MIN_LEVEL = 0;
    /**
     * Equals the last index of both the free cost table and CHICKEN_IMG.
     */
    public static final int MAX_LEVEL = 69;

    /**
     * The top stored level of this build: MAX_LEVEL when free, the last paid cost's index (49)
     * when paid.
     */
    public static int getMaxLevel(Context ct) {
        return RE_Flg.isFree(ct) ? MAX_LEVEL : LEVEL_COST_PAY.length - 1;
    }



	/**
	 * Image for each stored level, 70 entries. Indexes 0 to 19 use image 1, 20 to 29 image 2, 30
	 * to 39 image 3, 40 to 48 image 4, and 49 to 69 image 5.
	 */
	public static final int[] CHICKEN_IMG = {
        R.drawable.re_egg_chicken_1,R.drawable.re_egg_chicken_1, R.drawable.re_egg_chicken_1, R.drawable.re_egg_chicken_1, R.drawable.re_egg_chicken_1,
        R.drawable.re_egg_chicken_1,R.drawable.re_egg_chicken_1, R.drawable.re_egg_chicken_1, R.drawable.re_egg_chicken_1, R.drawable.re_egg_chicken_1,
        R.drawable.re_egg_chicken_1,R.drawable.re_egg_chicken_1, R.drawable.re_egg_chicken_1, R.drawable.re_egg_chicken_1, R.drawable.re_egg_chicken_1,
        R.drawable.re_egg_chicken_1,R.drawable.re_egg_chicken_1, R.drawable.re_egg_chicken_1, R.drawable.re_egg_chicken_1, R.drawable.re_egg_chicken_1,
        R.drawable.re_egg_chicken_2,R.drawable.re_egg_chicken_2, R.drawable.re_egg_chicken_2, R.drawable.re_egg_chicken_2, R.drawable.re_egg_chicken_2,
        R.drawable.re_egg_chicken_2,R.drawable.re_egg_chicken_2, R.drawable.re_egg_chicken_2, R.drawable.re_egg_chicken_2, R.drawable.re_egg_chicken_2,
        R.drawable.re_egg_chicken_3,R.drawable.re_egg_chicken_3, R.drawable.re_egg_chicken_3, R.drawable.re_egg_chicken_3, R.drawable.re_egg_chicken_3,
        R.drawable.re_egg_chicken_3,R.drawable.re_egg_chicken_3, R.drawable.re_egg_chicken_3, R.drawable.re_egg_chicken_3, R.drawable.re_egg_chicken_3,
        R.drawable.re_egg_chicken_4,R.drawable.re_egg_chicken_4, R.drawable.re_egg_chicken_4, R.drawable.re_egg_chicken_4, R.drawable.re_egg_chicken_4,
        R.drawable.re_egg_chicken_4,R.drawable.re_egg_chicken_4, R.drawable.re_egg_chicken_4, R.drawable.re_egg_chicken_4, R.drawable.re_egg_chicken_5,
        R.drawable.re_egg_chicken_5,R.drawable.re_egg_chicken_5, R.drawable.re_egg_chicken_5, R.drawable.re_egg_chicken_5, R.drawable.re_egg_chicken_5,
        R.drawable.re_egg_chicken_5,R.drawable.re_egg_chicken_5, R.drawable.re_egg_chicken_5, R.drawable.re_egg_chicken_5, R.drawable.re_egg_chicken_5,
        R.drawable.re_egg_chicken_5,R.drawable.re_egg_chicken_5, R.drawable.re_egg_chicken_5, R.drawable.re_egg_chicken_5, R.drawable.re_egg_chicken_5,
        R.drawable.re_egg_chicken_5,R.drawable.re_egg_chicken_5, R.drawable.re_egg_chicken_5, R.drawable.re_egg_chicken_5, R.drawable.re_egg_chicken_5};


    public static int getLevel(Context ct) {
    
        int ret = MIN_LEVEL;
        RE_PrefExec pe = new RE_PrefExec(ct);
        // Returns MIN_LEVEL (0) when no level has been stored yet.
        ret = pe.getPref(ct.getString(R.string.re_egg_level), MIN_LEVEL);
        return ret; 
    }

    public static void levelUp(Context ct) {


        int ret = getLevel(ct);

        // Pre-increments, then clamps: 68 becomes 69, and 69 stays 69. This checks only MAX_LEVEL,
        // so callers compare against getMaxLevel before calling it.
        if ( ++ret > MAX_LEVEL) ret = MAX_LEVEL; 

        setLevel(ct, ret);

    }

    public static void setLevel(Context ct,int _level) {

        RE_PrefExec pe = new RE_PrefExec(ct);
        // Writes the value without any range check. Callers must keep it between 0 and 69, because
        // getLevel's result indexes CHICKEN_IMG directly.
        pe.setPref(ct.getString(R.string.re_egg_level), _level);

    }
}
