/*
 * Carries grade 10 and grade 12 education details side by side, with most field names ending in
 * _10 or _12 to mark their level, while the four board-type strings use Ten and Twelve instead.
 * Every member is a plain getter or setter with no validation and no derived values. Nothing here
 * ties fields to each other, such as a board type to a board id, so any consistency between them
 * is left to the caller.
 */
package com.eldavex.uni.model;

import java.util.List;

public class SubmitEDElevenTwelve {

    /**
     * There are four board-type strings, one subject-prefixed and one plain per level, and all of
     * them start as null.
     */
    private String subjectTenBoardType, subjectTwelveBoardType, tenBoardType, twelveBoardType, school_name_10, school_name_12;
    /**
     * All eight ints default to 0 when never set, so this class alone cannot tell a year, id,
     * points or score of 0 apart from one that was never filled in.
     */
    private int board_id_10, board_id_12, completion_year_10, completion_year_12, overall_points_10, overall_points_12, overall_score_10, overall_score_12;
    /**
     * Overall grades for each level are held as Subject lists, while the per-subject entries below
     * use SubjectGrade; the two element types are separate and cannot be swapped between the
     * fields.
     */
    private List<Subject> overall_grades_10, overall_grades_12;
    private List<SubjectGrade> subjects_10, subjects_12;

    public String getSubjectTenBoardType() {
        return subjectTenBoardType;
    }

    public void setSubjectTenBoardType(String subjectTenBoardType) {
        this.subjectTenBoardType = subjectTenBoardType;
    }

    public String getSubjectTwelveBoardType() {
        return subjectTwelveBoardType;
    }

    public void setSubjectTwelveBoardType(String subjectTwelveBoardType) {
        this.subjectTwelveBoardType = subjectTwelveBoardType;
    }

    public String getTenBoardType() {
        return tenBoardType;
    }

    public void setTenBoardType(String tenBoardType) {
        this.tenBoardType = tenBoardType;
    }

    public String getTwelveBoardType() {
        return twelveBoardType;
    }

    public void setTwelveBoardType(String twelveBoardType) {
        this.twelveBoardType = twelveBoardType;
    }

    public String getSchool_name_10() {
        return school_name_10;
    }

    public void setSchool_name_10(String school_name_10) {
        this.school_name_10 = school_name_10;
    }

    public int getCompletion_year_10() {
        return completion_year_10;
    }

    public void setCompletion_year_10(int completion_year_10) {
        this.completion_year_10 = completion_year_10;
    }

    public int getBoard_id_10() {
        return board_id_10;
    }

    public void setBoard_id_10(int board_id_10) {
        this.board_id_10 = board_id_10;
    }

    public int getOverall_points_10() {
        return overall_points_10;
    }

    public void setOverall_points_10(int overall_points_10) {
        this.overall_points_10 = overall_points_10;
    }

    public int getOverall_score_10() {
        return overall_score_10;
    }

    public void setOverall_score_10(int overall_score_10) {
        this.overall_score_10 = overall_score_10;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object.
     */
    public List<Subject> getOverall_grades_10() {
        return overall_grades_10;
    }

    public void setOverall_grades_10(List<Subject> overall_grades_10) {
        this.overall_grades_10 = overall_grades_10;
    }

    public String getSchool_name_12() {
        return school_name_12;
    }

    public void setSchool_name_12(String school_name_12) {
        this.school_name_12 = school_name_12;
    }

    public int getCompletion_year_12() {
        return completion_year_12;
    }

    public void setCompletion_year_12(int completion_year_12) {
        this.completion_year_12 = completion_year_12;
    }

    public int getBoard_id_12() {
        return board_id_12;
    }

    public void setBoard_id_12(int board_id_12) {
        this.board_id_12 = board_id_12;
    }

    public int getOverall_points_12() {
        return overall_points_12;
    }

    public void setOverall_points_12(int overall_points_12) {
        this.overall_points_12 = overall_points_12;
    }

    public int getOverall_score_12() {
        return overall_score_12;
    }

    public void setOverall_score_12(int overall_score_12) {
        this.overall_score_12 = overall_score_12;
    }

    public List<Subject> getOverall_grades_12() {
        return overall_grades_12;
    }

    public void setOverall_grades_12(List<Subject> overall_grades_12) {
        this.overall_grades_12 = overall_grades_12;
    }

    /**
     * Per-subject lists start as null and are kept by reference, just like the overall grade
     * lists.
     */
    public List<SubjectGrade> getSubjects_10() {
        return subjects_10;
    }

    public void setSubjects_10(List<SubjectGrade> subjects_10) {
        this.subjects_10 = subjects_10;
    }

    public List<SubjectGrade> getSubjects_12() {
        return subjects_12;
    }

    public void setSubjects_12(List<SubjectGrade> subjects_12) {
        this.subjects_12 = subjects_12;
    }
}
