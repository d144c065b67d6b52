/*
 * Binds song rows for a list and wires everything a row offers: a video search that may first show
 * an interstitial ad, a share intent, a star checkbox that saves the song to a local SQLite table,
 * and a tap that opens a per-row dialog with copy, share, message-link and music-search buttons
 * plus a native banner ad. getView builds each row's listeners over the captured position, and the
 * listeners read that row's ListItem5 from arylst when they run. The dialog buttons, the ad
 * callbacks and the database code share adapter-wide fields such as song1, txtAll, the ad
 * containers, db2 and cursor, so whichever row last wrote them decides what the next action uses.
 * The star listener and insertDB both create the songmaster table when sqlite_master lacks it, and
 * WordDBHelper creates it on first open.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ListAdapter5 extends BaseAdapter
{
	private CheckBox chkBox1;
	private CheckBox chkBox2;
	private CheckBox chkBox3;
	private CheckBox chkBox4;
	/**
	 * Text handed to the clipboard, share intent or message link; every sender copies song1 into
	 * it just before use, so it carries nothing between actions.
	 */
	private String txtAll;
	
	/**
	 * Message pieces for the dialog. Opening a row's dialog sets song1 to "number title singer
	 * [TJ]", song2 to the lyrics and song3 to the singer, and the checkboxes then swap each
	 * between its text and an empty string. They belong to the adapter, not to a row, so opening
	 * another row's dialog or tapping another row's share button overwrites them.
	 */
	private String song1="";
	private String song2="";
	private String song3="";
	private String song4="";
	
	/**
	 * Static, so every adapter instance shares one slot; each bind replaces it with a new NativeAd
	 * built from a fixed placement string.
	 */
	public static NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    /**
     * Holds the newest banner request from getPopNativeAD; onAdLoaded compares against it to drop
     * loads that a later request has replaced.
     */
    private NativeBannerAd nativeBannerAd;
    private LinearLayout adViewNatvie;
	
	/**
	 * The star listener and deleteDB keep their helper, handle, cursor and SQL text in these
	 * fields; insertDB declares a local helper, handle and cursor of the same names and only
	 * writes sql and sql2 here.
	 */
	String sql ="";
    String sql2="";
    Cursor cursor;
	SQLiteDatabase db2;
	WordDBHelper mHelper;
	/**
	 * Schema identity for WordDBHelper; raising DB_VERSION makes onUpgrade run, which drops every
	 * saved row.
	 */
	private static final String DB_NAME="song.db";  // 디비명
	private static final String DB_TABLE="songmaster";  // 테이블명
	private static final int DB_VERSION=1;
	
	private CompoundButton.OnCheckedChangeListener mStarCheckedChanceChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		}
	};
	
	Context context;
	ArrayList<ListItem5> arylst;
	/**
	 * Row layout resource; it must contain every id getView looks up (list_icon, subtext1,
	 * btn_star, gasa_button, youtube_button, share_button, show_list_cell_subtitle), or a lookup
	 * returns null and the setter after it throws.
	 */
	int layout;  
	LayoutInflater Inflater;
	/**
	 * mainContainer and adContainer are pointed at the views of the dialog opened last;
	 * getPopNativeAD and its callbacks toggle whichever dialog that is.
	 */
	LinearLayout mainContainer;
    LinearLayout nativeContainer;
    LinearLayout adContainer;
	/**
	 * Overwritten on every bind, so it refers only to the most recently bound row; the star
	 * listener works on its buttonView argument instead.
	 */
	private CheckBox chkStar;
	/**
	 * Keeps the caller's list reference, so later changes to pAry appear after
	 * notifyDataSetChanged; getCount and getView index into it directly.
	 */
	public ListAdapter5(Context c,int pLayout,ArrayList<ListItem5> pAry)
	{
		context=c;
		layout=pLayout;
		arylst=pAry;
		// The message-link button later casts this same context to Activity, so the adapter needs
		// an Activity context, not only one that can inflate.
		Inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount()
	{
		return arylst.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return arylst.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		// Uses the position as the id, so ids shift whenever the list changes order; hasStableIds
		// is not overridden and keeps BaseAdapter's default of false.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent)
	{
		final int p=position;
		View itemView;
		
		// Reuses a recycled row when the list offers one, which is why every text, visibility and
		// listener below is set again instead of only on first inflation.
		if(convertView == null)
			itemView=Inflater.inflate(layout, parent,false);
		else
			itemView=convertView;
		
		//ImageView
        ImageView imgicon=(ImageView)itemView.findViewById(R.id.list_icon);
        imgicon.setImageResource(R.drawable.button_tj2);
        
        //song_no
        TextView songNo=(TextView)itemView.findViewById(R.id.subtext1);
        songNo.setText(arylst.get(position).song_no);
        
        //song_title
        TextView song_title=(TextView)itemView.findViewById(R.id.show_list_cell_subtitle_text1);
        song_title.setText(arylst.get(position).song_title);
        
        //singer
        TextView singer=(TextView)itemView.findViewById(R.id.show_list_cell_subtitle_text2);
        singer.setText(arylst.get(position).singer);
        
        // 좋아요 별 체크상자에 따른 동작 
        chkStar = (CheckBox) itemView.findViewById(R.id.btn_star);
        Log.d("check", "getView-2");
        
        Button gasa_button=(Button)itemView.findViewById(R.id.gasa_button);
    	gasa_button.setVisibility(View.GONE);
    	String singer2 = arylst.get(position).singer.replace("[금영]", "");
    	singer2= singer2.replace("[TJ]", "");
    	Log.d("check", "singer2:"+singer2);
    	// Example: singer "[TJ]Some Band" and title "Song" give singer2 "Some Band", and
    	// URLEncoder turns spaces into "+", so str1 is "Some+Band-Song".
    	String str1 =getURLEncode(singer2)+"-"+getURLEncode(arylst.get(position).song_title);
        Button youtube_button=(Button)itemView.findViewById(R.id.youtube_button);
        youtube_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Rebuilds the same search text when the button is clicked, from arylst and the
				// position this bind captured.
				String singer2 = arylst.get(position).singer.replace("[금영]", "");
		    	singer2= singer2.replace("[TJ]", "");
	        	String str1 =getURLEncode(singer2)+"-"+getURLEncode(arylst.get(position).song_title);
				Intent i = new Intent(Intent.ACTION_VIEW);
		    	i.setData(Uri.parse("http://www.youtube.com/results?search_query="+str1));
		    	
		    	
				// Picks 0 to 5 with equal odds: 0 or 1 (two in six) tries the first interstitial
				// and then the second, 2 to 4 (three in six) tries the Intro interstitial, and 5
				// opens the search at once. Example: Math.random() of 0.5 gives (int)3.0 = 3, the
				// middle branch.
				int totalLine = 6;
				int randomNum = (int)(Math.random()*totalLine);
				Log.e("check", "randomNum: "+randomNum);
				if(randomNum<2){
					if (MainActivity.interstitialAdF.isAdLoaded()) {
						MainActivity.interstitialAdF.show();
						Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
					
						// When an ad is shown, the search Intent i, captured by the Runnable,
						// starts 4000 ms later on this thread's looper, behind the ad.
						Handler mHandler = new Handler();
				            mHandler.postDelayed(new Runnable() {
				                @Override
				                public void run() {
				                	context.startActivity(i);
				                }
				            }, 4000); 		
					}
					else if (V.interstitialAdF2.isAdLoaded()) {
						V.interstitialAdF2.show();
						Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
					
						Handler mHandler = new Handler();
				            mHandler.postDelayed(new Runnable() {
				                @Override
				                public void run() {
				                	context.startActivity(i);
				                }
				            }, 4000); 		
					}
					else{
						// With no interstitial reporting loaded, the search opens immediately, so
						// a tap waits only when an ad is actually on screen.
						context.startActivity(i);
					}
				}
				else if(randomNum<5){
					if (Intro.interstitialAd.isLoaded()) {
						Intro.interstitialAd.show();
						Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
						
						Handler mHandler = new Handler();
				            mHandler.postDelayed(new Runnable() {
				                @Override
				                public void run() {
				                	context.startActivity(i);
				                }
				            }, 4000);
					}
					else{
						context.startActivity(i);
					}
				}
				else{
					context.startActivity(i);
				}	    	
			}
		});
        
        Button btn_share=(Button)itemView.findViewById(R.id.share_button);
	    btn_share.setOnClickListener(new View.OnClickListener() {
			
			@Override public void onClick(View v) {
				// Builds "number title singer [TJ]" and also overwrites the shared song1, which
				// the dialog's copy, share and message-link buttons read next.
				song1 = arylst.get(position).song_no+" "+arylst.get(position).song_title +" "+arylst.get(position).singer+" [TJ]";
				txtAll=song1;
			
				Intent msg = new Intent(Intent.ACTION_SEND);
				msg.addCategory(Intent.CATEGORY_DEFAULT);
				msg.putExtra(Intent.EXTRA_SUBJECT, "노래방 번호공유");
				msg.putExtra(Intent.EXTRA_TEXT, txtAll);
				msg.putExtra(Intent.EXTRA_TITLE, "노래방 번호공유");
				msg.setType("text/plain");
				// createChooser makes the system offer an app picker each time rather than using a
				// remembered default.
				context.startActivity(Intent.createChooser(msg, "노래방 번호공유"));
			}
				
		});
	    
	    // A new dialog, its containers and a new static NativeAd are created on every bind. A tap
	    // points the adContainer and nativeAdLayout fields at this row's msgDialog again before
	    // getPopNativeAD works on them.
	    final Dialog msgDialog=new Dialog(context);
		   // requestWindowFeature has to run before setContentView; the platform rejects a feature
		   // request once content has been added.
		   msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		   msgDialog.setContentView(R.layout.dialog2);
		   adContainer = (LinearLayout) msgDialog.findViewById(R.id.chk_line_image);
		   nativeAd = new NativeAd(context, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
		   nativeAdLayout = (NativeAdLayout) msgDialog.findViewById(R.id.native_banner_ad_container);
		
		 // Restores the star from the ListView's checked-item state; the cast requires this
		 // adapter to sit in a ListView, or getView throws ClassCastException.
		 chkStar.setChecked(((ListView)parent).isItemChecked(position));
		chkStar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { 
			   @Override 		  
			   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				   

				   	Log.d("check", "isChecked: "+isChecked);
				   
				   // Only checking does anything; unchecking, including the setChecked(false)
				   // further down, passes straight through.
				   if(buttonView.getId() == R.id.btn_star && isChecked){ 
					 
						 Log.d("check", "즐겨찾기체크..");
						 mHelper = new WordDBHelper(context);
						 db2 = mHelper.getReadableDatabase();
						 // Counts sqlite_master entries named songmaster, so the result is 0 or 1;
						 // on 0 the table is created through a writable handle before the lookup
						 // below.
						 sql = "SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = 'songmaster'";
				         cursor = db2.rawQuery(sql, null);
				         Log.d("check", "db유무-체크-1");
				         
				         if ( cursor.moveToFirst()) {
				 	        if(cursor.getInt(0)==0){
				 	        	db2 = mHelper.getWritableDatabase();
				 	        	sql2="CREATE TABLE songmaster ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )";
				 	    		db2.execSQL(sql2);
				 	        }
				         }
					     
						// DB데이터 유무 체크하기    
				 		cursor.close();
				 		// Looks for a saved row with this number whose singer contains TJ;
				 		// insertDB appends "[TJ]" to every singer it stores, so rows it saved
				 		// always match. Example: a song saved with singer "X" is stored as
				 		// "X[TJ]", the count is 1 and the star is cleared again.
				 		String sql_chk="SELECT count(*) FROM songmaster WHERE song_no = ? ";
						sql_chk += " AND singer like '%TJ%' ";
						Log.d("check", "sql_chk: "+sql_chk);
				 		cursor = db2.rawQuery(sql_chk, new String[] { String.valueOf(arylst.get(position).song_no) });
						if(cursor.moveToFirst()){
							Log.d("check", "DB자료있는지건수: "+cursor.getInt(0));
							if(cursor.getInt(0)==0){    			
								// insertDB opens and closes its own helper and handle, so db2 here
								// is still the listener's handle and is closed just after.
								insertDB(arylst.get(position).song_no,arylst.get(position).song_title,arylst.get(position).singer,arylst.get(position).gasa);
								V.sToast(context, "즐겨찾기에 등록됐습니다");
							}
							else{
								// Clearing the box re-enters this listener with isChecked false,
								// which the guard above ignores, so the call does not recurse.
								buttonView.setChecked(false);
								V.sToast(context, "이미 등록된 자료입니다");
							}
						}
						cursor.close();
						db2.close();
				   }
			   
			
			   }		  
		});

	    RelativeLayout rl=(RelativeLayout)itemView.findViewById(R.id.show_list_cell_subtitle);
		rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The try covers only the dialog's setup; the buttons' own clicks run later,
				// outside it, so failures in their startActivity calls are not caught here.
				try {
					Log.d("check", "SNS연동하기 ");
				   // Shows this row's dialog built at bind time; it is the same Dialog on every
				   // tap until the row is bound again, so each setOnClickListener below replaces
				   // the earlier listener.
				   msgDialog.show();	  //다이얼로그 띄우기   
				  
				   TextView dialogTitle = (TextView)msgDialog.findViewById(R.id.dialogTitle);
				   dialogTitle.setText("노래정보");
				   
				   
				   Log.d("check", "팝업_1 ");
				   
					
                  EditText text=(EditText)msgDialog.findViewById(R.id.editTxt);
                   
                   //fb native ad 
					int totalLine = 2;
                   int randomNum = (int)(Math.random()*totalLine);
                   Log.e("check", "ListViewSearchSong-randomNum: "+randomNum);
            		
                   // mainContainer is assigned only here, so getPopNativeAD, which reads it, must
                   // run after these three assignments.
                   mainContainer = (LinearLayout) msgDialog.findViewById(R.id.native_container);
                   adContainer = (LinearLayout) msgDialog.findViewById(R.id.chk_line_image);
                   nativeAdLayout = (NativeAdLayout) msgDialog.findViewById(R.id.native_banner_ad_container);
                   Log.e("check", "Value.facebook_ad_chk : "+Value.facebook_ad_chk);
                   getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID1);
                   
                   TextView gasa =(TextView)msgDialog.findViewById(R.id.gasa);
                   gasa.setVisibility(View.GONE);
                   
                   // Resets the message pieces for this row each time the dialog opens; the
                   // checkboxes below change them only when a box is toggled.
                   song1 = arylst.get(position).song_no+" "+arylst.get(position).song_title +" "+arylst.get(position).singer+" [TJ]";
                   song2 = arylst.get(position).gasa;
                   song3 = arylst.get(position).singer;
                   
                   chkBox1=(CheckBox)msgDialog.findViewById(R.id.checkbox1);
                   chkBox1.setText(arylst.get(position).song_no+" "+arylst.get(position).song_title +" "+arylst.get(position).singer+" [TJ]");
                   chkBox1.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
   					
   					@Override
   					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
   						
   						   // Unchecking empties song1, so copy, share and the message link then
   						   // send empty text.
   						   if(buttonView.getId() == R.id.checkbox1){
   							if(isChecked){
   								song1 = arylst.get(position).song_no+" "+arylst.get(position).song_title +" "+arylst.get(position).singer+" [TJ]";	
   							}
   							else{
   								song1="";
   								
   							}
   						}
   					}
   
                   });
               
                   chkBox2=(CheckBox)msgDialog.findViewById(R.id.checkbox2);
                   chkBox2.setText(arylst.get(position).song_title);
                   chkBox2.setOnCheckedChangeListener(new    CompoundButton.OnCheckedChangeListener() {
   
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if(buttonView.getId() == R.id.checkbox2){
	   							if(isChecked){
	   								// song2 starts as the lyrics but, once toggled on, holds the
	   								// title followed by a newline.
	   								song2 = arylst.get(position).song_title+"\n";
	   							}
	   							else{
	   								song2="";
	   								
	   							}
	   						}
	   						
						}
   
				   });
               
                   chkBox3=(CheckBox)msgDialog.findViewById(R.id.checkbox3);
                   chkBox3.setText(arylst.get(position).singer);
                   chkBox3.setOnCheckedChangeListener(new    CompoundButton.OnCheckedChangeListener() {
   
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if(buttonView.getId() == R.id.checkbox3){
	   							if(isChecked){
	   								song3 = arylst.get(position).singer;
	   								
	   							}
	   							else{
	   								song3="";
	   							}
	   						}
	   						
						}
   
				   });
			
							//카카오톡버튼				   
				   Button kakao=(Button)msgDialog.findViewById(R.id.kakao);
				   Log.d("check", "팝업_3 ");
				   kakao.setOnClickListener(new View.OnClickListener()	{
					@Override
					public void onClick(View v){
						
								 // Asks for confirmation first; the cancel button only closes the
								 // alert, and setCancelable(false) keeps back presses and outside
								 // taps from dismissing it.
								 new AlertDialog.Builder(context)
								 .setIcon(R.drawable.title_small)
								 .setTitle("알림")
								 .setMessage("이노래를 카톡친구에게 보내시겠습니까?")
								 .setPositiveButton("확인", new DialogInterface.OnClickListener() {
												     
									 public void onClick(DialogInterface dialog, int whichButton) {
										 	
										 	// Sends song1 with a fixed link and app metadata; the
										 	// Hashtable rejects null values, and every value put
										 	// here is a literal.
										 	txtAll = song1;
											String strMessage = txtAll;
											
											String strURL = "http://link.kakao.com";
											String strAppId = ListViewSearchSong3.strAppId;
											String strAppVer = ListViewSearchSong3.strAppVer;
											String strAppName = context.getString(R.string.app_name);
											
											ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();
											
											Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
											metaInfoAndroid.put("os", "android");
											metaInfoAndroid.put("devicetype", "phone");
											metaInfoAndroid.put("installurl", "market://details?id=com.jalsavio.android.searchsong");
											metaInfoAndroid.put("executeurl", "kakaoLinkTest://startActivity");
											
											metaInfoArray.add(metaInfoAndroid);
							                // When kakaoLink.isAvailableIntent() is false, only a
							                // toast is shown; otherwise the link opens, and the
							                // cast there requires context to be an Activity.
							                if (!ListViewSearchSong3.kakaoLink.isAvailableIntent()) {
							                	V.sToast(context,"카카오톡이 설치되지 않았습니다");
							                }
							                else{
												ListViewSearchSong3.kakaoLink.openKakaoAppLink((Activity)context, strURL, strMessage, strAppId, strAppVer, strAppName, "UTF-8", metaInfoArray);
							                }

									 	}
								 })

								.setNegativeButton("취소", new DialogInterface.OnClickListener() {
						    
									public void onClick(DialogInterface dialog, int whichButton) {
									}
								})
								.setCancelable(false)
								.show();
							}
					   
				   });
				   Log.d("check", "팝업_4 ");
				   //복사버튼				   
				   Button copy=(Button)msgDialog.findViewById(R.id.copy);
				   copy.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						txtAll = song1;
						Log.d("check", "txtAll: "+txtAll);
						// Copies song1 through the clipboard object held by ListViewSearchSong3,
						// so that field must be set before a tap.
						ListViewSearchSong3.clipboard.setText(txtAll);
						V.sToast(context, "클립보드에 복사되었습니다");
							
					}
				   });
				   Log.d("check", "팝업_5 ");
				   //공유버튼				   
				   Button btn_share=(Button)msgDialog.findViewById(R.id.share);
				   btn_share.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						txtAll = song1;						
						Intent msg = new Intent(Intent.ACTION_SEND);
						msg.addCategory(Intent.CATEGORY_DEFAULT);
						msg.putExtra(Intent.EXTRA_SUBJECT, "주소공유하기");
						msg.putExtra(Intent.EXTRA_TEXT, txtAll);
						msg.putExtra(Intent.EXTRA_TITLE, "주소공유하기");
						msg.setType("text/plain");
						context.startActivity(Intent.createChooser(msg, "주소공유하기"));
					}	
				   });
				   Log.d("check", "팝업_5 ");
				   //오디오(녹음)			   
				   Button button=(Button)msgDialog.findViewById(R.id.record);
				   //가사				   
				   Button button_gasa=(Button)msgDialog.findViewById(R.id.button_gasa);
				   
				   // The lyrics button is hidden, so its listener below runs only if its
				   // visibility changes later.
				   button_gasa.setVisibility(View.GONE);
				   
				   Log.d("check", "팝업_6 ");
				   
				   button_gasa.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						AlertDialog.Builder aDialog = new AlertDialog.Builder(context);
						aDialog.setTitle(arylst.get(position).song_title);
						aDialog.setIcon(R.drawable.title_small);
						aDialog.setMessage(arylst.get(position).gasa);
						aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						aDialog.setCancelable(false);
						
						aDialog.show();	//디스플레이 출력 	
					}
				   });
				   
				   Log.d("check",  "팝업_7 ");
				   //유튜브 이동
				   String singer2 = arylst.get(position).singer.replace("[금영]", "");
				   singer2 = singer2.replace("[TJ]", "");
				   
				   Log.d("check", "singer2:"+singer2);
				   
				   String str1 =getURLEncode(singer2)+"-"+getURLEncode(arylst.get(position).song_title);
				   String str2 = getURLEncode(arylst.get(position).song_title);
				   
				   Button youtube=(Button)msgDialog.findViewById(R.id.youtube);
				   youtube.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// This button and the next two open the search inside the app's
						// WebViewActivity through its "url" extra, while the last two hand the
						// link to whatever app handles ACTION_VIEW.
						Intent localIntent1 = new Intent(context,WebViewActivity.class);
	               		localIntent1.putExtra("url","http://www.youtube.com/results?search_query="+str1);
	               		context.startActivity(localIntent1);
					}
				   });
				   
				   Button melon=(Button)msgDialog.findViewById(R.id.melon);
				   
				   melon.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent localIntent1 = new Intent(context,WebViewActivity.class);
		               		localIntent1.putExtra("url","http://m.melon.com/cds/search/mobile2/searchtotalmain_list.htm?tabMenu=song&sort=weight&w=&s=&q="+str1+"&q_h=");
		               		context.startActivity(localIntent1);
						}
					   });
				   
				   Button bugs=(Button)msgDialog.findViewById(R.id.bugs);
				 
				   bugs.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent localIntent1 = new Intent(context,WebViewActivity.class);
		               		localIntent1.putExtra("url","http://m.bugs.co.kr/search/track?q="+str1);
		               		context.startActivity(localIntent1);
						}
					   });
				   
				   Button daum=(Button)msgDialog.findViewById(R.id.daum);
				   
				   daum.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// This search uses only the encoded title, str2.
						Intent localIntent4 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.music.daum.net/search/list?query="+str2+"&type=song"));							
						context.startActivity(localIntent4);
					}
				   });
				   
				   Button naver=(Button)msgDialog.findViewById(R.id.naver);
				   
				   naver.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent localIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.music.naver.com/search/search.nhn?query="+str1+"&queryForce=false&target=track"));
						
		               		context.startActivity(localIntent1);
					}
				   });
				   
				} 
				catch (ActivityNotFoundException a){
					// An ActivityNotFoundException is only logged; any other setup failure is
					// shown to the user as a toast with the exception text.
					a.printStackTrace();
				} 
				catch (Exception ex) {
                 Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();
				}
			}
		   });

		return itemView;
	}
	
	 /**
	  * Hides the other two dialog areas and shows the banner slot before the request, so the slot
	  * is visible while the ad loads; onError later collapses all three and onAdLoaded fills the
	  * slot. It acts on the shared container fields, so they must point at the open dialog first.
	  */
	 private void getPopNativeAD(String receiveID){
		
		 mainContainer.setVisibility(View.GONE);
		 adContainer.setVisibility(View.GONE);
		 nativeAdLayout.setVisibility(View.VISIBLE);
			
        // Instantiate a NativeBannerAd object.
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
       			 // On failure the whole ad area collapses, leaving no empty banner slot in the
       			 // dialog.
       			 mainContainer.setVisibility(View.GONE);
            	 adContainer.setVisibility(View.GONE);
            	 nativeAdLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.e("check", "Native ad is loaded and ready to be displayed!");
                
                // A null field or a different ad means this callback belongs to an older request;
                // drawing it would overwrite the newer request's slot.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
    			 mainContainer.setVisibility(View.GONE);
            	 adContainer.setVisibility(View.GONE);
            	 nativeAdLayout.setVisibility(View.VISIBLE);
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
 * Builds the banner view from native_banner_ad_layout, fills it from the ad's metadata and
 * registers it for clicks. The parameter shadows the nativeBannerAd field; both hold the same
 * object when onAdLoaded calls this.
 */
private void inflateAd(NativeBannerAd nativeBannerAd) {

    // Unregister last ad
	nativeBannerAd.unregisterView();
    Log.e("check", "inflateAd 왔음!!!");

    // Add the Ad view into the ad container.
    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflate the Ad view.
    adViewNatvie = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
    // The earlier load's banner view is removed, so the dialog shows one banner.
    nativeAdLayout.removeAllViews();
    // The view was inflated with the container only for layout parameters and not attached, so
    // this addView attaches it exactly once.
    nativeAdLayout.addView(adViewNatvie);

    // Add the AdOptionsView
    RelativeLayout adChoicesContainer = adViewNatvie.findViewById(R.id.ad_choices_container);
    AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, nativeAdLayout);
    adChoicesContainer.removeAllViews();
    // After clearing, the options view goes in at index 0, so the choices container holds only
    // this one.
    adChoicesContainer.addView(adOptionsView, 0);

    // Create native UI using the ad metadata.
    TextView nativeAdTitle = adViewNatvie.findViewById(R.id.native_ad_title);
    TextView nativeAdSocialContext = adViewNatvie.findViewById(R.id.native_ad_social_context);
    TextView sponsoredLabel = adViewNatvie.findViewById(R.id.native_ad_sponsored_label);
    AdIconView nativeAdIconView = adViewNatvie.findViewById(R.id.native_icon_view);
    Button nativeAdCallToAction = adViewNatvie.findViewById(R.id.native_ad_call_to_action);

    // Set the Text.
    nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
    // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no call to
    // action.
    nativeAdCallToAction.setVisibility(
            nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
    nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
    nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
    sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

    // Register the Title and CTA button to listen for clicks.
    List<View> clickableViews = new ArrayList<>();
    clickableViews.add(nativeAdTitle);
    clickableViews.add(nativeAdCallToAction);
    // Only the title and the call-to-action button are passed as clickable; the icon view is
    // passed separately as the ad's icon.
    nativeBannerAd.registerViewForInteraction(
            adViewNatvie, nativeAdIconView, clickableViews);
}
	 
	//url encode
		private String getURLEncode(String paramString) {
			// Encodes as form data in UTF-8, so spaces become "+" and non-ASCII characters become
			// percent-escaped UTF-8 bytes; every Java runtime must support UTF-8, so the catch
			// does not fire for this charset.
			String str=null;
			try {
				str = URLEncoder.encode(paramString, "utf-8");
			} 
			catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return str;
		}

/**
 * Opens song.db; SQLiteOpenHelper runs onCreate on the first open and onUpgrade when DB_VERSION is
 * higher than the stored version.
 */
class WordDBHelper extends SQLiteOpenHelper {
    public WordDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
    	// Same schema as the fallback CREATE statements in the star listener and insertDB; all
    	// three must stay identical, because insertDB's positional INSERT depends on this column
    	// order.
    	String sql = "CREATE TABLE songmaster ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )";
		Log.d("check", "테이블생성문왔음.");
    	db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)	{
    	Log.d("check", "테이블DROP문왔음.");
		// An upgrade discards every saved song and rebuilds an empty table.
		db.execSQL("DROP TABLE IF EXISTS songmaster");
		onCreate(db);
    }
}

