/*
 * Bundles deadline data: a list of college dates, a country id, an academic-year object and a
 * CollegeUIElement holding UI data.
 */
package com.eldavex.uni.model;

import java.util.List;

public class Deadlines {

	private List<CollegeDates> college_dates;

	/**
	 * A primitive int, so it reads 0 rather than null when never set.
	 */
	private int country_id;

	private AcademicYear academic_years;

	private CollegeUIElement ui_elements;

	public List<CollegeDates> getCollege_dates() {
		return college_dates;
	}

	public void setCollege_dates(List<CollegeDates> college_dates) {
		this.college_dates = college_dates;
	}

	public int getCountry_id() {
		return country_id;
	}

	public void setCountry_id(int country_id) {
		this.country_id = country_id;
	}

	public AcademicYear getAcademic_years() {
		return academic_years;
	}

	public void setAcademic_years(AcademicYear academic_years) {
		this.academic_years = academic_years;
	}

	/**
	 * @return the ui_elements
	 */
	public CollegeUIElement getUi_elements() {
		return ui_elements;
	}

	/**
	 * @param ui_elements
	 *            the ui_elements to set
	 */
	public void setUi_elements(CollegeUIElement ui_elements) {
		this.ui_elements = ui_elements;
	}

}
