/*
 * A name and pcode pair. It is either built empty and filled by the setters, or filled at once
 * through the two-argument constructor.
 */
package com.bravenia.cc.entity;

public class City {

	private String name;
	private String pcode;

	public City() {
	}

	public City(String name, String pcode) {
		this.name = name;
		this.pcode = pcode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}
}
