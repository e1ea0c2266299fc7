/*
 * Same shape as PreferenceInfo except that ui_elements is ProspectiveSessions, so each class range
 * parses into its own type; no setters exist.
 */
package com.eldavex.uni.model;

/**
 * Saved preferences of a class 11-12 student, with the prospective sessions offered.
 */
public class PreferenceInfoEleven {
    private Preferences preferences;
    private ProspectiveSessions ui_elements;

    public Preferences getPreferences() {
        return preferences;
    }

    public ProspectiveSessions getUi_elements() {
        return ui_elements;
    }
}
