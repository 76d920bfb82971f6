/*
 * Hosts SZBFragment for the digital paper screen. It copies the "node" extra from the launching
 * Intent into the fragment's arguments and places the fragment in szb_afm. Back, whether from the
 * key or the simplerightbtn button, first asks szbFm.onback and leaves the activity only when that
 * returns false.
 */
package com.belvaren.kelamayiszb.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.belvaren.kelamayiszb.bean.NewsPaperNode;
import com.belvaren.ui.activity.SBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sznews.aishenzhen.R;

public class SZBActivity extends SBaseActivity {

	@ViewInject(R.id.stitle_tv_content)
	private TextView stitle_tv_content;

	private SZBFragment szbFm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.szb_activity_layout);
		ViewUtils.inject(this);
		stitle_tv_content.setText("数字报");

		// Passed on as is, null included, when the Intent has no node extra.
		NewsPaperNode node = (NewsPaperNode) getIntent().getSerializableExtra(
				"node");

		szbFm = new SZBFragment();
		Bundle bl = new Bundle();
		bl.putSerializable("node", node);
		szbFm.setArguments(bl);

		FragmentTransaction ft = fm.beginTransaction();
		// replace swaps out any fragment that szb_afm already holds.
		ft.replace(R.id.szb_afm, szbFm);
		ft.commit();
	}

	@OnClick({ R.id.simplerightbtn })
	private void goback(View v) {
		this.onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// szbFm is created in onCreate, so it already exists by the time any back press can
		// arrive.
		if (!szbFm.onback()) {
			super.onBackPressed();
		}
	}

}
