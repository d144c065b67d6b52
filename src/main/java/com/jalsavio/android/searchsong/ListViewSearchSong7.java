/*
 * Shows a browsable karaoke song index. A row of index buttons (Hangul initials, 기타, A–Z) and a
 * spinner with the same labels each start a GetXmlAsync load of one result page, and a footer
 * button fetches the next page. GetXmlAsync opens a progress dialog, and on a background thread
 * HTMLParsing4 posts a request and parses the returned HTML table with Jericho into aryGeneral. It
 * then posts a UI-thread step that appends those rows to aryItem, the list behind ListAdapter7.
 * The click handlers set newAdd ("new" or "add"), page and index_cnt before each task starts; the
 * parse and onPostExecute read them to set the load-more footer and, for a fresh search, the
 * adapter. One ad slot is picked at random: an AdMob banner, or a Facebook native banner that
 * falls back to the AdMob banner on error.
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
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.HTMLElementName;
import net.htmlparser.jericho.Source;

/**
 * State here is shared between the UI thread and GetXmlAsync's background thread. The click
 * handlers write page, newAdd and index_cnt before a task starts. The background parse then reads
 * them, and onPostExecute reads them again afterwards.
 */
public class ListViewSearchSong7 extends SherlockFragment{
	private CustomAutoCompleteTextView mSearchText;
	private SimpleAdapter adapter2;
	private LinearLayout mSearchBar;
	private Button mSearchButton;

	ImageView searchImage;
	ProgressBar progressbar;
	/**
	 * Static and assigned only in onCreateView, so getDisplay, loadFacebookNative and inflateAd
	 * depend on onCreateView having run first.
	 */
	public static Context context; 

	public static PackageManager pm;
	public static ClipboardManager clipboard;
	public static KakaoLink kakaoLink;
	public static int kakao_name;
	public static String strAppId;
	public static String strAppVer;
	
	/**
	 * Holds only the page being parsed: HTMLParsing4 clears it at the start of every parse,
	 * refills it off the UI thread, then copies it into aryItem on the UI thread.
	 */
	static ArrayList<Icon01sub01Item> aryGeneral= new ArrayList<Icon01sub01Item>();
	static String strTitle="";
	static int intBackground = R.drawable.back_for_waiting;
	static int intLinstIcon = R.drawable.icon01_list_icon;
	static int intListButton =R.drawable.icon01_list_button;
	static int searchItem=0;
	static String sch_sel = "2";
	  Handler handler;
	
	public static Button share = null;
	public static Dialog msgDialog = null;
	public static EditText edit = null;
	
	ListView lv;
	ListAdapter7 la;
	static EditText et;
	ArrayList<String> arraylist;
	/**
	 * Static, so a value passed to the one-argument constructor is seen by every instance of this
	 * fragment.
	 */
	static String gubun;
	View v;
	private Source source ;

	TextView txtTotal;
	Button btnLoadMore ;
	String total_cnt;
	/**
	 * Backing list of la; rows accumulate across load-more pages and are cleared only when newAdd
	 * is "new".
	 */
	ArrayList<ListItem2> aryItem= new ArrayList<ListItem2>();
	
	private InputMethodManager imm;
	
	//광고class
	AdView adView;	
	LinearLayout nativeContainer;
	LinearLayout mainContainer;
	LinearLayout adContainer;
	com.facebook.ads.AdView adViewF;
	
	//네이티브
	private NativeBannerAd nativeBannerAd;
	private NativeAdLayout nativeAdLayout;
	private LinearLayout adViewNatvie;
	public static NativeAd nativeAd;	
	public static final String ADMOB_NATIVE_UNIT_ID2 = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static final String ADMOB_NATIVE_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	
	ProgressDialog dialog;
	ProgressDialog dialog2;

	private int searchCnt;
	/**
	 * Result page sent in the request; reset to 1 for every new index label and incremented by the
	 * load-more button.
	 */
	int page = 1;
	private String sendResult = "";
	String index_name;

	public static int DIALOG_KAKAO = 9;
	public static int DIALOG_FACEBOOK = 10;

