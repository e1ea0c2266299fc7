/*
 * Splits the boards of one class level into International, National and State lists.
 */
package com.eldavex.uni.model;

import java.util.List;

public class ClassBoard {
	/**
	 * No list is initialized, so each one reads null until its setter is called.
	 */
	private List<Board> International;
	private List<Board> National;
	private List<Board> State;

	public List<Board> getInternational() {
		return International;
	}

	public void setInternational(List<Board> international) {
		this.International = international;
	}

	public List<Board> getNational() {
		return National;
	}

	public void setNational(List<Board> national) {
		this.National = national;
	}

	public List<Board> getState() {
		return State;
	}

	public void setState(List<Board> state) {
		this.State = state;
	}
}
