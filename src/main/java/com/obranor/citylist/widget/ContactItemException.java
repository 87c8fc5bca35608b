/*
 * Checked exception for contact-item errors, created with or without a message.
 */
package com.obranor.citylist.widget;

public class ContactItemException extends Exception {

	public ContactItemException(){}
	
	public ContactItemException(String msg) {
		super(msg);
	}
}
