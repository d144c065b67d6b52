/*
 * Shows a karaoke songbook that is browsed by index letter. A row of buttons and a spinner each
 * choose one of the 41 entries in index_names, and every choice starts a GetXmlAsync. That task's
 * background step, DomParser, requests one page of XML from a fixed server address and turns each
 * "element" node into a row. A page is parsed into the static aryGeneral and then copied on the
 * main thread into aryItem, the list that adapter la reads, so the list grows page by page as the
 * load-more footer advances page. The fields page, newAdd, index_name and index_cnt are shared
 * state: a click sets them before execute, and DomParser and onPostExecute read them later.
 * onCreateView also picks one banner source at random, and some banner loaders fall back to
 * another source when loading fails.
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

/**
 * One instance owns a single list view, adapter and row list. Every fetch started from its
 * buttons, spinner or footer reuses them instead of building new ones.
 */
public class ListViewSongNew4 extends SherlockFragment{
    ListAdapterNew4 la;
    private ProgressHUD mProgressHud;
    String total_cnt;
    /**
     * Row count of the page parsed most recently. DomParser sets it after each response, including
     * 0 after a failed one, and the footer rules in DomParser and onPostExecute read it.
     */
    int add_cnt;
    
    private List<AddressItem> addressItems;
    private ListView addressListView;
    
    /**
     * Holds only the page being parsed: it is cleared on each response and then copied into
     * aryItem on the main thread. Because the field is static, every instance of this fragment
     * shares it.
     */
    static ArrayList<Icon01sub01Item> aryGeneral = new ArrayList<Icon01sub01Item>();

    static String strTitle="";
     
    static int intBackground = R.drawable.back_for_waiting;
    /**
     * Icon and button drawables that DomParser passes into every ListItem2 row it builds.
     */
    static int intLinstIcon = R.drawable.icon01_list_icon;
    static int intListButton = R.drawable.icon01_list_button;
    static int searchItem = 0;
    static String sch_sel = "2";
    
    public static Button share = null;
    public static Dialog msgDialog = null;
    public static EditText edit = null;
    public static int DIALOG_KAKAO = 9;
    public static int DIALOG_FACEBOOK = 10;
    /**
     * Set to "Y" when the Google banner or the Facebook banner fails to load. Nothing in this
     * class sets either one back to "N".
     */
    public static String requestGoogle = "N";
    public static String requestFacebook = "N";
    
    ImageView searchImage;
    /**
     * Refers only to the task started most recently. A task started earlier is not cancelled when
     * this field is replaced, and it can still be running.
     */
    private GetXmlAsync getXmlAsync;
    private String HTMLStr;
    String url;
    public static String gubun;
    static EditText et;
    public static Context context;
    public static PackageManager pm;
    public static ClipboardManager clipboard;    
    
    int row_cnt;
    
    Button btnHome;
    /**
     * Footer button built in code. Each click fetches the next page in "add" mode, and the footer
     * is removed or re-added depending on how many rows the last page returned.
     */
    Button btnLoadMore;
    TextView txtTotal;
    ArrayList<String> arraylist;
    ProgressDialog dialog;
    ProgressBar progressbar;
    String webUrl;
    View v;
    private AdlibAdViewContainer adViewVg;    
    
    private InputMethodManager imm;
    boolean existSearchResult;
    private SimpleAdapter adapter2;
    
    /**
     * Page number sent as the page query parameter, counting from 1. Every index choice resets it
     * to 1, and each load-more click raises it by one before the fetch.
     */
    int page = 1;
    private int searchCnt;
    /**
     * Mode of the pending fetch: "new" replaces the rows and "add" appends to them. It is null
     * until onCreateView sets it, and DomParser and onPostExecute each read the value current at
     * the moment they run.
     */
    private String newAdd;
        
    private String sendResult = "";


    String index_name;
    Button kakao_btn = null;
    Button facebook_btn = null;
    Button share_btn = null;    

    /**
     * Maps the "favorite" key of each favorites entry onto text1 of the dropdown row layout used
     * in addFavoriteList.
     */
    private String[] from = { "favorite" };
    private int[] to = { android.R.id.text1 };   
    private boolean isToggle = false;
    
    int page_cnt=0;
    ProgressDialog dialog2;
    /**
     * Position of the chosen entry plus one, so 'ㄱ' is 1 and 기타, at position 14, is 15. DomParser
     * uses this value to replace the search value for 기타.
     */
    private int index_cnt=1;
  
    private Button mSearchButton;
    private CustomAutoCompleteTextView mSearchText;
    private LinearLayout mSearchBar;
    private HashMap<String, String> selectedItem;

    ListView lv;

    /**
     * Store link opened when the house banner image is tapped. showMyBanner overwrites it to match
     * the image it picks, and the click listener reads it at tap time.
     */
    String app_link = "market://details?id=com.jalsavio.android.songtraining";
  

    public ListViewSongNew4() {
    }        

    /**
     * gubun is kept in the fragment's arguments, which the system also restores when it recreates
     * the fragment through the no-argument constructor. onCreate copies it to the static gubun
     * that ListAdapterNew4 reads.
     */
    public ListViewSongNew4(String gubunReceive) {
        Bundle args = new Bundle();
        args.putString("gubun", gubunReceive);
        setArguments(args);
    }

       
    // 카카오톡 인텐트 여부
    public static int kakao_name;
    //카카오톡 링크 객체
    public static KakaoLink kakaoLink;
    /**
     * Version name and package name of the app, filled in by onCreateView. They are static, so
     * they stay set after this view is gone.
     */
    public static String strAppVer;
    public static String strAppId;

