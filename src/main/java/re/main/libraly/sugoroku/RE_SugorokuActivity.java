/*
 * Runs the sugoroku board screen as a small state machine. pushStart spends a die and starts the
 * roll (YET to LOT), and a second press stops it and hands the number to the board (STOP). The
 * direction buttons then move the piece until the board reports that the move is over (MOVE_END),
 * and execPos resolves the landing square and returns to YET. Between onResume and onPause, a
 * background thread posts checkDyce every second so the dice recovery bars stay current. Item
 * screens started for a result restart the roll from onActivityResult.
 */
package re.main.libraly.sugoroku;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.analytics.tracking.android.EasyTracker;

import jp.co.brineren.PayInfoActivity;

import net.app_c.cloud.sdk.AppCCloud;

import re.main.libraly.R;
import re.main.libraly.abata.RE_AbataListActivity;
import re.main.libraly.flg.RE_Flg;
import re.main.libraly.gameutil.TimeCountSugoroku;
import re.main.libraly.info.RE_HelpActivity;
import re.main.libraly.item.RE_ItemUse;
import re.main.libraly.item.RE_ItemUseActivity;
import re.main.libraly.itlist.RE_ItListActivity;
import re.main.libraly.sound.RE_SePlay;
import re.main.libraly.sound.RE_SoundPlay;
import re.main.libraly.util.AdMobDisp;
import re.main.libraly.util.RE_ActivityStart;
import re.main.libraly.util.RE_FinishToast;
import re.main.libraly.util.RE_PT_BtmBtn;
import re.main.libraly.util.RE_PT_TitleBar;
import re.main.libraly.util.RE_PT_TopInfo;
import re.main.libraly.util.RE_PointExec;
import re.main.libraly.util.RE_PrefExec;

public class RE_SugorokuActivity extends Activity implements View.OnClickListener {

	private RE_SugorokuBord mainBord;
	private RE_SugorokuDyce mDyce;
	private ImageButton btnDyce;

	private ViewGroup areaDyce;
	private ViewGroup areaBar;
	private ImageView[] dyceImg;
	private ProgressBar[] dyceBar;

	private RE_PT_TitleBar tb;
	private RE_PT_BtmBtn bb;
	private RE_PT_TopInfo topInfo;

	private RE_PrefExec pe;
	private RE_ActivityStart as;

	private RE_SoundPlay sndOpen;
	private RE_SoundPlay sndHelp;
	private RE_SoundPlay sndItem;
	private RE_SoundPlay sndGoal;
	private RE_SePlay sePage;

	private TimeCountSugoroku tCnt;
	private RE_FinishToast fToast;

	/**
	 * Written on the UI thread and read by the counter thread, hence volatile. onResume sets it
	 * before the thread starts, and onPause clears it to end the loop.
	 */
	private volatile boolean runFlg;
	private Thread cntThread;
	private Handler handler;

	private AdMobDisp admob;
	private AppCCloud appCCloud;

	/**
	 * Holds one of the four STATE_ values; changeState is the only place that sets it and updates
	 * the buttons to match.
	 */
	private int mainState;
	private static final int STATE_DYCE_YET = 0;
	private static final int STATE_DYCE_LOT = 1;
	private static final int STATE_DYCE_STOP = 2;
	private static final int STATE_MOVE_END = 3;

