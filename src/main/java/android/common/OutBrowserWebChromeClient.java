/*
 * Feeds a web view's load progress into the hosting activity's window progress bar and shows the
 * page title in a text view, falling back to the no-title text.
 */
package android.common;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import xt.com.tongyong.id884819.R;

public class OutBrowserWebChromeClient extends WebChromeClient {
	private Context context;
	TextView txtView;
	final Activity activity;

	public OutBrowserWebChromeClient(Activity activity, TextView txtView) {
		this.activity = activity;
		this.txtView = txtView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// The window progress scale is 0 to 10000, so WebView progress 0 to 100 is multiplied by
		// 100; for example, 45 becomes 4500.
		activity.setProgress(newProgress * 100);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// A null, empty or whitespace-only title shows the no-title text instead.
		if (title != null && !title.trim().equals("")) {
			txtView.setText(title);
		} else {
			txtView.setText(R.string.notitle);
		}
	}
}
