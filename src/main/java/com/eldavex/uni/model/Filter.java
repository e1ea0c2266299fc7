/*
 * Search filter state: a country and a major as int ids, plus lists of sub-majors, states, cities
 * and exams. It is marked Serializable, and Java serialization of an instance also needs the lists
 * and elements it holds at that time to be serializable. The four lists are null until set.
 */
package com.eldavex.uni.model;

import java.io.Serializable;
import java.util.List;

public class Filter implements Serializable {
    /**
     * Both start at -1 rather than Java's default 0, so a fresh Filter can be told apart from one
     * whose country or major was set to 0.
     */
    private int country = -1, major = -1;

    public int getCountry() {
        return country;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    public int getMajor() {
        return major;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public List<CollegeSearchSubMajor> getSub_majors() {
        return sub_majors;
    }

    public void setSub_majors(List<CollegeSearchSubMajor> sub_majors) {
        this.sub_majors = sub_majors;
    }

    public List<CollegeSearchState> getStates() {
        return states;
    }

    public void setStates(List<CollegeSearchState> states) {
        this.states = states;
    }

    public List<CollegeSearchCity> getCities() {
        return cities;
    }

    public void setCities(List<CollegeSearchCity> cities) {
        this.cities = cities;
    }

    public List<CollegeSearchExam> getExams() {
        return exams;
    }

    public void setExams(List<CollegeSearchExam> exams) {
        this.exams = exams;
    }

    /**
     * The lists are read and replaced by reference, so a caller that changes a list it passed in
     * also changes this filter.
     */
    private List<CollegeSearchSubMajor> sub_majors;
    private List<CollegeSearchState> states;
    private List<CollegeSearchCity> cities;
    private List<CollegeSearchExam> exams;

}
