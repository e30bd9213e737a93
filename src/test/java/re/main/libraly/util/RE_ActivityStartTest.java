/*
 * Checks RE_ActivityStart with a request code: startAct(7) starts the target for a result with
 * code 7. The value from putExtra(3) arrives as int extra put_key_i_0, and the caller is left
 * unfinished so it can receive the result.
 */
package re.main.libraly.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import re.main.libraly.info.RE_HelpActivity;

@RunWith(RobolectricTestRunner.class)
public class RE_ActivityStartTest {

	@Test
	public void startingForAResultKeepsThisScreenToReceiveIt() {
		// A bare Activity is enough as the caller, since only its shadow's records are read.
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		RE_ActivityStart as = new RE_ActivityStart(act, RE_HelpActivity.class);
		as.putExtra(3);
		as.startAct(7);
		assertFalse(act.isFinishing());
		IntentForResult next = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(7, next.requestCode);
		assertEquals(3, next.intent.getIntExtra("put_key_i_0", -1));
	}
}
