/*
 * Shows the avatar collection as a paged grid of nine slots per page, one category at a time.
 * setViewId, called from onCreate, binds the slots and reads the start category from the intent.
 * onResume then runs loadData for the current category and setPage to fill the grid. next and
 * prev, reached from the bottom buttons, the page buttons or a horizontal fling, move the page and
 * cross into the neighbouring category when a page runs past either end. Tapping an unlocked item
 * opens RE_AbataShowActivity. Tapping a locked item's buy button opens RE_ListBuyActivity, and the
 * list picks up any purchase when it reloads in onResume.
 */
package re.main.libraly.abata;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.brineren.PayInfoActivity;

import net.app_c.cloud.sdk.AppCCloud;

import re.main.libraly.R;
import re.main.libraly.flg.RE_Flg;
import re.main.libraly.info.RE_HelpActivity;
import re.main.libraly.item.RE_ItemUse;
import re.main.libraly.sound.RE_SePlay;
import re.main.libraly.sound.RE_SoundPlay;
import re.main.libraly.util.AdMobDisp;
import re.main.libraly.util.RE_ActivityStart;
import re.main.libraly.util.RE_FinishToast;
import re.main.libraly.util.RE_PT_BtmBtn;
import re.main.libraly.util.RE_PT_TitleBar;
import re.main.libraly.util.RE_PT_TopInfo;
import re.main.libraly.util.RE_PointExec;
import re.main.libraly.util.RE_ResourceId;
import re.main.libraly.util.RE_UtilMethod;

public class RE_AbataListActivity extends Activity implements OnClickListener, OnTouchListener{
	//AbataList	
	//list
	private List<RE_ListObj> dispItem;
	//image
	private ImageView[] abaImg;
	//number
	private TextView[] abaNo;
	private TextView[] abaName;
	private ViewGroup[] abaArea;
	private Button[] abaBuy;
	//page
	private int abaPage;
	//max page
	private int abaMaxPage;
	//category
	private int abaCtg;
	//page view
	private TextView abaPageView;
	//ImageMAX
	final static private int MAX_IMG = 9; 
	//touch
	private GestureDetector gesDetect;
	//next prev
	private Button btnNext;
	private Button btnPrev;
	//se
	private RE_SePlay sePage;
	private RE_SoundPlay sndOpen;	
	private RE_SoundPlay sndHelp;
	//aC cloud
	private AppCCloud appCCloud;
	//activity start
	private RE_ActivityStart as;

	//buy flg
	private boolean buyFlg;

	//title bar
	private RE_PT_TitleBar tb;
	//button
	private RE_PT_BtmBtn bb;

	//finish toast
	private RE_FinishToast fToast;
	//admob
	private AdMobDisp admob;
	//list ids
	private RE_ListIds listIds;

	/**
	 * Used both as the request code for the pay info screen and as the result code that
	 * onActivityResult treats as a request to close this screen.
	 */
	private static final int REQ_END = 99; 

