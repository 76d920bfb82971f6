// Stand-in for the pull-to-refresh library's loading-layout proxy (com.handmark.pulltorefresh.library).
// Only the label setter the app calls: the pull label shown in the header while the list is dragged.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
	void setPullLabel(CharSequence label);
}
