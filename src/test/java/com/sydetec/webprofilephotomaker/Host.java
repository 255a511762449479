/*
 * One polling helper for tests whose results are posted to the main looper, which Robolectric runs
 * only when asked.
 */
package com.sydetec.webprofilephotomaker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** The phone's part that Robolectric leaves to the caller: waiting out the app's own threads. */
final class Host {

	/** Runs what the main looper has been handed until done holds, for at most ten seconds. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// 1000 rounds with a 10 ms pause each give the ten-second limit, and the looper runs
		// before each check so that posted work lands.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		// Checked once more, so success on the last round still passes; otherwise the test fails
		// with "timed out".
		assertTrue("timed out", done.getAsBoolean());
	}
}
