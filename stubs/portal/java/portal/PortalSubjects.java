// Part of the portal stand-in (test scope): special topics, their columns and the column pages.
package portal;

import com.alibaba.fastjson.JSONObject;

public class PortalSubjects {
	static final JSONObject SEED = PortalServer.seed("subjects");

	public static void register(PortalServer server) {
		// A topic's picture and columns ("second"), by the topic's nid.
		server.route("Subject/getSecondList", r -> {
			JSONObject topic = SEED.getJSONObject(String.valueOf(r.param("nid")));
			return topic == null ? PortalServer.json(201, "该专题不存在", null) : PortalServer.json(200, "ok", topic);
		});
		// .../getThirdList/columnid/N: the column's page, linking its news.
		server.route("Subject/getThirdList", r -> {
			for (String nid : SEED.keySet()) {
				for (Object o : SEED.getJSONObject(nid).getJSONArray("second")) {
					JSONObject c = (JSONObject) o;
					if (r.routeArgs.length > 1 && c.getString("columnid").equals(r.routeArgs[1])) {
						StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h1>" + c.getString("name") + "</h1>");
						for (Object n : c.getJSONArray("nids")) {
							JSONObject news = PortalNews.news((String) n);
							sb.append("<p><a href=\"").append(news.getString("json_url")).append("\">").append(news.getString("title")).append("</a></p>");
						}
						return PortalServer.html(sb.append("</body></html>").toString());
					}
				}
			}
			return PortalServer.text(404, "no such column");
		});
	}
}
