package com.apps.paktv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class Utils {

	Context context;

	public Utils(Context context) {
		this.context = context;
	}

	/**
	 * Shows an alert with an OK button that closes it; status picks the app icon (true) or the
	 * error icon (false).
	 */
	public void showAlertDialog(Context context, String title, String message, Boolean status) {
		// Built on the context argument, not the stored field.
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		// status must not be null, since unboxing it throws.
		alertDialog.setIcon(status ? R.drawable.ic_launcher : R.drawable.error);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}
}