	//top information
	private RE_PT_TopInfo topInfo;
	//title id
	private static final int[] TITLE_NAME_ID = {
		R.string.re_aba_title_bird,
		R.string.re_aba_title_chick,
		R.string.re_aba_title_cat,
		R.string.re_aba_title_mark,
		R.string.re_aba_title_flag,
		R.string.re_aba_title_item,
		R.string.re_aba_title_all,
	};
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.re_abata_list);

		//音量キーでメディア音量を操作
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		//viewセット
		setViewId();
		//touch
		gesDetect = new GestureDetector(this, onGestureListener);

		//admob
		admob = new AdMobDisp(this);
		admob.startAdMob();

		//appC
		appCCloud =	new AppCCloud(this).start();
		//Toast
		fToast = new RE_FinishToast();
	}

	/**リスナーの宣言*/
	private final OnGestureListener onGestureListener = new SimpleOnGestureListener() {
		/**フリックイベント*/
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
		    // Only a mostly horizontal fling turns the page. A negative velocityX is a
		    // right-to-left swipe and goes to the next page; a positive one goes back.
		    if(Math.abs(velocityX) > Math.abs(velocityY)){
			    if(velocityX < 0){
			    	next();
			    }else{
			    	prev();
			    }
		    }
		    return super.onFling(e1, e2, velocityX, velocityY);
		}
	};
	public void onResume()
	{
		super.onResume();
		//無料版の場合
		if(RE_Flg.isFree(this)){
			//Fullスクリーン広告の読み込み
			appCCloud.Ad.initCutin();
		}
		// Reloading here means an item unlocked in RE_ListBuyActivity shows as unlocked once this
		// screen is visible again.
		loadData(getCtg());
		setPage();
		topInfo.refreshInfo();
		
		// A fresh page sound is built on every resume because onPause removes the previous one.
		if(sePage != null){
			sePage = null;
		}
		sePage = new RE_SePlay(this);
		sePage.load(R.raw.se_page_next);
	}
	@Override
	public void onPause(){
		super.onPause();
		sePage.remove();
	}
	@Override
	protected void onDestroy() {
	  super.onDestroy();
	  admob.stopAdMob();
	  sndOpen.release();
	  sndHelp.release();
	  bb.release();
	}
	//データの読み込み
	private void loadData(int flg){
		// flg is a category bitmask, for example getCtg() with abaCtg 2 gives 4, so only i == 2 is
		// loaded. buf holds one unlock bitfield per category.
		dispItem.clear();
		List<RE_ListObj> notDisp = new ArrayList<RE_ListObj>();
		List<Long> buf = RE_ListFlag.getFlg(this);
		//カテゴリー分まわる
		for(int i=0;i<buf.size();i++){
			//カテゴリーフラグが立っている場合データ読み込み
			if(((1 << i) & flg) != 0){
				//数分まわす
				for(int j=0;j<listIds.getValue(i);j++){
					boolean disp=false;
					// Bit j of the category's Long marks item j as unlocked. The 1l shift keeps
					// the test correct for j up to 63.
					if(((1l << j) & buf.get(i)) != 0) {
						disp = true;
					}
					dispItem.add(new RE_ListObj(listIds.getImage(i, j), listIds.getFrame(i), listIds.getName(i, j), listIds.getName(i, j), i, j, disp, listIds.getQuestion(i, j),4));
				}
			}
		}
		//タイトル変更
		tb.setTitle(TITLE_NAME_ID[abaCtg]);
	}
	//画面表示
	private void setPage(){
		for(int i=0;i<MAX_IMG;i++){
			// Slot i shows item abaPage*9+i. For example, page 1 slot 0 shows item 9 and is
			// labelled "10". Slots past the end of the list are hidden.
			int no = abaPage * MAX_IMG + i;
			//表示数の場合
			if(no >= dispItem.size()){
				//非表示
				abaArea[i].setVisibility(View.INVISIBLE);
			}else{
				//表示
				abaArea[i].setVisibility(View.VISIBLE);
				//表示No
				abaNo[i].setText(String.format(getString(R.string.re_aba_no_d), no+1));
				//画像挿し込み
				if(dispItem.get(no).imgId != 0){
					abaImg[i].setImageResource(dispItem.get(no).imgId);
				}

				//表示フラグ
				//値段はPT
				if(!dispItem.get(no).disp){

					// A locked item is greyed out, may be swapped for a question-mark image, and
					// its buy button shows the cost from listIds.
					abaImg[i].setColorFilter(0xff555555);					
					if(dispItem.get(no).question){
						abaImg[i].setImageResource(R.drawable.re_list_qestion);						
					}
					abaName[i].setText(getString(R.string.re_aba_no_name));
					abaArea[i].setBackgroundResource(R.drawable.re_frame_close);
					abaBuy[i].setText(""+listIds.getCost(dispItem.get(no).ctg, dispItem.get(no).no));
					// The buy button is only turned visible here while buy mode is on; dispBuy is
					// what switches the buttons on and off when the mode toggles.
					if(buyFlg){
						abaBuy[i].setVisibility(View.VISIBLE);												
					}
				}else{
					abaImg[i].setImageResource(dispItem.get(no).imgId);
					abaImg[i].setColorFilter(0x00000000);
					abaName[i].setText(dispItem.get(no).name);					
					abaArea[i].setBackgroundResource(dispItem.get(no).frameId);					
					abaBuy[i].setVisibility(View.GONE);
				}
			}
		}
		//MAX page
		if(abaMaxPage == 0){
			// 0 means the total has not been computed yet. It is computed once and covers every
			// category, not only the loaded one.
			abaMaxPage = getMaxPageAll();
		}
		//表示ページ
		abaPageView.setText(abaPage+getPageOffset(abaCtg)+1 + " / " + abaMaxPage);
	}
	//購入ボタンの表示
	private void dispBuy(){
		for(int i=0;i<MAX_IMG;i++){
			int no = abaPage * MAX_IMG + i;
			//表示数の場合
			if(no < dispItem.size()){
				if(buyFlg && !dispItem.get(no).disp){
					abaBuy[i].setVisibility(View.VISIBLE);
				}else{
					abaBuy[i].setVisibility(View.GONE);
				}
			}
		}		
	}
	//ページの最大値を返す
	private int getMaxPage(){
		// This is the ceiling of size/9. For example, 20 items give 2 full pages plus 1 partial
		// page, so 3 pages. An empty list gives 0.
		int ret = dispItem.size()/MAX_IMG;
		if(dispItem.size()%MAX_IMG > 0) ret++;
		return ret;
	}
	//指定カテゴリーより前のページ数を返す
	private int getPageOffset(int type){
		int ret=0;
		// Adds the ceiling of each earlier category's item count over 9. For example, with counts
		// 20 and 9, category 2 starts after 3 + 1 = 4 pages, so its first page is labelled 5.
		for(int i=0;i<RE_ListIds.LIST_COST.length && i< type;i++){
			ret+=RE_ListIds.LIST_COST[i].length/MAX_IMG;
			if(RE_ListIds.LIST_COST[i].length%MAX_IMG != 0) ret++;			
		}
		return ret;
	}	


	//全ページ数を返す
	private int getMaxPageAll(){
		// Passing the category count sums the pages of every category.
		return getPageOffset(RE_ListIds.LIST_COST.length);
	}
	//現在のカテゴリーを返す
	private int getCtg(){
		// Turns the single current category index into the bitmask that loadData expects.
		return 1<<abaCtg;
	}
	private void setViewId(){
		//Intent
		Intent intent = getIntent();
		//title bar
		tb = new RE_PT_TitleBar(this);
		tb.setTitleColor(R.drawable.re_title_parple);
		tb.setBtnRight(R.string.re_util_help);
		//デバッグはbtnLeft
		if(RE_Flg.isDebug()){
			tb.setBtnLeft(R.string.re_util_debug);
		}		
		//ボタン
		bb = new RE_PT_BtmBtn(this);
		setButton();
		//リスト
		dispItem = new ArrayList<RE_ListObj>();
		//ページ
		abaPage = 0;
		//最大
		abaMaxPage = 0;
		//カテゴリー
		abaCtg = intent.getIntExtra(String.format(getString(R.string.re_put_key_i),0), 0);

		//購入
		buyFlg = false;
		//画像ID
		abaImg = new ImageView[MAX_IMG];
		//画像番号
		abaNo = new TextView[MAX_IMG];
		//画像名前
		abaName = new TextView[MAX_IMG];
		//画像エリア
		abaArea = new ViewGroup[MAX_IMG];
		//購入ボタン
		abaBuy = new Button[MAX_IMG];
		for(int i=0;i<MAX_IMG;i++){
			// Slot views are found by name with a 1-based suffix, for example abata_img_1 to
			// abata_img_9, so the layout must define all nine of each.
			abaImg[i] = (ImageView)findViewById(RE_ResourceId.getId(this,String.format("abata_img_%d",i+1),"id"));
			abaNo[i] = (TextView)findViewById(RE_ResourceId.getId(this,String.format("abata_id_%d",i+1),"id"));
			abaName[i] = (TextView)findViewById(RE_ResourceId.getId(this,String.format("abata_name_%d",i+1),"id"));
			abaArea[i] = (ViewGroup)findViewById(RE_ResourceId.getId(this,String.format("abata_area_%d",i+1),"id"));
			abaBuy[i] = (Button)findViewById(RE_ResourceId.getId(this,String.format("abata_buy_btn_%d",i+1),"id"));	
			
			// The touch listener on each slot passes events to the fling detector, so a swipe that
			// starts on an item still turns the page.
			abaArea[i].setOnTouchListener(this);
		}			
		abaPageView = (TextView)findViewById(R.id.ataba_page);

			//ボタン
		btnNext = (Button)findViewById(R.id.aba_btn_next);
		btnPrev = (Button)findViewById(R.id.aba_btn_prev);
		//top info
		topInfo = (RE_PT_TopInfo)findViewById(R.id.aba_top_info);
		topInfo.setType(RE_PT_TopInfo.TYPE_NON);
		//クリックリスナ
		for(int i=0;i<MAX_IMG;i++){
			abaArea[i].setOnClickListener(this);
			abaBuy[i].setOnClickListener(this);
		}
		btnNext.setOnClickListener(this);
		btnPrev.setOnClickListener(this);
		//リストID
		listIds = new RE_ListIds(this);
		//音設定
		sndOpen = new RE_SoundPlay(this,R.raw.se_open);
		sndHelp = new RE_SoundPlay(this,R.raw.se_help); 
	}
	//ボタン
	private void setButton(){
		bb.setBtnImgCL(R.drawable.re_btm_btn_prev);
		bb.setBtnImgC(R.drawable.re_btm_btn_next);
		bb.setBtnImgCR(R.drawable.re_btm_btn_list_change);
	}
	/**クリック*/
	@Override
	public void onClick(View v) {
		// Clicks are routed by the view's tag string, not by view id. The bottom buttons, the
		// title buttons, the item slots and the buy buttons each carry their own tag.
		if(v.getTag().equals(getString(R.string.re_bottom_tag_center_l))){
			//前
			prev();
		}else if(v.getTag().equals(getString(R.string.re_bottom_tag_center))){
			//次
			next();			
		}else if(v.getTag().equals(getString(R.string.re_bottom_tag_center_r))){
			//購入ボタン切替
			buyFlg = (buyFlg)? false:true;
			// Toggling buy mode only updates the visible slots' buy buttons; it does not reload
			// the data.
			dispBuy();
			sndOpen.start();
		}else if(v.getTag().equals(getString(R.string.re_title_tag_right))){
			//ヘルプへ
			as = new RE_ActivityStart(this, RE_HelpActivity.class);
			//ヘルプ
			as.putExtra(4);	
			as.orverAct();
			//音
			sndHelp.start();
		}else if(v.getTag().equals(getString(R.string.re_title_tag_left))){
			//debug
			RE_ItemUse.add(this,RE_ItemUse.ITEM_EGG_POP);
			RE_ItemUse.add(this,RE_ItemUse.ITEM_EGG_SLEEP);
			RE_ItemUse.add(this,RE_ItemUse.ITEM_DYCE_PLUS);
			RE_ItemUse.add(this,RE_ItemUse.ITEM_DYCE_SLOW);
			RE_ItemUse.add(this,RE_ItemUse.ITEM_GROW_UP);
			RE_PointExec.addPoint(this,10000);
		}else{
			if(v.getTag().toString().startsWith(getString(R.string.re_aba_tag_img))){
				// The tag's numeric suffix is the 1-based slot. For example, suffix 3 on page 1
				// gives 9 + 3 - 1 = item 11. Only unlocked items open the viewer.
				int no = abaPage*MAX_IMG+RE_UtilMethod.atoi(v.getTag().toString().substring(getString(R.string.re_aba_tag_img).length())) -1;
				//表示中
				if(dispItem.size() > no && dispItem.get(no).disp){
					sndOpen.start();
					as = new RE_ActivityStart(this,RE_AbataShowActivity.class);
					as.putExtra(dispItem.get(no).name);
					as.putExtra(dispItem.get(no).imgId);
					as.orverAct();
				}
			//buy
			}else if(v.getTag().toString().startsWith(getString(R.string.re_aba_tag_buy))){
				// RE_ListBuyActivity reads the category from key index 0 and the item number from
				// key index 1, so the two extras are added in that order.
				int no = abaPage*MAX_IMG+RE_UtilMethod.atoi(v.getTag().toString().substring(getString(R.string.re_aba_tag_buy).length())) -1;
				if(dispItem.size() > no){
					sndOpen.start();
					as = new RE_ActivityStart(this,RE_ListBuyActivity.class);
					as.putExtra(dispItem.get(no).ctg);
					as.putExtra(dispItem.get(no).no);
					as.orverAct();
				}
			}
		}
		// This check runs after the chain above, so the page-button tags are also handled here.
		if(v.getTag().equals(getString(R.string.re_aba_tag_next))){
			next();
		}else if(v.getTag().equals(getString(R.string.re_aba_tag_prev))){
			prev();
		}
	}
	public void onBtnAppc(View v) {
		// In default or paid mode the list screen is simply started again; otherwise the appC web
		// page is opened.
		if(RE_Flg.isDefault(this) || RE_Flg.isPay(this)){
			//広告表示されてない場合はreload
			as = new RE_ActivityStart(this, RE_AbataListActivity.class);
			as.startAct();				
			
		}else{
			appCCloud.Ad.callWebActivity();
		}
	}

	//next
	private void next(){
		///次ページ
		abaPage++;
		//表示上限の場合
		if(abaPage >= getMaxPage()){
			//次カテゴリーへ
			abaCtg++;
			//カテゴリー上限の場合は戻す
			if(abaCtg >= listIds.getCtgValue()){
				// Past the last page of the last category, the index is clamped and the last page
				// is shown again.
				abaCtg = listIds.getCtgValue()-1;
				loadData(getCtg());
				abaPage = getMaxPage()-1;
			}else{
				loadData(getCtg());
				abaPage = 0;
			}
		}
		//画面更新
		setPage();
		//seをならす
		sePage.start(R.raw.se_page_next);
	}
	//prev
	private void prev(){
		// Before the first page, the previous category is loaded at its last page. At category 0,
		// the view stays on page 0.
		abaPage--;
		//表示下限の場合
		if(abaPage < 0){
			//前カテゴリーへ
			abaCtg--;
			//カテゴリー下限の場合は戻す
			if(abaCtg < 0){
				abaCtg = 0;
				loadData(getCtg());
				abaPage = 0;
			}else{
				loadData(getCtg());
				abaPage = getMaxPage()-1;
			}
		}
		//画面更新
		setPage();
		//SEをならす
		sePage.start(R.raw.se_page_next);
	}

	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		/**戻るをタッチ*/
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//日本語の場合クロスプロモ実装
			if(getString(R.string.language).equals("ja")){			
				//無料版の場合
				if(RE_Flg.isFree(this)){
					appCCloud.Ad.callCutinFinish();
					//フリー版以外(続けて戻るが押されたら終了)
				}else{
					// While not in the free mode, the first back press shows a toast for 2000 ms,
					// and a back press while getFinish() reports true closes the screen.
					if(!fToast.getFinish()){
						fToast = RE_FinishToast.makeText(this,R.string.re_finish_toast,2000l);
						fToast.show();
					}else{
						finish();
					}
				}
				//海外の場合直に広告表示
			}else{
				// When the language resource is not "ja", back opens the pay info screen, which
				// can end this screen through onActivityResult.
				new RE_ActivityStart(this,PayInfoActivity.class).orverAct(REQ_END);
				return false;
			}


				
		}
		return false;
	}
	//リザルト
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch(requestCode){
			case REQ_END:
				if(resultCode == REQ_END){
					finish();
				}
				break;
		}
	}
	public boolean onTouch(View v, MotionEvent e) {
		// Returning false lets the view's own click handling still run after the gesture detector
		// has seen the event.
		gesDetect.onTouchEvent(e);
		return false;
	}
	//タッチイベントをジェスチャーへ渡す
	public boolean onTouchEvent(MotionEvent e) {
		gesDetect.onTouchEvent(e);
		return false;
	}	
}
