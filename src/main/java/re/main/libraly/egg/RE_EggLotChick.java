package re.main.libraly.egg;

import android.content.Context;

import re.main.libraly.R;
import re.main.libraly.flg.RE_Flg;
import re.main.libraly.util.RE_Rand;

/**
 * Chick lottery. Holds the kind and facing constants, the per-level weight tables, and the image,
 * point and per-level tables indexed by them.
 */
public class RE_EggLotChick {
	
	/**
	 * Kind values serve as row indexes of CHICK_IMG and CHICK_POINT and as column indexes of the
	 * lottery tables, so they must stay contiguous from 0x00.
	 */
	public static final int	CHICK_KIND_LV1_1	= 0x00;	//！Lv1_1
	public static final int	CHICK_KIND_LV1_2	= 0x01;	//！Lv1_2
	public static final int	CHICK_KIND_LV1_3	= 0x02;	//！Lv1_3
	public static final int	CHICK_KIND_LV2_1	= 0x03;	//！Lv2_1
	public static final int	CHICK_KIND_LV2_2	= 0x04;	//！Lv2_2
	public static final int	CHICK_KIND_LV2_3	= 0x05;	//！Lv2_3
	/**
	 * From 0x07 the CHICK_IMG rows do not follow these names: 0x07 shows lv3_4, 0x08 lv3_5, 0x09
	 * lv3_2 and 0x0a lv3_3. Reordering either side changes which image a kind gets.
	 */
	public static final int	CHICK_KIND_LV3_1	= 0x06;	//！Lv3_1
	public static final int	CHICK_KIND_LV3_2	= 0x07;	//！Lv3_2
	public static final int	CHICK_KIND_LV3_3	= 0x08;	//！Lv3_3
	public static final int	CHICK_KIND_LV3_4	= 0x09;	//！Lv3_4
	public static final int	CHICK_KIND_LV3_5	= 0x0a;	//！Lv3_5
	/**
	 * Eleven kinds, 0x00 to 0x0a, which is the width of the paid table. The free table, CHICK_IMG
	 * and CHICK_POINT have a twelfth slot at index 11, equal to this value.
	 */
	public static final int	CHICK_KIND_MAX		= 0x0b;	//！IDXのMAX値

	/**
	 * Column index within each CHICK_IMG row. The rows list images in this same up, down, left,
	 * right order.
	 */
	public static final int WAY_UP              = 0x00; //！上
	public static final int WAY_DOWN            = 0x01; //！下
	public static final int WAY_LEFT            = 0x02; //！左
	public static final int WAY_RIGHT           = 0x03; //！右
	/**
	 * Every CHICK_IMG row has exactly this many entries.
	 */
	public static final int WAY_MAX             = 0x04; //！IDXのMAX値

