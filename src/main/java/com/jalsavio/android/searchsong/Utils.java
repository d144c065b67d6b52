/*
 * Stores lists of one-field maps in the "list" preferences file, as a JSON array of strings with
 * one preference per key. writeList keeps only each map's value under key, and readList rebuilds
 * maps with that same key, so the key names both the preference and the field.
 */
package com.jalsavio.android.searchsong;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//검색어 목록 저장 (자동완성용)
public class Utils {

	private static final String PREFS = "list";

	//목록 읽기 (저장된 것이 없으면 null)
	public static List<HashMap<String, String>> readList(Context context, String key) {
		String saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
		if (saved == null) return null;
		// With ["a","b"] stored under "favorite", this returns [{favorite=a}, {favorite=b}].
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		try {
			JSONArray array = new JSONArray(saved);
			for (int i = 0; i < array.length(); i++) {
				HashMap<String, String> item = new HashMap<String, String>();
				item.put(key, array.getString(i));
				list.add(item);
			}
		} catch (JSONException e) {
			// Malformed stored text reads the same as nothing stored.
			return null;
		}
		return list;
	}

	//목록 저장
	public static void writeList(Context context, List<HashMap<String, String>> list, String key) {
		JSONArray array = new JSONArray();
		for (HashMap<String, String> item : list) {
			array.put(item.get(key));
		}
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, array.toString()).commit();
	}

	//목록에 이미 있는 값인지
	public static boolean checkDuplicate(Context context, List<HashMap<String, String>> list, String key, String value) {
		for (HashMap<String, String> item : list) {
			// value must not be null; the match is exact and case-sensitive.
			if (value.equals(item.get(key))) return true;
		}
		return false;
	}
}
