/*
 * Picks which cat hatches from an egg, gives each cat its odds and timing, and maps each cat and
 * pose to a drawable. lotCat draws a cat index by walking a row of weights chosen by the egg level
 * from RE_EggLevelUp. That index then keys getImage, lotOut, lotShout, getTime and lotFlagGet.
 * lotFlagGet reads the cat's flag through RE_ListFlag and draws only while that flag is unset,
 * with odds that depend on RE_Flg.isFree. All tables are static final, and all randomness comes
 * from RE_Rand.
 */
package re.main.libraly.egg;

import android.content.Context;

import re.main.libraly.R;
import re.main.libraly.abata.RE_ListFlag;
import re.main.libraly.abata.RE_ListIds;
import re.main.libraly.flg.RE_Flg;
import re.main.libraly.util.RE_Rand;

public class RE_EggLotCat {

	/**
	 * Cat indices serve as the row index into CAT_IMG_ID, CAT_LOT_TBL and the two get tables, and
	 * as the column index into CAT_LEVEL.
	 */
	public static final int CAT_YELLOW = 0;
	public static final int CAT_BROWN = 1;
	public static final int CAT_GREEN = 2;
	public static final int CAT_PINK = 3;
	public static final int CAT_WHITE = 4;
	public static final int CAT_BLACK = 5;
	public static final int CAT_BUCHI = 6;
	public static final int CAT_TIGER = 7;
	public static final int CAT_PIG = 8;
	public static final int CAT_MAX = 9;

	/**
	 * Column indices into each CAT_LOT_TBL row.
	 */
	public static final int CAT_LOT_OUT = 0;
	public static final int CAT_LOT_SHOUT = 1;
	public static final int CAT_LOT_TIME = 2;


	/**
	 * Column indices into each CAT_IMG_ID row; KIND_MAX equals the row length of six, so getImage
	 * returns re_no_image for it.
	 */
	public static final int KIND_ACTION = 0;
	public static final int KIND_BALOON = 1;
	public static final int KIND_LEFT = 2;
	public static final int KIND_RIGHT = 3;
	public static final int KIND_SHOUT = 4;
	public static final int KIND_SLEEP = 5;
	public static final int KIND_MAX = 6;

	// image 0 yellow
	// 1 brown
	// 2 green
	// 3 pink
	// 4 white
	// 5 black
	// 6 buchi
	// 7 tiger
	// 8 pig
	public static final int[][] CAT_IMG_ID = {
			{R.drawable.re_cat_yellow_action,R.drawable.re_cat_yellow_baloon,R.drawable.re_cat_yellow_left,R.drawable.re_cat_yellow_right,R.drawable.re_cat_yellow_shout,R.drawable.re_cat_yellow_sleep},
			{R.drawable.re_cat_brown_action,R.drawable.re_cat_brown_baloon,R.drawable.re_cat_brown_left,R.drawable.re_cat_brown_right,R.drawable.re_cat_brown_showt,R.drawable.re_cat_brown_sleep},
			{R.drawable.re_cat_green_action,R.drawable.re_cat_green_baloon,R.drawable.re_cat_green_left,R.drawable.re_cat_green_right,R.drawable.re_cat_green_shout,R.drawable.re_cat_green_sleep},
			{R.drawable.re_cat_pink_action,R.drawable.re_cat_pink_baloon,R.drawable.re_cat_pink_left,R.drawable.re_cat_pink_right,R.drawable.re_cat_pink_shout,R.drawable.re_cat_pink_sleep},
			{R.drawable.re_cat_white_action,R.drawable.re_cat_white_baloon,R.drawable.re_cat_white_left,R.drawable.re_cat_white_right,R.drawable.re_cat_white_shout,R.drawable.re_cat_white_sleep},
			{R.drawable.re_cat_black_action,R.drawable.re_cat_black_baloon,R.drawable.re_cat_black_left,R.drawable.re_cat_black_right,R.drawable.re_cat_black_shout,R.drawable.re_cat_black_sleep},
			{R.drawable.re_cat_buchi_action,R.drawable.re_cat_buchi_baloon,R.drawable.re_cat_buchi_left,R.drawable.re_cat_buchi_right,R.drawable.re_cat_buchi_shout,R.drawable.re_cat_buchi_sleep},
			{R.drawable.re_cat_tiger_action,R.drawable.re_cat_tiger_baloon,R.drawable.re_cat_tiger_left,R.drawable.re_cat_tiger_right,R.drawable.re_cat_tiger_shout,R.drawable.re_cat_tiger_sleep},
			{R.drawable.re_cat_pig_action,R.drawable.re_cat_pig_baloon,R.drawable.re_cat_pig_left,R.drawable.re_cat_pig_right,R.drawable.re_cat_pig_shout,R.drawable.re_cat_pig_sleep},
			{R.drawable.re_cat_chicken_action,R.drawable.re_cat_chicken_balloon,R.drawable.re_cat_chicken_left,R.drawable.re_cat_chicken_right,R.drawable.re_cat_chicken_showt,R.drawable.re_cat_chicken_sleep},
	};

