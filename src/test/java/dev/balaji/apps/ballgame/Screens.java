package dev.balaji.apps.ballgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Joins the screens as the app does: the splash loads the saved records, and an intent opens the
 * activity that the manifest's filter names for its action.
 */
final class Screens {

	/** Runs the splash's loading and ends its timer at once. */
	static MainActivity loadRecords() throws InterruptedException {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		splash.logoTimer.interrupt();
		splash.logoTimer.join();
		return splash;
	}

	/** The next intent that the activity started, or null. */
	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Asserts that the screen started the action and finishes. */
	static void assertLeftFor(Activity screen, String action) {
		assertEquals(action, next(screen).getAction());
		assertTrue(screen.isFinishing());
	}

	/** Creates, starts and resumes the activity that the manifest resolves the intent to. */
	static ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0).activityInfo.name;
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
	}
}
