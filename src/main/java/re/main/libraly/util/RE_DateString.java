/*
 * Static helpers that move a date-time between Calendar objects and strings of six fields: year,
 * month, day, hour, minute and second. Parsing turns slashes into commas and splits, so either
 * separator is accepted, and only exactly six pieces count. Each piece goes through
 * RE_UtilMethod.atoi. Strings count the month from 1 while Calendar counts from 0, so
 * getYMD(Calendar) adds 1 and getCalendar subtracts 1. No method here reads its Context parameter.
 */
package re.main.libraly.util;

import android.content.Context;

import java.util.Calendar;

public class RE_DateString {

	/**
	 * カレンダーから日時の取得
	 * 
	 * 年/月/日/時間/分/秒
	 * 
	 * @param ymd	日時
	 * @return		文字列
	 */
	public static String getYMD(Calendar ymd){
		String 		ret;
		
		/*	カレンダの取得	*/
		ret = String.format("%04d/%02d/%02d/%02d/%02d/%02d",
				ymd.get(Calendar.YEAR), ymd.get(Calendar.MONTH)+1, ymd.get(Calendar.DAY_OF_MONTH),
				ymd.get(Calendar.HOUR_OF_DAY), ymd.get(Calendar.MINUTE), ymd.get(Calendar.SECOND)
				);


		return ret;		
	}
	
	/**
	 * カレンダーの修正無し取得
	 * @param cal
	 * @return
	 */
	public static Calendar getCalendar(Calendar cal){
		Calendar		ret;
		// getInstance starts from the current time and only six fields are overwritten, so the
		// milliseconds stay those of now.
		ret = Calendar.getInstance();
		
		ret.set(Calendar.YEAR			, cal.get(Calendar.YEAR));
		ret.set(Calendar.MONTH			, cal.get(Calendar.MONTH));
		ret.set(Calendar.DAY_OF_MONTH	, cal.get(Calendar.DAY_OF_MONTH));
		ret.set(Calendar.HOUR_OF_DAY	, cal.get(Calendar.HOUR_OF_DAY));
		ret.set(Calendar.MINUTE			, cal.get(Calendar.MINUTE));
		ret.set(Calendar.SECOND			, cal.get(Calendar.SECOND));
		
		return ret;
	}
	
	/**
	 * 現在のカレンダーを取得
	 * @return
	 */
	public static Calendar InitCalendar(){
		Calendar		cal;
		cal = Calendar.getInstance();
		
		// Writes each field back with its own value, leaving the current milliseconds in place.
		cal.set(cal.get(Calendar.YEAR)			, cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH)	, cal.get(Calendar.HOUR_OF_DAY),
				cal.get(Calendar.MINUTE)		, cal.get(Calendar.SECOND));
		
