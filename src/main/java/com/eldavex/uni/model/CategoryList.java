/*
 * Read-only: an id and a title, both strings, exposed through getters only.
 */
package com.eldavex.uni.model;

/**
 * An extra-curricular category.
 */
public class CategoryList {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
