/*
 * Shows a bottle image centred on a given point that works as a hold button. While the image is
 * pressed or dragged, stateType is ON and a second drawable is shown; release or cancel sets it
 * back to OFF. checkTouch tests a point against the image rectangle centred on the last placed
 * position. RE_EggTable reads getState on every tick to steer chicks and calls checkTouch to
 * collect them.
 */
package re.main.libraly.egg.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import re.main.libraly.R;

public class RE_EggViewBottle extends FrameLayout implements View.OnTouchListener {

	//コンテキスト
	private Context					ct;

	//ImageView
	private ViewGroup				bottleArea;
	private ImageView				bottleImg;

	//画像サイズ
	private int						bottleWidth;
	private int						bottleHeight;

	//画像座標
	private static final int 		POS_X		= 0;
	private static final int 		POS_Y		= 1;
	private static final int 		POS_MAX		= 2;
	private float[]					posNow;

	//状態
	public int						stateType;
	private static final int		STATE_TYPE_OFF	= 0;
	private static final int		STATE_TYPE_ON	= 1;

	//コンストラクタ
	public RE_EggViewBottle(Context context)	{
		super(context);
		//コンテキスト設定
		ct = context;
		//初期化
		init(null);
	}
	public RE_EggViewBottle(Context context, AttributeSet attrs)	{
		super(context, attrs);
		//コンテキスト設定
		ct = context;
		//初期化
		init(attrs);
	}

	//サイズ取得
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		loadDispSize();
	}
	private void loadDispSize(){
		// Keeps the first nonzero size. Before that the size is 0 and checkTouch cannot match any
		// point.
		if(bottleWidth == 0)
			bottleWidth = bottleImg.getWidth();
		if(bottleHeight == 0)
			bottleHeight = bottleImg.getHeight();
	}

	//初期化処理
	private void init(AttributeSet attrs)	{

		//座標情報
		posNow	= new float[POS_MAX];

		//画像情報
		LayoutInflater inflater = (LayoutInflater)ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.re_egg_view_bottle, this);
		bottleArea	= (ViewGroup)findViewById(R.id.egg_bottle_area);
		bottleImg	= (ImageView)findViewById(R.id.egg_bottle_img);
		// The listener is on the image only, so only touches on the image change the state.
		bottleImg.setOnTouchListener(this);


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
	public void setChick(float _x, float _y){
		//座標格納
		posNow[POS_X]	= _x;
		posNow[POS_Y]	= _y;

		//表示
		bottleImg.setVisibility(View.VISIBLE);

		//描画位置設定
		float x = showXpos(_x);
		float y = showYpos(_y);
		// The same padding shift as the balloon: content moves by (x,y) and the area keeps its
		// size.
		bottleArea.setPadding((int)x,(int)y,(int)(-1 * x),(int)(-1 * y));
	}

	//x座標描画位置計算計算
	private float showXpos(float _x){
		float			x;
		x		= _x;
		x		-= bottleWidth / 2;
		return	x;
	}
	//y座標描画位置計算計算
	private float showYpos(float _y){
		float			y;
		y		= _y;
		y		-= bottleHeight / 2;
		return	y;
	}

	//出現処理
	public void newChick(float _x, float _y){
		setChick(_x,_y);
	}

	//たっち処理
	public boolean checkTouch(float _x, float _y){
		boolean ret	= false;
		// The bounds are strict. For a bottle at (175,250) sized 60x80, x must lie in (145,205)
		// and y in (210,290). With a size of 0, both tests can never be true together.
		if(showXpos(posNow[POS_X]) < _x && showXpos(posNow[POS_X]) + bottleWidth > _x){
			if(showYpos(posNow[POS_Y]) < _y && showYpos(posNow[POS_Y]) + bottleHeight > _y){
				ret = true;
			}
		}
		return ret;
	}

	//ステート
	public boolean getState(){
		boolean ret	= false;
		if(stateType == STATE_TYPE_ON) ret	= true;
		return ret;
	}

	/******************************/
	/*ViewTouch 			    	  */
	/*押している間びん起動		  */
	/******************************/
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true on ACTION_DOWN keeps the move, up and cancel events of the same gesture
		// coming here.
		boolean ret			= true;
		int		action		= event.getAction();

		switch(action) {
		case MotionEvent.ACTION_DOWN:
		// ACTION_MOVE also sets the state to ON, so the drawable is set again on every move while
		// the image is held.
		case MotionEvent.ACTION_MOVE:
			stateType	= STATE_TYPE_ON;
			bottleImg.setImageResource(R.drawable.re_bottle_normal_3rd);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			stateType	= STATE_TYPE_OFF;
			bottleImg.setImageResource(R.drawable.re_bottle_normal_2nd);
			break;
		default:
			break;
		}
		return ret;
	}



}
