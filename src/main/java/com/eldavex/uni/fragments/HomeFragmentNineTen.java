/*
 * Reuses HomeFragment for classes 9 and 10. Only the step count is overridden, so the summary is
 * built the same way as for other classes.
 */
package com.eldavex.uni.fragments;

/**
 * Tab 0 of Home for classes 9 and 10: the same summary, with the steps of that class group,
 * which has no entrance exam step.
 */
public class HomeFragmentNineTen extends HomeFragment {

	public static HomeFragmentNineTen newInstance(int page, String title) {
		HomeFragmentNineTen fragmentFirst = new HomeFragmentNineTen();
		// Android keeps a fragment's arguments when it re-creates the fragment, so page and title
		// are passed here rather than held in fields.
		fragmentFirst.setArguments(makeArguments(page, title));
		return fragmentFirst;
	}

	/**
	 * Basic info, preferences, education, personal info and extra curricular.
	 */
	@Override
	protected int getStepCount() {
		return 5;
	}
}
