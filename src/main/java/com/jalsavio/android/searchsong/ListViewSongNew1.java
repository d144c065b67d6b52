/*
 * Shows a month's list of new karaoke songs fetched as XML from one of two server endpoints, with
 * a randomly chosen ad area above it. onCreateView builds buttons for the current and two previous
 * months, picks an ad network and starts GetXmlAsync. Each month button, the search button and the
 * load-more footer start another GetXmlAsync. The task shows a progress HUD and runs DomParser on
 * a worker thread. DomParser fills the static aryGeneral buffer and copies it into aryItem on the
 * UI thread, where ListAdapterNew1 shows it. The fields newAdd ("new" or "add"), page and yyyymm
 * carry each request from the click handlers to DomParser and onPostExecute, so they must be set
 * before execute is called.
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
import android.graphics.PorterDuff;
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
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Fragment whose static fields (context, gubun, pm, kakaoLink, clipboard and others) are
 * overwritten by whichever instance last ran onCreate or onCreateView.
 */
public class ListViewSongNew1 extends SherlockFragment{

	ProgressBar progressbar;
	
	/**
	 * Base context of the hosting activity, set in onCreateView. getDisplay and the Facebook
	 * native ad calls read it, so they work only after onCreateView has run.
	 */
	public static Context context;
	/**
	 * Created in GetXmlAsync.onPreExecute on the UI thread, so threadProcessing can post the list
	 * refresh back to the UI thread from the worker thread.
	 */
	Handler handler;
	View v;
	
    public static PackageManager pm;
    public static int kakao_name;
    
    /**
     * Per-response buffer that DomParser clears and refills on the worker thread before a
     * UI-thread runnable copies it into aryItem. Being static, it is shared by every instance of
     * this fragment.
     */
    static ArrayList<Icon01sub01Item> aryGeneral = new ArrayList<Icon01sub01Item>();
    /**
     * Backing list of la. Rows are only added or cleared inside runnables on the UI thread.
     */
    ArrayList<ListItem2> aryItem = new ArrayList<ListItem2>();
    static String strTitle = "";
    public static String strAppId;
    public static String strAppVer;
    
    /**
     * Drawable resource ids. intLinstIcon and intListButton go into every ListItem2 built from a
     * parsed row.
     */
    static int intBackground = R.drawable.back_for_waiting; 
    static int intLinstIcon = R.drawable.icon01_list_icon;
    static int intListButton = R.drawable.icon01_list_button;
    
    /**
     * Reset to 1 on every "new" fetch and raised by load-more. Only the gubun "2" URL sends it.
     */
    int page = 1;		//	현재 페이지
    static int searchItem = 0;
    /**
     * Selects the data source. "2" uses the paged endpoint with a date parameter, and any other
     * value uses the endpoint with separate year and month parameters.
     */
    public static String gubun;
    static String sch_sel = "2";
    
    public static KakaoLink kakaoLink;
    public static Button share = null;
	public static Dialog msgDialog = null;
	public static EditText edit = null;
    static EditText et;
	Button yymm1_button, yymm2_button, yymm3_button;
	String yyyymm, yyyymm1, yyyymm2;
	/**
	 * Fetch mode read by DomParser and onPostExecute. "new" replaces the list, and "add" appends
	 * the next page and keeps the scroll position.
	 */
	private String newAdd;
    
	public static int DIALOG_KAKAO = 9;
	public static int DIALOG_FACEBOOK = 10;
	private GetXmlAsync getXmlAsync;
	
    /**
     * Created in onPreExecute and cancelled in onPostExecute, and also in DomParser for load-more
     * fetches.
     */
    private ProgressHUD mProgressHud;
	private CustomAutoCompleteTextView mSearchText;
	private Button mSearchButton;

	String url;
	
	public static ClipboardManager clipboard;
	
    /**
     * Set to "Y" by the failure callbacks of the AdMob banner and the Facebook banner.
     */
    public static String requestGoogle = "N";
    public static String requestFacebook = "N";
	
	public static final String ADMOB_NATIVE_UNIT_ID = "YOUR_ADMOB_NATIVE_UNIT_ID";
	public static final String ADMOB_NATIVE_UNIT_ID2 = "YOUR_ADMOB_NATIVE_UNIT_ID2";
	public static NativeAd nativeAd;
	
	private NativeBannerAd nativeBannerAd;
	private NativeAdLayout nativeAdLayout;
	private LinearLayout adViewNatvie;
	
	
	/**
	 * adView is the layout's AdMob banner. adViewF is the Facebook banner created in onCreateView
	 * and added to adContainer.
	 */
	com.google.android.gms.ads.AdView adView;
    com.facebook.ads.AdView adViewF;
    LinearLayout adContainer;
    
    private AdlibAdViewContainer adViewVg;
    
    LinearLayout mainContainer;
    LinearLayout nativeContainer;
    
    ListAdapterNew1 la;
    
    Button btnLoadMore;
    Button btnHome;
    /**
     * Row count of the last parsed response, 0 after a clear or a failed request. It decides
     * whether the load-more footer stays.
     */
    int add_cnt;
    ListView lv;
    TextView txtTotal;
    
    LinearLayout chk_line_image;
    ImageView pop_image;
    
    /**
     * Copy of the counter stored under search_cnt2, raised on each load-more click.
     */
    private int searchCnt;
    
    boolean existSearchResult;
    
    ProgressDialog dialog;
    ProgressDialog dialog2;
    private String HTMLStr;
    String webUrl;
    
    private String sendResult = "";
    
    int row_cnt;
    String total_cnt;
    
