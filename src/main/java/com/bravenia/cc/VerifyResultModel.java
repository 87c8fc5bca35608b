package com.bravenia.cc;

/** The reply of V2 appcodes 1001, 901 and 904: recode "1" is success; sendsms holds the picture and SMS codes. */
public class VerifyResultModel {
	private String recode;
	private String remsg;
	private Sendsms sendsms;

	public String getRecode() {
		return recode;
	}

	public String getRemsg() {
		return remsg;
	}

	public Sendsms getSendsms() {
		return sendsms;
	}

	public static class Sendsms {
		private String captcha;
		private String code;

		public String getCaptcha() {
			return captcha;
		}

		public String getCode() {
			return code;
		}
	}
}
