/*
 * Stand-in for the payment server (https://<host>/msdk/safepay on five hosts), which can't be had here.
 * A small program on the JDK's own HTTP server, bound to 127.0.0.1 only:
 *
 *     java stubs/PayServer.java 8089 [minVersion]
 *
 * It answers POST /msdk/safepay by the form field operationType with
 * {"head":{"code":..,"msg":..},"body":{..}}, computed from the request and a small in-memory state:
 * the members, orders and QR codes seeded below, the sessions it hands out (cookie SID and the
 * order token of recvMerchantInfo) and what has been paid. An unknown operation, a wrong or missing
 * value gets a failing head. The cashier is pointed at it with -Dpay.server=http://127.0.0.1:8089.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PayServer {

	// head codes, as com.raltator.whlib.network.ResultNetworkInfo numbers them
	static final int SUCCESS = 0;
	static final int FAIL = 1;

	static final String SECRET = UUID.randomUUID().toString();

	static class Member {
		String uid, loginToken, nick, mobile, payPassword;
		BigDecimal balance, credit;
		int memberStatus, needValidMobile;

		Member(String uid, String nick, String balance, String credit, int memberStatus, String mobile) {
			this.uid = uid;
			this.loginToken = "tk" + uid;
			this.nick = nick;
			this.balance = new BigDecimal(balance);
			this.credit = new BigDecimal(credit);
			this.memberStatus = memberStatus;
			this.mobile = mobile;
			this.payPassword = memberStatus == 1 ? "Abc12345" : null;
		}
	}

	static class Order {
		String token, name, merchant, type;
		BigDecimal amount;
		boolean paid;

		Order(String token, String name, String merchant, String amount, String type) {
			this.token = token;
			this.name = name;
			this.merchant = merchant;
			this.amount = new BigDecimal(amount);
			this.type = type;
		}
	}

	static class Session {
		String uid;
		Order order;
	}

	final Map<String, Member> members = new LinkedHashMap<>();
	final Map<String, Order> orders = new LinkedHashMap<>();
	/** QR code token → payee uid and fixed amount ("" when the payer types it). */
	final Map<String, String[]> qrCodes = new LinkedHashMap<>();
	final Map<String, Session> sessions = new HashMap<>();
	/** session tokens handed out by recvMerchantInfo → the order they pay. */
	final Map<String, Order> orderSessions = new HashMap<>();
	final String minVersion;

	PayServer(String minVersion) {
		this.minVersion = minVersion;
		member(new Member("1001", "小明", "500.00", "300.00", 1, "13800138000"));
		member(new Member("1002", "小红", "5.00", "0.00", 1, "13900139000"));
		member(new Member("1003", "小刚", "200.00", "0.00", 0, "13700137000"));
		order(new Order("ORD100", "测试商品", "示例商户", "100.00", ""));
		order(new Order("ORD900", "贵重商品", "示例商户", "900.00", ""));
		order(new Order("ORDCREDIT", "授信商品", "示例商户", "150.00", "credit"));
		qrCodes.put("QRFIXED", new String[] {"1002", "20.00"});
		qrCodes.put("QRFREE", new String[] {"1002", ""});
	}

	void member(Member m) {
		members.put(m.uid, m);
	}

	void order(Order o) {
		orders.put(o.token, o);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		PayServer state = new PayServer(args.length > 1 ? args[1] : "1.0.0");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/msdk/safepay", state::handle);
		state.serveFiles(server, port, args);
		server.start();
		System.out.println("PayServer listening on http://127.0.0.1:" + port);
	}

	synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
		String sid = null;
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (cookie != null && cookie.startsWith("SID=")) {
			sid = cookie.substring(4);
		}
		if (sid == null || !sessions.containsKey(sid)) {
			sid = UUID.randomUUID().toString();
			sessions.put(sid, new Session());
			ex.getResponseHeaders().add("Set-Cookie", "SID=" + sid + "; Path=/");
		}
		Map<String, Object> answer;
		try {
			answer = answer(p.get("operationType"), p, sessions.get(sid));
		} catch (RuntimeException e) {
			answer = fail("请求参数有误");
		}
		byte[] out = json(answer).getBytes(StandardCharsets.UTF_8);
		System.out.println(p.get("operationType") + " -> " + json(answer.get("head")));
		ex.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	Map<String, Object> answer(String op, Map<String, String> p, Session s) {
		if (op == null) {
			return fail("缺少operationType");
		}
		switch (op) {
		case "versionCheck": {
			Map<String, Object> body = obj("type", newer(minVersion, p.get("version")) ? 2 : 0,
					"newestVersion", minVersion);
			return ok(body);
		}
		case "getPatchs":
			return ok(obj("patchList", patches()));
		case "recvMerchantInfo": {
			String session = UUID.randomUUID().toString();
			if (p.get("token") == null) {
				// no merchant order: a payment to a member (transfer) gets a session of its own
				return ok(obj("token", session, "type", ""));
			}
			Order o = orders.get(p.get("token"));
			if (o == null) {
				return fail("订单不存在");
			}
			if (o.paid) {
				return fail("订单已支付");
			}
			orderSessions.put(session, o);
			s.order = o;
			return ok(obj("token", session, "type", o.type, "line1Label", "商品名称", "line1Value", o.name,
					"line2Label", "商户", "line2Value", o.merchant, "line3Label", "订单金额",
					"line3Value", "<amount>" + o.amount + "</amount>元", "orderAmount", o.amount.toString(),
					"limit", o.amount.toString()));
		}
		case "memberLogin": {
			Member m = members.get(p.get("uid"));
			if (m == null || !m.loginToken.equals(p.get("token"))) {
				return fail("登录已失效，请重新登录");
			}
			s.uid = m.uid;
			return ok(obj("memberStatus", m.memberStatus, "wbNickName", m.nick, "needValidMobile", m.needValidMobile,
					"bindedMobilePhoneNo", m.mobile, "balance", m.balance.toString()));
		}
		case "checkVposToken": {
			String[] qr = qrCodes.get(p.get("token"));
			if (qr == null) {
				return fail("二维码无效");
			}
			Member payee = members.get(qr[0]);
			return ok(obj("wbNickName", payee.nick, "needIptAmt", "".equals(qr[1]) ? "1" : "0", "amount", qr[1],
					"location", "北京", "followCnt", "12", "fansCnt", "34", "wbImg", "https://pay.example/img/" + payee.uid + ".png", "token", p.get("token")));
		}
		case "getSign": {
			Order o = orderSessions.get(p.get("token"));
			if (o == null || !o.paid) {
				return fail("订单未支付");
			}
			String content = "order=" + o.token + "&amount=" + o.amount + "&status=paid";
			return ok(obj("signContent", content, "signature", sha256(SECRET + content)));
		}
		// == operations: Paying an order ==

		// == operations: Other channels ==

		// == operations: Before paying ==

		// == operations: Credit ==

		// == operations: Transfer ==

		// == operations: Paying without a login, binding a card ==

		// == operations: Behind the screens ==
		case "saveDeviceInfo": {
			if (!"1".equals(p.get("source")) || p.get("deviceIdentify") == null || p.get("deviceIdentify").isEmpty()
					|| p.get("devModel") == null) {
				return fail("设备信息不全");
			}
			Map<String, String> info = new java.util.TreeMap<>(p);
			info.remove("operationType");
			String hash = sha256(info.toString());
			devices.put(hash, info);
			return ok(obj("hashValue", hash));
		}
		case "uploadLog": {
			String name = p.get("fileName"), text;
			try {
				text = new String(new java.util.zip.InflaterInputStream(new java.io.ByteArrayInputStream(
						java.util.Base64.getDecoder().decode(p.get("content")))).readAllBytes(), StandardCharsets.UTF_8);
			} catch (IOException e) {
				return fail("日志内容无效");
			}
			if (name == null || !name.endsWith(".txt") || !text.startsWith("{")) {
				return fail("日志内容无效");
			}
			logs.put(name, text);
			System.out.println("log " + name + ": " + text);
			return ok(obj());
		}

		default:
			return fail("不支持的操作: " + op);
		}
	}

	// == state and helpers: Paying an order ==

	// == state and helpers: Other channels ==

	// == state and helpers: Before paying ==

	// == state and helpers: Credit ==

	// == state and helpers: Transfer ==

	// == state and helpers: Paying without a login, binding a card ==

	// == state and helpers: Behind the screens ==
	/** device infos received (saveDeviceInfo), by the hash handed back for them */
	final Map<String, Map<String, String>> devices = new HashMap<>();
	/** crash logs received (uploadLog): file name → the inflated text */
	final Map<String, String> logs = new LinkedHashMap<>();
	/** the patch getPatchs offers (argument patch=<id>, or badpatch=<id> with a hash that doesn't match), none by default */
	String patchId;
	boolean badPatchHash;
	String fileBase;

	/**
	 * Serves the files the cashier fetches outside /msdk/safepay: GET /img/<uid>.png, a member's
	 * picture (a small PNG drawn in memory), and GET /patch/<id>/plugin.apk, the patch getPatchs offers.
	 */
	void serveFiles(HttpServer server, int port, String[] args) {
		fileBase = "http://127.0.0.1:" + port;
		for (String a : args) {
			if (a.startsWith("patch=") || a.startsWith("badpatch=")) {
				patchId = a.substring(a.indexOf('=') + 1);
				badPatchHash = a.startsWith("bad");
			}
		}
		server.createContext("/img/", ex -> {
			String name = ex.getRequestURI().getPath().substring(5);
			Member m = members.get(name.replace(".png", ""));
			System.out.println("GET " + ex.getRequestURI().getPath());
			send(ex, m == null ? null : picture(m));
		});
		server.createContext("/patch/", ex -> send(ex,
				ex.getRequestURI().getPath().equals("/patch/" + patchId + "/plugin.apk") ? plugin(patchId) : null));
	}

	List<Object> patches() {
		List<Object> list = new ArrayList<>();
		if (patchId != null) {
			byte[] apk = plugin(patchId);
			list.add(obj("id", patchId, "url", fileBase + "/patch/" + patchId + "/plugin.apk",
					"hash", sha1(badPatchHash ? java.util.Arrays.copyOf(apk, apk.length - 1) : apk), "platformType", "A"));
		}
		return list;
	}

	/** the patch file: a zip with one entry naming the patch (no dex in it) */
	static byte[] plugin(String id) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
				java.util.zip.ZipEntry e = new java.util.zip.ZipEntry("assets/patch.txt");
				e.setTime(0);
				zip.putNextEntry(e);
				zip.write(("patch " + id).getBytes(StandardCharsets.UTF_8));
			}
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** an 8x8 PNG in a colour of the member's own */
	static byte[] picture(Member m) throws IOException {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				img.setRGB(x, y, m.uid.hashCode() * 0x9e3779b1 & 0xffffff);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	static void send(HttpExchange ex, byte[] data) throws IOException {
		ex.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
		try (OutputStream os = ex.getResponseBody()) {
			if (data != null) {
				os.write(data);
			}
		}
	}

	static String sha1(byte[] data) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("SHA-1").digest(data)) {
				b.append(String.format("%02x", x));
			}
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}


	/** true when version a is above version b (dotted numbers). */
	static boolean newer(String a, String b) {
		if (b == null || b.isEmpty()) {
			return true;
		}
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int u = i < x.length ? Integer.parseInt(x[i]) : 0, v = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (u != v) {
				return u > v;
			}
		}
		return false;
	}

	static Map<String, Object> ok(Map<String, Object> body) {
		return obj("head", obj("code", SUCCESS, "msg", "成功"), "body", body);
	}

	static Map<String, Object> fail(String msg) {
		return obj("head", obj("code", FAIL, "msg", msg), "body", obj());
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static String json(Object v) {
		if (v instanceof Map) {
			StringBuilder b = new StringBuilder("{");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				b.append(b.length() > 1 ? "," : "").append(json(e.getKey().toString())).append(':').append(json(e.getValue()));
			}
			return b.append('}').toString();
		}
		if (v instanceof List) {
			StringBuilder b = new StringBuilder("[");
			for (Object o : (List<?>) v) {
				b.append(b.length() > 1 ? "," : "").append(json(o));
			}
			return b.append(']').toString();
		}
		if (v instanceof Number || v instanceof Boolean) {
			return v.toString();
		}
		String s = v == null ? "" : v.toString();
		return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + '"';
	}

	static Map<String, String> form(String body) {
		Map<String, String> m = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return m;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	static String sha256(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
				b.append(String.format("%02x", x));
			}
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
