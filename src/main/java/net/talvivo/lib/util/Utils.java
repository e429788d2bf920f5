/*
 * Static helpers: one builds an android.resource URI for a raw resource from its numeric id, the
 * other tests a string for null or empty.
 */
package net.talvivo.lib.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

public final class Utils {
	public static Uri getRawResourceUri(Context context, int rawResId) {
		return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
				+ context.getPackageName() + "/" + rawResId);
	}

	public static boolean isNullOrEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
