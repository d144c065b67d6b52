/*
 * Binds a list of ListItem2 entries to karaoke search rows and wires every button on each row.
 * Starring a row saves the song into the local SQLite table songmaster through WordDBHelper, and a
 * song already saved under the same song_no is refused. Tapping a row opens a detail dialog with
 * share, copy, message-link, lyrics and music-site search actions, and loads a native banner ad
 * into that dialog through getPopNativeAD and then inflateAd. Many fields are shared across rows
 * and are reassigned on each bind or click: song1, txtAll, gasaNew, mainContainer, adContainer,
 * adView2 and nativeAdLayout. Later callbacks read whatever value the most recent row or dialog
 * left in them.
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
 * Adapter over a caller-owned list; rows are recycled, so each getView call must reset every view
 * and listener it touches.
 */
class ListAdapter2 extends BaseAdapter {

    Context context;
    int layout;
    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes show up only after
     * the adapter is told the data changed.
     */
    ArrayList<ListItem2> arylst;
    LayoutInflater Inflater;

    /**
     * song1 holds the text that the copy, share and message actions send. The row's share button
     * and the dialog's first checkbox both rewrite it.
     */
    private String song1 = "";
    private String song2 = "";
    private String song3 = "";
    private String song4 = "";


    /**
     * These checkboxes are looked up again from the dialog each time a row is tapped, so they
     * always point at the most recently opened dialog.
     */
    private CheckBox chkBox1;
    private CheckBox chkBox2;
    private CheckBox chkBox3;
    private CheckBox chkBox4;

    /**
     * cursor, sql, sql2, mHelper and db2 are reused by the star handler and by deleteDB, and
     * insertDB also reassigns sql and sql2. Any call that uses them replaces the values left by
     * the previous one.
     */
    Cursor cursor;
    String sql = "";
    /**
     * The file name and version passed to WordDBHelper. Raising DB_VERSION makes onUpgrade drop
     * and recreate the table, which erases all saved favourites.
     */
    private static final String DB_NAME = "song.db";
    private static final String DB_TABLE = "songmaster";
    private static final int DB_VERSION = 1;
    WordDBHelper mHelper;
    SQLiteDatabase db2;
    String sql2 = "";
    /**
     * Lyrics text shared by the lyrics button and popupGasa; popupGasa always overwrites it with
     * the fetched text before displaying it.
     */
    String gasaNew = "";


    /**
     * Set when a row is tapped and read later by getPopNativeAD and its ad callbacks, so those
     * calls need a tap to have happened first.
     */
    LinearLayout mainContainer;

    private CheckBox chkStar;

