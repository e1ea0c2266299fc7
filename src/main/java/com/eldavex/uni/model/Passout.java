/*
 * Only stores the choices: nothing here checks that months stay within 1 to 12, and both lists are
 * null until set.
 */
package com.eldavex.uni.model;

import java.util.List;

/**
 * The passout years and months (1 to 12) a student may choose from.
 */
public class Passout {
	private List<Integer> years;
	private List<Integer> months;

	public List<Integer> getYears() {
		return years;
	}

	public void setYears(List<Integer> years) {
		this.years = years;
	}

	public List<Integer> getMonths() {
		return months;
	}

	public void setMonths(List<Integer> months) {
		this.months = months;
	}
}
