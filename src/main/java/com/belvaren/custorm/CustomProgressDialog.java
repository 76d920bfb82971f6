/*
 * Shows a ProgressBar as the dialog's whole content. createDialog applies one cancelable flag both
 * to back-key cancel and to tapping outside the dialog.
 */
package com.belvaren.custorm;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A borderless dialog with a spinning progress bar.
 */
public class CustomProgressDialog extends Dialog {
	public CustomProgressDialog(Context context) {
		super(context);
		setContentView(new ProgressBar(context));
	}

	public static CustomProgressDialog createDialog(Context context, boolean cancelable) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		return dialog;
	}
}
