/*
 * Hosts a two-page swipeable screen with a title bar, two tab labels and a ViewPager. onCreate
 * inflates the layout, binds the annotated views through xUtils, then init builds the pager. The
 * labels and the pager stay in step both ways: tapping a label sets the current page, and
 * selecting a page recolours the labels. On API 19 and above the title bar is pushed down and the
 * status bar is made translucent and tinted. A successful result for request code 2 is forwarded
 * over EventBus as a list of selected paths.
 */
package com.belvaren.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvaren.adapter.FragmentVPAdapter;
import com.belvaren.ui.fragments.tsbl.Tsbl_blfragment;
import com.belvaren.ui.fragments.tsbl.Tsbl_listFragment;
import com.belvaren.utils.MyCommonUtil;
import com.belvaren.utils.SystemBarTintManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sznews.aishenzhen.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆料页面
 */
public class TSBL_Activity extends MBaseActivity {

	@ViewInject(R.id.title_root)
	private RelativeLayout title_root;

	@ViewInject(R.id.zy_tsbl_tv_t1)
	private TextView zy_tsbl_tv_t1;

	@ViewInject(R.id.zy_tsbl_tv_t2)
	private TextView zy_tsbl_tv_t2;

	/** The zy_tsblchannel_pager. */
	@ViewInject(R.id.zy_tsblchannel_pager)
	private ViewPager zy_tsblchannel_pager;

	private FragmentVPAdapter<Fragment> adapter;

	/** The fm list. */
	private List<Fragment> fmList;

	private Tsbl_listFragment myListFm;

	private Tsbl_blfragment blFm;

	private Tsbl_listFragment listFm;

	/**
	 * 标题
	 */
	@ViewInject(R.id.stitle_tv_content)
	private TextView stitle_tv_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tsbl_layout);
		// Injection must follow setContentView so the @ViewInject fields resolve against the
		// inflated layout, and init reads those fields, so it has to come after.
		ViewUtils.inject(this);
		init();
		// FLAG_TRANSLUCENT_STATUS needs API 19, and with it set the content draws under the status
		// bar. The title bar therefore gets a fixed 60px top margin and a 45dp height. The params
		// are LinearLayout.LayoutParams, so title_root's parent has to be a LinearLayout.
		if (Build.VERSION.SDK_INT >= 19) {
			int hight = (int) MyCommonUtil.dp2px(activity.getResources(), 45);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, hight);
			params.topMargin = 60;
			title_root.setLayoutParams(params);
			setTranslucentStatus(true);
			mTintManager = new SystemBarTintManager(this);
			mTintManager.setStatusBarTintEnabled(true);
			mTintManager.setStatusBarTintResource(R.color.cyol_bg);// 通知栏所需颜色
			mTintManager.setStatusBarTintColor(activity.getResources().getColor(
					R.color.cyol_bg));

		}

	}

	public void init() {
		stitle_tv_content.setText("爆料");
		zy_tsblchannel_pager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						zy_tsbl_tv_t1
								.setTextColor(getResources().getColor(R.color.textcolor));
						zy_tsbl_tv_t2.setTextColor(getResources()
								.getColor(R.color.textcolor));
						switch (position) {
						case 1:
							zy_tsbl_tv_t2.setTextColor(getResources()
									.getColor(R.color.cyol_bg));
							break;
						default:
							zy_tsbl_tv_t1.setTextColor(getResources()
									.getColor(R.color.cyol_bg));
							break;
						}
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
		// Page indexes follow fmList order: index 0 is the list fragment with type "my" and index
		// 1 is the other fragment. These indexes match the cases in onPageSelected and indicator.
		adapter = new FragmentVPAdapter<Fragment>(fm);
		fmList = new ArrayList<Fragment>();
		blFm = new Tsbl_blfragment();
		Bundle args = new Bundle();
		args.putString("type", "my");
		listFm = new Tsbl_listFragment();
		listFm.setArguments(args);
		fmList.add(listFm);
		fmList.add(blFm);
		adapter.setFragments(fmList);
		zy_tsblchannel_pager.setAdapter(adapter);
		// A limit of 3 is above the page count of two, so both fragments stay alive while swiping.
		zy_tsblchannel_pager.setOffscreenPageLimit(3);
	}

	@OnClick({ R.id.zy_tsbl_tv_t1, R.id.zy_tsbl_tv_t2 })
	private void indicator(View view) {
		// Any id other than zy_tsbl_tv_t2 selects page 0.
		switch (view.getId()) {
		case R.id.zy_tsbl_tv_t2:
			zy_tsblchannel_pager.setCurrentItem(1);
			break;
		default:
			zy_tsblchannel_pager.setCurrentItem(0);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2 with RESULT_OK is handled. The "select_result" string list is posted
		// as an EventBus event, so any subscriber for that list type receives it.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			mSelectPath = data.getStringArrayListExtra("select_result");
			EventBus.getDefault().post(mSelectPath);

		}

	}

	private ArrayList<String> mSelectPath;

	@SuppressWarnings("unused")
	protected void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@OnClick({ R.id.stitle_ll_back })
	private void goback(View v) {
		// Routing through onBackPressed rather than finish lets the usual back handling run.
		activity.onBackPressed();
	}

	private SystemBarTintManager mTintManager;

}
