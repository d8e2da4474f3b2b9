// Stand-in: the fixed web pages the app opens in WebActivity (its companion addresses), built from the server's state.
package stubs.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.*;

import static stubs.server.StubServer.*;

class Pages {
    /** The page at path (query: express?id=, index.html?gid=), or null when path is none of them. */
    static Object[] page(StubServer s, String path, String query) {
        Map<String, String> q = new HashMap<>();
        if (query != null) for (String kv : query.split("&")) if (kv.indexOf('=') > 0) q.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        JsonObject c = s.seed.getAsJsonObject("company_address");
        String company = s(c, "address_name"), title;
        List<String> p = new ArrayList<>();
        switch (path) {
            case "app/individual":
                title = "隐私政策";
                p.add(company + "仅收集提供服务所必需的信息: 手机号, 实名认证资料, 收货地址和交易记录.");
                p.add("未经您的同意, 我们不会向第三方提供您的个人信息. 您可在设置 - 账号安全中注销账号.");
                break;
            case "app/userprotocol":
                title = "用户协议";
                p.add("欢迎使用" + company + "的拍卖与商城服务. 注册即表示您同意本协议.");
                p.add("出价一经提交不可撤回; 竞得后须按时付款. 买方服务费为成交价的 " + money(d(s.seed, "buyer_fee_rate") * 100) + "%.");
                break;
            case "app/aboutus":
                title = "关于我们";
                p.add(company + "提供钱币, 纸币和邮票的网上拍卖, 一口价商城和委托拍卖服务.");
                break;
            case "app/lxwm":
            case "app/gsdz":
                title = path.equals("app/lxwm") ? "联系我们" : "公司地址";
                p.add(company);
                p.add("地址: " + s(c, "address"));
                p.add("联系: " + s(c, "consignee"));
                p.add("工作时间: " + s(c, "work_time"));
                break;
            case "app/gszh":
                title = "公司账户";
                for (JsonObject a : objs(s.seed.getAsJsonArray("company_accounts")))
                    p.add(s(a, "bank_name") + " " + s(a, "branch_name") + "<br>户名: " + s(a, "compnay_name") + "<br>账号: " + s(a, "bank_card"));
                break;
            case "app/cywt":
                title = "常见问题";
                for (String k : new String[]{"cs_list", "jm_list"})
                    for (JsonObject f : objs(a(s.seed.getAsJsonObject("faq"), k))) p.add("<b>" + s(f, "title") + "</b><br>" + s(f, "body"));
                break;
            case "app/jjfd":
                title = "竞价幅度";
                for (JsonObject st : objs(s.seed.getAsJsonArray("price_steps")))
                    p.add(l(st, "min") + " - " + l(st, "max") + " 元: 每次加价 " + l(st, "step") + " 元");
                break;
            case "app/yfbz":
                title = "运费标准";
                p.add(Trade.DC[1] + ": 运费由平台代收, 随订单支付. " + Trade.DC[2] + ": 收货时向快递支付. " + Trade.DC[3] + ": 免运费, 藏品存放在公司.");
                p.add("保价费为保价金额的 " + money(d(s.seed, "insure_rate") * 100) + "%, 保价金额 1000 - 1000000 元.");
                break;
            case "app/asgzysx":
                title = "ASG委托注意事项";
                p.add("委托送评的藏品须为真品, 如实填写名称, 数量和联系方式, 并上传清晰的正反面图片.");
                p.add("藏品寄至: " + s(c, "address") + " " + s(c, "consignee") + ". 评级完成后按委托约定上拍, 卖方服务费为成交价的 "
                        + money(d(s.seed, "seller_fee_rate") * 100) + "%.");
                break;
            case "app/express":
                title = "物流信息";
                JsonObject dv = find(s.deliveries, x -> s(x, "id").equals(q.get("id")));
                if (dv == null) { p.add("没有该发货单"); break; }
                JsonObject ad = ob(dv, "address");
                p.add("配送方式: " + Trade.DC[i(dv, "dc_type")]);
                p.add(i(dv, "status") == 1 ? "仓库受理中, 尚未发货 (" + fmt(l(dv, "time")) + ")"
                        : (i(dv, "status") == 3 ? "已签收" : "已发货") + ", 运单号 SF" + (1000000000L + i(dv, "id")) + ", 发货时间 " + fmt(l(dv, "ship_time")));
                for (JsonObject od : Trade.ordersOf(s, dv)) p.add(s(s.item(i(od, "gid")), "gname") + " x " + i(od, "num"));
                p.add("收货地址: " + s(ad, "address_name") + " " + s(ad, "phone") + " " + s(ad, "province") + s(ad, "city") + s(ad, "district") + s(ad, "address"));
                break;
            case "html/index.html":
                title = "价格曲线";
                JsonObject g = s.item(Integer.parseInt("0" + String.valueOf(q.get("gid")).replaceAll("\\D", "")));
                if (g == null) { p.add("没有该拍品"); break; }
                p.add(s(g, "gname"));
                for (JsonObject b : objs(a(g, "bids"))) p.add(fmt(l(b, "ptime")) + "  " + l(b, "price") + " 元");
                if (a(g, "bids").size() == 0) p.add("暂无出价");
                break;
            default:
                return null;
        }
        StringBuilder h = new StringBuilder("<html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h3>" + title + "</h3>");
        for (String t : p) h.append("<p>").append(t).append("</p>");
        return new Object[]{"text/html; charset=utf-8", h.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8)};
    }
}
