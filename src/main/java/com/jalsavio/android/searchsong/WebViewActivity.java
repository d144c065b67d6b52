/*
 * Shows the page named by the "url" extra in a full-screen WebView with JavaScript on. Subclasses
 * such as YoutubePlay set that extra before super.onCreate reads it.
 */
package com.jalsavio.android.searchsong;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

//받은 주소(url)를 웹뷰로 보여줌
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		web.setWebViewClient(new WebViewClient());
		web.getSettings().setJavaScriptEnabled(true);
		setContentView(web);
		web.loadUrl(getIntent().getStringExtra("url"));
	}
}
