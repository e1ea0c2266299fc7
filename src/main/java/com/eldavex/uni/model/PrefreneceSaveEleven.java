/*
 * Collects major and sub-major ids as strings through add methods, beside a list of Integer
 * country ids and a list of prospective sessions.
 */
package com.eldavex.uni.model;

import java.util.ArrayList;
import java.util.List;

public class PrefreneceSaveEleven {
    /**
     * Both id lists start as empty ArrayLists, so addMajorId and addSubMajorId can append without
     * a null check; passing null to either setter makes the next add throw NullPointerException.
     */
    private List<String> majorIds=new ArrayList<>(),subMajorId=new ArrayList<>();

    public List<String> getMajorIds() {
        return majorIds;
    }

    public void setMajorIds(List<String> majorIds) {
        this.majorIds = majorIds;
    }

    public List<String> getSubMajorId() {
        return subMajorId;
    }

    public void setSubMajorId(List<String> subMajorId) {
        this.subMajorId = subMajorId;
    }
    /**
     * Appends without checking for duplicates, so adding "12" twice leaves two entries.
     */
    public void addMajorId(String majorId) {
        majorIds.add(majorId);
    }
    public void addSubMajorId(String subMajorId) {
        // this. is needed because the String parameter has the same name as the field; without it
        // the name would refer to the parameter.
        this.subMajorId.add(subMajorId);
    }

    public List<Integer> getPreferred_countries() {
        return preferred_countries;
    }

    public void setPreferred_countries(List<Integer> preferred_countries) {
        this.preferred_countries = preferred_countries;
    }

    public List<PreferredCountries> getProspective_sessions() {
        return prospective_sessions;
    }

    public void setProspective_sessions(List<PreferredCountries> prospective_sessions) {
        this.prospective_sessions = prospective_sessions;
    }

    /**
     * Unlike the two id lists, these start null.
     */
    private List<Integer> preferred_countries;
    private List<PreferredCountries> prospective_sessions;
}
