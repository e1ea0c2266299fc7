/*
 * Four read-only text parts filled reflectively; a caller joining title, first and last name must
 * handle each one being null on its own.
 */
package com.eldavex.uni.model;

/**
 * The person who sent a review.
 */
public class ReviewerInfo {

    private String title;
    private String first_name;
    private String last_name;
    private String designation;

    public String getTitle() {
        return title;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getDesignation() {
        return designation;
    }
}
