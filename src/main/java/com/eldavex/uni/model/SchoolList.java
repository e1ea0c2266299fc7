/*
 * Read-only and filled reflectively; the list is null when the key is absent, not empty.
 */
package com.eldavex.uni.model;

import java.util.List;

/**
 * Schools whose names match a search text.
 */
public class SchoolList {

	private List<School> schools;

	public List<School> getSchools() {
		return schools;
	}

}
