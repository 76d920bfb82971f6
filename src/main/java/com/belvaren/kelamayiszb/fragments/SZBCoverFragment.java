/*
 * Lists the newspaper editions as a cover flow and opens one in SZBActivity when tapped. The node
 * list is downloaded as a JSON file into a local cache folder, parsed, and added to the front of a
 * CoverFlowImageAdapter. Selecting a cover shows its name in the title view. Clicking a cover puts
 * that NewsPaperNode into the intent under "node". Views are bound in onCreateView, and
 * onActivityCreated then wires the adapter and listeners before starting the download, so the
 * callback always finds an adapter.
 */
package com.belvaren.kelamayiszb.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvaren.kelamayiszb.bean.NewsPaperNode;
import com.belvaren.ui.App;
import com.belvaren.ui.fragments.BaseFragment;
import com.belvaren.utils.AAnim;
import com.belvaren.utils.FjsonUtil;
import com.belvaren.utils.TUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sznews.aishenzhen.R;

import java.io.File;
import java.util.List;

import pl.polidea.coverflow.CoverFlow;
import pl.polidea.coverflow.CoverFlowImageAdapter;

public class SZBCoverFragment extends BaseFragment {
	@ViewInject(R.id.szb_cv)
	private CoverFlow coverFlow;
	@ViewInject(R.id.szb_title)
	private TextView szb_title;
	private CoverFlowImageAdapter adapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The layout must be inflated and injected here because onActivityCreated dereferences
		// coverFlow and szb_title, which ViewUtils fills from the @ViewInject ids.
		View view = inflater.inflate(R.layout.szb_cover_layout, container, false);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The adapter is created before getNewsPaperNode runs, because the download callback
		// writes into it.
		adapter = new CoverFlowImageAdapter(activity);
		coverFlow.setAdapter(adapter);
		coverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TUtils.toast("Item clicked! : " + id);
				// The adapter item at the clicked position is cast to NewsPaperNode, so the
				// adapter must only ever hold NewsPaperNode objects, which the download callback
				// guarantees.
				NewsPaperNode node= (NewsPaperNode) adapter.getItem(position);
				Intent intent=new Intent(activity,SZBActivity.class);
				intent.putExtra("node", node);
				startActivity(intent);
				AAnim.ActivityStartAnimation(activity);
			}
		});
		coverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				NewsPaperNode node= (NewsPaperNode) adapter.getItem(position);
				// Each time the centered cover changes, the title is replaced with that node's
				// name.
				szb_title.setText(node.getName());
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		getNewsPaperNode();
	}
 
	/**
	 * 获取报纸node
	 */
	private void getNewsPaperNode() {
		// The download target is the app's JSON cache root plus "newspager/", and the file itself
		// is "node", so each download overwrites the same cached file.
		String pagerRootpath = App.getInstance().getJsonFileCacheRootDir()+File.separator+"newspager"+File.separator;
		LogUtils.i("path-->"+pagerRootpath+"node");
		httpUtils.download("http://api.example/shenzhen/cms_json/99cms/Newspaper/node", pagerRootpath+"node", new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				String data = App.getFileContext(responseInfo.result);
				LogUtils.i("getNewsPager success-->" + data);
				// The response body is read back from the downloaded file and parsed. A parse
				// failure yields null and is ignored.
				JSONObject obj = FjsonUtil.parseObject(data);
				if (obj != null) {
					// Only a "code" of 200 is accepted. Any other code, and an empty or missing
					// "data" list, leaves the cover flow unchanged without telling the user.
					if (200 == obj.getIntValue("code")) {
						List<NewsPaperNode> list = FjsonUtil.parseArray(obj.getString("data"), NewsPaperNode.class);
						if(list!=null&&list.size()>0){
							adapter.appendDataTop(list, true);
							adapter.notifyDataSetChanged();
						}
					}
				}		 
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Network failure only shows a toast; there is no retry, and whatever the adapter
				// already holds stays on screen.
				TUtils.toast("网络连接中断");
			}
		});
	}
}
