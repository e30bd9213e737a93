/*
 * Tests the avatar collection grid and its buy screen with Robolectric. The grid shows nine cells
 * per page across categories and is paged with buttons and flings. Buy mode shows a price only for
 * an entry that is not owned and affordable, and buying goes through RE_ListBuyActivity. The tests
 * also cover the completion toast for a whole category, the bottom move menu, and the back key.
 * Points and owned masks are stored through GameTestUtil before the screens are built.
 */
package re.main.libraly.abata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static re.main.libraly.GameTestUtil.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import re.main.libraly.R;

@RunWith(RobolectricTestRunner.class)
public class RE_AbataListActivityTest {

	/**
	 * This throws ClassCastException if the id is not a TextView.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	@Test
	public void gridPagesNineCellsAcrossCategoriesWithButtonsAndFlings() {
		ActivityController<RE_AbataListActivity> c = Robolectric.buildActivity(RE_AbataListActivity.class).setup();
		RE_AbataListActivity a = c.get();
		// 58, 12, 10, 47, 47 and 6 entries make 7 + 2 + 2 + 6 + 6 + 1 pages
		assertEquals("1 / 24", text(a, R.id.ataba_page));
		assertEquals("Birds", text(a, R.id.title_text));
		// Cell 9 on page 1 shows No.009, so numbers follow cell order starting at 1.
		assertEquals("No.009", text(a, R.id.abata_id_9));
		// An entry that is not owned shows "???" instead of a name.
		assertEquals("???", text(a, R.id.abata_name_1));
		for (int i = 0; i < 6; i++) tap(a, R.id.aba_btn_next);
		assertEquals("7 / 24", text(a, R.id.ataba_page));
		// Page 7 holds bird entries 55 to 58, since 58 - 54 = 4, so cell 4 is shown and cell 5 is
		// hidden.
		assertEquals(View.VISIBLE, a.findViewById(R.id.abata_area_4).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.abata_area_5).getVisibility());
		// This button also moves forward, crossing into the second category, where numbering
		// starts again at 001.
		tap(a, R.id.bottom_center);
		assertEquals("8 / 24", text(a, R.id.ataba_page));
		assertEquals("Chicks", text(a, R.id.title_text));
		assertEquals("No.001", text(a, R.id.abata_id_1));
		// A left fling moves forward. Page 9 holds chicks 10 to 12, so cell 4 is hidden because 12
		// - 9 = 3.
		fling(a, -200);
		assertEquals("9 / 24", text(a, R.id.ataba_page));
		assertEquals("No.010", text(a, R.id.abata_id_1));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.abata_area_4).getVisibility());
		fling(a, 200);
		assertEquals("8 / 24", text(a, R.id.ataba_page));
		// From page 8 this goes back to page 7, which is in Birds.
		tap(a, R.id.aba_btn_prev);
		assertEquals("Birds", text(a, R.id.title_text));
		// This button also steps back one page, from 7 to 6.
		tap(a, R.id.bottom_center_l);
		assertEquals("6 / 24", text(a, R.id.ataba_page));
		c.pause().stop().destroy();
	}

	@Test
	public void buyModeUnlocksWithEnoughPointsOnly() {
		points(5000);
		// Only bit 1 is set, so entry 2 (Robin) is owned and entry 1 is not.
		own("abata", 1L << 1);
		ActivityController<RE_AbataListActivity> c = Robolectric.buildActivity(RE_AbataListActivity.class).setup();
		RE_AbataListActivity a = c.get();
		assertEquals(View.GONE, a.findViewById(R.id.abata_buy_btn_1).getVisibility());
		// Buy buttons stay hidden until this button switches on buy mode.
		tap(a, R.id.bottom_center_r);
		assertEquals(View.VISIBLE, a.findViewById(R.id.abata_buy_btn_1).getVisibility());
		assertEquals("3000", text(a, R.id.abata_buy_btn_1));
		// Entry 2 is owned, so it gets a name and no price.
		assertEquals(View.GONE, a.findViewById(R.id.abata_buy_btn_2).getVisibility());
		assertEquals("Robin", text(a, R.id.abata_name_2));
		tap(a, R.id.abata_buy_btn_1);
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(RE_ListBuyActivity.class.getName(), it.getComponent().getClassName());
		ActivityController<RE_ListBuyActivity> b = Robolectric.buildActivity(RE_ListBuyActivity.class, it).setup();
		assertEquals("Cost: 3000 pt", text(b.get(), R.id.list_buy_cost));
		click(b.get(), R.string.re_aba_btn_buy);
		assertTrue(b.get().isFinishing());
		// 5000 - 3000 = 2000.
		assertEquals(2000, points());
		// The pause and resume make the grid show the new ownership.
		c.pause().resume();
		assertEquals("Sparrow", text(a, R.id.abata_name_1));
		assertEquals(View.GONE, a.findViewById(R.id.abata_buy_btn_1).getVisibility());
		b.pause().destroy();
		c.pause().stop().destroy();

		// too few points, on the twelfth chick (the crown), whose price was missing
		b = Robolectric.buildActivity(RE_ListBuyActivity.class, intent(RE_ListBuyActivity.class, 1, 11)).setup();
		assertEquals("Cost: 100000 pt", text(b.get(), R.id.list_buy_cost));
		click(b.get(), R.string.re_aba_btn_buy);
		assertTrue(b.get().isFinishing());
		// 2000 < 100000, so the buy closes the screen without charging points or setting the flag.
		assertEquals(2000, points());
		assertFalse(RE_ListFlag.getFlg(ct(), RE_ListIds.LIST_CHICK, 11));
		b.pause().destroy();
	}

	@Test
	public void buyingTheLastEntryShowsTheCompletionToast() {
		points(150000);
		// 0x3ff sets bits 0 to 9, so ten of the twelve chicks are owned and indices 10 and 11 are
		// left.
		own("chick", 0x3ffL);
		// the eleventh of twelve chicks does not complete the category
		ActivityController<RE_ListBuyActivity> b = Robolectric.buildActivity(RE_ListBuyActivity.class,
				intent(RE_ListBuyActivity.class, RE_ListIds.LIST_CHICK, 10)).setup();
		click(b.get(), R.string.re_aba_btn_buy);
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		assertFalse(RE_ListFlag.getFlgComp(ct(), RE_ListIds.LIST_CHICK));
		b.pause().destroy();
		b = Robolectric.buildActivity(RE_ListBuyActivity.class,
				intent(RE_ListBuyActivity.class, RE_ListIds.LIST_CHICK, 11)).setup();
		click(b.get(), R.string.re_aba_btn_buy);
		assertEquals("All chicks collected!", ShadowToast.getTextOfLatestToast());
		assertTrue(RE_ListFlag.getFlgComp(ct(), RE_ListIds.LIST_CHICK));
		// 150000 ends at 0, and index 11 costs 100000, so index 10 costs 50000.
		assertEquals(0, points());
		b.pause().destroy();
	}

	@Test
	public void lowerRightButtonOpensTheGridInTheDefaultLanguage() {
		ActivityController<RE_AbataListActivity> c = Robolectric.buildActivity(RE_AbataListActivity.class).setup();
		RE_AbataListActivity a = c.get();
		// This opens the move menu; its right button is expected to restart the grid without a
		// put_key_i_0 extra and finish the current screen.
		tap(a, R.id.bottom_left);
		assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_area_move).getVisibility());
		tap(a, R.id.bottom_move_right);
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(RE_AbataListActivity.class.getName(), it.getComponent().getClassName());
		assertFalse(it.hasExtra(keyI(0)));
		assertTrue(a.isFinishing());
		c.pause().stop().destroy();
	}

	@Test
	public void backOpensPayInfoAndOnlyResult99Finishes() {
		ActivityController<RE_AbataListActivity> c = Robolectric.buildActivity(RE_AbataListActivity.class).setup();
		// GameTestUtil runs the cancel-then-99 sequence on this screen.
		backAsksPayInfo(c.get());
		c.pause().stop().destroy();
	}
}
