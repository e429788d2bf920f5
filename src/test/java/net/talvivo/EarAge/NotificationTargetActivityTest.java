/*
 * Checks that the activity a new-version notification opens shows the stored version name and
 * change comment, and that its upgrade button starts a VIEW intent at this app's store page.
 */
package net.talvivo.EarAge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationTargetActivityTest {
	@Test
	public void showsTheNewVersionAndItsUpgradeButtonOpensTheStore() {
		Context context = RuntimeEnvironment.getApplication();
		// apply() updates the in-memory preferences at once, so onCreate reads both values; the
		// comment is the one UpdaterTest serves, which contains quotes.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(PreferenceKey.LatestVersionName.name(), "2.0")
				.putString(PreferenceKey.UpdateComment.name(), UpdaterTest.COMMENT)
				.apply();
		// An explicit intent starts the activity directly, the same way the notification's content
		// intent targets it.
		NotificationTargetActivity activity = Robolectric.buildActivity(
				NotificationTargetActivity.class,
				new Intent(context, NotificationTargetActivity.class)).setup().get();
		assertEquals("2.0", activity.latestVersionView.getText().toString());
		assertEquals(UpdaterTest.COMMENT, activity.changesView.getText().toString());
		activity.upgradeButton.performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("http://cafebazaar.ir/app/net.talvivo.EarAge/?l=fa",
				store.getDataString());
	}
}
