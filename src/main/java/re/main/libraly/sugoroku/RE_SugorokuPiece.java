package re.main.libraly.sugoroku;

/**
 * すごろく用駒クラス
 */

public class RE_SugorokuPiece {
	//移動ポジション管理用
	public int[] moveBuf;
	//ダイス番号
	public int moveMax;
	public int moveNow;
	//現在のポジション番号
	public int pos;
	//前回のポジション番号
	public int posPrev;
	
	/**
	 * コンストラクタ
	 */
	public RE_SugorokuPiece(){
		init(0);
	}
	
	/**
	 * コンストラクタ
	 * @param _pos 開始位置
	 * @param _id 自分の番号
	 */
	public RE_SugorokuPiece(int _pos,int _id){
		init(_pos);
	}
	
	/**
	 * 初期化
	 * @param _pos 開始位置
	 */
	private void init(int _pos){
		// moveBuf[0] holds the start square and later slots hold the path, with -1 meaning empty.
		moveBuf = new int[6];
		for(int i = 0; i < 6; i++) moveBuf[i] = -1;
		moveNow = 0;
		moveMax = 0;
		posPrev = _pos;
		pos = _pos;
	}
	
	/**
	 * ダイス設定
	 * @param dyce
	 */
	public void setDyce(int dyce){
		moveNow = 0;
		moveMax = dyce;
		for(int i = 0; i < 6; i++) moveBuf[i] = -1;
		
		// The start square is recorded so that a step back onto it can be detected.
		moveBuf[0] = pos;
	}
	/**
	 * 
	 * @param nextPos
	 * @return	移動成否
	 */
	public boolean move(int nextPos){
		// A step onto moveBuf[moveNow-1] undoes the last step instead of spending one. Example:
		// dice 3 from 10, then move(11), move(12), move(11), leaves moveNow 1 and pos 11.
		boolean ret = true;
		
		// 初期状態
		if( moveNow <= 0 ){
			moveNow ++ ;
			moveBuf[ moveNow ] = nextPos;
		// 次の位置が前の位置でない場合
		}else if( moveBuf[ moveNow - 1 ] != nextPos ){
			if( moveNow < moveMax ){
				moveNow ++ ;
				// 次の位置があれば
				if( moveNow < moveMax ){
					moveBuf[ moveNow ] = nextPos;
				}
			// 終点なので移動不可
			}else{
				ret = false;
			}
		// 前の位置へ戻る場合
		}else{
			// The last step of a full walk has no slot of its own (a dice of 6 ends at index 6).
			if( moveNow < moveBuf.length ) moveBuf[ moveNow ] = -1;
			moveNow -- ;
		}
		
		if( ret ){
			pos = nextPos;
		}
		
		return ret;
	}
	/**
	 * 現在地の確定
	 */
	public void moved(){
		posPrev = pos;
		moveNow = 0;
		moveMax = 0;
		for(int i = 0; i < 6; i++) moveBuf[i] = -1;
	}
	
	/**
	 * 残り移動回数を返す
	 * @return
	 */
	public int checkMove(){
		// Steps left. This is 0 after moved(), setPos() or before any dice is set.
		return moveMax - moveNow;
	}
	
	/**
	 * 強制瞬間移動用
	 * @param position
	 */
	public void setPos(int position){
		posPrev = position;
		pos = position;
		moveNow = 0;
		moveMax = 0;
		for(int i = 0; i < 6; i++) moveBuf[i] = -1;
	}
	
	
}
