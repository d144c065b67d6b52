/*
 * Shows a list of song rows and wires each row's buttons for lyrics, video search, sharing and
 * removal from the songmaster table, plus a per-row info dialog with copy, share, chat-link,
 * music-site search and a native banner ad. getView is the hub: it fills the row from arylst, and
 * its click handlers call popupGasa, deleteDB and getPopNativeAD. Several fields (song1 to song3,
 * txtAll, msgDialog and the ad containers) are shared by every row and rewritten on each bind or
 * click, so handlers read whatever the last bind or click left there. The ad methods need
 * mainContainer, adContainer, adView2 and nativeAdLayout to be looked up from the dialog before
 * they run. deleteDB writes through the nested WordDBHelper.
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
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

class ListAdapter4 extends BaseAdapter {

	/**
	 * Static, so one flag is shared by every adapter instance for the life of the process;
	 * getGoogleBanner2 sets it to "Y" on its first load failure, so that fallback requests the
	 * native ad only once.
	 */
	public static String requestGoogle ="N";
	public static String requestFacebook ="N";
	
	
	/**
	 * Containers inside msgDialog that the ad callbacks show or hide; adContainer is reassigned on
	 * each getView and the others on each row click, so a callback acts on whichever dialog was
	 * set up last.
	 */
	LinearLayout adContainer;
	LinearLayout mainContainer;
	ImageView pop_image;
	Dialog msgDialog ;
	
	private LinearLayout adViewNatvie;
	
	LinearLayout nativeContainer;
	AdView adView2;
	NativeExpressAdView admobNative;
	
	private NativeBannerAd nativeBannerAd;
	private NativeAd nativeAd;
	
    private NativeAdLayout nativeAdLayout;
	
	 /**
	  * Name, table and version handed to WordDBHelper; raising DB_VERSION makes onUpgrade drop and
	  * rebuild the table, losing its rows.
	  */
	 private static final String DB_NAME = "song.db";
	 private static final String DB_TABLE = "songmaster";
	 private static final int DB_VERSION = 1;
	 Cursor cursor;
	 SQLiteDatabase db2;
	 WordDBHelper mHelper;
	private String txtAll;
	private CheckBox chkBox1,chkBox2,chkBox3, chkBox4;
	/**
	 * Text pieces for copy and share. song1 is rewritten in getView and again in the dialog, so
	 * each handler sends the value left by the most recent bind or click, not necessarily its own
	 * row's.
	 */
	private String song1 ="";
	private String song2 ="";
	private String song3 ="";
	private String song4 ="";	
	String sql = "";
	String sql2 = "";
	String gasaNew = "";
	private CheckBox chkStar;
	Button list_gasa_button;
	private CompoundButton.OnCheckedChangeListener mStarCheckedChanceChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        }
	};
	
	Context context;
    int layout;
    ArrayList<ListItem2> arylst;
    LayoutInflater Inflater;
    
    /**
     * Keeps a reference to the caller's list rather than a copy, so changes to it show after
     * notifyDataSetChanged.
     */
    public ListAdapter4(Context c, int pLayout, ArrayList<ListItem2> pAry){
    	context = c;
    	layout=pLayout;
    	arylst=pAry;
    	Inflater=  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Builds one row: sets icon and texts from arylst.get(p), then attaches fresh listeners for
     * lyrics, video search, share, the star box and the row tap that opens the info dialog.
     * Listeners are reattached on every call because a recycled view still carries the previous
     * row's listeners.
     */
    public View getView(final int position, View v, ViewGroup parent){
    	final int p = position;
    	// A non-null v is a recycled row, reused to avoid inflating; every view it holds is reset
    	// below.
    	if(v==null){
    		v =Inflater.inflate(layout, parent,false);
    	}
    	final ImageView img = (ImageView)v.findViewById(R.id.list_icon);
        
    	// Chooses between the two brand icons by testing the singer text for the literal shown;
    	// any other singer text gets the second icon.
    	if(arylst.get(p).singer.contains("금영")){
    		img.setImageResource(R.drawable.button_kum2);
    	} else {
    		img.setImageResource(R.drawable.button_tj2);
    	}
    	TextView songNo = (TextView)v.findViewById(R.id.subtext1);
    	songNo.setText(arylst.get(p).song_no);
        
        TextView song_title = (TextView)v.findViewById(R.id.show_list_cell_subtitle_text1);
        song_title.setText(arylst.get(p).song_title);
                
        TextView singer = (TextView)v.findViewById(R.id.show_list_cell_subtitle_text2);
        singer.setText(arylst.get(p).singer);
        
/********************************************************************/
        /* 가사 팝업창 */
        
        Log.d("check","getView-2");
        list_gasa_button = (Button)v.findViewById(R.id.gasa_button);
        // Rows whose singer contains "TJ" have the lyrics button hidden; every other row shows it,
        // and it opens popupGasa for that row.
        if(arylst.get(p).singer.contains("TJ")){
        	list_gasa_button.setVisibility(View.GONE);
        } else {
        	list_gasa_button.setVisibility(View.VISIBLE);
        }
        
        Log.d("check","팝업_6 ");
        list_gasa_button.setOnClickListener(new View.OnClickListener() {	            
        public void onClick(View v) {

        	popupGasa(p);
  	    
        	
        	}
        });   
        
/********************************************************************/        
		//유투브
        String singer2 = arylst.get(p).singer.replace("[금영]", "");
        singer2 = singer2.replace("[TJ]", "");
        Log.d("check", "singer2:"+singer2);
        // Example: singer "[TJ]Some Singer" and title "Hello" give singer2 "Some Singer" and str1
        // "Some+Singer-Hello", since URLEncoder turns spaces into '+'.
        String str1 = getURLEncode(singer2)+"-"+getURLEncode(arylst.get(p).song_title);

        Button youtube = (Button)v.findViewById(R.id.youtube_button);
        
        youtube.setOnClickListener(new View.OnClickListener() {

    		@Override
    		public void onClick(View v) {

    				// Recomputed at click time from position p so the query matches the row this
    				// listener was bound to.
    				String singer2 = arylst.get(p).singer.replace("[금영]", "");
    		        singer2 = singer2.replace("[TJ]", "");
    		        
    		        String str1 = getURLEncode(singer2)+"-"+getURLEncode(arylst.get(p).song_title);          
    		        
    				final Intent i = new Intent(Intent.ACTION_VIEW);
    		        i.setData(Uri.parse("http://www.youtube.com/results?search_query="+str1));

    		        int totalLine = 4;
    			    // randomNum is 0 to 3, so the values 0 and 1 (half of clicks) try to show an
    			    // interstitial before opening the search.
    			    int randomNum = (int)(Math.random()*totalLine);
    			    Log.e("check", "randomNum: "+randomNum);
    			    if(randomNum<2){
    		  
    			    	// Tries MainActivity.interstitialAdF first, then V.interstitialAdF2; if
    			    	// neither has loaded, or on the other half of clicks, the search opens at
    			    	// once.
    			    	if(MainActivity.interstitialAdF.isAdLoaded()){
    					
    							 MainActivity.interstitialAdF.show();
    			    
    							 Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
    			    		 
    			    		 // The Handler posts to the looper of the UI thread running this
    			    		 // click; the search intent starts 4000 ms later, while the ad is on
    			    		 // screen.
    			    		 Handler mHandler = new Handler();
    						mHandler.postDelayed(new Runnable() {
    							 @Override
    							  public void run() {
    								
    								context.startActivity(i);
    							 }
    						}, 4000 );
    			    	} else if(V.interstitialAdF2.isAdLoaded()){
    			    		 V.interstitialAdF2.show();
    			    	
    			    		 Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
    			    		 
    			    		 Handler mHandler = new Handler();
    						mHandler.postDelayed(new Runnable() {
    							 @Override
    							  public void run() {
    								
    								context.startActivity(i);
    							 }
    						}, 4000 );
    			    	} else {
    			    	
    			    		context.startActivity(i);
    			    	}
    			    } else {
    		    		context.startActivity(i);
    			    }
    			    
    			}
    	    	
    		});       
        
/********************************************************************/
        	
        if(arylst.get(p).singer.contains("TJ")){
        	// Example: song_no "123", title "Hello", singer "Some Singer" (no "TJ") give "123
        	// Hello Some Singer" plus the bracketed brand tag for that branch.
        	song1 = arylst.get(p).song_no+" "+arylst.get(p).song_title+" "+arylst.get(p).singer+" [TJ]";
        } else {
        	song1 = arylst.get(p).song_no+" "+arylst.get(p).song_title+" "+arylst.get(p).singer+" [금영]";
        }
        // Copied into a final local because the song1 field is overwritten by later binds; the
        // share handler must keep this row's text.
        final String rowSong = song1; //이 줄의 노래 (공유용)
        

        //여기서 공유하기
    	Button btn_share2 = (Button)v.findViewById(R.id.share_button);

    	btn_share2.setOnClickListener(new View.OnClickListener() {

    		@Override
    		public void onClick(View v) {
    			
    			
    			txtAll = rowSong;
    			
    			

    			Intent msg = new Intent(Intent.ACTION_SEND);
    			msg.addCategory(Intent.CATEGORY_DEFAULT);
    			msg.putExtra(Intent.EXTRA_SUBJECT, "노래방 번호공유");
    			msg.putExtra(Intent.EXTRA_TEXT, txtAll);
    			msg.putExtra(Intent.EXTRA_TITLE, "노래방 번호공유");
    			msg.setType("text/plain");
    			// Wrapping in a chooser lets the user pick the receiving app each time, and the
    			// plain-text type limits it to text targets.
    			context.startActivity(Intent.createChooser(msg, "노래방 번호공유"));

    		}
    	});
    	
    	 
	    
		 chkStar = (CheckBox)v.findViewById(R.id.btn_star);
		 // Every row starts checked. Setting it before the new listener is attached means only the
		 // recycled view's old listener can see this change, and that listener acts only on
		 // unchecks.
		 chkStar.setChecked(true);
		 chkStar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {	
				 
				 @Override
				 public void onCheckedChanged(CompoundButton buttonView,
				   boolean isChecked) {
		
					 // Only an uncheck asks for confirmation; confirming deletes by song_no and
					 // singer, cancelling re-checks the box, which fires this listener with true
					 // and so does nothing more.
					 if (buttonView.getId() == R.id.btn_star && !isChecked) {   
						 Log.d("check","즐겨찾기삭제..");
					      new AlertDialog.Builder(context)
						     .setTitle(arylst.get(p).song_title+" 를 즐겨찾기에서 삭제하시겠습니까?")
						     .setPositiveButton("확인",
						       new DialogInterface.OnClickListener() {
		
						        public void onClick(
						          DialogInterface dialog,
						          int which) {
						        
									deleteDB(arylst.get(p).song_no, arylst.get(p).singer);
						        	
						        	
						       }
						      })
						     .setNegativeButton("취소",
						       new DialogInterface.OnClickListener() {
		
						        public void onClick(
						          DialogInterface dialog,
						          int which) {
		
						         buttonView.setChecked(true);
		
						       }
						      })
						     .show();
					     }    	        	
					    }   			  
			}); 
		 
	    
    
/********************************************************************/              
        
        /* SNS연동하기 */
    	
		msgDialog = new Dialog(context);
		// A window feature must be requested before setContentView, or Android throws.
		msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		msgDialog.setContentView(R.layout.dialog2);
		
		// adContainer and pop_image come from the dialog built in this call; the tap handler below
		// reads msgDialog at click time, so it uses the dialog from the latest bind.
		adContainer = (LinearLayout) msgDialog.findViewById( R.id.chk_line_image );
		pop_image = (ImageView) msgDialog.findViewById(R.id.ad_image);
		pop_image.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				
				try {
					// Opens a store page through a market: URI; if no app handles it, the catch
					// shows a toast instead of crashing.
					Uri uri = Uri.parse("market://details?id=com.jalsavio.android.songtraining");
	                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
	   
	                intent.setData(uri);
	                context.startActivity(intent);

	            } catch (Exception e) {
	                Toast.makeText(context, "이동실패 Play스토어에서 직접 업데이트 하셔야 합니다", Toast.LENGTH_SHORT).show();
	            }
	        
			}
		});
	         
    	
    	RelativeLayout rl;
	    rl = (RelativeLayout)v.findViewById(R.id.show_list_cell_subtitle);
	    rl.setOnClickListener(new View.OnClickListener() {

    		@Override
    		public void onClick(View v) {
		
		try {
			Log.d("check","SNS연동하기 ");
			// The dialog is shown first and then filled in, so its texts, checkboxes and buttons
			// are rebound from this row's data on every tap.
			msgDialog.show();

			TextView dialogTitle = (TextView) msgDialog.findViewById(R.id.dialogTitle);
			dialogTitle.setText("노래정보");

			Log.d("check","팝업_1 ");
						
			EditText text = (EditText) msgDialog.findViewById( R.id.editTxt);
			
		   		// These lookups must run before getPopNativeAD, whose callbacks change the
		   		// visibility of all four containers.
		   		mainContainer = (LinearLayout)msgDialog.findViewById(R.id.native_container);
			
				nativeAdLayout = (NativeAdLayout) msgDialog.findViewById(R.id.native_banner_ad_container);
		   		
		   		nativeContainer = (LinearLayout)msgDialog.findViewById(R.id.adView);
		   		
				adView2 = (AdView)msgDialog.findViewById(R.id.mainLayout2); //팝업 --구글
				
				int totalLine = 5;
			    // randomNum is 0 to 4; 0 and 1 (2 in 5) request the ad with unit ID1, 2 to 4 (3 in
			    // 5) use ID2.
			    int randomNum = (int)(Math.random()*totalLine);
			    Log.e("check", "ListViewSongDB-randomNum: "+randomNum);
			    if(randomNum==0){
			    	getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID1);
			    } else if(randomNum==1){
			    	getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID1);
			    } else {
			    	getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID2);
			    }
			    
			    
				
			    TextView gasa = (TextView) msgDialog.findViewById( R.id.gasa);
			    gasa.setText(arylst.get(p).gasa);		

				// Default text before any checkbox changes; song2 starts as the lyrics and song3
				// as the singer.
				song1 = arylst.get(p).song_no+" "+arylst.get(p).song_title+" "+arylst.get(p).singer;
				song2 = arylst.get(p).gasa;
				song3 = arylst.get(p).singer;
				
				chkBox1 = (CheckBox) msgDialog.findViewById(R.id.checkbox1);
				chkBox1.setText(arylst.get(p).song_no+" "+arylst.get(p).song_title+" "+arylst.get(p).singer);
				// Unchecking empties song1, so a later copy, share or chat send carries an empty
				// string.
				chkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					
					if (buttonView.getId() == R.id.checkbox1) {
						
						if (isChecked) {
							song1 = arylst.get(p).song_no+" "+arylst.get(p).song_title+" "+arylst.get(p).singer;
				    		
						} else {
							song1 ="";
					         
						}
					}
				}
				});
			
			chkBox2 = (CheckBox) msgDialog.findViewById(R.id.checkbox2);
			chkBox2.setText(arylst.get(p).song_title);
			chkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {		
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					if (buttonView.getId() == R.id.checkbox2) {
						
						if (isChecked) {
							// Unlike its starting value, song2 becomes the title plus a newline
							// when this box is checked.
							song2 = arylst.get(p).song_title+"\n";
				    		
						} else {
							song2 ="";
							
						}
					}
				}
			});
			
			
			chkBox3 = (CheckBox) msgDialog.findViewById(R.id.checkbox3);
			chkBox3.setText(arylst.get(p).singer);
			chkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					
					if (buttonView.getId() == R.id.checkbox3) {
						
						if (isChecked) {
							song3 = arylst.get(p).singer;
				    		
							
						} else {
							song3 ="";
						}
					}
				}
			});
				
		 
			Button kakao = (Button) msgDialog.findViewById(R.id.kakao);


			//카카오톡
			Log.d("check","팝업_3 ");
	        kakao.setOnClickListener(new View.OnClickListener() {
	   
	     			
	        	@Override
	        	public void onClick(View v) {	

	    			new AlertDialog.Builder(context)
					.setIcon(R.drawable.title_small)
					.setTitle("알림")
					.setMessage("이노래를 카톡친구에게 보내시겠습니까?")
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {

						// Sends song1 only; the other two checkboxes change song2 and song3, which
						// this handler does not read.
						txtAll = song1;
		
		String strMessage = txtAll;
		String strURL = "http://link.kakao.com";
		String strAppId = ListViewSongDB.strAppId;
		String strAppVer = ListViewSongDB.strAppVer;
		String strAppName = context.getString(R.string.app_name);
		String encoding = "UTF-8";
		
		// One metadata map, for the Android phone target, with the install and execute URLs passed
		// to the link call.
		ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();
		
		Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
		metaInfoAndroid.put("os", "android");
		metaInfoAndroid.put("devicetype", "phone");
		metaInfoAndroid.put("installurl", "market://details?id=com.jalsavio.android.searchsong");
		metaInfoAndroid.put("executeurl", "kakaoLinkTest://startActivity");
		
		metaInfoArray.add(metaInfoAndroid);
		
		// When the app-link intent is unavailable a toast is shown and nothing is sent.
		if (!ListViewSongDB.kakaoLink.isAvailableIntent()) {
			V.sToast(context, "카카오톡이 설치되지 않았습니다");
		}else{
			// context is cast to Activity, so this adapter must be created with an Activity for
			// the send to work.
			ListViewSongDB.kakaoLink.openKakaoAppLink((Activity) context, 
				    strURL, 
				    strMessage, 
				    strAppId, 
				    strAppVer, 
				    strAppName, 
				    encoding, 
				    metaInfoArray);
	}
						
						}
					})
					.setNegativeButton("취소", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							
						}
					})
					.setCancelable(false)
					.show();

	        		}
	    		});
				
				//복사하기
				Log.d("check","팝업_4 ");
		        Button copy = (Button) msgDialog.findViewById(R.id.copy);

		        copy.setOnClickListener(new View.OnClickListener(){
		            public void onClick(View v){

		// Copies the current song1 through ListViewSongDB.clipboard.
		txtAll = song1;
		Log.d("check", "txtAll: "+txtAll);

			ListViewSongDB.clipboard.setText(txtAll);
			V.sToast(context, "클립보드에 복사되었습니다");
		    			
		            }
		        });
		        
		        //공유하기
		        Log.d("check","팝업_5 ");
		    	Button btn_share = (Button)msgDialog.findViewById(R.id.share);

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
		    	
		    	//녹음하기
		    	Log.d("check","팝업_5 ");
		    	Button btn_record = (Button)msgDialog.findViewById(R.id.record);

		    	btn_record.setOnClickListener(new View.OnClickListener() {
		    				    		
		    		@Override
		    		public void onClick(View v) {
		    			
		    			
		    			// When V.getPackageList returns true the companion app is launched through
		    			// its package launch intent; otherwise the user is asked whether to open
		    			// its store page.
		    			if(V.getPackageList(context, "com.jalsavio.android.songtraining")){
		    				
		    				Toast.makeText(context, "노래방 가라오케앱을 실행합니다", Toast.LENGTH_LONG).show();
		    				
		    				Intent appintent = context.getPackageManager().getLaunchIntentForPackage("com.jalsavio.android.songtraining");
		    				// NEW_TASK makes the other app start in its own task instead of on top
		    				// of this one.
		    				appintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
		    				context.startActivity(appintent);
		    			   
		    			   
		    			} else {
		                        
		        	        AlertDialog.Builder builder = new AlertDialog.Builder(context);
		        	        builder.setTitle("알림");
		        	        builder.setMessage("노래방 가라오케앱이 없습니다. \n설치 하시겠습니까?");

		        	        builder.setPositiveButton("예", new DialogInterface.OnClickListener(){
		        	                public void onClick(DialogInterface dialog, int which) {
		        	                    
		        	                    String url = "market://details?id=com.jalsavio.android.songtraining";
		        	                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		        	                    context.startActivity(i); 
		        	                    
		        	                    
		        	                }
		        	            });


		        	        builder.setNegativeButton("아니오", new DialogInterface.OnClickListener(){
		        	                public void onClick(DialogInterface dialog, int which) {

		        	                }
		        	            });
		        	        
		        	        builder.show();
		        	        
		    			}
		    		}
		    	});
		    	
		    	Button button_gasa = (Button) msgDialog.findViewById(R.id.button_gasa);
		    	
		    	// Uses the same "TJ" test as the row's lyrics button; song1 here includes the
		    	// singer, so the result matches.
		    	if(song1.contains("TJ")){
		    		
		    		button_gasa.setVisibility(View.GONE);
		    		
		    	} else {
		    		
		    		button_gasa.setVisibility(View.VISIBLE);
		    	
		    	}
		        
