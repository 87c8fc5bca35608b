/*
 * Describes a category node that may hold child categories, forming a tree that the category
 * fragment walks two levels deep. It is both Serializable, which carries all fields including the
 * children, and Parcelable, which carries only the id and title.
 */
package com.obranor.activity_category;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 分类item
 */
public class CategoryListBean implements Serializable, Parcelable {
	/**
	 * A fixed value keeps earlier serialized forms readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = -1449363113790792112L;
	private String category_id;// 商品分类ID
	private String category_image;// 商品图片分类
	private String category_title;// 商品分类文字信息
	private String category_rand;
	private String title;// 分类中的title 文字

	private List<CategoryListBean> child;

	public String getCategory_id() {
		// The id, image and title getters turn null into an empty string; the rand, title and
		// child getters can still return null.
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

	@Override
	public int describeContents() {
		return 0;
	}

	// 只写入分类ID和标题
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel reads id then title in this same order; writing any further field needs
		// a read at the matching position.
		dest.writeString(category_id);
		dest.writeString(category_title);
	}

	public static final Parcelable.Creator<CategoryListBean> CREATOR = new Parcelable.Creator<CategoryListBean>() {
		@Override
		public CategoryListBean[] newArray(int size) {
			return new CategoryListBean[size];
		}

		@Override
		public CategoryListBean createFromParcel(Parcel source) {
			// Image, rand, title and children stay null on a copy built from a parcel, so getChild
			// on it returns null.
			CategoryListBean p = new CategoryListBean();
			p.setCategory_id(source.readString());
			p.setCategory_title(source.readString());
			return p;
		}
	};

}
