package com.jalsavio.android.searchsong;

//광고 아이디, 공통값
public class Value {

	public static final String ADMOB_INTERSTITIAL_1 = "YOUR_ADMOB_INTERSTITIAL_ID";
	public static final String FACEBOOK_FULL_UNIT_ID1 = "YOUR_FACEBOOK_FULL_PLACEMENT_ID1";
	public static final String FACEBOOK_FULL_UNIT_ID2 = "YOUR_FACEBOOK_FULL_PLACEMENT_ID2";

	private static final String TAG = "searchsong";

	public static String getTAG() {
		return TAG;
	}
}
