/*
 * In-app browser for the URL passed in the "weburl" intent extra. OutBrowserWebChromeClient drives
 * the window progress bar and the title text. The view client here shows a loading title and
 * starts the frame animation when a page starts. When the page finishes it stops the animation and
 * swaps a loading title that is still showing for the no-title text. Back steps through the web
 * history first and closes the activity when there is none.
 */
package android.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import xt.com.tongyong.id884819.R;

public class OutBrowserActivity extends Activity {

	private ImageButton backBtn;
	private WebView webview;
	TextView txtView;
	private ImageView imgView;
	private Context context;
	GifLoadView loadView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.outbrowser);
		context = this;
		backBtn = findViewById(R.id.imgbackaboutus);
		imgView = findViewById(R.id.imgViewLoding);
		webview = findViewById(R.id.webView);
		txtView = findViewById(R.id.txtWebTitle);
		// At 100 ms per frame, one loop of the eight-frame animation takes 800 ms.
		loadView = new GifLoadView(context, imgView, 100);
		// Runs after txtView is found, because the chrome client keeps the reference it receives
		// here.
		webviewSetting();
		setViewClient();

		webview.loadUrl(getIntent().getStringExtra("weburl"));

		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.webview.canGoBack()) {
				this.webview.goBack();
				return true;
			} else {
				finish();
			}
		}

		// Back with no history has already called finish(); returning false for it and for other
		// keys leaves them to default handling.
		return false;
	}
	
	// setting the view client function.
	void setViewClient() {
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				
					try{
						Log.v("OutBrowser_onPageFinished", url);
						// Only a title still reading the loading text is replaced, so a real title
						// set by onReceivedTitle is kept.
						if (txtView.getText().equals(context.getString(R.string.loading))) {
							txtView.setText(R.string.notitle);
						}
						loadView.onStop();
					}catch(Exception e){
						e.printStackTrace();
					}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

					try{
						Log.v("OutBrowser_onPageStarted", url);
						txtView.setText(R.string.loading);
						loadView.onStart();
					}catch(Exception e){
						e.printStackTrace();
					}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
					Log.v("OutBrowser_OverrideUrlLoading", url);
					String urlLow = url.toLowerCase();
					if (urlLow.startsWith("http") && !urlLow.startsWith("https") && urlLow.startsWith("ftp")) {
						view.loadUrl(url);
						return true;
					} else {
						// Returning false lets the WebView load the URL itself.
						return false;
					}
				}
		});

	}
	
	// webviewsettings function
	void webviewSetting() {
		webview.setWebChromeClient(new OutBrowserWebChromeClient(this, txtView));
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setPluginsEnabled(true);
		webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webview.getSettings().setBuiltInZoomControls(false);
	}
}
