/*
 * Looks up a water bill by account number. The button handler checks the field, then an AsyncTask
 * fetches the bill off the main thread behind a progress dialog. The result either opens the bill
 * screen or shows a not-found alert. The bill passes from the background step to onPostExecute
 * through the _bill field, and on to the next screen through MyApp.billInfo.
 */
package com.mc.amritsar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class WSActivity extends Activity {

	EditText txtAccountNo;
	clsWsDetails _bill;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ws);

		txtAccountNo = (EditText) findViewById(R.id.txtAccountNo);
	}

	public void GetBill(View target) {
		// Only blank text is refused here; the task runs for anything else.
		if (txtAccountNo.getText().toString().trim().length() == 0) {
			txtAccountNo.requestFocus();
			txtAccountNo.setError("Please enter account no.");
		} else {
			new AsyncCaller().execute();
		}
	}

	private class AsyncCaller extends AsyncTask<Void, Void, Void> {

		ProgressDialog pdLoading = new ProgressDialog(WSActivity.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdLoading.setMessage("Please wait...");
			pdLoading.setTitle("Water Bill");
			pdLoading.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebserviceCall com = new WebserviceCall();
			// Integer.parseInt throws on text that is not a whole number within int range.
			_bill = com.GetBalance(Integer.parseInt(txtAccountNo.getText().toString().trim()));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			pdLoading.dismiss();
			// An IdNo of 0 or less means no bill was found for the account.
			if (_bill.IdNo > 0) {
				MyApp.billInfo = _bill;
				Intent myIntent = new Intent(WSActivity.this, BillInfoActivity.class);
				startActivity(myIntent);
			} else {
				clsAlertHelper.ShowMessage(WSActivity.this, "Water Bill", "Bill not found for this account no.", false);
			}
		}
	}
}
