/*
 * Shows one egg image centred on a given point and moves it through four states: hidden, fading
 * in, a looping idle animation, and breaking. newChick places the egg and starts the fade-in. When
 * that fade-in ends, onAnimationEnd switches to the idle state, the only state in which checkTouch
 * can report a hit. touchChick starts the break animation, and the end of that animation hides the
 * egg again. The image size used for centring and hit tests is read once the window gets focus, so
 * positions set before then treat the size as zero.
 */
package re.main.libraly.egg.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import re.main.libraly.R;

public class RE_EggViewEgg extends FrameLayout implements Animation.AnimationListener{
	//定数
	private static final int POS_X = 0;
	private static final int POS_Y = 1;
	private static final int POS_MAX = 2;
	/**
	 * State codes kept in stateType; onAnimationEnd reads them to pick the next state.
	 */
	private static final int STATE_TYPE_NON = 0;
	private static final int STATE_TYPE_IN = 1;
	private static final int STATE_TYPE_NORMAL = 2;
	private static final int STATE_TYPE_OUT = 3;

	//変数
	private Context ct;
	private ImageView eggImg;
	private Animation anim;
	private ViewGroup eggArea;
	/**
	 * Pixel size of the image, filled in lazily by loadDispSize; both stay zero until the image is
	 * laid out and the window gets focus.
	 */
	private int eggWidth, eggHeight;
	private int stateType;
	/**
	 * True only in the idle state, so checkTouch reports no hit during fade-in, break or while
	 * hidden.
	 */
	private boolean touchableFlg;
	private AnimationDrawable animDraw;

	//出力用変数
	public float[] posNow;

	//コンストラクタ処理
	public RE_EggViewEgg(Context context) {
		super(context);

		ct = context;
		init(null);
	}
	public RE_EggViewEgg(Context context, AttributeSet attrs) {
		super(context, attrs);

		ct = context;
		init(attrs);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Window focus comes after layout, so the image has its real size by this point.
		loadDispSize();
	}
	private void loadDispSize(){
		// Only the first non-zero measurement is kept; later size changes are ignored.
		if(eggWidth == 0){
			eggWidth = eggImg.getWidth();
		}
		if(eggHeight == 0){
			eggHeight = eggImg.getHeight();
		}
	}

	//初期化処理
	private void init(AttributeSet attrs){
		//初期位置
		posNow = new float[POS_MAX];

		//レイアウト読み込み処理
		LayoutInflater inflater = (LayoutInflater)ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating into this frame makes the layout's views children of this view, so the
		// findViewById calls below can find them.
		inflater.inflate(R.layout.re_egg_view_egg, this);
		eggArea = (ViewGroup)findViewById(R.id.egg_egg_area);
		eggImg = (ImageView)findViewById(R.id.egg_egg_img);

		//卵状態セット
		changeState(STATE_TYPE_NON);

		//属性読み込み
		if(attrs != null){
			TypedArray typedArray = ct.obtainStyledAttributes(attrs, R.styleable.re_InputParts);
			// The attributes are obtained and released without reading any value.
			typedArray.recycle();
		}
	}

	//孵化処理
	public void newChick(float _x, float _y){
		//座標設定
		setChick(_x, _y);

		//登場状態など設定
		changeState(STATE_TYPE_IN);
	}
	//破壊処理
	public void touchChick(){
		//消滅状態など設定
		changeState(STATE_TYPE_OUT);
	}

	//座標セット
	private void setChick(float _x, float _y){
		//座標格納
		posNow[POS_X] = _x;
		posNow[POS_Y] = _y;

		//ひよこ再表示
		eggImg.setVisibility(View.VISIBLE);

		//座標セット
		float x = showXpos(_x);
		float y = showYpos(_y);
		// The left and top padding shift the content by (x, y), and the matching negative right
		// and bottom padding keep its size unchanged. Example: centre (100, 200) with an 80x60
		// image gives x=60 and y=170, so the padding is (60, 170, -60, -170).
		eggArea.setPadding((int)x, (int)y, (int)(-1.0F * x), (int)(-1.0F * y));
	}

