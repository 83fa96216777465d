/*
 * A single method drives the launch from start to finish. The qualifiers give a 360 × 640 dp
 * screen at xhdpi, which is 720 × 1280 px. Native graphics mode makes root.draw paint real pixels
 * into the bitmap.
 */
package com.telratix.app.android.vip;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.telratix.app.android.vip.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command (not a test): starts the replacement server, launches the launcher activity in
 * Robolectric, follows the splash into MainActivity, lets its data arrive, prints the visible texts
 * and saves target/screenshot.png. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		// the TAE sign-in stand-in signs in this sample account
		System.setProperty("tae.user.id", "1663019520");
		System.setProperty("tae.user.nick", "小美");
		AppHost.startServer();
		MainActivity main = AppHost.launch();
		// This idles for a fixed three seconds rather than waiting on a condition. Whatever
		// arrives in that time is shown, and later replies are missed.
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
		View root = main.getWindow().getDecorView();
		System.out.println("== " + main.getClass().getSimpleName() + " ==");
		for (String text : AppHost.visibleTexts(root)) {
			System.out.println(text);
		}
		// The bitmap takes the decor view's laid-out size. The target directory must exist before
		// the output stream can be opened.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screenshot.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + file.getAbsolutePath());
	}
}
