/*
 * Holds fixed per-category tables for six collectible lists, each indexed first by a category
 * number 0 to 5 and then by an item number: purchase cost, frame image, list image and a hidden
 * flag. Item names are not static; each instance loads them from string-array resources in its
 * constructor, so getName only works on a constructed object. Each getter checks the indices
 * against its own table and returns a fallback (-1, empty string, 0 or false) past the end. Row
 * lengths must match the MAX_* counts and COMP_FLG masks in RE_ListFlag, whose getFlgCnt tests one
 * bit per LIST_COST entry.
 */
package re.main.libraly.abata;

import android.content.Context;

import re.main.libraly.R;

/**
 * Every two-dimensional table here is ordered by the LIST_* constants; reordering one table
 * without the others would pair costs, images, names and hidden flags from different categories.
 */
public class RE_ListIds {

	/**
	 * Category indexes; the constructor fills LIST_NAME in this same order, and RE_ListFlag keys
	 * its preference-key and mask arrays by these values.
	 */
	public static final int LIST_ABATA = 0;
	public static final int LIST_CHICK = 1;
	public static final int LIST_CAT   = 2;
	public static final int LIST_MARK  = 3;
	public static final int LIST_FLAG  = 4;
	public static final int LIST_ITEM  = 5;
	/**
	 * One past the last category, so it equals the number of rows in each table; RE_ListFlag
	 * passes it to RE_CompInfoToast as the id for having completed every category at once.
	 */
	public static final int LIST_MAX   = 6;
	
	// 必要金額
	public final static int LIST_COST[][] = { { 3000,  3000,  3000 //  1～ 3
					                          , 3000,  3000,  3000 //  4～ 6
							                  , 3000,  3000,  3000 //  7～ 9
							                  , 3000,  5000,  5000 // 10～12
							                  , 5000,  5000,  5000 // 13～15
							                  , 5000,  5000,  5000 // 16～18
							                  , 5000,  5000, 10000 // 19～21
							                  ,10000, 10000, 10000 // 22～24
							                  ,10000, 10000, 10000 // 25～27
							                  ,10000, 10000, 10000 // 28～30
							                  ,30000, 30000, 30000 // 31～33
							                  ,30000, 30000, 30000 // 34～36
							                  ,30000, 50000, 50000 // 37～39
							                  ,50000, 60000, 60000 // 40～42
							                  ,60000, 60000, 60000 // 43～45
							                  ,60000, 60000, 20000 // 46～48
							                  ,20000, 20000, 20000 // 49～51
							                  ,20000, 20000, 20000 // 52～54
							                  ,20000, 20000, 20000 // 55～57
							                  ,20000               // 58
                                              }
				                          , {   300,   300,   300, 3000, 3000, 3000
                                              , 10000, 10000, 10000, 50000, 50000, 100000
                                              }
							              , {  2000,  2000,  2000, 3000, 3000, 3000
							                , 10000, 10000, 50000, 20000
							                }
							              , { 10000, 10000, 10000, 10000, 10000, 10000 //  1～ 6
								            , 10000, 10000, 10000, 10000, 10000, 10000 //  7～12
								            , 10000, 10000, 10000, 10000, 10000, 10000 // 13～18
								            , 10000, 10000, 10000, 10000, 10000, 10000 // 19～24
								            , 10000, 10000, 10000, 10000, 10000, 10000 // 25～30
								            , 10000, 10000, 10000, 10000, 10000, 10000 // 31～36
								            , 10000, 10000, 10000, 10000, 10000, 10000 // 37～42
								            , 10000, 10000, 10000, 10000, 10000        // 43～47
                                            }
                                          , { 20000, 20000, 20000, 20000, 20000, 20000 //  1～ 6
								            , 20000, 20000, 20000, 20000, 20000, 20000 //  7～12
                                            , 20000, 20000, 20000, 20000, 20000, 20000 // 13～18
                                            , 20000, 20000, 20000, 20000, 20000, 20000 // 19～24
                                            , 20000, 20000, 20000, 20000, 20000, 20000 // 25～30
                                            , 20000, 20000, 20000, 20000, 20000, 20000 // 31～36
                                            , 20000, 20000, 20000, 20000, 20000, 20000 // 37～42
                                            , 20000, 20000, 20000, 20000, 20000        // 43～47
                                            }
						                  , {   500,   500,   500,  500,   500,   500 
						                  }
							              };
	// フレーム画像
    private static final int[] FRAME_IMG = { R.drawable.re_frame_open
										   , R.drawable.re_frame_open
										   , R.drawable.re_frame_open
										   , R.drawable.re_frame_open
										   , R.drawable.re_frame_open
										   , R.drawable.re_frame_open };
    
