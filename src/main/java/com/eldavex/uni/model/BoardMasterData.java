/*
 * Groups board lists by school class level, with one ClassBoard each for levels 9, 10, 11 and 12.
 */
package com.eldavex.uni.model;

public class BoardMasterData {
	private ClassBoard class_level_9;
	private ClassBoard class_level_10;
	private ClassBoard class_level_11;
	private ClassBoard class_level_12;

	public ClassBoard getClass_level_9() {
		return class_level_9;
	}

	public void setClass_level_9(ClassBoard class_level_9) {
		this.class_level_9 = class_level_9;
	}

	public ClassBoard getClass_level_10() {
		return class_level_10;
	}

	public void setClass_level_10(ClassBoard class_level_10) {
		this.class_level_10 = class_level_10;
	}

	public ClassBoard getClass_level_11() {
		return class_level_11;
	}

	public void setClass_level_11(ClassBoard class_level_11) {
		this.class_level_11 = class_level_11;
	}

	public ClassBoard getClass_level_12() {
		return class_level_12;
	}

	public void setClass_level_12(ClassBoard class_level_12) {
		this.class_level_12 = class_level_12;
	}

	/**
	 * ClassBoard has no toString of its own, so each set level prints as a default object
	 * identity, and each unset level prints as null.
	 */
	@Override
	public String toString() {
		return "BoardMasterData{" +
				"class_level_9=" + class_level_9 +
				", class_level_10=" + class_level_10 +
				", class_level_11=" + class_level_11 +
				", class_level_12=" + class_level_12 +
				'}';
	}
}
