// Stand-in for the app's backend (not to be had): an in-memory HTTP server for tests and the run command.
// Community line: login (SMS, WeChat), profile, real-name check, VIP/provider prices and pay orders (never
// paid here), bank cards, withdrawals, the card pack, promotion records, messages, upload and location upload.
package stubserver;

import static stubserver.BackendServer.Line.C;
import static stubserver.BackendServer.bad;
import static stubserver.BackendServer.blank;
import static stubserver.BackendServer.money;
import static stubserver.BackendServer.newestFirst;
import static stubserver.BackendServer.now;
import static stubserver.BackendServer.page;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the community line's account endpoints: each lambda reads the request through Req,
 * checks it, reads or changes the in-memory Store tables such as cUser, cPayOrder, cBankcard,
 * cWithdraw and cMessage, and returns the envelope's result or throws ApiError. SMS login and
 * WeChat phone binding need an earlier verify call for the same phone, because checkSms refuses
 * when no code is stored; after a success, useSms drops that code. Logins go through loginEntity,
 * which issues the token that auth routes require. The static helpers build user, VIP, WeChat pay
 * and card records and add messages.
 */
final class CommunityAccounts {
    private CommunityAccounts() {}

    static final String[] ORDER_STATUSES = {"1", "2", "3", "4", "5", "7", "8", "11"};

