/*
 * Shows a list of YouTube videos for a channel, search term or playlist id passed in the launching
 * intent, with a randomly chosen banner ad below the list. onCreate reads the intent extras, finds
 * the ad views, picks Adlib or a Facebook banner, creates a ListAdapterSongSearch over aryItem and
 * starts GetXmlAsync. That task clears the lists and shows a progress HUD on the UI thread. In the
 * background it runs threadProcessing: getUtube fetches one page from the YouTube Data API as
 * JSON, and paringJsonData adds one entry per item to aryItem and to the static aryGeneral. Back
 * on the UI thread the task hides the HUD, warns when the page had no items and binds the list.
 * Paging state (next_token, total_cnt, add_cnt) and several static fields are shared between these
 * steps, so gubun, gubunSearch and newAdd must be set before a fetch starts.
 */
package com.jalsavio.android.searchsong;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalsavio.android.item.AddressItem;
import com.mocoplex.adlib.AdlibAdViewContainer;
import com.mocoplex.adlib.AdlibManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.htmlparser.jericho.Source;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListViewSongYoutube extends Activity {

	public static final String ADMOB_NATIVE_UNIT_ID2 = "YOUR_ADMOB_NATIVE_UNIT_ID";

	static public PackageManager pm;
	static public String strAppId, strAppVer;

	public static String gubunSearch;
	private GetXmlAsync getXmlAsync;
	private ProgressHUD mProgressHud;
	private Source source;

	public static Context context;
	public static ClipboardManager clipboard;

	/**
	 * Static, so its entries outlive this activity; only paringJsonData clears it, and only when
	 * newAdd is "new".
	 */
	static ArrayList<ListViewItem02> aryGeneral = new ArrayList<ListViewItem02>();
	public static ArrayList<ListItemNews2> aryPlay = new ArrayList<ListItemNews2>();


	static String strTitle = "";
	static int intBackground = R.drawable.back_for_waiting;
	static int intLinstIcon = R.drawable.icon01_list_icon;
	static int intListButton = R.drawable.icon01_list_button;
	public static int kakao_name;

	static int searchItem = 0;
	static String sch_sel = "2";

	Button editButton, deleteButton, refreshButton;
	public static Button share = null;

	private SimpleAdapter adapter2;
	ArrayList<String> arraylist;
	static EditText et;

	public static Dialog msgDialog = null;
	public static EditText edit = null;
	public static int DIALOG_KAKAO = 9;
	public static int DIALOG_FACEBOOK = 10;
	public static boolean visibleFlag = false;
	public static String delete_gubun = "N";
	public static String songGubun = "";
	/**
	 * Set to "NO" by GetDataTask before it fetches.
	 */
	public static String first_check = "YES";
	public static String requestGoogle = "N";
	/**
	 * Guards the Facebook-to-Adlib fallback: "N" allows one fallback, after which it stays "Y" for
	 * the rest of the process because it is static.
	 */
	public static String requestFacebook = "N";

	ListView lv;
	ListAdapterSongSearch la;

	String url;
	View v;
	String webUrl;
	TextView txtTotal;
	public static ImageView topImage;
	ImageView searchImage;
	public static TextView topTitle;
	public static TextView topSource;
	Button btnHome, select_button, all_button;
	Button back_button;
	Button btnLoadMore;
	Button kakao_btn = null;
	Button facebook_btn = null;
	Button share_btn = null;

	private String[] from = new String[] { "favorite" };
	private int[] to = new int[] { android.R.id.text1 };
	private boolean isToggle = false;
	private AdlibAdViewContainer adViewVg;
	com.facebook.ads.AdView adViewF;

	int page_cnt = 0;
	/**
	 * Sent as maxResults, so each request asks for at most 25 items.
	 */
	int max_cnt = 25;
	String prev_token = "";
	/**
	 * Page token from the last response; it is empty on the first request and is kept unchanged
	 * when a response carries no nextPageToken.
	 */
	String next_token = "";
	String playGubun = "ALL";
	String play_notice_chk = "NO";
	String songTitle = "";
	String save_play_notice_yn;
	ProgressBar progressbar;
	Handler handler;
	LinearLayout adContainer;
	LinearLayout nativeContainer;
	AdView adView;

	private String HTMLStr;
	ProgressDialog dialog;
	ProgressDialog dialog2;
	String yyyymm;
	String yyyymm1;
	String yyyymm2;
	String firstTitle, firstSource, firstImage, firstLink;
	private CustomAutoCompleteTextView mSearchText;
	private Button mSearchButton;
	/**
	 * Passed to la in onCreate, cleared at each GetXmlAsync start and filled by paringJsonData.
	 */
	ArrayList<ListItemNews2> aryItem = new ArrayList<ListItemNews2>();
	/**
	 * The value "new" makes paringJsonData clear both lists before adding; any other value adds
	 * the new page after the current entries.
	 */
	private String newAdd;
	/**
	 * After a successful parse, add_cnt and total_cnt both hold the item count of the last page.
	 */
	int add_cnt, row_cnt, total_cnt;
	/**
	 * Chooses the request: "1" is a channel, "2" is a search term, and anything else is a
	 * playlist; the field starts as "2".
	 */
	String gubun = "2";
	int page = 1;
	private String sendResult = "";
	String vodid = "";


	private List<AddressItem> addressItems;
	private ListView addressListView;
	private LinearLayout mSearchBar;

	private int searchCnt;
	boolean existSearchResult;

	private InputMethodManager imm;

	/**
	 * updateGUI touches the adapter, so this runnable must run on the UI thread.
	 */
	private Runnable doUpdateGUI = new Runnable() {
		public void run() {
			Log.d("check", "doUpdateGUI..1");
			updateGUI();
		}
	};

	@Override
	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_list_search_news_search);

		// Allows network access on the calling thread without a StrictMode violation; the list
		// fetch itself still runs in GetXmlAsync.doInBackground.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitNetwork().build());
		// -----------------------------------

		progressbar = (ProgressBar) findViewById(R.id.show_list_search_progressbar);

		// The static context must be assigned before getDisplay_2 runs, because that method reads
		// it.
		context = getBaseContext();
		pm = this.getPackageManager();
		strAppId = this.getPackageName();
		try {
			strAppVer = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e5) {
			e5.printStackTrace();
		}

		// getExtras() is dereferenced directly, so the intent must carry extras; searchTxt becomes
		// the channel id, query or playlist id inserted into the request URL.
		gubunSearch = getIntent().getExtras().getString("searchTxt");
		songTitle = getIntent().getExtras().getString("songTitle");

		TextView headTitle = (TextView) findViewById(R.id.actionbarTitle);
		headTitle.setText(songTitle);

		back_button = (Button) findViewById(R.id.backBtn);
		back_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		Log.d("check", "url-news: " + url);

		// ----------------------------------------------------------------------------------------------------------------
		// 광고
		// ----------------------------------------------------------------------------------------------------------------
		imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);        

		// The Facebook banner is created and added to adContainer up front; loadFacebookBanner
		// only changes visibility and loads it.
		adViewF = new com.facebook.ads.AdView(ListViewSongYoutube.this, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
		adContainer = (LinearLayout) findViewById(R.id.banner_container);
		adContainer.addView(adViewF);


		// These views must be looked up before the ad choice below, because both loadAdlib and
		// loadFacebookBanner change their visibility.
		adViewVg = (AdlibAdViewContainer) findViewById(R.id.container2);
		adView = (AdView) findViewById(R.id.mainLayout);
		nativeContainer = (LinearLayout) findViewById(R.id.adView);


		double disHW = getDisplay_2();
		Log.e("check", "disHW: "+disHW);
		int totalLine = 6;
		// The value is uniform over 0 to 5: 0, 1 and 5 load Adlib and 2 to 4 load the Facebook
		// banner, so each network gets half of the launches.
		int randomNum = (int) (Math.random() * totalLine);  
		Log.e("check", "randomNum-ListViewSongNew1: "+randomNum);

		//애드립스
		if(randomNum<2) {
			loadAdlib();
		}
		else if(randomNum<5) {
			if(disHW>1.8) {
				loadFacebookBanner("YOUR_FACEBOOK_PLACEMENT_ID");
			}
			else {
				loadFacebookBanner("YOUR_FACEBOOK_PLACEMENT_ID");
			}
		}
		else {
			loadAdlib();
		}



		lv = (ListView)findViewById(R.id.show_list_search); // 리스트
		Log.d("check", "여기-1");

		txtTotal = new TextView(this);
		txtTotal.setTextSize(14);
		String strColor = "#B10B4D";
		txtTotal.setTextColor(Color.parseColor(strColor));

		la = new ListAdapterSongSearch(this, R.layout.show_list_cell_subtitle_news2, aryItem);
		// These values mark a fresh first load, so paringJsonData starts from empty lists.
		newAdd = "new";
		page = 1;
		getXmlAsync = new GetXmlAsync();
		getXmlAsync.execute();

		Log.d("check", "여기-2");

	}


	// ----------------------------------------------------------------------------------------------------------------
	// 해상도 구하기
	// ----------------------------------------------------------------------------------------------------------------
	public static double getDisplay_2()
	{   

		double b;

		// Reads the static context, so onCreate must have set it first.
		DisplayMetrics metrics = ListViewSongYoutube.context.getResources().getDisplayMetrics(); 

		double width = metrics.widthPixels; 
		double height = metrics.heightPixels; 

		Log.e("check", "width: "+width);
		Log.e("check", "height: "+height);

		double imsi_hw = height/width;

		Log.e("check", "imsi_hw: "+imsi_hw);

		// Height-to-width ratio rounded to two decimals: 1920 by 1080 gives 1.777..., which times
		// 100 rounds to 178 and returns 1.78.
		b = Math.round(imsi_hw * 100) / 100.0;

		return b; 
	} 


	private void updateGUI() {
		Log.d("check", "updateGUI");
		la.notifyDataSetChanged();
	}

	/**
	 * Runs the whole fetch-and-parse step; only JSONException is caught here, so other runtime
	 * errors reach the calling task, where GetXmlAsync catches them and GetDataTask does not.
	 */
	private void threadProcessing() {

		try {
			paringJsonData(getUtube());

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores cnt plus one under search_cnt2 in the User preferences and returns it, so 4 stores
	 * and returns 5; the base is the passed value, not the stored one, and commit writes
	 * synchronously.
	 */
	public int cntSet(int cnt) {
		SharedPreferences settings = getSharedPreferences("User",
				MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit(); // 설정을 변경할 수 있는 에디터 열기
		int searchCnt2 = cnt + 1;

		prefEditor.putInt("search_cnt2", searchCnt2);
		prefEditor.commit();

		return searchCnt2;
	}

	public JSONObject getUtube() {    

		Log.d("check", "gubun이야: " + gubun);
		Log.d("check", "newAdd이야: " + newAdd);
		Log.e("check", "gubunSearch: " + gubunSearch);

		// With no gubun this starts MainActivity with CLEAR_TOP; the method does not return here.
		if(gubun==null || gubun.equals("")) {
			Intent intent = new Intent(context, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}

		String searchAddr = null;

		//채널
		if(gubun.equals("1")) {
			// Channel mode asks for videos from channel gubunSearch, newest first.
			searchAddr = "https://www.googleapis.com/youtube/v3/search?part=snippet&type=video&order=date&pageToken="+next_token+"&channelId="+gubunSearch+"&key=YOUR_API_KEY&maxResults="+max_cnt;		
		}
		//검색어
		else if(gubun.equals("2")) {
			// Search mode sends gubunSearch as the query, with results ranked by relevance.
			searchAddr = "https://www.googleapis.com/youtube/v3/search?part=snippet&type=video&order=relevance&pageToken="+next_token+"&q="+gubunSearch+"&key=YOUR_API_KEY&maxResults="+max_cnt;	
		}
		//플레이리스트
		else{
			// Any other gubun reads playlist items, whose entries carry the video id under
			// snippet.resourceId rather than under id.
			searchAddr = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&type=video&order=date&playlistId="+gubunSearch+"&pageToken="+next_token+"&key=YOUR_API_KEY&maxResults="+max_cnt;
		}


		Log.e("check", "searchAddr: " + searchAddr);

		HttpURLConnection conn = null;
		String receiveMsg = null;

		try {
			URL url = new URL(searchAddr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");
			// Only a 200 response is read; any other code or an IOException leaves receiveMsg
			// null.
			int resCode = conn.getResponseCode();
			if (resCode == HttpURLConnection.HTTP_OK) {

				InputStreamReader tmp = new InputStreamReader(
						conn.getInputStream(), "UTF-8");
				BufferedReader reader = new BufferedReader(tmp);
				StringBuffer buffer = new StringBuffer();
				String str = null;
				// readLine strips line breaks, which JSON doesn't need, so the lines are joined
				// directly.
				while ((str = reader.readLine()) != null) {
					buffer.append(str);
				}
				receiveMsg = buffer.toString();
				Log.e("check", "receiveMsg : " + receiveMsg);

				reader.close();
			} else {
				Log.e("check", "통신 결과: " + conn.getResponseCode() + "에러");
			}
		} catch (MalformedURLException e2) {
			e2.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}

		// Starts as an empty object; if the text doesn't parse, that empty object is returned, and
		// paringJsonData's getJSONArray("items") then throws JSONException.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject = new JSONObject(receiveMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}


		return jsonObject;
	}

	private void paringJsonData(JSONObject jsonObject) throws JSONException {

		Log.d("check", "newAdd: " + newAdd);

		// A fresh load wipes both lists and add_cnt; otherwise new items follow the existing ones.
		if (newAdd.equals("new")) {
			// 리스트 항목 삭제
			aryGeneral.clear();
			aryItem.clear();
			add_cnt = 0;
		}

		JSONArray contacts = jsonObject.getJSONArray("items");

		// A response without nextPageToken leaves next_token at its previous value.
		if (!jsonObject.isNull("nextPageToken")){
			next_token = jsonObject.getString("nextPageToken");
		}

		Log.d("check", "next_token: " + next_token);

		// Counts the items of this page only, not a running total; GetXmlAsync shows the
		// empty-result toast when it is 0.
		total_cnt = contacts.length();

		ListViewItem02 d3;
		for (int i = 0; i < contacts.length(); i++) {

			JSONObject c = contacts.getJSONObject(i);


			String date = "";

			String kind = "";

			//플레이리스트나 채널로 검색한 것
			if(gubun.equals("3") || gubun.equals("4")) {
				kind = c.getJSONObject("snippet").getJSONObject("resourceId").getString("kind");
			}
			//바로 검색한 것
			else {
				kind = c.getJSONObject("id").getString("kind");
			}


			//VOD
			if(kind.equals("youtube#video")) {

				//플레이리스트나 채널로 검색한 것
				if(gubun.equals("3") || gubun.equals("4")) {
					vodid = c.getJSONObject("snippet").getJSONObject("resourceId").getString("videoId");
				}
				//바로 검색한 것
				else {
					vodid = c.getJSONObject("id").getString("videoId");
				}	

			} else {

				// Entries that are not videos take their playlistId; gubun "3" reads it from
				// resourceId, while "4" and the search modes read it from id.
				if(gubun.equals("3")){
					vodid = c.getJSONObject("snippet").getJSONObject("resourceId").getString("playlistId");
				}
				else {
					vodid = c.getJSONObject("id").getString("playlistId");
				}	


			}				

			String title = c.getJSONObject("snippet").getString("title");
			// Titles arrive HTML-escaped. Only &quot; and &#39; are handled, and each becomes a
			// space, e.g. "Tom&#39;s" gives "Tom s". The description is left unescaped.
			String changTitle = title.replaceAll("&quot;", " ");
			changTitle = changTitle.replaceAll("&#39;", " ");

			String description = c.getJSONObject("snippet").getString("description");

			String changDesc = description;

			String channelId = c.getJSONObject("snippet").getString("channelId");
			date = c.getJSONObject("snippet").getString("publishedAt");
			// Keeps the first ten characters, the year-month-day part of an ISO 8601 publishedAt
			// value; a shorter string throws StringIndexOutOfBoundsException, which
			// threadProcessing does not catch.
			date  = date.substring(0, 10);
			String img_url = c.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("medium").getString("url");
			String img_url2 = c.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("high").getString("url");

			Log.d("check", "vodid: " + vodid);

			// Each item adds one entry to each list; only the ListItemNews2 entry also carries the
			// shared icon and button drawables.
			d3 = new ListViewItem02(changDesc, changTitle, vodid, img_url, date);
			aryGeneral.add(d3);
			aryItem.add(new ListItemNews2(intLinstIcon, changDesc, changTitle, vodid, img_url, date, intListButton));
		}


		Log.d("check", "HTMLParsing4" + "-끝");

		// Set after the loop, so a fresh load that fails partway leaves add_cnt at 0.
		add_cnt = contacts.length();
	}

	public Bitmap getRemoteImage(String imageUrl) {

		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inDither = true;
		options.inSampleSize = 100; // 메모리 사용량을 줄이기 위해 크기조절
		options.inPreferredConfig = Bitmap.Config.RGB_565; // 색상 설정 변경으로
		// 메모리 사용량 감소
		options.inPurgeable = true; // 시스템이 비트맵 메모리를 회수할 수 있도록 허용

		Bitmap bm = null;
		URL imageURL = null;
		BufferedInputStream bis = null;

		try {

			imageURL = new URL(imageUrl);
			HttpURLConnection conn = (HttpURLConnection) imageURL
					.openConnection();
			// Reads the image through a 1024-byte buffer and decodes it on the calling thread, so
			// this blocks on network I/O.
			bis = new BufferedInputStream(conn.getInputStream(), 1024);

		} catch (IOException e) {
			e.printStackTrace();
		}
		bm = BitmapFactory.decodeStream(bis);

		return bm;
	}


	@Override
	public void onBackPressed() {

		Log.d("check", "ListViewSongYoutube 백키..1");
		finish();

	}






	// ----------------------------------------------------------------------------------------------------------------
	// 구글 애드몹 광고
	// ----------------------------------------------------------------------------------------------------------------
	private void getGoogleBanner2() {
		AdView adView = (AdView) findViewById(R.id.mainLayout);
		// The request registers the emulator and one listed device as test devices.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID")
				.build();

		adView.loadAd(adRequest);

	}  


	// ----------------------------------------------------------------------------------------------------------------
	// 페이스북 광고 - 배너
	// ----------------------------------------------------------------------------------------------------------------
	private void loadFacebookBanner(String receiveID) {

		// Only one ad slot is visible at a time: the other slots are hidden before adContainer is
		// shown.
		adView.setVisibility(View.GONE);
		nativeContainer.setVisibility(View.GONE);
		adViewVg.setVisibility(View.GONE);

		adContainer.setVisibility(View.VISIBLE);

		adViewF.loadAd();
		adViewF.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				Log.e("check", "페이스북 배너광고  Error: "+adError.getErrorMessage());

				// On error every slot is hidden, the Facebook one included, before Adlib is tried.
				adView.setVisibility(View.GONE);
				nativeContainer.setVisibility(View.GONE);
				adViewVg.setVisibility(View.GONE);

				adContainer.setVisibility(View.GONE);

				// Because the flag is static, only the first Facebook failure in the process falls
				// back to Adlib; later failures leave every slot hidden.
				if(requestFacebook.equals("N")) {
					requestFacebook = "Y";

					//페이스북도 안되면 애드립스...
					loadAdlib();

				}
			}

			@Override
			public void onAdLoaded(Ad ad) {
				Log.e("check", "페이스북배너광고 로드성공");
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


	// ----------------------------------------------------------------------------------------------------------------
	// 애드립스
	// ----------------------------------------------------------------------------------------------------------------
	private void loadAdlib() {

		// The same one-visible-slot rule applies: the other slots are hidden before adViewVg is
		// shown.
		adView.setVisibility(View.GONE);
		nativeContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.GONE);

		adViewVg.setVisibility(View.VISIBLE);

		// The manager is bound to adViewVg, so that container holds the Adlib banner.
		AdlibManager adlibManager = new AdlibManager(Value.ADLIB_BANNER_1);
		adlibManager.onCreate(this);
		adlibManager.setAdlibTestMode(false);
		adlibManager.bindAdsContainer(adViewVg);
	} 


	public void softKeyBoardControl(EditText et, Boolean b) {
		// true shows the keyboard for et; false hides it through et's window token, so et must be
		// attached to a window.
		if (b == true) {
			InputMethodManager inputMethodManager= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

			inputMethodManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);            
		} 
		else {
			InputMethodManager mgr =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(et.getWindowToken(), 0); 
		}
	}


	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {

			try {
				// Marks the first load as done, then fetches and parses on the worker thread and
				// pauses one second afterwards.
				first_check = "NO";

				threadProcessing();
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			handler = new Handler();

			Log.d("check", "onPostExecute-GetDataTask");
			Log.d("check", "add_cnt: " + add_cnt);

			// This task clears no list itself, so newAdd alone decides whether the results replace
			// or follow the earlier entries.
			lv.setAdapter(la);
			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			Log.d("check", "onPostExecute-GetDataTask");

			la.notifyDataSetChanged();

			super.onPostExecute(result);
		}
	}



	class GetXmlAsync extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			Log.d("check", "onPreExecute-1");

			lv.setVisibility(View.VISIBLE); // 리스트뷰는 보이게

			Log.d("check", "onPreExecute-1-2");
			// Runs on the UI thread before doInBackground; onPostExecute cancels the HUD.
			mProgressHud = ProgressHUD.show(ListViewSongYoutube.this, "Loading...",
					true, true, null);

			// Both lists are emptied on every load, while aryGeneral is emptied only by
			// paringJsonData, and only when newAdd is "new".
			aryPlay.clear();
			aryItem.clear();
			ListAdapterSongSearch.firstYN = "Y";

		}

		@Override
		protected Void doInBackground(String... aurl) {
			try {
				// 스레드를 0.5초 멈춘다
				Thread.sleep(500);

				Log.d("check", "doInBackground-1");
				threadProcessing();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		// 위의 doInBackground가 종료된 후 실행되는 부분
		@Override
		protected void onPostExecute(Void unused) {

			Log.d("check", "onPostExecute-1");



			Log.d("check", "onPostExecute-2");
			// Cancels the HUD only if it is still showing.
			if (mProgressHud.isShowing()) { // 프로그래스바 지우는 부분
				mProgressHud.cancel();
			}
			lv.setVisibility(View.VISIBLE); // 리스트뷰는 보이게

			Log.d("check", "onPostExecute-3");
			handler = new Handler();

			Log.d("check", "onPostExecute-4");
			Log.d("check", "add_cnt: " + add_cnt);


			// total_cnt is 0 when the response had no items, or on a first load whose parse failed
			// before the items were counted.
			if (total_cnt == 0) {
				Toast.makeText(ListViewSongYoutube.this,
						" 검색정보가 없습니다", Toast.LENGTH_LONG).show();
			}


			// The adapter is bound here, after aryItem is filled, and single-choice mode lets one
			// row stay checked.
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


}
