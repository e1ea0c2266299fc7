/*
 * Mutable counterpart of Ranking: year is an int, so an absent year reads 0, while rank, source
 * and major are text and null when absent.
 */
package com.eldavex.uni.model;

/**
 * One ranking of a college: the rank, the year and source that gave it, and the major it is for
 * (null for an overall ranking).
 */
public class RankingCollege {

	private String rank;

	private int year;

	private String source;

	/**
	 * Check for null before showing it, since an overall ranking carries no major.
	 */
	private String major;

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}
}
