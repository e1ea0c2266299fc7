/*
 * Holds the two bounding years and derives nothing from them; both read 0 until set, and nothing
 * checks that start_year is at most end_year.
 */
package com.eldavex.uni.model;

/**
 * The range of academic sessions dates can be asked for: each session runs from a year to the
 * next, from start_year up to end_year.
 */
public class AcademicYear {

	private int start_year;

	private int end_year;

	public int getStart_year() {
		return start_year;
	}

	public void setStart_year(int start_year) {
		this.start_year = start_year;
	}

	public int getEnd_year() {
		return end_year;
	}

	public void setEnd_year(int end_year) {
		this.end_year = end_year;
	}
}
