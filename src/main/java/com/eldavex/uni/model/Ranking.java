/*
 * All three values are text, even rank and year, and read-only, unlike RankingCollege, which holds
 * year as an int and has setters.
 */
package com.eldavex.uni.model;

/**
 * One ranking of a college: its rank, the source that gave it and the year.
 */
public class Ranking {

    private String rank;
    private String source;
    private String year;

    public String getRank() {
        return rank;
    }

    public String getSource() {
        return source;
    }

    public String getYear() {
        return year;
    }
}
