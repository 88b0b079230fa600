/*
 * Sets up process-wide state when the app starts. onCreate publishes the instance, fills the
 * static Variable fields (version, user agent, screen size and directory paths) and registers an
 * activity tracker. It then initialises the database, the HTTP client, push and the identifier
 * helper, in that order. The tracker keeps a weak reference to the most recently created or
 * resumed activity and counts started activities, so other code can find the foreground activity
 * or tell whether any activity is visible.
 */
package com.garmetro.ccbd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;

import com.garmetro.ccbd.common.Variable;
import com.garmetro.push.core.manage.YBPushManager;

import java.io.File;
import java.lang.ref.WeakReference;

import app.http.ApiClient;
import app.storage.ExamDbManager;

import app.util.IdentifierHelper;

public class GarmetroApplication extends Application {
    public static GarmetroApplication instance;
    /** The last resumed activity */
    public WeakReference<Activity> topActivity;
    /** Activities between onStart and onStop; 0 when the app is in the background */
    public int startedActivities;

    public static GarmetroApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so code run by the later init calls can reach getInstance.
        instance = this;
        initVariable();
        registerActivityLifecycleCallbacks(new ActivityTracker());
        ExamDbManager.getInstance().initDb();
        ApiClient.getInstance().init();
        YBPushManager.init(this);
        new IdentifierHelper(null).init(this);
    }

    public void initVariable() {
        Variable.imageCachePath = getPackageName();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            Variable.versionName = info.versionName;
            Variable.buildNumber = String.valueOf(info.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String agent = System.getProperty("http.agent");
        Variable.userAgent = agent == null ? "" : agent;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Variable.screenWidth = dm.widthPixels;
        Variable.screenHeight = dm.heightPixels;
        // getExternalFilesDir can return null when external storage is unavailable; the internal
        // files dir is used instead.
        File storage = getExternalFilesDir(null);
        if (storage == null) {
            storage = getFilesDir();
        }
        Variable.storageDir = storage.getAbsolutePath();
        Variable.sqhToken = dir(new File(getCacheDir(), "image"));
        Variable.userSqh = dir(new File(getCacheDir(), "data"));
        Variable.deviceId = dir(new File(getFilesDir(), "exam_img"));
    }

    public static String dir(File file) {
        // The mkdirs result is ignored; the returned path ends with a separator, e.g.
        // <cache>/image/.
        file.mkdirs();
        return file.getAbsolutePath() + File.separator;
    }

    public Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    public class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Creation also sets the top activity, not only resumption.
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears the reference only when the destroyed activity is still the top one, so
            // destroying a background activity keeps it.
            if (getTopActivity() == activity) {
                topActivity = null;
            }
        }
    }
}
