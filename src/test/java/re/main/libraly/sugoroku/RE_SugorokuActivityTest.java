/*
 * Exercises the sugoroku board and the screens it starts (goal lottery, info, item use, level up,
 * list) under Robolectric. The shared preferences file "pref" holds the game state that both the
 * tests and the activities read and write. Helpers open activities with setup() and record their
 * controllers, so closeAll can tear each one down after the test. The main looper is advanced by
 * idle() to time the dice animation, and the shadow activity's recorded intents show which screen
 * would open next. Map numbers in preference keys are one higher than the map: map 0 uses suffix 1
 * and map 2 uses suffix 3.
 */
package re.main.libraly.sugoroku;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static re.main.libraly.GameTestUtil.points;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.regoogleplayinfo.GooglePlayInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import re.main.libraly.GameTestUtil;
import re.main.libraly.R;
import re.main.libraly.gameutil.TimeCountSugoroku;
import re.main.libraly.item.RE_ItemUseActivity;
import re.main.libraly.itlist.RE_ItListActivity;
import re.main.libraly.mypage.RE_MyPageActivity;
import re.main.libraly.util.RE_DateString;

@RunWith(RobolectricTestRunner.class)
public class RE_SugorokuActivityTest {

	/**
	 * The Robolectric application context. pref() opens the same "pref" file the activities use,
	 * so values committed here are what the screens read.
	 */
	private final Context ct = RuntimeEnvironment.getApplication();
	/**
	 * Every controller opened by open(), including boards reopened within one test, so closeAll
	 * can stop them all.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<>();
	/**
	 * The board under test. src(int), dyce(), click(), arrow() and posName() all read from it, so
	 * board(), open() or map2Roll() must set it first.
	 */
	private RE_SugorokuActivity act;

	@After
	public void closeAll() {
		// The board and the goal lottery run threads: pause and destroy every screen.
		for (ActivityController<?> c : opened) c.pause().stop().destroy();
	}

	private SharedPreferences pref() {
		return ct.getSharedPreferences("pref", 0);
	}

	/**
	 * Builds the intent extra key format; for example, key("i", 1) gives "put_key_i_1".
	 */
	private static String key(String type, int n) {
		return "put_key_" + type + "_" + n;
	}

