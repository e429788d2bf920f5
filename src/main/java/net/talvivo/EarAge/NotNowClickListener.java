/*
 * Handles the rating dialog's not-now button: it closes the dialog and then finishes MainActivity,
 * completing the back press that the dialog interrupted.
 */
package net.talvivo.EarAge;

import android.app.Dialog;
import android.view.View;

class NotNowClickListener implements android.view.View.OnClickListener {
	final MainActivity mainActivity;
	private final Dialog rateDialog;

	NotNowClickListener(MainActivity mainActivity, Dialog rateDialog) {
		this.mainActivity = mainActivity;
		this.rateDialog = rateDialog;
	}

	@Override
	public void onClick(View v) {
		this.rateDialog.dismiss();
		this.mainActivity.finish();
	}
}
