/*
 * Read-only after parsing; id reads 0 and values is null when the key is absent.
 */
package com.eldavex.uni.model;

import java.util.List;

/**
 * One grade category of a board with the values that can be chosen for it.
 */
public class EdSubjectGrade {

	private int id;

	private List<Subject> values;

	public int getId() {
		return id;
	}

	public List<Subject> getValues() {
		return values;
	}

}
