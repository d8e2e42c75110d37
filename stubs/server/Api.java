// Stand-in for the app's backend, used by the tests and the start command: the backend calls the
// app makes and the test-only control calls, all on one in-memory state that starts as a copy of
// seed.json. Every reply is computed from that state.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

final class Api {
    interface Handler {
        JsonObject run(Req r, JsonObject user) throws Exception;
    }

    record Route(boolean auth, Handler handler) {
    }

    static final String[] CHANNELS = {"910011", "910007", "910008"};
    static final String[] STORES = {"meituan", "dianping", "xiecheng"};

    private final JsonObject seed;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private JsonObject db;

    Api(JsonObject seed) {
        this.seed = seed;
        reset();
        account();
        mine();
        markets();
        promotion();
        collection();
    }

    synchronized void reset() {
        db = seed.deepCopy();
        files.clear();
    }

    // ---------------------------------------------------------------- dispatch

    synchronized JsonObject call(String key, Req r) throws Exception {
        while (key.endsWith("/")) {
            key = key.substring(0, key.length() - 1);
        }
        Route route = routes.get(key);
        if (route == null) {
            return reply("0404", "接口不存在：" + key, null);
        }
        JsonObject user = null;
        if (route.auth()) {
            user = authUser(r);
            if (user == null) {
                return reply("0020", "登录已过期，请重新登录", null);
            }
        }
        return route.handler().run(r, user);
    }

    private void on(String path, boolean auth, Handler h) {
        routes.put(path.toLowerCase(Locale.ROOT), new Route(auth, h));
    }

    private JsonObject authUser(Req r) {
        String uid = r.p("uid");
        String token = r.p("user_token");
        JsonObject u = find(a("users"), "uid", uid);
        if (uid.isEmpty() || token.isEmpty() || u == null || !token.equals(s(u, "user_token"))) {
            return null;
        }
        return u;
    }

    synchronized String page(String name) {
        JsonObject pages = o("pages");
        return pages.has(name) ? pages.get(name).getAsString() : null;
    }

    synchronized byte[] file(String path) {
        return files.get(path);
    }

