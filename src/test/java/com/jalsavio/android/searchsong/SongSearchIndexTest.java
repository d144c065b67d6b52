/*
 * Drives the song search screens (menus 3 and 7) and the index screen (menu 4) through
 * MainActivity. It checks page sizes, load more, that new rows reach the list only on the main
 * thread, empty and unmatched words, service failure, past search words, starring, sharing and the
 * popup's Kakao action. open resets menu_move, the connYN_KY3 and connYN_KY4 flags and C.FAVORITES
 * before building a screen. serviceBack deletes FAIL and resets the flags after each test. search
 * and loaded treat a load as finished once the latest dialog exists and is closed.
 */
package com.jalsavio.android.searchsong;

import static com.jalsavio.android.searchsong.Screen.list;
import static com.jalsavio.android.searchsong.Screen.row;
import static com.jalsavio.android.searchsong.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/** Song search of both brands (ListViewSongNew3) and the KY index (ListViewSongNew4), read from the app's service. */
@RunWith(RobolectricTestRunner.class)
public class SongSearchIndexTest {

	/** While it exists, the stand-in's service answers HTTP 500. */
	static final File FAIL = new File(System.getProperty("sites.dir"), "fail");

	@After
	public void serviceBack() {
		FAIL.delete();
		MainActivity.connYN_KY3 = MainActivity.connYN_KY4 = "Y";
	}

