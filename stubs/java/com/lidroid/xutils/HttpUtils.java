// Stand-in for xUtils' HttpUtils (library not served by any registry): runs requests over
// HttpURLConnection on a small shared thread pool and delivers callbacks on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

	private static final int TIMEOUT_MS = 15000;

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "HttpUtils");
			t.setDaemon(true);
			return t;
		}
	});

	public HttpUtils() {
	}

	/**
	 * POST sends params as a form-encoded body (multipart/form-data when they hold files), GET appends
	 * them to the query; params may be null.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		// Returns nothing, so a request here cannot be cancelled, unlike xUtils' send, which
		// returns an HttpHandler.
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					String form = params == null ? "" : params.toFormString();
					String target = url;
					if (method == HttpRequest.HttpMethod.GET && form.length() > 0) {
						target += (url.indexOf('?') >= 0 ? "&" : "?") + form;
					}
					conn = open(target);
					conn.setRequestMethod(method.name());
					if (method == HttpRequest.HttpMethod.POST) {
						byte[] body = form.getBytes("UTF-8");
						String type = "application/x-www-form-urlencoded; charset=UTF-8";
						if (params != null && params.hasFiles()) {
							String boundary = "xUtils" + System.nanoTime();
							body = params.toMultipart(boundary);
							type = "multipart/form-data; boundary=" + boundary;
						}
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", type);
						conn.setFixedLengthStreamingMode(body.length);
						OutputStream out = conn.getOutputStream();
						try {
							out.write(body);
						} finally {
							out.close();
						}
					}
					int code = checkStatus(conn);
					ByteArrayOutputStream buf = new ByteArrayOutputStream();
					copy(conn.getInputStream(), buf);
					String text = new String(buf.toByteArray(), charsetOf(conn));
					deliverSuccess(callBack, new ResponseInfo<String>(text, code));
				} catch (HttpException e) {
					deliverFailure(callBack, e);
				} catch (Exception e) {
					deliverFailure(callBack, new HttpException(e.getMessage() != null ? e.getMessage() : e.toString(), e));
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}

	/** GETs url and writes the body to targetPath (parent dirs are created); the file is replaced only on success. */
	public void download(final String url, final String targetPath, final RequestCallBack<File> callBack) {
		// Always fetches the whole body again and returns no handle; the xUtils download can
		// resume a partial file and returns an HttpHandler for cancelling.
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				File target = new File(targetPath);
				File tmp = null;
				try {
					conn = open(url);
					int code = checkStatus(conn);
					File parent = target.getAbsoluteFile().getParentFile();
					if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
						throw new IOException("cannot create directory " + parent);
					}
					// a temp file of its own, so downloads to the same target at once do not mix
					tmp = File.createTempFile(target.getName(), ".tmp", parent);
					copy(conn.getInputStream(), new FileOutputStream(tmp));
					if (!tmp.renameTo(target)) {
						target.delete();
						if (!tmp.renameTo(target)) {
							throw new IOException("cannot write " + target);
						}
					}
					deliverSuccess(callBack, new ResponseInfo<File>(target, code));
				} catch (HttpException e) {
					deliverFailure(callBack, e);
				} catch (Exception e) {
					if (tmp != null) {
						tmp.delete();
					}
					deliverFailure(callBack, new HttpException(e.getMessage() != null ? e.getMessage() : e.toString(), e));
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT_MS);
		conn.setReadTimeout(TIMEOUT_MS);
		return conn;
	}

	/** Returns the status code, or throws HttpException carrying it for non-2xx answers. */
	private static int checkStatus(HttpURLConnection conn) throws IOException, HttpException {
		int code = conn.getResponseCode();
		if (code < 200 || code >= 300) {
			String msg = conn.getResponseMessage();
			throw new HttpException(code, msg == null ? "HTTP " + code : msg);
		}
		return code;
	}

	private static Charset charsetOf(HttpURLConnection conn) {
		String type = conn.getContentType();
		if (type != null) {
			for (String part : type.split(";")) {
				part = part.trim();
				if (part.regionMatches(true, 0, "charset=", 0, 8)) {
					try {
						return Charset.forName(part.substring(8).replace("\"", "").trim());
					} catch (RuntimeException e) {
						break;
					}
				}
			}
		}
		return Charset.forName("UTF-8");
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			try {
				in.close();
			} finally {
				out.close();
			}
		}
	}

	private static <T> void deliverSuccess(final RequestCallBack<T> callBack, final ResponseInfo<T> info) {
		if (callBack == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(info);
			}
		});
	}

	private static void deliverFailure(final RequestCallBack<?> callBack, final HttpException error) {
		if (callBack == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, error.getMessage());
			}
		});
	}
}
