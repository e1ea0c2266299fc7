/*
 * Read-only. The country code is an int while contact_id and phone are strings, so a phone number
 * keeps any leading zeros.
 */
package com.eldavex.uni.model;

/**
 * One contact number of the account settings.
 */
public class ContactResponse {

    private String contact_id;
    private int country_code;
    private String phone;

    public String getContact_id() {
        return contact_id;
    }

    public int getCountry_code() {
        return country_code;
    }

    public String getPhone() {
        return phone;
    }
}
