/*
 * Serializable model for one book issue, passed between screens in a Bundle and filled by
 * JsonResponseParser with the book's plan list. Kicker, size, author, publisher, language and
 * description have setters but no getters, so through this class those values can only be written.
 */
package com.tordavan.viewer.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BookIssue extends BaseModel implements Serializable {
	private String bookNo;
	private String issueId;
	private String kicker;
	private String issueTitle;
	private String issueKicker;
	private String size;
	private String author;
	private String publisher;
	private String language;
	private String cover;
	/**
	 * Raw list; the book grid casts each element to BookPlan, so a list fed to that path must hold
	 * BookPlan objects, and its elements must be Serializable for the issue to be serialized.
	 */
	private ArrayList pages;
	private String totalSize;
	private String updateBy;
	private String lastUpdate;
	private String description;

	public String getBookNo() {
		return bookNo;
	}

	public void setBookNo(String bookNo) {
		this.bookNo = bookNo;
	}

	/**
	 * The issue id is what BookLoader uses to request this book's plans.
	 */
	public String getIssueId() {
		return issueId;
	}

	public void setIssueId(String issueId) {
		this.issueId = issueId;
	}

	public void setKicker(String kicker) {
		this.kicker = kicker;
	}

	/**
	 * The issue title is shown by BookPageView and used as the category of the book grid.
	 */
	public String getIssueTitle() {
		return issueTitle;
	}

	public void setIssueTitle(String issueTitle) {
		this.issueTitle = issueTitle;
	}

	public String getIssueKicker() {
		return issueKicker;
	}

	public void setIssueKicker(String issueKicker) {
		this.issueKicker = issueKicker;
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

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public ArrayList getPages() {
		return pages;
	}

	public void setPages(ArrayList pages) {
		this.pages = pages;
	}

	public String getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(String totalSize) {
		this.totalSize = totalSize;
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

	public void setDescription(String description) {
		this.description = description;
	}

}
