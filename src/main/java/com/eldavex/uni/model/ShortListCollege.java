/*
 * Holds a list of ShortList entries under colleges; it starts as null and the getter returns the
 * stored list itself.
 */
package com.eldavex.uni.model;

import java.util.List;

public class ShortListCollege {
    private List<ShortList> colleges;

    public List<ShortList> getColleges() {
        return colleges;
    }

    public void setColleges(List<ShortList> colleges) {
        this.colleges = colleges;
    }
}
