package com.obranor.activity_main;

import java.util.List;

/** The V1 ad_images answer: status "200" and the pictures of one ad space. */
public class MainAdResultBean {

	private String status;
	private String space_id;
	private List<MainAdBean> ad_images;

	public String getStatus() {
		return status;
	}

	public String getSpace_id() {
		return space_id;
	}

	public List<MainAdBean> getAd_images() {
		return ad_images;
	}
}
