/*
 * Plain holder with a getter and setter for every field and no checks between them, so nothing
 * keeps total_courses equal to the size of course_list; a caller must keep the two in step itself.
 */
package com.eldavex.uni.model;

import java.util.List;

/**
 * One major of a college with its number of courses and the courses themselves.
 */
public class Courses {

	private int major_id;

	private String major_title;

	private int total_courses;

	/**
	 * Null until set or filled, so callers must check it before iterating.
	 */
	private List<CourseList> course_list;

	public int getMajor_id() {
		return major_id;
	}

	public void setMajor_id(int major_id) {
		this.major_id = major_id;
	}

	public String getMajor_title() {
		return major_title;
	}

	public void setMajor_title(String major_title) {
		this.major_title = major_title;
	}

	public int getTotal_courses() {
		return total_courses;
	}

	public void setTotal_courses(int total_courses) {
		this.total_courses = total_courses;
	}

	public List<CourseList> getCourse_list() {
		return course_list;
	}

	public void setCourse_list(List<CourseList> course_list) {
		this.course_list = course_list;
	}
}
