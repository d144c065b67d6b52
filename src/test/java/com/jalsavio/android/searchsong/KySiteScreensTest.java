/*
 * Opens MainActivity on menus 1 to 4 with their connection flags at "N", so the screens that read
 * the site directly appear. It checks each list against the songs.tsv catalogue in the directory
 * named by the sites.dir property. open and search build the activity and then wait in settle
 * until the last loading dialog closes; rows reads the shown song numbers back from the adapter.
 * The flags and menu_move are static on MainActivity, so each test sets them before building and
 * reset restores the defaults afterwards.
 */
package com.jalsavio.android.searchsong;

import static com.jalsavio.android.searchsong.Screen.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListAdapter;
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

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/** 금영 site screens (the fallbacks of menus 1-4 when the app's service fails), checked against the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class KySiteScreensTest {

	@After
	public void reset() {
		MainActivity.connYN_KY = MainActivity.connYN_KY2 = MainActivity.connYN_KY3 = MainActivity.connYN_KY4 = "Y";
		MainActivity.menu_move = 1;
	}

	@Test
	public void titleSearchListsTheMatchesWithTheirTotalAndLoadsEveryPage() {
		MainActivity main = search("의");
		ListView lv = list(main);
		ListViewSearchSong screen = (ListViewSearchSong) screen(main);
		List<String> want = numbers(s -> s[2].replace(" ", "").contains("의"));
		assertTrue(want.size() > 60 && want.size() <= 80); // 4 pages: the last one was out of reach
		// The total counts every match, not just the first page shown.
		assertEquals("  ■ 검색건수: " + want.size() + "건", screen.txtTotal.getText().toString());
		// The first page holds the first 20 matches in number order.
		assertEquals(want.subList(0, 20), rows(lv));

		// Each tap adds a page, and the loop stops once the footer is removed. Five taps are more
		// than the three extra pages needed.
		for (int i = 0; i < 5 && lv.getFooterViewsCount() > 0; i++) {
			screen.btnLoadMore.performClick();
			settle();
		}
		assertEquals(want, rows(lv));
	}

	@Test
	public void searchWithNoMatchShowsTheNoResultToast() {
		search("없는노래제목");
		assertEquals(" 검색정보가 없습니다\n정확한 검색어를 입력해주세요", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newSongsListAMonthAndAMonthButtonSwitchesToThatMonth() {
		MainActivity.connYN_KY = "N";
		MainActivity main = open(1);
		ListView lv = list(main);
		// The list opens on the month of the first month button.
		assertMonth(lv, (Button) main.findViewById(R.id.yymm_1));

		Button before = (Button) main.findViewById(R.id.yymm_2);
		// Tapping the second month button reloads the list for that month.
		before.performClick();
		settle();
		assertMonth(lv, before);
	}

	@Test
	public void hitsListTheSongsByPlayCount() {
		MainActivity.connYN_KY2 = "N";
		MainActivity main = open(2);
		// Expected: sorted by column 5 (plays) in descending order, the first 50 taken, as
		// first-column numbers. The stable sort keeps file order among ties.
		List<String> want = songs(s -> true).stream().sorted(Comparator.comparingInt((String[] s) -> -Integer.parseInt(s[5])))
				.limit(50).map(s -> s[0]).collect(Collectors.toList());
		assertEquals(want, rows(list(main)));
	}

	@Test
	public void indexButtonListsTheSongsUnderItsLetter() {
		MainActivity.connYN_KY4 = "N";
		MainActivity main = open(4);
		ListView lv = list(main);
		indexButton(main, "ㅎ").performClick();
		settle();
		// Expected: every song whose title starts with a syllable under ㅎ, as computed by initial.
		List<String> want = numbers(s -> initial(s[2]) == 'ㅎ');
		// Checking size plus containment tests the set of songs, not their order.
		assertEquals(want.size(), rows(lv).size());
		assertTrue(want.containsAll(rows(lv)));
	}

	@Test
	public void indexScreenOpensWithOneLoadAndLeavesNoLoadingDialog() {
		MainActivity.connYN_KY4 = "N";
		open(4);
		// Collects every ProgressDialog shown while opening, including ones already closed.
		List<Dialog> loading = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog)
				.collect(Collectors.toList());
		// Exactly one load ran, and its dialog has closed.
		assertEquals(1, loading.size());
		assertFalse(loading.get(0).isShowing());
	}

	@Test
	public void lyricsButtonShowsTheSongsLyricsFromTheLyricsPage() {
		MainActivity.connYN_KY2 = "N";
		assertEquals(LYRICS, lyrics(list(open(2)), HIT));
	}

	@Test
	public void lyricsDialogsTurnDoubleEscapedReferencesBack() {
		MainActivity.connYN_KY = MainActivity.connYN_KY4 = "N";
		MainActivity index = open(4);
		indexButton(index, "ㅎ").performClick();
		settle();
		assertEquals(LYRICS, lyrics(list(index), HIT));

		// Menu 1 is also the site screen here, since connYN_KY is "N".
		ListView news = list(open(1));
		((ListItem2) news.getAdapter().getItem(0)).song_no = HIT; // this month's first row, pointed at that song
		// Both screens must undo the doubled escape in the same way.
		assertEquals(LYRICS, lyrics(news, HIT));
	}

	@Test
	public void starTappedTwiceIsUncheckedOnTheTappedRow() {
		MainActivity.connYN_KY4 = "N";
		// Runs the same check on the search screen and the index screen; search sets its own flag.
		for (Supplier<MainActivity> screen : List.<Supplier<MainActivity>>of(() -> search("의"), () -> open(4))) {
			ListView lv = list(screen.get());
			// Takes the first data row, past any header views.
			CheckBox star = (CheckBox) lv.getChildAt(lv.getHeaderViewsCount()).findViewById(R.id.btn_star);
			star.setChecked(true);
			assertEquals("즐겨찾기에 등록됐습니다", ShadowToast.getTextOfLatestToast());
			// Unchecking and then checking again tries to add the same song a second time.
			star.setChecked(false);
			star.setChecked(true);
			assertEquals("이미 등록된 자료입니다", ShadowToast.getTextOfLatestToast());
			// A refused duplicate leaves the star unchecked on that row.
			assertFalse(star.isChecked());
		}
	}

	@Test
	public void kakaoSendUsesItsOwnScreensLink() {
		ListViewSearchSong2.kakaoLink = null; // another screen's link, unset while only these screens ran
		MainActivity.connYN_KY2 = MainActivity.connYN_KY4 = "N";
		// Menus 2 and 4, each opened fresh with its toasts cleared.
		for (int menu : new int[] { 2, 4 }) {
			ShadowToast.reset();
			ListView lv = list(open(menu));
			lv.getChildAt(0).findViewById(R.id.show_list_cell_subtitle).performClick();
			// Tapping the subtitle opens the song dialog, its kakao button asks for confirmation,
			// and the positive button sends.
			ShadowDialog.getLatestDialog().findViewById(R.id.kakao).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Runs work posted to the main looper before the toast is read.
			shadowOf(Looper.getMainLooper()).idle();
			// No app answers the kakaolink scheme under test, so each screen must report that
			// KakaoTalk is missing.
			assertEquals("카카오톡이 설치되지 않았습니다", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void loadsAndLoadMoreChangeTheListOnlyOnTheUiThread() throws InterruptedException {
		MainActivity main = search("의");
		// Load-more on a 20-row search result appends a page, giving 40.
		uiThreadLoad(list(main), ((ListViewSearchSong) screen(main)).btnLoadMore::performClick, 40);
		// A new search starts again from one page of 20.
		uiThreadLoad(list(main), main.findViewById(R.id.search_button)::performClick, 20);

		MainActivity.connYN_KY = MainActivity.connYN_KY4 = "N";
		MainActivity news = open(1);
		// A month's first page gives 20 rows; load-more then reaches 27.
		uiThreadLoad(list(news), news.findViewById(R.id.yymm_2)::performClick, 20);
		uiThreadLoad(list(news), ((ListViewSearchSong2) screen(news)).btnLoadMore::performClick, 27);
		MainActivity index = open(4);
		// The index screen's load-more gives 33 rows, and a new letter starts again at 20.
		uiThreadLoad(list(index), ((ListViewSearchSong7) screen(index)).btnLoadMore::performClick, 33);
		uiThreadLoad(list(index), indexButton(index, "ㄴ")::performClick, 20);
	}

	@Test
	public void aResultPageWithoutRowsReopensMainOnTheNewSongs() {
		MainActivity main = search("의");
		ListViewSearchSong screen = (ListViewSearchSong) screen(main);
		screen.page = 9; // load-more asks for page 10, past the last: a table without rows
		screen.btnLoadMore.performClick();
		settle();
		// The screen leaves by starting MainActivity again, with menu 1 set.
		Intent back = shadowOf(main).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(1, MainActivity.menu_move);
	}

	// ---------------------------------------------------------------- helpers

	/** A top-50 hit under ㅎ whose lyrics hold 쌰, which EUC-KR lacks: the lyrics page writes it "&amp;#49968;". */
	private static final String HIT = "76066";
	/**
	 * Expected lyrics text: column 6 with "|" turned into <br>, and 쌰 written as its decimal
	 * character reference. This is the page's doubled escape undone once.
	 */
	private static final String LYRICS = songs(s -> s[0].equals(HIT)).get(0)[6].replace("|", "<br>").replace("쌰", "&#" + (int) '쌰' + ";");

	private static MainActivity open(int menu) {
		// onCreate shows the menu held in menu_move, so it must be set before the build.
		MainActivity.menu_move = menu;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return main;
	}

	private static MainActivity search(String word) {
		// Menu 3 with connYN_KY3 set to "N" is the site search screen, ListViewSearchSong.
		MainActivity.connYN_KY3 = "N";
		MainActivity main = open(3);
		((TextView) main.findViewById(R.id.search_text)).setText(word);
		main.findViewById(R.id.search_button).performClick();
		settle();
		return main;
	}

	/** Until the last loading dialog has closed and the list has its adapter. */
	private static void settle() {
		// The condition holds when no dialog has been shown or the latest one has closed.
		Wait.until(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d == null || !d.isShowing();
		});
	}

	/** Starts a load and lets its worker finish while the UI thread stands still: the list must not change until that thread runs. */
	private static void uiThreadLoad(ListView lv, Runnable load, int rowsAfter) throws InterruptedException {
		List<String> before = rows(lv);
		load.run();
		// Forty checks 50 ms apart give about two seconds for the worker to finish. The main
		// looper is not run during them, so the list must stay as it was.
		for (int i = 0; i < 40; i++, Thread.sleep(50)) assertEquals(before, rows(lv));
		settle();
		// rowsAfter is the total row count after the load, not the number of rows added.
		assertEquals(rowsAfter, rows(lv).size());
	}

	private static Object screen(MainActivity main) {
		// Returns the fragment currently in content_frame, as MainActivity.showMenu placed it.
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** The song numbers the list shows, in order. */
	private static List<String> rows(ListView lv) {
		List<String> out = new ArrayList<>();
		ListAdapter a = lv.getAdapter();
		// A missing adapter gives an empty list, and entries that are not ListItem2 are skipped.
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (a.getItem(i) instanceof ListItem2) out.add(((ListItem2) a.getItem(i)).song_no);
		}
		return out;
	}

	private static void assertMonth(ListView lv, Button month) {
		// Drops the year and month characters, so the label becomes a yyyyMM prefix.
		String yyyyMM = month.getText().toString().replace("년", "").replace("월", "");
		// The release column, passed through sites.Catalog.moved with dashes removed, must start
		// with that prefix.
		List<String> want = numbers(s -> sites.Catalog.moved(s[4]).replace("-", "").startsWith(yyyyMM));
		// At most one page of 20 rows shows.
		assertEquals(Math.min(20, want.size()), rows(lv).size());
		// The non-empty check stops an empty month from passing trivially.
		assertTrue(!want.isEmpty() && want.containsAll(rows(lv)));
	}

	private static Button indexButton(MainActivity main, String label) {
		ViewGroup line = (ViewGroup) main.findViewById(R.id.show_list_search_line2);
		for (int i = 0; i < line.getChildCount(); i++) {
			// Each child of the index line holds its button as its own first child.
			Button b = (Button) ((ViewGroup) line.getChildAt(i)).getChildAt(0);
			if (b.getText().toString().equals(label)) return b;
		}
		throw new AssertionError("no index button " + label);
	}

	/** Taps the lyrics button on the row of song no; what the lyrics dialog shows. */
	private static String lyrics(ListView lv, String no) {
		ListAdapter a = lv.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			if (a.getItem(i) instanceof ListItem2 && ((ListItem2) a.getItem(i)).song_no.equals(no)) {
				// getView builds a fresh row, so the button can be tapped even when the row is off
				// screen.
				View button = a.getView(i, null, lv).findViewById(R.id.gasa_button);
				assertEquals(View.VISIBLE, button.getVisibility());
				button.performClick();
				// Reads the text of the gasa view in the dialog that the tap opened.
				return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.gasa)).getText().toString();
			}
		}
		throw new AssertionError("no row " + no);
	}

	/** Initial consonant of a title's first syllable (the letter itself otherwise). */
	private static char initial(String title) {
		char c = title.charAt(0);
		// Hangul syllables start at U+AC00, with 588 per initial consonant. For 한 (U+D55C),
		// (0xD55C - 0xAC00) / 588 = 10588 / 588 = 18, which is the last letter, ㅎ.
		return c >= 0xAC00 && c <= 0xD7A3 ? "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ".charAt((c - 0xAC00) / 588) : c;
	}

	/** 금영 songs of the stand-in's catalogue (stubs/sites/songs.tsv: ky, tj, title, singer, release, plays, lyrics, ...). */
	private static List<String[]> songs(Predicate<String[]> which) {
		try {
			// Skips the header line and blank lines, splits on tabs while keeping trailing empty
			// columns (limit -1), and drops rows with no first-column number.
			return Files.readAllLines(Path.of(System.getProperty("sites.dir"), "songs.tsv"), StandardCharsets.UTF_8).stream().skip(1)
					.filter(l -> !l.isBlank()).map(l -> l.split("\t", -1)).filter(s -> !s[0].isEmpty()).filter(which)
					.collect(Collectors.toList());
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Their 금영 numbers, in number order. */
	private static List<String> numbers(Predicate<String[]> which) {
		// Sorted as strings, which matches number order when the numbers have the same length.
		return songs(which).stream().map(s -> s[0]).sorted().collect(Collectors.toList());
	}
}
