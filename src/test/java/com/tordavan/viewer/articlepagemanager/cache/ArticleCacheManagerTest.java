package com.tordavan.viewer.articlepagemanager.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import app.book.Article;
import com.tordavan.data.AppDirs;

import java.io.File;
import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArticleCacheManagerTest {

	private static Article article(String url, String pluginVersion) throws Exception {
		return new Article(new JSONObject().put("articleID", "a1").put("planID", "p1").put("url", url)
				.put("pluginVersion", pluginVersion).put("lastUpdate", url)
				.put("weblinks", new JSONArray().put(new JSONObject().put("linkID", "l1").put("url", "http://h/map"))));
	}

	@Test
	public void aNewerPackageReplacesTheRowAndTheOldFolder() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		for (Class<?> c : new Class<?>[] { ArticleDatabase.class, ArticleCacheManager.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		AppDirs.initDownloadDir(context);
		File old = new File(AppDirs.downloadDir, "001");
		old.mkdirs();
		ArticleCacheManager cache = ArticleCacheManager.create(context);
		cache.saveArticle(context, "a1", article("http://h/files/001.zip", "1"), "http://h/Api/");
		cache.saveArticle(context, "a1", article("http://h/files/001b.zip", "2"), "http://h/Api/");

		JSONObject row = ArticleDatabase.getInstance(context).getArticle("a1");
		assertEquals("http://h/files/001b.zip", row.getString("url"));
		assertEquals("2", row.getString("pluginVersion"));
		// an article opened from the cache keeps its links
		assertEquals("http://h/map", new Article(row).getWeblinks().getJSONObject(0).getString("url"));
		assertFalse(old.exists());
		assertEquals(1, ArticleDatabase.getInstance(context).getPlansByVersion("http://h/Api/").size());
	}
}
