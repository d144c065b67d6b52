/*
 * Fetches a popular-songs table from a web page for a fixed date window, parses its rows into song
 * items and shows them in a ListView, while arranging Facebook and Google ad placements around the
 * list. onCreateView wires the views, computes the window from V.getDate, starts the native ad
 * load and runs a fresh GetXmlAsync. The task shows a progress dialog, runs threadProcessing and
 * HTMLParsing4 off the main thread, then attaches ListAdapter66 and alerts when no rows were
 * found. Parsed songs go into the static aryGeneral, which is shared by every instance, and are
 * copied into the per-instance aryItem that backs the adapter.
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

public class ListViewSearchSong6 extends SherlockFragment {
	/**
	 * Static, so it outlives a single fragment; HTMLParsing4 empties it only when newAdd is "new",
	 * otherwise new rows are appended after the old ones.
	 */
	static ArrayList<Icon01sub01Item> aryGeneral = new ArrayList<Icon01sub01Item>();	
	static String strTitle = "";
	
	static int intBackground    = R.drawable.back_for_waiting;
	/**
	 * Icon and button drawables are handed unchanged to every ListItem2 built in HTMLParsing4.
	 */
	static int intLinstIcon     = R.drawable.icon01_list_icon;
	static int intListButton     = R.drawable.icon01_list_button;	
				
	static int searchItem=0;			
	static String sch_sel="2";
	
	
	static EditText et;
	//kakao add
	public static Context context;
	public static PackageManager pm;
	public static int kakao_name;
	public static KakaoLink kakaoLink;
	static public String strAppId, strAppVer;
 	public static Button share = null; 
 	public static Dialog msgDialog = null;	
 	public static EditText edit = null; 
 	public static int DIALOG_KAKAO=9; 
	public static int DIALOG_FACEBOOK=10;	
	private String HTMLStr;
	LinearLayout adContainer;
	AdView adView;
	com.facebook.ads.AdView adViewF;
	ListView lv;	
	ImageView searchImage;
	
	String url;  
	String webUrl;
	Handler handler;
	boolean existSearchResult;
	/**
	 * Set by HTMLParsing4 to the full size of aryGeneral; onPostExecute shows the "no song" alert
	 * when it is below 1.
	 */
	int add_cnt;
	View v;
	/**
	 * Backing list for la; it is changed on the background thread, and the adapter learns of it
	 * only through notifyDataSetChanged.
	 */
	ArrayList<ListItem2> aryItem = new ArrayList<ListItem2>();	
	ArrayList<String> arraylist;
	ListAdapter66 la;
	int row_cnt;	
	int page=1;	
	String total_cnt;
	ProgressDialog dialog;
	ProgressDialog dialog2;
	
	/**
	 * Date parts for the query string, sliced from V.getDate results as characters 0-3, 4-5 and
	 * 6-7, so those results must be at least eight characters long.
	 */
	String current_yyyy, current_mm, current_dd;
	String before_yyyy, before_mm, before_dd;
	String yyyymm;
	ProgressBar progressbar;
	Button btnHome;
	private ProgressHUD mProgressHud;
	/**
	 * The value "new" makes HTMLParsing4 clear earlier results before parsing.
	 */
	private String newAdd;
	private GetXmlAsync getXmlAsync;
	private Source source;
    private String sendResult="";  
    Button kakao_btn = null;    
    Button facebook_btn = null;    
    Button share_btn = null;   
	private LinearLayout mSearchBar;         	//검색바 컨테이너
	private Button mSearchButton;       		// 검색 버튼 
	private CustomAutoCompleteTextView mSearchText;         //자동완성하는 검색창. 
	public static ClipboardManager clipboard;
	private InputMethodManager imm;
	private SimpleAdapter adapter2;
	private HashMap<String, String> selectedItem;
	/**
	 * Maps the "favorite" key of each C.FAVORITES map to text1 of the suggestion row in
	 * addFavoriteList.
	 */
	private String[] from = {"favorite"};
	private int[] to = {android.R.id.text1};
	/**
	 * Holds the last reset flag passed to toggleSearch: true after hiding the keyboard, false
	 * after showing it.
	 */
	private boolean isToggle = false;
	private List<AddressItem> addressItems;
	private ListView addressListView;
	public static final String ADMOB_NATIVE_UNIT_ID = "YOUR_ADMOB_NATIVE_UNIT_ID";	
	public static final String ADMOB_NATIVE_UNIT_ID2 = "YOUR_ADMOB_NATIVE_UNIT_ID2";
    private NativeBannerAd nativeBannerAd;
    private LinearLayout adViewNatvie;
    private int searchCnt;
    private NativeAdLayout nativeAdLayout;
    public static NativeAd nativeAd;       
    
    
    int page_cnt = 0;
    
	/**
	 * Posted from the background thread through handler, so the adapter refresh runs on the thread
	 * that created handler, which is the main thread because onPreExecute creates it.
	 */
	private Runnable doUpdateGUI = new Runnable() {
	    public void run() {
	    	Log.d("check", "doUpdateGUI..1");
	        updateGUI();
	    }
	};
	
    public ListViewSearchSong6() { }
	/**
	 * Keeps the value in gubun; the framework re-creates fragments through the public no-argument
	 * constructor, so gubun is null on that path.
	 */
	public ListViewSearchSong6(String gubunReceive) {        
        gubun = gubunReceive;
    }
	
	@SuppressLint("ResourceAsColor")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.show_list_search_hit, container, false);
        // 메인 스레드에서 네트워크 사용 허용
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();	   
        StrictMode.setThreadPolicy(policy);
        progressbar =  (ProgressBar) v.findViewById(R.id.show_list_search_progressbar);
        
		// context and pm are static, so the most recently created instance overwrites them for all
		// others.
		context = getActivity().getBaseContext();				
		pm = getActivity().getPackageManager();
		kakao_name=PackageManager.GET_META_DATA;	
		kakaoLink = KakaoLink.getLink(getActivity().getApplicationContext());    	         	
        
        strAppId = getActivity().getPackageName(); 
    	try {
			// If the package lookup throws, strAppVer keeps its earlier value, which is null on
			// first use.
			strAppVer = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
        
        // Resets url to the bare page before each fetch; HTMLParsing4 appends the date query to
        // it.
        url="http://m.tjmedia.co.kr/tjsong/song_popular.asp";
        clipboard = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
   
        Log.d("check", "여기-0");

        strTitle = "노래방 번호조회";
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		adView = (AdView) v.findViewById(R.id.mainLayout);
		nativeContainer = (LinearLayout) v.findViewById(R.id.adView);
        
		// Must follow the assignment of context above, because getDisplay reads the static
		// context.
		double disHW = getDisplay();
		Log.e("check", "disHW: " + disHW);
		
		// The banner is created and attached here, but it only loads when loadFacebookBanner runs.
		adViewF = new com.facebook.ads.AdView(getActivity(), "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
		adContainer = (LinearLayout) v.findViewById(R.id.banner_container);
		adContainer.addView(adViewF);
		
		// mainContainer and nativeAdLayout must be found before loadFacebookNative below, which
		// sets their visibility at once.
		mainContainer = (LinearLayout) v.findViewById(R.id.native_container);
		nativeAdLayout = v.findViewById(R.id.native_banner_ad_container);
		
		Log.e("check", "disHW: " + disHW);
		loadFacebookNative(Value.FACEBOOK_NATIVE_UNIT_ID3);
		
		lv = (ListView) v.findViewById(R.id.show_list_search);
        searchImage = (ImageView) v.findViewById(R.id.show_list_search_image);
        
        Log.d("check", "여기-1");
        // Created hidden and not placed in any layout here.
        btnLoadMore = new Button(getActivity());
		btnLoadMore.setText("검색결과 더보기");        	
		btnLoadMore.setVisibility(View.GONE);	        
		txtTotal = new TextView(getActivity());	        
		txtTotal.setTextSize(14);
		txtTotal.setTextColor(Color.parseColor("#B10B4D"));	        
      
        // Built over aryItem now but attached to lv only in onPostExecute, after the first fetch.
        la = new ListAdapter66(getActivity(), R.layout.show_list_cell_subtitle_old, aryItem);
        
        current_yyyy = V.getDate(-31).substring(0, 4);
		current_mm = V.getDate(-31).substring(4, 6);
		current_dd = V.getDate(-31).substring(6, 8);
		before_yyyy = V.getDate(-32).substring(0, 4);
		before_mm = V.getDate(-32).substring(4, 6);
		before_dd = V.getDate(-32).substring(6, 8);	
		
		// An AsyncTask runs only once, so each fetch needs a new GetXmlAsync; "new" and page 1
		// start from an empty list.
		newAdd = "new";
		page = 1;
		getXmlAsync = new GetXmlAsync();
		getXmlAsync.execute();
		Log.d("check", "여기-2");
		
        
        Log.d("check", "여기-8");
        return v;
    }
	
	@Override
	 public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	 }
	
	/**
	 * Shows the Facebook banner slot in place of the native one and loads adViewF; receiveID does
	 * not change the placement adViewF was built with and only decides whether a failure retries.
	 */
	private void loadFacebookBanner(final String receiveID){
		mainContainer.setVisibility(View.GONE);
		
		adContainer.setVisibility(View.VISIBLE);
		adViewF.loadAd();
		
		// The listener is set after loadAd; each retry calls loadFacebookBanner again, so loadAd
		// runs again and a new listener replaces the old one.
		adViewF.setAdListener(new AdListener() {
		      @Override
		      public void onAdClicked(Ad ad) {
		        
		      }

		      @Override
		      public void onAdLoaded(Ad ad) {
		    	  Log.e("check", "페이스북광고 로드성공");
		      }

		      @Override
		      public void onError(Ad ad, AdError adError) {
		    	  Log.e("check", "페이스북광고 Error: " + adError.getErrorMessage() );	
		    	  // 실패하면 예비 ID로 한 번 더 시도
		    	  if(!receiveID.equals("YOUR_FACEBOOK_BACKUP_PLACEMENT_ID")){
		    		  Log.e("check", "페이스북광고 Error: " + "재실행.." );	
			    	  loadFacebookBanner("YOUR_FACEBOOK_BACKUP_PLACEMENT_ID");
		    	  }else{
		    		  adContainer.setVisibility(View.GONE);
		    	  }
		      }

		      @Override
		      public void onLoggingImpression(Ad ad) {
		    
		      }
		    });
		
	}
	
	
	    /**
	     * Shows only the native banner slot, then loads a new NativeBannerAd whose callbacks
	     * either fill the slot or fall back to the Google banner.
	     */
	    private void loadFacebookNative(String receiveID){
	        	        
	    	mainContainer.setVisibility(View.GONE);
			
			adContainer.setVisibility(View.GONE);
			
			nativeAdLayout.setVisibility(View.VISIBLE);
			adView.setVisibility(View.GONE);
	    	
			// A new ad object is stored in the field on every call, which is what the identity
			// check in onAdLoaded compares against, so callbacks from an earlier request are
			// dropped.
			nativeBannerAd = new NativeBannerAd(context, receiveID);
	        // Set a listener to get notified on changes or when the native ad is clicked.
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
	        	        
	        	        // On failure every Facebook slot and the Google view are hidden, and
	        	        // getGoogleBanner2 then makes the Google banner visible and loads it.
	        	        mainContainer.setVisibility(View.GONE);					
	    				adContainer.setVisibility(View.GONE);				
	    				nativeAdLayout.setVisibility(View.GONE);
	    				adView.setVisibility(View.GONE);
	    				
	    				getGoogleBanner2();
	            }

	            @Override
	            public void onAdLoaded(Ad ad) {
	            	Log.e("check", "Native ad is loaded and ready to be displayed!");	            	
	                // Ignore ads other than the current one
	                if (nativeBannerAd == null || nativeBannerAd != ad) {
	                    return;
	                }
    				
	                mainContainer.setVisibility(View.GONE);
					
					adContainer.setVisibility(View.GONE);
					
					nativeAdLayout.setVisibility(View.VISIBLE);
					adView.setVisibility(View.GONE);
					
					// Inflate Native Ad into Container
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
	     * Fills nativeAdLayout with a fresh native_banner_ad_layout, copies the ad text into it
	     * and registers it for clicks.
	     */
	    private void inflateAd(NativeBannerAd nativeBannerAd) {

	        // Detaches any views registered earlier, because registerViewForInteraction is called
	        // again at the end.
	        nativeBannerAd.unregisterView();
	        Log.e("check", "inflateAd 왔음!!!");

	        // Add the Ad view into the ad container.
	        LayoutInflater inflater = LayoutInflater.from(context);
	        // Inflate the Ad view.
	        adViewNatvie = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
	        nativeAdLayout.addView(adViewNatvie);
	        // Add the AdOptionsView
	        RelativeLayout adChoicesContainer = adViewNatvie.findViewById(R.id.ad_choices_container);
	        AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, nativeAdLayout);
	        // The AdOptionsView is put at index 0 after the container is emptied, so only one
	        // options view stays.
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
	        nativeAdCallToAction.setVisibility(
	                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
	        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
	        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
	        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

	        // Register the Title and CTA button to listen for clicks.
	        List<View> clickableViews = new ArrayList<>();
	        clickableViews.add(nativeAdTitle);
	        clickableViews.add(nativeAdCallToAction);
	        // The whole ad view and the icon are registered, but only the title and the
	        // call-to-action button are passed as clickable.
	        nativeBannerAd.registerViewForInteraction(adViewNatvie, nativeAdIconView, clickableViews);
	    }

		
		/**
		 * Returns the screen height-to-width ratio rounded to two decimals; for 1920 by 1080
		 * pixels, 1920/1080 = 1.7777…, times 100 rounds to 178, giving 1.78. It depends on the
		 * static context being set.
		 */
		public static double getDisplay() {

			// get the display object
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();

			// get the new screen size
			double width = (double) metrics.widthPixels;
			double height = (double) metrics.heightPixels;

			Log.e("check", "width: " + width);
			Log.e("check", "height: " + height);

			double imsi_hw = height / width;

			Log.e("check", "imsi_hw: " + imsi_hw );
			
			double result = Math.round(imsi_hw*100.0)/100.0;

			return result;
		}
	    
	    
	    
	    /**
	     * true hides the soft keyboard and false shows it for mSearchText; either way the flag is
	     * stored in isToggle.
	     */
	    protected void toggleSearch(boolean reset) {
			if (reset) {
				Log.v("heidy", " toggleSearch   true ::: hide search bar");
				
				InputMethodManager imm= (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
			} else {
				
				Log.v("heidy", " toggleSearch   false ::: show search bar");
				
				InputMethodManager imm= (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(mSearchText, InputMethodManager.SHOW_IMPLICIT);

			}
			isToggle = reset;
		}	    
	    
	    
	    
	   
	    /**
	     * Appends C.SEARCH_STR to C.FAVORITES as a one-key map, saves the list with
	     * Utils.writeList under "favorite", and rebuilds the auto-complete adapter over it; no
	     * check is made for an existing entry, so the same term can be stored twice.
	     */
	    private void addFavoriteList(){
	    	HashMap<String, String> newFavorite = new HashMap<String, String>();	    	
	    	
	    	
	    	newFavorite.put("favorite", C.SEARCH_STR);	    	

	    	C.FAVORITES.add(newFavorite);	    	
	    	
	    	Utils.writeList( getActivity() , C.FAVORITES  , "favorite");
	    	
	    	// 리스트 갱신
	    	adapter2 = new SimpleAdapter( getActivity().getBaseContext()
	    			, C.FAVORITES
	    			, R.layout.simple_list_item_2
	    			, from
	    			, to
	    			);
	     	mSearchText.setAdapter(adapter2);    			    	
	    }
	      
	    private void updateGUI()
	    {
	    	Log.d("check", "updateGUI");
	        la.notifyDataSetChanged();
	    }
	    
	    
	    /**
	     * The String parameters passed to execute are not read; the task gets its input from the
	     * fragment fields.
	     */
	    class GetXmlAsync   extends
	            AsyncTask<String, Void, Void> {

	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
					
					Log.d("check", "onPreExecute-1");
		                  	            	            	          	               
					Log.d("check", "onPreExecute-1-2");
		            // The dialog opens and handler is created on the main thread before
		            // doInBackground starts.
		            dialog  = ProgressDialog.show(getActivity(), "",  " Loading..\n Please Wait");
		            handler = new Handler();
	        }

	        @Override
	        protected Void doInBackground(String... aurl) {
	        	
	            try
	            
	            {
	            	// Any exception from the fetch or parse is caught and printed, so
	            	// onPostExecute still runs with add_cnt as last set, and the "no song" alert
	            	// shows if that is below 1.
	            	Thread.sleep(500);
	            	Log.d("check", "doInBackground-1");
	    					threadProcessing();
	            	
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
	        	Log.d("check" , "onPostExecute-1");
	       
					Log.d("check", "onPostExecute-2");
		            // Cancels the dialog only if it is still showing.
		            if(dialog.isShowing()) {	            	
		            	dialog.cancel();	            	
		            }
		            
					lv.setVisibility(View.VISIBLE);
					Log.d("check" , "onPostExecute-3");
	            
				handler = new Handler();
				Log.d("check" , "onPostExecute-4");
				Log.d("check", "add_cnt: " + add_cnt);
				if(add_cnt < 1) {
					new AlertDialog.Builder(getActivity())
					.setIcon(R.drawable.title_small)
					.setTitle("알림")
					.setMessage("해당노래가 없습니다. \n잠시후 사용하여 주십시오")
					.setPositiveButton("확인",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton){}
							})
							.setCancelable(false)
							.show();
				}
				// The adapter is set again after every fetch, and single choice mode lets one row
				// be checked at a time.
				lv.setAdapter(la);
				lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);		
				Log.d("check" , "onPostExecute-5");
				la.notifyDataSetChanged();
	        }

	        @Override
	        protected void onCancelled() {
	            super.onCancelled();
	        }	

	    }
	    	    
	    
	    /**
	     * Runs on the background thread; the GUI refresh is posted to handler so the adapter is
	     * notified on the main thread.
	     */
	    private void threadProcessing() 
	    {	    	
	    	HTMLParsing4(searchCnt, newAdd);    	
			handler.post(doUpdateGUI);
	    }  	   		
	    
		/**
		 * Increments cnt and saves it as "search_cnt2" in the private "User" preferences; commit
		 * writes synchronously, so passing 4 stores and returns 5.
		 */
		public int cntSet(int cnt){

			SharedPreferences settings = getActivity().getSharedPreferences("User",Context.MODE_PRIVATE);
			SharedPreferences.Editor prefEditor = settings.edit();				
			cnt++;
			prefEditor.putInt("search_cnt2", cnt);	
			prefEditor.commit();		

			return cnt;				
		}     
		    
		/**
		 * Appends the start (before_*) and end (current_*) date parts to url, reads the page as
		 * UTF-8 with Jericho, then turns each song row of the first tbody into an Icon01sub01Item
		 * and a ListItem2.
		 */
		private void HTMLParsing4(int sCnt, String newAdd) 
		  {
				url = url + "?SYY="+before_yyyy+"&SMM="+before_mm+"&SDD="+before_dd+"&EYY="+current_yyyy+"&EMM="+current_mm+"&EDD="+current_dd;
				Log.e("check", "url: " + url );
				
				URL nURL = null;
				try{
					nURL = new URL(url);
				} catch (MalformedURLException e1) {	
					e1.printStackTrace();
				}
				
				HTMLStr = null;
				InputStream html = null;
				
				try {
					html = nURL.openStream();
				} catch (IOException e1) {				
					e1.printStackTrace();
				}

				try {
					source = new Source(new InputStreamReader(html, "UTF-8"));
				} catch (UnsupportedEncodingException e1) {				
					e1.printStackTrace();
				} catch (IOException e1) {				
					e1.printStackTrace();
				}
			    // get(0) throws when the page has no body element, which ends the parse and is
			    // caught in doInBackground.
			    Element body = source.getAllElements("body").get(0);	    		    
			    body.getContent().toString();
			    
			    Log.d("check", "newAdd: " + newAdd);
			    // Only "new" clears earlier results; any other value keeps them and appends to
			    // them.
			    if(newAdd.equals("new")){
			    		aryGeneral.clear();
			    		aryItem.clear();
			    		add_cnt = 0;
					}
				String song_no = "";
				String song_title = "";
				String singer = "";
				// gasa is never filled here, so every item gets an empty lyrics field.
				String gasa = "";			
				
				List<Element> tbodies = source.getAllElements("tbody");				
				// Only the first tbody on the page is read.
				Element tbody = tbodies.get(0);
				Log.d("check", "check-1...");
				
				List<Element> trs = tbody.getAllElements("tr");
				Log.d("check", "check-2...");
				Log.d("check", "check-3...");
				
				// 첫 번째 행(머리글)은 건너뜀
				for(int i = 1; i < trs.size(); i++) {
					List<Element> tds = trs.get(i).getAllElements("td");
					Log.d("check", "check-4...");
					// A row with fewer than four cells is no song row (indexes 1 to 3 are read), so
					// it is passed over.
					if(tds.size() < 4) continue;
					if(tds.size() > 0) {
						Log.d("check", "check-5...");
			        	song_no = tds.get(1).getContent().toString();
			        	// The pattern strips simple opening, closing and self-closing tags, so
			        	// "<span class="t">Hello</span>" becomes "Hello" and "<br/>" is removed,
			        	// leaving the cell text.
			        	song_no = song_no.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");				       
			        	song_title = tds.get(2).getContent().toString();
			        	song_title = song_title.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
			        	singer = tds.get(3).getContent().toString();
			        	singer = singer.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
					}
					
	        		String songNoDataStr = song_no;
		        	String songTitleDataStr = song_title;
		        	String singerDataStr = singer;
		        	String gasaDataStr = gasa;
	        			
		        	Icon01sub01Item songItem = new Icon01sub01Item(songNoDataStr,songTitleDataStr,singerDataStr,gasaDataStr);
			        aryGeneral.add(songItem);
				}//end for
							
				// Copies every item in aryGeneral into aryItem with the same icon and button
				// drawables.
				for(int j = 0; j  < aryGeneral.size(); j++) {
					Icon01sub01Item item = aryGeneral.get(j);
					aryItem.add(new ListItem2(intLinstIcon
							,  item.getSongNo()		
					        ,  item.getSongTitle()
					        ,  item.getSinger()					       
					        ,  item.getGasa()					  
	                        ,  intListButton	                          	                          
							));
				}
				Log.d("check", "HTMLParsing4-끝");
				// Counts all items in aryGeneral, including any kept from earlier parses, not only
				// this call's rows.
				add_cnt = aryGeneral.size();	
				Log.d("check", "add_cnt: " + add_cnt);
				
		  }
		
		/**
		 * Asks for confirmation; "확인" finishes the host activity and "취소" only dismisses the
		 * dialog.
		 */
		public void onBackPressed() {	    	  
			Log.d("check", "초기화면 백키..1");			
		    new AlertDialog.Builder(getActivity())
	        	.setTitle("종료하시겠습니까?")	 	            	              
	        	.setPositiveButton("확인",
	                         new DialogInterface.OnClickListener() 
	                         {
			              	   public void onClick(DialogInterface dialog, int whichButton){
	                             	   getActivity().finish();
	                         } 
	                     })	               
	        	.setNegativeButton("취소",
	                 		new DialogInterface.OnClickListener() 
	                         {
	                             public void onClick(DialogInterface dialog, int whichButton){
	                         } 
		                 }).show();	            	          
		 } 
		
	    /**
	     * Looks up the Google banner view again, shows it and loads a request that registers the
	     * emulator and one test device.
	     */
	    private void getGoogleBanner2(){
	    	AdView adView = (AdView) v.findViewById(R.id.mainLayout);
	    	adView.setVisibility(View.VISIBLE);

			// Create an ad request. Check logcat output for the hashed device ID to
			// get test ads on a physical device.
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("TEST_DEVICE_ID")
					.build();

			// Start loading the ad 
			adView.loadAd(adRequest);
	    }
	    
		/**
		 * Showing the keyboard targets et, but hiding it uses the window token of mSearchText
		 * rather than et.
		 */
		public void softKeyBoardControl(EditText et, Boolean visible) {

			if (visible) {
				// 키패드 보이게 하는 함수
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);

			} else {
				// 키패드 숨기기
				InputMethodManager mgr = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
				
			}

		}		

		/**
		 * Set by the one-argument constructor.
		 */
		String gubun;	
		LinearLayout nativeContainer;
		LinearLayout mainContainer;
		/**
		 * btnLoadMore and txtTotal are created in onCreateView.
		 */
		Button btnLoadMore;	
		TextView txtTotal;	 	
}
