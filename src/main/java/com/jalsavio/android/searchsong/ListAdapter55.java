/*
 * Binds a list of ListItem2 songs to an inflated row layout and wires the row's controls to
 * actions: a lyrics popup, a YouTube search that sometimes shows an interstitial ad first, a
 * plain-text share, and a star checkbox that saves the song into a local SQLite favorites table
 * through WordDBHelper and insertDB. Tapping the row body opens a song-info dialog whose buttons
 * copy, share or send the song text and open music search pages, and whose ad area is filled by
 * getPopNativeAD, which hands a loaded native banner to inflateAd. Text picked in that dialog
 * travels through the instance fields song1 to song3 and txtAll, which all rows share. The
 * dialog's view fields must be looked up before getPopNativeAD runs, because it reads them
 * directly.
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
 * Adapter positions map one-to-one onto arylst indexes, so getItemId returns the position itself,
 * and every handler finds its song through the position captured when the row was bound.
 */
class ListAdapter55 extends BaseAdapter {

    /**
     * Name of the favorites table. The same CREATE TABLE text appears in WordDBHelper.onCreate, in
     * the star listener and in insertDB, so a column change has to be made in all three places.
     */
    private static final String DB_TABLE = "songmaster";
    private static final String DB_NAME = "song.db";
    /**
     * Schema version passed to SQLiteOpenHelper. Raising it makes onUpgrade drop and recreate the
     * table on the next open, which discards every saved favorite.
     */
    private static final int DB_VERSION = 1;
    /**
     * The star listener and deleteDB reassign these helper, database and cursor fields on each
     * use. insertDB declares locals with the same names instead, so it never touches these fields
     * except sql and sql2.
     */
    WordDBHelper mHelper;
    SQLiteDatabase db2;
    Cursor cursor;
    Context context;
    int layout;
    /**
     * Held by reference, not copied. getCount and every handler index into it, so a position
     * captured at bind time must still be valid when a click arrives later.
     */
    ArrayList<ListItem2> arylst;
    LayoutInflater Inflater;
    /**
     * chkStar is overwritten on every getView call, so it only points at the most recently bound
     * row. For that reason the star listener works with the buttonView it receives, not with this
     * field. The three dialog checkboxes are looked up again on each row tap.
     */
    private CheckBox chkBox1, chkBox2, chkBox3, chkBox4, chkStar;
    /**
     * song1 holds the text that copy, share and the messenger button send. The row share button
     * and the dialog both overwrite it, and chkBox1 sets it either to the number-title-singer line
     * or to an empty string.
     */
    private String song1 = "";
    private String song2 = "";
    private String song3 ="";
    private String song4 ="";
    LinearLayout mainContainer;
    /**
     * Copied from song1 just before each send, copy or share, so it equals song1 at the moment of
     * use.
     */
    private String txtAll;
    /**
     * Query strings reused across calls: sql holds the sqlite_master existence check and sql2 the
     * CREATE TABLE statement.
     */
    String sql = "", sql2 = "";
    /**
     * Lyrics text. The row lyrics button first fills it from the list item, with break tags turned
     * into newlines. popupGasa then replaces it with the fetched lyrics before showing them.
     */
    String gasaNew = "";
    public static NativeAd nativeAd;
    private LinearLayout adViewNatvie;
    /**
     * The most recent ad request. getPopNativeAD replaces it on each call, and onAdLoaded compares
     * against it to drop callbacks from earlier requests.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * mainContainer, adContainer, adView2 and nativeAdLayout are looked up in the row tap handler
     * and then toggled by getPopNativeAD and its listener. Calling getPopNativeAD before that
     * lookup would reach null fields.
     */
    private NativeAdLayout nativeAdLayout;
    LinearLayout adContainer;
    NativeExpressAdView admobNative;
    AdView adView2;
    LinearLayout nativeContainer;

