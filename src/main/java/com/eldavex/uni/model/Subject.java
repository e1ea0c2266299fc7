/*
 * One type serves subjects, grades and points alike, so the list an entry sits in decides what it
 * means.
 */
package com.eldavex.uni.model;

/**
 * One selectable entry (a subject, grade or points option) with its id and title. masterId is not
 * read from the server: the client sets it to the grade category an overall grade belongs to.
 */
public class Subject {

	private int id;

	private String title;

	/**
	 * Reads 0 after parsing and carries a category only once setMasterId is called, so read it
	 * only on entries the client has tagged.
	 */
	private int masterId;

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

	public int getMasterId() {
		return masterId;
	}

	public void setMasterId(int masterId) {
		this.masterId = masterId;
	}

}
