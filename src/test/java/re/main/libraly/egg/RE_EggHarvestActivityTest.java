/*
 * Tests the egg farm screen with its real game-loop thread. open() builds the activity with window
 * focus. tick() alternates real sleeps with main-looper idling, so the frames the loop posts get
 * run. Sprites are found by class among the RE_EggTable children, and touches go to the table at
 * the centre of a sprite's image. The tests cover opening from My Page, hatching, the held bottle
 * that collects chicks, item chicks, the cat's sleep and shout, both item buttons, the level and
 * list buttons, and the back key.
 */
package re.main.libraly.egg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import re.main.libraly.GameTestUtil;
import re.main.libraly.R;
import re.main.libraly.abata.RE_ListFlag;
import re.main.libraly.egg.view.RE_EggTable;
import re.main.libraly.egg.view.RE_EggViewBaloon;
import re.main.libraly.egg.view.RE_EggViewBottle;
import re.main.libraly.egg.view.RE_EggViewCat;
import re.main.libraly.egg.view.RE_EggViewChick;
import re.main.libraly.egg.view.RE_EggViewEgg;
import re.main.libraly.egg.view.RE_EggViewItem;
import re.main.libraly.egg.view.RE_EggViewShout;
import re.main.libraly.item.RE_ItemUse;
import re.main.libraly.item.RE_ItemUseActivity;
import re.main.libraly.itlist.RE_ItListActivity;
import re.main.libraly.itlist.RE_NewListActivity;
import re.main.libraly.mypage.RE_MyPageActivity;
import re.main.libraly.util.RE_DateString;
import re.main.libraly.util.RE_PointExec;
import re.main.libraly.util.RE_PrefExec;

@RunWith(RobolectricTestRunner.class)
public class RE_EggHarvestActivityTest {

	private final Context ct = RuntimeEnvironment.getApplication();
	private ActivityController<RE_EggHarvestActivity> ctl;
	private RE_EggHarvestActivity act;
	private RE_EggTable tbl;

	private void open() {
		// setup() alone sends no window focus change, so it is delivered here as it would be for a
		// shown window.
		ctl = Robolectric.buildActivity(RE_EggHarvestActivity.class).setup().windowFocusChanged(true);
		act = ctl.get();
		tbl = (RE_EggTable)act.findViewById(R.id.egg_main_tbl);
	}

	@After
	public void close() throws Exception {
		// This guard is for a test that fails before ctl is assigned.
		if (ctl != null) ctl.pause().stop().destroy();
		Thread.sleep(80); // the game loop thread ends after its next sleep
	}

