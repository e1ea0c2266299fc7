/*
 * Holds one college review entry as plain strings: the review date, the admission and scholarship
 * chances, the expiry, and the college name with its city, state and country.
 */
package com.eldavex.uni.model;

public class CollegeReviewModel {
	/**
	 * Dates and chances are kept unparsed, so callers must do any formatting, parsing or comparing
	 * themselves.
	 */
	private String review_date;
	private String admission_chance;
	private String scholarship_chance;
	private String expires_in;
	/**
	 * The field, getter and setter all use the collge_name spelling, and a rename must change all
	 * three together to keep them paired.
	 */
	private String collge_name;
	private String city_name;
	private String state_name;
	private String country_name;

	public String getReview_date() {
		return review_date;
	}

	public void setReview_date(String review_date) {
		this.review_date = review_date;
	}

	public String getAdmission_chance() {
		return admission_chance;
	}

	public void setAdmission_chance(String admission_chance) {
		this.admission_chance = admission_chance;
	}

	public String getScholarship_chance() {
		return scholarship_chance;
	}

	public void setScholarship_chance(String scholarship_chance) {
		this.scholarship_chance = scholarship_chance;
	}

	public String getExpires_in() {
		return expires_in;
	}

	public void setExpires_in(String expires_in) {
		this.expires_in = expires_in;
	}

	public String getCollge_name() {
		return collge_name;
	}

	public void setCollge_name(String collge_name) {
		this.collge_name = collge_name;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getState_name() {
		return state_name;
	}

	public void setState_name(String state_name) {
		this.state_name = state_name;
	}

	public String getCountry_name() {
		return country_name;
	}

	public void setCountry_name(String country_name) {
		this.country_name = country_name;
	}

}
