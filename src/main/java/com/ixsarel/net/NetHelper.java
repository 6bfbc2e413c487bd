/*
 * Fetches text from fixed endpoints on one HTTP server. Each getData_ method and getNewCount
 * appends its argument to an endpoint's query string and passes the URL to getData, which makes a
 * blocking GET and returns an empty string when the request fails. Callers reach the class through
 * getInstance, which creates one shared instance on first use.
 */
package com.ixsarel.net;

import java.net.URI;

import android.net.Uri;

import com.ixsarel.app.Constant;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class NetHelper {

	public static NetHelper netHelper = null;

	public static NetHelper getInstance() {

		if (netHelper == null) {
			netHelper = new NetHelper();
		}
		return netHelper;

	}

	/**
	 * classid is appended unencoded, unlike the search keyword, so it must already be legal in a
	 * query string or getData returns "".
	 */
	public String getData_map(String classid) {

		return getData("http://app.appserver.example/json.php?classid=" + classid);

	}

	public String getData_search(String keyboard) {

		// The keyword is percent-encoded, so one with a space or other character that a URI
		// does not allow still reaches the server.
		String url = "http://app.appserver.example/json_search_wpey.php?keyboard="
				+ Uri.encode(keyboard);

		return getData(url);
	}

	public String getData_content(String id) {

		String url = "http://app.appserver.example/json_id.php?id=" + id;

		return getData(url);
	}

	public String getData_guessWant() {

		String url = "http://app.appserver.example/app/searchapp.xml";

		return getData(url);
	}

	public String getData_handbook(String classid) {

		String url = "http://app.appserver.example/json_classid_zwpic.php?classid="
				+ classid;

		return getData(url);
	}

	public String getNewCount(String classid) {
		String url = "http://app.appserver.example/json_count.php?classid="
				+ classid;

		return getData(url);
	}

	// Performs a GET request; returns the body on HTTP 200, otherwise ""
	public String getData(String url) {

		String result = "";

		try {
			HttpGet request = new HttpGet();
			// A malformed URL makes this throw URISyntaxException, which is caught below and
			// leaves the result as "".
			URI uri = new URI(url);
			print(uri);
			request.setURI(uri);
			HttpClient httpClient = new DefaultHttpClient();
			HttpParams param = httpClient.getParams();
			// HttpConnectionParams reads both limits in milliseconds, and a timeout is caught like
			// any other failure.
			HttpConnectionParams.setConnectionTimeout(param, Constant.TIME_OUT);
			HttpConnectionParams.setSoTimeout(param, Constant.TIME_OUT);

			HttpResponse response = httpClient.execute(request);
			print("返回码:" + response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				// The response's declared charset is used when it names one, with UTF-8 only as
				// the fallback.
				result = EntityUtils.toString(entity, "UTF-8");
				print("result:" + result);

			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e);
		}

		return result;

	}

	/**
	 * This is empty, so the URI, status and body that getData passes in are discarded.
	 */
	public void print(Object s) {
	}

}
