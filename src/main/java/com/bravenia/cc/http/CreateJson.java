/*
 * Builds a flat JSON object string by hand from a parameter map plus fixed source, edition and
 * hwId fields. It wraps that string with an appcode and a URL-encoded city into form pairs, which
 * HttpUtils.getString posts to DefineData.url on a background thread. sendWeaServiceData instead
 * fetches one of two fixed pages under DefineData.rootUrl through HttpUtils.getString3. Results
 * come back only through the Handler passed in.
 */
package com.bravenia.cc.http;

import android.os.Handler;

import com.bravenia.cc.set.DefineData;
import com.bravenia.cc.util.MyLog;
import com.obranor.util.LogUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

public class CreateJson {
	private static final String TAG="CreateJson";
	public CreateJson(){
		
	}
   public void sendData(Map<String,String>paraMap,String code,Handler handler){
	   StringBuffer sb=new StringBuffer();
	   Set<String> set=paraMap.keySet();
		Iterator<String> iterator=set.iterator();	
		String para_end=null;
		sb.append(HttpGetParameter.GetBeginParameter("source", "android"));
		sb.append(HttpGetParameter.GetMiddleParameter("edition","test"));	
		// Pairs follow the key set's iteration order and go in unescaped, and an entry with an
		// empty key or value is dropped. For example, {a=1} with deviceId d gives
		// {"source":"android","edition":"test","a":"1","hwId":"d"}.
		for(int i=0;i<set.size();i++){
			if(iterator.hasNext()){	
				String key=iterator.next();
			    sb.append(HttpGetParameter.GetMiddleParameter(key, paraMap.get(key)));
				
			}else{return;}			
		}		
		// The key is passed already quoted because GetEndParameter adds no quotes around its key,
		// and this call also closes the object; an empty deviceId appends nothing.
		sb.append(HttpGetParameter.GetEndParameter("\"hwId\"", DefineData.deviceId));	
		// Recomputed only so the closing piece can be logged.
		para_end=HttpGetParameter.GetEndParameter("\"hwId\"", DefineData.deviceId);	
		LogUtil.d(TAG, "para_end:"+para_end);
		
		sendServiceData(code, handler, sb.toString());
	   
   }
   
   public void sendServiceData(String code,Handler handler,String data){	
 		HttpGetParameter.GetMD5_vstr(code, DefineData.deviceId);
 		// The appcode pair must stay first, because HttpUtils.getEntity reads the value at index 0
 		// to decide whether to store cookies.
 		List<BasicNameValuePair> paraList=new ArrayList<BasicNameValuePair>();
 		paraList.add(new BasicNameValuePair("appcode", code));
 		try {
			// If encoding throws, the city pair is simply left out and the request still goes
			// ahead.
			String city = URLEncoder.encode(DefineData.CITYNAME,"UTF-8");
			paraList.add(new BasicNameValuePair("city", city));
		} catch (Exception e) {
			
		}
 		paraList.add(new BasicNameValuePair("data", data.toString()));
 		MyLog.outPutLog("发送报文："+paraList.toString());
 		System.out.println(paraList.toString());  		
 		System.out.println(code); 
 		System.out.println(DefineData.url); 
 		MyLog.outPutLog("code 为："+code);
		// Sent after the list is logged: the sending thread adds autologcode to it.
 		HttpUtils.getString(DefineData.url,paraList, HttpUtils.METHOD_POST, handler);
      
   }
   public void sendWeaServiceData(Handler handler,int id){
	   
	   // An id other than 1 or 2 starts no request, so the handler never gets a message.
	   if(id==1){
		   HttpUtils.getString3(DefineData.rootUrl + "/data/101010100.html", HttpUtils.METHOD_GET, handler);
	   }
	   if(id==2){
		   HttpUtils.getString3(DefineData.rootUrl + "/data/sk/101010100.html", HttpUtils.METHOD_GET, handler);
	   }
   }
	
	

}
