package com.belvaren.ui.activity;

import android.os.Bundle;

import com.belvaren.modle.NewsBean;

/**
 * The special-topic screen opened with a NewsBean under "newbean": its nid is the topic's.
 */
public class ZhuanTiActivity extends ZY_ZWActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("nid", ((NewsBean) getIntent().getSerializableExtra("newbean")).getNid());
		super.onCreate(savedInstanceState);
	}
}
