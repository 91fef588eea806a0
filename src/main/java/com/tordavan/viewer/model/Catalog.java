/*
 * Serializable model of a catalog entry with a name, code, icon and item list; only the item list
 * can be read back through this class.
 */
package com.tordavan.viewer.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Catalog extends BaseModel implements Serializable {
	private String name;
	private String code;
	private String icon;
	private ArrayList items;

	public void setName(String name) {
		this.name = name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public ArrayList getItems() {
		return items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

}
