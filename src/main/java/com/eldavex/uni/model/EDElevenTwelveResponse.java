/*
 * Gathers a user with that user's class 12 and class 10 school details, the UI data for those
 * sections, and a board-type string for each of the two classes.
 */
package com.eldavex.uni.model;

public class EDElevenTwelveResponse {
	private User user;
	private SchoolInfo school_12;
	private SchoolInfo school_10;
	private EDTwelveUIElements ui_elements;
	/**
	 * Both board-type strings are reached only through their accessors and are left out of
	 * toString.
	 */
	private String tweleveBoardType;
	private String tenBoardType;


	public String getTweleveBoardType() {
		return tweleveBoardType;
	}

	public void setTweleveBoardType(String tweleveBoardType) {
		this.tweleveBoardType = tweleveBoardType;
	}

	public String getTenBoardType() {
		return tenBoardType;
	}

	public void setTenBoardType(String tenBoardType) {
		this.tenBoardType = tenBoardType;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public SchoolInfo getSchool_12() {
		return school_12;
	}

	public void setSchool_12(SchoolInfo school_12) {
		this.school_12 = school_12;
	}

	public SchoolInfo getSchool_10() {
		return school_10;
	}

	public void setSchool_10(SchoolInfo school_10) {
		this.school_10 = school_10;
	}

	public EDTwelveUIElements getUi_elements() {
		return ui_elements;
	}

	public void setUi_elements(EDTwelveUIElements ui_elements) {
		this.ui_elements = ui_elements;
	}

	/**
	 * User, both schools and ui_elements are printed through their own toString methods, and a
	 * null field prints as null.
	 */
	@Override
	public String toString() {
		return "EDElevenTwelveResponse{" +
				"user=" + user +
				", school_12=" + school_12 +
				", school_10=" + school_10 +
				", ui_elements=" + ui_elements +
				'}';
	}
}
