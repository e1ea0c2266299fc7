/*
 * Read-only after parsing; subjects, grades and points are all Subject lists told apart only by
 * field, and overall_type is text that is null when absent.
 */
package com.eldavex.uni.model;

import java.util.List;

/**
 * The subjects, grades and points of one board for one class, and the row type of its subjects.
 */
public class SubjectAndGradeData {

	private List<Subject> subjects;

	private List<Subject> grades;

	private List<Subject> points;

	private String overall_type;

	public List<Subject> getSubjects() {
		return subjects;
	}

	public List<Subject> getGrades() {
		return grades;
	}

	public List<Subject> getPoints() {
		return points;
	}

	public String getOverall_type() {
		return overall_type;
	}

}
