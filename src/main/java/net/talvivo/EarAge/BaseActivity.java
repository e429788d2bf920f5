/*
 * Supplies subclasses a serif typeface for comment text and a bold default typeface for labels.
 */
package net.talvivo.EarAge;

import android.app.Activity;
import android.graphics.Typeface;

public class BaseActivity extends Activity {
	protected Typeface getCommentTypeface() {
		return Typeface.SERIF;
	}

	protected Typeface getLabelTypeface() {
		return Typeface.DEFAULT_BOLD;
	}
}
