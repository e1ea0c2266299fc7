/*
 * Pairs an entrance id with the list of dates for it; the list is kept as set and is null until
 * then.
 */
package com.eldavex.uni.model;

import java.util.List;

/**
 * The important dates of a college for one entrance, in the first academic session.
 */
public class CollegeDates {

	private int entrance_id;

	private List<Dates> dates;

	public int getEntrance_id() {
		return entrance_id;
	}

	public void setEntrance_id(int entrance_id) {
		this.entrance_id = entrance_id;
	}

	public List<Dates> getDates() {
		return dates;
	}

	public void setDates(List<Dates> dates) {
		this.dates = dates;
	}
}
