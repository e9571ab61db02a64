/*
 * Shows one word's translated example text and its romanization, with buttons that report to the
 * host listener. Play sends the current word through onWordClick, and the microphone sends it
 * through onWordMarked with false. The listener is taken from the context only if the context
 * implements PagerListener; otherwise both buttons do nothing.
 */
package com.learn.language.customview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.language.learnchinese.R;
import com.learn.language.adapter.QuizPagerAdapter;
import com.learn.language.model.Word;
import com.learn.language.loader.AppPreferences;
import com.learn.language.loader.UiUtils;

/**
 * Quiz3 options and its data loading
 *
 */
public class QuizThreeView extends LinearLayout {

    private TextView englishText;
    private TextView pinyinText;
    private ImageView micButton;
    private ImageView playButton;
    private AppPreferences prefs;
    private QuizPagerAdapter.PagerListener listener;
    private Word item;

    public QuizThreeView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        if (context instanceof QuizPagerAdapter.PagerListener) {
            listener = (QuizPagerAdapter.PagerListener) context;
        }
        inflate(getContext(), R.layout.quiz3, this);
        if (prefs == null) {
            prefs = new AppPreferences(context);
        }

        englishText = (TextView) findViewById(R.id.tvEnglish);
        pinyinText = (TextView) findViewById(R.id.tvPinyin);
        micButton = (ImageView) findViewById(R.id.imgMicro);
        playButton = (ImageView) findViewById(R.id.btnPlay);
        // Reads item at click time, so it plays whichever word setData set last.
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWordClick(item);
                }
            }
        });
    }

    /**
     * @param word the element of quiz 3
     */
    public void setData(final Word word) {
        this.item = word;
        // The prompt comes from the example in the user's chosen language list.
        String translatedText = UiUtils.getExampleText(prefs.getLanguageList(),word,true);
        englishText.setText(translatedText);
        pinyinText.setText(word.pinyin);
        if (!prefs.isShowRomanization()) {
            pinyinText.setVisibility(GONE);
        }
        // Replaced on every setData call; it captures the word passed in, so it always marks that
        // word with false.
        micButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWordMarked(word,false);
                }
            }
        });
    }

}
