/*
 * Binds song rows (number, title, singer) for a ListView and wires each row's buttons to lyrics,
 * sharing, web search and a local favorites table. getView reads ListViewSongNew4.gubun to choose
 * a tag ("[금영]" when it is "5", "[TJ]" otherwise) for the row share text and for saved rows.
 * Tapping a row fills a popup dialog whose buttons copy, share or send song1, show lyrics and open
 * searches. Ad SDKs are called along the way: Math.random picks whether an interstitial is tried
 * before a video search, and getPopNativeAD with inflateAd loads a native banner into the dialog.
 * Favorites go to the songmaster table of song.db through WordDBHelper, insertDB and deleteDB, and
 * many fields (song1, gasaNew, txtAll, the ad containers, db2, cursor) are shared by every row's
 * listeners, so each holds whatever the latest bind or click wrote.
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
 * One adapter instance serves every row, so per-row data is captured in final locals such as
 * position, p, rowSong and msgDialog, while the fields below are overwritten by each bind or
 * click.
 */
class ListAdapterNew4 extends BaseAdapter {
    /**
     * Text most recently sent by a share, copy or message action; each of those handlers writes it
     * just before building its intent or clipboard entry.
     */
    private String txtAll;

    public static NativeAd nativeAd;
    public static String requestFacebook = "N";

    /**
     * Native banner view inflated by inflateAd and placed inside nativeAdLayout.
     */
    private LinearLayout adViewNatvie;
    /**
     * Latest banner requested by getPopNativeAD; onAdLoaded compares the loaded ad against this
     * field and ignores any ad that is no longer the current one.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Native banner container of the dialog most recently opened by a row tap; reassigned on each
     * tap.
     */
    private NativeAdLayout nativeAdLayout;