	/**
	 * setup() runs create, start and resume and makes the window visible; the controller is kept
	 * for closeAll.
	 */
	private <T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		opened.add(c);
		return c.get();
	}

	/** The sugoroku on map 0 with its goal set, so no lottery opens. */
	private RE_SugorokuActivity board(int piece, int goal) {
		// commit() finishes writing before it returns, so the activity created next already sees
		// the piece and goal.
		pref().edit().putInt("re_sugoroku_piece_1", piece).putInt("re_sugoroku_goal_1", goal).commit();
		act = open(RE_SugorokuActivity.class, null);
		return act;
	}

	private static int src(View v) {
		// Gets the drawable resource id an ImageView shows from Robolectric's shadow of the
		// drawable; this is how the tests tell which image is shown.
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	private int src(int id) {
		return src(act.findViewById(id));
	}

	private int dyce() {
		// The die's image is its background, not its src, so the resource id comes from the
		// background drawable.
		return shadowOf(act.findViewById(R.id.sugoroku_dyce).getBackground()).getCreatedFromResId();
	}

	private void click(int id) {
		act.findViewById(id).performClick();
	}

	private void idle(long ms) {
		// Advances the paused main looper by the given time, running the posted callbacks that the
		// dice animation and moves depend on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Presses an arrow button (they have no ids; found by their onClick text). */
	private void arrow(String method) {
		// Maps the method name to the button's label string; any name other than the first three
		// falls through to the right key.
		int text = method.equals("pushUp") ? R.string.re_sugo_key_up : method.equals("pushDown") ? R.string.re_sugo_key_down
				: method.equals("pushLeft") ? R.string.re_sugo_key_left : R.string.re_sugo_key_right;
		ArrayList<View> out = new ArrayList<>();
		act.getWindow().getDecorView().findViewsWithText(out, ct.getString(text), View.FIND_VIEWS_WITH_TEXT);
		// Exactly one view must carry that label, so the click cannot land on the wrong button.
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
		// The board is reached from My Page's bottom bar: the left button reveals the lower row,
		// and that row's center button starts the board and finishes My Page.
		Activity my = open(RE_MyPageActivity.class, null);
		my.findViewById(R.id.bottom_left).performClick();
		assertEquals(View.VISIBLE, my.findViewById(R.id.bottom_area_move).getVisibility());
		my.findViewById(R.id.bottom_move_center).performClick();
		Intent next = shadowOf(my).getNextStartedActivity();
		assertEquals(RE_SugorokuActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(my.isFinishing());
		// A goal is stored before the board opens, so no goal lottery starts.
		pref().edit().putInt("re_sugoroku_goal_1", 3).commit();
		act = open(RE_SugorokuActivity.class, next);
		assertEquals("Sugoroku", ((TextView) act.findViewById(R.id.title_text)).getText().toString());
		assertEquals(names(R.array.re_pos_name_2)[0], posName());
	}

	@Test
	public void noGoalOpensLotteryWhichStopsOnANameAndSavesIt() throws Exception {
		// Only the piece is stored and the map-0 goal stays unset, so the board opens the lottery
		// with map 0 as int extra 0 and piece 5 as int extra 1.
		pref().edit().putInt("re_sugoroku_piece_1", 5).commit();
		act = open(RE_SugorokuActivity.class, null);
		Intent lot = shadowOf(act).getNextStartedActivity();
		assertEquals(RE_SugorokuGoalLotActivity.class.getName(), lot.getComponent().getClassName());
		assertEquals(0, lot.getIntExtra(key("i", 0), -1));
		assertEquals(5, lot.getIntExtra(key("i", 1), -1));
		assertTrue(lot.hasExtra(key("b", 0)));

		RE_SugorokuGoalLotActivity g = open(RE_SugorokuGoalLotActivity.class, lot);
		// The lottery cycles names on a thread. Sleeping lets it run before the looper delivers
		// its updates, so the first press stops on a name and turns the button into OK.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		g.findViewById(R.id.sugoroku_goallot_btn).performClick();
		assertEquals(ct.getString(R.string.re_util_ok), ((TextView) g.findViewById(R.id.sugoroku_goallot_btn)).getText().toString());
		String shown = ((TextView) g.findViewById(R.id.sugoroku_goal_text)).getText().toString();
		g.findViewById(R.id.sugoroku_goallot_btn).performClick();
		assertTrue(g.isFinishing());
		// The saved goal indexes the map-0 name array, and it must differ from the piece's square
		// 5.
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
		// the board takes its sizes when the laid-out window gets focus
		idle(100);
		act.getWindow().getDecorView().dispatchWindowFocusChanged(true);
		// points() without an argument reads the current points, so before + 300 later isolates
		// the goal reward.
		int before = points();
		click(R.id.sugoroku_btn_dyce);
		assertEquals(R.drawable.re_sugo_stop, src(R.id.sugoroku_btn_dyce));
		assertEquals(R.drawable.re_dyce_normal, dyce());
		assertEquals(View.VISIBLE, act.findViewById(R.id.sugo_area_dyce).getVisibility());
		idle(250);
		click(R.id.sugoroku_btn_dyce);
		// Frames last 100 ms: 250 ms in, the die shows 3.
		assertEquals(R.drawable.re_small_bal_3, src(R.id.sugoroku_bal));
		// A further second passes after stopping and the value stays 3: a stopped die no longer
		// changes.
		idle(1000);
		assertEquals(R.drawable.re_small_bal_3, src(R.id.sugoroku_bal));
		// Up from square 0 does not move the piece; the name stays that of square 0.
		arrow("pushUp");
		assertEquals(names(R.array.re_pos_name_2)[0], posName());
		arrow("pushRight");
		arrow("pushRight");
		assertEquals(names(R.array.re_pos_name_2)[2], posName());
		// Two of the three steps are spent, so the count shows 1, and no screen opens before the
		// goal.
		assertEquals(R.drawable.re_small_bal_1, src(R.id.sugoroku_bal));
		assertNull(shadowOf(act).getNextStartedActivity());
		arrow("pushRight");
		assertEquals(names(R.array.re_pos_name_2)[3], posName());
		// the piece stands on its square, as the goal does: their bottoms meet
		idle(100);
		View piece = act.findViewById(R.id.sugoroku_piece), goal = act.findViewById(R.id.sugoroku_goal);
		assertEquals(((View) goal.getParent()).getPaddingTop() + goal.getHeight(),
				((View) piece.getParent()).getPaddingTop() + piece.getHeight());
		// Reaching square 3 on map 0 gives 300 points and sets bit 3 of the mark mask (1 << 3 =
		// 8). It shows the mark image on child 3 but not child 4, resets the goal to -1 and saves
		// the piece on square 3.
		assertEquals(before + 300, points());
		assertEquals(1L << 3, pref().getLong("re_list_save_mark_1", 0));
		ViewGroup map = act.findViewById(R.id.sugoroku_map);
		assertEquals(View.VISIBLE, map.getChildAt(3).findViewById(R.id.sugo_pos_img).getVisibility());
		assertEquals(View.INVISIBLE, map.getChildAt(4).findViewById(R.id.sugo_pos_img).getVisibility());
		assertEquals(-1, pref().getInt("re_sugoroku_goal_1", 0));
		assertEquals(3, pref().getInt("re_sugoroku_piece_1", 0));
		// The goal opens the info screen with the goal title and an image as extras, and the roll
		// button returns to its start image.
		Intent info = shadowOf(act).getNextStartedActivity();
		assertEquals(RE_SugorokuInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(ct.getString(R.string.re_sugo_title_goal), info.getStringExtra(key("s", 0)));
		assertEquals(R.drawable.jpe_004_1, info.getIntExtra(key("i", 0), 0));
		assertEquals(R.drawable.re_sugo_start, src(R.id.sugoroku_btn_dyce));
	}

	/**
	 * Stores, as a date string, the time die slot 1 to 3 was last used, the given number of
	 * minutes ago; the board reads each die's charge from it.
	 */
	private void setDyceTime(int slot, int minutesAgo) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MINUTE, -minutesAgo);
		pref().edit().putString("re_time_sugo_time_" + slot, RE_DateString.getYMD(cal)).commit();
	}

	@Test
	public void usedDieShowsUnchargedUntilItRecharges() {
		board(0, 20);
		for (int id : new int[] {R.id.icon_dyce_1, R.id.icon_dyce_2, R.id.icon_dyce_3}) assertEquals(R.drawable.re_dyce_icon, src(id));
		click(R.id.sugoroku_btn_dyce);
		assertEquals(R.drawable.re_dyce_icon_off, src(R.id.icon_dyce_1));
		assertEquals(R.drawable.re_dyce_icon, src(R.id.icon_dyce_2));
		// TimeCountSugoroku reads the same preferences: after one roll, the flag at index 0 is
		// false and the one at index 1 stays true.
		TimeCountSugoroku count = new TimeCountSugoroku(ct);
		assertFalse(count.getFlg(0));
		assertTrue(count.getFlg(1));
		// Reopened 20 of 30 minutes later: still charging, two thirds full.
		setDyceTime(1, 20);
		board(0, 20);
		assertEquals(R.drawable.re_dyce_icon_off, src(R.id.icon_dyce_1));
		// 20 of 30 minutes is 66 percent; the delta of 1 allows for rounding either way.
		assertEquals(66, ((android.widget.ProgressBar) act.findViewById(R.id.bar_dyce_1)).getProgress(), 1);
		// 31 minutes is past the 30-minute charge, so die 1 shows charged again.
		setDyceTime(1, 31);
		board(0, 20);
		assertEquals(R.drawable.re_dyce_icon, src(R.id.icon_dyce_1));
	}

	@Test
	public void noChargedDieOffersDicePlusAndUsingItRolls() {
		// All three dice were used just now, so none is charged. The roll button then opens the
		// item screen for the dice-plus item, passed as int extra 2.
		for (int i = 1; i <= 3; i++) setDyceTime(i, 0);
		pref().edit().putInt("re_item_dyce_plus", 1).commit();
		board(0, 20);
		click(R.id.sugoroku_btn_dyce);
		IntentForResult item = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(RE_ItemUseActivity.class.getName(), item.intent.getComponent().getClassName());
		assertEquals(2, item.intent.getIntExtra(key("i", 0), -1));
		assertEquals(R.drawable.re_sugo_start, src(R.id.sugoroku_btn_dyce));
		// Returning RESULT_OK to the board's request spends one dice-plus and starts the normal
		// die animation without another press.
		shadowOf(act).receiveResult(item.intent, Activity.RESULT_OK, null);
		assertEquals(0, pref().getInt("re_item_dyce_plus", -1));
		assertEquals(R.drawable.re_sugo_stop, src(R.id.sugoroku_btn_dyce));
		assertEquals(R.drawable.re_dyce_normal, dyce());
		assertTrue(((android.graphics.drawable.AnimationDrawable) act.findViewById(R.id.sugoroku_dyce).getBackground()).isRunning());
	}

	@Test
	public void slowDiceItemRollsTheSlowDie() {
		// Two slow-dice items are stored. The center bottom button asks the item screen for item
		// 3, and RESULT_OK spends one, leaving 1.
		pref().edit().putInt("re_item_dyce_slow", 2).commit();
		board(0, 20);
		click(R.id.bottom_center);
		IntentForResult item = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(RE_ItemUseActivity.class.getName(), item.intent.getComponent().getClassName());
		assertEquals(3, item.intent.getIntExtra(key("i", 0), -1));
		shadowOf(act).receiveResult(item.intent, Activity.RESULT_OK, null);
		assertEquals(1, pref().getInt("re_item_dyce_slow", -1));
		assertEquals(R.drawable.re_dyce_srow, dyce());
		// Slow frames last 400 ms: 900 ms in, the die shows 3.
		idle(900);
		click(R.id.sugoroku_btn_dyce);
		assertEquals(R.drawable.re_small_bal_3, src(R.id.sugoroku_bal));
	}

	@Test
	public void mapButtonFromLevel7SwitchesMapsKeepingPieceAndGoal() {
		// At level 6 the map button is disabled. From level 7 it is enabled and toggles between
		// map 0 and map 1, and each map keeps its own stored piece and goal.
		pref().edit().putInt("re_sugo_level", 6).commit();
		board(5, 10);
		assertFalse(act.findViewById(R.id.bottom_center_r).isEnabled());
		pref().edit().putInt("re_sugo_level", 7).putInt("re_sugoroku_piece_2", 2).putInt("re_sugoroku_goal_2", 20).commit();
		board(5, 10);
		assertTrue(act.findViewById(R.id.bottom_center_r).isEnabled());
		click(R.id.bottom_center_r);
		assertEquals(1, pref().getInt("re_sugoroku_map", -1));
		// Map 1 uses key suffix 2 and the re_pos_name_3 names, so piece 2 shows index 2 there;
		// switching back shows map 0's piece 5.
		assertEquals(names(R.array.re_pos_name_3)[2], posName());
		assertNull(shadowOf(act).getNextStartedActivity());
		click(R.id.bottom_center_r);
		assertEquals(0, pref().getInt("re_sugoroku_map", -1));
		assertEquals(names(R.array.re_pos_name_2)[5], posName());
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void levelUpSpendsCostAndRaisesLevel() {
		board(0, 20);
		click(R.id.bottom_center_l);
		Intent lv = shadowOf(act).getNextStartedActivity();
		assertEquals(RE_SugorokuLevelUpActivity.class.getName(), lv.getComponent().getClassName());
		// 2500 points against the first cost of 2000 leaves 500.
		points(2500);
		Activity up = open(RE_SugorokuLevelUpActivity.class, lv);
		up.findViewById(R.id.sugo_levelup_exec).performClick();
		assertEquals(500, points());
		assertEquals(1, pref().getInt("re_sugo_level", 0));
		assertNull(shadowOf(up).getNextStartedActivity());
		// Shown level 5 asks for a review.
		pref().edit().putInt("re_sugo_level", 3).commit();
		// 3200 exactly matches the cost at stored level 3, leaving 0. Raising the level to 4 then
		// starts GooglePlayInfoActivity.
		points(3200);
		up = open(RE_SugorokuLevelUpActivity.class, lv);
		up.findViewById(R.id.sugo_levelup_exec).performClick();
		assertEquals(0, points());
		assertEquals(4, pref().getInt("re_sugo_level", 0));
		assertEquals(GooglePlayInfoActivity.class.getName(), shadowOf(up).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backOpensPayInfoForResult99AndOnly99Finishes() {
		board(0, 20);
		GameTestUtil.backAsksPayInfo(act);
	}

	@Test
	public void listButtonOpensMarkCollection() {
		board(0, 20);
		click(R.id.bottom_right);
		Intent list = shadowOf(act).getNextStartedActivity();
		assertEquals(RE_ItListActivity.class.getName(), list.getComponent().getClassName());
		// The list screen is opened with int extra 3.
		assertEquals(3, list.getIntExtra(key("i", 0), -1));
	}

	/**
	 * Sums the counts of all six item kinds, so any rise shows an item was granted without knowing
	 * which one.
	 */
	private int items() {
		int n = 0;
		for (String k : new String[] {"egg_pop", "egg_sleep", "dyce_plus", "dyce_slow", "grow_up", "new_tag"}) n += pref().getInt("re_item_" + k, 0);
		return n;
	}

	/** Map 2 (every square an item), piece on square 0, dice rolled for ms then stopped. */
	private void map2Roll(int goal, long ms) {
		// Map 2 uses key suffix 3; the goal argument sets which square ends the walk.
		pref().edit().putInt("re_sugoroku_map", 2).putInt("re_sugoroku_piece_3", 0).putInt("re_sugoroku_goal_3", goal).commit();
		act = open(RE_SugorokuActivity.class, null);
		click(R.id.sugoroku_btn_dyce);
		// The hold time picks the die value, with 100 ms frames: 150 ms gives 2 and 50 ms gives 1.
		idle(ms);
		click(R.id.sugoroku_btn_dyce);
	}

	private void assertInfo(int title) {
		// Consumes the next started intent and checks that it targets the info screen with the
		// given title and an image from RE_ItemUse.IMG_ID. It then opens that screen and checks
		// that its button finishes it.
		Intent info = shadowOf(act).getNextStartedActivity();
		assertEquals(RE_SugorokuInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(ct.getString(title), info.getStringExtra(key("s", 0)));
		int img = info.getIntExtra(key("i", 0), 0);
		boolean item = false;
		for (int id : re.main.libraly.item.RE_ItemUse.IMG_ID) item |= id == img;
		assertTrue(item);
		Activity shown = open(RE_SugorokuInfoActivity.class, info);
		assertEquals(ct.getString(title), ((TextView) shown.findViewById(R.id.sugoroku_info_title)).getText().toString());
		assertEquals(img, src(shown.findViewById(R.id.sugo_info_img)));
		shown.findViewById(R.id.sugoroku_info_btn).performClick();
		assertTrue(shown.isFinishing());
	}

	@Test
	public void aFullWalkOfSixCanStillStepBack() {
		// Tests the piece model directly: with a die of 6, six steps bring the count to 0, and a
		// step back to square 5 makes the count 1 again.
		RE_SugorokuPiece piece = new RE_SugorokuPiece(0, 0);
		piece.setDyce(6);
		for (int pos = 1; pos <= 6; pos++) assertTrue(piece.move(pos));
		assertEquals(0, piece.checkMove());
		assertTrue(piece.move(5));
		assertEquals(5, piece.pos);
		assertEquals(1, piece.checkMove());
	}

	@Test
	public void arrowsFollowLinksStepBackIsFreeAndItemSquareGivesItem() {
		// Goal 11 is not reached in two steps, so the walk ends on an item square instead.
		map2Roll(11, 150);
		assertEquals(R.drawable.re_small_bal_2, src(R.id.sugoroku_bal));
		int before = items();
		// Left and up from square 0 are refused, so the remaining count stays 2.
		arrow("pushLeft");
		arrow("pushUp");
		assertEquals(R.drawable.re_small_bal_2, src(R.id.sugoroku_bal));
		arrow("pushRight");
		assertEquals(names(R.array.re_pos_name_1)[1], posName());
		// Stepping back from square 1 to 0 costs nothing; the count is still 2.
		arrow("pushLeft");
		assertEquals(names(R.array.re_pos_name_1)[0], posName());
		assertEquals(R.drawable.re_small_bal_2, src(R.id.sugoroku_bal));
		// The first down opens nothing. The second ends the walk on square 8, which is saved under
		// the map-2 piece key, grants an item and opens the item info.
		arrow("pushDown");
		assertNull(shadowOf(act).getNextStartedActivity());
		arrow("pushDown");
		assertEquals(names(R.array.re_pos_name_1)[8], posName());
		assertEquals(8, pref().getInt("re_sugoroku_piece_3", 0));
		assertTrue(items() > before);
		assertInfo(R.string.re_sugo_title_item);
		assertEquals(R.drawable.re_sugo_start, src(R.id.sugoroku_btn_dyce));
	}

	@Test
	public void goalOnMap2GivesTenfoldPointsAndAnItem() {
		// A one-step roll reaches goal square 1 and gives 3000 points, ten times map 0's 300, plus
		// an item, while the suffix-1 mark and flag masks stay 0.
		map2Roll(1, 50);
		int before = points(), items = items();
		arrow("pushRight");
		assertEquals(before + 3000, points());
		assertTrue(items() > items);
		assertEquals(-1, pref().getInt("re_sugoroku_goal_3", 0));
		assertEquals(0, pref().getLong("re_list_save_mark_1", 0) | pref().getLong("re_list_save_flag_1", 0));
		assertInfo(R.string.re_sugo_title_goal);
	}
}