		return cal;
	}
	
	/**
	 * カレンダーからコピー
	 * @return
	 */
	public static Calendar InitCalendar(Calendar _cal){
		Calendar		cal;
		cal = Calendar.getInstance();
		
		// Copies six fields only; the milliseconds and time zone of _cal are not carried over.
		cal.set(_cal.get(Calendar.YEAR)				, _cal.get(Calendar.MONTH),
				_cal.get(Calendar.DAY_OF_MONTH)		, _cal.get(Calendar.HOUR_OF_DAY),
				_cal.get(Calendar.MINUTE)			, _cal.get(Calendar.SECOND));
		
		return cal;
	}
	
	/**
	 * 数値から日時の文字列を得る
	 * 
	 * 年,月,日,時間,分,秒
	 * 
	 * @return		文字列
	 */
	public static String getYMD(Context ct, int _year, int _month, 
			int _day, int _hour, int _minute, int _second){
		String 		ret;
		
		// Comma-joined and unpadded, with the month passed through as given.
		ret = _year + "," + _month + "," + _day + "," + _hour + "," + _minute + "," + _second;
		
		return ret;
	}
	
	
	/**
	 * 文字列から日時の取得
	 * 
	 * 年/月/日/時間/分/秒
	 * 
	 * @param ymd	日時
	 * @return		文字列
	 */
	public static String getYMD(Context ct, String ymd){
		String 		ret;
		//スラッシュをカンマに			
		String[]	buf = ymd.replaceAll("/", ",").split(",", -1);
		try{
			if(buf.length != 6){
				return "";
			}
			
			int year1,month1,day1;
			int hour1,minute1,second1;
			year1	= RE_UtilMethod.atoi(buf[0]);
			month1	= RE_UtilMethod.atoi(buf[1]);
			day1	= RE_UtilMethod.atoi(buf[2]);
			hour1	= RE_UtilMethod.atoi(buf[3]);
			minute1	= RE_UtilMethod.atoi(buf[4]);
			second1	= RE_UtilMethod.atoi(buf[5]);
			
			/*	カレンダの取得	*/
			ret = year1 + "/" +month1+ "/" +day1+ "/" +hour1+ "/" +minute1+ "/" +second1;
		}
		catch(Exception e){
			ret = "";
		}
		
		return ret;		
	}
	
	/**
	 * 文字列から日時の取得
	 * 
	 * 年/月/日/時間/分/秒
	 * 
	 * @param ymd	日時
	 * @return		文字列
	 */
	public static String getYMD(String ymd){
		String 		ret;
		//スラッシュをカンマに			
		String[]	buf = ymd.replaceAll("/", ",").split(",", -1);
		try{
			if(buf.length != 6){
				return "";
			}
			
			int year1,month1,day1;
			int hour1,minute1,second1;
			year1	= RE_UtilMethod.atoi(buf[0]);
			month1	= RE_UtilMethod.atoi(buf[1]);
			day1	= RE_UtilMethod.atoi(buf[2]);
			hour1	= RE_UtilMethod.atoi(buf[3]);
			minute1	= RE_UtilMethod.atoi(buf[4]);
			second1	= RE_UtilMethod.atoi(buf[5]);
			
			/*	カレンダの取得	*/
			ret = year1 + "/" +month1+ "/" +day1+ "/" +hour1+ "/" +minute1+ "/" +second1;
		}
		catch(Exception e){
			ret = "";
		}
		
		return ret;		
	}
	
	/**
	 * スラッシュで区切ったものを得る
	 * @param data1
	 * @return
	 */
	public static String[] changeSlash(Context ct, String data1){
		//スラッシュをカンマに
		String[]	buf = data1.replaceAll("/", ",").split(",", -1);
		
		// Any count other than six gives null, so callers must check before indexing.
		if(buf.length != 6){
			buf =null;
		}

		return buf;
	}
	
	/**
	 * スラッシュで区切ったものを得る
	 * @param data1
	 * @return
	 */
	public static String[] changeSlash(String data1){
		//スラッシュをカンマに
		String[]	buf = data1.replaceAll("/", ",").split(",", -1);
		
		if(buf.length != 6){
			buf =null;
		}

		return buf;
	}
	/**
	 * 文字列から日時のカレンダー取得
	 * 		月は-1だ
	 * 
	 * 年/月/日/時間/分/秒
	 * 
	 * @param data	日時
	 * @return		カレンダ
	 */
	public static Calendar getCalendar(Context ct, String data){
		Calendar	ret;
		String[] buf;

		buf = changeSlash(ct, data);
		
		/*	カレンダの取得	*/
		ret = Calendar.getInstance();
		// If data does not split into six pieces, buf is null and this line throws
		// NullPointerException.
		ret.set(Calendar.YEAR,			RE_UtilMethod.atoi(buf[0]));
		// A month of 3 in the string becomes Calendar.MONTH 2.
		ret.set(Calendar.MONTH,			RE_UtilMethod.atoi(buf[1])-1);
		ret.set(Calendar.DAY_OF_MONTH,	RE_UtilMethod.atoi(buf[2]));
		ret.set(Calendar.HOUR_OF_DAY,	RE_UtilMethod.atoi(buf[3]));
		ret.set(Calendar.MINUTE,		RE_UtilMethod.atoi(buf[4]));
		ret.set(Calendar.SECOND,		RE_UtilMethod.atoi(buf[5]));

		return ret;		
	}
	
	/**
	 * 文字列から日時のカレンダー取得
	 * 		月は-1だ
	 * 
	 * 年/月/日/時間/分/秒
	 * 
	 * @param data	日時
	 * @return		カレンダ
	 */
	public static Calendar getCalendar(String data){
		Calendar	ret;
		String[] buf;

		buf = changeSlash(data);
		
		/*	カレンダの取得	*/
		ret = Calendar.getInstance();
		ret.set(Calendar.YEAR,			RE_UtilMethod.atoi(buf[0]));
		ret.set(Calendar.MONTH,			RE_UtilMethod.atoi(buf[1])-1);
		ret.set(Calendar.DAY_OF_MONTH,	RE_UtilMethod.atoi(buf[2]));
		ret.set(Calendar.HOUR_OF_DAY,	RE_UtilMethod.atoi(buf[3]));
		ret.set(Calendar.MINUTE,		RE_UtilMethod.atoi(buf[4]));
		ret.set(Calendar.SECOND,		RE_UtilMethod.atoi(buf[5]));

		return ret;		
	}

}
