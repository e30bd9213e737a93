/*
 * Checks the help screen, which pages through comma-separated entries from `re_help_1` to
 * `re_help_5` chosen by an int extra. Real intents are collected from the screens that launch
 * help: the title-bar button on My Page and the avatar list, and the auto-start of the item list.
 * Each one is then played through to the end. A second test walks the read-page history, where the
 * previous, next and return buttons show earlier pages in gray. A third test checks that a missing
 * help id finishes the screen at once.
 */
package re.main.libraly.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static re.main.libraly.GameTestUtil.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import re.main.libraly.R;
import re.main.libraly.abata.RE_AbataListActivity;
import re.main.libraly.abata.RE_ListFlag;
import re.main.libraly.itlist.RE_ItListActivity;
import re.main.libraly.mypage.RE_MyPageActivity;

@RunWith(RobolectricTestRunner.class)
public class RE_HelpActivityTest {

	/**
	 * Slot 0 is a filler so a help id indexes its string array directly. Ids run from 1 to 5.
	 */
	private static final int[] HELP = { 0, R.array.re_help_1, R.array.re_help_2, R.array.re_help_3,
			R.array.re_help_4, R.array.re_help_5 };

	/** The help the screen opens with its title-bar help button. */
	private static Intent helpFrom(Class<? extends Activity> cls) {
		// The screen is fully set up before the click, so its listeners exist. The intent it
		// started is read from the shadow before the screen is torn down.
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls).setup();
		c.get().findViewById(R.id.title_btn_r).performClick();
		Intent it = shadowOf(c.get()).getNextStartedActivity();
		c.pause().stop().destroy();
		return it;
	}

	private static String text(Activity a) {
		return ((TextView) a.findViewById(R.id.c1_text)).getText().toString();
	}

	@Test
	public void everyHelpTextOpensFromItsScreenAndPagesForward() {
		Intent[] from = new Intent[6];
		// egg farm and sugoroku pass 1 and 2 the same way; their screens have their own tests
		from[1] = intent(RE_HelpActivity.class, 1);
		from[2] = intent(RE_HelpActivity.class, 2);
		from[3] = helpFrom(RE_MyPageActivity.class);
		from[4] = helpFrom(RE_AbataListActivity.class);
		for (int ctg = 0; ctg < 6; ctg++) {
			// Every category's completion flag is stored, so opening the item list starts the help
			// with id 5 among the activities it launches.
			RE_ListFlag.setFlg(ct(), RE_ListFlag.COMP_FLG[ctg], ctg);
		}
		ActivityController<RE_ItListActivity> list = Robolectric.buildActivity(RE_ItListActivity.class).setup();
		Intent it;
		// The list may start more than one activity, so every queued intent is drained and only
		// the one aimed at the help screen is kept.
		while ((it = shadowOf(list.get()).getNextStartedActivity()) != null) {
			if (it.getComponent().getClassName().equals(RE_HelpActivity.class.getName())) from[5] = it;
		}
		list.pause().stop().destroy();
		for (int id = 1; id <= 5; id++) {
			assertEquals(RE_HelpActivity.class.getName(), from[id].getComponent().getClassName());
			// The help id travels under `keyI(0)`. The -1 default makes a missing extra fail the
			// check instead of matching.
			assertEquals(id, from[id].getIntExtra(keyI(0), -1));
			ActivityController<RE_HelpActivity> h = Robolectric.buildActivity(RE_HelpActivity.class, from[id]).setup();
			String[] pages = ct().getResources().getStringArray(HELP[id]);
			assertTrue(pages.length > 1);
			for (String p : pages) {
				// The -1 limit keeps trailing empty fields, so every page must have exactly six
				// fields. Field 5 is the text shown.
				String[] f = p.split(",", -1);
				assertEquals(p, 6, f.length);
				assertFalse(h.get().isFinishing());
				assertEquals(f[5], text(h.get()));
				assertEquals(View.VISIBLE, h.get().findViewById(R.id.c1_text_area).getVisibility());
				h.get().findViewById(R.id.c1_all).performClick();
			}
			assertTrue(h.get().isFinishing());
			h.pause().destroy();
		}
	}

	@Test
	public void historyReturnsThroughReadPagesAndSkipCloses() {
		ActivityController<RE_HelpActivity> c = Robolectric.buildActivity(RE_HelpActivity.class,
				intent(RE_HelpActivity.class, 1)).setup();
		Activity a = c.get();
		// Help 1 has three pages, so the counter reads "n / 3".
		String[] pages = a.getResources().getStringArray(R.array.re_help_1);
		TextView page = a.findViewById(R.id.c1_page);
		a.findViewById(R.id.c1_all).performClick();
		a.findViewById(R.id.c1_all).performClick();
		// After two advances the reader is on page 3, and the return button appears because
		// earlier pages are in the history.
		assertEquals(View.VISIBLE, a.findViewById(R.id.c1_btn_return).getVisibility());
		a.findViewById(R.id.c1_btn_return).performClick();
		assertEquals(pages[1].split(",")[5], text(a));
		// A page reached through the history is drawn in gray to mark it as already read.
		assertEquals(Color.GRAY, ((TextView) a.findViewById(R.id.c1_text)).getCurrentTextColor());
		assertEquals("2 / 3", page.getText().toString());
		a.findViewById(R.id.c1_btn_prev).performClick();
		assertEquals("1 / 3", page.getText().toString());
		// The previous button hides on page 1 and the next button hides on page 3, so paging
		// cannot leave the range.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.c1_btn_prev).getVisibility());
		a.findViewById(R.id.c1_btn_next).performClick();
		a.findViewById(R.id.c1_btn_next).performClick();
		assertEquals("3 / 3", page.getText().toString());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.c1_btn_next).getVisibility());
		// A tap while browsing the history jumps back to the current page, page 3, in black rather
		// than advancing.
		a.findViewById(R.id.c1_all).performClick();
		assertEquals(Color.BLACK, ((TextView) a.findViewById(R.id.c1_text)).getCurrentTextColor());
		assertEquals(pages[2].split(",")[5], text(a));
		assertFalse(a.isFinishing());
		// Skip closes the screen before the last page is reached.
		a.findViewById(R.id.c1_skip_txt).performClick();
		assertTrue(a.isFinishing());
		c.pause().destroy();
	}

	@Test
	public void withoutAHelpIdItClosesAtOnce() {
		// Built with no intent extras, the screen finishes during setup and sets no result code,
		// which reads as `RESULT_CANCELED`.
		ActivityController<RE_HelpActivity> c = Robolectric.buildActivity(RE_HelpActivity.class).setup();
		assertTrue(c.get().isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(c.get()).getResultCode());
		c.pause().destroy();
	}
}
