/*
 * Shows a song search screen that fetches a remote results page, parses number, title and singer
 * from it, and lists them in pages, with one rotating ad slot above the list. onCreateView wires
 * the search field, the search button, six category buttons and a spinner; each search starts a
 * GetXmlAsync, which shows a progress dialog, runs HTMLParsing4 off the UI thread and then updates
 * the views. The pieces share state through fields: searchItem picks the category, C.SEARCH_STR
 * holds the query, page and newAdd ("new" or "add") tell the parser whether to replace or append
 * rows, and aryGeneral hands parsed rows to aryItem, which backs the adapter. Past queries are
 * kept in C.FAVORITES, saved through Utils and offered as suggestions in the search field.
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
import com.mocoplex.adlib.AdlibAdViewContainer;
import com.mocoplex.adlib.AdlibManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

public class ListViewSearchSong3 extends SherlockFragment {

	/**
	 * Set from the activity in onCreateView; it is static because getDisplay is static and reads
	 * it, so getDisplay must not run before onCreateView has set it.
	 */
	static public Context context;
	static public PackageManager pm;
	public static ClipboardManager clipboard;
	public static KakaoLink kakaoLink;
	public static int kakao_name;
	public static NativeAd nativeAd;
	public static String strAppId;
	public static String strAppVer;
	/**
	 * Static buffer for the rows of one parsed page; HTMLParsing4 clears it for each page and
	 * copies it into aryItem on the UI thread, and every instance of this fragment shares it.
	 */
	static ArrayList<Icon01sub01Item> aryGeneral = new ArrayList<Icon01sub01Item>();
	public static Dialog msgDialog = null;
	public static EditText edit = null;
	public static int DIALOG_KAKAO = 9;
	public static int DIALOG_FACEBOOK = 10;
	View v;
	static EditText et;
	private InputMethodManager imm;
	/**
	 * Rows shown by la; they are changed only inside runOnUiThread blocks, so the adapter and its
	 * data change on the same thread.
	 */
	ArrayList<ListItem5> aryItem = new ArrayList<ListItem5>();

	ListView lv;
	ListAdapter5 la;
	Handler handler;
	ProgressDialog dialog;
	ProgressDialog dialog2;
	/**
	 * Row count of the last parsed page, set on the UI thread; 15 or more keeps the load-more
	 * footer, and 0 after a new search brings up the no-result toast.
	 */
	int add_cnt;
	TextView txtTotal;
	Button btnHome, btnLoadMore;
	ProgressBar progressbar;
	ImageView searchImage;
	int row_cnt;
	/**
	 * page is sent as intPage; every new search resets it to 1 and each load-more adds one.
	 */
	int page = 1, page_cnt = 0;
	String total_cnt;
	String url;
	String webUrl;
	/**
	 * Mirrors the stored search_cnt2 counter: a new search sets it to 1, load-more raises it
	 * through cntSet, and it is passed to HTMLParsing4.
	 */
	private int searchCnt;
	boolean existSearchResult;
	/**
	 * A new task object is made for every search, since an AsyncTask instance can only be executed
	 * once.
	 */
	private GetXmlAsync getXmlAsync;
	private LinearLayout mSearchBar;
	LinearLayout adContainer;
	LinearLayout mainContainer;
	LinearLayout nativeContainer;
	AdView adView;
	com.facebook.ads.AdView adViewF;
	private AdlibAdViewContainer adViewVg;
	private NativeAdLayout nativeAdLayout;
	private List<AddressItem> addressItems;
	private ListView addressListView;
	private ProgressHUD mProgressHud;
	private HashMap<String, String> selectedItem;
	/**
	 * to and from map the favorite key of each favorites map onto text1 of the suggestion row
	 * layout.
	 */
	private int[] to = new int[] { android.R.id.text1 };
	private String[] from = new String[] { "favorite" };
	private SimpleAdapter adapter2;
	private CustomAutoCompleteTextView mSearchText;
	private Button mSearchButton;
	Button select1_button, select2_button,
			select3_button, select4_button, select5_button, select6_button;
	/**
	 * Holds the last value passed to toggleSearch.
	 */
	private boolean isToggle = false;
	private String sendResult = "";
	static String strTitle = ""; // 제목
	static int intBackground = R.drawable.back_for_waiting; // 배경이미지
	static int intLinstIcon = R.drawable.icon01_list_icon; // 리스트 아이콘
	static int intListButton = R.drawable.icon01_list_button; // 버튼이미지
	/**
	 * Category index 0 to 5, set by the category buttons or the spinner; HTMLParsing4 turns it
	 * into sch_sel.
	 */
	static int searchItem = 0; // 검색항목
	/**
	 * strType value sent with the request; HTMLParsing4 rewrites it before each fetch.
	 */
	static String sch_sel = "2"; // 검색항목
	public static final String ADMOB_NATIVE_UNIT_ID = "YOUR_ADMOB_NATIVE_UNIT_ID";
	public static final String ADMOB_NATIVE_UNIT_ID2 = "YOUR_ADMOB_NATIVE_UNIT_ID2";
	public static Button share = null;
	private String HTMLStr;
	private Source source;
	private LinearLayout adViewNatvie;
	/**
	 * Set only by the one-argument constructor; the default constructor leaves it null.
	 */
	String gubun;
	/**
	 * "new" replaces the list with the first page and "add" appends the next page; HTMLParsing4
	 * and onPostExecute both branch on it.
	 */
	private String newAdd;
	/**
	 * Stays "Y" unless the last request could not be opened, in which case HTMLParsing4 sets "N"
	 * and onPostExecute shows an alert.
	 */
	String checkYN = "Y";

	public ListViewSearchSong3() { // 디폴트 생성자
	}

	/**
	 * Only stores the caller's value in gubun; all views are built later in onCreateView.
	 */
	public ListViewSearchSong3(String gubunReceive) {
		gubun = gubunReceive;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		v = inflater.inflate(R.layout.show_list_search_old, container, false);

		// Network calls are allowed on the calling thread. Without this policy, such a call would
		// throw NetworkOnMainThreadException on platform versions that enforce it. HTMLParsing4
		// itself runs in GetXmlAsync.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitNetwork().build();
		StrictMode.setThreadPolicy(policy);

		progressbar = (ProgressBar) v
				.findViewById(R.id.show_list_search_progressbar);

		// The base context goes into the static field, where getDisplay and the Facebook native ad
		// loader read it.
		context = getActivity().getBaseContext();
		pm = getActivity().getPackageManager();

		// kakao_name holds the PackageManager GET_META_DATA flag constant, not a name.
		kakao_name = PackageManager.GET_META_DATA;

		kakaoLink = KakaoLink.getLink(getActivity().getApplicationContext());
		strAppId = getActivity().getPackageName();

		try {
			// If the package lookup throws, the trace is printed and strAppVer keeps its earlier
			// value.
			strAppVer = getActivity().getPackageManager().getPackageInfo(
					getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Base address of the search page; HTMLParsing4 appends the query string to it for each
		// request.
		url = "http://m.tjmedia.co.kr/tjsong/song_search_result.asp";

		clipboard = (ClipboardManager) getActivity().getSystemService(
				Context.CLIPBOARD_SERVICE);

		Log.d("check", "여기-0");
		// Saved favorites replace C.FAVORITES only when Utils.readList finds a stored list;
		// otherwise the list already in C.FAVORITES is used as is.
		if (Utils.readList(getActivity(), "favorite") != null) {
			C.FAVORITES = Utils.readList(getActivity(), "favorite");
		}

		Log.v("check", "~~~C.FAVORITES   size :: " + C.FAVORITES.size());
		Log.v("check", "~~~C.FAVORITES   :: " + C.FAVORITES);

		strTitle = "노래방 번호검색";

		// Keyboard service kept in a field; toggleSearch and softKeyBoardControl fetch their own
		// instance instead.
		imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		// 광고설정**************************
		adView = (AdView) v.findViewById(R.id.mainLayout);
		nativeContainer = (LinearLayout) v.findViewById(R.id.adView);
		adViewVg = (AdlibAdViewContainer) v.findViewById(R.id.container2); // Adlib

		select1_button = (Button) v.findViewById(R.id.select_1);
		select2_button = (Button) v.findViewById(R.id.select_2);
		select3_button = (Button) v.findViewById(R.id.select_3);
		select4_button = (Button) v.findViewById(R.id.select_4);
		select5_button = (Button) v.findViewById(R.id.select_5);
		select6_button = (Button) v.findViewById(R.id.select_6);

		// 페이스북 광고설정
		double disHW = getDisplay();

		Log.e("check", "disHW: " + disHW);
		// The Facebook banner view is created and attached to adContainer here, but only
		// loadFacebookBanner asks it to load an ad.
		adViewF = new com.facebook.ads.AdView(getActivity(),
				"YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
		adContainer = (LinearLayout) v.findViewById(R.id.banner_container); // 페이스북
		adContainer.addView(adViewF);

		mainContainer = (LinearLayout) v.findViewById(R.id.native_container); // 페이스북
		nativeAdLayout = (NativeAdLayout) v
				.findViewById(R.id.native_banner_ad_container);

		Log.e("check", "disHW: " + disHW);

		int totalLine = 6;
		// randomNum is 0 to 5: 0 loads Adlib (1 in 6), 1 the Facebook native banner (1 in 6), and
		// 2 to 5 the AdMob banner (4 in 6). Each loader hides the other ad containers, so only one
		// slot is visible.
		int randomNum = (int) (Math.random() * totalLine);
		Log.e("check", "randomNum: " + randomNum);

		if (randomNum < 1) { // Adlib
			loadAdlib();
		} else if (randomNum < 2) { // facebook
			if (disHW > 1.8) {
				loadFacebookNative(Value.FACEBOOK_NATIVE_POP_UNIT_ID2); // 페이스북
			} else {
				loadFacebookNative(Value.FACEBOOK_NATIVE_POP_UNIT_ID2);
			}
		} else { // Admob
			getGoogleBanner2();
		}

		// 광고설정완료**************************

		lv = (ListView) v.findViewById(R.id.show_list_search);
		Log.d("check", "여기-1");
		// The load-more button starts hidden; onPostExecute makes it visible once the first
		// results arrive.
		btnLoadMore = new Button(getActivity());
		btnLoadMore.setText("검색결과 더보기");
		btnLoadMore.setVisibility(View.GONE);
		txtTotal = new TextView(getActivity());
		txtTotal.setTextSize(14);
		String strColor = "#B10B4D";
		txtTotal.setTextColor(Color.parseColor(strColor));
		// la wraps aryItem; the list is only given this adapter in onPostExecute, after the first
		// search.
		la = new ListAdapter5(getActivity(),
				R.layout.show_list_cell_subtitle_old, aryItem);
		// Header and footer are added before any setAdapter call, an order that ListView needs on
		// older platform versions.
		lv.addFooterView(btnLoadMore);
		lv.addHeaderView(txtTotal);

		// Each category button sets searchItem (0 to 5), turns itself gray and the other five
		// dimgray, and starts a new search from page 1 if the field holds text. Unlike the search
		// button, these do not hide the keyboard or add the query to favorites. Here searchItem 0
		// falls through to strType 1.
		select1_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				newAdd = "new";
				page = 1;
				searchItem = 0;
				select1_button.setBackgroundColor(getResources().getColor(
						R.color.gray)); // 누를때
				select2_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색
				select3_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색
				select4_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색
				select5_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색
				select6_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색

				if (mSearchText.getText().toString().length() < 1) {
					Toast.makeText(getActivity(),
							"검색글자를 1글자이상 입력하셔야 합니다", Toast.LENGTH_SHORT)
							.show();
				} else {

					Log.d("check", "여기-4-2-search_str: "
							+ mSearchText.getText().toString());
					C.SEARCH_STR = mSearchText.getText().toString();
					Log.d("check", "여기-4-3");
					SharedPreferences settings = getActivity()
							.getSharedPreferences("User",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor prefEditor = settings.edit();
					// search_cnt2 restarts at 1, so a later load-more counts on from this search.
					prefEditor.putInt("search_cnt2", 1);
					prefEditor.commit();

					searchCnt = 1;
					getXmlAsync = new GetXmlAsync();
					getXmlAsync.execute();
				}

			}
		});

		// Same flow as select1_button with searchItem 1, which HTMLParsing4 sends as strType 2.
		select2_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				newAdd = "new";
				page = 1;
				searchItem = 1;
				select2_button.setBackgroundColor(getResources().getColor(
						R.color.gray)); // 누를때
				select1_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색
				select3_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색
				select4_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색
				select5_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색
				select6_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색

				if (mSearchText.getText().toString().length() < 1) {
					Toast.makeText(getActivity(),
							"검색글자를 1글자이상 입력하셔야 합니다", Toast.LENGTH_SHORT)
							.show();
				} else {

					Log.d("check", "여기-4-2-search_str: "
							+ mSearchText.getText().toString());
					C.SEARCH_STR = mSearchText.getText().toString();
					Log.d("check", "여기-4-3");
					SharedPreferences settings = getActivity()
							.getSharedPreferences("User",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor prefEditor = settings.edit();
					prefEditor.putInt("search_cnt2", 1);
					prefEditor.commit();

					searchCnt = 1;
					getXmlAsync = new GetXmlAsync();
					getXmlAsync.execute();
				}

			}
		});

		// Same flow with searchItem 2, which HTMLParsing4 sends as strType 16.
		select3_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				newAdd = "new";
				page = 1;
				searchItem = 2;
				select3_button.setBackgroundColor(getResources().getColor(
						R.color.gray)); // 누를때
				select1_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색
				select2_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색
				select4_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색
				select5_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색
				select6_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색

				if (mSearchText.getText().toString().length() < 1) {
					Toast.makeText(getActivity(),
							"검색글자를 1글자이상 입력하셔야 합니다", Toast.LENGTH_SHORT)
							.show();
				} else {

					Log.d("check", "여기-4-2-search_str: "
							+ mSearchText.getText().toString());
					C.SEARCH_STR = mSearchText.getText().toString();
					Log.d("check", "여기-4-3");
					SharedPreferences settings = getActivity()
							.getSharedPreferences("User",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor prefEditor = settings.edit();
					prefEditor.putInt("search_cnt2", 1);
					prefEditor.commit();

					searchCnt = 1;
					getXmlAsync = new GetXmlAsync();
					getXmlAsync.execute();
				}

			}
		});

		// Same flow with searchItem 3, which HTMLParsing4 sends as strType 4.
		select4_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				newAdd = "new";
				page = 1;
				searchItem = 3;
				select4_button.setBackgroundColor(getResources().getColor(
						R.color.gray)); // 누를때
				select1_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색
				select2_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색
				select3_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색
				select5_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색
				select6_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색

				if (mSearchText.getText().toString().length() < 1) {
					Toast.makeText(getActivity(),
							"검색글자를 1글자이상 입력하셔야 합니다", Toast.LENGTH_SHORT)
							.show();
				} else {

					Log.d("check", "여기-4-2-search_str: "
							+ mSearchText.getText().toString());
					C.SEARCH_STR = mSearchText.getText().toString();
					Log.d("check", "여기-4-3");
					SharedPreferences settings = getActivity()
							.getSharedPreferences("User",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor prefEditor = settings.edit();
					prefEditor.putInt("search_cnt2", 1);
					prefEditor.commit();

					searchCnt = 1;
					getXmlAsync = new GetXmlAsync();
					getXmlAsync.execute();
				}

			}
		});

		// Same flow with searchItem 4, which HTMLParsing4 sends as strType 8.
		select5_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				newAdd = "new";
				page = 1;
				searchItem = 4;
				select5_button.setBackgroundColor(getResources().getColor(
						R.color.gray)); // 누를때
				select1_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색
				select2_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색
				select3_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색
				select4_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색
				select6_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색

				if (mSearchText.getText().toString().length() < 1) {
					Toast.makeText(getActivity(),
							"검색글자를 1글자이상 입력하셔야 합니다", Toast.LENGTH_SHORT)
							.show();
				} else {

					Log.d("check", "여기-4-2-search_str: "
							+ mSearchText.getText().toString());
					C.SEARCH_STR = mSearchText.getText().toString();
					Log.d("check", "여기-4-3");
					SharedPreferences settings = getActivity()
							.getSharedPreferences("User",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor prefEditor = settings.edit();
					prefEditor.putInt("search_cnt2", 1);
					prefEditor.commit();

					searchCnt = 1;
					getXmlAsync = new GetXmlAsync();
					getXmlAsync.execute();
				}

			}
		});

		// Same flow with searchItem 5, which HTMLParsing4 sends as strType 32.
		select6_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				newAdd = "new";
				page = 1;
				searchItem = 5;
				select6_button.setBackgroundColor(getResources().getColor(
						R.color.gray)); // 누를때
				select1_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색
				select2_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색
				select3_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색
				select4_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색
				select5_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray)); // 원래색

				if (mSearchText.getText().toString().length() < 1) {
					Toast.makeText(getActivity(),
							"검색글자를 1글자이상 입력하셔야 합니다", Toast.LENGTH_SHORT)
							.show();
				} else {

					Log.d("check", "여기-4-2-search_str: "
							+ mSearchText.getText().toString());
					C.SEARCH_STR = mSearchText.getText().toString();
					Log.d("check", "여기-4-3");
					SharedPreferences settings = getActivity()
							.getSharedPreferences("User",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor prefEditor = settings.edit();
					prefEditor.putInt("search_cnt2", 1);
					prefEditor.commit();

					searchCnt = 1;
					getXmlAsync = new GetXmlAsync();
					getXmlAsync.execute();
				}

			}
		});

		// Choosing a spinner entry only sets searchItem to its position and shows a toast; no
		// search starts until a button or the search key is used.
		Spinner s = (Spinner) v.findViewById(R.id.show_list_search_spinner);

		final ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(getActivity(),
						R.array.search_spinner_items_01,
						android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s.setAdapter(adapter);
		s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v, int position,
					long id) {
				searchItem = position;
				V.sToast(getActivity(), "검색 대상을 "
						+ adapter.getItem(position).toString() + "(으)로 설정합니다.");

			}

			public void onNothingSelected(AdapterView<?> parent) {
				V.sToast(getActivity(), "검색 대상을 변경하지 않았습니다.");
			}
		});

		Log.d("check", "여기-2");
		mSearchBar = (LinearLayout) v.findViewById(R.id.search_bar);
		searchImage = (ImageView) v.findViewById(R.id.show_list_search_image);
		mSearchText = (CustomAutoCompleteTextView) v
				.findViewById(R.id.search_text);
		Log.d("check", "여기-3");
		// adapter2 feeds C.FAVORITES into the search field's dropdown; addFavoriteList rebuilds it
		// whenever a favorite is added.
		adapter2 = new SimpleAdapter(getActivity(), C.FAVORITES,
				R.layout.simple_list_item_2, from, to);
		Log.d("check", "adapter2:" + adapter2.getCount());
		mSearchText.setAdapter(adapter2);
		mSearchText.setThreshold(0);
		Log.d("check", "여기-4");
		mSearchText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only IME_ACTION_SEARCH starts a search. Done or Enter with text in the
						// field does nothing, and any of these with an empty field shows a toast.
						// Returning false lets the editor go on with its default handling.
						if (actionId == EditorInfo.IME_ACTION_DONE
								|| actionId == EditorInfo.IME_ACTION_SEARCH
								|| actionId == EditorInfo.IME_ACTION_DONE
								|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

							Log.d("check", "여기-4-1");
							if (mSearchText.getText().toString().length() < 1) {
								Toast.makeText(getActivity(),
										"검색글자를 입력하세요", Toast.LENGTH_SHORT)
										.show();

							} else if (actionId == EditorInfo.IME_ACTION_SEARCH) {
								Log.d("check", "여기-4-2-search_str: "
										+ mSearchText.getText()
												.toString());
								C.SEARCH_STR = mSearchText.getText()
										.toString();

								toggleSearch(true);
								// The query joins favorites only when Utils.checkDuplicate says it
								// is not there yet.
								if (!Utils.checkDuplicate(
										getActivity(), C.FAVORITES,
										"favorite", C.SEARCH_STR)) {
									addFavoriteList();
								}
								Log.d("check", "여기-4-3");
								SharedPreferences settings = getActivity()
										.getSharedPreferences(
												"User",
												Context.MODE_PRIVATE);
								SharedPreferences.Editor prefEditor = settings
										.edit();
								prefEditor.putInt("search_cnt2", 1);
								prefEditor.commit();

								newAdd = "new";
								searchCnt = 1;
								page = 1;
								getXmlAsync = new GetXmlAsync();
								getXmlAsync.execute();
							}
						}

						return false;
					}
				});

		Log.d("check", "여기-5");
		mSearchText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch opens the favorites dropdown; returning false lets the touch reach
				// the field so the cursor and keyboard still work.
				mSearchText.showDropDown();
				return false;
			}
		});

		Log.d("check", "여기-6");
		mSearchButton = (Button) v.findViewById(R.id.search_button);
		Log.d("check", "여기-6-2");
		// The gray DST_IN filter tints the button's background drawable.
		mSearchButton.getBackground().setColorFilter(Color.GRAY,
				PorterDuff.Mode.DST_IN);
		Log.d("check", "여기-6-3");

		// Follows the same steps as the search key: an empty field is rejected, the keyboard is
		// hidden, a new query joins favorites, and a new search runs from page 1.
		mSearchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (mSearchText.getText().toString().length() < 1) {
					Toast.makeText(getActivity(),
							"검색글자는 1글자이상이어야 합니다", Toast.LENGTH_SHORT)
							.show();
				} else {

					Log.d("check", "여기-4-2-search_str: "
							+ mSearchText.getText().toString());
					C.SEARCH_STR = mSearchText.getText().toString();
					toggleSearch(true);
					if (!Utils.checkDuplicate(getActivity(), C.FAVORITES,
							"favorite", C.SEARCH_STR)) {
						addFavoriteList();
					}
					Log.d("check", "여기-4-3");
					SharedPreferences settings = getActivity()
							.getSharedPreferences("User",
									Context.MODE_PRIVATE);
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
		});

		Log.d("check", "여기-7");
		// Load-more runs through GetXmlAsync. It advances page, bumps the stored counter, keeps
		// existing rows with "add", and refreshes the adapter without resetting it, so the scroll
		// position is kept.
		btnLoadMore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				SharedPreferences settings = getActivity()
						.getSharedPreferences("User",
								Context.MODE_PRIVATE);
				// The stored counter is read (1 if missing) and cntSet saves it plus one; the
				// first load-more after a search turns 1 into 2.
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

	private NativeBannerAd nativeBannerAd;

	/**
	 * Shows adContainer and loads the Facebook banner. An error under any other ID calls this
	 * method once more with the fallback ID, and an error under the fallback ID hides the
	 * container, so there are at most two attempts.
	 */
	private void loadFacebookBanner(final String receiveID) {

		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.VISIBLE);

		adViewF.loadAd();
		adViewF.setAdListener(new AdListener() {

			@Override
			public void onError(Ad ad, AdError adError) {
				Log.e("check", "페이스북광고 Error: " + adError.getErrorMessage());
				if (!receiveID.equals("YOUR_FACEBOOK_FALLBACK_PLACEMENT_ID")) {
					Log.e("check", "페이스북광고 Error: 재실행..");
					loadFacebookBanner("YOUR_FACEBOOK_FALLBACK_PLACEMENT_ID");
				} else {
					adContainer.setVisibility(View.GONE);
				}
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
	 * Shows only nativeAdLayout and requests a native banner for receiveID. A loaded ad is drawn
	 * through inflateAd, and on an error every ad container is hidden and the AdMob banner is
	 * loaded instead.
	 */
	private void loadFacebookNative(final String receiveID) {

		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.GONE);
		nativeAdLayout.setVisibility(View.VISIBLE);
		adView.setVisibility(View.GONE);
		adViewVg.setVisibility(View.GONE);
		// Built with the static context set in onCreateView; the field keeps the latest request,
		// which onAdLoaded compares against.
		nativeBannerAd = new NativeBannerAd(context, receiveID);
		// NativeAdListener 리스너를 연결합니다.
		nativeBannerAd.setAdListener(new NativeAdListener() {

			@Override
			public void onMediaDownloaded(Ad ad) {
				// 네이티브 광고가 다운로드 완료된 경우
				Log.e("check", "Native ad finished downloading all assets.");
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// 네이티브 광고를 불러오는데 실패한 경우
				Log.e("check", "Native ad failed to load: " + adError.getErrorMessage());
				// Everything is hidden first, and getGoogleBanner2 then shows only the AdMob view.
				mainContainer.setVisibility(View.GONE);
				adContainer.setVisibility(View.GONE);
				nativeAdLayout.setVisibility(View.GONE);
				adView.setVisibility(View.GONE);
				adViewVg.setVisibility(View.GONE);
				getGoogleBanner2();
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// 네이티브 광고가 화면에 보여지도록 준비가 되었습니다.
				Log.e("check", "Native ad is loaded and ready to be displayed!");
				if (nativeBannerAd == null || nativeBannerAd != ad) {
					// Race condition, load() called again before last ad was
					// displayed
					return;
				}
				// 확장된 광고를 컨테이너에 보여줍니다.
				mainContainer.setVisibility(View.GONE);
				adContainer.setVisibility(View.GONE);
				nativeAdLayout.setVisibility(View.VISIBLE);
				adView.setVisibility(View.GONE);
				adViewVg.setVisibility(View.GONE);
				inflateAd(nativeBannerAd);
			}

			@Override
			public void onAdClicked(Ad ad) {
				// 네이티브 광고를 클릭한 경우
				Log.d("check", "Native ad clicked!");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// 노출된 광고수를 알기위해 로그를 남기는 코드입니다.
				Log.d("check", "Native ad impression logged!");
			}
		});

		// 네이티브 광고를 불러옵니다.
		nativeBannerAd.loadAd();

	}

	/**
	 * Removes any earlier registration, inflates native_banner_ad_layout into nativeAdLayout and
	 * fills it from the ad. Then it registers the view so the title and call-to-action button are
	 * clickable and the icon view shows the ad icon.
	 */
	private void inflateAd(NativeBannerAd nativeBannerAd) {
		// 광고를 unregister해줍니다.
		nativeBannerAd.unregisterView();

		Log.e("check", "inflateAd 왔음!!!");

		// 네이티브광고 컨테이너를 만들어줍니다.
		LayoutInflater inflater = LayoutInflater.from(context);
		adViewNatvie = (LinearLayout) inflater.inflate(
				R.layout.native_banner_ad_layout, nativeAdLayout, false);
		nativeAdLayout.addView(adViewNatvie);

		// "AdChoices"에 대한 뷰를 추가합니다.
		RelativeLayout adChoicesContainer = (RelativeLayout) adViewNatvie
				.findViewById(R.id.ad_choices_container);
		AdOptionsView adOptionsView = new AdOptionsView(context,
				nativeBannerAd, nativeAdLayout);
		// The choices container is emptied before the options view goes in at index 0, so only one
		// options view is shown.
		adChoicesContainer.removeAllViews();
		adChoicesContainer.addView(adOptionsView, 0);

		// 광고관련 포스팅(타이틀, 소셜텍스트, "스폰서"텍스트)
		TextView nativeAdTitle = (TextView) adViewNatvie
				.findViewById(R.id.native_ad_title);
		TextView nativeAdSocialContext = (TextView) adViewNatvie
				.findViewById(R.id.native_ad_social_context);
		TextView sponsoredLabel = (TextView) adViewNatvie
				.findViewById(R.id.native_ad_sponsored_label);
		AdIconView nativeAdIconView = (AdIconView) adViewNatvie
				.findViewById(R.id.native_icon_view);
		Button nativeAdCallToAction = (Button) adViewNatvie
				.findViewById(R.id.native_ad_call_to_action);

		// 컨테이너를 채우기위해서 각각의 콛너를 데이터로 붙여줍니다.
		// Setting the Text.
		nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
		// INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
		// call to action.
		nativeAdCallToAction
				.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE
						: View.INVISIBLE);
		nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
		nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
		sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

		// 뷰들을 optional clickableViews에 추가합니다.
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);

		// 네이티브광고를 registerForInteraction 함수에 추가합니다.
		nativeBannerAd.registerViewForInteraction(adViewNatvie,
				nativeAdIconView, clickableViews);
	}

	/**
	 * Shows only the Adlib container and binds a new AdlibManager to it with test mode off; the
	 * manager exists only in this method.
	 */
	private void loadAdlib() {

		adView.setVisibility(View.GONE);
		nativeContainer.setVisibility(View.GONE);
		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.GONE);
		adViewVg.setVisibility(View.VISIBLE);
		nativeAdLayout.setVisibility(View.GONE);

		AdlibManager adlibManager = new AdlibManager(Value.ADLIB_BANNER_1);
		adlibManager.onCreate(getActivity());
		adlibManager.setAdlibTestMode(false);
		adlibManager.bindAdsContainer(adViewVg);

	}

	/**
	 * Returns screen height over width, rounded to two decimal places, in the current orientation:
	 * 2160 over 1080 gives 2.0, and 1920 over 1080 (1.7777…) gives 1.78. It reads the static
	 * context, so it only works after onCreateView.
	 */
	public static double getDisplay() {

		double ratio = 0.0;

		double width, height;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;

		Log.e("check", "width: " + width);
		Log.e("check", "height: " + height);

		double imsi_hw = height / width;
		Log.e("check", "imsi_hw: " + imsi_hw);

		ratio = Math.round(imsi_hw * 100.0) / 100.0;

		return ratio;

	}

	// 검색 키보드 숨김/표시
	protected void toggleSearch(boolean reset) {
		// true hides the keyboard from mSearchText's window and false asks for it to be shown; in
		// both cases isToggle records the value.
		if (reset) {
			// hide search
			Log.v("devuser", " toggleSearch   true ::: hide search bar");
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
		} else {
			// show search
			Log.v("devuser", " toggleSearch   false ::: show search bar");
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(mSearchText, InputMethodManager.SHOW_IMPLICIT);
		}
		isToggle = reset;
	}

	/**
	 * Appends C.SEARCH_STR as a map under the favorite key, writes the whole list under favorite,
	 * and rebuilds adapter2 so the dropdown shows the new entry. Both callers check for duplicates
	 * first.
	 */
	private void addFavoriteList() {

		HashMap<String, String> newFavorite = new HashMap<String, String>();
		newFavorite.put("favorite", C.SEARCH_STR);
		C.FAVORITES.add(newFavorite);
		Utils.writeList(getActivity(), C.FAVORITES, "favorite");
		adapter2 = new SimpleAdapter(getActivity(), C.FAVORITES,
				R.layout.simple_list_item_2, from, to);
		mSearchText.setAdapter(adapter2);

	}

	/**
	 * threadProcessing posts this to handler; handler is made in onPreExecute on the UI thread, so
	 * the refresh runs there.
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
	 * Called from doInBackground; HTMLParsing4 changes aryItem on the UI thread. The UI refresh is
	 * posted to handler.
	 */
	private void threadProcessing() {

		HTMLParsing4(searchCnt, newAdd);
		handler.post(doUpdateGUI);

	}

	/**
	 * Returns cnt plus one and commits that value as search_cnt2 in the User preferences; for
	 * example, 3 in gives 4 stored and returned.
	 */
	public int cntSet(int cnt) {
		SharedPreferences settings = getActivity().getSharedPreferences("User",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		cnt++;
		prefEditor.putInt("search_cnt2", cnt);
		prefEditor.commit();

		return cnt;

	}

	/**
	 * Fetches one results page for C.SEARCH_STR, searchItem and page, parses the first tbody and
	 * moves its rows through aryGeneral into aryItem. It runs on the background thread, so every
	 * change to aryItem, la, lv and the footer goes through runOnUiThread. When the connection
	 * cannot be opened it sets checkYN to "N" and returns without touching the lists.
	 */
	private void HTMLParsing4(int sCnt, String newAdd) {
		URL nURL = null;
		String tmpStr = C.SEARCH_STR;

		try {
			// URL encoding turns spaces into + and non-ASCII text into percent-escaped UTF-8
			// bytes, so "a b" becomes a+b; if encoding throws, the raw query is used.
			tmpStr = URLEncoder.encode(tmpStr, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// Maps the category index to strType: 1 to 2, 2 to 16, 3 to 4, 4 to 8, 5 to 32, and 0 or
		// any other value to 1.
		switch (searchItem) {
		case 1:
			sch_sel = "2";
			break;
		case 2:
			sch_sel = "16";
			break;
		case 3:
			sch_sel = "4";
			break;
		case 4:
			sch_sel = "8";
			break;
		case 5:
			sch_sel = "32";
			break;
		default:
			sch_sel = "1";
			break;
		}

		Log.d("check", "searchItem: " + searchItem);
		Log.d("check", "sch_sel: " + sch_sel);
		// With searchItem 2, page 1 and the query "a b", the request is
		// url?strType=16&strCond=0&intPage=1&strText=a+b.
		String searchUrl = url + "?strType=" + sch_sel + "&strCond=0" + "&intPage=" + page
				+ "&strText=" + tmpStr;
		Log.e("check", "searchUrl: " + searchUrl);

		try {
			nURL = new URL(searchUrl);
		} catch (MalformedURLException e2) {
			e2.printStackTrace();
		}
		HTMLStr = null;

		InputStream html = null;
		checkYN = "Y"; // 이번 접속 결과로 다시 판단
		try {
			// Opening the stream is where a connection failure shows; in that case onPostExecute
			// still runs and shows the alert.
			html = nURL.openStream();
		} catch (IOException e1) {
			e1.printStackTrace();
			Log.e("check", "접속오류여기오냐? - 0");
			checkYN = "N";
			return;
		}

		try {
			// The page is read as UTF-8 into a Jericho Source, which the tbody and tr lookups
			// below walk.
			source = new Source(new InputStreamReader(html, "UTF-8"));

		} catch (UnsupportedEncodingException e2) {
			Log.e("check", "접속오류여기오냐? - 1");
			e2.printStackTrace();
		} catch (IOException e2) {
			Log.e("check", "접속오류여기오냐? - 2");
			e2.printStackTrace();
		}

		String song_no = "";
		String song_title = "";
		String singer = "";
		String gasa = "";

		Log.d("check", "흠-1...");
		List<Element> tbody = source.getAllElements("tbody");
		Log.e("check", "흠-2...tbody_size: " + tbody.size());

		// Only the first tbody is read; row 0 is never used, and row 1 is checked for the
		// no-result message before any rows are taken.
		List<Element> trs = tbody.get(0).getAllElements("tr");
		Log.d("check", "흠-3...tr_size: " + trs.size());

		// 검색결과가 없다고 나오면 리스트를 비운다 (더보기에서는 이미 보인 줄을 둔다)
		List<Element> tds1 = trs.get(1).getAllElements("td");
		// When that message appears, add_cnt is zeroed on a new search, so onPostExecute shows the
		// no-result toast and drops the footer.
		if (tds1.get(0).getContent().toString().contains("검색결과를 찾을수 없습니다")) {
			Log.d("check", "검색결과 없음");

			aryGeneral.clear();

			if (newAdd.equals("new")) {
				// Clearing is posted to the UI thread because the adapter's list may only change
				// there.
				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						aryItem.clear();
						la.notifyDataSetChanged();
					}
				});

				total_cnt = "0";
				page_cnt = 0;
				add_cnt = 0;
			}

		} else {

			Log.d("check", "newAdd: " + newAdd);

			// On a new search the clear is posted before the append block below, and the UI thread
			// runs posted blocks in order, so the old rows are gone before the new ones are added.
			if (newAdd.equals("new")) {
				aryGeneral.clear();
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

			Log.d("check", "check-3...");
			// Starts at row 1 and turns each row into one Icon01sub01Item built from its first
			// three cells.
			for (int i = 1; i < trs.size(); i++) {

				List<Element> tds = trs.get(i).getAllElements("td");
				Log.d("check", "check-4...");

				if (tds.size() > 0) {

					Log.d("check", "check-5...");
					song_no = tds.get(0).getContent().toString();
					// The pattern strips HTML tags, with or without attributes, and leaves the
					// text: <b>Title</b> becomes Title. The same pattern is used for title and
					// singer.
					song_no = song_no.replaceAll(
							"<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>",
							"");
					song_title = tds.get(1).getContent().toString();
					song_title = song_title
							.replaceAll(
									"<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>",
									"");
					singer = tds.get(2).getContent().toString();
					singer = singer.replaceAll(
							"<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>",
							"");

					// No lyrics are parsed; every row gets a single space here.
					gasa = " ";
				}

				String songNoDataStr = song_no;
				String songTitleDataStr = song_title;
				String singerDataStr = singer;
				String gasaDataStr = gasa;

				Icon01sub01Item songItem = new Icon01sub01Item(songNoDataStr,
						songTitleDataStr, singerDataStr, gasaDataStr);
				aryGeneral.add(songItem);

			}

			// aryItem and the footer change on the UI thread, after the page was parsed here.
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					// Each parsed row becomes a ListItem5 with the shared list icon and button
					// drawables.
					for (int j = 0; j < aryGeneral.size(); j++) {
						Icon01sub01Item item = aryGeneral.get(j);
						aryItem.add(new ListItem5(intLinstIcon, item.getSongNo(), item
								.getSongTitle(), item.getSinger(), item.getGasa(),
								intListButton));
					}

					Log.d("check", "HTMLParsing4-끝");
					// add_cnt counts only this page. On load-more, fewer than 15 rows removes the
					// footer, 15 or more keeps it, and the getFooterViewsCount check stops it from
					// being added twice.
					add_cnt = aryGeneral.size();
					Log.d("check", "add_cnt: " + add_cnt);
					if (newAdd.equals("add")) {
						if (add_cnt < 15) {
							lv.removeFooterView(btnLoadMore);
						} else {
							if (lv.getFooterViewsCount() < 1)
								lv.addFooterView(btnLoadMore);
						}
						// The load-more dialog is closed here once the rows are in; onPostExecute
						// closes it on every other path.
						dialog.cancel();
					}
					la.notifyDataSetChanged();
				}
			});
		}
	}

	/**
	 * Runs a new search or loads the next page. onPreExecute shows the progress dialog,
	 * doInBackground waits 500 ms and then parses off the UI thread, and onPostExecute updates the
	 * views. Any exception in doInBackground is caught and printed, so onPostExecute still runs
	 * with whatever the lists hold.
	 */
	class GetXmlAsync extends AsyncTask<String, Void, Void> {

		/**
		 * Runs on the UI thread: it shows the progress dialog and creates handler here, so
		 * doUpdateGUI, posted from doInBackground, runs on the UI thread.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			Log.d("check", "onPreExecute-1");
			Log.d("check", "onPreExecute-1-2");
			dialog = ProgressDialog.show(getActivity(), "",
					" Loading..\n Please Wait");
			handler = new Handler();

		}

		@Override
		protected Void doInBackground(String... aurl) {

			try {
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
			txtTotal.setVisibility(View.GONE);

			Log.d("check", "onPostExecute-2");
			// The isShowing check is needed because the load-more path may already have cancelled
			// the dialog.
			if (dialog.isShowing()) {
				dialog.cancel();
			}

			searchImage.setVisibility(View.GONE);
			lv.setVisibility(View.VISIBLE);

			Log.d("check", "onPostExecute-3");
			// The footer button stays hidden until the first results arrive; after that, its
			// presence as a footer decides whether it shows.
			btnLoadMore.setVisibility(View.VISIBLE);

			Log.e("check", "checkYN: " + checkYN);
			// A failed connection gets a modal alert whose OK button only closes it.
			if (checkYN.equals("N")) {
				new AlertDialog.Builder(getActivity())
						.setIcon(R.drawable.title_small)
						.setTitle("알림")
						.setMessage(
								"접속이 원할하지 않습니다. \n잠시후 사용하여 주십시오")
						.setPositiveButton("확인",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).setCancelable(false).show();
			}
			handler = new Handler();
			// Load-more set the footer in HTMLParsing4; the list keeps its adapter and scroll
			// position.
			if (newAdd.equals("add")) {
				return;
			}

			Log.d("check", "onPostExecute-4");
			Log.d("check", "add_cnt: " + add_cnt);
			// For a new search, add_cnt above 14 (a page of 15 or more rows) adds the footer if it
			// is missing, 0 shows the no-result toast and removes it, and 1 to 14 removes it.
			// add_cnt comes from a block posted before this method runs, so it already counts this
			// page.
			if (add_cnt > 14) {
				if (lv.getFooterViewsCount() < 1)
					lv.addFooterView(btnLoadMore);
			} else {
				if (add_cnt < 1) {
					Toast.makeText(getActivity(),
							" 검색정보가 없습니다\n정확한 검색어를 입력하세요", Toast.LENGTH_LONG)
							.show();
					lv.removeFooterView(btnLoadMore);
				} else {
					lv.removeFooterView(btnLoadMore);
				}
			}
			// The adapter is set again on each new search, which puts the list back at the top.
			lv.setAdapter(la);
			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			Log.d("check", "onPostExecute-5");
			Log.d("check", "favorite-size: " + C.FAVORITES.size());
			// Once the list holds 20 or more entries, the first and oldest one is dropped from the
			// in-memory favorites.
			if (C.FAVORITES.size() >= 20) {
				C.FAVORITES.remove(0); // 20개이상되면 가장 오래되 자료부터 삭제한다.
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

		}
	}


	/**
	 * Asks for confirmation and finishes the host activity on the positive button; the negative
	 * button only closes the dialog. Fragment has no back-key callback of its own, so this runs
	 * only when called directly.
	 */
	public void onBackPressed() {
		Log.d("check", "초기화면 백키..1");

		new AlertDialog.Builder(getActivity()).setTitle(
				"종료하시겠습니까?").setPositiveButton("확인",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						getActivity().finish();
					}
				}).setNegativeButton("취소",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).show();
	}

	/**
	 * Shows only the AdMob view and loads a banner request; the emulator and the one listed device
	 * are marked as test devices and get test ads.
	 */
	private void getGoogleBanner2() {

		adView.setVisibility(View.VISIBLE);
		nativeContainer.setVisibility(View.GONE);
		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.GONE);
		adViewVg.setVisibility(View.GONE);
		nativeAdLayout.setVisibility(View.GONE);

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID").build();
		adView.loadAd(adRequest);

	}

	/**
	 * true asks the keyboard to show for et; false hides it using mSearchText's window token.
	 */
	public void softKeyBoardControl(EditText et, Boolean visible) {
		if (visible) {
			((InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE)).showSoftInput(et,
					InputMethodManager.SHOW_IMPLICIT);
		} else {
			InputMethodManager mgr = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);

		}

	}

}
