/*
 * Read-only holder that covers both kinds of contact in one type, so a given instance has only
 * some fields filled and the rest null. Country, state and city reuse the Country, States and City
 * types.
 */
package com.eldavex.uni.model;

/**
 * Contact details. A user's contact carries phone and country_code. A college's contact carries
 * its address, country, state and city, and its numbers and email in contact_info.
 */
public class Contact {
    private String phone;
    private String country_code;
    private String state_code;
    private String email;
    private String address1;
    private String address2;
    private Country country;
    private States state;
    private City city;
    /**
     * The same type nested inside itself, so a college's numbers and email are read one level down
     * through getContact_info; nothing limits how deep the nesting goes.
     */
    private Contact contact_info;

    public String getPhone() {
        return phone;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getState_code() {
        return state_code;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public Country getCountry() {
        return country;
    }

    public States getState() {
        return state;
    }

    public City getCity() {
        return city;
    }

    public Contact getContact_info() {
        return contact_info;
    }
}
