/*
 * Answers a lender's requests from memory: handle finds a route by path, requires a known session
 * for /user/ and /load/ paths, and turns a Refusal thrown anywhere in a route into a code-1 reply.
 * Accounts are kept by phone, sessions map ids to users, and SMS codes wait under type and phone.
 * Each check record is created on first access. Before anything that depends on a user's states,
 * credit or loan days, refresh recomputes them from those records. Every id comes from one
 * counter, and payment orders are kept per loan, kind and amount, so repeated requests see the
 * same order.
 */
package stub.lender;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

import stub.lender.Records.Aliauth;
import stub.lender.Records.Bankbind;
import stub.lender.Records.Carrier;
import stub.lender.Records.Certify;
import stub.lender.Records.Load;
import stub.lender.Records.Message;
import stub.lender.Records.User;

/**
 * Stands in for the lender server's rules: accounts and SMS codes, sessions, the four checks,
 * contacts, loans, payment orders and messages, each computed from the requests; fixed values
 * (rates, credit, term, banks, service and version rows) come from lender-settings.json.
 * Replies are {code, msg, body}; code 0 is success, 1000 a missing session, 1 any refusal.
 * No payment ever arrives, so loans stay unpaid.
 */
class Lender {
    /**
     * Code of a reply to a /user/ or /load/ request whose session is missing or unknown; handle
     * sends it before the route runs.
     */
    private static final int UNLOGIN = 1000;
    /**
     * States of the check records, which refresh copies into the user's status fields; a record
     * never created counts as NONE.
     */
    private static final int NONE = 0, REVIEW = 1, PASSED = 2, FAILED = 3;
    /** Load.loadStatus of a loan paid out and not repaid (the apps' MarkConstant.LOAN_HAS_LOAN). */
    private static final int LOAN_PAID_OUT = 3;
    /**
     * Seconds in a day: loan times are epoch seconds, so terms and day counts are built from this.
     */
    private static final long DAY = 86400;
    private static final Gson GSON = new Gson();

    /** One request: its parameters, the Host it was sent to and its session. */
    static class Call {
        final Map<String, String> params;
        final String host;
        final String session;
        /**
         * Set by handle from sessions, and only for /user/ and /load/ paths; it stays null
         * elsewhere.
         */
        User user;
        /** Set by a login: the session id to send back as JSESSIONID. */
        String newSession;

        Call(Map<String, String> params, String host, String session) {
            this.params = params;
            this.host = host;
            this.session = session;
        }

        /**
         * An empty value counts as missing, so callers need only the null check.
         */
        String p(String key) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? null : v;
        }

