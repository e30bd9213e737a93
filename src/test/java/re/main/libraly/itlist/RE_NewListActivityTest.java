/*
 * Checks the screen that announces a newly got chick. Two int extras pick the picture and the
 * name. The screen then shares that picture with the message and the app link.
 */
package re.main.libraly.itlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import re.main.libraly.GameTestUtil;
import re.main.libraly.R;

@RunWith(RobolectricTestRunner.class)
public class RE_NewListActivityTest {

	@Test
	public void showsTheNewChickWithItsNameAndSharesIt() throws Exception {
		Context ct = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The first extra and the second extra, index 3 into `re_aba_list_chick`, together pick
		// the picture and the name checked below.
		Intent in = new Intent(ct, RE_NewListActivity.class).putExtra("put_key_i_0", 1).putExtra("put_key_i_1", 3);
		ActivityController<RE_NewListActivity> ctl = Robolectric.buildActivity(RE_NewListActivity.class, in).setup();
		Activity act = ctl.get();
		ImageView img = (ImageView)act.findViewById(R.id.new_list_img);
		assertEquals(R.drawable.re_chick_lv2_1_list, shadowOf(img.getDrawable()).getCreatedFromResId());
		String name = ct.getResources().getStringArray(R.array.re_aba_list_chick)[3];
		String text = String.format(ct.getString(R.string.re_list_new_get), name);
		assertEquals(text, ((TextView)act.findViewById(R.id.new_list_txt)).getText().toString());

		// `shared` returns the bitmap the screen sent. `sameAs` compares pixels with the decoded
		// resource, not object identity.
		Bitmap png = GameTestUtil.shared(act, text + "\n" + ct.getString(R.string.app_url));
		assertTrue(png.sameAs(BitmapFactory.decodeResource(ct.getResources(), R.drawable.re_chick_lv2_1_list)));
		ctl.pause().stop().destroy();
	}
}
