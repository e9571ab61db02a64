/*
 * Runs a paged word quiz: lesson, extra-lesson or favourite words load in the background, each
 * word is tripled and shuffled, and the pager shows one question per page. The pager's item views
 * report through the PagerListener callbacks, which store the chosen word, its answer text and
 * whether it is right, and enable Check. Check scores the answer and shows a coloured feedback
 * panel. Continue moves on after a right answer or resets the page after a wrong one; Skip moves
 * on without scoring. Passing the last page saves a new high score for the category and offers a
 * restart or exit.
 */
package com.learn.language;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.language.learnchinese.R;
import com.learn.language.adapter.QuizPagerAdapter;
import com.learn.language.customview.CustomViewPager;
import com.learn.language.customview.ItemView;
import com.learn.language.loader.DataCallback;
import com.learn.language.loader.DataLoadTask;
import com.learn.language.loader.LoadType;
import com.learn.language.loader.UiUtils;
import com.learn.language.model.ListItem;
import com.learn.language.model.Word;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This class will be used to show quiz about word.
 */
public class QuizActivity extends BaseActivity implements View.OnClickListener, QuizPagerAdapter.PagerListener, DataCallback {

	// what is user has chosen
	private Word currentItem;

	/**
	 * Answer text shown in the feedback panel; set by onWordTextShown or onWordMarked before Check
	 * is enabled.
	 */
	private String currentAnswer;

	// data load progress
	private ProgressBar progressBar;
	// layout for showing list
	private LinearLayout contentLayout;

	// layout colored by the check result
	private RelativeLayout checkLayout;

	// layout shown when the user checks an answer
	private RelativeLayout checkParentLayout;

	/**
	 * Swiping is turned off in initViews, so only Continue, Skip and the restart dialog change the
	 * page.
	 */
	private CustomViewPager pager;

	private TextView skipButton;

	private ImageView flagImage;

	private TextView scoreText;

	private TextView plusText;

	private TextView continueButton;

	private TextView checkButton;

	private TextView titleText;

	private TextView koreanText;

	private TextView englishText;

	private TextView highScoreText;

	private TextView correctText;

	// user score
	private int score = 0;

	// score change when user chose correct/wrong word
	private int scoreDelta = 0;

	// this the current index that user can choose
	private int currentIndex = 0;

	// check whether the user is correct or not
	private boolean isCorrect;

	// pager adapter for this screen
	private QuizPagerAdapter adapter;

	// code for speech recognition
	private final int speechRequestCode = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// The layout is set before initViews because every view lookup there depends on it;
			// any exception in setup is printed rather than rethrown.
			super.onCreate(savedInstanceState);
			setContentView(R.layout.quiz_activity);
			initViews();
			loadData();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Looks up the views and fixes sizes that depend on the screen height; Check and Skip stay
	 * hidden until words arrive, and Check stays disabled until a word is chosen.
	 */
	public void initViews() {
		setToolbarTitle("Quiz");
		initAdContainer();
		contentLayout = (LinearLayout) findViewById(R.id.view);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		pager = (CustomViewPager) findViewById(R.id.pager);
		// The adapter starts with the shared phrases list, which onWordsLoaded fills later.
		pager.setPagingEnabled(false);
		adapter = new QuizPagerAdapter(this, phrases);
		pager.setAdapter(adapter);
		pager.setOffscreenPageLimit(1);

		scoreText = (TextView) findViewById(R.id.tvScore);
		highScoreText = (TextView) findViewById(R.id.tvHigh);
		plusText = (TextView) findViewById(R.id.tvPlus);
		titleText = (TextView) findViewById(R.id.tvTitle);
		checkLayout = (RelativeLayout) findViewById(R.id.llCheck);
		checkParentLayout = (RelativeLayout) findViewById(R.id.llCheckParent);
		checkParentLayout.setOnClickListener(this);
		checkButton = (TextView) findViewById(R.id.tvCheck);
		checkButton.setVisibility(View.GONE);
		checkButton.setBackgroundResource(R.drawable.bg_check_disable);
		checkButton.setEnabled(false);
		checkButton.setTextColor(UiUtils.getColor2(this, R.color.blue_background));
		skipButton = (TextView) findViewById(R.id.tvSkip);
		skipButton.setVisibility(View.GONE);
		flagImage = (ImageView) findViewById(R.id.imgFlag);
		continueButton = (TextView) findViewById(R.id.tvContinue);
		correctText = (TextView) findViewById(R.id.tvCorrect);
		koreanText = (TextView) findViewById(R.id.tvKoreanTest);
		englishText = (TextView) findViewById(R.id.tvEnglishTest);
		int height = UiUtils.getScreenHeight(this);
		float zoom = getResources().getConfiguration().fontScale;
		System.out.println("scale " + zoom);
		// Large font scales (1.1 or more) or short screens (860 px or less) switch both feedback
		// texts to the small text appearance so they fit the panel.
		if (zoom>=1.1 || height<=860) {	
			// The context-taking setTextAppearance is the only form before API 23; newer versions
			// use the one-argument form.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				koreanText.setTextAppearance(this, android.R.style.TextAppearance_Small);
				englishText.setTextAppearance(this, android.R.style.TextAppearance_Small);
			} else {
				koreanText.setTextAppearance(android.R.style.TextAppearance_Small);
				englishText.setTextAppearance(android.R.style.TextAppearance_Small);
			}

		}		
		koreanText.setTextColor(Color.WHITE);
		englishText.setTextColor(Color.WHITE);