	//X表示位置計算（中心座標から左端へ）
	private float showXpos(float _x){
		// This is integer division, so an 81-pixel width gives an offset of 40; with a width of
		// zero the centre itself is used as the left edge.
		return _x - eggWidth / 2;
	}
	//Y表示位置計算（中心座標から上端へ）
	private float showYpos(float _y){
		return _y - eggHeight / 2;
	}

	//ひよこ表示状態変更
	public void changeState(int state){
		// The state is stored before the switch so that onAnimationEnd sees it when the animation
		// started below finishes.
		stateType = state;

		//ひよこ状態セット
		switch(stateType){
	        case STATE_TYPE_NON:
	        	//非表示
				touchableFlg = false;
				eggImg.setVisibility(View.INVISIBLE);
	        	break;
	        case STATE_TYPE_IN:
	        	//登場
				touchableFlg = false;
				// The normal egg image is set again here because the break state replaces the
				// drawable with a frame animation.
				eggImg.setImageResource(R.drawable.re_egg_normal);
				anim = AnimationUtils.loadAnimation(ct,  R.anim.egg_fadein);
				anim.setAnimationListener(this);
				// The listener brings control back to onAnimationEnd, which moves the egg on to
				// the idle state.
				eggImg.startAnimation(anim);
				eggImg.setVisibility(View.VISIBLE);
	        	break;
	        case STATE_TYPE_NORMAL:
	        	//定常
				touchableFlg = true;
				anim = AnimationUtils.loadAnimation(ct,  R.anim.egg_normal);
				anim.setAnimationListener(this);
				//永続アニメーション設定処理
				//アニメーションを無限にセット
				anim.setRepeatCount(Animation.INFINITE);
				//リスタートモードをセット
				anim.setRepeatMode(Animation.RESTART);
				eggImg.startAnimation(anim);
	        	break;
	        case STATE_TYPE_OUT:
	        	//破壊
				touchableFlg = false;
				anim = AnimationUtils.loadAnimation(ct,  R.anim.anim_stop);
				anim.setAnimationListener(this);
				eggImg.startAnimation(anim);
				// The drawable resource must be a frame animation, or the cast on the next line
				// fails.
				eggImg.setImageResource(R.drawable.anim_egg);
				animDraw = (AnimationDrawable) eggImg.getDrawable();
				animDraw.start();
				eggImg.startAnimation(anim);
				break;
		}
	}

	//クリックされたか否かのチェック
	public boolean checkTouch(float _x, float _y){
		boolean ret = false;

		if(touchableFlg){
			// The comparisons are strict, so a point exactly on an edge is not a hit. Example:
			// centre x 100 and width 80 give a hit range of 60 < x < 140.
			if(showXpos(posNow[POS_X]) < _x && showXpos(posNow[POS_X]) + eggWidth > _x){
				if(showYpos(posNow[POS_Y]) < _y && showYpos(posNow[POS_Y]) + eggHeight > _y){
					ret = true;
				}
			}
		}

		return ret;
	}

	//アニメーション終了後の処理
	public void onAnimationEnd(Animation animation) {
		//登場時はアニメーションを永続に
		if(stateType == STATE_TYPE_IN){
			changeState(STATE_TYPE_NORMAL);
		}else if(stateType == STATE_TYPE_NORMAL){
			// In the idle state a finished animation is started again on the image.
			eggImg.startAnimation(animation);
		}else if(stateType == STATE_TYPE_OUT){
			// After the break animation the egg is hidden and untouchable until the next newChick.
			changeState(STATE_TYPE_NON);
		}
	}
	public void onAnimationStart(Animation animation) {}
	public void onAnimationRepeat(Animation animation) {}
}
