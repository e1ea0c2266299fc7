/*
 * Holds an admission-chances result: a list of college majors and a flag saying whether more
 * detail is required.
 */
package com.eldavex.uni.model;

import java.util.List;

public class AdmissionChances {

	private boolean is_detail_required;

	private List<CollegeMajors> majors;

	/**
	 * The getter keeps the field's exact name rather than an is-prefixed bean name.
	 */
	public boolean is_detail_required() {
		return is_detail_required;
	}

	public void setIs_detail_required(boolean is_detail_required) {
		this.is_detail_required = is_detail_required;
	}

	/**
	 * @return the majors
	 */
	public List<CollegeMajors> getMajors() {
		return majors;
	}

	/**
	 * @param majors
	 *            the majors to set
	 */
	public void setMajors(List<CollegeMajors> majors) {
		this.majors = majors;
	}

}
