/*
 * Checks that buttons on the login, home and return verification screens open the web page screen
 * at their own addresses, and covers the guest, logout, customer care and about screens. opens
 * presses a button, waits for the web page screen and opens it from that intent. It then reads the
 * address its WebView last loaded, so each check sees the URL that MyApp held when the page
 * started.
 */
package com.mc.amritsar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PagesTest extends AppTest {

	Context context = RuntimeEnvironment.getApplication();

	/** Clicks the button and checks that the web page screen opens on that address. */
	static void opens(Activity screen, int button, String url) throws Exception {
		click(screen, button);
		WelcomeActivity page = open(WelcomeActivity.class, started(screen, WelcomeActivity.class));
		// The address is compared exactly as loaded, including its encoded query string.
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	@Test
	public void loginScreenButtonsOpenTheirPages() throws Exception {
		MainActivity main = open(MainActivity.class, null);
		opens(main, R.string.forgot_password, "http://propertytax.city.example/ForgetPassword.aspx");
		opens(main, R.string.sign_up, "http://propertytax.city.example/Signup.aspx");
		opens(main, R.string.forgot_act_code, "http://propertytax.city.example/ResendActivationCode.aspx");
		opens(main, R.string.activate_account, "http://propertytax.city.example/Activation.aspx");
	}

	@Test
	public void homeButtonsOpenTheirPages() throws Exception {
		// A saved login makes home greet the saved name, and the tax button puts that user name
		// and password in its address.
		MyApp.savePreferences("harpreet", "Secret#1", "Harpreet Singh", context);
		HomeActivity home = open(HomeActivity.class, null);
		assertEquals("Welcome, Harpreet Singh", home.txtUser.getText().toString());
		// The password is URL-encoded in the address, so # becomes %23.
		opens(home, R.string.property_tax, "http://propertytax.mcamritsar.org/Login.aspx?uid=harpreet&pwd=Secret%231&IsApp=1");
		opens(home, R.string.lodge_complaint, "http://complaint.amritsarcorp.com/lodge-complaint.php");
		opens(home, R.string.swachh_bharat, "http://swachh.city");
		opens(home, R.string.mc_directory, "http://amritsarcorp.com/officers.htm");
		opens(home, R.string.website, "https://www.amritsarcorp.com/");
		opens(home, R.string.water_connection, "https://amritsar.lgpunjab.gov.in/wtms/application/citizen-newconnection-newform/");
		opens(home, R.string.trade, "https://mseva.lgpunjab.gov.in/citizen/user/register");
		opens(home, R.string.weather, "https://www.weathercity.com/in/amritsar/");
		opens(home, R.string.search_property, "http://propertytax.mcamritsar.org/SearchPropertyDetail.aspx");
	}

	@Test
	public void loggedOutTaxAndWaterGoBackToLogin() throws Exception {
		HomeActivity home = open(HomeActivity.class, null);
		// With no saved login, home greets a guest, and both the tax and water bill buttons open
		// the login screen instead.
		assertEquals("Welcome, Guest", home.txtUser.getText().toString());
		click(home, R.string.property_tax);
		started(home, MainActivity.class);
		click(home, R.string.water_bill);
		started(home, MainActivity.class);
	}

	@Test
	public void homeLogoutClearsTheSavedLogin() throws Exception {
		MyApp.savePreferences("harpreet", "Secret#1", "Harpreet Singh", context);
		HomeActivity home = open(HomeActivity.class, null);
		click(home, R.string.logout);
		// The logout button asks first; YES clears the saved username and resets the user info id
		// to 0.
		answer("YES");
		started(home, MainActivity.class);
		assertEquals("", MyApp.GetSavedUsername(context));
		assertEquals(0, MyApp.GetUserInfo().GetUserInfoId());
	}

	@Test
	public void customerCareAboutAndReturnVerification() throws Exception {
		HomeActivity home = open(HomeActivity.class, null);
		click(home, R.string.customer_care);
		open(CustomerCareActivity.class, started(home, CustomerCareActivity.class));

		// About is reached through the menu rather than a button, and shows MyApp.AppName.
		shadowOf(home).clickMenuItem(R.id.about);
		AboutActivity about = open(AboutActivity.class, started(home, AboutActivity.class));
		assertEquals(MyApp.AppName, ((TextView) about.findViewById(R.id.txtAppName)).getText().toString());

		click(home, R.string.verify_return);
		VerifyPtaxReturn verify = open(VerifyPtaxReturn.class, started(home, VerifyPtaxReturn.class));
		click(verify, R.string.verify);
		// An empty return number sets an error on the field, and the screen stays open.
		assertEquals("Please enter return no.", verify.txtReturnNo.getError().toString());
		verify.txtReturnNo.setText("PT/2026/0042");
		// The slashes in the return number are sent as %2F.
		opens(verify, R.string.verify, "http://propertytax.mcamritsar.org/VerifyReturn.aspx?ReturnNo=PT%2F2026%2F0042");
	}
}
