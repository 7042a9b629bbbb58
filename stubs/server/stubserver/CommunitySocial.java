// Stand-in for the app's backend (not to be had): an in-memory HTTP server for tests and the run command.
// Community line: communities (villages) and neighbours, posts ("dynamics"), comments, likes, follows and
// fans, personal/shop home pages, shop employees, merchant activities.
package stubserver;

import static stubserver.BackendServer.Line.C;
import static stubserver.BackendServer.bad;
import static stubserver.BackendServer.blank;
import static stubserver.BackendServer.newestFirst;
import static stubserver.BackendServer.now;
import static stubserver.BackendServer.page;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Registers route handlers on the server's community line; each handler reads request parameters,
 * reads or edits the in-memory tables in s.db, and returns a record, a paged list through page, or
 * null. Handlers share view helpers (follow, fans, dynamic, comment, shopHome, event) that build
 * replies by picking fields and joining other tables at read time, so like, comment, fan and
 * follow counts are recounted on every request rather than stored. A follow request removes an
 * existing from-to row or else adds one, so repeating it undoes it; the follow fields are "1" or
 * "0", and the two answer fields become "2" when both directions exist. A comment without rootId
 * is top-level and is listed newest first; a reply's rootId must name a top-level comment on the
 * same business. Deleting a post also deletes its type 1 comments.
 */
final class CommunitySocial {
    private CommunitySocial() {}