    /**
     * Takes the row layout resource and the list to show. It fetches the LayoutInflater once, so
     * getView can reuse it for every new row.
     */
    public ListAdapter55(Context c, int pLayout, ArrayList<ListItem2> pAry) {
        this.context = c;
        this.layout = pLayout;
        this.arylst = pAry;
        this.Inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return arylst.size();
    }

    public Object getItem(int position) {
        return arylst.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when the list recycles a row and inflates the layout only when none is
     * given. It then rebinds the texts and attaches fresh listeners, so each listener captures
     * this position. Parent is cast to ListView to read the checked state, so the adapter must be
     * attached to a ListView.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Listeners read arylst.get(pos) when they are clicked, so they see whatever item is
        // stored at that index at click time, not a snapshot taken here.
        final int pos = position;
        if (convertView == null) {
            convertView = Inflater.inflate(layout, parent, false);
        }

        // The icon is set to the same drawable on every bind, so a recycled row never keeps an
        // older image.
        ImageView icon_image = (ImageView) convertView
                .findViewById(R.id.list_icon);
        icon_image.setImageResource(R.drawable.button_kum2);

        TextView songNo = (TextView) convertView.findViewById(R.id.subtext1);
        String songNo_str = arylst.get(pos).song_no;
        songNo.setText(songNo_str);

        TextView song_title = (TextView) convertView
                .findViewById(R.id.show_list_cell_subtitle_text1);
        String song_title_str = arylst.get(pos).song_title;
        song_title.setText(song_title_str);

        TextView singer = (TextView) convertView
                .findViewById(R.id.show_list_cell_subtitle_text2);
        String singer_str = arylst.get(pos).singer;
        singer.setText(singer_str);

        chkStar = (CheckBox) convertView.findViewById(R.id.btn_star);

        Button list_gasa_button = (Button) convertView
                .findViewById(R.id.gasa_button);

        // The lyrics button shows only when ListViewSearchSong5.gubun is "3". Any other value
        // hides it with GONE, so the row closes the gap.
        if (ListViewSearchSong5.gubun.equals("3")) {// 금영일경우가사표시
            list_gasa_button.setVisibility(View.VISIBLE);
        } else {
            list_gasa_button.setVisibility(View.GONE);
        }

        Log.d("check", "팝업_6 ");
        list_gasa_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.e("check", "가사: " + arylst.get(pos).gasa);
                // Both break-tag spellings become newlines. For example, "a<br>b<br/>c" becomes
                // "a", "b" and "c" on three lines. popupGasa then overwrites gasaNew with its own
                // fetched text.
                gasaNew = arylst.get(pos).gasa.replaceAll("<br>", "\n");
                gasaNew = gasaNew.replaceAll("<br/>", "\n");
                popupGasa(pos);
            }

        });

        String singer2 = (arylst.get(pos).singer.replace("[금영]", "")).replace("[TJ]", "");
        Log.d("check", "singer2:" + singer2);
        String str1 = getURLEncode(singer2) + "-"
                + getURLEncode(arylst.get(pos).song_title);

        //유투브 담기
        Button youtube = (Button) convertView.findViewById(R.id.youtube_button);

        youtube.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Recomputed on each click, so the query uses the item at pos when tapped. For
                // example, singer "A[TJ]" and title "B C" give "A-B+C", because the tag is
                // stripped and URLEncoder turns spaces into plus signs.
                String singer2 = (arylst.get(pos).singer.replace("[금영]", "")).replace("[TJ]", "");
                String str1 = getURLEncode(singer2) + "-"
                        + getURLEncode(arylst.get(pos).song_title);
                final Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri
                        .parse("http://www.youtube.com/results?search_query=" + str1));

                // On some clicks an interstitial is shown before the video opens
                int totalLine = 6;
                // Math.random() is in [0,1), so randomNum is 0 to 5, each with a chance of 1 in 6.
                // Values 0 and 1 (2 in 6) try the two interstitials checked first. Values 2 to 4
                // (3 in 6) try Intro.interstitialAd. Value 5 (1 in 6) opens the search at once.
                int randomNum = (int) (Math.random() * totalLine);
                Log.e("check", "randomNum: " + randomNum);

                if (randomNum < 2) {
                    // The first loaded ad in the chain is shown. If none is loaded, the intent
                    // starts immediately, so every click ends with the search being opened.
                    if (MainActivity.interstitialAdF.isAdLoaded()) {
                        MainActivity.interstitialAdF.show();
                        Toast.makeText(context,
                                "해당영상으로 이동중입니다. \n잠시만 기다리십시오...",
                                Toast.LENGTH_LONG).show();
                        // The intent is posted 4000 ms later so the interstitial is on screen
                        // first. The Handler binds to the looper of the click's thread, so
                        // startActivity runs on that same UI thread.
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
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
                        Toast.makeText(context,
                                "해당영상으로 이동중입니다. \n잠시만 기다리십시오...",
                                Toast.LENGTH_LONG).show();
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

        Button btn_share = (Button) convertView.findViewById(R.id.share_button);
        btn_share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // The source tag in the shared text follows gubun: "3" appends [금영] and any other
                // value appends [TJ]. For example, number 123 with gubun "1" gives "123 Title
                // Singer [TJ]".
                if (ListViewSearchSong5.gubun.equals("3")) {
                    song1 = arylst.get(pos).song_no + " "
                            + arylst.get(pos).song_title + " "
                            + arylst.get(pos).singer + " [금영]";
                } else {
                    song1 = arylst.get(pos).song_no + " "
                            + arylst.get(pos).song_title + " "
                            + arylst.get(pos).singer + " [TJ]";
                }

                txtAll = song1;
                Intent msg = new Intent(Intent.ACTION_SEND);
                msg.addCategory(Intent.CATEGORY_DEFAULT);
                msg.putExtra(Intent.EXTRA_SUBJECT, "노래방 번호공유");
                msg.putExtra(Intent.EXTRA_TEXT, txtAll);
                msg.putExtra(Intent.EXTRA_TITLE, "노래방 번호공유");
                msg.setType("text/plain");
                // createChooser makes the system list every app that accepts text/plain under the
                // given title, instead of going straight to a default app.
                context.startActivity(Intent.createChooser(msg, "노래방 번호공유"));
            }
        });

        // Restores the star from the ListView's checked-item state for this position before the
        // new listener is attached.
        chkStar.setChecked(((ListView) parent).isItemChecked(position));
        chkStar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (buttonView.getId() == R.id.btn_star) {
                    // Only checking adds a favorite. Unchecking writes nothing to the database.
                    if (isChecked) {
                        Log.d("check","즐겨찾기체크..");
                        mHelper = new WordDBHelper(context);
                        db2 = mHelper.getReadableDatabase();
                        // Counts tables named songmaster in sqlite_master. A count of 0 means the
                        // table is absent, and it is then created with the same schema as
                        // WordDBHelper.onCreate.
                        sql = "SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = '"
                                + DB_TABLE + "'";
                        cursor = db2.rawQuery(sql, null);
                        Log.d("check", "db유무-체크-1");
                        if (cursor.moveToFirst()) {
                            if (cursor.getInt(0) == 0) {
                                // A writable handle is opened for the CREATE, and db2 stays on
                                // that handle for the duplicate query below.
                                db2 = mHelper.getWritableDatabase();
                                sql2 = "CREATE TABLE " + DB_TABLE
                                        + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )";
                                db2.execSQL(sql2);
                            }
                        }
                        cursor.close();

                        // Duplicate test: the same song_no and a singer containing [금영]. insertDB
                        // appends that tag to the stored singer, so a song saved here is found
                        // again by this query.
                        String sql_chk = "SELECT count(*) FROM songmaster WHERE song_no = ? ";
                        sql_chk = sql_chk + " AND singer like '%금영%' ";
                        Log.d("check", "sql_chk: " + sql_chk);

                        cursor = db2.rawQuery(sql_chk,
                                new String[] { String.valueOf(arylst.get(pos).song_no) });
                        if (cursor.moveToFirst()) {
                            Log.d("check", "DB자료있는지건수: " + cursor.getInt(0));

                            // A count of 0 means the song is new, so it is inserted and a
                            // confirmation is shown. Otherwise the star is turned back off. That
                            // setChecked(false) re-enters this listener with isChecked false,
                            // which the check above ignores.
                            if (cursor.getInt(0) == 0) {
                                insertDB(arylst.get(pos).song_no,
                                        arylst.get(pos).song_title,
                                        arylst.get(pos).singer,
                                        arylst.get(pos).gasa);
                                V.sToast(context, "즐겨찾기에 등록됐습니다");
                            } else {
                                buttonView.setChecked(false);
                                V.sToast(context, "이미 등록된 자료입니다");
                            }
                        }

                        cursor.close();
                        // insertDB opens its own helper and handles, so closing this handle does
                        // not affect the row it wrote.
                        db2.close();
                    }
                }
            }
        });

        // One dialog per bound row. adContainer is a field, so a tap points it at this row's
        // dialog again.
        final Dialog msgDialog = new Dialog(context);
        // Window features must be requested before setContentView, so the title bar is removed
        // first.
        msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        msgDialog.setContentView(R.layout.dialog2);
        adContainer = (LinearLayout) msgDialog.findViewById(R.id.chk_line_image);

        RelativeLayout rl = (RelativeLayout) convertView
                .findViewById(R.id.show_list_cell_subtitle);
        rl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    Log.d("check","SNS연동하기 ");
                    // Every tap refills the dialog from the item at pos and sets new listeners.
                    // These replace the ones from an earlier tap, because each view holds a single
                    // click or checked-change listener.
                    msgDialog.show();
                    final TextView dialogTitle = (TextView) msgDialog
                            .findViewById(R.id.dialogTitle);
                    dialogTitle.setText("노래정보");

                    Log.d("check", "팝업_1 ");
                    final EditText text = (EditText) msgDialog
                            .findViewById(R.id.editTxt);
                    // These lookups must come before getPopNativeAD, which reads these view fields
                    // directly.
                    mainContainer = (LinearLayout) msgDialog.findViewById(R.id.native_container);
                    nativeAdLayout = (NativeAdLayout) msgDialog.findViewById(R.id.native_banner_ad_container);
                    adView2 = (AdView) msgDialog.findViewById(R.id.mainLayout2);
                    adContainer = (LinearLayout) msgDialog.findViewById(R.id.chk_line_image);

                    int totalLine = 5;
                    // randomNum is 0 to 4. Values 0 to 2 request ID1 (3 times in 5), and values 3
                    // and 4 request ID2 (2 times in 5).
                    int randomNum = (int) (Math.random() * totalLine);

                    Log.e("check", "ListViewSearchSong5-randomNum: " + randomNum);
                    if (randomNum < 1) {
                        getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID1);
                    } else if (randomNum < 3) {
                        getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID1);
                    } else {
                        getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID2);
                    }

                    final TextView gasa = (TextView) msgDialog
                            .findViewById(R.id.gasa);
                    gasa.setText(arylst.get(pos).gasa);
                    // Seeds the send text before any checkbox changes. chkBox1 later sets song1
                    // back to this line when checked and to an empty string when unchecked, in
                    // which case copy, share and the messenger button send an empty string.
                    song1 = arylst.get(pos).song_no + " "
                            + arylst.get(pos).song_title + " "
                            + arylst.get(pos).singer + " [금영]";

                    song2 = arylst.get(pos).song_title + "\n";
                    song3 = arylst.get(pos).singer;

                    chkBox1 = (CheckBox) msgDialog.findViewById(R.id.checkbox1);
                    chkBox1.setText(arylst.get(pos).song_no + " "
                            + arylst.get(pos).song_title + " "
                            + arylst.get(pos).singer + " [금영]");

                    chkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            // Only checkbox1 changes song1. The id test confines this listener to
                            // that view.
                            if (buttonView.getId() == R.id.checkbox1) {
                                if (isChecked == true) {
                                    song1 = arylst.get(pos).song_no + " "
                                            + arylst.get(pos).song_title + " "
                                            + arylst.get(pos).singer + " [금영]";
                                } else {
                                    song1 = "";
                                }
                            }
                        }
                    });

                    chkBox2 = (CheckBox) msgDialog.findViewById(R.id.checkbox2);
                    chkBox2.setText(arylst.get(pos).song_title);
                    chkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            if (buttonView.getId() == R.id.checkbox2) {
                                if (isChecked == true) {
                                    song2 = arylst.get(pos).song_title + "\n";
                                } else {
                                    song2 = "";
                                }

                            }
                        }
                    });
                    chkBox3 = (CheckBox) msgDialog.findViewById(R.id.checkbox3);
                    chkBox3.setText(arylst.get(pos).singer);
                    chkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            if (buttonView.getId() == R.id.checkbox3) {
                                if (isChecked == true) {
                                    song3 = arylst.get(pos).singer;
                                } else {
                                    song3 = "";
                                }

                            }
                        }
                    });

                    Button kakao = (Button) msgDialog.findViewById(R.id.kakao);
                    Log.d("check", "팝업_3 ");
                    kakao.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(context)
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
                                                    // The message is song1 at the moment of
                                                    // confirmation, so it reflects checkbox changes made
                                                    // after the dialog opened.
                                                    txtAll = song1;
                                                    String strMessage = txtAll;
                                                    String strURL = "http://link.kakao.com";
                                                    String strAppId = ListViewSearchSong5.strAppId;
                                                    String strAppVer = ListViewSearchSong5.strAppVer;
                                                    String strAppName = context.getString(R.string.app_name);
                                                    // A list of per-platform maps for the link call.
                                                    // Only one Android entry is built here, carrying the
                                                    // os, device type, install target and execute
                                                    // target.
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
                                                    // If the messenger cannot handle the intent, a toast
                                                    // is shown and nothing is sent. Otherwise the
                                                    // context is cast to Activity, so this adapter must
                                                    // be created with an Activity context.
                                                    if (!ListViewSearchSong5.kakaoLink.isAvailableIntent()) {
                                                        V.sToast(
                                                                context,
                                                                "카카오톡이 설치되지 않았습니다");

                                                    } else {
                                                        ListViewSearchSong5.kakaoLink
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

                                                }
                                            })
                                    .setNegativeButton(
                                            "취소",
                                            new DialogInterface.OnClickListener() {
                                                // The negative button only closes the alert.
                                                // setCancelable(false) stops the back key from
                                                // dismissing it, so the user must press one of the
                                                // two buttons.
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int whichButton) {
                                                }
                                            }).setCancelable(false).show();

                        }
                    });

                    // 클립보드에 복사하기
                    Log.d("check", "팝업_4 ");
                    final Button copy = (Button) msgDialog
                            .findViewById(R.id.copy);
                    copy.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            txtAll = song1;
                            Log.d("check", "txtAll: " + txtAll);
                            // Puts the current song1 on the clipboard object held by
                            // ListViewSearchSong5.
                            ListViewSearchSong5.clipboard.setText(txtAll);
                            V.sToast(context, "클립보드에 복사되었습니다");
                        }
                    });

                    Log.d("check", "팝업_5 ");
                    Button btn_share = (Button) msgDialog
                            .findViewById(R.id.share);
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
                            context.startActivity(Intent.createChooser(msg,
                                    "주소공유하기"));
                        }
                    });
                    Button button = (Button) msgDialog
                            .findViewById(R.id.record);

                    Button button_gasa = (Button) msgDialog
                            .findViewById(R.id.button_gasa);
                    Log.d("check", "팝업_6 ");

                    button_gasa.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            popupGasa(pos);
                        }

                    });

                    Log.d("check", "팝업_7 ");
                    // Tags are removed before encoding, so "Singer[금영]" becomes "Singer". str1
                    // joins singer and title with a dash for most search buttons. str2 is the
                    // encoded title alone, used by one search URL below.
                    String singer2 = arylst.get(pos).singer.replace("[금영]", "");
                    singer2 = singer2.replace("[TJ]", "");

                    Log.d("check", "singer2:" + singer2);
                    String str1 = getURLEncode(singer2) + "-"
                            + getURLEncode(arylst.get(pos).song_title);
                    String str2 = getURLEncode(arylst.get(pos).song_title);
                    //유투브 담기
                    Button youtube = (Button) msgDialog
                            .findViewById(R.id.youtube);
                    youtube.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            // Opens the search page inside WebViewActivity, passing the full
                            // address in the "url" extra instead of handing it to an external app.
                            Intent localIntent = new Intent(context,
                                    WebViewActivity.class);// 창
                            localIntent.putExtra("url",
                                    "http://www.youtube.com/results?search_query="
                                            + str1);
                            context.startActivity(localIntent);

                        }
                    });

                    //멜론 담기
                    Button melon = (Button) msgDialog.findViewById(R.id.melon);
                    melon.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            Intent localIntent = new Intent(context,
                                    WebViewActivity.class);// 창
                            localIntent
                                    .putExtra("url",
                                            "http://m.melon.com/cds/search/mobile2/searchtotalmain_list.htm?tabMenu=song&sort=weight&w=&s=&q="
                                                    + str1 + "&q_h=");
                            context.startActivity(localIntent);

                        }
                    });

                    //벅스 담기
                    Button bugs = (Button) msgDialog.findViewById(R.id.bugs);
                    bugs.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            Intent localIntent = new Intent(context,
                                    WebViewActivity.class);// 창
                            localIntent
                                    .putExtra("url",
                                            "http://m.bugs.co.kr/search/track?q="
                                                    + str1);
                            context.startActivity(localIntent);
                        }
                    });
                    //다음 담기
                    Button daum = (Button) msgDialog.findViewById(R.id.daum);
                    daum.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This button and the next open their pages through ACTION_VIEW, so
                            // the system picks the app. The three buttons above stay inside
                            // WebViewActivity.
                            Intent localIntent4 = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://m.music.daum.net/search/list?query="
                                            + str2 + "&type=song"));
                            context.startActivity(localIntent4);
                        }
                    });
                    //네이버 담기
                    Button naver = (Button) msgDialog.findViewById(R.id.naver);
                    naver.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            Intent localIntent4 = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://m.music.naver.com/search/search.nhn?query="
                                            + str1
                                            + "&queryForce=false&target=track"));
                            context.startActivity(localIntent4);
                        }
                    });
                } catch (ActivityNotFoundException e) {
                    // ActivityNotFoundException is only logged, and any other exception is shown
                    // as a toast with its message. The nested listeners run later on their own
                    // clicks, outside this try, so their exceptions do not reach these catches.
                    e.printStackTrace();
                } catch (Exception e) {
                    Toast.makeText(context, e.toString(), Toast.LENGTH_LONG)
                            .show();
                }

            }
        });

        return convertView;
    }

    /**
     * Shows a lyrics dialog for the item at pos. It fetches the lyrics through V.DomParserGasa
     * with the song number in the query, sets the title as "title [singer]", fills a TextView, and
     * renders the same text as HTML in the WebView. A new dialog is built on every call and is
     * shown before it is filled.
     */
    private void popupGasa(int pos) {
        final Dialog webDialog = new Dialog(context);
        webDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        webDialog.setContentView(R.layout.dialog_web);
        webDialog.show();

        gasaNew = V.DomParserGasa("http://m.keumyoung.kr/popup/Lyrics.asp?songseq=" + arylst.get(pos).song_no);
        // Turns double-escaped numeric references back into single ones, so "&amp;#39;" becomes
        // "&#39;" and the WebView renders the character instead of the literal text.
        gasaNew = gasaNew.replaceAll("&amp;#([0-9]+);", "&#$1;");
        Log.e("check", "gasaNew: " + gasaNew);

        TextView title = (TextView) webDialog.findViewById(R.id.dialogTitle);
        title.setText(arylst.get(pos).song_title + " [" + arylst.get(pos).singer + "]");

        final TextView gasa = (TextView) webDialog.findViewById(R.id.gasa);
        gasa.setText(gasaNew);

        final Button close = (Button) webDialog.findViewById(R.id.save);
        close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                webDialog.dismiss();
            }
        });

        WebView mWeb = (WebView) webDialog.findViewById(R.id.web);

        // The lyrics sit between a head that links a remote stylesheet and an inner div with
        // inline scrolling, color and size styles. html_end closes both divs, the body and the
        // html, so gasaNew must be an HTML fragment, not a full page.
        String html_head = "<html><head>";
        html_head += "<meta charset='utf-8'>";
        html_head += "<link rel='stylesheet' href='http://m.keumyoung.kr/styles/popup.css' media='screen' />\n";
        html_head += "</head>";
        html_head += "<body scrolling='yes'>";
        html_head += "<div class='popup2'>";
        html_head += "<div class='lyrice_text'  style='position:relative; vertical-align: text-top; OVERFLOW-Y:Auto; color: #ff4500; font-size:1.5em; '>";
        String html_end = "</div>";
        html_end += "</div></body></html>";

        // No base URL is given, and about:blank serves as the history URL. The content is declared
        // utf-8 so that non-ASCII lyrics display correctly.
        mWeb.loadDataWithBaseURL(null, html_head + gasaNew + html_end, "text/html", "utf-8", "about:blank");


    }

    /**
     * Requests a native banner for the given unit ID and shows only nativeAdLayout while it loads.
     * The result arrives asynchronously in the listener. mainContainer, adContainer, adView2 and
     * nativeAdLayout must already be set, which the row tap handler does first.
     */
    private void getPopNativeAD(String receiveID) {
        //네이티브 광고부분
        mainContainer.setVisibility(View.GONE);
        adContainer.setVisibility(View.GONE);
        adView2.setVisibility(View.GONE);
        nativeAdLayout.setVisibility(View.VISIBLE);

        // Replaces the field. An earlier request still in flight keeps its own listener, but that
        // listener compares against this newer value and stops.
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
                // On failure all four ad areas are hidden, so the dialog shows no empty ad slot.
                mainContainer.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
                adView2.setVisibility(View.GONE);
                nativeAdLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.e("check", "Native ad is loaded and ready to be displayed!");
                // Ignores a load result that is not the current request, for example when a second
                // tap started a newer ad before the first one finished.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container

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

        // Loading starts only after the listener is set, so no callback can arrive unobserved.
        nativeBannerAd.loadAd();

    }

    /**
     * Unregisters any earlier view binding, then builds the banner from native_banner_ad_layout.
     * It fills the texts from the ad metadata, adds the choices icon, and registers the icon,
     * title and call-to-action for clicks. The parameter shadows the field of the same name, and
     * the caller passes that field.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();


        Log.e("check", "inflateAd 왔음!!!");
        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view.
        adViewNatvie = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // Every loaded ad replaces the inflated view an earlier load added to nativeAdLayout.
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adViewNatvie);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adViewNatvie.findViewById(R.id.ad_choices_container);
        // AdOptionsView is tied to this ad and to nativeAdLayout. The container is cleared first,
        // so only one icon remains after repeated loads.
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
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());


        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action are click targets. The icon view is passed as its
        // own argument.
        nativeBannerAd.registerViewForInteraction(adViewNatvie, nativeAdIconView, clickableViews);
    }

    /**
     * Form-encodes the string as UTF-8, so "A B&C" becomes "A+B%26C". UTF-8 is a charset every
     * Java platform must support, so the null return in the catch branch is not expected to be
     * reached.
     */
    private String getURLEncode(String paramString) {
        try {
            String str = URLEncoder.encode(paramString, "utf-8");
            return str;
        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
            localUnsupportedEncodingException.printStackTrace();
        }
        return null;
    }

    /**
     * Appends one favorite row. It first makes sure the table exists, then inserts the number, the
     * title, the singer with [금영] appended, the lyrics and a timestamp. The id column gets null,
     * so AUTOINCREMENT assigns the next id.
     */
    public void insertDB(String song_no, String song_title, String singer, String gasa) {
        WordDBHelper mHelper = new WordDBHelper(context);
        Log.d("check", "DB-1");

        // Uses the Korean locale and the pattern year.month.day hour:minute:second with 24-hour
        // hours. The result is stored as text in create_date.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat (
                "yyyy.MM.dd HH:mm:ss", Locale.KOREA);
        Log.d("check", "DB-2");
        Date currentTime = new Date ();
        Log.d("check", "DB-3");
        String mTime = mSimpleDateFormat.format ( currentTime );

        Log.d("check", "DB-4");
        SQLiteDatabase db2 = mHelper.getReadableDatabase();
        Log.d("check", "DB-44");

        sql = "SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = '"
                + DB_TABLE + "'";
        Log.d("check", "DB-5");

        Cursor cursor = db2.rawQuery(sql, null);
        Log.d("check", "DB-55");

        // Mirrors the star listener's table check. If the count is 0, the table is created before
        // anything else.
        if (cursor.moveToFirst()) {
            Log.d("check", "count: " + cursor.getInt(0));
            if (cursor.getInt(0) == 0) {
                db2 = mHelper.getWritableDatabase();
                sql2 = "CREATE TABLE "
                        + DB_TABLE
                        + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )";
                db2.execSQL(sql2);
            }

            cursor.close();
            db2.close();
        }
        Log.d("check", "DB-6");

        // A fresh writable handle is opened for the insert, because the handle above is closed
        // whenever the cursor had a row.
        db2 = mHelper.getWritableDatabase();
        String insertSql = "INSERT INTO " + DB_TABLE + " VALUES ( null, ?, ?, ?, ?, ? )";
        Log.d("check", "insertSQl: " + insertSql);
        // Values are bound, not concatenated. Apostrophes in the title and lyrics are still
        // changed to backticks, so "Don't" is stored as "Don`t". The tag is appended with no
        // space, so "Singer" is stored as "Singer[금영]".
        db2.execSQL(insertSql, new Object[] { String.valueOf(song_no),
                song_title.replaceAll("'", "`"), singer + "[금영]",
                gasa.replaceAll("'", "`"), mTime });
        Log.d("check", "DB-7");

        db2.close();
    }

    /**
     * Removes every favorite row whose song_no matches, whatever the singer value. If nothing
     * matches, nothing is deleted and no error is raised.
     */
    public void deleteDB(String song_no) {
        mHelper = new WordDBHelper(context);
        Log.d("check", "DB-del6");

        db2 = mHelper.getWritableDatabase();
        String deleteSQl = "DELETE FROM " + DB_TABLE + " WHERE song_no = ? ";
        Log.d("check", "deleteSQl: " + deleteSQl);
        db2.execSQL(deleteSQl, new Object[] { String.valueOf(song_no) });
        Log.d("check", "DB-del7");

        db2.close();
    }

    /**
     * Opens song.db at DB_VERSION. SQLiteOpenHelper calls onCreate when the file is first created
     * and onUpgrade when the stored version is lower than DB_VERSION.
     */
    class WordDBHelper extends SQLiteOpenHelper {
        public WordDBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String sql = "CREATE TABLE " + DB_TABLE
                    + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )";
            Log.d("check", "테이블생성문왔음.");
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.d("check", "테이블DROP문왔음.");
            // Upgrading drops the table with all its data and rebuilds it empty through onCreate.
            db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
            onCreate(db);
        }
    }

}
