// Stand-in for the app's backend (not to be had): an in-memory HTTP server for tests and the run command.
// The small, plainly made-up data set each fresh server starts with (all names, phones and places are fake).
package stubserver;

import static stubserver.BackendServer.date;
import static stubserver.BackendServer.md5;
import static stubserver.BackendServer.now;

import java.util.ArrayList;
import java.util.List;

final class Seed {
    private Seed() {}

    private static final long DAY = 86_400_000L;

    static void fill(BackendServer s) {
        community(s);
        old(s);
    }

    private static String inDays(int days) {
        return date(System.currentTimeMillis() + days * DAY, "yyyy-MM-dd HH:mm:ss");
    }

    // ---------------------------------------------------------------- community line

    private static void community(BackendServer s) {
        Store db = s.db;
        // communities (villages) in three cities; AMap city codes: 027 Wuhan, 010 Beijing, 021 Shanghai
        db.add("cVillage", Rec.of("id", "1", "villageName", "示例花园小区", "address", "武汉市江汉区示例路1号", "cityCode", "027",
                "latitude", 30.5928, "longitude", 114.3055));
        db.add("cVillage", Rec.of("id", "2", "villageName", "样板湖畔小区", "address", "武汉市洪山区样板街8号", "cityCode", "027",
                "latitude", 30.5050, "longitude", 114.4100));
        db.add("cVillage", Rec.of("id", "3", "villageName", "测试家园", "address", "武汉市武昌区测试大道66号", "cityCode", "027",
                "latitude", 30.5540, "longitude", 114.3160));
        db.add("cVillage", Rec.of("id", "4", "villageName", "演示新村", "address", "北京市朝阳区演示路2号", "cityCode", "010",
                "latitude", 39.9219, "longitude", 116.4436));
        db.add("cVillage", Rec.of("id", "5", "villageName", "模拟公寓", "address", "上海市浦东新区模拟路9号", "cityCode", "021",
                "latitude", 31.2304, "longitude", 121.5000));
        // places (location uploads)
        loc(db, "1", "示例广场", "027", "江汉区", 30.5930, 114.3050);
        loc(db, "2", "样板商业街", "027", "洪山区", 30.5060, 114.4090);
        loc(db, "3", "测试社区中心", "027", "武昌区", 30.5545, 114.3165);
        // places within the place picker's nearby radius (1 km) of the default location (stub.location, 洪山区珞喻路)
        loc(db, "4", "演示书店", "027", "洪山区", 30.5372, 114.3651);
        loc(db, "5", "演示便利店", "027", "洪山区", 30.5351, 114.3628);
        loc(db, "6", "演示咖啡馆", "027", "洪山区", 30.5390, 114.3612);
        // service industries: "0" is the top level, "1" is the home grid; the home-service ids are the ones the app
        // keys its price units on (ServiceUtils: 11-22), the others lie above them
        String[][] cats = {{"1", "0", "生活服务"}, {"2", "0", "家政维修"}, {"3", "0", "教育培训"},
                {"17", "1", "保洁清洗"}, {"14", "1", "钟点工"}, {"11", "1", "保姆"}, {"12", "1", "月嫂"},
                {"19", "2", "水电检修"}, {"20", "2", "管道疏通"}, {"16", "2", "维修"}, {"22", "2", "开门换锁"},
                {"301", "3", "家教辅导"}, {"302", "3", "兴趣培训"}};
        int[] colours = {0x4CAF50, 0x2196F3, 0xFF9800, 0x9C27B0, 0x009688, 0xE91E63, 0x795548, 0x3F51B5, 0x607D8B, 0xCDDC39, 0x8BC34A,
                0xFF5722, 0x00BCD4};
        for (int i = 0; i < cats.length; i++) {
            db.add("cCategory", Rec.of("id", cats[i][0], "pid", cats[i][1], "cateName", cats[i][2], "pic", s.picture("cate" + cats[i][0], colours[i])));
        }
        String[][] opts = {{"17", "日常保洁"}, {"17", "深度保洁"}, {"17", "开荒保洁"}, {"14", "按时保洁"}, {"14", "做饭"},
                {"11", "住家保姆"}, {"17", "干洗"}, {"17", "水洗"}, {"19", "电路检修"}, {"19", "水管检修"}, {"20", "下水道疏通"},
                {"301", "小学辅导"}, {"301", "初中辅导"}, {"302", "书法"}, {"302", "钢琴"}, {"16", "家具维修"}, {"16", "门窗维修"},
                {"12", "月子护理"}, {"22", "开锁"}, {"22", "换锁"}};
        for (int i = 0; i < opts.length; i++) db.add("cOption", Rec.of("id", String.valueOf(i + 1), "industryId", opts[i][0], "nickname", opts[i][1]));
        // users: a consumer, two personal providers, two merchants, two shop employees (all phones are made up)
        Rec demo = cUser(s, "1", "1", "13800000001", "演示用户", "1", "1");
        Rec li = cUser(s, "2", "1", "13800000002", "李师傅", "1", "1");
        Rec shopOwner = cUser(s, "3", "2", "13800000003", "示例家政店", "0", "2");
        Rec wang = cUser(s, "4", "3", "13800000004", "王老师", "0", "3");
        Rec zhang = cUser(s, "5", null, "13800000005", "张阿姨", "0", "5");
        Rec zhao = cUser(s, "6", null, "13800000006", "赵师傅", "1", "6");
        Rec laundryOwner = cUser(s, "7", null, "13800000007", "样板洗衣坊", "0", "7");
        li.put("isServiceProvider", "1");
        wang.put("isServiceProvider", "1");
        db.add("cShop", Rec.of("userId", shopOwner.s("id"), "shopName", "示例家政服务店", "storeIntroduction", "示例店铺：保洁、洗衣一站式服务（演示数据）",
                "storeRating", "4.8", "labelIds", "1,2", "businessWeek", "1,2,3,4,5,6,7", "businessBeginTime", "08:00",
                "businessEndTime", "20:00", "locationId", "2", "shopAddress", "武汉市洪山区样板商业街12号",
                "shopPhotoAlbum", s.picture("shop1", 0x8BC34A) + "," + s.picture("shop2", 0x03A9F4), "cateName", "保洁清洗",
                "logo", s.picture("logo", 0xFFC107), "industryId", "17", "phone", shopOwner.s("phone")));
        // a second merchant's shop (a laundry), and the employees bound to each shop
        db.add("cShop", Rec.of("userId", laundryOwner.s("id"), "shopName", "样板洗衣坊", "storeIntroduction", "样板店铺：水洗、干洗（演示数据）",
                "storeRating", "4.5", "labelIds", "1", "businessWeek", "1,2,3,4,5,6", "businessBeginTime", "09:00",
                "businessEndTime", "21:00", "locationId", "3", "shopAddress", "武汉市武昌区测试大道68号",
                "shopPhotoAlbum", s.picture("shop3", 0x00BCD4), "cateName", "保洁清洗",
                "logo", s.picture("logo2", 0x3F51B5), "industryId", "17", "phone", laundryOwner.s("phone")));
        db.add("cEmployee", Rec.of("merchantId", shopOwner.s("id"), "userId", zhang.s("id"), "sharingAgreement", "分成比例 70%（演示数据）"));
        db.add("cEmployee", Rec.of("merchantId", shopOwner.s("id"), "userId", zhao.s("id"), "sharingAgreement", "分成比例 60%（演示数据）"));
        db.add("cEmployee", Rec.of("merchantId", laundryOwner.s("id"), "userId", li.s("id"), "sharingAgreement", "分成比例 65%（演示数据）"));
        // services
        service(s, "1", li, "2", "17", "1,2", "日常保洁 2小时", "80.00", "20.00", "1", "09:00", "18:00", "1", 0x4CAF50);
        service(s, "2", shopOwner, "3", "17", "2,3", "全屋深度保洁", "300.00", "0.00", "1", "08:00", "20:00", "2", 0x2196F3);
        service(s, "3", shopOwner, "3", "17", "7,8", "衣物干洗（件）", "30.00", "10.00", "1", "08:00", "20:00", "3", 0xFF9800);
        service(s, "4", wang, "2", "301", "12", "小学数学辅导 1课时", "120.00", "0.00", "0", "14:00", "21:00", "3", 0x9C27B0);
        service(s, "5", laundryOwner, "3", "17", "8", "衣物水洗（件）", "20.00", "5.00", "1", "09:00", "21:00", "3", 0x00BCD4);
        // posts, follows, merchant activities
        dynamic(s, li, "今天给示例花园的邻居做了保洁，欢迎预约（演示数据）", "1", "1", 0x4CAF50);
        dynamic(s, shopOwner, "示例家政服务店本周保洁九折（演示数据）", "2", "2", 0x2196F3);
        dynamic(s, wang, "周末数学兴趣小组招生啦（演示数据）", "3", "3", 0x9C27B0);
        db.add("cFollow", Rec.of("from", demo.s("id"), "to", li.s("id"), "createDate", now()));
        db.add("cEvent", Rec.of("merchantId", shopOwner.s("id"), "activityImg", s.picture("event1", 0xE91E63), "associationServiceId", "2",
                "detail", "新客首单立减30元（演示数据）", "title", "开业酬宾", "locationId", "2", "snippet", "样板商业街", "createDate", now()));
        db.add("cEvent", Rec.of("merchantId", shopOwner.s("id"), "activityImg", s.picture("event2", 0x673AB7), "associationServiceId", "3",
                "detail", "干洗满三件送一件（演示数据）", "title", "换季洗衣节", "locationId", "2", "snippet", "样板商业街", "createDate", now()));
        // a finished, evaluated order of the demo user, so evaluations and order lists show something
        Rec contact = db.add("cContact", Rec.of("userId", demo.s("id"), "nickname", "演示用户", "phone", demo.s("phone"),
                "province", "湖北省武汉市江汉区", "detail", "示例路1号2栋301"));
        String t = inDays(-3);
        Rec o = db.add("cOrder", Rec.of("orderNo", "20240101120000ab", "serviceInfoId", "1", "userId", demo.s("id"),
                "contactsId", contact.s("id"), "serviceUserId", li.s("id"), "serviceProviderId", li.s("id"), "evaluateId", null,
                "industryId", "17", "salesmanId", null, "serviceAddress", "湖北省武汉市江汉区示例路1号2栋301", "isStore", "0", "remark", "",
                "orderStatus", "11", "appointmentTime", t, "completeDate", t, "orderCategory", "2", "serviceIdentity", "2",
                "price", "80.00", "orderPrice", "80.00", "serviceDoorPrice", "20.00", "appointmentAgreeTime", t, "priceModifier", null,
                "priceModifyDate", null, "createDate", t, "historyList", new ArrayList<Rec>()));
        Rec e = db.add("cEvaluate", Rec.of("orderId", o.s("id"), "linkId", "1", "userId", demo.s("id"), "serviceUserId", li.s("id"),
                "content", "师傅很准时，打扫得很干净（演示数据）", "evaluateImg", "", "isAnonymous", "0", "vote", "5", "type", "1",
                "businessContent", null, "shopReview", null, "createDate", t));
        o.put("evaluateId", e.s("id"));
        CommunityAccounts.message(s, demo.s("id"), "1", "交易成功", o.s("orderNo"), "订单" + o.s("orderNo"));
        // the supermarket page of the home tab
        db.add("cSetting", Rec.of("id", "shopPage", "isShow", "1", "url", s.baseUrl() + "web/shop.html"));
        // two unread system messages of 王老师 (a binding request and a new order)
        CommunityAccounts.message(s, wang.s("id"), "4", "绑定申请", "示例家政服务店", "示例家政服务店申请绑定您为服务人员（演示数据）");
        CommunityAccounts.message(s, wang.s("id"), "2", "新的预约订单", "20240102090000cd", "演示用户预约了您的服务（演示数据）");
        // VIP (1) and service provider (2) prices
        db.add("cProduct", Rec.of("id", "1", "name", "年度会员", "price", "99.00"));
        db.add("cProduct", Rec.of("id", "2", "name", "服务商", "price", "199.00"));
        // 李师傅's provider centre: whom his code brought in (tab 0) and what it earned him (tab 1), the balance
        // those earnings make, two bank cards (the first the default) and one paid-out withdrawal
        String[][] promoted = {{"3", "2", "300.00", inDays(-20)}, {"4", "3", "400.00", inDays(-10)}};
        for (String[] p : promoted) {
            Rec u = db.get("cUser", p[0]);
            for (String tab : new String[] {"0", "1"}) {
                db.add("cPromotion", Rec.of("tab", tab, "nickName", u.s("nickname"), "popularizeMoney", p[2], "isRenew", "0",
                        "tradeType", p[1], "topMemId", li.s("id"), "topNickName", li.s("nickname"), "createDate", p[3]));
            }
        }
        li.put("balance", "600.00");
        Rec card = db.add("cBankcard", Rec.of("cardNo", "6222020200112233445", "bankName", "工商银行", "isDefault", "1", "userId", li.s("id")));
        db.add("cBankcard", Rec.of("cardNo", "6217000010001234567", "bankName", "建设银行", "isDefault", "0", "userId", li.s("id")));
        db.add("cWithdraw", Rec.of("cardId", card.s("id"), "channelType", "1", "createDate", inDays(-5), "errorMsg", null, "realAmount", "100.00",
                "remark", null, "thirdBusinessNo", null, "updateDate", inDays(-4), "userId", li.s("id"), "withdrawAmount", "100.00",
                "withdrawFee", "0.00", "withdrawNo", "W20240101", "withdrawStatus", "3", "bankName", "工商银行", "cardNo", card.s("cardNo")));
        // the card pack: each demo user holds a card of its own and one another demo user gave it
        Rec[] holders = {demo, li, shopOwner, wang};
        String[][] cards = {{"保洁九折券", "示例家政服务店"}, {"上门维修抵用券", "李师傅家电维修"}, {"干洗体验卡", "示例家政服务店"},
                {"数学试听卡", "王老师辅导"}};
        for (int i = 0; i < holders.length; i++) {
            String[] own = cards[i], given = cards[(i + 1) % cards.length];
            card(db, holders[i], null, own[0], own[1], own[0] + "，到店或上门可用（演示数据）");
            card(db, holders[i], holders[(i + 1) % holders.length], given[0], given[1], given[0] + "，好友赠送（演示数据）");
        }
    }

