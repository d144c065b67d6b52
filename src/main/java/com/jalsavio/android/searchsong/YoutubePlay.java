package com.jalsavio.android.searchsong;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

//받은 동영상 id(id)의 유튜브 페이지를 웹뷰로 재생
public class YoutubePlay extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		web.setWebViewClient(new WebViewClient());
		web.getSettings().setJavaScriptEnabled(true);
		setContentView(web);
		web.loadUrl("https://www.youtube.com/watch?v=" + getIntent().getStringExtra("id"));
	}
}
