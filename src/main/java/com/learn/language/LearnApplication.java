/*
 * On each process start, schedules a daily alarm through UiUtils with the argument 60, but only
 * while AppPreferences reports a first launch.
 */
package com.learn.language;

import android.app.Application;

import com.learn.language.loader.AppPreferences;
import com.learn.language.loader.UiUtils;

public class LearnApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppPreferences prefs = new AppPreferences(this);
        if (prefs.isFirstLaunch()) {
            System.out.println("Learn Application set alarm");
            UiUtils.setDailyAlarm(this, 60);
        }
    }
}
