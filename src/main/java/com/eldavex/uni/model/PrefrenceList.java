/*
 * Wraps a single list of Career entries under career_choice; it is null until set and is returned
 * by reference.
 */
package com.eldavex.uni.model;

import java.util.List;

public class PrefrenceList {
    private  List<Career> career_choice;

    public List<Career> getCareer_choice() {
        return career_choice;
    }

    public void setCareer_choice(List<Career> career_choice) {
        this.career_choice = career_choice;
    }
}
