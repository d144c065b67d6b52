/*
 * Checks Intro's timing. It shows "Ver 1.0" and starts nothing at once, then opens MainActivity
 * with connYN "Y" after 1.5 s of main-looper time. Its button opens MainActivity immediately, and
 * the timer then does not open it a second time.
 */
package com.jalsavio.android.searchsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

	@Test
	public void showsVersionAndOpensMainAfterTimer() {
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		assertEquals("Ver 1.0", ((TextView) intro.findViewById(R.id.versionTV)).getText().toString());
		assertNull(shadowOf(intro).getNextStartedActivity());

		// Moves the main looper's clock ahead by 1500 ms, running anything posted for that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent next = shadowOf(intro).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Y", next.getStringExtra("connYN"));
	}

	@Test
	public void buttonOpensMainAtOnceAndOnlyOnce() {
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		intro.findViewById(R.id.introbtn).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		// A null here means the timer, once due, started nothing more.
		assertNull(shadowOf(intro).getNextStartedActivity());
	}
}
