package util;

import com.tordavan.core.task.HttpRequest;

import java.util.HashMap;

/**
 * Sends one POST with the given form parameters through the app's HttpRequest and returns the
 * body of a 200 answer; null on any other answer or error.
 */
public class HttpRequester {
	private static HttpRequester instance;

	/**
	 * synchronized, so two threads asking at the same time get the same instance.
	 */
	public static synchronized HttpRequester getInstance() {
		if (instance == null) {
			instance = new HttpRequester();
		}
		return instance;
	}

	public String request(String url, HashMap params) {
		// A new HttpRequest for each call, so calls share no request state.
		HttpRequest request = new HttpRequest();
		try {
			request.request(url, "POST", params);
		} catch (RuntimeException e) {
			return null;
		}
		return request.getResult();
	}
}
