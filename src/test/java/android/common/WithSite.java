/*
 * Base for Robolectric tests that starts a local HTTP site on port 18084 serving stubs/site/www
 * before each test and stops it after. Tests can swap in a folder holding only a version XML.
 * waitFor runs the main looper until work handed back from background threads shows up.
 */
package android.common;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import site.SiteServer;

/**
 * Runs the stand-in site that assets/update.xml names around each test.
 */
public abstract class WithSite {
	/**
	 * serveVersion replaces this, so stopSite stops whichever server is current.
	 */
	SiteServer site;

	@Before
	public void startSite() throws Exception {
		// The port is fixed, so the previous test's server must already be stopped or this bind
		// fails.
		site = new SiteServer(18084, new File("stubs/site/www"));
	}

	@After
	public void stopSite() throws InterruptedException {
		// A main page's start-up thread still talking to the site is let finish inside its test.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getClass().getName().startsWith(Mainaty.class.getName()))
				thread.join(10000);
		site.stop();
	}

	/**
	 * Serves a folder holding only this version XML in place of the stand-in site's files.
	 */
	void serveVersion(String xml) throws IOException {
		// This frees port 18084 for the new server that binds to it below.
		site.stop();
		File folder = Files.createTempDirectory("site").toFile();
		Files.writeString(new File(folder, "version.xml").toPath(), xml);
		site = new SiteServer(18084, folder);
	}

	/**
	 * Runs the main looper until the condition holds, for work a background thread hands back.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// This tries at most 200 times at 25 ms, about five seconds. It returns quietly if the
		// condition never holds, so callers must check it themselves.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
