/*
 * Checks OutBrowserActivity, the in-app browser opened with a weburl extra. It covers the title
 * bar's loading text, animation and page title through a page's start and finish, and the back key
 * and back button, which walk the WebView history before closing. Page events are fed by calling
 * the shadow's WebViewClient and WebChromeClient directly.
 */
package android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xt.com.tongyong.id884819.R;

@RunWith(RobolectricTestRunner.class)
public class OutBrowserActivityTest {
	static final String PAGE = "http://localhost:18084/appshop.html";

	static OutBrowserActivity open() {
		// This is the same weburl extra that Mainaty sets for a link without a style parameter.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutBrowserActivity.class).putExtra("weburl", PAGE);
		return Robolectric.buildActivity(OutBrowserActivity.class, intent).setup().get();
	}

	@Test
	public void showsLoadingAnimationThenPageTitleOrNoTitle() throws Exception {
		OutBrowserActivity browser = open();
		WebView web = (WebView) browser.findViewById(R.id.webView);
		TextView title = (TextView) browser.findViewById(R.id.txtWebTitle);
		ImageView loading = (ImageView) browser.findViewById(R.id.imgViewLoding);
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());

		shadowOf(web).getWebViewClient().onPageStarted(web, PAGE, null);
		assertEquals(browser.getString(R.string.loading), title.getText().toString());
		assertEquals(View.VISIBLE, loading.getVisibility());
		// Polls until the loading image gets a drawable instead of asserting at once.
		WithSite.waitFor(() -> loading.getDrawable() != null);
		assertNotNull(loading.getDrawable());

		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "App shop");
		shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
		assertEquals("App shop", title.getText().toString());
		assertEquals(View.INVISIBLE, loading.getVisibility());

		// A second load with no title received shows the notitle text, so a title from an earlier
		// page is not kept.
		shadowOf(web).getWebViewClient().onPageStarted(web, PAGE, null);
		shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
		assertEquals(browser.getString(R.string.notitle), title.getText().toString());
	}

	@Test
	public void backKeyStepsThroughHistoryThenCloses() {
		OutBrowserActivity browser = open();
		WebView web = (WebView) browser.findViewById(R.id.webView);
		shadowOf(web).pushEntryToHistory(PAGE);
		shadowOf(web).pushEntryToHistory(PAGE + "?next=1");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// While an earlier entry exists, back goes back once and keeps the activity open; with
		// none left, it finishes.
		assertTrue(browser.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(browser.isFinishing());
		browser.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(browser.isFinishing());

		browser = open();
		// The back image finishes the activity too.
		browser.findViewById(R.id.imgbackaboutus).performClick();
		assertTrue(browser.isFinishing());
	}
}
