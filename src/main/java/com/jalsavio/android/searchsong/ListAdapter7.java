/*
 * Binds song search results (number, title, singer, lyrics) into list rows and wires each row's
 * controls: a lyrics popup, a video search that sometimes shows an interstitial ad first, text
 * sharing, a favorite star that saves the song to a local SQLite table, and a details dialog with
 * a native banner ad and music search links. getView creates every listener per row and captures
 * the row index, so handlers look up their song through arylst. Fields such as song1, txtAll,
 * gasaNew, db2 and cursor are shared by all rows and overwritten by whichever handler runs last.
 * Favorites go through WordDBHelper, which creates the songmaster table when the database is first
 * created.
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
 * List adapter over ListItem2 rows; one instance serves every visible row, so its non-final fields
 * act as scratch state shared across rows and dialogs.
 */
class ListAdapter7 extends BaseAdapter {
	
	/**
	 * Backing data; getCount, getItem and every click handler index into this list by row
	 * position.
	 */
	ArrayList<ListItem2> arylst;
	LayoutInflater Inflater;
	int layout;

	/**
	 * Static, so one NativeAd reference is shared by all adapter instances and replaced each time
	 * a row is bound.
	 */
	public static NativeAd nativeAd;
	AdView adView2;
	LinearLayout adContainer;
	private LinearLayout adViewNatvie;

	Cursor cursor;
	SQLiteDatabase db2;
	WordDBHelper mHelper;


	LinearLayout mainContainer;
	private NativeAdLayout nativeAdLayout;
	private NativeBannerAd nativeBannerAd;

	private CheckBox chkStar;
	private String txtAll;
	/**
	 * Share text pieces for the details dialog; its three checkboxes set song1 to song3, but copy,
	 * share and the chat-app send read only song1.
	 */
	private String song1 = "", song2 = "", song3 = "", song4 = "";
	private static final String DB_NAME = "song.db"; // DB name


	private static final String DB_TABLE = "songmaster";

	/**
	 * onUpgrade drops and recreates the table, so raising this number discards every saved
	 * favorite.
	 */
	private static final int DB_VERSION = 1; // When you add columns and
												// change constraints, please
												// increase DB_VERSION.


    String sql = "";
    String sql2 = "";

	String gasaNew = "";

	Context context;
	
	/**
	 * Keeps the context for inflating rows, starting activities, showing toasts and opening the
	 * database, so it must be able to launch activities; the chat-app send also casts it to
	 * Activity.
	 */
	public ListAdapter7(Context c, int pLayout , ArrayList<ListItem2> pAry) {

		context = c;
		layout = pLayout;
		arylst = pAry;
		
		Inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}
	
