package com.tordavan.tablibs.tablayout;

public interface TabSelectedListener {
	/**
	 * 当tab中的每一项被选中的时候执行，回调，index为选中的项
	 * @param index tab的索引
	 */
	public void onTabSelected(int index);
}