    static void register(BackendServer s) {
        // ---- communities
        s.on(C, "GET village/list", false, r -> {
            String city = r.p("cityCode"), kw = r.p("keyword");
            List<Rec> out = new ArrayList<>();
            for (Rec v : s.db.t("cVillage")) {
                if (!blank(city) && !v.is("cityCode", city)) continue;
                if (!blank(kw) && !v.s("villageName").contains(kw.trim()) && !v.s("address").contains(kw.trim())) continue;
                double km = BackendServer.distance(r, v);
                // the list shows the distance as a number of km (it appends "km" itself)
                out.add(v.pick("id", "villageName", "address").with("distance", km < 0 ? "" : String.format(java.util.Locale.ROOT, "%.2f", km)).with("_km", km));
            }
            out.sort(Comparator.comparingDouble(x -> x.d("_km")));
            return page(r, out);
        });
        s.on(C, "POST village/join*", true, r -> {
            Rec v = s.db.need("cVillage", r.id, "小区不存在");
            Rec me = r.me();
            if (me.is("villageId", v.s("id"))) throw bad("您已加入该小区");
            me.put("villageId", v.s("id"));
            return null;
        });
        s.on(C, "POST village/out*", true, r -> {
            Rec me = r.me();
            if (!me.is("villageId", r.id)) throw bad("您未加入该小区");
            me.put("villageId", null);
            return null;
        });
        s.on(C, "GET my/village", true, r -> {
            Rec v = s.db.get("cVillage", r.me().s("villageId"));
            return v == null ? null : v.pick("id", "villageName", "address").with("distance", BackendServer.fmtKm(BackendServer.distance(r, v)));
        });
        s.on(C, "GET villageNeighbor*", true, r -> {
            s.db.need("cVillage", r.id, "小区不存在");
            String kw = r.p("keyword");
            List<Rec> out = new ArrayList<>();
            for (Rec u : s.db.where("cUser", x -> x.is("villageId", r.id) && !x.is("id", r.meId()))) {
                if (!blank(kw) && !u.s("nickname").contains(kw.trim())) continue;
                out.add(fans(s, u, r.meId()));
            }
            return page(r, out);
        });

        // ---- posts
        s.on(C, "GET villageDynamics*", false, r -> dynamics(s, r, d -> d.is("villageId", r.id)));
        s.on(C, "GET list/dynamic/info", false, r -> {
            String type = r.p("type", "0"), city = r.p("cityCode"), userId = r.p("userId");
            return dynamics(s, r, d -> (!type.equals("1") || blank(city) || d.is("cityCode", city)) && (blank(userId) || d.is("userId", userId)));
        });
        s.on(C, "GET listHomeDynamicInfo", true, r -> dynamics(s, r, d -> d.is("userId", r.meId())));
        s.on(C, "GET detail/dynamic/info", false, r -> dynamic(s, s.db.need("cDynamic", r.need("id", "动态不存在"), "动态不存在"), r.meId()));
        s.on(C, "POST publish/dynamic/info", true, r -> {
            Rec me = r.me();
            String content = r.p("content", ""), image = r.p("image", "");
            if (content.trim().isEmpty() && image.trim().isEmpty()) throw bad("请输入内容或选择图片");
            if (content.length() > 1000) throw bad("内容不能超过1000字");
            Rec loc = s.db.get("cLocation", r.p("locationId"));
            s.db.add("cDynamic", Rec.of("userId", me.s("id"), "content", content.trim(), "image", image, "locationId", r.p("locationId"),
                    "snippet", loc == null ? null : loc.s("title"), "cityCode", loc == null ? null : loc.s("cityCode"),
                    "villageId", me.s("villageId"), "createDate", now()));
            return null;
        });
        s.on(C, "POST del/dynamic/info*", true, r -> {
            Rec d = s.db.need("cDynamic", r.id, "动态不存在");
            if (!d.is("userId", r.meId())) throw bad("只能删除自己的动态");
            s.db.t("cDynamic").remove(d);
            s.db.remove("cComment", x -> x.is("type", "1") && x.is("businessId", r.id));
            return null;
        });

        // ---- likes (type 1 post, 2 evaluation, 3 comment) and follows: toggles
        s.on(C, "POST do/like*", true, r -> {
            String type = r.p("type", "1");
            String table = switch (type) {
                case "1" -> "cDynamic";
                case "2" -> "cEvaluate";
                case "3" -> "cComment";
                default -> throw bad("点赞类型错误");
            };
            s.db.need(table, r.id, "内容不存在");
            s.toggle("cLike", r.meId(), type, r.id);
            return null;
        });
        s.on(C, "POST follow*", true, r -> {
            s.db.need("cUser", r.id, "用户不存在");
            String me = r.meId();
            if (r.id.equals(me)) throw bad("不能关注自己");
            if (!s.db.remove("cFollow", x -> x.is("from", me) && x.is("to", r.id))) {
                s.db.add("cFollow", Rec.of("from", me, "to", r.id, "createDate", now()));
            }
            return null;
        });
        s.on(C, "GET my/followOrFans", false, r -> {
            String userId = r.p("userId", r.meId());
            if (blank(userId)) throw bad("用户不存在");
            boolean follows = r.p("type", "1").equals("1");
            List<Rec> out = new ArrayList<>();
            for (Rec f : newestFirst(s.db.where("cFollow", x -> x.is(follows ? "from" : "to", userId)))) {
                Rec u = s.db.get("cUser", f.s(follows ? "to" : "from"));
                if (u != null) out.add(fans(s, u, r.meId()));
            }
            return page(r, out);
        });

        // ---- home pages (merchant/info takes the bare user id as its JSON body)
        s.on(C, "GET lisOthersHome*", false, r -> {
            Rec u = s.db.get("cUser", r.id);
            return u == null ? null : shopHome(s, u, r);
        });
        s.on(C, "POST merchant/info", false, r -> {
            String id = r.text().trim().replace("\"", "");
            Rec u = s.db.get("cUser", id);
            return u == null || s.db.first("cShop", x -> x.is("userId", id)) == null ? null : shopHome(s, u, r);
        });

        // ---- a shop's employees: the users bound to the merchant's shop (cEmployee, the binding that the work badge's
        // "my bound shop" reads), with the sharing agreement of each binding
        s.on(C, "GET list/employee/info", false, r -> {
            String merchant = r.need("merchantId", "商户不存在");
            List<Rec> out = new ArrayList<>();
            for (Rec e : s.db.where("cEmployee", x -> x.is("merchantId", merchant))) {
                Rec u = s.db.get("cUser", e.s("userId"));
                if (u != null) out.add(u.pick("id", "avatar", "nickname", "profile").with("sharingAgreement", e.s("sharingAgreement")));
            }
            return page(r, out);
        });

        // ---- comments on posts (type 1) and evaluations (type 2)
        s.on(C, "POST merchantComment/getMerchantOrderCommentList", false, r -> {
            String type = r.p("type", "1"), biz = r.need("businessId", "内容不存在"), root = r.p("rootId");
            List<Rec> list = s.db.where("cComment", x -> x.is("type", type) && x.is("businessId", biz)
                    && (blank(root) ? x.get("rootId") == null : x.is("rootId", root)));
            if (blank(root)) newestFirst(list);
            List<Rec> out = new ArrayList<>();
            for (Rec c : list) out.add(comment(s, c, r.meId()));
            return page(r, out);
        });
        s.on(C, "POST merchantComment/addMerchantComment", true, r -> {
            String type = r.p("type", "1"), biz = r.need("businessId", "内容不存在");
            String content = r.need("content", "请输入评论内容");
            if (content.length() > 500) throw bad("评论不能超过500字");
            s.db.need(type.equals("2") ? "cEvaluate" : "cDynamic", biz, "内容不存在");
            String root = r.p("rootId"), parent = r.p("parentId");
            if (!blank(root)) {
                Rec rc = s.db.need("cComment", root, "评论不存在");
                if (!rc.is("businessId", biz) || rc.get("rootId") != null) throw bad("评论不存在");
            }
            if (!blank(parent)) s.db.need("cComment", parent, "评论不存在");
            s.db.add("cComment", Rec.of("type", type, "businessId", biz, "rootId", blank(root) ? null : root,
                    "parentId", blank(parent) ? null : parent, "userId", r.meId(), "content", content, "createDate", now()));
            return null;
        });

        // ---- merchant activities (the home list, and one merchant's list)
        s.on(C, "GET list/activity/info", false, r -> {
            String merchant = r.p("merchantId");
            List<Rec> out = new ArrayList<>();
            for (Rec e : newestFirst(s.db.where("cEvent", x -> blank(merchant) || x.is("merchantId", merchant)))) out.add(event(s, e));
            return page(r, out);
        });
    }

