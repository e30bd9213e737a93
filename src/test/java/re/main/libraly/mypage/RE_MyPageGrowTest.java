/*
 * Exercises the ways My Page advances the avatar: a grow on the timer, a grow for points, and a
 * grow with the grow-up item. It also covers hatching with its "born" screen and new badge,
 * re-rolling a drawn bird for points, and sharing the avatar picture. Child screens are built from
 * the intents My Page started, and their result codes are fed back through `receiveResult` so My
 * Page applies them. The avatar is identified by the resource entry name of the drawable it was
 * created from.
 */
package re.main.libraly.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static re.main.libraly.GameTestUtil.click;
import static re.main.libraly.GameTestUtil.points;
import static re.main.libraly.GameTestUtil.shared;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

import re.main.libraly.R;
import re.main.libraly.abata.RE_Abata;
import re.main.libraly.abata.RE_ListFlag;
import re.main.libraly.abata.RE_ListIds;
import re.main.libraly.item.RE_ItemUse;
import re.main.libraly.item.RE_ItemUseActivity;
import re.main.libraly.util.RE_PointExec;
import re.main.libraly.util.RE_PrefExec;

/** My Page jobs: grow on the timer, for points or with the item, hatch, re-roll, share. */
@RunWith(RobolectricTestRunner.class)
public class RE_MyPageGrowTest {
	/**
	 * Shared by the helpers and closed in `tearDown`, so each test opens My Page only through
	 * `open`.
	 */
	private ActivityController<RE_MyPageActivity> ctl;
	private RE_MyPageActivity act;

	@After
	public void tearDown() {
		if (ctl != null) ctl.pause().stop().destroy();
	}

	private void open() {
		ctl = Robolectric.buildActivity(RE_MyPageActivity.class).setup();
		act = ctl.get();
	}

	private String avatar() {
		ImageView iv = (ImageView)act.findViewById(R.id.my01_abata_image);
		return act.getResources().getResourceEntryName(shadowOf(iv.getDrawable()).getCreatedFromResId());
	}

	// n grow steps through RE_Abata, then My Page comes back to the front
	private void grown(int n) {
		// Each call advances the stored avatar type one step. Pause and resume bring My Page back
		// to the front so it redraws.
		for (int i = 0; i < n; i++) RE_Abata.nextAbataType(act, 0);
		ctl.pause().resume();
	}

