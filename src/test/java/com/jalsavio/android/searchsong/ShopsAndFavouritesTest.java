/*
 * Checks the favourites screen (menu_move 10) over rows written straight into song.db, and the
 * shop search screens reached through menu_move 8 and 9. The favourites tests cover spinner and
 * sort order, the loading dialog, unstarring with confirm or cancel, sharing, and the back confirm
 * that leads to ShowAdmob. The shop tests cover search, load more, a failed page, an empty result
 * and opening ShowMap from a tapped shop. Every favourites test starts from favourites(), which
 * seeds three songs through star and waits for the list. Shop tests go through searchShops and
 * read rows as ListItem8.
 */
package com.jalsavio.android.searchsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopsAndFavouritesTest {

	MainActivity open(int menu) {
		// menu_move is static and is read when MainActivity builds its screen, so it must be set
		// before buildActivity; it also stays set after the test.
		MainActivity.menu_move = menu;
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	//별표 저장과 같은 표, 같은 INSERT
	void star(String no, String title, String singer) {
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("song.db", 0, null);
		// Creates the table only on a fresh file (user_version 0) and then records version 1, so
		// later calls append to the same table instead of failing on a second CREATE TABLE.
		if (db.getVersion() == 0) {
			db.execSQL("CREATE TABLE songmaster ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_no TEXT, song_title TEXT, singer TEXT, gasa TEXT, create_date TEXT  )");
			db.setVersion(1);
		}
		db.execSQL("INSERT INTO songmaster VALUES ( null, ?, ?, ?, ?, ? )", new Object[] { no, title, singer, "", "20240101" });
		db.close();
	}

	ListView favourites() {
		star("300", "가나다", "홍길동[금영]");
		star("20", "나비", "김철수[TJ]");
		star("1000", "다리", "이영희[금영]");
		ListView lv = (ListView) open(10).findViewById(R.id.show_list_search);
		// Four children for three seeded songs means one extra row, which is why numbers() reads
		// from position 1.
		Wait.until(() -> lv.getAdapter() != null && lv.getChildCount() == 4);
		return lv;
	}

	String numbers(ListView lv) {
		StringBuilder s = new StringBuilder();
		// Joins song_no from position 1 to the end, giving "300 20 1000" in insertion order; trim
		// drops the trailing space.
		for (int i = 1; i < lv.getAdapter().getCount(); i++) s.append(((ListItem2) lv.getAdapter().getItem(i)).song_no).append(' ');
		return s.toString().trim();
	}

	@Test
	public void favouritesListsStarredSongsAndTheSpinnerSortsAndFilters() {
		ListView lv = favourites();
		assertEquals("300 20 1000", numbers(lv));
		Spinner s = lv.getRootView().findViewById(R.id.show_list_search_spinner);
		// Position 1 orders by number, 20 300 1000; position 3 keeps only the two [금영] songs, 300
		// and 1000, so it filters by the tag.
		s.setSelection(1);
		Wait.until(() -> numbers(lv).equals("20 300 1000"));
		s.setSelection(3);
		Wait.until(() -> numbers(lv).equals("300 1000"));
	}

	@Test
	public void openingFavouritesLoadsOnceAndLeavesNoLoadingShown() {
		favourites();
		int huds = 0;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Only ProgressHUD dialogs are counted; exactly one may have appeared, and none may
			// still be showing.
			if (d instanceof ProgressHUD) {
				huds++;
				assertFalse(d.isShowing());
			}
		}
		assertEquals(1, huds);
	}

	@Test
	public void aSortChangesTheListOnlyOnTheMainThread() throws Exception {
		ListView lv = favourites();
		lv.getRootView().findViewById(R.id.sort_2).performClick();
		Wait.posted();
		// Right after the click and the posted work the order is still the old one, so the sorted
		// rows reach the list only in a later main-thread step, after which the wait sees 20 300
		// 1000.
		assertEquals("300 20 1000", numbers(lv));
		Wait.until(() -> numbers(lv).equals("20 300 1000"));
	}

	@Test
	public void twoQuickSortTapsLeaveNoLoadingShown() {
		ListView lv = favourites();
		View screen = lv.getRootView();
		screen.findViewById(R.id.sort_2).performClick();
		screen.findViewById(R.id.sort_3).performClick();
		// 20 1000 300 is the order by singer (김철수, 이영희, 홍길동), unlike sort_2's 20 300 1000, so the
		// second tap's sort is the one that ends up applied; every dialog shown on the way must be
		// closed.
		Wait.until(() -> numbers(lv).equals("20 1000 300") && !ShadowDialog.getLatestDialog().isShowing());
		for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
	}

	@Test
	public void leavingFavouritesBeforeTheyHaveLoadedEndsTheLoadQuietly() {
		star("300", "가나다", "홍길동[금영]");
		MainActivity main = open(10);
		Wait.until(() -> ShadowDialog.getLatestDialog() instanceof ProgressHUD);
		Dialog loading = ShadowDialog.getLatestDialog();
		// Leaves through menu item 8 while the loading dialog is still up; that dialog must then
		// close.
		shadowOf(main).clickMenuItem(8);
		Wait.until(() -> !loading.isShowing());
	}

	@Test
	public void unstarringConfirmedDeletesTheSong() {
		ListView lv = favourites();
		((CheckBox) lv.getChildAt(1).findViewById(R.id.btn_star)).performClick();
		// Child 1 is song 300; confirming deletes every row with that number, keeps the other two,
		// and the screen starts MainActivity again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("song.db", 0, null);
		assertEquals(0, db.rawQuery("SELECT * FROM songmaster WHERE song_no = ?", new String[] { "300" }).getCount());
		assertEquals(2, db.rawQuery("SELECT * FROM songmaster", null).getCount());
		assertEquals(MainActivity.class.getName(),
				shadowOf((MainActivity) lv.getContext()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cancellingTheUnstarRechecksTheTappedStar() {
		ListView lv = favourites();
		CheckBox star = (CheckBox) lv.getChildAt(1).findViewById(R.id.btn_star);
		star.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The click unticks the star before the dialog appears, so cancelling must tick it again.
		assertTrue(star.isChecked());
	}

	@Test
	public void rowShareSendsThatRowsSong() {
		ListView lv = favourites();
		lv.getChildAt(1).findViewById(R.id.share_button).performClick();
		Intent chooser = shadowOf((MainActivity) lv.getContext()).getNextStartedActivity();
		// The share goes through a chooser, so the text sits in the intent carried as the
		// chooser's EXTRA_INTENT.
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("300 가나다"));
	}

	@Test
	public void backConfirmedOnFavouritesOpensShowAdmobWhichCloses() {
		ListView lv = favourites();
		MainActivity main = (MainActivity) lv.getContext();
		main.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		Intent ad = shadowOf(main).getNextStartedActivity();
		assertEquals(ShowAdmob.class.getName(), ad.getComponent().getClassName());
		// ShowAdmob, built from the intent MainActivity started, must finish itself during setup.
		assertTrue(Robolectric.buildActivity(ShowAdmob.class, ad).setup().get().isFinishing());
	}

	ListView searchShops(MainActivity main, String word) {
		((TextView) main.findViewById(R.id.search_text)).setText(word);
		main.findViewById(R.id.search_button).performClick();
		ListView lv = (ListView) main.findViewById(R.id.show_list_search);
		Wait.until(() -> lv.getAdapter() != null);
		return lv;
	}

	String shop(ListView lv, int i) {
		return ((ListItem8) lv.getAdapter().getItem(i)).shopName;
	}

	@Test
	public void kyShopSearchByNeighbourhoodListsItsShopsAndLoadsMore() {
		ListView lv = searchShops(open(8), "역삼동");
		// Ten shops plus one load-more row; clicking position 10 asks for the next page, which
		// brings the count to 15 and removes the footer.
		assertEquals(10 + 1, lv.getAdapter().getCount());
		assertEquals("멜로디 노래타운", shop(lv, 0));
		lv.getAdapter().getView(10, null, lv).performClick(); //더보기
		assertEquals(10 + 1, lv.getAdapter().getCount()); // 다음 쪽은 배경에서 읽음
		Wait.until(() -> lv.getAdapter().getCount() == 15);
		assertEquals(0, lv.getFooterViewsCount());
	}

	@Test
	public void aSecondShopSearchReachesTheListOnlyOnTheMainThread() throws Exception {
		MainActivity main = open(8);
		ListView lv = searchShops(main, "역삼동");
		((TextView) main.findViewById(R.id.search_text)).setText("신촌");
		main.findViewById(R.id.search_button).performClick();
		Wait.posted();
		// Right after the second search and the posted work the first search's eleven rows are
		// still shown; the single 신촌 shop replaces them only later.
		assertEquals(10 + 1, lv.getAdapter().getCount());
		assertEquals("멜로디 노래타운", shop(lv, 0));
		Wait.until(() -> lv.getAdapter().getCount() == 1);
		assertEquals("버블 뮤직스튜디오", shop(lv, 0));
	}

	@Test
	public void tjLoadMoreRunsInTheBackgroundAndAFailedPageAddsNothing() throws Exception {
		ListView lv = searchShops(open(9), "신촌");
		// While the fail file exists the service fails; the count drops from 11 to 10 because the
		// footer is removed and no shops are added.
		File fail = new File(System.getProperty("sites.dir"), "fail");
		fail.createNewFile();
		try {
			lv.getAdapter().getView(10, null, lv).performClick(); //더보기
			Dialog loading = ShadowDialog.getLatestDialog();
			assertEquals(10 + 1, lv.getAdapter().getCount());
			Wait.until(() -> !loading.isShowing());
			assertEquals(10, lv.getAdapter().getCount());
		} finally {
			fail.delete();
		}
	}

	@Test
	public void tjShopSearchFromItsMenuItem() {
		MainActivity main = open(8);
		// Menu item 9 switches to the other shop search, so 신촌 here gives 11 rows starting with 노을
		// 노래타운, against one row from the screen open(8) shows.
		shadowOf(main).clickMenuItem(9);
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = searchShops(main, "신촌");
		assertEquals(10 + 1, lv.getAdapter().getCount());
		assertEquals("노을 노래타운", shop(lv, 0));
	}

	@Test
	public void aKeywordWithNoShopSaysSo() {
		searchShops(open(8), "없는동네");
		Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The no-result message appears in the AlertDialog's R.id.text view and is compared with
		// its surrounding whitespace trimmed.
		assertEquals("검색된 자료가 없습니다.",
				((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.text)).getText().toString().trim());
	}

	@Test
	public void tappingAShopOpensShowMapWhichHandsThePositionToAMapsApp() {
		MainActivity main = open(8);
		ListView lv = searchShops(main, "역삼동");
		Wait.until(() -> lv.getChildCount() > 0);
		lv.getChildAt(0).performClick();
		Intent map = shadowOf(main).getNextStartedActivity();
		ShowMap show = Robolectric.buildActivity(ShowMap.class, map).setup().get();
		assertEquals("멜로디 노래타운", ((TextView) show.findViewById(R.id.map_shop)).getText().toString());
		show.findViewById(R.id.map_button).performClick();
		// The geo URI must begin with the tapped shop's latitude and longitude as ShowMap received
		// them in its intent.
		assertTrue(shadowOf(show).getNextStartedActivity().getData().toString().startsWith("geo:37.502698,127.036912"));
	}
}
