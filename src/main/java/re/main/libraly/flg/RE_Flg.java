/*
 * Answers build and edition questions: fixed debug and ad switches, whether the running package is
 * the free or paid edition, and whether the language resource is the default one.
 */
package re.main.libraly.flg;

import android.content.Context;

import re.main.libraly.R;

public class RE_Flg {
	//定数
	public static final boolean DEBUG = false;
	public static final boolean ADMOB = true;
	public static final boolean APPC = false;

	//デバッグか
	public static boolean isDebug(){
		return DEBUG;
	}

	//広告関連
	public static boolean isAdmob(Context ct){
		// The context is not used; the result is the constant above.
		return ADMOB;
	}

	//無料版か
	public static boolean isFree(Context ct){
		boolean ret = false;

		// If the package name matches neither resource, both isFree and isPay return false.
		if(ct.getPackageName().equals(ct.getString(R.string.app_package_free))){
			ret = true;
		}

		return ret;
	}

	//有料版か
	public static boolean isPay(Context ct){
		boolean ret = false;

		if(ct.getPackageName().equals(ct.getString(R.string.app_package_pay))){
			ret = true;
		}

		return ret;
	}

	//言語がデフォルトか否か
	public static boolean isDefault(Context ct){
		boolean ret = false;

		// The resource text is compared with the literal "default"; the device's locale decides
		// which resource value is loaded.
		if(ct.getText(R.string.language).equals("default")){
			ret = true;
		}

		return ret;
	}
}
