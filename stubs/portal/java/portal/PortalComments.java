// Part of the portal stand-in (test scope): news comments, replies and praise, kept in memory.
package portal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class PortalComments {
	private static final List<JSONObject> COMMENTS = new ArrayList<JSONObject>();
	private static final Set<String> PRAISED = new HashSet<String>();
	private static int lastCid;

	static void register(PortalServer server) {
		synchronized (COMMENTS) {
			if (COMMENTS.isEmpty()) {
				for (Object o : PortalServer.seed("comments").getJSONArray("comments")) {
					COMMENTS.add((JSONObject) o);
					lastCid = Math.max(lastCid, ((JSONObject) o).getIntValue("cid"));
				}
			}
		}
		server.route("Comment/getComment", PortalComments::list);
		server.route("Comment/setComment", PortalComments::add);
		server.route("Praise/praiseOnComment", PortalComments::praise);
	}

	private static JSONObject find(String cid) {
		for (JSONObject c : COMMENTS) {
			if (c.getString("cid").equals(cid)) {
				return c;
			}
		}
		return null;
	}

	/** A news item's comments, newest first; a reply carries the comment it answers in replyto. */
	private static PortalServer.Response list(PortalServer.Request r) {
		synchronized (COMMENTS) {
			JSONArray out = new JSONArray();
			for (JSONObject c : COMMENTS) {
				if (c.getString("nid").equals(r.param("nid"))) {
					JSONObject row = c.clone();
					if (row.containsKey("rcid")) {
						row.put("replyto", find(row.getString("rcid")));
					}
					out.add(row);
				}
			}
			return PortalServer.json(200, "ok", out);
		}
	}

	/** Stores a comment; with a cid it is a reply to that comment. */
	private static PortalServer.Response add(PortalServer.Request r) {
		String uid = r.param("uid"), nid = r.param("nid"), content = r.param("content"), cid = r.param("cid");
		if (uid == null || nid == null || content == null || content.isEmpty()) {
			return PortalServer.json(400, "参数错误", null);
		}
		synchronized (COMMENTS) {
			JSONObject to = cid == null ? null : find(cid);
			if (cid != null && to == null) {
				return PortalServer.json(404, "评论不存在", null);
			}
			JSONObject c = new JSONObject(true);
			c.put("cid", String.valueOf(++lastCid));
			c.put("nid", nid);
			c.put("uid", uid);
			JSONObject user = PortalUsers.find("uid", uid);
			c.put("nickname", user != null ? user.getString("nickname") : "网友" + uid);
			c.put("avatar_path", "http://img.portal.example/avatar/" + uid + ".png");
			c.put("dateline", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			c.put("content", content);
			c.put("praise", "0");
			c.put("count", "0");
			c.put("commenttype", to == null ? "1" : "2");
			if (to != null) {
				c.put("rcid", cid);
				to.put("count", String.valueOf(to.getIntValue("count") + 1));
			}
			COMMENTS.add(0, c);
			return PortalServer.json(200, "评论成功", null);
		}
	}

	/** One praise per user and comment. */
	private static PortalServer.Response praise(PortalServer.Request r) {
		String uid = r.param("uid"), cid = r.param("cid");
		synchronized (COMMENTS) {
			JSONObject c = cid == null ? null : find(cid);
			if (uid == null || c == null) {
				return PortalServer.json(400, "参数错误", null);
			}
			if (!PRAISED.add(uid + "/" + cid)) {
				return PortalServer.json(201, "您已经赞过了", null);
			}
			c.put("praise", String.valueOf(c.getIntValue("praise") + 1));
			return PortalServer.json(200, "点赞成功", null);
		}
	}
}
