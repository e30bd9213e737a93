/*
 * Runs an egg-hatching play area in a FrameLayout: it inflates a layout and adds to its map group
 * a cat view, 25 slots that each hold a chick, an item chick and an egg view, and then balloon,
 * bottle and shout views. startMain starts a worker thread that about every 33 ms posts a tick to
 * the handler's thread. Each tick moves the chicks and the cat, collects chicks that touch the
 * bottle into pointBuf, places the bottle and lets eggs appear when TimeCountEgg flags a slot.
 * Touches go to touchChick, which breaks eggs and removes item chicks. Positions are written in a
 * 350x300 logical space and scaled to the map size that is read on window focus. setActivity must
 * be called before a collected chick can open the new-entry screen. stopMain ends the loop, and
 * the worker then adds the buffered points to storage.
 */
package re.main.libraly.egg.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import re.main.libraly.R;
import re.main.libraly.abata.RE_ListFlag;
import re.main.libraly.abata.RE_ListIds;
import re.main.libraly.egg.RE_EggLevelUp;
import re.main.libraly.egg.RE_EggLotCat;
import re.main.libraly.egg.RE_EggLotChick;
import re.main.libraly.gameutil.TimeCountEgg;
import re.main.libraly.itlist.RE_NewListActivity;
import re.main.libraly.sound.RE_SePlay;
import re.main.libraly.util.RE_ActivityStart;
import re.main.libraly.util.RE_PT_TopInfo;
import re.main.libraly.util.RE_PointExec;
import re.main.libraly.util.RE_Rand;

public class RE_EggTable extends FrameLayout {

	//画面サイズ(画像論理サイズ)
	private static final float		DEF_WIDTH		= 350;
	/**
	 * Logical size of the play area. cngWidth and cngHeight map a logical value v to width*v/350
	 * and height*v/300.
	 */
	private static final float		DEF_HEIGHT		= 300;

	//表示エリア
	private boolean					disp;
	/**
	 * Both stay 0 until loadDispSize reads a nonzero map size, so ticks are held back by disp
	 * until then.
	 */
	private int						width;
	private int						height;

	//アイテムひよこ出現確率
	private static final int 		LOT_ITEM_PAR	= 6;

	//卵の数
	private static final int 		MAX_EGG_ITEM	= 25;
	/**
	 * One row per slot, so row i belongs to slot i; 25 rows match MAX_EGG_ITEM. The rows form five
	 * lines of five at y 115 to 195 in steps of 20, and every second line is shifted 30 to the
	 * right.
	 */
	private static final float[][]	EGG_POS_TBL		= {{30f,115f},{96f,115f},{162f,115f},{230f,115f},{296f,115f},
															   {60f,135f},{126f,135f},{192f,135f},{260f,135f},{326f,135f},
															   {30f,155f},{96f,155f},{162f,155f},{230f,155f},{296f,155f},
															   {60f,175f},{126f,175f},{192f,175f},{260f,175f},{326f,175f},
															   {30f,195f},{96f,195f},{162f,195f},{230f,195f},{296f,195f}};

	//画像情報
	private List<RE_EggViewChick>	chickList;	//ひよこ描画ビュー
	/**
	 * chickList, itemList, eggList and the eCnt slots all share the same index i for one egg slot.
	 */
	private List<RE_EggViewItem>	itemList;	//アイテムひよこ描画ビュー
	private List<RE_EggViewEgg>		eggList;	//卵描画ビュー
	private RE_EggViewCat			catObj;		//ねこ描画ビュー
	private RE_EggViewBaloon		balObj;		//ふきだし描画ビュー
	private RE_EggViewBottle		bottleObj;	//びん描画ビュー
	private RE_EggViewShout			shoutObj;	//しゃうと描画ビュー

	//効果音
	private RE_SePlay				snd;

	//メインループ
	private volatile boolean		mainFlg;
	private Thread					mainThread;

	//タイマー
	private Handler					handler;

	//ポイント情報
	private int						eggLevel;
	/**
	 * pointAll is the stored total read at start, and pointBuf collects bottle points during the
	 * run; the top info shows their sum.
	 */
	private int						pointAll;
	private int						pointBuf;

	//時間カウント
	private TimeCountEgg			eCnt;

	//ネームタグ情報
	private RE_PT_TopInfo			topInfo;

	//アクティビティ情報
	//Activityモード遷移
	private RE_ActivityStart		actStart;
	//現在Activity
	private Activity				act;
	//コンテキスト
	private Context					ct;

	//バイブレーター
	private Vibrator				vib;

	//マップ
	private ViewGroup				map;

