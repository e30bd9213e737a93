/*
 * Shows a speech-balloon image centred on a given point, with no animation or states. newChick
 * places the balloon, sets the public dispFlg and picks the image from RE_EggLotCat by the given
 * type. outChick hides the balloon and clears the flag. The balloon size used for centring is read
 * lazily once the window has focus.
 */
package re.main.libraly.egg.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import re.main.libraly.R;
import re.main.libraly.egg.RE_EggLotCat;

public class RE_EggViewShout extends FrameLayout{
	//定数
	private static final int POS_X = 0;
	private static final int POS_Y = 1;
	private static final int POS_MAX = 2;

	//変数
	private Context ct;
	private ImageView balImg;
	private ViewGroup balArea;
	private int balWidth, balHeight;
	/**
	 * Public so callers can check whether the balloon is shown; only init, newChick and outChick
	 * change it.
	 */
	public boolean dispFlg;

	private float[] posNow;

	//コンストラクタ処理
	public RE_EggViewShout(Context context) {
		super(context);

		ct = context;
		init(null);
	}
	public RE_EggViewShout(Context context, AttributeSet attrs) {
		super(context, attrs);

		ct = context;
		init(attrs);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		loadDispSize();
	}
	private void loadDispSize(){
		// Only the first non-zero measurement is kept.
		if(balWidth == 0){
			balWidth = balImg.getWidth();
		}
		if(balHeight == 0){
			balHeight = balImg.getHeight();
		}
	}

	//初期化処理
	private void init(AttributeSet attrs){
		//初期位置
		posNow = new float[POS_MAX];

		//レイアウト読み込み処理
		LayoutInflater inflater = (LayoutInflater)ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.re_egg_view_shout, this);
		balArea = (ViewGroup)findViewById(R.id.egg_baloon_area);
		balImg = (ImageView)findViewById(R.id.egg_baloon_img);

		//表示しない
		dispFlg = false;

		//属性読み込み
		if(attrs != null){
			TypedArray typedArray = ct.obtainStyledAttributes(attrs, R.styleable.re_InputParts);
			typedArray.recycle();
		}
	}

	//座標セット
	private void setChick(float _x, float _y){
		//座標格納
		posNow[POS_X] = _x;
		posNow[POS_Y] = _y;

		//吹き出し再表示
		balImg.setVisibility(View.VISIBLE);

		//座標セット
		float x = showXpos(_x);
		float y = showYpos(_y);
		// Left and top padding move the balloon by (x, y), and the negative right and bottom
		// padding keep its size unchanged.
		balArea.setPadding((int)x, (int)y, (int)(-1.0F * x), (int)(-1.0F * y));
	}

	//X表示位置計算（中心座標から左端へ）
	private float showXpos(float _x){
		// This is integer division, so an odd width rounds the offset down.
		return _x - balWidth / 2;
	}
	//Y表示位置計算（中心座標から上端へ）
	private float showYpos(float _y){
		return _y - balHeight / 2;
	}

	//吹き出し処理
	public void newChick(float _x, float _y, int type){
		//座標設定
		setChick(_x, _y);

		//フラグ等設定設定
		dispFlg = true;
		// The balloon is centred with the size measured at first focus, not with the size of the
		// image set here.
		balImg.setImageResource(RE_EggLotCat.getImage(type, RE_EggLotCat.KIND_BALOON));
	}
	//消す処理
	public void outChick(){
		// Hides only the image; the stored position stays until the next newChick.
		balImg.setVisibility(View.INVISIBLE);

		//フラグ等設定設定
		dispFlg = false;
	}
}
