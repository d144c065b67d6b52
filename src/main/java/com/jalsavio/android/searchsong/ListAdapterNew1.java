/*
 * Binds a list of ListItem2 song records to recycled list rows and wires each row's controls: a
 * lyrics dialog, a YouTube search that may first show an interstitial ad, a share chooser, a
 * favorites star that saves into the SQLite table songmaster, and a row click that opens a per-row
 * detail Dialog with further share and music-search targets and a Facebook native banner. The
 * static ListViewSongNew1.gubun decides per call whether "2" or any other value is in force, which
 * picks the row icon, lyrics-button visibility and the bracket tag appended to singer text. The
 * fields song1, txtAll and gasaNew are shared by every row and every dialog, so whichever bind or
 * click ran last decides what share, copy and the lyrics button use. The ad fields (mainContainer,
 * adContainer, nativeAdLayout, adView2) are assigned only when a row is clicked, and the ad
 * helpers act on the views of the most recently opened dialog.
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

class ListAdapterNew1 extends BaseAdapter {

	Context context;
	int layout;
	/**
	 * Backing list; the constructor stores the caller's reference, so getCount and getItem follow
	 * any later changes the caller makes to that same list.
	 */
	ArrayList<ListItem2> arylst;
	LayoutInflater Inflater;
	private static final String DB_NAME = "song.db";
	private static final String DB_TABLE = "songmaster";
	private static final int DB_VERSION = 1;
	/**
	 * Reassigned on every getView call, so after binding it points at the star of the last bound
	 * row; the star listener works through its buttonView argument instead.
	 */
	private CheckBox chkStar;
	/**
	 * mHelper, db2 and cursor are shared between the star listener and deleteDB; insertDB declares
	 * its own local helper, database and cursor.
	 */
	WordDBHelper mHelper;
	SQLiteDatabase db2;
	Cursor cursor;

	// 팝업창
	ImageView pop_image;

	String sql = "";
	String sql2 = "";
	private String txtAll;
	/**
	 * song1 holds the one-line text that share, copy and the Kakao link send; getView, the row
	 * click and checkbox1 overwrite it, and checkbox1 empties it when unchecked.
	 */
	private String song1 = "", song2 = "", song3 = "", song4 = "";
	/**
	 * Lyrics with "<br>" and "<br/>" turned into newlines; the lyrics buttons read this field at
	 * click time, not at bind time.
	 */
	String gasaNew = "";

	/**
	 * Static, so it lasts for the process: getGoogleBanner2 flips it to "Y" on its first load
	 * failure, and from then on a Google failure no longer falls back to a Facebook banner.
	 */
	public static String requestGoogle = "N";
	public static String requestFacebook = "N";

	private CheckBox chkBox1, chkBox2, chkBox3, chkBox4;

	// ==============구글배너2===============
	AdView adView2;

	// ==============구글배너3==============
	LinearLayout adContainer;
	NativeExpressAdView admobNative;

	// ========페이스북 팝업배너4==========
	LinearLayout mainContainer, nativeContainer;
	private NativeBannerAd nativeBannerAd;
	private LinearLayout adViewNatvie;
	private NativeAd nativeAd;
	private NativeAdLayout nativeAdLayout;

	/**
	 * pLayout is the row layout resource that getView inflates; the inflater is obtained once here
	 * from the context's system service.
	 */
	public ListAdapterNew1(Context c, int pLayout, ArrayList<ListItem2> pAry) {

		context = c;
		layout = pLayout;
		arylst = pAry;
		Inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return arylst.size();
	}

	@Override
	public Object getItem(int position) {
		return arylst.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids are not stable if the list is reordered or items are
		// removed.
		return position;
	}

	/**
	 * The listeners capture the final copy p, so each click reads the item at the position this
	 * view was last bound to, because binding replaces every listener on the view.
	 */
	@Override
	public View getView(int position, View v, ViewGroup parent) {

		final int p = position;

		// A recycled view is reused as is; every widget below is reset for the new position so no
		// state carries over from the old row.
		if (v == null) {

			v = Inflater.inflate(layout, parent, false);
		}

		ImageView img = (ImageView) v.findViewById(R.id.list_icon);
		if (ListViewSongNew1.gubun.equals("2")) {
			img.setImageResource(R.drawable.button_kum2);
		} else {
			img.setImageResource(R.drawable.button_tj2);
		}

		TextView songNo = (TextView) v.findViewById(R.id.subtext1);
		songNo.setText(arylst.get(p).song_no);

		TextView song_title = (TextView) v
				.findViewById(R.id.show_list_cell_subtitle_text1);
		song_title.setText(arylst.get(p).song_title);

		TextView singer = (TextView) v
				.findViewById(R.id.show_list_cell_subtitle_text2);
		singer.setText(arylst.get(p).singer);

		chkStar = (CheckBox) v.findViewById(R.id.btn_star);

		final Button list_gasa_button = (Button) v
				.findViewById(R.id.gasa_button);
		if (ListViewSongNew1.gubun.equals("2")) {
			list_gasa_button.setVisibility(View.VISIBLE);
		} else {
			list_gasa_button.setVisibility(View.GONE);
		}
		Log.d("check", "펍업_6 ");

		list_gasa_button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {

				// replaceAll takes a regex, but these tags hold no metacharacters, so they match
				// literally; "a<br>b<br/>c" becomes "a\nb\nc".
				gasaNew = arylst.get(p).gasa.replaceAll("<br>", "\n");
				gasaNew = gasaNew.replaceAll("<br/>", "\n");

				// Not cancelable, so only the OK button closes it; that button's empty handler
				// relies on the dialog's default dismiss.
				AlertDialog dialog = new AlertDialog.Builder(context)
						.setIcon(R.drawable.title_small)
						.setTitle(arylst.get(p).song_title)
						.setMessage(gasaNew)
						.setPositiveButton("확인",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {

									}
								}).setCancelable(false).show();
			}
		});

		// ======유튜브========//
		String singer2 = "";
		// The bracket tag is removed from the singer before encoding so it doesn't end up in the
		// search query.
		singer2 = arylst.get(p).singer.replace("[금영]", "");
		singer2 = singer2.replace("[TJ]", "");
		Log.d("check", "singer2:" + singer2);
		String str1 = getURLEncode(singer2) + "-"
				+ getURLEncode(arylst.get(p).song_title);

		Button youtube = (Button) v.findViewById(R.id.youtube_button);
		youtube.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Recomputes the query from the item at click time; for singer "A B" and title "C"
				// the query becomes "A+B-C", since URLEncoder turns spaces into '+'.
				String singer2 = "";
				singer2 = arylst.get(p).singer.replace("[금영]", "");
				singer2 = singer2.replace("[TJ]", "");
				String str1 = getURLEncode(singer2) + "-"
						+ getURLEncode(arylst.get(p).song_title);
				// The intent is captured by the delayed Runnables below, so it has to stay
				// effectively final.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri
						.parse("http://www.youtube.com/results?search_query="
								+ str1));

				// 전면 광고
				int totalLine = 6;
				// randomNum is 0 to 5: 0 or 1 (2 in 6) tries the Facebook interstitials in turn, 2
				// to 4 (3 in 6) tries the Google interstitial, and 5 opens YouTube right away; any
				// branch whose ad isn't loaded also opens it right away.
				int randomNum = (int) (Math.random() * totalLine);
				Log.e("check", "randomNum: " + randomNum);
				if (randomNum < 2) {
					if (MainActivity.interstitialAdF.isAdLoaded()) {
						MainActivity.interstitialAdF.show();
						Toast.makeText(context,
								"해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG)
								.show();
						// A no-argument Handler binds to the looper of the calling thread, here
						// the UI thread of the click, so the 4000 ms delay lets the ad show before
						// YouTube is launched.
						Handler mHandler = new Handler();
						mHandler.postDelayed(new Runnable() {
							public void run() {
								context.startActivity(i);
							}
						}, 4000);

					} else if (V.interstitialAdF2.isAdLoaded()) {
						V.interstitialAdF2.show();
						Toast.makeText(context,
								"해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG)
								.show();
						Handler mHandler = new Handler();
						mHandler.postDelayed(new Runnable() {
							public void run() {
								context.startActivity(i);
							}
						}, 4000);
					} else {
						context.startActivity(i);
					}

				} else if (randomNum < 5) {
					if (Intro.interstitialAd.isLoaded()) {
						Intro.interstitialAd.show();
						Toast.makeText(context,
								"해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG)
								.show();
						Handler mHandler = new Handler();
						mHandler.postDelayed(new Runnable() {
							public void run() {
								context.startActivity(i);
							}
						}, 4000);

					} else {
						context.startActivity(i);
					}
				} else {
					context.startActivity(i);
				}

			}
		});

		// song1 is set for this row at bind time, and rowSong takes a final snapshot so the row's
		// share button sends this row's text even after song1 is overwritten by later binds or
		// clicks.
		if (ListViewSongNew1.gubun.equals("2")) {
			song1 = arylst.get(p).song_no + " " + arylst.get(p).song_title
					+ " " + arylst.get(p).singer + " [금영]";
		} else {
			song1 = arylst.get(p).song_no + " " + arylst.get(p).song_title
					+ " " + arylst.get(p).singer + " [TJ]";
		}
		final String rowSong = song1;

		// 번호공유하기
		Button btn_share = (Button) v.findViewById(R.id.share_button);
		btn_share.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {

				txtAll = rowSong;

				Intent msg = new Intent(Intent.ACTION_SEND);
				msg.addCategory(Intent.CATEGORY_DEFAULT);
				msg.putExtra(Intent.EXTRA_SUBJECT, "노래방 번호공유");
				msg.putExtra(Intent.EXTRA_TEXT, txtAll);
				msg.putExtra(Intent.EXTRA_TITLE, "노래방 번호공유");
				msg.setType("text/plain");
				// (2) 탑재하고, 정보를 보내야할것들 심풀하게~
				context.startActivity(Intent.createChooser(msg, "노래방 번호공유"));

			}
		});

		if (!ListViewSongNew1.gubun.equals("2")) {
			list_gasa_button.setTextColor(context.getResources().getColorStateList(R.color.white));
		}

		// The parent is cast to ListView, so this adapter only works when attached to a ListView;
		// the star reflects the list's checked state for this position.
		chkStar.setChecked(((ListView) parent).isItemChecked(position));
		chkStar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// Only checking the star does anything; unchecking is ignored here and nothing is
				// removed. The steps are: make sure the table exists, count matching rows, then
				// insert or refuse.
				if (buttonView.getId() == R.id.btn_star && isChecked) {
					Log.d("check", "즐겨찾기체크..");
					mHelper = new WordDBHelper(context);
					db2 = mHelper.getReadableDatabase();
					// Looks for the table in sqlite_master and creates it when the count is 0, so
					// the insert further on has a table to write into.
					sql = "SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = 'songmaster'";
					cursor = db2.rawQuery(sql, null);
					Log.d("check", "db유무-체크-1");
					if (cursor.moveToFirst()) {
						int count = cursor.getInt(0);
						if (count == 0) {
							db2 = mHelper.getWritableDatabase(); // table을 건드릴 수 있는 객체 얻음
							sql2 = "CREATE TABLE songmaster ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )";
							db2.execSQL(sql2);
						}
					}
					cursor.close();

					String sql_chk = "SELECT count(*) FROM songmaster WHERE song_no = ? ";
					// The LIKE filter matches the tag insertDB appends to singer, so the same song
					// number can be saved once under each gubun; number 1234 saved under "2" does
					// not block saving 1234 under the other value.
					if (ListViewSongNew1.gubun.equals("2")) {
						sql_chk = sql_chk + " AND singer like '%금영%' ";
					} else {
						sql_chk = sql_chk + " AND singer like '%TJ%' ";
					}
					Log.d("check", "sql_chk: " + sql_chk);
					// The song number is bound through the ? placeholder; only the fixed tag text
					// is concatenated into the SQL.
					cursor = db2.rawQuery(sql_chk, new String[] { String.valueOf(arylst.get(p).song_no) });
					if (cursor.moveToFirst()) {
						Log.d("check", "DB자료있는지건수: " + cursor.getInt(0));
						if (cursor.getInt(0) == 0) {

							gasaNew = arylst.get(p).gasa.replaceAll("<br>", "\n");
							gasaNew = gasaNew.replaceAll("<br/>", "\n");

							insertDB(arylst.get(p).song_no, arylst.get(p).song_title, arylst.get(p).singer, gasaNew);
							V.sToast(context, "즐겨찾기에 등록됐습니다");
						} else {
							// Unchecking here fires this listener again with isChecked false, and
							// that call is ignored by the check above.
							buttonView.setChecked(false);
							V.sToast(context, "이미 등록된 자료입니다");
						}
					}
					cursor.close();
					db2.close();
				}
			}
		});

		// ======================================================================
		// ==================================팝업창=========================================
		final Dialog msgDialog = new Dialog(context);
		msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		msgDialog.setContentView(R.layout.dialog2);

		pop_image = (ImageView) msgDialog.findViewById(R.id.ad_image);
		pop_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Opening the store page may throw, for example ActivityNotFoundException when no
				// app handles market: links; the catch shows a toast instead of crashing.
				try {
					Uri uri = Uri
							.parse("market://details?id=com.jjh.android.songtrot");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.setData(uri);
					context.startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(context,"이동실패 Play스토어에서 직접 업데이트 하셔야 합니다",Toast.LENGTH_SHORT).show();
				}
			}
		});

		// 아이템 클릭
		RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.show_list_cell_subtitle);
		// The try block covers only the dialog setup below; the button handlers it installs run
		// later, on their own clicks, outside this try.
		rl.setOnClickListener(new RelativeLayout.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Log.d("check", "SNS연동하기 ");

					// 호출
					msgDialog.show();

					TextView dialogTitle = (TextView) msgDialog
							.findViewById(R.id.dialogTitle);
					dialogTitle.setText("노래정보");
					// 펍업띄울 view는 여기서부터 다시 잡아 주어야 한다!!!!!!!
					Log.d("check", "펍업_1 ");
					final EditText text = (EditText) msgDialog
							.findViewById(R.id.editTxt);
					TextView gasa = (TextView) msgDialog.findViewById(R.id.gasa);
					gasa.setText(arylst.get(p).gasa);

					// These assignments point the shared ad fields at this dialog's views, so
					// getPopNativeAD and getGoogleBanner2 must not be called before a row has been
					// clicked, or the fields are still null.
					adContainer = (LinearLayout) msgDialog
							.findViewById(R.id.chk_line_image);
					mainContainer = (LinearLayout) msgDialog
							.findViewById(R.id.native_container);
					nativeAdLayout = (NativeAdLayout) msgDialog
							.findViewById(R.id.native_banner_ad_container);
					adView2 = (AdView) msgDialog.findViewById(R.id.mainLayout2);

					// 광고 호출
					int totalLine = 5;
					// randomNum is 0 to 4; 0, 1 and 2 (3 in 5) load unit ID1 and 3 or 4 (2 in 5)
					// load unit ID2.
					int randomNum = (int) (Math.random() * totalLine);
					Log.e("check", "ListViewSongNew1-randomNum: " + randomNum);
					if (randomNum < 1) {// 페이스북 배너
						getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID1);
					} else if (randomNum < 3) {
						getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID1);
					} else {
						getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID2);
					}

					// Resets song1 to this row's full line each time the dialog opens, so share,
					// copy and the Kakao link send this song by default.
					if (ListViewSongNew1.gubun.equals("2")) {
						song1 = arylst.get(p).song_no + " "
								+ arylst.get(p).song_title + " "
								+ arylst.get(p).singer + " [금영]";
					} else {
						song1 = arylst.get(p).song_no + " "
								+ arylst.get(p).song_title + " "
								+ arylst.get(p).singer + " [TJ]";
					}

					song2 = arylst.get(p).song_title + "\n";
					song3 = arylst.get(p).singer;

					chkBox1 = (CheckBox) msgDialog.findViewById(R.id.checkbox1);

					if (ListViewSongNew1.gubun.equals("2")) {
						chkBox1.setText(arylst.get(p).song_no + " " + arylst.get(p).song_title + " " + arylst.get(p).singer + " [금영]");
					} else {
						chkBox1.setText(arylst.get(p).song_no + " " + arylst.get(p).song_title + " " + arylst.get(p).singer + " [TJ]");
					}
					// Checkbox1 decides what the share, copy and Kakao handlers send: checked
					// restores the full line for this row, unchecked sets song1 to "" so they send
					// empty text.
					chkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if (buttonView.getId() == R.id.checkbox1) {
								if (isChecked == true) {
									if (ListViewSongNew1.gubun.equals("2")) {
										song1 = arylst.get(p).song_no + " " + arylst.get(p).song_title + " " + arylst.get(p).singer + " [금영]";
									} else {
										song1 = arylst.get(p).song_no + " " + arylst.get(p).song_title + " " + arylst.get(p).singer + " [TJ]";
									}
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
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (buttonView.getId() == R.id.checkbox2) {
								if (isChecked == true) {
									song2 = arylst.get(p).song_title + "\n";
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
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (buttonView.getId() == R.id.checkbox3) {
								if (isChecked == true) {
									song3 = arylst.get(p).singer;
								} else {
									song3 = "";
								}
							}
						}
					});

					Button kakao = (Button) msgDialog.findViewById(R.id.kakao);
					Log.d("check", "펍업_3 ");
					kakao.setOnClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View _v) {

							AlertDialog dialog = new AlertDialog.Builder(
									context)
									.setIcon(R.drawable.title_small)
									.setTitle("알림")
									.setMessage("이노래를 카톡친구에게 보내시겠습니까?")
									.setPositiveButton(
											"확인",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int whichButton) {

													// song1 is read when the user confirms, so it
													// reflects the checkbox state at that moment.
													txtAll = song1;

													String strMessage = txtAll;
													String strURL = "http://link.kakao.com";
													String strAppId = ListViewSongNew1.strAppId;
													String strAppVer = ListViewSongNew1.strAppVer;
													String strAppName = context.getString(R.string.app_name);
													ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();
													Map<String, String> metaInfoAndroid = new Hashtable<String, String>(
															1);
													metaInfoAndroid.put("os",
															"android");
													metaInfoAndroid.put(
															"devicetype",
															"phone");
													metaInfoAndroid
															.put("installurl",
																	"market://details?id=com.jalsavio.android.searchsong");
													metaInfoAndroid
															.put("executeurl",
																	"kakaoLinkTest://startActivity");
													metaInfoArray
															.add(metaInfoAndroid);
													// The link is sent only when the shared kakaoLink
													// reports an available intent; otherwise a toast is
													// shown and nothing is sent.
													if (!ListViewSongNew1.kakaoLink
															.isAvailableIntent()) {
														V.sToast(context,
																"카카오톡이 설치되지 않았습니다");
														return;
													}
													// The context is cast to Activity, so this adapter
													// must be built with an Activity context for this
													// call to work.
													ListViewSongNew1.kakaoLink
															.openKakaoAppLink(
																	(Activity) context,
																	strURL,
																	strMessage,
																	strAppId,
																	strAppVer,
																	strAppName,
																	"UTF-8",
																	metaInfoArray);
												}
											})
									.setNegativeButton(
											"취소",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int whichButton) {

												}
											}).setCancelable(false).show();
						}
					});

					Log.d("check", "펍업_4 ");
					Button copy = (Button) msgDialog.findViewById(R.id.copy);
					copy.setOnClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View v) {

							txtAll = song1;
							Log.d("check", "txtAll: " + txtAll);
							ListViewSongNew1.clipboard.setText(txtAll);
							V.sToast(context,"클립보드에 복사되었습니다");
						}
					});

					Log.d("check", "펍업_5 ");
					Button btn_record = (Button) msgDialog.findViewById(R.id.record);
					btn_record.setOnClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View v) {

							// When V.getPackageList returns true the app is started through its
							// launch intent with a new-task flag; otherwise a dialog offers to
							// open its store page.
							if (V.getPackageList(context, "com.jalsavio.android.songtraining")) {
								Toast.makeText(context,"노래방 가라오케앱을 실행합니다",Toast.LENGTH_LONG).show();
								// getLaunchIntentForPackage returns null when the package has no
								// launchable activity, and addFlags would then throw.
								Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.jalsavio.android.songtraining");
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							} else {
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setTitle("알림");
								builder.setMessage("노래방 가라오케앱이 없습니다. \n설치 하시겠습니까?");
								// 설치
								builder.setPositiveButton("예",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												String url = "market://details?id=com.jalsavio.android.songtraining";
												Intent i = new Intent(
														Intent.ACTION_VIEW, Uri
														.parse(url));
												context.startActivity(i);
											}
										});
								// 취소
								builder.setNegativeButton("아니오",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {

											}
										});
								builder.show();
							}

						}
					});

					Button btn_share = (Button) msgDialog
							.findViewById(R.id.share);
					btn_share.setOnClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View v) {

							txtAll = song1;

							Intent msg = new Intent(Intent.ACTION_SEND);
							msg.addCategory(Intent.CATEGORY_DEFAULT);
							msg.putExtra(Intent.EXTRA_SUBJECT, "주소공유하기");
							msg.putExtra(Intent.EXTRA_TEXT, txtAll);
							msg.putExtra(Intent.EXTRA_TITLE, "주소공유하기");
							msg.setType("text/plain");
							// (2) 탑재하고, 정보를 보내야할것들 심풀하게~
							context.startActivity(Intent.createChooser(msg,
									"주소공유하기"));
						}
					});

					Button button_gasa = (Button) msgDialog.findViewById(R.id.button_gasa);
					if (ListViewSongNew1.gubun.equals("2")) {
						button_gasa.setVisibility(View.VISIBLE);
					} else {
						button_gasa.setVisibility(View.GONE);
					}

					// Computed at dialog open from this row, but the button below reads the shared
					// field when clicked.
					gasaNew = arylst.get(p).gasa.replaceAll("<br>", "\n");
					gasaNew = gasaNew.replaceAll("<br/>", "\n");

					Log.d("check", "펍업_6 ");
					button_gasa.setOnClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View v) {

							AlertDialog dialog = new AlertDialog.Builder(context)
									.setIcon(R.drawable.title_small)
									.setTitle(arylst.get(p).song_title)
									.setMessage(gasaNew)
									.setPositiveButton("확인",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog,
														int whichButton) {

												}
											}).setCancelable(false).show();
						}
					});

					Log.d("check", "펍업_7 ");
					String singer2 = "";
					singer2 = arylst.get(p).singer.replace("[금영]", "");
					singer2 = singer2.replace("[TJ]", "");
					Log.d("check", "singer2:" + singer2);
					// str1 (singer-title) feeds YouTube, Melon, Bugs and Naver; Daum gets str2,
					// the encoded title alone.
					final String str1 = getURLEncode(singer2) + "-" + getURLEncode(arylst.get(p).song_title);
					final String str2 = getURLEncode(arylst.get(p).song_title);

					Button youtube = (Button) msgDialog.findViewById(R.id.youtube);
					youtube.setOnClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View v) {

							// 전면 광고
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse("http://www.youtube.com/results?search_query=" + str1));
							int totalLine = 4;
							// randomNum is 0 to 3: 0 or 1 (half of clicks) tries the two Facebook
							// interstitials in turn, and 2 or 3 opens YouTube at once; this dialog
							// has no Google interstitial branch.
							int randomNum = (int) (Math.random() * totalLine);
							Log.e("check", "randomNum: " + randomNum);
							if (randomNum < 2) {
								if (MainActivity.interstitialAdF.isAdLoaded()) {
									MainActivity.interstitialAdF.show();
									Toast.makeText(context,
											"해당영상으로 이동중입니다. \n잠시만 기다리십시오...",
											Toast.LENGTH_LONG).show();
									Handler mHandler = new Handler();
									mHandler.postDelayed(new Runnable() {
										public void run() {
											context.startActivity(i);
										}
									}, 4000);

								} else if (V.interstitialAdF2.isAdLoaded()) {
									V.interstitialAdF2.show();
									Toast.makeText(context,
											"해당영상으로 이동중입니다. \n잠시만 기다리십시오...",
											Toast.LENGTH_LONG).show();
									Handler mHandler = new Handler();
									mHandler.postDelayed(new Runnable() {
										public void run() {
											context.startActivity(i);
										}
									}, 4000);
								} else {
									context.startActivity(i);
								}

							} else {
								context.startActivity(i);
							}

						}
					});

					Button melon = (Button) msgDialog.findViewById(R.id.melon);
					melon.setOnClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View v) {

							// Melon and Bugs open inside the app through WebViewActivity's "url"
							// extra, while Daum and Naver go to an external viewer with
							// ACTION_VIEW.
							Intent localIntent1 = new Intent(context,WebViewActivity.class);
							localIntent1.putExtra("url","http://m.melon.com/cds/search/mobile2/searchtotalmain_list.htm?"
											+ "tabMenu=song&sort=weight&w=&s=&q="
											+ str1
											+ "&q_h=");
							context.startActivity(localIntent1);

						}
					});

					Button bugs = (Button) msgDialog.findViewById(R.id.bugs);
					bugs.setOnClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View v) {

							Intent localIntent1 = new Intent(context,WebViewActivity.class);
							localIntent1.putExtra("url","http://m.bugs.co.kr/search/track?q=" + str1);
							context.startActivity(localIntent1);

						}
					});

					Button daum = (Button) msgDialog.findViewById(R.id.daum);
					daum.setOnClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View v) {

							Intent localIntent4 = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://m.music.daum.net/search/list?query="
											+ str2
											+ "&type=song"));
							context.startActivity(localIntent4);

						}
					});

					Button naver = (Button) msgDialog.findViewById(R.id.naver);
					naver.setOnClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View v) {

							Intent localIntent1 = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://m.music.naver.com/search/search.nhn?query="
											+ str1
											+ "&queryForce=false&target=track"));
							context.startActivity(localIntent1);

						}
					});
				} catch (ActivityNotFoundException e) {

					e.printStackTrace();

				} catch (Exception e) {

				}
			}
		});


		return v;
	}// ===========뷰 끝======================================================================

	/**
	 * Shows the Google AdView in the current dialog and hides the other three ad containers; a
	 * failed load hides all four and, once per process, falls back to Facebook unit ID1.
	 */
	private void getGoogleBanner2() {

		adView2.setVisibility(View.VISIBLE);
		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.GONE);
		nativeAdLayout.setVisibility(View.GONE);

		AdRequest adRequest2 = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID2").build();
		adView2.loadAd(adRequest2);
		// The listener is attached after loadAd is called.
		adView2.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int error) {
				adView2.setVisibility(View.GONE);
				mainContainer.setVisibility(View.GONE);
				adContainer.setVisibility(View.GONE);
				nativeAdLayout.setVisibility(View.GONE);
				if (requestGoogle.equals("N")) {
					requestGoogle = "Y";
					getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID1);
				}
			}
		});
	}

	/**
	 * Builds a 300x100 native express ad view and starts a load; this method doesn't add the view
	 * to any layout.
	 */
	private void loadAdmobNative2() {
		Log.e("check","애드몹 팝업네이티브~~");

		AdRequest adRequest2 = new AdRequest.Builder().build();

		admobNative = new NativeExpressAdView(context);
		admobNative.setAdSize(new AdSize(300, 100));
		admobNative
				.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		admobNative.loadAd(adRequest2);
		Log.e("check","애드몹 팝업네이티브~~2");
	}

	// ===== facebook 페이스북 Native Banner 배너 페이스북 배너 광고 =======
	private void getPopNativeAD(String receiveID) {
		// Makes only the Facebook container visible before the request, so the space is kept while
		// the ad loads.
		mainContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.GONE);
		adView2.setVisibility(View.GONE);
		nativeAdLayout.setVisibility(View.VISIBLE);

		// Each call replaces the nativeBannerAd field, so a callback from an earlier request no
		// longer matches the field.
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
				Log.e("check", "Native ad failed to load: "
						+ adError.getErrorMessage());
				// On failure every ad container is hidden, leaving no empty banner space in the
				// dialog.
				mainContainer.setVisibility(View.GONE);
				adContainer.setVisibility(View.GONE);
				adView2.setVisibility(View.GONE);
				nativeAdLayout.setVisibility(View.GONE);
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Native ad is loaded and ready to be displayed
				Log.e("check", "Native ad is loaded and ready to be displayed!");
				// Ignores a load callback from an ad that isn't the current field, so an older
				// request that finishes late can't overwrite a newer one.
				if (nativeBannerAd == null || nativeBannerAd != ad) {
					return;
				}
				mainContainer.setVisibility(View.GONE);
				adContainer.setVisibility(View.GONE);
				adView2.setVisibility(View.GONE);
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

	// ===================================================
	private void inflateAd(NativeBannerAd nativeBannerAd) {

		// Drops the ad's previous view registration before it is bound to a newly inflated layout.
		nativeBannerAd.unregisterView();

		Log.e("check", "inflateAd 왔음!!!");

		// Add the Ad view into the ad container.
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflate the Ad view.
		adViewNatvie = (LinearLayout) inflater.inflate(
				R.layout.native_banner_ad_layout, nativeAdLayout, false);
		// Clearing the container first keeps exactly one ad view in it however many times an ad
		// loads.
		nativeAdLayout.removeAllViews();
		nativeAdLayout.addView(adViewNatvie);

		// Add the AdChoices icon
		RelativeLayout adChoicesContainer = (RelativeLayout) adViewNatvie
				.findViewById(R.id.ad_choices_container);
		// The ad options view is added at index 0 of its container after that container is
		// cleared.
		AdOptionsView adOptionsView = new AdOptionsView(context,
				nativeBannerAd, nativeAdLayout);
		adChoicesContainer.removeAllViews();
		adChoicesContainer.addView(adOptionsView, 0);

		// Create native UI using the ad metadata.
		TextView nativeAdTitle = (TextView) adViewNatvie
				.findViewById(R.id.native_ad_title);
		TextView nativeAdSocialContext = (TextView) adViewNatvie
				.findViewById(R.id.native_ad_social_context);
		TextView sponsoredLabel = (TextView) adViewNatvie
				.findViewById(R.id.native_ad_sponsored_label);
		AdIconView nativeAdIconView = (AdIconView) adViewNatvie
				.findViewById(R.id.native_icon_view);
		Button nativeAdCallToAction = (Button) adViewNatvie
				.findViewById(R.id.native_ad_call_to_action);

		// Set the Text.
		nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
		// INVISIBLE rather than GONE keeps the button's space, so the banner layout doesn't shift
		// when there is no call to action.
		nativeAdCallToAction
				.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE
						: View.INVISIBLE);
		nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
		nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
		sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

		// Register the Title and CTA button to listen for clicks.
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);
		// Only the title and call-to-action button are registered as clickable, together with the
		// icon view.
		nativeBannerAd.registerViewForInteraction(adViewNatvie, nativeAdIconView, clickableViews);
	}

	/**
	 * Encodes as UTF-8, which URLEncoder renders as '+' for spaces and %XX for other non-safe
	 * bytes; returns null only if the charset is rejected, which a Java runtime does not do for
	 * UTF-8, and a null argument makes encode throw.
	 */
	private String getURLEncode(String paramString) {
		String s = null;
		try {
			s = URLEncoder.encode(paramString, "utf-8");
		} catch (UnsupportedEncodingException localUnsupportedEncodingException) {
			localUnsupportedEncodingException.printStackTrace();
		}
		return s;
	}

	// ****************************************
	// ************즐겨찾기기능추가********************
	// ****************************************
	public void insertDB(String song_no, String song_title, String singer, String gasa) {
		// Makes sure the table exists, timestamps the row as "yyyy.MM.dd HH:mm:ss" in the Korean
		// locale, rewrites text fields, then inserts; the caller has already turned the lyrics'
		// <br> tags into newlines.
		WordDBHelper mHelper = new WordDBHelper(context);
		Log.d("check", "DB-1");
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.KOREA);
		Log.d("check", "DB-2");
		Date currentTime = new Date();
		Log.d("check", "DB-3");
		String mTime = mSimpleDateFormat.format(currentTime);
		Log.d("check", "DB-4");
		SQLiteDatabase db2 = mHelper.getReadableDatabase();
		Log.d("check", "DB-44");
		sql = "SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = 'songmaster'";
		Log.d("check", "DB-5");
		Cursor cursor = db2.rawQuery(sql, null);
		Log.d("check", "DB-55");
		if (cursor.moveToFirst()) {
			int count = cursor.getInt(0);
			Log.d("check", "count: " + count);

			if (count == 0) {

				db2 = mHelper.getWritableDatabase(); // table을 건드릴 수 있는 객체 얻음
				sql2 = "CREATE TABLE songmaster ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )";
				db2.execSQL(sql2);
			}
			cursor.close();
			db2.close();
		}
		Log.d("check", "DB-6");

		db2 = mHelper.getWritableDatabase();

		// Quotes become backticks and round brackets become square ones in title, lyrics and
		// singer; song_no is stored unchanged.
		String song_title2 = song_title.replaceAll("'", "`");
		song_title2 = song_title2.replaceAll("\\(", "[");
		song_title2 = song_title2.replaceAll("\\)", "]");
		String gasa2 = gasa.replaceAll("'", "`");
		gasa2 = gasa2.replaceAll("\\(", "[");
		gasa2 = gasa2.replaceAll("\\)", "]");

		String singer2 = singer.replaceAll("'", "`");
		singer2 = singer2.replaceAll("\\(", "[");
		singer2 = singer2.replaceAll("\\)", "]");
		// The tag is added after the rewrite, so singer "A (B)" under gubun "2" is stored as "A
		// [B][금영]", which is the text the star handler's LIKE check later matches.
		if (ListViewSongNew1.gubun.equals("2")) {
			singer2 = singer2 + "[금영]";
		} else {
			singer2 = singer2 + "[TJ]";
		}

		// Passing null for the id column lets AUTOINCREMENT assign it; the five placeholders
		// follow the table's column order: number, title, singer, lyrics, time.
		String insertSQl = "INSERT INTO songmaster VALUES ( null, ?, ?, ?, ?, ? )";
		Log.d("check", "insertSQl: " + insertSQl);
		db2.execSQL(insertSQl, new Object[] { song_no, song_title2, singer2, gasa2, mTime });

		Log.d("check", "DB-7");
		db2.close();
	}
	// ****************************************

	public void deleteDB(String song_no) {

		// Deletes every row with this song number, whatever its singer tag, so favorites saved
		// under both gubun values are removed together.
		mHelper = new WordDBHelper(context);

		Log.d("check", "DB-del6");
		db2 = mHelper.getWritableDatabase();

		String deleteSQl = "DELETE FROM songmaster WHERE song_no = ? ";

		Log.d("check", "deleteSQl: " + deleteSQl);
		db2.execSQL(deleteSQl, new Object[] { song_no });

		Log.d("check", "DB-del7");
		db2.close();

	}

	/**
	 * Opens the database named by DB_NAME at DB_VERSION; onCreate builds the same schema as the
	 * inline CREATE statements above, so either path leaves the same table.
	 */
	class WordDBHelper extends SQLiteOpenHelper {

		public WordDBHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		public void onCreate(SQLiteDatabase db) {

			Log.d("check", "테이블생성문왔음.");
			String sql = "CREATE TABLE " + DB_TABLE + " ( "// "create table" sql 문 작성
					+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "song_no TEXT, " + "song_title TEXT, " + "singer TEXT, "
					+ "gasa TEXT, " + "create_date TEXT "
					+ " )";
			db.execSQL(sql);
		}


		// 버전 바뀌었을 때
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			Log.d("check", "테이블DROP문왔음.");

			// An upgrade drops the table and recreates it empty, so raising DB_VERSION erases
			// every saved favorite.
			String sql = "DROP TABLE IF EXISTS " + DB_TABLE;
			db.execSQL(sql);
			onCreate(db);
		}

	}// 클래스 종료

}
