/*
 * Wraps the review detail in a nested Details object read only through getters, so each value
 * comes straight from what fills the fields. Rankings, facilities and reviews are lists that stay
 * null when absent, and facilities are plain strings.
 */
package com.eldavex.uni.model;

import java.util.List;

/**
 * The review detail of one college: the college, its rankings and facilities, and its reviews.
 */
public class CollegeDetails {

    private Details details;

    public Details getDetails() {
        return details;
    }

    public static class Details {

        /**
         * A String id here, where CollegeDetail.College uses an int.
         */
        private String college_id;
        private String title;
        private String location;
        private List<Ranking> rankings;
        private List<String> facilities;
        private List<Review> reviews;

        public String getCollege_id() {
            return college_id;
        }

        public String getTitle() {
            return title;
        }

        public String getLocation() {
            return location;
        }

        public List<Ranking> getRankings() {
            return rankings;
        }

        public List<String> getFacilities() {
            return facilities;
        }

        public List<Review> getReviews() {
            return reviews;
        }
    }
}
