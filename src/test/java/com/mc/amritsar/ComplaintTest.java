/*
 * Checks the complaint flow against the seeded service: ward entry, choosing a work or category,
 * photo capture, location and phone values, and what is stored or refused. The @Before step loads
 * the ward and image size data that a login would, sets user 1, clears any photo name and grants
 * the location and phone permissions. Each test therefore starts as a logged-in user with no
 * photo. Location and phone readings come from Robolectric shadows, which each test sets before
 * opening the screens.
 */
package com.mc.amritsar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowTelephonyManager;

public class ComplaintTest extends AppTest {

	Application app = RuntimeEnvironment.getApplication();
	/**
	 * Through this shadow the tests switch providers on or off and set the last known fix that
	 * GPSTracker reads.
	 */
	ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

	/** What a login loads from the service. */
	@Before
	public void loggedIn() {
		WebserviceCall com = new WebserviceCall();
		MyApp.SetColony(com.GetWardList());
		MyApp.SetImageSize(com.GetImageSizeFromServer());
		MyApp.setUserId(1);
		MyApp.setImageName(null);
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
	}

	@Test
	public void complaintIsFiledWithPhotoLocationAndDeviceValues() throws Exception {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.634);
		here.setLongitude(74.8723);
		// With GPS on and this fix set, GPSTracker reports 31.634, 74.8723, which the stored row
		// must echo.
		location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		location.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setDeviceId("356938035643809");
		phone.setSimSerialNumber("8991101200003204510");
		phone.setLine1Number("9814000001");

		HomeActivity home = open(HomeActivity.class, null);
		shadowOf(home).clickMenuItem(R.id.NewComplaint);
		SelectVillage village = open(SelectVillage.class, started(home, SelectVillage.class));
		village.txtVillage.setText("Hall Bazar");
		click(village, R.string.next);
		NewChallan complaint = open(NewChallan.class, started(village, NewChallan.class));
		// The category list holds the three entries loaded in loggedIn; selection 1 is the second,
		// which the stored row names as the category.
		assertEquals(3, complaint.ddlCategory.getCount());
		complaint.ddlCategory.setSelection(1);

		click(complaint, R.string.new_image);
		// The new image button starts a camera capture intent; the result hands back a 160 by 120
		// bitmap in the data extra.
		Intent camera = shadowOf(complaint).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(complaint).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888)));
		complaint.txtRemarks.setText("Street light off since Monday");
		click(complaint, R.string.save);
		// YES answers the save confirmation; after the success message the remarks field is empty
		// again.
		answer("YES");
		shows("Complaint No. 1 registered.");
		assertEquals("", complaint.txtRemarks.getText().toString());

		// The first row of the service's complaint table holds the sent fields under the app's
		// field names.
		Map<String, String> stored = service.table("complaint").get(0);
		assertEquals(Arrays.asList("Street light not working", "Street light off since Monday", "1", "31.634", "74.8723",
				"356938035643809", "8991101200003204510", "9814000001", clsPhoneStateHelper.getLocalIpAddress()),
				Arrays.asList(stored.get("_categoryName"), stored.get("_description"), stored.get("_pkUserInfoId"),
						stored.get("_Latitude"), stored.get("_Longitude"), stored.get("_IMEI"), stored.get("_simSrNo"),
						stored.get("_appPhoneNo"), stored.get("_localIP")));
		// The photo is checked only for being non-empty.
		assertEquals(true, stored.get("_Image").length() > 0);
	}

	@Test
	public void complaintNeedsDescriptionPhotoAndLocation() throws Exception {
		// Opened directly, with empty remarks and no photo name, a single save lists both missing
		// items in one alert.
		NewChallan complaint = open(NewChallan.class, null);
		click(complaint, R.string.save);
		shows("Please enter Description of Complaint.\r\nPlease click new image.");

		complaint.txtRemarks.setText("Sewer overflowing");
		MyApp.setImageName("photo.png");
		// With both providers off, GPSTracker reports services off. Once the network provider is
		// on but has no fix, the second alert shows instead.
		location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		click(complaint, R.string.save);
		answer("YES");
		shows("Location services are off. Do you want to turn them on in the settings?");

		location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		click(complaint, R.string.save);
		answer("YES");
		shows("Your location is not available yet. Do you want to open the location settings?");
		// Neither refused save reaches the service.
		assertEquals(0, service.table("complaint").size());
	}

	@Test
	public void wardMustBeKnownAndHaveWorks() throws Exception {
		// Both ward names end in the same no-work alert.
		for (String ward : new String[] { "Model Town", "Putlighar" }) {
			SelectVillage village = open(SelectVillage.class, null);
			village.txtVillage.setText(ward);
			click(village, R.string.next);
			shows("Selected Village / City has not any work assigned.");
		}
		// After both refusals the colony id is still set, here to 3.
		assertEquals(3, MyApp.GetColonyId());
	}

	@Test
	public void complaintNeedsACategory() throws Exception {
		// With an empty category list nothing can be chosen, so save stops at the work check even
		// though remarks and a photo name are set.
		MyApp.SetColony(new ArrayList<String>());
		NewChallan complaint = open(NewChallan.class, null);
		complaint.txtRemarks.setText("Sewer overflowing");
		MyApp.setImageName("photo.png");
		click(complaint, R.string.save);
		shows("Please select work.");
	}

	@Test
	public void selectWorkListsTheWardsWorksAndGoesOnWithOne() throws Exception {
		MyApp.SetColonyId(1);
		MyApp.SetArea("Hall Bazar");
		SelectWork works = open(SelectWork.class, null);
		// The works load in the background, so the test waits until the adapter fills.
		waitFor(() -> works.adapter2.getCount() > 0);
		assertEquals("Hall Bazar", works.txtVill.getText().toString());
		assertEquals(Arrays.asList("Road repair", "Drain cleaning"), Arrays.asList(works.adapter2.getItem(0), works.adapter2.getItem(1)));

		// A work name not in the list is refused; a listed one opens the complaint screen and
		// keeps ward 1 and its area.
		works.txtWork.setText("Tree pruning");
		click(works, R.string.next);
		shows("Work not found for this Village / City.");
		works.txtWork.setText("Road repair");
		click(works, R.string.next);
		started(works, NewChallan.class);
		assertEquals(1, MyApp.GetColonyId());
		assertEquals("Hall Bazar", MyApp.GetArea());
	}
}
