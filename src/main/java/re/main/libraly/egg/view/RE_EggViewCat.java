/*
 * Draws one cat sprite that walks along a single horizontal lane and runs a state machine,
 * advanced one tick per move() call. Its sprite size is read on window focus and then used by
 * setLimitPos, so setLimitPos only insets the lane correctly after the first focus change with a
 * laid-out view. A cycle runs NON (waiting), then IN (walk from posMax to posMin), then SLEEP,
 * then a lottery for OUT, ACTION or more sleep. ACTION ends in SLEEP once enough strokes land, or
 * in SHOUT when its timer runs out. SHOUT leads to OUT, and reaching posMax returns to NON.
 */
package re.main.libraly.egg.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import re.main.libraly.R;
import re.main.libraly.abata.RE_ListFlag;
import re.main.libraly.abata.RE_ListIds;
import re.main.libraly.egg.RE_EggLotCat;
import re.main.libraly.itlist.RE_NewListActivity;
import re.main.libraly.util.RE_ActivityStart;

/**
 * レ用エッグ描画クラス
 *
 */
public class RE_EggViewCat extends FrameLayout implements Animation.AnimationListener {


	//動き時間関連
	private static final int POS_X = 0;
	private static final int POS_Y = 1;
	private static final int POS_MAX = 2;
	/**
	 * Counted in move() calls; also scales walk lengths: LOT_TIME * 40 / 100 = 40 ticks to walk
	 * in, LOT_TIME * 50 / 100 = 50 ticks to walk out.
	 */
	private static final int LOT_TIME = 100;
	/**
	 * Sleep timer set by useItem, while the bottle image stays visible.
	 */
	private static final int LOT_TIME_ITEM = 2000;
	private static final int SHOUT_TIME = 50;
	/**
	 * Number of in-bounds touches needed during ACTION before the cat settles back to SLEEP.
	 */
	private static final int STROKE_CNT = 10;

	//ステート関連
	public static final int STATE_TYPE_NON = 0;
	/**
	 * Public so callers can compare getState() results against them.
	 */
	public static final int STATE_TYPE_IN = 1;
	public static final int STATE_TYPE_SLEEP = 2;
	public static final int STATE_TYPE_ACTION = 3;
	public static final int STATE_TYPE_SHOUT = 4;
	public static final int STATE_TYPE_OUT = 5;

	//コンテキスト
	private Context ct;
	//アクティビティ
	private Activity act;

	//アニメーション用変数
	private	AnimationDrawable animDraw;

	//各種ステート
	private int stateType;

	//座標・移動関連
	private float [] posNow;
	/**
	 * posOld and posNew hold the start and target of the current walk; posNow is the live centre
	 * point that move() advances.
	 */
	private float [] posOld;
	private float [] posNew;
	private float [] posMin;
	private float [] posMax;
	/**
	 * moveCnt counts ticks up to moveTime, the walk length in ticks.
	 */
	private int moveCnt;
	private int moveTime;
	private int timeCnt;
	private boolean moveFlg;
	private boolean touchableFlg;
	private boolean shoutFlg;

	//ストローク関連
	private int	strokeCnt;

	//描画領域
	private ViewGroup catArea;
	private ViewGroup catGroup;
	private ImageView catImg;
	private ImageView bottleImg;
	private ImageView heartImg;
	private AnimationDrawable heartAnim;
	private int catWidth;
	private int catHeight;
	public int catType;


	//アクティビティスタート
	private RE_ActivityStart actStart;



