package com.telratix.app.android.vip.activityMore;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.telratix.app.android.vip.R;

/**
 * Shows a static layout and its options menu. No data is loaded here.
 */
public class LifeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sheng_h);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sheng_h, menu);
		return true;
	}

}
