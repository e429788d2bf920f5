package net.talvivo.EarAge;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

final class AboutLinkHandler extends WebViewClient {
	final AboutActivity activity;

	AboutLinkHandler(AboutActivity aboutActivity) {
		this.activity = aboutActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("mailto:")) {
			EasyTracker tracker = EasyTracker.getInstance(activity
					.getApplicationContext());
			tracker.send(MapBuilder.createEvent("AboutActivity",
					"Email Clicked", "", null).build());

			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/html");
			emailIntent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { "support@example-studio.example" });
			emailIntent.putExtra(Intent.EXTRA_SUBJECT,
					"\u0633\u0644\u0627\u0645 \u0646\u0645\u0648\u0646\u0647!");
			String body = "<b>"
					+ "\u0646\u0638\u0631\u0627\u062a \u062e\u0648\u062f \u0631\u0627 \u0627\u06cc\u0646\u062c\u0627 \u0628\u0646\u0648\u06cc\u0633\u06cc\u062f</b>";
			emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
			// The intent is started only if some installed activity can handle it; otherwise
			// nothing opens, and true is still returned below.
			if (emailIntent.resolveActivity(activity.getPackageManager()) != null) {
				activity.startActivityForResult(emailIntent, 1);
			}
		} else if (url.startsWith("market://")) {
			EasyTracker tracker = EasyTracker.getInstance(activity
					.getApplicationContext());
			tracker.send(MapBuilder.createEvent("AboutActivity",
					String.format("App %s Clicked", url), "", null).build());

			Intent marketAppIntent = new Intent(Intent.ACTION_VIEW);
			marketAppIntent.setData(Uri.parse(url));
			if (marketAppIntent.resolveActivity(activity.getPackageManager()) != null) {
				activity.startActivity(Intent
						.createChooser(
								marketAppIntent,
								"\u0628\u0627\u0632\u0627\u0631 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f"));
			}
		} else {
			return super.shouldOverrideUrlLoading(view, url);
		}
		// Returning true tells the web view that mail and market links were handled here and must
		// not be loaded as pages.
		return true;
	}
}
