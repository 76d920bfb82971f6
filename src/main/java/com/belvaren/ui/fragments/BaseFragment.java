/*
 * Gives each fragment its host activity, settings, HTTP client and image loader in onAttach, and
 * its child fragment manager in onCreate. onAttach runs before onCreate, so subclasses can use all
 * five fields from their own onCreate onward; before onAttach they are null.
 */
package com.belvaren.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.belvaren.utils.SPUtil;
import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the app's fragments: host activity, settings, HTTP client, image loader and child
 * fragment manager.
 */
public class BaseFragment extends Fragment {
	protected Activity activity;
	protected SPUtil spu;
	protected HttpUtils httpUtils;
	protected ImageLoader mImageLoader;
	protected FragmentManager fm;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		spu = SPUtil.getInstance();
		// Each fragment gets its own HttpUtils instance rather than sharing one.
		httpUtils = new HttpUtils();
		mImageLoader = ImageLoader.getInstance();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fm = getChildFragmentManager();
	}
}
