// Stand-in for the app's backend (not to be had): an in-memory HTTP server for tests and the run command.
// Old line: activities (publish, list, detail, join and approval, cancel, evaluate), rewards and clues,
// comments, likes, collections, follows, people nearby, notifications, IM user look-up, banner.
package stubserver;

import static stubserver.BackendServer.Line.O;
import static stubserver.BackendServer.bad;
import static stubserver.BackendServer.empty;
import static stubserver.BackendServer.blank;
import static stubserver.BackendServer.money;
import static stubserver.BackendServer.newestFirst;
import static stubserver.BackendServer.now;
import static stubserver.BackendServer.page;
import static stubserver.BackendServer.parseDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the old-line request handlers on the given BackendServer. Each handler reads its
 * request through r (p, need, num, meId, me) and reads or changes the in-memory tables in s.db. It
 * returns a Rec, a list, or a page of Recs, and refuses bad input by throwing bad or notFound with
 * a Chinese message. Records taken from s.db are changed in place with put, so a later request
 * sees those changes. Examples are a join's isAgree going from 0 to 1 or 2, an activity's
 * cancelStatus and isOpen, and a reward's status going from "0" to "1" to "3". Several steps need
 * an order: activity/join must come before player/check, which must come before evaluate, and
 * reward/publish must come before payment, which must come before clue/provide and clue/adopt. The
 * private helpers at the bottom supply visibility, remaining places, subject names and the
 * response views that these handlers share.
 */
final class OldActivities {
    private OldActivities() {}

