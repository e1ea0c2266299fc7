/*
 * Static fields keep the filter screen's last choices for the whole process, so they persist
 * between visits. Single choices start at -1 and multi-choices start as empty sets.
 */
package com.eldavex.uni.util;

import com.eldavex.uni.model.Filter;

import java.util.HashSet;
import java.util.Set;

public class FilterActivityVariables {
    public static int lastMajorSelected = -1;
    public static Set<Integer> lastSubMajorSelected = new HashSet<>();
    public static int lastCountrySelected = -1;
    public static Set<Integer> lastStateSelected = new HashSet<>();
    public static Set<Integer> lastCitySelected = new HashSet<>();
    public static Set<Integer> lastEntranceTestSelected = new HashSet<>();
    public static boolean countryChanged = false, majorChanged = false;

    /**
     * Only the major and country ids have accessors; the other fields are read and written
     * directly.
     */
    public static int getLastMajorSelected() {
        return lastMajorSelected;
    }

    public static void setLastMajorSelected(int lastMajorSelected) {
        FilterActivityVariables.lastMajorSelected = lastMajorSelected;
    }

    public static int getLastCountrySelected() {
        return lastCountrySelected;
    }

    public static void setLastCountrySelected(int lastCountrySelected) {
        FilterActivityVariables.lastCountrySelected = lastCountrySelected;
    }

    /**
     * Stays null until code outside this class assigns a Filter.
     */
    public static Filter filter = null;
    public static int lastCategorySelected = -1;
    public static boolean isStateShown = true;
}
