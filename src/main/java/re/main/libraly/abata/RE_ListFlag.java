package re.main.libraly.abata;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import re.main.libraly.R;
import re.main.libraly.itlist.RE_CompInfoToast;
import re.main.libraly.util.RE_PrefExec;

/**
 * Keeps two bitmasks in preferences for each category, one for owned entries and one for new ones,
 * each stored as a long. Bit n stands for entry n. ctg must be 0..5 in RE_ListIds order, since it
 * indexes every array here; any other value throws ArrayIndexOutOfBoundsException.
 */
public class RE_ListFlag {

	/**
	 * Each MAX_* equals the bit count of its COMP_FLG mask: 0xfffL has 12 low bits as MAX_CHICK,
	 * 0x3fL has 6 as MAX_ITEM, 0x3ffffffffffffffL has 58 as MAX_ABATA, 0x7fffffffffffL has 47. Keep
	 * every array below in the same category order.
	 */
	public final static int MAX_ABATA = 58;
	public final static int MAX_CHICK = 12;
	public final static int MAX_CAT   = 10;
	public final static int MAX_MARK  = 47;
	public final static int MAX_FLAG  = 47;
	public final static int MAX_ITEM  =  6;

	// カテゴリ毎のフラグの数
    private static final int[] MAX_NUM_DATA = { MAX_ABATA
											  , MAX_CHICK
											  , MAX_CAT
											  , MAX_MARK
											  , MAX_FLAG
											  , MAX_ITEM };
    //設定キー
    private static final int[] PREF_LIST = { R.string.re_list_save_abata_1
	    								   , R.string.re_list_save_chick_1
		   									   , R.string.re_list_save_cat_1
		  									   , R.string.re_list_save_mark_1
		   									   , R.string.re_list_save_flag_1
		   									   , R.string.re_list_save_item_1 };
    //設定キー
    private static final int[] PREF_INFO = { R.string.re_list_save_abata_2
	    								   , R.string.re_list_save_chick_2
		   									   , R.string.re_list_save_cat_2
		  									   , R.string.re_list_save_mark_2
		   									   , R.string.re_list_save_flag_2
		   									   , R.string.re_list_save_item_2 };
    // 新着フラグ設定キー
    private static final int[] PREF_NEW = { R.string.re_list_save_abata_3
										 , R.string.re_list_save_chick_3
										 , R.string.re_list_save_cat_3
										 , R.string.re_list_save_mark_3
										 , R.string.re_list_save_flag_3
										 , R.string.re_list_save_item_3 };
    // コンプリートフラグ
    public static final long[] COMP_FLG = { 0x3ffffffffffffffL
    									  , 0xfffL
    									  , 0x3ffL
    									  , 0x7fffffffffffL 
    									  , 0x7fffffffffffL 
    									  , 0x3fL };

    /** アバタフラグを取得.(全カテゴリ)
     * @param ct
     * @return カテゴリ毎のフラグ
     */
	public static List<Long> getFlg( Context ct ) {
		// One entry per category, at the index equal to ctg.
		List<Long> ret = new ArrayList<Long>();
		for ( int i=0; i<PREF_LIST.length; i++ ) {
			ret.add(getFlg(ct, i));
		}
		return ret;
	}

    /** アバタフラグを取得.
     * @param ct
     * @param ctg カテゴリ
     * @return  カテゴリのフラグ
     */
	public static long getFlg( Context ct, int ctg ) {
    	RE_PrefExec pe = new RE_PrefExec( ct );
		return pe.getPref(ct.getString(PREF_LIST[ctg]), (long)0);
	}
    /** 新着アバタフラグを取得.(全カテゴリ)
     * @param ct
     * @return カテゴリ毎のフラグ
     */
	public static List<Long> getNewFlg( Context ct ) {
		List<Long> ret = new ArrayList<Long>();
		for ( int i=0; i<PREF_NEW.length; i++ ) {
			ret.add(getNewFlg(ct, i));
		}
		return ret;
	}

    /** 新着アバタフラグを取得.
     * @param ct
     * @param ctg カテゴリ
     * @return  カテゴリのフラグ
     */
	public static long getNewFlg( Context ct, int ctg ) {
    	RE_PrefExec pe = new RE_PrefExec( ct );
		return pe.getPref(ct.getString(PREF_NEW[ctg]), (long)0);
	}
	
    /** アバタフラグを取得.(取得数)
     * @param ct
     * @param ctg カテゴリ
     * @return 取得数
     */
	public static int getFlgCnt( Context ct, int ctg ) {
		int ret  = 0;
    	RE_PrefExec pe = new RE_PrefExec( ct );
		long buf = pe.getPref(ct.getString(PREF_LIST[ctg]), (long)0);
    	// Counts only bits below the length of the category's LIST_COST row, so higher stored bits
    	// are ignored.
    	for ( int i=0; i<RE_ListIds.LIST_COST[ctg].length; i++ ) {
			if ( ( buf & ( 1L<<i ) ) != 0 ) {
				ret++;
			}
    	}
		return ret;
	}
    /** アバタフラグを取得.(コンプリートフラグ取得)
     * @param ct
     * @param ctg カテゴリ
     * @return true:コンプリートした
     */
	public static boolean getFlgComp( Context ct, int ctg ) {
		boolean ret  = false;
    	RE_PrefExec pe = new RE_PrefExec( ct );
		long buf = pe.getPref(ct.getString(PREF_LIST[ctg]), (long)0);
		// Exact equality, so one missing bit or any stored bit outside COMP_FLG[ctg] means not
		// complete.
		if ( buf == COMP_FLG[ctg] ) {
    		ret = true;
    	}
    	return ret;
	}
	
