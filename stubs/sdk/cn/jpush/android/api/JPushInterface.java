// Stand-in for JPush (cn.jiguang.sdk:jpush), not the vendor's code: no push server is reached; registration id, tags, alias,
// mobile number, channel, push time, power-save and stopped state are kept in memory for this process.
package cn.jpush.android.api;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import cn.jpush.android.data.JPushLocalNotification;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Every setter only records its value in a static field under the class lock, and log writes
 * through Log.d only after setDebugMode(true), so calls made before that stay silent.
 */
public class JPushInterface {
    private static final String TAG = "JPushInterface";
    /** Letters, digits, CJK and _!@#$&*+=.| only, as the push service accepts; at most 40 bytes. */
    private static final Pattern VALID_TAG = Pattern.compile("^[\\u4E00-\\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    private static boolean debug;
    private static String registrationId = "";
    private static final Set<String> tags = new LinkedHashSet<>();
    private static String alias;
    private static String mobileNumber;
    private static String channel;
    private static boolean stopped;
    private static boolean powerSaveMode;
    private static Set<Integer> pushDays;
    private static int pushStartHour = 0;
    private static int pushEndHour = 23;
    private static final List<JPushLocalNotification> localNotifications = new ArrayList<>();

    public static synchronized void setDebugMode(boolean enable) {
        debug = enable;
    }

    /** Gives this install a registration id (kept for the process). */
    public static synchronized void init(Context context) {
        // In JPush the id comes from its server after init. Here it is 18 hex characters made
        // locally from 9 random bytes, and later init calls keep the first id.
        if (registrationId.isEmpty()) {
            byte[] bytes = new byte[9];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            registrationId = sb.toString();
        }
        log("init, registration id " + registrationId);
    }

    /** "" before init. */
    public static synchronized String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }

    /**
     * The notification is only added to the list. Unlike JPush, nothing schedules or shows it.
     */
    public static synchronized void addLocalNotification(Context context, JPushLocalNotification notification) {
        if (notification != null) {
            localNotifications.add(notification);
        }
    }

    public static synchronized void removeLocalNotification(Context context, long notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel((int) notificationId);
        }
    }

    public static void goToAppNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static synchronized void setPowerSaveMode(Context context, boolean enable) {
        powerSaveMode = enable;
    }

    public static synchronized void setPushTime(Context context, Set<Integer> weekDays, int startHour, int endHour) {
        if (startHour < 0 || startHour > 23 || endHour < 0 || endHour > 23) {
            log("setPushTime: hours must be 0..23");
            return;
        }
        pushDays = weekDays == null ? null : new LinkedHashSet<>(weekDays);
        pushStartHour = startHour;
        pushEndHour = endHour;
    }

    /** Replaces the tag set of this device. */
    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags.clear();
        if (newTags != null) {
            tags.addAll(filterValidTags(newTags));
        }
        log("setTags #" + sequence + " " + tags);
    }

    public static Set<String> filterValidTags(Set<String> candidates) {
        Set<String> valid = new LinkedHashSet<>();
        if (candidates == null) {
            return valid;
        }
        for (String tag : candidates) {
            if (tag != null && VALID_TAG.matcher(tag).matches()
                    && tag.getBytes(StandardCharsets.UTF_8).length <= 40) {
                valid.add(tag);
            }
        }
        return valid;
    }

    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        log("setAlias #" + sequence + " " + alias);
    }

    public static synchronized void setMobileNumber(Context context, int sequence, String number) {
        mobileNumber = number;
        log("setMobileNumber #" + sequence);
    }

    /** The answer would come back through a receiver callback the project does not override; it is only logged. */
    public static synchronized void checkTagBindState(Context context, int sequence, String tag) {
        log("checkTagBindState #" + sequence + " " + tag + " bound=" + tags.contains(tag));
    }

    /** The answer would come back through a receiver callback the project does not override; it is only logged. */
    public static synchronized void getAllTags(Context context, int sequence) {
        log("getAllTags #" + sequence + " " + Collections.unmodifiableSet(tags));
    }

    public static synchronized boolean isPushStopped(Context context) {
        return stopped;
    }

    public static synchronized void setChannel(Context context, String newChannel) {
        channel = newChannel;
    }

    /**
     * This only sets the flag that isPushStopped returns; no push service is stopped.
     */
    public static synchronized void stopPush(Context context) {
        stopped = true;
    }

    public static synchronized void resumePush(Context context) {
        stopped = false;
    }

    private static void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