		// The check panel is a third of the screen tall, roughly: a 1920 px screen gives 1920 /
		// 3.2 = 600 px.
		int dheight = (int) (height / 3.2);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dheight);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		checkLayout.setLayoutParams(layoutParams);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The flag sits just below the panel's top edge: with 1920 px, 600 - 1920 / 28 = 600 - 68
		// = 532 px from the bottom.
		params.bottomMargin = dheight - height / 28;
		params.rightMargin = 0;
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		flagImage.setLayoutParams(params);

	}

	/**
	 * Picks a load type from the intent extras and starts a DataLoadTask on its own single-thread
	 * executor; the words come back through onWordsLoaded.
	 */
	public void loadData() {
		// Setup onclick listener
		checkButton.setOnClickListener(this);
		skipButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);

		// setup data list string
		Bundle bundle = getIntent().getExtras();
		// Without extras nothing loads, and the title and high score stay unset.
		if (bundle != null) {
			String ids = bundle.getString("ids");
			int id = bundle.getInt("subId");
			String fav = bundle.getString("favId");
			System.out.println("ids " + ids);
			System.out.println("favId " + fav);
			ExecutorService executor = Executors.newSingleThreadExecutor();
			DataLoadTask task = new DataLoadTask(this, executor);
			// Order of precedence: an ids query wins over a favourites id, and the subId page is
			// used only when both are absent.
			if (ids != null) {
				task.setQuery(ids);
				task.setListener(LoadType.LESSON_MORE);
			} else if (fav != null) {
				task.setListener(LoadType.FAV);
			} else {
				task.setPage(id);
				task.setListener(LoadType.LESSON);
			}

			executor.execute(task);
			// The category name is the key for both the stored high score and the one saved in
			// showResultDialog.
			categoryName = bundle.getString("cateName");
			setTitle("Quiz " + categoryName);
			// set highscore
			highScoreText.setText("" + prefs.getHighScore(categoryName));
		}
	}

	/**
	 * Fills the quiz from the loaded words; the progress bar is hidden even when the list is null,
	 * in which case the quiz stays hidden.
	 */
	@Override
	public void onWordsLoaded(ArrayList<? extends ListItem> list) {
		// check if any data return
		if (list != null) {
			// add the data into main data
			for (Word word : (ArrayList<Word>) list) {
				// Each word is added three times, so 10 loaded words give 30 pages.
				phrases.add(word);
				// three words each item
				phrases.add(word);
				phrases.add(word);
			}
			// shuffle the list
			long seed = System.nanoTime();
			// Seeding with the current nanosecond time gives a different page order on each load.
			Collections.shuffle(phrases, new Random(seed));
			adapter.setWords(phrases);
			adapter.notifyDataSetChanged();
			contentLayout.setVisibility(View.VISIBLE);
			checkButton.setVisibility(View.VISIBLE);
			skipButton.setVisibility(View.VISIBLE);
			// The title counts pages from 1; with 30 pages the first title is "1/30".
			titleText.setText(currentIndex + 1 + "/" + phrases.size());
		}

		progressBar.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the speech request code is handled; other results are ignored.
		switch (requestCode) {
			case speechRequestCode: {
				if (resultCode == RESULT_OK && null != data) {

					try {
						// The first recognition candidate is only displayed; scoring still follows
						// the isCorrect flag set before Check. An empty or missing result list
						// ends in the catch.
						ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
						englishText.setText("Your answer : " + result.get(0));
						englishText.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				break;
			}

		}
	}

	/*
	 * when user check possible word choose
	 */
	private void showFeedback(String answer, boolean isCorrectWord) {
		try {
			koreanText.setText(answer);
			checkParentLayout.setVisibility(View.VISIBLE);
			// A right answer adds 5; a wrong one takes 3 but never goes below 0, so from 2 points
			// the score becomes 0 while the "-3" label still shows.
			if (isCorrectWord) {
				// The target is the current page plus the word's offset.
				onPositionChanged(offsetIndex(currentItem.offset), this);
				// add 5 points a correct answer
				scoreDelta = 5;
				score += scoreDelta;
				isCorrect = true;
				// change colors for correct answer
				applyFeedbackColors(true);
			} else {
				isCorrect = false;
				scoreDelta = -3;
				if (score >= 3) {
					score -= 3;
				} else {
					score = 0;
				}
				applyFeedbackColors(false);
			}

			scoreText.setText("" + score);
			plusText.setText("" + scoreDelta);
			// show animation when user score

			TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -scoreText.getY() + scoreText.getHeight());
			// The label slides up by the score text's y minus its height: at y 200 with height 50
			// it moves 150 px up over half a second, visible only while it runs.
			anim.setDuration(500);
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					plusText.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					plusText.setVisibility(View.GONE);
				}
			});
			plusText.startAnimation(anim);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * offset from the current pager index
	 */
	private int offsetIndex(int offset) {
		// No bounds check: the result can be one past the last page, which callers compare with
		// phrases.size().
		return pager.getCurrentItem() + offset;
	}

	/*
	 * apply feedback color for each case
	 */
	private void applyFeedbackColors(boolean isCorrect) {
		((GradientDrawable) flagImage.getBackground())
				.setColor(UiUtils.getColor2(this, isCorrect ? R.color.you_are_corect : R.color.you_are_wrong));
		// Every feedback colour, background and text switches on the same flag, so the panel is
		// always entirely in the correct or the wrong style.
		checkLayout.setBackgroundColor(
				UiUtils.getColor2(this, isCorrect ? R.color.green_check_layout : R.color.green_check_layout_false));
		continueButton.setTextColor(
				UiUtils.getColor2(this, isCorrect ? R.color.green_check_text : R.color.green_check_layout_false));
		continueButton.setBackgroundResource(isCorrect ? R.drawable.bg_continue_true : R.drawable.bg_continue_false);
		correctText.setTextColor(UiUtils.getColor2(this, !isCorrect ? R.color.you_are_wrong : R.color.you_are_corect));
		correctText.setText(isCorrect ? "You are correct!" : "You are wrong!");
		continueButton.setText(isCorrect ? "Continue" : "Try Again");
	}

	/**
	 * launch the activity to support speech recognition
	 */
	private void startSpeechRecognition() {
		// The prompt shows the current word's example text, with the app language read from the
		// lang string resource.
		String english = UiUtils.getExampleText(getString(R.string.lang), currentItem, true);
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// Recognition is asked for in Mandarin Chinese as spoken in mainland China, with free-form
		// input.
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, String.format(getString(R.string.speech_prompt), english));
		try {
			startActivityForResult(intent, speechRequestCode);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		// Check and Continue share isCorrect: Check reads it to score, and Continue reads it again
		// to decide between moving on and retrying.
		switch (v.getId()) {
			case R.id.tvCheck:
				showFeedback(currentAnswer, isCorrect);
				break;
			case R.id.tvContinue:
				if (isCorrect) {
					// The next page index is computed first so the end can be detected: on the
					// last of 30 pages the index becomes 30, which equals the size and opens the
					// result dialog.
					currentIndex = offsetIndex(1);
					if (currentIndex == phrases.size()) {
						showResultDialog(this);
					} else {
						pager.setCurrentItem(offsetIndex(1), true);
						titleText.setText(currentIndex + 1 + "/" + phrases.size());
					}
				} else {
					System.out.println("getCurrentItem " + pager.getCurrentItem());
					// Page views are found by the tag "myview" plus their position; a matching
					// ItemView is reset so the same question can be tried again.
					Object view = pager.findViewWithTag("myview" + pager.getCurrentItem());
					if (view != null) {
						if (view instanceof ItemView) {
							((ItemView) view).reset();
						}
					}
				}
				// Each Continue ends the same way: the panel hides, Check is disabled until the
				// next choice, and any spoken answer is hidden.
				checkParentLayout.setVisibility(View.GONE);
				checkButton.setBackgroundResource(R.drawable.bg_check_disable);
				checkButton.setEnabled(false);
				checkButton.setTextColor(UiUtils.getColor2(this, R.color.blue_background));
				englishText.setVisibility(View.GONE);

				break;

			case R.id.tvSkip:
				// Skip uses the same end-of-quiz test as Continue but changes no score.
				currentIndex = offsetIndex(1);
				if (currentIndex == phrases.size()) {
					showResultDialog(this);
				} else {
					pager.setCurrentItem(offsetIndex(1), true);
					titleText.setText(currentIndex + 1 + "/" + phrases.size());
				}
				// Skip resets the same controls as Continue so a half-made choice does not carry
				// over to the next page.
				checkParentLayout.setVisibility(View.GONE);
				checkButton.setBackgroundResource(R.drawable.bg_check_disable);
				checkButton.setEnabled(false);
				checkButton.setTextColor(UiUtils.getColor2(this, R.color.blue_background));
				englishText.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/*
	 * Show result dialog
	 */
	private void showResultDialog(Context context) {
		// set highscore
		if (prefs.getHighScore(categoryName) < score) {
			prefs.setHighScore(categoryName, score);
			highScoreText.setText("" + score);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
		builder.setTitle("Congratulations!!!");
		builder.setIcon(UiUtils.getDrawable2(this, R.drawable.ic_launcher));
		builder.setMessage("You have completed the quiz with " + score + " score! ");
		// The dialog cannot be dismissed without a button, so the user must either restart or
		// leave.
		builder.setCancelable(false);
		builder.setPositiveButton("Again", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// go back to first item
				currentIndex = 0;
				// Restarting keeps the same shuffled pages and resets only the score, the labels
				// and the position.
				score = 0;
				scoreDelta = 0;
				scoreText.setText("0");
				plusText.setText("0");
				pager.setCurrentItem(0, true);
				titleText.setText(currentIndex + 1 + "/" + phrases.size());
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		Dialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onWordClick(Word item) {
		// A tapped word moves the pager by the word's offset from the current page.
		onPositionChanged(offsetIndex(item.offset), this);

	}

	@Override
	public void onWordTextShown(Word item, String text, boolean isCorrectWord) {
		// Stores the choice for Check; no score changes until Check is pressed.
		this.currentItem = item;
		this.isCorrect = isCorrectWord;
		this.currentAnswer = text;
		checkButton.setEnabled(true);
		checkButton.setTextColor(UiUtils.getColor2(this, R.color.white));
		checkButton.setBackgroundResource(R.drawable.bg_check_enable);
	}

	@Override
	public void onWordMarked(Word item, boolean isCorrectWord) {
		this.currentItem = item;
		this.currentAnswer = UiUtils.getExampleText(getString(R.string.lang), item, true);
		// A marked word always counts as correct for the later Check; speech recognition then
		// starts so the user can say the word.
		this.isCorrect = true;
		checkButton.setEnabled(true);
		checkButton.setTextColor(UiUtils.getColor2(this, R.color.white));
		checkButton.setBackgroundResource(R.drawable.bg_check_enable);
		startSpeechRecognition();

	}

	@Override
	public void onFinished() {
		// Each finish reported by the pager takes one point, with no floor at zero.
		score -= 1;
		scoreText.setText("" + score);
		plusText.setText("-1");

	}

}
