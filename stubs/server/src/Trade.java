// Stand-in for the app's server: lots and bidding, quota, mall and cart, orders and payment, entrusts, favourites and lists.
package stubs.server;

import com.google.gson.*;

import java.util.*;
import java.util.function.Predicate;

import static stubs.server.StubServer.*;

final class Trade {
    private Trade() { }

    static final String[] DC = {"", "顺丰特快", "顺丰标快(到付)", "公司暂存"};

    static void load(StubServer s) {
        for (JsonObject x : objs(s.seed.getAsJsonArray("sessions"))) s.sessions.add(copy(x));
        for (JsonObject x : objs(s.seed.getAsJsonArray("lots"))) {
            JsonObject g = copy(x);
            g.addProperty("gtype", 2);
            g.addProperty("stime", s.boot + l(x, "start"));
            g.addProperty("etime", s.boot + l(x, "end"));
            g.addProperty("state", l(x, "start") > 0 ? "preview" : "bidding");
            for (JsonObject b : objs(a(g, "bids"))) b.addProperty("ptime", s.boot + l(b, "at"));
            s.lots.add(g);
        }
        for (JsonObject x : objs(s.seed.getAsJsonArray("goods"))) { JsonObject g = copy(x); g.addProperty("gtype", 1); s.goods.add(g); }
        for (JsonObject x : objs(s.seed.getAsJsonArray("settlements"))) { JsonObject t = copy(x); t.addProperty("jtime", s.boot + l(x, "jtime")); s.settlements.add(t); }
        s.tick();
    }

    // ---- lot rules ----
    static long price(JsonObject g) {
        if (i(g, "gtype") == 1) return l(g, "price");
        JsonArray b = a(g, "bids");
        return b.size() == 0 ? l(g, "start_price") : l(b.get(b.size() - 1).getAsJsonObject(), "price");
    }

    static int step(StubServer s, long p) {
        for (JsonObject x : objs(s.seed.getAsJsonArray("price_steps"))) if (p >= l(x, "min") && p <= l(x, "max")) return i(x, "step");
        return 100;
    }

    /** The lowest next bid. */
    static long floor(StubServer s, JsonObject g) { return a(g, "bids").size() == 0 ? l(g, "start_price") : price(g) + step(s, price(g)); }

    static int leader(JsonObject g) { JsonArray b = a(g, "bids"); return b.size() == 0 ? -1 : i(b.get(b.size() - 1).getAsJsonObject(), "uid"); }

    static boolean bid(JsonObject g, int uid) { return find(objs(a(g, "bids")), b -> i(b, "uid") == uid) != null; }

    /** 2 preview, 3 bidding, 4 sold, 5..8 not sold (unpaid, no bids, withdrawn, taken down), the app's codes. */
    static int issell(JsonObject g) {
        switch (s(g, "state")) {
            case "preview": return 2;
            case "bidding": return 3;
            case "sold": return 4;
            default: return Math.max(5, i(g, "nodeal"));
        }
    }

    /** The lot as the user sees it: 1 bid, 2 preview, 3 sold, 4 leading, 5 outbid, 6 proxy set, 9 unsold. */
    static int sellType(JsonObject g, int uid) {
        int st = issell(g);
        if (st == 2) return 2;
        if (st == 4) return 3;
        if (st >= 5) return 9;
        if (ob(g, "agents").has("" + uid)) return 6;
        if (leader(g) == uid) return 4;
        return bid(g, uid) ? 5 : 1;
    }

    static void close(StubServer s, JsonObject g) {
        if (a(g, "bids").size() == 0) { g.addProperty("state", "unsold"); g.addProperty("nodeal", 6); return; }
        g.addProperty("state", "sold");
        g.add("agents", new JsonObject());
        int w = leader(g);
        g.addProperty("winner", w);
        if (s.user(w) == null) return;
        JsonObject od = order(s, w, g, 1, price(g));
        od.addProperty("add_time", l(g, "etime"));
        if (i(g, "paid") == 1) od.addProperty("status", 2);
        else s.msg(w, 1, 0, "竞买成功", "恭喜您以 ¥" + price(g) + " 竞得 " + s(g, "gname") + ", 请尽快支付.");
    }

    /** Places a bid, then lets proxy bids answer until no proxy can beat the leader. */
    static void place(StubServer s, JsonObject g, int uid, String unick, long p, int agent) {
        a(g, "bids").add(o("uid", uid, "unick", unick, "price", p, "ptime", now(), "agent", agent));
        for (int n = 0; n < 100000; n++) {
            JsonObject best = null;
            String bu = null;
            for (Map.Entry<String, JsonElement> e : ob(g, "agents").entrySet()) {
                JsonObject ag = e.getValue().getAsJsonObject();
                if (Integer.parseInt(e.getKey()) != leader(g) && l(ag, "max") >= floor(s, g) && (best == null || l(ag, "max") > l(best, "max"))) { best = ag; bu = e.getKey(); }
            }
            if (best == null) return;
            a(g, "bids").add(o("uid", Integer.parseInt(bu), "unick", s(best, "unick"), "price", floor(s, g), "ptime", now(), "agent", 1));
        }
    }

    static JsonObject lotFor(StubServer s, Req r) {
        JsonObject g = s.item(r.i("gid"));
        if (g == null || i(g, "gtype") != 2) throw fail("拍品不存在");
        if (!s(g, "state").equals("bidding")) throw fail(50001, s(g, "state").equals("preview") ? "拍品尚未开拍" : "拍卖已结束");
        if (i(g, "owner") == r.uid()) throw fail("不能竞买自己委托的拍品");
        return g;
    }

    static String unick(Req r) {
        String n = r.s("unick");
        if (n.isEmpty()) return s(r.u, "nick");
        if (find(objs(a(r.u, "nicks")), x -> s(x, "unick").equals(n)) == null) throw fail("请选择您自己的昵称");
        return n;
    }

    /** Quota held by the user: leading bids, proxy ceilings and won lots not yet paid. */
    static JsonObject quota(StubServer s, JsonObject u) {
        int uid = i(u, "uid");
        List<JsonObject> occ = new ArrayList<>();
        for (JsonObject g : s.lots) {
            JsonObject ag = ob(g, "agents").getAsJsonObject("" + uid);
            JsonObject od = find(s.orders, x -> i(x, "gid") == i(g, "gid") && i(x, "uid") == uid && i(x, "status") == 1);
            long held = ag != null ? Math.max(l(ag, "max"), leader(g) == uid ? price(g) : 0) : s(g, "state").equals("bidding") && leader(g) == uid || od != null ? price(g) : 0;
            if (held == 0) continue;
            JsonObject c = card(s, g, u);
            c.addProperty("zy_quota", held);
            c.addProperty("zy_type", ag != null ? 2 : od != null ? 1 : 0);
            c.addProperty("order_id", od == null ? "" : s(od, "order_id"));
            occ.add(c);
        }
        int zy = 0;
        for (JsonObject c : occ) zy += i(c, "zy_quota");
        int ky = Math.max(0, i(u, "quota") - zy);
        return o("ky_quota", ky, "kt_quota", ky, "zy_quota", zy, "list", occ);
    }

