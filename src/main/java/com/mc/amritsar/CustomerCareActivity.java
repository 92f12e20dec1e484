/*
 * Shows the customer care screen; it only inflates its layout and adds no behaviour of its own.
 */
package com.mc.amritsar;

import android.app.Activity;
import android.os.Bundle;

public class CustomerCareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_care);
	}
}
