/*
 * title has no setter, so it comes only from reflective filling such as Gson, while id and score
 * can also be set in code; an absent score reads 0.
 */
package com.eldavex.uni.model;

/**
 * A module of a user's exam with its score.
 */
public class EntranceExamModule {
    private int id;
    private String title;
    private int score;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
