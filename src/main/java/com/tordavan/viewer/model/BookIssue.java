package com.tordavan.viewer.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable book issue; several fields such as kicker, size, author, publisher, language and
 * description can be set but have no getter here.
 */
public class BookIssue extends BaseModel implements Serializable {
	private String id;
	private String title;
	private String kicker;
	private String date;
	private String cover;
	private String size;
	private String author;
	private String publisher;
	private String language;
	private String rating;
	/**
	 * Raw list; BookGridPage reads it back and casts its elements to BookPlan, so it must hold
	 * BookPlan objects when shown there.
	 */
	private ArrayList pages;
	private String category;
	private String volume;
	private String year;
	private String description;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setKicker(String kicker) {
		this.kicker = kicker;
	}

	public String getDate() {
		return date;
	}

	/**
	 * Free text; BookPageView shows it as the title and BookPageFragment passes it to the grid as
	 * the category.
	 */
	public void setDate(String date) {
		this.date = date;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public ArrayList getPages() {
		return pages;
	}

	public void setPages(ArrayList pages) {
		this.pages = pages;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