	private static final int REQUEST_ITEM_1 = 1;
	private static final int REQUEST_ITEM_2 = 2;
	private static final int REQ_POINT = 10;
	private static final int REQ_END = 99;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.re_sugoroku);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Must run before changeState, which uses btnDyce, the dice areas and bb built here, and
		// before pe is used to read the saved map.
		setViewId();

		//双六状態初期化
		changeState(STATE_DYCE_YET);

		//進行管理オブジェクト生成
		handler = new Handler();

		//広告
		admob = new AdMobDisp(this);
		admob.startAdMob();
		
		//AppC
		appCCloud = new AppCCloud(this).start();

		//FinishToast初期化
		fToast = new RE_FinishToast();

		//保存済みのマップを表示（未保存なら0）
		mainBord.changeMap(pe.getPref( getString(R.string.re_sugoroku_map), 0));

	}

	//アプリバックグラウンドからのアクティブ時等の処理
	public void onResume() {
		super.onResume();

		//広告表示
		if (RE_Flg.isFree(this)) {
			appCCloud.Ad.initCutin();
		}

		//ゴール済みをチェック
		if(!mainBord.checkGoalFlg()) {
			as = new RE_ActivityStart(this,RE_SugorokuGoalLotActivity.class);
			// When the board's goal flag is unset, the goal lottery screen opens with the map
			// number, the piece id and the growth count as extras. onClick sends the same three
			// after a map change.
			as.putExtra(mainBord.mapNo);
			as.putExtra(mainBord.getPieceId());
			//コマの成長回数を渡す
			as.putExtra(RE_SugorokuLevelUp.lotChance(this));
			as.orverAct();
		}

		//ダイスの回復状況をチェック
		checkDyce();

		//カウントスレッド開始
		runFlg = true;
		// Runs on every resume. runFlg must be true first or the loop exits at once. onPause
		// clears it, wakes the thread and waits until it has exited.
		cntThreadStart();

		//地点表示
		mainBord.setImage(R.drawable.thisplace);

		//TOP INFO更新
		topInfo.refreshInfo();

		//レベルによってマップ切替ボタンを有効化
		if(RE_SugorokuLevelUp.getLevel(this) >= RE_SugorokuBord.MAX_MAP[1][0]) {
			// The map button in the CR slot is clickable only once the level reaches
			// MAX_MAP[1][0].
			bb.setClickableCR(true);
		} else {
			bb.setClickableCR(false);
		}

	}

	//アプリがバックグラウンドに移ったときの処理
	public void onPause() {
		super.onPause();
		// Interrupting cuts the one-second sleep short. join blocks until the thread has exited
		// and released sePage, so the old thread is gone before onResume can start a new one.
		runFlg = false;
		cntThread.interrupt();
		try {
			cntThread.join();
		} catch(InterruptedException e) {
		}
	}

	//アプリ終了時処理
	protected void onDestroy() {
		super.onDestroy();
		//広告停止
		admob.stopAdMob();
		// Each RE_SoundPlay release is deferred if that sound is still playing. sePage is not
		// released here, because the counter thread released it when onPause stopped it.
		sndOpen.release();
		sndHelp.release();
		sndItem.release();
		sndGoal.release();
		bb.release();
	}

	//GA
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	//フォーカスチェンジ
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	//ViewID取得と設定
	private void setViewId() {
		//タイトルバー
		tb = new RE_PT_TitleBar(this);
		tb.setTitle(R.string.re_sugo_title);
		tb.setTitleColor(R.drawable.re_title_red);
		tb.setBtnRight(R.string.re_util_help);
		if(RE_Flg.isDebug()) {
			tb.setBtnLeft(R.string.re_util_debug);
		}
		//下のナビゲーションがある場合は代入
		bb = new RE_PT_BtmBtn(this);

		mainBord = (RE_SugorokuBord) findViewById(R.id.sugoroku_main);
		mDyce = (RE_SugorokuDyce) findViewById(R.id.dyce_id);
		btnDyce = (ImageButton) findViewById(R.id.sugoroku_btn_dyce);

		areaDyce = (ViewGroup) findViewById(R.id.sugo_area_dyce);
		areaBar = (ViewGroup) findViewById(R.id.sugo_area_bar);

		// checkDyce walks these arrays up to MAX_SUGO_TIME, so each index below that needs a view
		// here. Bars run from 0 to 100, and 100 means that die has recovered.
		dyceImg = new ImageView[TimeCountSugoroku.MAX_SUGO_TIME];
		dyceImg[0] = (ImageView) findViewById(R.id.icon_dyce_1);
		dyceImg[1] = (ImageView) findViewById(R.id.icon_dyce_2);
		dyceImg[2] = (ImageView) findViewById(R.id.icon_dyce_3);
		dyceBar = new ProgressBar[TimeCountSugoroku.MAX_SUGO_TIME];
		dyceBar[0] = (ProgressBar) findViewById(R.id.bar_dyce_1);
		dyceBar[1] = (ProgressBar) findViewById(R.id.bar_dyce_2);
		dyceBar[2] = (ProgressBar) findViewById(R.id.bar_dyce_3);
		dyceBar[0].setMax(100);
		dyceBar[1].setMax(100);
		dyceBar[2].setMax(100);
		dyceBar[0].setProgress(0);
		dyceBar[1].setProgress(0);
		dyceBar[2].setProgress(0);

		topInfo = (RE_PT_TopInfo) findViewById(R.id.sugo_top_info);
		topInfo.setType(RE_PT_TopInfo.TYPE_SUGO);

		//タイムカウントインスタンスリセット
		tCnt = new TimeCountSugoroku(this);
		pe = new RE_PrefExec(this);

		//効果音生成
		sndOpen = new RE_SoundPlay(this, R.raw.se_open);
		sndHelp = new RE_SoundPlay(this, R.raw.se_help);
		sndItem = new RE_SoundPlay(this, R.raw.se_item_get);
		sndGoal = new RE_SoundPlay(this, R.raw.se_levelup);
		//各種ボタン処理
		setButton();
	}

	//タイマーauto
	private void cntThreadStart() {
		if (sePage != null) {
			sePage = null;
		}
		// A fresh SePlay is built on each start; the thread releases it when it exits, before
		// onPause returns.
		sePage = new RE_SePlay(this);
		sePage.load(R.raw.se_page_next);
		sePage.load(R.raw.se_piece_move);
		sePage.load(R.raw.se_open);

		cntThread = new Thread(new Runnable(){
			public void run() {
				// An interrupted sleep is swallowed, so after onPause the loop still posts one
				// more checkDyce before it retests runFlg and exits.
				while(runFlg) {
					try {
						Thread.sleep(1000);
					} catch(InterruptedException e) {
					}
					//UI操作
					handler.post(new Runnable(){
						public void run() {
							checkDyce();
						}
					});
				}
				//終了時後処理
				sePage.remove();
			}
		});
		cntThread.start();
	}

	//ダイス判定
	private void checkDyce() {
		// check updates the recovery state before getBar reads each die's progress. ProgressBar
		// clamps to 0..100, so only a full bar shows the ready icon; for example, 99 still shows
		// the off icon.
		tCnt.check();
		for(int i = 0; i < TimeCountSugoroku.MAX_SUGO_TIME; i++) {
			dyceBar[i].setProgress(tCnt.getBar(i));
			if(dyceBar[i].getProgress() < 100) {
				dyceImg[i].setImageResource(R.drawable.re_dyce_icon_off);
			} else {
				dyceImg[i].setImageResource(R.drawable.re_dyce_icon);
			}
		}
	}

	//メインステータス変更
	private void changeState(int state) {
		// Only YET leaves the bottom centre item button clickable. The dice area appears at LOT
		// and stays visible through STOP and MOVE_END until the next YET hides it.
		mainState = state;
		switch (mainState) {
		case STATE_DYCE_YET:
			btnDyce.setImageResource(R.drawable.re_sugo_start);
			areaDyce.setVisibility(View.GONE);
			areaBar.setVisibility(View.VISIBLE);
			//フッタの使用可不可設定
			bb.setClickableC(true);
			break;
		case STATE_DYCE_LOT:
			btnDyce.setImageResource(R.drawable.re_sugo_stop);
			areaDyce.setVisibility(View.VISIBLE);
			areaBar.setVisibility(View.GONE);
			//フッタの使用可不可設定
			bb.setClickableC(false);
			break;
		case STATE_DYCE_STOP:
			//ボタン設定変更
			btnDyce.setImageResource(R.drawable.dummy);
			//フッタの使用可不可設定
			bb.setClickableC(false);
			break;
		case STATE_MOVE_END:
			//フッタの使用可不可設定
			bb.setClickableC(false);
			break;
		}
	}

	//ボタン設定
	private void setButton() {
		//nav下ボタンの登録
		bb.setBtnImgCL(R.drawable.re_btm_btn_level);
		bb.setBtnImgC(R.drawable.re_btm_btn_item);
		bb.setBtnImgCR(R.drawable.re_btm_btn_map);
		bb.setBtnImgR(R.drawable.re_btm_btn_util_list);
	}

	//クリックイベント　onclickにて登録不可
	public void onClick(View v) {
		// Buttons are routed by their tag string, so every view wired to this listener needs a
		// tag; a null tag throws at this call.
		if(v.getTag().equals( getString(R.string.re_bottom_tag_center_l) )) {
			//画面移動
			as = new RE_ActivityStart(this,RE_SugorokuLevelUpActivity.class);
			as.orverAct();
			sndOpen.start();
		} else if(v.getTag().equals( getString(R.string.re_bottom_tag_center) )) {
			//画面移動
			as = new RE_ActivityStart(this,RE_ItemUseActivity.class);
			as.putExtra(RE_ItemUse.ITEM_DYCE_SLOW);
			as.orverAct(REQUEST_ITEM_2);
			sndOpen.start();
		} else if(v.getTag().equals( getString(R.string.re_bottom_tag_center_r) )) {

			//ステータスチェック
			if(mainState == STATE_DYCE_YET) {
				//効果音
				sePage.start(R.raw.se_page_next);
				//マップチェンジ
				int level = RE_SugorokuLevelUp.getLevel(this);
				// Reached only in YET, so the map never changes mid-turn. mapMax takes [i][1] from
				// the last MAX_MAP row whose threshold [i][0] the level meets, and stays 1 if no
				// row does. Maps then wrap: with mapMax 3, map 1 goes to 2 and map 2 goes back to
				// 0.
				int mapMax = 1;
				//レベルによってmaxMap決定
				for (int i = 0; i< RE_SugorokuBord.MAX_MAP.length; i++) {
					if(RE_SugorokuBord.MAX_MAP[i][0] <= level) {
						mapMax = RE_SugorokuBord.MAX_MAP[i][1];
					}
				}
				//次のマップ
				if(mainBord.mapNo+1 < mapMax) {
					mainBord.changeMap(mainBord.mapNo+1);
				} else {
					mainBord.changeMap(0);
				}
				pe.setPref( getString(R.string.re_sugoroku_map), mainBord.mapNo);

				//ゴール済みをチェック
				if(!mainBord.checkGoalFlg()) {
					as = new RE_ActivityStart(this,RE_SugorokuGoalLotActivity.class);
					as.putExtra(mainBord.mapNo);
					as.putExtra(mainBord.getPieceId());
					//コマの成長回数を渡す
					as.putExtra(RE_SugorokuLevelUp.lotChance(this));
					as.orverAct();
				}
			}
		} else if(v.getTag().equals( getString(R.string.re_bottom_tag_right) )) {
			//画面移動
			as = new RE_ActivityStart(this,RE_ItListActivity.class);
			as.putExtra(3);
			as.orverAct();
			sndOpen.start();
		} else if(v.getTag().equals( getString(R.string.re_title_tag_right) )) {
			//ヘルプボタン
			as = new RE_ActivityStart(this,RE_HelpActivity.class);
			as.putExtra(2);
			as.orverAct();
			sndHelp.start();
		} else if(v.getTag().equals( getString(R.string.re_title_tag_left) )) {
			//デバッグボタン
			RE_ItemUse.add(this,RE_ItemUse.ITEM_EGG_POP);
			RE_ItemUse.add(this,RE_ItemUse.ITEM_EGG_SLEEP);
			RE_ItemUse.add(this,RE_ItemUse.ITEM_DYCE_PLUS);
			RE_ItemUse.add(this,RE_ItemUse.ITEM_DYCE_SLOW);
			RE_ItemUse.add(this,RE_ItemUse.ITEM_GROW_UP);
			RE_ItemUse.add(this,RE_ItemUse.ITEM_NEW_TAG);
			RE_PointExec.addPoint(this,10000);
		}
	}

	/* appC */
	public void onBtnAppc(View v) {
		if( RE_Flg.isDefault(this) || RE_Flg.isPay(this) ) {
			//アバター一覧
			as = new RE_ActivityStart(this,RE_AbataListActivity.class);
			as.startAct();
		} else {
			appCCloud.Ad.callWebActivity();
		}
	}

	//十字キー・アクション定義
	public void pushUp(View v) {
		btnMove(RE_SugorokuCt.P_UP);
	}
	public void pushDown(View v) {
		btnMove(RE_SugorokuCt.P_DOWN);
	}
	public void pushLeft(View v) {
		btnMove(RE_SugorokuCt.P_LEFT);
	}
	public void pushRight(View v) {
		btnMove(RE_SugorokuCt.P_RIGHT);
	}
	//ボタン移動
	private void btnMove(int move) {
		// Moves are accepted only after the roll has stopped. When movePiece returns false the
		// move is over, and the landing square is resolved.
		if(mainState == STATE_DYCE_STOP) {
			sePage.start(R.raw.se_piece_move);
			//移動できない、ゴール時
			if( !mainBord.movePiece(move) ) {
				changeState(STATE_MOVE_END);

				//イベントポップアップを表示
				execPos(mainBord.execPos());

				//TOP INFO更新
				topInfo.refreshInfo();
			}
		}
	}
	//地点イベント
	private void execPos(int posType) {
		// Plain and experience squares just return to YET. Item and goal squares first open the
		// info screen with a title and an image. A type not listed here leaves the state at
		// MOVE_END.
		switch(posType) {
		case RE_SugorokuPos.TYPE_NON:
		case RE_SugorokuPos.TYPE_10EXP:
		case RE_SugorokuPos.TYPE_20EXP:
			changeState(STATE_DYCE_YET);
			break;
		case RE_SugorokuPos.TYPE_ITEM:
			//アイテムGET
			as = new RE_ActivityStart(this,RE_SugorokuInfoActivity.class);
			as.putExtra(getString(R.string.re_sugo_title_item));
			as.putExtra(RE_ItemUse.IMG_ID[mainBord.getItemType()] );
			as.orverAct();
			changeState(STATE_DYCE_YET);
			sndItem.start();
			break;
		case RE_SugorokuPos.TYPE_GOAL:
			//ゴール
			as = new RE_ActivityStart(this,RE_SugorokuInfoActivity.class);
			as.putExtra(getString(R.string.re_sugo_title_goal));
			// Maps 0 and 1 show the piece image from that map's IMG_IDS row; any later map shows
			// the image for the board's item type instead.
			if(mainBord.mapNo == 0) {
				as.putExtra(RE_SugorokuCt.IMG_IDS[0][mainBord.getPieceId()]);
			} else if(mainBord.mapNo == 1){
				as.putExtra(RE_SugorokuCt.IMG_IDS[1][mainBord.getPieceId()]);
			} else {
				as.putExtra(RE_ItemUse.IMG_ID[mainBord.getItemType()]);
			}

			as.orverAct();
			changeState(STATE_DYCE_YET);
			sndGoal.start();
			break;
		}
	}



	//スタートボタン
	public void pushStart(View v) {
		// From YET, a press spends a die; with none left, the ITEM_DYCE_PLUS screen opens and
		// onActivityResult starts the roll later. From LOT, a press stops the die and gives its
		// number to the board.
		if(mainState == STATE_DYCE_YET) {
			if( tCnt.useDyce() ) {
				// Refreshes the bars at once, so the spent die shows without waiting up to a
				// second for the counter thread.
				checkDyce();
				mDyce.startRoll();
				changeState(STATE_DYCE_LOT);

				sePage.start(R.raw.se_open);
			} else{
				//画面移動
				as = new RE_ActivityStart(this,RE_ItemUseActivity.class);
				as.putExtra(RE_ItemUse.ITEM_DYCE_PLUS);
				as.orverAct(REQUEST_ITEM_1);
				sndOpen.start();
			}
		} else if(mainState == STATE_DYCE_LOT) {
			mDyce.stopRoll();
			mainBord.setDyceNum( mDyce.getNum() );
			changeState(STATE_DYCE_STOP);
			sePage.start(R.raw.se_open);
		}
	}

	//画面遷移に戻る
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An accepted item result starts the roll directly without calling useDyce. Any other
		// result code leaves the state unchanged.
		if(requestCode == REQ_POINT) {
			if(resultCode == REQUEST_ITEM_1) {
				mDyce.startRoll();
				changeState(STATE_DYCE_LOT);
			}
		} else if(requestCode == REQUEST_ITEM_1) {
			if(resultCode == RESULT_OK){
				//使用されている場合
				RE_ItemUse.remove(this, RE_ItemUse.ITEM_DYCE_PLUS);
				mDyce.startRoll();
				changeState(STATE_DYCE_LOT);
			}
		} else if(requestCode == REQUEST_ITEM_2) {
			if(resultCode == RESULT_OK){
				//使用されている場合
				RE_ItemUse.remove(this, RE_ItemUse.ITEM_DYCE_SLOW);
				mDyce.setItemFlg();
				mDyce.startRoll();
				changeState(STATE_DYCE_LOT);
			}
		} else if( requestCode == REQ_END) {
			if(resultCode == REQ_END) {
				finish();
			}
		}
	}

	//ボタンイベント設定（キー入力）
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//ボタンによる処理
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In the Japanese build, free users get the AppC cut-in. Otherwise the first press
			// shows a 2000 ms finish toast, and a press after fToast.getFinish() reports true
			// finishes the activity. Other languages open the pay info screen instead.
			if(getString(R.string.language).equals("ja")) {
				//バックキーが押された場合の処理
				if ( RE_Flg.isFree(this) ) {
					appCCloud.Ad.callCutinFinish();
				}
				else if(!fToast.getFinish()) {
					fToast = RE_FinishToast.makeText(this, R.string.re_finish_toast, 2000L);
					fToast.show();
				} else {
					finish();
				}
			} else {
				new RE_ActivityStart(this,PayInfoActivity.class).orverAct(REQ_END);
			}
		}
		return false;
	}

}
