package re.main.libraly.mypage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import re.main.libraly.R;

@RunWith(RobolectricTestRunner.class)
public class RE_MyPageActivityTest {

	@Test
	public void launcherOpensMyPage() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		assertEquals(RE_MyPageActivity.class.getName(), info.activityInfo.name);
		Activity act = Robolectric.buildActivity(RE_MyPageActivity.class).setup().get();
		assertEquals("My Page", ((TextView)act.findViewById(R.id.title_text)).getText().toString());
	}
}
