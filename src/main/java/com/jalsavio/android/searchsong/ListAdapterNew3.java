/*
 * Feeds a ListView with song rows from a list of ListItemNew3 items, binding number, title and
 * singer into each row and wiring row buttons for lyrics, video search, sharing and a favourite
 * star. The static ListViewSongNew3.gubun value picks the row icon, the singer tag appended to
 * shared text and stored rows, and whether lyrics buttons show. Checking the star writes the song
 * into a local SQLite table through WordDBHelper and insertDB, after a duplicate check. Tapping a
 * row opens a per-row dialog with share, copy, lyrics, web search and launcher buttons, plus a
 * native banner ad requested by getPopNativeAD and drawn by inflateAd. Many handlers read and
 * write shared instance fields such as song1, gasaNew and txtAll, so a handler uses whatever those
 * fields hold when it runs.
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

/**
 * Holds the backing list, the inflater and shared per-click state; the ad container fields are
 * only valid after a row dialog has been opened.
 */
class ListAdapterNew3 extends BaseAdapter{
	/**
	 * Database file, table name and schema version used by WordDBHelper, the star listener,
	 * insertDB and deleteDB; changing DB_VERSION triggers onUpgrade, which drops the table.
	 */
	private static final String DB_NAME = "song.db";
	private static final String DB_TABLE = "songmaster";
	private static final int DB_VERSION = 1;
	/**
	 * Assigned from the row dialog on each row click; getPopNativeAD and getGoogleBanner2 toggle
	 * their visibility, so they must be set before either runs.
	 */
	LinearLayout adContainer, mainContainer, nativeContainer;
	private CheckBox chkBox1, chkBox2,chkBox3,chkBox4, chkStar;

	/**
	 * Text pieces built when the row dialog opens and changed by its checkboxes; the copy, share
	 * and chat handlers send song1.
	 */
	private String song1 = "", song2 = "", song3 = "", song4 = "";
	/**
	 * Query strings reused by the star listener and insertDB; each use overwrites the previous
	 * value.
	 */
	String sql = "", sql2 ="";
	/**
	 * gasaNew holds lyrics with line breaks turned into newlines; it is overwritten by the row
	 * lyrics button, the star listener and each dialog opening.
	 */
	String gasaNew ="", titleNew="";
	private String txtAll;
	private LinearLayout adViewNatvie;
	/**
	 * Cursor, helper and database handle shared by the star listener and deleteDB; each use opens
	 * a new helper and closes the database when done.
	 */
	Cursor cursor;
	WordDBHelper mHelper;
	SQLiteDatabase db2;

