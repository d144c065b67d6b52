package com.jalsavio.android.searchsong;

import android.os.Bundle;

//받은 동영상 id(id)의 유튜브 페이지를 웹뷰로 재생
public class YoutubePlay extends WebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("url", "https://www.youtube.com/watch?v=" + getIntent().getStringExtra("id"));
		super.onCreate(savedInstanceState);
	}
}