    private CompoundButton.OnCheckedChangeListener mStarCheckedChanceChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        }
    };

    private LinearLayout adViewNatvie;
    /**
     * Always the most recently requested banner ad; onAdLoaded compares against it so that an
     * older request finishing late is ignored.
     */
    private NativeBannerAd nativeBannerAd;
    private com.facebook.ads.NativeAdLayout nativeAdLayout;

    private String txtAll;

    /**
     * The system LayoutInflater is fetched once here and reused for every row inflation.
     */
    public ListAdapter2(Context c, int pLayout, ArrayList<ListItem2> pAry) {
        context = c;
        layout = pLayout;
        arylst = pAry;
        Inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return arylst.size();
    }

    /**
     * The row id is just the position, so ids change whenever the list is reordered or items are
     * removed.
     */
    public long getItemId(int pos) {
        return pos;
    }

    public Object getItem(int pos) {
        return arylst.get(pos);
    }

    /**
     * par is cast to ListView further down, so this adapter may only be attached to a ListView.
     */
    public View getView(final int p, View v, ViewGroup par) {

        // A recycled row is reused as is, and a new one is inflated only when none is given.
        // attachToRoot is false because the ListView adds the row itself.
        if (v == null)
            v = Inflater.inflate(layout, par, false);

        ImageView img = (ImageView) v.findViewById(R.id.list_icon);
        img.setImageResource(R.drawable.button_kum2);

        final TextView tvSongNo = (TextView) v.findViewById(R.id.subtext1);
        tvSongNo.setText(arylst.get(p).song_no); //곡번호

        final TextView tvSongTitle = (TextView) v.findViewById(R.id.show_list_cell_subtitle_text1);
        tvSongTitle.setText(arylst.get(p).song_title); //곡이름

        final TextView tvSinger = (TextView) v.findViewById(R.id.show_list_cell_subtitle_text2);
        tvSinger.setText(arylst.get(p).singer); //가수이름

        // chkStar is a single field that is overwritten for every bound row, so it only ever
        // refers to the last row bound.
        chkStar = (CheckBox) v.findViewById(R.id.btn_star);
        Log.d("check", "getView-2");
        // The star's shown state comes from the ListView's item-checked state for this position,
        // not from whether the song is stored in the database.
        chkStar.setChecked(((ListView) par).isItemChecked(p));

        //즐겨찾기등록 (별버튼)
        chkStar.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            // Only checking the star writes to the database. Unchecking, including the
            // programmatic uncheck below, does nothing here.
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                Log.d("check", "isChecked: " + isChecked);
                if (buttonView.getId() == R.id.btn_star) {
                    if (isChecked) { //즐겨찾기 등록시
                        Log.d("check", "즐겨찾기체크..");
                        mHelper = new WordDBHelper(context);
                        db2 = mHelper.getReadableDatabase();
                        // Counts entries in sqlite_master named songmaster. A count of 0 means the
                        // table is missing, and it is then created with the same schema used in
                        // onCreate and insertDB.
                        sql = "SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = 'songmaster'";
                        cursor = db2.rawQuery(sql, null);
                        Log.d("check", "db유무-체크-1");
                        if (cursor.moveToFirst()) {
                            if (cursor.getInt(0) == 0) {
                                // The readable handle is swapped for a writable one because CREATE
                                // TABLE needs write access.
                                db2 = mHelper.getWritableDatabase();
                                sql2 = "CREATE TABLE songmaster ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )";
                                db2.execSQL(sql2);
                            }
                        }
                        cursor.close();
                        // Duplicate test: a row with the same song_no whose singer contains "금영".
                        // insertDB appends "[금영]" to the singer, so songs saved here always match.
                        // For example, if song_no "12345" is already saved, the count is 1 and the
                        // star is reset instead of inserting again.
                        String sql_chk = "SELECT count(*) FROM " + DB_TABLE + " WHERE song_no = ? ";
                        sql_chk += " AND singer like '%금영%' ";
                        Log.d("check", "sql_chk: " + sql_chk);
                        cursor = db2.rawQuery(sql_chk, new String[]{String.valueOf(arylst.get(p).song_no)});
                        if (cursor.moveToFirst()) {
                            Log.d("check", "DB자료있는지건수: " + cursor.getInt(0));
                            // The cursor is still open while insertDB opens its own helper and
                            // connection to insert the row.
                            if (cursor.getInt(0) == 0) { //DB저장
                                insertDB(arylst.get(p).song_no, arylst.get(p).song_title, arylst.get(p).singer, arylst.get(p).gasa);
                                V.sToast(context, "즐겨찾기에 등록됐습니다");
                            } else {
                                // Setting the box to false calls this same listener again with
                                // isChecked false. That path does nothing, so it does not loop.
                                buttonView.setChecked(false);
                                V.sToast(context, "이미 등록된 자료입니다");
                            }
                        }
                        cursor.close();
                        db2.close();
                    }
                }
            }
        });


        //가사버튼값찾기
        Button list_gasa_button = (Button) v.findViewById(R.id.gasa_button);
        // The lyrics button appears only when gubun is exactly "4"; any other value hides it.
        if (ListViewSearchSong.gubun.equals("4")) { //가사검색인경우
            list_gasa_button.setVisibility(View.VISIBLE);
        } else { //통합검색인 경우
            list_gasa_button.setVisibility(View.GONE);
        }

        Log.d("check", "팝업_6 ");

        list_gasa_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("check", "가사: " + arylst.get(p).gasa);
                // Both "<br>" and "<br/>" become newlines. popupGasa then sets gasaNew again from
                // the fetched page.
                gasaNew = arylst.get(p).gasa.replaceAll("<br>", "\n");
                gasaNew = gasaNew.replaceAll("<br/>", "\n");

                popupGasa(p);
            }
        });

        // Strips the "[금영]" and "[TJ]" tags from the singer so that they do not end up in search
        // queries.
        String singer2 = arylst.get(p).singer.replace("[금영]", "");
        singer2 = singer2.replace("[TJ]", "");
        Log.d("check", "singer2:" + singer2);

        // Query format is encodedSinger-encodedTitle. For example, singer "Abc[TJ]" and title "My
        // Song" give "Abc-My+Song", because URLEncoder turns spaces into "+".
        String s = getURLEncode(singer2) + "-" + getURLEncode(arylst.get(p).song_title);
        Button youtube = (Button) v.findViewById(R.id.youtube_button);
        youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query is rebuilt at click time from the current list entry rather than
                // reusing the value computed at bind time.
                String singer2 = arylst.get(p).singer.replace("[금영]", "");
                singer2 = singer2.replace("[TJ]", "");

                String s = getURLEncode(singer2) + "-" + getURLEncode(arylst.get(p).song_title);
                // ACTION_VIEW hands the search URL to whichever app on the device handles http
                // links.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://www.youtube.com/results?search_query=" + s));

                // randomNum is 0 to 5 with equal odds. Values 0 and 1 (2 in 6) try
                // MainActivity.interstitialAdF and then V.interstitialAdF2. Values 2 to 4 (3 in 6)
                // try Intro.interstitialAd. A value of 5 opens the link directly. Whenever no ad
                // in the chosen branch is loaded, the link also opens directly.
                int totalLine = 6;
                int randomNum = 0;
                randomNum = (int) (Math.random() * totalLine); // 0 - 5
                Log.e("check", "randomNum: " + randomNum);
                if (randomNum < 2) {
                    if (MainActivity.interstitialAdF.isAdLoaded()) {
                        MainActivity.interstitialAdF.show();
                        Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
                        // The new Handler binds to the current thread's looper, which is the UI
                        // thread inside a click. The 4000 ms delay lets the ad appear before the
                        // link opens on top of it.
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                context.startActivity(i);
                            }
                        }, 4000);
                    } else if (V.interstitialAdF2.isAdLoaded()) {
                        V.interstitialAdF2.show();
                        Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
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
                        Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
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

        Button btn_share = (Button) v.findViewById(R.id.share_button);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds "no title singer [금영]" and stores it in the shared song1. The singer text
                // may already contain a tag, so the tag can appear twice.
                song1 = arylst.get(p).song_no + " " + arylst.get(p).song_title + " " + arylst.get(p).singer + " [금영]";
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


        //메인 팝업 리스트 선물하기
        final Dialog msgDialog = new Dialog(context);
        // A dialog is built for every bound row, even one that is never tapped. Its content view
        // is set now so that findViewById works when the row is later clicked.
        msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        msgDialog.setContentView(R.layout.dialog2);
        // adContainer points at the last bound row's dialog until a tap looks it up again further
        // down.
        adContainer = (LinearLayout) msgDialog.findViewById(R.id.chk_line_image);

        nativeAd = new NativeAd(context, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");

        RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.show_list_cell_subtitle);
        // Every dialog action below reads arylst.get(p) when it is clicked, so it always uses the
        // entry currently at this position.
        rl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only code that runs directly inside this click is covered. Clicks on the nested
                // buttons run later, outside this try.
                try {
                    Log.d("check", "SNS연동하기 ");
                    msgDialog.show();
                    TextView tvTitle = (TextView) msgDialog.findViewById(R.id.dialogTitle);
                    tvTitle.setText("노래정보");

                    Log.d("check", "팝업_1 ");
                    EditText text = (EditText) msgDialog.findViewById(R.id.editTxt);


                    mainContainer = (LinearLayout) msgDialog.findViewById(R.id.native_container);
                    Log.e("check", "Value.facebook_ad_chk : " + Value.facebook_ad_chk);
                    // Container visibility follows Value.facebook_ad_chk (0 shows it), but
                    // getPopNativeAD hides mainContainer again right afterwards.
                    if (Value.facebook_ad_chk == 0) { //오류가 없는경우에만 에드몹보여줌
                        mainContainer.setVisibility(View.VISIBLE);
                    } else {
                        mainContainer.setVisibility(View.GONE);
                    }

                    // These lookups must come before getPopNativeAD, which dereferences all four
                    // fields immediately.
                    mainContainer = (LinearLayout) msgDialog.findViewById(R.id.native_container);
                    nativeAdLayout = (com.facebook.ads.NativeAdLayout) msgDialog.findViewById(R.id.native_banner_ad_container);
                    adView2 = (com.google.android.gms.ads.AdView) msgDialog.findViewById(R.id.mainLayout2);
                    adContainer = (LinearLayout) msgDialog.findViewById(R.id.chk_line_image);

                    // randomNum is 0 to 4. Values 0, 1 and 2 (3 in 5) request
                    // FACEBOOK_NATIVE_POP_UNIT_ID1, and values 3 and 4 (2 in 5) request ID2.
                    int totalLine = 5;
                    int randomNum = 0;
                    randomNum = (int) (Math.random() * totalLine); // 0 - 4
                    Log.e("check", "ListViewSearchSong5-randomNum: " + randomNum);
                    if (randomNum < 1) {
                        getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID1);
                    } else if (randomNum < 3) {
                        getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID1);
                    } else {
                        getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID2);
                    }


                    final TextView tvGasa = (TextView) msgDialog.findViewById(R.id.gasa);
                    tvGasa.setText(arylst.get(p).gasa);

                    // song1 is seeded with the same text shown on checkbox1. Of song1, song2 and
                    // song3, only song1 is read by the message, copy and share actions.
                    song1 = arylst.get(p).song_no + " " + arylst.get(p).song_title + " " + arylst.get(p).singer + " [금영]";
                    song2 = arylst.get(p).gasa;
                    song3 = arylst.get(p).singer;

                    // Each listener is replaced on every open, so the checkbox keeps its previous
                    // checked state, but a toggle writes only this row's text.
                    chkBox1 = (CheckBox) msgDialog.findViewById(R.id.checkbox1);
                    chkBox1.setText(arylst.get(p).song_no + " " + arylst.get(p).song_title + " " + arylst.get(p).singer + " [금영]");
                    chkBox1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (buttonView.getId() == R.id.checkbox1) {
                                // Unchecking clears song1, after which copy, share and message all
                                // send an empty string until the box is checked again.
                                if (isChecked == true) {
                                    song1 = arylst.get(p).song_no + " " + arylst.get(p).song_title + " " + arylst.get(p).singer + " [금영]";
                                } else {
                                    song1 = "";
                                }
                            }
                        }
                    });
                    chkBox2 = (CheckBox) msgDialog.findViewById(R.id.checkbox2);
                    chkBox2.setText(arylst.get(p).song_title);
                    chkBox2.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (buttonView.getId() == R.id.checkbox2) {
                                if (isChecked == true) {
                                    // The title is stored with a trailing newline, unlike the
                                    // singer value in song3.
                                    song2 = arylst.get(p).song_title + "\n";
                                } else {
                                    song2 = "";
                                }
                            }
                        }
                    });
                    chkBox3 = (CheckBox) msgDialog.findViewById(R.id.checkbox3);
                    chkBox3.setText(arylst.get(p).singer);
                    chkBox3.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
                    Log.d("check", "팝업_3 ");
                    // The click shows a confirmation first; the link is sent only from the
                    // positive button, and cancelling does nothing.
                    kakao.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            new AlertDialog.Builder(context)
                                    .setIcon(R.drawable.title_small)
                                    .setTitle("알림")
                                    .setMessage("이노래를 카톡친구에게 보내시겠습니까?")
                                    .setPositiveButton("확인",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    // song1 is read when the user confirms, so checkbox
                                                    // changes made while this alert is open still count.
                                                    txtAll = song1;
                                                    String strMessage = txtAll;
                                                    String strURL = "http://link.kakao.com";
                                                    String strAppId = ListViewSearchSong.strAppId;
                                                    String strAppVer = ListViewSearchSong.strAppVer;
                                                    String strAppName = context.getString(R.string.app_name);

                                                    //카카오톡 메시지 보내기 시작
                                                    ArrayList<Map<String, String>> metaInfoArray = null;
                                                    // The Hashtable starts with capacity 1 and grows to
                                                    // hold the four entries. The map is sent as a
                                                    // one-element list.
                                                    Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
                                                    metaInfoAndroid.put("os", "android");
                                                    metaInfoAndroid.put("devicetype", "phone");
                                                    metaInfoAndroid.put("installurl", "market://details?id=com.jalsavio.android.searchsong");
                                                    metaInfoAndroid.put("executeurl", "kakaoLinkTest://startActivity");

                                                    metaInfoArray = new ArrayList<Map<String, String>>();
                                                    metaInfoArray.add(metaInfoAndroid);
                                                    // 카카오톡 설치여부 확인
                                                    if (ListViewSearchSong.kakaoLink.isAvailableIntent()) {
                                                        // The context is cast to Activity, so the adapter
                                                        // must be built with an Activity context. When
                                                        // isAvailableIntent returns false, only a toast is
                                                        // shown.
                                                        ListViewSearchSong.kakaoLink.openKakaoAppLink((Activity) context,
                                                                strURL, strMessage, strAppId, strAppVer, strAppName, "UTF-8", metaInfoArray);
                                                    } else {
                                                        V.sToast(context, "카카오톡이 설치되지 않았습니다");
                                                    }
                                                }
                                            })

                                    .setNegativeButton("취소",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                }
                                            }).setCancelable(false).show();
                        }
                    });

                    Log.d("check", "팝업_4 ");
                    final Button copy = (Button) msgDialog.findViewById(R.id.copy);
                    // Copies whatever song1 currently holds, including an empty string after
                    // checkbox1 was unchecked.
                    copy.setOnClickListener(new View.OnClickListener() { //클립보드복사
                        public void onClick(View v) {
                            txtAll = song1;
                            Log.d("check", "txtAll: " + txtAll);
                            ListViewSearchSong.clipboard.setText(txtAll);

                            V.sToast(context, "클립보드에 복사되었습니다");
                        }
                    });

                    Log.d("check", "팝업_5 ");
                    Button btn_share = (Button) msgDialog.findViewById(R.id.share);
                    // Shares song1 through the system chooser, so the user picks the receiving app
                    // each time.
                    btn_share.setOnClickListener(new View.OnClickListener() { //주소공유하기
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
                    Button button = (Button) msgDialog.findViewById(R.id.record);
                    Button button_gasa = (Button) msgDialog.findViewById(R.id.button_gasa);
                    Log.d("check", "팝업_6 ");
                    // Opens the same lyrics popup as the row's lyrics button, fetching the lyrics
                    // again on each click.
                    button_gasa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupGasa(p);
                        }
                    });
                    Log.d("check", "팝업_7 ");


                    String singer2 = arylst.get(p).singer.replace("[금영]", "");
                    singer2 = singer2.replace("[TJ]", "");
                    Log.d("check", "singer2:" + singer2);

                    // s combines singer and title, while s2 is the title alone. Only the daum
                    // button uses s2; every other search uses s.
                    final String s = getURLEncode(singer2) + "-" + getURLEncode(arylst.get(p).song_title);
                    final String s2 = getURLEncode(arylst.get(p).song_title);

                    Button youtube = (Button) msgDialog.findViewById(R.id.youtube);
                    youtube.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // These searches open inside WebViewActivity by passing the page as
                            // the "url" extra, while the daum and naver buttons use ACTION_VIEW.
                            Intent localIntent1 = new Intent(context, WebViewActivity.class);
                            localIntent1.putExtra("url", "http://www.youtube.com/results?search_query=" + s);
                            context.startActivity(localIntent1);
                        }
                    });

                    Button melon = (Button) msgDialog.findViewById(R.id.melon);
                    melon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent localIntent1 = new Intent(context, WebViewActivity.class);
                            localIntent1.putExtra("url", "http://m.melon.com/cds/search/mobile2/searchtotalmain_list.htm?tabMenu=song&sort=weight&w=&s=&q=" + s + "&q_h=");
                            context.startActivity(localIntent1);
                        }
                    });

                    Button bugs = (Button) msgDialog.findViewById(R.id.bugs);
                    bugs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent localIntent1 = new Intent(context, WebViewActivity.class);
                            localIntent1.putExtra("url", "http://m.bugs.co.kr/search/track?q=" + s);
                            context.startActivity(localIntent1);
                        }
                    });

                    Button daum = (Button) msgDialog.findViewById(R.id.daum);
                    daum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Searches by title only, then opens the page in an external app with
                            // ACTION_VIEW.
                            Intent localIntent4 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.music.daum.net/search/list?query=" + s2 + "&type=song"));
                            context.startActivity(localIntent4);
                        }
                    });

                    Button naver = (Button) msgDialog.findViewById(R.id.naver);
                    naver.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent localIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.music.naver.com/search/search.nhn?query=" + s + "&queryForce=false&target=track"));
                            context.startActivity(localIntent1);
                        }
                    });

                } catch (ActivityNotFoundException e) {
                    // A missing handler for a link is only logged, while any other failure during
                    // the click is shown to the user as a toast.
                    e.printStackTrace();
                } catch (Exception e) {
                    Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });

        return v;
    }

    //팝업가사얻기 getGasaURL
    private void popupGasa(int p) {
        // Shows a dialog, takes gasaNew from V.DomParserGasa called with a lyrics URL built from
        // song_no, and shows the text twice: raw in a TextView and as HTML in a WebView.
        final Dialog webDialog = new Dialog(context);
        webDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        webDialog.setContentView(R.layout.dialog_web);
        webDialog.show();

        String getGasaURL = "http://m.keumyoung.kr/popup/Lyrics.asp?songseq=" + arylst.get(p).song_no;
        gasaNew = V.DomParserGasa(getGasaURL);
        // Turn double-escaped numeric entities back into character references.
        gasaNew = gasaNew.replaceAll("&amp;#([0-9]+);", "&#$1;");

        // For example, "&amp;#39;" becomes "&#39;". The WebView renders that as one character,
        // while the TextView shows the reference literally.
        Log.e("check", "gasaNew: " + gasaNew);
        final TextView tvTitle = (TextView) webDialog.findViewById(R.id.dialogTitle);
        // The title reads "title [singer]", keeping any tag already in the singer text.
        tvTitle.setText(arylst.get(p).song_title + " [" + arylst.get(p).singer + "]");

        final TextView tvGasa = (TextView) webDialog.findViewById(R.id.gasa);
        tvGasa.setText(gasaNew);

        Button dialogButton = (Button) webDialog.findViewById(R.id.save);
        // The save button only dismisses the dialog and stores nothing.
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webDialog.dismiss();
            }
        });

        WebView mWeb = (WebView) webDialog.findViewById(R.id.web);

        // Wraps the lyrics in a styled div that links a remote stylesheet. Because gasaNew is
        // inserted without escaping, any markup it contains is rendered.
        String html_head = "<html><head>";
        html_head += "<meta charset='utf-8'>";
        html_head += "<link rel='stylesheet' href='http://m.keumyoung.kr/styles/popup.css' media='screen' />\n";
        html_head += "</head>";
        html_head += "<body scrolling='yes'>";
        html_head += "<div class='popup2'>";
        html_head += "<div class='lyrice_text'  style='position:relative; vertical-align: text-top; OVERFLOW-Y:Auto; color: #ff4500; font-size:1.5em; '>";

        String html_end = "</div>";
        html_end += "</div></body></html>";

        String final_html = html_head + gasaNew + html_end;

        // A null base URL means that absolute links, such as the stylesheet, are the only external
        // resources that resolve. "about:blank" is recorded as the history URL.
        mWeb.loadDataWithBaseURL(null, final_html, "text/html", "utf-8", "about:blank");
    }


    AdView adView2;
    NativeExpressAdView admobNative;
    /**
     * adContainer and adView2 are assigned from the current dialog in getView and in the row
     * click, and the ad methods use them.
     */
    LinearLayout adContainer;
    LinearLayout nativeContainer;

    //NativePopAD 불러오기
    private void getPopNativeAD(String receiveID) {
        // Every other ad slot is hidden and the banner slot is shown before loading. All four
        // fields must already point at views in the open dialog, or this throws.
        mainContainer.setVisibility(View.GONE); //메인광고
        adContainer.setVisibility(View.GONE); //메인광고
        adView2.setVisibility(View.GONE); //하단배너광고
        nativeAdLayout.setVisibility(View.VISIBLE);

        /** Instantiate Native Load Ad **/
        nativeBannerAd = new NativeBannerAd(context, receiveID);

        nativeBannerAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("check", "Native ad finished downloading all assets.");
            }

            // On failure every slot is hidden, including the banner slot, so the dialog shows no
            // ad.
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
                // Drops callbacks from any ad other than the latest request, so a stale ad is
                // never drawn into the current dialog.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                mainContainer.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
                adView2.setVisibility(View.GONE);
                nativeAdLayout.setVisibility(View.VISIBLE);
                // The visibility is set again here because another request may have changed it
                // between the load call and this callback.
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
     * Detaches the ad from earlier views, inflates a fresh banner layout into nativeAdLayout,
     * fills in the text, and registers the title and call-to-action views for clicks.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        Log.e("check", "inflateAd 왔음!!!");
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view.
        adViewNatvie = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // Clearing the container first keeps exactly one ad view in it across repeated loads.
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adViewNatvie);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = (RelativeLayout) adViewNatvie.findViewById(R.id.ad_choices_container);
        // The choices control is inserted at index 0 after the container is cleared, so only one
        // copy appears.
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
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and call-to-action button respond to clicks; the icon view is passed to
        // registration separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                adViewNatvie,
                nativeAdIconView,
                clickableViews);
    }

    /**
     * The static field is shared by every adapter instance and is replaced by each getView call.
     */
    public static NativeAd nativeAd;


    // URL encode
    private String getURLEncode(String paramString) {
        // Returns null only if UTF-8 were unsupported, which the Java platform rules out. A null
        // argument throws from URLEncoder rather than returning null.
        String str = null;
        try {
            str = URLEncoder.encode(paramString, "utf-8");
        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
            localUnsupportedEncodingException.printStackTrace();
        }
        return str;
    }


    //DB INSERT
    public void insertDB(String song_no, String song_title, String singer, String gasa) {
        // Ensures the table exists, then inserts one row with a null id so AUTOINCREMENT assigns
        // it. Values are bound in schema order: song_no, song_title, singer, gasa, create_date.
        WordDBHelper mHelper = new WordDBHelper(context);
        String table_name = "songmaster";

        Log.d("check", "DB-1");
        //로컬시간구하기
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.KOREA);
        Log.d("check", "DB-2");
        Date currentTime = new Date();
        Log.d("check", "DB-3");
        String mTime = mSimpleDateFormat.format(currentTime);
        Log.d("check", "DB-4");

        SQLiteDatabase db2 = mHelper.getReadableDatabase();
        Log.d("check", "DB-44");
        // This reassigns the shared sql field that the star handler also uses.
        sql = "SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = '" + table_name + "'";
        Log.d("check", "DB-5");
        Cursor cursor = db2.rawQuery(sql, null);
        Log.d("check", "DB-55");
        if (cursor.moveToFirst()) {
            Log.d("check", "count: " + cursor.getInt(0));
            if (cursor.getInt(0) == 0) {
                db2 = mHelper.getWritableDatabase();
                sql2 = "CREATE TABLE " + table_name + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )";
                db2.execSQL(sql2);
            }
            cursor.close();
            // The connection is closed here, and a writable one is opened again below for the
            // insert.
            db2.close();
        }
        Log.d("check", "DB-6");
        db2 = mHelper.getWritableDatabase();
        String insertSql = "INSERT INTO " + table_name + " VALUES ( null, ?, ?, ?, ?, ? )";
        Log.d("check", "insertSQl: " + insertSql);
        // Apostrophes become backticks in the title and lyrics, so "Don't" is saved as "Don`t".
        // The singer gets "[금영]" appended, so "Abc" becomes "Abc[금영]", which the duplicate check
        // and deleteDB match with LIKE.
        db2.execSQL(insertSql, new Object[]{String.valueOf(song_no), song_title.replaceAll("'", "`"), singer + "[금영]", gasa.replaceAll("'", "`"), mTime});
        Log.d("check", "DB-7");
        db2.close();
    }

    //DB DELETE
    public void deleteDB(String song_no) {
        // Deletes every row with this song_no whose singer contains "금영", so duplicate rows, if
        // any, are all removed at once.
        mHelper = new WordDBHelper(context);
        Log.d("check", "DB-del6");
        db2 = mHelper.getWritableDatabase();
        String deleteSQl = "DELETE FROM " + DB_TABLE + " WHERE song_no = ? ";
        deleteSQl += " AND singer like '%금영%' ";
        Log.d("check", "deleteSQl: " + deleteSQl);
        db2.execSQL(deleteSQl, new Object[]{String.valueOf(song_no)});
        Log.d("check", "DB-del7");
        db2.close();
    }

    /**
     * Opens song.db at DB_VERSION.
     */
    class WordDBHelper extends SQLiteOpenHelper {
        public WordDBHelper(Context context) {
            // 부모클래스에서 필수적으로 요구해서 만든 생성자(constructor).
            super(context, DB_NAME, null, DB_VERSION);
            // 데이터베이스의 이름은 DB_NAME이며, factory는 사용하지 않기 때문에 null,
            // DB_VERSION은 지금이 1이므로 1.
        }

        /**
         * Runs only when the database file is first created. Its schema must match the fallback
         * CREATE TABLE statements in the star handler and insertDB.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // 데이터베이스가 만들어졌을 때 호출됨. 테이블을 만드는데 사용.
            // 주로 테이블을 생성하는 SQL 문장을 이용.
            Log.d("check", "테이블생성문왔음.");
            db.execSQL("CREATE TABLE songmaster ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )");
        }

        /**
         * Any version change drops songmaster and rebuilds it empty, so all saved rows are lost.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // 데이터베이스가 업그레이드되었을 떄 호출됨. 테이블을 업그레이드 하는데 사용.
            // 주로 기존의 테이블을 삭제하고 onCreate 메소드를 이용해서 새로 테이블을 생성하는 SQL 문장을 이용.
            Log.d("check", "테이블DROP문왔음.");
            db.execSQL("DROP TABLE IF EXISTS songmaster");
            onCreate(db);
            // 테이블을 삭제하고 다시 생성하는 코드.
        }
    }
}
