/*
 * Fragment that downloads one ranking web page, parses its table into song rows and shows them in
 * a list, while filling an ad slot chosen at random. onCreateView wires the views and stores the
 * context and package data in static fields, picks an ad path, then starts GetXmlAsync.
 * GetXmlAsync runs threadProcessing on a worker thread; that calls HTMLParsing4, which fills the
 * shared aryGeneral and aryItem lists. onPostExecute then binds the ListAdapter55 to the list. Ad
 * loading falls back: when a native banner or Audience Network banner fails, getGoogleBanner2
 * shows the AdMob view instead.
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
import java.util.HashMap;
import java.util.List;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

public class ListViewSearchSong5 extends SherlockFragment {
	
	public static PackageManager pm;
	public static ClipboardManager clipboard;
	
	private HashMap<String,String> selectedItem;
	
	/**
	 * Created in onPreExecute on the UI thread, so the Runnable that threadProcessing posts from
	 * the worker thread runs updateGUI on the UI thread.
	 */
	Handler handler;	
	/**
	 * Jericho parse tree of the downloaded page; HTMLParsing4 replaces it on every call.
	 */
	private Source source;
	private ProgressHUD mProgressHud;

	LinearLayout mainContainer; // 배너를 가리기 위한  컨테이너
    LinearLayout adContainer;  // 페이스북 배너 붙일 컨테이너
    LinearLayout nativeContainer; // 구글 배너 붙일 컨테이너
	
	/*
	 * declaring GoogleAdmob
	 */
    AdView adView;

    public static final String ADMOB_NATIVE_UNIT_ID = "ADMOB_NATIVE_UNIT_ID_PLACEHOLDER";
    public static final String ADMOB_NATIVE_UNIT_ID2 = "ADMOB_NATIVE_UNIT_ID2_PLACEHOLDER";
        
      
    /*
	 * declaring FacebookAdmob
	 */
    com.facebook.ads.AdView adViewF;
    
       
	private NativeBannerAd nativeBannerAd;
	private NativeAdLayout nativeAdLayout;
	private LinearLayout adViewNatvie;
	
	public static NativeAd nativeAd;

	
	/**
	 * Set by onCreateView from the hosting activity; it is static so the static getDisplay can
	 * read it, and loadFacebookNative and inflateAd build their views with it, so those need
	 * onCreateView to have run first.
	 */
	public static Context context;
	static String strTitle = "";
	public static int kakao_name;

	static int intBackground = R.drawable.back_for_waiting;
	/**
	 * Drawable ids passed into every ListItem2 that HTMLParsing4 builds, so all rows share the
	 * same icon and button.
	 */
	static int intLinstIcon = R.drawable.icon01_list_icon;
	static int intListButton = R.drawable.icon01_list_button;

	static int searchItem = 0;

	public static KakaoLink kakaoLink;
	public static String strAppId;
	public static String strAppVer;
	static String gubun;
	String webUrl;	
	String yyyymm;
	String yyyymm1;
	String yyyymm2;
	static String sch_sel = "2";
	
	public static Button share = null;
	public static Dialog msgDialog = null;
	public static EditText edit = null;
	public static int DIALOG_KAKAO = 9;
	public static int DIALOG_FACEBOOK = 10;


	private InputMethodManager imm;
	static EditText et;

	private ListView addressListView;
	private List<AddressItem> addressItems;
	private GetXmlAsync getXmlAsync;
	
	
	private String sendResult = "";
	private LinearLayout mSearchBar;
	private CustomAutoCompleteTextView mSearchText;
	private Button mSearchButton;
	Button btnHome;
	Button kakao_btn = null;
	Button facebook_btn = null;
	Button share_btn = null;

	private SimpleAdapter adapter2;

	private String newAdd;
	
	/**
	 * Static, so every instance of this fragment shares it; HTMLParsing4 clears it only when
	 * newAdd is "new", otherwise new rows are appended.
	 */
	static ArrayList<Icon01sub01Item> aryGeneral = new ArrayList<Icon01sub01Item>();
	/**
	 * Backing list of la; it is changed on the worker thread and shown only after
	 * notifyDataSetChanged runs on the UI thread.
	 */
	ArrayList<ListItem2> aryItem = new ArrayList<ListItem2>();
	int page = 1;
	ListAdapter55 la;
	ListView lv;
	ProgressDialog dialog2;
	ProgressDialog dialog;
	ProgressBar progressbar;
	int row_cnt;
	String url;
	/**
	 * Set to the size of aryGeneral at the end of parsing; onPostExecute shows the connection
	 * alert when it is below 1.
	 */
	int add_cnt;
	Button btnLoadMore;
	boolean existSearchResult; //검색결과가 존재하는지
	ImageView searchImage;
	private int searchCnt;
	ArrayList<String> arraylist;
	String total_cnt;
	TextView txtTotal;
	
	public ListViewSearchSong5() {
	}

	/**
	 * Writes the static gubun, so the value from the most recently constructed instance is the one
	 * every instance sees.
	 */
	public ListViewSearchSong5(String gubunReceive) {
		gubun = gubunReceive;
	}
	View v;

	@Override
	@SuppressLint("ResourceAsColor")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.show_list_search_hit, container, false);
		
		// Replaces the current thread's policy with one built only with permitNetwork, so network
		// access on the UI thread is not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitNetwork().build();
		StrictMode.setThreadPolicy(policy);

		/* =============배너 광고================ */		
		
        
        progressbar = (ProgressBar) v.findViewById(R.id.show_list_search_progressbar);
        // Stored statically for getDisplay, loadFacebookNative and inflateAd.
        context = getActivity().getBaseContext();
		pm = getActivity().getPackageManager();

		// Holds the PackageManager.GET_META_DATA flag value, not a name string.
		kakao_name = PackageManager.GET_META_DATA;
		kakaoLink = KakaoLink.getLink(getActivity()
				.getApplicationContext());
		
		strAppId = getActivity().getPackageName();
		try {
			// If the package lookup throws NameNotFoundException, strAppVer keeps its earlier
			// value, which is null on first use.
			strAppVer = getActivity().getPackageManager()
					.getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		clipboard = (ClipboardManager) getActivity()
				.getSystemService(Context.CLIPBOARD_SERVICE);

		// Fixed page that HTMLParsing4 fetches; neither page nor searchCnt changes it, so every
		// load reads the same page.
		url = "http://dncenter.ikaraoke.kr/songroom/s_list.asp?S=P";
		
		
		Log.d("check", "여기-0");
		strTitle = "노래방 번호조회";
		
		imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);	

        adView = (AdView) v.findViewById(R.id.mainLayout);        
        nativeContainer = (LinearLayout) v.findViewById(R.id.adView); // 구글배너
        
        // Created and added to adContainer here, but it is only loaded when loadFacebookBanner
        // runs.
        adViewF = new com.facebook.ads.AdView(getActivity(),"YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adContainer = (LinearLayout) v.findViewById(R.id.banner_container); // 페이스북배너
        adContainer.addView(adViewF); 
        
        mainContainer = (LinearLayout) v.findViewById(R.id.native_container); // 메인컨테이너
        nativeAdLayout = (NativeAdLayout) v.findViewById(R.id.native_banner_ad_container); // 네이티브광고 레이아웃 
         
       // 임의로 배너 광고를 선택해서 뿌려줌
        int totalLine = 3;
        // Math.random() is in [0,1), so after multiplying by 3 and truncating the value is 0, 1 or
        // 2. Values 0 and 1, about two runs in three, choose the AdMob banner; 2 chooses the
        // native banner.
        int randomNum = (int) (Math.random() * totalLine);
        Log.e("check", "randomNum: "+randomNum);
         
        if(randomNum < 2) {
        	getGoogleBanner2(); // 구글배너 광고
        }  else {
        	loadFacebookNative(Value.FACEBOOK_NATIVE_UNIT_ID2);
        }                 
         
       	
        /* ===========끝 -배너 광고=================================== */

		
		lv = (ListView) v.findViewById(R.id.show_list_search);
		searchImage = (ImageView) v.findViewById(R.id.show_list_search_image);
    	
		Log.d("check", "여기-1");
		
		
		// Hidden with GONE, so it takes no space until something makes it visible.
		btnLoadMore = new Button(getActivity());
		btnLoadMore.setText("검색결과 더보기");
		btnLoadMore.setVisibility(View.GONE);
		
		txtTotal = new TextView(getActivity());
		txtTotal.setTextSize(14);		
		String strColor = "#B10B4D";
		txtTotal.setTextColor(Color.parseColor(strColor));
		
		// Built over aryItem, so parsed rows appear once notifyDataSetChanged is called.
		la = new ListAdapter55(getActivity(), R.layout.show_list_cell_subtitle_old,
				aryItem);
		
		// "new" makes HTMLParsing4 clear earlier results before adding rows.
		newAdd = "new";
		
		getXmlAsync = new GetXmlAsync();
		// onPreExecute shows the loading dialog, the worker thread parses, and onPostExecute binds
		// the adapter; the list is empty until that last step.
		getXmlAsync.execute();

		Log.d("check", "여기-2");
		return v;
	}

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/*
	 * HTML 분석
	 */
	private String HTMLStr;
	
	/**
	 * Returns height divided by width, rounded to two decimals. For example, 1920 / 1080 = 1.7777,
	 * times 100 is 177.77, which rounds to 178 and gives 1.78. The static context must already be
	 * set.
	 */
	public static double getDisplay() {

        DisplayMetrics display = context.getResources().getDisplayMetrics();
 
        double width = display.widthPixels;
        double height = display.heightPixels;
        
         Log.e("check", "width: "+width);
        Log.e("check", "height: "+height);
        
        double imsi_hw = height/width;
        Log.e("check", "imsi_hw: "+imsi_hw);
        
        double ratio = Math.round(imsi_hw * 100) / 100.0;
         
        return ratio;    
    }
	
	/**
	 * Shows only the Audience Network banner container and hides the AdMob view and main
	 * container; if that banner reports an error, getGoogleBanner2 switches to the AdMob banner.
	 */
	private void loadFacebookBanner(String receiveID) {
		adView.setVisibility(View.GONE);
        mainContainer.setVisibility(View.GONE); // 배너를 가리기 위한  컨테이너
		adContainer.setVisibility(View.VISIBLE); // 페이스북 컨테이너 붙임
		adViewF.loadAd();		
		
		adViewF.setAdListener(new AdListener() {

			@Override
			public void onError(Ad ad, AdError adError) {				
				Log.e("check", "페이스북광고 Error: " + adError.getErrorMessage());
				
				Log.e("check", "페이스북광고 Error: 재실행..");
				getGoogleBanner2();
			}

			@Override
			public void onAdLoaded(Ad ad) {			
				Log.e("check", "페이스북광고 로드성공");
				
			}

			@Override
			public void onAdClicked(Ad ad) {				
			}

			@Override
			public void onLoggingImpression(Ad ad) {				
			}
			
		});
	}

	/**
	 * Hides the banner containers and the AdMob view and shows the native layout before
	 * requesting, then builds a NativeBannerAd for receiveID, attaches the listener and calls
	 * loadAd.
	 */
	private void loadFacebookNative(String receiveID) {
        
		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.GONE); // 페이스북 & 구글 배너 컨테이너 가림
		
		nativeAdLayout.setVisibility(View.VISIBLE); // 네이티브 광고 레이아웃 보여주기
        adView.setVisibility(View.GONE); // 구글배너 가림
		
		nativeBannerAd = new NativeBannerAd(context, receiveID);
		nativeBannerAd.setAdListener(new NativeAdListener() {
			@Override
			public void onMediaDownloaded(Ad ad) {	
				Log.e("check", "Native ad finished downloading all assets.");
				
			}

			@Override
			public void onError(Ad ad, AdError error) {			
				// Native ad failed to load
				Log.e("check", "Native ad failed to load: " + error.getErrorMessage());
				
				// Hides every ad area first, so that getGoogleBanner2 then leaves only the AdMob
				// view visible.
				mainContainer.setVisibility(View.GONE);
				adContainer.setVisibility(View.GONE); // 페이스북 & 구글 배너 컨테이너 가림
				nativeAdLayout.setVisibility(View.GONE); // 네이티브 광고 레이아웃 가림
				adView.setVisibility(View.GONE); // 구글배너 가림 
				
				getGoogleBanner2(); 
			}

			@Override
			public void onAdLoaded(Ad ad) {			
				// Native ad is loaded!
				Log.e("check",  "Native ad is loaded and ready to be displayed!");

				// Only handle the ad that was requested last
				if (nativeBannerAd == null || nativeBannerAd != ad) {
					return;
				}
				
				mainContainer.setVisibility(View.GONE);
				adContainer.setVisibility(View.GONE); // 페이스북 & 구글 배너 컨테이너 가림
				nativeAdLayout.setVisibility(View.VISIBLE); // 네이티브 광고 레이아웃 보여주기
		        adView.setVisibility(View.GONE); // 구글배너 가림 
		        
				 // Passes the field, which the guard above has confirmed is the same object as the
				 // loaded ad.
				 inflateAd(nativeBannerAd); // 광고정보 load
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Native ad clicked
				Log.d("check",  "Native ad clicked!");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Native ad impression
				Log.d("check",  "Native ad impression logged!");
			}
		});


		// Request an ad
		nativeBannerAd.loadAd();
		
	}
	  
	/**
	 * Drops any earlier view registration, inflates the native banner layout without attaching it
	 * and then adds it to nativeAdLayout, fills the AdChoices slot and the text fields, and
	 * registers the title and call-to-action button as the clickable views, with the icon view
	 * passed alongside them.
	 */
	private void inflateAd(NativeBannerAd nativeBannerAd) {
	
		nativeBannerAd.unregisterView();	
		Log.e("check",  "inflateAd 왔음!!!");
		// Create native UI using the ad metadata.
		LayoutInflater inflater = LayoutInflater.from(context);
		
        // Inflate the native banner layout
		adViewNatvie = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
		nativeAdLayout.addView(adViewNatvie);
		
	     // Add the AdChoices icon
        RelativeLayout adChoicesContainer = (RelativeLayout) adViewNatvie.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, nativeAdLayout);
        // Clearing first keeps a single AdOptionsView at index 0 when this runs again.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

		 // Set the Text.
        TextView nativeAdTitle = (TextView) adViewNatvie.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) adViewNatvie.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) adViewNatvie.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = (AdIconView) adViewNatvie.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) adViewNatvie.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
        		adViewNatvie, nativeAdIconView, clickableViews);
        
        
	
	}
	
	/**
	 * When reset is true, hides the keyboard for mSearchText; when it is false, asks for it to be
	 * shown. Either way, the flag is stored in isToggle.
	 */
	protected void toggleSearch(boolean reset) {

		if (reset) {
			// hide search
			Log.v("search", " toggleSearch   true ::: hide search bar");
			
			 InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
	                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
             
		} else {
			// show search
			Log.v("search", " toggleSearch   false ::: show search bar");
			
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(mSearchText, InputMethodManager.SHOW_IMPLICIT);
		}

		isToggle = reset;
	}

	/**
	 * Maps the "favorite" key of each map in C.FAVORITES to android.R.id.text1 in each row of the
	 * SimpleAdapter.
	 */
	private String[] from = { "favorite" };
	private int[] to = { android.R.id.text1 };

	/**
	 * Appends C.SEARCH_STR under "favorite" with no duplicate check, so adding the same string
	 * twice lists it twice. It then passes the whole list to Utils.writeList and rebuilds the
	 * adapter so the autocomplete field shows the new list.
	 */
	private void addFavoriteList() {
		HashMap<String, String> newFavorite = new HashMap<String, String>();
		newFavorite.put("favorite", C.SEARCH_STR);
		C.FAVORITES.add(newFavorite);
		Utils.writeList(getActivity(), C.FAVORITES, "favorite");
		adapter2 = new SimpleAdapter(getActivity().getBaseContext(), C.FAVORITES,
				R.layout.simple_list_item_2, from, to);
		mSearchText.setAdapter(adapter2);
	}
	
	private boolean isToggle = false;
	
	int page_cnt = 0;
	
	private void updateGUI() {
		
		Log.d("check", "updateGUI");	
		
		la.notifyDataSetChanged();	
	}

	/**
	 * Posted through handler from the worker thread, so the adapter is notified on the UI thread.
	 */
	private Runnable doUpdateGUI = new Runnable() {

		public void run() {
			Log.d("check", "doUpdateGUI..1");			
			updateGUI();
		}
	};

	/**
	 * Runs on the AsyncTask worker thread; parsing must finish before the post, so the UI refresh
	 * sees the filled lists.
	 */
	private void threadProcessing() {
		
		
		HTMLParsing4(searchCnt, newAdd);
		handler.post(doUpdateGUI);
	}

	/**
	 * Stores cnt + 1 under "search_cnt2" in the "User" preferences and returns the same value; for
	 * example, 4 is stored and returned as 5. commit writes synchronously before returning.
	 */
	public int cntSet(int cnt) {

		SharedPreferences settings = getActivity().getSharedPreferences("User",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		prefEditor.putInt("search_cnt2", cnt + 1);
		prefEditor.commit();
		cnt = cnt + 1;
		return cnt;
	}


	/**
	 * Opens the page stream and parses it as UTF-8 with Jericho. It takes the first tbody inside
	 * the first element of class "typeRank" and turns each tr into an Icon01sub01Item, then a
	 * ListItem2.
	 */
	private void HTMLParsing4(int sCnt, String newAdd) {
		URL nURL = null;
		try {
			nURL = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		HTMLStr = null;
		InputStream html = null;
		try {
			html = nURL.openStream();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			source = new Source(new InputStreamReader(html, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		source.getAllElements("body").get(0).getContent()
				.toString();
		Log.d("check", "newAdd: " + newAdd);

		// Any value other than "new" keeps the earlier rows and appends to them.
		if (newAdd.equals("new")) {
			aryGeneral.clear();
			aryItem.clear();
			
			add_cnt = 0;
		} 
		
		String song_no = "";
		String song_title = "";
		String singer = "";
		String gasa = "";
		
		String songNoDataStr = "";
		String songTitleDataStr= "";
		String singerDataStr = "";
		String gasaDataStr = "";


		// Takes only the first "typeRank" element and its first tbody; if either is missing,
		// get(0) throws, and doInBackground catches it.
		List<Element> tbody = source.getAllElementsByClass("typeRank").get(0).getContent().getAllElements("tbody");

		Element tbody1 = tbody.get(0);
		Log.d("check", "check-1...");
		
		List<Element> trs = tbody1.getAllElements("tr");
		Log.d("check", "check-2...");

		Log.d("check", "check-3...");
		// Rows are read in page order, so the list keeps the page's ranking order.
		for (int i = 0; i < trs.size(); i++) {
			List<Element> tds = trs.get(i).getAllElements("td");
			Log.d("check", "check-4...");

			if (tds.size() > 0) {
				Log.d("check", "check-5...");

				// Reads the third cell as the song number, the title attribute of the fourth cell
				// as the title and the fifth cell as the singer. A row with cells but fewer than
				// five throws IndexOutOfBoundsException, which stops parsing.
				song_no = tds.get(2).getContent().toString();
				Log.e("check", "song_no2: " + song_no);
				
				song_title = tds.get(3).getAttributeValue("title");
				// Strips HTML tags with or without attributes, e.g. "<b>Song</b>" becomes "Song".
				// The following lines drop &quot;, double spaces, tabs and CRLF pairs.
				song_title = song_title.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>",""); 
				song_title = song_title.replaceAll("&quot;",""); 
				song_title = song_title.replaceAll("  ",""); 
				song_title = song_title.replaceAll("\t",""); 
				song_title = song_title.replaceAll("\r\n",""); 
				
				Log.e("check", "song_title: " + song_title);

				// The singer cell's HTML tags are stripped with the same pattern as the title, but
				// entities and whitespace are left as they are.
				singer = tds.get(4).getContent().toString();
				singer = singer.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>",""); 
				
				// Every row gets this same fixed lyrics message.
				gasa = "가사구현 작업중입니다.. \n곧 복구하도록 하겠습니다 ^^ ";
			}

			songNoDataStr = song_no;
			songTitleDataStr = song_title;
			singerDataStr = singer;
			gasaDataStr = gasa;

			Icon01sub01Item newItem = new Icon01sub01Item(songNoDataStr, songTitleDataStr,
					singerDataStr, gasaDataStr);

			
			aryGeneral.add(newItem);
		}

		
		// Converts each Icon01sub01Item into a ListItem2, adding the shared list icon and button
		// drawables.
		for (int j = 0; j < aryGeneral.size(); j++) {
			Icon01sub01Item item = aryGeneral.get(j);

			aryItem.add(new ListItem2(intLinstIcon, item.getSongNo(), item
					.getSongTitle(), item.getSinger(), item.getGasa(),
					intListButton));
		}

		Log.d("check", "HTMLParsing4-끝");
		// Counts every item in aryGeneral, including earlier ones kept when newAdd is not "new".
		add_cnt = aryGeneral.size();
		Log.d("check", "add_cnt: " + add_cnt);
	}
     
     
	/**
	 * Asks for confirmation; "확인" finishes the hosting activity and "취소" only closes the dialog.
	 */
	public void onBackPressed() {

		Log.d("check", "초기화면 백키..1");
		
		
        new AlertDialog.Builder(getActivity())
        .setTitle("종료하시겠습니까?")
        .setPositiveButton("확인",
         new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	getActivity().finish();
            }
         })
        .setNegativeButton("취소",
         new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                        
            }
         })
        .show();
	}

	/**
	 * Inner class, so it reads and writes the fragment's lists, dialog, handler and list view
	 * directly.
	 */
	class GetXmlAsync extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.d("check", "onPreExecute-1");
			Log.d("check", "onPreExecute-1-2");

			dialog = ProgressDialog.show(getActivity(), "", " Loading..\n Please Wait");
			// Creating the Handler here binds it to the UI thread's looper, because onPreExecute
			// runs on that thread.
			handler = new Handler();
			
		}

		@Override
		protected Void doInBackground(String... aurl) {
			try {
				// Waits 500 ms before parsing. Any exception from the sleep or from parsing is
				// caught here, so add_cnt keeps whatever value it had before the failure.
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
			
			// Cancels the dialog only if it is still showing.
			if (dialog.isShowing()) {
				dialog.cancel();
			}

			Log.d("check", "onPostExecute-3");
			handler = new Handler();
			Log.d("check", "onPostExecute-4");

			Log.d("check", "add_cnt: " + add_cnt);
			
			// If the first load fails before any row is counted, add_cnt is still 0, so the alert
			// appears; the adapter is bound afterwards either way.
			if (add_cnt < 1) {
				new AlertDialog.Builder(getActivity())
						.setIcon(R.drawable.title_small).setTitle("알림")
						.setMessage("접속이 원활하지 않습니다. \n잠시후 사용하여 주십시오").setPositiveButton(
								"확인", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).setCancelable(false).show();
			}
			
						
			// The adapter is attached only after parsing, so the list view first shows the rows
			// that the worker thread produced.
			lv.setAdapter(la);
			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			Log.d("check", "onPostExecute-5");
			la.notifyDataSetChanged();

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	};

	
	 /* google Ad */
    private void getGoogleBanner2(){
    	 // Shows only the AdMob view and hides the other containers. The request registers the
    	 // emulator and one more device id as test devices, so those get test ads.
    	 adView.setVisibility(View.VISIBLE); // 구글배너만 보여줌
    	 mainContainer.setVisibility(View.GONE);
		 adContainer.setVisibility(View.GONE); // 페이스북 배너 가림
		 
		 AdRequest adRequest = new AdRequest.Builder()
		 .addTestDevice(AdRequest.DEVICE_ID_EMULATOR) 
		 .addTestDevice("TEST_DEVICE_ID") 
		 .build();
		
		 adView.loadAd(adRequest); 		 
    }
	
	
	 /**
	  * Shows the keyboard for et when visible is true; otherwise hides it using the window token
	  * of mSearchText.
	  */
	 public void softKeyBoardControl(EditText et, Boolean visible) {
			
			if (visible) {
				  // show() 소프트키보드 보여주기
				InputMethodManager imm_in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm_in.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
			} else {
				// hide() 소프트키보드 숨기기
				InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
			}
		}
		
	   
}
