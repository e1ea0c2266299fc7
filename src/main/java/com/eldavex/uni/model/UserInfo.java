/*
 * Holds user account details: present class, class status, two email strings, signup steps, one
 * Contact and a list of Parent entries. Every member stores or returns its value as given, with no
 * checks and no copying.
 */
package com.eldavex.uni.model;

import java.util.List;

public class UserInfo {

    private String present_class, class_status, email, email_other;
    private String[] signup_steps;
    private Contact contact;
    /**
     * parent is a list even though its name is singular; it can hold zero or more Parent entries
     * and is null until set.
     */
    private List<Parent> parent;

    public List<Parent> getParent() {
        return parent;
    }

    public void setParent(List<Parent> parent) {
        this.parent = parent;
    }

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String[] getSignup_steps() {
        return signup_steps;
    }

    public void setSignup_steps(String[] signup_steps) {
        this.signup_steps = signup_steps;
    }

    public String getEmail_other() {
        return email_other;
    }

    public void setEmail_other(String email_other) {
        this.email_other = email_other;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }
}
