/*
 * Holds three lists of Aspirational entries under aspirational, safe and bestfit, plus a Boolean
 * is_popup_required, and its toString prints all four.
 */
package com.eldavex.uni.model;

import java.util.List;

public class IdealListDetails {
    private List<Aspirational> aspirational;
    private List<Aspirational> safe;

    public List<Aspirational> getAspirational() {
        return aspirational;
    }

    public void setAspirational(List<Aspirational> aspirational) {
        this.aspirational = aspirational;
    }

    public List<Aspirational> getSafe() {
        return safe;
    }

    public void setSafe(List<Aspirational> safe) {
        this.safe = safe;
    }

    public List<Aspirational> getBestfit() {
        return bestfit;
    }

    public void setBestfit(List<Aspirational> bestfit) {
        this.bestfit = bestfit;
    }

    /**
     * Boxed Boolean, so the value is null until set, and unboxing that result into a plain boolean
     * throws NullPointerException.
     */
    public Boolean getIs_popup_required() {
        return is_popup_required;
    }

    public void setIs_popup_required(Boolean is_popup_required) {
        this.is_popup_required = is_popup_required;
    }

    private List<Aspirational> bestfit;
    private Boolean is_popup_required;

    @Override
    public String toString() {
        // String concatenation prints a null list as "null" and a set list through its elements'
        // own toString, e.g. "IdealListDetails{aspirational=[], safe=null, bestfit=[],
        // is_popup_required=true}".
        return "IdealListDetails{" +
                "aspirational=" + aspirational +
                ", safe=" + safe +
                ", bestfit=" + bestfit +
                ", is_popup_required=" + is_popup_required +
                '}';
    }
}