	static MainActivity open(int menu) {
		MainActivity.menu_move = menu;
		MainActivity.connYN_KY3 = MainActivity.connYN_KY4 = "Y";
		// C.FAVORITES gets a new empty list so nothing an earlier test left in that static field
		// carries over.
		C.FAVORITES = new ArrayList<HashMap<String, String>>();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Types the word and presses the search button, then waits for the list. */
	static void search(MainActivity main, String word, int button) {
		((TextView) main.findViewById(R.id.search_text)).setText(word);
		main.findViewById(button).performClick();
		loaded();
	}

	static void loaded() {
		// A load counts as done only once some dialog has appeared and the latest one is no longer
		// showing.
		Wait.until(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
	}

	static int rows(MainActivity main) {
		// Rows without footers: 21 adapter entries with one load-more footer give 20.
		return list(main).getAdapter().getCount() - list(main).getFooterViewsCount();
	}

	static View footer(MainActivity main) {
		// The last adapter position, which is the load-more footer while one is shown.
		return list(main).getAdapter().getView(list(main).getAdapter().getCount() - 1, null, list(main));
	}

	@Test
	public void kySearchByTitleAndBySingerWithLoadMore() {
		MainActivity main = open(3);
		TextView field = (TextView) main.findViewById(R.id.search_text);
		field.setText("사랑");
		// The keyboard's search action must run the same search as the button.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		loaded();
		assertEquals(20, rows(main));
		for (int i = 0; i < 20; i++) assertTrue(text(row(main, i), R.id.show_list_cell_subtitle_text1).contains("사랑"));
		// A full first page also raises the toast that suggests a singer search.
		assertEquals("검색건수가 많습니다. 가수명 검색을 추천합니다", ShadowToast.getTextOfLatestToast());

		footer(main).performClick();
		assertEquals(20, rows(main)); // the page is fetched off the main thread
		loaded();
		// The second page adds 14 rows, 34 in all, and the footer is gone after it.
		assertEquals(34, rows(main));
		assertEquals(0, list(main).getFooterViewsCount());

		// select_2 searches by singer: all 20 rows carry singer 한별, and the footer stays for a
		// further page.
		search(main, "한별", R.id.select_2);
		assertEquals(20, rows(main));
		for (int i = 0; i < 20; i++) assertEquals("한별", text(row(main, i), R.id.show_list_cell_subtitle_text2));
		assertEquals(1, list(main).getFooterViewsCount());
	}

	@Test
	public void tjSearchListsFifteenAPage() {
		MainActivity main = open(7);
		search(main, "사랑", R.id.search_button);
		// This screen pages by 15 rows instead of 20 and hides gasa_button.
		assertEquals(15, rows(main));
		assertTrue(text(row(main, 14), R.id.show_list_cell_subtitle_text1).contains("사랑"));
		assertEquals(View.GONE, row(main, 0).findViewById(R.id.gasa_button).getVisibility());
		footer(main).performClick();
		loaded();
		assertEquals(30, rows(main));
	}

	@Test
	public void aSecondSearchChangesTheRowsOnlyOnTheMainThread() throws Exception {
		MainActivity main = open(3);
		search(main, "사랑", R.id.search_button);
		Object first = list(main).getAdapter().getItem(0);
		((TextView) main.findViewById(R.id.search_text)).setText("한별");
		main.findViewById(R.id.select_2).performClick();
		Wait.posted();
		// After the posted work item 0 is still the same object, so the singer search's rows have
		// not yet reached the adapter.
		assertSame(first, list(main).getAdapter().getItem(0));
		loaded();
	}

	@Test
	public void emptyWordShowsItsToastAndRunsNoSearch() {
		MainActivity main = open(3);
		main.findViewById(R.id.search_button).performClick();
		assertEquals("검색글자는 1글자이상이어야 합니다", ShadowToast.getTextOfLatestToast());
		// An empty word stops before any dialog or adapter is created.
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(list(main).getAdapter());
	}

	@Test
	public void wordWithNoMatchShowsNoResultMessage() {
		MainActivity main = open(3);
		search(main, "없는노래제목", R.id.search_button);
		assertEquals(0, rows(main));
		// No rows, and the no-result toast, whose text starts with a space and holds a line break.
		assertEquals(" 검색정보가 없습니다\n정확한 검색어를 입력하세요", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailingSearchSendsTheUserBackToMainWithTheFlagOff() throws Exception {
		MainActivity main = open(7);
		// FAIL is created after the screen has opened, so only the search request fails.
		FAIL.createNewFile();
		((TextView) main.findViewById(R.id.search_text)).setText("사랑");
		main.findViewById(R.id.search_button).performClick();
		Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent back = shadowOf(main).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertEquals(7, MainActivity.menu_move);
		assertEquals("N", MainActivity.connYN_KY3);
	}

	@Test
	public void pastWordsOfferASearchedWordAndPickingItFillsTheField() {
		MainActivity main = open(3);
		search(main, "한별", R.id.search_button);
		// After one search, the first entry of the stored "favorite" list is that word.
		assertEquals("한별", Utils.readList(main, "favorite").get(0).get("favorite"));

		CustomAutoCompleteTextView field = (CustomAutoCompleteTextView) main.findViewById(R.id.search_text);
		field.setText("");
		long t = SystemClock.uptimeMillis();
		// A touch on the emptied field opens the suggestion popup; picking item 0 puts the saved
		// word back into the field.
		field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(field.isPopupShowing());
		ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
		assertEquals("한별", field.getText().toString());
	}

	@Test
	public void kyIndexListsSongsUnderAConsonantAndALetter() {
		MainActivity main = open(4);
		Wait.until(() -> list(main).getAdapter() != null);
		// The index loads once on open: a single dialog shown, and already closed.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(20, rows(main));
		for (int i = 0; i < 20; i++) {
			int c = text(row(main, i), R.id.show_list_cell_subtitle_text1).charAt(0);
			// Hangul syllables start at U+AC00 and each initial consonant spans 588 code points,
			// so the quotient is the initial's index: 가 gives 0 and 까, 588 past it, gives 1.
			assertTrue((c - 0xAC00) / 588 <= 1); // ㄱ, ㄲ
		}

		// View id 16 is used as the A button, as the assertion below checks with a single song
		// starting with A.
		main.findViewById(16).performClick(); // A..Z follow ㄱ..ㅎ and 기타
		loaded();
		assertEquals(1, rows(main));
		assertTrue(text(row(main, 0), R.id.show_list_cell_subtitle_text1).toUpperCase().startsWith("A"));
	}

	@Test
	public void indexLoadsChangeTheRowsOnlyOnTheMainThread() throws Exception {
		MainActivity main = open(4);
		Wait.until(() -> list(main).getAdapter() != null);
		footer(main).performClick();
		assertEquals(20, rows(main)); // the page is fetched off the main thread
		loaded();
		assertTrue(rows(main) > 20);
		// Load more on the index brings more than 20 rows and drops the footer.
		assertEquals(0, list(main).getFooterViewsCount());

		Object first = list(main).getAdapter().getItem(0);
		main.findViewById(16).performClick();
		Wait.posted();
		// After the posted work the old item 0 is still in place, so the letter's rows arrive only
		// in a later step.
		assertSame(first, list(main).getAdapter().getItem(0));
		loaded();
	}

	@Test
	public void aFailedLoadMoreAddsNothingAndAFailedIndexSearchDropsTheOldRows() throws Exception {
		MainActivity main = open(4);
		Wait.until(() -> list(main).getAdapter() != null);
		// With FAIL present, load more keeps the 20 rows and turns connYN_KY4 to "N"; the index
		// search after it ends with no rows at all.
		FAIL.createNewFile();
		footer(main).performClick();
		loaded();
		assertEquals(20, rows(main));
		assertEquals("N", MainActivity.connYN_KY4);
		main.findViewById(16).performClick();
		loaded();
		assertEquals(0, rows(main));
	}

	@Test
	public void starredTjSongIsKeptApartFromTheSameKyNumber() {
		MainActivity main = open(7);
		search(main, "사랑", R.id.search_button);
		String no = text(row(main, 0), R.id.subtext1);
		SQLiteDatabase db = main.openOrCreateDatabase("song.db", 0, null);
		db.execSQL("CREATE TABLE songmaster ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT )");
		// Pre-saves a [금영] row with the first TJ song's number, so the first star on the TJ row
		// must still save; the third click tries to save again and is refused, leaving the box
		// unticked.
		db.execSQL("INSERT INTO songmaster VALUES ( null, ?, 'x', 'y[금영]', '', '' )", new Object[] { no });
		db.setVersion(1);
		db.close();

		CheckBox star = (CheckBox) row(main, 0).findViewById(R.id.btn_star);
		star.performClick();
		assertEquals("즐겨찾기에 등록됐습니다", ShadowToast.getTextOfLatestToast());
		star.performClick();
		star.performClick();
		assertEquals("이미 등록된 자료입니다", ShadowToast.getTextOfLatestToast());
		assertFalse(star.isChecked());
	}

	@Test
	public void indexRowSharesAndStarsItsOwnSong() {
		MainActivity main = open(4);
		Wait.until(() -> list(main).getAdapter() != null);
		View first = row(main, 0);
		// Row 1 is built after row 0, and row 0's share and star must still act on row 0's song.
		row(main, 1);
		first.findViewById(R.id.share_button).performClick();
		Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(text(first, R.id.subtext1) + " "));

		CheckBox star = (CheckBox) first.findViewById(R.id.btn_star);
		star.performClick();
		star.performClick();
		star.performClick();
		assertEquals("이미 등록된 자료입니다", ShadowToast.getTextOfLatestToast());
		assertFalse(star.isChecked());
	}

	@Test
	public void indexPopupKakaoUsesTheIndexScreensLink() {
		MainActivity main = open(4);
		Wait.until(() -> list(main).getAdapter() != null);
		row(main, 0).findViewById(R.id.show_list_cell_subtitle).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.kakao).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// No Kakao handler is registered here, so the confirmed send ends in the not-installed
		// toast.
		assertEquals("카카오톡이 설치되지 않았습니다", ShadowToast.getTextOfLatestToast());
	}
}
