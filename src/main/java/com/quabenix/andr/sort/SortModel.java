/*
 * Bean carrying a key, a display name and the sort letters that PinyinComparator orders by;
 * PinyinComparator treats a null sortLetters as "#".
 */
package com.quabenix.andr.sort;

public class SortModel {
	private String key;
	private String name;
	private String sortLetters;// 拼音首字母

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
