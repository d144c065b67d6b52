/*
 * Opens chart screens through MainActivity.menu_move and checks paging, switching months,
 * recreating a hits screen after its static state is cleared, service failure, starring, and the
 * row popup's copy and Kakao actions. open waits for a non-empty adapter so tests can read rows at
 * once, and popup and confirm are also used by RowAdaptersTest. The failure test leaves connYN_KY
 * and connYN_KY2 at "N", and serviceBack resets them after each test.
 */
package com.jalsavio.android.searchsong;

import static com.jalsavio.android.searchsong.Screen.list;
import static com.jalsavio.android.searchsong.Screen.row;
import static com.jalsavio.android.searchsong.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/** New songs and hit charts of both brands (ListViewSongNew1, ListViewSongNew2), read from the app's service. */
@RunWith(RobolectricTestRunner.class)
public class SongChartsTest {

	@After
	public void serviceBack() {
		MainActivity.connYN_KY = MainActivity.connYN_KY2 = "Y";
	}

	static MainActivity open(int menu) {
		MainActivity.menu_move = menu;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = list(main);
		// Waits for rows, not just for an adapter, since most callers read row 0 straight away.
		Wait.until(() -> list.getAdapter() != null && !list.getAdapter().isEmpty());
		return main;
	}

	@Test
	public void kyNewSongsOfTheMonthPageWithLoadMore() {
		MainActivity main = open(1);
		ListView list = list(main);
		assertEquals(20, list.getAdapter().getCount() - list.getFooterViewsCount());
		// The month label must equal the current month in the same pattern, so the test follows
		// the device clock.
		String month = new SimpleDateFormat("yyyy년MM월").format(new Date());
		assertEquals(month, ((TextView) main.findViewById(R.id.yymm_1)).getText().toString());

		// Position 20 is the footer right after the 20 songs; the wrapping HeaderViewListAdapter
		// returns that footer view itself.
		View more = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getView(20, null, list);
		assertEquals("검색결과 더보기", ((TextView) more).getText().toString());
		more.performClick();
		assertEquals(21, list.getAdapter().getCount()); // the page is fetched off the main thread
		Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		// Once the loading dialog closes, the second page has been appended and the footer
		// removed, so the count passes 21 with no footers left.
		assertTrue(list.getAdapter().getCount() > 21);
		assertEquals(0, list.getFooterViewsCount());
		assertEquals(ListViewSongNew1.class, main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
	}

	@Test
	public void anotherMonthReplacesTheRowsOnTheMainThread() throws Exception {
		MainActivity main = open(1);
		ListView list = list(main);
		Object first = list.getAdapter().getItem(0);
		main.findViewById(R.id.yymm_2).performClick();
		Wait.posted();
		// After the posted work, item 0 is still the same object, so the other month's rows reach
		// the adapter only in a later step; the wait then sees a different item 0.
		assertSame(first, list.getAdapter().getItem(0));
		Wait.until(() -> list.getAdapter().getItem(0) != first);
	}

	@Test
	public void aHitsScreenRestoredInANewProcessOpens() {
		MainActivity.menu_move = 6;
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
		Wait.until(() -> list(app.get()).getAdapter() != null);
		// Clearing ListViewSongNew2.gubun and changing menu_move to 1 before recreate means the
		// restored hits screen must load rows without that static state.
		ListViewSongNew2.gubun = null; // a new process starts with the static fields unset
		MainActivity.menu_move = 1;
		app.recreate();
		Wait.until(() -> list(app.get()).getAdapter() != null && !list(app.get()).getAdapter().isEmpty());
	}

	/** The catalogue the stand-in serves: the title of the brand's most played song. */
	static String mostPlayed(int numberColumn) throws Exception {
		// Reads songs.tsv from sites.dir, skips the header line, keeps lines whose given number
		// column is not empty, and returns column 2 of the line with the largest column 5 read as
		// a long; columns 0 and 1 are passed for menus 2 and 6.
		return java.nio.file.Files.readAllLines(java.nio.file.Paths.get(System.getProperty("sites.dir"), "songs.tsv")).stream()
				.skip(1).map(l -> l.split("\t")).filter(c -> !c[numberColumn].isEmpty())
				.max(java.util.Comparator.comparingLong(c -> Long.parseLong(c[5]))).get()[2];
	}

	@Test
	public void tjNewSongsOfTheMonthInOnePage() {
		MainActivity main = open(5);
		View row = row(main, 0);
		// gasa_button is hidden on these rows, and the last adapter position, the footer, is GONE.
		assertEquals(View.GONE, row.findViewById(R.id.gasa_button).getVisibility());
		assertEquals(View.GONE, ((android.widget.HeaderViewListAdapter) list(main).getAdapter()).getView(
				list(main).getAdapter().getCount() - 1, null, list(main)).getVisibility());
	}

	@Test
	public void hitChartsStartWithTheMostPlayedSong() throws Exception {
		assertEquals(mostPlayed(0), text(row(open(2), 0), R.id.show_list_cell_subtitle_text1));
		assertEquals(mostPlayed(1), text(row(open(6), 0), R.id.show_list_cell_subtitle_text1));
	}

	@Test
	public void aFailingServiceSendsTheUserBackToMainWithTheFlagOff() throws Exception {
		// The fail file in sites.dir makes the service fail while it exists; finally deletes it
		// even when an assertion fails.
		File fail = new File(System.getProperty("sites.dir"), "fail");
		fail.createNewFile();
		try {
			MainActivity.menu_move = 5;
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// On failure the screen starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, sets
			// connYN_KY to "N" and keeps menu_move 5; building that intent then shows
			// ListViewSearchSong4.
			Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
			Intent back = shadowOf(main).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
			assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
			assertEquals("N", MainActivity.connYN_KY);
			assertEquals(5, MainActivity.menu_move);
			MainActivity again = Robolectric.buildActivity(MainActivity.class, back).setup().get();
			assertEquals(ListViewSearchSong4.class,
					again.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());

			MainActivity.menu_move = 2;
			MainActivity hits = Robolectric.buildActivity(MainActivity.class).setup().get();
			Wait.until(() -> shadowOf(hits).peekNextStartedActivity() != null);
			// Menu 2 fails the same way but turns off its own flag, connYN_KY2.
			assertEquals("N", MainActivity.connYN_KY2);
		} finally {
			fail.delete();
		}
	}

	@Test
	public void starSavesASongOnceForEitherBrand() {
		for (int menu : new int[] { 1, 6 }) {
			MainActivity main = open(menu);
			((CheckBox) row(main, 0).findViewById(R.id.btn_star)).performClick();
			assertEquals("즐겨찾기에 등록됐습니다", ShadowToast.getTextOfLatestToast());
			// A new view of the same row starts from saved state; starring it again shows the
			// already-saved toast and unticks the box, on both menu 1 and menu 6.
			CheckBox again = (CheckBox) row(main, 0).findViewById(R.id.btn_star);
			again.performClick();
			assertEquals("이미 등록된 자료입니다", ShadowToast.getTextOfLatestToast());
			assertEquals(false, again.isChecked());
		}
	}

	static Dialog popup(View row) {
		row.findViewById(R.id.show_list_cell_subtitle).performClick();
		// Returns the latest dialog, which is the popup only when nothing else was shown after the
		// tap.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void popupCopyPutsTheSongOnTheClipboard() {
		MainActivity main = open(1);
		View row = row(main, 0);
		popup(row).findViewById(R.id.copy).performClick();
		// Expected text is number, title and singer joined by spaces with [금영] appended for menu
		// 1.
		String song = text(row, R.id.subtext1) + " " + text(row, R.id.show_list_cell_subtitle_text1) + " "
				+ text(row, R.id.show_list_cell_subtitle_text2) + " [금영]";
		assertEquals(song, ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
	}

	@Test
	public void rowShareSendsTheTappedRowsSong() {
		MainActivity main = open(2);
		View first = row(main, 0);
		// Building row 1 after row 0 must not change what row 0's share button sends.
		row(main, 1);
		first.findViewById(R.id.share_button).performClick();
		Intent sent = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(text(first, R.id.subtext1) + " "));
	}

	static void confirm() {
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the positive button posted before the caller
		// asserts.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void kakaoSendsTheLinkWhenKakaoTalkIsThere() {
		MainActivity main = open(2);
		popup(row(main, 0)).findViewById(R.id.kakao).performClick();
		confirm();
		// With no app registered for kakaolink, the confirmed send shows the not-installed toast
		// and starts nothing.
		assertEquals("카카오톡이 설치되지 않았습니다", ShadowToast.getTextOfLatestToast());

		ComponentName kakao = new ComponentName("com.kakao.talk", "com.kakao.talk.Link");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataScheme("kakaolink");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(main.getPackageManager()).addActivityIfNotPresent(kakao);
		shadowOf(main.getPackageManager()).addIntentFilterForActivity(kakao, filter);
		popup(row(main, 0)).findViewById(R.id.kakao).performClick();
		confirm();
		Uri link = shadowOf(main).getNextStartedActivity().getData();
		assertEquals("kakaolink", link.getScheme());
		// Once the handler is registered the same steps start a kakaolink URI whose msg ends with
		// the [금영] tag.
		assertTrue(link.getQueryParameter("msg").endsWith("[금영]"));
	}
}
