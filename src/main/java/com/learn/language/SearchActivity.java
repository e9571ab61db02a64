/*
 * Loads every word once in the background and filters the list as the user types. The full word
 * set is kept in allItems while phrases holds the current matches shown by the list adapter.
 * Matching is a case-insensitive substring test on the word's text in the list language and in the
 * app language, plus pinyin when romanization was on at load time. Clearing the text shows every
 * word again.
 */
package com.learn.language;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.language.learnchinese.R;
import com.learn.language.adapter.DetailAdapter;
import com.learn.language.loader.DataCallback;
import com.learn.language.loader.DataLoadTask;
import com.learn.language.loader.LoadType;
import com.learn.language.loader.UiUtils;
import com.learn.language.model.ListItem;
import com.learn.language.model.Word;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This class is used to search words
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, DataCallback {

	// data load progress
	private ProgressBar progressBar;

	// data store all word
	private ArrayList<Word> allItems;
	// text to be searched
	private EditText searchInput;

	// whether to also match the pronunciation of a word
	private boolean searchInDescription;

	/**
	 * Toolbar title set in initViews.
	 */
	private String title = "Search";
	
	/**
	 * Load start time, used only to log how long loading took.
	 */
	private long searchStartTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.search_screen);
			initViews();
			startSearch();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the full word list when the screen goes away.
		if (allItems != null) {
			allItems.clear();
			allItems = null;

		}
	}

	/*
	 * Inital views for this screen
	 */
	public void initViews() {
		setToolbarTitle(title);
		initAdContainer();
		setupListView();
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		searchInput = (EditText) findViewById(R.id.editSearch);
		// Filtering runs on each text change against allItems, so every keystroke searches the
		// whole set rather than the previous matches.
		searchInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				ArrayList<Word> list = new ArrayList<>();
				// Empty text means no filter: all words are shown.
				if (s == null || s.length() == 0) {
					list = allItems;
				} else {

					for (Word word : allItems) {

						String eng = UiUtils.getExampleText(prefs.getLanguageList(), word, false)
								.toLowerCase();
						
						String kor = UiUtils.getExampleText(getString(R.string.lang), word, false)
								.toLowerCase();
						// The query is lowercased for every comparison, and so are both texts, so
						// "Ni" matches "ni".
						if (!searchInDescription) {
							if (eng.contains(s.toString().toLowerCase()) || kor.contains(s.toString().toLowerCase())) {
								list.add(word);
							}
						} else {
							// Pinyin matching is added only in this branch, so it depends on the
							// romanization setting read in startSearch.
							if (eng.contains(s.toString().toLowerCase()) || kor.contains(s.toString().toLowerCase()) || word.pinyin.toLowerCase().contains(s.toString().toLowerCase())) {
								list.add(word);
							}
						}
					}
				}
				// phrases is emptied and refilled on each change so the adapter always shows only
				// the latest matches.
				phrases.clear();
				try {
					// list is null if text is cleared before loading finishes; the exception is
					// ignored, and phrases stays empty.
					phrases.addAll(list);
				} catch (Exception e) {

				}

				// Set query
				wordAdapter.setQuery(s.toString().toLowerCase());
				// The adapter gets the query, passed lowercased, along with the matches it
				// displays.
				wordAdapter.setItems(phrases);
				wordAdapter.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/*
	 * Start loading all words for searching
	 */
	public void startSearch() {
		// Starts the background load of all words; the result comes back through onWordsLoaded.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		DataLoadTask task = new DataLoadTask(this, executor);
		task.setListener(LoadType.SEARCH);
		// Page -1 is passed with the SEARCH type to load all words rather than one lesson page.
		task.setPage(-1);
		task.setCallback(this);
		executor.execute(task);
		progressBar.setVisibility(View.VISIBLE);
		// The romanization setting is read once here, so changing it takes effect only when the
		// screen is opened again.
		searchInDescription = prefs.isShowRomanization();
		searchStartTime = System.currentTimeMillis();
	}

	@Override
	public void onWordsLoaded(ArrayList<? extends ListItem> list) {
		if (list != null) {
			// The loaded words fill phrases for the first, unfiltered display.
			phrases.addAll((ArrayList<Word>) list);
			// ArrayList.clone is shallow but a separate list, so phrases.clear() during filtering
			// leaves the full word set intact.
			allItems = (ArrayList<Word>) list.clone();

			// The adapter is created only once words arrive, so the list is empty while loading.
			wordAdapter = new DetailAdapter(this, phrases);
			listView.setAdapter(wordAdapter);
			// Touch focus on the search box is allowed only after loading, once there is a word
			// set to filter.
			searchInput.setFocusableInTouchMode(true);
		}
		progressBar.setVisibility(View.GONE);
		// Logs the load time in milliseconds since startSearch.
		System.out.println("onComplete Search "+(System.currentTimeMillis() - searchStartTime));
	}

}