	//！ひよこの形状画像。
	public static final int[][] CHICK_IMG = {
		{	//！茶色
			R.drawable.re_chick_lv1_1_up				,	//！0x00:上向き	
			R.drawable.re_chick_lv1_1_down				,	//！0x01:下向き
			R.drawable.re_chick_lv1_1_left				,	//！0x02:左向き	
			R.drawable.re_chick_lv1_1_right				,	//！0x03:右向き
		},
		{	//！レッド
			R.drawable.re_chick_lv1_2_up				,	//！0x00:上向き	
			R.drawable.re_chick_lv1_2_down				,	//！0x01:下向き
			R.drawable.re_chick_lv1_2_left				,	//！0x02:左向き	
			R.drawable.re_chick_lv1_2_right				,	//！0x03:右向き
		},
		{	//！オレンジ
			R.drawable.re_chick_lv1_3_up				,	//！0x00:上向き	
			R.drawable.re_chick_lv1_3_down				,	//！0x01:下向き
			R.drawable.re_chick_lv1_3_left				,	//！0x02:左向き	
			R.drawable.re_chick_lv1_3_right				,	//！0x03:右向き
		},
		{	//！イエロー
			R.drawable.re_chick_lv2_1_up				,	//！0x00:上向き	
			R.drawable.re_chick_lv2_1_down				,	//！0x01:下向き
			R.drawable.re_chick_lv2_1_left				,	//！0x02:左向き	
			R.drawable.re_chick_lv2_1_right				,	//！0x03:右向き
		},
		{	//！ライトグリーン
			R.drawable.re_chick_lv2_2_up				,	//！0x00:上向き	
			R.drawable.re_chick_lv2_2_down				,	//！0x01:下向き
			R.drawable.re_chick_lv2_2_left				,	//！0x02:左向き	
			R.drawable.re_chick_lv2_2_right				,	//！0x03:右向き
		},
		{	//！ブルー
			R.drawable.re_chick_lv2_3_up				,	//！0x00:上向き	
			R.drawable.re_chick_lv2_3_down				,	//！0x01:下向き
			R.drawable.re_chick_lv2_3_left				,	//！0x02:左向き	
			R.drawable.re_chick_lv2_3_right				,	//！0x03:右向き
		},
		{	//！ピンク
			R.drawable.re_chick_lv3_1_up				,	//！0x00:上向き	
			R.drawable.re_chick_lv3_1_down				,	//！0x01:下向き
			R.drawable.re_chick_lv3_1_left				,	//！0x02:左向き	
			R.drawable.re_chick_lv3_1_right				,	//！0x03:右向き
		},
		{	//！パープル
			R.drawable.re_chick_lv3_4_up				,	//！0x00:上向き	
			R.drawable.re_chick_lv3_4_down				,	//！0x01:下向き
			R.drawable.re_chick_lv3_4_left				,	//！0x02:左向き	
			R.drawable.re_chick_lv3_4_right				,	//！0x03:右向き
		},
		{	//！グレイ
			R.drawable.re_chick_lv3_5_up				,	//！0x00:上向き	
			R.drawable.re_chick_lv3_5_down				,	//！0x01:下向き
			R.drawable.re_chick_lv3_5_left				,	//！0x02:左向き	
			R.drawable.re_chick_lv3_5_right				,	//！0x03:右向き
		},
		{	//！シルバー
			R.drawable.re_chick_lv3_2_up				,	//！0x00:上向き	
			R.drawable.re_chick_lv3_2_down				,	//！0x01:下向き
			R.drawable.re_chick_lv3_2_left				,	//！0x02:左向き	
			R.drawable.re_chick_lv3_2_right				,	//！0x03:右向き
		},
		{	//！ゴールド
			R.drawable.re_chick_lv3_3_up				,	//！0x00:上向き	
			R.drawable.re_chick_lv3_3_down				,	//！0x01:下向き
			R.drawable.re_chick_lv3_3_left				,	//！0x02:左向き	
			R.drawable.re_chick_lv3_3_right				,	//！0x03:右向き
		},
		{	//！王冠
			R.drawable.re_chick_crown_up				,	//！0x00:上向き	
			R.drawable.re_chick_crown_down				,	//！0x01:下向き
			R.drawable.re_chick_crown_left				,	//！0x02:左向き	
			R.drawable.re_chick_crown_right				,	//！0x03:右向き
		},
	};

