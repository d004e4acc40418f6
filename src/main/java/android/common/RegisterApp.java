/*
 * Reports this install to a server by requesting the given URL with a random install id and the OS
 * type appended. The id is created once and kept in the RegisterAPP preferences. Responses and
 * network errors are ignored.
 */
package android.common;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public class RegisterApp {
	final static String TAG = "RegisterAPP";
	Context context;
	PKV kv_;

	public RegisterApp(Context context) {
		this.context = context;
		kv_ = new PKV(this.context, TAG);
	}

	public void Register(String appRegisterUrl) {
		String uuid;
		// The uuid is generated on the first call and stored, so later calls send the same id.
		if (kv_.ExistKey("uuid")) {
			uuid = kv_.ReadVByK("uuid");
		} else {
			uuid = UUID.randomUUID().toString();
			kv_.AddKV("uuid", uuid);
		}
		HttpURLConnection urlcon = null;
		URL url;

		try {
			url = new URL(appRegisterUrl + "&guid=" + uuid + "&ostype=android");
		} catch (MalformedURLException e1) {
			return;
		}
		try {
			urlcon = (HttpURLConnection) url.openConnection();
			urlcon.setConnectTimeout(3000);
			urlcon.setReadTimeout(3000);
			// getResponseCode sends the request with 3-second timeouts; the code itself is
			// discarded. As network I/O, this call belongs off the main thread.
			urlcon.getResponseCode();
		} catch (IOException exception) {

		} finally {
			if (urlcon != null) {
				urlcon.disconnect();
			}
		}
	}

}
