/*
 * Reply body that Gson fills with the fields of UtilResultBean plus a list of TitleContentPair.
 */
package com.obranor.activity_feedback;

import java.util.List;

class FeedbackResultBean extends UtilResultBean {
	private List<TitleContentPair> list;

	public List<TitleContentPair> getList() {
		return list;
	}

	public void setList(List<TitleContentPair> list) {
		this.list = list;
	}
}
