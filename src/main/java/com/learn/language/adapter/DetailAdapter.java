/*
 * Fills each row of a list of Word entries with two language forms of the word, an optional
 * romanization line, a favourite toggle, a read marker, and either an example shortcut or a copy
 * button. getView reuses row views through a holder kept in the view tag. It reads the shared
 * query, selectedPosition and copyMode fields, which callers set beforehand and which take effect
 * the next time rows are drawn. Tapping the favourite icon flips the Word's flag in memory and
 * writes it through WordDatabase. highlightText marks the first case-insensitive match of the
 * query in red bold.
 */
package com.learn.language.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.language.learnchinese.R;
import com.learn.language.ExampleActivity;
import com.learn.language.model.Word;
import com.learn.language.dao.WordDatabase;
import com.learn.language.loader.AppPreferences;
import com.learn.language.loader.UiUtils;

import java.util.ArrayList;
import java.util.Locale;

public class DetailAdapter extends ArrayAdapter {

    
    /**
     * getCount and getWord read this field, so replacing it through setItems changes which words
     * the rows show.
     */
    private ArrayList<Word> items;
    private LayoutInflater inflater;
    private Context context;
    /**
     * -1 leaves every row unshaded, because row positions start at 0.
     */
    private int selectedPosition = -1;
    /**
     * A null or empty query turns off highlighting in highlightText.
     */
    private String query = null;
    private AppPreferences settings;
    
    /**
     * When true, rows show the copy button in place of the favourite and example icons.
     */
    private boolean copyMode;
       
    /**
     * Caches a row's child views in the row's tag, so reused rows skip the findViewById lookups.
     */
    private class ViewHolder {
		private TextView titleView,pinyinView,englishView;
		private ImageView favoriteView,exampleView,copyView,readView;
	}
    
	public DetailAdapter(Context context, ArrayList<Word> items) {
		super(context, 0, items);
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		
		 // Supplies the language list, text colours and romanization switch that getView reads on
		 // every bind.
		 settings = new AppPreferences(context);
		   System.out.println("lang "+settings.getLanguageList());
	}

