/*
 * Shows the list of songs released in a chosen month by fetching a web page, stripping its HTML
 * table into song rows and binding them to a ListView, with ad banners around the list.
 * onCreateView works out the current and two previous year-months, labels three buttons with them
 * and starts a GetXmlAsync load for the current month. Each button or search press sets yyyymm and
 * newAdd and starts a fresh GetXmlAsync. Its background step runs HTMLParsing4, which refills
 * aryGeneral and, on the UI thread, aryItem behind the adapter. A Facebook native banner is
 * requested first; if it fails, an AdMob banner is loaded instead.
 */
package com.jalsavio.android.searchsong;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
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

import com.actionbarsherlock.app.SherlockFragment;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalsavio.android.item.AddressItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

@SuppressWarnings("unused")
public class ListViewSearchSong4 extends SherlockFragment {

	// 애드몹 네이티브 광고 단위 ID
	public static final String ADMOB_NATIVE_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";
	public static final String ADMOB_NATIVE_UNIT_ID2 = "ca-app-pub-0000000000000000/0000000002";
	
	public static ClipboardManager clipboard;	// 클립보드
	public static KakaoLink kakaoLink;
	public static String strAppId; 
	public static String strAppVer;
	public static int kakao_name;
	
	static EditText et;
    /**
     * Static, so every instance of this fragment shares it. HTMLParsing4 clears it on a "new" load
     * and appends parsed rows from the background thread; aryItem is then rebuilt from it on the
     * UI thread.
     */
    static ArrayList<Icon01sub01Item> aryGeneral = new ArrayList<Icon01sub01Item>();
    static String strTitle = "";
	static int intBackground = R.drawable.back_for_waiting;
	static int intLinstIcon = R.drawable.icon01_list_icon;
	static int intListButton = R.drawable.icon01_list_button;
	static int searchItem = 0;
	static String sch_sel = "2";
	public static Button share = null;
    
	/**
	 * Adapter over aryItem; HTMLParsing4 changes that list on the UI thread, and onPostExecute
	 * attaches the adapter to lv.
	 */
	ListAdapter6 la;
    private List<AddressItem> addressItems;
	private SimpleAdapter adapter2;
	private String[] from = {"favorite"};
	private int[] to = {android.R.id.text1};
	
    private ListView addressListView;
    private ProgressHUD mProgressHud;

	ListView lv;
	ProgressBar progressbar;
	ImageView searchImage;
	
	ProgressDialog dialog;
	ProgressDialog dialog2;
	String total_cnt;
	
	String url;
	View v;

	Button btnHome;
	TextView txtTotal;
	
	int row_cnt;
	int page_cnt = 0;

	private LinearLayout mSearchBar;
    private CustomAutoCompleteTextView mSearchText;
    private Button mSearchButton;
    Button yymm1_button;
    Button yymm2_button;
    Button yymm3_button;
    
    String yyyymm1;
    String yyyymm2;
    
    
	/** 광고 영역 */
	LinearLayout mainContainer;
	LinearLayout nativeContainer;
	LinearLayout adContainer;
	AdView adView;	
	com.facebook.ads.AdView adViewF;
	
	private NativeAdLayout nativeAdLayout;
    private NativeBannerAd nativeBannerAd;
    private LinearLayout adViewNatvie;
	    
    
	@SuppressWarnings("deprecation")
	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		v = inflater.inflate(R.layout.show_list_search22, container, false);
		// Installs a thread policy whose only setting is permitNetwork; the page fetch itself runs
		// in GetXmlAsync.doInBackground.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitNetwork().build());

		progressbar = (ProgressBar) v.findViewById(R.id.show_list_search_progressbar);
		// Static context read by getDisplay and by the Facebook ad code, so it must be set before
		// getDisplay is called a few lines below.
		context = getActivity().getBaseContext();
		
		Log.e("check", "ListViewSearchSong4 TJ최신곡 옛날버전왔어~");
		
