package com.learn.language.loader;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.learn.language.model.Category;
import com.learn.language.model.Lesson;
import com.learn.language.model.ListItem;
import com.learn.language.model.Word;

import java.util.Calendar;

public class UiUtils {

    private static final String ALARM_ACTION = "com.language.learnchinese.alarmaction";

    public static int getColor2(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static Drawable getDrawable2(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The item's text in the language column lang. With withSecond, a second form of the word
     * (the "*1" column of that language, where one is stored) follows after a comma, so the text
     * always starts with the text given without it.
     */
    public static String getExampleText(String lang, Word word, boolean withSecond) {
        String text = getText(lang, word);
        if (withSecond) {
            String second = (String) getField(word, lang + "1");
            if (!isBlankOrNull(second)) {
                text = text + ", " + second;
            }
        }
        return text;
    }

    public static String getWordText(String lang, Category category) {
        return getText(lang, category);
    }

    public static String getDefinitionText(String lang, Lesson lesson) {
        return getText(lang, lesson);
    }

    private static String getText(String lang, ListItem item) {
        return (String) getField(item, lang);
    }

    /** The public field of that name, or null when the item has none. */
    private static Object getField(Object item, String name) {
        try {
            return item.getClass().getField(name).get(item);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static boolean isBlankOrNull(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Grows the view a little and back, to draw the eye to it. */
    public static void pulseView(View view) {
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(200);
        pulse.setRepeatCount(1);
        pulse.setRepeatMode(Animation.REVERSE);
        view.startAnimation(pulse);
    }

    /** Sets the typeface named by the attribute at index, a font file in the assets. */
    public static void applyCustomFont(TextView view, Context context, AttributeSet attrs, int[] styleable, int index) {
        TypedArray array = context.obtainStyledAttributes(attrs, styleable);
        String font = array.getString(index);
        array.recycle();
        if (font != null) {
            view.setTypeface(Typeface.createFromAsset(context.getAssets(), font));
        }
    }

    /** The daily word: first in minutes from now, then once a day. */
    public static void setDailyAlarm(Context context, int minutes) {
        setAlarm(context, System.currentTimeMillis() + minutes * 60 * 1000L);
    }

    /** The daily word at the given hour, from the next time that hour comes. */
    public static void scheduleNotification(Context context, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        setAlarm(context, calendar.getTimeInMillis());
    }

    public static void cancelNotification(Context context) {
        getAlarmManager(context).cancel(getAlarmIntent(context));
    }

    private static void setAlarm(Context context, long firstTime) {
        getAlarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, firstTime,
                AlarmManager.INTERVAL_DAY, getAlarmIntent(context));
    }

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent getAlarmIntent(Context context) {
        Intent intent = new Intent(ALARM_ACTION);
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
