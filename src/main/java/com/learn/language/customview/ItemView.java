/*
 * A quiz page that shows a word in the user's chosen language with its pinyin, plus four answer
 * buttons holding texts in the R.string.lang language. bindWords fills the page from a word list.
 * A tap on an answer marks it and tells the PagerListener whether its text is the right one, and
 * the play button reports the word itself. The listener is the hosting context, taken only when it
 * implements that interface.
 */
package com.learn.language.customview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.language.learnchinese.R;
import com.learn.language.adapter.QuizPagerAdapter;
import com.learn.language.loader.AppPreferences;
import com.learn.language.loader.UiUtils;
import com.learn.language.model.Word;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Quiz page: the word in the chosen language and four answers in the learned language, one of
 * them right. A tapped answer is reported to the pager listener.
 */
public class ItemView extends LinearLayout implements View.OnClickListener {

    private QuizPagerAdapter.PagerListener listener;
    private AppPreferences prefs;
    private Word item;
    private String answer;
    private TextView englishText;
    private TextView pinyinText;
    private TextView[] answerViews;

    public ItemView(Context context) {
        super(context);
        // Without a PagerListener context, listener stays null and onClick ignores every tap.
        if (context instanceof QuizPagerAdapter.PagerListener) {
            listener = (QuizPagerAdapter.PagerListener) context;
        }
        prefs = new AppPreferences(context);
        inflate(context, R.layout.item_view, this);
        englishText = (TextView) findViewById(R.id.tvEnglish);
        pinyinText = (TextView) findViewById(R.id.tvPinyin);
        ((ImageView) findViewById(R.id.btnPlay)).setOnClickListener(this);
        answerViews = new TextView[]{(TextView) findViewById(R.id.btnAns1), (TextView) findViewById(R.id.btnAns2),
                (TextView) findViewById(R.id.btnAns3), (TextView) findViewById(R.id.btnAns4)};
        for (TextView answerView : answerViews) {
            answerView.setOnClickListener(this);
        }
    }

    /**
     * Asks for the word at position; the wrong answers are other words of the list, each text
     * once.
     */
    public void bindWords(List<Word> words, int position) {
        item = words.get(position);
        String lang = getContext().getString(R.string.lang);
        // This is the right answer, in the R.string.lang column, with any second form appended.
        answer = UiUtils.getExampleText(lang, item, true);
        englishText.setText(UiUtils.getExampleText(prefs.getLanguageList(), item, true));
        pinyinText.setText(item.pinyin);
        if (!prefs.isShowRomanization()) {
            pinyinText.setVisibility(GONE);
        }
        ArrayList<String> choices = new ArrayList<>();
        choices.add(answer);
        // A shuffled copy is used, so the caller's list keeps its order. The asked word itself is
        // skipped, because its text already equals answer.
        ArrayList<Word> others = new ArrayList<>(words);
        Collections.shuffle(others);
        for (Word other : others) {
            String text = UiUtils.getExampleText(lang, other, true);
            // Choosing stops at four and skips texts already chosen, so no two buttons show the
            // same text. If the list has only three distinct texts, the fourth button is hidden.
            if (choices.size() < answerViews.length && !choices.contains(text)) {
                choices.add(text);
            }
        }
        Collections.shuffle(choices);
        for (int i = 0; i < answerViews.length; i++) {
            answerViews[i].setText(i < choices.size() ? choices.get(i) : "");
            answerViews[i].setVisibility(i < choices.size() ? VISIBLE : GONE);
        }
        // Clears a highlight left from an earlier binding.
        reset();
    }

    /** Clears the chosen answer, for another try. */
    public void reset() {
        for (TextView answerView : answerViews) {
            answerView.setBackgroundResource(R.drawable.bg_phrase_answer);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.btnPlay) {
            listener.onWordClick(item);
        } else {
            // Only the tapped answer keeps the highlight. Since the choices hold no duplicate
            // text, at most one button can equal answer.
            reset();
            v.setBackgroundResource(R.drawable.bg_phrase_answer_true);
            String text = ((TextView) v).getText().toString();
            listener.onWordTextShown(item, text, text.equals(answer));
        }
    }
}
