package com.jalsavio.android.searchsong;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * List adapter that shows one row per ListItem8: a fixed image, the item's shop name, idx text and
 * address, and a button background taken from the item. Rows are recycled, with a view inflated
 * only when none is supplied. Each bind resets every field and the click listener, so a reused row
 * never shows old data. Tapping a row opens ShowMap with the item's name, idx, address and
 * coordinates.
 */
class ListAdapter9 extends BaseAdapter {
	Context context;
    int layout;
    /**
     * The list is kept by reference; getCount reads its size on each call, so outside edits show
     * once the adapter is notified.
     */
    ArrayList<ListItem8> arylst;
    LayoutInflater Inflater;
	private String song1 = "";
	private String txtAll;


	public ListAdapter9(Context c, int pLayout, ArrayList<ListItem8> pAry) {
		context = c;
		layout = pLayout;
		arylst = pAry;
		Inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return arylst.size();
	}
	public Object getItem(int position) {
		return arylst.get(position);
	}
    /**
     * Ids equal positions, so they are not stable across inserts or removals earlier in the list.
     */
    public long getItemId(int position) {
           return position;
	}

    private CheckBox chkBox1;

    private CompoundButton.OnCheckedChangeListener mStarCheckedChanceChangeListener = new CompoundButton.OnCheckedChangeListener() {
	public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
		 }
            };

	public View getView(int position, View v, ViewGroup parent) {
		// Held in a final local so the click listener below opens the item this row was bound to,
		// not a later one.
		final  int p = position;

		// Inflation happens only for a new row; reused rows keep their view tree and get every
		// value set again below.
		if (v == null) {
			v = Inflater.inflate(layout, parent, false);
		}

		ImageView img = (ImageView)v.findViewById(R.id.show_list_cell_subtitle_image);
		img.setImageResource(R.drawable.button_tj2);

		TextView txt = (TextView)v.findViewById(R.id.show_list_cell_subtitle_text);
		txt.setText(arylst.get(p).shopName);

		TextView txtsub = (TextView)v.findViewById(R.id.show_list_cell_subtitle_text_sub);
		txtsub.setText(arylst.get(p).idx);

		Log.d("check", "리스트뷰여기-1");

		TextView txtsub2 = (TextView)v.findViewById(R.id.show_list_cell_subtitle_text_sub2);
		txtsub2.setText(arylst.get(p).address);
		Log.d("check", "리스트뷰여기-2");



		Button btn = (Button) v.findViewById(R.id.show_list_cell_subtitle_button);
		// btn is a drawable resource id taken from the item, so each row can show a different
		// button background.
		btn.setBackgroundResource(arylst.get(p).btn);

		RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.show_list_cell_subtitle);
		rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try
				{
					Log.d("check", "클릭했어~");
					Intent i = new Intent(ListAdapter9.this.context, ShowMap.class);
					i.putExtra("shop", arylst.get(p).shopName);
					// The shop's idx travels under the key "phone" and the longitude under "lon";
					// ShowMap must read these exact keys.
					i.putExtra("phone", arylst.get(p).idx);
					i.putExtra("address", arylst.get(p).address);
					i.putExtra("lat", arylst.get(p).lat);
					i.putExtra("lon", arylst.get(p).lon);
					context.startActivity(i);
				}
				catch(ActivityNotFoundException e)
				{
					e.printStackTrace();
				}
				catch(Exception e)
				{
					Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
				}


			}
		});





		return v;
	}



}
