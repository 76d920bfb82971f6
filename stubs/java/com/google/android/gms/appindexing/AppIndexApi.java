// Stand-in for Google's App Indexing AppIndexApi (com.google.android.gms.appindexing): starts and ends
// an indexed user action. The stand-in indexes nothing.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public interface AppIndexApi {
	void start(GoogleApiClient client, Action action);

	void end(GoogleApiClient client, Action action);
}
