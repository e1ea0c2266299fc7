/*
 * A filter choice compared by its id alone, so a Set or a contains check treats two instances with
 * equal ids as one choice, whatever their titles.
 */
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

	/** The same choice when the ids match, also after the choices were fetched again. */
	@Override
	public boolean equals(Object o) {
		return o instanceof CollegeSearchCity && ((CollegeSearchCity) o).id == id;
	}

	@Override
	public int hashCode() {
		// The id itself serves as the hash, which agrees with equals ignoring the title.
		return id;
	}
}
