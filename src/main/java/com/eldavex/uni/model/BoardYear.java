/*
 * Wraps a single Passout value and holds nothing else.
 */
package com.eldavex.uni.model;

public class BoardYear {
	private Passout passout;

	public Passout getPassout() {
		return passout;
	}

	public void setPassout(Passout passout) {
		this.passout = passout;
	}
}
