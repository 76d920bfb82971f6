package com.belvaren;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import portal.PortalServer;

/** Shared test helper: the portal stand-in, starting screens and running the main looper. */
public final class TestSupport {
	private static PortalServer portal;

	private TestSupport() {
	}

	/** The portal stand-in, started once per JVM, with this JVM's HTTP proxy pointed at it. */
	public static synchronized PortalServer portal() {
		if (portal == null) {
			try {
				portal = PortalServer.startAsProxy();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return portal;
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		portal();
		if (intent == null) {
			intent = new Intent(RuntimeEnvironment.getApplication(), type);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper (advancing its clock) until the condition holds, at most 30 s of real time. */
	public static void runUntil(BooleanSupplier condition) {
		long end = System.nanoTime() + 30_000_000_000L;
		while (System.nanoTime() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("condition not reached");
	}

	/** Runs the main looper for the given looper time, letting background answers arrive. */
	public static void run(long millis) {
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** The next activity the app started, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Runs until the app starts an activity, and returns its intent. */
	public static Intent awaitStarted() {
		Intent[] found = new Intent[1];
		runUntil(() -> (found[0] = nextStarted()) != null);
		return found[0];
	}

	public static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Runs until the latest toast says text. */
	public static void awaitToast(String text) {
		runUntil(() -> text.equals(lastToast()));
	}
}
