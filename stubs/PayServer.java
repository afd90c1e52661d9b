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
		seedCredit();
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
			return ok(obj("patchList", new ArrayList<>()));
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
					"location", "北京", "followCnt", "12", "fansCnt", "34", "wbImg", "", "token", p.get("token")));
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
		case "sendRecvCreditSmsCode": {
			Order o = orderSessions.get(p.get("token"));
			if (o == null || o.paid) {
				return fail("订单不存在或已支付");
			}
			String mobile = p.get("bindedMobile");
			Member signedIn = s.uid == null ? null : members.get(s.uid);
			if (signedIn != null && (mobile == null || mobile.isEmpty() || mobile.equals(masked(signedIn.mobile)))) {
				// signed in: the code goes to the bound mobile
				mobile = signedIn.mobile;
			}
			if (mobile == null || !mobile.matches("1\\d{10}")) {
				return fail("手机号码格式不正确");
			}
			if (signedIn != null ? !mobile.equals(signedIn.mobile) : memberByMobile(mobile) == null) {
				return fail(signedIn != null ? "请使用绑定的手机号码" : "该手机号码未开通钱包");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			creditSmsCodes.put(mobile, code);
			creditMobiles.put(s, mobile);
			// the SMS gateway's stand-in: the message goes to stdout
			System.out.println("SMS to " + mobile + ": 您的验证码是" + code + "，用于领取授信额度");
			return ok(obj());
		}
		case "receiveCreditAndPay": {
			Order o = orderSessions.get(p.get("token"));
			if (o == null || o.paid) {
				return fail("订单不存在或已支付");
			}
			String mobile = creditMobiles.get(s);
			Member m = s.uid != null ? members.get(s.uid) : memberByMobile(mobile);
			if (m == null || mobile == null) {
				return fail("请先获取短信验证码");
			}
			String code = p.get("smsCode");
			if (code != null) {
				if (!code.equals(creditSmsCodes.get(mobile))) {
					return fail("验证码错误");
				}
				creditSmsCodes.remove(mobile);
				creditVerified.add(s);
			} else if (!creditVerified.contains(s)) {
				return fail("请输入短信验证码");
			}
			boolean enabledBefore = creditUsed.containsKey(m.uid);
			// drawing credit opens the member's credit account
			BigDecimal used = creditUsed.getOrDefault(m.uid, BigDecimal.ZERO);
			boolean enough = m.credit.subtract(used).compareTo(o.amount) >= 0;
			creditUsed.put(m.uid, enough ? used.add(o.amount) : used);
			o.paid = enough;
			return ok(creditBody(m, enough, enabledBefore));
		}
		case "getCreditOrderInfo": {
			Order o = orderSessions.get(p.get("token"));
			if (o == null || o.paid) {
				return fail("订单不存在或已支付");
			}
			Member m = members.get(p.get("creditUid"));
			if (m == null || !m.loginToken.equals(p.get("creditToken"))) {
				return fail("登录已失效，请重新登录");
			}
			s.uid = m.uid;
			BigDecimal left = m.credit.subtract(creditUsed.getOrDefault(m.uid, BigDecimal.ZERO));
			return ok(creditBody(m, left.compareTo(o.amount) >= 0, creditUsed.containsKey(m.uid)));
		}

		// == operations: Transfer ==

		// == operations: Paying without a login, binding a card ==

		// == operations: Behind the screens ==

		default:
			return fail("不支持的操作: " + op);
		}
	}

	// == state and helpers: Paying an order ==

	// == state and helpers: Other channels ==

	// == state and helpers: Before paying ==

	// == state and helpers: Credit ==
	/** the latest SMS code sent to each mobile for drawing credit */
	final Map<String, String> creditSmsCodes = new HashMap<>();
	/** the mobile each session asked a code for, and the sessions whose code was right */
	final Map<Session, String> creditMobiles = new HashMap<>();
	final java.util.Set<Session> creditVerified = new java.util.HashSet<>();
	/** members whose credit account is open → the credit they have used (limit: Member.credit) */
	final Map<String, BigDecimal> creditUsed = new HashMap<>();
	final java.security.SecureRandom random = new java.security.SecureRandom();

	/** 1004's credit account is open (limit 100.00); the others open theirs when they first draw credit. */
	void seedCredit() {
		member(new Member("1004", "小李", "50.00", "100.00", 1, "13600136000"));
		order(new Order("ORDCREDIT2", "授信商品", "示例商户", "150.00", "credit"));
		creditUsed.put("1004", BigDecimal.ZERO);
	}

	Member memberByMobile(String mobile) {
		for (Member m : members.values()) {
			if (m.mobile.equals(mobile)) {
				return m;
			}
		}
		return null;
	}

	static String masked(String mobile) {
		return mobile.substring(0, 3) + "****" + mobile.substring(7);
	}

	/** a member's credit account as GetCreditOrderInfoRes.Body */
	Map<String, Object> creditBody(Member m, boolean enough, boolean enabledBefore) {
		BigDecimal used = creditUsed.getOrDefault(m.uid, BigDecimal.ZERO);
		return obj("balance", m.balance.toString(), "creditAcctEnabled", enabledBefore ? "1" : "0",
				"creditBalance", m.credit.subtract(used).toString(), "creditBalanceEnough", enough ? "1" : "0",
				"dueDate", java.time.LocalDate.now().plusMonths(1).withDayOfMonth(10).toString(),
				"limit", m.credit.toString(), "used", used.toString(), "wbNickName", m.nick);
	}

	// == state and helpers: Transfer ==

	// == state and helpers: Paying without a login, binding a card ==

	// == state and helpers: Behind the screens ==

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
