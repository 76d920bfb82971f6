/*
 * Binds one date string to a pair of TextViews and acts as the click listener for both. setTv1 and
 * setTv2 must be called before setDate, because setDate registers this listener on both views. A
 * click with flag unset only shows a toast that the date has no paper; with flag set, it posts a
 * DateEvent with the date and shows a toast that it is switching.
 */
package com.belvaren.kelamayiszb.bean;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvaren.kelamayiszb.event.DateEvent;
import com.belvaren.utils.TUtils;

import de.greenrobot.event.EventBus;

public class OneDay implements View.OnClickListener {
	private String date;
	private TextView tv1, tv2;
	/**
	 * This starts as false, so a day counts as having no paper until setFlag(true) is called.
	 */
	private boolean flag = false;
	private Context context;

	public OneDay(Context c) {
		context = c;
	}

	public TextView getTv1() {
		return tv1;
	}

	public void setTv1(TextView tv1) {
		this.tv1 = tv1;
	}

	public TextView getTv2() {
		return tv2;
	}

	public void setTv2(TextView tv2) {
		this.tv2 = tv2;
	}

	public String getDate() {
		return date;
	}

	public void setFlag(boolean f) {
		this.flag = f;
	}

	public void setDate(String d) {
		this.date = d;
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (!flag) {
			TUtils.toast(date + "没有报纸");
		} else {
			DateEvent de = new DateEvent();
			de.setDate(date);
			EventBus.getDefault().post(de);
			TUtils.toast("正在切换...");
		}
	}
}
