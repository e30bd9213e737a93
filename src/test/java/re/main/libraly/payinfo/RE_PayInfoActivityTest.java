/*
 * Checks the payment information screen: its title, the visible lower button row, and four links
 * that each start an ACTION_VIEW intent for their own string-resource URL. It also checks that a
 * set of title and bottom buttons start nothing and leave the screen open.
 */
package re.main.libraly.payinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import re.main.libraly.R;

@RunWith(RobolectricTestRunner.class)
public class RE_PayInfoActivityTest {

	@Test
	public void opensAndEachLinkOpensItsAddress() {
		ActivityController<RE_PayInfoActivity> c = Robolectric.buildActivity(RE_PayInfoActivity.class).setup();
		RE_PayInfoActivity a = c.get();
		assertEquals("Information", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_area_move).getVisibility());
		// links and urls are parallel arrays: index i pairs a link view with the string resource
		// its intent must carry.
		int[] links = { R.id.pay_info_link1, R.id.pay_info_link2, R.id.pay_info_link3, R.id.pay_info_link4 };
		int[] urls = { R.string.re_url_link1, R.string.re_url_link2, R.string.re_url_link3, R.string.re_url_link4 };
		for (int i = 0; i < 4; i++) {
			a.findViewById(links[i]).performClick();
			// getNextStartedActivity consumes the recorded intent, so each iteration sees only the
			// intent its own click produced.
			Intent it = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, it.getAction());
			assertEquals(a.getString(urls[i]), it.getDataString());
		}
		// no right button here: it stays hidden
		assertEquals(View.INVISIBLE, a.findViewById(R.id.title_btn_r).getVisibility());
		// the buttons it does not handle do nothing, the lower-right one included (no onBtnAppc here)
		int[] idle = { R.id.bottom_move_right, R.id.title_btn_r, R.id.bottom_move_left, R.id.bottom_center_l,
				R.id.bottom_center, R.id.bottom_center_r, R.id.bottom_right };
		for (int id : idle) {
			a.findViewById(id).performClick();
		}
		// After all seven clicks no intent is recorded and finish() was not called; any of them
		// starting an activity or closing the screen would fail here.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());
		c.pause().stop().destroy();
	}
}
