package com.obranor.activity_feedback;

/**
 * The feedback reply (1901): its result code and message.
 */
class ResultBean extends UtilResultBean {
	private String remsg;

	public String getRemsg() {
		return remsg;
	}
}
