/*
 * Shows the rows of a local SQLite song table in a list, re-reading them whenever a sort button or
 * the spinner picks a new ordering or filter clause. Each pick stores the clause in order_sql and
 * starts a new GetXmlAsync. That task shows a HUD on the main thread, then reads the table on a
 * worker thread into aryGeneral. Posted runnables copy the rows into aryItem, the list that the
 * adapter reads. When the task ends it writes the row count into the list header and picks one of
 * three banner sources at random. A failed Google banner falls back to Facebook, and a failed
 * Facebook banner falls back to Adlib.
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
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalsavio.android.item.AddressItem;
import com.mocoplex.adlib.AdlibAdViewContainer;
import com.mocoplex.adlib.AdlibManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.htmlparser.jericho.Source;

public class ListViewSongDB extends SherlockFragment   {
	/**
	 * Static scratch list shared by every instance: HTMLParsing4 fills it on the worker thread,
	 * and a posted runnable copies it into aryItem on the main thread.
	 */
	static ArrayList<Icon01sub01Item> aryGeneral = new ArrayList<Icon01sub01Item>();
	static String strTitle = "";
	static int intBackground = R.drawable.back_for_waiting;
	/**
	 * Icon and button drawables given to every ListItem2 built from a row.
	 */
	static int intLinstIcon = R.drawable.icon01_list_icon;
	static int intListButton = R.drawable.icon01_list_button;
	static int searchItem = 0;
	static String sch_sel = "2";
	public static ClipboardManager clipboard;
	public static PackageManager pm;
	/**
	 * Set in onCreate and again in onCreateView; the static getDisplay and several toasts read it,
	 * so they work only after one of those has run.
	 */
	public static Context context;
	ProgressDialog dialog2;
	public static KakaoLink kakaoLink;
	public static String strAppId;
	public static Button share = null;
	public static Dialog msgDialog = null;
	public static EditText edit = null;
	public static int DIALOG_KAKAO = 9;
	public static int DIALOG_FACEBOOK = 10;
	public static int kakao_name;
	public static String strAppVer;
	static EditText et;
	ProgressBar progressbar;
	ImageView searchImage;
	public static GetXmlAsync getXmlAsync;
	public static GetXmlAsync getXmlAsync2;
	/**
	 * Set to "Y" by this class when a Google or a Facebook banner fails to load; both start as
	 * "N".
	 */
	public static String requestGoogle = "N";
	public static String requestFacebook = "N";
	String gubun;
	
	/**
	 * The framework recreates fragments through a public no-argument constructor, so one must
	 * exist.
	 */
	public ListViewSongDB(){}
   public ListViewSongDB(String gubunReceive){
       gubun = gubunReceive;	       
   }
	
	/**
	 * Caches the input method manager and the base context before any view is built.
	 */
	public void onCreate (Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		context = getActivity().getBaseContext();
	}
 
	View v;
	ListView lv;
	ProgressDialog dialog;
	TextView txtTotal;	
	AdView adView;
	Button btnHome, sort1_button, sort2_button, sort3_button, sort4_button, sort5_button, btnLoadMore;
	private int searchCnt;
	ListAdapter4 la;
	/**
	 * The adapter's backing list; it is cleared and refilled only inside runnables posted to
	 * handler, so it changes on the main thread.
	 */
	ArrayList<ListItem2> aryItem = new ArrayList<ListItem2>();
	int page = 1;
	int add_cnt;
	boolean existSearchResult;
	final static String TAG = "check" ;
	private String sendResult = "";
	WordDBHelper mHelper;
	Cursor cursor;
	 /**
	  * Created in onPreExecute on the main thread, so the runnables posted to it from the worker
	  * thread run on the main thread.
	  */
	 Handler handler;
	 Button kakao_btn = null;
	 Button facebook_btn = null;
	 Button share_btn = null;

	/**
	 * The SQLite file that WordDBHelper opens; the songmaster table inside it holds every row the
	 * list shows.
	 */
	private static final String DB_NAME = "song.db";
	private static final String DB_TABLE = "songmaster";
	
	/**
	 * Raising this value makes WordDBHelper.onUpgrade drop and recreate songmaster, which discards
	 * every stored row.
	 */
	private static final int DB_VERSION = 1;
	private String newAdd;
	private List<AddressItem> addressItems;
	private ListView addressListView;
	private LinearLayout mSearchBar;
	private Button mSearchButton;
	private CustomAutoCompleteTextView mSearchText;
	  private String HTMLStr;
	   private InputMethodManager imm;
	 private Source source;
	 private HashMap<String, String>selectedItem;
	 private SimpleAdapter adapter2;
	 private String[] from = {"favorite"};
	 private int[] to = {android.R.id.text1};
	 private boolean isToggle = false;
	 private ProgressHUD mProgressHud;
	 int page_cnt = 0;
	 String sql = "";
	 SQLiteDatabase db2;
	 String sql2 = "";
	 String sql3 = "";
	 /**
	  * Text appended after the FROM clause in HTMLParsing4, so it may hold a WHERE filter as well
	  * as the ORDER BY.
	  */
	 String order_sql = "";
	 //네이디브거 
		public static NativeAd nativeAd;
		public static final String ADMOB_NATIVE_UNIT_ID = "YOUR_ADMOB_NATIVE_UNIT_ID";
		public static final String ADMOB_NATIVE_UNIT_ID2 = "YOUR_ADMOB_NATIVE_UNIT_ID2";
		/**
		 * Store link opened when the house banner is tapped; showMyBanner overwrites it with the
		 * link for the image it picks.
		 */
		String app_link = "market://details?id=com.example.songtraining";
		 LinearLayout adContainer, nativeContainer, mainContainer;
		 private AdlibAdViewContainer adViewVg;		
			com.facebook.ads.AdView adViewF;
			LinearLayout chk_line_image;
			ImageView pop_image;
			 String url;
			 String webUrl;
  
	
	@SuppressLint("ResourceAsColor") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// Inflates the layout, looks up the ad containers and list, and wires the five sort
		// buttons and the spinner to start loads. It builds the count header, but the adapter is
		// attached only when a load finishes.
		v = inflater.inflate(R.layout.show_list_search_db, container, false);
		context = getActivity().getBaseContext();
		// 메인 스레드에서 네트워크 사용 허용
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build(); 
	      StrictMode.setThreadPolicy(policy); 
	      
	      
	      progressbar = (ProgressBar)v.findViewById(R.id.show_list_search_progressbar);
	      searchImage = (ImageView)v.findViewById(R.id.show_list_search_image);
	      

			pm = getActivity().getPackageManager();
			kakao_name = PackageManager.GET_META_DATA;
		
			
			
			//카카오톡
			kakaoLink = KakaoLink.getLink(getActivity().getApplicationContext());
			
			strAppId = getActivity().getPackageName();
			
			//앱 버젼
			try {
				// If the package lookup fails, the exception is printed and strAppVer keeps its
				// earlier value.
				strAppVer = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
		      
			      clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE); 
		 	 
		      Log.d("check", "여기-0");
	     imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	     adView = (AdView)v.findViewById(R.id.mainLayout);
	     nativeContainer = (LinearLayout)v.findViewById(R.id.adView);
       	    	// Created once per view and added to adContainer; loadFacebookBanner reloads this
       	    	// same view whether it runs directly or as a fallback.
       	    	adViewF = new com.facebook.ads.AdView(getActivity(), "YOUR_FACEBOOK_PLACEMENT_ID_1", AdSize.BANNER_HEIGHT_50);
	        	adContainer = (LinearLayout)v.findViewById(R.id.banner_container);
	     		adContainer.addView(adViewF);
        	mainContainer = (LinearLayout)v.findViewById(R.id.native_container);
        	adViewVg = (AdlibAdViewContainer)v.findViewById(R.id.container2);
        	
	     chk_line_image = (LinearLayout)v.findViewById(R.id.chk_line_image);
	     pop_image = (ImageView)v.findViewById(R.id.ad_image);
	     sort1_button = (Button) v.findViewById(R.id.sort_1);
	     sort2_button = (Button) v.findViewById(R.id.sort_2);
	     sort3_button = (Button) v.findViewById(R.id.sort_3);
	     sort4_button = (Button) v.findViewById(R.id.sort_4);
	     sort5_button = (Button) v.findViewById(R.id.sort_5);
	      
	      order_sql = "ORDER BY song_title";  
	      //첫 목록은 스피너의 첫 선택(제목순)이 불러옴
	
	          sort1_button.setOnClickListener(new  View.OnClickListener() {			
					
					@Override
					public void onClick(View v) {		
						// The chosen button turns gray and the other four dimgray, so exactly one
						// button looks selected.
						sort1_button.setBackgroundColor(getResources().getColor(R.color.gray));
						sort2_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
						sort3_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
						sort4_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
						sort5_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				            V.sToast(getActivity(), "제목순 으로 정렬합니다.");
				            order_sql = "ORDER BY song_title";  
				            Log.e(TAG, "order_sql: "+order_sql);
						         // A fresh task is created on every click because an AsyncTask
						         // instance can be executed only once.
						         getXmlAsync = new GetXmlAsync();	         
						        getXmlAsync.execute();					        
					}
				});
	          
	     
	          sort2_button.setOnClickListener(new  View.OnClickListener() {			
					
					@Override
					public void onClick(View v) {	
						sort2_button.setBackgroundColor(getResources().getColor(R.color.gray));
						sort1_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
						sort3_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
						sort4_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
						sort5_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				            V.sToast(getActivity(), "번호순 으로 정렬합니다.");
			            
				            order_sql = "ORDER BY song_no";     
				            Log.e(TAG, "order_sql: "+order_sql);
					        getXmlAsync = new GetXmlAsync();	         
					        getXmlAsync.execute();	
					        
					        
					}
				});   		
	         
	          
	          sort3_button.setOnClickListener(new  View.OnClickListener() {			
					
					@Override
					public void onClick(View v) {	
						sort3_button.setBackgroundColor(getResources().getColor(R.color.gray));
						sort1_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
						sort2_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
						sort4_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
						sort5_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				            V.sToast(getActivity(), "가수순 으로 정렬합니다.");
			            
				            order_sql = "ORDER BY singer";    
				            Log.e(TAG, "order_sql: "+order_sql);
					        getXmlAsync = new GetXmlAsync();	         
					        getXmlAsync.execute();	
					        
					}
				});     
	          
	          
	          sort4_button.setOnClickListener(new  View.OnClickListener() {			
					
					@Override
					public void onClick(View v) {	
						sort4_button.setBackgroundColor(getResources().getColor(R.color.gray));
						sort1_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
						sort2_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
						sort3_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
						sort5_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				            V.sToast(getActivity(), "금영노래만 보여줍니다.");
								               
				            // The filter keeps rows whose singer text contains the given string.
				            // Because song_no is cast to an integer in the query, ordering by it
				            // sorts numerically, so 9 comes before 10.
				            order_sql = "WHERE singer like '%금영%' ORDER BY song_no";
				            Log.e(TAG, "order_sql: "+order_sql);
					        getXmlAsync = new GetXmlAsync();	         
					        getXmlAsync.execute();	
					        
					}
				});             
	          
	          sort5_button.setOnClickListener(new  View.OnClickListener() {			
					
					@Override
					public void onClick(View v) {	
						sort5_button.setBackgroundColor(getResources().getColor(R.color.gray));
						sort1_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
						sort2_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
						sort3_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
						sort4_button.setBackgroundColor(getResources().getColor(R.color.dimgray));
				            V.sToast(getActivity(), "TJ노래만 보여줍니다.");	
				            
				            order_sql = "WHERE singer like '%TJ%' ORDER BY song_no";
				             Log.e(TAG, "order_sql: "+order_sql);
					        getXmlAsync = new GetXmlAsync();	         
					        getXmlAsync.execute();	
					        	          
					}
				});                      
	    
	        int totalLine2 = 3;
	                int randomNum2 = (int) (Math.random() * totalLine2);
	                Log.e(TAG, "randomNum: "+randomNum2);

	     lv = (ListView)v.findViewById(R.id.show_list_search);
	      Log.d("check", "여기-1");
	     // Shows the row count; onPostExecute sets its text after every load.
	     txtTotal = new TextView(getActivity());
	     
	     txtTotal.setTextSize(14);
	     String strColor = "#B10B4D";
	     txtTotal.setTextColor(Color.parseColor(strColor));
	   	// The adapter keeps the aryItem list itself, so later changes to aryItem appear once
	   	// notifyDataSetChanged is called.
	   	la = new ListAdapter4(getActivity(), R.layout.show_list_cell_subtitle_db, aryItem);    
	   
	   	 LinearLayout header = new LinearLayout(getActivity());
	     
	     LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	     lp.setMargins(10, 30, 10, 30);
	     // TextView의 parent가 LinearLayout으로 변경 되었으므로 LinearLayout에도 LayoutParam을 적용해준다.
	     header.addView(txtTotal, lp);
	     // The header is added here, before onPostExecute calls setAdapter; older platform
	     // versions reject addHeaderView after an adapter is set.
	     lv.addHeaderView(header);
	     Log.d("check", "여기-2");
	     String[] aa = {"제목순", "번호순", "가수순", "금영", "TJ"};
	    
	     Spinner s = (Spinner)v.findViewById(R.id. show_list_search_spinner );
	     ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity().getApplicationContext() , android.R.layout.simple_spinner_item, aa);
	     adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item );
	     s.setAdapter(adapter);
	     s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

	      @Override
	      public void onItemSelected(AdapterView<?> parent, View v, int position,
	        long id) {
	    	  // Spinner positions 0 to 4 map to the same five clauses as the sort buttons. For
	    	  // example, position 3 gives the first singer filter ordered by number. Any other
	    	  // position leaves order_sql unchanged but still reloads.
	    	  searchItem = position;
	       V.sToast(getActivity(), adapter.getItem(position).toString()+" 으로 정렬합니다.");
	       
	       if(searchItem==0){
	    	   order_sql = "ORDER BY song_title";    
	       }else if(searchItem==1){
	    	   order_sql = "ORDER BY song_no";     
	       }else if(searchItem==2){
	    	   order_sql = "ORDER BY singer";      
	       }else if(searchItem==3){
	    	   order_sql = "WHERE singer like '%금영%' ORDER BY song_no";         
	       }else if(searchItem==4){
	    	   order_sql = "WHERE singer like '%TJ%' ORDER BY song_no";          
	       }
           Log.e(TAG, "order_sql: "+order_sql);
	        getXmlAsync = new GetXmlAsync();	         
	        getXmlAsync.execute();	
	      }
	      @Override
	      public void onNothingSelected(AdapterView<?> parent) {
	       V.sToast(getActivity(), "검색 대상을 변경하지 않았습니다.");
	      }
	     });
	     Log.d("check", "여기-7");
		return v;
	}
	
	
	
	/**
	 * Runs one load. onPreExecute builds the handler and the HUD, doInBackground reads the table,
	 * and onPostExecute shows the count, picks an ad and attaches the adapter.
	 */
	class GetXmlAsync extends AsyncTask<String, Void, Void>{
	        	        	        	 
	        protected void onPreExecute(){
	                super.onPreExecute();
	                Log.d(TAG,"onPreExecute-1");
	                Log.d(TAG,"onPreExecute-1-2");
	                // A new handler per load, built on the main thread so that posts from
	                // doInBackground reach the main looper.
	                handler = new Handler();	                
	                // A load still running keeps its HUD up; it is closed before the field takes the new one.
	                if (mProgressHud != null) {
	                	mProgressHud.dismiss();
	                }
                	 mProgressHud = ProgressHUD.show(getActivity(), "Loading...", true, true, null);
                }
       
	     @Override
	     protected Void doInBackground(String... aurl)
	     {	    
	    	try {
				// Waits half a second before the query; the HUD is already showing.
				Thread.sleep(500);
				Log.d("check", "doInBackground-1");
				// Exceptions from the query are printed and swallowed, so onPostExecute still runs
				// and parses whatever total_cnt holds.
				threadProcessing();  						
				if (isCancelled()) {
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	         return null;
	     }
            
	    protected void onProgressUpdate(Void... progress) {  
            }
	    
	    protected void onPostExecute(Void unused) {    
	           	Log.d(TAG,"onPostExecute-1");
	    
				 // total_cnt is shown as is; for example, 37 rows gives the text "■ 건수: 37건".
				 txtTotal.setText("  \u25A0 건수: "+total_cnt+"건");		 
				Log.d(TAG,"onPostExecute-2");
				try {
					 // Any exception from closing the HUD is ignored so the rest of the method
					 // still runs.
					 if(mProgressHud.isShowing()){
							 mProgressHud.cancel();
		 					}
				}catch(Exception e){
					
				}
				// A fragment that was left before its load ended has no screen to show the rest on.
				if (getActivity() == null) {
					return;
				}
				searchImage.setVisibility(View.GONE);	
				lv.setVisibility(View.VISIBLE);
				Log.d(TAG,"onPostExecute-3");
				Log.d(TAG,"total_cnt: "+total_cnt);
				
				// total_cnt must hold a decimal string by now. HTMLParsing4 sets it on both the
				// rows and the no-rows branches, so "0" takes the else path below. A load that failed
				// leaves the last count, "0" at first.
				row_cnt = Integer.parseInt(total_cnt);
				
				if(row_cnt > 0){
					        // randomNum is 0 to 5: 0 or 1 picks Adlib, 2 or 3 picks Facebook, and
					        // 4 or 5 picks Google. Each source is chosen about one load in three.
					        int randomNum = (int) (Math.random() * 6);
					        Log.e(TAG, "ListViewSongDB-randomNum: "+randomNum);
					        if(randomNum < 2){
					        	mainContainer.setVisibility(View.GONE); //facebook 광고
					        	adContainer.setVisibility(View.GONE); //facebook 광고
								 adView.setVisibility(View.GONE);
								 loadAdlib();
								 
					        	}else if(randomNum <4){	
					        		 // Both ratio branches load the same placement.
					        		 double disHW = getDisplay();
							            Log.e(TAG, "disHW: "+disHW);
							          if(disHW > 1.8){
							       loadFacebookBanner("YOUR_FACEBOOK_PLACEMENT_ID_1");
							          }else{
							        	  loadFacebookBanner("YOUR_FACEBOOK_PLACEMENT_ID_1");
							          }
					        		
					        	}else{
					        		// A Google failure moves on to Facebook and then to Adlib
					        		// through the ad listeners.
					        		getGoogleBanner2();
						            
					        	}
				}else{
					Toast.makeText(getActivity(), " 즐겨찾기자료가 없습니다", Toast.LENGTH_LONG).show();	
	                Intent i1 = new Intent(getActivity(), MainActivity.class); //MainActivity
	                i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				
				// Setting the adapter again on each load is harmless, because la and aryItem stay
				// the same objects.
				lv.setAdapter(la); //어댑터 적용
				lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				Log.d(TAG,"onPostExecute-5");			

		             
	    }
	    protected void onCancelled(){
                super.onCancelled();
                
        }

}  
	
	// 화면 세로/가로 비율 (소수점 둘째 자리까지)
	public static double getDisplay() {
        
			// Returns height divided by width of the current display metrics, rounded to two
			// decimals. Portrait and landscape give inverse values.
			DisplayMetrics metrics = context.getResources().getDisplayMetrics(); 
			double width = metrics.widthPixels;
	        			double height = metrics.heightPixels;
	        			Log.e(TAG, "width: "+width);
	        			 Log.e(TAG, "height: "+height);
	        			double imsi_hw =  height/width;
	        			Log.e(TAG, "imsi_hw: "+imsi_hw);
	        	
	        			// For example, 1080 by 2220 gives 2.0555…, and Math.round(205.55…) is 206,
	        			// so the result is 2.06. A value above 1.8 marks a tall screen for the
	        			// callers.
	        			double b = (Math.round(imsi_hw*100)/100.0);
	        
	        			return(b);

	        
	    }
	

	/**
	 * Shows the interstitial held in MainActivity if it has already loaded, then replaces its
	 * listener with one that only logs a load.
	 */
	private void showInterStitialF() {
	        int totalLine2 = 3;
	                int randomNum2 = (int) (Math.random() * totalLine2);
	                Log.e(TAG, "randomNum: "+randomNum2);
				    // If the ad is not loaded yet, nothing is shown and nothing here asks for a
				    // load.
				    if (MainActivity.interstitialAdF.isAdLoaded())
				    {
				      MainActivity.interstitialAdF.show();
				      Toast.makeText(context, "백키를 누르시면 \n광고가 종료됩니다", Toast.LENGTH_LONG).show();
				    }
				    
				    MainActivity.interstitialAdF.setAdListener(new InterstitialAdListener()
					{
				      public void onInterstitialDisplayed(Ad ad) {}
				      

				      public void onInterstitialDismissed(Ad ad) {}
				      
				      public void onError(Ad ad, AdError adError) {}
				     
				      public void onAdLoaded(Ad ad){
				    	  Log.e(TAG, "페이스북광고 로딩성공..:");
				    	  
				      }
		    
				         
				      public void onAdClicked(Ad ad) {}
				      
				      
				      public void onLoggingImpression(Ad ad) {}
			    });
	   }
	
	
	 // "0" until a load has counted the rows, so a load that failed leaves a number to parse.
	 String total_cnt = "0";
	 
	   /**
	    * Both branches end in getGoogleBanner2, which sets the visibility of every ad container
	    * itself.
	    */
	   private void loadAdmobBanner() {
		   double disHW =getDisplay();
           Log.e(TAG, "disHW: "+disHW);
         if(disHW > 1.8){
       	  adView.setVisibility(View.GONE);
       	  nativeContainer.setVisibility(View.VISIBLE);
       	  mainContainer.setVisibility(View.GONE);
       	  adContainer.setVisibility(View.GONE);
       	  getGoogleBanner2();
       	  
         }else{
         	getGoogleBanner2();
         }
	      
	     }
	   
	   
	   /**
	    * Shows only the AdMob view, hides the Facebook, native, house and Adlib containers, and
	    * requests a banner. The emulator and the listed test device receive test ads.
	    */
	   private void getGoogleBanner2() {
	         adView.setVisibility(View.VISIBLE);
	     	nativeContainer.setVisibility(View.GONE);
	     	mainContainer.setVisibility(View.GONE);
	     	adContainer.setVisibility(View.GONE); //facebook 광고
	         chk_line_image.setVisibility(View.GONE);
		      adViewVg.setVisibility(View.GONE);
		      AdRequest adRequest2 = new AdRequest.Builder()
			      .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			      .addTestDevice("TEST_DEVICE_ID")
			      .build();
		      adView.loadAd(adRequest2);
			      // On failure every container is hidden, the flag is set and the second Facebook
			      // placement is tried. Success leaves the AdMob view showing.
			      adView.setAdListener(new AdListener() {
			         @Override
			         public void onAdFailedToLoad(int errorCode) {
			        	     adView.setVisibility(View.GONE);
			        	     nativeContainer.setVisibility(View.GONE);
			        	     mainContainer.setVisibility(View.GONE);
			        	     adContainer.setVisibility(View.GONE); //facebook 광고
					       chk_line_image.setVisibility(View.GONE);
			        	      requestGoogle = "Y";
						     loadFacebookBanner("YOUR_FACEBOOK_PLACEMENT_ID_2");
						    
			         }

			 }); 
	    }
	   
		 /**
		  * House banner: hides the network ad views, shows the image row and pairs a random image
		  * with its store link.
		  */
		 private void showMyBanner() {
			adView.setVisibility(View.GONE);
			nativeContainer.setVisibility(View.GONE);
			mainContainer.setVisibility(View.GONE);
			adContainer.setVisibility(View.GONE);
			chk_line_image.setVisibility(View.VISIBLE);
			
		        int totalLine = 9;
		    	// randomNum is 0 to 8. Values 0 and 8 both give the first image, so it appears
		    	// with chance 2 in 9 and each of the others 1 in 9.
		    	int randomNum = (int) (Math.random() * totalLine);
		    	  if(randomNum == 0){
		    		  pop_image.setBackgroundResource(R.drawable.pop_ad_n);
		    		  app_link = "market://details?id=com.example.songtraining";
		    		  }else if(randomNum == 1){
		    		  pop_image.setBackgroundResource(R.drawable.pop_ad_n2);
		    		  app_link = "market://details?id=com.example.golfmaster";
		    	  }else if(randomNum == 2){
		    		  pop_image.setBackgroundResource(R.drawable.pop_ad_n3);
		    		  app_link = "market://details?id=com.example.newsmaster";
		    	  }else if(randomNum == 3){		    		  
		    		  pop_image.setBackgroundResource(R.drawable.pop_ad_n4);
		    		  app_link = "market://details?id=com.example.billiardmaster";
		    	  }else if(randomNum == 4){		    		
		    		  pop_image.setBackgroundResource(R.drawable.pop_ad_n5);
		    		  app_link = "market://details?id=com.example.address";
		    	  }else if(randomNum == 5){
		    		  pop_image.setBackgroundResource(R.drawable.pop_ad_n6);
		    		  app_link = "market://details?id=com.example.voicerecordinglite";
		    	  }else if(randomNum == 6){
		    		  pop_image.setBackgroundResource(R.drawable.pop_ad_n7);      
		    		  app_link = "market://details?id=com.example.mlbnews2";
		    	  }else if(randomNum == 7){
		    		  pop_image.setBackgroundResource(R.drawable.pop_ad_n8);
		    		  app_link = "market://details?id=com.example.baseballmaster";
		    	  }else{
		    		  // Same choice as randomNum 0.
		    		  pop_image.setBackgroundResource(R.drawable.pop_ad_n);
		    		  app_link = "market://details?id=com.example.songtraining";
		    	  }
		        pop_image.setOnClickListener(new View.OnClickListener() {  // 버튼 클릭 이벤트
		    	public void onClick(View v) {
		    	try{
		    	// The link is read when the image is tapped, so it is the one set by the latest
		    	// call.
		    	String urlStr = app_link;  
		    	Uri uri = Uri.parse(urlStr); 
		    	Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
		    	intent.setData(uri); 
		    	startActivity(intent);
		    	}catch(Exception e){
			    	// Reached when no activity can take the store link, for example if no store
			    	// app is installed.
			    	Toast.makeText(context, "이동실패 Play스토어에서 직접 업데이트 하셔야 합니다", Toast.LENGTH_SHORT).show();
			    	}
		    	}
		    	});
		        
		     }
	   
	   /**
	    * Shows only the Facebook container and reloads the shared adViewF. The placement ID passed
	    * in is not used when loading.
	    */
	   private void loadFacebookBanner(String receiveID) {
		   mainContainer.setVisibility(View.GONE);
	    adContainer.setVisibility(View.VISIBLE); //facebook 광고
	       adView.setVisibility(View.GONE);
	        nativeContainer.setVisibility(View.GONE);
	         chk_line_image.setVisibility(View.GONE);
	    	adViewF.loadAd();
			adViewF.setAdListener (new com.facebook.ads.AdListener(){

		      // Any load error hides all containers, sets requestFacebook and hands over to Adlib,
		      // the last step of the fallback chain.
		      public void onError(Ad ad, AdError error){
		    	  
		    	  Log.e(TAG, "페이스북광고 Error: " +error.getErrorMessage());
		    	  Log.e(TAG, "페이스북광고 Error: "+"재실행..");
		    	                    
		    		                adView.setVisibility(View.GONE);
	    		    			    nativeContainer.setVisibility(View.GONE);
	    		    			    mainContainer.setVisibility(View.GONE);
	    		    			    adContainer.setVisibility(View.GONE); //facebook 광고
	    		    			    chk_line_image.setVisibility(View.GONE);
	    		    		      requestFacebook = "Y";
	    		    		      loadAdlib();
		      }

		     
		      public void onAdLoaded(Ad ad){
		    	  
		    	  Log.e(TAG, "페이스북광고 로드성공");
		      }

		      
		      public void onAdClicked(Ad ad){
		         
		      }

		      
		      public void onLoggingImpression(Ad ad){
		         
		      }
		      
		   });
	    
	}
	   
	   /**
	    * Hides every other container, shows the Adlib container, and binds a new AdlibManager to
	    * it with test mode off.
	    */
	   private void loadAdlib() {
	  		adView.setVisibility(View.GONE);
    			    nativeContainer.setVisibility(View.GONE);
    			    mainContainer.setVisibility(View.GONE);
    			    adContainer.setVisibility(View.GONE); //facebook 광고
    			    chk_line_image.setVisibility(View.GONE);
    		
    			    adViewVg.setVisibility(View.VISIBLE);
	  		// Value.ADLIB_BANNER_1 supplies the Adlib key.
	  		AdlibManager adlibManager = new AdlibManager(Value.ADLIB_BANNER_1);
	  		adlibManager.onCreate(getActivity());
	  		adlibManager.setAdlibTestMode(false);
	  		adlibManager.bindAdsContainer(adViewVg);
	  	}
		 
	   
	   /**
	    * Redraws the list from aryItem; it must run on the main thread, which the handler post in
	    * threadProcessing ensures.
	    */
	   private void updateGUI(){
			  Log.d("check", "updateGUI");
			  la.notifyDataSetChanged();
		 }
	    /**
	     * Worker-thread body of a load. After the read, it posts a redraw that runs after the
	     * clear and fill runnables HTMLParsing4 has already posted.
	     */
	    private void threadProcessing(){
	    	
	    	HTMLParsing4(searchCnt, newAdd);
		    handler.post(doUpdateGUI);
	    } 
	    
	    

	 /**
	  * Adds one to the value passed in, stores it under "search_cnt2" in the "User" preferences
	  * and returns it. For example, cntSet(4) writes and returns 5; nothing is read from the
	  * preferences first.
	  */
	 public int cntSet(int cnt){
		 SharedPreferences settings = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
	        SharedPreferences.Editor prefEditor = settings.edit();
	        
	        cnt = cnt+1;
	        prefEditor.putInt("search_cnt2", cnt);
	        prefEditor.commit();
		 return cnt;
	 }
	

	/**
	 * Posted to the handler after each read so the adapter redraws on the main thread.
	 */
	private Runnable doUpdateGUI = new Runnable() {
		 public void run() {
		      Log.d(TAG, "doUpdateGUI..1");
		 updateGUI();
		 }
		};
	 
	    
	    /**
	     * Despite its name, this reads the songmaster table. The parameters sCnt and newAdd are
	     * not read. It creates the table if it is missing, runs the SELECT with order_sql, builds
	     * one Icon01sub01Item per row and sets total_cnt.
	     */
	    public void HTMLParsing4(int sCnt, String newAdd) {
	    	
	    	// A new helper per load; opening it creates the table through onCreate when song.db
	    	// does not exist yet.
	    	mHelper = new WordDBHelper(getActivity());
	    	 db2 = mHelper.getReadableDatabase();
	    	 
	    	 sql = "SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = 'songmaster'";
	    	 cursor = db2.rawQuery(sql, null);
	    	 Log.d(TAG, "db유무-체크-1");
	    	 // A count of 0 in sqlite_master means the file exists without songmaster, so the
	    	 // table is created here as well as in onCreate.
	    	 if (cursor.moveToFirst() && cursor.getInt(0) == 0) {
	    	     //테이블이 없으므로 테이블을 생성
	    	     db2 = mHelper.getWritableDatabase();
	    	    sql2 = "CREATE TABLE songmaster ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )";
	    	      db2.execSQL(sql2);
	    	 }	    	 
	    	 cursor.close();  
	    	 
	    	
	    	 Log.d(TAG, "체크-2");
	    	 // song_no is cast to an integer, so column 0 comes back as its decimal text, and
	    	 // ORDER BY song_no sorts by that number. Column order here must match the indexes 0
	    	 // to 3 read below.
	    	 sql2 = "SELECT cast(song_no As Int) song_no, song_title, singer, gasa, create_date, id FROM 'songmaster' "+order_sql;
	    	 
	    	 Log.d(TAG, "sql2: "+sql2);
	    	 cursor = db2.rawQuery(sql2, null);
		    	// Both lists are emptied before refilling, so each sort or filter replaces the
		    	// rows instead of appending to them. aryItem, which the adapter reads, is changed on
		    	// the main thread, through the handler from onPreExecute.
		    	aryGeneral.clear();
				handler.post(new Runnable() {
					public void run() {
				aryItem.clear(); 
				la.notifyDataSetChanged();
					}
				});
			// moveToFirst returns false when no row matches, for example when a filter matches no
			// singer, which leads to the else branch.
			if(cursor.moveToFirst()){
				do {
					String song_no3 = "";    						
					// Each column read has its own try, so a failed read leaves that field empty
					// instead of dropping the row.
					try{
		          			  song_no3 = cursor.getString(0);	  		
					}catch(Exception e){
						   
					}
					String song_title = "";    						
					try{
		          			  song_title = cursor.getString(1);	  		
					}catch(Exception e){
						   
					}
					
					String singer = "";    						
					try{
		          			 singer = cursor.getString(2);	  		
					}catch(Exception e){
						   
					}
					  Log.d(TAG, "singer: "+singer);
					  
					  String gasa = "";    						
						try{
			          			  gasa = cursor.getString(3);	  		
						}catch(Exception e){
							   
						}
												
						
	                    // create_date and id are selected but not copied into the item.
	                    Icon01sub01Item d4 = new Icon01sub01Item(song_no3, song_title, singer, gasa);  
			    		aryGeneral.add(d4);	    		
				}while(cursor.moveToNext());
					
			    		
			    		 Log.d(TAG, "aryGeneral.size(): "+aryGeneral.size());	
			    		// Copies aryGeneral into aryItem on the main thread. It runs after the
			    		// clear posted earlier, so the list holds only this load's rows.
			    		handler.post(new Runnable() {
			    			public void run() {
			    		for(int i=0; i< aryGeneral.size(); i++){
	                    	Icon01sub01Item a = aryGeneral.get(i);
		                     aryItem.add(new ListItem2(intLinstIcon, a.getSongNo(), a.getSongTitle(), a.getSinger(), a.getGasa(), intListButton));	 			
			    		}	
			    		la.notifyDataSetChanged();
			    			}
			    		});

		  	    	cursor.close();
					db2.close();
					
					 
					// The count is set after the posts but before doInBackground returns, so
					// onPostExecute always sees it.
					total_cnt = String.valueOf(aryGeneral.size());
	  			  	Log.d(TAG, "total_cnt2:"+total_cnt);	
			}else{
			// Both the cursor and the database are closed on the empty branch too.
			cursor.close();
			db2.close();
			total_cnt = "0";
			
			
			
			}
	    }
	    
	    
	    
	    
	    /**
	     * Opens song.db at DB_VERSION. It creates songmaster on first open, and on a version
	     * change it drops and recreates the table, losing its rows.
	     */
	    class WordDBHelper extends SQLiteOpenHelper {
	    	//SQLiteOpenHelper 를 상속받아야한다.

	    	public WordDBHelper(Context context){
	    		//부모생성자를 호출하는 부분이다.
	    		super(context, DB_NAME, null, DB_VERSION);		

	    	}

	    	@Override
	    	public void onCreate(SQLiteDatabase db2) {
	    		// Same schema as the CREATE statement in HTMLParsing4; the two must be kept alike.
	    		String sql = "CREATE TABLE songmaster ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )";
	    		Log.d(TAG, "테이블생성문왔음.");
	    		db2.execSQL(sql);	
	    	}

	    	@Override
	    	public void onUpgrade(SQLiteDatabase db2, int oldVersion, int newVersion) {
	    		// IF EXISTS keeps the drop from failing when the table was never made.
	    		String sql = "DROP TABLE IF EXISTS songmaster" ;
	    		Log.d(TAG, "테이블DROP문왔음.");
	    		db2.execSQL(sql);
	    		onCreate(db2);
	    	}

	    }
	   
	    /**
	     * Asks before leaving. Confirm opens ShowAdmob and then finishes the host activity; cancel
	     * only closes the dialog.
	     */
	    public void onBackPressed() {              
	    	   Log.d(TAG, "초기화면 백키..1");  
	    		new AlertDialog.Builder(getActivity())
	    	      .setTitle("종료하시겠습니까?")
	    	
	    	      .setPositiveButton("확인", 
	    	      new DialogInterface.OnClickListener() {
	    	    
	    	       public void onClick(DialogInterface dialog, int which) {
					   // ShowAdmob is started before finish, so it replaces this screen.
					   Intent i5 = new Intent(getActivity(), ShowAdmob.class); 
					   startActivity(i5);
	    		       getActivity().finish();
	    	       }
	    	      }).setNegativeButton("취소", new DialogInterface.OnClickListener() {   
	    		   
	    			public void onClick(DialogInterface dialog, int which) {
	    	      
	    			}
	    	      })
	    	      .show();
	    	}
	    
	    

	
	////////////검색////////////////
	  public void softKeyBoardControl(EditText et, Boolean b){
	        // true asks the keyboard to show for the given field. false hides it using
	        // mSearchText's window, whichever field was passed in.
	        if(b){
	            ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
	            .showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
	        }else{
	            InputMethodManager mgr = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	            mgr.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);           
	        }   
	    }
	  
	  /**
	   * Holds total_cnt as an int after each load; a value of 0 or less skips the ad choice.
	   */
	  int row_cnt; 

	}
