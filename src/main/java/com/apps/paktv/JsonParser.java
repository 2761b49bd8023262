package com.apps.paktv;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to the backend: JSON documents and the signs of the authenticated streams.
 */
public class JsonParser {

	/**
	 * Requests url with the given method, params as its query, and returns the JSON object it
	 * answers, or null when the request or the JSON fails.
	 */
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			StringBuilder query = new StringBuilder();
			// Names and values are URL-encoded as UTF-8 and joined by "&"; for example, q with "a
			// b" gives "q=a+b".
			for (NameValuePair param : params) {
				query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getName(), "UTF-8"))
						.append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			if (query.length() > 0) {
				// Joins an existing query: "x?a=1" with b=2 becomes "x?a=1&b=2".
				url += (url.contains("?") ? "&" : "?") + query;
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// The params always go in the URL, whatever the method; no body is written.
			connection.setRequestMethod(method);
			return new JSONObject(read(connection));
		} catch (IOException | JSONException e) {
			Log.e("JsonParser", "request failed: " + url, e);
			return null;
		}
	}

	/**
	 * GETs url with HTTP Basic credentials and returns the body, or "" when the request fails.
	 */
	public String GetXMLByAuth1(String url, String user, String password) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// NO_WRAP keeps the encoded credentials on one header line.
			String credentials = Base64.encodeToString((user + ":" + password).getBytes("UTF-8"), Base64.NO_WRAP);
			connection.setRequestProperty("Authorization", "Basic " + credentials);
			return read(connection);
		} catch (IOException e) {
			Log.e("JsonParser", "sign request failed: " + url, e);
			return "";
		}
	}

	/**
	 * Reads the whole body as UTF-8 and always disconnects, failure included. An error status
	 * makes getInputStream throw an IOException.
	 */
	static String read(HttpURLConnection connection) throws IOException {
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
