/*
 * Shows the chosen village and suggests work names for it, then opens NewChallan once the typed
 * work matches a loaded name. onCreate binds an empty adapter and starts AsyncCallerWorks, which
 * fetches the works for the ward id stored in MyApp and adds them to that adapter when it
 * finishes. NextStep then checks the typed text against the adapter's contents.
 */
package com.mc.amritsar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import java.util.ArrayList;

public class SelectWork extends Activity {

	TextView txtVill;
	AutoCompleteTextView txtWork;
	ArrayAdapter<String> adapter2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_work);

		// Starts empty; the adapter is filled later in onPostExecute, so suggestions appear only
		// after the server responds.
		ArrayList<String> WorkNames = new ArrayList<String>();

		txtWork = (AutoCompleteTextView) findViewById(R.id.autoTxtCol);
		txtVill = (TextView) findViewById(R.id.txtVill);

		txtVill.setText(MyApp.GetArea());
		adapter2 = new ArrayAdapter<String>(getBaseContext(),
				android.R.layout.simple_spinner_dropdown_item,
				WorkNames);

		txtWork.setThreshold(1);
		txtWork.setTextSize(15);
		txtWork.setAdapter(adapter2);
		new AsyncCallerWorks().execute();
	}

	private class AsyncCallerWorks extends AsyncTask<Void, Void, ArrayList<String>> {

		ProgressDialog pdLoading = new ProgressDialog(SelectWork.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdLoading.setMessage("Please wait...");
			pdLoading.setTitle("Loading Works");
			pdLoading.show();
		}

		@Override
		protected ArrayList<String> doInBackground(Void... params) {

			WebserviceCall com = new WebserviceCall();
			// The ward id comes from MyApp, so it must already be set, as SelectVillage does,
			// before this screen opens.
			return com.GetWorkListByWard(String.valueOf(MyApp.GetColonyId()));
		}

		@Override
		protected void onPostExecute(ArrayList<String> _workList) {
			pdLoading.dismiss();
			// onPostExecute runs on the UI thread, so the adapter can be changed here;
			// GetWorkListByWard returns an empty list rather than null when it fails.
			adapter2.addAll(_workList);

			if (_workList.size() == 0) {
				clsAlertHelper
						.ShowMessage(SelectWork.this, "Work",
								"Selected Village / City has not any work assigned.",
								false);
			}
		}
	}

	public void NextStep(View _target) {

		String WorkName = txtWork.getText().toString().trim();

		if (WorkName.length() == 0) {
			clsAlertHelper.ShowMessage(this, "Select Village",
					"Please enter Village / City", false);
		} else if (adapter2.getPosition(WorkName) < 0) {
			clsAlertHelper.ShowMessage(this, "Work",
					"Work not found for this Village / City.", false);
		} else {
			Intent myIntent = new Intent(this, NewChallan.class);
			startActivity(myIntent);
		}
	}
}
