/*
 * Robolectric tests of the main screen, where six check boxes each play one tone and back press
 * may ask for a store rating. launchController registers a length for every tone with the shadow
 * media player so it can prepare and play them, then starts whatever activity the launcher intent
 * names. Tests drive boxes by index into BOXES, whose positions line up with TONES, and read
 * playback state through the activity's player field. The rating tests check that the Rated
 * preference decides between showing the dialog and finishing at once.
 */
package net.talvivo.EarAge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.TextView;

import java.time.Duration;

import net.talvivo.lib.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Box ids in screen order; index i here pairs with index i of TONES and of the label arrays in
	 * the first test.
	 */
	static final int[] BOXES = { R.id.Under20CheckBox, R.id.Under24CheckBox,
			R.id.Under30CheckBox, R.id.Under40CheckBox, R.id.Under50CheckBox,
			R.id.EveryoneCheckBox };
	/**
	 * Box 0 pairs with frequency_19000 and box 5 with frequency_8000.
	 */
	static final int[] TONES = { R.raw.frequency_19000, R.raw.frequency_17000,
			R.raw.frequency_16000, R.raw.frequency_15000, R.raw.frequency_12000,
			R.raw.frequency_8000 };

	static MainActivity launch() throws Exception {
		return (MainActivity) launchController().get();
	}

	static ActivityController<? extends Activity> launchController() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// ShadowMediaPlayer needs MediaInfo registered for each data source it is given; each tone
		// gets a 3000 ms length and no preparation delay, which toneEndUnticksEveryBox relies on.
		for (int tone : TONES) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context,
					Utils.getRawResourceUri(context, tone)), new MediaInfo(3000, 0));
		}
		// The launcher entry is used instead of naming MainActivity, so the test starts whichever
		// activity the package launches.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		Class<? extends Activity> activity = Class.forName(
				launcher.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start, post-create, resume and visible.
		return Robolectric.buildActivity(activity, launcher).setup();
	}

	/**
	 * Index must be 0 to 5, or BOXES throws ArrayIndexOutOfBoundsException.
	 */
	static CheckBox box(MainActivity activity, int index) {
		return (CheckBox) activity.findViewById(BOXES[index]);
	}

	/**
	 * Asserts the player is started on the tone for index, and that exactly that box is ticked and
	 * every other is clear.
	 */
	static void assertPlaying(MainActivity activity, int index) {
		ShadowMediaPlayer player = shadowOf(activity.player);
		assertEquals(State.STARTED, player.getState());
		assertEquals(Utils.getRawResourceUri(activity, TONES[index]), player.getSourceUri());
		for (int i = 0; i < BOXES.length; i++) {
			assertEquals(i == index, box(activity, i).isChecked());
		}
	}

	@Test
	public void startShowsLabelledBoxesCommentAndLogo() throws Exception {
		MainActivity activity = launch();
		int[] labels = { R.id.Under20TextView, R.id.Under24TextView,
				R.id.Under30TextView, R.id.Under40TextView, R.id.Under50TextView,
				R.id.EveryoneCommentTextView };
		int[] texts = { R.string.under_20, R.string.under_24, R.string.under_30,
				R.string.under_40, R.string.under_50, R.string.everyone };
		for (int i = 0; i < BOXES.length; i++) {
			TextView label = (TextView) activity.findViewById(labels[i]);
			assertEquals(activity.getString(texts[i]), label.getText().toString());
			assertEquals(Typeface.DEFAULT_BOLD, label.getTypeface());
			assertFalse(box(activity, i).isChecked());
		}
		TextView comment = (TextView) activity.findViewById(R.id.CommentTextView);
		assertEquals(activity.getString(R.string.comment), comment.getText().toString());
		assertEquals(Typeface.SERIF, comment.getTypeface());
		assertTrue(activity.findViewById(R.id.TalvivoImageButton).isShown());
	}

	@Test
	public void eachBoxPlaysItsGroupsToneAndUntickingStopsIt() throws Exception {
		MainActivity activity = launch();
		for (int i = 0; i < BOXES.length; i++) {
			box(activity, i).performClick();
			assertPlaying(activity, i);
			// A second click on the same box unticks it and must leave the player IDLE.
			box(activity, i).performClick();
			assertEquals(State.IDLE, shadowOf(activity.player).getState());
		}
	}

	@Test
	public void tickingAnotherBoxWhileOnePlaysSwitchesTone() throws Exception {
		MainActivity activity = launch();
		box(activity, 0).performClick();
		// Ticking box 1 while box 0 plays must switch the source to tone 1 and untick box 0.
		box(activity, 1).performClick();
		assertPlaying(activity, 1);
	}

	@Test
	public void leavingReleasesThePlayer() throws Exception {
		ActivityController<? extends Activity> controller = launchController();
		MainActivity activity = (MainActivity) controller.get();
		box(activity, 0).performClick();
		// Taking the activity through destroy must release the player, which puts it in END.
		controller.pause().stop().destroy();
		assertEquals(State.END, shadowOf(activity.player).getState());
	}

	@Test
	public void toneEndUnticksEveryBox() throws Exception {
		MainActivity activity = launch();
		box(activity, 5).performClick();
		// Idling 4 s passes the 3000 ms tone length registered in launchController, so completion
		// fires and the boxes are unticked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(State.PLAYBACK_COMPLETED, shadowOf(activity.player).getState());
		for (int i = 0; i < BOXES.length; i++) {
			assertFalse(box(activity, i).isChecked());
		}
	}

	@Test
	public void backAsksForRatingAndRateOpensTheStore() throws Exception {
		MainActivity activity = launch();
		// With no Rated preference, back shows the rating dialog and does not finish.
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());
		TextView plea = (TextView) dialog.findViewById(R.id.RateCommentTextView);
		assertEquals(Typeface.SERIF, plea.getTypeface());
		// Rate must store Rated as true and open this package's store page.
		dialog.findViewById(R.id.RateImageButton).performClick();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
				.getBoolean(PreferenceKey.Rated.name(), false));
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("http://cafebazaar.ir/app/net.talvivo.EarAge/?l=fa",
				store.getDataString());
	}

	@Test
	public void notNowFinishes() throws Exception {
		MainActivity activity = launch();
		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.NotNowImageButton)
				.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backOnceRatedFinishesWithoutAsking() throws Exception {
		MainActivity activity = launch();
		// commit() writes synchronously, so Rated is set before back is pressed.
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putBoolean(PreferenceKey.Rated.name(), true).commit();
		activity.onBackPressed();
		// No dialog may have been shown, and the activity finishes straight away.
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(activity.isFinishing());
	}
}
