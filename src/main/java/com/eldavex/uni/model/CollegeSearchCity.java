package com.eldavex.uni.model;

import java.io.Serializable;

/**
 * A city of the college search filter. Serializable, since a Filter carries it back in an Intent.
 */
public class CollegeSearchCity implements Serializable {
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
