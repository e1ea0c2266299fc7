/*
 * Pairs a UserBasic under user with a UiElements under ui_elements; both start null and are read
 * or replaced whole.
 */
package com.eldavex.uni.model;

public class GetBasicInfo {
    private UserBasic user;
    private UiElements ui_elements;

    public UserBasic getUser() {
        return user;
    }

    public void setUser(UserBasic user) {
        this.user = user;
    }

    public UiElements getUi_elements() {
        return ui_elements;
    }

    public void setUi_elements(UiElements ui_elements) {
        this.ui_elements = ui_elements;
    }
}
