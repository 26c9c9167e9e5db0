/*
 * Sends HTTP GET and POST requests through HttpURLConnection and returns the response body as a
 * String. doGetAsyn and doPostAsyn build the query or form body with joinParas and pass it, with
 * the callback, to DoGetTask or DoPostTask. The static userAgent, set by setUserAgent, is sent as
 * the User-Agent header by doGet and doPost. Failures are caught: doGet then returns null, and
 * doPost returns whatever it had read, or "".
 */
package com.jalvelio.adsdk.utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class HttpUtils{
	public static final String HTTP_USER_AGENT="User-Agent";

	public static final String PARAMETERS_SEPARATOR="&";
	public static final String EQUAL_SIGN="=";

	/**
	 * Shared by all requests and read when each connection is built, so a later setUserAgent call
	 * affects only requests made after it. It is null until set.
	 */
	private static String userAgent;

	public interface CallBack{
		void onRequestComplete(String result);
	}

	public static void setUserAgent(String ua){
		userAgent=ua;
	}

	/**
	 * The query string is appended after "?" only when the map has entries.
	 */
	public static void doGetAsyn(String url,Map<String,Object> mp,CallBack callBack){
		if(mp!=null&&mp.size()>0){
			url=url+"?"+joinParas(mp);
		}
		LogUtils.i(url);
		new DoGetTask(callBack).execute(url);
	}

	public static void doPostAsyn(String url,Map<String,Object> mp,CallBack callBack){
		// joinParas returns null for a null or empty map, so the task then receives null as its
		// second argument.
		new DoPostTask(callBack).execute(url,joinParas(mp));
	}

	public static String joinParas(Map<String,Object> mp){
		// Example: {"a": "1 2", "b": null} gives "a=1+2&b=null", since String.valueOf turns null
		// into "null" and URLEncoder encodes a space as "+". Pair order follows the map's
		// iteration order.
		if(mp==null||mp.size()==0){
			return null;
		}
		StringBuilder sb=new StringBuilder();
		Set<Map.Entry<String, Object>> es=mp.entrySet();
		for(Iterator<Entry<String, Object>> iterator=es.iterator();iterator.hasNext();){
			Entry<String, Object> entry=iterator.next();
			// Keys and values are URL-encoded (UTF-8) and joined in the map's iteration order.
			try {
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
				sb.append(EQUAL_SIGN);
				sb.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The separator goes only between pairs, so there is never a trailing "&".
			if(iterator.hasNext()){
				sb.append(PARAMETERS_SEPARATOR);
			}
		}
		return sb.toString();
	}

	/**
	 * 向指定URL发送GET方法的请求
	 * 
	 * @param url
	 *            发送请求的URL
	 * @return URL 所代表远程资源的响应结果
	 */
	public static String doGet(String url) {
		InputStream responseStream = null;
		ByteArrayOutputStream baos = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(StringUtils.utf8Encode(url)).openConnection();
			connection.setReadTimeout(15000);
			// Both timeouts are 15 seconds; exceeding either throws, and the method returns null.
			connection.setConnectTimeout(15000);
			connection.setRequestMethod("GET");
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.setRequestProperty(HTTP_USER_AGENT, userAgent);
			// The body is read on a 200 response, and on a 304 (no body, so ""). Any other code
			// ends up as a null return.
			if(connection.getResponseCode()==HttpURLConnection.HTTP_OK||connection.getResponseCode()==HttpURLConnection.HTTP_NOT_MODIFIED){
				responseStream=connection.getInputStream();
				baos=new ByteArrayOutputStream();
				byte[] chunk=new byte[128];
				int rescount=0;
				// The body is read in 128-byte chunks and decoded with the platform default
				// charset by toString().
				while((rescount=responseStream.read(chunk))!=-1){
					baos.write(chunk, 0, rescount);
				}
				baos.flush();
				return baos.toString();
			}
			// This is thrown inside the try, so the catch below swallows it and the method returns
			// null.
			throw new RuntimeException(" responseCode is not 200 or 304 ... ");
            // 使用finally块来关闭输入流
        } catch (Exception e) {
        	e.printStackTrace();
        }finally {
			// The finally block also runs after the return above, closing the response stream in
			// both cases.
			if (responseStream != null) {
				try {
					responseStream.close();
				} catch (IOException ex) {
				}
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException ex) {
				}
			}
		}
        return null;
	}

	/**
	 * 向指定 URL 发送POST方法的请求
	 * 
	 * @param url
	 *            发送请求的 URL
	 * @param param
	 *            请求参数，请求参数应该是 name1=value1&name2=value2 的形式。
	 * @return 所代表远程资源的响应结果
	 */
	public static String doPost(String url, String param) {
		// The result is built from the response lines and starts as "", which it stays on failure.
		PrintWriter out = null;
		BufferedReader in = null;
		String result = "";
		LogUtils.i("param====" + param);
		try {
			// 打开和URL之间的连接
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// 设置请求属性
			conn.setRequestProperty("accept", "*/*");// 设置客户端能够接收的内容类型
			conn.setRequestProperty("connection", "Keep-Alive");// 设置客户端与服务连接类型
			conn.setRequestProperty(HTTP_USER_AGENT, userAgent);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("charset", "utf-8");
			conn.setUseCaches(false);
			// 发送POST请求必须设置如下两行
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setReadTimeout(15000);
			conn.setConnectTimeout(15000);

			// 获取URLConnection对象对应的输出流
			if (param != null && !"".equals(param.trim())) {
				out = new PrintWriter(conn.getOutputStream());
				// 发送请求参数
				out.print(param);
				// flush输出流的缓冲
				out.flush();
			}
			
			// 定义BufferedReader输入流来读取URL的响应
			in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String line;
			// readLine strips line terminators, so lines are joined with no separator: "a\nb"
			// becomes "ab".
			while ((line = in.readLine()) != null) {
				result += line;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {// 使用finally块来关闭输出流、输入流
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}
}
