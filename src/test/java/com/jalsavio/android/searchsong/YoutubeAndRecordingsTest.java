/*
 * Exercises the YouTube search flow and the recordings list under Robolectric. Before each test,
 * two files of set sizes and modification times are written into the recordings folder and
 * registered with ShadowMediaPlayer so the player can report a duration; after the test, those
 * files and any folders the setup created are removed again. Screens are reached as a user would
 * reach them: a menu item on MainActivity, then the activity started from the intent it fires,
 * with Wait.until running the main looper until a list's adapter holds its rows. Dialog buttons
 * are pressed through the latest dialog Robolectric tracks.
 */
package com.jalsavio.android.searchsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class YoutubeAndRecordingsTest {

	static final File DIR = new File("/sdcard/searchsong/RecordSong");
	/**
	 * Stays null when DIR already existed, in which case no folder is removed afterwards.
	 */
	File made; // 테스트가 만든 맨 위 폴더

	@Before
	public void recordings() throws Exception {
		// Walks up from DIR while each folder is missing, so made ends as the highest missing one;
		// if only /sdcard exists, made is /sdcard/searchsong.
		for (File d = DIR; !d.exists(); d = d.getParentFile()) made = d;
		DIR.mkdirs();
		// The old file gets the older modification time and the larger size, so the newest-first
		// order and the two size formats can both be checked.
		recording("old.wav", 1536, 1000000000000L);
		recording("new.wav", 100, 1600000000000L);
	}

	void recording(String name, int size, long time) throws Exception {
		File f = new File(DIR, name);
		try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
			// setLength gives the file an exact byte size without writing any content: 1536 bytes
			// is shown as 1.5 KB and 100 bytes as plain bytes.
			r.setLength(size);
		}
		f.setLastModified(time);
		// 기기 몫: 재생기가 읽을 파일의 길이
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(125000, 0));
	}

	@After
	public void removeRecordings() {
		for (File f : DIR.listFiles()) f.delete();
		// Folders are removed bottom-up from DIR through made and no further, so folders that
		// existed before the test are kept; File.delete removes a folder only once it is empty.
		for (File d = DIR; made != null && !d.equals(made.getParentFile()); d = d.getParentFile()) d.delete();
	}

	// 메뉴에서 유튜브 검색: 검색어를 넣고 "검색"
	Intent searchYoutube(String word) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Menu item 11 opens a dialog whose only view is the text field for the search word.
		shadowOf(main).clickMenuItem(11);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(ask).getView()).setText(word);
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Returns null when the search started no activity, which is what the empty-word test
		// relies on.
		return shadowOf(main).getNextStartedActivity();
	}

	ListViewSongYoutube videos(String word) {
		ListViewSongYoutube screen = Robolectric.buildActivity(ListViewSongYoutube.class, searchYoutube(word)).setup().get();
		ListView lv = screen.findViewById(R.id.show_list_search);
		// The adapter is set only after the background search posts its results back.
		Wait.until(() -> lv.getAdapter() != null);
		return screen;
	}

	@Test
	public void youtubeSearchListsTheMatchingVideosWithTitlesAndDates() {
		ListViewSongYoutube screen = videos("사랑 노래");
		assertEquals("사랑 노래", ((TextView) screen.findViewById(R.id.actionbarTitle)).getText().toString());
		ListView lv = screen.findViewById(R.id.show_list_search);
		assertTrue(lv.getAdapter().getCount() > 0);
		View row = lv.getAdapter().getView(0, null, lv);
		assertTrue(text(row, R.id.show_list_cell_subtitle_text1).contains("사랑"));
		// Each row's date is shown as year-month-day with padded digits.
		assertTrue(text(row, R.id.subtext1).matches("\\d{4}-\\d{2}-\\d{2}"));
	}

	@Test
	public void aWordWithNoMatchShowsItsToast() {
		ListViewSongYoutube screen = videos("없는노래제목");
		assertEquals(0, ((ListView) screen.findViewById(R.id.show_list_search)).getAdapter().getCount());
		assertEquals(" 검색정보가 없습니다", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEmptyWordShowsAToastAndOpensNothing() {
		// A word of a single space is handled as empty, so no results screen is started.
		assertNull(searchYoutube(" "));
		assertEquals("검색어를 입력하세요", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tappingAVideoOpensYoutubePlayWithItsId() {
		ListViewSongYoutube screen = videos("사랑");
		ListView lv = screen.findViewById(R.id.show_list_search);
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.show_list_cell_subtitle).performClick();
		// When an interstitial is shown, the player opens 4 s later, so the looper is advanced
		// past that delay before the started activity is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // 전면광고가 뜨면 4초 뒤에 열림
		Intent play = shadowOf(screen).getNextStartedActivity();
		// The row's link field is the video id that goes in the "id" extra.
		String id = ((ListItemNews2) lv.getAdapter().getItem(0)).link;
		assertEquals(id, play.getStringExtra("id"));
		YoutubePlay player = Robolectric.buildActivity(YoutubePlay.class, play).setup().get();
		// YoutubePlay's WebView is the first child of the content frame; it loads the standard
		// watch address for that id.
		WebView web = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://www.youtube.com/watch?v=" + id, shadowOf(web).getLastLoadedUrl());
	}

	RecordFileList openRecordings() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(12);
		RecordFileList list = Robolectric.buildActivity(RecordFileList.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView lv = list.findViewById(R.id.recordlist);
		// The folder scan runs in the background, so the test waits until both recordings are
		// listed.
		Wait.until(() -> lv.getAdapter().getCount() == 2);
		return list;
	}

	String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	View row(RecordFileList list, int i) {
		ListView lv = list.findViewById(R.id.recordlist);
		// The adapter builds a fresh row each time, so rows are read without laying out the list.
		return lv.getAdapter().getView(i, null, lv);
	}

	Dialog play(RecordFileList list, int i) {
		row(list, i).findViewById(R.id.pbR).performClick();
		// Tapping the row's play button opens the player dialog, which is then the latest dialog.
		return ShadowDialog.getLatestDialog();
	}

	void yes() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsRecordingsNewestFirstWithSizes() {
		RecordFileList list = openRecordings();
		View first = row(list, 0), second = row(list, 1);
		assertEquals("new.wav", text(first, R.id.content1));
		assertEquals("100  bytes", text(first, R.id.content2));
		assertEquals("old.wav", text(second, R.id.content1));
		assertEquals("1.5  KB", text(second, R.id.content2));
		// The progress bar is hidden once the scan has filled the list.
		assertEquals(View.GONE, list.findViewById(R.id.showweb_progressbar).getVisibility());
	}

	@Test
	public void playsOneShowingItsDuration() {
		Dialog d = play(openRecordings(), 1);
		assertTrue(d.isShowing());
		assertEquals("old.wav [1.5  KB]", text(d.getWindow().getDecorView(), R.id.dialogTitle));
		assertEquals("02:05", text(d.getWindow().getDecorView(), R.id.total_time));
		// The play button reads "Pause", which shows that playback started as soon as the dialog
		// opened.
		assertEquals("Pause", text(d.getWindow().getDecorView(), R.id.play2));
	}

	@Test
	public void renamesOne() {
		RecordFileList list = openRecordings();
		Dialog d = play(list, 1);
		d.findViewById(R.id.rename).performClick();
		((TextView) d.findViewById(R.id.input_filename)).setText("renamed.wav");
		d.findViewById(R.id.confirm).performClick();
		assertFalse(d.isShowing());
		assertTrue(new File(DIR, "renamed.wav").exists());
		assertFalse(new File(DIR, "old.wav").exists());
		assertEquals(list.getString(R.string.rename_confirm), ShadowToast.getTextOfLatestToast());
		// The list reloads after a rename, and the renamed file is expected to keep its second
		// place.
		Wait.until(() -> text(row(list, 1), R.id.content1).equals("renamed.wav"));
	}

	@Test
	public void deletesOne() {
		RecordFileList list = openRecordings();
		// Row 0 is new.wav because the list is newest first.
		play(list, 0).findViewById(R.id.delete).performClick();
		yes();
		assertFalse(new File(DIR, "new.wav").exists());
		assertEquals("new.wav File Deleted ", ShadowToast.getTextOfLatestToast());
		ListView lv = list.findViewById(R.id.recordlist);
		Wait.until(() -> lv.getAdapter().getCount() == 1);
	}

	@Test
	public void deleteAllEmptiesTheFolder() {
		RecordFileList list = openRecordings();
		list.findViewById(R.id.trash_button).performClick();
		yes();
		assertEquals(0, DIR.list().length);
		ListView lv = list.findViewById(R.id.recordlist);
		Wait.until(() -> lv.getAdapter().getCount() == 0);
	}

	@Test
	public void theScanHandsItsRowsToTheMainThread() throws Exception {
		RecordFileList list = Robolectric.buildActivity(RecordFileList.class).setup().get();
		ListView lv = list.findViewById(R.id.recordlist);
		// Runs what is due, then waits without running the looper until the scan has posted back,
		// so the rows are still held in the pending message.
		Wait.posted();
		// The list is still empty, since the rows join the adapter only when the main thread runs.
		assertEquals(0, lv.getAdapter().getCount());
		Wait.until(() -> lv.getAdapter().getCount() == 2);
	}

	@Test
	public void kakaoSharesTheRecordingAsAFileUri() {
		RecordFileList list = openRecordings();
		ComponentName kakao = new ComponentName("com.kakao.talk", "com.kakao.talk.Link");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataScheme("kakaolink");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(list.getPackageManager()).addActivityIfNotPresent(kakao);
		// Registers an activity of the messenger's package that handles kakaolink VIEW intents, so
		// the share finds the app as installed.
		shadowOf(list.getPackageManager()).addIntentFilterForActivity(kakao, filter);
		play(list, 1).findViewById(R.id.kakao).performClick();
		yes();
		Intent sent = shadowOf(list).getNextStartedActivity();
		assertEquals("com.kakao.talk", sent.getPackage());
		// The recording is sent as a file Uri in EXTRA_STREAM, addressed to the messenger's
		// package.
		assertEquals(Uri.fromFile(new File(DIR, "old.wav")), sent.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