    // ---------------------------------------------------------------- views

    /** The four follow fields between the viewer and another user ("2" = mutual in the two "answer" fields). */
    static Rec follow(BackendServer s, String viewer, String other, Rec into) {
        boolean mine = viewer != null && s.db.first("cFollow", x -> x.is("from", viewer) && x.is("to", other)) != null;
        boolean his = viewer != null && s.db.first("cFollow", x -> x.is("from", other) && x.is("to", viewer)) != null;
        into.put("mineToHeFollowStatus", mine ? "1" : "0");
        into.put("heToMineFollowStatus", his ? "1" : "0");
        into.put("ianswerHeFollowStatus", mine ? (his ? "2" : "1") : "0");
        into.put("heAnswerIFollowStatus", his ? (mine ? "2" : "1") : "0");
        return into;
    }

    static Rec fans(BackendServer s, Rec u, String viewer) {
        return follow(s, viewer, u.s("id"), u.pick("id", "avatar", "nickname", "profile", "sex"));
    }

    private static Rec dynamics(BackendServer s, Req r, Predicate<Rec> p) {
        String kw = r.p("keyword");
        List<Rec> out = new ArrayList<>();
        for (Rec d : newestFirst(s.db.where("cDynamic", p))) {
            if (!blank(kw) && !d.s("content").contains(kw.trim())) continue;
            out.add(dynamic(s, d, r.meId()));
        }
        return page(r, out);
    }

    static Rec dynamic(BackendServer s, Rec d, String viewer) {
        Rec u = s.db.get("cUser", d.s("userId"));
        Rec v = d.pick("id", "image", "content", "snippet", "userId", "createDate");
        v.put("nickname", u == null ? "已注销用户" : u.s("nickname"));
        v.put("avatar", u == null ? null : u.s("avatar"));
        v.put("isLike", s.marked("cLike", viewer, "1", d.s("id")) ? "1" : "0");
        v.put("likeCount", s.marks("cLike", "1", d.s("id")));
        v.put("reviewCount", s.db.count("cComment", x -> x.is("type", "1") && x.is("businessId", d.s("id"))));
        v.put("isOwn", d.is("userId", viewer) ? "1" : "0");
        return follow(s, viewer, d.s("userId"), v);
    }

