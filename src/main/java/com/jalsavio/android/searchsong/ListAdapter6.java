/*
 * Adapts a list of song entries into list rows, each showing number, title and singer with buttons
 * to search for the song, share its text and star it as a favourite. Starring writes the song into
 * a local SQLite favourites table, creating that table first if it is missing. Tapping a row opens
 * a dialog with the lyrics, share and copy actions, links to music search pages and a native
 * banner ad loaded by getPopNativeAD and drawn by inflateAd. Many fields (song texts, containers,
 * database handles) are instance state shared by every row's listeners, so the last row to write
 * them wins.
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
 * BaseAdapter backed by a list of ListItem2; rows hold no per-row state beyond the captured
 * position.
 */
class ListAdapter6 extends BaseAdapter{
	Context context;
	int layout;
	/**
	 * The caller's list itself is kept, so getCount and getView follow later changes made to it.
	 */
	ArrayList<ListItem2> arylst;
	LayoutInflater Inflater;
	
    /**
     * Resolves the layout inflater once from the context; every row reuses it.
     */
    public ListAdapter6(Context c, int pLayout, ArrayList<ListItem2> pAry){
    	context = c;
    	layout = pLayout;
    	arylst = pAry;
    	Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	
    }
	/**
	 * Holder of the dialog's line image area; reassigned each time a row is built or tapped.
	 */
	LinearLayout adContainer;
	private CheckBox chkBox1;
	private CheckBox chkBox2;
	private CheckBox chkBox3;
	private CheckBox chkBox4;
	/**
	 * Share text pieces; only song1 is read by the share, copy and messenger actions, the others
	 * are toggled by dialog checkboxes.
	 */
	private String song1 = "";
	private String song2 = "";
	private String song3 = "";
	private String song4 = "";
	/**
	 * Text handed to the share, copy and messenger actions; always copied from song1 just before
	 * use.
	 */
	private String txtAll;
	/**
	 * Points at the star box of the row built most recently; its listener uses buttonView instead
	 * of this field.
	 */
	private CheckBox chkStar;
	/**
	 * Favourites database file, table name and schema version used by WordDBHelper.
	 */
	static final private String DB_NAME = "song.db";
	static final private String DB_TABLE = "songmaster";
	static final private int DB_VERSION = 1;
	/**
	 * Helper, database, cursor and SQL fields are shared between the star listener and insertDB,
	 * which overwrites sql and sql2.
	 */
	WordDBHelper mHelper;
	String sql = "";
	String sql2 = "";
	Cursor cursor;
	SQLiteDatabase db2;
	
	/**
	 * Builds or refills one row and wires its buttons; the dialog for the row is created here but
	 * shown only when the row is tapped.
	 */
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		// Final copy of the position so the anonymous listeners can read the matching list entry
		// later.
		final int p = position;
		// Inflates only when the list hands back no recycled view; recycled rows are refilled
		// below.
		if(v == null){
			v=Inflater.inflate(layout, parent, false);
	    }
		
		ImageView iconView = (ImageView)v.findViewById(R.id.list_icon);
		iconView.setImageResource(R.drawable.button_tj2);
		
		
		TextView songNo = (TextView)v.findViewById(R.id.subtext1);
		songNo.setText(arylst.get(p).song_no);
        
		TextView song_title = (TextView)v.findViewById(R.id.show_list_cell_subtitle_text1);
		song_title.setText(arylst.get(p).song_title);
        
        TextView singer = (TextView)v.findViewById(R.id.show_list_cell_subtitle_text2);
        singer.setText(arylst.get(p).singer);
        
        chkStar = (CheckBox)v.findViewById(R.id.btn_star);
        
        Button gasa_button = (Button)v.findViewById(R.id.gasa_button);
		gasa_button.setVisibility(View.GONE);
		
		// Strips the brand tags from the singer name so only the artist goes into the search
		// query.
		String singer2 = arylst.get(p).singer.replace("[금영]", "");
		singer2 = singer2.replace("[TJ]", "");
		Log.d("check","singer2:"+singer2);
		String str1 = getURLEncode(singer2)+"-"+getURLEncode(arylst.get(p).song_title);
		
		Button btn_youtube = (Button)v.findViewById(R.id.youtube_button);
		// Opens a search results page for "singer-title", sometimes showing an interstitial ad
		// first.
		btn_youtube.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {	
				String singer2 = arylst.get(p).singer.replace("[금영]", "");
				singer2 = singer2.replace("[TJ]", "");
				String str1 = getURLEncode(singer2)+"-"+getURLEncode(arylst.get(p).song_title);
				
			    Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("http://www.youtube.com/results?search_query="+str1));
				
