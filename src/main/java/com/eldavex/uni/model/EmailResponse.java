/*
 * email can be read and written, while confirmed and primary have setters but no getters, so Java
 * code can set them but only something reading fields reflectively, such as Gson, sees them.
 */
package com.eldavex.uni.model;

/**
 * One email address of the account settings.
 */
public class EmailResponse {

    private String email;
    private boolean confirmed;
    private boolean primary;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }
}
