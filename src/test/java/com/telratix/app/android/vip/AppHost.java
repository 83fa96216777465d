/*
 * Holds the shared setup for the Robolectric classes. startServer must run before anything fetches
 * data. launch first sets the embedding flag and the bound service, then follows the splash into
 * MainActivity. waitFor drives the main looper while background replies arrive. The server and its
 * proxy settings are static, so every test in the JVM talks to the same server instance.
 */
package com.telratix.app.android.vip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.telratix.app.android.vip.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import stubserver.ApiServer;

/** The host side of the app under Robolectric: the replacement server, the start through the splash, waiting. */
public final class AppHost {
	/**
	 * This is null until the first startServer call and is never reset, so later calls reuse the
	 * same server.
	 */
	private static ApiServer server;

	private AppHost() {
	}

	/** Starts the replacement server once per JVM and points the app's HTTP clients at it as their proxy. */
	public static synchronized void startServer() throws Exception {
		if (server == null) {
			server = ApiServer.start(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			// The proxy settings use the port the server reports through getPort, not a fixed one.
			System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
			System.setProperty("https.proxyHost", "127.0.0.1");
			System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
			// HttpsURLConnection instances created from now on use the server's socket factory by
			// default.
			HttpsURLConnection.setDefaultSSLSocketFactory(server.trustingSocketFactory());
		}
	}

	/** Lets bindService deliver the real LocalService binder, as the device would. */
	public static void provideLocalService() {
		// create() runs the service's onCreate. onBind(null) then supplies the binder that
		// bindService will deliver for this component.
		ServiceController<LocalService> service = Robolectric.buildService(LocalService.class).create();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), LocalService.class),
				service.get().onBind(null));
	}

	/**
	 * Lets LocalActivityManager embed activities (MainActivity's tabs, DpxqActivity's pages): it launches through
	 * ActivityThread, whose SDK-sandbox check (flag on by default in android-all 35) asks the package manager a
	 * question Robolectric can't answer, so the flag is turned off, as on a device without it.
	 */
	public static void embedActivitiesUnderRobolectric() {
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		// The static field stays replaced for the rest of the JVM. It must be set before the first
		// embedded activity launches, which is why launch calls this first.
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	/** Launches the manifest's launcher activity and follows it into MainActivity. */
	public static MainActivity launch() throws Exception {
		embedActivitiesUnderRobolectric();
		provideLocalService();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
		final Activity splash = Robolectric.buildActivity(cls, launcher).setup().get();
		// A one-element array lets the anonymous Callable hand the intent out.
		// getNextStartedActivity removes the intent it returns, so it has to be kept here.
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(splash).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
	}

	/** Runs the main looper, with background work going on, until the condition holds (20 s at most). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		// The condition is checked before any idling, so one that already holds returns at once.
		// Exceptions it throws propagate to the caller.
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// Each round runs 100 ms of main-looper work, then sleeps 20 ms of real time so that
			// background threads can make progress.
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	/** The texts of the visible TextViews under the view, in order. */
	public static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// An invisible or gone view hides its whole subtree. The root's own ancestors are never
		// checked.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
