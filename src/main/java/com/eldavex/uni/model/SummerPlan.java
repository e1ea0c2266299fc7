/*
 * Holds a summer plan with an id, a title and two plan text slots, all strings that start as null.
 * toString wraps each value in quotes, so a missing value prints as 'null' inside the quotes.
 */
package com.eldavex.uni.model;

public class SummerPlan {

    /**
     * There are exactly two plan slots, and the id is kept as text rather than a number.
     */
    private String id, title, summer_plan_1, summer_plan_2;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummer_plan_1() {
        return summer_plan_1;
    }

    public void setSummer_plan_1(String summer_plan_1) {
        this.summer_plan_1 = summer_plan_1;
    }

    public String getSummer_plan_2() {
        return summer_plan_2;
    }

    public void setSummer_plan_2(String summer_plan_2) {
        this.summer_plan_2 = summer_plan_2;
    }

    @Override
    public String toString() {
        return "SummerPlan{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", summer_plan_1='" + summer_plan_1 + '\'' +
                ", summer_plan_2='" + summer_plan_2 + '\'' +
                '}';
    }
}
