/*
 * Static helpers for ads, toasts, checking installed packages, date strings and fetching lyrics.
 * The only state they share is interstitialAdF2, which each loadFacebookFull call replaces with a
 * new ad, built on Intro.context, that starts loading at once.
 */
package com.jalsavio.android.searchsong;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

//공통 함수
public class V {

	public static InterstitialAd interstitialAdF2;

	//페이스북 전면광고 로드
	public static void loadFacebookFull(String placementId) {
		interstitialAdF2 = new InterstitialAd(Intro.context, placementId);
		interstitialAdF2.loadAd();
	}

	//짧은 토스트
	public static void sToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	//설치된 앱인지 확인
	public static boolean getPackageList(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	//오늘에서 day일 이동한 날짜 (yyyyMMdd)
	public static String getDate(int day) {
		Calendar cal = Calendar.getInstance();
		// Calendar.add rolls over the month and year, so -1 on the first of a month gives the last
		// day of the previous month.
		cal.add(Calendar.DATE, day);
		return new SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(cal.getTime());
	}

	//가사 페이지에서 가사(HTML) 가져오기
	public static String DomParserGasa(String url) {
		try {
			Element lyrics = new Source(new URL(url)).getFirstElementByClass("lyrics");
			// getContent keeps the inner markup, such as line-break tags. A page with no "lyrics"
			// element, or a failed fetch, gives an empty string.
			return lyrics == null ? "" : lyrics.getContent().toString();
		} catch (IOException e) {
			return "";
		}
	}
}
