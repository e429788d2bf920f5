/*
 * On click, starts a VIEW intent for this app's store page, so whichever app handles that web
 * address opens it.
 */
package net.talvivo.EarAge;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UpgradeClickListener implements android.view.View.OnClickListener {
	final UpgradeActivity upgradeActivity;

	UpgradeClickListener(UpgradeActivity upgradeActivity) {
		this.upgradeActivity = upgradeActivity;
	}

	@Override
	public void onClick(View v) {
		Intent marketAppIntent = new Intent(Intent.ACTION_VIEW);
		// The package name of the activity is the only varying part of the address, so each build
		// points at its own listing.
		marketAppIntent.setData(Uri.parse(String.format(
				"http://cafebazaar.ir/app/%s/?l=fa",
				this.upgradeActivity.getPackageName())));
		this.upgradeActivity.startActivity(marketAppIntent);
	}
}
