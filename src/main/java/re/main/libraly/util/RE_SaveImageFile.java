/*
 * Stores one bitmap as a JPEG at a single fixed path under the app's data directory and reads it
 * back. It also has helpers to shrink a bitmap to fit a square and to scale a value by screen
 * density. saveToFile and loadFromFile share the same directory and file name, so each save
 * replaces the previous one.
 */
package re.main.libraly.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;

public class RE_SaveImageFile {
	//画像を保存
	public static void saveToFile(Bitmap bitmap, Context context) {
		String path = "/data/data/" + context.getPackageName() + "/images/";
		try {
			File file = new File(path);
			if (!file.exists()) {
				file.mkdir();
			}
			String attachName = file.getAbsolutePath() + "/test.jpg";
			FileOutputStream out = new FileOutputStream(attachName);
			// Quality 100 is the highest JPEG setting.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {
		}
	}

	//画像を読み込む
	public static Bitmap loadFromFile(Context context) {
		Bitmap bm  = null;
		String path = "/data/data/" + context.getPackageName() + "/images/";
		File dir = new File(path);
		// Returns null when the directory or file is absent, or when decoding fails.
		if (dir.exists()) {
			File file = new File(dir.getAbsolutePath() + "/test.jpg");
			if (file.exists()) {
				bm = BitmapFactory.decodeFile(file.getPath());
			}
		}
		return bm;
	}
	
	public static  Bitmap reScaleBitmap(Activity act, Bitmap bitmap, int size){
		//元の画像の幅と高さを定義
		int srcWidth = bitmap.getWidth();
		int srcHeight = 	bitmap.getHeight();
		//画像移動用のMatrixを定義
		Matrix matrix = new Matrix();
		//指定サイズに対する画像サイズの比率を取得
		float dw = (float) size / srcWidth;
		float dh = (float) size / srcHeight;
		
		// The smaller ratio wins, so both sides fit within size and the aspect ratio is kept. For
		// example, a 200×100 bitmap with size 50 gives dw 0.25 and dh 0.5, so it is scaled by 0.25
		// to 50×25.
		if (dw > dh){
			//高さにあわせる
			matrix.postScale(dh, dh);
		} else {
			//幅にあわせる
			matrix.postScale(dw, dw);
		}
		//再作成
		return Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
	}

	/**
	 * dpからpxへ 
	 * @param pixel
	 * @return pixel[px]
	 */
	public static float px2Dip(Activity act, float pixel){ 
	    // Multiplies by scaledDensity: a value of 10 at a density of 2.0 gives 20.
	    DisplayMetrics dm = new DisplayMetrics(); 
	    act.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    return pixel * dm.scaledDensity; 
	}
	
}
