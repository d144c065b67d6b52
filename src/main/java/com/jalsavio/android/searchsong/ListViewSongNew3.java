/*
 * Shows a karaoke song-number search screen and loads matching rows from one of two remote XML
 * endpoints. The static gubun picks the endpoint: "4" selects the first and any other value the
 * second. A search button, the keyboard's search action or a field button resets paging and starts
 * GetXmlAsync, whose background thread calls DomParser to build the request, parse each "element"
 * row into aryGeneral, and post an append into aryItem, which ListAdapterNew3 displays. The page
 * field and the newAdd mode ("new" or "add") decide whether the list is cleared and whether the
 * load-more footer stays. Past searches are saved through Utils into C.FAVORITES and offered as
 * autocomplete. One ad source is picked at random when the view is built, and a failed ad hands
 * over to the next source.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
import com.facebook.ads.AdOptionsView;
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
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ListViewSongNew3 extends SherlockFragment {

	/**
	 * Buffer for only the page DomParser just parsed. It is filled on the background thread and
	 * copied into aryItem on the UI thread. Being static, it is shared by every instance of this
	 * fragment.
	 */
	static ArrayList<Icon01sub01Item> aryGeneral = new ArrayList<Icon01sub01Item>();
	/**
	 * Rows the list shows through la. Every change to it is made on the UI thread and followed by
	 * la.notifyDataSetChanged.
	 */
	ArrayList<ListItemNew3> aryItem = new ArrayList<ListItemNew3>();

	static String strTitle = "";
	public static PackageManager pm = null;
	static int intBackground = R.drawable.back_for_waiting;
	/**
	 * Drawable ids passed into every ListItemNew3 that DomParser's UI-thread append creates.
	 */
	static int intLinstIcon = R.drawable.icon01_list_icon;
	static int intListButton = R.drawable.icon01_list_button;
	public static String strAppId;
	public static String strAppVer;
	View v;
	ListView lv;
	ListAdapterNew3 la;
	static EditText et;
	/**
	 * One-based page number sent as "page" or "intPage" in the query. Every new search sets it
	 * back to 1 and load more increments it before fetching.
	 */
	int page = 1;

	private ProgressHUD mProgressHud;

	private LinearLayout mSearchBar;
	
	private CustomAutoCompleteTextView mSearchText;
	private Button mSearchButton;

	private InputMethodManager imm;

	/**
	 * Takes values 0 to 5. Button selectN sets N-1, and the spinner sets its own position.
	 * DomParser turns the value into sch_sel, and any value outside 1 to 5 takes the default code.
	 */
	static int searchItem = 0; // 곡명, 가수, 작사가, 작곡가별 구분 변수
	/**
	 * Query code that DomParser rebuilds from searchItem and gubun before every request, so this
	 * initial value is replaced on the first fetch.
	 */
	static String sch_sel = "2";

	public static ClipboardManager clipboard;
	private String sendResult = "";
	public static Button share = null;
	public static Dialog msgDialog = null;

	public static EditText edit = null;
	/**
	 * Read by onCreateView, DomParser and onPostExecute. "4" selects the first endpoint, its query
	 * names and a threshold of 19; anything else selects the second with a threshold of 14.
	 */
	public static String gubun;
	/**
	 * Base context kept statically so the static getDisplay and the Facebook native banner can use
	 * it. It is set in onCreateView, which must therefore run before either is used.
	 */
	public static Context context;
	Button btnLoadMore;

	ProgressDialog dialog;
	ProgressDialog dialog2;
	/**
	 * Created in onPreExecute on the UI thread, so threadProcessing's post from the background
	 * thread runs doUpdateGUI on the main thread.
	 */
	Handler handler;

	/**
	 * Posted by threadProcessing after DomParser returns, to refresh the list once more after the
	 * fetch.
	 */
	private Runnable doUpdateGUI = new Runnable() {
		public void run() {
			Log.d("check", "doUpdateGUI..1");
			updateGUI();

		}
	};
	/**
	 * Maps the "favorite" key of each map in C.FAVORITES onto text1 of the dropdown row, matching
	 * the key that addFavoriteList writes.
	 */
	private String[] from = { "favorite" };
	private int[] to = { android.R.id.text1 };
	private SimpleAdapter adapter2;

	private List<AddressItem> addressItems;

	/**
	 * "new" makes DomParser clear aryItem before appending. "add" appends and lets DomParser
	 * handle the footer and the HUD. Every caller sets it before starting GetXmlAsync.
	 */
	private String newAdd;
	private ListView addressListView;
	private GetXmlAsync getXmlAsync;

	public static KakaoLink kakaoLink;
	public static int kakao_name;
	public static int DIALOG_KAKAO = 9;
	public static int DIALOG_FACEBOOK = 10;

	/**
	 * Set to "Y" by the Google banner failure handler just before it falls back to the Facebook
	 * banner.
	 */
	public static String requestGoogle = "N";
	/**
	 * Set to "Y" by the Facebook banner error handler just before it falls back to AdlibManager.
	 */
	public static String requestFacebook = "N";

	/**
	 * Static, so only the first onCreateView in the process sees "Y". That call flips it to "N"
	 * and seeds the default search state once.
	 */
	public static String first_chk = "Y";
	private LinearLayout Show_text_line;

	private String HTMLStr;
	
	Button select1_button, select2_button, select3_button, select4_button, select5_button, select6_button;
	
	String url, webUrl;
	private HashMap<String, String> selectedItem;
	int searchCnt;
	int page_cnt = 0;

	ImageView searchImage;
	
	AdView adView;
	com.facebook.ads.AdView adViewF;
	private AdlibAdViewContainer adViewVg;
    private LinearLayout nativeContainer;
	
	Button kakao_btn = null;
	Button facebook_btn = null;
	Button share_btn = null;
	
	LinearLayout adContainer;
	
	ImageView pop_image;
	LinearLayout chk_line_image;
	ProgressBar progressbar;
	
	public static final String ADMOB_NATIVE_UNIT_ID = "YOUR_ADMOB_NATIVE_UNIT_ID";	
	public static final String ADMOB_NATIVE_UNIT_ID2 = "YOUR_ADMOB_NATIVE_UNIT_ID2";
	
	/**
	 * Copy of add_cnt taken in onPostExecute and compared against the per-endpoint threshold.
	 */
	int row_cnt;
	/**
	 * Number of rows in the most recent page. A "new" fetch resets it to 0, and it is then set to
	 * aryGeneral.size() after parsing.
	 */
	int add_cnt;
	String total_cnt;
	TextView txtTotal;
	
	public static NativeAd nativeAd;
	private NativeAdLayout nativeAdLayout;
    private LinearLayout adViewNatvie;
	private NativeBannerAd nativeBannerAd;
	
	LinearLayout mainContainer;
	
	/**
	 * Store link opened by the promo image. showMyBanner replaces it with the entry matching its
	 * random pick.
	 */
	String app_link = "market://details?id=com.example.android.songtraining";
	
	public ListViewSongNew3() {

	}

	/**
	 * gubun is kept in the fragment's arguments, which the system also restores when it recreates
	 * the fragment with the no-argument constructor. onCreate copies it to the static gubun that
	 * this class and ListAdapterNew3 read.
	 */
	public ListViewSongNew3(String gubunReceive) {
		Bundle args = new Bundle();
		args.putString("gubun", gubunReceive);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so the endpoint choice there already sees this value.
		gubun = getArguments().getString("gubun");
	}
	
	@SuppressLint("ResourceAsColor") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		v = inflater.inflate(R.layout.show_list_search, container, false);

		// This policy permits network access on the UI thread instead of raising
		// NetworkOnMainThreadException.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder() .permitNetwork().build();
        StrictMode.setThreadPolicy(policy);
        
		// The static getDisplay call a few lines below depends on this assignment having happened
		// first.
		context = getActivity().getBaseContext();
		
		progressbar = (ProgressBar)v.findViewById(R.id.show_list_search_progressbar);

		pm = getActivity().getPackageManager();

		kakao_name = PackageManager.GET_META_DATA;
		kakaoLink = KakaoLink.getLink(getActivity()
				.getApplicationContext());
		strAppId = getActivity().getPackageName();
		// If the package lookup throws, strAppVer keeps whatever value it held before, which is
		// null on the first run.
		try {
			strAppVer = getActivity().getPackageManager().getPackageInfo(
					getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// gubun is static and is set from the arguments in onCreate. A null or empty value
		// defaults to "4", which selects the first endpoint here and in DomParser.
		if (gubun == null || gubun.equals("")) {
			gubun = "4";
		}

		/** 금영검색 */
		if (gubun.equals("4")) {
			url = "https://karaoke-search.example/app/karaoke_book/kumyoung_search.php";
		}
		/** TJ검색 */
		else {
			url = "https://karaoke-search.example/app/karaoke_book/tjmedia_search.php";
		}

		clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);

		// 저장된 즐겨찾기 목록 불러오기
		Log.d("check", "여기-0: "+ C.FAVORITES.size());
		// A non-null stored list replaces C.FAVORITES. A null result keeps the in-memory list as
		// it is.
		if (Utils.readList(getActivity(), "favorite") != null){
			C.FAVORITES = Utils.readList(getActivity(), "favorite");
		}
		
		Log.v("check", "~~~C.FAVORITES   size :: " + C.FAVORITES.size());
		Log.v("check", "~~~C.FAVORITES   :: " + C.FAVORITES);

		strTitle = "노래방 번호검색";

		imm = (InputMethodManager) getActivity().getSystemService(
				this.getActivity().INPUT_METHOD_SERVICE);

		Show_text_line = (LinearLayout) v.findViewById(R.id.show_list_text_line);
		adView = (AdView)v.findViewById(R.id.mainLayout);
		nativeContainer = (LinearLayout)v.findViewById(R.id.adView);	
		nativeAdLayout = (NativeAdLayout)v.findViewById(R.id.native_banner_ad_container);
		adViewVg = (AdlibAdViewContainer)v.findViewById(R.id.container2); // 애드립		
		chk_line_image = (LinearLayout)v.findViewById(R.id.chk_line_image);		
		pop_image = (ImageView)v.findViewById(R.id.ad_image);
		
		// 하단 페이스북 광고 추가		
		  double disHW = getDisplay();
		  Log.e("check", "disHW: "+disHW);		  
		  // The banner view is created and attached now, but it is loaded only when
		  // loadFacebookBanner runs as a fallback.
		  adViewF = new com.facebook.ads.AdView(getActivity(), "YOUR_FACEBOOK_BANNER_PLACEMENT_ID",
		  com.facebook.ads.AdSize.BANNER_HEIGHT_50);
		  adContainer = (LinearLayout)v.findViewById(R.id.banner_container);
		  adContainer.addView(adViewF);
		 
		mainContainer = (LinearLayout)v.findViewById(R.id.native_container);
		
		
		select1_button = (Button)v.findViewById(R.id.select_1);
		select2_button = (Button)v.findViewById(R.id.select_2);
		select3_button = (Button)v.findViewById(R.id.select_3);
		select4_button = (Button)v.findViewById(R.id.select_4);
		select5_button = (Button)v.findViewById(R.id.select_5);
		select6_button = (Button)v.findViewById(R.id.select_6);
		
		// The first creation seeds the search text, mode, page and counter, but no fetch starts
		// here. The list fills only after a user search.
		if(first_chk.equals("Y")){
			first_chk = "N";
			C.SEARCH_STR = "소녀시대";
			newAdd = "new";
			page = 1;
			searchCnt = 1;
		}
		
		// 광고 구분: 0 애드립, 1~2 페이스북 네이티브, 3~5 구글 배너
		int totalLine = 6;
		// Math.random() is in [0,1), so times 6 and truncated it gives 0 to 5 with equal chance.
		// For example, 0.45 gives 2.7, which becomes 2 and picks the Facebook native banner.
		// Failures then chain: native goes to the Google banner, the Google banner goes to the
		// Facebook banner, and the Facebook banner goes to AdlibManager.
		int randomNum = (int)(Math.random() * totalLine);
		Log.e("check", "randomNum: "+randomNum);
		
		if(randomNum < 1){ // 0 애드립 배너 
			loadAdlib();
		}else if(randomNum < 3){ // 1,2 페이스북 네이티브 배너
			
			if(disHW > 1.8){
				loadFacebookNative(Value.FACEBOOK_NATIVE_POP_UNIT_ID2);
			}else{
				loadFacebookNative(Value.FACEBOOK_NATIVE_POP_UNIT_ID2);
			}
			
			
		}else{ // 3~5 구글 배너
			getGoogleBanner2();
		}
		
		lv = (ListView) v.findViewById(R.id.show_list_search);
		
		Log.d("check", "여기-1");
		// The footer button is built in code and stays hidden until the first results arrive in
		// onPostExecute.
		btnLoadMore = new Button(getActivity());
		btnLoadMore.setText("검색결과 더보기");
		btnLoadMore.setVisibility(View.GONE);
		txtTotal = new TextView(getActivity());
		txtTotal.setTextSize(14f);
		txtTotal.setTextColor(Color.parseColor("#B10B4D"));
		
		// la is given aryItem, and the code that changes aryItem afterwards calls
		// la.notifyDataSetChanged.
		la = new ListAdapterNew3(getActivity(), R.layout.show_list_cell_subtitle, aryItem);
		// The footer is added before setAdapter, which runs later in onPostExecute. Older platform
		// versions require addFooterView to be called before an adapter is set.
		lv.addFooterView(btnLoadMore);
		
		// All six field buttons follow one flow and differ only in the searchItem they set and the
		// button they highlight. Each switches to a new first-page search, marks itself gray and
		// the others dimgray, requires non-empty text, resets the stored counter and starts
		// GetXmlAsync. Unlike the search button, they neither hide the keyboard nor record a
		// favorite.
		select1_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				newAdd = "new";
				page = 1;
				searchItem = 0;
				select1_button.setBackgroundColor(getResources().getColor(R.color.gray));
				select2_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				select3_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				select4_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				select5_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				select6_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				// With empty text only a toast is shown, but searchItem and the highlight have
				// already changed, so the next search uses the new field.
				if (mSearchText.getText().toString().length() < 1) {
					Toast.makeText(
							getActivity(),
							"검색글자를 1글자이상 입력하셔야 합니다",
							Toast.LENGTH_SHORT).show();
				} else {
					Log.d("check", "여기-4-2-search_str: "+mSearchText.getText().toString());
					C.SEARCH_STR = mSearchText.getText().toString();

					Log.d("check", "여기-4-3");

					// Resets "search_cnt2" in the private "User" preferences to 1. Load more reads
					// this value and increments it through cntSet.
					SharedPreferences settings = getActivity().getSharedPreferences("User", getActivity().MODE_PRIVATE);
					SharedPreferences.Editor prefEditor = settings.edit();
					prefEditor.putInt("search_cnt2", 1);
					prefEditor.commit();
					searchCnt = 1;
					
					getXmlAsync = new GetXmlAsync();
					getXmlAsync.execute();
					
				}
			}
		});
		
		// Same flow as select1, with searchItem 1.
		select2_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				newAdd = "new";
				page = 1;
				searchItem = 1;
				select2_button.setBackgroundColor(getResources().getColor(R.color.gray));
				select1_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				select3_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				select4_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				select5_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				select6_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				if (mSearchText.getText().toString().length() < 1) {
					Toast.makeText(
							getActivity(),
							"검색글자를 1글자이상 입력하셔야 합니다",
							Toast.LENGTH_SHORT).show();
				} else {
					Log.d("check", "여기-4-2-search_str: "+mSearchText.getText().toString());
					C.SEARCH_STR = mSearchText.getText().toString();

					Log.d("check", "여기-4-3");

					SharedPreferences settings = getActivity().getSharedPreferences("User", getActivity().MODE_PRIVATE);
					SharedPreferences.Editor prefEditor = settings.edit();
					prefEditor.putInt("search_cnt2", 1);
					prefEditor.commit();
					searchCnt = 1;
					
					getXmlAsync = new GetXmlAsync();
					getXmlAsync.execute();
					
				}
			}
		});

		// Same flow as select1, with searchItem 2.
		select3_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				newAdd = "new";
				page = 1;
				searchItem = 2;
				select3_button.setBackgroundColor(getResources().getColor(R.color.gray));
				select1_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				select2_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				select4_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				select5_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				select6_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				if (mSearchText.getText().toString().length() < 1) {
					Toast.makeText(
							getActivity(),
							"검색글자를 1글자이상 입력하셔야 합니다",
							Toast.LENGTH_SHORT).show();
				} else {
					Log.d("check", "여기-4-2-search_str: "+mSearchText.getText().toString());
					C.SEARCH_STR = mSearchText.getText().toString();

					Log.d("check", "여기-4-3");

					SharedPreferences settings = getActivity().getSharedPreferences("User", getActivity().MODE_PRIVATE);
					SharedPreferences.Editor prefEditor = settings.edit();
					prefEditor.putInt("search_cnt2", 1);
					prefEditor.commit();
					searchCnt = 1;
					
					getXmlAsync = new GetXmlAsync();
					getXmlAsync.execute();
					
				}
			}
		});
		
		// Same flow as select1, with searchItem 3.
		select4_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				newAdd = "new";
				page = 1;
				searchItem = 3;
				select4_button.setBackgroundColor(getResources().getColor(R.color.gray));
				select1_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				select2_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				select3_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				select5_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				select6_button.setBackgroundColor(getResources().getColor(R.color.dimgray));				
				if (mSearchText.getText().toString().length() < 1) {
					Toast.makeText(
							getActivity(),
							"검색글자를 1글자이상 입력하셔야 합니다",
							Toast.LENGTH_SHORT).show();
				} else {
					Log.d("check", "여기-4-2-search_str: "+mSearchText.getText().toString());
					C.SEARCH_STR = mSearchText.getText().toString();

					Log.d("check", "여기-4-3");

					SharedPreferences settings = getActivity().getSharedPreferences("User", getActivity().MODE_PRIVATE);
					SharedPreferences.Editor prefEditor = settings.edit();
					prefEditor.putInt("search_cnt2", 1);
					prefEditor.commit();
					searchCnt = 1;
					
					getXmlAsync = new GetXmlAsync();
					getXmlAsync.execute();
					
				}
			}
		});
		
		// Same flow as select1, with searchItem 4.
		select5_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				newAdd = "new";
				page = 1;
				searchItem = 4;
				select5_button.setBackgroundColor(getResources().getColor(R.color.gray));
				select1_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				select2_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				select3_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				select4_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				select6_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				if (mSearchText.getText().toString().length() < 1) {
					Toast.makeText(
							getActivity(),
							"검색글자를 1글자이상 입력하셔야 합니다",
							Toast.LENGTH_SHORT).show();
				} else {
					Log.d("check", "여기-4-2-search_str: "+mSearchText.getText().toString());
					C.SEARCH_STR = mSearchText.getText().toString();

					Log.d("check", "여기-4-3");

					SharedPreferences settings = getActivity().getSharedPreferences("User", getActivity().MODE_PRIVATE);
					SharedPreferences.Editor prefEditor = settings.edit();
					prefEditor.putInt("search_cnt2", 1);
					prefEditor.commit();
					searchCnt = 1;
					
					getXmlAsync = new GetXmlAsync();
					getXmlAsync.execute();
					
				}
			}
		});
		
		// Same flow as select1, with searchItem 5.
		select6_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				newAdd = "new";
				page = 1;
				searchItem = 5;
				select6_button.setBackgroundColor(getResources().getColor(R.color.gray));
				select1_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				select2_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				select3_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				select4_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				select5_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				if (mSearchText.getText().toString().length() < 1) {
					Toast.makeText(
							getActivity(),
							"검색글자를 1글자이상 입력하셔야 합니다",
							Toast.LENGTH_SHORT).show();
				} else {
					Log.d("check", "여기-4-2-search_str: "+mSearchText.getText().toString());
					C.SEARCH_STR = mSearchText.getText().toString();

					Log.d("check", "여기-4-3");

					SharedPreferences settings = getActivity().getSharedPreferences("User", getActivity().MODE_PRIVATE);
					SharedPreferences.Editor prefEditor = settings.edit();
					prefEditor.putInt("search_cnt2", 1);
					prefEditor.commit();
					searchCnt = 1;
					
					getXmlAsync = new GetXmlAsync();
					getXmlAsync.execute();
					
				}
			}
		});
		
		final Spinner s;
		
		// The spinner only sets searchItem. It neither changes the button highlights nor starts a
		// search.
		s = (Spinner) v.findViewById(R.id.show_list_search_spinner);
		final ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(getActivity(),
						R.array.search_spinner_items_01,
						android.R.layout.simple_spinner_item);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		s.setAdapter(adapter);

		s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				// The position indexes the array resource, and DomParser maps any position above 5
				// to the default code.
				searchItem = position;
				V.sToast(getActivity(), "검색 대상을 "
						+ adapter.getItem(position).toString() + "(으)로 설정합니다.");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				V.sToast(getActivity(), "검색 대상을 변경하지 않았습니다.");
			}

		});

		Log.d("check", "여기-2");
		mSearchBar = (LinearLayout) v.findViewById(R.id.search_bar);
		searchImage = (ImageView) v.findViewById(R.id.show_list_search_image);

		mSearchText = (CustomAutoCompleteTextView) v.findViewById(R.id.search_text);
		Log.d("check", "여기-3");
		// adapter2 reads the list of maps in C.FAVORITES, using the column mapping in from and to.
		adapter2 = new SimpleAdapter(getActivity(), C.FAVORITES,
				R.layout.simple_list_item_2, from, to);

		Log.d("check", "adapter2:"+adapter2.getCount());
		
		mSearchText.setAdapter(adapter2);
		// AutoCompleteTextView applies a threshold of 1 to values of 0 or below. The touch
		// listener further down opens the dropdown anyway, even with no text typed.
		mSearchText.setThreshold(0);
		

		Log.d("check", "여기-4");
		mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only IME_ACTION_SEARCH with non-empty text starts a fetch. DONE, or Enter with
				// text, passes through this block without acting.
				if( (actionId == EditorInfo.IME_ACTION_SEARCH
						 || actionId == EditorInfo.IME_ACTION_DONE
						 || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
					Log.d("check", "여기-4-1");
					if( mSearchText.getText().toString().length() < 1) {
						Toast.makeText(
								getActivity(),
								"검색글자를 입력하세요",
								Toast.LENGTH_SHORT).show();
					} 
					else if ( actionId == EditorInfo.IME_ACTION_SEARCH ){

						Log.d("check", "여기-4-2-search_str: "+mSearchText.getText().toString());
						C.SEARCH_STR = mSearchText.getText().toString();
						toggleSearch(true);

						// Only strings that checkDuplicate does not find are appended to
						// C.FAVORITES and saved.
						if (!Utils.checkDuplicate(getActivity(), C.FAVORITES, "favorite", C.SEARCH_STR))
							addFavoriteList();
						Log.d("check", "여기-4-3");

						// 전체 검색갯수 초기화
						SharedPreferences settings = getActivity().getSharedPreferences("User", getActivity().MODE_PRIVATE);
						SharedPreferences.Editor prefEditor = settings.edit();
						prefEditor.putInt("search_cnt2", 1);
						prefEditor.commit();
						newAdd = "new";
						searchCnt = 1;
						page = 1;
						
						getXmlAsync = new GetXmlAsync();
						getXmlAsync.execute();
						
						
					}

				}
				// Returning false leaves the default editor-action handling in place.
				return false;
			}
		});
		Log.d("check", "여기-5");
		mSearchText.setOnTouchListener(new View.OnTouchListener() {
	        public boolean onTouch(View v, MotionEvent event) {
	            // Every touch opens the favorites dropdown. Returning false lets the touch still
	            // move the cursor and focus.
	            mSearchText.showDropDown();
	            return false;
	        }
	    });
		Log.d("check", "여기-6");
		mSearchButton = (Button) v.findViewById(R.id.search_button);
		Log.d("check", "여기-6-2");
		mSearchButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.DST_IN);
		Log.d("check", "여기-6-3");
		// Runs the same steps as the keyboard search path: hide the keyboard, record a new
		// favorite, reset the counter and page, then fetch.
		mSearchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if( mSearchText.getText().toString().length() < 1) {
					Toast.makeText(
							getActivity(),
							"검색글자는 1글자이상이어야 합니다",
							Toast.LENGTH_SHORT).show();
				} else {
					Log.d("check", "여기-4-2-search_str: "+mSearchText.getText().toString());
					C.SEARCH_STR = mSearchText.getText().toString();
					toggleSearch(true);
					
					
					if (!Utils.checkDuplicate(getActivity(), C.FAVORITES, "favorite", C.SEARCH_STR))						
						addFavoriteList();
					
					Log.d("check", "여기-4-3");
					
					// 전체 검색갯수 초기화
					SharedPreferences settings = getActivity().getSharedPreferences("User", getActivity().MODE_PRIVATE);
					SharedPreferences.Editor prefEditor = settings.edit();
					prefEditor.putInt("search_cnt2", 1);
					prefEditor.commit();
					newAdd = "new";
					searchCnt = 1;
					page = 1;
					Log.e("check", "검색버튼-searchItem: "+searchItem);
					
					getXmlAsync = new GetXmlAsync();
					getXmlAsync.execute();
				}
			}
		});

		
		
		Log.d("check", "여기-7");
		// Load more runs through GetXmlAsync. It bumps the stored counter, sets "add" mode, and
		// advances page before fetching, so the request asks for the next page. For example, page 1
		// becomes page 2.
		btnLoadMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences settings = getActivity().getSharedPreferences("User", getActivity().MODE_PRIVATE);
				// Reads the stored counter, defaulting to 1, and cntSet stores and returns it plus
				// one, so 1 becomes 2. In "add" mode DomParser later replaces searchCnt with the
				// endpoint threshold.
				searchCnt = settings.getInt("search_cnt2", 1);
				searchCnt = cntSet(searchCnt);
				newAdd = "add";
				page++;

				getXmlAsync = new GetXmlAsync();
				getXmlAsync.execute();
			}
		});
		Log.d("check", "여기-8");
		
		
		
		return v;
	}
	
	
	// 자체 앱 홍보 배너 표시
	private void showMyBanner(){
		
		// Hides the ad containers and shows the app's own promo image with a matching store link.
		adView.setVisibility(View.GONE);
		nativeContainer.setVisibility(View.GONE);
		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.GONE);
		chk_line_image.setVisibility(View.VISIBLE);
		
		int totalLine = 9;
		// Gives 0 to 8 with equal chance. Values 0 to 7 each pick a distinct image and link, and 8
		// repeats the 0 case, so that entry comes up with a chance of 2 in 9.
		int randomNum = (int)(Math.random() * totalLine);
		
		if(randomNum == 0){
			pop_image.setBackgroundResource(R.drawable.pop_ad_n);
			app_link = "market://details?id=com.example.android.songtraining";
		}else if(randomNum == 1){
			pop_image.setBackgroundResource(R.drawable.pop_ad_n2);
			app_link = "market://details?id=com.example.android.golfmaster";
		}else if(randomNum == 2){
			pop_image.setBackgroundResource(R.drawable.pop_ad_n3);
			app_link = "market://details?id=com.example.android.newsmaster";
		}else if(randomNum == 3){
			pop_image.setBackgroundResource(R.drawable.pop_ad_n4);
			app_link = "market://details?id=com.example.android.billiardmaster";
		}else if(randomNum == 4){
			pop_image.setBackgroundResource(R.drawable.pop_ad_n5);
			app_link = "market://details?id=com.example.android.address";
		}else if(randomNum == 5){
			pop_image.setBackgroundResource(R.drawable.pop_ad_n6);
			app_link = "market://details?id=com.example.android.voicerecordinglite";
		}else if(randomNum == 6){
			pop_image.setBackgroundResource(R.drawable.pop_ad_n7);
			app_link = "market://details?id=com.example.android.mlbnews2";
		}else if(randomNum == 7){
			pop_image.setBackgroundResource(R.drawable.pop_ad_n8);
			app_link = "market://details?id=com.example.android.baseballmaster";
		}else{
			pop_image.setBackgroundResource(R.drawable.pop_ad_n);
			app_link = "market://details?id=com.example.android.songtraining";
		}
		

		pop_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				try{
					Uri uri = Uri.parse(app_link); 
					Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
					intent.setData(uri);
					// If no app handles the market URI, startActivity throws
					// ActivityNotFoundException, which the catch turns into a toast.
					startActivity(intent);
				}catch(Exception e){
					Toast.makeText(context, "이동실패 Play스토어에서 직접 업데이트 하셔야 합니다", Toast.LENGTH_SHORT).show();
				}
				
		
			}
		});
	}
	
	// 구글 배너 로드 추가
	private void getGoogleBanner2(){
		// Shows only the Google banner. If it fails, every container is hidden and the chain moves
		// on to the Facebook banner.
		adView.setVisibility(View.VISIBLE);
		nativeContainer.setVisibility(View.GONE);
		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.GONE);
		chk_line_image.setVisibility(View.GONE);
		nativeAdLayout.setVisibility(View.GONE);
		
		// The emulator and the listed device id receive test ads, and other devices receive live
		// ads.
		AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        .addTestDevice("TEST_DEVICE_ID")
        .build();
		
		adView.loadAd(adRequest); 

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {			
				adView.setVisibility(View.GONE);
				nativeContainer.setVisibility(View.GONE);
				mainContainer.setVisibility(View.GONE);
				adContainer.setVisibility(View.GONE);
				chk_line_image.setVisibility(View.GONE);
				nativeAdLayout.setVisibility(View.GONE);
				
				requestGoogle = "Y";
				loadFacebookBanner("YOUR_FACEBOOK_BANNER_PLACEMENT_ID2");
			}
		});
	}
	
	// 애드몹 네이티브 광고 로드
	private void loadAdbmoBanner(){
		
		// Screens with a ratio above 1.8 always get the native express ad, and others get it half
		// the time. For example, 1080x2280 gives 2.11 and takes the native ad, while 720x1280
		// gives 1.78 and flips a coin. A failed native ad falls back to the Google banner.
		if (getDisplay() > 1.8) {

			adView.setVisibility(View.GONE);
			nativeContainer.setVisibility(View.VISIBLE);
			mainContainer.setVisibility(View.GONE);
			adContainer.setVisibility(View.GONE);

			AdRequest adRequest2 = new AdRequest.Builder().build();

			final NativeExpressAdView admobNative = new NativeExpressAdView(getActivity());
			// Requests a 320 by 100 density-independent native express ad.
			admobNative.setAdSize(new com.google.android.gms.ads.AdSize(320, 100));
			admobNative.setAdUnitId(ADMOB_NATIVE_UNIT_ID2);
			nativeContainer.addView(admobNative);
			admobNative.loadAd(adRequest2);

			admobNative.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int errorCode) {
					getGoogleBanner2();
				}
			});

		} else {
			
			// 랜덤 광고 추가
			int totalLine = 2;
			// Gives 0 or 1, so the native ad is tried on 1 and the Google banner is used directly
			// on 0.
			int randomNum = (int)(Math.random() * totalLine);
			Log.e("check", "randomNum: "+randomNum);
			if(randomNum == 1){
				
				adView.setVisibility(View.GONE);
				nativeContainer.setVisibility(View.VISIBLE);
				mainContainer.setVisibility(View.GONE);
				adContainer.setVisibility(View.GONE);

				AdRequest adRequest2 = new AdRequest.Builder().build();

				final NativeExpressAdView admobNative = new NativeExpressAdView(getActivity());
				admobNative.setAdSize(new com.google.android.gms.ads.AdSize(320, 100));
				admobNative.setAdUnitId(ADMOB_NATIVE_UNIT_ID2);
				nativeContainer.addView(admobNative);
				admobNative.loadAd(adRequest2);

				admobNative.setAdListener(new AdListener() {
					@Override
					public void onAdFailedToLoad(int errorCode) {
						getGoogleBanner2();
					}
				});
				
				
				
			}else{
				getGoogleBanner2();
			}
			
		}
	}
	

	
	/**
	 * Loads the banner that onCreateView attached to adContainer. An error hides everything and
	 * ends the chain at AdlibManager, while a successful load only logs, since the container is
	 * already visible.
	 */
	private void loadFacebookBanner(String receiveID){	
		
		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.VISIBLE);
		adView.setVisibility(View.GONE);
		chk_line_image.setVisibility(View.GONE);
		nativeAdLayout.setVisibility(View.GONE);
		
		adViewF.loadAd();
		
		adViewF.setAdListener(new com.facebook.ads.AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				Log.e("check", "페이스북광고 Error: " + adError.getErrorMessage());
				adView.setVisibility(View.GONE);
				nativeContainer.setVisibility(View.GONE);
				mainContainer.setVisibility(View.GONE);
				adContainer.setVisibility(View.GONE);
				chk_line_image.setVisibility(View.GONE);
				requestFacebook = "Y";
				loadAdlib();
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
	 * Requests a native banner ad with the given placement id. onAdLoaded fills nativeAdLayout
	 * through inflateAd, and onError falls back to the Google banner.
	 */
	private void loadFacebookNative(String receiveID){		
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
		     // Check if nativeBannerAd instance matches Ad instance
		     if (nativeBannerAd == null || nativeBannerAd != ad) {
		       // This return ignores a callback for an ad object that is no longer the current
		       // nativeBannerAd.
		       return;
		     }
			 
			 mainContainer.setVisibility(View.GONE);
			 adContainer.setVisibility(View.GONE);
			 nativeAdLayout.setVisibility(View.VISIBLE);
			 adView.setVisibility(View.GONE);
			 chk_line_image.setVisibility(View.GONE);
		     inflateAd(nativeBannerAd); // 광고붙임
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
	
	private void inflateAd(NativeBannerAd nativeBannerAd) {		
		 // Clears any earlier view registration for this ad before a new view is bound to it.
		 nativeBannerAd.unregisterView();
		 Log.e("check", "inflateAd 왔음!!!");
		 
			// Add the Ad view into the ad container.
			LayoutInflater inflater = LayoutInflater.from(context);
						
			// Inflate the Ad view.
			adViewNatvie = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);									
						
			// The layout is inflated with attachToRoot false and then added explicitly, so it gets
			// nativeAdLayout's layout parameters without being attached twice.
			nativeAdLayout.addView(adViewNatvie);
						
			// Add the AdOptionsView
			RelativeLayout adChoicesContainer = (RelativeLayout) adViewNatvie.findViewById(R.id.ad_choices_container);
			AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, nativeAdLayout);
			// The choices container is cleared first so the options view is the only child, placed
			// at index 0.
			adChoicesContainer.removeAllViews();
			adChoicesContainer.addView(adOptionsView, 0);					

			// Create native UI using the ad metadata.
			TextView nativeAdTitle = (TextView) (adViewNatvie.findViewById(R.id.native_ad_title));
			TextView nativeAdSocialContext = (TextView) (adViewNatvie.findViewById(R.id.native_ad_social_context));
			TextView sponsoredLabel = (TextView) (adViewNatvie.findViewById(R.id.native_ad_sponsored_label));
			AdIconView nativeAdIconView = (AdIconView) adViewNatvie.findViewById(R.id.native_icon_view);
			Button nativeAdCallToAction = (Button) (adViewNatvie.findViewById(R.id.native_ad_call_to_action));

			// Set the Text.
			nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
			// INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
			// call to action.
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
	 * Last step of the ad fallback chain. It shows only adViewVg and binds a new AdlibManager,
	 * with test mode off, to that container.
	 */
	private void loadAdlib(){ // 애드립 광고 로드
		
		adView.setVisibility(View.GONE);
		nativeContainer.setVisibility(View.GONE);
		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.GONE);
		chk_line_image.setVisibility(View.GONE);
		adViewVg.setVisibility(View.VISIBLE);
		nativeAdLayout.setVisibility(View.GONE);
		
		AdlibManager adlibManager = new AdlibManager(Value.ADLIB_BANNER_1);
		adlibManager.onCreate(getActivity());
		adlibManager.setAdlibTestMode(false);
		adlibManager.bindAdsContainer(adViewVg);
		
	}

	
	/**
	 * 화면의 세로/가로 비율을 소수 둘째 자리까지 반올림하여 반환
	 */
	public static double getDisplay(){
		
		// Uses the static context, so it must run after onCreateView has set it.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		double width = metrics.widthPixels;
		double height = metrics.heightPixels;

		Log.e("check", "width: "+width);
		Log.e("check", "height: "+height);
		
		double imsi_hw = height / width; // 높이 나누기 너비
		Log.e("check", "imsi_hw: "+imsi_hw);
		// Math.round returns a long, so the division below is in double. For example, 1080x1920
		// gives 1.7777, then 177.77 rounded to 178, then 1.78.
		double b = Math.round(imsi_hw * 100);
		
		return b / 100;
	}
	
	/**
	 * true hides the keyboard and false shows it for mSearchText. Both search paths pass true.
	 */
	protected void toggleSearch(boolean reset) {

		if (reset) {
			Log.v("searchbar", " toggleSearch   true ::: hide search bar");
			// hide keyboard
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
		} else {
			Log.v("searchbar", " toggleSearch   false ::: show search bar");
			// show keyboard
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
			imm.showSoftInput(mSearchText, InputMethodManager.SHOW_IMPLICIT);
		}
		isToggle = reset;
	}
	
	/**
	 * Holds the last value passed to toggleSearch.
	 */
	private boolean isToggle = false;
	
	/**
	 * 즐겨찾기 자동완성기능 사용을 위해 사용함
	 */
	private void addFavoriteList() {
		// The entry uses the "favorite" key that from expects. The whole list is saved, and a
		// fresh adapter is set so the dropdown includes the new entry at once.
		HashMap<String, String> newFavorite = new HashMap<String, String>();

		newFavorite.put("favorite", C.SEARCH_STR);
		C.FAVORITES.add(newFavorite);
		Utils.writeList(getActivity(), C.FAVORITES, "favorite");
		adapter2 = new SimpleAdapter(getActivity(), C.FAVORITES, 
				R.layout.simple_list_item_2, from, to);
		
		mSearchText.setAdapter(adapter2);
		

	}
	
	/**
	 * Runs on the UI thread through handler, after DomParser's own posted updates.
	 */
	private void updateGUI() {
		Log.d("check", "updateGUI");
		la.notifyDataSetChanged();
	}

	private void threadProcessing() {

		// Runs on GetXmlAsync's background thread. AsyncTask runs onPreExecute first, so handler
		// exists before this post.
		DomParser(url, newAdd);
		handler.post(doUpdateGUI);
	}
	
	/**
	 * Increments the counter, saves it under "search_cnt2" and returns it, so 3 becomes 4.
	 */
	public int cntSet(int cnt){
		SharedPreferences settings = getActivity().getSharedPreferences("User", getActivity().MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		++cnt;
		prefEditor.putInt("search_cnt2", cnt);
		prefEditor.commit();
		
		return cnt;
	}
	
	
	
	
	

	/**
	 * Runs on the background thread. It builds the request from gubun, searchItem, C.SEARCH_STR
	 * and page, performs a GET, parses the XML into aryGeneral and posts the UI-thread append. In
	 * "add" mode it also sets the footer and closes the HUD. The newAdd parameter shadows the
	 * field of the same name.
	 */
	private void DomParser(String addr, String newAdd) {
		URL nURL = null;

		// The search text is read at call time, so a search started just before this uses the
		// latest value.
		String tmpStr = C.SEARCH_STR;
		
		if (gubun.equals("4")) {
			// For example, searchItem 2 gives "1" for the first endpoint and "16" for the second.
			// The default branch covers 0 and any value outside 1 to 5.
			switch(searchItem){
			case 1 : sch_sel = "7"; break; 
			case 2 : sch_sel = "1"; break;
			case 3 : sch_sel = "5"; break;
			case 4 : sch_sel = "6"; break;
			case 5 : sch_sel = "4"; break;
			default : sch_sel = "2"; break;
			}
		} else {
			switch(searchItem){
			case 1 : sch_sel = "2"; break; 
			case 2 : sch_sel = "16"; break;
			case 3 : sch_sel = "4"; break;
			case 4 : sch_sel = "8"; break;
			case 5 : sch_sel = "32"; break;
			default : sch_sel = "1"; break;
			}
		}
		
		Log.d("check", "searchItem: " + searchItem);
		Log.d("check", "sch_sel: " + sch_sel);
		
		
		
		/** 금영검색 */
		if (gubun.equals("4")) {
			// url is rebuilt from the base address on every call, so earlier query strings never
			// pile up.
			url = "https://karaoke-search.example/app/karaoke_book/kumyoung_search.php";

			try {
				// The first endpoint is sent EUC-KR bytes and the second UTF-8. URLEncoder
				// percent-encodes each byte and turns a space into "+". If the charset is
				// unsupported, tmpStr stays unencoded.
				tmpStr = URLEncoder.encode(tmpStr, "euc-kr");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// For example, searchItem 0, text "abc" and page 2 give
			// "?sch_sel=2&sch_txt=abc&page=2".
			url += "?sch_sel=" + sch_sel + "&sch_txt=" + tmpStr + "&page="
					+ Integer.toString(page);
		}

		/** TJ미디어 */
		else {

			url = "https://karaoke-search.example/app/karaoke_book/tjmedia_search.php";

			try {
				tmpStr = URLEncoder.encode(tmpStr, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// For example, searchItem 1, text "abc" and page 1 give
			// "?strType=2&strText=abc&intPage=1".
			url += "?strType=" + sch_sel + "&strText=" + tmpStr + "&intPage="
					+ Integer.toString(page);
		}

		Log.e("check", "New1-url:"+url);
		

		try {
			// If the URL is malformed, nURL stays null, openConnection throws a
			// NullPointerException out of DomParser, and doInBackground's catch logs it.
			nURL = new URL(url);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		// URL과 연결을 시작한다.
		HttpURLConnection conn = null;

		try {
			conn = (HttpURLConnection) nURL.openConnection();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if (conn != null) {
			// Connecting gives up after 10 seconds. Caches are off, so each page is fetched fresh.
			conn.setConnectTimeout(10000);
			conn.setUseCaches(false);

			// If getResponseCode throws, the code stays 0 and the non-200 branch runs.
			int responseCode = 0;

			try {
				responseCode = conn.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// 응답을 읽는다.
			if (responseCode == HttpURLConnection.HTTP_OK) {

				InputStream in = null;

				try {
					in = conn.getInputStream();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// XML Parsing 설정
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				try {
					// The parser then rejects any response containing a DOCTYPE declaration. If
					// the feature is unsupported, the exception is logged and parsing goes on
					// without it.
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
					// If the stream could not be opened, parse(null) throws an
					// IllegalArgumentException. The generic catch takes it, dom stays null, and
					// the method returns below.
					dom = db.parse(in);
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// A response that could not be opened or parsed goes back to MainActivity the same
				// way as a non-200 result below.
				if (dom == null) {
					conn.disconnect();
					Intent i = new Intent(getActivity(),MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					MainActivity.menu_move = gubun.equals("4") ? 3 : 7;
					MainActivity.connYN_KY3 = "N";
					getActivity().startActivity(i);
					return;
				}

				Element docEle = dom.getDocumentElement();
				
				// A new search clears both lists and the row count. Paging keeps aryItem and
				// clears only aryGeneral, so aryGeneral always holds just the latest page. That
				// page is then appended to aryItem below. aryItem, which the list reads, is
				// changed only on the UI thread.
				if (newAdd.equals("new")) {
					aryGeneral.clear();
					// Both runnables go to the main thread queue in order, so this clear runs
					// before the append posted further down.
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							aryItem.clear();
							la.notifyDataSetChanged();
						}
					});
					add_cnt = 0;

				} else {
					aryGeneral.clear();
				}
				

				// Matches "element" tags at any depth under the root, in document order.
				NodeList nl = docEle.getElementsByTagName("element");

				if (nl != null && nl.getLength() > 0) {

					for (int i = 0; i < nl.getLength(); i++) {

						Element entry = (Element) nl.item(i);

						// item(0) is null when a child tag is absent, and the checks below then
						// leave that field as "".
						Element songNoData = (Element) entry.getElementsByTagName("bunho").item(0);
						Element songTitleData = (Element) entry.getElementsByTagName("title").item(0);
						Element singerData = (Element) entry.getElementsByTagName("singer").item(0);
						Element gasaData = (Element) entry.getElementsByTagName("book").item(0);

						String songNoDataStr = "";
						try {
							if (songNoData != null) {
								// Only the first child node is read. An empty tag such as <title/>
								// has no child, so the NullPointerException is caught and the
								// value becomes "".
								songNoDataStr = songNoData.getFirstChild().getNodeValue();
							}
						} catch (Exception e) {
							songNoDataStr = "";
						}
						
						String songTitleDataStr = "";
						try {
							if (songTitleData != null) {
								songTitleDataStr = songTitleData.getFirstChild().getNodeValue();
							}
						} catch (Exception e) {
							songTitleDataStr = "";
						}
						
						String singerDataStr = "";
						try {
							if (singerData != null) {
								singerDataStr = singerData.getFirstChild().getNodeValue();
							}
						} catch (Exception e) {
							singerDataStr = "";
						}
						
						String gasaDataStr = "";
						try {
							if (gasaData != null) {
								gasaDataStr = gasaData.getFirstChild().getNodeValue();
							}

						} catch (Exception e) {
							gasaDataStr = "";
						}
						
						
						// Fields are passed in the order number, title, singer, book.
						Icon01sub01Item d2 = new Icon01sub01Item(songNoDataStr,
																 songTitleDataStr,
																 singerDataStr,
																 gasaDataStr);
						
						aryGeneral.add(d2);

					}
				}

			} else {

				// On any non-200 result, MainActivity is brought back with CLEAR_TOP. menu_move is
				// 3 for gubun "4" and 7 otherwise, and connYN_KY3 is set to "N". The page buffer
				// is emptied, so no earlier page is appended again.
				aryGeneral.clear();
				Intent i = new Intent(getActivity(),MainActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				if(gubun.equals("4")){
					MainActivity.menu_move= 3;
				}else{
					MainActivity.menu_move = 7;
				}
				MainActivity.connYN_KY3 = "N";
				getActivity().startActivity(i);
				
			}
			

			// The connection is closed before the UI append runs. The rows are already in
			// aryGeneral by then.
			conn.disconnect();
			
			// The rows are appended on the UI thread.
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					Icon01sub01Item a;
					
					for (int i = 0; i < aryGeneral.size(); ++i) {
						a = aryGeneral.get(i);
						aryItem.add(new ListItemNew3(intLinstIcon,
								a.getSongNo(),
								a.getSongTitle(),
								a.getSinger(),
								a.getGasa(),
								intListButton));
						
					}
					la.notifyDataSetChanged();
				}
			});
			

			Log.d("check", "HTMLParsing4-끝");

			
			// Read by the footer runnable below and by onPostExecute as the size of the latest
			// page.
			add_cnt = aryGeneral.size();
			Log.e("check", "add_cnt: "+add_cnt);
			
			// Only the load-more path reaches here with "add". It adjusts the footer (on the UI
			// thread) and closes the HUD itself, and onPostExecute leaves the footer to it.
			if (newAdd.equals("add")) {
				
				if (gubun.equals("4")) {
					// A page larger than this threshold keeps the load-more footer. On the first
					// endpoint, 20 rows keep it and 19 remove it. On the second, 15 keep it and 14
					// remove it.
					searchCnt = 19;
				}else{
					searchCnt = 14;
				}

				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						if (add_cnt > searchCnt) {
							// The check stops the footer from being added twice.
							if(lv.getFooterViewsCount() < 1 ){
								lv.addFooterView(btnLoadMore);
							}
						} else {
							lv.removeFooterView(btnLoadMore);
						}
					}
				});
				// Any exception from the HUD, such as one that was never shown, is ignored here.
				try {
					if(mProgressHud.isShowing())
						mProgressHud.cancel();					
				} catch (Exception e) {
				}
				
			}
		}
	}

	/**
	 * Asks for confirmation. Confirming finishes the host activity, and cancelling only closes the
	 * dialog.
	 */
	public void onBackPressed() {
		Log.d("check", "초기화면 백키..1");
		new AlertDialog.Builder(getActivity())
				.setTitle("종료하시겠습니까?")
				.setPositiveButton("확인",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								getActivity().finish();
							}

						})
				.setNegativeButton("취소",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).show();
	}

	/********* 소프트키보드 컨트롤 **********/
	public void softKeyBoardControl(EditText et, Boolean b) {

		// 키보드 보이기
		if (b) {

			InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);

		} else {

			// 키보드 숨기기
			InputMethodManager mgr = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
		}
	}


	/*
	 * 검색 결과 XML을 백그라운드에서 불러와 목록에 반영하는 AsyncTask
	 */
	class GetXmlAsync extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() { // 전처리 작업
			super.onPreExecute();
			Log.d("check", "onPreExecute-1");
			Log.d("check", "onPreExecute-1-2");

			mProgressHud = ProgressHUD.show(getActivity(),
					"Loading...", true, true, null);
			// Built on the UI thread so threadProcessing's posts from the background thread run on
			// the main thread.
			handler = new Handler();
		}

		@Override
		protected Void doInBackground(String... urls) {		// 백그라운드 처리
			try {
				
				Thread.sleep(500);
				Log.d("check", "doInBackground-1");
				threadProcessing(); // 배경 스레드

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onProgressUpdate(Void... progress) {
			
		}

		@Override
		protected void onPostExecute(Void result) { // 결과 처리
			Log.d("check", "onPostExecute-1");
			txtTotal.setText("  ■ 검색건수: " + total_cnt + "건");

			Log.d("check", "onPostExecute-2");
			
				try {
					// Closes the HUD on both paths. In "add" mode DomParser has already cancelled
					// it, so isShowing is false.
					if(mProgressHud.isShowing())mProgressHud.cancel();
					
				} catch (Exception e) {
				}
			
			// A load-more fetch has appended its rows and set the footer in DomParser, and the
			// list keeps its place.
			if (newAdd.equals("add")) {
				return;
			}
			
			
			
			// The placeholder image is swapped for the list once a new search has finished.
			searchImage.setVisibility(View.GONE);

			lv.setVisibility(View.VISIBLE);
			Log.d("check", "onPostExecute-3");
			
			btnLoadMore.setVisibility(View.VISIBLE);
			handler = new Handler();
			
			Log.d("check", "onPostExecute-4");
			Log.d("check", "total_cnt: "+total_cnt);
			row_cnt = add_cnt;

			// This local shadows the field. The thresholds match DomParser's: with gubun "4", 20
			// rows keep the footer, and with searchItem 0 the toast also shows, while 12 rows
			// remove the footer and 0 rows show the no-results toast.
			int searchCnt;
			if (gubun.equals("4")) {
				searchCnt = 19;
			}else{
				searchCnt = 14;
			}
			Log.e("check", "searchCnt: "+searchCnt);
			Log.e("check", "row_cnt: "+row_cnt);
			
			if (row_cnt > 0) {
				if (row_cnt > searchCnt) {

					if(lv.getFooterViewsCount() < 1 ){
						lv.addFooterView(btnLoadMore);
					}
					if(searchItem == 0){
					
						 Toast.makeText(getActivity(),
						 "검색건수가 많습니다. 가수명 검색을 추천합니다", Toast.LENGTH_LONG)
						 .show();
					}
					
				} else {
					if(btnLoadMore != null)
						lv.removeFooterView(btnLoadMore);
				}
			} else {

				Toast.makeText(
						getActivity(),
						" 검색정보가 없습니다\n정확한 검색어를 입력하세요",
						Toast.LENGTH_LONG).show();
				
				if(btnLoadMore != null)
					lv.removeFooterView(btnLoadMore);
			}
			
			
			
			// The same la is set again after each new search, and the single-choice mode keeps one
			// row checked at a time.
			lv.setAdapter(la);
			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			Log.d("check", "onPostExecute-5");
			
			// 즐겨찾기는 20개까지만 유지
			Log.d("check", "favorite-size: "+ C.FAVORITES.size());
			// Drops one oldest entry per search once there are 20 or more, so 21 becomes 20. The
			// drop is only in memory until the next Utils.writeList saves the list.
			if (C.FAVORITES.size() >= 20) {
				C.FAVORITES.remove(0);
			}
			
			// Hides the text line once a new search has finished.
			Show_text_line.setVisibility(View.GONE);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

	}

}