    static void register(BackendServer s) {
        // ---- login and account
        s.on(C, "POST verify", false, r -> {
            String phone = BackendServer.checkPhone(r.p("phone"));
            String type = r.p("type", "1");
            if (!type.equals("1") && !type.equals("2")) throw bad("验证码类型错误");
            s.sendSms(phone);
            return null;
        });
        s.on(C, "POST login/mobile", false, r -> {
            String phone = BackendServer.checkPhone(r.p("phone"));
            s.checkSms(phone, r.p("captcha"));
            s.useSms(phone);
            Rec u = s.db.first("cUser", x -> x.is("phone", phone));
            if (u == null) u = newUser(s, null, phone, null);
            return loginEntity(s, u);
        });
        s.on(C, "POST login/weChat", false, r -> {
            String unionId = unionIdOf(r.need("code", "微信授权失败"));
            Rec u = s.db.first("cUser", x -> x.is("unionId", unionId));
            return Rec.of("token", u == null ? null : s.login(C, u), "unionId", unionId);
        });
        s.on(C, "POST weChat/binding/phone", false, r -> {
            String phone = BackendServer.checkPhone(r.p("phone"));
            String unionId = r.need("unionId", "微信授权已失效，请重新登录");
            s.checkSms(phone, r.p("code"));
            Rec other = s.db.first("cUser", x -> x.is("unionId", unionId));
            Rec u = s.db.first("cUser", x -> x.is("phone", phone));
            if (other != null && other != u) throw bad("该微信已绑定其他手机号");
            if (u != null && !blank(u.s("unionId")) && !u.is("unionId", unionId)) throw bad("该手机号已绑定其他微信");
            s.useSms(phone);
            if (u == null) u = newUser(s, null, phone, null);
            u.put("unionId", unionId);
            return loginEntity(s, u);
        });
        s.on(C, "POST binding/weChat", true, r -> {
            Rec me = r.me();
            String unionId = unionIdOf(r.need("code", "微信授权失败"));
            Rec other = s.db.first("cUser", x -> x.is("unionId", unionId));
            if (other != null && other != me) throw bad("该微信已绑定其他账号");
            me.put("unionId", unionId);
            return null;
        });
        s.on(C, "POST unbound/weChat", true, r -> {
            Rec me = r.me();
            if (blank(me.s("unionId"))) throw bad("尚未绑定微信");
            me.put("unionId", null);
            return null;
        });
        s.on(C, "POST account/cancellation", true, r -> {
            Rec me = r.me();
            s.logoutAll(C, me.s("id"));
            s.db.remove("cUser", x -> x == me);
            s.db.remove("cFollow", x -> x.is("from", me.s("id")) || x.is("to", me.s("id")));
            return null;
        });

        // ---- profile
        s.on(C, "GET member/detail", true, r -> userInfo(s, r.me()));
        s.on(C, "GET isHome", true, r -> userInfo(s, r.me()));
        s.on(C, "POST member/update", true, r -> {
            Rec me = r.me();
            String nickname = r.p("nickname"), sex = r.p("sex");
            if (nickname != null && nickname.trim().isEmpty()) throw bad("昵称不能为空");
            if (nickname != null && nickname.length() > 20) throw bad("昵称不能超过20个字");
            if (sex != null && !sex.equals("0") && !sex.equals("1")) throw bad("性别错误");
            if (sex != null && me.is("isAuth", "1") && !me.is("sex", sex)) throw bad("已实名认证，不能修改性别");
            for (String k : new String[] {"avatar", "nickname", "profile", "sex", "ageLabel", "birthday"}) {
                String v = r.p(k);
                if (v != null) me.put(k, v.trim());
            }
            me.put("updateDate", now());
            return null;
        });
        s.on(C, "GET updateTenXunIm", true, r -> null); // the chat profile reads member/detail; nothing to sync
        s.on(C, "GET getExpirationTime1", true, r -> vipInfo(r.me()));
        // the supermarket page: whether the home tab shows it, and its address (kept as data, so it can be changed)
        s.on(C, "GET get/show/shop/new", false, r -> s.db.need("cSetting", "shopPage", "未配置").pick("isShow", "url"));

        // ---- real-name check (an Alipay face check: nothing passes it here, so the result stays "F")
        s.on(C, "POST user/auth", true, r -> {
            Rec me = r.me();
            String name = r.need("fullName", "请输入真实姓名");
            String idCard = r.need("idCard", "请输入身份证号");
            if (!idCard.matches("\\d{17}[\\dXx]")) throw bad("身份证号格式不正确");
            if (me.is("isAuth", "1")) throw bad("您已实名");
            Rec c = s.db.add("cCertify", Rec.of("certifyId", "cert" + s.hex(8), "userId", me.s("id"), "fullName", name,
                    "idCard", idCard, "bizCode", r.p("bizCode", "FACE_ALIPAY_SDK"), "passed", "F", "createDate", now()));
            return Rec.of("certifyId", c.s("certifyId"), "url", s.baseUrl() + "web/certify.html?certifyId=" + c.s("certifyId"));
        });
        s.on(C, "GET user/query", true, r -> {
            String id = r.need("certifyId", "认证记录不存在");
            Rec c = s.db.first("cCertify", x -> x.is("certifyId", id) && x.is("userId", r.meId()));
            if (c == null) throw BackendServer.notFound("认证记录不存在");
            return c.s("passed");
        });

        // ---- VIP / service provider: prices, pay orders (stay unpaid), bind codes, promotion records
        s.on(C, "GET getProductPrice*", false, r -> {
            Rec p = s.db.get("cProduct", r.id);
            if (p == null) throw BackendServer.notFound("商品不存在");
            return p.pick("id", "price", "name");
        });
        s.on(C, "POST pay", true, r -> {
            Rec me = r.me();
            Rec product = s.db.get("cProduct", r.need("priceId", "请选择套餐"));
            if (product == null) throw BackendServer.notFound("套餐不存在");
            String tradeType = r.p("tradeType", "1");
            if (!List.of("1", "2", "3").contains(tradeType)) throw bad("交易类型错误");
            String code = r.p("code", "-1");
            if (!code.equals("-1")) {
                Rec inviter = s.db.first("cUser", x -> x.is("code", code));
                if (inviter == null) throw bad("推荐码不存在");
                if (inviter == me) throw bad("不能绑定自己的推荐码");
            }
            String payType = r.need("payType", "请选择支付方式");
            if (!payType.equals("1") && !payType.equals("2")) throw bad("不支持的支付方式");
            Rec o = s.db.add("cPayOrder", Rec.of("userId", me.s("id"), "priceId", product.s("id"), "amount", product.s("price"),
                    "tradeType", tradeType, "payType", payType, "bindCode", code, "payStatus", "-1",
                    "outTradeNo", "T" + System.currentTimeMillis() + s.hex(3), "prepayId", "wx" + s.hex(12), "createDate", now()));
            if (payType.equals("2")) {
                String orderString = "app_id=stand-in&biz_content={\"out_trade_no\":\"" + o.s("outTradeNo") + "\",\"total_amount\":\""
                        + o.s("amount") + "\"}&method=alipay.trade.app.pay&sign=" + BackendServer.md5(o.s("outTradeNo"));
                return Rec.of("outTradeNo", o.s("outTradeNo"), "url", orderString);
            }
            return wxPay(s, o.s("prepayId"));
        });
        s.on(C, "POST user/queryWxOrder", true, r -> {
            String id = r.need("transactionId", "订单不存在");
            Rec o = s.db.first("cPayOrder", x -> x.is("prepayId", id) && x.is("userId", r.meId()));
            if (o == null) throw BackendServer.notFound("订单不存在");
            return Rec.of("payStatus", o.s("payStatus"));
        });
        s.on(C, "GET aliPay/tradeQuery", true, r -> {
            String id = r.need("outTradeNo", "订单不存在");
            Rec o = s.db.first("cPayOrder", x -> x.is("outTradeNo", id) && x.is("userId", r.meId()));
            if (o == null) throw BackendServer.notFound("订单不存在");
            return Rec.of("payStatus", o.s("payStatus"));
        });
        s.on(C, "GET getServiceProviderNameByCode*", true, r -> {
            Rec u = s.db.first("cUser", x -> x.is("code", r.id));
            if (u == null) throw bad("推荐码不存在");
            return userInfo(s, u).pick("id", "nickname", "avatar", "code", "isServiceProvider", "memType");
        });
        s.on(C, "GET getPromotionRecord", true, r -> {
            String tab = r.p("tab", "0");
            return page(r, newestFirst(s.db.where("cPromotion", x -> x.is("topMemId", r.meId()) && x.is("tab", tab))));
        });

        // ---- bank cards and withdrawals
        s.on(C, "GET bankCard/list", true, r -> {
            List<Rec> cards = s.db.where("cBankcard", x -> x.is("userId", r.meId()));
            cards.sort((a, b) -> b.s("isDefault").compareTo(a.s("isDefault")));
            return cards;
        });
        s.on(C, "POST bankCard/add", true, r -> {
            Rec me = r.me();
            String realName = r.need("realName", "请输入持卡人姓名");
            String idNo = r.need("idNo", "请输入身份证号");
            String cardNo = r.need("cardNo", "请输入银行卡号").replace(" ", "");
            String bankName = r.need("bankName", "请选择开户银行");
            String phone = BackendServer.checkPhone(r.p("phone"));
            if (!cardNo.matches("\\d{12,19}")) throw bad("银行卡号格式不正确");
            if (!idNo.matches("\\d{17}[\\dXx]")) throw bad("身份证号格式不正确");
            if (s.db.first("cBankcard", x -> x.is("userId", me.s("id")) && x.is("cardNo", cardNo)) != null) throw bad("该银行卡已添加");
            boolean first = s.db.count("cBankcard", x -> x.is("userId", me.s("id"))) == 0;
            return s.db.add("cBankcard", Rec.of("cardNo", cardNo, "bankName", bankName, "isDefault", first ? "1" : "0",
                    "userId", me.s("id"), "_realName", realName, "_idNo", idNo, "_phone", phone));
        });
        s.on(C, "POST bankCard/delete*", true, r -> {
            Rec card = myCard(s, r, r.id);
            s.db.t("cBankcard").remove(card);
            if (card.is("isDefault", "1")) {
                Rec next = s.db.first("cBankcard", x -> x.is("userId", r.meId()));
                if (next != null) next.put("isDefault", "1");
            }
            return null;
        });
        s.on(C, "POST bankCard/set/default*", true, r -> {
            Rec card = myCard(s, r, r.id);
            s.db.where("cBankcard", x -> x.is("userId", r.meId())).forEach(x -> x.put("isDefault", "0"));
            card.put("isDefault", "1");
            return null;
        });
        s.on(C, "GET listWithdrawRecord", true, r -> page(r, newestFirst(s.db.where("cWithdraw", x -> x.is("userId", r.meId())))));
        s.on(C, "POST withdraw/apply", true, r -> {
            Rec me = r.me();
            Rec card = myCard(s, r, r.need("bankCardId", "请选择银行卡"));
            double amount = BackendServer.amount(r.need("amount", "请输入提现金额"), "请输入正确的提现金额");
            double balance = me.d("balance");
            if (amount > balance) throw bad("余额不足");
            me.put("balance", money(balance - amount));
            String t = now();
            s.db.add("cWithdraw", Rec.of("cardId", card.s("id"), "channelType", "1", "createDate", t, "errorMsg", null,
                    "realAmount", money(amount), "remark", null, "thirdBusinessNo", null, "updateDate", t, "userId", me.s("id"),
                    "withdrawAmount", money(amount), "withdrawFee", "0.00", "withdrawNo", "W" + System.currentTimeMillis(),
                    "withdrawStatus", "0", "bankName", card.s("bankName"), "cardNo", card.s("cardNo")));
            return null;
        });

        // ---- the card pack: cards a user holds, each the user's own (fromUserId null) or received from another user
        s.on(C, "GET card/list", true, r -> page(r, cards(s, r.meId(), false)));
        s.on(C, "GET card/receive/list", true, r -> page(r, cards(s, r.meId(), true)));

        // ---- messages and the IM signature
        s.on(C, "GET user/message/list", true, r -> page(r, newestFirst(s.db.where("cMessage", x -> x.is("userId", r.meId())))));
        s.on(C, "GET unread/user/message/count", true, r -> s.db.count("cMessage", x -> x.is("userId", r.meId()) && x.is("isRead", "0")));
        s.on(C, "POST read/message", true, r -> {
            for (String id : r.need("idS", "消息不存在").split(",")) {
                Rec m = s.db.get("cMessage", id.trim());
                if (m == null || !m.is("userId", r.meId())) throw BackendServer.notFound("消息不存在");
                m.put("isRead", "1");
            }
            return null;
        });
        s.on(C, "POST read/user/message", true, r -> {
            s.db.where("cMessage", x -> x.is("userId", r.meId())).forEach(x -> x.put("isRead", "1"));
            return null;
        });
        s.on(C, "GET registerTim1", true, r -> {
            Rec me = r.me();
            return Rec.of("userId", me.s("imId"), "imId", me.s("imId"), "userSig", "sig-" + s.hex(16), "sdkAppId", "0");
        });

        // ---- upload (multipart, part name "file") and location upload: their real paths are not in the tree
        s.on(C, "POST upload", false, s::upload);
        s.on(C, "POST location/upload", false, r -> {
            Rec loc = Rec.of("provinceCode", r.p("provinceCode"), "provinceName", r.p("provinceName"), "cityCode", r.p("cityCode"),
                    "cityName", r.p("cityName"), "adCode", r.p("adCode"), "adName", r.p("adName"),
                    "latitude", BackendServer.parseD(r.need("latitude", "位置无效"), 0),
                    "longitude", BackendServer.parseD(r.need("longitude", "位置无效"), 0),
                    // the app sends the POI's title under "snippet" and its address under "title"
                    "title", r.p("snippet"), "snippet", r.p("title"));
            return s.db.add("cLocation", loc).s("id");
        });
        // ---- stand-in of AMap's POI search server, over the places held here: keyword (in title or address) or
        // nearby (latitude, longitude, radius in metres), nearest first; pages of pageSize
        s.on(C, "GET poi/search", false, r -> {
            String keyword = r.p("keyword", "");
            double radiusKm = BackendServer.parseD(r.p("radius", "1000"), 1000) / 1000;
            boolean nearby = !blank(r.p("latitude")) && !blank(r.p("longitude"));
            List<Rec> found = s.db.where("cLocation", x -> (keyword.isEmpty()
                    || x.s("title") != null && x.s("title").contains(keyword) || x.s("snippet") != null && x.s("snippet").contains(keyword))
                    && (!nearby || BackendServer.distance(r, x) <= radiusKm));
            if (nearby) found.sort(java.util.Comparator.comparingDouble(x -> BackendServer.distance(r, x)));
            return page(r, found);
        });
    }

