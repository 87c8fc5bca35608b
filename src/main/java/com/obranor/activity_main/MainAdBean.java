/*
 * Read-only holder of one ad picture's id, image address, title and link, all four kept as text.
 */
package com.obranor.activity_main;

/** One picture of the V1 ad_images answer. */
public class MainAdBean {

	private String image_id;
	private String image_url;
	private String title;
	private String link;

	public String getImage_id() {
		return image_id;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}
}
