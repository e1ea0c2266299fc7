package com.eldavex.uni.model;

import java.util.List;

/**
 * Holds two subject lists, subjects and board_subjects, plus EDTenUIElements, and all three are
 * null until set. Getters return the stored lists themselves, so edits by callers change this
 * object.
 */
public class EDUIElements {

	private List<Subject> subjects;

	private List<Subject> board_subjects;

	private EDTenUIElements ui_elements;

	/**
	 * @return the subjects
	 */
	public List<Subject> getSubjects() {
		return subjects;
	}

	/**
	 * @param subjects
	 *            the subjects to set
	 */
	public void setSubjects(List<Subject> subjects) {
		this.subjects = subjects;
	}

	/**
	 * @return the board_subjects
	 */
	public List<Subject> getBoard_subjects() {
		return board_subjects;
	}

	/**
	 * @param board_subjects
	 *            the board_subjects to set
	 */
	public void setBoard_subjects(List<Subject> board_subjects) {
		this.board_subjects = board_subjects;
	}

	/**
	 * @return the ui_elements
	 */
	public EDTenUIElements getUi_elements() {
		return ui_elements;
	}

	/**
	 * @param ui_elements
	 *            the ui_elements to set
	 */
	public void setUi_elements(EDTenUIElements ui_elements) {
		this.ui_elements = ui_elements;
	}

}
