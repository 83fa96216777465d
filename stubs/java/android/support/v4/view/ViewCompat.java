// Replacement for support-v4 r7's android.support.v4.view.ViewCompat (it comes first on the class path, so the
// served jar's own class is not used). Same members and behaviour as r7's (it delegates to r7's ViewCompatICS and
// ViewCompatGingerbread by API level), plus hasTransientState and postOnAnimation: the etsy StaggeredGridView 1.0.5
// (Type1_Fragment's grid and the widget.pinterest lists) calls these two, which r7 lacks, on every relayout and fling.
package android.support.v4.view;

import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;

public class ViewCompat {
	public static final int OVER_SCROLL_ALWAYS = 0;
	public static final int OVER_SCROLL_IF_CONTENT_SCROLLS = 1;
	public static final int OVER_SCROLL_NEVER = 2;

	private static final int SDK = Build.VERSION.SDK_INT;

	public static boolean canScrollHorizontally(View v, int direction) {
		return SDK >= 14 && ViewCompatICS.canScrollHorizontally(v, direction);
	}

	public static boolean canScrollVertically(View v, int direction) {
		return SDK >= 14 && ViewCompatICS.canScrollVertically(v, direction);
	}

	public static int getOverScrollMode(View v) {
		return SDK >= 9 ? ViewCompatGingerbread.getOverScrollMode(v) : OVER_SCROLL_NEVER;
	}

	public static void setOverScrollMode(View v, int mode) {
		if (SDK >= 9) {
			ViewCompatGingerbread.setOverScrollMode(v, mode);
		}
	}

	public static void onPopulateAccessibilityEvent(View v, AccessibilityEvent event) {
		if (SDK >= 14) {
			ViewCompatICS.onPopulateAccessibilityEvent(v, event);
		}
	}

	public static void onInitializeAccessibilityEvent(View v, AccessibilityEvent event) {
		if (SDK >= 14) {
			ViewCompatICS.onInitializeAccessibilityEvent(v, event);
		}
	}

	public static void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfoCompat info) {
		if (SDK >= 14) {
			ViewCompatICS.onInitializeAccessibilityNodeInfo(v, info.getImpl());
		}
	}

	public static void setAccessibilityDelegate(View v, AccessibilityDelegateCompat delegate) {
		if (SDK >= 14) {
			ViewCompatICS.setAccessibilityDelegate(v, delegate.getBridge());
		}
	}

	public static boolean hasTransientState(View view) {
		return SDK >= 16 && view.hasTransientState();
	}

	public static void postOnAnimation(View view, Runnable action) {
		if (SDK >= 16) {
			view.postOnAnimation(action);
		} else {
			view.postDelayed(action, 10);
		}
	}
}
