/*
 * Describes one education board entry: its id, title and level label, its main board's id, how the
 * overall result is expressed and its maximum, a list of subject grades, and a list of subjects
 * held as points.
 */
package com.eldavex.uni.model;

import java.util.List;

public class EDBoard {

	private String board_level;

	private int id;

	private String title;

	/**
	 * The grades and points lists hold different types, EdSubjectGrade and Subject, so they are
	 * filled and read separately.
	 */
	private List<EdSubjectGrade> grades;

	private List<Subject> points;

	/**
	 * main_board_id and overall_max are primitives and read 0 when unset, while the lists and
	 * strings read null.
	 */
	private int main_board_id;

	private String overall_type;

	private int overall_max;

	/**
	 * @return the grades
	 */
	public List<EdSubjectGrade> getGrades() {
		return grades;
	}

	/**
	 * @param grades
	 *            the grades to set
	 */
	public void setGrades(List<EdSubjectGrade> grades) {
		this.grades = grades;
	}

	/**
	 * @return the points
	 */
	public List<Subject> getPoints() {
		return points;
	}

	/**
	 * @param points
	 *            the points to set
	 */
	public void setPoints(List<Subject> points) {
		this.points = points;
	}

	public String getOverall_type() {
		return overall_type;
	}

	public void setOverall_type(String overall_type) {
		this.overall_type = overall_type;
	}

	public int getOverall_max() {
		return overall_max;
	}

	public void setOverall_max(int overall_max) {
		this.overall_max = overall_max;
	}

	public int getMain_board_id() {
		return main_board_id;
	}

	public void setMain_board_id(int main_board_id) {
		this.main_board_id = main_board_id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBoard_level() {
		return board_level;
	}

	public void setBoard_level(String board_level) {
		this.board_level = board_level;
	}

}
