package com.jalsavio.android.searchsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

	@Test
	public void showsVersionAndOpensMainAfterTimer() {
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		assertEquals("Ver 1.0", ((TextView) intro.findViewById(R.id.versionTV)).getText().toString());
		assertNull(shadowOf(intro).getNextStartedActivity());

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
		assertNull(shadowOf(intro).getNextStartedActivity());
	}

	@Test
	public void withNoNetworkItShowsTheOfflineDialogInsteadOfOpeningMain() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// 기기 몫: 쓰는 연결이 없고 와이파이는 끊김
		shadowOf(cm).setActiveNetworkInfo(null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, State.DISCONNECTED));
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(" 네트워크 연결 오류 ", shadowOf(offline).getTitle().toString());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertNull(shadowOf(intro).getNextStartedActivity());
	}
}
