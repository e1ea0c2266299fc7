/*
 * Holds one list of SearchCollege items, and the getter returns the stored list itself, or null
 * until setColleges runs.
 */
package com.eldavex.uni.model;

import java.util.List;

public class SearchList {

    private List<SearchCollege> colleges;

    public List<SearchCollege> getColleges() {
        return colleges;
    }

    public void setColleges(List<SearchCollege> colleges) {
        this.colleges = colleges;
    }
}
