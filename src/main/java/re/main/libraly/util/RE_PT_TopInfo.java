/*
 * A compound view that inflates a header showing the stored point balance plus a title, level and
 * frame colour for one of three sections, or hides its area. setType stores the section and calls
 * refreshInfo, which reads the balance from RE_PointExec and the level from the matching level-up
 * class. Both constructors end in init, which starts on the egg section.
 */
package re.main.libraly.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import re.main.libraly.R;
import re.main.libraly.egg.RE_EggLevelUp;
import re.main.libraly.mypage.RE_MyPageLevelUp;
import re.main.libraly.sugoroku.RE_SugorokuLevelUp;

/**
 * トップ情報エリア(エッグ、すごろく、マイページで使用している)
 *
 */
public class RE_PT_TopInfo extends LinearLayout {
	/**
	 * Chosen section, one of the TYPE_ values; refreshInfo reads it.
	 */
	private int infoType;
	private Context ct;
	public TextView textLevel;
	public TextView textTitle;
	public TextView textMoney;
	public ViewGroup areaInfo;
	
	/** エリアType 表示(エッグ中) */ 
	public static final int TYPE_EGG  = 0;
	/** エリアType 表示(すごろく中) */
	public static final int TYPE_SUGO = 1;
	/** エリアType 表示(マイページ中) */
	public static final int TYPE_MYDATA = 2;
	/** エリアType 非表示 */ 
	public static final int TYPE_NON  = 3;
	
	/**
	 * コンストラクタ
	 * 初期化処理
	 * @param context
	 * @param attrs
	 */
	public RE_PT_TopInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		ct = context;
		init(attrs);
	}
	
	/**
	 * コンストラクタ
	 * 初期化処理
	 * @param context
	 */
	public RE_PT_TopInfo(Context context) {
		super(context);
		ct = context;
		init(null);
	}
	
	/**
	 * 初期化処理
	 * レイアウトを割り当て、エッグ表示で初期化する。
	 * @param attrs 属性（null可）
	 */
	private void init(AttributeSet attrs){
		//レイアウトの割り当て
		LayoutInflater inflater =
			(LayoutInflater)ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates into this view itself, so the lookups below search its own children.
		inflater.inflate(R.layout.re_top_info, this);
		
		textLevel = (TextView)findViewById(R.id.top_info_lv);
		textTitle = (TextView)findViewById(R.id.top_info_title);
		textMoney = (TextView)findViewById(R.id.top_info_money);
		areaInfo = (ViewGroup)findViewById(R.id.top_info_area);
		
		//属性設定系
		if (attrs != null){
			TypedArray ta = ct.obtainStyledAttributes(attrs, R.styleable.re_InputParts);
			ta.recycle();
		}
		setType(TYPE_EGG);
	}
	
	/**
	 * 表示タイプの設定
	 * タイプを設定し、表示を更新する。
	 * @param type タイプ
	 */
	public void setType(int type){
		infoType = type;
		refreshInfo();
	} 
	/**
	 * ポイント設定
	 * 現在のポイントを設定する。
	 * @param point ポイント
	 */
	public void setPoint(int point){
		// Changes only the shown text; the next refreshInfo replaces it with the stored balance.
		textMoney.setText(""+point);
	}

	
	public void refreshInfo() {
		//所持金を更新
		textMoney.setText(""+RE_PointExec.getPoint(ct));
		//タイプによってレベルと種類を設定する。
		switch (infoType) {
		case TYPE_EGG:
			textTitle.setText(R.string.re_top_info_egg);
			// Stored levels count from zero, so the shown level is one higher: a stored 0 displays
			// as the level prefix followed by 1.
			textLevel.setText(ct.getString(R.string.re_top_info_lv)+(RE_EggLevelUp.getLevel(ct)+1));
			areaInfo.setBackgroundResource(R.drawable.re_frame_green);
			areaInfo.setVisibility(View.VISIBLE);
			break;
		case TYPE_SUGO:
			textTitle.setText(R.string.re_top_info_sugo);
			textLevel.setText(ct.getString(R.string.re_top_info_lv)+(RE_SugorokuLevelUp.getLevel(ct)+1));
			areaInfo.setBackgroundResource(R.drawable.re_frame_brown);
			areaInfo.setVisibility(View.VISIBLE);
			break;
		case TYPE_MYDATA:
			textTitle.setText(R.string.re_top_info_my);
			textLevel.setText(ct.getString(R.string.re_top_info_lv)+(RE_MyPageLevelUp.getLevel(ct)+1));
			areaInfo.setBackgroundResource(R.drawable.re_frame_blue);
			areaInfo.setVisibility(View.VISIBLE);
			 break;
		case TYPE_NON:
			// GONE removes the area from the layout; any later type that shows it sets it back to
			// VISIBLE.
			areaInfo.setVisibility(View.GONE);
			 break;
		}
	}
	
}
