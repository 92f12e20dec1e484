package com.mc.amritsar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cityservice.CityService;

/**
 * Runs the app in Robolectric against the web service stand-in, which the JVM's proxy settings
 * put in place of the service's hosts; each test starts it afresh from its seed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	CityService service;

	@Before
	public void startService() throws Exception {
		service = new CityService(Paths.get("stubs/cityservice/seed.txt"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(service.start(0)));
	}

	@After
	public void stopService() {
		service.stop();
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Runs the main looper, while the screens' AsyncTasks work in the background, until done holds or time is up. */
	static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return done.getAsBoolean();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		assertTrue("timed out", idleUntil(done));
	}

	/** Waits for the next screen that the activity starts and checks which it is. */
	static Intent started(Activity activity, Class<? extends Activity> screen) throws InterruptedException {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static String latestMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null || dialog instanceof ProgressDialog ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	/** Waits until the latest alert shows that message, then forgets the alerts shown. */
	static void shows(String message) throws InterruptedException {
		idleUntil(() -> message.equals(latestMessage()));
		assertEquals(message, latestMessage());
		ShadowDialog.reset();
	}

	static void answer(String button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button.equals(dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString())
				? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the screen's button that shows that text, as a user does. */
	static void click(Activity activity, int text) {
		View button = find(activity.getWindow().getDecorView(), activity.getString(text));
		assertTrue("no button " + activity.getString(text), button != null);
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View find(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
