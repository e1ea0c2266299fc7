/*
 * Wraps the board list exactly as it was set; the list is null until set.
 */
package com.eldavex.uni.model;

import java.util.List;

/**
 * The study boards of profile/student_boards/.
 */
public class BoardList {
	private List<Board> boards;

	public List<Board> getBoards() {
		return boards;
	}

	public void setBoards(List<Board> boards) {
		this.boards = boards;
	}
}
