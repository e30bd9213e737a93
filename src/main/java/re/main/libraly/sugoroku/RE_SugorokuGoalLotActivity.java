/*
 * Runs the goal-prize lottery dialog. onCreate reads the map number, last goal and chance flag
 * from the launching Intent, loads that map's prize names and saved got-flags, and hands them to
 * the RE_SugorokuGoalLot view. The view spins while state is STATE_LOT, stopping and restarting
 * with onPause and onResume. The main button first stops the spin, then saves the drawn number and
 * closes. Before the stop, an item-use Activity can switch chance mode on.
 */
package re.main.libraly.sugoroku;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import re.main.libraly.R;
import re.main.libraly.abata.RE_ListFlag;
import re.main.libraly.abata.RE_ListIds;
import re.main.libraly.item.RE_ItemUse;
import re.main.libraly.item.RE_ItemUseActivity;
import re.main.libraly.util.AdMobDisp;
import re.main.libraly.util.RE_ActivityStart;
import re.main.libraly.util.RE_PrefExec;

/**
 * ゴールに止まったらなる抽選ダイアログ
 *
 */

public class RE_SugorokuGoalLotActivity extends Activity{
	
	//state
	private static final int STATE_LOT	= 0;
	/**
	 * state starts at STATE_LOT because 0 is the int default, so the roll begins on the first
	 * onResume.
	 */
	private static final int STATE_STOP	= 1;
	
	//マップ別賞品名ID
	private static final int[] NAME_LIST = {R.array.re_pos_name_2,R.array.re_pos_name_3,R.array.re_pos_name_1};
	//賞品名
	private String[] GOAL_NAME;
	//ステータス
	private int state;
	//マップ番号
	private int mapNo;
	//最終ゴール番号
	private int lastGoal;
	/**
	 * Saved got-flags for the map's prizes, read from preferences for maps 0 and 1; any other map
	 * keeps 0.
	 */
	private long goneFlg;
	//抽選チャンス判定
	private boolean chanceType;
	
	//抽選表示
	private RE_SugorokuGoalLot objLot;
	//決定ボタン
	private Button btnMain;
	//チャンス抽選テキスト
	private TextView txtItem;
	//チャンス抽選ボタン
	private ViewGroup btnItem;
	//設定データ
	private RE_PrefExec pe;
	//AdMob
	private AdMobDisp admob;
	//ActivityStart
	private RE_ActivityStart as;
	
