/*
 * Searches news and keeps a history of typed keywords. The history comes from SearchRecordDbTask
 * and is shown in record_sv whenever the field is empty. Results appear in a pull-to-refresh list
 * that is filled page by page. A search is started through reflushListView, which switches to the
 * result list and triggers a refresh. That refresh calls the pull-down handler, which resets page
 * to 1 and calls getSearchData. Pulling up raises page and loads the next page. getSearchData then
 * appends or replaces the rows, and it rolls page back when a load-more attempt fails. Tapping a
 * result opens a detail screen chosen by the item's rtype.
 */
package com.belvaren.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvaren.adapter.ListDataSetObserver;
import com.belvaren.adapter.SearchItemListViewAdapter;
import com.belvaren.adapter.SearchRecordAdapter;
import com.belvaren.custorm.MyScrollView;
import com.belvaren.modle.NewsBean;
import com.belvaren.utils.AAnim;
import com.belvaren.utils.FjsonUtil;
import com.belvaren.utils.RequestParamsUtils;
import com.belvaren.utils.StringUtils;
import com.belvaren.utils.TUtils;
import com.belvaren.utils.db.SearchRecordDbTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sznews.aishenzhen.R;

import java.util.Collections;
import java.util.List;

public class SeachActivity extends MBaseActivity  {

	@ViewInject(R.id.search_edittext_id)
	private EditText search_edittext_id;
	@ViewInject(R.id.search_listview_id)
	private PullToRefreshListView search_listview_id;
	@ViewInject(R.id.search_record_lv)
	private ListView search_record_lv;
    @ViewInject(R.id.record_sv)
	private MyScrollView record_sv;

	private SearchItemListViewAdapter adapter;
	private SearchRecordAdapter recordAdapter;

    /**
     * True while the current request is a pull-down (first page) load. It is passed to appendData
     * as the reload flag and decides whether a failed request rolls page back.
     */
    private boolean isRefresh = false;
    /**
     * The 1-based page number sent as "Page". It is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int page = 1;
    /**
     * Sent as "PageSize" and also compared against the number of rows that came back, to decide
     * whether a further page is offered.
     */
    private static final int pageSize = 15;