    private static Rec comment(BackendServer s, Rec c, String viewer) {
        Rec u = s.db.get("cUser", c.s("userId"));
        Rec v = c.pick("id", "content", "createDate", "userId", "rootId", "parentId");
        v.put("avatar", u == null ? null : u.s("avatar"));
        v.put("nickname", u == null ? "已注销用户" : u.s("nickname"));
        v.put("isPublisher", isPublisher(s, c) ? "1" : "0");
        Rec parent = c.get("parentId") == null ? null : s.db.get("cComment", c.s("parentId"));
        Rec pu = parent == null ? null : s.db.get("cUser", parent.s("userId"));
        v.put("parentNickname", pu == null ? null : pu.s("nickname"));
        v.put("isLike", s.marked("cLike", viewer, "3", c.s("id")) ? "1" : "0");
        v.put("likeCount", s.marks("cLike", "3", c.s("id")));
        List<Rec> children = s.db.where("cComment", x -> x.is("rootId", c.s("id")));
        v.put("count", children.size());
        if (children.isEmpty()) {
            v.put("firstChild", null);
        } else {
            Rec first = children.get(0), fu = s.db.get("cUser", first.s("userId"));
            v.put("firstChild", Rec.of("id", first.s("id"), "nickname", fu == null ? "已注销用户" : fu.s("nickname"),
                    "isPublisher", isPublisher(s, first) ? "1" : "0", "content", first.s("content")));
        }
        return v;
    }

    private static boolean isPublisher(BackendServer s, Rec c) {
        Rec biz = s.db.get(c.is("type", "2") ? "cEvaluate" : "cDynamic", c.s("businessId"));
        return biz != null && biz.is("userId", c.s("userId"));
    }

    /** ShopHomeEntity: a user's home page, with the shop fields when the user runs a shop. */
    static Rec shopHome(BackendServer s, Rec u, Req r) {
        String id = u.s("id");
        Rec shop = s.db.first("cShop", x -> x.is("userId", id));
        Rec v = u.pick("id", "imId", "phone", "nickname", "avatar", "ageLabel", "sex", "profile");
        for (String k : new String[] {"shopName", "storeIntroduction", "storeRating", "labelIds", "businessWeek", "businessBeginTime",
                "businessEndTime", "locationId", "shopAddress", "shopPhotoAlbum", "cateName", "logo"}) {
            v.put(k, shop == null ? null : shop.get(k));
        }
        Rec loc = shop == null ? null : s.db.get("cLocation", shop.s("locationId"));
        v.put("snippet", loc == null ? null : loc.s("title"));
        v.put("distance", BackendServer.fmtKm(BackendServer.distance(r, loc)));
        v.put("nowDate", String.valueOf(System.currentTimeMillis()));
        v.put("isSelf", id.equals(r.meId()) ? "1" : "0");
        v.put("identity", shop == null ? "2" : "3");
        v.put("fansCount", String.valueOf(s.db.count("cFollow", x -> x.is("to", id))));
        v.put("followsCount", String.valueOf(s.db.count("cFollow", x -> x.is("from", id))));
        Rec village = s.db.get("cVillage", u.s("villageId"));
        v.put("villageId", u.s("villageId"));
        v.put("villageName", village == null ? null : village.s("villageName"));
        return follow(s, r.meId(), id, v);
    }

    static Rec event(BackendServer s, Rec e) {
        Rec v = e.pick("id", "activityImg", "associationServiceId", "detail", "title", "locationId", "snippet", "createDate", "merchantId");
        Rec shop = s.db.first("cShop", x -> x.is("userId", e.s("merchantId")));
        v.put("shopName", shop == null ? null : shop.s("shopName"));
        List<Rec> cates = new ArrayList<>();
        for (String sid : String.valueOf(e.s("associationServiceId")).split(",")) {
            Rec svc = s.db.get("cService", sid.trim());
            Rec cate = svc == null ? null : s.db.get("cCategory", svc.s("industryId"));
            if (cate != null) cates.add(Rec.of("cateName", cate.s("cateName")));
        }
        v.put("merchantServiceInfoListVOS", cates);
        return v;
    }
}
