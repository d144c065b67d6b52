/*
 * Shows a month-by-month list of songs scraped from a listing web page and lets the user page
 * through it. onCreateView builds three month buttons for the current and two previous months,
 * wires a search button and a load-more footer, and starts a GetXmlAsync task for page 1 of the
 * current month. Each task posts one request, HTMLParsing4 parses the returned HTML rows into the
 * static aryGeneral list, then copies them into aryItem on the UI thread. The fields newAdd, page
 * and yyyymm steer every fetch: "new" replaces the list starting at page 1, and "add" appends the
 * next page. Banner ads load through AdMob, with a Facebook banner as an alternative slot.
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
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.NativeAd;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

/**
 * Static fields such as context, gubun, aryGeneral and the month-button layout values are shared
 * by every instance in the process, so a second instance overwrites them.
 */
public class ListViewSearchSong2 extends SherlockFragment {

	public static final String ADMOB_NATIVE_UNIT_ID = "YOUR_ADMOB_NATIVE_UNIT_ID";
	public static final String ADMOB_NATIVE_UNIT_ID2 = "YOUR_ADMOB_NATIVE_UNIT_ID2";
	
	private String HTMLStr;
	/**
	 * Rows bound to the ListView through la. It grows by one parsed page on each load-more and is
	 * cleared on the UI thread before a "new" fetch.
	 */
	ArrayList<ListItem2> aryItem = new ArrayList<ListItem2>();
	/**
	 * Holds only the rows of the page parsed last. HTMLParsing4 clears it before every parse, in
	 * both modes, and its UI-thread runnable then copies it into aryItem.
	 */
	static ArrayList<Icon01sub01Item> aryGeneral = new ArrayList<Icon01sub01Item>();
	
	static String strTitle = "";
	
	Handler handler;
	
    ListView lv;
    
    public static Context context;
    public static PackageManager pm;
    static String gubun;
    static EditText et;
    static int intBackground = R.drawable.back_for_waiting;
    static int intLinstIcon = R.drawable.icon01_list_icon;

    static int intListButton = R.drawable.icon01_list_button;

    ListAdapter3 la;

    static int searchItem = 0;
    View v;
    
    private int searchCnt;
    
    static String sch_sel = "2";
    /**
     * Month in yyyyMM form, sent as s_date. The month buttons set it, and so does startup, which
     * uses the current month.
     */
    String yyyymm;
    
    String webUrl;
	String yyyymm1;
	String yyyymm2;
	
	public static ClipboardManager clipboard;

    public static Button share = null; // 공유버튼
    public static Dialog msgDialog = null;
    public static EditText edit = null;
    
    public static int kakao_name;
	public static KakaoLink kakaoLink;
	
	/** 카카오톡 링크 변수 Start **/
	public static String strAppId;
	public static String strAppVer;
	
	public static int DIALOG_KAKAO = 9;
	public static int DIALOG_FACEBOOK = 10;
	/** 카카오톡 링크 변수 End **/

	public static NativeAd nativeAd;

	boolean existSearchResult;
	private Source source;
	Button btnHome;
    LinearLayout nativeContainer;
    Button btnLoadMore;
    /**
     * Row count of the page parsed last, or 0 after a failed connection or read. onPostExecute
     * uses it to decide on the footer and the warning dialog.
     */
    int add_cnt;
    int row_cnt;
    String total_cnt;
    ArrayList<String> arraylist;
    
	ProgressBar progressbar;

	/** 프로그래스바 진행 Start **/	 
	ProgressDialog dialog;
	ProgressDialog dialog2;
	/** 프로그래스바 진행 End**/
	ImageView searchImage;

	Button yymm1_button;
	Button yymm2_button;
	Button yymm3_button;
	/**
	 * Fetch mode read by HTMLParsing4 and onPostExecute: "new" clears the list before filling it,
	 * and "add" appends to it.
	 */
	private String newAdd;
	/**
	 * 1-based page number sent to the server. It is reset to 1 for every "new" fetch and raised by
	 * one per load-more click.
	 */
	int page = 1;
	private String sendResult = "";
	Button kakao_btn = null;
	Button facebook_btn = null;
	Button share_btn = null;
	
