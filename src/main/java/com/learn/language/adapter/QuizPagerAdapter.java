/*
 * Builds each ViewPager page new on demand from the shared word list, cycling through three page
 * views by position. Nothing is cached. destroyItem removes the page view, and getItemPosition
 * makes the pager drop and recreate every page after a data change. setWords followed by
 * notifyDataSetChanged therefore rebuilds all pages from the new list.
 */
package com.learn.language.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.learn.language.model.Word;
import com.learn.language.customview.ItemView;
import com.learn.language.customview.QuizFourView;
import com.learn.language.customview.QuizThreeView;

import java.util.List;

public class QuizPagerAdapter extends PagerAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<Word> words;
	
	public QuizPagerAdapter(Context context,List<Word> words){
		this.context = context;
		this.words = words;
		ensureInflater();
	}
	
	private void ensureInflater() {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

    }
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE tells the pager that no existing page keeps its place, so all pages are
		// rebuilt on notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPage(container, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object handed back by instantiateItem is the page view itself, so it can be removed
		// directly.
		container.removeView((View) object);
	}

	public void setWords(List<Word> words){
		this.words = words;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return words.size();
	}

	public View createPage(ViewGroup container, final int position) {

		View view = null;

		// page type cycles with the position
		switch (position%3) {
		// Position 0, 3, 6 and so on gets an ItemView bound to the whole list. Remainder 1, such
		// as position 7, gets QuizFourView, and remainder 2 gets QuizThreeView, each with that
		// position's word.
		case 0:
			view = new ItemView(context);
			((ItemView)view).bindWords(words,position);
			break;

		case 1:
			view = new QuizFourView(context);
			((QuizFourView)view).setData(words.get(position));
			break;

			case 2:
				view = new QuizThreeView(context);
				((QuizThreeView)view).setData(words.get(position));
				break;

			// Unreached for the non-negative positions the pager passes, since position % 3 is
			// then 0, 1 or 2.
			default:
				break;
			}

		// The tag "myview" plus the position lets other code find this page with findViewWithTag.
		view.setTag("myview" + position);
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		return view;
	}

	public interface PagerListener {
		public void onWordClick(Word word);
		public void onWordTextShown(Word word, String text, boolean isCorrect);
		public void onWordMarked(Word word, boolean isCorrect);
		public void onFinished();
	}

}
