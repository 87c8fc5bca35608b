/*
 * One favourite: its own favorite_id, the target_id it refers to, and the picture address and
 * title that CollectAdapter displays. All four fields are strings.
 */
package com.bravenia.cc.entity;

public class Collect {

	private String favorite_id;
	private String favorite_pic;
	private String favorite_title;
	private String target_id;

	public String getFavorite_id() {
		return favorite_id;
	}

	public void setFavorite_id(String favorite_id) {
		this.favorite_id = favorite_id;
	}

	public String getFavorite_pic() {
		return favorite_pic;
	}

	public void setFavorite_pic(String favorite_pic) {
		this.favorite_pic = favorite_pic;
	}

	public String getFavorite_title() {
		return favorite_title;
	}

	public void setFavorite_title(String favorite_title) {
		this.favorite_title = favorite_title;
	}

	public String getTarget_id() {
		return target_id;
	}

	public void setTarget_id(String target_id) {
		this.target_id = target_id;
	}
}
