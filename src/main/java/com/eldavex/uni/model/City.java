/*
 * Holds a city's own id and title plus the int ids of its country and state. All three ids read 0
 * until set, and nothing checks that they match.
 */
package com.eldavex.uni.model;

/**
 * A city of the local data, in its country and state.
 */
public class City {
	private int id;
	private String title;
	private int country_id;
	private int state_id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCountry_id() {
		return country_id;
	}

	public void setCountry_id(int country_id) {
		this.country_id = country_id;
	}

	public int getState_id() {
		return state_id;
	}

	public void setState_id(int state_id) {
		this.state_id = state_id;
	}
}
