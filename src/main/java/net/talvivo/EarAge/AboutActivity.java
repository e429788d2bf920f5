/*
 * Shows the about page in the web view set up by BaseWebActivity. It loads the remote page when a
 * network connection is up and the bundled asset page otherwise, then routes link clicks through
 * AboutLinkHandler.
 */
package net.talvivo.EarAge;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

public class AboutActivity extends BaseWebActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView.setBackgroundColor(Color.TRANSPARENT);
		final ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// There is no connection either when no network is active or when the active one is not
		// connected, and both cases fall back to the local asset page.
		boolean isOnline = (networkInfo != null && networkInfo.isConnected());
		if (isOnline) {
			Toast.makeText(getApplicationContext(),
					"چند لحظه صبر کنید، در حال دریافت آخرین نسخه از اینترنت",
					Toast.LENGTH_LONG).show();
			webView.loadUrl("http://www.example-studio.example/about/page.html");
		} else {
			webView.loadUrl("file:///android_asset/about/talvivo.html");
		}
		webView.setWebViewClient(new AboutLinkHandler(this));
	}
}
