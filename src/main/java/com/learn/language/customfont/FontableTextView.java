/*
 * A text view that applies a custom font through UiUtils.applyCustomFont with this widget's
 * styleable attributes whenever it is built with XML attributes.
 */
package com.learn.language.customfont;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.learn.language.R;
import com.learn.language.loader.UiUtils;

public class FontableTextView extends AppCompatTextView {
	/**
	 * Built without attributes, so no custom font is applied.
	 */
	public FontableTextView(Context context) {
		super(context);
	}

	public FontableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		UiUtils.applyCustomFont(this, context, attrs,
				R.styleable.learn_customfont_FontableTextView,
				0);
	}

	/**
	 * defStyle goes only to the superclass; the font lookup still passes 0.
	 */
	public FontableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		UiUtils.applyCustomFont(this, context, attrs,
				R.styleable.learn_customfont_FontableTextView,
				0);
	}
}
