package com.daldato.staggeredtextgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.learn.language.customview.FlowLayout;

import java.util.ArrayList;

/**
 * Shows its adapter's item views, text views of different widths, in rows that wrap.
 */
public class StaggeredTextGridView extends FlowLayout {
    private final ArrayList<TextView> itemViews = new ArrayList<>();

    public StaggeredTextGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a view for each of the adapter's items, after those already shown. */
    public void setmAdapter(ListAdapter adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, this);
            itemViews.add((TextView) view);
            addView(view);
        }
    }

    /** The item view at position, or null when there is none. */
    public TextView a(int position) {
        return position >= 0 && position < itemViews.size() ? itemViews.get(position) : null;
    }

    /** Forgets the item views. */
    public void a() {
        itemViews.clear();
    }

    /** Takes the item views off the screen. */
    public void b() {
        removeAllViews();
    }
}
