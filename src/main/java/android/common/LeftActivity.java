/*
 * Side page of the pager. It shows a WebView that loads the navpage URL from the bundled
 * update.xml. Both the on-screen back button and the hardware back key switch the shared pager to
 * page 1.
 */
package android.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import java.io.IOException;
import java.io.InputStream;

import xt.com.tongyong.id884819.R;

public class LeftActivity extends Activity {

	public InputStream update;
	ImageButton imgBtn;
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 设置视图
		setContentView(R.layout.left);

		// 左侧返回按钮
		imgBtn = findViewById(R.id.imgBtnBack);
		imgBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Relies on viewPagerActivity having been stored in MyApplication before this
				// button is pressed.
				MyApplication ma = (MyApplication) getApplicationContext();
				ma.viewPagerActivity.viewPager.setCurrentItem(1, true);
			}
		});

		webView = findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// Links clicked here are loaded in the main activity instead; see LeftWebViewClient.
		webView.setWebViewClient(new LeftWebViewClient(this));

		try {
			update = getResources().getAssets().open("update.xml");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// update.xml must exist and contain an appinfo section, because GetAppInfo() is
		// dereferenced on the next line without a null check.
		Dom dom = new Dom(update);
		webView.loadUrl(dom.GetAppInfo().navpage);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MyApplication ma = (MyApplication) getApplicationContext();
			ma.viewPagerActivity.viewPager.setCurrentItem(1, true);
			return true;
		}

		// Any other key is reported as unhandled, so default processing continues.
		return false;
	}
}
