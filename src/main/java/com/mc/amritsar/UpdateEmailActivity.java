/*
 * Lets a logged-in user change their email address. UpdateEmail validates the field, asks for
 * confirmation, and on YES starts UpdateEmailonServer. That task sends the user id from MyApp and
 * the field text to the web service and keeps the integer reply in _result. On success it updates
 * the cached user info and returns to HomeActivity; gotoHome goes home without saving.
 */
package com.mc.amritsar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class UpdateEmailActivity extends Activity {

	EditText txtEmail;
	/**
	 * Integer reply of the server call; it is set on the background thread and read in
	 * onPostExecute, where any value above 0 counts as success. WebserviceCall also returns 0 when
	 * the call fails.
	 */
	int _result = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_email);

		txtEmail = (EditText) findViewById(R.id.txtEmail);
	}

	public void gotoHome(View target) {
		Intent myIntent = new Intent(this, HomeActivity.class);
		startActivity(myIntent);
	}

	public void UpdateEmail(View target) {
		try {

			// Errors build up in this string, joined by CRLF, and any non-empty result blocks
			// saving.
			String _errorMsg = "";

			// Only emptiness is checked; the format of the address is not validated.
			if (txtEmail.getText().toString().trim().length() == 0) {
				if (_errorMsg != "") {
					_errorMsg += "\r\n";
				}
				_errorMsg += "Please enter email address.";
			}
			if (_errorMsg != "") {
				clsAlertHelper
						.ShowMessage(this, "Update Email", _errorMsg, false);
			} else {

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle("Confirm Save...");
				alertDialog.setMessage("Are you sure you want to save this record?");

				// The upload starts only from the YES callback, so nothing is sent until the user
				// confirms.
				alertDialog.setPositiveButton("YES",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								new UpdateEmailonServer().execute();
							}
						});

				alertDialog.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});

				alertDialog.show();
			}
		} catch (Exception ex) {
			clsAlertHelper.ShowMessage(
					this, "Update Email - error",
					MyApp.GetErrorMsg(ex.toString()), false);
		}
	}

	private class UpdateEmailonServer extends AsyncTask<Void, Void, Void> {

		ProgressDialog pdLoading = new ProgressDialog(UpdateEmailActivity.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdLoading.setMessage("Please wait...");
			pdLoading.setTitle("Update...");
			pdLoading.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			WebserviceCall com = new WebserviceCall();

			// The field text is sent as typed, without the trimming used in the emptiness check.
			_result = com.UpdateEmail(MyApp.GetUserInfo().GetUserInfoId(),
					txtEmail.getText().toString());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				pdLoading.dismiss();
				if (_result > 0) {
					// The cached user info changes only after the server reports success, so it
					// stays in line with the stored value.
					MyApp.GetUserInfo().SetEmail(txtEmail.getText().toString());
					clsAlertHelper.ShowMessage(UpdateEmailActivity.this,
							"Update Email", "Email updated...", true);
					Intent myIntent = new Intent(UpdateEmailActivity.this,
							HomeActivity.class);
					// HomeActivity is started and this screen finished, so going back does not
					// return to the form.
					startActivity(myIntent);
					finish();
				} else {
					clsAlertHelper.ShowMessage(UpdateEmailActivity.this,
							"Update Email", "Email not updated...", false);
				}
			} catch (Exception ex) {
				clsAlertHelper.ShowMessage(
						UpdateEmailActivity.this, "Update Email - error",
						MyApp.GetErrorMsg(ex.toString()), false);
			}
		}
	}
}
