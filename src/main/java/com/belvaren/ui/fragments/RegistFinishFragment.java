/*
 * Offers two buttons that both open UserBindActivity, and the "type" extra tells it whether the
 * user already has a forum account.
 */
package com.belvaren.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvaren.ui.activity.UserBindActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sznews.aishenzhen.R;

/**
 * The last step for an account without a forum account: bind an existing one or create one.
 */
public class RegistFinishFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.registfinish_layout, container, false);
		ViewUtils.inject(this, view);
		return view;
	}

	@OnClick({ R.id.regfin_have, R.id.regfin_nohave })
	private void bind(View v) {
		Intent intent = new Intent(activity, UserBindActivity.class);
		// Any id other than regfin_have becomes "Nohave", with its capital N as written. The
		// request goes through the host activity with code 1, so the host receives the result, not
		// this fragment.
		intent.putExtra("type", v.getId() == R.id.regfin_have ? "have" : "Nohave");
		activity.startActivityForResult(intent, 1);
	}
}
