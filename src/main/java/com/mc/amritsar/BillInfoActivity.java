/*
 * Shows the bill held in MyApp.billInfo in text fields and, on PayWS, checks the mobile number and
 * balance before asking the user to confirm online payment. onCreate must run first, because PayWS
 * reads back the text it wrote into txtIdNo, txtMobile and txtBalance rather than reading the
 * billInfo object. A confirmed payment builds a login URL from the stored credentials and those
 * field values, stores it with MyApp.SetUrl and opens WelcomeActivity.
 */
package com.mc.amritsar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.net.URLEncoder;

public class BillInfoActivity extends Activity {

	TextView txtIdNo;
	TextView txtPropertyNo;
	TextView txtName;
	TextView txtMobile;
	TextView txtBlock;
	TextView txtBillPeriod;
	TextView txtBalance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_info);
		
		txtIdNo=(TextView)findViewById(R.id.txtIdNo);
		txtName=(TextView)findViewById(R.id.txtName);
		txtPropertyNo=(TextView)findViewById(R.id.txtPropertyNo);
		txtMobile=(TextView)findViewById(R.id.txtMobile);
		txtBlock=(TextView)findViewById(R.id.txtBlock);
		txtBillPeriod=(TextView)findViewById(R.id.txtBillPeriod);
		txtBalance=(TextView)findViewById(R.id.txtBalance);
		
		txtIdNo.setText(String.valueOf(MyApp.billInfo.IdNo));
		txtName.setText(MyApp.billInfo.Name);
		txtPropertyNo.setText(MyApp.billInfo.PropertyNo);
		
		// A mobile value of a single space is shown as empty, so PayWS later rejects it as shorter
		// than ten characters.
		if(MyApp.billInfo.Mobile.equals(" "))
			txtMobile.setText("");
		else
			txtMobile.setText(MyApp.billInfo.Mobile);		

		txtBlock.setText(MyApp.billInfo.Block);
		txtBillPeriod.setText(MyApp.billInfo.BillPeriod);
		// The balance is shown through toString, and PayWS parses that text back with
		// Float.parseFloat, so text that is not a number throws and reaches the catch in PayWS.
		txtBalance.setText(MyApp.billInfo.Balance.toString());
	}


	public void PayWS(View target){
		try {
			
			// These are final so the anonymous YES listener can capture the credentials read at
			// click time.
			final String _usr,_pwd;
			_usr=MyApp.GetUsername();
			_pwd=MyApp.GetPassword();
				
			// Rejects the literal 9999999999 and any value under ten characters after trimming,
			// such as "98765"; other values of ten or more characters pass with no digit check.
			if(txtMobile.getText().toString().equals("9999999999") || txtMobile.getText().toString().trim().length()<10){
				txtMobile.requestFocus();
				txtMobile.setError("Invalid mobile no.");			
			}
			else if(Float.parseFloat(txtBalance.getText().toString())<=0){
				
				// This branch runs only when the mobile check passed; a balance of 0 or below,
				// such as "-12.5", is rejected here.
				txtBalance.requestFocus();
				txtBalance.setError("Invalid amount.");
			} else {
				
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle(MyApp.AppName);
				alertDialog.setMessage("Are you sure you want to pay online?");
				alertDialog.setPositiveButton("YES",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								
								new GPSTracker(BillInfoActivity.this);
								
								// Each value goes through the one-argument URLEncoder.encode, so a
								// space becomes '+'; IsApp=1 is a fixed parameter.
								String url = "http://wspayment.mcamritsar.org/Login.aspx?uid="
										+ URLEncoder.encode(_usr) + "&pwd="
										+ URLEncoder.encode(_pwd) 
										+ "&IsApp=1"
										+ "&Acc=" + URLEncoder.encode(txtIdNo.getText().toString())
										+ "&Amt=" + URLEncoder.encode(txtBalance.getText().toString())
										+ "&Mobile=" + URLEncoder.encode(txtMobile.getText().toString());
										
								MyApp.SetUrl(url);
								Intent myIntent = new Intent(BillInfoActivity.this,
										WelcomeActivity.class);
								startActivity(myIntent);
	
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
			
		}catch(Exception e){
			// Any exception during the checks or the dialog setup, for example a
			// NumberFormatException from the balance text, is shown as an alert with its message.
			clsAlertHelper.ShowMessage(BillInfoActivity.this, MyApp.AppName, e.getMessage(), false);
		}
		
	}
	
	
}
