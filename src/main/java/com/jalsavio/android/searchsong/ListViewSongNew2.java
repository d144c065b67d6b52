/*
 * Fetches a popular-song list for one of two karaoke catalogues and shows it in a ListView, while
 * picking an advertising source at random with fallbacks between sources. onCreate copies the
 * gubun argument into a static field before onCreateView uses it to choose the endpoint, draw an
 * ad source and start GetXmlAsync. The task shows a progress HUD and creates the Handler on the UI
 * thread. It then calls threadProcessing, where DomParser parses the XML into the static
 * aryGeneral and copies it into aryItem, which backs ListAdapterNew2. onPostExecute binds that
 * adapter to the list. When a response has no rows or the request fails, DomParser relaunches
 * MainActivity instead of filling the list.
 */
package com.jalsavio.android.searchsong;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.jalsavio.android.item.AddressItem;
import com.mocoplex.adlib.AdlibAdViewContainer;
import com.mocoplex.adlib.AdlibManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ListViewSongNew2 extends SherlockFragment {
	/**
	 * Adlib banner container; loadAdlib makes it visible and binds the ad manager to it.
	 */
	private AdlibAdViewContainer adViewVg;
	LinearLayout adContainer;
	/**
	 * Banner view created once in onCreateView and placed in adContainer; loadFacebookBanner only
	 * starts a load on it.
	 */
	com.facebook.ads.AdView adViewF;
	private NativeBannerAd nativeBannerAd;
	private NativeAdLayout nativeAdLayout;
	private LinearLayout adViewNatvie;
	ImageView pop_image;
	LinearLayout chk_line_image;

	/**
	 * Loader task created and executed once per onCreateView call.
	 */
	private GetXmlAsync getXmlAsync;
	/**
	 * Set in onCreateView and read by getDisplay, the native-ad code and the store-link toast, so
	 * those must run after onCreateView has set it.
	 */
	public static Context context;
	public static KakaoLink kakaoLink;
	public static int kakao_name;
	public static NativeAd nativeAd;
	public static PackageManager pm;
	public static ClipboardManager clipboard;
	/**
	 * Rows parsed from the latest response only; DomParser clears it before each parse and then
	 * appends its contents to aryItem.
	 */
	static ArrayList<Icon01sub01Item> aryGeneral = new ArrayList<Icon01sub01Item>();
	static String strTitle = "";
	static int intBackground = R.drawable.back_for_waiting;
	static int intLinstIcon = R.drawable.icon01_list_icon;
	static int intListButton = R.drawable.icon01_list_button; // 악보검색 버튼
	static int searchItem = 0;
	static String sch_sel = "2";
	public static String gubun;
	View v;
	LinearLayout mainContainer, nativeContainer;
	int page_cnt = 0;
	/**
	 * Store link opened when the promo image is tapped; showMyBanner overwrites it to match the
	 * chosen image.
	 */
	String app_link = "market://details?id=com.jalsavio.android.songtraining";

	public static String strAppId;
	public static String strAppVer;
	ListView lv;
	static EditText et;
	ProgressBar progressbar;

	Handler handler;
	/**
	 * Backing list of ListAdapterNew2; it accumulates rows across loads and is cleared only when a
	 * load runs in "new" mode.
	 */
	ArrayList<ListItem2> aryItem = new ArrayList<ListItem2>();
	ArrayList<String> arraylist;

	ListAdapterNew2 la;

	String url, yyyymm, yyyymm1, yyyymm2, webUrl;
	/**
	 * Load mode for DomParser: "new" starts the list over, "add" appends to it and manages the
	 * load-more footer.
	 */
	private String newAdd;
	/**
	 * Page number appended to the paged endpoint URL.
	 */
	int page = 1;

	public static Button share = null;
	Button kakao_btn = null;
	Button facebook_btn = null;
	Button share_btn = null;
	ProgressDialog dialog, dialog2;
	private String HTMLStr;
	TextView txtTotal;
	public static Dialog msgDialog = null;
	public static EditText edit = null;
	public static int DIALOG_KAKAO = 9;
	public static int DIALOG_FACEBOOK = 10;
	Button btnHome;

	Button btnLoadMore;
	ImageView searchImage;
	/**
	 * add_cnt holds the number of rows parsed by the last load, which decides whether the
	 * load-more footer stays attached.
	 */
	int add_cnt, row_cnt;
	boolean existSearchResult;
	private int searchCnt;
	public static final String ADMOB_NATIVE_UNIT_ID = "ADMOB_NATIVE_UNIT_ID_PLACEHOLDER";
	public static final String ADMOB_NATIVE_UNIT_ID2 = "ADMOB_NATIVE_UNIT_ID2_PLACEHOLDER";
	AdView adView;

	/**
	 * Set to "Y" when the Google banner or the Facebook banner reports a failure, just before the
	 * next ad source is tried.
	 */
	public static String requestGoogle = "N", requestFacebook = "N";

	/**
	 * gubun is kept in the fragment's arguments, which the system also restores when it recreates
	 * the fragment with the no-argument constructor. onCreate copies it to the static gubun that
	 * this class and its adapter read.
	 */
	public ListViewSongNew2(String gubunReceive) {
		Bundle args = new Bundle();
		args.putString("gubun", gubunReceive);
		setArguments(args);
	}

	/**
	 * No-argument form the system uses on recreation; gubun then comes from the restored arguments
	 * in onCreate.
	 */
	public ListViewSongNew2() {
	}

	private CustomAutoCompleteTextView mSearchText;

	private Button mSearchButton;
	private LinearLayout mSearchBar;

	private String sendResult = "";
	private List<AddressItem> addressItems;

	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		v = inflater.inflate(R.layout.show_list_search_hit, container, false);

		// Replaces the current (main) thread's policy with one that permits network access on it.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitNetwork().build());

		progressbar = (ProgressBar) v.findViewById(R.id.show_list_search_progressbar);
		context = this.getActivity().getBaseContext();
		pm = getActivity().getPackageManager();
		kakao_name = PackageManager.GET_META_DATA;

		kakaoLink = KakaoLink.getLink(getActivity().getApplicationContext());
		strAppId = getActivity().getPackageName();

		try {
			strAppVer = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// gubun was copied from the arguments in onCreate, which runs before onCreateView; "3"
		// selects the paged endpoint, any other value selects the monthly one.
		if (gubun.equals("3")) {// 금영노래방
			url = "https://karaoke.example/app/karaoke_book/kumyoung_search_hitsong.php?page="; // 금영 인기노래
		} else {// 태진노래방
			url = "https://karaoke.example/app/karaoke_book/tjmedia_song_monthPopular.php"; // 태진
																								// 인기노래
		}

		clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

		Log.d("check", "여기-0");

		ListViewSongNew2.strTitle = "노래방 번호조회";

		imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		adView = (AdView) v.findViewById(R.id.mainLayout);
		nativeContainer = (LinearLayout) v.findViewById(R.id.adView);

		// Reads the placement from the string shown here, not from the id later passed to
		// loadFacebookBanner.
		adViewF = new com.facebook.ads.AdView(getActivity(), "FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

		adViewVg = (AdlibAdViewContainer) v.findViewById(R.id.container2);
		adContainer = (LinearLayout) v.findViewById(R.id.banner_container);

		adContainer.addView(adViewF);

		mainContainer = (LinearLayout) v.findViewById(R.id.native_container);
		nativeAdLayout = (NativeAdLayout) v.findViewById(R.id.native_banner_ad_container);

		chk_line_image = (LinearLayout) v.findViewById(R.id.chk_line_image);
		pop_image = (ImageView) v.findViewById(R.id.ad_image);

		double disHW = getDisplay();// 디스플레이 세로 / 가로 비율
		Log.e("check", "disHW: " + disHW);

		int totalLine = 6; // 구글, 페북, 매체 이므로

		// Uniform draw of 0 to 5: values 0 and 1 load Adlib, 2 and 3 load the Facebook native
		// banner, and 4 and 5 load the Google banner, so each source gets one third of launches.
		int randomNum = (int) (Math.random() * totalLine);
		Log.e("check", "randomNum: " + randomNum);

		if (randomNum < 2) {// 매체
			loadAdlib();

		} else if (randomNum < 4) { // 페이스북 네이티브 배너
			if (disHW > 1.8) {// 폰용 네이티브 배너
				loadFacebookNative(Value.FACEBOOK_NATIVE_UNIT_ID3);

			} else {// 폰용 네이티브 배너
				loadFacebookNative(Value.FACEBOOK_NATIVE_UNIT_ID3);

			}

		} else {
			getGoogleBanner2();
		}

		lv = (ListView) v.findViewById(R.id.show_list_search);

		searchImage = (ImageView) v.findViewById(R.id.show_list_search_image);

		Log.d("check", "여기-1");

			// Created hidden here and attached as a list footer only by DomParser during an "add"
			// load.
			btnLoadMore = new Button(getActivity());
			btnLoadMore.setText("검색결과 더보기");
			btnLoadMore.setVisibility(View.GONE);
			txtTotal = new TextView(getActivity());
			txtTotal.setTextSize(14);
			txtTotal.setTextColor(Color.parseColor("#B10B4D"));

			// The adapter wraps aryItem directly, so rows DomParser adds appear after
			// notifyDataSetChanged without rebuilding the adapter.
			la = new ListAdapterNew2(getActivity(), R.layout.show_list_cell_subtitle, aryItem);

		// First load, so DomParser clears earlier rows and resets add_cnt.
		newAdd = "new";
		
		getXmlAsync = new GetXmlAsync();
		getXmlAsync.execute();
		

		Log.d("check", "여기-2");

		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so the static gubun is ready when the endpoint and the parser
		// branch on it.
		gubun = getArguments().getString("gubun");
	}

	/*****************************************
	 * 아래는 메소드 정리
	 **********************************************/
	public static double getDisplay() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		double width = metrics.widthPixels;
		double height = metrics.heightPixels;

		Log.e("check", "width: " + width);
		Log.e("check", "height: " + height);

		double imsi_hw = height / width;

		Log.e("check", "imsi_hw: " + imsi_hw);

		// 소수점 둘째 자리까지 반올림
		double b = Math.round(imsi_hw * 100) / 100.0;

		return b;
	}


	/**
	 * Hides every network ad container, shows the promo image and picks one of nine outcomes;
	 * outcomes 0 and 8 both give the default image and link, so that one comes up two times in
	 * nine.
	 */
	private void showMyBanner() {// 자사 앱 배너
		adView.setVisibility(View.GONE);
		nativeContainer.setVisibility(View.GONE);
		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.GONE);
		chk_line_image.setVisibility(View.VISIBLE);

		int totalLine = 9;

		int randomNum = (int) (Math.random() * totalLine);

		if (randomNum == 0) {// 노래연습
			pop_image.setBackgroundResource(R.drawable.pop_ad_n);
			app_link = "market://details?id=com.jalsavio.android.songtraining";

		} else if (randomNum == 1) {// 골프마스터
			pop_image.setBackgroundResource(R.drawable.pop_ad_n2);
			app_link = "market://details?id=com.jalsavio.android.golfmaster";

		} else if (randomNum == 2) {// 실시간 뉴스
			pop_image.setBackgroundResource(R.drawable.pop_ad_n3);
			app_link = "market://details?id=com.jalsavio.android.newsmaster";

		} else if (randomNum == 3) {// 당구왕
			pop_image.setBackgroundResource(R.drawable.pop_ad_n4);
			app_link = "market://details?id=com.jalsavio.android.billiardmaster";

		} else if (randomNum == 4) {// 주변길찾기
			pop_image.setBackgroundResource(R.drawable.pop_ad_n5);
			app_link = "market://details?id=com.jalsavio.android.address";

		} else if (randomNum == 5) {// 목소리녹음
			pop_image.setBackgroundResource(R.drawable.pop_ad_n6);
			app_link = "market://details?id=com.jalsavio.android.voicerecordinglite";

		} else if (randomNum == 6) {// mlb
			pop_image.setBackgroundResource(R.drawable.pop_ad_n7);
			app_link = "market://details?id=com.jjh.android.mlbnews2";

		} else if (randomNum == 7) {// 야구왕
			pop_image.setBackgroundResource(R.drawable.pop_ad_n8);
			app_link = "market://details?id=com.jalsavio.android.baseballmaster";

		} else {// 기본 노래연습
			pop_image.setBackgroundResource(R.drawable.pop_ad_n);
			app_link = "market://details?id=com.jalsavio.android.songtraining";

		}

		// Opens the chosen store link with ACTION_VIEW; if starting the activity throws, for
		// example because nothing handles the URI, a toast is shown instead.
		pop_image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					Uri uri = Uri.parse(app_link);

					Intent intent = new Intent(Intent.ACTION_VIEW, uri);

					intent.setData(uri);
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(context, "이동실패 Play스토어에서 직접 업데이트 하셔야 합니다", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * Shows only the Google banner view and loads it; on failure it hides the containers, flags
	 * requestGoogle and falls back to the Facebook banner.
	 */
	private void getGoogleBanner2() {// 구글배너

		adView.setVisibility(View.VISIBLE);
		nativeContainer.setVisibility(View.GONE);
		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.GONE);
		chk_line_image.setVisibility(View.GONE);

		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID").build();

		adView.loadAd(adRequest);

		adView.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {// 실패하면 페이스북 배너
				adView.setVisibility(View.GONE);
				nativeContainer.setVisibility(View.GONE);
				mainContainer.setVisibility(View.GONE);
				adContainer.setVisibility(View.GONE);

				requestGoogle = "Y";
				loadFacebookBanner("FACEBOOK_BANNER_PLACEMENT_ID2");

			}
		});

	}

	/**
	 * When the height to width ratio is above 1.8, always requests a 320 by 100 native express ad.
	 * Otherwise a coin flip picks between that native ad and the plain Google banner. A failed
	 * native ad falls back to getGoogleBanner2.
	 */
	private void loadAdbmoBanner() {// 애드몹 네이티브 배너

		if (getDisplay() > 1.8) {// 폰용 네이티브 배너
			adView.setVisibility(View.GONE);
			nativeContainer.setVisibility(View.VISIBLE);
			mainContainer.setVisibility(View.GONE);
			adContainer.setVisibility(View.GONE);

			AdRequest adRequest2 = new AdRequest.Builder().build();

			NativeExpressAdView admobNative = new NativeExpressAdView(getActivity());
			admobNative.setAdSize(new com.google.android.gms.ads.AdSize(320, 100));
			admobNative.setAdUnitId(ADMOB_NATIVE_UNIT_ID2);

			nativeContainer.addView(admobNative);
			admobNative.loadAd(adRequest2);

			admobNative.setAdListener(new AdListener() {

				@Override
				public void onAdFailedToLoad(int errorCode) {// 애드몹 네이티브로 했다가
																// 에러가 나면 구글배너
					getGoogleBanner2();
				}
			});

		} else {

			int totalLine = 2;

			int randomNum = (int) (Math.random() * totalLine);
			Log.e("check", "randomNum: " + randomNum);

			if (randomNum == 1) {// 패드시 애드몹 네이티브 배너
				adView.setVisibility(View.GONE);
				nativeContainer.setVisibility(View.VISIBLE);
				mainContainer.setVisibility(View.GONE);
				adContainer.setVisibility(View.GONE);

				AdRequest adRequest2 = new AdRequest.Builder().build();

				NativeExpressAdView admobNative = new NativeExpressAdView(getActivity());
				admobNative.setAdSize(new com.google.android.gms.ads.AdSize(320, 100));
				admobNative.setAdUnitId(ADMOB_NATIVE_UNIT_ID2);

				nativeContainer.addView(admobNative);
				admobNative.loadAd(adRequest2);

				admobNative.setAdListener(new AdListener() {

					@Override
					public void onAdFailedToLoad(int errorCode) {// 애드몹 네이티브로
																	// 했다가 에러가
																	// 나면 구글배너
						getGoogleBanner2();
					}
				});

			} else {

				getGoogleBanner2(); // 패드...애드몹배너

			}

		}

	}

	/**
	 * Shows the banner container and loads the prebuilt banner view. On error it hides every
	 * container, flags requestFacebook and moves on to Adlib, so the chain runs from Google to
	 * Facebook banner to Adlib.
	 */
	private void loadFacebookBanner(String receiveID) { // 페북배너 로딩 메소드

		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.VISIBLE);
		adView.setVisibility(View.GONE);
		chk_line_image.setVisibility(View.GONE);

		adViewF.loadAd();

		adViewF.setAdListener(new com.facebook.ads.AdListener() {

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onAdLoaded(Ad ad) {
				Log.e("check", "페이스북광고 로드성공");
			}

			@Override
			public void onError(Ad ad, AdError adError) {

				Log.e("check", "페이스북광고 Error: " + adError.getErrorMessage());
				Log.e("check", "페이스북광고 Error: " + "재실행..");

				adView.setVisibility(View.GONE);
				nativeContainer.setVisibility(View.GONE);
				mainContainer.setVisibility(View.GONE);
				adContainer.setVisibility(View.GONE);
				chk_line_image.setVisibility(View.GONE);

				requestFacebook = "Y";
				loadAdlib();
			}

			@Override public void onLoggingImpression(Ad ad) {}
		});

	}

	/**
	 * Builds a new native banner ad for the given placement and shows its layout before loading.
	 * On error it hides everything and falls back to the Google banner, whose own failure
	 * continues down the same chain.
	 */
	private void loadFacebookNative(String receiveID) { // 페북 네이티브 배너 로딩 메소드
		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.GONE);
		nativeAdLayout.setVisibility(View.VISIBLE);
		adView.setVisibility(View.GONE);
		chk_line_image.setVisibility(View.GONE);

		nativeBannerAd = new NativeBannerAd(context, receiveID);

		nativeBannerAd.setAdListener(new NativeAdListener() {

			@Override
			public void onMediaDownloaded(Ad ad) {
				// Native ad finished downloading all assets
				Log.e("check", "Native ad finished downloading all assets.");
			}

			@Override
			public void onError(Ad ad, AdError adError) {

				Log.e("check", "Native ad failed to load: " + adError.getErrorMessage());

				mainContainer.setVisibility(View.GONE);
				adContainer.setVisibility(View.GONE);
				nativeAdLayout.setVisibility(View.GONE);
				adView.setVisibility(View.GONE);
				chk_line_image.setVisibility(View.GONE);

				getGoogleBanner2();
			}

			@Override
			public void onAdLoaded(Ad ad) {
				Log.e("check", "Native ad is loaded and ready to be displayed!");
				// Ignores load callbacks for an ad object other than the one currently held, such
				// as one from an earlier request, so only the latest ad is inflated.
				if (nativeBannerAd == null || nativeBannerAd != ad) {

					return;
				}

				mainContainer.setVisibility(View.GONE);
				adContainer.setVisibility(View.GONE);
				nativeAdLayout.setVisibility(View.VISIBLE);
				adView.setVisibility(View.GONE);
				chk_line_image.setVisibility(View.GONE);

				inflateAd(nativeBannerAd);
			}

			@Override
			public void onAdClicked(Ad ad) {
				Log.d("check", "Native ad clicked!");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				Log.d("check", "Native ad impression logged!");
			}
		});

		nativeBannerAd.loadAd();

	}

	/**
	 * Unregisters the ad's previous views first so it can be bound again. It inflates the ad row
	 * without attaching, adds it to the native layout and fills the texts. Only the title and
	 * call-to-action button are registered as clickable, together with the icon view.
	 */
	private void inflateAd(NativeBannerAd nativeBannerAd) {

		nativeBannerAd.unregisterView();
		Log.e("check", "inflateAd 왔음!!!");

		// Add the Ad view into the ad container.
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflate the Ad view.
		adViewNatvie = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
		nativeAdLayout.addView(adViewNatvie);

		// Add the AdOptionsView
		RelativeLayout adChoicesContainer = adViewNatvie.findViewById(R.id.ad_choices_container);

		AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, nativeAdLayout);
		// Empties the choices container so at most one options view is shown, at index 0.
		adChoicesContainer.removeAllViews();
		adChoicesContainer.addView(adOptionsView, 0);

		// Create native UI using the ad metadata.
		TextView nativeAdTitle = adViewNatvie.findViewById(R.id.native_ad_title);
		TextView nativeAdSocialContext = adViewNatvie.findViewById(R.id.native_ad_social_context);
		TextView sponsoredLabel = adViewNatvie.findViewById(R.id.native_ad_sponsored_label);
		AdIconView nativeAdIconView = adViewNatvie.findViewById(R.id.native_icon_view);
		Button nativeAdCallToAction = adViewNatvie.findViewById(R.id.native_ad_call_to_action);

		// Set the Text.
		nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
		// INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
		// when an ad has no call to action.
		nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
		nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
		sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

		// Register the Title and CTA button to listen for clicks.
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);
		nativeBannerAd.registerViewForInteraction(adViewNatvie, nativeAdIconView, clickableViews);

	}

	/**
	 * Hides the other ad views, shows the Adlib container and binds a new manager to it with test
	 * mode off; this source is the end of the failure chain and has no fallback here.
	 */
	private void loadAdlib() { // 매체배너 로딩
		adView.setVisibility(View.GONE);
		nativeContainer.setVisibility(View.GONE);
		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.GONE);
		chk_line_image.setVisibility(View.GONE);
		adViewVg.setVisibility(View.VISIBLE);

		AdlibManager adlibManager = new AdlibManager(Value.ADLIB_BANNER_1);
		adlibManager.onCreate(getActivity());
		adlibManager.setAdlibTestMode(false);

		adlibManager.bindAdsContainer(adViewVg);

	}

	private InputMethodManager imm;

	/**
	 * true hides the keyboard from the search field's window, false asks for it implicitly; the
	 * flag is kept in isToggle.
	 */
	protected void toggleSearch(boolean reset) {
		if (reset) {
			Log.v("toggle", " toggleSearch   true ::: hide search bar");
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
		} else {
			Log.v("toggle", " toggleSearch   false ::: show search bar");
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(mSearchText, InputMethodManager.SHOW_IMPLICIT);
		}
		isToggle = reset;
	}

	private HashMap<String, String> selectedItem;
	/**
	 * SimpleAdapter mapping: each favorite map's "favorite" value goes into the row's text1 view.
	 */
	private String[] from = { "favorite" };
	private int[] to = { android.R.id.text1 };
	private SimpleAdapter adapter2;

	/**
	 * Appends the current search string to the shared favorites with no duplicate check, so
	 * repeating a search lists it twice. It then persists the whole list under the key "favorite"
	 * and rebuilds the autocomplete adapter.
	 */
	private void addFavoriteList() {

		HashMap<String, String> newFavorite = new HashMap<String, String>();
		newFavorite.put("favorite", C.SEARCH_STR);
		C.FAVORITES.add(newFavorite);

		Utils.writeList(getActivity(), C.FAVORITES, "favorite");
		adapter2 = new SimpleAdapter(getActivity().getBaseContext(), C.FAVORITES, R.layout.simple_list_item_2, from, to);

		mSearchText.setAdapter(adapter2);
	}

	private boolean isToggle = false;
	private ProgressHUD mProgressHud;

	/**
	 * Posted through the Handler created in onPreExecute on the UI thread, so the adapter refresh
	 * runs on that thread rather than on the loader thread.
	 */
	private Runnable doUpdateGUI = new Runnable() {
		public void run() {
			Log.d("check", "doUpdateGUI..1");
			updateGUI();

		}
	};

	private void updateGUI() {
		Log.d("check", "updateGUI");

		la.notifyDataSetChanged();

	}

	/**
	 * Parses the response into aryItem and then queues the list refresh.
	 */
	private void threadProcessing() {

		DomParser(url, newAdd);

		handler.post(doUpdateGUI);

	}

	// 카운트를 1 올려 "search_cnt2"에 저장하고 반환
	public int cntSet(int cnt) {

		SharedPreferences settings = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();

		int searchCnt2 = cnt + 1;

		prefEditor.putInt("search_cnt2", searchCnt2);
		prefEditor.commit();

		return searchCnt2;

	}

	/**
	 * The URL is rebuilt from gubun and page rather than taken from addr. For "3", page 1 appends
	 * "1" to the page query. Otherwise the monthly endpoint without parameters is used.
	 */
	private void DomParser(String addr, String newAdd) {
		URL nURL = null;

		if (gubun.equals("3")) {// 금영
			url = "https://karaoke.example/app/karaoke_book/kumyoung_search_hitsong.php?page=";
			url = url + Integer.toString(page);

		} else {// 태진
			url = "https://karaoke.example/app/karaoke_book/tjmedia_song_monthPopular.php";

		}

		Log.e("check", "New1-url:" + url);

		try {

			nURL = new URL(url);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		HttpURLConnection conn = null;
		try {

			conn = (HttpURLConnection) nURL.openConnection();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (conn != null) {
			// 10-second connect limit, and no cached response so each load reads fresh data.
			conn.setConnectTimeout(10000);
			conn.setUseCaches(false);
			// Stays 0 when getResponseCode throws, which is not HTTP_OK, so a connection failure
			// goes to the relaunch branch.
			int responseCode = 0;
			try {

				responseCode = conn.getResponseCode();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream in = null;
				try {

					in = conn.getInputStream();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// 외부 엔티티/DOCTYPE 처리 차단 (지원되지 않는 파서는 무시)
				try {
					// Refuses documents with a DOCTYPE declaration; a parser that lacks the
					// feature raises a configuration error, which is ignored so parsing still goes
					// ahead.
					dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException e1) {
				}
				dbf.setExpandEntityReferences(false);
				DocumentBuilder db = null;
				try {

					db = dbf.newDocumentBuilder();
				} catch (ParserConfigurationException e1) {
					e1.printStackTrace();
				}
				Document dom = null;
				try {

					dom = db.parse(in);
				} catch (SAXException e1) {
					e1.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// A response that could not be opened or parsed has no elements, so it takes the
				// no-result branch below back to MainActivity.
				Element docEle = dom == null ? null : dom.getDocumentElement();

				// 리스트 아이템(map) 생성
				if (newAdd.equals("new")) {
					// A "new" load drops all shown rows and the last page count; any other mode
					// keeps aryItem so the new page is appended after it.
					aryGeneral.clear();
					aryItem.clear();
					add_cnt = 0;
				} else {
					aryGeneral.clear();
				}

				NodeList nl = docEle == null ? null : docEle.getElementsByTagName("element");
				if (nl != null && nl.getLength() > 0) {
					for (int i = 0; i < nl.getLength(); i++) {

						Element entry = (Element) nl.item(i);

						// Reads the first bunho, title, singer and book child of each element; a
						// missing tag yields null here and later an empty string.
						Element songNoData = (Element) entry.getElementsByTagName("bunho").item(0);

						Element songTitleData = (Element) entry.getElementsByTagName("title").item(0);

						Element singerData = (Element) entry.getElementsByTagName("singer").item(0);

						Element gasaData = (Element) entry.getElementsByTagName("book").item(0);

						String songNoDataStr = "";
						try {
							if (songNoData != null) {
								// An element with no text has no first child; the resulting
								// exception is caught and the value stays empty, so the row is
								// still added.
								songNoDataStr = songNoData.getFirstChild().getNodeValue();

							} else {
								songNoDataStr = "";
							}
						} catch (Exception e) {
						}

						String songTitleDataStr = "";
						try {
							if (songTitleData != null) {
								songTitleDataStr = songTitleData.getFirstChild().getNodeValue();

							} else {
								songTitleDataStr = "";
							}
						} catch (Exception e) {
						}

						String singerDataStr = "";
						try {
							if (singerData != null) {
								singerDataStr = singerData.getFirstChild().getNodeValue();

							} else {
								singerDataStr = "";
							}
						} catch (Exception e) {
						}
						String gasaDataStr = "";
						try {
							if (gasaData != null) {
								gasaDataStr = gasaData.getFirstChild().getNodeValue();

							} else {
								gasaDataStr = "";
							}
						} catch (Exception e) {
						}

						Icon01sub01Item d = new Icon01sub01Item(songNoDataStr, songTitleDataStr, singerDataStr, gasaDataStr);
						aryGeneral.add(d);

					}
				} else {// 검색 결과값이 없는경우 재실행
					// With no rows, MainActivity is brought back to the top, with menu_move set to
					// 2 for gubun "3" or 6 otherwise and connYN_KY2 set to "N". aryGeneral is
					// already empty, so nothing is appended afterwards.
					Intent i = new Intent(getActivity(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					if (gubun.equals("3")) {// 금영
						MainActivity.menu_move = 2;
					} else {
						MainActivity.menu_move = 6;// 태진
					}

					MainActivity.connYN_KY2 = "N";

					getActivity().startActivity(i);
				}
			} else {// 접속 실패시 재실행
				aryGeneral.clear(); // so the previous response is not appended again
				Intent i = new Intent(getActivity(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				if (gubun.equals("3")) {// 금영
					MainActivity.menu_move = 2;
				} else {
					MainActivity.menu_move = 6;// 태진
				}

				MainActivity.connYN_KY2 = "N";

				getActivity().startActivity(i);
			}
			conn.disconnect(); // Stream Close

			// Wraps each parsed row as a list item with the shared icon and button drawables,
			// appending after any rows kept from earlier loads.
			for (int j = 0; j < aryGeneral.size(); j++) {
				Icon01sub01Item a = aryGeneral.get(j);
				aryItem.add(new ListItem2(intLinstIcon, a.getSongNo(), a.getSongTitle(), a.getSinger(), a.getGasa(), intListButton));
			}

			Log.d("check", "HTMLParsing4-끝");
			add_cnt = aryGeneral.size();
			Log.d("check", "add_cnt: " + add_cnt);

			if (newAdd.equals("add")) {

				// A page with fewer than 20 rows is taken as the last, so the load-more footer is
				// removed. With 20 or more it is added only when no footer is attached, which
				// keeps it from appearing twice. For example, 7 rows remove it and 20 keep it.
				if (add_cnt < 20) {
					lv.removeFooterView(btnLoadMore); // 버튼 떼기
				} else {
					if (lv.getFooterViewsCount() < 1) {
						lv.addFooterView(btnLoadMore); // 버튼 붙이기

					}
				}

				// The HUD may be gone or tied to a destroyed activity after a rotation, so any
				// failure while cancelling it is ignored.
				try {
					if (mProgressHud.isShowing())
						mProgressHud.cancel();

				} catch (Exception e) {
				}// 핸드폰회전시 오류처리

			}
		}

	}

	/**
	 * Runs the load off the UI thread. The Handler is created in onPreExecute, so it exists before
	 * threadProcessing posts to it.
	 */
	class GetXmlAsync extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.d("check", "onPreExecute-1");

			Log.d("check", "onPreExecute-1-2");
			mProgressHud = ProgressHUD.show(getActivity(), "Loading...", true, true, null);
			handler = new Handler();
		}

		@Override
		protected Void doInBackground(String... aurl) {
			try {
				// Waits half a second before loading; an exception here or while parsing is
				// printed and the task still completes with no new rows.
				Thread.sleep(500);
				Log.d("check", "doInBackground-1");
				threadProcessing();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... unsued) {
		}

		/** -- Gets called after the data is loaded -- **/
		@Override
		protected void onPostExecute(Void unsued) {
			Log.d("check", "onPostExecute-1");

			Log.d("check", "onPostExecute-2");

			try {
				// Cancelled in a try because the HUD may no longer be attached to a live window.
				if (mProgressHud.isShowing()) {
					mProgressHud.cancel();
				}
			} catch (Exception e) {
			}

			Log.d("check", "onPostExecute-3");
			handler = new Handler();
			Log.d("check", "onPostExecute-4");
			Log.d("check", "add_cnt: " + add_cnt);

			// Rebinds the adapter on every completed load, then refreshes it with the rows now in
			// aryItem.
			lv.setAdapter(la); // ListView 객체에 ListAdapterNew2 객체 연결

			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			Log.d("check", "onPostExecute-5");

			la.notifyDataSetChanged();

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

	}



	/**
	 * Asks for confirmation; the positive button finishes the host activity, and the negative
	 * button only closes the dialog.
	 */
	public void onBackPressed() {

		Log.d("check", "초기화면 백키..1");

		new AlertDialog.Builder(getActivity()).setTitle("종료하시겠습니까?").setPositiveButton("확인", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				getActivity().finish();

			}

		}).setNegativeButton("취소", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

			}

		}).show();

	}



	/**
	 * true shows the keyboard for the given field; false hides it using the window token of
	 * mSearchText, not of the field passed in.
	 */
	public void softKeyBoardControl(EditText et, Boolean b) {

		if (b) {// 키보드 보이기
			InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
		} else { // 키보드 감추기

			InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);

		}

	}

}
