/*
 * Shows a balloon image centred on a given point by padding its area. newChick places it, sets
 * dispFlg and starts a shake animation; outChick hides it and clears the animation. The image size
 * used for centring is read on the first window focus that reports a nonzero size.
 */
package re.main.libraly.egg.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import re.main.libraly.R;

public class RE_EggViewBaloon extends FrameLayout {

	//コンテキスト
	private Context					ct;

	//ImageView
	private ViewGroup				balArea;
	private ImageView				balImg;

	//画像サイズ
	private int						balWidth;
	private int						balHeight;

	//画像座標
	private static final int 		POS_X		= 0;
	private static final int 		POS_Y		= 1;
	private static final int 		POS_MAX		= 2;
	private float[]					posNow;

	//表示判別
	public boolean					dispFlg;

	//アニメーション
	private Animation				anim_2;

	//コンストラクタ
	public RE_EggViewBaloon(Context context)	{
		super(context);
		//コンテキスト設定
		ct = context;
		init(null);
	}
	public RE_EggViewBaloon(Context context, AttributeSet attrs)	{
		super(context, attrs);
		//コンテキスト設定
		ct = context;
		init(attrs);
	}

	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		loadDispSize();
	}
	/**
	 * Until a nonzero size is read, the centring offsets are 0, so the given point becomes the
	 * top-left corner.
	 */
	private void loadDispSize(){
		if(balWidth == 0)
			balWidth = balImg.getWidth();
		if(balHeight == 0)
			balHeight = balImg.getHeight();
	}

	//初期化処理
	private void init(AttributeSet attrs)	{

		//座標情報
		posNow	= new float[POS_MAX];

		//画像情報
		LayoutInflater inflater = (LayoutInflater)ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.re_egg_view_baloon, this);
		balArea	= (ViewGroup)findViewById(R.id.egg_baloon_area);
		balImg	= (ImageView)findViewById(R.id.egg_baloon_img);

		//使用状態なし
		dispFlg		= false;

		if(attrs != null){
			//xml属性　プロパティ情報を取得します。
			TypedArray	typedArray = ct.obtainStyledAttributes(attrs, R.styleable.re_InputParts);
			//プロパティ取得終了
			typedArray.recycle();
		}
	}

	//
	//共通処理
	//
	private void setChick(float _x, float _y){
		//座標格納
		posNow[POS_X]	= _x;
		posNow[POS_Y]	= _y;

		//表示
		balImg.setVisibility(View.VISIBLE);
		//描画位置設定
		float x = showXpos(_x);
		float y = showYpos(_y);
		// A positive left and top padding together with the same negative right and bottom padding
		// shifts the content by (x,y) without resizing the area. For example, with balWidth 100
		// and _x 150, x is 100.
		balArea.setPadding((int)x,(int)y,(int)(-1 * x),(int)(-1 * y));
	}

	//x座標描画位置計算計算
	private float showXpos(float _x){
		float			x;
		x		= _x;
		// This is integer division, so an odd width of 101 gives an offset of 50.
		x		-= balWidth / 2;
		return	x;
	}
	//y座標描画位置計算計算
	private float showYpos(float _y){
		float			y;
		y		= _y;
		y		-= balHeight / 2;
		return	y;
	}

	//出現処理
	public void newChick(float _x, float _y){
		setChick(_x,_y);
		//表示フラグ設定
		dispFlg	= true;
		//アニメ設定
		startAnim() ;
	}

	//退場処理
	public void outChick(){
		//非表示
		balImg.setVisibility(View.INVISIBLE);
		//表示フラグ設定
		dispFlg		= false;
		//アニメ設定
		stopAnim() ;
	}

	//アニメ開始
	private void startAnim() {
		balImg.setImageResource(R.drawable.re_baloon_stroke);

		//アニメーション生成
		anim_2		= AnimationUtils.loadAnimation(ct, R.anim.baloon_shake);
		// A new animation is loaded on each newChick call.
		balImg.startAnimation(anim_2);
	}

	//アニメ停止
	private void stopAnim(){
		balImg.clearAnimation();
	}

}
