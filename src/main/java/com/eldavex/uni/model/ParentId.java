/*
 * Wraps a list of ParentInfo entries under parents; the list is null until set.
 */
package com.eldavex.uni.model;

import java.util.List;

public class ParentId {

    private List<ParentInfo> parents;

    public List<ParentInfo> getParents() {
        return parents;
    }

    public void setParents(List<ParentInfo> parents) {
        this.parents = parents;
    }
}
