package com.obranor.activity_findpswd;

/** The data of V2 appcode 904 (reset the password), sent as JSON by Gson: field names are the keys. */
public class ResetPswdRequestBean {
	private String member_id;
	private String member_pass;
	private String mobile;
	private String checkcode;

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public void setMember_pass(String member_pass) {
		this.member_pass = member_pass;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setCheckcode(String checkcode) {
		this.checkcode = checkcode;
	}
}
