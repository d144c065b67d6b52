/*
 * Shows a search screen. Text typed in the search box is sent as a keyword to a web endpoint, the
 * XML reply is parsed into rows for a ListView with a load-more footer, and an ad banner is placed
 * above the list. A search, from the button or the keyboard search action, resets page to 1 and
 * runs GetXmlAsync, whose worker calls threadProcessing; that runs DomParser and then posts a list
 * refresh through handler. DomParser fills the static aryGeneral with one page, then on the main
 * thread appends it to aryItem, the adapter's backing list, and decides whether the footer stays.
 * The load-more click bumps page and runs the same path with "add", so rows accumulate; handler is
 * created only by GetXmlAsync, so a search has to run before load-more can post its refresh. Past
 * search strings are kept in C.FAVORITES, saved through Utils and fed to the autocomplete box.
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
import android.support.v4.app.FragmentActivity;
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
import com.facebook.ads.AdListener;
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

/**
 * Fragment owning the search box, the result list and the banner slots; most state lives in
 * instance fields shared between the main thread and the worker running DomParser, while
 * aryGeneral and several helpers are static and so shared by every instance.
 */
public class ListViewSearchSong8 extends SherlockFragment {
	/**
	 * Created on the main thread in GetXmlAsync.onPreExecute and onPostExecute, so runnables
	 * posted through it by threadProcessing run on the main thread; it stays null until the first
	 * search starts.
	 */
	Handler handler;
	private GetXmlAsync getXmlAsync;
  	
    /**
     * url already carries a query string, so DomParser appends the page and keyword with "&".
     */
    String url, webUrl;
    private String HTMLStr;

    static String strTitle = "";
    static int intBackground = R.drawable.back_for_waiting;
    /**
     * Icon and button resources passed into every ListItem8 row built by DomParser.
     */
    static int intLinstIcon = R.drawable.icon01_list_icon;
    static int intListButton = R.drawable.list_button;

    String gubun;

    int add_cnt;
    int row_cnt;

    public static String strAppId, strAppVer; // 카카오링크
    public static PackageManager pm;
    public static KakaoLink kakaoLink;
    public static Context context;
    public static int kakao_name;

    /**
     * Backing list handed to ListAdapter8; it holds every row shown across all loaded pages and is
     * changed only inside runOnUiThread blocks.
     */
    ArrayList<ListItem8> aryItem = new ArrayList<ListItem8>();
    /**
     * Holds only the page most recently parsed; DomParser clears it at the start of each parse and
     * copies it into aryItem afterwards. Being static, it is one buffer for all instances.
     */
    static ArrayList<BoardItem> aryGeneral = new ArrayList<BoardItem>();
  
    ProgressDialog dialog, dialog2;

    private ProgressHUD mProgressHud;
    /**
     * One-based page number sent to the server; searches reset it to 1 and each load-more click
     * adds one.
     */
    int page = 1;
    private LinearLayout mSearchBar;
    private Button mSearchButton;
    private CustomAutoCompleteTextView mSearchText;
    /**
     * No-argument constructor, which the framework uses when it recreates the fragment; gubun is
     * left null here.
     */
    public ListViewSearchSong8(){

	}

    Button btnLoadMore;
  
    ListAdapter8 la;

    ListView lv;
    ImageView searchImage;
     // 광고
    AdView adView;

    public static NativeAd nativeAd;
    public static final String ADMOB_NATIVE_UNIT_ID2 = "YOUR_ADMOB_NATIVE_UNIT_ID";

    // 홈버튼 추가
    Button btnHome;

    private List<AddressItem> addressItems;
    private ListView addressListView;
    private SimpleAdapter adapter2;
    private InputMethodManager imm;
    static EditText et;
    public static ClipboardManager clipboard;
    View v;
    private String sendResult = "";
    private String newAdd;

    // 검색모드
    static int searchItem = 0;
    /**
     * Area filter applied in DomParser only when searchItem is not 0; with searchItem at its
     * initial 0 every row is kept.
     */
    static String searchArea = "전국";
    static String sch_sel = "2";
    boolean existSearchResult;

