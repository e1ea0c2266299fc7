/*
 * Groups the whole answer for one college into fields read one by one through getters. Nested
 * College and Fee types hold the college's own data and its prices. Courses, rankings, deadlines
 * and contact use types defined elsewhere, and the average tuition fee reuses the nested Fee.
 * Every part is null until set, so a section whose part is absent gets null from its getter.
 */
package com.eldavex.uni.model;

import java.util.List;

/**
 * Everything the college detail screen shows: the college, its courses and average fee, admission
 * chances, rankings, gallery, important dates and contact.
 */
public class CollegeDetail {

	private College college;

	private List<Courses> courses;

	/**
	 * Typed with the nested Fee below, the same type CourseList uses for a course's fee.
	 */
	private Fee average_tuition_fee;

	private AdmissionChances admission_chances;

	private List<RankingCollege> rankings;

	/**
	 * A plain array of strings, one per gallery entry; it is null when no gallery was set.
	 */
	private String[] gallery;

	private Deadlines deadlines;

	private Contact contact;

	public College getCollege() {
		return college;
	}

	public void setCollege(College college) {
		this.college = college;
	}

	public List<Courses> getCourses() {
		return courses;
	}

	public void setCourses(List<Courses> courses) {
		this.courses = courses;
	}

	public Fee getAverage_tuition_fee() {
		return average_tuition_fee;
	}

	public void setAverage_tuition_fee(Fee average_tuition_fee) {
		this.average_tuition_fee = average_tuition_fee;
	}

	public AdmissionChances getAdmission_chances() {
		return admission_chances;
	}

	public void setAdmission_chances(AdmissionChances admission_chances) {
		this.admission_chances = admission_chances;
	}

	public List<RankingCollege> getRankings() {
		return rankings;
	}

	public void setRankings(List<RankingCollege> rankings) {
		this.rankings = rankings;
	}

	public String[] getGallery() {
		return gallery;
	}

	public void setGallery(String[] gallery) {
		this.gallery = gallery;
	}

	public Deadlines getDeadlines() {
		return deadlines;
	}

	public void setDeadlines(Deadlines deadlines) {
		this.deadlines = deadlines;
	}

	public Contact getContact() {
		return contact;
	}

	public void setContact(Contact contact) {
		this.contact = contact;
	}

	/**
	 * The college itself: banner, name, about text, website and whether the user has shortlisted it.
	 */
	public static class College {

		/**
		 * An int, unlike the String id of a search row, so 0 stands for a missing id.
		 */
		private int id;

		private String title;

		private String banner;

		private String description;

		private String website_url;

		/**
		 * Primitive, so it reads false when absent; its getter is isIs_shortlisted, which puts the
		 * is prefix before the field name.
		 */
		private boolean is_shortlisted;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getBanner() {
			return banner;
		}

		public void setBanner(String banner) {
			this.banner = banner;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getWebsite_url() {
			return website_url;
		}

		public void setWebsite_url(String website_url) {
			this.website_url = website_url;
		}

		public boolean isIs_shortlisted() {
			return is_shortlisted;
		}

		public void setIs_shortlisted(boolean is_shortlisted) {
			this.is_shortlisted = is_shortlisted;
		}
	}

	/**
	 * A fee: the amount (null when not known) and its currency.
	 */
	public static class Fee {

		private Float amount;

		/**
		 * Kept apart from the amount, so showing both together is left to whoever displays the
		 * fee.
		 */
		private String currency;

		public Float getAmount() {
			return amount;
		}

		public void setAmount(Float amount) {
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
