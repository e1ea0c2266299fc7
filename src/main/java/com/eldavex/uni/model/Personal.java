/*
 * Contact details: an int country code, a long phone number, a second email string and a list of
 * Parent entries, each read or replaced directly.
 */
package com.eldavex.uni.model;

import java.util.List;

public class Personal {
    private int country_code;

    public int getCountry_code() {
        return country_code;
    }

    public void setCountry_code(int country_code) {
        this.country_code = country_code;
    }

    public long getPhone() {
        return phone;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    public String getEmail_other() {
        return email_other;
    }

    public void setEmail_other(String email_other) {
        this.email_other = email_other;
    }

    public List<Parent> getParents() {
        return parents;
    }

    public void setParents(List<Parent> parents) {
        this.parents = parents;
    }

    /**
     * phone is a long, so a number stored as digits loses any leading zeros and an unset value
     * reads as 0; country_code is likewise an int that defaults to 0.
     */
    private long phone;
    private String email_other;
    private List<Parent> parents;
}
