/*
 * Holds the subset of user fields for present class, class status and signup steps, each stored as
 * given and null until set.
 */
package com.eldavex.uni.model;

public class UserEntrance {

    private String present_class, class_status;
    /**
     * The array is returned by reference, not copied.
     */
    private String[] signup_steps;

    public String getPresent_class() {
        return present_class;
    }

    public void setPresent_class(String present_class) {
        this.present_class = present_class;
    }

    public String getClass_status() {
        return class_status;
    }

    public void setClass_status(String class_status) {
        this.class_status = class_status;
    }

    public String[] getSignup_steps() {
        return signup_steps;
    }

    public void setSignup_steps(String[] signup_steps) {
        this.signup_steps = signup_steps;
    }
}
