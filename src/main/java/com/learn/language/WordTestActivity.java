/*
 * Runs a multiple-choice vocabulary quiz over the words of one lesson or category, which a
 * background task loads and hands to onWordsLoaded. Each question shows one word's prompt and
 * romanization, then deals its answer text and up to three distinct texts from other words into
 * four answer views. Picking a view records selectedAnswer and enables the check button; checking
 * compares that view's text with correctAnswer, adjusts the score and shows a feedback panel.
 * Continue after a correct answer, or skip, advances to the next question or, after the last one,
 * to the result dialog; continue after a wrong answer only clears the highlight so the same
 * question can be retried. The handlers share questionIndex, score, currentWord and correctAnswer,
 * and nextQuestion must run before any check or play click, since those read currentWord and
 * correctAnswer.
 */
package com.learn.language;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.language.learnchinese.R;
import com.learn.language.model.ListItem;
import com.learn.language.model.Word;
import com.learn.language.loader.DataCallback;
import com.learn.language.loader.DataLoadTask;
import com.learn.language.loader.LoadType;
import com.learn.language.loader.UiUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WordTestActivity extends BaseActivity implements View.OnClickListener, DataCallback {
    private TextView titleText;
    private TextView continueButton;
    private TextView scoreText;
    private RelativeLayout checkLayout;
    private TextView correctText;
    private ImageView flagImage;
    private TextView feedbackText;
    /**
     * Last change applied to score: +5 after a correct check or -3 after a wrong one; plusText
     * shows it.
     */
    private int scoreDelta;
    private TextView skipButton;
    private TextView answer1;
    private TextView answer2;
    private TextView answer3;
    private TextView answer4;
    private TextView checkButton;
    private TextView plusText;
    private ImageView playButton;
    private TextView englishText;
    private TextView pinyinText;
    private LinearLayout contentView;
    private TextView highScoreText;
    private ProgressBar progressBar;
    private RelativeLayout checkParentLayout;
    /**
     * Text of the current word in the app language; checkAnswer compares the chosen view's text
     * with it.
     */
    private String correctAnswer;
    /**
     * Working list for one question, reused across questions; the dealing loop in nextQuestion
     * empties it.
     */
    private ArrayList<String> choices;
    /**
     * Word indices already used in the current question, both the asked word and its distractors;
     * it is cleared for every question, not kept across the quiz.
     */
    private ArrayList<Integer> shownIndices;
    /**
     * Picked view, 1 to 4 for answer1 to answer4. It starts at 0, and the check switch ignores any
     * other value.
     */
    private int selectedAnswer;
    private Word currentWord;
    /**
     * Result of the last check; the continue click reads it to choose between advancing and
     * retrying.
     */
    private boolean answeredCorrectly;
    private int questionIndex = 0;
    /**
     * Never negative, because a wrong check clamps it at zero.
     */
    private int score = 0;

    /**
     * Saves score as the category's high score only when it beats the stored value. The dialog
     * cannot be cancelled, so the user must pick Again, which resets the counters and restarts
     * from the first loaded word without reloading, or Cancel, which closes the activity.
     */
    private void showResultDialog(Context context) {
        int highScore = prefs.getHighScore(categoryName);
        if (highScore < score) {
            prefs.setHighScore(categoryName, score);
            highScoreText.setText(score + "");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        builder.setTitle("Congratulations!!!");
        builder.setIcon(UiUtils.getDrawable2(this, R.drawable.ic_launcher));
        builder.setMessage("You have completed the quiz with " + score + " score! ");
        builder.setCancelable(false);
        builder.setPositiveButton("Again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                questionIndex = 0;
                score = 0;
                scoreDelta = 0;
                scoreText.setText("0");
                plusText.setText("0");
                nextQuestion();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * A correct text adds 5 and plays the word's audio when its resource id is non-zero. A wrong
     * one subtracts 3 but never goes below zero: score 7 becomes 4, and score 2 becomes 0, while
     * plusText still shows -3.
     */
    private void checkAnswer(String answer, TextView textView) {
        try {
            feedbackText.setText(answer);
            checkParentLayout.setVisibility(View.VISIBLE);
            if (correctAnswer.equals(answer)) {
                int resId = getResourceId(currentWord.audio);
                if(resId != 0) playResource(resId, this);
                scoreDelta = 5;
                score += scoreDelta;
                answeredCorrectly = true;
                textView.setBackgroundResource(R.drawable.bg_phrase_answer_true);
                updateFeedback(true);
            } else {
                answeredCorrectly = false;
                scoreDelta = -3;
                if (score >= 3) {
                    score = score + scoreDelta;
                } else {
                    score = 0;
                }
                textView.setBackgroundResource(R.drawable.bg_phrase_answer_false);
                updateFeedback(false);
            }
            scoreText.setText(score + "");
            plusText.setText(scoreDelta + "");
            // Relative to plusText's own position, it moves up by scoreText's y minus scoreText's
            // height, in pixels, over 500 ms; plusText is visible only while the animation runs.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -scoreText.getY() + scoreText.getHeight());
            translateAnimation.setDuration(500);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    plusText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    plusText.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            plusText.startAnimation(translateAnimation);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All four views are reset before the tapped one is highlighted, so only one pick shows at a
     * time. The highlight reuses the drawable that marks a correct result.
     */
    private void enableCheck(boolean checkTrue, TextView textView) {
        checkButton.setEnabled(true);
        checkButton.setTextColor(UiUtils.getColor2(this, R.color.white));
        checkButton.setBackgroundResource(R.drawable.bg_check_enable);
        answer1.setBackgroundResource(R.drawable.bg_phrase_answer);
        answer2.setBackgroundResource(R.drawable.bg_phrase_answer);
        answer3.setBackgroundResource(R.drawable.bg_phrase_answer);
        answer4.setBackgroundResource(R.drawable.bg_phrase_answer);
        textView.setBackgroundResource(R.drawable.bg_phrase_answer_true);
    }

    private void updateFeedback(boolean isCorrect) {
        // The cast requires the flag's background in the layout to be a GradientDrawable; if it is
        // not, the exception ends up in checkAnswer's catch block.
        GradientDrawable gradientDrawable = (GradientDrawable) flagImage.getBackground();
        gradientDrawable.setColor(UiUtils.getColor2(this, isCorrect ? R.color.you_are_corect : R.color.you_are_wrong));
        checkLayout.setBackgroundColor(UiUtils.getColor2(this, isCorrect ? R.color.green_check_layout : R.color.green_check_layout_false));
        continueButton.setTextColor(UiUtils.getColor2(this, isCorrect ? R.color.green_check_text : R.color.green_check_layout_false));
        continueButton.setBackgroundResource(isCorrect ? R.drawable.bg_continue_true : R.drawable.bg_continue_false);
        correctText.setTextColor(UiUtils.getColor2(this, !isCorrect ? R.color.you_are_wrong : R.color.you_are_corect));
        correctText.setText(isCorrect ? "You are correct!" : "You are wrong!");
        continueButton.setText(isCorrect ? "Continue" : "Try Again");
    }

    /**
     * Requires questionIndex to be below the loaded word count; an out-of-range lookup is caught
     * below, and the question is left blank.
     */
    private void nextQuestion() {
        try {
            resetAnswers();
            if (shownIndices == null) {
                shownIndices = new ArrayList<>();
            } else {
                shownIndices.clear();
            }
            if (choices == null) {
                choices = new ArrayList<>();
            } else {
                choices.clear();
            }
            final Random random = new Random();
            currentWord = phrases.get(questionIndex);
            shownIndices.add(questionIndex);
            // After the increment, questionIndex counts the questions shown so far. Index 0
            // displays "Question 1/N", and onClick ends the quiz when the count reaches
            // phrases.size().
            questionIndex++;
            titleText.setText("Question " + questionIndex + "/" + phrases.size());
            // The answer is taken in the app language from R.string.lang, and the prompt in the
            // user's chosen language, so the two can differ.
            final String current = UiUtils.getExampleText(getString(R.string.lang), currentWord, true);
            final String currentNextLang = UiUtils.getExampleText(prefs.getLanguageList(), currentWord, true);
            englishText.setText(currentNextLang);
            pinyinText.setText(currentWord.pinyin);
            correctAnswer = current;
            choices.add(current);
            // fill up with distinct wrong answers taken from other words, while any word is left
            while (choices.size() < 4 && shownIndices.size() < phrases.size()) {
                // Example with 3 words, asking index 0: a draw of 0 is skipped, a draw of 2 adds
                // word 2, and then a draw of 1 adds word 1. shownIndices then holds all 3 words,
                // so the loop ends with 3 choices and answer4 stays empty. A text that repeats an
                // existing choice still uses up its index.
                int randomIndex = random.nextInt(phrases.size());
                if (shownIndices.contains(randomIndex)) {
                    continue;
                }
                shownIndices.add(randomIndex);
                Word nextWord = phrases.get(randomIndex);
                final String wrongAnswer = UiUtils.getExampleText(getString(R.string.lang), nextWord, true);
                if (!choices.contains(wrongAnswer)) choices.add(wrongAnswer);
            }
            // Deals the choices, four at most, into the answer views in random order. Each pass
            // fills the first view that is still empty, so this depends on resetAnswers having
            // cleared all four texts first.
            while (choices.size() > 0) {
                // Example with choices [A, B, C, D]: a draw of 2 puts C into answer1 and removes
                // it, leaving [A, B, D] for answer2, and so on until the list is empty.
                int randomIndex = random.nextInt(choices.size());
                if (UiUtils.isEmpty(answer1.getText().toString())) answer1.setText(choices.get(randomIndex));
                else if (UiUtils.isEmpty(answer2.getText().toString())) answer2.setText(choices.get(randomIndex));
                else if (UiUtils.isEmpty(answer3.getText().toString())) answer3.setText(choices.get(randomIndex));
                else if (UiUtils.isEmpty(answer4.getText().toString())) answer4.setText(choices.get(randomIndex));
                choices.remove(randomIndex);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty texts are required by the dealing loop in nextQuestion. The check button is disabled
     * until the user picks a new answer.
     */
    private void resetAnswers() {
        answer1.setText("");
        answer2.setText("");
        answer3.setText("");
        answer4.setText("");
        answer1.setBackgroundResource(R.drawable.bg_phrase_answer);
        answer2.setBackgroundResource(R.drawable.bg_phrase_answer);
        answer3.setBackgroundResource(R.drawable.bg_phrase_answer);
        answer4.setBackgroundResource(R.drawable.bg_phrase_answer);
        checkButton.setBackgroundResource(R.drawable.bg_check_disable);
        checkButton.setEnabled(false);
        checkButton.setTextColor(UiUtils.getColor2(this, R.color.blue_background));
    }

    @Override
    public void onWordsLoaded(ArrayList<? extends ListItem> words) {
        if (words != null) {
            this.phrases.addAll((Collection<? extends Word>) words);
            nextQuestion();
            contentView.setVisibility(View.VISIBLE);
            checkButton.setVisibility(View.VISIBLE);
            skipButton.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.GONE);
    }

    public void initViews() {
        setToolbarTitle("Quiz");
        initAdContainer();
        this.contentView = findViewById(R.id.view);
        this.progressBar = findViewById(R.id.progressBar);
        this.englishText = findViewById(R.id.tvEnglish);
        // The prompt is hidden when the app language and the chosen language are both English,
        // since it would repeat the answer text.
        if ("english".equals(getString(R.string.lang)) && "english".equals(prefs.getLanguageList())) {
            englishText.setVisibility(View.GONE);
        }
        this.pinyinText = findViewById(R.id.tvPinyin);
        if (!prefs.isShowRomanization()) {
            pinyinText.setVisibility(View.GONE);
        }
        this.answer1 = findViewById(R.id.btnAns1);
        this.answer2 = findViewById(R.id.btnAns2);
        this.answer3 = findViewById(R.id.btnAns3);
        this.answer4 = findViewById(R.id.btnAns4);
        this.playButton = findViewById(R.id.btnPlay);
        this.scoreText = findViewById(R.id.tvScore);
        this.highScoreText = findViewById(R.id.tvHigh);
        this.plusText = findViewById(R.id.tvPlus);
        this.titleText = findViewById(R.id.tvTitle);
        this.checkLayout = findViewById(R.id.llCheck);
        this.checkParentLayout = findViewById(R.id.llCheckParent);
        this.checkButton = findViewById(R.id.tvCheck);
        // Check and skip stay hidden until onWordsLoaded shows them along with the first question.
        this.checkButton.setVisibility(View.GONE);
        this.skipButton = findViewById(R.id.tvSkip);
        this.skipButton.setVisibility(View.GONE);
        this.flagImage = findViewById(R.id.imgFlag);
        this.continueButton = findViewById(R.id.tvContinue);
        this.correctText = findViewById(R.id.tvCorrect);
        this.feedbackText = findViewById(R.id.tvKoreanTest);
        this.checkButton.setEnabled(false);
        this.answer1.setOnClickListener(this);
        this.answer2.setOnClickListener(this);
        this.answer3.setOnClickListener(this);
        this.answer4.setOnClickListener(this);
        this.checkButton.setOnClickListener(this);
        this.skipButton.setOnClickListener(this);
        this.checkParentLayout.setOnClickListener(this);
        this.continueButton.setOnClickListener(this);
        this.playButton.setOnClickListener(this);

        handler = new Handler();

        // Sizes the feedback panel and flag from the screen height. With 1980 px, the panel is
        // (int)(1980 / 3.3) = 600 px and flagSize is 141 px. The flag's bottom margin is 600 - 70
        // = 530, so its bottom edge sits 70 px below the panel's top edge, and the flag overlaps
        // that edge.
        int screenHeight = UiUtils.getScreenHeight(this);
        final int layoutHeight = (int) (screenHeight / 3.3);
        final int flagSize = screenHeight / 14;
        RelativeLayout.LayoutParams checkParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, layoutHeight);
        checkParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        checkLayout.setLayoutParams(checkParam);
        RelativeLayout.LayoutParams flagParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        flagParam.bottomMargin = layoutHeight - flagSize/2;
        flagParam.rightMargin = 0;
        flagParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        flagParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        flagImage.setLayoutParams(flagParam);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAns1:
                enableCheck(false, answer1);
                selectedAnswer = 1;
                break;
            case R.id.btnAns2:
                enableCheck(false, answer2);
                selectedAnswer = 2;
                break;
            case R.id.btnAns3:
                enableCheck(false, answer3);
                selectedAnswer = 3;
                break;
            case R.id.btnAns4:
                enableCheck(false, answer4);
                selectedAnswer = 4;
                break;
            case R.id.btnPlay:
                int resId = getResourceId(currentWord.audio);
                if(resId != 0) playResource(resId, this);
                break;
            case R.id.tvCheck:
                // selectedAnswer is not reset between questions, but resetAnswers disables the
                // check button until a new pick is made.
                switch (selectedAnswer) {
                    case 1:
                        checkAnswer(answer1.getText().toString(), answer1);
                        break;
                    case 2:
                        checkAnswer(answer2.getText().toString(), answer2);
                        break;
                    case 3:
                        checkAnswer(answer3.getText().toString(), answer3);
                        break;
                    case 4:
                        checkAnswer(answer4.getText().toString(), answer4);
                        break;
                }
                break;
            case R.id.tvContinue:
                // Hiding the panel first lets the next question, or the retry, be seen behind the
                // dialog or the reset views.
                checkParentLayout.setVisibility(View.GONE);
                if (answeredCorrectly) {
                    // After the last question is shown, questionIndex equals the word count, so
                    // this check ends the quiz instead of reading past the list.
                    if (questionIndex == phrases.size()) {
                        showResultDialog(this);
                    } else {
                        nextQuestion();
                    }
                } else {
                    // Retry path: the texts stay but the highlight and check button are reset. The
                    // score was already lowered, so each further wrong check subtracts again.
                    checkButton.setBackgroundResource(R.drawable.bg_check_disable);
                    checkButton.setEnabled(false);
                    checkButton.setTextColor(UiUtils.getColor2(this, R.color.blue_background));
                    answer1.setBackgroundResource(R.drawable.bg_phrase_answer);
                    answer2.setBackgroundResource(R.drawable.bg_phrase_answer);
                    answer3.setBackgroundResource(R.drawable.bg_phrase_answer);
                    answer4.setBackgroundResource(R.drawable.bg_phrase_answer);
                }
                break;
            case R.id.tvSkip:
                // A skip never changes the score; on the last question it leads straight to the
                // result dialog.
                checkParentLayout.setVisibility(View.GONE);
                if (questionIndex == phrases.size()) {
                    showResultDialog(this);
                } else {
                    nextQuestion();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // initViews must run before loadFromIntent, since loading writes to highScoreText and
            // the load callback uses the views.
            setContentView(R.layout.word_test_screen);
            initViews();
            loadFromIntent();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Without extras, nothing is loaded and the progress bar stays visible. A missing subId reads
     * as 0.
     */
    public void loadFromIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String ids = extras.getString("ids");
            int subId = extras.getInt("subId");
            String favId = extras.getString("favId");
            System.out.println("ids " + ids);
            // A new single-thread executor runs the one load task; the result comes back through
            // this activity as the DataCallback.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            DataLoadTask loadTask = new DataLoadTask(this, executor);
            // Load selection: an ids string queries those lessons (LESSON_MORE); otherwise a favId
            // loads favourites for page subId (FAV); otherwise lesson page subId is loaded
            // (LESSON).
            if (ids != null) {
                loadTask.setQuery(ids);
                loadTask.setListener(LoadType.LESSON_MORE);
            } else if (favId != null) {
                loadTask.setPage(subId);
                loadTask.setListener(LoadType.FAV);
            } else {
                loadTask.setPage(subId);
                loadTask.setListener(LoadType.LESSON);
            }
            executor.execute(loadTask);
            // categoryName keys both the high score shown here and the one saved in
            // showResultDialog.
            categoryName = extras.getString("cateName");
            highScoreText.setText(prefs.getHighScore(categoryName)+"");
            setTitle("Quiz "+ categoryName);
        }
    }

}
