/*
 * Inflates the shared about layout and exposes its web view to subclasses, which must call
 * super.onCreate before touching webView.
 */
package net.talvivo.EarAge;

import android.os.Bundle;
import android.webkit.WebView;

public class BaseWebActivity extends BaseActivity {
	protected WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		webView = (WebView) this.findViewById(R.id.AboutWebView);
	}
}