    public static Button share = null;
    public static Dialog msgDialog = null;
    public static EditText edit = null;

    public static int DIALOG_KAKAO = 9;

    Button kakao_btn = null;

    Button facebook_btn = null;

    public static int DIALOG_FACEBOOK = 10;

    Button share_btn = null;
    
    String total_cnt;
    
    LinearLayout adContainer;
    LinearLayout nativeContainer;
    LinearLayout mainContainer;
    com.facebook.ads.AdView adViewF;


    /**
     * Posted through handler after a parse so notifyDataSetChanged runs on the main thread.
     */
    private Runnable doUpdateGUI = new Runnable() {
		public void run() {
			Log.d("check","doUpdateGUI..1");
			updateGUI();
		}
	};
	ProgressBar progressbar;
	

    public ListViewSearchSong8(String gubunReceive) {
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
        v = inflater.inflate(R.layout.show_list_search_map, container, false);

        // Lets network calls run on the main thread. The search and the load-more click both run
        // DomParser on an AsyncTask worker, so nothing here relies on it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitNetwork().build();
        StrictMode.setThreadPolicy(policy);
        progressbar = (ProgressBar) v.findViewById(R.id.show_list_search_progressbar);
      
        // context
        context = getActivity().getBaseContext();
        pm = getActivity().getPackageManager();
        kakao_name = PackageManager.GET_META_DATA;
		kakaoLink = KakaoLink.getLink(getActivity().getApplicationContext());

		strAppId = getActivity().getPackageName();
		try {
			strAppVer = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        url = "http://karaoke-search.example/app/karaoke_book/kumyoung_village_feeltong.php?where=1";

        clipboard = (ClipboardManager) getActivity().getSystemService(
                Context.CLIPBOARD_SERVICE);

         Log.d("check", "여기-0: " + C.FAVORITES.size());
    		
        // Stored favorites replace the in-memory list only when Utils returns a non-null list;
        // otherwise C.FAVORITES keeps what it already held.
        if (Utils.readList(getActivity(), "favorite") != null) {
    		C.FAVORITES = Utils.readList(getActivity(), "favorite");
    	}
        
    	Log.v("check", "~~~C.FAVORITES   size :: " + C.FAVORITES.size());
    	Log.v("check", "~~~C.FAVORITES   :: " + C.FAVORITES);
    	
        strTitle="노래방 번호검색";

        imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        adView = (AdView) v.findViewById(R.id.mainLayout);
        nativeContainer = (LinearLayout)v.findViewById(R.id.adView);
        // Height-to-width ratio rounded to two places by getDisplay, e.g. 1.78 for a 1080 by 1920
        // screen; it is compared with 1.8 in the banner choice below.
        double disHW =  getDisplay();
		Log.e("check", "disHW: " + disHW);

		adViewF = new com.facebook.ads.AdView(getActivity(), "YOUR_FACEBOOK_PLACEMENT_ID",
		   AdSize.BANNER_HEIGHT_50);
		adContainer = (LinearLayout)v.findViewById(R.id.banner_container);
		adContainer.addView(adViewF);
		mainContainer = (LinearLayout) v.findViewById(R.id.native_container);
		
		// (int)(Math.random() * 3) yields 0, 1 or 2 with equal odds; only 1 picks the Facebook
		// banner, so it is chosen about one time in three and the Google banner otherwise.
		int totalLine = 3; 
		int randomNum = (int)(Math.random() * totalLine); 
		Log.e("check", "randomNum: " + randomNum);
		if ( randomNum ==1 ) {
			if (disHW>1.8) {
			   	loadFacebookBanner( "YOUR_FACEBOOK_PLACEMENT_ID");
			} else {
			    loadFacebookBanner("YOUR_FACEBOOK_PLACEMENT_ID");
			}
		} else {
			getGoogleBanner2();
		}

        lv = (ListView) v.findViewById(R.id.show_list_search);

         Log.d("check", "여기-1");
        
        // Created hidden; onPostExecute makes it visible after a search finishes, so load-more can
        // only be clicked once a search has run and handler exists.
        btnLoadMore = new Button(getActivity());
        btnLoadMore.setText("검색결과 더보기");
        btnLoadMore.setVisibility(View.GONE);
       
        // Built here but only attached to lv in onPostExecute.
        la = new ListAdapter8(getActivity(), R.layout.show_board_cell_subtitle_720, aryItem);

        lv.addFooterView(btnLoadMore);

          Log.d("check", "여기-2");
        /**
         * @method : search_bar_setting
         */
        mSearchBar = (LinearLayout) v.findViewById(R.id.search_bar);
        searchImage = (ImageView)v.findViewById(R.id.show_list_search_image);
        mSearchText = (CustomAutoCompleteTextView) v.findViewById(R.id.search_text);

    		  Log.d("check", "여기-3");	
    		    	// Autocomplete source: each map in C.FAVORITES is shown by its "favorite"
    		    	// value, as mapped by from and to.
    		    	adapter2 = new SimpleAdapter(getActivity(), C.FAVORITES, R.layout.simple_list_item_2,
    				from, to);
    		
    		       Log.d("check", "adapter2:"+adapter2.getCount());
    		mSearchText.setAdapter(adapter2); 
    		mSearchText.setThreshold(0); 
       		  Log.d("check", "여기-4");

        mSearchText
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    public boolean onEditorAction(TextView v, int actionId,
                            KeyEvent event) {
                         // Only the search action, with non-empty text, starts a request. Done
                         // or Enter with text just returns false.
                         if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                                || (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {

                	   Log.d("check", "여기-4-1");
                	if(mSearchText.getText().toString().length() <1){
           			 Toast.makeText(getActivity(),
              			    "동이름을 입력하세요", Toast.LENGTH_SHORT).show();
                    }else{
                    	
                    	if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    	Log.d("check", "여기-4-2-search_str: "+mSearchText.getText().toString());
                    	
        				C.SEARCH_STR = mSearchText.getText().toString();
        				
                    	toggleSearch(true);
                    	 Log.d("check", "여기-4-3");

                    	// Keyboard search starts a fresh list: "new" makes DomParser clear
                    	// aryItem, and page returns to 1. Unlike the button, this path adds no
                    	// favorite and does not reset the stored search_cnt2.
                    	newAdd= "new";
    				    
    				    searchCnt = 1;
    				    page = 1;
    					getXmlAsync = new GetXmlAsync();
    					getXmlAsync.execute();
                    	}
           				
           				return false;
                    }
                }
               
                return false;
                
                }
        });