    /** Quota the user may still put on this lot: the free quota plus what the lot already holds. */
    static long room(StubServer s, JsonObject u, JsonObject g) {
        JsonObject q = quota(s, u);
        long mine = 0;
        for (JsonObject c : objs(a(q, "list"))) if (i(c, "gid") == i(g, "gid")) mine = l(c, "zy_quota");
        return l(q, "ky_quota") + mine;
    }

    // ---- views ----
    /** The fields every goods or lot row of the app reads. */
    static JsonObject card(StubServer s, JsonObject g, JsonObject u) {
        boolean lot = i(g, "gtype") == 2;
        int uid = u == null ? 0 : i(u, "uid");
        long p = price(g);
        JsonPrimitive gid = new JsonPrimitive(i(g, "gid"));
        int fans = 0;
        for (JsonObject x : s.users) if (has(a(x, "favs"), gid)) fans++;
        String cover = s(g, "cover").isEmpty() ? "img/g" + i(g, "gid") + ".png" : s(g, "cover");
        return o("gid", i(g, "gid"), "gtype", i(g, "gtype"), "cover", s.url(cover), "focusimg", s.url(cover), "gname", s(g, "gname"),
                "phase", s(g, "phase"), "asg_score", i(g, "asg_score"), "asg_number", s(g, "asg_number"), "goods_number", s(g, "goods_number"),
                "price", p, "price_c", "" + p, "cjnum", lot ? a(g, "bids").size() : i(g, "sold"), "gnum", lot ? 1 : i(g, "stock"),
                "etime", lot ? fmt(l(g, "etime")) : "", "etimes", lot ? l(g, "etime") : 0, "issell", lot ? issell(g) : i(g, "stock") > 0 ? 3 : 4,
                "sell_type", lot ? sellType(g, uid) : 1, "isfav", u != null && has(a(u, "favs"), gid) ? 1 : 0,
                "ismsg", u != null && has(a(u, "reminders"), gid) ? 1 : 0, "is_video", s(g, "video").isEmpty() ? 0 : 1, "fav_num", fans);
    }

