/*
 * Robolectric tests that go from a lesson or the launcher menu to the example, favourite, search
 * and recording screens and check what they show and what they start. Each helper starts the next
 * screen from the intent the previous one recorded, and loaded waits for a screen's list adapter,
 * which arrives from another thread. The word database is shared state: stars set in one screen,
 * or rows written with WordDatabase, are read by screens opened later in the same test.
 */
package com.learn.language;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.language.learnchinese.R;
import com.learn.language.adapter.DetailAdapter;
import com.learn.language.dao.WordDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4, 8, 9 and 10: examples, favourites, search and recording, reached as a user does. */
@RunWith(RobolectricTestRunner.class)
public class WordScreensTest {
    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void examplesFromLessonCopyAndQuiz() {
        BaseActivity lesson = lesson();
        lesson.findViewById(R.id.btnExample).performClick();
        ExampleActivity ex = next(lesson, ExampleActivity.class);
        ListView list = loaded(ex);
        // Four examples for lesson 1, since word 4 has none.
        assertEquals(4, list.getCount()); // lesson 1: word 4 has no example
        // Rows built fresh start in copy mode; tapping copy puts the first example's Chinese text
        // on the clipboard and shows a toast.
        row(list, 0).findViewById(R.id.imgCopy).performClick();
        ClipboardManager clip = (ClipboardManager) ex.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好，我叫李明。", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copy to clipboard...", ShadowToast.getTextOfLatestToast());
        View copying = row(list, 0);
        ((DetailAdapter) list.getAdapter()).setCopyMode(false);
        View again = list.getAdapter().getView(0, copying, list);
        assertEquals(View.VISIBLE, again.findViewById(R.id.imgFav).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.imgCopy).getVisibility());
        shadowOf(ex).clickMenuItem(R.id.action_quiz1);
        Intent quiz = shadowOf(ex).getNextStartedActivity();
        assertEquals(ExampleTestActivity.class.getName(), quiz.getComponent().getClassName());
        // The quiz gets the lesson's word ids as a comma-separated string.
        assertEquals("1,2,3,4,5", quiz.getStringExtra("wordId"));
    }

    @Test
    public void wordWithoutExamplesShowsEmptyTextAndNoQuiz() {
        BaseActivity lesson = lesson();
        // Row 3 holds word 4, the word without examples.
        row(lesson.listView, 3).findViewById(R.id.imgEx).performClick();
        ExampleActivity ex = next(lesson, ExampleActivity.class);
        // Waits for the progress bar to hide rather than for an adapter.
        Screens.waitUntil(() -> ex.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, ex.findViewById(R.id.tvEmpty).getVisibility());
        // With no phrases, the quiz menu starts nothing and only shows a toast.
        shadowOf(ex).clickMenuItem(R.id.action_quiz1);
        assertNull(shadowOf(ex).getNextStartedActivity());
        assertEquals("This section has too few phrases.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void starredWordsAreFavouritesWithTheirQuizzes() {
        BaseActivity lesson = lesson();
        // Stars the first four words of lesson 1 in the database.
        for (int i = 0; i < 4; i++)
            row(lesson.listView, i).findViewById(R.id.imgFav).performClick();
        FavoriteActivity fav = fromMenu(R.id.action_favorite, FavoriteActivity.class);
        ListView list = loaded(fav);
        assertEquals(4, list.getCount());
        assertEquals("Favorites", Screens.text(fav.getWindow().getDecorView(), R.id.tvTitleToobar));
        shadowOf(fav).clickMenuItem(R.id.action_quiz);
        // Both quizzes get favId "1".
        assertEquals("1", Screens.next(fav, WordTestActivity.class).getStringExtra("favId"));
        shadowOf(fav).clickMenuItem(R.id.action_quiz1);
        assertEquals("1", Screens.next(fav, QuizActivity.class).getStringExtra("favId"));
    }

    @Test
    public void fewerThanFourFavouritesStartNoQuiz() {
        // Writes three favourites straight to the database before the screen opens; the database
        // must be created and opened before use and closed after.
        WordDatabase db = new WordDatabase(RuntimeEnvironment.getApplication());
        db.createDatabase();
        db.openDatabase();
        for (int id = 1; id <= 3; id++)
            db.setFavorite(1, id);
        db.closeDatabase();
        FavoriteActivity fav = fromMenu(R.id.action_favorite, FavoriteActivity.class);
        assertEquals(3, loaded(fav).getCount());
        for (int item : new int[]{R.id.action_quiz, R.id.action_quiz1}) {
            // The toast shadow is cleared so each menu item is checked against its own toast.
            ShadowToast.reset();
            shadowOf(fav).clickMenuItem(item);
            assertNull(shadowOf(fav).getNextStartedActivity());
            assertEquals("This section has too few words.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void searchFiltersHighlightsAndPlays() {
        SearchActivity search = fromMenu(R.id.action_search, SearchActivity.class);
        ListView list = loaded(search);
        // All 900 rows show before any query; "ELL" narrows them to 23.
        assertEquals(900, list.getCount());
        ((EditText) search.findViewById(R.id.editSearch)).setText("ELL");
        assertEquals(23, list.getCount());
        CharSequence shown = ((TextView) row(list, 0).findViewById(R.id.tvEnglish)).getText();
        Spanned marked = (Spanned) shown;
        TextAppearanceSpan span = marked.getSpans(0, shown.length(), TextAppearanceSpan.class)[0];
        // The highlight covers characters 1 to 4 of the first row's English text, the three
        // characters that match "ELL".
        assertEquals(1, marked.getSpanStart(span));
        assertEquals(4, marked.getSpanEnd(span));
        // Tapping a row plays its sound and marks the word read both in the list and in the
        // database, where word 1 of lesson 1 has isRead 1.
        list.performItemClick(null, 0, 0);
        assertTrue(search.mediaPlayer.isPlaying());
        assertEquals(1, search.phrases.get(0).isRead);
        WordDatabase db = new WordDatabase(search);
        db.createDatabase();
        db.openDatabase();
        assertEquals(1, db.getWordItems(1).get(0).isRead);
        db.closeDatabase();
    }

    @Test
    public void searchMatchesChosenLearnedAndPinyinOnlyWithSetting() {
        SearchActivity s = fromMenu(R.id.action_search, SearchActivity.class);
        loaded(s);
        // English in upper case, Chinese and upper-case pinyin find the same 23 rows, and an empty
        // query brings back all 900.
        assertEquals(23, found(s, "HELLO"));
        assertEquals(23, found(s, "你好"));
        assertEquals(23, found(s, "HǍO"));
        assertEquals(900, found(s, ""));
        // Hides pinyin and sets French as the language, then opens a fresh search screen.
        PreferenceManager.getDefaultSharedPreferences(s).edit()
                .putBoolean("com.language.learnchinese:show_roma", false)
                .putString("com.language.learnchinese:langue_list", "french").commit();
        s = fromMenu(R.id.action_search, SearchActivity.class);
        loaded(s);
        // Pinyin and English no longer match, while the French word does.
        assertEquals(0, found(s, "hǎo"));
        assertEquals(0, found(s, "hello"));
        assertEquals(23, found(s, "Bonjour"));
    }

    @Test
    public void recordFromWordListThenStop() {
        RecordActivity rec = record();
        View r = rec.getWindow().getDecorView();
        // Shows the lesson's first word: Chinese, pinyin and English.
        assertEquals("你好", Screens.text(r, R.id.tvKorean));
        assertEquals("nǐ hǎo", Screens.text(r, R.id.tvKorean1));
        assertEquals("hello", Screens.text(r, R.id.tvEng));
        AnimationDrawable mic = (AnimationDrawable) rec.findViewById(R.id.imgMicro).getBackground();
        // The first tap records to recordingFolder plus "zh_w1.3gp" and runs the microphone
        // animation; the second tap stops, drops the recorder and halts the animation.
        rec.findViewById(R.id.record).performClick();
        assertEquals(rec.recordingFolder + "zh_w1.3gp", shadowOf(rec.mediaRecorder).getOutputPath());
        assertTrue(mic.isRunning());
        rec.findViewById(R.id.record).performClick();
        assertNull(rec.mediaRecorder);
        assertFalse(mic.isRunning());
        // A permission result whose second grant is refused closes the screen.
        rec.onRequestPermissionsResult(200, new String[2], new int[]{0, -1});
        assertTrue(rec.isFinishing());
    }

    @Test
    public void playFindsTheRecordingOrSaysThereIsNone() throws Exception {
        RecordActivity rec = record();
        View r = rec.getWindow().getDecorView();
        // With no recording, play shows a toast and the player still starts.
        rec.findViewById(R.id.play).performClick();
        assertEquals("Please record your voice fisrt...", ShadowToast.getTextOfLatestToast());
        assertTrue(rec.mediaPlayer.isPlaying());
        rec.findViewById(R.id.record).performClick();
        // The host's recorder writes nothing: make the file it would have written.
        File made = new File(rec.recordingFolder + "zh_w1.3gp");
        assertTrue(made.createNewFile());
        ShadowToast.reset();
        // Play stops the running recording, shows no toast and plays the file just made.
        rec.findViewById(R.id.play).performClick();
        assertNull(rec.mediaRecorder);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(DataSource.toDataSource(made.getPath()), shadowOf(rec.mediaPlayer).getDataSource());
        assertTrue(rec.mediaPlayer.isPlaying());
    }

    @Test
    public void recordHidesPinyinAndSameLanguageTranslation() {
        // With pinyin off and Chinese chosen as the language, the record screen hides pinyin and
        // the translation.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("com.language.learnchinese:show_roma", false)
                .putString("com.language.learnchinese:langue_list", "chinese").commit();
        RecordActivity rec = record();
        View r = rec.getWindow().getDecorView();
        assertEquals(View.GONE, rec.findViewById(R.id.tvKorean1).getVisibility());
        assertEquals(View.GONE, rec.findViewById(R.id.tvEng).getVisibility());
    }

    private static BaseActivity lesson() {
        // Lesson 1, opened with the same extras the app passes.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LessonActivity.class);
        i.putExtra("subId", 1).putExtra("title", "Greetings 1");
        BaseActivity lesson = Screens.start(LessonActivity.class, i);
        loaded(lesson);
        return lesson;
    }

    private static RecordActivity record() {
        BaseActivity lesson = lesson();
        lesson.findViewById(R.id.btnVoice).performClick();
        return next(lesson, RecordActivity.class);
    }

    private static <T extends Activity> T fromMenu(int item, Class<T> cls) {
        // A fresh launcher each call, so each screen is opened from a new start.
        MainActivity main = Screens.start(MainActivity.class, null);
        shadowOf(main).clickMenuItem(item);
        return next(main, cls);
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        return Screens.start(cls, Screens.next(from, cls));
    }

    private static ListView loaded(BaseActivity screen) {
        // The adapter is set only once the data loaded on another thread has arrived.
        Screens.waitUntil(() -> screen.listView.getAdapter() != null);
        return screen.listView;
    }

    private static View row(ListView list, int position) {
        // A fresh view each call, with no convert view.
        return list.getAdapter().getView(position, null, list);
    }

    private static int found(SearchActivity s, String query) {
        ((EditText) s.findViewById(R.id.editSearch)).setText(query);
        // The count is read right after setText, so filtering must finish while the text is being
        // set.
        return s.listView.getCount();
    }
}
