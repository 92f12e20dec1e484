/*
 * Shows the about screen from its layout and fills its app name field with the name that MyApp
 * holds.
 */
package com.mc.amritsar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		((TextView) findViewById(R.id.txtAppName)).setText(MyApp.AppName);
	}
}