    static List<JsonObject> cards(StubServer s, Collection<JsonObject> gs, JsonObject u) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject g : gs) r.add(card(s, g, u));
        return r;
    }

    static int group(StubServer s, int typeId) {
        for (JsonObject gr : objs(s.seed.getAsJsonArray("groups")))
            for (JsonObject c : objs(a(gr, "categories"))) if (i(c, "typeId") == typeId) return i(gr, "id");
        return 0;
    }

    static List<JsonObject> categories(StubServer s) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject gr : objs(s.seed.getAsJsonArray("groups"))) r.addAll(objs(a(gr, "categories")));
        return r;
    }

    static boolean in(String list, int v) {
        if (list.trim().isEmpty() || list.trim().equals("0")) return true;
        for (String p : list.split(",")) if (p.trim().equals(String.valueOf(v))) return true;
        return false;
    }

    static boolean strict(String list, int v) { return list.trim().isEmpty() || Arrays.asList(list.replace(" ", "").split(",")).contains("" + v); }

    /** The drawer filters: category (or its group) ids, ASG scores joined by "-", ticket types, groupings, keyword, search group. */
    static boolean match(StubServer s, JsonObject g, Req r, String typeKey) {
        int t = i(g, "typeId"), score = i(g, "asg_score");
        if (!in(r.s(typeKey), t) && !in(r.s(typeKey), group(s, t))) return false;
        if (r.has("search_typeId") && r.i("search_typeId") != 0 && group(s, t) != r.i("search_typeId")) return false;
        if (!strict(r.s("extinfo"), i(g, "extinfo")) || !in(r.s("packing_type"), i(g, "packing"))) return false;
        String kw = r.s("kword").trim().toLowerCase();
        if (!kw.isEmpty() && !(s(g, "gname") + " " + s(g, "goods_number") + " " + s(g, "asg_number")).toLowerCase().contains(kw)) return false;
        String asg = r.s("asg_score").trim();
        return asg.isEmpty() || Arrays.asList(asg.split("\\s*[-,]\\s*")).contains("" + score);
    }

    static List<JsonObject> sorted(Req r, List<JsonObject> l) {
        int ps = r.i("price_sort");
        if (ps == 1) l.sort(Comparator.comparingLong(Trade::price));
        if (ps == 2) l.sort(Comparator.comparingLong(g -> -price(g)));
        return l;
    }

    static List<JsonObject> shop(StubServer s) { return all(s.goods, g -> i(g, "off") == 0); }

    static List<JsonObject> lotsOf(StubServer s, int session) { return all(s.lots, g -> i(g, "session") == session); }

    /** 1 selling, 2 preview, 3 ended. */
    static int sessionState(StubServer s, JsonObject se) {
        List<JsonObject> l = lotsOf(s, i(se, "id"));
        if (find(l, g -> issell(g) == 3) != null) return 1;
        return find(l, g -> issell(g) == 2) != null ? 2 : 3;
    }

    static JsonObject sessionJson(StubServer s, JsonObject se) {
        return o("id", i(se, "id"), "title", s(se, "title"), "cover", s.url(s(se, "cover")), "gnum", lotsOf(s, i(se, "id")).size());
    }

    static void view(JsonObject u, JsonObject g) {
        if (u == null) return;
        JsonArray v = a(u, "views");
        for (JsonObject x : objs(v)) if (i(x, "gid") == i(g, "gid") && day(l(x, "time")).equals(day(now()))) v.remove(x);
        v.add(o("gid", i(g, "gid"), "time", now()));
    }

    /** Ended lots the user bid on: won (1) or not (0). */
    static List<JsonObject> biding(StubServer s, int uid, int won) {
        return all(s.lots, g -> issell(g) >= 4 && bid(g, uid) && (i(g, "winner") == uid) == (won == 1));
    }

    static boolean toggle(Req r, JsonArray list, int gid, String... keys) {
        JsonPrimitive v = new JsonPrimitive(gid);
        boolean on = r.s(keys).isEmpty() ? !has(list, v) : r.i(keys) == 1;
        list.remove(v);
        if (on) list.add(v);
        return on;
    }

    // ---- orders ----
    static JsonObject order(StubServer s, int uid, JsonObject g, int num, long unit) {
        boolean lot = i(g, "gtype") == 2;
        double fee = lot ? unit * d(s.seed, "buyer_fee_rate") : d(g, "fwf") * num;
        JsonObject od = o("order_id", s.next(), "uid", uid, "gid", i(g, "gid"), "gtype", i(g, "gtype"), "num", num, "price", unit, "fee", fee, "status", 1, "add_time", now());
        s.orders.add(od);
        return od;
    }

    static JsonObject orderJson(StubServer s, JsonObject od, JsonObject u) {
        JsonObject c = card(s, s.item(i(od, "gid")), u);
        for (String k : new String[]{"order_id", "gtype"}) c.add(k, od.get(k));
        c.addProperty("aert_order_id", "");
        c.addProperty("buy_num", i(od, "num"));
        c.addProperty("add_time", fmt(l(od, "add_time")));
        c.addProperty("price", money(d(od, "price") * i(od, "num")));
        c.addProperty("order_price", money(d(od, "price") * i(od, "num")));
        return c;
    }

    /** The user's orders named by order_id and aert_order_id, all in the wanted status. */
    static List<JsonObject> mine(StubServer s, Req r, int status) {
        List<JsonObject> l = new ArrayList<>();
        for (int id : r.ids("order_id", "order_ids")) l.add(find(s.orders, x -> i(x, "order_id") == id));
        for (int id : r.ids("aert_order_id")) l.add(find(s.orders, x -> i(x, "order_id") == id));
        if (l.isEmpty()) throw fail("请选择订单");
        for (JsonObject od : l)
            if (od == null || i(od, "uid") != r.uid() || i(od, "status") != status) throw fail(status == 1 ? "订单不存在或已支付" : "订单状态已变化, 请刷新");
        return l;
    }

    static double total(List<JsonObject> l, boolean fee) {
        double t = 0;
        for (JsonObject od : l) t += d(od, "price") * i(od, "num") + (fee ? d(od, "fee") : 0);
        return t;
    }

    static JsonObject address(Req r) {
        return find(objs(a(r.u, "addresses")), x -> i(x, "address_id") == r.i("address_id"));
    }

    /** Pays orders: balance (true) or an approved bank transfer (false), then stores or ships them. */
    static Object pay(StubServer s, Req r, boolean balance) {
        List<JsonObject> l = mine(s, r, 1);
        int dc = r.i("dc_type") == 0 ? 3 : r.i("dc_type");
        double premium = r.d("premium"), total = total(l, true);
        JsonObject ad = address(r);
        if (dc != 3 && ad == null) throw fail("请选择收货地址");
        if (dc != 3 && !insured(s, premium)) throw fail("保价金额应在1000-1000000之间");
        if (balance) {
            Account.payChecked(s, r.u);
            if (d(r.u, "balance") < total - 0.001) throw fail("余额不足, 请先充值");
            Account.cash(s, r.u, -total, "订单支付", "支付订单 " + r.s("order_id", "aert_order_id"));
        } else {
            need(find(objs(s.seed.getAsJsonArray("company_accounts")), x -> i(x, "id") == r.i("bank_id")), "收款账户");
            String pz = s.store(r.s("pz_img"), null);
            if (pz == null) throw fail("请上传汇款凭证");
            s.transfers.add(o("uid", r.uid(), "amount", total, "orders", r.s("order_id"), "pz_img", "files/" + pz, "time", now()));
        }
        for (JsonObject od : l) {
            od.addProperty("status", 2);
            od.addProperty("pay_time", now());
            od.addProperty("pay_type", r.i("pay_type"));
            JsonObject g = s.item(i(od, "gid"));
            if (i(g, "owner") > 0)
                s.settlements.add(o("id", s.next(), "uid", i(g, "owner"), "gids", Collections.singletonList(i(g, "gid")), "status", 1, "jtime", now(), "hth", "HT" + od.get("order_id"), "tyname", "竞买委托结算"));
            JsonObject en = find(s.entrusts, x -> i(x, "gid") == i(g, "gid"));
            if (en != null) {
                en.addProperty("status", 3);
                JsonObject src = find(s.orders, x -> i(x, "order_id") == i(en, "order_id"));
                if (src != null) src.addProperty("status", 6);
                JsonObject seller = s.user(i(en, "uid"));
                if (seller != null) Account.cash(s, seller, d(od, "price") * (1 - d(s.seed, "seller_fee_rate")), "委托售出", s(g, "gname") + " 售出");
            }
        }
        if (dc != 3) delivery(s, r, l, dc, ad, premium);
        Account.gratis(s, r.u, 2);
        return o("order_id", r.s("order_id"), "total_price", money(total));
    }

    /** premium is the fee the app sent (insure_rate of the declared value): none, or a value of 1000..1000000. */
    static boolean insured(StubServer s, double premium) {
        double value = premium / d(s.seed, "insure_rate");
        return premium == 0 || (value > 999.99 && value < 1000000.01);
    }

    static JsonObject delivery(StubServer s, Req r, List<JsonObject> l, int dc, JsonObject ad, double premium) {
        JsonArray ids = new JsonArray();
        for (JsonObject od : l) { ids.add(i(od, "order_id")); od.addProperty("status", 3); }
        JsonObject d = o("id", s.next(), "uid", r.uid(), "orders", ids, "dc_type", dc, "address", copy(ad), "premium", premium, "status", 1,
                "time", now(), "pay_type", l.isEmpty() ? 0 : i(l.get(0), "pay_type"));
        s.deliveries.add(d);
        return d;
    }

    static void ship(StubServer s, JsonObject d) {
        d.addProperty("status", 2);
        d.addProperty("ship_time", now());
        s.msg(i(d, "uid"), 2, i(d, "id"), "发货通知", "您的订单已通过" + DC[i(d, "dc_type")] + "发出, 运单号 SF" + (1000000000L + i(d, "id")));
    }

    static List<JsonObject> ordersOf(StubServer s, JsonObject d) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : a(d, "orders")) r.add(find(s.orders, x -> i(x, "order_id") == e.getAsInt()));
        return r;
    }

    static JsonObject deliveryJson(StubServer s, JsonObject d) {
        List<JsonObject> l = ordersOf(s, d);
        JsonArray covers = new JsonArray(), names = new JsonArray();
        int num = 0;
        for (JsonObject od : l) {
            JsonObject c = card(s, s.item(i(od, "gid")), null);
            covers.add(c.get("cover"));
            names.add(c.get("gname"));
            num += i(od, "num");
        }
        return o("id", i(d, "id"), "status", i(d, "status"), "dc_name", DC[i(d, "dc_type")], "num", num, "total_price", money(total(l, true)), "cover", covers, "gname", names);
    }

    static JsonObject myDelivery(StubServer s, Req r) {
        return need(find(s.deliveries, x -> i(x, "id") == r.i("delivery_id") && i(x, "uid") == r.uid()), "发货单");
    }

    static JsonObject myEntrust(StubServer s, Req r) {
        JsonObject en = need(find(s.entrusts, x -> i(x, "id") == r.i("entrust_id", "id") && i(x, "uid") == r.uid()), "委托单");
        if (i(en, "status") != 1) throw fail("委托单已不在售");
        return en;
    }

    static JsonObject cartRow(StubServer s, Req r) {
        return need(find(s.carts, c -> i(c, "cart_id") == r.i("cart_id", "id") && i(c, "uid") == r.uid()), "购物车商品");
    }

    static JsonObject settleJson(StubServer s, JsonObject t) {
        JsonArray glist = new JsonArray(), covers = new JsonArray(), names = new JsonArray(), nos = new JsonArray();
        double sum = 0, fwf = 0;
        for (JsonElement e : a(t, "gids")) {
            JsonObject g = s.item(e.getAsInt()), c = card(s, g, null);
            double p = price(g), fee = p * d(s.seed, "seller_fee_rate");
            sum += p;
            fwf += fee;
            c.addProperty("fwf", money(fee));
            c.addProperty("hjkk", money(fee));
            glist.add(c);
            covers.add(c.get("cover"));
            names.add(c.get("gname"));
            nos.add(c.get("asg_number"));
        }
        return o("id", i(t, "id"), "tyname", s(t, "tyname"), "status", i(t, "status"), "jtime", fmt(l(t, "jtime")), "hth", s(t, "hth"), "gtype", 2,
                "num", glist.size(), "settel_price", money(sum), "fwf", money(fwf), "kk_account", money(fwf), "settel_account", money(sum - fwf),
                "cover", covers, "gname", names, "asg_number", nos, "glist", glist);
    }

    static void register(StubServer s) {
        // ---- lots and bidding ----
        s.on("get_auction_goods_details", false, r -> {
            JsonObject g = s.item(r.i("gid"));
            if (g == null || i(g, "gtype") != 2) throw fail("拍品不存在");
            view(r.u, g);
            JsonObject c = card(s, g, r.u);
            JsonArray b = a(g, "bids");
            double rate = d(s.seed, "buyer_fee_rate");
            String cover = s(c, "cover");
            return o("gid", i(g, "gid"), "gtype", 2, "gname", s(g, "gname"), "goods_number", s(g, "goods_number"), "sell_type", i(c, "sell_type"),
                    "cdate", fmt(l(g, "stime")), "edate", fmt(l(g, "etime")), "etime", l(g, "etime"), "price", price(g), "price_c", "" + price(g),
                    "d_price", floor(s, g), "step", step(s, price(g)), "rate", rate, "ts", "成交后需另付成交价" + Math.round(rate * 100) + "%的服务费",
                    "unick", b.size() == 0 ? "" : s(b.get(b.size() - 1).getAsJsonObject(), "unick"), "cjnum", b.size(), "isfav", i(c, "isfav"),
                    "is_msg", i(c, "ismsg"), "video", s(g, "video").isEmpty() ? null : s.url(s(g, "video")), "biref_url", s.url("brief/" + i(g, "gid")),
                    "imgurl", Arrays.asList(o("url", cover), o("url", s.url("img/g" + i(g, "gid") + "b.png"))), "asg_score", i(g, "asg_score"),
                    "asg_number", s(g, "asg_number"), "phase", s(g, "phase"));
        });
        s.on("get_offer_price_list", false, r -> {
            JsonObject g = need(s.item(r.i("gid")), "拍品");
            List<JsonObject> l = new ArrayList<>(), bids = objs(a(g, "bids"));
            for (int k = bids.size() - 1; k >= 0; k--) {
                JsonObject b = bids.get(k);
                l.add(o("unick", s(b, "unick"), "price", l(b, "price"), "ptime", fmt(l(b, "ptime")), "status", k == bids.size() - 1 ? 1 : 0, "agent", i(b, "agent")));
            }
            return r.page(l);
        });
        s.on("offer_price", true, r -> {
            JsonObject g = lotFor(s, r);
            long p = (long) r.d("d_price");
            if (leader(g) == r.uid()) throw fail("您已是当前最高出价");
            if (p < floor(s, g)) throw fail(50001, "出价不能低于当前最低出价 ¥" + floor(s, g));
            if (p > room(s, r.u, g)) throw fail(50002, "参拍额度不足, 可用额度 ¥" + room(s, r.u, g));
            place(s, g, r.uid(), unick(r), p, 0);
            return o("price", price(g), "d_price", floor(s, g), "lead", leader(g) == r.uid() ? 1 : 0);
        });
        s.on("agent", true, r -> {
            JsonObject g = lotFor(s, r);
            long p = (long) r.d("d_price"), min = leader(g) == r.uid() ? price(g) + step(s, price(g)) : floor(s, g);
            if (ob(g, "agents").has("" + r.uid())) throw fail("您已设置代理出价, 请修改代理价");
            if (p < min) throw fail(50001, "代理价不能低于 ¥" + min);
            if (p > room(s, r.u, g)) throw fail(50002, "参拍额度不足, 可用额度 ¥" + room(s, r.u, g));
            String n = unick(r);
            ob(g, "agents").add("" + r.uid(), o("max", p, "unick", n, "time", now()));
            if (leader(g) != r.uid()) place(s, g, r.uid(), n, floor(s, g), 1);
            return o("price", price(g), "d_price", floor(s, g), "lead", leader(g) == r.uid() ? 1 : 0);
        });
        s.on("update_agent", true, r -> {
            JsonObject g = lotFor(s, r), ag = ob(g, "agents").getAsJsonObject("" + r.uid());
            if (ag == null) throw fail("尚未设置代理出价");
            long p = (long) r.d("d_price"), min = price(g) + step(s, price(g));
            if (p < min) throw fail(50001, "代理价不能低于 ¥" + min);
            if (p > room(s, r.u, g)) throw fail(50002, "参拍额度不足, 可用额度 ¥" + room(s, r.u, g));
            ag.addProperty("max", p);
            if (r.has("unick")) ag.addProperty("unick", unick(r));
            if (leader(g) != r.uid()) place(s, g, r.uid(), s(ag, "unick"), floor(s, g), 1);
            return o("price", price(g), "d_price", floor(s, g), "lead", leader(g) == r.uid() ? 1 : 0);
        });
        s.on("off_agent", true, r -> {
            JsonObject g = need(s.item(r.i("gid")), "拍品");
            if (ob(g, "agents").remove("" + r.uid()) == null) throw fail("尚未设置代理出价");
            return null;
        });
        s.on("range_price", false, r -> {
            JsonObject m = new JsonObject();
            for (JsonObject x : objs(s.seed.getAsJsonArray("price_steps"))) m.addProperty(l(x, "min") + "-" + l(x, "max"), i(x, "step"));
            return m;
        });
        s.on("auction_price_diff", true, r -> {
            JsonObject g = need(s.item(r.i("gid")), "拍品");
            return o("issx", floor(s, g) != (long) r.d("d_price") || !s(g, "state").equals("bidding") ? 1 : 0, "d_price", floor(s, g), "price", price(g));
        });
        // ---- quota ----
        s.on("get_my_quota", true, r -> { JsonObject q = quota(s, r.u); q.remove("list"); return q; });
        s.on("get_quota_occupy", true, r -> r.page(objs(a(quota(s, r.u), "list"))));
        s.on("get_my_quota_details", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : objs(a(r.u, "quota_log")))
                if (r.i("type") == 0 || i(x, "addquota_type") == r.i("type")) { JsonObject y = copy(x); y.addProperty("opt_time", fmt(l(x, "time"))); l.add(0, y); }
            return r.page(l);
        });
        s.on("quota_refund", true, r -> {
            int n = r.i("quota_num");
            if (n <= 0) throw fail("请输入退还额度");
            if (n > i(quota(s, r.u), "kt_quota")) throw fail("退还额度超过可退额度");
            Account.quota(r.u, -n, "额度退还");
            Account.cash(s, r.u, n, "额度退还", "参拍额度退还至余额");
            return null;
        });
        s.on("quota_recharge_balance", true, r -> {
            int n = r.i("quota_num");
            if (n <= 0) throw fail("请输入充值额度");
            Account.payChecked(s, r.u);
            Account.cash(s, r.u, -n, "额度充值", "余额充值参拍额度");
            Account.quota(r.u, n, "余额充值");
            return null;
        });
        s.on("quota_recharge_wx", true, r -> Account.unpaid("微信支付", r.d("quota_num")));
        s.on("quota_recharge_ali", true, r -> Account.unpaid("支付宝", r.d("quota_num")));
        // ---- my auctions, favourites, reminders, history ----
        s.on("get_my_auction", true, r -> {
            int uid = r.uid(), t = r.i("type");
            List<JsonObject> l = all(s.lots, g -> t == 2 ? has(a(r.u, "favs"), new JsonPrimitive(i(g, "gid")))
                    : t == 3 ? ob(g, "agents").has("" + uid) : issell(g) == 3 && bid(g, uid));
            if (r.i("sort") == 2) l.sort(Comparator.comparingLong(g -> -price(g)));
            else if (r.i("sort") == 3) l.sort(Comparator.comparingLong(Trade::price));
            else l.sort(Comparator.comparingLong(g -> l(g, "etime")));
            return r.page(cards(s, l, r.u));
        });
        s.on("get_my_auction_nav", true, r -> o("cjnum", all(s.lots, g -> issell(g) == 3 && bid(g, r.uid())).size(),
                "gznum", all(s.lots, g -> has(a(r.u, "favs"), new JsonPrimitive(i(g, "gid")))).size(),
                "wtnum", all(s.lots, g -> ob(g, "agents").has("" + r.uid())).size()));
        s.on("get_my_biding", true, r -> r.page(cards(s, biding(s, r.uid(), r.i("type")), r.u)));
        s.on("change_goods_about_status", true, r -> {
            JsonObject g = need(s.item(r.i("gid")), "藏品");
            return o("isfav", toggle(r, a(r.u, "favs"), i(g, "gid"), "status", "about_status", "is_about", "isfav", "fav_status") ? 1 : 0);
        });
        s.on("change_auction_msg", true, r -> {
            JsonObject g = need(s.item(r.i("gid")), "拍品");
            if (issell(g) > 3) throw fail("拍卖已结束");
            return o("ismsg", toggle(r, a(r.u, "reminders"), i(g, "gid"), "status", "is_msg", "ismsg", "msg_status") ? 1 : 0);
        });
        s.on("get_my_about_list", true, r -> {
            int gt = r.i("gtype", "type");
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : a(r.u, "favs")) {
                JsonObject g = s.item(e.getAsInt());
                if (g != null && (gt == 0 || i(g, "gtype") == gt) && match(s, g, r, "typeId")) l.add(0, g);
            }
            return r.page(cards(s, sorted(r, l), r.u));
        });
        s.on("get_my_view_history", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject v : objs(a(r.u, "views"))) {
                JsonObject g = s.item(i(v, "gid"));
                if (g == null) continue;
                JsonObject c = card(s, g, r.u);
                c.addProperty("wtime", day(l(v, "time")));
                c.addProperty("itemType", 1);
                l.add(0, c);
            }
            return r.page(l);
        });
        // ---- sessions, home, search ----
        s.on("get_home_recommend", false, r -> {
            List<JsonObject> l = all(s.lots, g -> issell(g) <= 3);
            l.addAll(all(shop(s), g -> i(g, "stock") > 0));
            return r.page(cards(s, l, r.u));
        });
        s.on("get_home_hot_auction", false, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject se : s.sessions) if (sessionState(s, se) == 1) l.add(sessionJson(s, se));
            return l;
        });
        s.on("get_hot_auction_list", false, r -> {
            int[] n = new int[4];
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject se : s.sessions) {
                if (!in(r.s("typeId"), i(se, "typeId")) && !in(r.s("typeId"), group(s, i(se, "typeId")))) continue;
                int st = sessionState(s, se);
                n[st]++;
                if (st == r.i("sell_type")) l.add(sessionJson(s, se));
            }
            return o("ksnum", "" + n[1], "yznum", "" + n[2], "cjnum", "" + n[3], "data", r.page(l));
        });
        s.on("get_hot_auction_msg_center", false, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject se : s.sessions) if (sessionState(s, se) < 3) l.add(sessionJson(s, se));
            return r.page(l);
        });
        s.on("get_hot_session_screen", false, r -> categories(s));
        s.on("get_auction_goods_list", false, r -> {
            JsonObject se = need(find(s.sessions, x -> i(x, "id") == r.i("id")), "专场");
            List<JsonObject> l = all(lotsOf(s, i(se, "id")), g -> match(s, g, r, "typeId"));
            Set<Integer> types = new TreeSet<>();
            for (JsonObject g : lotsOf(s, i(se, "id"))) types.add(i(g, "typeId"));
            List<JsonObject> tl = all(categories(s), c -> types.contains(i(c, "typeId")));
            List<JsonObject> shown = r.s("type").equals("1") ? all(l, g -> i(g, "premium") == 1) : l;
            return o("all_num", l.size(), "jp_num", all(l, g -> i(g, "premium") == 1).size(), "type_list", tl, "goods_list", r.page(cards(s, sorted(r, shown), r.u)));
        });
        s.on("get_auction_introduce", false, r -> o("introduce", s(need(find(s.sessions, x -> i(x, "id") == r.i("id")), "专场"), "introduce")));
        s.on("get_goods_type", false, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject gr : objs(s.seed.getAsJsonArray("groups"))) {
                List<JsonObject> cs = new ArrayList<>();
                for (JsonObject c : objs(a(gr, "categories"))) cs.add(o("typeId", i(c, "typeId"), "tyname", s(c, "tyname"), "img", s.url("img/c" + i(c, "typeId") + ".png")));
                l.add(o("typeId", i(gr, "id"), "tyname", s(gr, "name"), "goodstype_details", cs));
            }
            return l;
        });
        s.on("get_search_type", false, r -> {
            List<JsonObject> l = new ArrayList<>(Collections.singletonList(o("search_typeId", 0, "search_tyname", "全部")));
            for (JsonObject gr : objs(s.seed.getAsJsonArray("groups"))) l.add(o("search_typeId", i(gr, "id"), "search_tyname", s(gr, "name")));
            return l;
        });
        s.on("get_search_word", false, r -> {
            String kw = r.s("kword").trim();
            Set<String> out = new LinkedHashSet<>();
            for (JsonElement h : s.seed.getAsJsonArray("hot_search")) if (h.getAsString().contains(kw)) out.add(h.getAsString());
            for (JsonObject g : s.lots) if (s(g, "gname").contains(kw)) out.add(s(g, "gname"));
            for (JsonObject g : shop(s)) if (s(g, "gname").contains(kw)) out.add(s(g, "gname"));
            return new ArrayList<>(out).subList(0, Math.min(10, out.size()));
        });
        Handler screen = r -> {
            int nav = r.i("navtype") == 0 ? 1 : r.i("navtype");
            JsonObject near = r.has("gid") ? s.item(r.i("gid")) : null;
            List<JsonObject> src = nav == 3 ? shop(s) : all(s.lots, g -> nav == 1 ? issell(g) == 3 : nav == 2 ? issell(g) == 2 : issell(g) == 4);
            return sorted(r, all(src, g -> match(s, g, r, "typeId") && (near == null || i(g, "gid") != i(near, "gid") && i(g, "typeId") == i(near, "typeId"))));
        };
        s.on("get_goods_screen", false, r -> {
            @SuppressWarnings("unchecked") List<JsonObject> l = (List<JsonObject>) screen.run(r);
            return o("goods_list", r.page(cards(s, l, r.u)));
        });
        s.on("get_nav_default_data", false, r -> {
            for (int nav = 1; nav <= 4; nav++) {
                r.b.addProperty("navtype", nav);
                if (!((List<?>) screen.run(r)).isEmpty()) return o("navtype", nav);
            }
            return o("navtype", 1);
        });
        s.on("get_new_deal_list", false, r -> {
            List<JsonObject> tl = new ArrayList<>();
            for (JsonObject c : categories(s)) tl.add(o("screen_typeId", i(c, "typeId"), "screen_tyname", s(c, "tyname")));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : all(s.lots, g -> issell(g) == 4 && match(s, g, r, "screen_typeId") && in(r.s("typeId"), group(s, i(g, "typeId"))))) {
                JsonObject c = card(s, g, r.u);
                c.addProperty("add_time", fmt(l(g, "etime")));
                c.addProperty("t", l(g, "etime"));
                l.add(c);
            }
            for (JsonObject od : all(s.orders, x -> i(x, "gtype") == 1 && i(x, "status") >= 2)) {
                JsonObject g = s.item(i(od, "gid"));
                if (!match(s, g, r, "screen_typeId") || !in(r.s("typeId"), group(s, i(g, "typeId")))) continue;
                JsonObject c = card(s, g, r.u);
                c.addProperty("add_time", fmt(l(od, "pay_time")));
                c.addProperty("price_c", money(d(od, "price")));
                c.addProperty("t", l(od, "pay_time"));
                l.add(c);
            }
            l.sort(Comparator.comparingLong(c -> -l(c, "t")));
            if (r.i("price_sort") > 0) l.sort(Comparator.comparingDouble(c -> (r.i("price_sort") == 1 ? 1 : -1) * d(c, "price")));
            return o("type_list", tl, "goods_list", r.page(l));
        });
        s.on("pick_leak", false, r -> r.page(cards(s, sorted(r, all(s.lots, g -> issell(g) == 3 && a(g, "bids").size() == 0)), r.u)));
        s.on("noviciate_shopping", false, r -> r.page(cards(s, all(shop(s), g -> i(g, "stock") > 0 && price(g) <= l(s.seed, "novice_max_price")), r.u)));
        // ---- my entrusted lots and settlements ----
        s.on("get_goods_status_type", false, r -> {
            List<JsonObject> tl = new ArrayList<>();
            for (JsonObject c : categories(s)) tl.add(o("typeId", i(c, "typeId"), "tyname", s(c, "tyname")));
            return o("status_list", s.seed.get("entrust_status"), "settle_list", s.seed.get("settle_status"), "type_list", tl);
        });
        s.on("get_my_auction_entrust", true, r -> {
            int t = r.i("type"), nd = r.i("nodeal_type");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : all(s.lots, g -> i(g, "owner") == r.uid() && match(s, g, r, "typeId"))) {
                JsonObject st = find(s.settlements, x -> has(a(x, "gids"), new JsonPrimitive(i(g, "gid"))));
                int is = issell(g), ss = st == null ? 0 : i(st, "status");
                // the app's unsold sub-tabs: nodeal_type 1 流标 (6), 2 撤标 (7), 3 不支付 (5), 4 下架 (8)
                if (t >= 1 && t <= 3 && is != t + 1 || t == 4 && (is < 5 || nd > 0 && is != new int[]{0, 6, 7, 5, 8}[nd])) continue;
                if (!strict(r.s("status_typeId"), is) || !strict(r.s("settle_type"), ss)) continue;
                JsonObject c = card(s, g, r.u);
                c.addProperty("settle_status", ss);
                c.addProperty("settel_id", st == null ? 0 : i(st, "id"));
                l.add(c);
            }
            return r.page(l);
        });
        s.on("get_my_entrust_settle", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : all(s.settlements, x -> i(x, "uid") == r.uid())) l.add(0, settleJson(s, t));
            return r.page(l);
        });
        s.on("get_my_entrust_settle_details", true, r ->
                settleJson(s, need(find(s.settlements, x -> i(x, "id") == r.i("settel_id", "id") && i(x, "uid") == r.uid()), "结算单")));
        s.on("get_my_shopping_entrust", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject en : all(s.entrusts, x -> i(x, "uid") == r.uid() && i(x, "status") == (r.i("type") == 0 ? 1 : r.i("type")))) {
                JsonObject c = card(s, s.item(i(en, "gid")), r.u);
                c.addProperty("price", money(d(en, "price")));
                l.add(0, c);
            }
            return r.page(l);
        });
        // ---- mall and cart ----
        s.on("get_mall_list", false, r -> r.page(cards(s, shop(s), r.u)));
        s.on("get_mall_list_v1", false, r -> {
            List<JsonObject> l = all(shop(s), g -> match(s, g, r, "typeId"));
            List<JsonObject> shown = r.s("type").equals("1") ? all(l, g -> i(g, "premium") == 1) : l;
            return o("all_num", l.size(), "jp_num", all(l, g -> i(g, "premium") == 1).size(), "goods_list", r.page(cards(s, sorted(r, shown), r.u)));
        });
        s.on("get_mall_recommend_list", false, r -> {
            JsonObject me = s.item(r.i("gid"));
            List<JsonObject> l = all(shop(s), g -> i(g, "gid") != r.i("gid") && i(g, "stock") > 0);
            if (me != null) l.sort(Comparator.comparingInt(g -> i(g, "typeId") == i(me, "typeId") ? 0 : 1));
            return r.page(cards(s, l, r.u));
        });
        s.on("get_mall_goods_details", false, r -> {
            JsonObject g = s.item(r.i("gid"));
            if (g == null || i(g, "gtype") != 1) throw fail("商品不存在");
            view(r.u, g);
            JsonObject c = card(s, g, r.u);
            c.addProperty("fwf", money(d(g, "fwf")));
            c.addProperty("video", s(g, "video").isEmpty() ? null : s.url(s(g, "video")));
            c.addProperty("biref_url", s.url("brief/" + i(g, "gid")));
            c.add("imgurl", j(Arrays.asList(o("url", s(c, "cover")), o("url", s.url("img/g" + i(g, "gid") + "b.png")))));
            return c;
        });
        s.on("get_shop_cart_num", true, r -> o("c_num", all(s.carts, c -> i(c, "uid") == r.uid()).size()));
        s.on("add_cart", true, r -> {
            JsonObject g = s.item(r.i("gid"));
            if (g == null || i(g, "gtype") != 1 || i(g, "off") == 1) throw fail("商品不存在");
            int n = Math.max(1, r.i("c_num", "cnum", "num"));
            JsonObject row = find(s.carts, c -> i(c, "uid") == r.uid() && i(c, "gid") == i(g, "gid"));
            if ((row == null ? 0 : i(row, "cnum")) + n > i(g, "stock")) throw fail(80001, "库存不足, 当前库存" + i(g, "stock") + "件");
            if (row == null) s.carts.add(o("cart_id", s.next(), "uid", r.uid(), "gid", i(g, "gid"), "cnum", n));
            else row.addProperty("cnum", i(row, "cnum") + n);
            return null;
        });
        s.on("get_cart_list", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject row : all(s.carts, c -> i(c, "uid") == r.uid())) {
                JsonObject c = card(s, s.item(i(row, "gid")), r.u);
                c.addProperty("cart_id", i(row, "cart_id"));
                c.addProperty("cnum", i(row, "cnum"));
                l.add(0, c);
            }
            return r.page(l);
        });
        s.on("regulation_cart", true, r -> {
            JsonObject row = cartRow(s, r), g = s.item(i(row, "gid"));
            String t = r.s("type");
            int n = r.has("c_num") || r.has("cnum") ? r.i("c_num", "cnum") : i(row, "cnum") + (t.equals("1") || t.equals("add") ? 1 : -1);
            if (n < 1) throw fail("数量不能少于1件");
            if (n > i(g, "stock")) throw fail(80001, "库存不足, 当前库存" + i(g, "stock") + "件");
            row.addProperty("cnum", n);
            return o("cnum", n);
        });
        s.on("del_cart", true, r -> {
            List<Integer> ids = r.ids("ids", "cart_ids", "cart_id", "id");
            if (!s.carts.removeIf(c -> i(c, "uid") == r.uid() && ids.contains(i(c, "cart_id")))) throw fail("请选择要删除的商品");
            return null;
        });
        s.on("cart_settelment", true, r -> {
            List<Integer> ids = r.ids("ids", "cart_ids", "cart_id", "id");
            List<JsonObject> rows = all(s.carts, c -> i(c, "uid") == r.uid() && ids.contains(i(c, "cart_id")));
            if (rows.isEmpty()) throw fail("请勾选藏品");
            for (JsonObject row : rows) {
                JsonObject g = s.item(i(row, "gid"));
                if (i(row, "cnum") > i(g, "stock") || i(g, "off") == 1) throw fail(80001, s(g, "gname") + " 库存不足, 当前库存" + i(g, "stock") + "件");
            }
            StringBuilder oids = new StringBuilder();
            for (JsonObject row : rows) {
                JsonObject g = s.item(i(row, "gid"));
                g.addProperty("stock", i(g, "stock") - i(row, "cnum"));
                g.addProperty("sold", i(g, "sold") + i(row, "cnum"));
                oids.append(oids.length() > 0 ? "," : "").append(s(order(s, r.uid(), g, i(row, "cnum"), price(g)), "order_id"));
                s.carts.remove(row);
            }
            return o("order_id", oids.toString());
        });
        s.on("create_order", true, r -> {
            JsonObject g = s.item(r.i("gid"));
            if (g == null || i(g, "gtype") != 1 || i(g, "off") == 1) throw fail("商品不存在");
            int n = Math.max(1, r.i("buy_num"));
            if (n > i(g, "stock")) throw fail(40002, "库存不足, 当前库存" + i(g, "stock") + "件");
            if (r.has("price") && Math.abs(r.d("price") - price(g) * n) > 0.01) throw fail("商品价格已变动, 请刷新后重试");
            g.addProperty("stock", i(g, "stock") - n);
            g.addProperty("sold", i(g, "sold") + n);
            return o("order_id", s(order(s, r.uid(), g, n, price(g)), "order_id"));
        });
        // ---- orders ----
        s.on("get_my_order_un_pay", true, r -> {
            int st = r.i("type") == 2 ? 2 : 1;
            JsonArray gw = new JsonArray(), jm = new JsonArray();
            for (JsonObject od : all(s.orders, x -> i(x, "uid") == r.uid() && i(x, "status") == st))
                (i(od, "gtype") == 1 ? gw : jm).add(orderJson(s, od, r.u));
            return o("gw_order_list", gw, "jm_order_list", jm);
        });
        s.on("get_order_info", true, r -> {
            List<JsonObject> l = mine(s, r, 1);
            JsonArray gw = new JsonArray(), jm = new JsonArray();
            Set<String> rates = new LinkedHashSet<>();
            for (JsonObject od : l) {
                (i(od, "gtype") == 1 ? gw : jm).add(orderJson(s, od, r.u));
                rates.add(i(od, "gtype") == 2 ? Math.round(d(s.seed, "buyer_fee_rate") * 100) + "%" : "¥" + money(d(od, "fee") / i(od, "num")) + "/件");
            }
            return o("order_price", total(l, false), "zs_price", 0, "pay_cost", total(l, true) - total(l, false), "total_price", total(l, true),
                    "pay_rate", String.join(", ", rates), "gw_order_list", gw, "jm_order_list", jm);
        });
        s.on("order_pay_balance", true, r -> pay(s, r, true));
        s.on("order_pay", true, r -> pay(s, r, false));
        s.on("order_pay_wx", true, r -> Account.unpaid("微信支付", total(mine(s, r, 1), true)));
        s.on("order_pay_ali", true, r -> Account.unpaid("支付宝", total(mine(s, r, 1), true)));
        s.on("off_order", true, r -> {
            for (JsonObject od : mine(s, r, 1)) {
                od.addProperty("status", 0);
                JsonObject g = s.item(i(od, "gid"));
                if (i(g, "gtype") == 1) { g.addProperty("stock", i(g, "stock") + i(od, "num")); g.addProperty("sold", i(g, "sold") - i(od, "num")); }
                else { g.addProperty("state", "unsold"); g.addProperty("nodeal", 5); }
            }
            return null;
        });
        s.on("apply_delivery", true, r -> {
            List<JsonObject> l = mine(s, r, 2);
            int dc = r.i("dc_type");
            if (dc != 1 && dc != 2) throw fail("请选择配送方式");
            JsonObject ad = address(r);
            if (ad == null) throw fail("请选择收货地址");
            if (!insured(s, r.d("premium"))) throw fail("保价金额应在1000-1000000之间");
            return o("delivery_id", i(delivery(s, r, l, dc, ad, r.d("premium")), "id"));
        });
        s.on("get_my_order_un_received", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : all(s.deliveries, x -> i(x, "uid") == r.uid() && i(x, "status") < 3)) l.add(0, deliveryJson(s, d));
            return r.page(l);
        });
        s.on("get_my_order_received", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : all(s.deliveries, x -> i(x, "uid") == r.uid() && i(x, "status") == 3)) l.add(0, deliveryJson(s, d));
            return r.page(l);
        });
        s.on("order_details", true, r -> {
            JsonObject d = myDelivery(s, r), ad = ob(d, "address");
            List<JsonObject> l = ordersOf(s, d);
            List<JsonObject> ol = new ArrayList<>();
            for (JsonObject od : l) ol.add(orderJson(s, od, r.u));
            JsonObject dj = deliveryJson(s, d);
            return o("status", i(d, "status"), "gtype", l.isEmpty() ? 0 : i(l.get(0), "gtype"), "pay_type", i(d, "pay_type"), "dc_name", DC[i(d, "dc_type")],
                    "total_price_c", "¥" + s(dj, "total_price"), "num", i(dj, "num"), "order_list", ol, "address", o("address_name", s(ad, "address_name"),
                            "consignee", s(ad, "address_name") + " " + s(ad, "phone"), "province", s(ad, "province"), "city", s(ad, "city"),
                            "district", s(ad, "district"), "address", s(ad, "address")));
        });
        s.on("off_delivery", true, r -> {
            JsonObject d = myDelivery(s, r);
            if (i(d, "status") != 1) throw fail("订单已发货, 不能取消");
            for (JsonObject od : ordersOf(s, d)) od.addProperty("status", 2);
            s.deliveries.remove(d);
            return null;
        });
        s.on("remind_delivery", true, r -> {
            JsonObject d = myDelivery(s, r);
            if (i(d, "status") != 1) throw fail("订单已发货");
            ship(s, d);
            return null;
        });
        s.on("confirm_receipt", true, r -> {
            JsonObject d = myDelivery(s, r);
            if (i(d, "status") != 2) throw fail(i(d, "status") == 1 ? "订单尚未发货" : "订单已确认收货");
            d.addProperty("status", 3);
            for (JsonObject od : ordersOf(s, d)) od.addProperty("status", 4);
            return null;
        });
        s.on("order_entrust", true, r -> {
            for (JsonObject od : mine(s, r, 2)) {
                if (i(od, "gtype") != 2) throw fail("只有竞得的拍品可以委托");
                JsonObject src = s.item(i(od, "gid")), g = copy(src);
                for (String k : new String[]{"bids", "agents", "state", "winner", "owner", "session", "stime", "etime", "paid", "nodeal"}) g.remove(k);
                int gid = s.next();
                g.addProperty("gid", gid);
                g.addProperty("gtype", 1);
                g.addProperty("cover", s(card(s, src, null), "cover"));
                g.addProperty("price", l(od, "price"));
                g.addProperty("stock", 1);
                g.addProperty("fwf", 0);
                s.goods.add(g);
                s.entrusts.add(o("id", s.next(), "uid", r.uid(), "order_id", i(od, "order_id"), "gid", gid, "price", l(od, "price"), "status", 1, "time", now()));
                od.addProperty("status", 5);
            }
            return null;
        });
        s.on("order_entrust_list", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject en : all(s.entrusts, x -> i(x, "uid") == r.uid() && i(x, "status") == 1)) {
                JsonObject c = card(s, s.item(i(en, "gid")), r.u);
                c.addProperty("id", i(en, "id"));
                c.addProperty("ptime", fmt(l(en, "time")));
                c.addProperty("price", money(d(en, "price")));
                l.add(0, c);
            }
            return o("num", l.size(), "entrust_list", l);
        });
        s.on("off_order_entrust", true, r -> {
            JsonObject en = myEntrust(s, r), g = s.item(i(en, "gid"));
            en.addProperty("status", 2);
            g.addProperty("off", 1);
            s.carts.removeIf(c -> i(c, "gid") == i(g, "gid"));
            JsonObject od = find(s.orders, x -> i(x, "order_id") == i(en, "order_id"));
            if (od != null) od.addProperty("status", 2);
            return null;
        });
        s.on("set_entrust_price", true, r -> {
            JsonObject en = myEntrust(s, r);
            if (r.d("price") <= 0) throw fail("请输入正确的委托价");
            en.addProperty("price", num(r.d("price")));
            s.item(i(en, "gid")).addProperty("price", (long) Math.ceil(r.d("price")));
            return null;
        });
    }
}
