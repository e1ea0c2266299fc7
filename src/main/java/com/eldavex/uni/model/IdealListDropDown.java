/*
 * Wraps a single UIElementsIdeal under ui_elements and prints it in toString.
 */
package com.eldavex.uni.model;

public class IdealListDropDown {
    public UIElementsIdeal getUi_elements() {
        return ui_elements;
    }

    public void setUi_elements(UIElementsIdeal ui_elements) {
        this.ui_elements = ui_elements;
    }

    private UIElementsIdeal ui_elements;

    @Override
    public String toString() {
        // Labels the value "UIElementsIdeal" rather than the field name ui_elements, and prints
        // "null" when it is unset.
        return "IdealListDropDown{" +
                "UIElementsIdeal=" + ui_elements +
                '}';
    }
}