        Log.d("check", "여기-5");

        mSearchText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

           Log.d("check", "여기-6");
        	mSearchButton = (Button) v.findViewById(R.id.search_button);

             Log.d("check", "여기-6-2");
        mSearchButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.DST_IN);
          Log.d("check", "여기-6-3");
        mSearchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	
            	// Empty text only shows a toast; no request is made.
            	if(mSearchText.getText().toString().length() <1){
       			 Toast.makeText(getActivity(),
          			    "동이름을 입력하세요", Toast.LENGTH_SHORT).show();
                }else{
            	Log.d("check", "여기-4-2-search_str: "+mSearchText.getText().toString());
            	
				C.SEARCH_STR = mSearchText.getText().toString();
				
            	toggleSearch(true);
            	
            	// The search string becomes a favorite only when Utils.checkDuplicate returns
            	// false.
            	if (!Utils.checkDuplicate(getActivity() , C.FAVORITES, "favorite", C.SEARCH_STR)) {
            		  addFavoriteList();	
            		}
              	 Log.d("check", "여기-4-3");

       		    FragmentActivity activity = getActivity();
    			SharedPreferences settings = activity.getSharedPreferences("User", activity.MODE_PRIVATE );
    			SharedPreferences.Editor prefEditor = settings.edit();
    			
    			// Resets the stored counter that the load-more click reads and increments through
    			// cntSet.
    			prefEditor.putInt("search_cnt2", 1);

    			prefEditor.commit();
              	
            	newAdd= "new";
			    
			    searchCnt = 1;
			    page = 1;

				getXmlAsync = new GetXmlAsync();
				getXmlAsync.execute();
                }
            
            }
        });


        Log.d("check", "여기-7");
        
        btnLoadMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

          		    FragmentActivity activity = getActivity();
         			SharedPreferences settings = activity.getSharedPreferences("User", activity.MODE_PRIVATE );
         			// Reads the counter from the "User" preferences, defaulting to 1; cntSet then
         			// stores and returns one more, so 1 after a button search becomes 2.
         			searchCnt = settings.getInt("search_cnt2", 1);
         			
         			searchCnt=cntSet(searchCnt);
        		
        			// newAdd and page are set before the worker starts because DomParser reads
        			// both fields; "add" keeps earlier rows in aryItem.
        			newAdd= "add";
                    page++;
                    
    			    // DomParser cancels this dialog once the page has been applied.
    			    dialog = ProgressDialog.show(getActivity(), "",
    						" Loading..\n Please Wait");
                            // DomParser runs on the AsyncTask worker, after any search still running,
                            // the way a search runs it; threadProcessing then posts the list refresh.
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

        // Created on the main thread, so a message sent by DomParser from the worker shows this
        // no-results dialog on the main thread. It is assigned at the end of onCreateView.
        custom_dialog_Handler = new Handler() {
        	public void handleMessage(Message msg) {

        		    FragmentActivity activity2 = getActivity();
      			 LayoutInflater inflater2 = (LayoutInflater) activity2.getSystemService( getActivity().LAYOUT_INFLATER_SERVICE );
      			
      			 View layout2 = inflater2.inflate(R.layout.custom_search_dialog, null);
      			AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
      			    	
      			dialog.setTitle("");
      			((TextView) layout2.findViewById(R.id.text)).setText("                    검색된 자료가 없습니다.");
      		
      			dialog.setView(layout2);
      			dialog.setCancelable(false);
      			// 닫기
      			dialog.setNegativeButton("닫기",
      					new DialogInterface.OnClickListener() {
      						public void onClick(DialogInterface dialog,
      								int which) {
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
     * Picks an AdMob slot. With a ratio above 1.8 it shows a 320 by 100 native express ad in
     * nativeContainer; otherwise a random 0 or 1 decides, 1 giving the native ad and 0 the
     * standard banner through getGoogleBanner2. Each native choice adds another view to
     * nativeContainer.
     */
    private void loadAdbmoBanner() {
		 double disHW =  getDisplay();
		if (disHW>1.8) {
			adView.setVisibility(View.GONE); 
			nativeContainer.setVisibility(View.VISIBLE); 
			mainContainer.setVisibility(View.GONE); 
			adContainer.setVisibility(View.GONE); 
			
			AdRequest adRequest2 = new AdRequest.Builder().build();
		         NativeExpressAdView admobNative = new NativeExpressAdView(getActivity());
		         admobNative.setAdSize(new com.google.android.gms.ads.AdSize(320,100));
		         admobNative.setAdUnitId(ADMOB_NATIVE_UNIT_ID2);
		         nativeContainer.addView(admobNative);
		         admobNative.loadAd(adRequest2);
		} else {
	         int totalLine = 2; 
			 int randomNum = (int)(Math.random() * totalLine); 
			 Log.e("check", "randomNum: " + randomNum);
			 
			 if ( randomNum ==1 ) {
				
				 adView.setVisibility(View.GONE); 
					nativeContainer.setVisibility(View.VISIBLE); 
					mainContainer.setVisibility(View.GONE); 
					adContainer.setVisibility(View.GONE); 
					
				 AdRequest adRequest2 = new AdRequest.Builder().build();
		         NativeExpressAdView admobNative = new NativeExpressAdView(getActivity());
		         admobNative.setAdSize(new com.google.android.gms.ads.AdSize(320,100));
		         admobNative.setAdUnitId(ADMOB_NATIVE_UNIT_ID2);
		         nativeContainer.addView(admobNative);
		         admobNative.loadAd(adRequest2);
			} else {
				adView.setVisibility(View.VISIBLE); 
				nativeContainer.setVisibility(View.GONE); 
				mainContainer.setVisibility(View.GONE); 
				adContainer.setVisibility(View.GONE); 
				
				 getGoogleBanner2();
			}
	   
	    }
	}
    
    
    /**
     * Shows only the Facebook container and starts loading adViewF, whose placement was fixed when
     * it was constructed in onCreateView.
     */
    private void loadFacebookBanner( String receiveID) {
    	mainContainer.setVisibility(View.GONE); 
		adContainer.setVisibility(View.VISIBLE); 
		adView.setVisibility(View.GONE); 
		nativeContainer.setVisibility(View.GONE); 

		adViewF.loadAd();
		adViewF.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				// On a load failure the Google banner is requested as a fallback.
				Log.e("check", "페이스북광고 Error: " + adError.getErrorMessage());
				
				getGoogleBanner2();
				
				mainContainer.setVisibility(View.GONE); 
				adContainer.setVisibility(View.GONE); 
				adView.setVisibility(View.GONE); 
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
     * Divides display height by width and rounds to two decimals by scaling by 100, rounding and
     * scaling back: 2160/1080 gives 2.0, while 1920/1080 gives 1.7777…, then 177.78 rounds to 178
     * and returns 1.78.
     */
    public static double getDisplay() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		double width = metrics.widthPixels;
		double height = metrics.heightPixels;
		
		Log.e("check", "width: " + width);
		Log.e("check", "height: " + height);
	
		double imsi_hw = (height/width);
		
		Log.e("check", "imsi_hw: " + imsi_hw);
		double b = Math.round( imsi_hw*100.0 ) / 100.0;
		return b;
	}
    
   
	/**
	 * show/hide the soft keyboard for mSearchText
	 */
	protected void toggleSearch(boolean reset) {

		// true hides the keyboard for mSearchText and false requests it implicitly; the last
		// choice is kept in isToggle.
		if (reset) {
			Log.v("heidy", " toggleSearch   true ::: hide search bar");

			// hide virtual keyboard
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mSearchText
					.getWindowToken(), 0);

		} else {
			Log.v("heidy", " toggleSearch   false ::: show search bar");

			// show virtual keyboard
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(mSearchText, InputMethodManager.SHOW_IMPLICIT);
		}
		isToggle = reset;
	}
	
	/**
	 * Appends the current C.SEARCH_STR under the "favorite" key, writes the whole list back
	 * through Utils, and rebuilds adapter2 so the autocomplete box shows the new entry.
	 */
	private  void addFavoriteList() {
		HashMap<String, String> newFavorite = new HashMap<String, String>();
		newFavorite.put("favorite", C.SEARCH_STR);

		C.FAVORITES.add(newFavorite);
		
        Utils.writeList(getActivity(), C.FAVORITES, "favorite");
		
		adapter2 = new SimpleAdapter(getActivity(), C.FAVORITES, R.layout.simple_list_item_2,
				from, to);
		
		mSearchText.setAdapter(adapter2); 
	
    } 
	
	   /**
	    * Runs on the main thread through doUpdateGUI; aryItem was already filled by DomParser.
	    */
	   private void updateGUI() {
	       
		   Log.d("check","updateGUI");
		   la.notifyDataSetChanged();
	       
	    }



		/**
		 * Shared by both fetch paths and run on a worker. handler has to be non-null here, which
		 * holds only after GetXmlAsync has run at least once.
		 */
		private void threadProcessing() {

			    DomParser(url, newAdd);
		        handler.post(doUpdateGUI);
		 }
    
    /**
     * Page counter mirrored in the "search_cnt2" preference; set to 1 when a search starts.
     */
    private int searchCnt;
	
	/**
	 * Increments cnt, saves it as "search_cnt2" in the "User" preferences with a synchronous
	 * commit, and returns the new value.
	 */
	public int cntSet(int cnt){
		FragmentActivity activity2 = getActivity();
		 SharedPreferences settings = activity2.getSharedPreferences("User",
			getActivity(). MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		
			cnt++;
			prefEditor.putInt("search_cnt2", cnt);
	
		prefEditor.commit();

		return cnt;
	}

    /**
     * Percent-encodes the keyword as EUC-KR bytes, e.g. a space becomes "+". On an unsupported
     * charset it returns null, and string concatenation in DomParser then appends the text "null".
     */
    private String getURLEncode(String paramString) {
        String str;
        try {
            str = URLEncoder.encode(paramString, "euc-kr");
        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
            localUnsupportedEncodingException.printStackTrace();
            str = null;
        }

        return str;
    }

    /**
     * Fetches and applies one page. It builds the request from addr, page and C.SEARCH_STR, parses
     * every "element" entry into aryGeneral, then on the main thread appends those rows to aryItem
     * and updates the footer. newAdd "new" starts a fresh list, anything else appends. Everything
     * after the connect, including closing the dialog and the no-results message, happens only
     * when a connection object was created.
     */
    private void DomParser(String addr,String newAdd) {
        URL url = null;

         String tmpStr = C.SEARCH_STR;
        try {
      
            // Example: page 2 gives addr + "&page=2&keyword=" + encoded text. If this throws, url
            // stays null and openConnection below throws NullPointerException, which the
            // IOException catch does not take; it reaches the caller's catch.
            url = new URL(addr + "&page=" + page + "&keyword="
                    + getURLEncode(tmpStr) );
          
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }

        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (conn != null) {
            // 10-second limit on establishing the connection.
            conn.setConnectTimeout(10000);
            conn.setUseCaches(false);
            int responseCode = 0;
            try {
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // responseCode stays 0 if getResponseCode throws, so a failed request skips parsing,
            // empties aryGeneral and disconnects.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream in = null;
                try {
                    in = conn.getInputStream();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                DocumentBuilderFactory dbf = DocumentBuilderFactory
                        .newInstance();
                // refuse DOCTYPE declarations so external entities are never resolved
                try {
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
                    dom = db.parse(in);
                } catch (SAXException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                // A document that could not be parsed counts as a page without rows.
                Element docEle = dom == null ? null : dom.getDocumentElement();

                // Both the clear and the later append are posted to the main thread from the
                // worker in that order, so the main thread clears aryItem first and the new page
                // replaces the old rows.
                if (newAdd.equals("new")) {
                    aryGeneral.clear();
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            aryItem.clear();
                            la.notifyDataSetChanged();
                        }
                    });
                    add_cnt=0;
                } else {
                    // For "add" only the page buffer is cleared; aryItem keeps earlier pages and
                    // this page is appended after them.
                    aryGeneral.clear();
                }

                NodeList nl = docEle == null ? null : docEle.getElementsByTagName("element");
            
                if (nl != null && nl.getLength() > 0) {

                    for (int i = 0; i < nl.getLength(); i++) {

                        Element entry = (Element) nl.item(i);
                        // Each field is the text of the first child tag of that name inside the
                        // entry; the last one is read from the "tell" tag into idxData.
                        Element shopData = (Element) entry
                                .getElementsByTagName("shop").item(0);
                        Element areaData = (Element) entry
                                .getElementsByTagName("area").item(0);
                        Element addressData = (Element) entry
                                .getElementsByTagName("address").item(0);
                        Element latData = (Element) entry
                                .getElementsByTagName("lat").item(0);
                        Element lonData = (Element) entry
                                .getElementsByTagName("lon").item(0);
                        Element idxData = (Element) entry
                                .getElementsByTagName("tell").item(0);

                        // A missing tag leaves the field empty; an empty tag has no first child,
                        // so getNodeValue on null throws and the catch also leaves "". The same
                        // pattern repeats for each field below.
                        String shopDataStr = "";
                        try {
                            if (shopData != null) {
                                shopDataStr = shopData.getFirstChild()
                                        .getNodeValue();
                            } else {
                                shopDataStr = "";
                            }
                        } catch (Exception e) {

                        }

                        String areaDataStr = "";
                        try {
                            if (areaData != null) {
                                areaDataStr = areaData.getFirstChild()
                                        .getNodeValue();
                            } else {
                                areaDataStr = "";
                            }
                        } catch (Exception e) {

                        }

                        String addressDataStr = "";
                        try {
                            if (addressData != null) {
                                addressDataStr = addressData.getFirstChild()
                                        .getNodeValue();
                            } else {
                                addressDataStr = "";
                            }
                        } catch (Exception e) {

                        }

                        String latDataStr = "";
                        try {
                            if (latData != null) {
                                latDataStr = latData.getFirstChild()
                                        .getNodeValue();
                            } else {
                                latDataStr = "";
                            }
                        } catch (Exception e) {

                        }

                        String lonDataStr = "";
                        try {
                            if (lonData != null) {
                                lonDataStr = lonData.getFirstChild()
                                        .getNodeValue();
                            } else {
                                lonDataStr = "";
                            }
                        } catch (Exception e) {

                        }

                        String idxDataStr = "";
                        try {
                            if (idxData != null) {
                                idxDataStr = idxData.getFirstChild()
                                        .getNodeValue();
                            } else {
                                idxDataStr = "";
                            }
                        } catch (Exception e) {

                        }
                        // With searchItem 0 every row is kept; otherwise only rows whose area text
                        // contains searchArea, so a page can yield fewer rows than the server
                        // sent, and the footer check counts only the kept rows.
                        if (searchItem == 0) {
                            BoardItem d = new BoardItem(shopDataStr,
                                    areaDataStr, addressDataStr, latDataStr,
                                    lonDataStr, idxDataStr);
                            aryGeneral.add(d);
                        } else {
                            if (areaDataStr.contains(searchArea)) {
                                BoardItem d = new BoardItem(shopDataStr,
                                        areaDataStr, addressDataStr,
                                        latDataStr, lonDataStr, idxDataStr);
                                aryGeneral.add(d);
                            }
                        }

                    }

                }

            } else {
                aryGeneral.clear();
            }
            conn.disconnect();
       
        // This copies the current page from aryGeneral into aryItem. aryItem is the list
        // ListAdapter8 was built with, so the adapter sees these rows after notifyDataSetChanged.
        // aryItem and the footer are changed on the main thread.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
        for (int j = 0; j < aryGeneral.size(); j++) {
            BoardItem a = aryGeneral.get(j);
         
               Log.d("check", "getShop: "+a.getShop());
            Log.d("check", "getArea: "+a.getArea());
            Log.d("check", "getAddress: "+a.getAddress());
            Log.d("check", "getLat: "+a.getLat());
            Log.d("check", "getLng: "+a.getLng());
              aryItem.add(new ListItem8(intLinstIcon, a.getShop(),a.getArea(), a.getAddress(), a.getLat(), a.getLng(), a.getIdx(),  intListButton));

        }
       
         // Exactly 10 rows counts as a full page and keeps the footer, re-adding it if a shorter
         // page removed it earlier; 7 rows, or 0, removes it.
         if (aryGeneral.size() != 10) {
  			lv.removeFooterView(btnLoadMore);
  		 }else{
  			 
  			 if(lv.getFooterViewsCount()< 1){
  			  lv.addFooterView(btnLoadMore);
  			 }
  		 }
         la.notifyDataSetChanged();
            }
        });
     
        // The dialog field holds whichever progress dialog was opened last, by onPreExecute for a
        // search or by the load-more click.
        dialog.cancel();

        // An empty page, whether from no matches, a non-200 reply or an unparsable document, sends
        // a message so the no-results dialog appears; this applies to load-more pages too.
        if (aryGeneral.isEmpty()) {

            Message msg = new Message();
            custom_dialog_Handler.sendMessage(msg);
           
        }
        }

    }

    Handler custom_dialog_Handler;

    // 뒤로가기 눌렀을때
    public void onBackPressed() {
    	 // Confirming finishes the host activity; cancelling leaves everything as is.
    	 Log.d("check","초기화면 백키..1");
            new AlertDialog.Builder(getActivity()).setTitle("종료하시겠습니까?")
                    .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    }).setNegativeButton("취소", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 취소면 아무것도 하지 않음
                }
            }).show();
        
    }
   
    /**
     * Shows only the AdMob banner slot and loads it with a request that registers the emulator and
     * one named test device; if loading fails it switches to the Facebook banner. The local adView
     * looks up the same view id as the field.
     */
    private void getGoogleBanner2() {
		adView.setVisibility(View.VISIBLE); 
		nativeContainer.setVisibility(View.GONE); 
		mainContainer.setVisibility(View.GONE); 
		adContainer.setVisibility(View.GONE); 
	    AdView adView = (AdView)v.findViewById(R.id.mainLayout);
	    AdRequest adRequest = new AdRequest.Builder()
		 
	    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)

	    .addTestDevice("TEST_DEVICE_ID")

	    .build();
	    adView.loadAd(adRequest);
	
	    adView.setAdListener(new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				
				loadFacebookBanner("YOUR_FACEBOOK_FALLBACK_PLACEMENT_ID");

			}

		});
		
	}

	/**
	 * true shows the keyboard for et; false hides it using mSearchText's window token, whatever et
	 * is.
	 */
	public void softKeyBoardControl(EditText et, Boolean b) {
		if (b) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);

		} else {
			InputMethodManager mgr = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
		}
	}
   

	private HashMap<String, String> selectedItem;

	/**
	 * Maps the "favorite" key of each C.FAVORITES entry to the text1 view of an autocomplete row.
	 */
	private String[] from = { "favorite" };
	private int[] to = { android.R.id.text1 };
	private boolean isToggle = false;
	int page_cnt=0;
	
	
	/**
	 * Runs a search: onPreExecute on the main thread shows the dialog and creates handler,
	 * doInBackground waits half a second and runs threadProcessing on a worker, and onPostExecute
	 * reveals the list and attaches the adapter.
	 */
	class GetXmlAsync extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.d("check","onPreExecute-1");
			Log.d("check","onPreExecute-1-2");
			 dialog = ProgressDialog.show(getActivity(), "",
                   " Loading..\n Please Wait");
			// Must exist before doInBackground runs, since threadProcessing posts through it.
			handler = new Handler();
			
		}

		@Override
		protected Void doInBackground(String... aurl) {

			try {

				// Any exception from the fetch is caught here, so onPostExecute still runs and
				// closes the dialog if it is still showing.
				Thread.sleep(500);
				Log.d("check","doInBackground-1");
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
			Log.d("check","onPostExecute-1");
			
			Log.d("check","onPostExecute-2");
			if (dialog.isShowing())
				dialog.cancel();
			
			// Hides the placeholder image and shows the list; the footer button first becomes
			// visible here.
			searchImage.setVisibility(View.GONE);
			lv.setVisibility(View.VISIBLE);
			Log.d("check","onPostExecute-3");
	     	btnLoadMore.setVisibility(View.VISIBLE);
	     	
			handler = new Handler();  
			Log.d("check","onPostExecute-4");
			 // Attached again after every search; it still wraps the same aryItem list.
			 lv.setAdapter(la);
             lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
             Log.d("check","onPostExecute-5");
             Log.d("check","favorite-size: "+C.FAVORITES.size());
            
             // Caps favorites: once the list reaches 20 entries, the oldest one at index 0 is
             // dropped, one per search, so 20 becomes 19. The trim is in memory; the next
             // addFavoriteList write saves it.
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