    private static void card(Store db, Rec holder, Rec from, String name, String merchant, String detail) {
        db.add("cCard", Rec.of("userId", holder.s("id"), "fromUserId", from == null ? null : from.s("id"), "cardName", name,
                "merchantName", merchant, "detail", detail, "beginDate", inDays(-1).substring(0, 10), "endDate", inDays(90).substring(0, 10),
                "createDate", now()));
    }

    private static void loc(Store db, String id, String title, String city, String ad, double lat, double lng) {
        db.add("cLocation", Rec.of("id", id, "provinceCode", "420000", "provinceName", "湖北省", "cityCode", city, "cityName", "武汉市",
                "adCode", "420100", "adName", ad, "latitude", lat, "longitude", lng, "title", title, "snippet", title));
    }

    private static Rec cUser(BackendServer s, String id, String village, String phone, String name, String sex, String colourIndex) {
        Rec u = CommunityAccounts.newUser(s, id, phone, name);
        u.put("sex", sex);
        u.put("villageId", village);
        u.put("avatar", s.picture("avatar" + colourIndex, 0x607D8B + Integer.parseInt(colourIndex) * 0x101010));
        u.put("profile", "演示账号（假数据）");
        u.put("ageLabel", "90后");
        return u;
    }

    private static void service(BackendServer s, String id, Rec owner, String identity, String industry, String options, String title,
            String price, String doorPrice, String canHome, String begin, String end, String location, int colour) {
        String cover = s.picture("service" + id, colour);
        s.db.add("cService", Rec.of("id", id, "userId", owner.s("id"), "userIdentity", identity, "serviceIdentity", identity,
                "extendMerchantId", null, "industryId", industry, "optionId", options, "serviceTitle", title,
                "detail", title + "（演示数据）", "image", cover, "serviceCover", cover, "price", price, "serviceDoorPrice", doorPrice,
                "canHome", canHome, "appointment", "1", "week", "1,2,3,4,5,6,7", "beginTime", begin, "endTime", end,
                "locationId", location, "isOpen", "1", "phone", owner.s("phone"), "imagePhoto", null, "creditImg", null,
                "serviceType", canHome.equals("1") ? "1" : "3", "merchantId", null, "createDate", now()));
    }

