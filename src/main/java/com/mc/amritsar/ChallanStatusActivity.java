/*
 * Displays a challan that the search screen already placed in MyApp. onCreate binds the views and
 * starts AsyncCaller, whose onPostExecute reads MyApp.GetChallanDetail, fills each text field and
 * decodes the Base64 image into the ImageView. doInBackground does no work, so the progress dialog
 * is shown and dismissed around an empty step, and all reading and decoding happen on the UI
 * thread. The options menu is handled by the shared clsMenuHelper.
 */
package com.mc.amritsar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.kobjects.base64.Base64;

public class ChallanStatusActivity extends Activity {
	
	
	TextView txtChallanId;
    TextView txtChallanNo;
    TextView txtDate;
    TextView txtZone;
    TextView txtBlock;
    TextView txtColony;
    TextView txtProperty;
    TextView txtOwnerName;
    TextView txtFatherName;
    TextView txtAmt;
    TextView txtRmks;
    TextView txtStatus;
    ImageView img;
    LinearLayout ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_challan_status);
		
		txtChallanId=(TextView)findViewById(R.id.txtChallanId);
		txtChallanNo=(TextView)findViewById(R.id.txtChallanNo);
		txtDate=(TextView)findViewById(R.id.txtDate);
		txtZone=(TextView)findViewById(R.id.txtZone);
		txtBlock=(TextView)findViewById(R.id.txtBlock);
		txtColony=(TextView)findViewById(R.id.txtColony);
		txtProperty=(TextView)findViewById(R.id.txtProperty);
		txtOwnerName=(TextView)findViewById(R.id.txtOwnerName);
		txtFatherName=(TextView)findViewById(R.id.txtFatherName);
		txtAmt=(TextView)findViewById(R.id.txtAmt);
		txtRmks=(TextView)findViewById(R.id.txtRmks);
		txtStatus=(TextView)findViewById(R.id.txtStatus);
		img=(ImageView)findViewById(R.id.imageView1);
		// Touches on the challan image are handled by clsZoomHelper.
		img.setOnTouchListener(new clsZoomHelper());
		ll=(LinearLayout)findViewById(R.id.lay1);
		
		// The task starts last so that every view field is already bound when onPostExecute writes
		// to it.
		new AsyncCaller().execute();
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_welcome, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return clsMenuHelper.MenuActions(item,ChallanStatusActivity.this);
	}
	
	private class AsyncCaller extends AsyncTask<Void, Void, Void>
	{
		/**
		 * The dialog is built when the task object is constructed, using the activity as context,
		 * so each execute call has its own dialog.
		 */
		ProgressDialog pdLoading = new ProgressDialog(ChallanStatusActivity.this);
		clsChallanDetail _detail;
		Bitmap decodedByte;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdLoading.setMessage("Please wait...");
			pdLoading.setTitle("New Challan");
			pdLoading.show();
		}
		@Override
		protected Void doInBackground(Void... params) {
			// Returns at once, because the data already sits in MyApp; nothing runs off the UI
			// thread.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			pdLoading.dismiss();
			try {

				_detail=MyApp.GetChallanDetail();
				
				// The auto challan number is numeric and goes through String.valueOf, while the
				// other getters' results go straight to setText.
				txtChallanId.setText(String.valueOf(_detail.GetAuto_Challan_No()));
			    txtChallanNo.setText(_detail.GetManual_Challan_No());
			    txtDate.setText(_detail.GetChallan_Date());
			    txtZone.setText(_detail.GetZone());
			    txtBlock.setText(_detail.GetBlock());
			    txtColony.setText(_detail.GetColony());
			    txtProperty.setText(_detail.GetLandMark());
			    txtOwnerName.setText(_detail.GetOwner());
			    txtFatherName.setText(_detail.GetFatherName());
			    txtAmt.setText(_detail.GetAmount());
			    txtRmks.setText(_detail.GetRemarks());
			    txtStatus.setText(_detail.GetChallanStatus());		
				
			    // The image arrives as Base64 text; BitmapFactory.decodeByteArray returns null
			    // when the bytes are not a recognised image, which leaves the view blank.
			    byte[] decodedString = Base64.decode(_detail.GetImageData());
	            decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);	
				
			} catch (Exception e) {
				// Any failure, such as a null detail or bad Base64, shows e.toString in an alert,
				// and the fields already set before the failure keep their values.
				clsAlertHelper.ShowMessage(ChallanStatusActivity.this, "Error", e.toString(), false);
			}
			// Runs after the try even when it fails, so decodedByte is still null if decoding did
			// not finish and the image is cleared.
			img.setImageBitmap(decodedByte);
			// The task drops its reference once the views are filled.
			_detail=null;
		}
	}
}
