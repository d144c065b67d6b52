/*
 * Lists the recorded audio files in a fixed folder, newest first, and opens a playback dialog for
 * a tapped row with play/pause, stop, seek, delete, rename and share actions. onCreate binds an
 * adapter to arItem and starts a background thread that waits 500 ms, rescans the folder through
 * getFileData, then posts doUpdateGUI to the main-thread handler to hide the spinner. The inner
 * adapter holds one MediaPlayer and the views of the open dialog as fields, and onStop and
 * onDestroy reach into it. Deleting all files, deleting one file or renaming one all end with the
 * same rescan and GUI post.
 */
package com.jalsavio.android.searchsong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class RecordFileList extends Activity {
	int SearchFlag;

	/**
	 * The adapter stores this same list reference, so clearing or refilling arItem changes what
	 * the ListView shows once notifyDataSetChanged is called.
	 */
	ArrayList<RecordFileItem> arItem = new ArrayList<RecordFileItem>();
	ArrayList<RecordFileItem> arSearchItem = new ArrayList<RecordFileItem>();
	ListView MyList;
	MyRecordAdapter MyRecordAdapter_2;
	ProgressBar progressbar;

	Handler handler;
	Context context;
	Button back_button, trash_button;

	private static final int DIALOG_BLANK_MESSAGE = 1;

	/**
	 * The trash handler appends "/" to this folder before joining child names, and the rename
	 * confirm uses the same folder written out with a trailing slash.
	 */
	private String recordfilepath = "/sdcard/searchsong/RecordSong";

	public static int kakao_name;
	public static KakaoLink kakaoLink;
	public final static String FACEBOOK_BANNER_UNIT_ID1 = "YOUR_FACEBOOK_PLACEMENT_ID";
	public final static String ADMOB_NATIVE_UNIT_ID2 = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	com.facebook.ads.AdView adViewF;
	AdView adView;
	LinearLayout nativeContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recordfilelist);

		// Toasts and the banner view use this base context, while the adapter is given the
		// activity itself so its dialogs can attach to a window.
		context = getBaseContext();

		kakao_name = PackageManager.GET_META_DATA;
		kakaoLink = KakaoLink.getLink(getApplicationContext());

		progressbar = (ProgressBar) findViewById(R.id.showweb_progressbar);

		MyRecordAdapter_2 = new MyRecordAdapter(this,
				R.layout.recordfilelistcontents2, arItem);

		MyList = (ListView) findViewById(R.id.recordlist);
		MyList.setAdapter(MyRecordAdapter_2);
		MyList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		MyList.setTextFilterEnabled(true);
		MyList.setDivider(null); // 간격 없애기
		// The handler is created on the main thread here, so doUpdateGUI posted from the scan
		// thread runs on the main thread.
		handler = new Handler();

		back_button = (Button) findViewById(R.id.back_button);
		trash_button = (Button) findViewById(R.id.trash_button);
		back_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 전체 녹음파일 삭제
		trash_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder ab = new AlertDialog.Builder(
						RecordFileList.this);

				ab.setMessage(getText(R.string.delete_check));

				DialogInterface.OnClickListener dlgTel = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Each name from dir.list() is joined to the folder path and deleted.
						// list() returns null when the folder is missing, and then nothing is
						// deleted. File.delete removes a directory only if it is empty, so
						// non-empty subfolders would remain.
						String mPath = recordfilepath + "/";
						File dir = new File(mPath);
						String[] children = dir.list();
						if (children != null) {
							for (int i = 0; i < children.length; i++) {
								String filename = children[i];
								File f = new File(mPath + filename);
								if (f.exists()) {
									f.delete();
								}
							}
						}
						Toast.makeText(context, " All recorded file deleted ",
								Toast.LENGTH_SHORT).show();

						// This runs inside a dialog callback on the main thread, so the scan
						// happens synchronously here and runOnUiThread inside getFileData runs its
						// blocks at once.
						AllSearchFlag();
						handler.post(doUpdateGUI);
					}
				};

				DialogInterface.OnClickListener dlgList = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				};

				ab.setPositiveButton("Delete", dlgTel);
				ab.setNegativeButton("Cancel", dlgList);
				ab.show();
			}
		});

		// The spinner stays visible until updateGUI hides it after the first scan. The named
		// thread gets a handler that logs anything it throws.
		progressbar.setVisibility(View.VISIBLE);
		Thread thread = new Thread(null, AllSearch, "AllSearch");
		thread.setUncaughtExceptionHandler(new ExceptionHandler());
		thread.start();

		adView = (AdView) findViewById(R.id.mainLayout);
		nativeContainer = (LinearLayout) findViewById(R.id.adView);

		// The banner is built in code and added to banner_container. The listener only logs a
		// successful load, and shows a long toast and logs the message on an error.
		adViewF = new com.facebook.ads.AdView(context, FACEBOOK_BANNER_UNIT_ID1,
				AdSize.BANNER_HEIGHT_50);
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

		adContainer.addView(adViewF);
		adViewF.loadAd();
		adViewF.setAdListener(new AdListener() {

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onAdLoaded(Ad ad) {
				Log.e("check", "페이스북광고 로드성공");
			}

			@Override
			public void onError(Ad ad, AdError error) {
				Toast.makeText(context,
						"페이스북광고 Error: " + error.getErrorMessage(),
						Toast.LENGTH_LONG).show();
				Log.e("check", "페이스북광고 Error: " + error.getErrorMessage());
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
		});
	}

	/**
	 * Runs on the background thread started in onCreate. It waits 500 ms, scans the folder, then
	 * hands the spinner and list refresh back to the main thread.
	 */
	private Runnable AllSearch = new Runnable() {
		public void run() {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			AllSearchFlag();
			handler.post(doUpdateGUI);// update list display
		}
	};

	private Runnable doUpdateGUI = new Runnable() {
		public void run() {
			Log.d("sprm", "updateGUI");
			updateGUI();
		}
	};

	/**
	 * A playback dialog that was never dismissed can leave the adapter's player allocated, so it
	 * is released and cleared here.
	 */
	@Override
	protected void onDestroy() {
		Log.d("check", "onDestroy..");
		System.gc();
		super.onDestroy();
		if (MyRecordAdapter_2.mPlayer != null) {
			MyRecordAdapter_2.mPlayer.release();
			MyRecordAdapter_2.mPlayer = null;
		}
	}

	/**
	 * Single entry point used by the startup thread and by the delete, trash and rename actions to
	 * rebuild the list from disk.
	 */
	private void AllSearchFlag() {
			getFileData();
	}


	/**
	 * Must run on the main thread because it touches views; callers reach it through
	 * handler.post(doUpdateGUI).
	 */
	private void updateGUI() {
		progressbar.setVisibility(View.GONE);
		MyRecordAdapter_2.notifyDataSetChanged();
		Log.d("sprm", "어댑터 체인지");
	}

	@SuppressLint("SimpleDateFormat")
	private void getFileData() {
		String file_date;
		// arItem is the same list object the adapter reads, so it is cleared and refilled in
		// place on the main thread, each change followed by notifyDataSetChanged. The scan itself,
		// which may run on the scan thread, collects the rows in found.
		runOnUiThread(new Runnable() {
			public void run() {
				arItem.clear();
				MyRecordAdapter_2.notifyDataSetChanged();
			}
		});
		File f = new File(recordfilepath);

		File[] files = f.listFiles();
		// folder missing or unreadable: leave the list empty
		if (files == null) {
			return;
		}

		// LASTMODIFIED_COMPARATOR sorts oldest first, so the loop below walks backwards. For
		// example, modification times 10, 30 and 20 sort to 10, 20, 30 and are added as 30, 20,
		// 10.
		Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_COMPARATOR);

		final ArrayList<RecordFileItem> found = new ArrayList<RecordFileItem>();
		// newest first
		for (int i = files.length - 1; i >= 0; i--) {
			File file = files[i];
			// The size is stored as display text, so the list rows never read the file again.
			String fileSize = readableFileSize(file.length());

			// lastModified is in epoch milliseconds and is formatted in the device's default time
			// zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			file_date = sdf.format(file.lastModified());
			Log.d("check", "file_date: " + file_date);

			// Every row starts with selected set to 0, and fPath holds the full path used later
			// for playback, delete, rename and share.
			found.add(new RecordFileItem(file.getName(), fileSize, file
					.getPath(), 0, file_date));
		}
		runOnUiThread(new Runnable() {
			public void run() {
				arItem.addAll(found);
				MyRecordAdapter_2.notifyDataSetChanged();
			}
		});

	}


	/**
	 * Picks the power of 1024 from the base-1024 logarithm and formats the size with at most one
	 * decimal. For example, 1536 gives log1024 ≈ 1.06, so the group is 1 and the text is "1.5
	 * KB". The double space comes from the added " " plus the leading space in each unit. 1023
	 * gives group 0 and "1,023  bytes". Zero or negative sizes return "0" with no unit. The unit
	 * table covers groups 0 to 4.
	 */
	private String readableFileSize(long size) {
		if (size <= 0)
			return "0";

		final String[] units = new String[] { " bytes", " KB", " MB", " GB",
				" TB" };
		int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
		return new DecimalFormat("#,##0.#").format(size
				/ Math.pow(1024, digitGroups))
				+ " " + units[digitGroups];
	}

	/**
	 * Builds a request that marks the emulator and one fixed device id as test devices, then loads
	 * it into the layout's AdView.
	 */
	private void getGoogleBanner2() {
		// Google ad view start
		AdView adView = (AdView) findViewById(R.id.mainLayout);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID").build();
		adView.loadAd(adRequest);
		// Google ad view end
	}

	/**
	 * Only pauses playback and resets the button label. The player is kept, so the open dialog can
	 * resume from the same position.
	 */
	public void onStop() {
		Log.d("check", "onStop.1");
		if (MyRecordAdapter_2.mPlayer != null) {
			if (MyRecordAdapter_2.mPlayer.isPlaying()) {
				MyRecordAdapter_2.mPlayer.pause();
				MyRecordAdapter_2.mPlayBtn.setText("Play");
			}
		}
		super.onStop();
	}

	/**
	 * Only DIALOG_BLANK_MESSAGE builds its own alert, whose single button just closes it. Every
	 * other id goes to the default implementation.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		switch (id) {
		case DIALOG_BLANK_MESSAGE:
			String str = "검색어를 입력하세요.";
			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.dialog_icon)
					.setTitle("알림")
					.setMessage(str)
					.setPositiveButton("확 인",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;

		}
		return dialog;
	}

	/**
	 * 예외처리 로그 보기
	 */
	class ExceptionHandler implements Thread.UncaughtExceptionHandler {
		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e("phonebook",
					"uncaught_exception_handler: uncaught exception in thread "
							+ thread.getName(), ex);

			if (ex instanceof RuntimeException) {
				throw (RuntimeException) ex;
			} else if (ex instanceof Error) {
				throw (Error) ex;
			}
		}

	}

	/**
	 * Turns each RecordFileItem into a row and, after a row is tapped, also holds the playback
	 * state of that row's dialog. The player, button, seek bar and time labels below are
	 * overwritten on every tap, so they always point at the dialog opened last.
	 */
	class MyRecordAdapter extends BaseAdapter {
		Context maincon;
		LayoutInflater Inflater;
		ArrayList<RecordFileItem> arSrc;
		int layout;

		public MyRecordAdapter(Context context, int alayout,
				ArrayList<RecordFileItem> aarSrc) {
			maincon = context;
			Inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			arSrc = aarSrc;
			layout = alayout;
		}

		public int getCount() {
			return arSrc.size();
		}

		public Object getItem(int position) {
			return arSrc.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		TextView totalTime;
		TextView elapseTime;
		public MediaPlayer mPlayer;
		long mBaseTime;
		Button mPlayBtn;
		long mAddTime;
		SeekBar mProgress;
		long mPauseTime;
		long mMinusTime;

		// Media Load
		boolean LoadMedia(String path) {
			boolean result = true;

			try {
				mPlayer.setDataSource(path);
			} catch (IllegalArgumentException e) {
				return false;
			} catch (IllegalStateException e) {
				return false;
			} catch (IOException e) {
				return false;
			}

			if (!Prepare()) {

				Log.d("check", "prepare-false");
				result = false;
			} else {
				mProgress.setMax(mPlayer.getDuration());
			}

			return result;
		}

		/**
		 * Synchronous prepare that turns IllegalStateException and IOException into false. Calling
		 * it on a player that is already prepared throws IllegalStateException, so it returns
		 * false without changing the player.
		 */
		boolean Prepare() {
			boolean result = true;
			try {
				mPlayer.prepare();
			} catch (IllegalStateException e) {
				result = false;
			} catch (IOException e) {
				result = false;
			}
			return result;
		}

		/**
		 * Formats a millisecond count as if it were a date, so only minutes and seconds of the
		 * hour show. For example, 83000 gives "01:23", and 3,723,000 (one hour, two minutes and
		 * three seconds) gives "02:03".
		 */
		String getTime(int milSec) {
			SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
			String dTime = formatter.format(milSec);
			return dTime;
		}

		/**
		 * Shows seconds modulo 60 and hundredths of a second since mBaseTime. For example, an
		 * elapsed time of 65430 ms gives 65 % 60 = 5 and 430 / 10 = 43, so the text is "05:43".
		 */
		String getEllapse() {
			long now = SystemClock.elapsedRealtime();
			long ell = now - mBaseTime;

			String sEll = String.format("%02d:%02d", ell / 1000 % 60, ell
					% 1000 / 10);
			return sEll;
		}

		/**
		 * When the end of the track is reached, the bar returns to 0 and the button to "Play", so
		 * the next tap takes the play branch.
		 */
		MediaPlayer.OnCompletionListener mOnComplete = new MediaPlayer.OnCompletionListener() {

			public void onCompletion(MediaPlayer mp) {

				mProgress.setProgress(0);
				Prepare();
				mPlayBtn.setText("Play");

				Log.d("check", "OnCompletionListener..");
			}
		};

		// Callback when an Async operation is complete.
		MediaPlayer.OnSeekCompleteListener mOnSeekComplete = new MediaPlayer.OnSeekCompleteListener() {
			// Resumes only if playback was running when the drag began, as recorded in
			// onStartTrackingTouch.
			public void onSeekComplete(MediaPlayer mp) {
				if (wasPlaying) {
					mPlayer.start();
				}
			}
		};

		MediaPlayer.OnErrorListener mOnError = new MediaPlayer.OnErrorListener() {

			public boolean onError(MediaPlayer mp, int what, int extra) {
				String err = "OnError occured. what = " + what + " ,extra = "
						+ extra;

				Toast.makeText(maincon, err, Toast.LENGTH_LONG).show();

				return false;
			}

		};

		/**
		 * Polls every 200 ms while a player exists and moves the bar only during playback. Once
		 * the dismiss listener sets mPlayer to null, the message is not rescheduled and the loop
		 * ends.
		 */
		final Handler mProgressHandler = new Handler() {
			public void handleMessage(Message msg) {
				// update progress bar
				if (mPlayer != null) {
					if (mPlayer.isPlaying()) {
						mProgress.setProgress(mPlayer.getCurrentPosition());
					}
					mProgressHandler.sendEmptyMessageDelayed(0, 200);
				}
			}
		};

		/**
		 * Only drags by the user seek the player. Every progress change, including the poller's
		 * setProgress calls, refreshes the elapsed label.
		 */
		SeekBar.OnSeekBarChangeListener mOnSeek = new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (fromUser) {
					mPlayer.seekTo(progress);
				}

				elapseTime.setText(String.valueOf(getTime(progress)));
			}

			public void onStartTrackingTouch(SeekBar seekBar) {

				wasPlaying = mPlayer.isPlaying();
				if (wasPlaying) {
					mPlayer.pause();
				}
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		};

		/**
		 * Used by the play button to resume. Prepare fails harmlessly on an already-prepared
		 * player, and start then continues from the paused position.
		 */
		Handler mTimer = new Handler() {
			public void handleMessage(Message msg) {

				Prepare();
				mPlayer.start();
			}
		};

		boolean wasPlaying;
		String url;
		int poss;

		/**
		 * Reuses convertView when given one. A new playback dialog is built for the row each time
		 * getView runs, and its controls are wired only when the row's pbR area is tapped.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			final int pos = position;

			if (convertView == null) {
				convertView = Inflater.inflate(layout, parent, false);
			}
			TextView txt1 = (TextView) convertView.findViewById(R.id.content1);
			TextView txt2 = (TextView) convertView.findViewById(R.id.content2);
			TextView txt3 = (TextView) convertView.findViewById(R.id.content3);

			txt2.setTextSize(12);
			txt2.setText(arSrc.get(position).fSize);
			txt1.setText(arSrc.get(position).fName);
			txt3.setText(arSrc.get(position).fDate);

			Log.d("check", "체크-1");

			// maincon is the activity passed in onCreate, which lets this Dialog show over it.
			final Dialog msgDialog = new Dialog(maincon);
			msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			msgDialog.setContentView(R.layout.dialog_play);

			Log.d("check", "체크-2");
			// Stop media when dialog is out of pop mode
			msgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				// Releasing and nulling the player on dismiss also stops the progress poll loop,
				// and later taps create a fresh player.
				public void onDismiss(DialogInterface dialog) {
					mPlayer.pause();
					mPlayer.release();
					mPlayer = null;
				}
			});
			RelativeLayout rl = (RelativeLayout) convertView
					.findViewById(R.id.pbR);

			rl.setOnClickListener(new View.OnClickListener() {

				@SuppressLint("SdCardPath")
				public void onClick(View v) {

					msgDialog.show();
					TextView title = (TextView) msgDialog
							.findViewById(R.id.dialogTitle);

					title.setText(arSrc.get(pos).fName
							+ " [" + arSrc.get(pos).fSize + "]");

					File f = new File(arSrc.get(pos).fPath);
					TextView file_size = (TextView) msgDialog
							.findViewById(R.id.file_size);
					String fileSize = readableFileSize(f.length());
					file_size.setText("[" + fileSize + "]");

					totalTime = (TextView) msgDialog
							.findViewById(R.id.total_time);
					elapseTime = (TextView) msgDialog
							.findViewById(R.id.elapse_time);

					// 재생
					mPlayer = new MediaPlayer();
					mPlayBtn = (Button) msgDialog.findViewById(R.id.play2);

					mPlayer.setOnCompletionListener(mOnComplete);

					mPlayer.setOnSeekCompleteListener(mOnSeekComplete);

					mProgress = (SeekBar) msgDialog.findViewById(R.id.progress);
					mProgress.setOnSeekBarChangeListener(mOnSeek);
					// The poll loop is started before the file is loaded. Until LoadMedia sets the
					// bar's maximum, isPlaying stays false and nothing moves.
					mProgressHandler.sendEmptyMessageDelayed(0, 200);
					LoadMedia(arSrc.get(pos).fPath);

					// LoadMedia has already prepared the player, so this Prepare returns false and
					// start begins playback from 0.
					Prepare();
					mPlayer.start();
					mPlayBtn.setText("Pause");
					totalTime.setText(String.valueOf(getTime(mPlayer
							.getDuration())));

					// Seeds wasPlaying so that a seek finishing before any drag resumes playback
					// the way it was running.
					wasPlaying = mPlayer.isPlaying();

					mPlayBtn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Log.d("check", "mPlayer-file_path:"
									+ arSrc.get(pos).fPath);

							// In both branches LoadMedia returns false because the source is
							// already set. The play branch then resumes through mTimer, and the
							// other branch pauses.
							if (!mPlayer.isPlaying()) {

								LoadMedia(arSrc.get(pos).fPath);

								Log.d("check",
										"player-start-mPlayer.isPlaying() :"
												+ mPlayer.isPlaying());

								mTimer.sendEmptyMessage(0);

								mPlayBtn.setText("Pause");

							} else {
								LoadMedia(arSrc.get(pos).fPath);

								mPlayer.pause();
								mPlayBtn.setText("Play");
								Log.d("check", "player-pause");
							}
						}
					});

					// stop
					Button stop = (Button) msgDialog.findViewById(R.id.stop);
					stop.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							// Uses pause and seekTo(0) rather than stop, so the player stays
							// prepared and a later play tap can start it again.
							mPlayer.pause();
							mProgress.setProgress(0);
							mPlayer.seekTo(0);
							mPlayBtn.setText("Play");
							elapseTime.setText("00:00");
							wasPlaying = mPlayer.isPlaying();

						}
					});
					// Delete

					Button delete = (Button) msgDialog
							.findViewById(R.id.delete);

					delete.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {

							AlertDialog.Builder ab = new AlertDialog.Builder(
									RecordFileList.this);
							ab.setMessage(getText(R.string.delete_check2));

							DialogInterface.OnClickListener dlgTel = new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									Log.d("check",
											"arSrc.get(pos).fPath:"
													+ arSrc.get(pos).fPath);

									// The result of delete picks the toast. Either way the dialog
									// is dismissed, which releases the player, and the list is
									// rescanned on the main thread.
									File f = new File(arSrc.get(pos).fPath);
									boolean deleted = f.delete();
									if (deleted) {

										Toast.makeText(
												maincon,
												arSrc.get(pos).fName
														+ " File Deleted ",
												Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(maincon,
												"Delete Failed",
												Toast.LENGTH_SHORT).show();
									}
									msgDialog.dismiss();
									AllSearchFlag();
									handler.post(doUpdateGUI);
								}
							};

							DialogInterface.OnClickListener dlgList = new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							};

							ab.setPositiveButton(getText(R.string.delete2),
									dlgTel);
							ab.setNegativeButton(getText(R.string.cancel),
									dlgList);
							ab.show();

						}
					});

					// Share
					Button share = (Button) msgDialog.findViewById(R.id.share);

					share.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							// Sends the file as a stream URI with type audio/wav, whatever its
							// extension, through a chooser started from maincon.
							Intent msg = new Intent(Intent.ACTION_SEND);
							msg.addCategory(Intent.CATEGORY_DEFAULT);
							msg.putExtra(Intent.EXTRA_SUBJECT, "Recorded File");
							msg.putExtra(Intent.EXTRA_TEXT, "Recorded File: "
									+ arSrc.get(pos).fPath);
							msg.putExtra(Intent.EXTRA_TITLE, "File Share");
							msg.putExtra(Intent.EXTRA_STREAM,
									Uri.fromFile(new File(arSrc.get(pos).fPath)));
							msg.setType("audio/wav");
							maincon.startActivity(Intent.createChooser(msg,
									"Recorded File"));

						}
					});

					// Kakao
					Button kakao = (Button) msgDialog.findViewById(R.id.kakao);
					Log.d("check", "팝업_3 ");
					kakao.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							AlertDialog.Builder ab = new AlertDialog.Builder(
									maincon);
							ab.setIcon(R.drawable.icon_40);
							ab.setTitle("Notice");
							ab.setMessage(getText(R.string.kakao_message));
							ab.setPositiveButton("확인",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

											// When the check passes, the audio intent is limited
											// to the package set on it. Otherwise only a short
											// toast is shown.
											if (!kakaoLink
													.isAvailableIntent()) {
												Toast.makeText(
														maincon,
														"KakaoTalk is not installed",
														Toast.LENGTH_SHORT)
														.show();

											} else {

												Uri dataUri = Uri
														.fromFile(new File(arSrc
																.get(pos).fPath));

												Intent intent = new Intent(
														Intent.ACTION_SEND);
												intent.setType("audio/*");
												intent.putExtra(
														Intent.EXTRA_STREAM,
														dataUri);
												intent.setPackage("com.kakao.talk");

												startActivity(intent);

											}

										}
									});
							ab.setNegativeButton("취소",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									});
							ab.setCancelable(false); // Back 버튼 막기

							ab.show();
						}
					});

					Log.d("check", "체크-3");
					final LinearLayout mLiner6 = (LinearLayout) msgDialog
							.findViewById(R.id.chk_line6);

					Button rename = (Button) msgDialog
							.findViewById(R.id.rename);

					// The field starts with the current file name, and the rename panel mLiner6
					// stays hidden until rename is tapped.
					final EditText input_filename = (EditText) msgDialog
							.findViewById(R.id.input_filename);

					input_filename.setText(arSrc.get(pos).fName);
					Log.d("check", "체크-4");
					rename.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Log.d("check", "rename버튼눌렀음..");
							mLiner6.setVisibility(View.VISIBLE);
						}
					});

					Button confirm = (Button) msgDialog
							.findViewById(R.id.confirm);

					confirm.setOnClickListener(new View.OnClickListener() {
						@SuppressLint("SdCardPath")
						@Override
						public void onClick(View v) {
							// The typed text becomes the whole new file name, extension included,
							// inside the record folder. The dialog is then dismissed and the list
							// rescanned so the row shows the new name.
							String path2 = "/sdcard/searchsong/RecordSong/";

							File from = new File(arSrc.get(pos).fPath);
							File to = new File(path2, input_filename.getText()
									.toString());
							from.renameTo(to);

							Toast.makeText(maincon, getResources()
									.getString(R.string.rename_confirm),
									Toast.LENGTH_SHORT).show();

							msgDialog.dismiss();
							AllSearchFlag();
							handler.post(doUpdateGUI);

						}
					});

					Button cancel = (Button) msgDialog.findViewById(R.id.cancel);
					cancel.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							mLiner6.setVisibility(View.GONE);
						}
					});

				} // view

			}); // rl OnClickListener

			return convertView;
		}

	}

	/**
	 * Display row for one file. Size and date are already formatted text, fPath is the full path
	 * used by every dialog action, and selected is set to 0 for each item built in getFileData.
	 */
	class RecordFileItem {
		String fName;
		String fSize;
		String fPath;
		int selected;
		String fDate;

		public RecordFileItem(String _fName, String _fSize, String _fPath,
				int _selected, String _fDate) {
			fName = _fName;
			fSize = _fSize;
			fPath = _fPath;
			selected = _selected;
			fDate = _fDate;
		}
	}

}
