/*
 * Shows lessons as tiles with a title and a tinted progress circle holding a percentage, and
 * reports taps to a LessonListener. Sizes and margins are computed once in the constructor from
 * the screen width and the lesson count at that moment. bind fills the title from the language
 * list and the percentage from the lesson's counts.
 */
package com.learn.language.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.language.learnchinese.R;
import com.learn.language.model.Lesson;
import com.learn.language.loader.AppPreferences;
import com.learn.language.loader.UiUtils;

import java.util.ArrayList;

public class LessonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	private static final String tag = RecyclerView.Adapter.class.getSimpleName();
	
	private ArrayList<Lesson> lessons;
	private Context context;
	
	private LessonListener listener;
	private int screenWidth;
	
	/**
	 * Indexed by position, starting again from the first colour after the 18th lesson.
	 */
	private final int[] colors = new int[]{ 
		0xFF0EB5E2,
		0xFFFE326D,
		0xFFFBA800,
		0xFF81C910,
		0xFF01AD94,
		0xFF745133,
		0xFFAD31CA,
		0xFF3F7695,
		0xFF285268,
		0xFF0EB5E2,
		0xFFFE326D,
		0xFFFBA800,
		0xFF81C910,
		0xFF01AD94,
		0xFF745133,
		0xFFAD31CA,
		0xFF3F7695,
		0xFF285268
	};
	
	private LinearLayout.LayoutParams itemParams;
	private LinearLayout.LayoutParams progressParams;
	
	private AppPreferences settings;
	
	public LessonAdapter(Context context,ArrayList<Lesson> lessons){
		this.lessons = lessons;
		this.context = context;
		
		screenWidth = UiUtils.getScreenWidth(context);
				
		// Tiles take a third of the screen width; their height follows the content.
		itemParams = new LinearLayout.LayoutParams(screenWidth/3, LinearLayout.LayoutParams.WRAP_CONTENT);
		itemParams.bottomMargin = (int)(0.08*screenWidth);
				
		// Chosen once from the starting lesson count. On a 1080-pixel screen the left margin is 32
		// pixels for more than one lesson and 16 for a single lesson.
		if(lessons.size() > 1){
			itemParams.leftMargin = (int)(0.03*screenWidth);
		}else{
			itemParams.leftMargin = (int)(0.015*screenWidth);
		}

		// The progress circle is a quarter of the screen width on each side, for example 270
		// pixels on a 1080-pixel screen.
		progressParams = new LinearLayout.LayoutParams(screenWidth/4, screenWidth/4);
		progressParams.gravity = Gravity.CENTER;
		
		settings = new AppPreferences(context);
	}
	
	private void tintBackground(TextView v,int position) {
        // The cast requires the progress view's background to be a GradientDrawable; mutate keeps
        // the tint from spreading to other tiles.
        GradientDrawable drawable = (GradientDrawable) v.getBackground().mutate();
        drawable.setColor(colors[position % colors.length]);
    }

	private void bind(LessonHolder holder, Lesson item, int position){
		holder.lesson = item;
		
		holder.titleView.setText(UiUtils.getDefinitionText(settings.getLanguageList(), item));
		
		// Integer arithmetic rounds down. For example, percent 7 of total 20 gives 700 / 20 = 35,
		// shown as "35%", and 1 of 3 shows "33%". total must not be zero, since integer division
		// by zero throws.
		holder.progressView.setText(item.percent*100/item.total +"%");
		
		tintBackground(holder.progressView, position);
	}
	
	@Override
	public int getItemCount() {
		return (lessons == null) ? 0:lessons.size();
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,int position) {
		Lesson item = lessons.get(position);
    	bind((LessonHolder)holder, item, position);
	}
	
	public void setListener(LessonListener listener) {
		this.listener = listener;
	}
	
	@Override
    public int getItemViewType(int position) {
        // A view type per position keeps holders tied to one position.
        return position;
    }
	
	@Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lesson_recycle_adapter, parent, false);
		v.setLayoutParams(itemParams);
	    return new LessonHolder(context, v, listener);
	}

	public class LessonHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		protected Context context;
		protected LessonListener listener;
		
		protected TextView titleView;
		protected TextView progressView;
		protected Lesson lesson;
		
		public LessonHolder(final Context context, View itemView, final LessonListener listener) {
			super(itemView);
		
			this.context = context;
			this.listener = listener;
			
			titleView = (TextView) itemView.findViewById(R.id.tvTitle);
			// In this layout the view with id imgView is a TextView that shows the percentage.
			progressView = (TextView) itemView.findViewById(R.id.imgView);
			
			progressView.setLayoutParams(progressParams);
			
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// The title stays green after the tap, because bind does not reset the colour.
			titleView.setTextColor(UiUtils.getColor2(context, R.color.green));
			if (listener != null) {
				listener.onItemClick(lesson);
			}
		}

	}
	
	public interface LessonListener {
		public void onItemClick(Lesson item);
	}
	
}
