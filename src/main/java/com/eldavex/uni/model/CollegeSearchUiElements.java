package com.eldavex.uni.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so every element type in these lists must also be serializable or serialization
 * fails. The lists start empty rather than null, but the setters accept any value, including null.
 */
public class CollegeSearchUiElements implements Serializable{
	
	private List<CollegeSearchState> state = new ArrayList<>();
	private List<CollegeSearchMajor> majors = new ArrayList<>();
	private List<CollegeSearchSubMajor> sub_majors = new ArrayList<>();
	private List<CollegeSearchExam> exams = new ArrayList<>();
	private List<CollegeSearchCity> cities = new ArrayList<>();
	/**
	 * @return the state
	 */
	public List<CollegeSearchState> getState() {
		// Getters return the stored list itself, so changes made by a caller affect this object.
		return state;
	}
	/**
	 * @param state the state to set
	 */
	public void setState(List<CollegeSearchState> state) {
		this.state = state;
	}
	/**
	 * @return the majors
	 */
	public List<CollegeSearchMajor> getMajors() {
		return majors;
	}
	/**
	 * @param majors the majors to set
	 */
	public void setMajors(List<CollegeSearchMajor> majors) {
		this.majors = majors;
	}
	
	
	
	/**
	 * @return the sub_majors
	 */
	public List<CollegeSearchSubMajor> getSub_majors() {
		return sub_majors;
	}
	/**
	 * @param sub_majors the sub_majors to set
	 */
	public void setSub_majors(List<CollegeSearchSubMajor> sub_majors) {
		this.sub_majors = sub_majors;
	}
	/**
	 * @return the exams
	 */
	public List<CollegeSearchExam> getExams() {
		return exams;
	}
	/**
	 * @param exams the exams to set
	 */
	public void setExams(List<CollegeSearchExam> exams) {
		this.exams = exams;
	}
	/**
	 * @return the cities
	 */
	public List<CollegeSearchCity> getCities() {
		return cities;
	}
	/**
	 * @param cities the cities to set
	 */
	public void setCities(List<CollegeSearchCity> cities) {
		this.cities = cities;
	}
	
	
	

}