				// Draws an integer from 0 to 5 with equal chance; the integer-division thresholds
				// below split those six values.
				final int totalLine = 6;
				int randomNum = (int)(Math.random() * totalLine);  
				Log.e("check", "randomNum: "+randomNum);
				
				
				// totalLine/3 is 2, so values 0 and 1 (two in six) try the first two interstitials
				// in order.
				if(randomNum < totalLine/3){
					if(MainActivity.interstitialAdF.isAdLoaded()) {
						MainActivity.interstitialAdF.show();
						Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
						// Launches the search 4000 ms after the ad shows, while the toast tells
						// the user to wait.
						final Handler mHandler = new Handler();
						mHandler.postDelayed(new Runnable(){
							@Override
							public void run(){
								context.startActivity(i);
							}
						},4000);//4초
					}else if(V.interstitialAdF2.isAdLoaded()) {
						V.interstitialAdF2.show();
						Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
						final Handler mHandler = new Handler();
						mHandler.postDelayed(new Runnable(){
							@Override
							public void run(){
								context.startActivity(i);
							}
						},4000);//4초
					}
					else {
						context.startActivity(i);
					}
				}
				else if(randomNum < totalLine/6*5){
					 if(Intro.interstitialAd.isLoaded()) {
						
						Intro.interstitialAd.show();
						Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
						final Handler mHandler = new Handler();
						mHandler.postDelayed(new Runnable(){
							@Override
							public void run(){
								context.startActivity(i);
							}
						},4000);//4초
					}
					else {
						context.startActivity(i);
					}
				}
				else{
					// Value 5 (one in six) opens the search with no ad.
					context.startActivity(i);
				}				
			}
		}); 
			
		Button btn_share = (Button)v.findViewById(R.id.share_button);
		btn_share.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				// Builds "number title singer [TJ]" and sends it as plain text through the system
				// chooser.
				song1 = ""+arylst.get(p).song_no+" "+arylst.get(p).song_title+" "+arylst.get(p).singer+" [TJ]";
				txtAll = song1;
				
				Intent msg = new Intent(Intent.ACTION_SEND);
				msg.addCategory(Intent.CATEGORY_DEFAULT);
				msg.putExtra(Intent.EXTRA_SUBJECT, "노래방 번호공유");
				msg.putExtra(Intent.EXTRA_TEXT, txtAll);
				msg.putExtra(Intent.EXTRA_TITLE, "노래방 번호공유");
				msg.setType("text/plain");
				context.startActivity(Intent.createChooser(msg, "노래방 번호공유"));
			}
		}); 
		
		// Takes the star's initial state from the ListView's checked item at this position.
		chkStar.setChecked(((ListView) parent).isItemChecked(position));
		// Only a check adds a favourite; unchecking does nothing to the database.
		chkStar.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(buttonView.getId() == R.id.btn_star) {
					if(isChecked) {
						Log.d("check","즐겨찾기체크..");
						//자료가 있는지 체크하여 입력
						mHelper = new WordDBHelper(context);
						db2 = mHelper.getReadableDatabase();
						// Asks sqlite_master whether the favourites table exists; count(*) always
						// yields exactly one row.
						sql = "SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = '"+DB_TABLE+"'";
						cursor = db2.rawQuery(sql, null);
						Log.d("check","db유무-체크-1");
						if(cursor.moveToFirst()) {
							if(cursor.getInt(0)==0) {
								// Switches to a writable handle to create the table when the count
								// is 0.
								db2 = mHelper.getWritableDatabase();
								sql2 = "CREATE TABLE "+DB_TABLE+" ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )";
								db2.execSQL(sql2);								
							}							
						}
						cursor.close();
						
						// A song number counts as already saved only for rows whose singer
						// contains TJ, matching the "[TJ]" suffix insertDB appends.
						String sql_chk = "SELECT count(*) FROM "+DB_TABLE+" WHERE song_no = ? ";
						    sql_chk += " AND singer like '%TJ%' ";
						Log.d("check","sql_chk: "+ sql_chk);
						
						// Song number goes in as a bound argument, not spliced into the SQL text.
						cursor = db2.rawQuery(sql_chk, new String[]{String.valueOf(arylst.get(p).song_no)});
						if(cursor.moveToFirst()) {
							Log.d("check","DB자료있는지건수: "+cursor.getInt(0));
							// Zero matches means the song is new and is inserted; any other count
							// is treated as a duplicate.
							if(cursor.getInt(0)==0) {
								//자료가 없으면 입력할것...
								insertDB(arylst.get(p).song_no,
										arylst.get(p).song_title,
										arylst.get(p).singer,
										arylst.get(p).gasa);
								V.sToast(context, "즐겨찾기에 등록됐습니다");
					        }
					        else {
					        	// Unticks the star for a duplicate; the listener fires again with
					        	// isChecked false and does nothing.
					        	buttonView.setChecked(false);
					        	V.sToast(context, "이미 등록된 자료입니다");
					        }
						}
						// Closes this cursor and handle; insertDB opens its own helper and
						// handles.
						cursor.close();
						db2.close();
					}
				}
			}
		});
		
		
	 	// Title-less dialog using layout dialog2, built per row so its listeners can capture this
	 	// row's position.
	 	final Dialog msgDialog = new Dialog(context);
		msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		msgDialog.setContentView(R.layout.dialog2);
		
		// Reset again when the row is tapped, because another row's getView may have overwritten
		// the shared field.
		adContainer = (LinearLayout) msgDialog.findViewById(R.id.chk_line_image);
		
		RelativeLayout rl = (RelativeLayout)v.findViewById(R.id.show_list_cell_subtitle);
 		// Shows the dialog, fills it for this row and wires its buttons each time the row is
 		// tapped.
 		rl.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Only the setup below is guarded; code inside the nested click handlers runs
				// later, outside this try.
				try {
					Log.d("check", "SNS연동하기 ");
					msgDialog.show();
					TextView dialogTitle = (TextView) msgDialog.findViewById(R.id.dialogTitle);
					dialogTitle.setText("노래정보");
					
					Log.d("check", "팝업_1 ");
					EditText dialogEdit = (EditText) msgDialog.findViewById(R.id.editTxt);
					
					mainContainer = (LinearLayout) msgDialog.findViewById(R.id.native_container);
					nativeAdLayout = (NativeAdLayout) msgDialog.findViewById(R.id.native_banner_ad_container);
					adContainer = (LinearLayout) msgDialog.findViewById(R.id.chk_line_image);
					Log.e("check", "Value.facebook_ad_chk : " + Value.facebook_ad_chk);
		            // Shows the main container only when the flag is 0, though getPopNativeAD then
		            // hides it again.
		            if(Value.facebook_ad_chk == 0){
		            	mainContainer.setVisibility(View.VISIBLE);
		            }else{
		            	mainContainer.setVisibility(View.GONE);
		            }
		            
					// Draws 0 to 4; totalLine2/5 is 1, so thresholds are 1 and 3.
					final int totalLine2 = 5;
					int randomNum2 = (int)(Math.random() * totalLine2);
					Log.e("check", "ListViewSearchSong5-randomNum: " + randomNum2);
					// Values 0, 1 and 2 (three in five) request the first ad unit, values 3 and 4
					// the second.
					if(randomNum2 < totalLine2/5*1) {
						getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID1);
					} else if(randomNum2 < totalLine2/5*3) {
						getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID1);
					} else {
						getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID2);
					}
					
					TextView gasa = (TextView) msgDialog.findViewById(R.id.gasa);
					gasa.setText(arylst.get(p).gasa);
					
					// Default share pieces, all ticked, before the checkboxes can clear them.
					song1 = ""+arylst.get(p).song_no+" "+arylst.get(p).song_title+" "+arylst.get(p).singer+" [TJ]";
					song2 = ""+arylst.get(p).song_title+"\n";
					song3 = arylst.get(p).singer;
					
					chkBox1 = (CheckBox)msgDialog.findViewById(R.id.checkbox1);
					chkBox1.setText(""+arylst.get(p).song_no+" "+arylst.get(p).song_title+" "+arylst.get(p).singer+" [TJ]");
					// Unticking clears song1 to an empty string, so share, copy and messenger then
					// send empty text.
					chkBox1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							
							if(buttonView.getId() == R.id.checkbox1) {
								if(isChecked){
									song1 = ""+arylst.get(p).song_no+" "+arylst.get(p).song_title+" "+arylst.get(p).singer+" [TJ]";
								}else{
									song1 = "";
								}
					        }
						}
					});
					
					chkBox2 = (CheckBox)msgDialog.findViewById(R.id.checkbox2);
					chkBox2.setText(arylst.get(p).song_title);
					// Toggles song2 only; no shown action reads song2.
					chkBox2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							
							if(buttonView.getId() == R.id.checkbox2) {
								if(isChecked){
									song2 = ""+arylst.get(p).song_title+"\n";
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
							
							if(buttonView.getId() == R.id.checkbox3) {
								if(isChecked){
									song3 = arylst.get(p).singer;
								}else{
									song3 = "";
								}
					        }
						}
					});
					
					
					Button kakaoBtn = (Button) msgDialog.findViewById(R.id.kakao);
					Log.d("check", "팝업_3 ");
					// Asks for confirmation, then sends song1 through the messenger link shared by
					// ListViewSearchSong4.
					kakaoBtn.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							
							new AlertDialog.Builder(context)
								.setIcon(R.drawable.title_small)
								.setTitle("알림")
								.setMessage("이노래를 카톡친구에게 보내시겠습니까?")
								.setPositiveButton("확인",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												// song1 is read at confirm time, so the checkbox
												// state at that moment decides the message.
												txtAll = song1;

												String strMessage 	= txtAll;
												String strURL 		= "http://link.kakao.com";
												String strAppId 	= ListViewSearchSong4.strAppId;
												String strAppVer 	= ListViewSearchSong4.strAppVer;
												String strAppName 	= context.getString(R.string.app_name);
												
												/** 보내기 Meta 정보 **/
												ArrayList<Map<String, String>> mMetaInfoArray = new ArrayList<Map<String, String>>();
												// Android metadata for the link, giving install and
												// launch addresses; the capacity of 1 is only a
												// starting size.
												Map<String, String> mMetaInfoAndroid = new Hashtable<String, String>(1);
												mMetaInfoAndroid.put("os", "android");
												mMetaInfoAndroid.put("devicetype", "phone");
												mMetaInfoAndroid.put("installurl", "market://details?id=com.jalsavio.android.searchsong");
												mMetaInfoAndroid.put("executeurl", "kakaoLinkTest://startActivity");
												mMetaInfoArray.add(mMetaInfoAndroid);

												/** 카카오링크 실행 **/
												if (!ListViewSearchSong4.kakaoLink.isAvailableIntent()) {
													V.sToast(context, "카카오톡이 설치되지 않았습니다");
												} else {
													// The context is cast to Activity here, so the
													// adapter must be built with an Activity or this
													// click throws ClassCastException.
													ListViewSearchSong4.kakaoLink.openKakaoAppLink((Activity)context, strURL, strMessage, strAppId,
															strAppVer, strAppName, "UTF-8", mMetaInfoArray);
												}
											}
									}).setNegativeButton("취소",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
												}
											}).setCancelable(false).show();									

							
						}
					});
					
					Log.d("check", "팝업_4 ");
					Button clipBtn = (Button) msgDialog.findViewById(R.id.copy);
					// Copies song1 to the clipboard held by ListViewSearchSong4.
					clipBtn.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							txtAll = song1;
							Log.d("check", "txtAll: "+txtAll);
							ListViewSearchSong4.clipboard.setText(txtAll); 
							V.sToast(context, "클립보드에 복사되었습니다");
						}
					});
					
					
					Log.d("check", "팝업_5 ");
					Button btn_share = (Button) msgDialog.findViewById(R.id.share);
					// Sends song1 as plain text through the system chooser.
					btn_share.setOnClickListener(new OnClickListener() {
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
					
					
					Button btn_record = (Button) msgDialog.findViewById(R.id.record);
					
					Button button_gasa = (Button) msgDialog.findViewById(R.id.button_gasa);
					// Hidden, so its lyrics alert can't be reached; the lyrics already show in the
					// dialog's text view.
					button_gasa.setVisibility(View.GONE);
					Log.d("check", "팝업_6 ");
					button_gasa.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
		
							new AlertDialog.Builder(context)
								.setIcon(R.drawable.title_small)
								.setTitle(arylst.get(p).song_title)
								.setMessage(arylst.get(p).gasa)
								.setPositiveButton("확인",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
											}
									}).setCancelable(false).show();									

							
						}
					});
					
					Log.d("check", "팝업_7 ");
					String singer2 = arylst.get(p).singer.replace("[금영]", "");
					
					singer2 = singer2.replace("[TJ]", "");
					Log.d("check","singer2:"+singer2);
					String str1 = getURLEncode(singer2)+"-"+getURLEncode(arylst.get(p).song_title);
					
					// Title-only query, used by the one search below that leaves out the singer.
					final String str2 = getURLEncode(arylst.get(p).song_title);
					
					Button btn_youtube = (Button) msgDialog.findViewById(R.id.youtube);
					// These three searches open inside WebViewActivity, passing the full page
					// address as the "url" extra.
					btn_youtube.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent(context, WebViewActivity.class);
							intent.putExtra("url", "http://www.youtube.com/results?search_query="+str1);
							context.startActivity(intent);
						}
					});
					Button btn_melon = (Button) msgDialog.findViewById(R.id.melon);
					btn_melon.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent(context, WebViewActivity.class);
							intent.putExtra("url", "http://m.melon.com/cds/search/mobile2/searchtotalmain_list.htm?tabMenu=song&sort=weight&w=&s=&q="+str1+"&q_h=");
							context.startActivity(intent);
						}
					});
					Button btn_bugs = (Button) msgDialog.findViewById(R.id.bugs);
					btn_bugs.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent(context, WebViewActivity.class);
							intent.putExtra("url", "http://m.bugs.co.kr/search/track?q="+str1);
							context.startActivity(intent);
						}
					});
					Button btn_daum = (Button) msgDialog.findViewById(R.id.daum);
					btn_daum.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							// These two searches leave the app through ACTION_VIEW instead of the
							// in-app web view.
							Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.music.daum.net/search/list?query="+str2+"&type=song"));
				        	context.startActivity(it);
						}
					});
					Button btn_naver = (Button) msgDialog.findViewById(R.id.naver);
					btn_naver.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.music.naver.com/search/search.nhn?query="+str1+"&queryForce=false&target=track"));
				        	context.startActivity(it);
						}
					});
					
				} catch (ActivityNotFoundException e) {
					// A missing handler activity is only logged.
					e.printStackTrace();
				} catch (Exception e) {
					// Any other failure while filling the dialog is shown to the user as the
					// exception text.
					Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
				}
			}

			
		});		
		
		return v;
	}
	
	/**
	 * Ad state; nativeBannerAd always holds the latest request, which lets callbacks ignore older
	 * ones.
	 */
	public static NativeAd nativeAd;
	private NativeBannerAd nativeBannerAd;
	private NativeAdLayout nativeAdLayout;
	private LinearLayout adViewNatvie;
    LinearLayout nativeContainer, mainContainer;
	/**
	 * Hides the other containers, shows the ad layout and starts an asynchronous banner request
	 * for the given unit id.
	 */
	private void getPopNativeAD(String receiveID) {
		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.GONE);
        nativeAdLayout.setVisibility(View.VISIBLE);

        nativeBannerAd = new NativeBannerAd(context, receiveID);

        // Callbacks arrive after loadAd, possibly after another row has replaced the shared
        // fields.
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
				// On failure all three areas are hidden, so no empty ad frame remains.
				mainContainer.setVisibility(View.GONE);
				adContainer.setVisibility(View.GONE);
		        nativeAdLayout.setVisibility(View.GONE);
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Native ad is loaded and ready to be displayed
				Log.e("check", "Native ad is loaded and ready to be displayed!");
				
				// Drops callbacks from an earlier request that a newer call to getPopNativeAD has
				// replaced.
				if (nativeBannerAd == null || nativeBannerAd != ad) {
		            return;
		        }
				
				mainContainer.setVisibility(View.GONE);
				adContainer.setVisibility(View.GONE);
		        nativeAdLayout.setVisibility(View.VISIBLE);
		        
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
	 * Parameter shadows the field; it unregisters old views, inflates native_banner_ad_layout into
	 * nativeAdLayout and binds the ad's texts.
	 */
	private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();
        Log.e("check", "inflateAd 왔음!!!");

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view.
        adViewNatvie = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // Clears earlier ad views so the layout holds only this one.
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adViewNatvie);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adViewNatvie.findViewById(R.id.ad_choices_container);
        // Ad choices view is placed first in its container after clearing it.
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
        // INVISIBLE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button respond to taps; the icon is passed
        // separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                adViewNatvie, nativeAdIconView, clickableViews);
    }
	
	/**
	 * Percent-encodes text as UTF-8 for a query; on UnsupportedEncodingException it returns null,
	 * which concatenation turns into "null".
	 */
	private String getURLEncode(String value){
		try{
		 value = URLEncoder.encode(value, "utf-8");
		}catch (UnsupportedEncodingException ex){
		 ex.printStackTrace();
		 value = null;
		}
		return value;
	}
	
	@Override
	public int getCount() {
		return arylst.size();
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the row id.
		return position;
	}

	@Override
	public Object getItem(int position) {
		return arylst.get(position);
	}

	/**
	 * Ensures the favourites table exists, then inserts one row stamped with the current time.
	 */
	public void insertDB(String song_no, String song_title, String singer, String gasa){
		
		
		WordDBHelper mHelper = new WordDBHelper(context);
		Log.d("check","DB-1");
		
		// Timestamp text like "2024.01.31 13:05:09", formatted with the Korean locale.
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat ( "yyyy.MM.dd HH:mm:ss", Locale.KOREA );
		Log.d("check","DB-2");
		Date currentTime = new Date ( );
		Log.d("check","DB-3");
		String mTime = mSimpleDateFormat.format ( currentTime );
		Log.d("check","DB-4");

    	
    	// Repeats the existence check from the star listener, so insertDB also works when called
    	// on its own.
    	SQLiteDatabase db2 = mHelper.getReadableDatabase();
    	Log.d("check","DB-44");
    	sql = "SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = '"+DB_TABLE+"'";
    	Log.d("check","DB-5");
    	
    	Cursor cursor = db2.rawQuery(sql, null);
    	Log.d("check","DB-55");
    	// count(*) returns one row, so this branch always runs and closes the cursor and handle.
    	if(cursor.moveToFirst()) {
			Log.d("check","count: "+cursor.getInt(0));

    		if(cursor.getInt(0)==0) {
    			db2 = mHelper.getWritableDatabase();
				sql2 = "CREATE TABLE "+DB_TABLE+" ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )";
				db2.execSQL(sql2);
    		}
    		cursor.close();
    		db2.close();
    	}
    	Log.d("check","DB-6");

    	// Fresh writable handle, since the earlier one was closed above.
    	db2 = mHelper.getWritableDatabase();
		String insertSql = "INSERT INTO "+DB_TABLE+" VALUES ( null, ?, ?, ?, ?, ? )";
		Log.d("check","insertSQl: "+ insertSql);
		// null lets AUTOINCREMENT assign the id; quotes become backticks and the singer gains
		// "[TJ]", which the duplicate check relies on.
		db2.execSQL(insertSql, new Object[]{song_no, song_title.replaceAll("'", "`"), singer+"[TJ]", gasa.replaceAll("'", "`"), mTime});
    	Log.d("check","DB-7");
 		db2.close();
    }
	
	/**
	 * Removes every row with this number, whatever its singer.
	 */
	public void deleteDB(String song_no){
		mHelper = new WordDBHelper(context);
    	Log.d("check","DB-del6");
    	db2 = mHelper.getWritableDatabase();

		String deleteSQl = "DELETE FROM "+DB_TABLE+" WHERE song_no = ? ";
		Log.d("check","deleteSQl: "+ deleteSQl);
    	db2.execSQL(deleteSQl, new Object[]{song_no});
    	Log.d("check","DB-del7");
 		db2.close();
    }
	
	/**
	 * Opens song.db at version 1 and builds the same favourites schema as the inline CREATE TABLE
	 * statements.
	 */
	class WordDBHelper extends SQLiteOpenHelper { 
	    public WordDBHelper(Context context) { 
	      super(context, DB_NAME, null, DB_VERSION); 
	    } 
	    //새로만들때 onCreate()호출 
	    //한번이상 디비에 액세스할때 이미 DB가 만들어져 있으면 이메소드 호출안됨. 
	    public void onCreate(SQLiteDatabase db) { 
	    	Log.d("check", "테이블생성문왔음."); 
	      db.execSQL("CREATE TABLE "+DB_TABLE+" ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )");
	    } 

	    //버전이 업데이되었을때만 호출됨 
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	    { 
	    	Log.d("check", "테이블DROP문왔음."); 
	      // Dropping the table erases all saved favourites before onCreate rebuilds it empty.
	      db.execSQL("DROP TABLE IF EXISTS "+DB_TABLE+"");
	      onCreate(db);
	    } 
	} 
	
}