    /** 情報数をチェックし、変わっていれば保存する.
     * @param ct
     * @param ctg カテゴリ
     * @return true:情報数が変わった
     */
	public static boolean checkFlgInfo( Context ct, int ctg ) {
		boolean bRet  = false;
    	RE_PrefExec pe = new RE_PrefExec( ct );
    	// The stored count defaults to 0, and every MAX_* is above 0, so the first call on fresh
    	// preferences returns true and saves the count.
    	int bin = pe.getPref( ct.getString( PREF_INFO[ctg] ), 0 );
    	if ( bin != MAX_NUM_DATA[ctg] ) {
    		pe.setPref( ct.getString( PREF_INFO[ctg] ) , MAX_NUM_DATA[ctg] );
    		bRet = true;
    	}
    	return bRet;
	}
    /** アバタフラグを取得.(全カテゴリのコンプリートフラグ取得)
     * @param ct
     * @return true:コンプリートした
     */
	public static boolean getFlgComp( Context ct ) {
		boolean ret = true;
		// 取得済フラグ
    	RE_PrefExec pe = new RE_PrefExec( ct );
    	
		// Stops at the first incomplete category; all six must equal their masks.
		for ( int i=0; i<PREF_LIST.length; i++ ) {
			// アバタフラグ
			long bin = pe.getPref( ct.getString( PREF_LIST[i] ), (long)0);
	    	if ( bin != COMP_FLG[i] ) {
	    		ret = false;
	    		break;
	    	}
		}
    	
		return ret;
	}
	
    /** アバタフラグを取得.
     * @param ct
     * @param ctg カテゴリ
     * @param no フラグID
     * @return アバタフラグ
     */
    public static boolean getFlg(Context ct, int ctg, int no ) {
    	boolean flg = false;
    	long bin = getFlg( ct, ctg );
    	// no must be 0..63. Java uses only the low six bits of a shift count, so 64 would test bit
    	// 0.
    	if ( ( bin & ( 1L<<no ) ) != 0 ) {
    		flg = true;
    	}
        return flg;
    }

    /** アバタフラグをセット.
     * @param ct
     * @param bin フラグ
     * @param ctg カテゴリ
     */
    public static void setFlg(Context ct, long bin, int ctg ) {
    	// Overwrites the whole mask. A long argument selects this overload; an int selects the
    	// single-bit one below.
    	RE_PrefExec pe = new RE_PrefExec( ct );
    	pe.setPref( ct.getString( PREF_LIST[ctg] ) , bin );
    }

    /** アバタフラグをセット.
     * @param ct
     * @param bin フラグID
     * @param ctg カテゴリ
     * @return フラグがかぶってたらfalse
     */
    public static boolean setFlg(Context ct, int bin, int ctg ) {
    	boolean ret = false;
    	// 取得済フラグ
    	long buf = getFlg( ct, ctg );
    	// If the bit is already set, nothing is written, no toast is shown and false is returned.
    	if ( ( buf & ( 1L<<bin ) ) == 0 ) {
    		// アバタフラグを立てる
    		buf = buf | ( 1L<<bin );
    		// Saved before getFlgComp(ct) reads every category back, so the new bit counts in the
    		// all-complete check.
    		setFlg( ct, buf, ctg );
    		ret = true;
    		// コンプリートしたらトーストを表示
    		if ( buf == COMP_FLG[ctg] ) {
    			// Shown only on the call whose new bit completes the category, because a bit that
    			// was already set never reaches here.
    			RE_CompInfoToast.show( ct, ctg );
    			// 全てコンプリートしたら
    			if ( getFlgComp( ct ) ) {
    				// LIST_MAX (6), one past the last category, is passed for the all-complete
    				// toast.
    				RE_CompInfoToast.show( ct, RE_ListIds.LIST_MAX );
    			}
    			
        	}
    	}
        return ret;
    }
    /** 新着アバタフラグをセット.
     * @param ct
     * @param bin フラグ
     * @param ctg カテゴリ
     */
    public static void setNewFlg(Context ct, long bin, int ctg ) {
    	RE_PrefExec pe = new RE_PrefExec( ct );
    	pe.setPref( ct.getString( PREF_NEW[ctg] ) , bin );
    }

    /** 新着アバタフラグをセット.
     * @param ct
     * @param bin フラグID
     * @param ctg カテゴリ
     */
    public static void setNewFlg(Context ct, int bin, int ctg ) {
		// 取得済フラグ
		long buf = getNewFlg(ct, ctg);
		// Same single-bit rule as setFlg, but with no result and no toast.
		if ((buf & (1L << bin)) == 0) {
			// アバタフラグを立てる
			buf = buf | (1L << bin);
			setNewFlg(ct, buf, ctg);
		}
    }
}
