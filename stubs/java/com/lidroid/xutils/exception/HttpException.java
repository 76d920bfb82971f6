// Stand-in for xUtils' HttpException (library not served by any registry): an HTTP request failed;
// carries the response status code when there was one (0 otherwise).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;

	private final int exceptionCode;

	public HttpException(String msg, Throwable cause) {
		super(msg, cause);
		this.exceptionCode = 0;
	}

	public HttpException(int exceptionCode, String msg) {
		super(msg);
		this.exceptionCode = exceptionCode;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
