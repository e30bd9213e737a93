/*
 * Shows one chick sprite that wanders inside a rectangle, advanced one tick per move() call.
 * newChick picks a type by level and places the chick, which fades in (IN); the fade's end
 * callback makes it NORMAL. In NORMAL it starts random short walks and accepts setMovePos from
 * outside. setDead, allowed only from NORMAL, sends it running to the left or right edge, and on
 * arrival it switches to OUT, fades out and ends hidden in NON. Position, target and the move,
 * touch and battle flags are public, for callers to read or set directly.
 */
package re.main.libraly.egg.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import re.main.libraly.R;
import re.main.libraly.egg.RE_EggLotChick;
import re.main.libraly.util.RE_Rand;

/**
 * レ用エッグ描画クラス
 *
 */
public class RE_EggViewChick extends FrameLayout implements Animation.AnimationListener {


	//動き時間関連
	private static final int POS_X = 0;
	private static final int POS_Y = 1;
	private static final int POS_MAX = 2;

	//ステート関連
	private static final int STATE_TYPE_NON = 0;
	private static final int STATE_TYPE_IN = 1;
	private static final int STATE_TYPE_NORMAL = 2;
	private static final int STATE_TYPE_OUT = 3;
	private static final int STATE_TYPE_DEAD = 4;
	private static final int STATE_TYPE_D_MOVE = 5;

	//コンテキスト
	private Context ct;

	//アニメーション用変数
	private	AnimationDrawable animDraw;
	/**
	 * Holds the current fade; its end callback advances IN to NORMAL and OUT to NON.
	 */
	private Animation anim_2;

	//各種ステート
	private int stateType;

	//座標・移動関連
	public float [] posNow;
	private float [] posOld;
	public float [] posNew;
	private float [] posMin;
	private float [] posMax;
	private int moveCnt;
	private int moveTime;
	public boolean moveFlg;
	/**
	 * Gates setMovePos, moveAnimStart, the walk in move() and checkTouch; changeState sets it true
	 * only in NORMAL and DEAD.
	 */
	public boolean touchableFlg;

	//種類用変数
	private int type;

	//描画領域
	private ViewGroup chickArea;
	private ImageView chickImg;
	private int pieceWidth;
	private int pieceHeight;

	//バトル関連
	public boolean btlFlg;


	/**
	 * コンストラクタ
	 *
	 * @param   context The Context the view is running in, through which it can
	 *          access the current theme, resources, etc.
	 */
    public RE_EggViewChick(Context context) {
    	super(context);
    	//抽出コンテキストをセットする
    	ct = context;

    	//初期化処理
        init(null);

    }


	/**
	 * コンストラクタ
	 *
	 * @param   context The Context the view is running in, through which it can
	 *          access the current theme, resources, etc.
	 * @param   attrs The attributes of the XML tag that is inflating the view.
	 *
	 */
	public RE_EggViewChick(Context context, AttributeSet attrs) {
		super(context, attrs);

		//抽出コンテキストをセットする
		ct = context;

		//初期化処理
		init(attrs);
	}




	/**
	 * onWindowFocusChanged
	 *
	 * @param   hasFocus
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		//表示領域の取得
		loadDispSize();
	}


	/**
	 * 表示領域の読み込み
	 */
	private void loadDispSize(){
		//表示領域の取得

		if( pieceWidth == 0 ){
			// Uses the image's size rather than the area's, captured once when non-zero.
			pieceWidth = chickImg.getWidth();
		}

		if( pieceHeight == 0 ){
			pieceHeight = chickImg.getHeight();
		}
	}




	/**
	 * 座標制限のセット
	 *
	 * @param   min_x 最小x座標
	 * @param   min_y 最小y座標
	 * @param   max_x 最大x座標
	 * @param   max_y 最大y座標
	 */
	public void setLimitPos(float min_x, float min_y, float max_x, float max_y){

		//最小・最大位置のセット
		posMin[POS_X] = pieceWidth / 2 + min_x;
		// The bounds are inset by half the sprite size with integer division; e.g. width 64, min_x
		// 0, max_x 480 gives a centre range of 32..448.
		posMin[POS_Y] = pieceHeight / 2 + min_y;
		posMax[POS_X] = max_x - pieceWidth / 2;
		posMax[POS_Y] = max_y - pieceHeight / 2;
	}




