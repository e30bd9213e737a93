package re.main.libraly.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import re.main.libraly.R;

/********************************************************
/*
/* アクティビティから次のアクティビティのクラス
/*
/********************************************************/
public class RE_ActivityStart {

	private Activity		act;
	private Intent			intent;
	
	private List<String>	putS;				//ストリング
	private List<Integer>	putI;				//整数
	private List<Boolean>	putB;				//bool
	
	/**
	 * コンストラクタ
	 * @param _act
	 * @param next
	 */
	public RE_ActivityStart(Activity _act, Class<?> next){
		act = _act;
		intent = new Intent(act, next);
		putS = new ArrayList<String>();
		putI = new ArrayList<Integer>();
		putB = new ArrayList<Boolean>();
	}
	
	/**
	 * アクティビティの開始
	 */
	public void startAct(){
		// On any exception an "error" toast is shown; finish() comes after the start call, so
		// the current activity stays open.
		try{
			putExtraList();
			
			act.startActivity(intent);
			// Closes the current activity once the next one is started.
			act.finish();
		}
		catch(Exception e){
			Toast.makeText(act, "error" , Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * アクティビティの開始(終了後のコールあり)
	 */
	public void startAct(int requestCode){
		try{
			putExtraList();
			
			// The current activity stays open, so the result comes back to it.
			act.startActivityForResult(intent, requestCode);
		}
		catch(Exception e){
			Toast.makeText(act, "error" , Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 重ねて開く
	 */
	public void orverAct(){
		try{
			putExtraList();
			act.startActivity(intent);
		}
		catch(Exception e){
			Toast.makeText(act, "error" , Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 重ねて開く
	 */
	public void orverAct(int requestCode){
		try{
			putExtraList();
			act.startActivityForResult(intent, requestCode);
		}
		catch(Exception e){
			Toast.makeText(act, "error" , Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Extra追加
	 * @param data
	 */
	public void putExtra(boolean data){
		putB.add(data);
	}
	
	/**
	 * Extra追加
	 * @param data
	 */
	public void putExtra(int data){
		putI.add(data);
	}
	
	/**
	 * Extra追加
	 * @param key
	 * @param data
	 */
	public void putExtra(String key, String[] data){
		// Keyed extras go straight into the intent, while unkeyed ones are queued until start.
		intent.putExtra(key, data);
	}
	
	/**
	 * Extra追加
	 * @param data
	 */
	public void putExtra(String data){
		putS.add(data);
	}
	
	/**
	 * Extra追加
	 * @param key
	 * @param data
	 */
	public void putExtra(String key, int data){
		intent.putExtra(key, data);
	}
	
	/**
	 * Extra追加
	 * @param key
	 * @param data
	 */
	public void putExtra(String key, String data){
		intent.putExtra(key, data);
	}
	
	/**
	 * エクストラの追加
	 */
	private void putExtraList(){
		// Unkeyed extras get keys built from the format resource and their index per type,
		// counting from 0 in call order. Example: the third putExtra(int) uses index 2. Each start
		// adds them again under the same keys.
		int i;
		for(i=0;i<putI.size();i++){
			intent.putExtra(String.format(act.getString(R.string.re_put_key_i), i),
					putI.get(i));
		}
		for(i=0;i<putS.size();i++){
			intent.putExtra(String.format(act.getString(R.string.re_put_key_s), i),
					putS.get(i));
		}
		for(i=0;i<putB.size();i++){
			intent.putExtra(String.format(act.getString(R.string.re_put_key_b), i),
					putB.get(i));
		}
	}
}
