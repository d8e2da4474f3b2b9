// Stand-in for the app's server: accounts, codes, profile, addresses, cards, money, messages, uploads, applications, app info.
package stubs.server;

import com.google.gson.*;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.*;

import static stubs.server.StubServer.*;

final class Account {
    private Account() { }

    static final String PHONE = "^1[3-9]\\d{9}$";

    static void load(StubServer s) {
        for (JsonObject su : objs(s.seed.getAsJsonArray("users"))) {
            JsonObject u = copy(su);
            JsonArray nicks = new JsonArray();
            for (JsonElement n : a(su, "nicks")) nicks.add(o("id", s.next(), "unick", n.getAsString(), "is_default", nicks.size() == 0 ? 1 : 0));
            u.add("nicks", nicks);
            u.addProperty("nick", nicks.size() > 0 ? s(objs(nicks).get(0), "unick") : "");
            for (JsonObject ad : objs(a(u, "addresses"))) ad.addProperty("address_id", s.next());
            JsonArray cards = new JsonArray();
            for (JsonObject c : objs(a(u, "cards"))) cards.add(card(s, u, s(c, "bank_card"), s(c, "users_name"), s(c, "branch_name")));
            u.add("cards", cards);
            u.add("switches", o("1", 1, "2", 1));
            s.users.add(u);
            welcome(s, i(u, "uid"));
        }
    }

    static void welcome(StubServer s, int uid) {
        JsonObject w = s.seed.getAsJsonObject("welcome_mail");
        mail(s, 0, uid, s(w, "mtitle"), s(w, "mcontent"));
        if (i(s.user(uid), "isreal") == 0) s.msg(uid, 3, 0, "实名认证提醒", "您尚未完成实名认证, 认证后可参与竞买.");
    }

    static JsonObject byPhone(StubServer s, String phone) { return find(s.users, u -> s(u, "phone").equals(phone)); }

    static JsonObject register(StubServer s, String phone) {
        int uid = 10001;
        for (JsonObject u : s.users) uid = Math.max(uid, i(u, "uid") + 1);
        String nick = "用户" + phone.substring(phone.length() - 4) + uid % 100;
        JsonObject u = o("uid", uid, "phone", phone, "password", "", "pay_password", "", "nick", nick, "balance", 0, "quota", 0, "isreal", 0,
                "real_name", "", "switches", o("1", 1, "2", 1));
        a(u, "nicks").add(o("id", s.next(), "unick", nick, "is_default", 1));
        s.users.add(u);
        welcome(s, uid);
        return u;
    }

