// Stand-in for xUtils' RequestParams (library not served by any registry): ordered name/value
// parameters, sent form-encoded (UTF-8) as POST body or GET query by HttpUtils.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private final List<String[]> params = new ArrayList<String[]>();

	/** A null value is sent as an empty string. */
	public void addBodyParameter(String name, String value) {
		params.add(new String[] { name, value == null ? "" : value });
	}

	/** The parameters as application/x-www-form-urlencoded text, e.g. "a=1&b=x+y". */
	public String toFormString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (String[] p : params) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
