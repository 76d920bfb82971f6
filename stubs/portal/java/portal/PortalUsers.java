// Part of the portal stand-in (test scope): accounts, sign-in, SMS codes, passwords, profile and forum binding.
package portal;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PortalUsers {
	static final List<JSONObject> USERS = new CopyOnWriteArrayList<JSONObject>();
	/** Forum account name to password. */
	static final Map<String, String> FORUM = new ConcurrentHashMap<String, String>();
	/** The last code texted to each phone, as the phone would show it. */
	public static final Map<String, String> SMS = new ConcurrentHashMap<String, String>();
	private static final Random RANDOM = new Random();

	static {
		JSONObject seed = PortalServer.seed("users");
		for (Object o : seed.getJSONArray("users")) {
			USERS.add((JSONObject) o);
		}
		for (Object o : seed.getJSONArray("forum")) {
			FORUM.put(((JSONObject) o).getString("name"), ((JSONObject) o).getString("password"));
		}
	}

	static void register(PortalServer server) {
		server.route("Users/userLogin", r -> {
			JSONObject u = find("mobile", r.param("username"));
			return u != null && u.getString("password").equals(r.param("password")) ? ok(u) : fail("用户名或密码错误");
		});
		// A new phone account has no forum account yet (status "1").
		server.route("Users/userRegister", r -> {
			if (find("mobile", r.param("username")) != null) {
				return fail("该手机号已注册");
			}
			JSONObject u = add("1", r.param("password"), r.param("username"));
			u.put("mobile", r.param("username"));
			return ok(u);
		});
		// The first sign-in of a third-party account creates it.
		server.route("Users/thirdLogin", r -> {
			String key = r.param("third") + ":" + r.param("userid");
			JSONObject u = find("third", key);
			if (u == null) {
				u = add("2", null, r.param("nickname"));
				u.put("third", key);
				u.put("avatar", r.param("photo"));
			}
			return ok(u);
		});
		server.route("Users/sendsmsAZX", r -> {
			String code = String.valueOf(100000 + RANDOM.nextInt(900000));
			SMS.put(r.param("mobile"), code);
			JSONObject data = new JSONObject();
			data.put("mobile_code", code);
			return PortalServer.json(200, "ok", data);
		});
		// Only a phone that was sent a code may reset its password.
		server.route("User/resetPwd", r -> {
			JSONObject u = find("mobile", r.param("username"));
			if (u == null || SMS.remove(r.param("username")) == null) {
				return fail("该手机号未验证");
			}
			u.put("password", r.param("new_pwd"));
			return ok(u);
		});
		server.route("User/ucenterChangePwd", r -> {
			JSONObject u = find("uid", r.param("uid"));
			if (u == null || r.param("old_pwd") == null || !r.param("old_pwd").equals(u.getString("password"))) {
				return fail("旧密码错误");
			}
			u.put("password", r.param("new_pwd"));
			return ok(u);
		});
		server.route("User/cmsChangeUser", r -> {
			JSONObject u = find("uid", r.param("uid"));
			if (u == null) {
				return fail("请先登录");
			}
			for (String field : new String[] { "nickname", "desc" }) {
				if (r.param(field) != null) {
					u.put(field, r.param(field));
				}
			}
			return ok(u);
		});
		// flag "1" binds an existing forum account (name and password), "2" creates one named as the new nickname.
		PortalServer.Handler bind = r -> {
			JSONObject u = find("uid", r.param("uid"));
			String name = r.param("discuzName");
			if (u == null) {
				return fail("请先登录");
			}
			if ("1".equals(r.param("flag"))) {
				if (r.param("discuzPassword") == null || !r.param("discuzPassword").equals(FORUM.get(name))) {
					return fail("论坛帐号或密码错误");
				}
			} else if (FORUM.putIfAbsent(name, "") != null) {
				return fail("该昵称已被使用");
			} else {
				u.put("nickname", name);
			}
			u.put("discuz", name);
			u.put("status", "2");
			return ok(u);
		};
		server.route("Users/phoneBindDiscuz", bind);
		server.route("Users/thirdBindDiscuz", bind);
	}

	static JSONObject find(String field, String value) {
		for (JSONObject u : USERS) {
			if (value != null && value.equals(u.getString(field))) {
				return u;
			}
		}
		return null;
	}

	private static synchronized JSONObject add(String logintype, String password, String nickname) {
		JSONObject u = new JSONObject(true);
		u.put("uid", String.valueOf(USERS.size() + 1));
		u.put("nickname", nickname);
		u.put("desc", "");
		u.put("logintype", logintype);
		u.put("status", "1");
		u.put("password", password);
		USERS.add(u);
		return u;
	}

	/** The user as the app sees it: no password, platform key or forum name. */
	private static PortalServer.Response ok(JSONObject u) {
		JSONObject data = u.clone();
		data.keySet().removeAll(java.util.Arrays.asList("password", "third", "discuz"));
		return PortalServer.json(200, "ok", data);
	}

	private static PortalServer.Response fail(String msg) {
		return PortalServer.json(201, msg, null);
	}
}
