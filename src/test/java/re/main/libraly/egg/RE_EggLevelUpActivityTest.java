/*
 * Checks that the egg level-up screen spends points, raises the stored level and updates its label
 * and buttons. The first test uses the free cost table. The second uses a subclass that reports
 * the paid package name and reaches the last level. Both tests share points and level through the
 * application context, which `RE_PointExec` and `RE_EggLevelUp` read, so values seeded before
 * `setup()` are what the screen sees when it opens.
 */
package re.main.libraly.egg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import re.main.libraly.R;
import re.main.libraly.util.RE_PointExec;

@RunWith(RobolectricTestRunner.class)
public class RE_EggLevelUpActivityTest {

	@Test
	public void levelUpSpendsTheCostRaisesTheLevelAndHidesTheButtonWhenShort() {
		Context ct = RuntimeEnvironment.getApplication();
		// The points go in before the activity is built, so its first layout already decides
		// whether the level-up button shows.
		RE_PointExec.addPointNoMsg(ct, 300);
		ActivityController<RE_EggLevelUpActivity> ctl = Robolectric.buildActivity(RE_EggLevelUpActivity.class).setup();
		RE_EggLevelUpActivity act = ctl.get();
		View exec = act.findViewById(R.id.egg_levelup_exec);
		assertEquals(View.VISIBLE, exec.getVisibility());
		// The label shows the stored level plus one. At stored level 0 it reads as moving from 1
		// to 2.
		assertEquals(String.format(ct.getString(R.string.re_egg_levelup_move), 1, 2),
				((TextView)act.findViewById(R.id.egg_level_txt)).getText().toString());
		exec.performClick();
		// The cost is indexed by the level being reached. Going from stored level 0 to 1 charges
		// `LEVEL_COST_FREE[1]`.
		int cost = RE_EggLevelUp.LEVEL_COST_FREE[1];
		assertEquals(300 - cost, RE_PointExec.getPoint(ct));
		assertEquals(1, RE_EggLevelUp.getLevel(ct));
		assertEquals(String.format(ct.getString(R.string.re_egg_levelup_move), 2, 3),
				((TextView)act.findViewById(R.id.egg_level_txt)).getText().toString());
		// 100 points left, the next level costs more
		assertTrue(RE_EggLevelUp.LEVEL_COST_FREE[2] > 300 - cost);
		// Once the remaining points cannot cover the next cost, the exec button is removed rather
		// than disabled.
		assertEquals(View.GONE, exec.getVisibility());
		act.findViewById(R.id.egg_levelup_close).performClick();
		assertTrue(act.isFinishing());
		ctl.pause().stop().destroy();
	}

	/** The paid build: its package is app_package_pay. */
	public static class PaidLevelUp extends RE_EggLevelUpActivity {
		/**
		 * Reporting `app_package_pay` as the package name is what makes the screen charge from
		 * `LEVEL_COST_PAY` instead of the free table.
		 */
		@Override
		public String getPackageName() {
			return getString(R.string.app_package_pay);
		}
	}

	@Test
	public void paidBuildEndsWithItsLastCost() {
		Context ct = RuntimeEnvironment.getApplication();
		// Stored level 48 displays as 49. One click reaches stored 49, which displays 50 with the
		// max message and hides the button.
		RE_EggLevelUp.setLevel(ct, 48);
		RE_PointExec.addPointNoMsg(ct, 100000);
		ActivityController<PaidLevelUp> ctl = Robolectric.buildActivity(PaidLevelUp.class).setup();
		ctl.get().findViewById(R.id.egg_levelup_exec).performClick();
		assertEquals(100000 - RE_EggLevelUp.LEVEL_COST_PAY[49], RE_PointExec.getPoint(ct));
		assertEquals(49, RE_EggLevelUp.getLevel(ct));
		assertEquals(String.format(ct.getString(R.string.re_egg_levelup_max), 50),
				((TextView)ctl.get().findViewById(R.id.egg_level_txt)).getText().toString());
		assertEquals(View.GONE, ctl.get().findViewById(R.id.egg_levelup_exec).getVisibility());
		ctl.pause().stop().destroy();
	}
}