/********************************************************************/
		    	/* 가사 팝업창 */
		    	
		        Log.d("check","팝업_6 ");
		        button_gasa.setOnClickListener(new View.OnClickListener() {	            
		        public void onClick(View v) {

		        	popupGasa(p);
		  	    
		        	
		        	}
		        });           
                 
        /********************************************************************/        
		    //유투브
		        Log.d("check","팝업_7 ");
		        
		        String singer2 = arylst.get(p).singer.replace("[금영]", "");
		        singer2 = singer2.replace("[TJ]", "");
		        Log.d("check", "singer2:"+singer2);
		        // str1 joins singer and title for the video and music-site searches; str2 is the
		        // title alone, used only by the daum query.
		        final String str1 = getURLEncode(singer2)+"-"+getURLEncode(arylst.get(p).song_title);          
		        final String str2 = getURLEncode(arylst.get(p).song_title);          
		        
		        Button youtube = (Button)msgDialog.findViewById(R.id.youtube);
		        
		        youtube.setOnClickListener(new View.OnClickListener() {

		    		@Override
		    		public void onClick(View v) {

		    				final Intent i = new Intent(Intent.ACTION_VIEW);
		    		        i.setData(Uri.parse("http://www.youtube.com/results?search_query="+str1));

		    		        // Same flow as the row's video button: on half the clicks an
		    		        // interstitial is tried, and the search opens 4000 ms after it shows.
		    		        int totalLine = 4;
		    			    int randomNum = (int)(Math.random()*totalLine);
		    			    Log.e("check", "randomNum: "+randomNum);
		    			    if(randomNum<2){
		    		  
		    			    	if(MainActivity.interstitialAdF.isAdLoaded()){
		    					
		    							 MainActivity.interstitialAdF.show();
		    			    
		    							 Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
		    			    		 
		    			    		 Handler mHandler = new Handler();
		    						mHandler.postDelayed(new Runnable() {
		    							 @Override
		    							  public void run() {
		    								
		    								context.startActivity(i);
		    							 }
		    						}, 4000 );
		    			    	} else if(V.interstitialAdF2.isAdLoaded()){
		    			    		 V.interstitialAdF2.show();
		    			    	
		    			    		 Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
		    			    		 
		    			    		 Handler mHandler = new Handler();
		    						mHandler.postDelayed(new Runnable() {
		    							 @Override
		    							  public void run() {
		    								
		    								context.startActivity(i);
		    							 }
		    						}, 4000 );
		    			    	} else {
		    			    	
		    			    		context.startActivity(i);
		    			    	}
		    			    } else {
		    		    		context.startActivity(i);
		    			    }
		    			}
		    	    	
		    		});
		        
		//멜론
		        Button melon = (Button) msgDialog.findViewById(R.id.melon);

		        melon.setOnClickListener(new View.OnClickListener() {
		   
		     			
		        @Override
		        public void onClick(View v) {	
		        	
		        	Intent intent = new Intent(context, WebViewActivity.class);
		        	// Opened in the app's own WebViewActivity, which gets the search URL through
		        	// the "url" extra.
		        	intent.putExtra("url", "http://m.melon.com/cds/search/mobile2/searchtotalmain_list.htm?tabMenu=song&sort=weight&w=&s=&q="+ str1 +"&q_h=");
	        		context.startActivity(intent);
		        
				}
		    });
		    		        
		        //벅스
		        Button bugs = (Button) msgDialog.findViewById(R.id.bugs);

		        bugs.setOnClickListener(new View.OnClickListener() {
		   
		     			
		        	@Override
		        	public void onClick(View v) {	
		            
		            	Intent intent = new Intent(context, WebViewActivity.class);
		            	intent.putExtra("url", "http://m.bugs.co.kr/search/track?q=" + str1);
		        		context.startActivity(intent);
		            
				        
		        	}
		    	});
		  
		        //다음
		        Button daum = (Button) msgDialog.findViewById(R.id.daum);

		        daum.setOnClickListener(new View.OnClickListener() {
		   
		     			
		        	@Override
		        	public void onClick(View v) {	
		            
		            	
					    final Intent i = new Intent(Intent.ACTION_VIEW);
				        i.setData(Uri.parse("http://m.music.daum.net/search/list?query="+ str2 +"&type=song"));

				        context.startActivity(i);
				        
				        
		        	}
		    	});
		        
		        //네이버
		        Button naver = (Button) msgDialog.findViewById(R.id.naver);

		        naver.setOnClickListener(new View.OnClickListener() {
		   
		     			
		        	@Override
		        	public void onClick(View v) {	

							    	final Intent i = new Intent(Intent.ACTION_VIEW);
							        i.setData(Uri.parse("http://m.music.naver.com/search/search.nhn?query="+ str1 +"&queryForce=false&target=track"));
			        
							        context.startActivity(i);
		            
				        
		        	}
		    	});
		        
		        

 
		} catch (ActivityNotFoundException e) {

			// Any exception stops the remaining setup for this tap; ActivityNotFoundException
			// prints a stack trace, others are dropped without a trace.
			e.printStackTrace();
	       } catch (Exception e) {
	       }
		
		
    	}
    	});
        
        
        return v;
    }
    
    private void getGoogleBanner2(){
    	
    	// Shows only the AdMob banner slot and hides the other three before loading, so one ad
    	// area is visible at a time.
    	adView2.setVisibility(View.VISIBLE);
    	mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.GONE);
		nativeAdLayout.setVisibility(View.GONE);
    	
		// 애드몹 광고넣기
 		AdRequest adRequest2 = new AdRequest.Builder()
 				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
 		        .addTestDevice("TEST_DEVICE_ID2")
 				.build();

 		// The listener is set after loadAd; its callback arrives asynchronously on the main
 		// thread.
 		adView2.loadAd(adRequest2);
 		
 		adView2.setAdListener(new AdListener(){
			
			
		 @Override
		 public void onAdFailedToLoad(int errorCode) {
			 // On failure every ad area is hidden; then, once per process, the Facebook native
			 // banner is tried as a fallback.
			 adView2.setVisibility(View.GONE);
		     mainContainer.setVisibility(View.GONE);
		     adContainer.setVisibility(View.GONE);
		     nativeAdLayout.setVisibility(View.GONE);
		     
		     if(requestGoogle.equals("N")){
		    	 requestGoogle = "Y";
		    	 getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID1);
		     }
		 }
		
		
		});
    }
    
    
