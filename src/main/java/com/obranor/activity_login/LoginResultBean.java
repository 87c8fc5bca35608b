package com.obranor.activity_login;

import java.io.Serializable;

/** The reply of login (902) and of the profile (502): recode "1" means logged in. */
public class LoginResultBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String recode;
	private String remsg;
	private MemberInfoBean memberinfo;

	public String getRecode() {
		return recode;
	}

	public String getRemsg() {
		return remsg;
	}

	public MemberInfoBean getMemberinfo() {
		return memberinfo;
	}
}
