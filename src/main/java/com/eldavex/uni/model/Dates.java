/*
 * Holds the date as three separate ints, not a date object, so no range check applies: a missing
 * value reads 0, and a day of 0 or a month of 13 is kept as given.
 */
package com.eldavex.uni.model;

/**
 * One important date: what it is for, and its day, month and year.
 */
public class Dates {

	private String title;

	private int day;

	private int month;

	private int year;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}
}
