// Stand-in for xUtils' RequestParams (library not served by any registry): ordered name/value
// parameters, sent form-encoded (UTF-8) as POST body or GET query by HttpUtils; with files, a POST
// body is multipart/form-data.
package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private final List<String[]> params = new ArrayList<String[]>();
	private final List<Object[]> files = new ArrayList<Object[]>();

	/** A null value is sent as an empty string. */
	public void addBodyParameter(String name, String value) {
		params.add(new String[] { name, value == null ? "" : value });
	}

	/** A file, sent as a part of a multipart/form-data body under its own file name. */
	public void addBodyParameter(String name, File file) {
		files.add(new Object[] { name, file });
	}

	public boolean hasFiles() {
		return !files.isEmpty();
	}

	/** The parameters, then the files, as a multipart/form-data body with this boundary. */
	public byte[] toMultipart(String boundary) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (String[] p : params) {
			part(out, boundary, "name=\"" + p[0] + "\"\r\n").write(p[1].getBytes("UTF-8"));
		}
		for (Object[] f : files) {
			File file = (File) f[1];
			part(out, boundary, "name=\"" + f[0] + "\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n").write(Files.readAllBytes(file.toPath()));
		}
		out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		return out.toByteArray();
	}

	/** Writes a part's delimiter and headers; its content follows. */
	private static ByteArrayOutputStream part(ByteArrayOutputStream out, String boundary, String disposition) throws IOException {
		out.write(((out.size() > 0 ? "\r\n" : "") + "--" + boundary + "\r\nContent-Disposition: form-data; " + disposition + "\r\n")
				.getBytes("UTF-8"));
		return out;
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