private void loadAdmobNative2(){
		
		Log.e("check", "애드몹 팝업네이티브~~");

		AdRequest adRequest2 = new AdRequest.Builder()
		        .build();

		// Builds a 300 by 100 dp NativeExpressAdView and starts loading it; this method adds the
		// view to no layout.
		admobNative = new NativeExpressAdView( context );
		admobNative.setAdSize(new AdSize(300, 100));

		admobNative.setAdUnitId( "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX" );
		admobNative.loadAd(adRequest2);
			
		Log.e("check", "애드몹 팝업네이티브~~2");
	}

/**
 * Opens a lyrics dialog for row p: passes a URL built from song_no to V.DomParserGasa, shows the
 * result as raw text in one view and as HTML in a WebView.
 */
private void popupGasa(int p){
	
	final Dialog webDialog = new Dialog(context);
	webDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	webDialog.setContentView(R.layout.dialog_web);
	
    // Shown before the lyrics are fetched, so the dialog is on screen while V.DomParserGasa runs.
    webDialog.show();
	
    gasaNew = V.DomParserGasa("http://m.keumyoung.kr/popup/Lyrics.asp?songseq="+arylst.get(p).song_no);
    // Turn escaped numeric entities (&amp;#NNN;) back into &#NNN;
    gasaNew = gasaNew.replaceAll("&amp;#([0-9]+);", "&#$1;");
    
    
    Log.e("check", "gasaNew: "+gasaNew);
    TextView title = (TextView)webDialog.findViewById(R.id.dialogTitle);
    // Title reads as "Hello [Some Singer]" for title "Hello" and singer "Some Singer".
    title.setText(arylst.get(p).song_title+" ["+arylst.get(p).singer+"]");
    
    TextView gasa = (TextView)webDialog.findViewById(R.id.gasa);
    
    
    gasa.setText(gasaNew);
	
    Button close = (Button)webDialog.findViewById(R.id.save);
	// The button with id save only closes this dialog; nothing is stored.
	close.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			
			webDialog.dismiss();

		}
	});
	
	WebView mWeb = (WebView)webDialog.findViewById(R.id.web);
	
	String html_head = "<html><head>";
    html_head += "<meta charset='utf-8'>";
    html_head += "<link rel='stylesheet' href='http://m.keumyoung.kr/styles/popup.css' media='screen' />\n";
    html_head += "</head>";
    html_head += "<body scrolling='yes'>";       
    html_head += "<div class='popup2'>";
    html_head += "<div class='lyrice_text'  style='position:relative; vertical-align: text-top; OVERFLOW-Y:Auto; color: #ff4500; font-size:1.5em; '>";
    String html_end = "</div>";
    html_end += "</div></body></html>";
    
    // A null base URL means relative links do not resolve, so the stylesheet link above is
    // absolute; the lyrics markup is placed inside the two divs, closed by html_end.
    mWeb.loadDataWithBaseURL(null, html_head+gasaNew+html_end, "text/html", "utf-8", "about:blank");
   
}

