package net.talvivo.EarAge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompleted extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
