/*
 * Wraps the dates list alone; it stays null until set, so callers check it before iterating.
 */
package com.eldavex.uni.model;

import java.util.List;

/**
 * The important dates found for the entrance and session that were asked for.
 */
public class DeadlinesImp {

	private List<Dates> dates;

	public List<Dates> getDates() {
		return dates;
	}

	public void setDates(List<Dates> dates) {
		this.dates = dates;
	}
}