	//！各レベルでの出現率の抽選テーブル
	private static final int[][]CHICK_LEVEL_PAY = {
		{ 97,  3,  0,  0,  0,  0,  0,  0,  0,  0,  0, },	//！Lv1
		{ 94,  6,  0,  0,  0,  0,  0,  0,  0,  0,  0, },	//！Lv2
		{ 91,  9,  0,  0,  0,  0,  0,  0,  0,  0,  0, },	//！Lv3
		{ 88, 12,  0,  0,  0,  0,  0,  0,  0,  0,  0, },	//！Lv4
		{ 85, 15,  0,  0,  0,  0,  0,  0,  0,  0,  0, },	//！Lv5
		{ 81, 18,  1,  0,  0,  0,  0,  0,  0,  0,  0, },	//！Lv6
		{ 76, 21,  3,  0,  0,  0,  0,  0,  0,  0,  0, },	//！Lv7
		{ 71, 24,  5,  0,  0,  0,  0,  0,  0,  0,  0, },	//！Lv8
		{ 66, 27,  7,  0,  0,  0,  0,  0,  0,  0,  0, },	//！Lv9
		{ 61, 30,  9,  0,  0,  0,  0,  0,  0,  0,  0, },	//！Lv10
		{ 59, 30, 11,  0,  0,  0,  0,  0,  0,  0,  0, },	//！Lv11
		{ 56, 30, 13,  1,  0,  0,  0,  0,  0,  0,  0, },	//！Lv12
		{ 53, 30, 15,  2,  0,  0,  0,  0,  0,  0,  0, },	//！Lv13
		{ 50, 30, 17,  3,  0,  0,  0,  0,  0,  0,  0, },	//！Lv14
		{ 47, 30, 19,  4,  0,  0,  0,  0,  0,  0,  0, },	//！Lv15
		{ 43, 30, 21,  5,  1,  0,  0,  0,  0,  0,  0, },	//！Lv16
		{ 39, 30, 23,  6,  2,  0,  0,  0,  0,  0,  0, },	//！Lv17
		{ 35, 30, 25,  7,  3,  0,  0,  0,  0,  0,  0, },	//！Lv18
		{ 31, 30, 27,  8,  4,  0,  0,  0,  0,  0,  0, },	//！Lv19
		{ 29, 28, 28,  9,  5,  1,  0,  0,  0,  0,  0, },	//！Lv20
		{ 28, 27, 27, 10,  6,  2,  0,  0,  0,  0,  0, },	//！Lv21
		{ 27, 26, 26, 11,  7,  3,  0,  0,  0,  0,  0, },	//！Lv22
		{ 26, 25, 25, 12,  8,  4,  0,  0,  0,  0,  0, },	//！Lv23
		{ 25, 24, 24, 13,  9,  5,  0,  0,  0,  0,  0, },	//！Lv24
		{ 23, 23, 23, 14, 10,  6,  1,  0,  0,  0,  0, },	//！Lv25
		{ 22, 21, 21, 16, 11,  7,  2,  0,  0,  0,  0, },	//！Lv26
		{ 21, 20, 20, 16, 12,  8,  3,  0,  0,  0,  0, },	//！Lv27
		{ 20, 19, 19, 16, 13,  9,  4,  0,  0,  0,  0, },	//！Lv28
		{ 19, 18, 18, 15, 14, 10,  5,  1,  0,  0,  0, },	//！Lv29
		{ 17, 17, 17, 15, 15, 11,  6,  2,  0,  0,  0, },	//！Lv30
		{ 16, 16, 16, 15, 15, 12,  7,  3,  0,  0,  0, },	//！Lv31
		{ 15, 15, 15, 15, 15, 13,  8,  4,  0,  0,  0, },	//！Lv32
		{ 14, 14, 14, 15, 15, 14,  9,  5,  0,  0,  0, },	//！Lv33
		{ 13, 13, 13, 15, 15, 15, 10,  6,  0,  0,  0, },	//！Lv34
		{ 13, 12, 12, 16, 15, 15, 10,  7,  0,  0,  0, },	//！Lv35
		{ 13, 12, 12, 15, 15, 15, 10,  8,  0,  0,  0, },	//！Lv36
		{ 12, 12, 12, 15, 15, 15, 10,  9,  0,  0,  0, },	//！Lv37
		{ 12, 11, 11, 16, 15, 15, 10, 10,  0,  0,  0, },	//！Lv38
		{ 12, 11, 11, 15, 15, 15, 10, 10,  1,  0,  0, },	//！Lv39
		{ 11, 11, 11, 15, 15, 15, 10, 10,  2,  0,  0, },	//！Lv40
		{ 11, 10, 10, 16, 15, 15, 10, 10,  3,  0,  0, },	//！Lv41
		{ 10, 10, 10, 15, 15, 15, 10, 10,  4,  1,  0, },	//！Lv42
		{ 10,  9,  9, 15, 15, 15, 10, 10,  5,  2,  0, },	//！Lv43
		{  9,  9,  9, 15, 15, 15, 10, 10,  5,  3,  0, },	//！Lv44
		{  9,  8,  8, 16, 15, 15, 10, 10,  5,  4,  0, },	//！Lv45
		{  8,  8,  8, 15, 15, 15, 10, 10,  5,  5,  1, },	//！Lv46
		{  8,  7,  7, 16, 15, 15, 10, 10,  5,  5,  2, },	//！Lv47
		{  8,  7,  7, 15, 15, 15, 10, 10,  5,  5,  3, },	//！Lv48
		{  7,  7,  7, 15, 15, 15, 10, 10,  5,  5,  4, },	//！Lv49
		{  7,  6,  6, 16, 15, 15, 10, 10,  5,  5,  5, },	//！Lv50
	};	

