/*
 * Drives a two-row bottom button bar on the given activity: a top row and a move row, and only one
 * row is visible at a time. The constructor looks up both rows' buttons by id, routes their
 * clicks, and starts on the top row. onClick then either switches rows on the two left buttons or
 * opens one of three screens from the move row, playing a shared opening sound. The public set,
 * remove and clickable methods change single top-row buttons, and release frees the sound used by
 * these clicks.
 */
package re.main.libraly.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import re.main.libraly.R;
import re.main.libraly.egg.RE_EggHarvestActivity;
import re.main.libraly.flg.RE_Flg;
import re.main.libraly.mypage.RE_MyPageActivity;
import re.main.libraly.sound.RE_SoundPlay;
import re.main.libraly.sugoroku.RE_SugorokuActivity;

/**
 * 下のボタンエリア
 * 画面下部のフレームを呼び出すクラス
 *
 */
public class RE_PT_BtmBtn implements View.OnClickListener{
	/**
	 * Host activity; it must implement View.OnClickListener, because four top-row buttons hand
	 * their clicks to it.
	 */
	private Activity act;
	public Button btntest;
	private ImageButton btnRight;
	private ImageButton btnCenterR;
	private ImageButton btnCenter;
	private ImageButton btnCenterL;
	private ImageButton btnLeft;
	private ImageButton mBtnRight;
	private ImageButton mBtnCenterR;
	private ImageButton mBtnCenter;
	private ImageButton mBtnCenterL;
	private ImageButton mBtnLeft;
	private ViewGroup areaBtn;
	private ViewGroup areaMove;
	/**
	 * True while the move row is shown; only changeBtn writes it.
	 */
	private boolean moveFlg;
	private boolean freeFlg;
	private boolean defaultFlg; 
	private RE_ActivityStart as;
	/**
	 * Sound played on row switches and screen launches; freed by release.
	 */
	private RE_SoundPlay snd;
	/**
	 * コンストラクタ
	 * 初期化処理を行う。
	 * @param activity アクティビティ
	 */
	public RE_PT_BtmBtn(Activity activity) {
		act = activity;
		btnRight = (ImageButton)act.findViewById(R.id.bottom_right);
		btnCenterR = (ImageButton)act.findViewById(R.id.bottom_center_r);
		btnCenter = (ImageButton)act.findViewById(R.id.bottom_center);
		btnCenterL = (ImageButton)act.findViewById(R.id.bottom_center_l);
		btnLeft = (ImageButton)act.findViewById(R.id.bottom_left);
		// The right and centre buttons report to the activity, while the left one is handled by
		// onClick here to open the move row.
		btnRight.setOnClickListener((View.OnClickListener)act);
		btnCenterR.setOnClickListener((View.OnClickListener)act);
		btnCenter.setOnClickListener((View.OnClickListener)act);
		btnCenterL.setOnClickListener((View.OnClickListener)act);
		btnLeft.setOnClickListener(this);
		
		mBtnRight = (ImageButton)act.findViewById(R.id.bottom_move_right);
		mBtnCenterR = (ImageButton)act.findViewById(R.id.bottom_move_center_r);
		mBtnCenter = (ImageButton)act.findViewById(R.id.bottom_move_center);
		mBtnCenterL = (ImageButton)act.findViewById(R.id.bottom_move_center_l);
		mBtnLeft = (ImageButton)act.findViewById(R.id.bottom_move_left);
		// The move row's right button gets no listener here; only its image may change below.
		mBtnCenterR.setOnClickListener(this);
		mBtnCenter.setOnClickListener(this);
		mBtnCenterL.setOnClickListener(this);
		mBtnLeft.setOnClickListener(this);
		
		areaBtn = (ViewGroup)act.findViewById(R.id.bottom_area_btn);
		areaMove = (ViewGroup)act.findViewById(R.id.bottom_area_move);
		
		freeFlg = RE_Flg.isFree(act);
		defaultFlg = RE_Flg.isDefault(act);
		
		// In free and non-default mode the move row's right button shows a different image.
		if (freeFlg && (!defaultFlg)){
			mBtnRight.setImageResource(R.drawable.re_btm_btn_appc);
		}
		snd = new RE_SoundPlay(act, R.raw.se_open);
		// Starts with the top row visible and the move row gone.
		changeBtn(false);
	}
	
