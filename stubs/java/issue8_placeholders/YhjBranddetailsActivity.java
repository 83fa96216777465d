// Branch-only placeholder (issue 8) for activity.YhjBranddetailsActivity, whose real screen another issue brings in:
// it lets MeActivity / MessageAdapter / FootprintAdapter compile and start it here. Delete this
// folder (stubs/java/issue8_placeholders) when the real screens are merged.
package com.telratix.app.android.vip.activity;

import android.app.Activity;

public class YhjBranddetailsActivity extends Activity {
}
