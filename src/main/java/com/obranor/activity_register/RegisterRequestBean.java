/*
 * Request body for registration: RegisterActivity fills all six fields and Gson serializes them
 * under these field names.
 */
package com.obranor.activity_register;

public class RegisterRequestBean {

	/**
	 * Set to the phone number typed on the form.
	 */
	private String regist_id;
	private String regist_pass;
	/**
	 * Set from the "phonenum" intent extra, not from the form.
	 */
	private String mobile;
	private String referee;
	private String checkcode;
	/**
	 * RegisterActivity sets this to "android".
	 */
	private String source;

	public String getRegist_id() {
		return regist_id;
	}

	public void setRegist_id(String regist_id) {
		this.regist_id = regist_id;
	}

	public String getRegist_pass() {
		return regist_pass;
	}

	public void setRegist_pass(String regist_pass) {
		this.regist_pass = regist_pass;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getReferee() {
		return referee;
	}

	public void setReferee(String referee) {
		this.referee = referee;
	}

	public String getCheckcode() {
		return checkcode;
	}

	public void setCheckcode(String checkcode) {
		this.checkcode = checkcode;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

}
