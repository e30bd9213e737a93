/*
 * Drives the My Page level-up screen under Robolectric. Each test seeds points through
 * GameTestUtil and may seed the stored level through RE_MyPageLevelUp, then presses the exec
 * button. It then checks the points, the level, the level text and the button's visibility. Each
 * activity goes through the full lifecycle with setup() and is torn down with pause, stop and
 * destroy at the end.
 */
package re.main.libraly.mypage;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import re.main.libraly.GameTestUtil;
import re.main.libraly.R;
import re.main.libraly.util.RE_PointExec;

/** My Page level up: spends the cost, raises the level, hides the button when it cannot. */
@RunWith(RobolectricTestRunner.class)
public class RE_MyPageLevelUpTest {

	/**
	 * Reads a view's current text; the cast throws ClassCastException if the id does not belong to
	 * a TextView.
	 */
	private static String text(RE_MyPageLevelUpActivity a, int id) {
		return ((TextView)a.findViewById(id)).getText().toString();
	}

	@Test
	public void levelUpSpendsCostThenHidesWhenShort() {
		// 2500 points covers the first cost of 2000 but leaves 500, below the next cost, so the
		// button must disappear after one click.
		GameTestUtil.points(2500);
		ActivityController<RE_MyPageLevelUpActivity> c = Robolectric.buildActivity(RE_MyPageLevelUpActivity.class).setup();
		RE_MyPageLevelUpActivity a = c.get();
		assertEquals("Lv.1 → Lv.2", text(a, R.id.mypage_level_txt));
		assertEquals("Cost: 2000 pt", text(a, R.id.mypage_level_cost));
		View exec = a.findViewById(R.id.mypage_levelup_exec);
		assertEquals(View.VISIBLE, exec.getVisibility());
		exec.performClick();
		// 2500 - 2000 = 500. The stored level goes from 0 to 1 while the label reads one higher,
		// so stored level 1 is shown as Lv.2.
		assertEquals(500, RE_PointExec.getPoint(a));
		assertEquals(1, RE_MyPageLevelUp.getLevel(a));
		assertEquals("Lv.2 → Lv.3", text(a, R.id.mypage_level_txt));
		assertEquals(View.GONE, exec.getVisibility());
		c.pause().stop().destroy();
	}

	@Test
	public void topLevelHidesButton() {
		// Stored level 28 is shown as Lv.29. One step to 29 (shown Lv.30) costs 100000, and the
		// screen then reports the top level and hides the button even though 100000 points remain.
		GameTestUtil.points(200000);
		RE_MyPageLevelUp.setLevel(RuntimeEnvironment.getApplication(), 28);
		ActivityController<RE_MyPageLevelUpActivity> c = Robolectric.buildActivity(RE_MyPageLevelUpActivity.class).setup();
		RE_MyPageLevelUpActivity a = c.get();
		a.findViewById(R.id.mypage_levelup_exec).performClick();
		assertEquals(29, RE_MyPageLevelUp.getLevel(a));
		assertEquals(200000 - 100000, RE_PointExec.getPoint(a));
		assertEquals("Lv.30 is the top level", text(a, R.id.mypage_level_txt));
		assertEquals(View.GONE, a.findViewById(R.id.mypage_levelup_exec).getVisibility());
		c.pause().stop().destroy();
	}
}
