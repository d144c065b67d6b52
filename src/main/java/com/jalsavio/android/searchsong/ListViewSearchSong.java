/*
 * Lets the user look up karaoke song numbers by entering a term, choosing a search target and
 * paging through results read from a remote HTML listing. A search can start from the search
 * button, the keyboard's search action or one of the six target buttons. Each stores the term in
 * C.SEARCH_STR, resets page and the stored search_cnt2 counter, and starts GetXmlAsync; the
 * load-more footer starts it again for the next page. GetXmlAsync runs HTMLParsing4 off the main
 * thread, which requests the page, parses its table with Jericho into the static aryGeneral
 * buffer, then copies those rows into aryItem on the UI thread for ListAdapter2. Searched terms
 * are kept in C.FAVORITES, saved through Utils and offered in an autocomplete dropdown, while one
 * ad slot shows an AdMob banner or a Facebook native banner, with AdMob taking over when the
 * Facebook load fails.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.ClipboardManager;
import android.text.Html;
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
import net.htmlparser.jericho.Source;

/**
 * Keeps all search state in fields shared between the UI callbacks and the background task;
 * several fields are static, so their values are shared by every instance and outlive any one of
 * them.
 */
public class ListViewSearchSong extends SherlockFragment {

	/**
	 * Adapter over aryItem; it is set on lv in onPostExecute whenever the task did not append, and
	 * rows appended later reach the screen through notifyDataSetChanged.
	 */
	ListAdapter2 la;
	ListView lv;
	public static Context context;
	/**
	 * Holds only the rows parsed from the latest page: HTMLParsing4 clears it on every call and
	 * then copies it into aryItem on the UI thread, so it is a hand-off buffer and not the full
	 * result list.
	 */
	static ArrayList<Icon01sub01Item> aryGeneral = new ArrayList<Icon01sub01Item>();
	/**
	 * Every row shown so far; it is changed only inside runOnUiThread blocks, so the adapter never
	 * sees it mid-update from the worker thread.
	 */
	ArrayList<ListItem2> aryItem = new ArrayList<ListItem2>();
	
	private ListView addressListView;
	private Source source;
	/**
	 * Result count as text taken from the page header; it is set to "0" after an empty new search
	 * and later parsed with Integer.parseInt to decide whether the load-more footer stays.
	 */
	String total_cnt;
	String webUrl;
	String url;
	Button select1_button, select2_button, select3_button, select4_button,
			select5_button, select6_button;
	private List<AddressItem> addressItems;
	/**
	 * Static, so the value passed to the one-argument constructor is shared by every instance and
	 * the last one built wins.
	 */
	static String gubun;
	Button btnLoadMore, btnHome;
	/**
	 * One-based result page put into the request URL; every new search resets it to 1 and the
	 * load-more button raises it.
	 */
	int page = 1;
	boolean existSearchResult;
	static EditText et;
	static String strTitle = "";
	Handler handler;
	ProgressBar progressbar;
	static int intBackground = R.drawable.back_for_waiting;
	/**
	 * Drawables handed to every ListItem2 built from a parsed row.
	 */
	static int intLinstIcon = R.drawable.icon01_list_icon;
	static int intListButton = R.drawable.icon01_list_button;
	private String HTMLStr;
	/**
	 * "new" makes HTMLParsing4 clear the list before filling it and "add" appends; onPostExecute
	 * also returns early on "add".
	 */
	private String newAdd;
	/**
	 * Index of the chosen search target, 0 to 5, written by the six buttons and by the spinner;
	 * HTMLParsing4 turns it into sch_sel.
	 */
	static int searchItem = 0;
	/**
	 * Site code for the search field, recomputed from searchItem at the start of every request.
	 */
	static String sch_sel = "2";

	View v;
	ImageView searchImage;
	
	private String sendResult = "";
	public static KakaoLink kakaoLink = null;
	public static ClipboardManager clipboard = null;
	public static String strAppId = null;
	public static NativeAd nativeAd;
	private NativeBannerAd nativeBannerAd;
	private LinearLayout adViewNatvie;
	private LinearLayout Show_text_line;
	AdView adView;
	ProgressDialog dialog;
	ProgressDialog dialog2;
	com.facebook.ads.AdView adViewF;
	public static PackageManager pm = null;

	public static String strAppVer;
	public static EditText edit = null;
	/**
	 * row_cnt is the parsed total and add_cnt the number of rows already in aryItem; once add_cnt
	 * reaches row_cnt after a load-more, the footer is removed.
	 */
	int row_cnt, add_cnt;
	int page_cnt = 0;
	/**
	 * Stays "Y" while a request succeeds; HTMLParsing4 sets "N" when opening the output or reading
	 * the response fails, and onPostExecute then shows the failure alert.
	 */
	String checkYN = "Y";
	private ProgressHUD mProgressHud;
	private CustomAutoCompleteTextView mSearchText;

	private LinearLayout mSearchBar;
	private Button mSearchButton;
	public static Button share = null;
	public static Dialog msgDialog = null;
	LinearLayout adContainer;
	LinearLayout mainContainer;
	private NativeAdLayout nativeAdLayout;
	LinearLayout nativeContainer;

