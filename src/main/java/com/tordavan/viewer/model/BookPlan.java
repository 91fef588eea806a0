/*
 * Serializable model for one book plan built from a JSON object. parse keeps the whole object as
 * text and copies its fields only when the object has a planID key. The read helpers return a
 * fallback instead of throwing when a key is missing or has the wrong type. getJson rebuilds a new
 * JSONObject from the stored text on each call.
 */
package com.tordavan.viewer.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BookPlan extends BaseModel implements Serializable {
	private String planId;
	private String bookTitle;
	private String bookKicker;
	private String portraitCover;
	private String totalSize;
	private int pageCount;
	private String updateBy;
	private String lastUpdate;
	/**
	 * The JSON is kept as a String because JSONObject does not implement Serializable.
	 */
	private String json;
	/**
	 * Starts empty, so orientation is not null when parse skips the fields.
	 */
	private String orientation="";
	private ArrayList pages;
	public void parse(JSONObject planjson){
		// Stored before the planID check, so getJson returns even an object that has no planID.
		setJson(planjson);
		// Without planID, the strings stay null, pageCount stays 0 and orientation stays empty.
		if(planjson.has("planID")){
			this.setPlanId(readString("planID", planjson));
			this.setBookTitle(readString("bookTitle", planjson));
			this.setBookKicker(readString("bookKicker", planjson));
			this.setPortraitCover(readString("portraitCover", planjson));
			this.setTotalSize(readString("totalSize", planjson));
			this.setPageCount(readInt("numberOfPage", 0, planjson));
			this.setUpdateBy(readString("updateBy", planjson));
			this.setLastUpdate(readString("lastUpdate", planjson));
			this.setOrientation(readString("orientation", planjson));
		}
	}
	public String readString(String jsonKey, JSONObject j) {
		// When getString throws, the stack trace is printed and "" is returned, so a missing key
		// yields an empty string rather than null.
		String str = "";
		try {
			str = j.getString(jsonKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}

	public int readInt(String jsonKey, int defValue,
			JSONObject j) {
		// A missing or non-numeric value gives defValue, for example 0 for numberOfPage when the
		// key is absent.
		int i = defValue;
		try {
			i = j.getInt(jsonKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return i;
	}
	public String getOrientation() {
		return orientation;
	}
	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}
	public ArrayList getPages() {
		return pages;
	}
	public void setPages(ArrayList pages) {
		this.pages = pages;
	}
	public String getPlanId() {
		return planId;
	}
	public void setPlanId(String planId) {
		this.planId = planId;
	}
	public String getBookTitle() {
		return bookTitle;
	}

	public void setBookTitle(String bookTitle) {
		this.bookTitle = bookTitle;
	}

	public String getBookKicker() {
		return bookKicker;
	}

	public void setBookKicker(String bookKicker) {
		this.bookKicker = bookKicker;
	}

	public String getPortraitCover() {
		return portraitCover;
	}

	public void setPortraitCover(String portraitCover) {
		this.portraitCover = portraitCover;
	}

	public String getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(String totalSize) {
		this.totalSize = totalSize;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public String getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public JSONObject getJson() {
		JSONObject json = null;
		try {
			// Parsing fresh on each call gives each caller its own object; text that cannot be
			// parsed yields an empty JSONObject instead of null.
			json = new JSONObject(this.json);
		} catch (JSONException e) {
			e.printStackTrace();
			json = new JSONObject();

		}
		return json;
	}

	public void setJson(JSONObject json) {
		// A null argument throws NullPointerException here.
		this.json = json.toString();
	}

}
