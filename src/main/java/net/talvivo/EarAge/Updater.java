/*
 * Runs on each alarm broadcast and skips the update check while the stored LastUpdateCheck time is
 * less than a day old. When a check is due and the device is online, it starts a VersionCheckTask
 * with the receiver's context and logs an analytics event. When offline, it only logs a different
 * event. VersionCheckTask writes the timestamp only after parsing a response, so a failed or
 * offline check is tried again on a later alarm.
 */
package net.talvivo.EarAge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.Calendar;

public class Updater extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		checkForUpdate(context);
	}

	private void checkForUpdate(final Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		long lastCheckTimeInMillis = preferences.getLong(
				PreferenceKey.LastUpdateCheck.name(), -1);
		Calendar yesterdayCalendar = Calendar.getInstance();
		yesterdayCalendar.add(Calendar.DAY_OF_YEAR, -1);
		// The value -1 means no check was ever stored. Example: a check stored 25 hours ago is at
		// or before now minus one day, so it runs, while one stored 3 hours ago is skipped.
		if (lastCheckTimeInMillis == -1
				|| lastCheckTimeInMillis <= yesterdayCalendar
						.getTimeInMillis()) {
			final ConnectivityManager connMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			boolean isOnline = (networkInfo != null && networkInfo.isConnected());
			if (isOnline) {
				new VersionCheckTask(this).setContext(context).execute();
				EasyTracker tracker = EasyTracker.getInstance(context);
				tracker.send(MapBuilder.createEvent("Updater",
						"Update Called, Connection provided", "", null).build());
			}
			else {
				EasyTracker tracker = EasyTracker.getInstance(context);
				tracker.send(MapBuilder.createEvent("Updater",
						"Update Called, Connection lost", "", null).build());
			}
		}
	}
}
