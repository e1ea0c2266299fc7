package com.eldavex.uni.model;

import java.util.List;

/**
 * Wrapper around the EDBoard list. It is null until set and is returned as stored.
 */
public class EdBoardResponse {

	private List<EDBoard> edBoards;

	/**
	 * @return the edBoards
	 */
	public List<EDBoard> getEdBoards() {
		return edBoards;
	}

	/**
	 * @param edBoards
	 *            the edBoards to set
	 */
	public void setEdBoards(List<EDBoard> edBoards) {
		this.edBoards = edBoards;
	}

}
