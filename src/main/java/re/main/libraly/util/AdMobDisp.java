/*
 * Fills one of two banner slots in an activity. When RE_Flg reports the free edition, an AdMob
 * AdView or an AppC view is added and the other slot is hidden; otherwise both slots are hidden.
 * The constructor runs init first, then startAdMob loads an AdMob request and stopAdMob releases
 * it.
 */
package re.main.libraly.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import net.app_c.cloud.sdk.AppCCloud;

import re.main.libraly.R;
import re.main.libraly.flg.RE_Flg;

public class AdMobDisp {
	
	//AdMob用
	private LinearLayout	bannerAdmob;	//バナー
	private AdView	adView;
	
	//AppC用
	private LinearLayout	bannerAppc;
	private AppCCloud appCCloud;
	
	private Context			ct;
	
	public AdMobDisp(Activity activity){
		init(activity);
	}
	
	/**
	 * 初期化
	 */
	public void init(Activity activity){
		// バナー
		bannerAdmob = (LinearLayout)activity.findViewById(R.id.banner_admob);
		bannerAppc = (LinearLayout)activity.findViewById(R.id.banner_appc);
		
		ct = activity;
		
		if(RE_Flg.isFree(activity)){
			// 広告の作成
			if(RE_Flg.isAdmob(ct)){
				String admobKey = activity.getString(R.string.admob_id);
				adView = new AdView(activity, AdSize.BANNER, admobKey);
				bannerAdmob.addView(adView);
				
				bannerAppc.setVisibility(View.GONE);
			}
			else{
				//AppC作成
				appCCloud = new AppCCloud(activity).start();
				
				LinearLayout layout = appCCloud.Ad.loadSimpleView("black", "black");
				bannerAppc.addView(layout);
				
				bannerAdmob.setVisibility(View.GONE);
			}
		}
		else{
			bannerAdmob.setVisibility(View.GONE);
			bannerAppc.setVisibility(View.GONE);
		}
	}

	/**
	 * 広告のスタート
	 */
	public void startAdMob(){
		if(RE_Flg.isFree(ct)){
			if(RE_Flg.isAdmob(ct)){
				//Admob
				AdRequest adRequest = new AdRequest();
				// adView exists only if init ran with the same two flags true.
				adView.loadAd(adRequest);			
			}
		}
	}
	
	/**
	 * 広告のストップ
	 */
	public void stopAdMob(){
		if(RE_Flg.isFree(ct) && RE_Flg.isAdmob(ct)){
			//Admob
			if(adView != null){
				adView.destroy();
				// Cleared so that a second stop skips destroy.
				adView = null;
			}				
		}
		else{
			// This branch also runs in the paid edition, where appCCloud was never created and
			// stays null.
			if(appCCloud != null){
				appCCloud.finish();
			}
		}
	}
}
