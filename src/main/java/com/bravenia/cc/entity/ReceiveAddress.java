/*
 * A receiving address made of contact fields (name, mobile, tel, email) and place fields
 * (province, city, area, street). Every field is a string with a matching getter and setter.
 */
package com.bravenia.cc.entity;

public class ReceiveAddress {

	private String area;
	private String city;
	private String email;
	private String id;
	/**
	 * is_default is a string rather than a boolean, so a check must compare its text. This class
	 * sets no rule for which value means default.
	 */
	private String is_default;
	private String mobile;
	private String name;
	private String province;
	private String street;
	private String tel;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIs_default() {
		return is_default;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
