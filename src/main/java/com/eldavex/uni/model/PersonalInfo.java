/*
 * Pairs a ParentId under the name ui_elements with a UserInfo under user; both are null until set
 * and are replaced whole.
 */
package com.eldavex.uni.model;

public class PersonalInfo {
    private ParentId ui_elements;

    public ParentId getUi_elements() {
        return ui_elements;
    }

    public void setUi_elements(ParentId ui_elements) {
        this.ui_elements = ui_elements;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    private UserInfo user;
}