	Button kakao_btn = null; 
	Button facebook_btn = null; 
	Button share_btn = null; 
	String url;
	boolean existSearchResult;
	private ProgressHUD mProgressHud;
	
		
	private String[] from = new String[]{"favorite"};
	private int[] to = new int[]{android.R.id.text1};
	private boolean isToggle = false;
	private List<AddressItem> addressItems;
	private HashMap<String, String> selectedItem;
	private String HTMLStr;
	private ListView addressListView;
	/**
	 * "new" replaces the list with the fetched page, "add" appends it; HTMLParsing4 and
	 * onPostExecute branch on this value.
	 */
	private String newAdd;
	/**
	 * Number of rows parsed from the latest page, set on the UI thread; the footer logic compares
	 * it with 20.
	 */
	int add_cnt;
	/**
	 * Running total of parsed rows minus one per page; it is only added to and logged, never reset
	 * here.
	 */
	int page_cnt=0;
	String webUrl;
	int row_cnt;
	private GetXmlAsync getXmlAsync;
	/**
	 * 1-based position of the selected label in index_names, so 15 means "기타".
	 */
	private int index_cnt=1;
    /**
     * Set to "N" by HTMLParsing4 when the connection or the read fails; onPostExecute checks it to
     * show the exit alert.
     */
    String checkYN="Y";
	Button btnHome;
	
	public ListViewSearchSong7(){
		
	}
	public ListViewSearchSong7(String gubunReceive){
		gubun = gubunReceive;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@SuppressWarnings("deprecation")
	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.show_list_search_index_old, container, false);
		// Network access is permitted on this thread. HTMLParsing4 itself runs in GetXmlAsync,
		// for the load-more click too.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
		StrictMode.setThreadPolicy(policy);
		// 프로그레스바
		progressbar = (ProgressBar) v.findViewById(R.id.show_list_search_progressbar); 
        
		context = getActivity().getBaseContext(); 
		pm = getActivity().getPackageManager();
		
		kakao_name = PackageManager.GET_META_DATA; 
		kakaoLink = KakaoLink.getLink (getActivity().getApplicationContext());
		strAppId = getActivity().getPackageName();
		   try {
		    strAppVer =getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		   } catch (PackageManager.NameNotFoundException e) {
		    e.printStackTrace();
		   }
		    
		   // Placeholder only: HTMLParsing4 rebuilds url with page and search_idx before every
		   // request.
		   url = "http://dncenter.ikaraoke.kr/songroom/sh_list.asp?S=S&PTYPE=I&idx_type=2";

		clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

		 Log.d("check", "여기-0");
		strTitle="노래방 번호조회";
		 
		imm = (InputMethodManager)getActivity(). getSystemService(Context.INPUT_METHOD_SERVICE); 

		adView = (AdView) v.findViewById(R.id.mainLayout);
		nativeContainer = (LinearLayout) v.findViewById(R.id.adView) ;
		// The height-to-width ratio is only logged here.
		double disHW=getDisplay();
		Log.e("check", "disHW: " + disHW);
		
		adViewF = new com.facebook.ads.AdView(getActivity(), "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
		adContainer =  (LinearLayout) v.findViewById(R.id.banner_container);
		adContainer.addView(adViewF);

		//네이티브광고
		mainContainer = (LinearLayout) v.findViewById(R.id.native_container);
		nativeAdLayout = (NativeAdLayout) v.findViewById(R.id.native_banner_ad_container);

		Log.e("check", "disHW: " + disHW);

		int totalLine = 3 ; 
		// Math.random() is in [0,1), so the cast yields 0, 1 or 2. Values 0 and 1 (two chances in
		// three) pick the AdMob banner, and 2 picks the Facebook native ad.
		int randomNum = (int) (Math.random() * totalLine);  // 0-2 사이의 값
		
		Log.e("check", "randomNum: " + randomNum);
		
		if(randomNum < 2){
			getGoogleBanner2();
		}else{
			loadFacebookNative(Value.FACEBOOK_NATIVE_UNIT_ID2);
		}
		
		lv = (ListView) v.findViewById(R.id.show_list_search);
		
		searchImage = (ImageView) v.findViewById(R.id.show_list_search_image);
		
		Log.d("check", "여기-1");

		// Created hidden; onPostExecute makes it visible after the first load, and the footer
		// logic adds or removes it from the list.
		btnLoadMore = new Button(getActivity());
		
		btnLoadMore.setText("검색결과 더보기");
        btnLoadMore.setVisibility(View.GONE);
        
        txtTotal = new TextView(getActivity());
        txtTotal.setTextSize(14);
        String strColor="#B10B4D";
        txtTotal.setTextColor(Color.parseColor(strColor));

		la = new ListAdapter7(getActivity(), R.layout.show_list_cell_subtitle_old, aryItem );
		
	    // Added before any setAdapter call: older platform versions take footers only before it.
	    lv.addFooterView(btnLoadMore);
		
		LinearLayout lm = (LinearLayout) v.findViewById(R.id.show_list_search_line2);
		
		// The row container's own layout params are reused for every index button, and params2
		// (wrap content, right margin 3) wraps each button.
		final ViewGroup.LayoutParams params = lm.getLayoutParams();
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
							         ViewGroup.LayoutParams.WRAP_CONTENT,
							         ViewGroup.LayoutParams.WRAP_CONTENT);
		params2.rightMargin = 3;
		
