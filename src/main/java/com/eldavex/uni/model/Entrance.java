/*
 * Pairs an exams_required string with a list of EntranceUserExam entries; both start null and are
 * read or replaced directly.
 */
package com.eldavex.uni.model;

import java.util.List;

/**
 * EntranceInfo carries the same two values, with the list named user_exams, and adds
 * preferred_countries.
 */
public class Entrance {
    private String exams_required;

    public String getExams_required() {
        return exams_required;
    }

    public void setExams_required(String exams_required) {
        this.exams_required = exams_required;
    }

    public List<EntranceUserExam> getEntranceUserExams() {
        return entranceUserExams;
    }

    public void setEntranceUserExams(List<EntranceUserExam> entranceUserExams) {
        this.entranceUserExams = entranceUserExams;
    }

    private List<EntranceUserExam> entranceUserExams;
}
