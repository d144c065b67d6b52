package com.jalsavio.android.searchsong;

import com.facebook.ads.InterstitialAd;

//공통 함수
public class V {

	public static InterstitialAd interstitialAdF2;

	//페이스북 전면광고 로드
	public static void loadFacebookFull(String placementId) {
		interstitialAdF2 = new InterstitialAd(Intro.context, placementId);
		interstitialAdF2.loadAd();
	}
}