    // ---------------------------------------------------------------- shared community helpers

    /** The stand-in's WeChat identity: one unionId per authorisation code. */
    static String unionIdOf(String wxCode) {
        return "union-" + wxCode.trim();
    }

    /** A new community user (id null = the next free id). */
    static Rec newUser(BackendServer s, String fixedId, String phone, String nickname) {
        String id = fixedId == null ? s.db.newId() : fixedId;
        String t = now();
        return s.db.add("cUser", Rec.of("id", id, "phone", phone,
                "nickname", nickname == null ? "用户" + phone.substring(phone.length() - 4) : nickname,
                "avatar", null, "sex", "1", "profile", "", "birthday", null, "ageLabel", null, "code", "C" + id,
                "imId", "c" + id, "isAuth", "0", "isServiceProvider", "0", "memType", "0", "_vipEnd", null, "balance", "0.00",
                "unionId", null, "villageId", null, "active", "1", "updateDate", t, "createDate", t,
                "merchantVipBindingCode", null, "serviceProviderBindingCode", null, "vipBindingCode", null));
    }

    static Rec loginEntity(BackendServer s, Rec u) {
        return Rec.of("token", s.login(C, u), "userId", u.s("id"), "imId", u.s("imId"), "phone", u.s("phone"), "unionId", u.s("unionId"));
    }

