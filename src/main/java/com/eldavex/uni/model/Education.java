/*
 * Plain mutable holder for one block of schooling data: school, board and year strings, an overall
 * mark with its type, and four subject lists. Each accessor reads or replaces one field directly,
 * with no validation, copying or defaults, so every field stays null until it is set. Anything
 * that derives external names from these snake_case fields or accessors will use them as written,
 * so renaming a field or accessor changes the name it maps to.
 */
package com.eldavex.uni.model;

import java.util.List;

public class Education {

    /**
     * The name, board, year and id values are all String, so a year such as "2019" is kept as text
     * and is never parsed or range-checked here.
     */
    private String school_name_9;
    private String board_name_9;
    private String completion_year_9;
    private String board_id_9;
    private String main_board_id;
    /**
     * Held as text beside overall_type; this class keeps the two independent, so a caller that
     * sets one must set the other itself.
     */
    private String overall_marks_9;
    private String overall_type;
    /**
     * grades_9, week_subjects and strong_subjects share the element type Subject, while subjects_9
     * holds SubjectGrade; EducationTen keeps subjects_9 as a single SubjectScore instead of a
     * list.
     */
    private List<Subject> grades_9;
    private List<Subject> week_subjects;
    private List<Subject> strong_subjects;
    private List<SubjectGrade> subjects_9;

    /**
     * Returns the stored list reference, not a copy, so a caller that adds to or removes from it
     * changes this object.
     */
    public List<SubjectGrade> getSubjects_9() {
        return subjects_9;
    }

    public void setSubjects_9(List<SubjectGrade> subjects_9) {
        this.subjects_9 = subjects_9;
    }

    public List<Subject> getGrades_9() {
        return grades_9;
    }

    public void setGrades_9(List<Subject> grades_9) {
        this.grades_9 = grades_9;
    }

    public List<Subject> getStrong_subjects() {
        return strong_subjects;
    }

    public void setStrong_subjects(List<Subject> strong_subjects) {
        this.strong_subjects = strong_subjects;
    }

    public List<Subject> getWeek_subjects() {
        return week_subjects;
    }

    public void setWeek_subjects(List<Subject> week_subjects) {
        this.week_subjects = week_subjects;
    }

    public String getSchool_name_9() {
        return school_name_9;
    }

    public void setSchool_name_9(String school_name_9) {
        this.school_name_9 = school_name_9;
    }

    public String getBoard_name_9() {
        return board_name_9;
    }

    public void setBoard_name_9(String board_name_9) {
        this.board_name_9 = board_name_9;
    }

    public String getCompletion_year_9() {
        return completion_year_9;
    }

    public void setCompletion_year_9(String completion_year_9) {
        this.completion_year_9 = completion_year_9;
    }

    public String getBoard_id_9() {
        return board_id_9;
    }

    public void setBoard_id_9(String board_id_9) {
        this.board_id_9 = board_id_9;
    }

    public String getOverall_type() {
        return overall_type;
    }

    public void setOverall_type(String overall_type) {
        this.overall_type = overall_type;
    }

    public String getMain_board_id() {
        return main_board_id;
    }

    public void setMain_board_id(String main_board_id) {
        this.main_board_id = main_board_id;
    }

    public String getOverall_marks_9() {
        return overall_marks_9;
    }

    public void setOverall_marks_9(String overall_marks_9) {
        this.overall_marks_9 = overall_marks_9;
    }
}
