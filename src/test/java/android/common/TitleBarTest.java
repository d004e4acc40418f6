/*
 * Tests TitleBar through Mainaty pages opened with pushUrl: the title taken from describe, the
 * left button, and what fun and target make the right button do, plus TitleBarLayout fed a Bundle
 * directly. open and nextStarted are shared with MainatyTest.
 */
package android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xt.com.tongyong.id884819.R;

/**
 * The title bar of a main page opened on a URL with "text" style parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleBarTest extends WithSite {
	static final String PAGE = "http://localhost:18084/start.html?style=text&describe=News%20today";
	/**
	 * The link is percent-encoded so that it stays one parameter; the title bar decodes it to the
	 * shop URL.
	 */
	static final String LINK = "&link=http%3A%2F%2Flocalhost%3A18084%2Fappshop.html";

	static Mainaty open(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mainaty.class).putExtra("pushUrl", url);
		return Robolectric.buildActivity(Mainaty.class, intent).setup().get();
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void textStyleFollowsLinkInAppOrBrowser() {
		Mainaty main = open(PAGE + "&fun=refresh&target=app" + LINK);
		assertEquals("News today", ((TextView) main.findViewById(R.id.titleTxt)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.imgBtnBack).getVisibility());
		main.findViewById(R.id.imgBtn_Right).performClick();
		// target=app loads the link into this page's own WebView.
		assertEquals("http://localhost:18084/appshop.html", shadowOf(main.webview).getLastLoadedUrl());

		main = open(PAGE + "&fun=shopping&target=browser" + LINK);
		main.findViewById(R.id.imgBtn_Right).performClick();
		Intent browser = nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://localhost:18084/appshop.html", browser.getDataString());
		// target=browser sends ACTION_VIEW to the platform browser package instead.
		assertEquals("com.android.browser", browser.getComponent().getPackageName());
	}

	@Test
	public void unknownFunHidesRightButtonAndEmptyFunOpensSettings() {
		assertEquals(View.INVISIBLE, open(PAGE + "&fun=other").findViewById(R.id.imgBtn_Right).getVisibility());

		// PAGE has no fun parameter, which params reads as an empty string, and an empty fun opens
		// the settings screen.
		Mainaty main = open(PAGE);
		main.findViewById(R.id.imgBtn_Right).performClick();
		assertEquals(SeetingAty.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void bundleWithoutStyleOrFunHidesButtons() {
		Mainaty main = open(PAGE + "&fun=refresh");
		TitleBar bar = new TitleBar(main, main.webview);
		bar.TitleBarLayout(new Bundle());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.imgBtnBack).getVisibility());
		Bundle text = new Bundle();
		text.putString("style", "text");
		// A missing fun key, unlike the empty string that params supplies, hides the right button.
		bar.TitleBarLayout(text);
		assertEquals(View.VISIBLE, main.findViewById(R.id.imgBtnBack).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.imgBtn_Right).getVisibility());
	}

	@Test
	public void menuFunSlidesToSideMenuAndLeftActsAsBack() {
		// The pager must already exist, since the menu fun slides it to page 0, the side menu.
		ViewPagerActivity pager = Robolectric.setupActivity(ViewPagerActivity.class);
		Mainaty main = open(PAGE + "&fun=menu");
		main.findViewById(R.id.imgBtn_Right).performClick();
		assertEquals(0, pager.viewPager.getCurrentItem());

		// On a text-styled page the left button finishes the page.
		main.findViewById(R.id.imgBtnBack).performClick();
		assertTrue(main.isFinishing());
	}
}
