/*
 * Runs SplashActivity through its timeline. It shows the version name and binds the local service
 * that the application then exposes. It starts MainActivity only once enough main-looper time has
 * passed, and MainActivity then registers itself and its menu in static and application state.
 */
package com.telratix.app.android.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.telratix.app.android.vip.activity.MainActivity;
import com.telratix.app.android.vip.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void splashShowsVersionBindsServiceAndOpensMainAfterFadeAndDelay() {
		// The service must be provided before the splash is built, because setup is where it
		// binds.
		AppHost.provideLocalService();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals("1.0.1", ((TextView) splash.findViewById(R.id.splash_text_version)).getText().toString());
		ShadowLooper.idleMainLooper();
		assertNotNull(LocalApplication.getInstance().getLocalService());

		// 400 ms of looper time starts nothing; another 1700 ms, 2100 ms in all, must reach the
		// start of MainActivity.
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(1700, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertSame(main, MainActivity.static_activity);
		assertSame(main.findViewById(R.id.main_menu), LocalApplication.getInstance().getButtonMenu());
	}
}
