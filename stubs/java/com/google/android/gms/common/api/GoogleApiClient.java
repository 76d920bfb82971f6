// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api): a client that
// reaches no service; connect() and disconnect() only flip its connected state.
package com.google.android.gms.common.api;

import android.content.Context;

public final class GoogleApiClient {

	private boolean connected;

	private GoogleApiClient() {
	}

	public void connect() {
		connected = true;
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public static final class Builder {

		public Builder(Context context) {
		}

		public Builder addApi(Api api) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}
}
