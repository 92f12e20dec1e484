/*
 * Acts as the main menu. onCreate restores saved login details into MyApp, or resets them to empty
 * for a guest, and each button handler either opens another activity or passes a web address to
 * CallWebView. CallWebView stores the address with MyApp.SetUrl and starts WelcomeActivity. The
 * property tax and water supply actions need a saved username; without one they clear the
 * preferences and open MainActivity. Logout clears both the in-memory user info and the saved
 * preferences.
 */
package com.mc.amritsar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.net.URLEncoder;

public class HomeActivity extends Activity {

	Button btnPtax;
	Button btnWs;
	Button btnComplaint;
	TextView txtUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_home_new);

			btnPtax = (Button) findViewById(R.id.btnPtax);
			btnWs = (Button) findViewById(R.id.btnWs);
			btnComplaint = (Button) findViewById(R.id.btnComplaint);

			txtUser = (TextView) findViewById(R.id.txtUser);

			// A non-empty saved username means an earlier login, so the saved name is shown and
			// the saved username and password are copied into MyApp, where GetUsername and
			// GetPassword read them.
			if (MyApp.GetSavedUsername(this).length() > 0) {
				 txtUser.setText("Welcome, " +
				 MyApp.GetSavedName(this));
				MyApp.SetUsername(MyApp.GetSavedUsername(this));
				MyApp.SetPassword(MyApp.GetSavedPassword(this));
			} else {
				// For a guest, three empty strings are written so later GetSavedUsername checks
				// see length 0.
				MyApp.savePreferences("", "", "", this);
				
				txtUser.setText("Welcome, Guest");
			}

			
		} catch (Exception e) {
			// Any failure during setup is passed through MyApp.GetErrorMsg and shown as an alert.
			clsAlertHelper.ShowMessage(HomeActivity.this, "Error", MyApp.GetErrorMsg(e.toString()), false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_welcome, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return clsMenuHelper.MenuActions(item, HomeActivity.this);
	}

	public void gotoPtax(View target) {
		// The check uses the saved preference, but the URL is built from the in-memory username
		// and password that onCreate copied into MyApp.
		if (MyApp.GetSavedUsername(this).length() > 0) {
			String pass = MyApp.GetPassword();
			
			// The username and password are URL-encoded into the query string along with a fixed
			// IsApp=1 parameter.
			String url = "http://propertytax.mcamritsar.org/Login.aspx?uid="
							+ URLEncoder.encode(MyApp.GetUsername())
							+ "&pwd="
							+ URLEncoder.encode(pass)
							+ "&IsApp=1";
			
			CallWebView(url);
		} else {
			// Same guard as gotoPtax: with no saved username the preferences are reset and the
			// login screen opens.
			MyApp.savePreferences("", "", "", this);
			Intent myIntent = new Intent(this,MainActivity.class);
			startActivity(myIntent);
		}
	}
	
	public void gotoWater(View target) {
		if (MyApp.GetSavedUsername(this).length() > 0) {

			Intent myIntent = new Intent(this,WSActivity.class);
			startActivity(myIntent);
			
		} else {
			MyApp.savePreferences("", "", "", this);
			Intent myIntent = new Intent(this,MainActivity.class);
			startActivity(myIntent);
		}
	}

	public void gotoComplaint(View target) {
		String url = "http://complaint.amritsarcorp.com/lodge-complaint.php";
		CallWebView(url);
	}

	public void gotoSwachhBhart(View target) {
		String url = "http://swachh.city";
		CallWebView(url);
	}

	public void gotoMcDirectory(View target) {
		String url = "http://amritsarcorp.com/officers.htm";
		CallWebView(url);
	}

	public void gotoWeb(View target) {
		String url = "https://www.amritsarcorp.com/";
		CallWebView(url);
	}

	public void gotowaterconnection(View target) {
		String url = "https://amritsar.lgpunjab.gov.in/wtms/application/citizen-newconnection-newform/";
		CallWebView(url);
	}

	public void gototrade(View target) {
		String url = "https://mseva.lgpunjab.gov.in/citizen/user/register";
		CallWebView(url);
	}
	
	public void gotoCC(View target) {
		Intent myIntent = new Intent(this,CustomerCareActivity.class);
		startActivity(myIntent);
	}
	
	public void gotoVerify(View target) {
		Intent myIntent = new Intent(this,VerifyPtaxReturn.class);
		startActivity(myIntent);
	}
	public void gotoweather(View target) {
		String url = "https://www.weathercity.com/in/amritsar/";
		CallWebView(url);
	}
	public void gotosearchproperty(View target) {
		
		String url="http://propertytax.mcamritsar.org/SearchPropertyDetail.aspx";
		CallWebView(url);

	}

	/**
	 * Every web destination goes through here; SetUrl runs before startActivity, so the address is
	 * already in MyApp when WelcomeActivity starts.
	 */
	public void CallWebView(String url) {
		
		MyApp.SetUrl(url);
		
		Intent myIntent = new Intent(this,
				WelcomeActivity.class);
		startActivity(myIntent);
	}

	public void logout(View target) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		// Setting Dialog Title
		alertDialog.setTitle("Confirm Logout...");

		// Setting Dialog Message
		alertDialog.setMessage("Are you sure you want to logout?");

		// Setting Positive "Yes" Button
		alertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// A clsResult with user info id 0 replaces the current user held in MyApp.
						clsResult _res = new clsResult();
						_res.SetUserInfoId(0);
						MyApp.SetUserInfo(_res);

						MyApp.savePreferences("", "", "", HomeActivity.this);
						Intent myIntent = new Intent(HomeActivity.this,
								MainActivity.class);
						startActivity(myIntent);
						// finish takes this screen off the back stack, so Back from MainActivity
						// does not return here.
						finish();

					}
				});

		// Setting Negative "NO" Button
		alertDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		// Showing Alert Message
		alertDialog.show();
	}
}
