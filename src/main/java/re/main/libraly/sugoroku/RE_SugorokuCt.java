package re.main.libraly.sugoroku;

import re.main.libraly.R;

/**	
* すごろくの設定値クラス<br>
*/
public class RE_SugorokuCt {
	/** 最大値 */
	public static final int MAX_NUMBER = 6;
	//移動の種類 
	/** 移動しない */
	public static final int DONOT_MOVE = -1;
	/** 上移動 */
	public static final int P_UP = 0;
	/** 下移動 */
	public static final int P_DOWN = 1;
	/** 左移動 */
	public static final int P_LEFT = 2;
	/** 右移動 */
	public static final int P_RIGHT = 3;
	/** 移動の種類数 */
	public static final int P_MAX = 4;
	
	//画像リソースID 
	public static final int[][] IMG_IDS = 
	{
		{
			R.drawable.jpe_001_1,
			R.drawable.jpe_002_1,
			R.drawable.jpe_003_1,
			R.drawable.jpe_004_1,
			R.drawable.jpe_005_1,
			R.drawable.jpe_006_1,
			R.drawable.jpe_007_1,
			R.drawable.jpe_008_1,
			R.drawable.jpe_009_1,
			R.drawable.jpe_010_1,
			R.drawable.jpe_011_1,
			R.drawable.jpe_012_1,
			R.drawable.jpe_013_1,
			R.drawable.jpe_014_1,
			R.drawable.jpe_015_1,
			R.drawable.jpe_016_1,
			R.drawable.jpe_017_1,
			R.drawable.jpe_018_1,
			R.drawable.jpe_019_1,
			R.drawable.jpe_020_1,
			R.drawable.jpe_021_1,
			R.drawable.jpe_022_1,
			R.drawable.jpe_023_1,
			R.drawable.jpe_024_1,
			R.drawable.jpe_025_1,
			R.drawable.jpe_026_1,
			R.drawable.jpe_027_1,
			R.drawable.jpe_028_1,
			R.drawable.jpe_029_1,
			R.drawable.jpe_030_1,
			R.drawable.jpe_031_1,
			R.drawable.jpe_032_1,
			R.drawable.jpe_033_1,
			R.drawable.jpe_034_1,
			R.drawable.jpe_035_1,
			R.drawable.jpe_036_1,
			R.drawable.jpe_037_1,
			R.drawable.jpe_038_1,
			R.drawable.jpe_039_1,
			R.drawable.jpe_040_1,
			R.drawable.jpe_041_1,
			R.drawable.jpe_042_1,
			R.drawable.jpe_043_1,
			R.drawable.jpe_044_1,
			R.drawable.jpe_045_1,
			R.drawable.jpe_046_1,
			R.drawable.jpe_047_1
		},
		{
			R.drawable.re_knc_01,
			R.drawable.re_knc_02,
			R.drawable.re_knc_03,
			R.drawable.re_knc_04,
			R.drawable.re_knc_05,
			R.drawable.re_knc_06,
			R.drawable.re_knc_07,
			R.drawable.re_knc_08,
			R.drawable.re_knc_09,
			R.drawable.re_knc_10,
			R.drawable.re_knc_11,
			R.drawable.re_knc_12,
			R.drawable.re_knc_13,
			R.drawable.re_knc_14,
			R.drawable.re_knc_15,
			R.drawable.re_knc_16,
			R.drawable.re_knc_17,
			R.drawable.re_knc_18,
			R.drawable.re_knc_19,
			R.drawable.re_knc_20,
			R.drawable.re_knc_21,
			R.drawable.re_knc_22,
			R.drawable.re_knc_23,
			R.drawable.re_knc_24,
			R.drawable.re_knc_25,
			R.drawable.re_knc_26,
			R.drawable.re_knc_27,
			R.drawable.re_knc_28,
			R.drawable.re_knc_29,
			R.drawable.re_knc_30,
			R.drawable.re_knc_31,
			R.drawable.re_knc_32,
			R.drawable.re_knc_33,
			R.drawable.re_knc_34,
			R.drawable.re_knc_35,
			R.drawable.re_knc_36,
			R.drawable.re_knc_37,
			R.drawable.re_knc_38,
			R.drawable.re_knc_39,
			R.drawable.re_knc_40,
			R.drawable.re_knc_41,
			R.drawable.re_knc_42,
			R.drawable.re_knc_43,
			R.drawable.re_knc_44,
			R.drawable.re_knc_45,
			R.drawable.re_knc_46,
			R.drawable.re_knc_47
		}
	};
}
