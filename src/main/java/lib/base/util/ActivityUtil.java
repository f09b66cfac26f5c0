/*
 * init must run first with the Application. It stores the Application for getAppContext and
 * registers callbacks that keep live activities in a list. Created activities are appended, a
 * resumed one moves to the end and a destroyed one is removed, so getTopActivity reads the last
 * entry.
 */
package lib.base.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows the app context and the activity on top, from the Application's lifecycle callbacks.
 */
public class ActivityUtil {

    private static Application application;
    private static final List<Activity> activities = new ArrayList<>();

    public static void init(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed one is the top one.
                activities.remove(activity);
                // Removing before adding keeps each activity in the list only once.
                activities.add(activity);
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
                // Dropping destroyed activities keeps the list from holding on to them.
                activities.remove(activity);
            }
        });
    }

    public static Context getAppContext() {
        // Null until init has run.
        return application;
    }

    /** The activity on top, or null when none is alive. */
    public static Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