	/**
	 * SimpleAdapter mapping for favorites: the "favorite" key of each map is shown in
	 * android.R.id.text1.
	 */
	private String[] from = { "favorite" };
	private int[] to = new int[] { android.R.id.text1 };
    private List<AddressItem> addressItems;
    private ListView addressListView;
    private SimpleAdapter adapter2;
    private HashMap<String, String> selectedItem;
    private LinearLayout mSearchBar;
	private CustomAutoCompleteTextView mSearchText;
	
	private Button mSearchButton;
    /**
     * Last value passed to toggleSearch; it is true after the keyboard was hidden.
     */
    private boolean isToggle = false;
	private InputMethodManager imm;
	
	private ProgressHUD mProgressHud;
    String url;

    LinearLayout adContainer;
    LinearLayout mainContainer;
    AdView adView;
    com.facebook.ads.AdView adViewF;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	}
	/**
	 * No-argument constructor, which the framework uses when it recreates the fragment; gubun then
	 * keeps whatever static value it already had.
	 */
	public ListViewSearchSong2() {	}

	/**
	 * Stores the argument in the static gubun, so it is shared by all instances.
	 */
	public ListViewSearchSong2(String gubunReceive) { // 생성자
		gubun = gubunReceive;
	}
		
	
	@Override
	@SuppressLint("ResourceAsColor")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching, since the fragment manager adds the returned view to
		// container itself.
		v = inflater.inflate(R.layout.show_list_search22, container, false);
		
		/* StrictMode Start */
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().
        permitNetwork().build();
        // Replaces the thread policy with one that permits network access, so network calls on
        // this thread are not flagged by StrictMode.
        StrictMode.setThreadPolicy(policy);
		/* StrictMode End */
		
		context = getActivity().getBaseContext();

		progressbar = (ProgressBar) v.findViewById(R.id.show_list_search_progressbar);
		pm = getActivity().getPackageManager(); // 앱패키지정보 보려면
		/** 카카오톡 링크 Start **/
		kakao_name = PackageManager.GET_META_DATA;
		kakaoLink = KakaoLink.getLink(getActivity().getApplicationContext());

		strAppId = getActivity().getPackageName();
		
		try 
		{
			// On NameNotFoundException, strAppVer keeps its prior value and only the stack trace
			// is printed.
			strAppVer = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
			
		} catch (PackageManager.NameNotFoundException e1) 
		{
			e1.printStackTrace();
		}
		/** 카카오톡 링크 End **/

		Log.e("check","ListViewSearchSong2 금영최신곡 옛날버전왔어~");
		
		// Base listing address; HTMLParsing4 rebuilds it with page and s_date before each request.
		url = "http://dncenter.ikaraoke.kr/songroom/sh_list.asp?S=S&PTYPE=M&page=";
		clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
						
		Log.d("check","여기-0");
		strTitle = "노래방 번호조회";
		
		imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	  
			adView = (AdView) v.findViewById(R.id.mainLayout);
			nativeContainer = (LinearLayout) v.findViewById(R.id.adView);
			
			// Create an ad.
			adViewF = new com.facebook.ads.AdView(getActivity(), "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
		    
		    // Add the ad view to your activity layout
		    adContainer = (LinearLayout) v.findViewById(R.id.banner_container);
		    // The Facebook view sits in adContainer from the start but stays hidden until
		    // loadFacebookBanner makes that container visible; getGoogleBanner2 hides it again.
		    adContainer.addView(adViewF);
		    // 광고세팅
		    mainContainer = (LinearLayout) v.findViewById(R.id.native_container);
		 
		    int totalLine = 3;
		    // Yields 0, 1 or 2. It is only logged, and the AdMob banner is loaded either way.
		    int randomNum = (int)(Math.random()*totalLine);
		    
		    Log.e("check","randomNum: "+randomNum);
				getGoogleBanner2();
		    
		lv = (ListView) v.findViewById(R.id.show_list_search);
		searchImage = (ImageView) v.findViewById(R.id.show_list_search_image);
		Log.d("check","여기-1");
		
		// Footer button for the next page; it stays GONE until the first onPostExecute makes it
		// visible.
		btnLoadMore = new Button (getActivity());
		btnLoadMore.setText("검색결과 더보기");
		btnLoadMore.setVisibility(View.GONE);
		
	    txtTotal = new TextView(getActivity());
	    txtTotal.setTextSize(14);
	    String strColor = "#B10B4D";
	    txtTotal.setTextColor(Color.parseColor(strColor));
		
		// 아답터생성
		la = new ListAdapter3(getActivity(),
				R.layout.show_list_cell_subtitle_old, aryItem);
		// The footer is added before any adapter is set on the list, which older ListView versions
		// require; the adapter itself is set in onPostExecute.
		lv.addFooterView(btnLoadMore);

		yymm1_button = (Button) v.findViewById(R.id.yymm_1);
		yymm2_button = (Button) v.findViewById(R.id.yymm_2);
		yymm3_button = (Button) v.findViewById(R.id.yymm_3);
		
	    // Calendar.MONTH is 0-based, so month is the current month 1..12, month_before is the
	    // previous one and month_before2 the one before that. The last two can be 0 or -1 before
	    // the year wrap below.
	    Calendar cal = Calendar.getInstance();
	    
	    Log.d("check","HTMLParsing-page: "+page);
	    int year = cal.get(Calendar.YEAR);
	    int month = (cal.get(Calendar.MONTH) + 1);
	    int month_before = cal.get(Calendar.MONTH);
	    int month_before2 = (cal.get(Calendar.MONTH) - 1);
	    
	    String mm;
	    if(month < 10)
	    	mm = "0" + Integer.toString(month);
	    else
	    	mm = Integer.toString(month);
	    
	    Log.d("check","month_before:"+month_before);
	    // 이전 달이 작년이면 연도를 하나 뺀다
	    int year2;
	    // January case: MONTH is 0, so month_before is 0 and becomes month 12 of year Y-1.
	    if(month_before == 0)
	    {
	    	year2 = year - 1;
	    	month_before = 12;
	    }
	    else
	    	year2 = year;
	    
	    String mm_before;
	    if(month_before < 10)
	    	mm_before = "0" + Integer.toString(month_before);
	    else
	    	mm_before = Integer.toString(month_before);

	    int year3;
	    // February gives month_before2 = 0, which becomes 12 of the previous year. January gives
	    // -1, and because month_before was already set to 12 above, it becomes 11 of the previous
	    // year.
	    if(month_before2 == 0)
	    {
	    	year3 = year - 1;
	    	month_before2 = 12;
	    }
	    else if (month_before2 < 0)
	    {
	    	year3 = year - 1;
	    	month_before2 = month_before-1;
	    }
	    else
	    	year3 = year;
	    
	    String mm_before2;
	    if(month_before2 < 10)
	    	mm_before2 = "0" + Integer.toString(month_before2);
	    else
	    	mm_before2 = Integer.toString(month_before2);

	    // These locals shadow the yyyymm1 and yyyymm2 fields; the click listeners below capture
	    // the locals.
	    final String yyyymm1 = Integer.toString(year) + mm;
	    final String yyyymm2 = Integer.toString(year2) + mm_before;
	    final String yyyymm3 = Integer.toString(year3) + mm_before2;
	    
	    Log.d("check","yyyymm1: "+yyyymm1);
	    Log.d("check","yyyymm2: "+yyyymm2);
	    Log.d("check","yyyymm3: "+yyyymm3);
	    
	    
		// Only the first two months go into arraylist, which is read just for a log line below.
		arraylist = new ArrayList<String>();
		arraylist.add(yyyymm1);
		arraylist.add(yyyymm2);
		
		String b_yyyymm1 = Integer.toString(year)+"년"+mm+"월";
		String b_yyyymm2 = Integer.toString(year2)+"년"+mm_before+"월";
		String b_yyyymm3 = Integer.toString(year3)+"년"+mm_before2+"월";
		
		yymm1_button.setText(b_yyyymm1);
		yymm2_button.setText(b_yyyymm2);
		yymm3_button.setText(b_yyyymm3);
		
		// Each month button resets to page 1 in "new" mode, sets yyyymm, marks itself gray and the
		// other two dimgray, then starts a task. An AsyncTask can execute only once, so a new one
		// is built per click.
		yymm1_button.setOnClickListener(new View.OnClickListener() {
			@Override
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
		
		yymm2_button.setOnClickListener(new View.OnClickListener() {
			@Override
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

		yymm3_button.setOnClickListener(new View.OnClickListener() {
			@Override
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
		
		// Initial load: page 1 of the current month, replacing the list.
		yyyymm =yyyymm1;
		
		newAdd = "new";
		page = 1;
		getXmlAsync = new GetXmlAsync();
		getXmlAsync.execute();
		
		Log.d("check","arraylist-1: "+arraylist.get(0));
		Log.d("check","흠..5");
		
		
		mSearchButton = (Button)v.findViewById(R.id.show_list_search_button);
		Log.d("check","여기-6-2");
		mSearchButton.getBackground().setColorFilter(Color.GRAY,PorterDuff.Mode.DST_IN);
		Log.d("check","여기-6-3");
		// Reloads page 1 of the month already in yyyymm without changing the month.
		mSearchButton.setOnClickListener(new View.OnClickListener( ) {
			
			@Override
			public void onClick(View v) {
				newAdd = "new";
				page = 1;
				getXmlAsync = new GetXmlAsync(); // 검색버튼 클릭시 객체생성
				getXmlAsync.execute();
			}
		});

		Log.d("check","여기-2");
	    
		/**
		  더보기 버튼 Start
		 */
		
		// 더보기 할 때 다음 페이지를 불러온다
	    btnLoadMore.setOnClickListener(new View.OnClickListener() {
		 	@Override
		     public void onClick(View view)
		     {
		 		// Bumps the stored search counter and moves one page forward. It then fetches
		 		// through GetXmlAsync in "add" mode, which appends rows to the list instead of
		 		// replacing them.
		 		SharedPreferences settings = getActivity().getSharedPreferences("User",Context.MODE_PRIVATE);
		 	    // A missing key reads as 1, so the first click stores 2.
		 	    searchCnt = settings.getInt("search_cnt2",1);
		 	    searchCnt = cntSet(searchCnt);
		 		newAdd = "add";
		 	    page += 1;
				Log.d("check","more-page: "+page);
		 	   
		 		getXmlAsync = new GetXmlAsync();
		 		getXmlAsync.execute();
		     } 
		});
		 
	    Log.d("check","여기-8");
		/**
		  더보기 버튼 End
		 */
	    
		return v;
	}
	
	/**
	 * Returns the screen height-to-width ratio rounded to two decimals, e.g. 1920/1080 = 1.7777,
	 * round(177.77) = 178, giving 1.78. It reads the static context, which onCreateView sets.
	 */
	public static double getDisplay(){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		double width = dm.widthPixels;
		double height = dm.heightPixels;
		Log.e("check","width: "+width);
		Log.e("check","height: "+height);
		
		double imsi_hw = height/width;
		Log.e("check","imsi_hw: "+imsi_hw);
		
		imsi_hw = Math.round(imsi_hw*100)/100.0; 
		
		return imsi_hw;
	}
	
	/**
	 * Switches the visible ad slot to the Facebook banner and loads it. On a load error, the
	 * listener falls back to the AdMob banner through getGoogleBanner2.
	 */
	private void loadFacebookBanner(String receiveID){
		adView.setVisibility(View.GONE);
		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.VISIBLE);

		adViewF.loadAd();
       
        // Register a listener to get status updates
        adViewF.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Log.e("check","페이스북광고 Error: " + error.getErrorMessage());
                getGoogleBanner2();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            	Log.e("check","페이스북광고 로드성공");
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
	 * Hides the soft keyboard from mSearchText when reset is true, shows it otherwise, and records
	 * reset in isToggle.
	 */
	protected void toggleSearch(boolean reset)
	{
		if (reset) {
			// 가상키보드 숨기기
			Log.v("toggle", " toggleSearch   true ::: hide search bar");
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
		} else {
			// 가상키보드 보이기
			Log.v("toggle", " toggleSearch   false ::: show search bar");
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(mSearchText, InputMethodManager.SHOW_IMPLICIT);
		}

		isToggle = reset;
	}

	/**
	 * Appends the current C.SEARCH_STR as a favorite map, persists the whole C.FAVORITES list
	 * under "favorite" through Utils.writeList, and binds a new SimpleAdapter so the autocomplete
	 * field lists it.
	 */
	private void addFavoriteList()
	{
		HashMap<String, String> newFavorite = new HashMap<String, String>();
		newFavorite.put("favorite", C.SEARCH_STR);
		C.FAVORITES.add(newFavorite);
		Utils.writeList(getActivity(), C.FAVORITES, "favorite");
		adapter2 = new SimpleAdapter(getActivity(), C.FAVORITES, R.layout.simple_list_item_2, from, to);
		mSearchText.setAdapter(adapter2);
	}
	 
	/**
	 * Must run on the UI thread; it is reached through doUpdateGUI, which is posted to handler.
	 */
	private void updateGUI()  
	{
		Log.d("check","updateGUI");
		la.notifyDataSetChanged();
	}

    private Runnable doUpdateGUI = new Runnable() {
        @Override
        public void run() {
    		Log.d("check","doUpdateGUI..1");
            updateGUI();
        }
    };
	
	/**
	 * Runs inside doInBackground, then posts the list refresh to handler. handler is created in
	 * onPreExecute.
	 */
	private void threadProcessing() 
	{
		// HTMLParsing4 returns after queueing its UI-thread runnables, so this post runs after
		// them on the main looper.
		HTMLParsing4(searchCnt, newAdd);
		handler.post(doUpdateGUI);
	}
	 
	 int page_cnt = 0; 
	 TextView txtTotal;
	 
	/**
	 * 쓰레드 생성  Start
	 */
	private GetXmlAsync getXmlAsync;
	
		/**
		 * Each instance runs one fetch. onPreExecute shows the dialog and builds handler on the
		 * main thread, doInBackground parses, and onPostExecute hides the dialog and, for "new"
		 * fetches, sets the adapter and footer.
		 */
		class GetXmlAsync extends AsyncTask<String, Void, Void> {
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.d("check", "onPreExecute-1");
			
			 Log.d("check", "onPreExecute-1-2");
           	 dialog = ProgressDialog.show(getActivity(),"", " Loading..\n Please Wait");
           	 // Created here on the main thread so that handler.post in threadProcessing runs
           	 // doUpdateGUI on the UI thread.
           	 handler = new Handler();
		}
	
		@Override
		protected Void doInBackground(String... aurl) {
			try {
	        	    // Any exception, such as an index error from a page without a typeRank table,
	        	    // is caught below, and onPostExecute still runs afterwards.
	        	    Thread.sleep(500); // 딜레이 0.5초
	        	    Log.d("check", "doInBackground-1");

					threadProcessing(); // 쓰레드 내업무처리				
	        } 
			catch (Exception e) {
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
			// In "add" mode the UI runnable in HTMLParsing4 may already have cancelled it, hence
			// the isShowing check.
			if (dialog.isShowing()) dialog.cancel(); 

			searchImage.setVisibility(View.GONE);
			lv.setVisibility(View.VISIBLE);
			Log.d("check", "onPostExecute-3");
			btnLoadMore.setVisibility(View.VISIBLE);
			handler = new Handler();
			// Load-more set the footer in HTMLParsing4; the list keeps its adapter and scroll
			// position.
			if(newAdd.equals("add")) return;

			Log.d("check", "onPostExecute-4");
	        Log.d("check", "add_cnt: "+add_cnt);
	        // 20 or more rows means a full page, so the footer is kept or re-added. With 1 to 19
	        // rows, the footer is left as it is.
	        if(add_cnt > 19)
	        {
		        if(lv.getFooterViewsCount() < 1)
					 lv.addFooterView(btnLoadMore);
	        }
	        else
	        {
	        	// Zero rows, from an empty page or a failed connection, removes the footer and
	        	// shows a connection warning.
	        	if(add_cnt < 1 )
	        	{
	        		lv.removeFooterView(btnLoadMore);
					new AlertDialog.Builder(getActivity())
				    .setIcon(R.drawable.title_small)
				    .setTitle("알림")
				    .setMessage("접속이 원할하지 않습니다. \n잠시후 사용하여 주십시오")
				    .setPositiveButton("확인", new DialogInterface.OnClickListener() 
				    {
				        @Override
				        public void onClick(DialogInterface dialog, int whichButton)
				        {
				        	
				        }
				    }).setCancelable(false).show();	
	        	}
	        }
	        
	        // Setting the adapter again returns the list to its top, which matches a "new" fetch
	        // that replaced all rows.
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
	 * 쓰레드 생성  End
	 */
	 
	 public int cntSet(int cnt)
	    {
		    	// Returns cnt + 1 and stores it under search_cnt2 in the "User" preferences. For
		    	// example, 1 in gives 2 stored and returned; commit writes synchronously.
		    	SharedPreferences settings = getActivity().getSharedPreferences("User",Context.MODE_PRIVATE);
		    	//값을 변경하려면 Editor가 필요하다
		    	SharedPreferences.Editor prefEditor = settings.edit();
		    	//검색횟수 추가    		
		    	int searchCnt2 = cnt + 1;
		    	prefEditor.putInt("search_cnt2", searchCnt2); //검색갯수증가시 쓰임
		    	prefEditor.commit();
		    	
		    	return searchCnt2;		    	
	    }
		 
		/**
		 * Runs on the background thread: it requests one listing page, parses its rows into
		 * aryGeneral, then hands them to the UI thread. The request is built from the fields page
		 * and yyyymm.
		 */
		private void HTMLParsing4(int sCnt, String newAdd)
		{
			 URL nURL = null;

			 if(yyyymm == null || yyyymm.equals(""))
			 	yyyymm = yyyymm1;
			 
			 // For page 2 this becomes ...page=2&s_date= followed by the six-digit month.
			 url = "http://dncenter.ikaraoke.kr/songroom/sh_list.asp?S=S&PTYPE=M&page="+Integer.toString(page)+"&s_date="+yyyymm;
				
			 Log.e("check","url: "+url);
			 try {
				 nURL = new URL(url);
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}
			
			 HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection)nURL.openConnection();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				
				conn.setDefaultUseCaches(false);
		        conn.setDoInput(true);
		        // setDoOutput makes this a request with a body, and the method is set to POST
		        // explicitly below.
		        conn.setDoOutput(true);
		    
				try {
					conn.setRequestMethod("POST");
				} catch (ProtocolException e1) {
					e1.printStackTrace();
				}
		        conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
		             
		        //파라미터 설정 문자열을 생성합니다 
		        StringBuffer buffer = new StringBuffer();
		        
		        OutputStreamWriter outStream = null;
				try {
					outStream = new OutputStreamWriter(conn.getOutputStream(),"UTF-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
					// No connection: reported like the failed read below.
					add_cnt = 0;
					conn.disconnect();
					return;
				}
				Log.d("check","check-5");
		        PrintWriter writer = new PrintWriter(outStream);
				writer.write(buffer.toString());
		        writer.flush();
		        
		        try {
					// The response is read as UTF-8 and handed to the Jericho Source parser, which
					// the code below queries by tag and class.
					source = new Source(new InputStreamReader(conn.getInputStream(),"UTF-8"));
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
					// Nothing is parsed; onPostExecute reports the failed load.
					add_cnt = 0;
					conn.disconnect();
					return;
				}
			        
				  List<Element> htmels = source.getAllElements("body");
				   Element html = htmels.get(0);
				   html.getContent().toString();

			Log.d("check", "newAdd: "+newAdd);
				
			// In "new" mode the visible rows are cleared on the UI thread, where the adapter's
			// list is touched. add_cnt restarts at 0, so a parse failure below counts as an empty
			// page.
			if(newAdd.equals("new") )
			{ 
			   aryGeneral.clear();
			   getActivity().runOnUiThread(new Runnable() {
				   public void run() {
					   aryItem.clear();
					   la.notifyDataSetChanged();
				   }
			   });
		       
			   add_cnt = 0;
			}
			else
		   		{ aryGeneral.clear(); }
			
			
			 List<Element> typeRanks = source.getAllElementsByClass("typeRank");

			 String song_no = "";     // 곡번호
			 String song_title = "";  // 곡명
			 String singer = "";  // 가수
			 String gasa = "";  // 가사
			 
			 
			 // Only the first typeRank element and its first tbody are read; a page without them
			 // throws here, and doInBackground catches it.
			 Element typeRank = typeRanks.get(0);
			 List<Element> tbodies = typeRank.getContent().getAllElements("tbody");
        	 Element recordTbody = tbodies.get(0);
        	 Log.d("check","check-1...");
 
        	 List<Element> recordTr = recordTbody.getAllElements("tr");
        	 Log.d("check","check-2...");
        	 
        	 Log.d("check","check-3...");
        	 
        	 // Cells used: td[1] holds the song number, td[2] the title attribute and td[3] the
        	 // singer. The lyrics field gets a fixed text.
        	 for(int i = 0; i < recordTr.size(); i++) 
        	 {
				List<Element> dataTds = recordTr.get(i).getAllElements("td");
				Log.d("check","check-4...");
				
				// A row without td cells still adds an item below, repeating the previous row's
				// values, or empty strings before any row matched.
				if(dataTds.size() > 0)
				{
					Log.d("check","check-5...");
					song_no = dataTds.get(1).getContent().toString();
					Log.e("check","song_no2: "+song_no);
					
					song_title = dataTds.get(2).getAttributeValue("title");
					// Strips tags such as <b> or </span class=x>, then &quot;, pairs of spaces,
					// tabs and CRLF pairs.
					song_title = song_title.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>",""); // 태그없애기						
					// &quot; is dropped rather than turned back into a quote. Removing double
					// spaces joins words split by two of them, e.g. "a  b" becomes "ab".
					song_title = song_title.replaceAll("&quot;",""); // &quot; 제거
					song_title = song_title.replaceAll("  ",""); // 공백제거
					song_title = song_title.replaceAll("\t",""); // 탭제거
					song_title = song_title.replaceAll("\r\n",""); // 엔터제거

					Log.e("check","song_title: "+song_title);
					Log.e("check","song_title: "+song_title);
					singer = dataTds.get(3).getContent().toString();
					// Same tag pattern as the title; other entities in the singer cell's inner
					// HTML are left as they are.
					singer = singer.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>",""); // 태그없애기						
					gasa = "가사구현 작업중입니다.. \n곧 복구하도록 하겠습니다 ^^ "; // 가사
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
					 for (int j = 0; j < aryGeneral.size(); j++) {
						 Icon01sub01Item item = aryGeneral.get(j);
						 aryItem.add(new ListItem2(intLinstIcon,
								 						item.getSongNo(),item.getSongTitle(),
								 						 item.getSinger(), item.getGasa(),intListButton));
					 }
					 Log.d("check", "HTMLParsing4-끝");

					 // add_cnt is set here on the UI thread. This runnable is queued before
					 // doInBackground returns, so onPostExecute sees the new count.
					 add_cnt = aryGeneral.size();
					 Log.d("check", "add_cnt: "+add_cnt);
					 // For load-more, fewer than 20 rows marks the last page and drops the footer,
					 // while a full page keeps or restores it. The dialog is closed here because
					 // onPostExecute returns early in this mode.
					 if(newAdd.equals("add"))
					 {
						 if(add_cnt < 20)
							 lv.removeFooterView(btnLoadMore);
						 else
						 {
							 if(lv.getFooterViewsCount() < 1)
								 lv.addFooterView(btnLoadMore);
						 }

						 dialog.cancel();
					 }
					 la.notifyDataSetChanged();
				 }
			 });
		}
	
	/**
	 * Not a Fragment callback, so it runs only when called. It asks for confirmation and finishes
	 * the host activity on the positive button.
	 */
	public void onBackPressed()
	{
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
	 * Shows only the AdMob view, hides both other ad containers, and loads a banner with the
	 * emulator and one listed device registered as test devices.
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
	 * Shows the keyboard for et, or hides it using mSearchText's window token rather than et's.
	 */
	public void softKeyBoardControl(EditText et,Boolean visible){  // 소프트키보드 컨트롤 하기
		    
		InputMethodManager mgr;
		    
		if(visible)
		{
			mgr = (InputMethodManager) getActivity().getSystemService( Context.INPUT_METHOD_SERVICE );
		    mgr.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
		    
		}else{
		      mgr = (InputMethodManager) getActivity().getSystemService( Context.INPUT_METHOD_SERVICE );
			  mgr.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
		 }
	}

	/**
	 * Only the Facebook view is destroyed here; the AdMob view is left alone.
	 */
	@Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adViewF != null) {
        	adViewF.destroy();
        }
        super.onDestroy();
    }
}
