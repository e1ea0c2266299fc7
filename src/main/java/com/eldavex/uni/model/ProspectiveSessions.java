/*
 * Wraps one list of PreferredCountries under prospective_sessions, the same name and element type
 * that Preferences and PrefreneceSaveEleven carry.
 */
package com.eldavex.uni.model;

import java.util.List;

public class ProspectiveSessions {
    public List<PreferredCountries> getProspective_sessions() {
        return prospective_sessions;
    }

    public void setProspective_sessions(List<PreferredCountries> prospective_sessions) {
        this.prospective_sessions = prospective_sessions;
    }

    private List<PreferredCountries> prospective_sessions;
}
