/*
 * Reads a string from a named private preferences file. It returns "" when the key is absent, so
 * callers can call equals on the result directly.
 */
package common;

import android.content.Context;

public class Utils2 {

	//프리퍼런스 값 읽기 (없으면 "")
	public static String getStringFromPreferences(Context context, String prefsName, String key) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
	}
}
