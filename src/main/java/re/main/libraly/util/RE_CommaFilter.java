/*
 * Input filter that turns each ASCII comma in newly entered text into the ideographic comma 、 and
 * returns the result as the replacement, keeping spans when the source is Spanned.
 */
package re.main.libraly.util;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

public class RE_CommaFilter  implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
        StringBuffer sb = new StringBuffer(end);
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c == ',') {
                sb.append('、');   // 読点に置き換え
            } 
            else {
                sb.append(c);
            }
        }
        String s = sb.toString();
        if (source instanceof Spanned) {
            SpannableString result = new SpannableString(s);
            // Each comma is swapped for exactly one character, so the span offsets copied from the
            // source stay aligned.
            TextUtils.copySpansFrom((Spanned) source, start, end, null, result, 0);
            return result;
        } 
        else {
            return s;
        }

	}
}
