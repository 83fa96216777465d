// Plain stand-in for the JPush SDK's JPushInterface, which can't be had. filterValidTags applies
// JPush's documented tag rule; the alias and tags set are kept in memory, and onResume/onPause
// record whether an activity is in front. Nothing is sent anywhere.
package cn.jpush.android.api;

import java.nio.charset.Charset;
import java.util.LinkedHashSet;
import java.util.Set;

import android.content.Context;

public class JPushInterface {

	private static final String TAG_SPECIALS = "@!#$&*+=.|";
	private static final int TAG_MAX_BYTES = 40;

	private static String alias;
	private static Set<String> tags;
	private static boolean resumed;

	// A valid tag is 1 to 40 bytes (UTF-8) of letters, digits, underscore, Chinese characters
	// and the characters @!#$&*+=.|
	public static Set<String> filterValidTags(Set<String> tagSet) {
		Set<String> valid = new LinkedHashSet<String>();
		if (tagSet == null) {
			return valid;
		}
		for (String tag : tagSet) {
			if (isValidTag(tag)) {
				valid.add(tag);
			}
		}
		return valid;
	}

	private static boolean isValidTag(String tag) {
		if (tag == null) {
			return false;
		}
		int bytes = tag.getBytes(Charset.forName("UTF-8")).length;
		if (bytes < 1 || bytes > TAG_MAX_BYTES) {
			return false;
		}
		for (int i = 0; i < tag.length(); i++) {
			char c = tag.charAt(i);
			boolean ok = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
					|| (c >= '0' && c <= '9') || c == '_'
					|| TAG_SPECIALS.indexOf(c) >= 0
					|| Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
			if (!ok) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A null alias or tag set overwrites the stored value here, while the JPush SDK treats null as
	 * leaving that value unchanged and an empty value as clearing it.
	 */
	public static synchronized void setAliasAndTags(Context context, String newAlias, Set<String> newTags) {
		alias = newAlias;
		tags = newTags == null ? null : new LinkedHashSet<String>(newTags);
	}

	public static void onResume(Context context) {
		resumed = true;
	}

	public static void onPause(Context context) {
		resumed = false;
	}
}