/**
 * Requests a Facebook native banner for the given unit ID. Each call replaces the nativeBannerAd
 * field, which onAdLoaded uses to ignore callbacks from older requests.
 */
private void getPopNativeAD( String receiveID ) {
	
	nativeBannerAd = new NativeBannerAd(context, receiveID);
	
	  // The listener is attached before loadAd so no callback can arrive without it.
	  nativeBannerAd.setAdListener(new NativeAdListener() {
          @Override
          // Native ad finished downloading all assets
          public void onMediaDownloaded(Ad ad) {
              Log.e("check", "Native ad finished downloading all assets.");
          }

          @Override
          // Native ad failed to load
          public void onError(Ad ad, AdError error) {
              Log.e("check", "Native ad failed to load: " + error.getErrorMessage());
              
              // On error all four ad areas are hidden, leaving the dialog with no ad.
              mainContainer.setVisibility(View.GONE);
      		  adContainer.setVisibility(View.GONE);
      		  adView2.setVisibility(View.GONE);
      		  nativeAdLayout.setVisibility(View.GONE);
          
          }

          @Override
          // Native ad is loaded and ready to be displayed
          public void onAdLoaded(Ad ad) {
              Log.e("check", "Native ad is loaded and ready to be displayed!");
              // Race condition, load() called again before last ad was displayed
              if (nativeBannerAd == null || nativeBannerAd != ad) {
                  return;
              }
              
              // Only the native banner area is made visible before inflating into it.
              mainContainer.setVisibility(View.GONE);
      		  adContainer.setVisibility(View.GONE);
      		  adView2.setVisibility(View.GONE);
      		  nativeAdLayout.setVisibility(View.VISIBLE);
      		  inflateAd(nativeBannerAd);
      		  
          }

          @Override
          // Native ad clicked
          public void onAdClicked(Ad ad) {
              Log.d("check", "Native ad clicked!");
          }

          @Override
          // Native ad impression
          public void onLoggingImpression(Ad ad) {
              Log.d("check", "Native ad impression logged!");
          }
      });
	
	// Request an ad
	nativeBannerAd.loadAd();
	
}
/**
 * Inflates the native banner layout into nativeAdLayout and fills it from the ad's metadata; the
 * ad must already be loaded.
 */
