/*
 * Mutable id, title and address; unlike SearchCollege it carries an address, and an absent id
 * reads 0, the same as a missing one.
 */
package com.eldavex.uni.model;

/**
 * A shortlisted college: its id, title and address.
 */
public class ShortList {
	private int id;
	private String title;
	private String address;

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
