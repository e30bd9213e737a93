/*
 * Home screen that shows the current avatar, a growth progress bar with a countdown, and routes to
 * the other screens. While the screen is resumed, a background thread posts mainLoop to the UI
 * thread every second to refresh the bar and text from TimeCountMyPage, and onPause stops that
 * thread. The avatar grows directly when the timer allows it, or after a confirmation screen
 * returns RESULT_OK, in which case onActivityResult first charges the point cost or consumes the
 * grow item. Title and bottom bar buttons are dispatched in onClick by comparing view tags with
 * string resources, and the back key chooses an exit path by language and free status.
 */
package re.main.libraly.mypage;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import jp.co.brineren.PayInfoActivity;
import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;

import net.app_c.cloud.sdk.AppCCloud;

import re.main.libraly.R;
import re.main.libraly.abata.RE_Abata;
import re.main.libraly.abata.RE_AbataListActivity;
import re.main.libraly.abata.RE_ListFlag;
import re.main.libraly.abata.RE_ListIds;
import re.main.libraly.flg.RE_Flg;
import re.main.libraly.gameutil.TimeCountMyPage;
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
import re.main.libraly.util.TwiPostWithBitmap;

public class RE_MyPageActivity extends Activity implements View.OnClickListener{
	/**
	 * 基点のマイページ
	 */
	
	//定数
	private static final int REQ_END = 99;
	
	/**
	 * Request codes that tell the onActivityResult branches apart; each must stay distinct.
	 */
	private static final int REQUEST_ITEM = 1;
	private static final int REQUEST_POINT = 2;
	private static final int REQUEST_RETURN = 3;
	
	//ポイント交換数
	public static final int COST_GROW = 300;
	public static final int COST_RELOT = 500;
	
	//変数
	private RE_PT_TitleBar tb;
	private RE_PT_BtmBtn bb;
	
	private ImageView abataImage;
	private ImageView newImage;
	
	private TextView growExp;
	private ProgressBar growBar;
	
	private RE_SoundPlay sndHelp;
	private RE_SoundPlay sndOpen;
	
	private RE_PT_TopInfo topInfo;
	private TimeCountMyPage tCnt;
	
	private Handler handler;
	/**
	 * volatile because the UI thread writes it in stopMain while the worker thread reads it in its
	 * loop condition.
	 */
	private volatile boolean mainFlg;
	private Thread mainThread;
	
	//Admob用
	private AdMobDisp admob;
	
	private RE_ActivityStart as;
	
	private RE_FinishToast fToast;
	
	//SE
	private RE_SePlay sePlay;
	
	//AppC
	private AppCCloud appCCloud;
	
