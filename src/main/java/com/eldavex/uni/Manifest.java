package com.eldavex.uni;

/**
 * The Class Manifest.
 */
public final class Manifest {

	/**
	 * The Class permission.
	 */
	public static final class permission {
		
		/** The Constant C2D_MESSAGE. */
		public static final String C2D_MESSAGE = "com.eldavex.uni.permission.C2D_MESSAGE";
	}

}
