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
		seedPaying();
		seedBeforePaying();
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
		state.serveChannelPages(server);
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
			validCodes.put(s, m.needValidMobile == 1 ? sms(m.mobile) : null);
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
		case "payChannelSelected": {
			Order o = orderSessions.get(p.get("token"));
			String refused = payable(s, o, p.get("token"));
			return refused != null ? fail(refused) : ok(orderBody(s, p.get("token"), o));
		}
		case "recvAppInfo": {
			Member payee = members.get(p.get("payeeMemberId"));
			BigDecimal amount = new BigDecimal(p.get("amount"));
			if (payee == null || amount.signum() <= 0 || empty(p.get("signMsg")) || empty(p.get("bizId"))) {
				return fail("商户订单信息有误");
			}
			return newOrderSession(s, new Order(p.get("bizId"), "应用内付款", payee.nick, amount.toString(), ""), payee);
		}
		case "placeVcardOrder": {
			String[] qr = qrCodes.get(p.get("token"));
			if (qr == null) {
				return fail("二维码无效");
			}
			BigDecimal amount = new BigDecimal(p.get("amount"));
			if (amount.signum() <= 0 || amount.scale() > 2 || !"".equals(qr[1]) && amount.compareTo(new BigDecimal(qr[1])) != 0) {
				return fail("付款金额有误");
			}
			Member payee = members.get(qr[0]);
			return newOrderSession(s, new Order(p.get("token"), "向" + payee.nick + "付款", payee.nick, amount.toString(), ""), payee);
		}
		case "getSalt": {
			if (s.uid == null || !members.containsKey(s.uid)) {
				return fail("请先登录");
			}
			salts.put(s, UUID.randomUUID().toString().replace("-", ""));
			return ok(obj("salt", salts.get(s), "xuid", xuid(members.get(s.uid))));
		}
		case "getPayQuotaInfo": {
			Order o = orderSessions.get(p.get("token"));
			String refused = payable(s, o, p.get("token"));
			Member m = members.get(s.uid);
			if (refused == null && p.containsKey("payPasswd")) {
				refused = passwordRefusal(s, m, p);
			}
			if (refused != null) {
				return fail(refused);
			}
			Quota q = quotas.get(m.uid);
			if (q == null) {
				return ok(obj("hasLimit", "0", "orderAmount", o.amount.toString(), "memberStatus", String.valueOf(m.memberStatus)));
			}
			return ok(obj("hasLimit", "1", "orderAmount", o.amount.toString(), "fee", o.amount.multiply(q.feeRate).setScale(2, java.math.RoundingMode.HALF_UP).toString(),
					"singleMax", q.singleMax.toString(), "timesLeftPerDay", String.valueOf(q.timesLeftPerDay), "quotaLeftPerMonth", q.leftPerMonth.toString(),
					"totalMoney", q.totalMoney.toString(), "certified", "0", "feePromptUrl", "https://pay.example/fee.html", "memberStatus", String.valueOf(m.memberStatus)));
		}
		case "payBalance":
		case "payCredit": {
			Order o = orderSessions.get(p.get("token"));
			String mode = "payBalance".equals(op) ? "BALANCE" : "CREDIT";
			String refused = payable(s, o, p.get("token"));
			if (refused == null && !mode.equals(p.get("payModeCode"))) {
				refused = "支付方式有误";
			}
			if (refused != null) {
				return fail(refused);
			}
			Member m = members.get(s.uid);
			Map<String, Object> denied = authorize(s, m, o, p);
			if (denied != null) {
				return denied;
			}
			refused = fundsRefusal(m, o, mode);
			if (refused != null) {
				return fail(refused);
			}
			if ("BALANCE".equals(mode) && o.amount.compareTo(SECURITY_AMOUNT) >= 0) {
				return securityCheck(s, m, o, mode, p.get("token"));
			}
			settle(m, o, mode, !p.containsKey("payPasswd"));
			return ok(obj("success", "BALANCE".equals(mode) ? (Object) "1" : (Object) 1, "successMsg", "支付成功"));
		}
		case "sendDirectValidSmsCode": {
			if (p.get("mobile") == null || !p.get("mobile").matches("1[3-9]\\d{9}")) {
				return fail("手机号码格式不正确");
			}
			smsCodes.put(s, new String[] {p.get("mobile"), sms(p.get("mobile"))});
			return ok(obj());
		}
		case "payBindedKuaijie": {
			Order o = orderSessions.get(p.get("token"));
			String refused = payable(s, o, p.get("token"));
			Card card = refused == null ? card(members.get(s.uid), p.get("channelCode"), "DIRECT") : null;
			if (refused == null && (card == null || !"DIRECT".equals(p.get("expressType")))) {
				refused = "银行卡信息有误";
			}
			String[] sent = smsCodes.get(s);
			if (refused == null && p.containsKey("mobile") && (sent == null || !sent[0].equals(p.get("mobile")) || !sent[1].equals(p.get("validCode")))) {
				refused = "短信验证码错误";
			}
			if (refused != null) {
				return fail(refused);
			}
			Member m = members.get(s.uid);
			Map<String, Object> denied = authorize(s, m, o, p);
			if (denied != null) {
				return denied;
			}
			refused = fundsRefusal(m, o, card.code);
			if (refused != null) {
				return fail(refused);
			}
			// the bank confirms a quick payment later: the order is paid at the third status query
			BankWait wait = new BankWait();
			wait.member = m;
			wait.card = card.code;
			wait.queriesLeft = 3;
			wait.withoutPassword = !p.containsKey("payPasswd");
			bankWaits.put(o, wait);
			return ok(obj("success", "", "successMsg", "银行处理中", "token", p.get("token")));
		}
		case "sendUnionPayVcode": {
			Order o = orderSessions.get(p.get("token"));
			String refused = payable(s, o, p.get("token"));
			Card card = refused == null ? card(members.get(s.uid), p.get("channelCode"), "UNIONEXP") : null;
			if (refused == null && card == null) {
				refused = "银行卡信息有误";
			}
			if (refused != null) {
				return fail(refused);
			}
			String proof = UUID.randomUUID().toString();
			unionCodes.put(s, new String[] {proof, sms(card.mobile), card.code});
			return ok(obj("proof", proof));
		}
		case "payUnionPayExpress": {
			Order o = orderSessions.get(p.get("token"));
			String refused = payable(s, o, p.get("token"));
			String[] sent = unionCodes.get(s);
			if (refused == null && (sent == null || !sent[0].equals(p.get("proof")) || !sent[2].equals(p.get("channelCode")))) {
				refused = "请先获取验证码";
			} else if (refused == null && !sent[1].equals(p.get("validCode"))) {
				refused = "短信验证码错误";
			}
			if (refused != null) {
				return fail(refused);
			}
			Member m = members.get(s.uid);
			Map<String, Object> denied = authorize(s, m, o, p);
			if (denied != null) {
				return denied;
			}
			refused = fundsRefusal(m, o, sent[2]);
			if (refused != null) {
				return fail(refused);
			}
			unionCodes.remove(s);
			settle(m, o, sent[2], !p.containsKey("payPasswd"));
			return ok(obj("success", "1", "successMsg", "支付成功"));
		}
		case "checkOrder": {
			Order o = orderSessions.get(p.get("token"));
			if (o == null) {
				return fail("订单不存在");
			}
			BankWait wait = bankWaits.get(o);
			if (!o.paid && wait != null && --wait.queriesLeft == 0) {
				bankWaits.remove(o);
				String refused = fundsRefusal(wait.member, o, wait.card);
				if (refused != null) {
					return ok(obj("success", "0", "successMsg", refused));
				}
				settle(wait.member, o, wait.card, wait.withoutPassword);
			}
			return ok(obj("success", o.paid ? "1" : "0", "successMsg", o.paid ? "支付成功" : "支付处理中"));
		}
		case "resendSecurityProductCode": {
			Pending pd = pendings.get(s);
			if (pd == null) {
				return fail("没有待验证的支付");
			}
			pd.code = sms(pd.member.mobile);
			return ok(obj());
		}
		case "validSecurityProduct": {
			Pending pd = pendings.get(s);
			if (pd == null || !"Mobile".equals(p.get("securityProduct")) || p.containsKey("token") && !pd.token.equals(p.get("token"))) {
				return fail("没有待验证的支付");
			}
			if (!pd.code.equals(p.get("code"))) {
				if (++pd.tries < 3) {
					return fail("验证码错误");
				}
				pendings.remove(s);
				return obj("head", obj("code", 1002, "msg", "验证码错误次数过多，请重新支付"), "body", obj());
			}
			pendings.remove(s);
			String refused = pd.order.paid ? "订单已支付" : fundsRefusal(pd.member, pd.order, pd.mode);
			if (refused != null) {
				return fail(refused);
			}
			settle(pd.member, pd.order, pd.mode, false);
			return ok(obj("success", "1", "successMsg", "支付成功", "token", pd.token));
		}
		case "createBlog": {
			String content = p.get("content");
			if (s.uid == null || empty(content) || content.length() > 140) {
				return fail("分享内容有误");
			}
			return ok(obj());
		}

		case "payUnionPay":
		case "payLkl":
		case "payNetBank": {
			Order o = orderSessions.get(p.get("token"));
			String refused = payable(s, o, p.get("token"));
			String mode = "payUnionPay".equals(op) ? "UNIONPAY" : "payLkl".equals(op) ? "POSCARD" : "SHOUJIYINHANG";
			String channel = p.get("channelCode");
			if (refused == null && (!mode.equals(p.get("payModeCode"))
					|| !("SHOUJIYINHANG".equals(mode) ? PHONE_BANKS.containsKey(channel) : mode.equals(channel)))) {
				refused = "支付方式有误";
			}
			if (refused != null) {
				return fail(refused);
			}
			Bussiness b = new Bussiness();
			b.id = "B" + (100000 + bussinesses.size());
			b.session = s;
			b.member = members.get(s.uid);
			b.order = o;
			b.mode = mode;
			b.bank = channel;
			bussinesses.put(b.id, b);
			if ("UNIONPAY".equals(mode)) {
				return ok(obj("spId", "898000000000001", "sysProvide", "00", "payData", sha1(SECRET + b.id).substring(0, 21), "bussinessId", b.id));
			}
			if ("SHOUJIYINHANG".equals(mode)) {
				return ok(obj("url", fileBase + "/netbank/" + b.id, "type", "WAP", "bussinessId", b.id));
			}
			String time = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
			String expires = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(deadlines.get(p.get("token"))));
			String randnum = String.format("%06d", random.nextInt(1000000));
			return ok(obj("ver", "1.0.0", "merId", LKL_MER_ID, "orderId", b.id, "amount", o.amount.toString(), "time", time,
					"minCode", "", "macType", "2", "mac", sha1(LKL_MER_ID + b.id + o.amount + time + randnum + SECRET),
					"expriredtime", expires, "desc", o.name, "randnum", randnum, "productName", o.name, "bussinessId", b.id));
		}
		case "getUnionPaySdk": {
			for (Bussiness b : bussinesses.values()) {
				if (b.session == s && "UNIONPAY".equals(b.mode)) {
					return ok(obj("sdkUrl", fileBase + "/sdk/UPPayPluginEx.apk"));
				}
			}
			return fail("请先选择银联支付");
		}
		case "payNetBankResult": {
			Bussiness b = bussinesses.get(p.get("bussinessId"));
			if (b == null || b.session != s) {
				return fail("支付单号不存在");
			}
			// The UnionPay plug-in and the Lakala app give their answer to the client only, so the
			// client's report of their success stands for it here: an issued, unpaid bussiness of
			// theirs is paid now. A mobile bank's is paid only by its bank page (GET /netbank/<id>/pay).
			if (!b.paid && !"SHOUJIYINHANG".equals(b.mode)) {
				if (b.order.paid) {
					return fail("订单已支付");
				}
				payBussiness(b);
			}
			return ok(obj("success", b.paid ? 1 : 0));
		}

		case "resendValidSmsCode": {
			Member m = s.uid == null ? null : members.get(s.uid);
			if (m == null || m.needValidMobile != 1) {
				return fail("无需验证手机号");
			}
			validCodes.put(s, sms(m.mobile));
			return ok(obj("validSuccess", 0));
		}
		case "validSmsCode": {
			Member m = s.uid == null ? null : members.get(s.uid);
			if (m == null || m.needValidMobile != 1 || validCodes.get(s) == null) {
				return fail("请先获取验证码");
			}
			if (!validCodes.get(s).equals(p.get("smsCode"))) {
				return fail("验证码错误");
			}
			validCodes.remove(s);
			m.needValidMobile = 0;
			return ok(obj("validSuccess", 1));
		}
		case "activateMember":
		case "createAndActivateMember": {
			Member m = s.uid == null ? null : members.get(s.uid);
			String pw = p.get("payPasswd");
			if (m == null) {
				return fail("请先登录");
			}
			if (m.needValidMobile == 1) {
				return fail("请先验证手机号");
			}
			if (m.payPassword != null) {
				return fail("支付密码已设置");
			}
			if (pw == null || pw.length() < 8 || pw.length() > 20) {
				return fail("支付密码格式不正确");
			}
			m.payPassword = pw;
			m.memberStatus = 1;
			return ok(obj("bindedMobile", masked(m.mobile), "needValidMobile", m.needValidMobile));
		}
		case "openSkipPayPass":
		case "colseSkipPayPass": {
			Member m = s.uid == null ? null : members.get(s.uid);
			if (m == null || m.payPassword == null) {
				return fail("请先设置支付密码");
			}
			if (!m.payPassword.equals(p.get("payPasswd"))) {
				return fail("支付密码错误");
			}
			skipUnchosen.remove(m.uid);
			if ("openSkipPayPass".equals(op)) {
				skipQuotas.put(m.uid, SKIP_QUOTA);
				return ok(obj("skipPayPassType", 1));
			}
			skipQuotas.remove(m.uid);
			return ok(obj("skipPayPassType", 0));
		}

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
			String code = sms(mobile);
			creditSmsCodes.put(mobile, code);
			creditMobiles.put(s, mobile);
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
			payees.put(t, t.payee);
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
			cardCodes.put(s, new String[] {mobile, sms(mobile)});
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

	/** a balance payment from this amount up needs the code sent to the member's bound phone */
	static final BigDecimal SECURITY_AMOUNT = new BigDecimal("200.00");
	/** the fixed suffix the client joins to the password for the sina pay passwords */
	static final String PASSWD_SUFFIX = "CjmbtmXGwlX4AmXe";

	/** a member's bound bank card: DIRECT (the bank confirms later) or UNIONEXP (paid with an SMS code) */
	static class Card {
		String code, name, mobile, expressType, credit;

		Card(String code, String name, String mobile, String expressType, String credit) {
			this.code = code;
			this.name = name;
			this.mobile = mobile;
			this.expressType = expressType;
			this.credit = credit;
		}
	}

	/** the pay limit of a member without real-name certification */
	static class Quota {
		BigDecimal singleMax, leftPerMonth, totalMoney, feeRate;
		int timesLeftPerDay;

		Quota(String singleMax, int timesLeftPerDay, String leftPerMonth, String totalMoney, String feeRate) {
			this.singleMax = new BigDecimal(singleMax);
			this.timesLeftPerDay = timesLeftPerDay;
			this.leftPerMonth = new BigDecimal(leftPerMonth);
			this.totalMoney = new BigDecimal(totalMoney);
			this.feeRate = new BigDecimal(feeRate);
		}
	}

	/** a balance payment waiting for the code sent to the bound phone */
	static class Pending {
		Member member;
		Order order;
		String mode, token, code;
		int tries;
	}

	/** a quick card payment the bank confirms at the status query where queriesLeft reaches 0 */
	static class BankWait {
		Member member;
		String card;
		int queriesLeft;
		boolean withoutPassword;
	}

	final Map<String, List<Card>> cards = new HashMap<>();
	final Map<String, Quota> quotas = new HashMap<>();
	/** members who may pay without the password up to this amount */
	final Map<String, BigDecimal> skipQuotas = new HashMap<>();
	/** order session token → the time its order expires */
	final Map<String, Long> deadlines = new HashMap<>();
	/** orders made by recvAppInfo and placeVcardOrder → the member paid */
	final Map<Order, Member> payees = new HashMap<>();
	/** getSalt's salt of each session */
	final Map<Session, String> salts = new HashMap<>();
	/** sendDirectValidSmsCode: mobile and code; sendUnionPayVcode: proof, code and card */
	final Map<Session, String[]> smsCodes = new HashMap<>(), unionCodes = new HashMap<>();
	final Map<Session, Pending> pendings = new HashMap<>();
	/** quick payments the bank has not confirmed yet */
	final Map<Order, BankWait> bankWaits = new HashMap<>();

	void seedPaying() {
		order(new Order("ORD101", "测试商品", "示例商户", "100.00", ""));
		order(new Order("ORD102", "测试商品", "示例商户", "100.00", ""));
		order(new Order("ORD103", "测试商品", "示例商户", "100.00", ""));
		order(new Order("ORD104", "测试商品", "示例商户", "100.00", ""));
		order(new Order("ORD105", "测试商品", "示例商户", "1.17", ""));
		order(new Order("ORD150", "限额商品", "示例商户", "150.00", ""));
		order(new Order("ORD200", "大额商品", "示例商户", "200.00", ""));
		member(new Member("1006", "小丽", "1000.00", "0.00", 1, "13300133000"));
		member(new Member("1005", "小强", "300.00", "0.00", 1, "13500135000"));
		cards.put("1001", List.of(new Card("CMB", "招商银行信用卡(尾号8888)", "13800138000", "DIRECT", "1"),
				new Card("ICBC", "工商银行储蓄卡(尾号1234)", "13800138000", "DIRECT", "0"),
				new Card("CCB", "建设银行储蓄卡(尾号5678)", "13800138000", "UNIONEXP", "0")));
		quotas.put("1006", new Quota("200.00", 3, "1000.00", "2000.00", "0"));
		skipQuotas.put("1005", new BigDecimal("50.00"));
	}

	static boolean empty(String v) {
		return v == null || v.isEmpty();
	}

	/** why the order of this session token can't be paid now, or null */
	String payable(Session s, Order o, String token) {
		if (o == null) {
			return "订单不存在或已失效";
		}
		if (o.paid) {
			return "订单已支付";
		}
		if (s.uid == null || !members.containsKey(s.uid)) {
			return "请先登录";
		}
		if (deadlines.containsKey(token) && deadlines.get(token) < System.currentTimeMillis()) {
			return "订单已过期，请重新下单";
		}
		return null;
	}

	Map<String, Object> newOrderSession(Session s, Order o, Member payee) {
		String token = UUID.randomUUID().toString();
		orderSessions.put(token, o);
		payees.put(o, payee);
		s.order = o;
		String refused = payable(s, o, token);
		return refused != null ? fail(refused) : ok(orderBody(s, token, o));
	}

	/** the order, the member and the channels they may pay with (PayChannelSelectedRes.Body) */
	Map<String, Object> orderBody(Session s, String token, Order o) {
		Member m = members.get(s.uid);
		long left = (deadlines.computeIfAbsent(token, t -> System.currentTimeMillis() + 30 * 60 * 1000L) - System.currentTimeMillis()) / 1000;
		List<Object> channels = new ArrayList<>();
		channels.add(obj("payModeCode", "BALANCE", "payModeName", "余额支付",
				"payChannelDtlList", List.of(obj("channelCode", "BALANCE", "channelName", "余额支付", "mobile", m.mobile))));
		if (m.credit.signum() > 0) {
			channels.add(obj("payModeCode", "CREDIT", "payModeName", "信用支付",
					"payChannelDtlList", List.of(obj("channelCode", "CREDIT", "channelName", "信用支付", "mobile", m.mobile))));
		}
		List<Object> cardRows = new ArrayList<>();
		for (Card c : cards.getOrDefault(m.uid, List.of())) {
			cardRows.add(obj("channelCode", c.code, "channelName", c.name, "mobile", c.mobile, "expressType", c.expressType,
					"credit", c.credit, "debit", "1".equals(c.credit) ? "0" : "1"));
		}
		if (!cardRows.isEmpty()) {
			channels.add(obj("payModeCode", "BINDEDKUAIJIE", "payModeName", "已绑定的银行卡", "payChannelDtlList", cardRows));
		}
		channels.add(obj("payModeCode", "KUAIJIE", "payModeName", "添加银行卡支付"));
		channels.add(obj("payModeCode", "UNIONPAY", "payModeName", "银联在线支付"));
		channels.add(obj("payModeCode", "SHOUJIYINHANG", "payModeName", "手机银行", "payChannelDtlList",
				List.of(obj("channelCode", "CMB", "channelName", "招商银行"), obj("channelCode", "ICBC", "channelName", "工商银行"))));
		channels.add(obj("payModeCode", "POSCARD", "payModeName", "拉卡拉刷卡"));
		Map<String, Object> success = obj("title", "支付成功", "line", "您已成功付款" + o.amount + "元", "line2", "收款方：" + o.merchant,
				"blog", "我在" + o.merchant + "买了" + o.name + "，付款很方便", "sleep", "10",
				"links", List.of(obj("url", "1", "text", "查看交易记录"), obj("url", "2", "text", "继续购物")));
		return obj("token", token, "memberStatus", m.memberStatus, "wbNickName", m.nick, "memberName", m.nick,
				"bindedMobilePhoneNo", m.mobile, "balance", m.balance.toString(), "creditMoney", m.credit.toString(),
				"orderAmount", o.amount.toString(), "orderTypeName", "订单支付", "expiredTime", String.valueOf(left),
				"needShowLimit", quotas.containsKey(m.uid) ? "1" : "0", "needCreditAgreement", m.credit.signum() > 0 ? "1" : "0",
				"skipPayPassType", skipType(m), "skipPayPassQuote", skipQuote(m),
				"line1Label", "商品名称", "line1Value", o.name, "line2Label", "收款方", "line2Value", o.merchant,
				"line3Label", "订单金额", "line3Value", "<amount>" + o.amount + "</amount>元", "preauthFlag", "0",
				"payChannelList", channels, "successPageInfo", success);
	}

	String xuid(Member m) {
		return "88" + m.uid;
	}

	static String sha1(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
				b.append(String.format("%02x", x));
			}
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * null when the pay passwords sent are the member's, derived as the client does with getSalt's salt
	 * and xuid (unnamed.PasswordEncryptor over JniEncryptI): payPasswd = sha256(sha256(pw) + salt),
	 * sinaPayPasswd(2) = sha256(sha1(pw + suffix [+ xuid]) + salt), aesPayPasswd = sha256(sha1(pw) + salt).
	 */
	String passwordRefusal(Session s, Member m, Map<String, String> p) {
		String salt = salts.get(s), pw = m.payPassword;
		if (pw == null) {
			return "请先设置支付密码";
		}
		if (salt == null || p.get("payPasswd") == null) {
			return "请输入支付密码";
		}
		Map<String, String> expected = Map.of("payPasswd", sha256(sha256(pw) + salt),
				"sinaPayPasswd", sha256(sha1(pw + PASSWD_SUFFIX + xuid(m)) + salt),
				"sinaPayPasswd2", sha256(sha1(pw + PASSWD_SUFFIX) + salt), "aesPayPasswd", sha256(sha1(pw) + salt));
		for (Map.Entry<String, String> e : expected.entrySet()) {
			if (p.containsKey(e.getKey()) && !e.getValue().equals(p.get(e.getKey()))) {
				return "支付密码错误";
			}
		}
		return null;
	}

	/** null when the member may pay: the right password, or none within the skip-password quota; else the answer */
	Map<String, Object> authorize(Session s, Member m, Order o, Map<String, String> p) {
		if (!p.containsKey("payPasswd") && skipQuotas.containsKey(m.uid)) {
			if (skipQuotas.get(m.uid).compareTo(o.amount) >= 0) {
				return null;
			}
			return obj("head", obj("code", 1001, "msg", "超出免密支付额度，请输入支付密码"), "body", obj("skipPayPassType", 0));
		}
		String wrong = passwordRefusal(s, m, p);
		return wrong == null ? null : fail(wrong);
	}

	/** why m can't pay o from mode (BALANCE, CREDIT or a card) now, or null */
	String fundsRefusal(Member m, Order o, String mode) {
		if ("BALANCE".equals(mode) && m.balance.compareTo(o.amount) < 0) {
			return "余额不足";
		}
		if ("CREDIT".equals(mode) && m.credit.compareTo(o.amount) < 0) {
			return "信用额度不足";
		}
		Quota q = quotas.get(m.uid);
		if (q != null && (o.amount.compareTo(q.singleMax) > 0 || q.timesLeftPerDay <= 0 || o.amount.compareTo(q.leftPerMonth) > 0)) {
			return "超出支付限额";
		}
		return null;
	}

	/** pays o: takes the money from m's balance or credit (a card's bank pays itself), counts the quota, pays the payee */
	void settle(Member m, Order o, String mode, boolean withoutPassword) {
		if ("BALANCE".equals(mode)) {
			m.balance = m.balance.subtract(o.amount);
		} else if ("CREDIT".equals(mode)) {
			m.credit = m.credit.subtract(o.amount);
		}
		Quota q = quotas.get(m.uid);
		if (q != null) {
			q.timesLeftPerDay--;
			q.leftPerMonth = q.leftPerMonth.subtract(o.amount);
		}
		if (withoutPassword && skipQuotas.containsKey(m.uid)) {
			skipQuotas.put(m.uid, skipQuotas.get(m.uid).subtract(o.amount));
		}
		if (payees.containsKey(o)) {
			payees.get(o).balance = payees.get(o).balance.add(o.amount);
		}
		o.paid = true;
	}

	Card card(Member m, String code, String expressType) {
		for (Card c : cards.getOrDefault(m.uid, List.of())) {
			if (c.code.equals(code) && c.expressType.equals(expressType)) {
				return c;
			}
		}
		return null;
	}

	/** holds the balance payment until the code sent to the bound phone comes back (validSecurityProduct) */
	Map<String, Object> securityCheck(Session s, Member m, Order o, String mode, String token) {
		Pending pd = new Pending();
		pd.member = m;
		pd.order = o;
		pd.mode = mode;
		pd.token = token;
		pd.code = sms(m.mobile);
		pendings.put(s, pd);
		return ok(obj("needValidSecurityProduct", 1, "securityProduct", "Mobile",
				"bindedMobile", m.mobile.substring(0, 3) + "****" + m.mobile.substring(7), "token", token));
	}

	/** stands in for the SMS gateway: prints the code it would send to the phone, and returns it */
	static String sms(String mobile) {
		String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
		System.out.println("SMS " + mobile + " code " + code);
		System.out.flush();
		return code;
	}

	/** the banks of the mobile bank channel (SHOUJIYINHANG's rows in orderBody) */
	static final Map<String, String> PHONE_BANKS = Map.of("CMB", "招商银行", "ICBC", "工商银行");
	static final String LKL_MER_ID = "LKL880000000001";

	/** a payment handed to UnionPay's plug-in, the Lakala app or a bank's page (payUnionPay, payLkl, payNetBank) */
	static class Bussiness {
		String id, mode, bank;
		Session session;
		Member member;
		Order order;
		boolean paid;
	}

	final Map<String, Bussiness> bussinesses = new LinkedHashMap<>();

	synchronized void payBussiness(Bussiness b) {
		settle(b.member, b.order, b.mode, false);
		b.paid = true;
	}

	/**
	 * Serves what the other channels open outside /msdk/safepay: GET /sdk/UPPayPluginEx.apk, the
	 * UnionPay plug-in getUnionPaySdk offers (a small zip built here); the mobile banks' pages GET
	 * /netbank/<bussinessId> (a form) and GET /netbank/<bussinessId>/pay (its submit: the bank pays,
	 * then sends the browser back to the cashier's return page /msdk/netbank_return).
	 */
	void serveChannelPages(HttpServer server) {
		server.createContext("/sdk/", ex -> send(ex, ex.getRequestURI().getPath().equals("/sdk/UPPayPluginEx.apk") ? unionPaySdk() : null));
		server.createContext("/netbank/", ex -> {
			String[] parts = ex.getRequestURI().getPath().split("/");
			Bussiness b = parts.length > 2 ? bussinesses.get(parts[2]) : null;
			if (b == null || !"SHOUJIYINHANG".equals(b.mode) || parts.length > 4 || parts.length == 4 && !"pay".equals(parts[3])) {
				send(ex, null);
			} else if (parts.length == 3) {
				ex.getResponseHeaders().add("Content-Type", "text/html; charset=UTF-8");
				send(ex, ("<html><body><h3>" + PHONE_BANKS.get(b.bank) + " 手机银行</h3><p>" + b.order.merchant + " " + b.order.name + "</p><p>付款金额："
						+ b.order.amount + "元</p><form action=\"/netbank/" + b.id + "/pay\" method=\"get\"><input type=\"submit\" value=\"确认支付\"/></form></body></html>")
						.getBytes(StandardCharsets.UTF_8));
			} else {
				synchronized (this) {
					if (!b.paid && !b.order.paid) {
						payBussiness(b);
					}
				}
				if (b.paid) {
					ex.getResponseHeaders().add("Location", fileBase + "/msdk/netbank_return?bussinessId=" + b.id);
					ex.sendResponseHeaders(302, -1);
					ex.close();
				} else {
					send(ex, null);
				}
			}
		});
		server.createContext("/msdk/netbank_return", ex -> send(ex, "<html><body>请返回收银台</body></html>".getBytes(StandardCharsets.UTF_8)));
	}

	/** the UnionPay plug-in's file: a zip with one entry naming it (no app in it) */
	static byte[] unionPaySdk() {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
				java.util.zip.ZipEntry e = new java.util.zip.ZipEntry("assets/UPPayPluginEx.txt");
				e.setTime(0);
				zip.putNextEntry(e);
				zip.write("stand-in for the UnionPay payment plug-in".getBytes(StandardCharsets.UTF_8));
			}
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** the quota of paying without the password that a member gets by turning it on */
	static final BigDecimal SKIP_QUOTA = new BigDecimal("200.00");
	/** members who have not chosen yet whether to pay without the password (skipPayPassType -1) */
	final java.util.Set<String> skipUnchosen = new java.util.HashSet<>();
	/** the code sent to a session's member to verify the bound mobile (validSmsCode) */
	final Map<Session, String> validCodes = new HashMap<>();

	/** 1007 and 1009 must verify their mobiles and have no pay password, 1010 has none either, 1008 has one; 1007 and 1008 have not chosen skip-password yet. */
	void seedBeforePaying() {
		Member m = new Member("1007", "小周", "300.00", "0.00", 0, "15700157000");
		m.needValidMobile = 1;
		member(m);
		member(new Member("1008", "小吴", "300.00", "0.00", 1, "15800158000"));
		Member v = new Member("1009", "小郑", "300.00", "0.00", 0, "15900159000");
		v.needValidMobile = 1;
		member(v);
		member(new Member("1010", "小王", "300.00", "0.00", 0, "15000150000"));
		skipUnchosen.add("1007");
		skipUnchosen.add("1008");
		for (int i = 601; i <= 606; i++) {
			order(new Order("ORD" + i, "测试商品", "示例商户", "100.00", ""));
		}
	}

	/** 1 = pays without the password within its quota, 0 = with the password, -1 = not chosen yet */
	int skipType(Member m) {
		return skipQuotas.containsKey(m.uid) ? 1 : skipUnchosen.contains(m.uid) ? -1 : 0;
	}

	String skipQuote(Member m) {
		return skipQuotas.containsKey(m.uid) ? skipQuotas.get(m.uid).toString() : skipUnchosen.contains(m.uid) ? SKIP_QUOTA.toString() : "0";
	}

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

	/** banks open to quick pay (KUAIJIE): code, name, debit card "1", credit card "1" */
	static final String[][] CARD_BANKS = {{"ICBC", "工商银行", "1", "1"}, {"CMB", "招商银行", "1", "0"}};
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
