/*
 * Shares an app image resource plus text through an ACTION_SEND intent, or only the text when
 * external storage is not mounted. On the image path, the resource is decoded and written as a PNG
 * into a package-named folder on external storage. A MediaStore row is then inserted, the same
 * bitmap is streamed into that row, and the row's content Uri becomes the intent's stream extra.
 * Before anything is written, a MediaStore row whose DATA column matches the target path is
 * deleted. The public delete helpers build that path with the same rule.
 */
package re.main.libraly.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * ACTION_SEND で文字列と画像をポストする。
 * 外部ストレージが使えない場合は文字列のみをポストする。
 */
public class TwiPostWithBitmap {
	    private static final String   TAG     = "ImageManager";
	    private static final Uri      IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

	public static void twiPostWithBitmap(Activity act,int resourceId,String targetFileName,String str){
	    	// The mount state decides between an image-plus-text share and a text-only share.
	    	if(Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)){
	    		// A failure in decoding, storing or starting the activity is only logged as a
	    		// warning, and nothing is shared.
	    		try{
	    	    	Bitmap bm = BitmapFactory.decodeResource(act.getResources(), resourceId);

	    	    	ContentResolver cr = act.getContentResolver();
	    	    	Uri imageuri = addImageAsApplication(cr, bm , act ,targetFileName);
	    	    	Intent intent = new Intent();
	    	    	intent.setAction(Intent.ACTION_SEND);
	    	    	intent.setType("image/png");
	    	    	intent.putExtra(Intent.EXTRA_STREAM, imageuri);

	    	    	intent.putExtra(Intent.EXTRA_TEXT,str);
	    	    	act.startActivity(intent);
	    		}
	    		catch(Exception e){ Log.w(TAG, e);}
	    	} else {
	    		try{
	    			Intent intent = new Intent();
	    	    	intent.setAction(Intent.ACTION_SEND);
	    	    	intent.setType("text/plain");
	    	    	intent.putExtra(Intent.EXTRA_TEXT,str);
	    	    	act.startActivity(intent);
	    		}
	    		catch(Exception e){ Log.w(TAG, e); }
	    	}
	}

	public static Uri addImageAsApplication(ContentResolver cr, Bitmap bitmap , Context ct , String name ) {
	    	// Milliseconds since the epoch, stored below as DATE_TAKEN.
	    	long dateTaken = System.currentTimeMillis();

	    	// The name gets ".png" appended, so "score" becomes "score.png" inside the createPath
	    	// folder. jpegData is null, so the content always comes from the bitmap.
	    	return addImageAsApplication(cr, name+".png", dateTaken,
	        	                             createPath(ct), bitmap,
	        	                             null);

	}

	public static String createPath(Context ct){
		// For package com.example, this yields the external storage root followed by
		// "/com.example.system.temporary".
		return (Environment.getExternalStorageDirectory().toString())+"/"+ct.getPackageName()+".system.temporary";

	}

	public static Uri addImageAsApplication(ContentResolver cr,String name,long dateTaken,String directory,Bitmap source,byte[] jpegData) {
	    	OutputStream outputStream = null;
	    	String filePath = directory +"/" +name;
	    	File dir = new File(directory);
	    	File file = new File(directory,name);
	    	// Only the matching MediaStore row is removed here, not the file. An existing file is
	    	// therefore kept and reused unwritten.
	    	delFile(cr,file,filePath);

	    	try{
		    	if(!dir.exists()){
		    		dir.mkdirs();
		    		Log.d(TAG, dir.toString() +" create");
	    		}
	        	// 既存のファイルがある場合は書き込まずにそのまま登録する
	        	if (!file.exists()) {
	            		// If createNewFile returns false, the file stays empty, but the row is
	            		// still inserted below.
	            		if (file.createNewFile()) {
	            			Log.d(TAG, file.toString() +" create");
	                		outputStream = new FileOutputStream(file);
	                		if (source != null) {
	                    			// The quality value 75 is ignored for PNG, which is lossless.
	                    			source.compress(Bitmap.CompressFormat.PNG, 75,outputStream);
	                		} else {
	                    			outputStream.write(jpegData);
	                		}
	            		}
	        	}
	    		}catch (FileNotFoundException ex) {
	        		Log.w(TAG, ex);
	        		return null;
	    		} catch (IOException ex) {
	       			Log.w(TAG, ex);
	        		return null;
	    		} finally {
		   			// Errors from close are swallowed so they cannot replace the method's return
		   			// value.
		   			if (outputStream != null) {
		   				try {
		   					outputStream.close();
		   				} catch (Throwable e) {}
		   			}
	    		}

	    	// The 7 is only the initial capacity; four values are set, and none of them refers to
	    	// the file written above.
	    	ContentValues values = new ContentValues(7);
	    	values.put(MediaStore.Images.Media.TITLE, name);
	    	values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
	    	values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
	    	values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");

	    	Uri uri = cr.insert(IMAGE_URI, values);
	    	Log.d(TAG, "uri = "+uri);
	    	try{
	    		OutputStream rowStream = cr.openOutputStream(uri);
	    		// The bitmap is compressed a second time, straight into the new row's stream. This
	    		// line needs source to be non-null.
	    		source.compress(Bitmap.CompressFormat.PNG, 75, rowStream);
	    		rowStream.close();
	    	}catch (IOException ex) {
	    		Log.w(TAG, ex);
	    		return null;
	    	}

	    	return uri;

	}

	public static void delFile(ContentResolver cr,File file,String filePath){
	    	// delete file
	    	try{
	    		if(file.exists()){
			        // Deletes rows whose DATA equals the exact path. num is the number removed, 0
			        // when nothing matches.
			        int num = cr.delete(IMAGE_URI, MediaStore.Images.Media.DATA + "=?", new String[]{filePath});
			        Log.d(TAG,Integer.toString(num)+" rows deleted");
			    	}else{
			    		Log.d(TAG, filePath +" no such file");
			    	}
			}catch(Exception e){
					Log.w(TAG, e);
			}

		}

	public static void delFile(Activity ct,String fileName){
	    	// delete file
	    	try{
			ContentResolver cr = ct.getContentResolver();
			String path = createPath(ct);
			String filePath = path +"/" +fileName+".png";
			File file = new File(filePath);
			// The helper already runs the same delete query when the file exists. The block below
			// repeats it, and the second run usually removes 0 rows.
			delFile(cr,file,filePath);
			if(file.exists()){
			        int num = cr.delete(IMAGE_URI, MediaStore.Images.Media.DATA + "=?", new String[]{filePath});
			        Log.d(TAG,Integer.toString(num)+" rows deleted");
			   }
			else{
			    		Log.d(TAG, filePath +" no such file");
			}
		}catch(Exception e){
			Log.w(TAG, e);
		}

		}
}
