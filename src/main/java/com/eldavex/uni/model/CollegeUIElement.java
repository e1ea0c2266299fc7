/*
 * Holds the entrance list as set, with a nested Entrance type made of an int id and a title; the
 * list is null until set.
 */
package com.eldavex.uni.model;

import java.util.List;

/**
 * Choices of the important dates tab: the entrances a college takes.
 */
public class CollegeUIElement {

	private List<Entrance> entrances;

	public List<Entrance> getEntrances() {
		return entrances;
	}

	public void setEntrances(List<Entrance> entrances) {
		this.entrances = entrances;
	}

	public static class Entrance {

		/**
		 * An int id, reading 0 until set.
		 */
		private int id;

		private String title;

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
	}
}
