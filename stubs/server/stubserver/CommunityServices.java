// Stand-in for the app's backend (not to be had): an in-memory HTTP server for tests and the run command.
// Community line: service industries and options, published services, merchants and their search, contacts,
// orders (booking → accept → complete → buyer pays offline → provider confirms) and evaluations.
package stubserver;

import static stubserver.BackendServer.Line.C;
import static stubserver.BackendServer.bad;
import static stubserver.BackendServer.blank;
import static stubserver.BackendServer.money;
import static stubserver.BackendServer.newestFirst;
import static stubserver.BackendServer.now;
import static stubserver.BackendServer.page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class CommunityServices {
    private CommunityServices() {}

    private static final List<String> SERVICE_FIELDS = List.of("detail", "image", "canHome", "serviceDoorPrice", "industryId",
            "locationId", "optionId", "price", "serviceType", "appointment", "beginTime", "creditImg", "endTime", "serviceCover",
            "imagePhoto", "serviceTitle", "week", "merchantId", "priceUnit");

    static void register(BackendServer s) {
        // ---- industries ("0" = top level) and their options
        s.on(C, "GET service/category*", false, r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec c : s.db.where("cCategory", x -> x.is("pid", r.id))) out.add(c.pick("id", "pid", "cateName", "pic"));
            return out;
        });
        s.on(C, "GET service/option*", false, r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec o : s.db.where("cOption", x -> x.is("industryId", r.id))) out.add(o.pick("id", "nickname", "industryId"));
            return out;
        });

        // ---- my services
        s.on(C, "POST publish/service/info/new", true, r -> {
            Rec me = r.me();
            String id = r.p("id");
            Rec svc = blank(id) ? null : myService(s, r, id);
            if (s.db.get("cCategory", r.need("industryId", "请选择服务行业")) == null) throw BackendServer.notFound("服务行业不存在");
            r.need("serviceTitle", "请输入服务标题");
            BackendServer.amount(r.need("price", "请输入服务价格"), "请输入正确的服务价格");
            r.need("week", "请选择服务时间");
            String begin = r.need("beginTime", "请选择开始时间"), end = r.need("endTime", "请选择结束时间");
            if (begin.compareTo(end) >= 0) throw bad("结束时间必须晚于开始时间");
            r.need("serviceCover", "请上传服务封面");
            if (blank(r.p("detail")) && blank(r.p("image"))) throw bad("请填写服务详情");
            String merchant = r.p("merchantId");
            if (!blank(merchant) && s.db.first("cShop", x -> x.is("userId", merchant)) == null) throw bad("绑定的商户不存在");
            if (svc == null) {
                String identity = s.db.first("cShop", x -> x.is("userId", me.s("id"))) != null ? "3" : "2";
                svc = s.db.add("cService", Rec.of("userId", me.s("id"), "userIdentity", identity, "serviceIdentity", identity,
                        "extendMerchantId", null, "isOpen", "1", "createDate", now()));
            }
            for (String k : SERVICE_FIELDS) svc.put(k, blank(r.p(k)) ? null : r.p(k).trim());
            svc.put("phone", blank(r.p("servicePhone")) ? me.s("phone") : r.p("servicePhone"));
            return null;
        });
        s.on(C, "POST del/service/info", true, r -> {
            s.db.t("cService").remove(myService(s, r, r.need("id", "服务不存在")));
            return null;
        });
        s.on(C, "POST merchantServiceOpen*", true, r -> {
            Rec svc = myService(s, r, r.id);
            svc.put("isOpen", svc.is("isOpen", "1") ? "0" : "1");
            return null;
        });
        s.on(C, "POST publish/service/info/personage", true, r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec x : newestFirst(s.db.where("cService", x -> x.is("userId", r.meId())))) out.add(service(s, x, r));
            return page(r, out);
        });

        // ---- service and merchant details, lists and search
        s.on(C, "GET detail/service/info", false, r -> {
            Rec svc = s.db.get("cService", r.p("id"));
            return svc == null ? null : service(s, svc, r);
        });
        s.on(C, "GET merchant/detail/service/info/*", false, r -> merchant(s, r.id, r));
        s.on(C, "POST merchant/queryServiceList", false, r -> {
            String identity = r.p("type", "1").equals("2") ? "3" : "2";
            List<Rec> found = new ArrayList<>();
            for (Rec svc : s.db.where("cService", x -> x.is("userIdentity", identity))) {
                double km = BackendServer.distance(r, s.db.get("cLocation", svc.s("locationId")));
                if (matches(s, r, svc) && withinKm(r, km)) found.add(svc.copy().with("_km", km));
            }
            sort(s, r, found);
            List<Rec> out = new ArrayList<>();
            for (Rec x : found) out.add(service(s, x, r));
            return page(r, out);
        });
        s.on(C, "POST merchant/queryMerchantList", false, r -> {
            List<Rec> found = new ArrayList<>();
            for (Rec shop : s.db.t("cShop")) {
                List<Rec> svcs = s.db.where("cService", x -> x.is("userId", shop.s("userId")) && matches(s, r, x));
                boolean byName = !blank(r.p("keyword")) && shop.s("shopName").contains(r.p("keyword").trim());
                double km = BackendServer.distance(r, s.db.get("cLocation", shop.s("locationId")));
                if ((svcs.isEmpty() && !byName) || !withinKm(r, km)) continue;
                double price = svcs.stream().mapToDouble(x -> x.d("price")).min().orElse(0);
                found.add(shop.copy().with("_km", km).with("price", money(price)).with("id", shop.s("userId")));
            }
            sort(s, r, found);
            List<Rec> out = new ArrayList<>();
            for (Rec shop : found) {
                Rec loc = s.db.get("cLocation", shop.s("locationId"));
                out.add(Rec.of("shopId", shop.s("userId"), "shopName", shop.s("shopName"), "distance", BackendServer.fmtKm(shop.d("_km")),
                        "snippet", loc == null ? null : loc.s("title"), "logo", shop.s("logo"), "storeRating", shop.s("storeRating")));
            }
            return page(r, out);
        });
        s.on(C, "POST merchant/queryServiceOtherList", false, r -> {
            String userId = r.need("userId", "用户不存在");
            String identity = r.p("type", "1").equals("2") ? "3" : "2";
            return servicesOf(s, r, x -> x.is("userId", userId) && x.is("userIdentity", identity));
        });
        s.on(C, "GET merchant/service/infoList/*", false, r -> {
            // the service detail page passes its service's id: the services of the merchant that service is bound to
            Rec svc = s.db.get("cService", r.id);
            String merchant = svc == null ? r.id : svc.s("merchantId");
            if (blank(merchant)) return page(r, new ArrayList<Rec>());
            return servicesOf(s, r, x -> ((x.is("userId", merchant) && x.is("userIdentity", "3")) || x.is("merchantId", merchant))
                    && (svc == null || !x.is("id", svc.s("id"))));
        });
        s.on(C, "GET merchant/service/otherInfo/*", false, r -> {
            String identity = r.p("userIdentity");
            return servicesOf(s, r, x -> x.is("userId", r.id) && (blank(identity) || x.is("userIdentity", identity)));
        });
        s.on(C, "POST businessExamine/merchant/successExamineList", true, r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec shop : s.db.t("cShop")) out.add(Rec.of("userId", shop.s("userId"), "userName", shop.s("shopName"), "userPic", shop.s("logo")));
            return out;
        });

        // ---- contacts
        s.on(C, "GET contacts/list", true, r -> page(r, newestFirst(s.db.where("cContact", x -> x.is("userId", r.meId())))));
        s.on(C, "POST contacts/add", true, r -> {
            String nickname = r.need("nickname", "请输入联系人姓名");
            String phone = BackendServer.checkPhone(r.p("phone"));
            String province = r.need("province", "请选择所在地区");
            String detail = r.need("detail", "请输入详细地址");
            String id = r.p("id");
            Rec c = blank(id) ? s.db.add("cContact", Rec.of("userId", r.meId())) : myContact(s, r, id);
            c.put("nickname", nickname);
            c.put("phone", phone);
            c.put("province", province);
            c.put("detail", detail);
            return null;
        });
        s.on(C, "POST contacts/delete*", true, r -> {
            s.db.t("cContact").remove(myContact(s, r, r.id));
            return null;
        });

        // ---- orders
        s.on(C, "POST createOrder", true, r -> {
            Rec me = r.me();
            Rec svc = s.db.get("cService", r.need("serviceInfoId", "服务不存在"));
            if (svc == null) throw BackendServer.notFound("服务不存在");
            if (!svc.is("isOpen", "1")) throw bad("该服务已下架");
            if (svc.is("userId", me.s("id"))) throw bad("不能预约自己的服务");
            Rec contact = myContact(s, r, r.need("contactsId", "请选择联系人"));
            String time = r.need("appointmentTime", "请选择预约时间");
            if (BackendServer.parseDate(time) == 0) throw bad("预约时间格式不正确");
            String isStore = r.p("isStore", "0");
            if (isStore.equals("0") && !svc.is("canHome", "1")) throw bad("该服务不支持上门");
            String salesman = r.p("salesmanId");
            if (!blank(salesman) && s.db.get("cUser", salesman) == null) throw bad("业务员不存在");
            String address = r.p("serviceAddress", contact.s("province") + contact.s("detail"));
            Rec o = s.db.add("cOrder", Rec.of("orderNo", BackendServer.date(System.currentTimeMillis(), "yyyyMMddHHmmss") + s.hex(2),
                    "serviceInfoId", svc.s("id"), "userId", me.s("id"), "contactsId", contact.s("id"), "serviceUserId", svc.s("userId"),
                    "serviceProviderId", svc.s("userId"), "evaluateId", null, "industryId", svc.s("industryId"),
                    "salesmanId", blank(salesman) ? null : salesman, "serviceAddress", address, "isStore", isStore,
                    "remark", r.p("remark", ""), "orderStatus", "2", "appointmentTime", time, "completeDate", null,
                    "orderCategory", r.p("orderCategory", "2"), "serviceIdentity", svc.s("userIdentity"), "price", svc.s("price"),
                    "orderPrice", svc.s("price"), "serviceDoorPrice", isStore.equals("0") ? money(svc.d("serviceDoorPrice")) : "0.00",
                    "appointmentAgreeTime", null, "priceModifier", null, "priceModifyDate", null, "createDate", now(),
                    "historyList", new ArrayList<Rec>()));
            history(s, o, me, "2", "提交预约");
            CommunityAccounts.message(s, svc.s("userId"), "2", "新的预约订单", o.s("orderNo"), me.s("nickname") + "预约了您的服务");
            return null;
        });
        s.on(C, "POST my/order", true, r -> orders(s, r, "userId"));
        s.on(C, "POST my/service/order", true, r -> orders(s, r, "serviceProviderId"));
        s.on(C, "POST my/transfer/order", true, r -> orders(s, r, "salesmanId"));
        s.on(C, "GET userOrder/detail/*", true, r -> order(s, involved(s, r, r.id)));
        s.on(C, "POST isAcceptOrder", true, r -> {
            Rec o = asProvider(s, r, "2");
            boolean agree = r.p("result", "0").equals("1");
            o.put("orderStatus", agree ? "1" : "8");
            if (agree) o.put("appointmentAgreeTime", now());
            history(s, o, r.me(), agree ? "1" : "8", agree ? "同意预约" : "拒绝预约");
            CommunityAccounts.message(s, o.s("userId"), "1", agree ? "预约已确认" : "预约被拒绝", o.s("orderNo"), "订单" + o.s("orderNo"));
            return null;
        });
        s.on(C, "POST orderChangePrice", true, r -> {
            Rec o = asProvider(s, r, "1", "2", "4");
            double price = BackendServer.parseD(r.need("orderPrice", "请输入价格"), -1);
            if (price < 0) throw bad("请输入正确的价格");
            Rec me = r.me();
            o.put("orderPrice", money(price));
            o.put("priceModifier", me.s("id"));
            o.put("priceModifyDate", now());
            history(s, o, me, o.s("orderStatus"), "修改价格为" + money(price));
            return null;
        });
        s.on(C, "POST completeMerchantOrder", true, r -> {
            Rec o = asProvider(s, r, "1");
            o.put("orderStatus", "4");
            history(s, o, r.me(), "4", r.p("remark", "服务完成"));
            CommunityAccounts.message(s, o.s("userId"), "1", "服务已完成，请付款", o.s("orderNo"), "订单" + o.s("orderNo"));
            return null;
        });
        s.on(C, "POST fallbackBeServer", true, r -> {
            Rec o = asBuyer(s, r, "4");
            o.put("orderStatus", "1");
            history(s, o, r.me(), "1", "买家拒绝完成");
            return o.s("id");
        });
        s.on(C, "POST merchantOrderPayment", true, r -> {
            Rec o = asBuyer(s, r, "4");
            o.put("orderStatus", "5");
            history(s, o, r.me(), "5", "买家发起付款");
            return o.s("id");
        });
        s.on(C, "POST merchantConfirmPaid", true, r -> { // the provider confirms an offline payment (scanned QR)
            Rec o = asProvider(s, r, "4", "5");
            o.put("orderStatus", "3");
            o.put("completeDate", now());
            history(s, o, r.me(), "3", "商家确认已收款");
            CommunityAccounts.message(s, o.s("userId"), "1", "交易成功", o.s("orderNo"), "订单" + o.s("orderNo"));
            return null;
        });
        s.on(C, "POST merchantOrderBack", true, r -> {
            Rec o = involved(s, r, r.need("id", "订单不存在"));
            if (!o.is("userId", r.meId()) && !isProvider(o, r.meId())) throw bad("无权操作该订单");
            if (!o.is("orderStatus", "5")) throw bad("订单不在支付中");
            o.put("orderStatus", "4");
            history(s, o, r.me(), "4", "付款未完成，退回待支付");
            return null; // one path for cancelPayOrder (String) and confirmedUnPay (Unit): no result
        });
        s.on(C, "POST cancelOrder", true, r -> {
            Rec o = asBuyer(s, r, "1", "2");
            String next = o.is("orderStatus", "2") ? "8" : "7";
            o.put("orderStatus", next);
            history(s, o, r.me(), next, next.equals("8") ? "买家取消订单" : "买家申请取消");
            CommunityAccounts.message(s, o.s("serviceProviderId"), "2", next.equals("8") ? "订单已取消" : "买家申请取消订单",
                    o.s("orderNo"), "订单" + o.s("orderNo"));
            return o.s("id");
        });
        s.on(C, "POST orderCancelConfirm", true, r -> {
            Rec o = asProvider(s, r, "7");
            boolean agree = r.p("result", "0").equals("1");
            o.put("orderStatus", agree ? "8" : "1");
            history(s, o, r.me(), agree ? "8" : "1", agree ? "同意取消" : "拒绝取消");
            return null;
        });
        s.on(C, "POST orderTransferReset", true, r -> { // an assigned provider refuses the dispatch
            Rec o = involved(s, r, r.need("id", "订单不存在"));
            if (!o.is("serviceProviderId", r.meId()) || o.is("serviceUserId", r.meId())) throw bad("无权操作该订单");
            if (!o.is("orderStatus", "1") && !o.is("orderStatus", "2")) throw bad("当前状态不能回退");
            o.put("serviceProviderId", o.s("serviceUserId"));
            history(s, o, r.me(), "-1", "拒绝派发，退回服务方");
            return o.s("id");
        });
        s.on(C, "POST addServiceProvider/", true, r -> { // the service owner dispatches the order to someone
            Rec o = involved(s, r, r.need("id", "订单不存在"));
            if (!o.is("serviceUserId", r.meId())) throw bad("只有服务方可以派单");
            if (!o.is("orderStatus", "1") && !o.is("orderStatus", "2")) throw bad("当前状态不能派单");
            Rec u = s.db.get("cUser", r.p("serviceProviderId", r.p("userId", r.p("providerId"))));
            if (u == null) throw bad("请选择服务人员");
            o.put("serviceProviderId", u.s("id"));
            history(s, o, r.me(), "-1", "派发给" + u.s("nickname"));
            CommunityAccounts.message(s, u.s("id"), "2", "您有新的派单", o.s("orderNo"), "订单" + o.s("orderNo"));
            return null;
        });

        // ---- evaluations
        s.on(C, "POST add/evaluate", true, r -> {
            Rec o = buyerOrder(s, r, r.need("orderId", "订单不存在"), "3");
            String vote = r.need("vote", "请选择评分");
            if (!vote.matches("[1-5]")) throw bad("评分错误");
            String content = r.need("content", "请输入评价内容");
            Rec e = s.db.add("cEvaluate", Rec.of("orderId", o.s("id"), "linkId", o.s("serviceInfoId"), "userId", r.meId(),
                    "serviceUserId", o.s("serviceUserId"), "content", content, "evaluateImg", r.p("evaluateImg", ""),
                    "isAnonymous", r.p("isAnonymous", "0"), "vote", vote, "type", r.p("type", "1"), "businessContent", null,
                    "shopReview", null, "createDate", now()));
            o.put("evaluateId", e.s("id"));
            o.put("orderStatus", "11");
            history(s, o, r.me(), "11", "买家已评价");
            return e.s("id");
        });
        s.on(C, "POST evaluate/detail/*", false, r -> evaluate(s, s.db.need("cEvaluate", r.id, "评价不存在"), r.meId()));
        s.on(C, "POST merchantEvaluate/getList", false, r -> evaluations(s, r, evalFilter(r, false)));
        s.on(C, "POST merchantEvaluate/getCount", false, r -> evalCount(s, evalFilter(r, false)));
        s.on(C, "POST personalEvaluate/getListByProvider", false, r -> evaluations(s, r, evalFilter(r, false)));
        s.on(C, "POST personalEvaluate/getCountByProvider", false, r -> evalCount(s, evalFilter(r, false)));
        s.on(C, "POST personalEvaluate/getListByConsumer", true, r -> evaluations(s, r, evalFilter(r, true)));
        s.on(C, "POST personalEvaluate/getCountByConsumer", true, r -> evalCount(s, evalFilter(r, true)));
        s.on(C, "POST evaluate/accomplish", true, r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec o : newestFirst(s.db.where("cOrder", x -> x.is("userId", r.meId()) && x.is("orderStatus", "3")))) out.add(order(s, o));
            return page(r, out);
        });
    }

    // ---------------------------------------------------------------- services

    private static Rec myService(BackendServer s, Req r, String id) {
        Rec svc = s.db.get("cService", id);
        if (svc == null || !svc.is("userId", r.meId())) throw BackendServer.notFound("服务不存在");
        return svc;
    }

    private static Rec myContact(BackendServer s, Req r, String id) {
        Rec c = s.db.get("cContact", id);
        if (c == null || !c.is("userId", r.meId())) throw BackendServer.notFound("联系人不存在");
        return c;
    }

    /** Services matching p, newest first; closed ones only for their owner. */
    private static Rec servicesOf(BackendServer s, Req r, Predicate<Rec> p) {
        List<Rec> out = new ArrayList<>();
        for (Rec x : newestFirst(s.db.where("cService", p))) {
            if (x.is("isOpen", "1") || x.is("userId", r.meId())) out.add(service(s, x, r));
        }
        return page(r, out);
    }

    private static List<String> csv(String v) {
        return blank(v) ? List.of() : Arrays.stream(v.split(",")).map(String::trim).filter(x -> !x.isEmpty()).toList();
    }

    /** The search filters of merchant/queryServiceList and queryMerchantList (only open services match). */
    private static boolean matches(BackendServer s, Req r, Rec svc) {
        if (!svc.is("isOpen", "1")) return false;
        String industry = r.p("industryId");
        if (!blank(industry) && !svc.is("industryId", industry)) {
            Rec cate = s.db.get("cCategory", svc.s("industryId"));
            if (cate == null || !cate.is("pid", industry)) return false;
        }
        String kw = r.p("keyword");
        if (!blank(kw)) {
            Rec owner = s.db.get("cUser", svc.s("userId"));
            String hay = svc.s("serviceTitle") + " " + svc.s("detail") + " " + (owner == null ? "" : owner.s("nickname"));
            if (!hay.contains(kw.trim())) return false;
        }
        double price = svc.d("price");
        if (!blank(r.p("beginPrice")) && price < BackendServer.parseD(r.p("beginPrice"), 0)) return false;
        if (!blank(r.p("endPrice")) && price > BackendServer.parseD(r.p("endPrice"), Double.MAX_VALUE)) return false;
        List<String> opts = csv(r.p("optionId"));
        if (!opts.isEmpty() && csv(svc.s("optionId")).stream().noneMatch(opts::contains)) return false;
        List<String> types = csv(r.p("serviceType"));
        if (!types.isEmpty() && !types.contains(svc.s("serviceType"))) return false;
        List<String> week = csv(r.p("week"));
        if (!week.isEmpty() && csv(svc.s("week")).stream().noneMatch(week::contains)) return false;
        String begin = r.p("beginTime"), end = r.p("endTime");
        if (!blank(begin) && svc.s("endTime") != null && svc.s("endTime").compareTo(begin) < 0) return false;
        return blank(end) || svc.s("beginTime") == null || svc.s("beginTime").compareTo(end) <= 0;
    }

    private static boolean withinKm(Req r, double km) {
        double limit = BackendServer.parseD(r.p("kilometer"), -1);
        return limit <= 0 || km < 0 || km <= limit;
    }

    /** sort: "" nearest first, "price"/"time" with sortKey ASC|DESC, "hot" most completed orders. */
    private static void sort(BackendServer s, Req r, List<Rec> list) {
        String sort = r.p("sort", ""), key = r.p("sortKey", "DESC");
        Comparator<Rec> c = switch (sort) {
            case "price" -> Comparator.comparingDouble(x -> x.d("price"));
            case "time" -> Comparator.comparingLong(x -> Long.parseLong(x.s("id")));
            case "hot" -> Comparator.comparingInt((Rec x) -> done(s, x)).reversed();
            default -> Comparator.comparingDouble(x -> x.d("_km") < 0 ? Double.MAX_VALUE : x.d("_km"));
        };
        if ((sort.equals("price") || sort.equals("time")) && !key.equalsIgnoreCase("ASC")) c = c.reversed();
        list.sort(c);
    }

    /** Completed orders of a service, or of a merchant for a shop record. */
    private static int done(BackendServer s, Rec svcOrShop) {
        boolean shop = svcOrShop.get("shopName") != null && svcOrShop.get("serviceTitle") == null;
        return s.db.count("cOrder", o -> (o.is("orderStatus", "3") || o.is("orderStatus", "11"))
                && (shop ? o.is("serviceUserId", svcOrShop.s("userId")) : o.is("serviceInfoId", svcOrShop.s("id"))));
    }

    /** ServiceDetailEntity / MineServiceEntity of a service. */
    static Rec service(BackendServer s, Rec svc, Req r) {
        Rec v = svc.pick("id", "userId", "userIdentity", "serviceIdentity", "extendMerchantId", "serviceTitle", "appointment", "canHome",
                "serviceDoorPrice", "industryId", "optionId", "locationId", "price", "detail", "image", "serviceCover", "isOpen", "phone",
                "imagePhoto", "creditImg", "week", "beginTime", "endTime", "serviceType", "merchantId", "priceUnit", "createDate");
        Rec owner = s.db.get("cUser", svc.s("userId"));
        Rec cate = s.db.get("cCategory", svc.s("industryId"));
        Rec loc = s.db.get("cLocation", svc.s("locationId"));
        Rec ownShop = s.db.first("cShop", x -> x.is("userId", svc.s("userId")));
        Rec bound = blank(svc.s("merchantId")) ? null : s.db.first("cShop", x -> x.is("userId", svc.s("merchantId")));
        v.put("imId", owner == null ? null : owner.s("imId"));
        v.put("nickname", owner == null ? null : owner.s("nickname"));
        v.put("sex", owner == null ? null : owner.s("sex"));
        v.put("ageLabel", owner == null ? null : owner.s("ageLabel"));
        v.put("pic", cate == null ? null : cate.s("pic"));
        v.put("cateName", cate == null ? null : cate.s("cateName"));
        v.put("serviceName", svc.s("serviceTitle"));
        v.put("bindMerchantId", svc.s("merchantId"));
        v.put("merchantName", bound == null ? null : bound.s("shopName"));
        v.put("shopName", ownShop != null ? ownShop.s("shopName") : bound == null ? null : bound.s("shopName"));
        v.put("storeRating", ownShop == null ? null : ownShop.s("storeRating"));
        v.put("snippet", loc == null ? null : loc.s("title"));
        v.put("adName", loc == null ? null : loc.s("adName"));
        v.put("distance", BackendServer.fmtKm(BackendServer.distance(r, loc)));
        List<String> names = new ArrayList<>();
        for (String oid : csv(svc.s("optionId"))) {
            Rec o = s.db.get("cOption", oid);
            if (o != null) names.add(o.s("nickname"));
        }
        v.put("optionName", String.join(",", names));
        v.put("nowDate", String.valueOf(System.currentTimeMillis()));
        v.put("completeOrderCount", String.valueOf(done(s, svc)));
        v.put("showType", 0);
        return CommunitySocial.follow(s, r.meId(), svc.s("userId"), v);
    }

    /** A merchant (a user with a shop) in the ServiceDetailEntity shape (identity 3). */
    private static Rec merchant(BackendServer s, String userId, Req r) {
        Rec shop = s.db.first("cShop", x -> x.is("userId", userId));
        Rec u = s.db.get("cUser", userId);
        if (shop == null || u == null) throw BackendServer.notFound("商户不存在");
        Rec loc = s.db.get("cLocation", shop.s("locationId"));
        int done = s.db.count("cOrder", o -> o.is("serviceUserId", userId) && (o.is("orderStatus", "3") || o.is("orderStatus", "11")));
        Rec v = Rec.of("id", userId, "imId", u.s("imId"), "pic", shop.s("logo"), "cateName", shop.s("cateName"),
                "serviceName", shop.s("shopName"), "userId", userId, "bindMerchantId", null, "userIdentity", "3", "serviceIdentity", "3",
                "extendMerchantId", null, "serviceTitle", shop.s("shopName"), "appointment", "1", "canHome", "1", "serviceDoorPrice", "0.00",
                "industryId", shop.s("industryId"), "optionId", null, "locationId", shop.s("locationId"),
                "snippet", loc == null ? null : loc.s("title"), "distance", BackendServer.fmtKm(BackendServer.distance(r, loc)),
                "adName", loc == null ? null : loc.s("adName"), "optionName", null, "price", null, "shopName", shop.s("shopName"),
                "detail", shop.s("storeIntroduction"), "image", shop.s("shopPhotoAlbum"), "serviceCover", shop.s("logo"),
                "storeRating", shop.s("storeRating"), "isOpen", "1", "phone", shop.s("phone"), "imagePhoto", null, "creditImg", null,
                "week", shop.s("businessWeek"), "beginTime", shop.s("businessBeginTime"), "endTime", shop.s("businessEndTime"),
                "nowDate", String.valueOf(System.currentTimeMillis()), "completeOrderCount", String.valueOf(done),
                "nickname", u.s("nickname"), "serviceType", "1", "showType", 0, "sex", u.s("sex"), "ageLabel", u.s("ageLabel"),
                "merchantId", userId, "merchantName", shop.s("shopName"));
        return CommunitySocial.follow(s, r.meId(), userId, v);
    }

    // ---------------------------------------------------------------- orders

    /** One of the caller's order lists (role = userId buyer, serviceProviderId, salesmanId), optionally by status. */
    private static Rec orders(BackendServer s, Req r, String role) {
        String status = r.p("orderStatus");
        List<Rec> out = new ArrayList<>();
        for (Rec o : newestFirst(s.db.where("cOrder", x -> x.is(role, r.meId()) && (blank(status) || x.is("orderStatus", status))))) {
            out.add(order(s, o));
        }
        return page(r, out);
    }

    private static boolean isProvider(Rec o, String me) {
        return o.is("serviceProviderId", me) || o.is("serviceUserId", me);
    }

    /** An order the caller takes part in (buyer, service side or salesman). */
    private static Rec involved(BackendServer s, Req r, String id) {
        Rec o = s.db.get("cOrder", id);
        String me = r.meId();
        if (o == null || !(o.is("userId", me) || isProvider(o, me) || o.is("salesmanId", me))) throw BackendServer.notFound("订单不存在");
        return o;
    }

    private static Rec asProvider(BackendServer s, Req r, String... statuses) {
        Rec o = involved(s, r, r.need("id", "订单不存在"));
        if (!isProvider(o, r.meId())) throw bad("无权操作该订单");
        if (!Arrays.asList(statuses).contains(o.s("orderStatus"))) throw bad("订单状态已变化，请刷新");
        return o;
    }

    private static Rec asBuyer(BackendServer s, Req r, String... statuses) {
        return buyerOrder(s, r, r.need("id", "订单不存在"), statuses);
    }

    private static Rec buyerOrder(BackendServer s, Req r, String id, String... statuses) {
        Rec o = involved(s, r, id);
        if (!o.is("userId", r.meId())) throw bad("无权操作该订单");
        if (!Arrays.asList(statuses).contains(o.s("orderStatus"))) throw bad("订单状态已变化，请刷新");
        return o;
    }

    @SuppressWarnings("unchecked")
    private static void history(BackendServer s, Rec o, Rec who, String status, String remark) {
        String t = now();
        ((List<Rec>) o.get("historyList")).add(Rec.of("id", s.db.newId(), "orderId", o.s("id"), "orderStatus", status,
                "operatorId", who.s("id"), "userIdentity", o.is("userId", who.s("id")) ? "1" : "2", "remark", remark,
                "createDate", t, "updateDate", t, "operatorName", who.s("nickname")));
    }

    /** The OrderEntity of an order (the fields of both order entities). */
    static Rec order(BackendServer s, Rec o) {
        Rec v = o.copy();
        Rec svc = s.db.get("cService", o.s("serviceInfoId"));
        Rec buyer = s.db.get("cUser", o.s("userId"));
        Rec owner = s.db.get("cUser", o.s("serviceUserId"));
        Rec provider = s.db.get("cUser", o.s("serviceProviderId"));
        Rec contact = s.db.get("cContact", o.s("contactsId"));
        Rec salesman = s.db.get("cUser", o.s("salesmanId"));
        Rec modifier = s.db.get("cUser", o.s("priceModifier"));
        Rec shop = owner == null ? null : s.db.first("cShop", x -> x.is("userId", owner.s("id")));
        v.put("imId", provider == null ? null : provider.s("imId"));
        v.put("serviceName", owner == null ? null : owner.s("nickname"));
        v.put("serviceAvatar", owner == null ? null : owner.s("avatar"));
        v.put("serviceTitle", svc == null ? null : svc.s("serviceTitle"));
        v.put("serviceCover", svc == null ? null : svc.s("serviceCover"));
        v.put("servicePhone", svc == null ? null : svc.s("phone"));
        v.put("serviceProviderName", provider == null ? null : provider.s("nickname"));
        v.put("contactName", contact == null ? null : contact.s("nickname"));
        v.put("contactLocation", contact == null ? null : contact.s("province") + contact.s("detail"));
        v.put("contactPhone", contact == null ? null : contact.s("phone"));
        v.put("salesman", salesman == null ? null : salesman.s("nickname"));
        v.put("orderUserName", buyer == null ? null : buyer.s("nickname"));
        v.put("orderUserPhone", buyer == null ? null : buyer.s("phone"));
        v.put("orderUserImId", buyer == null ? null : buyer.s("imId"));
        v.put("priceModifierName", modifier == null ? null : modifier.s("nickname"));
        // the evaluate package's OrderEntity names
        v.put("type", o.s("orderCategory"));
        v.put("serviceId", o.s("serviceInfoId"));
        v.put("serviceImage", svc == null ? null : svc.s("serviceCover"));
        v.put("detail", svc == null ? null : svc.s("detail"));
        v.put("nickname", buyer == null ? null : buyer.s("nickname"));
        v.put("contactsPhone", contact == null ? null : contact.s("phone"));
        v.put("shopLogo", shop == null ? null : shop.s("logo"));
        v.put("shopNickName", shop == null ? null : shop.s("shopName"));
        v.put("shopPhone", shop == null ? null : shop.s("phone"));
        v.put("serviceProvince", contact == null ? null : contact.s("province"));
        v.put("serviceNickname", provider == null ? null : provider.s("nickname"));
        return v;
    }

    // ---------------------------------------------------------------- evaluations

    /** Which evaluations a list/count call means: of a service or merchant (businessId), of a provider (uid), or the caller's. */
    private static Predicate<Rec> evalFilter(Req r, boolean consumer) {
        String biz = r.p("businessId"), uid = r.p("uid");
        if (consumer) {
            String me = r.meId();
            return e -> e.is("userId", me) && (blank(biz) || e.is("linkId", biz));
        }
        if (!blank(biz)) return e -> e.is("linkId", biz) || e.is("serviceUserId", biz);
        if (!blank(uid)) return e -> e.is("serviceUserId", uid);
        String me = r.me().s("id");
        return e -> e.is("serviceUserId", me);
    }

    private static Rec evaluations(BackendServer s, Req r, Predicate<Rec> p) {
        List<String> votes = csv(r.p("vote"));
        List<Rec> out = new ArrayList<>();
        for (Rec e : newestFirst(s.db.where("cEvaluate", p))) {
            if (!votes.isEmpty() && !votes.contains("-1") && !votes.contains(e.s("vote"))) continue;
            out.add(evaluate(s, e, r.meId()));
        }
        return page(r, out);
    }

    private static Rec evalCount(BackendServer s, Predicate<Rec> p) {
        List<Rec> all = s.db.where("cEvaluate", p);
        List<Map<String, String>> counts = new ArrayList<>();
        int good = 0;
        for (int v = 5; v >= 1; v--) {
            String vote = String.valueOf(v);
            long n = all.stream().filter(e -> e.is("vote", vote)).count();
            if (v >= 4) good += (int) n;
            counts.add(Map.of("vote", vote, "vote_count", String.valueOf(n)));
        }
        return Rec.of("countList", counts, "favorable", all.isEmpty() ? "0" : String.valueOf(Math.round(good * 100.0 / all.size())));
    }

    static Rec evaluate(BackendServer s, Rec e, String viewer) {
        Rec v = e.pick("id", "orderId", "linkId", "userId", "createDate", "vote", "content", "evaluateImg", "businessContent", "shopReview",
                "isAnonymous");
        Rec u = s.db.get("cUser", e.s("userId"));
        boolean anon = e.is("isAnonymous", "1");
        v.put("nickname", anon ? "匿名用户" : u == null ? "已注销用户" : u.s("nickname"));
        v.put("avatar", anon || u == null ? null : u.s("avatar"));
        Rec owner = s.db.get("cUser", e.s("serviceUserId"));
        Rec shop = s.db.first("cShop", x -> x.is("userId", e.s("serviceUserId")));
        v.put("businessIcon", shop != null ? shop.s("logo") : owner == null ? null : owner.s("avatar"));
        Rec svc = s.db.get("cService", e.s("linkId"));
        v.put("serviceTitle", svc == null ? null : svc.s("serviceTitle"));
        v.put("reviewCount", s.db.count("cComment", x -> x.is("type", "2") && x.is("businessId", e.s("id"))));
        v.put("likeCount", s.marks("cLike", "2", e.s("id")));
        v.put("isLike", s.marked("cLike", viewer, "2", e.s("id")) ? "1" : "0");
        return v;
    }
}
