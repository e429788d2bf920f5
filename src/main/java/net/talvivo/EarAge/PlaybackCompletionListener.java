/*
 * When a sound finishes, calls uncheckOthers with null so that every checked box is cleared
 * silently without touching the player.
 */
package net.talvivo.EarAge;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final MainActivity mainActivity;

	PlaybackCompletionListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		this.mainActivity.uncheckOthers(null);
	}
}