	//アイテム使用アクティビティreturn用
	private static final int REQUEST_ITEM	= 1;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.re_sugoroku_goallotmain);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		//View設定
		setViewId();
		//抽選データ設定
		objLot.setGoalDataList(GOAL_NAME,lastGoal,goneFlg);
		//チャンスタイプ設定
		chanceType(chanceType);
		//AdMob
		admob  = new AdMobDisp(this);
		admob.startAdMob();
	}
	
	public void onDestroy() {
		super.onDestroy();
		//AdMob
		admob.stopAdMob();
	}
	
	public void onResume(){
		super.onResume();
		// The spin restarts only before the stop press, so a stopped result stays fixed after
		// returning from another screen.
		if(state == STATE_LOT){
			objLot.startRoll();
		}
	}
	public void onPause(){
		super.onPause();
		objLot.stopRoll();
	}
	
	/**
	 * ID登録
	 */
	private void setViewId(){
		// The views must be found here, before onCreate passes data to objLot and calls
		// chanceType.
		objLot=(RE_SugorokuGoalLot)findViewById(R.id.sugoroku_goal_lot);
		btnMain=(Button)findViewById(R.id.sugoroku_goallot_btn);
		txtItem=(TextView)findViewById(R.id.text_chance);
		btnItem=(ViewGroup)findViewById(R.id.btn_chance);
		//渡された情報取得
		Intent intent = getIntent();
		// Extra keys come from the re_put_key_i template formatted with an index: index 0 carries
		// the map number, index 1 the last goal, and both default to 0.
		mapNo = intent.getIntExtra(String.format(getString(R.string.re_put_key_i),0),0);
		lastGoal = intent.getIntExtra(String.format(getString(R.string.re_put_key_i),1),0);
		//ペアアプリ利用ミッション済みなら抽選チャンスをつぶす 
		if(((mapNo == 1 && !RE_ListFlag.getFlgComp(this,RE_ListIds.LIST_FLAG))
		 || (mapNo == 0 && !RE_ListFlag.getFlgComp(this,RE_ListIds.LIST_MARK)))){
			// The Intent's chance flag counts only on map 1 or map 0 while that map's list flag is
			// incomplete; map 2 or a completed list forces it off.
			chanceType = intent.getBooleanExtra(String.format(getString(R.string.re_put_key_b),0),false);
		}else{
			chanceType = false;
		}
		//ゴール賞品リソース
		GOAL_NAME = getResources().getStringArray(NAME_LIST[mapNo]);
		//セーブデータ設定
		pe=new RE_PrefExec(this);
		//取得済みチェック
		goneFlg = 0;
		// mapNo also indexes the three-entry NAME_LIST, so only 0 to 2 work.
		if (mapNo == 0) {
			goneFlg = pe.getPref(getString(R.string.re_list_save_mark_1),0L);
		}else if(mapNo == 1){
			goneFlg = pe.getPref(getString(R.string.re_list_save_flag_1),0L);
		}
	}
	
	/**
	 * チャンスタイプのセット
	 * @param type
	 */
	private void chanceType(boolean type){
		chanceType = type;
		// Chance mode hides the chance button, so the item is not spent twice. Otherwise the
		// button follows the same list-flag rule used when reading the Intent.
		if(chanceType){
			btnItem.setVisibility(View.GONE);
			txtItem.setVisibility(View.VISIBLE);
		}else{
			//ペアアプリ利用ミッションが済んでいなければチャンスボタンを表示
			if(((mapNo == 1 && !RE_ListFlag.getFlgComp(this,RE_ListIds.LIST_FLAG))
					 || (mapNo == 0 && !RE_ListFlag.getFlgComp(this,RE_ListIds.LIST_MARK)))){
				btnItem.setVisibility(View.VISIBLE);
			}else{
				btnItem.setVisibility(View.GONE);
			}
			txtItem.setVisibility(View.GONE);
		}
		objLot.setChence(chanceType);
	}
	
	/**
	 * ステートの変化
	 * @param _state
	 */
	private void changeState(int _state){
		state = _state;
		switch(state){
			case STATE_LOT:
				btnMain.setText(R.string.re_sugo_stop);
			break;
			case STATE_STOP:
				btnMain.setText(R.string.re_util_ok);
				// After the stop, the chance button is gone, so an item can only affect a spin in
				// progress.
				btnItem.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * 決定ボタン
	 * @param v
	 */
	public void btnPush(View v){
		switch(state){
			case STATE_LOT:
				changeState(STATE_STOP);
				//抽選ストップ
				objLot.stopRoll();
			break;
			// On the second press, the number is saved under re_sugoroku_goal_d formatted with
			// mapNo+1, so map 0 writes slot 1.
			case STATE_STOP:
				
				//ゴールの賞品をプリファレンスにセット
				pe.setPref(String.format(getString(R.string.re_sugoroku_goal_d), mapNo+1), objLot.getNum());
				//Activity終了
				finish();
			break;
		}
	}
	
	/**
	 * チャンス抽選ボタン
	 * @param v
	 */
	public void btnItem(View v){
		as = new RE_ActivityStart(this,RE_ItemUseActivity.class);
		as.putExtra(RE_ItemUse.ITEM_NEW_TAG);		
		as.orverAct(REQUEST_ITEM);
	}
	@Override
	/**
	 * アイテム結果選択戻り用
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
			case REQUEST_ITEM:
				// Only a RESULT_OK return consumes the new-tag item and turns chance mode on;
				// cancelling changes nothing.
				if(resultCode==RESULT_OK){	
					RE_ItemUse.remove(this,RE_ItemUse.ITEM_NEW_TAG);
					chanceType(true);
				}
			break;
		}
	}
}
