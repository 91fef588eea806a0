/*
 * Serializable model of a category with a name, id, label, cover and raw item list, each reached
 * through a plain getter and setter.
 */
package com.tordavan.viewer.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Category extends BaseModel implements Serializable {
	private String name;
	/**
	 * Raw list whose element type is not checked; its elements must be Serializable for a Category
	 * to be serialized.
	 */
	private ArrayList items;
	private String id;
	private String label;
	private String cover;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList getItems() {
		return items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

}