	//각 항목 View. position : ListView의 index번째 데이터 , v(변경전)View, parent:ListView
	public View getView(final int position, View v, ViewGroup parent) {

		
		// Final copy of the index so the anonymous listeners below can capture it.
		final int p = position;
		
		// Reuses a recycled row view when the ListView passes one; only a new view is inflated
		// from the layout resource.
		if(v==null){
			v = Inflater.inflate(layout, parent, false);			
		}
		
		ImageView image = (ImageView)v.findViewById(R.id.list_icon);		
		image.setImageResource(R.drawable.button_kum2);
		
		
		TextView songNo = (TextView)v.findViewById(R.id.subtext1);
		songNo.setText(arylst.get(p).song_no);		
		
		TextView song = (TextView)v.findViewById(R.id.show_list_cell_subtitle_text1);
		song.setText(arylst.get(p).song_title);
		
		TextView singer = (TextView)v.findViewById(R.id.show_list_cell_subtitle_text2);
		singer.setText(arylst.get(p).singer);


		chkStar = (CheckBox) v.findViewById(R.id.btn_star);

		Button list_gasa_button = (Button) v.findViewById(R.id.gasa_button);

		// The lyrics button shows only when the search screen's gubun flag equals "5"; any other
		// value hides it and removes its space.
		if(ListViewSearchSong7.gubun.equals("5")) {
			list_gasa_button.setVisibility(View.VISIBLE);

		}else{
			list_gasa_button.setVisibility(View.GONE);
		}



		Log.d("check", "팝업_6 ");
		list_gasa_button.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {

				Log.e("check", "가사: "+arylst.get(p).gasa);

				// Both the "<br>" and "<br/>" spellings of a line break become newlines.
				gasaNew = arylst.get(p).gasa.replaceAll("<br>", "\n");
				gasaNew = gasaNew.replaceAll("<br/>", "\n");
				popupGasa(p);


			}
		});



		// Strips the karaoke brand tags from the singer so the search query holds only the name,
		// e.g. "Singer[TJ]" becomes "Singer", giving the query "Singer-Title" after URL encoding.
		String singer2 = arylst.get(p).singer.replace("[금영]", "");
		singer2 = singer2.replace("[TJ]", "");
		Log.d("check", "singer2:"+ singer2);
		String url = getURLEncode(singer2) +"-"+ getURLEncode(arylst.get(p).song_title);


		Button youtube_btn =  (Button) v.findViewById(R.id.youtube_button);
		youtube_btn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {

				// The query is rebuilt inside the click so it always matches the captured row p.
				String singer2 = arylst.get(p).singer.replace("[금영]", "");
				singer2 = singer2.replace("[TJ]", "");
				String url = getURLEncode(singer2) +"-"+ getURLEncode(arylst.get(p).song_title);
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("http://www.youtube.com/results?search_query="+url));

				// randomNum is 0 to 5 with equal odds: 0 or 1 (2 in 6) tries the Facebook
				// interstitials, 2 to 4 (3 in 6) tries the Intro interstitial, and 5 (1 in 6)
				// opens the search directly.
				int totalLine = 6; // 전체 분배 비율 설정

				int randomNum = (int)(Math.random()*totalLine);
				Log.e("check", "randomNum: "+randomNum);

				if(randomNum<2) {

					// Falls back from the first Facebook interstitial to the second, and opens the
					// video search immediately when neither is loaded.
					if(MainActivity.interstitialAdF.isAdLoaded()) {
						MainActivity.interstitialAdF.show();
						Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
						// Waits 4000 ms after showing the ad before launching the browser, so the
						// ad appears first; the toast tells the user to wait.
						Handler mHandler = new Handler() ;
						mHandler.postDelayed(new Runnable() {
							@Override public void run() {
								context.startActivity(i);
							}
						}, 4000);
					}else if(V.interstitialAdF2.isAdLoaded()){
						V.interstitialAdF2.show();
						Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
						Handler mHandler = new Handler() ;
						mHandler.postDelayed(new Runnable() {
							@Override public void run() {
								context.startActivity(i);
							}
						}, 4000);
					}else{
						context.startActivity(i);
					}

				}else if(randomNum<5) {

					// Intro.interstitialAd uses isLoaded, unlike the Facebook ads' isAdLoaded; if
					// it is not ready the search opens without delay.
					if(Intro.interstitialAd.isLoaded()) {

						Intro.interstitialAd.show();
						Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();


						Handler mHandler = new Handler() ;
						mHandler.postDelayed(new Runnable() {
							@Override public void run() {
								context.startActivity(i);
							}
						}, 4000);

					}else{
						context.startActivity(i);
					}

				}else{
					context.startActivity(i);
				}

			}
		});

		Button btn_share = (Button) v.findViewById(R.id.share_button);
		btn_share.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {

					// The row's share text always ends with " [TJ]", while the details dialog
					// builds the same text ending in " [금영]".
					song1 = arylst.get(p).song_no +" "+arylst.get(p).song_title +" "+ arylst.get(p).singer + " [TJ]";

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

		// Restores the star from the ListView's checked-item state before attaching the new
		// listener, so restoring it does not run this row's insert logic.
		chkStar.setChecked(((ListView)parent).isItemChecked(position));
		chkStar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton chkButton, boolean isChecked) {

				int id = chkButton.getId();

				if(id == R.id.btn_star) {

					// Only checking the star does anything; unchecking it neither deletes the row
					// nor changes the database.
					if (isChecked) {
						Log.d("check", "즐겨찾기체크..");
						mHelper = new WordDBHelper(context);

						db2 = mHelper.getReadableDatabase();

						//Check table
						sql = "SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = '"+DB_TABLE+"'";
						cursor = db2.rawQuery(sql, null);
						Log.d("check", "db유무-체크-1");
						if(cursor.moveToFirst()){

							if(cursor.getInt(0) == 0) {
								//table 생성
								db2 = mHelper.getWritableDatabase();
								//sql 생성
								sql2 = "CREATE TABLE " + DB_TABLE + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )";
								db2.execSQL(sql2);
							}

						}
						cursor.close();

						//Check DB Dupcheck
						String sql_chk = "SELECT count(*) FROM "+DB_TABLE+" WHERE song_no = ? ";
						// The duplicate test matches rows with this song number whose singer
						// contains "금영", which insertDB always appends, so a song saved earlier
						// through insertDB counts as a duplicate.
						sql_chk += " AND singer like '%금영%' ";
						Log.d("check","sql_chk: "+sql_chk);
						cursor = db2.rawQuery(sql_chk, new String[] { arylst.get(p).song_no });
						if(cursor.moveToFirst()){
						Log.d("check", "DB자료있는지건수: "+cursor.getInt(0));
							// A count of 0 saves the song; otherwise the star is unchecked again,
							// which re-enters this listener with isChecked false and so does
							// nothing more.
							if(cursor.getInt(0) == 0) {

								insertDB(arylst.get(p).song_no, arylst.get(p).song_title, arylst.get(p).singer, arylst.get(p).gasa);
								V.sToast(context,"즐겨찾기에 등록됐습니다");

							}else{
								chkButton.setChecked(false);
								V.sToast(context,"이미 등록된 자료입니다");
							}
						}
	                   // Closes the cursor and connection opened for this check; insertDB opens
	                   // its own.
	                   cursor.close();
	                   db2.close();

					}
				}

			}

		});


		// A new dialog is built each time a row is bound; the row click below shows it and fills
		// it from row p.
		final Dialog msgDialog = new Dialog(context);
		msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		msgDialog.setContentView(R.layout.dialog2);

		nativeAd = new NativeAd(context, "YOUR_FACEBOOK_PLACEMENT_ID");


		adView2 = (AdView) msgDialog.findViewById(R.id.mainLayout2);



		// Clicking the row body opens the details dialog and wires all of its buttons, so those
		// listeners are set again on every open.
		RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.show_list_cell_subtitle);
		rl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {

					Log.d("check", "SNS연동하기 ");
					msgDialog.show();
					TextView dialogTitle = (TextView) msgDialog.findViewById(R.id.dialogTitle);
					dialogTitle.setText("노래정보");

					Log.d("check", "팝업_1 ");

					EditText text = (EditText) msgDialog.findViewById(R.id.editTxt);

					adContainer = (LinearLayout)  msgDialog.findViewById(R.id.chk_line_image);

			        mainContainer = (LinearLayout)  msgDialog.findViewById(R.id.native_container);
					nativeAdLayout = (NativeAdLayout) msgDialog.findViewById(R.id.native_banner_ad_container);
					adView2 = (AdView) msgDialog.findViewById(R.id.mainLayout2);

					Log.e("check", "Value.facebook_ad_chk : "+Value.facebook_ad_chk);
					// A facebook_ad_chk value of 0 shows the main ad container, any other value
					// hides it; getPopNativeAD, called next, then sets it to GONE before loading.
					if(Value.facebook_ad_chk == 0) {
						mainContainer.setVisibility(View.VISIBLE);
					}else{
						mainContainer.setVisibility(View.GONE);
					}

					getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID1);


					TextView gasa = (TextView) msgDialog.findViewById(R.id.gasa);
					gasa.setText(arylst.get(p).gasa);

					// Resets the share pieces to the full text, since the dialog's checkboxes
					// start from their layout state and only their change events update song1 to
					// song3.
					song1 = arylst.get(p).song_no +" "+arylst.get(p).song_title +" "+ arylst.get(p).singer + " [금영]";
					song2 = arylst.get(p).song_title+"\n";
					song3 = arylst.get(p).singer;

					chkBox1 = (CheckBox) msgDialog.findViewById(R.id.checkbox1);
					chkBox1.setText(arylst.get(p).song_no +" "+arylst.get(p).song_title +" "+ arylst.get(p).singer + " [금영]");
					chkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton chkButton, boolean isChecked) {

							int id = chkButton.getId();

							if (id == R.id.checkbox1) {
								// Checking restores the full line for this song; unchecking
								// empties song1, so copy, share and the chat-app send then carry
								// an empty string.
								if (isChecked == true) {
									song1 = arylst.get(p).song_no +" "+arylst.get(p).song_title +" "+ arylst.get(p).singer + " [금영]";

								} else {
									song1 = "";
								}
							}

						}

					});

					chkBox2 = (CheckBox) msgDialog.findViewById(R.id.checkbox2);
					chkBox2.setText(arylst.get(p).song_title);
					chkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton chkButton, boolean isChecked) {

							int id = chkButton.getId();

							if (id == R.id.checkbox2) {
								if (isChecked == true) {
									song2 = arylst.get(p).song_title+"\n";

								} else {
									song2 = "";
								}
							}

						}

					});

					chkBox3 = (CheckBox) msgDialog.findViewById(R.id.checkbox3);
					chkBox3.setText(arylst.get(p).singer);
					chkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton chkButton, boolean isChecked) {

							int id = chkButton.getId();

							if (id == R.id.checkbox3) {
								if (isChecked == true) {
									song3 = arylst.get(p).singer;

								} else {
									song3 = "";
								}


							}

						}

					});


					Button kakao = (Button) msgDialog.findViewById(R.id.kakao);
					Log.d("check", "팝업_3 ");
					kakao.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							new AlertDialog.Builder(context).setIcon(R.drawable.title_small).setTitle("알림")
									.setMessage("이노래를 카톡친구에게 보내시겠습니까?")
									.setPositiveButton("확인",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int whichButton) {

													// Sends song1 through the chat app's link API; the
													// meta map tells a receiving Android phone how to
													// install or start this app.
													txtAll = song1;
													String strMessage = txtAll;
													String strURL = "http://link.kakao.com";
													String strAppId = ListViewSearchSong7.strAppId;
													String strAppVer = ListViewSearchSong7.strAppVer;
													String strAppName = context.getString(R.string.app_name);
													String charset = "UTF-8";

													ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();
													Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
													metaInfoAndroid.put("os", "android");
													metaInfoAndroid.put("devicetype", "phone");
													metaInfoAndroid.put("installurl", "market://details?id=com.jalsavio.android.searchsong");
													metaInfoAndroid.put("executeurl", "kakaoLinkTest://startActivity");
													metaInfoArray.add(metaInfoAndroid);

													// If the chat app cannot handle the link intent, a
													// toast is shown instead of sending.
													if (ListViewSearchSong7.kakaoLink.isAvailableIntent()) {
														ListViewSearchSong7.kakaoLink.openKakaoAppLink((Activity) context, strURL, strMessage, strAppId, strAppVer, strAppName, charset, metaInfoArray);
													} else {
														V.sToast(context,"카카오톡이 설치되지 않았습니다");
													}

												}
											})
									.setNegativeButton("취소",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int whichButton) {
												}
											})
									.setCancelable(false) // 백버튼으로 팝업창이 닫히지 않도록 한다.
									.show();

						}
					});

					Log.d("check", "팝업_4 ");
					Button copy = (Button) msgDialog.findViewById(R.id.copy);
					copy.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							txtAll = song1;
							Log.d("check", "txtAll: "+txtAll);
							// Copies song1 through the clipboard manager held statically by
							// ListViewSearchSong7.
							ListViewSearchSong7.clipboard.setText(txtAll);
							V.sToast(context,"클립보드에 복사되었습니다");
						}
					});

					Log.d("check", "팝업_5 ");
					Button btn_share = (Button) msgDialog.findViewById(R.id.share);
					btn_share.setOnClickListener(new View.OnClickListener() {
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

					Button button = (Button) msgDialog.findViewById(R.id.record);
					Button button_gasa = (Button) msgDialog.findViewById(R.id.button_gasa);
					Log.d("check", "팝업_6 ");

					button_gasa.setOnClickListener(new Button.OnClickListener() {
						public void onClick(View v) {
							popupGasa(p);
						}
					});

					Log.d("check", "팝업_7 ");

					//금영을 뺀 가수명칭
					String singer2 = arylst.get(p).singer.replace("[금영]", "");
					singer2 = singer2.replace("[TJ]", "");
					Log.d("check","singer2:"+ singer2);
					String url = getURLEncode(singer2) +"-"+ getURLEncode(arylst.get(p).song_title);
					// The daum search uses the encoded title alone, without the singer.
					String song_title = getURLEncode(arylst.get(p).song_title);


					Button youtube = (Button) msgDialog.findViewById(R.id.youtube);
					youtube.setOnClickListener(new Button.OnClickListener() {
						public void onClick(View v) {

							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse("http://www.youtube.com/results?search_query="+url));

							int totalLine = 6; // 전체 분배 비율 설정

							int randomNum = (int)(Math.random()*totalLine);
							Log.e("check", "randomNum: "+randomNum);


							// Same 2/3/1-in-6 split between Facebook interstitials, the Intro
							// interstitial and a direct launch as the row's video button.
							if(randomNum<2) {

								if(MainActivity.interstitialAdF.isAdLoaded()) {
									MainActivity.interstitialAdF.show();
									Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
									Handler mHandler = new Handler() ;
									mHandler.postDelayed(new Runnable() {
										@Override public void run() {
											context.startActivity(i);
										}
									}, 4000);
								}else if(V.interstitialAdF2.isAdLoaded()){
									V.interstitialAdF2.show();
									Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
									Handler mHandler = new Handler() ;
									mHandler.postDelayed(new Runnable() {
										@Override public void run() {
											context.startActivity(i);
										}
									}, 4000);
								}else{
									context.startActivity(i);
								}

							}else if(randomNum<5) {

								if(Intro.interstitialAd.isLoaded()) {

									Intro.interstitialAd.show();
									Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();


									Handler mHandler = new Handler() ;
									mHandler.postDelayed(new Runnable() {
										@Override public void run() {
											context.startActivity(i);
										}
									}, 4000);

								}else{
									context.startActivity(i);
								}

							}else{
								context.startActivity(i);
							}

						}
					});

					Button melon = (Button) msgDialog.findViewById(R.id.melon);
					melon.setOnClickListener(new Button.OnClickListener() {
						public void onClick(View v) {
							// These two music searches open inside the app's WebViewActivity via
							// its "url" extra; the daum and naver buttons use ACTION_VIEW and open
							// an external browser instead.
							Intent localIntent1 = new Intent(context, WebViewActivity.class);
                            localIntent1.putExtra("url","http://m.melon.com/cds/search/mobile2/searchtotalmain_list.htm?tabMenu=song&sort=weight&w=&s=&q="+url +"&q_h=");
							context.startActivity(localIntent1);
						}
					});


					Button bugs = (Button) msgDialog.findViewById(R.id.bugs);
					bugs.setOnClickListener(new Button.OnClickListener() {
						public void onClick(View v) {
                            Intent localIntent1 = new Intent(context, WebViewActivity.class);
                            localIntent1.putExtra("url","http://m.bugs.co.kr/search/track?q="+url);
							context.startActivity(localIntent1);
						}
					});

					Button daum = (Button) msgDialog.findViewById(R.id.daum);
					daum.setOnClickListener(new Button.OnClickListener() {
						public void onClick(View v) {
							Intent localIntent4 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.music.daum.net/search/list?query="+song_title+"&type=song"));
							context.startActivity(localIntent4);
						}
					});


					Button naver = (Button) msgDialog.findViewById(R.id.naver);
					naver.setOnClickListener(new Button.OnClickListener() {
						public void onClick(View v) {
							Intent localIntent1 = new Intent(Intent.ACTION_VIEW,Uri.parse("http://m.music.naver.com/search/search.nhn?query="+ url + "&queryForce=false&target=track"));
							context.startActivity(localIntent1);
						}
					});



				} catch (ActivityNotFoundException e) {
					// A missing handler activity is only logged; any other failure while building
					// the dialog shows the exception text in a toast.
					e.printStackTrace();
				} catch (Exception e) {
					Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
				}

			}
		});

		return v;
	}

	private CheckBox chkBox1;
	private CheckBox chkBox2;
	private CheckBox chkBox3;
	private CheckBox chkBox4;

	/**
	 * Shows a dialog with the lyrics for row p, loaded through V.DomParserGasa by song number and
	 * put into both a TextView and a WebView.
	 */
	private void popupGasa(int p) {

		final Dialog webDialog = new Dialog(context);
		webDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		webDialog.setContentView(R.layout.dialog_web);
		webDialog.show();

		gasaNew = V.DomParserGasa("http://m.keumyoung.kr/popup/Lyrics.asp?songseq="+ arylst.get(p).song_no);
		// Undoes one level of HTML escaping on numeric entities, e.g. "&amp;#39;" becomes "&#39;",
		// so the WebView renders the character instead of the literal text.
		gasaNew = gasaNew.replaceAll("&amp;#([0-9]+);", "&#$1;");
		Log.e("check", "gasaNew: "+gasaNew);

		TextView title = (TextView) webDialog.findViewById(R.id.dialogTitle);
		title.setText(arylst.get(p).song_title +" [" + arylst.get(p).singer +"]");

		TextView gasa = (TextView) webDialog.findViewById(R.id.gasa);

		gasa.setText(gasaNew);

		Button close = (Button) webDialog.findViewById(R.id.save);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				webDialog.dismiss();
			}
		});

		WebView mWeb = (WebView)webDialog.findViewById(R.id.web);


		// Wraps the lyrics fragment in a page linking the lyrics site's popup stylesheet and a
		// scrolling, orange, 1.5em text block.
		String html_head = "<html><head>";
		html_head += "<meta charset='utf-8'>";

		html_head += "<link rel='stylesheet' href='http://m.keumyoung.kr/styles/popup.css' media='screen' />\n";

		html_head += "</head>";

		html_head += "<body scrolling='yes'>";


		html_head += "<div class='popup2'>";
		html_head += "<div class='lyrice_text'  style='position:relative; vertical-align: text-top; OVERFLOW-Y:Auto; color: #ff4500; font-size:1.5em; '>";

		String html_end = "</div>";
		html_end += "</div></body></html>";
		// With a null base URL, the relative paths in the fragment do not resolve against any
		// site; the linked stylesheet uses an absolute URL.
		mWeb.loadDataWithBaseURL(null, html_head+gasaNew+html_end, "text/html", "utf-8", "about:blank");


	}



	/**
	 * Requests a Facebook native banner ad for the given placement ID and shows it in the details
	 * dialog's nativeAdLayout; the other ad containers stay hidden.
	 */
	private void getPopNativeAD(String receiveID) {
		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.GONE);
		adView2.setVisibility(View.GONE);
		nativeAdLayout.setVisibility(View.VISIBLE);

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

				// On failure every ad area is hidden, so the dialog shows no ad space at all.
				mainContainer.setVisibility(View.GONE);
				adContainer.setVisibility(View.GONE);
				adView2.setVisibility(View.GONE);
				nativeAdLayout.setVisibility(View.GONE);

			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Native ad is loaded and ready to be displayed
				Log.e("check", "Native ad is loaded and ready to be displayed!");
				// Ignores callbacks from an older request: the field always holds the ad from the
				// most recent call, so a stale load is not drawn.
				if (nativeBannerAd == null || nativeBannerAd != ad) {
					return;
				}

				mainContainer.setVisibility(View.GONE);
				adContainer.setVisibility(View.GONE);
				adView2.setVisibility(View.GONE);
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
	 * Renders the loaded banner into nativeAdLayout; the parameter shadows the field but refers to
	 * the same ad when called from onAdLoaded.
	 */
	private void inflateAd(NativeBannerAd nativeBannerAd) {
		// Unregister last ad
		nativeBannerAd.unregisterView();
		Log.e("check", "inflateAd 왔음!!!");

		// Add the Ad view into the ad container.
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflate the Ad view.
		adViewNatvie = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
		// Clears earlier ad views so repeated dialog opens replace the ad rather than stacking
		// copies.
		nativeAdLayout.removeAllViews();
		nativeAdLayout.addView(adViewNatvie);

		// Add the AdChoices icon
		RelativeLayout adChoicesContainer = adViewNatvie.findViewById(R.id.ad_choices_container);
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
		// INVISIBLE rather than GONE keeps the button's space when the ad has no call to action,
		// so the layout does not shift.
		nativeAdCallToAction.setVisibility(
				nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
		nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
		sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());



		// Register the Title and CTA button to listen for clicks.
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);
		// Only the title and call-to-action button react to clicks; the whole ad view is still
		// passed as the registered container.
		nativeBannerAd.registerViewForInteraction(
				adViewNatvie, nativeAdIconView, clickableViews);
	}


	/**
	 * URL-encodes with UTF-8, turning spaces into "+" and non-ASCII into %XX bytes, e.g. "a b"
	 * becomes "a+b"; it returns null if the encoding is rejected, which cannot happen for UTF-8 on
	 * a standard Java platform.
	 */
	private String getURLEncode(String paramString) {
		String s;
		try {
			s = URLEncoder.encode(paramString, "utf-8");
		} catch (UnsupportedEncodingException localUnsupportedEncodingException) {
			localUnsupportedEncodingException.printStackTrace();
			s = null;
		}
		return s;
	}



	
	@Override
	public int getCount() {
		return arylst.size();
	}

	/**
	 * Uses the position as the id, so ids describe positions rather than songs and change when the
	 * list is reordered.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return arylst.get(position);
	}

	
	
	/**
	 * Saves one favorite with a timestamp; it makes sure the table exists first, then inserts on a
	 * fresh writable connection.
	 */
	public void insertDB(String song_no, String song_title,
			String singer, String gasa) {
		WordDBHelper mHelper = new WordDBHelper(context);
		Log.d("check", "DB-1");

		// The timestamp pattern is year.month.day hour:minute:second, stored as text in
		// create_date.
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
				"yyyy.MM.dd HH:mm:ss", Locale.KOREA);

		Log.d("check", "DB-2");
		Date currentTime = new Date();

		Log.d("check", "DB-3");
		String mTime = mSimpleDateFormat.format(currentTime);

		Log.d("check", "DB-4");

		SQLiteDatabase db2 = mHelper.getReadableDatabase();

		Log.d("check", "DB-44");

		//Check table
		sql = "SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = '"+DB_TABLE+"'";

		Log.d("check", "DB-5");
		Cursor cursor = db2.rawQuery(sql, null);
		Log.d("check", "DB-55");

		if(cursor.moveToFirst()){

			Log.d("check", "count: "+cursor.getInt(0));
			if(cursor.getInt(0) == 0) {
				//table 생성
				db2 = mHelper.getWritableDatabase();
				//sql 생성
				sql2 = "CREATE TABLE " + DB_TABLE + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )";
				db2.execSQL(sql2);
			}
			// The read connection is closed only when the count query returns a row, before a new
			// writable handle is opened below.
			cursor.close();
			db2.close();
		}

		Log.d("check", "DB-6");
		db2 = mHelper.getWritableDatabase();

		// Passing null for the id lets AUTOINCREMENT assign it; the five placeholders fill
		// song_no, song_title, singer, gasa and create_date in that order.
		String insertSql = "INSERT INTO "+DB_TABLE+" VALUES ( null, ?, ?, ?, ?, ? )";
		Log.d("check", "insertSQl: "+insertSql);
		// Apostrophes in title and lyrics become backticks, e.g. "Don't" is saved as "Don`t", and
		// "[금영]" is appended to the singer, which the star's duplicate check relies on.
		db2.execSQL(insertSql, new Object[] { song_no, song_title.replaceAll("'", "`"), singer+"[금영]", gasa.replaceAll("'", "`"), mTime });

		Log.d("check", "DB-7");
		db2.close();
	}

	/**
	 * Deletes every row with this song number, whatever the singer, using a bound parameter for
	 * the number.
	 */
	public void deleteDB(String song_no) {
		mHelper = new WordDBHelper(context);

		Log.d("check", "DB-del6");
		db2 = mHelper.getWritableDatabase();

		String deleteSQl = "DELETE FROM "+DB_TABLE+" WHERE song_no = ? ";
		Log.d("check", "deleteSQl: "+deleteSQl);
		db2.execSQL(deleteSQl, new Object[] { song_no });

		Log.d("check", "DB-del7");
		db2.close();
	}

	// 클래스 내부 클래스 : 보통 도우미 클래스를 만들 때 사용된다.
	class WordDBHelper extends SQLiteOpenHelper {

		public WordDBHelper(Context context) {
			// 1. context 2. DB name 3. CursorFactory 4.DB Version
			super(context, DB_NAME, null, DB_VERSION);

		}

		/**
		 * Runs only when song.db is first created; the adapter's own sqlite_master checks cover a
		 * database whose table is missing.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.d("check", "테이블생성문왔음.");
			db.execSQL("CREATE TABLE " + DB_TABLE
					+ " ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			Log.d("check", "테이블DROP문왔음.");
			db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE); // 테이블 삭제처리
			onCreate(db); // 테이블을 지웠으니 다시 테이블 만들어주는 메서드를 호출한다.

		}
	}




	
}
