/*
 * Shows a series of dialogue pages with up to three avatar images and a speech balloon, and closes
 * itself when the pages run out or skip is tapped. onCreate collects page-group numbers from
 * intent extras, loads each matching string array into RE_HelpText pages and shows the first;
 * onClick then moves srfPage on each tap. A history mode lets the user step back through pages
 * already shown, up to nowPage, with gray text and no avatars, and tapping on the newest page
 * leaves it again. Every close sets RESULT_CANCELED.
 */
package re.main.libraly.info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import re.main.libraly.R;
import re.main.libraly.sound.RE_SoundPlay;
import re.main.libraly.util.RE_ResourceId;

/**
 * メンタアバター表示ヘルプクラス
 *
 */
public class RE_HelpActivity extends Activity implements View.OnClickListener {

	// 吹き出しのImage
	private int fukidashiId[] = { R.drawable.balloon_left,
			R.drawable.balloon_center, R.drawable.balloon_right,
			R.drawable.basic_window };

	// メンタのImage
	private int mentaImageId[] = { R.drawable.dummy, R.drawable.thisplace,
			R.drawable.menta_normal, R.drawable.menta_smile,
			R.drawable.menta_sad, R.drawable.menta_angry, R.drawable.menta_anger };

	// メンタの位置
	private static final int POS_LEFT = 0;
	private static final int POS_CENTER = 1;
	private static final int POS_RIGHT = 2;
	/**
	 * Balloon index 3 is the plain window used in history mode; 0 to 2 select the left, center or
	 * right balloon and match m2_location.
	 */
	private static final int POS_NONE = 3;

	// リソース格納領域
	private ImageView[] menterImage;
	private ViewGroup skipTxt;
	private TextView serifuTxt;

	private ViewGroup next;

	private Button btnNext;
	private Button btnPrev;
	private Button btnReturn;

	private ViewGroup textArea;
	private TextView pageView;

	// 文章ヘルプ
	private List<RE_HelpText> srfList;
	private String[] srfText;

	// 履歴用
	private boolean modeHistory;
	/**
	 * Page currently shown.
	 */
	private int srfPage;
	/**
	 * Furthest page reached so far, the upper limit for history browsing.
	 */
	private int nowPage;

