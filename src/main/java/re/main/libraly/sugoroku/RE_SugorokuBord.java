/*
 * Draws a board game map with a piece marker, a goal marker and one mark view per square, and
 * applies what happens when the piece lands on a square. changeMap reads square rows from string
 * array resources into RE_SugorokuPos objects and matching RE_SugorokuPosView children, then
 * restores the saved piece position from preferences. Square coordinates are kept in a 350 by 300
 * reference space and scaled to the map's measured size, so placement is rerun from
 * onWindowFocusChanged once layout has produced real sizes. setDyceNum loads the step count that
 * movePiece consumes, and execPos applies the current square's effect: points, items, goal marks
 * and saved goal state.
 */
package re.main.libraly.sugoroku;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import re.main.libraly.R;
import re.main.libraly.abata.RE_ListFlag;
import re.main.libraly.abata.RE_ListIds;
import re.main.libraly.item.RE_ItemUse;
import re.main.libraly.util.RE_PointExec;
import re.main.libraly.util.RE_PrefExec;
import re.main.libraly.util.RE_UtilMethod;

public class RE_SugorokuBord
	extends FrameLayout {
	private Context ct;
	/**	マップのデータ */
	public static final int[][] MAX_MAP = {
		new int[] {0,1},
		new int[] {7,2},
		new int[] {19,3}
	};
	public static final int MAP_FLAG = 1;
	//----マップ用---- 
	private static final int MAP_D_IMAGE = 0;
	/**
	 * Column indexes into each MAP_DATA_ID row: column 0 is the map image, this one the square
	 * list array and MAP_D_NAME the square name array.
	 */
	private static final int MAP_D_POS = 1;
	private static final int MAP_D_NAME = 2;
	
	public static final int MAP_BONUS = 2;
	public static final int MAP_MARK = 0;
	/**
	 * Point multiplier per mapNo, used in execPos: map 0 gives 1*30 = 30 on a TYPE_10EXP square,
	 * map 1 gives 2*50 = 100 on TYPE_20EXP, and map 2 gives 10*300 = 3000 on reaching the goal.
	 */
	private static final int[] POINT_OFS = {1,MAP_BONUS,10};
	/** マスボーナス変数 */
	private static final int NORMAL_POINT_1 = 30;
	private static final int NORMAL_POINT_2 = 50;
	
	private static final int GOAL_POINT = 300;
	
	/**
	 * setBal indexes this with count - 1, so a remaining count of 1 shows re_small_bal_1 and 6
	 * shows re_small_bal_6.
	 */
	private static final int[] BAL_IMG_LIST = {
		R.drawable.re_small_bal_1,
		R.drawable.re_small_bal_2,
		R.drawable.re_small_bal_3,
		R.drawable.re_small_bal_4,
		R.drawable.re_small_bal_5,
		R.drawable.re_small_bal_6
	};
	/** マップ画像・マス一覧・マス名のリソースID */
	private static final int[][] MAP_DATA_ID = {
		{R.drawable.re_japan_map_2nd,R.array.re_pos_list_2,R.array.re_pos_name_2},
		{R.drawable.re_japan_map_3rd,R.array.re_pos_list_2,R.array.re_pos_name_3},
		{R.drawable.re_sugoroku_map,R.array.re_pos_list_1,R.array.re_pos_name_1}
	};
	//----
	//汎用変数 
	private static final int DEF_WIDTH = 350;
	/**
	 * Together with DEF_WIDTH, the reference size that square coordinates are written in; cngWidth
	 * and cngHeight scale from it to the measured map size.
	 */
	private static final int DEF_HEIGHT = 300;
	//---- 
	private int height;
	/**
	 * Cached map size, 0 until loadDispSize reads a nonzero measurement; once set it is not read
	 * again.
	 */
	private int width;
	/** マップ */
	private ViewGroup map;
	/** ポジション要素 */
	private List<RE_SugorokuPos> posItem;
	/** ポジションビュー */
	private List<RE_SugorokuPosView> viewItem;
	//---- 
	/** 玉 */
	private ImageView balImg;
	/**
	 * Shows the GOAL_NAME entry for the square the piece is on.
	 */
	private TextView posName;
	/** コマエリア */
	private ViewGroup pieceArea;
	//---- 
	/** コマ */
	private RE_SugorokuPiece pieceItem;
	/** コマID */
	private int pieceId;
	/** ゴールID */
	private int goalId;
	/** コマエリア */
	private ViewGroup pieceSet;
	/** 実際のコマ */
	private ImageView pieceImg;
	/** コマ横幅 */
	private int pieceWidth;
	/** コマ縦幅 */
	private int pieceHeight;
	//---- 
	/** ゴールエリア */
	private ViewGroup goalArea;
	/** ゴール */
	private ImageView goalImg;
	/** ゴール横幅 */
	private int goalWidth;
	/** ゴール縦幅 */
	private int goalHeight;
	//---- 
	/** アイテムタイプデータ */
	private int itemType;
	/** マップNo */
	public int mapNo;
	// -------------------- //
	// - コンストラクタ - //
	// -------------------- //
	public RE_SugorokuBord(Context c) {
		super(c);
		ct = c;
		// init ends with changeMap(mapNo), and mapNo is still 0 here, so map 0 is loaded first.
		init(null);
	}
	
	public RE_SugorokuBord(Context c, AttributeSet attr) {
		super(c,attr);
		ct = c;
		init(attr);
	}
	/** プリファレンス */
	private RE_PrefExec pe;
	/** ゴール名 */
	private String[] GOAL_NAME;
	// ------------ //
	// - イベント - //
	// ------------ //
	//Windowにフォーカスがあたったイベント時 
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on both gaining and losing focus; by then the views have usually been laid out, so
		// the sizes read in bordSetting are no longer 0.
		bordSetting();
	}
	
	// -------------- //
	// - 初期設定等 - //
	// -------------- //
	private void bordSetting() {
		// Must come first: cngWidth and cngHeight multiply by width and height, so placement done
		// while they are 0 would put every marker at the corner.
		loadDispSize();
		setPiece(pieceId);
		setGoal(goalId);
		setPos();
		// pieceId has to be a valid index into GOAL_NAME, the name array loaded for the current
		// map.
		posName.setText(GOAL_NAME[pieceId]);
	}
	
	//初期化処理 
	private void init(AttributeSet attr) {
		//プリファレンス 
		pe = new RE_PrefExec(ct);
		//---- 
		//マスデータ 
		posItem = new ArrayList<RE_SugorokuPos>();
		//マスビュー 
		viewItem = new ArrayList<RE_SugorokuPosView>();
		//コマ 
		pieceItem = new RE_SugorokuPiece();
		//レイアウトの展開 
		LayoutInflater inflater = (LayoutInflater)ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating into this view makes the layout's children reachable through the findViewById
		// calls below.
		inflater.inflate(R.layout.re_sugoroku_bord,this);
		//コマエリア 
		pieceArea = (ViewGroup)findViewById(R.id.sugo_bord_piece);
		//ゴールエリア 
		goalArea = (ViewGroup)findViewById(R.id.sugo_bord_goal);
		//コマセット 
		pieceSet = (ViewGroup)findViewById(R.id.sugoroku_piece);
		//玉 
		balImg = (ImageView)findViewById(R.id.sugoroku_bal);
		//コマ 
		pieceImg = (ImageView)findViewById(R.id.sugoroku_piece_img);
		//ゴール 
		goalImg = (ImageView)findViewById(R.id.sugoroku_goal);
		//マップ 
		map = (ViewGroup)findViewById(R.id.sugoroku_map);
		//マスの名前 
		posName = (TextView)findViewById(R.id.txt_pos_name);
		//設定値の取得 
		if (attr != null) {
			//タイプドアレイ 
			TypedArray _ta = ct.obtainStyledAttributes(attr,R.styleable.re_InputParts);
			//---- 
			_ta.recycle();
		}
		//マップのデータセット 
		changeMap(mapNo);
	}
	
	// -------------- //
	// - コマの設定 - //
	// -------------- //
	//コマID設定 
	public void setPieceId(int id) {
		// Moves the drawn piece and the piece model to the same square; setPiece draws nothing
		// when id is not below posItem.size().
		pieceId = id;
		setPiece(pieceId);
		pieceItem.setPos(pieceId);
	}
	//コマID取得 
	public int getPieceId() {
		return pieceId;
	}
	//ゴールID設定 
	public void setGoalId(int id) {
		// Clears the goal flag on every square and then sets it on goalId alone, so at most one
		// square is the goal; a goalId outside posItem makes posItem.get throw
		// IndexOutOfBoundsException.
		goalId = id;
		setGoal(goalId);
		//終了ポジションのフラグ変更 
		for (int i=0;i<posItem.size();i++) {
			posItem.get(i).goal = false;
		}
		posItem.get(goalId).goal = true;
	}
	
	// -------------------- //
	// - ボードデータの読込 - //
	// -------------------- //
	//ボードデータの読込 
	public void loadBordData() {
		//マスデータからマップを構築 
		String[] _buf1;
		// Each row of the square list is split on commas, and its first six fields are parsed as
		// ints into an RE_SugorokuPos tagged with mapNo; the -1 limit keeps trailing empty fields,
		// so a row ending in commas still yields six entries.
		String[] _buf2;
		//ボードデータ 
		_buf1 = getResources().getStringArray(MAP_DATA_ID[mapNo][MAP_D_POS]);
		//マスデータの初期化 
		posItem.clear();
		// Clearing both lists and the map's children together keeps the indexes aligned: square i
		// in posItem is drawn by viewItem i, which is child i of map.
		viewItem.clear();
		map.removeAllViews();
		//要素を分解 
		for (int i=0;i<_buf1.length;i++) {
			_buf2 = _buf1[i].split(",",-1);
			//要素に追加 
			posItem.add(
				new RE_SugorokuPos(
					RE_UtilMethod.atoi(_buf2[0]),
					RE_UtilMethod.atoi(_buf2[1]),
					RE_UtilMethod.atoi(_buf2[2]),
					RE_UtilMethod.atoi(_buf2[3]),
					RE_UtilMethod.atoi(_buf2[4]),
					RE_UtilMethod.atoi(_buf2[5]),
					mapNo
				)
			);
			viewItem.add(
				new RE_SugorokuPosView(ct)
			);
			//ビューを追加 
			map.addView(viewItem.get(i));
		}
		//ゴール名を取得 
		GOAL_NAME = getResources().getStringArray(MAP_DATA_ID[mapNo][MAP_D_NAME]);
		map.setBackgroundResource(MAP_DATA_ID[mapNo][MAP_D_IMAGE]);
	}
	
	//マークをつける 
	private void setPos() {
		// Reads the marked-squares bitmask for map 0 or map 1, where bit i set means square i has
		// a mark; other maps leave it 0, and then the mark views are neither positioned nor shown.
		// For example, a mask of 5 (binary 101) shows marks on squares 0 and 2.
		long _flg = 0;
		if (mapNo == 0) {
			_flg = RE_ListFlag.getFlg(ct,RE_ListIds.LIST_MARK);
		} else if (mapNo == 1) {
			_flg = RE_ListFlag.getFlg(ct,RE_ListIds.LIST_FLAG);
		}
		if (_flg != 0) {
			//存在したらセット 
			for (int i=0;i<viewItem.size();i++) {
				viewItem.get(i).loadDispSize();
				viewItem.get(i).setChick(cngWidth(posItem.get(i).dispPos[0]),cngHeight(posItem.get(i).dispPos[1]));
				// Java masks a long shift distance to i mod 64, so only the first 64 squares map
				// to distinct bits.
				if ( (1L<<i & _flg) != 0) {
					viewItem.get(i).chengeDisp(true);
				}
			}
		}
	}
	
	//サイズのロード 
	public void loadDispSize() {
		//マップサイズ取得 
		if (width == 0) {
			// Each size is read only while it is still 0: a call made before layout reads 0 and a
			// later call retries, and the first nonzero value is kept.
			width = map.getWidth();
		}
		if (height == 0) {
			height = map.getHeight();
		}
		if (pieceWidth == 0) {
			pieceWidth = pieceSet.getWidth();
		}
		if (pieceHeight == 0) {
			pieceHeight = pieceSet.getHeight();
		}
		//ゴールサイズ取得 
		if (goalWidth == 0) {
			goalWidth = goalImg.getWidth();
		}
		if (goalHeight == 0) {
			goalHeight = goalImg.getHeight();
		}
	}
	
	//コマの座標を設定 
	private void setPiece(int pos) {
		// Does nothing when pos is not below posItem.size(), which is the case before any board
		// data is loaded.
		if (posItem.size() > pos) {
			//非表示を解除 
			pieceSet.setVisibility(VISIBLE);
			int _px = cngWidth(posItem.get(pos).dispPos[0]);
			int _py = cngHeight(posItem.get(pos).dispPos[1]);
			//調整 
			_px -= (pieceWidth/2);
			// Anchors the piece's bottom centre on the square. Example: square (175,150) on a
			// 700x600 map with a 40x60 piece gives _px = 700*175/350 - 20 = 330 and _py =
			// 600*150/300 - 60 = 240.
			_py -= pieceHeight;
			//表示 
			pieceArea.setPadding(_px,_py,_px*-1,_py*-1);
		}
	}
	
	//コマ画像設定 
	public void setImage(int Width) {
		// The argument is passed straight on as a drawable resource id.
		pieceImg.setImageResource(Width);
	}
	
	//ゴールの座標を設定 
	private void setGoal(int pos) {
		if (posItem.size() > pos) {
			//非表示を解除 
			goalImg.setVisibility(VISIBLE);
			// ImageView.setAlpha(int) takes 0 to 255, so 0x88 (136) draws the goal marker partly
			// transparent.
			goalImg.setAlpha(0x88);
			int _px = cngWidth(posItem.get(pos).dispPos[0]);
			int _py = cngHeight(posItem.get(pos).dispPos[1]);
			//調整 
			_px -= (goalWidth/2);
			_py -= goalHeight;
			//表示 
			goalArea.setPadding(_px,_py,_px*-1,_py*-1);
		}
	}
	
	//基準値をディスプレイ座標に変更 
	private int cngWidth(int w) {
		// Multiplies before dividing so the integer division loses as little as possible; a map
		// width of 700 and reference x of 100 give 70000/350 = 200.
		return ((width*w)/DEF_WIDTH);
	}
	
	private int cngHeight(int h) {
		return ((height*h)/DEF_HEIGHT);
	}
	
	// ---------------------- //
	// - コマの移動・イベント - //
	// ---------------------- //
	
	/**	コマの移動 */
	public boolean movePiece(int dir) {
		int _pos;
		boolean _result = true;
		//移動方向にコマがあるかチェック 
		_pos = posItem.get(pieceItem.pos).getMove(dir);
		if (_pos != RE_SugorokuCt.DONOT_MOVE) {
			//移動の実施 
			_result = pieceItem.move(_pos);
			//コマIDを可能であれば移動 
			pieceId = pieceItem.pos;
			setPiece(pieceId);
			posName.setText(GOAL_NAME[pieceId]);
		}
		//残り移動数がなければ位置を保存 
		if (pieceItem.checkMove() <= 0) {
			_result = false;
			// Saves the position under a key built from mapNo + 1; checkPieceFlg reads the same
			// key back when a map is loaded.
			pe.setPref(String.format(ct.getString(R.string.re_sugoroku_piece_d),mapNo + 1),_pos);
		}
		//玉の再描画 
		setBal(pieceItem.checkMove());
		//移動できない、または残り移動数がない場合はfalse 
		return _result;
	}
	
	/**	玉を再設定 */
	private void setBal(int dyc) {
		// A count of 0 or less hides the ball and 1 to 6 shows the matching image; a count above 6
		// keeps the current image and visibility.
		if (dyc <= 0) {
			balImg.setVisibility(INVISIBLE);
		} else if (dyc <= BAL_IMG_LIST.length) {
			balImg.setVisibility(VISIBLE);
			balImg.setImageResource(BAL_IMG_LIST[dyc -1]);
		}
		invalidate();
	}
	
	//残り移動数を取得 
	public int getCheckMove() {
		return pieceItem.checkMove();
	}
	
	//サイコロの値を設定 
	public void setDyceNum(int num) {
		pieceItem.setDyce(num);
		setBal(pieceItem.checkMove());
	}
	
	//マスの処理 
	public int execPos() {
		int _result = -1;
		// The square's exec result picks the reward; values other than the four handled types are
		// returned unchanged, with no effect.
		_result = posItem.get(pieceItem.pos).exec();
		switch (_result) {
		case RE_SugorokuPos.TYPE_10EXP:
			//ポイント取得 
			RE_PointExec.addPoint(ct,(POINT_OFS[mapNo] * NORMAL_POINT_1));
			break;
		case RE_SugorokuPos.TYPE_20EXP:
			//ボーナス取得 
			RE_PointExec.addPoint(ct,(POINT_OFS[mapNo] * NORMAL_POINT_2));
			break;
		case RE_SugorokuPos.TYPE_ITEM:
			//アイテム処理 
			addRandItem();
			break;
		case RE_SugorokuPos.TYPE_GOAL:
			//ゴール到達 
			RE_PointExec.addPoint(ct,(POINT_OFS[mapNo] * GOAL_POINT));
			/*----------------------------*/
			//ゴール印をつける 
			switch (mapNo) {
			case 0:
				// Sets bit pieceItem.pos in the mask that setPos reads for map 0, and shows that
				// square's mark at once rather than waiting for the next setPos.
				RE_ListFlag.setFlg(ct,pieceItem.pos,RE_ListIds.LIST_MARK);
				viewItem.get(pieceItem.pos).chengeDisp(true);
				break;
				
			case 1:
				RE_ListFlag.setFlg(ct,pieceItem.pos,RE_ListIds.LIST_FLAG);
				viewItem.get(pieceItem.pos).chengeDisp(true);
				break;

			case 2:
				//ゴールアイテムをプレゼント 
				addRandItemGoal();
				break;

			default:
				break;
			}
			/*----------------------------*/
			pe.setPref(String.format(ct.getString(R.string.re_sugoroku_goal_d),mapNo + 1),-1);
			break;
		}
		return _result;
	}
	
	//ランダムでアイテムを追加 
	private void addRandItem() {
		//アイテムを抽選 
		itemType = RE_ItemUse.getItemRand(ct);
		//アイテムの追加 
		RE_ItemUse.add(ct,itemType);
	}
	
	//ゴールアイテムを排出 
	private void addRandItemGoal() {
		//アイテムを抽選 
		itemType = RE_ItemUse.getItemRandRea(ct);
		//アイテムの追加 
		RE_ItemUse.add(ct,itemType);
	}
	
	//アイテムID取得 
	public int getItemType() {
		return itemType;
	}
	
	// -------------------------------- //
	// - マップの切替・ゴール到達済み - //
	// -------------------------------- //
	
	//マップの切替 
	public void changeMap(int type) {
		// mapNo must be set before loadBordData, which reads it; checkPieceFlg then needs the
		// freshly loaded GOAL_NAME and posItem, and setPos needs posItem.
		mapNo = type;
		//データ読込 
		loadBordData();
		checkPieceFlg();
		setPos();
	}
	
	//ゴール済みか確認 
	public boolean checkGoalFlg() {
		boolean _result = false;
		int _idx;
		//フラグ取得 
		_idx = pe.getPref(String.format(ct.getString(R.string.re_sugoroku_goal_d),mapNo + 1),-1);
		if (_idx != -1) {
			//ゴールIDをセット 
			setGoalId(_idx);
			_result = true;
		}
		return _result;
	}
	
	//コマの位置確認 
	private void checkPieceFlg() {
		int _idx;
		// Defaults to 0, the first square, when no position has been saved for this map.
		_idx = pe.getPref(String.format(ct.getString(R.string.re_sugoroku_piece_d),mapNo + 1),0);
		posName.setText(GOAL_NAME[_idx]);
		setPieceId(_idx);
	}
}
