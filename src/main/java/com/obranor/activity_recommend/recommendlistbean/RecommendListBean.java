package com.obranor.activity_recommend.recommendlistbean;

/** The answer of code_recommend_list: recode and one page of "guess you like" goods. */
public class RecommendListBean {

	private String recode;
	private RecommendListInterBean guessfavouritelist;

	public String getRecode() {
		return recode;
	}

	public RecommendListInterBean getGuessfavouritelist() {
		return guessfavouritelist;
	}
}
