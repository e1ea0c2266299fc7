/*
 * Holds one college row of the ideal list as plain fields, with nested Location and Fee types for
 * the address and the price. Numbers use boxed types, so a missing value stays null and can be
 * told apart from zero. shortlisted is a primitive that defaults to false.
 */
package com.eldavex.uni.model;

/**
 * A college of the ideal list (aspirational, best fit or safe), with what its row shows and
 * whether it is shortlisted.
 */
public class Aspirational {
	private Integer id;
	private String title;
	private Location location;
	/**
	 * Boxed, so null means no chance was given; unboxing it without a check would throw.
	 */
	private Double admission_chances;
	private Ranking ranking;
	/**
	 * A course count, boxed so that an unknown count stays null rather than 0.
	 */
	private Integer courses;
	private Fee fee;
	/**
	 * Primitive, so an absent value reads as not shortlisted.
	 */
	private boolean shortlisted;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public Double getAdmission_chances() {
		return admission_chances;
	}

	public void setAdmission_chances(Double admission_chances) {
		this.admission_chances = admission_chances;
	}

	public Ranking getRanking() {
		return ranking;
	}

	public void setRanking(Ranking ranking) {
		this.ranking = ranking;
	}

	public Integer getCourses() {
		return courses;
	}

	public void setCourses(Integer courses) {
		this.courses = courses;
	}

	public Fee getFee() {
		return fee;
	}

	public void setFee(Fee fee) {
		this.fee = fee;
	}

	public boolean getShortlisted() {
		return shortlisted;
	}

	public void setShortlisted(boolean shortlisted) {
		this.shortlisted = shortlisted;
	}

	/**
	 * Where the college is.
	 */
	public static class Location {
		private String address1;

		public String getAddress1() {
			return address1;
		}

		public void setAddress1(String address1) {
			this.address1 = address1;
		}
	}

	/**
	 * The fee amount, its currency, and the amount as formatted by the server.
	 */
	public static class Fee {
		/**
		 * The currency is a separate string, not joined to the amount; the two are combined only
		 * in formated_amount.
		 */
		private Double amount;
		private String currency;
		private String formated_amount;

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

		public String getFormated_amount() {
			return formated_amount;
		}

		public void setFormated_amount(String formated_amount) {
			this.formated_amount = formated_amount;
		}
	}
}
