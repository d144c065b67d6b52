/*
 * Fills one list row per ListItemNews2 search result with a thumbnail, title and time, and opens
 * YoutubePlay with the row's link when the row is tapped. Ticking a row's checkbox appends a copy
 * of the item to the shared playlist ListViewSongYoutube.aryPlay, and unticking removes the first
 * entry with the same link. Tick state lives in the static checkYN array, one "YES" or "NO" per
 * position, so a redrawn row shows the same tick. That array is built on the first getView call
 * while firstYN is "Y". Its length is fixed at the list size at that moment. About one tap in
 * three shows the interstitial ad first, if it is loaded, and starts the video after a 4 second
 * delay.
 */
package com.jalsavio.android.searchsong;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

//YouTube에서 음악 검색
class ListAdapterSongSearch extends BaseAdapter {
	ArrayList<ListItemNews2> arylst;
	Context context;
	int layout;
	LayoutInflater Inflater;
	private NativeAd nativeAd;

	AdView adView2;
	
	ContentValues row;
	SQLiteDatabase db2;
	String sql="";
	String sql2="";
	/**
	 * While this is "Y", the next getView builds a fresh checkYN with every entry "NO". getView
	 * then sets it to "N", so later calls reuse the same array.
	 */
	public static String firstYN="Y";
	/**
	 * Tick state indexed by adapter position, holding "YES" or "NO". It is static, so every
	 * instance of this adapter shares it.
	 */
	public static String[] checkYN;
	public CheckBox chkBox;

    private static final String DB_NAME = "song_db.db";
    private static final String DB_TABLE = "song_listen";
    private static final int DB_VERSION = 1;

    private CheckBox chkStar;
    private CheckBox chkStar2;
    private String txtAll;
    Dialog msgDialog;
	ImageView pop_image;

	Button close_btn=null;
	
	String thumb2;
	
	Cursor cursor;
	String[] imsi;
	
	LinearLayout mainContainer;
	LinearLayout adContainer;
	
