/*
 * Login screen: on start it warns when no network is connected and, when a username was saved
 * earlier, fills both fields and logs in at once. A login runs AsyncCaller, which calls the web
 * service and, on a positive user id, saves the credentials to preferences. It then either sends
 * the user to UpdateEmailActivity (email "NA") or chains AsyncCallerColony, which loads the ward
 * list and image size into MyApp before opening HomeActivity. A failed login wipes the saved
 * credentials, and the link handlers put a page address into MyApp and open WelcomeActivity.
 */
package com.mc.amritsar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

public class MainActivity extends Activity {

    int Id=0;
	EditText txtUser;
	EditText txtPwd;
	/**
	 * Filled from the login reply in the background task and read in onPostExecute to pick the
	 * next screen.
	 */
	String _emailAddress="";
	/**
	 * Replaced by the web-service result; onPostExecute treats a user id above zero as a
	 * successful login, and AsyncCallerColony checks it again.
	 */
	clsResult _UserInfo=new clsResult();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try
		{
			MyApp.SetShowSplash(true);
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_main_new);
			txtUser =(EditText) findViewById(R.id.txtUsername);
			txtPwd=(EditText)findViewById(R.id.txtPassword);
			// A missing connection only shows a warning; the saved-login check below still runs.
			if(checkConnection() != true)
			{
				clsAlertHelper.ShowMessage(MainActivity.this, MyApp.AppName, "Internet not available, Please turn on data or connect to wifi...!", false);		
			}
			//check for login
			SharedPreferences settings = getSharedPreferences(MyApp.PREFS_NAME, Context.MODE_PRIVATE);
			String _user = settings.getString("Username", null);
			String _pwd = settings.getString("Password", null);
			// Missing keys come back as null; turning them into empty strings lets the length test
			// treat absent and cleared credentials alike, since a failed login saves empty
			// strings.
			if(_user==null){_user="";}
			if(_pwd==null){_pwd="";}
			// Only the username decides auto-login; an empty saved password is still sent.
			if(_user.length()>0)
			{
				txtUser.setText(_user);
				txtPwd.setText(_pwd);
				MyApp.SetUsername(_user);
				MyApp.SetPassword(_pwd);
				// The task reads the credentials back from the two fields, so they must be filled
				// before it starts.
				new AsyncCaller().execute();
			}
			
		}
		catch(Exception ex)
		{
			clsAlertHelper.ShowMessage(MainActivity.this, MyApp.AppName, ex.getMessage(), false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		return clsMenuHelper.MenuActions(item, this); 
	}
	
	private class AsyncCaller extends AsyncTask<Void, Void, Void>    
    {
		ProgressDialog pdLoading = new ProgressDialog(MainActivity.this);
		
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdLoading.setMessage("Please wait...");
            pdLoading.setTitle("Login");
            pdLoading.show();
        }

		@Override 
		protected Void doInBackground(Void... params)
		{
			WebserviceCall com = new WebserviceCall();
			_UserInfo= com.Login2(txtUser.getText().toString(), txtPwd.getText().toString());
	  	    if(_UserInfo!=null)
	  	    {
	  	    	_emailAddress=_UserInfo.GetEmail();
	  	    	MyApp.SetUserInfo(_UserInfo);
	  	    }
			return null;
		}
		/**
		 * Runs on the UI thread after doInBackground and picks the next step from the user id in
		 * _UserInfo: above zero is success, anything else is a rejected login.
		 */
		protected void onPostExecute(Void result) {
			try
			{
			    pdLoading.dismiss();				
				if(_UserInfo.GetUserInfoId()>0)
				{
					MyApp.setUserId(_UserInfo.GetUserInfoId());
					MyApp.SetUsername(txtUser.getText().toString());
					MyApp.SetPassword(txtPwd.getText().toString());
					// Persists the credentials and display name so the next onCreate can log in
					// automatically.
					MyApp.savePreferences(MyApp.GetUsername(), MyApp.GetPassword(), _UserInfo.GetName(), MainActivity.this);  														
					// An email of "NA" sends the user to supply one and finishes this screen, so
					// the ward list is not loaded on that path.
					if(_emailAddress.equals("NA"))
					{
						Intent myIntent = new Intent(MainActivity.this, UpdateEmailActivity.class);
						MainActivity.this.startActivity(myIntent);
						MainActivity.this.finish();
					}
					else
					{
						new AsyncCallerColony().execute();
					}						
				}
				else
				{
					clsAlertHelper.ShowMessage(MainActivity.this, "Login", "Invalid Username / Password", false);
					//clear cache
					SharedPreferences sharedPrefs =getSharedPreferences(MyApp.PREFS_NAME, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor =sharedPrefs.edit();
					editor.clear();
					editor.commit();
					// A placeholder result with id 0 replaces the stored user so MyApp no longer
					// holds the previous user's details.
					clsResult _res=new clsResult();
					_res.SetUserInfoId(0);
					MyApp.SetUserInfo(_res);
					MyApp.savePreferences("", "", "", MainActivity.this); //clear saved
				}				
			}
			catch(Exception ex)
			{			
				clsAlertHelper.ShowMessage(MainActivity.this, "Main Activity - error", MyApp.GetErrorMsg(ex.toString()), false);
			}
		}
    }
	private class AsyncCallerColony extends AsyncTask<Void, Void, Void>    
	{
		ProgressDialog pdLoading = new ProgressDialog(MainActivity.this);
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdLoading.setMessage("Please wait...");
			pdLoading.setTitle("Load Server Data");
			pdLoading.show();
		}
		
		@Override 
		protected Void doInBackground(Void... params)
		{
			// Both replies go straight into MyApp: the ward list backs NewChallan's category
			// spinner and the image size becomes its resize target.
			WebserviceCall com = new WebserviceCall();
			MyApp.SetColony(com.GetWardList());
			int res=com.GetImageSizeFromServer();
			MyApp.SetImageSize(res);
			return null;
		}
		protected void onPostExecute(Void result) {
			try
			{
				pdLoading.dismiss();
				// Fields are emptied before HomeActivity opens; this activity is not finished, so
				// going back returns to a blank login form.
				txtUser.setText("");
				txtPwd.setText("");
				Id=1;
				if(_UserInfo.GetUserInfoId()>0)
				{
					
					// Shows the number of loaded wards before moving on.
					clsAlertHelper.ShowMessage(MainActivity.this, "List", String.valueOf(MyApp.GetColony().size()), false);
					Intent myIntent = new Intent(MainActivity.this, HomeActivity.class);
					MainActivity.this.startActivity(myIntent);
				}
				else
				{
					clsAlertHelper.ShowMessage(MainActivity.this, "Login", "Invalid Username / Password", false);
				}				
				
			}
			catch(Exception ex)
			{			
				clsAlertHelper.ShowMessage(MainActivity.this, "Main Activity - error", MyApp.GetErrorMsg(ex.toString()), false);
			}
		}
	}
	/**
	 * Each of the four link handlers stores a different page address in MyApp's shared URL and
	 * opens WelcomeActivity; they differ only in the address.
	 */
	public void forgotPassword(View target)
	{
		MyApp.SetUrl("http://propertytax.city.example/ForgetPassword.aspx");
		Intent myIntent = new Intent(MainActivity.this, WelcomeActivity.class);
		startActivity(myIntent);
	}

	public void signUp(View target)
	{
		MyApp.SetUrl("http://propertytax.city.example/Signup.aspx");
		Intent myIntent = new Intent(MainActivity.this, WelcomeActivity.class);
		startActivity(myIntent);
	}

	public void forgotActCode(View target)
	{
		MyApp.SetUrl("http://propertytax.city.example/ResendActivationCode.aspx");
		Intent myIntent = new Intent(MainActivity.this, WelcomeActivity.class);
		startActivity(myIntent);
	}

	public void ActivateAcct(View target)
	{
		MyApp.SetUrl("http://propertytax.city.example/Activation.aspx");
		Intent myIntent = new Intent(MainActivity.this, WelcomeActivity.class);
		startActivity(myIntent);
	}
	
	/**
	 * Returns true when at least one network reported by getAllNetworkInfo is CONNECTED; an empty
	 * array gives false. Any exception shows its message and counts as offline.
	 */
	public boolean checkConnection()
	{ 
		try
		{
			boolean _state=false;
			ConnectivityManager check = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo[] info = check.getAllNetworkInfo();
			   for (int i = 0; i<info.length; i++){
					// The flag only stops re-setting; the loop still walks the whole array.
					if(_state==false && info[i].getState()==NetworkInfo.State.CONNECTED)
					{
						_state=true;							
					}					
			   }
			return _state;
		}
		catch(Exception ex)
		{
			clsAlertHelper.ShowMessage(MainActivity.this, MyApp.AppName, ex.getMessage(), false);
			return false;
		}
	}
	
	/**
	 * Button handler: with a connection, checks that both fields hold non-blank text, flagging
	 * only the first empty one (username before password), then clears saved credentials and
	 * starts AsyncCaller.
	 */
	public void Login(View target)
	{
		new GPSTracker(MainActivity.this);
			if(checkConnection()!=true)
			{
				clsAlertHelper.ShowMessage(MainActivity.this, MyApp.AppName, "Internet not available, Please turn on data or connect to wifi...!", false);		
			}
			else
			{
				boolean _flag=false;
				if(txtUser.getText().toString().trim().length()==0) 
				{ 
					_flag=true; 
					txtUser.requestFocus(); 
					txtUser.setError("Please enter username."); 
				}
				// Skipped when the username already failed, so two empty fields yield just the
				// username error and focus.
				if(txtPwd.getText().toString().trim().length()==0 && _flag== false) 
				{ 
					_flag=true;  
					txtPwd.requestFocus(); 
					txtPwd.setError("Please enter password."); 
				}
		
				if(_flag==false)
				{
					// Saved credentials are blanked before the attempt; a successful login writes
					// them back in onPostExecute.
					MyApp.savePreferences("", "", "", MainActivity.this); //clear saved
					new AsyncCaller().execute();
				}
			}
	}

	 /**
	  * Opens another installed app by package name; when the package has no launch intent, opens
	  * its store page instead. NEW_TASK is added because the given context need not be an
	  * activity.
	  */
	 public void startNewActivity(Context context, String packageName) {
	        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
	        if (intent != null) {
	            // We found the activity now start the activity
	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            context.startActivity(intent);
	        } else {
	            // Not installed: open the store page instead
	            intent = new Intent(Intent.ACTION_VIEW);
	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            intent.setData(Uri.parse("market://details?id=" + packageName));
	            context.startActivity(intent);
	        }
	    }

	
}
