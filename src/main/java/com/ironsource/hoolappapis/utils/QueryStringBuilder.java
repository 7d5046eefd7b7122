/*
 * Turns a parameter map into either a URL query string or a list of name-value pairs, with each
 * value URL-encoded as UTF-8. Both methods skip null values, join array elements with literal
 * commas under a single key, and drop empty arrays. Keys are not encoded, and their order follows
 * HashMap iteration.
 */
package com.ironsource.hoolappapis.utils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class QueryStringBuilder {
	
	public static String buildQueryString(HashMap<String, Object> args) {

		if (args==null) return "";
		Set<String> keys=args.keySet();
		String urlEncoded;
		StringBuilder sb=new StringBuilder();
		// Keeps the first pair from getting a leading "&". For example, {"ids": [1,2]} gives
		// "ids=1,2".
		boolean startWith=true;
		for (String key: keys) {
			Object val=args.get(key);
			if (val==null) continue; //skip nulls
			
			if (val.getClass().isArray())
			{ //if its a array
				int len = Array.getLength(val);
				if (len>0) //if not empty
				{
					urlEncoded = urlEncode(Array.get(val, 0).toString());
					sb.append((startWith?"":"&")+key+"="+urlEncoded); //use 1 key and always val_0,val_1,val_2 etc..
					startWith=false;
					for (int i=1;i<len;i++) //starts at i=1 since i=0 already in
					{
						urlEncoded = urlEncode(Array.get(val, i).toString());
						sb.append(","+urlEncoded);
					}
				} 
			}
			else
			{
				urlEncoded = urlEncode(val.toString());
				sb.append((startWith?"":"&")+key+"="+urlEncoded);
				startWith=false;
			} 
		}
		return sb.toString();
	}
	
	public static List<NameValuePair> buildNameValuePairs(HashMap<String, Object> args) {
		
		Set<String> keys=args.keySet();
		List<NameValuePair> res = new ArrayList<NameValuePair>();
		String urlEncoded;
		
		for (String key: keys) {
			Object val=args.get(key);
			if (val==null) continue; //skip nulls

			if (val.getClass().isArray()) {
				//if its a array
				int len = Array.getLength(val);
				if (len>0) { //if not empty
					StringBuilder sb = new StringBuilder();
					sb.append(urlEncode(Array.get(val, 0).toString()));
					for (int i=1; i<len; i++) {
						urlEncoded = urlEncode(Array.get(val, i).toString());
						sb.append("," + urlEncoded);
					}
					// Each array collapses into one pair, so ["x y","z"] becomes the value
					// "x+y,z".
					res.add(new BasicNameValuePair(key, sb.toString()));
				}
			} else {
				urlEncoded = urlEncode(val.toString());
				res.add(new BasicNameValuePair(key, urlEncoded));
			}
		}
		return res;
	}
	
	
	public static String urlEncode(String s)
	{
		try {
			// URLEncoder encodes spaces as "+". If UTF-8 were unsupported, the raw string would be
			// returned unencoded.
			return URLEncoder.encode(s, "utf-8");
		} catch (UnsupportedEncodingException e) {
			 return s;
		}
	}

}
