/*
 * Drives the song search, new-songs and hits screens through MainActivity under Robolectric, with
 * the static connection flags set to "N" so each screen takes its fallback load path. The tests
 * check the rows, paging footer, toasts, failure alerts, favorites database and row popups those
 * screens produce. A screen is opened by setting MainActivity.menu_move before the activity is
 * built, and Wait.until then runs the main looper until the screen's progress dialog has closed.
 * uiThreadLoad holds the main looper still while a load runs, to show that results reach the list
 * only through the main thread.
 */
package com.jalsavio.android.searchsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TjSiteScreensTest {

	/**
	 * The connection flags and menu index are static, and tests set them to open a fallback
	 * screen, so they are put back to "Y" and 1 after every test and the next test starts from the
	 * defaults.
	 */
	@After
	public void resetFlags() {
		MainActivity.connYN_KY = "Y";
		MainActivity.connYN_KY2 = "Y";
		MainActivity.connYN_KY3 = "Y";
		MainActivity.menu_move = 1;
	}

	//앱 서버가 안 될 때: 플래그 N으로 메뉴 열기
	private static Fragment open(int menu) {
		// Must be set before the activity is built, because the menu index is what decides which
		// fragment lands in content_frame.
		MainActivity.menu_move = menu;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The fragment may not be attached when setup() returns, so the main looper is run until
		// content_frame holds one.
		Wait.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) != null);
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private static ListViewSearchSong3 openSearch() {
		// Menu 7 opens ListViewSearchSong3, and with this flag set to "N" the screen uses its
		// fallback source.
		MainActivity.connYN_KY3 = "N";
		ListViewSearchSong3 s = (ListViewSearchSong3) open(7);
		// The screen is ready only after it shows the toast saying the search target is the song
		// title; tests that search earlier would race its setup.
		Wait.until(() -> "검색 대상을 곡명(으)로 설정합니다.".equals(ShadowToast.getTextOfLatestToast()));
		return s;
	}

	private static void search(ListViewSearchSong3 s, String word) {
		((TextView) s.getView().findViewById(R.id.search_text)).setText(word);
		s.getView().findViewById(R.id.search_button).performClick();
		// Waiting for the progress dialog to close means the worker has posted back and the list
		// has been updated on the main thread.
		Wait.until(() -> !s.dialog.isShowing());
	}

	//화면에 그려진 줄 (머리글/바닥글 빼고)
	private static View row(ListView lv, int pos) {
		// ListView creates its child rows only during layout, so it is measured and laid out at a
		// fixed 480x800 first.
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 800);
		// getChildAt counts only attached children, headers included, starting from the first
		// visible one; for example, with one header and nothing scrolled, data row 0 is child 0 +
		// 1 - 0 = 1.
		return lv.getChildAt(pos + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
	}

	@Test
	public void searchFallbackListsMatchesAndLoadsMore() {
		ListViewSearchSong3 s = openSearch();
		// The fallback search screen starts with gubun set to "8".
		assertEquals("8", s.gubun);

		search(s, "사랑");
		assertEquals(15, s.aryItem.size());
		// A full page is 15 rows, and the single footer is the load-more button that stays while a
		// page came back full.
		assertEquals(1, s.lv.getFooterViewsCount());
		assertTrue(s.aryItem.get(0).song_title.contains("사랑"));

		// Load more appends the next 15 matches, so the list grows to 30 instead of being
		// replaced.
		s.btnLoadMore.performClick();
		Wait.until(() -> !s.dialog.isShowing());
		assertEquals(30, s.aryItem.size());
		assertTrue(s.aryItem.get(29).song_title.contains("사랑"));
	}

	@Test
	public void loadsChangeTheListOnlyOnTheUiThread() throws InterruptedException {
		ListViewSearchSong3 s = openSearch();
		search(s, "사랑");
		// Load more must not touch aryItem until the main looper runs; once it does, the list
		// holds 30 rows.
		uiThreadLoad(s.aryItem, s.btnLoadMore::performClick, () -> !s.dialog.isShowing());
		assertEquals(30, s.aryItem.size());
		// A new search replaces the rows, so the count drops from 30 back to 15 rather than
		// growing.
		uiThreadLoad(s.aryItem, s.getView().findViewById(R.id.search_button)::performClick, () -> !s.dialog.isShowing());
		assertEquals(15, s.aryItem.size());

		// Menu 5 with connYN_KY set to "N" opens the new-songs screen on its fallback source;
		// yymm_2 reloads it for another month.
		MainActivity.connYN_KY = "N";
		ListViewSearchSong4 s4 = (ListViewSearchSong4) open(5);
		Wait.until(() -> !s4.dialog.isShowing());
		uiThreadLoad(s4.aryItem, s4.getView().findViewById(R.id.yymm_2)::performClick, () -> !s4.dialog.isShowing());
		assertFalse(s4.aryItem.isEmpty());
	}

	@Test
	public void loadMorePastTheLastPageKeepsTheRowsAndANewSearchWithNoMatchSaysSo() {
		ListViewSearchSong3 s = openSearch();
		search(s, "약속"); // 15곡: 한 쪽이 꽉 차서 더보기가 남는다
		assertEquals(1, s.lv.getFooterViewsCount());
		// This search matches exactly one full page, so the next page is empty and the 15 rows
		// already shown must stay.
		s.btnLoadMore.performClick();
		Wait.until(() -> !s.dialog.isShowing());
		assertEquals(15, s.aryItem.size());

		search(s, "없는노래제목쀍");
		// A search with no match removes the load-more footer.
		assertEquals(0, s.lv.getFooterViewsCount());
		assertEquals(" 검색정보가 없습니다\n정확한 검색어를 입력하세요", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedLoadMoreAndMonthShowTheConnectionAlert() {
		ListViewSearchSong3 s = openSearch();
		search(s, "사랑");
		// The .invalid top-level domain never resolves, so the next request fails without any
		// network reply.
		s.url = "http://m.tjmedia.invalid/tjsong/song_search_result.asp";
		s.btnLoadMore.performClick();
		Wait.until(() -> !s.dialog.isShowing());
		assertConnectionAlert();
		// The failed page adds nothing and leaves the earlier 15 rows in place.
		assertEquals(15, s.aryItem.size());

		MainActivity.connYN_KY = "N";
		ListViewSearchSong4 s4 = (ListViewSearchSong4) open(5);
		Wait.until(() -> !s4.dialog.isShowing());
		s4.url = "http://m.tjmedia.invalid/tjsong/song_monthNew.asp";
		s4.getView().findViewById(R.id.yymm_2).performClick();
		Wait.until(() -> !s4.dialog.isShowing());
		assertConnectionAlert();
	}

	private static void assertConnectionAlert() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// ProgressDialog is a subclass of AlertDialog, so this check separates the failure alert
		// from the loading dialog.
		assertFalse(alert instanceof ProgressDialog);
		assertTrue(alert.isShowing());
	}

	/** Starts a load and lets its worker finish while the UI thread stands still: the list must not change until that thread runs. */
	private static void uiThreadLoad(List<?> items, Runnable load, BooleanSupplier done) throws InterruptedException {
		// A copy is taken, because comparing the live list with itself would always pass.
		List<?> before = new ArrayList<>(items);
		load.run();
		// The sleep sits in the update clause, so the list is checked 40 times with 50 ms between
		// checks, about 2 s in which the worker can finish but the main looper is never run.
		for (int i = 0; i < 40; i++, Thread.sleep(50)) assertEquals(before, items);
		// Only now is the main looper run, so the posted results can reach the list.
		Wait.until(done);
	}

	@Test
	public void searchWithNoMatchShowsItsMessage() {
		ListViewSearchSong3 s = openSearch();
		search(s, "없는노래제목쀍");
		assertEquals(0, s.aryItem.size());
		assertEquals(" 검색정보가 없습니다\n정확한 검색어를 입력하세요", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchAfterAFailedConnectionShowsNoFailureAlert() {
		ListViewSearchSong3 s = openSearch();
		String url = s.url;
		// The first search is pointed at an unresolvable host so that it fails and raises the
		// alert.
		s.url = "http://m.tjmedia.invalid/tjsong/song_search_result.asp";
		search(s, "사랑");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		// The alert is dismissed before the url is restored, so the second search starts with no
		// failure alert on screen.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		s.url = url;
		search(s, "사랑");
		assertEquals(15, s.aryItem.size());
		// The latest alert being the loading dialog shows that the successful search raised no new
		// failure alert after it.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
	}

	@Test
	public void newSongsFallbackListsTheMonth() {
		MainActivity.connYN_KY = "N";
		ListViewSearchSong4 s = (ListViewSearchSong4) open(5);
		Wait.until(() -> !s.dialog.isShowing());
		assertFalse(s.aryItem.isEmpty());
		assertFalse(s.aryItem.get(0).song_no.isEmpty());
		assertFalse(s.aryItem.get(0).song_title.isEmpty());
	}

	@Test
	public void hitsFallbackListsTheHits() {
		// Menu 6 with connYN_KY2 set to "N" opens the hits screen on its fallback source.
		MainActivity.connYN_KY2 = "N";
		ListViewSearchSong6 s = (ListViewSearchSong6) open(6);
		Wait.until(() -> !s.dialog.isShowing());
		assertFalse(s.aryItem.isEmpty());
		assertFalse(s.aryItem.get(0).song_title.isEmpty());
	}

	@Test
	public void tjRowStarSavesTheSongAsTJ() {
		MainActivity.connYN_KY = "N";
		ListViewSearchSong4 s = (ListViewSearchSong4) open(5);
		Wait.until(() -> !s.dialog.isShowing());

		((CheckBox) row(s.lv, 0).findViewById(R.id.btn_star)).setChecked(true);
		assertEquals("즐겨찾기에 등록됐습니다", ShadowToast.getTextOfLatestToast());
		SQLiteDatabase db = SQLiteDatabase.openDatabase(s.getActivity().getDatabasePath("song.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		// The star writes into the app's song.db, which is opened read-only here to look up the
		// row by its song number.
		Cursor c = db.rawQuery("SELECT singer FROM songmaster WHERE song_no = ?", new String[] { s.aryItem.get(0).song_no });
		assertTrue(c.moveToFirst());
		// The saved singer is the row's singer with the bracketed suffix appended.
		assertEquals(s.aryItem.get(0).singer + "[TJ]", c.getString(0));
		c.close();
		db.close();
	}

	@Test
	public void alreadySavedStarUnchecksTheTappedRow() {
		MainActivity.connYN_KY = "N";
		ListViewSearchSong4 s = (ListViewSearchSong4) open(5);
		Wait.until(() -> !s.dialog.isShowing());
		CheckBox star = (CheckBox) row(s.lv, 0).findViewById(R.id.btn_star);
		// The last attached row is starred first, so the test can show that the later refusal
		// unchecks only the tapped row.
		CheckBox other = (CheckBox) s.lv.getChildAt(s.lv.getChildCount() - 1).findViewById(R.id.btn_star);
		other.setChecked(true);
		star.setChecked(true);
		// Unchecking does not make the song count as unsaved, so checking it again hits the
		// already-saved case.
		star.setChecked(false);

		star.setChecked(true);
		assertEquals("이미 등록된 자료입니다", ShadowToast.getTextOfLatestToast());
		assertFalse(star.isChecked());
		assertTrue(other.isChecked());
	}

	@Test
	public void rowPopupErrorShowsAToastInsteadOfCrashing() {
		ListViewSearchSong3 s3 = openSearch();
		search(s3, "사랑");
		View r3 = row(s3.lv, 0);
		// The row view keeps its position while the list behind it is emptied, so the popup lookup
		// runs past the end of the list.
		s3.aryItem.clear(); //새 검색이 목록을 비우는 중
		r3.findViewById(R.id.show_list_cell_subtitle).performClick();
		// The exception is reported in a toast whose text starts with its class name, instead of
		// crashing the screen.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.lang.IndexOutOfBoundsException"));

		MainActivity.connYN_KY = "N";
		ListViewSearchSong4 s4 = (ListViewSearchSong4) open(5);
		Wait.until(() -> !s4.dialog.isShowing());
		View r4 = row(s4.lv, 0);
		s4.aryItem.clear();
		r4.findViewById(R.id.show_list_cell_subtitle).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.lang.IndexOutOfBoundsException"));
	}

	@Test
	public void hitsRowKakaoUsesItsOwnScreensLink() {
		// The static link of the new-songs screen is cleared, so the hits popup can only succeed
		// if it builds its own link.
		ListViewSearchSong4.kakaoLink = null; //신곡 화면을 연 적 없음
		MainActivity.connYN_KY2 = "N";
		ListViewSearchSong6 s = (ListViewSearchSong6) open(6);
		Wait.until(() -> !s.dialog.isShowing());
		row(s.lv, 0).findViewById(R.id.show_list_cell_subtitle).performClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		popup.findViewById(R.id.kakao).performClick();
		// Confirming the share prompt and running the looper brings the flow to the check for the
		// installed app, which finds none under Robolectric.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("카카오톡이 설치되지 않았습니다", ShadowToast.getTextOfLatestToast());
	}
}