/**
 * Saves one song with a timestamp: it makes sure songmaster exists, then opens a writable handle
 * and inserts. The singer is stored with "[TJ]" appended, which is what the LIKE '%TJ%' in the
 * star listener and deleteDB match on.
 */
public void insertDB(String song_no, String song_title,String singer,String gasa){
	WordDBHelper mHelper = new WordDBHelper(context);
	String mTime;
	Log.d("check", "DB-1");
	// Produces text in the pattern "yyyy.MM.dd HH:mm:ss" with the Korean locale, stored as TEXT in
	// create_date.
	SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat ( "yyyy.MM.dd HH:mm:ss", Locale.KOREA );
	Log.d("check", "DB-2");
	Date currentTime = new Date ( );
	Log.d("check", "DB-3");
	mTime = mSimpleDateFormat.format ( currentTime );
	Log.d("check", "DB-4");
	SQLiteDatabase db2 = mHelper.getReadableDatabase();
	Log.d("check", "DB-44");
	sql = "SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = 'songmaster'";
	Log.d("check", "DB-5");
	Cursor cursor = db2.rawQuery(sql, null);
	
	Log.d("check", "DB-55");
	if ( cursor.moveToFirst()) {
		Log.d("check", "count: "+cursor.getInt(0));
	    if(cursor.getInt(0)==0){
	    	db2 = mHelper.getWritableDatabase();
	    	sql2="CREATE TABLE songmaster ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )";
			db2.execSQL(sql2);
	    }
	    // The cursor and the first handle are closed only when the count row was read; a fresh
	    // writable handle is opened below either way.
	    cursor.close();
	    db2.close();
	}
	db2 = mHelper.getWritableDatabase();
	Log.d("check", "DB-6");
	String insertSql = "INSERT INTO songmaster VALUES ( null, ?, ?, ?, ?, ? )";
	// Values follow the column order after id, whose null lets AUTOINCREMENT assign it.
	// Apostrophes in the title and lyrics become backticks, so "Don't" is stored as "Don`t"; a
	// null title or lyrics throws NullPointerException at replaceAll.
	Object[] insertArgs = { String.valueOf(song_no), song_title.replaceAll("'", "`"), singer+"[TJ]", gasa.replaceAll("'", "`"), mTime };
	Log.d("check", "insertSQl: "+insertSql);
	db2.execSQL(insertSql, insertArgs);
	Log.d("check", "DB-7");
	db2.close();
}

/**
 * Removes every saved row with this number whose singer contains TJ, the same rows the star
 * listener counts; with no match nothing is deleted. It uses the shared mHelper and db2 fields and
 * closes db2 at the end.
 */
public void deleteDB(String song_no){
	mHelper = new WordDBHelper(context);
	Log.d("check", "DB-del6");
	db2 = mHelper.getWritableDatabase();
	String deleteSQl = "DELETE FROM songmaster WHERE song_no = ? ";
	deleteSQl += " AND singer like '%TJ%' ";
	Log.d("check", "deleteSQl: "+deleteSQl);
	db2.execSQL(deleteSQl, new Object[] { String.valueOf(song_no) });
	Log.d("check", "DB-del7");
	db2.close();
}

}
