/*
 * Builds each screen from whatever intent it holds, starting with the launcher intent. Two passes
 * each build the activity named by the current intent's component, draw its decor view into
 * target/<class>.png and print the class name. After the first pass the loop waits for that
 * activity to start another and reuses that Intent, so the second pass opens the screen the first
 * one leads to.
 */
package com.sydetec.webprofilephotomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app in its host, as a phone would: `mvn test -Dtest=RunApp`. It launches the app from
 * its launcher intent, opens the screen that the splash asks for, and writes a screenshot of each
 * screen to target/ as it prints the screen's class name.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context context = RuntimeEnvironment.getApplication();
		// The launcher intent names the activity a home screen would start.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		for (int screen = 0; screen < 2; screen++) {
			// The class is loaded by name from the intent's component, so whichever activity the
			// intent targets is built, with the intent as its starting Intent.
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
			// A condition that is already true runs the main looper once, flushing what onCreate
			// and layout posted.
			Host.waitFor(() -> true);
			View view = activity.getWindow().getDecorView();
			Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(shot));
			String name = activity.getClass().getSimpleName();
			// The target/ folder has to exist, as it does in a Maven build, or FileOutputStream
			// throws.
			try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
				shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println(name);
			if (screen == 0) {
				// The next screen is not started at once, so the loop waits until the splash has
				// recorded a started activity.
				Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
				// getNextStartedActivity takes the recorded Intent off the queue, and it becomes
				// the next pass's intent.
				intent = shadowOf(activity).getNextStartedActivity();
			}
		}
	}
}
