/*
 * Runs a word-ordering quiz over the example phrases of one word. loadData fetches the phrases
 * with the same EXAMPLE load as ExampleActivity, and onWordsLoaded appends them and shows the
 * first one. showPhrase splits the answer into words, keeps their order in originalWords, shuffles
 * the tiles list shown by the grid, and resetAnswer clears the placed chips. Tapping a tile
 * (onWordClick) adds a chip and records the word in selectedWords and the tile position in
 * tileIndexes; once every word is placed, Check compares the placed words with the answer and
 * showResult paints the result panel. Continue or Skip advances phraseIndex through
 * showNextPhrase, which ends in a completion dialog.
 */
package com.learn.language;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.language.learnchinese.R;
import com.learn.language.adapter.WordAdapter;
import com.learn.language.model.ListItem;
import com.learn.language.model.Word;
import com.learn.language.customview.FlowLayout;
import com.learn.language.loader.DataCallback;
import com.learn.language.loader.DataLoadTask;
import com.learn.language.loader.LoadType;
import com.learn.language.loader.UiUtils;
import com.daldato.staggeredtextgridview.StaggeredTextGridView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExampleTestActivity extends BaseActivity implements View.OnClickListener, WordAdapter.WordClickListener, DataCallback {
    private ScrollView scrollContent;
    private String wordId;
    /**
     * Set in setupViews for four R.string.lang values; when set, the expected answer is the
     * phrase's pinyin and the pinyin view shows the example text instead.
     */
    private boolean useRomanization;
    private TextView koreanText;
    private TextView pinyinText;
    private FlowLayout flowLayout;
    private StaggeredTextGridView gridView;
    private WordAdapter gridAdapter;
    private ImageView playButton;
    private TextView checkButton;
    private RelativeLayout checkParent;
    private RelativeLayout checkLayout;
    private ImageView flagImage;
    private TextView continueButton;
    private TextView correctText;
    private TextView koreanTestText;
    private TextView deleteButton;
    private TextView suggestButton;
    /**
     * The expected answer for the current phrase with its punctuation kept; commas and periods are
     * removed each time it is compared or used for a hint.
     */
    private String answerText = null;
    /**
     * Filled only when the last word is placed, as each word followed by a space; delete and reset
     * replace it with an empty builder.
     */
    private StringBuilder answerBuilder = null;
    /**
     * Number of chips placed; when a tap brings it to originalWords.size(), Check is enabled.
     */
    private int selectedCount = 0;
    /**
     * Words of the placed chips in placement order; delete removes from the end.
     */
    private List<String> selectedWords = new ArrayList<>();
    private ArrayList<String> tiles = new ArrayList<>();     // shuffled words of the current phrase
    private ArrayList<String> originalWords = new ArrayList<>(); // words of the current phrase in order
    /**
     * Position in phrases of the phrase on screen; Continue after a correct answer and Skip
     * advance it, the Again button resets it to 0.
     */
    private int phraseIndex = 0;
    private LinearLayout flowContainer;
    private TextView skipButton;
    /**
     * Grid positions of the tiles already used, kept parallel to selectedWords; findTileIndex
     * skips these so a word that occurs twice maps to its next unused tile.
     */
    private List<Integer> tileIndexes = new ArrayList<>();


    /**
     * Not cancelable, so the user must choose Again, which restarts from the first phrase, or
     * Cancel, which closes the activity.
     */
    private void showCompletionDialog(Context context) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        dialogBuilder.setTitle("Congratulations!!!");
        dialogBuilder.setIcon(UiUtils.getDrawable2(this, R.drawable.ic_launcher));
        dialogBuilder.setMessage("You have completed the quiz!");
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("Again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reset before showPhrase, which reads phrases.get(phraseIndex).
                phraseIndex = 0;
                showPhrase();
            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Highlights, with animation, the unused tile holding the first word of hint, so hint must not
     * be empty. Example: answer words [I, like, tea] with [I] placed gives hint [like, tea], and
     * the first unused tile holding "like" is highlighted.
     */
    private void showHint(List<String> hint) {
        String value = hint.get(0);
        int tileIndex = findTileIndex(value);
        TextView textView = gridView.getItemView(tileIndex);
        gridAdapter.highlightWordAnimated(value, tileIndex, textView, true);
    }

    private void showResult(boolean correct) {
        GradientDrawable bgShape = (GradientDrawable) flagImage.getBackground();
        bgShape.setColor(UiUtils.getColor2(this, correct ? R.color.you_are_corect : R.color.you_are_wrong));
        checkParent.setVisibility(View.VISIBLE);
        checkLayout.setBackgroundColor(UiUtils.getColor2(this, correct ? R.color.green_check_layout : R.color.green_check_layout_false));
        continueButton.setTextColor(UiUtils.getColor2(this, correct ? R.color.green_check_text : R.color.green_check_layout_false));
        continueButton.setBackgroundResource(correct ? R.drawable.bg_continue_true : R.drawable.bg_continue_false);
        correctText.setTextColor(UiUtils.getColor2(this, correct ? R.color.you_are_corect : R.color.you_are_wrong));
        correctText.setText(correct ? "You are correct!" : "You are wrong!");
        continueButton.setText(correct ? "Continue" : "Try Again");
        koreanTestText.setText(answerBuilder.toString());
    }

    /**
     * Scans tiles in shuffled order and returns the first position holding value that is not
     * already used, or -1. Example: tiles [a, b, a] with tileIndexes [0] gives 2 for "a".
     */
    private int findTileIndex(String value) {
        for (int i = 0; i < tiles.size(); i++) {
            System.out.println("arrayList " + tiles.get(i) + " value " + value);
            if (value.equals(tiles.get(i)) && !tileIndexes.contains(i)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans the chips from the last one back, so with duplicate words the most recently added
     * matching chip is found; returns -1 when none matches.
     */
    private int findChipIndex(String value) {
        for (int i = flowLayout.getChildCount() - 1; i >= 0; i--) {
            TextView textView = (TextView) flowLayout.getChildAt(i);
            System.out.println("textView " + textView.getText() + " value " + value);
            if (value.equals(textView.getText())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Places the answer area below the pinyin line with margins of 5% of the screen width; a 1080
     * px wide screen gives 54 px on three sides and 44 px at the bottom.
     */
    private RelativeLayout.LayoutParams getFlowLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.tvPinyin);
        int margin = (int) (UiUtils.getScreenWidth(this) * 0.05);
        params.setMargins(margin, margin, margin, margin - 10);
        return params;
    }

    /**
     * Returns the answer words from position selectedWords.size() onward, which assumes the placed
     * words are a correct prefix; the tvSug branch checks that before calling. Example: [I, like,
     * tea] with two words placed gives [tea].
     */
    private List<String> getRemainingWords() {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < originalWords.size(); i++) {
            if (i >= selectedWords.size()) {
                result.add(originalWords.get(i));
            }
        }

        return result;
    }

    private String joinSelectedWords() {
        StringBuilder joined = new StringBuilder();
        for (String str : selectedWords) {
            joined.append(str).append(" ");
        }
        if (joined.length() > 0) {
            joined.deleteCharAt(joined.length() - 1);
        }
        return joined.toString();
    }

    /**
     * Called after phraseIndex has been advanced. Past the last phrase it shows the completion
     * dialog; otherwise it shows the next phrase.
     */
    private void showNextPhrase() {
        // Cleared before moving on so no tile of the previous phrase counts as used.
        if (tileIndexes != null) {
            tileIndexes.clear();
        }
        // phraseIndex is already advanced here; once it reaches phrases.size() the quiz is over.
        if (phraseIndex >= phrases.size()) {
            showCompletionDialog(this);
        } else {
            if (phrases != null && phrases.size() > 0) {
                showPhrase();
            }
        }
    }


    /**
     * Loads the phrase at phraseIndex into the question and the tiles. The answer is the example
     * text for R.string.lang, or the pinyin when useRomanization is set.
     */
    private void showPhrase() {
        if (tileIndexes != null) {
            tileIndexes.clear();
        }

        // phraseIndex must lie within phrases; the callers keep it there by checking before they
        // call.
        Word phrase = phrases.get(phraseIndex);
        String answer = UiUtils.getExampleText(getString(R.string.lang), phrase, true);
        if (useRomanization) {
            answer = phrase.pinyin;
        }
        // Commas and periods are removed before splitting on single spaces, the same stripping the
        // checks apply to answerText, so tiles and expected text match word by word. Example:
        // "Hello, world." gives [Hello, world].
        String[] words = answer.replace(",", "").replace(".", "").split(" ");

        // if the phrase has at most one word, go to the next item
        if (words.length <= 1) {
            // A one-word phrase cannot be ordered, so it is skipped by recursing to the next
            // phrase; if it is the last phrase, the completion dialog is shown instead.
            if (phraseIndex >= phrases.size() - 1) {
                showCompletionDialog(this);
                return;
            }
            phraseIndex++;
            showPhrase();
            return;
        }
        // The question line uses the language from prefs.getLanguageList(), while the answer uses
        // R.string.lang.
        koreanText.setText(UiUtils.getExampleText(prefs.getLanguageList(), phrase, true));
        pinyinText.setText(phrase.pinyin);

        if (useRomanization) {
            pinyinText.setText(UiUtils.getExampleText(getString(R.string.lang), phrase, true));
        }
        // Overwrites the "korean" extra read in setupViews; every check and hint uses this value.
        answerText = answer;
        if (tiles == null) {
            tiles = new ArrayList<>();
        } else {
            tiles.clear();
        }
        for (String s : words) {
            tiles.add(s);
        }
        System.out.println("size " + tiles.size());

        // keep the words in their original order before shuffling
        originalWords = (ArrayList<String>) tiles.clone();


        // A time-based seed gives a different order on every call, including when Try Again
        // reloads the same phrase.
        long seed = System.nanoTime();

        Collections.shuffle(tiles, new Random(seed));
        gridAdapter.setWords(tiles);
        gridAdapter.notifyDataSetChanged();
        resetAnswer();
    }

    /**
     * Clears chips, selections, the answer builder and the disabled Check state, and re-attaches
     * the adapter so the grid rebuilds its tile views. tileIndexes is cleared by showPhrase before
     * this runs.
     */
    private void resetAnswer() {
        flowContainer.setBackgroundResource(R.drawable.bg_phrase_answer_true);
        flowLayout.removeAllViews();
        if (selectedWords != null) {
            selectedWords.clear();
        }
        selectedCount = 0;
        answerBuilder = new StringBuilder();
        gridView.removeAllViews();
        gridView.setAdapter(gridAdapter);
        checkButton.setBackgroundResource(R.drawable.bg_check_disable);
        checkButton.setEnabled(false);
        checkButton.setTextColor(UiUtils.getColor2(this, R.color.blue_background));
    }


    /**
     * 80% of the display width; a 1080 px wide display gives 864.
     */
    private int getChipAreaWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        return (int) (width * 0.8);
    }

    /**
     * index is the tile's position in tiles; it is stored so delete and findTileIndex can find the
     * same tile again.
     */
    @Override
    public void onWordClick(String value, int index) {
        TextView tv = new TextView(this);
        tileIndexes.add(index);
        tv.setText(value);
        tv.setBackgroundResource(R.drawable.selector_items);
        tv.setGravity(Gravity.CENTER);
        FlowLayout.FlowLayoutParams lp = new FlowLayout.FlowLayoutParams(FlowLayout.FlowLayoutParams.WRAP_CONTENT,
                FlowLayout.FlowLayoutParams.WRAP_CONTENT);
        lp.rightMargin = 7;
        lp.bottomMargin = 7;
        tv.setLayoutParams(lp);
        int realWidth = getChipAreaWidth();
        // With a chip area of 864 px, padding is (864 * 0.1) / 4 = 21 px and the minimum width 864
        // / 8 = 108 px.
        int padding = (int) ((realWidth * 0.1) / 4);
        tv.setPadding(padding, padding, padding, padding);
        tv.setMinWidth(realWidth / 8);
        tv.setTextColor(UiUtils.getColor2(this, R.color.white));
        flowLayout.addView(tv, lp);
        selectedWords.add(value);
        // The else branch runs on the tap that places the last word. Example: with three words the
        // third tap sees selectedCount 2, enables Check and builds "a b c " with a trailing space
        // that the comparison trims.
        if (selectedCount < originalWords.size() - 1) {
            selectedCount++;
        } else {
            selectedCount++;
            checkButton.setEnabled(true);
            checkButton.setTextColor(UiUtils.getColor2(this, R.color.white));
            checkButton.setBackgroundResource(R.drawable.bg_check_enable);
            answerBuilder = new StringBuilder();
            for (String val : selectedWords) {
                answerBuilder.append(val + " ");
            }
        }
    }

    @Override
    public void onWordsLoaded(ArrayList<? extends ListItem> entries) {
        // On an empty or null result only the spinner is hidden; the quiz area, Check and Skip
        // stay hidden.
        if (entries != null && entries.size() > 0) {
            phrases.addAll((Collection<? extends Word>) entries);
            // phraseIndex is still 0 here, so this shows the first phrase.
            showNextPhrase();
            scrollContent.setVisibility(View.VISIBLE);
            checkButton.setVisibility(View.VISIBLE);
            skipButton.setVisibility(View.VISIBLE);

        }
        progressBar.setVisibility(View.GONE);
    }

    public void setupViews() {
        // Every view is bound only when extras are present. The "korean" value is overwritten by
        // showPhrase.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            wordId = extras.getString("wordId");
            answerText = extras.getString("korean");
            setToolbarTitle("Quiz");
            initAdContainer();
            System.out.println("korean " + answerText);
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            koreanText = (TextView) findViewById(R.id.tvKorean);
            // The native-language line is hidden when both the app language and the chosen list
            // language are english.
            if ("english".equals(getString(R.string.lang)) && "english".equals(prefs.getLanguageList())) {
                koreanText.setVisibility(View.GONE);
            }
            if ("thailand".equals(getString(R.string.lang)) || "chinese".equals(getString(R.string.lang))
                    || "japan".equals(getString(R.string.lang)) || "cantonese".equals(getString(R.string.lang))) {
                useRomanization = true;
            }
            pinyinText = (TextView) findViewById(R.id.tvPinyin);
            // The pinyin line is hidden unless the romanization setting is on.
            if (!prefs.isShowRomanization()) {
                pinyinText.setVisibility(View.GONE);
            }
            scrollContent = (ScrollView) findViewById(R.id.scContent);
            flowLayout = (FlowLayout) findViewById(R.id.flowLayout);
            flowContainer = (LinearLayout) findViewById(R.id.llFlowLayout);
            flowContainer.setLayoutParams(getFlowLayoutParams());
            playButton = (ImageView) findViewById(R.id.btnPlay);
            playButton.setOnClickListener(this);
            checkLayout = (RelativeLayout) findViewById(R.id.llCheck);
            checkParent = (RelativeLayout) findViewById(R.id.llCheckParent);
            checkButton = (TextView) findViewById(R.id.tvCheck);
            flagImage = (ImageView) findViewById(R.id.imgFlag);
            continueButton = (TextView) findViewById(R.id.tvContinue);
            correctText = (TextView) findViewById(R.id.tvCorrect);
            koreanTestText = (TextView) findViewById(R.id.tvKoreanTest);
            deleteButton = (TextView) findViewById(R.id.tvDel);
            suggestButton = (TextView) findViewById(R.id.tvSug);
            deleteButton.setOnClickListener(this);
            suggestButton.setOnClickListener(this);
            checkButton.setEnabled(false);
            checkButton.setBackgroundResource(R.drawable.bg_check_disable);
            checkButton.setOnClickListener(this);
            skipButton = (TextView) findViewById(R.id.tvSkip);
            skipButton.setVisibility(View.GONE);
            skipButton.setOnClickListener(this);
            checkParent.setOnClickListener(this);
            continueButton.setOnClickListener(this);

            gridView = (StaggeredTextGridView) findViewById(R.id.staggeredTextView);
            // The adapter is built over the tiles list, which showPhrase clears and refills in
            // place rather than replacing.
            gridAdapter = new WordAdapter(this, tiles);
            gridAdapter.setListener(this);
            gridView.setAdapter(gridAdapter);
            int height = UiUtils.getScreenHeight(this);

            float fontScale = getResources().getConfiguration().fontScale;
            System.out.println("scale " + fontScale);
            // Smaller result text when the font scale is 1.1 or more or the screen is at most 860
            // px tall; the one-argument setTextAppearance exists only from API 23, so older
            // versions use the Context form.
            if (fontScale >= 1.1 || height <= 860) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    koreanTestText.setTextAppearance(this, android.R.style.TextAppearance_Small);
                } else {
                    koreanTestText.setTextAppearance(android.R.style.TextAppearance_Small);
                }
            }
            koreanTestText.setTextColor(Color.WHITE);
            // The result panel takes about a third of the screen height; 1920 px gives 581 px, and
            // the flag's bottom margin is 581 - 1920 / 28 = 581 - 68 = 513 px.
            int checkLayoutHeight = (int) (height / 3.3);

            RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, checkLayoutHeight);
            checkParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            checkLayout.setLayoutParams(checkParams);

            RelativeLayout.LayoutParams flagParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            flagParams.bottomMargin = checkLayoutHeight - (height / 28);
            flagParams.rightMargin = 0;
            flagParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            flagParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            flagImage.setLayoutParams(flagParams);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDel:
                // Removes the last placed word: its tile comes from the last tileIndexes entry,
                // read before that entry is removed, and its chip from findChipIndex searching
                // from the end. Check is disabled again because a word is now missing.
                if (selectedWords.size() > 0) {
                    String value = selectedWords.get(selectedWords.size() - 1);
                    System.out.println("value " + value);
                    int tileIndex = tileIndexes.get(tileIndexes.size() - 1);
                    TextView textView = gridView.getItemView(tileIndex);
                    tileIndexes.remove(tileIndexes.size() - 1);
                    flowLayout.removeView(flowLayout.getChildAt(findChipIndex(value)));
                    selectedWords.remove(selectedWords.size() - 1);
                    selectedCount = selectedCount - 1;
                    answerBuilder = new StringBuilder();
                    checkButton.setBackgroundResource(R.drawable.bg_check_disable);
                    checkButton.setEnabled(false);
                    checkButton.setTextColor(UiUtils.getColor2(this, R.color.blue_background));
                    gridAdapter.highlightWord(value, tileIndex, textView);
                }
                break;
            case R.id.tvSug:

                // With words placed, a wrong prefix turns the answer area to its false background;
                // a correct one highlights the tile of the next word, if any remain. With nothing
                // placed, the first answer word is hinted.
                if (selectedWords.size() > 0) {
                    String tempText = answerText.replace(",", "").replace(".", "");
                    boolean isExist = tempText.startsWith(joinSelectedWords());
                    if (!isExist) {
                        flowContainer.setBackgroundResource(R.drawable.bg_phrase_answer_false);
                    } else {
                        List<String> items = getRemainingWords();
                        if (items.size() > 0) {
                            System.out.println("list " + items.size());
                            flowContainer.setBackgroundResource(R.drawable.bg_phrase_answer_true);
                            showHint(items);
                        }
                    }

                } else {
                    showHint(originalWords);
                }

                break;
            case R.id.tvCheck:
                String placed = answerBuilder.toString().trim();
                String expected = answerText.replace(",", "").replace(".", "");
                if (placed.equals(expected)) {
                    flowContainer.setBackgroundResource(R.drawable.bg_phrase_answer_true);
                    showResult(true);
                } else {
                    flowContainer.setBackgroundResource(R.drawable.bg_phrase_answer_false);
                    showResult(false);
                }
                break;
            // The comparison is repeated here: a correct answer advances to the next phrase, a
            // wrong one reloads the same phrase with a new shuffle and empty answer.
            case R.id.tvContinue:
                checkParent.setVisibility(View.GONE);
                String placedText = answerBuilder.toString().trim();
                String expectedText = answerText.replace(",", "").replace(".", "");
                if (placedText.equals(expectedText)) {
                    phraseIndex++;
                    showNextPhrase();
                } else {
                    showPhrase();
                }
                break;
            case R.id.btnPlay:
                // A resource id of 0 means the phrase has no matching sound, and nothing is
                // played.
                int resId = getResourceId(phrases.get(phraseIndex).audio);
                if (resId != 0) {
                    playResource(resId, this);
                }
                break;
            // Moves on without checking the placed words, and hides the result panel if it was
            // shown.
            case R.id.tvSkip:
                checkParent.setVisibility(View.GONE);
                phraseIndex++;
                showNextPhrase();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception from layout, view setup or starting the load is printed and swallowed,
        // leaving the activity open.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.phrase_test_screen);
            setupViews();
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lists are emptied and set to null after the superclass has run.
        if (selectedWords != null) {
            selectedWords.clear();
            selectedWords = null;
        }
        if (originalWords != null) {
            originalWords.clear();
            originalWords = null;
        }
        if (tiles != null) {
            tiles.clear();
            tiles = null;
        }

    }

    /**
     * Same EXAMPLE load, queried by the wordId extra, as ExampleActivity; each call creates its
     * own executor.
     */
    public void loadData() {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        DataLoadTask dataLoadTask = new DataLoadTask(this, executorService);
        dataLoadTask.setListener(LoadType.EXAMPLE);
        dataLoadTask.setQuery(wordId);
        dataLoadTask.setCallback(this);
        executorService.execute(dataLoadTask);
    }

}
