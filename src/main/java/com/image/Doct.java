package com.image;

/** One picture of a goods gallery: its URL. */
public class Doct {
	private String photo;

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
