package re.main.libraly.sugoroku;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.brineren.PayInfoActivity;
import jp.co.regoogleplayinfo.GooglePlayInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import re.main.libraly.R;
import re.main.libraly.item.RE_ItemUseActivity;
import re.main.libraly.itlist.RE_ItListActivity;
import re.main.libraly.mypage.RE_MyPageActivity;
import re.main.libraly.util.RE_DateString;

@RunWith(RobolectricTestRunner.class)
public class RE_SugorokuActivityTest {

	private final Context ct = RuntimeEnvironment.getApplication();
	private final List<ActivityController<?>> opened = new ArrayList<>();
	private RE_SugorokuActivity act;

	@After
	public void closeAll() {
		// The board and the goal lottery run threads: pause and destroy every screen.
		for (ActivityController<?> c : opened) c.pause().stop().destroy();
	}

	private SharedPreferences pref() {
		return ct.getSharedPreferences("pref", 0);
	}

	private int points() {
		return ct.getSharedPreferences("point", 0).getInt("re_point_n_key", 0);
	}

	private void setPoints(int n) {
		ct.getSharedPreferences("point", 0).edit().putInt("re_point_n_key", n).commit();
	}

	private static String key(String type, int n) {
		return "put_key_" + type + "_" + n;
	}

	private <T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		opened.add(c);
		return c.get();
	}

	/** The sugoroku on map 0 with its goal set, so no lottery opens. */
	private RE_SugorokuActivity board(int piece, int goal) {
		pref().edit().putInt("re_sugoroku_piece_1", piece).putInt("re_sugoroku_goal_1", goal).commit();
		act = open(RE_SugorokuActivity.class, null);
		return act;
	}

	private static int src(View v) {
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	private int src(int id) {
		return src(act.findViewById(id));
	}

	private int dyce() {
		return shadowOf(act.findViewById(R.id.sugoroku_dyce).getBackground()).getCreatedFromResId();
	}

	private void click(int id) {
		act.findViewById(id).performClick();
	}

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Presses an arrow button (they have no ids; found by their onClick text). */
	private void arrow(String method) {
		int text = method.equals("pushUp") ? R.string.re_sugo_key_up : method.equals("pushDown") ? R.string.re_sugo_key_down
				: method.equals("pushLeft") ? R.string.re_sugo_key_left : R.string.re_sugo_key_right;
		ArrayList<View> out = new ArrayList<>();
		act.getWindow().getDecorView().findViewsWithText(out, ct.getString(text), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, out.size());
		out.get(0).performClick();
	}

	private String posName() {
		return ((TextView) act.findViewById(R.id.txt_pos_name)).getText().toString();
	}

	private String[] names(int arr) {
		return ct.getResources().getStringArray(arr);
	}

	@Test
	public void opensFromBottomBarLowerRow() {
		Activity my = open(RE_MyPageActivity.class, null);
		my.findViewById(R.id.bottom_left).performClick();
		assertEquals(View.VISIBLE, my.findViewById(R.id.bottom_area_move).getVisibility());
		my.findViewById(R.id.bottom_move_center).performClick();
		Intent next = shadowOf(my).getNextStartedActivity();
		assertEquals(RE_SugorokuActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(my.isFinishing());
		pref().edit().putInt("re_sugoroku_goal_1", 3).commit();
		act = open(RE_SugorokuActivity.class, next);
		assertEquals("Sugoroku", ((TextView) act.findViewById(R.id.title_text)).getText().toString());
		assertEquals(names(R.array.re_pos_name_2)[0], posName());
	}

	@Test
	public void noGoalOpensLotteryWhichStopsOnANameAndSavesIt() throws Exception {
		pref().edit().putInt("re_sugoroku_piece_1", 5).commit();
		act = open(RE_SugorokuActivity.class, null);
		Intent lot = shadowOf(act).getNextStartedActivity();
		assertEquals(RE_SugorokuGoalLotActivity.class.getName(), lot.getComponent().getClassName());
		assertEquals(0, lot.getIntExtra(key("i", 0), -1));
		assertEquals(5, lot.getIntExtra(key("i", 1), -1));
		assertTrue(lot.hasExtra(key("b", 0)));

		RE_SugorokuGoalLotActivity g = open(RE_SugorokuGoalLotActivity.class, lot);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		g.findViewById(R.id.sugoroku_goallot_btn).performClick();
		assertEquals(ct.getString(R.string.re_util_ok), ((TextView) g.findViewById(R.id.sugoroku_goallot_btn)).getText().toString());
		String shown = ((TextView) g.findViewById(R.id.sugoroku_goal_text)).getText().toString();
		g.findViewById(R.id.sugoroku_goallot_btn).performClick();
		assertTrue(g.isFinishing());
		int goal = pref().getInt("re_sugoroku_goal_1", -1);
		assertEquals(names(R.array.re_pos_name_2)[goal], shown);
		assertNotEquals(5, goal);
		// Back on the board the goal is set: no second lottery.
		shadowOf(act).getNextStartedActivity();
		act.onPause();
		act.onResume();
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void rollStopMoveAndReachTheGoal() {
		board(0, 3);
		int before = points();
		click(R.id.sugoroku_btn_dyce);
		assertEquals(R.drawable.re_sugo_stop, src(R.id.sugoroku_btn_dyce));
		assertEquals(R.drawable.re_dyce_normal, dyce());
		assertEquals(View.VISIBLE, act.findViewById(R.id.sugo_area_dyce).getVisibility());
		idle(250);
		click(R.id.sugoroku_btn_dyce);
		// Frames last 100 ms: 250 ms in, the die shows 3.
		assertEquals(R.drawable.re_small_bal_3, src(R.id.sugoroku_bal));
		idle(1000);
		assertEquals(R.drawable.re_small_bal_3, src(R.id.sugoroku_bal));
		arrow("pushUp");
		assertEquals(names(R.array.re_pos_name_2)[0], posName());
		arrow("pushRight");
		arrow("pushRight");
		assertEquals(names(R.array.re_pos_name_2)[2], posName());
		assertEquals(R.drawable.re_small_bal_1, src(R.id.sugoroku_bal));
		assertNull(shadowOf(act).getNextStartedActivity());
		arrow("pushRight");
		assertEquals(names(R.array.re_pos_name_2)[3], posName());
		assertEquals(before + 300, points());
		assertEquals(1L << 3, pref().getLong("re_list_save_mark_1", 0));
		ViewGroup map = act.findViewById(R.id.sugoroku_map);
		assertEquals(View.VISIBLE, map.getChildAt(3).findViewById(R.id.sugo_pos_img).getVisibility());
		assertEquals(View.INVISIBLE, map.getChildAt(4).findViewById(R.id.sugo_pos_img).getVisibility());
		assertEquals(-1, pref().getInt("re_sugoroku_goal_1", 0));
		assertEquals(3, pref().getInt("re_sugoroku_piece_1", 0));
		Intent info = shadowOf(act).getNextStartedActivity();
		assertEquals(RE_SugorokuInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(ct.getString(R.string.re_sugo_title_goal), info.getStringExtra(key("s", 0)));
		assertEquals(R.drawable.jpe_004_1, info.getIntExtra(key("i", 0), 0));
		assertEquals(R.drawable.re_sugo_start, src(R.id.sugoroku_btn_dyce));
	}
}
