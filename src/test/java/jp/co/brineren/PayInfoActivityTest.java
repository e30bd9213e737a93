/*
 * Tests the exit flow from My Page with Robolectric. Back on RE_MyPageActivity is expected to
 * start PayInfoActivity for a result with request code 99. The test then builds PayInfoActivity
 * from that same intent, presses a button or back, and hands its result code to My Page through
 * the shadow. The finish button must end My Page, while close and back must keep it. Under the ja
 * qualifier, back is expected to finish My Page with no pay screen at all.
 */
package jp.co.brineren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import re.main.libraly.mypage.RE_MyPageActivity;
import re.main.libraly.GameTestUtil;

/** Back key on My Page: the pay info screen in the default language, the cut-in in ja. */
@RunWith(RobolectricTestRunner.class)
public class PayInfoActivityTest {
	private ActivityController<RE_MyPageActivity> ctl;
	private RE_MyPageActivity my;

	@After
	public void tearDown() {
		// Every test assigns ctl before this runs, so each My Page controller is taken down after
		// its test.
		ctl.pause().stop().destroy();
	}

	private static void back(Activity a) {
		// A full down and up pair is sent, so key handling on either half sees one press.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	// back on My Page, then the pay info screen it opened
	private IntentForResult backOnMyPage() {
		ctl = Robolectric.buildActivity(RE_MyPageActivity.class).setup();
		my = ctl.get();
		back(my);
		// Back alone must not end My Page; it only asks the pay screen.
		assertFalse(my.isFinishing());
		IntentForResult req = shadowOf(my).getNextStartedActivityForResult();
		assertEquals(PayInfoActivity.class.getName(), req.intent.getComponent().getClassName());
		// 99 is the request code My Page uses, the same number as PayInfoActivity.RESULT_END.
		assertEquals(99, req.requestCode);
		return req;
	}

	private void answer(IntentForResult req, PayInfoActivity pay) {
		// The button or back key must already have called finish() on the pay screen.
		assertTrue(pay.isFinishing());
		// The two activities are built separately, so the pay screen's result code is handed to My
		// Page's onActivityResult by hand.
		shadowOf(my).receiveResult(req.intent, shadowOf(pay).getResultCode(), null);
	}

	@Test
	public void finishButtonEndsMyPage() {
		IntentForResult req = backOnMyPage();
		PayInfoActivity pay = Robolectric.buildActivity(PayInfoActivity.class, req.intent).setup().get();
		assertEquals(pay.getString(R.string.re_pay_info_top_title),
				((TextView)pay.findViewById(R.id.it_list_title)).getText().toString());
		// The button is found by its label text and clicked.
		GameTestUtil.click(pay, R.string.pay_info_finish);
		answer(req, pay);
		assertTrue(my.isFinishing());
	}

	@Test
	public void closeButtonAndBackKeepMyPage() {
		IntentForResult req = backOnMyPage();
		PayInfoActivity pay = Robolectric.buildActivity(PayInfoActivity.class, req.intent).setup().get();
		// The image click has to start a VIEW intent for info_url, and this is checked before
		// closing.
		pay.findViewById(R.id.main_image).performClick();
		Intent view = shadowOf(pay).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(pay.getString(R.string.info_url), view.getDataString());
		GameTestUtil.click(pay, R.string.pay_info_close);
		answer(req, pay);
		assertFalse(my.isFinishing());

		// A second pay screen built from the same request tests the back key on its own, with My
		// Page again receiving request 99.
		pay = Robolectric.buildActivity(PayInfoActivity.class, req.intent).setup().get();
		back(pay);
		answer(req, pay);
		assertFalse(my.isFinishing());
	}

	@Test
	@Config(qualifiers = "ja")
	public void japaneseBackEndsThroughCutIn() {
		ctl = Robolectric.buildActivity(RE_MyPageActivity.class).setup();
		my = ctl.get();
		back(my);
		// In Japanese, back starts nothing for a result and finishes My Page directly.
		assertNull(shadowOf(my).getNextStartedActivityForResult());
		assertTrue(my.isFinishing());
	}
}