    Button kakao_btn = null;
    Button facebook_btn = null;
    Button share_btn = null;
    /**
     * Map each favorite's "favorite" key to the text1 view of simple_list_item_2 in
     * addFavoriteList's adapter.
     */
    private String[] from = new String[] { "favorite" };
    private int[] to = new int[] { android.R.id.text1 };
    private boolean isToggle = false;
    ArrayList<String> arraylist;
    private List<AddressItem> addressItems;
    private ListView addressListView;
    private HashMap<String, String> selectedItem;
    int page_cnt = 0;
    private SimpleAdapter adapter2;
    ImageView searchImage;
    
    private LinearLayout mSearchBar;
    private InputMethodManager imm;

	/**
	 * Store URI opened by the promotion image. showMyBanner overwrites it with the randomly chosen
	 * app before the image can be tapped.
	 */
	String app_link = "market://details?id=com.jalsavio.android.songtraining";
	
	
	
    public ListViewSongNew1(){}
    
    /**
     * gubun is kept in the fragment's arguments, which the system also restores when it recreates
     * the fragment with the no-argument constructor. onCreate copies it to the static gubun that
     * this class and ListAdapterNew1 read.
     */
    public ListViewSongNew1(String gubunReceive) {
		Bundle args = new Bundle();
		args.putString("gubun", gubunReceive);
		setArguments(args);
	}
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must hold a "gubun" string. A missing bundle throws here, and a missing
		// key leaves gubun null, which fails at the first gubun.equals call in onCreateView.
		gubun = getArguments().getString("gubun");
	}
    
    /**
     * Builds the screen, chooses an ad and starts the first fetch, then returns the inflated view
     * v. It reads gubun, so onCreate must have run first.
     */
    @SuppressLint("ResourceAsColor") @Override    
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
		v = inflater.inflate(R.layout.show_list_search2, container, false);
		// This policy allows network calls on the UI thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
		
		// setThreadPolicy changes the policy of the calling thread, the main thread here. The
		// change therefore stays in force beyond this fragment.
		StrictMode.setThreadPolicy(policy);
		
		context = getActivity().getBaseContext();
        
        progressbar = (ProgressBar) v.findViewById(R.id.show_list_search_progressbar);
        
        pm = getActivity().getPackageManager();		//	카카오 링크 변수 선언 패키지 Manager
        // Holds the PackageManager flag constant GET_META_DATA, not a name.
        kakao_name = PackageManager.GET_META_DATA;
        kakaoLink = KakaoLink.getLink(getActivity().getApplicationContext());
        strAppId = getActivity().getPackageName();
        
        try {
			// On NameNotFoundException, strAppVer keeps its earlier value, which is null on first
			// use.
			strAppVer = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(),0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        
        // Initial base URL. DomParser reassigns url with its query in both branches before every
        // request, so this value is never sent as it stands.
        if (gubun.equals("2")) {
        	url = "https://karaoke.example/app/karaoke_book/kumyoung_search_newsong.php?page=";
        }else{
        	url = "https://karaoke.example/app/karaoke_book/tjmedia_song_monthNew.php";
        }
        
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        
        Log.d("check", "여기-0");
        
    	strTitle = "노래방 번호조회";
    	
    	imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    	
	
		//	상단 AdMob Banner
			adView = (AdView) v.findViewById(R.id.mainLayout);
			
		    nativeContainer = (LinearLayout) v.findViewById(R.id.adView);		// 구글 네이티브 광고배너 레이아웃
		    
		  //	Facebook Banner
			adViewF = new com.facebook.ads.AdView(getActivity(), "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
			
			// Container for the Adlib banner. Only loadAdlib makes it visible.
			adViewVg = (AdlibAdViewContainer) v.findViewById(R.id.container2);
			
			// Find the Ad Container
			adContainer = (LinearLayout) v.findViewById(R.id.banner_container);
			// Add the ad view to your activity layout
			adContainer.addView(adViewF);
			
		    mainContainer = (LinearLayout) v.findViewById(R.id.native_container);
		    nativeAdLayout = (NativeAdLayout) v.findViewById(R.id.native_banner_ad_container);

		    chk_line_image = (LinearLayout) v.findViewById(R.id.chk_line_image);
		    pop_image = (ImageView) v.findViewById(R.id.ad_image);
			
		    yymm1_button = (Button) v.findViewById(R.id.yymm_1);
		    yymm2_button = (Button) v.findViewById(R.id.yymm_2);
		    yymm3_button = (Button) v.findViewById(R.id.yymm_3);

	        
	  //	광고를 무작위로 선택
	        int totalLine = 6;
	        // randomNum is 0 to 5. A value of 0 loads Adlib (1 in 6), 1 or 2 loads the Facebook
	        // native banner (2 in 6), and 3 to 5 loads the AdMob banner (3 in 6). Failures then
	        // fall through: Facebook native to AdMob, AdMob to the Facebook banner, and that to
	        // Adlib.
	        int randomNum = (int)(Math.random() * totalLine);
	        
	        Log.e("check", "randomNum: "+randomNum);
	        
	        if (randomNum < 1) {
	        	loadAdlib();
				
	        } else if (randomNum < 3){
	        	loadFacebookNative(Value.FACEBOOK_NATIVE_UNIT_ID2);
	        } else {

	        	getGoogleBanner2();
				
			}
	        
	        
	  //	Setting ListView	
	        
	        lv = (ListView)v.findViewById( R.id.show_list_search );
	        
	        searchImage = (ImageView) v.findViewById( R.id.show_list_search_image );
	        
	        Log.d("check", "여기-1");
	        
	        // The load-more button is created in code and used as the list footer. It stays hidden
	        // until the gubun check further down.
	        btnLoadMore = new Button(getActivity());
	        btnLoadMore.setText( "검색결과 더보기" );
	        btnLoadMore.setVisibility(View.GONE);
	        txtTotal = new TextView(getActivity());
	        txtTotal.setTextSize(14);
	        String strColor = "#B10B4D";
	        txtTotal.setTextColor(Color.parseColor(strColor));
	        
	        // la wraps aryItem itself, so any change to aryItem followed by notifyDataSetChanged
	        // shows in the list.
	        la = new ListAdapterNew1( getActivity(), R.layout.show_list_cell_subtitle , aryItem );
	        
	        // The footer is attached before lv gets its adapter in onPostExecute. onPostExecute
	        // and DomParser later remove it or add it back, depending on how many rows a page
	        // returned.
	        lv.addFooterView(btnLoadMore);
			
			Calendar cal = Calendar.getInstance();
			Log.d("check", "HTMLParsing-page: "+page);
			
			int year = cal.get(Calendar.YEAR); 
			String mm;
			String mm_before;
			
			String mm_before2;
			
			// month is 1 to 12. month_before and month_before2 start one and two below it and are
			// wrapped into the previous year below when they fall to 0 or less.
			int month = cal.get(Calendar.MONTH) + 1;
			int month_before = cal.get(Calendar.MONTH);
			int month_before2 = cal.get(Calendar.MONTH)-1;
			int year2;
			int year3;
			
			// Zero-pads the month to two digits, so month 3 becomes "03". Every yyyymm string is
			// then six characters long, which DomParser's substring(0, 4) and substring(4, 6) rely
			// on.
			if (month < 10) {
				mm = "0" + Integer.toString(month);
			} else {
				mm = Integer.toString(month);
			}
			
			Log.d("check", "month_before:"+month_before);
			
			// In January MONTH is 0, so the previous month becomes December of the year before.
			if (month_before==0) {
				year2 = year - 1;
				month_before = 12;
			} else {
				year2 = year;
			}
			
			if (month_before < 10) {
				mm_before = "0" + Integer.toString(month_before);
			} else {
				mm_before = Integer.toString(month_before);
			}
			
			// month_before2 is 0 in February and becomes December of the year before. In January
			// it is -1 and takes month_before - 1, which is 11 because month_before was already
			// set to 12. January therefore yields months 01, 12 and 11, the last two in the
			// previous year.
			if (month_before2==0) {
				year3 = year - 1;
				month_before2 = 12;
			} else if (month_before2 < 0){
				year3 = year - 1;
				month_before2 = month_before - 1;
			} else {
				year3 = year;
			}
			
			
			if (month_before2 < 10) {
				mm_before2 = "0" + Integer.toString(month_before2);
			} else {
				mm_before2 = Integer.toString(month_before2);
			}
			
			
			// These final locals are what the button listeners capture. They are separate from the
			// fields yyyymm1 and yyyymm2 declared above.
			final String yyyymm1 = Integer.toString(year) + mm;
			final String yyyymm2 = Integer.toString(year2) + mm_before;
			final String yyyymm3 = Integer.toString(year3) + mm_before2;
			
			
			Log.d("check", "yyyymm1: "+yyyymm1);
			Log.d("check", "yyyymm2: "+yyyymm2);
			Log.d("check", "yyyymm3: "+yyyymm3);
			
			arraylist = new ArrayList<String>();
			
			arraylist.add(yyyymm1);
			arraylist.add(yyyymm2);
			
			Log.d("check", "arraylist-1: "+arraylist.get(0));
			
			
			// Button labels use the same year and padded month, followed by Korean year and month
			// suffixes.
			String b_yyyymm1 = Integer.toString(year)+"년"+mm+"월";
			String b_yyyymm2 = Integer.toString(year2)+"년"+mm_before+"월";
			String b_yyyymm3 = Integer.toString(year3)+"년"+mm_before2+"월";
			
			yymm1_button.setText(b_yyyymm1);
			yymm2_button.setText(b_yyyymm2);
			yymm3_button.setText(b_yyyymm3);
			
			// Each month button sets yyyymm to its month, colors itself gray and the other two
			// dimgray, and restarts at page 1 in "new" mode, which replaces the list.
			yymm1_button.setOnClickListener(new View.OnClickListener() {
	  			public void onClick(View v) {
	  				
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
			
			
			// Same as the first month button, for the previous month.
			yymm2_button.setOnClickListener(new View.OnClickListener() {
	  			public void onClick(View v) {
	  				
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
			
			// Same as the first month button, for the month two back.
			yymm3_button.setOnClickListener(new View.OnClickListener() {
	  			public void onClick(View v) {
	  				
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
			
			// The first fetch loads the current month. No month button is highlighted until one is
			// clicked.
			yyyymm = yyyymm1;
			newAdd = "new";
			page = 1;
			
			getXmlAsync = new GetXmlAsync();
			getXmlAsync.execute();
			Log.d("check", "흠..5");
			
			mSearchButton = (Button) v.findViewById(R.id.show_list_search_button);
			
			Log.d("check", "여기-6-2");
			mSearchButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.DST_IN );
			Log.d("check", "여기-6-3");
			// The search button refetches the currently selected yyyymm from page 1. It reads no
			// search text.
			mSearchButton.setOnClickListener(new View.OnClickListener() {
	  			public void onClick(View v) {
	  				
					newAdd = "new";
					page = 1;
					getXmlAsync = new GetXmlAsync();
					getXmlAsync.execute();
					
	  			}
	  		});	
			  		
			Log.d("check", "여기-2");
			
			// Only the gubun "2" endpoint is paged, so only there is the load-more footer visible.
			if (gubun.equals("2")) {
				btnLoadMore.setVisibility(View.VISIBLE);
			} else {
				btnLoadMore.setVisibility(View.GONE);
			}

			// A load-more click raises the stored search counter and moves to the next page. It
			// then fetches through GetXmlAsync in "add" mode, which appends to the list.
			btnLoadMore.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// The counter defaults to 1 when nothing is stored. cntSet saves the value
					// plus one and returns it.
					SharedPreferences settings = getActivity().getSharedPreferences("User", 0);
					searchCnt = settings.getInt("search_cnt2", 1);
					searchCnt = cntSet(searchCnt);

					newAdd = "add";
					page++;
					Log.e("check", "more-page: " + page);

					getXmlAsync = new GetXmlAsync();
					getXmlAsync.execute();

				}
			});

			Log.d("check", "여기-8");
			
			return v;
    }
    

    
  
  
  	/**
  	 * Returns screen height divided by width, rounded to two decimals. For 2280 by 1080 the ratio
  	 * is 2.111…, Math.round(211.1) is 211, and the result is 2.11. It needs the static context set
  	 * in onCreateView.
  	 */
  	public static double getDisplay() {
    	
  		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
  		
  		double width = metrics.widthPixels;
  		double height = metrics.heightPixels;
  		
  		Log.e("check", "width: "+width);
  		Log.e("check", "height: "+height);
  		
  		double imsi_hw = height/width;
  		
  		Log.e("check", "imsi_hw: "+imsi_hw);
  		
  		double b = (double)(Math.round(imsi_hw*100))/100;
  		
  		return b;
  	}
  	
  	
  	

    //	자체 앱 홍보 배너
	private void showMyBanner() {
		// Hides every ad container and shows the own-app promotion image in their place.
		adView.setVisibility(View.GONE);
		nativeContainer.setVisibility(View.GONE);
		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.GONE);
		chk_line_image.setVisibility(View.VISIBLE);
		
	    int totalLine = 9;
	    // randomNum is 0 to 8. Values 0 to 7 each pick a different promotion, and 8 falls to the
	    // else branch, which repeats case 0, so that promotion is shown 2 times in 9.
	    int randomNum = (int)(Math.random() * totalLine);
		
	    if (randomNum == 0)  {
	    	
	    	pop_image.setBackgroundResource(R.drawable.pop_ad_n);
	    	app_link = "market://details?id=com.jalsavio.android.songtraining";
	    	
	    } else if (randomNum == 1)  {
	    	
	    	pop_image.setBackgroundResource(R.drawable.pop_ad_n2);
	    	app_link = "market://details?id=com.jalsavio.android.golfmaster";
	    	
	    } else if (randomNum == 2) {
	    	pop_image.setBackgroundResource(R.drawable.pop_ad_n3);
	    	app_link = "market://details?id=com.jalsavio.android.newsmaster";
	    	
	    } else if (randomNum == 3) {
	    	
	    	pop_image.setBackgroundResource(R.drawable.pop_ad_n4);
	    	app_link = "market://details?id=com.jalsavio.android.billiardmaster";

	    } else if (randomNum == 4) {
	    	
	    	pop_image.setBackgroundResource(R.drawable.pop_ad_n5);
	    	app_link = "market://details?id=com.jalsavio.android.address";

	    } else if (randomNum == 5) {
	    	
	    	pop_image.setBackgroundResource(R.drawable.pop_ad_n6);
	    	app_link = "market://details?id=com.jalsavio.android.voicerecordinglite";

	    } else if (randomNum == 6) {
	    	
	    	pop_image.setBackgroundResource(R.drawable.pop_ad_n7);
	    	app_link = "market://details?id=com.jjh.android.mlbnews2";

	    } else if (randomNum == 7) {
	    	
	    	pop_image.setBackgroundResource(R.drawable.pop_ad_n8);
	    	app_link = "market://details?id=com.jalsavio.android.baseballmaster";

	    } else {
	    	pop_image.setBackgroundResource(R.drawable.pop_ad_n);
	    	app_link = "market://details?id=com.jalsavio.android.songtraining";

	    }
	    
	
	    // The listener reads app_link only when tapped, so it opens the app chosen by the latest
	    // showMyBanner call. If no activity handles the market URI, startActivity throws and a
	    // toast is shown instead.
	    pop_image.setOnClickListener(new View.OnClickListener() {

			@Override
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
	
  	
	// AdMob 배너
    private void getGoogleBanner2() {
    	
    	// Shows only the AdMob banner view and hides the other containers before loading.
    	adView.setVisibility(View.VISIBLE);
		mainContainer.setVisibility(View.GONE);
		nativeContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.GONE);
		chk_line_image.setVisibility(View.GONE);
		
    	// The emulator and one listed test device receive test ads instead of live ones.
    	AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("TEST_DEVICE_ID").build();
        
        adView.loadAd(adRequest);
        
      		// The listener is attached after loadAd. On failure every container is hidden,
      		// requestGoogle becomes "Y" and the Facebook banner is tried next.
      		adView.setAdListener(new AdListener(){
      			@Override
      			public void onAdFailedToLoad(int errorCode) {
      				adView.setVisibility(View.GONE);
        			nativeContainer.setVisibility(View.GONE);
        			mainContainer.setVisibility(View.GONE);
        			adContainer.setVisibility(View.GONE);
        			chk_line_image.setVisibility(View.GONE);
      				requestGoogle = "Y";
      				// GOOGLE 배너에 실패하면 페이스북 배너 광고를 로딩해준다.
        			loadFacebookBanner("YOUR_FACEBOOK_BANNER_PLACEMENT_ID2");
      			}
  			 });
    }    
	
    /**
     * Picks an AdMob format from the screen shape. Above a 1.8 height-to-width ratio it shows a
     * 320 by 100 native express ad that falls back to the standard banner on failure. Otherwise a
     * coin flip chooses between the standard banner and a native express ad that has no listener
     * in this branch.
     */
    private void loadAdbmoBanner() {
	
    	//	길이가 긴 스마트 폰
		if (getDisplay() > 1.8) {
		
			adView.setVisibility(View.GONE);
			nativeContainer.setVisibility(View.VISIBLE);
			mainContainer.setVisibility(View.GONE);
			adContainer.setVisibility(View.GONE);
			
			AdRequest adRequest2 = new AdRequest.Builder().build();
			    
		    // 고급형 슈퍼 배너
		    NativeExpressAdView  admobNative = new NativeExpressAdView(getActivity());
		    admobNative.setAdSize(new com.google.android.gms.ads.AdSize(320, 100));
		    admobNative.setAdUnitId("YOUR_ADMOB_NATIVE_UNIT_ID2");
		    
		    nativeContainer.addView(admobNative);
		    admobNative.loadAd(adRequest2);
		    
	      		admobNative.setAdListener(new AdListener() {
	      			@Override
	      			public void onAdFailedToLoad(int errorCode) {
						getGoogleBanner2();
	      			}
	  			 });
		    
		} else {
			int totalLine = 2;
	        int randomNum = (int)(Math.random() * totalLine);
	        
	        Log.e("check", "randomNum: "+randomNum);
	        
			if (randomNum == 1) {
				
				adView.setVisibility(View.GONE);
				nativeContainer.setVisibility(View.VISIBLE);
				mainContainer.setVisibility(View.GONE);
				adContainer.setVisibility(View.GONE);
				
				AdRequest adRequest2 = new AdRequest.Builder().build();
			    
			    // 고급형 슈퍼 배너
				NativeExpressAdView  admobNative = new NativeExpressAdView(getActivity());
			    admobNative.setAdSize(new com.google.android.gms.ads.AdSize(320, 100));
			    admobNative.setAdUnitId("YOUR_ADMOB_NATIVE_UNIT_ID2");
				
			    nativeContainer.addView(admobNative);
			    admobNative.loadAd(adRequest2);
			} else {
				getGoogleBanner2();
			}	
		}
 	}
    
    
    //	Facebook Banner
    private void loadFacebookBanner(String receiveID) {
    	
    	// Loads adViewF, whose placement id was given when onCreateView created it, into the now
    	// visible adContainer.
    	mainContainer.setVisibility(View.GONE);
    	adContainer.setVisibility(View.VISIBLE);
    	adView.setVisibility(View.GONE);
    	chk_line_image.setVisibility(View.GONE);
    	nativeAdLayout.setVisibility(View.GONE);
    	
    	//Request an ad
    	adViewF.loadAd();
		
      		// On error, all containers are hidden, requestFacebook becomes "Y" and Adlib is
      		// loaded, the last step of the chain that starts at AdMob. A successful load only
      		// logs.
      		adViewF.setAdListener(new com.facebook.ads.AdListener() {
      			@Override
      			public void onError(Ad ad, AdError error) {
      	            // Ad failed to load
      				Log.e("check", "페이스북광고 Error: " + error.getErrorMessage()); 
      				Log.e("check", "페이스북광고 Error: 재실행.."); 
      				adView.setVisibility(View.GONE);
        			nativeContainer.setVisibility(View.GONE);
        			mainContainer.setVisibility(View.GONE);
        			adContainer.setVisibility(View.GONE);
        			chk_line_image.setVisibility(View.GONE);
        			nativeAdLayout.setVisibility(View.GONE);
      				requestFacebook = "Y";
      				// 페이스북 배너에 실패하면 애드립 배너 광고를 로딩해준다.
      				loadAdlib();
      			}
      			@Override
      			public void onAdLoaded(Ad ad) {
      	            // Ad was loaded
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
     * 페이스북 네이티브 광고 호출
     */
    private void loadFacebookNative(String receiveID) {
    	
    	// Shows the native banner container and loads a NativeBannerAd for receiveID. The field
    	// nativeBannerAd holds the latest request so that onAdLoaded can ignore callbacks for
    	// older ones.
    	mainContainer.setVisibility(View.GONE);
    	adContainer.setVisibility(View.GONE);
    	nativeAdLayout.setVisibility(View.VISIBLE);
    	adView.setVisibility(View.GONE);
    	chk_line_image.setVisibility(View.GONE);
    	
 		nativeBannerAd = new NativeBannerAd(context, receiveID);
 		
 		NativeAdListener nativeAdListener = new NativeAdListener() {
           @Override
           public void onMediaDownloaded(Ad ad) {
               // Native ad finished downloading all assets
               Log.e("check", "Native ad finished downloading all assets.");
           }
 
           // A failed native ad falls back to the AdMob banner, which can in turn fall back to the
           // Facebook banner and then Adlib.
           @Override
           public void onError(Ad ad, AdError adError) {
               // Native ad failed to load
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
               // Native ad is loaded and ready to be displayed
               Log.e("check", "Native ad is loaded and ready to be displayed!");
               // Race condition, load() called again before last ad was displayed
               if (nativeBannerAd == null || nativeBannerAd != ad) {
                   return;
               }
               // Inflate Native Banner Ad into Container
               mainContainer.setVisibility(View.GONE);
               adContainer.setVisibility(View.GONE);
               nativeAdLayout.setVisibility(View.VISIBLE);
               adView.setVisibility(View.GONE);
               chk_line_image.setVisibility(View.GONE);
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
       };	
       nativeBannerAd.setAdListener(nativeAdListener);
       // The listener is set before loadAd, so every callback of this request reaches it.
       nativeBannerAd.loadAd();
    }
    
    /**
     * Stops tracking of earlier registered views, inflates native_banner_ad_layout into
     * nativeAdLayout and fills it from the ad's metadata.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();
        
        Log.e("check", "inflateAd 왔음!!!");
 
        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        adViewNatvie = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adViewNatvie);
 
        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adViewNatvie.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, nativeAdLayout);
        // Clearing before adding keeps exactly one AdChoices view in the container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
 
        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adViewNatvie.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext =adViewNatvie.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel =adViewNatvie.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adViewNatvie.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adViewNatvie.findViewById(R.id.native_ad_call_to_action);
 
        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
 
        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button react to clicks. The icon view is passed as
        // the ad's icon.
        nativeBannerAd.registerViewForInteraction(
                adViewNatvie, nativeAdIconView, clickableViews);
    }
	
	/**
	 * Only hides the ad containers. It loads no ad.
	 */
	private void loadAdfit() {
		adView.setVisibility(View.GONE);
	    nativeContainer.setVisibility(View.GONE);
	    mainContainer.setVisibility(View.GONE);
	    adContainer.setVisibility(View.GONE);
	    chk_line_image.setVisibility(View.GONE);
	    nativeAdLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Hides the other containers and binds a new AdlibManager to adViewVg with test mode off.
	 * AdlibManager.onCreate is given getActivity(), so this must run while the fragment is
	 * attached.
	 */
	private void loadAdlib() {
		adView.setVisibility(View.GONE);
	    nativeContainer.setVisibility(View.GONE);
	    mainContainer.setVisibility(View.GONE);
	    adContainer.setVisibility(View.GONE);
	    chk_line_image.setVisibility(View.GONE);
	    nativeAdLayout.setVisibility(View.GONE);
	    
	    adViewVg.setVisibility(View.VISIBLE);
	    AdlibManager adlibManager = new AdlibManager(Value.ADLIB_BANNER_1);
        adlibManager.onCreate(getActivity());
        adlibManager.setAdlibTestMode(false);       
        adlibManager.bindAdsContainer(adViewVg);
	}
 	
  	 /**
	   * toggles the keyboard
	   * @param reset true to hide the keyboard, false to show the keyboard
	   */
	  protected void toggleSearch(boolean reset){
	    // Both branches use mSearchText, so it must be assigned before the call. isToggle records
	    // the last requested state.
	    if(reset){ // hide     
	      Log.v("heidy", " toggleSearch   "+ reset +" ::: hide search bar");
	      InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	      imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);

	    } else { // show
	      Log.v("heidy", " toggleSearch   "+ reset +" ::: show search bar");
	      InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(mSearchText, InputMethodManager.SHOW_IMPLICIT);
	    }
	    

	    isToggle = reset;
	  } 
    	 
    	 // 검색어를 즐겨찾기 목록에 추가
		  private void addFavoriteList() {
		    // Each favorite is a one-key map under "favorite", the key listed in from, so the
		    // adapter binds it to text1. The term is added without a duplicate check, and the
		    // whole list is written back through Utils.writeList on every call.
		    HashMap<String, String> newFavorite = new HashMap<String, String>();
		    newFavorite.put( "favorite", C.SEARCH_STR );
		    C.FAVORITES.add( newFavorite );
		    Utils.writeList(getActivity(), C.FAVORITES, "favorite");
		    
		    adapter2 = new SimpleAdapter( getActivity(), C.FAVORITES,
					R.layout.simple_list_item_2, from, to );
		    
		    mSearchText.setAdapter(adapter2);
		    
		  }
    	
		/**
		 * Posted through handler by threadProcessing, so notifyDataSetChanged runs on the UI
		 * thread.
		 */
		private Runnable doUpdateGUI = new Runnable() {
			public void run() {
				Log.d("check", "doUpdateGUI..1");
				updateGUI();
			};
		};

		private void updateGUI() {
			Log.d("check", "updateGUI");

			la.notifyDataSetChanged();

		};
    	
        /**
         * Runs off the UI thread from GetXmlAsync. The list refresh is posted back through
         * handler, which onPreExecute assigns.
         */
        private void threadProcessing() {

        	// DomParser returns only after its own UI runnables are posted. The refresh posted
        	// next is therefore queued behind them on the UI thread.
        	DomParser(url, newAdd);
			
        	handler.post(doUpdateGUI);
        	
        }
        
        
        /**
         * Adds one to cnt, stores it under search_cnt2 in the private "User" preferences with a
         * synchronous commit, and returns it. Passing 1 stores and returns 2.
         */
        public int cntSet(int cnt){
			
			SharedPreferences settings = getActivity().getSharedPreferences("User", 0);
			SharedPreferences.Editor prefEditor = settings.edit();
			
			cnt = cnt + 1;
			
			prefEditor.putInt("search_cnt2", cnt);
    		prefEditor.commit();
			
			return cnt;
		}
    	
        /**
         * Encodes text for a URL query in EUC-KR: spaces become + and non-ASCII characters become
         * %XX bytes of their EUC-KR form. It returns null if the encoding is unsupported.
         */
        private String getURLEncode(String text)
        {
        	String str = null;
        	
        	try
        	{
        		str = URLEncoder.encode(text, "euc-kr");
        	} 
        	catch (UnsupportedEncodingException e) 
        	{
        		e.printStackTrace();
        	}
        	
        	return str;
        }
    	
    	 // traversal XML file by DOM pattern
	    private void DomParser(String addr, String newAdd) 
	    {
	    	Element entry;
	    	Element singerData;
	    	Element songTitleData;
	    	Element songNoData;
	    	Element gasaData;
	    	String songNoDataStr;
	    	String songTitleDataStr;
	    	String singerDataStr;
	    	String gasaDataStr;
	        URL nURL = null;
	        
	        if (yyyymm == null || yyyymm.equals("")) {
	        	yyyymm = yyyymm1;
			}
	        
	        
	    	// The request is built from the fields, not from addr. gubun "2" appends page and
	    	// date: page 2 adds "2&date=" followed by the six-digit month. Any other gubun splits
	    	// yyyymm into YY (first four characters) and MM (last two).
	    	if (gubun.equals("2")) {
	    		url = "https://karaoke.example/app/karaoke_book/kumyoung_search_newsong.php?page=";
	    		url = url + Integer.toString(page) + "&date=" + yyyymm;
	    	}else{
	    		url = "https://karaoke.example/app/karaoke_book/tjmedia_song_monthNew.php";
	    		url = url + "?YY=" + yyyymm.substring(0, 4) + "&MM=" + yyyymm.substring(4, 6);
	    	}
	    	
	    	Log.e("check", "New1-url:"+url);
	    	
	    	try {
	            nURL = new URL(url);
	            
	        } catch (MalformedURLException e) {
	            e.printStackTrace();
	        }
	        
	        HttpURLConnection conn=null;
			try {
				conn = (HttpURLConnection)nURL.openConnection();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null) {
				// Only the connect timeout is set, at 10 seconds. No read timeout is set here.
				conn.setConnectTimeout(10000);
	            conn.setUseCaches(false);
	            int responseCode = 0;
				try {
					// If getResponseCode throws, responseCode stays 0 and takes the non-OK branch
					// below.
					responseCode = conn.getResponseCode();
					
				} catch (IOException e) {
					e.printStackTrace();
					Log.e("check", "에러e:"+e);
				}
				
				Log.e("check", "테스트-00000-responseCode:"+responseCode);
				
				
	            if (responseCode == HttpURLConnection.HTTP_OK) {
	            	InputStream in = null;
					try {
						in = conn.getInputStream();
					} catch (IOException e) {
						e.printStackTrace();
					}
					
	            	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	            	// DOCTYPE 선언(외부 엔티티) 차단
	            	try {
	            		// With this feature the parser rejects any document that has a DOCTYPE
	            		// declaration, which also rules out external entities. If the parser does
	            		// not support it, the exception is printed and parsing goes on without it.
	            		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	            	} catch (ParserConfigurationException e) {
	            		e.printStackTrace();
	            	}
	         		DocumentBuilder db = null;
					try {
						db = dbf.newDocumentBuilder();
					} catch (ParserConfigurationException e) {
						e.printStackTrace();
					}
					Document dom = null;
					
					try {
						// If getInputStream failed, in is null and parse throws
						// IllegalArgumentException, caught below, so dom stays null.
						dom = db.parse(in);
					} catch (SAXException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// A response that could not be opened or parsed goes back to MainActivity the
					// same way as a failed connection below.
					if (dom == null) {
						conn.disconnect();
						Intent i = new Intent(getActivity(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						MainActivity.menu_move = gubun.equals("2") ? 1 : 5;
						MainActivity.connYN_KY = "N";
						getActivity().startActivity(i);
						return;
					}
					
					Element docEle = dom.getDocumentElement();
					
					// In "add" mode only the per-response buffer is cleared, so rows already in
					// aryItem stay and the new page is appended after them. aryItem, which the
					// list reads, is changed only on the UI thread.
					if (newAdd.equals("new")) {
						aryGeneral.clear();
						// Clearing aryItem is posted before the append runnable further down. The
						// UI thread runs them in posting order, so the list is emptied before the
						// new rows arrive.
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								aryItem.clear();
								la.notifyDataSetChanged();
							}
						});
						// Reset here and then overwritten with this response's size after parsing.
						add_cnt = 0;
					} else {
						aryGeneral.clear();
					}
					
					 // Each <element> node is one song. A response without any leaves aryGeneral
					 // empty and adds nothing to the list.
					 NodeList nl = docEle.getElementsByTagName("element");
					 
					 if(nl != null && nl.getLength() > 0) 
					 {
						 for(int i = 0 ; i < nl.getLength(); i++) 
						 {
						
							 entry = (Element)nl.item(i);
							 
							 // Only the first bunho, title, singer and book child of each entry is
							 // read.
							 songNoData = (Element) entry.getElementsByTagName("bunho").item(0);
							 songTitleData = (Element) entry.getElementsByTagName("title").item(0);
							 singerData = (Element) entry.getElementsByTagName("singer").item(0);
							 gasaData = (Element) entry.getElementsByTagName("book").item(0);
							 
							 songNoDataStr = "";
							 // A missing child element gives "". An element with no text child
							 // makes getFirstChild().getNodeValue() throw, and the empty catch
							 // then leaves the value at "". The same holds for the three fields
							 // below.
							 try
						      {
						        if (songNoData != null)
						        	songNoDataStr = songNoData.getFirstChild().getNodeValue();
						        else {
						        	songNoDataStr = "";
								}
							} catch (Exception e)
						     {
							}
						        
							 
							 songTitleDataStr = "";
							 try
						      {
						        if (songTitleData != null)
						        	songTitleDataStr = songTitleData.getFirstChild().getNodeValue();
						        else {
						        	songTitleDataStr = "";
								}
							} catch (Exception e)
						     {
							}
						        
							 
							 singerDataStr = "";
							 try
						      {
						        if (singerData != null)
						        	singerDataStr = singerData.getFirstChild().getNodeValue();
						        else {
						        	singerDataStr = "";
								}
							} catch (Exception e)
						     {
							}
						        
							 
							 gasaDataStr = "";
							 try
						      {
						        if (gasaData != null)
						        	gasaDataStr = gasaData.getFirstChild().getNodeValue();
						        else {
						        	gasaDataStr = "";
								}
							} catch (Exception e)
						     {
							}
						        
							 
							 // The book text is stored as the item's gasa value and is read back
							 // through getGasa.
							 Icon01sub01Item d = new Icon01sub01Item(songNoDataStr, songTitleDataStr, singerDataStr, gasaDataStr);
							 aryGeneral.add(d);
						 }//end-for
	
					 }
	
					 
	            } else { // 연결 실패 시 메인 화면으로 이동
	            	// Any response other than OK sends the user back to MainActivity. menu_move
	            	// selects the screen to return to, and connYN_KY is set to "N". The buffer is
	            	// emptied, so the list is left as it was.
	            	aryGeneral.clear();
	            	Intent i = new Intent(getActivity(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    					if (gubun.equals("2")) {
    						MainActivity.menu_move = 1;
    					} else {
    						MainActivity.menu_move = 5;
    					}
    					MainActivity.connYN_KY = "N";
    					getActivity().startActivity(i);
	            }                
	          
	            // Disconnect the HTTP connection
	            conn.disconnect();

				// Appends only this response's items, on the UI thread. In "new" mode aryItem was
				// cleared above, so after this it holds just this response.
				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						// Reads the static buffer when the runnable runs on the UI thread, not
						// when it was posted.
						for (int i = 0; i<aryGeneral.size(); i++) {
							Icon01sub01Item a = aryGeneral.get(i);
							aryItem.add( new ListItem2( intLinstIcon,  a.getSongNo() , a.getSongTitle(), a.getSinger() , a.getGasa(), intListButton ) );
						}
						la.notifyDataSetChanged();
					}
				});
				
				Log.d("check", "HTMLParsing4-끝");
				
				// Set on the worker thread and read by the footer runnable and onPostExecute. A
				// failed request leaves it 0.
				add_cnt = aryGeneral.size();
				
				Log.d("check", "add_cnt: "+add_cnt);
				if (newAdd.equals("add")) {
					
					// A page with fewer than 20 items is taken to be the last one, so the footer
					// is removed. Otherwise it is added back once. The list view is changed on
					// the UI thread.
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							// A page of 20 rows keeps the footer, while a page of 19, or 0 after a
							// failed request, removes it. The footer count check prevents a second
							// footer from being added.
							if (add_cnt < 20 ) {
								lv.removeFooterView(btnLoadMore);
							} else {
								if (lv.getFooterViewsCount() < 1) {
									lv.addFooterView(btnLoadMore);
								}
							}
						}
					});
					
					try
				      {
				        // Closes the HUD as soon as the appended rows are posted; onPostExecute
				        // tries again harmlessly. An exception, such as a null mProgressHud, ends
				        // the method quietly.
				        if (mProgressHud.isShowing())
				          mProgressHud.cancel();

				      }
				      catch (Exception e)
				      {
				        return;
				      }
				}
			}
		}
	    
	    
	    /**
	     * Asks for confirmation in a dialog. Confirming finishes the hosting activity, and
	     * cancelling only closes the dialog.
	     */
	    public void onBackPressed() {
	    	    	
	    	Log.d("check", "초기화면 백키..1");
	    	
	
	    	new AlertDialog.Builder(getActivity())
			.setTitle("종료하시겠습니까?")
			.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					getActivity().finish();
				}
			})
			.setNegativeButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
		
	    }
	    
	    
	    /**
	     * b true asks to show the keyboard for et. b false hides it using mSearchText's window
	     * token rather than et's, so mSearchText must be assigned.
	     */
	    public void softKeyBoardControl(EditText et, Boolean b)
	    {
	    	if(b)
	    	{
	    		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	    	    imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
	    	}
	    	else
	    	{
	    		InputMethodManager mgr = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	    	   	mgr.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
	    	}
	    }
	    
    
    
    
    /**
     * Runs one fetch: onPreExecute and onPostExecute on the UI thread, doInBackground on a worker
     * thread. An AsyncTask can be executed only once, which is why every caller creates a new
     * instance.
     */
    class GetXmlAsync extends AsyncTask<String, Void, Void> 
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			Log.d("check", "onPreExecute-1");
			
			Log.d("check", "onPreExecute-1-2");
			
			// Loading...
			mProgressHud = ProgressHUD.show(getActivity(), "Loading...", true, true, null);
			// Created here on the UI thread, so runnables posted to it run on the UI thread.
			handler = new Handler();
			
		}
		
				protected Void doInBackground(String... aurl) {
					try {						
						// The 500 ms pause delays every request. Any exception from the sleep or
						// from parsing is printed and swallowed, and onPostExecute still runs.
						Thread.sleep(500);
						Log.d("check", "doInBackground-1");
						threadProcessing();
						
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					return null;
				}

				protected void onProgressUpdate(Void... progress) 
				{
					
				}

				protected void onPostExecute(Void unused) {
					Log.d("check", "onPostExecute-1");
					
					Log.d("check", "onPostExecute-2");
					
					
					
					try
				      {
				        if (mProgressHud.isShowing())
				          mProgressHud.cancel();

				      }
				      catch (Exception e)
				      {
				      }
					
					// A load-more fetch has appended its rows and set the footer in DomParser, and
					// the list keeps its place.
					if (newAdd.equals("add")) {
						return;
					}
					
			    	// Swaps the placeholder image for the list once a "new" fetch completes.
			    	searchImage.setVisibility(View.GONE);
			    	lv.setVisibility(View.VISIBLE);
			    	Log.d("check", "onPostExecute-3");
			    	
			    	if (gubun.equals("2")) {
						btnLoadMore.setVisibility(View.VISIBLE);
					} else {
						btnLoadMore.setVisibility(View.GONE);
					}
					
			    	
					handler = new Handler();
					Log.d("check", "onPostExecute-4");
					
					Log.d("check", "add_cnt: "+add_cnt);
						
						// 20 or more rows means another page may exist, so the footer is added if
						// absent. 0 rows removes it, and 1 to 19 rows leave it as it was.
						if (add_cnt >19) {
							if (lv.getFooterViewsCount() < 1) {
								lv.addFooterView(btnLoadMore);
							}
							
						} else if (add_cnt < 1){
							lv.removeFooterView(btnLoadMore);
						}
						
						// Setting the adapter again on each completed "new" fetch returns the list
						// to the top.
						lv.setAdapter(la);
						// Lets the list keep a single checked row.
						lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					
					Log.d("check", "onPostExecute-5");
					
				    la.notifyDataSetChanged();
				}
		

				@Override
				protected void onCancelled() {
					// For a cancelled task onPostExecute is not called, so the HUD and the list
					// stay as they are.
					super.onCancelled();
					
				}
			
	}
	
}
