/*
 * The nested Results is a static class, so it can be created and filled on its own; its accessors
 * are named getPhotoUrl and setPhotoUrl while the field keeps the key spelling photo_url.
 */
package com.eldavex.uni.model;

/**
 * Result of profile/profile_picture/: the "results" object holds a nested "results" with the
 * stored picture's address.
 */
public class ImageUploadResponse {
	private Results results;

	public Results getResults() {
		return results;
	}

	public void setResults(Results results) {
		this.results = results;
	}

	public static class Results {
		private String photo_url;

		public String getPhotoUrl() {
			return photo_url;
		}

		public void setPhotoUrl(String photo_url) {
			this.photo_url = photo_url;
		}
	}
}
