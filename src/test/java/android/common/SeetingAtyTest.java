/*
 * Tests SeetingAty's buttons: the labels it shows, cache clearing by age, the version check
 * against the served version file, and sharing. checkVersion taps the button and reads the newest
 * dialog at once, so the check must have shown its dialog by the time the click returns.
 * MainatyTest.click answers dialogs with the looper idled.
 */
package android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import xt.com.tongyong.id884819.R;

@RunWith(RobolectricTestRunner.class)
public class SeetingAtyTest extends WithSite {

	static String text(SeetingAty settings, int id) {
		return ((TextView) settings.findViewById(id)).getText().toString();
	}

	static String checkVersion(SeetingAty settings) {
		settings.findViewById(R.id.imgbtn_version).performClick();
		// Reads the message of whichever dialog opened last, so a leftover dialog would be read if
		// the check showed none.
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	@Test
	public void showsVersionAndDeveloperAndBackCloses() {
		SeetingAty settings = Robolectric.setupActivity(SeetingAty.class);
		assertEquals("Version: 1.0", text(settings, R.id.about_version_txt));
		assertEquals("Web App Studio", text(settings, R.id.business_txt));
		settings.findViewById(R.id.imgbackaboutus).performClick();
		assertTrue(settings.isFinishing());
	}

	@Test
	public void clearCacheDeletesOnlyOlderFiles() throws Exception {
		SeetingAty settings = Robolectric.setupActivity(SeetingAty.class);
		File old = new File(settings.getCacheDir(), "old/page.html");
		old.getParentFile().mkdirs();
		Files.writeString(old.toPath(), "old");
		// Dated 0, this file is older than any tap and must be deleted.
		old.setLastModified(0);
		// Written now, by the real clock: later than the tap, which the host's clock dates
		// near 1970.
		File fresh = new File(settings.getCacheDir(), "fresh.html");
		Files.writeString(fresh.toPath(), "fresh");

		settings.findViewById(R.id.imgbtn_DeleteUrlCache).performClick();
		// The confirm dialog's positive button starts the clearing.
		MainatyTest.click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertFalse(old.exists());
		assertTrue(fresh.exists());
		assertEquals(settings.getString(R.string.cache_over), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkVersionOffersShopOrSaysNewestOrNetworkFailed() throws Exception {
		SeetingAty settings = Robolectric.setupActivity(SeetingAty.class);
		// The served file names a version that the app takes as newer, so the dialog offers it;
		// its positive button opens the shop page through ACTION_VIEW.
		assertEquals(settings.getString(R.string.have_a_new_version), checkVersion(settings));
		MainatyTest.click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		Intent shop = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, shop.getAction());
		assertEquals("http://localhost:18084/appshop.html", shop.getDataString());

		// Version 10 counts as not newer, and a stopped site yields the network-failure message;
		// each check uses a fresh activity.
		serveVersion("<update><appinfo><version>10</version></appinfo></update>");
		assertEquals(settings.getString(R.string.version_newwst), checkVersion(Robolectric.setupActivity(SeetingAty.class)));

		site.stop();
		assertEquals(settings.getString(R.string.version_ex), checkVersion(Robolectric.setupActivity(SeetingAty.class)));
	}

	@Test
	public void shareSendsNameAndShopLink() {
		SeetingAty settings = Robolectric.setupActivity(SeetingAty.class);
		settings.findViewById(R.id.imgbtn_share_app).performClick();
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text is the app name followed by the shop link in fullwidth brackets.
		assertEquals("Web App【http://localhost:18084/appshop.html】", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
