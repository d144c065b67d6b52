/*
 * Hosts one fragment at a time in content_frame, chosen from the options menu. Static state picks
 * the screen: menu_move says which menu, and for menus 1 to 7 a connYN flag of "N" swaps the
 * service-backed list for a screen that reads the site directly. onCreate takes two flags from the
 * launching intent and then calls showMenu. Items 11 and 12 open YouTube search and the recording
 * list, and item 13 toggles a daily alarm answered by C22_AlarmReceiver.
 */
package com.jalsavio.android.searchsong;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.facebook.ads.InterstitialAd;

import common.Utils2;

//메인: 메뉴별 화면(프래그먼트) 하나씩 보여줌
public class MainActivity extends SherlockFragmentActivity {

	//열 메뉴 번호 (처음은 1: 금영 신곡)
	public static int menu_move = 1;
	//앱 서버 접속상태 (N이면 노래방 사이트를 직접 읽는 화면으로)
	public static String connYN_KY = "Y", connYN_KY2 = "Y", connYN_KY3 = "Y", connYN_KY4 = "Y";
	/**
	 * Each onCreate replaces it with a new ad that starts loading at once.
	 */
	public static InterstitialAd interstitialAdF;

	//메뉴 (번호 1부터: 화면 1~10, 유튜브 검색 11, 녹음 목록 12)
	static final String[] MENU_TITLES = { "금영 신곡", "금영 인기곡", "금영 검색", "금영 색인", "TJ 신곡", "TJ 인기곡", "TJ 검색",
			"금영 노래방 찾기", "TJ 노래방 찾기", "즐겨찾기", "유튜브 검색", "녹음 목록" };
	/**
	 * The next item id after the 12 menu titles, whose ids run from 1 to 12.
	 */
	static final int MENU_ALARM = 13;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		//인트로에서 받은 접속상태
		String connYN = getIntent().getStringExtra("connYN");
		String connYN2 = getIntent().getStringExtra("connYN2");
		// Only KY and KY2 come from the intent. A missing extra leaves the static value as it was,
		// and that value can remain from an earlier instance in the same process.
		if (connYN != null) connYN_KY = connYN;
		if (connYN2 != null) connYN_KY2 = connYN2;

		//페이스북 전면광고
		interstitialAdF = new InterstitialAd(this, Value.FACEBOOK_FULL_UNIT_ID1);
		interstitialAdF.loadAd();

		showMenu(menu_move);
	}

	//메뉴 화면 열기
	void showMenu(int menu) {
		menu_move = menu;
		// Passed to the screen as one more than the menu, so menu 3 gives "4".
		String gubun = String.valueOf(menu + 1);
		Fragment fragment = null;
		switch (menu) {
		// Menus 1 and 5 share connYN_KY, 2 and 6 share connYN_KY2, and 3 and 7 share connYN_KY3;
		// menu 4 uses connYN_KY4.
		case 1: fragment = connYN_KY.equals("N") ? new ListViewSearchSong2(gubun) : new ListViewSongNew1(gubun); break;
		case 2: fragment = connYN_KY2.equals("N") ? new ListViewSearchSong5(gubun) : new ListViewSongNew2(gubun); break;
		case 3: fragment = connYN_KY3.equals("N") ? new ListViewSearchSong(gubun) : new ListViewSongNew3(gubun); break;
		case 4: fragment = connYN_KY4.equals("N") ? new ListViewSearchSong7(gubun) : new ListViewSongNew4(gubun); break;
		case 5: fragment = connYN_KY.equals("N") ? new ListViewSearchSong4(gubun) : new ListViewSongNew1(gubun); break;
		case 6: fragment = connYN_KY2.equals("N") ? new ListViewSearchSong6(gubun) : new ListViewSongNew2(gubun); break;
		case 7: fragment = connYN_KY3.equals("N") ? new ListViewSearchSong3(gubun) : new ListViewSongNew3(gubun); break;
		case 8: fragment = new ListViewSearchSong8(gubun); break;
		case 9: fragment = new ListViewSearchSong9(gubun); break;
		case 10: fragment = new ListViewSongDB(gubun); break;
		}
		// Ids outside 1 to 10 match no case, so fragment stays null and nothing is replaced.
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for (int i = 0; i < MENU_TITLES.length; i++) {
			menu.add(0, i + 1, i + 1, MENU_TITLES[i]);
		}
		// An unset preference reads as "", so the item starts unchecked.
		menu.add(0, MENU_ALARM, MENU_ALARM, "매일 신곡 알림").setCheckable(true)
				.setChecked(Utils2.getStringFromPreferences(this, "pref", "alarmyn").equals("Y"));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == MENU_ALARM) {
			// The new state is the opposite of the stored preference, not of the item's current
			// check mark.
			boolean on = !Utils2.getStringFromPreferences(this, "pref", "alarmyn").equals("Y");
			setAlarm(on);
			item.setChecked(on);
		} else if (id == 11) {
			searchYoutube();
		} else if (id == 12) {
			startActivity(new Intent(this, RecordFileList.class));
		} else {
			showMenu(id);
		}
		return true;
	}

	//유튜브 검색: 검색어를 물어 동영상 목록으로 (그 화면은 searchTxt를 주소에 그대로 넣으므로 인코딩해서 보냄)
	void searchYoutube() {
		final EditText edit = new EditText(this);
		new AlertDialog.Builder(this).setTitle("유튜브 검색").setView(edit)
				.setPositiveButton("검색", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String word = edit.getText().toString().trim();
						if (word.length() == 0) {
							Toast.makeText(MainActivity.this, "검색어를 입력하세요", Toast.LENGTH_SHORT).show();
							return;
						}
						Intent intent = new Intent(MainActivity.this, ListViewSongYoutube.class);
						intent.putExtra("searchTxt", Uri.encode(word));
						intent.putExtra("songTitle", word);
						startActivity(intent);
					}
				}).setNegativeButton("취소", null).show();
	}

	//매일 신곡 알림 켜기/끄기
	void setAlarm(boolean on) {
		// Saved before the alarm changes, so the menu check and the receiver both see the new
		// state.
		getSharedPreferences("pref", MODE_PRIVATE).edit().putString("alarmyn", on ? "Y" : "N").commit();
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Built with the same component and request code 0 every time, so cancel matches the alarm
		// that was set earlier.
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, new Intent(this, C22_AlarmReceiver.class), 0);
		if (on) {
			// First fires one day from now, then again every day.
			am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
					AlarmManager.INTERVAL_DAY, pi);
			Toast.makeText(this, "매일 신곡 알림을 켰습니다", Toast.LENGTH_SHORT).show();
		} else {
			am.cancel(pi);
			Toast.makeText(this, "매일 신곡 알림을 껐습니다", Toast.LENGTH_SHORT).show();
		}
	}

	//뒤로가기: 현재 화면의 종료확인으로
	@Override
	public void onBackPressed() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
		try {
			// Calls the fragment's public no-argument onBackPressed by reflection. If there is no
			// fragment, no such method, or the method throws, the activity's default back handling
			// runs instead.
			fragment.getClass().getMethod("onBackPressed").invoke(fragment);
		} catch (Exception e) {
			super.onBackPressed();
		}
	}
}
