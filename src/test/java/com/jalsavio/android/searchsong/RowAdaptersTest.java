/*
 * Drives rows of several list screens, built through MainActivity or ListViewSongYoutube under
 * Robolectric. It presses a row's title, Kakao, checkbox and star views and checks the started
 * intent, the checked state, the rows left in song.db or the banner inside the popup.
 * MainActivity.menu_move picks the screen the activity builds. Some tests turn connYN_KY or
 * connYN_KY3 to "N", so serviceBack sets both back to "Y" after every test. firstSong, banner and
 * favourites are the shared helpers.
 */
package com.jalsavio.android.searchsong;

import static com.jalsavio.android.searchsong.Screen.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What a list row's buttons, star and song popup do, across the screens' row adapters. */
@RunWith(RobolectricTestRunner.class)
public class RowAdaptersTest {

	@After
	public void serviceBack() {
		// Runs after every test, failed ones included, so a flag one test switched off does not
		// carry into the next through these static fields.
		MainActivity.connYN_KY = MainActivity.connYN_KY3 = "Y";
	}

	/** The row of the list's first song (after any header), once the list has songs. */
	static View firstSong(ListView lv) {
		// Counts only rows beyond headers and footers: a list holding just one load-more footer
		// has count 1, and 1 > 0 + 1 is false, so it is not yet taken as loaded.
		Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount());
		// With no header this builds position 0, and no convertView is passed, so the view comes
		// straight from the adapter's data.
		return lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
	}

	static ViewGroup banner() {
		// Reads the most recently shown dialog, so it must be called right after the popup opens;
		// the container's child count is the number of banner views added.
		return (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.native_banner_ad_container);
	}

	@Test
	public void kakaoLinkNamesThisAppAndItsInstallAddress() {
		MainActivity.connYN_KY = "N";
		for (int menu : new int[] { 1, 2 }) { // 금영 site (ListAdapter3), hit chart (ListAdapterNew2)
			MainActivity.menu_move = menu;
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			ComponentName kakao = new ComponentName("com.kakao.talk", "com.kakao.talk.Link");
			IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
			filter.addDataScheme("kakaolink");
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			// Registering an activity that accepts kakaolink VIEW intents lets the send start it;
			// without it the same click ends in the not-installed toast checked in SongChartsTest.
			shadowOf(main.getPackageManager()).addActivityIfNotPresent(kakao);
			shadowOf(main.getPackageManager()).addIntentFilterForActivity(kakao, filter);

			SongChartsTest.popup(firstSong(list(main))).findViewById(R.id.kakao).performClick();
			SongChartsTest.confirm();
			Uri link = shadowOf(main).getNextStartedActivity().getData();
			assertEquals(main.getString(R.string.app_name), link.getQueryParameter("appname"));
			// The closing quote after the package id requires the id to end a quoted value inside
			// metainfo, so a longer id would not match.
			assertTrue(link.getQueryParameter("metainfo").contains("details?id=com.jalsavio.android.searchsong\""));
		}
	}

	@Test
	public void tickedVideoIsStillTickedWhenItsRowIsShownAgain() {
		Intent search = new Intent(RuntimeEnvironment.getApplication(), ListViewSongYoutube.class)
				.putExtra("searchTxt", Uri.encode("사랑")).putExtra("songTitle", "사랑");
		ListView lv = Robolectric.buildActivity(ListViewSongYoutube.class, search).setup().get().findViewById(R.id.show_list_search);
		((CheckBox) firstSong(lv).findViewById(R.id.btn_check)).performClick();
		// A fresh view of position 0 without convertView can only show the tick if the adapter
		// kept it in its data, and aryPlay must hold exactly the one ticked video.
		assertTrue(((CheckBox) lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_check)).isChecked());
		assertEquals(1, ListViewSongYoutube.aryPlay.size());
	}

	@Test
	public void tappedRowsPopupGetsTheBanner() {
		MainActivity.connYN_KY3 = "N";
		MainActivity.menu_move = 7; // TJ site search (ListAdapter5)
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Wait.until(() -> "검색 대상을 곡명(으)로 설정합니다.".equals(ShadowToast.getTextOfLatestToast()));
		((TextView) main.findViewById(R.id.search_text)).setText("사랑");
		main.findViewById(R.id.search_button).performClick();
		ListView lv = list(main);
		View first = firstSong(lv);
		// A second row is built before the first row's title is tapped, and that tap must still
		// add exactly one banner view to the popup.
		lv.getAdapter().getView(lv.getHeaderViewsCount() + 1, null, lv);
		first.findViewById(R.id.show_list_cell_subtitle).performClick();
		assertEquals(1, banner().getChildCount());
	}

	/** The favourites screen (ListAdapter4) with these songs saved as the star saves them: number, title, singer with its tag. */
	static View favourites(String... songs) {
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("song.db", 0, null);
		// Same table and columns the star writes; setVersion(1) stores SQLite user_version 1, the
		// same marker star() in ShopsAndFavouritesTest checks before creating the table.
		db.execSQL("CREATE TABLE songmaster ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )");
		// Songs come in triples of number, title and singer, so a count that is not a multiple of
		// 3 runs past the array.
		for (int i = 0; i < songs.length; i += 3) {
			db.execSQL("INSERT INTO songmaster VALUES ( null, ?, ?, ?, '', '20240101' )", new Object[] { songs[i], songs[i + 1], songs[i + 2] });
		}
		db.setVersion(1);
		db.close();
		MainActivity.menu_move = 10;
		return firstSong(list(Robolectric.buildActivity(MainActivity.class).setup().get()));
	}

	@Test
	public void unstarringAFavouriteKeepsTheOtherBrandsSongOfTheSameNumber() {
		((CheckBox) favourites("300", "가나다", "홍길동[금영]", "300", "나비", "김철수[TJ]").findViewById(R.id.btn_star)).performClick();
		SongChartsTest.confirm();
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("song.db", 0, null);
		Cursor left = db.rawQuery("SELECT singer FROM songmaster", null);
		assertEquals(1, left.getCount());
		left.moveToFirst();
		assertEquals("김철수[TJ]", left.getString(0));
		left.close();
		db.close();
	}

	@Test
	public void favouritePopupOpenedTwiceShowsOneBanner() {
		View row = favourites("300", "가나다", "홍길동[금영]");
		row.findViewById(R.id.show_list_cell_subtitle).performClick();
		row.findViewById(R.id.show_list_cell_subtitle).performClick();
		// Two taps on the same row open the popup twice; the latest popup's banner container must
		// hold one view, not one per tap.
		assertEquals(1, banner().getChildCount());
	}
}
