/*
 * Wraps a list of ReviewCollege records; toString prints the list through each element's own
 * toString, or null if the list was never set.
 */
package com.eldavex.uni.model;

import java.util.List;

public class ReviewCollegeList {

    private List<ReviewCollege> colleges;

    public List<ReviewCollege> getColleges() {
        return colleges;
    }

    public void setColleges(List<ReviewCollege> colleges) {
        this.colleges = colleges;
    }

    @Override
    public String toString() {
        return "ReviewCollegeList{" +
                "colleges=" + colleges +
                '}';
    }
}
