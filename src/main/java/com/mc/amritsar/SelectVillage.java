/*
 * Lets the user type or pick a village or city, resolves it to a ward id, and loads that ward's
 * work list before opening NewChallan. NextStep stores the trimmed name through MyApp.SetArea and
 * starts AsyncCallerWardId. That task's background lookup writes pkWardId, and its onPostExecute
 * copies the id into MyApp.SetColonyId before starting AsyncCallerWorks, which reads the id back
 * from MyApp. The two tasks therefore run strictly one after the other and share state through the
 * pkWardId field and MyApp.
 */
package com.mc.amritsar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

public class SelectVillage extends Activity {

	AutoCompleteTextView txtVillage;
	ArrayAdapter<String> adapter2;

	/**
	 * Written on the background thread by AsyncCallerWardId and read in its onPostExecute; it
	 * stays 0 when no ward name matches or the call fails, because GetWardIdFromWardName returns 0
	 * in those cases.
	 */
	int pkWardId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_village);

		txtVillage = (AutoCompleteTextView) findViewById(R.id.autoTxtCol);

		adapter2 = new ArrayAdapter<String>(getBaseContext(),
				android.R.layout.simple_spinner_dropdown_item,
				MyApp.GetColony());

		// A threshold of 1 makes suggestions appear after the first typed character.
		txtVillage.setThreshold(1);
		txtVillage.setTextSize(20);
		txtVillage.setAdapter(adapter2);
	}

	public void NextStep(View _target) {

		// Only blank input is rejected here; any non-empty text, even text not in the suggestion
		// list, goes on to the ward lookup.
		if (txtVillage.getText().toString().trim().length() == 0) {
			clsAlertHelper.ShowMessage(this, "Select Village",
					"Please enter Village / City", false);
		} else {
			// The name is stored before the task starts because doInBackground reads it back
			// through MyApp.GetArea.
			MyApp.SetArea(txtVillage.getText().toString().trim());
			new AsyncCallerWardId().execute();

		}
	}

	private class AsyncCallerWardId extends AsyncTask<Void, Void, Void> {

		ProgressDialog pdLoading = new ProgressDialog(SelectVillage.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdLoading.setMessage("Please wait...");
			pdLoading.setTitle("Load Server Data");
			pdLoading.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			WebserviceCall com = new WebserviceCall();
			// Runs off the UI thread; the name must exactly equal a WardName in the server reply,
			// or the result is 0.
			pkWardId = com.GetWardIdFromWardName(MyApp.GetArea());

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				pdLoading.dismiss();

				MyApp.SetColonyId(pkWardId);
				Log.d("Ward ID", String.valueOf(MyApp.GetColonyId()));
				// The work list needs the colony id that was just set, so it is loaded only after
				// this task finishes, not in parallel.
				new AsyncCallerWorks().execute();
			} catch (Exception ex) {
				clsAlertHelper.ShowMessage(SelectVillage.this,
						"Village Activity - error",
						MyApp.GetErrorMsg(ex.toString()), false);
			}
		}
	}

	private class AsyncCallerWorks extends AsyncTask<Void, Void, Void> {

		ProgressDialog pdLoading = new ProgressDialog(SelectVillage.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdLoading.setMessage("Please wait...");
			pdLoading.setTitle("Loading Works");
			pdLoading.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			WebserviceCall com = new WebserviceCall();
			// The result is kept in MyApp so NewChallan can read it; a failed call gives an empty
			// list, not null.
			MyApp.SetWorkList(com.GetWorkListByWard(String.valueOf(MyApp
					.GetColonyId())));

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				pdLoading.dismiss();
				// An empty list, which is also what comes back after a failed call or for a ward
				// id of 0, shows a message and keeps the user on this screen.
				if (MyApp.GetWorkList().size() > 0) {
					Intent myIntent = new Intent(SelectVillage.this,
							NewChallan.class);
					startActivity(myIntent);
				} else {
					clsAlertHelper.ShowMessage(
							SelectVillage.this,
							"Work",
							"Selected Village / City has not any work assigned.",
							false);
				}
			} catch (Exception ex) {
				clsAlertHelper.ShowMessage(SelectVillage.this,
						"Village Activity - error",
						MyApp.GetErrorMsg(ex.toString()), false);
			}
		}
	}
}
