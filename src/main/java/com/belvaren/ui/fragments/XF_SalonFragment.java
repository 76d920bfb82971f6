package com.belvaren.ui.fragments;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * The salon tab; it keeps the web page's pending file upload callback for MainActivity.
 */
public class XF_SalonFragment extends BaseFragment {
	private ValueCallback<Uri> mUploadMessage;

	public ValueCallback<Uri> getmUploadMessage() {
		return mUploadMessage;
	}

	public void setmUploadMessage(ValueCallback<Uri> mUploadMessage) {
		this.mUploadMessage = mUploadMessage;
	}
}
