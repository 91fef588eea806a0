/*
 * Keeps a selection flag per name in two parallel lists, indexed by each name's position in the
 * constructor array.
 */
package com.tordavan.commonapi.download.task;

import java.util.ArrayList;

public class SelectionState {
	private ArrayList selected = new ArrayList();
	private ArrayList names = new ArrayList();

	public SelectionState(String[] urls) {
		for (int i = 0; i < urls.length; i++) {
			selected.add(Boolean.valueOf(false));
			names.add(urls[i]);
		}
	}

	public boolean getSelected(int i) {
		Boolean b = (Boolean) selected.get(i);
		return b.booleanValue();
	}

	public void setSelected(int i, boolean b) {
		selected.set(i, b);
	}

	public void setSelectedByName(String name, boolean b) {
		// An unknown name gives -1, and set then throws IndexOutOfBoundsException; a duplicate
		// name updates only its first position.
		int index = names.indexOf(name);
		selected.set(index, b);
	}
}
