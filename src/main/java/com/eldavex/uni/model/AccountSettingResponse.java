/*
 * Carries the two lists of the settings answer as they were set, with no checks; either list is
 * null until set, and the contact list may hold several numbers.
 */
package com.eldavex.uni.model;

import java.util.List;

/**
 * Account settings: the user's email addresses (index 0 the primary one) and contact numbers.
 */
public class AccountSettingResponse {

    private List<EmailResponse> emails;
    private List<ContactResponse> contact;

    public List<EmailResponse> getEmails() {
        return emails;
    }

    public void setEmails(List<EmailResponse> emails) {
        this.emails = emails;
    }

    public List<ContactResponse> getContact() {
        return contact;
    }

    public void setContact(List<ContactResponse> contact) {
        this.contact = contact;
    }
}