	/**
	 * 初期化処理
	 *
	 * @param   attrs The attributes of the XML tag that is inflating the view.
	 */
	private void init(AttributeSet attrs) {

		//座標用配列設定
		posOld = new float[POS_MAX];
		posNow = new float[POS_MAX];
		posNew = new float[POS_MAX];
		posMin = new float[POS_MAX];
		posMax = new float[POS_MAX];

	    //開放用インフレータ
	    LayoutInflater inflater = (LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    //レイアウト読み込み
	    inflater.inflate(R.layout.re_egg_view_chick, this);

	    //xml読み込み
	    chickArea = (ViewGroup)findViewById(R.id.egg_chick_area);
	    chickImg = (ImageView)findViewById(R.id.egg_chick_img);


		//属性指定有無
		if (attrs != null) {
			// The attributes are obtained and recycled without reading any value.
			TypedArray typedArray = ct.obtainStyledAttributes(attrs, R.styleable.re_InputParts);

			//放棄処理
			typedArray.recycle();
		}

		//フラグの初期化
		moveFlg = false;
		btlFlg = false;
	}




	/**
	 * チック座標指定
	 */
	public void setChick(float _x, float _y){

		//現在座標の登録
		posNow[POS_X] = _x;
		posNow[POS_Y] = _y;

		chickImg.setVisibility(ImageView.VISIBLE);

		//表示座標の調整を実行
		float x = showXpos(_x);
		float y = showYpos(_y);

		// Negative right/bottom padding shifts the content so the sprite centre lands on _x,_y.
		chickArea.setPadding((int)x, (int)y, (int)(-1 * x), (int)(-1 * y));
	}




	/**
	 * 表示X座標の割出
	 */
	private float showXpos(float _x){

		//基準座標からチック領域の半分位置の座標を抽出
		float x = _x;
		x = x - (pieceWidth / 2);

		//算出した座標を返す
		return x;
	}




	/**
	 * 表示Y座標の割出
	 */
	private float showYpos(float _y){

		//基準座標からチック領域の半分位置の座標を抽出
		float y = _y;
		y = y - (pieceHeight / 2);

		//算出した座標を返す
		return y;
	}




	/**
	 * チックの生成
	 */
	public void newChick(float _x, float _y, int level){

		//種類の抽選
		type = RE_EggLotChick.lotChick(ct, level);

		//画像の設置
		chickImg.setImageResource(RE_EggLotChick.CHICK_IMG[type][RE_EggLotChick.WAY_DOWN]);
		// The chick faces down until its first walk, and touchableFlg stays false during IN, so
		// move requests are ignored until the fade-in ends.
		setChick(_x, _y);
		changeState(STATE_TYPE_IN);
	}




	/**
	 * チックの退散
	 */
	public void outChick(){

		//ノーマル時のときだけ実行
		if(stateType == STATE_TYPE_NORMAL){
			//アウトに変更して、立ち去るモーションに変更する
			changeState(STATE_TYPE_OUT);
		}

	}




	/**
	 * 死亡状態へ
	 *
	 * @return boolean
	 */
	public boolean setDead(){

		//返却用ブーリアンの定義
		boolean ret = false;

		//チックが通常状態であれば処理の実行
		if( isNormal() ){

			// Only a NORMAL chick can be killed; the return value tells the caller whether the
			// request was accepted.
			changeState(STATE_TYPE_DEAD);

			//完了を返す
			ret = true;
		}

		//返却
		return ret;
	}


	/**
	 * チックの状態を割り出し
	 */
	public boolean isNormal(){

		//返却用ブーリアンの定義
		boolean ret = false;

		//チックが通常状態であれば処理の実行
		if(stateType == STATE_TYPE_NORMAL){

			//完了を返す
			ret = true;
		}

		//返却
		return ret;
	}




	/**
	 * ステートチェンジ
	 */
	public void changeState(int state){

		// Public, so callers can force any state, including ones outside the normal cycle.
		stateType = state;

		switch (stateType){


			case STATE_TYPE_NON:

				touchableFlg = false;

				//イメージの退避
				chickImg.setVisibility(ImageView.INVISIBLE);
				break;

			case STATE_TYPE_IN:

				touchableFlg = false;

				//登場アニメーション
				anim_2 = AnimationUtils.loadAnimation(ct, R.anim.pop_fadein);
				// Registering this view is what lets onAnimationEnd advance the state.
				anim_2.setAnimationListener(this);
				chickImg.startAnimation(anim_2);
				break;

			case STATE_TYPE_NORMAL:

				touchableFlg = true;
				break;

			case STATE_TYPE_OUT:

				touchableFlg = false;

				//立ち去るモーションの指定
				anim_2 = AnimationUtils.loadAnimation(ct, R.anim.pop_fadeout);
				anim_2.setAnimationListener(this);
				// Besides the fade-out, any walk in progress is cancelled and its sprite animation
				// stopped.
				chickImg.startAnimation(anim_2);

				//移動停止処理の実行
				setMoveStop();
				break;

			case STATE_TYPE_DEAD:

				// Must be true before setMoveAway, since setMovePos and the walk in move() only
				// act while touchable.
				touchableFlg = true;

				//逃げる先の設定
				setMoveAway();
				break;

			case STATE_TYPE_D_MOVE:
				break;

			default:
				break;
		}

	}




	/**
	 * 座標移動
	 */
	private void setMoveRandom(){

		//移動状態中ではない場合に実行
		if( stateType == STATE_TYPE_NORMAL
				&& !moveFlg
				&& RE_Rand.getPar(1) ){

			//移動する方向のランダムデータを取得
			float x = RE_Rand.getRand(pieceWidth / 2 , pieceWidth);
			// A wander starts only in NORMAL, when idle and RE_Rand.getPar(1) passes. Each axis
			// offset lies between half and one sprite size, each sign is flipped by getPar(50),
			// and the duration is getRand(10, 30) ticks. The target is clamped later.
			float y = RE_Rand.getRand(pieceHeight / 2 , pieceHeight);

			int time = RE_Rand.getRand(10, 30);

			//正負の反転処理
			if(RE_Rand.getPar(50)){
				x *= -1;
			}
			if(RE_Rand.getPar(50)){
				y *= -1;
			}

			//現在座標に新しい値を足し込む
			x = posNow[POS_X] + x;
			y = posNow[POS_Y] + y;

			//通常の移動
			setMovePos(x, y, false, time);
		}
	}




	/**
	 * 座標移動
	 */
	private void setMoveAway(){

		float x;

		//半々で逃げる先を右か左に
		if( RE_Rand.getPar(50) ){
			// The chick runs to the left or right X bound, with a random Y in range, over 30
			// ticks.
			x = posMin[POS_X];
		}
		else{
			x = posMax[POS_X];
		}

		//Y位置は範囲内からランダムに決定
		float y = RE_Rand.getRand((int) posMin[POS_Y], (int) posMax[POS_Y]);

		//逃げる移動
		setMovePos(x, y, false, 30);
	}




	/**
	 * 座標指定
	 */
	public void setMovePos(float x, float y, boolean btl){
		// The default duration is a random getRand(60, 300) ticks.
		setMovePos(x, y, btl, RE_Rand.getRand(60, 300));
	}


	/**
	 * Ignored unless touchable. The target is clamped into posMin..posMax per axis; e.g. x 500
	 * with posMax 448 becomes 448.
	 */
	public void setMovePos(float x, float y, boolean btl, int time){

		//タッチ可能時のみ実行
		if( touchableFlg ){
			//設定座標をセット
			posOld[POS_X] = posNow[POS_X];
			posOld[POS_Y] = posNow[POS_Y];
			posNew[POS_X] = x;
			posNew[POS_Y] = y;

			//設定範囲をオーバーしていたら範囲内に押し戻す処理
			if( posNew[POS_X] < posMin[POS_X] ){
				posNew[POS_X] = posMin[POS_X];
			}
			else if( posNew[POS_X] > posMax[POS_X] ){
				posNew[POS_X] = posMax[POS_X];
			}

			if( posNew[POS_Y] < posMin[POS_Y] ){
				posNew[POS_Y] = posMin[POS_Y];
			}
			else if( posNew[POS_Y] > posMax[POS_Y] ){
				posNew[POS_Y] = posMax[POS_Y];
			}

			moveTime = time;

			if( moveTime <= 0 ){
				// A zero or negative length becomes 1 tick, which avoids division by zero in
				// move().
				moveTime = 1;
			}

			moveCnt = 0;
			moveFlg = true;
			// btlFlg tells the caller whether the current walk was requested as a battle move;
			// setMoveStop clears it.
			btlFlg = btl;


			//移動方向を確認・画像の指定・スタート
			moveAnimStart();

		}

	}




	/**
	 * 移動ストップ
	 */
	public void setMoveStop(){

		//ストップ座標をセット
		posNew[POS_X] = 0;
		posNew[POS_Y] = 0;
		posOld[POS_X] = 0;
		posOld[POS_Y] = 0;

		moveCnt = 0;
		moveTime = 0;
		moveFlg = false;
		btlFlg = false;


		//アニメーション処理のエンド
		if( animDraw != null ){
			// animDraw is still null if no walk has ever started.
			animDraw.stop();
		}
	}

	/**
	 * 移動成分を確認し、画像を変更する
	 */
	private void moveAnimStart(){

		//タッチ可能時のみ実行
		if( touchableFlg  ){

			//画像のセット
			//X移動・Y移動のそれぞれの要素を比較
			if( Math.abs(posNew[POS_X] - posOld[POS_X])
			> Math.abs(posNew[POS_Y] - posOld[POS_Y]) ){

				//X成分が多い場合

				//移動方向を確認
				if(posOld[POS_X] < posNew[POS_X]){
					//軸は正
					chickImg.setImageResource(RE_EggLotChick.CHICK_IMG[type][RE_EggLotChick.WAY_RIGHT]);
				}
				else{
					//軸は負
					chickImg.setImageResource(RE_EggLotChick.CHICK_IMG[type][RE_EggLotChick.WAY_LEFT]);
				}
			}
			else{

				//Y成分が多い場合

				//移動方向を確認
				if(posOld[POS_Y] < posNew[POS_Y]){
					//軸は正
					chickImg.setImageResource(RE_EggLotChick.CHICK_IMG[type][RE_EggLotChick.WAY_DOWN]);
				}
				else{
					//軸は負
					chickImg.setImageResource(RE_EggLotChick.CHICK_IMG[type][RE_EggLotChick.WAY_UP]);
				}
			}

			//アニメーション処理のスタート
			animDraw = (AnimationDrawable)chickImg.getDrawable();
			// The sprite follows the dominant axis; a move of dx 40, dy -60 picks up-facing
			// because |dx| is not greater than |dy|, and ties also use the vertical images.
			animDraw.start();
		}
	}




	/**
	 * 種類を確認
	 */
	public int getKind(){
		return type;
	}


	/**
	 * 座標移動
	 */
	public void move(){

		//移動アクションの設定
		setMoveRandom();

		//移動フラグが立っていたら移動処理を実行
		if( touchableFlg
		 && moveFlg){
			//移動前後を指定待ちフレーム数で割って割合を算出
			float bufX = (posNew[POS_X] - posOld[POS_X]) / moveTime;
			// The step is recomputed each tick from the fixed start and target, then snapped to
			// the target on the final tick.
			float bufY = (posNew[POS_Y] - posOld[POS_Y]) / moveTime;

			//移動待ちフレーム数まで1ずつ足して現在座標を設定
			posNow[POS_X] += bufX;
			posNow[POS_Y] += bufY;
			moveCnt++;

			//現在フレーム数が待ちフレーム数と同じ
			if(moveTime <= moveCnt){

				//現在座標を目標座標にして移動処理の停止
				posNow[POS_X] = posNew[POS_X];
				posNow[POS_Y] = posNew[POS_Y];
				posOld[POS_X] = 0;
				posOld[POS_Y] = 0;
				moveCnt = 0;
				moveTime = 0;
				moveFlg = false;

				//アニメーション処理のエンド
				animDraw.stop();

				//死んでいる状態の場合には遁走ステートに移行する
				if( stateType == STATE_TYPE_DEAD ){
					// A fleeing chick that reaches its edge starts fading out, which then ends in
					// NON.
					changeState(STATE_TYPE_OUT);
				}
			}


			//現在座標にチックを配置
			setChick(posNow[POS_X], posNow[POS_Y]);
		}
	}




	/**
	 * タッチチェック
	 */
	public boolean checkTouch(float _x, float _y){

		// The hit box is centred on posNow with strict edges and is only live while touchableFlg
		// is true.
		boolean ret = false;

		//X・Y座標チェック
		if( touchableFlg
		 && showXpos(posNow[POS_X]) < _x
		 && showXpos(posNow[POS_X]) + pieceWidth > _x
		 && showYpos(posNow[POS_Y]) < _y
		 && showYpos(posNow[POS_Y]) + pieceHeight > _y){

			//領域内をタッチ
			ret = true;
		}


		return ret;
	}




	/**
	 * アニメーション後処理
	 *
	 * @param   animation
	 */
	@Override
	public void onAnimationEnd(Animation animation) {

		// Called when the fade ends; IN becomes NORMAL, OUT becomes NON (hidden), and an animation
		// ending while DEAD moves to D_MOVE.
		if(stateType == STATE_TYPE_IN){
			//ノーマル状態に変更
			changeState(STATE_TYPE_NORMAL);
		}
		else if( stateType == STATE_TYPE_OUT ){
			changeState(STATE_TYPE_NON);
		}
		else if( stateType == STATE_TYPE_DEAD ){
			changeState(STATE_TYPE_D_MOVE);
		}
	}




	/**
	 * アニメーションリピート処理(未使用)
	 *
	 * @param   animation
	 */
	@Override
	public void onAnimationRepeat(Animation animation) {
		//使わない
	}


	/**
	 * アニメーションスタート処理(未使用)
	 *
	 * @param   animation
	 */
	@Override
	public void onAnimationStart(Animation animation) {

	}
}
