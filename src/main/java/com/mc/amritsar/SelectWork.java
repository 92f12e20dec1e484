package com.mc.amritsar;

import android.app.Activity;
import android.content.Intent;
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

		ArrayList<String> WorkNames = new ArrayList<String>();
		WebserviceCall webcall = new WebserviceCall();
		ArrayList<String> _warklistArrayList = webcall
				.GetWorkListByWard(String.valueOf(MyApp.GetColonyId()));

		txtWork = (AutoCompleteTextView) findViewById(R.id.autoTxtCol);
		txtVill = (TextView) findViewById(R.id.txtVill);

		txtVill.setText(MyApp.GetArea());
		adapter2 = new ArrayAdapter<String>(getBaseContext(),
				android.R.layout.simple_spinner_dropdown_item,
				_warklistArrayList);

		txtWork.setThreshold(1);
		txtWork.setTextSize(15);
		txtWork.setAdapter(adapter2);

		if (_warklistArrayList.size() == 0) {
			clsAlertHelper
					.ShowMessage(this, "Work",
							"Selected Village / City has not any work assigned.",
							false);
		}
	}

	public void NextStep(View _target) {

		String WorkName = txtWork.getText().toString().trim();

		WebserviceCall webcall = new WebserviceCall();
		int pkWardId = webcall.GetWardIdFromWardName(WorkName);

		if (WorkName.length() == 0) {
			clsAlertHelper.ShowMessage(this, "Select Village",
					"Please enter Village / City", false);
		} else if (pkWardId == 0) {
			clsAlertHelper.ShowMessage(this, "Village",
					"Village / City not found on server.", false);
		} else {
			MyApp.SetColonyId(pkWardId);
			MyApp.SetArea(txtWork.getText().toString().trim());

			Intent myIntent = new Intent(this, SelectWork.class);
			startActivity(myIntent);
		}
	}
}
