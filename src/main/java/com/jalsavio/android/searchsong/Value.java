/*
 * Shared constants: the ad unit and placement ids handed to the ad SDKs, such as
 * FACEBOOK_FULL_UNIT_ID1 loaded by MainActivity and ADMOB_INTERSTITIAL_1 loaded by ShowAdmob. It
 * also holds a log tag read through getTAG, and facebook_ad_chk, a mutable static counter shared
 * across the whole process.
 */
package com.jalsavio.android.searchsong;

//광고 아이디, 공통값
public class Value {

	public static final String ADMOB_INTERSTITIAL_1 = "YOUR_ADMOB_INTERSTITIAL_ID";
	public static final String FACEBOOK_FULL_UNIT_ID1 = "YOUR_FACEBOOK_FULL_PLACEMENT_ID1";
	public static final String FACEBOOK_FULL_UNIT_ID2 = "YOUR_FACEBOOK_FULL_PLACEMENT_ID2";
	public static final String FACEBOOK_NATIVE_UNIT_ID2 = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID2";
	public static final String FACEBOOK_NATIVE_UNIT_ID3 = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID3";
	public static final String FACEBOOK_NATIVE_UNIT_ID4 = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID4";
	public static final String FACEBOOK_NATIVE_POP_UNIT_ID1 = "YOUR_FACEBOOK_NATIVE_POP_PLACEMENT_ID1";
	public static final String FACEBOOK_NATIVE_POP_UNIT_ID2 = "YOUR_FACEBOOK_NATIVE_POP_PLACEMENT_ID2";
	public static final String ADLIB_BANNER_1 = "YOUR_ADLIB_KEY";

	//페이스북 광고 확인용 (로그)
	public static int facebook_ad_chk = 0;

	private static final String TAG = "searchsong";

	public static String getTAG() {
		return TAG;
	}
}
