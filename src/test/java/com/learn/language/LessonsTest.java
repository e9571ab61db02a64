/*
 * Exercises the launcher under Robolectric, from the category grid down to a lesson's word list,
 * and checks names, lesson counts, progress percents, favourites, read marks and audio playback
 * against the bundled database. setUp builds and resumes MainActivity and waits for the grid to
 * get an adapter. Each test then taps rows and menu items, takes the intent each tap started and
 * builds that screen itself. The main looper is idled by hand wherever an update must land before
 * an assertion. Several tests open a WordDatabase directly to read or write the stored percent and
 * compare it with what the screens show.
 */
package com.learn.language;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.language.learnchinese.R;
import com.learn.language.adapter.LessonAdapter;
import com.learn.language.dao.WordDatabase;
import com.learn.language.loader.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-3: categories, a category's lessons and a lesson's words, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LessonsTest {
    /**
     * Kept beside the activity so a test can pause, stop and restart the launcher around another
     * screen, as when settings are opened and closed.
     */
    private ActivityController<MainActivity> home;
    private MainActivity main;

    @Before
    public void setUp() {
        // Runs before the activity is built, so each test begins from a fresh Screens state.
        Screens.reset();
        home = Robolectric.buildActivity(MainActivity.class).setup();
        main = home.get();
        // The grid has no adapter until the categories are in, so nothing touches it before then.
        Screens.waitUntil(() -> grid().getAdapter() != null);
    }

    @Test
    public void launcherNamesFollowTheChosenLanguage() {
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // The first start schedules exactly one alarm. After all alarms are cancelled, a second
        // onCreate of the application must schedule none.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        alarms.cancelAll();
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue("second start", shadowOf(alarms).getScheduledAlarms().isEmpty());

        // Row 7 must be bound now, because its title is read again after the language change.
        Screens.waitUntil(() -> grid().findViewHolderForAdapterPosition(7) != null);
        // The launcher is paused and stopped as it would be behind settings, and SettingsActivity
        // is built from the intent the menu item started.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        home.pause().stop();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // The preference key carries the package-name prefix.
        ListPreference language = (ListPreference) ((PreferenceFragment) settings.get().getFragmentManager()
                .findFragmentById(android.R.id.content)).findPreference("com.language.learnchinese:langue_list");
        // Calls the change listener as a user's pick would, and stores "french" only if the
        // listener accepts it, as the preference framework does.
        if (language.getOnPreferenceChangeListener().onPreferenceChange(language, "french"))
            language.setValue("french");
        settings.pause().stop().destroy();
        // Restarting and idling lets the launcher see the change and reload, so row 7 now reads
        // the French name.
        home.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Couleurs", Screens.text(grid().findViewHolderForAdapterPosition(7).itemView, R.id.tvTitle));
        // The settings-changed flag is cleared once the launcher has picked up the new language.
        assertFalse(new AppPreferences(main).isSettingsChanged());
    }

    @Test
    public void categoryShowsItsLessonsAndQuizzes() {
        // Category 0 is ACTIONS with five lessons. The third row's title and its 0% come from the
        // lesson rows in the database.
        RecyclerView lessons = lessons(0);
        View screen = lessonScreen().getView();
        assertEquals("ACTIONS", Screens.text(screen, R.id.tvTitle));
        assertEquals("(5)", Screens.text(screen, R.id.tvSize));
        assertEquals(5, lessons.getAdapter().getItemCount());
        assertEquals("Actions 3", Screens.text(Screens.item(lessons, 2), R.id.tvTitle));
        assertEquals("0%", Screens.text(Screens.item(lessons, 2), R.id.imgView));
        // Both quiz actions of the lesson fragment start their screen with the category's lesson
        // ids.
        lessonScreen().onOptionsItemSelected(new RoboMenuItem(R.id.action_quiz));
        assertQuiz(WordTestActivity.class);
        lessonScreen().onOptionsItemSelected(new RoboMenuItem(R.id.action_quiz1));
        assertQuiz(QuizActivity.class);
        WordDatabase db = new WordDatabase(main).createDatabase().openDatabase();
        // The list holds nineteen copies of lesson 1, and row 18 still shows "Actions 1", so a
        // row's title follows its item and not its position.
        lessons.setAdapter(new LessonAdapter(main, new ArrayList<>(Collections.nCopies(19, db.getSubCateItems(1).get(0)))));
        assertEquals("Actions 1", Screens.text(Screens.item(lessons, 18), R.id.tvTitle));
    }

    @Test
    public void lessonWordsPlayMarkAndStore() {
        // Tapping lesson 1 starts LessonActivity with subId 1, and the test builds that screen
        // from the same intent.
        Screens.item(lessons(0), 0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(1, opened.getIntExtra("subId", 0));
        ActivityController<LessonActivity> c = open(opened);
        LessonActivity words = c.get();
        ListView list = words.findViewById(R.id.recycleView);
        assertEquals("Actions 1", Screens.text(words.getWindow().getDecorView(), R.id.tvTitleToobar));
        assertEquals(5, list.getCount());
        assertEquals("你好 nǐ hǎo hello", Screens.text(row(list, 0), R.id.tvTitle) + " "
                + Screens.text(row(list, 0), R.id.tvPinyin) + " " + Screens.text(row(list, 0), R.id.tvEnglish));

        // Tapping a row plays that word, and once the looper idles the row's read mark shows.
        list.performItemClick(row(list, 1), 1, 1);
        assertPlays(words, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.imgRead).getVisibility());
        row(list, 0).findViewById(R.id.imgFav).performClick();
        // Tapping the star does not replay the word: 100 ms later the single play has ended and
        // mediaPlayer is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull("played once", words.mediaPlayer);
        // Play-all starts from the word last played, index 1. After 100 ms it has moved on to
        // index 2, whose row then gets the bg_solid highlight.
        words.findViewById(R.id.btnPlayAll).performClick();
        assertPlays(words, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertPlays(words, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getColor(R.color.bg_solid), ((ColorDrawable) row(list, 2).getBackground()).getColor());
        // A second tap on play-all stops the player and drops it. The volume button then replays
        // the current word, index 2.
        words.findViewById(R.id.btnPlayAll).performClick();
        assertNull("stopped", words.mediaPlayer);
        words.findViewById(R.id.btnVolume).performClick();
        assertPlays(words, 2);
        // Examples receive the lesson's five word ids, while the voice screen gets the current
        // word, 再见, in its korean extra.
        words.findViewById(R.id.btnExample).performClick();
        assertEquals("1,2,3,4,5", Screens.next(words, ExampleActivity.class).getStringExtra("wordId"));
        words.findViewById(R.id.btnVoice).performClick();
        assertEquals("再见", Screens.next(words, RecordActivity.class).getStringExtra("korean"));
        c.pause().stop().destroy();

        // Back on the category, lesson 1's row shows the percent that was written when the lesson
        // screen stopped.
        main.onBackPressed();
        assertEquals("20%", Screens.text(Screens.item(lessons(0), 0), R.id.imgView));
        // With show_roma off, a reopened lesson hides the pinyin. The read mark and the star
        // remain, since both were stored.
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putBoolean("com.language.learnchinese:show_roma", false).commit();
        c = open(opened);
        list = c.get().findViewById(R.id.recycleView);
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.imgRead).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tvPinyin).getVisibility());
        assertStar(list, R.drawable.ic_favorite_active);
        // Tapping the active star unstars the word, and a freshly opened screen shows it off.
        row(list, 0).findViewById(R.id.imgFav).performClick();
        c.pause().stop().destroy();
        assertStar(open(opened).get().findViewById(R.id.recycleView), R.drawable.ic_favorite_off);
    }

    @Test
    public void lessonsFromCategory20NeedProOrNetwork() {
        // The current network info is kept so it can be restored before the last tap.
        ConnectivityManager net = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        // Offline, a lesson of category 20 (index 19) shows a toast and starts nothing, yet
        // category 19's first lesson, subId 91, still opens.
        Screens.item(lessons(19), 0).performClick();
        assertEquals("No internet connection...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        Screens.item(lessons(18), 0).performClick();
        assertEquals(91, shadowOf(main).getNextStartedActivity().getIntExtra("subId", 0));

        // With pro_version set, the same offline tap opens subId 96. With pro off again and the
        // network back, the second lesson, subId 97, opens.
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putBoolean("com.language.learnchinese:pro_version", true).commit();
        Screens.item(lessons(19), 0).performClick();
        assertEquals(96, shadowOf(main).getNextStartedActivity().getIntExtra("subId", 0));
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putBoolean("com.language.learnchinese:pro_version", false).commit();
        shadowOf(net).setActiveNetworkInfo(online);
        Screens.item(lessons(19), 1).performClick();
        assertEquals(97, shadowOf(main).getNextStartedActivity().getIntExtra("subId", 0));
    }

    @Test
    public void addPercentReachesTheLessonRow() {
        WordDatabase db = new WordDatabase(main).createDatabase().openDatabase();
        // The third argument is the row's parent id. For a korean word it is the lesson's subId,
        // so 96 is the first lesson of category 20. For an example it is the word id, so word 6
        // lands on lesson 2, which holds words 6..10 and is the second lesson of category 1.
        // Category 2 keeps 0.
        assertTrue(db.addPercent("korean", 2, 96));
        assertTrue(db.addPercent("example", 3, 6));
        assertEquals(2, db.getSubCateItems(20).get(0).percent);
        assertEquals(3, db.getSubCateItems(1).get(1).percent);
        assertEquals(0, db.getSubCateItems(2).get(0).percent);
        db.closeDatabase();
    }

    @Test
    public void aWordReadTwiceCountsOnce() {
        Intent lesson = new Intent(main, LessonActivity.class).putExtra("subId", 1).putExtra("title", "Actions 1");
        ActivityController<LessonActivity> c = open(lesson);
        ListView list = c.get().findViewById(R.id.recycleView);
        // Word 0 is tapped three times and word 1 once, yet the stored value is 2, one for each
        // distinct word.
        list.performItemClick(row(list, 0), 0, 0);
        list.performItemClick(row(list, 0), 0, 0);
        list.performItemClick(row(list, 1), 1, 1);
        list.performItemClick(row(list, 0), 0, 0);
        c.pause().stop(); // away (examples) and back: stopped twice
        assertEquals(2, percentOfLesson1());
        // Tapping word 1 again after the restart and stopping once more leaves 2. A fresh screen's
        // tap on word 0 also adds nothing.
        c.restart().start().resume();
        list.performItemClick(row(list, 1), 1, 1);
        c.pause().stop().destroy();
        assertEquals(2, percentOfLesson1());
        c = open(lesson);
        list = c.get().findViewById(R.id.recycleView);
        list.performItemClick(row(list, 0), 0, 0);
        c.pause().stop().destroy();
        assertEquals(2, percentOfLesson1());
    }

    private RecyclerView grid() {
        return main.findViewById(R.id.recycleView);
    }

    private Fragment lessonScreen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps the category at index on the launcher and waits for its lessons. */
    private RecyclerView lessons(int index) {
        // Tapping a category swaps the container's fragment. The looper is idled for that change,
        // then the lessons list is awaited until it has an adapter.
        Screens.item(grid(), index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView lessons = lessonScreen().getView().findViewById(R.id.recycleView);
        Screens.waitUntil(() -> lessons.getAdapter() != null);
        return lessons;
    }

    private ActivityController<LessonActivity> open(Intent intent) {
        ActivityController<LessonActivity> c = Robolectric.buildActivity(LessonActivity.class, intent).setup();
        ListView list = c.get().findViewById(R.id.recycleView);
        // Rows only appear once the words are in, so the helper waits for the first child.
        Screens.waitUntil(() -> list.getChildCount() > 0);
        return c;
    }

    private static View row(ListView list, int position) {
        // ListView children cover only the visible rows, so the adapter position is shifted by the
        // first visible position.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private void assertQuiz(Class<?> screen) {
        Intent quiz = Screens.next(main, screen);
        // These ids are the lesson subIds of category 1, not word ids; QuizzesTest shows the word
        // test opened this way asking 25 words.
        assertEquals("1,2,3,4,5", quiz.getStringExtra("ids"));
    }

    private static void assertPlays(BaseActivity screen, int word) {
        assertTrue(screen.mediaPlayer.isPlaying());
        assertEquals(word, screen.currentIndex);
        // The expected source is the raw resource URI built from the current word's audio name
        // through getResourceId.
        assertEquals(DataSource.toDataSource("android.resource://" + screen.getPackageName() + "/raw/"
                + screen.getResourceId(screen.phrases.get(word).audio)), shadowOf(screen.mediaPlayer).getDataSource());
    }

    private static void assertStar(ListView list, int drawable) {
        ImageView star = row(list, 0).findViewById(R.id.imgFav);
        // The star is identified by the resource id its drawable was created from.
        assertEquals(drawable, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    private int percentOfLesson1() {
        // Opens and closes its own connection, and reads the value stored for the first lesson of
        // category 1.
        WordDatabase db = new WordDatabase(main).createDatabase().openDatabase();
        int percent = db.getSubCateItems(1).get(0).percent;
        db.closeDatabase();
        return percent;
    }
}
