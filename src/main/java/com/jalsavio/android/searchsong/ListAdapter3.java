/*
 * Binds each song in a list to a row that shows its number, title and singer, and wires the row's
 * actions: a lyrics popup, a video search that sometimes shows an interstitial ad first, a
 * plain-text share, a favourite star saved to a local SQLite table, and a detail dialog with copy,
 * share, chat-link and music-search buttons. getView does all of this wiring again on every bind
 * and reads the item through the captured position, while the dialog's send buttons build their
 * text from the shared song1 field. The star path makes sure the songmaster table exists and
 * counts matching rows before it calls insertDB, which stamps the time and appends the [금영] tag to
 * the singer. The dialog asks for a native banner ad through getPopNativeAD, whose listener hands
 * a loaded ad to inflateAd; both read view fields that getView must assign first. WordDBHelper
 * creates the table when the database is first created and drops and recreates it on upgrade.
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
import android.webkit.WebView;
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
import com.google.android.gms.ads.AdView;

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
 * One adapter instance serves every row, so the non-final fields below are shared by all rows and
 * are overwritten by whichever row was bound or clicked last.
 */
class ListAdapter3 extends BaseAdapter{

	Context context;
	Cursor cursor;
	LayoutInflater Inflater;        
	/**
	 * The list passed to the constructor is used as the backing data by index. A change to it
	 * shows on screen only after the usual BaseAdapter notifyDataSetChanged call.
	 */
	ArrayList<ListItem2> arylst;
	int layout;                             		
	private static final String DB_NAME = "song.db";
	private static final String DB_TABLE = "songmaster";
	private static final int DB_VERSION = 1;
	/**
	 * The star listener and deleteDB reuse mHelper and db2 and replace both on each call. insertDB
	 * declares its own locals with the same names instead.
	 */
	WordDBHelper mHelper;
	SQLiteDatabase db2;
	private CheckBox chkBox1;
	private CheckBox chkBox2;
	private CheckBox chkBox3;
	private CheckBox chkBox4;
	private CheckBox chkStar;
	/**
	 * song1 to song4 and txtAll hold the text that the share, copy and chat buttons send. Each
	 * click handler rewrites them right before use, so a value left over from another row is not
	 * sent from there.
	 */
	private String song1 = "";
    private String song2 = "";
    private String song3 = "";
    private String song4 = "";
    private String txtAll;
    
    /**
     * Scratch SQL strings are reused by the star listener and insertDB. They are rebuilt before
     * each query, so a leftover value is never run.
     */
    String sql = "";
	String sql2 = "";
	/**
	 * Holds the last lyrics string that popupGasa built. It is set before each use, so an earlier
	 * row's value does not leak into the popup.
	 */
	String gasaNew = "";
	
