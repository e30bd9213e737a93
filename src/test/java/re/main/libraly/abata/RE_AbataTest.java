/*
 * Tests RE_Abata through its stored preference, which starts empty in each test. Four
 * nextAbataType calls walk the egg from stage 0 to 3 and then draw a type at stage 1. The first
 * test follows that type until no next picture exists and checks the wrap back to the first egg
 * picture. The second redraws many times at levels 0 and 29 and checks which types end up
 * registered.
 */
package re.main.libraly.abata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import re.main.libraly.R;

/** RE_Abata's rules: a grown-out type starts over, the level limits the types drawn. */
@RunWith(RobolectricTestRunner.class)
public class RE_AbataTest {
	private final Context ct = RuntimeEnvironment.getApplication();

	private String name() {
		return ct.getResources().getResourceEntryName(RE_Abata.getAbataId(ct));
	}

	@Test
	public void lastStageWrapsToFirstPicture() {
		for (int i = 0; i < 4; i++) RE_Abata.nextAbataType(ct, 0);
		String type = name().substring(0, 11);	// abata_a_TT_
		int stages = 1;
		// The loop ends when the next stage has no drawable, the same check RE_Abata uses.
		while (ct.getResources().getIdentifier(String.format("%s%02d", type, stages + 1), "drawable", ct.getPackageName()) != 0) {
			assertFalse(RE_Abata.nextAbataType(ct, 0));
			stages++;
			assertEquals(String.format("%s%02d", type, stages), name());
		}
		// Past the last stage it resets to 0/0 and returns false, because nothing was drawn.
		assertFalse(RE_Abata.nextAbataType(ct, 0));
		assertEquals("abata_first_00", name());
		assertEquals(R.drawable.abata_first_00, RE_Abata.getAbataId(ct));
		// Type 0 can't be redrawn and is never new.
		assertFalse(RE_Abata.ableToRelot(ct));
		assertFalse(RE_Abata.getNew(ct));
	}

	@Test
	public void levelWidensTypeRange() {
		for (int i = 0; i < 4; i++) RE_Abata.nextAbataType(ct, 0);
		for (int i = 0; i < 300; i++) RE_Abata.Relot(ct, 0);
		long got = RE_ListFlag.getFlg(ct, RE_ListIds.LIST_ABATA);
		// No bit at 29 or above means level 0 only ever drew types 1 to 29.
		assertEquals(0, got >>> 29);		// level 0: types 1..29 only
		// 300 draws over 29 types are expected to reach more than 25 of them.
		assertTrue(Long.bitCount(got) > 25);
		for (int i = 0; i < 1000; i++) RE_Abata.Relot(ct, 29);
		got = RE_ListFlag.getFlg(ct, RE_ListIds.LIST_ABATA);
		// After 1000 draws at level 29, all 58 types, bits 0 to 57, are registered.
		assertEquals((1L << 58) - 1, got);	// level 29: all 58
		// Every redraw starts again at stage 1.
		assertTrue(name().endsWith("_01"));
	}
}