    	pm = getActivity().getPackageManager();
    	kakao_name = PackageManager.GET_META_DATA;
    	// KakaoLink instance 생성 
   		kakaoLink = KakaoLink.getLink(getActivity().getApplicationContext());
   		strAppId = getActivity().getPackageName(); 
   		// If the package lookup fails, strAppVer keeps its previous value, which is null on the
   		// first run.
   		try {
   			strAppVer = getActivity().getPackageManager()
   					.getPackageInfo(getActivity().getPackageName(), 0).versionName;
   		} catch (PackageManager.NameNotFoundException e2) {
   			e2.printStackTrace();
   		} 

		url = "http://m.tjmedia.co.kr/tjsong/song_monthNew.asp";
		clipboard = (ClipboardManager) this.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		Log.d("check", "여기-0");

		strTitle = "노래방 번호조회";
		
		imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		
		adView = (AdView) v.findViewById(R.id.mainLayout);
		nativeContainer = (LinearLayout) v.findViewById(R.id.adView);
		
		// 페이스북 배너광고
		double disHW = getDisplay();
		Log.e("check", "disHW: " + disHW);
		// The banner view is created and attached to banner_container here; requesting an ad for
		// it is done in loadFacebookBanner.
		adViewF = new com.facebook.ads.AdView(getActivity(),
				"YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
		adContainer = (LinearLayout) v.findViewById(R.id.banner_container);
		adContainer.addView(adViewF);

		// 페이스북 네이티브배너광고
		mainContainer = (LinearLayout) v.findViewById(R.id.native_container);
		nativeAdLayout = (NativeAdLayout) v.findViewById(R.id.native_banner_ad_container);	
		Log.e("check", "disHW: " + disHW);
		// Starts the native banner request; its error callback hides the Facebook views and falls
		// back to the AdMob banner.
		loadFacebookNative(Value.FACEBOOK_NATIVE_UNIT_ID2);
		
		
		lv = (ListView) v.findViewById(R.id.show_list_search);
		searchImage = (ImageView) v.findViewById(R.id.show_list_search_image);
		Log.d("check", "여기-1");
		btnLoadMore = new Button(getActivity());
		btnLoadMore.setText("검색결과 더보기");
		btnLoadMore.setVisibility(View.GONE);
				
		txtTotal = new TextView(getActivity());
		txtTotal.setTextSize(14);
		String strColor = "#B10B4D";
		txtTotal.setTextColor(Color.parseColor(strColor));
		
		// Built over aryItem, which stays empty until the first load finishes.
		la = new ListAdapter6(getActivity(), R.layout.show_list_cell_subtitle_old, aryItem);
		
		yymm1_button = (Button) v.findViewById(R.id.yymm_1);	
		yymm2_button = (Button) v.findViewById(R.id.yymm_2);		
		yymm3_button = (Button) v.findViewById(R.id.yymm_3);
		
        // Calendar.MONTH is zero-based, so MONTH+1 is the current month, MONTH itself is the
        // previous month's number and MONTH-1 the one before. In April, MONTH is 3, giving 4, 3
        // and 2.
        final Calendar cal = Calendar.getInstance();
    	Log.d("check", "HTMLParsing-page: " + page);
    	int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int month_before = cal.get(Calendar.MONTH);
        int month_before2 = cal.get(Calendar.MONTH) - 1;
		
        String mm;
		// Pads to two digits, e.g. 7 becomes "07", so each yyyymm string is always six characters.
		if (month<10) {
			mm = "0"+Integer.toString(month);
		} else {
			mm = Integer.toString(month);
		}		
		// 전월이 0이면 전년도 12월
		int year2;
		// In January, MONTH is 0, so the previous month becomes December of the previous year.
		if (month_before==0) {
			year2 = year - 1;
			month_before = 12;
		} else {
			year2 = year;
		}
		String mm_before;
		if (month_before<10) {
			mm_before = "0"+Integer.toString(month_before);
		} else {
			mm_before = Integer.toString(month_before);
		}
		// 전전월이 0 이하이면 전년도
		int year3;
		// In February, month_before2 is 0 and becomes December of the previous year. In January,
		// it is -1; month_before was already set to 12, so it becomes 11, again in the previous
		// year.
		if (month_before2==0) {
			year3 = year - 1;
			month_before2 = 12;
		} else if (month_before2<0) {
			year3 = year - 1;
			month_before2 = month_before - 1;
		} else {
			year3 = year;
		}
		String mm_before2;
		if (month_before2<10) {
			mm_before2 = "0"+Integer.toString(month_before2);
		} else {
			mm_before2 = Integer.toString(month_before2);
		}
		
		// Six-character year+month keys; HTMLParsing4 splits them at index 4 into the YY and MM
		// query parameters.
		final String yyyymm1 = Integer.toString(year) + mm;
		final String yyyymm2 = Integer.toString(year2) + mm_before;
		final String yyyymm3 = Integer.toString(year3) + mm_before2;

		Log.d("check", "yyyymm1: " + yyyymm1);
		Log.d("check", "yyyymm2: " + yyyymm2);
		Log.d("check", "yyyymm3: " + yyyymm3);
		
		// Holds only the current and previous month keys, not the third.
		arraylist = new ArrayList<String>();
		arraylist.add(yyyymm1);
		arraylist.add(yyyymm2);
		
		Log.d("check", "arraylist-1: " + arraylist.get(0));
	
		// Button labels use the same year and month parts, joined with the Korean year and month
		// suffixes.
		String b_yyyymm1 = Integer.toString(year) + "년" + mm + "월";
		String b_yyyymm2 = Integer.toString(year2) + "년" + mm_before + "월";
		String b_yyyymm3 = Integer.toString(year3) + "년" + mm_before2 + "월";
			
		yymm1_button.setText(b_yyyymm1);
		yymm2_button.setText(b_yyyymm2);
		yymm3_button.setText(b_yyyymm3);
		
		// Each month button marks itself gray and the other two dimgray, then starts a fresh load
		// with newAdd "new" so the list is cleared. A new GetXmlAsync is created each time because
		// an AsyncTask instance can only be executed once.
		yymm1_button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				newAdd = "new";
				page = 1;
				yyyymm = yyyymm1;
  				yymm1_button.setBackgroundColor(getResources().getColor(R.color.gray));
				yymm2_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
                yymm3_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				getXmlAsync = new GetXmlAsync();
				getXmlAsync.execute();				
			}
		});	
		
		yymm2_button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				newAdd = "new";
				page = 1;
				yyyymm = yyyymm2;
				yymm2_button.setBackgroundColor(getResources().getColor(R.color.gray));
				yymm1_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
                yymm3_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				getXmlAsync = new GetXmlAsync();
				getXmlAsync.execute();				
			}
		});	
		
		yymm3_button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				newAdd = "new";
				page = 1;
				yyyymm = yyyymm3;
                yymm3_button.setBackgroundColor(getResources().getColor(R.color.gray));
				yymm1_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				yymm2_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				getXmlAsync = new GetXmlAsync();
				getXmlAsync.execute();				
			}
		});	
				
		
		// First load uses the current month; the button colours are left as the layout set them
		// until a button is pressed.
		yyyymm = yyyymm1;
		newAdd = "new";
		page = 1;
		getXmlAsync = new GetXmlAsync();
		getXmlAsync.execute();
		
		Log.d("check", "흠..5");

		mSearchButton = (Button) v.findViewById(R.id.show_list_search_button);
		Log.d("check", "여기-6-2");
		// DST_IN keeps the background's pixels only where the gray filter colour has alpha,
		// tinting the button's transparency.
		mSearchButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.DST_IN);
		Log.d("check", "여기-6-3");
		
		// Reloads the month currently in yyyymm from scratch.
		mSearchButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				newAdd = "new";
				page = 1;
				getXmlAsync = new GetXmlAsync();
				getXmlAsync.execute();
			}
		});	
		
        
		Log.d("check", "여기-2");
		Log.d("check", "여기-8");
		
		return v;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);

    }
    
	/** 페이스북 배너광고 로드. 실패하면 백업 ID로 한번 더 시도 */  
	private void loadFacebookBanner(final String receiveID) {
		// Shows the banner container and hides the native one before loading. On an error it
		// retries once with the backup ID; an error on the backup ID hides the banner container,
		// so there is no further retry.
		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.VISIBLE);
		adViewF.loadAd();
		
		adViewF.setAdListener(new AdListener() {

			@Override
			public void onError(Ad ad, AdError adError) {
				Log.e("check", "페이스북광고 Error: " + adError.getErrorMessage());
				if (!receiveID.equals("YOUR_FB_BANNER_PLACEMENT_ID_BACKUP")) {
					Log.e("check", "페이스북광고 Error: 재실행..");
					loadFacebookBanner("YOUR_FB_BANNER_PLACEMENT_ID_BACKUP");	
				} else {
					adContainer.setVisibility(View.GONE);
				}
			}

			@Override
			public void onAdLoaded(Ad arg0) {
				Log.e("check", "페이스북광고 로드성공");

			}

			@Override
			public void onAdClicked(Ad ad) {}

			@Override
			public void onLoggingImpression(Ad ad) {}			

		});
	}
	
	/** 페이스북 네이티브 배너광고. 실패하면 애드몹 배너로 대체 */
    private void loadFacebookNative(final String receiveID) {
		// Hides every other ad container and shows only the native layout while the request runs.
		// Each call replaces the nativeBannerAd field, which onAdLoaded uses to ignore callbacks
		// from an older request.
		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.GONE);
		nativeAdLayout.setVisibility(View.VISIBLE);
		adView.setVisibility(View.GONE);
    	
		nativeBannerAd = new NativeBannerAd(context, receiveID);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("check", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("check", "Native ad failed to load: " + adError.getErrorMessage());
				// On failure, all Facebook containers and the AdMob view are hidden, and then
				// getGoogleBanner2 loads into the AdMob view.
				mainContainer.setVisibility(View.GONE);
				adContainer.setVisibility(View.GONE);
				nativeAdLayout.setVisibility(View.GONE);
				adView.setVisibility(View.GONE);
				getGoogleBanner2();
				
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.e("check", "Native ad is loaded and ready to be displayed!");
                // 현재 요청한 광고인지 확인
                
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                
        		mainContainer.setVisibility(View.GONE);
        		adContainer.setVisibility(View.GONE);
        		nativeAdLayout.setVisibility(View.VISIBLE);
        		adView.setVisibility(View.GONE);
        		
                
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d("check", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d("check", "Native ad impression logged!");
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();
    }
    
    /**
     * Fills the native banner layout from the loaded ad's metadata and registers which views react
     * to clicks.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();
        
        Log.e("check", "inflateAd 왔음!!!");

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view.
        adViewNatvie = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adViewNatvie);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = (RelativeLayout) adViewNatvie.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = (TextView) adViewNatvie.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) adViewNatvie.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) adViewNatvie.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = (AdIconView) adViewNatvie.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) adViewNatvie.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and call-to-action button are clickable; the icon view is passed
        // separately as the ad's icon.
        nativeBannerAd.registerViewForInteraction(
        		adViewNatvie,
        		nativeAdIconView,
                clickableViews);
        
    }

	/**
	 * Loads a standard AdMob banner into the mainLayout view; the local adView refers to the same
	 * view as the field, looked up again.
	 */
	private void getGoogleBanner2() {

    	AdView adView = (AdView) v.findViewById(R.id.mainLayout);
		final AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID")
				.build();
		adView.loadAd(adRequest);		
	}
    
    /** 화면 세로/가로 비율(소수점 둘째자리까지) */
    public static Context context;
    /**
     * Returns height/width rounded to two decimals: 1920/1080 = 1.7777…, times 100 rounds to 178,
     * giving 1.78. It reads the static context, so it fails if that is not yet set.
     */
    public static double getDisplay() {
    	DisplayMetrics metrics = context.getResources().getDisplayMetrics();

    	double width = metrics.widthPixels;      //가로 픽셀수
    	double height = metrics.heightPixels;	  //세로 픽셀수 
    	Log.e("check", "width: " + width);
    	Log.e("check", "height: " + height);
		double imsi_hw = height/width;
		Log.e("check", "imsi_hw: " + imsi_hw);
		double ratio = Math.round(imsi_hw*100)/100.0;
    	return ratio;
    }
	
    /** 검색창 열림/닫힘에 따라 소프트키보드 제어 */
    private boolean isToggle = false;
    
    /**
     * reset=true hides the soft keyboard from mSearchText's window, and false asks for it to be
     * shown; isToggle then records the last request.
     */
    protected void toggleSearch(boolean reset) {

        if (reset) {
            // hide the search
            Log.v("searchbar", " toggleSearch   true ::: hide search bar");
        	InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        	imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);

        } else {
            // show search bar
        	Log.v("searchbar", " toggleSearch   false ::: show search bar");
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mSearchText, InputMethodManager.SHOW_IMPLICIT);
        }

        isToggle = reset;
    }
    
    /** 자동완성 검색창에 즐겨찾기 추가 */
    private int searchCnt;
	@SuppressWarnings("unchecked")
	private void addFavoriteList() {
		// Wraps C.SEARCH_STR in a one-entry map under the key "favorite", which the from/to arrays
		// bind to android.R.id.text1. The whole list is written out with Utils.writeList, and a
		// new adapter is set so the suggestions include the new entry.
		HashMap<String, String> newFavorite = new HashMap<String, String>();
		newFavorite.put("favorite", C.SEARCH_STR);
		C.FAVORITES.add(newFavorite);
		
		// 즐겨찾기 목록을 파일에 쓰기 
		Utils.writeList(getActivity(), C.FAVORITES, "favorite");

		adapter2 = new SimpleAdapter(getActivity().getBaseContext(),
				C.FAVORITES, R.layout.simple_list_item_2, from, to);
		
		mSearchText.setAdapter(adapter2);		
	}	
    
	/**
	 * Posted through handler after parsing so that notifyDataSetChanged runs on the main thread.
	 */
	private Runnable doUpdateGUI = new Runnable() {
		@Override
		public void run() {
			Log.d("check", "doUpdateGUI..1");
			updateGUI();
		}
	};  
    
	Handler handler;
	private GetXmlAsync getXmlAsync;
	
	private void updateGUI() {
    	Log.d("check", "updateGUI");
    	la.notifyDataSetChanged();
	}
    
	/**
	 * Runs inside doInBackground. handler was created in onPreExecute on the main thread, so the
	 * posted doUpdateGUI runs there and not on the worker.
	 */
	private void threadProcessing() {
    	
    	HTMLParsing4(searchCnt, newAdd);
    	handler.post(doUpdateGUI);
    	
    }

	@SuppressWarnings("deprecation")
	public int cntSet(int cnt) {
		SharedPreferences settings = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		cnt = cnt + 1;
		prefEditor.putInt("search_cnt2", cnt);
		prefEditor.commit();
		
		return cnt;	
	}
	
	Button kakao_btn = null;
	Button facebook_btn = null;
	Button share_btn = null;
	
	ArrayList<String> arraylist;
	private HashMap<String, String> selectedItem;
    private String newAdd;
    
	String webUrl;
	private String sendResult = "";
	String gubun;
	String yyyymm;
	int add_cnt;
	
	/**
	 * Keeps the given value in gubun.
	 */
	public ListViewSearchSong4(String gubunReceive) {
		gubun = gubunReceive;
	}
	
	/**
	 * No-argument constructor; gubun stays null.
	 */
	public ListViewSearchSong4() {}

	public static NativeAd nativeAd; 
	public static PackageManager pm;
	public static Dialog msgDialog= null;	
	public static EditText edit = null;
	
	private Source source;	
	private String HTMLStr;
	
    private InputMethodManager imm;

    /**
     * Asks for confirmation; "확인" finishes the host activity, and "취소" just closes the dialog.
     */
    public void onBackPressed() {
   	 Log.d("check", "초기화면 백키..1");
		new AlertDialog.Builder(getActivity())
        .setTitle("종료하시겠습니까?")
        .setPositiveButton("확인",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                            int which) {
                   	 getActivity().finish();
                    }
                })
        .setNegativeButton("취소",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                    }
                }).show();
   }	
    
    /**
     * Builds the query from yyyymm, downloads the page, parses the first tbody's rows into
     * Icon01sub01Item objects in aryGeneral, then rebuilds aryItem on the UI thread. add_cnt ends
     * as the number of items held, and onPostExecute uses it to detect a failed load.
     */
    private void HTMLParsing4(int sCnt, String newAdd) {

		URL nURL = null;
    	String yyyySearch;
    	String mmSearch;
    	
    	String yyyymm00 = yyyymm;
		String searchUrl;
		
		// Assumes the six-character yyyymm form, e.g. "yyyy03" gives YY "yyyy" and MM "03".
		yyyySearch = yyyymm00.substring(0, 4);
		mmSearch = yyyymm00.substring(4, 6);
		Log.d("check", "yyyySearch: " + yyyySearch);
		Log.d("check", "mmSearch: " + mmSearch);

		// TJ
		searchUrl = 
				url 
				+ "?YY=" + yyyySearch
				+ "&MM=" + mmSearch;
		
		
		Log.d("check", "searchUrl: " + searchUrl);

		try {
			nURL = new URL(searchUrl);
		} catch (MalformedURLException e2) {
			e2.printStackTrace();
		}
		
		HTMLStr = null;
		
 		//open의 리턴값은 InputStream형이다
        InputStream html = null;
        
		// Leaves add_cnt at 0 before returning, so onPostExecute treats the load as failed.
		try {
			html = nURL.openStream();
		} catch (IOException e1) {
			e1.printStackTrace();
			// Nothing is parsed; onPostExecute shows the connection alert.
			add_cnt = 0;
			return;
		}

        try {
        	// The response is decoded as UTF-8 for the Jericho parser.
        	source = new Source( new InputStreamReader( html, "UTF-8" ) );			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

        source.getAllElements("body").get(0).getContent().toString();        
        
		Log.d("check", "newAdd: " + newAdd);
        
        // A "new" load empties aryGeneral here on the worker thread and aryItem on the UI thread,
        // and resets add_cnt.
        if (newAdd.equals("new")) {
        	aryGeneral.clear();
        	getActivity().runOnUiThread(new Runnable() {
        		public void run() {
        			aryItem.clear();
        			la.notifyDataSetChanged();
        		}
        	});
        	add_cnt=0;
        }
        	
        String song_no = "";
        String song_title = "";	
        String singer = "";
        String gasa = "";

        // Only the first tbody in the page is read.
        List<Element> tbody = source.getAllElements("tbody");
        
        Element tbody1 = tbody.get(0);
		Log.d("check", "check-1...");
		
        List<Element> trs = tbody1.getAllElements("tr");
		Log.d("check", "check-2...");

		Log.d("check", "check-3...");
		
		List<Element> tds;
		
		// 첫 행은 제외
		for (int y = 1 ; y < trs.size() ; y++) {
			tds = trs.get(y).getAllElements("td");
			Log.d("check", "check-4...");
			
			// A row with no td cells still adds an item, carrying the values from the previous
			// row, or empty strings for the first one.
			if (tds.size() > 0) {
				Log.d("check", "check-5...");
				
				Element songNoData = tds.get(0);
				String songNoHtml = songNoData.getContent().toString();
				// Strips opening and closing tags with optional attributes, e.g. "<a
				// href=x>Song</a>" becomes "Song"; the text between tags is kept.
				song_no = songNoHtml.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
				
				Element songTitleData = tds.get(1);
				String songTitleHtml = songTitleData.getContent().toString();
				song_title = songTitleHtml.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
				
				Element singerData = tds.get(2);
				String singerHtml = singerData.getContent().toString();
				singer = singerHtml.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
			}
				
			String songNoDataStr = song_no;
			String songTitleDataStr = song_title;
			String singerDataStr = singer;
			String gasaDataStr = gasa;
	
			// The lyrics field is always the empty string set above.
			Icon01sub01Item songItem = new Icon01sub01Item(songNoDataStr, songTitleDataStr, singerDataStr, gasaDataStr);
			aryGeneral.add(songItem);
		}
        
		// aryItem is filled from all of aryGeneral, not only from the rows parsed in this call. It
		// changes on the UI thread.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				for ( int j = 0 ; j < aryGeneral.size() ; j++ )
				{
					Icon01sub01Item item = aryGeneral.get(j);
					aryItem.add(new ListItem2(intLinstIcon, item.getSongNo(), item.getSongTitle(), item.getSinger(), item.getGasa(), intListButton ));
				}
				la.notifyDataSetChanged();
			}
		});

		Log.d("check", "HTMLParsing4-끝");
		// Counts every item held in aryGeneral, not only those added by this call.
		add_cnt=aryGeneral.size();
		Log.d("check", "add_cnt: " + add_cnt);
    }
    
    /**
     * Rows shown by la; it is only changed inside runOnUiThread blocks.
     */
    ArrayList<ListItem2> aryItem = new ArrayList<ListItem2>();

    boolean existSearchResult;
    int page=1;

    public static int DIALOG_KAKAO = 9;
	public static int DIALOG_FACEBOOK = 10;

	Button btnLoadMore;
	
    /**
     * One load cycle: a progress dialog on the main thread, parsing on the worker thread, then the
     * result handling on the main thread.
     */
    private class GetXmlAsync extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
			Log.d("check", "onPreExecute-1");

			Log.d("check", "onPreExecute-1-2");
            // Handler is created here, on the main thread, so that threadProcessing's post reaches
            // the main thread.
            dialog = ProgressDialog.show(getActivity(), "", " Loading..\n Please Wait");
            handler = new Handler();
        }

        @Override
        protected Void doInBackground(String... aurl) {
            try {

                // Waits 500 ms before fetching.
                Thread.sleep(500);
                Log.d("check", "doInBackground-1");
                threadProcessing();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... progress) {
        }
        
        @Override
        protected void onPostExecute(Void unused) {
			Log.d("check", "onPostExecute-1");

			Log.d("check", "onPostExecute-2");

            // Closes the progress dialog opened in onPreExecute.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            
            searchImage.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
			Log.d("check", "onPostExecute-3");
            handler = new Handler();
			Log.d("check", "onPostExecute-4");

			Log.d("check", "add_cnt: " + add_cnt);
            // With no items, a dialog that cannot be cancelled reports a connection problem; its
            // confirm button finishes the activity and kills the app's process.
            if (add_cnt < 1) {    
            	// 값 개수가 0일때 
               	new AlertDialog.Builder(getActivity())
                   .setIcon(R.drawable.title_small)
                   .setTitle("알림")
                   .setMessage("접속이 원활하지 않습니다. \n인터넷 연결확인후 사용하여 주십시오")
                   .setPositiveButton("확인",
                   new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog,
                               int whichButton) {
                           getActivity().finish();
                           android.os.Process.killProcess(android.os.Process.myPid());
                       }
                   })
                   .setCancelable(false)
                   .show();

            }
			
			Log.d("check", "onPostExecute-5");
			
			// The adapter is reattached on every completed load, in single-choice mode.
			lv.setAdapter(la);
			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			la.notifyDataSetChanged();
		}

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
	
    /**
     * Shows the keyboard for the given field when visible is true; otherwise it hides it using
     * mSearchText's window token, not et's.
     */
    public void softKeyBoardControl(EditText et, Boolean visible) {

    	if(visible) {
             InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
             imm.showSoftInput(et,InputMethodManager .SHOW_IMPLICIT);   
        }
    	else {
             InputMethodManager mgr = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
             mgr.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
        }
   }
	    
}