	public RE_EggTable(Context context)	{
		super(context);
		//コンテキスト設定
		ct			= context;
		// init reads ct, so ct must be set before init runs.
		init(null);
	}
	public RE_EggTable(Context context, AttributeSet attrs)	{
		super(context, attrs);
		//コンテキスト設定
		ct			= context;
		init(attrs);
	}

	/************************************/
	/*成長卵リストアクティビティ用メソッド	*/
	/************************************/
	public void setActivity(Activity activity){
		this.act			= activity;
		//アクティビティ関係を確立後にセットする
		catObj.setActivity(act);
	}
	public void startMain(){

		//卵レベル取得
		eggLevel	= RE_EggLevelUp.getLevel(ct);

		//ポイント再集計
		topInfo.refreshInfo();
		pointBuf		= 0;
		pointAll		= RE_PointExec.getPoint(ct);

		//効果音　初期化
		if(snd != null) snd	= null;
		// Builds a new sound player on each start. The previous player is removed by the previous
		// worker when its loop ends.
		snd				= new RE_SePlay(ct);
		snd.load(R.raw.se_cat_shout);
		snd.load(R.raw.se_egg_break);
		snd.load(R.raw.se_bottle_in);
		snd.load(R.raw.se_cat_wakeup_2);
		snd.load(R.raw.chicken);

		//メインスレッド開始
		mainFlg		= true;
		// The worker only sleeps and posts work; all view changes run on the handler's thread.
		mainThread	= new Thread(new Runnable() {
			public void run() {
				// Runs until stopMain clears mainFlg. After the loop, the worker stores pointBuf
				// and removes the sounds on the worker thread itself.
				while(mainFlg){
					try {
						// A 33 ms sleep gives about 30 ticks a second; an interrupt only cuts one
						// sleep short.
						Thread.sleep(33);
					}catch (InterruptedException e) {}
					handler.post(new Runnable() {
						public void run() {
							// Ticks are skipped until focus has been received, because width and
							// height can still be 0 and every scaled position would collapse to 0.
							// Ticks still queued after stopMain are skipped.
							if(disp && mainFlg){
								//移動
								moveChick();

								//保存ビンの中にひよこ入った
								if(inTheBottle()) topInfo.setPoint(pointAll + pointBuf);

								//びん配置
								bottleObj.newChick(cngWidth(175),cngHeight(250));

								//卵配置イベント
								popEgg();
							}
						}
					});
				}
				//ポイント格納(保存ビンの中にいれたひよこポイントを足す)
				RE_PointExec.addPointNoMsg(ct, pointBuf);

				//効果音
				snd.remove();
			}
		});
		mainThread.start();
	}
	/**
	 * Clears the flag and waits for the worker (at most one 33 ms sleep), which saves the points
	 * and releases the sounds before a new startMain can reset them.
	 */
	public void stopMain(){
		//メインループ停止
		mainFlg		= false;
		try {
			// If the calling thread is interrupted, the wait ends early and the worker may still
			// be running.
			mainThread.join();
		}catch (InterruptedException e) {}
	}

