/*
 * Lays out category tiles in a RecyclerView, each with a tinted icon background, an icon and a
 * title in the user's language. Tile and icon sizes are computed once from the screen width in the
 * constructor. The same LayoutParams objects are then shared by every created view. Binding picks
 * a colour and icon by the category's position. A tap turns the title green and forwards the
 * Category to a HomeListener; a long press forwards it too.
 */
package com.learn.language.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.language.learnchinese.R;
import com.learn.language.model.Category;
import com.learn.language.loader.AppPreferences;
import com.learn.language.loader.UiUtils;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	private static final String tag = RecyclerView.Adapter.class.getSimpleName();
	
	private ArrayList<Category> categories;
	private Context context;
	
	private HomeListener listener;
	private int width;
	
	/**
	 * bindIcon reads this by position with no wrap-around. Its 38 entries match the 38 entries of
	 * icons, so the category at position n gets colors[n] and icons[n].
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
		0xFF285268,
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
		0xFF285268,
		0xFF0EB5E2,
		0xFFFE326D
	};
			
	/**
	 * Indexed by position in the same way as colors, so the order here must follow the order of
	 * categories.
	 */
	private final int[] icons = new int[]{
			R.drawable.ic_action,
			R.drawable.ic_adj,
			R.drawable.ic_expresstion,
			R.drawable.ic_time,
			R.drawable.ic_number,
			R.drawable.ic_shopping,
			R.drawable.ic_clothing,
			R.drawable.ic_color,
			R.drawable.ic_weather,
			R.drawable.ic_animal,
			R.drawable.ic_nature,
			R.drawable.ic_cooking,
			R.drawable.ic_restaurent,
			R.drawable.ic_food,
			R.drawable.ic_health,
			R.drawable.ic_hotel,
			R.drawable.ic_meeting,
			R.drawable.ic_body,
			R.drawable.ic_study,
			R.drawable.ic_ques,
			R.drawable.ic_sport,
			R.drawable.ic_holiday,
			R.drawable.ic_hobie,
			R.drawable.ic_rountie,
			R.drawable.ic_holiday,
			R.drawable.ic_nature,
			R.drawable.ic_hotel,
			R.drawable.ic_restaurent,
			R.drawable.ic_adj,
			R.drawable.ic_tech,
			R.drawable.ic_action,
			R.drawable.ic_hotel,
			R.drawable.ic_tran,
			R.drawable.ic_derections,
			R.drawable.ic_restaurent,
			R.drawable.ic_access,
			R.drawable.ic_derections,
			R.drawable.ic_parten
	};
	
	private AppPreferences settings;
	
	private LinearLayout.LayoutParams itemParams;
	private LinearLayout.LayoutParams iconParams;
	
	public HomeAdapter(Context context,ArrayList<Category> categories){
		this.categories = categories;
		this.context = context;
		
		width = UiUtils.getScreenWidth(context);
		
		// On a 1080-pixel-wide screen a tile is 360 wide and 37 + 360 = 397 high, with a 37-pixel
		// bottom margin, and the icon is 216 square.
		itemParams = new LinearLayout.LayoutParams(width/3, (int)(0.035*width)+(width/3));
		iconParams = new LinearLayout.LayoutParams(width/5, width/5);
		itemParams.bottomMargin = (int)(0.035*width);
		iconParams.gravity = Gravity.CENTER_HORIZONTAL;
		
		settings = new AppPreferences(context);
	}
	
	private void bindIcon(ImageView v,int position) {
        // The cast requires the icon's layout background to be a GradientDrawable. mutate gives
        // this view its own copy, so setting the colour does not tint other tiles that share the
        // same background resource.
        GradientDrawable drawable = (GradientDrawable) v.getBackground().mutate();
        drawable.setColor(colors[position]);

        v.setImageDrawable(UiUtils.getDrawable2(context, icons[position]));
    }

	private void bind(HomeHolder holder, Category item, int position){
		holder.category = item;
		
		// The title text is chosen by the saved language list, so changing that preference changes
		// titles on the next bind.
		holder.titleView.setText(UiUtils.getWordText(settings.getLanguageList(), item));
		
		bindIcon(holder.iconView, position);
	}
	
	@Override
	public int getItemCount() {
		return (categories == null) ? 0:categories.size();
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,int position) {
		Category item = categories.get(position);
    	bind((HomeHolder)holder, item, position);
	}
	
	public void setListener(HomeListener listener) {
		this.listener = listener;
	}
	
	@Override
    public int getItemViewType(int position) {
        // Returning the position gives each tile its own view type, so a holder is never rebound
        // to a different position.
        return position;
    }
	
	@Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recycle_adapter, parent, false);
		// All tiles share this one LayoutParams instance, built in the constructor.
		v.setLayoutParams(itemParams);
	    return new HomeHolder(context, v, listener);
	}

	public class HomeHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {

		protected Context context;
		protected HomeListener listener;
		
		protected TextView titleView;
		protected ImageView iconView;
		protected Category category;
		
		public HomeHolder(final Context context, View itemView, final HomeListener listener) {
			super(itemView);
		
			this.context = context;
			this.listener = listener;
			
			titleView = (TextView) itemView.findViewById(R.id.tvTitle);
			iconView = (ImageView) itemView.findViewById(R.id.imgView);
			
			// Every icon shares iconParams, which centres it horizontally in the tile.
			iconView.setLayoutParams(iconParams);
			
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// The green title colour stays after the tap, because bind does not reset it.
			titleView.setTextColor(UiUtils.getColor2(context, R.color.green));
			if (listener != null) {
				listener.onItemClick(category);
			}
		}

		@Override
		public boolean onLongClick(View v) {
			if (listener != null) {
				listener.onItemLongClick(category);
			}
			// Returning true consumes the long press, so the click handler does not also run.
			return true;
		}
	}
	
	public interface HomeListener {
		public void onItemClick(Category item);
		public void onItemLongClick(Category item);
	}
	
}