	/**
	 * Opens the word database, stores the favourite value for the given id, then closes it.
	 * Exceptions are printed and swallowed, so the caller's in-memory flag and icon keep the new
	 * value whatever the outcome.
	 */
	private void updateFavorite(int favorite,int id){
		try {
			WordDatabase wordDb = new WordDatabase(context);
			wordDb.createDatabase();
			wordDb.openDatabase();
			boolean isUpdated = wordDb.setFavorite(favorite, id);
			System.out.println(isUpdated);
			wordDb.closeDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// highlight for search query
		private void highlightText(TextView view, String text,Word word,boolean isExample) {

			if (query != null && !query.isEmpty()) {
				
				// When isExample is set, the match is looked up in the example text built with the
				// last argument false, not in text, and the index found there is then applied to
				// text.
				String wordtoSearch = isExample ? UiUtils.getExampleText(settings.getLanguageList(),word, false) : text;
				
				int indexofSearch = wordtoSearch.toLowerCase(Locale.US).indexOf(query.toLowerCase(Locale.US));
				// Matching lowercases both sides with Locale.US. For example, query "Ni" found at
				// index 3 gives a span from 3 to 5, covering two characters.
				int spanLen = indexofSearch + query.length();

				// -1 means the query does not occur, so the plain text is shown.
				if (indexofSearch != -1) {
					try {
						
						Spannable str = new SpannableString(text);
						
						// A single empty state set matches every view state, so the text stays red
						// whether pressed, focused or idle.
						ColorStateList highlightColor = new ColorStateList(new int[][] { new int[] {} },
	                    new int[] { Color.RED });
						
						// A size of -1 keeps the view's own text size; the null family and link
						// colour leave those unchanged.
						TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD,-1, highlightColor, null);
						
						str.setSpan(highlightSpan, indexofSearch, spanLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						
						view.setText(str);
						
					} catch (Exception e) {
						// setSpan throws when the span runs past the end of text, and then the row
						// falls back to unstyled text.
						view.setText(text);
					}
				} else {
					view.setText(text);
				}
			} else {
				view.setText(text);
			}
		}

	
	public void setSelectedPosition(int selectedPosition){
		this.selectedPosition = selectedPosition;
	}
	
	public void setQuery(String query){
		this.query = query;
	}
	
	public void setItems(ArrayList<Word> words) {
        this.items = words;
    }

	public void setCopyMode(boolean copyMode) {
		this.copyMode = copyMode;
	}
	
	public boolean isCopyMode() {
		return copyMode;
	}
	
	public Word getWord(int position) {
    	return items.get(position);
    }
	
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getWord(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflated without a parent, so the row layout's own root layout parameters are not
        // applied from a container.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.detail_adapter,null);

            holder = new ViewHolder();
            
            holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.pinyinView = (TextView) convertView.findViewById(R.id.tvPinyin);
            holder.englishView = (TextView) convertView.findViewById(R.id.tvEnglish);
            holder.favoriteView = (ImageView) convertView.findViewById(R.id.imgFav);
            holder.exampleView = (ImageView) convertView.findViewById(R.id.imgEx);
            holder.copyView = (ImageView) convertView.findViewById(R.id.imgCopy);
            holder.readView = (ImageView) convertView.findViewById(R.id.imgRead);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Word word = getWord(position);
        
        // Only the row equal to selectedPosition gets the solid background. Every other row is
        // reset to transparent, because a reused view may still carry the shading.
        if (position == selectedPosition) {
			convertView.setBackgroundColor(UiUtils.getColor2(context, R.color.bg_solid));
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
        
        // A value of 1 shows the active icon; any other value shows the off icon.
        if (word.favorite == 1) { // Favorite added?
			holder.favoriteView.setImageResource(R.drawable.ic_favorite_active);
		} else {
			holder.favoriteView.setImageResource(R.drawable.ic_favorite_off);
		}

        // INVISIBLE keeps the marker's space, so rows with and without it line up the same way.
        if(word.isRead == 1){
        	holder.readView.setVisibility(View.VISIBLE);
        }else{
        	holder.readView.setVisibility(View.INVISIBLE);
        }
        
        // title uses the user's language list and phrase uses the language in R.string.lang.
        // phrase fills the title row and is what gets copied; title fills the lower row and is
        // passed to the example screen.
        final String title = UiUtils.getExampleText(settings.getLanguageList(),word, true);
        final String phrase = UiUtils.getExampleText(context.getString(R.string.lang),word, true);

        if (copyMode) { // Copy mode
			
        	holder.favoriteView.setVisibility(View.GONE);
            holder.exampleView.setVisibility(View.GONE);
            holder.copyView.setVisibility(View.VISIBLE);
            
			// This listener is attached only in copy mode. In the other mode the button is GONE,
			// so an old listener on a reused row cannot be tapped.
			holder.copyView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Gets a handle to the clipboard service.
					ClipboardManager clipboard = (ClipboardManager) context.
							getSystemService(Context.CLIPBOARD_SERVICE);
					// Creates a new text clip to put on the clipboard
					ClipData clip = ClipData.newPlainText("phrase", phrase);
					// Set the clipboard's primary clip.
					clipboard.setPrimaryClip(clip);
					
					Toast.makeText(context, "Copy to clipboard...", Toast.LENGTH_SHORT).show();
				}
			});

		} else {
			holder.favoriteView.setVisibility(View.VISIBLE);
			holder.exampleView.setVisibility(View.VISIBLE);
			holder.copyView.setVisibility(View.GONE);
		}

        // Set again on every bind because holders are reused, so the closure always refers to this
        // position's Word.
        holder.favoriteView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 0 becomes 1, and any other value becomes 0, before the new value is persisted.
                if (word.favorite == 0) {
                    word.favorite = 1;
                    ((ImageView)v).setImageResource(R.drawable.ic_favorite_active);
                } else {
                    word.favorite = 0;
                    ((ImageView)v).setImageResource(R.drawable.ic_favorite_off);
                }
                updateFavorite(word.favorite,word.id);
            }
        });
        
    	holder.exampleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExampleActivity.class);
                // NEW_TASK lets startActivity work when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The id is sent as a String, so the receiving screen has to read it as a string
                // extra.
                intent.putExtra("wordId", String.valueOf(word.id));
                intent.putExtra("title", title);
                context.startActivity(intent);
            }
        });
    	
    	highlightText(holder.titleView, phrase,word,false);
    	
        // Color.parseColor throws IllegalArgumentException when the stored colour string is not a
        // recognised format.
        holder.englishView.setTextColor(Color.parseColor(settings.getNativeColor()));
        holder.pinyinView.setTextColor(Color.parseColor(settings.getRomaColor()));
        
        // The pinyin row is highlighted only when shown; when hidden it is GONE and keeps whatever
        // text it had before.
        if(settings.isShowRomanization()){
        	holder.pinyinView.setVisibility(View.VISIBLE);
        	highlightText(holder.pinyinView, word.pinyin,word,false);
        }else{
        	holder.pinyinView.setVisibility(View.GONE);
        }
        
    	highlightText(holder.englishView, title,word,true);
    	
        return convertView;
    }
}
