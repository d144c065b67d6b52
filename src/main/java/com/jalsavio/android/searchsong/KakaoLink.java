package com.jalsavio.android.searchsong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

//카카오톡 링크 보내기
public class KakaoLink {

	private static final String KAKAOLINK = "kakaolink://sendurl";

	private final Context context;

	private KakaoLink(Context context) {
		this.context = context;
	}

	public static KakaoLink getLink(Context context) {
		return new KakaoLink(context);
	}

	//카카오톡이 링크를 받을 수 있는지
	public boolean isAvailableIntent() {
		return !context.getPackageManager().queryIntentActivities(
				new Intent(Intent.ACTION_VIEW, Uri.parse(KAKAOLINK)), 0).isEmpty();
	}

	//링크를 만들어 카카오톡으로 보냄
	public void openKakaoAppLink(Activity activity, String url, String message, String appId, String appVer,
			String appName, String encoding, ArrayList<Map<String, String>> metaInfoArray) {
		try {
			JSONArray metaInfo = new JSONArray();
			// Each map becomes one JSON object, and the array is wrapped as {"metainfo":[...]}
			// before encoding, so one map {os=android} gives {"metainfo":[{"os":"android"}]}.
			for (Map<String, String> meta : metaInfoArray) {
				metaInfo.put(new JSONObject(meta));
			}
			String link = KAKAOLINK + "?url=" + URLEncoder.encode(url, encoding)
					+ "&msg=" + URLEncoder.encode(message, encoding)
					+ "&appid=" + URLEncoder.encode(appId, encoding)
					+ "&appver=" + URLEncoder.encode(appVer, encoding)
					+ "&appname=" + URLEncoder.encode(appName, encoding)
					+ "&metainfo=" + URLEncoder.encode("{\"metainfo\":" + metaInfo + "}", encoding)
					+ "&type=link&apiver=2.0";
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
		} catch (java.io.UnsupportedEncodingException e) {
			// An unknown encoding name ends the call here, before any activity starts. Only this
			// exception is caught; if no app handles the link, startActivity throws
			// ActivityNotFoundException, which isAvailableIntent can rule out beforehand.
			V.sToast(activity, "카카오톡 링크를 만들지 못했습니다");
		}
	}
}
