/*
 * Keeps the sound on/off setting in preferences under the re_sound_on string key, with on as the
 * default, and caches it in a public static field. changeSoundFlg reads, inverts and stores the
 * value, then pushes it into the static flags of both RE_SePlay and RE_SoundPlay so that players
 * already built follow the change.
 */
package re.main.libraly.sound;

import android.content.Context;

import re.main.libraly.R;
import re.main.libraly.util.RE_PrefExec;

public class RE_SoundFlg {
	
	public static boolean soundFlg;
	
	//音声オン・オフ設定
	public static void setSoundFlg(Context ct, boolean flg) {
		RE_PrefExec pe = new RE_PrefExec(ct);
		soundFlg = flg;
		pe.setPref(ct.getString(R.string.re_sound_on), soundFlg);
	}
	
	//音声オン・オフ取得
	public static boolean getSoundFlg(Context ct) {
		RE_PrefExec pe = new RE_PrefExec(ct);
		soundFlg = pe.getPref(ct.getString(R.string.re_sound_on), true);
		return soundFlg;
	}
	
	//オフなら音声オン、音声オンならオフ
	public static boolean changeSoundFlg(Context ct) {
		RE_PrefExec pe = new RE_PrefExec(ct);
		soundFlg = pe.getPref(ct.getString(R.string.re_sound_on), true);
		soundFlg = !soundFlg;
		pe.setPref(ct.getString(R.string.re_sound_on), soundFlg);
		RE_SePlay.setFlg(soundFlg);
		RE_SoundPlay.setFlg(soundFlg);
		return soundFlg;
	}

}
