package com.belvaren.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.belvaren.custorm.CustomProgressDialog;
import com.belvaren.utils.SPUtil;
import com.lidroid.xutils.HttpUtils;

/**
 * Base of the app's screens: fragment manager, settings, HTTP client and a progress dialog; each
 * screen starts dimmed when night mode is stored.
 */
public class BaseActivity extends FragmentActivity {
	protected FragmentManager fm;
	protected SPUtil spu;
	protected Activity activity;
	protected HttpUtils httpUtils;
	private CustomProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		fm = getSupportFragmentManager();
		spu = SPUtil.getInstance();
		spu.changeAppBrightness(this, spu.getIsNight());
		httpUtils = new HttpUtils();
	}

	protected void showDialog() {
		if (dialog == null) {
			dialog = CustomProgressDialog.createDialog(this, false);
		}
		dialog.show();
	}

	protected void disMissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
