/*
 * Robolectric tests that drive the alphabet screen, the settings, the daily-word alarm and
 * notification, the ads and the upgrade dialog through menus and clicks, as a user would reach
 * them. Each test reads or changes the shared alarm shadow, the app's default preferences and the
 * static SessionHolder fields. setUp resets SessionHolder before every test so ads from an earlier
 * test do not leak in. The helpers open, settings and change repeat the framework's own steps:
 * click a menu item then start the recorded intent, or call a preference's listener before storing
 * its value.
 */
package com.learn.language;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.language.learnchinese.R;
import com.learn.language.customview.AdBannerView;
import com.learn.language.loader.AppPreferences;
import com.learn.language.loader.SessionHolder;
import com.learn.language.loader.UiUtils;
import com.learn.language.model.Word;
import com.learn.language.receiver.AlarmReceiver;
import com.learn.language.service.LoadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 to 15: alphabet, settings, daily word, ads and upgrade. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * Action of the daily-word alarm: the scheduled alarm's intent must carry it, and
     * AlarmReceiver acts only on intents with this action.
     */
    private static final String ALARM = "com.language.learnchinese.alarmaction";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One shadow of the alarm service shared by every test here, used to peek at, fire or remove
     * scheduled alarms; dailyWordOpensItsLesson assumes an alarm is already scheduled when the
     * test begins.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Before
    public void setUp() {
        // Clears the static ad state and gives every media source a known duration, so players can
        // prepare any sound without real files.
        Screens.reset();
    }

    @Test
    public void alphabetGridPlaysTheTappedSound() {
        // Reaches the alphabet screen from the launcher's menu, starting the exact intent the
        // launcher recorded.
        HangulActivity abc = open(Screens.start(MainActivity.class, null), R.id.action_alphabet, HangulActivity.class);
        ViewPager pager = abc.findViewById(R.id.pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("Alphabet", pager.getAdapter().getPageTitle(0));
        // A one-element array, because a lambda can only capture effectively final locals and the
        // grid is found inside the wait condition.
        RecyclerView[] grid = {null};
        // The grid is created and filled on another thread, so the test keeps idling the main
        // looper until the view exists and its adapter holds 23 items.
        Screens.waitUntil(() -> (grid[0] = pager.findViewById(R.id.recycleView)) != null
                && grid[0].getAdapter().getItemCount() == 23);
        assertEquals(4, ((GridLayoutManager) grid[0].getLayoutManager()).getSpanCount());
        // Binds item 14 straight through the adapter, which needs no layout pass; this cell's
        // labels and sound are checked next.
        View cell = Screens.item(grid[0], 14);
        assertEquals("zh", Screens.text(cell, R.id.tvKorean));
        assertEquals("zhī", Screens.text(cell, R.id.tvEnglish));
        cell.performClick();
        assertTrue(abc.mediaPlayer.isPlaying());
        // Compares with the data source built from the package name and the raw resource id, the
        // same URI form the screen must build for the tapped cell.
        assertEquals(DataSource.toDataSource(abc, Uri.parse("android.resource://" + abc.getPackageName()
                + "/raw/" + R.raw.zh_a_zh)), shadowOf(abc.mediaPlayer).getDataSource());
    }

    @Test
    public void settingsShowAndApplyTheChoices() {
        // Keeps the controller rather than just the activity, so the launcher can later be paused
        // and resumed to pick up the new settings.
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView grid = launcher.get().findViewById(R.id.recycleView);
        // More than one child means the second tile has been laid out, which is the tile whose
        // title is checked before and after the language change.
        Screens.waitUntil(() -> grid.getChildCount() > 1);
        assertEquals("Adjectives", Screens.text(grid.getChildAt(1), R.id.tvTitle));
        PreferenceFragment settings = settings(open(launcher.get(), R.id.action_settings, SettingsActivity.class));
        // A null value only reads the preference, so the summary shows the stored default.
        assertEquals("English", change(settings, "langue_list", null).getSummary());
        assertEquals("20:00", change(settings, "notication_time", null).getSummary());
        // The listener accepts each of these values, so change stores it and the summary follows
        // the new choice.
        assertEquals("Français", change(settings, "langue_list", "french").getSummary());
        assertEquals("8:00", change(settings, "notication_time", "8").getSummary());
        change(settings, "roma_color", "#C62828");
        change(settings, "native_color", "#2E7D32");
        // The time is stored as the hour alone, "8", and exactly one alarm is scheduled with the
        // daily-word action at hour 8 local time.
        assertEquals("8", new AppPreferences(app).getNotificationTime());
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(ALARM, shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getAction());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().triggerAtTime);
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));

        // Pausing then resuming makes the launcher apply the new language; idling runs the work it
        // posts before the title is read again.
        launcher.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Adjectifs", Screens.text(grid.getChildAt(1), R.id.tvTitle));
        LessonActivity lesson = Screens.start(LessonActivity.class,
                new Intent().putExtra("subId", 1).putExtra("title", "1"));
        Screens.waitUntil(() -> lesson.wordAdapter != null);
        View row = lesson.wordAdapter.getView(0, null, lesson.listView);
        // The English field shows several meanings split by ", "; the first must be the French
        // translation once French is chosen.
        assertEquals(lesson.phrases.get(0).french, Screens.text(row, R.id.tvEnglish).split(", ")[0]);
        assertEquals(Color.parseColor("#2E7D32"), ((TextView) row.findViewById(R.id.tvEnglish)).getCurrentTextColor());
        assertEquals(Color.parseColor("#C62828"), ((TextView) row.findViewById(R.id.tvPinyin)).getCurrentTextColor());
    }

    @Test
    public void notificationsOffNeedProAndOnlyANewTimeReschedules() {
        PreferenceFragment settings = settings(Screens.start(SettingsActivity.class, null));
        // Without pro the listener refuses "0", so change never stores it: the value stays "20"
        // and an upgrade toast is shown.
        assertEquals("20", change(settings, "notication_time", "0").getValue());
        assertEquals("Please upgrade to pro version...", ShadowToast.getTextOfLatestToast());
        assertEquals("20", new AppPreferences(app).getNotificationTime());
        // getNextScheduledAlarm removes the alarm from the shadow, so any alarm seen later must
        // come from a new schedule.
        alarms.getNextScheduledAlarm(); // takes the alarm away: a reschedule would bring one back
        // Choosing the time already stored schedules nothing new, so the shadow stays empty.
        change(settings, "notication_time", "20");
        assertNull(alarms.peekNextScheduledAlarm());

        // A new hour schedules an alarm again, giving the pro "0" below something to cancel.
        change(settings, "notication_time", "12"); // an alarm again, for "0" with pro to cancel
        setPro();
        // With pro, "0" is accepted: the summary reads "Off", the hour is stored as "0" and the
        // alarm is gone.
        assertEquals("Off", change(settings, "notication_time", "0").getSummary());
        assertEquals("0", new AppPreferences(app).getNotificationTime());
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void dailyWordOpensItsLesson() throws Exception {
        // Firing broadcasts the alarm's intent; idling delivers it to the receiver, whose service
        // start is only recorded by the shadow.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LoadService.class.getName(), start.getComponent().getClassName());
        // The shadow does not run recorded services, so the test builds LoadService with that
        // intent and runs one start command itself.
        Robolectric.buildService(LoadService.class, start).create().startCommand(0, 1);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Screens.waitUntil(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // Sending the notification's pending intent records an activity start, whose intent is
        // then used to open the lesson as a tap would.
        shown.contentIntent.send();
        Intent open = shadowOf(app).getNextStartedActivity();
        LessonActivity lesson = Screens.start(LessonActivity.class, open);
        Screens.waitUntil(() -> lesson.wordAdapter != null);
        // Looks through the lesson's words for the one whose id matches the intent's wordId extra;
        // if several match, the last one found wins.
        Word listed = null;
        for (Word w : lesson.phrases) {
            listed = w.id == open.getIntExtra("wordId", -1) ? w : listed;
        }
        assertNotNull("the word is in the lesson opened", listed);
        // The notification's title and text must be the example text that UiUtils builds for that
        // word in Chinese and in English.
        assertEquals(UiUtils.getExampleText("chinese", listed, true), shadowOf(shown).getContentTitle().toString());
        assertEquals(UiUtils.getExampleText("english", listed, true), shadowOf(shown).getContentText().toString());
    }

    @Test
    public void alarmReceiverIgnoresOtherActionsAndTheFirstLaunch() {
        AlarmReceiver receiver = new AlarmReceiver();
        // A boot broadcast starts no service.
        receiver.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService());
        // With the first-launch key removed, the first alarm starts nothing and only the second
        // one starts the service.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("com.language.learnchinese:first_launch").commit();
        receiver.onReceive(app, new Intent(ALARM));
        assertNull(shadowOf(app).getNextStartedService());
        receiver.onReceive(app, new Intent(ALARM));
        assertNotNull(shadowOf(app).getNextStartedService());
        // The alarm is removed first, so a null peek after app.onCreate shows that creating the
        // app did not schedule a new one.
        alarms.getNextScheduledAlarm();
        app.onCreate();
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void adsAskedOnlyWithoutPro() {
        MainActivity main = Screens.start(MainActivity.class, null);
        // Without pro, the launcher creates the shared interstitial and puts the shared banner
        // inside its llAds container.
        assertNotNull(SessionHolder.interstitialAd);
        assertSame(main.findViewById(R.id.llAds), SessionHolder.bannerView.getParent());
        // Resetting clears the statics, so the nulls checked below come only from the launcher
        // started with pro.
        Screens.reset();
        setPro();
        Screens.start(MainActivity.class, null);
        assertNull(SessionHolder.interstitialAd);
        assertNull(SessionHolder.bannerView);
    }

    @Test
    public void bannerRetriesSixTimesThenStaysHidden() {
        Screens.start(MainActivity.class, null);
        AdBannerView banner = SessionHolder.bannerView;
        Set<View> requests = new HashSet<>();
        requests.add(banner.getChildAt(0));
        // Advances the paused main looper one second at a time for ten seconds and stores the
        // banner's first child after each step; each new child counts as one more request.
        for (int second = 0; second < 10; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            requests.add(banner.getChildAt(0));
        }
        // Seven distinct children are the first request plus six retries; after that the banner
        // stays GONE.
        assertEquals(7, requests.size());
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void upgradeOpensTheStoreAndCloses() {
        MainActivity main = Screens.start(MainActivity.class, null);
        // Close dismisses the dialog without starting an activity, and the pro flag stays unset.
        upgrade(main).getView().findViewById(R.id.imgClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("upgrade"));
        assertNull(shadowOf(main).getNextStartedActivity());
        // Upgrade dismisses the dialog and opens the app's store page with ACTION_VIEW.
        upgrade(main).getView().findViewById(R.id.tvUpgrade).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("upgrade"));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.language.learnchinese", store.getDataString());
        assertFalse(new AppPreferences(main).isProVersion());
    }

    private DialogFragment upgrade(MainActivity main) {
        // Idling lets the fragment transaction that shows the dialog commit before the lookup by
        // tag; if no dialog is shown, this returns null.
        shadowOf(main).clickMenuItem(R.id.action_upgrade);
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("upgrade");
    }

    private <T extends Activity> T open(Activity from, int menuItem, Class<T> screen) {
        // The click only records the intent; Screens.next checks its target class before the
        // screen is started with it.
        shadowOf(from).clickMenuItem(menuItem);
        return Screens.start(screen, Screens.next(from, screen));
    }

    private static PreferenceFragment settings(SettingsActivity screen) {
        // The settings fragment sits in the framework fragment manager, placed at
        // android.R.id.content.
        return (PreferenceFragment) screen.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Picks value (null: none) as the framework does: the listener, then the value if accepted. */
    private static ListPreference change(PreferenceFragment settings, String key, String value) {
        // Preference keys in this app all begin with the "com.language.learnchinese:" prefix.
        ListPreference p = (ListPreference) settings.findPreference("com.language.learnchinese:" + key);
        // The value is stored only if the listener returns true, so a refused value leaves both
        // the preference and the stored setting unchanged.
        if (value != null && p.getOnPreferenceChangeListener().onPreferenceChange(p, value)) {
            p.setValue(value);
        }
        return p;
    }

    private void setPro() {
        // commit writes the setting at once, so screens started right after this see pro.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("com.language.learnchinese:pro_version", true).commit();
    }
}
