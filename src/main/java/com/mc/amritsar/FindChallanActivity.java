/*
 * Searches for a challan by the selected radio type and the typed keyword, then passes a match to
 * ChallanStatusActivity through MyApp. SearchChallan reads the radio choice on the UI thread and
 * starts AsyncCaller. Its doInBackground calls WebserviceCall.GetChallan and stores the result in
 * _Challan, a field it shares with onPostExecute.
 */
package com.mc.amritsar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class FindChallanActivity extends Activity {

	RadioGroup radioType;
	RadioButton rdoChallan;
	EditText txtKeyword;
	String _challanType="";
	/**
	 * Starts as an empty detail; onPostExecute decides found or not found from its pkChallanId.
	 */
	clsChallanDetail _Challan = new clsChallanDetail();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_challan);
		
		txtKeyword=(EditText)findViewById(R.id.txtKeyword);
		radioType=(RadioGroup)findViewById(R.id.radioType);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_welcome, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return clsMenuHelper.MenuActions(item,FindChallanActivity.this);
	}
	
	
	public void SearchChallan(View target){
		int selectedId = radioType.getCheckedRadioButtonId();
		rdoChallan =(RadioButton)findViewById(selectedId);				
		// The label text of the checked button, not its id, becomes the challan type sent to the
		// service.
		_challanType=rdoChallan.getText().toString();
		new AsyncCaller().execute();
		
	}
	private class AsyncCaller extends AsyncTask<Void, Void, Void>
	{
		ProgressDialog pdLoading = new ProgressDialog(FindChallanActivity.this);
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdLoading.setMessage("Please wait...");
			pdLoading.setTitle("Searching");
			pdLoading.show();
		}
		@Override
		protected Void doInBackground(Void... params) {
			WebserviceCall com1=new WebserviceCall();
			// The type label and the keyword text go to GetChallan, and its result replaces
			// _Challan for onPostExecute to read.
			_Challan= com1.GetChallan(_challanType, txtKeyword.getText().toString());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			pdLoading.dismiss();
			
			// A primary key above zero counts as a match; an id of 0 or below shows "Challan not
			// found."
			if(_Challan.GetpkChallanId()>0){
				MyApp.SetChallanDetail(_Challan);
				Intent myIntent = new Intent(FindChallanActivity.this,ChallanStatusActivity.class);
				startActivity(myIntent);
			} else {
				clsAlertHelper.ShowMessage(FindChallanActivity.this, "Search", "Challan not found.", false);
			}
			
		}
	}
}
