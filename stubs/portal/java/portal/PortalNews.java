// Part of the portal stand-in (test scope): news channels, news lists, search and news pages.
package portal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class PortalNews {
	static final JSONObject SEED = PortalServer.seed("news");

	static void register(PortalServer server) {
		// The channel groups tuijian, xingzheng and zimeiti, each with its tidArr.
		server.route("Type/getTypeListCacheV2", r -> PortalServer.json(200, "ok", SEED.getJSONArray("channels")));
		// A channel's news, newest first; tid "0" (推荐) lists every channel.
		server.route("News/getNewsList", r -> page(r, filter("tid", r.param("tid")), "没有更多数据"));
		// News whose title or content holds the words.
		server.route("Search/getSearch", r -> page(r, filter("content", r.param("content")), "没有找到相关内容"));
		server.prefix("/news/", r -> newsPage(r.path.replaceAll(".*/(\\w+)\\.html$", "$1")));
		server.prefix(".png", r -> PortalServer.image());
		server.prefix(".jpg", r -> PortalServer.image());
	}

	static JSONObject news(String nid) {
		for (Object o : SEED.getJSONArray("news")) {
			if (nid.equals(((JSONObject) o).getString("nid"))) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private static List<JSONObject> filter(String field, String value) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object o : SEED.getJSONArray("news")) {
			JSONObject n = (JSONObject) o;
			boolean match = "tid".equals(field)
					? "0".equals(value) || n.getString("tid").equals(value)
					: value != null && !value.isEmpty() && (n.getString("content") + n.getString("title")).contains(value);
			if (match) {
				out.add(n);
			}
		}
		return out;
	}

	/** The Page-th PageSize rows, or code 201 with msg when there are none. */
	static PortalServer.Response page(PortalServer.Request r, List<?> rows, String emptyMsg) {
		int page = r.intParam("Page", 1);
		int size = r.intParam("PageSize", 15);
		int from = Math.max(0, (page - 1) * size);
		if (from >= rows.size()) {
			return PortalServer.json(201, emptyMsg, null);
		}
		return PortalServer.json(200, "ok", new JSONArray(new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + size)))));
	}

	private static PortalServer.Response newsPage(String nid) {
		JSONObject n = news(nid);
		if (n == null) {
			return PortalServer.text(404, "no such news");
		}
		return PortalServer.html("<html><head><meta charset=\"utf-8\"><title>" + n.getString("title") + "</title></head><body><h1>"
				+ n.getString("title") + "</h1><p>" + n.getString("description") + "</p><p>" + n.getString("content") + "</p></body></html>");
	}
}
