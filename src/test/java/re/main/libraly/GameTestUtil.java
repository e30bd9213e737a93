package re.main.libraly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import jp.co.brineren.PayInfoActivity;

/** Shared steps for the game tests: stored flags and points, extras, flings, clicks by label, the back key, sharing. */
public class GameTestUtil {
	public static Context ct() {
		return RuntimeEnvironment.getApplication();
	}

	/** Owned mask of a category, as RE_ListFlag stores it. */
	public static void own(String ctg, long mask) {
		ct().getSharedPreferences("pref", 0).edit().putLong("re_list_save_" + ctg + "_1", mask).commit();
	}

	public static void points(int n) {
		ct().getSharedPreferences("point", 0).edit().putInt("re_point_n_key", n).commit();
	}

	public static int points() {
		return ct().getSharedPreferences("point", 0).getInt("re_point_n_key", 0);
	}

	public static String keyI(int n) {
		return "put_key_i_" + n;
	}

	public static Intent intent(Class<?> cls, int... ints) {
		Intent it = new Intent(ct(), cls);
		for (int i = 0; i < ints.length; i++) {
			it.putExtra(keyI(i), ints[i]);
		}
		return it;
	}

	/** A horizontal fling; dx < 0 is a swipe to the left. */
	public static void fling(Activity act, float dx) {
		long t = 1000;
		act.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
		act.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300 + dx / 2, 200, 0));
		act.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300 + dx, 200, 0));
	}

	/** Clicks the view showing this label (buttons that have only android:onClick). */
	public static void click(Activity act, int label) {
		View v = find(act.getWindow().getDecorView(), act.getString(label));
		if (v == null) throw new AssertionError("no view labelled " + act.getString(label));
		assertTrue(v.performClick());
	}

	/** Share on the screen sends the text and a picture row of the media store; returns that picture. */
	public static Bitmap shared(Activity act, String text) throws IOException {
		click(act, R.string.re_my01_sns_btn);
		Intent send = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
		Uri row = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(row.toString(), row.toString().startsWith("content://media/external/images/media/"));
		InputStream stream = act.getContentResolver().openInputStream(row);
		Bitmap png = BitmapFactory.decodeStream(stream);
		stream.close();
		return png;
	}

	/** Back (default language) asks PayInfoActivity for result 99; a cancel keeps the screen, 99 ends it. */
	public static void backAsksPayInfo(Activity act) {
		assertFalse(act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		IntentForResult pay = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(PayInfoActivity.class.getName(), pay.intent.getComponent().getClassName());
		assertEquals(99, pay.requestCode);
		shadowOf(act).receiveResult(pay.intent, Activity.RESULT_CANCELED, null);
		assertFalse(act.isFinishing());
		shadowOf(act).receiveResult(pay.intent, 99, null);
		assertTrue(act.isFinishing());
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View r = find(((ViewGroup) v).getChildAt(i), text);
				if (r != null) return r;
			}
		}
		return null;
	}
}
