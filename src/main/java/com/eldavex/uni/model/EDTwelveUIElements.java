/*
 * Holds the UI data for the class 12 and class 10 school sections, each a TwelveSchoolMasterData,
 * plus a flag for entrance exams.
 */
package com.eldavex.uni.model;

public class EDTwelveUIElements {
	private TwelveSchoolMasterData school_12;
	private TwelveSchoolMasterData school_10;
	/**
	 * A primitive boolean, so it reads false unless it is set.
	 */
	private boolean entrance_exams_required;

	public TwelveSchoolMasterData getSchool_12() {
		return school_12;
	}

	public void setSchool_12(TwelveSchoolMasterData school_12) {
		this.school_12 = school_12;
	}

	public TwelveSchoolMasterData getSchool_10() {
		return school_10;
	}

	public void setSchool_10(TwelveSchoolMasterData school_10) {
		this.school_10 = school_10;
	}

	public boolean isEntrance_exams_required() {
		return entrance_exams_required;
	}

	public void setEntrance_exams_required(boolean entrance_exams_required) {
		this.entrance_exams_required = entrance_exams_required;
	}
}
