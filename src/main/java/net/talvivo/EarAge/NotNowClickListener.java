package net.talvivo.EarAge;

import android.view.View;

class NotNowClickListener implements android.view.View.OnClickListener {
	final MainActivity mainActivity;

	NotNowClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		this.mainActivity.finish();
	}
}
