/*
 * Checks the item list screen. It shows one category of entries chosen by an int extra, darkens
 * entries not yet owned, and marks newly owned ones with a badge. Fling gestures step between
 * categories. Tapping an owned row opens its picture. A completed category auto-starts the
 * completion info once and afterwards offers it through a button. Owned entries are seeded with
 * `GameTestUtil.own` before each screen opens, and reopening the screen shows which flags the
 * first visit consumed.
 */
package re.main.libraly.itlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static re.main.libraly.GameTestUtil.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import re.main.libraly.R;
import re.main.libraly.abata.RE_AbataShowActivity;
import re.main.libraly.abata.RE_ListIds;

@RunWith(RobolectricTestRunner.class)
public class RE_ItListActivityTest {

	private static ActivityController<RE_ItListActivity> open(int ctg) {
		return Robolectric.buildActivity(RE_ItListActivity.class, intent(RE_ItListActivity.class, ctg)).setup();
	}

	/**
	 * The row comes straight from the adapter rather than from laid-out children. This lets rows
	 * below the visible area, such as position 9, be inspected.
	 */
	private static View row(Activity a, int pos) {
		ListView lv = a.findViewById(R.id.it_list_view);
		return lv.getAdapter().getView(pos, null, lv);
	}

	private static String text(View v, Object tag) {
		return ((TextView) v.findViewWithTag(tag)).getText().toString();
	}

	/**
	 * The Robolectric shadow records which drawable resource the icon was created from. That
	 * resource id is compared against `R.drawable` constants.
	 */
	private static int icon(View row) {
		return shadowOf(((ImageView) row.findViewWithTag("it_list_icon")).getDrawable()).getCreatedFromResId();
	}

	private static int shade(View row) {
		return ((ColorDrawable) row.findViewWithTag("it_list_area").getBackground()).getColor();
	}

	@Test
	public void listShowsOwnedEntriesWithNewBadgeOnceAndDarkensTheOthers() {
		// With mask 1L, only the first cat, row 0, is expected to count as owned.
		own("cat", 1L);
		ActivityController<RE_ItListActivity> c = open(RE_ListIds.LIST_CAT);
		Activity a = c.get();
		assertEquals("Cats", ((TextView) a.findViewById(R.id.it_list_title)).getText().toString());
		assertEquals("10", ((TextView) a.findViewById(R.id.it_comp_par)).getText().toString());
		View owned = row(a, 0);
		assertEquals("No.1", text(owned, "it_list_text1"));
		assertEquals("Yellow Cat", text(owned, "it_list_text2"));
		assertEquals(R.drawable.re_list_cat_yellow, icon(owned));
		assertEquals(View.VISIBLE, owned.findViewWithTag("it_list_new").getVisibility());
		// Owned rows get a fully transparent background. Other rows get the translucent black
		// `0x44000000` that darkens them.
		assertEquals(0, shade(owned));
		View other = row(a, 1);
		// An unowned entry hides its name but still shows its own picture. Row 9 instead shows the
		// question-mark icon.
		assertEquals("???", text(other, "it_list_text2"));
		assertEquals(R.drawable.re_list_cat_brown, icon(other));
		assertEquals(0x44000000, shade(other));
		assertEquals(View.INVISIBLE, other.findViewWithTag("it_list_new").getVisibility());
		assertEquals(R.drawable.re_list_qestion, icon(row(a, 9)));
		c.pause().stop().destroy();

		// On the second opening the badge is gone, so the first display clears the entry's new
		// flag.
		c = open(RE_ListIds.LIST_CAT);
		assertEquals(View.INVISIBLE, row(c.get(), 0).findViewWithTag("it_list_new").getVisibility());
		c.pause().stop().destroy();
	}

	@Test
	public void flingMovesToNextAndPreviousCategory() {
		ActivityController<RE_ItListActivity> c = open(RE_ListIds.LIST_CAT);
		Activity a = c.get();
		TextView title = a.findViewById(R.id.it_list_title);
		// A negative fling moves to the next category, Marks, which has 47 entries. Each positive
		// fling moves back one, so two of them go from Marks to Cats and then to Chicks.
		fling(a, -200);
		assertEquals("Marks", title.getText().toString());
		assertEquals(47, ((ListView) a.findViewById(R.id.it_list_view)).getAdapter().getCount());
		fling(a, 200);
		fling(a, 200);
		assertEquals("Chicks", title.getText().toString());
		c.pause().stop().destroy();
	}

	@Test
	public void ownedRowOpensItsPicture() {
		own("cat", 1L);
		ActivityController<RE_ItListActivity> c = open(RE_ListIds.LIST_CAT);
		Activity a = c.get();
		ListView lv = a.findViewById(R.id.it_list_view);
		// Clicking an unowned row starts nothing. Only the owned row at position 0 opens
		// `RE_AbataShowActivity`.
		lv.performItemClick(row(a, 1), 1, 1);
		assertNull(shadowOf(a).getNextStartedActivity());
		lv.performItemClick(row(a, 0), 0, 0);
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(RE_AbataShowActivity.class.getName(), it.getComponent().getClassName());
		ActivityController<RE_AbataShowActivity> s = Robolectric.buildActivity(RE_AbataShowActivity.class, it).setup();
		assertEquals("Yellow Cat", ((TextView) s.get().findViewById(R.id.aba_show_name)).getText().toString());
		assertEquals(R.drawable.re_list_cat_yellow,
				shadowOf(((ImageView) s.get().findViewById(R.id.aba_show_img)).getDrawable()).getCreatedFromResId());
		s.get().findViewById(R.id.aba_show_close).performClick();
		assertTrue(s.get().isFinishing());
		s.pause().destroy();
		c.pause().stop().destroy();
	}

	@Test
	public void completedCategoryShowsPlateAndCompletionInfoOnce() {
		// Mask 0x3f marks six item entries as owned. The checks below expect this to complete the
		// Items category.
		own("item", 0x3fL);
		ActivityController<RE_ItListActivity> c = open(RE_ListIds.LIST_ITEM);
		Activity a = c.get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.disp_comp_info).getVisibility());
		// On the first opening of a completed category, the screen starts `RE_CompInfoActivity` by
		// itself.
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(RE_CompInfoActivity.class.getName(), it.getComponent().getClassName());
		ActivityController<RE_CompInfoActivity> info = Robolectric.buildActivity(RE_CompInfoActivity.class, it).setup();
		assertEquals(R.drawable.re_comp_item,
				shadowOf(((ImageView) info.get().findViewById(R.id.comp_img)).getDrawable()).getCreatedFromResId());
		click(info.get(), R.string.re_util_ok);
		assertTrue(info.get().isFinishing());
		info.pause().destroy();
		// The completion button belongs to the shown category, so flinging to another category
		// hides it.
		fling(a, -200);
		assertEquals(View.GONE, a.findViewById(R.id.disp_comp_info).getVisibility());
		c.pause().stop().destroy();

		c = open(RE_ListIds.LIST_ITEM);
		a = c.get();
		// On a later opening nothing starts automatically, but the button stays and starts the
		// same info screen.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals(View.VISIBLE, a.findViewById(R.id.disp_comp_info).getVisibility());
		click(a, R.string.re_util_comp_info);
		assertEquals(RE_CompInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		c.pause().stop().destroy();
	}
}
