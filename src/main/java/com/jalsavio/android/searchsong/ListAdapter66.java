/*
 * Binds a list of song rows into a ListView and wires up each row's controls. A row offers a
 * YouTube search that may first show an interstitial ad, a plain-text share, a star that saves the
 * song as a favourite in a local SQLite table, and a tap on the row body that opens a detail
 * dialog. The dialog offers copy, share, a Kakao link send and several music-site searches, and it
 * loads a Facebook native banner ad into itself. Listeners read their row from arylst by the
 * captured position when they fire, not when they are bound. Fields such as song1, txtAll, db2 and
 * the ad views are shared by all rows, so whichever row was bound or tapped last sets them.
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

/**
 * Adapter over an ArrayList of ListItem2 whose song_no, song_title, singer and gasa fields fill
 * the row and the dialog; getCount, getItem and getItemId all index that same list.
 */
class ListAdapter66 extends BaseAdapter  
{      
	/**
	 * Points at the chk_line_image view of the most recently built dialog, because getView and the
	 * row-tap handler both reassign it; getPopNativeAD then hides whatever it points at.
	 */
	LinearLayout	adContainer;
	
    Context context;
    int layout;
    /**
     * Holds the caller's list reference as given to the constructor, so changes the caller makes
     * to that list show up here once the ListView asks for views again.
     */
    ArrayList<ListItem2> arylst;
    LayoutInflater Inflater;
    /**
     * Text handed to the share, copy and Kakao actions; each of those actions sets it from song1
     * just before using it.
     */
    private String txtAll;
    private CheckBox chkBox1;
    private CheckBox chkBox2;
    private CheckBox chkBox3;
    private CheckBox chkBox4;
    /**
     * Rebound on every getView to the star box of the row being bound; the star listener works
     * through its buttonView argument rather than this field.
     */
    private CheckBox chkStar; 
    /**
     * song1 holds the "number title singer [TJ]" line that the copy, share and Kakao actions send;
     * dialog checkbox 1 sets it to that line or to an empty string.
     */
    private String song1 = "";
    private String song2 = "";
    private String song3 = "";
    private String song4 = "";
    
    /**
     * Helper, connection and cursor shared by the star listener and deleteDB; insertDB declares
     * locals with the same names and does not touch these fields.
     */
    WordDBHelper mHelper;
    private static final String DB_NAME = "song.db";
	private static final String DB_TABLE = "songmaster";
	/**
	 * Raising this value makes WordDBHelper.onUpgrade drop and recreate the table, which deletes
	 * every saved favourite.
	 */
	private static final int DB_VERSION = 1;
	SQLiteDatabase db2;
	Cursor cursor;
	/**
	 * Reused SQL text buffers: sql holds the table-existence query and sql2 the CREATE TABLE
	 * statement.
	 */
	String sql = "";
	String sql2 = "";
	LinearLayout mainContainer;
	LinearLayout nativeContainer;
	private LinearLayout adViewNatvie;	
	private NativeBannerAd nativeBannerAd;
	private NativeAdLayout nativeAdLayout;
	/**
	 * Static, so one value is shared by every adapter instance; each getView call replaces it with
	 * a new NativeAd.
	 */
	public static NativeAd nativeAd;
	
    /**
     * The context is also cast to Activity when a Kakao link is sent, so it has to be an Activity
     * and not an application context.
     */
    public ListAdapter66(Context c, int pLayout, ArrayList<ListItem2> pAry ) 
    {   
        context = c;
        layout = pLayout;
        arylst = pAry;
        // The inflater is fetched once here and reused by every getView call.
        Inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
    }
       