	/**
	 * Holds one row per cat index, ten rows to match CAT_IMG_ID, with columns ordered as
	 * CAT_LOT_OUT, CAT_LOT_SHOUT and CAT_LOT_TIME; the first two are passed to RE_Rand.getPar and
	 * the third is returned by getTime.
	 */
	private static final int[][] CAT_LOT_TBL = {
			 {15,60,180}
			 ,{12,62,170}
			 ,{10,64,160}
			 ,{8,66,150}
			 ,{7,68,140}
			 ,{6,70,130}
			 ,{5,72,120}
			 ,{4,74,110}
			 ,{3,76,100}
			 ,{0,100,70}
	};

	/**
	 * Each row is selected by the egg level and holds ten weights, one per cat index 0 to 9; every
	 * row adds up to 100, and lotCat consumes a row's weights in order.
	 */
	private static final int[][] CAT_LEVEL = {
			{97,3,0,0,0,0,0,0,0,0}
			,{82,6,1,1,1,1,1,1,1,5}
			,{79,9,1,1,1,1,1,1,1,5}
			,{76,12,1,1,1,1,1,1,1,5}
			,{73,15,1,1,1,1,1,1,1,5}
			,{70,18,1,1,1,1,1,1,1,5}
			,{65,21,3,1,1,1,1,1,1,5}
			,{60,24,5,1,1,1,1,1,1,5}
			,{55,27,7,1,1,1,1,1,1,5}
			,{50,30,9,1,1,1,1,1,1,5}
			,{48,30,11,1,1,1,1,1,1,5}
			,{46,30,13,1,1,1,1,1,1,5}
			,{43,30,15,2,1,1,1,1,1,5}
			,{40,30,17,3,1,1,1,1,1,5}
			,{37,30,19,4,1,1,1,1,1,5}
			,{34,30,21,5,1,1,1,1,1,5}
			,{30,30,23,6,2,1,1,1,1,5}
			,{26,30,25,7,3,1,1,1,1,5}
			,{22,30,27,8,4,1,1,1,1,5}
			,{21,28,28,9,5,1,1,1,1,5}
			,{20,27,27,10,6,2,1,1,1,5}
			,{19,26,26,11,7,3,1,1,1,5}
			,{18,25,25,12,8,4,1,1,1,5}
			,{17,24,24,13,9,5,1,1,1,5}
			,{16,23,23,14,10,6,1,1,1,5}
			,{15,21,21,16,11,7,2,1,1,5}
			,{14,20,20,16,12,8,3,1,1,5}
			,{13,19,19,16,13,9,4,1,1,5}
			,{13,18,18,15,14,10,5,1,1,5}
			,{11,17,17,15,15,11,6,2,1,5}
			,{9,16,16,15,15,12,7,3,2,5}
			,{7,15,15,15,15,13,8,4,3,5}
			,{5,14,14,15,15,14,9,5,4,5}
			,{3,13,13,15,15,15,10,6,5,5}
			,{3,12,12,16,15,15,10,7,5,5}
			,{3,12,12,15,15,15,10,8,5,5}
			,{2,12,12,15,15,15,10,9,5,5}
			,{2,11,11,16,15,15,10,10,5,5}
			,{3,11,11,15,15,15,10,10,5,5}
			,{6,7,7,15,15,15,10,10,10,5}
			,{5,7,7,16,15,15,10,10,10,5}
			,{6,7,7,15,15,15,10,10,10,5}
			,{6,7,7,15,15,15,10,10,10,5}
			,{6,7,7,15,15,15,10,10,10,5}
			,{4,5,5,16,15,15,10,10,10,10}
			,{5,5,5,15,15,15,10,10,10,10}
			,{4,5,5,16,15,15,10,10,10,10}
			,{5,5,5,15,15,15,10,10,10,10}
			,{5,5,5,15,15,15,10,10,10,10}
			,{10,10,10,10,10,10,10,10,10,10}
			,{10,10,10,10,10,10,10,10,10,10}
			,{10,10,10,10,10,10,10,10,10,10}
			,{10,10,10,10,10,10,10,10,10,10}
			,{10,10,10,10,10,10,10,10,10,10}
			,{10,10,10,10,10,10,10,10,10,10}
			,{10,10,10,10,10,10,10,10,10,10}
			,{10,10,10,10,10,10,10,10,10,10}
			,{10,10,10,10,10,10,10,10,10,10}
			,{10,10,10,10,10,10,10,10,10,10}
			,{10,10,10,10,10,10,10,10,10,10}
			,{10,10,10,10,10,10,10,10,10,10}
			,{10,10,10,10,10,10,10,10,10,10}
			,{10,10,10,10,10,10,10,10,10,10}
			,{10,10,10,10,10,10,10,10,10,10}
			,{10,10,10,10,10,10,10,10,10,10}
			,{10,10,10,10,10,10,10,10,10,10}
			,{10,10,10,10,10,10,10,10,10,10}
			,{10,10,10,10,10,10,10,10,10,10}
			,{10,10,10,10,10,10,10,10,10,10}
			,{10,10,10,10,10,10,10,10,10,10}
	};

