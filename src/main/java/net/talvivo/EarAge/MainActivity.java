/*
 * Drives the main screen, where six checkboxes each play one raw sound through a single shared
 * MediaPlayer, and checking one box silently unchecks the rest. Each box listener calls
 * uncheckOthers and then playFrequency, and the ignoreNextChange flag keeps listeners of boxes
 * unchecked by code from touching the player or cascading. When a sound ends, the completion
 * listener clears the checked box. Back shows a rating dialog until the Rated preference is set.
 */
package net.talvivo.EarAge;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.IOException;

import net.talvivo.lib.util.Utils;

public class MainActivity extends MainLayout {
	/**
	 * One player serves every box, so starting a sound replaces the previous one; it is released
	 * in onDestroy.
	 */
	final MediaPlayer player = new MediaPlayer();

	CompoundButton.OnCheckedChangeListener freq19000Listener = new Freq19000Listener(
			this);
	CompoundButton.OnCheckedChangeListener freq17000Listener = new Freq17000Listener(
			this);
	CompoundButton.OnCheckedChangeListener freq16000Listener = new Freq16000Listener(
			this);
	CompoundButton.OnCheckedChangeListener freq15000Listener = new Freq15000Listener(
			this);
	CompoundButton.OnCheckedChangeListener freq12000Listener = new Freq12000Listener(
			this);
	CompoundButton.OnCheckedChangeListener freq8000Listener = new Freq8000Listener(
			this);
	/**
	 * True only during a programmatic uncheck: setCheckedSilently sets it and the nested
	 * playFrequency call clears it.
	 */
	boolean ignoreNextChange;

	// Unchecks without playback: the listener fired by setChecked skips the next change
	// and leaves the other boxes alone.
	private void setCheckedSilently(CheckBox checkBox, boolean isChecked) {
		// setChecked fires the listener only on a real state change, so setting the flag without
		// one would leave it true and swallow the user's next click.
		if (checkBox.isChecked() != isChecked) {
			this.ignoreNextChange = true;
			checkBox.setChecked(isChecked);
		}
	}

	public void TalvivoImageButton_Click(View view) {
		this.startActivity(new Intent(this, AboutActivity.class));
	}

	protected void playFrequency(int rawResId, boolean isPlaying) {
		// This call came from the listener of a silently unchecked box, so it clears the flag and
		// leaves the player untouched.
		if (this.ignoreNextChange) {
			this.ignoreNextChange = false;
			return;
		}
		// Stop and reset return the player to idle so that setDataSource is allowed again; when a
		// box is unchecked, these two calls alone silence the sound.
		this.player.stop();
		this.player.reset();
		if (isPlaying) {
			try {
				this.player
						.setDataSource(getApplicationContext(), Utils
								.getRawResourceUri(getApplicationContext(),
										rawResId));
				this.player.prepare();
				this.player.start();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		this.ignoreNextChange = false;
	}

	/**
	 * Example: with under24 checked, checking under20 unchecks under24 with the flag set.
	 * Under24's listener then returns early here, its playFrequency clears the flag, and under20's
	 * own playFrequency plays its sound. Passing null, as the completion listener does, clears
	 * every checked box.
	 */
	protected void uncheckOthers(CompoundButton buttonView) {
		if (this.ignoreNextChange)
			return;
		if (buttonView != under20CheckBox)
			setCheckedSilently(under20CheckBox, false);
		if (buttonView != under24CheckBox)
			setCheckedSilently(under24CheckBox, false);
		if (buttonView != under30CheckBox)
			setCheckedSilently(under30CheckBox, false);
		if (buttonView != under40CheckBox)
			setCheckedSilently(under40CheckBox, false);
		if (buttonView != under50CheckBox)
			setCheckedSilently(under50CheckBox, false);
		if (buttonView != everyoneCheckBox)
			setCheckedSilently(everyoneCheckBox, false);
	}

	@Override
	public void onBackPressed() {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// Until RateClickListener stores Rated as true, back opens the rating dialog instead of
		// leaving; the dialog's not-now button finishes the activity.
		if (!sharedPreferences.getBoolean(PreferenceKey.Rated.name(), false)) {
			final Dialog rateDialog = new Dialog(this);
			rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			rateDialog.setContentView(R.layout.dialog_rate);
			TextView commentTextView = (TextView) rateDialog
					.findViewById(R.id.RateCommentTextView);
			commentTextView.setTypeface(getCommentTypeface());
			ImageButton rateButton = (ImageButton) rateDialog
					.findViewById(R.id.RateImageButton);
			rateButton.setOnClickListener(new RateClickListener(this,
					sharedPreferences));
			ImageButton notNowButton = (ImageButton) rateDialog
					.findViewById(R.id.NotNowImageButton);
			notNowButton.setOnClickListener(new NotNowClickListener(this,
					rateDialog));
			rateDialog.show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Frees the player's native resources when the activity is destroyed.
		this.player.release();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.commentTextView.setTypeface(getCommentTypeface());
		this.under20TextView.setTypeface(getLabelTypeface());
		this.under24TextView.setTypeface(getLabelTypeface());
		this.under30TextView.setTypeface(getLabelTypeface());
		this.under40TextView.setTypeface(getLabelTypeface());
		this.under50TextView.setTypeface(getLabelTypeface());
		this.everyoneCommentTextView.setTypeface(getLabelTypeface());
		// Box-to-sound mapping: under20 plays frequency_19000, under24 plays 17000, under30 plays
		// 16000, under40 plays 15000, under50 plays 12000 and everyone plays 8000.
		this.under20CheckBox.setOnCheckedChangeListener(this.freq19000Listener);
		this.under24CheckBox.setOnCheckedChangeListener(this.freq17000Listener);
		this.under30CheckBox.setOnCheckedChangeListener(this.freq16000Listener);
		this.under40CheckBox.setOnCheckedChangeListener(this.freq15000Listener);
		this.under50CheckBox.setOnCheckedChangeListener(this.freq12000Listener);
		this.everyoneCheckBox.setOnCheckedChangeListener(this.freq8000Listener);
		this.player
				.setOnCompletionListener(new PlaybackCompletionListener(this));
	}
}
