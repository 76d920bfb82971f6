// Stand-in for xUtils' HttpRequest (library not served by any registry): only the HttpMethod enum is used.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	private HttpRequest() {
	}

	public enum HttpMethod {
		GET, POST
	}
}
