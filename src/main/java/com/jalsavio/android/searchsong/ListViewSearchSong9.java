/*
 * Fragment screen that searches a remote XML service by typed text, lists the returned shops ten
 * per page with a load-more footer, and keeps the searched texts as autocomplete suggestions. A
 * search from the button or the keyboard's search action stores the text in C.SEARCH_STR, resets
 * page to 1 and runs GetXmlAsync, whose worker calls threadProcessing and so DomParser. The footer
 * button instead bumps page and runs threadProcessing directly. DomParser fills the static
 * aryGeneral with the current page, then on the main thread appends it to aryItem, which
 * ListAdapter9 shows. The handler that posts the refresh is created by GetXmlAsync, so a load-more
 * needs a search to have run first. When the view is built, a banner from one of two ad networks
 * is picked at random.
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
import android.os.Message;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.jalsavio.android.item.AddressItem;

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

public class ListViewSearchSong9 extends SherlockFragment{

	private InputMethodManager imm;
	
	static String strTitle = "";
	/**
	 * page is the 1-based result page sent as intPage; each search resets it to 1 and each
	 * load-more adds one before its request.
	 */
	int page = 1;
	private int searchCnt;
	
	/**
	 * newAdd is "new" for a fresh search, which makes DomParser clear the shown rows first, or
	 * "add" for a load-more, whose rows are appended.
	 */
	private String newAdd;
	
	/**
	 * aryItem is the list the adapter shows and gathers rows across pages; in this class it is
	 * changed only inside runnables run on the main thread.
	 */
	ArrayList<ListItem8> aryItem = new ArrayList<ListItem8>();
	
	ProgressDialog dialog;
	ProgressDialog dialog2;
	
	public static ClipboardManager clipboard;
	
	/**
	 * Created on the main thread in onCreateView, so a message sent from the worker shows the
	 * no-results dialog on the main thread.
	 */
	Handler custom_dialog_Handler;
	
	/**
	 * Set by GetXmlAsync on the main thread; threadProcessing posts doUpdateGUI through it, so it
	 * must exist before threadProcessing runs. The load-more footer only becomes visible after a
	 * search completes.
	 */
	Handler handler;
	
	private boolean isToggle = false;
		
	private ListView addressListView;
	private List<AddressItem> addressItems;
	private HashMap<String, String> selectedItem;
	
	public ListViewSearchSong9() {
			
	}
	
	LinearLayout adContainer;
	LinearLayout mainContainer;
	
	/**백그라운드, 아이콘, 버튼 등 이미지 파일 찾기 위한 변수**/
	static int intBackground = R.drawable.back_for_waiting;
	static int intLinstIcon = R.drawable.icon01_list_icon;
	static int intListButton = R.drawable.list_button;
	
	/**
	 * Holds only the rows of the page last parsed, because DomParser clears it on every call
	 * before filling it; being static, it is shared by every instance of this fragment.
	 */
	static ArrayList<BoardItem> aryGeneral = new ArrayList<BoardItem>();
	/**
	 * With 0, every parsed row is kept; any other value keeps only rows whose area contains
	 * searchArea.
	 */
	static int searchItem = 0;
	static String searchArea = "전국";
	static String sch_sel = "2";
	static EditText et;
	String gubun;
	AdView adView;
	com.facebook.ads.AdView adViewF;
	
	int add_cnt;
	int row_cnt;
	String total_cnt;
	LinearLayout nativeContainer;
	public static NativeAd nativeAd;
	
	public static final String ADMOB_NATIVE_UNIT_ID2 = "ca-app-pub-0000000000000000/0000000000";
	
	  View v;

	String url;
	String webUrl;
	
	private ProgressHUD mProgressHud;
	
	/**
	 * true hides the soft keyboard from the search box, false asks to show it; the argument is
	 * then kept in isToggle.
	 */
	protected void toggleSearch(boolean reset) {
		if (reset) {
			// hide
			Log.v("heidy", " toggleSearch   true ::: hide search bar");
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
		} else {
			
			Log.v("heidy", " toggleSearch   false ::: show search bar");
			// show
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(mSearchText, InputMethodManager.SHOW_IMPLICIT);
		}
		isToggle = reset;
	}

	/**
	 * Appends C.SEARCH_STR as a one-key map, writes the whole list through Utils.writeList, and
	 * rebuilds the suggestion adapter over the grown list so the new entry is offered.
	 */
	private void addFavoriteList(){
		HashMap<String, String> newFavorite = new HashMap<String, String>();
		newFavorite.put("favorite", C.SEARCH_STR);


		C.FAVORITES.add(newFavorite);		
		
		Utils.writeList(getActivity(), C.FAVORITES, "favorite");		
		adapter2 = new SimpleAdapter(getActivity(), C.FAVORITES, R.layout.simple_list_item_2, from, to);		
		mSearchText.setAdapter(adapter2);
	}		
		
	private Button mSearchButton;
	private LinearLayout mSearchBar;
	private CustomAutoCompleteTextView mSearchText;
	/**
	 * Maps each favorite's "favorite" key to text1 of every suggestion row.
	 */
	private String[] from = {"favorite"};
	private int[] to = new int[] { android.R.id.text1 };
	private SimpleAdapter adapter2 ;
	
	ProgressBar progressbar;
	
	public ListViewSearchSong9(String gubunReceive) {
		gubun = gubunReceive;
	}
		
	public void onCreate(Bundle savedInstanceState) {
		
		
		
		super.onCreate(savedInstanceState);		
		
		
	}
	
	/**
	 * Builds the screen in order: context and package data, saved favorites, ads, the list with
	 * its hidden load-more footer, the search box listeners and the no-results handler.
	 */
	@SuppressLint("ResourceAsColor")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {
		  
		  v = inflater.inflate(R.layout.show_list_search_map,
		      container, false);
	  
	  // Permits network on the UI thread's policy. The search and the load-more click both run
	  // DomParser on an AsyncTask worker, so nothing here relies on it.
	  StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitNetwork().build());
	  	
	  	progressbar = (ProgressBar)v.findViewById(R.id.show_list_search_progressbar);
    	
        // context is static and is read by the static getDisplay, so getDisplay works only after
        // this line has run.
        context = getActivity().getBaseContext();
        pm = getActivity().getPackageManager();
        
       		
		// kakao_name holds the value of the GET_META_DATA flag, not a name.
		kakao_name = PackageManager.GET_META_DATA;
    	
    //카카오톡링크
    	kakaoLink = KakaoLink.getLink(getActivity().getApplicationContext());
		
		strAppId = getActivity().getPackageName();
		
		
		
        
		// If the package lookup fails, strAppVer keeps its previous value, null on first use.
		try {
			strAppVer = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	 
		
        // Base endpoint; DomParser appends the page and the encoded text, so page 2 of abc adds
        // &intPage=2&strText=abc.
        url = "http://karaoke.example/app/karaoke_book/tjmedia_song_roomSearch.php?strType=4";
        		
		clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
		
		
		Log.d("check", "여기-0: " + C.FAVORITES.size());
		
		/*Load the saved favorites if there are any*/
		if(Utils.readList(getActivity(), "favorite")!=null){
			C.FAVORITES= Utils.readList(getActivity(), "favorite");	
		}
		Log.v("check", "~~~C.FAVORITES   size :: " + C.FAVORITES.size());
		Log.v("check", "~~~C.FAVORITES   :: " + C.FAVORITES);
		strTitle = "노래방 번호검색";

		 imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
		 
		adView = (AdView) v.findViewById(R.id.mainLayout);

	    //========================================================================================================================
	    nativeContainer = (LinearLayout) v.findViewById(R.id.adView);
	    
	    double disHW = getDisplay();
	    Log.e("check", "disHW: " + disHW);
	    
	    //facebook---------------------------------------------------------------------------------------------------------------
	    adViewF = new com.facebook.ads.AdView(getActivity(), "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);		//페북 Banner
	    
	    adContainer = (LinearLayout) v.findViewById(R.id.banner_container);
	    adContainer.addView(adViewF);
	    
	    mainContainer  = (LinearLayout) v.findViewById(R.id.native_container);
	    
	    
	    // Math.random() lies in [0,1), so randomNum is 0, 1 or 2: only 1 shows the Facebook
	    // banner, about one time in three, while 0 or 2 shows the Google one, which falls back to
	    // Facebook if it fails to load.
	    int totalLine = 3;
	    int randomNum = (int) (Math.random() * totalLine);
		Log.e("check", "randomNum: " + randomNum);
	    
	    if(randomNum == 1){
			if(disHW>1.8){

				loadFacebookBanner("YOUR_FACEBOOK_PLACEMENT_ID");
			}else{
				loadFacebookBanner("YOUR_FACEBOOK_PLACEMENT_ID");
			}  
	    }else{
	    	getGoogleBanner2();
	    }
	  
	    //-------------------------------------------------------------------------------------------------------------------------
	    
	    lv = (ListView)v.findViewById(R.id.show_list_search);

	    Log.d("check", "여기-1");
	    // The footer starts hidden and is made visible in onPostExecute; DomParser later removes
	    // or re-adds it by page size.
	    btnLoadMore = new Button(getActivity());
	    btnLoadMore.setText("검색결과 더보기");
	    btnLoadMore.setVisibility(View.GONE);
	    
	    // The adapter wraps aryItem but is attached to the list only in onPostExecute.
	    la = new ListAdapter9(getActivity(), R.layout.show_board_cell_subtitle_720, aryItem);
	    
	    lv.addFooterView(btnLoadMore);
	    
	    Log.d("check", "여기-2");
	    
	    mSearchBar = (LinearLayout) v.findViewById(R.id.search_bar);
	    searchImage = (ImageView) v.findViewById(R.id.show_list_search_image);
	    
	    //--------------------------------------------------------------------	    
	    mSearchText = (CustomAutoCompleteTextView) v.findViewById(R.id.search_text);
	    
	    Log.d("check", "여기-3");
		adapter2 = new SimpleAdapter(getActivity(), C.FAVORITES, R.layout.simple_list_item_2, from, to);
		
		Log.d("check", "adapter2:" + adapter2.getCount());
     			
		mSearchText.setAdapter(adapter2);
		mSearchText.setThreshold(0);
		
		Log.d("check", "여기-4");
		mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
							 
				// Enter, done and search all pass this test, but with non-empty text only the
				// search action starts a search, and unlike the button it neither saves a favorite
				// nor resets search_cnt2.
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null
						&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					Log.d("check", "여기-4-1");
					if(mSearchText.getText().toString().length()<1 ){
						Toast.makeText(getActivity(), "동이름을 입력하세요", Toast.LENGTH_SHORT).show();
					}else{
						
						// only the search action starts a new search
						if(actionId == EditorInfo.IME_ACTION_SEARCH){
							Log.d("check", "여기-4-2-search_str: " + mSearchText.getText().toString());
							C.SEARCH_STR = mSearchText.getText().toString();
							toggleSearch(true);
							
							Log.d("check", "여기-4-3");
							
							
							newAdd = "new";
							searchCnt = 1;
							page = 1;
							getXmlAsync = new GetXmlAsync();
							getXmlAsync.execute();
						}
						
						
					}	
					
				}
		
				// Returning false lets the text view run its default handling for the key as well.
				return false;
			}
	
		});
		
		Log.d("check", "여기-5");
		mSearchText.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch to the view's normal handling.
				return false;
			}
		});
		
		Log.d("check", "여기-6");
		mSearchButton = (Button) v.findViewById(R.id.search_button);
		Log.d("check", "여기-6-2");
		mSearchButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.DST_IN);	
		Log.d("check", "여기-6-3");
		mSearchButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// Besides starting the search, the button saves the text as a favorite when
				// Utils.checkDuplicate reports it new, and resets the stored load-more count
				// search_cnt2 to 1.
				if(mSearchText.getText().toString().length()<1 ){
					Toast.makeText(getActivity(), "동이름을 입력하세요", Toast.LENGTH_SHORT).show();
				}else{
					    Log.d("check", "여기-4-2-search_str: " + mSearchText.getText().toString());
					
					C.SEARCH_STR = mSearchText.getText().toString();
						
					toggleSearch(true);
						
						if(!Utils.checkDuplicate(getActivity(), C.FAVORITES, "favorite", C.SEARCH_STR)){
							addFavoriteList();
						}
						
						Log.d("check", "여기-4-3");
						SharedPreferences settings = getActivity().getSharedPreferences("User", getActivity().MODE_PRIVATE);
				        SharedPreferences.Editor prefEditor = settings.edit();
				        // 초기값 설정 ,Key와 value형태로 값을 저장한다.
				        prefEditor.putInt("search_cnt2", 1);
				        prefEditor.commit();
						
				        
						// Same reset as the keyboard search: page 1 is fetched and its rows
						// replace the list.
						newAdd = "new";
						searchCnt = 1;
						page = 1;
						
						getXmlAsync = new GetXmlAsync();
						getXmlAsync.execute();
						
				}
				
			}
		});
		
		Log.d("check", "여기-7");
		btnLoadMore.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
			
				// Reads the stored count, 1 if missing, and cntSet stores and returns one more, so
				// the first load-more after a button search gives searchCnt 2.
				SharedPreferences settings = getActivity().getSharedPreferences("User", getActivity().MODE_PRIVATE);
		        // 기존에 설정하여 놓았던 값 불러오기
		        searchCnt = settings.getInt("search_cnt2", 1);
		        searchCnt = cntSet(searchCnt);
		        
				newAdd = "add";
				page++;
				dialog = ProgressDialog.show(getActivity(), "",
				            " Loading..\n Please Wait");
				// DomParser runs on the AsyncTask worker, after any search still running, the way a
				// search runs it; threadProcessing then posts the list refresh.
				AsyncTask.execute(new Runnable() {
					public void run() {
						try {
							threadProcessing();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			
			}
		});
		
		// Any message builds and shows a non-cancelable no-results dialog from
		// custom_search_dialog; only its close button dismisses it.
		custom_dialog_Handler=new Handler(){

			public void handleMessage(Message msg) {
				LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
				    
				View layout = inflater.inflate(R.layout.custom_search_dialog, null);
				
				AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
				dialog.setTitle("");
				TextView tv = (TextView)layout.findViewById(R.id.text); 
				tv.setText("                    검색된 자료가 없습니다.");
				
				dialog.setView(layout);
				dialog.setCancelable(false);
				dialog.setNegativeButton("닫기", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
							
						dialog.dismiss();
					}
				});
			
				dialog.show();
			}
		};
		Log.d("check", "여기-8");
        
		  return v;
	}	
	
	/**
	 * Above an aspect of 1.8 it always shows a 320x100 native express ad; otherwise randomNum 0 or
	 * 1 picks the Google banner or that native ad. Each path first hides the other ad containers.
	 */
	private void loadAdbmoBanner(){
		
		if(getDisplay() > 1.8){
			adView.setVisibility(View.GONE);
			nativeContainer.setVisibility(View.VISIBLE);
			mainContainer.setVisibility(View.GONE);
			adContainer.setVisibility(View.GONE);
			//***************************************************
			AdRequest adRequest2 = new AdRequest.Builder().build();
			NativeExpressAdView admobNative = new NativeExpressAdView(getActivity()); 
			admobNative.setAdSize( new com.google.android.gms.ads.AdSize(320, 100));
			admobNative.setAdUnitId(ADMOB_NATIVE_UNIT_ID2);
			
			nativeContainer.addView(admobNative);
			admobNative.loadAd(adRequest2);
			
			//***************************************************
			
		}else{
			int totalLine = 2;
		    int randomNum = (int) (Math.random() * totalLine);
			Log.e("check", "randomNum: " + randomNum);
			
			if(randomNum == 1){
				adView.setVisibility(View.GONE);
				nativeContainer.setVisibility(View.VISIBLE);
				mainContainer.setVisibility(View.GONE);
				adContainer.setVisibility(View.GONE);
				//***************************************************
				AdRequest adRequest2 = new AdRequest.Builder().build();
				NativeExpressAdView admobNative = new NativeExpressAdView(getActivity()); 
				admobNative.setAdSize( new com.google.android.gms.ads.AdSize(320, 100));
				admobNative.setAdUnitId(ADMOB_NATIVE_UNIT_ID2);
				
				nativeContainer.addView(admobNative);
				admobNative.loadAd(adRequest2);
				
				//***************************************************
				
			}else{
				adView.setVisibility(View.VISIBLE);
				nativeContainer.setVisibility(View.GONE);
				mainContainer.setVisibility(View.GONE);
				adContainer.setVisibility(View.GONE);
				getGoogleBanner2();
				
			}
		}
	
		
	}
	
    /**
     * Shows only the Facebook container and requests an ad; on error the Facebook, Google and main
     * containers are all hidden, and the native one is already hidden here.
     */
    private void loadFacebookBanner(String receiveID){
    	mainContainer.setVisibility(View.GONE);
    	adContainer.setVisibility(View.VISIBLE);
    	adView.setVisibility(View.GONE);
    	nativeContainer.setVisibility(View.GONE);
        // Request an ad
    	adViewF.loadAd();
        // Set an ad listener
        adViewF.setAdListener(new com.facebook.ads.AdListener() {
              @Override
              public void onError(Ad ad, AdError error) {
                // Ad error callback
            	  Log.e("check", "페이스북광고 Error: " + error.getErrorMessage());
            	  mainContainer.setVisibility(View.GONE);
              	  adContainer.setVisibility(View.GONE);
          	  	  adView.setVisibility(View.GONE);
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
				
			}
        });	
    	
    }
    
    
    
	/**
	 * Returns height/width rounded to two decimals: 1920x1080 gives 1.777…, times 100 rounds to
	 * 178, so 1.78; 2220x1080 gives 2.06. It depends on the static context set in onCreateView.
	 */
	public static double getDisplay() {
	  	DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
	  	
	     double width= displayMetrics.widthPixels;
	     double height=displayMetrics.heightPixels;
	     
	     Log.e("check", "width: " + width);
	     Log.e("check", "height: " + height);
	     double imsi_hw = height/width;
	     
	     Log.e("check", "imsi_hw: " + imsi_hw);
	     
	     double b = (Math.round(imsi_hw*100)/100.0);
	     return b;
	}
    
    
	/**
	 * Runs on a background thread: DomParser does the network and parse work, then the adapter
	 * refresh is posted to handler's main-thread looper. Both the search task and the load-more
	 * button call it.
	 */
	private void threadProcessing()
	{
		DomParser(url, newAdd);
		
		handler.post(doUpdateGUI);		
	}
	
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
    
    ListView lv;
    ListAdapter9 la;
    
	private GetXmlAsync getXmlAsync;
		
	private String HTMLStr;
	
	/**
	 * Percent-encodes in EUC-KR rather than UTF-8, so non-ASCII text reaches the server as EUC-KR
	 * bytes; a space becomes +.
	 */
	private String getURLEncode(String paramString)
	  {
	    String sReturnString = null;
	    try {
	      sReturnString = URLEncoder.encode(paramString, "euc-kr");
	    }
	    catch (UnsupportedEncodingException localUnsupportedEncodingException) {
	      localUnsupportedEncodingException.printStackTrace();
	      sReturnString = null;
	    }

	    return sReturnString;
	  }
	private String sendResult = "";
	
	/**
	 * Fetches one page for C.SEARCH_STR, parses each element node into a BoardItem in aryGeneral,
	 * then posts a main-thread runnable that appends them to aryItem and sets the footer. For
	 * "new", a clearing runnable is posted first. Both go through runOnUiThread from the worker,
	 * so they run in that order and old and new results do not mix. Nothing happens when no
	 * connection could be opened.
	 */
	private void DomParser(String addr, String newAdd){
		
		URL url = null;
		String tmpStr = C.SEARCH_STR;

		try {
			/*URI 생성*/
			url = new URL(addr + "&intPage=" + page + "&strText=" + getURLEncode(tmpStr));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		HttpURLConnection conn = null;		
		try {
			conn = (HttpURLConnection) url.openConnection();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if(conn!=null){
			// Only the connect phase is bounded, at 10 seconds.
			conn.setConnectTimeout(10000);
			conn.setUseCaches(false);
			
			// Stays 0 when getResponseCode throws. Anything but 200 skips parsing and empties
			// aryGeneral.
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

				// Get the XML
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// no DTDs or external entities from the network
				try {
					dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				}
				dbf.setExpandEntityReferences(false);
				DocumentBuilder db = null;
				try {
					db = dbf.newDocumentBuilder();
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				}
				Document dom = null;
				try {
					dom = db.parse(in);
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				

				// A document that could not be parsed counts as a page without rows.
				Element docEle = dom == null ? null : dom.getDocumentElement();
				
				// Only a new search resets add_cnt and empties the shown rows; both branches clear
				// aryGeneral so it holds this page alone.
				if(newAdd.equals("new")){
					
					aryGeneral.clear();
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							aryItem.clear();
							la.notifyDataSetChanged();
						}
					});
					add_cnt = 0;
				
				}else{
					aryGeneral.clear();
			
				}
	
				
				NodeList nl = docEle == null ? null : docEle.getElementsByTagName("element");
				
				if (nl != null && nl.getLength() > 0) {
					for (int i = 0; i < nl.getLength(); i++) {
	
						Element entry = (Element) nl.item(i);
						// Each lookup takes the first matching descendant, or null when the tag is
						// missing; the tell value is stored as the item's idx.
						Element shopData = (Element)entry.getElementsByTagName("shop").item(0);
						Element areaData = (Element)entry.getElementsByTagName("area").item(0);
						Element addressData = (Element)entry.getElementsByTagName("address").item(0);
						
						Element latData = (Element)entry.getElementsByTagName("lat").item(0);
						Element lonData = (Element)entry.getElementsByTagName("lon").item(0);
						Element idxData = (Element)entry.getElementsByTagName("tell").item(0);
						
						// An empty tag such as <shop/> has no first child, so getFirstChild()
						// returns null and getNodeValue throws; the catch leaves "", the same as a
						// missing tag. The five fields below follow the same rule.
						String shopDataStr = "";
						try{
							if(shopData!=null){
								shopDataStr = shopData.getFirstChild().getNodeValue();
							}else{
								shopDataStr = "";
							}
						}catch(Exception he){
					    					    		
						}
						
						String areaDataStr = "";
						try{
							if(areaData!=null){
								areaDataStr = areaData.getFirstChild().getNodeValue();
							}else{
								areaDataStr = "";
							}
						}catch(Exception he){
					    					    		
						}
						
						String addressDataStr = "";
						try{
							if(addressData!=null){
								addressDataStr = addressData.getFirstChild().getNodeValue();
							}else{
								addressDataStr = "";
							}
						}catch(Exception he){
					    					    		
						}
						
						String latDataStr = "";
						try{
							if(latData!=null){
								latDataStr = latData.getFirstChild().getNodeValue();
							}else{
								latDataStr = "";
							}
						}catch(Exception he){
					    					    		
						}
						
						String lonDataStr = "";
						try{
							if(lonData!=null){
								lonDataStr = lonData.getFirstChild().getNodeValue();
							}else{
								lonDataStr = "";
							}
						}catch(Exception he){
					    					    		
						}
						
						String idxDataStr = "";
						try{
							if(idxData!=null){
								idxDataStr = idxData.getFirstChild().getNodeValue();
							}else{
								idxDataStr = "";
							}
						}catch(Exception he){
					    					    		
						}	
						
						// With searchItem 0 every row is kept; otherwise a row whose area is
						// "North Gate" is kept when searchArea is "North", since contains is a
						// substring test.
						if(searchItem==0){
							BoardItem d = new BoardItem(
									shopDataStr,
									areaDataStr,
									addressDataStr,
									latDataStr,
									lonDataStr,			
									idxDataStr);
	
							aryGeneral.add(d);
						}else{
							
							if(areaDataStr.contains(searchArea)){
								BoardItem d = new BoardItem(
										shopDataStr,
										areaDataStr,
										addressDataStr,
										latDataStr,
										lonDataStr,				 
										idxDataStr);
		
								aryGeneral.add(d);
							}
						}			
	
						
					}					
				}			
			} else {
				// A non-200 reply, including the 0 left by a failed getResponseCode, leaves this
				// page empty, which later opens the no-results dialog.
				aryGeneral.clear();
			}
		
			
			conn.disconnect();
		
			// aryItem and the footer are changed on the main thread.
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
			// Each BoardItem becomes a ListItem8 with the shared list icon and button drawables.
			for(int j=0; j<aryGeneral.size(); j++){
	    		BoardItem a = aryGeneral.get(j);
	    		Log.d("check", "getShop: " + a.getShop());
	    		Log.d("check", "getArea: " + a.getArea());
	    		Log.d("check", "getAddress: " + a.getAddress());
	    		Log.d("check", "getLat: " + a.getLat());
	    		Log.d("check", "getLng: " + a.getLng());
	    		
	    		aryItem.add(new ListItem8(intLinstIcon, a.getShop(), a.getArea(), a.getAddress(), a.getLat(), a.getLng(), a.getIdx(), intListButton));
	    		
	    	}
			
			// a full page of 10 results means there may be more to load
		    if(aryGeneral.size()!=10  ){
	    		lv.removeFooterView(btnLoadMore);
	    	}else{
	    		// Re-adding is guarded by the footer count, so a second footer is not attached.
	    		if (lv.getFooterViewsCount() < 1) {
	    			lv.addFooterView(btnLoadMore);
	    	    }
	    	}
			la.notifyDataSetChanged();
				}
			});
			
			// Closes whichever progress dialog the search task or load-more opened, since both
			// store it in dialog.
			dialog.cancel();

			
			// Empty means this page kept no rows, so the dialog also appears when a load-more
			// finds nothing more or when area filtering drops every row.
			if(aryGeneral.isEmpty()){
				Message msg = new Message();
				custom_dialog_Handler.sendMessage(msg);
			}
			
			
		}
		
		
		
	}
	
	/**
	 * Asks for confirmation; confirming finishes the hosting activity and cancelling only closes
	 * the dialog.
	 */
	public void onBackPressed() {
		Log.d("check", "초기화면 백키..1");
    	AlertDialog.Builder exit = new AlertDialog.Builder(getActivity());
    	exit.setTitle("종료하시겠습니까?")
		.setPositiveButton("확인", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            	
	            	getActivity().finish();
	            	
	            }
			})
	    .setNegativeButton("취소", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            	
	            	
	            }
		})
    	.show();
    	
    	
    }
    
    
    /**
     * Shows only the Google banner, loads it with the emulator and one listed device as test
     * devices, and switches to the Facebook banner if loading fails. The local lookup by id
     * returns the same view as the adView field.
     */
    private void getGoogleBanner2(){
    	adView.setVisibility(View.VISIBLE);
    	nativeContainer.setVisibility(View.GONE);
    	mainContainer.setVisibility(View.GONE);
    	adContainer.setVisibility(View.GONE);
  
  	    AdView adView = (AdView) v.findViewById(R.id.mainLayout);
  	    AdRequest adRequest = new AdRequest.Builder()
  	    	
  	    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
  	.addTestDevice("TEST_DEVICE_ID")

  	.build();
  	    
  	    adView.loadAd(adRequest);
  	    
  	    // Set an AdListener for the AdView.
  	    adView.setAdListener(new com.google.android.gms.ads.AdListener() {
  	        @Override
  	        public void onAdFailedToLoad(int errorCode) {
  	            // Code to be executed when an ad request fails.
  	        	loadFacebookBanner("YOUR_FACEBOOK_PLACEMENT_ID");
  	        }
  	    });
    }
    
	public static int kakao_name;
	
	int page_cnt =0;
	
	//*****ActionBar******
		Button kakao_btn = null;
		Button facebook_btn = null;
		Button share_btn = null;
		
		public static Button share = null;
		public static Dialog msgDialog = null;
		public static EditText edit = null;
		
		ImageView searchImage;
	 	
		public static KakaoLink kakaoLink;
		public static String strAppId;
		public static String strAppVer;
		  
		

		public static PackageManager pm;
		
		public static int DIALOG_KAKAO = 9;
		public static int DIALOG_FACEBOOK = 10;
		
		public static Context context;

		  /**
		   * true shows the keyboard for et; false hides it using mSearchText's window token,
		   * whatever et is.
		   */
		  public void softKeyBoardControl(EditText et, Boolean b){
				
				if(b == true) {
					/*** 키보드 보이기 ***/
				    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
				    		Context.INPUT_METHOD_SERVICE);
				    imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
				}
				else {
					/*** 키보드 숨기기 ***/
					InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
				   
				}
			}
		
			
			/**
			 * Stores cnt + 1 under search_cnt2 with a synchronous commit and returns it, so 3
			 * becomes 4.
			 */
			public int cntSet(int cnt){
				
				/*****설정파일에 저장된 내용 가져오기 ****/
				SharedPreferences settings = getActivity().getSharedPreferences("User", getActivity().MODE_PRIVATE);
		        SharedPreferences.Editor prefEditor = settings.edit();
		        // 초기값 설정 ,Key와 value형태로 값을 저장한다.
		        int x = cnt + 1;
		        prefEditor.putInt("search_cnt2", x);
		        prefEditor.commit();
		        
		        return x;
			
			}

			/** Button 클래스 정의 **/
			Button btnLoadMore;
			Button btnHome;
			
			boolean existSearchResult;
			
	/**
	 * Runs one search: opens the progress dialog and creates the main-thread handler, sleeps 500
	 * ms on the worker, then calls threadProcessing, and on completion shows the list. Worker
	 * exceptions are only printed, so onPostExecute still runs.
	 */
	class GetXmlAsync extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.d("check", "onPreExecute-1");
			Log.d("check", "onPreExecute-1-2");
			dialog = ProgressDialog.show(getActivity(), "",
		            " Loading..\n Please Wait");
			// Created here on the main thread, before doInBackground, so threadProcessing can post
			// to it.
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
			Log.d("check", "onPostExecute-2");
			// The runnables DomParser posted were queued before this callback, so aryItem is
			// already filled when the adapter is set below.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			searchImage.setVisibility(View.GONE);
			lv.setVisibility(View.VISIBLE);
			Log.d("check", "onPostExecute-3");
			btnLoadMore.setVisibility(View.VISIBLE);
			handler = new Handler();
			Log.d("check", "onPostExecute-4");
			// Attaching the adapter here, not in onCreateView, keeps the list empty until the
			// first search finishes.
			lv.setAdapter(la);
			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			Log.d("check", "onPostExecute-5");
			Log.d("check", "favorite-size: " + C.FAVORITES.size());
			// keep the favorites history from growing without end
			if (C.FAVORITES.size() >= 20) {
				C.FAVORITES.remove(0);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
			
}