    static Rec vipInfo(Rec u) {
        String end = u.s("_vipEnd");
        if (end == null) return null; // never a member: no membership record (OpenVipActivity reads vipInfo != null as "was a member")
        String expired = u.is("memType", "1") && end != null && BackendServer.parseDate(end) < System.currentTimeMillis() ? "1" : "0";
        return Rec.of("endDate", end, "isExpire", expired);
    }

    /** The UserInfoEntity of a user, with counts. */
    static Rec userInfo(BackendServer s, Rec u) {
        String id = u.s("id");
        Rec v = u.pick("active", "avatar", "balance", "birthday", "code", "id", "imId", "isAuth", "isServiceProvider", "memType",
                "merchantVipBindingCode", "nickname", "phone", "profile", "serviceProviderBindingCode", "sex", "unionId",
                "updateDate", "vipBindingCode", "ageLabel", "villageId");
        Rec village = s.db.get("cVillage", u.s("villageId"));
        v.put("villageName", village == null ? null : village.s("villageName"));
        v.put("identity", s.db.first("cShop", x -> x.is("userId", id)) != null ? "3" : "2");
        v.put("fansCount", String.valueOf(s.db.count("cFollow", x -> x.is("to", id))));
        v.put("followsCount", String.valueOf(s.db.count("cFollow", x -> x.is("from", id))));
        v.put("dynamicCount", String.valueOf(s.db.count("cDynamic", x -> x.is("userId", id))));
        v.put("vipInfo", vipInfo(u));
        v.put("userOrderCountVo", orderCounts(s, "userId", id));
        v.put("serviceOrderCountVo", orderCounts(s, "serviceProviderId", id));
        v.put("transferOrderCountVo", orderCounts(s, "salesmanId", id));
        return v;
    }

