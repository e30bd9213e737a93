package re.main.libraly.sugoroku;

import java.util.ArrayList;
import java.util.List;

import re.main.libraly.util.RE_Rand;

/**
 * すごろく用升位置クラス
 */

public class RE_SugorokuPos {
	
	//移動
	private int[] move;
	//表示位置
	public int[] dispPos;
	//イベント種類
	public int type;
	//マップタイプ
	public int mapType;
	// ゴール
	public boolean goal;
	
	//振り分けに使う定数----------------------
	//無印
	public static final int TYPE_NON		= 0;
	//10%アップ
	public static final int TYPE_10EXP		= 1;
	//20%アップ
	public static final int TYPE_20EXP		= 2;
	//アイテム
	public static final int TYPE_ITEM		= 3;
	//マックスタイプ
	public static final int TYPE_MAX		= 4;
	//ゴール
	public static final int TYPE_GOAL		= 99;
	//振り分けに使う定数ここまで----------------------
	
	//抽選確率テーブル
	private static final int[] LOT_TYPE_TBL = {
		0,//None
		60,//10%Up
		30,//20%Up
		10//Item
	};

	/**
	 * コンストラクタ
	 */
	public RE_SugorokuPos(){
		// A default square has -1, no move, in all four directions and map 0.
		init(0,0,RE_SugorokuCt.DONOT_MOVE,RE_SugorokuCt.DONOT_MOVE,RE_SugorokuCt.DONOT_MOVE,RE_SugorokuCt.DONOT_MOVE,0);
	}
	
	/**
	 * コンストラクタ
	 * @param _x 表示X位置
	 * @param _y 表示Y位置
	 * @param _up 上の移動値
	 * @param _down 下の移動値
	 * @param _left 左の移動値
	 * @param _right 右の移動値
	 */
	public RE_SugorokuPos(int _x,int _y,int _up,int _down,int _left,int _right,int map){
		init(_x,_y,_up,_down,_left,_right,map);
	}

	/**
	 * 初期化
	 * @param _x 表示X位置
	 * @param _y 表示Y位置
	 * @param _up 上の移動値
	 * @param _down 下の移動値
	 * @param _left 左の移動値
	 * @param _right 右の移動値
	 */
	public void init(int _x,int _y,int _up,int _down,int _left,int _right,int map){
		dispPos = new int[2];
		dispPos[0] = _x;
		dispPos[1] = _y;
		move = new int[RE_SugorokuCt.P_MAX];
		move[RE_SugorokuCt.P_UP] = _up;
		move[RE_SugorokuCt.P_DOWN] = _down;
		move[RE_SugorokuCt.P_LEFT] = _left;
		move[RE_SugorokuCt.P_RIGHT] = _right;
		
		mapType = map;
		// type is rolled again on every init, and goal is cleared.
		type = setRandPos();
		goal = false;
	}
	
	/**
	 * 実行
	 * @return
	 */
	public int exec(){
		int ret;
		// A goal square reports TYPE_GOAL whatever type was rolled.
		if( goal ){
			ret = TYPE_GOAL;
		}else{
			ret = type;
		}
		return ret;
	}
	
	/**
	 * 移動値の取得
	 * @param go 移動方向
	 * @return
	 */
	public int getMove(int go){
		// Directions are 0 up, 1 down, 2 left, 3 right. Out of range gives -1, the same value as a
		// side with no move.
		if(go < 0 || go >= RE_SugorokuCt.P_MAX){
			return RE_SugorokuCt.DONOT_MOVE;
		}
		return move[go];
	}
	
	/**
	 * 移動値の取得
	 * @return
	 */
	public List<Integer> getMove(){
		// A new list on each call, so changing it does not change this square.
		List<Integer> ret = new ArrayList<Integer>();
		for(int i = 0; i < RE_SugorokuCt.P_MAX; i++){
			ret.add(move[i]);
		}
		return ret;
	}
	/**
	 * 移動値のセット
	 * @param go 移動方向
	 * @param num セットする値
	 */
	public void setMove(int go,int num){
		if(go < 0 || go >= RE_SugorokuCt.P_MAX){
			return;
		}
		move[go] = num;
	}
	
	/**
	 * 移動値の設定
	 * @param up 上の移動値
	 * @param down 下の移動値
	 * @param left 左の移動値
	 * @param right 右の移動値
	 */
	public void setMove(int up,int down,int left,int right){
		move[RE_SugorokuCt.P_UP] = up;
		move[RE_SugorokuCt.P_DOWN] = down;
		move[RE_SugorokuCt.P_LEFT] = left;
		move[RE_SugorokuCt.P_RIGHT] = right;
	}
	
	/**
	 * 事件タイプの決定
	 */
	private int setRandPos(){
		
		int ret = 0;
		int lot = RE_Rand.getRand(100);
		
		if(mapType != 2){
			for(int i=0;i<TYPE_MAX;i++){
				// Weights add up to 100. A draw of 75 passes 0 and 60 (15 left) and ends at 30,
				// giving TYPE_20EXP. A draw above 100 keeps TYPE_NON.
				lot -= LOT_TYPE_TBL[i];
				if(lot <= 0){
					ret = i;
					break;
				}
			}
		//マップタイプ2の場合はアイテム直通
		}else{
			// Map 2 skips the roll and is always an item square.
			ret = TYPE_ITEM;
		}
		
		return ret;
	}

}
