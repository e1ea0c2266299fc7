/*
 * Holds exams_required with a list of PreferredCountries and a list of EntranceUserExam entries.
 * It repeats Entrance's two values and adds the country list, with plain accessors and no copying.
 */
package com.eldavex.uni.model;

import java.util.List;

public class EntranceInfo {
    private String exams_required;

    public String getExams_required() {
        return exams_required;
    }

    public void setExams_required(String exams_required) {
        this.exams_required = exams_required;
    }

    /**
     * The accessor pair is named PreferredCountrieses while the field is preferred_countries, so
     * anything that takes property names from getters sees preferredCountrieses, while anything
     * that reads fields sees preferred_countries.
     */
    public List<PreferredCountries> getPreferredCountrieses() {
        return preferred_countries;
    }

    public void setPreferredCountrieses(List<PreferredCountries> preferredCountrieses) {
        this.preferred_countries = preferredCountrieses;
    }

    public List<EntranceUserExam> getUser_exams() {
        return user_exams;
    }

    public void setUser_exams(List<EntranceUserExam> user_exams) {
        this.user_exams = user_exams;
    }

    private List<PreferredCountries> preferred_countries;
    private List<EntranceUserExam> user_exams;
}
