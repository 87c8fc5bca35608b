/*
 * An id and name pair; PropAdapter reads the name for each checkbox.
 */
package com.bravenia.cc.entity;

public class Proper {

	private String id;
	private String name;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
