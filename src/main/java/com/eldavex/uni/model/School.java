/*
 * Read-only and filled reflectively; only the name is kept, with no id.
 */
package com.eldavex.uni.model;

/**
 * One school found by the school name search.
 */
public class School {

	private String title;

	public String getTitle() {
		return title;
	}

}
