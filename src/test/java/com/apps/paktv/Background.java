package com.apps.paktv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits, a few seconds at most, for the app's background work and what it posts to the main thread. */
final class Background {

	/**
	 * Up to 100 checks, 50 ms apart (about five seconds). Returns even if done is still false, so
	 * callers assert afterwards.
	 */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// One last idle runs whatever the final pass posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next activity that the given one starts. */
	static Intent nextStarted(Activity activity) throws InterruptedException {
		Intent[] next = new Intent[1];
		// Taking a started intent consumes it, so the array keeps the one the lambda took.
		waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}
}