    private static Map<String, String> orderCounts(BackendServer s, String key, String userId) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String st : ORDER_STATUSES) m.put(st, String.valueOf(s.db.count("cOrder", x -> x.is(key, userId) && x.is("orderStatus", st))));
        return m;
    }

    /** A stand-in WeChat pay request for a server-side order that stays unpaid. */
    static Rec wxPay(BackendServer s, String prepayId) {
        String nonce = s.hex(8), ts = String.valueOf(System.currentTimeMillis() / 1000);
        return Rec.of("appId", "wx-stand-in", "partnerId", "stand-in-partner", "prepayId", prepayId, "packageValue", "Sign=WXPay",
                "packages", "Sign=WXPay", "nonceStr", nonce, "timeStamp", ts, "sign", BackendServer.md5(prepayId + nonce + ts).toUpperCase());
    }

    /** Adds a message for a user (type 1/2 order: info = order no.; 3/4 binding). */
    /** The user's own or received cards, newest first; a received card names its giver (fromNickname). */
    static List<Rec> cards(BackendServer s, String userId, boolean received) {
        List<Rec> out = new java.util.ArrayList<>();
        for (Rec c : newestFirst(s.db.where("cCard", x -> x.is("userId", userId) && (x.get("fromUserId") != null) == received))) {
            Rec from = s.db.get("cUser", c.s("fromUserId"));
            out.add(c.copy().with("fromNickname", from == null ? null : from.s("nickname")));
        }
        return out;
    }

    static void message(BackendServer s, String userId, String type, String title, String info, String body) {
        if (userId == null) return;
        s.db.add("cMessage", Rec.of("userId", userId, "type", type, "title", title, "info", info, "messageBody", body,
                "isRead", "0", "createDate", now()));
    }

    private static Rec myCard(BackendServer s, Req r, String id) {
        Rec card = s.db.get("cBankcard", id);
        if (card == null || !card.is("userId", r.meId())) throw BackendServer.notFound("银行卡不存在");
        return card;
    }
}
