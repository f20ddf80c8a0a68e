/*
 * Drives the app from its launcher intent through every activity that starts the next one on its
 * own, printing each screen's class name and visible texts. Each round builds the activity from
 * the intent the previous screen started. When no activity is started within waitUntil's 10 s,
 * next[0] stays null and the loop ends.
 */
package com.quabenix.andr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command (not part of the test run): the stand-in server, then the manifest's launcher
 * activity under Robolectric, following the activities it starts to the first screen that waits for the
 * user, printing each screen's visible texts.
 */
public class AppStart extends AppTest {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		System.out.println("stand-in API server: " + BASE);
		Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		while (intent != null) {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity(cls, intent).setup().get();
			Intent[] next = new Intent[1];
			// next[0] is an array slot because a lambda can only write through an effectively
			// final reference.
			waitUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
			System.out.println("== " + cls.getSimpleName());
			System.out.print(texts(screen));
			intent = next[0];
		}
		System.out.println("(waits for the user)");
	}
}
