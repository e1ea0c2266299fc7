/*
 * Mutable; three ints with no check that start_year is at most end_year, so the caller keeps them
 * ordered, and unset values read 0.
 */
package com.eldavex.uni.model;

/**
 * What the important dates request asks for: an entrance and a session from start_year to
 * end_year.
 */
public class TestDeadline {

	/**
	 * Sent as given; a 0 here means the entrance was never set.
	 */
	private int entrance_id;

	private int start_year;

	private int end_year;

	public int getEntrance_id() {
		return entrance_id;
	}

	public void setEntrance_id(int entrance_id) {
		this.entrance_id = entrance_id;
	}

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
