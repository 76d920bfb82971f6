/*
 * Hosts the main screen: a bottom bar of three tabs and a search button sit over the container
 * R.id.root, whose fragments are swapped by hiding the current one and then showing or adding the
 * next. Each fragment is tagged with App.menuList.get(position).getName(), so a later changeFm
 * call for the same position finds that fragment and reuses it. currentFrag is the shared state:
 * onCreate must set it before any changeFm call, and onActivityResult passes picker and
 * file-chooser results to it. The activity also listens on EventBus for DayNightEvent to reapply
 * screen brightness.
 */
package com.belvaren.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvaren.modle.event.DayNightEvent;
import com.belvaren.ui.App;
import com.belvaren.ui.fragments.NewsFragment;
import com.belvaren.ui.fragments.VideoFragment;
import com.belvaren.ui.fragments.XF_SalonFragment;
import com.belvaren.ui.fragments.ZY_RightFragment;
import com.belvaren.ui.fragments.forum2.Forum2Fragment;
import com.belvaren.ui.fragments.tsbl.ZY_TsblFragment;
import com.belvaren.ui.interfaces.I_ChangeFm;
import com.belvaren.utils.EventUtils;
import com.belvaren.utils.ExitApplication;
import com.belvaren.utils.TUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sznews.aishenzhen.R;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements I_ChangeFm {
	@ViewInject(R.id.xinwen_img_id)
	private ImageView xinwen_img_id;
	@ViewInject(R.id.xinwen_text_id)
	private TextView xinwen_text_id;
	@ViewInject(R.id.shipin_img_id)
	private ImageView shipin_img_id;
	@ViewInject(R.id.shipin_text_id)
	private TextView shipin_text_id;
	@ViewInject(R.id.wo_img_id)
	private ImageView wo_img_id;
	@ViewInject(R.id.wo_text_id)
	private TextView wo_text_id;
	@ViewInject(R.id.title_layout)
	private RelativeLayout title_layout;
	@ViewInject(R.id.title_content)
	private TextView mTextView;
	/**
	 * The fragment now shown in R.id.root. changeFm hides it before showing the next one, so it
	 * must be set before changeFm runs.
	 */
	private Fragment currentFrag;
	/**
	 * Records the last position passed to changeFm, such as 10003 for the video tab.
	 */
	private int itemSelectPositon = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_main);
		LogUtils.e("MainActivity onCreate");
		ViewUtils.inject(this);
		EventBus.getDefault().register(this);
		// Adds NewsFragment under the tag of menu position 10000, the same tag changeFm(10000)
		// looks up, so returning to the news tab reuses this instance.
		FragmentTransaction ft = fm.beginTransaction();
		currentFrag = new NewsFragment();
		ft.add(R.id.root, currentFrag, App.menuList.get(10000).getName());
		ft.commit();
		xinwen_img_id.setSelected(true);
		xinwen_text_id.setTextColor(getResources().getColor(R.color.green_bottom_color));
		updateApp();
		App.isStartApp=true;
		EventUtils.sendStart(this);
	}

	@OnClick({ R.id.main_title_right, R.id.xinwen_ll_id, R.id.shipin_ll_id, 2131493088, R.id.wo_ll_id })
	private void onclick(View view) {
		// The title bar is made visible on every click and hidden again only in the wo_ll_id case,
		// so leaving that tab brings it back.
		title_layout.setVisibility(View.VISIBLE);
		switch (view.getId()) {
		case R.id.main_title_right:
			Intent intent = new Intent(this, SeachActivity.class);
			startActivity(intent);
			break;
		case R.id.xinwen_ll_id:
			changeFm(10000);
			// initBotomColor first clears all three tabs, and then only the tapped tab is marked
			// selected and colored green.
			initBotomColor();
			xinwen_img_id.setSelected(true);
			xinwen_text_id.setTextColor(getResources().getColor(R.color.green_bottom_color));
			break;
		case R.id.shipin_ll_id:
			changeFm(10003);
			initBotomColor();
			shipin_img_id.setSelected(true);
			shipin_text_id.setTextColor(getResources().getColor(R.color.green_bottom_color));
			break;
		case R.id.wo_ll_id:
			title_layout.setVisibility(View.GONE);
			changeFm(10023);
			initBotomColor();
			wo_img_id.setSelected(true);
			wo_text_id.setTextColor(getResources().getColor(R.color.green_bottom_color));
			break;
		default:
			break;
		}
	}

	/**
	 * Called on the main thread for each posted DayNightEvent. The brightness comes from
	 * spu.getIsNight(), not from the event.
	 */
	public void onEventMainThread(DayNightEvent event) {
		event.ismFlagSelectNight();
		spu.changeAppBrightness(this, spu.getIsNight());
	}


	@Override
	public void onBackPressed() {
		// Back bypasses the default handling and passes this activity to ExitApplication.exit.
		ExitApplication.exit(MainActivity.this);
	}

	public static final int FILECHOOSER_RESULTCODE = 1900;

	/**
	 * Hides currentFrag, then shows the fragment already tagged for this position, or creates one:
	 * 10000 is news, 10011 is the forum, 10003 is video and 10023 is ZY_RightFragment. For
	 * example, the first tap on the video tab adds a VideoFragment tagged with the name of menu
	 * 10003, and a second tap finds that tag and only shows it. The hide and the show or add go in
	 * one transaction, which is committed before currentFrag is updated.
	 */
	@Override
	public void changeFm(int position) {
		// Position 10006 also sends the "com.belvaren.cms.change" broadcast, and the switch below
		// still runs.
		if (position == 10006) {
			Intent intent = new Intent();
			intent.setAction("com.belvaren.cms.change");
			sendBroadcast(intent);
		}
		itemSelectPositon = position;
		FragmentTransaction ft = fm.beginTransaction();
		ft.hide(currentFrag);
		Fragment fragment = fm.findFragmentByTag(App.menuList.get(position).getName());
		if (fragment == null) {
			switch (position) {
			case 10000:
				fragment = new NewsFragment();
				break;
			case 10011:
				fragment = new Forum2Fragment();
				break;
			case 10003:
				fragment = new VideoFragment();
				break;
			case 10023:
				fragment = new ZY_RightFragment();
				break;
			default:
				break;
			}
			ft.add(R.id.root, fragment, App.menuList.get(position).getName());
		} else {
			ft.show(fragment);
		}
		ft.commit();
		currentFrag = fragment;
	}

	private ArrayList<String> mSelectPath;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 2 carries the picked paths under "select_result". The list is posted on
		// EventBus only while a ZY_TsblFragment is showing.
		if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				mSelectPath = data.getStringArrayListExtra("select_result");
				if(currentFrag instanceof ZY_TsblFragment){
					EventBus.getDefault().post(mSelectPath);
				}

			}
		}else if (2 == requestCode){
			if (resultCode == RESULT_OK){
				//处理扫描结果（在界面上显示）
				Bundle bundle = data.getExtras();
				String result = bundle.getString("result");
				LogUtils.i("result--->"+result);
				TUtils.toast("扫描到的内容："+result);
			}
		}else if (requestCode == FILECHOOSER_RESULTCODE) { //网页选择文件的结果
			if (currentFrag instanceof XF_SalonFragment
					&& ((XF_SalonFragment) currentFrag).getmUploadMessage() != null) {
				Uri result = null;
				if (data != null && resultCode == RESULT_OK) {
					result = data.getData();
				}
				((XF_SalonFragment) currentFrag).getmUploadMessage().onReceiveValue(result);
				((XF_SalonFragment) currentFrag).setmUploadMessage(null);
			}
		}
	}

	/**
	 * Sets up the Umeng update agent to check over any network, without delta updates, with its
	 * own popup and rich notification and no listeners, then starts a check. Any exception from
	 * the check is printed and ignored.
	 */
	private void updateApp() {
		UmengUpdateAgent.setChannel(null);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setDeltaUpdate(false);
		UmengUpdateAgent.setUpdateAutoPopup(true);
		UmengUpdateAgent.setRichNotification(true);
		UmengUpdateAgent.setUpdateUIStyle(0);
		UmengUpdateAgent.setUpdateListener(null);
		UmengUpdateAgent.setDialogListener(null);
		UmengUpdateAgent.setDownloadListener(null);
		UmengUpdateAgent.setUpdateCheckConfig(false);

		try {
			UmengUpdateAgent.update(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将底部按钮重置为未选中状态
	 */
	private void initBotomColor() {
		xinwen_img_id.setSelected(false);
		shipin_img_id.setSelected(false);
		wo_img_id.setSelected(false);
		xinwen_text_id.setTextColor(getResources().getColor(R.color.black_font_color));
		shipin_text_id.setTextColor(getResources().getColor(R.color.black_font_color));
		wo_text_id.setTextColor(getResources().getColor(R.color.black_font_color));
	}
}