 public static final String ADMOB_NATIVE_UNIT_ID = "YOUR_ADMOB_NATIVE_UNIT_ID"; 
 public static final String ADMOB_NATIVE_UNIT_ID2 = "YOUR_ADMOB_NATIVE_UNIT_ID2";
    public static NativeAd nativeAd;
    LinearLayout mainContainer;
    com.facebook.ads.AdView adViewF;
    AdView adView;
    LinearLayout adContainer;
    LinearLayout nativeContainer;
    LinearLayout chk_line_image;
    ImageView pop_image;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the fragment must carry arguments, as the one-argument constructor
        // provides. getArguments() here is not checked for null.
        gubun = getArguments().getString("gubun");
    }

    
    
    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        v = inflater.inflate(R.layout.show_list_search_index, container,false);
        // This policy permits network access on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build(); 
        StrictMode.setThreadPolicy(policy); 
        progressbar = (ProgressBar) v.findViewById(R.id.show_list_search_progressbar);
        // Stored statically so that getDisplay and the toasts in click listeners can reach
        // resources without a fragment reference.
        context = getActivity().getBaseContext();
         pm = getActivity().getPackageManager();
         
        //kakaotalk start
        //카카오톡 인텐트 여부
         kakao_name = PackageManager.GET_META_DATA;
        //카카오톡 링크 객체
        kakaoLink = KakaoLink.getLink(getActivity().getApplicationContext());
         strAppId = getActivity().getPackageName();
         try {
           // If the package lookup throws NameNotFoundException, the trace is printed and
           // strAppVer keeps its earlier value, which is null on the first run.
           strAppVer = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
         } catch (PackageManager.NameNotFoundException e) {
           e.printStackTrace();
         }
         
        // Only a base address. DomParser overwrites url with the full query for each request, so
        // after a fetch the field holds the last address requested.
        url = "https://karaoke.example/app/karaoke_book/kumyoung_search_index.php";
        
         
        clipboard = (ClipboardManager)getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
          
        Log.d("check", "여기-0");

                 
        //ActionBar상단 title
              strTitle = "노래방 번호조회";
        
              imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                     // The view ids do not follow the field names: adView comes from
                     // R.id.mainLayout, and nativeContainer comes from R.id.adView.
                     adView = (AdView)this.v.findViewById(R.id.mainLayout);
                     nativeContainer = (LinearLayout)v.findViewById(R.id.adView);
                     adViewVg = (AdlibAdViewContainer) v.findViewById(R.id.container2);
            
                     chk_line_image=(LinearLayout)v.findViewById(R.id.chk_line_image);
                     pop_image = (ImageView)v.findViewById(R.id.ad_image);
                    
                     // Height divided by width, rounded to two places. For example, a 1080 by 1920
                     // portrait screen gives 1.78.
                     double disHW = getDisplay();
                     Log.e("check", "disHW: " + disHW);
               
                     // One Facebook banner view is built per created view and added to
                     // banner_container. loadFacebookBanner only loads and shows this instance.
                     adViewF = new com.facebook.ads.AdView(getActivity(), "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
                     adContainer=(LinearLayout)v.findViewById(R.id.banner_container);
                     adContainer.addView(adViewF);
           
                     mainContainer=(LinearLayout)v.findViewById(R.id.native_container);

                     int totalLine = 6;
                     // Math.random() is below 1, so randomNum is 0 to 5. Values 0 and 1 load
                     // Adlib, 2 and 3 load the Facebook banner, and 4 and 5 load the Google banner
                     // and schedule the interstitial check, one third each.
                     int randomNum = (int) (Math.random() * (totalLine));
                     Log.e("check", "randomNum: " + randomNum);
                
                     if(randomNum<2) {
                     loadAdlib(); //애드립(브릭)     
                     } else if(randomNum<4) {
                     if(disHW>1.8) {
                        loadFacebookBanner("YOUR_FACEBOOK_PLACEMENT_ID");
                        } else {
                        loadFacebookBanner("YOUR_FACEBOOK_PLACEMENT_ID");
                        }
                     } else {
                     getGoogleBanner2(); //구글 고정
               
                 // The Handler is created on the main thread here, so the delayed check runs on
                 // the main thread after 2000 ms.
                 Handler mHandler = new Handler();
                 mHandler.postDelayed(new Runnable() { 
                  @Override public void run() {
                       Log.e("check", "4초대기..");
               
                         // The interstitial belongs to MainActivity and can be null at this point,
                         // so it is shown only when it exists.
                         if(MainActivity.interstitialAdF!=null) {
                             showInterStitialF();
                         }
                  }
                 }, 2000);//페이스북 전면광고 
                     }

       
                    lv = (ListView) v.findViewById(R.id.show_list_search);
                    searchImage = (ImageView) v.findViewById(R.id.show_list_search_image);
                    
                    Log.d("check", "여기-1");

                    
                     // Hidden until onPostExecute of a new search makes it visible. Until then the
                     // footer is present in the list but shows nothing.
                     btnLoadMore = new Button(getActivity());
                     btnLoadMore.setText("검색결과 더보기");
                    btnLoadMore.setVisibility(View.GONE);
                     txtTotal = new TextView(getActivity());
                     txtTotal.setTextSize(14);
                     txtTotal.setTextColor(Color.parseColor("#B10B4D"));
                     // Built over aryItem, the list that DomParser clears and appends to. Changes
                     // reach the screen through la.notifyDataSetChanged().
                     la = new ListAdapterNew4(getActivity(), R.layout.show_list_cell_subtitle, aryItem);


                   // The footer is added before lv is given an adapter in onPostExecute. On older
                   // platform versions, addFooterView is not allowed after setAdapter.
                   lv.addFooterView(btnLoadMore);
                     
                     LinearLayout lm = (LinearLayout) v.findViewById(R.id.show_list_search_line2);

                    // params, the layout params of the container lm, are reused for every button.
                    // params2 wraps its content and leaves a 3-pixel right margin.
                    ViewGroup.LayoutParams params = lm.getLayoutParams();
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    params2.rightMargin = 3;   // 버튼 오른쪽에 여백을 준다.
                                 
                    
                    // 41 entries: 14 Hangul initials at positions 0 to 13, 기타 at position 14, then
                    // A to Z at positions 15 to 40. The spinner uses the same array, so positions
                    // line up.
                    final String[] index_names = { "ㄱ", "ㄴ", "ㄷ", "ㄹ", "ㅁ", "ㅂ","ㅅ","ㅇ","ㅈ","ㅊ","ㅋ","ㅌ","ㅍ","ㅎ","기타","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z" };
                    
                    // Each entry gets its own horizontal LinearLayout holding one button, and
                    // these wrappers are added to lm in array order. Button id j+1 equals the
                    // index_cnt that a click on it sets.
                    for (int j = 0; j < index_names.length; j++) {
                      // Copied into a final local so that each listener keeps its own index rather
                      // than the loop's last value.
                      final int position = j;
                    
                           LinearLayout ll = new LinearLayout(context);
                        ll.setOrientation(LinearLayout.HORIZONTAL);
                        ll.setScrollContainer(true);
                        ll.setLayoutParams(params2);
                        
                        Button btn = new Button(context);
                        btn.setId(j+1);
                        btn.setText(index_names[j]);
                        
                       btn.setLayoutParams(params);
                       // setHeight takes pixels, so each button's height is 50 pixels whatever the
                       // screen density.
                       btn.setHeight(50);
                        
                        btn.setOnClickListener(new View.OnClickListener() {
                             public void onClick(View v) {
                                 Log.e("check", index_names[position]+"를 검색합니다");
                                 Toast.makeText(context,index_names[position]+"를 검색합니다", Toast.LENGTH_SHORT).show();
                                 // All four fields are set before execute because doInBackground
                                 // reads them later, off the main thread. A fetch started with a
                                 // stale page or newAdd would append to the wrong list or request
                                 // the wrong page.
                                 index_name = index_names[position];
                                 newAdd = "new";
                                 page = 1;
                                 index_cnt = position+1;
                                                                
                                // After a click, the clicked button switches to params2, which
                                // wraps its content with the 3-pixel right margin.
                                btn.setLayoutParams(params2);          
                                  
                                                         // A new task is created for every fetch because an
                                                         // AsyncTask instance can be executed only once.
                                                         getXmlAsync = new GetXmlAsync();
                                                         getXmlAsync.execute();
                        }
                    });
                         
                         ll.addView(btn);
                        lm.addView(ll);
                    
                    } // end for
                       // The first load comes from the spinner's first selection (position 0,
                       // index_cnt 1), the same state a click on that button produces.
                       index_name = index_names[0]; // 초기값으로 'ㄱ'값을 준다.        
                       newAdd = "new";
                       page = 1;
                       index_cnt = 1;
                       
                        
                      
                     Spinner s = (Spinner) v.findViewById(R.id.show_list_search_spinner);

                      // The spinner uses the same index_names array, so its positions match the button
                      // indices and index_cnt values.
                      final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), android.R.layout.simple_spinner_item,index_names);
                          Log.d("check","힡..2 adapter갯수:"+adapter.getCount());
       
       
                      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);                      
                      Log.d("check","힡..3");

                      s.setAdapter(adapter);
                      
                      Log.d("check","힡..4");

                      
                         // A Spinner does not report a selection of the position already selected.
                         // Picking the same entry again from the spinner starts no fetch, but the
                         // matching button still does.
                         s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    
                    public void onItemSelected(AdapterView<?> parent,View v, int position, long id)
                  {
                     index_name = adapter.getItem(position).toString();
                     newAdd = "new";
                     page = 1;
                     // Same numbering as the buttons: for example, choosing "A" at position 15
                     // gives index_cnt 16.
                     index_cnt = position+1;
                     Log.d("check", "index_cnt:"+index_cnt);
                         getXmlAsync = new GetXmlAsync();
                         getXmlAsync.execute();
                        
                        Log.d("check", "여기-5");

                         
                  }

                  public void onNothingSelected(AdapterView<?> parent)
                  {
                        V.sToast(getActivity(),"검색 대상을 변경하지 않았습니다.");
                  }
              });
                         Log.d("check","힡..5");

                   Log.d("check", "여기-2");

                     btnLoadMore.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                          // Counts load-more presses in preferences. The stored value defaults to
                          // 1, so the first press stores 2 and searchCnt becomes 2.
                          SharedPreferences settings = getActivity().getSharedPreferences("User", getActivity().MODE_PRIVATE);
                          searchCnt = settings.getInt("search_cnt2", 1);
                          searchCnt = cntSet(searchCnt);

                          newAdd = "add";
                          // page is raised before the fetch, so the request asks for the next
                          // page; for example, page 1 becomes 2 and the request uses page=2.
                          page++;
                         Log.d("check", "more-page: "+page);
                      
                         // The next page is fetched through GetXmlAsync, off the main thread.
                         getXmlAsync = new GetXmlAsync();
                         getXmlAsync.execute();
                        }
                                });  

                      
       int totalLine2 = 3;
       int randomNum2 = (int) (Math.random() * (totalLine2));
       Log.e("check", "randomNum: " + randomNum2);
       

       Log.d("check", "여기-8");

        return v;
    }
    
    /**
     * Shows the interstitial only when it has finished loading, with a toast about the back key.
     * It then replaces the interstitial's listener with one whose callbacks only log, and only
     * when an ad loads. The caller has already checked that interstitialAdF is not null.
     */
    private void showInterStitialF() {
                if(MainActivity.interstitialAdF.isAdLoaded()) {
                    MainActivity.interstitialAdF.show();
                    Toast.makeText(context,"백키를 누르시면 \n광고가 종료됩니다",Toast.LENGTH_LONG).show();
                }

                    MainActivity.interstitialAdF.setAdListener(new InterstitialAdListener() {
                  @Override
                  public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                     }

                  @Override
                  public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                           }

                  @Override
                  public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                  }

                  @Override
                  public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                      Log.e("check", "페이스북광고 로딩성공..:");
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

    /**
     * Hides the third-party ad views and shows a house banner instead. randomNum runs from 0 to 8,
     * and each value chooses an image and a matching store link. The else branch, reached only for
     * 8, repeats the pair for 0, so that pair comes up 2 times in 9.
     */
    private void showMyBanner() {
        adView.setVisibility(View.GONE);
        nativeContainer.setVisibility(View.GONE);
        mainContainer.setVisibility(View.GONE);
        adContainer.setVisibility(View.GONE);
                        
        chk_line_image.setVisibility(View.VISIBLE);

        int totalLine = 9;
        int randomNum = (int) (Math.random() * (totalLine));
        if(randomNum==0) {
            pop_image.setBackgroundResource(R.drawable.pop_ad_n);
            app_link = "market://details?id=com.jalsavio.android.songtraining";
        } else if(randomNum==1) {
            pop_image.setBackgroundResource(R.drawable.pop_ad_n2);
            app_link = "market://details?id=com.jalsavio.android.golfmaster";
        } else if(randomNum==2) {
            pop_image.setBackgroundResource(R.drawable.pop_ad_n3);
            app_link = "market://details?id=com.jalsavio.android.newsmaster";
        } else if(randomNum==3) {
            pop_image.setBackgroundResource(R.drawable.pop_ad_n4);
            app_link = "market://details?id=com.jalsavio.android.billiardmaster";
        } else if(randomNum==4) {
            pop_image.setBackgroundResource(R.drawable.pop_ad_n5);
            app_link = "market://details?id=com.jalsavio.android.address";
        } else if(randomNum==5) {
            pop_image.setBackgroundResource(R.drawable.pop_ad_n6);
            app_link = "market://details?id=com.jalsavio.android.voicerecordinglite";
        } else if(randomNum==6) {
            pop_image.setBackgroundResource(R.drawable.pop_ad_n7);
            app_link = "market://details?id=com.jalsavio.android.mlbnews2";
        } else if(randomNum==7) {
            pop_image.setBackgroundResource(R.drawable.pop_ad_n8);
            app_link = "market://details?id=com.jalsavio.android.baseballmaster";
        } else {
            pop_image.setBackgroundResource(R.drawable.pop_ad_n);
            app_link = "market://details?id=com.jalsavio.android.songtraining";             
        }
           
                
                // ACTION_VIEW is sent for the store link. If startActivity throws, for example
                // because no app can handle the link, a toast is shown instead of the exception
                // propagating.
                pop_image.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Uri uri = Uri.parse(app_link);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setData(uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(context,"이동실패 Play스토어에서 직접 업데이트 하셔야 합니다",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * Shows only the AdMob banner and loads it, with the emulator and one fixed device registered
     * as test devices. If loading fails, all containers are hidden, requestGoogle is set to "Y",
     * and the Facebook banner is tried.
     */
    private void getGoogleBanner2() {
        adView.setVisibility(View.VISIBLE);
        nativeContainer.setVisibility(View.GONE);
        mainContainer.setVisibility(View.GONE);
        adContainer.setVisibility(View.GONE);
        chk_line_image.setVisibility(View.GONE);
                  AdRequest adRequest = new AdRequest.Builder()
                  .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                  .addTestDevice("TEST_DEVICE_ID")
                  .build();
            
                 // Load the adView.
                 adView.loadAd(adRequest);
                 adView.setAdListener(new AdListener() {
                 @Override
                 public void onAdFailedToLoad(int errorCode) {
                    adView.setVisibility(View.GONE);
                    nativeContainer.setVisibility(View.GONE);
                    mainContainer.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                    chk_line_image.setVisibility(View.GONE);
                    requestGoogle="Y";
                    loadFacebookBanner("YOUR_FACEBOOK_PLACEMENT_ID2");  // 페북고정배너1
                     }
                 });
        
    }
    

    /**
     * On screens taller than 1.8 times their width, a 320 by 100 native express ad is always
     * tried. Otherwise randomNum, 0 or 1, chooses: 1 tries the native ad and 0 goes straight to
     * the Google banner. A native failure falls back to getGoogleBanner2.
     */
    private void loadAdbmoBanner() {
        double disHW = getDisplay();
         if(disHW>1.8) {
             adView.setVisibility(View.GONE);
             nativeContainer.setVisibility(View.VISIBLE);
             mainContainer.setVisibility(View.GONE);
             adContainer.setVisibility(View.GONE);
        
             // Initiate a generic request to load it with an ad.
             AdRequest adRequest2 = new AdRequest.Builder().build();
                              NativeExpressAdView admobNative = new NativeExpressAdView(getActivity());
                              admobNative.setAdSize(new com.google.android.gms.ads.AdSize(320, 100));
                              admobNative.setAdUnitId(ADMOB_NATIVE_UNIT_ID2);
                              // Each call adds another NativeExpressAdView to nativeContainer, and
                              // nothing here removes earlier ones.
                              nativeContainer.addView(admobNative);
                              admobNative.loadAd(adRequest2);
                              admobNative.setAdListener(new AdListener(){
                            @Override
                            public void onAdFailedToLoad(int errorCode){
                            getGoogleBanner2();
                             }
                      });           
        } else {
            int totalLine = 2;
            int randomNum = (int) (Math.random() * (totalLine));
            Log.e("check", "randomNum: " + randomNum);
            
            if(randomNum==1) {
                adView.setVisibility(View.GONE);
                nativeContainer.setVisibility(View.VISIBLE);
                mainContainer.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);

                           // Initiate a generic request to load it with an ad.
                              AdRequest adRequest2 = new AdRequest.Builder().build();
         
                              NativeExpressAdView admobNative = new NativeExpressAdView(getActivity());
                              admobNative.setAdSize(new com.google.android.gms.ads.AdSize(320, 100));
                              admobNative.setAdUnitId(ADMOB_NATIVE_UNIT_ID2);
                              nativeContainer.addView(admobNative);
                              admobNative.loadAd(adRequest2);
                              admobNative.setAdListener(new AdListener(){
                            @Override
                            public void onAdFailedToLoad(int errorCode){
                                getGoogleBanner2();
                             }
                      });            
            } else {
                getGoogleBanner2();
            }
        }
        
         }


/**
 * Shows only the Facebook banner container and loads adViewF, whose placement was fixed when it
 * was built in onCreateView. On an error it hides every container, sets requestFacebook to "Y" and
 * falls back to Adlib. The loaded and impression callbacks only log or do nothing.
 */
private void loadFacebookBanner(String receiveID) {
    nativeContainer.setVisibility(View.GONE);
    mainContainer.setVisibility(View.GONE);
    adContainer.setVisibility(View.VISIBLE); 
    adView.setVisibility(View.GONE);
    chk_line_image.setVisibility(View.GONE);
            // Request an ad
            adViewF.loadAd();
                
            // Set an AdListener for the AdView
                    adViewF.setAdListener(new com.facebook.ads.AdListener() { 
                             @Override
                             public void onError(Ad ad, AdError adError) {
                                  Log.e("check", "페이스북광고 Error: " + adError.getErrorMessage());
                                 nativeContainer.setVisibility(View.GONE);
                                 mainContainer.setVisibility(View.GONE);
                                 adContainer.setVisibility(View.GONE);
                                 adView.setVisibility(View.GONE);
                                 chk_line_image.setVisibility(View.GONE);
                                   requestFacebook="Y";
                                 loadAdlib(); // 애드립(브릭)
                             }

                             @Override
                             public void onAdLoaded(Ad ad) {
                                   Log.e("check", "페이스북광고 로드성공");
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

 
    /**
     * Last step of the fallback chain: when it runs, the other ad views are hidden, the Adlib
     * container is shown, and no further source is tried. Before the container is bound, the
     * manager is created with Value.ADLIB_BANNER_1, set up with the activity, and has test mode
     * turned off.
     */
    private void loadAdlib(){

          adView.setVisibility(View.GONE);
          nativeContainer.setVisibility(View.GONE);
          mainContainer.setVisibility(View.GONE);
          adContainer.setVisibility(View.GONE);
          chk_line_image.setVisibility(View.GONE);

          adViewVg.setVisibility(View.VISIBLE);
          
          /*
              * @애드립 SDK 매니저의 인스턴스를 생성합니다.
              * 기본적인 Method call은 애드립 SDK 매니저에 의해 조절됩니다.;
              */
            AdlibManager adlibManager = new AdlibManager( Value.ADLIB_BANNER_1 );

             /*
              * @애드립 광고클라이언트 SDK를 초기화 합니다.;
              */
            adlibManager.onCreate( getActivity() );

             /*
              * @테스트모드를 비활성화합니다.;
              */

            adlibManager.setAdlibTestMode(false);

            adlibManager.bindAdsContainer(adViewVg); //애드립브릭
            
     }
    
    
    
    /**
     * Needs the static context from onCreateView. It divides height by width and rounds to two
     * decimals. For example, 2560 by 1440 gives 1.7777…, Math.round of 177.77 is 178, and the
     * result is 1.78. In landscape the ratio drops below 1, so disHW > 1.8 cannot hold.
     */
    public static double getDisplay() {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    
    double widthPixels = metrics.widthPixels;
      double heightPixels = metrics.heightPixels;      
      Log.e("check", "width: " + widthPixels);
      Log.e("check", "height: " + heightPixels);
        
    double imsi_hw = heightPixels/widthPixels; 
     Log.e("check", "imsi_hw: " + imsi_hw);
     
     // 소수점 둘째 자리까지 반올림
     double b = (double)Math.round(imsi_hw*100)/100;
     
    return b;
    }

                 
    /**
     * true hides the soft keyboard using mSearchText's window token, and false asks for it to be
     * shown for mSearchText. isToggle records the last request. Precondition: mSearchText must be
     * set before the call.
     */
    protected void toggleSearch(boolean reset) {
        if (reset) {
            Log.v("searchbar", " toggleSearch   true ::: hide search bar");
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
        } else {
            Log.v("searchbar", " toggleSearch   false ::: show search bar");
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mSearchText, InputMethodManager.SHOW_IMPLICIT);
        }
        isToggle = reset;
    }
    
    /**
     * Appends the current search string to C.FAVORITES under the key "favorite" and writes the
     * whole list out. It then builds a new SimpleAdapter over that list so the dropdown of
     * mSearchText shows the added entry.
     */
    private void addFavoriteList() {
        HashMap<String, String> newFavorite = new HashMap<String, String>();
        newFavorite.put("favorite", C.SEARCH_STR);
        C.FAVORITES.add(newFavorite);   
        Utils.writeList(getActivity(), C.FAVORITES, "favorite");
        
        adapter2 = new SimpleAdapter(getActivity(), C.FAVORITES, R.layout.simple_list_item_2, from, to);
        mSearchText.setAdapter(adapter2);   
    }
    
    /**
     * Backing list of la. In this class the statements that change it run on the main thread,
     * through the runOnUiThread blocks in DomParser.
     */
    ArrayList<ListItem2> aryItem = new ArrayList<ListItem2>();
    


     /**
      * Created on the main thread in onPreExecute and onPostExecute, so a doUpdateGUI posted from
      * the background thread runs on the main thread.
      */
     Handler handler;
     private Runnable doUpdateGUI = new Runnable() {
          @Override
          public void run() {
                Log.d("check", "doUpdateGUI..1");

                updateGUI();
          }
     };

     /**
      * Refreshes the list once more after a fetch, after the rows have been appended.
      */
     private void updateGUI() {
           Log.d("check", "updateGUI");

           la.notifyDataSetChanged();  
           
 
           }

     private void threadProcessing()
     { 
                 DomParser(url, newAdd);
               // The runOnUiThread calls inside DomParser come from the background thread, so they
               // are queued on the main looper before this post. That order makes updateGUI run
               // after the clear and append runnables.
               handler.post(doUpdateGUI);
      }
          
     /**
      * Adds one to cnt, stores it under "search_cnt2" with a synchronous commit, and returns the
      * new value. For example, 4 in gives 5, both stored and returned.
      */
     public int cntSet(int cnt) {
         SharedPreferences settings = getActivity().getSharedPreferences("User", getActivity().MODE_PRIVATE);
         SharedPreferences.Editor prefEditor = settings.edit();
         cnt = cnt + 1;
         prefEditor.putInt("search_cnt2", cnt);
         prefEditor.commit();
 
         return cnt;
     }

     
         

   /**
    * Fetches one page for index_name and fills the list. newAdd "new" clears aryItem first, and
    * any other value appends to it. Only the "add" path changes the footer or dismisses the HUD
    * here. It runs on the background thread from GetXmlAsync, and the statements that change the
    * list run on the main thread.
    */
   private void DomParser(String addr, String newAdd) {
                // If building the URL fails, nURL stays null and the call to openConnection
                // throws. doInBackground catches that exception and prints it.
                URL nURL = null;  
                   String index_name2="";
                   
                     try {
                          // Hangul entries become percent-encoded EUC-KR bytes, while ASCII
                          // letters such as "A" stay unchanged. If the encoding is unsupported,
                          // index_name2 stays empty.
                          index_name2=URLEncoder.encode(index_name, "euc-kr");
                     } catch (UnsupportedEncodingException e) {
                          e.printStackTrace();
                     }
                       
                                   // index_cnt 15 is the fifteenth entry of index_names. For that entry the
                                   // encoded text is replaced by "0" as the search value.
                                   if(index_cnt==15) {
                                       index_name2 = "0";   // 기타로 변경된다.
                                   }

                      // For example, page 2 of "A" produces a query ending in page=2&s_value=A.
                      url = "https://karaoke.example/app/karaoke_book/kumyoung_search_index.php?SelType=2&&page="+page+"&s_value="+index_name2;
     
               Log.e("check", "New1-url:"+url);
               
                  try {  
                  nURL = new URL(url);  
                  } catch (MalformedURLException e1) {  
                  e1.printStackTrace();  
                  }  
              HttpURLConnection conn = null;  
            try {  
                 conn = (HttpURLConnection) nURL.openConnection();  
                } catch (IOException e1) {  
                e1.printStackTrace();  
                }  
                   
                      if(conn!=null){  
                      // Connection attempts give up after 10 seconds. If getResponseCode throws,
                      // responseCode stays 0 and the request takes the failure branch.
                      conn.setConnectTimeout(10000);  
                      conn.setUseCaches(false);  
                      int responseCode = 0;  
                     try {  
                          responseCode = conn.getResponseCode();  
                        } catch (IOException e1) {  
                       e1.printStackTrace();  
                      }  
                  // Only status 200 counts as success; any other code, including the 0 left by an
                  // exception, goes to the else branch.
                  if(responseCode==HttpURLConnection.HTTP_OK){  
                  // 성공
                      InputStream in = null;  
                   try {  
                  in = conn.getInputStream();  
                  } catch (IOException e1) {  
                 e1.printStackTrace();  
                } 
                  
                  //Document 파스 
                  DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance(); 
                  // 외부 엔티티를 처리하지 않는다.
                  dbf.setExpandEntityReferences(false);
                  try {
                  // With DOCTYPE declarations disallowed, a response that contains one fails to
                  // parse and ends in the dom == null branch. If the feature cannot be set, that
                  // is only logged and parsing goes ahead.
                  dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                  } catch (ParserConfigurationException e1) {
                  e1.printStackTrace();
                  }
                  DocumentBuilder db = null;  
                  try {  
                  db = dbf.newDocumentBuilder();  
                  } catch (ParserConfigurationException e1) {  
                  e1.printStackTrace();  
                }  
                Document dom = null;
                 try {  
                   dom = db.parse(in);   // 파싱
                 } catch (SAXException e1) {  
                 e1.printStackTrace();  
                  } catch (Exception e1) {  
              e1.printStackTrace();  
             }  

                 // A response that could not be opened or parsed is recorded as failed, the same
                 // way as a failed response below, and the list is left as it was.
                 if (dom == null) {
                     conn.disconnect();
                     MainActivity.menu_move = 4;
                     MainActivity.connYN_KY4 = "N";
                     return;
                 }

                Element docEle = dom.getDocumentElement();
                 // A "new" search drops all rows and resets add_cnt. aryGeneral is cleared on
                 // every successful response, so it only ever holds the page just parsed. aryItem,
                 // which the list reads, is changed only on the main thread.
                 if(newAdd.equals("new")) {
                     aryGeneral.clear();
                     // This is posted before the append runnable further down, so on the main
                     // thread the old rows are cleared first and the new page does not mix with
                     // them.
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
                 
        // Each node named "element" becomes one row, in document order. A response with no such
        // nodes adds nothing, which sets add_cnt to 0.
        NodeList nl = docEle.getElementsByTagName("element");
        if (nl != null && nl.getLength() > 0) {
           for (int i = 0 ; i < nl.getLength();i++) {
            Element entry = (Element) nl.item(i);
                               // Child tags bunho, title, singer and book supply the four row
                               // values, and only the first match of each is used. A missing tag
                               // gives "". An empty tag such as <title/> has no first child, so
                               // the null pointer exception is caught and the value stays "".
                               Element songNoData = (Element)entry.getElementsByTagName("bunho").item(0);
                               Element songTitleData = (Element)entry.getElementsByTagName("title").item(0);
                               Element singerData = (Element)entry.getElementsByTagName("singer").item(0);
                               Element gasaData = (Element)entry.getElementsByTagName("book").item(0);
                           
                             String songNoDataStr = "";
                             try { 
                                 if(songNoData != null) {
                                     songNoDataStr = songNoData.getFirstChild().getNodeValue();
                                     } else {
                                     songNoDataStr = "";
                                     }   
                             } catch (Exception e1) {
                             }
                         
                             String songTitleDataStr = "";
                             try {   
                                 if(songTitleData != null) {
                                     songTitleDataStr = songTitleData.getFirstChild().getNodeValue();
                                     } else {
                                     songTitleDataStr = "";
                                     }
                             } catch (Exception e1) {
                                   }

                         String singerDataStr = "";
                        try {
                             if(singerData != null) {
                                 singerDataStr = singerData.getFirstChild().getNodeValue();
                                 } else {
                                 singerDataStr = "";
                                 }
                        } catch (Exception e1) {
                              }
        
                     String gasaDataStr = "";
                        try {
                             if(gasaData != null) {
                                 gasaDataStr = gasaData.getFirstChild().getNodeValue();
                                 } else {
                                 gasaDataStr = "";
                                 }   
                        } catch (Exception e1) {
                                }

                         // Arguments go in the order number, title, singer, and the value from the
                         // book tag.
                         Icon01sub01Item d = new Icon01sub01Item(songNoDataStr, songTitleDataStr, singerDataStr, gasaDataStr);
                         aryGeneral.add(d);
                          }   
        }
                   } else  {
                         // 정보읽어오기 실패 상태를 MainActivity에 기록한다.
                         // The previous page is not appended again, and a new search drops the
                         // rows of the last one.
                         aryGeneral.clear();
                         if(newAdd.equals("new")) {
                             getActivity().runOnUiThread(new Runnable() {
                                 public void run() {
                                     aryItem.clear();
                                     la.notifyDataSetChanged();
                                 }
                             });
                         }
                          Intent intent = new Intent(getActivity(),  MainActivity.class);
                          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                          MainActivity.menu_move = 4;
                          MainActivity.connYN_KY4 = "N";
                    }             
                      // The connection is closed on both the success and the failure branch before
                      // the rows are published.
                      conn.disconnect();
                                       
                              
                    // Appends this page's rows after any rows kept from earlier pages, on the main
                    // thread. la shares aryItem, so notifyDataSetChanged is what makes the new rows
                    // visible.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            for(int j=0; j<aryGeneral.size(); j++) {
                                Icon01sub01Item a = aryGeneral.get(j);
                                aryItem.add(new ListItem2(intLinstIcon,a.getSongNo(), a.getSongTitle(), a.getSinger(), a.getGasa(), intListButton));
                            }
                            la.notifyDataSetChanged();
                        }
                    });
                    Log.d("check", "HTMLParsing4-끝");
                    
                    // 이번에 가져온 결과의 개수를 구한다.
                      add_cnt = aryGeneral.size();
                      Log.d("check", "add_cnt: "+add_cnt);   
                      
                      //검색결과 20개 이상시 더보기 추가
                      if(newAdd.equals("add")) {
                      getActivity().runOnUiThread(new Runnable() {
                          public void run() {
                              if(add_cnt<20) {
                              lv.removeFooterView(btnLoadMore);
                              } else {
                                  //만약 이미 추가되어 있지 않다면
                                  if(lv.getFooterViewsCount()<1) {
                                      lv.addFooterView(btnLoadMore);
                                  }
                              }
                          }
                      });
                        try {
                              // This is the HUD that onPreExecute showed; onPostExecute also
                              // cancels it.
                              if (mProgressHud.isShowing()) {
                                mProgressHud.cancel();
                                }
                         } catch(Exception ac) {
                         }
                      }
            }  
   }
     
     
     /**
      * Runs one DomParser call off the main thread. onPreExecute shows the HUD and onPostExecute
      * hides it, then, for a new search, sets up the footer and adapter.
      */
     class GetXmlAsync extends AsyncTask<String, Void, Void> {
          @Override
          protected void onPreExecute() {
               super.onPreExecute();
                Log.d("check", "onPreExecute-1");
               
               Log.d("check", "onPreExecute-1-2");

               // The HUD is cancellable, so the user can dismiss it while the fetch continues in
               // the background.
               mProgressHud = ProgressHUD.show(getActivity(), "Loading...", true, true, null);
               handler = new Handler();

          }
          
          protected Void doInBackground(String... aurl) {
               try {
                   // Waits half a second before the network request.
                   Thread.sleep(500);
                   Log.d("check", "doInBackground-1");
  
                   // Any exception from the fetch is printed here, and onPostExecute still runs
                   // with whatever rows were already posted to the list.
                   threadProcessing();
                 }
               catch(Exception e) { e.printStackTrace(); }
                    return null;
          }

          protected void onProgressUpdate(Void... progress) {
               //DO NOTHING
          }

          /**
           * Runs on the main thread after doInBackground returns. Cancelling the HUD here covers
           * the "new" path, which DomParser does not dismiss.
           */
          protected void onPostExecute(Void unused) {
                    Log.d("check", "onPostExecute-1");
                    Log.d("check", "onPostExecute-2");
                try {
                      if (mProgressHud.isShowing()) {
                        mProgressHud.cancel();
                          }
                } catch(Exception ac) {
                 }
                
                // A load-more fetch has appended its rows and set the footer in DomParser, and the
                // list keeps its place.
                if (newAdd.equals("add")) {
                    return;
                }
                
                // After a new search the placeholder image is hidden and the list is shown, even
                // when the result is empty.
                searchImage.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
                     Log.d("check", "onPostExecute-3");
                     
                     btnLoadMore.setVisibility(View.VISIBLE);

                     // handler is created here on the main thread, as in onPreExecute, where
                     // threadProcessing's first post finds it.
                     handler = new Handler();
                     Log.d("check", "onPostExecute-4");

                     //검색결과 20개 이상시 더보기 추가
                     Log.d("check", "add_cnt: "+add_cnt);
                       // For a new search, 20 or more rows ensure the footer is present, and 0
                       // rows shows a toast and removes it. From 1 to 19 rows neither branch runs:
                       // for example, 7 rows leaves the footer as the previous fetch left it.
                       if(add_cnt>19) {
                            //만약 이미 추가되어 있지 않다면
                             if(lv.getFooterViewsCount()<1) {
                                  lv.addFooterView(btnLoadMore);
                             }
                       } else if(add_cnt<1) {
                             Toast.makeText(getActivity()," 검색정보가 없습니다", Toast.LENGTH_LONG).show();
                             lv.removeFooterView(btnLoadMore);
                       }
                 
                     // Setting the adapter on every new search rebinds the list to la, which has
                     // shared aryItem since onCreateView.
                     lv.setAdapter(la);
          
                     // Lets the list mark at most one row as checked at a time.
                     lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                     Log.d("check", "onPostExecute-5");
     la.notifyDataSetChanged();
          
     }

          /**
           * Only calls super, so the HUD is not dismissed when a task is cancelled.
           */
          protected void onCancelled() {
               super.onCancelled();
          }
     }
    
    
    /**
     * Asks for confirmation before leaving. 확인 finishes the hosting activity, and 취소 only closes
     * the dialog.
     */
    public void onBackPressed() {
        Log.d("check", "초기화면 백키..1");
            new AlertDialog.Builder(getActivity())
            .setTitle("종료하시겠습니까?")
            .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {
                    getActivity().finish();
                }
            }).setNegativeButton("취소", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
    }
    
    
 //키패드 열고닫기~~~~~~~
 public void softKeyBoardControl(EditText et,Boolean b){

     // true asks for the keyboard for et. false hides it using mSearchText's window token, so et
     // is not read on that path and mSearchText must be set.
     if(b){
         InputMethodManager mgr = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
         mgr.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);       
     }else{
         InputMethodManager mgr = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
         mgr.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
     }
 }
 
    

}
