/*
 * Shows one web page in a WebView and hands every followed link to a new Activity. onCreate takes
 * the URL and title-bar Bundle from the pushUrl extra through params, or, when there is none, from
 * the stored settings, and then starts the install report and version check. A file input on the
 * page runs a chain that shares uploadCallback: onShowFileChooser keeps the callback,
 * showPhotoPopup starts the camera or the album picker, and onActivityResult or the popup's
 * dismissal passes the outcome to answerUpload.
 */
package android.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import java.io.File;

import xt.com.tongyong.id884819.R;

/**
 * Main page. Opened with no pushUrl extra it is the home page, page 1 of the pager. Opened with
 * one, by a styled link or a push notification, it shows that URL with a title bar laid from the
 * URL's parameters.
 */
public class Mainaty extends Activity {
	/**
	 * Request codes that let onActivityResult tell a camera result, read from photoFile, from an
	 * album result, read from the returned Intent.
	 */
	static final int REQUEST_PHOTO = 1;
	static final int REQUEST_ALBUM = 2;
	public WebView webview;
	PopWindowShare popWindow;
	ValueCallback<Uri[]> uploadCallback;
	/**
	 * Where the camera is told to write the picture. It is set only on the camera path, and the
	 * answer is read from here rather than from the result's Intent.
	 */
	File photoFile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		webview = findViewById(R.id.webView);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A link with a style parameter opens a new main page, any other the in-app
				// browser.
				Intent intent = new Intent();
				// An absent style reads as an empty string, so a URL with no '?' or no style
				// parameter goes to the browser. Returning true keeps the WebView from loading the
				// link itself.
				if (params(url).getParaValue("style").equals("")) {
					intent.setClass(Mainaty.this, OutBrowserActivity.class);
					intent.putExtra("weburl", url);
				} else {
					intent.setClass(Mainaty.this, Mainaty.class);
					intent.putExtra("pushUrl", url);
				}
				startActivity(intent);
				return true;
			}
		});
		webview.setWebChromeClient(new MyWebChromeClient() {

			@Override
			public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
					FileChooserParams params) {
				uploadCallback = callback;
				showPhotoPopup();
				return true;
			}
		});
		TitleBar titleBar = new TitleBar(this, webview);

		Bundle bundle = new Bundle();
		String url = getIntent().getStringExtra("pushUrl");
		if (url == null) {
			((MyApplication) getApplicationContext()).mainActivity = this;
			Dom dom = new UpdateDom(this).oldXml;
			url = dom.GetAppInfo().startpage;
			bundle.putString("style", "home");
			bundle.putString("firstpage_title", dom.GetAppInfo().startpagenavname);
			bundle.putString("fun", "");
			startUpCalls(dom.GetWebApi().setappinstall);
		} else {
			UriParaMap para = params(url);
			// Every key is copied, absent ones as empty strings, so TitleBarLayout always finds
			// all five.
			for (String key : new String[] { "style", "describe", "fun", "link", "target" })
				bundle.putString(key, para.getParaValue(key));
		}
		titleBar.TitleBarLayout(bundle);
		webview.loadUrl(url);
	}

	static UriParaMap params(String url) {
		return new UriParaMap(url, url.substring(0, url.indexOf('?') + 1));
	}

	/**
	 * Reports the install and fetches the version off the UI thread; the new-version dialog shows
	 * on it.
	 */
	void startUpCalls(final String installUrl) {
		new Thread() {

			@Override
			public void run() {
				new RegisterApp(Mainaty.this).Register(installUrl);
				final UrlData urlData = new UrlData(Mainaty.this);
				// WhetherHasNewVersion may show a dialog, so it runs back on the UI thread after
				// the blocking calls have finished.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						urlData.WhetherHasNewVersion(Mainaty.this);
					}
				});
			}
		}.start();
	}

	void showPhotoPopup() {
		popWindow = new PopWindowShare(this, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The page is answered from onActivityResult, not by this dismissal.
				popWindow.setOnDismissListener(null);
				// The dismiss listener is removed first because, left in place, it would answer
				// null and clear uploadCallback, and the camera or album result would then reach
				// no one.
				popWindow.dismiss();
				if (v.getId() == R.id.btn_photos) {
					photoFile = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
					startActivityForResult(intent, REQUEST_PHOTO);
				} else {
					startActivityForResult(new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
				}
			}
		});
		// Cancel, or a touch above the panel, closes the popup with no picture.
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				answerUpload(null);
			}
		});
		popWindow.showAtLocation(webview, Gravity.BOTTOM, 0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri picture = null;
		// A cancelled or failed pick answers null, and so does an album result that comes with no
		// Intent.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_PHOTO)
				picture = Uri.fromFile(photoFile);
			else if (data != null)
				picture = data.getData();
		}
		answerUpload(picture);
	}

	/**
	 * The page's file input gets exactly one answer: the picture, or null for none.
	 */
	void answerUpload(Uri picture) {
		// Clearing the callback makes any later call a no-op, so a second outcome for the same
		// chooser is dropped.
		if (uploadCallback != null) {
			uploadCallback.onReceiveValue(picture == null ? null : new Uri[] { picture });
			uploadCallback = null;
		}
	}
}
