/*
 * Carries grade 9 education details, marked by the _9 suffix, plus two arrays of strong and weak
 * subject ids. Getters and setters store and return every value as given.
 */
package com.eldavex.uni.model;

import java.util.List;

public class SubmitEDTen {

    private String boardType, school_name_9;
    /**
     * Unset ints here read as 0, not null.
     */
    private int board_id_9, completion_year_9, overall_points_9, overall_score_9;
    private List<Subject> overall_grades_9;
    private List<SubjectGrade> subjects_9;
    /**
     * Both id arrays start with three slots, each holding 0, so their getters never return null
     * unless a setter is given null.
     */
    private int[] strongSubjectIds = new int[3];
    private int[] weakSubjectIds = new int[3];

    public String getBoardType() {
        return boardType;
    }

    public void setBoardType(String boardType) {
        this.boardType = boardType;
    }

    /**
     * The getter returns the array itself, so writing into the returned array changes this object.
     * A setter may also swap in an array of any length; after setting a two-element array, for
     * example, reading index 2 throws ArrayIndexOutOfBoundsException.
     */
    public int[] getStrongSubjectIds() {
        return strongSubjectIds;
    }

    public void setStrongSubjectIds(int[] strongSubjectIds) {
        this.strongSubjectIds = strongSubjectIds;
    }

    public int[] getWeakSubjectIds() {
        return weakSubjectIds;
    }

    public void setWeakSubjectIds(int[] weakSubjectIds) {
        this.weakSubjectIds = weakSubjectIds;
    }

    public String getSchool_name_9() {
        return school_name_9;
    }

    public void setSchool_name_9(String school_name_9) {
        this.school_name_9 = school_name_9;
    }

    public int getCompletion_year_9() {
        return completion_year_9;
    }

    public void setCompletion_year_9(int completion_year_9) {
        this.completion_year_9 = completion_year_9;
    }

    public int getBoard_id_9() {
        return board_id_9;
    }

    public void setBoard_id_9(int board_id_9) {
        this.board_id_9 = board_id_9;
    }

    public int getOverall_points_9() {
        return overall_points_9;
    }

    public void setOverall_points_9(int overall_points_9) {
        this.overall_points_9 = overall_points_9;
    }

    public int getOverall_score_9() {
        return overall_score_9;
    }

    public void setOverall_score_9(int overall_score_9) {
        this.overall_score_9 = overall_score_9;
    }

    public List<Subject> getOverall_grades_9() {
        return overall_grades_9;
    }

    public void setOverall_grades_9(List<Subject> overall_grades_9) {
        this.overall_grades_9 = overall_grades_9;
    }

    public List<SubjectGrade> getSubjects_9() {
        return subjects_9;
    }

    public void setSubjects_9(List<SubjectGrade> subjects_9) {
        this.subjects_9 = subjects_9;
    }
}
