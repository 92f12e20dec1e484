/*
 * Turns options-menu selections into navigation from any Activity. MenuActions switches on the
 * item id and calls a static helper, and each helper starts one target activity. Logout first
 * resets the shared user state and saved preferences, then opens MainActivity.
 */
package com.mc.amritsar;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

public class clsMenuHelper {


	public static boolean MenuActions(MenuItem item,Activity _act){

		switch (item.getItemId()){

			case R.id.home:
				GotoHome(_act);
				break;

			case R.id.about:
				about(_act);
				break;

			case R.id.Logout:
				Logout(_act);
				break;

			case R.id.FindChallan:
				FindChallan(_act);
				break;

			case R.id.NewComplaint:
				NewComplaint(_act);
				break;

		}

		// Returns true even when no case matched, so every item counts as handled.
		return true;
	}



	public static void Logout(Activity act){

		clsResult _res = new clsResult();
		// clsResult keeps its fields static, so this new instance sets the user id to 0 for the
		// whole app.
		_res.SetUserInfoId(0);
		MyApp.SetUserInfo(_res);
		MyApp.savePreferences("", "", "", act);
		Intent myIntent = new Intent(act, MainActivity.class);
		// NEW_TASK together with CLEAR_TASK clears the existing back stack, so Back cannot return
		// to screens opened before logout.
		myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		act.startActivity(myIntent);
		act.finish();
	}
	
	public static void FindChallan(Activity _act){
		
		Intent myIntent = new Intent(_act, FindChallanActivity.class);
		_act.startActivity(myIntent);
	}

	public static void NewComplaint(Activity _act){

		Intent myIntent = new Intent(_act, SelectVillage.class);
		_act.startActivity(myIntent);
	}

	public static void GotoHome(Activity _act){

		Intent myIntent = new Intent(_act, HomeActivity.class);
		_act.startActivity(myIntent);
	}

	public static void MyComplaints(Activity _act){
		Intent myIntent = new Intent(_act, AboutActivity.class);
		_act.startActivity(myIntent);
	}

	public static void about(Activity _act){

		Intent myIntent = new Intent(_act, AboutActivity.class);
		_act.startActivity(myIntent);
	}
	
}
