/*
 * Read-only pair filled reflectively; it shares Preferences with PreferenceInfoEleven and differs
 * only in the type of ui_elements.
 */
package com.eldavex.uni.model;

/**
 * Saved preferences of a class 9-10 student, with the career choices offered.
 */
public class PreferenceInfo {
    private Preferences preferences;
    private PrefrenceList ui_elements;

    public Preferences getPreferences() {
        return preferences;
    }

    public PrefrenceList getUi_elements() {
        return ui_elements;
    }
}
