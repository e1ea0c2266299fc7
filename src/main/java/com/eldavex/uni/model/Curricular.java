/*
 * Records one curricular activity by three string ids: category, activity and level.
 */
package com.eldavex.uni.model;

public class Curricular {

	private String category_id;

	private String activity_id;

	private String level_id;

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public String getLevel_id() {
		return level_id;
	}

	public void setLevel_id(String level_id) {
		this.level_id = level_id;
	}

	/**
	 * Each id is quoted, e.g. Curricular{category_id='3', activity_id='7', level_id='2'}, and a
	 * null id prints as 'null' inside its quotes.
	 */
	@Override
	public String toString() {
		return "Curricular{" + "category_id='" + category_id + '\''
				+ ", activity_id='" + activity_id + '\'' + ", level_id='"
				+ level_id + '\'' + '}';
	}

}
