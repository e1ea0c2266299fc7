/*
 * Has no setters or constructor, so both fields can only be filled by something that sets fields
 * reflectively, such as the Gson in AppUtil.
 */
package com.eldavex.uni.model;

/**
 * The saved 9th-class education and the subjects to choose from.
 */
public class EDNineResponse {

	private Education education;

	private EDUIElements ui_elements;

	public Education getEducation() {
		return education;
	}

	public EDUIElements getUi_elements() {
		return ui_elements;
	}

}
