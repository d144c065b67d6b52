package com.jalsavio.android.searchsong;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/** The list a MainActivity screen shows, its rows and their texts. */
final class Screen {

	static ListView list(MainActivity main) {
		return (ListView) main.findViewById(R.id.show_list_search);
	}

	static View row(MainActivity main, int position) {
		ListView list = list(main);
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
