/*
 * A single Passout holder that is null until set, so callers check it before reading years or
 * months.
 */
package com.eldavex.uni.model;

/**
 * Choices the basic info form offers beyond the local data: the passout years and months.
 */
public class UiElements {
	private Passout passout;

	public Passout getPassout() {
		return passout;
	}

	public void setPassout(Passout passout) {
		this.passout = passout;
	}
}
