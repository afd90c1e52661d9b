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
			boolean credit = "credit".equals(o.type);
			s.order = o;
			return ok(obj("token", session, "type", o.type, // credit screens show line1 as the amount to pay
					"line1Label", credit ? "订单金额" : "商品名称", "line1Value", credit ? o.amount.toString() : o.name,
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
		case "getTransferBalance": {
			Member m = members.get(String.valueOf(s.uid));
			if (m == null) {
				return fail("请先登录");
			}
			return ok(obj("balance", m.balance.toString(), "quota", TRANSFER_QUOTA.toString()));
		}
		case "getTransferInfo": {
			Member payer = members.get(String.valueOf(s.uid));
			if (payer == null) {
				return fail("请先登录");
			}
			// the payee by the phone typed or picked, else by the member given at launch (r_uid)
			boolean byMobile = p.get("mobile") != null;
			Member payee = byMobile ? memberByMobile(p.get("mobile")) : members.get(p.get("payeeUid"));
			if (payee == null) {
				return fail("收款人不存在");
			}
			if (payee == payer) {
				return fail("不能向自己转账");
			}
			BigDecimal amount = new BigDecimal(p.get("amount"));
			if (amount.signum() <= 0 || amount.scale() > 2 || amount.compareTo(TRANSFER_QUOTA) > 0) {
				return fail("转账金额有误");
			}
			if (amount.compareTo(payer.balance) > 0) {
				return fail("余额不足");
			}
			TransferOrder t = new TransferOrder(payer, payee, amount.setScale(2), p.get("payReason"));
			transfers.put(s, t);
			// a payee without a wallet (no pay password) claims it by a secret code; the payer gives their mobile
			return ok(obj("wbNickName", payee.nick, "wbImg", "", "wbVerifiedType", "0", "gender", "1", "location", "北京",
					"fansCnt", "34", "followCnt", "12", "amount", t.amount.toString(), "fee", "0.00", "payReason",
					t.reason, "mobile", byMobile ? payee.mobile : "", "walletCreated", payee.memberStatus == 1 ? 1 : 0,
					"payeeMobileNeeded", byMobile ? 0 : 1, "forceSecretCode", 0));
		}
		case "requestTransfer": {
			TransferOrder t = transfers.get(s);
			if (t == null || !t.payer.uid.equals(s.uid)) {
				return fail("转账信息已失效，请重新发起");
			}
			String code = p.get("secretCode"), mobile = p.get("payeeMobile");
			if (code != null && !code.isEmpty() && !code.matches("[a-zA-Z0-9\\u4e00-\\u9fa5]{1,20}")) {
				return fail("暗号格式不正确");
			}
			if (mobile != null && !mobile.isEmpty() && !mobile.equals(t.payee.mobile)) {
				return fail("收款人手机号与收款人不符");
			}
			if (t.amount.compareTo(t.payer.balance) > 0) {
				return fail("余额不足");
			}
			transfers.remove(s);
			t.secretCode = code;
			// from here on a normal order: the pay operations find it by its session token
			order(t);
			String session = UUID.randomUUID().toString();
			orderSessions.put(session, t);
			s.order = t;
			return ok(obj("token", session, "wbNickName", t.payer.nick, "bindedMobilePhoneNo", t.payer.mobile,
					"memberName", t.payer.nick, "balance", t.payer.balance.toString(), "orderAmount", t.amount.toString(),
					"orderTypeName", t.name, "expiredTime", "1800", "memberStatus", t.payer.memberStatus,
					"skipPayPassType", 0, "line1Label", "收款人", "line1Value", t.payee.nick, "line2Label", "转账理由",
					"line2Value", t.reason, "line3Label", "转账金额", "line3Value", "<amount>" + t.amount + "</amount>元",
					"payChannelList", List.of(obj("payModeCode", "BALANCE", "payModeName", "余额支付")),
					"successPageInfo", obj("title", "转账成功", "line", "已向" + t.payee.nick + "转账" + t.amount + "元",
							"line2", "", "blog", "", "sleep", "")));
		}

		// == operations: Paying without a login, binding a card ==
		case "payChannelListOther": {
			// channels open without a login, for the session's unpaid order
			Order o = cardOrder(p, s);
			if (o == null) {
				return fail("订单已失效，请重新下单");
			}
			List<Object> banks = new ArrayList<>(), unionPay = new ArrayList<>(), phoneBanks = new ArrayList<>();
			for (String[] b : CARD_BANKS) {
				banks.add(obj("channelCode", b[0], "channelName", b[1], "debit", b[2], "credit", b[3]));
				phoneBanks.add(obj("channelCode", b[0], "channelName", b[1] + "手机银行"));
			}
			unionPay.add(obj("channelCode", "UNIONPAY", "channelName", "银联在线支付"));
			return ok(obj("payChannelList", List.of(
					obj("payModeCode", "UNIONPAY", "payModeName", "银联支付", "payChannelDtlList", unionPay),
					obj("payModeCode", "KUAIJIE", "payModeName", "快捷支付", "payChannelDtlList", banks),
					obj("payModeCode", "SHOUJIYINHANG", "payModeName", "手机银行", "payChannelDtlList", phoneBanks)),
					"successPageInfo", obj("title", "支付成功", "line", "成功支付" + o.amount + "元", "line2", o.name,
							"blog", "", "sleep", "", "links", new ArrayList<>())));
		}
		case "sendKuaijieValidSmsCode": {
			String mobile = p.get("mobile");
			if (cardOrder(p, s) == null) {
				return fail("订单已失效，请重新下单");
			}
			if (mobile == null || !mobile.matches("1\\d{10}")) {
				return fail("手机号码格式不正确");
			}
			String code = String.format("%06d", cardRandom.nextInt(1000000));
			cardCodes.put(s, new String[] {mobile, code});
			// stands in for the SMS gateway
			System.out.println("kuaijie sms to " + mobile + ": " + code);
			return ok(obj());
		}
		case "payDirect": {
			Order o = cardOrder(p, s);
			if (o == null) {
				return fail("订单已失效，请重新下单");
			}
			String[] sent = cardCodes.get(s);
			if (sent == null || !sent[0].equals(p.get("mobile")) || !sent[1].equals(p.get("validCode"))) {
				return fail("短信验证码错误");
			}
			boolean credit = "信用卡".equals(p.get("cardType"));
			String[] bank = null;
			for (String[] b : CARD_BANKS) {
				if (b[0].equals(p.get("bankCode")) && "1".equals(b[credit ? 3 : 2])) {
					bank = b;
				}
			}
			String cardNo = p.get("bankNo").replace("-", ""), month = String.valueOf(p.get("validMonth"));
			if (bank == null || !cardLuhn(cardNo) || p.get("trueName").length() < 2 || p.get("trueName").length() > 6
					|| !p.get("shenFenZheng").matches("\\d{15}|\\d{17}[\\dXx]")
					|| credit && !(p.get("cvv").matches("\\d{3}") && month.matches("0[1-9]|1[0-2]")
							&& String.valueOf(p.get("validYear")).matches("\\d{2}|\\d{4}"))) {
				return obj("head", obj("code", 1002, "msg", "银行卡信息有误，请核对"), "body", obj());
			}
			cardCodes.remove(s);
			cardsBound.put(s, bank[0] + ":" + cardNo);
			o.paid = true;
			System.out.println("kuaijie card " + bank[1] + " *" + cardNo.substring(cardNo.length() - 4) + " bound, order " + o.token + " paid");
			return ok(obj("success", "1", "successMsg", "支付成功"));
		}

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
	/** the most one transfer may move */
	static final BigDecimal TRANSFER_QUOTA = new BigDecimal("5000.00");

	/** A transfer: held per session from getTransferInfo to requestTransfer, then an order like any other. */
	static class TransferOrder extends Order {
		final Member payer, payee;
		final String reason;
		String secretCode;

		TransferOrder(Member payer, Member payee, BigDecimal amount, String reason) {
			super("TR" + UUID.randomUUID().toString().substring(0, 8), "转账", payee.nick, amount.toString(), "");
			this.payer = payer;
			this.payee = payee;
			this.reason = reason == null ? "" : reason;
		}
	}

	/** transfers looked up by getTransferInfo and not yet requested, per session */
	final Map<Session, TransferOrder> transfers = new HashMap<>();

	// == state and helpers: Paying without a login, binding a card ==
	/** banks open to quick pay (KUAIJIE): code, name, debit card "1", credit card "1" */
	static final String[][] CARD_BANKS = {{"ICBC", "工商银行", "1", "1"}, {"CMB", "招商银行", "1", "0"}};
	final java.util.Random cardRandom = new java.util.Random();
	/** the SMS code last sent in a session: mobile, code */
	final Map<Session, String[]> cardCodes = new HashMap<>();
	/** the quick-pay card bound in a session: bank code and card number */
	final Map<Session, String> cardsBound = new HashMap<>();

	/** the unpaid order of this session's token, or null */
	Order cardOrder(Map<String, String> p, Session s) {
		Order o = orderSessions.get(p.get("token"));
		return o != null && o == s.order && !o.paid ? o : null;
	}

	/** Luhn check of a card number of 12 to 19 digits */
	static boolean cardLuhn(String no) {
		if (!no.matches("\\d{12,19}")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < no.length(); i++) {
			int d = no.charAt(no.length() - 1 - i) - '0';
			sum += i % 2 == 0 ? d : d * 2 > 9 ? d * 2 - 9 : d * 2;
		}
		return sum % 10 == 0;
	}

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
