/*
 * String builders for the hand-made JSON in CreateJson. A Begin piece opens the object with its
 * first pair, each Middle piece adds a comma-led pair, and an End piece adds the last pair and the
 * closing brace. Each builder returns "" when the key or data is empty, so that pair drops out
 * silently, and values are inserted without escaping.
 */
package com.bravenia.cc.http;

public class HttpGetParameter {
	public static String GetParameter(String key,String Data){
		String parameterLink="";		
			// equals is called on the arguments, so a null key or Data throws NullPointerException
			// instead of returning "".
			if(key.equals("")){
				return parameterLink;
			}else if(Data.equals("")){
				return parameterLink;
			}
			parameterLink="{\""+key+"\":"+"\""+Data+"\"}";
		return parameterLink;
	}
	public static String GetBeginParameter(String key,String Data){
		String parameterLink="";		
			if(key.equals("")){
				return parameterLink;
			}else if(Data.equals("")){
				return parameterLink;
			}
			parameterLink="{\""+key+"\":"+"\""+Data+"\"";
		return parameterLink;
	}
	
	public static String GetMiddleParameter(String key,String Data){
		String parameterLink="";
		if(key.equals("")){
			return parameterLink;
		}else if(Data.equals("")){
			return parameterLink;
		}
			parameterLink=","+"\""+key+"\":"+"\""+Data+"\"";
		return parameterLink;
	}
	
	public static String GetEndParameter(String key,String Data){
		String parameterLink="";
		if(key.equals("")){
			return parameterLink;
		}else if(Data.equals("")){
			return parameterLink;
		}
			// The key gets no quotes here, so callers pass it already quoted, as CreateJson does
			// for hwId.
			parameterLink=","+key+":"+"\""+Data+"\"}";
		return parameterLink;
	}
	
	public static String GetMD5_vstr(String code,String deviceId){
		String vstr="";
		if(code.equals("")){
			return vstr;
		}
		if(deviceId.equals("")){
			return vstr;
		}
		// Joins code and deviceId with underscores between a fixed prefix and suffix and returns
		// the MD5 from EncryptMd5.GetMD5Code; an empty code or deviceId returns "".
		String Paramter="zcwill_"+code+"_"+deviceId+"_butler";
		vstr=EncryptMd5.GetMD5Code(Paramter);
		return vstr;
	}

}
