/*
 * boards and subjects are read-only after parsing, while board_subjects, grades and points have
 * setters, so client code can replace those three lists in place without rebuilding the object.
 */
package com.eldavex.uni.model;

import java.util.List;

/**
 * Boards, subjects, board subjects, grades and points offered on the 10th-class form.
 */
public class EDTenUIElements {

	private List<EDBoard> boards;

	private List<Subject> subjects;

	/**
	 * Kept apart from subjects: both hold Subject entries, but only this list can be replaced
	 * after parsing, and it stays null when absent.
	 */
	private List<Subject> board_subjects;

	private List<Subject> grades;

	private List<Subject> points;

	public List<EDBoard> getBoards() {
		return boards;
	}

	public List<Subject> getSubjects() {
		return subjects;
	}

	public List<Subject> getBoard_subjects() {
		return board_subjects;
	}

	public void setBoard_subjects(List<Subject> board_subjects) {
		this.board_subjects = board_subjects;
	}

	public List<Subject> getGrades() {
		return grades;
	}

	public void setGrades(List<Subject> grades) {
		this.grades = grades;
	}

	public List<Subject> getPoints() {
		return points;
	}

	public void setPoints(List<Subject> points) {
		this.points = points;
	}

}