    /**
     * Recycles the convert view when one is given, but still rebinds every text and replaces every
     * listener, so a recycled row never keeps its old row's handlers except the star listener
     * until it is replaced below.
     */
    public View getView(final int position, View v, ViewGroup parent) 
    {   
    	// Listeners capture p and look up arylst.get(p) when they fire, so they see the list
    	// contents at click time rather than at bind time.
    	final int p = position;
    	
    	if(v==null)
		{
			// Passing the parent with attachToRoot false gives the row the parent's layout params
			// while leaving the ListView to attach the view itself.
			v = Inflater.inflate(layout, parent, false);
		}
		ImageView ivIcon = (ImageView) v.findViewById(R.id.list_icon);
		ivIcon.setImageResource(R.drawable.button_tj2);
		
		TextView songNo = (TextView) v.findViewById(R.id.subtext1);
		songNo.setText(arylst.get(p).song_no);
	
		TextView song_title = (TextView) v.findViewById(R.id.show_list_cell_subtitle_text1);
		song_title.setText(arylst.get(p).song_title);
		
		TextView singer = (TextView) v.findViewById(R.id.show_list_cell_subtitle_text2);
		singer.setText(arylst.get(p).singer);
		
		chkStar = (CheckBox) v.findViewById(R.id.btn_star);

		Button btn_gasa = (Button) v.findViewById(R.id.gasa_button);
		// The per-row lyrics button is always hidden.
		btn_gasa.setVisibility(View.GONE);
		
		// Strips the bracketed tags from the singer before building a search query; for example,
		// "ABC[TJ]" becomes "ABC".
		String singer2 = arylst.get(p).singer.replace("[금영]","");
		singer2 = singer2.replace("[TJ]","");

		Log.d("check","singer2:"+singer2);
		String singer_title = getURLEncode(singer2)+"-"+getURLEncode(arylst.get(p).song_title);

		
		/*youtube*/
		Button button  = (Button) v.findViewById(R.id.youtube_button);
		// Opens a YouTube search for "singer-title", sometimes after an interstitial ad.
		button.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{						
				String singer2 = arylst.get(p).singer.replace("[금영]","");
				singer2 = singer2.replace("[TJ]","");
	
				// Both parts are URL-encoded separately and then joined by a literal hyphen; for
				// example, singer "Big Band" and title "My Song" give "Big+Band-My+Song".
				String singer_title = getURLEncode(singer2)+"-"+getURLEncode(arylst.get(p).song_title);
				
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("http://www.youtube.com/results?search_query="+singer_title));
				// 0~1: Facebook interstitial, 2~4: Intro interstitial, 5: open directly
				int totalLine = 6;
				// Math.random() is in [0,1), so multiplying by 6 and truncating gives 0 to 5 with
				// equal odds. Values 0–1 (2 in 6) take the first branch, 2–4 (3 in 6) take the
				// second, and 5 (1 in 6) opens the search at once.
				int randomNum = (int)(Math.random()*totalLine);
				Log.e("check", "randomNum: "+randomNum);
				if( randomNum < 2) {
					// Tries the MainActivity interstitial first, then V.interstitialAdF2, and
					// opens the search immediately if neither has an ad loaded.
					if(MainActivity.interstitialAdF.isAdLoaded()) {
						MainActivity.interstitialAdF.show();
						Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
						// The Handler binds to the current (UI) thread's looper. The search intent
						// starts 4000 ms later whether or not the user has closed the ad, which
						// gives the ad time to appear on screen first.
						Handler mHandler = new Handler();
						mHandler.postDelayed(new Runnable() 
						{
						    @Override
						    public void run() 
						    {
						    	context.startActivity(i);	
						    }
						}, 4000);
					} else if(V.interstitialAdF2.isAdLoaded()) {
						V.interstitialAdF2.show();
						Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
						Handler mHandler = new Handler();
						mHandler.postDelayed(new Runnable() 
						{
						    @Override
						    public void run() 
						    {
						    	context.startActivity(i);	
						    }
						}, 4000);
					} else {
						context.startActivity(i);
					}	
				} else if( randomNum <5) {
					// The middle band uses the Intro interstitial and falls back to opening the
					// search directly when that ad is not loaded.
					if (Intro.interstitialAd.isLoaded()) {
						Intro.interstitialAd.show();
						Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
						Handler mHandler = new Handler();
						mHandler.postDelayed(new Runnable() 
						{
							@Override
							public void run() 
							{
								context.startActivity(i);
							}
						}, 4000);
					} else {
						context.startActivity(i);
					}
				}  else {
					context.startActivity(i);
				}				
			}
		});		
		/*youtube*/
		/*share*/
		Button btn_share = (Button) v.findViewById(R.id.share_button);

		// Shares "number title singer [TJ]" as plain text through the system chooser.
		btn_share.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{	
				// Writes the shared song1 field, so a dialog opened afterwards starts from this
				// row's line until its own tap handler resets song1.
				song1 = arylst.get(p).song_no+" "+arylst.get(p).song_title+" "+arylst.get(p).singer+" [TJ]";
				txtAll = song1; 
				
				Intent msg = new Intent(Intent.ACTION_SEND);
				msg.addCategory(Intent.CATEGORY_DEFAULT);
				msg.putExtra(Intent.EXTRA_SUBJECT,  "노래방 번호공유");
				msg.putExtra(Intent.EXTRA_TEXT,  txtAll);
				msg.putExtra(Intent.EXTRA_TITLE,  "노래방 번호공유");
				msg.setType("text/plain");
				// createChooser makes the app picker appear every time instead of reusing a
				// default target.
				context.startActivity(Intent.createChooser(msg, "노래방 번호공유"));
			}
		});		
		/*share*/ 
		
		chkStar.setChecked(((ListView) parent).isItemChecked(position));
		// Only the change to checked is handled; unchecking the star leaves the database
		// unchanged.
		chkStar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{  
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) 
			{ 

				// The id check keeps this listener limited to the star box even though it is a
				// plain CompoundButton listener.
				if (buttonView.getId() == R.id.btn_star)
				{	
					if(isChecked)
					{
						Log.d("check","즐겨찾기체크..");
						mHelper = new WordDBHelper(context);
						db2 = mHelper.getReadableDatabase();
						// Counts sqlite_master entries named songmaster, which gives 0 or 1; on 0
						// the table is created before the duplicate check runs against it.
						sql = "SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = '" +DB_TABLE + "'";
						cursor = db2.rawQuery(sql, null);
						Log.d("check","db유무-체크-1");
					
						if (cursor.moveToFirst()) 
		        		{	
		        			if(cursor.getInt(0) == 0)
		        			{	
		        				// Switches to a writable connection because CREATE TABLE needs
		        				// write access; db2 stays writable for the query that follows.
		        				db2 = mHelper.getWritableDatabase();	
		        				sql2 = "CREATE TABLE " + DB_TABLE + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )";
		        				db2.execSQL(sql2);
		        			}	            				        			
		        		}	
			        
			        	cursor.close();  	

			        	// The duplicate check matches rows with the same song number whose singer
			        	// contains "TJ". insertDB appends "[TJ]" to the singer, so any row saved
			        	// from this adapter always matches.
			        	String	sql_chk 	= "SELECT count(*) FROM "+DB_TABLE+" WHERE song_no = ? ";
			        	sql_chk 	= sql_chk + " AND singer like '%TJ%' ";
			        	Log.d("check","sql_chk: "+sql_chk);
			        	
			        	// song_no is bound as a query argument rather than concatenated into the
			        	// SQL text.
			        	cursor = db2.rawQuery(sql_chk, new String[] { String.valueOf(arylst.get(p).song_no) });	
			        	if (cursor.moveToFirst()) 
		        		{
			        		Log.d("check","DB자료있는지건수: "+cursor.getInt(0));
			        		// A count of 0 inserts the row. Any other count unchecks the box,
			        		// which fires this listener again with isChecked false, and that call
			        		// does nothing.
			        		if(cursor.getInt(0) == 0) 
			        		{
			        			 insertDB(arylst.get(p).song_no, arylst.get(p).song_title, arylst.get(p).singer, arylst.get(p).gasa);
					        	 V.sToast(context,"즐겨찾기에 등록됐습니다");	
			        		}
			        		else 
			        		{
			        			buttonView.setChecked(false);
			        			V.sToast(context,"이미 등록된 자료입니다");  
			        		}
		        		}
			        	cursor.close();	
			        	// insertDB opened and closed its own helper and connection, so this closes
			        	// only the connection held by the star listener.
			        	db2.close();  				  					            										
					}
								
				}
			}
		});
		
		// A new dialog and all its wiring are built on every bind, not on click. The dialog is
		// shown only when the row body is tapped, which points adContainer into this row's dialog.
		final Dialog msgDialog = new Dialog(context);
		// Android requires window features to be requested before setContentView, so this call has
		// to stay first.
		msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		msgDialog.setContentView(R.layout.dialog2);
		adContainer = (LinearLayout)msgDialog.findViewById(R.id.chk_line_image);
		// Assigns the static field on every bind, overwriting whatever a previously bound row
		// stored there.
		nativeAd = new NativeAd(context, "YOUR_FACEBOOK_PLACEMENT_ID");
		
		RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.show_list_cell_subtitle);
		// A tap on the row body shows this row's dialog and then rewires all of its controls, so
		// repeated taps replace the dialog's listeners rather than adding more.
		rl.setOnClickListener(new View.OnClickListener() 
        { 
            @Override
			public void onClick(View v) 
            {
            	 try 
            	 {   
            		 Log.d("check","SNS연동하기 ");
            		 // The content view was set at bind time, so findViewById works on the dialog
            		 // whether it is called before or after show.
            		 msgDialog.show();
                	 TextView dialogTitle = (TextView) msgDialog.findViewById(R.id.dialogTitle);  
                	 dialogTitle.setText("노래정보");
                	 Log.d("check","팝업_1 ");
                 	
                 	EditText text = (EditText)msgDialog.findViewById(R.id.editTxt);
        
                 	/*Native AD*/
                 	mainContainer = (LinearLayout) msgDialog.findViewById(R.id.native_container);
                 	Log.e("check", "Value.facebook_ad_chk : "+Value.facebook_ad_chk);
        			// The native_container block is hidden; the banner goes into nativeAdLayout
        			// instead.
        			mainContainer.setVisibility(View.GONE);
        			
        	        // nativeAdLayout, adContainer and mainContainer must all be assigned before
        	        // getPopNativeAD runs, because that method and its callbacks use them
        	        // directly.
        	        nativeAdLayout = (NativeAdLayout ) msgDialog.findViewById(R.id.native_banner_ad_container);
        	        adContainer = (LinearLayout)msgDialog.findViewById(R.id.chk_line_image);
                 	
                 	/*NativeAD*/
        			int totalLine = 5;
        			int randomNum = (int)(Math.random()*totalLine);
        			Log.e("check", "ListViewSearchSong4-randomNum: "+randomNum);
        			
        			// Loads the banner asynchronously; the listener set inside getPopNativeAD
        			// fills the dialog once the ad arrives.
        			getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID1);			        
					/*NativeAD*/
            		
                 	TextView view = (TextView) msgDialog.findViewById(R.id.gasa);
                 	// Resets the three pieces to their full values for this row so the checkboxes
                 	// start from a known state; only song1 is read by the copy, share and Kakao
                 	// actions.
                 	song1 = arylst.get(p).song_no+" "+arylst.get(p).song_title+" "+arylst.get(p).singer+" [TJ]";
                 	song2 = arylst.get(p).song_title+"\n";                	 
                 	song3 = arylst.get(p).singer;
                 	
    				chkBox1 = (CheckBox) msgDialog.findViewById(R.id.checkbox1);
    				Log.e("check", "번호제목..: "+arylst.get(p).song_no+" "+arylst.get(p).song_title+" "+arylst.get(p).singer+" [TJ]");
    				// Checkbox 1 shows the same line that song1 holds while it is checked.
    				chkBox1.setText(arylst.get(p).song_no+" "+arylst.get(p).song_title+" "+arylst.get(p).singer+" [TJ]");
    				chkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
    				{

    					@Override
    					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) 
    					{

    						if (buttonView.getId() == R.id.checkbox1)
    						{
    							// Unchecking sets song1 to an empty string, so a later copy, share
    							// or Kakao send sends empty text.
    							if(isChecked)
    								song1 = arylst.get(p).song_no+" "+arylst.get(p).song_title+" "+arylst.get(p).singer+" [TJ]";
    							else
    								song1 = "";
    						}
    					}
    				});
    				
    				chkBox2 = (CheckBox) msgDialog.findViewById(R.id.checkbox2);
    				chkBox2.setText(arylst.get(p).song_title);
    				chkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
    				{

    					@Override
    					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) 
    					{

    						if (buttonView.getId() == R.id.checkbox2)
    						{
    							if(isChecked)
    								song2 = arylst.get(p).song_title+"\n";
    							else
    								song2 = "";
    						}
    					}
    				});
    				
    				chkBox3 = (CheckBox) msgDialog.findViewById(R.id.checkbox3);
    				chkBox3.setText(arylst.get(p).singer);
    				chkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
    				{

    					@Override
    					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) 
    					{

    						if (buttonView.getId() == R.id.checkbox3)
    						{
    							if(isChecked)
    								song3 = arylst.get(p).singer;
    							else
    								song3 = "";
    						}
    					}
    				});
    				
                 	// Asks for confirmation, then sends song1 through the Kakao link held by
                 	// ListViewSearchSong6.
                 	Button kakao = (Button) msgDialog.findViewById(R.id.kakao);
                 	Log.d("check","팝업_3 ");
                 	
                 	kakao.setOnClickListener(new View.OnClickListener() 
                 	{  
                         @Override
						public void onClick(View v) 
                         {

							new AlertDialog.Builder(context)                                
                             .setIcon(R.drawable.title_small)    
                             .setTitle("알림")                                
                             .setMessage("이노래를 카톡친구에게 보내시겠습니까?")   
                             .setPositiveButton("확인",new DialogInterface.OnClickListener() 
                                  {    
                                      @Override
									public void onClick(DialogInterface dialog,int whichButton) 
                                      { 
                                    	  txtAll = song1;   // 번호, 노래제목, 가수
                                    	  
                                    	  final String strMessage = txtAll;
                                    	  final String strURL = "http://link.kakao.com";
                                    	  // App id and version are read from static fields of
                                    	  // ListViewSearchSong6 when the button is pressed.
                                    	  final String strAppId = ListViewSearchSong6.strAppId;
                                    	  final String strAppVer = ListViewSearchSong6.strAppVer;
                                    	  final String strAppName = context.getString(R.string.app_name);
                                    	  final String strEncoding = "UTF-8";
                                    	  
                                    	  final ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();
                                  		  // Describes the Android install and launch targets for
                                  		  // the link; Hashtable rejects null keys and values, and
                                  		  // every entry here is a literal.
                                  		  Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
                                  		  metaInfoAndroid.put("os", "android");
                                  		  metaInfoAndroid.put("devicetype", "phone");
                                  		  metaInfoAndroid.put("installurl", "market://details?id=com.jalsavio.android.searchsong");
                                  		  metaInfoAndroid.put("executeurl", "kakaoLinkTest://startActivity");
                                      	  
                                  		  // 프로퍼티 : {키:값, 키:값, ...}
                                  		  metaInfoArray.add(metaInfoAndroid);
                                    	  
                                    	  // When Kakao cannot handle the intent, a toast is shown
                                    	  // instead of a send attempt; the send path casts context
                                    	  // to Activity.
                                    	  if(!ListViewSearchSong6.kakaoLink.isAvailableIntent()){
                       						V.sToast(context,"카카오톡이 설치되지 않았습니다");
                       					  }else {  
                       						 ListViewSearchSong6.kakaoLink.openKakaoAppLink((Activity)context, strURL, strMessage, strAppId, strAppVer, strAppName, strEncoding, metaInfoArray);
                       					  }
                                          
                                      }    
                                  })    
                             .setNegativeButton("취소",new DialogInterface.OnClickListener() 
                                  {    
                                      @Override
									public void onClick(DialogInterface dialog,int whichButton)
                                      {                         
                                      }    
                                  })    
                             .setCancelable(false)    
                             .show();
                         	
                         }    
                     });
                 	Log.d("check","팝업_4 ");
                 	
                 	Button copy = (Button) msgDialog.findViewById(R.id.copy);
                 	copy.setOnClickListener(new View.OnClickListener() 
 				    {
 						@Override
						public void onClick(View v) 
 						{
 							txtAll = song1;
 							Log.d("check", "txtAll: "+txtAll);
 							// Writes song1's text to the clipboard object held statically by
 							// ListViewSearchSong6.
 							ListViewSearchSong6.clipboard.setText(txtAll); 
 							V.sToast(context,"클립보드에 복사되었습니다");					
 						}
 					});
                 	Log.d("check","팝업_5 ");
                 	
                 	Button btn_share = (Button) msgDialog.findViewById(R.id.share);
                 	btn_share.setOnClickListener(new View.OnClickListener() 
 				    {
 						@Override
						public void onClick(View v) 
 						{
 							// Same chooser share as the row's share button, but it sends the
 							// dialog's current song1, which checkbox 1 may have cleared.
 							txtAll = song1;
 							
 							Intent msg = new Intent(Intent.ACTION_SEND);
 							msg.addCategory(Intent.CATEGORY_DEFAULT);
 							msg.putExtra(Intent.EXTRA_SUBJECT,  "주소공유하기");
 							msg.putExtra(Intent.EXTRA_TEXT,  txtAll);
 							msg.putExtra(Intent.EXTRA_TITLE,  "주소공유하기");
 							msg.setType("text/plain");
 							context.startActivity(Intent.createChooser(msg, "주소공유하기"));		
 						}
 					});
                 	
                	Button button = (Button) msgDialog.findViewById(R.id.record);
                	
                 	Button button_gasa = (Button) msgDialog.findViewById(R.id.button_gasa);
                 	// The lyrics button is hidden, so the listener below only runs if something
                 	// makes it visible again.
                 	button_gasa.setVisibility(View.GONE);
                 	Log.d("check","팝업_6 ");
					button_gasa.setOnClickListener(new View.OnClickListener() 
                 	{  
                         @Override
						public void onClick(View v) 
                         {
							new AlertDialog.Builder(context)                                
                             .setIcon(R.drawable.title_small)    
                             .setTitle(arylst.get(p).song_title)                                
                             .setMessage(arylst.get(p).gasa)   
                             .setPositiveButton("확인",new DialogInterface.OnClickListener() 
                                  {    
                                      @Override
									public void onClick(DialogInterface dialog,int whichButton) 
                                      { 
                                    	  
                                      }    
                                  })    
                             .setCancelable(false)    
                             .show(); 
                         }    
                     });
                 	
                 	Log.d("check","팝업_7 ");
                 	
                 	// Same tag stripping and "singer-title" encoding as the row's YouTube button,
                 	// computed once per tap for the site searches below.
                 	String singer2 = arylst.get(p).singer.replace("[금영]","");
    				singer2 = singer2.replace("[TJ]","");
    				Log.d("check","singer2:"+singer2);
    				final String singer_title = getURLEncode(singer2)+"-"+getURLEncode(arylst.get(p).song_title);
    				// The Daum search uses the encoded title alone, without the singer.
    				final String song_title = getURLEncode(arylst.get(p).song_title);
    				
                 	Button youtube  = (Button) msgDialog.findViewById(R.id.youtube);
                 	youtube.setOnClickListener(new View.OnClickListener() 
                 	{  
                         @Override
						public void onClick(View v) 
                         {
                         	// YouTube, Melon and Bugs open inside the app's WebViewActivity
                         	// through its "url" extra; Daum and Naver go to an external viewer
                         	// through ACTION_VIEW.
                         	Intent intent = new Intent(context,WebViewActivity.class);
                         	intent.putExtra("url", "http://www.youtube.com/results?search_query="+singer_title);
                         	context.startActivity(intent);
                         }    
                     });
                 	
					Button melon  = (Button) msgDialog.findViewById(R.id.melon);
					melon.setOnClickListener(new View.OnClickListener() 
					{  
						@Override
						public void onClick(View v) 
						{
							Intent intent = new Intent(context,WebViewActivity.class);
						    intent.putExtra("url", "http://m.melon.com/cds/search/mobile2/searchtotalmain_list.htm?tabMenu=song&sort=weight&w=&s=&q="+singer_title+"&q_h=");
							context.startActivity(intent);
						}    
					});
                    
					Button bugs  = (Button) msgDialog.findViewById(R.id.bugs);
					bugs.setOnClickListener(new View.OnClickListener() 
					{  
						@Override
						public void onClick(View v) 
						{
							Intent intent = new Intent(context,WebViewActivity.class);
						    intent.putExtra("url", "http://m.bugs.co.kr/search/track?q="+singer_title);
							context.startActivity(intent);
						}    
					});
					
					Button daum  = (Button) msgDialog.findViewById(R.id.daum);
					daum.setOnClickListener(new View.OnClickListener() 
					{  
						@Override
						public void onClick(View v) 
						{   
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.music.daum.net/search/list?query="+song_title+"&type=song"));
							context.startActivity(intent);
						}    
					});
					
					Button naver  = (Button) msgDialog.findViewById(R.id.naver);
					naver.setOnClickListener(new View.OnClickListener() 
					{  
						@Override
						public void onClick(View v) 
						{   
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.music.naver.com/search/search.nhn?query="+singer_title+"&queryForce=false&target=track"));
							context.startActivity(intent);
						}    
					});
		          	 
            	 } catch ( ActivityNotFoundException e) {
                     // Only failures while the dialog is being set up land here; startActivity
                     // calls inside the nested listeners run later, outside this try.
                     e.printStackTrace(); 
                 } catch (Exception e) {
                     // Any other setup failure is shown to the user as a long toast containing the
                     // exception text.
                     Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                 } 
            	
            }
        });
		
        return v;    
    }
   
    /**
     * Hides the other two containers, shows nativeAdLayout, then replaces nativeBannerAd with a
     * new ad for the given unit id and starts loading it; results arrive through the listener
     * callbacks.
     */
    private void getPopNativeAD(String receiveID) {
    	mainContainer.setVisibility(View.GONE);
    	adContainer.setVisibility(View.GONE);
    	nativeAdLayout.setVisibility(View.VISIBLE);
    	
    	
        nativeBannerAd = new NativeBannerAd(context, receiveID);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            
			@Override
			public void onMediaDownloaded(Ad ad) {
				Log.e("check", "Native ad finished downloading all assets.");
			}
			
			@Override
			public void onError(Ad ad, AdError adError) {
			    // Native ad failed to load
				Log.e("check", "Native ad failed to load: " + adError.getErrorMessage());
				
				// On a load error all three containers are hidden, so the dialog shows no ad area
				// at all.
				mainContainer.setVisibility(View.GONE);
            	adContainer.setVisibility(View.GONE);
            	nativeAdLayout.setVisibility(View.GONE);
			}
			
			@Override
			public void onAdLoaded(Ad ad) {
				Log.e("check", "Native ad is loaded and ready to be displayed!");
			    // Ignore ads other than the current one (load() may have been called again)
			    if (nativeBannerAd != null && nativeBannerAd == ad) {
			        // Inflate Native Banner Ad into Container
			    	mainContainer.setVisibility(View.GONE);
	            	// The identity check means that only the ad created by the latest
	            	// getPopNativeAD call is inflated, because a newer call replaces the field.
	            	adContainer.setVisibility(View.GONE);
	            	nativeAdLayout.setVisibility(View.VISIBLE);
			        inflateAd(nativeBannerAd);
			    }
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
		
        
        // load the ad
        nativeBannerAd.loadAd();
    }
    
    /**
     * Builds the banner views from the loaded ad's metadata and registers them so the SDK can
     * track clicks and impressions.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();


        Log.e("check", "inflateAd 왔음!!!");
        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view.
        adViewNatvie = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // Clearing first ensures that repeated loads into the same dialog never stack several
        // banners.
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adViewNatvie);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adViewNatvie.findViewById(R.id.ad_choices_container);
        // The AdOptionsView goes at index 0 of its freshly cleared container.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, nativeAdLayout);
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
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());


        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are clickable; the icon view is passed
        // separately as the media view.
        nativeBannerAd.registerViewForInteraction(adViewNatvie, nativeAdIconView, clickableViews);
    }
    
    /**
    *
    * method    : getURLEncode
    * decription: 문자열을 URLEncode한다.
    */
	private String getURLEncode(String paramString)
	{
	    // URLEncoder produces form encoding: spaces become "+" and non-ASCII characters become %XX
	    // escapes of their UTF-8 bytes, so "a b" becomes "a+b". UTF-8 support is required on every
	    // Java platform, so the catch is not reached in practice, though it would return null if
	    // it were.
	    String returnURLEncoder = null;
	    try
	    {
	        returnURLEncoder = URLEncoder.encode(paramString, "utf-8");
	    }
	    catch(UnsupportedEncodingException e)
	    {
	        e.printStackTrace();
	    }
	    return returnURLEncoder;
	}
    
    public int getCount() 
    {   
        return arylst.size();   
    }   
     
    public long getItemId(int position) 
    {   
        // The id is just the position, so it does not stay tied to an item when the list is
        // reordered.
        return position;   
    }   
     
    public Object getItem(int position) 
    {   
        return arylst.get(position);   
    }   
    
    /*******************************************************************************/
	/*                               데이터베이스작업                                */
	/*******************************************************************************/	
			
	public void insertDB(String song_no, String song_title, String singer, String gasa)
	{
		// Uses its own local helper and connection, independent of the mHelper and db2 fields used
		// by the star listener.
		WordDBHelper mHelper =  new WordDBHelper(context);	
		Log.d("check","DB-1");
		// The pattern gives a zero-padded, 24-hour, dot-separated timestamp, which is stored as
		// create_date text.
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.KOREA);	
		Log.d("check","DB-2");
		Date currentTime = new Date();
		Log.d("check","DB-3");
		String mTime = mSimpleDateFormat.format(currentTime);
		Log.d("check","DB-4");
		
		SQLiteDatabase db2 = mHelper.getReadableDatabase();	
	
		Log.d("check","DB-44");
		sql = "SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = '" +DB_TABLE + "'";
		Log.d("check","DB-5");
		Cursor cursor = db2.rawQuery(sql, null);
		Log.d("check","DB-55");
        if (cursor.moveToFirst()) 
        {	
        	Log.d("check","count: "+cursor.getInt(0));
        	// Creates the table when it is missing, using the same schema as
        	// WordDBHelper.onCreate.
        	if(cursor.getInt(0) == 0)
        	{			
        		db2 = mHelper.getWritableDatabase();	
        		sql2 = "CREATE TABLE " + DB_TABLE + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )";
        		db2.execSQL(sql2);
            }	   
        	// This connection is closed only when the cursor has a row; a new writable connection
        	// is opened below either way.
        	cursor.close();
        	db2.close();
        }	
        
        Log.d("check","DB-6");
        db2 = mHelper.getWritableDatabase();
        String insertSql = "INSERT INTO " + DB_TABLE + " VALUES ( null, ?, ?, ?, ?, ? )";
       	Log.d("check","insertSQl: "+insertSql);
        // The null id lets AUTOINCREMENT assign the key. Apostrophes in the title and lyrics are
        // stored as backticks, and "[TJ]" is appended to the singer, so "ABC" is saved as
        // "ABC[TJ]".
        db2.execSQL(insertSql, new Object[] { song_no, song_title.replaceAll("'", "`"), singer+"[TJ]", gasa.replaceAll("'", "`"), mTime });
        Log.d("check","DB-7");
        
        db2.close();			
	}
	
	public void deleteDB(String song_no)
	{
		// Deletes every row with this song number, whatever the singer, using the shared mHelper
		// and db2 fields.
		mHelper =  new WordDBHelper(context);	
		Log.d("check","DB-del6");
        db2 = mHelper.getWritableDatabase();
        String deleteSQl = "DELETE FROM " + DB_TABLE + " WHERE song_no = ? ";
       	Log.d("check","deleteSQl: "+deleteSQl);
       	db2.execSQL(deleteSQl, new Object[] { song_no });
        Log.d("check","DB-del7");     
        db2.close();
	}
	/*******************************************************************************/
	/*                               데이터베이스작업                                */
	/*******************************************************************************/
	
	class WordDBHelper extends SQLiteOpenHelper 
	{
		public WordDBHelper(Context context) 
		{
			// Opens or creates "song.db" with the default cursor factory at version 1.
			super(context, DB_NAME, null, DB_VERSION);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) 
		{	
			Log.d("check", "테이블생성문왔음.");
			// Runs only when the database file is first created, so a new install starts with the
			// songmaster table already in place.
			db.execSQL("CREATE TABLE " + DB_TABLE + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
		{	
			Log.d("check", "테이블DROP문왔음.");
			// Any version change drops the favourites table and recreates it empty.
			db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
			onCreate(db);
		}

	}
}
