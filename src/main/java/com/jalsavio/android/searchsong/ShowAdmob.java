/*
 * Activity whose only job is to load one AdMob interstitial and show it as soon as it loads. It
 * finishes when the ad fails to load or is closed, so it ends on either path.
 */
package com.jalsavio.android.searchsong;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

//앱 종료 때 전면광고를 보여주고 닫음
public class ShowAdmob extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InterstitialAd interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(Value.ADMOB_INTERSTITIAL_1);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitialAd.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				finish();
			}

			@Override
			public void onAdClosed() {
				finish();
			}
		});
		// Starting the load drives the listener above; nothing shows until onAdLoaded runs.
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}
}
