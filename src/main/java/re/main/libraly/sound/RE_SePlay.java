/*
 * Plays short sound effects through one SoundPool that mixes up to five streams. load registers up
 * to five raw resources in call order, start finds a resource among them and plays it, and remove
 * releases the pool. The on/off flag is static, so all instances share it; each constructor
 * rereads it from preferences, and RE_SoundFlg pushes toggles in through setFlg.
 */
package re.main.libraly.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class RE_SePlay {

	private SoundPool soundPool;
	private int[] soundId;
	private int[] resIds;
	private Context ct;
	private static boolean soundFlg;
	private int soundCnt;
	private static final int MAX_SE = 5;

	//SePlayオブジェクト生成
	public RE_SePlay(Context _ct) {
		ct = _ct;
		soundCnt = 0;
		soundId = new int[MAX_SE];
		resIds = new int[MAX_SE];
		//マルチ音源生成
		soundPool = new SoundPool(MAX_SE, AudioManager.STREAM_MUSIC, 0);
		//音声オン・オフ
		soundFlg = RE_SoundFlg.getSoundFlg(ct);
	}

	//resのsound指定
	public void load(int resId) {
		// Loads past the fifth are ignored. resIds and soundId share the slot index, which is how
		// start maps a resource id to its pool id.
		if(soundCnt < MAX_SE) {
			//リソースIDとサウンドIDの保持
			resIds[soundCnt] = resId;
			soundId[soundCnt] = soundPool.load(ct,resId,0);
			soundCnt++;
		}
	}
	public void start(int resId) {
		start(resId,0);
	}

	//音楽再生
	public void start(int resId, int loop) {
		if(soundFlg) {
			for(int i = 0; i < MAX_SE; i++) {
				if(resIds[i] == resId) {
					// Full volume on both channels, normal rate; loop is passed to SoundPool,
					// where 0 plays the sound once.
					soundPool.play(soundId[i], 1.0f, 1.0f, 0, loop, 1.0f);
					break;
				}
			}
		}
	}

	//破棄
	public void remove() {
		soundPool.release();
	}

	//設定変更
	public static void setFlg(boolean flg) {
		soundFlg = flg;
	}

}
