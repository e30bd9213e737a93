package re.main.libraly.itlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import re.main.libraly.R;

@RunWith(RobolectricTestRunner.class)
public class RE_NewListActivityTest {

	@Test
	public void showsTheNewChickWithItsNameAndSharesIt() throws Exception {
		Context ct = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent in = new Intent(ct, RE_NewListActivity.class).putExtra("put_key_i_0", 1).putExtra("put_key_i_1", 3);
		ActivityController<RE_NewListActivity> ctl = Robolectric.buildActivity(RE_NewListActivity.class, in).setup();
		Activity act = ctl.get();
		ImageView img = (ImageView)act.findViewById(R.id.new_list_img);
		assertEquals(R.drawable.re_chick_lv2_1_list, shadowOf(img.getDrawable()).getCreatedFromResId());
		String name = ct.getResources().getStringArray(R.array.re_aba_list_chick)[3];
		String text = String.format(ct.getString(R.string.re_list_new_get), name);
		assertEquals(text, ((TextView)act.findViewById(R.id.new_list_txt)).getText().toString());

		ArrayList<View> share = new ArrayList<View>();
		act.getWindow().getDecorView().findViewsWithText(share, ct.getString(R.string.re_my01_sns_btn), View.FIND_VIEWS_WITH_TEXT);
		share.get(0).performClick();
		Intent send = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		assertEquals(text + "\n" + ct.getString(R.string.app_url), send.getStringExtra(Intent.EXTRA_TEXT));
		Uri row = send.getParcelableExtra(Intent.EXTRA_STREAM);
		InputStream stream = ct.getContentResolver().openInputStream(row);
		Bitmap png = BitmapFactory.decodeStream(stream);
		stream.close();
		assertTrue(png.sameAs(BitmapFactory.decodeResource(ct.getResources(), R.drawable.re_chick_lv2_1_list)));
		ctl.pause().stop().destroy();
	}
}
