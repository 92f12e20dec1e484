/*
 * Reads a property tax return number and, if it is not blank, opens the web page screen on the
 * verification address for that number.
 */
package com.mc.amritsar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.net.URLEncoder;

public class VerifyPtaxReturn extends Activity {

	EditText txtReturnNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_ptax_return);

		txtReturnNo = (EditText) findViewById(R.id.txtReturnNo);
	}

	public void Verify(View target) {
		String returnNo = txtReturnNo.getText().toString().trim();
		if (returnNo.length() == 0) {
			txtReturnNo.requestFocus();
			txtReturnNo.setError("Please enter return no.");
		} else {
			// The number is URL-encoded, so A/1 is sent as A%2F1; WelcomeActivity loads whatever
			// address MyApp holds when it starts.
			MyApp.SetUrl("http://propertytax.mcamritsar.org/VerifyReturn.aspx?ReturnNo=" + URLEncoder.encode(returnNo));
			Intent myIntent = new Intent(this, WelcomeActivity.class);
			startActivity(myIntent);
		}
	}
}
