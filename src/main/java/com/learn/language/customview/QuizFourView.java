/*
 * Builds a spelling quiz page. setData splits the answer text into single-character tiles and
 * shuffles them into a staggered grid, and the user fills a read-only answer field by tapping
 * tiles. The typed buffer and typedIndices grow and shrink together, one character and one tile
 * position per tap, so delete gives back the exact tile used. The suggest button checks the typed
 * text against the answer and highlights the tile of the next needed character. A TextWatcher
 * installed by setData reports every change of the field to the host listener, together with
 * whether it matches the answer.
 */
package com.learn.language.customview;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.language.learnchinese.R;
import com.learn.language.adapter.QuizPagerAdapter;
import com.learn.language.adapter.WordAdapter;
import com.learn.language.model.Word;
import com.learn.language.loader.AppPreferences;
import com.learn.language.loader.UiUtils;
import com.daldato.staggeredtextgridview.StaggeredTextGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Quiz4 options and its data loading
 *
 */
public class QuizFourView extends LinearLayout
        implements View.OnClickListener, WordAdapter.WordClickListener {

    private AppPreferences prefs;
    private QuizPagerAdapter.PagerListener listener;

    private Word item;
    private ImageView playButton;
    private TextView englishText;
    private TextView pinyinText;
    private EditText answerEdit;
    private TextView suggestText;
    private TextView deleteText;
    /**
     * One entry per character of the current answer, in shuffled order; the same list is handed to
     * the adapter, which shows the entries as tiles.
     */
    private ArrayList<String> letters = new ArrayList<>();
    private StaggeredTextGridView gridView;
    private WordAdapter adapter;
    private StringBuilder typed = new StringBuilder();
    /**
     * Grid position of each typed character, parallel to typed, so a letter that appears twice is
     * still traced back to the right tile.
     */
    private List<Integer> typedIndices = new ArrayList<>();
    private String answer;
    private String typedText;
    private TextWatcher watcher;

    public QuizFourView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        if (context instanceof QuizPagerAdapter.PagerListener) {
            listener = (QuizPagerAdapter.PagerListener) context;
        }
        inflate(getContext(), R.layout.quiz4, this);
        if (prefs == null) {
            prefs = new AppPreferences(context);
        }
        englishText = (TextView) findViewById(R.id.tvEnglish);
        pinyinText = (TextView) findViewById(R.id.tvPinyin);
        deleteText = (TextView) findViewById(R.id.tvDel);
        suggestText = (TextView) findViewById(R.id.tvSug);
        answerEdit = (EditText) findViewById(R.id.editAnswer);
        playButton = (ImageView) findViewById(R.id.btnPlay);
        playButton.setOnClickListener(this);
        // TYPE_NULL keeps the soft keyboard away from the field, so text reaches it only through
        // tile taps and setText.
        answerEdit.setInputType(InputType.TYPE_NULL);
        gridView = (StaggeredTextGridView) findViewById(R.id.staggeredTextView);
        adapter = new WordAdapter(getContext(), letters);
        adapter.setListener(this);
        gridView.setAdapter(adapter);
        deleteText.setOnClickListener(this);
        suggestText.setOnClickListener(this);

    }

    /**
     * Takes the first character of the text still needed, finds an unused tile for it and animates
     * that tile. For remaining text "bc", the first free "b" tile is highlighted, and then the
     * listener gets onFinished.
     */
    private void applySuggestion(String suggestion) {
        String firstElement = String.valueOf(suggestion.charAt(0));
        int index = indexOfLetter(firstElement);
        TextView view = gridView.getItemView(index);
        adapter.highlightWordAnimated(firstElement, index, view, true);
        if(listener != null)
            listener.onFinished();
    }

    /**
     * Returns the first position holding c that is not already typed, or -1. For letters [a, b, a]
     * with position 0 typed, "a" gives 2.
     */
    private int indexOfLetter(String c) {
        for (int i = 0; i < letters.size(); i++) {
            if (c.equals(letters.get(i)) && !typedIndices.contains(i))
                return i;
        }
        return -1;
    }

    @Override
    public void onWordClick(String word, int position) {
        // Setting the text fires the watcher, which reports the new attempt to the listener.
        typed.append(word);
        typedIndices.add(position);
        answerEdit.setText(typed.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPlay:
                if(listener != null)
                    listener.onWordClick(item);
                break;
            case R.id.tvDel:
                // Undoes the last tap: the last character and its recorded tile position are
                // removed together and passed to adapter.highlightWord with that tile's view.
                // Nothing happens when nothing is typed.
                if (typed.length() >= 1) {
                    String removeValue = String.valueOf(typed.charAt(typed.length() - 1));
                    int index = typedIndices.get(typedIndices.size() - 1);
                    TextView view = gridView.getItemView(index);
                    typed.deleteCharAt(typed.length() - 1);
                    typedIndices.remove(typedIndices.size() - 1);
                    if (!UiUtils.isBlankOrNull(removeValue))
                        adapter.highlightWord(removeValue, index, view);
                    answerEdit.setText(typed.toString());
                }
                break;
            case R.id.tvSug:
                String userTypedText = answerEdit.getText().toString();
                if (!UiUtils.isBlankOrNull(userTypedText)) {
                    // Text that is not a prefix of the answer gets a pulse; otherwise the next
                    // character is suggested. With answer "abc" and "ab" typed, remaining is "c";
                    // with "abc" typed, remaining is empty and nothing is suggested. An empty
                    // field suggests the answer's first character.
                    if (!answer.startsWith(userTypedText)) {
                        UiUtils.pulseView(answerEdit);
                    } else {
                        String remaining = answer.substring(userTypedText.length());
                        if (!UiUtils.isBlankOrNull(remaining)) {
                            applySuggestion(remaining);
                        }
                    }
                } else {
                    applySuggestion(answer);
                }
                break;
        }
    }

    public void setData(final Word word) {
        this.item = word;
        String translatedText = UiUtils.getExampleText(prefs.getLanguageList(), word, true);
        englishText.setText(translatedText);
        pinyinText.setText(word.pinyin);
        if (!prefs.isShowRomanization()) {
            pinyinText.setVisibility(GONE);
        }
        if (letters == null)
            letters = new ArrayList<>();
        else
            letters.clear();

        /*
        * Valid characters to be allowed to type in grids
        */
        answer = UiUtils.getExampleText(getContext().getString(R.string.lang), word, true).replace("(n)", "").trim();
        // The answer is the example text in the app's own language with "(n)" removed and the ends
        // trimmed. Each character, inner spaces included, becomes one tile, so repeated characters
        // give repeated tiles.
        for (int i = 0; i < answer.length(); i++) {
            letters.add(String.valueOf(answer.charAt(i)));
        }
        // Seeded from the clock so the tile order differs between calls.
        long seed = System.nanoTime();
        Collections.shuffle(letters, new Random(seed));

        adapter.setWords(letters);
        // Clearing the grid and setting the adapter again rebuilds the tiles for the new letters.
        gridView.removeAllViews();
        gridView.setAdapter(adapter);
        answerEdit.setHint("How to say " + translatedText);
        // When both the app language and the chosen language list are "english", the prompt text
        // is hidden and the hint leaves it out.
        if (("english").equals(getContext().getResources().getString(R.string.lang))
                && ("english").equals(prefs.getLanguageList())) {
            englishText.setVisibility(GONE);
            answerEdit.setHint("How to say");
        }

        // A word set again replaces the previous word's watcher and typed letters.
        if (watcher != null)
            answerEdit.removeTextChangedListener(watcher);
        typed.setLength(0);
        typedIndices.clear();
        // The field is cleared after the old watcher is removed and before the new one is added,
        // so the reset is not reported to the listener.
        answerEdit.setText("");
        answerEdit.addTextChangedListener(watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s != null) {
                    if (listener != null) {
                        typedText = s.toString().trim();
                        // The match compares the trimmed text with the trimmed answer, ignoring
                        // case.
                        listener.onWordTextShown(word, typedText, typedText.equalsIgnoreCase(answer.trim()));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
