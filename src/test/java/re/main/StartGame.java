/*
 * A runner rather than a check, which prints what the launcher screen shows. It resolves this
 * package's MAIN/LAUNCHER activity through the package manager and builds it with setup(). It then
 * lets the main looper run its pending work. Finally it walks the decor view tree, printing
 * visible buttons, non-empty texts, images and progress bars, indented by depth.
 */
package re.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game as the host would: finds the launcher activity in the manifest, creates and
 * resumes it, and prints what its screen shows. Run: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() throws Exception {
		Context ct = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(ct.getPackageName());
		// The first matching activity is used, and get(0) throws if the manifest declares none.
		ResolveInfo info = ct.getPackageManager().queryIntentActivities(main, 0).get(0);
		// asSubclass throws ClassCastException if the resolved class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		Activity act = Robolectric.buildActivity(launcher, main).setup().get();
		// the screen's one-second loop posts its first update at once
		Thread.sleep(200);
		// idle() runs everything already queued on the main looper, so the first update is on
		// screen before printing.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + info.activityInfo.name);
		print(act.getWindow().getDecorView(), "");
		act.finish();
	}

	private static void print(View v, String indent) {
		// An invisible or gone view is skipped together with all its children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Button extends TextView, so it must be tested first; otherwise buttons would print
		// without brackets.
		if (v instanceof Button) {
			System.out.println(indent + "[" + ((Button)v).getText() + "]");
		} else if (v instanceof TextView && ((TextView)v).getText().length() > 0) {
			System.out.println(indent + ((TextView)v).getText());
		} else if (v instanceof ImageView && ((ImageView)v).getDrawable() != null) {
			// Clickable images are bracketed like buttons, so tap targets stand out in the output.
			System.out.println(indent + (v.isClickable() ? "[image " : "image ")
					+ name(v, ((ImageView)v).getDrawable()) + (v.isClickable() ? "]" : ""));
		} else if (v instanceof ProgressBar) {
			ProgressBar bar = (ProgressBar)v;
			System.out.println(indent + "bar " + bar.getProgress() + "/" + bar.getMax());
		}
		// Children print after their parent with two more spaces, so the output mirrors the tree.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup)v).getChildCount(); i++) {
				print(((ViewGroup)v).getChildAt(i), indent + "  ");
			}
		}
	}

	private static String name(View v, Drawable d) {
		int id = shadowOf(d).getCreatedFromResId();
		// The id is not positive when the drawable was not loaded from a resource, and such
		// drawables print as "?".
		return id > 0 ? v.getResources().getResourceEntryName(id) : "?";
	}
}