	// ねこ抽選確率表 //
	private static final int[] CAT_GET_PAY = {25,23,21,19,17,15,13,11,9,9};
	/**
	 * Used instead of CAT_GET_PAY when RE_Flg.isFree is true; both are indexed by cat and have ten
	 * entries each.
	 */
	private static final int[] CAT_GET_FREE = {25,24,23,22,21,20,20,20,20,5};

	// get cat image //
	public static int getImage(int cat,int kind){
		// This default is returned when cat or kind is at or past the end of its table, for
		// example kind KIND_MAX (6) or cat 10.
		int ret = R.drawable.re_no_image;
		if(cat < CAT_IMG_ID.length){
			if(kind <CAT_IMG_ID[cat].length){
				ret = CAT_IMG_ID[cat][kind];
			}
		}
		return(ret);
	}

	// lot cat level
	public static int lotCat(Context ct){
		// This value is kept if the draw outlasts every weight in the row.
		int ret = CAT_YELLOW;
		int buf;
		int i;
		int l;

		// The pick subtracts each cat's weight from the draw in turn and stops at the first cat
		// that brings it to zero or below. For example, on the level 0 row {97,3,0,...}, a draw of
		// 97 ends at index 0 (97-97=0), while 98 reaches 1 after index 0 and then -2 at index 1,
		// giving CAT_BROWN.
		buf = RE_Rand.getRand(100);
		// The level is used directly as the CAT_LEVEL row index.
		l = RE_EggLevelUp.getLevel(ct);
		for(i = 0 ; i < CAT_LEVEL[l].length ; i++){
			buf = buf - CAT_LEVEL[l][i];
			if(buf <= 0){
				ret = i;
				break;
			}
		}
		// The result can be 9, which is CAT_MAX; the image, lot and get tables each have a tenth
		// row for it.
		return(ret);
	}

	public static boolean lotOut(int cat){
		boolean ret = false;
		if(cat < CAT_IMG_ID.length){
			// The cat's first column goes to RE_Rand.getPar, for example 15 for CAT_YELLOW and 0
			// for index 9; a cat past the end of the table gives false without a draw.
			ret = RE_Rand.getPar(CAT_LOT_TBL[cat][CAT_LOT_OUT]);
		}
		return(ret);
	}

	public static boolean lotShout(int cat){
		boolean ret = false;
		if(cat < CAT_IMG_ID.length){
			// This follows the same pattern with the second column, for example 60 for CAT_YELLOW
			// and 100 for index 9.
			ret = RE_Rand.getPar(CAT_LOT_TBL[cat][CAT_LOT_SHOUT]);
		}
		return(ret);
	}

	// lotFlgGet
	public static boolean lotFlagGet(Context ct,int cat){
		boolean ret = false;
		// Once the cat's LIST_CAT flag is set, no draw is made and false is returned; this method
		// only returns the draw and does not set the flag itself.
		if(!RE_ListFlag.getFlg(ct, RE_ListIds.LIST_CAT, cat)){
			// The two tables agree at 25 for CAT_YELLOW and differ most at index 9, which gets 9
			// when paid and 5 when free.
			if(RE_Flg.isFree(ct)){
				ret = RE_Rand.getPar(CAT_GET_FREE[cat]);
			}else{
				ret = RE_Rand.getPar(CAT_GET_PAY[cat]);
			}
		}
		return(ret);
	}

	public static int getTime(int cat){
		int ret = 0;
		if(cat < CAT_IMG_ID.length){
			// Returns the third column, which runs from 180 for CAT_YELLOW down to 70 for index 9;
			// an out-of-range cat gives 0.
			ret = CAT_LOT_TBL[cat][CAT_LOT_TIME];
		}
		return(ret);
	}


}
