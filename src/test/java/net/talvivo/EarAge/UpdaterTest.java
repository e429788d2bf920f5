/*
 * Tests the update check end to end against a local UpdateServer. A boot broadcast schedules an
 * hourly alarm, the alarm's broadcast runs a version check on a background executor, and a newer
 * release is stored in preferences and posted as a notification. The broadcast helper keeps the
 * needed order: deliver, idle the main looper so the receiver starts the task, wait for the
 * background thread to drain, then idle again so results reach the main thread. Other tests cover
 * an equal version, a recent check, no network, an unknown package and a stopped server.
 */
package net.talvivo.EarAge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import updateserver.UpdateServer;
import updateserver.UpdateServer.Release;

@RunWith(RobolectricTestRunner.class)
public class UpdaterTest {
	/**
	 * Holds double quotes, so the server must escape them in its JSON and the app must read them
	 * back intact.
	 */
	static final String COMMENT = "صداهای تازه و \"گروه\" سنی بیشتر";
	final Application context = RuntimeEnvironment.getApplication();
	final SharedPreferences preferences = PreferenceManager
			.getDefaultSharedPreferences(this.context);
	/**
	 * With a single thread, waiting on an empty task proves that every check queued before it has
	 * finished.
	 */
	final ExecutorService background = Executors.newSingleThreadExecutor();
	UpdateServer server;

	@Before
	public void runChecksOnTheirOwnThread() {
		// AsyncTask work runs on this executor instead, so broadcast can wait for it.
		ShadowPausedAsyncTask.overrideExecutor(this.background);
	}

	/**
	 * The server binds a fixed local port, so it must be stopped or the next test's server cannot
	 * bind.
	 */
	@After
	public void stopServer() {
		if (this.server != null) {
			this.server.stop();
		}
	}

	/**
	 * Serves one release for this package, with version code latestCode, name "2.0" and COMMENT.
	 */
	void startServer(int latestCode) throws Exception {
		this.server = new UpdateServer(Map.of("net.talvivo.EarAge", new Release(
				latestCode, "2.0", COMMENT)));
	}

	void broadcast(Intent intent) throws Exception {
		this.context.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		// The empty task waits up to 30 s and throws TimeoutException if the check has not
		// finished by then.
		this.background.submit(() -> {
		}).get(30, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void checkNow() throws Exception {
		broadcast(new Intent(this.context, Updater.class));
	}

	List<Notification> notifications() {
		return shadowOf((NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void bootSchedulesChecksThatPostANewVersionNotification() throws Exception {
		startServer(2);
		this.context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) this.context
				.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// The boot receiver sets an hourly repeating broadcast alarm; the test then sends the
		// alarm's saved intent itself rather than waiting.
		assertEquals(AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
		assertTrue(shadowOf(alarm.operation).isBroadcast());
		broadcast(shadowOf(alarm.operation).getSavedIntent());

		// The app asks with version=1, so release code 2 counts as newer and is stored and
		// notified.
		assertEquals(List.of("code=net.talvivo.EarAge&version=1"), this.server.queries);
		assertTrue(this.preferences.contains(PreferenceKey.LastUpdateCheck.name()));
		assertEquals("2.0", this.preferences.getString(
				PreferenceKey.LatestVersionName.name(), null));
		assertEquals(COMMENT, this.preferences.getString(
				PreferenceKey.UpdateComment.name(), null));
		Notification notification = shadowOf((NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(NotificationId.NewVersionReleased.code);
		assertEquals("ترفندهای کندی کراش جدید", notification.extras
				.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("برای نصب آخرین نسخه کلیک کنید", notification.extras
				.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(NotificationTargetActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent()
						.getComponent().getClassName());
	}

	@Test
	public void sameVersionOnlyRecordsTheCheck() throws Exception {
		startServer(1);
		checkNow();
		// With code 1 equal to the installed one, one request is made, only LastUpdateCheck is
		// written, and nothing is posted.
		assertEquals(1, this.server.queries.size());
		assertEquals(Set.of(PreferenceKey.LastUpdateCheck.name()),
				this.preferences.getAll().keySet());
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void noRequestWhenCheckedWithinADayOrOffline() throws Exception {
		startServer(2);
		// A check recorded 3600000 ms ago, one hour, lies within a day, so this run sends no
		// request.
		this.preferences.edit().putLong(PreferenceKey.LastUpdateCheck.name(),
				System.currentTimeMillis() - 3600000).commit();
		checkNow();
		// Clearing the timestamp takes the recency rule out, so the second run tests the offline
		// path alone.
		this.preferences.edit().clear().commit();
		shadowOf((ConnectivityManager) this.context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		checkNow();
		assertTrue(this.server.queries.isEmpty());
		// The offline run logs a tracker event instead of querying.
		assertTrue(ShadowLog.getLogsForTag("EasyTracker").get(0).msg
				.contains("Update Called, Connection lost"));
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void unknownCodeOrServerDownStoresAndPostsNothing() throws Exception {
		// The server answers 404 for this package; the check asks once but stores nothing, not
		// even LastUpdateCheck.
		this.server = new UpdateServer(Map.of("other.app", new Release(9, "9.0", "")));
		checkNow();
		assertEquals(1, this.server.queries.size());
		// With the server stopped the request cannot connect, and still nothing is stored or
		// posted.
		this.server.stop();
		this.server = null;
		checkNow();
		assertTrue(this.preferences.getAll().isEmpty());
		assertTrue(notifications().isEmpty());
	}
}
