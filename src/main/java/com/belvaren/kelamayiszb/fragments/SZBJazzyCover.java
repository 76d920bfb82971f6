/*
 * Shows the newspaper editions as pages of a JazzyViewPager with a cube transition. Each page
 * shows the edition's cover image and name, and tapping the image opens SZBActivity with that
 * node. The node list is downloaded into the same cached "newspager/node" file used by the
 * cover-flow screen, parsed, and handed to the inner adapter. The adapter starts empty and is
 * replaced wholesale by setList. The adapter registers each page view with the pager and removes
 * it through the pager, because the pager may wrap pages in OutlineContainer.
 */
package com.belvaren.kelamayiszb.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvaren.custorm.JazzyViewPager;
import com.belvaren.custorm.OutlineContainer;
import com.belvaren.kelamayiszb.bean.NewsPaperNode;
import com.belvaren.ui.App;
import com.belvaren.ui.fragments.BaseFragment;
import com.belvaren.utils.AAnim;
import com.belvaren.utils.DisplayOptionFactory;
import com.belvaren.utils.FjsonUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sznews.aishenzhen.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SZBJazzyCover extends BaseFragment {

	@ViewInject(R.id.jazzy_pager)
	private JazzyViewPager mJazzy;
	private SZBJazzyAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.szb_jazzy_vp_fragment, container, false);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The transition effect and the 30-pixel page margin are set before the adapter is
		// attached, so the first pages are laid out with them.
		mJazzy.setTransitionEffect(JazzyViewPager.TransitionEffect.CubeOut);
		mJazzy.setPageMargin(30);
		adapter = new SZBJazzyAdapter();
		mJazzy.setAdapter(adapter);

		getNewsPaperNode();
	}

	/**
	 * 获取报纸node
	 */
	private void getNewsPaperNode() {
		String pagerRootpath = App.getInstance().getJsonFileCacheRootDir() + File.separator + "newspager"
				+ File.separator;
		LogUtils.i("path-->" + pagerRootpath + "node");
		httpUtils.download("http://api.example/shenzhen/cms_json/99cms/Newspaper/node", pagerRootpath + "node",
				new RequestCallBack<File>() {

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						String data = App.getFileContext(responseInfo.result);
						LogUtils.i("getNewsPager success-->" + data);
						JSONObject obj = FjsonUtil.parseObject(data);
						if (obj != null) {
							// Only code 200 with a non-empty "data" array replaces the adapter
							// contents. Anything else leaves the pager as it was.
							if (200 == obj.getIntValue("code")) {
								List<NewsPaperNode> list = FjsonUtil.parseArray(obj.getString("data"),
										NewsPaperNode.class);
								if (list != null && list.size() > 0) {
									adapter.setList(list);
								}
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	private class SZBJazzyAdapter extends PagerAdapter {
		/**
		 * Starts empty so getCount returns 0 and the pager shows nothing until the download
		 * succeeds.
		 */
		private List<NewsPaperNode> list = new ArrayList<NewsPaperNode>();

		/**
		 * Keeps the caller's list itself rather than a copy, and notifies the pager so it rebuilds
		 * its pages.
		 */
		public void setList(List<NewsPaperNode> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(activity).inflate(R.layout.szb_jazzy_item, container, false);
			ImageView iv = (ImageView) view.findViewById(R.id.szb_jazzy_iv);
			TextView tv = (TextView) view.findViewById(R.id.szb_jazzy_tv);
			final NewsPaperNode bean = list.get(position);
			// The cover image is loaded asynchronously with the Big display option, while the name
			// is set right away.
			mImageLoader.displayImage(bean.getImgurl(), iv, DisplayOptionFactory.getOption(DisplayOptionFactory.OptionTp.Big));
			tv.setText(bean.getName());
			container.addView(view);
			// Registering the view under its position lets destroyItem, and the pager's transition
			// drawing, find this page by position later.
			mJazzy.setObjectForPosition(view, position);
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, SZBActivity.class);
					// The node is captured as a final local per page, so each page's click opens
					// its own edition.
					intent.putExtra("node", bean);
					startActivity(intent);
					AAnim.ActivityStartAnimation(activity);

				}
			});
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			// The removed view is looked up through the pager by position, not taken from obj.
			// Removal therefore depends on setObjectForPosition having stored it in
			// instantiateItem.
			container.removeView(mJazzy.findViewFromObject(position));
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// When the pager's child is an OutlineContainer wrapper, the page view returned by
			// instantiateItem is its first child, so that child is compared instead of the
			// wrapper.
			if (view instanceof OutlineContainer) {
				return ((OutlineContainer) view).getChildAt(0) == obj;
			} else {
				return view == obj;
			}
		}
	}
}
