// Stand-in for Google's App Indexing entry point (com.google.android.gms.appindexing.AppIndex): the Api to
// build a GoogleApiClient with, and an AppIndexApi whose start/end do nothing.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {

	public static final Api API = new Api("AppIndex.API");

	public static final AppIndexApi AppIndexApi = new AppIndexApi() {
		@Override
		public void start(GoogleApiClient client, Action action) {
		}

		@Override
		public void end(GoogleApiClient client, Action action) {
		}
	};

	private AppIndex() {
	}
}
