/*
 * Builds JSON page layouts for book pages and scales their geometry to fit the screen.
 * buildImagePage (one portrait image) and buildSpreadPage (two facing images) read image bounds,
 * call fitToScreen to set scale and centring offsets, then create a one-cell base layout and
 * append a single Standard effect holding background, banner and dropdown arrays. Dropdown content
 * comes from loadLayout on a separate PageLayout, which reads data.js, derives a source size,
 * rescales every cell and nested layer, and writes data_explain.js. The image size, scale and
 * offset fields are shared state: fitToScreen must run before any layout or effect is created.
 */
package app.book;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageLayout {
	private File explainFile = null;
	/**
	 * Both file names are resolved inside a page or image folder; the explain file receives the
	 * scaled result and the data file is the unscaled source.
	 */
	private String explainFileName = "data_explain.js";
	private String dataFileName = "data.js";
	int pageCount = 0;
	/**
	 * imageWidth and imageHeight hold the unscaled source size; scaled sizes are always derived
	 * from them through scale, and the offsets centre that scaled image on the screen.
	 */
	private int screenHeight = 0, screenWidth = 0, imageHeight = 0,
			imageWidth = 0, leftOffset = 0, topOffset = 0;
	/**
	 * Stays 1 until fitToScreen runs, so scaled and unscaled sizes match before that.
	 */
	private float scale = 1;
	private String separator = File.separator;
	private Context context;
	/**
	 * With 0 the explain-file checks in buildImagePage and loadLayout never skip work, so layouts
	 * are rebuilt and the explain file is rewritten on every call.
	 */
	private int cacheMode = 0; // 0 rebuilds the layout every time

	// constructor... reads the screen size
	public PageLayout(Context context) {
		this.context = context;
		readScreenSize();
	}

	// constructor... sets custom screen size
	public PageLayout(Context context, int height, int width) {
		// Skips readScreenSize, so the layout fits into a caller-chosen area; buildSpreadPage uses
		// this to fit dropdowns into part of the screen.
		this.context = context;
		this.screenHeight = height;
		this.screenWidth = width;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	// returns image height, can be scaled
	public int scaledImageHeight(Boolean scaled) {
		if (scaled) {
			// Rounds half up, e.g. height 2000 at scale 0.64 gives 1280.
			return roundToInt((double) imageHeight * this.scale);
		} else {
			return imageHeight;
		}
	}

	// returns image width, can be scaled
	public int scaledImageWidth(Boolean scaled) {
		if (scaled) {
			return roundToInt((double) imageWidth * this.scale);
		} else {
			return imageWidth;
		}
	}

	public int getLeftOffset() {
		return this.leftOffset;
	}

	public int getTopOffset() {
		return this.topOffset;
	}

	/**
	 * Only swaps the stored dimensions; scale and offsets keep their old values until fitToScreen
	 * runs again.
	 */
	public void swapScreenSize() {
		int tempHeight = this.screenHeight;
		int tempWidth = this.screenWidth;
		this.screenHeight = tempWidth;
		this.screenWidth = tempHeight;
	}

	/**
	 * Returns null when the explain file already exists and cacheMode is nonzero, or when building
	 * throws before the layout is created.
	 */
	public JSONObject buildImagePage(String imagePath, String pageThumb,
			String subfolder) {
		JSONObject layout = null;

		// first get image height and width
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes only the dimensions into options, without loading pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		imageWidth = options.outWidth;
		imageHeight = options.outHeight;
		// Stretch mode always fits the image to the screen width.
		this.fitToScreen(imageWidth, imageHeight, true);

		// skipped when the explain file exists, unless cacheMode is 0
		File imageFile = new File(imagePath);
		String imageFolder = imageFile.getParent();
		String explainFilePath = imageFolder + separator + explainFileName;
		File explainFile = new File(explainFilePath);
		if (!explainFile.exists() || this.cacheMode == 0) {

			try {
				layout = this.createPortraitLayout(pageThumb);
				JSONObject standardEffect = null;
				if (!subfolder.contentEquals("")) {

					// make sure there is a data js in subfolder
					File dataFile = new File(subfolder + separator
							+ this.dataFileName);
					if (dataFile.exists()) {
						// A fresh PageLayout with the full screen size loads the subfolder, so its
						// fitting does not overwrite this instance's scale or offsets.
						JSONObject dropdownLayout = (new PageLayout(
								this.context)).loadLayout(subfolder);

						// The first cell's rowHeight has already been scaled by loadLayout and
						// becomes the effect's autoScrollY, turning autoScroll on when it is
						// nonzero.
						JSONObject firstCell = dropdownLayout
								.getJSONArray("cells").getJSONObject(0);

						// create a standard effect with folder height
						standardEffect = (JSONObject) this
								.createStandardEffect(firstCell
										.getInt("rowHeight"));
						JSONArray banners = new JSONArray();
						// The banner path joins the subfolder with the thumb value; without one an
						// empty string keeps a single banner entry.
						if (firstCell.has("thumb")) {
							banners.put(subfolder + separator
									+ firstCell.getString("thumb"));
						} else {
							banners.put("");
						}
						JSONArray dropdowns = new JSONArray();
						dropdowns.put(dropdownLayout);

						standardEffect.getJSONObject("properties").put(
								"banner", banners);
						standardEffect.getJSONObject("properties").put(
								"dropdown", dropdowns);
					}
				} else {
					// No subfolder means height 0, so autoScroll is off and the dropdown and
					// banner arrays stay empty.
					standardEffect = (JSONObject) this.createStandardEffect(0);
				}
				standardEffect.getJSONObject("properties").put("horizontal",
						false);
				JSONArray background = new JSONArray();
				background.put(imagePath);
				standardEffect.getJSONObject("properties").put("bg", background);
				// The effect becomes a layer of cell 0, after any layers already there.
				layout.getJSONArray("cells").getJSONObject(0)
						.getJSONArray("layers").put(standardEffect);
				// The explain file is written next to the image, so a later call with nonzero
				// cacheMode would skip rebuilding.
				this.writeJsonFile(explainFilePath, layout);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return layout;
	}

	/**
	 * Produces a landscape layout whose width covers both pages; the explain file is neither
	 * checked nor written here.
	 */
	public JSONObject buildSpreadPage(String leftImagePath,
			String leftImageThumb, String rightImagePath,
			String rightImageThumb, String leftFolder, String rightFolder) {
		JSONObject layout = null;

		// prefer the right image, fall back to the left one
		String referenceFile = "";
		if (!leftImagePath.contentEquals("")) {
			referenceFile = leftImagePath;
		}
		// Runs after the left check, so the right image wins when both paths are given.
		if (!rightImagePath.contentEquals("")) {
			referenceFile = rightImagePath;
		}

		// first get image height and width
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(referenceFile, options);
		// Assumes both pages share one size; e.g. a 768x1024 reference gives a 1536x1024 spread.
		imageWidth = options.outWidth * 2;
		imageHeight = options.outHeight;
		this.fitToScreen(imageWidth, imageHeight, true);

		JSONObject leftDropdownObj = new JSONObject();
		JSONObject rightDropdownObj = new JSONObject();

		try {
			layout = this.createLandscapeLayout(leftImageThumb, rightImageThumb);
			JSONObject standardEffect = null;
			String leftBanner = findBannerPath(leftImagePath);
			String rightBanner = findBannerPath(rightImagePath);

			if (!leftFolder.contentEquals("")) {
				// make sure there is a data js in folder
				File dataFile = new File(leftFolder + separator
						+ this.dataFileName);
				if (dataFile.exists()) {
					// Dropdowns fit into 85% of the height and 75% of the width; on an 800x1280
					// screen that is 680 high and 960 wide after truncation.
					leftDropdownObj = (new PageLayout(this.context,
							(int)(screenHeight*.85f), (int)(screenWidth*.75f)))
							.loadLayout(leftFolder);
				}
			}

			if (!rightFolder.contentEquals("")) {
				// make sure there is a data js in folder
				File dataFile = new File(rightFolder + separator
						+ this.dataFileName);
				if (dataFile.exists()) {
					rightDropdownObj = (new PageLayout(this.context,
							(int)(screenHeight*.85f), (int)(screenWidth*.75f)))
							.loadLayout(rightFolder);
				}
			}

			int dropDownHeight = 0;
			String bannerPath = "";
			// The left banner takes precedence; the right one is used only when the left is empty.
			if (!leftBanner.contentEquals("")) {
				bannerPath = leftBanner;
			} else if (!rightBanner.contentEquals("")) {
				bannerPath = rightBanner;
			}

			if (!bannerPath.contentEquals("")) {
				BitmapFactory.Options dropdownOptions = new BitmapFactory.Options();
				dropdownOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(bannerPath, dropdownOptions);
				// Scales the banner to half the screen width, keeping its aspect ratio in integer
				// math; e.g. a 640x100 banner on a 1280-wide screen gives 100*640/640 = 100.
				dropDownHeight = (dropdownOptions.outHeight * (screenWidth / 2))
						/ dropdownOptions.outWidth;
			}

			standardEffect = this.createStandardEffect(dropDownHeight);
			standardEffect.getJSONObject("properties").put("horizontal", true);
			JSONArray dropdowns = new JSONArray();
			// Order is left then right; a side without a folder or data file keeps an empty
			// object.
			dropdowns.put(leftDropdownObj);
			dropdowns.put(rightDropdownObj);
			standardEffect.getJSONObject("properties").put("dropdown", dropdowns);

			JSONArray background = new JSONArray();
			// An empty left or right path is still stored, keeping two entries per array.
			background.put(leftImagePath);
			background.put(rightImagePath);
			standardEffect.getJSONObject("properties").put("bg", background);

			JSONArray banners = new JSONArray();
			banners.put(leftBanner);
			banners.put(rightBanner);
			standardEffect.getJSONObject("properties").put("banner", banners);

			layout.getJSONArray("cells").getJSONObject(0)
					.getJSONArray("layers").put(standardEffect);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return layout;
	}

	// finds and returns a path to the banner per the icons.js next to the page
	private String findBannerPath(String pageImage) {
		String bannerPath = "";

		File pageFile = new File(pageImage);
		String pageFolder = pageFile.getParent();
		String iconsFolder = pageFolder + separator + "icons";
		String iconsPath = iconsFolder + separator + "icons.js";

		if (new File(iconsPath).exists()) {
			JSONObject bannerObj = this.readJsonFile(iconsPath);
			try {
				if (bannerObj.has("banner@2x")) {
					return iconsFolder + separator
							+ bannerObj.getString("banner@2x");
				} else if (bannerObj.has("banner")) {
					return iconsFolder + separator
							+ bannerObj.getString("banner");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return bannerPath;
	}

	// creates a base layout object and returns it
	private JSONObject createPortraitLayout(String thumbImage) {
		JSONObject layout = new JSONObject();
		try {
			layout.put("folderPath", "");
			layout.put("orientation", "portrait");
			layout.put("cells", new JSONArray());
			JSONArray cells = layout.getJSONArray("cells");
			cells.put(new JSONObject());
			JSONObject firstCell = cells.getJSONObject(0);
			firstCell.put("rowIndex", 0);
			firstCell.put("scale", scale);
			firstCell.put("rowHeight", roundToInt((double) imageHeight * scale));
			firstCell.put("rowWidth", roundToInt((double) imageWidth * scale));
			firstCell.put("leftOffset", leftOffset);
			firstCell.put("topOffset", topOffset);
			JSONArray thumbArray = new JSONArray("[\"" + thumbImage + "\"]");
			firstCell.put("thumb", thumbArray);
			firstCell.put("layers", new JSONArray());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return layout;
	}

	/**
	 * Same as the portrait layout but with two thumbs, left first.
	 */
	private JSONObject createLandscapeLayout(String leftImage, String rightImage) {
		JSONObject layout = new JSONObject();
		try {
			layout.put("folderPath", "");
			layout.put("orientation", "landscape");
			layout.put("cells", new JSONArray());
			JSONArray cells = layout.getJSONArray("cells");
			cells.put(new JSONObject());
			JSONObject firstCell = cells.getJSONObject(0);
			firstCell.put("rowIndex", 0);
			firstCell.put("scale", scale);
			firstCell.put("rowHeight", roundToInt((double) imageHeight * scale));
			firstCell.put("rowWidth", roundToInt((double) imageWidth * scale));
			firstCell.put("leftOffset", leftOffset);
			firstCell.put("topOffset", topOffset);
			JSONArray thumbArray = new JSONArray("[\"" + leftImage + "\",\""
					+ rightImage + "\"]");
			firstCell.put("thumb", thumbArray);
			firstCell.put("layers", new JSONArray());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return layout;
	}

	// creates a standard effect object and returns it
	private JSONObject createStandardEffect(int dropdownHeight) {
		JSONObject standardEffect = new JSONObject();
		try {
			standardEffect.put("effectType", "Standard");
			standardEffect.put(
					"frame",
					new JSONObject("{height:"
							+ roundToInt((double) imageHeight * scale)
							+ ",width:"
							+ roundToInt((double) imageWidth * scale)
							+ ",top:0,left:0}"));
			standardEffect.put("id", 0);
			standardEffect.put("properties", new JSONObject());

			JSONObject properties = (JSONObject) standardEffect
					.getJSONObject("properties");
			if (dropdownHeight == 0) {
				properties.put("autoScroll", false);
			} else {
				properties.put("autoScroll", true);
			}
			properties.put("autoScrollY", dropdownHeight);
			properties.put("autoScrollDelay", 0);
			properties.put("banner", new JSONArray());
			properties.put("bg", new JSONArray());
			properties.put("dropdown", new JSONArray());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return standardEffect;
	}

	// reads layout data from the image folder's data file, scales it to the
	// screen and writes it to the explain file
	public JSONObject loadLayout(String imageFolder) {
		JSONObject layout = null;

		// skipped when the explain file exists, unless cacheMode is 0
		String explainFilePath = imageFolder + separator + this.explainFileName;
		this.explainFile = new File(explainFilePath);
		if (!this.explainFile.exists() || this.cacheMode == 0) {
			try {
				layout = this.readJsonFile(imageFolder + separator
						+ this.dataFileName);
				if (layout == null) {
					return layout;
				}
				if (!layout.has("cells")) {
					return null;
				}

				// Records the source folder in the layout so later readers can resolve relative
				// paths.
				layout.put("folderPath", imageFolder);
				JSONArray cells = layout.getJSONArray("cells");
				// Source size comes from the first cell's rowHeight and rowWidth when both exist;
				// otherwise from a background StaticImage layer's frame; otherwise from the
				// thumb's aspect ratio.
				if (cells.getJSONObject(0).has("rowHeight")
						&& cells.getJSONObject(0).has("rowWidth")) {
					this.imageHeight = cells.getJSONObject(0)
							.getInt("rowHeight");
					this.imageWidth = cells.getJSONObject(0).getInt("rowWidth");
				} else {
					JSONArray layers = cells.getJSONObject(0).getJSONArray(
							"layers");
					boolean useStaticImage = false;

					if (layers.length() > 0) {

						// Determine if existing static image used as background
						if (layers.getJSONObject(0).getString("effectType")
								.contentEquals("StaticImage")
								&& layers.getJSONObject(0)
										.getJSONObject("properties")
										.getString("image").contains("bg")) {
							// Only a first layer that is a StaticImage whose image name contains
							// bg counts as the background.
							useStaticImage = true;
						}
					}

					if (useStaticImage) {
						JSONObject frame = layers.getJSONObject(0)
								.getJSONObject("frame");
						this.imageHeight = frame.getInt("height");
						this.imageWidth = frame.getInt("width");
					} else {
						String thumb = cells.getJSONObject(0).getString(
								"thumb");
						String thumbPath = imageFolder + separator + thumb;
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(thumbPath, options);
						// Width follows the thumb's aspect ratio; e.g. rowHeight 1024 with a
						// 300x400 thumb gives 1024*300/400 = 768.
						double scale = (double) cells.getJSONObject(0)
								.getDouble("rowHeight");
						this.imageHeight = (int) scale;
						this.imageWidth = (int) ((double) scale
								*(double) options.outWidth / (double) options.outHeight);
					}
				}
				

				// Fits without stretching, so tall content is fitted by height and centred
				// horizontally.
				this.setImageSize(this.imageWidth, this.imageHeight);

				// Every cell receives the first cell's scaled size and offsets, not its own.
				for (int c = 0; c < cells.length(); c++) {
					cells.getJSONObject(c).put("scale", this.scale);
					cells.getJSONObject(c).put("rowHeight",
							roundToInt((double) this.imageHeight * this.scale));
					cells.getJSONObject(c).put("rowWidth",
							roundToInt((double) this.imageWidth * this.scale));
					cells.getJSONObject(c).put("leftOffset", this.leftOffset);
					cells.getJSONObject(c).put("topOffset", this.topOffset);

					JSONArray layers = cells.getJSONObject(c).getJSONArray(
							"layers");

					for (int l = 0; l < layers.length(); l++) {
						this.scaleLayer(layers.getJSONObject(l));
					}
				}

				// The scaled layout replaces any existing explain file in the folder.
				FileOutputStream outWriter = new FileOutputStream(
						this.explainFile);
				outWriter.write(layout.toString().getBytes());
				outWriter.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return layout;
	}

	// gets a json object from a file
	public static JSONObject readJsonFile(String filePath) {
		JSONObject jObject = null;

		File inFile = new File(filePath);
		if (inFile.exists()) {
			try {
				FileInputStream in = new FileInputStream(filePath);
				// The buffer size comes from available() and a single read fills it.
				int length = in.available();
				byte[] buffer = new byte[length];
				in.read(buffer);
				String res = EncodingUtils.getString(buffer, "UTF-8");
				in.close();

				jObject = new JSONObject(res);
			} catch (Exception e) {
				e.printStackTrace();
				jObject = null;
			}
		}

		return jObject;
	}

	// writes a json object to file
	public static void writeJsonFile(String filePath, JSONObject jObject) {
		try {
			FileOutputStream outWriter = new FileOutputStream(filePath);
			outWriter.write(jObject.toString().getBytes());
			outWriter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// sets the image size and fits it to the screen without stretching
	public void setImageSize(int width, int height) {
		this.fitToScreen(width, height, false);
	}

	// fits to screen adjusting scale and image height/width; stretch always
	// fits to the screen width
	public void fitToScreen(int width, int height, boolean stretch) {
		this.imageWidth = width;
		this.imageHeight = height;
		this.leftOffset = 0;
		this.topOffset = 0;

		// Fitting by height applies only when the image is at least as tall, relative to its
		// width, as the screen; otherwise width is fitted.
		if (!stretch
				&& (float) ((float) height / (float) width) >= ((float) screenHeight / (float) screenWidth)) {

			float scaledWidth = (float) width * (float) screenHeight / (float) height;
			if ((float) screenWidth > scaledWidth) {
				this.leftOffset = roundToInt(((float) screenWidth - scaledWidth) / 2);
			}
			this.scale = (float) screenHeight / (float) height;
		} else {
			float scaledHeight = (float) height * (float) screenWidth
					/ (float) width;
			if ((float) screenHeight > scaledHeight) {
				this.topOffset = roundToInt(((float) screenHeight - scaledHeight) / 2);
			}
			// Clamps to zero when scaled content is taller than the screen, though the branch
			// above only sets the offset for shorter content.
			if (topOffset < 0) {
				topOffset = 0;
			}
			this.scale = (float) screenWidth / (float) width;
		}
	}

	// recursively scales each layers frame
	private void scaleLayer(JSONObject layer) {
		try {
			if (layer.has("effectType")) {
				String effectType = layer.getString("effectType");
				if (effectType.contentEquals("SlideShow")) {
					scaleSlideShow(layer);
				} else if (effectType.contentEquals("Button")) {
					scaleButton(layer);
				} else if (effectType.contentEquals("Scroller")) {
					scaleScroller(layer);
				} else if (effectType.contentEquals("Group")
						|| effectType.contentEquals("DragDrop")
						|| effectType.contentEquals("Parallax")) {
					scaleSubLayers(layer);
				} else if (effectType.contentEquals("PDF")) {
					scaleOverlayLayers(layer);
				} else {
					// Any other effect type only has its frame scaled.
					scaleFrame(layer);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// scales layer frame
	private void scaleFrame(JSONObject layer) {
		try {
			JSONObject frame = (JSONObject) layer.getJSONObject("frame");
			frame.put("top", roundToInt(frame.getDouble("top") * this.scale));
			frame.put("left", roundToInt(frame.getDouble("left") * this.scale));
			frame.put("height",
					roundToInt(frame.getDouble("height") * this.scale));
			frame.put("width",
					roundToInt(frame.getDouble("width") * this.scale));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// scale slideshows, each state scaled
	private void scaleSlideShow(JSONObject layer) {
		try {
			scaleFrame(layer);
			JSONObject properties = (JSONObject) layer.getJSONObject("properties");
			if (properties.has("states")) {
				JSONArray states = properties.getJSONArray("states");
				for (int i = 0; i < states.length(); i++) {
					scaleLayer(states.getJSONObject(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The highlight and normal layers get only height and width scaled; their top and left stay as
	 * they are.
	 */
	private void scaleButton(JSONObject layer) {
		try {
			scaleFrame(layer);
			JSONObject properties = (JSONObject) layer.getJSONObject("properties");
			if (properties.has("highlightLayer")) {
				JSONObject frame = (JSONObject)properties.getJSONObject("highlightLayer").getJSONObject("frame");
				frame.put("height", roundToInt(frame.getDouble("height")
						* this.scale));
				frame.put("width", roundToInt(frame.getDouble("width")
						* this.scale));
			}
			if (properties.has("normalLayer")) {
				JSONObject frame = (JSONObject)properties.getJSONObject("normalLayer").getJSONObject("frame");
				frame.put("height", roundToInt(frame.getDouble("height")
						* this.scale));
				frame.put("width", roundToInt(frame.getDouble("width")
						* this.scale));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Content, content size and scroll offsets are scaled only when content exists; content size
	 * and both offsets are then required.
	 */
	private void scaleScroller(JSONObject layer) {
		try {
			scaleFrame(layer);
			JSONObject properties = (JSONObject) layer.getJSONObject("properties");
			if (properties.has("content")) {
				scaleLayer(properties.getJSONObject("content"));
				JSONObject contentSize = (JSONObject) properties
						.getJSONObject("contentSize");
				contentSize.put("height",
						roundToInt(contentSize.getDouble("height") * this.scale));
				contentSize.put("width",
						roundToInt(contentSize.getDouble("width") * this.scale));
				properties.put("offsetX",
						roundToInt(properties.getDouble("offsetX") * this.scale));
				properties.put("offsetY",
						roundToInt(properties.getDouble("offsetY") * this.scale));
			}
			properties.has("contentSize");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles Group, DragDrop and Parallax containers through their subLayers array.
	 */
	private void scaleSubLayers(JSONObject layer) {
		try {
			scaleFrame(layer);
			JSONObject properties = (JSONObject) layer.getJSONObject("properties");
			if (properties.has("subLayers")) {
				JSONArray layers = properties.getJSONArray("subLayers");
				for (int i = 0; i < layers.length(); i++) {
					scaleLayer(layers.getJSONObject(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles PDF layers through their overlayers array.
	 */
	private void scaleOverlayLayers(JSONObject layer) {
		try {
			scaleFrame(layer);
			JSONObject properties = (JSONObject) layer.getJSONObject("properties");
			if (properties.has("overlayers")) {
				JSONArray layers = properties.getJSONArray("overlayers");
				for (int i = 0; i < layers.length(); i++) {
					scaleLayer(layers.getJSONObject(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// reads screen metrics and sets screen height and width values
	private void readScreenSize() {
		DisplayMetrics metrics = new DisplayMetrics();
		Context theContext = context;
		metrics = theContext.getApplicationContext().getResources()
				.getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	/**
	 * Math.round rounds halves up, e.g. 2.5 becomes 3 and -2.5 becomes -2.
	 */
	private int roundToInt(double num) {
		return (int) Math.round(num);
	}
}