	private SearchRecordDbTask searchTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_main_layout);
		ViewUtils.inject(this);
		// The database task has to exist before udaptRecodeListView reads the history, so initData
		// runs first.
		initData();
		initView();
		udaptRecodeListView();
	}

	@OnClick(R.id.returnid)
	private void goback(View v) {
		finish();
	}

	private void initData() {
		searchTask = new SearchRecordDbTask(activity);
	}

	private void initView() {
		adapter = new SearchItemListViewAdapter(activity);
		search_listview_id.setAdapter(adapter);
		// Pulling starts disabled and is turned on only when a search begins, so an empty result
		// list cannot be pulled before anything has been searched.
		search_listview_id.setMode(Mode.DISABLED);
		recordAdapter = new SearchRecordAdapter(activity);
		// The observer is given search_record_lv so it can react whenever the history data
		// changes.
		recordAdapter
				.registerDataSetObserver(new ListDataSetObserver(
						search_record_lv));
		search_record_lv.setAdapter(recordAdapter);

        search_listview_id.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Runs both for a real pull and for the programmatic setRefreshing in
                // reflushListView. An empty field ends the refresh and turns pulling off again.
                String con = search_edittext_id.getText().toString();
                if(con==null||"".equals(con)){
                    TUtils.toast("请输入内容");
                    search_listview_id.onRefreshComplete();
                    search_listview_id.setMode(Mode.DISABLED);
                    return;
                }
                isRefresh = true;
                page = 1;
                getSearchData(con);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String con = search_edittext_id.getText().toString();
                // An empty field during a pull-up only ends the refresh; the mode is left as it
                // was.
                if(con==null||"".equals(con)){
                    TUtils.toast("请输入内容");
                    search_listview_id.onRefreshComplete();
                    return;
                }
                isRefresh = false;
                // Raised before the request, for example from 1 to 2. getSearchData lowers it back
                // to 1 if page 2 fails or returns nothing.
                page++;
                getSearchData(con);
            }
        });

		search_edittext_id.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				String ss = s.toString();
				// Clearing the field brings the history back. Typing text alone does not hide the
				// history; that happens only when a search starts.
				if (TextUtils.isEmpty(ss)) {
					udaptRecodeListView();
				}
			}
		});
		search_edittext_id.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				// Only the ACTION_DOWN of Enter is handled, so one key press starts one search,
				// not two.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					// Unlike the search button, Enter does not add the keyword to the history.
					if (!StringUtils
							.isEmpty(search_edittext_id.getText().toString())) {
						reflushListView();
					}
					// Enter is consumed even when the field is empty, so no newline reaches the
					// EditText.
					flag = true;
				}
				return flag;
			}

		});
		search_listview_id.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is reduced by one before it is used as an adapter index. For
				// example, position 1 reads adapter item 0.
				NewsBean nb = (NewsBean) adapter.getItem(position - 1);
				Intent mIntent = new Intent();
				mIntent.putExtra("newbean", nb);
				mIntent.putExtra("from", "newsitem");
				TextView title = (TextView) view
						.findViewById(R.id.newsitem_title);
				if (title != null) {
					title.setTextColor(getResources().getColor(
							R.color.grey_font));
				}
                // rtype 1, 5 and 6 open XF_NewsHtmlDetailActivity, 2 opens NewsAlbumActivity, 3
                // and 7 open HtmlActivity, and 4 opens ZhuanTiActivity.
                if ("1".equals(nb.getRtype())) {
                    mIntent.setClass(activity,
                            XF_NewsHtmlDetailActivity.class);
                } else if ("2".equals(nb.getRtype())) {
                    mIntent.setClass(activity,
                            NewsAlbumActivity.class);
                } else if ("3".equals(nb.getRtype())) {
                    mIntent.setClass(activity,
                            HtmlActivity.class);
                } else if ("4".equals(nb.getRtype())) {
                    mIntent.setClass(activity, ZhuanTiActivity.class);
                } else if ("5".equals(nb.getRtype())) {
                    mIntent.setClass(activity, XF_NewsHtmlDetailActivity.class);
                } else if ("6".equals(nb.getRtype())) {
                    mIntent.setClass(activity, XF_NewsHtmlDetailActivity.class);
                } else if ("7".equals(nb.getRtype())) {
                    mIntent.setClass(activity,
                            HtmlActivity.class);
                }else{
                    // An unknown rtype returns here. By then the title has already been greyed,
                    // but no screen is opened.
                    return;
                }
				activity.startActivityForResult(mIntent, 0);
				AAnim.ActivityStartAnimation(activity);
			}
		});
		search_record_lv.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Puts the keyword back in the field and searches it again. This path does not add
				// it to the history a second time.
				String con = (String) recordAdapter.getItem(position);
				search_edittext_id.setText(con);
				reflushListView();
			}
		});
	}

	@OnClick(R.id.search_button_id)
	private void search(View view) {
		String con = search_edittext_id.getText().toString();
		if (con == null || "".equals(con)) {
			TUtils.toast("请输入内容");
			search_listview_id.setMode(Mode.DISABLED);
			return;
		}
		// The keyword is stored before searching, and only when the search button is used.
		searchTask.addKeyword(con);
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(search_edittext_id.getWindowToken(), 0);
        reflushListView();
	}

	@OnClick(R.id.search_clean_tv)
	private void clean(View view) {
		// Clears both the database and the in-memory adapter, so the history stays empty even if
		// udaptRecodeListView runs again.
		searchTask.deleteAll();
		recordAdapter.clear();
		recordAdapter.notifyDataSetChanged();
        record_sv.setVisibility(View.GONE);
	}

	private void reflushListView() {
        record_sv.setVisibility(View.GONE);
        search_listview_id.setVisibility(View.VISIBLE);
		// The list must allow pulling from the start before setRefreshing is called, because that
		// call goes through the pull-down listener.
		search_listview_id.setMode(Mode.PULL_FROM_START);
		// A 400 ms delay separates the visibility and mode changes from the call that starts the
		// refresh.
		search_listview_id.postDelayed(new Runnable() {
			@Override
			public void run() {
				search_listview_id.setRefreshing(true);
			}
		}, 400);

	}

	private void udaptRecodeListView() {
		List<String> list = searchTask.findALL();
		// Reverses the order in which findALL returns the keywords before they are shown.
		if (list != null && list.size() > 0) {
			Collections.reverse(list);
		}
		if (list != null && list.size() > 0) {
            search_listview_id.setVisibility(View.GONE);
            record_sv.setVisibility(View.VISIBLE);
			// Passes true, the same flag getSearchData passes for a first-page load.
			recordAdapter.appendData(list, true);
			recordAdapter.notifyDataSetChanged();
		} else {
            // With no history, only the history view is hidden; the result list keeps its current
            // visibility.
            record_sv.setVisibility(View.GONE);
		}
	}

    private void getSearchData(String content){
        RequestParams params = RequestParamsUtils.getParams();
        params.addBodyParameter("siteid", "1");
        params.addBodyParameter("content", content);
        // page and pageSize are sent as decimal strings, for example "2" and "15".
        params.addBodyParameter("Page", page + "");
        params.addBodyParameter("PageSize", pageSize + "");
        httpUtils.send(HttpRequest.HttpMethod.POST,"http://app2.newsportal.example/shenzhen_jhxt/api.php?s=/Search/getSearch",params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e("result-->"+responseInfo.result);
                search_listview_id.onRefreshComplete();
                JSONObject obj = FjsonUtil.parseObject(responseInfo.result);
                // A body that fastjson could not parse ends the refresh with a no-data toast. On
                // load-more, page is lowered again.
                if (obj == null) {
                    TUtils.toast("暂无数据");
                    // A pull-down request is always for page 1, so only a failed load-more has a
                    // raised page to undo.
                    if(!isRefresh){
                        page--;
                    }
                    return;
                } else if (200 ==  obj.getIntValue("code")) {
                    List<NewsBean> l = FjsonUtil.parseArray(obj.getString("data"), NewsBean.class);
                    if(l==null){
                        TUtils.toast("暂无数据");
                        if(!isRefresh){
                            page--;
                        }
                        return;
                    }
                    // With isRefresh true, the new rows are given to the adapter as a fresh first
                    // page. With false, they are added to the rows already shown.
                    adapter.appendData(l,isRefresh);
                    // A short page means there is nothing after it. For example, 9 rows against a
                    // pageSize of 15 leaves only pull-down; a full 15 rows also allows pulling up.
                    if(l.size()<pageSize){
                        search_listview_id.setMode(Mode.PULL_FROM_START);
                    }else{
                        search_listview_id.setMode(Mode.BOTH);
                    }
                    LogUtils.e("size-->"+l.size());
                    adapter.notifyDataSetChanged();
                }else{
                    // For a code other than 200, the server's "msg" is shown and pulling up is
                    // switched off.
                    TUtils.toast(obj.getString("msg"));
                    if(!isRefresh){
                        page--;
                    }
                    search_listview_id.setMode(Mode.PULL_FROM_START);
                }

            }

            @Override
            public void onFailure(HttpException error,String msg) {
                TUtils.toast("服务器未响应");
                search_listview_id.onRefreshComplete();
                // A failed load-more lowers page again, so the next pull-up asks for the same
                // page.
                if(!isRefresh){
                    page--;
                }
                search_listview_id.setMode(Mode.PULL_FROM_START);
            }
        });
    }
}
