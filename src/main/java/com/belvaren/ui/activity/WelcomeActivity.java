/*
 * Shows an ad splash fragment while it refreshes the channel lists from the server, then hands off
 * to MainActivity. onCreate adds the fragment, sends the channel request and starts InitService.
 * The request's success and failure callbacks both end in loadMainUI, which counts its calls in
 * done and opens MainActivity only from the second call on, so one more call, for example from
 * onRestart, is needed. The isJump flag, shared by loadMainUI and onRestart, decides whether a
 * restart counts. onStart and onStop bracket an App Indexing view action on the client built in
 * onCreate.
 */
package com.belvaren.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.belvaren.modle.NewsChannelBean;
import com.belvaren.services.InitService;
import com.belvaren.ui.App;
import com.belvaren.ui.fragments.welcome.AdFlashFragment;
import com.belvaren.utils.FjsonUtil;
import com.belvaren.utils.db.ChannelListDbTask;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.sznews.aishenzhen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 临时启动页，用其快速闪现策略
 * 
 */
public class WelcomeActivity extends MBaseActivity {

	private FragmentManager fm;// 引入Fm管理者
	private String welcomeJsonPath;// 欢迎页json文件用该path作为标识判断是否存在
	private SharedPreferences sp;
	private boolean isFirstStartApp;
	/**
	 * Count of loadMainUI calls; only values above 1 open MainActivity.
	 */
	private volatile int done;// 标记加载了几次，用以决定是否加载main界面
	/**
	 * When true, onRestart clears it instead of calling loadMainUI.
	 */
	private boolean isJump = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.frame_welcome);
		// 初始化ShareSDK
		ShareSDK.initSDK(this);
		ShareSDK.removeCookieOnAuthorize(true);
		channelListDbTask = new ChannelListDbTask(activity);

		fm = getSupportFragmentManager();
		FragmentTransaction tran = fm.beginTransaction();
		isFirstStartApp = spu.getIsTodayFistStartApp();// 这里在第一次获取时，默认值为true，次日为false
		sp = getSharedPreferences("share", Context.MODE_PRIVATE);
		// The ad fragment fills welcome_frame while the channel request below runs.
		tran.replace(R.id.welcome_frame, new AdFlashFragment());
		startTime = System.currentTimeMillis();
		tran.commit();

		welcomeJsonPath = App.getInstance().getJsonFileCacheRootDir();

		// 获取频道数据用于更新频道信息
		getChannelJson();
		// 开启服务去明确app使用量
		Intent intent = new Intent(this, InitService.class);
		intent.setAction("initService");
		startService(intent);

		// Built here so the client already exists when onStart, which runs after onCreate,
		// connects it.
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	private long startTime;

	/**
	 * 加载主界面
	 */
	public void loadMainUI() {
		// Example: the channel callback makes the first call (done becomes 1 and nothing happens);
		// a later call, such as from onRestart, makes done 2 and opens MainActivity.
		done++;// 第一此加载到本地频道时进行加载main|| 第二此频道网络请求到后进行加载main
		if (done > 1) {// 第二次加载是判断是否进入下一界面
			// When isJump is false both branches start MainActivity and finish this activity, so
			// the splash leaves the back stack.
			if (isFirstStartApp) {
				Intent intent = new Intent(WelcomeActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();
			} else {
				if (!isJump) {
					Intent intent = new Intent(WelcomeActivity.this,
							MainActivity.class);
					startActivity(intent);
					finish();
				} else {
					isJump = true;
				}

			}
		}
	}

	private ChannelListDbTask channelListDbTask;

	/**
	 * 获取频道json
	 */
	private void getChannelJson() {
		RequestParams params = new RequestParams();
		
		// The only body parameter is siteid, fixed to 1.
		params.addBodyParameter("siteid", "1");

		httpUtils
				.send(HttpRequest.HttpMethod.POST,
						"http://app2.portal.example/shenzhen_jhxt/api.php?s=/Type/getTypeListCacheV2",

						params, new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								JSONObject obj = FjsonUtil.parseObject(responseInfo.result);
								JSONArray data = obj == null ? null : FjsonUtil.parseArray(obj.getString("data"));
								// The response must carry at least three groups in data, in the
								// fixed order tuijian, xingzheng, zimeiti; with fewer groups or an
								// unparsable body nothing is saved, but loadMainUI still runs
								// below.
								if(data!=null && data.size()>=3){
									
									JSONObject obj_tuijian = (JSONObject) data.get(0);
									JSONObject obj_xingzheng = (JSONObject) data.get(1);
									JSONObject obj_zimei = (JSONObject) data.get(2);
									List<NewsChannelBean> list_tj = new ArrayList<NewsChannelBean>();
									List<NewsChannelBean> list_xz = new ArrayList<NewsChannelBean>();
									List<NewsChannelBean> list_zm = new ArrayList<NewsChannelBean>();
									// Each group's channels come from its tidArr string and are
									// tagged with the group's category, so the three lists are
									// saved under separate keys.
									List<NewsChannelBean> list_tj_source = FjsonUtil.parseArray(obj_tuijian.getString("tidArr"), NewsChannelBean.class);
									List<NewsChannelBean> list_xz_source = FjsonUtil.parseArray(obj_xingzheng.getString("tidArr"), NewsChannelBean.class);
									List<NewsChannelBean> list_zm_source = FjsonUtil.parseArray(obj_zimei.getString("tidArr"), NewsChannelBean.class);
									for (NewsChannelBean bean : list_tj_source) {
										bean.setCategory("tuijian");
										list_tj.add(bean);
									}
									for (NewsChannelBean bean : list_xz_source) {
										bean.setCategory("xingzheng");
										list_xz.add(bean);
									}
									for (NewsChannelBean bean : list_zm_source) {
										bean.setCategory("zimeiti");
										list_zm.add(bean);
									}
									// Only tuijian channels keep a stored sort_order: when a
									// matching row exists in the database its order is copied
									// over, so the saved order replaces the server's.
									for (NewsChannelBean ncb : list_tj) {
										if (channelListDbTask.find(ncb) != null)
											ncb.setSort_order(channelListDbTask
													.find(ncb).getSort_order());
									}
									LogUtils.i("welcome-->list--size" + list_tj.size());
									channelListDbTask.saveList(list_tj, "tuijian");
									channelListDbTask.saveList(list_xz, "xingzheng");
									channelListDbTask.saveList(list_zm, "zimeiti");
									// isFirstRun defaults to true, so on the first successful load
									// every tuijian channel is added as a choice and the flag is
									// then stored as false; later loads skip this.
									boolean isFirstRun = sp.getBoolean("isFirstRun", true);
									SharedPreferences.Editor editor = sp.edit();
									if (isFirstRun) {
										App.getInstance().setFirstStartApp(isFirstRun);
										for (NewsChannelBean ncb : list_tj) {
											channelListDbTask.addChoice(ncb);
										}
										editor.putBoolean("isFirstRun", false);
										editor.commit();
									}
								}else{
									LogUtils.i("未获取到频道信息");
								}
								
								// Both outcomes count toward done, so a failed request still moves
								// toward MainActivity.
								loadMainUI();
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								LogUtils.i(msg);
								loadMainUI();
							}
						})
				;
	}

	/**
	 * 跳转到平板的广告页
	 * 
	 * @param src
	 */
	public void jump(String src) {

		// Hands src to whatever activity handles ACTION_VIEW for that URI, leaving this one in the
		// back stack; if none can handle it, startActivity throws ActivityNotFoundException.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(src)));

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to this activity counts as a loadMainUI call unless isJump is set, in which
		// case the flag is only reset for the next restart.
		if (!isJump) {
			loadMainUI();
		} else {
			isJump = false;
		}

	}

	/**
	 * 比较版本号
	 */
	private int compareVersionCode() {
		// Returns 1 when the installed versionCode is higher than the stored one, -1 when it is
		// lower or the package lookup fails, and 0 when equal; for example stored 5 and installed
		// 7 gives 1.
		int vcold = spu.getVersionCode();
		int vc;
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			vc = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return -1;
		}
		// Saved before the comparison result is returned, so in the example above the next call
		// compares 7 with 7 and gives 0.
		spu.setVersionCode(vc);
		int i = 0;
		if (vc > vcold) {
			i = 1;
		} else if (vc != vcold) {
			i = -1;
		}
		return i;
	}

	private GoogleApiClient client;

	/**
	 * App Indexing API action for this page.
	 */
	public Action getIndexApiAction() {
		Thing object = new Thing.Builder()
				.setName("Welcome Page")
				.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
				.build();
		// A new action is built on each call; onStart and onStop each build one, for start and for
		// end.
		return new Action.Builder(Action.TYPE_VIEW)
				.setObject(object)
				.setActionStatus(Action.STATUS_TYPE_COMPLETED)
				.build();
	}

	@Override
	public void onStart() {
		super.onStart();

		client.connect();
		// Paired with end in onStop for the same view action.
		AppIndex.AppIndexApi.start(client, getIndexApiAction());
	}

	@Override
	public void onStop() {
		super.onStop();

		// end is sent while the client is still connected, and only then is the client
		// disconnected.
		AppIndex.AppIndexApi.end(client, getIndexApiAction());
		client.disconnect();
	}
}
