package re.main.libraly.util;

import java.util.Random;

/**
 * ランダムで数を取得する
 *
 */
public class RE_Rand {


	
	/**
	 * ランダムで数を返す(0～max)
	 * @param max 上限
	 * @return ランダム結果(0～max)
	 */
	public static int getRand(int max){
		return getRand(0,max);
	}
	/**
	 * ランダムで数を返す(最小値～最大値)
	 * @param min 最小値
	 * @param max 最大値
	 * @return ランダム結果(min～max)
	 */
	public static int getRand(int min, int max) {
		int ret = min;
		Random rnd = new Random();
		// Both ends are inclusive, so getRand(1, 100) gives 1 to 100. max must be at least min, as
		// nextInt needs a positive bound.
		ret += rnd.nextInt(max-min+1);
		return ret;
	}
	
	/**
	 * パーセントでGetする
	 * @param par パーセント指定
	 * @return 指定した確率で成功：true 失敗：false
	 */
	public static boolean getPar(int par){
		boolean ret = false;
		int num = getRand(1, 100);
		// par 30 is true for 1 to 30, i.e. 30%. A par of 0 or less is never true, 100 or more
		// always.
		if (num <= par) ret = true;
		return ret;
	}
	
	/**
	 * テーブルからランダムで決定する
	 * 数値が大きい順に高い確率
	 * 例：{100、60、50、40、10、１}
	 *   100,60=160の乱数で決定させ100が出やすい
	 * @param tbl テーブル
	 * @return 決定したID
	 */
	public static int lotTblRand(int[] tbl){
		int ret = 0;
		int max = 0;
		if (tbl != null){
			for (int i = 0; i < tbl.length; i++ ){
				max += tbl[i];
			}
			// For example, {100, 60} draws 0 to 159: 0 to 99 picks index 0 and 100 to 159 picks
			// index 1. A null table returns 0.
			int lot = getRand(max-1);
			for (int i = 0; i < tbl.length; i++){
				lot -= tbl[i];
				if (lot < 0) {
					ret = i;
					break;
				}
			}
		}
		return ret;
	}
	
}
