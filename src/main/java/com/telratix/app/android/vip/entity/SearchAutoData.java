/*
 * Plain bean holding one content string per history entry, with no id or time.
 */
package com.telratix.app.android.vip.entity;

/**
 * One entry of the search history (not JSON).
 */
public class SearchAutoData {

	private String content;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
