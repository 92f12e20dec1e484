/*
 * Checks the water bill lookup and online payment against the seeded accounts. bill skips the
 * lookup screen by fetching an account straight into MyApp.billInfo, which the bill screen reads
 * when it opens. Payment checks the mobile number and the amount before anything opens.
 */
package com.mc.amritsar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WaterBillTest extends AppTest {

	static BillInfoActivity bill(int account) {
		MyApp.billInfo = new WebserviceCall().GetBalance(account);
		return open(BillInfoActivity.class, null);
	}

	@Test
	public void billIsLookedUpAndPaidOnline() throws Exception {
		// The water bill button needs a saved login, and the payment address carries that user
		// name and password.
		MyApp.savePreferences("harpreet", "Secret#1", "Harpreet Singh", RuntimeEnvironment.getApplication());
		HomeActivity home = open(HomeActivity.class, null);
		click(home, R.string.water_bill);
		WSActivity lookup = open(WSActivity.class, started(home, WSActivity.class));
		lookup.txtAccountNo.setText("1001");
		click(lookup, R.string.get_bill);
		BillInfoActivity bill = open(BillInfoActivity.class, started(lookup, BillInfoActivity.class));
		assertEquals("1001", bill.txtIdNo.getText().toString());
		assertEquals("Harpreet Singh", bill.txtName.getText().toString());
		assertEquals("P-17/204", bill.txtPropertyNo.getText().toString());
		assertEquals("B-4", bill.txtBlock.getText().toString());
		assertEquals("Apr 2026 - Jun 2026", bill.txtBillPeriod.getText().toString());
		// The balance is shown as the number's text, here 1250.5.
		assertEquals("1250.5", bill.txtBalance.getText().toString());

		click(bill, R.string.pay_online);
		answer("YES");
		WelcomeActivity page = open(WelcomeActivity.class, started(bill, WelcomeActivity.class));
		// The payment address joins the saved login, the account, the balance and the bill's
		// mobile number, with # in the password encoded as %23.
		assertEquals("http://wspayment.mcamritsar.org/Login.aspx?uid=harpreet&pwd=Secret%231&IsApp=1&Acc=1001&Amt=1250.5&Mobile=9814000001",
				shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	@Test
	public void emptyAndUnknownAccountsAreRefused() throws Exception {
		WSActivity lookup = open(WSActivity.class, null);
		click(lookup, R.string.get_bill);
		// A blank account sets a field error, and no lookup task starts.
		assertEquals("Please enter account no.", lookup.txtAccountNo.getError().toString());

		lookup.txtAccountNo.setText("4040");
		click(lookup, R.string.get_bill);
		shows("Bill not found for this account no.");
		// Account 4040 is unknown, so only the alert shows and no screen starts.
		assertNull(shadowOf(lookup).getNextStartedActivity());
	}

	@Test
	public void paymentRefusesPlaceholderMobileAndZeroAmount() {
		BillInfoActivity bill = bill(1002);
		click(bill, R.string.pay_online);
		// Account 1002 fails on its mobile number first; 1003 passes that check and then fails on
		// its amount.
		assertEquals("Invalid mobile no.", bill.txtMobile.getError().toString());

		bill = bill(1003);
		click(bill, R.string.pay_online);
		assertNull(bill.txtMobile.getError());
		assertEquals("Invalid amount.", bill.txtBalance.getError().toString());
	}
}
