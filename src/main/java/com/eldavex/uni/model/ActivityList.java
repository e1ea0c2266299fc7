/*
 * Read-only entry with getters only and no setters, so its three string values come from whatever
 * fills the fields directly.
 */
package com.eldavex.uni.model;

/**
 * An activity or an interest level, each belonging to the category category_id.
 */
public class ActivityList {
    private String id;
    private String title;
    private String category_id;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory_id() {
        return category_id;
    }
}
