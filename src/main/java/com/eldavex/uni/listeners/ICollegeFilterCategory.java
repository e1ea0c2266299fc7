/*
 * Callback that receives category list positions on selection and on display.
 */
package com.eldavex.uni.listeners;

public interface ICollegeFilterCategory {
	
	public void categoryItemSelected(int position);
	
	public void categoryItemToShow(int position);

}
