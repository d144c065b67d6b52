/*
 * Taps the daily new-song menu item twice on a fully set-up MainActivity, then checks the stored
 * preference and AlarmManager's schedule after each tap.
 */
package com.jalsavio.android.searchsong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.Utils2;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void notificationItemTurnsTheDailyAlarmOnAndOff() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlarmManager am = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);

		shadowOf(main).clickMenuItem(MainActivity.MENU_ALARM);
		assertEquals("Y", Utils2.getStringFromPreferences(main, "pref", "alarmyn"));
		// There is now one scheduled alarm, and its PendingIntent targets C22_AlarmReceiver.
		assertEquals(1, shadowOf(am).getScheduledAlarms().size());
		assertEquals(C22_AlarmReceiver.class.getName(),
				shadowOf(shadowOf(am).peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());

		shadowOf(main).clickMenuItem(MainActivity.MENU_ALARM);
		assertEquals("N", Utils2.getStringFromPreferences(main, "pref", "alarmyn"));
		// The second tap cancels with a PendingIntent built the same way, same component and
		// request code 0. So the earlier alarm is removed instead of a second one being added.
		assertEquals(0, shadowOf(am).getScheduledAlarms().size());
	}
}
