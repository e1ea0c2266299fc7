package com.eldavex.uni.model;

public class IdealListDropDown {
    public UIElementsIdeal getUi_elements() {
        return ui_elements;
    }

    public void setUi_elements(UIElementsIdeal UIElementsIdeal) {
        this.ui_elements = UIElementsIdeal;
    }

    private UIElementsIdeal ui_elements;

    @Override
    public String toString() {
        // The label reads UIElementsIdeal, not the field name ui_elements.
        return "IdealListDropDown{" +
                "UIElementsIdeal=" + ui_elements +
                '}';
    }
}