    /**
     * Reassigned on every getView call, so it points at the last bound row's star; the star
     * listener works through its buttonView argument instead.
     */
    private CheckBox chkStar;
    /**
     * Ad image inside the dialog most recently built by getView.
     */
    ImageView pop_image;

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
        // Ids are positions, so an id names a slot rather than a song; reordering arylst changes
        // which song a given id refers to.
        return position;
    }

    Context context;
    LayoutInflater Inflater;
    /**
     * Held by reference as passed to the constructor, so edits to that list show up once the
     * adapter is told its data changed.
     */
    ArrayList<ListItem2> arylst;
    /**
     * Row layout resource; it must contain every id looked up in getView, otherwise findViewById
     * returns null and the first setter on that view throws.
     */
    int layout;

    /**
     * Stores the arguments and fetches the LayoutInflater once, so getView can inflate rows
     * without looking the service up again.
     */
    public ListAdapterNew4(Context c, int pLayout,
                          ArrayList<ListItem2> pAry) {
        context = c;
        layout = pLayout;
        arylst = pAry;
        Inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        final int p = position;

        // Inflates only when the ListView supplies no recycled row; a recycled row still carries
        // the listeners of its previous position until each one is set again below.
        if (v == null) {
            v = Inflater.inflate(layout, parent, false);
        }
        ImageView imageview = (ImageView)v.findViewById(R.id.list_icon);
        imageview.setImageResource(R.drawable.button_kum2);
        TextView songNo = (TextView) v.findViewById(R.id.subtext1);
        songNo.setText(arylst.get(position).song_no);
        TextView song_title = (TextView) v.findViewById(R.id.show_list_cell_subtitle_text1);
        song_title.setText(arylst.get(position).song_title);
        TextView singer = (TextView) v.findViewById(R.id.show_list_cell_subtitle_text2);
        singer.setText(arylst.get(position).singer);

        chkStar = (CheckBox)v.findViewById(R.id.btn_star);

        Button list_gasa_button = (Button) v.findViewById(R.id.gasa_button);

        //금영 일때만 가사보기 활성화 시킴
        if(ListViewSongNew4.gubun.equals("5")){
            list_gasa_button.setVisibility(View.VISIBLE);
        }else{
            list_gasa_button.setVisibility(View.GONE);
        }
        Log.d("check", "팝업_6 ");
        list_gasa_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both line-break tag forms become newlines before the general tag pattern runs,
                // so the breaks survive; the pattern then drops open, close and self-closing tags
                // with optional name=value attributes, e.g. "<font color=red>A</font><br>B"
                // becomes "A\nB". The result lands in the shared gasaNew field.
                gasaNew = arylst.get(p).gasa.replaceAll("<br>", "\n");
                gasaNew = gasaNew.replaceAll("<br/>", "\n");
                gasaNew = gasaNew.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
                // The positive button has an empty handler because AlertDialog dismisses itself on
                // a button click; setCancelable(false) makes that button the only way to close the
                // dialog.
                new AlertDialog.Builder(context)
                        .setIcon(R.drawable.title_small)
                        .setTitle(arylst.get(position).song_title)
                        .setMessage(gasaNew)
                        .setPositiveButton("확인",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                })
                        .setCancelable(false)
                        .show();
            }
        });

        String singer2 = arylst.get(p).singer.replace("[금영]", "");

        singer2 = singer2.replace("[TJ]", "");

        Log.d("check", "singer2:"+singer2);
        String search = getURLEncode(singer2) + "-" + getURLEncode(arylst.get(p).song_title);

        Button youtube = (Button) v.findViewById(R.id.youtube_button);
        youtube.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tags are stripped so only the singer's name goes into the query, e.g.
                // "Artist[TJ]" becomes "Artist".
                String singer2 = arylst.get(p).singer.replace("[금영]", "");
                singer2 = singer2.replace("[TJ]", "");
                // The query is rebuilt at click time from arylst.get(p), joining encoded singer
                // and title with "-"; e.g. singer "A B" and title "C" give "A+B-C".
                String search = getURLEncode(singer2) + "-" + getURLEncode(arylst.get(p).song_title);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://www.youtube.com/results?search_query=" + search));

                // randomNum is 0 to 5: values 0 and 1 (one chance in three) try MainActivity's
                // interstitial and then V's, values 2 to 4 (one chance in two) try the Intro
                // interstitial, and 5 goes straight to the video search.
                int totalLine = 6;
                int randomNum = (int)(Math.random() * totalLine);

                Log.e("check","randomNum: "+randomNum);

                if(randomNum < 2) {
                    if (MainActivity.interstitialAdF.isAdLoaded()) {
                        MainActivity.interstitialAdF.show();
                        Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
                        // The Handler uses the click thread's Looper; startActivity runs 4000 ms
                        // after the interstitial is shown, with the toast telling the user to
                        // wait, and Intent i is captured by the Runnable.
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                context.startActivity(i);
                            }
                        }, 4000);
                    } else if (V.interstitialAdF2.isAdLoaded()) {
                        V.interstitialAdF2.show();
                        Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                context.startActivity(i);
                            }
                        }, 4000);
                    } else {
                        // Neither interstitial is loaded, so the search opens at once with no
                        // delay.
                        context.startActivity(i);
                    }
                }else if(randomNum < 5) {
                    if (Intro.interstitialAd.isLoaded()) {
                        Intro.interstitialAd.show();
                        Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                context.startActivity(i);
                            }
                        }, 4000);
                    } else {
                        // Intro interstitial not loaded: the search opens immediately.
                        context.startActivity(i);
                    }
                }else{
                    context.startActivity(i);
                }
            }
        });

        // song1 gets the tag of the current mode: "[금영]" when gubun is "5", "[TJ]" otherwise. The
        // share button sends the text of the row it was bound with (rowSong).
        if(ListViewSongNew4.gubun.equals("5")){
            song1 = arylst.get(position).song_no+" "+
                    arylst.get(position).song_title+" "+
                    arylst.get(position).singer+" [금영]";
        }else{
            song1 = arylst.get(position).song_no+" "+
                    arylst.get(position).song_title+" "+
                    arylst.get(position).singer+" [TJ]";
        }
        // 이 행의 공유 문구
        final String rowSong = song1;

        Button btn_share = (Button) v.findViewById(R.id.share_button);
        btn_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                txtAll = rowSong;

                Intent msg = new Intent(Intent.ACTION_SEND);
                msg.addCategory(Intent.CATEGORY_DEFAULT);
                msg.putExtra(Intent.EXTRA_SUBJECT, "노래방 번호공유");
                msg.putExtra(Intent.EXTRA_TEXT, txtAll);
                msg.putExtra(Intent.EXTRA_TITLE, "노래방 번호공유");
                msg.setType("text/plain");

                // createChooser always shows the app picker; subject, title and chooser label use
                // the same fixed string.
                context.startActivity(Intent.createChooser(msg, "노래방 번호공유"));
            }
        });

        if(!ListViewSongNew4.gubun.equals("2")){
            // Lyrics button text turns white in every mode except "2", including "5" where the
            // button is visible.
            list_gasa_button.setTextColor(context.getResources().getColorStateList(R.color.white));
        }

        // Requires parent to be a ListView, since the cast throws otherwise; the star starts from
        // the ListView's checked state for this position, not from the database.
        chkStar.setChecked(((ListView) parent).isItemChecked(position));
        // Only a change to checked does any work; unchecking, including the programmatic uncheck
        // below, falls through the guard, and nothing is deleted here.
        chkStar.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Check which checkbox was clicked
                if (buttonView.getId() == R.id.btn_star && isChecked) {
                    Log.d("check", "즐겨찾기체크..");

                    // A fresh helper and readable database are opened on every check; db2 and
                    // cursor are adapter fields shared with every other row's listener.
                    mHelper = new WordDBHelper(context);
                    db2 = mHelper.getReadableDatabase();

                    // Probe for the table: count is 1 when songmaster exists and 0 otherwise.
                    // WordDBHelper.onCreate builds the table only when the database file is first
                    // created, so this covers a file that exists without it.
                    sql = "SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = '" + DB_TABLE + "'";

                    cursor = db2.rawQuery(sql,null);
                    Log.d("check", "db유무-체크-1");

                    if(cursor.moveToFirst()) { // 데이터가 한개라도 있다면
                        int count = cursor.getInt(0);
                        if (count == 0) {
                            //비었을경우 새로 만듬
                            db2 = mHelper.getWritableDatabase();
                            sql2 = "CREATE TABLE " + DB_TABLE + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )";
                            db2.execSQL(sql2);
                        }
                    }

                    cursor.close();

                    //자료가 이미 있으면 INSERT 생략
                    String sql_chk = "SELECT count(*) FROM "+DB_TABLE+" WHERE song_no = ? ";
                    // A song counts as already saved only if a row has the same song_no and the
                    // tag insertDB gives it ("금영" when gubun is "5", "TJ" otherwise) in its singer.
                    sql_chk += " AND singer like ? ";

                    Log.d("check", "sql_chk: "+sql_chk);
                    // Bound arguments are song_no as text and a LIKE pattern for the current tag;
                    // e.g. song 12345 in mode "5" checks ("12345", "%금영%"), so the same number
                    // saved under the other tag does not count as a duplicate.
                    cursor = db2.rawQuery(sql_chk, new String[]{String.valueOf(arylst.get(position).song_no), ListViewSongNew4.gubun.equals("5") ? "%금영%" : "%TJ%"});

                    if(cursor.moveToFirst()) { // 데이터가 한개라도 있다면
                        Log.d("check", "DB자료있는지건수: "+cursor.getInt(0));
                        // A count of 0 means not saved yet: the lyrics get newlines for the break
                        // tags only, other tags stay, and insertDB opens its own database to add
                        // the row.
                        if(cursor.getInt(0) == 0) {
                            gasaNew = arylst.get(position).gasa.replaceAll("<br>", "\n");
                            gasaNew = gasaNew.replaceAll("<br/>", "\n");

                            insertDB(arylst.get(position).song_no, arylst.get(position).song_title
                                    , arylst.get(position).singer, gasaNew);

                            V.sToast(context, "즐겨찾기에 등록됐습니다");
                        }else{
                            //테이블하고 DB는 있지만 이미 이 아이템이 자료 있을 경우 CheckBox는 해제시킴
                            buttonView.setChecked(false);
                            V.sToast(context, "이미 등록된 자료입니다");
                        }
                    }
                    // Closes the duplicate-query cursor and the db2 handle opened at the top of
                    // this listener; insertDB closes its own handle before returning.
                    cursor.close();
                    db2.close();
                }
            }
        });

        // A new dialog is built on every bind, one per getView call, and captured by the row's
        // click listener; its content is filled only when the row is tapped.
        final Dialog msgDialog = new Dialog(context);
        msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        msgDialog.setContentView(R.layout.dialog2);

        // The dialog's ad image opens a fixed store listing; if nothing handles the market URI,
        // startActivity throws and the catch shows a toast instead.
        pop_image = (ImageView)msgDialog.findViewById(R.id.ad_image);
        pop_image.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse("market://details?id=com.jjh.android.songtrot");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setData(uri);
                    context.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(context, "이동실패 Play스토어에서 직접 업데이트 하셔야 합니다", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        });


        final RelativeLayout rl = (RelativeLayout)v.findViewById(R.id.show_list_cell_subtitle);
        rl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{
                    Log.d("check", "SNS연동하기 ");
                    // The dialog is shown before its views are filled; every later step finds
                    // views inside dialog2 and runs inside this try.
                    msgDialog.show();

                    TextView dialogTitle = (TextView)msgDialog.findViewById(R.id.dialogTitle);
                    dialogTitle.setText("노래정보");

                    Log.d("check", "팝업_1 ");
                    EditText text = (EditText)msgDialog.findViewById(R.id.editTxt);

                    // These four ad views become fields so the async ad callbacks and
                    // getGoogleBanner2 can toggle them; they have to be assigned before
                    // getPopNativeAD is called below.
                    adContainer = (LinearLayout)msgDialog.findViewById(R.id.chk_line_image);
                    mainContainer = (LinearLayout)msgDialog.findViewById(R.id.native_container);

                    Log.e("check","Value.facebook_ad_chk : "+Value.facebook_ad_chk);

                    nativeAdLayout = msgDialog.findViewById(R.id.native_banner_ad_container);
                    nativeContainer = msgDialog.findViewById(R.id.adView);
                    adView2 = msgDialog.findViewById(R.id.mainLayout2);

                    // randomNum is 0 to 4: only 0 (one chance in five) requests unit ID1, and 1 to
                    // 4 request ID2.
                    int totalLine = 5;
                    int randomNum = (int)(Math.random() * totalLine);

                    Log.e("check","ListViewSongNew4-randomNum: "+randomNum);

                    if(randomNum < 1){
                        getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID1);
                    } else{
                        getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID2);
                    }

                    TextView gasa = (TextView)msgDialog.findViewById(R.id.gasa);
                    // The dialog body shows the lyrics as stored, tags included; only the lyrics
                    // button further down strips them.
                    gasa.setText(arylst.get(position).gasa);

                    // Opening the dialog resets song1 to the full line with the [금영] tag, and
                    // song2 and song3 to title and singer, whatever the checkboxes held after the
                    // last open.
                    song1 = arylst.get(position).song_no+" "+
                            arylst.get(position).song_title+" "+
                            arylst.get(position).singer+" [금영]";

                    song2 = arylst.get(position).song_title+"\n";
                    song3 = arylst.get(position).singer;

                    chkBox1 = (CheckBox)msgDialog.findViewById(R.id.checkbox1);
                    chkBox1.setText(arylst.get(position).song_no+" "+
                            arylst.get(position).song_title+" "+
                            arylst.get(position).singer+" [금영]");

                    // Each checkbox switches its own part between the row's text and the empty
                    // string; the copy, share and message buttons send song1, so after checkbox1
                    // is unchecked they send an empty string.
                    chkBox1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Check which checkbox was clicked
                            if (buttonView.getId() == R.id.checkbox1) {
                                if (isChecked) {
                                    song1 = arylst.get(position).song_no+" "+
                                            arylst.get(position).song_title+" "+
                                            arylst.get(position).singer+" [금영]";
                                } else {
                                    song1 = "";
                                }
                            }
                        }
                    });

                    chkBox2 = (CheckBox)msgDialog.findViewById(R.id.checkbox2);
                    chkBox2.setText(arylst.get(position).song_title);
                    chkBox2.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Check which checkbox was clicked
                            if (buttonView.getId() == R.id.checkbox2) {
                                if (isChecked) {
                                    song2 = arylst.get(position).song_title+"\n";
                                } else {
                                    song2 = "";
                                }
                            }
                        }
                    });

                    chkBox3 = (CheckBox)msgDialog.findViewById(R.id.checkbox3);
                    chkBox3.setText(arylst.get(position).singer);
                    chkBox3.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Check which checkbox was clicked
                            if (buttonView.getId() == R.id.checkbox3) {
                                if (isChecked) {
                                    song3 = arylst.get(position).singer;
                                } else {
                                    song3 = "";
                                }
                            }
                        }
                    });

                    Button kakao = (Button)msgDialog.findViewById(R.id.kakao);
                    Log.d("check", "팝업_3 ");
                    kakao.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View v) {
                            // Asks for confirmation first; the negative button has an empty
                            // handler and only dismisses.
                            new AlertDialog.Builder(context)
                                    .setIcon(R.drawable.title_small)
                                    .setTitle("알림")
                                    .setMessage("이노래를 카톡친구에게 보내시겠습니까?")
                                    .setPositiveButton("확인",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    //kakao link
                                                    txtAll = song1;

                                                    final String strMessage = txtAll;
                                                    final String strURL = "http://link.kakao.com";

                                                    final String strAppId = ListViewSongNew4.strAppId;
                                                    final String strAppVer = ListViewSongNew4.strAppVer;

                                                    final String strAppName = context.getString(R.string.app_name);

                                                    // A single metadata map describes the Android
                                                    // target, with the install and execute URIs the
                                                    // receiving side is given.
                                                    ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();

                                                    final Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
                                                    metaInfoAndroid.put("os", "android");
                                                    metaInfoAndroid.put("devicetype", "phone");
                                                    metaInfoAndroid.put("installurl", "market://details?id=com.jalsavio.android.searchsong");
                                                    metaInfoAndroid.put("executeurl", "kakaoLinkTest://startActivity");

                                                    metaInfoArray.add(metaInfoAndroid);

                                                    // If the messaging app is unavailable a toast is
                                                    // shown; otherwise the link opens with context cast
                                                    // to Activity, so this adapter has to be built with
                                                    // an Activity context.
                                                    if (!ListViewSongNew4.kakaoLink.isAvailableIntent()) {
                                                        V.sToast(context, "카카오톡이 설치되지 않았습니다");
                                                    } else {
                                                        ListViewSongNew4.kakaoLink.openKakaoAppLink((Activity) context, strURL, strMessage, strAppId, strAppVer, strAppName, "UTF-8", metaInfoArray);
                                                    }
                                                }
                                            })
                                    .setNegativeButton("취소",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                }
                                            })
                                    .setCancelable(false)
                                    .show();
                        }
                    });

                    Log.d("check", "팝업_4 ");
                    Button copy = (Button) msgDialog.findViewById(R.id.copy);
                    copy.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            txtAll = song1;
                            Log.d("check", "txtAll: "+txtAll);
                            // Writes to the clipboard object held by ListViewSongNew4, then
                            // confirms with a toast.
                            ListViewSongNew4.clipboard.setText(txtAll);
                            V.sToast(context, "클립보드에 복사되었습니다");
                        }
                    });

                    Log.d("check", "팝업_5 ");
                    Button btn_share = (Button) msgDialog.findViewById(R.id.share);
                    btn_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same chooser flow as the row's share button, but it sends song1 as
                            // edited in the dialog instead of the row's bound text.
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
                    btn_record.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If V.getPackageList reports the karaoke app, it is launched in a new
                            // task; otherwise a dialog offers to open its store page, and the
                            // negative button only dismisses.
                            if(V.getPackageList(context, "com.jalsavio.android.songtraining")){
                                Toast.makeText(context, "노래방 가라오케앱을 실행합니다", Toast.LENGTH_LONG).show();

                                Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.jalsavio.android.songtraining");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }else{
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle("알림");
                                builder.setMessage("노래방 가라오케앱이 없습니다. \n설치 하시겠습니까?");
                                builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 예 일 경우 마켓으로 이동
                                        String url = "market://details?id=com.jalsavio.android.songtraining";
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        context.startActivity(i);
                                    }
                                });

                                builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                                builder.show();
                            }
                        }
                    });

                    Button button_gasa = (Button) msgDialog.findViewById(R.id.button_gasa);

                    // gasaNew is computed when the dialog opens, but it is a shared field also
                    // written by the row lyrics button and the star listener, so the lyrics button
                    // shows whatever was written last before the click.
                    gasaNew = arylst.get(position).gasa.replaceAll("<br>", "\n");
                    gasaNew = gasaNew.replaceAll("<br/>", "\n");
                    gasaNew = gasaNew.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
                    Log.d("check", "팝업_6 ");
                    button_gasa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(context)
                                    .setIcon(R.drawable.title_small)
                                    .setTitle(arylst.get(position).song_title)
                                    .setMessage(gasaNew)
                                    .setPositiveButton("확인",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                }
                                            })
                                    .setCancelable(false)
                                    .show();
                        }
                    });

                    Log.d("check", "팝업_7 ");
                    // search joins the encoded singer, tags removed, and the encoded title with
                    // "-"; search2 is the title alone. Both are captured by the site buttons
                    // below.
                    String singer2 = arylst.get(position).singer.replace("[금영]", "");

                    singer2 = singer2.replace("[TJ]", "");

                    Log.d("check", "singer2:"+singer2);
                    String search = getURLEncode(singer2) + "-" + getURLEncode(arylst.get(position).song_title);
                    String search2 = getURLEncode(arylst.get(position).song_title);

                    Button youtube = (Button) msgDialog.findViewById(R.id.youtube);
                    youtube.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("http://www.youtube.com/results?search_query=" + search));

                            // randomNum is 0 to 3: 0 and 1 (half the time) try the same two
                            // interstitials as the row's video button, with no Intro fallback; 2
                            // and 3 go straight to the search.
                            int totalLine = 4;
                            int randomNum = (int)(Math.random() * totalLine);

                            Log.e("check","randomNum: "+randomNum);

                            if(randomNum < 2) {
                                if (MainActivity.interstitialAdF.isAdLoaded()) {
                                    MainActivity.interstitialAdF.show();
                                    Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
                                    Handler mHandler = new Handler();
                                    mHandler.postDelayed(new Runnable() {
                                        public void run() {
                                            context.startActivity(i);
                                        }
                                    }, 4000);
                                } else if (V.interstitialAdF2.isAdLoaded()) {
                                    V.interstitialAdF2.show();
                                    Toast.makeText(context, "해당영상으로 이동중입니다. \n잠시만 기다리십시오...", Toast.LENGTH_LONG).show();
                                    Handler mHandler = new Handler();
                                    mHandler.postDelayed(new Runnable() {
                                        public void run() {
                                            context.startActivity(i);
                                        }
                                    }, 4000);
                                } else {
                                    context.startActivity(i);
                                }
                            }else{
                                context.startActivity(i);
                            }
                        }
                    });

                    Button melon = (Button) msgDialog.findViewById(R.id.melon);
                    melon.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Two of the site searches load inside WebViewActivity through its
                            // "url" extra; the other two hand the URL to whatever app handles
                            // ACTION_VIEW.
                            Intent webIntent = new Intent(context, WebViewActivity.class);
                            webIntent.putExtra("url", "http://m.melon.com/cds/search/mobile2/searchtotalmain_list.htm?tabMenu=song&sort=weight&w=&s=&q=" + search + "&q_h=");
                            context.startActivity(webIntent);
                        }
                    });

                    Button bugs = (Button) msgDialog.findViewById(R.id.bugs);
                    bugs.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent webIntent = new Intent(context, WebViewActivity.class);
                            webIntent.putExtra("url", "http://m.bugs.co.kr/search/track?q=" + search);
                            context.startActivity(webIntent);
                        }
                    });

                    Button daum = (Button) msgDialog.findViewById(R.id.daum);
                    daum.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // This site's query uses search2, the title only, with no singer.
                            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.music.daum.net/search/list?query=" + search2 + "&type=song"));
                            context.startActivity(web);
                        }
                    });

                    Button naver = (Button) msgDialog.findViewById(R.id.naver);
                    naver.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.music.naver.com/search/search.nhn?query=" + search + "&queryForce=false&target=track"));
                            context.startActivity(web);
                        }
                    });
                }catch (ActivityNotFoundException e){
                    // An ActivityNotFoundException during setup is only logged; any other setup
                    // exception appears as a long toast with its text. Neither catch covers
                    // exceptions thrown later inside the button listeners, which run in their own
                    // click callbacks.
                    e.printStackTrace();
                }catch (Exception e){
                    Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });

        return v;
    }

    /**
     * Banner view inside dialog2, assigned on each row tap together with the three containers
     * below.
     */
    AdView adView2;

    LinearLayout mainContainer;
    LinearLayout adContainer;
    LinearLayout nativeContainer;

    /**
     * Shows the banner and hides the other three ad views, then requests a banner with the
     * emulator and one named test device registered. On failure it hides the banner, reveals
     * nativeAdLayout, sets requestGoogle to "Y" and falls back to the native banner with unit ID1.
     * The four ad fields must already be set by a row tap.
     */
    private void getGoogleBanner2() {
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
            public void onAdFailedToLoad(int error) {
                adView2.setVisibility(View.GONE);
                mainContainer.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
                nativeAdLayout.setVisibility(View.VISIBLE);
                requestGoogle = "Y";

                //페이스북 네이티브 배너 광고 처리
                getPopNativeAD(Value.FACEBOOK_NATIVE_POP_UNIT_ID1);
            }
        });
    }

    /**
     * Creates a 300 by 100 dp express native view with a fixed unit id and starts loading it; the
     * view is kept in admobNative, and this method adds it to no layout.
     */
    private void loadAdmobNative2(){
        Log.e("check", "애드몹 팝업네이티브~~");
        AdRequest adRequest2 = new AdRequest.Builder()
                .build();

        admobNative = new NativeExpressAdView(context);

        admobNative.setAdSize(new AdSize(300, 100));

        admobNative.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        admobNative.loadAd(adRequest2);

        Log.e("check", "애드몹 팝업네이티브~~2");
    }

    /**
     * Static flag set to "Y" when the dialog's banner fails to load.
     */
    public static String requestGoogle = "N";

    NativeExpressAdView admobNative;

    //네이티브 광고의 배너 노출함수
    private void getPopNativeAD(String receiveID){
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

                // On a load error all four ad views are hidden, leaving no ad area in the dialog.
                mainContainer.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
                adView2.setVisibility(View.GONE);
                nativeAdLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.e("check", "Native ad is loaded and ready to be displayed!");
                // Race condition, load() called again before last ad was displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                mainContainer.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
                adView2.setVisibility(View.GONE);
                // Only the native banner container stays visible before the ad view is inflated
                // into it.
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

        nativeBannerAd.loadAd();
    }

    /**
     * Rebuilds the banner view for a loaded ad: it drops any earlier view binding, inflates
     * native_banner_ad_layout into nativeAdLayout, adds the ad-options view, fills title, social
     * text, sponsor label and call-to-action from the ad, and registers the title and button as
     * clickable together with the icon view.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        Log.e("check", "inflateAd 왔음!!!");
        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view.
        adViewNatvie = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // The inflated view replaces any view already in nativeAdLayout.
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adViewNatvie);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adViewNatvie.findViewById(R.id.ad_choices_container);
        // The options view goes in at index 0 after clearing, so the choices container holds only
        // this one view.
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
     * Encodes by URLEncoder form rules: spaces become '+', and non-ASCII text such as Hangul
     * becomes UTF-8 bytes written as %XX; e.g. "Good Day" gives "Good+Day". Every Java platform
     * must support UTF-8, so the catch is not expected to run; if it did, null would be returned.
     */
    private String getURLEncode(String value) {
        String encodedValue = null;
        try {
            encodedValue = URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        return encodedValue;
    }

    /**
     * song1 is the text for share, copy and message; song2 and song3 follow the title and singer
     * checkboxes. All rows share them, and they are set on bind and on each dialog open.
     */
    private String song1="",song2="",song3="",song4="";
    private CheckBox chkBox1, chkBox2, chkBox3, chkBox4;

    /**
     * Database file and schema version used by WordDBHelper; raising DB_VERSION triggers
     * onUpgrade, which drops the favorites table.
     */
    private static final String DB_NAME = "song.db";
    private static final int DB_VERSION = 1;
    private static final String DB_TABLE = "songmaster";
    WordDBHelper mHelper;
    /**
     * db2 and cursor are fields reused across listeners; insertDB declares locals with the same
     * names and leaves these untouched.
     */
    SQLiteDatabase db2;
    Cursor cursor;
    String sql = "";
    String sql2 = "";

    /**
     * Last lyrics text prepared by any handler; the dialog's lyrics button reads it at click time.
     */
    String gasaNew = "";

    /**
     * Saves one favorite: it probes for the table and creates it if missing, opens a writable
     * handle, swaps apostrophes in title and lyrics, appends the current tag to the singer and
     * inserts the row with a timestamp. It does not check for duplicates; the star listener does
     * that before calling it.
     */
    public void insertDB(String song_no, String song_title, String singer, String gasa) {
        WordDBHelper mHelper = new WordDBHelper(context);
        Log.d("check", "DB-1");

        //현재 날짜,시간 가져오기
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.KOREA);
        Log.d("check", "DB-2");
        Date currentTime = new Date();
        Log.d("check", "DB-3");
        String mTime = mSimpleDateFormat.format(currentTime);
        Log.d("check", "DB-4");

        SQLiteDatabase db2 = mHelper.getReadableDatabase();
        Log.d("check", "DB-44");
        // Same existence probe as the star listener; count(*) always returns one row, so
        // moveToFirst succeeds and the readable handle and cursor are closed inside that branch.
        sql = "SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = '" + DB_TABLE + "'";
        Log.d("check", "DB-5");
        Cursor cursor = db2.rawQuery(sql,null);
        Log.d("check", "DB-55");

        if(cursor.moveToFirst()) {
            Log.d("check", "count: "+cursor.getInt(0));
            if(cursor.getInt(0) == 0) {
                db2 = mHelper.getWritableDatabase();
                sql2 = "CREATE TABLE " + DB_TABLE + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )";
                db2.execSQL(sql2);
            }
            cursor.close();
            db2.close();
        }

        Log.d("check", "DB-6");
        // A new writable handle for the insert, opened after the probe's handle has been closed.
        db2 = mHelper.getWritableDatabase();

        //작은따옴표 처리..
        song_title = song_title.replaceAll("'","`");
        gasa = gasa.replaceAll("'","`");

            // The tag is appended without a space, e.g. "Artist" becomes "Artist[TJ]", which the
            // star listener's LIKE pattern "%TJ%" then matches.
            if(ListViewSongNew4.gubun.equals("5")){
                singer += "[금영]";
            }else{
                singer += "[TJ]";
            }

            // null for id lets AUTOINCREMENT assign it; the five placeholders map to song_no,
            // song_title, singer, gasa and create_date in table column order.
            String insertSql = "INSERT INTO " + DB_TABLE + " VALUES ( null, ?, ?, ?, ?, ? )";
            Log.d("check", "insertSQl: " + insertSql);
            db2.execSQL(insertSql, new Object[]{String.valueOf(song_no), song_title, singer, gasa, mTime});
            Log.d("check", "DB-7");
            db2.close();
    }

    /**
     * Removes every row whose song_no matches, whatever tag its singer carries, using the shared
     * mHelper and db2 fields and closing db2 afterward.
     */
    public void deleteDB(String song_no){
        mHelper = new WordDBHelper(context);
        Log.d("check", "DB-del6");
        db2 = mHelper.getWritableDatabase();
        String deleteSQl = "DELETE FROM "+DB_TABLE+" WHERE song_no = ? ";
        Log.d("check", "deleteSQl: " + deleteSQl);
        db2.execSQL(deleteSQl, new Object[]{String.valueOf(song_no)});
        Log.d("check", "DB-del7");
        db2.close();
    }

    /**
     * Opens song.db at version 1; SQLiteOpenHelper calls onCreate only when the file is first
     * created and onUpgrade when the stored version is lower than DB_VERSION.
     */
    class WordDBHelper extends SQLiteOpenHelper {

        public WordDBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        // 데이터베이스가 생성되었을 때
        public void onCreate(SQLiteDatabase db) {
            Log.d("check", "테이블생성문왔음.");
            db.execSQL("CREATE TABLE " + DB_TABLE + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )");
        }
        // 데이터베이스 업그레이드가 필요할 때
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.d("check", "테이블DROP문왔음.");
            // An upgrade discards all saved favorites: the table is dropped and rebuilt empty
            // through onCreate.
            db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
            onCreate(db);
        }
    }
}
