// Stand-in for the app's backend (not to be had): an in-memory HTTP server for tests and the run command.
// Community line: its web pages, which Url.kt names under h5/ of this server when the setting telrator.baseUrl is
// given: the four agreement pages, a merchant activity's and a post's detail page (built from the stored record whose
// id is asked for), and the work badge (personal/myBoundShop: the employee's bound shop, through the JsBridge).
package stubserver;

import static stubserver.BackendServer.Line.C;
import static stubserver.BackendServer.blank;

import java.util.Map;

final class CommunityPages {
    private CommunityPages() {}

    /** The agreement pages: name → {title, text}. */
    private static final Map<String, String[]> AGREEMENTS = Map.of(
            "HYFWXY", new String[] {"会员服务协议", "开通会员即表示您同意按所选套餐付费，会员权益在有效期内可用（演示文本）。"},
            "privacyPolicy", new String[] {"隐私政策", "我们只为提供服务收集必要的信息，不会向第三方出售您的个人信息（演示文本）。"},
            "yhzcxy", new String[] {"用户注册协议", "注册即表示您同意遵守本平台的使用规则，并对账号下的行为负责（演示文本）。"},
            "gyrl", new String[] {"关于示例", "示例是一个连接社区居民与身边服务的平台（演示文本）。"});

    static void register(BackendServer s) {
        // what the work-badge page asks with the token it got from the app: the shop the user works for (cEmployee,
        // the binding that a shop's employee list reads)
        s.on(C, "GET employee/boundShop", true, r -> {
            Rec bound = s.db.first("cEmployee", x -> x.is("userId", r.meId()));
            Rec shop = bound == null ? null : s.db.first("cShop", x -> x.is("userId", bound.s("merchantId")));
            if (shop == null) throw BackendServer.notFound("您还未绑定店铺");
            Rec owner = s.db.get("cUser", shop.s("userId"));
            return shop.pick("shopName", "shopAddress", "phone").with("imId", owner == null ? null : owner.s("imId"));
        });
    }

    /** The page at h5/name, or null when there is none (unknown name or id). */
    static String page(BackendServer s, String name, Req r) {
        String[] agreement = AGREEMENTS.get(name);
        if (agreement != null) return html(agreement[0], "<p>" + agreement[1] + "</p>");
        if (name.equals("shopActivityDetail")) {
            Rec e = s.db.get("cEvent", r.p("id"));
            if (e == null) return null;
            Rec v = CommunitySocial.event(s, e);
            return html(v.s("title"), "<img src=\"" + esc(v.s("activityImg")) + "\" width=\"100%\"><p>" + esc(v.s("detail")) + "</p><p>"
                    + esc(v.s("shopName")) + " · " + esc(v.s("snippet")) + "</p><p>" + esc(v.s("createDate")) + "</p>");
        }
        if (name.equals("personDynamicDetail")) {
            Rec d = s.db.get("cDynamic", r.p("id"));
            if (d == null) return null;
            Rec v = CommunitySocial.dynamic(s, d, null);
            StringBuilder body = new StringBuilder("<p>" + esc(v.s("nickname")) + " " + esc(v.s("createDate")) + "</p><p>" + esc(v.s("content")) + "</p>");
            if (!blank(v.s("image"))) for (String img : v.s("image").split(",")) body.append("<img src=\"").append(esc(img.trim())).append("\" width=\"100%\">");
            return html("个人动态", body.toString());
        }
        if (name.equals("personal/myBoundShop")) {
            return html("我的店铺", "<h4 id=\"shop\">加载中…</h4><p id=\"info\"></p><button id=\"scan\">扫码</button> <button id=\"chat\">联系店主</button>"
                    + "<p id=\"scanned\"></p><script>"
                    + "function show(id,t){document.getElementById(id).textContent=t;}"
                    + "function start(){var b=window.WebViewJavascriptBridge;"
                    + "b.callHandler('getToken','',function(token){"
                    + "fetch('" + s.baseUrl() + "employee/boundShop',{headers:{Authorization:token}}).then(function(x){return x.json();}).then(function(x){"
                    + "if(x.code!==200){show('shop',x.message);return;}"
                    + "show('shop',x.result.shopName);show('info',x.result.shopAddress+' '+x.result.phone);b.callHandler('updateTitle',x.result.shopName);"
                    + "document.getElementById('chat').onclick=function(){b.callHandler('chat',x.result.imId);};});});"
                    + "document.getElementById('scan').onclick=function(){b.callHandler('scan','',function(id){show('scanned','会员：'+id);});};}"
                    + "if(window.WebViewJavascriptBridge)start();else document.addEventListener('WebViewJavascriptBridgeReady',start);"
                    + "</script>");
        }
        return null;
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
                + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
