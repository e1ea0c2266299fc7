/*
 * Holds a course's title, length and fee, reusing CollegeDetail.Fee, so the fee amount is a boxed
 * Float that may be null. The duration is in whole months: a four-year course reads 48.
 */
package com.eldavex.uni.model;

/**
 * One course of a major: its title, duration in months and yearly fee.
 */
public class CourseList {

	private String title;

	private int course_duration_in_months;

	private CollegeDetail.Fee fee;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCourse_duration_in_months() {
		return course_duration_in_months;
	}

	public void setCourse_duration_in_months(int course_duration_in_months) {
		this.course_duration_in_months = course_duration_in_months;
	}

	public CollegeDetail.Fee getFee() {
		return fee;
	}

	public void setFee(CollegeDetail.Fee fee) {
		this.fee = fee;
	}
}
