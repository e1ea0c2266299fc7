/*
 * Preference data with richer types than PreferenceSave. Preferred countries, parent career
 * choices and prospective sessions are all lists of PreferredCountries, student careers are
 * Career, majors are PreferredMajors, and the other values are strings. Each accessor returns or
 * replaces its field directly with no copying, so edits to a returned list show up in this object,
 * and every field starts null.
 */
package com.eldavex.uni.model;

import java.util.List;

public class Preferences {
    private List<PreferredCountries> preferred_countries;
    private String know_your_subjects;
    private String country_study_status;

    public String getParent_choice_career_other_1() {
        return parent_choice_career_other_1;
    }

    public void setParent_choice_career_other_1(String parent_choice_career_other_1) {
        this.parent_choice_career_other_1 = parent_choice_career_other_1;
    }

    public String getParent_choice_career_other_2() {
        return parent_choice_career_other_2;
    }

    public void setParent_choice_career_other_2(String parent_choice_career_other_2) {
        this.parent_choice_career_other_2 = parent_choice_career_other_2;
    }

    public List<PreferredMajors> getPreferred_majors() {
        return preferred_majors;
    }

    public void setPreferred_majors(List<PreferredMajors> preferred_majors) {
        this.preferred_majors = preferred_majors;
    }

    public List<Career> getStudent_choice_career() {
        return student_choice_career;
    }

    public void setStudent_choice_career(List<Career> student_choice_career) {
        this.student_choice_career = student_choice_career;
    }

    /**
     * Same field name and element type as in ProspectiveSessions and PrefreneceSaveEleven, so a
     * list can be passed between them without conversion.
     */
    public List<PreferredCountries> getProspective_sessions() {
        return prospective_sessions;
    }

    public void setProspective_sessions(List<PreferredCountries> prospective_sessions) {
        this.prospective_sessions = prospective_sessions;
    }

    public String getCountry_study_status() {
        return country_study_status;
    }

    public void setCountry_study_status(String country_study_status) {
        this.country_study_status = country_study_status;
    }

    public List<PreferredCountries> getPreferred_countries() {
        return preferred_countries;
    }

    public void setPreferred_countries(List<PreferredCountries> preferred_countries) {
        this.preferred_countries = preferred_countries;
    }

    public String getAgree_parent_choice() {
        return agree_parent_choice;
    }

    public void setAgree_parent_choice(String agree_parent_choice) {
        this.agree_parent_choice = agree_parent_choice;
    }

    public List<PreferredCountries> getParent_choice_career() {
        return parent_choice_career;
    }

    public void setParent_choice_career(List<PreferredCountries> parent_choice_career) {
        this.parent_choice_career = parent_choice_career;
    }

    public String getKnow_your_subjects() {
        return know_your_subjects;
    }

    public void setKnow_your_subjects(String know_your_subjects) {
        this.know_your_subjects = know_your_subjects;
    }

    /**
     * Elements are PreferredCountries here but Career in PreferenceSave's field of the same name,
     * so a copy between the two classes needs a conversion for each element.
     */
    private List<PreferredCountries> parent_choice_career;
    private List<Career> student_choice_career;
    private List<PreferredMajors> preferred_majors;
    private List<PreferredCountries> prospective_sessions;
    /**
     * A String rather than a Boolean, so any text value is stored as it arrives.
     */
    private String agree_parent_choice;
    /**
     * The suffixes _1 and _2 are the posted names of PreferenceSave's _0 and _1.
     */
    private String parent_choice_career_other_1;
    private String parent_choice_career_other_2;

}