    /** The app's package at the version record's url, a zip that names that version; else null. */
    synchronized byte[] apk(String path) throws IOException {
        if (!s(o("version"), "url").endsWith(path)) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(s(o("version"), "version").getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    // ---------------------------------------------------------------- account

    private void account() {
        on("user/version", false, (r, u) -> ok(o("version").deepCopy()));

        on("user/sendSms", false, (r, u) -> {
            String phone = r.p("phone_number");
            String type = r.p("type");
            if (!isMobile(phone)) {
                return fail("请输入正确的手机号");
            }
            JsonObject user = find(a("users"), "phone", phone);
            if (type.equals("register") && user != null) {
                return fail("该手机号已注册，请直接登录");
            }
            if (type.equals("forget_pwd") && user == null) {
                return fail("该手机号尚未注册");
            }
            if (!type.equals("register") && !type.equals("forget_pwd")) {
                return fail("短信类型不正确");
            }
            String code = String.format("%06d", random.nextInt(1_000_000));
            JsonObject sms = new JsonObject();
            sms.addProperty("code", code);
            sms.addProperty("type", type);
            sms.addProperty("time", now());
            o("sms").add(phone, sms);
            // The code is only kept in state and written to the server log, and no text message
            // reaches the phone. Tests read it back through the /sms control call.
            BackendServer.log("SMS to " + phone + ": code " + code + " (" + type + ")");
            return ok("验证码已发送", null);
        });

        on("User/register", false, (r, u) -> {
            String phone = r.p("name");
            String password = r.p("password");
            if (!isMobile(phone)) {
                return fail("请输入正确的手机号");
            }
            if (find(a("users"), "phone", phone) != null) {
                return fail("该手机号已注册，请直接登录");
            }
            String bad = checkCode(phone, "register", r.p("code"));
            if (bad == null) {
                bad = checkPassword(password);
            }
            if (bad != null) {
                return fail(bad);
            }
            JsonObject user = new JsonObject();
            user.addProperty("uid", nextId(a("users"), "uid"));
            user.addProperty("phone", phone);
            user.addProperty("password", password);
            user.addProperty("name", "用户" + phone.substring(7));
            user.addProperty("head_img", s(db, "default_head_img"));
            user.addProperty("parent_id", r.p("parent_id"));
            user.addProperty("imei", r.p("imei"));
            user.addProperty("is_vip", 0);
            user.addProperty("vip_last_time", 0);
            user.addProperty("join_in_status", 0);
            user.addProperty("isShangjia", 0);
            user.addProperty("search_count", 0);
            user.addProperty("add_count", 0);
            user.addProperty("extension_count", 0);
            user.addProperty("create_time", now());
            a("users").add(user);
            o("sms").remove(phone);
            return ok("注册成功", login(user));
        });

        on("User/editPassword", false, (r, u) -> {
            String phone = r.p("name");
            JsonObject user = find(a("users"), "phone", phone);
            if (user == null) {
                return fail("该手机号尚未注册");
            }
            String bad = checkCode(phone, "forget_pwd", r.p("code"));
            if (bad == null) {
                bad = checkPassword(r.p("password"));
            }
            if (bad == null && !r.p("password").equals(r.p("double_password"))) {
                bad = "两次输入的密码不一致";
            }
            if (bad != null) {
                return fail(bad);
            }
            user.addProperty("password", r.p("password"));
            o("sms").remove(phone);
            return ok("密码已修改", login(user));
        });

        on("user/accountLogin", false, (r, u) -> {
            JsonObject user = find(a("users"), "phone", r.p("name"));
            if (r.p("name").isEmpty() || r.p("password").isEmpty()) {
                return fail("请输入账号和密码");
            }
            if (user == null || !s(user, "password").equals(r.p("password"))) {
                return fail("账号或密码错误");
            }
            user.addProperty("imei", r.p("imei"));
            return ok("登录成功", login(user));
        });
    }

    /** Issues a fresh token (the old one goes stale) and returns the LoginBean. */
    private JsonObject login(JsonObject user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        user.addProperty("user_token", token.toString());
        JsonObject bean = new JsonObject();
        bean.addProperty("uid", s(user, "uid"));
        bean.addProperty("user_token", token.toString());
        bean.addProperty("isShangjia", (int) l(user, "isShangjia"));
        bean.addProperty("vip", isVip(user) ? "1" : "0");
        return bean;
    }

    private String checkCode(String phone, String type, String code) {
        JsonObject sms = o("sms").has(phone) ? o("sms").getAsJsonObject(phone) : null;
        if (code.isEmpty()) {
            return "请输入验证码";
        }
        if (sms == null || !type.equals(s(sms, "type"))) {
            return "请先获取验证码";
        }
        if (now() - l(sms, "time") > 600) {
            return "验证码已过期，请重新获取";
        }
        return code.equals(s(sms, "code")) ? null : "验证码错误";
    }

    private static String checkPassword(String password) {
        return password.length() < 6 || password.length() > 20 ? "密码长度应为6到20位" : null;
    }

    // ---------------------------------------------------------------- mine

    private void mine() {
        on("my/userInfoList", true, (r, u) -> ok(userBean(u)));

        on("my/user", true, (r, u) -> {
            Req.Part head = r.files.get("head_img");
            String name = r.p("name");
            if (head == null && name.isEmpty()) {
                return fail("没有要修改的内容");
            }
            if (head != null) {
                u.addProperty("head_img", "http://img.example" + save(head, u));
            }
            if (!name.isEmpty()) {
                u.addProperty("name", name);
            }
            return ok("修改成功", null);
        });

        on("my/videolist", true, (r, u) -> ok(paged(newest(a("videos")), r, JsonObject::deepCopy)));

        on("Vip_Package/getVip", true, (r, u) -> ok(o("vip").deepCopy()));

        on("Wechat/wechat", true, (r, u) -> {
            JsonObject pack = find(o("vip").getAsJsonArray("vip"), "name", r.p("name"));
            if (pack == null) {
                return fail("会员套餐不存在");
            }
            if (!sameAmount(r.p("total_fee"), s(pack, "price"))) {
                return fail("支付金额与套餐价格不符");
            }
            JsonObject pay = o("wechat_pay");
            TreeMap<String, String> p = new TreeMap<>();
            p.put("appid", s(pay, "appid"));
            p.put("partnerid", s(pay, "partnerid"));
            // The prepay id is built here from the time and the order count. An app-side WeChat
            // Pay request normally gets its prepayid from WeChat Pay's unified-order service.
            p.put("prepayid", "wx" + now() + String.format("%04d", a("orders").size() + 1));
            p.put("package", "Sign=WXPay");
            p.put("noncestr", Long.toHexString(random.nextLong()));
            p.put("timestamp", String.valueOf(now()));
            StringBuilder text = new StringBuilder();
            p.forEach((k, v) -> text.append(k).append('=').append(v).append('&'));
            text.append("key=").append(s(pay, "key"));
            p.put("sign", md5(text.toString()).toUpperCase(Locale.ROOT));
            JsonObject order = new JsonObject();
            p.forEach(order::addProperty);
            JsonObject kept = order.deepCopy();
            kept.addProperty("uid", s(u, "uid"));
            kept.addProperty("vip_id", s(pack, "id"));
            kept.addProperty("name", s(pack, "name"));
            kept.addProperty("total_fee", r.p("total_fee"));
            kept.addProperty("status", "未支付");
            kept.addProperty("create_time", now());
            a("orders").add(kept);
            return ok("下单成功", order);
        });

        on("My/systemInformation", true, (r, u) -> ok(paged(newest(a("messages")), r, m -> message(m, u))));

        on("My/systemInformationDetail", true, (r, u) -> {
            JsonObject m = find(a("messages"), "id", r.p("id"));
            if (m == null) {
                return fail("消息不存在");
            }
            JsonArray reads = readsOf(u);
            if (!contains(reads, s(m, "id"))) {
                reads.add(s(m, "id"));
            }
            return ok(message(m, u));
        });

        on("My/guide", true, (r, u) -> ok(o("guide").deepCopy()));

        on("My/contactUs", true, (r, u) -> {
            JsonObject c = new JsonObject();
            c.addProperty("value", s(db, "contact"));
            return ok(c);
        });

        on("My/feedback", true, (r, u) -> {
            if (r.p("content").isEmpty()) {
                return fail("请输入反馈内容");
            }
            if (r.p("type").isEmpty()) {
                return fail("请选择反馈类型");
            }
            JsonObject f = record(a("feedback"), u);
            f.addProperty("content", r.p("content"));
            f.addProperty("type", r.p("type"));
            f.addProperty("img", r.files.containsKey("img") ? save(r.files.get("img"), u) : "");
            return ok("提交成功，感谢您的反馈", null);
        });

        on("My/getJoin", true, (r, u) -> {
            List<JsonObject> mine = mineOf(newest(a("joins")), u);
            if (mine.isEmpty()) {
                return ok("暂无申请", null);
            }
            return ok(pick(mine.get(0), "name", "weixin", "tel", "status", "status_text"));
        });

        on("My/join", true, (r, u) -> {
            if (r.p("name").isEmpty() || r.p("tel").isEmpty() || r.p("weixin").isEmpty()) {
                return fail("请填写姓名、电话和微信");
            }
            if (l(u, "join_in_status") == 1) {
                return fail("您的申请正在审核中，请勿重复提交");
            }
            JsonObject j = record(a("joins"), u);
            j.addProperty("name", r.p("name"));
            j.addProperty("tel", r.p("tel"));
            j.addProperty("weixin", r.p("weixin"));
            j.addProperty("status", 1);
            j.addProperty("status_text", "审核中");
            u.addProperty("join_in_status", 1);
            return ok("申请已提交，请等待审核", null);
        });
    }

    private JsonObject userBean(JsonObject u) {
        JsonObject b = pick(u, "uid", "phone", "name", "head_img");
        b.addProperty("level", isVip(u) ? "VIP会员" : "普通会员");
        b.addProperty("realname_bind", "0");
        b.addProperty("is_vip", isVip(u) ? 1 : 0);
        b.addProperty("vip_last_time", l(u, "vip_last_time"));
        b.addProperty("join_in_status", (int) l(u, "join_in_status"));
        for (String k : new String[]{"search_count", "add_count", "extension_count"}) {
            b.addProperty(k, String.valueOf(l(u, k)));
        }
        return b;
    }

    private static boolean isVip(JsonObject u) {
        return l(u, "is_vip") == 1 && l(u, "vip_last_time") > now();
    }

    private JsonObject message(JsonObject m, JsonObject u) {
        JsonObject b = pick(m, "id", "name", "describe", "content", "create_time");
        b.addProperty("views", contains(readsOf(u), s(m, "id")) ? 1 : 0);
        return b;
    }

    private JsonArray readsOf(JsonObject u) {
        JsonObject reads = o("reads");
        if (!reads.has(s(u, "uid"))) {
            reads.add(s(u, "uid"), new JsonArray());
        }
        return reads.getAsJsonArray(s(u, "uid"));
    }

    // ---------------------------------------------------------------- demand and supply markets, resources

    private void markets() {
        on("Market_Classification/getMarketClassification", true, (r, u) -> ok(a("market_categories").deepCopy()));
        on("Supply_Classification/getSupplyClassification", true, (r, u) -> ok(a("supply_categories").deepCopy()));

        on("Demand_Market/getDemandMarket", true, (r, u) -> {
            List<JsonObject> items = newest(a("demands"));
            if (!r.p("class_id").isEmpty()) {
                items.removeIf(d -> !s(d, "class_id").equals(r.p("class_id")));
            }
            return ok(paged(items, r, this::listing));
        });
        on("Demand_Market/getMyDemandMarket", true, (r, u) -> ok(paged(mineOf(newest(a("demands")), u), r, this::listing)));
        on("Supply_Market/getSupplyMarket", true, (r, u) -> ok(paged(newest(a("supplies")), r, this::listing)));
        on("Supply_Market/getMySupplyMarket", true, (r, u) -> ok(paged(mineOf(newest(a("supplies")), u), r, this::listing)));
        on("Demand_Market/getDemandMarketSeach", true, (r, u) -> search(a("demands"), r.p("search")));
        on("Supply_Market/getSupplyMarketSeach", true, (r, u) -> search(a("supplies"), r.p("search")));

        on("Demand_Market/addDemandMarket", true, (r, u) -> publish(r, u, "demands", "market_categories", null));
        on("Supply_Market/addSupplyMarket", true, (r, u) -> {
            Req.Part img = r.files.get("img");
            if (img == null) {
                return fail("请上传图片");
            }
            return publish(r, u, "supplies", "supply_categories", img);
        });

        on("Supply_Market/addView", true, (r, u) -> {
            String key = r.p("type").equals("demand") ? "demands" : r.p("type").equals("supply") ? "supplies" : null;
            JsonObject item = key == null ? null : find(a(key), "id", r.p("id"));
            if (item == null) {
                return fail("信息不存在");
            }
            item.addProperty("views", l(item, "views") + 1);
            return ok("浏览量+1", null);
        });

        on("Resource/getResource", true, (r, u) -> ok(list(newest(a("resources")), this::resource)));
        on("Resource/getTenResource", true, (r, u) -> {
            List<JsonObject> all = newest(a("resources"));
            return ok(list(all.subList(0, Math.min(10, all.size())), this::resource));
        });
        on("Resource/addResource", true, (r, u) -> {
            if (r.files.get("img") == null) {
                return fail("请上传二维码图片");
            }
            if (r.p("name").isEmpty() || r.p("nickname").isEmpty()) {
                return fail("请填写群名称和昵称");
            }
            JsonObject res = record(a("resources"), u);
            res.addProperty("name", r.p("name"));
            res.addProperty("nickname", r.p("nickname"));
            res.addProperty("img", save(r.files.get("img"), u));
            return ok("上传成功", null);
        });
    }

    private JsonObject publish(Req r, JsonObject u, String key, String categories, Req.Part img) {
        JsonObject cat = find(a(categories), "id", r.p("class_id"));
        if (cat == null) {
            return fail("请选择分类");
        }
        if (r.p("name").isEmpty()) {
            return fail("请输入标题");
        }
        if (r.p("tel").isEmpty()) {
            return fail("请输入联系电话");
        }
        if (r.p("describe").isEmpty()) {
            return fail("请输入描述内容");
        }
        JsonObject item = record(a(key), u);
        item.addProperty("class_id", s(cat, "id"));
        item.addProperty("class_name", s(cat, "name"));
        item.addProperty("name", r.p("name"));
        item.addProperty("tel", r.p("tel"));
        item.addProperty("describe", r.p("describe"));
        item.addProperty("views", 0);
        if (img != null) {
            item.addProperty("img", save(img, u));
        }
        return ok("发布成功", null);
    }

    private JsonObject listing(JsonObject d) {
        JsonObject b = pick(d, "id", "name", "describe", "tel", "class_id", "class_name", "img", "create_time");
        b.addProperty("views", String.valueOf(l(d, "views")));
        return b;
    }

    private JsonObject search(JsonArray items, String text) {
        if (text.isEmpty()) {
            return fail("请输入搜索内容");
        }
        List<JsonObject> hits = newest(items);
        hits.removeIf(d -> !(has(d, "name", text) || has(d, "describe", text) || has(d, "class_name", text)));
        return ok(list(hits, this::listing));
    }

    private JsonObject resource(JsonObject res) {
        return pick(res, "id", "name", "nickname", "img", "create_time");
    }

    // ---------------------------------------------------------------- promotion and acquisition

    private void promotion() {
        on("Occupation/getOccupation", true, (r, u) -> ok(a("occupations").deepCopy()));

        on("Extension/getExtensionList", true, (r, u) -> ok(paged(newest(a("extensions")), r, e -> card(e, u))));

        on("extension/getExtensionAll", true, (r, u) -> {
            List<JsonObject> items = newest(a("extensions"));
            items.removeIf(e -> !matchesPerson(e, r.p("city"), r.p("occupation_id"), r.p("sex")));
            return ok(paged(items, r, e -> card(e, u)));
        });

        on("extension/addExtensionOne", true, (r, u) -> {
            JsonObject e = find(a("extensions"), "id", r.p("id"));
            if (e == null) {
                return fail("该用户不存在");
            }
            if (s(e, "uid").equals(s(u, "uid"))) {
                return fail("不能添加自己");
            }
            if (added(u, s(e, "id"))) {
                return fail("已添加过该用户");
            }
            addPerson(u, e);
            return ok("添加成功", null);
        });

        on("extension/total", true, (r, u) -> {
            JsonObject t = new JsonObject();
            t.addProperty("today", String.valueOf(addedToday(u)));
            t.addProperty("addcount", String.valueOf(canAdd(u).size()));
            t.addProperty("total", String.valueOf(mineOf(list(a("adds")), u).size()));
            return ok(t);
        });

        on("extension/addTwoHundred", true, (r, u) -> {
            int num = r.num("num", 0);
            List<JsonObject> open = canAdd(u);
            if (num <= 0) {
                return fail("请输入要添加的数量");
            }
            if (open.isEmpty()) {
                return fail("今日已没有可添加的用户");
            }
            if (num > open.size()) {
                return fail("今日最多还能添加" + open.size() + "人");
            }
            JsonArray out = new JsonArray();
            for (JsonObject e : open.subList(0, num)) {
                addPerson(u, e);
                out.add(card(e, u));
            }
            return ok("已添加" + num + "人", out);
        });

        on("Extension/getExtensionCityList", true, (r, u) -> {
            int num = r.num("num", 0);
            if (r.p("city").isEmpty()) {
                return fail("请选择城市");
            }
            if (num < 1 || num > 200) {
                return fail("数量应在1到200之间");
            }
            JsonArray out = new JsonArray();
            for (JsonObject e : newest(a("extensions"))) {
                if (out.size() < num && !s(e, "uid").equals(s(u, "uid"))
                        && matchesPerson(e, r.p("city"), r.p("occupation_id"), r.p("sex"))) {
                    JsonObject b = pick(e, "name", "tel", "city", "province");
                    b.addProperty("address", s(e, "province") + s(e, "city"));
                    b.addProperty("location", "");
                    out.add(b);
                }
            }
            inc(u, "search_count");
            return ok(out);
        });

        on("Extension/addExtension", true, (r, u) -> {
            Req.Part img = r.files.get("img");
            if (img == null) {
                return fail("请上传头像");
            }
            for (String[] need : new String[][]{{"name", "请输入姓名"}, {"username", "请输入昵称"},
                    {"tel", "请输入手机号"}, {"city", "请选择城市"}}) {
                if (r.p(need[0]).isEmpty()) {
                    return fail(need[1]);
                }
            }
            if (find(a("occupations"), "id", r.p("occupation_id")) == null) {
                return fail("请选择职业");
            }
            JsonArray all = a("extensions");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (s(all.get(i).getAsJsonObject(), "uid").equals(s(u, "uid"))) {
                    all.remove(i);
                }
            }
            JsonObject e = record(all, u);
            for (String k : new String[]{"name", "username", "tel", "weixin", "province", "city", "occupation_id"}) {
                e.addProperty(k, r.p(k));
            }
            e.addProperty("sex", r.p("sex").equals("1") ? 1 : 0);
            e.addProperty("img", save(img, u));
            inc(u, "extension_count");
            return ok("发布成功", null);
        });
    }

    /** A PromotionUserBean.DataBean for the caller: add_user is 1 when the caller has added it. */
    private JsonObject card(JsonObject e, JsonObject u) {
        JsonObject b = pick(e, "id", "uid", "username", "name", "tel", "city", "province", "weixin", "img", "occupation_id");
        b.addProperty("sex", (int) l(e, "sex"));
        boolean added = added(u, s(e, "id"));
        b.addProperty("add_user", added ? 1 : 0);
        b.addProperty("add", added ? "已添加" : "添加");
        return b;
    }

    private boolean matchesPerson(JsonObject e, String city, String occupation, String sex) {
        return sameCity(city, s(e, "city"))
                && (occupation.isEmpty() || occupation.equals(s(e, "occupation_id")))
                && (sex.isEmpty() || sex.equals(String.valueOf(l(e, "sex"))));
    }

    private boolean added(JsonObject u, String extId) {
        for (JsonObject add : list(a("adds"))) {
            if (s(add, "uid").equals(s(u, "uid")) && s(add, "ext_id").equals(extId)) {
                return true;
            }
        }
        return false;
    }

    private void addPerson(JsonObject u, JsonObject e) {
        JsonObject add = new JsonObject();
        add.addProperty("uid", s(u, "uid"));
        add.addProperty("ext_id", s(e, "id"));
        add.addProperty("create_time", now());
        a("adds").add(add);
        inc(u, "add_count");
    }

    private int addedToday(JsonObject u) {
        long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        int n = 0;
        for (JsonObject add : mineOf(list(a("adds")), u)) {
            n += l(add, "create_time") >= midnight ? 1 : 0;
        }
        return n;
    }

    /** The people the caller may still add today: not yet added, not the caller's own card, within the daily limit. */
    private List<JsonObject> canAdd(JsonObject u) {
        List<JsonObject> open = newest(a("extensions"));
        open.removeIf(e -> added(u, s(e, "id")) || s(e, "uid").equals(s(u, "uid")));
        int room = (int) Math.max(0, l(db, "daily_add_limit") - addedToday(u));
        return new ArrayList<>(open.subList(0, Math.min(room, open.size())));
    }

    // ---------------------------------------------------------------- resource collection

    private void collection() {
        on("Industry/getIndustry", true, (r, u) -> ok(a("industries").deepCopy()));

        on("resource_details/addresourcedetails", true, (r, u) -> {
            if (r.p("keywords").isEmpty()) {
                return fail("请选择行业");
            }
            List<JsonObject> hits = merchants(r.p("keywords"), r.p("city"), "", null);
            hits.removeIf(m -> s(m, "location").isEmpty()); // a precise search finds only places with a position
            inc(u, "search_count");
            return ok(list(hits, this::merchant));
        });

        on("Resource_Details/addResourceDetailsMap", true, (r, u) -> {
            String channel = r.p("passagewayid");
            if (!List.of(CHANNELS).contains(channel)) {
                return fail("采集通道不存在");
            }
            if (r.p("keywords").isEmpty()) {
                return fail("请输入关键词");
            }
            List<JsonObject> hits = merchants(r.p("keywords"), r.p("city"), "", null);
            hits.removeIf(m -> s(m, "location").isEmpty()); // a map search finds only places with a position
            JsonArray kept = a("collected");
            long time = System.currentTimeMillis();
            for (JsonObject m : hits) {
                for (int i = kept.size() - 1; i >= 0; i--) {
                    JsonObject c = kept.get(i).getAsJsonObject();
                    if (s(c, "uid").equals(s(u, "uid")) && s(c, "channel").equals(channel)
                            && s(c, "name").equals(s(m, "name")) && s(c, "tel").equals(s(m, "tel"))) {
                        kept.remove(i);
                    }
                }
                JsonObject c = merchant(m);
                c.addProperty("uid", s(u, "uid"));
                c.addProperty("channel", channel);
                c.addProperty("keywords", r.p("keywords"));
                c.addProperty("time", time);
                kept.add(c);
            }
            inc(u, "search_count");
            return ok(list(hits, this::merchant));
        });

        on("Resource_Details/getResourceDetails", true, (r, u) -> {
            long begin = parseLong(r.p("begin"), Long.MIN_VALUE);
            long end = parseLong(r.p("end"), Long.MAX_VALUE);
            List<JsonObject> mine = mineOf(newest(a("collected")), u);
            mine.removeIf(c -> !(r.p("passagewayid").isEmpty() || r.p("passagewayid").equals(s(c, "channel")))
                    || l(c, "time") < begin || l(c, "time") > end || !telType(s(c, "tel"), r.p("type")));
            return ok(list(mine, c -> pick(c, "name", "tel", "province", "city", "area", "is_tel", "location",
                    "address", "channel", "keywords", "time")));
        });

        for (String store : STORES) {
            String name = Character.toUpperCase(store.charAt(0)) + store.substring(1);
            on(name + "_Classification/getDate", true, (r, u) -> ok(o("store_categories").getAsJsonArray(store).deepCopy()));
            on("Resource_Details/get" + name, true, (r, u) -> ok(paged(merchants(r.p("keywords"), r.p("city"),
                    r.p("type"), o("store_categories").getAsJsonArray(store)), r, this::merchant)));
        }
    }

    /** Seed merchants whose name, industry or address holds the keyword, in the city, of the phone type, in the store's industries. */
    private List<JsonObject> merchants(String keyword, String city, String type, JsonArray storeIndustries) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject m : list(a("merchants"))) {
            boolean inStore = storeIndustries == null || find(storeIndustries, "name", s(m, "industry")) != null;
            boolean word = keyword.isEmpty() || has(m, "name", keyword) || has(m, "industry", keyword) || has(m, "address", keyword);
            if (inStore && word && sameCity(city, s(m, "city")) && telType(s(m, "tel"), type)) {
                hits.add(m);
            }
        }
        return hits;
    }

    private JsonObject merchant(JsonObject m) {
        JsonObject b = pick(m, "name", "tel", "province", "city", "area", "location", "address", "industry");
        b.addProperty("is_tel", isMobile(s(m, "tel")) ? "1" : "0");
        return b;
    }

    // ---------------------------------------------------------------- control calls (tests only)

    synchronized JsonObject control(String path, Req r) {
        switch (path) {
            case "/setvip": {
                JsonObject u = find(a("users"), "uid", r.p("uid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                if (!r.p("is_vip").equals("1") && !r.p("is_vip").equals("0")) {
                    return fail("is_vip 应为 1 或 0");
                }
                boolean vip = r.p("is_vip").equals("1");
                u.addProperty("is_vip", vip ? 1 : 0);
                u.addProperty("vip_last_time", parseLong(r.p("vip_last_time"), vip ? now() + 365L * 86400 : 0));
                return ok("已设置", userBean(u));
            }
            case "/sms": {
                JsonObject sms = o("sms");
                if (!sms.has(r.p("phone"))) {
                    return fail("没有发给该号码的验证码");
                }
                return ok(s(sms.getAsJsonObject(r.p("phone")), "type"), sms.getAsJsonObject(r.p("phone")).get("code"));
            }
            case "/state":
                return ok(db.deepCopy());
            case "/reset":
                reset();
                return ok("已重置", null);
            case "/version":
                if (r.p("version").isEmpty()) {
                    return fail("请给出 version");
                }
                for (String k : new String[]{"version", "note", "url"}) {
                    if (!r.p(k).isEmpty()) {
                        o("version").addProperty(k, r.p(k));
                    }
                }
                return ok(o("version").deepCopy());
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject reply(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject ok(String msg, JsonElement data) {
        return reply("0000", msg, data);
    }

    static JsonObject ok(JsonElement data) {
        return reply("0000", "成功", data);
    }

    static JsonObject fail(String msg) {
        return reply("0001", msg, null);
    }

    /** A top-level array of the state, made when missing. */
    private JsonArray a(String key) {
        if (!db.has(key)) {
            db.add(key, new JsonArray());
        }
        return db.getAsJsonArray(key);
    }

    /** A top-level object of the state, made when missing. */
    private JsonObject o(String key) {
        if (!db.has(key)) {
            db.add(key, new JsonObject());
        }
        return db.getAsJsonObject(key);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long l(JsonObject o, String key) {
        return parseLong(s(o, key), 0);
    }

    static long parseLong(String text, long def) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static boolean isMobile(String tel) {
        return tel.matches("1\\d{10}");
    }

    /** type "1" mobile numbers only, "2" landlines only, anything else all. */
    static boolean telType(String tel, String type) {
        return type.equals("1") ? isMobile(tel) : !type.equals("2") || (!tel.isEmpty() && !isMobile(tel));
    }

    /** "厦门" and "厦门市" name the same city; an empty wish matches every city. */
    static boolean sameCity(String want, String have) {
        return want.isEmpty() || trimCity(want).equals(trimCity(have));
    }

    static String trimCity(String city) {
        city = city.trim();
        return city.length() > 2 && city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    static boolean has(JsonObject o, String key, String text) {
        return s(o, key).toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
    }

    static boolean contains(JsonArray arr, String value) {
        for (JsonElement e : arr) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    static JsonObject find(JsonArray arr, String key, String value) {
        for (JsonElement e : arr) {
            if (e.isJsonObject() && s(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static List<JsonObject> list(JsonArray arr) {
        List<JsonObject> out = new ArrayList<>();
        arr.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** Newest first: records are appended as they are made. */
    static List<JsonObject> newest(JsonArray arr) {
        List<JsonObject> out = list(arr);
        Collections.reverse(out);
        return out;
    }

    static JsonArray list(List<JsonObject> items, Function<JsonObject, JsonObject> view) {
        JsonArray out = new JsonArray();
        items.forEach(i -> out.add(view.apply(i)));
        return out;
    }

    static List<JsonObject> mineOf(List<JsonObject> items, JsonObject u) {
        items.removeIf(i -> !s(i, "uid").equals(s(u, "uid")));
        return items;
    }

    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) {
                out.add(k, from.get(k).deepCopy());
            }
        }
        return out;
    }

    /** One page of items with total, per_page, current_page, last_page and data. */
    static JsonObject paged(List<JsonObject> items, Req r, Function<JsonObject, JsonObject> view) {
        int rows = r.num("list_rows", 20);
        rows = rows < 1 ? 20 : rows;
        int page = Math.max(1, r.num("page", 1));
        int total = items.size();
        JsonObject out = new JsonObject();
        out.addProperty("total", total);
        out.addProperty("per_page", rows);
        out.addProperty("current_page", page);
        out.addProperty("last_page", Math.max(1, (total + rows - 1) / rows));
        int from = Math.min(total, (page - 1) * rows);
        out.add("data", list(items.subList(from, Math.min(total, from + rows)), view));
        return out;
    }

    static String nextId(JsonArray arr, String key) {
        long max = 0;
        for (JsonObject o : list(arr)) {
            max = Math.max(max, l(o, key));
        }
        return String.valueOf(max + 1);
    }

    /** Appends a new record with the next id, the caller's uid and the time. */
    static JsonObject record(JsonArray arr, JsonObject u) {
        JsonObject rec = new JsonObject();
        rec.addProperty("id", nextId(arr, "id"));
        rec.addProperty("uid", s(u, "uid"));
        rec.addProperty("create_time", now());
        arr.add(rec);
        return rec;
    }

    static void inc(JsonObject u, String key) {
        u.addProperty(key, l(u, key) + 1);
    }

    static boolean sameAmount(String a, String b) {
        try {
            return new BigDecimal(a).compareTo(new BigDecimal(b)) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Keeps an uploaded file, served back by GET at the returned path (e.g. "/uploads/3.jpg"). */
    private String save(Req.Part part, JsonObject u) {
        JsonArray uploads = a("uploads");
        String ext = part.filename != null && part.filename.toLowerCase(Locale.ROOT).endsWith(".png") ? ".png" : ".jpg";
        String path = "/uploads/" + (uploads.size() + 1) + ext;
        files.put(path, part.data);
        JsonObject meta = new JsonObject();
        meta.addProperty("path", path);
        meta.addProperty("filename", part.filename);
        meta.addProperty("type", part.type);
        meta.addProperty("size", part.data.length);
        meta.addProperty("uid", s(u, "uid"));
        meta.addProperty("create_time", now());
        uploads.add(meta);
        return path;
    }
}
