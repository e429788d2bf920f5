/*
 * Shows the latest version name and its change comment, both read from the default shared
 * preferences, and makes the inherited upgrade button open this app's store page.
 */
package net.talvivo.EarAge;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class NotificationTargetActivity extends UpgradeActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// A missing key gives an empty string, so the view shows blank text.
		this.latestVersionView.setText(preferences.getString(
				PreferenceKey.LatestVersionName.name(), ""));
		this.changesView.setText(preferences.getString(
				PreferenceKey.UpdateComment.name(), ""));
		this.upgradeButton.setOnClickListener(new UpgradeClickListener(this));
	}
}