	/***********************/
	/*画面サイズ設定		*/
	/*初回のみ値を取得する	*/
	/***********************/
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change, but loadDispSize keeps the first nonzero size. disp turns
		// true on both gaining and losing focus.
		bordSetting();
		disp		= true;
	}
	private void bordSetting(){
		loadDispSize();
	}

	/************************************/
	/*ひよこ描画ViewGroup情報 初期化処理	*/
	/************************************/
	private void init(AttributeSet attrs)	{

		//リスト生成
		chickList	= new ArrayList<RE_EggViewChick>();
		// Views are added in a fixed order: first the cat, then chick, item and egg for each slot,
		// then balloon, bottle and shout. Later children are drawn above earlier ones.
		eggList		= new ArrayList<RE_EggViewEgg>();
		itemList	= new ArrayList<RE_EggViewItem>();

		//各描画ビュー生成
		catObj		= new RE_EggViewCat(ct);
		bottleObj	= new RE_EggViewBottle(ct);
		balObj		= new RE_EggViewBaloon(ct);
		shoutObj	= new RE_EggViewShout(ct);

		//時間カウント用
		eCnt		= new TimeCountEgg(ct);

		//タイマー生成
		handler		= new Handler();

		//ループ設定
		disp		= false;

		//レイアウトインフレ
		LayoutInflater inflater		= (LayoutInflater)ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.re_egg_tbl, this);

		//マップセット
		map			= (ViewGroup)findViewById(R.id.egg_main_tbl);

		//ネームタグ情報
		topInfo		= (RE_PT_TopInfo)findViewById(R.id.egg_top_info);
		topInfo.setType(RE_PT_TopInfo.TYPE_EGG);

		//ねこを追加
		map.addView(catObj);

		//ひよこチップを追加
		for(int i = 0; i < MAX_EGG_ITEM; i++){
			chickList.add(new RE_EggViewChick(ct));
			map.addView(chickList.get(i));

			//アイテムmapセット・登録
			itemList.add(new RE_EggViewItem(ct));
			map.addView(itemList.get(i));

			//卵を追加
			eggList.add(new RE_EggViewEgg(ct));
			map.addView(eggList.get(i));
		}

		//ふきだし追加
		map.addView(balObj);
		//びん追加
		map.addView(bottleObj);
		//しゃうと追加
		map.addView(shoutObj);

		// The attributes are obtained and then recycled without being read.
		if (attrs != null) {
			//xml属性　プロパティ情報を取得します。
			TypedArray typedArray = ct.obtainStyledAttributes(attrs, R.styleable.re_InputParts);
			//プロパティ取得終了
			typedArray.recycle();
		}

		//バイブレーター取得
		vib			= (Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE);
	}

	//画面サイズ取得
	public void loadDispSize(){
		// Reads the size only while it is still 0. If the map is not laid out yet, it tries again
		// on the next focus change.
		if(width == 0)
			width = map.getWidth();
		if(height == 0)
			height = map.getHeight();
	}
	//スクリーンサイズ取得(比率)
	private float cngWidth(float w){
		// For example, with width 700, cngWidth(175) = 700*175/350 = 350.
		return (width * w) / DEF_WIDTH;
	}
	private float cngHeight(float h){
		return (height * h) / DEF_HEIGHT;
	}

	/******************/
	/*卵孵化処理時間	  */
	/******************/
	private void popEgg(){
		//卵発生判定・処理
		for(int i = 0; i < MAX_EGG_ITEM; i++){
			// The egg always appears at row i of the table, scaled, and setChickFlg(i) is then
			// called for that slot.
			if(eCnt.getChickFlg(i)){
				eggList.get(i).newChick(cngWidth(EGG_POS_TBL[i][0]),cngHeight(EGG_POS_TBL[i][1]));
				//フラグを次の時間で処理
				eCnt.setChickFlg(i);
			}
		}
	}

	/******************************/
	/*タッチ座標受け取り用 		  */
	/******************************/
	private void touchChick(float _x, float _y){

		// For each slot, a touch on its egg breaks it and spawns an item chick or a normal chick
		// at the egg's current position. A touch on its item chick removes that chick and ends the
		// slot's time count. Every touch also strokes the cat.
		for(int i = 0;i < chickList.size();i++){
			//卵タッチ判定
			if(eggList.get(i).checkTouch(_x,_y)){
				eggList.get(i).touchChick();
				//音作動
				snd.start(R.raw.se_egg_break);
				//抽選でアイテムひよこ出現
				if(RE_Rand.getPar(LOT_ITEM_PAR)){
					itemList.get(i).newChick(eggList.get(i).posNow[0],eggList.get(i).posNow[1]);
				}else{
					chickList.get(i).newChick(eggList.get(i).posNow[0],eggList.get(i).posNow[1],eggLevel);
					//画面外に移動しないように制限をかける
					chickList.get(i).setLimitPos(cngWidth(0f),cngHeight(100f),cngWidth(350f),cngHeight(250f));
				}
			}

			//アイテムひよこタッチ
			if(itemList.get(i).checkTouch(_x,_y)){
				itemList.get(i).outChick();
				eCnt.doneEgg(i);
			}

		}

		//ねこタッチ処理
		catObj.stroke(_x,_y);
	}

	/*******************************/
	/*サイズに合わせて動かしていく  */
	/*メインループから呼び出される	  */
	/*******************************/
	private void moveChick(){

		//ひよこ移動
		for(int i = 0;i < MAX_EGG_ITEM;i++){
			// Each chick moves one step. While the bottle is held, every stopped chick is sent to
			// logical (175,250), the same point as the bottle. When the bottle is released, chicks
			// that are moving toward it are stopped.
			chickList.get(i).move();

			if(chickList.get(i).moveFlg == false){
				//停止中 ＋ 保存ビン起動中
				if(bottleObj.getState()){
					//移動指示
					chickList.get(i).setMovePos(cngWidth(175f),cngHeight(250f),true) ;
				}
			}else{
				//移動中 ＋ 保存ビン未起動 ＋ びんへ移動中
				if(bottleObj.getState() == false && chickList.get(i).btlFlg == true){
					//移動停止
					chickList.get(i).setMoveStop() ;
				}
			}
		}

		//ねこ
		if(catObj.getLimitPos() == false){
			//移動範囲設定
			catObj.setLimitPos(cngWidth(180f),cngWidth(500f),cngHeight(50f));
		}else{
			catObj.move();
			//ねこ鳴き声
			if(catObj.getShout()){
				//鳴き声でひよこを消す
				for(int i = 0;i < chickList.size();i++){
					if(chickList.get(i).setDead()){
						//倒したひよこの時間処理を次に回す
						eCnt.doneEgg(i);
					}
				}
			}
		}

		//吹き出し
		if(balObj.dispFlg){
			//ねこ状態3以外なら吹き出し消去
			if(catObj.getState() != RE_EggViewCat.STATE_TYPE_ACTION) balObj.outChick();
		}else{
			//ねこ状態3なら吹き出し表示
			if(catObj.getState() == RE_EggViewCat.STATE_TYPE_ACTION){
				balObj.newChick(cngWidth(150f),cngHeight(50f));
				snd.start(R.raw.se_cat_wakeup_2);
			}
		}

		//しゃうと
		if(shoutObj.dispFlg){
			//ねこ状態4以外ならしゃうと消去
			if(catObj.getState() != RE_EggViewCat.STATE_TYPE_SHOUT) shoutObj.outChick();
		}else{
			//ねこ状態4ならしゃうと表示
			if(catObj.getState() == RE_EggViewCat.STATE_TYPE_SHOUT){
				shoutObj.newChick(cngWidth(175f),cngHeight(150f),catObj.catType);
				if(catObj.catType < RE_EggLotCat.CAT_MAX) snd.start(R.raw.se_cat_shout);
				else 						snd.start(R.raw.chicken);
				//振動
				vib.vibrate(1000);
			}
		}
	}

	//びんひよこ判定・処理
	private boolean inTheBottle(){
		// Checks each normal chick whose position lies inside the bottle rectangle. For that chick
		// it plays a sound, adds CHICK_POINT for its kind, removes it and ends its slot count. If
		// RE_ListFlag.setFlg returns true, it starts RE_NewListActivity with the list id and the
		// kind. It returns true if at least one chick was collected.
		boolean ret	= false;

		for(int i = 0; i < chickList.size();i++){
			if(chickList.get(i).isNormal()){
				if(bottleObj.checkTouch(chickList.get(i).posNow[0],chickList.get(i).posNow[1])){
					//音作動
					snd.start(R.raw.se_bottle_in);
					//ポイント加算
					pointBuf	+= RE_EggLotChick.CHICK_POINT[chickList.get(i).getKind()];
					//消失させる
					chickList.get(i).outChick();
					//消す
					eCnt.doneEgg(i);
					//戻り値
					ret	= true;

					//新規フラグ登録時
					if(RE_ListFlag.setFlg(ct, chickList.get(i).getKind(), RE_ListIds.LIST_CHICK) == true){
						//新規取得画面へ遷移
						actStart	= new RE_ActivityStart(act,RE_NewListActivity.class);
						//openTag
						actStart.putExtra(RE_ListIds.LIST_CHICK);
						//sendData(KIND)
						actStart.putExtra(chickList.get(i).getKind());
						//ACT処理
						actStart.orverAct();
					}
				}
			}
		}
		return ret;
	}

	/************************/
	/*ViewTouch 			    */
	/************************/
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// ACTION_MOVE falls through to default, which only breaks, so both down and move call
		// touchChick. Dragging therefore breaks each egg along its path. Returning true keeps the
		// gesture's later events coming here.
		int		action			= event.getAction();
		float	tPosX			= event.getX();
		float	tPosY			= event.getY();

		switch(action) {
		case MotionEvent.ACTION_DOWN:
			//タッチ受信呼び出し
			touchChick(tPosX,tPosY);
			break;
		case MotionEvent.ACTION_MOVE:
			//タッチ受信呼び出し
			touchChick(tPosX,tPosY);
		default:
			break;
		}
		return true;
	}

	/****************************/
	/*道具を使う				  */
	/****************************/
	//タイマー
	public boolean checkItemEgg(){
		return eCnt.getFlgLoss();
	}
	public void useItemEgg(){
		eCnt.useItem();
	}
	//睡眠
	public boolean checkItemSleep(){
		boolean ret	= false;

		//ねこが状態2か3なら使用可
		if(catObj.getState() == RE_EggViewCat.STATE_TYPE_ACTION || catObj.getState() == RE_EggViewCat.STATE_TYPE_SLEEP){
			ret	= true;
		}
		return ret;
	}
	public void useItemSleep(){
		catObj.useItem();
	}
}