	/** Lets the game loop run about n ticks (it posts one every 33 ms). */
	private void tick(int n) throws Exception {
		for (int i = 0; i < n; i++) {
			// The sleep lets the loop thread post its frame, and idleFor moves the paused main
			// looper clock on by the same 35 ms so the frame runs. 35 ms is more than 33 ms, so
			// each pass covers at least one tick.
			Thread.sleep(35);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(35));
		}
	}

	private <T extends View> List<T> sprites(Class<T> type) {
		List<T> list = new ArrayList<T>();
		// Only direct children are searched, in child order, so get(0) is the first sprite of that
		// class in the table.
		for (int i = 0; i < tbl.getChildCount(); i++)
			if (type.isInstance(tbl.getChildAt(i))) list.add(type.cast(tbl.getChildAt(i)));
		return list;
	}

	private static boolean shown(View sprite, int imgId) {
		return sprite.findViewById(imgId).getVisibility() == View.VISIBLE;
	}

	private void touch(View target, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(t, t, action, x, y, 0);
		target.dispatchTouchEvent(ev);
		// The obtained event is returned to the pool after dispatch and must not be used
		// afterwards.
		ev.recycle();
	}

	/** Touches the centre of a sprite's image (the image is moved by its area's padding). */
	private void touchSprite(View sprite, int areaId, int imgId) {
		View area = sprite.findViewById(areaId), img = sprite.findViewById(imgId);
		// The point is in the table's coordinates. For example, padding 10 and 20 with a 60 by 40
		// image gives (40, 40).
		touch(tbl, MotionEvent.ACTION_DOWN, area.getPaddingLeft() + img.getWidth() / 2f,
				area.getPaddingTop() + img.getHeight() / 2f);
	}

	private void click(int id) {
		act.findViewById(id).performClick();
	}

	/** Hatches slot 0's egg and waits until it is a chick or an item chick. */
	private void hatchFirst() throws Exception {
		// Twenty ticks, about 700 ms, give the first egg time to show.
		tick(20);
		RE_EggViewEgg egg = sprites(RE_EggViewEgg.class).get(0);
		assertTrue(shown(egg, R.id.egg_egg_img));
		touchSprite(egg, R.id.egg_egg_area, R.id.egg_egg_img);
		tick(20);
		assertFalse(shown(egg, R.id.egg_egg_img));
	}

	/** Runs the cat's own clock until it is in the given state. */
	private RE_EggViewCat catTo(int state) {
		RE_EggViewCat cat = sprites(RE_EggViewCat.class).get(0);
		// move() is called directly on the test thread and can run up to 200000 steps; the
		// assertion fails if the state is never reached.
		for (int i = 0; i < 200000 && cat.getState() != state; i++) cat.move();
		assertEquals(state, cat.getState());
		return cat;
	}

	private void strokeCat(RE_EggViewCat cat, int times) {
		for (int i = 0; i < times; i++) touchSprite(cat, R.id.egg_cat_area, R.id.egg_cat_group);
	}

	@Test
	public void opensFromTheBottomBarLowerRow() {
		ActivityController<RE_MyPageActivity> myCtl = Robolectric.buildActivity(RE_MyPageActivity.class).setup();
		Activity my = myCtl.get();
		my.findViewById(R.id.bottom_left).performClick();
		my.findViewById(R.id.bottom_move_center_l).performClick();
		Intent next = shadowOf(my).getNextStartedActivity();
		assertEquals(RE_EggHarvestActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(my.isFinishing());
		myCtl.pause().stop().destroy();
		ctl = Robolectric.buildActivity(RE_EggHarvestActivity.class, next).setup();
		act = ctl.get();
		assertEquals(ct.getString(R.string.re_egg_title), ((TextView)act.findViewById(R.id.title_text)).getText().toString());
		assertTrue(act.findViewById(R.id.egg_main_tbl) instanceof RE_EggTable);
	}

	@Test
	public void touchingAReadyEggHatchesAChickOrAnItemChick() throws Exception {
		open();
		hatchFirst();
		// The XOR asserts that exactly one of the two sprites shows.
		assertTrue(shown(sprites(RE_EggViewChick.class).get(0), R.id.egg_chick_img)
				^ shown(sprites(RE_EggViewItem.class).get(0), R.id.egg_item_img));
	}

	@Test
	public void heldBottleTakesChicksForPointsAndRegistersANewKind() throws Exception {
		// Starting with 100 points gives the shown money a known floor.
		RE_PointExec.addPointNoMsg(ct, 100);
		open();
		tick(20);
		for (RE_EggViewEgg egg : sprites(RE_EggViewEgg.class)) touchSprite(egg, R.id.egg_egg_area, R.id.egg_egg_img);
		tick(15);
		View bottle = sprites(RE_EggViewBottle.class).get(0).findViewById(R.id.egg_bottle_img);
		// A down with no up keeps the bottle held, and the wait is capped at 400 ticks, about 14
		// s.
		touch(bottle, MotionEvent.ACTION_DOWN, 1, 1);
		TextView money = (TextView)tbl.findViewById(R.id.top_info_money);
		Intent next = null;
		for (int i = 0; i < 400 && next == null; i++) {
			tick(1);
			next = shadowOf(act).getNextStartedActivity();
		}
		assertEquals(RE_NewListActivity.class.getName(), next.getComponent().getClassName());
		// Extra 0 is expected to be the category 1 and extra 1 the kind just registered.
		assertEquals(1, next.getIntExtra("put_key_i_0", -1));
		int kind = next.getIntExtra("put_key_i_1", -1);
		assertTrue(RE_ListFlag.getFlg(ct, 1, kind));
		int shown = Integer.parseInt(money.getText().toString());
		// The shown money must be at least the starting 100 plus that kind's point value.
		assertTrue(shown >= 100 + RE_EggLotChick.CHICK_POINT[kind]);
		touch(bottle, MotionEvent.ACTION_UP, 1, 1);
		// saved by the time the screen has paused, so coming back at once loses nothing
		ctl.pause();
		assertTrue(RE_PointExec.getPoint(ct) >= shown);
		ctl.resume().pause();
		// After a second resume and pause, and a wait for the loop thread, the stored points must
		// not have dropped.
		Thread.sleep(100);
		assertTrue(RE_PointExec.getPoint(ct) >= shown);
	}

	@Test
	public void touchingAnItemChickAddsOneToItsStock() throws Exception {
		new RE_PrefExec(ct).setPref(ct.getString(R.string.re_item_grow_up), 8); // "grow max" fills it to 9
		open();
		tick(5);
		RE_EggViewItem item = sprites(RE_EggViewItem.class).get(0);
		// This places the item chick at the table's centre instead of waiting for one to hatch.
		item.newChick(tbl.getWidth() / 2f, tbl.getHeight() / 2f);
		tick(15);
		assertTrue(shown(item, R.id.egg_item_img));
		touchSprite(item, R.id.egg_item_area, R.id.egg_item_img);
		int sum = 0;
		// Every item kind is summed, so the total is 9 whichever kind the chick carried.
		for (int i = 0; i < RE_ItemUse.ITEM_MAX; i++) sum += RE_ItemUse.getNum(ct, i);
		assertEquals(9, sum);
		tick(15);
		assertFalse(shown(item, R.id.egg_item_img));
	}

	@Test
	public void tenStrokesPutTheCatBackToSleep() throws Exception {
		open();
		tick(3);
		RE_EggViewCat cat = catTo(RE_EggViewCat.STATE_TYPE_ACTION);
		tick(2);
		assertTrue(shown(sprites(RE_EggViewBaloon.class).get(0), R.id.egg_baloon_img));
		// Ten strokes followed by one more move() send the cat to sleep.
		strokeCat(cat, 10);
		cat.move();
		assertEquals(RE_EggViewCat.STATE_TYPE_SLEEP, cat.getState());
		tick(2);
		assertFalse(shown(sprites(RE_EggViewBaloon.class).get(0), R.id.egg_baloon_img));
	}

	@Test
	public void tooFewStrokesMakeTheCatShoutAndScareTheChicks() throws Exception {
		open();
		tick(20);
		for (RE_EggViewEgg egg : sprites(RE_EggViewEgg.class)) touchSprite(egg, R.id.egg_egg_area, R.id.egg_egg_img);
		tick(15);
		List<Integer> idle = new ArrayList<Integer>();
		List<RE_EggViewChick> chicks = sprites(RE_EggViewChick.class);
		// This records the chicks that are idle before the cat acts, since only those are checked
		// after the shout.
		for (int i = 0; i < chicks.size(); i++) if (chicks.get(i).isNormal()) idle.add(i);
		assertFalse(idle.isEmpty());
		RE_EggViewCat cat = catTo(RE_EggViewCat.STATE_TYPE_ACTION);
		// Nine strokes are one too few, so the cat goes on to shout.
		strokeCat(cat, 9);
		catTo(RE_EggViewCat.STATE_TYPE_SHOUT);
		tick(2);
		assertTrue(shown(sprites(RE_EggViewShout.class).get(0), R.id.egg_baloon_img));
		for (int i : idle) {
			assertFalse(chicks.get(i).isNormal());
			// the slot is freed: it waits for a new egg
			assertFalse(new RE_PrefExec(ct).getPref(String.format(ct.getString(R.string.re_time_egg_time_d), i + 1), "").isEmpty());
		}
	}

	@Test
	public void eggPopItemRefillsWaitingSlotsOrSaysNoneWait() throws Exception {
		open();
		tick(5);
		click(R.id.bottom_center);
		// With no egg waiting, the egg-pop button only shows a toast and opens no item screen.
		assertEquals(ct.getString(R.string.re_egg_item_error_egg), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(act).getNextStartedActivity());
		ctl.pause().stop().destroy();

		Calendar later = Calendar.getInstance();
		later.add(Calendar.HOUR, 1);
		// Slot 1's egg time is set an hour ahead, so that slot waits and shows no egg until the
		// item is used.
		new RE_PrefExec(ct).setPref(ct.getString(R.string.re_time_egg_time_1), RE_DateString.getYMD(later));
		RE_ItemUse.add(ct, RE_ItemUse.ITEM_EGG_POP);
		open();
		tick(20);
		RE_EggViewEgg egg = sprites(RE_EggViewEgg.class).get(0);
		assertFalse(shown(egg, R.id.egg_egg_img));
		click(R.id.bottom_center);
		Intent use = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals(RE_ItemUseActivity.class.getName(), use.getComponent().getClassName());
		// Extra 0 is 0 for the egg-pop item here, while the sleep item below uses 1.
		assertEquals(0, use.getIntExtra("put_key_i_0", -1));
		// RESULT_OK is handed back by hand, and the stock must then fall to 0.
		shadowOf(act).receiveResult(use, Activity.RESULT_OK, null);
		assertEquals(0, RE_ItemUse.getNum(ct, RE_ItemUse.ITEM_EGG_POP));
		tick(20);
		assertTrue(shown(egg, R.id.egg_egg_img));
	}

	@Test
	public void sleepItemIsOfferedOnlyWhileTheCatIsAwake() throws Exception {
		RE_ItemUse.add(ct, RE_ItemUse.ITEM_EGG_SLEEP);
		open();
		// In STATE_TYPE_NON there is no cat, so the sleep button is refused with a toast.
		catTo(RE_EggViewCat.STATE_TYPE_NON); // no cat on the farm
		click(R.id.bottom_center_r);
		assertEquals(ct.getString(R.string.re_egg_item_error_cat), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(act).getNextStartedActivity());
		RE_EggViewCat cat = catTo(RE_EggViewCat.STATE_TYPE_ACTION);
		click(R.id.bottom_center_r);
		Intent use = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals(RE_ItemUseActivity.class.getName(), use.getComponent().getClassName());
		assertEquals(1, use.getIntExtra("put_key_i_0", -1));
		shadowOf(act).receiveResult(use, Activity.RESULT_OK, null);
		assertEquals(0, RE_ItemUse.getNum(ct, RE_ItemUse.ITEM_EGG_SLEEP));
		assertEquals(RE_EggViewCat.STATE_TYPE_SLEEP, cat.getState());
		// Using the item makes the cat sleep at once, and the bottle image shows on the cat
		// sprite.
		assertTrue(shown(cat, R.id.egg_bottle_img));
	}

	@Test
	public void levelAndListButtonsOpenTheirScreens() {
		open();
		click(R.id.bottom_center_l);
		assertEquals(RE_EggLevelUpActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		click(R.id.bottom_right);
		Intent list = shadowOf(act).getNextStartedActivity();
		assertEquals(RE_ItListActivity.class.getName(), list.getComponent().getClassName());
		// The list screen is expected to open on category 1.
		assertEquals(1, list.getIntExtra("put_key_i_0", -1));
	}

	@Test
	public void backOpensPayInfoAndOnlyResult99EndsTheFarm() {
		open();
		GameTestUtil.backAsksPayInfo(act);
	}
}
