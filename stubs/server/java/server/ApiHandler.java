package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the content server stand-in (not the real API): answers /Api/<route>?... from the
 * Catalogue, with the parameters of the query string and of a form-encoded body (GET or POST),
 * and the forgotten-password page /Auth/password. "{host}" in the data becomes this server's
 * host:port, so that image and package URLs point back at it.
 */
class ApiHandler implements HttpHandler {
	private final Catalogue catalogue;

	ApiHandler(Catalogue catalogue) {
		this.catalogue = catalogue;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> params = new HashMap<>();
			read(exchange.getRequestURI().getRawQuery(), params);
			read(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
			if (path.equals("/Auth/password")) {
				send(exchange, 200, "text/html; charset=utf-8", passwordPage(params.get("account")));
				return;
			}
			JSONObject answer = path.startsWith("/Api/") ? catalogue.answer(path.substring(5), params) : null;
			if (answer == null) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			String host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
			send(exchange, 200, "application/json; charset=utf-8", answer.toString().replace("{host}", host));
		} catch (JSONException e) {
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	/** A form that asks for the account; sent back with one, it tells whether the account is known. */
	private String passwordPage(String account) throws JSONException {
		String text = "<p>Enter your user name to reset your password.</p>";
		if (account != null) {
			text = catalogue.hasAccount(account)
					? "<p>Your request to reset the password of this account was received.</p>"
					: "<p>There is no account with this user name.</p>";
		}
		return "<html><head><title>Forgotten password</title></head><body><h1>Forgotten password</h1>" + text
				+ "<form method=\"post\" action=\"/Auth/password\"><input name=\"account\">"
				+ "<input type=\"submit\" value=\"Reset\"></form></body></html>";
	}

	private static void read(String form, Map<String, String> params) {
		if (form == null || form.equals("")) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
