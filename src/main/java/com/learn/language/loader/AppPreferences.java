/*
 * Typed reads and writes over the default SharedPreferences, each under a fixed key, with its
 * default given at the read. Setters use apply(), so the new value is seen at once in memory while
 * the disk write happens later. MainActivity.onResume reads and clears the settings-changed flag
 * to decide whether to redraw.
 */
package com.learn.language.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, in the default SharedPreferences that SettingsFragment writes. No purchase
 * exists here, so the pro version is off unless its key is set by hand.
 */
public class AppPreferences {
    private static final String KEY_LANGUAGE = "com.language.learnchinese:langue_list";
    private static final String KEY_NOTIFICATION_TIME = "com.language.learnchinese:notication_time";
    private static final String KEY_ROMA_COLOR = "com.language.learnchinese:roma_color";
    private static final String KEY_NATIVE_COLOR = "com.language.learnchinese:native_color";
    private static final String KEY_ROMANIZATION = "com.language.learnchinese:show_roma";
    private static final String KEY_AUTO_PLAY = "com.language.learnchinese:auto_play";
    private static final String KEY_PRO = "com.language.learnchinese:pro_version";
    private static final String KEY_FIRST_LAUNCH = "com.language.learnchinese:first_launch";
    private static final String KEY_SETTINGS_CHANGED = "com.language.learnchinese:settings_changed";
    /**
     * This is a prefix, so each category gets its own key: "Food" gives
     * "com.language.learnchinese:high_score_Food".
     */
    private static final String KEY_HIGH_SCORE = "com.language.learnchinese:high_score_";

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The language column the user reads translations in. */
    public String getLanguageList() {
        return preferences.getString(KEY_LANGUAGE, "english");
    }

    public boolean isShowRomanization() {
        // Romanization and auto play are on, and pro is off, until a value is stored.
        return preferences.getBoolean(KEY_ROMANIZATION, true);
    }

    public boolean isAutoPlaySound() {
        return preferences.getBoolean(KEY_AUTO_PLAY, true);
    }

    public boolean isProVersion() {
        return preferences.getBoolean(KEY_PRO, false);
    }

    public int getHighScore(String categoryName) {
        // Returns 0 for a category never scored.
        return preferences.getInt(KEY_HIGH_SCORE + categoryName, 0);
    }

    public void setHighScore(String categoryName, int score) {
        preferences.edit().putInt(KEY_HIGH_SCORE + categoryName, score).apply();
    }

    /** True only the first time it is asked, on the app's first start. */
    public boolean isFirstLaunch() {
        // Reading also writes false, so a second call returns false even in the same run. Callers
        // must ask once and keep the answer.
        boolean first = preferences.getBoolean(KEY_FIRST_LAUNCH, true);
        if (first) {
            preferences.edit().putBoolean(KEY_FIRST_LAUNCH, false).apply();
        }
        return first;
    }

    /** The hour of the daily word, as pref_general stores it; "0" is off. */
    public String getNotificationTime() {
        return preferences.getString(KEY_NOTIFICATION_TIME, "20");
    }

    public void setNotificationTime(String time) {
        preferences.edit().putString(KEY_NOTIFICATION_TIME, time).apply();
    }

    public boolean isSettingsChanged() {
        return preferences.getBoolean(KEY_SETTINGS_CHANGED, false);
    }

    public void setSettingsChanged(boolean changed) {
        preferences.edit().putBoolean(KEY_SETTINGS_CHANGED, changed).apply();
    }

    public String getNativeColor() {
        // Colors are kept as hex strings such as "#212121", for the caller to parse.
        return preferences.getString(KEY_NATIVE_COLOR, "#212121");
    }

    public String getRomaColor() {
        return preferences.getString(KEY_ROMA_COLOR, "#1565C0");
    }
}