	/* 생성자 */    
	public ListAdapter3(Context c, int pLayout, ArrayList<ListItem2> pAry) 
	{            
		// The context is later cast to Activity for the chat link, so it must be an Activity when
		// that button is used.
		this.context = c;            
		this.layout = pLayout;            
		this.arylst = pAry;            
		Inflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE); //inflater대신 xml을 읽어서 화면에 보여주는 작업을 수행한다.
	}    
	
	@Override   
	public View getView(final int position, View v, ViewGroup parent)      
	{           
		// The listeners below capture p. Because every bind attaches fresh listeners, a recycled
		// row acts on the item it now shows and not on its earlier one.
		final int p = position;            
		if(v == null ) 
		{                
			// A row view is inflated only when no recycled view is given. Everything after this
			// runs on every bind, so recycled rows get fresh text and listeners.
			v = Inflater.inflate(layout, parent, false);  
		}   
		
		ImageView imgIcon = (ImageView)v.findViewById(R.id.list_icon); // icon ID 가져오기
		imgIcon.setImageResource(R.drawable.button_kum2);		  // icon 이미지 설정
		
		TextView songNo = (TextView)v.findViewById(R.id.subtext1); // 번호 ID 가져오기
		songNo.setText(arylst.get(p).song_no);	  		  // 번호 가져와서 setting
		
		TextView song_title = (TextView)v.findViewById(R.id.show_list_cell_subtitle_text1); // song_title ID 가져오기
		song_title.setText(arylst.get(p).song_title);	  		  // 곡명 setting
		
		TextView singer = (TextView)v.findViewById(R.id.show_list_cell_subtitle_text2); // singer ID 가져오기
		singer.setText(arylst.get(p).singer);	  		  		  // 가수명 setting
		
		chkStar = (CheckBox)v.findViewById(R.id.btn_star);
		
		Button list_gasa_button = (Button)v.findViewById(R.id.gasa_button); // 가사 버튼 ID 가져오기
		// The lyrics button appears only when gubun equals "2". In any other case it is removed
		// from layout with GONE, not just hidden.
		if(ListViewSearchSong2.gubun.equals("2")){					   // 금영, Tj 영상번호 구분하기(금영:2, TJ:1)
										
			list_gasa_button.setVisibility(View.VISIBLE);
		}
		else
		{
			list_gasa_button.setVisibility(View.GONE);
		}
		Log.d("check", "팝업_6 ");
		//가사보기
		list_gasa_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				Log.e("check", "가사: " + arylst.get(p).gasa);
				// popupGasa builds a lyrics dialog for the item at p from a URL keyed by its
				// song_no.
				popupGasa(p);
				
			}

			
			});
		
		// Both bracketed store tags are stripped before encoding, so a singer of "ABC[TJ]" becomes
		// "ABC". Joining encoded singer and title with "-" then gives, for singer "A B" and title
		// "C", the text "A+B-C".
		String singer2 = arylst.get(p).singer.replace("[금영]", "");
		singer2 = singer2.replace("[TJ]", "");
        Log.d("check", "singer2:" + singer2);
        final String str1 =  getURLEncode(singer2) + "-" + getURLEncode(arylst.get(p).song_title);
				
		//Youtube
								
					Button youtube = (Button) v.findViewById(R.id.youtube_button);
					
					// Each click draws randomNum from 0 to 5 with even odds. For 0 or 1 (2 in 6)
					// it tries MainActivity.interstitialAdF, then V.interstitialAdF2. For 2 to 4
					// (3 in 6) it tries Intro.interstitialAd. For 5 it opens the search at once.
					// When no ad is loaded, it also opens at once.
					youtube.setOnClickListener(new View.OnClickListener() {
					
					
						public void onClick(View v) {
						
						// The query is built again inside the click from the item at p, the same
						// way as the str1 computed during the bind.
						String singer2 = arylst.get(p).singer.replace("[금영]", "");
						singer2 = singer2.replace("[TJ]", "");
						String str1 =  getURLEncode(singer2) + "-" + getURLEncode(arylst.get(p).song_title);
						
							final Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse("http://www.youtube.com/results?search_query=" + str1 ));
							int totalLine = 6;
							int randomNum = ( int )( Math.random() * totalLine );
							Log.e("check", "randomNum: " + randomNum  );
							if(randomNum < 2)
							{
								if (MainActivity.interstitialAdF.isAdLoaded()) {
									
									MainActivity.interstitialAdF.show();
			    					Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
									// When an interstitial is shown, the search intent is posted
									// to start 4000 ms later on the calling thread's looper, so
									// the ad is on screen first. The toast covers that wait.
									Handler mHandler = new Handler();
			    				    mHandler.postDelayed(new Runnable() {
			    				    @Override
			    				        public void run() {
			    				    	context.startActivity(i);
			    				     }
			    				   }, 4000);
			    				}else{
			    					if(V.interstitialAdF2.isAdLoaded())
			    					{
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
			    					else
			    					{
			    						context.startActivity(i);
			    					}
			    				}
								
							}
							else if(randomNum < 5)
							{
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
			    				}else{
			    					context.startActivity(i);
			    				}
							}
							else
							{
								context.startActivity(i);
							}
							
						}
								
					});
					
					Button btn_share = (Button) v.findViewById(R.id.share_button);
					
					btn_share.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							
							// The share text takes its store tag from gubun: "2" appends [금영],
							// anything else appends [TJ]. The detail dialog below always uses
							// [금영].
							if(ListViewSearchSong2.gubun.equals("2")){
								 
                              	song1 =  arylst.get(p).song_no + " " + arylst.get(p).song_title + " " + arylst.get(p).singer + " [금영]";
             					
                            }
                            else
                            {
                            	song1 =  arylst.get(p).song_no + " " + arylst.get(p).song_title + " " + arylst.get(p).singer + " [TJ]";
                            }
							
							txtAll = song1;
						
							Intent msg = new Intent(Intent.ACTION_SEND);
							msg.addCategory(Intent.CATEGORY_DEFAULT);
							msg.putExtra(Intent.EXTRA_SUBJECT,"노래방 번호공유");

							msg.putExtra(Intent.EXTRA_TEXT,txtAll);
							msg.putExtra(Intent.EXTRA_TITLE,"노래방 번호공유");
							msg.setType("text/plain");
							// createChooser makes the system show an app picker for the text/plain
							// send, even when the user has set a default app.
							context.startActivity(Intent.createChooser(msg,"노래방 번호공유"));
							
						}

					});
		
		//Star체크박스
		chkStar.setChecked(((ListView)parent).isItemChecked(position));
		// Only a change to checked is handled. Unchecking the star deletes nothing from the table,
		// and deleteDB is not called from here.
		chkStar.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
	            if(buttonView.getId()==R.id.btn_star){
	                if(isChecked ){
	                	
             			 Log.d("check", "즐겨찾기체크..");
             			mHelper = new WordDBHelper(context);
                    	 	db2 = mHelper.getReadableDatabase();
                		 	// The table is normally made by WordDBHelper.onCreate. This count
                		 	// covers a database file that exists without the songmaster table: a
                		 	// count of 0 leads to the CREATE below on a writable connection.
                		 	sql = "SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = '" + DB_TABLE + "'";
                     	 	
                		 	cursor = db2.rawQuery(sql, null);
                    	 	Log.d("check", "db유무-체크-1");
                    	 	if( cursor.moveToFirst() )
                    			 {
                    				if(cursor.getInt(0) == 0) //테이블이 없으면 테이블 생성
                    				{
                    					db2 = mHelper.getWritableDatabase();
                    			    	sql2 = "CREATE TABLE " + DB_TABLE + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )";
                    			    	db2.execSQL(sql2);
                    				}
                    				
                    			 }
                              	cursor.close();
                              	
                    	 	//해당곡 정보가 DB에 있는지 확인
                              String sql_chk = "SELECT count(*) FROM " + DB_TABLE + " WHERE song_no = ? ";
                         	  	
                         	  	// The duplicate check matches the same song_no only on rows whose
                         	  	// singer contains [금영]. insertDB always appends that tag, so every
                         	  	// row saved through it can be matched here.
                         	  	sql_chk = sql_chk + " AND singer like '%금영%' ";
                         	 
                        	  	Log.d("check", "sql_chk: " + sql_chk);
                    	  		cursor = db2.rawQuery(sql_chk, new String[] { String.valueOf(arylst.get(p).song_no) });
                    	 	 
                               if(cursor.moveToFirst())
                               {
                            		Log.d("check", "DB자료있는지건수: " + cursor.getInt(0));
                            		// A count of 0 means this song is not saved yet, so it is
                            		// inserted. Any higher count unchecks the star again, and that
                            		// second change to false is ignored by this listener.
                            		if(cursor.getInt(0) == 0 )
                            		{

                            			 //DB에 없을때 즐겨찾기 저장
                            			 insertDB(arylst.get(p).song_no, arylst.get(p).song_title, arylst.get(p).singer, arylst.get(p).gasa);
                            			 V.sToast(context, "즐겨찾기에 등록됐습니다");
                                 		
                            		}
                            		else
                            		{
	                             		buttonView.setChecked(false);
	                             		V.sToast(context, "이미 등록된 자료입니다");
	                             		
                            		}
                               }
                               
                               cursor.close();
                   			
                    	 	
				          	// A new helper and connection are made on each check and closed here.
				          	// insertDB opens and closes its own, so db2 is still this check's.
				          	db2.close();  
                    		 
                    	 
	                }
	            }
	        }
       });
		
		
					  
		//팝업창
		final Dialog msgDialog = new Dialog(context);
	    msgDialog.requestWindowFeature( Window.FEATURE_NO_TITLE);
	    msgDialog.setContentView(R.layout.dialog2);
	    // adContainer is taken from this bind's dialog. The row click assigns it again from the
	    // same dialog before it requests the ad.
	    adContainer =(LinearLayout) msgDialog.findViewById(R.id.chk_line_image);
	    
		
		//리스트셀
		RelativeLayout rl = (RelativeLayout)v.findViewById(R.id.show_list_cell_subtitle);
		rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	
                try { 
                	Log.d("check", "SNS연동하기 ");
                	// The dialog is shown first, and then its views are filled and wired while it
                	// is open.
                	msgDialog.show();
                	
                	TextView dialogTitle  = (TextView) msgDialog.findViewById(R.id.dialogTitle);
            		dialogTitle.setText("노래정보");
            		
                	Log.d("check", "팝업_1 ");
                	
            		final EditText text = (EditText)msgDialog.findViewById(R.id.editTxt);
            		final TextView gasa = (TextView)msgDialog.findViewById(R.id.gasa);
					gasa.setText(arylst.get(p).gasa);
            	 	
            	 	// adView2, adContainer, mainContainer and nativeAdLayout are read by getPopNativeAD
            	 	// and its listener. They must be assigned before the call below.
            	 	adView2 =(AdView)msgDialog.findViewById(R.id.mainLayout2);
            	 	adContainer =(LinearLayout) msgDialog.findViewById(R.id.chk_line_image);
            	 	
            	 	int totalLine = 2;
            	 	int randomNum = ( int )( Math.random() * totalLine );
            	 	Log.e("check", "ListViewSearchSong2-randomNum: "+ randomNum);
            	 	
            	 	mainContainer =(LinearLayout) msgDialog.findViewById(R.id.native_container);	//네이티브 광고부분
            	 	
            	    Log.e("check", "Value.facebook_ad_chk : " + Value.facebook_ad_chk);
            	    
            	    nativeAdLayout = (NativeAdLayout) msgDialog.findViewById(R.id.native_banner_ad_container);
            	    // The ad is requested before any button is wired. Its listener runs later and
            	    // changes only the ad views.
            	    getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID1);
					
					// song1 starts out as the full line with the [금영] tag, so sending works
					// without touching checkbox1. Unchecking checkbox1 sets song1 to an empty
					// string, and that empty text is what the send buttons then use.
					song1 =  arylst.get(p).song_no + " " + arylst.get(p).song_title + " " + arylst.get(p).singer + " [금영]";
					song2 =  arylst.get(p).song_title + "\n";
					song3 =  arylst.get(p).singer;
					
					chkBox1 = (CheckBox)msgDialog.findViewById(R.id.checkbox1);
					chkBox1.setText(arylst.get(p).song_no + " " + arylst.get(p).song_title + " " + arylst.get(p).singer + " [금영]");
		            chkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
		                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
		                    if(buttonView.getId()==R.id.checkbox1){
		                        if(isChecked ){
		                        	song1 = arylst.get(p).song_no + " " + arylst.get(p).song_title + " " + arylst.get(p).singer + " [금영]";
		                        }else{
		                            song1 = "";
		                        }
		                    }
		                }
		            });
					
					chkBox2 = (CheckBox)msgDialog.findViewById(R.id.checkbox2);
					chkBox2.setText(arylst.get(p).song_title);
		            // Checkboxes 2 and 3 only fill song2 and song3. The chat, copy and share
		            // buttons in this dialog send song1 alone.
		            chkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
		                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
		                    if(buttonView.getId()==R.id.checkbox2){
		                        if(isChecked ){
		                        	song2 = arylst.get(p).song_title + "\n";
		                        }else{
		                            song2 = "";
		                        }
		                    }
		                }
		            });
		            
		            chkBox3 = (CheckBox)msgDialog.findViewById(R.id.checkbox3);
		            chkBox3.setText(arylst.get(p).singer);
		            chkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
		                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
		                    if(buttonView.getId()==R.id.checkbox3){
		                        if(isChecked )
		                        	song3 = arylst.get(p).singer;
		                        else
		                            song3 = "";
		                    }
		                }
		            }); 
			            	
					Button kakao = (Button)msgDialog.findViewById(R.id.kakao);
					
					Log.d("check", "팝업_3 ");
					kakao.setOnClickListener(new View.OnClickListener() {
						
						
							public void onClick(View v) {
								
								// Nothing is sent until the user confirms. The dialog can't be
								// dismissed by back or by tapping outside, so one of the two
								// buttons has to be pressed.
								AlertDialog.Builder alert = new AlertDialog.Builder(context);
  							    alert.setIcon(R.drawable.title_small);
  							    alert.setTitle("알림");
  							    alert.setMessage("이노래를 카톡친구에게 보내시겠습니까?");
  							    alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
  							    public void onClick(DialogInterface dialog, int whichButton) {
  							    		// song1 is read when the user confirms, not when the alert
  							    		// opens, so checkbox1 changes made in between still count.
  							    		txtAll = song1;
       							    	
  							    		String strMessage = txtAll;
  							    		String strURL = "http://link.kakao.com";
  							    		String strAppId = ListViewSearchSong2.strAppId;
  							    		String strAppVer = ListViewSearchSong2.strAppVer;
  							    		String strAppName = context.getString(R.string.app_name);
  							    		
  							    		ArrayList< Map<String, String> > metaInfoArray = new ArrayList< Map<String, String> >();
  							    		    // A Hashtable with initial capacity 1 grows as the
  							    		    // four keys are put. The list carries one metadata map
  							    		    // for the android platform.
  							    		    Map<String, String> metaInfoAndroid = new Hashtable< String, String>(1);
  							    		    metaInfoAndroid.put("os", "android");
  							    		    metaInfoAndroid.put("devicetype", "phone");
  							    		    metaInfoAndroid.put("installurl", "market://details?id=com.jalsavio.android.searchsong");
  							    		    metaInfoAndroid.put("executeurl", "kakaoLinkTest://startActivity");
  							    		    metaInfoArray.add(metaInfoAndroid);

  							    		  // 카카오톡 설치 여부 확인
  							    		  if(!ListViewSearchSong2.kakaoLink.isAvailableIntent())
  							    		  {
  							    			V.sToast(context, "카카오톡이 설치되지 않았습니다");
  							    		    
  							    		  }
  							    		  else
  							    		  {
  							    			// The cast needs the adapter's context to be an
  							    			// Activity, or it throws ClassCastException. That
  							    			// exception is then dropped by the generic catch
  							    			// around this click.
  							    			ListViewSearchSong2.kakaoLink.openKakaoAppLink((Activity) context, strURL, strMessage, strAppId, strAppVer, strAppName, "UTF-8", metaInfoArray);
  							    		  }
  							    }
  							    });
  							    
  							    
  							    alert.setNegativeButton("취소", new DialogInterface.OnClickListener() {
   							    public void onClick(DialogInterface dialog, int whichButton) {
   							    }
   							    });
   							    alert.setCancelable(false);
   							    alert.show();
							    
							}

						
						});
					
					Log.d("check", "팝업_4 ");
					Button copy = (Button)msgDialog.findViewById(R.id.copy);
					
					
					copy.setOnClickListener(new View.OnClickListener() {
						
						
						public void onClick(View v) {
							
							txtAll = song1;
							
							Log.d("check", "txtAll: " + txtAll);
							// The text goes to the clipboard object held statically by
							// ListViewSearchSong2. An unchecked checkbox1 makes it an empty
							// string.
							ListViewSearchSong2.clipboard.setText(txtAll);	
							
							V.sToast(context, "클립보드에 복사되었습니다");
						}

						
						});
						Log.d("check", "팝업_5 ");
					Button button = (Button)msgDialog.findViewById(R.id.record);
					
						Button btn_share = (Button)msgDialog.findViewById(R.id.share);
						
						btn_share.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								txtAll = song1;
							
								Intent msg = new Intent(Intent.ACTION_SEND);

								msg.addCategory(Intent.CATEGORY_DEFAULT);
								msg.putExtra(Intent.EXTRA_SUBJECT,"주소공유하기");

								msg.putExtra(Intent.EXTRA_TEXT,txtAll);
								msg.putExtra(Intent.EXTRA_TITLE,"주소공유하기");
								msg.setType("text/plain");
								// Same chooser send as the row's share button, but it uses the
								// dialog's song1 and a different subject and title.
								context.startActivity(Intent.createChooser(msg,"주소공유하기"));
								
							}

							});
						Log.d("check", "팝업_6 ");
						
						Button button_gasa = (Button)msgDialog.findViewById(R.id.button_gasa);
						button_gasa.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
							
								// The dialog's lyrics button opens the same popup as the row's
								// lyrics button. Unlike that one, it is not hidden by gubun.
								popupGasa(p);
							
							}
						});
					
					Log.d("check", "팝업_7 ");
            	 	
            	 	String singer2 = arylst.get(p).singer.replace("[금영]", "");
            	 	singer2 = singer2.replace("[TJ]", "");
                    Log.d("check", "singer2:" + singer2);
                   // str1 is singer and title joined by "-", used by the youtube, melon, bugs and
                   // naver buttons. str2 is the encoded title alone and is used only by daum.
                   final String str1 =  getURLEncode(singer2) + "-" + getURLEncode(arylst.get(p).song_title);
                   final String str2 =  getURLEncode(arylst.get(p).song_title);
                  //Youtube
				    
						Button youtube = (Button)msgDialog.findViewById(R.id.youtube);
						
						youtube.setOnClickListener(new View.OnClickListener() {
						
						
							public void onClick(View v) {
								// The youtube, melon and bugs buttons load their search page
								// inside WebViewActivity through its "url" extra. The daum and
								// naver buttons hand an ACTION_VIEW URI to whatever app handles
								// it.
								Intent localIntent1 = new Intent(context, WebViewActivity.class);
            				    localIntent1.putExtra("url", "http://www.youtube.com/results?search_query=" + str1 );
            				    context.startActivity(localIntent1);
						 			}
										
							});
						Button melon = (Button)msgDialog.findViewById(R.id.melon);
						melon.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								Intent localIntent1 = new Intent(context, WebViewActivity.class);
								localIntent1.putExtra("url", "http://m.melon.com/cds/search/mobile2/searchtotalmain_list.htm?tabMenu=song&sort=weight&w=&s=&q=" + str1 + "&q_h=" );
		 				    	context.startActivity(localIntent1);
							}
										
				            
						});
						
						Button bugs = (Button)msgDialog.findViewById(R.id.bugs);
						bugs.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								Intent localIntent1 = new Intent(context, WebViewActivity.class);
								localIntent1.putExtra("url", "http://m.bugs.co.kr/search/track?q=" + str1  );
		 				    	context.startActivity(localIntent1);
								
							}
										
				            
						});
						
						Button daum = (Button)msgDialog.findViewById(R.id.daum);
						daum.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								Intent localIntent4 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.music.daum.net/search/list?query=" + str2 + "&type=song"));
								context.startActivity(localIntent4);
								
							}
										
				            
						});
						
						Button naver = (Button)msgDialog.findViewById(R.id.naver);
						naver.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								Intent localIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.music.naver.com/search/search.nhn?query=" + str1 + "&queryForce=false&target=track"));
								context.startActivity(localIntent1);
								
							}
										
						});
	    	    		
            	 	
                } catch(ActivityNotFoundException e) {
                   
                	// A missing handler for an intent is only printed. Any other exception is
                	// caught and dropped, which ends the wiring of the remaining buttons but
                	// leaves the list running.
                	e.printStackTrace(); }
                
                catch (Exception e) {
                	
                    }
            }

			
		});	
		
		// The same view object that was passed in or inflated is returned, so the list can recycle
		// it.
		return v;      
	}  
	
	private void popupGasa(int p)
	{
		
			// Each call builds and shows a new dialog. The close button dismisses it, but nothing
			// else keeps or reuses it.
			final Dialog webDialog = new Dialog(context);
			webDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			webDialog.setContentView(R.layout.dialog_web);
			
			webDialog.show();
			// The string from V.DomParserGasa for a URL built from song_no is used as HTML below,
			// and it is used as plain text in the TextView.
			gasaNew = V.DomParserGasa("http://m.keumyoung.kr/popup/Lyrics.asp?songseq=" + arylst.get(p).song_no);
			// The regex turns a double-escaped numeric entity back into a single one, so
			// "&amp;#123;" becomes "&#123;" and the WebView shows the character, not the escape
			// text.
			gasaNew = gasaNew.replaceAll("&amp;#([0-9]+);", "&#$1;");
			Log.e("check", "gasaNew: " + gasaNew);
			TextView title  = (TextView) webDialog.findViewById(R.id.dialogTitle);
			title.setText(arylst.get(p).song_title + " [" + arylst.get(p).singer + "]" );
			
			TextView gasa = (TextView) webDialog.findViewById(R.id.gasa);
			gasa.setText(gasaNew);
			
			Button close = (Button) webDialog.findViewById(R.id.save);
			close.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					webDialog.dismiss();
					
				}
				});
			
			WebView mWeb = (WebView)webDialog.findViewById(R.id.web);
			String html_head = "<html><head>";
			
			html_head = html_head + "<meta charset='utf-8'>";
			html_head = html_head + "<link rel='stylesheet' href='http://m.keumyoung.kr/styles/popup.css' media='screen' />\n";
			html_head = html_head + "</head>";
			html_head = html_head + "<body scrolling='yes'>";
			
			html_head = html_head + "<div class='popup2'>";
			
			html_head = html_head + "<div class='lyrice_text'  style='position:relative; vertical-align: text-top; OVERFLOW-Y:Auto; color: #ff4500; font-size:1.5em; '>";
			
			String html_end = "</div>";
			html_end = html_end + "</div></body></html>";
			
			// The lyrics sit between the opening divs in html_head and the closing tags in
			// html_end, so the string must not close those divs itself. A null base URL with
			// about:blank as history URL loads it as inline data.
			mWeb.loadDataWithBaseURL(null, html_head + gasaNew + html_end, "text/html", "utf-8","about:blank");
		
	}
	
    /**
     * These ad view fields are shared by all dialogs. getPopNativeAD and its listener read
     * whichever views the last row click assigned.
     */
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private NativeBannerAd nativeBannerAd;
    private LinearLayout adViewNatvie;
    LinearLayout mainContainer; 	//네이티브 광고부분
    LinearLayout nativeContainer; 	//네이티브 광고부분
    LinearLayout adContainer;
    AdView adView2; 
    
    
	private void getPopNativeAD(String receiveID) {
		
		// The three other ad areas are hidden and the banner container is shown before the load.
		// On failure, onError hides the banner container as well.
		mainContainer.setVisibility(LinearLayout.GONE);	//네이티브 광고부분
    	adContainer.setVisibility(LinearLayout.GONE); 
    	adView2.setVisibility(LinearLayout.GONE);
    	nativeAdLayout.setVisibility(LinearLayout.VISIBLE);
    	
		 // Each request replaces nativeBannerAd. Because of that, the identity check in onAdLoaded
		 // ignores a load that finishes for an earlier request.
		 nativeBannerAd = new NativeBannerAd(context, receiveID);
  	  	   
		 NativeAdListener adListener = new NativeAdListener() {
		        @Override
		        public void onMediaDownloaded(Ad ad) {
		            // Native ad finished downloading all assets.
		            Log.e("check", "Native ad finished downloading all assets.");
		        }
		
		        @Override
		        public void onError(Ad ad, AdError adError) {
		            // Native ad failed to load
		            Log.e("check", "Native ad failed to load: " + adError.getErrorMessage());
		            	mainContainer.setVisibility(LinearLayout.GONE);	//네이티브 광고부분
		            	adContainer.setVisibility(LinearLayout.GONE); 
		            	adView2.setVisibility(LinearLayout.GONE);
		            	nativeAdLayout.setVisibility(LinearLayout.GONE);
		            
		
		        }
		
		        @Override
		        public void onAdLoaded(Ad ad) {
		            // Native ad is loaded and ready to be displayed
		            Log.e("check", "Native ad is loaded and ready to be displayed!");

		            // Only the ad object from the latest request is inflated. A callback for an
		            // older one returns without touching the views.
		            if (nativeBannerAd == null || nativeBannerAd != ad) {
		                return;
		            }
		            
		            	mainContainer.setVisibility(LinearLayout.GONE);	//페이스북 네이티브 광고부분
		            	adContainer.setVisibility(LinearLayout.GONE); 
		            	adView2.setVisibility(LinearLayout.GONE);
		            	nativeAdLayout.setVisibility(LinearLayout.VISIBLE);
		            	// inflateAd builds the banner inside nativeAdLayout from the loaded ad's
		            	// fields.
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
		 
		    };
		    // The listener is attached before loadAd, so no callback from this request can be
		    // missed.
		    nativeBannerAd.setAdListener(adListener);

		    // Request an ad
		    nativeBannerAd.loadAd();
		    
	}
	
	private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Any earlier registration of this ad is removed before its views are replaced and
        // registered again below.
        nativeBannerAd.unregisterView();

        Log.e("check", "inflateAd 왔음!!!");
        
        // Add the Native Banner Ad to the native_banner_ad_container
        LayoutInflater inflater = LayoutInflater.from(context);
        adViewNatvie = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // A new banner view replaces the one an earlier load added.
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adViewNatvie);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adViewNatvie.findViewById(R.id.ad_choices_container);
        // The AdOptionsView is placed at index 0 of its emptied container, so only one options
        // view is ever shown.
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
        // INVISIBLE, unlike GONE, keeps the button's space, so the banner layout keeps the same
        // shape when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Clickable areas of the ad
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to clicks. The icon view is passed
        // to the ad as its icon but is not in the clickable list.
        nativeBannerAd.registerViewForInteraction(
        		adViewNatvie, nativeAdIconView, clickableViews);
        
	}	
	 //URLEncode	
 	private String getURLEncode(String paramString)
 	  {
 		// URLEncoder turns spaces into "+" and non-ASCII characters into UTF-8 percent escapes. If
 		// encoding throws, the stack trace is printed and null is returned.
 		String str = null;
 		try
 	    {
 	      str = URLEncoder.encode(paramString, "utf-8");
 	    }
 	    catch (UnsupportedEncodingException localUnsupportedEncodingException)
 	    {
 	    	localUnsupportedEncodingException.printStackTrace();
 	    }
 	    return str;
 	  }
	
	@Override   
	public int getCount() 
	{            
		return arylst.size();       
	}    

	@Override    
	public long getItemId(int position) 
	{         
		// The id is just the position, so ids are not kept when the list changes.
		return position;       
	}    

	@Override      
	public Object getItem(int position) 
	{           
		return arylst.get(position);     
	}    
	
	public void insertDB(String song_no, String song_title, String singer, String gasa){
		// Every call opens its own helper and connections and closes them at the end. The shared
		// mHelper and db2 fields are not touched.
		WordDBHelper mHelper = new WordDBHelper(context); 
		Log.d("check", "DB-1");
		// 날짜 구하기위해..
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss",Locale.KOREA); 
		Log.d("check", "DB-2");
		Date currentTime= new Date(); 
		Log.d("check", "DB-3");
		String mTime = mSimpleDateFormat.format(currentTime); // 날짜 구했음.
		Log.d("check", "DB-4");
		SQLiteDatabase db2 = mHelper.getReadableDatabase();
		Log.d("check", "DB-44");
		sql = "SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = '" + DB_TABLE + "'";
		Log.d("check", "DB-5");
		Cursor cursor = db2.rawQuery(sql, null);
		Log.d("check", "DB-55");
		if( cursor.moveToFirst() )
		{
			Log.d("check", "count: " + cursor.getInt(0));
			if(cursor.getInt(0) == 0) //테이블이 없으면 테이블 생성
			{
				db2 = mHelper.getWritableDatabase();
		    	sql2 = "CREATE TABLE " + DB_TABLE + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )";
		    	db2.execSQL(sql2);
			}
			
			cursor.close();
			// The read connection is closed only inside this branch. The writable open below
			// replaces db2 in either case.
			db2.close();
		}
		Log.d("check", "DB-6");
		// A writable connection is opened whether or not the check above found the table.
		db2 = mHelper.getWritableDatabase();

		// The null first value lets AUTOINCREMENT pick the id. The other five values must follow
		// the column order id, song_no, song_title, singer, gasa, create_date.
		String insertSql = "INSERT INTO " + DB_TABLE + " VALUES ( null, ?, ?, ?, ?, ? )";
		Log.d("check", "insertSQl: " + insertSql);
          // Apostrophes in title and lyrics become backticks, and the [금영] tag is appended to the
          // singer. A null title or lyrics string would throw here before anything is written.
          db2.execSQL(insertSql, new Object[] { String.valueOf(song_no), song_title.replaceAll("'", "`"), singer + "[금영]", gasa.replaceAll("'","`"), mTime });
        Log.d("check", "DB-7");
          db2.close();
	}
	public void deleteDB(String song_no){
		mHelper = new WordDBHelper(context); 
		
		Log.d("check", "DB-del6");
		db2 = mHelper.getWritableDatabase();

		// Every row with this song_no is deleted, whatever its singer tag.
		String deleteSQl = "DELETE FROM " + DB_TABLE + " WHERE song_no = ? ";
		
		Log.d("check", "deleteSQl: " + deleteSQl);
          db2.execSQL(deleteSQl, new Object[] { String.valueOf(song_no) });
        Log.d("check", "DB-del7");
          db2.close();
	}
	
	/**
	 * The database name and version come from the outer class constants. onUpgrade runs only when
	 * DB_VERSION is raised above the version stored in the file.
	 */
	class WordDBHelper extends SQLiteOpenHelper{
		public WordDBHelper( Context context) {
		    super(context, DB_NAME, null, DB_VERSION);
		}
		
		public void onCreate( SQLiteDatabase db) {
			Log.d("check", "테이블생성문왔음.");
		    // This schema matches the CREATE statements in the star listener and insertDB, so the
		    // table has the same columns on every path.
		    db.execSQL("CREATE TABLE " + DB_TABLE + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT " +  " )");

		}  
		
		public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.d("check", "테이블DROP문왔음.");
			//기존 테이블이 존재할경우 기존테이블을 삭제한다.
			db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
			onCreate(db);
		}
	}
}
