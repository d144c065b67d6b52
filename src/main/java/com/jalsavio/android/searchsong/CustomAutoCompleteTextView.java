/*
 * Autocomplete field whose suggestions are maps. Choosing one fills the text with the map's
 * "favorite" value rather than the map's own toString.
 */
package com.jalsavio.android.searchsong;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import java.util.Map;

//지난 검색어 자동완성: 고른 검색어를 글자로 넣음
public class CustomAutoCompleteTextView extends AutoCompleteTextView {

	public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected CharSequence convertSelectionToString(Object selectedItem) {
		// Each item must be a Map; one without a "favorite" key throws here on toString.
		return ((Map<?, ?>) selectedItem).get("favorite").toString();
	}
}
