/*
 * Read-only and filled reflectively; sub_major_id stays null when no sub-major was chosen, so
 * check it before parsing or matching.
 */
package com.eldavex.uni.model;

/**
 * A saved preferred major: the major's id and, when one was chosen, its sub-major's id.
 */
public class PreferredMajors {
    private String id;
    private String sub_major_id;

    public String getId() {
        return id;
    }

    public String getSub_major_id() {
        return sub_major_id;
    }
}