	//！各レベルでの出現率の抽選テーブル
	private static final int[][]CHICK_LEVEL_FREE = {
		{ 97,  3,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0, },	//！Lv1
		{ 94,  6,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0, },	//！Lv2
		{ 91,  9,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0, },	//！Lv3
		{ 88, 12,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0, },	//！Lv4
		{ 85, 15,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0, },	//！Lv5
		{ 81, 18,  1,  0,  0,  0,  0,  0,  0,  0,  0,  0, },	//！Lv6
		{ 76, 21,  3,  0,  0,  0,  0,  0,  0,  0,  0,  0, },	//！Lv7
		{ 71, 24,  5,  0,  0,  0,  0,  0,  0,  0,  0,  0, },	//！Lv8
		{ 66, 27,  7,  0,  0,  0,  0,  0,  0,  0,  0,  0, },	//！Lv9
		{ 61, 30,  9,  0,  0,  0,  0,  0,  0,  0,  0,  0, },	//！Lv10
		{ 59, 30, 11,  0,  0,  0,  0,  0,  0,  0,  0,  0, },	//！Lv11
		{ 56, 30, 13,  1,  0,  0,  0,  0,  0,  0,  0,  0, },	//！Lv12
		{ 53, 30, 15,  2,  0,  0,  0,  0,  0,  0,  0,  0, },	//！Lv13
		{ 50, 30, 17,  3,  0,  0,  0,  0,  0,  0,  0,  0, },	//！Lv14
		{ 47, 30, 19,  4,  0,  0,  0,  0,  0,  0,  0,  0, },	//！Lv15
		{ 43, 30, 21,  5,  1,  0,  0,  0,  0,  0,  0,  0, },	//！Lv16
		{ 39, 30, 23,  6,  2,  0,  0,  0,  0,  0,  0,  0, },	//！Lv17
		{ 35, 30, 25,  7,  3,  0,  0,  0,  0,  0,  0,  0, },	//！Lv18
		{ 31, 30, 27,  8,  4,  0,  0,  0,  0,  0,  0,  0, },	//！Lv19
		{ 29, 28, 28,  9,  5,  1,  0,  0,  0,  0,  0,  0, },	//！Lv20
		{ 28, 27, 27, 10,  6,  2,  0,  0,  0,  0,  0,  0, },	//！Lv21
		{ 27, 26, 26, 11,  7,  3,  0,  0,  0,  0,  0,  0, },	//！Lv22
		{ 26, 25, 25, 12,  8,  4,  0,  0,  0,  0,  0,  0, },	//！Lv23
		{ 25, 24, 24, 13,  9,  5,  0,  0,  0,  0,  0,  0, },	//！Lv24
		{ 23, 23, 23, 14, 10,  6,  1,  0,  0,  0,  0,  0, },	//！Lv25
		{ 22, 21, 21, 16, 11,  7,  2,  0,  0,  0,  0,  0, },	//！Lv26
		{ 21, 20, 20, 16, 12,  8,  3,  0,  0,  0,  0,  0, },	//！Lv27
		{ 20, 19, 19, 16, 13,  9,  4,  0,  0,  0,  0,  0, },	//！Lv28
		{ 19, 18, 18, 15, 14, 10,  5,  1,  0,  0,  0,  0, },	//！Lv29
		{ 17, 17, 17, 15, 15, 11,  6,  2,  0,  0,  0,  0, },	//！Lv30
		{ 16, 16, 16, 15, 15, 12,  7,  3,  0,  0,  0,  0, },	//！Lv31
		{ 15, 15, 15, 15, 15, 13,  8,  4,  0,  0,  0,  0, },	//！Lv32
		{ 14, 14, 14, 15, 15, 14,  9,  5,  0,  0,  0,  0, },	//！Lv33
		{ 13, 13, 13, 15, 15, 15, 10,  6,  0,  0,  0,  0, },	//！Lv34
		{ 13, 12, 12, 16, 15, 15, 10,  7,  0,  0,  0,  0, },	//！Lv35
		{ 13, 12, 12, 15, 15, 15, 10,  8,  0,  0,  0,  0, },	//！Lv36
		{ 12, 12, 12, 15, 15, 15, 10,  9,  0,  0,  0,  0, },	//！Lv37
		{ 12, 11, 11, 16, 15, 15, 10, 10,  0,  0,  0,  0, },	//！Lv38
		{ 12, 11, 11, 15, 15, 15, 10, 10,  1,  0,  0,  0, },	//！Lv39
		{ 11, 11, 11, 15, 15, 15, 10, 10,  2,  0,  0,  0, },	//！Lv40
		{ 11, 10, 10, 16, 15, 15, 10, 10,  3,  0,  0,  0, },	//！Lv41
		{ 10, 10, 10, 15, 15, 15, 10, 10,  4,  1,  0,  0, },	//！Lv42
		{ 10,  9,  9, 15, 15, 15, 10, 10,  5,  2,  0,  0, },	//！Lv43
		{  9,  9,  9, 15, 15, 15, 10, 10,  5,  3,  0,  0, },	//！Lv44
		{  9,  8,  8, 16, 15, 15, 10, 10,  5,  4,  0,  0, },	//！Lv45
		{  8,  8,  8, 15, 15, 15, 10, 10,  5,  5,  1,  0, },	//！Lv46
		{  8,  7,  7, 16, 15, 15, 10, 10,  5,  5,  2,  0, },	//！Lv47
		{  7,  7,  7, 15, 15, 15, 10, 10,  6,  5,  3,  0, },	//！Lv48
		{  7,  6,  6, 15, 15, 16, 10, 10,  6,  5,  4,  0, },	//！Lv49
		{  7,  6,  6, 15, 15, 16, 10, 10,  6,  5,  4,  0, },	//！Lv50
		{  7,  6,  6, 15, 15, 16, 10, 10,  6,  5,  4,  0, },	//！Lv51
		{  6,  5,  5, 15, 15, 16, 10, 10,  7,  6,  5,  0, },	//！Lv52
		{  6,  5,  5, 15, 15, 16, 10, 10,  7,  6,  5,  0, },	//！Lv53
		{  6,  5,  5, 15, 15, 16, 10, 10,  7,  6,  5,  0, },	//！Lv54
		{  6,  5,  5, 15, 15, 16, 10, 10,  7,  6,  5,  0, },	//！Lv55
		{  5,  4,  4, 15, 15, 16, 10, 10,  8,  7,  6,  0, },	//！Lv56
		{  5,  4,  4, 15, 15, 16, 10, 10,  8,  7,  6,  0, },	//！Lv57
		{  5,  4,  4, 15, 15, 16, 10, 10,  8,  7,  6,  0, },	//！Lv58
		{  5,  4,  4, 15, 15, 16, 10, 10,  8,  7,  6,  0, },	//！Lv59
		{  3,  3,  3, 10, 11, 12, 14, 13, 12, 10,  8,  1, },	//！Lv60
		{  3,  3,  3, 10, 11, 12, 14, 13, 12, 10,  8,  1, },	//！Lv61
		{  3,  3,  3, 10, 11, 12, 14, 13, 12, 10,  8,  1, },	//！Lv62
		{  3,  2,  2, 10, 11, 12, 14, 14, 12, 10,  8,  2, },	//！Lv63
		{  3,  2,  2, 10, 11, 12, 14, 14, 12, 10,  8,  2, },	//！Lv64
		{  3,  2,  2, 10, 11, 12, 14, 14, 12, 10,  8,  2, },	//！Lv65
		{  2,  2,  2, 10, 11, 12, 14, 14, 12, 10,  8,  3, },	//！Lv66
		{  3,  2,  2, 10, 11, 12, 14, 13, 12, 10,  8,  3, },	//！Lv67
		{  3,  2,  2, 10, 11, 12, 14, 13, 12, 10,  8,  3, },	//！Lv68
		{  2,  2,  2, 10, 11, 12, 14, 13, 12, 10,  8,  4, },	//！Lv69
		{  2,  1,  1, 10, 11, 12, 14, 14, 12, 10,  8,  5, },	//！Lv70
	};
	
