/*
 * boards is read-only while subjects, grades and points have setters, so those three can be
 * swapped in place; unlike EDTenUIElements it has no board_subjects list, and here the subjects
 * list itself can be replaced.
 */
package com.eldavex.uni.model;

import java.util.List;

/**
 * Boards, subjects, grades and points offered for one school class (10th or 12th).
 */
public class TwelveSchoolMasterData {

	private List<EDBoard> boards;

	private List<Subject> subjects;

	private List<Subject> grades;

	private List<Subject> points;

	public List<EDBoard> getBoards() {
		return boards;
	}

	public List<Subject> getSubjects() {
		return subjects;
	}

	public void setSubjects(List<Subject> subjects) {
		this.subjects = subjects;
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
