/*
 * Declares only getters; nothing in this class assigns content, date or username.
 */
package com.bravenia.cc.entity;

public class Evaluate {

	private String content;
	private String date;
	private String username;

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	public String getUsername() {
		return username;
	}
}
