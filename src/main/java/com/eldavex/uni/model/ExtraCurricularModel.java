/*
 * Read-only tree filled reflectively: the outer object pairs ui_elements with the nested Extra,
 * and nothing here has setters, so values change only by parsing again.
 */
package com.eldavex.uni.model;

import java.util.List;

/**
 * The extra-curricular tab: the choices offered in ui_elements and the student's saved data in
 * extra.
 */
public class ExtraCurricularModel {
    private UIElements ui_elements;
    private Extra extra;

    public UIElements getUi_elements() {
        return ui_elements;
    }

    public Extra getExtra() {
        return extra;
    }

    /**
     * The saved data. Ids are numeric text and dob is yyyy-MM-dd. Classes 9-10 use summer_plan;
     * classes 11-12 use ethnicity, date of birth, about and address.
     */
    public static class Extra {
        /**
         * Null when the key is absent, not an empty list.
         */
        private List<Curricular> curricular;
        private String other_activities;
        /**
         * No code here enforces the split by class: every field exists in the type, and those
         * unused for a student's class simply stay null.
         */
        private SummerPlan summer_plan;
        /**
         * Ids stay text; a caller needing a number must parse it, and Integer.parseInt throws
         * NumberFormatException on a null or non-numeric value.
         */
        private String ethnicity_id;
        /**
         * Parsing needs a formatter with the exact pattern yyyy-MM-dd, and a null or empty value
         * has to be checked first.
         */
        private String dob;
        private String about;
        /**
         * The two address lines are independent, so address2 may be null while address1 is set.
         */
        private String address1;
        private String address2;
        private String post_code;
        /**
         * Country, state and city are separate text ids, and nothing here checks that the city
         * lies in the state or the state in the country.
         */
        private String country_id;
        private String state_id;
        private String city_id;

        public List<Curricular> getCurricular() {
            return curricular;
        }

        public String getOther_activities() {
            return other_activities;
        }

        public SummerPlan getSummer_plan() {
            return summer_plan;
        }

        public String getEthnicity_id() {
            return ethnicity_id;
        }

        public String getDob() {
            return dob;
        }

        public String getAbout() {
            return about;
        }

        public String getAddress1() {
            return address1;
        }

        public String getAddress2() {
            return address2;
        }

        public String getPost_code() {
            return post_code;
        }

        public String getCountry_id() {
            return country_id;
        }

        public String getState_id() {
            return state_id;
        }

        public String getCity_id() {
            return city_id;
        }
    }
}
