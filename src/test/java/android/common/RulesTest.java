/*
 * Tests each helper on its own: Dom on inline XML read from a UTF-8 stream, UriParaMap through
 * Mainaty.params, PKV on a named store, and HttpHelper against the served site.
 */
package android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * The rules the screens rest on: the settings file, link parameters, stored keys and fetches.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends WithSite {

	static Dom dom(String xml) {
		return new Dom(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void domLeavesMissingOrUnreadableSectionsNull() {
		Dom partial = dom("<update><webapi><getversion>http://v</getversion></webapi>"
				+ "<appinfo><name> App </name><version>12</version></appinfo></update>");
		assertEquals("http://v", partial.GetWebApi().getversion);
		// Text is trimmed and the version is read as a float, so "12" gives 12f; a missing
		// cloudpush section stays null.
		assertEquals("App", partial.GetAppInfo().name);
		assertEquals(12f, partial.GetAppInfo().Version, 0f);
		assertNull(partial.GetCloudpush());

		Dom badVersion = dom("<update><webapi/><appinfo><version>1.x</version></appinfo>"
				+ "<cloudpush><baiduapikey>k</baiduapikey></cloudpush></update>");
		assertNotNull(badVersion.GetWebApi());
		// A version that does not parse as a number nulls the whole appinfo section, and a
		// cloudpush section with only one field is null too.
		assertNull(badVersion.GetAppInfo());
		assertNull(badVersion.GetCloudpush());

		// A null stream leaves every section null rather than throwing.
		assertNull(new Dom(null).GetWebApi());
	}

	@Test
	public void uriParaMapDecodesValuesAndAnswersEmptyForOthers() {
		String url = "http://localhost:18084/p.html?style=text&describe=New%20items&fun&x=a=b";
		UriParaMap para = Mainaty.params(url);
		assertEquals("text", para.getParaValue("style"));
		assertEquals("New items", para.getParaValue("describe"));
		// A bare key and a value holding a second '=' both read as empty, as does an absent key.
		assertEquals("", para.getParaValue("fun"));
		assertEquals("", para.getParaValue("x"));
		assertEquals("", para.getParaValue("target"));
		assertEquals("", Mainaty.params("http://localhost:18084/p.html").getParaValue("style"));
		UriParaMap malformed = Mainaty.params("http://localhost:18084/p.html?describe=100%&style=text");
		// A broken percent escape empties only its own value; parameters after it still decode.
		assertEquals("", malformed.getParaValue("describe"));
		assertEquals("text", malformed.getParaValue("style"));
	}

	@Test
	public void pkvCountsEmptyValueAsAbsent() {
		PKV kv = new PKV(RuntimeEnvironment.getApplication(), "test");
		assertFalse(kv.ExistKey("uuid"));
		kv.AddKV("uuid", "");
		// An empty stored value counts as no key, and a deleted key reads back as empty.
		assertFalse(kv.ExistKey("uuid"));
		kv.AddKV("uuid", "u-1");
		assertTrue(kv.ExistKey("uuid"));
		assertEquals("u-1", kv.ReadVByK("uuid"));
		kv.Delete("uuid");
		assertEquals("", kv.ReadVByK("uuid"));
	}

	@Test
	public void httpHelperAnswersNullForMissingPage() throws Exception {
		// A missing page gives null, not an error stream.
		assertNull(HttpHelper.getContent("http://localhost:18084/missing.html"));
		assertTrue(new String(HttpHelper.getContent("http://localhost:18084/version.xml").readAllBytes(),
				StandardCharsets.UTF_8).contains("<version>11</version>"));
	}
}