	/**
	 * Fails early if the intent targets the wrong screen, then builds that screen from the same
	 * intent.
	 */
	private <T extends Activity> T child(Class<T> cls, Intent i) {
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	@Test
	public void fullTimerGrowsThenPointsOrNothing() {
		open();
		assertEquals("abata_first_00", avatar());
		// A fresh page has a full timer, so the first grow is free and moves 00 to 01.
		click(act, R.string.re_my01_grow_btn);
		assertEquals("abata_first_01", avatar());
		// the timer restarted: the next grow asks for points
		click(act, R.string.re_my01_grow_btn);
		IntentForResult req = shadowOf(act).getNextStartedActivityForResult();
		points(1000);
		RE_MyPagePointActivity pt = child(RE_MyPagePointActivity.class, req.intent);
		assertEquals("Grow now for 300 points?",
				((TextView)pt.findViewById(R.id.re_grow_point_text)).getText().toString());
		click(pt, R.string.re_util_no);
		assertTrue(pt.isFinishing());
		// Answering no returns a result that leaves both the balance and the avatar unchanged.
		shadowOf(act).receiveResult(req.intent, shadowOf(pt).getResultCode(), null);
		assertEquals(1000, RE_PointExec.getPoint(act));
		assertEquals("abata_first_01", avatar());

		// The same request intent is replayed to get a fresh dialog for the yes case.
		pt = child(RE_MyPagePointActivity.class, req.intent);
		click(pt, R.string.re_util_yes);
		assertEquals(Activity.RESULT_OK, shadowOf(pt).getResultCode());
		shadowOf(act).receiveResult(req.intent, Activity.RESULT_OK, null);
		// 1000 minus the 300-point price leaves 700, and the avatar moves to 02.
		assertEquals(700, RE_PointExec.getPoint(act));
		assertEquals("abata_first_02", avatar());
	}

	@Test
	public void yesWithTooFewPointsStaysOpen() {
		open();
		click(act, R.string.re_my01_grow_btn);
		click(act, R.string.re_my01_grow_btn);
		// 299 is one point short of the price, so yes keeps the dialog open instead of finishing.
		points(299);
		RE_MyPagePointActivity pt = child(RE_MyPagePointActivity.class,
				shadowOf(act).getNextStartedActivityForResult().intent);
		click(pt, R.string.re_util_yes);
		assertFalse(pt.isFinishing());
	}

	@Test
	public void growUpItemShowsStockAndIsTaken() {
		Context ct = RuntimeEnvironment.getApplication();
		// A stock of 2 makes the item screen show "Left: 2" and hide its close button.
		new RE_PrefExec(ct).setPref("re_item_grow_up", 2);
		open();
		act.findViewById(R.id.bottom_center).performClick();
		IntentForResult req = shadowOf(act).getNextStartedActivityForResult();
		RE_ItemUseActivity use = child(RE_ItemUseActivity.class, req.intent);
		assertEquals("Left: 2", ((TextView)use.findViewById(R.id.item_use_last)).getText().toString());
		assertEquals(View.GONE, use.findViewById(R.id.item_use_btn_close).getVisibility());
		click(use, R.string.re_util_yes);
		shadowOf(act).receiveResult(req.intent, shadowOf(use).getResultCode(), null);
		// Using the item costs one from stock, so 2 becomes 1, and the avatar grows one step.
		assertEquals(1, RE_ItemUse.getNum(act, 4));
		assertEquals("abata_first_01", avatar());

		// With the stock at 0, the same request shows only the close button.
		new RE_PrefExec(ct).setPref("re_item_grow_up", 0);
		use = child(RE_ItemUseActivity.class, req.intent);
		assertEquals(View.GONE, use.findViewById(R.id.item_use_btn_use).getVisibility());
		assertEquals(View.GONE, use.findViewById(R.id.item_use_txt).getVisibility());
		assertEquals(View.VISIBLE, use.findViewById(R.id.item_use_btn_close).getVisibility());
	}

	@Test
	public void hatchOpensGotItAndShowsNewUntilListed() {
		open();
		// Three steps reach `abata_first_03`. The next grow hatches the bird.
		grown(3);
		assertEquals("abata_first_03", avatar());
		assertEquals(0L, RE_ListFlag.getFlg(act, RE_ListIds.LIST_ABATA));
		click(act, R.string.re_my01_grow_btn);

		long bits = RE_ListFlag.getFlg(act, RE_ListIds.LIST_ABATA);
		// Hatching sets exactly one bit. Its index `no` maps to the picture name with `no + 1`, so
		// for example bit 4 gives `abata_a_05_01`.
		assertEquals(1, Long.bitCount(bits));
		int no = Long.numberOfTrailingZeros(bits);
		assertEquals(String.format("abata_a_%02d_01", no + 1), avatar());
		RE_ListIds ids = new RE_ListIds(act);
		Intent got = shadowOf(act).getNextStartedActivity();
		// The "born" screen receives the picture resource id of the drawn bird as its first int
		// extra.
		assertEquals(ids.getImage(0, no), got.getIntExtra("put_key_i_0", 0));
		RE_MyPageOpenActivity open = child(RE_MyPageOpenActivity.class, got);
		assertEquals(ids.getName(0, no) + " was born!",
				((TextView)open.findViewById(R.id.list_open_txt)).getText().toString());
		click(open, R.string.re_util_close);
		assertTrue(open.isFinishing());

		// The new badge stays until the bird's new flag is set in the list flags and the page is
		// redrawn.
		assertEquals(View.VISIBLE, act.findViewById(R.id.my01_new_image).getVisibility());
		RE_ListFlag.setNewFlg(act, no, RE_ListIds.LIST_ABATA);
		ctl.pause().resume();
		assertEquals(View.INVISIBLE, act.findViewById(R.id.my01_new_image).getVisibility());
	}

	@Test
	public void reRollOnlyOnceDrawnAndCosts500() {
		open();
		// Before a bird is drawn, the re-roll button starts no point dialog.
		click(act, R.string.re_my01_return_btn);
		assertNull(shadowOf(act).getNextStartedActivityForResult());

		grown(4);
		points(1000);
		click(act, R.string.re_my01_return_btn);
		IntentForResult req = shadowOf(act).getNextStartedActivityForResult();
		RE_MyPagePointActivity pt = child(RE_MyPagePointActivity.class, req.intent);
		assertEquals("Draw a new bird for 500 points?",
				((TextView)pt.findViewById(R.id.re_grow_point_text)).getText().toString());
		click(pt, R.string.re_util_yes);
		shadowOf(act).receiveResult(req.intent, shadowOf(pt).getResultCode(), null);
		// The re-roll costs 500, so 1000 becomes 500, and the avatar is again some drawn bird at
		// its first stage.
		assertEquals(500, RE_PointExec.getPoint(act));
		assertTrue(avatar(), avatar().matches("abata_a_\\d\\d_01"));
	}

	@Test
	public void shareSendsAvatarPictureAndText() throws Exception {
		// The share step runs with external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		open();
		String text = "My bird is growing! " + act.getString(R.string.app_url);
		assertTrue(shared(act, text).sameAs(BitmapFactory.decodeResource(act.getResources(), R.drawable.abata_first_00)));
		// after a grow the new picture is sent
		grown(1);
		assertTrue(shared(act, text).sameAs(BitmapFactory.decodeResource(act.getResources(), R.drawable.abata_first_01)));
	}
}
