/*
 * Shows one web page under a title, taking both from the NewsBean extra when it is present and
 * otherwise from the url and title extras.
 */
package com.belvaren.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belvaren.modle.NewsBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sznews.aishenzhen.R;

/**
 * A web page with its title: a NewsBean under "newbean", or the "url" and "title" extras.
 */
public class HtmlActivity extends MBaseActivity {
	@ViewInject(R.id.html_title)
	private TextView html_title;
	@ViewInject(R.id.html_webview)
	private WebView html_webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html_layout);
		ViewUtils.inject(this);
		NewsBean bean = (NewsBean) getIntent().getSerializableExtra("newbean");
		// A NewsBean extra takes precedence, so the url and title extras are read only when it is
		// absent.
		String url = bean == null ? getIntent().getStringExtra("url") : bean.getJson_url();
		html_title.setText(bean == null ? getIntent().getStringExtra("title") : bean.getTitle());
		// A WebViewClient keeps links opened from the page inside this WebView instead of handing
		// them to a browser.
		html_webview.setWebViewClient(new WebViewClient());
		html_webview.loadUrl(url);
	}

	@OnClick(R.id.html_back)
	private void back() {
		finish();
	}
}