	// リスト画像
    private static final int[][] IMG_LIST = 
    { { R.drawable.re_list_char_a_01, R.drawable.re_list_char_a_02, R.drawable.re_list_char_a_03
	  , R.drawable.re_list_char_a_04, R.drawable.re_list_char_a_05, R.drawable.re_list_char_a_06
	  , R.drawable.re_list_char_a_07, R.drawable.re_list_char_a_08, R.drawable.re_list_char_a_09
	  , R.drawable.re_list_char_b_01, R.drawable.re_list_char_b_02, R.drawable.re_list_char_b_03
	  , R.drawable.re_list_char_b_04, R.drawable.re_list_char_b_05, R.drawable.re_list_char_b_06
	  , R.drawable.re_list_char_b_07, R.drawable.re_list_char_b_08, R.drawable.re_list_char_b_09
	  , R.drawable.re_list_char_c_01, R.drawable.re_list_char_c_02, R.drawable.re_list_char_c_03
	  , R.drawable.re_list_char_c_04, R.drawable.re_list_char_c_05, R.drawable.re_list_char_c_06
	  , R.drawable.re_list_char_c_07, R.drawable.re_list_char_c_08, R.drawable.re_list_char_c_09
	  , R.drawable.re_list_char_d_01, R.drawable.re_list_char_d_02, R.drawable.re_list_char_d_03
	  , R.drawable.re_list_char_d_04, R.drawable.re_list_char_d_05, R.drawable.re_list_char_d_06
	  , R.drawable.re_list_char_d_07, R.drawable.re_list_char_d_08, R.drawable.re_list_char_d_09
	  , R.drawable.re_list_char_e_01, R.drawable.re_list_char_e_02, R.drawable.re_list_char_e_03
	  , R.drawable.re_list_char_e_04, R.drawable.re_list_char_f_01, R.drawable.re_list_char_f_02
	  , R.drawable.re_list_char_f_03, R.drawable.re_list_char_f_04, R.drawable.re_list_char_f_05
	  , R.drawable.re_list_char_f_06, R.drawable.re_list_char_f_07, R.drawable.re_list_char_g_01
	  , R.drawable.re_list_char_g_02, R.drawable.re_list_char_g_03, R.drawable.re_list_char_g_04
	  , R.drawable.re_list_char_g_05, R.drawable.re_list_char_g_06, R.drawable.re_list_char_g_07
	  , R.drawable.re_list_char_g_08, R.drawable.re_list_char_g_09, R.drawable.re_list_char_g_10
	  , R.drawable.re_list_char_g_11 }
    , { R.drawable.re_chick_lv1_1_list, R.drawable.re_chick_lv1_2_list, R.drawable.re_chick_lv1_3_list
      , R.drawable.re_chick_lv2_1_list, R.drawable.re_chick_lv2_2_list, R.drawable.re_chick_lv2_3_list
      , R.drawable.re_chick_lv3_1_list, R.drawable.re_chick_lv3_4_list, R.drawable.re_chick_lv3_5_list
      , R.drawable.re_chick_lv3_2_list, R.drawable.re_chick_lv3_3_list, R.drawable.re_chick_crown_list }
    , { R.drawable.re_list_cat_yellow , R.drawable.re_list_cat_brown , R.drawable.re_list_cat_green
      , R.drawable.re_list_cat_pink,    R.drawable.re_list_cat_white, R.drawable.re_list_cat_black
      , R.drawable.re_list_cat_buchi,   R.drawable.re_list_cat_tiger, R.drawable.re_list_cat_pig
      , R.drawable.re_list_cat_chicken }
    , { R.drawable.jpe_001_1, R.drawable.jpe_002_1, R.drawable.jpe_003_1, R.drawable.jpe_004_1, R.drawable.jpe_005_1
      , R.drawable.jpe_006_1, R.drawable.jpe_007_1, R.drawable.jpe_008_1, R.drawable.jpe_009_1, R.drawable.jpe_010_1
      , R.drawable.jpe_011_1, R.drawable.jpe_012_1, R.drawable.jpe_013_1, R.drawable.jpe_014_1, R.drawable.jpe_015_1
      , R.drawable.jpe_016_1, R.drawable.jpe_017_1, R.drawable.jpe_018_1, R.drawable.jpe_019_1, R.drawable.jpe_020_1
      , R.drawable.jpe_021_1, R.drawable.jpe_022_1, R.drawable.jpe_023_1, R.drawable.jpe_024_1, R.drawable.jpe_025_1
      , R.drawable.jpe_026_1, R.drawable.jpe_027_1, R.drawable.jpe_028_1, R.drawable.jpe_029_1, R.drawable.jpe_030_1
      , R.drawable.jpe_031_1, R.drawable.jpe_032_1, R.drawable.jpe_033_1, R.drawable.jpe_034_1, R.drawable.jpe_035_1
      , R.drawable.jpe_036_1, R.drawable.jpe_037_1, R.drawable.jpe_038_1, R.drawable.jpe_039_1, R.drawable.jpe_040_1
      , R.drawable.jpe_041_1, R.drawable.jpe_042_1, R.drawable.jpe_043_1, R.drawable.jpe_044_1, R.drawable.jpe_045_1
      , R.drawable.jpe_046_1, R.drawable.jpe_047_1 }
    , { R.drawable.re_knc_01, R.drawable.re_knc_02, R.drawable.re_knc_03, R.drawable.re_knc_04, R.drawable.re_knc_05
      , R.drawable.re_knc_06, R.drawable.re_knc_07, R.drawable.re_knc_08, R.drawable.re_knc_09, R.drawable.re_knc_10
      , R.drawable.re_knc_11, R.drawable.re_knc_12, R.drawable.re_knc_13, R.drawable.re_knc_14, R.drawable.re_knc_15
      , R.drawable.re_knc_16, R.drawable.re_knc_17, R.drawable.re_knc_18, R.drawable.re_knc_19, R.drawable.re_knc_20
      , R.drawable.re_knc_21, R.drawable.re_knc_22, R.drawable.re_knc_23, R.drawable.re_knc_24, R.drawable.re_knc_25
      , R.drawable.re_knc_26, R.drawable.re_knc_27, R.drawable.re_knc_28, R.drawable.re_knc_29, R.drawable.re_knc_30
      , R.drawable.re_knc_31, R.drawable.re_knc_32, R.drawable.re_knc_33, R.drawable.re_knc_34, R.drawable.re_knc_35
      , R.drawable.re_knc_36, R.drawable.re_knc_37, R.drawable.re_knc_38, R.drawable.re_knc_39, R.drawable.re_knc_40
      , R.drawable.re_knc_41, R.drawable.re_knc_42, R.drawable.re_knc_43, R.drawable.re_knc_44, R.drawable.re_knc_45
      , R.drawable.re_knc_46, R.drawable.re_knc_47 }
    , { R.drawable.re_item_egg_pop, R.drawable.re_item_egg_sleep
      , R.drawable.re_item_dyce_plus, R.drawable.re_item_dyce_slow
      , R.drawable.re_item_grow_up, R.drawable.re_item_new_tag }
    };
	// リスト名
    public String[][] LIST_NAME = new String[LIST_MAX][];

