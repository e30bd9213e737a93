/*
 * Checks the My Page screen: the launcher entry, the title, the level and help button, sound on
 * and off, the bottom bar rows, and the daily point bonus. The sound setting and the point total
 * persist between screen openings through shared preferences and `RE_PointExec`, so a second
 * opening shows what the first one stored.
 */
package re.main.libraly.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import re.main.libraly.R;
import re.main.libraly.util.RE_PointExec;

@RunWith(RobolectricTestRunner.class)
public class RE_MyPageActivityTest {

	private ActivityController<RE_MyPageActivity> open() {
		return Robolectric.buildActivity(RE_MyPageActivity.class).setup();
	}

	@Test
	public void launcherOpensMyPage() {
		Context ct = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(ct.getPackageName());
		// The launcher query is limited to this package, and its first match must be My Page.
		ResolveInfo info = ct.getPackageManager().queryIntentActivities(main, 0).get(0);
		assertEquals(RE_MyPageActivity.class.getName(), info.activityInfo.name);

		ActivityController<RE_MyPageActivity> c = open();
		Activity act = c.get();
		assertEquals("My Page", ((TextView)act.findViewById(R.id.title_text)).getText().toString());
		assertEquals("Lv.1", ((TextView)act.findViewById(R.id.top_info_lv)).getText().toString());
		assertEquals(View.VISIBLE, act.findViewById(R.id.title_btn_r).getVisibility());
		c.pause().stop().destroy();
	}

	@Test
	public void soundButtonTurnsSoundOffAndOn() {
		ActivityController<RE_MyPageActivity> c = open();
		ImageButton sound = (ImageButton)c.get().findViewById(R.id.title_btn_sound);
		assertEquals(R.drawable.re_sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());

		sound.performClick();
		assertEquals(R.drawable.re_sound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
		assertFalse(c.get().getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean("re_sound_on", true));

		sound.performClick();
		assertEquals(R.drawable.re_sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
		assertTrue(c.get().getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean("re_sound_on", false));
		c.pause().stop().destroy();
	}

	@Test
	public void bottomLeftSwapsRowsAndBack() {
		ActivityController<RE_MyPageActivity> c = open();
		Activity act = c.get();
		// The two bottom rows are swapped: exactly one of them is visible at a time.
		View upper = act.findViewById(R.id.bottom_area_btn);
		View lower = act.findViewById(R.id.bottom_area_move);
		assertEquals(View.VISIBLE, upper.getVisibility());
		assertEquals(View.GONE, lower.getVisibility());

		act.findViewById(R.id.bottom_left).performClick();
		assertEquals(View.GONE, upper.getVisibility());
		assertEquals(View.VISIBLE, lower.getVisibility());

		act.findViewById(R.id.bottom_move_left).performClick();
		assertEquals(View.VISIBLE, upper.getVisibility());
		assertEquals(View.GONE, lower.getVisibility());
		c.pause().stop().destroy();
	}

	@Test
	public void dailyBonusAddsOnePointOncePerDay() {
		ActivityController<RE_MyPageActivity> c = open();
		// The first opening grants `GET_CHECK` points and toasts the formatted message, so the
		// balance equals the bonus.
		assertEquals(RE_PointExec.GET_CHECK, RE_PointExec.getPoint(c.get()));
		assertEquals(String.format(c.get().getString(R.string.re_point_get_msg), RE_PointExec.GET_CHECK),
				ShadowToast.getTextOfLatestToast());
		TextView money = (TextView)c.get().findViewById(R.id.top_info_money);
		assertEquals("" + RE_PointExec.GET_CHECK, money.getText().toString());
		c.pause().stop().destroy();

		ActivityController<RE_MyPageActivity> again = open();
		// The balance is unchanged after a second opening, so the bonus was not granted twice.
		assertEquals(RE_PointExec.GET_CHECK, RE_PointExec.getPoint(again.get()));
		again.pause().stop().destroy();
	}
}
