/*
 * Drives the review prompt through the real level-up path. Each prompt() stores a level, gives
 * points, clicks level-up on RE_MyPageLevelUpActivity, and builds GooglePlayInfoActivity from the
 * intent that screen started. Preferences last for the whole test, so the prompt's launch counter
 * grows with each prompt() call. The tests expect launches one and two to close at once and launch
 * three to show. Each test then checks what one of the three buttons does to the next launch.
 */
package jp.co.regoogleplayinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import jp.co.brineren.R;
import re.main.libraly.GameTestUtil;
import re.main.libraly.mypage.RE_MyPageLevelUp;
import re.main.libraly.mypage.RE_MyPageLevelUpActivity;

/** Review prompt as the My Page level-up opens it on every 5th level. */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayInfoActivityTest {

	// level up from shown level 4 to 5 and open the prompt the level-up screen starts
	private GooglePlayInfoActivity prompt() {
		// The level is reset on every call, so each prompt() repeats the same level-up whatever
		// the last one stored.
		RE_MyPageLevelUp.setLevel(RuntimeEnvironment.getApplication(), 3);
		// This gives enough points for the level-up to go through.
		GameTestUtil.points(10000);
		ActivityController<RE_MyPageLevelUpActivity> c = Robolectric.buildActivity(RE_MyPageLevelUpActivity.class).setup();
		c.get().findViewById(re.main.libraly.R.id.mypage_levelup_exec).performClick();
		Intent i = shadowOf(c.get()).getNextStartedActivity();
		// The level-up screen is torn down before the prompt is built, so only one activity stays
		// alive.
		c.pause().stop().destroy();
		assertEquals(GooglePlayInfoActivity.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(GooglePlayInfoActivity.class, i).setup().get();
	}

	// the first two prompts close at once, the third shows the dialog
	private GooglePlayInfoActivity third() {
		// These are counts 1 and 2, which stay under the threshold, so they finish before any
		// layout.
		assertTrue(prompt().isFinishing());
		assertTrue(prompt().isFinishing());
		GooglePlayInfoActivity g = prompt();
		assertFalse(g.isFinishing());
		assertEquals(g.getString(re.main.libraly.R.string.dialog_google_rebiew_title),
				((TextView)g.findViewById(R.id.dialog_color_main)).getText().toString());
		return g;
	}

	@Test
	public void rateOpensStoreAndEndsPrompts() {
		GooglePlayInfoActivity g = third();
		g.findViewById(R.id.dialog_star_click).performClick();
		Intent view = shadowOf(g).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(g.getString(R.string.googleplay_info_url), view.getDataString());
		assertTrue(g.isFinishing());
		// Rating stored the "never" flag, so launch four closes even though its count is now past
		// the threshold.
		assertTrue(prompt().isFinishing());
	}

	@Test
	public void neverStopsLaterPrompts() {
		GooglePlayInfoActivity g = third();
		GameTestUtil.click(g, R.string.googleplay_info_forever);
		assertTrue(g.isFinishing());
		assertTrue(prompt().isFinishing());
		// Both later launches stay closed, since the flag is checked before the count.
		assertTrue(prompt().isFinishing());
	}

	@Test
	public void notNowLetsTheNextOneShow() {
		GooglePlayInfoActivity g = third();
		GameTestUtil.click(g, R.string.googleplay_info_no);
		assertTrue(g.isFinishing());
		// "Later" stores nothing, so launch four is past the threshold and shows again.
		assertFalse(prompt().isFinishing());
	}
}
