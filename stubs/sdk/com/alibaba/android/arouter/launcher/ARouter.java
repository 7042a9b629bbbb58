// Stand-in for ARouter (com.alibaba:arouter-api), not the vendor's code: loads the generated route tables by class name and navigates with Intents.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A path "/group/rest" is resolved the way the generated tables are meant to be read: the root table
 * com.alibaba.android.arouter.routes.ARouter$$Root$$&lt;group&gt; names the group table class for each group it
 * knows, that group table fills path -> RouteMeta. A group that no root table names has no routes.
 */
public final class ARouter {
    private static final String TAG = "ARouter";
    private static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes";
    private static final ARouter INSTANCE = new ARouter();

    private static volatile Context appContext;

    private final Map<String, Class<? extends IRouteGroup>> groupIndex = new HashMap<>();
    private final Set<String> rootsTried = new HashSet<>();
    private final Set<String> groupsLoaded = new HashSet<>();
    private final Map<String, RouteMeta> routes = new HashMap<>();

    private ARouter() {
    }

    public static void init(Application application) {
        appContext = application;
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("ARouter: empty path");
        }
        return new Postcard(path);
    }

    /**
     * Resolves the postcard and starts its activity. With an Activity and requestCode >= 0 it uses
     * startActivityForResult; without an Activity it starts from the application context with
     * FLAG_ACTIVITY_NEW_TASK. Returns null (activity routes have no result object); an unknown path is
     * logged and returns null without starting anything.
     */
    public Object navigation(Context context, Postcard postcard, int requestCode) {
        RouteMeta meta = find(postcard.getPath());
        if (meta == null) {
            Log.w(TAG, "There is no route matched: " + postcard.getPath());
            return null;
        }
        if (meta.getType() != RouteType.ACTIVITY) {
            return null;
        }
        final Context from = context != null ? context : appContext;
        if (from == null) {
            throw new IllegalStateException("ARouter.init(Application) was not called");
        }
        final Intent intent = new Intent(from, meta.getDestination());
        intent.putExtras(postcard.getExtras());
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        final int code = requestCode;
        Runnable start = new Runnable() {
            @Override
            public void run() {
                if (code >= 0 && from instanceof Activity) {
                    ((Activity) from).startActivityForResult(intent, code);
                } else {
                    from.startActivity(intent);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            new Handler(Looper.getMainLooper()).post(start);
        }
        return null;
    }

    private synchronized RouteMeta find(String path) {
        RouteMeta meta = routes.get(path);
        if (meta != null) {
            return meta;
        }
        String group = groupOf(path);
        if (group == null || groupsLoaded.contains(group)) {
            return null;
        }
        loadRoot(group);
        Class<? extends IRouteGroup> groupClass = groupIndex.get(group);
        if (groupClass == null) {
            return null;
        }
        try {
            groupClass.getDeclaredConstructor().newInstance().loadInto(routes);
        } catch (Exception e) {
            Log.e(TAG, "Cannot load route group " + groupClass.getName(), e);
        }
        groupsLoaded.add(group);
        return routes.get(path);
    }

    @SuppressWarnings("unchecked")
    private void loadRoot(String group) {
        if (!rootsTried.add(group)) {
            return;
        }
        String name = ROUTES_PACKAGE + ".ARouter$$Root$$" + group;
        try {
            Class<?> rootClass = Class.forName(name);
            IRouteRoot root = (IRouteRoot) rootClass.getDeclaredConstructor().newInstance();
            root.loadInto(groupIndex);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "No route root table " + name);
        } catch (Exception e) {
            Log.e(TAG, "Cannot load route root table " + name, e);
        }
    }

    private static String groupOf(String path) {
        if (!path.startsWith("/")) {
            return null;
        }
        int end = path.indexOf('/', 1);
        if (end <= 1) {
            return null;
        }
        return path.substring(1, end);
    }
}
