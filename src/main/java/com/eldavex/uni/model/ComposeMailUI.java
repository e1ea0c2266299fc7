/*
 * Wraps the UIElementsMail data for composing mail and holds nothing else.
 */
package com.eldavex.uni.model;

public class ComposeMailUI {

	private UIElementsMail ui_elements;

	public UIElementsMail getUi_elements() {
		return ui_elements;
	}

	public void setUi_elements(UIElementsMail ui_elements) {
		this.ui_elements = ui_elements;
	}

}