	public static final String ADMOB_NATIVE_UNIT_ID = "YOUR_ADMOB_NATIVE_UNIT_ID";
	public static final String ADMOB_NATIVE_UNIT_ID2 = "YOUR_ADMOB_NATIVE_UNIT_ID2";

	/**
	 * Maps the "favorite" key of each saved term to text1 of the dropdown row layout.
	 */
	private String[] from = { "favorite" };
	private int[] to = { android.R.id.text1 };
	private HashMap<String, String> selectedItem;
	private InputMethodManager imm;


	Button  kakao_btn= null ;
	Button  facebook_btn= null ;
	Button  share_btn= null ;
	public static int kakao_name ;

	public static int DIALOG_KAKAO = 9;
	public static int DIALOG_FACEBOOK = 10;
	
	/**
	 * Last value passed to toggleSearch.
	 */
	private boolean isToggle = false;

	/**
	 * No-argument constructor; gubun keeps whatever value an earlier instance set.
	 */
	public ListViewSearchSong() {
	}


	public ListViewSearchSong(String gubunReceive) {
		gubun = gubunReceive;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Builds the screen, wires every listener and starts the ad load; no search runs until the
	 * user asks for one, and it is onPostExecute that shows the list and hides searchImage.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.show_list_search_old, container, false);
		// This policy permits network access on the main thread, which would otherwise throw
		// NetworkOnMainThreadException. The fetches themselves run in GetXmlAsync.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitNetwork().build();
		StrictMode.setThreadPolicy(policy);
		// Kept in a static field because the static getDisplay reads it, so it has to be set
		// before getDisplay runs below.
		context = getActivity().getBaseContext();
		progressbar = (ProgressBar) v
				.findViewById(R.id.show_list_search_progressbar);
		pm = getActivity().getPackageManager();
		kakao_name = PackageManager.GET_META_DATA;
		kakaoLink = KakaoLink.getLink(getActivity().getApplicationContext());
		strAppId = getActivity().getPackageName();
		// A missing package only prints the stack trace and leaves strAppVer null.
		try {
			strAppVer = getActivity().getPackageManager().getPackageInfo(
					getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		
		
		url = "http://dncenter.ikaraoke.kr/songroom/sh_list.asp?S=S&PTYPE=T&search_list_type=2";


		clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		
		
		Log.d("check", "여기-0: " + C.FAVORITES.size());

		// Replaces the in-memory favorites with the saved list only when Utils returns one, so a
		// first run keeps the current C.FAVORITES.
		if (Utils.readList(getActivity(), "favorite") != null) {
			C.FAVORITES = Utils.readList(getActivity(), "favorite");
		}
		Log.v("check", "~~~C.FAVORITES   size :: " + C.FAVORITES.size());
		Log.v("check", "~~~C.FAVORITES   :: " + C.FAVORITES);
		strTitle = "노래방 번호검색";
		imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		adView = (AdView) v.findViewById(R.id.mainLayout);		
		nativeContainer = (LinearLayout) v.findViewById(R.id.adView);		
		
		select1_button = (Button) v.findViewById(R.id.select_1);
		select2_button = (Button) v.findViewById(R.id.select_2);
		select3_button = (Button) v.findViewById(R.id.select_3);
		select4_button = (Button) v.findViewById(R.id.select_4);
		select5_button = (Button) v.findViewById(R.id.select_5);
		select6_button = (Button) v.findViewById(R.id.select_6);

		// Height-to-width ratio such as 1.78; here it is only logged.
		double disHW = getDisplay();
		Log.e("check", "disHW: " + disHW);
		
			// The Facebook banner view is created and added here in every case, but it loads only
			// when loadFacebookBanner is called.
			adViewF = new com.facebook.ads.AdView(getActivity(),
					"YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
			adContainer = (LinearLayout) v.findViewById(R.id.banner_container);
			adContainer.addView(adViewF);
		

		mainContainer = (LinearLayout) v.findViewById(R.id.native_container);		
		nativeAdLayout = (NativeAdLayout) v.findViewById(R.id.native_banner_ad_container);
		
		// randomNum is 0, 1 or 2, so the AdMob banner is chosen two times in three and the
		// Facebook native banner one time in three.
		int totalLine = 3;
		int randomNum = (int) (Math.random() * totalLine);
		Log.e("check", "randomNum: " + randomNum);

			if(randomNum < 2) {
				getGoogleBanner2();
			} else {
				loadFacebookNative(Value.FACEBOOK_NATIVE_UNIT_ID4);
			}
		

		lv = (ListView) v.findViewById(R.id.show_list_search);

		Log.d("check", "여기-1");
		// Footer used for paging; it stays GONE until the first onPostExecute makes it visible,
		// and is attached or detached as a footer depending on the total count.
		btnLoadMore = new Button(getActivity());
		btnLoadMore.setText("검색결과 더보기");
		btnLoadMore.setVisibility(View.GONE);

		// Header row that shows the result count.
		txtTotal = new TextView(getActivity());
		txtTotal.setTextSize(14);
		String strColor = "#B10B4D";
		txtTotal.setTextColor(Color.parseColor(strColor));


		la = new ListAdapter2(getActivity(), R.layout.show_list_cell_subtitle_old,
				aryItem);


		// Header and footer are added before lv.setAdapter runs in onPostExecute, which ListView
		// required on releases before API 19.
		lv.addFooterView(btnLoadMore);

		lv.addHeaderView(txtTotal);


		
		// Each target button sets its own searchItem, marks itself gray and the other five
		// dimgray, then runs a new search on page 1 if the field holds text. Here searchItem 0 is
		// sent as search_field 2. Unlike the search button, these neither hide the keyboard nor
		// save the term as a favorite.
		select1_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newAdd = "new";
				page = 1;
				searchItem = 0;
				select1_button.setBackgroundColor(getResources().getColor(
						R.color.gray));
				select2_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));
				select3_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));
				select4_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));
				select5_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));
				select6_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));

				if (mSearchText.getText().toString().length() < 1) {
					Toast.makeText(getActivity(), "검색글자를 1글자이상 입력하셔야 합니다",
							Toast.LENGTH_SHORT).show();
				} else {
					Log.d("check",
							"여기-4-2-search_str: "
									+ mSearchText.getText().toString());
					C.SEARCH_STR = mSearchText.getText().toString();
					
					Log.d("check", "여기-4-3");
					SharedPreferences settings = getActivity()
							.getSharedPreferences("User", Context.MODE_PRIVATE);
					SharedPreferences.Editor prefEditor = settings.edit();
					// search_cnt2 goes back to 1 so the next load-more counts up from 1.
					prefEditor.putInt("search_cnt2", 1);
					prefEditor.commit();

					searchCnt = 1;
					// An AsyncTask can execute only once, so every request needs a fresh
					// GetXmlAsync.
					getXmlAsync = new GetXmlAsync();
					getXmlAsync.execute();

				}
			}
		});


		// Same flow as the first button, with searchItem 1, which HTMLParsing4 sends as
		// search_field 7.
		select2_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newAdd = "new";
				page = 1;
				searchItem = 1;
				select2_button.setBackgroundColor(getResources().getColor(
						R.color.gray));
				select1_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));
				select3_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));
				select4_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));
				select5_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));
				select6_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));

				if (mSearchText.getText().toString().length() < 1) {
					Toast.makeText(getActivity(), "검색글자를 1글자이상 입력하셔야 합니다",
							Toast.LENGTH_SHORT).show();
				} else {
					Log.d("check",
							"여기-4-2-search_str: "
									+ mSearchText.getText().toString());
					C.SEARCH_STR = mSearchText.getText().toString();
					
					Log.d("check", "여기-4-3");
					SharedPreferences settings = getActivity()
							.getSharedPreferences("User", Context.MODE_PRIVATE);
					SharedPreferences.Editor prefEditor = settings.edit();
					prefEditor.putInt("search_cnt2", 1);
					prefEditor.commit();

					searchCnt = 1;
					getXmlAsync = new GetXmlAsync();
					getXmlAsync.execute();

				}
			}
		});

		// Same flow with searchItem 2, sent as search_field 1.
		select3_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newAdd = "new";
				page = 1;
				searchItem = 2;
				select3_button.setBackgroundColor(getResources().getColor(
						R.color.gray));
				select1_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));
				select2_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));
				select4_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));
				select5_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));
				select6_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));
				if (mSearchText.getText().toString().length() < 1) {
					Toast.makeText(getActivity(), "검색글자를 1글자이상 입력하셔야 합니다",
							Toast.LENGTH_SHORT).show();
				} else {
					Log.d("check",
							"여기-4-2-search_str: "
									+ mSearchText.getText().toString());
					C.SEARCH_STR = mSearchText.getText().toString();
					
					Log.d("check", "여기-4-3");
					SharedPreferences settings = getActivity()
							.getSharedPreferences("User", Context.MODE_PRIVATE);
					SharedPreferences.Editor prefEditor = settings.edit();
					prefEditor.putInt("search_cnt2", 1);
					prefEditor.commit();

					searchCnt = 1;
					getXmlAsync = new GetXmlAsync();
					getXmlAsync.execute();

				}
			}
		});

		// Same flow with searchItem 3, sent as search_field 5.
		select4_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newAdd = "new";
				page = 1;
				searchItem = 3;
				select4_button.setBackgroundColor(getResources().getColor(
						R.color.gray));
				select1_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));
				select2_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));
				select3_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));
				select5_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));
				select6_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));
				if (mSearchText.getText().toString().length() < 1) {
					Toast.makeText(getActivity(), "검색글자를 1글자이상 입력하셔야 합니다",
							Toast.LENGTH_SHORT).show();
				} else {
					Log.d("check",
							"여기-4-2-search_str: "
									+ mSearchText.getText().toString());
					C.SEARCH_STR = mSearchText.getText().toString();
					Log.d("check", "여기-4-3");
					SharedPreferences settings = getActivity()
							.getSharedPreferences("User", Context.MODE_PRIVATE);
					SharedPreferences.Editor prefEditor = settings.edit();
					prefEditor.putInt("search_cnt2", 1);
					prefEditor.commit();

					searchCnt = 1;
					getXmlAsync = new GetXmlAsync();
					getXmlAsync.execute();

				}
			}
		});

		// Same flow with searchItem 4, sent as search_field 6.
		select5_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newAdd = "new";
				page = 1;
				searchItem = 4;
				select5_button.setBackgroundColor(getResources().getColor(
						R.color.gray));
				select1_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));
				select2_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));
				select3_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));
				select4_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));
				select6_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));

				if (mSearchText.getText().toString().length() < 1) {
					Toast.makeText(getActivity(), "검색글자를 1글자이상 입력하셔야 합니다",
							Toast.LENGTH_SHORT).show();
				} else {
					Log.d("check",
							"여기-4-2-search_str: "
									+ mSearchText.getText().toString());
					C.SEARCH_STR = mSearchText.getText().toString();
					
					Log.d("check", "여기-4-3");
					SharedPreferences settings = getActivity()
							.getSharedPreferences("User", Context.MODE_PRIVATE);
					SharedPreferences.Editor prefEditor = settings.edit();
					prefEditor.putInt("search_cnt2", 1);
					prefEditor.commit();

					searchCnt = 1;
					getXmlAsync = new GetXmlAsync();
					getXmlAsync.execute();

				}
			}
		});
		// Same flow with searchItem 5, sent as search_field 4.
		select6_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newAdd = "new";
				page = 1;
				searchItem = 5;
				select6_button.setBackgroundColor(getResources().getColor(
						R.color.gray));
				select1_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));
				select2_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));
				select3_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));
				select4_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));
				select5_button.setBackgroundColor(getResources().getColor(
						R.color.dimgray));

				if (mSearchText.getText().toString().length() < 1) {
					Toast.makeText(getActivity(), "검색글자를 1글자이상 입력하셔야 합니다",
							Toast.LENGTH_SHORT).show();
				} else {
					Log.d("check",
							"여기-4-2-search_str: "
									+ mSearchText.getText().toString());
					C.SEARCH_STR = mSearchText.getText().toString();
					
					Log.d("check", "여기-4-3");
					SharedPreferences settings = getActivity()
							.getSharedPreferences("User", Context.MODE_PRIVATE);
					SharedPreferences.Editor prefEditor = settings.edit();
					prefEditor.putInt("search_cnt2", 1);
					prefEditor.commit();

					searchCnt = 1;
					getXmlAsync = new GetXmlAsync();
					getXmlAsync.execute();

				}
			}
		});



		Spinner s = (Spinner) v.findViewById(R.id.show_list_search_spinner);
		final ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(getActivity(),
						R.array.search_spinner_items_01,
						android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s.setAdapter(adapter);

		// Spinner positions share the button indexes, so picking a position changes the target for
		// the next search without starting one or recolouring the buttons.
		s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				searchItem = position;

				V.sToast(getActivity(),
						"검색 대상을 " + adapter.getItem(position).toString()
								+ "(으)로 설정합니다.");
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
		

		
		// Dropdown of saved terms built over C.FAVORITES; addFavoriteList builds a new one after
		// each term it adds.
		adapter2 = new SimpleAdapter(getActivity(), C.FAVORITES,
                R.layout.simple_list_item_2, from, to);
		Log.d("check", "adapter2:" + adapter2.getCount());
		
		mSearchText.setAdapter(adapter2);	
		// AutoCompleteTextView treats a threshold of 0 as 1, so suggestions filter from the first
		// typed character, and the touch listener below opens the whole list even before typing.
		mSearchText.setThreshold(0);

		Log.d("check", "여기-4");
		mSearchText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {

						// Search, Done and Enter all pass this test, but only the search action
						// runs a query: Done or Enter with text does nothing, and empty text gets
						// a toast in every case.
						if (actionId == EditorInfo.IME_ACTION_SEARCH
								|| actionId == EditorInfo.IME_ACTION_DONE
								|| actionId == EditorInfo.IME_ACTION_SEARCH
								|| event != null
								&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

							Log.d("check", "여기-4-1");
							if (mSearchText.getText().toString().length() < 1) {
								Toast.makeText(getActivity(),
										"검색글자를 입력하세요", Toast.LENGTH_SHORT)
										.show();
							} else if (actionId == EditorInfo.IME_ACTION_SEARCH) {


								Log.d("check",
										"여기-4-2-search_str: "
												+ mSearchText.getText()
														.toString());
								C.SEARCH_STR = mSearchText.getText()
										.toString();


								toggleSearch(true);

								// The term is saved only when Utils.checkDuplicate reports it
								// absent, so repeating a search does not grow the favorites.
								if (!Utils.checkDuplicate(getActivity(),
										C.FAVORITES, "favorite",
										C.SEARCH_STR)) {
									addFavoriteList();
								}

								Log.d("check", "여기-4-3");
								SharedPreferences settings = getActivity()
										.getSharedPreferences("User", Context.MODE_PRIVATE);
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
						// Returning false leaves the event to the default handling as well.
						return false;
					}

				});

		Log.d("check", "여기-5");
		mSearchText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Opens the favorites list on every touch; returning false lets the field still
				// take focus and place the cursor.
				mSearchText.showDropDown();
				return false;
			}
		});

		Log.d("check", "여기-6");
		mSearchButton = (Button) v.findViewById(R.id.search_button);


		Log.d("check", "여기-6-2");
				mSearchButton.getBackground().setColorFilter(Color.GRAY,
				PorterDuff.Mode.DST_IN);



		Log.d("check", "여기-6-3");
		// Same sequence as the keyboard search action: hide the keyboard, save a new term, reset
		// the counters and fetch page 1.
		mSearchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mSearchText.getText().toString().length() < 1) {
					Toast.makeText(getActivity(), "검색글자는 1글자이상이어야 합니다",
							Toast.LENGTH_SHORT).show();
				} else {
					Log.d("check",
							"여기-4-2-search_str: "
									+ mSearchText.getText().toString());
					C.SEARCH_STR = mSearchText.getText()
							.toString();
					
					toggleSearch(true);

					if (!Utils.checkDuplicate(getActivity(),
							C.FAVORITES, "favorite",
							C.SEARCH_STR)) {
						addFavoriteList();
					}
					
					Log.d("check", "여기-4-3");
					SharedPreferences settings = getActivity()
							.getSharedPreferences("User", Context.MODE_PRIVATE);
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
		});

		Log.d("check", "여기-7");


		// Runs the request in GetXmlAsync. page is incremented first and newAdd set to "add" so
		// rows append. search_cnt2 is read and raised by one, e.g. 1 becomes 2.
		btnLoadMore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences settings = getActivity()
						.getSharedPreferences("User", Context.MODE_PRIVATE);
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

    /**
     * Makes the Facebook banner container the only visible ad slot and loads it; on a load error
     * the AdMob banner takes the slot instead.
     */
    private void loadFacebookBanner(String receiveID) {
			adView.setVisibility(View.GONE);
			mainContainer.setVisibility(View.GONE);
			adContainer.setVisibility(View.VISIBLE);
			nativeAdLayout.setVisibility(View.GONE);

			adViewF.loadAd();

			adViewF.setAdListener(new AdListener() {
				@Override
				public void onError(Ad ad, AdError adError) {
					Log.e("check", "페이스북광고 Error: " + adError.getErrorMessage());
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
	 * Makes the native banner container the only visible ad slot and requests a native banner ad.
	 * When it loads, the ad is inflated into nativeAdLayout; on an error every container is hidden
	 * before getGoogleBanner2 shows the AdMob view.
	 */
	private void loadFacebookNative(String receiveID) {
		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.GONE);
		nativeAdLayout.setVisibility(View.VISIBLE);
		adView.setVisibility(View.GONE);

		nativeBannerAd = new NativeBannerAd(context, receiveID);

		nativeBannerAd.setAdListener(new NativeAdListener() {
			@Override
			public void onMediaDownloaded(Ad ad) {
				Log.e("check", "Native ad finished downloading all assets.");
			}

			@Override
			public void onError(Ad ad, AdError adError) {

				Log.e("check", "Native ad failed to load: " + adError.getErrorMessage());
				mainContainer.setVisibility(View.GONE);
				adContainer.setVisibility(View.GONE);
				nativeAdLayout.setVisibility(View.GONE);
				adView.setVisibility(View.GONE);

				getGoogleBanner2();

			}

			@Override
			public void onAdLoaded(Ad ad) {
				Log.e("check", "Native ad is loaded and ready to be displayed!");

				// Ignores a callback for any ad other than the one this fragment most recently
				// requested.
				if (nativeBannerAd == null || nativeBannerAd != ad) {
					return;
				}
				mainContainer.setVisibility(View.GONE);
				adContainer.setVisibility(View.GONE);
				nativeAdLayout.setVisibility(View.VISIBLE);
				adView.setVisibility(View.GONE);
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
	 * Unbinds the ad from any views it was registered with, inflates the banner layout into
	 * nativeAdLayout, fills its texts and registers the title and call-to-action as clickable,
	 * with the icon view as the ad's media.
	 */
	private void inflateAd(NativeBannerAd nativeBannerAd) {

		nativeBannerAd.unregisterView();

		Log.e("check", "inflateAd 왔음!!!");
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without attaching so it can be added explicitly; each call adds one more child
		// to nativeAdLayout.
		adViewNatvie = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
		nativeAdLayout.addView(adViewNatvie);

		RelativeLayout adChoicesContainer = adViewNatvie.findViewById(R.id.ad_choices_container);
		AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, nativeAdLayout);
		// Clearing first leaves exactly one options view in the container.
		adChoicesContainer.removeAllViews();
		adChoicesContainer.addView(adOptionsView, 0);

		TextView nativeAdTitle = adViewNatvie.findViewById(R.id.native_ad_title);
		TextView nativeAdSocialContext = adViewNatvie.findViewById(R.id.native_ad_social_context);
		TextView sponsoredLabel = adViewNatvie.findViewById(R.id.native_ad_sponsored_label);
		AdIconView nativeAdIconView = adViewNatvie.findViewById(R.id.native_icon_view);
		Button nativeAdCallToAction = adViewNatvie.findViewById(R.id.native_ad_call_to_action);

		nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
		// INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
		nativeAdCallToAction.setVisibility(
				nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
		nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
		sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);
		nativeBannerAd.registerViewForInteraction(
				adViewNatvie, nativeAdIconView, clickableViews);
	}

	/**
	 * Returns height divided by width, rounded to two decimals. For 1920 by 1080 the ratio is
	 * 1.7777…, times 100 it rounds to 178, giving 1.78. It reads the static context, so it works
	 * only after onCreateView has stored one.
	 */
	public static double getDisplay() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		double width = (double)metrics.widthPixels;
		double height = (double)metrics.heightPixels;		
		Log.e("check", "width: " + width);
		Log.e("check", "height: " + height);
		double imsi_hw = height/width;
		Log.e("check", "imsi_hw: " + imsi_hw);
		double WH = Math.round(imsi_hw*100)/100.0;
	return WH;
	}

	/**
	 * true hides the soft keyboard from mSearchText's window and false asks to show it for
	 * mSearchText; either way the value is kept in isToggle.
	 */
	protected void toggleSearch(boolean reset) {
		if (reset == true) {
			
			Log.v("heidy", " toggleSearch   true ::: hide search bar");
				

			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);

		} else {
			Log.v("heidy", " toggleSearch   false ::: show search bar");
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(mSearchText, InputMethodManager.SHOW_IMPLICIT);
		}
		isToggle = reset;		
	}

	private SimpleAdapter adapter2;
	/**
	 * Appends the current term to C.FAVORITES under the "favorite" key, saves the whole list
	 * through Utils, and gives mSearchText a new adapter over it so the dropdown includes the
	 * term.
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
	 * Wraps updateGUI so the worker thread can post it to handler.
	 */
	private Runnable doUpdateGUI = new Runnable() {
		public void run() {
			Log.d("check", "doUpdateGUI..1");
			updateGUI();
		}
	};

	private GetXmlAsync getXmlAsync;

	TextView txtTotal;


	private int searchCnt;

	/**
	 * Tells the adapter that aryItem changed; it has to run on the main thread.
	 */
	private void updateGUI() {
		Log.d("check", "updateGUI");
		la.notifyDataSetChanged();
	}

	/**
	 * handler is created in onPreExecute on the main thread, so the posted list refresh runs
	 * there.
	 */
	private void threadProcessing() {

		HTMLParsing4(searchCnt, newAdd);
		handler.post(doUpdateGUI);
	}

	/**
	 * Raises cnt by one and stores the result as search_cnt2 before returning it: 3 returns 4 and
	 * saves 4. commit writes synchronously, so the next read sees the new value.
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
	 * Fetches one result page for C.SEARCH_STR and fills aryItem. It blocks on the network, so it
	 * runs inside GetXmlAsync; aryItem and the footer change on the UI thread. A newAdd of "new"
	 * replaces the list and "add" appends this page.
	 */
	private void HTMLParsing4(int sCnt, String newAdd) {
		URL nURL = null;

		String tmpStr;
		tmpStr = C.SEARCH_STR;


		// map the selected search target to the site's search_field code
		switch (searchItem) {
			case 1:
				sch_sel = "7";
				break;
			case 2:
				sch_sel = "1";
				break;
			case 3:
				sch_sel = "5";
				break;
			case 4:
				sch_sel = "6";
				break;
			case 5:
				sch_sel = "4";
				break;
			// Covers searchItem 0 and any value outside 1 to 5.
			default:
				sch_sel = "2";
				break;
		}

		Log.d("check", "searchItem: " + searchItem);
		Log.d("check", "sch_sel: " + sch_sel);

		String index_name2 = "";

		try {
			// Percent-encodes the term's UTF-8 bytes, with spaces becoming "+", so it can sit in
			// the query string; if encoding failed, index_name2 would stay empty.
			index_name2 = URLEncoder.encode(tmpStr, "utf-8");
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}

		// Every parameter travels in the query string, for example page=3 on the third page; the
		// POST body written below carries nothing.
		String searchUrl = "http://dncenter.ikaraoke.kr/songroom/sh_list.asp?S=S&PTYPE=T&search_list_type=2&search_field="+sch_sel+"&page="+page+"&search_value="+index_name2;
		Log.e("check", "searchUrl: "+searchUrl);
		try {
			nURL = new URL(searchUrl);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}

		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) nURL.openConnection();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// Output has to be enabled before getOutputStream is called below.
		conn.setDefaultUseCaches(false);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		try {
			conn.setRequestMethod("POST");
		} catch (ProtocolException e1) {
			e1.printStackTrace();
		}

		conn.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded");

		Log.d("check", "sch_sel: " + sch_sel);
		Log.d("check", "sch_txt: " + tmpStr);
		Log.d("check", "page: " + page);


		StringBuffer buffer = new StringBuffer();

		OutputStreamWriter outStream = null;
		// Reset before each request so an earlier failure does not carry over.
		checkYN = "Y";
		try {
			outStream = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
			// No connection: reported like the failed read below.
			checkYN = "N";
			conn.disconnect();
			return;
		}
		Log.d("check", "check-5");
		// buffer is never filled, so this writes an empty form body and flushes it before the
		// response is read.
		PrintWriter writer = new PrintWriter(outStream);
		writer.write(buffer.toString());
		writer.flush();

		Log.e("check", "check-000...");


		try {
			// Jericho reads and parses the whole response, decoded as UTF-8.
			source = new Source(new InputStreamReader(conn.getInputStream(),
					"UTF-8"));
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
			// A failed read is reported by onPostExecute's alert; nothing is parsed.
			checkYN = "N";
			conn.disconnect();
			return;
		}

		Log.e("check", "check-111...");




		// Text of the first body element, used only for the no-result check.
		String tableHtml = source.getAllElements("body").get(0).getContent().toString();

		Log.e("check", "check-222...");

		// A page marked with the "noresultstitle" class empties both lists and zeroes the count
		// for a new search; while loading more, the rows already shown stay. Such a page would
		// otherwise reach the structural lookups below, which throw when their elements are absent.
		if(tableHtml.contains("noresultstitle")) {
			Log.d("check", "searchNoResult");
			aryGeneral.clear();
			if (newAdd.equals("new")) {
				// aryItem is cleared on the UI thread because the adapter reads it there; the
				// emptied list redraws at once.
				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						aryItem.clear();
						la.notifyDataSetChanged();
					}
				});
				total_cnt = "0";
				page_cnt = 0;
			}

		}else {

			Log.d("check", "newAdd: " + newAdd);
			if (newAdd.equals("new")) {
				aryGeneral.clear();
				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						aryItem.clear();
						la.notifyDataSetChanged();
					}
				});
				// add_cnt starts again at zero for a new search.
				add_cnt = 0;
			} else {
				// Appending keeps aryItem but still clears the buffer, so only this page's rows
				// are copied over.
				aryGeneral.clear();
			}

			String song_no = "", song_title = "", singer = "", gasa = "";




            // Result rows come from the first tbody inside the first element with class typeRank.
            Element tableElementbody = source.getAllElementsByClass("typeRank").get(0)
                    .getContent().getAllElements("tbody").get(0);

			Log.e("check", "check-1...");

            List<Element> trElements = tableElementbody.getAllElements("tr");

			Log.e("check", "check-2...");

            // The total count is the first em inside the first element with class resultTit, with
            // double spaces removed from its text.
            List<Element> tableElement = source.getAllElementsByClass("resultTit").get(0)
                    .getContent().getAllElements("em");
            total_cnt = tableElement.get(0).getContent().toString();
            total_cnt = total_cnt.replaceAll("  ", "");

		Log.e("check", "Html-Parsing-total_cnt: "+total_cnt);

			Log.e("check", "check-3...");


			// A table with no rows sends the user back to MainActivity in the else branch instead
			// of showing anything.
			if(trElements.size() != 0) {

				for (int i = 0; i < trElements.size(); i++) {
					List<Element> tdElements = trElements.get(i).getAllElements("td");

					Log.e("check", "check-4...");
					if (tdElements.size() > 0) {

						Log.e("check", "check-5...");
						// Column 1 holds the song number, column 2 carries the title in its title
						// attribute and column 3 holds the singer; column 0 is not read.
						song_no = tdElements.get(1).getContent().toString();

						song_title = tdElements.get(2).getAttributeValue("title");
						// Strips simple tags such as <b> or </span>, then the &quot; entity,
						// double spaces, tabs and CRLF pairs.
						song_title = song_title.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
						song_title = song_title.replaceAll("&quot;", "");
						song_title = song_title.replaceAll("  ", "");
						song_title = song_title.replaceAll("\t", "");
						song_title = song_title.replaceAll("\r\n", "");

						Log.e("check", "song_title: " + song_title);

						singer = tdElements.get(3).getContent().toString();
						// Html.fromHtml decodes entities left after tag stripping, e.g. "&amp;"
						// becomes "&".
						singer = Html.fromHtml(singer.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "")).toString();
						// Every row gets the same fixed placeholder text in place of lyrics.
						gasa = "가사구현 작업중입니다.. \n곧 복구하도록 하겠습니다 ^^ ";


					}

					String songNoDataStr = song_no;
					String songTitleDataStr = song_title;
					String singerDataStr = singer;
					String gasaDataStr = gasa;
					
					
					// Each tr adds one item to the buffer.
					Icon01sub01Item songItem = new Icon01sub01Item(songNoDataStr,
							songTitleDataStr, singerDataStr, gasaDataStr);

					aryGeneral.add(songItem);

				}

				// aryItem and the footer change on the UI thread, after the page was parsed here.
				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						for (int j = 0; j < aryGeneral.size(); j++) {
							Icon01sub01Item item = aryGeneral
									.get(j);
							aryItem.add(new ListItem2(intLinstIcon, item.getSongNo(), item
									.getSongTitle(), item.getSinger(), item.getGasa(),
									intListButton));
						}

						Log.d("check", "HTMLParsing4-끝");

						// Only a load-more decides the footer here. Once aryItem holds as many
						// rows as total_cnt, e.g. 45 of 45, the footer goes; with 40 of 45 it
						// stays, or is added back if missing.
						if (newAdd.equals("add")) {
							add_cnt = aryItem.size();
							row_cnt = Integer.parseInt(total_cnt);
							if (row_cnt <= add_cnt) {
								lv.removeFooterView(btnLoadMore);
							} else {
								if (lv.getFooterViewsCount() < 1) {
									lv.addFooterView(btnLoadMore);
								}

							}
							// This closes the load-more dialog once the rows are in. A "new" search
							// closes its dialog in onPostExecute.
							dialog.cancel();
						}
						la.notifyDataSetChanged();
					}
				});
			}else{

				// CLEAR_TOP brings back an existing MainActivity and finishes the activities above
				// it; menu_move is set to 1 before the start.
				Intent intent = new Intent(context, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				MainActivity.menu_move = 1;
				getActivity().startActivity(intent);

			}

		}

	}

	/**
	 * Asks for confirmation and finishes the host activity on the positive button; the negative
	 * button only closes the dialog.
	 */
	public void onBackPressed() {
		Log.d("check", "초기화면 백키..1");
		AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
		ad.setTitle("종료하시겠습니까?");
		ad.setPositiveButton("확인",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						getActivity().finish();
					}
				});
		ad.setNegativeButton("취소",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		ad.show();

	}


	/**
	 * Makes the AdMob view the only visible ad container and loads it, with a request that marks
	 * the emulator and one named device as test devices.
	 */
	private void getGoogleBanner2() {
		adView.setVisibility(View.VISIBLE);
		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.GONE);
		nativeAdLayout.setVisibility(View.GONE);


				AdRequest adRequest = new AdRequest.Builder()
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
						.addTestDevice("TEST_DEVICE_ID")
						.build();

				adView.loadAd(adRequest);



	}

	/**
	 * Shows a progress dialog, fetches a page in the background, then, for a new search, fills
	 * the count header and sets the footer. doInBackground catches every exception, so
	 * onPostExecute still runs with the previous total_cnt.
	 */
	class GetXmlAsync extends AsyncTask<String, Void, Void> {
		/**
		 * Runs on the main thread: the blocking dialog covers the request, and the Handler made
		 * here is bound to this thread's looper.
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
			txtTotal.setText("  ■ 검색건수: " + total_cnt + "건");

			Log.d("check", "onPostExecute-2");
			// After a load-more, HTMLParsing4 may already have closed the dialog, hence the
			// isShowing check.
			if (dialog.isShowing()) {
				dialog.cancel();
			}


			searchImage.setVisibility(View.GONE);
			lv.setVisibility(View.VISIBLE);

			Log.d("check", "onPostExecute-3");

			// The button is made visible here; whether it is attached as a footer is decided
			// below, or in HTMLParsing4 for a load-more.
			btnLoadMore.setVisibility(View.VISIBLE);

			handler = new Handler();
			Log.d("check", "onPostExecute-4");

			Log.d("check", "total_cnt: " + total_cnt);

			Log.e("check", "checkYN: " + checkYN);

			// A failed request hides the count header and shows a modal alert; for a new search
			// the code below still runs with the existing total.
			if (checkYN.equals("N")) {

				txtTotal.setVisibility(View.GONE);
				new AlertDialog.Builder(getActivity())
						.setIcon(R.drawable.title_small)
						.setTitle("알림")
						.setMessage("자료 가져오기에 실패했습니다 \n잠시후 사용하여 주십시오")
						.setPositiveButton("확인",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int whichButton) {
									}
								}).setCancelable(false).show();

			}

			// Load-more appended its rows and set the footer in HTMLParsing4; the list keeps its
			// adapter and scroll position.
			if (newAdd.equals("add")) {
				return;
			}


			// A missing count is treated as zero results.
			if (total_cnt == null || total_cnt.equals("")) {
				total_cnt = "0";
			}
			row_cnt = Integer.parseInt(total_cnt);
			if (row_cnt > 0) {
				// More than 20 results keeps the load-more footer and 20 or fewer removes it, so a
				// total of 20 shows no footer and 21 shows one.
				if (row_cnt > 20) {
					if (lv.getFooterViewsCount() < 1) {
						lv.addFooterView(btnLoadMore);
					}
				}

				else {
					if (btnLoadMore != null) {
						lv.removeFooterView(btnLoadMore);
					}
				}

			} else {
				Toast.makeText(getActivity(), " 검색정보가 없습니다\n정확한 검색어를 입력해주세요",
						Toast.LENGTH_LONG).show();
				if (btnLoadMore != null) {
					lv.removeFooterView(btnLoadMore);
				}
			}

			// Setting the adapter again moves a new search's list back to the top.
			lv.setAdapter(la);

			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);


			Log.d("check", "onPostExecute-5");

			Log.d("check", "favorite-size: " + C.FAVORITES.size());
			// Drops the oldest favorite once 20 or more are held, one per search; the trimmed list
			// is saved at the next addFavoriteList.
			if (C.FAVORITES.size() >= 20) {
				C.FAVORITES.remove(0);
			}


		}

		@Override
		protected void onCancelled() {

			super.onCancelled();
		}

	}


	 /**
	  * Shows the keyboard for the given field when visible is true; when it is false, hides it
	  * using mSearchText's window token whatever field is passed. A null visible throws on
	  * unboxing.
	  */
	 public void softKeyBoardControl(EditText et, Boolean visible) {
	   if (visible)
	   {
	    InputMethodManager mgr;
	    mgr = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	    mgr.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
	   
	   } else
	   {
		     InputMethodManager mgr;
		     mgr = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			   
		   mgr.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
	   }

	  }

}
