/*
 * Sends every link clicked in the side page to the main activity's web view and flips the shared
 * pager to page 1 without animation.
 */
package android.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LeftWebViewClient extends WebViewClient {
	private int count = 0;
	private Activity activity;
	public LeftWebViewClient(Activity activity){
		this.activity= activity;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		MyApplication ma = (MyApplication) activity.getApplicationContext();
		ma.mainActivity.webview.loadUrl(url);
		ma.viewPagerActivity.viewPager.setCurrentItem(1, false);
		// Returning true stops the side WebView from loading the URL itself.
		return true;
	}
}