	// SE
	private RE_SoundPlay snd; // 閉じるSE

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.c1_mentar);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// 各有効化
		setViewId();

		// 文章セット
		final Intent intent = getIntent();

		int j;
		// Up to five groups are appended in extra order; the first missing or negative extra ends
		// the search, so any later ones are ignored.
		for (int i = 0; i < 5; i++) {
			j = intent.getIntExtra(
					String.format(getString(R.string.re_put_key_i), i), -1);

			if (j >= 0) {
				getSerifuTxt(j);
			} else {
				break;
			}
		}

		srfPage = 0;
		nowPage = 0;
		modeHistory = false;
		// Starts outside history mode with srfPage 0, so the paging buttons stay hidden and return
		// is not shown.
		changeModeHistory(false);
		// 閉じるSE
		snd = new RE_SoundPlay(this, R.raw.se_close);

		// If no pages were loaded, setSerifu closes the activity at once, with the close sound.
		setSerifu(srfPage); // セリフセット（背景・ページも）
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the close sound created in onCreate.
		snd.release();
	}

	@Override
	public void onClick(View v) {
		// Clicks are told apart by the view's tag, so each listening view's tag in the layout must
		// equal one of these tag strings.
		if (v.getTag().equals(getString(R.string.c1_tag_skip))) {
			snd.start();
			setResult(RESULT_CANCELED);
			finish();
		} else if (v.getTag().equals(getString(R.string.c1_tag_all))) {
			// 現在のページが最新ページ以上で、かつ履歴モード中
			if (nowPage <= srfPage && modeHistory) {
				changeModeHistory(false);
			} else {
				srfPage++;
			}

			// 最新ページ更新
			if (nowPage < srfPage) {
				nowPage = srfPage;
			}

			if (!modeHistory) {
				btnReturn.setVisibility(View.VISIBLE);
			}
			setSerifu(srfPage);
		} else if (v.getTag().equals(getString(R.string.c1_tag_next))) {
			// Next and prev are clamped to the loaded pages; in history mode next is also limited
			// by hiding its button at nowPage rather than here.
			srfPage++;

			if (srfList.size() <= srfPage) {
				srfPage = srfList.size() - 1;
			}
			setSerifu(srfPage);
		} else if (v.getTag().equals(getString(R.string.c1_tag_prev))) {
			srfPage--;

			if (srfPage < 0) {
				srfPage = 0;
			}
			setSerifu(srfPage);
		} else if (v.getTag().equals(getString(R.string.c1_tag_return))) {
			changeModeHistory(true);
			// Steps back one page into history; from page 3 with nowPage 3 this shows page 2
			// labeled "3 / 4".
			srfPage--;

			setSerifu(srfPage);
		}
	}

	/**
	 * 各種View有効化
	 */
	private void setViewId() {
		menterImage = new ImageView[3];
		skipTxt = (ViewGroup) this.findViewById(R.id.c1_skip_txt);
		serifuTxt = (TextView) this.findViewById(R.id.c1_text); // Text

		menterImage[POS_LEFT] = (ImageView) this.findViewById(R.id.c1_avatar_left);
		menterImage[POS_CENTER] = (ImageView) this.findViewById(R.id.c1_avatar_center);
		menterImage[POS_RIGHT] = (ImageView) this.findViewById(R.id.c1_avatar_right);

		next = (ViewGroup) this.findViewById(R.id.c1_all);

		btnNext = (Button) this.findViewById(R.id.c1_btn_next);
		btnPrev = (Button) this.findViewById(R.id.c1_btn_prev);
		btnReturn = (Button) this.findViewById(R.id.c1_btn_return);
		textArea = (ViewGroup) this.findViewById(R.id.c1_text_area);
		pageView = (TextView) this.findViewById(R.id.c1_page);

		// クリック有効化
		btnNext.setOnClickListener(this);
		btnPrev.setOnClickListener(this);
		btnReturn.setOnClickListener(this);

		skipTxt.setOnClickListener(this);
		next.setOnClickListener(this);

		srfList = new ArrayList<RE_HelpText>(); // セリフクラス初期化
	}

	/**
	 * メンタ別処理
	 */
	private void setSerifu(int page) {
		// 最大ページか判定
		if (srfList.size() > page) {
			// For a page in range this sets text, avatars, balloon, paging controls and alignment;
			// an index past the last page closes the activity with the close sound instead.
			// Avatars are cleared first so history mode shows none, and in normal mode each id
			// indexes mentaImageId, so it must be 0 to 6.
			serifuTxt.setText(srfList.get(page).m2_text);

			final int pos = srfList.get(page).m2_location;

			menterImage[POS_LEFT].setImageResource(R.drawable.dummy);
			menterImage[POS_CENTER].setImageResource(R.drawable.dummy);
			menterImage[POS_RIGHT].setImageResource(R.drawable.dummy);

			if (!modeHistory) {
				menterImage[POS_LEFT]
						.setImageResource(mentaImageId[srfList.get(page).m2_ment_l_id]);
				menterImage[POS_CENTER]
						.setImageResource(mentaImageId[srfList.get(page).m2_ment_c_id]);
				menterImage[POS_RIGHT]
						.setImageResource(mentaImageId[srfList.get(page).m2_ment_r_id]);
			}

			if (modeHistory) {
				textArea.setBackgroundResource(fukidashiId[POS_NONE]);
				textArea.setVisibility(View.VISIBLE);
			} else if (!serifuTxt.getText().toString().equals("")) {
				// m2_location picks the balloon shape; an empty text hides the area instead.
				textArea.setBackgroundResource(fukidashiId[pos]);
				textArea.setVisibility(View.VISIBLE);
			} else {
				textArea.setVisibility(View.INVISIBLE);
			}

			if (srfList.size() <= 1) {
				hidePageNo();
			} else {
				if (modeHistory) {
					btnNext.setVisibility(View.VISIBLE);
					btnPrev.setVisibility(View.VISIBLE);

					if (nowPage <= page) {
						btnNext.setVisibility(View.INVISIBLE);
					}

					if (page <= 0) {
						btnPrev.setVisibility(View.INVISIBLE);
					}

					// The label is 1-based: the shown page over the furthest page reached.
					pageView.setText((page + 1) + " / " + (nowPage + 1));
				}
			}

			// 左寄せか、中央か
			if (srfList.get(page).m2_gravity.equals("CENTER")) {
				serifuTxt.setGravity(Gravity.CENTER);
			} else if (srfList.get(page).m2_gravity.equals("LEFT")) {
				serifuTxt.setGravity(Gravity.LEFT);
			}

		} else {
			snd.start();
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	// 文章用
	/**
	 * リソースから文書配列取得
	 */
	private void getSerifuTxt(int lotNo) {
		// The array is looked up by the name re_help_d formatted with lotNo; each string in it
		// becomes one page, in order.
		srfText = null;
		srfText = RE_ResourceId.getStringArray(this,
				String.format(getString(R.string.re_help_d), lotNo));

		for (int i = 0; i < srfText.length; i++) {
			srfList.add(new RE_HelpText(srfText[i]));
		}
	}

	/**
	 * ページ番号非表示設定
	 */
	private void hidePageNo() {
		// Used when there is at most one page, where paging has nothing to move between.
		btnNext.setVisibility(View.GONE);
		btnPrev.setVisibility(View.GONE);
		pageView.setVisibility(View.GONE);
		btnReturn.setVisibility(View.GONE);
	}

	/**
	 * 履歴モード変更
	 */
	private void changeModeHistory(boolean mode) {
		modeHistory = mode;

		if (!modeHistory) {
			btnNext.setVisibility(View.GONE);
			btnPrev.setVisibility(View.GONE);
			pageView.setVisibility(View.GONE);

			// Return appears only after the first page, since it steps back one page.
			if (srfPage > 0) {
				btnReturn.setVisibility(View.VISIBLE);
			}

			// 文字出力
			serifuTxt.setTextColor(Color.BLACK);
		} else {
			btnNext.setVisibility(View.VISIBLE);
			btnPrev.setVisibility(View.VISIBLE);
			pageView.setVisibility(View.VISIBLE);
			btnReturn.setVisibility(View.GONE);

			// 文字出力
			serifuTxt.setTextColor(Color.GRAY);
		}
	}
}
