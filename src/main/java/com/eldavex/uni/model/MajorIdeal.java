/*
 * Same id and title shape as FocusedCountry but a separate type, so a list of one cannot be passed
 * where the other is expected.
 */
package com.eldavex.uni.model;

/**
 * A major offered in the ideal list's major dropdown.
 */
public class MajorIdeal {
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