    static String issue(StubServer s, JsonObject u) {
        s.tokens.values().removeIf(t -> (int) t[0] == i(u, "uid"));
        byte[] b = new byte[16];
        s.rnd.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x));
        s.tokens.put(t.toString(), new Object[]{i(u, "uid"), now() + l(s.seed, "token_ttl_seconds")});
        return t.toString();
    }

    static JsonObject userInfo(StubServer s, JsonObject u, String token) {
        return o("uid", i(u, "uid"), "token", token, "phone", s(u, "phone"), "nick", s(u, "nick"), "real_name", s(u, "real_name"),
                "head_img", s.url(s(u, "head_img")), "sex", s(u, "sex"), "britf_time", s(u, "britf_time"), "province", s(u, "province"),
                "city", s(u, "city"), "isreal", i(u, "isreal"), "account_num", d(u, "balance"), "quota_num", i(u, "quota"),
                "is_bind_wx", s(u, "wx").isEmpty() ? 0 : 1, "is_bind_qq", s(u, "qq").isEmpty() ? 0 : 1);
    }

    /** Checks a code sent to phone for one of the purposes (any when none), consuming it unless keep. */
    static void code(StubServer s, String phone, String code, boolean keep, int... purposes) {
        if (code.isEmpty()) throw fail("请输入验证码");
        for (int p = 1; p <= 9; p++) {
            boolean ok = purposes.length == 0;
            for (int q : purposes) ok |= q == p;
            String k = phone + "#" + p, v = s.codes.get(k);
            if (!ok || v == null) continue;
            String[] cv = v.split("\\|");
            if (cv[0].equals(code) && Long.parseLong(cv[1]) >= now()) {
                if (!keep) s.codes.remove(k);
                return;
            }
        }
        throw fail("验证码错误或已过期");
    }

    static void password(String p, String again) {
        if (p.length() < 6 || p.length() > 20) throw fail("密码长度应为6-20位");
        if (again != null && !p.equals(again)) throw fail("两次输入的密码不一致");
    }

    static void cash(StubServer s, JsonObject u, double delta, String tyname, String brief) {
        if (d(u, "balance") + delta < -0.001) throw fail("余额不足");
        u.addProperty("balance", num(d(u, "balance") + delta));
        a(u, "account").add(o("tyname", tyname, "brief", brief, "time", now(), "type", delta >= 0 ? 1 : 2, "amount", money(Math.abs(delta))));
    }

    static void quota(JsonObject u, int delta, String brief) {
        u.addProperty("quota", i(u, "quota") + delta);
        a(u, "quota_log").add(o("brief", brief, "time", now(), "addquota_type", delta >= 0 ? 1 : 2, "quota_num", Math.abs(delta)));
    }

    /** Grants a free quota of the seed once per user. */
    static void gratis(StubServer s, JsonObject u, int id) {
        JsonObject g = find(objs(s.seed.getAsJsonArray("gratis_quota")), x -> i(x, "id") == id);
        if (g == null || has(a(u, "gratis"), new JsonPrimitive(id))) return;
        a(u, "gratis").add(id);
        quota(u, i(g, "quota_num"), s(g, "title"));
    }

    /** A balance payment needs a pay password checked by check_pay_pwd a short while before. */
    static void payChecked(StubServer s, JsonObject u) {
        if (l(u, "pay_ok") < now()) throw fail("请先输入支付密码");
    }

    static Object unpaid(String service, double amount) {
        throw fail(60001, service + "为替身服务, 未发起真实支付, 订单未支付 (¥" + money(amount) + ")");
    }

    static JsonObject card(StubServer s, JsonObject u, String no, String name, String branch) {
        JsonObject p = prefix(s, no);
        return o("id", s.next(), "bank_card", no, "users_name", name.isEmpty() ? s(u, "real_name") : name, "branch_name", branch,
                "card_name", s(p, "bank"), "card_type", s(p, "card_type"), "logo", s(p, "logo"), "is_default", a(u, "cards").size() == 0 ? 1 : 0);
    }

    static JsonObject prefix(StubServer s, String no) {
        if (!no.matches("\\d{12,19}")) throw fail("请输入正确的银行卡号");
        JsonObject p = find(objs(s.seed.getAsJsonArray("card_prefixes")), x -> no.startsWith(s(x, "prefix")));
        if (p == null) throw fail("暂不支持该银行卡, 无法识别所属银行");
        return p;
    }

    static void mail(StubServer s, int from, int to, String title, String content) {
        s.mails.add(o("id", s.next(), "from", from, "to", to, "mtitle", title, "mcontent", content, "time", now(), "isread", 0));
    }

    static JsonObject mailJson(StubServer s, JsonObject m, int type) {
        JsonObject f = s.user(i(m, "from"));
        return o("id", i(m, "id"), "mtitle", s(m, "mtitle"), "mcontent", s(m, "mcontent"), "send_user", f == null ? "客服" : s(f, "nick"),
                "send_time", fmt(l(m, "time")), "isread", type == 1 ? 1 : i(m, "isread"), "type", type);
    }

    static List<JsonObject> inbox(StubServer s, int uid) {
        List<JsonObject> r = all(s.mails, m -> i(m, "to") == uid && i(m, "del_to") == 0);
        Collections.reverse(r);
        return r;
    }

    static List<JsonObject> sys(StubServer s, int uid) {
        List<JsonObject> r = all(s.sysmsgs, m -> i(m, "uid") == uid);
        Collections.reverse(r);
        return r;
    }

    static String upload(StubServer s, Req r, String... keys) {
        String data = r.s(keys);
        if (data.isEmpty()) for (Map.Entry<String, JsonElement> e : r.b.entrySet())
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().startsWith("data:")) data = e.getValue().getAsString();
        String id = s.store(data, r.s("name", "filename", "file_name").isEmpty() ? null : r.s("name", "filename", "file_name"));
        if (id == null) throw fail("请选择要上传的文件");
        return id;
    }

    static JsonObject apply(StubServer s, Req r, int kind) {
        if (r.s("uname").trim().isEmpty()) throw fail("请输入姓名");
        if (!r.s("phone").matches(PHONE)) throw fail("请输入正确的手机号");
        JsonArray imgs = new JsonArray();
        for (String id : r.s("img_id").split(",")) if (s.files.containsKey(id.trim())) imgs.add("files/" + id.trim());
        JsonObject ap = o("id", s.next(), "uid", r.uid(), "kind", kind, "name", r.s("uname"), "phone", r.s("phone"), "content", r.s("content"),
                "img_url", imgs, "file_url", r.s("fileurl"), "status", 0, "time", now());
        s.applies.add(ap);
        return ap;
    }

    static void register(StubServer s) {
        // ---- sign-in ----
        s.on("send_code", false, r -> {
            String phone = r.s("phone");
            int type = r.i("type");
            if (!phone.matches(PHONE)) throw fail("请输入正确的手机号");
            if (type < 1 || type > 4) throw fail("验证码类型有误");
            if (type == 3 && byPhone(s, phone) == null) throw fail("该手机号未注册");
            // The code is never texted to the phone here: it is only printed to the server console
            // below.
            String code = String.format("%06d", s.rnd.nextInt(1000000));
            s.codes.put(phone + "#" + type, code + "|" + (now() + 300));
            System.out.println("[stand-in sms] phone " + phone + " purpose " + type + " code " + code);
            return o("expire", 300);
        });
        s.on("login", false, r -> {
            String phone = r.s("phone");
            JsonObject u = byPhone(s, phone);
            switch (r.i("type")) {
                case 1: {
                    if (u == null) throw fail("该手机号未注册");
                    if (s(u, "password").isEmpty()) throw fail("尚未设置登录密码, 请使用验证码登录");
                    String p = r.s("userpasswd");
                    int n = r.i("len_info");
                    if (n < 0 || p.length() < 2 * n || !p.substring(n, p.length() - n).equalsIgnoreCase(md5(s(u, "password"))))
                        throw fail(20001, "账号或密码错误");
                    break;
                }
                case 2:
                    if (!phone.matches(PHONE)) throw fail("请输入正确的手机号");
                    code(s, phone, r.s("code"), false, 1);
                    if (u == null) u = register(s, phone);
                    break;
                case 3: {
                    String os = r.s("openstr");
                    u = os.isEmpty() ? null : find(s.users, x -> os.equals(s(x, "wx")) || os.equals(s(x, "qq")));
                    if (u == null) throw fail(20020, "该微信尚未绑定手机号, 请先绑定");
                    break;
                }
                default: throw fail("登录方式有误");
            }
            return userInfo(s, u, issue(s, u));
        });
        s.on("bind_phone", false, r -> {
            String phone = r.s("phone"), os = r.s("openstr"), f = r.i("type") == 2 ? "qq" : "wx";
            if (!phone.matches(PHONE)) throw fail("请输入正确的手机号");
            if (os.isEmpty()) throw fail("第三方授权已失效, 请重新授权");
            JsonObject other = find(s.users, x -> os.equals(s(x, f)));
            if (other != null && !s(other, "phone").equals(phone)) throw fail("该微信已绑定其他手机号");
            JsonObject u = byPhone(s, phone);
            if (u != null && !s(u, f).isEmpty() && !s(u, f).equals(os)) throw fail("该手机号已绑定其他微信");
            code(s, phone, r.s("code"), false, 2);
            if (u == null) u = register(s, phone);
            u.addProperty(f, os);
            return userInfo(s, u, issue(s, u));
        });
        s.on("find_password", false, r -> {
            String phone = r.s("phone");
            JsonObject u = need(byPhone(s, phone), "该手机号用户");
            boolean set = !r.s("userpasswd").isEmpty();
            if (set) password(r.s("userpasswd"), null);
            code(s, phone, r.s("code"), !set, 3);
            if (!set) throw fail(20003, "验证码正确, 请设置新密码");
            u.addProperty("password", r.s("userpasswd"));
            return null;
        });
        s.on("get_user_info", true, r -> userInfo(s, r.u, ""));
        s.on("get_my_info", true, r -> {
            JsonObject u = r.u, q = Trade.quota(s, u);
            int uid = r.uid();
            JsonObject info = userInfo(s, u, "");
            info.addProperty("account_num", money(d(u, "balance")));
            for (String k : new String[]{"ky_quota"}) info.add(k, q.get(k));
            info.addProperty("about_num", a(u, "favs").size());
            info.addProperty("ydb_num", Trade.biding(s, uid, 1).size());
            info.addProperty("wdb_num", Trade.biding(s, uid, 0).size());
            info.addProperty("witch_num", a(u, "views").size());
            info.addProperty("wzf_ordernum", all(s.orders, x -> i(x, "uid") == uid && i(x, "status") == 1).size());
            info.addProperty("dfh_ordernum", all(s.orders, x -> i(x, "uid") == uid && i(x, "status") == 2).size());
            info.addProperty("dsh_ordernum", all(s.deliveries, x -> i(x, "uid") == uid && (i(x, "status") == 1 || i(x, "status") == 2)).size());
            return info;
        });
        s.on("update_user_info", true, r -> {
            for (String k : new String[]{"sex", "britf_time", "province", "city"}) if (r.has(k)) r.u.addProperty(k, r.s(k));
            if (r.has("head_img")) r.u.addProperty("head_img", "files/" + s.store(r.s("head_img"), null));
            return null;
        });
        s.on("destroy_account", true, r -> {
            int uid = r.uid();
            if (!all(s.orders, x -> i(x, "uid") == uid && i(x, "status") >= 1 && i(x, "status") <= 3).isEmpty()) throw fail("您有未完成的订单, 暂不能注销");
            if (d(r.u, "balance") > 0) throw fail("账户仍有余额, 请先提现");
            s.users.remove(r.u);
            s.tokens.values().removeIf(t -> (int) t[0] == uid);
            s.carts.removeIf(c -> i(c, "uid") == uid);
            return null;
        });
        s.on("set_login_pass_word", true, r -> {
            if (!r.s("phone").equals(s(r.u, "phone"))) throw fail("手机号与当前账号不符");
            password(r.s("userpasswd"), r.s("confirm_userpasswd"));
            code(s, r.s("phone"), r.s("code"), false);
            r.u.addProperty("password", r.s("userpasswd"));
            return null;
        });
        s.on("set_pay_pass_word", true, r -> {
            String p = r.s("pay_password");
            if (!r.s("phone").equals(s(r.u, "phone"))) throw fail("手机号与当前账号不符");
            if (!p.matches("\\d{6}")) throw fail("支付密码应为6位数字");
            if (!p.equals(r.s("confirm_pay_password"))) throw fail("两次输入的密码不一致");
            if (!s(r.u, "pay_password").isEmpty() || r.has("code")) code(s, r.s("phone"), r.s("code"), false);
            r.u.addProperty("pay_password", p);
            return null;
        });
        s.on("replace_phone", true, r -> {
            String np = r.s("newphone");
            if (!r.s("pastphone").equals(s(r.u, "phone"))) throw fail("原手机号与当前账号不符");
            if (!np.matches(PHONE)) throw fail("请输入正确的新手机号");
            if (byPhone(s, np) != null) throw fail("该手机号已被注册");
            code(s, r.s("pastphone"), r.s("pastcode"), true);
            code(s, np, r.s("newcode"), false, 4);
            code(s, r.s("pastphone"), r.s("pastcode"), false);
            r.u.addProperty("phone", np);
            return null;
        });
        s.on("bind_or_unbound", true, r -> {
            String f = r.i("type") == 2 ? "qq" : "wx", os = r.s("openstr");
            if (r.i("bind_type") == 1) {
                if (os.isEmpty()) throw fail("授权失败, 请重试");
                if (find(s.users, x -> os.equals(s(x, f)) && x != r.u) != null) throw fail("该账号已绑定其他用户");
                r.u.addProperty(f, os);
            } else {
                if (s(r.u, f).isEmpty()) throw fail("尚未绑定");
                r.u.remove(f);
            }
            return null;
        });
        // ---- nicknames ----
        s.on("get_my_nick_list", true, r -> a(r.u, "nicks"));
        s.on("add_nick_name", true, r -> {
            String n = r.s("unick").trim();
            if (n.isEmpty()) throw fail("请输入昵称");
            if (!n.matches("(?![0-9]+$)(?![A-Za-z]+$)[A-Za-z0-9]{8,16}|[\\u4e00-\\u9fa5]{2,8}")) throw fail("昵称须为8-16位字母与数字组合或2-8个汉字");
            for (JsonObject u : s.users) for (JsonObject x : objs(a(u, "nicks")))
                if (s(x, "unick").equalsIgnoreCase(n)) throw fail(20103, "该昵称已被使用");
            if (a(r.u, "nicks").size() >= 5) throw fail("最多可添加5个昵称");
            a(r.u, "nicks").add(o("id", s.next(), "unick", n, "is_default", 0));
            return null;
        });
        s.on("del_nick_name", true, r -> {
            JsonObject n = need(find(objs(a(r.u, "nicks")), x -> i(x, "id") == r.i("id")), "昵称");
            if (i(n, "is_default") == 1) throw fail("默认昵称不能删除");
            a(r.u, "nicks").remove(n);
            return null;
        });
        s.on("set_default_nick_name", true, r -> {
            JsonObject n = need(find(objs(a(r.u, "nicks")), x -> i(x, "id") == r.i("id")), "昵称");
            for (JsonObject x : objs(a(r.u, "nicks"))) x.addProperty("is_default", x == n ? 1 : 0);
            r.u.addProperty("nick", s(n, "unick"));
            return null;
        });
        // ---- addresses ----
        s.on("get_my_address", true, r -> {
            List<JsonObject> l = objs(a(r.u, "addresses"));
            l.sort(Comparator.comparingInt(x -> -i(x, "is_default")));
            return l;
        });
        Handler save = r -> {
            for (String k : new String[]{"address_name", "province", "city", "address"}) if (r.s(k).trim().isEmpty()) throw fail("请填写完整的收货信息");
            if (!r.s("phone").matches(PHONE)) throw fail("请输入正确的手机号");
            JsonArray list = a(r.u, "addresses");
            JsonObject ad = r.has("address_id") ? need(find(objs(list), x -> i(x, "address_id") == r.i("address_id")), "地址") : o("address_id", s.next());
            for (String k : new String[]{"address_name", "phone", "province", "city", "district", "address"}) ad.addProperty(k, r.s(k));
            if (!list.contains(ad)) list.add(ad);
            boolean def = r.i("is_default") == 1 || list.size() == 1;
            if (def) for (JsonObject x : objs(list)) x.addProperty("is_default", x == ad ? 1 : 0);
            else ad.addProperty("is_default", 0);
            return null;
        };
        s.on("add_address", true, r -> { r.b.remove("address_id"); return save.run(r); });
        s.on("update_address", true, r -> { if (!r.has("address_id")) throw fail("地址不存在"); return save.run(r); });
        s.on("del_address", true, r -> {
            JsonArray list = a(r.u, "addresses");
            JsonObject ad = need(find(objs(list), x -> i(x, "address_id") == r.i("address_id")), "地址");
            list.remove(ad);
            if (i(ad, "is_default") == 1 && list.size() > 0) list.get(0).getAsJsonObject().addProperty("is_default", 1);
            return null;
        });
        s.on("get_company_address", false, r -> s.seed.get("company_address"));
        // ---- bank cards and money ----
        s.on("get_my_bank_card", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : objs(a(r.u, "cards"))) {
                JsonObject x = copy(c);
                String no = s(c, "bank_card");
                x.addProperty("bank_card", no.substring(0, 4) + " **** **** " + no.substring(no.length() - 4));
                x.addProperty("logo", s.url(s(c, "logo")));
                out.add(x);
            }
            return out;
        });
        s.on("bank_card_place", true, r -> {
            JsonObject p = prefix(s, r.s("bank_card", "card_no", "cardno", "card", "bankcard").replace(" ", ""));
            return o("bank_name", s(p, "bank"), "card_name", s(p, "bank"), "card_type", s(p, "card_type"), "logo", s.url(s(p, "logo")));
        });
        // Card recognition always fails here with code 10002, so the client has to fall back to a
        // typed card number.
        s.on("bank_card_discern", true, r -> { throw fail(10002, "银行卡识别服务连接不上 (替身服务器未接入识别服务), 请手动输入卡号"); });
        s.on("add_bank_card", true, r -> {
            String no = r.s("bank_card", "card_no", "cardno", "card", "bankcard").replace(" ", "");
            JsonObject c = card(s, r.u, no, r.s("users_name", "uname", "name", "real_name"), r.s("branch_name", "branch"));
            if (s(c, "users_name").isEmpty()) throw fail("请输入持卡人姓名");
            if (find(objs(a(r.u, "cards")), x -> s(x, "bank_card").equals(no)) != null) throw fail("该银行卡已添加");
            a(r.u, "cards").add(c);
            return null;
        });
        s.on("del_bank_card", true, r -> {
            JsonArray cs = a(r.u, "cards");
            JsonObject c = need(find(objs(cs), x -> i(x, "id") == r.i("id", "bank_id", "card_id")), "银行卡");
            cs.remove(c);
            if (i(c, "is_default") == 1 && cs.size() > 0) cs.get(0).getAsJsonObject().addProperty("is_default", 1);
            return null;
        });
        s.on("set_default_bank_card", true, r -> {
            JsonObject c = need(find(objs(a(r.u, "cards")), x -> i(x, "id") == r.i("id", "bank_id", "card_id")), "银行卡");
            for (JsonObject x : objs(a(r.u, "cards"))) x.addProperty("is_default", x == c ? 1 : 0);
            return null;
        });
        s.on("get_collection_bank_card", false, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : objs(s.seed.getAsJsonArray("company_accounts"))) {
                JsonObject x = copy(c);
                x.addProperty("logo", s.url(s(c, "logo")));
                x.addProperty("back_color", s.url(s(c, "back_color")));
                out.add(x);
            }
            return out;
        });
        s.on("get_my_account", true, r -> {
            double drawing = 0;
            for (JsonObject w : objs(a(r.u, "draws"))) drawing += d(w, "amount");
            return o("balance", money(d(r.u, "balance")), "draw_amount", money(drawing), "card_num", a(r.u, "cards").size());
        });
        s.on("get_my_account_details", true, r -> {
            int t = r.i("type");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : objs(a(r.u, "account")))
                if (t == 0 || i(x, "type") == t) { JsonObject y = copy(x); y.addProperty("create_time", fmt(l(x, "time"))); l.add(0, y); }
            return r.page(l);
        });
        s.on("check_pay_pwd", true, r -> {
            if (s(r.u, "pay_password").isEmpty()) throw fail("请先设置支付密码");
            if (!r.s("pay_passwd").equalsIgnoreCase(md5(s(r.u, "pay_password")))) { r.u.remove("pay_ok"); throw fail("支付密码错误"); }
            r.u.addProperty("pay_ok", now() + l(s.seed, "pay_password_window_seconds"));
            return null;
        });
        s.on("draw_money", true, r -> {
            payChecked(s, r.u);
            double amt = r.d("amount", "money", "draw_amount");
            JsonObject c = need(find(objs(a(r.u, "cards")), x -> i(x, "id") == r.i("bank_id", "id", "card_id")), "银行卡");
            if (amt <= 0) throw fail("请输入提现金额");
            if (amt > d(r.u, "balance")) throw fail("提现金额超过可提现余额");
            String no = s(c, "bank_card");
            cash(s, r.u, -amt, "提现", "提现至" + s(c, "card_name") + "(" + no.substring(no.length() - 4) + ")");
            // no bank pays out here: the withdrawal stays pending
            a(r.u, "draws").add(o("amount", amt, "bank_id", i(c, "id"), "time", now()));
            return null;
        });
        // Neither WeChat Pay nor Alipay recharge starts a payment here. unpaid always throws code
        // 60001, and the balance is left unchanged.
        s.on("balance_recharge_wx", true, r -> unpaid("微信支付", r.d("amount")));
        s.on("balance_recharge_ali", true, r -> unpaid("支付宝", r.d("amount")));
        s.on("balance_recharge_transfer", true, r -> {
            double amt = r.d("amount");
            if (amt <= 0) throw fail("请输入充值金额");
            need(find(objs(s.seed.getAsJsonArray("company_accounts")), x -> i(x, "id") == r.i("bank_id")), "收款账户");
            String pz = s.store(r.s("pz_img"), null);
            if (pz == null) throw fail("请上传汇款凭证");
            s.transfers.add(o("uid", r.uid(), "amount", amt, "bank_id", r.i("bank_id"), "pz_img", "files/" + pz, "time", now()));
            // The transfer is credited at once in this stub, with no review of the voucher,
            // although the ledger text calls it reviewed.
            cash(s, r.u, amt, "转账充值", "转账汇款充值 (凭证已审核)");
            return null;
        });
        // ---- real name, feedback, uploads, applications ----
        s.on("get_identification_type", false, r -> s.seed.get("identification_types"));
        s.on("identification", true, r -> {
            if (i(r.u, "isreal") == 1) throw fail("您已完成实名认证");
            if (find(objs(s.seed.getAsJsonArray("identification_types")), x -> i(x, "idtype") == r.i("idtype")) == null) throw fail("请选择证件类型");
            String f = r.s("id_front_img"), b = r.s("id_back_img"), pre = "data:image/png;base64,";
            boolean noBack = b.replace(pre, "").trim().isEmpty();
            if (f.replace(pre, "").trim().isEmpty() || noBack && r.i("idtype") == 1) throw fail("请上传证件正反面照片");
            r.u.addProperty("id_front_img", "files/" + s.store(f, null));
            if (!noBack) r.u.addProperty("id_back_img", "files/" + s.store(b, null));
            r.u.addProperty("idtype", r.i("idtype"));
            r.u.addProperty("isreal", 1);
            gratis(s, r.u, 1);
            return null;
        });
        s.on("feedback", true, r -> {
            if (r.s("content").trim().isEmpty()) throw fail("请输入反馈内容");
            if (r.s("contact").trim().isEmpty()) throw fail("请输入联系方式");
            s.feedbacks.add(o("uid", r.uid(), "content", r.s("content"), "contact", r.s("contact"), "img_id", r.s("img_id"), "time", now()));
            return null;
        });
        s.on("up_img", true, r -> {
            String id = upload(s, r, "img", "image", "file", "base64", "data", "pic", "head_img");
            return o("img_id", id, "id", id, "url", s.url("files/" + id));
        });
        s.on("up_file", true, r -> {
            String id = upload(s, r, "file", "fileurl", "data", "content", "base64");
            return o("fileurl", s.url("files/" + id), "file_id", id, "url", s.url("files/" + id));
        });
        s.on("apply_sell", true, r -> apply(s, r, 1));
        s.on("apply_asg_sell", true, r -> apply(s, r, 2));
        s.on("get_apply_list", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject ap : all(s.applies, x -> i(x, "uid") == r.uid())) {
                JsonObject x = copy(ap);
                JsonArray imgs = new JsonArray();
                for (JsonElement e : a(ap, "img_url")) imgs.add(s.url(e.getAsString()));
                x.add("img_url", imgs);
                x.addProperty("file_url", s.url(s(ap, "file_url")));
                x.addProperty("add_time", fmt(l(ap, "time")));
                l.add(0, x);
            }
            return r.page(l);
        });
        s.on("cancel_apply", true, r -> {
            JsonObject ap = need(find(s.applies, x -> i(x, "id") == r.i("id") && i(x, "uid") == r.uid()), "申请");
            if (i(ap, "status") != 0) throw fail("该申请已处理, 不能撤销");
            s.applies.remove(ap);
            return null;
        });
        // ---- messages ----
        s.on("get_system_message", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : sys(s, r.uid())) {
                JsonObject x = copy(m);
                x.addProperty("send_time", fmt(l(m, "time")));
                l.add(x);
            }
            return r.page(l);
        });
        s.on("my_inbox", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : inbox(s, r.uid())) l.add(mailJson(s, m, 0));
            return r.page(l);
        });
        s.on("my_outbox", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : all(s.mails, m -> i(m, "from") == r.uid() && i(m, "del_from") == 0)) l.add(0, mailJson(s, m, 1));
            return r.page(l);
        });
        s.on("get_mail_details", true, r -> {
            JsonObject m = need(find(s.mails, x -> i(x, "id") == r.i("id") && (i(x, "to") == r.uid() || i(x, "from") == r.uid())), "邮件");
            if (i(m, "to") == r.uid()) m.addProperty("isread", 1);
            return mailJson(s, m, i(m, "to") == r.uid() ? 0 : 1);
        });
        s.on("write_mail", true, r -> {
            if (r.s("mcontent").trim().isEmpty()) throw fail("请输入内容");
            String title = s(s.seed.getAsJsonObject("mail_types"), r.s("type"));
            if (title.isEmpty()) throw fail("请选择类型");
            mail(s, r.uid(), 0, title, r.s("mcontent"));
            mail(s, 0, r.uid(), "回复: " + title, "您的来信已收到, 工作人员会尽快处理.");
            return null;
        });
        s.on("reply_mail", true, r -> {
            JsonObject m = need(find(s.mails, x -> i(x, "id") == r.i("id") && i(x, "to") == r.uid()), "邮件");
            if (r.s("mcontent").trim().isEmpty()) throw fail("请输入内容");
            mail(s, r.uid(), i(m, "from"), r.s("mtitle").isEmpty() ? "回复: " + s(m, "mtitle") : r.s("mtitle"), r.s("mcontent"));
            return null;
        });
        s.on("del_mail", true, r -> {
            int n = 0;
            for (int id : r.ids("ids", "id"))
                for (JsonObject m : s.mails)
                    if (i(m, "id") == id) {
                        if (i(m, "to") == r.uid()) { m.addProperty("del_to", 1); n++; }
                        if (i(m, "from") == r.uid()) { m.addProperty("del_from", 1); n++; }
                    }
            if (n == 0) throw fail("请选择要删除的邮件");
            return null;
        });
        s.on("up_msg_status", true, r -> {
            if (r.i("type") == 1) for (JsonObject m : inbox(s, r.uid())) m.addProperty("isread", 1);
            else for (JsonObject m : sys(s, r.uid())) m.addProperty("isread", 1);
            return null;
        });
        s.on("get_newest_mail", true, r -> {
            List<JsonObject> in = inbox(s, r.uid());
            JsonObject top = in.isEmpty() ? null : in.get(0);
            return o("mtitle", top == null ? null : s(top, "mtitle"), "send_time", top == null ? "" : fmt(l(top, "time")),
                    "is_mail_num", find(in, m -> i(m, "isread") == 0) != null ? 1 : 0, "is_system_msg", find(sys(s, r.uid()), m -> i(m, "isread") == 0) != null ? 1 : 0);
        });
        s.on("get_msg_status", true, r -> o("is_msg", all(inbox(s, r.uid()), m -> i(m, "isread") == 0).size()
                + all(sys(s, r.uid()), m -> i(m, "isread") == 0).size() > 0 ? 1 : 0));
        s.on("get_my_msg_switch", true, r -> o("sc_switch_status", i(ob(r.u, "switches"), "1"), "pm_switch_status", i(ob(r.u, "switches"), "2")));
        s.on("set_msg_switch", true, r -> {
            if (r.i("type") != 1 && r.i("type") != 2) throw fail("开关类型有误");
            ob(r.u, "switches").addProperty(r.s("type"), r.i("switch_status") == 1 ? 1 : 0);
            return null;
        });
        // ---- app info and site content ----
        s.on("init", false, r -> {
            JsonObject ai = s.seed.getAsJsonObject("app_info");
            return o("version", i(ai, "version"), "version_show", s(ai, "version_show"), "uplog", ai.get("uplog"),
                    "upinfo", s.url("download/" + s(ai, "file")), "index_ad", s.url(s(ai, "index_ad")));
        });
        s.on("get_home_banner_list", false, r -> {
            List<JsonObject> l = objs(s.seed.getAsJsonArray("banners").deepCopy());
            for (JsonObject b : l) b.addProperty("img", s.url(s(b, "img")));
            return o("banner_lsit", l);
        });
        s.on("get_trends", false, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : objs(s.seed.getAsJsonArray("trends")))
                l.add(o("id", i(t, "id"), "title", s(t, "title"), "cover", s.url(s(t, "cover")), "llnum", i(t, "llnum"), "create_time", fmt(s.boot + l(t, "at"))));
            return r.page(l);
        });
        s.on("get_trends_details", false, r -> {
            JsonObject t = need(find(objs(s.seed.getAsJsonArray("trends")), x -> i(x, "id") == r.i("id")), "公告");
            t.addProperty("llnum", i(t, "llnum") + 1);
            return o("id", i(t, "id"), "title", s(t, "title"), "content", s(t, "content"), "llnum", i(t, "llnum"), "create_time", fmt(s.boot + l(t, "at")));
        });
        s.on("get_common_problem", false, r -> {
            JsonObject f = s.seed.getAsJsonObject("faq"), out = new JsonObject();
            for (String k : new String[]{"cs_list", "jm_list"}) {
                JsonArray l = new JsonArray();
                for (JsonObject q : objs(a(f, k))) l.add(o("id", i(q, "id"), "title", s(q, "title"), "url", s.url("faq/" + i(q, "id"))));
                out.add(k, l);
            }
            return out;
        });
        s.on("get_hot_search", false, r -> s.seed.get("hot_search"));
        s.on("get_gratis_quota", false, r -> s.seed.get("gratis_quota"));
    }

    /** GET paths: uploaded files, generated images, the update package and small HTML pages. */
    static Object[] file(StubServer s, String path) throws IOException {
        String rest = path.contains("/") ? path.substring(path.indexOf('/') + 1) : "";
        if (path.startsWith("files/") && s.files.containsKey(rest))
            return new Object[]{rest.endsWith(".png") || rest.endsWith(".jpg") || rest.endsWith(".jpeg") ? "image/" + rest.substring(rest.lastIndexOf('.') + 1) : "application/octet-stream", s.files.get(rest)};
        if (path.startsWith("img/")) {
            // Any img/ path gets a generated 8x8 PNG instead of a stored picture. Its single
            // colour comes from the hash of the rest of the path.
            BufferedImage im = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) im.setRGB(x % 8, x / 8, rest.hashCode() | 0x404040);
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ImageIO.write(im, "png", bo);
            return new Object[]{"image/png", bo.toByteArray()};
        }
        // A video/ path returns only eight fixed bytes, which is not a playable video.
        if (path.startsWith("video/")) return new Object[]{"video/mp4", new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'}};
        // The update package served here is a short fixed byte array, not an installable APK.
        if (path.equals("download/" + s(s.seed.getAsJsonObject("app_info"), "file")))
            return new Object[]{"application/vnd.android.package-archive", new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};
        String title = null, body = null;
        if (path.startsWith("brief/")) {
            JsonObject g = s.item(Integer.parseInt("0" + rest.replaceAll("\\D", "")));
            if (g != null) { title = s(g, "gname"); body = s(g, "brief"); }
        } else if (path.startsWith("faq/")) {
            JsonObject f = s.seed.getAsJsonObject("faq");
            for (String k : new String[]{"cs_list", "jm_list"}) for (JsonObject q : objs(a(f, k))) if (s(q, "id").equals(rest)) { title = s(q, "title"); body = s(q, "body"); }
        }
        if (title == null) return null;
        return new Object[]{"text/html; charset=utf-8", ("<html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8)};
    }
}