        /**
         * A missing key gives null, whose trim throws, and text that is not a number throws
         * NumberFormatException; both become a Refusal naming the key.
         */
        long num(String key) {
            try {
                return Long.parseLong(params.get(key).trim());
            } catch (RuntimeException e) {
                throw new Refusal("参数有误: " + key);
            }
        }
    }

    /** A refused request; its message goes back in msg. */
    static class Refusal extends RuntimeException {
        Refusal(String msg) {
            super(msg);
        }
    }

    /**
     * A sent code and its expiry in epoch milliseconds.
     */
    private static class SmsCode {
        String code;
        long expires;
    }

    private final JsonObject settings;
    private final Map<String, Function<Call, Object>> routes = new HashMap<>();
    /**
     * Users keyed by phone number, the key that getVerifyCode, verifyCode and login look up.
     */
    private final Map<String, User> users = new HashMap<>();
    /**
     * Session id to user. Each login adds an entry and logout removes one, so a user's older
     * sessions stay valid after a new login.
     */
    private final Map<String, User> sessions = new HashMap<>();
    /**
     * Keys are type:phone, so a code sent for one purpose cannot verify another.
     */
    private final Map<String, SmsCode> codes = new HashMap<>();
    /**
     * Built orders keyed by method, loan, type and amount, so the same request returns the same
     * order until the amount changes.
     */
    private final Map<String, Object> payOrders = new HashMap<>();
    private final Random random = new SecureRandom();
    /**
     * One counter gives out the ids of users, check records, loans and messages and feeds the
     * order numbers, so ids of different kinds never repeat, which moxieDone relies on when it
     * matches a bare record id.
     */
    private long nextId = 1;

    Lender() {
        // Read once at construction. A missing resource makes getResourceAsStream return null, and
        // reading then fails here; a missing key in the file fails only when a route reads it.
        settings = JsonParser.parseReader(new InputStreamReader(
                Lender.class.getResourceAsStream("/lender-settings.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        routes.put("/login/login", this::login);
        routes.put("/login/logout", this::logout);
        routes.put("/login/getVerifyCode", this::getVerifyCode);
        routes.put("/login/verifyCode", this::verifyCode);
        routes.put("/login/loginBytoken", this::loginBytoken);
        routes.put("/user/changePassword", this::changePassword);
        routes.put("/user/getCustinfo", c -> ok(refresh(c.user)));
        routes.put("/user/getCertifyOrder", c -> ok(certify(c.user)));
        routes.put("/user/putCertify", this::putCertify);
        routes.put("/user/putCertifyOffLine", this::putCertify);
        routes.put("/user/putCertifyFail", this::putCertifyFail);
        routes.put("/user/getBankbindOrder", c -> ok(bankbind(c.user)));
        routes.put("/user/putBankbind", this::putBankbind);
        routes.put("/user/getCarrierOrder", c -> ok(carrier(c.user)));
        routes.put("/user/putCarrier", this::putCarrier);
        routes.put("/user/putCarrierAddr", this::putCarrierAddr);
        routes.put("/user/getAliauthOrder", this::getAliauthOrder);
        routes.put("/user/putAliauth", this::putAliauth);
        routes.put("/user/uploadElinkman", this::uploadElinkman);
        routes.put("/user/uploadAddrbook", this::uploadAddrbook);
        routes.put("/user/getMessageList", this::getMessageList);
        routes.put("/user/getNoreadMessage", this::getNoreadMessage);
        routes.put("/user/delMessage", this::delMessage);
        routes.put("/main/getVersion", c -> ok(resolve(settings.get("version"), c)));
        routes.put("/main/getCompanyInfo", c -> ok(resolve(settings.get("company"), c)));
        routes.put("/main/getCarouselfigure", c -> ok(resolve(settings.get("carousel"), c)));
        routes.put("/main/getRate", c -> ok(settings.get("rate")));
        routes.put("/main/getService", c -> ok(settings.get("service")));
        routes.put("/load/submitLoad", this::submitLoad);
        routes.put("/load/getLoad", this::getLoad);
        routes.put("/load/getPayLoad", this::getPayLoad);
        routes.put("/load/payLoadLianLian", this::payLoadLianLian);
        routes.put("/load/payLoadAlipay", this::payLoadAlipay);
        routes.put("/stub/moxie/done", this::moxieDone);
    }

    /** The reply for a path, or null when there is no such path. */
    Object handle(String path, Call c) {
        Function<Call, Object> route = routes.get(path);
        if (route == null) {
            return null;
        }
        // Only /user/ and /load/ paths need a session; /login/, /main/ and /stub/ paths run
        // without one, which is how the login routes create it.
        if (path.startsWith("/user/") || path.startsWith("/load/")) {
            c.user = c.session == null ? null : sessions.get(c.session);
            if (c.user == null) {
                return reply(UNLOGIN, "未登录或登录已过期", null);
            }
        }
        // Only a Refusal becomes code 1; any other exception, such as a missing settings row,
        // leaves handle.
        try {
            return route.apply(c);
        } catch (Refusal e) {
            return reply(1, e.getMessage(), null);
        }
    }

    // ---- accounts and sessions ----

    private Object getVerifyCode(Call c) {
        // Type 1 registers, so the phone must be new; types 2 and 3 (new password and code login,
        // see verifyCode) need an existing account. type is parsed before the phone, so a missing
        // type is reported first.
        int type = (int) c.num("type");
        String phone = phone(c);
        if (type < 1 || type > 3) {
            throw new Refusal("参数有误: type");
        }
        if (type == 1 && users.containsKey(phone)) {
            throw new Refusal("该手机号已注册");
        }
        if (type != 1 && !users.containsKey(phone)) {
            throw new Refusal("该手机号未注册");
        }
        SmsCode code = new SmsCode();
        // Six digits with leading zeros, e.g. 4821 becomes 004821; a new request replaces any
        // earlier code under the same key.
        code.code = String.format("%06d", random.nextInt(1000000));
        // Valid for ten minutes.
        code.expires = System.currentTimeMillis() + 10 * 60 * 1000;
        codes.put(type + ":" + phone, code);
        // The code is printed to standard output, the only place it appears.
        System.out.println("SMS " + phone + " " + code.code);
        return ok(null);
    }

    private Object verifyCode(Call c) {
        int type = (int) c.num("type");
        String phone = phone(c);
        String key = type + ":" + phone;
        // The code is checked before anything else and removed only on success, so a later
        // refusal, such as a short password, leaves it usable until it expires.
        SmsCode code = codes.get(key);
        if (code == null || code.expires < System.currentTimeMillis() || !code.code.equals(c.p("code"))) {
            throw new Refusal("验证码错误或已过期");
        }
        User u = users.get(phone);
        // Type 1 creates the account with the given password, type 2 replaces the password, and
        // type 3 only logs in.
        if (type == 1) {
            if (u != null) {
                throw new Refusal("该手机号已注册");
            }
            u = new User();
            u.password = password(c.p("password"));
            u.id = nextId++;
            u.phone = phone;
            u.regDate = System.currentTimeMillis();
            users.put(phone, u);
        } else if (u == null) {
            throw new Refusal("该手机号未注册");
        } else if (type == 2) {
            u.password = password(c.p("newPassword"));
        } else if (type != 3) {
            throw new Refusal("参数有误: type");
        }
        codes.remove(key);
        // Only type 3 opens a session; registration and password reset reply without a body.
        return type == 3 ? login(c, u, true) : ok(null);
    }

    private Object login(Call c) {
        // String.valueOf turns a missing phone into the text "null", which no stored phone
        // matches, so it gets the same refusal as a wrong password.
        User u = users.get(String.valueOf(c.p("phone")));
        if (u == null || !u.password.equals(c.p("password"))) {
            throw new Refusal("手机号或密码错误");
        }
        // Overwritten on each password login, with null when none is sent.
        u.registrationID = c.p("registrationID");
        return login(c, u, true);
    }

    private Object loginBytoken(Call c) {
        String token = c.p("token");
        // Scans every user for the token. Only a password or code login replaces it, so a token
        // works until that user's next such login.
        for (User u : users.values()) {
            if (token != null && token.equals(u.token)) {
                return login(c, u, false);
            }
        }
        throw new Refusal("登录已失效，请重新登录");
    }

    /**
     * Shared by all three logins: newToken false, used by loginBytoken, keeps the current token.
     * activateDate records only the first login, and refresh runs before the reply so its statuses
     * and credit are current.
     */
    private Object login(Call c, User u, boolean newToken) {
        if (newToken) {
            u.token = hex(32);
        }
        if (u.activateDate == 0) {
            u.activateDate = System.currentTimeMillis();
        }
        c.newSession = hex(32);
        sessions.put(c.newSession, u);
        refresh(u);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("token", u.token);
        bean.put("id", u.id);
        bean.put("phone", u.phone);
        bean.put("realname", u.realname);
        bean.put("id_no", u.id_no);
        bean.put("sex", u.sex);
        bean.put("birthday", u.birthday);
        bean.put("age", u.age);
        bean.put("card_number", u.card_number);
        bean.put("carrierAddr", u.carrierAddr);
        bean.put("registrationID", u.registrationID);
        // The support keys are read from the settings' service rows; row throws when a mark is
        // missing.
        bean.put("meiqia_key", row(settings.getAsJsonArray("service"), "meiqia_key"));
        bean.put("meiqia_secret", row(settings.getAsJsonArray("service"), "meiqia_secret"));
        bean.put("certificationStatus", u.certificationStatus);
        bean.put("cardBindStatus", u.cardBindStatus);
        bean.put("mobileStatus", u.mobileStatus);
        bean.put("alipayStatus", u.alipayStatus);
        bean.put("hasElinkman", u.hasElinkman);
        bean.put("addrbookStatus", u.addrbookStatus);
        bean.put("authedCredit", u.authedCredit);
        bean.put("usedCredit", u.usedCredit);
        // LoginBean's dates are int: seconds.
        bean.put("regDate", u.regDate / 1000);
        bean.put("activateDate", u.activateDate / 1000);
        // ceDate stays 0 until refresh first sees the three required checks passed.
        bean.put("ceDate", u.ceDate / 1000);
        return ok(bean);
    }

    private Object logout(Call c) {
        // Removes only the calling session; the token stays, so loginBytoken can still open a new
        // one. An unknown or missing session still gets ok.
        if (c.session != null) {
            sessions.remove(c.session);
        }
        return ok(null);
    }

    private Object changePassword(Call c) {
        if (!c.user.password.equals(c.p("oldPassword"))) {
            throw new Refusal("原密码错误");
        }
        // The new password must also have at least six characters; password throws before anything
        // is stored.
        c.user.password = password(c.p("newPassword"));
        return ok(null);
    }

    private static String phone(Call c) {
        String phone = c.p("phone");
        // Eleven digits beginning with 1; anything else, including spaces, is refused.
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Refusal("请输入正确的手机号");
        }
        return phone;
    }

    private static String password(String password) {
        if (password == null || password.length() < 6) {
            throw new Refusal("密码不能少于6位");
        }
        return password;
    }

    // ---- the four checks ----

    private Certify certify(User u) {
        // Each record is created on first access with a fresh id and kept on the user, so the
        // get*Order routes create it, and its id is what put requests may send back.
        if (u.certify == null) {
            u.certify = new Certify();
            u.certify.id = nextId++;
            u.certify.uid = u.id;
        }
        return u.certify;
    }

    private Bankbind bankbind(User u) {
        if (u.bankbind == null) {
            u.bankbind = new Bankbind();
            u.bankbind.id = nextId++;
            u.bankbind.uid = u.id;
        }
        return u.bankbind;
    }

    private Carrier carrier(User u) {
        if (u.carrier == null) {
            u.carrier = new Carrier();
            u.carrier.id = nextId++;
            u.carrier.uid = u.id;
            u.carrier.phone = u.phone;
            // Carrier and Aliauth carry the Moxie key from settings, which the app needs to start
            // a Moxie task.
            u.carrier.moxie_apikey = settings.get("moxieApiKey").getAsString();
        }
        return u.carrier;
    }

    private Aliauth aliauth(User u) {
        if (u.aliauth == null) {
            u.aliauth = new Aliauth();
            u.aliauth.id = nextId++;
            u.aliauth.uid = u.id;
            u.aliauth.moxie_apikey = settings.get("moxieApiKey").getAsString();
            // A random 32-digit hex token for the Moxie task.
            u.aliauth.moxie_token = hex(32);
        }
        return u.aliauth;
    }

    /** /user/putCertify and /user/putCertifyOffLine: the real-name form, reviewed at once. */
    private Object putCertify(Call c) {
        Certify r = certify(c.user);
        // A request without an id passes; one with an id must name this record.
        checkId(c, r.id);
        // The automatic check sends only name and idcard: photos and places sent before stay.
        r.name = c.p("name");
        r.idcard = c.p("idcard");
        r.idcardFront = given(c, "idcardFront", r.idcardFront);
        r.idcardReverse = given(c, "idcardReverse", r.idcardReverse);
        r.idcardAll = given(c, "idcardAll", r.idcardAll);
        r.city = given(c, "city", r.city);
        r.address = given(c, "address", r.address);
        r.location = given(c, "location", r.location);
        // Submission and review share one time in seconds, since the review is immediate.
        r.submittime = r.audittime = seconds();
        // Upper-casing lets a lower-case x check character pass.
        LocalDate birth = r.idcard == null ? null : residentIdBirth(r.idcard.toUpperCase());
        if (r.name != null && birth != null) {
            r.status = PASSED;
            r.remark = null;
            User u = c.user;
            u.realname = r.name;
            u.id_no = r.idcard.toUpperCase();
            // The 17th character (index 16) is odd for a man and even for a woman.
            u.sex = (u.id_no.charAt(16) - '0') % 2 == 1 ? "男" : "女";
            u.birthday = birth.toString();
            // Only completed years count, so the day before a birthday still gives the lower age.
            u.age = String.valueOf(Period.between(birth, LocalDate.now()).getYears());
            message(u, 2, "实名认证通过", "您的实名认证已通过审核。");
        } else {
            r.status = FAILED;
            // A missing name is reported before an invalid ID.
            r.remark = r.name == null ? "姓名不能为空" : "身份证号码无效";
            message(c.user, 3, "实名认证未通过", r.remark);
        }
        return ok(null);
    }

    private Object putCertifyFail(Call c) {
        // Marks the record failed without checkId; the description sent, or a default, becomes
        // both the remark and the message.
        Certify r = certify(c.user);
        r.status = FAILED;
        r.remark = c.p("description") != null ? c.p("description") : "自动认证未通过";
        r.submittime = r.audittime = seconds();
        message(c.user, 3, "实名认证未通过", r.remark);
        return ok(null);
    }

    private Object putBankbind(Call c) {
        Bankbind r = bankbind(c.user);
        checkId(c, r.id);
        // Spaces are removed, so grouped input checks the same as plain digits; a missing number
        // becomes empty and fails the Luhn test.
        String number = c.p("card_number") == null ? "" : c.p("card_number").replace(" ", "");
        r.name = c.p("name");
        r.card_number = number;
        r.phone = c.p("phone");
        r.submittime = r.audittime = seconds();
        r.bankName = bank(number);
        // The Luhn test comes first, so an invalid number gets that remark even when its prefix
        // names a known bank.
        if (!luhn(number)) {
            r.status = FAILED;
            r.remark = "银行卡号无效";
        } else if (r.bankName == null) {
            r.status = FAILED;
            r.remark = "暂不支持该银行的卡";
        } else {
            r.status = PASSED;
            r.remark = null;
            // The icon is the request's Host followed by the bankIcon setting.
            r.icon = c.host + settings.get("bankIcon").getAsString();
            // Only a passed card is copied to the user, where the LianLian payment order reads
            // card_number.
            c.user.bankName = r.bankName;
            c.user.card_number = number;
            message(c.user, 4, "银行卡认证通过", "您的" + r.bankName + "卡已绑定。");
            // The passed case returns here, so only failures reach the type-5 message below.
            return ok(null);
        }
        message(c.user, 5, "银行卡认证未通过", r.remark);
        return ok(null);
    }

    private Object putCarrier(Call c) {
        // Only puts the record under review; moxieDone later sets PASSED. Without a phone, the one
        // copied from the account stays.
        Carrier r = carrier(c.user);
        if (c.p("phone") != null) {
            r.phone = c.p("phone");
        }
        r.status = REVIEW;
        r.submittime = seconds();
        return ok(null);
    }

    private Object putCarrierAddr(Call c) {
        if (c.p("location") == null) {
            throw new Refusal("定位失败");
        }
        // Kept on the user rather than on a record, and sent back in the login reply.
        c.user.carrierAddr = c.p("location");
        return ok(null);
    }

    private Object getAliauthOrder(Call c) {
        Aliauth r = aliauth(c.user);
        Map<String, Object> reply = ok(r);
        // The Moxie key and token are added next to body as well as inside it.
        reply.put("moxie_apikey", r.moxie_apikey);
        reply.put("moxie_token", r.moxie_token);
        return reply;
    }

    private Object putAliauth(Call c) {
        Aliauth r = aliauth(c.user);
        checkId(c, r.id);
        // Like putCarrier, the record waits in REVIEW until moxieDone.
        if (c.p("loginname") == null) {
            throw new Refusal("请输入支付宝账号");
        }
        r.loginname = c.p("loginname");
        r.status = REVIEW;
        r.submittime = seconds();
        return ok(null);
    }

    /** The Moxie stand-in reports a finished task: userId is the Carrier or Aliauth record id. */
    private Object moxieDone(Call c) {
        long id = c.num("userId");
        // Any function other than alipay refers to a Carrier record; the first matching record
        // ends the search.
        boolean alipay = "alipay".equals(c.p("function"));
        for (User u : users.values()) {
            if (alipay && u.aliauth != null && u.aliauth.id == id) {
                u.aliauth.status = PASSED;
                u.aliauth.remark = null;
                u.aliauth.audittime = seconds();
                // A task finished without a put request gets the review time as its submit time
                // too.
                u.aliauth.submittime = u.aliauth.submittime == 0 ? u.aliauth.audittime : u.aliauth.submittime;
                message(u, 6, "支付宝认证通过", "您的支付宝认证已通过。");
                return ok(null);
            }
            if (!alipay && u.carrier != null && u.carrier.id == id) {
                u.carrier.status = PASSED;
                u.carrier.remark = null;
                u.carrier.audittime = seconds();
                u.carrier.submittime = u.carrier.submittime == 0 ? u.carrier.audittime : u.carrier.submittime;
                message(u, 10, "运营商认证通过", "您的运营商认证已通过。");
                return ok(null);
            }
        }
        throw new Refusal("认证记录不存在");
    }

    private static String given(Call c, String key, String old) {
        // Keeps the old value when the key is missing or empty.
        return c.p(key) != null ? c.p(key) : old;
    }

    private static void checkId(Call c, long id) {
        // A missing id passes; one that does not parse is refused by num.
        if (c.p("id") != null && c.num("id") != id) {
            throw new Refusal("认证记录不存在");
        }
    }

    /** The birth date of a valid 18-character resident ID (ISO 7064 mod 11-2), else null. */
    private static LocalDate residentIdBirth(String id) {
        // Seventeen digits followed by a digit or X.
        if (!id.matches("\\d{17}[\\dX]")) {
            return null;
        }
        // Each of the first 17 digits is multiplied by its weight, and the check character is read
        // from the table at sum mod 11, e.g. a remainder of 2 requires X and a remainder of 0
        // requires 1.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            return null;
        }
        try {
            // Characters 7 to 14 are the birth date as yyyyMMdd; an impossible date throws, and a
            // future date gives null.
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? null : birth;
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static boolean luhn(String number) {
        // Only numbers of 12 to 19 digits are tested.
        if (!number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        // Counting from the last digit, every second digit is doubled, and 9 is subtracted when
        // the result is above 9 (7 gives 14, then 5); the number passes when the sum is a multiple
        // of 10.
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** The bank of the longest matching prefix in the settings' table, or null. */
    private String bank(String number) {
        String best = null;
        // Among the matching keys, the longest one wins: with keys 62 and 6222, a number starting
        // 6222 takes the bank of 6222.
        for (Map.Entry<String, JsonElement> e : settings.getAsJsonObject("banks").entrySet()) {
            if (number.startsWith(e.getKey()) && (best == null || e.getKey().length() > best.length())) {
                best = e.getKey();
            }
        }
        return best == null ? null : settings.getAsJsonObject("banks").get(best).getAsString();
    }

    /** Brings the user's states, credit and loans up to date; returns the user (Custinfo). */
    private User refresh(User u) {
        // The status fields are copies of the record states, which is why routes that read them
        // call refresh first.
        u.certificationStatus = u.certify == null ? NONE : u.certify.status;
        u.cardBindStatus = u.bankbind == null ? NONE : u.bankbind.status;
        u.mobileStatus = u.carrier == null ? NONE : u.carrier.status;
        u.alipayStatus = u.aliauth == null ? NONE : u.aliauth.status;
        // Credit needs real name, bank card and carrier passed; Alipay is not counted here, though
        // submitLoad may require it.
        boolean passed = u.certificationStatus == PASSED && u.cardBindStatus == PASSED && u.mobileStatus == PASSED;
        u.authedCredit = passed ? settings.get("credit").getAsLong() : 0;
        // Set the first time all three pass and never cleared, even if a state changes later.
        if (passed && u.ceDate == 0) {
            u.ceDate = System.currentTimeMillis();
        }
        // usedCredit and the day counts are rebuilt from zero on each call.
        u.usedCredit = 0;
        long now = seconds();
        for (Load l : u.loans) {
            l.last_day = "0";
            l.late_day = "0";
            if (l.loadStatus == LOAN_PAID_OUT) {
                // Whole days, rounded down: 3 days and 5 seconds past endTime gives late_day 3;
                // before endTime, last_day counts the whole days left.
                long lateDays = now > l.endTime ? (now - l.endTime) / DAY : 0;
                l.last_day = String.valueOf(now < l.endTime ? (l.endTime - now) / DAY : 0);
                l.late_day = String.valueOf(lateDays);
                // overdue_rate is in hundredths of a percent per late day: 100000 fen at rate 5
                // for 3 days gives 100000 × 5 / 10000 × 3 = 150.
                l.late_fee = Math.round(l.reqMoney * rate("overdue_rate") / 10000 * lateDays);
                l.late_flag = lateDays > 0 ? 1 : 0;
                // Each unpaid loan takes its full requested amount from the credit.
                u.usedCredit += l.reqMoney;
            }
        }
        return u;
    }

    // ---- contacts ----

    private Object uploadElinkman(Call c) {
        JsonElement list = json(c.p("elinkman"));
        // Needs a JSON array of at least two entries; malformed JSON counts as missing.
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() < 2) {
            throw new Refusal("请填写两位紧急联系人");
        }
        c.user.elinkman = list;
        c.user.hasElinkman = 1;
        return ok(null);
    }

    private Object uploadAddrbook(Call c) {
        JsonElement book = json(c.p("addrbook"));
        // Any JSON value passes, including an empty array.
        if (book == null) {
            throw new Refusal("通讯录为空");
        }
        c.user.addrbook = book;
        c.user.addrbookStatus = 1;
        return ok(null);
    }

    private static JsonElement json(String text) {
        try {
            // A parse error gives null, so callers refuse bad and missing text alike.
            return text == null ? null : JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- loans ----

    private Object submitLoad(Call c) {
        // refresh runs first, so the states and free credit checked below are current.
        User u = refresh(c.user);
        long amount = c.num("reqMoney");
        // Alipay is asked of users whose app opened an Alipay check (dpqb); jxh never does.
        if (u.certificationStatus != PASSED || u.cardBindStatus != PASSED || u.mobileStatus != PASSED
                || (u.aliauth != null && u.alipayStatus != PASSED)) {
            throw new Refusal("请先完成全部认证");
        }
        // hasElinkman becomes 1 only in uploadElinkman.
        if (u.hasElinkman != 1) {
            throw new Refusal("请先填写紧急联系人");
        }
        // Free credit is authedCredit minus unpaid amounts: with 300000 of credit and one 100000
        // loan, at most 200000 can be borrowed.
        if (amount <= 0 || amount > u.authedCredit - u.usedCredit) {
            throw new Refusal("借款金额超出可用额度");
        }
        Load l = new Load();
        l.id = nextId++;
        l.uid = u.id;
        // LN, the loan id and the current second, run together.
        l.acuorderid = "LN" + l.id + seconds();
        l.reqMoney = amount;
        // The fee is taken at payout: borrowing 100000 with a fee of 1400 pays out 98600.
        l.acuMoney = amount - fee(amount);
        l.acuWay = 1;
        l.submitTime = l.startTime = seconds();
        l.endTime = l.startTime + term() * DAY;
        // There is no review step; the loan is paid out at once.
        l.loadStatus = LOAN_PAID_OUT;
        // Newest loans first, the order in which getLoad returns them.
        u.loans.add(0, l);
        refresh(u);
        // Amounts are in fen and shown in yuan with two decimals, e.g. 98600 becomes 986.00.
        message(u, 12, "借款审核通过", String.format("您的借款%.2f元已放款至%s，请于%d天内还款。",
                l.acuMoney / 100.0, u.bankName, term()));
        return ok(null);
    }

    private Object getLoad(Call c) {
        return ok(refresh(c.user).loans);
    }

    private Object getPayLoad(Call c) {
        User u = refresh(c.user);
        List<Load> unpaid = new ArrayList<>();
        long lastday = 0, loadsum = 0;
        int latenum = 0;
        for (Load l : u.loans) {
            if (l.loadStatus == LOAN_PAID_OUT) {
                unpaid.add(l);
                // lastday ends as the earliest due time among unpaid loans, or 0 when none is
                // unpaid; loadsum adds each amount and late fee, and latenum counts the late
                // loans.
                lastday = lastday == 0 ? l.endTime : Math.min(lastday, l.endTime);
                loadsum += l.reqMoney + l.late_fee;
                latenum += l.late_flag;
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("lastday", lastday);
        body.put("latenum", latenum);
        body.put("loadnum", unpaid.size());
        body.put("loadsum", loadsum);
        body.put("list", unpaid);
        return ok(body);
    }

    /** Paying loan id: type 1 repays it, type 2 renews it for another term. Money in fen, times in seconds. */
    private static class Payment {
        Load loan;
        long type, service, money, start, end;
    }

    private Payment payment(Call c) {
        // refresh runs first so late_fee is current; only an unpaid loan of the user can be paid.
        refresh(c.user);
        long id = c.num("id");
        Payment p = new Payment();
        p.type = c.num("type");
        for (Load l : c.user.loans) {
            if (l.id == id && l.loadStatus == LOAN_PAID_OUT) {
                p.loan = l;
                if (p.type == 1) {
                    // The fees were taken at payout (acuMoney): repaying costs the amount and any late fee.
                    p.service = 0;
                    p.money = l.reqMoney + l.late_fee;
                    p.start = l.startTime;
                    p.end = l.endTime;
                } else if (p.type == 2) {
                    // renew_money is in hundredths of a percent per day over one term: 100000 at
                    // rate 10 over 14 days gives 1400, plus any late fee, and the new due time is
                    // one term past the old one.
                    p.service = Math.round(l.reqMoney * rate("renew_money") / 10000 * term());
                    p.money = p.service + l.late_fee;
                    p.start = l.endTime;
                    p.end = l.endTime + term() * DAY;
                } else {
                    throw new Refusal("参数有误: type");
                }
                return p;
            }
        }
        throw new Refusal("借款不存在或已结清");
    }

    private Object payLoadLianLian(Call c) {
        Payment a = payment(c);
        Load l = a.loan;
        // The amount is part of the key, so once a late fee grows a new order with a new number is
        // built; until then the stored order is returned.
        String key = "lianlian:" + l.id + ":" + a.type + ":" + a.money;
        if (!payOrders.containsKey(key)) {
            JsonObject partner = settings.getAsJsonObject("lianlian");
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("busi_partner", "101001");
            order.put("no_order", "PO" + nextId++ + seconds());
            order.put("name_goods", a.type == 1 ? "借款还款" : "借款续期");
            // The callback address uses the Host of the request.
            order.put("callback", "http://" + c.host + "/load/notifyLianLian");
            order.put("valid_order", "30");
            order.put("id_no", c.user.id_no);
            order.put("acct_name", c.user.realname);
            // The amount in fen, as text.
            order.put("money_order", String.valueOf(a.money));
            order.put("card_no", c.user.card_number);
            JsonObject risk = new JsonObject();
            risk.addProperty("frms_ware_category", "2010");
            risk.addProperty("user_info_mercht_userno", String.valueOf(c.user.id));
            risk.addProperty("user_info_bind_phone", c.user.phone);
            risk.addProperty("user_info_full_name", c.user.realname);
            risk.addProperty("user_info_id_no", c.user.id_no);
            order.put("risk_item", risk.toString());
            order.put("user_id", partner.get("oid_partner").getAsString());
            order.put("md5key", partner.get("md5_key").getAsString());
            order.put("service_fee", String.valueOf(a.service));
            order.put("late_fee", String.valueOf(l.late_fee));
            order.put("startTime", a.start);
            order.put("endTime", a.end);
            payOrders.put(key, order);
        }
        return ok(payOrders.get(key));
    }

    private Object payLoadAlipay(Call c) {
        Payment a = payment(c);
        Load l = a.loan;
        String key = "alipay:" + l.id + ":" + a.type + ":" + a.money;
        if (!payOrders.containsKey(key)) {
            // Builds a charge in Ping++'s charge layout for Pingpp.createPayment, unpaid and not
            // live, expiring a day after creation.
            String orderNo = "PP" + nextId++ + seconds();
            String subject = a.type == 1 ? "借款还款" : "借款续期";
            JsonObject ch = new JsonObject();
            ch.addProperty("id", "ch_" + hex(24));
            ch.addProperty("object", "charge");
            ch.addProperty("created", seconds());
            ch.addProperty("livemode", false);
            ch.addProperty("paid", false);
            ch.addProperty("refunded", false);
            ch.addProperty("reversed", false);
            ch.addProperty("channel", "alipay");
            ch.addProperty("order_no", orderNo);
            ch.addProperty("client_ip", "127.0.0.1");
            ch.addProperty("amount", a.money);
            ch.addProperty("amount_settle", a.money);
            ch.addProperty("amount_refunded", 0);
            ch.addProperty("currency", "cny");
            ch.addProperty("subject", subject);
            ch.addProperty("body", subject + " " + l.acuorderid);
            ch.addProperty("time_expire", seconds() + DAY);
            ch.add("extra", new JsonObject());
            ch.add("metadata", new JsonObject());
            JsonObject refunds = new JsonObject();
            refunds.addProperty("object", "list");
            refunds.addProperty("url", "/v1/charges/" + ch.get("id").getAsString() + "/refunds");
            refunds.addProperty("has_more", false);
            refunds.add("data", new JsonArray());
            ch.add("refunds", refunds);
            JsonObject alipay = new JsonObject();
            // total_fee is in yuan, e.g. 150050 fen becomes 1500.50.
            alipay.addProperty("orderInfo", "out_trade_no=\"" + orderNo + "\"&subject=\"" + subject
                    + "\"&total_fee=\"" + String.format("%.2f", a.money / 100.0) + "\"");
            JsonObject credential = new JsonObject();
            credential.addProperty("object", "credential");
            credential.add("alipay", alipay);
            ch.add("credential", credential);
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("ch", ch);
            order.put("late_fee", String.valueOf(l.late_fee));
            order.put("service_fee", String.valueOf(a.service));
            payOrders.put(key, order);
        }
        return ok(payOrders.get(key));
    }

    /** Fee for one term: (loan_rate + manage_rate) hundredths of a percent a day. */
    private long fee(long amount) {
        // The daily rates are in hundredths of a percent: rates summing to 10 over a 14-day term
        // on 100000 fen give 100000 × 10 / 10000 × 14 = 1400, rounded to whole fen.
        return Math.round(amount * (rate("loan_rate") + rate("manage_rate")) / 10000 * term());
    }

    private double rate(String mark) {
        // Rate rows hold their values as text; text that is not a number throws.
        return Double.parseDouble(row(settings.getAsJsonArray("rate"), mark));
    }

    private long term() {
        return settings.get("loanTermDays").getAsLong();
    }

    // ---- messages ----

    private void message(User u, int type, String title, String content) {
        // Message types used in this class: 2 and 3 for real name, 4 and 5 for bank card, 6 for
        // Alipay, 10 for carrier, 12 for a loan; newest messages come first.
        Message m = new Message();
        m.id = nextId++;
        m.type = type;
        m.title = title;
        m.content = content;
        m.createtime = seconds();
        u.messages.add(0, m);
    }

    private Object getMessageList(Call c) {
        // Listed messages count as read from now on; this reply still shows them as they were.
        JsonElement list = GSON.toJsonTree(c.user.messages);
        for (Message m : c.user.messages) {
            m.isread = 1;
        }
        return ok(list);
    }

    private Object getNoreadMessage(Call c) {
        // Counts the messages whose isread is 0; getMessageList sets it to 1.
        int count = 0;
        for (Message m : c.user.messages) {
            count += m.isread == 0 ? 1 : 0;
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("count", count);
        return ok(body);
    }

    private Object delMessage(Call c) {
        long id = c.num("id");
        // removeIf reports whether any message had the id, so an unknown id is refused.
        if (!c.user.messages.removeIf(m -> m.id == id)) {
            throw new Refusal("消息不存在");
        }
        return ok(null);
    }

    // ---- helpers ----

    private static Map<String, Object> ok(Object body) {
        return reply(0, "ok", body);
    }

    private static Map<String, Object> reply(int code, String msg, Object body) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        // body is left out when null, so ok(null) gives only code and msg.
        if (body != null) {
            reply.put("body", body);
        }
        return reply;
    }

    /** A copy of settings rows in which each value starting with "/" becomes an address on this server. */
    private static JsonElement resolve(JsonElement rows, Call c) {
        // The deep copy keeps the stored rows' relative paths intact for the next Host. Only
        // top-level string values of each row are changed.
        JsonArray copy = rows.deepCopy().getAsJsonArray();
        for (JsonElement row : copy) {
            for (Map.Entry<String, JsonElement> e : row.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("/")) {
                    e.setValue(new JsonPrimitive("http://" + c.host + v.getAsString()));
                }
            }
        }
        return copy;
    }

    private static String row(JsonArray rows, String mark) {
        for (JsonElement row : rows) {
            // Rows are objects with mark and value. A missing row throws IllegalStateException,
            // which handle does not turn into a Refusal.
            if (mark.equals(row.getAsJsonObject().get("mark").getAsString())) {
                return row.getAsJsonObject().get("value").getAsString();
            }
        }
        throw new IllegalStateException("lender-settings.json lacks row " + mark);
    }

    private String hex(int length) {
        StringBuilder sb = new StringBuilder();
        // Adds one random hex digit at a time until the length is reached.
        while (sb.length() < length) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    private static long seconds() {
        return System.currentTimeMillis() / 1000;
    }
}
