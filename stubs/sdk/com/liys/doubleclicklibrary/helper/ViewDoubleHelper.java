// Stand-in for DoubleClick (liys666666 doubleclicklibrary), not the vendor's code: the library hooks every view's click listener
// to drop repeated clicks within an interval; the stand-in wraps, when an activity is resumed, the click listener of each view it
// shows, so that a second click on the same view within the interval is dropped (views added later, such as list rows that
// arrive after the resume, and dialogs' views keep their own listeners). Click times come from SystemClock.uptimeMillis.
package com.liys.doubleclicklibrary.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class ViewDoubleHelper {
    private static long interval;

    public static void init(Application application, long delayMillis) {
        interval = delayMillis;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // after the resume, so that the views the fragments show in their onResume are there too
                final View decor = activity.getWindow().getDecorView();
                decor.post(() -> hook(decor));
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void hookActivity(long delayMillis) {
        interval = delayMillis;
    }

    /** Wraps the click listener of view and of every view under it (once each; the field is set so clickable stays as it is). */
    private static void hook(View view) {
        try {
            Field infoField = View.class.getDeclaredField("mListenerInfo");
            infoField.setAccessible(true);
            Object info = infoField.get(view);
            if (info != null) {
                Field clickField = info.getClass().getDeclaredField("mOnClickListener");
                clickField.setAccessible(true);
                View.OnClickListener listener = (View.OnClickListener) clickField.get(info);
                if (listener != null && !(listener instanceof Guard)) clickField.set(info, new Guard(listener));
            }
        } catch (ReflectiveOperationException e) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) hook(group.getChildAt(i));
        }
    }

    /** Passes a click on unless the last click it passed on was less than the interval ago. */
    private static final class Guard implements View.OnClickListener {
        private final View.OnClickListener listener;
        private long last = -1;

        Guard(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            long now = SystemClock.uptimeMillis();
            if (last >= 0 && now - last < interval) return;
            last = now;
            listener.onClick(v);
        }
    }
}
