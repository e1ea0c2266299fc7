/*
 * Pairs a total count with one page's rows and the filter options, with nested College, Ranking
 * and Fee types for a row's parts. Row ids are strings and the number fields are boxed, so a
 * missing chance, course count or fee amount stays null, while isShortlisted defaults to false.
 * Ranking keeps rank and year as strings, so no arithmetic is done on them.
 */
package com.eldavex.uni.model;

import java.util.List;

/**
 * One page of the college search: how many colleges match, the colleges of this page, and the
 * filter options (ui_elements) that go with the search.
 */
public class CollegeSearchList {
	private int results_found;
	private List<College> colleges;
	private CollegeSearchUiElements ui_elements;

	public int getResults_found() {
		return results_found;
	}

	public void setResults_found(int results_found) {
		this.results_found = results_found;
	}

	public List<College> getColleges() {
		return colleges;
	}

	public void setColleges(List<College> colleges) {
		this.colleges = colleges;
	}

	public CollegeSearchUiElements getUi_elements() {
		return ui_elements;
	}

	public void setUi_elements(CollegeSearchUiElements ui_elements) {
		this.ui_elements = ui_elements;
	}

	/**
	 * A college row of the search result.
	 */
	public static class College {
		/**
		 * A String id, unlike the int id of Aspirational and of CollegeDetail.College.
		 */
		private String id;
		private String title;
		private String address;
		/**
		 * Boxed, so null marks a row without a chance, which differs from a chance of 0.
		 */
		private Double admissionChances;
		private Ranking ranking;
		private Integer totalCourses;
		private Fee fee;
		/**
		 * Primitive, so it reads false when absent; its getter is getIsShortlisted.
		 */
		private boolean isShortlisted;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public Double getAdmissionChances() {
			return admissionChances;
		}

		public void setAdmissionChances(Double admissionChances) {
			this.admissionChances = admissionChances;
		}

		public Ranking getRanking() {
			return ranking;
		}

		public void setRanking(Ranking ranking) {
			this.ranking = ranking;
		}

		public Integer getTotalCourses() {
			return totalCourses;
		}

		public void setTotalCourses(Integer totalCourses) {
			this.totalCourses = totalCourses;
		}

		public Fee getFee() {
			return fee;
		}

		public void setFee(Fee fee) {
			this.fee = fee;
		}

		public boolean getIsShortlisted() {
			return isShortlisted;
		}

		public void setIsShortlisted(boolean isShortlisted) {
			this.isShortlisted = isShortlisted;
		}
	}

	/**
	 * The college's rank, the name of the source that ranked it and the year.
	 */
	public static class Ranking {
		/**
		 * rank and rank_year are strings, so ordering them as text puts "10" before "9".
		 */
		private String rank;
		private String source_name;
		private String rank_year;

		public String getRank() {
			return rank;
		}

		public void setRank(String rank) {
			this.rank = rank;
		}

		public String getSource_name() {
			return source_name;
		}

		public void setSource_name(String source_name) {
			this.source_name = source_name;
		}

		public String getRank_year() {
			return rank_year;
		}

		public void setRank_year(String rank_year) {
			this.rank_year = rank_year;
		}
	}

	/**
	 * The college's fee amount and its currency.
	 */
	public static class Fee {
		/**
		 * A boxed Double, unlike the Float of CollegeDetail.Fee, so the two fee types are not
		 * interchangeable.
		 */
		private Double amount;
		private String currency;

		public Double getAmount() {
			return amount;
		}

		public void setAmount(Double amount) {
			this.amount = amount;
		}

		public String getCurrency() {
			return currency;
		}

		public void setCurrency(String currency) {
			this.currency = currency;
		}
	}
}
