package com.tordavan.data;

import static com.tordavan.viewer.AppRun.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.book.Article;
import app.book.WeblinkCache;
import com.tordavan.viewer.model.BookIssue;
import com.tordavan.viewer.model.BookPlan;
import com.tordavan.viewer.model.Catalog;
import com.tordavan.viewer.model.Category;
import com.tordavan.viewer.model.Setting;
import config.BookItem;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ApiServer;
import util.HttpRequester;

/** The catalogue jobs through ApiUrls, HttpRequest and JsonResponseParser, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiJobsTest {
	private ApiServer server;
	private String base;
	private String sessionId;

	@Before
	public void signIn() throws Exception {
		server = new ApiServer();
		base = server.start(0);
		ApiUrls.baseUrl = base + "Api/";
		sessionId = (String) JsonResponseParser.parseLogin(post(ApiUrls.loginUrl("reader", "secret123"))).get("sessionID");
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void listsTheUsersApps() {
		Catalog apps = JsonResponseParser.parseUserInfo(post(ApiUrls.userInfoUrl(sessionId)));
		assertEquals(2, apps.getItems().size());
		Setting news = (Setting) apps.getItems().get(0);
		assertEquals("News", news.getValue());
		ArrayList categories = JsonResponseParser.parseApps(post(ApiUrls.appsUrl(sessionId, news.getKey())));
		Category daily = (Category) categories.get(0);
		assertEquals(2, categories.size());
		assertEquals("daily", daily.getName());
		assertEquals(base + "upload/covers/app1.png", daily.getCover());
	}

	@Test
	public void recentListsComeLatestFirst() {
		Category issues = new Category();
		JsonResponseParser.parseCategory(issues, post(ApiUrls.recentIssuesUrl(sessionId, "1", "1", "1")));
		assertEquals("Daily, March 2", ((BookIssue) issues.getItems().get(0)).getDate());
		BookIssue books = new BookIssue();
		JsonResponseParser.parseBookIssue(books, post(ApiUrls.recentBooksUrl(sessionId, "1", "1", "1")));
		assertEquals("p2", ((BookPlan) books.getPages().get(0)).getPlanId());
		BookPlan uploads = new BookPlan();
		JsonResponseParser.parseBookPlan(uploads, post(ApiUrls.recentUploadUrl(sessionId, "1", "1", "1")));
		assertEquals(base + "files/002.xzip", ((Article) uploads.getPages().get(0)).getUrl());
	}

	@Test
	public void issuesOfACategory() {
		Category daily = new Category();
		JsonResponseParser.parseIssues(daily, post(ApiUrls.issuesUrl(sessionId, ApiUrls.device, "daily", null, "20", "1")));
		assertEquals(2, daily.getItems().size());
		assertEquals("i1", ((BookIssue) daily.getItems().get(0)).getTitle());
		Category unknown = new Category();
		JsonResponseParser.parseIssues(unknown, post(ApiUrls.issuesUrl("nobody", ApiUrls.device, "daily", null, "20", "1")));
		assertEquals(0, unknown.getItems().size());
	}

	@Test
	public void articlesOfAPlan() {
		BookPlan plan = new BookPlan();
		JsonResponseParser.parsePageList(plan, post(ApiUrls.articlesUrl(sessionId, "p1", ApiUrls.device)));
		assertEquals("vertical", plan.getOrientation());
		Article standard = (Article) plan.getPages().get(0);
		Article interactive = (Article) plan.getPages().get(1);
		assertEquals("standard", standard.getPageType());
		assertEquals("bg.png", standard.getBg());
		assertEquals(base + "files/001.zip", standard.getUrl());
		assertEquals("interactive", interactive.getPageType());
		assertEquals("002", interactive.getFolderName());
	}

	@Test
	public void weblinksOfAnArticle() throws Exception {
		BookItem book = BookItem.getInstance();
		book.bookDir = Files.createTempDirectory("book").toString();
		book.weblinkApiUrl = ApiUrls.weblinkUrl(sessionId);
		book.params.put("planID", "p1");
		WeblinkCache.clearInstance();
		WeblinkCache cache = WeblinkCache.getInstance();
		for (int i = 0; i < 200 && cache.getItemsByArticle("a1") == null; i++) {
			Thread.sleep(20);
		}
		assertEquals("l1", cache.getItemsByArticle("a1").getJSONObject(0).getString("linkID"));
		String saved = new String(Files.readAllBytes(new File(book.bookDir, "weblink.json").toPath()), "UTF-8");
		// The same info back means nothing changed: status false, the saved copy stays.
		HashMap params = new HashMap();
		params.put("planID", "p1");
		params.put("md5Key", new JSONObject(saved).getString("info"));
		assertEquals("false", new JSONObject(HttpRequester.getInstance().request(book.weblinkApiUrl, params)).getString("status"));
		assertNull(HttpRequester.getInstance().request(base + "Nothing/here?x=1", params));
	}
}