	//広告ウォール
	private IconLoader<Integer> myIconLoader;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.re_mypage);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		fToast = new RE_FinishToast();
		handler = new Handler();
		
		abataImage = (ImageView)findViewById(R.id.my01_abata_image);
		newImage = (ImageView)findViewById(R.id.my01_new_image);
		
		growExp = (TextView)findViewById(R.id.my01_abata_next);
		growBar = (ProgressBar)findViewById(R.id.my01_abata_grow_bar);
		// The bar uses a 0–100 scale, so the values from tCnt.getBar are shown against a maximum
		// of 100.
		growBar.setMax(100);
		growBar.setProgress(0);
		
		topInfo = (RE_PT_TopInfo)findViewById(R.id.my_top_info);
		topInfo.setType(RE_PT_TopInfo.TYPE_MYDATA);
		
		setViewId();
		
		//ログインボーナス（1日1回）
		RE_PointExec.checkDate(this);
		
		//Admob設定
        tCnt = new TimeCountMyPage(this);
        
        admob =  new AdMobDisp(this);
        admob.startAdMob();
        
        
        //AppC
        appCCloud = new AppCCloud(this).start();
        
        // The loader is built once here; onResume starts its loading and onPause stops it, so it
        // must exist before the first resume.
        if(myIconLoader == null){
            myIconLoader = new IconLoader<Integer>("YOUR_MEDIA_CODE",this );
            IconCell iconCell = (IconCell) findViewById( R.id.icon_test );
            iconCell.addToIconLoader( myIconLoader );
            myIconLoader.setRefreshInterval( 60 );
        }
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		//DLCutronの初期化
		if(RE_Flg.isFree(this)){
			appCCloud.Ad.initCutin();
		}
		
		dispAbata();
		// A new worker thread is created on every resume and paired with stopMain in onPause, so
		// no thread outlives the visible screen.
		startMain();
		topInfo.refreshInfo();
		
		//SE設定
		sePlay = new RE_SePlay(this);
		sePlay.load(R.raw.se_grow);
		
		myIconLoader.startLoading();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		sePlay.remove();
		stopMain();
		myIconLoader.stopLoading();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		admob.stopAdMob();
		sndHelp.release();
		sndOpen.release();
		bb.release();
	}
	
    /**
     * Google Analytics
     */
    @Override
    public void onStart(){
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }
    @Override
    public void onStop(){
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
	
	private void startMain(){
		// A background thread posts mainLoop to the UI thread once per second while mainFlg is
		// set. onPause clears the flag, wakes the thread and waits until it has exited.
		mainFlg = true;
		mainThread = new Thread( new Runnable() {
		    @Override
		    public void run() {
		    	while(mainFlg){
		    		handler.post( new Runnable() {
	                    @Override
	                    public void run() {
		                    mainLoop();
	                    }
		    		});
		    		// The interrupt from stopMain cuts this sleep short, so the loop rechecks
		    		// mainFlg at once instead of after up to a full second.
		    		try{
		    			Thread.sleep( 1000 );
		    		}catch(InterruptedException e){}
		    	}
		    }
		});
		mainThread.start();
	}
	
	private void stopMain(){
		mainFlg = false;
		mainThread.interrupt();
		try{
			// join blocks the UI thread until the worker exits, so no second worker can run
			// alongside it after the next resume.
			mainThread.join();
		}catch(InterruptedException e){}
	}
	
	private void mainLoop(){
		growBar.setProgress(tCnt.getBar());
		growExp.setText(String.format(getString(R.string.re_my01_next),
			tCnt.getSecond()));
	}
	
	private void dispAbata(){
		abataImage.setImageResource(RE_Abata.getAbataId(this));
		// INVISIBLE rather than GONE keeps the badge's layout space, so the avatar does not shift
		// when the badge toggles.
		if(RE_Abata.getNew(this)){
			newImage.setVisibility(View.VISIBLE);
		}else{
			newImage.setVisibility(View.INVISIBLE);
		}
	}
	
	private void setViewId(){
		tb = new RE_PT_TitleBar(this);
		tb.setTitle(R.string.re_my01_title);
		tb.setTitleColor(R.drawable.re_title_blue);
		tb.setBtnRight(R.string.re_util_help);
		// The left title button exists only in debug mode; its tag is handled in onClick by
		// marking every list complete.
		if(RE_Flg.isDebug()){
			tb.setBtnLeft(R.string.re_util_debug);
		}
		
		sndOpen = new RE_SoundPlay(this,R.raw.se_open);
		sndHelp = new RE_SoundPlay(this,R.raw.se_help);
		
		bb = new RE_PT_BtmBtn(this);
		setButton();
	}
	
	private void setButton(){
		bb.setBtnImgCL(R.drawable.re_btm_btn_level);
		bb.setBtnImgC(R.drawable.re_btm_btn_item);
		bb.setBtnImgR(R.drawable.re_btm_btn_util_list);
	}
	
	/**
	 * flg is true only for timer-driven growth, where useDyce consumes the timer; the item and
	 * point paths pass false and leave the timer untouched.
	 */
	private void grow(boolean flg){
		if(flg){
			tCnt.useDyce();
		}
		
		// When nextAbataType reports a new avatar type at the current level, the reveal screen
		// receives its list name and image.
		if(RE_Abata.nextAbataType(this,RE_MyPageLevelUp.getLevel(this))){
			as = new RE_ActivityStart(this,RE_MyPageOpenActivity.class);
			as.putExtra(RE_Abata.getAbataListName(this));
			as.putExtra(RE_Abata.getAbataListImage(this));
			as.orverAct();
			sndOpen.start();
		}
		dispAbata();
		
        Tracker easyTracker = EasyTracker.getInstance(this);
        easyTracker.send(MapBuilder
            .createEvent("click", "piyo_g", "grow", null)
            .build()
        );
	}
	
	/**
	 * Rerolls the avatar at the current level and redraws it; the point cost is deducted before
	 * this call in onActivityResult.
	 */
	private void relot(){
		RE_Abata.Relot(this, RE_MyPageLevelUp.getLevel(this));
		dispAbata();
		
        Tracker easyTracker = EasyTracker.getInstance(this);
        easyTracker.send(MapBuilder
            .createEvent("click", "piyo_g", "relot", null)
            .build()
        );
	}
	
	public void btnGrow(View v){
		// If the timer allows growth, it grows at once with a sound; otherwise the point screen
		// opens with cost 300, the current points and a label, and its answer arrives under
		// REQUEST_POINT.
		if(tCnt.getFlg()){
			sePlay.start(R.raw.se_grow);
			grow(true);
		}else{
			as = new RE_ActivityStart(this,RE_MyPagePointActivity.class);
			as.putExtra(COST_GROW);
			as.putExtra(RE_PointExec.getPoint(this));
			as.putExtra(getString(R.string.re_my02_point_grow));
			as.orverAct(REQUEST_POINT);
			sndOpen.start();
		}
	}
	
	public void btnReturn(View v){
		// With no else branch, the button does nothing when a reroll is not allowed.
		if(RE_Abata.ableToRelot(this)){
			as = new RE_ActivityStart(this,RE_MyPagePointActivity.class);
			as.putExtra(COST_RELOT);
			as.putExtra(RE_PointExec.getPoint(this));
			as.putExtra(getString(R.string.re_my02_point_relot));
			as.orverAct(REQUEST_RETURN);
			sndOpen.start();
		}
	}
	
	/*
	 * SNS
	 * 
	 */ 
	public void btnSns(View v){
		int id = RE_Abata.getAbataId(this);
		String name = getString(R.string.re_my01_sns_name);
		String msg = getString(R.string.re_my01_sns_msg)
			+getString(R.string.app_url);
		TwiPostWithBitmap.twiPostWithBitmap(this, id, name, msg);
	}
	
	/*
	 * ボタンの処理
	 * 
	 */ 
	@Override
	public void onClick(View v) {
		// Every clickable view routed here needs a non-null tag, since getTag is dereferenced
		// before any comparison.
		if(v.getTag().equals(getString(R.string.re_bottom_tag_center_l))){
			//レベル
			as = new RE_ActivityStart(this,RE_MyPageLevelUpActivity.class);
			as.orverAct();
			sndOpen.start();
		}else if(v.getTag().equals(getString(R.string.re_bottom_tag_center))){
			//アイテム
			as = new RE_ActivityStart(this,RE_ItemUseActivity.class);
			// The item screen gets ITEM_GROW_UP, and a RESULT_OK under REQUEST_ITEM later removes
			// that same item.
			as.putExtra(RE_ItemUse.ITEM_GROW_UP);
			as.orverAct(REQUEST_ITEM);
			sndOpen.start();
			
            Tracker easyTracker = EasyTracker.getInstance(this);
            easyTracker.send(MapBuilder
                .createEvent("click", "button", "item", null)
                .build()
            );
		}else if(v.getTag().equals(getString(R.string.re_bottom_tag_center_r))){
			//意味なし
		}else if(v.getTag().equals(getString(R.string.re_bottom_tag_right))){
			as = new RE_ActivityStart(this,RE_ItListActivity.class);
			as.putExtra(RE_ListIds.LIST_ABATA);
			as.orverAct();
			sndOpen.start();
		}else if(v.getTag().equals(getString(R.string.re_title_tag_right))){
			as = new RE_ActivityStart(this,RE_HelpActivity.class);
			// Opens the help screen with page index 3.
			as.putExtra(3);
			as.orverAct();
			sndHelp.start();
			
            Tracker easyTracker = EasyTracker.getInstance(this);
            easyTracker.send(MapBuilder
                .createEvent("click", "button", "list", null)
                .build()
            );
		}else if(v.getTag().equals(getString(R.string.re_title_tag_left))){
			// Debug action: writes each list's completion flag value for all five lists, marking
			// them all complete.
			RE_ListFlag.setFlg(this,RE_ListFlag.COMP_FLG[RE_ListIds.LIST_ABATA],RE_ListIds.LIST_ABATA);
			RE_ListFlag.setFlg(this,RE_ListFlag.COMP_FLG[RE_ListIds.LIST_CAT],RE_ListIds.LIST_CAT);
			RE_ListFlag.setFlg(this,RE_ListFlag.COMP_FLG[RE_ListIds.LIST_CHICK],RE_ListIds.LIST_CHICK);
			RE_ListFlag.setFlg(this,RE_ListFlag.COMP_FLG[RE_ListIds.LIST_MARK],RE_ListIds.LIST_MARK);
			RE_ListFlag.setFlg(this,RE_ListFlag.COMP_FLG[RE_ListIds.LIST_FLAG],RE_ListIds.LIST_FLAG);
		}
		
	}
	
	public void onBtnAppc(View v){
		// Default or paid users open the avatar list; everyone else is sent to the AppC web
		// activity.
		if(RE_Flg.isDefault(this)||RE_Flg.isPay(this)){
			as = new RE_ActivityStart(this,RE_AbataListActivity.class);
			as.startAct();
		}else{
			appCCloud.Ad.callWebActivity();
		}
	}
	
	 /**
     * 他のActivityからの結果取得
     * 
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	if(requestCode==REQUEST_ITEM){
    		//アイテム使用
    		if(resultCode==RESULT_OK){
    			// The grow item matches the one sent when the item screen was opened.
    			RE_ItemUse.remove(this, RE_ItemUse.ITEM_GROW_UP);
    			grow(false);
    		}
    	}else if(requestCode==REQUEST_POINT){
    		if(resultCode==RESULT_OK){
    			// Example: a RESULT_OK under REQUEST_POINT deducts 300 points, then grows without
    			// consuming the timer.
    			RE_PointExec.removePoint(this, COST_GROW);
    			grow(false);
    		}
    	}else if(requestCode==REQUEST_RETURN){
    		if(resultCode==RESULT_OK){
    			RE_PointExec.removePoint(this, COST_RELOT);
    			relot();
    		}
    	}else if(requestCode==REQ_END){
    		// The result must also equal 99; any other result code leaves this screen open.
    		if(resultCode==REQ_END){
    			finish();
    		}
    	}
    }
    
    /**
     * Back isFree処理
     * 
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	       	
        	// In Japanese, free users get the AppC exit cut-in; other users need two presses,
        	// where the first shows a 2000 ms toast and a press while getFinish is true finishes.
        	if(getString(R.string.language).equals("ja")){
        		if(RE_Flg.isFree(this)){
        			//DLCutron
            		appCCloud.Ad.callCutinFinish();
            	}else{
            		if(!fToast.getFinish()){
            			fToast = RE_FinishToast.makeText(this, R.string.re_finish_toast, 2000L);
            			fToast.show();
            		}else{
            			finish();
            		}
            	}
        	}else{
        		// Outside Japanese, the back key opens PayInfoActivity, and this screen finishes
        		// only if that screen returns REQ_END.
        		RE_ActivityStart as = new RE_ActivityStart(this,PayInfoActivity.class);
            	as.orverAct(REQ_END);
        	}
        }
        
        // super.onKeyDown is never called, so Activity's default back handling is not reached
        // through this method for any key.
        return false;
    }
}
