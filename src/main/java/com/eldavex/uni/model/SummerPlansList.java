/*
 * Read-only id and title filled reflectively; the id stays text.
 */
package com.eldavex.uni.model;

/**
 * A summer plan offered to choose from.
 */
public class SummerPlansList {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
