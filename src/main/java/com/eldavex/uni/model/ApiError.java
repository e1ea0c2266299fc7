/*
 * Pairs a field name with its message; both stay null until set, and nothing here checks either
 * one.
 */
package com.eldavex.uni.model;

/**
 * One validation error of a 204 answer: the field and its message.
 */
public class ApiError {
	private String field;
	private String message;

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
