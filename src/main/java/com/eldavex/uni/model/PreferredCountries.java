/*
 * Read-only and filled reflectively; since one type serves several lists, an instance does not say
 * which list it came from.
 */
package com.eldavex.uni.model;

/**
 * An id and title pair, used for preferred countries, parent career choices and prospective
 * sessions alike.
 */
public class PreferredCountries {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
