/*
 * Mutable; major_id points back to its Major by id, repeating the nesting in Major.sub_majors, and
 * nothing keeps the two in agreement.
 */
package com.eldavex.uni.model;

/**
 * A sub-major of a major.
 */
public class SubMajor {
	private int id;
	private String title;
	private int major_id;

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

	public int getMajor_id() {
		return major_id;
	}

	public void setMajor_id(int major_id) {
		this.major_id = major_id;
	}
}
