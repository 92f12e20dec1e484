/*
 * Complaint entry screen: the user picks a ward from the list MyApp loaded at login, types a
 * description and takes a photo, which is saved to an internal file whose path goes into MyApp.
 * SaveData checks all three inputs, asks for confirmation, reads the GPS position and then starts
 * AsyncCallerGenerateChallan. That task shrinks the photo toward MyApp's image size, encodes it as
 * Base64 PNG and uploads it with the form values, user id, coordinates and phone identifiers. A
 * positive challan id clears the description, and the server message is shown either way.
 */
package com.mc.amritsar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.kobjects.base64.Base64;

public class NewChallan extends Activity {

	EditText txtRemarks;
	Spinner ddlCategory;
	/**
	 * Written by the background upload and read in onPostExecute.
	 */
	clsResult _result;
	ArrayAdapter<String> adapter2;	
	/**
	 * Request code matched in onActivityResult to recognise the camera's reply.
	 */
	static final int CAMERA_REQUEST = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_challan);
		ddlCategory=(Spinner) findViewById(R.id.ddlCategory);

		// The spinner shows MyApp's colony list directly, so it reflects whatever
		// AsyncCallerColony loaded at login.
		adapter2 = new ArrayAdapter<String>(this.getBaseContext(), android.R.layout.simple_spinner_dropdown_item,MyApp.GetColony());
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ddlCategory.setAdapter(adapter2);
		txtRemarks=(EditText)findViewById(R.id.txtRemarks);
	}
	
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	    	getMenuInflater().inflate(R.menu.activity_welcome, menu);
	        return true;
	    }

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	    	return clsMenuHelper.MenuActions(item, this);
	    }
	
	public void SaveData(View target)
	{
		try
		{
			// Collects every failed check, joined by CRLF, and shows them in one alert; for
			// example no ward and no photo gives "Please select work." and "Please click new
			// image." on two lines.
			String _errorMsg="";
			if(ddlCategory.getSelectedItem()==null || ddlCategory.getSelectedItem().toString().trim().length()==0)
			{ 
				if (_errorMsg!="") _errorMsg=_errorMsg +"\r\n"; 
				_errorMsg=_errorMsg +"Please select work."; 
			}

			if(txtRemarks.getText().toString().trim().length()==0)
			{ 
				if (_errorMsg!="") _errorMsg=_errorMsg +"\r\n"; 
				_errorMsg=_errorMsg +"Please enter Description of Complaint."; 
			}			
			// The photo check only tests that a path is recorded, not that the file still exists.
			if(MyApp.getImageName()==null || MyApp.getImageName().trim().length()==0)
			{ 
				if (_errorMsg!="") _errorMsg=_errorMsg +"\r\n"; 
				_errorMsg=_errorMsg +"Please click new image."; 
			}			
			 if(_errorMsg!="") 
			 { 
				 clsAlertHelper.ShowMessage(this, "Save Work", _errorMsg, false); 
			 } 
			 else 
			 { 
				 AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
					// Setting Dialog Title
					alertDialog.setTitle("Confirm Save...");
					// Setting Dialog Message
					alertDialog.setMessage("Are you sure you want to save this record?");
					// Setting Positive "Yes" Button
					alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() 
					{
					    public void onClick(DialogInterface dialog,int which) 
					    {
							String _categoryName = ddlCategory.getSelectedItem().toString();
							String _description = txtRemarks.getText().toString();
							GPSTracker gps = new GPSTracker(NewChallan.this);
							// Location services must be on and a position obtainable; otherwise an
							// alert is shown and nothing is uploaded, so the user must tap save
							// again.
							if(!gps.isLocationServicesOn)
							{
								gps.showLocationServicesAlert();
							}
							else
							{
								if (!gps.canGetLocation()) 
									{
										gps.showSettingsAlert();
									} else 
									{
										//Tracking the current lat and long
										Double lat=gps.getLatitude();
										Double _long=gps.getLongitude();
										String latitude=lat.toString();
										String longitude=_long.toString();
										// Values are captured now, on the UI thread, and handed to
										// the task through its constructor.
										new AsyncCallerGenerateChallan(_categoryName, _description, MyApp.getUserId(), latitude, longitude).execute();
									}
							}
					    } 
					});
					// Setting Negative "NO" Button
					alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() 
					{
					    public void onClick(DialogInterface dialog, int which) 
					    {
					        dialog.cancel();
					    }
					});
					// Showing Alert Message
					alertDialog.show();
				 
			 }
		} 
		catch (Exception e1) 
		{
			clsAlertHelper.ShowMessage(this, "Error", MyApp.GetErrorMsg(e1.toString()), false);
		}		
	}
	
	private class AsyncCallerGenerateChallan extends AsyncTask<Void, Void, Void>    
    {
		ProgressDialog pdLoading = new ProgressDialog(NewChallan.this);
        String _categoryName;
        String _description;
        int _pkUserInfoId;
        String _lat;
        String _long;
		
		/**
		 * Holds the form values so doInBackground does not touch the views.
		 */
		public AsyncCallerGenerateChallan(String _categoryName, String _description, int _pkUserInfoId, String _lat, String _long) {
			this._categoryName=_categoryName;
			this._description=_description;
			this._pkUserInfoId=_pkUserInfoId;
			this._lat=_lat;
			this._long=_long;
		}

		@Override 
        protected void onPreExecute() {
            super.onPreExecute();
            pdLoading.setMessage("Please wait...");
            pdLoading.setTitle("Saving.....");
            pdLoading.show();
        }
		
		//To resize the image//
		public Bitmap getResizedBitmap(int newWidth, int newHeight) 
		{ 
			      int targetW = newWidth, targetH = newHeight; 
			      // Get the dimensions of the bitmap 
			      BitmapFactory.Options bmOptions = new BitmapFactory.Options(); 
			      bmOptions.inJustDecodeBounds = true; 
			      BitmapFactory.decodeFile(MyApp.getImageName(), bmOptions); 
			      int photoW = bmOptions.outWidth; 
			      int photoH = bmOptions.outHeight; 
			      // Determine how much to scale down the image 
			      int scaleFactor = Math.min(photoW / targetW, photoH / targetH); 
			      // Decode the image file into a Bitmap sized to fill the view 
			      bmOptions.inJustDecodeBounds = false; 
			      bmOptions.inSampleSize = scaleFactor; bmOptions.inPurgeable = true; 
			      Bitmap bitmap = BitmapFactory.decodeFile(MyApp.getImageName(), bmOptions); 
			      return bitmap; 

			 } 

		@Override 
		protected Void doInBackground(Void... params)
		{	
			WebserviceCall com = new WebserviceCall();
			// Both target sides use the same server size, so the ratio follows the tighter
			// dimension.
			Bitmap _bitmap1 = getResizedBitmap(MyApp.GetImageSize(), MyApp.GetImageSize());
			ByteArrayOutputStream bytearrayoutputstream=new ByteArrayOutputStream();
			// PNG is lossless, so the quality value has no effect; the bytes then become Base64
			// text for the web-service call.
			_bitmap1.compress(Bitmap.CompressFormat.PNG,100,bytearrayoutputstream);
			byte[] _imageData = bytearrayoutputstream.toByteArray(); 
			String _strBitMap = Base64.encode(_imageData);
			// Blocks until the server replies; the result carries the challan id and message used
			// in onPostExecute.
			_result = com.UploadImage(_categoryName, _description, String.valueOf(_pkUserInfoId), _lat, _long, _strBitMap,
					clsPhoneStateHelper.getIMEINo(NewChallan.this), clsPhoneStateHelper.getSimSerialNo(NewChallan.this),
					clsPhoneStateHelper.getPhoneNo(NewChallan.this), clsPhoneStateHelper.getLocalIpAddress());   
			try 
			{
				// Cleanup runs after the upload and frees the bitmap's pixel memory.
				bytearrayoutputstream.flush();
				_bitmap1.recycle();
				
			} catch (IOException e) 
			{
				e.printStackTrace();
			}			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try
			{
			    pdLoading.dismiss();
				// A positive challan id means the record was saved; either way the server's
				// message is shown.
				if(_result.GetChallanId()>0)
				{
					ClearForm();
					clsAlertHelper.ShowMessage(NewChallan.this, "Work", _result.GetMsg(), true);
				}
				else
				{
					clsAlertHelper.ShowMessage(NewChallan.this, "Work", _result.GetMsg(), false);
				}				
			}
			catch(Exception ex)
			{			
				clsAlertHelper.ShowMessage(NewChallan.this, "Error", MyApp.GetErrorMsg(ex.toString()), false);
			}
		}
    }
	
	public void NewImage(View target)
	{
		// Without an output location the camera returns only a small bitmap in the result's "data"
		// extra, which onActivityResult reads.
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(cameraIntent, CAMERA_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled captures or other request codes leave any earlier photo path in place.
		if(requestCode==CAMERA_REQUEST && resultCode==RESULT_OK)
		{
			try
			{
				Bitmap _photo = (Bitmap) data.getExtras().get("data");
				// Each capture overwrites the same file in app-private storage, so only the latest
				// photo is kept.
				File _file = new File(getFilesDir(), "complaint.png");
				FileOutputStream _out = new FileOutputStream(_file);
				_photo.compress(Bitmap.CompressFormat.PNG, 100, _out);
				_out.close();
				// The path is recorded only after the file is written and closed, so SaveData's
				// check passes only after a completed write.
				MyApp.setImageName(_file.getPath());
			}
			catch (Exception e)
			{
				clsAlertHelper.ShowMessage(this, "Error", MyApp.GetErrorMsg(e.toString()), false);
			}
		}
	}

	/**
	 * Clears only the description; the ward selection and MyApp's photo path remain, so saving
	 * again reuses the same photo unless a new one is taken.
	 */
	private void ClearForm()
	{
		txtRemarks.setText("");
	}

}
