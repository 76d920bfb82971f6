package com.belvaren.utils;

import com.belvaren.modle.UserBean;
import com.lidroid.xutils.http.RequestParams;

/**
 * New request parameters, carrying the stored user's uid when someone is logged in.
 */
public class RequestParamsUtils {
	public static RequestParams getParams() {
		RequestParams params = new RequestParams();
		UserBean user = SPUtil.getInstance().getUser();
		if (user != null && user.getUid() != null) {
			params.addBodyParameter("uid", user.getUid());
		}
		return params;
	}
}
