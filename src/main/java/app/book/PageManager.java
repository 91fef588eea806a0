package app.book;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PageManager {
	private static PageManager instance = null;
	private static int			layoutMode = 1;
	
	private Context context;
	private ArrayList pageNames = new ArrayList();			// Page names, whether on spread or on separate pages
	private ArrayList pagePairs = new ArrayList();			// [page1, page2]: Which pages should be on a spread
	private ArrayList pages = new ArrayList();				// Pages list
	private ArrayList spreads = new ArrayList();			// Spreads list
	private boolean pagesBuilt = false;						// Set once buildPages has run
	private int maxPageHeight = 0;							// Tallest page height of all pages
	private int maxSpreadHeight = 0;						// Tallest spread height of all spreads
	private int currentPage = 0;							// Current page index
	// Articles by article ID
	private HashMap itemsByName = new HashMap();

	private int viewMode = 1;								// View mode: 1=single pages, 2&3=spreads
	private int spreadIndex = 0;							// Spread page index
	private int pendingSlot = 0;							// 1 when the last spread still has a free right slot
	private String selectedName = "";
	private String imagesDir = "images";
	private String separator = File.separator;
	
	public static PageManager getInstance(Context activity, int viewMode) {
		if (instance==null) instance=new PageManager(activity, viewMode);
		return instance;
	}
	
	public static PageManager peekInstance() {
		return instance;
	}
	
	public static void resetInstance() {
		instance = null;
	}
	
	public static void setLayoutMode(int mode) {
		layoutMode = mode;
	}
	
	public static int getLayoutMode() {
		return layoutMode;
	}
	
	public PageManager(Context activity, int viewMode) {
		
		this.context = activity;
		currentPage = 0;
		
		// View mode: 1=single pages, 2&3=spreads
		if (viewMode==1) {
			this.viewMode = 1;
		}
		if (viewMode==2) {
			this.viewMode = 2;
		}
		if (viewMode==3) {
			this.viewMode = 3;
		}
	}
	
	/**
	 * Registers one article. Paths are resolved only on the first load, because the downloaded
	 * flag is set before resolving. Each later call still appends the ID to pageNames again, so
	 * calling it twice adds a duplicate page.
	 */
	public void loadItem(String mPath, Article ai) {
		// article ID
		String aid = ai.getArticleId();
		// check if item is valid
		if (!aid.contentEquals("")) {
			ai.setMetadata(mPath);
			
			ai.setCurrentCell(0);
			ai.setSpreadLayout(null);
			
			// SWIPEABLE PAGES (standard/interactive): 
			if (ai.isDownloaded()==false) {								// Paths are resolved only once per article: 
				ai.setDownloaded(true);
				String pageType = ai.getPageType();
				// An interactive article that has data.js at its root uses a single folder, with
				// no v/h subfolders.
				if (pageType.contentEquals("interactive") && new File(mPath+separator+"data.js").exists()) {		// interactive: 
					// Interactive pages: cover folder within the article folder
					String[] firstDir = findCover(mPath);
					ai.setThumbV(mPath + separator + firstDir[0] +separator+imagesDir+separator+ firstDir[1]);
					ai.setDirPath(mPath);
					ai.setOffset(mPath + separator + firstDir[0] + separator + imagesDir + separator + firstDir[1]);
				} else {
					// Check if we have custom ICONS: 
					ArrayList iconList = new ArrayList();
					String iconsPath = mPath + separator + "icons";
					String iconsDataFile = iconsPath + separator + "icons.js";
					if (new File(iconsDataFile).exists()) {
						JSONObject iconData = PageLayout.readJsonFile( iconsDataFile );
						if (iconData.has("icons")) {
							try {
								for (int w=0; w<iconData.getJSONArray("icons").length(); w++) {
									iconList.add( iconsPath + separator + iconData.getJSONArray("icons").getString(w) );
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					ai.setIcons(iconList);
					
					// Pages: 
					if (pageType.contentEquals("interactive")) {
						String thumbV = ai.getThumbV();
						if (!thumbV.contentEquals("")) {							// Vertical folder/offset path: 
							String[] firstDir = findCover(mPath + separator + "v");
							// The stored thumb names are relative, so the article path is prefixed
							// here.
							ai.setThumbV(mPath + separator + thumbV);
							ai.setDirPath(mPath + separator + "v");
							ai.setOffset(mPath + separator + "v" + separator + firstDir[0] + separator + imagesDir + separator + firstDir[1]);
						}
						String thumbH = ai.getThumbH();
						if (!thumbH.contentEquals("")) {							// Horizontal folder/margin path: 
							String[] firstDir = findCover(mPath + separator + "h");
							ai.setThumbH(mPath + separator + thumbH);
							ai.setAlternateDirPath(mPath + separator + "h");
							ai.setMargin(mPath + separator + "h" + separator + firstDir[0] + separator + imagesDir + separator + firstDir[1]);
						}
					}
					if (pageType.contentEquals("standard")) {
						String offset = ai.getBg();
						ai.setOffset(mPath + separator + offset);
						String thumbV = ai.getThumbV();
						ai.setThumbV(mPath + separator + thumbV);
						String vPath = mPath + separator + "v";
						if (new File(vPath).exists()) {
							ai.setDirPath(vPath);
						}
						ai.prefixIconPaths(mPath + separator);
					}
				}
				// Without a horizontal folder, spreads show the vertical one.
				if (ai.getAlternateDirPath().contentEquals("")) ai.setAlternateDirPath(ai.getDirPath());
			}
			// Save to master list:
			itemsByName.put(aid, ai);
			// DECOMPOSING TO SPREADS: 
			if (viewMode==1) {			// Single view: 
				addName(aid);			// Order by name
			}
			if (viewMode==2) {			// Spread view: 
				addName(aid);															// Order by name
				addToSpreads(aid, ai);   
			}
			if (viewMode==3) {			// Spread view: 
				addName(aid);															// Order by name
				addToSpreads(aid, ai);
			}
		}
	}
	
	public boolean loadPageInfo(int index) {
		boolean ret = true;
		// Returns false for an out-of-range index. The layout is built once and cached, and false
		// also means the build failed.
		if (pages.size()==0 || pages.size()<=index || pages.get(index)==null) {
			ret = false;
		} else {
			Article ai = (Article)pages.get(index);
			if (ai.getPageLayout()==null) {
				PageLayout pl = new PageLayout(context);
				JSONObject oLayout = null;
				String type = ai.getPageType();
				String dir = ai.getDirPath();
				if (type.contentEquals("interactive") && !dir.contentEquals("")) {
					oLayout = pl.loadLayout(dir);
				}
				if (type.contentEquals("standard")) {
					oLayout = pl.buildImagePage(ai.getOffset(), ai.getThumbV(), dir);
				}
				ai.setPageLayout(oLayout);
				if (oLayout==null) {
					ret = false;
				}
			}
		}
		return ret;
	}
	
	public boolean loadSpreadInfo(int index) {
		boolean ret = true;
		if (spreads.size()==0 || spreads.size()<=index || spreads.get(index)==null) {
			ret = false;
		} else {
			Article ai = (Article)spreads.get(index);
			if (ai.getSpreadLayout()==null) {
				PageLayout pl = new PageLayout(context);
				JSONObject oLayout = null;
				String type = ai.getPageType();
				// alternate dir path
				String altPath = ai.getAlternateDirPath();
				if (type.contentEquals("interactive") && !altPath.contentEquals("")) {
					oLayout = pl.loadLayout( altPath );
				}
				if (type.contentEquals("standard")) {
					ArrayList pageList = ai.getPageList(), anoList = ai.getAnnotations(), stiList = ai.getStickers();
					// Builds a standard spread only when at least one side has a page. pageList
					// needs two entries, which buildSpreads adds.
					if (!((String)pageList.get(0)).contentEquals("") || !((String)pageList.get(1)).contentEquals("")) {
						oLayout = pl.buildSpreadPage((String)pageList.get(0), (String)anoList.get(0), (String)pageList.get(1), (String)anoList.get(1), (String)stiList.get(0), (String)stiList.get(1));
					}
				}
				ai.setSpreadLayout(oLayout);
				if (oLayout==null) {
					ret = false;
				}
			}
		}
		
		return ret;
	}
	
	public String getPathForName(String folderName) {
		String ret = "";
		for (int s=0; s<pages.size(); s++) {
			if (((Article)pages.get( s )).getFolderName().contentEquals(folderName)) {
				ret = ((Article)pages.get( s )).getArticleId();
				break;
			}
		}
		return ret;
	}
	
	public Article getPage(int index) {
		Article a = null;
		// Unlike loadPageInfo, the index is not range-checked, so an index at or past the size
		// throws.
		if (pages.size()!=0 && pages.get(index)!=null) {
			a = (Article)pages.get(index);
		}
		return a;
	}
	
	public Article getSpread(int index) {
		Article a = null;
		if (spreads.size()!=0 && spreads.get(index)!=null) {
			a = (Article)spreads.get(index);
		}
		return a;
	}
	
	/**
	 * Returns 0 when the name is absent, which cannot be told apart from the first page.
	 */
	public int indexOfItem(String name) {
		int index = 0;
		for (int s=0; s<pageNames.size(); s++) {
			if (((String)pageNames.get( s )).contentEquals(name)) {
				index = s;
				break;
			}
		}
		return index;
	}
	
	public int getPageIndexOfSpread(int spreadIndex) {
		int index = 0;
		// The selected page is preferred when it is in the pair, so the selection survives page
		// turns.
		if (pagePairs!=null && pagePairs.size()!=0 && pagePairs.size()>spreadIndex) {
			
			String[] pair = ((String[])pagePairs.get(spreadIndex));
			
			if ((!pair[0].contentEquals("") && pair[0].contentEquals(selectedName)) || (!pair[1].contentEquals("") && pair[1].contentEquals(selectedName))) {
				index = indexOfItem(selectedName);
			} else if (!pair[0].contentEquals("")) {
				index = indexOfItem(pair[0]);
			} else if (!pair[1].contentEquals("")) {
				index = indexOfItem(pair[1]);
			}
		}
		return index;
	}
	
	private void addName(String name) {
		pageNames.add(name);
	}
	
	/**
	 * Rebuilds only on the first call or while pages is empty. Every name must have been added
	 * with loadItem, or the lookup returns null. The per-page sizes are stored in the Article's
	 * page width, height, left and top fields.
	 */
	public void buildPages() {
		if (pages==null || pages.size()<=0 || pagesBuilt==false) {
			pagesBuilt = true;
			pages = new ArrayList();
			if (pageNames.size()!=0) {
				PageLayout pl = new PageLayout(context);
				// The screen is swapped in layout mode 2 here, but in layout mode 1 in
				// buildSpreads.
				if (PageManager.getLayoutMode()==2) {
					pl.swapScreenSize();
				}
				for (int k=0; k<pageNames.size(); k++) {
					Article ai = (Article)itemsByName.get(pageNames.get(k));
					String offset = ai.getOffset();
					// Interactive pages with only a horizontal folder fall back to the margin path
					// for measuring.
					if (offset.contentEquals("")) {
						offset = ai.getMargin();
						ai.setOffset(offset);
					}
					if (!offset.contentEquals("")) {
						int[] size = getImageSize(offset);
						if (ai.getPageType().contentEquals("standard")) {	// Standard page: 
							pl.fitToScreen(size[0], size[1], true);
						} else {															// Interactive page: 
							pl.setImageSize(size[0], size[1]);
						}
						// set pageWidth
						ai.setPageWidth( pl.scaledImageWidth(true) );
						// set pageHeight
						ai.setPageHeight( pl.scaledImageHeight(true) );
						
						// set pageLeft (left offset)
						ai.setPageLeft( pl.getLeftOffset() );
						// set pageTop (top offset)
						ai.setPageTop( pl.getTopOffset() );
						
						if (pl.getTopOffset()>maxPageHeight) {
							// set max page height
							maxPageHeight = pl.getTopOffset();
						}
					}         
					ai.setPageIndex(k);
					pages.add(ai);
				}
			}
		}
	}
	
	private void buildPagesWithoutLayout() {
		if (pages==null || pages.size()<=0) {
			pages = new ArrayList();
			if (pageNames.size()!=0) {
				for (int k=0; k<pageNames.size(); k++) {
					Article ai = (Article)itemsByName.get(pageNames.get(k));
					String offset = ai.getOffset();
					if (!offset.contentEquals("")) {
						int[] size = getImageSize(offset);
						ai.setPageWidth(size[0]);
						ai.setPageHeight(size[1]);
					} else {
						ai.setThumbV( ai.getThumbH() );
						ai.setOffset( ai.getMargin() );
						ai.setPageWidth(ai.getSpreadWidth());
						ai.setPageHeight(ai.getSpreadHeight());
					}
					ai.setPageIndex(k);
					pages.add(ai);
				}
			}
		}
	}
	
	/**
	 * Also records mPath as the selected name. Returns 0 when no pair matches.
	 */
	public int findSpreadIndex(String mPath) {              
		// Remember the selection for getPageIndexOfSpread:
		selectedName = mPath;
		int index = 0;
		for (int s=0; s<pagePairs.size(); s++) {
			String[] pair = ((String[])pagePairs.get(s));
			// Check for match from last/first page pair:
			if ((!pair[0].contentEquals("") && pair[0].contentEquals(mPath)) || (!pair[1].contentEquals("") && pair[1].contentEquals(mPath))) {
				index = s;
				break;
			}
		}
		return index;
	}
	
	public int getSpreadIndexOfPage(int thumbIndex) {
		int index = 0;      
		String aid = (String)pageNames.get(thumbIndex);
		index = findSpreadIndex(aid);
		
		return index;
	}
	
	/**
	 * Pairs pages into spreads. An interactive page always gets a spread of its own, with its left
	 * slot filled and its right slot empty, closing any half-filled spread before it. A standard
	 * page that is not aligned right opens a spread, or fills the free right slot of the last one.
	 * A page with align right "1" always closes a spread.
	 */
	private void addToSpreads(String mPath, Article item) {
		String pageType = item.getPageType(), aid = mPath;
		String[] tempPair = new String[2];
		
		// standard/interactive
		if (pageType.contentEquals("interactive")) {
			// Drop this one on a blank:
			if (pendingSlot==1) spreadIndex++;					// Use a new position if last was half
			// left:
			tempPair[0] = aid;
			// right
			tempPair[1] = "";
			pagePairs.add(spreadIndex, tempPair);
			// Clear the slot state:
			pendingSlot=0;
			// Use a new slot for next pair:
			spreadIndex++;
		}   
		if (pageType.contentEquals("standard")) {
			// ARTICLE spread (use ALIGN from parsing)
			
			if (!item.getAlignRight().contentEquals("1")) {			// Left side of spread: 
				
				if (pendingSlot==1) {								// Use an existing spread from last pair: 
					String[] blankPair = ((String[])pagePairs.get(spreadIndex));
					blankPair[1] = aid;
					pagePairs.set(spreadIndex, blankPair);
					pendingSlot=0;
					// Use a new slot for next pair:
					spreadIndex++;
				} else {											// Add a new spread for possible pairing with next: 
					pendingSlot=1;
					tempPair[0] = aid;
					tempPair[1] = "";
					pagePairs.add(spreadIndex, tempPair);
				}
			} else {												// Right side of spread: 
				// The right page always ends the spread, so pendingSlot is cleared and spreadIndex
				// moves on in both branches below.
				tempPair[1] = aid;
				if (pendingSlot==1) {								// Use an existing spread from last pair: 
					tempPair[0] = ((String[])pagePairs.get(spreadIndex))[0];
					pagePairs.set(spreadIndex, tempPair);
				} else {											// Add new spread: 
					tempPair[0] = "";								// Left slot stays empty
					pagePairs.add(spreadIndex, tempPair);
				}
				pendingSlot=0;
				// Use a new slot for next pair:
				spreadIndex++;
			}
		}
	}
	
	/**
	 * Runs only while spreads is empty, so later calls leave it unchanged. Each pair becomes one
	 * Article: the left one when present, otherwise the right one. That Article's hotspot, page,
	 * annotation and sticker lists hold [left, right], with an empty string for the blank side.
	 */
	public void buildSpreads() {
		if ( spreads == null || spreads.size()<=0 ) {
			spreads = new ArrayList();
			
			if (pagePairs.size()!=0) {
				PageLayout pageLayout = new PageLayout(context);
				// This swaps when layout mode is 1, the opposite of buildPages, so spreads are
				// measured with the screen turned the other way.
				if (PageManager.getLayoutMode()==1) {		
					pageLayout.swapScreenSize();
				}
				
				for (int k=0; k<pagePairs.size(); k++) {
					Article ai = null;
					String mPath = ((String[])pagePairs.get( k ))[0];
					if (!mPath.contentEquals("")) {
						ai = (Article)itemsByName.get(mPath);
						
						String pageType = ai.getPageType();
						
						if (pageType.contentEquals("interactive")) {
							// Check for alternate dir path (one may not exist)
							String offset = ai.getMargin();
							
							if (offset.contentEquals("")) {
								offset = ai.getOffset();
							}
							if (!offset.contentEquals("")) {
								int[] size = getImageSize( offset );
								
								
								pageLayout.setImageSize(size[0], size[1]);
								// set spread width
								// how wide of this image display on screen
								ai.setSpreadWidth(pageLayout.scaledImageWidth(true));
								
								// set spread height
								
								ai.setSpreadHeight(pageLayout.scaledImageHeight(true));
								// set spread left
								ai.setSpreadLeft(pageLayout.getLeftOffset());
								// set spread top
								ai.setSpreadTop(pageLayout.getTopOffset());
								
								// calculate maxSpreadHeight
								if (pageLayout.getTopOffset()>maxSpreadHeight) {
									maxSpreadHeight = pageLayout.getTopOffset();
								}
							}
						} else {
							// Get a sample of article information from left page:
							String offset = ai.getOffset();
							if (!offset.contentEquals("")) {
								String dir = ai.getDirPath();
								String thumb = ai.getThumbV();
								
								int[] size = getImageSize( offset );

								int spreadWidth = pageLayout.getScreenWidth();
								
								// Twice the page width, because a standard spread shows two pages
								// of the same size side by side.
								pageLayout.fitToScreen(size[0]*2, size[1], true);
								
								ai.setSpreadWidth(spreadWidth);
								ai.setSpreadHeight(pageLayout.scaledImageHeight(true));
								
								ai.setSpreadLeft(pageLayout.getLeftOffset());
								ai.setSpreadTop(pageLayout.getTopOffset());
								
								ArrayList hotspotItemNames = ai.getHotspots();
								hotspotItemNames.add(mPath);
								hotspotItemNames.add("");
								ArrayList pageList = ai.getPageList();
								pageList.add(offset);
								pageList.add("");
								ArrayList anoList = ai.getAnnotations();
								anoList.add(thumb);
								anoList.add("");
								ArrayList stiList = ai.getStickers();
								stiList.add(dir);
								stiList.add("");
								
								if (pageLayout.getTopOffset()>maxSpreadHeight) {
									maxSpreadHeight = pageLayout.getTopOffset();
								}
							}
						}
					}
					mPath = ((String[])pagePairs.get( k ))[1];
					if (!mPath.contentEquals("")) {
						Article bi = (Article)itemsByName.get(mPath);
						
						if (!bi.getOffset().contentEquals("")) {
							// Get a sample of article information from right page:
							String dir = bi.getDirPath();
							String thumb = bi.getThumbV();
							String offset = bi.getOffset();
							// The right page stands alone (empty left slot), so it measures the
							// spread itself and becomes the stored Article.
							if (ai == null) {
								int[] size = getImageSize(offset);
								int spreadWidth = pageLayout.getScreenWidth();

								pageLayout.fitToScreen(size[0]*2, size[1], true);
								bi.setSpreadWidth(spreadWidth);
								
								bi.setSpreadHeight(pageLayout.scaledImageHeight(true));
								bi.setSpreadLeft(pageLayout.getLeftOffset());
								bi.setSpreadTop(pageLayout.getTopOffset());
								
								ArrayList hotspotItemNames = bi.getHotspots();
								hotspotItemNames.add("");
								hotspotItemNames.add(mPath);
								
								ArrayList pageList = bi.getPageList();
								pageList.add("");
								pageList.add(offset);
								
								ArrayList anoList = bi.getAnnotations();
								anoList.add("");
								anoList.add(thumb);
								
								ArrayList stiList = bi.getStickers();
								stiList.add("");
								stiList.add(dir);
								ai = bi;
								if (pageLayout.getTopOffset()>maxSpreadHeight) {
									maxSpreadHeight = pageLayout.getTopOffset();
								}
							} else {
								
								// Add the right page to the left page's lists
								
								ArrayList hotspotItemNames = ai.getHotspots();
								// Index 1 puts the right entry between the left entry and the
								// trailing blank added above. The lists end up as [left, right,
								// ""], and readers use only indexes 0 and 1.
								hotspotItemNames.add(1, mPath);
								
								ArrayList pageList = ai.getPageList();
								pageList.add(1, offset);
								
								ArrayList anoList = ai.getAnnotations();
								anoList.add(1, thumb);
								
								ArrayList stiList = ai.getStickers();
								stiList.add(1, dir);

                            }
						    

					    }
				    }
					// Throws when both slots are empty, or when the right page has no offset and
					// the left slot is empty, because ai is still null.
					ai.setSpreadIndex(k);
					
					spreads.add(ai);
					
				}
				// Build pages using this info:
				buildPagesWithoutLayout();
				return;
			}
		}
	}
	
	public int getPageCount() {
		return pages.size();
	}
	
	public int getSpreadCount() {
		return spreads.size();
	}
	
	public ArrayList getPages() {
		return pages;
	}
	
	public ArrayList getSpreads() {
		return spreads;
	}
	
	public int getCurrentPage() {
		return currentPage;
	}
	
	public void setCurrentPage(int pageNum) {
		currentPage = pageNum;
	}
	
	public int getViewMode() {
		return viewMode;
	}
	
	public int getMaxPageHeight() {
		return maxPageHeight;
	}
	
	public int getMaxSpreadHeight() {
		return maxSpreadHeight;
	}
	
	/**
	 * Decodes only the bounds. If the file is missing or cannot be read, the size fields keep
	 * their defaults.
	 */
	private int[] getImageSize(String offset) {
		
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(offset, options);
	    int[] ret = new int[] { options.outWidth, options.outHeight };
	    
		return ret;
	}
	
	/**
	 * Looks for a subfolder holding images/cover.png or images/cover.jpg.
	 * @param dirPath folder to search
	 * @return the subfolder name and cover file name, or empty strings
	 */
	private String[] findCover(String dirPath) {
		String[] ret = new String[] { "", "" };
		File file = new File(dirPath);
		// check dir exists
		if (file.exists()) {
			File[] lst = file.listFiles();
			// listFiles returns null when the path is a file rather than a folder.
			for (int l=0; l<lst.length; l++) {
				if (lst[l].isDirectory()) {
					String item = lst[l].getPath();
					String iPath = item + separator + imagesDir + separator + "cover.png";
					if (new File(iPath).exists()) {
						ret[0] = lst[l].getName();
						ret[1] = "cover.png";
					}
					iPath = item + separator + imagesDir + separator + "cover.jpg";
					if (new File(iPath).exists()) {
						ret[0] = lst[l].getName();
						ret[1] = "cover.jpg";
					}
				}
			}
		}
		return ret;
	}
}
