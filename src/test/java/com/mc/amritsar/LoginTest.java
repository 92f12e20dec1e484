/*
 * Checks the login screen and what a login leaves behind: field checks, the saved login, data
 * loaded from the service, the email update screen and logout. login opens the login screen, fills
 * both fields and presses the button without waiting. Each test therefore waits afterwards for the
 * screen or alert it expects. Saved preferences outlive any one screen, so a test that saves a
 * login can open other screens as that user.
 */
package com.mc.amritsar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTest {

	Context context = RuntimeEnvironment.getApplication();

	MainActivity login(String user, String password) {
		MainActivity main = open(MainActivity.class, null);
		((EditText) main.findViewById(R.id.txtUsername)).setText(user);
		((EditText) main.findViewById(R.id.txtPassword)).setText(password);
		click(main, R.string.login);
		return main;
	}

	@Test
	public void launcherOpensLoginThatRefusesEmptyFields() {
		// The package's launch intent shows that the launcher entry points at MainActivity.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		MainActivity main = open(MainActivity.class, launch);
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

		// Fields are checked in order: an empty username stops the login before the password is
		// looked at.
		click(main, R.string.login);
		assertEquals("Please enter username.", main.txtUser.getError().toString());

		main.txtUser.setText("harpreet");
		click(main, R.string.login);
		assertEquals("Please enter password.", main.txtPwd.getError().toString());
	}

	@Test
	public void goodLoginLoadsServerDataAndOpensHome() throws Exception {
		// Resets the values a login sets, so the asserts below prove that this login set them.
		MyApp.SetColony(null);
		MyApp.SetImageSize(0);
		MyApp.setUserId(0);
		MainActivity main = login("harpreet", "Secret#1");
		started(main, HomeActivity.class);
		assertEquals("harpreet", MyApp.GetSavedUsername(context));
		assertEquals("Harpreet Singh", MyApp.GetSavedName(context));
		assertEquals(1, MyApp.getUserId());
		assertEquals(Arrays.asList("Garbage not lifted", "Street light not working", "Sewer blocked"), MyApp.GetColony());
		assertEquals(400, MyApp.GetImageSize());
	}

	@Test
	public void userWithoutEmailIsSentToUpdateIt() throws Exception {
		started(login("gurpreet", "Secret#2"), UpdateEmailActivity.class);
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		login("harpreet", "wrong");
		shows("Invalid Username / Password");
		// A refused login saves no username.
		assertEquals("", MyApp.GetSavedUsername(context));
	}

	@Test
	public void savedLoginLogsInByItself() throws Exception {
		MyApp.savePreferences("harpreet", "Secret#1", "Harpreet Singh", context);
		// With a login already saved, opening the login screen goes on to home by itself, with no
		// click.
		started(open(MainActivity.class, null), HomeActivity.class);
	}

	@Test
	public void updateEmailStoresItOnTheService() throws Exception {
		// Login2 fetches the user record without going through the screens, so the update screen
		// has a user to update.
		MyApp.SetUserInfo(new WebserviceCall().Login2("gurpreet", "Secret#2"));
		UpdateEmailActivity screen = open(UpdateEmailActivity.class, null);
		click(screen, R.string.update);
		shows("Please enter email address.");

		screen.txtEmail.setText("gurpreet@mail.example");
		click(screen, R.string.update);
		answer("YES");
		started(screen, HomeActivity.class);
		// Row 1 of the user table is the second seeded user, the one who logged in above.
		assertEquals("gurpreet@mail.example", service.table("user").get(1).get("Email"));
	}

	@Test
	public void menuLogoutStaysLoggedOut() throws Exception {
		MyApp.savePreferences("harpreet", "Secret#1", "Harpreet Singh", context);
		HomeActivity home = open(HomeActivity.class, null);
		shadowOf(home).clickMenuItem(R.id.Logout);
		Intent intent = started(home, MainActivity.class);
		// Logout starts the login screen in a cleared task, so back cannot return to home.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
		assertTrue(home.isFinishing());
		assertEquals("", MyApp.GetSavedUsername(context));

		MainActivity main = open(MainActivity.class, intent);
		// After a short wait and a looper run, the login screen must neither start a screen nor
		// show a dialog, so the cleared login is not used again.
		Thread.sleep(200);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
