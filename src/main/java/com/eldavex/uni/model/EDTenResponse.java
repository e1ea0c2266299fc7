/*
 * education and ui_elements have no setters and are only filled reflectively, as by the Gson in
 * AppUtil; ninthBoardType alone has a setter, so client code can record it after parsing without
 * touching the other two.
 */
package com.eldavex.uni.model;

/**
 * The saved 10th-class education (its 9th-class record) and the master data to choose from.
 * ninthBoardType is kept on the client: the subject row type of the board last chosen.
 */
public class EDTenResponse {

	private Education education;

	private EDTenUIElements ui_elements;

	private String ninthBoardType;

	public Education getEducation() {
		return education;
	}

	public EDTenUIElements getUi_elements() {
		return ui_elements;
	}

	public String getNinthBoardType() {
		return ninthBoardType;
	}

	public void setNinthBoardType(String ninthBoardType) {
		this.ninthBoardType = ninthBoardType;
	}

}
