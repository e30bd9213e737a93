/*
 * Wraps one MediaPlayer for a single resource and plays it only while the shared static sound flag
 * is on. release is deferred while a started sound is still playing: the completion listener
 * clears playingFlg and releases the player if a release was asked for in the meantime.
 */
package re.main.libraly.sound;

import android.content.Context;
import android.media.MediaPlayer;

public class RE_SoundPlay {
	
	private MediaPlayer sound;
	private static boolean soundFlg;
	private boolean playingFlg = false;
	private boolean releaseFlg = false;
	
	//media生成
	public RE_SoundPlay(Context ct, int id) {
		sound = MediaPlayer.create(ct, id);
		// MediaPlayer.create returns null when the resource can't be prepared, and then start and
		// release do nothing.
		if(sound != null) {
			//リスナ生成
			sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				//再生完了
				public void onCompletion(MediaPlayer mp) {
					//再生中フラグ消去
					playingFlg = false;
					if(releaseFlg) {
						sound.release();
					}
				}
			});
		}
		//音声オン・オフ
		soundFlg = RE_SoundFlg.getSoundFlg(ct);
	}
	
	//再生スタート
	public void start() {
		if(soundFlg && sound != null) {
			playingFlg = true;
			sound.start();
		}
	}
	
	//破棄
	public void release() {
		releaseFlg = true;
		if(!playingFlg && sound != null) {
			sound.release();
		}
	}
	
	//設定変更
	public static void setFlg(boolean flg) {
		soundFlg = flg;
	}


}
