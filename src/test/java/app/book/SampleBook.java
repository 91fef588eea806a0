/*
 * Reads catalogue.json under stubs/server/data, copies each article of one plan into the cache
 * path its URL resolves to, and builds a PageManager from those articles. load calls unpack first
 * so the files are on disk before loadItem reads them. It then resets the PageManager singleton
 * before getInstance, so the requested mode is used instead of an instance left by an earlier
 * test.
 */
package app.book;

import android.content.Context;

import com.tordavan.data.AppDirs;
import com.tordavan.data.AppUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;

/** A plan of the sample data as the store hands it to the reader: its articles, downloaded and unpacked. */
public class SampleBook {
	/**
	 * A relative path, so it resolves against the working directory the tests run in.
	 */
	static final String DATA = "stubs/server/data/";

	public static ArrayList<Article> unpack(Context context, String planId) throws Exception {
		AppDirs.initDownloadDir(context);
		JSONArray all = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA + "catalogue.json")), "UTF-8"))
				.getJSONArray("articles");
		ArrayList<Article> articles = new ArrayList<Article>();
		for (int i = 0; i < all.length(); i++) {
			// Only articles whose planID equals the requested plan are unpacked; an unknown plan
			// gives an empty list.
			if (all.getJSONObject(i).getString("planID").equals(planId)) {
				Article article = new Article(all.getJSONObject(i));
				copy(Paths.get(DATA + "articles/" + article.getFolderName()), Paths.get(AppUtils.resolveCachePath(article.getUrl())));
				articles.add(article);
			}
		}
		return articles;
	}

	private static void copy(Path from, Path to) throws Exception {
		try (Stream<Path> files = Files.walk(from)) {
			for (Iterator<Path> i = files.iterator(); i.hasNext();) {
				Path file = i.next();
				// Each walked path is made relative to the source root and resolved on the target,
				// which keeps the folder layout. Files.walk lists a directory before its contents,
				// so the directory exists before its files are copied in, and existing files are
				// overwritten.
				Path target = to.resolve(from.relativize(file).toString());
				if (Files.isDirectory(file)) {
					Files.createDirectories(target);
				} else {
					Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	/** PageManager loaded as ViewerLauncher loads it, then built as the reader builds it. */
	public static PageManager load(Context context, String planId, int mode) throws Exception {
		ArrayList<Article> articles = unpack(context, planId);
		PageManager.resetInstance();
		PageManager pm = PageManager.getInstance(context, mode);
		for (Article article : articles) {
			pm.loadItem(AppUtils.resolveCachePath(article.getUrl()), article);
		}
		// Spreads are built after the pages, because they pair pages that must already exist.
		pm.buildPages();
		pm.buildSpreads();
		return pm;
	}
}
