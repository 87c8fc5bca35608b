/*
 * Holds one node of a category tree, with id, image, title and other string fields plus a list of
 * child nodes, and can travel either as Serializable or as Parcelable. The two forms carry
 * different amounts: Java serialization keeps every field including the child list, while the
 * Parcel form keeps only the id and the title.
 */
package com.obranor.activity_greenfood;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class CategoryListBean implements Serializable, Parcelable{

	/**
	 * Fixed so that serialized streams stay readable across compatible changes to the class.
	 */
	private static final long serialVersionUID = -1449363113790792112L;

	private String category_id;
	
	private String category_image;
	
	private String category_title;
	
	private String category_rand;
	
	private String title;
	
	private List<CategoryListBean> child;
	

	/**
	 * Returns "" instead of null, as do the image and category title getters; the remaining
	 * getters return the raw value, which may be null.
	 */
	public String getCategory_id() {
		return category_id == null ? "" : category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getCategory_image() {
		return category_image == null ? "" : category_image;
	}

	public void setCategory_image(String category_image) {
		this.category_image = category_image;
	}

	public String getCategory_title() {
		return category_title == null ? "" : category_title;
	}

	public void setCategory_title(String category_title) {
		this.category_title = category_title;
	}

	public String getCategory_rand() {
		return category_rand;
	}

	public void setCategory_rand(String category_rand) {
		this.category_rand = category_rand;
	}
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<CategoryListBean> getChild() {
		return child;
	}

	public void setChild(List<CategoryListBean> child) {
		this.child = child;
	}

	public static final Creator<CategoryListBean> CREATOR = new Creator<CategoryListBean>() {
		
		@Override
		public CategoryListBean[] newArray(int size) {
			return new CategoryListBean[size];
		}
		
		@Override
		public CategoryListBean createFromParcel(Parcel source) {
			// Reads the fields in the same order that writeToParcel writes them; image,
			// category_rand, title and child come back null.
			CategoryListBean p = new CategoryListBean();
			p.setCategory_id(source.readString());
			p.setCategory_title(source.readString());
			return p;
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(category_id);
		dest.writeString(category_title);
	}

}
