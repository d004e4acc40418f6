/*
 * Replaces a page's JavaScript alert and confirm boxes with the app's native dialogs, while prompt
 * keeps the default behaviour.
 */
package android.common;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class MyWebChromeClient extends WebChromeClient {

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		// The listener also runs when the notice is closed by back or an outside touch, so the
		// alert is always resolved and the page script resumes.
		DialogHelper.EnsureDialog(view.getContext(), message,
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				});
		// Returning true means the app shows the dialog itself, so one of the listeners must
		// resolve result, or the page script stays blocked.
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			final JsResult result) {
		// OK makes the JavaScript confirm() return true. The cancel button, back or an outside
		// touch make it return false.
		DialogHelper.EnsureAndCancelDialog(view.getContext(), message, 
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				}, 
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.cancel();
					}
				});
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

}
