// Stand-in for the app's backend (not to be had): an in-memory HTTP server for tests and the run command.
// Old line: SMS codes, login (password or code, WeChat), passwords, profile, wallet (balance, cards,
// withdrawals, trade records), VIP/SVIP, partner and business applications, team and friends, real-name
// check, feedback, upload, location upload, app version, cities. The "sign" field of requests is not checked.
package stubserver;

import static stubserver.BackendServer.Line.O;
import static stubserver.BackendServer.bad;
import static stubserver.BackendServer.empty;
import static stubserver.BackendServer.blank;
import static stubserver.BackendServer.md5;
import static stubserver.BackendServer.money;
import static stubserver.BackendServer.newestFirst;
import static stubserver.BackendServer.now;
import static stubserver.BackendServer.page;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class OldAccounts {
    private OldAccounts() {}

    private static final List<String> SMS_TYPES = List.of("LOGIN", "FORGET", "RESET", "BINDING", "BUSINESS_APPLY");
    /** Withdrawals: the daily limit, the fee rate and its floor (the app's floor is 0.1, WalletInOrOutActivity:177-182). */
    private static final double WITHDRAW_LIMIT = 50000.0, WITHDRAW_FEE = 0.006, WITHDRAW_MIN_FEE = 0.1;
    private static final Map<String, String> BINS = Map.of("622202", "ICBC", "621700", "CCB", "622848", "ABC", "621661", "BOC",
            "622588", "CMB", "622262", "BCM");

    static void register(BackendServer s) {
        Set<String> verified = new HashSet<>(); // phones whose code passed sms/code/check (for the password reset)

        // ---- SMS and login
        s.on(O, "POST sms/code/send", false, r -> {
            String phone = BackendServer.checkPhone(r.p("mobileNo"));
            String type = r.p("type", "LOGIN");
            if (!SMS_TYPES.contains(type)) throw bad("验证码类型错误");
            if (type.equals("FORGET") && byPhone(s, phone) == null) throw bad("该手机号未注册");
            s.sendSms(phone);
            verified.remove(phone);
            return empty();
        });
        s.on(O, "POST sms/code/check", false, r -> {
            String phone = BackendServer.checkPhone(r.p("mobileNo"));
            s.checkSms(phone, r.p("code"));
            verified.add(phone);
            return empty();
        });
        s.on(O, "POST auth/token", false, r -> {
            String phone = BackendServer.checkPhone(r.p("username"));
            Rec u = byPhone(s, phone);
            if (r.p("code") != null) { // code login registers a new phone
                s.checkSms(phone, r.p("code"));
                s.useSms(phone);
                if (u == null) u = newUser(s, null, phone, null);
            } else {
                String pwd = r.need("password", "请输入密码");
                if (u == null) throw bad("该手机号未注册");
                if (blank(u.s("_pwd"))) throw bad("尚未设置密码，请使用验证码登录");
                if (!samePwd(u.s("_pwd"), pwd)) throw bad("密码错误");
            }
            return loginEntity(s, u);
        });
        s.on(O, "POST wechat/login", false, r -> {
            String unionid = CommunityAccounts.unionIdOf(r.need("code", "微信授权失败"));
            Rec u = s.db.first("oUser", x -> x.is("unionid", unionid));
            return u == null ? Rec.of("token", null, "appSignKey", null, "unionid", unionid) : loginEntity(s, u);
        });
        s.on(O, "POST wechat/binding/phone", false, r -> {
            String phone = BackendServer.checkPhone(r.p("mobileNo"));
            String unionid = r.need("unionid", "微信授权已失效，请重新登录");
            s.checkSms(phone, r.p("code"));
            Rec u = byPhone(s, phone), other = s.db.first("oUser", x -> x.is("unionid", unionid));
            if (other != null && other != u) throw bad("该微信已绑定其他手机号");
            if (u != null && !blank(u.s("unionid")) && !u.is("unionid", unionid)) throw bad("该手机号已绑定其他微信");
            s.useSms(phone);
            if (u == null) u = newUser(s, null, phone, null);
            u.put("unionid", unionid);
            return loginEntity(s, u);
        });
        s.on(O, "POST member/binding/wechat", true, r -> {
            Rec me = r.me();
            String unionid = CommunityAccounts.unionIdOf(r.need("wechatCode", "微信授权失败"));
            Rec other = s.db.first("oUser", x -> x.is("unionid", unionid));
            if (other != null && other != me) throw bad("该微信已绑定其他账号");
            me.put("unionid", unionid);
            return empty();
        });
        s.on(O, "POST logout", true, r -> {
            s.logout(O, r.token);
            return empty();
        });

        // ---- passwords (the app sends MD5 hashes, except the plain password at login)
        s.on(O, "POST member/reset/password", false, r -> {
            String phone = BackendServer.checkPhone(r.p("mobileNo"));
            if (!verified.contains(phone)) throw bad("请先验证手机号");
            Rec u = byPhone(s, phone);
            if (u == null) throw bad("该手机号未注册");
            u.put("_pwd", newPwd(r));
            verified.remove(phone);
            s.useSms(phone);
            return empty();
        });
        s.on(O, "POST member/set/password", true, r -> {
            Rec me = r.me();
            if (!blank(me.s("_pwd")) && !samePwd(me.s("_pwd"), r.p("oldPassword", ""))) throw bad("原密码错误");
            me.put("_pwd", newPwd(r));
            return empty();
        });
        s.on(O, "POST member/replacement/password", true, r -> {
            Rec me = r.me();
            String phone = BackendServer.checkPhone(r.p("mobileNo", me.s("mobileNo")));
            if (!me.is("mobileNo", phone)) throw bad("手机号与当前账号不一致");
            s.checkSms(phone, r.p("code"));
            me.put("_dealPwd", newPwd(r)); // the forgotten pay password (ModifyPayPwdActivity → ModifyPayPasswordActivity)
            s.useSms(phone);
            return empty();
        });
        s.on(O, "POST member/withdrawal/password", true, r -> {
            Rec me = r.me();
            // with an SMS code (forgotten password) the code proves the owner; without one, an existing
            // pay password must be given as the old one (AccountSet → set or change)
            boolean byCode = !blank(r.p("code"));
            if (byCode) s.checkSms(me.s("mobileNo"), r.p("code"));
            else if (!blank(me.s("_dealPwd")) && !samePwd(me.s("_dealPwd"), r.p("oldPassword", ""))) throw bad("原交易密码错误");
            me.put("_dealPwd", newPwd(r));
            if (byCode) s.useSms(me.s("mobileNo"));
            return empty();
        });

        // ---- profile
        s.on(O, "GET member/account/info", true, r -> userEntity(s, r.me()));
        s.on(O, "POST member/upload/icon", true, r -> {
            r.me().put("iconAddress", r.need("path", "请选择头像"));
            return empty();
        });
        s.on(O, "GET member/info/status", true, r -> {
            Rec me = r.me();
            return Rec.of("isLoginPwd", !blank(me.s("_pwd")), "isDealPwd", !blank(me.s("_dealPwd")),
                    "isWechatBinding", !blank(me.s("unionid")), "isRealName", me.s("authStatus"));
        });
        s.on(O, "GET member/detail/look", true, r -> r.me().pick("nickname", "sex", "birthday", "personSign", "height", "weight",
                "hometown", "memJob", "address", "hobby", "iconAddress", "lifePhoto"));
        s.on(O, "POST member/detail/add", true, r -> {
            Rec me = r.me();
            String nickname = r.p("nickname"), sex = r.p("sex");
            if (nickname != null && nickname.trim().isEmpty()) throw bad("请输入昵称");
            if (nickname != null && nickname.length() > 20) throw bad("昵称不能超过20个字");
            if (sex != null && !sex.equals("0") && !sex.equals("1")) throw bad("请选择性别");
            if (r.form.containsKey("permanentResidenceId") && blank(r.p("permanentResidenceId"))) throw bad("请选择常住地");
            if (r.form.containsKey("birthday") && blank(r.p("birthday"))) throw bad("请选择生日");
            for (String k : new String[] {"nickname", "sex", "birthday", "personSign", "height", "weight", "hometown", "memJob", "address",
                    "hobby", "lifePhoto"}) {
                if (r.p(k) != null) me.put(k, r.p(k).trim());
            }
            if (r.p("personSign") != null) me.put("signature", r.p("personSign"));
            if (!blank(r.p("permanentResidenceId"))) me.put("cityId", r.p("permanentResidenceId"));
            return empty();
        });
        s.on(O, "GET city/json", false, r -> s.db.t("oCity"));

        // ---- wallet
        s.on(O, "GET member/account/balance", true, r -> Rec.of("totalBalance", r.me().s("balance")));
        s.on(O, "GET member/card/list", true, r -> Rec.of("list", s.db.where("oCard", x -> x.is("userId", r.meId()))));
        s.on(O, "GET member/card/check", true, r -> Rec.of("bank", bankOf(r.need("cardNo", "请输入银行卡号"))));
        s.on(O, "POST member/card/binding", true, r -> {
            Rec me = r.me();
            String cardNo = r.need("cardNo", "请输入银行卡号").replace(" ", "");
            String bank = bankOf(cardNo);
            if (s.db.first("oCard", x -> x.is("userId", me.s("id")) && x.is("cardNo", cardNo)) != null) throw bad("该银行卡已绑定");
            return s.db.add("oCard", Rec.of("bankName", bank, "cardType", "DC", "cardNo", cardNo, "userId", me.s("id")));
        });
        s.on(O, "POST member/card/relieve", true, r -> {
            Rec card = myCard(s, r, r.need("cardId", "请选择银行卡"));
            checkDealPwd(r.me(), r.p("dealPwd"));
            s.db.t("oCard").remove(card);
            return empty();
        });
        // sum: what the user has withdrawn today, against the daily limit (WalletInOrOutActivity: left = limit - sum)
        s.on(O, "GET withdraw/quota/info", true, r -> Rec.of("sum", withdrawnToday(s, r.me()), "limit", WITHDRAW_LIMIT,
                "feePercent", WITHDRAW_FEE, "minFee", WITHDRAW_MIN_FEE));
        s.on(O, "POST withdraw/apply", true, r -> {
            Rec me = r.me();
            Rec card = myCard(s, r, r.need("cardId", "请选择银行卡"));
            double amount = BackendServer.amount(r.need("amount", "请输入提现金额"), "请输入正确的提现金额");
            checkDealPwd(me, r.p("dealPwd"));
            withdraw(s, me, amount, card.s("bankName") + "(" + tail(card.s("cardNo")) + ")");
            return empty();
        });
        s.on(O, "POST wechat/withdraw", true, r -> {
            Rec me = r.me();
            double amount = BackendServer.amount(r.need("tradeAmount", "请输入提现金额"), "请输入正确的提现金额");
            checkDealPwd(me, r.p("withdrawPwd"));
            withdraw(s, me, amount, "微信");
            return empty();
        });
        s.on(O, "GET withdraw/list", true, r -> page(r, newestFirst(s.db.where("oWithdraw", x -> x.is("userId", r.meId())))));
        s.on(O, "POST wechat/pay", true, r -> {
            double amount = BackendServer.amount(r.need("tradeAmount", "请输入充值金额"), "请输入正确的充值金额");
            return payOrder(s, r.me(), r.p("tradeType", "0"), amount, "0", null);
        });
        s.on(O, "GET member/trade/record/list", true, r -> {
            String type = r.p("type", "-1");
            return page(r, newestFirst(s.db.where("oTrade", x -> x.is("userId", r.meId()) && (type.equals("-1") || x.is("inoutType", type)))));
        });
        s.on(O, "GET member/trade/record/detail", true, r -> {
            Rec t = s.db.get("oTrade", r.need("id", "记录不存在"));
            if (t == null || !t.is("userId", r.meId())) throw BackendServer.notFound("记录不存在");
            return Rec.of("inOutType", t.s("inoutType"), "tradeName", t.s("tradeName"), "tradeAmount", t.s("tradeAmount"),
                    "tradeStatus", t.s("tradeStatus"), "tradeType", t.s("tradeType"), "tradeTime", t.s("tradeTime"),
                    "successTime", t.s("successTime"), "thridTradeNo", t.s("thridTradeNo"));
        });

        // ---- VIP / SVIP (WeChat orders stay unpaid; a balance payment needs the balance and the trade password)
        s.on(O, "GET vip/detail", true, r -> Rec.of("memType", r.me().s("memType"), "endTime", r.me().s("vipLoseTime")));
        s.on(O, "GET vip/price/new", false, r -> {
            String type = r.p("type", "vip");
            List<Rec> out = new ArrayList<>();
            for (Rec p : s.db.where("oVipPrice", x -> x.is("type", type))) out.add(p.copy().with("isSelector", false));
            return out;
        });
        s.on(O, "GET vip/surplus", false, r -> {
            Rec p = s.db.first("oVipPrice", x -> x.is("type", "svip"));
            int sold = s.db.count("oUser", x -> x.is("memType", "2"));
            return Rec.of("id", p.s("id"), "surplus", Math.max(0, p.n("total") - sold), "total", p.n("total"), "price", p.s("price"));
        });
        s.on(O, "POST member/vip/buy", true, r -> {
            Rec me = r.me();
            Rec price = s.db.need("oVipPrice", r.need("priceId", "请选择套餐"), "套餐不存在");
            String tradeType = r.p("tradeType", "2");
            if (!tradeType.equals("2") && !tradeType.equals("3")) throw bad("交易类型错误");
            if (me.is("memType", "2")) throw bad("您已是超级会员");
            String payType = r.p("payType", "0");
            if (payType.equals("2")) {
                checkDealPwd(me, r.p("pwd"));
                spend(s, me, price.d("price"), tradeType, tradeType.equals("3") ? "购买超级会员" : "购买会员");
                if (tradeType.equals("3")) {
                    me.put("memType", "2");
                    me.put("vipLoseTime", null);
                } else {
                    long from = Math.max(System.currentTimeMillis(), BackendServer.parseDate(me.s("vipLoseTime")));
                    me.put("memType", "1");
                    me.put("vipLoseTime", BackendServer.date(from + price.n("month") * 30L * 86_400_000L, "yyyy-MM-dd HH:mm:ss"));
                }
                return Rec.of("payType", "2");
            }
            if (!payType.equals("0")) throw bad("不支持的支付方式");
            return payOrder(s, me, tradeType, price.d("price"), "0", price.s("id"));
        });
        s.on(O, "POST member/svip/activate", true, r -> {
            String code = r.need("activateCode", "请输入激活码");
            Rec c = s.db.first("oActivateCode", x -> x.is("code", code) && !x.is("used", "1")); // none are issued here
            if (c == null) throw bad("激活码无效");
            c.put("used", "1");
            r.me().put("memType", "2");
            return empty();
        });

        // ---- partner (promoter / agent) applications, team, friends
        s.on(O, "GET agent/price/price", true, r -> agentPrice(s, r.need("cityId", "请选择城市")));
        s.on(O, "POST member/partner/apply", true, r -> {
            Rec me = r.me();
            String identity = r.need("identity", "请选择申请类型");
            if (!identity.equals("1") && !identity.equals("2")) throw bad("申请类型错误");
            String reason = r.need("reason", "请填写申请理由");
            Rec price = identity.equals("2") ? agentPrice(s, r.need("agentPriceId", "请选择代理区域")) : null;
            if (s.db.first("oPartner", x -> x.is("userId", me.s("id")) && x.is("identity", identity) && x.is("applyStatus", "0")) != null) {
                throw bad("您的申请正在审核中");
            }
            s.db.add("oPartner", Rec.of("userId", me.s("id"), "identity", identity, "reason", reason, "applyStatus", "0",
                    "price", price == null ? null : price.s("price"), "province", price == null ? null : price.s("province"),
                    "city", price == null ? null : price.s("city"), "area", price == null ? null : price.s("area"),
                    "type", price == null ? 1 : price.n("level"), "createDate", now())); // the row's level (1..4) as PartnerListEntity reads it
            return empty();
        });
        s.on(O, "GET member/partner/status", true, r -> {
            Rec me = r.me();
            Rec last = s.db.t("oPartner").stream().filter(x -> x.is("userId", me.s("id"))).reduce((a, b) -> b).orElse(null);
            return Rec.of("realName", me.s("realName"), "applyStatus", last == null ? null : last.s("applyStatus"),
                    "authStatus", me.s("authStatus"), "errorMsg", null, "mobileNo", me.s("mobileNo"));
        });
        s.on(O, "GET member/partner/apply/list", true, r -> {
            String type = r.p("type", "1");
            return page(r, newestFirst(s.db.where("oPartner", x -> x.is("userId", r.meId()) && x.is("identity", type))));
        });
        s.on(O, "GET member/my/team", true, r -> team(s, r, r.meId()));
        s.on(O, "GET member/my/team/child", true, r -> team(s, r, r.need("memId", "成员不存在")));
        s.on(O, "GET member/my/relationship", true, r -> {
            String me = r.meId(), type = r.p("type", "1"), name = r.p("nickName");
            List<Rec> out = new ArrayList<>();
            for (Rec u : s.db.t("oUser")) {
                if (u.is("id", me)) continue;
                boolean mine = follows(s, me, u.s("id")), his = follows(s, u.s("id"), me);
                boolean in = switch (type) {
                    case "2" -> mine;
                    case "3" -> his;
                    default -> mine && his;
                };
                if (!in || (!blank(name) && (u.s("nickname") == null || !u.s("nickname").contains(name.trim())))) continue;
                out.add(Rec.of("memId", u.s("id"), "nickName", u.s("nickname"), "iconAddress", u.s("iconAddress"),
                        "personSign", u.s("personSign"), "imId", u.s("imId"), "isAuth", u.s("authStatus"), "isCheck", false));
            }
            return page(r, out);
        });

        // ---- business and real-name applications, feedback
        s.on(O, "GET member/business/status", true, r -> {
            Rec b = s.db.t("oBusiness").stream().filter(x -> x.is("userId", r.meId())).reduce((a, c) -> c).orElse(null);
            return b == null ? null : Rec.of("checkStatus", b.s("checkStatus"), "remark", b.s("remark") == null ? "" : b.s("remark"));
        });
        s.on(O, "POST member/business/apply", true, r -> {
            Rec me = r.me();
            Rec b = Rec.of("userId", me.s("id"), "checkStatus", "0", "remark", "", "createDate", now());
            String[][] fields = {{"realName", "请输入真实姓名"}, {"identity", "请输入身份证号"}, {"telephone", "请输入联系电话"},
                    {"address", "请输入经营地址"}, {"subjectName", "请输入经营主体名称"}, {"idPositiveImage", "请上传身份证人像面"},
                    {"idOppositeImage", "请上传身份证国徽面"}, {"businessLicenseImage", "请上传营业执照"}};
            for (String[] f : fields) b.put(f[0], r.need(f[0], f[1]));
            if (s.db.first("oBusiness", x -> x.is("userId", me.s("id")) && x.is("checkStatus", "0")) != null) throw bad("您的申请正在审核中");
            s.db.add("oBusiness", b);
            return empty();
        });
        s.on(O, "POST alipay/auth", true, r -> {
            Rec me = r.me();
            String name = r.need("certName", "请输入真实姓名");
            String no = r.need("certNo", "请输入身份证号");
            if (!no.matches("\\d{17}[\\dXx]")) throw bad("身份证号格式不正确");
            if (me.is("authStatus", "1")) throw bad("您已实名");
            Rec c = s.db.add("oCertify", Rec.of("certifyId", "cert" + s.hex(8), "userId", me.s("id"), "certName", name, "certNo", no,
                    "bizCode", r.p("bizCode", "FACE"), "passed", "F"));
            return Rec.of("certifyId", c.s("certifyId"), "url", s.baseUrl() + "web/certify.html?certifyId=" + c.s("certifyId"),
                    "bizCode", c.s("bizCode"));
        });
        s.on(O, "GET alipay/auth/query", true, r -> {
            String id = r.need("certifyId", "认证记录不存在");
            Rec c = s.db.first("oCertify", x -> x.is("certifyId", id) && x.is("userId", r.meId()));
            if (c == null) throw BackendServer.notFound("认证记录不存在");
            // the face check happens at Alipay; no stand-in passes it. A passed check verifies the user under the certified name
            if (c.is("passed", "T")) {
                r.me().put("authStatus", "1");
                r.me().put("realName", c.s("certName"));
            }
            return c.s("passed");
        });
        s.on(O, "POST member/feedBack/add", true, r -> {
            String type = r.p("issueType", "0");
            if (!List.of("0", "1", "2").contains(type)) throw bad("请选择问题类型");
            String content = r.need("content", "请描述您的问题");
            s.db.add("oFeedback", Rec.of("userId", r.meId(), "issueType", type, "content", content, "images", r.p("images", ""),
                    "createDate", now()));
            return empty();
        });

        // ---- files, locations, version
        s.on(O, "POST file/upload", false, r -> {
            List<Rec> list = new ArrayList<>();
            for (String url : s.upload(r)) list.add(Rec.of("path", url));
            return Rec.of("list", list);
        });
        s.on(O, "POST app/location/upload", false, r -> {
            Rec loc = Rec.of("latitude", BackendServer.parseD(r.need("latitude", "位置无效"), 0),
                    "longitude", BackendServer.parseD(r.need("longitude", "位置无效"), 0));
            for (String k : new String[] {"locationtype", "accuracy", "address", "country", "province", "city", "district", "street",
                    "floor", "citycode", "adcode", "streetnum", "aoiname", "buildingid", "gpsstatus"}) {
                loc.put(k, r.p(k));
            }
            return s.db.add("oLocation", loc).s("id");
        });
        s.on(O, "GET app/version/new", false, r -> s.appVersion != null ? s.appVersion : Rec.of("version", 1L, "name", "1.0.0", "content", "当前已是最新版本",
                "url", s.baseUrl() + "files/none.apk", "isForce", 0));
    }

    // ---------------------------------------------------------------- shared old-line helpers

    static Rec byPhone(BackendServer s, String phone) {
        return s.db.first("oUser", x -> x.is("mobileNo", phone));
    }

    /** A new old-line user (id null = the next free id), with an IM account (password IM_PASSWORD) in the IM stand-in. */
    static Rec newUser(BackendServer s, String fixedId, String phone, String nickname) {
        String id = fixedId == null ? s.db.newId() : fixedId;
        Rec u = s.db.add("oUser", Rec.of("id", id, "mobileNo", phone, "nickname", nickname, "iconAddress", null, "signature", null,
                "personSign", null, "sex", null, "birthday", null, "cityId", null, "authStatus", "0", "realName", null, "memType", "0",
                "vipLoseTime", null, "imId", "tel" + phone, "identityType", "0", "balance", "0.00", "coupon", "0", "integrityFund", "0.00",
                "_pwd", null, "_dealPwd", null, "unionid", null, "height", null, "weight", null, "hometown", null, "memJob", null,
                "address", null, "hobby", null, "lifePhoto", null, "latitude", null, "longitude", null, "inviterId", null,
                "createDate", now()));
        try {
            com.hyphenate.chat.EMClient.getInstance().createAccount(u.s("imId"), BackendServer.IM_PASSWORD);
        } catch (com.hyphenate.exceptions.HyphenateException e) {
            // the IM stand-in keeps its accounts across server starts: "exists" is fine
        }
        return u;
    }

    /** LoginEntity: the token, a sign salt (unchecked here), and the IM account the app logs into. */
    static Rec loginEntity(BackendServer s, Rec u) {
        return Rec.of("token", s.login(O, u), "appSignKey", s.hex(8), "userId", u.s("id"), "imId", u.s("imId"),
                "imPassword", BackendServer.IM_PASSWORD, "mobileNo", u.s("mobileNo"), "unionid", u.s("unionid"));
    }

    static boolean follows(BackendServer s, String from, String to) {
        return from != null && s.db.first("oFollow", x -> x.is("from", from) && x.is("to", to)) != null;
    }

    static Rec userEntity(BackendServer s, Rec u) {
        String id = u.s("id");
        Rec v = u.pick("id", "nickname", "iconAddress", "signature", "sex", "birthday", "cityId", "authStatus", "realName", "memType",
                "vipLoseTime", "imId", "identityType", "mobileNo", "balance", "coupon", "integrityFund");
        int fans = 0, followsN = 0, friends = 0;
        for (Rec f : s.db.t("oFollow")) {
            if (f.is("to", id)) fans++;
            if (f.is("from", id)) {
                followsN++;
                if (follows(s, f.s("to"), id)) friends++;
            }
        }
        v.put("fans", String.valueOf(fans));
        v.put("follows", String.valueOf(followsN));
        v.put("friends", String.valueOf(friends));
        return v;
    }

    private static boolean samePwd(String stored, String given) {
        return given != null && (stored.equalsIgnoreCase(given) || stored.equalsIgnoreCase(md5(given)));
    }

    private static String newPwd(Req r) {
        String p = r.need("newPassword", "请输入新密码"), rt = r.need("rtPassword", "请再次输入密码");
        if (!p.equals(rt)) throw bad("两次输入的密码不一致");
        return p.matches("[0-9a-fA-F]{32}") ? p.toLowerCase() : md5(p);
    }

    static void checkDealPwd(Rec me, String given) {
        if (blank(me.s("_dealPwd"))) throw bad("请先设置交易密码");
        if (blank(given) || !samePwd(me.s("_dealPwd"), given)) throw bad("交易密码错误");
    }

    private static String bankOf(String cardNo) {
        String c = cardNo.replace(" ", "");
        if (!c.matches("\\d{12,19}")) throw bad("银行卡号格式不正确");
        String bank = BINS.get(c.substring(0, 6));
        if (bank == null) throw bad("暂不支持该银行的银行卡");
        return bank;
    }

    private static String tail(String cardNo) {
        return cardNo.substring(Math.max(0, cardNo.length() - 4));
    }

    private static Rec myCard(BackendServer s, Req r, String id) {
        Rec c = s.db.get("oCard", id);
        if (c == null || !c.is("userId", r.meId())) throw BackendServer.notFound("银行卡不存在");
        return c;
    }

    /** One trade record line (tradeType as the app's trade list names them: 0 recharge, 1 withdraw, 2 VIP, 3 SVIP, 4 reward,
     *  8 clue reward, 9 withdrawal fee; inout 0 in, 1 out). */
    static Rec trade(BackendServer s, Rec user, String tradeType, String name, double amount, String inout, String status) {
        String t = now();
        return s.db.add("oTrade", Rec.of("userId", user.s("id"), "tradeType", tradeType, "tradeName", name, "tradeAmount", money(amount),
                "inoutType", inout, "tradeStatus", status, "tradeTime", t, "successTime", status.equals("1") ? t : null,
                "tradeBalance", user.s("balance"), "thridTradeNo", null));
    }

    /** Pays from the balance (refused when it is too low). */
    static void spend(BackendServer s, Rec me, double amount, String tradeType, String name) {
        if (me.d("balance") < amount) throw bad("余额不足");
        me.put("balance", money(me.d("balance") - amount));
        trade(s, me, tradeType, name, amount, "1", "1");
    }

    /** A withdrawal: the fee (the rate of the amount, at least its floor) is taken from the balance on top of the amount. */
    private static void withdraw(BackendServer s, Rec me, double amount, String to) {
        double fee = Math.max(Math.round(amount * WITHDRAW_FEE * 100) / 100.0, WITHDRAW_MIN_FEE);
        if (amount + fee > me.d("balance") + 0.001) throw bad("余额不足");
        if (withdrawnToday(s, me) + amount > WITHDRAW_LIMIT + 0.001) throw bad("超出单日提现额度");
        me.put("balance", money(Math.round((me.d("balance") - amount - fee) * 100) / 100.0));
        s.db.add("oWithdraw", Rec.of("userId", me.s("id"), "withdrawNo", "W" + System.currentTimeMillis(), "createDate", now(),
                "withdrawAmount", money(amount), "fee", money(fee), "withdrawStatus", "0", "target", to));
        trade(s, me, "1", "提现到" + to, amount, "1", "0");
        trade(s, me, "9", "提现手续费", fee, "1", "1");
    }

    /** What the user withdrew today (failed withdrawals, status "2", not counted). */
    private static double withdrawnToday(BackendServer s, Rec me) {
        String today = BackendServer.date(System.currentTimeMillis(), "yyyy-MM-dd");
        double sum = 0;
        for (Rec w : s.db.where("oWithdraw", x -> x.is("userId", me.s("id")) && !x.is("withdrawStatus", "2"))) {
            if (w.s("createDate").startsWith(today)) sum += w.d("withdrawAmount");
        }
        return Math.round(sum * 100) / 100.0;
    }

    /** A WeChat pay order that stays unpaid (nothing is paid by this server); its trade line stays pending. */
    static Rec payOrder(BackendServer s, Rec me, String tradeType, double amount, String payType, String priceId) {
        Rec o = s.db.add("oPayOrder", Rec.of("userId", me.s("id"), "tradeType", tradeType, "amount", money(amount), "payType", payType,
                "priceId", priceId, "prepayId", "wx" + s.hex(12), "payStatus", "-1", "createDate", now()));
        trade(s, me, tradeType, "微信支付", amount, tradeType.equals("0") ? "0" : "1", "0");
        return CommunityAccounts.wxPay(s, o.s("prepayId")).with("payType", payType);
    }

    /** The agent price of a region of oCity (a province, city or area id, also the price's id): its names, level (its depth) and price. */
    private static Rec agentPrice(BackendServer s, String regionId) {
        List<Rec> path = regionPath(s.db.t("oCity"), regionId);
        if (path == null) throw bad("该区域暂未开放代理");
        Rec p = s.db.first("oAgentPrice", x -> x.n("level") == path.size());
        return Rec.of("id", regionId, "level", path.size(), "price", p.s("price"), "province", path.get(0).s("name"),
                "city", path.size() > 1 ? path.get(1).s("name") : null, "area", path.size() > 2 ? path.get(2).s("name") : null);
    }

    /** The regions from the top down to the one with the id, or null. */
    private static List<Rec> regionPath(List<?> regions, String id) {
        for (Object o : regions) {
            Rec region = (Rec) o;
            List<Rec> below = region.is("id", id) ? new ArrayList<>() : regionPath((List<?>) region.get("list"), id);
            if (below != null) {
                below.add(0, region);
                return below;
            }
        }
        return null;
    }

    private static Rec team(BackendServer s, Req r, String inviter) {
        List<Rec> out = new ArrayList<>();
        for (Rec u : s.db.where("oUser", x -> x.is("inviterId", inviter))) {
            out.add(Rec.of("memId", u.s("id"), "nickName", u.s("nickname"), "iconAddress", u.s("iconAddress"), "sex", u.s("sex"),
                    "memType", u.s("memType"), "isFollow", follows(s, r.meId(), u.s("id")) ? "1" : "0", "imId", u.s("imId"),
                    "childCount", String.valueOf(s.db.count("oUser", x -> x.is("inviterId", u.s("id"))))));
        }
        return page(r, out);
    }
}
