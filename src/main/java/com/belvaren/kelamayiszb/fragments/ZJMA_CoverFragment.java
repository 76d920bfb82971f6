/*
 * Downloads the newspaper node list and shows it as a ZJMA_CoverFlow of cover images, where
 * choosing the top cover opens SZBActivity for that node. onActivityCreated starts the download
 * into the newspager cache directory; only a 200 response with a non-empty list creates the cover
 * flow, backed by a CoverAdapter holding the nodes. CoverAdapter answers the cover flow's count
 * and image queries and turns its top-tile and click callbacks into a title update and an activity
 * start. onHiddenChanged mirrors the fragment's hidden state onto the cover flow once it exists.
 */
package com.belvaren.kelamayiszb.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvaren.custorm.ZJMA_CoverFlow;
import com.belvaren.kelamayiszb.bean.NewsPaperNode;
import com.belvaren.ui.App;
import com.belvaren.ui.fragments.BaseFragment;
import com.belvaren.utils.AAnim;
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

public class ZJMA_CoverFragment extends BaseFragment {
    
    @ViewInject(R.id.linearlayout_cover)
    private LinearLayout linearLayout_cover;
    
    /**
     * Created only in onSuccess, so it is null until a usable node list has arrived.
     */
    private ZJMA_CoverFlow coverFlow;

    @ViewInject(R.id.textview_cover_title)
    private TextView textview_cover_title;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zjma_activity_cover, container,false);
        ViewUtils.inject(this, view);
        return view;
    };
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getNewsPaperNode();
    }

    // 从网络获取报纸列表
    private void getNewsPaperNode() {
        String pagerRootpath = App.getInstance().getJsonFileCacheRootDir()
                + File.separator + "newspager" + File.separator;
        LogUtils.i("path-->" + pagerRootpath + "node");
        // The list is saved as a file named node in the newspager directory, the same directory
        // that holds the node_ folders used by XinwenFragment.
        httpUtils.download("http://app.paper.example/cms_json/99cms/" + "Newspaper/node",
                pagerRootpath + "node", new RequestCallBack<File>() {

                    // A failed download is ignored: no cover flow is created and the layout stays
                    // empty.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        String data = App
                                .getFileContext(responseInfo.result);
                        LogUtils.i("getNewsPager success-->" + data);

                        JSONObject obj = FjsonUtil.parseObject(data);
                        // Covers are added only for a non-null object with code 200 and a
                        // non-empty data array; any other response leaves the screen unchanged.
                        if (obj != null && 200 == obj.getIntValue("code")) {
                            List<NewsPaperNode> list = FjsonUtil.parseArray(obj.getString("data"), NewsPaperNode.class);
                            if(list != null && list.size() > 0){
                                CoverAdapter coverAdapter = new CoverAdapter();
                                coverAdapter.setEntityMagazines(list);
                                
                                coverFlow = new ZJMA_CoverFlow(activity);
              		        	coverFlow.setZOrderOnTop(true);
              		        	coverFlow.setCoverFlowListener(coverAdapter);
                                // The adapter is filled before the cover flow is attached, so its
                                // first count and image queries already see the nodes.
                                linearLayout_cover.addView(coverFlow);
                            }
                        }

                    }
                });
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 封面流在数据加载成功后才创建
        if (coverFlow == null) {
            return;
        }
        if(hidden){
            coverFlow.setVisibility(View.INVISIBLE);
        }else{
            coverFlow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Exposes the node list to the cover flow by position; each position indexes straight into the
     * list.
     */
    class CoverAdapter implements ZJMA_CoverFlow.CoverFlowListener{
        
        private List<NewsPaperNode> list = new ArrayList<NewsPaperNode>();

        public CoverAdapter(){
        }

        public List<NewsPaperNode> getEntityMagazines() {
        	return list;
        }

        /**
         * A null or empty argument is ignored, so the list keeps its earlier value, an empty list
         * at first, and getCount never sees null.
         */
        public void setEntityMagazines(List<NewsPaperNode> list) {
			if (list != null && list.size() > 0) {
				this.list = list;
			}
		}
        
        @Override
        public int getCount(ZJMA_CoverFlow view) {
            return list.size();
        }

        @Override
        public String getImage(ZJMA_CoverFlow anotherCoverFlow, final int position) {
            
            return list.get(position).getImgurl();
        }

        @Override
        public void tileOnTop(ZJMA_CoverFlow view, final int position) {
            // The text view is updated through runOnUiThread, so the title change runs on the main
            // thread whichever thread the cover flow calls from.
            activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					textview_cover_title.setText(list.get(position).getName());
				}
			});
        }

        @Override
        public void topTileClicked(ZJMA_CoverFlow view, int position) {
            NewsPaperNode node = list.get(position);
            Intent intent = new Intent(activity,
                    SZBActivity.class);
            // The whole chosen node goes to SZBActivity as the node extra.
            intent.putExtra("node", node);
            startActivity(intent);
            AAnim.ActivityStartAnimation(activity);
        }

    }

}
