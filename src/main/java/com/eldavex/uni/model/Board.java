/*
 * Describes one education board: its id, title and class level, how the overall score is expressed
 * and its maximum, and the maximum per subject.
 */
package com.eldavex.uni.model;

public class Board {

	private int id;

	private int class_level;

	private String title;

	private String overall_type;

	/**
	 * These are primitives, so they read 0 when never set.
	 */
	private int overall_max;

	private int subject_max;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getClass_level() {
		return class_level;
	}

	public void setClass_level(int class_level) {
		this.class_level = class_level;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOverall_type() {
		return overall_type;
	}

	public void setOverall_type(String overall_type) {
		this.overall_type = overall_type;
	}

	public int getOverall_max() {
		return overall_max;
	}

	public void setOverall_max(int overall_max) {
		this.overall_max = overall_max;
	}

	public int getSubject_max() {
		return subject_max;
	}

	public void setSubject_max(int subject_max) {
		this.subject_max = subject_max;
	}

}
