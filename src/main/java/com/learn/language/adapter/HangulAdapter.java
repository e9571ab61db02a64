/*
 * Shows each Phrase as a Korean line over an English line in a RecyclerView and forwards taps and
 * long presses to a HangulListener. The adapter creates holders that capture the current listener
 * and screen width. Binding only copies the phrase and its two texts into the holder, so the click
 * handlers always report the phrase last bound there.
 */
package com.learn.language.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.language.learnchinese.R;
import com.learn.language.model.Phrase;
import com.learn.language.loader.UiUtils;

import java.util.ArrayList;

public class HangulAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	private static final String tag = RecyclerView.Adapter.class.getSimpleName();
	
	private ArrayList<Phrase> phrases;
	private Context context;
	
	private HangulListener listener;
	/**
	 * Read once in the constructor and used to size the Korean text on each new holder.
	 */
	private int screenWidth;
	
	public HangulAdapter(Context context,ArrayList<Phrase> phrases){
		this.phrases = phrases;
		this.context = context;
		
		screenWidth = UiUtils.getScreenWidth(context);
	}
	
	private void bind(HangulHolder holder, Phrase item, int position){
		holder.phrase = item;
		holder.koreanView.setText(item.korean);
		holder.englishView.setText(item.english);
	}
	
	@Override
	public int getItemCount() {
		// A null list counts as empty, so the RecyclerView shows no rows rather than failing.
		return (phrases == null) ? 0:phrases.size();
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Phrase item = phrases.get(position);
    	bind((HangulHolder)holder, item, position);
	}
	
	/**
	 * Holders copy the listener when they are created, so holders made before this call keep the
	 * listener they got then.
	 */
	public void setListener(HangulListener listener){
		this.listener = listener;
	}
	
	/**
	 * The RecyclerView is not notified here; the new list appears only after the caller signals a
	 * data change.
	 */
	public void setPhrases(ArrayList<Phrase> phrases) {
		System.out.println("setList "+phrases.size());
		this.phrases = phrases;
	}
	
	@Override
    public int getItemViewType(int position) {
        // Giving every position its own view type stops holders from being reused across
        // positions.
        return position;
    }
	
	@Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hangul_recycle_adapter, parent, false);
	    return new HangulHolder(context, v, listener);
	}

	public class HangulHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {

		protected Context context;
		protected HangulListener listener;
		
		protected TextView koreanView;
		protected TextView englishView;
		protected Phrase phrase;
		
		public HangulHolder(final Context context, View itemView, final HangulListener listener) {
			super(itemView);
		
			this.context = context;
			this.listener = listener;
			
			koreanView = (TextView) itemView.findViewById(R.id.tvKorean);
			englishView = (TextView) itemView.findViewById(R.id.tvEnglish);		
			
			// Text size in sp is 3% of the screen width in pixels, for example 32.4 on a
			// 1080-pixel-wide screen.
			koreanView.setTextSize((float)(0.03*screenWidth)); // 3%
			
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// The grey background is set on the tapped row and is not reset by bind.
			v.setBackgroundColor(UiUtils.getColor2(context, R.color.grey));
			if (listener != null) {
				listener.onItemClick(phrase);
			}
		}

		@Override
		public boolean onLongClick(View v) {
			if (listener != null) {
				listener.onItemLongClick(phrase);
			}
			// Returning true consumes the long press, so a normal click is not also delivered.
			return true;
		}
	}
	
	public interface HangulListener {
		public void onItemClick(Phrase item);
		public void onItemLongClick(Phrase item);
	}
	
}
