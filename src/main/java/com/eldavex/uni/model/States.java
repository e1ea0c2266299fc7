/*
 * Mutable; country_id links the state to its country by id only, so grouping states means
 * filtering on it, and 0 means none was given.
 */
package com.eldavex.uni.model;

/**
 * A state of the local data, in its country.
 */
public class States {
	private int id;
	private String title;
	private int country_id;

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
}
