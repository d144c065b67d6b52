/*
 * Robolectric tests that C22_AlarmReceiver posts exactly one notification, titled "노래방 번호찾기", when
 * the "alarmyn" preference is "Y", and none when it is "N" or unset. Both tests call onReceive
 * directly with an empty Intent, with no alarm involved.
 */
package com.jalsavio.android.searchsong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class C22_AlarmReceiverTest {

	Context context = RuntimeEnvironment.getApplication();
	NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

	@Before
	public void soundOfTheDevice() {
		// Registers the raw "complete" resource with ShadowMediaPlayer as 200 ms long with no
		// preparation delay, so a MediaPlayer given that resource can prepare under test.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context,
				Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.complete)),
				new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	@Test
	public void postsTheNotificationWhenTheAlarmIsOn() {
		context.getSharedPreferences("pref", 0).edit().putString("alarmyn", "Y").commit();
		new C22_AlarmReceiver().onReceive(context, new Intent());
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		assertEquals("노래방 번호찾기", shadowOf(shadowOf(manager).getNotification(0)).getContentTitle());
	}

	@Test
	public void postsNothingWhenTheAlarmIsOffOrUnset() {
		// The first call runs with nothing stored and the second with "N"; the final count covers
		// both.
		new C22_AlarmReceiver().onReceive(context, new Intent());
		context.getSharedPreferences("pref", 0).edit().putString("alarmyn", "N").commit();
		new C22_AlarmReceiver().onReceive(context, new Intent());
		assertEquals(0, shadowOf(manager).getAllNotifications().size());
	}
}