	/**
	 * Indexed by kind. It has 12 entries, so index 11, which only the free table can draw, has a
	 * value here: 5000.
	 */
	public static final int CHICK_POINT[] = {
		5, 20, 30, 50, 100, 200, 400, 800, 1000, 2000, 3000, 5000,
	};
	
	/**
	 * One entry per level, 70 in all, the same count as the free table's rows. Values drop by 5
	 * every ten levels, from 80 at Lv1 to 50 at Lv70.
	 */
	public static final int	EGG_LEVEL[] = {
		80, 80, 80, 80, 80,		//！Lv1	〜 5
		80, 80, 80, 80, 80,		//！Lv6	〜10
		75, 75, 75, 75, 75,		//！Lv11〜15
		75, 75, 75, 75, 75,		//！Lv16〜20
		70, 70, 70, 70, 70,		//！Lv21〜25
		70, 70, 70, 70, 70,		//！Lv26〜30
		65, 65, 65, 65, 65,		//！Lv31〜35
		65, 65, 65, 65, 65,		//！Lv36〜40
		60, 60, 60, 60, 60,		//！Lv41〜45
		60, 60, 60, 60, 60,		//！Lv46〜50
		55, 55, 55, 55, 55,		//！Lv51〜55
		55, 55, 55, 55, 55,		//！Lv56〜60
		50, 50, 50, 50, 50,		//！Lv61〜65
		50, 50, 50, 50, 50,		//！Lv66〜70
	};
	
	/**
	 * Draws a chick kind for the given level. The level is a 0-based row index, so 0 means Lv1.
	 * With the free flag set, 0 to 69 are valid. Otherwise only 0 to 49 are valid, and anything
	 * outside the chosen table's rows throws ArrayIndexOutOfBoundsException.
	 */
	public static int lotChick(Context context, int level){
		int ret;

		// The flag picks the table. Levels 50 to 69 exist only in the free table, and only the
		// free table has a column for kind 11.
		if(RE_Flg.isFree(context)){
			// Every row here sums to 100. For example, Lv60 is 3+3+3+10+11+12+14+13+12+10+8+1. The
			// last column stays 0 up to Lv59.
			ret = RE_Rand.lotTblRand(CHICK_LEVEL_FREE[level]);
		}else{
			// Every row here also sums to 100. For example, Lv50 is 7+6+6+16+15+15+10+10+5+5+5. Through
			// Lv47 its rows match the free table apart from the free table's extra column.
			ret = RE_Rand.lotTblRand(CHICK_LEVEL_PAY[level]);
		}
		return ret;
	}
};
