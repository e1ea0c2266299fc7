/*
 * Parent in a two-level tree: sub_majors holds this major's SubMajor entries, and each SubMajor
 * also stores a major_id, which nothing here checks against this id.
 */
package com.eldavex.uni.model;

import java.util.List;

/**
 * A major of the local data with its sub-majors.
 */
public class Major {
	private int id;
	private String title;
	private List<SubMajor> sub_majors;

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

	public List<SubMajor> getSub_majors() {
		return sub_majors;
	}

	public void setSub_majors(List<SubMajor> sub_majors) {
		this.sub_majors = sub_majors;
	}
}
