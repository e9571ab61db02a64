/*
 * Shows a list of word slots that the user taps to use a word. A tap blanks the slot, gives it a
 * pressed background, makes it unclickable and reports the word and position to a
 * WordClickListener. highlightWord and highlightWordAnimated bring a slot back: they record the
 * word and position, then re-run getView on that view. When the word and position match, the slot
 * is made clickable again and can pulse once.
 */
package com.learn.language.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.language.learnchinese.R;
import com.learn.language.loader.UiUtils;

import java.util.List;

public class WordAdapter extends ArrayAdapter {

    private List<String> words;
    private String query;
    /**
     * -1 matches no position, so nothing is brought back until a highlight call sets it.
     */
    private int selectedPosition = -1;
    /**
     * One-shot flag, cleared right after the first pulse.
     */
    private boolean shouldAnimate;

    private Context context;
    private WordClickListener listener;

    public WordAdapter(Context context, List<String> words) {
        super(context, 0, words);
        this.context = context;
        this.words = words;
    }

    private void applyBackground(TextView btn, android.graphics.drawable.Drawable drawable) {
        // setBackground exists from API 16; older devices use setBackgroundDrawable.
        if (UiUtils.isJellyBean()) {
            btn.setBackground(drawable);
        } else {
            btn.setBackgroundDrawable(drawable);
        }
    }

    private void applyBackgroundClickable(TextView btn, android.graphics.drawable.Drawable drawable, boolean isClickable) {
        applyBackground(btn, drawable);
        btn.setClickable(isClickable);
    }

    /**
     * Returns "Sample" whenever the lookup throws, such as for an out-of-range position.
     */
    public String getWord(int position){
		String word = "Sample";
    	try {
    		word = words.get(position);
		} catch (Exception e) {
		}
    	return word;
    }
    
    public void setListener(WordClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds v in place through getView. v must carry a WordHolder tag, so it has to be a row
     * view that this adapter created.
     */
    public void highlightWord(String word, int position, TextView v){
		this.query = word;
        this.selectedPosition = position;
        
        // A null parent is accepted because v is passed as the convertView and nothing is
        // inflated.
        getView(position, v, null);
	}
    
    public void highlightWordAnimated(String word, int position, TextView v, boolean animate){
    	this.query = word;
    	this.selectedPosition = position;
    	this.shouldAnimate = animate;
        
        getView(position, v, null);
	}

    
    public void setWords(List<String> words) {
        this.words = words;
    }
    
    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        return getWord(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WordHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_item_word, null);

            holder = new WordHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (WordHolder) convertView.getTag();
        }
        // A fresh drawable on each bind keeps the selector state of one slot from affecting
        // another.
        android.graphics.drawable.Drawable drawable = ContextCompat.getDrawable(context, R.drawable.selector_items);
        
        // Only the background is reset here. A slot disabled by a tap stays unclickable unless the
        // highlight match below runs.
        applyBackground(holder.wordView, drawable);
        
        try {
            final String word = words.get(position);

            holder.wordView.setText(word);
            
            // Both text and position must match; clearing query makes the match apply only once.
            if (word.equals(query) && position == selectedPosition) {
                query = null;

                applyBackgroundClickable(holder.wordView, drawable, true);
                if (shouldAnimate) {
                    shouldAnimate = false;
                    UiUtils.pulseView(holder.wordView);
                }
            }

            holder.wordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The word is read from the slot before its text is cleared.
                    String word = ((TextView) v).getText().toString();
                    // Making the slot unclickable stops it from being reported twice until a
                    // highlight call restores it.
                    applyBackgroundClickable((TextView)v, ContextCompat.getDrawable(context, R.drawable.bg_item_click), false);
                    ((TextView) v).setText("");

                    if (listener != null) {
                        // position is the one captured when the slot was last bound by getView.
                        listener.onWordClick(word, position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private class WordHolder {
        private TextView wordView;

        public WordHolder(View v) {
            wordView = (TextView) v.findViewById(R.id.txtWord);
        }
    }

    public interface WordClickListener {
        void onWordClick(String word, int position);
    }
}