private void inflateAd(NativeBannerAd nativeBannerAd) {

    // Unregister last ad
    nativeBannerAd.unregisterView();

    Log.e("check", "inflateAd 왔음!!!");
    
    // Add the Ad view into the ad container.
    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflate the Ad view.
    
    adViewNatvie = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
    // Clearing first keeps a single ad view in the container when the dialog is opened again.
    nativeAdLayout.removeAllViews();
    nativeAdLayout.addView(adViewNatvie);
    
    // Add the AdOptionsView
    RelativeLayout adChoicesContainer = adViewNatvie.findViewById(R.id.ad_choices_container);
    // AdOptionsView is inserted at index 0 of an emptied container, so only one options view is
    // present.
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
    // INVISIBLE instead of GONE keeps the button's space, so the layout does not shift when there
    // is no call to action.
    nativeAdCallToAction.setVisibility(
            nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
    nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
    nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
    sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

    // Create a list of clickable views
    List<View> clickableViews = new ArrayList<>();
    // Only the title and call-to-action button take clicks; the icon view is registered separately
    // below.
    clickableViews.add(nativeAdTitle);
    clickableViews.add(nativeAdCallToAction);

    // Register the Title and CTA button to listen for clicks.
    nativeBannerAd.registerViewForInteraction(
    		adViewNatvie, 
    		nativeAdIconView, 
            clickableViews);
}

/**
 * Encodes text as UTF-8 for a URL query, so spaces become '+'. UTF-8 is a standard charset, so the
 * catch should not run; if it did, null would be returned and concatenated as "null".
 */
private String getURLEncode(String text){
	String returnValue = null;
    try {
        returnValue = URLEncoder.encode(text, "utf-8");

    } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
    }

    return returnValue;


}

    
    @Override
    public int getCount(){
    	// arylst must not be null; an empty list gives zero rows.
    	return arylst.size();
    	}
    
    @Override
    public long getItemId(int position){
    	// The position doubles as the ID, so IDs are not stable when the list changes.
    	return position;
    }
    
    @Override
    public Object getItem(int position){
    	return arylst.get(position);
    }
    

    /**
     * Deletes every row whose song_no and singer both match (none if nothing matches), closes the
     * database, then brings MainActivity to the front.
     */
    public void deleteDB(String song_no, String singer){
		
		 // A new helper is created on each call; getWritableDatabase creates the table through
		 // onCreate if the file is new.
		 mHelper = new WordDBHelper( context);

		Log.d("check","DB-del6");
		 db2 = mHelper.getWritableDatabase();
		  
		 String deleteSQl = "DELETE FROM "+DB_TABLE+
		    " WHERE song_no = ? AND singer = ? ";
		  
		  
		 Log.d("check", "deleteSQl: "+deleteSQl);
		 
		 // Bound arguments keep the song number and singer text out of the SQL string, so quotes
		 // in a singer name cannot break the statement.
		 db2.execSQL(deleteSQl, new Object[]{song_no, singer});
		  
		 Log.d("check","DB-del7");
		 db2.close();
		  
		 Log.d("check","DB-del8");
	
		
		 // CLEAR_TOP finishes any activities above an existing MainActivity in the task, returning
		 // the user to it.
		 Intent i= new Intent(context,MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 
		 context.startActivity(i);
		
	}
  

/********************************************************************/

	
 class WordDBHelper extends SQLiteOpenHelper {
	  
	 /**
	  * Opens the song.db file at DB_VERSION through SQLiteOpenHelper; as an inner class it reads
	  * the outer class's constants.
	  */
	 public WordDBHelper(Context context) {
		  super(context, DB_NAME, null, DB_VERSION);
		  
	 }
	  
	 @Override
	 public void onCreate(SQLiteDatabase db) {
	  
	  Log.d("check", "테이블생성문왔음.");
	  // id grows by AUTOINCREMENT; song_no, singer and the other columns are free text, and
	  // deleteDB matches on song_no and singer.
	  String createSQL = "CREATE TABLE " + DB_TABLE + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )";
	  db.execSQL(createSQL);
	 }
	 
	 @Override
	 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	  Log.d("check", "테이블DROP문왔음.");
	  // An upgrade discards all stored rows by dropping the table, then rebuilds it empty through
	  // onCreate.
	  String dropSQL = "DROP TABLE IF EXISTS " + DB_TABLE;
	  db.execSQL(dropSQL);
	  onCreate(db);
	 }
	 
	} 
	
}
