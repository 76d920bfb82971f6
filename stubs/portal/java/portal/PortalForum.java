// Part of the portal stand-in (test scope): the forum host's boards, thread lists, thread pages and
// new threads. It answers code 20000 for success; posted threads are kept in memory.
package portal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

class PortalForum {
	static final JSONObject SEED = PortalServer.seed("forum");
	/** All threads, newest first. */
	private static final List<JSONObject> THREADS = new ArrayList<JSONObject>();

	static {
		for (Object o : SEED.getJSONArray("threads")) {
			THREADS.add((JSONObject) o);
		}
	}

	static void register(PortalServer server) {
		server.prefix("/appapi/t_forum_forumlist.php", r -> PortalServer.json(20000, "ok", groups()));
		server.prefix("/appapi/t_forum_postlist.php", PortalForum::postList);
		server.prefix("/appapi/t_forum_viewthread.php", PortalForum::viewThread);
		server.prefix("/appapi/t_forum_newthread.php", PortalForum::newThread);
	}

	/** The groups with their boards, each board with its counts of threads, posts and today's threads. */
	private static synchronized JSONArray groups() {
		String today = LocalDate.now().toString();
		JSONArray groups = new JSONArray();
		for (Object g : SEED.getJSONArray("groups")) {
			JSONObject group = ((JSONObject) g).clone();
			JSONArray forums = new JSONArray();
			for (Object f : group.getJSONArray("forums")) {
				JSONObject forum = ((JSONObject) f).clone();
				int threads = 0, posts = 0, todayposts = 0;
				for (JSONObject t : threads(forum.getString("fid"))) {
					threads++;
					posts += 1 + t.getIntValue("replies");
					todayposts += t.getString("dateline").startsWith(today) ? 1 : 0;
				}
				forum.put("threads", "" + threads);
				forum.put("posts", "" + posts);
				forum.put("todayposts", "" + todayposts);
				forums.add(forum);
			}
			group.put("forums", forums);
			groups.add(group);
		}
		return groups;
	}

	private static synchronized List<JSONObject> threads(String fid) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject t : THREADS) {
			if (t.getString("fid").equals(fid)) {
				out.add(t);
			}
		}
		return out;
	}

	private static synchronized JSONObject board(String fid) {
		for (Object g : SEED.getJSONArray("groups")) {
			for (Object f : ((JSONObject) g).getJSONArray("forums")) {
				if (((JSONObject) f).getString("fid").equals(fid)) {
					return (JSONObject) f;
				}
			}
		}
		return null;
	}

	/** The page-th pagesize threads of board fid; an empty list past the end. */
	private static PortalServer.Response postList(PortalServer.Request r) {
		List<JSONObject> rows = threads(r.param("fid"));
		int size = r.intParam("pagesize", 20);
		int from = Math.max(0, (r.intParam("page", 1) - 1) * size);
		JSONArray data = new JSONArray();
		for (int i = from; i < Math.min(rows.size(), from + size); i++) {
			JSONObject t = rows.get(i).clone();
			t.remove("message");
			data.add(t);
		}
		return PortalServer.json(20000, "ok", data);
	}

	private static synchronized PortalServer.Response viewThread(PortalServer.Request r) {
		for (JSONObject t : THREADS) {
			if (t.getString("tid").equals(r.param("tid"))) {
				return PortalServer.html("<html><head><meta charset=\"utf-8\"><title>" + t.getString("subject") + "</title></head><body><h1>"
						+ t.getString("subject") + "</h1><p>" + t.getString("author") + " " + t.getString("dateline") + "</p><p>"
						+ t.getOrDefault("message", "") + "</p></body></html>");
			}
		}
		return PortalServer.text(404, "no such thread");
	}

	/** Stores a thread of the user uid (named username) at the top of board fid. */
	private static synchronized PortalServer.Response newThread(PortalServer.Request r) {
		for (String name : new String[] { "uid", "subject", "message" }) {
			if (r.param(name) == null || r.param(name).trim().isEmpty()) {
				return PortalServer.json(40001, "缺少" + name, null);
			}
		}
		if (board(r.param("fid")) == null) {
			return PortalServer.json(40002, "版块不存在", null);
		}
		int tid = 0;
		for (JSONObject t : THREADS) {
			tid = Math.max(tid, t.getIntValue("tid"));
		}
		JSONObject t = new JSONObject(true);
		t.put("tid", "" + (tid + 1));
		t.put("fid", r.param("fid"));
		t.put("typeid", r.param("typeid"));
		t.put("subject", r.param("subject"));
		t.put("author", r.param("username") != null ? r.param("username") : r.param("uid"));
		t.put("replies", "0");
		t.put("dateline", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
		t.put("message", r.param("message"));
		THREADS.add(0, t);
		JSONObject data = new JSONObject();
		data.put("tid", t.getString("tid"));
		return PortalServer.json(20000, "发帖成功", data);
	}
}
