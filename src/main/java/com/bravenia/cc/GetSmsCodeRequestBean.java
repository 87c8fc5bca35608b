package com.bravenia.cc;

/** The data of V2 appcode 1001 (GetCaptcha / SendCode), sent as JSON by Gson: field names are the keys. */
public class GetSmsCodeRequestBean {
	private String action;
	private String mobile;
	private String code;
	private String sendText;
	private String checkonly;
	private String captcha;
	private String randNum;

	public void setAction(String action) {
		this.action = action;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setSendText(String sendText) {
		this.sendText = sendText;
	}

	public void setCheckonly(String checkonly) {
		this.checkonly = checkonly;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public void setRandNum(String randNum) {
		this.randNum = randNum;
	}
}
