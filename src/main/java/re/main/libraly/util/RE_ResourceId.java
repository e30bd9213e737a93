/*
 * Looks up resource ids by name and type in the app's own package, and fetches strings or string
 * arrays through that lookup.
 */
package re.main.libraly.util;

import android.content.Context;

/**
 * リソースIDの取得クラス
 *
 */
public class RE_ResourceId {

	/**
	 * リソースIDを取得
	 * @param ct Contextがわたされるclass（Activity）から呼び出し
	 * @param idName 識別ID
	 * @param type  取得したいリソースのtype（ex:drawable）
	 * @return リソースID
	 */
	public static int getId(Context ct, String idName, String type){
		// getIdentifier returns 0 when no resource of that name and type exists.
		int ret = ct.getResources().getIdentifier(idName, type, ct.getPackageName());
		return ret;
	}
	
	public static String getString(Context ct, String idName){
		int id = getId(ct, idName, "string");
		return ct.getString(id);
	}
	
	public static String[] getStringArray(Context ct, String idName){
		int id = getId(ct, idName, "array");
		String[] ret = ct.getResources().getStringArray(id);
		return ret;
	
	}
}