	// 非公開アバタ
    private static final boolean[][]QUESTION_LIST = {
    	   { false, false, false,  false, false, false,  false, false, false,  false, false, false,  false, false, false,  false, false, false 
         , false, false, false,  false, false, false,  false, false, false,  false, false, false,  false, false, false,  false, false, false 
         , false, false, false,  false, false, false,  false, false, false,  false, false, false,  false, false, false,  false, true, true, true, true, true, true 
         } // アバタ
	 ,   { false, false, false,  false, false, false,  false, false, false,  false, false, false 
         } // チック
	 ,   { false, false, false,  false, false, false, false, false, false,  true 
         } // ねこ
	 ,   { false, false, false,  false, false, false,  false, false, false,  false, false, false,  false, false, false,  false, false, false 
         , false, false, false,  false, false, false,  false, false, false,  false, false, false,  false, false, false,  false, false, false 
         , false, false, false,  false, false, false,  false, false, false,  false, false 
         } // マーク
	 ,   { false, false, false,  false, false, false,  false, false, false,  false, false, false,  false, false, false,  false, false, false 
         , false, false, false,  false, false, false,  false, false, false,  false, false, false,  false, false, false,  false, false, false 
         , false, false, false,  false, false, false,  false, false, false,  false, false } // フラグ
	 ,   { false, false, false, false, false, false 
         } // アイテム
    };

