/*
 * Fetches a URL with a GET request, using 30-second connect and read timeouts, and returns the
 * response body stream, or null when the response is unusable.
 */
package android.common;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {
	static String TAG = "HttpHelper";
	// 超时毫秒数
	private static int connectTimeout = 30000;
	// 读取数据超时时间毫秒数
	private static int readTimeout = 30000;

	/**
	 * 获取网络数据
	 */
	public static InputStream getContent(String url) throws IOException {
		Log.v(TAG, "get content:" + url);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		// getResponseCode sends the request; connection errors propagate to the caller as
		// IOException.
		int statusCode = conn.getResponseCode();
		Log.v(TAG, "responseCode:" + statusCode);
		InputStream resp = null;
		// Only 404 is rejected up front. For other error codes getInputStream throws, the
		// exception is caught, the connection is closed and null is returned.
		if(statusCode!=HttpURLConnection.HTTP_NOT_FOUND){
			try {
				resp = conn.getInputStream();
			} catch (IOException e) {
				Log.v(TAG, e.getMessage());
				conn.disconnect();
			}
			System.out.println(resp+"HttpHelper0000");
			Log.v(TAG, "成功");
		}else{
			Log.v(TAG, "失败");
			conn.disconnect();
		}
		// On success the connection stays open; the caller owns the stream and must close it.
		return resp;
	}
}
