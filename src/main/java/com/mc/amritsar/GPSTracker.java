/*
 * Takes one snapshot of the device's last known position when constructed, and offers two dialogs
 * that send the user to the system location settings. The constructor checks the GPS provider and
 * then the network provider, marks location services as on if either is enabled, and keeps the
 * first last known fix that is not null. A refused permission leaves the fix null. Nothing is
 * refreshed later, so a caller builds a new instance to look again and checks canGetLocation
 * before trusting the coordinates.
 */
package com.mc.amritsar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

public class GPSTracker {

	Context mContext;
	public boolean isLocationServicesOn = false;
	Location location;

	public GPSTracker(Context context) {
		mContext = context;
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			if (locationManager.isProviderEnabled(provider)) {
				isLocationServicesOn = true;
				try {
					// GPS comes first in the loop, so its fix wins when both providers have one;
					// the network fix only fills the gap when GPS has none.
					if (location == null) {
						location = locationManager.getLastKnownLocation(provider);
					}
				} catch (SecurityException e) {
					// no location permission: no location
				}
			}
		}
	}

	public boolean canGetLocation() {
		return location != null;
	}

	public double getLatitude() {
		// Without a fix this returns 0, which is itself a valid coordinate, so only canGetLocation
		// tells the two cases apart.
		return location == null ? 0 : location.getLatitude();
	}

	public double getLongitude() {
		return location == null ? 0 : location.getLongitude();
	}

	public void showSettingsAlert() {
		showAlert("GPS settings", "Your location is not available yet. Do you want to open the location settings?");
	}

	public void showLocationServicesAlert() {
		showAlert("Location services", "Location services are off. Do you want to turn them on in the settings?");
	}

	private void showAlert(String _title, String _msg) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		alertDialog.setTitle(_title);
		alertDialog.setMessage(_msg);
		alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();
	}
}
