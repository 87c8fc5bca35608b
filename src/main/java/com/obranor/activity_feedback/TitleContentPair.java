package com.obranor.activity_feedback;

/**
 * One entry of a feedback list: a title and its text.
 */
class TitleContentPair {
	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