		// 41 labels: 14 Hangul initials, "기타", then A–Z. The spinner below uses the same array, so
		// a spinner position and a button index name the same label.
		final String index_names[] = new String[] {"ㄱ","ㄴ","ㄷ","ㄹ","ㅁ","ㅂ","ㅅ","ㅇ","ㅈ","ㅊ","ㅋ","ㅌ","ㅍ","ㅎ","기타","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
		
		for ( int j=0; j<index_names.length; j++)
		{
			
			LinearLayout ll = new LinearLayout(context);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setScrollContainer(true);
			ll.setLayoutParams(params2);
			
			Button btn = new Button(context);
			// Ids run from 1 to 41, one per label.
			btn.setId(j+1);
			
			final int position = j;
			
			btn.setText(index_names[j]);
			btn.setLayoutParams(params);
			btn.setHeight(50);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				
					Log.e("check",index_names[position]+"를 검색합니다");
					Toast.makeText(context,index_names[position]+"를 검색합니다", Toast.LENGTH_SHORT).show();
					
					index_name = index_names[position];
					newAdd= "new";
					page = 1;
					// index_cnt is 1-based, matching the spinner
					index_cnt = position + 1;
					// The clicked button switches from the row container's params to params2, the
					// same wrap-content params with right margin 3 that its wrapper uses.
					btn.setLayoutParams(params2);
					
		            getXmlAsync = new GetXmlAsync();
		            getXmlAsync.execute();

					
				}
				
			});
			ll.addView(btn);
			lm.addView(ll);
		}
		
		// First load on creation uses the first label "ㄱ" (index_cnt 1) as a fresh search.
		index_name = "ㄱ";
		newAdd = "new";
		page = 1;
		index_cnt = 1;
		
		getXmlAsync = new GetXmlAsync();
        getXmlAsync.execute();
        
        Spinner s = (Spinner)v.findViewById(R.id.show_list_search_spinner);
		
		// Built on index_names, so position n here sets index_cnt n+1 exactly as button n does.
		ArrayAdapter<String>adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), android.R.layout.simple_spinner_item,index_names);
		Log.d("check", "흠..2 adapter갯수:" + adapter.getCount());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Log.d("check", "흠..3");
		s.setAdapter(adapter);
		Log.d("check", "흠..4");
		// 처음 선택(ㄱ)은 위에서 이미 불러왔으므로 리스너 등록 전에 확정해 둔다
		s.setSelection(0, false);

		s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Same state reset as a button click: fresh search, page 1, then a new load.
				index_name = adapter.getItem(position).toString();
				V.sToast(getActivity(), adapter.getItem(position).toString()+" 노래를 검색합니다.");


                newAdd= "new";
				page = 1;

				index_cnt = position+1;
				Log.d("check", "index_cnt:" +  index_cnt);
				
				getXmlAsync = new GetXmlAsync();
	            getXmlAsync.execute();

	            Log.d("check", "여기-5");

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				V.sToast(getActivity(), "검색 대상을 변경하지 않았습니다.");
			}

		});	
		
		Log.d("check", "흠..5");
		
		Log.d("check", "여기-2");

		btnLoadMore.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) {
				
				// Bumps the persisted "search_cnt2" counter through cntSet before the next page is
				// requested.
				SharedPreferences settings = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
				searchCnt = settings.getInt("search_cnt2", 1);
				searchCnt=cntSet(searchCnt); 

				newAdd= "add";	
				// Next page is requested with the same index label; page 1 becomes 2 on the first
				// click, and so on.
				page++;	
				Log.d("check", "more-page: " + page);
				
				getXmlAsync = new GetXmlAsync();
				getXmlAsync.execute();
			}
			
		});
		Log.d("check", "여기-8");
		return v;
	}	

	/**
	 * Shows only the Facebook banner container, hiding the AdMob view and the native container. On
	 * a load error it switches to the AdMob banner.
	 */
	private void loadFacebookBanner(String receiveID) {
		
		adView.setVisibility(View.GONE);
		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.VISIBLE);

		adViewF.loadAd();
		adViewF.setAdListener(new AdListener() {
	           @Override
	           public void onError(Ad ad, AdError adError) {
	               // Ad error callback
	        	   Log.e("check", "페이스북광고 Error: " + adError.getErrorMessage());
	        	   getGoogleBanner2();	
	           }

	           @Override
	           public void onAdLoaded(Ad ad) {
	               // Ad loaded callback
	        	   Log.e("check", "페이스북광고 로드성공");
	           }

	           @Override
	           public void onAdClicked(Ad ad) {
	               // Ad clicked callback
	           }

	           @Override
	           public void onLoggingImpression(Ad ad) {
	               // Ad impression logged callback
	           }
	       });
		
	}
	/**
	 * Shows only the native ad layout and requests a native banner ad for receiveID. On success
	 * the ad is inflated into nativeAdLayout; on error every ad area is hidden and the AdMob
	 * banner is loaded instead.
	 */
	private void loadFacebookNative(String  receiveID) {
		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.GONE);
		nativeAdLayout.setVisibility(View.VISIBLE);
		
		adView.setVisibility(View.GONE);
		// The new ad is kept in the field so onAdLoaded can compare the callback's ad with the
		// current one.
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
                // Only show the ad this listener was created for
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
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
	 * Fills native_banner_ad_layout from the loaded ad and adds it to nativeAdLayout.
	 * Unregistering first detaches the ad from any earlier views, so it can be registered again at
	 * the end.
	 */
	private void inflateAd(NativeBannerAd nativeBannerAd) {
		nativeBannerAd.unregisterView();

        Log.e("check", "inflateAd 왔음!!!");
        
        LayoutInflater inflater =  LayoutInflater.from(context);
        // Inflate the Ad view.
        adViewNatvie = (LinearLayout)inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adViewNatvie);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adViewNatvie.findViewById(R.id.ad_choices_container);
        // The AdChoices view is placed first in its container after the container is emptied.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, nativeAdLayout);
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
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
            nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are registered as clickable; the icon view
        // is passed separately as the ad's icon.
        nativeBannerAd.registerViewForInteraction(
        		adViewNatvie,
        		nativeAdIconView,
                clickableViews);
        
	}
	/**
	 * Returns screen height divided by width, rounded to two decimals. For example, 1920/1080 =
	 * 1.7777…, ×100 = 177.77…, rounds to 178, and /100 gives 1.78.
	 */
	public static double getDisplay() { 
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		double width = dm.widthPixels;
		double height = dm.heightPixels;
		Log.e("check", "width: " + width);
		Log.e("check", "height: " + height);
		double imsi_hw = height /width ;
		Log.e("check", "imsi_hw: " + imsi_hw);
		double ratio  = Math.round(imsi_hw*100.0) / 100.0 ;

        return ratio;

	}
	/**
	 * reset true hides the soft keyboard for mSearchText and reset false asks to show it; isToggle
	 * records the last value passed.
	 */
	protected void toggleSearch(boolean reset) {
        if (reset) {
            // hide
        	Log.v("toggle", " toggleSearch   true ::: hide search bar");
        	InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        	imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
        } else {
            // show
        	Log.v("toggle", " toggleSearch   false ::: show search bar");
        	InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        	imm.showSoftInput(mSearchText, InputMethodManager.SHOW_IMPLICIT);
        }
        isToggle = reset;
    }
    /**
     * Appends C.SEARCH_STR as a "favorite" entry to C.FAVORITES and saves the list through
     * Utils.writeList. It then rebuilds the suggestion adapter so that "favorite" maps to text1.
     */
    private void addFavoriteList() {
        HashMap<String, String> newFavorite = new HashMap<String, String>();
        newFavorite.put("favorite", C.SEARCH_STR);
        C.FAVORITES.add(newFavorite);
        Utils.writeList(getActivity(), C.FAVORITES, "favorite");
        adapter2 = new SimpleAdapter( getActivity(), C.FAVORITES, R.layout.simple_list_item_2, from, to);
        mSearchText.setAdapter(adapter2);
    }
	
	
	/**
	 * Posted through handler after a parse, so the adapter is refreshed on the thread that owns
	 * the handler.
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
	 * Runs on the AsyncTask's background thread. handler is created in onPreExecute on the UI
	 * thread, so doUpdateGUI runs there.
	 */
	private void threadProcessing(){
		HTMLParsing4(searchCnt, newAdd);
		handler.post(doUpdateGUI);
	}

	/**
	 * Increments the stored "search_cnt2" and returns the new value. With no stored value, the
	 * load-more click reads the default 1, so 2 is written and returned; a stored 4 becomes 5.
	 */
	public int cntSet(int cnt){
		
  		SharedPreferences settings = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE); 
    	SharedPreferences.Editor prefEditor = settings.edit();
    			
        prefEditor.putInt("search_cnt2", ++cnt); 

        prefEditor.commit();
        
        return cnt;
	}
	/**
	 * Fetches one result page for index_name and page, parses the song table and hands the rows to
	 * the UI thread. Runs on the background thread; any runtime exception it throws is caught in
	 * doInBackground.
	 */
	private void HTMLParsing4(int searchCnt, String newAdd) {

		URL nURL = null;
		String index_name2="";
		try {
			
			// The label is sent percent-encoded as UTF-8; ASCII letters such as "A" pass through
			// unchanged.
			index_name2 = URLEncoder.encode(index_name, "utf-8");
			
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		
		}
		
		// index_cnt 15 is the fifteenth label, "기타" (position 14 in index_names). That label is not sent as
		// text: the query sends search_idx=0 in place of the encoded label.
		if(index_cnt == 15){
			index_name2 = "0";
		}
		// For page 2 and label "A" this ends in "&page=2&search_idx=A".
		url = "http://dncenter.ikaraoke.kr/songroom/sh_list.asp?S=S&PTYPE=I&idx_type=2&page="+page+"&search_idx="+index_name2;
		Log.e("check", "url: " + url);
		
			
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
			
		// The request is a POST, but buffer stays empty, so the parameters travel only in the
		// URL's query string.
		conn.setDefaultUseCaches(false);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		try {
			conn.setRequestMethod("POST");
		} catch (ProtocolException e1) {
			e1.printStackTrace();
		}
			
		conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
		StringBuffer buffer = new StringBuffer();
			
		OutputStreamWriter outStream = null ;
		try {
			outStream = new OutputStreamWriter(conn.getOutputStream(), "UTF-8" );
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
			// No connection: handled like the failed read below.
			checkYN="N";
			conn.disconnect();
			return;
		}
		
		Log.d("check", "check-5");
		
		
		PrintWriter writer = new PrintWriter(outStream);
		writer.write(buffer.toString());
		writer.flush();
		try {
			// Jericho parses the whole response, read as UTF-8, into source; later lookups search
			// this document.
			source = new Source(new InputStreamReader( conn.getInputStream(), "UTF-8" ));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
			Log.e("check","접속오류여기오냐? - 0");
			// On a read failure checkYN becomes "N". onPostExecute then shows a non-cancelable
			// alert whose button finishes the activity and kills the process. Nothing is parsed.
			checkYN="N";
			conn.disconnect();
			return;
		}

		// The result is discarded, but get(0) throws if the response has no body element, which
		// ends the parse before the list is touched.
		source.getAllElements(HTMLElementName.BODY).get(0).getContent().toString(); 
		
		Log.d("check", "newAdd: " + newAdd);
		
		if(newAdd.equals("new")){
			aryGeneral.clear();
			// Posted before the append runnable at the end of this method, so on the UI thread the
			// clear always runs first.
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					aryItem.clear();
					la.notifyDataSetChanged();
				}
			});
			add_cnt=0;
			
		}else{
			aryGeneral.clear();
		}

		String song_no="";
		String song_title="";
		String singer="";
		String gasa="";

		// Takes the first element with class "typeRank", then its first tbody; if either is
		// missing, get(0) throws and the parse stops.
		List<Element> tbody = source.getAllElementsByClass("typeRank").get(0).getContent().getAllElements("tbody");
		Element tbody1 = tbody.get(0);
				
		Log.d("check", "check-1...");
				
		List<Element> trs = tbody1.getAllElements("tr");
		Log.d("check", "check-2...");

		List<Element> strong = source.getAllElements("strong");
		// The total count shown by the page is taken from the second strong element in the
		// document.
		total_cnt = strong.get(1).getContent().toString();
		
		page_cnt = page_cnt + trs.size()-1;	
		Log.d("check", "page_cnt: " + page_cnt);

		Log.d("check", "check-3...");
		for(int i=0; i<trs.size(); i++)
				{
					List<Element> tds = trs.get(i).getAllElements("td");
					Log.d("check", "check-4...");
					
					// Cells are read by position: index 1 is the song number, index 2's title
					// attribute is the song title, index 3 is the singer.
					if(tds.size()>0){
						Log.d("check", "check-5...");
						
						song_no = tds.get(1).getContent().toString();
						Log.e("check", "song_no1: " + song_no);
						
						song_title = tds.get(2).getAttributeValue("title");
						Log.e("check", "song_title-1: " + song_title);

						// The regex removes simple open, close and self-closing tags. After that,
						// &quot; entities, double spaces, tabs and CRLF pairs are deleted
						// outright.
						song_title = song_title.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>","");
						song_title = song_title.replaceAll("&quot;","");
						song_title = song_title.replaceAll("  ","");
						song_title = song_title.replaceAll("\t","");
						song_title = song_title.replaceAll("\r\n","");
						
						Log.e("check", "song_title-2: " + song_title);
						
						singer = tds.get(3).getContent().toString();
						
						singer = singer.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>","");
						// After tag removal, Html.fromHtml turns remaining entities such as &amp;
						// into plain characters.
						singer = Html.fromHtml(singer).toString();
						Log.e("check", "singer: " + singer);
						
						// Every row gets the same fixed notice saying lyrics are not available
						// yet.
						gasa = "가사구현 작업중입니다.. \n곧 복구하도록 하겠습니다 ^^ ";
						
					}
					String songNoDataStr = song_no;
	  			    String songTitleDataStr = song_title; 																	
	  			    String singerDataStr = singer;	
	  			    String gasaDataStr = gasa;
		  				

					Icon01sub01Item songItem = new Icon01sub01Item(songNoDataStr, songTitleDataStr, singerDataStr, gasaDataStr); 
					aryGeneral.add(songItem);

				}

		// aryItem and the footer change on the UI thread, after the page was parsed here.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				// Runs on the UI thread, where la observes aryItem; each parsed item becomes a
				// ListItem2 with the shared list icon and button drawables.
				for(int j = 0; j<aryGeneral.size(); j++){
		
					Icon01sub01Item item = aryGeneral.get(j);
					aryItem.add(new ListItem2(intLinstIcon, item.getSongNo(), item.getSongTitle(), item.getSinger(), item.getGasa(),intListButton));
			
				}

				Log.d("check", "HTMLParsing4-끝");
				
				// Counts every row of the page, the parse of this page being complete by now.
				add_cnt = aryGeneral.size();
				Log.d("check", "add_cnt: " + add_cnt);

				
				// Only the load-more path adjusts the footer and closes the dialog here. The "new"
				// path does the same work in onPostExecute.
				if(newAdd.equals("add")){
					
					
					// A full page of 20 or more rows keeps the load-more footer, since another
					// page may follow; for example, 7 rows remove it.
					if(add_cnt < 20){
				
						lv.removeFooterView(btnLoadMore);

					}else if(add_cnt> 19){
						if (lv.getFooterViewsCount() < 1) {
							lv.addFooterView(btnLoadMore);
						}
				
				
					}
			
					// Closing the dialog here lets onPostExecute see it as no longer showing.
					dialog.cancel();
					
				}		
				la.notifyDataSetChanged();
			}
		});

	}	
	

	/**
	 * Asks for confirmation; "확인" finishes the activity and "취소" only closes the dialog.
	 */
	public void onBackPressed() {
		Log.d("check", "초기화면 백키..1");
		 new AlertDialog.Builder(getActivity())
        .setTitle("종료하시겠습니까?")
        .setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	getActivity().finish();
            }
        })
        .setNegativeButton("취소", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	
            }
        })
        .show();
		
	}
	/**
	 * Shows the AdMob view and hides the native and Facebook banner containers. The request
	 * registers the emulator and one more device as test devices.
	 */
	private void getGoogleBanner2(){
		
		adView.setVisibility(View.VISIBLE);
		mainContainer.setVisibility(View.GONE);
		
		adContainer.setVisibility(View.GONE);
		AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        .addTestDevice("TEST_DEVICE_ID")
        .build();
		adView.loadAd(adRequest);
	}
	
	/**
	 * One fetch cycle: the dialog opens on the UI thread, the page is fetched and parsed in the
	 * background, and onPostExecute finishes on the UI thread. A new instance is created for every
	 * load, since an AsyncTask runs only once.
	 */
	class GetXmlAsync extends AsyncTask<String, Void, Void>{
		@Override
        protected void onPreExecute() {

            super.onPreExecute();
            
            Log.d("check", "onPreExecute-1");

            Log.d("check", "onPreExecute-1-2");
            
            // Every load, load-more included, opens its dialog here.
            dialog = ProgressDialog.show(getActivity(), "", " Loading..\n Please Wait");
            // Created here on the UI thread so that threadProcessing's post from the background
            // thread lands on the UI thread.
            handler = new Handler();
            
        }

		@Override
		protected Void doInBackground(String... aurl) {
			// Any exception from the fetch or parse, such as an IndexOutOfBoundsException for a
			// missing element, stops here; it is printed and onPostExecute still runs.
			try {
				// Waits half a second before fetching, while the progress dialog is already
				// showing.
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
			
			// dialog may already have been closed by HTMLParsing4's load-more path, so it is only
			// cancelled if it is still showing.
			if(dialog.isShowing()){
				dialog.cancel();
			}
			
			//검색전 아이콘은 감추고 리스트뷰를 보여준다.
			searchImage.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
            Log.d("check", "onPostExecute-3");
            // The footer button is made visible after every load; whether it stays in the list
            // depends on the footer logic below and in HTMLParsing4.
            btnLoadMore.setVisibility(View.VISIBLE);
            
           Log.e("check", "checkYN: " + checkYN);
            if(checkYN.equals("N")){
            	
                new AlertDialog.Builder(getActivity())
                .setIcon(R.drawable.title_small)
                .setTitle("알림")
                .setMessage("자료 가져오기에 실패했습니다 \n잠시후 사용하여 주십시오")
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	getActivity().finish();
                    	android.os.Process.killProcess(android.os.Process.myPid());
                    	
                    }
                })
                .setCancelable( false ) // 백버튼으로 팝업창이 닫히지 않도록 한다.
                .show();
            	
            }
            
            handler = new Handler();
            // Load-more set the footer in HTMLParsing4; the list keeps its adapter and scroll
            // position.
            if(newAdd.equals("add")) return;
	        Log.d("check", "onPostExecute-4");
			
			Log.d("check", "add_cnt: " + add_cnt);
			// Fresh search: 20 or more rows keep or re-add the footer. Zero rows show the "no
			// results" toast and drop the footer. Counts from 1 to 19 leave the footer as it is.
			if(add_cnt > 19){
				if (lv.getFooterViewsCount() < 1) {
					lv.addFooterView(btnLoadMore);
				}
			}else if(add_cnt < 1){
				Toast.makeText(getActivity(), " 검색정보가 없습니다", Toast.LENGTH_LONG).show();
				lv.removeFooterView(btnLoadMore);
			}

	        // The adapter is set again only on fresh searches; this resets the list to the top.
	        lv.setAdapter(la);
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
	 * visible true shows the keyboard for et; false hides it using mSearchText's window token.
	 */
	public void softKeyBoardControl(EditText et, Boolean visible)

	{

	      if(visible)

	            ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(et, InputMethodManager.SHOW_IMPLICIT );

	      else

	          {

	               InputMethodManager mgr = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

	               mgr.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);

	         }

	}
	
	
}