	/**
	 * LIST_NAME starts with six null rows and each is set here in LIST_* order; getName reads a
	 * row's length, so an unfilled row would throw NullPointerException.
	 */
	public RE_ListIds( Context ct ) {
		LIST_NAME[0] = ct.getResources().getStringArray(R.array.re_aba_list_abata);
		LIST_NAME[1] = ct.getResources().getStringArray(R.array.re_aba_list_chick);
		LIST_NAME[2] = ct.getResources().getStringArray(R.array.re_aba_list_cat);
		LIST_NAME[3] = ct.getResources().getStringArray(R.array.re_aba_list_mark);
		LIST_NAME[4] = ct.getResources().getStringArray(R.array.re_aba_list_flag);
		LIST_NAME[5] = ct.getResources().getStringArray(R.array.re_aba_list_item);
	}
	
	// カテゴリ毎の数取得
	public int getValue( int ctg ) {
		// The item count is taken from the image table; for category 1 it is 12, the same as the
		// LIST_COST[1] row length and MAX_CHICK in RE_ListFlag.
		return IMG_LIST[ctg].length;
	}
	// カテゴリ数取得
	public int getCtgValue() {
		// Always 6, the number of image rows, which matches LIST_MAX.
		return IMG_LIST.length;
	}
	// リスト画像取得
	public int getImage( int ctg, int no ) {
		// -1 is returned for an index past the table. Indices must be non-negative: the test
		// compares only against lengths, so a negative value reaches the array access and throws
		// ArrayIndexOutOfBoundsException.
		int ret = -1;
		// The && short-circuits, so ctg is range-checked before IMG_LIST[ctg] is read; getImage(6,
		// 0) returns -1 instead of throwing.
		if ( ctg<IMG_LIST.length && no<IMG_LIST[ctg].length ) {
			ret = IMG_LIST[ctg][no];
		}
		return ret;
	}
	// フレーム画像取得
	public int getFrame( int ctg ) {
		// Every category maps to the same open frame; getFrame(6) fails the length test and gives
		// -1.
		int ret = -1;
		if ( ctg<FRAME_IMG.length ) {
			ret = FRAME_IMG[ctg];
		}
		return ret;
	}
	// リスト名取得
	public String getName( int ctg, int no ) {
		String ret = "";
		// Names come from resources, so a name row can differ in length from the image row; the
		// length test turns a missing name into the empty string rather than an exception.
		if ( ctg<LIST_NAME.length && no<LIST_NAME[ctg].length ) {
			ret = LIST_NAME[ctg][no];
		}
		return ret;
	}
		
	// 必要金額取得
	public int getCost( int ctg, int no ) {
		// 0 doubles as the result for out-of-range items. Example: getCost(0, 20) reads the 21st
		// abata entry, 10000, while getCost(1, 12) fails 12<12 and returns 0.
		int ret = 0;
		if ( ctg<LIST_COST.length && no<LIST_COST[ctg].length ) {
			ret = LIST_COST[ctg][no];
		}
		return ret;
	}
		
	// 非公開フラグ取得
	public boolean getQuestion( int ctg, int no ) {
		// Hidden items are abata indexes 52 to 57 and the last cat, index 9; getQuestion(0, 52) is
		// true, getQuestion(0, 51) is false, and any out-of-range index gives false.
		boolean ret = false;
		if ( ctg<QUESTION_LIST.length && no<QUESTION_LIST[ctg].length ) {
			ret = QUESTION_LIST[ctg][no];
		}
		return ret;
	}
}
