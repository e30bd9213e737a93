/*
 * Builds RE_IPT_TextEditButton directly from a Robolectric AttributeSet, as layout inflation
 * would, with each make() call setting up a fresh activity to own it. The tests check how the
 * attributes fill the labels, checkbox text and hint. They check that getText() reads the text
 * field or the spinner depending on which area is shown. They also check that unchecking the box
 * hides the input and empties the result.
 */
package re.main.libraly.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import re.main.libraly.R;

@RunWith(RobolectricTestRunner.class)
public class RE_IPT_TextEditButtonTest {

	// The constructor the layout inflater uses, with the attributes a layout would give.
	private RE_IPT_TextEditButton make(String check) {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// check is given as the string "true" or "false", the form an XML attribute takes.
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.check, check)
				.addAttribute(R.attr.check_text, "Use a name")
				.addAttribute(R.attr.text1, "Name:")
				.addAttribute(R.attr.text2, "san")
				.addAttribute(R.attr.hint, "Your name")
				.build();
		return new RE_IPT_TextEditButton(act, attrs);
	}

	private int shown(RE_IPT_TextEditButton ipt, int id) {
		return ipt.findViewById(id).getVisibility();
	}

	@Test
	public void attributesGiveTextsHintAndJapaneseComma() {
		RE_IPT_TextEditButton ipt = make("true");
		assertEquals("Name:", ((TextView)ipt.findViewById(R.id.ipt1_text_1)).getText().toString());
		assertEquals("san", ((TextView)ipt.findViewById(R.id.ipt1_text_2)).getText().toString());
		CheckBox box = (CheckBox)ipt.findViewById(R.id.ipt1_cehckbox);
		assertEquals("Use a name", box.getText().toString());
		assertEquals(View.VISIBLE, box.getVisibility());
		EditText edit = (EditText)ipt.findViewById(R.id.ipt1_edit);
		assertEquals("Your name", edit.getHint().toString());
		// ASCII commas come back from getText() as the ideographic comma U+3001, whether the text
		// was set or appended.
		edit.setText("Taro,");
		edit.append("Hanako");
		edit.append(",");
		assertEquals("Taro\u3001Hanako\u3001", ipt.getText());
	}

	@Test
	public void buttonsSwapTextFieldAndSpinner() {
		RE_IPT_TextEditButton ipt = make("false");
		// Entries fill the spinner. While the edit area is shown, getText() returns the field's
		// text.
		ipt.setEntries(new String[]{"Egg", "Chick", "Cat"});
		((EditText)ipt.findViewById(R.id.ipt1_edit)).setText("Piyo");
		assertEquals(View.VISIBLE, shown(ipt, R.id.ipt1_area_edit));
		assertEquals(View.GONE, shown(ipt, R.id.ipt1_area_spin));
		assertEquals("Piyo", ipt.getText());

		// The spin button hides the edit area and shows the spinner; getText() then returns the
		// selected entry, index 1 being "Chick".
		ipt.findViewById(R.id.ipt1_btn_spin).performClick();
		assertEquals(View.GONE, shown(ipt, R.id.ipt1_area_edit));
		assertEquals(View.VISIBLE, shown(ipt, R.id.ipt1_area_spin));
		((Spinner)ipt.findViewById(R.id.ipt1_spin)).setSelection(1);
		assertEquals("Chick", ipt.getText());

		// Switching back makes the field the source of getText() again.
		ipt.findViewById(R.id.ipt1_btn_edit).performClick();
		assertEquals(View.VISIBLE, shown(ipt, R.id.ipt1_area_edit));
		assertEquals(View.GONE, shown(ipt, R.id.ipt1_area_spin));
		((EditText)ipt.findViewById(R.id.ipt1_edit)).setText("Hiyoko");
		assertEquals("Hiyoko", ipt.getText());
	}

	@Test
	public void uncheckingHidesInputAndEmptiesText() {
		RE_IPT_TextEditButton ipt = make("true");
		((EditText)ipt.findViewById(R.id.ipt1_edit)).setText("Taro");
		// With check true the box starts checked. Clicking it hides the whole input area and
		// getText() returns an empty string; checking again restores the typed text, which was
		// kept.
		assertTrue(ipt.check());
		ipt.findViewById(R.id.ipt1_cehckbox).performClick();
		assertEquals(View.GONE, shown(ipt, R.id.ipt1_boxall));
		assertEquals("", ipt.getText());
		assertFalse(ipt.check());
		ipt.findViewById(R.id.ipt1_cehckbox).performClick();
		assertEquals(View.VISIBLE, shown(ipt, R.id.ipt1_boxall));
		assertEquals("Taro", ipt.getText());
	}
}
