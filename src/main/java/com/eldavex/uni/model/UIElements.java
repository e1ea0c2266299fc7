/*
 * Groups several option lists (summer plans, ethnicity, categories, activities and interest
 * levels) together with one summer plan year. Each list is stored and returned by reference, and
 * toString prints every list through its elements' own toString.
 */
package com.eldavex.uni.model;

import java.util.List;

public class UIElements {

    private List<SummerPlansList> summer_plans;
    private List<EthnicityList> ethnicity;
    private List<CategoryList> categories;
    /**
     * activities and interest_levels share the ActivityList element type, so a list meant for one
     * can be passed to the other's setter without a compile error; only the field name keeps them
     * apart.
     */
    private List<ActivityList> activities, interest_levels;
    /**
     * This is a plain int that reads 0 until it is set.
     */
    private int summer_plan_year;

    public List<SummerPlansList> getSummer_plans() {
        return summer_plans;
    }

    public void setSummer_plans(List<SummerPlansList> summer_plans) {
        this.summer_plans = summer_plans;
    }

    public List<EthnicityList> getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(List<EthnicityList> ethnicity) {
        this.ethnicity = ethnicity;
    }

    public List<CategoryList> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoryList> categories) {
        this.categories = categories;
    }

    public List<ActivityList> getActivities() {
        return activities;
    }

    public void setActivities(List<ActivityList> activities) {
        this.activities = activities;
    }

    public List<ActivityList> getInterest_levels() {
        return interest_levels;
    }

    public void setInterest_levels(List<ActivityList> interest_levels) {
        this.interest_levels = interest_levels;
    }

    public int getSummer_plan_year() {
        return summer_plan_year;
    }

    public void setSummer_plan_year(int summer_plan_year) {
        this.summer_plan_year = summer_plan_year;
    }

    @Override
    public String toString() {
        return "UIElements{" +
                "summer_plans=" + summer_plans +
                ", ethnicity=" + ethnicity +
                ", categories=" + categories +
                ", activities=" + activities +
                ", interest_levels=" + interest_levels +
                ", summer_plan_year=" + summer_plan_year +
                '}';
    }
}
