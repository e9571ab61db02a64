/*
 * Walks the word-order quiz, the word test and the mixed quiz from the screens that launch them,
 * tapping tiles, answer buttons and the Check, Continue, Skip, Delete and Suggest controls. It
 * then checks titles, scores, end dialogs and the stored high score. Helpers start each quiz the
 * way the app does: from a category's lesson fragment, a lesson, the examples of given words, or
 * the favourites. Other helpers find a tile by its text, the tile a hint made pulse, the right or
 * a wrong answer of a question, and the pager's current page. In the traced scores a right answer
 * adds 5 and a wrong one takes 3, never going below 0.
 */
package com.learn.language;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.language.learnchinese.R;
import com.learn.language.adapter.QuizPagerAdapter;
import com.learn.language.customview.QuizFourView;
import com.learn.language.dao.WordDatabase;
import com.learn.language.model.Word;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5, 6, 7: the word-order quiz, the word test and the quiz, opened where the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class QuizzesTest {
    @Before
    public void setUp() {
        // Runs first in every test, so each one begins from a fresh Screens state.
        Screens.reset();
    }

    /** Taps category 1 (lessons 1..5) on the launcher, then a quiz action of its LessonFragment. */
    private static Intent fromCategory(int action) {
        // The lesson fragment is ready once its size label is visible. Its option handler is then
        // called directly, and the intent it starts is returned without being opened.
        MainActivity main = Screens.start(MainActivity.class, null);
        RecyclerView grid = main.findViewById(R.id.recycleView);
        Screens.waitUntil(() -> grid.getAdapter() != null);
        Screens.item(grid, 0).performClick();
        Screens.waitUntil(() -> main.findViewById(R.id.tvSize) != null
                && main.findViewById(R.id.tvSize).getVisibility() == View.VISIBLE);
        main.getSupportFragmentManager().findFragmentById(R.id.container).onOptionsItemSelected(new RoboMenuItem(action));
        return shadowOf(main).getNextStartedActivity();
    }

    /** The examples of the words given, then their quiz action. */
    private static ExampleTestActivity wordOrder(String wordIds, int phrases) {
        // Both screens are awaited until they hold the expected number of example phrases, since
        // these load after the screen starts.
        ExampleActivity ex = Screens.start(ExampleActivity.class, new Intent().putExtra("wordId", wordIds));
        Screens.waitUntil(() -> ex.phrases.size() == phrases);
        shadowOf(ex).clickMenuItem(R.id.action_quiz1);
        ExampleTestActivity t = Screens.start(ExampleTestActivity.class, shadowOf(ex).getNextStartedActivity());
        Screens.waitUntil(() -> t.phrases.size() == phrases);
        return t;
    }

    private static View tap(View root, int id) {
        root.findViewById(id).performClick();
        return root;
    }

    /** Taps, for each space-separated word, the first tile of the grid still showing it. */
    private static void place(View grid, String words) {
        // Each word taps the first tile still showing it. A used tile's text goes empty, so a
        // repeated word reaches its next copy.
        for (String w : words.split(" ")) {
            tile(grid, w).performClick();
        }
    }

    private static TextView tile(View grid, String w) {
        // Children are scanned in order, and with no match the helper fails instead of returning
        // null.
        for (int i = 0; i < ((ViewGroup) grid).getChildCount(); i++) {
            TextView v = (TextView) ((ViewGroup) grid).getChildAt(i);
            if (v.getText().toString().equals(w)) {
                return v;
            }
        }
        throw new AssertionError("no tile " + w);
    }

    /** The tile that suggest made pulse (its animation is then cleared), or null. */
    private static TextView hinted(View grid) {
        for (int i = 0; i < ((ViewGroup) grid).getChildCount(); i++) {
            View v = ((ViewGroup) grid).getChildAt(i);
            // The animation is cleared on the tile found, so a later call sees only a newer hint,
            // or none.
            if (v.getAnimation() != null) {
                v.clearAnimation();
                return (TextView) v;
            }
        }
        return null;
    }

    private static int background(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** The right or a wrong answer of a question; asserts four different answers, one right. */
    private static View choice(View root, List<Word> words, boolean right) {
        // The question is matched to its word by the pinyin shown, and that word's Chinese is the
        // right answer. found ends as the last button whose rightness equals right, so it is
        // either the one right button or the last wrong one. For example, with the answer on
        // btnAns4 and right false, found is btnAns3.
        String pinyin = Screens.text(root, R.id.tvPinyin);
        String answer = words.stream().filter(w -> w.pinyin.equals(pinyin)).findFirst().get().chinese;
        HashSet<String> shown = new HashSet<>();
        View found = null;
        int rights = 0;
        for (int id : new int[]{R.id.btnAns1, R.id.btnAns2, R.id.btnAns3, R.id.btnAns4}) {
            String text = Screens.text(root, id);
            shown.add(text);
            rights += answer.equals(text) ? 1 : 0;
            found = answer.equals(text) == right ? root.findViewById(id) : found;
        }
        assertEquals(4, shown.size());
        assertEquals(1, rights);
        return found;
    }

    /** Checks the shown end dialog and taps one of its buttons. */
    private static void endDialog(String score, int button) {
        // The message is the fixed text followed by the score part. After the tap the looper is
        // idled so the dialog's action runs. In these tests the positive button restarts the quiz
        // and the negative one finishes the screen.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Congratulations!!!", Screens.text(d.getWindow().getDecorView(), R.id.alertTitle));
        assertEquals("You have completed the quiz" + score, Screens.text(d.getWindow().getDecorView(), android.R.id.message));
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sound(QuizActivity q, Word w) {
        assertTrue(q.mediaPlayer.isPlaying());
        // The player's source URI ends in the raw resource id of the word's audio name.
        assertEquals("" + q.getResources().getIdentifier(w.audio, "raw", q.getPackageName()),
                shadowOf(q.mediaPlayer).getSourceUri().getLastPathSegment());
    }

    @Test
    public void wordOrderQuizRunsFromExamplesToItsEndDialog() {
        // Words 22 and 26 give one example each, so two sentences are asked.
        ExampleTestActivity t = wordOrder("22,26", 2);
        View r = t.getWindow().getDecorView(), grid = t.findViewById(R.id.staggeredTextView);
        ViewGroup answer = t.findViewById(R.id.flowLayout);
        assertEquals("The school door is blue.", Screens.text(r, R.id.tvKorean));
        // The sentence has six tiles, with de twice. Check stays disabled after five and turns on
        // only once all six are placed.
        place(grid, "xuéxiào de mén shì lánsè");
        assertFalse(t.findViewById(R.id.tvCheck).isEnabled());
        place(grid, "de");
        assertEquals(6, answer.getChildCount());
        assertEquals("You are correct!", Screens.text(tap(r, R.id.tvCheck), R.id.tvCorrect));
        assertEquals("I love my home.", Screens.text(tap(r, R.id.tvContinue), R.id.tvKorean));
        // A wrong order is judged wrong, and Continue keeps the same sentence with the answer row
        // emptied for another try.
        place(grid, "wǒ de wǒ ài jiā");
        assertEquals("You are wrong!", Screens.text(tap(r, R.id.tvCheck), R.id.tvCorrect));
        assertEquals("I love my home.", Screens.text(tap(r, R.id.tvContinue), R.id.tvKorean));
        assertEquals(0, answer.getChildCount());
        // Skipping the last sentence opens the end dialog with no score. Its positive button
        // restarts from the first sentence, and after two more skips the negative button finishes
        // the screen.
        place(grid, "wǒ ài wǒ de jiā");
        tap(r, R.id.tvSkip);
        endDialog("!", BUTTON_POSITIVE);
        assertEquals("The school door is blue.", Screens.text(r, R.id.tvKorean));
        tap(tap(r, R.id.tvSkip), R.id.tvSkip);
        endDialog("!", BUTTON_NEGATIVE);
        assertTrue(t.isFinishing());
    }

    @Test
    public void wordOrderSuggestDeleteAndCheckWithRepeatedWordsAndPunctuation() {
        ExampleTestActivity t = wordOrder("17", 1); // lǎoshī xǐhuan chī yú, wǒ yě xǐhuan.
        View r = t.getWindow().getDecorView(), grid = t.findViewById(R.id.staggeredTextView);
        ViewGroup answer = t.findViewById(R.id.flowLayout);
        // Suggest pulses the next right word. After a wrong first word it pulses nothing and gives
        // the answer row the false background.
        tap(r, R.id.tvSug);
        assertEquals("lǎoshī", hinted(grid).getText().toString());
        place(grid, "xǐhuan");
        tap(r, R.id.tvSug);
        assertNull(hinted(grid));
        assertEquals(R.drawable.bg_phrase_answer_false, background(t.findViewById(R.id.llFlowLayout)));
        // Delete removes the one tile placed, which leaves the answer row empty.
        tap(r, R.id.tvDel);
        assertEquals(0, answer.getChildCount());
        TextView first = tile(grid, "xǐhuan");
        place(grid, "lǎoshī xǐhuan chī yú wǒ yě");
        // The first xǐhuan tile has been used and emptied, so the hint goes to the second copy.
        tap(r, R.id.tvSug);
        TextView second = hinted(grid);
        assertNotSame(first, second);
        assertEquals("", first.getText().toString());
        assertEquals("xǐhuan", second.getText().toString());
        place(grid, "xǐhuan");
        assertTrue(t.findViewById(R.id.tvCheck).isEnabled());
        // Delete takes back only the last word: Check is disabled again and six words stay. The
        // second tile shows xǐhuan again, while the first stays empty.
        tap(r, R.id.tvDel);
        assertFalse(t.findViewById(R.id.tvCheck).isEnabled());
        assertEquals(6, answer.getChildCount());
        assertEquals("", first.getText().toString());
        assertEquals("xǐhuan", second.getText().toString());
        second.performClick();
        // The seven words alone are judged correct, with no tiles for the punctuation.
        assertEquals("You are correct!", Screens.text(tap(r, R.id.tvCheck), R.id.tvCorrect));
    }

    @Test
    public void wordTestRunsFromACategoryToItsEndDialogAndKeepsTheHighScore() {
        Intent intent = fromCategory(R.id.action_quiz);
        // Category 1's five lessons of five words give 25 questions.
        WordTestActivity w = Screens.start(WordTestActivity.class, intent);
        Screens.waitUntil(() -> w.phrases.size() == 25);
        View r = w.getWindow().getDecorView();
        assertEquals("Question 1/25", Screens.text(r, R.id.tvTitle));
        // The score goes from 5 for a right answer, to 2 after a wrong one takes 3, to 7 after the
        // next right one.
        choice(r, w.phrases, true).performClick();
        assertEquals("You are correct!", Screens.text(tap(r, R.id.tvCheck), R.id.tvCorrect));
        assertEquals("5", Screens.text(r, R.id.tvScore));
        assertEquals("Question 2/25", Screens.text(tap(r, R.id.tvContinue), R.id.tvTitle));
        choice(r, w.phrases, false).performClick();
        assertEquals("You are wrong!", Screens.text(tap(r, R.id.tvCheck), R.id.tvCorrect));
        assertEquals("2", Screens.text(r, R.id.tvScore));
        // After Continue, Check stays disabled until an answer is picked.
        assertFalse(tap(r, R.id.tvContinue).findViewById(R.id.tvCheck).isEnabled());
        choice(r, w.phrases, true).performClick();
        assertEquals("7", Screens.text(tap(r, R.id.tvCheck), R.id.tvScore));
        tap(r, R.id.tvContinue);
        // Questions 3 to 25 are skipped, and each is still checked for four distinct answers with
        // one right.
        for (int i = 3; i <= 25; i++) {
            assertEquals("Question " + i + "/25", Screens.text(r, R.id.tvTitle));
            choice(r, w.phrases, true);
            tap(r, R.id.tvSkip);
        }
        endDialog(" with 7 score! ", BUTTON_NEGATIVE);
        assertTrue(w.isFinishing());
        // A new word test started with the same intent shows 7 as its high score.
        assertEquals("7", Screens.text(Screens.start(WordTestActivity.class, intent).getWindow().getDecorView(), R.id.tvHigh));
    }

    @Test
    public void aLessonsQuizActionsAskItsWords() {
        LessonActivity lesson = Screens.start(LessonActivity.class,
                new Intent().putExtra("subId", 2).putExtra("title", "Actions 2"));
        Screens.waitUntil(() -> lesson.phrases.size() == 5);
        shadowOf(lesson).clickMenuItem(R.id.action_quiz);
        WordTestActivity w = Screens.start(WordTestActivity.class, shadowOf(lesson).getNextStartedActivity());
        Screens.waitUntil(() -> w.phrases.size() == 5);
        assertEquals(6, w.phrases.get(0).id); // lesson 2 holds words 6..10
        assertEquals("Question 1/5", Screens.text(w.getWindow().getDecorView(), R.id.tvTitle));
        shadowOf(lesson).clickMenuItem(R.id.action_quiz1);
        QuizActivity q = Screens.start(QuizActivity.class, shadowOf(lesson).getNextStartedActivity());
        // The quiz asks each of the five words three times, once per page kind, which makes 15
        // questions.
        Screens.waitUntil(() -> q.phrases.size() == 15);
        assertEquals("1/15", Screens.text(q.getWindow().getDecorView(), R.id.tvTitle));
        // The play button on the first page plays the first phrase's audio.
        tap(page(q.findViewById(R.id.pager)), R.id.btnPlay);
        sound(q, q.phrases.get(0));
    }

    /** Stars the words given, then starts the word test from the favourites. */
    private static WordTestActivity favouritesTest(int... ids) {
        WordDatabase db = new WordDatabase(RuntimeEnvironment.getApplication()).createDatabase().openDatabase();
        for (int id : ids) {
            // setFavorite is called with 1 for each id, and the favourites screen is then awaited
            // until it lists them all.
            db.setFavorite(1, id);
        }
        db.closeDatabase();
        FavoriteActivity fav = Screens.start(FavoriteActivity.class, null);
        Screens.waitUntil(() -> fav.phrases.size() == ids.length);
        shadowOf(fav).clickMenuItem(R.id.action_quiz);
        WordTestActivity w = Screens.start(WordTestActivity.class, shadowOf(fav).getNextStartedActivity());
        Screens.waitUntil(() -> w.phrases.size() == ids.length);
        return w;
    }

    @Test
    public void wordTestGivesFourDifferentChoicesWithRepeatedFavouritesAndKeepsTheScoreFloor() {
        // Words 2 and 42 share the text 谢谢, yet each question must still show four distinct
        // answers.
        WordTestActivity w = favouritesTest(1, 2, 42, 3, 5); // 你好 谢谢 谢谢 再见 茶
        View r = w.getWindow().getDecorView();
        for (int round = 0; round < 4; round++) { // the choices are random: each round may repeat one
            for (int i = 1; i <= 5; i++) {
                assertEquals("Question " + i + "/5", Screens.text(r, R.id.tvTitle));
                choice(r, w.phrases, true);
                tap(r, R.id.tvSkip);
            }
            // Each round ends in the dialog with 0 score, and its positive button restarts the
            // test.
            endDialog(" with 0 score! ", BUTTON_POSITIVE);
        }
        // A wrong answer at 0 stays 0 and a right one gives 5. A wrong one then takes it to 2, and
        // another wrong one floors at 0 instead of going to -1.
        int[] scores = {0, 5, 2, 0};
        for (int i = 0; i < 4; i++) {
            choice(r, w.phrases, i == 1).performClick();
            assertEquals("" + scores[i], Screens.text(tap(r, R.id.tvCheck), R.id.tvScore));
            tap(r, R.id.tvContinue);
        }
    }

    @Test
    public void wordTestAsksFourFavouritesOfThreeDifferentWords() {
        WordTestActivity w = favouritesTest(1, 2, 42, 3); // 你好 谢谢 谢谢 再见
        View r = w.getWindow().getDecorView();
        // The four favourites hold only three distinct texts, so three buttons show them and the
        // fourth stays empty.
        assertEquals("Question 1/4", Screens.text(r, R.id.tvTitle));
        HashSet<String> shown = new HashSet<>();
        for (int id : new int[]{R.id.btnAns1, R.id.btnAns2, R.id.btnAns3}) {
            shown.add(Screens.text(r, id));
        }
        assertEquals(new HashSet<>(Arrays.asList("你好", "谢谢", "再见")), shown);
        assertEquals("", Screens.text(r, R.id.btnAns4));
    }

    /** A quiz page's listener that keeps what each text change reports. */
    private static final class Heard extends ContextWrapper implements QuizPagerAdapter.PagerListener {
        /**
         * Wraps a started screen, so one object serves QuizFourView as both its context and its
         * listener.
         */
        final List<String> reports = new ArrayList<>();

        Heard(Activity screen) {
            super(screen);
        }

        @Override
        public void onWordTextShown(Word word, String text, boolean right) {
            reports.add(word.chinese + " " + text + " " + right);
        }

        @Override
        public void onWordClick(Word word) {
        }

        @Override
        public void onWordMarked(Word word, boolean state) {
        }

        @Override
        public void onFinished() {
        }
    }

    @Test
    public void aLetterPageSetToANewWordForgetsTheOldOne() {
        WordDatabase db = new WordDatabase(RuntimeEnvironment.getApplication()).createDatabase().openDatabase();
        List<Word> words = db.getWordItems(1); // 你好 谢谢 ...
        Heard heard = new Heard(Screens.start(FavoriteActivity.class, null));
        QuizFourView four = new QuizFourView(heard);
        View grid = four.findViewById(R.id.staggeredTextView);
        // A letter is placed for word 0, then the view is set to word 1.
        four.setData(words.get(0));
        place(grid, "你");
        four.setData(words.get(1));
        assertEquals("", Screens.text(four, R.id.editAnswer));
        heard.reports.clear();
        place(grid, "谢 谢");
        // The reports show only the new word's letters: one 谢 is partial and wrong, and two make
        // 谢谢 right, with no 你 left over.
        assertEquals(Arrays.asList("谢谢 谢 false", "谢谢 谢谢 true"), heard.reports);
    }

    @Test
    public void quizCyclesItsThreePagesToItsEndDialogAndKeepsTheHighScore() {
        Intent intent = fromCategory(R.id.action_quiz1);
        QuizActivity q = Screens.start(QuizActivity.class, intent);
        // The category's 25 words, each asked three times, make 75 questions.
        Screens.waitUntil(() -> q.phrases.size() == 75);
        assertEquals(3, Collections.frequency(q.phrases, q.phrases.get(0)));
        View r = q.getWindow().getDecorView();
        ViewPager pager = q.findViewById(R.id.pager);
        assertEquals("1/75", Screens.text(r, R.id.tvTitle));
        // Page 1 is a choice page: the right answer gives 5 and plays that word's sound.
        choice(page(pager), q.phrases, true).performClick();
        assertEquals("You are correct!", Screens.text(tap(r, R.id.tvCheck), R.id.tvCorrect));
        assertEquals("5", Screens.text(r, R.id.tvScore));
        sound(q, q.phrases.get(0));
        assertEquals("2/75", Screens.text(tap(r, R.id.tvContinue), R.id.tvTitle));
        // Page 2 is spelled letter by letter. split("") cuts the Chinese into single characters,
        // which are tapped in order and bring the score to 10.
        place(page(pager).findViewById(R.id.staggeredTextView), String.join(" ", q.phrases.get(1).chinese.split("")));
        assertEquals("You are correct!", Screens.text(tap(r, R.id.tvCheck), R.id.tvCorrect));
        assertEquals("10", Screens.text(r, R.id.tvScore));
        sound(q, q.phrases.get(1));
        tap(r, R.id.tvContinue);
        // Page 3 plays its word, and the microphone starts speech recognition. The returned text
        // is shown as the answer, and Check brings the score to 15.
        tap(page(pager), R.id.btnPlay);
        sound(q, q.phrases.get(2));
        tap(page(pager), R.id.imgMicro);
        Intent speech = shadowOf(q).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        ArrayList<String> heard = new ArrayList<>(Collections.singletonList("nǐ hǎo"));
        shadowOf(q).receiveResult(speech, Activity.RESULT_OK, new Intent().putExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("Your answer : nǐ hǎo", Screens.text(r, R.id.tvEnglishTest));
        assertEquals("15", Screens.text(tap(r, R.id.tvCheck), R.id.tvScore));
        tap(r, R.id.tvContinue);
        // Page 4 is a choice page again, and a wrong pick takes 3, leaving 12.
        View wrong = choice(page(pager), q.phrases, false);
        wrong.performClick();
        assertEquals("You are wrong!", Screens.text(tap(r, R.id.tvCheck), R.id.tvCorrect));
        assertEquals("12", Screens.text(r, R.id.tvScore));
        tap(r, R.id.tvContinue);
        // After Continue, the wrongly picked button is back on the plain answer background.
        assertEquals(R.drawable.bg_phrase_answer, background(wrong));
        // Pages 4 to 75 are skipped. On each choice page, where i % 3 == 1, the answers are still
        // checked.
        for (int i = 4; i <= 75; i++) {
            assertEquals(i + "/75", Screens.text(r, R.id.tvTitle));
            if (i % 3 == 1) {
                choice(page(pager), q.phrases, true);
            }
            tap(r, R.id.tvSkip);
        }
        endDialog(" with 12 score! ", BUTTON_NEGATIVE);
        assertTrue(q.isFinishing());
        // A new quiz started with the same intent shows 12 as its high score.
        assertEquals("12", Screens.text(Screens.start(QuizActivity.class, intent).getWindow().getDecorView(), R.id.tvHigh));
    }

    private static View page(ViewPager pager) {
        // Each pager page is tagged "myview" plus its index, so the current page is found by its
        // tag.
        return pager.findViewWithTag("myview" + pager.getCurrentItem());
    }

    @Test
    public void quizScoreHasAFloorAndLettersDeleteAndSuggestAtAPointsCost() {
        QuizActivity q = Screens.start(QuizActivity.class, fromCategory(R.id.action_quiz1));
        Screens.waitUntil(() -> q.phrases.size() == 75);
        View r = q.getWindow().getDecorView();
        ViewPager pager = q.findViewById(R.id.pager);
        // A wrong answer at 0 leaves 0, and a right one then gives 5 before the letter page.
        choice(page(pager), q.phrases, false).performClick();
        assertEquals("0", Screens.text(tap(r, R.id.tvCheck), R.id.tvScore));
        tap(r, R.id.tvContinue);
        choice(page(pager), q.phrases, true).performClick();
        tap(tap(r, R.id.tvCheck), R.id.tvContinue);
        View four = page(pager), grid = four.findViewById(R.id.staggeredTextView);
        String word = q.phrases.get(1).chinese, last = word.substring(word.length() - 1);
        // The last letter of phrase 1's Chinese is tapped first. It is wrong for the answer but
        // still fills the field.
        TextView letter = tile(grid, last);
        letter.performClick();
        assertEquals(last, Screens.text(four, R.id.editAnswer));
        // Delete empties the field, and the tile shows its letter again.
        assertEquals("", Screens.text(tap(four, R.id.tvDel), R.id.editAnswer));
        assertEquals(last, letter.getText().toString());
        // Suggest pulses the word's first letter. Together with the one delete, this takes the
        // score from 5 to 4.
        tap(four, R.id.tvSug);
        assertEquals(word.substring(0, 1), hinted(grid).getText().toString());
        assertEquals("4", Screens.text(r, R.id.tvScore));
    }
}
