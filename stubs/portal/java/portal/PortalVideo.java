// Part of the portal stand-in (test scope): the video channels. Their items join the news rows,
// so News/getNewsList lists them by the video channel's tid.
package portal;

import com.alibaba.fastjson.JSONObject;

class PortalVideo {
	static final JSONObject SEED = PortalServer.seed("video");

	static {
		PortalNews.SEED.getJSONArray("news").addAll(SEED.getJSONArray("news"));
	}

	static void register(PortalServer server) {
		server.route("Type/getVideoTypeList", r -> PortalServer.json(200, "ok", SEED.getJSONArray("channels")));
	}
}
