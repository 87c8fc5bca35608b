package com.obranor.activity_feedback;

/**
 * The result code of a reply; FeedbackResultBean adds the reply's list.
 */
class UtilResultBean {
	private String recode;

	public String getRecode() {
		return recode;
	}
}
