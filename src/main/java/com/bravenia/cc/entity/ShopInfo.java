/*
 * A shop record in which every field is a string, including address, province, city and the id
 * used to look it up.
 */
package com.bravenia.cc.entity;

public class ShopInfo {

	private String address;
	private String cate;
	private String city;
	/**
	 * goods is a single string, not a JSON list like Order's goodlist.
	 */
	private String goods;
	private String id;
	private String logo;
	private String name;
	private String product;
	private String province;
	private String type;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCate(String cate) {
		this.cate = cate;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setGoods(String goods) {
		this.goods = goods;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setType(String type) {
		this.type = type;
	}
}
