package com.belvaren.kelamayiszb.utils;

import android.content.Context;

/**
 * The app's progress dialog under the newspaper module's name.
 */
public class CustomProgressDialog extends com.belvaren.custorm.CustomProgressDialog {
	public CustomProgressDialog(Context context) {
		super(context);
	}

	public static CustomProgressDialog createDialog(Context context) {
		return new CustomProgressDialog(context);
	}
}
