/*
 * Read-only after parsing, since no field has a setter; board_id, completion_year and
 * overall_marks read 0 when absent, and the text and list fields read null.
 */
package com.eldavex.uni.model;

import java.util.List;

/**
 * The saved record of one school class (10th or 12th): school, board, year, overall result and
 * subject rows.
 */
public class SchoolInfo {

	private String school_name;

	private int board_id;

	private int completion_year;

	private String overall_type;

	private int overall_marks;

	/**
	 * Subject rows are SubjectGrade entries while grades holds Subject choices, so the two lists
	 * are different types and cannot be swapped.
	 */
	private List<SubjectGrade> subjects;

	private List<Subject> grades;

	public String getSchool_name() {
		return school_name;
	}

	public int getBoard_id() {
		return board_id;
	}

	public int getCompletion_year() {
		return completion_year;
	}

	public String getOverall_type() {
		return overall_type;
	}

	public int getOverall_marks() {
		return overall_marks;
	}

	public List<SubjectGrade> getSubjects() {
		return subjects;
	}

	public List<Subject> getGrades() {
		return grades;
	}

}
