package jp.maru.mrd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the icon ad SDK's IconCell: an empty place for one icon ad in a layout.
 */
public class IconCell extends LinearLayout {
	public IconCell(Context ct, AttributeSet attrs) {
		super(ct, attrs);
	}

	public void addToIconLoader(IconLoader<?> loader) {
	}
}
