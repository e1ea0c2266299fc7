/*
 * Mutable id and title pair; an absent id reads 0, so 0 cannot be told apart from a missing id.
 */
package com.eldavex.uni.model;

/**
 * A college suggested by the search: its id and title.
 */
public class SearchCollege {
	private int id;
	private String title;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
