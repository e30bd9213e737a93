/*
 * Cycles goal names as a lottery display. startRoll starts a thread that wakes every 80 ms and
 * posts lotText to the Handler created in init, which runs it on the thread that built the view.
 * stopRoll clears the volatile runFlg, interrupts the sleep and joins the thread. lotText moves
 * goalId forward cyclically, skipping disId and, while chanceFlg is set, goals whose bit in
 * goneFlg is set. setGoalDataList must supply at least one name before startRoll, because lotText
 * reads goalList.
 */
package re.main.libraly.sugoroku;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import re.main.libraly.R;

/**	
* ゴールを抽選するクラス<br>
*/
public class RE_SugorokuGoalLot
	extends FrameLayout {
	private Context ct;
	/**	ゴールデータ */
	private TextView goalText;
	/**	ゴールリスト */
	private List<String> goalList;
	/**	各ゴール到達状態リスト */
	private long goneFlg;
	/**	ハンドラ */
	private Handler handler;
	/**	実行フラグ */
	private volatile boolean runFlg;
	/**	抽選スレッド */
	private Thread rollThread;
	/**	チャンスフラグ */
	private boolean chanceFlg;
	/**	ゴールのID */
	private int goalId;
	/**	除外のID */
	private int disId;
	// -------------- //
	// - コンストラクタ - //
	// -------------- //
	public RE_SugorokuGoalLot(Context c) {
		super(c);
		ct = c;
		init(null);
	}
	
	public RE_SugorokuGoalLot(Context c, AttributeSet attr) {
		super(c,attr);
		ct = c;
		init(attr);
	}
	
	// -------------- //
	// - 初期設定等 - //
	// -------------- //
	private void init(AttributeSet attr) {
		LayoutInflater inflater = (LayoutInflater)ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.re_sugoroku_goallot,this);
		//データ読込 
		goalText = (TextView)findViewById(R.id.sugoroku_goal_text);
		//リスト初期化 
		goalList = new ArrayList<String>();
		//スレッドの設定 
		handler = new Handler();
		//フラグ設定 
		chanceFlg = false;
		//設定値の取得 
		if (attr != null) {
			//タイプドアレイ 
			TypedArray _ta = ct.obtainStyledAttributes(attr,R.styleable.re_InputParts);
			//---- 
			_ta.recycle();
		}
	}
	
	// -------------- //
	// - 動作処理等 - //
	// -------------- //
	/**	抽選開始 */
	public void startRoll() {
		runFlg = true;
		//新規スレッドの作成 
		rollThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (runFlg) {
					try {
						Thread.sleep(80);
					} catch (InterruptedException e) {}
					//メインスレッドで描画 
					handler.post(new Runnable() {
						@Override
						public void run() {
							//文字列変更 
							lotText(chanceFlg);
						}
					});
				}
			}
		});
		rollThread.start();
	}
	/**	抽選停止 */
	public void stopRoll() {
		runFlg = false;
		// Waits for the thread, so a quick startRoll never leaves two rolling.
		rollThread.interrupt();
		try {
			rollThread.join();
		} catch (InterruptedException e) {}
	}
	/**	文字列変更 */
	private void lotText(boolean flg) {
		//ゴールIDの変更 
		for (int i=0;i<goalList.size();i++) {
			// Tries at most goalList.size() steps. Example: 3 goals, goalId 0 and disId 1: the
			// first step reaches 1 and is skipped, and the second accepts 2. If every candidate is
			// rejected, a full lap returns goalId to its starting value, which is shown anyway.
			goalId++;
			if (goalList.size() <= goalId) {
				goalId = 0;
			}
			if ((goalId != disId)
				&& (!flg || (goneFlg & (1L<<goalId)) == 0)) {
				break;
			}
		}
		goalText.setText(goalList.get(goalId));
		// Red marks goals already reached, where bit goalId is set in goneFlg.
		if ( (goneFlg & (1L<<goalId)) != 0) {
			goalText.setTextColor(Color.RED);
		} else {
			goalText.setTextColor(Color.BLACK);
		}
	}
	
	/**	IDを取得 */
	public int getNum() {
		return goalId;
	}
	
	/**	ゴールデータ設置 */
	public void setGoalDataList(String[] data, int dis, long flg) {
		// Names are appended to any already in goalList; their order gives the goal ids used by
		// disId, goneFlg and getNum.
		disId = dis;
		goneFlg = flg;
		for (int i=0;i<data.length;i++) {
			goalList.add(data[i]);
		}
	}
	
	/**	チャンスフラグ設定 */
	public void setChence(boolean flg) {
		chanceFlg = flg;
	}
}
