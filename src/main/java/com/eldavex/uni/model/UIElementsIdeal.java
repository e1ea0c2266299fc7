/*
 * Mutable pair of lists; countries uses the shared Country type but majors uses MajorIdeal, not
 * Major, so majors here carry no sub-majors.
 */
package com.eldavex.uni.model;

import java.util.List;

/**
 * The countries and majors of the ideal list's dropdowns.
 */
public class UIElementsIdeal {
	private List<Country> countries;
	private List<MajorIdeal> majors;

	public List<Country> getCountries() {
		return countries;
	}

	public void setCountries(List<Country> countries) {
		this.countries = countries;
	}

	public List<MajorIdeal> getMajors() {
		return majors;
	}

	public void setMajors(List<MajorIdeal> majors) {
		this.majors = majors;
	}
}