    private static void dynamic(BackendServer s, Rec u, String content, String village, String location, int colour) {
        Rec loc = s.db.get("cLocation", location);
        s.db.add("cDynamic", Rec.of("userId", u.s("id"), "content", content, "image", s.picture("post", colour), "locationId", location,
                "snippet", loc.s("title"), "cityCode", loc.s("cityCode"), "villageId", village, "createDate", now()));
    }

    // ---------------------------------------------------------------- old line

    private static void old(BackendServer s) {
        Store db = s.db;
        Rec demo = oUser(s, "1", "13900000001", "演示用户", "0", "1995-06-01", 30.5928, 114.3055);
        demo.put("_pwd", md5("123456")); // password login works for this made-up account
        Rec red = oUser(s, "2", "13900000002", "小红", "1", "1998-03-15", 30.5950, 114.3000);
        Rec qiang = oUser(s, "3", "13900000003", "阿强", "0", "1990-11-20", 30.5500, 114.3200);
        qiang.put("memType", "1"); // a VIP member
        qiang.put("vipLoseTime", inDays(180));
        red.put("inviterId", demo.s("id"));
        qiang.put("inviterId", red.s("id")); // so the demo user's team has a sub-team
        db.add("oFollow", Rec.of("from", demo.s("id"), "to", red.s("id"), "createDate", now()));
        db.add("oFollow", Rec.of("from", red.s("id"), "to", demo.s("id"), "createDate", now()));
        db.add("oFollow", Rec.of("from", qiang.s("id"), "to", demo.s("id"), "createDate", now()));
        // places
        oLoc(db, "11", "示例步行街", "湖北省武汉市江汉区示例步行街", 30.5850, 114.2950);
        oLoc(db, "12", "样板绿道", "湖北省武汉市武昌区样板绿道", 30.5600, 114.3700);
        oLoc(db, "13", "测试广场", "湖北省武汉市洪山区测试广场", 30.5050, 114.4000);
        // activity subjects and tags
        db.add("oSubject", subject("1", "运动健身", subject("11", "跑步"), subject("12", "羽毛球")));
        db.add("oSubject", subject("2", "休闲娱乐", subject("21", "桌游"), subject("22", "观影")));
        db.add("oSubject", subject("3", "学习交流", subject("31", "读书会")));
        String[] tags = {"组织有序", "氛围很好", "准时开始", "物超所值"};
        for (int i = 0; i < tags.length; i++) db.add("oTag", Rec.of("id", String.valueOf(i + 1), "tagName", tags[i]));
        // activities
        activity(s, red, "周末样板绿道夜跑", "11", "12", "一起跑5公里，新手友好（演示数据）", 10, 0xFF7043);
        activity(s, qiang, "桌游之夜", "21", "11", "狼人杀、UNO，欢迎报名（演示数据）", 8, 0x5C6BC0);
        // rewards
        db.add("oRewardSubject", subject("1", "寻物", subject("11", "寻找宠物"), subject("12", "寻找物品")));
        db.add("oRewardSubject", subject("2", "求助", subject("21", "生活求助")));
        db.add("oReward", Rec.of("memId", qiang.s("id"), "title", "寻找走失的橘猫", "subjectId", "11",
                "content", "在测试广场附近走失，橘色短毛（演示数据）", "imageUrl", s.picture("cat", 0xFFA726), "amount", "200.00",
                "topAmount", "0.00", "pushAmount", "0.00", "fee", "10.00", "totalAmount", "210.00", "rewardBeginDate", inDays(-1),
                "rewardEndDate", inDays(10), "isPush", "0", "isTop", "0", "status", "1", "createDate", now()));
        // VIP / SVIP prices, agent prices, cities, banners, a system message
        db.add("oVipPrice", Rec.of("id", "1", "type", "vip", "month", 1, "price", "15.00", "desc", "月度会员", "originalPrice", "30.00", "isHot", 0));
        db.add("oVipPrice", Rec.of("id", "2", "type", "vip", "month", 12, "price", "128.00", "desc", "年度会员", "originalPrice", "360.00", "isHot", 1));
        db.add("oVipPrice", Rec.of("id", "3", "type", "svip", "month", -1, "price", "999.00", "desc", "超级会员", "originalPrice", "1999.00",
                "isHot", 0, "total", 100));
        // agent prices (万元) by the level of the region applied for: 1 province, 2 city, 3 area
        String[] agentPrices = {"100.00", "50.00", "20.00"};
        for (int i = 0; i < agentPrices.length; i++) db.add("oAgentPrice", Rec.of("id", String.valueOf(i + 1), "level", i + 1, "price", agentPrices[i]));
        // the regions: Hubei and those of the app's region picker
        db.add("oCity", city("420000", "湖北省", city("420100", "武汉市", city("420103", "江汉区"), city("420111", "洪山区"))));
        db.add("oCity", city("110000", "北京市", city("110100", "北京市", city("110101", "东城区"), city("110102", "西城区"), city("110105", "朝阳区"),
                city("110108", "海淀区"))));
        db.add("oCity", city("310000", "上海市", city("310100", "上海市", city("310101", "黄浦区"), city("310104", "徐汇区"), city("310115", "浦东新区"))));
        db.add("oCity", city("440000", "广东省", city("440100", "广州市", city("440103", "荔湾区"), city("440104", "越秀区"), city("440106", "天河区")),
                city("440300", "深圳市", city("440303", "罗湖区"), city("440304", "福田区"), city("440305", "南山区"))));
        db.add("oCity", city("330000", "浙江省", city("330100", "杭州市", city("330102", "上城区"), city("330106", "西湖区"), city("330108", "滨江区")),
                city("330200", "宁波市", city("330203", "海曙区"), city("330212", "鄞州区"))));
        db.add("oCity", city("510000", "四川省", city("510100", "成都市", city("510104", "锦江区"), city("510105", "青羊区"), city("510107", "武侯区"))));
        for (int i = 1; i <= 3; i++) {
            String url = s.picture("banner" + i, new int[] {0x26A69A, 0xAB47BC, 0x42A5F5}[i - 1]);
            db.add("oBanner", Rec.of("id", String.valueOf(i), "xBannerUrl", url, "imageUrl", url, "title", "示例横幅" + i, "linkUrl", null));
        }
        db.add("oSysMsg", Rec.of("userId", null, "messageTitle", "欢迎使用", "messageContent", "这是演示环境的系统消息（假数据）",
                "messageType", "0", "createDate", now()));
    }

