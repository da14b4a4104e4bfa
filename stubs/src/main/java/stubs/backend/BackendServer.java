/*
 * Stand-in for the app's own back end (the api.php / wap.php server behind AppConfig.SERVER_HOST),
 * which can't be had here. A small HTTP server on this machine (com.sun.net.httpserver + Gson) that
 * answers every endpoint the app calls with {"result":{"code":..,"msg":".."},"data":..} and does the
 * work for real on in-memory state read from backend/seed.json at start: accounts with tokens,
 * levels with per-channel rates, bank cards, profile and photos, Alipay and merchant data, orders and
 * their payment, gathering / settlement / profit records, withdrawals, rank, feedback, sms codes.
 * The pay channels hand out URLs on this same server (web pay page, QR link, sms code); no payment
 * service stands behind them, so using them answers "支付服务未接入，订单未支付" and the order stays
 * unpaid. The UnionPay tn is handed out but only the (absent) plug-in could pay it.
 * A user who never uploaded a head picture gets the default head, static/head_default.png.
 * Sms codes are not sent anywhere: they wait in the outbox (wap.php?m=sms&a=outbox&mobile=..).
 * Start: BackendServer.start() (idempotent), or run this class (main).
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public final class BackendServer {
	static final int OK = 10000, FAIL = 10001, RELOGIN = 10002;
	/** Rows per page of every paged list (parameter p, from 1). */
	static final int PAGE = 10;
	static final String DEFAULT_HEAD = "static/head_default.png";
	static final String RELOGIN_MSG = "登录失效，请重新登录";
	/** Modules whose actions are the pay channels' order, sms and QR calls. */
	static final Set<String> PAY_MODULES = new HashSet<String>(Arrays.asList("upmp", "cmbc", "cmup", "wxpay",
			"hstpay", "mpay", "alipay"));

	private static HttpServer server;
	private static boolean elsewhere;
	static String base;
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static JsonObject seed;
	private static final Map<String, JsonArray> db = new HashMap<String, JsonArray>();
	private static final Map<String, String> tokens = new HashMap<String, String>();
	private static final Map<String, String> sms = new HashMap<String, String>();
	private static final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private static final Random random = new Random();
	private static long seq = System.currentTimeMillis();

	private BackendServer() {
	}

	public static void main(String[] args) {
		start();
		System.out.println("back end stand-in listening at " + base);
	}

	/** Starts the server once; later calls do nothing. */
	public static synchronized void start() {
		if (server != null || elsewhere)
			return;
		base = System.getProperty("zensario.server", "http://localhost:18765/");
		if (!base.endsWith("/"))
			base += "/";
		if (base.equals(System.getProperty("zensario.backend.running"))) {
			// Another copy of this class (another class loader of this JVM) already serves here.
			elsewhere = true;
			return;
		}
		load();
		URI uri = URI.create(base);
		long until = System.currentTimeMillis() + 300000;
		while (server == null) {
			try {
				HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName(uri.getHost()),
						uri.getPort() < 0 ? 80 : uri.getPort()), 0);
				s.createContext("/", BackendServer::serve);
				s.setExecutor(Executors.newFixedThreadPool(4, r -> {
					Thread t = new Thread(r, "backend-stand-in");
					t.setDaemon(true);
					return t;
				}));
				s.start();
				server = s;
				System.setProperty("zensario.backend.running", base);
			} catch (BindException e) {
				// another program (e.g. another test run) holds the port: wait for it to end
				if (System.currentTimeMillis() > until)
					throw new IllegalStateException("port of " + base + " is taken", e);
				System.err.println("[backend stand-in] " + base + " is taken, waiting");
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ie) {
					throw new IllegalStateException(ie);
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The last sms code sent to this mobile or for this order sn (what the phone would receive), or "". */
	public static String smsCode(String mobile) {
		start();
		if (elsewhere)
			return fetch("wap.php?m=sms&a=outbox&mobile=" + mobile).trim();
		synchronized (BackendServer.class) {
			String c = sms.get(mobile);
			return c == null ? "" : c;
		}
	}

	private static String fetch(String path) {
		try (InputStream in = new URL(base + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "";
		}
	}

	private static void load() {
		try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
			seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		for (String t : new String[] { "users", "cards", "ftf_orders", "shop_orders", "splits", "cashes" })
			db.put(t, seed.getAsJsonArray(t).deepCopy());
		db.put("feedback", new JsonArray());
	}

	// ---------------------------------------------------------------- HTTP

	static class Fail extends RuntimeException {
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	static Fail fail(String msg) {
		return new Fail(FAIL, msg);
	}

	/** One request: its parameters (query and form / multipart body) and an uploaded file. */
	static class Req {
		final Map<String, String> params = new HashMap<String, String>();
		byte[] file;

		String get(String... names) {
			for (String n : names) {
				String v = params.get(n);
				if (v != null && !v.trim().isEmpty())
					return v.trim();
			}
			return "";
		}
	}

	private static void serve(HttpExchange ex) throws IOException {
		byte[] out;
		String type = "application/json; charset=utf-8";
		int status = 200;
		try {
			Req req = new Req();
			form(ex.getRequestURI().getRawQuery(), req.params);
			byte[] body = ex.getRequestBody().readAllBytes();
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.startsWith("multipart/"))
				multipart(body, ct, req);
			else if (body.length > 0)
				form(new String(body, StandardCharsets.UTF_8), req.params);
			String path = ex.getRequestURI().getPath();
			synchronized (BackendServer.class) {
				if (path.startsWith("/wap.php") || isPage(req)) {
					type = "text/html; charset=utf-8";
					out = page(path, req).getBytes(StandardCharsets.UTF_8);
				} else if (path.equals("/api.php") || path.equals("/")) {
					out = answer(req).getBytes(StandardCharsets.UTF_8);
				} else {
					String name = path.substring(1);
					out = name.equals("qr.png") ? qr(req.get("text")) : files.get(name);
					type = name.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
					if (out == null && name.matches(".*\\.(png|jpg|jpeg|apk)"))
						out = name.endsWith(".apk") ? new byte[] { 'P', 'K', 3, 4 } : placeholder(name);
					if (out == null) {
						status = 404;
						type = "text/plain";
						out = "not found".getBytes(StandardCharsets.UTF_8);
					}
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			type = "text/plain";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static String answer(Req req) {
		JsonObject res = new JsonObject();
		JsonObject result = new JsonObject();
		res.add("result", result);
		try {
			JsonElement data = api(req.get("m"), req.get("a"), req);
			result.addProperty("code", OK);
			result.addProperty("msg", "操作成功");
			if (data != null)
				res.add("data", data);
		} catch (Fail f) {
			result.addProperty("code", f.code);
			result.addProperty("msg", f.getMessage());
		}
		return GSON.toJson(res);
	}

	private static void form(String s, Map<String, String> p) {
		if (s == null)
			return;
		for (String kv : s.split("&")) {
			if (kv.isEmpty())
				continue;
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i);
			String v = i < 0 ? "" : kv.substring(i + 1);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** Parts become parameters; the part with a filename is the uploaded file. */
	private static void multipart(byte[] body, String ct, Req req) {
		String boundary = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0)
				continue;
			String head = part.substring(0, h);
			String content = part.substring(h + 4);
			if (content.endsWith("\r\n"))
				content = content.substring(0, content.length() - 2);
			String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
			if (head.contains("filename="))
				req.file = content.getBytes(StandardCharsets.ISO_8859_1);
			else
				req.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
	}

	/** A QR code picture of the text (zxing). */
	private static byte[] qr(String text) {
		try {
			com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text,
					com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
			BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < m.getWidth(); x++)
				for (int y = 0; y < m.getHeight(); y++)
					img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
			return png(img);
		} catch (com.google.zxing.WriterException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] png(BufferedImage img) {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", bo);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bo.toByteArray();
	}

	/** A solid placeholder picture, its colour taken from the name. */
	private static byte[] placeholder(String name) {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
		for (int x = 0; x < 64; x++)
			for (int y = 0; y < 64; y++)
				img.setRGB(x, y, c.getRGB());
		return png(img);
	}

	// ---------------------------------------------------------------- data helpers

	static String str(JsonObject o, String k) {
		if (o == null)
			return "";
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static double num(String v) {
		try {
			return Double.parseDouble(v);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static String money(double v) {
		return String.format(Locale.US, "%.2f", Math.round(v * 100) / 100.0 + 0.0);
	}

	static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	static String newSn(String prefix) {
		seq = Math.max(seq + 1, System.currentTimeMillis());
		return prefix + seq;
	}

	static List<JsonObject> rows(String table, Predicate<JsonObject> f) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonElement e : db.containsKey(table) ? db.get(table) : seed.getAsJsonArray(table))
			if (f.test(e.getAsJsonObject()))
				l.add(e.getAsJsonObject());
		return l;
	}

	static JsonObject find(String table, String key, String value) {
		if (value == null || value.isEmpty())
			return null;
		for (JsonObject o : rows(table, o -> true))
			if (value.equals(str(o, key)))
				return o;
		return null;
	}

	static JsonObject user(String uid) {
		return find("users", "uid", uid);
	}

	static JsonArray array(List<JsonObject> l) {
		JsonArray a = new JsonArray();
		for (JsonObject o : l)
			a.add(o);
		return a;
	}

	/** Page p (from 1) of the rows, newest first by the given time field. */
	static JsonArray page(List<JsonObject> l, Req req, String timeKey) {
		l.sort(Comparator.comparing((JsonObject o) -> num(str(o, timeKey))).reversed());
		int p = Math.max(1, (int) num(req.get("p").isEmpty() ? "1" : req.get("p")));
		int from = Math.min(l.size(), (p - 1) * PAGE);
		if (p > 1 && from == l.size())
			throw fail("暂无更多数据"); // past the last page: a failure, so the lists keep the rows they show
		return array(l.subList(from, Math.min(l.size(), from + PAGE)));
	}

	static JsonObject listData(JsonArray list) {
		JsonObject o = new JsonObject();
		o.add("list", list);
		return o;
	}

	static String abs(String path) {
		return path.isEmpty() || path.startsWith("http") ? path : base + path;
	}

	static JsonObject copy(JsonObject o, String... keys) {
		JsonObject c = new JsonObject();
		for (String k : keys)
			c.addProperty(k, str(o, k));
		return c;
	}

	static boolean empty(String v) {
		return v == null || v.trim().isEmpty();
	}

	// ---------------------------------------------------------------- accounts

	/** The user whose uid and token came with the request, else "登录失效". */
	static JsonObject me(Req req) {
		String uid = tokens.get(req.get("token"));
		if (uid == null || !uid.equals(req.get("uid")))
			throw new Fail(RELOGIN, RELOGIN_MSG);
		return user(uid);
	}

	static JsonObject level(String lfid) {
		return find("levels", "id", lfid);
	}

	static JsonObject levelOf(JsonObject u) {
		return level(str(u, "level"));
	}

	static JsonObject channel(String ptid) {
		return find("channels", "ptid", ptid);
	}

	static List<JsonObject> children(JsonObject u) {
		return rows("users", o -> str(o, "recommend").equals(str(u, "uid")));
	}

	static double ftfTotal(JsonObject u) {
		double t = 0;
		for (JsonObject o : rows("ftf_orders", o -> str(o, "uid").equals(str(u, "uid")) && str(o, "status").equals("1")))
			t += num(str(o, "money"));
		return t;
	}

	static double splitTotal(JsonObject u) {
		double t = 0;
		for (JsonObject o : rows("splits", o -> str(o, "uid").equals(str(u, "uid"))))
			t += num(str(o, "money"));
		return t;
	}

	/** Usable money of a pay type: gathered on that channel less what was withdrawn from it; ptid -1 is the profit. */
	static double usable(JsonObject u, String ptid) {
		double t = ptid.equals("-1") ? splitTotal(u) : 0;
		if (!ptid.equals("-1"))
			for (JsonObject o : rows("ftf_orders", o -> str(o, "uid").equals(str(u, "uid")) && str(o, "status").equals("1")
					&& str(o, "ptid").equals(ptid)))
				t += num(str(o, "money"));
		for (JsonObject o : rows("cashes", o -> str(o, "uid").equals(str(u, "uid")) && str(o, "ptid").equals(ptid)))
			t -= num(str(o, "money"));
		return t;
	}

	/** Users ordered by their profit total, highest first. */
	static List<JsonObject> ranking() {
		List<JsonObject> l = rows("users", o -> true);
		l.sort(Comparator.comparing((JsonObject o) -> splitTotal(o)).reversed());
		return l;
	}

	static JsonObject levelBrief(JsonObject l) {
		return copy(l, "id", "level", "name", "fee_upgrade");
	}

	static JsonObject profile(JsonObject u) {
		JsonObject o = copy(u, "uid", "mobile", "name", "idcard", "status", "taste_status", "open_taste", "user_type",
				"headpic", "addtime");
		o.addProperty("id", str(u, "uid"));
		if (str(u, "headpic").isEmpty())
			o.addProperty("headpic", DEFAULT_HEAD);
		o.addProperty("img_url", str(o, "headpic"));
		for (String k : new String[] { "status_data", "merchant", "alipay_data", "auth_file" })
			o.add(k, u.get(k).deepCopy());
		o.add("level", levelBrief(levelOf(u)));
		o.addProperty("bank_num", String.valueOf(rows("cards", c -> str(c, "uid").equals(str(u, "uid"))).size()));
		o.addProperty("count", String.valueOf(children(u).size()));
		o.addProperty("rank", String.valueOf(ranking().indexOf(u) + 1));
		JsonObject r = user(str(u, "recommend"));
		o.addProperty("recommend_name", str(r, "name"));
		o.addProperty("recommend_mobile", str(r, "mobile"));
		return o;
	}

	/** The global settings, with the notice (hint 1) on for a user who has it pending. */
	static JsonObject global(JsonObject u) {
		JsonObject g = seed.getAsJsonObject("global").deepCopy();
		for (String k : new String[] { "content_us", "content_use", "change_bankcard_url" })
			g.addProperty(k, abs(str(g, k)));
		if (u.has("hint"))
			g.add("hint", u.get("hint"));
		return g;
	}

	/** What login answers (LoginData): token, profile, global. */
	static JsonObject loginData(JsonObject u, String token) {
		JsonObject o = new JsonObject();
		o.addProperty("token", token);
		o.addProperty("uid", str(u, "uid"));
		o.add("profile", profile(u));
		o.add("global", global(u));
		return o;
	}

	static String issueSms(String key) {
		String code = String.format("%06d", random.nextInt(1000000));
		sms.put(key, code);
		System.out.println("[backend stand-in] sms code for " + key + ": " + code);
		return code;
	}

	static void checkSms(String key, String code) {
		if (empty(code))
			throw fail("请输入验证码");
		if (!code.equals(sms.get(key)))
			throw fail("验证码错误");
		sms.remove(key);
	}

	// ---------------------------------------------------------------- api.php

	static JsonElement api(String m, String a, Req req) {
		switch (m + "." + a) {
		case "user.login":
			return login(req);
		case "user.regsms":
			return regSms(req);
		case "user.register":
			return register(req);
		case "version.upgrade":
			return version(req);
		case "msg.adList":
			return listData(links("ads"));
		case "setting.getsetting":
			return setting();
		case "setting.get_projects":
			return links("projects");
		case "levelFee.lists":
			return levels();
		default:
		}
		JsonObject u = me(req);
		switch (m + "." + a) {
		case "levelFee.rate":
			return rateData(u, req);
		case "levelFee.getUpInfo":
			return upInfo(u, req);
		case "user.upgrade":
			return upgrade(u, req);
		case "user.account":
			return account(u);
		case "user.bankcard":
			return cards(u);
		case "user.bankcard_edit":
		case "user.bankcard_add":
			return addCard(u, req);
		case "user.sendCode":
			issueSms(req.get("mobile").isEmpty() ? str(u, "mobile") : req.get("mobile"));
			return new JsonObject();
		case "user.profile":
			return profilePost(u, req);
		case "file.upload":
			return upload(req);
		case "user.update_alidata":
			return alipay(u, req);
		case "user.update_merprofile":
			return merchantProfile(u, req);
		case "user.bindcode":
			return bindCode(u, req);
		case "user.user_code":
			return userCode(u);
		case "user.childLevelsCount":
			return childLevels(u);
		case "user.childInfoList":
			return childList(u, req);
		case "user.rank":
			return rank(u);
		case "orderFtf.add":
			return ftfAdd(u, req);
		case "orderFtf.lists":
			return ftfList(u, req);
		case "orderFtf.info":
			return orderInfo(u, req, "ftf_orders");
		case "orderShop.lists":
			return shopList(u, req);
		case "orderShop.info":
			return orderInfo(u, req, "shop_orders");
		case "account.accountList":
			return bills(u, req);
		case "account.cashList":
			return cashList(u, req);
		case "account.splitList":
			return splitList(u, req);
		case "account.cash":
			return cash(u, req);
		case "msg.opinionAdd":
			return feedback(u, req);
		default:
		}
		if (PAY_MODULES.contains(m))
			return pay(u, m, a, req);
		throw fail("接口不存在: m=" + m + "&a=" + a);
	}

	static JsonElement login(Req req) {
		String mobile = req.get("mobile", "username"), password = req.get("password");
		if (mobile.isEmpty() || password.isEmpty())
			throw fail("请输入手机号和密码");
		JsonObject u = find("users", "mobile", mobile);
		if (u == null)
			throw fail("该手机号未注册");
		if (!str(u, "password").equals(password))
			throw fail("密码错误");
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, str(u, "uid"));
		return loginData(u, token);
	}

	static JsonElement regSms(Req req) {
		String mobile = req.get("mobile");
		if (!mobile.matches("1\\d{10}"))
			throw fail("请输入正确的手机号");
		if (find("users", "mobile", mobile) != null)
			throw fail("该手机号已注册");
		issueSms(mobile);
		return new JsonObject();
	}

	/** A new trial user under the inviter (the logged-in user, or invite / recommend mobile). */
	static JsonElement register(Req req) {
		String mobile = req.get("mobile"), password = req.get("password");
		if (!mobile.matches("1\\d{10}"))
			throw fail("请输入正确的手机号");
		if (find("users", "mobile", mobile) != null)
			throw fail("该手机号已注册");
		if (password.length() < 6)
			throw fail("密码不能少于6位");
		checkSms(mobile, req.get("code"));
		String inviter = tokens.get(req.get("token"));
		if (inviter == null) {
			JsonObject r = find("users", "mobile", req.get("invite_mobile"));
			inviter = r == null ? "" : str(r, "uid");
		}
		JsonObject u = new JsonObject();
		int max = 1000;
		for (JsonObject o : rows("users", o -> true))
			max = Math.max(max, (int) num(str(o, "uid")));
		u.addProperty("uid", String.valueOf(max + 1));
		u.addProperty("mobile", mobile);
		u.addProperty("password", password);
		u.addProperty("name", req.get("name"));
		u.addProperty("idcard", "");
		u.addProperty("level", "1");
		u.addProperty("status", "2");
		u.addProperty("taste_status", "1");
		u.addProperty("open_taste", "0");
		u.addProperty("user_type", "1");
		u.add("status_data", JsonParser.parseString("{\"info\":0,\"img\":0,\"mobile\":0,\"risk_pact\":0}"));
		u.addProperty("recommend", inviter);
		u.addProperty("headpic", "");
		u.addProperty("addtime", now());
		u.add("auth_file", JsonParser.parseString(
				"{\"card_front\":\"\",\"card_back\":\"\",\"card_hand\":\"\",\"bank_back\":\"\",\"cardbank_hand\":\"\"}"));
		u.add("merchant", JsonParser.parseString("{\"mer_status\":\"0\",\"if_up_mer\":\"0\",\"mer_profile\":{}}"));
		u.add("alipay_data", JsonParser.parseString("{\"ali_status\":\"0\",\"ali_notice_status\":\"0\",\"ali_notice\":\"\"}"));
		db.get("users").add(u);
		return copy(u, "uid", "mobile");
	}

	/** The stored latest version, with "is_new" telling whether the caller's version is older. */
	static JsonElement version(Req req) {
		JsonObject v = seed.getAsJsonObject("version").deepCopy();
		v.addProperty("url", abs(str(v, "url")));
		String mine = req.get("version", "versionname");
		v.addProperty("is_new", mine.isEmpty() || compareVersions(str(v, "version"), mine) > 0 ? "1" : "0");
		return v;
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Integer.compare(i < x.length ? (int) num(x[i]) : 0, i < y.length ? (int) num(y[i]) : 0);
			if (c != 0)
				return c;
		}
		return 0;
	}

	static JsonElement setting() {
		JsonObject o = seed.getAsJsonObject("setting").deepCopy();
		o.addProperty("bns_url", abs(str(o, "bns_url")));
		return o;
	}

	/** Ads or projects: image relative to the host, url (opened as it is) absolute. */
	static JsonArray links(String table) {
		JsonArray a = new JsonArray();
		for (JsonElement e : seed.getAsJsonArray(table)) {
			JsonObject o = e.getAsJsonObject().deepCopy();
			o.addProperty("url", abs(str(o, "url")));
			a.add(o);
		}
		return a;
	}

	// ---------------------------------------------------------------- levels and rates

	/** A channel as one level sees it: its T0 (ctid 10) and T1 (ctid 11) rates in ct_info. */
	static JsonObject ptInfo(JsonObject level, JsonObject ch) {
		JsonObject o = ch.deepCopy();
		o.remove("fee_t0");
		o.remove("fee_t1");
		JsonArray r = level.getAsJsonObject("rates").getAsJsonArray(str(ch, "ptid"));
		JsonArray ct = new JsonArray();
		for (int i = 0; i < 2; i++) {
			JsonObject c = new JsonObject();
			c.addProperty("ctid", i == 0 ? "10" : "11");
			c.addProperty("ct_name", i == 0 ? "T0" : "T1");
			c.addProperty("fee_rate", r == null ? "0.0000" : r.get(i).getAsString());
			c.addProperty("fee_static", str(ch, i == 0 ? "fee_t0" : "fee_t1"));
			ct.add(c);
		}
		o.add("ct_info", ct);
		return o;
	}

	static JsonObject levelInfo(JsonObject level) {
		JsonObject o = copy(level, "id", "level", "name", "fee_upgrade", "split");
		o.addProperty("lfid", str(level, "id"));
		JsonArray pts = new JsonArray();
		for (JsonElement ch : seed.getAsJsonArray("channels"))
			pts.add(ptInfo(level, ch.getAsJsonObject()));
		o.add("pt_info", pts);
		return o;
	}

	static JsonElement levels() {
		JsonArray a = new JsonArray();
		for (JsonElement l : seed.getAsJsonArray("levels"))
			a.add(levelInfo(l.getAsJsonObject()));
		return listData(a);
	}

	static JsonObject requestedLevel(JsonObject u, Req req) {
		JsonObject l = level(req.get("lfid"));
		return l == null ? levelOf(u) : l;
	}

	/** RateData: the asked level (default the user's) with its channels, and every level. */
	static JsonElement rateData(JsonObject u, Req req) {
		JsonObject o = levelInfo(requestedLevel(u, req));
		o.add("list", levels().getAsJsonObject().get("list"));
		return o;
	}

	/** Up_Level: data.list is the level with its channels (pt_info). */
	static JsonElement upInfo(JsonObject u, Req req) {
		JsonObject o = new JsonObject();
		o.add("list", levelInfo(requestedLevel(u, req)));
		return o;
	}

	/** An upgrade order to the level lfid; an unpaid one for the same level is handed out again. */
	static JsonElement upgrade(JsonObject u, Req req) {
		JsonObject l = level(req.get("lfid"));
		if (l == null)
			throw fail("请选择要升级的等级");
		if (num(str(l, "level")) <= num(str(levelOf(u), "level")))
			throw fail("无法升级到该级别！");
		checkUsable(u);
		if (!str(u, "status").equals("1"))
			throw fail(str(u, "taste_status").equals("1") ? "您现在为体验用户，无法付费升级" : "请完善资料,再进行付费升级");
		JsonObject o = null;
		for (JsonObject x : rows("shop_orders", x -> str(x, "uid").equals(str(u, "uid")) && str(x, "status").equals("0")
				&& str(x, "lfid").equals(str(l, "id"))))
			o = x;
		if (o == null) {
			o = new JsonObject();
			o.addProperty("sn", newSn("U"));
			o.addProperty("uid", str(u, "uid"));
			o.addProperty("type", "3");
			o.addProperty("lfid", str(l, "id"));
			o.addProperty("money", str(l, "fee_upgrade"));
			o.addProperty("status", "0");
			o.addProperty("ptid", "");
			o.addProperty("addtime", now());
			o.addProperty("paytime", "");
			db.get("shop_orders").add(o);
		}
		return copy(o, "sn", "money");
	}

	static void checkUsable(JsonObject u) {
		switch (str(u, "status")) {
		case "-1":
			throw fail("您的账号已冻结，请联系客服");
		case "0":
			throw fail("您的资料正在审核中，请耐心等待");
		case "3":
			throw fail("您的资料未通过，请先完善资料");
		default:
		}
	}

	// ---------------------------------------------------------------- money

	static JsonElement account(JsonObject u) {
		JsonArray pay = new JsonArray();
		for (JsonElement e : seed.getAsJsonArray("channels")) {
			JsonObject ch = e.getAsJsonObject();
			if (str(ch, "need_bank_card").equals("0"))
				continue;
			JsonObject o = copy(ch, "ptid", "pt_name");
			o.addProperty("money", money(usable(u, str(ch, "ptid"))));
			o.add("fee_rate", ptInfo(levelOf(u), ch).get("ct_info"));
			pay.add(o);
		}
		JsonObject split = new JsonObject();
		split.addProperty("ptid", "-1");
		split.addProperty("pt_name", "分润");
		split.addProperty("money", money(usable(u, "-1")));
		split.add("fee_rate", seed.getAsJsonArray("split_rates").deepCopy());
		pay.add(split);
		JsonObject total = new JsonObject();
		total.addProperty("ftf_total", money(ftfTotal(u)));
		total.addProperty("split_total", money(splitTotal(u)));
		total.addProperty("split_usable", money(usable(u, "-1")));
		double all = 0;
		for (JsonElement e : pay)
			all += num(str(e.getAsJsonObject(), "money"));
		total.addProperty("usable", money(all));
		JsonObject o = new JsonObject();
		o.add("paytype", pay);
		o.add("total", total);
		return o;
	}

	/** fee_rate / fee_static of withdrawing from a pay type by the way ctid. */
	static JsonObject cashWay(JsonObject u, String ptid, String ctid) {
		JsonArray ways = ptid.equals("-1") ? seed.getAsJsonArray("split_rates")
				: channel(ptid) == null ? null : ptInfo(levelOf(u), channel(ptid)).getAsJsonArray("ct_info");
		if (ways == null)
			throw fail("请选择提现方式");
		for (JsonElement w : ways)
			if (str(w.getAsJsonObject(), "ctid").equals(ctid) || ctid.isEmpty())
				return w.getAsJsonObject();
		throw fail("请选择提现方式");
	}

	/** A withdrawal: not over the usable money of that pay type, and more than its fees. */
	static JsonElement cash(JsonObject u, Req req) {
		if (str(u, "status").equals("-1"))
			throw fail("您的账号已冻结，请联系客服");
		if (!str(u, "open_taste").equals("1"))
			throw fail("您的资料未完善，请先完善资料");
		String ptid = req.get("ptid").isEmpty() ? "-1" : req.get("ptid");
		JsonObject way = cashWay(u, ptid, req.get("ctid"));
		double m = num(req.get("money"));
		if (m <= 0)
			throw fail("请输入提现金额");
		double left = usable(u, ptid);
		if (m > left + 1e-9)
			throw fail("可提现余额不足");
		double fee = Math.round(m * num(str(way, "fee_rate")) * 100) / 100.0;
		if (m <= fee + num(str(way, "fee_static")))
			throw fail("提现金额不足以支付手续费");
		JsonObject c = new JsonObject();
		c.addProperty("sn", newSn("C"));
		c.addProperty("uid", str(u, "uid"));
		c.addProperty("ptid", ptid);
		c.addProperty("ctid", str(way, "ctid"));
		c.addProperty("money", money(m));
		c.addProperty("fee_rate", str(way, "fee_rate"));
		c.addProperty("fee_static", str(way, "fee_static"));
		c.addProperty("cash_fee", money(fee));
		c.addProperty("status", str(way, "ctid").equals("11") ? "0" : "1");
		c.addProperty("total", money(left - m));
		c.addProperty("addtime", now());
		db.get("cashes").add(c);
		return copy(c, "sn", "money", "cash_fee", "fee_static", "total");
	}

	static String ptName(String ptid) {
		return ptid.equals("-1") ? "分润" : str(channel(ptid), "pt_name");
	}

	static String ctName(String ctid) {
		return ctid.isEmpty() ? "" : ctid.equals("11") ? "T1" : "T0";
	}

	/** Face to face orders in the status set (none: the paid ones, i.e. the gathering rows), "total" being the money gathered up to each. */
	static JsonElement ftfList(JsonObject u, Req req) {
		Set<String> st = new HashSet<String>(Arrays.asList((req.get("status").isEmpty() ? "1" : req.get("status")).split(",")));
		String from = req.get("starttime"), to = req.get("endtime");
		List<JsonObject> mine = rows("ftf_orders", o -> str(o, "uid").equals(str(u, "uid")));
		mine.sort(Comparator.comparing((JsonObject o) -> num(str(o, "addtime"))));
		List<JsonObject> l = new ArrayList<JsonObject>();
		double total = 0;
		for (JsonObject o : mine) {
			if (str(o, "status").equals("1"))
				total += num(str(o, "money"));
			if (!st.contains(str(o, "status")))
				continue;
			if (!inRange(str(o, "addtime"), from, to))
				continue;
			JsonObject r = orderRow(o);
			r.addProperty("total", money(total));
			l.add(r);
		}
		return listData(page(l, req, "addtime"));
	}

	static boolean inRange(String time, String from, String to) {
		long t = (long) num(time);
		long f = day(from), e = day(to);
		return (f < 0 || t >= f) && (e < 0 || t < e + 86400);
	}

	static long day(String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime() / 1000;
		} catch (Exception e) {
			return -1;
		}
	}

	static JsonObject orderRow(JsonObject o) {
		JsonObject r = o.deepCopy();
		r.addProperty("order_sn", str(o, "sn"));
		r.addProperty("pt_name", ptName(str(o, "ptid")));
		r.addProperty("ct_name", ctName(str(o, "ctid")));
		JsonObject l = level(str(o, "lfid"));
		if (l != null) {
			r.addProperty("lf_name", str(l, "name"));
			r.addProperty("type_name", "付费升级");
			r.addProperty("name", "升级为" + str(l, "name"));
		} else {
			r.addProperty("type_name", str(o, "pay_type").equals("2") ? "扫码付" : "当面付");
		}
		r.addProperty("status_name", statusName(o));
		return r;
	}

	static String statusName(JsonObject o) {
		if (o.has("lfid"))
			return new String[] { "待付款", "处理中", "已完成", "已取消", "处理中", "已关闭" }[(int) num(str(o, "status"))];
		return str(o, "status").equals("1") ? "已付款" : "待付款";
	}

	/** Shop (upgrade) orders in the status set, as an array (Connect type 10). */
	static JsonElement shopList(JsonObject u, Req req) {
		Set<String> st = new HashSet<String>(Arrays.asList(req.get("status").split(",")));
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonObject o : rows("shop_orders", o -> str(o, "uid").equals(str(u, "uid"))))
			if (req.get("status").isEmpty() || st.contains(str(o, "status")))
				l.add(orderRow(o));
		return page(l, req, "addtime");
	}

	static JsonElement orderInfo(JsonObject u, Req req, String table) {
		JsonObject o = find(table, "sn", req.get("sn", "order_sn"));
		if (o == null || !str(o, "uid").equals(str(u, "uid")))
			throw fail("订单不存在");
		return orderRow(o);
	}

	/** A face to face (pay_type 1) or scan (2) order of the given money, to be paid through a channel. */
	static JsonElement ftfAdd(JsonObject u, Req req) {
		checkUsable(u);
		if (str(u, "status").equals("2") && str(u, "taste_status").equals("0"))
			throw fail("请完善基本信息");
		String pt = req.get("pay_type").isEmpty() ? "1" : req.get("pay_type");
		if (pt.equals("1") && str(u, "status").equals("2") && str(u, "taste_status").equals("1"))
			throw fail("您为体验用户，不能使用当面付功能");
		if (str(u, "status").equals("2")
				&& rows("ftf_orders", o -> str(o, "uid").equals(str(u, "uid")) && str(o, "status").equals("1")).size() >= 3)
			throw fail("体验次数已用完，请完善资料");
		double m = num(req.get("money"));
		if (m <= 0)
			throw fail("请输入收款金额");
		if (m > 50000)
			throw fail("单笔收款不能超过50000元");
		JsonObject o = new JsonObject();
		o.addProperty("sn", newSn("F"));
		o.addProperty("uid", str(u, "uid"));
		o.addProperty("money", money(m));
		o.addProperty("pay_type", pt);
		o.addProperty("ptid", "");
		o.addProperty("ctid", "");
		o.addProperty("status", "0");
		o.addProperty("addtime", now());
		o.addProperty("paytime", "");
		db.get("ftf_orders").add(o);
		return copy(o, "sn", "money");
	}

	/** Bills: money in (gathering, profit) and out (withdrawals), "total" the balance after each. */
	static JsonElement bills(JsonObject u, Req req) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonObject o : rows("ftf_orders", o -> str(o, "uid").equals(str(u, "uid")) && str(o, "status").equals("1")))
			l.add(bill(str(o, "sn"), str(o, "paytime"), 1, str(o, "money"), "收款", str(o, "ctid"), "0.00", "0.00", "1"));
		for (JsonObject o : rows("splits", o -> str(o, "uid").equals(str(u, "uid"))))
			l.add(bill(str(o, "sn"), str(o, "addtime"), 1, str(o, "money"), splitName(str(o, "type")), "", "0.00", "0.00", "1"));
		for (JsonObject o : rows("cashes", o -> str(o, "uid").equals(str(u, "uid"))))
			l.add(bill(str(o, "sn"), str(o, "addtime"), 2, "-" + str(o, "money"), ptName(str(o, "ptid")) + "提现", str(o, "ctid"),
					str(o, "fee_rate"), str(o, "fee_static"), str(o, "status")));
		l.sort(Comparator.comparing((JsonObject o) -> num(str(o, "addtime"))));
		double total = 0;
		for (JsonObject o : l) {
			total += num(str(o, "money"));
			o.addProperty("total", money(total));
		}
		return listData(page(l, req, "addtime"));
	}

	static JsonObject bill(String sn, String time, int type, String money, String remark, String ctid, String cashFee,
			String feeStatic, String status) {
		JsonObject o = new JsonObject();
		o.addProperty("order_sn", sn);
		o.addProperty("addtime", time);
		o.addProperty("type", type);
		o.addProperty("money", money);
		o.addProperty("remark", remark);
		o.addProperty("ct_name", ctName(ctid));
		o.addProperty("cash_fee", cashFee);
		o.addProperty("fee_static", feeStatic);
		o.addProperty("status", status);
		return o;
	}

	static String splitName(String type) {
		return type.equals("6") ? "升级分润" : type.equals("8") ? "返点升级" : "交易分润";
	}

	static JsonElement cashList(JsonObject u, Req req) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonObject o : rows("cashes", o -> str(o, "uid").equals(str(u, "uid")) && inRange(str(o, "addtime"),
				req.get("starttime"), req.get("endtime")))) {
			JsonObject r = o.deepCopy();
			r.addProperty("pt_name", ptName(str(o, "ptid")));
			r.addProperty("ct_name", ctName(str(o, "ctid")));
			l.add(r);
		}
		return listData(page(l, req, "addtime"));
	}

	/** Profit rows of the type (3 trade, 6 upgrade, 8 rebate; 88 or none: all), searched by mobile. */
	static JsonElement splitList(JsonObject u, Req req) {
		String type = req.get("type"), search = req.get("search");
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonObject o : rows("splits", o -> str(o, "uid").equals(str(u, "uid")))) {
			if (!type.isEmpty() && !type.equals("88") && !type.equals(str(o, "type")))
				continue;
			JsonObject from = user(str(o, "from_uid"));
			if (!search.isEmpty() && !str(from, "mobile").contains(search))
				continue;
			JsonObject r = o.deepCopy();
			r.addProperty("us_name", str(from, "name"));
			r.addProperty("us_mobile", str(from, "mobile"));
			r.addProperty("level", str(from, "level"));
			r.addProperty("lf_name", str(levelOf(from), "name"));
			JsonObject order = find("shop_orders", "sn", str(o, "sn"));
			if (order == null)
				order = find("ftf_orders", "sn", str(o, "sn"));
			r.addProperty("upgrade_memo", order != null && order.has("lfid") ? "升级为" + str(level(str(order, "lfid")), "name") : "");
			r.addProperty("upgrade_money", str(order, "money"));
			r.addProperty("type_name", splitName(str(o, "type")));
			l.add(r);
		}
		return listData(page(l, req, "addtime"));
	}

	// ---------------------------------------------------------------- profile, cards, merchant

	static JsonElement cards(JsonObject u) {
		JsonArray a = new JsonArray();
		for (JsonObject c : rows("cards", c -> str(c, "uid").equals(str(u, "uid"))))
			a.add(card(c));
		return listData(a);
	}

	static JsonObject card(JsonObject c) {
		JsonObject o = c.deepCopy();
		o.addProperty("bank_id", str(c, "id"));
		o.addProperty("bankname", str(c, "bank_name"));
		return o;
	}

	/** Adds a card of the user's own name (credit_type 1 credit, 2 savings); the list of cards answers. */
	static JsonElement addCard(JsonObject u, Req req) {
		String no = req.get("credit_no").replace(" ", "");
		if (!no.matches("\\d{12,19}"))
			throw fail("请输入正确的银行卡号");
		String mobile = req.get("mobile");
		if (!mobile.matches("1\\d{10}"))
			throw fail("请输入正确的预留手机号");
		String code = req.get("code");
		for (JsonObject c : rows("cards", c -> str(c, "uid").equals(str(u, "uid"))))
			if (str(c, "credit_no").equals(no)) {
				if (code.isEmpty())
					throw fail("该银行卡已添加");
				checkSms(mobile, code);
				u.getAsJsonObject("status_data").addProperty("mobile", 1);
				return cards(u);
			}
		String type = req.get("credit_type");
		if (type.isEmpty())
			type = req.get("credit_year").isEmpty() ? "2" : "1";
		if (type.equals("1") && (req.get("credit_year").isEmpty() || req.get("credit_month").isEmpty()))
			throw fail("请输入信用卡有效期");
		if (!code.isEmpty()) {
			checkSms(mobile, code);
			u.getAsJsonObject("status_data").addProperty("mobile", 1);
		}
		int max = 0;
		for (JsonObject c : rows("cards", c -> true))
			max = Math.max(max, (int) num(str(c, "id")));
		JsonObject c = new JsonObject();
		c.addProperty("id", String.valueOf(max + 1));
		c.addProperty("uid", str(u, "uid"));
		c.addProperty("name", req.get("name").isEmpty() ? str(u, "name") : req.get("name"));
		c.addProperty("card_no", req.get("idcard").isEmpty() ? str(u, "idcard") : req.get("idcard"));
		c.addProperty("credit_no", no);
		c.addProperty("bank_name", req.get("bank_name").isEmpty() ? bankOf(no)
				: req.get("bank_name"));
		c.addProperty("credit_type", type);
		c.addProperty("mobile", mobile);
		c.addProperty("credit_year", req.get("credit_year"));
		c.addProperty("credit_month", req.get("credit_month"));
		c.addProperty("cvn", req.get("cvn"));
		db.get("cards").add(c);
		return cards(u);
	}

	static String bankOf(String no) {
		String[][] bins = { { "622588", "招商银行" }, { "622202", "工商银行" }, { "621700", "建设银行" }, { "622848", "农业银行" },
				{ "621661", "中国银行" }, { "622262", "交通银行" } };
		for (String[] b : bins)
			if (no.startsWith(b[0]))
				return b[1];
		return "银行卡";
	}

	/** type 1: basic data (name, id card); type 2: the three photos, then the data waits for review. */
	static JsonElement profilePost(JsonObject u, Req req) {
		JsonObject sd = u.getAsJsonObject("status_data");
		if (req.get("type").equals("2")) {
			JsonObject f = u.getAsJsonObject("auth_file");
			String type = req.get("user_type").isEmpty() ? str(u, "user_type") : req.get("user_type");
			String[] need = type.equals("2") ? new String[] { "card_front", "bank_back", "card_hand" }
					: new String[] { "card_front", "card_back", "cardbank_hand" };
			for (String k : need)
				if (req.get(k).isEmpty() || !files.containsKey(req.get(k)))
					throw fail("请上传完整的照片");
			for (String k : need)
				f.addProperty(k, req.get(k));
			u.addProperty("user_type", type);
			sd.addProperty("img", 1);
			if (sd.get("info").getAsInt() == 1)
				u.addProperty("status", "0");
		} else if (!req.get("headpic").isEmpty()) {
			u.addProperty("headpic", req.get("headpic"));
		} else {
			String name = req.get("name"), idcard = req.get("idcard");
			if (name.isEmpty())
				throw fail("请输入真实姓名");
			if (!idcard.matches("\\d{17}[\\dXx]"))
				throw fail("请输入正确的身份证号");
			u.addProperty("name", name);
			u.addProperty("idcard", idcard.toUpperCase());
			for (String k : new String[] { "email", "address", "city", "shop_name" })
				if (!req.get(k).isEmpty())
					u.addProperty(k, req.get(k));
			sd.addProperty("info", 1);
			if (str(u, "status").equals("3"))
				u.addProperty("status", sd.get("img").getAsInt() == 1 ? "0" : "2");
			if (sd.get("img").getAsInt() == 1 && str(u, "status").equals("2"))
				u.addProperty("status", "0");
		}
		return loginData(u, req.get("token"));
	}

	/** Stores the uploaded picture; it is served back at the returned (relative) url. */
	static JsonElement upload(Req req) {
		if (req.file == null || req.file.length == 0)
			throw fail("请选择上传的图片");
		String url = "uploads/" + newSn("") + ".png";
		files.put(url, req.file);
		JsonObject o = new JsonObject();
		o.addProperty("url", url);
		return o;
	}

	/** Binds the Alipay account; it waits for review (ali_status 1). */
	static JsonElement alipay(JsonObject u, Req req) {
		String account = req.get("ali_account");
		String name = req.get("ali_name", "name");
		if (account.isEmpty())
			throw fail("请输入支付宝账号");
		if (name.isEmpty())
			throw fail("请输入支付宝姓名");
		if (!str(u, "name").isEmpty() && !name.equals(str(u, "name")))
			throw fail("支付宝姓名与实名信息不一致");
		JsonObject a = u.getAsJsonObject("alipay_data");
		a.addProperty("ali_account", account);
		a.addProperty("ali_name", name);
		a.addProperty("ali_status", "1");
		a.addProperty("ali_notice_status", "0");
		return loginData(u, req.get("token"));
	}

	/** The merchant's data; once complete the merchant waits for its code (mer_status 2). */
	static JsonElement merchantProfile(JsonObject u, Req req) {
		checkUsable(u);
		if (str(u, "status").equals("2"))
			throw fail("请先完善资料");
		String name = req.get("mer_name", "name");
		String address = req.get("address");
		if (name.isEmpty())
			throw fail("请输入商户名称");
		if (address.isEmpty())
			throw fail("请输入经营地址");
		JsonObject m = u.getAsJsonObject("merchant"), mp = m.getAsJsonObject("mer_profile");
		mp.addProperty("mer_name", name);
		mp.addProperty("address", address);
		for (String k : new String[] { "city", "mer_type", "tel", "license" })
			if (!req.get(k).isEmpty())
				mp.addProperty(k, req.get(k));
		m.addProperty("if_up_mer", "1");
		if (!str(m, "mer_status").equals("4"))
			m.addProperty("mer_status", "2");
		return loginData(u, req.get("token"));
	}

	/** Binds a merchant code (or, type 2, buys one); the merchant code pay is open (mer_status 4). */
	static JsonElement bindCode(JsonObject u, Req req) {
		JsonObject m = u.getAsJsonObject("merchant");
		if (!str(m, "mer_status").equals("2") && !str(m, "mer_status").equals("4"))
			throw fail("请先提交商户资料");
		String code = req.get("code", "sn");
		if (code.isEmpty()) {
			if (!req.get("type").equals("2"))
				throw fail("请输入二维码编号");
			code = "M" + str(u, "uid") + (seq % 10000);
		}
		for (JsonObject o : rows("users", o -> o != u))
			if (code.equals(str(o.getAsJsonObject("merchant").getAsJsonObject("mer_profile"), "mer_code")))
				throw fail("该二维码已被绑定");
		m.getAsJsonObject("mer_profile").addProperty("mer_code", code);
		m.addProperty("mer_status", "4");
		return loginData(u, req.get("token"));
	}

	static JsonElement userCode(JsonObject u) {
		JsonObject m = u.getAsJsonObject("merchant");
		JsonObject o = new JsonObject();
		o.addProperty("mer_status", str(m, "mer_status"));
		o.addProperty("mer_name", str(m.getAsJsonObject("mer_profile"), "mer_name"));
		o.addProperty("code", str(m.getAsJsonObject("mer_profile"), "mer_code"));
		o.addProperty("short_url", str(m, "mer_status").equals("4") ? base + "wap.php?m=pay&a=code&mid=" + str(u, "uid") : "");
		return o;
	}

	static JsonElement childLevels(JsonObject u) {
		List<JsonObject> kids = children(u);
		JsonArray a = new JsonArray();
		double ftf = 0;
		for (JsonObject k : kids)
			ftf += ftfTotal(k);
		for (JsonElement e : seed.getAsJsonArray("levels")) {
			JsonObject l = e.getAsJsonObject();
			JsonObject o = new JsonObject();
			o.addProperty("lfid", str(l, "id"));
			o.addProperty("lf_name", str(l, "name"));
			o.addProperty("level", str(l, "level"));
			o.addProperty("count", String.valueOf(kids.stream().filter(k -> str(k, "level").equals(str(l, "id"))).count()));
			a.add(o);
		}
		JsonObject o = listData(a);
		o.addProperty("total", String.valueOf(kids.size()));
		o.addProperty("ftf_total", money(ftf));
		return o;
	}

	static JsonElement childList(JsonObject u, Req req) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonObject k : children(u))
			if (req.get("lfid").isEmpty() || str(k, "level").equals(req.get("lfid"))) {
				JsonObject o = copy(k, "uid", "name", "mobile", "status", "addtime", "level", "headpic");
				o.addProperty("img_url", str(k, "headpic"));
				o.addProperty("lf_name", str(levelOf(k), "name"));
				o.addProperty("ftf_total", money(ftfTotal(k)));
				o.addProperty("count", String.valueOf(children(k).size()));
				l.add(o);
			}
		return listData(page(l, req, "addtime"));
	}

	/** My place by profit total, and the top three (RankInfo). */
	static JsonElement rank(JsonObject u) {
		List<JsonObject> r = ranking();
		JsonArray top = new JsonArray();
		for (JsonObject o : r.subList(0, Math.min(3, r.size())))
			top.add(rankRow(o));
		JsonObject o = rankRow(u);
		o.addProperty("rank", String.valueOf(r.indexOf(u) + 1));
		o.addProperty("rank_money", money(splitTotal(u)));
		o.add("list", top);
		return o;
	}

	static JsonObject rankRow(JsonObject o) {
		JsonObject x = copy(o, "uid", "name", "mobile");
		x.addProperty("money", money(splitTotal(o)));
		x.addProperty("count", String.valueOf(children(o).size()));
		x.addProperty("ftf_total", money(ftfTotal(o)));
		x.addProperty("lf_name", str(levelOf(o), "name"));
		x.addProperty("img_url", str(o, "headpic"));
		return x;
	}

	static JsonElement feedback(JsonObject u, Req req) {
		String content = req.get("content");
		if (content.isEmpty())
			throw fail("请输入反馈内容");
		JsonObject f = new JsonObject();
		f.addProperty("uid", str(u, "uid"));
		f.addProperty("content", content);
		f.addProperty("contact", req.get("mobile"));
		f.addProperty("addtime", now());
		db.get("feedback").add(f);
		return new JsonObject();
	}

	// ---------------------------------------------------------------- pay channels

	static JsonObject unpaidOrder(JsonObject u, Req req) {
		String sn = req.get("order_sn", "sn");
		JsonObject o = find("ftf_orders", "sn", sn);
		if (o == null)
			o = find("shop_orders", "sn", sn);
		if (o == null || (u != null && !str(o, "uid").equals(str(u, "uid"))))
			throw fail("订单不存在");
		if (!str(o, "status").equals("0"))
			throw fail("该订单已支付");
		return o;
	}

	/** The channel of a pay call: the posted ptid, else the one whose url is this call, else whose api or urls use this module. */
	static String channelOf(String m, Req req) {
		if (channel(req.get("ptid")) != null)
			return req.get("ptid");
		for (JsonElement e : seed.getAsJsonArray("channels"))
			if (str(e.getAsJsonObject(), "pt_url").endsWith("?m=" + m + "&a=" + req.get("a")))
				return str(e.getAsJsonObject(), "ptid");
		for (JsonElement e : seed.getAsJsonArray("channels")) {
			JsonObject c = e.getAsJsonObject();
			if (str(c, "api").startsWith(m + "::") || (str(c, "pt_url") + str(c, "code_url")).contains("m=" + m + "&"))
				return str(c, "ptid");
		}
		return "1";
	}

	/** What every payment answers: no payment service stands behind this stand-in. */
	static final String UNPAID = "支付服务未接入，订单未支付";

	static JsonElement pay(JsonObject u, String m, String a, Req req) {
		JsonObject order = unpaidOrder(u, req);
		String ptid = channelOf(m, req), sn = str(order, "sn");
		String code = req.get("code");
		boolean sendsCode = a.equals("sendCode") || (a.equals("sms_wap") && code.isEmpty());
		boolean paysByCode = a.equals("payOrder") || (a.equals("sms_wap") && !code.isEmpty());
		JsonObject o = new JsonObject();
		o.addProperty("order_sn", sn);
		if (sendsCode) {
			String mobile = req.get("mobile").isEmpty() ? str(u, "mobile") : req.get("mobile");
			sms.put(sn, issueSms(mobile));
			o.addProperty("mobile", mobile);
		} else if (paysByCode) {
			// the bank or pay service that would take the money can't be had: the order stays unpaid
			checkSms(sn, code);
			throw fail(UNPAID);
		} else if (a.contains("scan") || a.equals("pay_url")) {
			o.addProperty("url", base + "wap.php?m=pay&a=qr&order_sn=" + sn + "&ptid=" + ptid);
			o.addProperty("money", str(order, "money"));
		} else {
			// sdk_app: a UnionPay tn, payable by its plug-in only
			o.addProperty("tn", "TN" + sn);
		}
		return o;
	}

	// ---------------------------------------------------------------- pages

	/** Web pay pages reached through api.php (pt_type 1 urls, wapPay). */
	static boolean isPage(Req req) {
		return req.get("a").equals("wap") || req.get("a").equals("wapPay");
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + esc(title) + "</title></head><body style=\"font-family:sans-serif;color:#222;background:#fff\"><h2>"
				+ esc(title) + "</h2>" + body + "</body></html>";
	}

	static String esc(String v) {
		return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String enc(String v) {
		return URLEncoder.encode(v, StandardCharsets.UTF_8);
	}

	static String page(String path, Req req) {
		if (path.startsWith("/wap.php/reg")) {
			String[] parts = path.split("/");
			String invite = "";
			for (int i = 0; i + 1 < parts.length; i++)
				if (parts[i].equals("invite_mobile"))
					invite = parts[i + 1];
			return registerPage(invite, "");
		}
		String m = req.get("m"), a = req.get("a");
		if (PAY_MODULES.contains(m))
			return payPage(m, req);
		switch (m + "." + a) {
		case "sms.outbox":
			return sms.containsKey(req.get("mobile")) ? sms.get(req.get("mobile")) : "";
		case "reg.submit":
			try {
				register(req);
				return html("注册成功", "<p>请在客户端登录</p>");
			} catch (Fail f) {
				return registerPage(req.get("invite_mobile"), f.getMessage());
			}
		case "index.rank":
			return rankPage();
		case "index.marketing":
			return marketingPage(req.get("mobile"));
		case "pay.qr":
			return qrPayPage(req);
		case "pay.done":
			return payDone(req);
		case "pay.code":
			return codePage(req);
		default:
		}
		String[][] pages = { { "web.qq", "QQ客服", "在线客服，服务电话：" + str(seed.getAsJsonObject("setting"), "servietel") },
				{ "web.maker_circle", "创客圈", "分享收款心得，结识更多创客。" }, { "web.about", "关于我们", "一站式收款与分润服务。" },
				{ "web.usage", "使用说明", "1.完善资料 2.添加银行卡 3.发起收款 4.提现到卡" },
				{ "web.bankcard", "更换银行卡", "请联系客服 " + str(seed.getAsJsonObject("setting"), "servietel") + " 更换结算银行卡。" },
				{ "web.business", "商务合作", "合作热线：" + str(seed.getAsJsonObject("setting"), "servietel") } };
		for (String[] p : pages)
			if (p[0].equals(m + "." + a))
				return html(p[1], "<p>" + esc(p[2]) + "</p>");
		for (String t : new String[] { "ads", "projects" })
			for (JsonElement e : seed.getAsJsonArray(t))
				if (str(e.getAsJsonObject(), "url").equals("wap.php?m=" + m + "&a=" + a + "&id=" + req.get("id")))
					return html(str(e.getAsJsonObject(), "name"), "<p>" + esc(str(e.getAsJsonObject(), "name")) + "</p>");
		return html("页面不存在", "<p>m=" + esc(m) + "&amp;a=" + esc(a) + "</p>");
	}

	static String registerPage(String invite, String error) {
		return html("注册", (error.isEmpty() ? "" : "<p style=\"color:#c00\">" + esc(error) + "</p>")
				+ "<form method=\"post\" action=\"" + base + "wap.php?m=reg&amp;a=submit\">"
				+ "<input type=\"hidden\" name=\"invite_mobile\" value=\"" + esc(invite) + "\">"
				+ "<p>推荐人：" + esc(invite) + "</p><p>手机号 <input name=\"mobile\"></p><p>验证码 <input name=\"code\"></p>"
				+ "<p>密码 <input type=\"password\" name=\"password\"></p><p><button type=\"submit\">注册</button></p></form>");
	}

	static String rankPage() {
		StringBuilder b = new StringBuilder("<table border=\"1\" cellpadding=\"4\"><tr><th>名次</th><th>商户</th><th>等级</th><th>分润</th></tr>");
		int i = 1;
		for (JsonObject o : ranking()) {
			String n = str(o, "name");
			b.append("<tr><td>").append(i++).append("</td><td>").append(esc(n.isEmpty() ? "" : "*" + n.substring(1)))
					.append("</td><td>").append(esc(str(levelOf(o), "name"))).append("</td><td>").append(money(splitTotal(o)))
					.append("</td></tr>");
			if (i > 10)
				break;
		}
		return html("龙虎榜", b.append("</table>").toString());
	}

	static String marketingPage(String mobile) {
		String link = base + "wap.php/reg/index/invite_mobile/" + mobile + "/pfid/1";
		return html("我的二维码", "<p>扫码注册，推荐人 " + esc(mobile) + "</p><p><img src=\"" + base + "qr.png?text=" + enc(link)
				+ "\" width=\"200\" height=\"200\"></p><p><a href=\"" + link + "\">" + esc(link) + "</a></p>");
	}

	static String orderSummary(JsonObject o) {
		return "<p>订单号：" + esc(str(o, "sn")) + "</p><p>金额：￥" + esc(str(o, "money")) + "</p>";
	}

	/** The page a pt_type 1 channel opens: the order and a confirm link that pays it. */
	static String payPage(String m, Req req) {
		try {
			JsonObject o = unpaidOrder(null, req);
			String ptid = channelOf(m, req);
			return html(ptName(ptid), orderSummary(o) + "<p>银行卡：" + esc(req.get("credit_no")) + "</p><p><a href=\"" + base
					+ "wap.php?m=pay&amp;a=done&amp;order_sn=" + enc(str(o, "sn")) + "&amp;ptid=" + ptid + "\">确认支付</a></p>");
		} catch (Fail f) {
			return html("支付", "<p>" + esc(f.getMessage()) + "</p>");
		}
	}

	/** What a WeChat / Alipay QR code leads to: the payer's confirm page. */
	static String qrPayPage(Req req) {
		try {
			JsonObject o = unpaidOrder(null, req);
			return html("扫码支付", orderSummary(o) + "<p><a href=\"" + base + "wap.php?m=pay&amp;a=done&amp;order_sn="
					+ enc(str(o, "sn")) + "&amp;ptid=" + enc(req.get("ptid")) + "\">确认支付</a></p>");
		} catch (Fail f) {
			return html("扫码支付", "<p>" + esc(f.getMessage()) + "</p>");
		}
	}

	static String payDone(Req req) {
		try {
			JsonObject o = unpaidOrder(null, req);
			return html("支付", orderSummary(o) + "<p>" + UNPAID + "</p>");
		} catch (Fail f) {
			return html("支付", "<p>" + esc(f.getMessage()) + "</p>");
		}
	}

	/** The merchant code's page: a payer enters an amount, which makes a scan order to that merchant. */
	static String codePage(Req req) {
		JsonObject u = user(req.get("mid"));
		if (u == null || !str(u.getAsJsonObject("merchant"), "mer_status").equals("4"))
			return html("商户一码付", "<p>商户不存在</p>");
		String name = str(u.getAsJsonObject("merchant").getAsJsonObject("mer_profile"), "mer_name");
		if (!req.get("money").isEmpty()) {
			try {
				Req r = new Req();
				r.params.put("money", req.get("money"));
				r.params.put("pay_type", "2");
				String sn = str(ftfAdd(u, r).getAsJsonObject(), "sn");
				r.params.put("order_sn", sn);
				return qrPayPage(r);
			} catch (Fail f) {
				return html(name, "<p>" + esc(f.getMessage()) + "</p>");
			}
		}
		return html(name, "<form method=\"post\" action=\"" + base + "wap.php?m=pay&amp;a=code&amp;mid=" + str(u, "uid")
				+ "\"><p>金额 <input name=\"money\"></p><p><button type=\"submit\">付款</button></p></form>");
	}
}