    static void register(BackendServer s) {
        // ---- activity subjects and the publish form's choices
        s.on(O, "GET activity/subject", false, r -> s.db.t("oSubject"));
        s.on(O, "GET activity/initialize", false, r -> {
            Map<String, String> sex = new LinkedHashMap<>(), owner = new LinkedHashMap<>(), send = new LinkedHashMap<>();
            sex.put("-1", "不限");
            sex.put("0", "男");
            sex.put("1", "女");
            owner.put("0", "个人");
            owner.put("1", "推广员");
            owner.put("2", "商户");
            send.put("0", "所有人");
            send.put("1", "会员");
            send.put("2", "好友");
            return Rec.of("subject", s.db.t("oSubject"), "sex", sex, "ownerIdentity", owner, "sendObject", send);
        });

        // ---- activities
        s.on(O, "GET activity/list", false, r -> {
            String me = r.meId();
            List<String> owners = csv(r.p("ownerIdentitys"));
            double maxKm = BackendServer.parseD(r.p("activityDistance"), -1);
            long from = parseDate(r.p("activityBeginTime")), to = parseDate(r.p("activityEndTime"));
            String subjectId = r.p("subjectId"), title = r.p("title"), subjectName = r.p("subjectName");
            List<Rec> found = new ArrayList<>();
            for (Rec a : s.db.t("oActivity")) {
                if (!visible(a, me) || !a.is("isOpen", "1") || a.n("cancelStatus") == 1) continue;
                Rec pub = s.db.get("oUser", a.s("memId"));
                if (!owners.isEmpty() && (pub == null || !owners.contains(pub.s("identityType")))) continue;
                if (!blank(subjectId) && !a.is("subjectId", subjectId) && !isChildOf(s, a.s("subjectId"), subjectId)) continue;
                // the search box sends its text as both title and subjectName: either may match
                boolean bySubject = !blank(subjectName) && subjectName(s, a.s("subjectId")).contains(subjectName.trim());
                boolean byTitle = !blank(title) && (a.s("title").contains(title.trim()) || a.s("content").contains(title.trim()));
                if ((!blank(subjectName) || !blank(title)) && !bySubject && !byTitle) continue;
                if (from > 0 && parseDate(a.s("endTime")) < from) continue;
                if (to > 0 && parseDate(a.s("beginTime")) > to) continue;
                double km = BackendServer.distance(r, s.db.get("oLocation", a.s("activityLocationId")));
                if (maxKm > 0 && km > maxKm) continue;
                found.add(a.copy().with("_km", km));
            }
            found.sort(Comparator.comparingDouble((Rec x) -> x.d("_km") < 0 ? Double.MAX_VALUE : x.d("_km")));
            List<Rec> out = new ArrayList<>();
            for (Rec a : found) out.add(eventItem(s, a, me, a.d("_km")));
            return page(r, out);
        });
        s.on(O, "GET activity/detail", false, r -> {
            Rec a = activity(s, r.need("activityId", "活动不存在"));
            String me = r.meId();
            if (!visible(a, me)) throw BackendServer.notFound("活动不存在");
            Rec pub = s.db.get("oUser", a.s("memId"));
            Rec loc = s.db.get("oLocation", a.s("activityLocationId"));
            Rec join = me == null ? null : s.db.first("oJoin", x -> x.is("activityId", a.s("id")) && x.is("memId", me));
            double km = BackendServer.distance(r, loc);
            return Rec.of("allowSex", a.s("sex"), "allowMinAge", a.s("minAge"), "allowMaxAge", a.s("maxAge"),
                    "publisherMember", pub == null ? null : pub.pick("id", "iconAddress", "nickname", "sex", "imId"),
                    "activityInfo", Rec.of("id", a.s("id"), "title", a.s("title"), "subjectName", subjectName(s, a.s("subjectId")),
                            "content", a.s("content"), "imageUrl", a.s("imageUrl"), "beginTime", a.s("beginTime"), "endTime", a.s("endTime"),
                            "cancelStatus", a.n("cancelStatus"), "isOpen", a.s("isOpen"), "memId", a.s("memId")),
                    "likeCount", String.valueOf(s.marks("oLike", "0", a.s("id"))),
                    "isCollect", s.marked("oCollect", me, "0", a.s("id")) ? "1" : "0",
                    "isFollow", OldAccounts.follows(s, me, a.s("memId")) ? "1" : "0",
                    "isLike", s.marked("oLike", me, "0", a.s("id")) ? "1" : "0",
                    "isJoin", join == null ? "0" : "1", "joinStatus", join == null ? null : join.n("isAgree"),
                    "remainJoinNumber", String.valueOf(remaining(s, a)), "address", loc == null ? null : loc.s("address"),
                    "commentCount", String.valueOf(s.db.count("oComment", x -> x.is("type", "0") && x.is("businessId", a.s("id")))),
                    "distance", km < 0 ? 0.0 : km);
        });
        s.on(O, "POST activity/publish", true, r -> {
            Rec me = r.me();
            String type = r.p("activityType", "0");
            if (type.equals("1") && blank(r.p("friendMemId"))) throw bad("请选择邀请的好友");
            String title = r.need("title", "请输入活动标题");
            Rec subject = subject(s, r.need("subjectId", "请选择活动主题"));
            if (subject == null) throw bad("活动主题不存在");
            String loc = r.need("activityLocationId", "请选择活动地点");
            String content = r.need("content", "请输入活动内容");
            long begin = parseDate(r.need("beginTime", "请选择开始时间")), end = parseDate(r.need("endTime", "请选择结束时间"));
            if (begin == 0 || end == 0) throw bad("时间格式不正确");
            if (end < begin) throw bad("结束时间不能早于开始时间");
            int total = r.num("totalNumber", -1);
            if (total <= 0) throw bad("请选择活动人数");
            String sex = r.p("sex", "-1");
            if (!List.of("-1", "0", "1").contains(sex)) throw bad("请选择性别要求");
            int min = r.num("minAge", -1), max = r.num("maxAge", -1);
            if (min >= 0 && max >= 0 && min > max) throw bad("最小年龄不能大于最大年龄");
            if (r.p("needPush", "0").equals("1") && r.num("pushNumber", 0) <= 0) throw bad("请选择推送人数");
            Rec a = s.db.add("oActivity", Rec.of("memId", me.s("id"), "activityType", type, "friendMemId", r.p("friendMemId"),
                    "title", title, "subjectId", subject.s("id"), "activityLocationId", loc,
                    "activityPushLocationId", r.p("activityPushLocationId"), "content", content, "imageUrl", r.p("imageUrl", ""),
                    "totalNumber", String.valueOf(total), "sex", sex, "minAge", min < 0 ? null : String.valueOf(min),
                    "maxAge", max < 0 ? null : String.valueOf(max), "ownerIdentity", r.p("ownerIdentity", me.s("identityType")),
                    "beginTime", r.p("beginTime"), "endTime", r.p("endTime"), "needPush", r.p("needPush", "0"),
                    "pushArea", r.p("pushArea"), "timerPushTime", r.p("timerPushTime"), "sendObject", r.p("sendObject"),
                    "pushNumber", r.p("pushNumber"), "isOpen", "1", "cancelStatus", 0, "createDate", now()));
            if (type.equals("1")) {
                for (String f : csv(a.s("friendMemId"))) notify(s, f, me, a, me.s("nickname") + "邀请您参加活动：" + title);
            }
            return empty();
        });
        s.on(O, "POST activity/join", true, r -> {
            Rec me = r.me();
            Rec a = activity(s, r.need("activityId", "活动不存在"));
            if (!visible(a, me.s("id"))) throw BackendServer.notFound("活动不存在");
            if (a.is("memId", me.s("id"))) throw bad("不能报名自己发起的活动");
            if (a.n("cancelStatus") == 1) throw bad("活动已取消");
            if (parseDate(a.s("endTime")) < System.currentTimeMillis()) throw bad("活动已结束");
            if (s.db.first("oJoin", x -> x.is("activityId", a.s("id")) && x.is("memId", me.s("id"))) != null) throw bad("您已报名该活动");
            if (!a.is("sex", "-1")) {
                if (blank(me.s("sex"))) throw bad("请先完善性别");
                if (!a.is("sex", me.s("sex"))) throw bad("性别不符合活动要求");
            }
            if (a.get("minAge") != null || a.get("maxAge") != null) {
                int age = age(me.s("birthday"));
                if (age < 0) throw bad("请先完善生日");
                if ((a.get("minAge") != null && age < a.n("minAge")) || (a.get("maxAge") != null && age > a.n("maxAge"))) {
                    throw bad("年龄不符合活动要求");
                }
            }
            if (remaining(s, a) <= 0) throw bad("活动名额已满");
            Rec j = s.db.add("oJoin", Rec.of("activityId", a.s("id"), "memId", me.s("id"), "isAgree", 0, "applyTime", now()));
            notify(s, a.s("memId"), me, a, me.s("nickname") + "报名了您的活动：" + a.s("title"));
            return joinEntry(s, j, me.s("id"));
        });
        s.on(O, "GET activity/join/list", false, r -> {
            Rec a = activity(s, r.need("activityId", "活动不存在"));
            String me = r.meId();
            Rec pub = s.db.get("oUser", a.s("memId"));
            List<Rec> entries = new ArrayList<>();
            for (Rec j : newestFirst(s.db.where("oJoin", x -> x.is("activityId", a.s("id"))))) entries.add(joinEntry(s, j, me));
            boolean joined = me != null && s.db.first("oJoin", x -> x.is("activityId", a.s("id")) && x.is("memId", me)) != null;
            return Rec.of("nickName", pub == null ? null : pub.s("nickname"), "surplusNumber", String.valueOf(remaining(s, a)),
                    "endTime", a.s("endTime"), "isJoin", joined ? 1 : 0, "pageResult", page(r, entries));
        });
        s.on(O, "POST activity/player/check", true, r -> {
            Rec a = myActivity(s, r);
            String who = r.need("joinMemId", "报名记录不存在"), result = r.need("result", "请选择操作");
            if (!result.equals("1") && !result.equals("2")) throw bad("操作错误");
            Rec j = s.db.first("oJoin", x -> x.is("activityId", a.s("id")) && x.is("memId", who));
            if (j == null) throw BackendServer.notFound("报名记录不存在");
            if (j.n("isAgree") != 0) throw bad("该报名已处理");
            j.put("isAgree", Integer.parseInt(result));
            notify(s, who, r.me(), a, (result.equals("1") ? "您的报名已通过：" : "您的报名未通过：") + a.s("title"));
            return empty();
        });
        s.on(O, "GET activity/list/my", true, r -> {
            String me = r.meId(), type = r.p("type", "-1");
            List<Rec> out = new ArrayList<>();
            for (Rec a : newestFirst(new ArrayList<>(s.db.t("oActivity")))) {
                boolean mine = a.is("memId", me);
                Rec join = s.db.first("oJoin", x -> x.is("activityId", a.s("id")) && x.is("memId", me));
                if (!(type.equals("0") ? mine : type.equals("1") ? join != null : mine || join != null)) continue;
                boolean evaluated = s.db.first("oEvaluation", x -> x.is("activityId", a.s("id")) && x.is("memId", me)) != null;
                // activityType: the event's own type (0 public, 1 private); initiateType: started by me (0) or joined (1)
                out.add(Rec.of("id", a.s("id"), "activityType", a.n("activityType"), "initiateType", mine ? 0 : 1, "title", a.s("title"),
                        "content", a.s("content"), "imageUrl", a.s("imageUrl"),
                        "isOpen", mine || join.get("isOpen") == null ? a.s("isOpen") : join.s("isOpen"), "isEvaluate", evaluated ? "1" : "0",
                        "cancelStatus", a.n("cancelStatus"), "beginTime", a.s("beginTime"), "endTime", a.s("endTime"),
                        "joinStatus", join == null ? null : join.n("isAgree"), "joinNumber", a.n("totalNumber") - remaining(s, a)));
            }
            return page(r, out);
        });
        s.on(O, "POST activity/cancel", true, r -> {
            Rec a = myActivity(s, r);
            if (a.n("cancelStatus") == 1) throw bad("活动已取消");
            a.put("cancelStatus", 1);
            for (Rec j : s.db.where("oJoin", x -> x.is("activityId", a.s("id")))) notify(s, j.s("memId"), r.me(), a, "活动已取消：" + a.s("title"));
            return empty();
        });
        s.on(O, "POST activity/open/set", true, r -> {
            // the publisher opens or closes the event itself; a member who joined it (the app's "my events"
            // offers the switch on joined rows) opens or closes it on his own list
            Rec a = activity(s, r.need("activityId", "活动不存在"));
            Rec join = s.db.first("oJoin", x -> x.is("activityId", a.s("id")) && x.is("memId", r.meId()));
            Rec target = a.is("memId", r.meId()) ? a : join;
            if (target == null) throw bad("只有发起人或参与者可以操作");
            String open = target.get("isOpen") == null ? a.s("isOpen") : target.s("isOpen");
            target.put("isOpen", "1".equals(open) ? "0" : "1");
            return empty();
        });
        s.on(O, "GET activity/tag/list", true, r -> {
            Rec a = activity(s, r.need("activityId", "活动不存在"));
            Rec pub = s.db.get("oUser", a.s("memId"));
            Rec mine = s.db.first("oEvaluation", x -> x.is("activityId", a.s("id")) && x.is("memId", r.meId()));
            List<String> chosen = mine == null ? List.of() : csv(mine.s("tagId"));
            List<Rec> tags = new ArrayList<>(), selected = new ArrayList<>();
            for (Rec t : s.db.t("oTag")) {
                Rec v = t.pick("id", "tagName"); // which tags are chosen is the app's to mark (from selectList)
                tags.add(v);
                if (chosen.contains(t.s("id"))) selected.add(v);
            }
            List<String> imgs = csv(a.s("imageUrl"));
            return Rec.of("activityImg", imgs.isEmpty() ? null : imgs.get(0), "activityContent", a.s("content"),
                    "nickName", pub == null ? null : pub.s("nickname"), "content", mine == null ? null : mine.s("content"),
                    "selectList", selected, "tagList", tags);
        });
        s.on(O, "POST activity/evaluate", true, r -> {
            Rec me = r.me();
            Rec a = activity(s, r.need("activityId", "活动不存在"));
            Rec join = s.db.first("oJoin", x -> x.is("activityId", a.s("id")) && x.is("memId", me.s("id")) && x.n("isAgree") == 1);
            if (join == null) throw bad("只有参加活动的人才能评价");
            if (s.db.first("oEvaluation", x -> x.is("activityId", a.s("id")) && x.is("memId", me.s("id"))) != null) throw bad("您已评价过该活动");
            String content = r.need("content", "请输入评价内容");
            List<String> tags = csv(r.p("tagId"));
            for (String t : tags) if (s.db.get("oTag", t) == null) throw bad("标签不存在");
            s.db.add("oEvaluation", Rec.of("activityId", a.s("id"), "memId", me.s("id"), "content", content, "tagId", String.join(",", tags),
                    "createDate", now()));
            return empty();
        });

        // ---- rewards and clues (status "0" unpaid, "1" open, "3" closed)
        s.on(O, "GET reward/subject/list", false, r -> s.db.t("oRewardSubject"));
        s.on(O, "GET reward/list", false, r -> {
            String title = r.p("title"), subjectName = r.p("subjectName");
            List<Rec> out = new ArrayList<>();
            for (Rec w : newestFirst(s.db.where("oReward", x -> !x.is("status", "0")))) {
                boolean byTitle = !blank(title) && (w.s("title").contains(title.trim()) || w.s("content").contains(title.trim()));
                boolean bySubject = !blank(subjectName) && rewardSubject(s, w.s("subjectId")).contains(subjectName.trim());
                if ((!blank(title) || !blank(subjectName)) && !byTitle && !bySubject) continue;
                out.add(reward(s, w, r.meId()));
            }
            return page(r, out);
        });
        s.on(O, "GET reward/detail", false, r -> {
            Rec w = s.db.need("oReward", r.need("rewardId", "悬赏不存在"), "悬赏不存在");
            if (w.is("status", "0") && !w.is("memId", r.meId())) throw BackendServer.notFound("悬赏不存在");
            return reward(s, w, r.meId());
        });
        s.on(O, "POST reward/publish", true, r -> {
            Rec me = r.me();
            String title = r.need("title", "请输入悬赏标题");
            String subjectId = r.need("subjectId", "请选择悬赏类型");
            if (rewardSubject(s, subjectId).isEmpty()) throw bad("悬赏类型不存在");
            String content = r.need("content", "请输入悬赏内容");
            double amount = BackendServer.amount(r.need("amount", "请输入悬赏金额"), "请输入正确的悬赏金额");
            if (amount < 100 || amount > 10000) throw bad("悬赏金额须在100至10000元之间");
            long begin = parseDate(r.need("beginTime", "请选择开始时间")), end = parseDate(r.need("endTime", "请选择结束时间"));
            if (begin == 0 || end == 0 || end < begin) throw bad("请选择正确的悬赏时间");
            double top = BackendServer.parseD(r.p("topAmount"), 0), push = BackendServer.parseD(r.p("pushAmount"), 0);
            double fee = Math.round(amount * 0.05 * 100) / 100.0;
            Rec w = s.db.add("oReward", Rec.of("memId", me.s("id"), "title", title, "subjectId", subjectId, "content", content,
                    "imageUrl", r.p("imageUrl", ""), "amount", money(amount), "topAmount", money(top), "pushAmount", money(push),
                    "fee", money(fee), "totalAmount", money(amount + top + push + fee), "rewardBeginDate", r.p("beginTime"),
                    "rewardEndDate", r.p("endTime"), "isPush", r.p("isPush", "0"), "isTop", r.p("isTop", "0"), "status", "0",
                    "createDate", now()));
            return w.pick("id", "title", "content", "amount", "topAmount", "pushAmount", "fee", "totalAmount");
        });
        s.on(O, "POST reward/payment", true, r -> {
            Rec me = r.me();
            Rec w = s.db.need("oReward", r.need("rewardId", "悬赏不存在"), "悬赏不存在");
            if (!w.is("memId", me.s("id"))) throw bad("只能支付自己发布的悬赏");
            if (!w.is("status", "0")) throw bad("该悬赏已支付");
            String payType = r.p("payType", "0");
            if (payType.equals("2")) {
                OldAccounts.checkDealPwd(me, r.p("dealPwd"));
                OldAccounts.spend(s, me, w.d("totalAmount"), "4", "发布悬赏");
                w.put("status", "1");
                return Rec.of("payType", "2");
            }
            if (!payType.equals("0")) throw bad("不支持的支付方式");
            return OldAccounts.payOrder(s, me, "4", w.d("totalAmount"), "0", w.s("id"));
        });
        s.on(O, "GET reward/my", true, r -> {
            String me = r.meId(), type = r.p("type", "-1");
            List<Rec> out = new ArrayList<>();
            for (Rec w : newestFirst(new ArrayList<>(s.db.t("oReward")))) {
                boolean mine = w.is("memId", me);
                boolean clued = s.db.first("oClue", x -> x.is("rewardId", w.s("id")) && x.is("memId", me)) != null;
                if (!(type.equals("0") ? mine : type.equals("1") ? clued : mine || clued)) continue;
                out.add(Rec.of("rewardId", w.s("id"), "content", w.s("content"), "title", w.s("title"), "imageUrl", w.s("imageUrl"),
                        "createDate", w.s("createDate"), "status", w.s("status"), "beginDate", w.s("rewardBeginDate"),
                        "endDate", w.s("rewardEndDate"), "amount", w.s("amount")));
            }
            return page(r, out);
        });
        s.on(O, "GET reward/clue/list", false, r -> {
            Rec w = s.db.need("oReward", r.need("rewardId", "悬赏不存在"), "悬赏不存在");
            List<Rec> out = new ArrayList<>();
            for (Rec c : newestFirst(s.db.where("oClue", x -> x.is("rewardId", w.s("id"))))) out.add(clue(s, c, r));
            return page(r, out);
        });
        s.on(O, "GET reward/clue/detail", false, r -> clue(s, s.db.need("oClue", r.need("clueId", "线索不存在"), "线索不存在"), r));
        s.on(O, "POST reward/clue/provide", true, r -> {
            Rec me = r.me();
            Rec w = s.db.need("oReward", r.need("rewardId", "悬赏不存在"), "悬赏不存在");
            if (w.is("memId", me.s("id"))) throw bad("不能为自己的悬赏提供线索");
            if (!w.is("status", "1") || parseDate(w.s("rewardEndDate")) < System.currentTimeMillis()) throw bad("悬赏已结束");
            String content = r.need("content", "请输入线索内容");
            s.db.add("oClue", Rec.of("rewardId", w.s("id"), "memId", me.s("id"), "content", content, "imageUrl", r.p("imageUrl", ""),
                    "locationId", r.p("locationId"), "isAdopt", "0", "createDate", now()));
            return empty();
        });
        s.on(O, "POST reward/clue/adopt", true, r -> {
            Rec me = r.me();
            Rec c = s.db.need("oClue", r.need("clueId", "线索不存在"), "线索不存在");
            Rec w = s.db.need("oReward", c.s("rewardId"), "悬赏不存在");
            if (!w.is("memId", me.s("id"))) throw bad("只有发布者可以采纳线索");
            if (!w.is("status", "1")) throw bad("悬赏已结束");
            c.put("isAdopt", "1");
            w.put("status", "3");
            Rec provider = s.db.get("oUser", c.s("memId"));
            if (provider != null) { // the reward money was paid in when the reward was published
                provider.put("balance", money(provider.d("balance") + w.d("amount")));
                OldAccounts.trade(s, provider, "8", "悬赏收入", w.d("amount"), "0", "1");
            }
            return empty();
        });

        // ---- comments (type "0" activity, "1" reward), likes, collections, follows
        s.on(O, "GET comment/list", false, r -> {
            String biz = r.need("businessId", "内容不存在"), type = r.p("type", "0");
            List<Rec> out = new ArrayList<>();
            for (Rec c : newestFirst(s.db.where("oComment", x -> x.is("businessId", biz) && x.is("type", type) && x.get("parentId") == null))) {
                List<Rec> replies = new ArrayList<>();
                for (Rec rep : s.db.where("oComment", x -> x.is("parentId", c.s("id")))) replies.add(comment(s, rep));
                out.add(comment(s, c).with("replyList", replies));
            }
            return page(r, out);
        });
        s.on(O, "POST comment/do", true, r -> {
            Rec me = r.me();
            String type = r.p("type", "0"), content = r.need("content", "请输入评论内容");
            if (content.length() > 500) throw bad("评论不能超过500字");
            String parent = r.p("commentId"), biz = r.p("businessId");
            if (!blank(parent)) {
                Rec p = s.db.need("oComment", parent, "评论不存在");
                biz = p.s("businessId");
                type = p.s("type");
                if (p.get("parentId") != null) parent = p.s("parentId"); // replies hang under the top comment
            } else {
                if (blank(biz)) throw bad("内容不存在");
                target(s, type, biz);
            }
            Rec c = s.db.add("oComment", Rec.of("businessId", biz, "type", type, "memId", me.s("id"), "content", content,
                    "parentId", blank(parent) ? null : parent, "createDate", now()));
            return comment(s, c).with("replyList", new ArrayList<>());
        });
        s.on(O, "POST like/do", true, r -> {
            String type = r.p("type", "0"), biz = r.need("businessId", "内容不存在");
            target(s, type, biz);
            s.toggle("oLike", r.meId(), type, biz);
            return empty();
        });
        s.on(O, "POST collection/do", true, r -> {
            String type = r.p("type", "0"), biz = r.need("businessId", "内容不存在");
            target(s, type, biz);
            s.toggle("oCollect", r.meId(), type, biz);
            return empty();
        });
        s.on(O, "GET collection/list", true, r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec c : newestFirst(s.db.where("oCollect", x -> x.is("userId", r.meId())))) {
                boolean event = c.is("type", "0");
                Rec t = s.db.get(event ? "oActivity" : "oReward", c.s("targetId"));
                if (t == null) continue;
                Rec pub = s.db.get("oUser", t.s("memId"));
                out.add(Rec.of("cid", t.s("id"), "type", c.s("type"), "itemType", 0, "nickName", pub == null ? null : pub.s("nickname"),
                        "personSign", pub == null ? null : pub.s("personSign"), "iconAddress", pub == null ? null : pub.s("iconAddress"),
                        "title", t.s("title"), "subject", event ? subjectName(s, t.s("subjectId")) : rewardSubject(s, t.s("subjectId")),
                        "createDate", c.s("createDate"), "imageUrl", t.s("imageUrl"),
                        "status", event ? String.valueOf(t.n("cancelStatus")) : t.s("status"),
                        "beginTime", event ? t.s("beginTime") : t.s("rewardBeginDate"), "endTime", event ? t.s("endTime") : t.s("rewardEndDate")));
            }
            return page(r, out);
        });
        s.on(O, "POST member/follow", true, r -> {
            String me = r.meId(), other = r.need("followMemId", "用户不存在");
            s.db.need("oUser", other, "用户不存在");
            if (other.equals(me)) throw bad("不能关注自己");
            if (!s.db.remove("oFollow", x -> x.is("from", me) && x.is("to", other))) {
                s.db.add("oFollow", Rec.of("from", me, "to", other, "createDate", now()));
            }
            return empty();
        });

        // ---- people nearby
        s.on(O, "GET nearby/search", false, r -> {
            String me = r.meId(), sex = r.p("sex"), memType = r.p("memType");
            double maxKm = BackendServer.parseD(r.p("distance"), -1);
            List<Rec> found = new ArrayList<>();
            for (Rec u : s.db.t("oUser")) {
                if (u.is("id", me) || u.get("latitude") == null) continue;
                if (!blank(sex) && !sex.equals("-1") && !u.is("sex", sex)) continue;
                // "只看会员" sends memType=37868: members only (a member type above none)
                if (!blank(memType) && !memType.equals("-1") && u.n("memType") <= 0) continue;
                double km = BackendServer.distance(r, u);
                if (maxKm > 0 && km > maxKm) continue;
                found.add(u.copy().with("_km", km));
            }
            found.sort(Comparator.comparingDouble((Rec x) -> x.d("_km") < 0 ? Double.MAX_VALUE : x.d("_km")));
            List<Rec> out = new ArrayList<>();
            for (Rec u : found) {
                out.add(Rec.of("memId", u.s("id"), "iconAddress", u.s("iconAddress"), "distance", BackendServer.plainKm(u.d("_km")),
                        "nickname", u.s("nickname"), "birthday", u.s("birthday"), "sex", u.s("sex"), "memType", u.s("memType"),
                        "personSign", u.s("personSign")));
            }
            return page(r, out);
        });
        s.on(O, "GET nearby/details", false, r -> {
            Rec u = s.db.need("oUser", r.need("followMemId", "用户不存在"), "用户不存在");
            double km = BackendServer.distance(r, u);
            Rec e = OldAccounts.userEntity(s, u);
            return Rec.of("memId", u.s("id"), "iconAddress", u.s("iconAddress"), "nickname", u.s("nickname"), "birthday", u.s("birthday"),
                    "sex", u.s("sex"), "hobby", u.s("hobby"), "myFollows", e.s("follows"), "myFans", e.s("fans"),
                    "followStatus", OldAccounts.follows(s, r.meId(), u.s("id")) ? "1" : "0", "authStatus", u.s("authStatus"),
                    "distance", km < 0 ? 0.0 : km, "personSign", u.s("personSign"), "lifePhoto", u.s("lifePhoto"), "height", u.s("height"),
                    "weight", u.s("weight"), "hometown", u.s("hometown"), "imId", u.s("imId"));
        });
        s.on(O, "GET nearby/dynamic", false, r -> { // a person's activities (type "1") and rewards (type "2")
            String who = r.need("followMemId", "用户不存在"), me = r.meId();
            Rec u = s.db.need("oUser", who, "用户不存在");
            List<Rec> out = new ArrayList<>();
            for (Rec a : newestFirst(s.db.where("oActivity", x -> x.is("memId", who)))) {
                if (!who.equals(me) && (!a.is("isOpen", "1") || !visible(a, me))) continue;
                out.add(Rec.of("id", a.s("id"), "iconAddress", u.s("iconAddress"), "nickname", u.s("nickname"), "imageUrl", a.s("imageUrl"),
                        "subject", subjectName(s, a.s("subjectId")), "content", a.s("content"), "type", "1", "isOpen", a.s("isOpen"),
                        "createDate", a.s("createDate")));
            }
            for (Rec w : newestFirst(s.db.where("oReward", x -> x.is("memId", who) && !x.is("status", "0")))) {
                out.add(Rec.of("id", w.s("id"), "iconAddress", u.s("iconAddress"), "nickname", u.s("nickname"), "imageUrl", w.s("imageUrl"),
                        "subject", rewardSubject(s, w.s("subjectId")), "content", w.s("content"), "type", "2", "isOpen", "1",
                        "createDate", w.s("createDate")));
            }
            return page(r, out);
        });

        // ---- notifications, IM user look-up, banner
        s.on(O, "GET system/message", true, r -> {
            String me = r.meId();
            List<Rec> out = new ArrayList<>();
            for (Rec m : newestFirst(s.db.where("oSysMsg", x -> x.get("userId") == null || x.is("userId", me)))) {
                boolean read = s.marked("oRead", me, "sys", m.s("id"));
                out.add(m.pick("id", "messageTitle", "messageContent", "createDate", "messageType").with("isRead", read ? "1" : "0"));
            }
            return page(r, out);
        });
        s.on(O, "POST system/add/message", true, r -> {
            String id = r.need("messageId", "消息不存在");
            Rec m = s.db.get("oSysMsg", id);
            if (m == null || (m.get("userId") != null && !m.is("userId", r.meId()))) throw BackendServer.notFound("消息不存在");
            if (!s.marked("oRead", r.meId(), "sys", id)) s.toggle("oRead", r.meId(), "sys", id);
            return empty();
        });
        s.on(O, "GET message/activity/list", true, r -> page(r, newestFirst(s.db.where("oActMsg", x -> x.is("userId", r.meId())))));
        s.on(O, "POST message/status/set", true, r -> {
            Rec m = s.db.get("oActMsg", r.need("messageId", "消息不存在"));
            if (m == null || !m.is("userId", r.meId())) throw BackendServer.notFound("消息不存在");
            m.put("isRead", "1");
            return empty();
        });
        s.on(O, "GET member/get/im", true, r -> {
            List<Rec> list = new ArrayList<>();
            for (String im : r.all("imIds")) {
                for (String one : im.split(",")) {
                    Rec u = s.db.first("oUser", x -> x.is("imId", one.trim()));
                    if (u != null) {
                        list.add(Rec.of("nickname", u.s("nickname"), "iconAddress", u.s("iconAddress"), "imId", u.s("imId"),
                                "content", null, "time", 0L, "unReadSize", 0));
                    }
                }
            }
            return Rec.of("list", list);
        });
        s.on(O, "GET advertisement/slideshow", false, r -> Rec.of("list", s.db.t("oBanner")));
    }

    // ---------------------------------------------------------------- helpers and views

    private static List<String> csv(String v) {
        return blank(v) ? List.of() : Arrays.stream(v.split(",")).map(String::trim).filter(x -> !x.isEmpty()).toList();
    }

    private static Rec activity(BackendServer s, String id) {
        return s.db.need("oActivity", id, "活动不存在");
    }

    private static Rec myActivity(BackendServer s, Req r) {
        Rec a = activity(s, r.need("activityId", "活动不存在"));
        if (!a.is("memId", r.meId())) throw bad("只有发起人可以操作");
        return a;
    }

    /** Public activities, or private ones for their publisher and invited friends. */
    private static boolean visible(Rec a, String me) {
        return !a.is("activityType", "1") || a.is("memId", me) || (me != null && csv(a.s("friendMemId")).contains(me));
    }

    /** Places left: the total minus entries not rejected. */
    private static int remaining(BackendServer s, Rec a) {
        return Math.max(0, a.n("totalNumber") - s.db.count("oJoin", x -> x.is("activityId", a.s("id")) && x.n("isAgree") != 2));
    }

    private static Rec subject(BackendServer s, String id) {
        for (Rec top : s.db.t("oSubject")) {
            if (top.is("id", id)) return top;
            for (Object c : (List<?>) top.get("children")) if (((Rec) c).is("id", id)) return (Rec) c;
        }
        return null;
    }

    private static String subjectName(BackendServer s, String id) {
        Rec sub = subject(s, id);
        return sub == null ? "" : sub.s("subject");
    }

    private static boolean isChildOf(BackendServer s, String childId, String parentId) {
        for (Rec top : s.db.t("oSubject")) {
            if (!top.is("id", parentId)) continue;
            for (Object c : (List<?>) top.get("children")) if (((Rec) c).is("id", childId)) return true;
        }
        return false;
    }

    private static String rewardSubject(BackendServer s, String id) {
        for (Rec top : s.db.t("oRewardSubject")) {
            if (top.is("id", id)) return top.s("subject");
            for (Object c : (List<?>) top.get("children")) if (((Rec) c).is("id", id)) return ((Rec) c).s("subject");
        }
        return "";
    }

    /** Checks that a like/collect/comment target exists: type "0" activity, "1" reward. */
    private static void target(BackendServer s, String type, String id) {
        if (!type.equals("0") && !type.equals("1")) throw bad("类型错误");
        s.db.need(type.equals("0") ? "oActivity" : "oReward", id, "内容不存在");
    }

    private static int age(String birthday) {
        long b = parseDate(birthday);
        if (b == 0) return -1;
        Calendar then = Calendar.getInstance(), now = Calendar.getInstance();
        then.setTimeInMillis(b);
        int age = now.get(Calendar.YEAR) - then.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < then.get(Calendar.DAY_OF_YEAR)) age--;
        return age;
    }

    /** JoinEntity.Entity: type 1 = the viewer's own entry (MY), 0 = someone else's (ELSE); isAgree 0 pending, 1 agreed, 2 rejected; id = the applicant (the app sends it back as joinMemId and opens its homepage with it). */
    private static Rec joinEntry(BackendServer s, Rec j, String viewer) {
        Rec u = s.db.get("oUser", j.s("memId"));
        return Rec.of("id", j.s("memId"), "memId", j.s("memId"), "headImg", u == null ? null : u.s("iconAddress"),
                "nickName", u == null ? null : u.s("nickname"), "sign", u == null ? null : u.s("personSign"),
                "isAgree", j.n("isAgree"), "applyTime", j.s("applyTime"), "type", j.is("memId", viewer) ? 1 : 0);
    }

    private static Rec eventItem(BackendServer s, Rec a, String me, double km) {
        Rec pub = s.db.get("oUser", a.s("memId"));
        Rec loc = s.db.get("oLocation", a.s("activityLocationId"));
        return Rec.of("id", a.s("id"), "memId", a.s("memId"), "iconAddress", pub == null ? null : pub.s("iconAddress"),
                "nickName", pub == null ? null : pub.s("nickname"), "subject", subjectName(s, a.s("subjectId")), "title", a.s("title"),
                "content", a.s("content"), "address", loc == null ? null : loc.s("address"), "distance", BackendServer.plainKm(km),
                "memType", pub == null ? null : pub.s("memType"), "sex", pub == null ? null : pub.s("sex"),
                "isLike", s.marked("oLike", me, "0", a.s("id")) ? "1" : "0", "likeNumber", s.marks("oLike", "0", a.s("id")),
                "isCollect", s.marked("oCollect", me, "0", a.s("id")) ? "1" : "0",
                "commentNumber", s.db.count("oComment", x -> x.is("type", "0") && x.is("businessId", a.s("id"))),
                "imageUrl", a.s("imageUrl"), "activityEndData", a.s("endTime"), "beginTime", a.s("beginTime"), "endTime", a.s("endTime"));
    }

    private static Rec reward(BackendServer s, Rec w, String me) {
        Rec pub = s.db.get("oUser", w.s("memId"));
        return Rec.of("id", w.s("id"), "memId", w.s("memId"), "nickName", pub == null ? null : pub.s("nickname"),
                "iconAddress", pub == null ? null : pub.s("iconAddress"), "sex", pub == null ? null : pub.s("sex"),
                "memType", pub == null ? null : pub.s("memType"), "subject", rewardSubject(s, w.s("subjectId")), "title", w.s("title"),
                "content", w.s("content"), "amount", w.s("amount"), "isLike", s.marked("oLike", me, "1", w.s("id")) ? "1" : "0",
                "isCollect", s.marked("oCollect", me, "1", w.s("id")) ? "1" : "0", "likeNumber", s.marks("oLike", "1", w.s("id")),
                "commentNumber", s.db.count("oComment", x -> x.is("type", "1") && x.is("businessId", w.s("id"))),
                "rewardBeginDate", w.s("rewardBeginDate"), "rewardEndDate", w.s("rewardEndDate"), "status", w.s("status"),
                "imageUrl", w.s("imageUrl"));
    }

    /** RewardCluesListEntity: itemType 1 text only, 2 with pictures. */
    private static Rec clue(BackendServer s, Rec c, Req r) {
        Rec u = s.db.get("oUser", c.s("memId"));
        Rec loc = s.db.get("oLocation", c.s("locationId"));
        return Rec.of("clueId", c.s("id"), "rewardId", c.s("rewardId"), "itemType", csv(c.s("imageUrl")).isEmpty() ? 1 : 2, "type", 1,
                "isAdopt", c.s("isAdopt"), "imageUrl", c.s("imageUrl"), "createDate", c.s("createDate"),
                "iconAddress", u == null ? null : u.s("iconAddress"), "nickName", u == null ? null : u.s("nickname"),
                "content", c.s("content"), "aoiName", loc == null ? null : loc.s("aoiname"),
                "distance", BackendServer.plainKm(BackendServer.distance(r, loc)));
    }

    private static Rec comment(BackendServer s, Rec c) {
        Rec u = s.db.get("oUser", c.s("memId"));
        return Rec.of("commentId", c.s("id"), "headImage", u == null ? null : u.s("iconAddress"), "nickName", u == null ? null : u.s("nickname"),
                "memId", c.s("memId"), "content", c.s("content"), "createDate", c.s("createDate"));
    }

    /** An activity notification (EventNotificationEntity) for a user. */
    private static void notify(BackendServer s, String userId, Rec from, Rec a, String content) {
        if (userId == null) return;
        String id = s.db.newId();
        s.db.add("oActMsg", Rec.of("id", id, "messageId", id, "userId", userId, "publisherImg", from.s("iconAddress"),
                "publisherNickName", from.s("nickname"), "content", content, "createDate", now(), "activityId", a.s("id"), "isRead", "0"));
    }
}
