/*
 * Shows one newspaper page at a time in a WebView and moves between pages by swipe, by the arrow
 * buttons and by a title tap. getPage downloads the issue's page list into a cache file under
 * pathRoot, parses it into journalInfo and loads page currentId through getJurnal. Paging first
 * changes currentId, then plays a slide animation, and the new page loads when the animation ends.
 * isDetail records that a link inside a page was followed: while it is set, backward paging, the
 * title tap and onback reload the current page, and forward paging is ignored.
 */
package com.belvaren.kelamayiszb.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvaren.kelamayiszb.bean.Indicator;
import com.belvaren.kelamayiszb.bean.JournalInfo;
import com.belvaren.kelamayiszb.event.DateEvent;
import com.belvaren.ui.App;
import com.belvaren.utils.MyCommonUtil;
import com.belvaren.utils.TUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sznews.aishenzhen.R;

import de.greenrobot.event.EventBus;

import java.io.File;

public class BanmianFragment extends Fragment {

	@ViewInject(R.id.szb_banmian_webview)
	private WebView szb_banmian_webview;

	@ViewInject(R.id.szb_banmian_img_left)
	private ImageView szb_banmian_img_left;

	@ViewInject(R.id.szb_banmian_img_right)
	private ImageView szb_banmian_img_right;

	@ViewInject(R.id.szb_banmian_tv_title)
	public TextView szb_banmian_tv_title;

	@ViewInject(R.id.szb_banmian_tv_tishi)
	private TextView szb_banmian_tv_tishi;

	@ViewInject(R.id.szb_banmian_pbar)
	private ProgressBar szb_banmian_pbar;

	/**
	 * Each animation's onAnimationEnd hides the WebView and loads the page that currentId already
	 * points to, so currentId must be changed before startAnimation is called.
	 */
	private TranslateAnimation animNext, animpre;

	private HttpUtils httpUtils;
	private JournalInfo journalInfo;

	private boolean isBr;

	/**
	 * Cleared after the first page finishes loading, so the hint pops up only once per fragment
	 * instance.
	 */
	private boolean tishiFlag = true;

	/**
	 * Index into journalInfo.getDetail(); prePage keeps it from dropping below 0 and nextPage
	 * keeps it below total.
	 */
	private int currentId = 0;

