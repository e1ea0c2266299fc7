/*
 * Pairs a title with a boxed Float score, so a major without a score keeps null instead of 0.
 */
package com.eldavex.uni.model;

/**
 * A major of a college with the user's admission score for it.
 */
public class CollegeMajors {

	private String title;

	private Float score;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}
}
