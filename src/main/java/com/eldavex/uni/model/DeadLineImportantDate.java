/*
 * Wraps a list of DeadlinesImp entries, and that list is null until it is set.
 */
package com.eldavex.uni.model;

import java.util.List;

public class DeadLineImportantDate {
	private List<DeadlinesImp> deadlines;

	public List<DeadlinesImp> getDeadlines() {
		return deadlines;
	}

	public void setDeadlines(List<DeadlinesImp> deadlines) {
		this.deadlines = deadlines;
	}
}