	ImageView pop_image;
	private CompoundButton.OnCheckedChangeListener mStarCheckedChanceChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


		}
	};
	AdView adView2;
	NativeExpressAdView admobNative;

	/**
	 * Public static flags; getGoogleBanner2 sets requestGoogle to "Y" when its banner fails to
	 * load.
	 */
	public static String requestGoogle = "N";
	public static String requestFacebook = "N";
	/**
	 * nativeBannerAd is replaced on every getPopNativeAD call, and onAdLoaded compares against it
	 * to drop stale responses.
	 */
	private NativeAdLayout nativeAdLayout;
	private NativeBannerAd nativeBannerAd;
	public static NativeAd nativeAd;
	Context context;
	int layout;
	ArrayList<ListItemNew3> arylst;
	LayoutInflater Inflater;
	/**
	 * Keeps the caller's list by reference, so changes to pAry show after notifyDataSetChanged;
	 * context is later cast to Activity for the chat link.
	 */
	public ListAdapterNew3(Context c, int pLayout, ArrayList<ListItemNew3> pAry){
		context=c;    
		layout=pLayout;
		arylst=pAry;    
		Inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * One row per list item; getItemId uses the position itself as the id.
	 */
	public int getCount() {
		return arylst.size();
	}


	public long getItemId(int position) {
		return position;
	}

	public Object getItem(int position) {
		return arylst.get(position);
	}

	/**
	 * Reuses a recycled row view when given one, otherwise inflates layout without attaching it to
	 * parent, then rebinds every field and listener for position p.
	 */
	public View getView(final int p, View v, final ViewGroup parent) {
		if (v == null) {
			v = Inflater.inflate(layout,parent,false);
		} 

		//이미지설정 
		ImageView img=(ImageView)v.findViewById(R.id.list_icon);

		// gubun "4" selects one icon and the other branch is used for every other value.
		if(ListViewSongNew3.gubun.equals("4")){
			img.setImageResource(R.drawable.button_kum2);
		}else{
			img.setImageResource(R.drawable.button_tj2);
		}
		// 곡번호설정 
		TextView songNo = (TextView)v.findViewById(R.id.subtext1);
		songNo.setText(arylst.get(p).song_no);

		// 가수명 설정 
		TextView song_title=(TextView)v.findViewById(R.id.show_list_cell_subtitle_text1);
		song_title.setText(arylst.get(p).song_title);
		TextView singer=(TextView)v.findViewById(R.id.show_list_cell_subtitle_text2);
		singer.setText(arylst.get(p).singer);

		chkStar = (CheckBox) v.findViewById(R.id.btn_star);
		Log.d("check","getView-2");
		Button list_gasa_button = (Button)v.findViewById(R.id.gasa_button);

		// The per-row lyrics button is shown only when gubun is "4"; otherwise it is GONE and
		// takes no space.
		if(ListViewSongNew3.gubun.equals("4")){
			list_gasa_button.setVisibility(View.VISIBLE);
		}else{
			list_gasa_button.setVisibility(View.GONE);
		}
		Log.d("check","팝업_6 ");
		list_gasa_button.setOnClickListener(new View.OnClickListener() {

			// Turns both br forms into newlines, then strips remaining tags with optional
			// attributes; for example "<b>Hi</b><br>you" becomes "Hi\nyou" and "<font
			// color=red>x</font>" becomes "x".
			public void onClick(View v) {

				
				gasaNew = arylst.get(p).gasa.replaceAll("<br>", "\n");
				gasaNew = gasaNew.replaceAll("<br/>","\n");
				gasaNew = gasaNew.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");

				new AlertDialog.Builder(context)
				.setIcon(R.drawable.title_small)
				.setTitle(arylst.get(p).song_title)
				.setMessage(gasaNew)
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				})
				.setCancelable(false)
				.show();
			}
		});



		//유투브
		String singer2 = arylst.get(p).singer.replace("[금영]", "").replace("[TJ]", "");
		Log.d("check","singer2:"+singer2);
		// Removes the bracketed singer tags before URL-encoding, so the search query is
		// "singer-title" with each part encoded separately.
		final String str1 = getURLEncode(singer2)+"-"+getURLEncode(arylst.get(p).song_title);
		Button youtube = (Button)v.findViewById(R.id.youtube_button);
		youtube.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The click handler rebuilds the query from arylst at click time rather than using
				// the value computed while binding.
				String singer2 = arylst.get(p).singer.replace("[금영]", "").replace("[TJ]", "");
				String str1 = getURLEncode(singer2)+"-"+getURLEncode(arylst.get(p).song_title);
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("http://www.youtube.com/results?search_query="+str1));

				// Picks 0 to 5: 0 or 1 tries a Facebook interstitial (first one, then the second),
				// 2 to 4 tries a Google interstitial, 5 opens the video search at once; roughly
				// 2/6, 3/6 and 1/6 of clicks.
				int totalLine = 6;
				int randomNum = (int)(Math.random() * totalLine);
				Log.e("check", "randomNum: " + randomNum);
				if(randomNum < 2){
					if(MainActivity.interstitialAdF.isAdLoaded()){
						MainActivity.interstitialAdF.show();
						Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();

						// When an ad is shown the search is started 4000 ms later so it opens
						// after the ad; with no loaded ad it starts at once.
						Handler mHandler = new Handler();
						mHandler.postDelayed(new Runnable(){
							public void run() {
								context.startActivity(i);
							}
						}, 4000);
					}else if(V.interstitialAdF2.isAdLoaded()){
						V.interstitialAdF2.show();
						Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();

						Handler mHandler = new Handler();
						mHandler.postDelayed(new Runnable(){
							public void run() {
								context.startActivity(i);
							}
						}, 4000);
					}else{
						context.startActivity(i);
					}
				}else if(randomNum < 5){
					if(Intro.interstitialAd.isLoaded()){
						Intro.interstitialAd.show();
						Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();

						Handler mHandler = new Handler();
						mHandler.postDelayed(new Runnable(){
							public void run() {
								context.startActivity(i);
							}
						}, 4000);
					}else{
						context.startActivity(i);
					}
				}else {
					context.startActivity(i);
				}
				
			}
		});


		// Builds the share line "number title singer [tag]" where the tag follows gubun.
		if(ListViewSongNew3.gubun.equals("4")){
			song1 = arylst.get(p).song_no + " "+ arylst.get(p).song_title +" "+arylst.get(p).singer+" [금영]" ;
		}else{
			song1 = arylst.get(p).song_no + " "+ arylst.get(p).song_title +" "+arylst.get(p).singer+" [TJ]" ;
		}
		// 이 행의 공유 문구
		final String rowSong = song1;

		// rowSong keeps this row's text because song1 is a shared field that later rows and the
		// dialog overwrite before the button is clicked.
		Button btn_share = (Button)v.findViewById(R.id.share_button);
		btn_share.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				txtAll = rowSong;

				Intent msg = new Intent(Intent.ACTION_SEND);
				msg.addCategory(Intent.CATEGORY_DEFAULT);
				msg.putExtra(Intent.EXTRA_SUBJECT, "노래방 번호공유");
				msg.putExtra(Intent.EXTRA_TEXT, txtAll);
				msg.putExtra(Intent.EXTRA_TITLE, "노래방 번호공유");    
				msg.setType("text/plain");    
				context.startActivity(Intent.createChooser(msg, "노래방 번호공유")); 
			}
		});

		// Only for gubun other than "4", where the button is already GONE, so the colour change is
		// not visible until the view is reused.
		if(!ListViewSongNew3.gubun.equals("4")){
			list_gasa_button.setTextColor(context.getResources().getColorStateList(R.color.white));
		}

		// The star state comes from the ListView's checked-item state at position p, not from the
		// database.
		chkStar.setChecked(((ListView) parent).isItemChecked(p));
		// Only a change to checked does work; unchecking the star leaves the database untouched.
		chkStar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// ID별 동작	


				Log.d("check","isChecked: "+isChecked);
				switch(buttonView.getId()){  
				case R.id.btn_star: 
					if (isChecked) {

						Log.d("check","즐겨찾기체크..");
						mHelper = new WordDBHelper(context);
						db2 = mHelper.getReadableDatabase();
						// Counts sqlite_master rows named like the table, giving 0 or 1; on 0 the
						// table is created with the same schema as WordDBHelper.onCreate.
						sql = "SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = '"+ DB_TABLE + "'";
						cursor = db2.rawQuery(sql, null);

						Log.d("check","db유무-체크-1");

						if(cursor.moveToFirst()) {
							if(cursor.getInt(0)==0) {	
								// 테이블 생성!!
								db2 = mHelper.getWritableDatabase();
								sql2 = "CREATE TABLE "+DB_TABLE+" ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )";
								db2.execSQL(sql2);
							}
						}
						cursor.close();

						// The duplicate check counts rows with this song_no whose singer text
						// carries this screen's tag ("금영" or "TJ", as insertDB stores it). A match
						// unchecks the star. That setChecked(false) fires this listener again with
						// isChecked false, which does nothing.
						String sql_chk = "SELECT count(*) FROM "+DB_TABLE+" WHERE song_no = ? ";
						// Binding both values as arguments keeps song numbers and the LIKE pattern
						// out of the SQL text.
						sql_chk += " AND singer like ? ";
						Log.d("check","sql_chk: "+sql_chk);
						cursor = db2.rawQuery(sql_chk, new String[]{ String.valueOf(arylst.get(p).song_no), ListViewSongNew3.gubun.equals("4") ? "%금영%" : "%TJ%" });
						if(cursor.moveToFirst()) {
							Log.d("check","DB자료있는지건수: "+cursor.getInt(0));
							if(cursor.getInt(0)==0) {

								// Lyrics are stored with br tags turned into newlines but other
								// tags kept, and the title has apostrophes replaced with backticks
								// before insertDB repeats that replacement.
								gasaNew = arylst.get(p).gasa.replaceAll("<br>", "\n");
								gasaNew = gasaNew.replaceAll("<br/>","\n");
								titleNew = arylst.get(p).song_title.replaceAll("'", "`");


								insertDB(arylst.get(p).song_no,titleNew, arylst.get(p).singer,gasaNew);
								V.sToast(context,"즐겨찾기에 등록됐습니다");
							}else{
								buttonView.setChecked(false);
								V.sToast(context,"이미 등록된 자료입니다");
							}
						}
						cursor.close();
						// insertDB opens and closes its own database through a new helper, so
						// closing here does not affect the insert.
						db2.close();


					}
					break;
				}
			}
		});

		// A new dialog is built for each bound row, and its handlers capture p, so each row opens
		// its own dialog.
		final Dialog msgDialog = new Dialog(context);
		msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		msgDialog.setContentView(R.layout.dialog2);

		pop_image = (ImageView)msgDialog.findViewById(R.id.ad_image);
		pop_image.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				try {

					// Opens a store listing by market URI; any exception, including no app to
					// handle the URI, shows a failure toast instead.
					Uri uri = Uri.parse("market://details?id=com.jjh.android.songtrot");
					Intent intent = new Intent(Intent.ACTION_VIEW,uri);
					intent.setData(uri);
					context.startActivity(intent);

				} catch (Exception e) {

					Toast.makeText(context, "이동실패 Play스토어에서 직접 업데이트 하셔야 합니다", Toast.LENGTH_SHORT).show();
				}
			}

		});

		// Tapping the row text area shows the dialog first, then fills its views and wires its
		// buttons each time it opens.
		RelativeLayout rl = (RelativeLayout)v.findViewById(R.id.show_list_cell_subtitle);
		rl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				try {
					Log.d("check","SNS연동하기 ");

					msgDialog.show();

					final TextView dialogTitle = (TextView)msgDialog.findViewById(R.id.dialogTitle); // 타이틀
					dialogTitle.setText("노래정보");

					Log.d("check","팝업_1 ");
					EditText text = (EditText)msgDialog.findViewById(R.id.editTxt);

					//배너광고 셋팅
					int totalLine = 5;
					// Picks 0 to 4; 0 and 1 request the first native unit and 2 to 4 the second,
					// about 2/5 and 3/5 of openings.
					int randomNum = (int)(Math.random() * totalLine);
					Log.e("check", "ListViewSongNew3-randomNum: "+randomNum);

					// These lookups must run before getPopNativeAD, whose callbacks change their
					// visibility.
					adContainer = (LinearLayout)msgDialog.findViewById(R.id.chk_line_image);
					mainContainer = (LinearLayout)msgDialog.findViewById(R.id.native_container);

					nativeAdLayout = (NativeAdLayout)msgDialog.findViewById(R.id.native_banner_ad_container);

					Log.e("check", "Value.facebook_ad_chk : "+ Value.facebook_ad_chk);
					adView2 = (AdView)msgDialog.findViewById(R.id.mainLayout2);

					if(randomNum ==0 ) getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID1);
					else if(randomNum == 1) getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID1);
					else getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID2);


					TextView gasa =(TextView)msgDialog.findViewById(R.id.gasa);

					gasa.setText(arylst.get(p).gasa);


					// Resets the share pieces to their defaults each time the dialog opens: song1
					// to the full line, song2 to lyrics, song3 to the singer.
					if(ListViewSongNew3.gubun.equals("4")){
						song1 = arylst.get(p).song_no + " "+ arylst.get(p).song_title +" "+arylst.get(p).singer+" [금영]" ;
					}else{
						song1 = arylst.get(p).song_no + " "+ arylst.get(p).song_title +" "+arylst.get(p).singer+" [TJ]" ;
					}
					song2 = arylst.get(p).gasa;
					song3 = arylst.get(p).singer;

					// Each checkbox sets its piece when checked and sets it to an empty string
					// when unchecked; unchecking the first box makes copy, share and chat send "".
					chkBox1 = (CheckBox)msgDialog.findViewById(R.id.checkbox1);

					if(ListViewSongNew3.gubun.equals("4")){
						chkBox1.setText(arylst.get(p).song_no + " "+ arylst.get(p).song_title +" "+arylst.get(p).singer+" [금영]" );
					}else{
						chkBox1.setText(arylst.get(p).song_no + " "+ arylst.get(p).song_title +" "+arylst.get(p).singer+" [TJ]" );
					}

					//체크박스 셋팅
					chkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

							switch(buttonView.getId()){
							case R.id.checkbox1:
								if(isChecked){

									if(ListViewSongNew3.gubun.equals("4")){
										song1 = arylst.get(p).song_no + " "+ arylst.get(p).song_title +" "+arylst.get(p).singer+" [금영]";
									}else{
										song1 = arylst.get(p).song_no + " "+ arylst.get(p).song_title +" "+arylst.get(p).singer+" [TJ]";
									}

								}else{
									song1 = "";
								}
								break;
							}

						}

					});

					chkBox2 = (CheckBox)msgDialog.findViewById(R.id.checkbox2);
					chkBox2.setText(arylst.get(p).song_title);
					chkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

							switch(buttonView.getId()){
							case R.id.checkbox2:
								if(isChecked){
									song2 = arylst.get(p).song_title+"\n" ;
								}else{
									song2 = "";
								}
								break;
							}

						}

					});

					chkBox3 = (CheckBox)msgDialog.findViewById(R.id.checkbox3);
					chkBox3.setText(arylst.get(p).singer);
					chkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

							switch(buttonView.getId()){
							case R.id.checkbox3:
								if(isChecked){
									song3 = arylst.get(p).singer ;
								}else{
									song3 = "";
								}
								break;
							}

						}

					});


					Button kakao = (Button)msgDialog.findViewById(R.id.kakao);
					// Asks for confirmation, then sends song1 with app id, version and name from
					// ListViewSongNew3 and one Android meta entry; a toast is shown instead when
					// the chat app link is not available.
					Log.d("check","팝업_3 ");

					kakao.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							new AlertDialog.Builder(context)
							.setIcon(R.drawable.title_small)
							.setTitle("알림")
							.setMessage("이노래를 카톡친구에게 보내시겠습니까?")
							.setPositiveButton("확인", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {

									txtAll = song1;

									String strMessage = txtAll;
									String strURL = "http://link.kakao.com";
									String strAppId = ListViewSongNew3.strAppId;
									String strAppVer = ListViewSongNew3.strAppVer;
									String strAppName = context.getString(R.string.app_name);
									ArrayList<Map<String, String>> metaInfoArray  = new ArrayList<Map<String, String>>();

									Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
									metaInfoAndroid.put("os", "android");
									metaInfoAndroid.put("devicetype", "phone");
									metaInfoAndroid.put("installurl", "market://details?id=com.jalsavio.android.searchsong");
									metaInfoAndroid.put("executeurl", "kakaoLinkTest://startActivity");

									metaInfoArray.add(metaInfoAndroid);

									if(!ListViewSongNew3.kakaoLink.isAvailableIntent()) {
										V.sToast(context,"카카오톡이 설치되지 않았습니다");										
									}else{
										// The cast requires the adapter's context to be an
										// Activity.
										ListViewSongNew3.kakaoLink.openKakaoAppLink((Activity)context, strURL, strMessage, strAppId, strAppVer, strAppName,  "UTF-8", metaInfoArray);
									}
								}
							}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							})
							.setCancelable(false)
							.show();

						}
					});

					Log.d("check","팝업_4 ");
					Button copy = (Button)msgDialog.findViewById(R.id.copy);
					copy.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							// Copies song1 as it is at click time into the shared clipboard from
							// ListViewSongNew3.
							txtAll = song1;
							Log.d("check","txtAll: "+txtAll);

							ListViewSongNew3.clipboard.setText(txtAll);    //클립보드에 복사함		

							V.sToast(context,"클립보드에 복사되었습니다");

						}
					});

					Log.d("check","팝업_5 ");
					Button btn_share = (Button)msgDialog.findViewById(R.id.share);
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

					Log.d("check","팝업_5 ");
					Button btn_record = (Button)msgDialog.findViewById(R.id.record);
					btn_record.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {

							// Launches the karaoke package with FLAG_ACTIVITY_NEW_TASK when
							// V.getPackageList reports it installed; otherwise offers a store
							// link.
							if(V.getPackageList(context, "com.jalsavio.android.songtraining")){ //앱설치 되어있는상태
								Toast.makeText(context, "노래방 가라오케앱을 실행합니다", Toast.LENGTH_LONG).show();

								Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.jalsavio.android.songtraining");
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);

							}else{ //앱설치 안되어있는상태

								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setTitle("알림");
								builder.setMessage("노래방 가라오케앱이 없습니다. \n설치 하시겠습니까?");

								builder.setPositiveButton("예",
										new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {


										String url = "market://details?id=com.jalsavio.android.songtraining";
										Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
										context.startActivity(i);

									}});

								builder.setNegativeButton("아니오",
										new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {


									}});

								builder.show();
							}


						}
					});	

					//가사보기
					Button button_gasa = (Button)msgDialog.findViewById(R.id.button_gasa);

					// The dialog lyrics button follows the same gubun rule as the row button.
					if(ListViewSongNew3.gubun.equals("4")){
						button_gasa.setVisibility(View.VISIBLE);
					}else{
						button_gasa.setVisibility(View.GONE);
					}

					// Computed when the dialog opens; the lyrics button below reads the shared
					// gasaNew field when clicked, not a captured copy.
					gasaNew = arylst.get(p).gasa.replaceAll("<br>", "\n");
					gasaNew = gasaNew.replaceAll("<br/>","\n");
					gasaNew = gasaNew.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
					Log.d("check","팝업_6 ");
					button_gasa.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {

							new AlertDialog.Builder(context)
							.setIcon(R.drawable.title_small)
							.setTitle(arylst.get(p).song_title)
							.setMessage(gasaNew)
							.setPositiveButton("확인", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							})
							.setCancelable(false)
							.show();
						}
					});

					Log.d("check","팝업_7 ");
					//유투브
					String singer2 = arylst.get(p).singer.replace("[금영]", "");
					// Strips the second tag separately; the result matches the row query built
					// while binding.
					singer2 = singer2.replace("[TJ]","");
					Log.d("check","singer2:"+singer2);
					final String str1 = getURLEncode(singer2)+"-"+getURLEncode(arylst.get(p).song_title);
					final String str2 = getURLEncode(arylst.get(p).song_title);
					Button youtube = (Button)msgDialog.findViewById(R.id.youtube);

					youtube.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							// Picks 0 to 3; 0 or 1 try the two Facebook interstitials in turn with
							// a 4000 ms delayed start, 2 and 3 open the search at once, so about
							// half the clicks try an ad.
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse("http://www.youtube.com/results?search_query="+str1));

							int totalLine = 4;
							int randomNum = (int)(Math.random() * totalLine);
							Log.e("check", "randomNum: " + randomNum);
							if(randomNum < 2){
								if(MainActivity.interstitialAdF.isAdLoaded()){
									MainActivity.interstitialAdF.show();
									Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();

									Handler mHandler = new Handler();
									mHandler.postDelayed(new Runnable(){
										public void run() {
											context.startActivity(i);
										}
									}, 4000);
								}else if(V.interstitialAdF2.isAdLoaded()){
									V.interstitialAdF2.show();
									Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();

									Handler mHandler = new Handler();
									mHandler.postDelayed(new Runnable(){
										public void run() {
											context.startActivity(i);
										}
									}, 4000);
								}else{
									context.startActivity(i);
								}
							}else {
								context.startActivity(i);
							}
						}
					});

					Button melon = (Button)msgDialog.findViewById(R.id.melon);
					melon.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							// Both music searches open inside WebViewActivity, passing the full
							// URL in the "url" extra with str1 as the query.
							Intent webIntent = new Intent(context, WebViewActivity.class);
							webIntent.putExtra("url","http://m.melon.com/cds/search/mobile2/searchtotalmain_list.htm?tabMenu=song&sort=weight&w=&s=&q="+str1+"&q_h=");
							context.startActivity(webIntent);
						}
					});

					Button bugs = (Button)msgDialog.findViewById(R.id.bugs);
					bugs.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							Intent webIntent = new Intent(context, WebViewActivity.class);
							webIntent.putExtra("url","http://m.bugs.co.kr/search/track?q="+str1);
							context.startActivity(webIntent);
						}
					});

					Button daum = (Button)msgDialog.findViewById(R.id.daum);
					daum.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							// This search uses only the encoded title (str2), not the singer-title
							// query.
							Intent daumIntent = new Intent(Intent.ACTION_VIEW, 
									Uri.parse("http://m.music.daum.net/search/list?query="+str2+"&type=song"));
							context.startActivity(daumIntent);
						}
					});

					Button naver = (Button)msgDialog.findViewById(R.id.naver);
					naver.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							Intent webIntent = new Intent(Intent.ACTION_VIEW, 
									Uri.parse("http://m.music.naver.com/search/search.nhn?query="+str1+"&queryForce=false&target=track"));
							context.startActivity(webIntent);

						}
					});


				} catch (ActivityNotFoundException e) {
					// ActivityNotFoundException is printed; every other exception is dropped, so a
					// failure part way through leaves the remaining dialog buttons without
					// listeners.
					e.printStackTrace();

				}catch (Exception e) {

				}


			}
		});

		return v;
	}

	
	/**
	 * Shows the AdMob banner and hides the other three ad containers; on load failure it shows the
	 * native container, sets requestGoogle to "Y" and requests the second native unit instead.
	 */
	private void getGoogleBanner2(){
		adView2.setVisibility(View.VISIBLE);
		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.GONE);
		nativeAdLayout.setVisibility(View.GONE);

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
				nativeAdLayout.setVisibility(View.VISIBLE);


				requestGoogle = "Y";
				getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID2);
			}
		});

	}

	/**************
	 * 애드몹광고 구간
	 */

	private void loadAdmobNative2() {
		Log.e("check", "애드몹 팝업네이티브~~");

		AdRequest adRequest2 = new AdRequest.Builder().build();

		admobNative = new NativeExpressAdView(context);
		admobNative.setAdSize(new AdSize(300, 100));
		admobNative.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		admobNative.loadAd(adRequest2);

		Log.e("check", "애드몹 팝업네이티브~~2");


	}


	/**************
	 * 페이스북광고 리스너구간
	 */

	private void getPopNativeAD(String receiveID){
		// Replaces the current native banner with a new request for receiveID; the listener hides
		// all ad containers on error and, on load, shows only nativeAdLayout and fills it.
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

				mainContainer.setVisibility(View.GONE);
				adContainer.setVisibility(View.GONE);
				adView2.setVisibility(View.GONE);
				nativeAdLayout.setVisibility(View.GONE);
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Native ad is loaded and ready to be displayed
				Log.e("check", "Native ad is loaded and ready to be displayed!");
				// Only show the most recently requested ad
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
	 * The parameter shadows the field; it receives the same object from onAdLoaded.
	 */
	private void inflateAd(NativeBannerAd nativeBannerAd) {

		// Unregister last ad
		nativeBannerAd.unregisterView();
		Log.e("check", "inflateAd 왔음!!!");

		// Add the Ad view into the ad container.
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflate the Ad view.
		adViewNatvie = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
		// Clears old children so reopening a dialog and reloading an ad does not stack ad views.
		nativeAdLayout.removeAllViews();
		nativeAdLayout.addView(adViewNatvie);

		// Create native UI using the ad metadata.
		RelativeLayout adChoicesContainer = adViewNatvie.findViewById(R.id.ad_choices_container);
		// The ad choices view is inserted at index 0 after clearing its container, so only one is
		// ever present.
		AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, nativeAdLayout);
		adChoicesContainer.removeAllViews();
		adChoicesContainer.addView(adOptionsView, 0);


		TextView nativeAdTitle = adViewNatvie.findViewById(R.id.native_ad_title);
		TextView nativeAdSocialContext = adViewNatvie.findViewById(R.id.native_ad_social_context);
		TextView sponsoredLabel = adViewNatvie.findViewById(R.id.native_ad_sponsored_label);
		AdIconView nativeAdIconView = adViewNatvie.findViewById(R.id.native_icon_view);
		Button nativeAdCallToAction = adViewNatvie.findViewById(R.id.native_ad_call_to_action);

		// Set the Text.
		nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
		// INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
		// call to action.
		nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
		nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
		sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

		// Register the Title and CTA button to listen for clicks.
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);
		nativeBannerAd.registerViewForInteraction(adViewNatvie, nativeAdIconView, clickableViews);
	}


	/**
	 * Form-encodes with UTF-8, so "my song" becomes "my+song"; returns null if the charset name is
	 * rejected.
	 */
	private String getURLEncode(String query) {
		String str = null;
		try {
			str = URLEncoder.encode(query, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return str;
	}

	//즐겨찾기등록
	public void insertDB(String song_no, String song_title, String singer,String gasa){
		// Creates the table if missing, then inserts one row with a timestamp, opening a new
		// helper and database each call.
		WordDBHelper mHelper = new WordDBHelper(context);
		Log.d("check","DB-1");

		// Formats the current time as year.month.day hour:minute:second with a 24-hour clock using
		// the Korean locale.
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat ( "yyyy.MM.dd HH:mm:ss", Locale.KOREA );
		Log.d("check","DB-2");
		Date currentTime = new Date ( );
		Log.d("check","DB-3");
		String mTime = mSimpleDateFormat.format ( currentTime );
		Log.d("check","DB-4");

		SQLiteDatabase db2 = mHelper.getReadableDatabase();
		Log.d("check","DB-44");
		sql = "SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = '"+ DB_TABLE + "'";
		Log.d("check","DB-5");
		Cursor cursor = db2.rawQuery(sql, null);
		Log.d("check","DB-55");
		// The cursor and database are closed only when the count row is read; the writable
		// database is reopened below either way.
		if(cursor.moveToFirst()) {
			Log.d("check","count: "+cursor.getInt(0));
			if(cursor.getInt(0)==0) {
				//테이블 생성!!
				db2 = mHelper.getWritableDatabase();
				sql2 = "CREATE TABLE "+DB_TABLE+" (" +
						" id INTEGER PRIMARY KEY AUTOINCREMENT," +
						" song_no TEXT," +
						" song_title TEXT," +
						" singer TEXT," +
						" gasa TEXT," +
						" create_date TEXT " +
						" )";
				db2.execSQL(sql2);
			}
			cursor.close();
			db2.close();
		}

		Log.d("check","DB-6");
		String insertSql = "";
		db2 = mHelper.getWritableDatabase();
		// Apostrophes in title and lyrics are replaced with backticks before insert, so stored
		// text never contains them.
		String song_title2 = song_title.replaceAll("'", "`");
		String gasa2 = gasa.replaceAll("'", "`");

		String newSinger;
		// Appends the tag with no space, for example singer "ABC" is stored as "ABC" followed
		// directly by the bracketed tag; the duplicate check in getView matches this with a LIKE
		// pattern.
		if(ListViewSongNew3.gubun.equals("4")){
			newSinger = singer+"[금영]";
		}else{
			newSinger = singer+"[TJ]";
		}
		// Passing null for id lets AUTOINCREMENT assign it; the five bound values follow the
		// table's column order.
		insertSql = "INSERT INTO "+DB_TABLE+" VALUES ( null, ?, ?, ?, ?, ? )";

		Log.d("check","insertSQl: "+insertSql);
		db2.execSQL(insertSql, new Object[]{ song_no, song_title2, newSinger, gasa2, mTime });

		Log.d("check","DB-7");	
		db2.close();


	}

	/**
	 * Opens the shared song database; its schema matches the CREATE TABLE text used when the star
	 * listener and insertDB find the table missing.
	 */
	class WordDBHelper extends SQLiteOpenHelper {

		public WordDBHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}


		@Override
		public void onCreate(SQLiteDatabase db) {
			// Database Table 생성
			// 테이블 id field auto increment 설정
			Log.d("check","테이블생성문왔음.");
			db.execSQL("CREATE TABLE " + DB_TABLE + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )"); 
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// 새로운 DB 버전에 따라 Table DROP
			Log.d("check","테이블DROP문왔음.");
			// An upgrade drops the table and recreates it empty, so stored favourites are lost on
			// any version increase.
			db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);

			onCreate(db);
		}
	}

	/**
	 * Deletes every row with this song number whose singer contains the fixed tag in the pattern
	 * below; the pattern does not follow gubun.
	 */
	public void deleteDB(String song_no){ 

		mHelper = new WordDBHelper(context);

		Log.d("check","DB-del6");
		String deleteSQl = "";
		db2 = mHelper.getWritableDatabase();

		deleteSQl = "DELETE FROM "+DB_TABLE+" WHERE song_no = ? ";
		deleteSQl += " AND singer like '%금영%' ";
		Log.d("check","deleteSQl: "+deleteSQl);
		db2.execSQL(deleteSQl, new Object[]{ song_no });

		Log.d("check","DB-del7");	
		db2.close();

	}




}
