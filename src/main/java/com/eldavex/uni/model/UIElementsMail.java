/*
 * Holds query type options as a list of Country objects, null until setQuery_types runs.
 */
package com.eldavex.uni.model;

import java.util.List;

public class UIElementsMail {

    private List<Country> query_types;

    public List<Country> getQuery_types() {
        return query_types;
    }

    public void setQuery_types(List<Country> query_types) {
        this.query_types = query_types;
    }
}
