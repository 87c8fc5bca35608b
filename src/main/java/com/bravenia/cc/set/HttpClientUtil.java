/*
 * Sends form-encoded HTTP POST requests and reads fields out of JSON replies. Three of the four
 * senders share one lazily built client from getHttpClient, which pools connections for plain http
 * with 20-second timeouts. hcPostData instead builds a fresh client on each call with 5-second
 * timeouts and returns the raw response stream, which Post_Data drains into a UTF-8 string. Most
 * failures end in an empty string or null, not an exception; post(url, params) is the exception to
 * this and rethrows them as RuntimeException. The JSON helpers return 0 or an empty string when a
 * lookup fails.
 */
package com.bravenia.cc.set;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.bravenia.cc.http.EncryptMd5;
import com.obranor.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpClientUtil {
	
	
	private final static  int  MESSAGETYPE_NETSUC = 1;//网络连接成功
	/**
	 * Shared client, built on the first getHttpClient call and reused by every later call; nothing
	 * shown here resets it.
	 */
	private static HttpClient httpClient;
	private static ProgressDialog progressDialog = null;
	private final static String TAG = "HttpClientUtil";
	private final static String CHARSET = HTTP.UTF_8;
	// 连接时间
    public static final  int CONNECTION_TIMEOUT = 5000;
    // 数据返回时间
    public static final  int SO_TIMEOUT = 5000;
    
    public  final static int CODE_200 = 200;
    
    public  final static int CODE_404 = 404;
    
    public  final static int CODE_500 = 500;

	/**
	 * init HttpClient
	 * 
	 * @return
	 */
    public static HttpClient getHttpClient() {
		// The client is built only once, so every setting below applies to all requests sent
		// through it.
		if (httpClient == null) {
			// 创建 HttpParams 以用来设置 HTTP 参数
			HttpParams params = new BasicHttpParams();
			// 设置 Socket 缓冲区大小
			HttpConnectionParams.setSocketBufferSize(params, 1024);
			// 设置 http 标头
			HttpProtocolParams
					.setUserAgent(
							params,
							"Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) "
									+ "AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			// With Expect: 100-continue the client sends the headers first and waits for the
			// server's go-ahead before it sends the form body.
			HttpProtocolParams.setUseExpectContinue(params, true);
			// 从连接池中取连接的超时时间
			ConnManagerParams.setTimeout(params, 20 * 1000);
			// 设置连接超时
			HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
			// 请求超时
			HttpConnectionParams.setSoTimeout(params, 20 * 1000);

			// 只支持 HTTP 模式
			SchemeRegistry schReg = new SchemeRegistry();
			// Only plain http on port 80 is registered, so this client can route requests for the
			// http scheme alone.
			schReg.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			// 使用线程安全的连接管理来创建 HttpClient
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
					params, schReg);
			// The thread-safe connection manager lets concurrent callers share this single client
			// instance.
			httpClient = new DefaultHttpClient(conMgr, params);
		}
		return httpClient;
	}
    
		/**
		 * 获取网络请求
		 * @param params 发送数据
		 */
		public static String post(String params, String info, Context context) {
			String sendData = params.toString();
			// Stays empty unless the server answers 200; a 200 reply with no entity sets it to
			// null instead.
			String result = "";
			Log.w(TAG, new StringBuilder().append("post params lenght:").append(sendData.length()).toString());
		
			Log.w(TAG, new StringBuilder().append("Http post sendData:").append(sendData).toString());
			try {
				
				// The whole params string goes out as one form field named data, so {"a":1} is
				// sent URL-encoded as data=%7B%22a%22%3A1%7D.
				NameValuePair nvParam = new BasicNameValuePair("data", sendData);
				
				List<NameValuePair> formparams = new ArrayList<NameValuePair>();
				formparams.add(nvParam);
				
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams,HTTP.UTF_8);
				entity.setContentType("application/x-www-form-urlencoded");
	
				Log.w(TAG,new StringBuilder().append("@entity.getContentLength():").append(entity.getContentLength()).toString());
				HttpPost post = new HttpPost("www.baidu.com");
				post.setEntity(entity);
				HttpClient client = getHttpClient();
				HttpResponse response = client.execute(post);
	
				Log.w(TAG,new StringBuilder().append("response getStatusCode:").append(response.getStatusLine().getStatusCode()).toString());
	            
				// Any other status is only logged above, and the caller gets the empty string.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity resEntity = response.getEntity();
					String res = (resEntity == null) ? null : EntityUtils.toString(resEntity,HTTP.UTF_8);
	
					Log.w(TAG,new StringBuilder().append("Http Response:").append(res).toString());
					result = res;
				}		
			} catch (UnsupportedEncodingException e) {	
			} catch (ClientProtocolException e) {
				Log.w(TAG, e.toString());
			} catch (IOException e) {
				Log.w(TAG, e.toString());
			}catch (Exception e) {
				Log.w(TAG, e.getMessage());
			}
			// Encoding, protocol and I/O failures are all swallowed here, so callers cannot tell a
			// failed request from an empty answer.
			return result;
		}
		
	    /**
	     * Decode Json
	     */
	    public static String DecodeJson(String jsonStr) {
	    	Base64 m_base64=new Base64();
	    	// The input is decoded by Base64.decode, and the bytes become text in the platform
	    	// default charset. That text is then URL-decoded as UTF-8, so "a%20b" or "a+b" becomes
	    	// "a b"; if decoding fails, the result is "".
	    	byte[] value = Base64.decode(jsonStr);
			String JsonData=new String(value);
			String URLDecoderData = "";
			try {
				URLDecoderData = URLDecoder.decode(JsonData,HTTP.UTF_8);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return URLDecoderData;
	    }

	    /**
	     * GetJson
	     */
	    public static int GetListObject(String jsonStr , String Key){
	    	
	    	
	    	 // Returns 0 both when parsing fails or the key is missing and when the stored value
	    	 // really is 0. getInt turns numeric strings into numbers, so {"code":"5"} gives 5.
	    	 int codeData = 0;
			try {
				JSONObject m_Obj = new JSONObject(jsonStr);
				codeData = m_Obj.getInt(Key);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
				return codeData;
	    }
	    
	    /**
	     * GetJson Object Int
	     */
	    public static int GetIntObject(String jsonStr , String Key){
	    	// Same lookup as GetListObject: 0 on a parse error, a missing key or a value that is
	    	// not numeric.
	    	int codeData = 0;
			try {
				JSONObject m_Obj = new JSONObject(jsonStr);
				codeData = m_Obj.getInt(Key);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
				return codeData;
	    }
	    
	    /**
	     * GetJson Object String
	     */
	    public static String GetStrObject(String jsonStr , String Key){
	    	// getString turns any non-null value into text, so {"n":5} gives "5"; a failed lookup
	    	// gives "".
	    	String codeData = "";
			try {
				JSONObject m_Obj = new JSONObject(jsonStr);
				codeData = m_Obj.getString(Key);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
				return codeData;
	    }
	    
	    
	    /**
	     * Posts an empty form to uriPath using a new client with the 5-second limits. On 200 it
	     * returns the open response stream, and the caller must read and close it, as Post_Data
	     * does. On any other status it shuts the client down and returns null.
	     */
	    public static InputStream hcPostData(String uriPath) {  
	    	InputStream result = null; 
	    	LogUtil.d(TAG, uriPath);
	    	HttpPost post = new HttpPost(uriPath);
	    	// The form list stays empty, so the request body carries no fields and only uriPath
	    	// reaches the server.
	    	List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();  
			try {
				post.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
				HttpClient client = new DefaultHttpClient();	
				// These keys are the HttpClient parameter names for the connect timeout and the
				// socket read timeout, in milliseconds.
				client.getParams().setParameter("http.connection.timeout",CONNECTION_TIMEOUT);
				client.getParams().setParameter("http.socket.timeout",SO_TIMEOUT);
				
				HttpResponse response = client.execute(post);
				if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
					result = response.getEntity().getContent();
				} else {
					client.getConnectionManager().shutdown();
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			if (null == result) {
				Log.v("webserver", "下载数据为null");
			}
			else {
				Log.v("webserver", "下载数据成功");
			}
			
			return result;   
	    } 
	    
	    
		/**
		 * Unlike the other senders, this one passes errors to the caller. A non-200 status, a
		 * protocol failure or an I/O failure becomes a RuntimeException, while an encoding failure
		 * is only logged and returns null. post(u, a=1, b="x y") sends the body a=1&b=x+y, keeping
		 * the argument order.
		 */
		public static String post(String url, NameValuePair... params) {
	        String rt = null;
	        try {
	            List<NameValuePair> formparams = new ArrayList<NameValuePair>();
	            for (NameValuePair p : params) {
	                formparams.add(p);
	            }
	            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams, HTTP.UTF_8);
	            HttpPost request = new HttpPost(url);
	            request.setEntity(entity);
	            HttpClient client = getHttpClient();
	            HttpResponse response = client.execute(request);
	            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
	                HttpEntity resEntity = response.getEntity();
	                // A 200 reply with no entity returns null.
	                rt = (resEntity == null) ? null : EntityUtils.toString(resEntity, HTTP.UTF_8);
	            } else {
	                throw new RuntimeException("RuntimeException");
	            }
	        } catch (UnsupportedEncodingException e) {
	            Log.w(TAG, e.getMessage());
	        } catch (ClientProtocolException e) {
	            throw new RuntimeException("RuntimeException", e);
	        } catch (IOException e) {
	            throw new RuntimeException("RuntimeException", e);
	        }
	        return rt;
	    }
	    
		/**
		 * 获取网络请求
		 * @param RUL	网络地址
		 */
		public static String Post_Data(String RUL) {
			// The empty string stands for both a failed request and an empty body.
			InputStream in = hcPostData(RUL);
			if (in == null) {
				return "";
			}
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int len;
				// Reads in chunks of at most 1024 bytes until read returns -1; a 2,500-byte body
				// may arrive as 1024, 1024 and 452 bytes.
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				return out.toString(HTTP.UTF_8);
			} catch (IOException e) {
				Log.w(TAG, e.toString());
				return "";
			} finally {
				// Closes the response stream on every path, including after a read error, and
				// ignores any close errors.
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		
		
		
		/**
		 * 获取网络请求
		 * @param M_Data 发送数据
		 * @param M_Code 接口码
		 * @param IMEI	用户标识
		 */
		public static String PostService_Data(String M_Data,String M_Code,String IMEI) {
			// Sends four form fields: data, code, usercode (the IMEI) and vstr. vstr is what
			// EncryptMd5.GetMD5Code returns for "TimeTrade_" + IMEI + "_" + code, so IMEI 123 with
			// code 7 hashes "TimeTrade_123_7".
			String sendData = M_Data;
			String result = "";
			String Vstr_data = new StringBuilder().append("TimeTrade_").append(IMEI).append("_").append(M_Code).toString();
			String Vstr_MD5 = EncryptMd5.GetMD5Code(Vstr_data);
		
			Log.w(TAG, new StringBuilder().append("Http post sendData:").append(sendData).toString());
			try {
				NameValuePair Data_Param = new BasicNameValuePair("data", sendData);
				NameValuePair Code_Param = new BasicNameValuePair("code", M_Code);
				NameValuePair IMEI_Param = new BasicNameValuePair("usercode", IMEI);
				NameValuePair Vstr_Param = new BasicNameValuePair("vstr", Vstr_MD5);

				List<NameValuePair> formparams = new ArrayList<NameValuePair>();
				formparams.add(Data_Param);
				formparams.add(Code_Param);
				formparams.add(IMEI_Param);
				formparams.add(Vstr_Param);
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams,HTTP.UTF_8);
				entity.setContentType("application/x-www-form-urlencoded");
	
				Log.w(TAG,new StringBuilder().append("@entity.getContentLength():").append(entity.getContentLength()).toString());
				HttpPost post = new HttpPost("");
				post.setEntity(entity);
				HttpClient client = getHttpClient();
				HttpResponse response = client.execute(post);
	
				Log.w(TAG,new StringBuilder().append("response getStatusCode:").append(response.getStatusLine().getStatusCode()).toString());
	            
				// A non-200 reply throws a RuntimeException, which the catch-all below only logs,
				// so the method still returns the empty string.
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity resEntity = response.getEntity();
					String res = (resEntity == null) ? null : EntityUtils.toString(resEntity,HTTP.UTF_8);
					Log.w(TAG,new StringBuilder().append("Http Response:").append(res).toString());
					result = res;
				}else{
					result = "";
					Log.w(TAG,"Http\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u5931\u951f\u65a4\u62f7");
					throw new RuntimeException("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u5931\u951f\u65a4\u62f7");
				}
			} catch (UnsupportedEncodingException e) {	
			} catch (ClientProtocolException e) {
				Log.w(TAG, e.toString());
			} catch (IOException e) {
				Log.w(TAG, e.toString());
			}catch (Exception e) {
				Log.w(TAG, e.getMessage());
			}
			return result;
		}
		
		
		
}
