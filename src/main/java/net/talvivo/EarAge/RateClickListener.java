/*
 * Handles the rating dialog's rate button. It stores the Rated flag so that back no longer shows
 * the dialog, then opens a store web page for this app, built from the package name.
 */
package net.talvivo.EarAge;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

class RateClickListener implements android.view.View.OnClickListener {
	final MainActivity mainActivity;
	private final SharedPreferences sharedPreferences;

	RateClickListener(MainActivity mainActivity,
			SharedPreferences sharedPreferences) {
		this.mainActivity = mainActivity;
		this.sharedPreferences = sharedPreferences;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences.Editor preferenceEditor = this.sharedPreferences.edit();
		preferenceEditor.putBoolean(PreferenceKey.Rated.name(), true);
		// apply writes to disk asynchronously but updates the in-memory value at once, so the very
		// next back press already sees Rated.
		preferenceEditor.apply();
		Intent marketAppIntent = new Intent(Intent.ACTION_VIEW);
		marketAppIntent.setData(Uri.parse(String.format(
				"http://cafebazaar.ir/app/%s/?l=fa",
				this.mainActivity.getPackageName())));
		this.mainActivity.startActivity(marketAppIntent);
	}
}
