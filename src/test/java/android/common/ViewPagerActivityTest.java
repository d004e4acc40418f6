/*
 * Tests the launcher ViewPagerActivity: the side menu on page 0 and the home Mainaty on page 1,
 * reached through MyApplication.mainActivity and through the pager's LocalActivityManager by the
 * id "LeftActivity". It also checks the start-up work, the install report and the version dialog,
 * which runs off the UI thread and so is awaited with waitFor.
 */
package android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import xt.com.tongyong.id884819.R;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerActivityTest extends WithSite {

	@Test
	public void launcherShowsBothPagesAndHomeFirst() {
		ViewPagerActivity pager = Robolectric.setupActivity(ViewPagerActivity.class);
		Mainaty main = ((MyApplication) pager.getApplication()).mainActivity;
		WebView menu = (WebView) pager.manager.getActivity("LeftActivity").findViewById(R.id.webView);
		// The pager opens on page 1, the home page, titled from the start-page name in the
		// settings.
		assertEquals(1, pager.viewPager.getCurrentItem());
		assertEquals("Home", ((TextView) main.findViewById(R.id.titleTxt)).getText().toString());
		assertEquals("http://localhost:18084/start.html", shadowOf(main.webview).getLastLoadedUrl());
		assertEquals("http://localhost:18084/nav.html", shadowOf(menu).getLastLoadedUrl());
	}

	@Test
	public void sideMenuLinkAndBackSlideToMainPage() {
		ViewPagerActivity pager = Robolectric.setupActivity(ViewPagerActivity.class);
		Mainaty main = ((MyApplication) pager.getApplication()).mainActivity;
		LeftActivity left = (LeftActivity) pager.manager.getActivity("LeftActivity");
		WebView menu = (WebView) left.findViewById(R.id.webView);

		pager.viewPager.setCurrentItem(0);
		// A menu link loads into the main page's WebView, not the menu's, and slides back to page
		// 1.
		assertTrue(shadowOf(menu).getWebViewClient().shouldOverrideUrlLoading(menu, "http://localhost:18084/appshop.html"));
		assertEquals("http://localhost:18084/appshop.html", shadowOf(main.webview).getLastLoadedUrl());
		assertEquals(1, pager.viewPager.getCurrentItem());

		pager.viewPager.setCurrentItem(0);
		// The back key, like the menu's back image below, returns to page 1 rather than closing.
		assertTrue(left.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, pager.viewPager.getCurrentItem());
		pager.viewPager.setCurrentItem(0);
		left.findViewById(R.id.imgBtnBack).performClick();
		assertEquals(1, pager.viewPager.getCurrentItem());
	}

	@Test
	public void homeTitleBarOpensMenuAndSettings() {
		ViewPagerActivity pager = Robolectric.setupActivity(ViewPagerActivity.class);
		Mainaty main = ((MyApplication) pager.getApplication()).mainActivity;
		// On the home page the left button slides to the menu and the right one opens settings.
		main.findViewById(R.id.imgBtnBack).performClick();
		assertEquals(0, pager.viewPager.getCurrentItem());
		main.findViewById(R.id.imgBtn_Right).performClick();
		assertEquals(SeetingAty.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void startReportsInstallReusingGuidAndOffersUpdate() throws Exception {
		Robolectric.setupActivity(ViewPagerActivity.class);
		// The install report and version check run on a background thread, so the test polls until
		// the dialog appears.
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.have_a_new_version),
				shadowOf(dialog).getMessage().toString());
		assertEquals(1, site.installs.size());
		assertEquals("android", site.installs.get(0).get("ostype"));
		// The guid is sent on the first launch and must come back unchanged on the next.
		String guid = site.installs.get(0).get("guid");
		assertNotNull(guid);

		Robolectric.setupActivity(ViewPagerActivity.class);
		// Waits for the second report, which also comes from the background thread.
		waitFor(() -> site.installs.size() == 2);
		assertEquals(guid, site.installs.get(1).get("guid"));
	}

	@Test
	public void unreadableVersionXmlOffersNoUpdate() throws Exception {
		// A truncated version file must end with no dialog and no exception.
		serveVersion("<update><appinfo>");
		// Called directly on the UI thread, with a settings activity as the dialog host.
		new UrlData(RuntimeEnvironment.getApplication()).WhetherHasNewVersion(Robolectric.setupActivity(SeetingAty.class));
		assertNull(ShadowDialog.getLatestDialog());
	}
}
