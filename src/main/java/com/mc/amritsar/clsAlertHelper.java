/*
 * Shows a one-button alert with a title and a message, and picks a success or a warning icon from
 * the flag.
 */
package com.mc.amritsar;

import android.app.AlertDialog;
import android.content.Context;

public class clsAlertHelper {
	/**
	 * show returns at once and the Ok button only dismisses the dialog, so callers keep running
	 * right after this call.
	 */
	public static void ShowMessage(Context _context, String _title,
			String _msg, boolean _success) {
		AlertDialog.Builder _builder = new AlertDialog.Builder(_context);
		_builder.setTitle(_title);
		_builder.setMessage(_msg);
		_builder.setPositiveButton("Ok", null);
		AlertDialog alertDialog = _builder.create();
		if (_success) {
			alertDialog.setIcon(R.drawable.ic_stat_success);
		} else {
			alertDialog.setIcon(R.drawable.ic_stat_warning);
		}
		alertDialog.show();
	}
}
