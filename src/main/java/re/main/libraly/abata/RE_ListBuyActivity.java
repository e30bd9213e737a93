/*
 * Confirms the purchase of one locked list item. The item's category and number come from the
 * intent, and its cost is looked up in RE_ListIds.LIST_COST. The screen shows that cost next to
 * the player's current points, turning the points red when they are too few. buyItem spends the
 * points and sets the item's unlock flag only if removePoint reports success. The screen closes
 * either way.
 */
package re.main.libraly.abata;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import re.main.libraly.R;
import re.main.libraly.sound.RE_SoundPlay;
import re.main.libraly.util.AdMobDisp;
import re.main.libraly.util.RE_PointExec;

public class RE_ListBuyActivity extends Activity{
	//ポイント
	private TextView txtCost;
	//お金
	private TextView txtMoney;
	//音
	private RE_SoundPlay snd; 
	//データ
	private int ctg;
	private int no;
	//admob
	private AdMobDisp admob;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.re_list_buy);
		
		//音量キーでメディア音量を操作
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		setViewId();
		setText();
		
		//admob
		admob = new AdMobDisp(this);
		admob.startAdMob();
	}
	@Override
	public void onDestroy() {
	  super.onDestroy();
	  admob.stopAdMob();
	}		
	public void onResume()
	{
		super.onResume();
		snd = new RE_SoundPlay(this, R.raw.se_close); 
	}
	@Override
	public void onPause(){
		super.onPause();
		snd.release();
	}	

	//各ビューのID取得
	private void setViewId(){
	  //コスト
	  txtCost = (TextView)findViewById(R.id.list_buy_cost);	  
	  //所持ポイント
	  txtMoney = (TextView)findViewById(R.id.list_buy_money);		  
	}
	//テキスト
	private void setText(){
		int nowPoint = RE_PointExec.getPoint(this);
		//インテント
		Intent intent = getIntent();
		ctg = intent.getIntExtra(String.format(getString(R.string.re_put_key_i),0),0);
		no  = intent.getIntExtra(String.format(getString(R.string.re_put_key_i),1),0);
		// ctg and no index LIST_COST directly. If an extra is missing, the default 0 selects the
		// first item of the first category.
		int cost = RE_ListIds.LIST_COST[ctg][no];
		txtCost.setText(String.format(getString(R.string.re_list_buy_cost), cost));
		//所持ポイント
		txtMoney.setText(String.format(getString(R.string.re_egg_levelup_money), nowPoint));
		//足りない場合
		if(nowPoint < cost){
			txtMoney.setTextColor(0xffff0000);
		}
	}
	//買う
	public void buyItem(View v) {
		int cost = RE_ListIds.LIST_COST[ctg][no];
		//ポイントがたりるか
		if(RE_PointExec.removePoint(this, cost)){
			RE_ListFlag.setFlg(this,no,ctg);
		}
		finish();
	}
	//閉じる
	public void close(View v) {
		//音
		snd.start();
		finish();
	}		
}