	/**
	 * Keeps the caller's list by reference; getCount, getItem and getView all read it directly, so
	 * later changes to it show on the next redraw.
	 */
	public ListAdapterSongSearch(Context c, int pLayout, ArrayList<ListItemNews2> pAry) {
		context=c;
		layout=pLayout;
		arylst=pAry;
		Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	@Override
	public int getCount() {
		return arylst.size();
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public Object getItem(int position) {
		return arylst.get(position);
	}


    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        final int p = position;
        // A new row is inflated on every call and the recycled view passed in is replaced, so all
        // views and listeners below are set up fresh for this position.
        v = Inflater.inflate(layout, parent, false);
        final ViewHolder holder = new ViewHolder();
        //좋아요 체크박스 false
        if (firstYN.equals("Y")) {
            checkYN=new String[arylst.size()];
            for(int i=0;i<arylst.size();i++){
                checkYN[i]="NO";
            }
            firstYN="N";
        }
        Log.e("check","checkYN크기:"+checkYN.length);
        //이미지아이콘
        holder.img = (ImageView) v.findViewById(R.id.list_icon);
        // Picasso fetches the thumb URL asynchronously and resizes the image to 125 by 80 pixels
        // before placing it in the icon view.
        Picasso.with(context).load(arylst.get(p).thumb)
                .resize(125, 80)
                .into(holder.img);

        holder.newsTitle = (TextView) v.findViewById(R.id.show_list_cell_subtitle_text1);
        holder.newsTitle.setText(arylst.get(p).title);

        holder.newsLink = (TextView) v.findViewById(R.id.show_list_cell_subtitle_text2);
        Log.d("check", "arylst.get(p).link: " + arylst.get(p).link);

        holder.time = (TextView) v.findViewById(R.id.subtext1);
        holder.time.setText(arylst.get(p).time);

        //삭제버튼
        Button btDelete = (Button) v.findViewById(R.id.cell_delete);

        holder.chkStar = (CheckBox) v.findViewById(R.id.btn_star);
        holder.chkStar2 = (CheckBox) v.findViewById(R.id.btn_star2);
        // checkbox
        holder.chkBox = (CheckBox) v.findViewById(R.id.btn_check);
        RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.show_list_cell_subtitle);

        // The fresh checkbox shows the row's saved tick; set before the listener, so nothing is added.
        holder.chkBox.setChecked(checkYN[p].equals("YES"));
        // Keeps checkYN and the shared playlist in step with the box: unticking clears the flag
        // and drops one matching playlist entry, and ticking sets the flag and appends a copy.
        holder.chkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("check", "isChecked: " + isChecked);

                if (buttonView.getId() == R.id.btn_check) {
                    if (!isChecked) {
                        Log.e("check", "박스isNotChecked: " + isChecked);
                        // setChecked on a box already in that state raises no further change
                        // event, so this does not re-enter the listener.
                        holder.chkBox.setChecked(false);
                        checkYN[p] = "NO";

                        Log.e("check", "aryPlay-size2:" + ListViewSongYoutube.aryPlay.size());
                        // Scans the playlist for the first entry whose link equals this row's
                        // link, and the return stops after removing it. For example, links [a, b,
                        // a] become [b, a] when row a is unticked.
                        for (int i = 0; i < ListViewSongYoutube.aryPlay.size(); i++) {
                            Log.e("check", "aryPlay-삭제:arylst.get(p).link:" + arylst.get(p).link + "  aryPlay.get(i).link:" + ListViewSongYoutube.aryPlay.get(i).link);

                            if (ListViewSongYoutube.aryPlay.get(i).link.equals
                                    (arylst.get(p).link) && !ListViewSongYoutube.aryPlay.isEmpty()) {
                                //같은 링크의 첫 항목을 재생목록에서 제거한다.
                                ListViewSongYoutube.aryPlay.remove(ListViewSongYoutube.aryPlay.get(i));
                                return;

                            }

                        }

                    } else {
                        Log.e("check", "박스isChecked: " + isChecked);
                        holder.chkBox.setChecked(true);
                        checkYN[p] = "YES";

                        Log.e("check", "aryPlay-1111");
                        // Builds a new item with the playlist's icon and button ints, and passes
                        // this row's title as both source and title. Each tick appends, even if an
                        // entry with the same link is already present.
                        ListViewSongYoutube.aryPlay.add(new ListItemNews2(ListViewSongYoutube.intLinstIcon, arylst.get(p).title, arylst.get(p).title, arylst.get(p).link, arylst.get(p).thumb, arylst.get(p).time, ListViewSongYoutube.intListButton));
                    }
                }
            }
        });


        rl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final int totalLine = 3;

                // Math.random is in [0, 1), so times 3 and truncated it gives 0, 1 or 2 with equal
                // chance. For example, 0.4 gives 1.2, which becomes 1, so there is no ad.
                int randomNum = (int) (Math.random() * totalLine);
                Log.e("check", "ListViewSongDB-randomNum: " + randomNum);
                if (randomNum == 0) {
                // The ad and the delayed launch happen only when the ad has loaded; otherwise the
                // else branch starts the video at once with the same intent.
                if (MainActivity.interstitialAdF.isAdLoaded()) {
                    MainActivity.interstitialAdF.show();
                    Toast.makeText(context, "동영상을 불러오는중입니다. 잠시기다리세요", Toast.LENGTH_LONG).show();
                    Handler mHandler = new Handler();
                    // The Handler posts to the calling thread's looper, so the video activity
                    // starts 4000 ms after the ad is shown.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("check", "4초대기..");

                            Intent it = new Intent(context, YoutubePlay.class);
                            it.putExtra("id", arylst.get(p).link);  //  VDO id값 넘기는것
                            // If YoutubePlay is already in the task, the activities above it are
                            // cleared and it receives this intent instead of a new copy being
                            // stacked.
                            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(it);
                        }
                    }, 4000); //4초 지연
                }else{

                    Intent it = new Intent(context, YoutubePlay.class);
                    it.putExtra("id", arylst.get(p).link);  //  VDO id값 넘기는것
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(it);


                }
                }else {
                    Intent it = new Intent(context, YoutubePlay.class);
                    it.putExtra("id", arylst.get(p).link);  //  VDO id값 넘기는것
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(it);

                }


            }
        });

		return v;
	}


	/**
	 * Returns the UTF-8 form encoding of paramString, with spaces becoming '+'. If the encoding
	 * throws, the stack trace is printed and null is returned.
	 */
	private String getURLEncode(String paramString)
	{
		String newStr = null;
		try
		{
			newStr = URLEncoder.encode(paramString, "utf-8");
		}
		catch (UnsupportedEncodingException localUnsupportedEncodingException)
		{
			localUnsupportedEncodingException.printStackTrace();
		}
		return newStr;
	}


	/**
	 * A new holder is made per getView call, and the listeners reach the row's views through it.
	 * getView assigns only the image, text and checkbox fields.
	 */
	class ViewHolder {
		public CheckBox chkBox;
		public CheckBox chkStar;
		public CheckBox chkStar2;
		public ImageView img;
		public LinearLayout listLinear;
		public TextView newsLink;
		public TextView newsSource;
		public TextView newsTitle;
		public RelativeLayout rl;
		public TextView time;
		public ImageView topImage;
		public LinearLayout topLinear;
		public RelativeLayout topRelative;
		public TextView topSource;
		public TextView topTitle;
	}
}
