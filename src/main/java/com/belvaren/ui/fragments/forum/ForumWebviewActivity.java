/*
 * Loads the page for the thread given in the "tid" extra into an injected WebView, and closes on
 * the back button.
 */
package com.belvaren.ui.fragments.forum;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvaren.ui.activity.MBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sznews.aishenzhen.R;

/**
 * Shows the page of the thread given as "tid".
 */
public class ForumWebviewActivity extends MBaseActivity {
	@ViewInject(R.id.forum_webview)
	private WebView forum_webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_webview);
		ViewUtils.inject(this);
		// The plain WebViewClient keeps followed links inside this view.
		forum_webview.setWebViewClient(new WebViewClient());
		// The tid is joined into the query as text, so a missing extra puts the word "null" there.
		forum_webview.loadUrl("http://bbs.forum-host.example/appapi/t_forum_viewthread.php?tid="
				+ getIntent().getStringExtra("tid"));
	}

	@OnClick(R.id.forum_web_back)
	private void onBack() {
		finish();
	}
}
