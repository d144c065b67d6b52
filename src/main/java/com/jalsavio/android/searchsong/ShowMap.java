/*
 * Fills four text views from intent extras (shop name, phone, address, latitude and longitude).
 * Its button hands the position to any app that handles geo URIs, and shows a toast when no app
 * does.
 */
package com.jalsavio.android.searchsong;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

//노래방 정보 (업소명, 전화, 주소, 위치)를 보여주고 지도 앱으로 위치를 넘김
public class ShowMap extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_map);

		// Missing extras show as the text "null", so with no lat and no lon the position reads
		// "null, null".
		final String shop = getIntent().getStringExtra("shop");
		final String lat = getIntent().getStringExtra("lat");
		final String lon = getIntent().getStringExtra("lon");
		((TextView) findViewById(R.id.map_shop)).setText(shop);
		((TextView) findViewById(R.id.map_phone)).setText(getIntent().getStringExtra("phone"));
		((TextView) findViewById(R.id.map_address)).setText(getIntent().getStringExtra("address"));
		((TextView) findViewById(R.id.map_position)).setText(lat + ", " + lon);

		//지도 앱 열기
		findViewById(R.id.map_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// With lat "37.5", lon "127.0" and shop "Star Room", this gives
					// geo:37.5,127.0?q=37.5,127.0(Star%20Room). Encoding the name keeps spaces and
					// parentheses from breaking the query label.
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("geo:" + lat + "," + lon + "?q=" + lat + "," + lon + "(" + Uri.encode(shop) + ")")));
				} catch (ActivityNotFoundException e) {
					Toast.makeText(ShowMap.this, "지도 앱이 없습니다", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
