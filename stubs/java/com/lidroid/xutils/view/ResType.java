// Stand-in for xUtils' ResType (library not served by any registry): kinds of resource @ResInject can fill.
package com.lidroid.xutils.view;

public enum ResType {
	String
}
