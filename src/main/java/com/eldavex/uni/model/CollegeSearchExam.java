/*
 * An exam choice whose identity is its id alone. equals and hashCode ignore title and type, so two
 * instances that share an id but differ in type count as one choice in a Set.
 */
package com.eldavex.uni.model;

import java.io.Serializable;

/**
 * An entrance exam of the college search filter; type groups the exams (National, State, College,
 * International, Other). Serializable, since a Filter carries it back in an Intent.
 */
public class CollegeSearchExam implements Serializable {
	private int id;
	private String title;
	private String type;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/** The same choice when the ids match, also after the choices were fetched again. */
	@Override
	public boolean equals(Object o) {
		return o instanceof CollegeSearchExam && ((CollegeSearchExam) o).id == id;
	}

	@Override
	public int hashCode() {
		// The id itself is the hash, consistent with equals.
		return id;
	}
}