	public boolean isDetail = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.szb_banmian_layout, container,
				false);
		// Fills the @ViewInject fields and binds myclick to the views of this layout.
		ViewUtils.inject(this, view);
		// Paired with unregister in onDestroyView.
		EventBus.getDefault().register(this);
		return view;
	}

	private String pathRoot;
	private float x;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// With no node from the parent SZBFragment, no setup happens here: no cache path, no
		// animations and no WebView settings; getPage and myclick also return early in that case.
		if (((SZBFragment) getParentFragment()).getNode() != null) {
			// Per-paper cache directory; for example, node id 7 gives the JSON cache root followed
			// by newspager/node_7/.
			pathRoot = App.getInstance().getJsonFileCacheRootDir()
					+ File.separator + "newspager" + File.separator + "node_"
					+ ((SZBFragment) getParentFragment()).getNode().getNodeid()
					+ File.separator;
			LogUtils.i("pathRoot-->" + pathRoot);
			// Minimum horizontal travel that counts as a swipe, taken from MyCommonUtil.px2dip
			// applied to 100.
			scrollWidth = (int) MyCommonUtil.px2dip(getResources(), 100);
			// Slides the page 1000 px to the left over 400 ms; animpre is the same slide to the
			// right.
			animNext = new TranslateAnimation(0, -1000, 0, 0);
			animNext.setDuration(400);
			animNext.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					isBr = false;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					szb_banmian_webview.setVisibility(View.INVISIBLE);
					LogUtils.i("anim next end");
					// nextPage has already advanced currentId before starting the animation, so
					// this loads the next page.
					getJurnal(journalInfo.getDetail().get(currentId).getId());
				}
			});

			animpre = new TranslateAnimation(0, 1000, 0, 0);
			animpre.setDuration(400);
			animpre.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					isBr = false;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					szb_banmian_webview.setVisibility(View.INVISIBLE);
					LogUtils.i("anim pre end");
					getJurnal(journalInfo.getDetail().get(currentId).getId());
				}
			});

			init();
		}
	}

	private void init() {
		WebSettings webSettings = szb_banmian_webview.getSettings();
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 设置成单列
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setAppCachePath(App.getInstance().getAllDiskCacheDir());
		// Cached copies are used when they are present, so pages seen before can load without the
		// network.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setAllowFileAccess(true);
		szb_banmian_webview.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The title follows currentId whenever a load starts, so pages opened from links
				// inside a page also show the current page's title.
				szb_banmian_tv_title.setText(""
						+ journalInfo.getDetail().get(currentId).getTitle());
			};

			public void onPageFinished(WebView view, String url) {

				if (tishiFlag) {
					tishiFlag = false;
					popTishi();
				}

				szb_banmian_pbar.setVisibility(View.GONE);
				szb_banmian_webview.setVisibility(View.VISIBLE);
				super.onPageFinished(view, url);
			}

			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// After a load error, the cache and history are wiped so that a retry does not get
				// the failed copy from the cache.
				szb_banmian_webview.clearCache(true);
				szb_banmian_webview.clearHistory();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links open inside this same WebView and switch on detail mode, which makes
				// prePage, the title tap and back return to the page.
				view.loadUrl(url);
				isDetail = true;
				return true;
			}
		});

		szb_banmian_webview.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				szb_banmian_pbar.setProgress(newProgress);

				// The bar is hidden from 99 percent onward and shown again when a new load reports
				// lower progress.
				if (newProgress >= 99) {
					szb_banmian_pbar.setVisibility(View.GONE);
				} else {
					if (szb_banmian_pbar.getVisibility() == View.GONE) {
						szb_banmian_pbar.setVisibility(View.VISIBLE);
					}
				}
			};

		});

		szb_banmian_webview.setVerticalScrollBarEnabled(false);
		szb_banmian_webview.setHorizontalScrollBarEnabled(false);

		szb_banmian_webview.setOnTouchListener(new View.OnTouchListener() {
			private float OldX1, OldX2, OldY1, OldY2;
			private float NewX1, NewX2, NewY1, NewY2;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean flag = false;
				int pointerCount = event.getPointerCount();
				if (pointerCount == 1) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						x = event.getX();
						y = event.getY();
						break;
					case MotionEvent.ACTION_UP:
						// 水平滑动超过阈值时翻版
						if (Math.abs(event.getY() - y) < Math.abs(event.getX()
								- x)
								&& event.getX() - x > scrollWidth) {
							prePage();
							return true;
						}
						if (Math.abs(event.getY() - y) < Math.abs(event.getX()
								- x)
								&& event.getX() - x < -scrollWidth) {
							nextPage();
							return true;
						}
						break;
					}
				}
				if (pointerCount == 2) {
					switch (event.getActionMasked()) {
					case MotionEvent.ACTION_POINTER_DOWN:
						OldX1 = event.getX(0);
						OldY1 = event.getY(0);
						OldX2 = event.getX(1);
						OldY2 = event.getY(1);
						break;
					case MotionEvent.ACTION_MOVE:
						if (event.getPointerCount() == 2) {
							// Both x values at -1 is the reset mark set under ACTION_UP; while it
							// is set, moves are skipped.
							if (OldX1 == -1 && OldX2 == -1) {
								break;
							}
							NewX1 = event.getX(0);
							NewY1 = event.getY(0);
							NewX2 = event.getX(1);
							NewY2 = event.getY(1);
							float oldS = (float) Math.sqrt(Math.pow(
									OldX2 - OldX1, 2)
									+ Math.pow(OldY2 - OldY1, 2));// 前两个触点构成的线段长度

							float newS = (float) Math.sqrt(Math.pow(
									NewX2 - NewX1, 2)
									+ Math.pow(NewY2 - NewY1, 2));// 后两个触点构成的线段长度

							// A change of 25 px in finger distance sets the page script variable
							// mapScale to 1 when the fingers close and to -1 when they spread; for
							// example, fingers 200 px apart that move to 170 px apart change by
							// 30, so it becomes 1.
							if (oldS - newS >= 25) {// 二指在屏幕上的距离变小
								szb_banmian_webview
										.loadUrl("javascript:mapScale=1;");
							} else if (newS - oldS >= 25) {// 二指在屏幕上的距离变大
								szb_banmian_webview
										.loadUrl("javascript:mapScale=-1;");
							}
						}
						// The current points become the new baseline, so each 25 px step is
						// measured from the previous move rather than from the start of the
						// gesture.
						OldX1 = NewX1;
						OldX2 = NewX2;
						OldY1 = NewY1;
						OldY2 = NewY2;
						break;
					case MotionEvent.ACTION_UP:
						if (event.getPointerCount() < 2) {
							OldX1 = OldY1 = OldX2 = OldY2 = -1;
						}
						break;
					}
				}
				// All other touches return false, so the WebView still scrolls and zooms on its
				// own.
				return flag;
			}
		});
		httpUtils = new HttpUtils();
		// The first fetch happens only once the WebView is fully configured.
		getPage();
	}

	/**
	 * EventBus calls this on the main thread for each DateEvent. The new date is read from the
	 * parent fragment, not from the event, and a date equal to currentDate does nothing.
	 */
	public void onEventMainThread(DateEvent event) {
		if (((SZBFragment) getParentFragment()).getDate() != null
				&& !((SZBFragment) getParentFragment()).getDate().equals(
						currentDate)) {
			isBr = true;
			currentId = 0;
			isDetail = false;
			getPage();
		}
	}

	@OnClick({ R.id.szb_banmian_img_left, R.id.szb_banmian_img_right,
			R.id.szb_banmian_tv_title })
	private void myclick(View v) {
		if (((SZBFragment) getParentFragment()).getNode() != null)
			switch (v.getId()) {
			case R.id.szb_banmian_img_left:
				prePage();
				break;
			case R.id.szb_banmian_tv_title:
				// The title tap only acts in detail mode, where it reloads the current page.
				if (journalInfo == null) {
					return;
				}
				if (isDetail) {
					isDetail = false;
					getJurnal(journalInfo.getDetail().get(currentId).getId());
				}
				break;
			case R.id.szb_banmian_img_right:
				nextPage();
				break;
			}
	}

	private void getJurnal(String id) {
		// The page address is built from the node id, the parent's date and the page id with an
		// .html ending, with File.separator supplying the slashes.
		szb_banmian_webview.loadUrl("http://app.news.example/shenzhen/cms_json/99cms/Newspaper/"
				+ ((SZBFragment) getParentFragment()).getNode().getNodeid()
				+ File.separator
				+ ((SZBFragment) getParentFragment()).getDate()
				+ File.separator + "Paper" + File.separator + id + ".html");
	}

	private String currentDate;

	private void getPage() {
		if (((SZBFragment) getParentFragment()).getNode() == null) {
			return;
		}
		// Stored so that onEventMainThread can detect a date change and the failure toast can name
		// the date.
		currentDate = ((SZBFragment) getParentFragment()).getDate();
		File f = App.getFile(pathRoot + "bmlist");
		LogUtils.i("path-->" + f.getAbsolutePath());
		httpUtils.download(
				"http://app.news.example/shenzhen/cms_json/99cms/Newspaper/"
						+ ((SZBFragment) getParentFragment()).getNode()
								.getNodeid() + File.separator
						+ ((SZBFragment) getParentFragment()).getDate()
						+ File.separator + "times", f.getAbsolutePath(),
				new RequestCallBack<File>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						TUtils.toast(currentDate + "报纸未采集");
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						// The downloaded file is read back as text and parsed; an empty or
						// unparseable body returns silently.
						String data = App.getFileContext(responseInfo.result);
						LogUtils.i("getPage success-->" + data);
						JSONObject obj;
						try {
							obj = JSONObject.parseObject(data);
						} catch (Exception e) {
							return;
						}
						if (obj == null) {
							return;
						}
						// Codes 200 and 201 are handled the same way; any other or missing code is
						// only logged, and an empty or unparseable body returns silently.
						if (200 == obj.getIntValue("code")) {
							journalInfo = JSONObject.parseObject(obj
									.getJSONObject("data").toString(),
									JournalInfo.class);
							LogUtils.i("获取期刊1");
							// currentId is 0 after a date change, so this loads the first page of
							// the new issue.
							getJurnal(journalInfo.getDetail().get(currentId)
									.getId());
						} else if (201 == obj.getIntValue("code")) {
							journalInfo = JSONObject.parseObject(obj
									.getJSONObject("data").toString(),
									JournalInfo.class);
							LogUtils.i("获取期刊2");
							getJurnal(journalInfo.getDetail().get(currentId)
									.getId());
						} else {
							LogUtils.i("获取期刊失败");
						}
					}
				});
	}

	public void popTishi() {
		szb_banmian_tv_tishi.setVisibility(View.VISIBLE);
		// The hint is hidden 2 s later on the main thread's Handler.
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (szb_banmian_tv_tishi != null) {
					szb_banmian_tv_tishi.setVisibility(View.GONE);
				}
			}

		}, 2000);
	}

	private void prePage() {
		if (journalInfo == null) {
			return;
		}
		if (isDetail) {
			// In detail mode, going back reloads the current page through the title click instead
			// of turning the page.
			szb_banmian_tv_title.callOnClick();
		} else if (currentId - 1 >= 0) {
			currentId--;
			szb_banmian_webview.startAnimation(animpre);
		} else {
			TUtils.toast("已到第一版");
		}
	}

	private void nextPage() {
		if (journalInfo == null) {
			return;
		}
		if (isDetail) {
			return;
		}
		// The forward bound comes from total, not from the size of the detail list.
		if (currentId + 1 < journalInfo.getTotal()) {

			currentId++;
			szb_banmian_webview.startAnimation(animNext);
		} else {
			TUtils.toast("已到最后一版");
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	private float y;
	private int scrollWidth;

	/**
	 * Lets the activity consume the back key: returns true after reloading the page when a
	 * followed link was open, and false otherwise.
	 */
	public boolean onback() {
		if (isDetail) {
			szb_banmian_tv_title.callOnClick();
			return true;
		} else {
			return false;
		}
	}
}
