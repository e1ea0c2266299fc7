/*
 * Holds a user's profile and account data: twelve string fields, a pass-out year and a
 * signup_steps array. Every member is a plain accessor that stores or returns a value as given,
 * with no parsing. Flag-like values such as is_email_confirmed and time values such as expires and
 * last_login stay as text, so callers must interpret them.
 */
package com.eldavex.uni.model;

public class User {

    private String first_name, last_name, email, gender, last_login, present_class, is_email_confirmed, photo_url, expires, _token, class_status, email_other;
    /**
     * passout_year is an int, so an unset year reads as 0 rather than null.
     */
    private int passout_year;
    /**
     * signup_steps stays null until it is set. The getter returns the same array that was set, so
     * a caller that writes into it changes this object.
     */
    private String[] signup_steps;

    public int getPassout_year() {
        return passout_year;
    }

    public void setPassout_year(int passout_year) {
        this.passout_year = passout_year;
    }

    public String getEmail_other() {
        return email_other;
    }

    public void setEmail_other(String email_other) {
        this.email_other = email_other;
    }

    public String getClass_status() {
        return class_status;
    }

    public void setClass_status(String class_status) {
        this.class_status = class_status;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLast_login() {
        return last_login;
    }

    public void setLast_login(String last_login) {
        this.last_login = last_login;
    }

    public String getPresent_class() {
        return present_class;
    }

    public void setPresent_class(String present_class) {
        this.present_class = present_class;
    }

    public String getIs_email_confirmed() {
        return is_email_confirmed;
    }

    public void setIs_email_confirmed(String is_email_confirmed) {
        this.is_email_confirmed = is_email_confirmed;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    /**
     * The accessor pair for _token is named get_token and set_token, keeping the field's leading
     * underscore in the method names.
     */
    public String get_token() {
        return _token;
    }

    public void set_token(String _token) {
        this._token = _token;
    }
}
