/*
 * Tests a plan's web links over HTTP. Before each test an ApiServer starts on port 0, ApiUrls is
 * pointed at its base URL, and a login yields the session id. The test then builds a fresh
 * WeblinkCache for plan p1, polls until article a1 has items, and checks the cached file and a
 * request the server does not answer.
 */
package com.tordavan.data;

import static com.tordavan.viewer.AppRun.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.book.WeblinkCache;
import config.BookItem;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ApiServer;
import util.HttpRequester;

/** A plan's web links through ApiUrls, WeblinkCache and HttpRequester, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiJobsTest {
	private ApiServer server;
	private String base;
	private String sessionId;

	@Before
	public void signIn() throws Exception {
		server = new ApiServer();
		base = server.start(0);
		// ApiUrls.baseUrl is static, so every URL built after this, login and weblink alike, goes
		// to this server.
		ApiUrls.baseUrl = base + "Api/";
		sessionId = (String) JsonResponseParser.parseLogin(post(ApiUrls.loginUrl("reader", "secret123"))).get("sessionID");
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void weblinksOfAnArticle() throws Exception {
		BookItem book = BookItem.getInstance();
		book.bookDir = Files.createTempDirectory("book").toString();
		book.weblinkApiUrl = ApiUrls.weblinkUrl(sessionId);
		book.params.put("planID", "p1");
		WeblinkCache.clearInstance();
		WeblinkCache cache = WeblinkCache.getInstance();
		// Polls at most 200 times at 20 ms, about 4 s, until a1's items are in.
		for (int i = 0; i < 200 && cache.getItemsByArticle("a1") == null; i++) {
			Thread.sleep(20);
		}
		assertEquals("l1", cache.getItemsByArticle("a1").getJSONObject(0).getString("linkID"));
		assertTrue(new File(book.bookDir, "weblink.json").exists());
		assertNull(HttpRequester.getInstance().request(base + "Nothing/here?x=1", new HashMap()));
	}
}
