/*
 * Robolectric tests for the about screen. The logo on the main screen opens it. It loads a bundled
 * HTML asset when no network is active, and otherwise shows a toast and loads an online page. Its
 * WebViewClient turns mail and store links into intents and returns false for other links, so the
 * WebView opens those itself. The link test first shows that both links are consumed with nothing
 * started while no app can take them, then registers matching activities and checks the email and
 * chooser intents that follow.
 */
package net.talvivo.EarAge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.webkit.WebViewClient;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
	/**
	 * Registers the component app.<name>/app.<name>.Main with the shadow package manager and gives
	 * it the filter. It adds the DEFAULT category, which an activity needs to match an implicit
	 * startActivity intent, so the activity under test can find it as a handler.
	 */
	static void installApp(Context context, String name, IntentFilter filter) {
		ComponentName app = new ComponentName("app." + name, "app." + name + ".Main");
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(app);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(app, filter);
	}

	@Test
	public void logoOpensAboutPage() throws Exception {
		MainActivity main = MainActivityTest.launch();
		main.findViewById(R.id.TalvivoImageButton).performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(main)
				.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void offlineLoadsTheBundledPage() throws Exception {
		// With no active network info the activity sees no connection and picks the asset page.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("file:///android_asset/about/talvivo.html",
				shadowOf(activity.webView).getLastLoadedUrl());
		// Checks that the bundled page carries the same mail and store links the WebViewClient
		// intercepts.
		try (InputStream page = activity.getAssets().open("about/talvivo.html")) {
			String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(html.contains("href=\"mailto:support@example-studio.example\""));
			assertTrue(html.contains("href=\"market://details?id=net.talvivo.EarAge\""));
		}
	}

	@Test
	public void onlineShowsToastAndLoadsTheOnlinePage() {
		// No network change is made here, so Robolectric's default connectivity leads to the
		// online branch and its toast.
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("چند لحظه صبر کنید، در حال دریافت آخرین نسخه از اینترنت",
				ShadowToast.getTextOfLatestToast());
		assertEquals("http://www.example-studio.example/about/page.html",
				shadowOf(activity.webView).getLastLoadedUrl());
	}

	@Test
	public void mailAndMarketLinksOpenAppsOtherLinksStayInThePage() throws Exception {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		WebViewClient handler = shadowOf(activity.webView).getWebViewClient();
		String mail = "mailto:support@example-studio.example";
		String market = "market://details?id=net.talvivo.EarAge";

		// Both links are consumed even while no app can take them, and nothing is started.
		assertTrue(handler.shouldOverrideUrlLoading(activity.webView, mail));
		assertTrue(handler.shouldOverrideUrlLoading(activity.webView, market));
		assertNull(shadow.getNextStartedActivity());

		// The mail handler accepts SEND of text/html, and the store handler accepts VIEW on the
		// market scheme.
		installApp(activity, "mail", new IntentFilter(Intent.ACTION_SEND, "text/html"));
		IntentFilter marketFilter = new IntentFilter(Intent.ACTION_VIEW);
		marketFilter.addDataScheme("market");
		installApp(activity, "market", marketFilter);

		assertTrue(handler.shouldOverrideUrlLoading(activity.webView, mail));
		// The email is started for a result, so it is read from the for-result queue.
		Intent email = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("support@example-studio.example",
				email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("سلام نمونه!", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("نظرات خود را اینجا بنویسید",
				email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
		// The first log line under the EasyTracker tag records the email click.
		assertTrue(ShadowLog.getLogsForTag("EasyTracker").get(0).msg
				.contains("Email Clicked"));

		assertTrue(handler.shouldOverrideUrlLoading(activity.webView, market));
		// The store link goes through a chooser wrapping a VIEW intent that carries the link
		// unchanged.
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(market, view.getDataString());

		// A plain web link returns false, so the WebView navigates to it itself.
		assertFalse(handler.shouldOverrideUrlLoading(activity.webView,
				"http://www.example-studio.example/"));
	}
}
