/*
 * Holds an id, a title and an int phone code, all as set. When an instance serves as a query type,
 * only id and title are filled and phone_code stays 0.
 */
package com.eldavex.uni.model;

/**
 * A country of the local data, with its phone code; also a mail query type (id and title).
 */
public class Country {
	private int id;
	private String title;
	private int phone_code;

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

	public int getPhone_code() {
		return phone_code;
	}

	public void setPhone_code(int phone_code) {
		this.phone_code = phone_code;
	}
}
