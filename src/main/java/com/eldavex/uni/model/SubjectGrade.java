/*
 * Mutable row of three ints; score holds a points id on rows of the points type, so its meaning
 * depends on the row type, and absent values read 0.
 */
package com.eldavex.uni.model;

/**
 * One subject row: the subject id with its score (or points id) and grade id.
 */
public class SubjectGrade {

	private int id;

	private int score;

	private int grade_id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getGrade_id() {
		return grade_id;
	}

	public void setGrade_id(int grade_id) {
		this.grade_id = grade_id;
	}

}
