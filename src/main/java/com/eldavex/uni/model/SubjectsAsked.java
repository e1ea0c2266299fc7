/*
 * Carries one field through an Android Parcel: writeToParcel writes subject_id, the Parcel
 * constructor reads it back, and CREATOR is the factory Android uses to rebuild single instances
 * and arrays.
 */
package com.eldavex.uni.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A subject a college asks about in a review request. subject_id is text holding the subject's
 * number. Parcelable, because the list travels to HomeActivity in an intent.
 */
public class SubjectsAsked implements Parcelable {
	private String subject_id;

	public SubjectsAsked() {
	}

	/**
	 * Must read fields in exactly the order writeToParcel writes them; a new field has to be added
	 * at the same spot in both.
	 */
	protected SubjectsAsked(Parcel in) {
		subject_id = in.readString();
	}

	public String getSubject_id() {
		return subject_id;
	}

	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}

	@Override
	public int describeContents() {
		// 0 means the contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(subject_id);
	}

	public static final Creator<SubjectsAsked> CREATOR = new Creator<SubjectsAsked>() {
		@Override
		public SubjectsAsked createFromParcel(Parcel in) {
			return new SubjectsAsked(in);
		}

		@Override
		public SubjectsAsked[] newArray(int size) {
			return new SubjectsAsked[size];
		}
	};
}
