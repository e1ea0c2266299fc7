/*
 * A mutable bundle of lookup data where each field has a getter and setter, so it can be filled by
 * parsing or rebuilt piece by piece. The getters return the stored references, so changing a
 * returned list changes this object too.
 */
package com.eldavex.uni.model;

import java.util.List;

/**
 * The app's master data from localdata/, stored in preferences by the splash screen.
 */
public class LocalData {
	private List<Country> countries;
	/**
	 * States are held flat, not nested under countries; finding a country's states means filtering
	 * on States.getCountry_id.
	 */
	private List<States> states;
	private List<City> cities;
	private List<Major> majors;
	/**
	 * Kept apart from countries: it holds FocusedCountry entries, a separate id and title type.
	 */
	private List<FocusedCountry> focused_countries;
	private List<Career> careers;
	/**
	 * A single object, not a list like the other fields, and null until set.
	 */
	private BoardMasterData boards;

	public List<Country> getCountries() {
		return countries;
	}

	public void setCountries(List<Country> countries) {
		this.countries = countries;
	}

	public List<States> getStates() {
		return states;
	}

	public void setStates(List<States> states) {
		this.states = states;
	}

	public List<City> getCities() {
		return cities;
	}

	public void setCities(List<City> cities) {
		this.cities = cities;
	}

	public List<Major> getMajors() {
		return majors;
	}

	public void setMajors(List<Major> majors) {
		this.majors = majors;
	}

	public List<FocusedCountry> getFocused_countries() {
		return focused_countries;
	}

	public void setFocused_countries(List<FocusedCountry> focused_countries) {
		this.focused_countries = focused_countries;
	}

	public List<Career> getCareers() {
		return careers;
	}

	public void setCareers(List<Career> careers) {
		this.careers = careers;
	}

	public BoardMasterData getBoards() {
		return boards;
	}

	public void setBoards(BoardMasterData boards) {
		this.boards = boards;
	}
}
