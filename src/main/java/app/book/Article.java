/*
 * Holds one article's metadata, read once from a JSON dictionary in the constructor and kept as
 * typed fields. A few setters (plan, kicker, title, file id, icons) also write their value back
 * into that same JSONObject, so the object stays in step with the fields. Layout objects set later
 * drive the page and spread cell counts and the thumbnail paths built from dirPath or
 * alternateDirPath. Weblinks come from WeblinkCache when it has an entry for the article id, and
 * otherwise from the array read at construction.
 */
package app.book;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Article {
	private String articleId = "";
	private String planId = "";
	private ArrayList hotspots = new ArrayList();
	private String orientation = "";
	private String kicker = "";
	private String folderName = "";
	private String articleTitle = "";
	private String thumb = "";
	private boolean isAd = false;
	private String fileSize = "";
	private String url = "";
	private String updateBy = "";
	private String lastUpdate = "";
	private String fileId = "";
	private String pageType = "";
	private String alignRight = "0";
	private String pageNo = "";
	private String bg = "";
	private String thumbV = "";
	private String thumbH = "";
	private ArrayList annotations = new ArrayList();
	private String metadata = "";
	private String dirPath = "";
	private String alternateDirPath = "";
	private ArrayList stickers = new ArrayList();
	private String offset = "";
	private String margin = "";
	private ArrayList pageList = new ArrayList();
	private int pageWidth = 0;
	private int spreadWidth = 0;
	private int pageHeight = 0;
	private int spreadHeight = 0;
	private int pageLeft = 0;
	private int spreadLeft = 0;
	private int pageTop = 0;
	private int spreadTop = 0;
	private JSONObject pageLayout = null;
	private JSONObject spreadLayout = null;
	private int currentCell = 0;
	private int pageIndex = 0;
	private int spreadIndex = 0;
	/**
	 * Starts at 1, and keeps its last value until a layout with a "cells" array is set, so callers
	 * never see 0 from a missing layout.
	 */
	private int pageCellCount = 1;
	private int spreadCellCount = 1;
	private ArrayList icons = new ArrayList();
	private String shareText = "";
	private String detail = "";
	private String version = "";
	private String summary = "";
	private String category = "";
	private String pluginVersion = "";
	private String subtitle = "";
	private boolean locked = false;
	private boolean downloaded = false;
	private boolean isReady = false;
	private int retryCount = 0;
	private String author;
	private String tag;

	/**
	 * The dictionary this article was built from. Every mirroring setter writes into it, so it
	 * must be assigned before any of them runs.
	 */
	private JSONObject json;
	private JSONArray weblinks;

	/**
	 * When articleID is absent, null or empty, every field keeps its default, but the dictionary
	 * is still kept and returned by getJson.
	 */
	public Article(JSONObject dictItem) {
		// Must come first: setPlanId, setArticleTitle and the other mirroring setters below put
		// into this.json and would throw NullPointerException if it were unset.
		setJson(dictItem);
		String _articleId = readString("articleID");
		if (!_articleId.contentEquals("")) {
			setArticleId(_articleId);
			setPlanId(readString("planID"));
			setAlignRight(readString("alignRight"));
			setOrientation(readString("orientation"));
			setArticleTitle(readString("articleTitle"));
			setFileId(readString("fileID"));
			setFileSize(readString("fileSize"));
			setFolderName(readString("folderName"));
			setKicker(readString("kicker"));
			setLastUpdate(readString("lastUpdate"));
			setPageNo(readString("pageNo"));
			setThumb(readString("thumb"));
			setIsAd(readString("isAD"));
			setThumbV(readString("thumb_v"));
			setThumbH(readString("thumb_h"));
			setUpdateBy(readString("updateBy"));
			setUrl(readString("url"));
			setBg(readString("bg"));
			setPluginVersion(readString("pluginVersion"));
			setLocked(readString("offset"));
			setWeblinks(readArray("weblinks"));
			// An empty or missing pageType falls back to "interactive", so pageType is never empty
			// for an article that has an id.
			if (readString("pageType").length() > 0)
				setPageType(readString("pageType"));
			else
				setPageType("interactive");
		}
	}

	private void setJson(JSONObject json) {
		this.json = json;
	}

	public JSONObject getJson() {
		return this.json;
	}

	/**
	 * Returns "" for a key that is missing or holds JSON null, and also when getString throws,
	 * after printing the stack trace. Callers can therefore test for emptiness instead of null.
	 */
	private String readString(String key) {
		String result = "";
		try {
			if (this.json.has(key) && !this.json.isNull(key))
				result = this.json.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Unlike readString, this returns null, not an empty array, when the key is absent, null or
	 * unreadable. A cached row holds the array as its text, which is read back here.
	 */
	private JSONArray readArray(String key) {
		JSONArray result = null;
		try {
			// optJSONArray gives null when the value is not an array, so a string such as
			// "[{...}]" is parsed as array text instead. Malformed text throws, is caught, and
			// leaves null.
			if (this.json.has(key) && !this.json.isNull(key))
				result = this.json.optJSONArray(key) != null ? this.json.getJSONArray(key) : new JSONArray(this.json.getString(key));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public String getArticleId() {
		return this.articleId;
	}

	public void setArticleId(String value) {
		this.articleId = value;
	}

	public String getPlanId() {
		return this.planId;
	}

	public void setPlanId(String value) {
		this.planId = value;
		try {
			this.json.put("planID", value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList getHotspots() {
		return this.hotspots;
	}

	public String getOrientation() {
		return this.orientation;
	}

	public void setOrientation(String value) {
		this.orientation = value;
	}

	public String getKicker() {
		return this.kicker;
	}

	public void setKicker(String value) {
		this.kicker = value;
		try {
			this.json.put("kicker", value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getFolderName() {
		return this.folderName;
	}

	public void setFolderName(String value) {
		this.folderName = value;
	}

	public String getArticleTitle() {
		return this.articleTitle;
	}

	public void setArticleTitle(String value) {
		this.articleTitle = value;
		try {
			this.json.put("articleTitle", value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getThumb() {
		return this.thumb;
	}

	public void setThumb(String value) {
		this.thumb = value;
	}

	public boolean isAd() {
		return this.isAd;
	}

	/**
	 * Only the exact, case-sensitive text "true" sets the flag. "True", "1" or "" all give false.
	 */
	public void setIsAd(String value) {
		if (value.contentEquals("true"))
			this.isAd = true;
		else
			this.isAd = false;
	}

	public String getFileSize() {
		return this.fileSize;
	}

	public void setFileSize(String value) {
		this.fileSize = value;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String value) {
		this.url = value;
	}

	public String getUpdateBy() {
		return this.updateBy;
	}

	public void setUpdateBy(String value) {
		this.updateBy = value;
	}

	public String getLastUpdate() {
		return this.lastUpdate;
	}

	public void setLastUpdate(String value) {
		this.lastUpdate = value;
	}

	public String getFileId() {
		return this.fileId;
	}

	public void setFileId(String value) {
		this.fileId = value;
		try {
			this.json.put("fileID", value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getPageType() {
		return this.pageType;
	}

	public void setPageType(String value) {
		this.pageType = value;
	}

	/**
	 * The cache takes priority. The array read at construction, which prefixIconPaths rewrites, is
	 * returned only when the cache has nothing for this articleId.
	 */
	public JSONArray getWeblinks() {
		JSONArray result = WeblinkCache.getInstance()
				.getItemsByArticle(this.articleId);
		if (result == null)
			result = this.weblinks;
		return result;
	}

	public void setWeblinks(JSONArray value) {
		this.weblinks = value;
	}

	/**
	 * Rewrites each weblink's "iconpath" in place. With prefix "/data/" and "a.png", the result is
	 * "/data/a.png". Calling it twice prefixes twice. Only the locally held array is changed, not
	 * anything served from WeblinkCache.
	 */
	public void prefixIconPaths(String prefix) {
		if (this.weblinks != null) {
			try {
				// An entry without an "iconpath" key makes getString throw. The catch then ends
				// the loop, so earlier entries stay prefixed and later ones are left untouched.
				for (int i = 0; i < this.weblinks.length(); i++) {
					String iconPath = this.weblinks.getJSONObject(i).getString(
							"iconpath");
					// An empty path stays empty rather than becoming the bare prefix, which would
					// point at a directory instead of an icon.
					if (iconPath == null || iconPath.contentEquals("")) {
						iconPath = "";
					} else {
						iconPath = prefix + iconPath;
					}
					this.weblinks.getJSONObject(i).put("iconpath", iconPath);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getAlignRight() {
		return this.alignRight;
	}

	public void setAlignRight(String value) {
		this.alignRight = value;
	}

	public String getPageNo() {
		return this.pageNo;
	}

	public void setPageNo(String value) {
		this.pageNo = value;
	}

	public String getBg() {
		return this.bg;
	}

	public void setBg(String value) {
		this.bg = value;
	}

	public String getThumbV() {
		return this.thumbV;
	}

	/**
	 * Looks up cells[cellNum].thumb in the page layout and joins it to dirPath. For example, with
	 * dirPath "/x" and thumb "t2.jpg", the result is "/x/t2.jpg" where the separator is "/". A
	 * missing layout, a missing key or an out-of-range cellNum gives "".
	 */
	public String getCellThumbPath(int cellNum) {
		if (this.pageLayout != null) {
			try {
				String cellThumb = this.pageLayout.getJSONArray("cells")
						.getJSONObject(cellNum).getString("thumb");
				return this.dirPath + File.separator + cellThumb;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	public void setThumbV(String value) {
		this.thumbV = value;
	}

	public String getThumbH() {
		return this.thumbH;
	}

	/**
	 * Same lookup as getCellThumbPath, but it reads the spread layout and joins the result to
	 * alternateDirPath instead of dirPath.
	 */
	public String getSpreadThumbPath(int cellNum) {
		if (this.spreadLayout != null) {
			try {
				String cellThumb = this.spreadLayout.getJSONArray("cells")
						.getJSONObject(cellNum).getString("thumb");
				return this.alternateDirPath + File.separator + cellThumb;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	public void setThumbH(String value) {
		this.thumbH = value;
	}

	public String getDirPath() {
		return this.dirPath;
	}

	public void setDirPath(String value) {
		this.dirPath = value;
	}

	public String getAlternateDirPath() {
		return this.alternateDirPath;
	}

	public void setAlternateDirPath(String value) {
		this.alternateDirPath = value;
	}

	public String getOffset() {
		return this.offset;
	}

	public void setOffset(String value) {
		this.offset = value;
	}

	public String getMargin() {
		return this.margin;
	}

	public void setMargin(String value) {
		this.margin = value;
	}

	public int getPageWidth() {
		return this.pageWidth;
	}

	public void setPageWidth(int value) {
		this.pageWidth = value;
	}

	public int getSpreadWidth() {
		return this.spreadWidth;
	}

	public void setSpreadWidth(int value) {
		this.spreadWidth = value;
	}

	public int getPageHeight() {
		return this.pageHeight;
	}

	public void setPageHeight(int value) {
		this.pageHeight = value;
	}

	public int getSpreadHeight() {
		return this.spreadHeight;
	}

	public void setSpreadHeight(int value) {
		this.spreadHeight = value;
	}

	public int getPageLeft() {
		return this.pageLeft;
	}

	public void setPageLeft(int value) {
		this.pageLeft = value;
	}

	public int getSpreadLeft() {
		return this.spreadLeft;
	}

	public void setSpreadLeft(int value) {
		this.spreadLeft = value;
	}

	public int getPageTop() {
		return this.pageTop;
	}

	public void setPageTop(int value) {
		this.pageTop = value;
	}

	public int getSpreadTop() {
		return this.spreadTop;
	}

	public void setSpreadTop(int value) {
		this.spreadTop = value;
	}

	public JSONObject getPageLayout() {
		return this.pageLayout;
	}

	/**
	 * Also sets pageCellCount to the length of "cells". A null layout, or one without that array,
	 * leaves the previous count in place.
	 */
	public void setPageLayout(JSONObject value) {
		this.pageLayout = value;
		if (this.pageLayout != null) {
			try {
				setPageCellCount(this.pageLayout.getJSONArray("cells")
						.length());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public JSONObject getSpreadLayout() {
		return this.spreadLayout;
	}

	/**
	 * Keeps spreadCellCount equal to the length of the spread layout's "cells" array. A null
	 * layout, or one without that array, leaves the count unchanged.
	 */
	public void setSpreadLayout(JSONObject value) {
		this.spreadLayout = value;
		if (this.spreadLayout != null) {
			try {
				setSpreadCellCount(this.spreadLayout.getJSONArray("cells")
						.length());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public ArrayList getAnnotations() {
		return this.annotations;
	}

	public ArrayList getStickers() {
		return this.stickers;
	}

	public ArrayList getPageList() {
		return this.pageList;
	}

	public int getCurrentCell() {
		return this.currentCell;
	}

	public void setCurrentCell(int value) {
		this.currentCell = value;
	}

	public String getPluginVersion() {
		return this.pluginVersion;
	}

	public void setPluginVersion(String value) {
		this.pluginVersion = value;
	}

	public void setPageIndex(int value) {
		this.pageIndex = value;
	}

	public void setSpreadIndex(int value) {
		this.spreadIndex = value;
	}

	public int getPageCellCount() {
		return this.pageCellCount;
	}

	public void setPageCellCount(int value) {
		this.pageCellCount = value;
	}

	public int getSpreadCellCount() {
		return this.spreadCellCount;
	}

	public void setSpreadCellCount(int value) {
		this.spreadCellCount = value;
	}

	public ArrayList getIcons() {
		return this.icons;
	}

	/**
	 * The list is copied into a new JSONArray under "icons" only when it is non-empty. An empty
	 * list replaces the field but leaves any earlier "icons" value in the dictionary as it was.
	 */
	public void setIcons(ArrayList value) {
		this.icons = value;
		if (this.icons.size() > 0) {
			JSONArray result = new JSONArray();
			for (int i = 0; i < this.icons.size(); i++)
				result.put(this.icons.get(i));
			try {
				this.json.put("icons", result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isDownloaded() {
		return this.downloaded;
	}

	public void setDownloaded(boolean value) {
		this.downloaded = value;
	}

	public String getAuthor() {
		return this.author;
	}

	public String getMetadata() {
		return this.metadata;
	}

	public void setMetadata(String value) {
		this.metadata = value;
	}

	public String getVersion() {
		return this.version;
	}

	public String getCategory() {
		return this.category;
	}

	public String getTag() {
		return this.tag;
	}

	public String getSubtitle() {
		return this.subtitle;
	}

	public boolean isLocked() {
		return this.locked;
	}

	/**
	 * Only "1" sets the flag. Any other value leaves it as it was, so nothing in this method turns
	 * a locked article back to unlocked.
	 */
	public void setLocked(String value) {
		if (value.contentEquals("1"))
			this.locked = true;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
