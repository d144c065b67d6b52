/*
 * Binds ListItem2 song entries to list rows that show number, title and singer, and wires each row
 * to several actions: a lyrics alert, a video search that may first show an interstitial ad, a
 * text share, a favorite star that stores the song in a local SQLite table, and a detail dialog.
 * The static ListViewSongNew2.gubun, compared against "3", decides the row icon, whether the
 * "[금영]" or "[TJ]" marker is used and whether lyrics buttons show. The detail dialog and the
 * native-banner callbacks share adapter fields (song1–song3, gasaNew and the ad containers), so
 * the dialog opened last owns them. Favorites are written through WordDBHelper and insertDB.
 */
package com.jalsavio.android.searchsong;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ListAdapterNew2 extends BaseAdapter {

    Context context;
    int layout;
    /**
     * Backing list for getCount and getItem; every row listener reads it again by its captured
     * position at click time, so entries are looked up when the click happens, not when the row
     * was built.
     */
    ArrayList<ListItem2> arylst;
    LayoutInflater Inflater;
	private String txtAll;
	
	/**
	 * Static "N"/"Y" flags shared by every adapter instance; getGoogleBanner2 moves requestGoogle
	 * from "N" to "Y" after a failed banner load, and no code in this class sets either flag back.
	 */
	public static String requestGoogle = "N";
	public static String requestFacebook = "N";
	
	/**
	 * WordDBHelper opens song.db with these values; raising DB_VERSION makes onUpgrade drop and
	 * recreate songmaster, which discards every saved favorite.
	 */
	private static final String DB_NAME = "song.db";
    private static final String DB_TABLE = "songmaster";
    private static final int DB_VERSION = 1;
    /**
     * The star listener and deleteDB share these fields, while insertDB declares locals of the
     * same names, so insertDB never touches the fields' handles.
     */
    WordDBHelper mHelper;
    SQLiteDatabase db2;
    Cursor cursor;
    
    private CheckBox chkStar;
    private CheckBox chkBox1;
    private CheckBox chkBox2;
    private CheckBox chkBox3;
    private CheckBox chkBox4;
	
    /**
     * Text pieces for the detail dialog's checkboxes; song1 is also rewritten on every getView
     * call, which is why the row share button captures its own final copy instead.
     */
    private String song1 = "";
	private String song2 = "";
	private String song3 = "";
	private String song4 = "";
	
	/**
	 * Query strings reused by the star listener and insertDB, each of which overwrites them before
	 * use.
	 */
	String sql = "";
	String sql2 = "";
	
	/**
	 * Shared lyrics buffer, written by the row lyrics button, by the favorite insert and when a
	 * dialog opens; the dialog's lyrics button reads whatever value it holds at click time.
	 */
	String gasaNew = "";
	String titleNew = "";
	
	ImageView pop_image;
	
	/**
	 * Ad views from the most recently opened detail dialog; the ad methods and callbacks below act
	 * on these fields, not on a particular row.
	 */
	AdView adView2;
    NativeExpressAdView admobNative;
    
    // 페이스북 네이티브
  	private LinearLayout adViewNatvie;
  	private NativeAd nativeAd;
  	private NativeBannerAd nativeBannerAd;
  	private NativeAdLayout nativeAdLayout;
  	
  	LinearLayout mainContainer;
	LinearLayout adContainer;
	LinearLayout nativeContainer;
	
    /**
     * Keeps the context for inflating rows, building dialogs and starting activities; the message
     * action casts it to Activity, so the adapter must be built with an Activity context.
     */
    public ListAdapterNew2(Context context, int layout,
                        ArrayList<ListItem2> arylst) {
        this.context = context;
        this.layout = layout;
        this.arylst = arylst;
        this.Inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.arylst.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they identify a slot in arylst rather than a particular
        // song.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return this.arylst.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

    	final int p = position;
        // Recycled rows are reused as they are; every view below is refilled and every listener is
        // reattached, so nothing from the row's previous position survives.
        if (convertView == null) {
            convertView = Inflater.inflate(layout, parent, false);
        }

        ImageView img = (ImageView) convertView.findViewById(R.id.list_icon);
        
        // gubun "3" selects the first drawable and the "[금영]" marker throughout; any other value
        // selects the second drawable and "[TJ]".
        if(ListViewSongNew2.gubun.equals("3"))
        	img.setImageResource(R.drawable.button_kum2);
        else
        	img.setImageResource(R.drawable.button_tj2);
        
        TextView songNo = (TextView) convertView.findViewById(R.id.subtext1);
        songNo.setText(this.arylst.get(position).song_no);
        
        TextView song_title = (TextView) convertView.findViewById(R.id.show_list_cell_subtitle_text1);
        song_title.setText(this.arylst.get(position).song_title);
        
        TextView singer = (TextView) convertView.findViewById(R.id.show_list_cell_subtitle_text2);
        singer.setText(this.arylst.get(position).singer);
        
        chkStar = (CheckBox)convertView.findViewById(R.id.btn_star);
        Button list_gasa_button = (Button) convertView.findViewById(R.id.gasa_button);
        
        // The row lyrics button is shown only for gubun "3"; GONE also frees its layout space.
        if(ListViewSongNew2.gubun.equals("3"))
        	list_gasa_button.setVisibility(Button.VISIBLE);
        else
        	list_gasa_button.setVisibility(Button.GONE);
        
        Log.d("check","팝업_6 ");
        list_gasa_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Line breaks are converted to newlines before the tag-stripping pattern runs,
				// otherwise the pattern would delete them with no break left; e.g. "A<br/>B<font
				// color=red>C</font>" becomes "A\nBC".
				gasaNew = arylst.get(p).gasa.replaceAll("<br>", "\n");
				gasaNew = gasaNew.replaceAll("<br/>", "\n");
	    		gasaNew = gasaNew.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
	    		
				//AlertDialog 
				new AlertDialog.Builder(context)
				.setIcon(R.drawable.title_small)
				.setTitle(arylst.get(p).song_title)
				.setMessage(gasaNew) // 메세지 설정
				.setPositiveButton("확인", new DialogInterface.OnClickListener(){
				    @Override
				    public void onClick(DialogInterface dialog, int whichButton) {
				    }
				})
				.setCancelable(false) // 백버튼으로 팝업창이 닫히지 않도록 한다. 디폴트 true
				.show(); // 팝업창 보여줌.
			}
		});
        
        String singer2 = this.arylst.get(position).singer.replace("[금영]", "");
		singer2 = singer2.replace("[TJ]", "");
		Log.d("check", "singer2:"+singer2);
		
		String str1 = getURLEncode(singer2)+"-"+getURLEncode(this.arylst.get(position).song_title);
		
		
		Button youtube = (Button) convertView.findViewById(R.id.youtube_button);
        youtube.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// The marker is stripped and both parts are form-encoded, so a singer "Foo
				// Bar[TJ]" with title "Hi" gives the query "Foo+Bar-Hi".
				String singer2 = arylst.get(p).singer.replace("[금영]", "");
				singer2 = singer2.replace("[TJ]", "");  // 유튜브 검색용
				
				String str1 = getURLEncode(singer2)+"-"+getURLEncode(arylst.get(p).song_title);  // 유튜브 검색용
				
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("http://www.youtube.com/results?search_query="+str1));
				
				int totalLine = 6;
			    // Math.random() times 6, truncated, gives 0 to 5: values 0–1 (2 in 6) try the
			    // first pair of interstitials, 2–4 (3 in 6) try the Google one, and 5 opens the
			    // search directly.
			    int randomNum = (int) (Math.random()*totalLine);
			    Log.e("check", "randomNum: "+randomNum);
			    
			    if(randomNum < 2){
			      	// The ad providers are tried in order, MainActivity's first and then V's; when
			      	// neither has an ad loaded, the search opens with no delay.
			      	if(MainActivity.interstitialAdF.isAdLoaded()){    // 페이스북 인터스티셜
			  	        MainActivity.interstitialAdF.show();
						Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
						// The Handler is created inside a click callback on the main thread, so
						// the start runs there 4000 ms later, after the interstitial is already on
						// screen.
						Handler mHandler = new Handler();
				        mHandler.postDelayed(new Runnable() { 
				            public void run() {  
				            	context.startActivity(i);
				            }
				        }, 4000);
					}else if(V.interstitialAdF2.isAdLoaded()){
						V.interstitialAdF2.show();
						Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
						Handler mHandler = new Handler();
				        mHandler.postDelayed(new Runnable() { 
				            public void run() {  
				            	context.startActivity(i);
				            }
				        }, 4000);
					}else{
						context.startActivity(i);
					}
			    }else if(randomNum < 5){
			    	// Only one interstitial is tried in this branch; if it is not loaded, the
			    	// search opens at once.
			    	if(Intro.interstitialAd.isLoaded()){    // 구글 애드몹 인터스티셜
						Intro.interstitialAd.show();
						Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
						Handler mHandler = new Handler();
				        mHandler.postDelayed(new Runnable() { 
				            public void run() {  
				            	context.startActivity(i);
				            }
				        }, 4000);
					}else{
						context.startActivity(i);
					}
			    }else{ // 그 외 (광고 실행 X)
			    	context.startActivity(i);
			    }
				
			}});
        
        // Share text is "number title singer marker", e.g. song_no "123", title "T", singer "S"
        // with gubun "3" gives "123 T S [금영]".
        if(ListViewSongNew2.gubun.equals("3"))
        	song1 = this.arylst.get(position).song_no+" "+this.arylst.get(position).song_title+" "+this.arylst.get(position).singer+" [금영]";
        else 
        	song1 = this.arylst.get(position).song_no+" "+this.arylst.get(position).song_title+" "+this.arylst.get(position).singer+" [TJ]";
        // Captured as a final local because song1 is overwritten by later getView calls and by the
        // dialog's checkboxes; the row share button always sends this row's text.
        final String rowSong = song1;
        
        Button btn_share = (Button) convertView.findViewById(R.id.share_button);
        btn_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txtAll = rowSong;
				Intent msg = new Intent(Intent.ACTION_SEND);
			    msg.addCategory(Intent.CATEGORY_DEFAULT);
			    msg.putExtra(Intent.EXTRA_SUBJECT, "노래방 번호공유");
			    msg.putExtra(Intent.EXTRA_TEXT, txtAll);
			    msg.putExtra(Intent.EXTRA_TITLE, "노래방 번호공유");
			    msg.setType("text/plain");
			    context.startActivity(Intent.createChooser(msg,"노래방 번호공유"));
			}
        });
        
        if(!ListViewSongNew2.gubun.equals("3"))  list_gasa_button.setTextColor(context.getResources().getColorStateList(R.color.white));

        // The star's state is taken from the ListView's checked-item set for this position, and it
        // is set before this call attaches its listener.
        chkStar.setChecked(((ListView) parent).isItemChecked(position));
        chkStar.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only checking the star does work; unchecking leaves the songmaster table
				// unchanged, so a favorite is not removed from here.
				if(buttonView.getId() == R.id.btn_star){
					if(isChecked){
						Log.d("check","즐겨찾기체크..");
						
						mHelper = new WordDBHelper(context);
						db2 = mHelper.getReadableDatabase();

						int count = 0;
						// Checks sqlite_master for the table and creates it with the same columns
						// as WordDBHelper.onCreate when the count is 0.
						sql = "SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = 'songmaster'";

						cursor = db2.rawQuery(sql, null);
						Log.d("check","db유무-체크-1");
						
						if (cursor.moveToFirst()) { 
							count = cursor.getInt(0); 
							
							if(count == 0){ // 최초실행시
								db2 = mHelper.getWritableDatabase();
								sql2 = "CREATE TABLE songmaster ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )";
								db2.execSQL(sql2);
							}
						}
						cursor.close();
						
						String sql_chk = "SELECT count(*) FROM songmaster WHERE song_no = ? ";
						
						// The duplicate test matches song_no plus a singer containing the [금영]
						// or [TJ] marker that insertDB appends.
						if(ListViewSongNew2.gubun.equals("3")) sql_chk += " AND singer like '%금영%' ";
						else sql_chk += " AND singer like '%TJ%' ";
						
						Log.d("check","sql_chk: "+sql_chk);
						
						// song_no is passed as a bound argument, so quotes in it cannot change the
						// query.
						cursor = db2.rawQuery(sql_chk, new String[]{ String.valueOf(arylst.get(p).song_no) });
						
						if (cursor.moveToFirst()) {           
							Log.d("check","DB자료있는지건수: "+cursor.getInt(0));
							// A count of 0 means no favorite for this number and marker yet, so it
							// is inserted; otherwise the star is reset and a notice shows, and
							// that reset re-enters this listener with isChecked false, which does
							// nothing.
							if(cursor.getInt(0) == 0){
								
								// Only line breaks are converted here and other tags are kept; the
								// title's single quotes become backticks, and insertDB repeats
								// that replacement on both title and lyrics.
								gasaNew = arylst.get(p).gasa.replaceAll("<br>", "\n");
								gasaNew = gasaNew.replaceAll("<br/>", "\n");
								titleNew = arylst.get(p).song_title.replaceAll("'", "`");
								
					    		insertDB(arylst.get(p).song_no, titleNew, arylst.get(p).singer, gasaNew);		
					    		
								V.sToast(context, "즐겨찾기에 등록됐습니다");
							}else{
								buttonView.setChecked(false);
								V.sToast(context, "이미 등록된 자료입니다");
							}
						}
						// Cursor and database are closed after each check so that a new helper and
						// handle can be opened cleanly on the next tap.
						cursor.close();
						db2.close();
					}
				}
			}
        });
        
        // A new dialog with the dialog2 layout is built on every getView call and kept alive only
        // by the row-body listener below; it is shown only when the row body is tapped.
        final Dialog msgDialog;
		msgDialog = new Dialog(context);
		msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		msgDialog.setContentView(R.layout.dialog2);
		
		// Opens a store listing through a market URI; any exception, such as no app handling the
		// URI, shows a short toast instead.
		pop_image = (ImageView) msgDialog.findViewById(R.id.ad_image);
		pop_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Uri uri = Uri.parse("market://details?id=com.jjh.android.songtrot");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.setData(uri);
					context.startActivity(intent);
				} catch (Exception e) {
					Toast t = Toast.makeText(context, "이동실패 Play스토어에서 직접 업데이트 하셔야 합니다", Toast.LENGTH_SHORT);
            		t.show();
				}
			}
		});
        
        RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.show_list_cell_subtitle);
        rl.setOnClickListener(new OnClickListener() {
        	  @Override
        	  public void onClick(View v) {
        		  try{
        			  Log.d("check","SNS연동하기 ");
        			  
        			  msgDialog.show();
        			  
        			  TextView dialogTitle = (TextView) msgDialog.findViewById(R.id.dialogTitle);
        			  dialogTitle.setText("노래정보");
        			  Log.d("check","팝업_1 ");
        			  
        			  EditText text = (EditText)msgDialog.findViewById(R.id.editTxt);
        			  
        			  // The ad fields are rebound to this dialog's views, so the native-banner
        			  // callbacks requested below change this dialog's containers.
        			  adContainer = (LinearLayout) msgDialog.findViewById(R.id.chk_line_image);
	          		  mainContainer = (LinearLayout) msgDialog.findViewById(R.id.native_container);
	          		  
	          		Log.e("check", "Value.facebook_ad_chk : "+Value.facebook_ad_chk);
	          		  nativeAdLayout = (NativeAdLayout) msgDialog.findViewById(R.id.native_banner_ad_container);
	          		  
	          		  adView2 = (AdView) msgDialog.findViewById(R.id.mainLayout2);
		          		
   			      	int totalLine = 6;
   			      	// A value from 0 to 5 picks the placement: 0 and 4–5 (3 in 6) use ID2, and 1–3
   			      	// (3 in 6) use ID1.
   			      	int randomNum = (int) (Math.random()*totalLine);
   			      	Log.e("check", "ListViewSearchSong-randomNum: "+randomNum);
   			      	
   			      	if(randomNum < 1){  // 페북배너
    			  		getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID2);
   			      	}else if(randomNum < 4){
   			      		getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID1);
   			      	}else{
   			      		getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID2);
   			      	}
        			  
        			  TextView gasa = (TextView) msgDialog.findViewById(R.id.gasa);
        			  // The lyrics view receives the raw text with its markup; only the lyrics
        			  // alert further down strips the tags.
        			  gasa.setText(arylst.get(p).gasa);
        			  
        			  // song1, song2 and song3 are reset to their full values each time a row is
        			  // opened, so the previous row's checkbox choices do not carry over into the
        			  // text.
        			  if(ListViewSongNew2.gubun.equals("3"))
        				  song1 = arylst.get(p).song_no+" "+arylst.get(p).song_title+" "+arylst.get(p).singer+" [금영]";
        			  else song1 = arylst.get(p).song_no+" "+arylst.get(p).song_title+" "+arylst.get(p).singer+" [TJ]";
        			  
        			  song2 = arylst.get(p).song_title+"\n";
        			  song3 = arylst.get(p).singer;
        			  
        			  chkBox1 = (CheckBox)msgDialog.findViewById(R.id.checkbox1);
        			  
        			  if(ListViewSongNew2.gubun.equals("3"))
        				  chkBox1.setText(arylst.get(p).song_no+" "+arylst.get(p).song_title+" "+arylst.get(p).singer+" [금영]");
        			  else chkBox1.setText(arylst.get(p).song_no+" "+arylst.get(p).song_title+" "+arylst.get(p).singer+" [TJ]");
                	  
                      // Checking rebuilds song1 from the row, and unchecking sets it to "", which
                      // makes message, copy and share send empty text.
                      chkBox1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    	  @Override
                    	  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    		  if(buttonView.getId() == R.id.checkbox1){
                      		   		if(isChecked){
                      		   			if(ListViewSongNew2.gubun.equals("3"))
                      		   				song1 = arylst.get(p).song_no+" "+arylst.get(p).song_title+" "+arylst.get(p).singer+" [금영]";
                      		   			else song1 = arylst.get(p).song_no+" "+arylst.get(p).song_title+" "+arylst.get(p).singer+" [TJ]";
                      		   		}else{
                      		   			song1 = "";
                      		   		}
                    		  }
                    	  }
                      });
                      
                      chkBox2 = (CheckBox)msgDialog.findViewById(R.id.checkbox2);
                      chkBox2.setText(arylst.get(p).song_title);
                      
                      // song2 and song3 follow their checkboxes the same way, but the message,
                      // copy and share actions below read only song1.
                      chkBox2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    	  @Override
                    	  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    	   if(buttonView.getId() == R.id.checkbox2){
                      		   if(isChecked){
                      			song2 = arylst.get(p).song_title+"\n";
                      		   }else{
                      			song2 = "";
                      		   }
                    		   }
                    	  }
                      });
                      
                      chkBox3 = (CheckBox)msgDialog.findViewById(R.id.checkbox3);
                      chkBox3.setText(arylst.get(p).singer);
                      
                      chkBox3.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    	  @Override
                    	  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    	   if(buttonView.getId() == R.id.checkbox3){
                      		   if(isChecked){
                      			song3 = arylst.get(p).singer;
                      		   }else{
                      			song3 = "";
                      		   }
                    		   }
                    	  }
                      });
                      
                      Button kakao = (Button) msgDialog.findViewById(R.id.kakao);
                      
                      Log.d("check","팝업_3 ");
                      kakao.setOnClickListener(new OnClickListener() {
            			@Override
            			public void onClick(View v) {
            				//AlertDialog 
            				new AlertDialog.Builder(context)
            				.setIcon(R.drawable.title_small)
            				.setTitle("알림")
            				.setMessage("이노래를 카톡친구에게 보내시겠습니까?") // 메세지 설정
            				.setPositiveButton("확인", new DialogInterface.OnClickListener(){
            				    @Override
            				    public void onClick(DialogInterface dialog, int whichButton) {
            				    	// song1 is read when the confirm button is pressed, so it
            				    	// reflects the checkbox state at that moment.
            				    	txtAll = song1;
            				    	String strMessage = txtAll;
            				    	String strURL = "http://link.kakao.com";
            				    	String strAppId = ListViewSongNew2.strAppId;
            				    	String strAppVer = ListViewSongNew2.strAppVer;
            				    	String strAppName = context.getString(R.string.app_name);
            				    
            				    	ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();
            				    	// Hashtable does not accept null keys or values; all four
            				    	// entries here are literals.
            				    	Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
            				    	metaInfoAndroid.put("os", "android");
            				    	metaInfoAndroid.put("devicetype", "phone");
            				    	metaInfoAndroid.put("installurl", "market://details?id=com.jalsavio.android.searchsong");
            				    	metaInfoAndroid.put("executeurl", "kakaoLinkTest://startActivity");
            				    
            				    	metaInfoArray.add(metaInfoAndroid);
            				    
            				    	// If the kakaoLink helper held by ListViewSongNew2 reports no
            				    	// app to receive the intent, only a notice shows; otherwise
            				    	// the message is sent with UTF-8 encoding and the metadata
            				    	// list, and the context is cast to Activity.
            				    	if(!ListViewSongNew2.kakaoLink.isAvailableIntent()) {
            				    		V.sToast(context, "카카오톡이 설치되지 않았습니다");
            				    	}else{
            				    		ListViewSongNew2.kakaoLink.openKakaoAppLink((Activity)context, strURL, strMessage, strAppId, strAppVer, strAppName, "UTF-8", metaInfoArray);
            				    	}
            				   }
            				})
            				.setNegativeButton("취소", new DialogInterface.OnClickListener() { // 버튼의 이름, 버튼 이벤트 처리
            				    @Override
            				    public void onClick(DialogInterface dialog, int whichButton) {
            				    } })
            				.setCancelable(false) // 백버튼으로 팝업창이 닫히지 않도록 한다. 디폴트 true
            				.show(); // 팝업창 보여줌.
            			}
            		});
                      
                      Log.d("check","팝업_4 ");
		            	   Button copy = (Button) msgDialog.findViewById(R.id.copy);
		            	   copy.setOnClickListener(new OnClickListener() {
                    			@Override
                    			public void onClick(View v) {
                    				txtAll = song1;
                 				   
                 				   Log.d("check","txtAll: "+txtAll);
                 				   // Copies song1 through the clipboard held by ListViewSongNew2.
                 				   ListViewSongNew2.clipboard.setText(txtAll);
                    				
                    				V.sToast(context, "클립보드에 복사되었습니다");
                    			}
		            	   });
		            	   
		            	  Log.d("check","팝업_5 ");
   					   Button btn_share = (Button) msgDialog.findViewById(R.id.share);
   					   btn_share.setOnClickListener(new OnClickListener() {
 							@Override
 							public void onClick(View v) {
 								txtAll = song1;
 								Intent msg = new Intent(Intent.ACTION_SEND);
 							    msg.addCategory(Intent.CATEGORY_DEFAULT);
 							    msg.putExtra(Intent.EXTRA_SUBJECT, "주소공유하기");
 							    msg.putExtra(Intent.EXTRA_TEXT, txtAll);
 							    msg.putExtra(Intent.EXTRA_TITLE, "주소공유하기");
 							    msg.setType("text/plain");
 							    context.startActivity(Intent.createChooser(msg,"주소공유하기"));
 							}
   					   });

   					   Button btn_record = (Button) msgDialog.findViewById(R.id.record);
   					   btn_record.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// When V.getPackageList reports the karaoke package, the app is
								// launched in a new task; otherwise a yes/no alert offers its
								// store listing, and "no" simply closes it.
								if(V.getPackageList(context, "com.jalsavio.android.songtraining")){
									Toast.makeText(context, "노래방 가라오케앱을 실행합니다", Toast.LENGTH_LONG).show();
									Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.jalsavio.android.songtraining");
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(intent);
								}else{
									AlertDialog.Builder builder = new AlertDialog.Builder(context);
									builder.setTitle("알림");
									builder.setMessage("노래방 가라오케앱이 없습니다. \n설치 하시겠습니까?");
									 
									builder.setPositiveButton("예",
									new DialogInterface.OnClickListener()
									{
									
									public void onClick(DialogInterface dialog, int which)
									{
										String url = "market://details?id=com.jalsavio.android.songtraining";
										Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
										context.startActivity(i);
									}
									});
									 
									builder.setNegativeButton("아니오",
									 new DialogInterface.OnClickListener()
									{
									
									public void onClick(DialogInterface dialog, int which)
									{
										return;
									}
									});
									builder.show();
								}
							}
  					   });
  					   
  					   Button button_gasa = (Button) msgDialog.findViewById(R.id.button_gasa);
  					   
  					   if(ListViewSongNew2.gubun.equals("3"))
  				        	button_gasa.setVisibility(Button.VISIBLE);
  				        else
  				        	button_gasa.setVisibility(Button.GONE);
  					   
  					   // Lyrics are prepared once, when the dialog opens, with the same
  					   // break-then-strip order as the row button; the click handler reads gasaNew
  					   // later, so another write to it in between changes what is shown.
  					   gasaNew = arylst.get(p).gasa.replaceAll("<br>", "\n");
  					   gasaNew = gasaNew.replaceAll("<br/>", "\n");
  			    		gasaNew = gasaNew.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
  			    		
  			    		Log.d("check","팝업_6 ");
  					   button_gasa.setOnClickListener(new OnClickListener() {
  							@Override
  							public void onClick(View v) {
  								
  				    			//AlertDialog 
  								new AlertDialog.Builder(context)
  								.setIcon(R.drawable.title_small)
  								.setTitle(arylst.get(p).song_title)
  								.setMessage(gasaNew) // 메세지 설정
  								.setPositiveButton("확인", new DialogInterface.OnClickListener(){
  								    @Override
  								    public void onClick(DialogInterface dialog, int whichButton) {
  								    }
  								})
  								.setCancelable(false) // 백버튼으로 팝업창이 닫히지 않도록 한다. 디폴트 true
  								.show(); // 팝업창 보여줌.
  							}
  					   });
  					   
  					   Log.d("check","팝업_7 ");
  					   
  					   String singer2 = arylst.get(p).singer.replace("[금영]", "");
	  						singer2 = singer2.replace("[TJ]", "");
  							Log.d("check", "singer2:"+singer2);
  						
  						// str1 ("singer-title", both encoded) serves the video and music searches,
  						// and str2 (title only) is used just for the Daum query.
  						final String str1 = getURLEncode(singer2)+"-"+getURLEncode(arylst.get(p).song_title);  // 검색용: 가수-제목
  						final String str2 = getURLEncode(arylst.get(p).song_title);  // 다음검색용
  						
					    Button youtube = (Button) msgDialog.findViewById(R.id.youtube);
					    youtube.setOnClickListener(new OnClickListener(){
					    	@Override
					    	public void onClick(View v) {
					    		Intent i = new Intent(Intent.ACTION_VIEW);
					    		i.setData(Uri.parse("http://www.youtube.com/results?search_query="+str1));
					    		
					    		// 절반은 광고 실행, 절반은 광고 실행 X
					    		int totalLine = 4;
					    	   	// Values 0 to 3 here; unlike the row button, there is no Google
					    	   	// interstitial branch, so 2–3 open directly.
					    	   	int randomNum = (int) (Math.random()*totalLine);
					    	      Log.e("check", "randomNum: "+randomNum);
					    	      
					    	      if(randomNum < 2){
					    	      	if(MainActivity.interstitialAdF.isAdLoaded()){    // 페이스북 인터스티셜
					    	  	        MainActivity.interstitialAdF.show();
					    				Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
					    				Handler mHandler = new Handler();
					    		        mHandler.postDelayed(new Runnable() { 
					    		        	public void run() {  
					    		        		context.startActivity(i);
					    		        	}
					    		        }, 4000);
					    			}else if(V.interstitialAdF2.isAdLoaded()){
					    				V.interstitialAdF2.show();
					    				Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
					    				Handler mHandler = new Handler();
					    		        mHandler.postDelayed(new Runnable() { 
					    		        	public void run() {  
					    		        		context.startActivity(i);
					    		        	}
					    		        }, 4000);
					    			}else{
					    				context.startActivity(i);
					    			}
					    	      }else{ // 그 외 (광고 실행 X)
					    	    	  context.startActivity(i);
					    	        }
					    	}});
					    
					    Button melon = (Button) msgDialog.findViewById(R.id.melon);
					    melon.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								// The Melon and Bugs searches load inside WebViewActivity through
								// its "url" extra, while the Daum and Naver searches are handed to
								// any app that handles ACTION_VIEW.
								Intent intent = new Intent(context, WebViewActivity.class);
								intent.putExtra("url", "http://m.melon.com/cds/search/mobile2/searchtotalmain_list.htm?tabMenu=song&sort=weight&w=&s=&q="+str1+"&q_h=");
								context.startActivity(intent);
							}});
					    
					    Button bugs = (Button) msgDialog.findViewById(R.id.bugs);
					    bugs.setOnClickListener(new OnClickListener(){
					    	@Override
					    	public void onClick(View v) {
					    		Intent intent = new Intent(context, WebViewActivity.class);
					    		intent.putExtra("url", "http://m.bugs.co.kr/search/track?q="+str1);
		  					    
		  					    context.startActivity(intent);
					    	}});
					    
					    Button daum = (Button) msgDialog.findViewById(R.id.daum);
					    daum.setOnClickListener(new OnClickListener(){
					    	@Override
					    	public void onClick(View v) {
					    		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.music.daum.net/search/list?query="+str2+"&type=song"));
					    		context.startActivity(intent);
					    	}});
					    
					    Button naver = (Button) msgDialog.findViewById(R.id.naver);
					    naver.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.music.naver.com/search/search.nhn?query="+str1+"&queryForce=false&target=track"));
		  					    
		  					    context.startActivity(intent);
							}});
					    
        		  }
				  catch(ActivityNotFoundException e){
					  // These catches cover only the dialog setup in this method; the click
					  // handlers attached above run later, outside this try.
					  e.printStackTrace();
				  }
				  catch(Exception e){
					  Log.e("check", "에러: "+e);
				  }
        	  }
        });
        return convertView;
    }
    
    /**
     * Shows a web dialog with lyrics text from V.DomParserGasa, using a URL built from the row's
     * song_no; the text is set in a TextView and also wrapped in an HTML shell for the WebView,
     * with a close button that dismisses the dialog.
     */
    private void popupGasa(int p) {

		final Dialog webDialog;
		webDialog = new Dialog(context);
		webDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		webDialog.setContentView(R.layout.dialog_web);
		webDialog.show();
		
		gasaNew = V.DomParserGasa("http://m.keumyoung.kr/popup/Lyrics.asp?songseq="+arylst.get(p).song_no);
		gasaNew = gasaNew.replaceAll("/&amp;#([0-9]+);/", "&#$1;");
		
		Log.e("check", "gasaNew: "+gasaNew);
		TextView title = (TextView) webDialog.findViewById(R.id.dialogTitle);
		title.setText(arylst.get(p).song_title + " ["+arylst.get(p).singer+"]");
		
		TextView gasa = (TextView) webDialog.findViewById(R.id.gasa);
		gasa.setText(gasaNew);
		
		Button close = (Button) webDialog.findViewById(R.id.save);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				webDialog.dismiss();
			}
		});
		
		WebView mWeb = (WebView) webDialog.findViewById(R.id.web);
		     
		String html_head = "<html><head>";
		html_head += "<meta charset='utf-8'>"; // 인코딩 설정
		
		html_head += "<link rel='stylesheet' href='http://m.keumyoung.kr/styles/popup.css' media='screen' />\n";
		html_head += "</head>";
		html_head += "<body scrolling='yes'>";
		html_head += "<div class='popup2'>";
		html_head += "<div class='lyrice_text'  style='position:relative; vertical-align: text-top; OVERFLOW-Y:Auto; color: #ff4500; font-size:1.5em; '>";
		
		String html_end = "</div>";
		html_end += "</div></body></html>";
		     
		// With a null base URL, the stylesheet link must be absolute to load; the last argument is
		// the URL that history records for this page.
		mWeb.loadDataWithBaseURL(null, html_head+gasaNew+html_end, "text/html", "utf-8", "about:blank");
	}
    
    /**
     * Shows the Google banner in the current dialog, hides the other three ad areas and loads an
     * ad request that lists test devices; if the load fails, every ad area is hidden so no blank
     * slot stays visible.
     */
    private void getGoogleBanner2(){
		Log.e("check","여기-1");
		adView2.setVisibility(View.VISIBLE);
		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.GONE);
		nativeAdLayout.setVisibility(View.GONE);  // 페이스북 네이티브 광고 부분
		
		 // 구글 애드몹 배너부분
	      AdRequest adRequest2 = new AdRequest.Builder()
	      .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	      .addTestDevice("TEST_DEVICE_ID2")
	      .build();	          	      
	      
	      adView2.loadAd(adRequest2);
	      
	      adView2.setAdListener(new AdListener() {
	          @Override
	          public void onAdFailedToLoad(int errorCode) {
	        	  
	        	adView2.setVisibility(View.GONE);
	    		mainContainer.setVisibility(View.GONE);
	    		adContainer.setVisibility(View.GONE);
	    		nativeAdLayout.setVisibility(View.GONE);  // 페이스북 네이티브 광고 부분
	            
	          // The flag only moves from "N" to "Y"; later failures leave it at "Y".
	          if ( requestGoogle.equals("N")){
	        	  requestGoogle = "Y";
	          }
	          }
	        });
	}
    
    private void loadAdmobNative2() {  // 애드몹 네이티브 출력
    	Log.e("check", "애드몹 팝업네이티브~~");
    	
    	AdRequest adRequest2 = new AdRequest.Builder()
   	     .build();
    	
    	// The native express view is built with a fixed 300x100 size and a unit id, and then
    	// loaded; admobNative holds the view.
    	admobNative = new NativeExpressAdView(context);
    	admobNative.setAdSize(new AdSize(300, 100));
    	admobNative.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
        admobNative.loadAd(adRequest2);
        Log.e("check", "애드몹 팝업네이티브~~2");
	}
    
  // 페이스북 네이티브 배너 광고 ==========================================================
  	private void getPopNativeAD(String receiveID){
  		// Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(context, receiveID);

  		// Each call replaces nativeBannerAd with a new ad for the given placement id; the
  		// listener's onAdLoaded compares the ad it receives against this field and ignores older
  		// ads.
  		nativeBannerAd.setAdListener(new NativeAdListener() { // 네이티브 광고 액션부분

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("check", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("check", "Native ad failed to load: " + adError.getErrorMessage());
                // On failure every ad area is hidden, so the dialog shows no empty ad space.
                mainContainer.setVisibility(View.GONE);
              	adContainer.setVisibility(View.GONE);
           		adView2.setVisibility(View.GONE);
           		nativeAdLayout.setVisibility(View.GONE);  // 페이스북 네이티브 광고 부분
            }
            
            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.e("check", "Native ad is loaded and ready to be displayed!");
                // Race condition, load() called again before last ad was displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Only the native-banner area stays visible; the other three are hidden before the
                // ad is inflated into it.
                mainContainer.setVisibility(View.GONE);
             	adContainer.setVisibility(View.GONE);
          		adView2.setVisibility(View.GONE);
          		nativeAdLayout.setVisibility(View.VISIBLE);  // 페이스북 네이티브 광고 부분
                
                // Inflate Native Banner Ad into Container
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
  	 * Unregisters the ad's previous views, inflates the banner layout into nativeAdLayout, adds
  	 * the AdChoices view, fills in the ad's text fields and registers the views for clicks.
  	 */
  	private void inflateAd(NativeBannerAd nativeBannerAd) { // 레이아웃 적용부분

        // Unregister last ad
        nativeBannerAd.unregisterView();
        Log.e("check", "inflateAd 왔음!!!");
        
        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view.
        adViewNatvie = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout , false);
        // Old children are cleared before adding, so repeated loads replace the banner instead of
        // stacking copies.
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adViewNatvie);
        
        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = (RelativeLayout) adViewNatvie.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = (TextView) adViewNatvie.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) adViewNatvie.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) adViewNatvie.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = (AdIconView) adViewNatvie.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) adViewNatvie.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the banner layout does not shift
        // when there is no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and call-to-action button are clickable; the icon view is passed
        // separately to registerViewForInteraction.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(adViewNatvie, nativeAdIconView, clickableViews);
    }
    
    /**
     * Inserts one favorite row: it creates the table if sqlite_master lacks it, reopens the
     * database for writing, replaces single quotes with backticks in title and lyrics, appends the
     * gubun marker to the singer, and stamps create_date using the pattern yyyy.MM.dd HH:mm:ss on
     * a 24-hour clock.
     */
    public void insertDB(String song_no, String song_title, String singer, String gasa){
    	WordDBHelper mHelper = new WordDBHelper(context);
    	Log.d("check","DB-1");
    	SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat ( "yyyy.MM.dd HH:mm:ss", Locale.KOREA );
    	Log.d("check","DB-2");
    	Date currentTime = new Date();
    	Log.d("check","DB-3");
    	String mTime = mSimpleDateFormat.format(currentTime);
    	
    	Log.d("check","DB-4");
    	SQLiteDatabase db2 = mHelper.getReadableDatabase();
    	
    	Log.d("check","DB-44");
    	sql = "SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = 'songmaster'";
        
    	Log.d("check","DB-5");
    	Cursor cursor = db2.rawQuery(sql, null);
    	
    	Log.d("check","DB-55");
    	// The table check runs on a readable handle, which is closed and replaced with a writable
    	// handle before the insert.
    	if (cursor.moveToFirst()) { 
			Log.d("check","count: "+cursor.getInt(0));
			if(cursor.getInt(0) == 0){ // 최초실행시
				db2 = mHelper.getWritableDatabase();
				sql2 = "CREATE TABLE songmaster ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )";
				db2.execSQL(sql2);
			}
			cursor.close();
			db2.close();
    	}
    	
    	Log.d("check","DB-6");
        db2 = mHelper.getWritableDatabase();
        String song_title2 = song_title.replaceAll("'", "`");
        String gasa2 = gasa.replaceAll("'", "`");
        
        // The marker is appended with no space, so singer "S" is stored as "S[금영]" or "S[TJ]",
        // which the star listener's LIKE patterns match.
        if(ListViewSongNew2.gubun.equals("3"))
        	singer = singer+"[금영]";
        else singer = singer+"[TJ]";
        
        // A null first value lets AUTOINCREMENT assign id; the five bound values must follow the
        // table's column order: song_no, song_title, singer, gasa, create_date.
        String insertSql = "INSERT INTO "+DB_TABLE+" VALUES ( null, ?, ?, ?, ?, ? )";
        Log.d("check", "insertSQl: "+insertSql);
        db2.execSQL(insertSql, new Object[]{ String.valueOf(song_no), song_title2, singer, gasa2, mTime });
        
        Log.d("check","DB-7");
        db2.close();
    }
    
