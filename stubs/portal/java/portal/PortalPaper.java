// Part of the portal stand-in (test scope): the digital newspaper. Issue dates come from the seed's
// offsets ([months back, day of month], or [0, days from today] when the day is 0 or less), taken
// from the date the server starts.
package portal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class PortalPaper {
	static final JSONObject SEED = PortalServer.seed("paper");

	static void register(PortalServer server) {
		// The node's issue dates in month ym, oldest first.
		server.route("Newspaper/getDate", r -> {
			List<String> in = new ArrayList<String>();
			for (String d : dates(r.param("nodeid"))) {
				if (d.startsWith(r.param("ym") + "-")) {
					in.add(d);
				}
			}
			return in.isEmpty() ? PortalServer.json(201, r.param("ym") + "没有报纸", null) : PortalServer.json(200, "ok", in);
		});
		server.prefix("/cms_json/99cms/Newspaper/", PortalPaper::paper);
	}

	/** The papers, without their issue offsets. */
	public static JSONArray nodes() {
		JSONArray out = new JSONArray();
		for (Object o : SEED.getJSONArray("nodes")) {
			JSONObject n = ((JSONObject) o).clone();
			n.remove("issues");
			out.add(n);
		}
		return out;
	}

	/** The node's issue dates ("yyyy-MM-dd"), oldest first. */
	public static TreeSet<String> dates(String nodeid) {
		TreeSet<String> set = new TreeSet<String>();
		for (Object o : SEED.getJSONArray("nodes")) {
			if (((JSONObject) o).getString("nodeid").equals(nodeid)) {
				for (Object i : ((JSONObject) o).getJSONArray("issues")) {
					JSONArray a = (JSONArray) i;
					LocalDate d = START.plusMonths(a.getIntValue(0));
					set.add((a.getIntValue(1) > 0 ? d.withDayOfMonth(a.getIntValue(1)) : d.plusDays(a.getIntValue(1))).toString());
				}
			}
		}
		return set;
	}

	private static final LocalDate START = LocalDate.now();

	// NODE/DATE/times (the pages), NODE/DATE/list (pages with their articles), NODE/DATE/Paper/ID.html,
	// NODE/DATE/Content/ID.html; "node" lists the papers.
	private static PortalServer.Response paper(PortalServer.Request r) {
		String[] p = r.path.substring(r.path.indexOf("/Newspaper/") + 11).split("/");
		if (p.length == 1 && "node".equals(p[0])) {
			return PortalServer.json(200, "ok", nodes());
		}
		TreeSet<String> dates = dates(p[0]);
		if (p.length < 3 || dates.isEmpty()) {
			return PortalServer.text(404, "no such paper");
		}
		String date = p[1];
		boolean has = dates.contains(date);
		JSONArray pages = SEED.getJSONArray("pages");
		if ("list".equals(p[2])) {
			String day = has ? date : dates.last();
			JSONArray list = new JSONArray();
			for (Object o : pages) {
				JSONObject page = (JSONObject) o;
				list.add(new JSONObject().fluentPut("id", page.get("id")).fluentPut("title", page.get("title"))
						.fluentPut("detail", page.get("articles")));
			}
			return PortalServer.json(has ? 200 : 201, day, list);
		}
		if (!has) {
			return PortalServer.text(404, date + " no paper");
		}
		if ("times".equals(p[2])) {
			return PortalServer.json(200, "ok", new JSONObject().fluentPut("total", pages.size()).fluentPut("detail", pages));
		}
		String id = p.length > 3 ? p[3].replace(".html", "") : "";
		for (Object o : pages) {
			JSONObject page = (JSONObject) o;
			StringBuilder links = new StringBuilder();
			for (Object a : page.getJSONArray("articles")) {
				JSONObject art = (JSONObject) a;
				if ("Content".equals(p[2]) && id.equals(art.getString("id"))) {
					return page(art.getString("title"), date + " " + page.getString("title") + "</p><p>" + art.getString("text"));
				}
				links.append("<p><a href=\"../Content/").append(art.getString("id")).append(".html\">").append(art.getString("title")).append("</a></p>");
			}
			if ("Paper".equals(p[2]) && id.equals(page.getString("id"))) {
				return page(page.getString("title"), date + "</p>" + links + "<p>");
			}
		}
		return PortalServer.text(404, "no such page");
	}

	private static PortalServer.Response page(String title, String body) {
		return PortalServer.html("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
				+ "</h1><p>" + body + "</p></body></html>");
	}
}
