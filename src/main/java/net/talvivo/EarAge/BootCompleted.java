/*
 * On any received broadcast, schedules an inexact repeating alarm that broadcasts to Updater about
 * every hour, starting now. The alarm is measured in elapsed time since boot and does not wake the
 * device.
 */
package net.talvivo.EarAge;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class BootCompleted extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		PendingIntent updaterIntent = PendingIntent.getBroadcast(context, 0,
				new Intent(context, Updater.class), 0);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime(), AlarmManager.INTERVAL_HOUR,
				updaterIntent);
	}
}
