/*
 * Performs one blocking HTTP GET or POST with optional string form parameters and keeps a 200
 * response body as text. request picks get or post; each builds a new client with createClient,
 * runs the call and hands the response to readResponse, which stores what getResult returns.
 * cancel can run from another thread mid-call: it sets the flag readResponse checks and shuts down
 * the client's connections. Errors are logged and swallowed, leaving the result null.
 */
package com.tordavan.core.task;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpRequest {
	/**
	 * Stays null unless a 200 body was read in full.
	 */
	private String response;
	private HttpClient client;
	private boolean cancelled = false;
        private String url;
        
	public void cancel() {
		cancelled = true;
		if (client != null) {

			if (client.getConnectionManager() != null) {
                                // Logs only the part before any query string.
                                int index=url.indexOf("?");
                                Log.i("ThreadTool","network cancel:" + (index < 0 ? url : url.substring(0,index)));
                                
                                
				// Closing the connections makes a blocking execute or stream read throw, which the
				// catch blocks log.
				client.getConnectionManager().shutdown();
                                
                                
				client = null;
			}

		}

	}

	public void request(String url, String type, HashMap map) {
            this.url = url;
		// Matched ignoring case; any type other than GET sends a POST, and a null type throws.
		if (type.toUpperCase().contentEquals("GET")) {
			get(url, map);
		} else {
			post(url, map);
		}
	}

	private void post(String url, HashMap map) {        
		client = createClient();
		try {
			HttpPost post = new HttpPost(url);
			if (map != null && map.size() > 0) {
				List<NameValuePair> params = toNameValuePairs(map);
				post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			}

			HttpResponse res = client.execute(post);
			readResponse(res);
		} catch (Exception ex) {
                    int index=url.indexOf("?");
                    // When the URL has no "?", the whole URL is logged.
                    Log.i("ThreadTool"," post =====> 线程 被 外部切断  : " + (index < 0 ? url : url.substring(0, index)));
                    ex.printStackTrace();
		}
	}

	private void get(String url, HashMap map) {
        	client = createClient();
		try {
			HttpGet get = null;
			if (map != null && map.size() > 0) {
				List<NameValuePair> params = toNameValuePairs(map);
				HttpEntity httpEntity = new UrlEncodedFormEntity(params,
						HTTP.UTF_8);
				// Reuses the form encoder to build the query string, so {q: "a b"} becomes
				// url?q=a+b.
				get = new HttpGet(url + "?" + EntityUtils.toString(httpEntity));
			} else {
				get = new HttpGet(url);
			}

			HttpResponse res = client.execute(get);
			readResponse(res);
		} catch (Exception ex) {
                    Log.i("ThreadTool"," get =====> 线程 被 外部切断  : " + url);
			ex.printStackTrace();
		}
	}

	/*
	 * create httpclient by setting
	 */
	private HttpClient createClient() {
		HttpParams httpClientParams = new BasicHttpParams();
		HttpProtocolParams.setVersion(httpClientParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpClientParams,
				HTTP.DEFAULT_CONTENT_CHARSET);
		// Asks the server with Expect: 100-continue before sending a body.
		HttpProtocolParams.setUseExpectContinue(httpClientParams, true);
		// Connect and read timeouts are both 40 seconds.
		HttpConnectionParams.setConnectionTimeout(httpClientParams, 40 * 1000);
		HttpConnectionParams.setSoTimeout(httpClientParams, 40 * 1000);
		HttpConnectionParams.setSocketBufferSize(httpClientParams, 8192);

		// Registers schemes for both HTTP and HTTPS
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		registry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		new ThreadSafeClientConnManager(httpClientParams, registry);
		// SingleClientConnManager holds one connection, enough for the single request each client
		// makes.
		ClientConnectionManager manager = new SingleClientConnManager(
				httpClientParams, registry);

		return new DefaultHttpClient(manager, httpClientParams);
	}

	/*
	 * read http response stream to string
	 */
	private void readResponse(HttpResponse res) {
		// Any status but 200 leaves the response null, as does a flag set by cancel before reading
		// starts.
		if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			if (!cancelled) {
				try {
					byte[] buffer = new byte[1024];
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					int c;
					InputStream is = res.getEntity().getContent();

					// Copies the body in 1024-byte chunks until read returns -1 at end of stream.
					while ((c = is.read(buffer)) != -1) {
						stream.write(buffer, 0, c);
					}

					is.close();
					stream.close();

					// Decodes the bytes with the platform default charset, not a charset from the
					// response headers.
					response = stream.toString();
				} catch (Exception e) {
					e.printStackTrace();
                                        int index=url.indexOf("?");
                    Log.i("ThreadTool","network-disconnect : " + (index < 0 ? url : url.substring(0, index)));
				}
			}
		}
	}

	private List toNameValuePairs(HashMap map) {
		// Each key and value is cast to String, so any other type throws ClassCastException, which
		// the caller's catch logs; pair order follows the map's iteration order.
		List<NameValuePair> list = new ArrayList();

		Set set = map.entrySet();
		Iterator it = set.iterator();

		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			String k = (String) entry.getKey();
			String v = (String) entry.getValue();
			list.add(new BasicNameValuePair(k, v));
		}
		return list;
	}

	public String getResult() {
		return response;
	}

}
