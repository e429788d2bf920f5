/*
 * Reacts to its checkbox changing state. It first has MainActivity silently clear the other boxes,
 * then plays the frequency_15000 raw sound if checked or stops playback if not.
 */
package net.talvivo.EarAge;

import android.widget.CompoundButton;

class Freq15000Listener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity mainActivity;

	Freq15000Listener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		this.mainActivity.uncheckOthers(buttonView);
		this.mainActivity.playFrequency(R.raw.frequency_15000, isChecked);
	}
}
