/*
 * Shows one randomly chosen item image centred on a point and moves it through four states:
 * hidden, pop-in, idle and pop-out. newChick picks an item kind through RE_ItemUse, sets its
 * image, places it and starts the pop-in; the end of the pop-in makes the item touchable. outChick
 * is accepted only in the idle state: it starts the pop-out and credits the item through
 * RE_ItemUse.add. The end of the pop-out hides the image. The size used for centring and hit tests
 * is read lazily once the window has focus.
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
import re.main.libraly.item.RE_ItemUse;

public class RE_EggViewItem extends FrameLayout implements Animation.AnimationListener{
	//定数
	private static final int POS_X = 0;
	private static final int POS_Y = 1;
	private static final int POS_MAX = 2;
	private static final int STATE_TYPE_NON = 0;
	private static final int STATE_TYPE_IN = 1;
	private static final int STATE_TYPE_NORMAL = 2;
	private static final int STATE_TYPE_OUT = 3;

	//変数
	private Context ct;
	private ImageView itemImg;
	private Animation anim;
	private ViewGroup itemArea;
	private int itemWidth, itemHeight;
	private int stateType;
	private boolean touchableFlg;
	/**
	 * Index into RE_ItemUse.IMG_ID chosen in newChick; outChick credits this same value.
	 */
	private int itemKind;

	//出力用変数
	public float[] posNow;

	//コンストラクタ処理
	public RE_EggViewItem(Context context) {
		super(context);

		ct = context;
		init(null);
	}
	public RE_EggViewItem(Context context, AttributeSet attrs) {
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
		if(itemWidth == 0){
			itemWidth = itemImg.getWidth();
		}
		if(itemHeight == 0){
			itemHeight = itemImg.getHeight();
		}
	}

	//初期化処理
	private void init(AttributeSet attrs){
		//初期位置
		posNow = new float[POS_MAX];

		//レイアウト読み込み処理
		LayoutInflater inflater = (LayoutInflater)ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.re_egg_view_item, this);
		itemArea = (ViewGroup)findViewById(R.id.egg_item_area);
		// No state is set here, so stateType starts at 0, the hidden code, and touchableFlg starts
		// false.
		itemImg = (ImageView)findViewById(R.id.egg_item_img);

		//属性読み込み
		if(attrs != null){
			TypedArray typedArray = ct.obtainStyledAttributes(attrs, R.styleable.re_InputParts);
			typedArray.recycle();
		}
	}

	//座標セット
	public void setChick(float _x, float _y){
		//座標格納
		posNow[POS_X] = _x;
		posNow[POS_Y] = _y;

		//ひよこ再表示
		itemImg.setVisibility(View.VISIBLE);

		//座標セット
		float x = showXpos(_x);
		float y = showYpos(_y);
		// The padding shifts the content by (x, y). Example: centre (50, 50) with a 40x40 image
		// gives padding (30, 30, -30, -30).
		itemArea.setPadding((int)x, (int)y, (int)(-1.0F * x), (int)(-1.0F * y));
	}

	//X表示位置計算（中心座標から左端へ）
	private float showXpos(float _x){
		// This is integer division, so odd sizes round the half-width down.
		return _x - itemWidth / 2;
	}
	//Y表示位置計算（中心座標から上端へ）
	private float showYpos(float _y){
		return _y - itemHeight / 2;
	}

	//孵化処理
	public void newChick(float _x, float _y){
		//画像先セット
		itemKind = RE_ItemUse.getItemRand(ct);
		// itemKind must be a valid index into IMG_ID.
		itemImg.setImageResource(RE_ItemUse.IMG_ID[itemKind]);

		//座標設定
		setChick(_x, _y);

		//登場状態など設定
		changeState(STATE_TYPE_IN);
	}
	//破壊処理
	public void outChick(){
		// This guard credits the item at most once per appearance, because changeState leaves the
		// idle state before any second call can pass it.
		if(stateType == STATE_TYPE_NORMAL){
			//消滅状態など設定
			changeState(STATE_TYPE_OUT);

			//アイテム取得
			RE_ItemUse.add(ct, itemKind);
		}
	}

	//ひよこ表示状態変更
	public void changeState(int state){
		stateType = state;

		//ひよこ状態セット
		switch(stateType){
	        case STATE_TYPE_NON:
	        	//非表示
				touchableFlg = false;
				itemImg.setVisibility(View.INVISIBLE);
	        	break;
	        case STATE_TYPE_IN:
	        	//登場
				touchableFlg = false;
				// Visibility is not changed here because setChick, called just before by newChick,
				// has already made the image visible.
				anim = AnimationUtils.loadAnimation(ct,  R.anim.pop_fadein);
				anim.setAnimationListener(this);
				itemImg.startAnimation(anim);
	        	break;
	        case STATE_TYPE_NORMAL:
	        	//定常
				touchableFlg = true;
	        	// The idle state has no animation; the item stays still and becomes touchable.
	        	break;
	        case STATE_TYPE_OUT:
	        	//破壊
				touchableFlg = false;
				anim = AnimationUtils.loadAnimation(ct,  R.anim.pop_fadeout);
				anim.setAnimationListener(this);
				itemImg.startAnimation(anim);
				break;
		}
	}

	//クリックされたか否かのチェック
	public boolean checkTouch(float _x, float _y){
		boolean ret = false;

		if(touchableFlg){
			// Strict bounds: with centre x 100 and width 60, only 70 < x < 130 counts as a hit.
			if(showXpos(posNow[POS_X]) < _x && showXpos(posNow[POS_X]) + itemWidth > _x){
				if(showYpos(posNow[POS_Y]) < _y && showYpos(posNow[POS_Y]) + itemHeight > _y){
					ret = true;
				}
			}
		}

		return ret;
	}

	//アニメーション終了後の処理
	public void onAnimationEnd(Animation animation) {
		// The idle state starts no animation, so only the end of a pop-in or pop-out leads to
		// another state.
		if(stateType == STATE_TYPE_IN){
			changeState(STATE_TYPE_NORMAL);
		}else if(stateType == STATE_TYPE_OUT){
			changeState(STATE_TYPE_NON);
		}
	}
	public void onAnimationStart(Animation animation) {}
	public void onAnimationRepeat(Animation animation) {}
}