	/**
	 * ボタン動作
	 * 上段と下段のボタンを入れ替える。
	 * @param move 下段ボタン表示できるかどうか
	 */
	private void changeBtn(boolean move) {
		moveFlg = move;
		// Exactly one row is visible; GONE also releases the hidden row's layout space.
		if (moveFlg){
			areaBtn.setVisibility(ViewGroup.GONE);
			areaMove.setVisibility(ViewGroup.VISIBLE);
		} else {
			areaBtn.setVisibility(ViewGroup.VISIBLE);
			areaMove.setVisibility(ViewGroup.GONE);
		}
		
	}

	/**
	 * ボタン動作
	 * 上段と下段のボタンを入れ替える。
	 */
	public void chageBtn(){
		// Flips whichever row is showing, for example from the top row to the move row and back.
		changeBtn(!moveFlg);
	}
	
	/**
	 * ボタンイメージの変更（右ボタン）
	 * @param id 画像リソースID
	 */
	public void setBtnImgR(int id){
		// Visibility is restored first, so an image set after removeButtonR is shown again.
		btnRight.setVisibility(ViewGroup.VISIBLE);
		btnRight.setImageResource(id);
	}
	/**
	 * ボタン削除
	 */
	public void removeButtonR(){
		// INVISIBLE hides the button but keeps its place, so the other buttons don't shift.
		btnRight.setVisibility(ViewGroup.INVISIBLE);
	}
	/**
	 * タッチ動作可能判定
	 * タッチ動作（フォーカス）の可能・不可能を設定する。
	 * @param flg タッチ可能フラグ
	 */
	public void setClickableR(boolean flg){
		// All three flags are set together, so when false the button takes neither taps nor focus.
		btnRight.setClickable(flg);
		btnRight.setFocusable(flg);
		btnRight.setEnabled(flg);
	}
	
	/************************のこりはコピペ*************************/
	
	public void setBtnImgCR(int id){
		btnCenterR.setVisibility(ViewGroup.VISIBLE);
		btnCenterR.setImageResource(id);
	}
	public void removeButtonCR(){
		btnCenterR.setVisibility(ViewGroup.INVISIBLE);
	}
	public void setClickableCR(boolean flg){
		btnCenterR.setClickable(flg);
		btnCenterR.setFocusable(flg);
		btnCenterR.setEnabled(flg);
	}
	
	public void setBtnImgC(int id){
		btnCenter.setVisibility(ViewGroup.VISIBLE);
		btnCenter.setImageResource(id);
	}
	public void removeButtonC(){
		btnCenter.setVisibility(ViewGroup.INVISIBLE);
	}
	public void setClickableC(boolean flg){
		btnCenter.setClickable(flg);
		btnCenter.setFocusable(flg);
		btnCenter.setEnabled(flg);
	}
	
	public void setBtnImgCL(int id){
		btnCenterL.setVisibility(ViewGroup.VISIBLE);
		btnCenterL.setImageResource(id);
	}
	public void removeButtonCL(){
		btnCenterL.setVisibility(ViewGroup.INVISIBLE);
	}
	public void setClickableCL(boolean flg){
		btnCenterL.setClickable(flg);
		btnCenterL.setFocusable(flg);
		btnCenterL.setEnabled(flg);
	}
	
	/**
	 * ボタンリソース解放
	 */
	public void release(){
		snd.release();
	}
	
	/**
	 * ボタンイベント発生
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Buttons are told apart by matching their tag against string resources, so each clicked
		// view needs a non-null tag equal to one of them. For example, a tag equal to
		// re_bottom_tag_left shows the move row.
		if (v.getTag().equals(act.getString(R.string.re_bottom_move_tag_left))){
			changeBtn(false);
			snd.start();
		} else if (v.getTag().equals(act.getString(R.string.re_bottom_tag_left))){
			changeBtn(true);
			snd.start();
		} else if (v.getTag().equals(act.getString(R.string.re_bottom_move_tag_center_l))){
			// A screen is started only when the activity isn't already that screen, and the sound
			// plays only then; tapping the current screen's button does nothing.
			if (!act.getClass().equals(RE_EggHarvestActivity.class)){
				as = new RE_ActivityStart(act, RE_EggHarvestActivity.class);
				as.startAct();
				snd.start();
			}
		} else if (v.getTag().equals(act.getString(R.string.re_bottom_move_tag_center))){
			if (!act.getClass().equals(RE_SugorokuActivity.class)){
				as = new RE_ActivityStart(act, RE_SugorokuActivity.class);
				as.startAct();
				snd.start();
	    	}
		} else if (v.getTag().equals(act.getString(R.string.re_bottom_move_tag_center_r))){
			if (!act.getClass().equals(RE_MyPageActivity.class)){
				as = new RE_ActivityStart(act, RE_MyPageActivity.class);
				as.startAct();
				snd.start();
			}
		}
		
		
	}

}
