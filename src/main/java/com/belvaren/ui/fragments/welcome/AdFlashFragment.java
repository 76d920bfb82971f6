/*
 * Inflates the splash layout and, two seconds after the host activity is created, asks a
 * WelcomeActivity host to load the main UI; the delayed call is cancelled if the view goes first.
 */
package com.belvaren.ui.fragments.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvaren.ui.activity.WelcomeActivity;
import com.sznews.aishenzhen.R;

/**
 * The splash picture; after it has shown for two seconds it counts one loadMainUI call.
 */
public class AdFlashFragment extends Fragment {
	/**
	 * Bound to the main looper, so the delayed call runs on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable shown = new Runnable() {
		@Override
		public void run() {
			// Also false when the fragment is detached and getActivity is null.
			if (getActivity() instanceof WelcomeActivity) {
				((WelcomeActivity) getActivity()).loadMainUI();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_ad_flash, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		handler.postDelayed(shown, 2000);
	}

	@Override
	public void onDestroyView() {
		handler.removeCallbacks(shown);
		super.onDestroyView();
	}
}
