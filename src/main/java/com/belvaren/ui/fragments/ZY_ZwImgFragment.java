package com.belvaren.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvaren.ui.activity.ZY_ZWActivity;
import com.belvaren.utils.DisplayOptionFactory;
import com.sznews.aishenzhen.R;

/**
 * The special topic's picture ("pic"); after three seconds, or on a tap, the topic's columns follow
 * (once the screen shows again, if it was stopped meanwhile).
 */
public class ZY_ZwImgFragment extends BaseFragment implements Runnable, View.OnClickListener {
	private final Handler handler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView iv = (ImageView) inflater.inflate(R.layout.zy_zwimg_fragment, container, false);
		mImageLoader.displayImage(getArguments().getString("pic"), iv,
				DisplayOptionFactory.getOption(DisplayOptionFactory.OptionTp.Big));
		iv.setOnClickListener(this);
		handler.postDelayed(this, 3000);
		return iv;
	}

	@Override
	public void onClick(View v) {
		run();
	}

	/** Set when the timer fires while the screen is stopped: the switch waits for onResume. */
	private boolean due;

	@Override
	public void run() {
		if (isResumed()) {
			((ZY_ZWActivity) activity).toZWChannelFragment();
		} else {
			due = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (due) {
			due = false;
			run();
		}
	}

	@Override
	public void onDestroyView() {
		handler.removeCallbacks(this);
		super.onDestroyView();
	}
}
