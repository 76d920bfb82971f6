/*
 * Shows one issue's article list and, on request, a single article in a WebView, both keyed by the
 * parent SZBFragment's node id and date. onViewCreated builds a per-node cache directory and calls
 * getQikanList, which downloads the list JSON into that directory and fills the adapter. EventBus
 * events drive the rest: XinwenEvent swaps the list for the WebView showing the article with the
 * given id, and DateEvent reloads the list when the parent's date differs from the last one
 * requested. The left and right views move the parent's date by one day and reload, while the
 * title and onback swap the WebView back to the list.
 */
package com.belvaren.kelamayiszb.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvaren.kelamayiszb.adapter.SZB_listAdapter;
import com.belvaren.kelamayiszb.bean.NewsItem;
import com.belvaren.kelamayiszb.event.DateEvent;
import com.belvaren.kelamayiszb.event.XinwenEvent;
import com.belvaren.kelamayiszb.utils.CustomProgressDialog;
import com.belvaren.ui.App;
import com.belvaren.utils.CalendarUtil;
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
import java.util.List;

public class XinwenFragment extends Fragment {
    @ViewInject(R.id.szb_xinwen_tv_title)
    private TextView         szb_xinwen_tv_title;
    @ViewInject(R.id.szb_xinwen_listview)
    private ListView         szb_xinwen_listview;
    @ViewInject(R.id.szb_xinwen_left)
    private ImageView        szb_xinwen_left;
    @ViewInject(R.id.szb_xinwen_right)
    private ImageView        szb_xinwen_right;
    @ViewInject(R.id.xinwen_webview)
    private WebView          xinwen_webview;
    private SZB_listAdapter  adapter;
    private HttpUtils        httpUtils;
    /**
     * Per-node cache directory ending in a separator, set in onViewCreated; it stays null when the
     * parent has no node.
     */
    private String           pathRoot;
    /**
     * Date of the last list request, taken from the parent; DateEvent compares against it to skip
     * reloading the date already shown.
     */
    private String           currentDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.szb_xinwen_layout, container,
                false);
        ViewUtils.inject(this, view);
        // Registered here and unregistered in onDestroyView, so the onEventMainThread handlers
        // only run while the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a node the method stops here, so pathRoot, adapter and httpUtils stay unset and
        // no list is requested.
        if (((SZBFragment) getParentFragment()).getNode() == null) {
            TUtils.toast("没有报纸");
            return;
        }
        // For a node id of 5 this gives the cache root followed by newspager/node_5/, the
        // directory that getQikanList writes its list file into.
        pathRoot = App.getInstance().getJsonFileCacheRootDir() + File.separator
                + "newspager" + File.separator + "node_"
                + ((SZBFragment) getParentFragment()).getNode().getNodeid()
                + File.separator;
        LogUtils.i("pathRoot-->" + pathRoot);
        WebSettings webSettings = xinwen_webview.getSettings();
        webSettings
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(App.getInstance().getAllDiskCacheDir());
        // Pages are served from the app cache whenever a copy exists, even a stale one, and
        // fetched from the network only when it is missing.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        adapter = new SZB_listAdapter(getActivity());
        szb_xinwen_listview.setAdapter(adapter);
        szb_xinwen_tv_title.setText(CalendarUtil
                .switchPattern(((SZBFragment) getParentFragment()).getDate()));
        httpUtils = new HttpUtils();
        getQikanList();
    }

    /**
     * The event carries an article id, which becomes the page name that getJurnal loads.
     */
    public void onEventMainThread(XinwenEvent event) {
        getJurnal(event.getDid());
    }

    /**
     * Reloads only when the parent holds a date that differs from the one last requested, so
     * repeated events for the same date cause no extra download.
     */
    public void onEventMainThread(DateEvent event) {
        if (((SZBFragment) getParentFragment()).getDate() != null
                && !((SZBFragment) getParentFragment()).getDate().equals(
                        currentDate)) {
            getQikanList();
        }

    }

    /**
     * Hides the list, shows the WebView and loads a page whose path is built from node id, date, a
     * Content segment and the id with .html appended; File.separator doubles as the URL path
     * separator.
     */
    private void getJurnal(String id) {
        szb_xinwen_listview.setVisibility(View.GONE);
        xinwen_webview.setVisibility(View.VISIBLE);
        xinwen_webview.removeAllViews();
        LogUtils.e("http://app.paper.example/cms_json/99cms/"
                + "Newspaper/"
                + ((SZBFragment) getParentFragment()).getNode().getNodeid()
                + File.separator
                + ((SZBFragment) getParentFragment()).getDate()
                + File.separator + "Content" + File.separator + id + ".html");
        xinwen_webview.loadUrl("http://app.paper.example/cms_json/99cms/" + "Newspaper/"
                + ((SZBFragment) getParentFragment()).getNode().getNodeid()
                + File.separator
                + ((SZBFragment) getParentFragment()).getDate()
                + File.separator + "Content" + File.separator + id + ".html");
    }

    private void getQikanList() {
        // The failure toast below is shown only when this is true: on the first load, when
        // currentDate is null, or when the parent still holds the very same date object.
        final boolean flag = currentDate == null || currentDate == ((SZBFragment) getParentFragment()).getDate();
        // Recorded before the request, so DateEvent treats this date as loaded even if the
        // download later fails.
        currentDate = ((SZBFragment) getParentFragment()).getDate();
        // Every list for this node is written to this one xwlist file, so each download replaces
        // the previous one.
        File file = App.getFile(pathRoot + "xwlist");
        LogUtils.i("path-->" + file.getAbsolutePath());
        if (((SZBFragment) getParentFragment()).getNode() == null) {
            return;
        }
        // showDialog closes any dialog still open from an earlier request, and both callbacks
        // close this one.
        showDialog();
        httpUtils.download("http://app.paper.example/cms_json/99cms/" + "Newspaper/"
                + ((SZBFragment) getParentFragment()).getNode().getNodeid()
                + File.separator
                + ((SZBFragment) getParentFragment()).getDate()
                + File.separator + "list", file.getAbsolutePath(),
                new RequestCallBack<File>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogUtils.i("getQikanList Failed-->" + msg);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (flag) {
                            TUtils.toast(currentDate + "报纸未采集");
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // The response was saved to disk, so its text is read back from the
                        // downloaded file before parsing.
                        String data = App
                                .getFileContext(responseInfo.result);
                        LogUtils.i("getQikanList success-->" + data);
                        JSONObject obj;
                        // A parse error or a null result shows an error toast and leaves the
                        // adapter holding the previous list.
                        try {
                            obj = JSONObject.parseObject(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            TUtils.toast("服务器错误");
                            return;
                        }
                        if (obj == null) {
                            TUtils.toast("服务器错误");
                            return;
                        }
                        // Code 200 means the list for the requested date; the title is refreshed
                        // to that date.
                        if (200 == obj.getIntValue("code")) {
                            List<NewsItem> list = JSONObject.parseArray(
                                    obj.getJSONArray("data").toJSONString(),
                                    NewsItem.class);
                            adapter.setData(list);
                            szb_xinwen_tv_title.setText(CalendarUtil.switchPattern(((SZBFragment) getParentFragment()).getDate())
                            );
                        } else if (201 == obj.getIntValue("code")) {
                            List<NewsItem> list = JSONObject.parseArray(
                                    obj.getJSONArray("data").toJSONString(),
                                    NewsItem.class);
                            adapter.setData(list);

                            TUtils.toast("没有"
                                    + CalendarUtil
                                    .switchPattern(((SZBFragment) getParentFragment()).getDate())
                                    + "报纸"
                                    + "\n最新报纸为"
                                    + CalendarUtil.switchPattern(obj
                                    .getString("msg")));
                            ((SZBFragment) getParentFragment())
                                    .setDate(obj.getString("msg"));
                            szb_xinwen_tv_title.setText(CalendarUtil
                                    .switchPattern(((SZBFragment) getParentFragment())
                                            .getDate()));
                        } else {
                            // Any other code just shows the server's msg and keeps the current
                            // list.
                            TUtils.toast(obj.getString("msg"));
                        }
                    }
                });
    }

    /**
     * Replaces the dialog field each time, so only the newest dialog is referenced and can be
     * dismissed by the callbacks.
     */
    private void showDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = CustomProgressDialog.createDialog(getActivity());
        dialog.show();
    }

    private CustomProgressDialog dialog;

    @OnClick({ R.id.szb_xinwen_left, R.id.szb_xinwen_right,
            R.id.szb_xinwen_tv_title })
    public void myonClick(View v) {
        if (((SZBFragment) getParentFragment()).getNode() == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.szb_xinwen_left:
                ((SZBFragment) getParentFragment())
                        .setDate(CalendarUtil.addDay(
                                ((SZBFragment) getParentFragment()).getDate(),
                                -1));
                szb_xinwen_tv_title.setText(CalendarUtil
                        .switchPattern(((SZBFragment) getParentFragment())
                                .getDate()));
                break;
            case R.id.szb_xinwen_right:
                ((SZBFragment) getParentFragment())
                        .setDate(CalendarUtil.addDay(
                                ((SZBFragment) getParentFragment()).getDate(),
                                1));
                szb_xinwen_tv_title.setText(CalendarUtil
                        .switchPattern(((SZBFragment) getParentFragment())
                                .getDate()));
                break;
            case R.id.szb_xinwen_tv_title:
                LogUtils.e("onclick");
                if (xinwen_webview.getVisibility() == View.VISIBLE) {
                    xinwen_webview.setVisibility(View.GONE);
                    szb_xinwen_listview.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        // Every handled click, the title included, ends in a new list request for the parent's
        // current date.
        getQikanList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns true when back was consumed by leaving an article; that goes through the title click
     * handler, so the list is also reloaded, and false lets the caller handle back itself.
     */
    public boolean onback() {
        if (xinwen_webview.getVisibility() == View.VISIBLE) {
            szb_xinwen_tv_title.callOnClick();
            return true;
        } else {
            return false;
        }
    }
}