    private static Rec oUser(BackendServer s, String id, String phone, String name, String sex, String birthday, double lat, double lng) {
        Rec u = OldAccounts.newUser(s, id, phone, name);
        u.put("sex", sex);
        u.put("birthday", birthday);
        u.put("cityId", "420100");
        u.put("iconAddress", s.picture("icon" + phone.substring(9), 0x78909C));
        u.put("personSign", "演示账号（假数据）");
        u.put("signature", "演示账号（假数据）");
        u.put("latitude", lat);
        u.put("longitude", lng);
        return u;
    }

    private static void oLoc(Store db, String id, String aoi, String address, double lat, double lng) {
        db.add("oLocation", Rec.of("id", id, "latitude", lat, "longitude", lng, "address", address, "country", "中国", "province", "湖北省",
                "city", "武汉市", "district", null, "citycode", "027", "adcode", "420100", "aoiname", aoi));
    }

    private static Rec subject(String id, String name, Rec... children) {
        return Rec.of("id", id, "subject", name, "children", new ArrayList<>(List.of(children)));
    }

    private static Rec city(String id, String name, Rec... children) {
        return Rec.of("id", id, "name", name, "list", new ArrayList<>(List.of(children)));
    }

    private static void activity(BackendServer s, Rec pub, String title, String subject, String location, String content, int total, int colour) {
        s.db.add("oActivity", Rec.of("memId", pub.s("id"), "activityType", "0", "friendMemId", null, "title", title, "subjectId", subject,
                "activityLocationId", location, "activityPushLocationId", location, "content", content,
                "imageUrl", s.picture("activity", colour), "totalNumber", String.valueOf(total), "sex", "-1", "minAge", null, "maxAge", null,
                "ownerIdentity", "0", "beginTime", inDays(1).substring(0, 10) + " 00:00:00", "endTime", inDays(7).substring(0, 10) + " 23:59:59",
                "needPush", "0", "pushArea", null, "timerPushTime", null, "sendObject", null, "pushNumber", null, "isOpen", "1",
                "cancelStatus", 0, "createDate", now()));
    }
}
