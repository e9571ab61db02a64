package com.daldato.staggeredtextgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.learn.language.customview.FlowLayout;

/**
 * Shows its adapter's item views, text views of different widths, in rows that wrap.
 */
public class StaggeredTextGridView extends FlowLayout {
    public StaggeredTextGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a view for each of the adapter's items, after those already shown. */
    public void setAdapter(ListAdapter adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }

    /** The item view at position, or null when there is none. */
    public TextView getItemView(int position) {
        return (TextView) getChildAt(position);
    }
}
