/*
 * Read-only and filled reflectively; a caller needing the numeric id must parse the text itself.
 */
package com.eldavex.uni.model;

/**
 * An ethnicity offered to choose from. The id is numeric text.
 */
public class EthnicityList {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