/**
 * Deletes every row with this song_no, whatever marker its singer carries, using the shared
 * mHelper and db2 fields and closing the handle afterwards.
 */
public void deleteDB(String song_no){
    	
    	mHelper = new WordDBHelper(context);
        
        Log.d("check","DB-del6");
        db2 = mHelper.getWritableDatabase();
        String deleteSQl = "DELETE FROM "+DB_TABLE+" WHERE song_no = ? ";
        Log.d("check", "deleteSQl: "+deleteSQl);
        db2.execSQL(deleteSQl, new Object[]{ String.valueOf(song_no) });
        
        Log.d("check","DB-del7");
        db2.close();
    }
    
    // 데이터 생성 및 처리 (オープンヘルパ)===============================================================================    
    class WordDBHelper extends SQLiteOpenHelper {
        
    	/**
    	 * Opens song.db at DB_VERSION; as an inner class, each helper keeps a reference to this
    	 * adapter.
    	 */
    	public WordDBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }
        
        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.d("check", "테이블생성문왔음.");
            
            db.execSQL("CREATE TABLE " + DB_TABLE
                    + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )");
        }
        
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.d("check", "테이블DROP문왔음.");
            // An upgrade drops the table before recreating it, so all stored favorites are lost.
            db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
            
            onCreate(db);
        }
    }
    
    // 메소드 영역 =====================================================================
    private String getURLEncode(String key){
		String data = null;
		try {
			// Form-encodes with UTF-8, so spaces become "+" and non-ASCII text becomes
			// percent-escaped bytes; since UTF-8 support is required on every Java platform, the
			// null return after the catch does not happen in practice.
			data = URLEncoder.encode(key, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return data;
	}
}
