/*
 * Carries one field through an Android Parcel: writeToParcel writes exam_title, the Parcel
 * constructor reads it back, and CREATOR is the factory Android uses to rebuild single instances
 * and arrays.
 */
package com.eldavex.uni.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entrance exam a college asks about in a review request. Parcelable, because the list travels
 * to HomeActivity in an intent.
 */
public class ExamsAsked implements Parcelable {
	private String exam_title;

	public ExamsAsked() {
	}

	/**
	 * Must read fields in exactly the order writeToParcel writes them; a new field has to be added
	 * at the same spot in both.
	 */
	protected ExamsAsked(Parcel in) {
		exam_title = in.readString();
	}

	public String getExam_title() {
		return exam_title;
	}

	public void setExam_title(String exam_title) {
		this.exam_title = exam_title;
	}

	@Override
	public int describeContents() {
		// 0 means the contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(exam_title);
	}

	public static final Creator<ExamsAsked> CREATOR = new Creator<ExamsAsked>() {
		@Override
		public ExamsAsked createFromParcel(Parcel in) {
			return new ExamsAsked(in);
		}

		@Override
		public ExamsAsked[] newArray(int size) {
			return new ExamsAsked[size];
		}
	};
}
