/*
 * Shows a dice as an AnimationDrawable background. startRoll chooses the normal or the item
 * animation from itemFlg and starts it; stopRoll stops it and clears itemFlg. getNum reads the
 * face as the 1-based index of the frame being shown. setItemFlg therefore has to be called before
 * startRoll, and it affects only the next roll.
 */
package re.main.libraly.sugoroku;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import re.main.libraly.R;

/**	
* サイコロを抽選するクラス<br>
*/
public class RE_SugorokuDyce
	extends FrameLayout {
	private Context ct;
	/**	サイコロ */
	private ImageView dyceImg;
	//アニメーション 
	private AnimationDrawable dyceAnim;
	/**	アイテムを投げるフラグ */
	private boolean itemFlg;
	// -------------- //
	// - コンストラクタ - //
	// -------------- //
	public RE_SugorokuDyce(Context c) {
		super(c);
		ct = c;
		init(null);
	}
	
	public RE_SugorokuDyce(Context c, AttributeSet attr) {
		super(c,attr);
		ct = c;
		init(attr);
	}
	
	// -------------- //
	// - 初期設定等 - //
	// -------------- //
	//初期化処理 
	private void init(AttributeSet attr) {
		LayoutInflater inflater = (LayoutInflater)ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.re_sugoroku_dyce,this);
		//画像 
		dyceImg = (ImageView)findViewById(R.id.sugoroku_dyce);
		// The layout's background for this ImageView must be an AnimationDrawable, or this cast
		// throws ClassCastException.
		dyceAnim = (AnimationDrawable)dyceImg.getBackground();
		//初期設定 
		itemFlg = false;
		//設定値の取得 
		if (attr != null) {
			//タイプドアレイ 
			TypedArray _ta = ct.obtainStyledAttributes(attr,R.styleable.re_InputParts);
			//---- 
			_ta.recycle();
		}
	}
	
	/**	アイテムの投擲を設定します。 */
	public void setItemFlg() {
		itemFlg = true;
	}
	
	// -------------- //
	// - 動作処理等 - //
	// -------------- //
	//サイコロの変更 
	private void changeDyce() {
		if (itemFlg) {
			//アイテムの投擲の場合 
			dyceImg.setBackgroundResource(R.drawable.re_dyce_srow);
			// Changing the background creates a new drawable, so the reference is fetched again;
			// otherwise start() would run the old animation.
			dyceAnim = (AnimationDrawable)dyceImg.getBackground();
		} else {
			//通常の投擲の場合 
			dyceImg.setBackgroundResource(R.drawable.re_dyce_normal);
			dyceAnim = (AnimationDrawable)dyceImg.getBackground();
		}
	}
	
	//サイコロの停止 
	private void endDyce() {
		if (itemFlg) {
			itemFlg = false;
		}
	}
	
	/**	サイコロの回転開始 */
	public void startRoll() {
		//サイコロの変更 
		changeDyce();
		//---- 
		dyceAnim.start();
	}
	/**	サイコロの回転停止 */
	public void stopRoll() {
		dyceAnim.stop();
		//サイコロ終了 
		endDyce();
	}
	/**	サイコロの目を取得 */
	public int getNum() {
		int _result = 0;
		// Compares each frame with the drawable being shown and keeps the last match, so stopping
		// on the third frame gives 3; if no frame matches, the result is 0.
		for(int i = 0; i < dyceAnim.getNumberOfFrames(); i++) {
			if(dyceAnim.getFrame(i).equals(dyceAnim.getCurrent())) {
				_result = i +1;
			}
		}
		return _result;
	}
}
