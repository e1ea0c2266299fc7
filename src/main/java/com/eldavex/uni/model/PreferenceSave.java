/*
 * Outgoing form of the preference data: preferred countries as Integer ids, subject and
 * study-status strings, parent and student career lists, an agreement value as text and two
 * free-text career entries. Compared with Preferences, preferred_countries holds Integer instead
 * of PreferredCountries, parent_choice_career holds Career instead of PreferredCountries, and
 * there are no preferred_majors or prospective_sessions. Code that moves data between the two must
 * convert those fields itself.
 */
package com.eldavex.uni.model;

import java.util.List;

public class PreferenceSave {
    /**
     * Plain Integer ids, null until set; a null element in the list would throw if it were unboxed
     * to int.
     */
    private List<Integer> preferred_countries;
    private String know_your_subjects;
    private String country_study_status;

    public List<Career> getParent_choice_career() {
        return parent_choice_career;
    }

    public void setParent_choice_career(List<Career> parent_choice_career) {
        this.parent_choice_career = parent_choice_career;
    }

    public List<Career> getStudent_choice_career() {
        return student_choice_career;
    }

    public void setStudent_choice_career(List<Career> student_choice_career) {
        this.student_choice_career = student_choice_career;
    }

    /**
     * Both lists share one declaration and both start null; setting one leaves the other
     * untouched.
     */
    private List<Career> parent_choice_career, student_choice_career;

    public List<Integer> getPreferred_countries() {
        return preferred_countries;
    }

    public void setPreferred_countries(List<Integer> preferred_countries) {
        this.preferred_countries = preferred_countries;
    }

    public String getCountry_study_status() {
        return country_study_status;
    }

    public void setCountry_study_status(String country_study_status) {
        this.country_study_status = country_study_status;
    }

    public String getParent_choice_career_other_1() {
        return parent_choice_career_other_1;
    }

    public void setParent_choice_career_other_1(String parent_choice_career_other_1) {
        this.parent_choice_career_other_1 = parent_choice_career_other_1;
    }

    public String getParent_choice_career_other_0() {
        return parent_choice_career_other_0;
    }

    public void setParent_choice_career_other_0(String parent_choice_career_other_0) {
        this.parent_choice_career_other_0 = parent_choice_career_other_0;
    }

    /**
     * These fields end in _0 and _1, while Preferences uses _1 and _2. savePreference posts them
     * under the _1 and _2 names.
     */
    private String parent_choice_career_other_1, parent_choice_career_other_0;

    public String getAgree_parent_choice() {
        return agree_parent_choice;
    }

    public void setAgree_parent_choice(String agree_parent_choice) {
        this.agree_parent_choice = agree_parent_choice;
    }

    /**
     * The agreement is kept as a String, not a boolean, so whatever text arrives is stored without
     * a value check.
     */
    private String agree_parent_choice;

    public String getKnow_your_subjects() {
        return know_your_subjects;
    }

    public void setKnow_your_subjects(String know_your_subjects) {
        this.know_your_subjects = know_your_subjects;
    }
}
