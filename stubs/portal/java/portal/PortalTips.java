// Part of the portal stand-in (test scope): tips (投诉 and 报料) sent by the app, and the list of them.
package portal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class PortalTips {
	static final List<JSONObject> TIPS = new CopyOnWriteArrayList<JSONObject>();

	static {
		for (Object o : PortalServer.seed("tips").getJSONArray("tips")) {
			TIPS.add((JSONObject) o);
		}
	}

	static void register(PortalServer server) {
		// Newest first; type "my" lists only the tips of the uid sent.
		server.route("Tsbl/getList", r -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject t : TIPS) {
				if (!"my".equals(r.param("type")) || t.getString("uid").equals(r.param("uid"))) {
					rows.add(0, t);
				}
			}
			return PortalNews.page(r, rows, "暂无爆料");
		});
		// A new tip waits for review (status "-1"); it keeps each sent picture's file name and byte count.
		server.route("Tsbl/add", r -> {
			if (PortalUsers.find("uid", r.param("uid")) == null) {
				return PortalServer.json(201, "请先登录", null);
			}
			Date now = new Date();
			JSONObject t = new JSONObject(true);
			synchronized (TIPS) {
				t.put("id", String.valueOf(TIPS.size() + 1));
				for (String field : new String[] { "uid", "type", "title", "place", "content" }) {
					t.put(field, r.param(field));
				}
				JSONArray pics = new JSONArray();
				for (Map.Entry<String, byte[]> f : r.files) {
					pics.add(new JSONObject(true).fluentPut("name", f.getKey()).fluentPut("size", f.getValue().length));
				}
				t.put("pics", pics);
				t.put("status", "-1");
				t.put("time", String.valueOf(now.getTime() / 1000));
				t.put("createTime", new SimpleDateFormat("yyyy-MM-dd").format(now));
				TIPS.add(t);
			}
			return PortalServer.json(200, "提交成功", t);
		});
	}
}
