/*
 * Places a game piece image inside a framed area so that a given point becomes the image's center.
 * init inflates the layout. The image size is read after the window gains focus and stored in
 * static fields that every instance shares. setChick then shifts the area's content by padding.
 * chengeDisp hides the piece with INVISIBLE, so it keeps its place in the layout.
 */
package re.main.libraly.sugoroku;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import re.main.libraly.R;

public class RE_SugorokuPosView extends FrameLayout {

	private static final int		POS_X			= 0;
	private static final int		POS_Y			= 1;
	private static final int		POS_MAX			= 2;
	
	/**
	 * Last point passed to setChick, with index 0 for x and 1 for y.
	 */
	public float 		posNow[];					//座標
	
	private ViewGroup		itemArea;				//エリアレイアウト
	private ImageView		itemImg;				//コマイメージ
	
	private Context			ct;						//コンテキスト
	
	private		boolean			disp;
	/**
	 * Static, so the first nonzero size measured by any instance is reused by all later ones.
	 */
	private static 	int 	itemWidth;
	private static 	int 	itemHeight;

	public RE_SugorokuPosView(Context context) {
		super(context);
		ct = context;
		
		init(null);
	}
	public RE_SugorokuPosView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ct = context;
		
		init(attrs);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		loadDispSize();
	}
	
	public void loadDispSize(){
		// Reads only while the stored size is zero; before layout getWidth gives 0, so a later
		// focus change measures again.
		if(itemWidth ==0 ) itemWidth = itemImg.getWidth();
		if(itemHeight==0 ) itemHeight=itemImg.getHeight();
	}
	
	/**
	 * 初期化関数
	 * @param attrs
	 */
	private void init(AttributeSet attrs){
		posNow = new float[POS_MAX];
			
		// 生成
		LayoutInflater inflater = (LayoutInflater)ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// レイアウトファイルを使う
		inflater.inflate(R.layout.re_sugo_view_pos, this);
		
		// レイアウト
		itemArea = (ViewGroup)findViewById(R.id.sugo_pos_area);
		itemImg = (ImageView)findViewById(R.id.sugo_pos_img);
		
		if(attrs != null){
			//カスタムからセット
			TypedArray typedArray = ct.obtainStyledAttributes(attrs, R.styleable.re_InputParts);
			
			typedArray.recycle();
		}
	}
	
	/**
	 * チップの位置
	 * @param _x
	 * @param _y
	 */
	public void setChick(float _x, float _y) {
		posNow[POS_X] = _x;
		posNow[POS_Y] = _y;
		
		float		x = showXpos(posNow[POS_X]);	// X座標
		float		y = showYpos(posNow[POS_Y]);	// Y座標
				
		// 表示位置を指定する
		itemArea.setPadding((int)x,(int)y,(int)(-1*x),(int)(-1*y));
	}
	
	/**
	 * コマの表示非表示設定
	 * @param dispFlg
	 */
	public void chengeDisp(boolean dispFlg) {
		disp = dispFlg;
			
		if(disp){
			itemImg.setVisibility(View.VISIBLE);
		}
		else{
			itemImg.setVisibility(View.INVISIBLE);
		}		
	}
	
	/**
	 * 位置補正(Ｘ座標)
	 * @param x
	 * @return
	 */
	private float showXpos(float x) {
		// Integer division, so an odd width of 41 subtracts 20.
		x -= (itemWidth/2);
		return x;
	}
	
	/**
	 * 位置補正(Ｙ座標)
	 * @param y
	 * @return
	 */
	private float showYpos(float y) {
		y -= (itemHeight/2);
		return y;
	}
}
