/*
 * Holds a process-wide singleton with the phone identifier and a server URL, plus a helper that
 * picks a text size from screen width. getInstance creates the instance on first use under the
 * class lock. clearUserInfo swaps in a fresh instance with default values, so references taken
 * earlier keep the old values.
 */
package com.bravenia.cc.set;

import java.io.IOException;
import java.net.UnknownHostException;

public class UserConf {
	
	private static UserConf userconf = null;
	
	String  PhoneIMEI = "";   //唯一标识
	String  UrlCode = "http://203.0.113.4:5050/SuperMarket/login";
	
	
	public static synchronized UserConf getInstance() throws UnknownHostException, IOException {

		if (userconf == null) {
			userconf  = new UserConf();
			
		}
		return userconf;

	}
	
	public void clearUserInfo(){
		userconf = new UserConf();
	}
	
	
	public String getPhoneIMEI() {
		return PhoneIMEI;
	}

	public void setPhoneIMEI(String phoneIMEI) {
		PhoneIMEI = phoneIMEI;
	}


	public String getUrlCode() {
		return UrlCode;
	}

	public void setUrlCode(String urlCode) {
		UrlCode = urlCode;
	}
	


	
	/**
	 * Only screenWidth decides the size: up to 240 gives 10, up to 320 gives 14, up to 480 gives
	 * 24, up to 540 gives 26, and wider gives 30. A width of 360 therefore yields 24.
	 */
	public static int getWordSize(int screenWidth, int screenHeight) {
		int mWordSize = 0;
		if (screenWidth <= 240)
		{
			  mWordSize = 10;
		}
		else if (screenWidth <= 320)
		{
			  mWordSize = 14;

		}
		else if (screenWidth <= 480)
		{
			  mWordSize = 24;

		}
		else if (screenWidth <= 540)
		{
			 mWordSize = 26;
		}
		else {
			 mWordSize = 30;
		}
		return mWordSize;
    }
}