	/**
	 * コンストラクタ
	 *
	 * @param   context The Context the view is running in, through which it can
	 *          access the current theme, resources, etc.
	 */
    public RE_EggViewCat(Context context) {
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
	public RE_EggViewCat(Context context, AttributeSet attrs) {
		super(context, attrs);

		//抽出コンテキストをセットする
		ct = context;

		//初期化処理
		init(attrs);
	}




	/**
	 * アクティビティセット
	 *
	 * @param   _act アクティビティ
	 */
	public void setActivity(Activity _act){
		act = _act;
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

		if( catWidth == 0 ){
			// Size is captured only while still zero, so a focus change before layout (size 0) is
			// retried on the next focus change, and later resizes are ignored.
			catWidth = catGroup.getWidth();
		}

		if( catHeight == 0 ){
			catHeight = catGroup.getHeight();
		}
	}




	/**
	 * 座標制限のセット
	 *
	 * @param   f_x 最小x座標
	 * @param   e_x 最大x座標
	 * @param   fe_y 移動y座標（固定）
	 */
	public void setLimitPos(float f_x, float e_x, float fe_y){

		//最小・最大位置のセット
		posMin[POS_X] = catWidth / 2 + f_x;
		// Both X bounds are inset by half the cat width using integer division, so the sprite
		// edges stay within f_x..e_x; e.g. width 100, f_x 0, e_x 720 gives a centre range of
		// 50..670. Y is one fixed lane.
		posMin[POS_Y] = fe_y;
		posMax[POS_X] = e_x - catWidth / 2;
		posMax[POS_Y] = fe_y;
	}




	/**
	 * 座標制限のセットエラーチェック
	 *
	 * @return boolean 設定が完了したかどうかのチェック
	 */
	public boolean getLimitPos(){

		// Any bound exactly 0 counts as unset, so a real lane at fe_y 0 or an X bound landing on 0
		// also makes this return false.
		boolean ret = true;

		//未設定チェック
		if(posMin[POS_X] == 0){
			ret = false;
		}
		if(posMin[POS_Y] == 0){
			ret = false;
		}
		if(posMax[POS_X] == 0){
			ret = false;
		}
		if(posMax[POS_Y] == 0){
			ret = false;
		}

		return ret;

	}




	/**
	 * 鳴き声アクションのチェック
	 *
	 * @return boolean 鳴きモーションを表示するかどうかのチェック
	 */
	public boolean getShout(){
		// True only while in SHOUT.
		return shoutFlg;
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
	    inflater.inflate(R.layout.re_egg_view_cat, this);

	    //xml読み込み
	    catArea = (ViewGroup)findViewById(R.id.egg_cat_area);
	    catGroup = (ViewGroup)findViewById(R.id.egg_cat_group);
	    catImg = (ImageView)findViewById(R.id.egg_cat_img);
	    bottleImg = (ImageView)findViewById(R.id.egg_bottle_img);
	    heartImg = (ImageView)findViewById(R.id.egg_heart_img);

	    //固定情報のセット
	    shoutFlg = false;


		//属性指定有無
		if (attrs != null) {
			// The styled attributes are obtained and recycled without reading any value.
			TypedArray typedArray = ct.obtainStyledAttributes(attrs, R.styleable.re_InputParts);

			//放棄処理
			typedArray.recycle();
		}
	}




	/**
	 * キャット座標指定
	 */
	public void setChick(float _x, float _y){

		//現在座標の登録
		posNow[POS_X] = _x;
		posNow[POS_Y] = _y;

		catImg.setVisibility(ImageView.VISIBLE);

		//表示座標の調整を実行
		float x = showXpos(_x);
		float y = showYpos(_y);

		// Left/top padding of x,y with negative right/bottom shifts the area's content without
		// resizing it; x and y come from showXpos/showYpos, so the sprite's centre lands on _x,_y.
		// E.g. _x 300, width 100 gives padding 250 left, -250 right.
		catArea.setPadding((int)x, (int)y, (int)(-1 * x), (int)(-1 * y));
	}




	/**
	 * 表示X座標の割出
	 */
	private float showXpos(float _x){

		//基準座標からキャット領域の半分位置の座標を抽出
		float x = _x;
		x = x - (catWidth / 2);

		//算出した座標を返す
		return x;
	}




	/**
	 * 表示Y座標の割出
	 */
	private float showYpos(float _y){

		//基準座標からキャット領域の半分位置の座標を抽出
		float y = _y;
		y = y - (catHeight / 2);

		//算出した座標を返す
		return y;
	}




	/**
	 * キャットの生誕処理
	 */
	private void newChick(int time){

		//種類の抽選
		catType = RE_EggLotCat.lotCat(ct);

		//座標・ステートの変更
		setChick(posMax[POS_X], posMax[POS_Y]);
		// setChick must run before setMovePos, because setMovePos copies posNow into posOld as the
		// walk start; the cat enters at posMax and walks to posMin.
		changeState(STATE_TYPE_IN);

		//座標の指定
		setMovePos(posMin[POS_X], posMin[POS_Y], time);
	}




	/**
	 * キャットの退散処理
	 */
	private void outChick(int time){

		//ステートを退散に変更
		changeState(STATE_TYPE_OUT);

		//座標の指定
		setMovePos(posMax[POS_X], posMax[POS_Y], time);
	}




	/**
	 * ステートチェンジ
	 */
	private void changeState(int state){

		// Every transition hides the heart, so it only lasts until the next state change.
		heartImg.setVisibility(ImageView.INVISIBLE);

		stateType = state;

		switch (stateType){


			case STATE_TYPE_NON:

				touchableFlg = false;
				shoutFlg = false;

				// move() decrements before testing < 0, so a spawn happens LOT_TIME + 1 = 101
				// ticks after entering NON.
				timeCnt = LOT_TIME;

				//イメージの退避
				catImg.setVisibility(ImageView.INVISIBLE);
				break;

			case STATE_TYPE_IN:
				touchableFlg = false;
				shoutFlg = false;

				break;

			case STATE_TYPE_SLEEP:

				touchableFlg = false;
				shoutFlg = false;

				timeCnt = LOT_TIME;

				//画像のセット
				catImg.setImageResource(RE_EggLotCat.getImage(catType, RE_EggLotCat.KIND_SLEEP));
				// The cast requires the sleep resource to be an AnimationDrawable.
				animDraw = (AnimationDrawable)catImg.getDrawable();
				animDraw.start();
				break;

			case STATE_TYPE_ACTION:

				touchableFlg = true;
				shoutFlg = false;

				//ストロークカウントのセット
				strokeCnt = STROKE_CNT;

				//時間のセット
				timeCnt = RE_EggLotCat.getTime(catType);

				//画像のセット
				catImg.setImageResource(RE_EggLotCat.getImage(catType, RE_EggLotCat.KIND_ACTION));
				animDraw = (AnimationDrawable)catImg.getDrawable();
				animDraw.start();
				break;

			case STATE_TYPE_SHOUT:

				touchableFlg = false;
				shoutFlg = true;

				//時間のセット
				timeCnt = SHOUT_TIME;

				//画像のセット
				catImg.setImageResource(RE_EggLotCat.getImage(catType, RE_EggLotCat.KIND_SHOUT));
				animDraw.start();
				break;

			case STATE_TYPE_OUT:

				touchableFlg = false;
				shoutFlg = false;
				break;

			default:
				break;
		}

	}




	/**
	 * 座標指定
	 */
	private void setMovePos(float x, float y, int time){

		//設定座標をセット
		posOld[POS_X] = posNow[POS_X];
		posOld[POS_Y] = posNow[POS_Y];
		posNew[POS_X] = x;
		posNew[POS_Y] = y;

		moveTime = time;

		// A zero or negative length becomes 1 tick, so move() never divides by zero and arrives on
		// the next tick.
		if( moveTime <= 0 ){
			moveTime = 1;
		}

		moveCnt = 0;
		moveFlg = true;


		//移動方向を確認・画像の指定・スタート
		moveAnimStart();
	}




	/**
	 * 移動ストップ
	 */
	public void setMoveStop(){

		//ストップ座標をセット
		posNew[POS_X] = 0;
		// Only movement fields are reset; stateType is left as is, so a stopped IN or OUT walk
		// never reaches moveAnimEnd.
		posNew[POS_Y] = 0;
		posOld[POS_X] = 0;
		posOld[POS_Y] = 0;

		moveCnt = 0;
		moveTime = 0;
		moveFlg = false;

	}




	/**
	 * 移動成分を確認し、画像を変更する
	 */
	private void moveAnimStart(){

		//移動方向を確認
		if(posOld[POS_X] < posNew[POS_X]){
			//軸は正
			catImg.setImageResource(RE_EggLotCat.getImage(catType, RE_EggLotCat.KIND_RIGHT));
		}
		else{
			//軸は負
			catImg.setImageResource(RE_EggLotCat.getImage(catType, RE_EggLotCat.KIND_LEFT));
		}


		//アニメーション処理のスタート
		animDraw = (AnimationDrawable)catImg.getDrawable();
		// The sprite depends on X direction only; a walk with equal start and target X uses the
		// left-facing image.
		animDraw.start();
	}




	/**
	 * 移動アニメーションストップ
	 */
	private void moveAnimEnd(){

		//ステートによる画像表示設定
		if( stateType == STATE_TYPE_IN ){
			// Arriving from IN starts sleeping; arriving from OUT goes to NON, which hides the cat
			// and restarts the spawn timer.
			changeState(STATE_TYPE_SLEEP);
		}
		else if(stateType == STATE_TYPE_OUT ){
			changeState(STATE_TYPE_NON);
		}
	}




	/**
	 * 座標移動
	 */
	public void move(){

		//移動フラグが立っていたら移動処理を実行
		if(moveFlg){
			//移動前後を指定待ちフレーム数で割って割合を算出
			float bufX = (posNew[POS_X] - posOld[POS_X]) / moveTime;
			// The step is recomputed each tick from the fixed start and target; e.g. 670 to 50
			// over 40 ticks moves -15.5 per tick.
			float bufY = (posNew[POS_Y] - posOld[POS_Y]) / moveTime;

			//移動待ちフレーム数まで1ずつ足して現在座標を設定
			posNow[POS_X] += bufX;
			posNow[POS_Y] += bufY;
			moveCnt++;

			//現在フレーム数が待ちフレーム数と同じ
			if(moveTime <= moveCnt){

				//現在座標を目標座標にして移動処理の停止
				posNow[POS_X] = posNew[POS_X];
				// Snapping to the target removes accumulated float error; posOld is zeroed since
				// the walk is over.
				posNow[POS_Y] = posNew[POS_Y];
				posOld[POS_X] = 0;
				posOld[POS_Y] = 0;
				moveCnt = 0;
				moveTime = 0;
				moveFlg = false;

				//アニメーション処理のエンド
				animDraw.stop();

				// This may change state, so the state switch below already sees SLEEP or NON on
				// the arrival tick.
				moveAnimEnd();
			}


			//現在座標にキャットを配置
			setChick(posNow[POS_X], posNow[POS_Y]);
		}


		// In IN and OUT nothing happens here; only the walk above advances them.
		switch (stateType){

			// stateType and timeCnt both start at 0, so the very first move() call decrements to
			// -1 and spawns a cat immediately.
			case STATE_TYPE_NON:

				//カウンタをデクリメント
				timeCnt--;

				//0以下になったら処理
				if( timeCnt < 0 ){

					//新キャット登場処理
					newChick(LOT_TIME * 40 / 100);
				}

				break;

			// When the timer expires, the item bottle is hidden, and then at most one of leave,
			// act or idle is chosen, in that order.
			case STATE_TYPE_SLEEP:

				//カウンタをデクリメント
				timeCnt--;

				//0以下になったら処理
				if( timeCnt < 0 ){

					//ビンを消す
					bottleImg.setVisibility(ImageView.INVISIBLE);

					//抽選処理の開始

					//退去の抽選
					if( RE_EggLotCat.lotOut(catType) ){

						//キャットの退去処理
						outChick(LOT_TIME * 50 / 100);
					}

					//鳴き声アクションの抽選
					else if( RE_EggLotCat.lotShout(catType) ){

						//鳴き声アクションに移行
						changeState(STATE_TYPE_ACTION);
					}

					//アイドリングアクションの設定
					else{

						//時間のセット
						timeCnt = LOT_TIME;
					}
				}

				break;

			// Hitting zero strokes drops to SLEEP first, so the decrement below lowers the fresh
			// SLEEP timer (100 to 99) and the SHOUT check cannot fire this tick.
			case STATE_TYPE_ACTION:

				//ストローク回数チェック
				if( strokeCnt <= 0 ){

					//まったりステートに変更
					changeState(STATE_TYPE_SLEEP);

					//フラグを割り出し、設置できるか判定
					if(RE_EggLotCat.lotFlagGet(ct, catType)){

						//フラグ開放処理に移行
						if( RE_ListFlag.setFlg(ct, catType, RE_ListIds.LIST_CAT) ){

							//画面更新を実行
							actStart = new RE_ActivityStart(act, RE_NewListActivity.class);
							// Extras are put as the list id, then the cat type; the screen opens
							// only when setFlg returns true, but the heart shows whenever
							// lotFlagGet passes.
							actStart.putExtra(RE_ListIds.LIST_CAT);
							actStart.putExtra(catType);
							actStart.orverAct();
						}

						heartImg.setVisibility(ImageView.VISIBLE);
						heartAnim = (AnimationDrawable)heartImg.getDrawable();
						heartAnim.start();
					}
				}

				//カウンタをデクリメント
				timeCnt--;

				//0以下になったら処理
				if( timeCnt < 0 ){

					//キャットの鳴き声アクションに移行
					changeState(STATE_TYPE_SHOUT);
				}

				break;

			// SHOUT lasts SHOUT_TIME + 1 = 51 ticks, then the cat walks out over 50 ticks.
			case STATE_TYPE_SHOUT:

				//カウンタをデクリメント
				timeCnt--;

				//0以下になったら処理
				if( timeCnt < 0 ){

					//キャットの退去処理
					outChick(LOT_TIME * 50 / 100);
				}

				break;

			default:
				break;
		}

	}




	/**
	 * タッチチェック
	 */
	private boolean checkTouch(float _x, float _y){

		// Hit test against the sprite box, with strict edges; touchableFlg is true only in ACTION.
		boolean ret = false;

		//X・Y座標チェック
		if( touchableFlg
		 && showXpos(posNow[POS_X]) < _x
		 && showXpos(posNow[POS_X]) + catWidth > _x
		 && showYpos(posNow[POS_Y]) < _y
		 && showYpos(posNow[POS_Y]) + catHeight > _y){

			//領域内をタッチ
			ret = true;
		}


		return ret;
	}




	/**
	 * ストローク
	 */
	public void stroke(float _x, float _y){

		//タッチチェックを実行
		if(checkTouch(_x, _y)){

			//ストロークカウントをダウン
			strokeCnt--;

			// Clamped at zero so extra strokes do not push the count negative.
			if( strokeCnt < 0 ){
				strokeCnt = 0;
			}
		}

	}




	/**
	 * ステート抽出
	 */
	public int getState(){
		return stateType;
	}




	/**
	 * 適用処理
	 */
	public void useItem(){

		//撫でられている場合はまったりステートに戻す
		if( stateType == STATE_TYPE_ACTION ){
			// ACTION is dropped to SLEEP first, so the check below always matches here and the
			// item restarts a 2000-tick sleep.
			changeState(STATE_TYPE_SLEEP);
		}

		if( stateType == STATE_TYPE_SLEEP
		 || stateType == STATE_TYPE_ACTION ){
			//時間のセット
			timeCnt = LOT_TIME_ITEM;
			bottleImg.setVisibility(ImageView.VISIBLE);
		}
	}




	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}



}
