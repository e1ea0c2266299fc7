/*
 * Mutable flat record where every field has a getter and setter, so the same object can be read
 * from profile/basic/ and filled in code for sending. Ids and the passout values are ints, while
 * text fields and the citizenship list stay null when absent.
 */
package com.eldavex.uni.model;

import java.util.List;

/**
 * The student's basic info as profile/basic/ returns it; the same fields are sent back by
 * basicinfosave. Ids and the passout year and month read 0 when not set.
 */
public class UserBasic {
	/**
	 * A single string; nothing here splits it into first and last parts.
	 */
	private String full_name;
	/**
	 * gender and present_class are free text, and no set of allowed values is checked here.
	 */
	private String gender;
	private String present_class;
	/**
	 * Year and month are stored apart, so a caller can set one without the other; check both for 0
	 * before building a date from them.
	 */
	private int passout_year;
	private int passout_month;
	/**
	 * Only country and city ids are kept, with no state id, and address2 is the only address line
	 * here.
	 */
	private int country_id;
	private int city_id;
	private String address2;
	/**
	 * Reads 0 when absent, like the other ids.
	 */
	private int study_board_id;
	/**
	 * Country ids of the student's citizenships.
	 */
	private List<Integer> citizenship;

	public String getFull_name() {
		return full_name;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getPresent_class() {
		return present_class;
	}

	public void setPresent_class(String present_class) {
		this.present_class = present_class;
	}

	public int getPassout_year() {
		return passout_year;
	}

	public void setPassout_year(int passout_year) {
		this.passout_year = passout_year;
	}

	public int getPassout_month() {
		return passout_month;
	}

	public void setPassout_month(int passout_month) {
		this.passout_month = passout_month;
	}

	public int getCountry_id() {
		return country_id;
	}

	public void setCountry_id(int country_id) {
		this.country_id = country_id;
	}

	public int getCity_id() {
		return city_id;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public int getStudy_board_id() {
		return study_board_id;
	}

	public void setStudy_board_id(int study_board_id) {
		this.study_board_id = study_board_id;
	}

	public List<Integer> getCitizenship() {
		return citizenship;
	}

	/**
	 * Stores the given list reference, so later changes to that list show here; passing null
	 * leaves no citizenships.
	 */
	public void setCitizenship(List<Integer> citizenship) {
		this.citizenship = citizenship;
	}
}
