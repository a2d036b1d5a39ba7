/*
 * Part of the stand-in for the app's backend (see StubServer.java): the state, kept in memory.
 * Users (register with an SMS code, password login, QQ/Weibo identities, change and find back the
 * password), the login userToken and the digest check of every signed call
 * (digest = md5hex(lowercase(jsonObj) + token)), addresses, points, coupons, movie and show orders
 * with their payment (culture card, UnionPay, zero amount), culture cards (bind, unbind, balance,
 * transactions, password), feedback, captchas and SMS codes. Preloaded users, cards and the new-user
 * gift come from catalogue.json. SMS codes, captchas and ticket codes are printed to the log.
 *
 * Reply codes: "00" ok, "55" no data, "89" no more data, "B9" no address, "50" login expired / bad
 * digest / unknown token, "01" a refusal whose respInfo is the message the user sees.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

public class Accounts {

    static final String EXPIRED = "用户身份过期,请重新登录";
    static final String CARD_PAY_ORG = "888882900028888";
    static final String UNION_PAY_BOUND = "310310179220220";
    static final String UNION_PAY_OTHER = "310310179220221";
    static final int MAX_ADDRESSES = 10;
    static final long DAY = 24L * 3600 * 1000;

    static final class User {
        String id;
        String loginId;
        String mobile;
        String pwd;
        String regType;
        String userLevel = "1";
        String userPic = "/u/default.png";
        String openKey = "";
        String token;
        int pinErrCnt;
        long points;
        long earned;
        String created;
        final List<JsonObject> pointLog = new ArrayList<>();
        final List<JsonObject> coupons = new ArrayList<>();
        final List<JsonObject> addresses = new ArrayList<>();
        final List<String> cards = new ArrayList<>();
    }

    static final class Order {
        String orderId;
        String userId;
        String orderType;
        String status = "88";
        String payStatus = "01";
        String payType = "";
        String payOrgCode = "";
        String payDate = "";
        String payTm = "";
        long created;
        String mobile = "";
        String deliveryWay = "";
        String memo = "";
        String billSign = "";
        String billType = "";
        String billMsg = "";
        JsonObject address = new JsonObject();
        String showId = "";
        final List<String> seats = new ArrayList<>();
        String goodsName = "";
        String goodsPic = "";
        String merchantName = "";
        long saleAmt;
        long devAmt;
        long disAmt;
        long beans;
        String couponCode = "";
        String tn = "";
        final List<JsonObject> details = new ArrayList<>();
    }

    private final JsonObject data;
    private final Catalogue cat;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> cards = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, String> smsForRegister = new HashMap<>();
    private final Map<String, String> smsForFindPwd = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private String lastCaptcha;
    private int nextUser = 1001;
    private int nextAddress = 1;
    private int nextBind = 1;
    private int nextCoupon = 1;
    private int nextOrder = 1;
    private int nextPoint = 1;

    Accounts(JsonObject data, Catalogue cat) {
        this.data = data;
        this.cat = cat;
        for (JsonObject c : StubServer.objects(StubServer.arr(data, "cards"))) {
            JsonObject card = c.deepCopy();
            card.addProperty("boundBy", "");
            card.addProperty("bdId", "");
            // The catalogue's balance is the balance now; earlier balances are worked back from it.
            List<JsonObject> history = StubServer.objects(StubServer.arr(c, "transactions"));
            history.sort(Comparator.comparingLong(t -> -StubServer.lng(t, "daysAgo")));
            long balance = StubServer.lng(c, "balance");
            for (JsonObject t : history) {
                balance += StubServer.lng(t, "transMoney");
            }
            JsonArray log = new JsonArray();
            int n = 0;
            for (JsonObject t : history) {
                balance -= StubServer.lng(t, "transMoney");
                Date when = new Date(System.currentTimeMillis() - StubServer.lng(t, "daysAgo") * DAY);
                log.add(transaction(StubServer.str(c, "cardNo"), StubServer.str(t, "merchantName"), StubServer.str(t, "tranType"),
                        StubServer.lng(t, "transMoney"), balance,
                        new SimpleDateFormat("yyyyMMdd").format(when) + String.format("%02d%02d00", 10 + n, 15 * (n % 4))));
                n++;
            }
            card.add("transactions", log);
            cards.put(StubServer.str(c, "cardNo"), card);
        }
        for (JsonObject u : StubServer.objects(StubServer.arr(data, "users"))) {
            User user = new User();
            user.id = StubServer.str(u, "intUserId");
            user.loginId = StubServer.str(u, "loginId");
            user.mobile = StubServer.str(u, "mobile");
            user.pwd = StubServer.str(u, "pwd");
            user.regType = StubServer.str(u, "regType");
            user.userLevel = StubServer.str(u, "userLevel");
            user.userPic = StubServer.str(u, "userPic");
            user.created = now("yyyyMMdd");
            users.put(user.id, user);
            nextUser = Math.max(nextUser, (int) StubServer.num(user.id, 0) + 1);
            for (JsonObject p : StubServer.objects(StubServer.arr(u, "points"))) {
                addPoints(user, StubServer.lng(p, "amount"), StubServer.str(p, "source"),
                        new Date(System.currentTimeMillis() - StubServer.lng(p, "daysAgo") * DAY));
            }
            for (JsonObject c : StubServer.objects(StubServer.arr(u, "coupons"))) {
                JsonObject coupon = newCoupon(user, c);
                if (c.has("used") && c.get("used").getAsBoolean()) {
                    coupon.addProperty("_used", true);
                }
            }
            for (JsonObject a : StubServer.objects(StubServer.arr(u, "addresses"))) {
                JsonObject addr = StubServer.pick(a, "province", "city", "area", "zone", "address", "zip", "receiver", "tel", "mobile", "defaultAdd");
                addr.addProperty("addSeq", String.valueOf(nextAddress++));
                user.addresses.add(addr);
            }
            for (JsonElement cardNo : StubServer.arr(u, "boundCards")) {
                bind(user, cards.get(cardNo.getAsString()));
            }
            for (JsonObject spec : StubServer.objects(StubServer.arr(u, "orders"))) {
                goodsOrder(user, spec);
            }
        }
    }

    /** A paid order of other goods (made in the shop, not in this app), sent to the user's default address. */
    private void goodsOrder(User u, JsonObject spec) {
        Order o = new Order();
        o.orderId = newOrderId();
        o.userId = u.id;
        o.orderType = StubServer.str(spec, "orderType");
        o.status = "00";
        o.payStatus = "02";
        o.payType = "01";
        o.payOrgCode = CARD_PAY_ORG;
        o.created = System.currentTimeMillis() - StubServer.lng(spec, "daysAgo") * DAY;
        o.payDate = new SimpleDateFormat("yyyyMMdd").format(new Date(o.created));
        o.payTm = new SimpleDateFormat("HHmmss").format(new Date(o.created));
        o.mobile = u.mobile;
        o.deliveryWay = "1";
        o.memo = StubServer.str(spec, "orderDesc");
        o.devAmt = StubServer.lng(spec, "devAmt");
        for (JsonObject a : u.addresses) {
            if (StubServer.str(a, "defaultAdd").equals("1")) {
                o.address = a.deepCopy();
            }
        }
        int n = 0;
        for (JsonObject g : StubServer.objects(StubServer.arr(spec, "goods"))) {
            long num = StubServer.lng(g, "num");
            long price = StubServer.lng(g, "price");
            JsonObject d = detail(o);
            d.addProperty("ordSeq", o.orderId + String.format("%02d", ++n));
            d.addProperty("goodsName", StubServer.str(g, "goodsName"));
            d.addProperty("goodsNum", String.valueOf(num));
            d.addProperty("price", String.valueOf(price));
            d.addProperty("saleAmt", String.valueOf(price * num));
            d.addProperty("txnAmt", String.valueOf(price * num));
            d.addProperty("goodsType", StubServer.str(g, "type"));
            d.addProperty("type", StubServer.str(g, "type"));
            d.addProperty("goodsLink", StubServer.str(g, "goodsPic"));
            d.addProperty("payStatus", "02");
            d.addProperty("ticketStatus", "00");
            d.addProperty("flag", "1");
            o.details.add(d);
            o.saleAmt += price * num;
            if (o.goodsName.isEmpty()) {
                o.goodsName = StubServer.str(g, "goodsName");
                o.goodsPic = StubServer.str(g, "goodsPic");
            }
        }
        orders.put(o.orderId, o);
    }

    void register(Map<String, Function<StubServer.Req, JsonObject>> routes) {
        routes.put("/safe/doLogin.action", this::login);
        routes.put("/safe/doTencentAuthBack.action", r -> thirdParty(r, "2", "qq_", "QQ用户"));
        routes.put("/safe/doSinaAuthBack.action", r -> thirdParty(r, "3", "wb_", "微博用户"));
        routes.put("/doSendSmsCode.action", this::registerSms);
        routes.put("/doCheckSmsCode.action", this::checkRegisterSms);
        routes.put("/safe/doRegister.action", this::registerUser);
        routes.put("/safe/doModifyLoginPwd.action", this::modifyPwd);
        routes.put("/doCheckUserInfo2FindLoginPwd.action", this::checkFindPwd);
        routes.put("/doSendFindBackLoginPwdSms.action", this::findPwdSms);
        routes.put("/safe/doFindBackLoginPwd.action", this::findBackPwd);
        routes.put("/safe/findMyIntegralBal.action", this::pointsBalance);
        routes.put("/safe/findMyDtlIntegrals.action", this::pointsDetails);
        routes.put("/safe/findMyOrders.action", this::myOrders);
        routes.put("/safe/doFindMyRecvAddrs.action", this::addresses);
        routes.put("/safe/doManagerMyRecvAddr.action", this::manageAddress);
        routes.put("/safe/doAddFeedBack.action", this::addFeedback);

        routes.put("/safe/queryCouponByUseStatus.action", this::couponsByStatus);
        routes.put("/safe/queryCouponOfActForOrder.action", this::couponsForOrder);

        routes.put("/safe/toFindMovieSeatList.action", this::seatMap);
        routes.put("/safe/doCalcuMovieIntegralBal.action", this::movieIntegral);
        routes.put("/safe/genMovieOrder.action", this::genMovieOrder);
        routes.put("/safe/doCalcuShowIntegralBal.action", this::showIntegral);
        routes.put("/safe/toConformPerformOrder.action", this::confirmShowOrder);
        routes.put("/safe/doGenPerformOrder.action", this::genShowOrder);
        routes.put("/safe/doPayOrder.action", this::payOrder);
        routes.put("/safe/getTxnInfoFromUp.action", this::unionPayDone);
        routes.put("/safe/doPayZeroOrder.action", this::payZeroOrder);

        routes.put("/safe/doQueryMyBindedCards.action", this::boundCards);
        routes.put("/safe/doCardBind.action", this::bindCard);
        routes.put("/safe/doCannelCardBinded.action", this::unbindCard);
        routes.put("/safe/doCardBalanceQuery.action", this::cardBalance);
        routes.put("/safe/doCardPwdModify.action", this::cardPwdModify);
        routes.put("/safe/doCardTransQuery.action", this::cardTransactions);
    }

    // ------------------------------------------------------------------ helpers

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static JsonObject refuse(String info) {
        return StubServer.fail("01", info);
    }

    private static JsonObject expired() {
        return StubServer.fail("50", EXPIRED);
    }

    private User byLogin(String login) {
        if (login.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (login.equals(u.loginId) || login.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    /**
     * The user a signed call comes from, or null (reply "50"): the user named by jsonObj's
     * intUserId (or loginId) must be logged in and the digest must be md5hex(lowercase(jsonObj) + token).
     * The client hashes with its platform charset, so an ASCII-only rendering ('?' for other
     * characters) is accepted as well as UTF-8.
     */
    private User auth(StubServer.Req r) {
        String id = r.j("intUserId");
        User u = id.isEmpty() ? byLogin(r.j("loginId")) : users.get(id);
        if (u == null || u.token == null) {
            return null;
        }
        String plain = r.rawJson().toLowerCase(Locale.ROOT) + u.token;
        String digest = r.get("digest").toLowerCase(Locale.ROOT);
        if (digest.equals(StubServer.md5(plain.getBytes(StandardCharsets.UTF_8)))
                || digest.equals(StubServer.md5(plain.getBytes(StandardCharsets.US_ASCII)))) {
            return u;
        }
        return null;
    }

    private User newUser(String loginId, String mobile, String pwd, String regType) {
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.loginId = loginId;
        u.mobile = mobile;
        u.pwd = pwd;
        u.regType = regType;
        u.created = now("yyyyMMdd");
        users.put(u.id, u);
        JsonObject gift = data.getAsJsonObject("newUserGift");
        if (gift != null) {
            addPoints(u, StubServer.lng(gift, "points"), StubServer.str(gift, "pointsSource"), new Date());
            for (JsonObject c : StubServer.objects(StubServer.arr(gift, "coupons"))) {
                newCoupon(u, c);
            }
        }
        StubServer.log("USER created intUserId=" + u.id + " loginId=" + loginId + " regType=" + regType);
        return u;
    }

    private JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("intUserId", u.id);
        o.addProperty("loginId", u.loginId);
        o.addProperty("openId", u.openKey.isEmpty() ? "" : u.openKey.substring(u.openKey.indexOf(':') + 1));
        o.addProperty("pinErrCnt", String.valueOf(u.pinErrCnt));
        o.addProperty("regType", u.regType);
        o.addProperty("userLevel", u.userLevel);
        o.addProperty("userPic", u.userPic);
        o.addProperty("userPwd", "");
        o.addProperty("mobile", u.mobile);
        return o;
    }

    private JsonObject loggedIn(User u, String info) {
        u.token = StubServer.md5((u.id + ":" + System.nanoTime() + ":" + StubServer.RANDOM.nextLong()).getBytes(StandardCharsets.UTF_8));
        u.pinErrCnt = 0;
        JsonObject o = StubServer.ok(info, userJson(u));
        o.addProperty("total", 1);
        o.addProperty("userToken", u.token);
        return o;
    }

    private static boolean validPwd(String pwd) {
        return pwd.length() >= 6 && pwd.length() <= 20;
    }

    // ------------------------------------------------------------------ users

    private JsonObject login(StubServer.Req r) {
        String loginId = r.j("loginId");
        String pwd = r.j("userPwd");
        User u = byLogin(loginId);
        if (u == null || !u.pwd.equals(pwd)) {
            if (u != null) {
                u.pinErrCnt++;
            }
            return refuse("用户名或密码错误");
        }
        return loggedIn(u, "登录成功");
    }

    private JsonObject thirdParty(StubServer.Req r, String regType, String prefix, String label) {
        String openId = r.get("openId");
        if (openId.isEmpty()) {
            return refuse("授权失败，请重试");
        }
        String key = regType + ":" + openId;
        User u = null;
        for (User x : users.values()) {
            if (key.equals(x.openKey)) {
                u = x;
            }
        }
        if (u == null) {
            String login = prefix + StubServer.md5(openId.getBytes(StandardCharsets.UTF_8)).substring(0, 8);
            u = newUser(login, "", "", regType);
            u.openKey = key;
        }
        return loggedIn(u, label + "登录成功");
    }

    private JsonObject checkRegisterSms(StubServer.Req r) {
        String code = smsForRegister.get(r.get("mobile"));
        return code != null && code.equals(r.get("smsValidCode")) ? StubServer.ok("验证码正确") : refuse("短信验证码错误");
    }

    /** Sends a register code; the reply does not carry it (the phone's owner reads it in the log). */
    private JsonObject registerSms(StubServer.Req r) {
        String mobile = r.get("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return refuse("手机号码格式不正确");
        }
        if (byLogin(mobile) != null) {
            return refuse("该手机号已注册");
        }
        String code = StubServer.digits(6);
        smsForRegister.put(mobile, code);
        StubServer.log("SMS-CODE mobile=" + mobile + " code=" + code + " purpose=register");
        return StubServer.ok("验证码已发送");
    }

    private JsonObject registerUser(StubServer.Req r) {
        String loginId = r.j("loginId");
        String pwd = r.j("userPwd");
        String mobile = r.j("mobile");
        if (mobile.isEmpty()) {
            mobile = loginId;
        }
        if (loginId.isEmpty()) {
            return refuse("用户名不能为空");
        }
        if (!validPwd(pwd)) {
            return refuse("密码长度应为6-20位");
        }
        if (byLogin(loginId) != null || byLogin(mobile) != null) {
            return refuse("该用户已注册");
        }
        newUser(loginId, mobile, pwd, "1");
        smsForRegister.remove(mobile);
        return StubServer.ok("注册成功");
    }

    private JsonObject modifyPwd(StubServer.Req r) {
        User u = auth(r);
        if (u == null) {
            return expired();
        }
        String oldPwd = r.j("initPwd");
        String newPwd = r.j("surePwd");
        if (!u.pwd.equals(oldPwd)) {
            return refuse("原密码错误");
        }
        if (!validPwd(newPwd)) {
            return refuse("新密码长度应为6-20位");
        }
        u.pwd = newPwd;
        return StubServer.ok("密码修改成功");
    }

    private JsonObject checkFindPwd(StubServer.Req r) {
        User u = byLogin(r.get("loginId"));
        if (u == null || !u.mobile.equals(r.get("mobile"))) {
            return refuse("用户名与手机号码不匹配");
        }
        if (!captchaOk(r.get("validateCode"))) {
            return refuse("验证码错误");
        }
        lastCaptcha = null;
        return StubServer.ok("验证通过");
    }

    private JsonObject findPwdSms(StubServer.Req r) {
        String mobile = r.get("mobile");
        if (mobile.isEmpty() || byMobile(mobile) == null) {
            return refuse("该手机号未注册");
        }
        String code = StubServer.digits(6);
        smsForFindPwd.put(mobile, code);
        StubServer.log("SMS-CODE mobile=" + mobile + " code=" + code + " purpose=findpwd");
        return StubServer.ok("验证码已发送");
    }

    private JsonObject findBackPwd(StubServer.Req r) {
        String mobile = r.get("mobile");
        User u = byLogin(r.get("loginId"));
        if (u == null || !u.mobile.equals(mobile)) {
            return refuse("用户名与手机号码不匹配");
        }
        String code = smsForFindPwd.get(mobile);
        if (code == null || !code.equals(r.get("smsCode"))) {
            return refuse("短信验证码错误");
        }
        String pwd = r.get("newPwd");
        if (!validPwd(pwd)) {
            return refuse("新密码长度应为6-20位");
        }
        u.pwd = pwd;
        u.token = null;
        smsForFindPwd.remove(mobile);
        return StubServer.ok("密码重置成功，请重新登录");
    }

    private JsonObject addFeedback(StubServer.Req r) {
        User u = auth(r);
        if (u == null) {
            return expired();
        }
        String content = r.j("content");
        if (content.isEmpty()) {
            return refuse("反馈内容不能为空");
        }
        JsonObject f = new JsonObject();
        f.addProperty("intUserId", u.id);
        f.addProperty("qq", r.j("qq"));
        f.addProperty("content", content);
        f.addProperty("time", now("yyyyMMddHHmmss"));
        feedback.add(f);
        StubServer.log("FEEDBACK #" + feedback.size() + " intUserId=" + u.id + " qq=" + r.j("qq") + " content=" + content);
        return StubServer.ok("感谢您的反馈");
    }

    // ------------------------------------------------------------------ points

    private void addPoints(User u, long amount, String source, Date when) {
        if (amount <= 0) {
            return;
        }
        u.points += amount;
        u.earned += amount;
        JsonObject p = pointRow(u, "01", amount, source, when);
        p.addProperty("gainDt", new SimpleDateFormat("yyyy-MM-dd").format(when));
        u.pointLog.add(p);
    }

    private void spendPoints(User u, long amount, Order o) {
        if (amount <= 0) {
            return;
        }
        u.points -= amount;
        JsonObject p = pointRow(u, "02", amount, "购票", new Date());
        p.addProperty("consumeDt", now("yyyy-MM-dd"));
        p.addProperty("goodsName", o.goodsName);
        p.addProperty("goodsPic", o.goodsPic);
        p.addProperty("orderId", o.orderId);
        u.pointLog.add(p);
    }

    private JsonObject pointRow(User u, String type, long amount, String source, Date when) {
        JsonObject p = new JsonObject();
        String[] empty = {"ordSeq", "goodsName", "goodsNo", "goodsMerId", "gainDt", "consumeDt", "orderId", "goodsPic", "integralGo"};
        for (String k : empty) {
            p.addProperty(k, "");
        }
        p.addProperty("intdSeq", String.valueOf(nextPoint++));
        p.addProperty("intUserId", u.id);
        p.addProperty("integralSource", source);
        p.addProperty("integralAmount", String.valueOf(amount));
        p.addProperty("currIntegral", String.valueOf(u.earned));
        p.addProperty("lastIntegral", String.valueOf(type.equals("01") ? u.points - amount : u.points + amount));
        p.addProperty("integralBal", String.valueOf(u.points));
        p.addProperty("effectDt", new SimpleDateFormat("yyyy-MM-dd").format(when));
        p.addProperty("expriedDt", new SimpleDateFormat("yyyy-MM-dd").format(new Date(when.getTime() + 365 * DAY)));
        p.addProperty("status", "00");
        p.addProperty("type", type);
        p.addProperty("lastUpdOprid", "system");
        p.addProperty("lastUpdTranscode", type.equals("01") ? "INT001" : "INT002");
        p.addProperty("lastUpdTm", new SimpleDateFormat("yyyyMMddHHmmss").format(when));
        return p;
    }

    private JsonObject pointsBalance(StubServer.Req r) {
        User u = auth(r);
        if (u == null) {
            return expired();
        }
        JsonObject o = new JsonObject();
        o.addProperty("intdSeq", u.id);
        o.addProperty("acctId", "INT" + u.id);
        o.addProperty("intUserId", u.id);
        o.addProperty("createDate", u.created);
        o.addProperty("closeDate", "");
        o.addProperty("expireDate", "20991231");
        // The points screen shows currIntegral as the usable points ("可用娱豆") and integralBal as
        // all points ever earned ("累计娱豆").
        o.addProperty("integralBal", String.valueOf(u.earned));
        o.addProperty("currIntegral", String.valueOf(u.points));
        o.addProperty("lastIntegral", String.valueOf(u.earned - u.points));
        o.addProperty("status", "00");
        o.addProperty("misc", "");
        return StubServer.ok("查询成功", o);
    }

    private JsonObject pointsDetails(StubServer.Req r) {
        User u = auth(r);
        if (u == null) {
            return expired();
        }
        String type = r.get("type");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : u.pointLog) {
            if (type.isEmpty() || type.equals("00") || StubServer.str(p, "type").equals(type)) {
                out.add(p.deepCopy());
            }
        }
        out.sort(Comparator.comparing((JsonObject p) -> StubServer.str(p, "lastUpdTm")).reversed());
        return StubServer.page(out, r.page(), r.size(10), "暂无娱豆记录");
    }

    // ------------------------------------------------------------------ coupons

    private JsonObject newCoupon(User u, JsonObject spec) {
        JsonObject c = new JsonObject();
        String code = StubServer.str(spec, "ticketCode");
        if (code.isEmpty()) {
            code = "CP" + u.id + String.format("%04d", nextCoupon) + StubServer.digits(2);
        }
        c.addProperty("intUserId", u.id);
        c.addProperty("disId", "D" + (nextCoupon++));
        c.addProperty("disTicketName", StubServer.str(spec, "disTicketName"));
        c.addProperty("disType", "01");
        c.addProperty("cashType", "01");
        c.addProperty("ticketCode", code.toUpperCase(Locale.ROOT));
        c.addProperty("disAmt", StubServer.lng(spec, "disAmt"));
        c.addProperty("orderLeastAmt", StubServer.lng(spec, "orderLeastAmt"));
        Date expire = new Date(System.currentTimeMillis() + StubServer.lng(spec, "daysValid") * DAY);
        c.addProperty("expireTm", new SimpleDateFormat("yyyyMMdd").format(expire) + "235959");
        c.addProperty("disScope", StubServer.str(spec, "disScope"));
        c.addProperty("assignActId", StubServer.str(spec, "assignActId"));
        c.addProperty("actName", StubServer.str(spec, "actName"));
        c.addProperty("_used", false);
        u.coupons.add(c);
        return c;
    }

    private static boolean usable(JsonObject c) {
        return !c.get("_used").getAsBoolean() && StubServer.str(c, "expireTm").compareTo(now("yyyyMMddHHmmss")) >= 0;
    }

    private static JsonObject couponRow(JsonObject c) {
        JsonObject o = StubServer.pick(c, "intUserId", "disId", "disTicketName", "disType", "cashType", "ticketCode",
                "disAmt", "orderLeastAmt", "expireTm", "disScope", "assignActId", "actName");
        o.addProperty("useStatus", usable(c) ? "01" : "02");
        return o;
    }

    private JsonObject couponsByStatus(StubServer.Req r) {
        User u = auth(r);
        if (u == null) {
            return expired();
        }
        boolean wantUsable = !r.j("useStatus").equals("02");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : u.coupons) {
            if (usable(c) == wantUsable) {
                out.add(couponRow(c));
            }
        }
        return StubServer.page(out, r.page(), r.size(10), wantUsable ? "暂无可用优惠券" : "无不可用优惠券");
    }

    private JsonObject couponsForOrder(StubServer.Req r) {
        User u = auth(r);
        if (u == null) {
            return expired();
        }
        String actId = r.j("actId");
        long amount = StubServer.num(r.j("totAmt"), 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : u.coupons) {
            String assigned = StubServer.str(c, "assignActId");
            if (usable(c) && (assigned.isEmpty() || assigned.equals(actId)) && StubServer.lng(c, "orderLeastAmt") <= amount) {
                out.add(couponRow(c));
            }
        }
        return StubServer.page(out, r.page(), r.size(10), "暂无可用优惠券");
    }

    /**
     * The user's coupon for an order, or a refusal text in result[1]. The app sends cashType "01"
     * for a coupon picked from the list, but the code field can also be typed, so any code sent is used.
     */
    private Object[] takeCoupon(User u, String code, String actId, long amount) {
        if (code.isEmpty()) {
            return new Object[]{null, null};
        }
        for (JsonObject c : u.coupons) {
            if (StubServer.str(c, "ticketCode").equalsIgnoreCase(code)) {
                String assigned = StubServer.str(c, "assignActId");
                if (!usable(c)) {
                    return new Object[]{null, "该优惠券已使用或已过期"};
                }
                if (!assigned.isEmpty() && !assigned.equals(actId)) {
                    return new Object[]{null, "该优惠券不适用于本场次"};
                }
                if (StubServer.lng(c, "orderLeastAmt") > amount) {
                    return new Object[]{null, "订单金额未满" + StubServer.yuan(StubServer.lng(c, "orderLeastAmt")) + "元，不能使用该优惠券"};
                }
                return new Object[]{c, null};
            }
        }
        return new Object[]{null, "优惠券码无效"};
    }

    // ------------------------------------------------------------------ addresses

    private static JsonObject addressRow(User u, JsonObject a) {
        JsonObject o = StubServer.pick(a, "addSeq", "address", "area", "city", "defaultAdd", "mobile", "province", "receiver", "zone", "zip", "tel");
        o.addProperty("intUserId", u.id);
        o.addProperty("status", "1");
        return o;
    }

    private JsonObject addresses(StubServer.Req r) {
        User u = auth(r);
        if (u == null) {
            return expired();
        }
        if (u.addresses.isEmpty()) {
            return StubServer.fail("B9", "您还没有收货地址");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : u.addresses) {
            out.add(addressRow(u, a));
        }
        return StubServer.list(out, "");
    }

    private JsonObject findAddress(User u, String addSeq) {
        for (JsonObject a : u.addresses) {
            if (StubServer.str(a, "addSeq").equals(addSeq)) {
                return a;
            }
        }
        return null;
    }

    private void makeDefault(User u, JsonObject chosen) {
        for (JsonObject a : u.addresses) {
            a.addProperty("defaultAdd", a == chosen ? "1" : "0");
        }
    }

    private JsonObject manageAddress(StubServer.Req r) {
        User u = auth(r);
        if (u == null) {
            return expired();
        }
        String op = r.j("operType");
        String[] fields = {"province", "city", "area", "zone", "address", "zip", "receiver", "tel", "mobile"};
        switch (op) {
            case "1": {
                if (u.addresses.size() >= MAX_ADDRESSES) {
                    return refuse("最多只能保存" + MAX_ADDRESSES + "个收货地址");
                }
                if (r.j("receiver").isEmpty() || r.j("address").isEmpty()) {
                    return refuse("请填写完整的收货信息");
                }
                JsonObject a = new JsonObject();
                a.addProperty("addSeq", String.valueOf(nextAddress++));
                for (String f : fields) {
                    a.addProperty(f, r.j(f));
                }
                a.addProperty("defaultAdd", "0");
                u.addresses.add(a);
                if (r.j("defaultAdd").equals("1") || u.addresses.size() == 1) {
                    makeDefault(u, a);
                }
                return StubServer.ok("添加成功");
            }
            case "2": {
                JsonObject a = findAddress(u, r.j("addSeq"));
                if (a == null) {
                    return refuse("地址不存在");
                }
                u.addresses.remove(a);
                if (StubServer.str(a, "defaultAdd").equals("1") && !u.addresses.isEmpty()) {
                    makeDefault(u, u.addresses.get(0));
                }
                return StubServer.ok("删除成功");
            }
            case "3": {
                JsonObject a = findAddress(u, r.j("addSeq"));
                if (a == null) {
                    return refuse("地址不存在");
                }
                if (r.j("receiver").isEmpty() || r.j("address").isEmpty()) {
                    return refuse("请填写完整的收货信息");
                }
                for (String f : fields) {
                    // A field the edit screen leaves unset (area and zone until the picker is used)
                    // is not sent, and keeps its value.
                    if (r.json().has(f)) {
                        a.addProperty(f, r.j(f));
                    }
                }
                if (r.j("defaultAdd").equals("1")) {
                    makeDefault(u, a);
                } else if (r.j("defaultAdd").equals("0")) {
                    a.addProperty("defaultAdd", "0");
                }
                return StubServer.ok("修改成功");
            }
            case "4": {
                JsonObject a = findAddress(u, r.j("addSeq"));
                if (a == null) {
                    return refuse("地址不存在");
                }
                makeDefault(u, a);
                return StubServer.ok("默认地址设置成功");
            }
            default:
                return refuse("不支持的地址操作");
        }
    }

    // ------------------------------------------------------------------ movie orders

    private static List<String> seatIds(String seats) {
        List<String> out = new ArrayList<>();
        for (String s : seats.split("[|,]")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /** Seats of a movie show that are sold or held by an unpaid order. */
    private Set<String> takenSeats(JsonObject show) {
        expireOrders();
        Set<String> taken = new TreeSet<>();
        for (JsonElement e : StubServer.arr(show, "_sold")) {
            taken.add(e.getAsString());
        }
        String showId = StubServer.str(show, "showId");
        for (Order o : orders.values()) {
            if (o.showId.equals(showId) && !o.status.equals("99")) {
                taken.addAll(o.seats);
            }
        }
        return taken;
    }

    private JsonObject seatMap(StubServer.Req r) {
        User u = auth(r);
        if (u == null) {
            return expired();
        }
        JsonObject show = cat.shows.get(r.j("showId"));
        if (show == null) {
            return refuse("场次不存在");
        }
        JsonObject layout = cat.layout(show);
        int rows = (int) StubServer.lng(layout, "rows");
        Set<String> taken = takenSeats(show);
        long price = cat.seatPrice(show);
        JsonArray seatsArray = new JsonArray();
        for (int y = 0; y < rows; y++) {
            seatsArray.add(new JsonArray());
        }
        for (JsonObject s : cat.seats(show)) {
            JsonObject seat = new JsonObject();
            seat.addProperty("ownPrice", price);
            seat.addProperty("seatDesc", StubServer.str(s, "seatDesc"));
            seat.addProperty("seatFlag", taken.contains(StubServer.str(s, "seatId")) ? 9 : 0);
            seat.addProperty("seatId", StubServer.str(s, "seatId"));
            seat.addProperty("x", StubServer.lng(s, "x"));
            seat.addProperty("y", StubServer.lng(s, "y"));
            seatsArray.get((int) StubServer.lng(s, "y")).getAsJsonArray().add(seat);
        }
        JsonArray lines = new JsonArray();
        for (int y = 1; y <= rows; y++) {
            lines.add(String.valueOf(y));
        }
        JsonObject area = new JsonObject();
        area.addProperty("curColumnNum", StubServer.lng(layout, "cols"));
        area.addProperty("curRowNum", rows);
        area.addProperty("minCurColumnNum", 0);
        area.addProperty("minCurRowNum", 0);
        area.addProperty("seatAreaId", StubServer.str(show, "inHallId") + "-A1");
        area.add("seatsArray", seatsArray);
        JsonArray areas = new JsonArray();
        areas.add(area);
        JsonObject single = new JsonObject();
        single.addProperty("actId", r.j("actId"));
        single.addProperty("brhId", StubServer.str(show, "brhId"));
        single.addProperty("cinemaName", StubServer.str(show, "cinemaName"));
        single.addProperty("duration", StubServer.str(show, "duration"));
        single.addProperty("goodsLink", StubServer.str(cat.films.get(StubServer.str(show, "inFilmId")), "appPicture"));
        single.addProperty("hallName", StubServer.str(show, "hallName"));
        single.addProperty("language", StubServer.str(show, "language"));
        single.addProperty("performName", StubServer.str(show, "filmName"));
        single.add("lineNumArray", lines);
        single.add("seatAreaList", areas);
        return StubServer.ok("查询成功", single);
    }

    /** At most half of an amount (cents) may be paid with points (1 point = 1 cent). */
    private static long maxPoints(long amount) {
        return Math.max(0, amount / 2);
    }

    private static JsonObject scoreRow(User u, long amount) {
        JsonObject o = new JsonObject();
        o.addProperty("consumeIntegral", "0");
        o.addProperty("intUserId", u.id);
        o.addProperty("integralBal", u.points);
        o.addProperty("integralCnt", maxPoints(amount));
        o.addProperty("integralFlag", maxPoints(amount) > 0 ? 1 : 0);
        o.addProperty("integralToFee", "0");
        o.addProperty("totActpayAmt", String.valueOf(amount));
        o.addProperty("totAmt", String.valueOf(amount));
        o.addProperty("totDevAmt", "0");
        o.addProperty("totDiscountAmt", "0");
        o.addProperty("totProfitAmt", "0");
        o.addProperty("totSaleAmt", String.valueOf(amount));
        return o;
    }

    private JsonObject movieIntegral(StubServer.Req r) {
        User u = auth(r);
        if (u == null) {
            return expired();
        }
        JsonObject show = cat.shows.get(r.j("showId"));
        if (show == null) {
            return refuse("场次不存在");
        }
        long amount = cat.seatPrice(show) * seatIds(r.j("seats")).size();
        List<JsonObject> one = new ArrayList<>();
        one.add(scoreRow(u, amount));
        return StubServer.list(one, "");
    }

    private String newOrderId() {
        return now("yyMMdd") + String.format("%04d", nextOrder++ % 10000);
    }

    private JsonObject genMovieOrder(StubServer.Req r) {
        User u = auth(r);
        if (u == null) {
            return expired();
        }
        JsonObject show = cat.shows.get(r.j("showId"));
        if (show == null) {
            return refuse("场次不存在");
        }
        String mobile = r.j("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return refuse("请输入正确的手机号码");
        }
        List<String> seats = seatIds(r.j("seats"));
        if (seats.isEmpty()) {
            return refuse("请选择座位");
        }
        Map<String, String> seatDescs = new HashMap<>();
        for (JsonObject s : cat.seats(show)) {
            seatDescs.put(StubServer.str(s, "seatId"), StubServer.str(s, "seatDesc"));
        }
        Set<String> taken = takenSeats(show);
        for (String s : seats) {
            if (!seatDescs.containsKey(s)) {
                return refuse("座位" + s + "不存在");
            }
            if (taken.contains(s)) {
                return refuse("座位已被占用，请重新选座");
            }
        }
        long amount = cat.seatPrice(show) * seats.size();
        String actMapId = r.j("actMapId");
        JsonObject act = actMapId.isEmpty() ? null : cat.activity("", actMapId);
        Object[] coupon = takeCoupon(u, r.j("ticketCode"), act == null ? "" : StubServer.str(act, "actId"), amount);
        if (coupon[1] != null) {
            return refuse((String) coupon[1]);
        }
        Order o = new Order();
        o.orderId = newOrderId();
        o.userId = u.id;
        o.orderType = "01";
        o.created = System.currentTimeMillis();
        o.mobile = mobile;
        o.showId = StubServer.str(show, "showId");
        o.seats.addAll(seats);
        o.saleAmt = amount;
        o.goodsName = StubServer.str(show, "filmName");
        JsonObject film = cat.films.get(StubServer.str(show, "inFilmId"));
        o.goodsPic = StubServer.str(film, "appPicture");
        o.merchantName = StubServer.str(show, "cinemaName");
        useCoupon(o, (JsonObject) coupon[0]);
        StringBuilder desc = new StringBuilder();
        for (String s : seats) {
            desc.append(desc.length() > 0 ? " " : "").append(seatDescs.get(s));
        }
        JsonObject d = detail(o);
        d.addProperty("goodsNo", StubServer.str(show, "inFilmId"));
        d.addProperty("goodsName", desc.toString());
        d.addProperty("goodsNum", String.valueOf(seats.size()));
        d.addProperty("price", String.valueOf(cat.seatPrice(show)));
        d.addProperty("goodsType", "01");
        d.addProperty("goodsMer", StubServer.str(show, "brhId"));
        d.addProperty("type", "1");
        d.addProperty("siteId", String.join("|", seats));
        d.addProperty("cinemaName", StubServer.str(show, "cinemaName"));
        d.addProperty("performName", o.goodsName);
        d.addProperty("cinemaInnerId", StubServer.str(show, "inCinemaId"));
        d.addProperty("performInnerId", StubServer.str(show, "inFilmId"));
        d.addProperty("hallName", StubServer.str(show, "hallName"));
        d.addProperty("hallInnerId", StubServer.str(show, "inHallId"));
        d.addProperty("showInnerId", o.showId);
        d.addProperty("goodsLink", o.goodsPic);
        d.addProperty("goodsId", o.showId);
        d.addProperty("showTime", showTimeText(StubServer.str(show, "showDate"), StubServer.str(show, "showTime")));
        d.addProperty("flag", "0");
        o.details.add(d);
        orders.put(o.orderId, o);
        StubServer.log("ORDER " + o.orderId + " movie show=" + o.showId + " seats=" + String.join("|", seats)
                + " amount=" + amount + " discount=" + o.disAmt + " user=" + u.id);

        JsonObject single = orderHead(u, o);
        single.addProperty("billMsg", "");
        single.addProperty("billSign", "");
        single.addProperty("billType", "");
        single.addProperty("email", "");
        single.addProperty("actMapId", actMapId);
        single.addProperty("consumeIntegral", "0");
        single.addProperty("integralBal", String.valueOf(u.points));
        single.addProperty("integralCnt", String.valueOf(maxPoints(amount - o.disAmt)));
        single.addProperty("integralFlag", "1");
        single.addProperty("integralToFee", "0");
        single.addProperty("totActpayAmt", String.valueOf(amount - o.disAmt));
        return StubServer.ok("订单生成成功", single);
    }

    /** The show time of an order detail as the order screens read it: yyyyMMddHHmm. */
    private static String showTimeText(String yyyymmdd, String hhmm) {
        return yyyymmdd.replaceAll("[^0-9]", "") + hhmm.replace(":", "");
    }

    /** The amounts common to the order-creation replies (SingleDataModel / DoGenPerformOrder). */
    private static JsonObject orderHead(User u, Order o) {
        JsonObject single = new JsonObject();
        single.addProperty("intUserId", u.id);
        single.addProperty("mobile", o.mobile);
        single.addProperty("orderDate", new SimpleDateFormat("yyyyMMdd").format(new Date(o.created)));
        single.addProperty("orderId", o.orderId);
        single.addProperty("orderTime", new SimpleDateFormat("HHmmss").format(new Date(o.created)));
        single.addProperty("orderType", o.orderType);
        single.addProperty("paySeq", "");
        single.addProperty("totAmt", o.saleAmt + o.devAmt);
        single.addProperty("totDevAmt", o.devAmt);
        single.addProperty("totDisTicketAmt", o.disAmt);
        single.addProperty("totDiscountAmt", o.disAmt);
        single.addProperty("totProfitAmt", 0);
        single.addProperty("totSaleAmt", o.saleAmt);
        return single;
    }

    private void useCoupon(Order o, JsonObject coupon) {
        if (coupon == null) {
            return;
        }
        o.couponCode = StubServer.str(coupon, "ticketCode");
        o.disAmt = Math.min(StubServer.lng(coupon, "disAmt"), o.saleAmt);
        coupon.addProperty("_used", true);
    }

    /** A new order-detail row with every field the order list reads; the caller fills the goods. */
    private static JsonObject detail(Order o) {
        JsonObject d = new JsonObject();
        String[] keys = {"devSeqNo", "goodsNo", "goodsName", "saleAmt", "discountAmt", "txnAmt", "price", "awardIntegral",
                "goodsNum", "goodsType", "goodsMer", "type", "siteId", "ticketStatus", "isCollect", "collectTime",
                "cinemaName", "performName", "cinemaInnerId", "performInnerId", "hallName", "hallInnerId", "showInnerId",
                "goodsLink", "payStatus", "refundSign", "standId", "goodsId", "goodsDetailId", "goodsNumber", "goodsWay",
                "integralFlag", "showTime", "isUseInt", "flag", "trueBuy", "cardNo", "cardName", "devBillNo", "devOrgName",
                "counterPwd", "smzqTime", "smzqMessage", "smzqaddress", "content", "mgsCode", "qrCode"};
        for (String k : keys) {
            d.addProperty(k, "");
        }
        d.addProperty("ordSeq", o.orderId + "01");
        d.addProperty("intUserId", o.userId);
        d.addProperty("orderId", o.orderId);
        d.addProperty("orderDt", new SimpleDateFormat("yyyyMMdd").format(new Date(o.created)));
        d.addProperty("awardIntegral", "0");
        d.addProperty("isCollect", "0");
        d.addProperty("refundSign", "0");
        d.addProperty("integralFlag", "1");
        d.addProperty("isUseInt", "1");
        d.add("expressDataList", new JsonArray());
        return d;
    }

    // ------------------------------------------------------------------ show orders

    /** Checks a show order's lines; returns {item, session, amount(Long), count(Integer)} or a refusal text. */
    private Object checkShowOrder(String showId, JsonArray lines) {
        JsonObject session = cat.session(showId);
        JsonObject item = cat.itemOfSession(showId);
        if (session == null || item == null) {
            return "演出场次不存在";
        }
        if (StubServer.str(session, "flag").equals("0")) {
            return "该场次已售完";
        }
        long amount = 0;
        int count = 0;
        for (JsonObject line : StubServer.objects(lines)) {
            String priceId = StubServer.str(line, "priceId");
            JsonObject price = cat.price(priceId);
            if (price == null || !cat.priceItem.get(priceId).equals(StubServer.str(item, "itemId"))) {
                return "票价不存在";
            }
            if (!StubServer.str(price, "status").equals("00")) {
                return "该票价已售完";
            }
            long num = StubServer.num(StubServer.str(line, "num"), 0);
            if (num <= 0) {
                return "请选择购票数量";
            }
            amount += Catalogue.unitPrice(price) * num;
            count += num;
        }
        if (count == 0) {
            return "请选择票价";
        }
        if (count > StubServer.lng(item, "maxNum")) {
            return "每单最多购买" + StubServer.lng(item, "maxNum") + "张";
        }
        return new Object[]{item, session, amount, count};
    }

    private JsonObject showIntegral(StubServer.Req r) {
        User u = auth(r);
        if (u == null) {
            return expired();
        }
        Object checked = checkShowOrder(r.j("showId"), StubServer.arr(r.json(), "order"));
        if (checked instanceof String) {
            return refuse((String) checked);
        }
        List<JsonObject> one = new ArrayList<>();
        one.add(scoreRow(u, (Long) ((Object[]) checked)[2]));
        return StubServer.list(one, "");
    }

    private JsonObject confirmShowOrder(StubServer.Req r) {
        User u = auth(r);
        if (u == null) {
            return expired();
        }
        Object checked = checkShowOrder(r.j("showId"), StubServer.arr(r.json(), "order"));
        if (checked instanceof String) {
            return refuse((String) checked);
        }
        JsonObject item = (JsonObject) ((Object[]) checked)[0];
        JsonObject session = (JsonObject) ((Object[]) checked)[1];
        JsonObject venue = cat.venues.get(StubServer.str(item, "venueId"));
        JsonObject firstPrice = cat.price(StubServer.str(StubServer.arr(r.json(), "order").get(0).getAsJsonObject(), "priceId"));
        JsonObject info = new JsonObject();
        info.addProperty("itemName", StubServer.str(item, "itemName"));
        info.addProperty("itemId", StubServer.str(item, "itemId"));
        info.addProperty("showTm", cat.sessionDate(session) + " " + StubServer.str(session, "time"));
        info.addProperty("venueName", StubServer.str(venue, "venueName"));
        info.addProperty("picUrl", StubServer.str(item, "appPicUrl"));
        info.addProperty("imgUrl", StubServer.str(item, "appiPicUrl"));
        info.addProperty("venueAddr", StubServer.str(venue, "address"));
        info.addProperty("cityNm", "北京市");
        info.addProperty("venueId", StubServer.str(item, "venueId"));
        info.addProperty("standName", StubServer.str(firstPrice, "priceName"));
        info.addProperty("flag", StubServer.lng(item, "flag"));
        JsonObject single = new JsonObject();
        single.add("infoVo", info);
        return StubServer.ok("查询成功", single);
    }

    private JsonObject genShowOrder(StubServer.Req r) {
        User u = auth(r);
        if (u == null) {
            return expired();
        }
        String showId = r.j("showId");
        JsonArray lines = StubServer.arr(r.json(), "order");
        Object checked = checkShowOrder(showId, lines);
        if (checked instanceof String) {
            return refuse((String) checked);
        }
        JsonObject item = (JsonObject) ((Object[]) checked)[0];
        JsonObject session = (JsonObject) ((Object[]) checked)[1];
        long amount = (Long) ((Object[]) checked)[2];
        String way = r.j("deliveryWay");
        String sendType = StubServer.str(item, "sendType");
        boolean allowed = (way.equals("1") && sendType.contains("1")) || (way.equals("4") && sendType.contains("2"))
                || (way.equals("5") && sendType.contains("5"));
        if (!allowed) {
            return refuse("该演出不支持此配送方式");
        }
        JsonObject address = null;
        if (way.equals("1")) {
            address = findAddress(u, r.j("addSeq"));
            if (address == null) {
                return refuse("请选择收货地址");
            }
        }
        Object[] coupon = takeCoupon(u, r.j("ticketCode"), StubServer.str(session, "actId"), amount);
        if (coupon[1] != null) {
            return refuse((String) coupon[1]);
        }
        JsonObject venue = cat.venues.get(StubServer.str(item, "venueId"));
        Order o = new Order();
        o.orderId = newOrderId();
        o.userId = u.id;
        o.orderType = "02";
        o.created = System.currentTimeMillis();
        o.mobile = r.j("mobile");
        o.deliveryWay = way;
        o.memo = r.j("memo");
        o.billSign = r.j("billSign");
        o.billType = r.j("billType");
        o.billMsg = r.j("billMsg");
        o.showId = showId;
        o.saleAmt = amount;
        o.devAmt = way.equals("1") ? StubServer.lng(item, "devAmt") : 0;
        o.goodsName = StubServer.str(item, "itemName");
        o.goodsPic = StubServer.str(item, "appiPicUrl");
        o.merchantName = StubServer.str(venue, "venueName");
        if (address != null) {
            o.address = address.deepCopy();
        } else {
            o.address.addProperty("receiver", r.j("recvName"));
        }
        useCoupon(o, (JsonObject) coupon[0]);
        int n = 0;
        for (JsonObject line : StubServer.objects(lines)) {
            String priceId = StubServer.str(line, "priceId");
            JsonObject price = cat.price(priceId);
            long num = StubServer.num(StubServer.str(line, "num"), 0);
            JsonObject d = detail(o);
            d.addProperty("ordSeq", o.orderId + String.format("%02d", ++n));
            d.addProperty("goodsNo", StubServer.str(item, "itemId"));
            d.addProperty("goodsName", StubServer.str(item, "itemName") + " " + StubServer.str(price, "priceName"));
            d.addProperty("goodsNum", String.valueOf(num));
            d.addProperty("price", String.valueOf(Catalogue.unitPrice(price)));
            d.addProperty("saleAmt", String.valueOf(Catalogue.unitPrice(price) * num));
            d.addProperty("txnAmt", String.valueOf(Catalogue.unitPrice(price) * num));
            d.addProperty("goodsType", "02");
            d.addProperty("goodsMer", StubServer.str(item, "brhId"));
            d.addProperty("type", "2");
            d.addProperty("cinemaName", StubServer.str(venue, "venueName"));
            d.addProperty("performName", StubServer.str(item, "itemName"));
            d.addProperty("performInnerId", StubServer.str(item, "itemId"));
            d.addProperty("hallName", StubServer.str(price, "priceName"));
            d.addProperty("showInnerId", showId);
            d.addProperty("goodsLink", o.goodsPic);
            d.addProperty("standId", priceId);
            d.addProperty("goodsId", priceId);
            d.addProperty("goodsDetailId", showId);
            d.addProperty("goodsWay", way);
            d.addProperty("showTime", showTimeText(cat.sessionDate(session), StubServer.str(session, "time")));
            d.addProperty("flag", way);
            d.addProperty("trueBuy", StubServer.str(item, "trueBuy"));
            d.addProperty("cardNo", r.j("cardNo"));
            d.addProperty("cardName", r.j("cardName"));
            o.details.add(d);
        }
        orders.put(o.orderId, o);
        StubServer.log("ORDER " + o.orderId + " show=" + showId + " amount=" + amount + " devAmt=" + o.devAmt
                + " discount=" + o.disAmt + " deliveryWay=" + way + " user=" + u.id);

        JsonObject single = orderHead(u, o);
        single.addProperty("billMsg", o.billMsg);
        single.addProperty("billSign", o.billSign);
        single.addProperty("billType", o.billType);
        single.addProperty("buyType", "1");
        single.addProperty("consumeIntegral", 0);
        single.addProperty("deliveryWay", way);
        single.addProperty("integralBal", u.points);
        single.addProperty("integralCnt", maxPoints(amount - o.disAmt));
        single.addProperty("integralFlag", "1");
        single.addProperty("integralToFee", 0);
        single.addProperty("memo", o.memo);
        single.addProperty("totActpayAmt", o.saleAmt + o.devAmt - o.disAmt);
        single.addProperty("totTxnAmt", o.saleAmt + o.devAmt - o.disAmt);
        return StubServer.ok("订单生成成功", single);
    }

    // ------------------------------------------------------------------ payment

    /** Unpaid orders are closed (status "99") after 15 minutes (movie) or 30 minutes (show). */
    private void expireOrders() {
        long now = System.currentTimeMillis();
        for (Order o : orders.values()) {
            long limit = (o.orderType.equals("01") ? 15 : 30) * 60 * 1000L;
            if (o.status.equals("88") && now - o.created > limit) {
                o.status = "99";
                User u = users.get(o.userId);
                for (JsonObject c : u.coupons) {
                    if (StubServer.str(c, "ticketCode").equals(o.couponCode)) {
                        c.addProperty("_used", false);
                    }
                }
                StubServer.log("ORDER " + o.orderId + " closed (not paid in time)");
            }
        }
    }

    /** The user's open order, or a refusal text. */
    private Object payable(User u, String orderId) {
        expireOrders();
        Order o = orders.get(orderId);
        if (o == null || !o.userId.equals(u.id)) {
            return "订单不存在";
        }
        if (o.payStatus.equals("02")) {
            return "该订单已支付";
        }
        if (o.status.equals("99")) {
            return "订单已超时关闭，请重新下单";
        }
        return o;
    }

    private void markPaid(User u, Order o, String payType, String payOrgCode, long beans) {
        o.status = "00";
        o.payStatus = "02";
        o.payType = payType;
        o.payOrgCode = payOrgCode;
        o.payDate = now("yyyyMMdd");
        o.payTm = now("HHmmss");
        o.beans = beans;
        spendPoints(u, beans, o);
        String code = StubServer.digits(8);
        for (JsonObject d : o.details) {
            d.addProperty("payStatus", "02");
            d.addProperty("ticketStatus", "00");
            d.addProperty("devSeqNo", "T" + o.orderId);
            if (o.deliveryWay.equals("1")) {
                JsonObject step = new JsonObject();
                step.addProperty("time", now("yyyy-MM-dd HH:mm:ss"));
                step.addProperty("isSigned", "0");
                step.addProperty("tracdInfo", "订单已支付，等待出库");
                d.getAsJsonArray("expressDataList").add(step);
            } else {
                d.addProperty("mgsCode", code);
                d.addProperty("counterPwd", code.substring(2));
                d.addProperty("content", "TICKET:" + o.orderId + ":" + code);
                d.addProperty("qrCode", "TICKET:" + o.orderId + ":" + code);
                d.addProperty("smzqTime", StubServer.str(d, "showTime"));
                d.addProperty("smzqMessage", "凭取票码取票");
                d.addProperty("smzqaddress", o.merchantName);
            }
        }
        StubServer.log("PAID " + o.orderId + " payType=" + payType + " beans=" + beans + " due=" + due(o, beans)
                + (o.deliveryWay.equals("1") ? "" : " ticketCode=" + code));
    }

    private static long due(Order o, long beans) {
        return Math.max(0, o.saleAmt + o.devAmt - o.disAmt - beans);
    }

    private JsonObject payOrder(StubServer.Req r) {
        User u = auth(r);
        if (u == null) {
            return expired();
        }
        Object found = payable(u, r.j("orderId"));
        if (found instanceof String) {
            return refuse((String) found);
        }
        Order o = (Order) found;
        long beans = StubServer.num(r.j("consumeIntegral"), 0);
        if (beans < 0 || beans > u.points) {
            return refuse("娱豆余额不足");
        }
        if (beans > maxPoints(o.saleAmt - o.disAmt)) {
            return refuse("本单最多可使用" + maxPoints(o.saleAmt - o.disAmt) + "娱豆");
        }
        long due = due(o, beans);
        if (StubServer.num(r.j("payAmt"), -1) != due) {
            return refuse("支付金额与订单应付金额不符，应付" + StubServer.yuan(due) + "元");
        }
        String org = r.j("payOrgCode");
        if (org.equals(CARD_PAY_ORG)) {
            JsonObject card = cards.get(r.j("cardNo"));
            if (card == null) {
                return refuse("卡号不存在");
            }
            if (!StubServer.str(card, "cardPwd").equals(r.j("cardPwd"))) {
                return refuse("卡密码错误");
            }
            long balance = StubServer.lng(card, "balance");
            if (due > balance) {
                return refuse("卡内余额不足，当前余额" + StubServer.yuan(balance) + "元");
            }
            debit(card, due, o.merchantName, "M22");
            markPaid(u, o, "01", org, beans);
            JsonObject ok = StubServer.ok("支付成功");
            ok.addProperty("singleData", "");
            return ok;
        }
        if (org.equals(UNION_PAY_BOUND) || org.equals(UNION_PAY_OTHER)) {
            o.tn = now("yyyyMMddHHmmss") + StubServer.digits(7);
            o.beans = beans;
            o.payOrgCode = org;
            StubServer.log("UNIONPAY-TN order=" + o.orderId + " tn=" + o.tn + " due=" + due);
            JsonObject ok = StubServer.ok("银联交易已创建");
            ok.addProperty("singleData", o.tn);
            return ok;
        }
        return refuse("不支持的支付方式");
    }

    private void debit(JsonObject card, long amount, String merchant, String type) {
        long balance = StubServer.lng(card, "balance") - amount;
        card.addProperty("balance", balance);
        card.getAsJsonArray("transactions").add(transaction(StubServer.str(card, "cardNo"), merchant, type, amount, balance, now("yyyyMMddHHmmss")));
        StubServer.log("CARD " + StubServer.str(card, "cardNo") + " debit=" + amount + " balance=" + balance);
    }

    private static JsonObject transaction(String cardNo, String merchant, String type, long money, long balanceAfter, String time) {
        JsonObject t = new JsonObject();
        t.addProperty("balance", StubServer.yuan(balanceAfter));
        t.addProperty("cardNo", cardNo);
        t.addProperty("merchantName", merchant);
        t.addProperty("tranType", type);
        t.addProperty("transMoney", String.valueOf(money));
        t.addProperty("transTime", time);
        return t;
    }

    private JsonObject unionPayDone(StubServer.Req r) {
        User u = auth(r);
        if (u == null) {
            return expired();
        }
        Order o = orders.get(r.j("orderId"));
        if (o == null || !o.userId.equals(u.id)) {
            return refuse("订单不存在");
        }
        if (o.tn.isEmpty()) {
            return refuse("未找到该订单的银联交易");
        }
        if (!o.payStatus.equals("02")) {
            if (o.status.equals("99")) {
                return refuse("订单已超时关闭");
            }
            // a paid UnionPay order carries the UnionPay org code the order detail screen names 银联支付
            markPaid(u, o, "02", "888882900038888", o.beans);
        }
        JsonObject single = new JsonObject();
        single.addProperty("billAmt", String.valueOf(due(o, o.beans)));
        single.addProperty("orderId", o.orderId);
        single.addProperty("payAmt", String.valueOf(due(o, o.beans)));
        single.addProperty("payTime", o.payDate + o.payTm);
        single.addProperty("queryId", o.tn);
        return StubServer.ok("支付成功", single);
    }

    private JsonObject payZeroOrder(StubServer.Req r) {
        User u = auth(r);
        if (u == null) {
            return expired();
        }
        Object found = payable(u, r.j("orderId"));
        if (found instanceof String) {
            return refuse((String) found);
        }
        Order o = (Order) found;
        if (due(o, 0) != 0) {
            return refuse("订单应付金额不为0");
        }
        markPaid(u, o, "03", "", 0);
        return StubServer.ok("支付成功");
    }

    // ------------------------------------------------------------------ my orders

    private JsonObject orderRow(Order o) {
        JsonObject row = new JsonObject();
        long payable = o.saleAmt + o.devAmt - o.disAmt;
        row.addProperty("orderId", o.orderId);
        row.addProperty("intUserId", o.userId);
        row.addProperty("orderTm", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.created)));
        row.addProperty("status", o.status);
        row.addProperty("payStatus", o.payStatus);
        row.addProperty("payType", o.payType);
        row.addProperty("payOrgCode", o.payOrgCode);
        row.addProperty("payDate", o.payDate);
        row.addProperty("orderDt", new SimpleDateFormat("yyyyMMdd").format(new Date(o.created)));
        row.addProperty("payTm", o.payDate + o.payTm);
        row.addProperty("refundSign", "0");
        row.addProperty("cancleTm", "");
        for (String k : new String[]{"province", "city", "area", "zone", "zip", "receiver", "address", "tel"}) {
            row.addProperty(k, StubServer.str(o.address, k));
        }
        row.addProperty("mobile", o.mobile);
        row.addProperty("email", "");
        row.addProperty("billSign", o.billSign);
        row.addProperty("billType", o.billType);
        row.addProperty("billMsg", o.billMsg);
        // totAmt is what the order costs now (after the coupon), which is what the pay screen charges.
        row.addProperty("totAmt", payable);
        row.addProperty("totDevAmt", o.devAmt);
        row.addProperty("totDiscountAmt", String.valueOf(o.disAmt));
        row.addProperty("totSaleAmt", String.valueOf(o.saleAmt));
        row.addProperty("totCostPrice", String.valueOf(o.saleAmt));
        row.addProperty("totProfitAmt", "0");
        row.addProperty("integralToFee", String.valueOf(o.beans));
        row.addProperty("consumeIntegral", String.valueOf(o.beans));
        row.addProperty("totActpayAmt", String.valueOf(due(o, o.beans)));
        row.addProperty("orderChnOrg", "APP");
        row.addProperty("orderChn", "02");
        row.addProperty("rateAmt", "0");
        row.addProperty("orderType", o.orderType);
        row.addProperty("orderDesc", o.memo);
        row.addProperty("deliveryWay", o.deliveryWay);
        row.addProperty("maxIntegralCnt", String.valueOf(maxPoints(o.saleAmt - o.disAmt)));
        row.addProperty("integralFlag", "1");
        row.addProperty("goodsPicUrl", o.goodsPic);
        row.addProperty("isUseInt", "0");
        JsonArray details = new JsonArray();
        for (JsonObject d : o.details) {
            JsonObject copy = d.deepCopy();
            if (!o.payStatus.equals("02")) {
                copy.addProperty("payStatus", o.payStatus);
            }
            details.add(copy);
        }
        row.add("csysOrderDetailList", details);
        return row;
    }

    private JsonObject myOrders(StubServer.Req r) {
        User u = auth(r);
        if (u == null) {
            return expired();
        }
        expireOrders();
        boolean unpaid = r.j("status").equals("01");
        List<Order> mine = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId.equals(u.id) && (!unpaid || (o.status.equals("88") && !o.payStatus.equals("02")))) {
                mine.add(o);
            }
        }
        mine.sort(Comparator.comparingLong((Order o) -> o.created).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (Order o : mine) {
            out.add(orderRow(o));
        }
        return StubServer.page(out, r.page(), r.size(10), unpaid ? "暂无待支付订单" : "暂无订单");
    }

    // ------------------------------------------------------------------ culture cards

    /** Captcha images: a new 4-digit code each time; the last one issued is the one checked. */
    byte[] newCaptcha(String host, String path) {
        lastCaptcha = StubServer.digits(4);
        StubServer.log("CAPTCHA-CODE code=" + lastCaptcha + " host=" + host + " path=" + path);
        return StubServer.captchaPng(lastCaptcha);
    }

    /** Checks a typed captcha against the last one issued (it is used up by a call that succeeds). */
    private boolean captchaOk(String typed) {
        return lastCaptcha != null && !typed.trim().isEmpty() && lastCaptcha.equalsIgnoreCase(typed.trim());
    }

    private void bind(User u, JsonObject card) {
        if (card == null) {
            return;
        }
        card.addProperty("boundBy", u.id);
        card.addProperty("bdId", String.valueOf(nextBind++));
        card.addProperty("bindTm", now("yyyyMMddHHmmss"));
        u.cards.add(StubServer.str(card, "cardNo"));
    }

    private JsonObject boundCards(StubServer.Req r) {
        User u = auth(r);
        if (u == null) {
            return expired();
        }
        // No bound card is the "no data" reply: the card screens show their empty page on 55.
        List<JsonObject> rows = new ArrayList<>();
        for (String no : u.cards) {
            JsonObject card = cards.get(no);
            JsonObject row = new JsonObject();
            row.addProperty("bdId", StubServer.str(card, "bdId"));
            row.addProperty("intUserId", u.id);
            row.addProperty("cardNo", no);
            row.addProperty("status", "00");
            row.addProperty("cardType", StubServer.lng(card, "cardType"));
            row.addProperty("reserved1", StubServer.str(card, "productName"));
            row.addProperty("reserved2", "");
            row.addProperty("reserved3", "");
            row.addProperty("lastUpdOprid", u.loginId);
            row.addProperty("lastUpdTranscode", "CARD001");
            row.addProperty("lastUpdTm", StubServer.str(card, "bindTm"));
            rows.add(row);
        }
        return StubServer.list(rows, "您还没有绑定文化卡");
    }

    private JsonObject bindCard(StubServer.Req r) {
        User u = auth(r);
        if (u == null) {
            return expired();
        }
        if (!captchaOk(r.get("validateCode"))) {
            return refuse("验证码错误");
        }
        JsonObject card = cards.get(r.j("cardNo"));
        if (card == null) {
            return refuse("卡号不存在");
        }
        if (!StubServer.str(card, "cardPwd").equals(r.j("cardPwd"))) {
            return refuse("卡密码错误");
        }
        String owner = StubServer.str(card, "boundBy");
        if (owner.equals(u.id)) {
            return refuse("该卡已绑定");
        }
        if (!owner.isEmpty()) {
            return refuse("该卡已被其他用户绑定");
        }
        bind(u, card);
        lastCaptcha = null;
        return StubServer.ok("绑定卡成功");
    }

    private JsonObject unbindCard(StubServer.Req r) {
        User u = auth(r);
        if (u == null) {
            return expired();
        }
        String no = r.j("cardNo");
        if (!u.cards.remove(no)) {
            return refuse("该卡未绑定");
        }
        JsonObject card = cards.get(no);
        card.addProperty("boundBy", "");
        card.addProperty("bdId", "");
        return StubServer.ok("解绑成功");
    }

    /**
     * A card the user may read: one of the user's bound cards when no password and no captcha are
     * sent, otherwise any card whose password matches (with a correct captcha when one is required).
     */
    private Object readableCard(User u, String cardNo, String pwd, boolean captchaRequired, String captcha) {
        JsonObject card = cards.get(cardNo);
        if (pwd.isEmpty() && captcha.isEmpty() && u.cards.contains(cardNo)) {
            return card;
        }
        if (captchaRequired && !captchaOk(captcha)) {
            return captcha.isEmpty() ? "请输入验证码" : "验证码错误";
        }
        if (card == null) {
            return "卡号不存在";
        }
        if (!StubServer.str(card, "cardPwd").equals(pwd)) {
            return "卡密码错误";
        }
        if (captchaRequired) {
            lastCaptcha = null;
        }
        return card;
    }

    private JsonObject cardBalance(StubServer.Req r) {
        User u = auth(r);
        if (u == null) {
            return expired();
        }
        Object found = readableCard(u, r.j("cardNo"), r.j("cardPwd"), true, r.get("validateCode"));
        if (found instanceof String) {
            return refuse((String) found);
        }
        JsonObject card = (JsonObject) found;
        JsonObject o = new JsonObject();
        o.addProperty("activeState", "1");
        o.addProperty("balance", StubServer.yuan(StubServer.lng(card, "balance")));
        o.addProperty("cardNo", StubServer.str(card, "cardNo"));
        o.addProperty("cardType", StubServer.str(card, "cardType"));
        o.addProperty("epayIn", "1");
        o.addProperty("freezesState", "0");
        o.addProperty("limitPayMoney", StubServer.str(card, "limitPayMoney"));
        o.addProperty("lockState", "0");
        o.addProperty("lossState", "0");
        o.addProperty("productId", StubServer.str(card, "productId"));
        o.addProperty("productName", StubServer.str(card, "productName"));
        o.addProperty("serviceId", StubServer.str(card, "serviceId"));
        o.addProperty("serviceName", StubServer.str(card, "serviceName"));
        o.addProperty("valideTime", StubServer.str(card, "valideTime"));
        return StubServer.ok("查询成功", o);
    }

    private JsonObject cardPwdModify(StubServer.Req r) {
        User u = auth(r);
        if (u == null) {
            return expired();
        }
        if (!captchaOk(r.get("validateCode"))) {
            return refuse("验证码错误");
        }
        JsonObject card = cards.get(r.j("cardNo"));
        if (card == null) {
            return refuse("卡号不存在");
        }
        if (!StubServer.str(card, "cardPwd").equals(r.j("oldPwd"))) {
            return refuse("原卡密码错误");
        }
        String pwd = r.j("newPwd");
        if (!pwd.matches("\\d{6}")) {
            return refuse("新密码须为6位数字");
        }
        card.addProperty("cardPwd", pwd);
        lastCaptcha = null;
        StubServer.log("CARD " + StubServer.str(card, "cardNo") + " password changed");
        return StubServer.ok("卡密码修改成功");
    }

    private JsonObject cardTransactions(StubServer.Req r) {
        User u = auth(r);
        if (u == null) {
            return expired();
        }
        Object found = readableCard(u, r.j("cardNo"), r.j("cardPass"), false, "");
        if (found instanceof String) {
            return refuse((String) found);
        }
        JsonObject card = (JsonObject) found;
        String start = r.j("startDate").replaceAll("[^0-9]", "");
        String end = r.j("endDate").replaceAll("[^0-9]", "");
        if (r.j("queryType").equals("0") && !start.isEmpty()) {
            end = start;
        }
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject t : StubServer.objects(StubServer.arr(card, "transactions"))) {
            String day = StubServer.str(t, "transTime").substring(0, 8);
            if ((start.length() < 8 || day.compareTo(start.substring(0, 8)) >= 0)
                    && (end.length() < 8 || day.compareTo(end.substring(0, 8)) <= 0)) {
                matched.add(t.deepCopy());
            }
        }
        matched.sort(Comparator.comparing((JsonObject t) -> StubServer.str(t, "transTime")).reversed());
        int page = Math.max(1, (int) StubServer.num(r.j("startLine"), 1));
        int size = (int) StubServer.num(r.j("endLine"), 10);
        if (size <= 0) {
            size = 10;
        }
        JsonObject o = StubServer.ok(matched.isEmpty() ? "该时间段内没有交易记录" : "查询成功");
        o.addProperty("total", matched.size());
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < matched.size() && i < page * size; i++) {
            rows.add(matched.get(i));
        }
        o.add("rows", rows);
        return o;
    }
}
